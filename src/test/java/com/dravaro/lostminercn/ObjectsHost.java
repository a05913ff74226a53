/*
 * Adds to BlockHost the inputs that place and use objects. give fills the bag through the
 * renderer's own pickup call, and takeInHand finds the item on the quick bar and taps that slot.
 * The button and keyboard helpers turn taps into game actions. Every tap position is read off the
 * live GUI objects, so it follows the layout the renderer has set. The order matters: an item must
 * be given before takeInHand can find it, and held before a cell is tapped with it.
 */
package com.dravaro.lostminercn;

import com.dravaro.lostminercn.game.MRenderer;
import com.dravaro.lostminercn.menus.UsualGui;
import com.dravaro.lostminercn.menus.mykeyboard.MyKeyBoard;
import java.util.function.BooleanSupplier;

/**
 * The player's hands for the placed things and their screens: things put in the bag as a pickup
 * puts them, a quick-bar slot tapped to hold one, taps on cells, button 1, and the game's own
 * on-screen keyboard.
 */
abstract class ObjectsHost extends BlockHost {

	/** The same calm world as enterWorld(), in creative mode. */
	MRenderer enterCreativeWorld() throws Exception {
		newWorld(null, "BLOCOS", true);
		calm();
		return renderer();
	}

	/** Puts things in the bag as a pickup does (the game paused meanwhile). */
	void give(int id, int quantidade, boolean block) throws Exception {
		MRenderer r = renderer();
		// The pickup is placed at the player's own cell, r.last_pos.
		paused(() -> r.joga_invetario(id, quantidade, block, false, false, -1, r.last_pos[0], r.last_pos[1], 0, 0, null, null, false));
	}

	/** Taps the quick-bar slot that holds the item, which puts it in hand. */
	void takeInHand(int id) throws InterruptedException {
		UsualGui bar = renderer().gui1;
		int k = 0;
		// Only the first four quick-bar slots are searched; k stops at the first that holds id,
		// and k == 4 means none does.
		while (k < 4 && !(bar.has_item_box[k] && bar.item_box[k] == id)) {
			k++;
		}
		if (k == 4) {
			throw new AssertionError("item " + id + " is not on the quick bar");
		}
		// The tap lands mid-column and mid-slot: with destWHBoxes 40, slot k = 2 is tapped at YIni
		// + 40 * 2.5 = YIni + 100.
		tap(bar.boxX_ini + UsualGui.mdestTW / 2f, UsualGui.YIni + (int) get(bar, "destWHBoxes") * (k + 0.5f));
		// gui1.selected counts slots from 1, hence k + 1.
		int slot = k + 1;
		waitFor("the item in hand", 30, () -> bar.selected == slot && bar.getIdSelected() == id);
	}

	/** A short tap on button 1. */
	void tapButton1() throws InterruptedException {
		hold(() -> false, 2, button1());
	}

	/** The stick held up with a tap on button 1: uses what is in the player's cell. */
	void useHere(String what, BooleanSupplier opened) throws InterruptedException {
		hold(() -> false, 2, stick(0, -1), button1());
		waitFor(what, 60, opened);
	}

	/** Taps the keys of the game's keyboard one by one; '*' is its enter key. */
	void typeOnScreen(String text) throws InterruptedException {
		MyKeyBoard kb = renderer().keyboard;
		for (char c : text.toCharArray()) {
			// Enter and space have their own key objects. Any other character is matched against
			// the first char of each key's ch across the five rows, and the key == null test keeps
			// the first match found.
			Object key = c == MyKeyBoard.ENTER ? get(kb, "keyenter") : c == ' ' ? get(kb, "keyspace") : null;
			for (String row : new String[] {"linha1", "linha2", "linha3", "linha4", "linha5"}) {
				for (Object k : (Object[]) get(kb, row)) {
					if (key == null && ((String) get(k, "ch")).charAt(0) == c) {
						key = k;
					}
				}
			}
			tap((int) get(key, "x") + (int) get(key, "tamW") / 2f, (int) get(key, "y") + (int) get(key, "tamH") / 2f);
		}
	}
}
