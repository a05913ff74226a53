/*
 * Computes coin prices. Furnace prices come from a fixed table, indexed by upgrade level and by
 * the count that Achievements.getQ reads for achievement 66. getNextPrice, the teleport price and
 * the treasure price share one rule that rounds up to a power of two. The teleport and treasure
 * prices apply it to a fraction of the current coin total and then clamp the result.
 */
package com.dravaro.lostminercn.globalvalues;

import com.dravaro.lostminercn.game.MRenderer;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.MLogger;

public class Precos {

	
	/**
	 * Each FORNOn row doubles from p1 to p4. getFornoPrice picks the p1 column at count 0 and the
	 * p4 column from count 3 up.
	 */
	public static int BAU1 = 8,
	 BAU2 = 8,
	 BAU3 = 8,
	
	 FORNO1_p1 = 8,
	 FORNO1_p2 = 16,
	 FORNO1_p3 = 32,
	 FORNO1_p4 = 64;
	 
	private static int
	 FORNO2_p1 = 16,
	 FORNO2_p2 = 32,
	 FORNO2_p3 = 64,
	 FORNO2_p4 = 128,
	 
	 FORNO3_p1 = 32,
	 FORNO3_p2 = 64,
	 FORNO3_p3 = 128,
	 FORNO3_p4 = 256;
	
	public static float  LITROCOMBUSTIVEL = 0.64F;
	 
	 
	 
	 public static int getFornoPrice(int uplevel){

		 int[] q = new int[2];
		 
		 Achievements.getQ(q,66);
		 
		 MLogger.println("fornos no maximo = "+q[1]);
		 
		 // An uplevel other than 0, 1 or 2 matches no branch and keeps this default of 8.
		 int resultado = FORNO1_p1;
		 // Creative mode always takes the p1 column. For example, count 2 with uplevel 1 reaches
		 // the q[1] < 3 branch and returns FORNO2_p3, which is 64.
		 if (q[1] < 1 || MRenderer.CRIATIVO){
			 
			 if(uplevel == 0){
				 resultado = FORNO1_p1;
			 }
			 if(uplevel == 1){
				 resultado = FORNO2_p1;
			 }
			 if(uplevel == 2){
				 resultado = FORNO3_p1;
			 }
		 }
		 else if (q[1] < 2){
			 
			 if(uplevel == 0){
				 resultado = FORNO1_p2;
			 }
			 if(uplevel == 1){
				 resultado = FORNO2_p2;
			 }
			 if(uplevel == 2){
				 resultado = FORNO3_p2;
			 }
			 
		 }
		 else if (q[1] < 3){
			 
			 if(uplevel == 0){
				 resultado = FORNO1_p3;
			 }
			 if(uplevel == 1){
				 resultado = FORNO2_p3;
			 }
			 if(uplevel == 2){
				 resultado = FORNO3_p3;
			 }
		 }
		 else{
			 if(uplevel == 0){
				 resultado = FORNO1_p4;
			 }
			 if(uplevel == 1){
				 resultado = FORNO2_p4;
			 }
			 if(uplevel == 2){
				 resultado = FORNO3_p4;
			 }
		 }
		 
		 return resultado;
	 }
	 
	 /**
	  * Rounds a positive quanto up to a power of two, with a minimum of 2. Halving quanto/2 until
	  * it is at most 1 counts k, and the result is 2 * 2^k. For 5 the halvings give 2.5, 1.25 and
	  * 0.625, so k = 2 and the result is 8. Zero or a negative value is returned unchanged.
	  */
	 public static int getNextPrice(int quanto){
		 
		 int resposta = quanto;
		 
		 
		 float quantotemp  = quanto/2.0F;
		
		 
	    int  n = 2,
	       k;
	     int s;
	     
	     if(quanto > 0){
	    	 k = 0;
	    	 s = 0;
	     while(quantotemp > 1)
	     {
	    	quantotemp = (quantotemp/2.0F);
	        k++;
	     }
	     resposta = n;
	     for(s = 0; s<k; s++){
	    	 resposta = resposta*2;
	    	 
	     }

	     }

	    return resposta;

	 }
	 private static final int UNLOCK_TELEPORT_MIN = 64;
	 private static final int UNLOCK_TELEPORT_MAX = 256;
	
	 public static int getTeleportePrice(){
		 
		
		// Takes one fifth of the coins, rounds it up as getNextPrice does, then clamps it to
		// 64..256. 700 coins give 140, which rounds to 256. No coins gives 2, which the clamp
		// raises to 64.
		int moedastemp =  ClassContainer.renderer.coinsgui.getCoinsInt() /5;
		 
		 int resultado;
		 float quanto = moedastemp/2.0F;
	 int  n = 2,
       k;
     int s;
     k = 0;
     s = 0;
     while(quanto > 1)
     {
        quanto = (quanto/2.0F);
        k++;
     }
     resultado = n;
     for(s = 0; s<k; s++){
    	 resultado = resultado*2;
     }
		 
		 if(resultado < UNLOCK_TELEPORT_MIN){
			 resultado = UNLOCK_TELEPORT_MIN;
		 }
		 if(resultado > UNLOCK_TELEPORT_MAX){
			 resultado = UNLOCK_TELEPORT_MAX;
		 }
		 
		 
		 return resultado;
		 
	 }
	 
private static final int UNLOCK_TESOURO_MIN = 64;
private static final int UNLOCK_TESOURO_MAX = 512;
 
public static int getTesouroPrice(){
	 
	
	// Works like the teleport price but uses a quarter of the coins and clamps to 64..512. 1000
	// coins give 250, which rounds to 256.
	int moedastemp =  ClassContainer.renderer.coinsgui.getCoinsInt() /4;
	 
	 int resultado;
	 float quanto = moedastemp/2.0F;
 int  n = 2,
   k;
 int s;
 k = 0;
 s = 0;
 while(quanto > 1)
 {
    quanto = (quanto/2.0F);
    k++;
 }
 resultado = n;
 for(s = 0; s<k; s++){
	 resultado = resultado*2;
 }
	 
	 
	 if(resultado < UNLOCK_TESOURO_MIN){
		 resultado = UNLOCK_TESOURO_MIN;
	 }
	 if(resultado > UNLOCK_TESOURO_MAX){
		 resultado = UNLOCK_TESOURO_MAX;
	 }
	 
	 
	 return resultado;
	 
 }
	 
	
}
