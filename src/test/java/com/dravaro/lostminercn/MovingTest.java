/*
 * Keys D, A and space move the player in a new world. Walking is checked by the column in last_pos
 * and jumping by the y position; each stop waits for zero horizontal speed on the ground.
 */
package com.dravaro.lostminercn;

import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import com.dravaro.lostminercn.game.ObjetoPlayer;
import org.junit.Test;

public class MovingTest extends SurvivalHost {

	/** The player walks right and back left while the keys are held, and jumps off the ground. */
	@Test
	public void walksAndJumps() throws Exception {
		newWorld();
		ObjetoPlayer player = renderer().player;
		int[] start = renderer().last_pos.clone();

		press(KeyEvent.KEYCODE_D);
		waitFor("the player to walk right", 300, () -> renderer().last_pos[1] >= start[1] + 3);
		release(KeyEvent.KEYCODE_D);
		waitFor("the player to stop", 100, () -> player.v.x == 0 && player.no_chao);
		int right = renderer().last_pos[1];
		// With no key held, thirty frames must leave the column unchanged, so the player does not
		// drift.
		waitFrames(30);
		assertTrue(renderer().last_pos[1] == right);

		press(KeyEvent.KEYCODE_A);
		waitFor("the player to walk back left", 300, () -> renderer().last_pos[1] <= start[1]);
		release(KeyEvent.KEYCODE_A);
		waitFor("the player to stop", 100, () -> player.v.x == 0 && player.no_chao);

		float ground = player.posJPCT.y;
		press(KeyEvent.KEYCODE_SPACE);
		// y gets smaller as the player rises, so being more than 5 below the ground y means he is
		// in the air.
		waitFor("the player to leave the ground", 60, () -> !player.no_chao && player.posJPCT.y < ground - 5);
		release(KeyEvent.KEYCODE_SPACE);
		waitFor("the player to land", 200, () -> player.no_chao);
		// He must land within 1 unit of the height he started from.
		assertTrue(Math.abs(player.posJPCT.y - ground) < 1);
	}
}
