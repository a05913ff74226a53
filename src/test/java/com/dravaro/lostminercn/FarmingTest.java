package com.dravaro.lostminercn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.chunk.MatrixChunkFuncs;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.Plantas;
import com.dravaro.lostminercn.utils.ClassContainer;
import org.junit.Test;

/**
 * Builds a small plot in the columns left and right of the player, places farmland, water, a seed
 * and a sapling by taps, and checks their growth against game hours. The left column gets a dirt
 * hole next to a stone-walled empty cell that receives water; the right column gets grass. Growth
 * is read through getPlant. After 23 hours the sapling is unchanged and the carrot is at CENOURA1;
 * one more hour makes a tree, and ten more bring the carrots to CENOURA2. The tree is cut with
 * item 112 in hand by holding button 1.
 */
public class FarmingTest extends NatureHost {

	/**
	 * Farmland placed by a water hole takes the water; a carrot seed sown on it and an oak sapling
	 * planted on grass, all by taps beside the player, grow as game hours go by; the grown tree cut
	 * down with an axe gives its wood.
	 */
	@Test
	public void sownAndPlantedGrowAndTreeIsCut() throws Exception {
		enterWorld();
		int[] p = pos();
		int i = p[0], left = p[1] - 1, right = p[1] + 1;
		pauseMenu();
		// a hole for the farmland with a water hole beside it, grass on the other side
		for (int h = 0; h <= 1; h++) {
			// h runs over both layers: layer 0 of the farmland cell gets TERRA1 and layer 1 is
			// cleared, while the right column gets grass on both.
			AllChunks.setBlock(h == 0 ? BlocosTipos.TERRA1 : 0, i + 1, left, h, true);
			AllChunks.setBlock(BlocosTipos.GRAMA, i + 1, right, h, true);
			AllChunks.setBlock(0, i, left, h, true);
			AllChunks.setBlock(0, i, right, h, true);
			// This empty cell, left of the farmland, receives the water; the stone below it and to
			// its left holds it in.
			AllChunks.setBlock(0, i + 1, left - 1, h, true);
			AllChunks.setBlock(BlocosTipos.PEDRA, i + 2, left - 1, h, true);
			AllChunks.setBlock(BlocosTipos.PEDRA, i + 1, left - 2, h, true);
		}
		take(BlocosTipos.FARMLAND, 1, true);
		tapCell(i + 1, left);
		waitFor("the farmland", 50, () -> front(i + 1, left) == BlocosTipos.FARMLAND);
		pauseMenu();
		// The water source is added while paused, with the value -1000 that a poured water source
		// has in FluidTest.
		ClassContainer.cv.addAguaEspecial(i + 1, left - 1, -1000);

		take(96, 1, false);
		// Gives the water up to 1000 frames to reach the farmland and turn it into FARMLANDH.
		waitFor("the farmland to take the water", 1000, () -> front(i + 1, left) == BlocosTipos.FARMLANDH);
		tapCell(i, left);
		waitFor("the seed", 50, () -> MatrixChunkFuncs.getPlant(i, left) == Plantas.CENOURA0);
		take(8, 1, false);
		tapCell(i, right);
		waitFor("the sapling", 50, () -> MatrixChunkFuncs.getPlant(i, right) == Plantas.INGAMESAPLING1);
		// Only one of each item was taken, so sowing and planting must each have used it up.
		assertEquals(0, count(96, false) + count(8, false));
		// The sapling also has a plant object; after growth its tipo must match the grown plant.
		assertNotNull(ClassContainer.cv.getPlant(null, i, right, false, false));

		passHours(23);
		// Ten frames let any growth due at hour 23 show before the checks.
		waitFrames(10);
		assertEquals(Plantas.INGAMESAPLING1, MatrixChunkFuncs.getPlant(i, right));
		assertEquals(Plantas.CENOURA1, MatrixChunkFuncs.getPlant(i, left));
		passHours(1);
		// The test uses avisaCurupira to tell that the plant has grown into a tree.
		waitFor("the tree", 50, () -> Plantas.avisaCurupira(MatrixChunkFuncs.getPlant(i, right)));
		assertEquals(MatrixChunkFuncs.getPlant(i, right), ClassContainer.cv.getPlant(null, i, right, false, false).tipo);

		take(112, 1, false);
		// Holds until the plant is gone or 600 frames pass; if it fails, the message reports the
		// position, the facing and death.
		hold(() -> MatrixChunkFuncs.getPlant(i, right) == 0, 600, button1());
		assertEquals("player at " + java.util.Arrays.toString(pos()) + " facing " + renderer().player.qualdirecao
				+ (renderer().player.morreu ? ", dead" : ""), 0, MatrixChunkFuncs.getPlant(i, right));
		// The cut tree must give at least two raw wood blocks.
		assertTrue(count(BlocosTipos.BLOCO_MADEIRA_CRU, true) >= 2);
		passHours(10);
		waitFor("the carrots", 50, () -> MatrixChunkFuncs.getPlant(i, left) == Plantas.CENOURA2);
	}
}
