/*
 * Singly linked list of BaseMob used as a pool. insert_beginning and removeFirst push and pop at
 * root, while getNext, remove_atual and reset move a cursor (atual, with atual_ant trailing it)
 * through the nodes. size is counted by hand, and getNext and removeFirst check it rather than the
 * nodes.
 */
package com.dravaro.lostminercn.mobs.poolmobs;

import com.dravaro.lostminercn.mobs.tiposmobs.BaseMob;

public class LinkedBaseMobList {
	 private LinkedBaseMobNode root;
	 private LinkedBaseMobNode atual;
	 private LinkedBaseMobNode atual_ant;
	 private boolean percorrendo;
	 public int size;
	 
	 public LinkedBaseMobList() {
		 size = 0;
		 percorrendo = false;
		 root = atual = atual_ant = null;
	 }	
	 
	 /**
	  * The first call starts at root and later calls advance; past the tail it keeps returning
	  * null until reset.
	  */
	 public BaseMob getNext() {
		   if (size > 0) {
		   if (percorrendo) {
			    if (atual != null) {
			   	  atual_ant= atual;
			      atual = atual.next;
			   	  if (atual!= null) {
			   		  return atual.value;
			   	  }
			    }
		   }
		   else {
			     // percorro a lista a partir do root
			     percorrendo = true;
			     atual_ant = null;
			     atual = root;
			     if (atual != null) return atual.value;
		      }
		   }
		   return null;
	} // get next;   
		 
	 public  void insert_beginning(BaseMob ins_) {
		 root = new LinkedBaseMobNode(ins_, root);
		 size++;
	 }
	
	 public  BaseMob removeFirst()  {
		   BaseMob retorna_ = null;
		   if (size > 0) {
			   retorna_ = root.value;
		       LinkedBaseMobNode aux_ = root.next;
		       root.next = null;
			   root = null;
			   root = aux_;
		       size--;
		  } 
		  return retorna_;
	} // removeFirst
		 
	/**
	 * Precondition: getNext has just returned a value. Removing the root restarts the walk, so the
	 * next getNext returns the new root.
	 */
	public void remove_atual() { 
	    if (atual_ant != null) {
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
