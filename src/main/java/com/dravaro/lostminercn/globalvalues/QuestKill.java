/*
 * Builds a kill quest from a seed and the player's progress and keeps it in public static fields.
 * setSeed calls setValues, which picks a tier from the level, achievement counts and achievement
 * flags. One of getNV1 to getNV5 then fills id1, q1, quant, prize and ehBlocoPrize. Finally
 * setSeed builds desc from q1 and id1, so each call replaces the previous quest.
 */
package com.dravaro.lostminercn.globalvalues;

import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.game.ManejaXP;

import java.util.Random;

public class QuestKill {
	
	
	public static int id1 = 5,

	
			
	 quant = 10,
	 
	 prize = 125,
	 
	 q1 = 10;
	
	public static String desc;
	public static final String[] res = new String[2];
	
	public static boolean ehBlocoPrize = false;
	
	/**
	 * Returns names for mob ids 5, 6, 12, 10, 9 and 7, with the m14/m15 pair for any other id.
	 * ehplural selects the first string of each pair.
	 */
	public static String getMobNome(int maxid,boolean ehplural){
		
		if(maxid == 5 ){
			if(ehplural){
			return Textos.getString(R.string.m2);
		} else{
			return Textos.getString(R.string.m3);
			
		}
		}
		else if(maxid == 6 ) {
	if(ehplural){
		return Textos.getString(R.string.m4);
	} else{
		return Textos.getString(R.string.m5);
		
	}

	}
		else if(maxid == 12 ) {
			if(ehplural){
				return Textos.getString(R.string.m6);
			} else{
				return Textos.getString(R.string.m7);
				
			}

			}
		
		
		 else if(maxid == 10 ) {
				if(ehplural){
					return Textos.getString(R.string.m8);
				} else{
					return Textos.getString(R.string.m9);
					
				}

				}
		
		 else if(maxid == 9 ) {
				if(ehplural){
					return Textos.getString(R.string.m10);
				} else{
					return Textos.getString(R.string.m11);
					
				}

				}
		
		
		 else if(maxid == 7 ) {
				if(ehplural){
					return Textos.getString(R.string.m12);
				} else{
					return Textos.getString(R.string.m13);
					
				}

				}
		
		else {
			if(ehplural){
				return Textos.getString(R.string.m14);
			} else{
				return Textos.getString(R.string.m15);
				
			}
		}
		
	}
	
