/*
 * Keeps the live mobs for the chunks in the view rectangle and moves them between chunk storage
 * (MyMobsNode entries in MatrixChunk.mobs) and pooled Mob objects. addMobVisivel stages new mobs
 * in mobsToAdd under Locks.mobslock. Each processaMobs call first merges them into mobsVis, then
 * runs the spawner once a second and wakes the mobs stored in active chunks. It then updates every
 * live mob and hands the ones that left the view back to their chunk and the pool. Explosions and
 * player projectiles are applied after that loop. A type change (growing, shearing) flags the old
 * mob freethis and creates a new one, which the next frame merges while the old one is dropped.
 */
package com.dravaro.lostminercn.game;

import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.chunk.MatrixChunk;
import com.dravaro.lostminercn.globalvalues.Achievements;
import com.dravaro.lostminercn.globalvalues.ChunkValues;
import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.menus.UsualGui;
import com.dravaro.lostminercn.itens.PoolObjs;
import com.dravaro.lostminercn.mobs.Mob;
import com.dravaro.lostminercn.mobs.MobVisList;
import com.dravaro.lostminercn.mobs.MobVisNode;
import com.dravaro.lostminercn.mobs.MyMobsNode;
import com.dravaro.lostminercn.mobs.Spawner;
import com.dravaro.lostminercn.mobs.actions.ActionCreator;
import com.dravaro.lostminercn.mobs.actions.TraderInvent;
import com.dravaro.lostminercn.mobs.poolmobs.PoolMobs;
import com.dravaro.lostminercn.multiplayer.MultiPlayer;
import com.dravaro.lostminercn.objs.Explosion;
import com.dravaro.lostminercn.objs.MagePower;
import com.dravaro.lostminercn.objs.ParticlesNew;
import com.dravaro.lostminercn.objs.Projetil;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.Locks;
import com.dravaro.lostminercn.utils.MyLinkedList;
import com.dravaro.lostminercn.utils.MyLinkedListNode;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.SimpleVector;

import java.util.ArrayList;

/**
 * Os mobs vivos. Os mobs guardados nos chunks (MatrixChunk.mobs) ganham vida quando o chunk esta
 * no campo de visao e voltam a ser guardados quando ele sai; a cada quadro cada mob anda, ataca e
 * apanha do jogador e das explosoes.
 */
public class ManageMobs {

	// o jogador pegou um ovo de avestruz fora da cerca: as avestruzes por perto atacam
	public boolean playerpegouovoavestruz = false;

	/**
	 * Live mobs; each node also caches position, type, hearts, ticks and quest data, kept current
	 * by the frame loop.
	 */
	private MobVisList mobsVis = new MobVisList();
	/**
	 * Staging list for new mobs, drained at the start of every processaMobs call, so code running
	 * inside the frame loop never changes mobsVis while it is being walked.
	 */
	private MobVisList mobsToAdd = new MobVisList();
	/**
	 * Seconds accumulated since the spawner last ran.
	 */
	private float dtSpawner = 0;
	/**
	 * While true, new mobs are created invisible so they match the hidden ones.
	 */
	private boolean escondidos = false;
	/**
	 * Shared buffer for the attacker cell (row, column) passed to Mob.acerta; refilled before
	 * every call.
	 */
	private int[] playeratacou = new int[2];
	/**
	 * Scratch list for the nodes taken out of one chunk, reused per chunk to avoid allocation.
	 */
	private ArrayList<MyMobsNode> acordando = new ArrayList<MyMobsNode>();
	private static final int ORIGEM_VOLATIL = 7;
	/**
	 * Ticks from ptique until cresce changes the type.
	 */
	private static final long TIQUES_CRESCER = 24;

	public MobVisList getMobVis() {
		return mobsVis;
	}

	public MobVisList getMobToAdd() {
		return mobsToAdd;
	}

