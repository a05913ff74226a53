package com.dravaro.lostminercn.utils;

public class ClockInt {
	

	//Retorna quantos dias passaram desde o dia informado.
      public static int getElapsetDays(int reset) {
           // Requires renderer and its daycycle to be set. The difference is truncated to int.
           int tempo = (int)((ClassContainer.renderer.daycycle.dia_atual) - reset);

           return tempo;
      }
      
      public static void reset(){
   
      }
      

}
