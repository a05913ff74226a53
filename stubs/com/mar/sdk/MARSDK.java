// Stand-in for the MAR ad and platform SDK, an ad and sign-in service that is not rebuilt here:
// it keeps no session and forwards no lifecycle event anywhere.
package com.mar.sdk;

import android.content.Intent;

public class MARSDK {

	private static final MARSDK instance = new MARSDK();

	public static MARSDK getInstance() {
		return instance;
	}

	/** No game type is configured. */
	public int getGameType() {
		return 0;
	}

	public void onStart() {
	}

	public void onRestart() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
	}
}