	/**
	 * Cria um mob vivo na celula (i,j), ou em (x,y) quando i ou j e -1. origem 7 e o spawner
	 * volatil: esse mob some ao sair da visao.
	 */
	public Mob addMobVisivel(int origem, int tipo, int i, int j, int coracoes, long ptique, long utique, float x, float y,
			int idAcao, int seedAcao, int randomAux, TraderInvent trader) {
		// Zero or negative hearts means full health for the type.
		if (coracoes <= 0) coracoes = MobsValues.getMaxCoracoes(tipo);
		if (MobsValues.ehHumano(tipo)) {
			// A human with no action gets a random quest and fresh seeds; they are saved with the
			// mob, so the same quest comes back after it is stored and woken.
			if (idAcao == ActionCreator.NOACTION) {
				idAcao = ActionCreator.getRandomIdQuest();
				seedAcao = (int) (Math.random() * Integer.MAX_VALUE);
				randomAux = (int) (Math.random() * Integer.MAX_VALUE);
			}
			boolean trade = idAcao == ActionCreator.idTrade || idAcao == ActionCreator.idTradeVOLATIL;
			// A trading human gets a generated inventory only when a shop exists; otherwise trader
			// stays null.
			if (trade && trader == null && ClassContainer.renderer.shop != null) {
				trader = ActionCreator.criaTraderInvent(seedAcao, ClassContainer.renderer.shop.getRandomTypes());
			}
		}
		Mob m = PoolMobs.getInstance().getAMob(tipo, i, j, coracoes, ptique, x, y, idAcao, seedAcao, randomAux, trader);
		// When the pool gives no mob, nothing is staged.
		if (m == null) return null;
		m.volatil = origem == ORIGEM_VOLATIL;
		m.ptique = ptique;
		m.setVisivel(!escondidos);
		if (MultiPlayer.ehMultiPlayer()) m.setUIDD();
		// The lock is the same one the frame loop holds, and Java monitors are reentrant, so
		// cresce and trocaTipo can call this from inside processaMobs.
		synchronized (Locks.mobslock) {
			mobsToAdd.insert_beginning(m);
			// insert_beginning puts the new node at the head, so getFirst is the node for m.
			MobVisNode n = mobsToAdd.getFirst();
			guardaNo(n, m);
		}
		return m;
	}

	private void guardaNo(MobVisNode n, Mob m) {
		n.x = m.posJPCT.x;
		n.y = m.posJPCT.y;
		n.i = m.i;
		n.j = m.j;
		n.tipo = m.tipo;
		n.coracoes = m.thismob.coracoes;
		n.ptique = m.ptique;
		// utique is stamped with the current tick, not the utique argument.
		n.utique = ClassContainer.renderer.daycycle.tiques;
		n.idAcao = m.thismob.idAcao;
		n.seedAcao = m.thismob.seedAcao;
		n.randomAux = m.thismob.randomAux;
		n.invent = m.thismob.trader;
	}

	// ================================================================ por quadro

	public void processaMobs(float dt, int[] last_pos, SimpleVector posPlayer, ObjetoPlayer player, int setasVert,
			int setasHoriz, UsualGui gui) {
		synchronized (Locks.mobslock) {
			// os novos entram na lista dos visiveis com os dados do seu no
			mobsToAdd.reset();
			MobVisNode n = mobsToAdd.getNext();
			while (n != null) {
				mobsVis.insert_beginning(n.mob);
				copiaNo(n, mobsVis.getFirst());
				n = mobsToAdd.getNext();
			}
			mobsToAdd.clear();
		}

		dtSpawner += dt;
		// The counter resets to zero rather than subtracting 1, so a leftover such as 0.03 s from
		// 1.03 s is dropped.
		if (dtSpawner >= 1.0f) {
			dtSpawner = 0;
			Spawner.pre_analyse(this);
			spawnNasBordas();
		}
		// Only a host or single player wakes stored mobs.
		if (!MultiPlayer.ehCliente()) trazMobsDosChunks();

		// The flag is consumed once, so each egg pickup alerts once.
		if (playerpegouovoavestruz) {
			playerpegouovoavestruz = false;
			ManejaEfeitos.getInstance().ostrich_alert();
			alertaTipo(MobsValues.AVESTRUZ, posPlayer);
		}

		int pi = last_pos[0], pj = last_pos[1];
		synchronized (Locks.mobslock) {
			mobsVis.reset();
			MobVisNode n = mobsVis.getNext();
			while (n != null) {
				Mob m = n.mob;
				// Mobs flagged freethis were already stored or replaced (vaiLimparGrupoChunk,
				// trocaTipo, tentaTratar), so they go back to the pool without guarda.
				if (m.freethis || m.thismob == null) {
					mobsVis.remove_atual();
					saiuDaVisao(m);
					PoolMobs.getInstance().freeAMob(m);
				} else if (!naVisao(m.i, m.j)) {
					mobsVis.remove_atual();
					guarda(m);
					saiuDaVisao(m);
					PoolMobs.getInstance().freeAMob(m);
				} else {
					// Move first, then growth and player hits, and only then refresh the node
					// cache, so counts and chunk checks use this frame's cell.
					m.processa(dt, player);
					cresce(m);
					interageComPlayer(m, player, pi, pj);
					n.x = m.posJPCT.x;
					n.y = m.posJPCT.y;
					n.i = m.i;
					n.j = m.j;
				}
				n = mobsVis.getNext();
			}
			mobsVis.reset();
		}
		// Both run after the lock is released; each takes what it needs.
		explosoes(player);
		projeteis();
	}

