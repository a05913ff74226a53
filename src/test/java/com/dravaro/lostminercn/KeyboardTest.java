/*
 * One test in a new world checks that keys do what the touch buttons do: W held with button A
 * feeds a pig, and letting go of space in the air turns the jetpack off.
 */
package com.dravaro.lostminercn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.KeyEvent;
import com.dravaro.lostminercn.game.ObjetoPlayer;
import com.dravaro.lostminercn.globalvalues.MobsValues;
import org.junit.Test;

/** Keyboard keys held and let go do what the touch buttons do (one world: the game starts once a JVM). */
public class KeyboardTest extends InventoryHost {

	private static final int JETPACK = 295, LOVE_POTION = 456;

	/**
	 * Up held with button A feeds the animal beside the player, one potion a press; letting go of
	 * jump in the air stops the jetpack, as lifting the finger from B does.
	 */
	@Test
	public void upWithButtonAFeedsAndLettingGoOfJumpStopsTheJetpack() throws Exception {
		newWorld();
		// Two potions, so one is still left in the box after the feed, which the assertion counts.
		give(LOVE_POTION, false, 2, -1);
		tap(boxXY(box(LOVE_POTION)));
		letLooseHere(MobsValues.PORCO);
		waitFor("the pig beside the player", 100, () -> renderer().animal_mob_aux != null);
		useHere();
		assertEquals("one potion fed", 1, gui1().quant_box[box(LOVE_POTION) - 1]);

		wear(JETPACK, 500);
		ObjetoPlayer player = renderer().player;
		waitFor("the jetpack worn", 100, () -> player.tem_jetpack);
		// The first space press only jumps. Its release and five frames let the second press, made
		// in the air, start the jetpack, and letting go of that press must stop the jetpack within
		// three frames.
		press(KeyEvent.KEYCODE_SPACE);
		waitFor("the jump", 60, () -> !player.no_chao);
		release(KeyEvent.KEYCODE_SPACE);
		waitFrames(5);
		press(KeyEvent.KEYCODE_SPACE);
		waitFor("the jetpack on", 200, () -> player.jetpack_on);
		release(KeyEvent.KEYCODE_SPACE);
		waitFrames(3);
		assertFalse("the jetpack off", player.jetpack_on);
	}
}
