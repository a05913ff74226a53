/*
 * Singly linked FIFO queue of ThreadToLoadFree objects that chains them through each item's own
 * next field. addLast clears that link before appending, and removeFirst unlinks and returns the
 * head, or null when empty.
 */
package com.dravaro.lostminercn.chunk;

/**
 * Lista encadeada de ThreadToLoadFree
 */
public class MyTLLinkedList {
	private ThreadToLoadFree root = null, tail = null;

	public void addLast(ThreadToLoadFree item) {
		item.next = null;
		if (tail != null) {
			tail.next = item;
			tail = item;
		} else
			root = tail = item;
	}

	public void clear() {
		root = tail = null;
	}

	public ThreadToLoadFree removeFirst() {
		ThreadToLoadFree aux = root;

		if (root != null) {
			root = root.next;
			aux.next = null;
			if (root == null)
				tail = null;
		}

		return aux;
	}
}