	private void copiaNo(MobVisNode de, MobVisNode para) {
		para.x = de.x;
		para.y = de.y;
		para.i = de.i;
		para.j = de.j;
		para.tipo = de.tipo;
		para.coracoes = de.coracoes;
		para.ptique = de.ptique;
		para.utique = de.utique;
		para.idAcao = de.idAcao;
		para.seedAcao = de.seedAcao;
		para.randomAux = de.randomAux;
		para.invent = de.invent;
	}

	/**
	 * O campo de visao e o retangulo de chunks que o ManageChunks mostra.
	 */
	private boolean naVisao(int i, int j) {
		ManageChunks cv = ClassContainer.cv;
		// With no chunk manager or no position yet, every cell counts as in view.
		if (cv == null || cv.last_j < 0) return true;
		// A chunk is 4 cells per side, e.g. cell (9,14) is chunk (2,3).
		int I = i / 4, J = j / 4;
		// Needed because integer division truncates toward zero: i = -1 gives I = 0, which would
		// wrongly fall into chunk row 0.
		if (i < 0 || j < 0) return false;
		return I >= cv.linhaIni_ant && I <= cv.linhafinal_ant && J >= cv.colunaIni_ant && J <= cv.colunafinal_ant
				&& AllChunks.getMatrixChunk(I, J) != null;
	}

	/**
	 * Os mobs guardados nos chunks ativos do campo de visao ganham vida.
	 */
	private void trazMobsDosChunks() {
		ManageChunks cv = ClassContainer.cv;
		if (cv == null || cv.last_j < 0) return;
		for (int I = cv.linhaIni_ant; I <= cv.linhafinal_ant; I++) {
			for (int J = cv.colunaIni_ant; J <= cv.colunafinal_ant; J++) {
				MatrixChunk mc = AllChunks.getMatrixChunk(I, J);
				// Inactive or empty chunks keep their mobs.
				if (mc == null || !mc.ativo || mc.mobs == null || mc.mobs.size == 0) continue;
				acordando.clear();
				// All nodes are taken out under the chunk list's own lock, then added after it is
				// released, so mobslock is never taken while mc.mobs is held.
				synchronized (mc.mobs) {
					mc.mobs.reset();
					MyMobsNode no = mc.mobs.getNext();
					while (no != null) {
						mc.mobs.remove_atual();
						acordando.add(no);
						no = mc.mobs.getNext();
					}
					mc.mobs.reset();
				}
				for (MyMobsNode no : acordando) {
					// Origin 6 is non-volatile; the mob is placed by its stored global cell, so x
					// and y are ignored.
					addMobVisivel(6, no.tipo, no.i_global, no.j_global, no.coracoes, no.primeirotiquevisto,
							no.ultimotiquevisto, 0, 0, no.idAcao, no.seedAcao, no.randomAux, no.trader);
				}
			}
		}
	}

	/**
	 * As colunas de chunks da margem do campo de visao (fora da tela) continuam gerando mobs
	 * enquanto o jogador fica parado.
	 */
	private void spawnNasBordas() {
		ManageChunks cv = ClassContainer.cv;
		if (cv == null || cv.last_j < 0 || MultiPlayer.ehCliente()) return;
		// Only the first and last chunk column of the view rectangle are fed to the spawner.
		for (int I = cv.linhaIni_ant; I <= cv.linhafinal_ant; I++) {
			MatrixChunk a = AllChunks.getMatrixChunk(I, cv.colunaIni_ant);
			MatrixChunk b = AllChunks.getMatrixChunk(I, cv.colunafinal_ant);
			if (a != null && a.ativo) Spawner.analyse(a, -1, 1000, true);
			if (b != null && b.ativo) Spawner.analyse(b, -1, 1000, true);
		}
	}

	/**
	 * Guarda o mob no chunk onde ele esta (os volateis simplesmente somem).
	 */
	private void guarda(Mob m) {
		// Volatile, dead or client-side mobs are not stored; freeing them makes them vanish.
		if (m.volatil || m.thismob == null || m.morto || MultiPlayer.ehCliente()) return;
		guardaNoChunk(m, ClassContainer.renderer.daycycle.tiques);
	}

