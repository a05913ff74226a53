/*
 * Holds grid arrays and 3D objects together with eight single-bit flag constants, plus static
 * helpers that test, set or clear those bits in an int.
 */
package com.dravaro.lostminercn.utils;

import com.threed.jpct.Object3D;

public class WaterEnvelope {
	public static final int UP=0b00000001;
	public static final int DOWN=0b00000010;
	public static final int ESQ=0b00000100;
	public static final int DIR=0b00001000;	
	
	public static final int B_ESQ=0b00010000;
	public static final int B_DIR=0b00100000;
	
	public static final int EXTRA_ESQ=0b01000000;
	public static final int EXTRA_DIR=0b10000000;
	
	public static final int ZERO=0;		
	
	public int[][] water=null;
	public int[][] watermask=null;
	
	public Object3D[] fluids_objs;	
	public long ultimotiquevisto=-24L;
	public int ig;
	public int jg;
		
	public WaterEnvelope() {
	}	

	public static boolean isFlagSet(int n, int flag) {
        // For a mask made of several flags, this is true only when all of its bits are set in n.
        return ((n & flag) == flag);
    }
	
	public static int setFlag(int n, int flag) {
		return n | flag;
	}
	
	public static int setFlag(int n, int flag, boolean set) {
		// Example: setFlag(0b0111, DOWN, false) gives 0b0101, and with true it gives 0b0111.
		return (set) ? n | flag : n & ~flag;
	}
	
	public static int unsetFlag(int n, int flag) {
		return n & ~flag;
	}	
}
