/*
 * Serializable record of one furnace: grid position, parallel slot arrays, lit state, fuel and
 * timing counters, and the time it was closed.
 */
package com.dravaro.lostminercn.itens;

import java.io.Serializable;

public class Forno implements Serializable {

	private static final long serialVersionUID = 1L;

	public int i;
	public int j;

	public int pagina[]; // configurações do forno
	public int quantidade[];
	public boolean is_block[];
	public int upgrade;
	public int id;
	public Book[] books;

	public boolean wasaceso = false;
	public boolean aceso;
	public int dt;
	public int dt_comb;
	public float TEMPO_COMB;

	public long closeddt;
}
