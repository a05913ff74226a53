/*
 * Static profiler keyed by slot index: a begin call stores the start time, and an end call adds
 * the elapsed nanoseconds and counts the call. Every 60 end calls it logs the average in
 * milliseconds and resets the slot. Arrays grow on demand, and an end call for a slot that was
 * never begun is out of range.
 */
package com.dravaro.lostminercn.utils;

public class perfMeasure {

	private static int current_size=0;
	private static int[] callCounts=null;
	private static double[] time_aux2=null;	
	private static long[] time_aux=null;
	
	/**
	 * Grows all three arrays to current_size and keeps the existing slots' values.
	 */
	private static void copy(){
		int[] new_callCounts=new int[current_size];
		long[] new_time_aux=new long[current_size];
		double[] new_time_aux2=new double[current_size];
		if(callCounts!=null)
		for (int i = 0; i < callCounts.length; i++) {
			new_callCounts[i] = callCounts[i];
			new_time_aux[i] = time_aux[i];
			new_time_aux2[i] = time_aux2[i];
		
		}
		callCounts=new_callCounts;
		time_aux=new_time_aux;
		time_aux2=new_time_aux2;
	}
	
	public static void measure(int i, String nameops, boolean begin_or_end){
		if(begin_or_end){
			if(i>=current_size){
				current_size=i+1;
				copy();
				callCounts[i] = 0;
				time_aux[i] = 0;
				time_aux2[i] = 0;				
			}						
			time_aux[i]=System.nanoTime();			
		} else {
			time_aux2[i] = time_aux2[i] + (System.nanoTime() - time_aux[i]);
			callCounts[i]++;
			if(callCounts[i]==60){
				// Example: 90,000,000 ns over 60 calls gives 1.5 ms, rounded to two decimals.
				float media=(float) (Math.round(time_aux2[i]/(((double)callCounts[i])*1000000d)*100d)/100d);
				if(nameops==null)
					MLogger.println("PERFORMANCE "+i+" = "+media+" ms");
				else 
					MLogger.println("PERFORMANCE "+nameops+"("+i+") = "+media+" ms");
				callCounts[i] = 0;
				time_aux[i] = 0;
				time_aux2[i] = 0;
					
			}
		}
	}
}
