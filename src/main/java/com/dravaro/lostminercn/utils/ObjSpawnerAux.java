/*
 * Holds the ints i, j and tipo together as one value.
 */
package com.dravaro.lostminercn.utils;

public class ObjSpawnerAux {
	public int i = 0;
	public int j = 0;
	public int tipo = 0;

	public ObjSpawnerAux(int i, int j, int tipo) {
		this.i = i;
		this.j = j;
		this.tipo = tipo;
	}
}
