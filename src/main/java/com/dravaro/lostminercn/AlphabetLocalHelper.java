/*
 * Collects the characters used by the app's string resources that are not in a fixed ASCII set or
 * in AGLFont's PORTUGUESE, SPANISH and RUSSIAN alphabets, and keeps a phrase blocklist used to
 * check text when VersionValues.setToCN is on. createCharsSeq looks up every R.string field,
 * passes each resolved text to addString, and prints the accumulated characters. Blocking only
 * takes effect once initBlockList has filled forbiten; until then isAllowed accepts any text.
 */
package com.dravaro.lostminercn;

import android.app.Activity;

import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ClassePonte;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import raft.glfont.android.AGLFont;

public class AlphabetLocalHelper {
	public static ArrayList<String> forbiten;
	/**
	 * Grows across calls and is never reset, so repeated createCharsSeq runs add only characters
	 * not seen before.
	 */
	private static String myatualstring = "";
	
	private static void addString(String str) {
		int tam = str.length();
		// Example: for "A界界", "A" is skipped as ASCII; the first "界" is appended unless one of the
		// three font alphabets contains it; the second is skipped because it is already in the
		// accumulator.
		for (int i = 0;i<tam;i++) {
			if (!(" abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ`1234567890-=~!@#$%^&*()_+[]{}\\|:;\"'<>,.?/".
					contains("" + str.charAt(i)))) {
				if (!(AGLFont.PORTUGUESE.
						contains("" + str.charAt(i)))) {
					if (!(AGLFont.SPANISH.
							contains("" + str.charAt(i)))) {
						if (!(AGLFont.RUSSIAN.
								contains("" + str.charAt(i)))) {
							if (!myatualstring.contains("" + str.charAt(i)))
								myatualstring+=str.charAt(i);
						}
					}
				}
			}
		}
	}
	
	public static void createCharsSeq(Activity at) {
	    for(Field field: R.string.class.getFields()){
	    	try {
	    		// Maps each field name back to its id. Any exception for one entry, including a
	    		// null text reaching addString, is swallowed and skips only that entry.
	    		int id = at.getResources().getIdentifier(field.getName(), "string", at.getPackageName());
	    		String string = Textos.getString(id);
	    		addString(string);
	    	} catch(Exception other){}
	    }
	    
	    System.out.println(myatualstring);
	}
	
	public static void initBlockList() {
		if (VersionValues.setToCN) {
			// The null check makes repeat calls no-ops. If opening or reading the asset fails, the
			// list stays non-null, possibly empty or partly filled, and is not reloaded.
			if (forbiten == null) {
				forbiten = new ArrayList<String>();
				try {
					InputStream is = ClassContainer.res.getAssets().open("liststrings.txt");
					// The asset is decoded as UTF-16, one blocked phrase per line.
					BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_16)); 
					String line = "";
					// forbiten is published before it is filled, so the lock keeps isAllowed from
					// iterating it while lines are still being added.
					synchronized (forbiten) {
						while ((line = reader.readLine()) != null) {
							forbiten.add(line.toUpperCase());
						}
					}
				    reader.close();
				} catch (Exception e) {
					System.out.println(e.getMessage());
				}
			}
		}
	}
	
	/**
	 * Returns false at the first entry found as a substring of txt. The match is case-sensitive
	 * against the upper-cased entries, and an empty line in the asset would match every text.
	 */
	public static boolean isAllowed(String txt) {
		if (VersionValues.setToCN) {
			if (forbiten != null) {
				synchronized (forbiten) {
					for (String prohibited:forbiten) {
						if (txt.contains(prohibited)) return false;
					}
					return true;
				}
			}
		}
		return true;
	}
	public static void notAllowed() {
		ClassePonte.showtoast("NOT ALLOWED");
	}

}
