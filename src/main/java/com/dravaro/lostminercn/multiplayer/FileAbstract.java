/*
 * Reassembles a file that arrives in numbered pieces, which may come out of order or more than
 * once. Pieces are kept in a linked list sorted by position, and a repeated position is dropped
 * without being counted. bytesadded grows only for new pieces, so the file is ready once it equals
 * the declared size. getFile then joins the pieces in position order.
 */
package com.dravaro.lostminercn.multiplayer;

public class FileAbstract {
	
	int size = -1;
	int bytesadded = 0;
	
	private class Parte {
		byte[] parte;
		int pos;
		Parte next;
		
		public Parte(byte[] partefinal,int posicao){
			pos = posicao;
			parte = partefinal;
		}
	}
	
	private Parte partes_root = null;
	private Parte partes_tail = null;
	
	private boolean iniciou=false;
	
	private Object my_lock = new Object();
	
	/**
	 * Copies bytes[pos0, length) into a new array, so the caller's buffer can be reused after the
	 * call. The whole insertion runs under my_lock.
	 */
	public void addBytes(byte [] bytes ,int length,int pos0,int pos){
	    synchronized (my_lock) {
	    	byte[] partefinal = new byte[length-pos0];
	    	System.arraycopy(bytes, pos0, partefinal, 0, partefinal.length);
	    	
	    	Parte add = new Parte(partefinal,pos);
	    	
	    	boolean add_total=false;
	    	
			if(partes_root==null){
				partes_root = add;
				partes_tail = partes_root;
				add_total=true;
			} else
			if(pos>=partes_tail.pos) {
				// Appending a new highest position is the fast path; a piece equal to the tail's
				// position is a repeat and is dropped.
				if(pos!=partes_tail.pos){ //se nao for partes repetida
					partes_tail.next = add;
					partes_tail = add;
					add_total=true;
				}
			}else {
				//insere no meio da lista...
				Parte pos_prev = null;
				Parte pos_next = partes_root;
				
				// Walks to the first node whose position is not below the new one. For example,
				// with list 0,2,3, adding 1 stops at 2 and inserts between 0 and 2, while adding 2
				// stops at 2 and is dropped as a repeat.
				while(true){
					if(pos_next!= null && pos>pos_next.pos){
						pos_prev=pos_next;
						pos_next = pos_next.next;
					} else break;
				}
				
				if(pos_next==null || pos!=pos_next.pos){ //se nao for partes repetida
					if(pos_prev!=null){
						pos_prev.next = add;
					} else {
						partes_root = add;
					}
					
					add.next = pos_next;
					add_total=true;
				}
			}
			
			if(add_total){
				bytesadded+=partefinal.length;
			}
			
			iniciou=true;
		}
		
	}
	
	public byte[] getFile(){
		// The result array has the declared size, so call this only after isReady; before that,
		// size may still be -1.
		byte[] file = new byte [size];
		
		synchronized (my_lock) {
			Parte atual = partes_root;
			
			int pos=0;
			while(atual!=null){
				if(atual.parte!=null){
					System.arraycopy(atual.parte, 0, file, pos, atual.parte.length);
					pos+=atual.parte.length;
				}
				atual = atual.next;
			}
		}
		return file;
	}
	
	public boolean isReady(){
		// size starts at -1, so nothing is ready until a size is set. iniciou keeps a declared
		// size of 0 from counting as ready before any piece has arrived.
		if(bytesadded == size && iniciou){
			return true;
		} else return false;
	}
}
