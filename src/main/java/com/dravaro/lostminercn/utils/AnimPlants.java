/*
 * Runs two per-frame plant animations and a per-tile drop timer. Plants queued by addToBalanca
 * sway back and forth and are then dropped from the queue. Plants queued by addToQueda rotate
 * until a fixed angle and are then freed to the PoolPlants. anima must be called every frame to
 * advance both queues. dropaItem separately decides from day-cycle ticks whether a repeated call
 * for the same tile yields a drop.
 */
package com.dravaro.lostminercn.utils;

import com.dravaro.lostminercn.itens.PoolPlants;
import com.dravaro.lostminercn.objs.Planta;

import java.util.ArrayList;

public class AnimPlants {

	/**
	 * The four anim_balanca lists are parallel: index n in each belongs to the same plant, so
	 * every add or removal must touch all four.
	 */
	public ArrayList<Planta> anim_balanca;
	public ArrayList<Float>  anim_balanca_values;
	public ArrayList<Integer>  anim_balanca_values2;
	public ArrayList<Integer>  anim_balanca_values3; //quantas vezes balancou

	public ArrayList<Planta> anim_queda;
	public ArrayList<Float> anim_queda_values;

	private ArrayList<Integer> indices;
	public boolean tem_objeto_pra_animar = false;

	private boolean podedropar = false;
	private int dir=2;

	private int last_i = -1, last_j = -1;

	public AnimPlants() {
		anim_balanca = new ArrayList<Planta>();
		anim_balanca_values = new ArrayList<Float>();
		anim_balanca_values2 = new ArrayList<Integer>();
		anim_balanca_values3 = new ArrayList<Integer>();

		anim_queda = new ArrayList<Planta>();
		anim_queda_values = new ArrayList<Float>();
		indices = new ArrayList<Integer>();
	}

	/**
	 * Returns false, leaving the lists unchanged, when a plant with the same posvetor is already
	 * swaying.
	 */
	public boolean addToBalanca(Planta arb, int i, int j) {
		boolean a = true;
		if (anim_balanca.size() > 0) {
			for (Planta arv : anim_balanca) {
				if ((arv.posvetor) == (arb.posvetor)) {
					a = false;
					break;
				}
			}
		}
		if (a) {
			anim_balanca.add(arb);
			anim_balanca_values.add(0.0f);
			anim_balanca_values2.add(dir);
			anim_balanca_values3.add(0);
			tem_objeto_pra_animar = true;
			return true;
		}
		return false;
	}

	public void addToQueda(Planta arb, int i, int j) {
		boolean a = true;
		if (anim_queda.size() > 0) {
			for (Planta arv : anim_queda) {
				if ((arv.posvetor) == (arb.posvetor)) {
					a = false;
					break;
				}
			}
		}
		if (a) {
			arb.setSortOffset(2.1E09F); //fica q vai puxar da pool arb.setOffset(offset)
			// This overload reports the removal with tile coordinates through
			// destroiPlantaMultiPlayer; the one-argument overload calls destroiPlanta instead.
			ManejaEfeitos.getInstance().destroiPlantaMultiPlayer(arb.tipo, i, j);
			anim_queda.add(arb);
			anim_queda_values.add(0.0f);
			tem_objeto_pra_animar = true;

		}

	}

	public void addToQueda(Planta arb) {
		boolean a = true;
		if (anim_queda.size() > 0) {
			for (Planta arv : anim_queda) {
				if ((arv.posvetor) == (arb.posvetor)) {
					a = false;
					break;
				}
			}
		}
		if (a) {
			arb.setSortOffset(2.1E09F); //fica q vai puxar da pool arb.setOffset(offset)
			ManejaEfeitos.getInstance().destroiPlanta(arb.tipo);
			anim_queda.add(arb);
			anim_queda_values.add(0.0f);
			tem_objeto_pra_animar = true;
		}
	}

