/*
 * Keeps a singly linked list of MyLinkedListNode entries with one built-in cursor, so callers walk
 * it with reset and getNext and can remove or insert at the cursor while walking. The cursor is
 * the node atual, the node before it is atual_ant, and the flag percorrendo tells getNext whether
 * to start from root or advance. Insertions and removals update size, and getNext and getFirst
 * treat a size of zero as empty.
 */
package com.dravaro.lostminercn.utils;

public class MyLinkedList {
	private boolean percorrendo = false;

	private MyLinkedListNode root = null;
	private MyLinkedListNode atual = null;
	private MyLinkedListNode atual_ant = null;
	
	public int size = 0;
	
	public MyLinkedList() {
		size = 0;
	}
	
	/**
	 * Removes the first value again and again. Each removal at the head clears percorrendo, so the
	 * next getNext starts over from the new root.
	 */
	public void clear() {
		reset();
		Object obj = getNext();
		for (;obj != null;obj = getNext()) {
			remove_atual();
		}
	}
	
	/**
	 * Unlinks the head and returns that node, not its value. Clearing percorrendo makes the next
	 * getNext restart at the new root.
	 */
	public MyLinkedListNode getAndRemoveFirst() {
		MyLinkedListNode first = root;
		if(size > 0) {
			root = root.next;
			atual_ant = null;
			percorrendo = false;
			size--;
		}
		return first;
	}
	
	public Object getFirst() {
		if(size > 0) {
			return root;
		}
		return null;
	}

	public Object getNext() {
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
	
	public MyLinkedListNode getNextNode() {
		if(size > 0) {
			if(percorrendo) {
				if(atual != null) {
					atual_ant = atual;
					atual = atual.next;
					if(atual != null) {
						return atual;
					}
				}
			} else {
				percorrendo = true;
				atual_ant = null;
				atual = root;
				if(atual != null) {
					return atual;
				}
			}
		}
		
		return null;
	}

	public void insert_Nodebeginning(MyLinkedListNode lnode) {
		lnode.next = root;
		root = lnode;
		size++;
	}

	public void insert_afterThisNode(Object pvalue) {
		MyLinkedListNode novo = new MyLinkedListNode(pvalue, atual);

		if(atual != null) {
			novo.next = atual.next;
			atual.next = novo;
		} else {
			novo.next = atual_ant.next;
			atual_ant.next = novo;
		}
		size++;
	}

	public void insert_beforeThisNode(Object pvalue) {
		MyLinkedListNode node = new MyLinkedListNode(pvalue, atual);

		if(atual_ant!=null) {
			atual_ant.next = node;
		} else {
			root = node;
		}
		size++;
	}

	public void insert_beginning(Object pvalue) {
		root = new MyLinkedListNode(pvalue, root);
		size++;
	}

	/**
	 * When atual_ant exists, atual moves back to it, so the following getNext lands on the node
	 * after the removed one.
	 */
	public void remove_atual() {
		if(size > 0) {
			if(atual_ant != null) {
				atual_ant.next = atual.next;
				atual = atual_ant;
			} else {
				root = atual.next;
				atual_ant = null;
	
				percorrendo = false;
			} 
			size--;
		}
	}
	
	public void reset() {
		atual_ant = null;
		atual = root;
		percorrendo = false;
	}
}
