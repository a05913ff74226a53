/*
 * Checks ManejaXP's static rules. Each case starts from init with a given point count. tearDown
 * restores survival mode and zero points, because this state is static and outlives the test.
 */
package com.dravaro.lostminercn.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of experience: levels from points, and what a death costs. */
@RunWith(RobolectricTestRunner.class)
public class ManejaXPTest {

	@After
	public void tearDown() {
		MRenderer.CRIATIVO = false;
		ManejaXP.init(0);
	}

	/** Level L starts at 8L² - 8L points; every fourth level gives an extra heart. */
	@Test
	public void levelsFromPoints() {
		// Each row is {points, expected level, extra hearts}. With 8L² - 8L, level 2 starts at 16,
		// level 3 at 48 and level 4 at 96, the first level with a heart. Negative points stay at
		// level 1.
		int[][] casos = {{0, 1, 0}, {15, 1, 0}, {16, 2, 0}, {47, 2, 0}, {48, 3, 0}, {96, 4, 1}, {-5, 1, 0}};
		for (int[] c : casos) {
			ManejaXP.init(c[0]);
			assertEquals(c[1], ManejaXP.levelAtual);
			assertEquals(c[2], ManejaXP.getXPExtrasHearts());
		}
		ManejaXP.init(40);
		// 40 points is level 2, so the next level is 48 - 40 = 8 away.
		assertEquals(48 - 40, ManejaXP.PointsToNextLevel());
	}

	/**
	 * A death keeps 80% of the points less those of level (level / 8 + 2), never below 0, and can
	 * be rolled back once; in creative mode points neither come nor go.
	 */
	@Test
	public void deathPenalty() {
		ManejaXP.init(100);
		ManejaXP.applyDeathPenality();
		ManejaXP.saiu();
		// From 100 points (level 4): 80% is 80, and level 4 / 8 + 2 = 2 starts at 16, so 64
		// remain.
		assertEquals(80 - 16, ManejaXP.XPAtual);
		assertTrue(ManejaXP.temPraRetaurar());
		ManejaXP.rollBackLastDeathPenality();
		ManejaXP.saiu();
		assertEquals(100, ManejaXP.XPAtual);
		assertFalse(ManejaXP.temPraRetaurar());

		ManejaXP.init(10);
		ManejaXP.applyDeathPenality();
		ManejaXP.saiu();
		// From 10 points, 80% is 8, and 8 - 16 would go negative, so the result stops at 0.
		assertEquals(0, ManejaXP.XPAtual);

		MRenderer.CRIATIVO = true;
		ManejaXP.init(50);
		ManejaXP.applyDeathPenality();
		ManejaXP.addPoints(10);
		ManejaXP.saiu();
		// In creative mode neither the death nor the 10 added points change the 50.
		assertEquals(50, ManejaXP.XPAtual);
	}
}
