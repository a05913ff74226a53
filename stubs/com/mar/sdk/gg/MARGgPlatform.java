// Stand-in for the MAR ad and platform SDK, an ad service that is not rebuilt here: it never has
// a video or an interstitial ready and shows no banner.
package com.mar.sdk.gg;

public class MARGgPlatform {

	private static final MARGgPlatform instance = new MARGgPlatform();

	public static MARGgPlatform getInstance() {
		return instance;
	}

	public boolean getVideoFlag() {
		return false;
	}

	public boolean getIntersFlag() {
		return false;
	}

	public void showVideo() {
	}

	public void showInters() {
	}

	public void showBanner(int position) {
	}

	public void hideBanner() {
	}
}
