// Stand-in for the MAR ad and platform SDK: called when the player confirms leaving the game.
package com.mar.sdk.platform;

public interface MARExitListener {

	void onGameExit();
}
