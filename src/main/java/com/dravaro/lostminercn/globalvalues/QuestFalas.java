/*
 * Returns quest-giver lines from string resources. getFala seeds a Random with the seed, so the
 * same seed always gives the same line, draws a value from 0 to 14 and maps it through
 * getFalaString. getBusy returns sp0.
 */
package com.dravaro.lostminercn.globalvalues;

import com.dravaro.lostminercn.R;

import java.util.Random;

public class QuestFalas {
	public static String getBusy(){
		return Textos.getString(R.string.sp0);
	}

	public static String getFala(int seed) {
		Random gerador = new Random(seed);
		int numero = gerador.nextInt(15);
		
		return getFalaString(numero);
	}
	
	/**
	 * Returns resource sp(qual+1). Any value outside 0..14 falls back to sp1, the same string as
	 * for 0.
	 */
	public static String getFalaString(int qual) {
		
		if(qual == 0)
			return Textos.getString(R.string.sp1);
		
		if(qual == 1)
			return Textos.getString(R.string.sp2);
		
		if(qual == 2)
			return Textos.getString(R.string.sp3);
		
		if(qual == 3)
			return Textos.getString(R.string.sp4);
		
		if(qual == 4)
			return Textos.getString(R.string.sp5);
		
		if(qual == 5)
			return Textos.getString(R.string.sp6);
		
		if(qual == 6)
			return Textos.getString(R.string.sp7);
		
		if(qual == 7)
			return Textos.getString(R.string.sp8);
		
		if(qual == 8)
			return Textos.getString(R.string.sp9);
		
		if(qual == 9)
			return Textos.getString(R.string.sp10);
		
		if(qual == 10)
			return Textos.getString(R.string.sp11);
		
		if(qual == 11)
			return Textos.getString(R.string.sp12);
		
		if(qual == 12)
			return Textos.getString(R.string.sp13);
		
		if(qual == 13)
			return Textos.getString(R.string.sp14);
		
		if(qual == 14)
			return Textos.getString(R.string.sp15);
		
		return Textos.getString(R.string.sp1);
	}
}
