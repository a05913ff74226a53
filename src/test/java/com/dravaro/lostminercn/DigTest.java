/*
 * Digs the block under a new world's player by holding the stick down together with button 1. It
 * then checks the cell, its background, the player's fall and the drop count. getEquivalente fills
 * drop with what the ground gives: the id in drop[0], a block flag in drop[1] == 1, and the amount
 * in drop[2].
 */
package com.dravaro.lostminercn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.dravaro.lostminercn.game.MRenderer;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import org.junit.Test;

/** Breaking a block in a new world with the player's own fingers. */
public class DigTest extends BlockHost {

	@Test
	public void holdingTheStickDownWithButtonOneDigsTheBlockBelowIntoTheInventory() throws Exception {
		MRenderer r = enterWorld();
		int i = r.last_pos[0], j = r.last_pos[1];
		int ground = front(i + 1, j);
		assertNotEquals("the player stands on a block", 0, ground);
		int[] drop = new int[3];
		OtherTipos.getEquivalente(ground, true, drop);
		// The count is taken before digging, so an inventory that already held the drop must still
		// grow by exactly drop[2].
		int carried = count(drop[0], drop[1] == 1);

		// Gives up after 600 frames; if it does, the next assertion reports that the block is
		// still there.
		hold(() -> front(i + 1, j) == 0, 600, stick(0, 1), button1());

		assertEquals("the block below is gone", 0, front(i + 1, j));
		assertNotEquals("its background stays", 0, back(i + 1, j));
		waitFor("the player to fall into the hole", 300, () -> r.last_pos[0] == i + 1);
		waitFor("the drop in the inventory", 300, () -> count(drop[0], drop[1] == 1) == carried + drop[2]);
	}
}
