/*
 * Offers three buttons for freeing storage. The cache button calls SDManage.deleteCacheLight, the
 * multiplayer button calls SDManage.deleteFiles with true, and clear-all calls it with false. Each
 * button disables itself after one use, and clear-all disables all three. Back or any pause
 * finishes the activity.
 */
package com.dravaro.lostminercn;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dravaro.lostminercn.utils.SDManage;

public class ManageSpaceActivity extends Activity {
	private Button button_cache;
	private Button button_multiplayer;
	private Button button_all;
	/**
	 * Holds the activity so the click listeners and exit can reach it.
	 */
	private Activity ativ;
	
	public void exit() {
		ativ.finish();
	}
	
	@Override
	public void onBackPressed() {
		exit();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ativ = this;
		setContentView(R.layout.manage_space_activity);
		
		button_cache = (Button)findViewById(R.id.button_cache);
		button_multiplayer = (Button)findViewById(R.id.button_multiplayer);
		button_all = (Button)findViewById(R.id.clear_all_data);
		
		button_cache.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SDManage.deleteCacheLight(ativ);
				button_cache.setEnabled(false);
			}
		});
		
		button_multiplayer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SDManage.deleteFiles(ativ, true);
				button_multiplayer.setEnabled(false);
			}
		});

		button_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SDManage.deleteFiles(ativ, false);
				// Clear-all also covers what the other two buttons delete, so they are disabled as
				// well.
				button_cache.setEnabled(false);
				button_multiplayer.setEnabled(false);
				button_all.setEnabled(false);
			}
		});
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Because pausing finishes the activity, the screen never resumes with its disabled
		// buttons.
		exit();
	}
}
