/*
 * Holds one player's numeric id paired with a name.
 */
package com.dravaro.lostminercn.multiplayer.game;

public class PlayersAux {

	public int id;
	public String nome;
	
	public PlayersAux(int id,String nome) {
		this.id = id;
		this.nome = nome;
	}
	
}