	public void anima(float deltaTime, PoolPlants pool_plant) {
		boolean algum = false;
		float maxi = 0.1f;
		int maximo = 1;
		if (anim_balanca.size() > 0) {
			int i2 = 0;
			for (Planta arv : anim_balanca) {
				arv.clearRotation();
				float values = anim_balanca_values.get(i2);
				int dir = anim_balanca_values2.get(i2);
				int quant = anim_balanca_values3.get(i2);
				values += dir * deltaTime;

				arv.rotateZ(values);
				anim_balanca_values.set(i2, values);
				// Example with dir 2 and deltaTime 0.02: the angle passes 0.1 on the third frame.
				// It reverses twice, and the third time it reaches the limit quant is 2, which is
				// above maximo, so the plant is queued for removal.
				if (values >= maxi || values <= -maxi) {
					if (quant > maximo) {
						indices.add(i2);
						arv.clearRotation();
					} else {
						quant++;
						anim_balanca_values3.set(i2, quant);
						anim_balanca_values2.set(i2, dir*-1);
					}

				}
				i2++;
			}
			if (indices.size() > 0) {
				// Going from the highest index down keeps the lower recorded indices valid.
				// Because aux is an int, remove treats it as an index and not as a value to search
				// for.
				for (int j = indices.size() - 1; j>=0; j--) {
					int aux = indices.get(j);
					anim_balanca.remove(aux);
					anim_balanca_values.remove(aux);
					anim_balanca_values2.remove(aux);
					anim_balanca_values3.remove(aux);
				}
				indices.clear();
			}
			// This is set whenever the queue was non-empty at the start of the frame, so the flag
			// only turns false on a later frame that finds both queues empty.
			algum = true;
		}
		indices.clear();

		// Caiando
		if (anim_queda.size() > 0) {
			int i2=0;
			for (Planta arv : anim_queda) {
				arv.clearRotation();
				float values = anim_queda_values.get(i2);
				// The step grows with the square of the angle, so the fall speeds up. At deltaTime
				// 0.02 the first frame adds 0.04, and at an angle of 1.0 a frame adds 0.09.
				values+= values*values/20 + 2.0f * deltaTime;
				arv.rotateX(values);
				anim_queda_values.set(i2, values);

				if (values >= 1.57f) {
					indices.add(i2);
					// Restores the plant's own sort offset, replacing the large value set when it
					// was queued, before the plant goes back to the pool.
					arv.setSortOffset(arv.offset);
					pool_plant.freePlant(arv);

				}
				i2++;
			}
			if (indices.size() > 0) {
				for (int j = indices.size() - 1; j>=0; j--) {
					int aux = indices.get(j);
					if (aux < anim_queda.size()) {
						anim_queda.remove(aux);
						anim_queda_values.remove(aux);
					}
				}
				indices.clear();
			}
			algum = true;

		}
		if (!algum) tem_objeto_pra_animar = false;

	}

	/**
	 * Keeps a tick timer per tile and returns true only when a drop should happen. The first call
	 * for a new iglobal and jglobal sets the timer near the current tick and returns false. Later
	 * calls for the same tile wait until at least one tick has passed. A roll of 0.5 or less then
	 * drops if armed and otherwise resets the timer; a roll up to 0.7 re-arms; anything higher
	 * disarms.
	 */
	public boolean dropaItem(long[][] var_aux_animplants, int i, int j, int iglobal, int jglobal) {

		if (! (last_i == iglobal && last_j == jglobal) ) {
			float var = (float)Math.random();
			if (var <= 0.7f) var_aux_animplants[i][j] = ClassContainer.renderer.daycycle.tiques ;
			else if (var <= 0.9f) var_aux_animplants[i][j] = ClassContainer.renderer.daycycle.tiques + 1;
			else var_aux_animplants[i][j] = ClassContainer.renderer.daycycle.tiques - 1;
			last_i = iglobal;
			last_j = jglobal;
			podedropar = true;
			return false;
		} else if (ClassContainer.renderer.daycycle.tiques - var_aux_animplants[i][j] >= 1) {
			float var = (float)Math.random();
			if (var <= 0.5f) {
				if (podedropar) {
					// Storing tiques+2 makes the next check on this tile wait until three ticks
					// after this one.
					var_aux_animplants[i][j] = ClassContainer.renderer.daycycle.tiques + 2;
					last_i = iglobal;
					last_j = jglobal;
					podedropar = false;
					return true;
				} else {
					var_aux_animplants[i][j] = ClassContainer.renderer.daycycle.tiques;
					return false;
				}
			} else if (var <= 0.7f) {
				var_aux_animplants[i][j] = ClassContainer.renderer.daycycle.tiques;
				podedropar = true;
				return false;
			}
			podedropar = false;
			var_aux_animplants[i][j] = ClassContainer.renderer.daycycle.tiques;
			last_i = iglobal;
			last_j = jglobal;
			return false;
		}
		return false;
	}

}
