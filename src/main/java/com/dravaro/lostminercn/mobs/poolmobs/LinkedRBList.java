/*
 * Singly linked pool of Mob physics objects. insert_beginning and removeFirst push and pop at
 * root, while getNext, remove_atual and reset move a cursor (atual, trailing atual_ant) through
 * it. size is counted by hand, and getNext and removeFirst check it rather than the nodes.
 */
package com.dravaro.lostminercn.mobs.poolmobs;

import com.dravaro.lostminercn.mobs.Mob;

public class LinkedRBList {
	 private LinkedRBNode root;
	 private LinkedRBNode atual;
	 private LinkedRBNode atual_ant;
	 private boolean percorrendo;
	 public int size;
	 
	 public LinkedRBList() {
		 size = 0;
		 percorrendo = false;
		 root = atual = atual_ant = null;
	 }	
	 
	 public void clear(){
		 root = atual = atual_ant = null;
		 size = 0;
	 }
	 
	 /**
	  * The first call starts at root and later calls advance; past the tail it keeps returning
	  * null until reset.
	  */
	 public Mob getNext(){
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
		 
	public  void insert_beginning(Mob ins_) {
		 root = new LinkedRBNode(ins_, root);
		 size++;
	}
	
	public  Mob removeFirst(){
		   Mob retorna_ = null;
		   if (size > 0) {
			   retorna_ = root.value;
		       LinkedRBNode aux_ = root.next;
		       root.next = null;
			   root = null;
			   root = aux_;
		       size--;
		  } 
		  return retorna_;
	} // removeFirst
		 
	/**
	 * Precondition: getNext has just returned a value. Removing the root restarts the walk from
	 * the new root.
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
