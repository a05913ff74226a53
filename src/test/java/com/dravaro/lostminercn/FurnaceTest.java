package com.dravaro.lostminercn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dravaro.lostminercn.globalvalues.Achievements;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.itens.Forno;
import com.dravaro.lostminercn.itens.FornoManager;
import com.dravaro.lostminercn.menus.offgame.DialogsCentral;
import org.junit.Test;

/**
 * Places a furnace where the player stands, opens it and buys three upgrades with coins. It then
 * smelts two iron ores on coal by dragging items between inventory boxes and furnace cells. Forno
 * holds the furnace's state: upgrade is its level, aceso whether it is lit, and pagina and
 * quantidade the id and amount per cell. As the assertions read them, index 0 is the ore, 1 the
 * fuel and 2 the output.
 */
public class FurnaceTest extends InventoryHost {

	private static final int FURNACE = 13, COAL = 24, IRON_INGOT = 7;

	/** A furnace placed, raised to its top level with coins, smelts iron ore on coal. */
	@Test
	public void smeltingIronOreOnCoal() throws Exception {
		newWorld();
		int[] at = placeHere(FURNACE);
		assertEquals("placed where the player stands", FURNACE, itemAt(at[0], at[1]));
		Forno forno = FornoManager.getForno(at[0], at[1]);
		assertNotNull(forno);
		useHere();
		waitFor("the furnace", 100, () -> renderer().exibindo_forno);

		// each level costs more: 8, 16 and 32 coins
		renderer().coinsgui.setCoinsDirect(100);
		for (int level = 1; level <= 3; level++) {
			// The upgrade button's position comes from the furnace screen's Faux3 fields.
			tap(buttonXY("Faux31", "Faux32", "destWFaux3", "destHFaux3"));
			waitFor("the upgrade dialog", 100, () -> DialogsCentral.qual == DialogsCentral.UPGRADE);
			tapButton(get(get(DialogsCentral.class, "upDialog"), "botao1_forno"));
			// level is copied into a final local so the lambda can use it.
			final int l = level;
			waitFor("level " + level, 100, () -> forno.upgrade == l && DialogsCentral.qual == DialogsCentral.NO_DIALOG);
		}
		// 100 coins minus 56 for the three levels leaves 44.
		assertEquals(100 - 8 - 16 - 32, renderer().coinsgui.getCoinsInt());
		assertTrue("the top level achievement", Achievements.jaFezO(28));

		give(BlocosTipos.IRON, true, 2, -1);
		give(COAL, false, 3, -1);
		// The ore goes to furnace cell 1 and the coal to cell 7 of the furnace screen.
		drag(boxXY(box(BlocosTipos.IRON)), cellXY(1));
		drag(boxXY(box(COAL)), cellXY(7));
		assertTrue("lit", forno.aceso);
		// Of the three coal, one is burning, so the fuel cell shows 2.
		assertEquals("one coal burns at a time", 2, forno.quantidade[1]);
		// two ingots an ore, one ore every 4 s at the top level
		waitFor("the ore smelted", 1000, () -> forno.pagina[0] == 0 && forno.quantidade[2] == 4);
		assertEquals(IRON_INGOT, forno.pagina[2]);
		// Still 2: the coal that was burning lasted for both ores.
		assertEquals("coal lasts for both", 2, forno.quantidade[1]);

		int slot = 0;
		// Cell 11, the output, is dragged to inventory slot 0.
		drag(cellXY(11), slotXY(slot));
		assertEquals(IRON_INGOT, inventory().pagina[slot]);
		assertEquals(4, inventory().quantidade[slot]);
		// Moving the ingots out empties the output count.
		assertEquals(0, forno.quantidade[2]);
		assertTrue("the ingot achievement", Achievements.jaFezO(22));
	}
}
