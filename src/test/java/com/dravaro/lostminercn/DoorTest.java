/*
 * Places item 29 as a door in the column right of the player, then walks into it to check that the
 * closed door stops him and that button 1 toggles it. The door's state is read as the cell's item
 * value: getPortaDir(29, false) when closed and getPortaDir(29, true) when open. Every step waits
 * on that value instead of on a time.
 */
package com.dravaro.lostminercn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.game.MRenderer;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import org.junit.Test;

/**
 * A wooden door placed beside the player stands closed on the far side of its cell: the player
 * walks into the cell and no further; button 1 there opens and closes it; open, he walks through.
 */
public class DoorTest extends ObjectsHost {

	@Test
	public void placeOpenCloseAndPass() throws Exception {
		MRenderer r = enterWorld();
		// k is the column right of the player, where the door goes; each walk aims for k + 1, one
		// column past it.
		int i = r.last_pos[0], j = r.last_pos[1], k = j + 1;
		give(29, 1, false);
		takeInHand(29);
		tapCell(i, k);
		waitFor("the door", 60, () -> AllChunks.getItem(i, k) != 0);
		int closed = OtherTipos.getPortaDir(29, false), open = OtherTipos.getPortaDir(29, true);
		assertEquals("closed, on the side away from the player", closed, AllChunks.getItem(i, k));

		walkRight(k + 1);
		// He reached the door's column but not k + 1, so the hold in walkRight ran out.
		assertEquals("the closed door holds him in its cell", k, r.last_pos[1]);
		tapButton1();
		waitFor("the door to open", 30, () -> AllChunks.getItem(i, k) == open);
		tapButton1();
		waitFor("the door to close", 30, () -> AllChunks.getItem(i, k) == closed);
		walkRight(k + 1);
		// Once closed again, the door stops him exactly as it did at first.
		assertEquals(k, r.last_pos[1]);

		tapButton1();
		waitFor("the door to open", 30, () -> AllChunks.getItem(i, k) == open);
		walkRight(k + 1);
		assertFalse("through the open door", r.last_pos[1] <= k);
	}

	/** Holds the stick right until the player is past column j, at most two seconds. */
	private void walkRight(int j) throws InterruptedException {
		// If the condition never holds, hold stops after 120 frames and returns without failing;
		// the caller's assertion decides.
		hold(() -> renderer().last_pos[1] >= j, 120, stick(1, 0));
	}
}
