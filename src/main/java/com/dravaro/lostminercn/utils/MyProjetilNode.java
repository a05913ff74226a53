/*
 * Node of the singly linked list of Projetil values used by MyProjetilList; next is null at the
 * tail.
 */
package com.dravaro.lostminercn.utils;

import com.dravaro.lostminercn.objs.Projetil;

public class MyProjetilNode {
	public MyProjetilNode next = null;
	public Projetil value;

	public MyProjetilNode(Projetil pvalue) {
		value=pvalue;
	}

	public MyProjetilNode(Projetil pvalue, MyProjetilNode pnext) {
		value=pvalue;
		next=pnext;
	}
}
