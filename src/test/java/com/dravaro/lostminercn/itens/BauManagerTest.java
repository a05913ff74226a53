/*
 * Checks BauManager on chests it makes itself. clear empties its store after each test. One test
 * upgrades a one-page chest to four pages of 12 slots and checks that a stored stack keeps its
 * slot. The other fills chests with addAItem and checks where the loot goes and where it stops.
 */
package com.dravaro.lostminercn.itens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravaro.lostminercn.globalvalues.OtherTipos;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chest rules: pages, upgrades and loot. */
@RunWith(RobolectricTestRunner.class)
public class BauManagerTest {

	@After
	public void clear() {
		BauManager.clear();
	}

	/** A chest grows one page an upgrade, from the plain chest up to four pages, and keeps its things. */
	@Test
	public void upgradesAddPagesUpToFour() {
		Bau bau = BauManager.addBau(12, 3, 4);
		assertEquals(1, bau.paginas);
		BauManager.setItem(bau, 11, 6, false, 5, -1, null, 0);
		for (int paginas = 2; paginas <= 4; paginas++) {
			assertTrue(bau.aceita_up);
			// upgradeBau grows the pages. The test refreshes aceita_up from the chest type itself,
			// as the type read back from the pages gives it.
			BauManager.upgradeBau(bau);
			int tipo = OtherTipos.getBauTipo(bau.paginas);
			bau.aceita_up = OtherTipos.bauAceitaUp(tipo);
			assertEquals(paginas, bau.paginas);
			assertEquals("the chest placed again has as many pages", paginas, OtherTipos.getBauPags(tipo));
			// With 12 slots a page the array holds 24, 36 and 48 after each upgrade. The stack at
			// slot 11 stays at index 11.
			assertEquals(12 * paginas, bau.paginab.length);
			assertEquals(6, bau.paginab[11]);
			assertEquals(5, bau.quantidadeb[11]);
		}
		assertFalse("four pages at most", bau.aceita_up);
		BauManager.setItem(bau, 0, 32, true, 64, -1, null, 3);
		// Slot s of page p sits at index 12 * p + s, here 12 * 3 + 0 = 36.
		assertEquals("slot 0 of the fourth page", 32, bau.paginab[36]);
		assertEquals(32, BauManager.getBauIds(bau, 3)[0]);
		assertEquals(64, BauManager.getBauQuantidade(bau, 3)[0]);
	}

	/** A treasure chest takes its loot one item a slot, as many as its page holds. */
	@Test
	public void treasureLootFillsTheChest() {
		Bau bau = BauManager.addBau(185, 3, 4);
		for (int k = 1; k <= BauManager.slotsPpag; k++) {
			// Quantities 1 to slotsPpag go in one slot each. The sum 1 + 2 + … + 12 = 78 is what
			// the check expects.
			BauManager.addAItem(bau, 6, false, k, null);
		}
		int total = 0;
		for (int s = 0; s < bau.paginab.length; s++) {
			if (bau.paginab[s] == 6) total += bau.quantidadeb[s];
		}
		assertEquals(12 * 13 / 2, total);

		// loot goes on to a later page once the first is full, and is left out of a full chest
		Bau grande = BauManager.addBau(OtherTipos.getBauTipo(2), 3, 5);
		// s / 12 gives the page and s % 12 the slot, so indices 0 to 22 fill and only index 23,
		// slot 11 of page 1, is left.
		for (int s = 0; s < 23; s++) BauManager.setItem(grande, s % 12, 6, false, 1, -1, null, s / 12);
		BauManager.addAItem(grande, 32, true, 3, null);
		assertEquals(32, grande.paginab[23]);
		assertEquals(3, BauManager.getBauQuantidade(grande, 1)[11]);
		// The chest is now full, so this second add leaves index 23 at 3.
		BauManager.addAItem(grande, 32, true, 3, null);
		assertEquals(3, grande.quantidadeb[23]);
	}
}
