/*
 * Mob helpers for the tests: a new world with a fixed name, a swing of button 1, a mob put
 * straight in through the mob manager, a snapshot of the live mobs under the mobs lock, and a
 * search for flat empty ground to build on.
 */
package com.dravaro.lostminercn;

import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.mobs.Mob;
import com.dravaro.lostminercn.mobs.MobVisNode;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.Locks;
import java.util.ArrayList;
import java.util.List;

/**
 * A new world for the mobs' jobs. The pause menu gives a still world in which a scene is set (a
 * mob let loose, an item in hand); closed, the game plays it out.
 */
abstract class MobsHost extends GameHost {

	void newWorld() throws InterruptedException {
		newWorld(null, "BICHOS", false);
	}

	/** A tap on the action button: one swing of what the player holds. */
	void swing() throws InterruptedException {
		float[] b = button1();
		tap(b[0], b[1]);
	}

	/** Lets a mob loose at cell (i, j), as a crate or a spawn does. */
	static Mob letLoose(int tipo, int i, int j) {
		long t = renderer().daycycle.tiques;
		// Both tick arguments take the current tick, and the mob starts with the full hearts of
		// its type.
		return ClassContainer.mm.addMobVisivel(6, tipo, i, j, MobsValues.getMaxCoracoes(tipo), t, t, 0, 0, 0, 0, 0, null);
	}

	/** The mobs alive in the world now (those still waiting to enter it left out). */
	static List<Mob> live() {
		List<Mob> l = new ArrayList<Mob>();
		// The list is walked under Locks.mobslock, so the copy is of one moment; freed mobs are
		// left out.
		synchronized (Locks.mobslock) {
			for (MobVisNode n = ClassContainer.mm.getMobVis().getFirst(); n != null; n = n.next) {
				if (!n.mob.freethis) l.add(n.mob);
			}
		}
		return l;
	}

	/** A row of n empty cells over solid ground, none holding an object, near (pi, pj). */
	static int[] chaoPlano(int pi, int pj, int n) {
		// Columns 2 to 19 away are tried, first on the left and then on the right, on rows pi-4 to
		// pi+4. A cell fits when its block is empty, the block below it (row i+1) is solid, and it
		// holds no object and no water. For n = 5, d = 2 and s = 1 it tests columns pj+2 to pj+6.
		for (int d = 2; d < 20; d++) {
			for (int s = -1; s <= 1; s += 2) {
				int j0 = pj + s * d;
				for (int i = pi - 4; i <= pi + 4; i++) {
					boolean ok = true;
					for (int k = 0; k < n && ok; k++) {
						ok = AllChunks.getBlockTipo(i, j0 + k, 1) == 0 && AllChunks.getBlockTipo(i + 1, j0 + k, 1) != 0
								&& AllChunks.getItem(i, j0 + k) == 0 && AllChunks.getWater(i, j0 + k) == 0;
					}
					if (ok) return new int[] {i, j0};
				}
			}
		}
		return null;
	}
}