	/**
	 * Scratch array reused by each Achievements.getQ call, so q[1] must be copied out before the
	 * next call.
	 */
	private static int q[] = new int[2];
	
	
	/**
	 * q1 ranges over 4..15. A first draw of 0.5 or more gives quant = 2*q1 + 0..9, a draw up to
	 * 0.35 gives 2*q1, and a draw in between gives q1. A second draw up to 0.4 selects mob 12, up
	 * to 0.7 selects mob 5, and above that mob 6.
	 */
	private static void getNV1(Random gerador){
		
		// These fields keep the last quest's values, so each getNV method resets them first.
		prize = 125;
		ehBlocoPrize = false;

		q1 = 4;
		q1 = 4 + gerador.nextInt(12);
		
		double randdouble = gerador.nextFloat();
		if(randdouble >= 0.5){
			quant = q1 * 2;
			quant += gerador.nextInt(10);
		}
		else if(randdouble <= 0.35){
			quant = q1 * 2;
		}
		else{ 
			quant = q1;
		}
		
		int maxid = 12;
		
		randdouble = gerador.nextFloat();
		if(randdouble > 0.4){
			if(randdouble <= 0.7){
				maxid = 5;
			}
			else{
				maxid = 6;
			}
		}
		
		id1 = maxid;
	}
/**
 * Same as getNV1, except q1 ranges over 8..23 and the low branch subtracts 0..2 from 2*q1.
 */
private static void getNV2(Random gerador){
		
		prize = 125;
		ehBlocoPrize = false;


		q1 = 8;
		q1 = 8 + gerador.nextInt(16);
		
		double randdouble = gerador.nextFloat();
		if(randdouble >= 0.5){
			quant = q1 * 2;
			quant += gerador.nextInt(10);
		}
		else if(randdouble <= 0.35){
			quant = q1 * 2;
			quant -= gerador.nextInt(3);
		}
		else{ 
			quant = q1;
		}
		int maxid = 12;
		
		randdouble = gerador.nextFloat();
		if(randdouble > 0.4){
			if(randdouble <= 0.7){
				maxid = 5;
			}
			else{
				maxid = 6;
			}
		}
		
		id1 = maxid;
	}
private static void getNV3(Random gerador){
	
	prize = 125;
	ehBlocoPrize = false;

	float chancemax = 0.1F;
	
	
	// One draw in ten gives quant 1 with either prize 295 and q1 in 10..14, or prize 293 and q1 in
	// 7..9. Otherwise quant is 4*q1 (+0..9) or 2*q1. In both cases the mob is 9 when its draw is
	// 0.5 or more, and 10 otherwise.
	if(gerador.nextFloat() <= chancemax){
		if(gerador.nextFloat() <= 0.5F){
			prize = 295;
			ehBlocoPrize = false;
			q1 = 10 + gerador.nextInt(5);
		}
		else{
			prize = 293;
			ehBlocoPrize = false;
			q1 = 7 + gerador.nextInt(3);
		}
		quant = 1;
		
		int maxid = 10;
		
		if(gerador.nextFloat() >= 0.5){
			maxid = 9;
		}

		id1 = maxid;
		
	}
	else{

		q1 = 4;
		q1 = 4 + gerador.nextInt(12);
		
		double randdouble = gerador.nextFloat();
		if(randdouble >= 0.5){
			quant = q1 * 4;
			quant += gerador.nextInt(10);
		}
		else if(randdouble <= 0.35){
			quant = q1 * 4;
		}
		else{ 
			quant = q1 * 2;
		}
		int maxid = 10;
		
		if(gerador.nextFloat() >= 0.5){
			maxid = 9;
		}

		id1 = maxid;
	}
	
}
private static void getNV4(Random gerador){
	
	prize = 125;
	ehBlocoPrize = false;


	q1 = 8;
	q1 = 8 + gerador.nextInt(16);
	
	double randdouble = gerador.nextFloat();
	if(randdouble >= 0.5){
		quant = q1 * 4;
		quant += gerador.nextInt(10);
	}
	else if(randdouble <= 0.35){
		quant = q1 * 4;
		
	}
	else{ 
		quant = q1 * 2;
	}
	int maxid = 10;
	
	if(gerador.nextFloat() >= 0.5){
		maxid = 9;
	}

	id1 = maxid;
	
}
/**
 * q1 ranges over 4..15, quant is 10*q1 (+0..9) or 6*q1, and the mob is always 7.
 */
private static void getNV5(Random gerador){
	
	prize = 125;
	ehBlocoPrize = false;


	q1 = 4;
	q1 = 4 + gerador.nextInt(12);
	
	double randdouble = gerador.nextFloat();
	if(randdouble >= 0.5){
		quant = q1 * 10;
		quant += gerador.nextInt(10);
	}
	else if(randdouble <= 0.35){
		quant = q1 * 10;
		
	}
	else{ 
		quant = q1 * 6;
	}
	int maxid = 7;
	
	id1 = maxid;
	
}

	
	/**
	 * Returns m1 followed by the count and a mob name. The name is plural when q > 1, singular
	 * when q is 1, and empty when q is 0 or less.
	 */
	public static String getText(int q, int id){
		String bloconome;
		
		int plural = 0;
		
		
		if(q > 0){
		if(q > 1){
			plural = 1;
		}
		bloconome = getMobNome(id, true);
		
		String bloconome2 = getMobNome(id, false);
			if(plural == 0){
				bloconome = bloconome2;
			}
		}else{
			bloconome = "";
		}
		
		
		String ppp = q + " "+ bloconome;
		
		String text1 = Textos.getString(R.string.m1)+" "+ppp;
		return text1;
		
	}
	public static void setSeed(int seed){
		
		setValues(seed);
		
		desc = getText(q1,id1);
		
	}
	private static void setValues(int seed){
		
		int qual =1;
		// All draws, including the tier split below, come from this one seeded generator. The same
		// seed and progress therefore give the same quest, and reordering any draw changes the
		// results.
		Random gerador = new Random(seed);
		int livel = ManejaXP.levelAtual;
		
		Achievements.getQ(q, 87);
		int cacas = 0;
		cacas = q[1];
			
		
		boolean matoudragao = Achievements.jaFezO(60);
		
		boolean chefefeito = Achievements.jaFezO(49) && Achievements.jaFezO(50) && Achievements.jaFezO(51);
		
		Achievements.getQ(q, 85);
		int gmachucado = q[1];
		
		// Tiers build on each other. Tier 2 needs level 5 and an achievement 87 count of 5. Tier 3
		// adds achievements 49, 50 and 51 and a count of 10. Tier 4 needs a count of 20. Tier 5
		// adds achievement 60 and an achievement 85 count of at least 1.
		qual = 1;
		if(livel >= 5 && cacas >= 5){
			qual = 2;
		}
		if(qual == 2 && chefefeito){
			if(cacas >= 10){
				qual = 3;
			}
		}
		if(qual == 3){
			if(cacas >= 20){
				qual = 4;
			}
		}
		
		if(qual == 4 && matoudragao){
			if(gmachucado >= 1){
				qual = 5;
			}
		}
		
		if(qual == 1){
			getNV1(gerador);
		}
		else if(qual == 2){
			if(gerador.nextFloat() <= 0.3F){
				getNV2(gerador);
			}
			else{
				getNV1(gerador);
			}
		}
		else if(qual == 3){
			if(gerador.nextFloat() <= 0.3F){
				getNV2(gerador);
			}
			else{
				getNV3(gerador);
			}
		}
		else if(qual == 4){
			
			// Tier 4 calls getNV2, getNV3 and getNV4 with chances of 25%, 35% and 40%.
			float chanceseed = gerador.nextFloat();
			
			if(chanceseed <= 0.25F){
				getNV2(gerador);
			}
			else if(chanceseed <= 0.6F){
				getNV3(gerador);
			}
			else{
				getNV4(gerador);
			}
		}
		else{
			
			
			// Tier 5 calls getNV2, getNV3, getNV4 and getNV5 with chances of 10%, 20%, 30% and
			// 40%.
			float chanceseed = gerador.nextFloat();
			
			if(chanceseed <= 0.1F){
				getNV2(gerador);
			}
			else
			if(chanceseed <= 0.3F){
				getNV3(gerador);
			}
			else if(chanceseed <= 0.6F){
				getNV4(gerador);
			}
			else{
				getNV5(gerador);
			}
		}
		
		
	}
	
}
