/*
 * Shows a full-screen BugScreen error view sized to the display, and chooses its message by
 * whether the launching intent carried a one-character "oom" extra. Back or pause calls
 * exit(false), which finishes the activity and calls LostMiner.forceClose(0). exit(true) instead
 * relaunches LostMiner in a cleared new task.
 */
package com.dravaro.lostminercn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.dravaro.lostminercn.menus.offgame.androidstuff.BugScreen;

public class BugActivity extends Activity {
	
	/**
	 * Ensures exit(true) starts LostMiner only once, even if called repeatedly.
	 */
	private boolean decidiu = false;
	
	public void exit(boolean do_all) {
		if (do_all) {
			if (!decidiu) {
				decidiu = true;
				Intent it = new Intent(this, LostMiner.class);
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(it);
			}
		} else {
			finish();
			LostMiner.forceClose(0);
		}
	}
	
	@Override
	public void onBackPressed() {
		exit(false);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		boolean foiOOM = false;
		super.onCreate(savedInstanceState);
		Bundle in_bundle = getIntent().getExtras();
		if (in_bundle != null) {
			String extraOom = in_bundle.getString("oom");
			// Example: "1" gives qualMSG 1; a missing extra or one of any other length gives 0.
			foiOOM = (extraOom != null && extraOom.length() == 1);
		}
		DisplayMetrics metrics = new DisplayMetrics();
		
		int screenwidth;
		int screenheight;

		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		screenwidth = metrics.widthPixels;
		screenheight = metrics.heightPixels;
		BugScreen bg = new BugScreen(this);
		bg.load(screenwidth, screenheight);
		bg.qualMSG = foiOOM?1:0;
		bg.invalidate();
		setContentView(bg);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Any pause, including switching away, closes the app instead of leaving this screen in
		// the background.
		exit(false);
	}

}
