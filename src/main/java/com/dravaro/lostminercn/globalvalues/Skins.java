/*
 * Holds the integer id of each skin, records which list position each id was placed at, and turns
 * an id into a row and column on a texture sheet with 16 cells per row. setPosLista must fill the
 * shared map before getPosLista can return anything but 0.
 */
package com.dravaro.lostminercn.globalvalues;

import java.util.HashMap;

public class Skins {
	public static int USER1 = 24;
	public static int USER2 = 25;
	public static int USER3 = 26;
	/**
	 * USER4 starts after the fixed ids: 26+1+30 = 57, the slot right after SHAMAN at 56. Each
	 * following constant counts on from it.
	 */
	public static int USER4 = USER3+1+30;
	public static int USER5 = USER4+1;
	public static int USER6 = USER5+1;
	public static int USER7 = USER6+1;
	public static int USER8 = USER7+1;
	public static int USER9 = USER8+1;
	/**
	 * USER10 jumps by two (USER9 is 62, so this is 64) so that MOMO below can take 63.
	 */
	public static int USER10 = USER9+2;
	public static int MOMO = USER9+1;
	public static int USER11 = USER10+1;
	public static int USER12 = USER11+1;
	public static int KRATOS = USER12+1;
	public static int USER13 = KRATOS+1;
	public static int USER14 = USER13+1;
	public static int USER15 = USER14+1;
	public static int USER16 = USER15+1;
	public static int USER17 = USER16+1;
	public static int USER18 = USER17+1;
	public static int DOG2 = USER18+1;
	public static int PEPPA = DOG2+1;
	public static int USER19 = PEPPA+1;
	public static int USER20 = USER19+1;
	public static int USER21 = USER20+1;
	public static int USER22 = USER21+1;
	public static int USER23 = USER22+1;
	public static int USER24 = USER23+1;
	public static int USER25 = USER24+1;
	public static int USER26 = USER25+1;
	public static int USER27 = USER26+1;
	
	public static int DEFAULTMALE = 0;
	public static int DEFAULTFEMALE = 1;
	public static int DOG = 2;
	public static int ATLETA = 3;
	public static int LUKE = 4;
	public static int STEVE = 5;
	public static int ALEX = 6;
	public static int DOC1 = 7;
	public static int LINDA = 8;
	public static int VENGETTA = 9;
	public static int VENON = 10;
	public static int ADTIME = 11;
	public static int PANDA = 12;
	public static int PATO = 13;
	public static int NU = 14;
	public static int PALHACO = 15;
	public static int OVER = 16;
	public static int OLD = 17;
	public static int MORTE = 18;
	public static int JOHNNY = 19;
	public static int TERRARIA = 20;
	public static int TERRARIAF = 21;
	public static int ALERQUINA = 22;
	public static int ONEPIECE = 23;
	
	public static int MASK = 27;
	public static int ACTION = 28;
	
	public static int GREY = 29;
	public static int ALDO = 31;
	public static int ULTRAMAN = 30;
	public static int NOTCH = 32;
	public static int VIKING = 33; 
	public static int ZUMBI = 34; 
	public static int SANIC = 35; 
	public static int BATMAN = 36; 
	public static int INDY = 37; 
	public static int SAPO = 38; 
	public static int INFRINGIO = 39; 
	public static int TANATOS = 40; 
	public static int TERRAPLAY = 41; 
	public static int ANDROID = 42; 
	public static int JASON = 43; 
	public static int LUIGI = 44; 
	public static int AVGN = 45; 
	public static int LARA = 46; 
	public static int NOEL = 47; 
	public static int TERMINATOR = 48; 
	public static int RAMBO = 49; 
	public static int CHAVES = 50; 
	public static int CHIQUINHA = 51; 
	public static int REED = 52; 
	public static int JACK = 53; 
	public static int RAMBOLADO = 54; 
	public static int NOOB = 55; 
	
	public static int SHAMAN = 56; 

	/**
	 * Maps skin id to list position. Only setPosLista fills it, and a repeated id replaces the
	 * earlier position.
	 */
	private static HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();
	/**
	 * Returns the stored position for myid. For an id never registered it also resets
	 * GameConfigs.thisSkin to 0 and returns 0, so position 0 doubles as the fallback.
	 */
	public static int getPosLista(int myid)
	{

		if(map.get(myid)!=null)
		{
			return map.get(myid);
		}else{
			GameConfigs.thisSkin = 0;
			return 0;	
		}
	}
	
	/**
	 * Scratch array shared by every call to getTexturePos. The next call overwrites the returned
	 * array, so callers must read or copy it first.
	 */
	private static int res[] = new int[2];
	/**
	 * Cell of the skin on a sheet 16 cells wide: for id 57, the row is 57/16 = 3 and the column is
	 * 57%16 = 9.
	 */
	public static int[] getTexturePos(int myid)
	{
   
     res[0] = myid / 16; 
     res[1] = myid % 16; 	    	
    return res;
	}


	public static void setPosLista(int pos, int myid)
	{
		map.put(myid, pos);
	}
	
}
