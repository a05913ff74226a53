package com.dravaro.lostminercn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import org.junit.Test;

/**
 * Builds a stone ledge one row above the player's feet and pours water on it from bucket 326. It
 * takes the water back with the emptied bucket 324, then does the same with lava from bucket 327.
 * Water is read with getWater: the poured source reads -1000 for water and -1001 for lava, and
 * isAgua and isLava test the cells it runs into.
 */
public class FluidTest extends NatureHost {

	/**
	 * A water bucket poured on a ledge beside the player makes a source that runs along it; the
	 * empty bucket takes the water back and what ran off dries up. Lava goes the same way.
	 */
	@Test
	public void bucketPoursAndTakesBack() throws Exception {
		enterWorld();
		int[] p = pos();
		// a ledge one row above the player's feet, walled on his side
		int i = p[0] - 1, j = p[1] + 2;
		pauseMenu();
		for (int h = 0; h <= 1; h++) {
			// Stone at j - 1 keeps the water from running toward the player.
			AllChunks.setBlock(BlocosTipos.PEDRA, i, j - 1, h, true);
			for (int c = j; c <= j + 4; c++) {
				AllChunks.setBlock(BlocosTipos.PEDRA, i + 1, c, h, true);
				AllChunks.setBlock(0, i, c, h, true);
				AllChunks.setBlock(0, i - 1, c, h, true);
			}
		}
		take(326, 1, false);
		tapCell(i, j);
		waitFor("the water", 50, () -> AllChunks.getWater(i, j) == -1000);
		// Pouring leaves one empty bucket, 324.
		assertEquals(1, count(324, false));
		waitFor("the water to run", 200, () -> OtherTipos.isAgua(AllChunks.getWater(i, j + 2)));
		assertTrue(OtherTipos.isAgua(AllChunks.getWater(i, j + 1)));
		// The wall cell stays dry.
		assertEquals(0, AllChunks.getWater(i, j - 1));

		// Tapping the source again with the empty bucket in hand fills it, turning it back into
		// 326.
		tapCell(i, j);
		waitFor("the bucket to fill", 50, () -> count(326, false) == 1);
		assertEquals(0, AllChunks.getWater(i, j));
		// With the source gone, the water that ran off dries up within 300 frames.
		waitFor("the water to dry", 300, () -> AllChunks.getWater(i, j + 1) == 0 && AllChunks.getWater(i, j + 2) == 0);

		// lava runs the same way, slower, and only the iron bucket takes it back
		take(327, 1, false);
		tapCell(i, j);
		waitFor("the lava", 50, () -> AllChunks.getWater(i, j) == -1001);
		waitFor("the lava to run", 300, () -> OtherTipos.isLava(AllChunks.getWater(i, j + 1)));
		// Pouring the lava also left an empty 324; selecting it puts it back in hand.
		selectItem(324, false);
		tapCell(i, j);
		waitFor("the bucket to fill with lava", 50, () -> count(327, false) == 1);
		assertEquals(0, AllChunks.getWater(i, j));
	}
}
