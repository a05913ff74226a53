/*
 * Opens the creative inventory from the bar's achievements button and drags a creative slot onto a
 * bar box. It then checks that the box holds that thing as a full stack and that it can be
 * selected.
 */
package com.dravaro.lostminercn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravaro.lostminercn.game.MRenderer;
import com.dravaro.lostminercn.menus.UsualGui;
import org.junit.Test;

/** In a creative world the creative inventory hands out a stack: dragged onto a quick-bar slot, it is held. */
public class CreativeInventoryTest extends ObjectsHost {

	@Test
	public void takeAnItemIntoTheHand() throws Exception {
		MRenderer r = enterCreativeWorld();
		assertTrue(MRenderer.CRIATIVO);
		UsualGui bar = r.gui1;
		// in a creative world the achievements button opens the creative inventory
		tap(bar.Xach + UsualGui.mdestTW / 2f, (int) get(bar, "Yach") + UsualGui.mdestTH / 2f);
		waitFor("the creative inventory", 60, () -> r.exibindo_invent_criativo);

		Object gui3 = get(r, "gui3");
		int slot = 7, box = 3;
		// The item and its block flag are read first, so the checks hold whatever slot 7 contains.
		int id = ((int[]) get(gui3, "pagina"))[slot];
		boolean block = ((boolean[]) get(gui3, "ehbox"))[slot];
		int x = ((int[]) get(gui3, "boxGrandeXs"))[slot], y = ((int[]) get(gui3, "boxGrandeYs"))[slot];
		int half = (int) get(gui3, "destWH2") / 2;
		int boxH = (int) get(bar, "destWHBoxes");
		// The drag runs from the slot's centre to box 3's centre: boxes stack down from YIni, so
		// box 3's middle is 2.5 box heights below it.
		swipe(x + half, y + half, bar.boxX_ini + UsualGui.mdestTW / 2f, UsualGui.YIni + boxH * (box - 0.5f));
		assertEquals(id, bar.item_box[box - 1]);
		assertEquals(block, bar.is_block_box[box - 1]);
		assertEquals(64, bar.quant_box[box - 1]);

		key(android.view.KeyEvent.KEYCODE_BACK);
		waitFor("the inventory to close", 60, () -> !r.exibindo_invent_criativo);
		takeInHand(id);
		// getTypeSelected is 1 for a block and 2 for an item.
		assertEquals(block ? 1 : 2, bar.getTypeSelected());
	}
}