	/**
	 * Every renderer reference to the mob is cleared before the pool reuses the object; otherwise
	 * the recycled Mob would still count as the quest mob, the carried animal or the talk partner.
	 */
	private void saiuDaVisao(Mob m) {
		MRenderer r = ClassContainer.renderer;
		if (r.mobDaQuest == m) r.MobDaQuestEscondeu();
		if (r.animal_mob_carregando == m) {
			r.animal_mob_carregando = null;
			if (r.player != null) r.player.carregando_animal = false;
		}
		if (r.talking == m) r.releaseTalk();
		if (r.mob_quest_aux == m) r.mob_quest_aux = null;
		if (r.animal_mob_aux == m) r.animal_mob_aux = null;
	}

	/**
	 * Depois de um dia o filhote vira adulto, a vaca ordenhada volta a ter leite e a ovelha
	 * tosada volta a ter la.
	 */
	private void cresce(Mob m) {
		if (m.morto || m.freethis) return;
		int novo;
		// Young become adults, a cow becomes the milk-ready VACAL and a shorn sheep gets its wool
		// back; any other type never changes here.
		if (MobsValues.ehFilhote(m.tipo)) novo = MobsValues.getAdulto(m.tipo);
		else if (m.tipo == MobsValues.VACA) novo = MobsValues.VACAL;
		else if (m.tipo == MobsValues.OVELHASEMLA) novo = MobsValues.OVELHA;
		else return;
		// Example: ptique 100 at tick 123 gives 23 < 24 and nothing happens; at tick 124 it
		// changes.
		if (novo <= 0 || ClassContainer.renderer.daycycle.tiques - m.ptique < TIQUES_CRESCER) return;
		trocaTipo(m, novo);
	}

	private void interageComPlayer(Mob m, ObjetoPlayer player, int pi, int pj) {
		MRenderer r = ClassContainer.renderer;
		if (player == null || m.morto) return;
		// golpe do jogador
		int[] golpe = player.atacou(m.posJPCT.x, m.posJPCT.y, false);
		if (golpe[0] == 1 && golpe[2] > 0 && !m.sendoCarregado) {
			// The player's own cell is reported as the attacker's position.
			playeratacou[0] = pi;
			playeratacou[1] = pj;
			m.acerta(golpe[2], false, false, true, playeratacou, false);
		}
		// fogo da montaria e magia do jogador
		if (!m.morto && player.flame != null) {
			int d = player.flame.acertouMob(m.posJPCT.x, m.posJPCT.y);
			if (d > 0) {
				playeratacou[0] = pi;
				playeratacou[1] = pj;
				m.acerta(d, false, false, true, playeratacou, false);
				m.fogo_empurra(0, false);
			}
		}
		// The loop stops at the first matching power, so at most one power hurts a mob per frame.
		MyLinkedList poderes = r.visible_powers1;
		if (!m.morto && poderes != null && poderes.size > 0) {
			for (Object o = poderes.getFirst(); o != null; o = ((MyLinkedListNode) o).next) {
				MagePower mp = (MagePower) ((MyLinkedListNode) o).value;
				if (mp != null && mp.hurt_mobs && mp.from_thisplayer && mp.acertouMob(m.posJPCT.x, m.posJPCT.y)) {
					playeratacou[0] = pi;
					playeratacou[1] = pj;
					m.acerta(mp.getDano(), false, false, true, playeratacou, false);
					break;
				}
			}
		}
		// A mob killed by any of the hits above gets no further interaction.
		if (m.morto) return;
		// quem esta do lado do jogador pode ser pego (com o frasco, tambem o mob de garrafa), tratado ou conversar
		if (Math.abs(m.j - pj) <= 1 && Math.abs(m.i - pi) <= 1) {
			// With item 291 selected, bottle-sized mobs can be picked as well as animals.
			if ((MobsValues.ehAnimal(m.tipo) || (r.gui1.getIdSelected() == 291 && cabeNoFrasco(m.tipo)))
					&& !m.sendoCarregado) r.animal_mob_aux = m;
			if (MobsValues.ehHumano(m.tipo) && m.thismob.idAcao != ActionCreator.NOACTION) r.mob_quest_aux = m;
		}
		// o mob da quest atual aparece marcado
		if (!m.marcado && r.em_alguma_quest && r.mobDaQuest == null && r.mobDeuAQuest(m)) {
			r.MobDaQuestapareceu(m);
			m.mostraMarca(true);
		}
	}

