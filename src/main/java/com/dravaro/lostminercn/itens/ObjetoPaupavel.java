/*
 * Plain serializable record of one placed object: its cell, type, text and a counter, all held in
 * public fields that other code reads and writes directly.
 */
package com.dravaro.lostminercn.itens;

import java.io.Serializable;

/**
 * A placed object that keeps data of its own: teleporters (293, 0 while still locked), signs
 * (294), latex (350), TNT (367) and campfire food (531). Kept in the renderer's lists and
 * serialized with the world, so changing these fields affects previously saved instances.
 */
public class ObjetoPaupavel implements Serializable {
	/**
	 * A fixed id lets worlds saved earlier keep deserializing.
	 */
	private static final long serialVersionUID = 1L;

	// celula do objeto no mundo
	public int i, j;
	public int tipo;
	// texto da placa ou nome do teleporte
	public String text;
	// contador do objeto: tempo para ativar o teleporte, pavio da tnt, tempo do latex/comida
	public int values_aux = 0;
}
