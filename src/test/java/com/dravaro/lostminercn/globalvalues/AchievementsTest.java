/*
 * Checks Achievements through its static state. fresh clears ordemExibicao before init, so each
 * test starts from a newly built display order. The tests count achievement 87 up to its target,
 * read furnace prices from Precos while achievement 66 is done again and again, and walk the
 * display list by position until getIconPosOrdem returns -1.
 */
package com.dravaro.lostminercn.globalvalues;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Achievement rules that the game's counters and prices read. */
@RunWith(RobolectricTestRunner.class)
public class AchievementsTest {

	@Before
	public void fresh() {
		Achievements.ordemExibicao.clear();
		Achievements.init();
	}

	/** Quests completed count up to the 20 that the hardest quests ask for. */
	@Test
	public void aCountedAchievementCompletesAtItsCount() {
		// getQ fills the given two-int array: [0] is the count needed and [1] the count done, as
		// the last line of the test reads.
		int[] q = Achievements.getQ(new int[2], 87);
		assertEquals(20, q[0]);
		for (int k = 1; k < 20; k++) {
			Achievements.fezO(87);
		}
		assertFalse(Achievements.jaFezO(87));
		assertEquals(19, Achievements.jaFezOQuant(87));
		// The 20th call completes the achievement. The 21st shows that going past the target still
		// reads 20.
		Achievements.fezO(87);
		Achievements.fezO(87);
		assertTrue(Achievements.jaFezO(87));
		assertEquals(20, Achievements.getQ(q, 87)[1]);
	}

	/** Each furnace brought to the top level raises the upgrade prices, up to the third. */
	@Test
	public void furnaceUpgradesCostMoreForEachFurnaceAtTheTop() {
		// Row k holds the three prices after k furnaces at the top. Each row doubles the previous
		// one, and rows 3 and 4 match because the rise stops at the third.
		int[][] prices = {{8, 16, 32}, {16, 32, 64}, {32, 64, 128}, {64, 128, 256}, {64, 128, 256}};
		for (int done = 0; done < prices.length; done++) {
			int[] now = {Precos.getFornoPrice(0), Precos.getFornoPrice(1), Precos.getFornoPrice(2)};
			assertArrayEquals("after " + done, prices[done], now);
			Achievements.fezO(66);
		}
	}

	/** The list shows every achievement once, each with its own icon, and ends after the last. */
	@Test
	public void theListShowsEachAchievementOnce() {
		Set<Integer> ids = new HashSet<Integer>();
		Set<Integer> icons = new HashSet<Integer>();
		boolean[] done = new boolean[1];
		boolean[] shown = new boolean[1];
		int[] id = new int[1];
		int pos = 0;
		// done, shown and id are one-element arrays that each call fills. A first icon value of -1
		// marks the end, where shown must be false.
		for (int[] icon; (icon = Achievements.getIconPosOrdem(pos, 0, done, shown, id))[0] != -1; pos++) {
			assertTrue(shown[0]);
			assertTrue("id " + id[0], ids.add(id[0]));
			// Both icon coordinates are folded into one number, so a repeat means two achievements
			// share an icon.
			assertTrue("icon of " + id[0], icons.add(icon[0] * 100 + icon[1]));
			assertFalse(Achievements.getName(id[0]).isEmpty());
		}
		// The walk must reach exactly as many positions as ordemExibicao holds.
		assertEquals(Achievements.ordemExibicao.size(), pos);
		assertFalse(shown[0]);
	}
}
