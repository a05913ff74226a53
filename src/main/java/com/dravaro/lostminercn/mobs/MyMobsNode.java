/*
 * Plain record for one mob kept in MyMobsList: tipo, i_global, j_global, coracoes, the two tick
 * values, idAcao, seedAcao, randomAux and a TraderInvent, plus the next link. The constructor
 * copies each argument into the field of the same role; next comes fourth, before coracoes.
 */
package com.dravaro.lostminercn.mobs;

import com.dravaro.lostminercn.mobs.actions.TraderInvent;

public class MyMobsNode {
	public int tipo;
	public int i_global;
	public int j_global;
	public int coracoes;
	public long primeirotiquevisto;
	public long ultimotiquevisto;
	public MyMobsNode next;
	public int idAcao = 0;
	public int seedAcao = 0;
	public int randomAux = 0;
	
	public TraderInvent trader;
	
	public MyMobsNode(int mobTipo, int i_global, int j_global, MyMobsNode next, int coracoes, 
			long primeirotiquevisto, long ultimotiquevisto, int idAcao, int seedAcao, int randomAux, TraderInvent trader){
		this.tipo = mobTipo;
		this.i_global = i_global;
		this.j_global = j_global;
		this.next = next;
		this.coracoes	= coracoes;
		this.primeirotiquevisto = primeirotiquevisto;
		this.ultimotiquevisto = ultimotiquevisto;
		this.idAcao = idAcao;
		this.seedAcao = seedAcao;
		this.randomAux = randomAux;
		this.trader = trader;
	}
	
}
