/*
 * Places an anvil under the player, opens it, puts a worn iron pickaxe on it and pays for the
 * repair through the anvil's confirm dialog. It tries once short of coins and once with enough.
 * fix() opens that dialog, confirms it and waits for it to open and close, so each check sees the
 * finished outcome.
 */
package com.dravaro.lostminercn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravaro.lostminercn.globalvalues.Achievements;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.itens.EnvilManager;
import com.dravaro.lostminercn.menus.offgame.DialogsCentral;
import org.junit.Test;

public class AnvilTest extends InventoryHost {

	private static final int ANVIL = 364, IRON_PICKAXE = 103;

	/** A worn pickaxe on the anvil comes back whole for its price in coins, and not without it. */
	@Test
	public void repairingAWornPickaxe() throws Exception {
		newWorld();
		int[] at = placeHere(ANVIL);
		assertEquals("placed where the player stands", ANVIL, itemAt(at[0], at[1]));
		useHere();
		waitFor("the anvil", 100, () -> (boolean) get(renderer(), "exibindo_envil"));

		int max = OtherTipos.maxGastavel(IRON_PICKAXE, false);
		// Durability is a quarter of full, for example 250 of 1000, so the repair has a price.
		give(IRON_PICKAXE, false, 1, max / 4);
		drag(boxXY(box(IRON_PICKAXE)), cellXY(4));
		assertEquals(IRON_PICKAXE, EnvilManager.getIds()[4]);
		int price = EnvilManager.calculaPreco();
		assertTrue("a worn tool costs something to fix", price > 1);
		assertTrue(gui2().pode_usar_envil);

		// not enough coins: nothing happens
		renderer().coinsgui.setCoinsDirect(price - 1);
		fix();
		assertEquals(price - 1, renderer().coinsgui.getCoinsInt());
		assertEquals(max / 4, EnvilManager.getDur()[4]);
		assertEquals(0, EnvilManager.getIds()[11]);
		assertFalse(Achievements.jaFezO(101));

		// Five coins over the price leave exactly 5 once the price is taken.
		renderer().coinsgui.setCoinsDirect(price + 5);
		fix();
		assertEquals(5, renderer().coinsgui.getCoinsInt());
		assertEquals(0, EnvilManager.getIds()[4]);
		// The mended tool moves from input cell 4 to output cell 11 at full durability.
		assertEquals(IRON_PICKAXE, EnvilManager.getIds()[11]);
		assertEquals(max, EnvilManager.getDur()[11]);
		assertTrue("the repair achievement", Achievements.jaFezO(101));

		int slot = 0;
		// The tool is taken from the output cell into inventory slot 0.
		drag(cellXY(11), slotXY(slot));
		assertEquals(IRON_PICKAXE, inventory().pagina[slot]);
		assertEquals(max, inventory().durabilidade[slot]);
	}

	private void fix() throws InterruptedException {
		tap(buttonXY("xEnvb", "yEnvB", "destWEnvB", "destHEnvB"));
		waitFor("the anvil dialog", 100, () -> DialogsCentral.qual == DialogsCentral.ENVIL);
		tapButton(get(get(DialogsCentral.class, "upDialog"), "botao1_envil"));
		waitFor("the dialog to close", 100, () -> DialogsCentral.qual == DialogsCentral.NO_DIALOG);
	}
}
