/*
 * Recognises the hat ids -300 to -315 and gives each one a two-number texture position.
 */
package com.dravaro.lostminercn.globalvalues;

public class Hats {
	/**
	 * Single shared result array: each getTexturePos call overwrites it and returns the same
	 * object, so callers must read or copy the pair before the next call.
	 */
	private static int[] res=new int[2];
	public static  boolean ehNewHat(int myid){
			if (myid==-300)return true;
			if (myid==-301)return true;
			if (myid==-302)return true;
			if (myid==-303)return true;
			if (myid==-304)return true;
			if (myid==-305)return true;
			if (myid==-306)return true;
			if (myid==-307)return true;
			if (myid==-308)return true;
			if (myid==-309)return true;
			if (myid==-310)return true;
			if (myid==-311)return true;
			if (myid==-312)return true;
			if (myid==-313)return true;
			if (myid==-314)return true;
			if (myid==-315)return true;
		return false;
	}	
	/**
	 * The first number is (-myid - 300) / 2, and the second is 0 for even ids and 4 for odd ones,
	 * so -305 gives [2, 4]. Ids outside the range give [0, 0], the same as -300.
	 */
	public static int[] getTexturePos(int myid){
		res[0]=res[1]=0;
		if (myid==-300){res[0]= 0;res[1]= 0;}	
		if (myid==-301){res[0]= 0;res[1]= 4;}
		if (myid==-302){res[0]= 1;res[1]= 0;}
		if (myid==-303){res[0]= 1;res[1]= 4;}
		if (myid==-304){res[0]= 2;res[1]= 0;}	
		if (myid==-305){res[0]= 2;res[1]= 4;}
		if (myid==-306){res[0]= 3;res[1]= 0;}	
		if (myid==-307){res[0]= 3;res[1]= 4;}
		if (myid==-308){res[0]= 4;res[1]= 0;}	
		if (myid==-309){res[0]= 4;res[1]= 4;}	
		if (myid==-310){res[0]= 5;res[1]= 0;}	
		if (myid==-311){res[0]= 5;res[1]= 4;}
		if (myid==-312){res[0]= 6;res[1]= 0;}	
		if (myid==-313){res[0]= 6;res[1]= 4;}	
		if (myid==-314){res[0]= 7;res[1]= 0;}	
		if (myid==-315){res[0]= 7;res[1]= 4;}	
		return res;
	}

}
