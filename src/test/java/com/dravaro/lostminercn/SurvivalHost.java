/*
 * Gives survival tests held keyboard keys. press and release each send one key event straight to
 * the activity in ClassContainer.main, so a key stays down across frames until it is released.
 */
package com.dravaro.lostminercn;

import android.os.SystemClock;
import android.view.KeyEvent;
import com.dravaro.lostminercn.utils.ClassContainer;

/**
 * A survival world to play in, with keyboard keys held down and let go as a player does (the
 * game's keys: D and A walk, W is up, SPACE jumps, SHIFT is button A, which uses the item in the
 * hand), in a calm world (see GameHost.calm).
 */
abstract class SurvivalHost extends GameHost {

	static final int BUTTON_A = KeyEvent.KEYCODE_SHIFT_LEFT;

	void newWorld() throws Exception {
		// The name and seed are fixed, and false makes it a survival world.
		newWorld("MUNDO", "SEMENTE", false);
		calm();
	}

	void press(int code) {
		keyEvent(KeyEvent.ACTION_DOWN, code);
	}

	void release(int code) {
		keyEvent(KeyEvent.ACTION_UP, code);
	}

	/** Presses button A for a few frames, as a tap. */
	void buttonA() throws InterruptedException {
		press(BUTTON_A);
		waitFrames(4);
		release(BUTTON_A);
		waitFrames(4);
	}

	private static void keyEvent(int action, int code) {
		// The down time and the event time are the same uptime, so each event counts as starting
		// now.
		long t = SystemClock.uptimeMillis();
		ClassContainer.main.dispatchKeyEvent(StartHost.keyEvent(t, t, action, code));
	}
}
