package com.dravaro.lostminercn.utils;

import java.util.Random;

public class myRandom {

	int[] p = new int[256];
	
	/**
	 * Seeded shuffle of the lookup table, so the same seed always gives the same permutation and
	 * the same random sequence.
	 */
	public myRandom(long seed){
		Random ra=new Random(seed);
		for (int i=0; i<256; i++) {
			p[i]=i;
		}
		for(int i=0; i<255; i++){
			
			int r=ra.nextInt(255);
			int tmp=p[i];
			p[i]=p[r];
			p[r]=tmp;
		}
	}
	
	private int randomInt(int seed) {
		seed = seed ^ (seed <<11);
		seed = seed ^ (seed >>>17);		
		seed = seed  ^ (seed << 4);
		return seed;
	}
	
	private long randomLong(long seed) {
		seed = seed ^ (seed <<21);
		seed = seed ^ (seed >>>35);
		seed = seed  ^ (seed << 4);
	    return seed;
	}
	
	public float random(int seed) {
		// Java keeps the sign of the dividend in %, so abs is needed to get an index in 0..255.
		int index=Math.abs(seed%256);
		int value=randomInt(seed*p[index]);
		// The second xorshift pass runs in 64 bits and its result is mixed with the 32-bit one
		// before scaling.
		long seed1=randomLong(value);
		int mixed=value ^ (value << 11);
		// scale the 32-bit result into [0, 1)
		return ((seed1 ^ (seed1 >>> 19) ^ (mixed ^ (mixed >>> 8))) & 4294967295L) * 2.328306e-10f;
	}
	
	public float random (int seed1, int seed2) {
		int index1=Math.abs(seed1%256);
		int index2=Math.abs(seed2%256);
		int seed=randomInt(seed1*p[index1]+seed2*p[index2]);
		
		long seed4=randomLong(seed);
		int mixed=seed ^ (seed << 11);
		// scale the 32-bit result into [0, 1)
		return ((mixed ^ (mixed >>> 8) ^ (seed4 ^ (seed4 >>> 19))) & 4294967295L) * 2.328306e-10f;
	}
	
	// Returns an integer between 0 and maxint, inclusive.
	public int randomInt(int seed, int maxint) {
		// The scaled value is truncated so each result gets equal weight; float rounding could
		// still reach maxint+1, so the result is clamped back to maxint.
		int res=(int)(random(seed)*(maxint+1));
		if(res<=maxint) return res;
	    return maxint;
	}	

	/**
	 * Same clamping as the single-seed version, using the two-seed value.
	 */
	public int randomInt(int seed1, int seed2, int maxint) {
		int res=(int)(random(seed1, seed2)*(maxint+1));
		if(res<=maxint) return res;
	    return maxint;
	}	
}
