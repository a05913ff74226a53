// Stand-in for the MAR ad and platform SDK, an ad and sign-in service that is not rebuilt here:
// init always succeeds, nobody is ever signed in, and the exit dialog is answered as a player
// who confirms leaving.
package com.mar.sdk.platform;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MARPlatform {

	public static final int CODE_INIT_SUCCESS = 1;
	public static final int CODE_LOGIN_FAIL = 5;

	private static final MARPlatform instance = new MARPlatform();

	private MARInitListener listener;

	public static MARPlatform getInstance() {
		return instance;
	}

	public void init(Activity activity, MARInitListener listener) {
		this.listener = listener;
		listener.onInitResult(CODE_INIT_SUCCESS, "init success");
	}

	/** Sign-in is not to be had here: the login always fails. */
	public void login(Activity activity) {
		if (listener != null) {
			listener.onLoginResult(CODE_LOGIN_FAIL, null);
		}
	}

	public boolean isSupportExit() {
		return false;
	}

	/** The player's answer to the exit dialog comes back on the UI thread. */
	public void exitSDK(final MARExitListener exitListener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				exitListener.onGameExit();
			}
		});
	}
}
