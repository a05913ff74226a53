/*
 * Makes two worlds with the same seed, one survival and one creative, and compares column j of
 * their terrain, rows 0 to 99 on layer 1. The world list shows DOIS first. One tap on botaoF steps
 * it to UM, and loading UM must clear MRenderer.CRIATIVO.
 */
package com.dravaro.lostminercn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.game.MRenderer;
import org.junit.Test;

public class WorldModeTest extends GameHost {

	/**
	 * The seed and mode chosen on the new world screen: one seed gives one terrain, and each world
	 * is loaded again in the mode it was made in.
	 */
	@Test
	public void seedAndModeKept() throws Exception {
		toMainMenu();
		toWorldList();
		createWorld("UM", "SEMENTE", false);
		assertFalse(MRenderer.CRIATIVO);
		// Column j is taken from the first world's start and read again in the second. The same
		// seed must give it the same blocks.
		int j = renderer().last_pos[1];
		int[] terreno = coluna(j);
		saveAndLeave();

		toWorldList();
		createWorld("DOIS", "SEMENTE", true);
		assertTrue(MRenderer.CRIATIVO);
		assertArrayEquals(terreno, coluna(j));
		saveAndLeave();

		toWorldList();
		assertEquals("DOIS", get(menus().screen2, "level_name"));
		tapButton(get(menus().screen2, "botaoF"));
		assertEquals("UM", get(menus().screen2, "level_name"));
		loadWorld();
		assertFalse(MRenderer.CRIATIVO);
	}

	private static int[] coluna(int j) {
		// Layer-1 block types of rows 0 to 99 in column j.
		int[] c = new int[100];
		for (int i = 0; i < c.length; i++) {
			c[i] = AllChunks.getBlockTipoSEMPRECONCEITO(i, j, 1);
		}
		return c;
	}
}
