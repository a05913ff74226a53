package com.dravaro.lostminercn.utils;

public class MyIntegerListNode {
	//Classe nó, para ser acessado pela MyIntegerList. 
		public int value;
		public MyIntegerListNode next;
		
		public MyIntegerListNode(int valor, MyIntegerListNode prox) {			
			
			value = valor;
			next = prox;
			
		}
		
		/**
		 * next stays null, so this node ends a list.
		 */
		public MyIntegerListNode(int valor) {			
			
			value = valor;
			
		}
}
