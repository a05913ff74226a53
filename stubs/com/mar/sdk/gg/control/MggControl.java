// Stand-in for the MAR ad and platform SDK's ad control: no ad settings are ever fetched.
package com.mar.sdk.gg.control;

public class MggControl {

	private static final MggControl instance = new MggControl();

	public static MggControl getInstance() {
		return instance;
	}

	public boolean getFreeFlag() {
		return false;
	}

	public void reqAdControlInfo() {
	}
}
