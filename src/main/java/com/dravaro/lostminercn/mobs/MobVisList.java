/*
 * Holds visible mobs in a singly linked list, new ones pushed at the head, walked by one shared
 * cursor: getNext starts at root and then advances, remove_atual unlinks the node it last
 * returned, and reset restarts the walk.
 */
package com.dravaro.lostminercn.mobs;

public class MobVisList {
	public int size = 0;
	private boolean percorrendo = false;
	private MobVisNode root = null;
	private MobVisNode atual = null;
	private MobVisNode atual_ant = null;
	
	public MobVisList(){
		size = 0;
	}
	
	public void clear(){
		this.root = null;
		this.atual = null;
		this.atual_ant = null;
		size = 0;
	}
	
	public MobVisNode getFirst(){
		if(size > 0)
			return root;
		return null;
	}

	public MobVisNode getNext(){
		if(size > 0){
			if(percorrendo){
				if(atual != null){
					atual_ant = atual;
					atual = atual.next;
					if(atual != null)
						return atual;
				}
			}else{
				percorrendo = true;
				atual_ant = null;
				atual = root;
				if(atual != null)
					return root;
			}
		}
		return null;
	}
	
	
	public void insert_beginning(Mob value) {
		root = new MobVisNode(value,root);
        size++;
	}
	
	/**
	 * After getNext returned B in A,B,C, B is unlinked and the cursor steps back to A, so the next
	 * getNext yields C; removing the head ends the walk, so the next getNext starts again from
	 * root.
	 */
	public MobVisNode remove_atual(){
		MobVisNode current = atual;
		if(atual_ant != null){//tem anterior
			if(current != null)//tem anterior e atual
				atual_ant.next = current.next;
			atual = atual_ant;
		}else{
			if( current != null)//tem somente atual
				root = current.next;
			atual_ant = null;
			percorrendo =false;
		}
		size--;
		return current;
	}
	
	public void reset(){
		atual_ant = null;
		atual = root;
		percorrendo =false;
	}
}
