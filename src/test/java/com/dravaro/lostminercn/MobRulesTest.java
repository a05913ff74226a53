/*
 * Checks the rules that mobs follow inside one running world. The first @Before makes the world
 * and holds it paused, and the tests share it through the static jogo, which is stopped only after
 * the class. Each test calls game code directly (the spawner, a hit, the breeding rule, one
 * processing step of a mob) instead of waiting for frames. Tests put back what they change where
 * it would reach the next test, as the day cycle's time.
 */
package com.dravaro.lostminercn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.chunk.MatrixChunk;
import com.dravaro.lostminercn.chunk.MatrixChunkFuncs;
import com.dravaro.lostminercn.game.ManageChunks;
import com.dravaro.lostminercn.game.ManageMobs;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.mobs.Mob;
import com.dravaro.lostminercn.mobs.MobVisNode;
import com.dravaro.lostminercn.mobs.MyMobsList;
import com.dravaro.lostminercn.mobs.MyMobsNode;
import com.dravaro.lostminercn.mobs.Spawner;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.DayCycle;
import java.util.ArrayList;
import java.util.List;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;

/**
 * The rules the mobs' jobs rest on, checked in one new world held still by the pause menu.
 */
public class MobRulesTest extends MobsHost {

	/**
	 * Shared by all tests; it is the host that made the world and stops it.
	 */
	private static MobsHost jogo;

	@Before
	public void entra() throws Exception {
		// Only the first test builds the world; the later tests reuse it, still paused.
		if (jogo == null) {
			jogo = new MobsHost() {
			};
			jogo.newWorld();
			jogo.pauseMenu();
		}
	}

	/** The world outlives each test; it is stopped after the last. */
	@Override
	public void stop() {
	}

	@AfterClass
	public static void sai() throws Exception {
		// Stops the shared world once, after every test has run.
		jogo.stop();
	}

	/**
	 * Mobs that need the dark (zombies, skeletons...) never spawn where the sun shines by day;
	 * at night they come out on the open surface.
	 */
	@Test
	public void lightBoundMobsSpawnUnderTheOpenSkyOnlyAtNight() {
		DayCycle dia = renderer().daycycle;
		// The day's spawns are taken at the present hour, before the clock is moved.
		List<int[]> deDia = spawns(200);
		float hora = dia.segundo_atual;
		long d = dia.dia_atual;
		// Hour 22 of day 1 with estado 1 makes night. Afterwards the time and day are restored and
		// estado is set to 0, so the other tests run by day.
		dia.segundo_atual = 22 * GameConfigs.SEGUNDOS_POR_HORA;
		dia.dia_atual = 1;
		dia.estado = 1;
		List<int[]> deNoite = spawns(200);
		dia.segundo_atual = hora;
		dia.dia_atual = d;
		dia.estado = 0;

		assertFalse("something spawns by day", deDia.isEmpty());
		for (int[] s : deDia) {
			// A type is light-bound when its maximum light is below 20; by day such a type must
			// never land on a cell with full light.
			assertFalse("type " + s[0] + " in the sun", MobsValues.getMaxLuz(s[0]) < 20 && sol(s[1], s[2]));
		}
		// At night at least one light-bound spawn must land on a cell with full light.
		assertTrue(deNoite.stream().anyMatch(s -> MobsValues.getMaxLuz(s[0]) < 20 && sol(s[1], s[2])));
	}

	/** The mob's protection lessens a blow, but a blow always takes at least one heart. */
	@Test
	public void protectionSoftensABlowButItStillHurts() {
		int i = renderer().last_pos[0], j = renderer().last_pos[1];
		// quem is the hitter's cell, the player's.
		int[] quem = {i, j};
		int max = MobsValues.getMaxCoracoes(MobsValues.ZUMBI2), prot = MobsValues.getProtection(MobsValues.ZUMBI2);
		Mob forte = letLoose(MobsValues.ZUMBI2, i, j + 3);
		Mob fraco = letLoose(MobsValues.ZUMBI2, i, j + 4);
		// Protection is subtracted from the blow: prot + 5 takes 5 hearts. prot - 2 would leave
		// nothing after the subtraction, yet the zombie still loses 1.
		forte.acerta(prot + 5, false, false, true, quem, false);
		fraco.acerta(prot - 2, false, false, true, quem, false);
		assertEquals(max - 5, forte.thismob.coracoes);
		assertEquals(max - 1, fraco.thismob.coracoes);
	}

