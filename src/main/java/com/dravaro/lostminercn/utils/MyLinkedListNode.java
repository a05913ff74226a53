/*
 * One link of a singly linked list: an untyped value and the following node, with a null next
 * marking the end.
 */
package com.dravaro.lostminercn.utils;

public class MyLinkedListNode {
	//Classe nó, para ser acessado pela MyLinkedList.
		public Object value;
		public MyLinkedListNode next;
		
		public MyLinkedListNode(Object valor, MyLinkedListNode prox) {
			
			value = valor;
			next = prox;
			
		}
		
		/**
		 * next stays null, so this node ends a list.
		 */
		public MyLinkedListNode(Object valor) {
			
			value = valor;
			
		}
}
