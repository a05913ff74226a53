/*
 * From the pause menu, lays a flat strip around the player: layers 0 and 1 of rows i + 1 and i + 2
 * become TERRA1, and row i is cleared for columns j - 3 to j + 4. It then places item 367 at j + 2
 * and at j, and lights the one at j with the action button. Checks follow: the lit one turns into
 * 368 while the far one waits, the first blast clears ground one column away but not three, and
 * the second goes off and clears around j + 2.
 */
package com.dravaro.lostminercn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import org.junit.Test;

public class TntTest extends NatureHost {

	/**
	 * TNT placed where the player stands is lit by the action button and, after its fuse, blows
	 * away the ground around it; a second TNT in its reach goes off with it.
	 */
	@Test
	public void litTntBlowsUpGroundAndNextTnt() throws Exception {
		enterWorld();
		int[] p = pos();
		int i = p[0], j = p[1];
		pauseMenu();
		for (int c = j - 3; c <= j + 4; c++) {
			for (int h = 0; h <= 1; h++) {
				AllChunks.setBlock(BlocosTipos.TERRA1, i + 1, c, h, true);
				AllChunks.setBlock(BlocosTipos.TERRA1, i + 2, c, h, true);
				AllChunks.setBlock(0, i, c, h, true);
			}
		}
		take(367, 2, false);
		// The far one is placed first, so the TNT in the player's own cell is the one action()
		// lights, as the class comment describes.
		tapCell(i, j + 2);
		waitFor("the far tnt", 50, () -> AllChunks.getItem(i, j + 2) == 367);
		tapCell(i, j);
		waitFor("the tnt", 50, () -> AllChunks.getItem(i, j) == 367);

		action();
		waitFor("the fuse", 50, () -> AllChunks.getItem(i, j) == 368);
		// Only the lit TNT has changed. The one at j + 2 is still unlit.
		assertEquals(367, AllChunks.getItem(i, j + 2));
		waitFor("the blast", 400, () -> AllChunks.getItem(i, j) == 0 && AllChunks.getBlockTipoSEMPRECONCEITO(i + 1, j, 1) == 0);
		assertEquals(0, AllChunks.getBlockTipoSEMPRECONCEITO(i + 2, j, 1));
		assertEquals(0, AllChunks.getBlockTipoSEMPRECONCEITO(i + 1, j - 1, 1));
		// Three columns away the ground survives, which bounds the blast's reach.
		assertNotEquals(0, AllChunks.getBlockTipoSEMPRECONCEITO(i + 1, j - 3, 1));
		waitFor("the second blast", 100, () -> AllChunks.getItem(i, j + 2) == 0
				&& AllChunks.getBlockTipoSEMPRECONCEITO(i + 1, j + 3, 1) == 0);
		assertEquals(0, AllChunks.getBlockTipoSEMPRECONCEITO(i + 2, j + 2, 1));
	}
}
