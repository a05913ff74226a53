package com.dravaro.lostminercn;

import static org.junit.Assert.assertEquals;

import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import org.junit.Test;

/**
 * Builds three columns right of the player: a stone floor, leaves on both layers of the first two,
 * and empty cells above. It then lights the first leaves with item 516 and follows the fire. Each
 * wait reads the block type of one layer with getBlockTipoSEMPRECONCEITO. The final check shows
 * that the stone under the fire is untouched.
 */
public class FireTest extends NatureHost {

	/**
	 * The fire starter sets a hedge of leaves beside the player alight: the fire burns the leaves
	 * away, front and back, spreads to the next leaves and dies out when nothing is left to burn.
	 */
	@Test
	public void fireBurnsSpreadsAndEnds() throws Exception {
		enterWorld();
		int[] p = pos();
		int i = p[0], j = p[1] + 1;
		pauseMenu();
		// The third column is left empty, so the hedge has an end where the fire runs out of fuel.
		for (int c = j; c <= j + 2; c++) {
			for (int h = 0; h <= 1; h++) {
				AllChunks.setBlock(BlocosTipos.PEDRA, i + 1, c, h, true);
				AllChunks.setBlock(c < j + 2 ? BlocosTipos.BLOCO_FOLHA : 0, i, c, h, true);
				AllChunks.setBlock(0, i - 1, c, h, true);
			}
		}
		take(516, 1, false);
		tapCell(i, j);
		// fires.temalgum is read as a flag that some fire burns; it must turn true here and false
		// at the end.
		waitFor("the fire", 50, () -> renderer().fires.temalgum);
		// Layer 1 of the lit cell burns first; the next wait needs layer 0 as well, plus both
		// layers of the next column.
		waitFor("the leaves to burn", 600, () -> AllChunks.getBlockTipoSEMPRECONCEITO(i, j, 1) == 0);
		waitFor("the fire to spread and burn the hedge", 1500, () -> AllChunks.getBlockTipoSEMPRECONCEITO(i, j, 0) == 0
				&& AllChunks.getBlockTipoSEMPRECONCEITO(i, j + 1, 1) == 0 && AllChunks.getBlockTipoSEMPRECONCEITO(i, j + 1, 0) == 0);
		waitFor("the fire to end", 300, () -> !renderer().fires.temalgum);
		assertEquals(BlocosTipos.PEDRA, AllChunks.getBlockTipoSEMPRECONCEITO(i + 1, j, 1));
	}
}
