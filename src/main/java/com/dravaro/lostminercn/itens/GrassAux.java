/*
 * Plain holder of four public int fields: i, j, tipo and h.
 */
package com.dravaro.lostminercn.itens;

public class GrassAux
{
	public int i,j,tipo,h;
}
