/*
 * Checks the world list and the group files on disk. Before the list opens, two folders are made
 * under the global world dir: one empty, one with a world.txt and a multiplayer file. The list
 * must count 0. Next, a world is made, a block below the player is dug, and the world is saved and
 * left. The list then counts it. Its group file for column j is overwritten with junk, and on
 * loading, the dug block is back with its old type, as the seed makes it.
 */
package com.dravaro.lostminercn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.globalvalues.ChunkValues;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.SDManage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import org.junit.Test;

public class WorldFilesTest extends GameHost {

	/**
	 * Folders that hold no world of this device (no world entry, or a copy of a host's world)
	 * stay out of the world list, and a damaged chunk group file is made again from the seed
	 * instead of keeping the player waiting.
	 */
	@Test
	public void listedWorldsAndDamagedGroup() throws Exception {
		toMainMenu();
		File worlds = new File(SDManage.getGlobalDir());
		assertTrue(new File(worlds, "vazia").mkdirs());
		File copia = new File(worlds, "copia");
		assertTrue(copia.mkdirs());
		escreve(new File(copia, "world.txt"), "levelname=HOST\nreal_seed=5\n");
		escreve(new File(copia, "multiplayer"), "");
		toWorldList();
		assertEquals(0, get(menus().screen2, "total"));

		createWorld("MUNDO", "ARQUIVOS", false);
		calm();
		int i = renderer().last_pos[0] + 3, j = renderer().last_pos[1];
		// Scans down from three rows below the player, no further than 20 rows below, for the
		// first non-empty layer-1 block. The assert after it fails if all of them were empty.
		while (AllChunks.getBlockTipoSEMPRECONCEITO(i, j, 1) == 0 && i < renderer().last_pos[0] + 20) {
			i++;
		}
		int tipo = AllChunks.getBlockTipoSEMPRECONCEITO(i, j, 1);
		assertNotEquals(0, tipo);
		pauseMenu();
		ClassContainer.cv.destroiSimples(i, j, 1, false, false, false);
		saveAndLeave();

		toWorldList();
		assertEquals(1, get(menus().screen2, "total"));
		File grupo = new File(SDManage.getSubDir((String) get(menus().screen2, "dir_name")),
				j / ChunkValues.J_PER_GRUPOCHUNK + ".dat");
		assertTrue(grupo.exists());
		escreve(grupo, "damaged");
		loadWorld();
		// The dug block coming back shows that the damaged group was rebuilt from the seed, not
		// read with its hole.
		assertEquals(tipo, AllChunks.getBlockTipoSEMPRECONCEITO(i, j, 1));
	}

	/**
	 * Replaces the file's contents with the text in UTF-8. The stream is closed even if the write
	 * throws.
	 */
	private static void escreve(File f, String texto) throws IOException {
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(texto.getBytes("UTF-8"));
		}
	}
}
