/*
 * Drives the inventory screen by touch. Screen positions come from the screen objects' private
 * layout fields, read by name through get and num, so each tap lands where the game draws a box,
 * slot, cell or button. give puts items in through the renderer's pickup path at the player's
 * cell. The XY helpers turn a box, slot or cell index into a screen point, and drag and tap replay
 * those points as gestures. wear and placeHere chain the steps (pickup, open the screen, gesture,
 * close it), waiting on the renderer's flags before each next step.
 */
package com.dravaro.lostminercn;

import android.view.KeyEvent;
import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.itens.CraftTable;
import com.dravaro.lostminercn.itens.Inventory;
import com.dravaro.lostminercn.menus.InventoryGui;
import com.dravaro.lostminercn.menus.UsualGui;

/**
 * A player with the inventory screen: finds its slots and buttons where the screens lay them out,
 * drags items between them, places a thing where he stands and opens it (W held, button A).
 */
abstract class InventoryHost extends SurvivalHost {

	/** Picks things up as from the ground: the side boxes fill first, then the inventory. */
	void give(int id, boolean block, int quant, int durab) {
		// last_pos holds the player's cell as (row, column); dropping the pickup there lets it go
		// straight into the player's boxes.
		int[] at = renderer().last_pos;
		// Only id, quant, block, durab and the cell vary here; every other argument is passed as
		// it stands.
		renderer().joga_invetario(id, quant, block, false, false, durab, at[0], at[1], 0, 0, null, null, false);
	}

	/** From the main menu, enters the saved world again. */
	void enterAgain() throws Exception {
		toWorldList();
		loadWorld();
		calm();
	}

	static UsualGui gui1() {
		return renderer().gui1;
	}

	static InventoryGui gui2() {
		return renderer().gui2;
	}

	static Inventory inventory() {
		// The field is read by its name, so a rename in the renderer fails only when this runs.
		return (Inventory) get(renderer(), "inventory");
	}

	static CraftTable craft() {
		return renderer().craft;
	}

	static int num(Object o, String name) {
		// Unboxes the reflective read; a field that does not hold an Integer throws
		// ClassCastException here.
		return (int) get(o, name);
	}

	/** The side box (1..4) holding id, or -1. */
	static int box(int id) {
		for (int k = 0; k < 4; k++) {
			// A box counts only while its has_item_box flag is set, so an id left in an emptied
			// box is skipped; callers here pass the result straight to boxXY, so they rely on the
			// item being in a box.
			if (gui1().has_item_box[k] && gui1().item_box[k] == id) return k + 1;
		}
		return -1;
	}

	/** Centre of side box k (1..4). */
	static float[] boxXY(int k) {
		// Box 1 starts at YIni; box k starts where button k-1 ends and ends at Yfinal_botao k. For
		// k = 3 it spans Yfinal_botao2 to Yfinal_botao3, and the centre y is their mean.
		int top = k == 1 ? num(gui1(), "YIni") : num(gui1(), "Yfinal_botao" + (k - 1));
		return new float[] {num(gui1(), "boxX_ini") + num(gui1(), "destWHBoxes") / 2f, (top + num(gui1(), "Yfinal_botao" + k)) / 2f};
	}

	/** Centre of inventory slot m (4 a row, on the right half). */
	static float[] slotXY(int m) {
		float w = num(gui2(), "destWinvent") / 4f, h = num(gui2(), "destHinvent") / 4f;
		// Slot m is in column m % 4 and row m / 4; for m = 6 that is column 2, row 1, so x = XIni
		// + 2.5w and y = YIni + 1.5h.
		return new float[] {num(gui2(), "XIni") + w * (m % 4 + 0.5f), num(gui2(), "YIni") + h * (m / 4 + 0.5f)};
	}

	/** Centre of cell m of the left panel (3 a row): craft grid, chest, furnace, anvil, shop. */
	static float[] cellXY(int m) {
		float w = num(gui2(), "destWbox2") / 3f, h = num(gui2(), "destHinvent") / 4f;
		// The left panel ends at XIni and is destWbox2 wide, so it starts at XIni - destWbox2.
		// Cell 3 (used by wear) is column 0, row 1: x = start + 0.5w, y = YIni + 1.5h.
		return new float[] {num(gui2(), "XIni") - num(gui2(), "destWbox2") + w * (m % 3 + 0.5f),
				num(gui2(), "YIni") + h * (m / 3 + 0.5f)};
	}

	/** Centre of a button drawn at the panel's fields x, y with width w and height h. */
	static float[] buttonXY(String x, String y, String w, String h) {
		return new float[] {num(gui2(), x) + num(gui2(), w) / 2f, num(gui2(), y) + num(gui2(), h) / 2f};
	}

	void drag(float[] from, float[] to) throws InterruptedException {
		swipe(from[0], from[1], to[0], to[1]);
	}

	void tap(float[] at) throws InterruptedException {
		tap(at[0], at[1]);
	}

	/** The three-dots button above the side boxes opens and closes the inventory. */
	void inventoryButton() throws InterruptedException {
		// x is midway between XIniNew and boxX_ini, and y is half of Yfinal_botao3pontos, the
		// middle of a button that reaches down from y = 0.
		tap((num(gui1(), "XIniNew") + num(gui1(), "boxX_ini")) / 2f, num(gui1(), "Yfinal_botao3pontos") / 2f);
	}

	/** Picks up a thing to wear and drags it from its side box onto the inventory's wear cell (3). */
	void wear(int id, int durab) throws InterruptedException {
		give(id, false, 1, durab);
		inventoryButton();
		// The drag starts only once the renderer reports the screen shown, so it touches drawn
		// slots.
		waitFor("the inventory", 100, () -> renderer().exibindo_invent);
		drag(boxXY(box(id)), cellXY(3));
		inventoryButton();
		// Waiting for the close lets the next step start with the game view back.
		waitFor("the inventory to close", 100, () -> !renderer().exibindo_invent);
	}

	/** Takes the thing in hand from its side box and places it on the player's cell. */
	int[] placeHere(int id) throws InterruptedException {
		give(id, false, 1, -1);
		tap(boxXY(box(id)));
		// The player's cell is drawn at the screen centre, so the item in hand goes there.
		tap(WIDTH / 2f, HEIGHT / 2f);
		// A copy, so later moves of the player leave the returned cell unchanged.
		return renderer().last_pos.clone();
	}

	/** Up (W) held while button A is tapped: uses what stands on the player's cell. */
	void useHere() throws InterruptedException {
		waitFor("the player on the ground", 300, () -> renderer().player.no_chao);
		// W goes down and three frames pass before A, so A comes while the key is held; W is
		// released before the last wait, so the next step starts with no key held.
		press(KeyEvent.KEYCODE_W);
		waitFrames(3);
		buttonA();
		release(KeyEvent.KEYCODE_W);
		waitFrames(3);
	}

	static int itemAt(int i, int j) {
		return AllChunks.getItem(i, j);
	}
}
