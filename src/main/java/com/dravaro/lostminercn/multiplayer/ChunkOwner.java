/*
 * Tracks which player ids own a chunk group, keeping each id at most once, plus flags for whether
 * the group is loaded in memory, being processed, or waiting for a file. The flag setters change
 * state while holding this object's lock and call notifyAll, so any thread waiting on this
 * object's monitor wakes and rechecks the flags.
 */
package com.dravaro.lostminercn.multiplayer;

import java.util.ArrayList;

/**
*
* Classe de gerenciamento de donos de um grupo de chunks
*/

public class ChunkOwner {
	
	private ArrayList<Integer> donos = new ArrayList<Integer>();
	
	private boolean readyInMemory = false;
	private boolean processando_algo=false;
	
	public volatile boolean waiting_file = false;
	
	/**
	 * Adiciona id a lista de donos apenas se nao estiver contido
	 * @param id
	 */
	public void add(int id){
		// Linear scan, so adding an id that is already present does nothing and getOwners counts
		// distinct ids.
		for (int i=0;i<donos.size();i++){
			if(id==donos.get(i).intValue()){
				return;
			}
		}
		donos.add(id);
	}
	
	public int getOwners(){
		return donos.size();
	}
	
	public boolean isDono(int iddono){
		for (int i=0;i<donos.size();i++){
			if(iddono==donos.get(i).intValue()){
				return true;
			}
		}
		return false;
	}
	
	public boolean isProcessing(){
		return processando_algo;
	}
	
	public boolean isReadyInMemory(){
		return readyInMemory;
	}
	
	/**
	 * Clears the waiting and processing flags but leaves readyInMemory as it was, unlike
	 * setReadyAdd, which also marks the group loaded.
	 */
	public void recebeuMultiplayer(){
		synchronized (this) {
			waiting_file = false;
			processando_algo=false;
			notifyAll();
		}
	}
	
	public void remove(int id){
		// Stops at the first match; because add never stores an id twice, that match is the only
		// one.
		for (int i=0;i<donos.size();i++){
			if(id==donos.get(i).intValue()){
				donos.remove(i);
				return;
			}
		}
	}
	
	public void setReadyAdd(){
		synchronized (this) {
			processando_algo=false;
			waiting_file = false;
			readyInMemory=true;
			notifyAll();
		}
	}
	
	public void setReadyRem(){
		synchronized (this) {
			processando_algo = false;
			readyInMemory = false;
			notifyAll();
		}
	}
	
	public void startProcessingAdd(){
		synchronized (this) {
			processando_algo = true;
			notifyAll();
		}
	}
	
	public void startProcessingRem(){
		synchronized (this) {
			processando_algo = true;
			notifyAll();
		}
	}
	
	public void stopProcessing(){
		synchronized (this) {
			processando_algo=false;
			notifyAll();
		}
	}
}
