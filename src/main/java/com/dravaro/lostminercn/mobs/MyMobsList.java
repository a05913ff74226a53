/*
 * Stores remembered mob records as a singly linked list of MyMobsNode, each insert building a node
 * from the given values and pushing it at the head. It uses the same cursor walk as the visible
 * list: getNext starts at root and then advances, and remove_atual unlinks the node last returned.
 */
package com.dravaro.lostminercn.mobs;

import com.dravaro.lostminercn.mobs.actions.TraderInvent;

public class MyMobsList {
	public int size = 0;
	private boolean percorrendo = false;
	private MyMobsNode root = null;
	private MyMobsNode atual = null;
	private MyMobsNode atual_ant = null;
	
	public MyMobsList(){
		size = 0;
	}
	
	public void clear(){
		this.root = null;
		this.atual = null;
		this.atual_ant = null;
		size = 0;
	}
	
	public MyMobsNode getFirst(){
		if(size > 0)
			return root;
		return null;
	}

	public MyMobsNode getNext(){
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
	
	public void insert_beginning(int mobTipo, int i_global, int j_global, int coracoes, 
			long primeiroTique, long ultimoTique, int idAcao, int seedAcao, int randomAux, TraderInvent trader) {
		root = new MyMobsNode(mobTipo, i_global, j_global, root, coracoes, primeiroTique, ultimoTique, idAcao, seedAcao, randomAux, trader);
        size++;
	}
	
	/**
	 * Removing the head moves the cursor to the new root and clears percorrendo, so the next
	 * getNext starts again from root; size drops only when a node was actually removed.
	 */
	public MyMobsNode remove_atual(){
		MyMobsNode temp = this.atual;
		if(atual_ant != null){//tem anterior
			atual_ant.next = temp.next;
			this.atual = atual_ant;
		}else{//é o primeiro
			if( atual != null){//o atual é root
				this.root = temp.next;
			}else{
				this.root = null;
			}
			this.atual = this.root;
			atual_ant = null;
			percorrendo = false;
		}
		if(temp != null)
			size--;
		return temp;
	}
	
	public void reset(){
		atual_ant = null;
		atual = root;
		percorrendo = false;
	}
}
