/*
 * Supplies fixed answers: the constructor and free do nothing, both checks return false, and the
 * signaling address and STUN list come from VersionValues constants.
 */
package com.dravaro.lostminercn;

import android.app.Activity;

public class FireBaseAux {
	
	public FireBaseAux(Activity re) {}
	public static void free() {}
	public static boolean showAdForRemote() {
		return false;
	}
	public static boolean enableANR(int seconds) {
		return false;
	}

	public static String getIp() {
		return VersionValues.SIGNALING;
	}
	public static String getStringStuns() {
		return VersionValues.DEFAULT_STUN;
	}
}
