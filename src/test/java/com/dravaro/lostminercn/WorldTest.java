/*
 * Makes a world and digs one block in the ground under the player with the game's destroiSimples.
 * It saves and leaves, then loads the world again from the list. The player's position, the hole
 * and the untouched block under it must all come back as left.
 */
package com.dravaro.lostminercn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.utils.ClassContainer;
import org.junit.Test;

public class WorldTest extends GameHost {

	/** A new world made through the menus is saved on leaving and comes back as it was left. */
	@Test
	public void createLeaveAndLoad() throws Exception {
		toMainMenu();
		toWorldList();
		createWorld("MUNDO", "MUNDO", false);
		calm();
		// Cloned so that later changes to last_pos cannot alter the expected position.
		int[] pos = renderer().last_pos.clone();
		// a block in the ground under the player (not the one he stands on), and the one below it
		int i = pos[0] + 3, j = pos[1];
		// Starts three rows down to skip the block he stands on, and stops at the first solid one
		// or 20 rows down.
		while (AllChunks.getBlockTipoSEMPRECONCEITO(i, j, 1) == 0 && i < pos[0] + 20) {
			i++;
		}
		int below = AllChunks.getBlockTipoSEMPRECONCEITO(i + 1, j, 1);
		assertNotEquals(0, AllChunks.getBlockTipoSEMPRECONCEITO(i, j, 1));
		pauseMenu();
		ClassContainer.cv.destroiSimples(i, j, 1, false, false, false);
		saveAndLeave();

		toWorldList();
		assertEquals("MUNDO", get(menus().screen2, "level_name"));
		loadWorld();
		assertArrayEquals(pos, renderer().last_pos);
		assertEquals(0, AllChunks.getBlockTipoSEMPRECONCEITO(i, j, 1));
		assertEquals(below, AllChunks.getBlockTipoSEMPRECONCEITO(i + 1, j, 1));
	}
}
