/*
 * Plain holder whose int fields default to -1 and volumes to zero.
 */
package com.dravaro.lostminercn.utils;

public class SomAux{
	public int id = -1;
	public float volEsq = 0, volDir = 0;
	public boolean loop = false;
	public int saveslot = -1;
	public int stopslot = -1;
}
