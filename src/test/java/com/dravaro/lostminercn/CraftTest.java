/*
 * Crafts a pickaxe from planks and sticks in the inventory grid. It checks what the grid offers,
 * what taking the product costs, and what comes back to the bar when the inventory closes,
 * including while a thing is held in hand. The checks rely on the grid's product cells and on box
 * returning a one-based bar index, or -1.
 */
package com.dravaro.lostminercn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import com.dravaro.lostminercn.globalvalues.Achievements;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.itens.CraftTable;
import com.dravaro.lostminercn.itens.Inventory;
import org.junit.Test;

public class CraftTest extends InventoryHost {

	private static final int PLANKS = BlocosTipos.WOODPLANKS, STICK = 6, PICKAXE = 100;

	/** Planks and sticks on the grid offer a pickaxe; taking it uses them up. */
	@Test
	public void craftingAPickaxeTakesItsIngredients() throws Exception {
		newWorld();
		give(PLANKS, true, 5, -1);
		give(STICK, false, 2, -1);
		inventoryButton();
		waitFor("the inventory", 100, () -> renderer().exibindo_invent);

		drag(boxXY(box(PLANKS)), cellXY(1));
		drag(boxXY(box(STICK)), cellXY(2));
		CraftTable craft = craft();
		assertEquals(5, craft.quantidade[1]);
		assertEquals(2, craft.quantidade[2]);
		// Scans the four product slots for an item (not a block) pickaxe; p stays -1 if there is
		// none.
		int p = -1;
		for (int i = 0; i < 4; i++) {
			if (craft.has_produto[i] && craft.produto_id[i] == PICKAXE && !craft.produto_eh_box[i]) p = i;
		}
		assertTrue("a pickaxe is offered", p >= 0);

		// the products sit at cells 7, 8, 10 and 11
		drag(cellXY(new int[] {7, 8, 10, 11}[p]), slotXY(5));
		Inventory inv = inventory();
		assertEquals(PICKAXE, inv.pagina[5]);
		assertFalse(inv.pagina_aux[5]);
		assertEquals("a new pickaxe is unworn", OtherTipos.maxGastavel(PICKAXE, false), inv.durabilidade[5]);
		// Five planks less the three the pickaxe needs leave 2.
		assertEquals("three planks used", 2, craft.quantidade[1]);
		assertEquals("both sticks used", 0, craft.quantidade[2]);
		assertEquals(0, craft.pagina[2]);
		for (int i = 0; i < 4; i++) {
			assertFalse("two planks make no pickaxe", craft.has_produto[i] && craft.produto_id[i] == PICKAXE);
		}
		assertTrue("the pickaxe achievement", Achievements.jaFezO(8));

		// closing the inventory hands back what was left on the grid
		inventoryButton();
		waitFor("the inventory to close", 100, () -> !renderer().exibindo_invent);
		assertEquals(0, craft.quantidade[1]);
		// The two leftover planks return to the planks' bar box.
		assertEquals(2, gui1().quant_box[box(PLANKS) - 1]);

		// ... and what is held as it closes (back): a grid cell's planks, or sticks made of them
		for (int held : new int[] {1, 7}) {
			inventoryButton();
			waitFor("the inventory", 100, () -> renderer().exibindo_invent);
			drag(boxXY(box(PLANKS)), cellXY(1));
			float[] at = cellXY(held);
			// The finger stays down through the back key, so the inventory closes with the thing
			// still in hand.
			touch(SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, at[0], at[1]);
			waitFor("a thing in hand", 30, () -> gui2().carregando_item);
			key(KeyEvent.KEYCODE_BACK);
			touch(SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0], at[1]);
			waitFor("the inventory to close", 100, () -> !renderer().exibindo_invent);
			// With no planks box left the count reads 0, so the check fails instead of throwing.
			assertEquals("the planks come back", 2, box(PLANKS) > 0 ? gui1().quant_box[box(PLANKS) - 1] : 0);
		}
	}
}
