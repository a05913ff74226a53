package com.dravaro.lostminercn.itens;

import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.globalvalues.Achievements;
import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.objs.ParticlesNew;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.MLogger;
import com.dravaro.lostminercn.utils.MyLinkedList;

public class StableManager {
	public static MyLinkedList stables_visiveis = new MyLinkedList();
	private static int quantossAnimais = 6;
	private static boolean fezAch1 = false;
	private static boolean fezAch2 = false;

	// para varrer so baus dentro de visao. isso serve para os StablesB, para
	// verificar se tem animais
	public static void addCampoVisao(int tipo, int i, int j, long ponto_partida) {
		stables_visiveis.reset();
		for (int k = 0; k < stables_visiveis.size; k++) {
			Bau s = (Bau) stables_visiveis.getNext();

			if (fezAch1 == false || fezAch2 == false) {
				// achievement
				verificaAchievement(s);
			}

			// Returns before inserting, so a stable already in the list is never added twice.
			// Stables scanned before the match still get their achievement check.
			if (s.i == i && s.j == j) {
				// ja tem o bau
				return;
			}
		}

		MLogger.println("add stable CampoVisao ");

		// tiques passados desde o ponto de partida
		long tiques = ClassContainer.renderer.daycycle.tiques - ponto_partida;
		MLogger.println(tiques + " passados");
		// verifica que bau esta la baseado na posicao i e j.
		Bau bau = BauManager.getBau(i, j);
		if (bau != null) {
			stables_visiveis.insert_beginning(bau);

			// animais comem o feno conforme os tiques passados
			verificaAnimais(bau, tiques);
		}
	}

	public static void addStable(int tipo, int i, int j) {
		// tipo nao importa aqui
		BauManager.addBau(12, i, j);

		addCampoVisao(tipo, i, j, ClassContainer.renderer.daycycle.tiques);
	}

	private static void animalUsou(Bau s, int quantos) {
		MLogger.println("animais comeram " + quantos + "fenos em " + s.j);

		// animal abriu o stable e usou tantos feno, exatamente quantos forem os
		// animais que o esta usando
		int pagina = s.paginab[0];
		int quantidade = s.quantidadeb[0];

		// Eaten hay is clamped to what is in slot 0. For example, quantidade 3 with 5 eaters
		// leaves 0 and empties the slot.
		int restante = quantidade - quantos;
		if (restante < 0)
			restante = 0;

		if (restante == 0) {
			// The slot is cleared, and the block refreshed through getStable(..., false), only
			// when slot 0 actually had hay.
			if (quantidade > 0) {
				BauManager.setItemDirect(s, 0, 0, false, 0, -1, null, 0, true);

				// refresh stable normal block
				int antigo = AllChunks.getItem(s.i, s.j);
				ClassContainer.cv.refactObj(s.i, s.j,
						OtherTipos.getStable(OtherTipos.getStableOriginal(antigo), false));
			}
		} else {
			BauManager.setItemDirect(s, 0, pagina, false, restante, -1, null, 0, true);
		}
	}

	public static void checkaAchievements() {
		if (fezAch1 == false || fezAch2 == false) {
			if (stables_visiveis.size > 0) {
				// verificar se fez os achievement
				stables_visiveis.reset();
				for (int k = 0; k < stables_visiveis.size; k++) {
					Bau b = (Bau) stables_visiveis.getNext();
					verificaAchievement(b);
				}
			}
		}
	}

	/**
	 * Both flags are reset here, so init must run again to reload them before achievements are
	 * skipped.
	 */
	public static void exit() {
		if (stables_visiveis != null)
			stables_visiveis.clear();

		fezAch1 = false;
		fezAch2 = false;
	}

	public static void init() {
		fezAch1 = Achievements.jaFezO(129);
		fezAch2 = Achievements.jaFezO(131);
	}

