/*
 * Runs four scenes in one test, each in a new world made from the world list with the same seed: a
 * lizard's flame, a mage's splat, a worn chestplate against a zombie's bite, and a boss mage
 * calling up three wizards. Before each later scene the player saves and leaves the world. loose
 * reads the hearts just before the mob is placed, so each damage check counts from that moment.
 */
package com.dravaro.lostminercn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravaro.lostminercn.game.MRenderer;
import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import org.junit.Test;

/**
 * The mobs' attack styles in play, each family's mob let loose on the player's cell in a new calm
 * world of its own. The families share one test: a second start of the app in one JVM never
 * reaches a world.
 */
public class MobStylesTest extends InventoryHost {

	private static final int DIAMOND_CHESTPLATE = 44;

	@Test
	public void eachStyleFamilyAttacksInItsOwnWay() throws Exception {
		toMainMenu();

		// a lizard breathes fire: the flame burns 5 hearts, where its bite took 8
		MRenderer r = world("FOGO", false);
		int h1 = loose(MobsValues.LIZARD1);
		waitFor("a flame", 300, () -> r.visible_flames.size > 0);
		waitFor("a burn", 300, () -> r.energia.coracao_atual < h1);
		assertEquals(h1 - 5, r.energia.coracao_atual);

		// a mage casts its splat where the player stands: 4 hearts, where its bite took 12
		world("MAGO", false);
		int h2 = loose(MobsValues.MAGE);
		waitFor("a splat", 300, () -> r.energia.coracao_atual < h2);
		assertEquals(h2 - 4, r.energia.coracao_atual);

		// a chestplate takes part of a zombie's bite (bare, the bite takes its 3 hearts: MobAttackTest)
		world("ARMADURA", false);
		wear(DIAMOND_CHESTPLATE, OtherTipos.maxGastavel(DIAMOND_CHESTPLATE, false));
		// armadura_atual above 0 shows that the drag onto the wear cell took.
		assertTrue("the chestplate is worn", r.energia.armadura_atual > 0);
		int h3 = loose(MobsValues.ZUMBI);
		waitFor("a bite", 300, () -> r.energia.coracao_atual < h3);
		// Fewer hearts are lost than the zombie's damage, whatever share the armour takes.
		assertTrue(h3 - r.energia.coracao_atual < MobsValues.getDano(MobsValues.ZUMBI));

		// between its powers the boss mage calls up one wizard of each kind (a creative player outlasts it)
		world("CHEFE", true);
		loose(MobsValues.BOSSMAGE);
		for (int tipo : new int[] {MobsValues.MAGE, MobsValues.MAGE2, MobsValues.MAGE3}) {
			// Waits for each wizard type in turn, in the order listed.
			waitFor("wizard " + tipo, 3000, () -> MobsHost.live().stream().anyMatch(m -> m.tipo == tipo));
		}
	}

	/** Leaves the world the player is in (if any) for a new calm one. */
	private MRenderer world(String name, boolean creative) throws Exception {
		// menusoffgame is set outside a world (as on the first call, made from the main menu), so
		// only a world in play is saved and left.
		if (!renderer().menusoffgame) {
			saveAndLeave();
		}
		toWorldList();
		createWorld(name, "SEMENTE", creative);
		calm();
		return renderer();
	}

	/** Lets the mob loose on the player's cell; gives the player's hearts before. */
	private int loose(int tipo) throws Exception {
		int hearts = renderer().energia.coracao_atual;
		letLooseHere(tipo);
		return hearts;
	}
}
