/*
 * Checks what a held object may be tapped onto, in a world entered through NatureHost. Two cells
 * beside the player are cleared, and a rubber tree is grown on the right one from SERINGUEIRA with
 * a day passed. TNT and BICA are then tapped at cells, and AllChunks.getItem shows whether
 * anything landed there.
 */
package com.dravaro.lostminercn;

import static org.junit.Assert.assertFalse;

import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.chunk.MatrixChunkFuncs;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.Plantas;
import org.junit.Test;

public class ObjectPlaceTest extends NatureHost {

	static final int TNT = 367, BICA = 350, SERINGUEIRA = 35;

	/**
	 * A TNT tapped onto the ground under the player stays in hand; a latex tap tapped onto a bare
	 * cell stays in hand too, and goes onto a rubber tree grown from a sapling.
	 */
	@Test
	public void objectsGoOnlyIntoFreeCellsAndTheTapOnlyOnARubberTree() throws Exception {
		enterWorld();
		int[] p = pos();
		int i = p[0], j = p[1], left = j - 1, right = j + 1;
		pauseMenu();
		// Both layers, 0 and 1 (the fourth argument), are emptied at each side cell. The
		// right-hand cell also gets grass under it, where the sapling is then planted.
		for (int h = 0; h <= 1; h++) {
			AllChunks.setBlock(BlocosTipos.GRAMA, i + 1, right, h, true);
			AllChunks.setBlock(0, i, right, h, true);
			AllChunks.setBlock(0, i, left, h, true);
		}
		take(SERINGUEIRA, 1, false);
		tapCell(i, right);
		waitFor("the sapling", 50, () -> MatrixChunkFuncs.getPlant(i, right) == Plantas.FORESTSAPLING1);
		passHours(24);
		waitFor("the rubber tree", 50, () -> Plantas.arvorederubber(MatrixChunkFuncs.getPlant(i, right)));

		take(TNT, 1, false);
		tapCell(i + 1, j);
		assertFalse("no tnt inside the ground", within(30, () -> AllChunks.getItem(i + 1, j) != 0));
		take(BICA, 1, false);
		tapCell(i, left);
		assertFalse("no tap on a bare cell", within(30, () -> AllChunks.getItem(i, left) != 0));
		tapCell(i, right);
		waitFor("the tap on the tree", 30, () -> AllChunks.getItem(i, right) != 0 && count(BICA, false) == 0);
	}
}