	/**
	 * Os projeteis do jogador (flechas, coisas atiradas) acertam o primeiro mob no caminho.
	 */
	private void projeteis() {
		PoolObjs pool = PoolObjs.getInstance();
		// Nothing to do without player projectiles aimed at mobs.
		if (!pool.tem_proj_contra_mobs || pool.projs_usados.size == 0) return;
		synchronized (Locks.mobslock) {
			pool.projs_usados.reset();
			// The loop is bounded by the size taken at the start.
			int limite = pool.projs_usados.size;
			for (int k = 0; k < limite; k++) {
				Projetil t = pool.projs_usados.getNext();
				if (t == null) break;
				if (t.from_mob || !t.obj.getVisibility()) continue;
				Mob alvo = null;
				// The first live mob in list order within 4 units (4 squared is 16) is the target;
				// others are not hit.
				for (MobVisNode n = mobsVis.getFirst(); n != null && alvo == null; n = n.next) {
					Mob m = n.mob;
					float dx = m.posJPCT.x - t.posx, dy = m.posJPCT.y - t.posy;
					if (!m.morto && !m.freethis && dx * dx + dy * dy <= 16.0f) alvo = m;
				}
				if (alvo == null) continue;
				boolean flecha = OtherTipos.ehFlecha(t.id);
				pool.destroiProj(t, !flecha, true);
				playeratacou[0] = alvo.i;
				// The attacker cell is set one column from the target, opposite to t.dir.
				playeratacou[1] = alvo.j - t.dir;
				alvo.acerta(t.dano, flecha, false, t.from_thisplayer, playeratacou, false);
				// Projectile id 365 also starts an explosion at the impact point.
				if (t.id == 365) ClassContainer.renderer.flechaexplosiva(t.posx, t.posy, true, true);
			}
			pool.projs_usados.reset();
		}
	}

	private void alertaTipo(int tipo, SimpleVector perto) {
		mobsVis.reset();
		MobVisNode n = mobsVis.getNext();
		while (n != null) {
			Mob m = n.mob;
			// Only horizontal distance counts: mobs of the type under 80 units away on x start
			// attacking.
			if (m.tipo == tipo && perto != null && Math.abs(m.posJPCT.x - perto.x) < 80) m.alert_to_attack(true);
			n = mobsVis.getNext();
		}
		mobsVis.reset();
	}

	/**
	 * As explosoes novas empurram e ferem o jogador e os mobs ao alcance, menos o mob que explodiu.
	 */
	private void explosoes(ObjetoPlayer player) {
		MRenderer r = ClassContainer.renderer;
		if (r.visible_explosion == null || r.visible_explosion.size == 0) return;
		r.visible_explosion.reset();
		Object o = r.visible_explosion.getNext();
		while (o != null) {
			Explosion ex = (Explosion) o;
			if (ex.main_expl) {
				// Reach grows with damage force, e.g. forcaDano 2 gives 10 + 2*5 = 20 units;
				// squared distances avoid a square root.
				float alcance = 10.0f + ex.forcaDano * 5.0f;
				// pulsou_player makes the player check happen once per explosion.
				if (!ex.pulsou_player && player != null && !player.morreu) {
					ex.pulsou_player = true;
					float dx = player.posJPCT.x - ex.x, dy = player.posJPCT.y - ex.y;
					if (dx * dx + dy * dy <= alcance * alcance) {
						player.hurt(ex.forcaImpacto * 2, false, true, true);
						// The push direction is the side of the player relative to the blast.
						player.empurraExpl(dx >= 0 ? 1 : -1, 4.0f + ex.forcaImpacto);
					}
				}
				// pulsou_mobs_aux also limits the mob pass to once per explosion; foi_esse skips
				// mobs of the exploding type.
				if (ex.pulsou_mobs_aux == 0) {
					ex.pulsou_mobs_aux = 1;
					synchronized (Locks.mobslock) {
						mobsVis.reset();
						MobVisNode n = mobsVis.getNext();
						while (n != null) {
							Mob m = n.mob;
							float dx = m.posJPCT.x - ex.x, dy = m.posJPCT.y - ex.y;
							if (!m.morto && !ex.foi_esse(m.tipo) && dx * dx + dy * dy <= alcance * alcance) {
								// The blast cell is floor((coord + 5) / 10), e.g. x = 23 gives
								// floor(2.8) = 2.
								playeratacou[0] = (int) Math.floor((ex.y + 5) / 10);
								playeratacou[1] = (int) Math.floor((ex.x + 5) / 10);
								// ex.quem == 0 fills the same argument that projectiles fill with
								// from_thisplayer.
								m.acerta(ex.forcaImpacto * 3, false, true, ex.quem == 0, playeratacou, false);
							}
							n = mobsVis.getNext();
						}
						mobsVis.reset();
					}
				}
			}
			o = r.visible_explosion.getNext();
		}
		r.visible_explosion.reset();
	}

	// ================================================================ contagens

	public int getQuantMobVis(int tipo) {
		int q = 0;
		synchronized (Locks.mobslock) {
			// Staged mobs are counted too, so spawn limits see mobs not yet merged; flagged mobs
			// are excluded.
			q += conta(mobsVis, tipo);
			q += conta(mobsToAdd, tipo);
		}
		return q;
	}

