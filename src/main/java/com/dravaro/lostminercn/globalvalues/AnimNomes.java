/*
 * Assigns integer ids 0 to 42 to animations and translates between mount animation variants. Ids
 * 20 to 24 are the generic mount animations, and three matching five-id blocks follow the same
 * stand, walk, stop, fly1, fly2 order: pig (27 to 31), lizard (32 to 36) and lizard2 (38 to 42).
 * getAnimMontaria swaps between these blocks based on a mount value, and getVelXdep and getVelYdep
 * return true for a few ids.
 */
package com.dravaro.lostminercn.globalvalues;

public class AnimNomes {
	public static final int nulo=0;

	public static final int comendo=1;
	public static final int walk=2;
	public static final int double_jump=3;
	public static final int fall=4;
	public static final int fall_p=5;
	public static final int fall_bat=6;

	public static final int dormindo=7;
	public static final int escada=8;
	public static final int blood=9;
	public static final int botando=10;
	public static final int stand=11;
	public static final int fly=12;
	public static final int quebra_lado=13;
	public static final int stop=14;
	public static final int bloq=15;
	public static final int walk_bat=16;

	public static final int quebra_baixo=17;
	public static final int ataque=18;
	public static final int player=19;

	public static final int mount_stand=20;
	public static final int mount_walk=21;
	public static final int mount_stop=22;
	public static final int mount_fly1=23;
	public static final int mount_fly2=24;

	public static final int smoke1=25;//adicionais -> off da coord
	public static final int smoke2=26;//adicionais -> off da coord

	public static final int mount_stand_pig=27;
	public static final int mount_walk_pig=28;
	public static final int mount_stop_pig=29;
	public static final int mount_fly1_pig=30;
	public static final int mount_fly2_pig=31;
	
	public static final int mount_stand_lizard=32;
	public static final int mount_walk_lizard=33;
	public static final int mount_stop_lizard=34;
	public static final int mount_fly1_lizard=35;
	public static final int mount_fly2_lizard=36;

	public static final int down_bloq=37;

	public static final int mount_stand_lizard2=38;
	public static final int mount_walk_lizard2=39;
	public static final int mount_stop_lizard2=40;
	public static final int mount_fly1_lizard2=41;
	public static final int mount_fly2_lizard2=42;

	/**
	 * Only the value 43 maps pig ids back to the generic ones. 69 and 92 map generic ids to the
	 * lizard and lizard2 blocks, and any other value maps generic ids to the pig block. For
	 * example, mount_walk (21) with 69 returns 33, and with 7 returns 28. An id the chosen branch
	 * does not list falls through to return anim unchanged, so mount_walk with 43 stays 21.
	 */
	public static final int getAnimMontaria(int anim,int qualmontaria){
		if (qualmontaria==43){
			if (anim==AnimNomes.mount_stand_pig)return mount_stand;
			else if (anim==AnimNomes.mount_walk_pig)return mount_walk;
			else if (anim==AnimNomes.mount_stop_pig)return mount_stop;
			else if (anim==AnimNomes.mount_fly1_pig)return mount_fly1;
			else if (anim==AnimNomes.mount_fly2_pig)return mount_fly2;
		}else if(qualmontaria==69){
			if (anim==AnimNomes.mount_stand)return mount_stand_lizard;
			else if (anim==AnimNomes.mount_walk)return mount_walk_lizard;
			else if (anim==AnimNomes.mount_stop)return mount_stop_lizard;
			else if (anim==AnimNomes.mount_fly1)return mount_fly1_lizard;
			else if (anim==AnimNomes.mount_fly2)return mount_fly2_lizard;
		}else if(qualmontaria==92){
			if (anim==AnimNomes.mount_stand)return mount_stand_lizard2;
			else if (anim==AnimNomes.mount_walk)return mount_walk_lizard2;
			else if (anim==AnimNomes.mount_stop)return mount_stop_lizard2;
			else if (anim==AnimNomes.mount_fly1)return mount_fly1_lizard2;
			else if (anim==AnimNomes.mount_fly2)return mount_fly2_lizard2;
		}else {
			if (anim==AnimNomes.mount_stand)return mount_stand_pig;
			else if (anim==AnimNomes.mount_walk)return mount_walk_pig;
			else if (anim==AnimNomes.mount_stop)return mount_stop_pig;
			else if (anim==AnimNomes.mount_fly1)return mount_fly1_pig;
			else if (anim==AnimNomes.mount_fly2)return mount_fly2_pig;
		}
		return anim;
	}
	/**
	 * True only for walk, mount_walk, escada and walk_bat. The pig and lizard walk variants (28,
	 * 33, 39) return false, so mount ids translated by getAnimMontaria are not flagged here.
	 */
	public static final boolean getVelXdep(int nome){
		if (nome==AnimNomes.walk)return true;
		if (nome==AnimNomes.mount_walk)return true;
		if (nome==AnimNomes.escada)return true;
		if (nome==AnimNomes.walk_bat)return true;
		return false;
	}
	/**
	 * True for escada alone.
	 */
	public static final boolean getVelYdep(int nome){
		if (nome==AnimNomes.escada)return true;
		return false;
	}
}
