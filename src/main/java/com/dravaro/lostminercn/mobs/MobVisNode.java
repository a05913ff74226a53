package com.dravaro.lostminercn.mobs;

import com.dravaro.lostminercn.mobs.actions.TraderInvent;

/**
 * Holds a Mob plus values kept only while it is visible; MobVisList links these newest first.
 */
public class MobVisNode
{
	public Mob mob = null;
	public MobVisNode next = null;
	
	//informacoes uteis para armazenar valores temporarios do mob enquanto esta visivel
	public float x;
	public float y;
	public int i, j;
	public int tipo;
	public int coracoes;
	public long ptique;//primeiro tique visto
	public long utique;//ultimo tique visto
	public int idAcao = 0;
	public int seedAcao = 0;
	public int randomAux = 0;
	
	public TraderInvent invent;
	
    public MobVisNode(Mob mobin)
    {
        mob = mobin;
    }
    public MobVisNode(Mob mobin, MobVisNode nxt)
    {
        mob = mobin;
        next = nxt;
    }
}
