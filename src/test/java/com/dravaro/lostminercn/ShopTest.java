/*
 * Sells through the shop counter. COUNTER is placed where the player stands, the counter is
 * opened, the coins are zeroed, and stacks are dragged from the bag into counter cell 4 before the
 * send button is pressed. Dirt gets no price and leaves the coins at 0. Ten GOLD_INGOT are priced
 * by calculaPreco, which must match precoToSell for that stack. Selling them adds that price and
 * empties both the cell and the bag slot.
 */
package com.dravaro.lostminercn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.itens.ShopManager;
import org.junit.Test;

public class ShopTest extends InventoryHost {

	private static final int COUNTER = 551, GOLD_INGOT = 26;

	/** Gold ingots on the counter sell for coins; dirt is worth nothing there. */
	@Test
	public void sellingIngotsForCoins() throws Exception {
		newWorld();
		int[] at = placeHere(COUNTER);
		assertEquals("placed where the player stands", COUNTER, itemAt(at[0], at[1]));
		useHere();
		waitFor("the counter", 100, () -> (boolean) get(renderer(), "exibindo_shop"));
		renderer().coinsgui.setCoinsDirect(0);

		give(BlocosTipos.BLOCO_TERRA, true, 10, -1);
		drag(boxXY(box(BlocosTipos.BLOCO_TERRA)), cellXY(4));
		assertEquals(BlocosTipos.BLOCO_TERRA, ShopManager.getIds()[4]);
		assertFalse("no price for dirt", gui2().pode_usar_shop);
		sell();
		assertEquals(0, renderer().coinsgui.getCoinsInt());
		drag(cellXY(4), boxXY(1));
		assertEquals(0, ShopManager.getIds()[4]);

		give(GOLD_INGOT, false, 10, -1);
		drag(boxXY(box(GOLD_INGOT)), cellXY(4));
		int price = ShopManager.calculaPreco();
		assertEquals(OtherTipos.precoToSell(GOLD_INGOT, false, 10), price);
		assertTrue(price > 0 && gui2().pode_usar_shop);
		sell();
		assertEquals(price, renderer().coinsgui.getCoinsInt());
		assertEquals("sold, the counter is empty", 0, ShopManager.getIds()[4]);
		assertEquals(-1, box(GOLD_INGOT));
	}

	private void sell() throws InterruptedException {
		// The send button is located by its xEnvb, yEnvB, destWEnvB and destHEnvB fields and
		// tapped through buttonXY.
		tap(buttonXY("xEnvb", "yEnvB", "destWEnvB", "destHEnvB"));
	}
}
