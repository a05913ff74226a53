/*
 * Checks where the splash wand's magic lands. The wand is given and taken in hand, and a cell one
 * row up and two columns right of the player is tapped. The SPLAT1 power found among the
 * renderer's visible powers must sit at that cell. splash walks the linked list node by node and
 * returns the first SPLAT1 power, or null if there is none.
 */
package com.dravaro.lostminercn;

import static org.junit.Assert.assertEquals;

import com.dravaro.lostminercn.game.MRenderer;
import com.dravaro.lostminercn.objs.MagePower;
import com.dravaro.lostminercn.utils.MyLinkedListNode;
import org.junit.Test;

/** Magic aimed by tapping a cell of the cursor grid. */
public class SplashWandTest extends ObjectsHost {

	private static final int SPLASH_WAND = 664;

	/** The splash wand's splash lands on the tapped cell, away from the player's. */
	@Test
	public void theSplashLandsOnTheTappedCell() throws Exception {
		MRenderer r = enterWorld();
		give(SPLASH_WAND, 1, false);
		takeInHand(SPLASH_WAND);
		int i = r.last_pos[0] - 1, j = r.last_pos[1] + 2;
		tapCell(i, j);
		waitFor("the splash", 10, () -> splash() != null);
		// A cell spans 10 units, so column j = 12 must be at x 120, within 5.
		assertEquals("its column", j * 10f, splash().x, 5f);
		assertEquals("its row", i * 10f, splash().y, 5f);
	}

	static MagePower splash() {
		for (Object n = renderer().visible_powers1.getFirst(); n != null; n = ((MyLinkedListNode) n).next) {
			MagePower m = (MagePower) ((MyLinkedListNode) n).value;
			if (m != null && (int) get(m, "tipo") == MagePower.SPLAT1) return m;
		}
		return null;
	}
}
