/*
 * Singly linked FIFO queue of ThreadToSaveToMemory runnables that chains them through their next
 * field. removeFirst detaches the head and returns null on empty, while clear drops the whole
 * chain without touching the items' links.
 */
package com.dravaro.lostminercn.chunk;

public class MyTSLinkedList {
	private ThreadToSaveToMemory root = null, tail = null;

	public void addLast(ThreadToSaveToMemory item) {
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

	public ThreadToSaveToMemory removeFirst() {
		ThreadToSaveToMemory aux = root;

		if (root != null) {
			root = root.next;
			aux.next = null;
			if (root == null)
				tail = null;
		}

		return aux;
	}
}
