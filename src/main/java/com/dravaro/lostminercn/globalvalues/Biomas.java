/*
 * Maps stored values 0 to 15 onto biome ids and back, with several values sharing one biome.
 */
package com.dravaro.lostminercn.globalvalues;

public class Biomas {
	public static final int TUNDRA=1;
	public static final int WETLAND=2;
	public static final int MOUNTAINS=3;
	public static final int GRASSLAND=4;
	public static final int SHRUBLAND=5;
	public static final int FOREST=6;
	public static final int RAINFOREST_B=7;
	public static final int RAINFOREST_A=8;
	public static final int ROCKCLIFFS=9;
	public static final int DESERT=10;
	public static final int BIOMA_TESTE=11;

	public static int QUANTOS=16;
	
	/**
	 * Value 6 falls to the RAINFOREST_B default, as does anything outside the listed cases,
	 * including negatives or 16 and up.
	 */
	public static int getBioma(int valor){
		int res=RAINFOREST_B;
		switch (valor){
		case 0:case 10:res=TUNDRA;break;
		case 1:case 11:res=WETLAND;break;
		case 2:res=MOUNTAINS;break;
		case 3:case 12:res=GRASSLAND;break;
		case 4:case 13:res=SHRUBLAND;break;
		case 5:case 14:res=FOREST;break;
		case 7:res=RAINFOREST_A;break;
		case 8:res=ROCKCLIFFS;break;
		case 9:res=DESERT;break;
		case 15:res=BIOMA_TESTE;break;
		}
		return res;
	}
	/**
	 * Returns the first value that maps to bioma, so TUNDRA gives 0, never 10. The scan stops at
	 * QUANTOS, which is not final, and an unmatched id returns -1.
	 */
	public static int getValor(int bioma){
		for (int i=0;i<QUANTOS;i++){
			if (getBioma(i)==bioma)return i;
		}
		return -1;
	}
}
