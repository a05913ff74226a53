/*
 * Holds one map chunk's grid coordinates with its 3D object, a status byte and an in-world flag.
 * The synchronized status and inWorld methods either read or write, depending on their first
 * argument. A stored visibility flag is reapplied to the object whenever it is fetched or set.
 */
package com.dravaro.lostminercn.chunk;

import com.threed.jpct.Object3D;

public class ChunkEnvelope {

	// inteiros para coordenadas do chunk
	public int i = -1, j = -1;
	// objeto 3d do chunk
	public Object3D obj = null;

	public byte status = 0;
	public boolean inWorld = false;
	public int[][] plants_id = null;
	
	public boolean visibility=true;

	public ChunkEnvelope(int my_i, int my_j) {
		obj = null;
		i = my_i;
		j = my_j;
	}

	public boolean equal(int i, int j) {
		return ((this.i == i) && (this.j == j));
	}

	public boolean equal(ChunkEnvelope a_env) {
		return a_env == null ? false : ((i == a_env.i) && (j == a_env.j));
	}

	public Object3D getObj() {
		
		if(obj!=null)obj.setVisibility(visibility);
		return obj;
	}

	/**
	 * Passing a_ler true returns the flag and ignores a_valor; otherwise a_valor is stored and
	 * true is returned.
	 */
	public synchronized boolean inWorld(boolean a_ler, boolean a_valor) {
		if (a_ler)
			return inWorld;
		inWorld = a_valor;
		return true;
	}
	
	public void release(){
		obj=null;
	}
	public void setVisibility(boolean vis){
		visibility=vis;
		if(obj!=null)obj.setVisibility(visibility);
	}

	public synchronized int status(boolean a_ler, int a_valor, Object3D a_obj) {

		if (a_ler)
			return (int) status;

		// A null a_obj keeps the existing object and changes only the status.
		if (a_obj != null) {
			obj = null;
			obj = a_obj;
		}
		status = (byte) a_valor;
		return 1;
	}

}
