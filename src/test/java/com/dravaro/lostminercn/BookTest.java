/*
 * Writes text into a blank book through the on-screen keyboard and checks that it becomes a
 * written book holding that text. It then opens the book, checks its lines and closes it with its
 * close button. Each step waits on a game flag so that the next one sees the new screen.
 */
package com.dravaro.lostminercn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dravaro.lostminercn.game.MRenderer;
import com.dravaro.lostminercn.menus.offgame.DialogsCentral;
import java.util.Arrays;
import org.junit.Test;

/** A blank book written on the game's keyboard becomes a book in the bag, and reads back line by line. */
public class BookTest extends ObjectsHost {

	@Test
	public void writeAndRead() throws Exception {
		MRenderer r = enterWorld();
		// 626 is the blank book that the assertions below expect to be used up.
		give(626, 1, false);
		takeInHand(626);
		pressButton1();
		waitFor("the writing dialog", 60, () -> DialogsCentral.qual == DialogsCentral.BOOKTEXT);
		typeOnScreen("ERA*UMA VEZ");
		tapButton(get(get(DialogsCentral.class, "placatextblit"), "botao1"));
		waitFor("the dialog to close", 60, () -> DialogsCentral.qual == 0);
		assertFalse("the blank book is used up", onBar(626));
		waitFor("the written book in the bag", 200, () -> onBar(17));

		takeInHand(17);
		// The asserted text shows '*' stored as a line break, with the text ending in a newline
		// and an empty line.
		assertEquals("ERA\nUMA VEZ\n\n", r.gui1.getBookItem().texto);
		pressButton1();
		waitFor("the book to open", 60, () -> r.exibindoLivro);
		Object book = get(r, "guiLivro");
		// linhas leaves out the empty trailing line that the stored text keeps.
		assertEquals(Arrays.asList("ERA", "UMA VEZ"), get(book, "linhas"));
		int x = (int) get(book, "Xini_Close") + (int) get(book, "destWClose") / 2;
		int y = (int) get(book, "Yini_Close") + (int) get(book, "destHClose") / 2;
		tap(x, y);
		waitFor("the book to close", 60, () -> !r.exibindoLivro);
	}

	/** Button 1 held until the game takes it as a use of the book in hand, then let go. */
	private void pressButton1() throws InterruptedException {
		// Button 1 is released only once clicando_em_livro turns non-zero, or after 30 frames.
		hold(() -> (int) get(renderer(), "clicando_em_livro") != 0, 30, button1());
	}

	private static boolean onBar(int id) {
		for (int k = 0; k < 4; k++) {
			if (renderer().gui1.has_item_box[k] && renderer().gui1.item_box[k] == id) {
				return true;
			}
		}
		return false;
	}
}
