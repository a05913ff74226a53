/*
 * Checks the OtherTipos rules that crafting and trading read. Items with wear must not be
 * isColecionavel. Any non-block item that a recipe, or one of its alternatives, takes or makes
 * more than one of must be. Repair prices are zero at full durability and never fall as durability
 * drops, and sale prices scale by the unit. Blocks are passed with the second argument true.
 */
package com.dravaro.lostminercn.globalvalues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravaro.lostminercn.itens.RecipeSimple;
import com.dravaro.lostminercn.itens.Recipes;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Item rules that crafting, the anvil and the counter rest on. */
@RunWith(RobolectricTestRunner.class)
public class OtherTiposTest {

	/** What wears out keeps one to a slot; what a recipe takes or makes several of stacks. */
	@Test
	public void stacksFollowWearAndRecipes() {
		for (int id : new int[] {100, 105, 118, 123, 369, 44, 295, 318}) {
			assertTrue(OtherTipos.maxGastavel(id, false) > 0);
			assertFalse("" + id, OtherTipos.isColecionavel(id));
		}
		for (RecipeSimple main : Recipes.getIntancia().listaToRecipeBook) {
			List<RecipeSimple> all = new ArrayList<RecipeSimple>();
			all.add(main);
			if (main.alternatives != null) all.addAll(main.alternatives);
			for (RecipeSimple r : all) {
				// Each row is {id, block flag, quantity} for the four ingredients and the product.
				// An id of 0 is an empty slot and is skipped below.
				int[][] items = {{r.idIngrediente1, r.ehBox1 ? 1 : 0, r.quant1}, {r.idIngrediente2, r.ehBox2 ? 1 : 0, r.quant2},
						{r.idIngrediente3, r.ehBox3 ? 1 : 0, r.quant3}, {r.idIngrediente4, r.ehBox4 ? 1 : 0, r.quant4},
						{r.idProduto, r.ehBoxProduto ? 1 : 0, r.quantProduto}};
				for (int[] it : items) {
					if (it[0] != 0 && it[1] == 0 && it[2] > 1) assertTrue("item " + it[0], OtherTipos.isColecionavel(it[0]));
				}
			}
		}
	}

	/** The anvil charges only for wear, more for more wear; blocks and stackables cost nothing. */
	@Test
	public void fixingCostsByWear() {
		for (int id : new int[] {100, 103, 123, 43, 318}) {
			int max = OtherTipos.maxGastavel(id, false);
			assertEquals(0, OtherTipos.precoToFix(id, false, max));
			int last = 0;
			// Durability steps down from max - 1 by max / 7, at least 1 each time. With max 60 the
			// steps are 59, 51, 43 … 3. Each price must be at least 1 and no lower than the
			// previous one.
			for (int dur = max - 1; dur >= 0; dur -= Math.max(1, max / 7)) {
				int price = OtherTipos.precoToFix(id, false, dur);
				assertTrue(id + " at " + dur, price >= Math.max(1, last));
				last = price;
			}
		}
		assertEquals(0, OtherTipos.precoToFix(BlocosTipos.WOODPLANKS, true, 3));
		// A durability of -1 costs nothing to fix.
		assertEquals(0, OtherTipos.precoToFix(6, false, -1));
	}

	/** The counter pays for each unit, and nothing for coins or worthless things. */
	@Test
	public void sellingPaysByTheUnit() {
		int two = OtherTipos.precoToSell(26, false, 2);
		assertTrue(two > 0);
		// Selling 40 must pay exactly 20 times what 2 pay, so every unit is worth the same.
		assertEquals(20 * two, OtherTipos.precoToSell(26, false, 40));
		assertTrue(OtherTipos.precoToSell(BlocosTipos.BLOCAO_GOLD, true, 1) > 0);
		assertEquals("coins for coins", 0, OtherTipos.precoToSell(125, false, 10));
		assertEquals(0, OtherTipos.precoToSell(BlocosTipos.BLOCO_TERRA, true, 10));
		// Zero units sell for 0 even for an item that has a price.
		assertEquals(0, OtherTipos.precoToSell(26, false, 0));
	}
}
