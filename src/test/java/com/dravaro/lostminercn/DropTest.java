/*
 * Fills all 16 inventory slots and hotbar slots 1 to 4 with 64 of a filler item, then digs the
 * block under the player. It checks that the drop stays in the world, then empties one hotbar slot
 * and waits for the drop to be picked up. The filler is chosen to differ from the drop, so the
 * drop cannot go onto a filler stack.
 */
package com.dravaro.lostminercn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.dravaro.lostminercn.game.MRenderer;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.itens.DroppedItem;
import com.dravaro.lostminercn.itens.Inventory;
import org.junit.Test;

/** With no room left, a dug block's drop lies in the world until the player has room for it. */
public class DropTest extends BlockHost {

	@Test
	public void aFullInventoryLeavesTheDropLyingUntilASlotIsFree() throws Exception {
		MRenderer r = enterWorld();
		int i = r.last_pos[0], j = r.last_pos[1];
		int[] drop = new int[3];
		OtherTipos.getEquivalente(front(i + 1, j), true, drop);
		// The filler is 36, or 37 when the drop itself is 36; either way it differs from the drop.
		int filler = drop[0] == 36 ? 37 : 36;
		// The inventory is a field of the renderer, read by reflection.
		Inventory inventory = (Inventory) get(r, "inventory");
		for (int k = 0; k < 16; k++) {
			inventory.setItem(k, filler, true, 64, -1, null);
		}
		for (int k = 1; k <= 4; k++) {
			r.gui1.setItem(k, true, filler, false, 64, -1, null);
		}

		hold(() -> front(i + 1, j) == 0, 600, stick(0, 1), button1());

		assertEquals("the block below is gone", 0, front(i + 1, j));
		waitFor("the player in the hole", 300, () -> r.last_pos[0] == i + 1);
		DroppedItem lying = null;
		for (DroppedItem d : drops()) {
			// Matches on the id, and on eh_box against drop[1] == 1, the same block flag that
			// count is given.
			if (d.id_item == drop[0] && d.eh_box == (drop[1] == 1)) lying = d;
		}
		assertNotNull("the drop lies in the world", lying);
		// Thirty frames pass with none of the drop counted, which shows it stayed in the world.
		assertFalse("nowhere to put it", within(30, () -> count(drop[0], drop[1] == 1) != 0));

		// Empties hotbar slot 4, the only free place for the drop.
		r.gui1.setItem(4, false, 0, false, 0, -1, null);

		// The count must equal exactly drop[2], since none of it was carried before.
		waitFor("the drop picked up", 120, () -> count(drop[0], drop[1] == 1) == drop[2]);
		assertFalse("no longer lying", drops().contains(lying));
	}
}
