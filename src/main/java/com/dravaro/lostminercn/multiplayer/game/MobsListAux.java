/*
 * Collects fixed-size per-mob records into one buffer, then packs them behind a one-byte tag and
 * the current timestamp into a single message.
 */
package com.dravaro.lostminercn.multiplayer.game;

import com.dravaro.lostminercn.multiplayer.MultiPlayer;
import com.lorneto.MyBuf;
import com.lorneto.StaticValues;

public class MobsListAux {

	
	public static int tamPorMob = 8+8+4+4+1+1;
	
	public int quantos = 0;
	
	public byte[] lista_aux = new byte[tamPorMob * MultiPlayer.maxMobs];
	
	
	public void addBytes(MyBuf myBuf) {
		System.arraycopy(myBuf.buffer, 0, lista_aux,quantos * tamPorMob, myBuf.length);
		quantos++;
	}
	
	/**
	 * Returns null when nothing is queued; three records make a 5 + 78 = 83 byte message, and the
	 * count restarts for the next batch.
	 */
	public MyBuf getArray_n_reset() {

	
		MyBuf toret = null;
		int tamanho = 1  + 4 ;
		if(quantos > 0) {
			tamanho += quantos * tamPorMob;
			toret = StaticValues.getArray(tamanho);
			toret.put((byte) 47);
			toret.putInt(MultiPlayer.timestamp);
			toret.put(lista_aux, 0, quantos * tamPorMob);
			quantos = 0;
		}
		
		return toret;
		
	}
}
