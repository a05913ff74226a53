/*
 * Touch and clock helpers for the world-changing tests. take pauses, feeds items through the
 * renderer's pickup path, resumes, and taps the hotbar box that got them. press sends raw touch
 * events a frame apart, and passHours moves back the day cycle's base on the wall clock. The
 * hotbar's layout comes from gui1's private fields, read by name.
 */
package com.dravaro.lostminercn;

import android.os.SystemClock;
import android.view.MotionEvent;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.OtherTipos;

/**
 * The player's hands for the world-changing jobs: items come into the hotbar as a pickup brings
 * them, a slot is chosen by tapping it, a cell of the cursor grid by tapping it where it shows
 * (cells under the stick, bottom left, or the buttons, bottom right, can't be reached), and the
 * game's clock can be moved on.
 */
abstract class NatureHost extends BlockHost {

	int[] pos() {
		return renderer().last_pos.clone();
	}

	/**
	 * Puts items in the player's inventory as picking them up does (the hotbar first) and selects
	 * the hotbar slot that holds them. The world is paused (if it is not yet) while the items change
	 * hands, and goes on after.
	 */
	void take(int id, int quant, boolean block) throws InterruptedException {
		// pauseMenu runs only when the world is not paused yet, but resume always runs, so take
		// leaves the world running.
		if (!renderer().pause) {
			pauseMenu();
		}
		int[] p = pos();
		// a tool comes new, with all its uses, as the shop gives it
		int uses = block ? -1 : OtherTipos.maxGastavel(id, false);
		renderer().joga_invetario(id, quant, block, false, false, uses, p[0], p[1], 0, 0, null, null, false);
		resume();
		selectItem(id, block);
	}

	/** Taps the hotbar slot that holds the item. */
	void selectItem(int id, boolean block) throws InterruptedException {
		for (int s = 0; s < 4; s++) {
			// Both the id and the block flag must match, since one id can be held as a block or as
			// an item.
			if (renderer().gui1.item_box[s] == id && renderer().gui1.is_block_box[s] == block) {
				Object gui = renderer().gui1;
				// Box s+1 spans from YIni (for the first box) or the end of button s down to the
				// end of button s+1, and the tap goes to its centre; for s = 2 that is from
				// Yfinal_botao2 to Yfinal_botao3.
				int top = s == 0 ? (int) get(gui, "YIni") : (int) get(gui, "Yfinal_botao" + s);
				int bottom = (int) get(gui, "Yfinal_botao" + (s + 1));
				tap((int) get(gui, "boxX_ini") + (int) get(gui, "destWHBoxes") / 2f, (top + bottom) / 2f);
				int slot = s + 1;
				// Waits until the selection follows the tap.
				waitFor("slot " + slot, 50, () -> renderer().gui1.selected == slot);
				return;
			}
		}
		// Fails the test when no hotbar box holds the item.
		throw new AssertionError("item " + id + " is not in the hotbar");
	}

	/** A tap on button 1 (dig / use). */
	void action() throws InterruptedException {
		float[] b = button1();
		tap(b[0], b[1]);
	}

	/** A quick press of button 1: down for one frame, up for one (as fast as a thumb taps). */
	void press() throws InterruptedException {
		float[] b = button1();
		// t is taken once, and both events carry it.
		long t = SystemClock.uptimeMillis();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			touch(t, action, b[0], b[1]);
			waitFrames(1);
		}
	}

	/** Lets game hours go by: the day cycle counts them from the wall clock at its next frame. */
	void passHours(int hours) throws InterruptedException {
		long before = renderer().daycycle.tiques;
		// Moving dtaux back by the hours in milliseconds makes the next frame see that much time
		// gone; 2 hours subtract 2 * SEGUNDOS_POR_HORA * 1000, and the 1000L keeps the product a
		// long.
		renderer().daycycle.dtaux -= hours * GameConfigs.SEGUNDOS_POR_HORA * 1000L;
		// The wait ends once tiques has grown by at least the number of hours asked.
		waitFor(hours + " hours", 100, () -> renderer().daycycle.tiques >= before + hours);
	}
}
