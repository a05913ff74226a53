/*
 * Checks CraftTable's recipe matching by writing cells straight into its pagina, pagina_aux and
 * quantidade arrays and calling verificaReceita through offer. Up to four offers are read from
 * has_produto, produto_id and produto_eh_box. Taking one runs pre_pegou_craftado, then
 * pegou_craftado, with its subtract count. roll_back_craftado after pre_pegou_craftado alone
 * leaves the grid as it was.
 */
package com.dravaro.lostminercn.itens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Crafting rules: what a grid offers and what taking a product costs. */
@RunWith(RobolectricTestRunner.class)
public class CraftTableTest {

	private static final int PLANKS = BlocosTipos.WOODPLANKS, STICK = 6, PICKAXE = 100, SHOVEL = 106;

	private final CraftTable craft = new CraftTable();

	/**
	 * Sets one grid cell: its id, whether it is a block, and its count. An id of 0 with a count of
	 * 0 empties it.
	 */
	private void put(int cell, int id, boolean block, int quant) {
		craft.pagina[cell] = id;
		craft.pagina_aux[cell] = block;
		craft.quantidade[cell] = quant;
	}

	/** Index of the offer for a product, or -1. */
	private int offer(int id) {
		// The offers are recomputed from the grid on each call, so offer always reads the state
		// after the last put.
		craft.verificaReceita();
		for (int i = 0; i < 4; i++) {
			// Block products are skipped, so a block with the same number is not taken for the
			// item.
			if (craft.has_produto[i] && craft.produto_id[i] == id && !craft.produto_eh_box[i]) return i;
		}
		return -1;
	}

	@Test
	public void aRecipeNeedsEachIngredientInFull() {
		put(1, PLANKS, true, 2);
		put(2, STICK, false, 2);
		// The cases below show that a pickaxe takes 3 planks and 2 sticks. Two planks fall short,
		// but they are enough for a shovel.
		assertEquals("two planks are short of a pickaxe", -1, offer(PICKAXE));
		assertTrue("but make a shovel", offer(SHOVEL) >= 0);
		put(1, PLANKS, true, 3);
		put(2, STICK, false, 1);
		assertEquals("one stick is short", -1, offer(PICKAXE));
		put(2, 0, false, 0);
		assertEquals("no sticks", -1, offer(PICKAXE));
		put(2, STICK, true, 2);
		assertEquals("a block is not the item of the same number", -1, offer(PICKAXE));
	}

	@Test
	public void cellsAndSplitStacksDoNotMatter() {
		put(1, STICK, false, 2);
		put(4, PLANKS, true, 1);
		put(5, PLANKS, true, 2);
		// Three planks split 1 + 2 over cells 4 and 5 count as one batch, with sticks in another
		// cell.
		int p = offer(PICKAXE);
		assertTrue(p >= 0);
		assertEquals(1, craft.produto_quant[p]);
	}

	@Test
	public void takingAProductUsesOneBatchOfEachIngredient() {
		put(1, PLANKS, true, 7);
		put(2, STICK, false, 5);
		int p = offer(PICKAXE);
		// 7 planks / 3 = 2 and 5 sticks / 2 = 2, so two batches. Taking one leaves 4 and 3, which
		// is one more batch.
		assertEquals("enough for two", 2, craft.produto_quant[p]);
		craft.pre_pegou_craftado(craft.subtract[p], p);
		craft.pegou_craftado(craft.subtract[p], p);
		assertEquals(4, craft.quantidade[1]);
		assertEquals(3, craft.quantidade[2]);
		p = offer(PICKAXE);
		assertEquals("one more", 1, craft.produto_quant[p]);
		craft.pre_pegou_craftado(craft.subtract[p], p);
		craft.roll_back_craftado();
		assertEquals("a product put back costs nothing", 4, craft.quantidade[1]);
		assertEquals(3, craft.quantidade[2]);
	}

	@Test
	public void anOfferShowsAtMostAStack() {
		put(1, PLANKS, true, 40);
		int p = offer(STICK);
		// 40 planks yield 80 in total with a subtract of 2, but the offer is capped at a stack of
		// 64.
		assertEquals(2, craft.subtract[p]);
		assertEquals(80, craft.total_produto_quant[p]);
		assertEquals(64, craft.produto_quant[p]);
	}
}
