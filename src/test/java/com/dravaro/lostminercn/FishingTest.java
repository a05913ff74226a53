package com.dravaro.lostminercn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.objs.Anzol;
import org.junit.Test;

/**
 * Digs a pond beside the player, fills it from bucket 326, and fishes it with rod 318 through the
 * player's Anzol. The cast is repeated up to three times until the hook reports a bite. Presses
 * then drive the fishing game while nicepescando is set, and the catch is counted over the PEIXES
 * ids.
 */
public class FishingTest extends NatureHost {

	/**
	 * Item ids counted as fish; exactly one of them must be caught.
	 */
	private static final int[] PEIXES = {321, 524, 526, 528, 529};

	/**
	 * A pond filled from a water bucket beside the player settles still; the rod cast into it
	 * gets a bite, the player pulls the line in the fishing game and lands a fish.
	 */
	@Test
	public void rodCatchesFishInPond() throws Exception {
		enterWorld();
		int[] p = pos();
		// a pond three cells wide and two deep at the foot of the player's ground
		int i = p[0] + 1, j = p[1] + 1;
		pauseMenu();
		for (int h = 0; h <= 1; h++) {
			// Walls the pond's side nearest the player, at column j - 1, over two rows.
			AllChunks.setBlock(BlocosTipos.PEDRA, i, j - 1, h, true);
			AllChunks.setBlock(BlocosTipos.PEDRA, i + 1, j - 1, h, true);
			for (int r = i - 3; r <= i + 2; r++) {
				for (int c = j; c <= j + 3; c++) {
					// Stone goes on the bottom row i + 2, and on the far column j + 3 from row i
					// down; every other cell of rows i - 3 to i + 2 is emptied.
					boolean pedra = r == i + 2 || c == j + 3 && r >= i;
					AllChunks.setBlock(pedra ? BlocosTipos.PEDRA : 0, r, c, h, true);
				}
			}
		}
		take(326, 1, false);
		tapCell(i, j);
		// Fishing starts only after the water shows these exact values at both cells.
		waitFor("the still water", 200, () -> AllChunks.getWater(i, j + 1) == 302 && AllChunks.getWater(i + 1, j + 2) == 315);

		take(318, 1, false);
		Anzol anzol = renderer().player.anzol;
		// cast, and cast again if the hook comes to rest where no fish bites (a bite comes within 12 s)
		for (int lance = 0; lance < 3 && !anzol.fisgou; lance++) {
			// A line still out from an earlier cast is reeled in first, and 20 frames pass before
			// casting again.
			if (renderer().player.pescando) {
				press();
				waitFor("the line in", 100, () -> !renderer().player.pescando);
				waitFrames(20);
			}
			action();
			waitFor("the hook in the pond", 200, () -> anzol.na_agua);
			// Waits up to 1000 frames for a bite; a miss does not fail, the loop simply casts
			// again.
			within(1000, () -> anzol.fisgou);
		}
		assertTrue(anzol.fisgou);
		// The press after a bite starts the fishing game.
		press();
		assertTrue(renderer().player.nicepescando);
		// the fishing game: each press pulls the line one step, which slips back now and then
		for (int k = 0; k < 100 && renderer().player.nicepescando; k++) {
			press();
		}
		int peixes = 0;
		for (int f : PEIXES) {
			peixes += count(f, false);
		}
		assertEquals(1, peixes);
		// After the catch the hook is no longer visible.
		assertTrue(!anzol.visivel);
	}
}
