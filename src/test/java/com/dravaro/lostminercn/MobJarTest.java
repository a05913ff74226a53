/*
 * With ObjectsHost's helpers the player holds a jar, catches mobs beside him with up and A, and
 * lets one loose by tapping a free cell. Each step waits on a renderer field rather than on a
 * number of frames.
 */
package com.dravaro.lostminercn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravaro.lostminercn.game.MRenderer;
import com.dravaro.lostminercn.globalvalues.Achievements;
import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.mobs.Mob;
import org.junit.Test;

/** The empty jar takes a mob beside the player that a bottle holds, and the bottle lets it loose. */
public class MobJarTest extends ObjectsHost {

	static final int JARRO = 291, SLIME_NA_GARRAFA = 740;

	/**
	 * Up and a tap with the jar in hand: a chicken (a crate holds it, not a bottle) is picked up
	 * and the jar stays empty; with the chicken gone, a slime goes into the jar and achievement
	 * 121 is done; a tap on a free cell lets the slime loose again and gives the jar back.
	 */
	@Test
	public void theJarCatchesASlimeThatABottleLetsLooseAgain() throws Exception {
		MRenderer r = enterWorld();
		give(JARRO, 1, false);
		takeInHand(JARRO);
		Mob frango = letLooseHere(MobsValues.FRANGO);
		useHere("the chicken picked up", () -> r.animal_mob_carregando == frango);
		// Carrying the chicken leaves the plain jar in hand.
		assertEquals(JARRO, r.gui1.getIdSelected());
		assertFalse(frango.freethis);
		// The chicken is freed while paused, so only the slime is beside the player when the jar
		// is used next.
		paused(() -> frango.freethis = true);

		Mob slime = letLooseHere(MobsValues.SLIME);
		useHere("the slime in the jar", () -> r.gui1.getIdSelected() == SLIME_NA_GARRAFA);
		assertTrue(slime.freethis);
		assertTrue(Achievements.jaFezO(121));
		assertFalse(slimes());

		int i = r.last_pos[0], j = r.last_pos[1];
		// Takes the cell right of the player when front gives 0 there, else the cell on his left.
		int[] livre = front(i, j + 1) == 0 ? new int[] {i, j + 1} : new int[] {i, j - 1};
		tapCell(livre[0], livre[1]);
		waitFor("the slime loose", 60, MobJarTest::slimes);
		// The filled bottle is used up and exactly one empty jar is back.
		assertEquals(0, count(SLIME_NA_GARRAFA, false));
		assertEquals(1, count(JARRO, false));
	}

	private static boolean slimes() {
		return MobsHost.live().stream().anyMatch(m -> m.tipo == MobsValues.SLIME);
	}
}
