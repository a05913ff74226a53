/*
 * Holds Projetil values in a singly linked list with the same single-cursor walk as MyLinkedList.
 * reset and getNext move the cursor, remove_atual unlinks the node under it, and size counts the
 * nodes.
 */
package com.dravaro.lostminercn.utils;

import com.dravaro.lostminercn.objs.Projetil;

public class MyProjetilList {
	private boolean percorrendo = false;

	private MyProjetilNode root = null;
	private MyProjetilNode atual = null;
	private MyProjetilNode atual_ant = null;
	
	public int size = 0;
	
	public MyProjetilList() {
		size = 0;
	}

	/**
	 * Returns the head's value and restarts the walk by clearing percorrendo, so the next getNext
	 * begins at the new root.
	 */
	public Projetil getAndRemoveFirst() {
		MyProjetilNode first = root;
		root = root.next;
		atual_ant = null;
		percorrendo = false;
		size--;
		return first.value;
	}
	
	public Object getFirst() {
		if(size > 0) {
			return root;
		}
		return null;
	}

	public Projetil getNext() {
		if(size > 0) {
			if(percorrendo) {
				if(atual != null) {
					atual_ant = atual;
					
					atual = atual.next;
		
					if(atual != null) {
						return atual.value;
					}
				}
			} else {
				percorrendo = true;
				atual_ant = null;
				atual = root;
				if(atual != null) {
					return atual.value;
				}
			}
		}

		return null;
	}

	public void insert_beginning(Projetil pvalue) {
		root = new MyProjetilNode(pvalue, root);
		size++;
	}

	/**
	 * After an inner removal, atual steps back to atual_ant so that getNext continues with the
	 * following node. Removing the head restarts the walk instead.
	 */
	public void remove_atual() {
		if(atual_ant!=null) {
			atual_ant.next = atual.next;
			atual = atual_ant;
		} else {
			root = atual.next;
			atual_ant = null;

			percorrendo = false;
		} 
		size--;
	}
	
	public void reset() {
		atual_ant = null;
		atual = root;
		percorrendo = false;
	}
}
