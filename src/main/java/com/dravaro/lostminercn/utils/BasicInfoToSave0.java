/*
 * Serializable holder of public fields for spawn cell, a string v, chunk layout counts, seed,
 * dates and in-game time counters, plus a position with a direction.
 */
package com.dravaro.lostminercn.utils;

import java.io.Serializable;
import java.util.Date;

public class BasicInfoToSave0 implements Serializable{
	/**
	 * Since the UID is fixed at 1, Java serialization reads older saves with added fields left at
	 * defaults, but a changed field type fails.
	 */
	private static final long serialVersionUID = 1L;
	
	public int spawni;
	public int spawnj;
	
	public String v;
	public int JMAX;
	public int J_PER_GRUPOCHUNK;
	public int CHUNKPERGRUPO;
	public int NCHUNKS;
	public int QUANTOSCHUNKDISK;
	public int MCHUNKS;
	public int HCHUNKS;
	public int LADOCHUNKS;
	public int AIRCHUNKS;
	
	public long ingameseconds;
	public int NIVELMAR;
	public long mySeed;
	
	public int idGen;
	public Date startdate;
	public Date lastdate;
	public long startmilis;
	public long dia_atual;
	public float tiqueaux;
	public long ano_atual;
	public long tiques;
	public float x,y; 
	public int qualdirecao; 
	public float segundo_atual;
	
}
