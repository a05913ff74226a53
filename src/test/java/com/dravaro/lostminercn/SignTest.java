/*
 * Item 294 is placed on the player's cell, which opens the writing dialog, and two lines are typed
 * on the game's keyboard and confirmed. The text is then read from r.placas and from the sign
 * itself, before and after the world is saved and loaded again. The player never moves, so read
 * always finds the sign at the same cell (i, j).
 */
package com.dravaro.lostminercn;

import static org.junit.Assert.assertEquals;

import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.game.MRenderer;
import com.dravaro.lostminercn.menus.offgame.DialogsCentral;
import java.util.Arrays;
import org.junit.Test;

/** A sign placed from the hand, written on the game's keyboard, read back, and kept with the world. */
public class SignTest extends ObjectsHost {

	@Test
	public void placeWriteReadAndKeep() throws Exception {
		MRenderer r = enterWorld();
		int i = r.last_pos[0], j = r.last_pos[1];
		give(294, 1, false);
		takeInHand(294);

		tapCell(i, j);
		waitFor("the sign's writing dialog", 60, () -> DialogsCentral.qual == DialogsCentral.PLACATEXT);
		assertEquals(294, AllChunks.getItem(i, j));
		// '*' ends a line, so "HI*YOU" gives HI and YOU. The stored text ends in two line breaks,
		// and read expects a third, empty line.
		typeOnScreen("HI*YOU");
		tapButton(get(get(DialogsCentral.class, "placatextblit"), "botao1"));
		waitFor("the dialog to close", 60, () -> DialogsCentral.qual == 0);
		assertEquals(1, r.placas.size());
		assertEquals("HI\nYOU\n\n", r.placas.get(0).text);

		read(i, j);
		saveAndLeave();

		toWorldList();
		loadWorld();
		calm();
		assertEquals(294, AllChunks.getItem(i, j));
		read(i, j);
	}

	/** Stands on the sign, uses it and checks the lines it shows; closes it with its X. */
	private void read(int i, int j) throws InterruptedException {
		// The position check comes first because useHere acts on the player's own cell.
		assertEquals(Arrays.asList(i, j), Arrays.asList(renderer().last_pos[0], renderer().last_pos[1]));
		useHere("the sign", () -> DialogsCentral.qual == DialogsCentral.PLACA);
		Object sign = get(DialogsCentral.class, "placablit");
		assertEquals(Arrays.asList("HI", "YOU", ""), get(sign, "linhas"));
		int x = (int) get(sign, "Xini_Close") + (int) get(sign, "destWClose") / 2;
		int y = (int) get(sign, "Yini_Close") + (int) get(sign, "destHClose") / 2;
		tap(x, y);
		waitFor("the sign to close", 60, () -> DialogsCentral.qual == 0);
	}
}
