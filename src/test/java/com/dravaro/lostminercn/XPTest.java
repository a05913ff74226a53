/*
 * Makes a survival world and, while paused, adds a slime in the column beside the player. It
 * presses D for two frames, then taps button A until the slime dies, at most 20 times. Once the XP
 * bar settles, XPAtual must have grown by exactly the slime's XP.
 */
package com.dravaro.lostminercn;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import com.dravaro.lostminercn.game.ManejaXP;
import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.mobs.Mob;
import com.dravaro.lostminercn.utils.ClassContainer;
import org.junit.Test;

public class XPTest extends SurvivalHost {

	/** The player hits a slime beside him with button A until it dies, and gains its XP. */
	@Test
	public void killingAMobGivesXP() throws Exception {
		newWorld();
		int xp = ManejaXP.XPAtual;
		int i = renderer().last_pos[0], j = renderer().last_pos[1];
		Mob[] slime = new Mob[1];
		paused(() -> slime[0] = ClassContainer.mm.addMobVisivel(6, MobsValues.SLIME, i, j + 1, 1,
				renderer().daycycle.tiques, renderer().daycycle.tiques, 0, 0, 0, 0, 0, null));
		press(KeyEvent.KEYCODE_D);
		waitFrames(2);
		release(KeyEvent.KEYCODE_D);
		// The cap of 20 taps ends the loop even if no hit lands. The waitFor after it then fails.
		for (int k = 0; k < 20 && !slime[0].morto; k++) {
			buttonA();
		}
		waitFor("the slime to die", 10, () -> slime[0].morto);
		waitFor("the XP bar", 300, () -> !ManejaXP.mexeuPontos);
		assertEquals(xp + MobsValues.getXP(MobsValues.SLIME), ManejaXP.XPAtual);
	}
}