	public static void removeStable(int i, int j) {
		// dropa todos os item do bau
		Bau b = BauManager.getBau(i, j);

		if (b != null) {
			int paginas = b.paginas;
			for (int pag = 0; pag < paginas; pag++) {
				int[] itb = b.paginab;
				int[] qtb = b.quantidadeb;
				boolean[] blocks = b.is_block;

				for (int k = 0; k < 12; k++) {
					if (itb[k] != 0) {
						ClassContainer.renderer.joga_item_no_chao(itb[k], blocks[k], qtb[k], -1, null, i, j, true,
								true);
					}
				}
			}

			// The stable is removed from BauManager and from the visible list only when a Bau
			// exists at i, j.
			BauManager.removeBau(i, j);
			removeuCampoVisao(i, j);
		}
	}

	public static boolean removeuCampoVisao(int i, int j) {
		MLogger.println("remove stable CampoVisao");
		stables_visiveis.reset();
		for (int k = 0; k < stables_visiveis.size; k++) {
			Bau s = (Bau) stables_visiveis.getNext();

			// Only the first matching entry is removed. Returns false when the stable was not in
			// the list.
			if (s.i == i && s.j == j) {
				// deu o hit correto
				stables_visiveis.remove_atual();
				return true;
			}
		}

		return false;
	}

	private static boolean verificaAchievement(Bau stable) {
		MLogger.println("verificaAchievement de couchos...");
		if (stable == null)
			return false;

		int stable_block = AllChunks.getItem(stable.i, stable.j);

		// como checo se tem uma cerca? Verificar a dimensao da cerca
		int jmin = 0, jmax = 0;
		jmin = jmax = stable.j;

		boolean parouBaixo = false, parouCima = false;

		// pega o tamanho dessa cerca para baixo e para cima
		for (int k = 1; k < 5; k++) {
			// pra baixo
			if (parouBaixo == false) {
				int item = AllChunks.getItem(stable.i, stable.j - k);
				if (item != 0) {
					// outro item
					if (OtherTipos.ehCercado(item)) {
						// eh item de cerca
						jmin = stable.j - k;
					} else {
						parouBaixo = true;
					}
				} else {
					// espaco em branco, nao foi
					parouBaixo = true;
				}
			}

			// pra cima
			if (parouCima == false) {
				int item = AllChunks.getItem(stable.i, stable.j + k);
				if (item != 0) {
					// outro item
					if (OtherTipos.ehCercado(item)) {
						// eh item de cerca
						jmax = stable.j + k;
					} else {
						parouCima = true;
					}
				} else {
					// espaco em branco, nao foi
					parouCima = true;
				}
			}

			if (parouBaixo && parouCima)
				break;
		}

		int[] vetorAnimaisMob = ClassContainer.mm.temMobAnimalRedondeza(stable.i, jmin, jmax);

		// conta um por um se tem animais aceitos nos blocos
		int numero_de_animais_que_pode_ser_alimentado = 0;
		// vetorAnimaisMob is read at indexes 0 to quantossAnimais-1, so it must hold at least 6
		// entries.
		for (int k = 0; k < quantossAnimais; k++) {
			if (OtherTipos.isAnimalStable(stable_block, MobsValues.InvertArrayAux(k))) {
				numero_de_animais_que_pode_ser_alimentado += vetorAnimaisMob[k];
			}
		}

		if (numero_de_animais_que_pode_ser_alimentado > 0) {
			// Only stables whose original type is 561 or 562 award an achievement, and only when
			// at least one accepted animal is inside the fence.
			if (OtherTipos.getStableOriginal(stable_block) == 561) {
				Achievements.fezO(129);
			}
			if (OtherTipos.getStableOriginal(stable_block) == 562) {
				Achievements.fezO(131);
			}
			return true;
		} else {
			return false;
		}
	}

