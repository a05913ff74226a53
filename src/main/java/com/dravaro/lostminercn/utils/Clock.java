package com.dravaro.lostminercn.utils;

public class Clock {

     /**
     * Nossa referência de tempo.
     */
     private static long startTime = 0;

     //Tempo medio
     private static float tempo_medio = 0;
     private static int frame_parc = 0;

     /**
     * Retorna o numero de milissegundos que se passaram desde a referencia.
     */
     public static float getTimeMillisecondsFLOAT1(){

          // Nanoseconds divided by 1,000,000 give milliseconds; for example, 2,500,000 ns gives
          // 2.5. Before reset1 runs, startTime is 0, so the value is measured from nanoTime's own
          // origin.
          return (float)(System.nanoTime() - startTime) / 1000000.0f;
     }

     public static void measureFPS1(float tempodecorrido){
          // Sums ten samples. The eleventh call logs their mean and discards its own sample.
          // Setting -1 makes the following increment return the count to 0.
          if(frame_parc < 10){
               tempo_medio += tempodecorrido;

          }else{
               MLogger.println((tempo_medio / 10.0f)+"FPS");
               frame_parc = -1;
               tempo_medio = 0;
          }

          frame_parc++;
     }

     /**
     * Reinicia o relogio, ajustando para o seu tempo atual.
     */
     public static void reset1(){

          startTime = System.nanoTime();
     }

}
