/*
 * Places a chest under the player, stores planks in it, buys a second page with coins and stores
 * sticks there. It then saves, leaves and returns to check that the chest's pages, items and
 * counts came back. BauManager is looked up by the chest's cell both before and after the reload.
 */
package com.dravaro.lostminercn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.itens.Bau;
import com.dravaro.lostminercn.itens.BauManager;
import com.dravaro.lostminercn.menus.offgame.DialogsCentral;
import org.junit.Test;

public class ChestTest extends InventoryHost {

	private static final int CHEST = 12, DOUBLE_CHEST = 134, STICK = 6;

	/** Things put in a chest, on its first page and on the page an upgrade adds, stay there. */
	@Test
	public void storingInAChest() throws Exception {
		newWorld();
		int[] at = placeHere(CHEST);
		assertEquals("placed where the player stands", CHEST, itemAt(at[0], at[1]));
		useHere();
		waitFor("the chest", 100, () -> renderer().exibindo_bau);

		give(BlocosTipos.WOODPLANKS, true, 10, -1);
		drag(boxXY(box(BlocosTipos.WOODPLANKS)), cellXY(0));
		Bau bau = BauManager.getBau(at[0], at[1]);
		assertEquals(BlocosTipos.WOODPLANKS, bau.paginab[0]);
		assertEquals(10, bau.quantidadeb[0]);
		// box gives -1 once the planks no longer sit in any bar box.
		assertEquals(-1, box(BlocosTipos.WOODPLANKS));

		// a second page for 8 coins
		renderer().coinsgui.setCoinsDirect(8);
		tap(buttonXY("Faux31", "Faux32", "destWFaux3", "destHFaux3"));
		waitFor("the upgrade dialog", 100, () -> DialogsCentral.qual == DialogsCentral.UPGRADE);
		tapButton(get(get(DialogsCentral.class, "upDialog"), "botao1_forno"));
		waitFor("two pages", 100, () -> bau.paginas == 2 && DialogsCentral.qual == DialogsCentral.NO_DIALOG);
		assertEquals(0, renderer().coinsgui.getCoinsInt());
		// The upgrade turns the block at that cell into the double chest.
		assertEquals(DOUBLE_CHEST, itemAt(at[0], at[1]));
		assertEquals("kept through the upgrade", 10, bau.quantidadeb[0]);

		// The tap lands at the midpoint of the next-page button's corners.
		tap((num(gui2(), "XIniBauNext") + num(gui2(), "XfBauNext")) / 2f, (num(gui2(), "YIniBauNext") + num(gui2(), "YfBauNext")) / 2f);
		assertEquals(1, num(gui2(), "baupaginaAtual"));
		give(STICK, false, 5, -1);
		drag(boxXY(box(STICK)), cellXY(0));
		// Twelve slots a page: cell 0 on page 2 is slot 12 of the chest's arrays.
		assertEquals("page 2 starts at slot 12", STICK, bau.paginab[12]);
		assertEquals(5, bau.quantidadeb[12]);

		inventoryButton();
		waitFor("the chest to close", 100, () -> !renderer().exibindo_bau && !renderer().exibindo_invent);

		saveAndLeave();
		// Leaving drops the world's chests, so the checks after re-entry read the save.
		assertNull("gone with the world", BauManager.getBau(at[0], at[1]));
		enterAgain();
		Bau saved = BauManager.getBau(at[0], at[1]);
		assertNotNull("the chest is still there", saved);
		assertEquals(2, saved.paginas);
		assertEquals(BlocosTipos.WOODPLANKS, saved.paginab[0]);
		// is_block tells the planks block from the stick item after the load.
		assertTrue(saved.is_block[0]);
		assertEquals(10, saved.quantidadeb[0]);
		assertEquals(STICK, saved.paginab[12]);
		assertFalse(saved.is_block[12]);
		assertEquals(5, saved.quantidadeb[12]);
	}
}
