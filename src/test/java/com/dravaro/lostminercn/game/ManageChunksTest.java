/*
 * Runs ManageChunks without a renderer. setUp makes the locks, the chunk store, a storage dir for
 * world teste with seed text 4242, and a chunk manager registered in ClassContainer. tearDown
 * releases them. fica moves the player's column and drives posTick until it reports no more work.
 * The first test digs a surface block at column 1000, moves to 1600 so that group is written and
 * unloaded, then returns and expects the hole, the back layer and the block below. The second
 * generates eight groups and checks the bottom rows.
 */
package com.dravaro.lostminercn.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.chunk.MatrixChunk;
import com.dravaro.lostminercn.chunk.MatrixChunkFuncs;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.ChunkValues;
import com.dravaro.lostminercn.utils.AnimPlants;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.Locks;
import com.dravaro.lostminercn.utils.SDManage;
import com.threed.jpct.World;
import java.io.File;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The chunk groups around the player as the game's frame loop keeps them (posTick): a group left
 * behind is saved to its file and leaves memory, and comes back from the file, not regenerated.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageChunksTest {

	private ManageChunks cv;

	@Before
	public void setUp() {
		Locks.init();
		AllChunks.set();
		SDManage.init(null, RuntimeEnvironment.getApplication(), 0, 1);
		long seed = SDManage.createAndSetUniqueDir("teste", "4242", false);
		ManageMobs mm = new ManageMobs();
		ClassContainer.setManageMobs(mm);
		cv = new ManageChunks(null, seed, mm, new AnimPlants(), new World());
		ClassContainer.setManageChunks(cv);
		cv.set(seed, true);
	}

	@After
	public void tearDown() {
		if (cv != null) cv.release();
		AllChunks.release();
	}

	/** The player stands at column j until the groups he needs are in memory. */
	private void fica(int j) throws InterruptedException {
		// The row stays at 10, and j picks the groups that posTick keeps.
		cv.last_i = 10;
		cv.last_j = j;
		long fim = System.currentTimeMillis() + 20000;
		while (cv.posTick() && System.currentTimeMillis() < fim) Thread.sleep(20);
		assertTrue(cv.checkAllReady());
	}

	private int superficie(int j) {
		// Returns the first non-empty layer-1 row from the top, or -1 for an all-empty column.
		for (int i = 0; i < AllChunks.IMAX; i++) if (AllChunks.getBlockTipo(i, j, 1) != 0) return i;
		return -1;
	}

	@Test
	public void grupoDeixadoParaTrasEhSalvoELidoDeVoltaDoArquivo() throws InterruptedException {
		int j = 1000;
		fica(j);
		int s = superficie(j);
		assertTrue(s > 0 && s < ChunkValues.NIVELMAR);
		int abaixo = AllChunks.getBlockTipo(s + 1, j, 1);
		assertNotEquals(0, abaixo);
		// a hole in the surface, on the front layer only
		MatrixChunk mc = AllChunks.getMatrixChunkG(s, j);
		// A cell within a MatrixChunk is indexed by row % 4 and column % 4, so s = 37 at j = 1000
		// gives [1][0]. Layer 0 is kept here to compare after the reload.
		int fundo = mc.chunk[s % 4][j % 4][0];
		assertTrue(MatrixChunkFuncs.removeBlock(mc, s % 4, j % 4, 1));
		// g is the group that holds column 1000, the one whose file is checked below.
		int g = j / ChunkValues.J_PER_GRUPOCHUNK;

		// Standing at column 1600 unloads group g, so its blocks read as null until the file is
		// read back.
		fica(1600);
		assertNull(AllChunks.getMatrixChunkG(s, j));
		assertFalse(cv.isChunkReadyInMemory(g));
		assertTrue(new File(SDManage.getFileDir(g + ".dat")).exists());

		fica(j);
		assertEquals(0, AllChunks.getBlockTipo(s, j, 1));
		assertEquals(fundo, AllChunks.getBlockTipo(s, j, 0));
		assertEquals(abaixo, AllChunks.getBlockTipo(s + 1, j, 1));
	}

	/** The bottom rows of a new world are bedrock all along, caves or not. */
	@Test
	public void fundoDoMundoEhBedrock() {
		// Eight groups are generated directly, with no frame loop, and all their columns are then
		// scanned.
		for (int g = 0; g < 8; g++) cv.gn.geraGrupo(g);
		for (int j = 0; j < 8 * ChunkValues.J_PER_GRUPOCHUNK; j++) {
			for (int i = AllChunks.IMAX - 3; i < AllChunks.IMAX; i++) {
				assertEquals(BlocosTipos.BEDROCK, AllChunks.getBlockTipo(i, j, 1));
			}
		}
	}
}
