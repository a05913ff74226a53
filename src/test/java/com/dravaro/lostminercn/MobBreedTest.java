/*
 * Builds a pen of fences with a trough in the middle, fills the trough with feed, and lets two
 * pigs loose inside while the game is paused. Game hours are then pushed through the day cycle,
 * first until a piglet appears and then until it grows up.
 */
package com.dravaro.lostminercn;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dravaro.lostminercn.game.MRenderer;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.itens.Bau;
import com.dravaro.lostminercn.itens.BauManager;
import com.dravaro.lostminercn.itens.StableManager;
import com.dravaro.lostminercn.mobs.Mob;
import com.dravaro.lostminercn.utils.ClassContainer;
import java.util.Optional;
import org.junit.Test;

public class MobBreedTest extends MobsHost {

	static final int CERCA = -114, COCHO = 562, RACAO = 462;

	/**
	 * Two pigs in a pen with a full feed trough (which rabbits and chickens, counted before pigs,
	 * could also eat from) eat as the hours pass and breed; the piglet grows into a pig a day later.
	 */
	@Test
	public void twoFedPigsBreedAndThePigletGrowsUp() throws Exception {
		newWorld();
		MRenderer r = renderer();
		pauseMenu();
		int[] cerca = chaoPlano(r.last_pos[0], r.last_pos[1], 5);
		assertNotNull("five cells of flat ground near the player", cerca);
		int i = cerca[0], j0 = cerca[1];
		for (int k = 0; k < 5; k++) {
			// Cells j0 to j0+4 on one row: fences at j0, j0+1, j0+3 and j0+4, the trough at j0+2;
			// the pigs go on j0+1 and j0+3.
			assertTrue(ClassContainer.cv.addObj(i, j0 + k, k == 2 ? COCHO : CERCA));
		}
		// The trough needs its stable entry before BauManager has its box, and only then can 64
		// feed go into slot 0.
		StableManager.addStable(COCHO, i, j0 + 2);
		Bau cocho = BauManager.getBau(i, j0 + 2);
		BauManager.setItemDirect(cocho, 0, RACAO, false, 64, -1, null, 0, false);
		letLoose(MobsValues.PORCO, i, j0 + 1);
		letLoose(MobsValues.PORCO, i, j0 + 3);
		resume();

		Mob filhote = null;
		// At most 200 game hours; the loop ends as soon as acha finds a piglet.
		for (int h = 0; h < 200 && (filhote = acha(MobsValues.PORCOBB)) == null; h++) {
			umaHora();
		}
		assertNotNull("a piglet was born", filhote);
		Mob kit = filhote;
		// The kit counts as grown once it is freed, changes type, or carries a different ptique
		// than this birth tick.
		long nasceu = kit.ptique;
		long adultos = live().stream().filter(m -> m.tipo == MobsValues.PORCO).count();
		for (int h = 0; h < 30 && ehOKit(kit, nasceu); h++) {
			umaHora();
		}
		assertTrue("the piglet grew up", !ehOKit(kit, nasceu));
		// The grown piglet adds a pig to the count taken while it was still a kit.
		assertTrue(live().stream().filter(m -> m.tipo == MobsValues.PORCO).count() > adultos);
	}

	/** Lets a game hour pass: the day cycle ticks on the next frame. */
	void umaHora() throws InterruptedException {
		// Sets the hour counter just short of a full hour, so the time of the next frame crosses
		// it; two frames leave room for that tick.
		renderer().daycycle.tiqueaux = GameConfigs.SEGUNDOS_POR_HORA - 0.01f;
		waitFrames(2);
	}

	static boolean ehOKit(Mob m, long nasceu) {
		return !m.freethis && m.tipo == MobsValues.PORCOBB && m.ptique == nasceu;
	}

	static Mob acha(int tipo) {
		Optional<Mob> m = live().stream().filter(x -> x.tipo == tipo).findFirst();
		return m.orElse(null);
	}
}