	private static int verificaAnimais(Bau stable, long tiques) {
		// animais tem chance de encontrar a comida que ha dentro do cocho

		// como checo se tem uma cerca? Verificar a dimensao da cerca
		int stable_block = AllChunks.getItem(stable.i, stable.j);

		int jmin = 0, jmax = 0;
		jmin = jmax = stable.j;

		boolean parouBaixo = false, parouCima = false;

		// pega o tamanho dessa cerca para baixo e para cima
		for (int k = 1; k < 5; k++) {
			// pra baixo
			if (parouBaixo == false) {
				int item = AllChunks.getItem(stable.i, stable.j - k);
				// Unlike verificaAchievement, this scan also stops at another stable, so
				// neighbouring stables do not share one fence span.
				if (item != 0) {
					// outro item
					if (OtherTipos.ehCercado(item) && OtherTipos.ehStable(item) == false) {
						// eh item de cerca
						jmin = stable.j - k;
					} else {
						parouBaixo = true;
					}
				} else {
					// espaco em branco, nao foi
					parouBaixo = true;
				}
			}

			// pra cima
			if (parouCima == false) {
				int item = AllChunks.getItem(stable.i, stable.j + k);
				if (item != 0) {
					// outro item
					if (OtherTipos.ehCercado(item) && OtherTipos.ehStable(item) == false) {
						// eh item de cerca
						jmax = stable.j + k;
					} else {
						parouCima = true;
					}
				} else {
					// espaco em branco, nao foi
					parouCima = true;
				}
			}

			if (parouBaixo && parouCima)
				break;
		}

		// descobrir o maximo e o minimo da cerca
		int cerca_tamanho = jmax - jmin + 1;

		int[] vetorAnimaisMob = ClassContainer.mm.temMobAnimalRedondeza(stable.i, jmin, jmax);

		// conta um por um se tem animais aceitos nos blocos
		int numero_de_animais_que_pode_ser_alimentado = 0;
		for (int k = 0; k < quantossAnimais; k++) {
			if (OtherTipos.isAnimalStable(stable_block, MobsValues.InvertArrayAux(k))) {
				numero_de_animais_que_pode_ser_alimentado += vetorAnimaisMob[k];
			}
		}

		// chance de cada animal comer, proporcional aos tiques passados
		float chanceDeComer = (tiques * 4.0f / 24.0f);

		// ou seja, se tiver colocado um so animal, ele come mais rapido
		if (numero_de_animais_que_pode_ser_alimentado == 1)
			chanceDeComer *= 2;

		if (chanceDeComer >= 1.0f)
			chanceDeComer = 1.0f;

		// quantos animais conseguiram comer
		int quantos_comeram = 0;
		for (int k = 0; k < numero_de_animais_que_pode_ser_alimentado; k++) {
			float rand_chance = (float) Math.random();
			if (rand_chance <= chanceDeComer) {
				quantos_comeram++;
			}
		}

		// limita a 64
		if (quantos_comeram > 64)
			quantos_comeram = 64;

		if (quantos_comeram > 0) {
			// show particulas
			ParticlesNew.getInstance().showStable(stable.i, stable.j);

			// tira o feno que os animais comeram
			animalUsou(stable, quantos_comeram);

			// vai dar "comida" a cada animal do tipo
			for (int k = 0; k < quantossAnimais; k++) {
				int mobtipo = MobsValues.InvertArrayAux(k);
				if (OtherTipos.isAnimalStable(stable_block, mobtipo) && vetorAnimaisMob[k] > 0) {
					ClassContainer.mm.alimentaMobs(mobtipo, stable.i, jmin, jmax);

					quantos_comeram--;

					if (vetorAnimaisMob[k] >= 2) {
						// reproducao se houver pelo menos dois
						ClassContainer.mm.regraReproducaoCoucho(mobtipo, stable.i, stable.j, jmin, jmax,
								vetorAnimaisMob[k], cerca_tamanho);
					}
				}

				// ja alimentou todos que comeram, sai fora
				if (quantos_comeram <= 0)
					return 0;
			}
		}

		return 0;
	}

	public static void verificaStables() {
		// verificar stables na cerca
		if (stables_visiveis != null && stables_visiveis.size > 0) {
			StableManager.stables_visiveis.reset();
			Bau b = (Bau) stables_visiveis.getNext();
			while (b != null) {
				int id = b.paginab[0];
				int qnt = b.quantidadeb[0];
				// Only stables with an item in slot 0 are processed. Each call counts as one
				// elapsed tick.
				if (qnt > 0 && id != 0) {
					verificaAnimais(b, 1);
				}

				// The walk ends when getNext returns null.
				Object o = stables_visiveis.getNext();
				if (o != null)
					b = (Bau) o;
				else
					b = null;
			}
		}
	}

}