	/**
	 * A fed pair breeds kits of its species in the pen, never more than the pen holds; one animal
	 * alone, a full pen or a species that does not breed gives none.
	 */
	@Test
	public void aFedPairBreedsUntilThePenIsFull() {
		ManageMobs mm = ClassContainer.mm;
		int i = renderer().last_pos[0], j = renderer().last_pos[1];
		// The base count includes the mobs still queued, so a kit counts as soon as it is queued.
		int mobs = vivosEEsperando().size();
		for (int k = 0; k < 100; k++) {
			// Three cases that must breed nothing, each repeated 100 times: one cow, a pen already
			// full, and zombies, which do not breed.
			mm.regraReproducaoCoucho(MobsValues.VACA, i, j, j - 2, j + 2, 1, 5);
			mm.regraReproducaoCoucho(MobsValues.VACA, i, j, j - 1, j + 1, 3, 3);
			mm.regraReproducaoCoucho(MobsValues.ZUMBI, i, j, j - 2, j + 2, 2, 5);
		}
		assertEquals("no kit", mobs, vivosEEsperando().size());

		// At most 200 tries, stopping at the first calf; exactly one must then be there.
		for (int k = 0; k < 200 && mm.getQuantMobVis(MobsValues.VACABB) == 0; k++) {
			mm.regraReproducaoCoucho(MobsValues.VACA, i, j, j - 2, j + 2, 2, 5);
		}
		assertEquals("one calf for a pen of three cows", 1, mm.getQuantMobVis(MobsValues.VACABB));
		// A pair of hens gives two chicks at once.
		for (int k = 0; k < 200 && mm.getQuantMobVis(MobsValues.FRANGOBB) == 0; k++) {
			mm.regraReproducaoCoucho(MobsValues.FRANGO, i, j, j - 2, j + 2, 2, 5);
		}
		assertEquals("two chicks for a pair of hens", 2, mm.getQuantMobVis(MobsValues.FRANGOBB));
		// With four in a pen of five only one more chick fits, so the count goes from 2 to 3.
		for (int k = 0; k < 200 && mm.getQuantMobVis(MobsValues.FRANGOBB) == 2; k++) {
			mm.regraReproducaoCoucho(MobsValues.FRANGO, i, j, j - 2, j + 2, 4, 5);
		}
		assertEquals("one more chick fills the pen of five", 3, mm.getQuantMobVis(MobsValues.FRANGOBB));
		for (Mob m : vivosEEsperando()) {
			if (MobsValues.ehFilhote(m.tipo)) {
				// Every kit must be on row i, within columns j-2 to j+2.
				assertTrue("in the pen", m.i == i && m.j >= j - 2 && m.j <= j + 2);
			}
		}
	}

	/** A zombie chasing the player up to a one-block step leaps to climb it. */
	@Test
	public void aChasingZombieLeapsUpAStep() {
		int i = renderer().last_pos[0], j = renderer().last_pos[1];
		// Row i+1 is below row i. Stone at (i+1, j+3) is the zombie's floor and stone at (i, j+2)
		// is the step between the zombie and the player; the cells above are cleared so the leap
		// has room.
		AllChunks.setBlock(BlocosTipos.PEDRA, i + 1, j + 3, 1, true);
		AllChunks.setBlock(BlocosTipos.PEDRA, i, j + 2, 1, true);
		for (int jj = j + 2; jj <= j + 3; jj++) {
			AllChunks.setBlock(0, i - 1, jj, 1, true);
		}
		AllChunks.setBlock(0, i, j + 3, 1, true);
		Mob zumbi = letLoose(MobsValues.ZUMBI, i, j + 3);
		// One processing step of 0.02 toward the player must start the leap.
		zumbi.processa(0.02f, renderer().player);
		assertTrue("rising", zumbi.getRigidBody().getLinearYVelocity() > 0);
	}

	/** Runs the spawner over the surface chunks in view: (type, i, j) of each mob it puts in them. */
	private static List<int[]> spawns(int vezes) {
		ManageChunks cv = ClassContainer.cv;
		// Chunks are 4 cells a side, so last_pos[0] / 4 is the player's chunk row; rows I-2 to I+1
		// are scanned.
		int I = renderer().last_pos[0] / 4;
		List<int[]> res = new ArrayList<int[]>();
		for (int a = I - 2; a <= I + 1; a++) {
			for (int b = cv.colunaIni_ant; b <= cv.colunafinal_ant; b++) {
				MatrixChunk mc = AllChunks.getMatrixChunk(a, b);
				if (mc == null || !mc.ativo) continue;
				MyMobsList seus = mc.mobs;
				for (int k = 0; k < vezes; k++) {
					// The mob list and the last-seen tick are reset before each run, so every run
					// adds its own spawns, and the chunk's real list is put back after the runs.
					mc.mobs = new MyMobsList();
					mc.ultimotiquevisto = -24;
					Spawner.analyse(mc, -1, 0, false);
					for (MyMobsNode n = mc.mobs.getFirst(); n != null; n = n.next) {
						res.add(new int[] {n.tipo, n.i_global, n.j_global});
					}
				}
				mc.mobs = seus;
			}
		}
		return res;
	}

	private static boolean sol(int i, int j) {
		// i % 4 and j % 4 give the cell's place inside its 4x4 chunk.
		return MatrixChunkFuncs.hasMaxLight(AllChunks.getMatrixChunkG(i, j), i % 4, j % 4);
	}

	private static List<Mob> vivosEEsperando() {
		List<Mob> l = new ArrayList<Mob>();
		// Queued mobs are listed first, then the live ones.
		for (MobVisNode n = ClassContainer.mm.getMobToAdd().getFirst(); n != null; n = n.next) {
			l.add(n.mob);
		}
		l.addAll(live());
		return l;
	}
}
