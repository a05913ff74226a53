/*
 * Groups a debug print with two process helpers. println writes to standard output only when
 * LostMiner.debug is true and the argument is non-null. quit and isDebugging look up a class and
 * its methods by reflection, with names decoded from Base64 text at run time, and report any
 * failure only through printStackTrace.
 */
package com.dravaro.lostminercn.utils;

import android.content.Context;

import com.dravaro.lostminercn.LostMiner;
import com.dravaro.lostminercn.plus.Base64;
import com.dravaro.lostminercn.plus.Base64DecoderException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MLogger {

     /*
     * Como essa frase é uma forma simples de substituição, podemos
     * fácilmente desativar a saída de dados para o Logcat, alterando
     * apenas a flag LostMiner.debug.
     */
     public static void println(Object texto){
          if(LostMiner.debug){
               if(texto != null) System.out.println(texto);
          }
     }

     /**
      * The first reflected method returns an Integer, which is passed as the only int argument of
      * the second. After those calls, or after any caught exception, control passes to
      * erroInfinito.
      */
     public static int quit(Context context){

          try {
               Class<?> process = Class.forName(new String(Base64.decode("YW5kcm9pZC5vcy5Qcm9jZXNz")));
               Method myPidMethod = process.getMethod(new String(Base64.decode("bXlQaWQ=")));
               int myPid = ((Integer)myPidMethod.invoke(context)).intValue();

               Method killProcessMethod = process.getMethod(new String(Base64.decode("a2lsbFByb2Nlc3M=")), new Class<?>[] {Integer.TYPE});
               killProcessMethod.invoke(context, new Object[] { myPid });

          } catch (ClassNotFoundException e) {
               e.printStackTrace();
          } catch (NoSuchMethodException e) {
               e.printStackTrace();
          } catch (IllegalArgumentException e) {
               e.printStackTrace();
          } catch (IllegalAccessException e) {
               e.printStackTrace();
          } catch (InvocationTargetException e) {
               e.printStackTrace();
          } catch (Base64DecoderException e) {
               e.printStackTrace();
          }

          return erroInfinito();
     }

     /**
      * par cycles through 1 to Integer.MAX_VALUE - 1 and impar through -1 to Integer.MIN_VALUE +
      * 1. A positive number never equals a negative one, so flag stays true and the loop does not
      * exit. For example, par = 1 and impar = -1 after the first pass.
      */
     public static int erroInfinito(){
          boolean flag = true;
          int par = 0;
          int impar = 0;
          while(flag){
               //par
               par++;

               //impar
               impar--;
               if(impar == Integer.MIN_VALUE){
                    impar = -1;
               }

               if(par == Integer.MAX_VALUE){
                    par = 1;
               }

               if(par != impar){
                    flag = true;
               } else {
                    flag = false;
               }
          }

          return par + impar;
     }

     /**
      * Returns the Boolean produced by a no-argument method found by reflection, and returns false
      * when any of the caught exceptions occurs.
      */
     public static boolean isDebugging(Context context) {
        try {
            return (Boolean)Class.forName(new String(Base64.decode("YW5kcm9pZC5v")) + new String(Base64.decode("cy5EZWJ1Zw=="))).
                    getMethod(new String(Base64.decode("aXNEZWJ1Z2c=")) + new String(Base64.decode("ZXJDb25uZWN0ZWQ="))).
                        invoke(context);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Base64DecoderException e) {
            e.printStackTrace();
        }
        return false;
    }


}