	private int conta(MobVisList lista, int tipo) {
		int q = 0;
		for (MobVisNode n = lista.getFirst(); n != null; n = n.next) {
			if (n.mob.tipo == tipo && !n.mob.freethis) q++;
		}
		return q;
	}

	public int getQuantBirdsVis() {
		int q = 0;
		synchronized (Locks.mobslock) {
			for (MobVisNode n = mobsVis.getFirst(); n != null; n = n.next) {
				if (MobsValues.ehBird(n.mob.tipo)) q++;
			}
			for (MobVisNode n = mobsToAdd.getFirst(); n != null; n = n.next) {
				if (MobsValues.ehBird(n.mob.tipo)) q++;
			}
		}
		return q;
	}

	/**
	 * Checks live mobs first, then the stored nodes of the chunk holding the global cell.
	 */
	public boolean temMobAnimalAqui(int i, int j) {
		for (MobVisNode n = mobsVis.getFirst(); n != null; n = n.next) {
			if (n.mob.i == i && n.mob.j == j && MobsValues.ehAnimal(n.mob.tipo)) return true;
		}
		MatrixChunk mc = AllChunks.getMatrixChunkG(i, j);
		if (mc != null && mc.mobs != null) {
			for (MyMobsNode no = mc.mobs.getFirst(); no != null; no = no.next) {
				if (no.i_global == i && no.j_global == j && MobsValues.ehAnimal(no.tipo)) return true;
			}
		}
		return false;
	}

	/**
	 * Quantos animais adultos de cada especie (indice de MobsValues.ArrayAux) estao na linha i
	 * entre jmin e jmax, vivos ou guardados.
	 */
	public int[] temMobAnimalRedondeza(int i, int jmin, int jmax) {
		// One slot per species index from ArrayAux; only types for which seReproduz holds are
		// counted.
		int[] res = new int[6];
		for (MobVisNode n = mobsVis.getFirst(); n != null; n = n.next) {
			Mob m = n.mob;
			if (!m.freethis && m.i == i && m.j >= jmin && m.j <= jmax && MobsValues.seReproduz(m.tipo)) {
				res[MobsValues.ArrayAux(m.tipo)]++;
			}
		}
		// Walks chunk columns in steps of 4 cells; the j_global / 4 == j / 4 test counts a stored
		// node only under the chunk column it belongs to.
		for (int j = jmin; j <= jmax; j += 4) {
			MatrixChunk mc = AllChunks.getMatrixChunkG(i, j);
			if (mc == null || mc.mobs == null) continue;
			for (MyMobsNode no = mc.mobs.getFirst(); no != null; no = no.next) {
				if (no.i_global == i && no.j_global >= jmin && no.j_global <= jmax && no.j_global / 4 == j / 4
						&& MobsValues.seReproduz(no.tipo)) {
					res[MobsValues.ArrayAux(no.tipo)]++;
				}
			}
		}
		return res;
	}

	/**
	 * Os animais da especie dentro da cerca comem: recuperam vida.
	 */
	public void alimentaMobs(int tipo, int i, int jmin, int jmax) {
		int especie = MobsValues.ArrayAux(tipo);
		for (MobVisNode n = mobsVis.getFirst(); n != null; n = n.next) {
			Mob m = n.mob;
			if (m.i == i && m.j >= jmin && m.j <= jmax && MobsValues.ehAnimal(m.tipo)
					&& MobsValues.ArrayAux(m.tipo) == especie) {
				// Every matching animal gets 2 energy per call.
				m.addEnergia(2);
			}
		}
	}

	/**
	 * Com pelo menos um casal alimentado no cocho, nasce filhote enquanto a cerca tiver espaco.
	 */
	public void regraReproducaoCoucho(int tipo, int i, int j, int jmin, int jmax, int quantos, int cerca_tamanho) {
		// A pair is needed: fewer than 2 animals, or a species without young, never breeds.
		if (!MobsValues.seReproduz(tipo) || !MobsValues.temFilhote(tipo) || quantos < 2) return;
		// The cap is the smaller of the species limit and the fence size.
		int limite = (int) Math.min(MobsValues.maxMobsPorCercado(tipo), cerca_tamanho);
		if (quantos >= limite) return;
		float chance = 0.25f * MobsValues.chanceExtraRepro(tipo);
		if (Math.random() > chance) return;
		// Example: 5 animals, 1 young per pair and a cap of 8 give min(1*(5/2), 8-5) = min(2, 3) =
		// 2 young.
		int filhotes = Math.min(MobsValues.maxFilhotesPorCasal(tipo) * (quantos / 2), limite - quantos);
		long agora = ClassContainer.renderer.daycycle.tiques;
		for (int k = 0; k < filhotes; k++) {
			// Each young lands on a random column between jmin and jmax inclusive.
			int jj = jmin + (int) (Math.random() * (jmax - jmin + 1));
			int filhote = MobsValues.getFilhote(tipo);
			// In view it becomes a live mob born now with full hearts; otherwise it is written
			// straight into chunk storage.
			if (naVisao(i, jj)) {
				addMobVisivel(6, filhote, i, jj, MobsValues.getMaxCoracoes(filhote), agora, agora, 0, 0, 0, 0, 0, null);
			} else {
				AllChunks.addMob(i, jj, filhote, false, true, -1, -1, -1, 0, 0, 0, null);
			}
			ParticlesNew.getInstance().showCoracoes(i, jj);
		}
	}

