/*
 * Checks the furnace through FornoManager on a bare Forno built by forno(): fuel is taken only
 * once there is something to smelt, time passed to atualizaValores completes smelts, and the
 * output slot can block the furnace. put() places items the way the furnace screen does, by
 * column. The last test closes the furnace at one moment and loads it at a later one, and checks
 * the smelting that happened in between. Tests use milliseconds for atualizaValores and
 * getTimeToSmelt, but seconds for getBurningTime and for the close and load moments.
 */
package com.dravaro.lostminercn.itens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.dravaro.lostminercn.LostMiner;
import com.dravaro.lostminercn.StartHost;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.utils.ClassContainer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Furnace rules: fuel, timing, the output slot and the time a furnace spent out of sight. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = StartHost.DeviceAudio.class)
public class FornoManagerTest {

	/**
	 * ORE is a block id and always goes in with block true; the others are item ids. INGOT is what
	 * one ORE smelts into, two at a time, as the first test shows.
	 */
	private static final int ORE = BlocosTipos.IRON, COAL = 24, INGOT = 7, GOLD_INGOT = 26;

	/** A furnace tells the open screen about its output, so the app must be up. */
	@Before
	public void app() throws InterruptedException {
		// ClassContainer.renderer is static, so once one test has brought the app up, the later
		// tests in the same run reuse it.
		if (ClassContainer.renderer != null) {
			return;
		}
		Robolectric.buildActivity(LostMiner.class).setup();
		// Idling the main looper runs the startup work the activity queued. This gives up after
		// 2000 rounds of 5 ms, about 10 s, and goes on even if renderer is still null.
		for (int i = 0; i < 2000 && ClassContainer.renderer == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
	}

	/**
	 * Slot index 0 is the input, 1 the fuel and 2 the output. The level goes into upgrade, which
	 * eachLevelSmeltsFaster shows shortens the smelt.
	 */
	private static Forno forno(int level) {
		Forno f = new Forno();
		f.pagina = new int[3];
		f.quantidade = new int[3];
		f.is_block = new boolean[3];
		f.upgrade = level;
		return f;
	}

	// the furnace screen's columns: 1 input, 7 fuel, 11 output
	private static void put(Forno f, int coluna, int id, boolean block, int quant) {
		// setItem can light the furnace and take one fuel at once, which is why the tests check
		// aceso and the fuel count right after a put.
		FornoManager.setItem(f, coluna, id, block, quant, -1, null, false);
	}

	@Test
	public void fuelBurnsOnlyWhileThereIsSomethingToSmelt() {
		Forno f = forno(0);
		put(f, 7, COAL, false, 2);
		// Fuel alone does not light the furnace, and both coals stay in the slot.
		assertFalse(f.aceso);
		assertEquals(2, f.quantidade[1]);
		put(f, 1, ORE, true, 1);
		assertTrue(f.aceso);
		assertEquals("one coal taken", 1, f.quantidade[1]);
		// getBurningTime is in seconds and TEMPO_COMB is in milliseconds, hence the factor 1000.
		float burns = OtherTipos.getBurningTime(COAL, false) * 1000f;
		assertEquals(burns, f.TEMPO_COMB, 0f);

		int smelt = FornoManager.getTimeToSmelt(f);
		// One millisecond short of the smelt time gives nothing. The last millisecond turns the
		// one ore into two ingots and empties the input.
		FornoManager.atualizaValores(f, smelt - 1);
		assertEquals(0, f.quantidade[2]);
		FornoManager.atualizaValores(f, 1);
		assertEquals(INGOT, f.pagina[2]);
		assertEquals(2, f.quantidade[2]);
		assertEquals(0, f.pagina[0]);

		// By now a total of burns ms has passed since lighting, so the coal is spent. The input is
		// empty, so the second coal stays in its slot.
		FornoManager.atualizaValores(f, burns - smelt);
		assertFalse("burnt out", f.aceso);
		assertEquals("the next coal waits for something to smelt", 1, f.quantidade[1]);
	}

	@Test
	public void whatDoesNotBurnLightsNothing() {
		Forno f = forno(0);
		put(f, 1, ORE, true, 1);
		// An item with no burning time stays whole in the fuel slot, and the furnace stays unlit.
		put(f, 7, INGOT, false, 5);
		assertFalse(f.aceso);
		assertEquals(5, f.quantidade[1]);
	}

	@Test
	public void aFullOrOtherOutputStopsTheFurnace() {
		Forno f = forno(0);
		// 63 ingots plus the 2 one ore gives is 65, over the stack of 64 that the later 62 + 2
		// shows fits.
		put(f, 11, INGOT, false, 63);
		put(f, 7, COAL, false, 1);
		put(f, 1, ORE, true, 1);
		assertFalse("two more ingots would pass a stack", f.aceso);
		put(f, 11, GOLD_INGOT, false, 1);
		assertFalse("another thing is in the way", f.aceso);
		// The output is replaced with 62 ingots, and the ore is put again so the furnace checks
		// again. 62 + 2 = 64 fits, and the coal that was never taken lights it.
		put(f, 11, INGOT, false, 62);
		put(f, 1, ORE, true, 1);
		assertTrue(f.aceso);
	}

	@Test
	public void eachLevelSmeltsFaster() {
		// Each level's smelt time must be strictly below the previous level's, and a whole smelt
		// must still give two ingots.
		int last = Integer.MAX_VALUE;
		for (int level = 0; level <= 3; level++) {
			Forno f = forno(level);
			put(f, 7, COAL, false, 1);
			put(f, 1, ORE, true, 1);
			int smelt = FornoManager.getTimeToSmelt(f);
			assertTrue(smelt < last);
			last = smelt;
			FornoManager.atualizaValores(f, smelt);
			assertEquals(2, f.quantidade[2]);
		}
	}

	@Test
	public void aFurnaceOutOfSightCatchesUp() {
		Forno f = forno(0);
		put(f, 1, ORE, true, 3);
		put(f, 7, COAL, false, 1);
		// The smelt time is turned into whole seconds by integer division.
		int smelt = FornoManager.getTimeToSmelt(f) / 1000;
		int burns = OtherTipos.getBurningTime(COAL, false);
		// The furnace is closed at moment 1000 and loaded 3 smelts later. That gap is enough for
		// all three ores if the one coal lasts.
		FornoManager.closeForno(f, 1000);
		FornoManager.carregaForno(f, 1000 + 3L * smelt);
		// Only whole smelts within the burn count. For example, with burns 80 and smelt 10 this is
		// min(3, 8) = 3, giving 6 ingots and no ore left.
		int smelted = Math.min(3, burns / smelt);
		assertEquals(2 * smelted, f.quantidade[2]);
		assertEquals(3 - smelted, f.quantidade[0]);
		// Either the coal or the ore ran out, so the furnace ends unlit.
		assertFalse(f.aceso);
	}
}
