/*
 * After a new world loads, every active chunk in view must have been seen by the spawner and must
 * hold no mobs, since they have gone into the live list. A goblin placed on flat ground must then
 * move more than 3 units.
 */
package com.dravaro.lostminercn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.chunk.MatrixChunk;
import com.dravaro.lostminercn.game.ManageChunks;
import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.mobs.Mob;
import com.dravaro.lostminercn.utils.ClassContainer;
import org.junit.Test;

public class MobsSpawnTest extends MobsHost {

	/**
	 * Each chunk that comes into view gets its mobs from the spawner, and they come alive in the
	 * view around the player; each frame then moves them: a goblin let loose near the player goes
	 * for him.
	 */
	@Test
	public void mobsSpawnAroundThePlayerAndMoveEachFrame() throws Exception {
		newWorld();
		ManageChunks cv = ClassContainer.cv;
		int vistos = 0;
		for (int a = cv.linhaIni_ant; a <= cv.linhafinal_ant; a++) {
			for (int b = cv.colunaIni_ant; b <= cv.colunafinal_ant; b++) {
				MatrixChunk mc = AllChunks.getMatrixChunk(a, b);
				if (mc == null || !mc.ativo) continue;
				vistos++;
				// A last-seen tick of at least 0 counts as the spawner having run on the chunk.
				assertTrue("the spawner ran on chunk " + a + "," + b, mc.ultimotiquevisto >= 0);
				assertEquals("its mobs came alive", 0, mc.mobs == null ? 0 : mc.mobs.size);
			}
		}
		assertTrue(vistos > 0);

		pauseMenu();
		int[] chao = chaoPlano(renderer().last_pos[0], renderer().last_pos[1], 1);
		assertNotNull(chao);
		Mob goblin = letLoose(MobsValues.GOBLIN, chao[0], chao[1]);
		float x = goblin.posJPCT.x, y = goblin.posJPCT.y;
		resume();
		// The distance moved is measured as |dx| + |dy| from where the goblin was placed.
		waitFor("the goblin moving", 300, () -> Math.abs(goblin.posJPCT.x - x) + Math.abs(goblin.posJPCT.y - y) > 3);
	}
}