	/**
	 * O fogo na celula pega nos mobs que estao nela.
	 */
	public void putFireMobs(int i, int j) {
		for (MobVisNode n = mobsVis.getFirst(); n != null; n = n.next) {
			Mob m = n.mob;
			if (m.i == i && m.j == j && MobsValues.recebeDanoFogo(m.tipo)) m.fogo_empurra(0, false);
		}
	}

	/** O mob que o frasco (291) guarda: o que getCaixaMob poe numa garrafa. */
	private static boolean cabeNoFrasco(int tipo) {
		return OtherTipos.ehSlimeGarrafa(OtherTipos.getCaixaMob(tipo), true);
	}

	/**
	 * O que o jogador faz com o item na mao ao lado do animal: a pocao do amor (456) trata; o
	 * frasco (291) ou o balde (324) tiram leite da vaca que tem leite; o frasco guarda o mob que
	 * cabe numa garrafa (o slime completa a conquista 121); a tesoura (11) tosa a ovelha. true
	 * quando o item serve para esse animal.
	 */
	public boolean tentaTratar(int item, boolean ehBloco, Mob mob) {
		if (mob == null || ehBloco || mob.morto || mob.thismob == null) return false;
		MRenderer r = ClassContainer.renderer;
		// The love potion is accepted for any animal; this method does nothing else with it.
		if (item == 456) return MobsValues.ehAnimal(mob.tipo);
		if (item == 291 || item == 324) {
			if (mob.tipo == MobsValues.VACAL) {
				// A milk-ready cow is hidden and flagged; the renderer gets 292 for the flask and
				// 325 for the bucket.
				mob.thismob.esse.setVisible(false);
				mob.freethis = true;
				r.vaiTirarLeite(item == 291 ? 292 : 325);
				return true;
			}
			if (mob.tipo == MobsValues.VACA) {
				// A cow without milk still returns true so the item counts as used on it.
				r.cowNotReady();
				return true;
			}
		}
		if (item == 291 && cabeNoFrasco(mob.tipo)) {
			mob.thismob.esse.setVisible(false);
			mob.freethis = true;
			r.capturouMob(mob.tipo);
			// Achievement 121 is granted only when the second ehSlimeGarrafa check also holds.
			if (OtherTipos.ehSlimeGarrafa(OtherTipos.getCaixaMob(mob.tipo), false)) Achievements.fezO(121);
			return true;
		}
		if (item == 11 && mob.tipo == MobsValues.OVELHA) {
			ManejaEfeitos.getInstance().tosa();
			// Shearing drops 1 to 3 of item 94 on the sheep's cell and spends the held item.
			r.joga_item_no_chao(94, false, 1 + (int) (Math.random() * 3), -1, null, mob.i, mob.j, true, false);
			r.gui1.gastaItemAtual();
			trocaTipo(mob, MobsValues.OVELHASEMLA);
			return true;
		}
		return false;
	}

	private void trocaTipo(Mob m, int novo) {
		long agora = ClassContainer.renderer.daycycle.tiques;
		// The old mob is hidden and flagged, and the frame loop later drops it without storing.
		m.freethis = true;
		m.thismob.esse.setVisible(false);
		// Young get the new type's full hearts; others keep theirs capped at the new maximum.
		int coracoes = MobsValues.ehFilhote(m.tipo) ? MobsValues.getMaxCoracoes(novo)
				: Math.min(m.thismob.coracoes, MobsValues.getMaxCoracoes(novo));
		// The new mob takes the old world position (i and j are -1) and keeps quest and trader
		// data; ptique is now, so the growth timer restarts.
		addMobVisivel(6, novo, -1, -1, coracoes, agora, agora,
				m.posJPCT.x, m.posJPCT.y, m.thismob.idAcao, m.thismob.seedAcao, m.thismob.randomAux, m.thismob.trader);
	}

