/*
 * Plays a full teleporter round trip. place names a teleporter through the naming dialog and the
 * on-screen keyboard. The test checks that the first one stays locked while its wake time runs,
 * then puts a second one on a nearby cell found by freeCellOnGround. Once both are awake, it opens
 * the first one's panel, steps the destination arrow to the second, confirms, and waits until the
 * player's position equals the second cell. The dialogs are read through reflection with get,
 * using their field names.
 */
package com.dravaro.lostminercn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.KeyEvent;
import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.game.MRenderer;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.menus.offgame.DialogsCentral;
import java.util.Arrays;
import org.junit.Test;

/** Two teleporters placed and named; locked while their time runs, then one takes the player to the other. */
public class TeleporterTest extends ObjectsHost {

	@Test
	public void placeNameAndTravel() throws Exception {
		MRenderer r = enterWorld();
		// a new teleporter wakes after this many seconds of play (600 in a new world); shortened here
		GameConfigs.TEMPO_PARA_ATIVAR_TELEPORTES = 8;
		int i = r.last_pos[0], j = r.last_pos[1];
		int[] there = freeCellOnGround(i, j);
		assertNotNull("a free cell on the ground near the start", there);
		// Two of item 293, one for each teleporter that place puts down.
		give(293, 2, false);
		takeInHand(293);

		place(i, j, "CASA");
		assertEquals(293, AllChunks.getItem(i, j));
		assertEquals("CASA", r.teleportesToActivate.get(0).text);
		Object panel = get(DialogsCentral.class, "teleportblit");
		openPanel();
		assertFalse("still locked", (boolean) get(panel, "teleporteAtivo"));
		// the unlock video never plays (no ads here), so it stays locked
		tapButton(get(panel, "botaov"));
		waitFrames(10);
		// The first teleporter is still queued to wake, because the tap on botaov unlocked
		// nothing.
		assertEquals(1, r.teleportesToActivate.size());
		assertFalse((boolean) get(panel, "teleporteAtivo"));
		key(KeyEvent.KEYCODE_BACK);
		waitFor("the panel to close", 60, () -> DialogsCentral.qual == 0);

		place(there[0], there[1], "MINA");
		// The first teleporter's timer has been running since it was placed. The wait ends only
		// when both have moved from teleportesToActivate to teleportes.
		waitFor("both teleporters to wake", 2000, () -> r.teleportes.size() == 2);
		assertEquals(0, r.teleportesToActivate.size());

		openPanel();
		assertEquals("CASA", get(panel, "TeleportAtual"));
		// A larger column for the second cell picks the next arrow, otherwise the previous one.
		// For example, with j = 10 and there = {i, 12}, posXnext is tapped.
		String arrow = there[1] > j ? "posXnext" : "posXprev";
		// Taps the arrow's centre: its x plus half of Wpndest, and posYpn plus half of Hpndest.
		tap((int) get(panel, arrow) + (int) get(panel, "Wpndest") / 2f, (int) get(panel, "posYpn") + (int) get(panel, "Hpndest") / 2f);
		assertEquals("MINA", get(panel, "TeleportTo"));
		tapButton(get(panel, "botao2"));
		waitFor("the trip", 600, () -> r.last_pos[0] == there[0] && r.last_pos[1] == there[1] && DialogsCentral.qual == 0);
		// The trip leaves both teleporters in their cells.
		assertEquals(Arrays.asList(293, 293), Arrays.asList(AllChunks.getItem(i, j), AllChunks.getItem(there[0], there[1])));
	}

	/** A cell two (or one) steps aside on the player's row, empty and standing on a block. */
	private static int[] freeCellOnGround(int i, int j) {
		// Offsets are tried in the order 2, -2, 1, -1, so a cell two away wins over one beside the
		// player. A cell qualifies when it holds no item, its layer-1 block is empty and row i + 1
		// below it has a layer-1 block. It returns null if none of the four qualifies.
		for (int d : new int[] {2, -2, 1, -1}) {
			int k = j + d;
			if (AllChunks.getItem(i, k) == 0 && AllChunks.getBlockTipoSEMPRECONCEITO(i, k, 1) == 0
					&& AllChunks.getBlockTipoSEMPRECONCEITO(i + 1, k, 1) != 0) {
				return new int[] {i, k};
			}
		}
		return null;
	}

	/** Stands where he is and uses the teleporter there. */
	private void openPanel() throws InterruptedException {
		useHere("the teleporter's panel", () -> DialogsCentral.qual == DialogsCentral.TELEPORT);
	}

	/** Taps the cell with the teleporter in hand, names it on the game's keyboard and confirms. */
	private void place(int i, int j, String name) throws InterruptedException {
		tapCell(i, j);
		waitFor("the naming dialog", 60, () -> DialogsCentral.qual == DialogsCentral.TELEPORTNEW);
		Object dialog = get(DialogsCentral.class, "teleportnameblit");
		// x0 is the right edge of the previous arrow and x1 the left edge of the next one. Tapping
		// midway between them, at the arrows' vertical centre, brings up the keyboard.
		int x0 = (int) get(dialog, "posXprev") + (int) get(dialog, "Wpndest"), x1 = (int) get(dialog, "posXnext");
		tap((x0 + x1) / 2f, (int) get(dialog, "posYpn") + (int) get(dialog, "Hpndest") / 2f);
		waitFor("the keyboard", 30, () -> renderer().keyboard.exibindokeyboard);
		// After the name and its trailing * are typed, the keyboard is expected to close, as the
		// next wait requires.
		typeOnScreen(name + "*");
		waitFor("the keyboard to close", 30, () -> !renderer().keyboard.exibindokeyboard);
		tapButton(get(dialog, "botao1"));
		waitFor("the dialog to close", 60, () -> DialogsCentral.qual == 0);
	}
}
