/*
 * Checks block placement through the cursor grid, with the starting block in hand. A tap on the
 * solid ground cell under the player must change neither that cell nor the hand's count. A tap on
 * the first free cell among four beside and above the player must put that block there and use one
 * from the slot.
 */
package com.dravaro.lostminercn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.game.MRenderer;
import org.junit.Test;

/** Placing a block from the hand in a new world by tapping a cell of the cursor grid. */
public class PlaceTest extends BlockHost {

	@Test
	public void tappingAFreeCellPlacesTheBlockInHandAndASolidCellTakesNothing() throws Exception {
		MRenderer r = enterWorld();
		assertEquals("a block in hand", 1, r.gui1.getTypeSelected());
		int id = r.gui1.getIdSelected(), slot = r.gui1.selected - 1, held = r.gui1.quant_box[slot];
		int i = r.last_pos[0], j = r.last_pos[1];
		int ground = front(i + 1, j);

		float[] solid = cellOnScreen(i + 1, j);
		tap(solid[0], solid[1]);
		assertFalse(within(30, () -> front(i + 1, j) != ground || r.gui1.quant_box[slot] != held));

		int[] cell = null;
		// The candidates are tried in order: right, left, up-right, then up-left. A cell counts as
		// free only if both its front block and its item are 0.
		for (int[] c : new int[][] {{i, j + 1}, {i, j - 1}, {i - 1, j + 1}, {i - 1, j - 1}}) {
			if (cell == null && front(c[0], c[1]) == 0 && AllChunks.getItem(c[0], c[1]) == 0) cell = c;
		}
		int ti = cell[0], tj = cell[1];
		float[] free = cellOnScreen(ti, tj);
		tap(free[0], free[1]);

		waitFor("the block in the cell", 60, () -> front(ti, tj) == id);
		assertEquals("one fewer in hand", held - 1, r.gui1.quant_box[slot]);
	}
}