	/**
	 * So o coelho e domesticado, com uma coleira.
	 */
	public boolean tentaDomestica(int item, boolean ehBloco, Mob mob) {
		// true only for a rabbit and an item whose collar color is above zero.
		return mob != null && !ehBloco && mob.tipo == MobsValues.COELHO
				&& OtherTipos.getColeiraCor(item) > 0;
	}

	// ================================================================ salvamento e saida

	/**
	 * O grupo de chunks vai sair da memoria: os mobs vivos nele sao guardados antes.
	 */
	public void vaiLimparGrupoChunk(int grupo) {
		synchronized (Locks.mobslock) {
			for (MobVisNode n = mobsVis.getFirst(); n != null; n = n.next) {
				Mob m = n.mob;
				// The group is the column divided by J_PER_GRUPOCHUNK; the mob is stored now and
				// flagged so the next frame frees it without storing it twice.
				if (!m.freethis && m.j / ChunkValues.J_PER_GRUPOCHUNK == grupo) {
					guarda(m);
					m.freethis = true;
				}
			}
		}
	}

	/**
	 * Antes de salvar os mobs vivos entram nos seus chunks; posSave os tira de novo.
	 */
	public void preSave() {
		long agora = ClassContainer.renderer.daycycle.tiques;
		synchronized (Locks.mobslock) {
			for (MobVisNode n = mobsVis.getFirst(); n != null; n = n.next) {
				Mob m = n.mob;
				// n.tipo is reused as a marker: 0 means nothing was stored for this node,
				// otherwise it holds the type and cell posSave must remove.
				n.tipo = 0;
				if (m.freethis || m.volatil || m.morto || m.thismob == null) continue;
				if (guardaNoChunk(m, agora)) {
					n.tipo = m.tipo;
					n.i = m.i;
					n.j = m.j;
				}
			}
		}
	}

	public void posSave() {
		synchronized (Locks.mobslock) {
			for (MobVisNode n = mobsVis.getFirst(); n != null; n = n.next) {
				// Removes the copies written by preSave, so a mob stored again later when it
				// leaves the view is not duplicated; the two calls must bracket the save.
				if (n.tipo != 0) AllChunks.removeMob(n.i, n.j, n.tipo);
			}
		}
	}

	/**
	 * Guarda todos os mobs vivos nos chunks e devolve todos ao pool.
	 */
	public void freeAllMobs() {
		synchronized (Locks.mobslock) {
			mobsVis.reset();
			MobVisNode n = mobsVis.getNext();
			while (n != null) {
				Mob m = n.mob;
				// Flagged mobs are not stored again; staged mobs in mobsToAdd are freed without
				// storing.
				if (!m.freethis) guarda(m);
				PoolMobs.getInstance().freeAMob(m);
				n = mobsVis.getNext();
			}
			mobsVis.clear();
			for (n = mobsToAdd.getFirst(); n != null; n = n.next) PoolMobs.getInstance().freeAMob(n.mob);
			mobsToAdd.clear();
		}
	}

	/**
	 * Only flags and the spawner timer are reset; the lists are left as they are.
	 */
	public void clear() {
		playerpegouovoavestruz = false;
		escondidos = false;
		dtSpawner = 0;
	}

	public void hideMobs() {
		escondidos = true;
		mostra(false);
	}

	public void unhideMobs() {
		escondidos = false;
		mostra(true);
	}

	private void mostra(boolean vis) {
		synchronized (Locks.mobslock) {
			for (MobVisNode n = mobsVis.getFirst(); n != null; n = n.next) n.mob.setVisivel(vis);
			for (MobVisNode n = mobsToAdd.getFirst(); n != null; n = n.next) n.mob.setVisivel(vis);
		}
	}

	private static boolean guardaNoChunk(Mob m, long agora) {
		if (AllChunks.todoschunks == null) return false;
		// The cell is clamped into the map, e.g. m.i = -3 becomes 0 and m.i = IMAX + 2 becomes
		// IMAX - 1.
		int i = Math.max(0, Math.min(m.i, AllChunks.IMAX - 1));
		int j = Math.max(0, Math.min(m.j, AllChunks.JMAX - 1));
		// Returns addMob's result, with the current tick as last seen; false when no chunk array
		// exists.
		return AllChunks.addMob(i, j, m.tipo, false, false, m.thismob.coracoes, m.ptique, agora, m.thismob.idAcao,
				m.thismob.seedAcao, m.thismob.randomAux, m.thismob.trader);
	}
}
