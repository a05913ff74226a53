/*
 * Static hooks for leaderboard events: level reached, time score, aggressive-mob kill, quest done
 * and exit to menu. The bodies shown perform no work, so calls have no effect.
 */
package com.dravaro.lostminercn.playservices;

import android.content.SharedPreferences;

public class LeaderBoardsAux {

	private static String id = "Q2drSXVjbUk5ODhYRUFJUUNR";

	public static void displayNewLB(){


		
		
	}
	
	
	
	public static void init(SharedPreferences prefs){
		
		
		
		
		
	}
	
	
	public static void submitTimeScore(long ntempo)
	{

		

	}

	public static void lvlAtual(int lvl){
		
	
	}

	public static void matouAgressiveMob(){
		

		
	}
	
	public static void completouQuest(){

	}
	
	public static void exitToMenu(){
	}
}
