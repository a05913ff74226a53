/*
 * Holds compile-time build switches, the signaling and STUN addresses, and two texture loaders.
 * Each loader opens its raw resource again and builds a new Texture, so a caller that wants one
 * shared texture must keep the result itself.
 */
package com.dravaro.lostminercn;

import android.content.res.Resources;

import com.threed.jpct.Texture;

/**
 * Values of this build (CN). setToCNAleternative 0 is the plain CN variant. Remote games are off,
 * and the signaling server and STUN address point at this machine.
 */
public class VersionValues {

	/**
	 * These flags are static final constants, so the Java compiler inlines them and can drop any
	 * branch that tests them.
	 */
	public static final boolean setToCN = true;
	public static final int setToCNAleternative = 0;
	public static final boolean REMOTE_ON = false;

	/** Signaling host, as InetAddress.getByName takes it. */
	public static String SIGNALING = "127.0.0.1";
	/** STUN servers, as StaticValues.getStunList takes them. */
	public static String DEFAULT_STUN = "stun:127.0.0.1:3478";

	/**
	 * CN title (512x128 used), read from the raw resources each call.
	 */
	public static Texture getCNTile(Resources res) {
		return new Texture(res.openRawResource(R.raw.titlecn), true);
	}

	/**
	 * CN menu background (256x128 used), read from the raw resources each call.
	 */
	public static Texture getCNFundo(Resources res) {
		return new Texture(res.openRawResource(R.raw.fundocn), true);
	}
}
