/*
 * Keeps the world around the player in memory and on screen. Chunk data lives in groups, each
 * tracked by a ChunkOwner; a single-thread executor loads a group from file or generates it from
 * the seed, and posTick asks every frame for the groups near the player's column and releases far
 * ones to be saved. Visible chunks are ChunkEnvelopes in a fixed slot array (filas[0]) shared with
 * the CreationThread2 worker, which builds their 3D objects. Oquevejo fills the slots when the
 * player changes chunk and addProntos puts finished objects into the world. Edits to blocks,
 * objects, plants and fluids change the AllChunks data first and then ask for the affected
 * envelopes to be rebuilt.
 */
package com.dravaro.lostminercn.game;

import com.dravaro.lostminercn.LostMiner;
import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.chunk.ChunkEnvelope;
import com.dravaro.lostminercn.chunk.ChunkInWorldControl;
import com.dravaro.lostminercn.chunk.CreationThread2;
import com.dravaro.lostminercn.chunk.MatrixChunk;
import com.dravaro.lostminercn.chunk.MatrixChunkFuncs;
import com.dravaro.lostminercn.chunk.Objs;
import com.dravaro.lostminercn.globalvalues.Biomas;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.ChunkValues;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.globalvalues.Plantas;
import com.dravaro.lostminercn.itens.BarraDestruicao;
import com.dravaro.lostminercn.itens.BauManager;
import com.dravaro.lostminercn.itens.Forno;
import com.dravaro.lostminercn.itens.FornoManager;
import com.dravaro.lostminercn.itens.PoolPlants;
import com.dravaro.lostminercn.mobs.Spawner;
import com.dravaro.lostminercn.multiplayer.ChunkOwner;
import com.dravaro.lostminercn.multiplayer.MultiPlayer;
import com.dravaro.lostminercn.objs.Fluido;
import com.dravaro.lostminercn.objs.Planta;
import com.dravaro.lostminercn.objs.Rachadura;
import com.dravaro.lostminercn.utils.AnimPlants;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.Locks;
import com.dravaro.lostminercn.utils.MLogger;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.dravaro.lostminercn.utils.SDManage;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Gerencia os chunks do mundo em volta do jogador: os grupos de chunks na memoria (carregados do
 * disco ou gerados a partir da semente), os envelopes dos chunks visiveis com seus objetos 3d e
 * plantas, e as mudancas do mundo (blocos, objetos, plantas, fluidos, explosoes, escavacao).
 * Coordenadas i,j sao celulas globais (i linha, cresce para baixo; j coluna); I,J sao chunks de
 * 4x4 celulas; um grupo sao CHUNKPERGRUPO colunas de chunks.
 */
public class ManageChunks {

	// faixa de profundidade (linhas) onde o spawner fica mais perigoso e os minerios mais raros aparecem
	public static int i1 = ChunkValues.NIVELMAR * 2;
	/**
	 * rocha compares rows against i1 (gold) and against i2 plus offsets (diamond, emerald, ruby).
	 * These fields are public and mutable, so changing them moves where newly generated terrain
	 * places those ores.
	 */
	public static int i2 = ChunkValues.NIVELMAR * 2 + 16;

	// dicas do botao de cima (seta) que somem depois do primeiro uso; salvas com o mundo
	public static boolean showUpB = true;
	/**
	 * Each flag gates one hint in mostraDicas. The stopShowing methods clear a flag and hide its
	 * hint, and nothing in this class sets one back to true.
	 */
	public static boolean showUpBBau = true;
	public static boolean showUpBCama = true;
	public static boolean showUpBForno = true;
	public static boolean showUpBCabide = true;
	public static boolean showUpBMoldura = true;

	private static final int L = ChunkValues.LARGURA;

	// filas de envelopes lidas pela thread de criacao (fila 0: chunks a construir)
	private static ChunkEnvelope[][] filas = new ChunkEnvelope[1][0];
	/**
	 * tem_acao is read and written only inside synchronized(lock_acao). That is what lets doAction
	 * pair wait and notify without losing a signal posted while the worker is busy.
	 */
	private static final Object lock_acao = new Object();
	private static boolean tem_acao = false;

	public Objs objs;
	public PoolPlants plants;
	public GeraMundo gn;
	/**
	 * maxVis is the view radius in chunks and maxVisX2 the side of the square. For example, maxVis
	 * 4 gives a side of 9 and 81 slots.
	 */
	public int maxVis, maxVisX2;
	/**
	 * Both stay -1 until the first Oquevejo; posTick, checkAllReady and getGrupoChunks test last_j
	 * < 0 to fall back to the spawn column.
	 */
	public int last_i = -1, last_j = -1;
	// retangulo (em chunks) do campo de visao atual
	public int linhaIni_ant, linhafinal_ant, colunaIni_ant, colunafinal_ant;
	/**
	 * Indexed by group number. An entry is created on first use by dono, under Locks.lock_chunks.
	 */
	public ChunkOwner[] addedchunks;
	public ExecutorService executor;
	/**
	 * Fluid cells queued by addToTouchAgua; cells queued with fundo set go to the fast list.
	 */
	public ArrayList<Fluido> fluido_to_touch = new ArrayList<Fluido>();
	public ArrayList<Fluido> fluido_to_touch_fast = new ArrayList<Fluido>();
	public int cavando_dir = 0;
	public boolean cabecaesta_cavando = false;
	public boolean mostrandobarraplanta = false;

	private ManageMobs mm;
	private AnimPlants animplants;
	private World chunksWorld;
	private CreationThread2 criacao;
	private int nslots;
	/**
	 * ativos[s] turns true only once ativaEnv has applied the chunk data for slot s; until then
	 * Oquevejo retries the slot every frame.
	 */
	private boolean[] ativos;
	/**
	 * MIN_VALUE matches no real chunk, so the first Oquevejo always runs reposiciona.
	 */
	private int chunkI = Integer.MIN_VALUE, chunkJ = Integer.MIN_VALUE;
	/**
	 * Set by isGoodToSave when the save is meant to free the group; setReadyRem reads it and
	 * clears it.
	 */
	private boolean[] liberando;
	/**
	 * Groups asked for by pre_restartGrupoChunks. posTick never releases them while the field is
	 * set, and checkAllReady waits for them instead of the groups around the player.
	 */
	private int[] gruposAlvo = null;
	private int spawnI = -1, spawnJ = -1;
	private ArrayList<Forno> fornos_visiveis = new ArrayList<Forno>();
	private ArrayList<Fluido> fluidos_livres = new ArrayList<Fluido>();
	/**
	 * Keys built as i << 32 | j for cells already queued, so a cell is queued at most once until
	 * touchAgua_finally takes its key out.
	 */
	private HashSet<Long> fluidos_pendentes = new HashSet<Long>();

	// escavacao
	private Rachadura rachadura;
	private BarraDestruicao barra;
	private int[] cavucado = new int[2];
	private boolean[] dropa = new boolean[1];
	/**
	 * The current dig target. estaCavucando starts over whenever the cell, layer, type or kind
	 * differs from these.
	 */
	private int alvoI = -1, alvoJ = -1, alvoH = -1, alvoTipo = 0, alvoKind = 0;
	/**
	 * dtCav, dtCabeca and fatia are in the unit of ms; dtBatida is in seconds, matching
	 * TEMPO_BATIDA.
	 */
	private float dtCav = 0, fatia = 0, dtBatida = 0, dtCabeca = 0;
	private int batidas = 0, batidasMax = 1;
	/**
	 * Passed to animplants.dropaItem when a tree is hit.
	 */
	private long[][] var_aux_animplants = new long[L][L];
	// dicas mostradas agora
	private int dicaAtual = 0;

	private static final int ALVO_BLOCO = 1, ALVO_PLANTA = 2, ALVO_OBJ = 3;
	/**
	 * Time between counted hits while the button is held, in seconds.
	 */
	private static final float TEMPO_BATIDA = 0.25f;

	public ManageChunks(ManageInventario inventario, long seed, ManageMobs mm, AnimPlants animplants, World chunksWorld) {
		this.mm = mm;
		this.animplants = animplants;
		this.chunksWorld = chunksWorld;

		// quantos chunks cabem na tela a partir do centro, na altura normal da camera
		FrameBuffer fb = ClassContainer.renderer != null ? ClassContainer.renderer.fb : null;
		// chunksVisiveis returns {chunks from the centre, total blocks, blocks in Y}. They are
		// written to ChunkValues statics, where other classes read them.
		if (fb != null) {
			MCamera camaux = new MCamera(0.0f, 0.0f, GameConfigs.ALTURA_CAM);
			camaux.setFOV(1.25f);
			int[] vis = ChunkValues.chunksVisiveis(camaux, GameConfigs.ALTURA_CAM, fb);
			ChunkValues.maxVis = vis[0];
			ChunkValues.maxBlocosTotal = vis[1];
			ChunkValues.maxBlocosTotalY = vis[2];
		}
		// Without a framebuffer, or with a result of zero, fixed sizes are used so the slot array
		// is never empty.
		if (ChunkValues.maxVis <= 0) {
			ChunkValues.maxVis = 3;
			ChunkValues.maxBlocosTotal = 21;
			ChunkValues.maxBlocosTotalY = 13;
		}
		// um chunk de margem para o anel ja estar pronto quando entra na tela
		maxVis = ChunkValues.maxVis + 1;
		// With ChunkValues.maxVis 3: maxVis 4, side 9, 81 slots.
		maxVisX2 = maxVis * 2 + 1;
		nslots = maxVisX2 * maxVisX2;
		ativos = new boolean[nslots];
		// alteraFila and limpaFila are static synchronized, so they lock ManageChunks.class.
		// Replacing filas under the same lock means neither ever sees a half-built array.
		synchronized (ManageChunks.class) {
			filas = new ChunkEnvelope[1][nslots];
		}
		addedchunks = new ChunkOwner[ChunkValues.QUANTOSCHUNKDISK];
		liberando = new boolean[ChunkValues.QUANTOSCHUNKDISK];
		// A single thread runs group loads and generation one at a time, in the order they were
		// asked for.
		executor = Executors.newSingleThreadExecutor();

		// Without a renderer world there is no crack overlay; the digging code checks rachadura
		// for null.
		if (ClassContainer.renderer != null && ClassContainer.renderer.world != null) {
			rachadura = new Rachadura();
			rachadura.addToWorld(ClassContainer.renderer.world);
		}
	}

	/**
	 * Prepara o gerador do mundo e inicia a thread que constroi os objetos 3d dos chunks.
	 */
	public void set(long seed, boolean novo) {
		// Call this before any group is asked for, because carregaGrupo generates unvisited groups
		// through gn.
		gn = new GeraMundo(seed);
		tem_acao = false;
		criacao = new CreationThread2(nslots);
		Thread t = new Thread(criacao, "chunks");
		// A daemon thread does not keep the process alive on exit.
		t.setDaemon(true);
		t.start();
		if (novo) MLogger.println("mundo novo " + seed);
	}

	public void setObjs(Objs objs) {
		this.objs = objs;
	}

	public void setPlants(PoolPlants plants) {
		this.plants = plants;
	}

	public void setSpawningPoint(int i, int j) {
		spawnI = i;
		spawnJ = j;
		// comeca a carregar os grupos do ponto de spawn durante o carregamento
		int[] gs = gruposEm(j);
		// last_j is still -1 at this point, so posTick and checkAllReady work from spawnJ until
		// the first Oquevejo.
		for (int g : gs) addAChunk(g, MultiPlayer.MYID, true);
	}

	// ================================================================ fila da thread de criacao

	/**
	 * Le (env null) ou grava o envelope na posicao pos da fila.
	 */
	public static synchronized ChunkEnvelope alteraFila(int fila, int pos, ChunkEnvelope env) {
		// A bad queue or position reads as null, the same as an empty slot. Passing null only
		// reads; a slot is cleared through limpaFila.
		if (fila < 0 || fila >= filas.length || pos < 0 || pos >= filas[fila].length) return null;
		if (env != null) filas[fila][pos] = env;
		return filas[fila][pos];
	}

	private static synchronized void limpaFila(int fila, int pos) {
		if (fila < 0 || fila >= filas.length || pos < 0 || pos >= filas[fila].length) return;
		filas[fila][pos] = null;
	}

	/**
	 * esperar: a thread de criacao dorme ate ter trabalho (no maximo meio segundo, para poder
	 * terminar). Sem esperar: avisa que ha chunks a construir.
	 */
	public static void doAction(boolean esperar) {
		synchronized (lock_acao) {
			if (esperar) {
				if (!tem_acao) {
					try {
						// The wait is bounded at 500 ms so the worker wakes now and then even with
						// no work.
						lock_acao.wait(500);
					} catch (InterruptedException e) {
					}
				}
				// Clearing the flag consumes the signal. A notify posted before the worker got
				// here left tem_acao true, so the worker skipped the wait and went straight to
				// work.
				tem_acao = false;
			} else {
				tem_acao = true;
				lock_acao.notifyAll();
			}
		}
	}

	// ================================================================ envelopes visiveis

	public void calcIJ(SimpleVector centro, int[] last_pos) {
		// One cell is 10 world units and +5 rounds to the nearest cell: y 14 gives floor(1.9) = 1,
		// while y 15 gives 2. Only the column is clamped, to 0..JMAX-1.
		last_pos[0] = (int) Math.floor((centro.y + 5.0f) / 10.0f);
		last_pos[1] = (int) Math.floor((centro.x + 5.0f) / 10.0f);
		if (last_pos[1] < 0) last_pos[1] = 0;
		if (last_pos[1] >= AllChunks.JMAX) last_pos[1] = AllChunks.JMAX - 1;
	}

	public void calcJ_light(SimpleVector to, int[] last_pos) {
		calcIJ(to, last_pos);
	}

	/**
	 * Atualiza o anel de envelopes quando o jogador muda de chunk e ativa os chunks cujos dados
	 * ficaram prontos.
	 */
	public void Oquevejo(int i, int j) {
		// Clamped to the valid chunk range, so a cell past the map edge keeps the edge chunk. With
		// L 4, cell row 13 is chunk row 3.
		int I = Math.max(0, Math.min(i / L, ChunkValues.MCHUNKS - 1));
		int J = Math.max(0, Math.min(j / L, ChunkValues.NCHUNKS - 1));
		if (I != chunkI || J != chunkJ) {
			reposiciona(I, J);
		}
		last_i = i;
		last_j = j;
		// Polled every frame: a slot whose group is still loading stays inactive and is tried
		// again next frame.
		for (int s = 0; s < nslots; s++) {
			if (!ativos[s]) {
				ChunkEnvelope env = alteraFila(0, s, null);
				if (env != null) ativaEnv(s, env);
			}
		}
		mostraDicas(i, j);
	}

	public void restart(int i, int j) {
		// Every slot is emptied and its chunk hidden. Resetting chunkI and chunkJ then forces
		// Oquevejo to fill the square anew.
		for (int s = 0; s < nslots; s++) desativaEnv(s);
		chunkI = Integer.MIN_VALUE;
		chunkJ = Integer.MIN_VALUE;
		Oquevejo(i, j);
	}

	private void reposiciona(int I, int J) {
		chunkI = I;
		chunkJ = J;
		linhaIni_ant = I - maxVis;
		linhafinal_ant = I + maxVis;
		colunaIni_ant = J - maxVis;
		colunafinal_ant = J + maxVis;
		for (int s = 0; s < nslots; s++) {
			ChunkEnvelope env = alteraFila(0, s, null);
			// Envelopes outside the new square are dropped first, so their slots are free for the
			// new chunks below.
			if (env != null && !dentroDaVisao(env.i, env.j)) desativaEnv(s);
		}
		// livre only moves forward, so the new envelopes take the free slots in order, the square
		// being walked row by row. Once all slots are used, every later inner loop breaks at once.
		int livre = 0;
		for (int a = linhaIni_ant; a <= linhafinal_ant; a++) {
			for (int b = colunaIni_ant; b <= colunafinal_ant; b++) {
				if (!AllChunks.valide(a, b) || achaEnvChunk(a, b) != null) continue;
				while (livre < nslots && alteraFila(0, livre, null) != null) livre++;
				if (livre >= nslots) break;
				ativos[livre] = false;
				// The slot is marked inactive so Oquevejo activates it once its data is in memory.
				alteraFila(0, livre, new ChunkEnvelope(a, b));
			}
		}
		// A single wake-up for all the new envelopes.
		doAction(false);
	}

	private boolean dentroDaVisao(int I, int J) {
		return I >= linhaIni_ant && I <= linhafinal_ant && J >= colunaIni_ant && J <= colunafinal_ant;
	}

	/**
	 * O chunk entrou no campo de visao com seus dados na memoria: plantas, fornos, luz e spawner.
	 */
	private void ativaEnv(int s, ChunkEnvelope env) {
		MatrixChunk mc = AllChunks.getMatrixChunk(env.i, env.j);
		// No data yet: the slot stays inactive and is retried.
		if (mc == null) return;
		ativos[s] = true;
		mc.ativo = true;
		mostraPlantas(env, mc);
		if (mc.fornos > 0) adicionaFornos(mc);
		if (objs != null) MatrixChunkFuncs.LoadObjs(mc, objs, env.i, env.j, true, true);
		if (ClassContainer.renderer != null) ClassContainer.renderer.fezMatrixChunkVisivel(mc);
		Spawner.analyse(mc, -1, 0, false);
		// Any status other than 0 is reset to 0 and taken out of the world, so the worker builds
		// the object again from the data now present. This covers an envelope that addProntos had
		// set to 1 because it was built before its data arrived.
		if (env.status(true, -1, null) != 0) {
			env.inWorld(false, false);
			env.status(false, 0, null);
			doAction(false);
		}
	}

	private void desativaEnv(int s) {
		ChunkEnvelope env = alteraFila(0, s, null);
		if (env == null) return;
		// The slot is emptied first, so the worker and the other scans stop seeing this envelope.
		limpaFila(0, s);
		if (chunksWorld != null) ChunkInWorldControl.removeFromWorld(env.i, env.j, chunksWorld);
		if (env.plants_id != null && plants != null) plants.freePlants(env.plants_id);
		env.plants_id = null;
		MatrixChunk mc = AllChunks.getMatrixChunk(env.i, env.j);
		// Only a slot that was activated had set mc.ativo, so only then is the chunk marked
		// inactive and reported hidden.
		if (ativos[s] && mc != null) {
			mc.ativo = false;
			if (ClassContainer.renderer != null) ClassContainer.renderer.fezMatrixChunkInvisivel(mc);
		}
		ativos[s] = false;
		env.release();
	}

	private void mostraPlantas(ChunkEnvelope env, MatrixChunk mc) {
		if (plants == null) return;
		if (env.plants_id == null) {
			env.plants_id = new int[L][L];
		} else {
			// Ids from an earlier activation go back to the pool before the cells are refilled.
			plants.freePlants(env.plants_id);
		}
		for (int a = 0; a < L; a++) {
			for (int b = 0; b < L; b++) {
				env.plants_id[a][b] = -1;
				if (mc.plants != null && mc.plants[a][b] > 0) {
					// showFreePlant reads the plant's start tick, so time_aux is created if the
					// chunk has none.
					if (mc.time_aux == null) MatrixChunkFuncs.inicializaTimes(mc);
					env.plants_id[a][b] = plants.showFreePlant(mc.plants[a][b], env.i * L + a, env.j * L + b,
							mc.time_aux[a][b], mc, a, b);
				}
			}
		}
	}

	/**
	 * Poe no mundo os objetos 3d que a thread de criacao terminou.
	 */
	public void addProntos() {
		for (int s = 0; s < nslots; s++) {
			ChunkEnvelope env = alteraFila(0, s, null);
			if (env == null) continue;
			int st = env.status(true, -1, null);
			// Status 2 means the worker finished building. Anything else is left for a later
			// frame.
			if (st == 2) {
				if (AllChunks.getMatrixChunk(env.i, env.j) == null) {
					// construido antes dos dados chegarem: refeito quando o chunk for ativado
					env.status(false, 1, null);
					continue;
				}
				Object3D obj = env.obj;
				if (obj != null) {
					ChunkInWorldControl.addToWorld(env.i, env.j, obj, chunksWorld);
					env.setVisibility(true);
				} else {
					// A null object means the chunk has nothing to draw, so any object it had is
					// taken out of the world.
					ChunkInWorldControl.removeFromWorld(env.i, env.j, chunksWorld);
				}
				env.inWorld(false, true);
				// Status 3 marks the envelope as placed, so later calls skip it until
				// refactSimples sets it back to 0.
				env.status(false, 3, null);
			}
		}
	}

	/**
	 * Envelope visivel que contem a celula global (i,j), ou null.
	 */
	public ChunkEnvelope achaEnv(int i, int j) {
		if (i < 0 || j < 0) return null;
		// Cells are split into chunks by integer division; negative cells are rejected first,
		// since the division would put them in chunk 0.
		return achaEnvChunk(i / L, j / L);
	}

	private ChunkEnvelope achaEnvChunk(int I, int J) {
		// A linear scan over every slot, and each alteraFila call takes the class lock.
		for (int s = 0; s < nslots; s++) {
			ChunkEnvelope env = alteraFila(0, s, null);
			if (env != null && env.equal(I, J)) return env;
		}
		return null;
	}

	/**
	 * Pede que o objeto 3d do chunk (I,J) seja refeito (pela thread de criacao); vizinhos refaz
	 * tambem os quatro chunks ao lado, objsTambem recarrega os objetos e a agua do chunk.
	 */
	public void refactSimples(int I, int J, boolean vizinhos, boolean objsTambem) {
		ChunkEnvelope env = achaEnvChunk(I, J);
		if (env == null) return;
		// Status 0 queues the envelope for the worker to build again. A chunk that is not visible
		// has no envelope and is skipped.
		env.inWorld(false, false);
		env.status(false, 0, null);
		if (objsTambem && objs != null) {
			MatrixChunkFuncs.LoadObjs(AllChunks.getMatrixChunk(I, J), objs, I, J, true, true);
		}
		if (vizinhos) {
			// Neighbours are rebuilt without their own neighbours, so the recursion stops after
			// one step.
			refactSimples(I, J - 1, false, false);
			refactSimples(I, J + 1, false, false);
			refactSimples(I - 1, J, false, false);
			refactSimples(I + 1, J, false, false);
		}
		doAction(false);
	}

	/**
	 * Uma celula na borda do chunk muda tambem o desenho do chunk vizinho.
	 */
	public void processa_chunks_afetados(int I, int J, int h, int i, int j) {
		// afetouChunk cases 1 to 4 are paired with the left, right, upper and lower chunk by the
		// offsets passed to refactSimples.
		if (AllChunks.afetouChunk(i, j, 1)) refactSimples(I, J - 1, false, false);
		if (AllChunks.afetouChunk(i, j, 2)) refactSimples(I, J + 1, false, false);
		if (AllChunks.afetouChunk(i, j, 3)) refactSimples(I - 1, J, false, false);
		if (AllChunks.afetouChunk(i, j, 4)) refactSimples(I + 1, J, false, false);
	}

	private void refazCelula(int i, int j, int h) {
		ChunkEnvelope env = achaEnv(i, j);
		if (env != null) {
			refactSimples(env.i, env.j, false, false);
			processa_chunks_afetados(env.i, env.j, h, i, j);
		}
	}

	/**
	 * Um objeto que muda a forma do chunk (porta, escada, cerca, plataforma) foi posto ou tirado.
	 */
	public void afetaShape(int i, int j, boolean vizinhos) {
		ChunkEnvelope env = achaEnv(i, j);
		if (env != null) {
			refactSimples(env.i, env.j, vizinhos, false);
			processa_chunks_afetados(env.i, env.j, 1, i, j);
		}
	}

	// ================================================================ grupos na memoria

	private ChunkOwner dono(int g) {
		// The lazy creation runs under Locks.lock_chunks. addAChunk calls this while already
		// holding that lock, which works because Java monitors are reentrant.
		synchronized (Locks.lock_chunks) {
			if (addedchunks[g] == null) addedchunks[g] = new ChunkOwner();
			return addedchunks[g];
		}
	}

	private boolean grupoValido(int g) {
		return g >= 0 && g < ChunkValues.QUANTOSCHUNKDISK;
	}

	/**
	 * Grupos que o campo de visao em volta da coluna j usa: no maximo quatro, os que o
	 * salvamento do jogo conhece.
	 */
	private int[] gruposEm(int j) {
		// Example with maxVis 4, L 4 and 32 columns per group: margin = min(20, 48) = 20, and j 70
		// spans columns 50..90, which are groups 1 and 2. The cap of one and a half groups keeps
		// the span at most three groups wide, so no more than four groups are returned.
		int margem = Math.min((maxVis + 1) * L, ChunkValues.J_PER_GRUPOCHUNK * 3 / 2);
		int g1 = Math.max(0, (j - margem) / ChunkValues.J_PER_GRUPOCHUNK);
		int g2 = Math.min(ChunkValues.QUANTOSCHUNKDISK - 1, (j + margem) / ChunkValues.J_PER_GRUPOCHUNK);
		if (j - margem < 0) g1 = 0;
		int[] r = new int[g2 - g1 + 1];
		for (int k = 0; k < r.length; k++) r[k] = g1 + k;
		return r;
	}

	public void addAChunk(int c, int iddono, boolean local) {
		if (!grupoValido(c)) return;
		boolean carrega = false;
		synchronized (Locks.lock_chunks) {
			ChunkOwner d = dono(c);
			d.add(iddono);
			// The owner is added even when the group is already loaded. Loading starts only when
			// the group is neither ready, nor being processed, nor waiting for a file.
			if (!d.isReadyInMemory() && !d.isProcessing() && !d.waiting_file) {
				if (local && MultiPlayer.ehCliente()) {
					// o cliente recebe os arquivos do host: recebeu_arquivo carrega
					d.waiting_file = true;
				} else {
					d.startProcessingAdd();
					carrega = true;
				}
			}
		}
		// The load is submitted after the lock is released.
		if (carrega) carregaGrupo(c);
	}

	public void removeAChunk(int c, int iddono, boolean local) {
		if (!grupoValido(c)) return;
		boolean salva = false;
		synchronized (Locks.lock_chunks) {
			ChunkOwner d = addedchunks[c];
			if (d == null) return;
			d.remove(iddono);
			// A save happens only when the last owner has left and no load or save is running; the
			// save runs outside the lock.
			salva = d.getOwners() == 0 && d.isReadyInMemory() && !d.isProcessing();
		}
		if (salva) SDManage.saveGrupoChunk(c, true);
	}

	private void carregaGrupo(final int g) {
		// Once the executor is shut down, new requests are dropped.
		if (executor == null || executor.isShutdown()) return;
		executor.submit(new Runnable() {
			@Override
			public void run() {
				try {
					File f = new File(SDManage.getFileDir(g + ".dat"));
					// Whether the group was read from file is decided by the readiness check that
					// follows, not by this call.
					if (f.exists() && f.length() > 0) SDManage.loadGrupoChunk(g);
					if (!isChunkReadyInMemory(g)) {
						// nunca visitado (ou arquivo ilegivel): gera pela semente
						synchronized (Locks.locks[g]) {
							gn.geraGrupo(g);
						}
						setReadyAdd(g);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// On failure processing stops, so a later addAChunk for this group starts a
					// fresh load.
					dono(g).stopProcessing();
				}
			}
		});
	}

	public void recebeu_arquivo(int quem) {
		if (!grupoValido(quem)) return;
		ChunkOwner d = dono(quem);
		d.recebeuMultiplayer();
		// A file that arrives after every owner has left is not loaded.
		if (d.getOwners() > 0) {
			d.startProcessingAdd();
			carregaGrupo(quem);
		}
	}

	public boolean isChunkLoaded_Simples(int grupo) {
		if (!grupoValido(grupo)) return false;
		ChunkOwner d = addedchunks[grupo];
		// Unlike isChunkReadyInMemory, this also needs at least one owner.
		return d != null && d.getOwners() > 0 && d.isReadyInMemory();
	}

	public boolean isChunkReadyInMemory(int grupo) {
		if (!grupoValido(grupo)) return false;
		ChunkOwner d = addedchunks[grupo];
		return d != null && d.isReadyInMemory();
	}

	public void startProcessingAdd(int grupo) {
		if (grupoValido(grupo)) dono(grupo).startProcessingAdd();
	}

	public void setReadyAdd(int grupo) {
		if (grupoValido(grupo)) dono(grupo).setReadyAdd();
	}

	/**
	 * O grupo pode ser salvo (e liberado, com free) quando esta inteiro na memoria e nada mais o
	 * carrega ou salva.
	 */
	public boolean isGoodToSave(int grupo, boolean free) {
		if (!grupoValido(grupo)) return false;
		synchronized (Locks.lock_chunks) {
			ChunkOwner d = addedchunks[grupo];
			if (d == null || !d.isReadyInMemory() || d.isProcessing()) return false;
			// Records whether this save is meant to free the group; setReadyRem reads it when the
			// save ends.
			liberando[grupo] = free;
			return true;
		}
	}

	public void startProcessingRem(int grupo) {
		if (grupoValido(grupo)) dono(grupo).startProcessingRem();
	}

	public void setReadyRem(int grupo) {
		if (!grupoValido(grupo)) return;
		ChunkOwner d = dono(grupo);
		// When the save was meant to free the group, or nothing was being processed, the owner
		// gets setReadyRem. Otherwise the call only ends processing and the group stays in memory.
		if (liberando[grupo] || !d.isProcessing()) {
			liberando[grupo] = false;
			d.setReadyRem();
		} else {
			d.stopProcessing();
		}
	}

	/**
	 * Os grupos que o jogador tem na memoria, os do campo de visao primeiro, para o salvamento
	 * (-1 onde nao ha).
	 */
	public void getGrupoChunks(int[] out) {
		// Before the first frame, the spawn column stands in for the player's column.
		int[] gs = gruposEm(last_j < 0 ? Math.max(spawnJ, 0) : last_j);
		int n = 0;
		for (int g : gs) if (n < out.length) out[n++] = g;
		// Example: out length 6, view groups {1, 2}, own groups 0, 1, 2 and 5 give {1, 2, 0, 5,
		// -1, -1}.
		for (int g = 0; g < addedchunks.length && n < out.length; g++) {
			ChunkOwner d = addedchunks[g];
			if (d != null && d.isDono(MultiPlayer.MYID) && (g < gs[0] || g > gs[gs.length - 1])) out[n++] = g;
		}
		while (n < out.length) out[n++] = -1;
	}

	public void pre_restartGrupoChunks(SimpleVector to) {
		// The same conversion from world x to column as calcIJ, without the clamp.
		int j = (int) Math.floor((to.x + 5.0f) / 10.0f);
		gruposAlvo = gruposEm(j);
		for (int g : gruposAlvo) addAChunk(g, MultiPlayer.MYID, true);
	}

	public void pos_restartGrupoChunks() {
		gruposAlvo = null;
	}

	public boolean checkAllReady() {
		int[] gs = gruposAlvo;
		if (gs == null) {
			// With neither a position nor a spawn point there is nothing to wait for yet, and this
			// reports not ready.
			if (last_j < 0 && spawnJ < 0) return false;
			gs = gruposEm(last_j < 0 ? spawnJ : last_j);
		}
		for (int g : gs) {
			if (!isChunkReadyInMemory(g)) return false;
		}
		return true;
	}

	/**
	 * Fim do quadro: pede os grupos que o jogador precisa e libera os que ficaram longe. Devolve
	 * true enquanto o jogador precisa esperar pelos dados.
	 */
	public boolean posTick() {
		// Before the first Oquevejo, the player waits until the groups around the spawn point or
		// the restart target are ready.
		if (last_j < 0) return !checkAllReady();
		int[] precisa = gruposEm(last_j);
		int gmin = precisa[0] - 1, gmax = precisa[precisa.length - 1] + 1;
		for (int g : precisa) {
			ChunkOwner d = addedchunks[g];
			// A needed group is asked for again when this player does not own it, or when it sits
			// idle with no data and no file on the way.
			if (d == null || !d.isDono(MultiPlayer.MYID) || (!d.isReadyInMemory() && !d.isProcessing() && !d.waiting_file)) {
				addAChunk(g, MultiPlayer.MYID, true);
			}
		}
		// os vizinhos ficam um pouco (para nao salvar e carregar ao andar na borda), enquanto o
		// jogador tiver no maximo quatro grupos
		int[] alvo = gruposAlvo;
		int mantidos = precisa.length;
		for (int g = 0; g < addedchunks.length; g++) {
			ChunkOwner d = addedchunks[g];
			// Groups in view, and groups this player does not own, are left alone.
			if (d == null || g >= precisa[0] && g <= precisa[precisa.length - 1] || !d.isDono(MultiPlayer.MYID)) continue;
			boolean ehAlvo = false;
			if (alvo != null) {
				for (int a : alvo) if (a == g) ehAlvo = true;
			}
			if (ehAlvo) continue;
			// Example: view groups {3, 4} give gmin 2 and gmax 5. Groups 2 and 5 are kept, which
			// raises mantidos to 4, while group 7 is released. When four groups are already in
			// view, even the neighbours are released.
			if ((g == gmin || g == gmax) && mantidos < 4) mantidos++;
			else removeAChunk(g, MultiPlayer.MYID, true);
		}
		for (int g : precisa) {
			if (!isChunkReadyInMemory(g)) return true;
		}
		return false;
	}

	// ================================================================ bioma

	public int getBiomaG(int coluna) {
		return gn != null ? gn.getBiomaG(coluna) : Biomas.GRASSLAND;
	}

	/**
	 * Grama de cada bioma; 4 (pedra) e 55 (areia) onde nao cresce grama.
	 */
	public int getIdGramaBioma(int coluna) {
		return GeraMundo.gramaDoBioma(getBiomaG(coluna));
	}

	/**
	 * Escadas ficam viradas para o jogador: sobe para a direita quando ele esta a esquerda.
	 */
	public int getBlocoDir(int j) {
		// A ladder in the player's own column also faces right.
		return j >= last_j ? 1 : -1;
	}

	// ================================================================ blocos

	/**
	 * Coloca o bloco do jogador: na celula do jogador so o fundo (camada 0), nas outras a frente.
	 */
	public boolean addBloco(int i, int j, int tipo) {
		if (!AllChunks.isDisponivel(i, j)) return false;
		// An occupied front layer blocks every placement.
		if (AllChunks.getBlockTipoSEMPRECONCEITO(i, j, 1) != 0) return false;
		int h = 1;
		// na celula do jogador, ou atras de um objeto, so vai o bloco de fundo
		boolean emMim = j == last_j && i == last_i;
		if (emMim || AllChunks.getItem(i, j) != 0) {
			if (AllChunks.getBlockTipoSEMPRECONCEITO(i, j, 0) != 0) return false;
			h = 0;
		}
		// Only a front block removes the plant in the cell.
		if (h == 1 && temPlant(i, j)) destroi_planta(null, i, j);
		// setar false: the block goes only into an empty cell.
		int x = AllChunks.addBlock(tipo, i, j, h, false, objs);
		if (x != AllChunks.OK) return false;
		// A front block pushes out the fluid in its cell.
		if (h == 1 && AllChunks.getWater(i, j) != 0) remAgua(i, j);
		refazCelula(i, j, h);
		return true;
	}

	/**
	 * Remove o bloco da camada h. poeitem da o item ao jogador; avisamultiplayer manda aos outros
	 * jogadores; efeito mostra as particulas e o som.
	 */
	public void destroiSimples(int i, int j, int h, boolean poeitem, boolean avisamultiplayer, boolean efeito) {
		int t = AllChunks.getBlockTipoSEMPRECONCEITO(i, j, h);
		// An empty cell means there is nothing to remove and no effects or messages to send.
		if (t == 0) return;
		int s = AllChunks.removeBlock(i, j, h);
		if (s != AllChunks.OK) return;
		if (efeito) {
			ManejaEfeitos.getInstance().retira(t, 1, i, j);
			ClassContainer.renderer.destruiu_bloco(t, i, j, h);
		}
		// The other players are told the cell is now type 0 on layer h.
		if (avisamultiplayer && MultiPlayer.ehMultiPlayer()) MultiPlayer.mudaBloco(i, j, h, 0, false);
		ChunkEnvelope env = achaEnv(i, j);
		if (env != null) {
			// Removing a grass or plant-bearing front block changes the chunk's decorations, so
			// its objects are reloaded before the rebuild.
			if ((BlocosTipos.temObjGrama(t) || BlocosTipos.aceitaPlantaEmCima(t)) && h == 1 && objs != null) {
				MatrixChunkFuncs.LoadObjs(AllChunks.getMatrixChunkG(i, j), objs, env.i, env.j, true, true);
			}
			refactSimples(env.i, env.j, false, false);
			processa_chunks_afetados(env.i, env.j, h, i, j);
		}
		// A plant above the removed block falls only when the other layer of this cell is empty as
		// well, so a back block still holds it up after the front one is dug out.
		if (BlocosTipos.aceitaPlantaEmCima(t) && temPlant(i - 1, j)
				&& AllChunks.getBlockTipoSEMPRECONCEITO(i, j, 1 - h) == 0) {
			destroi_planta(null, i - 1, j);
		}
		// Removing a front block opens the cell to fluid, so the neighbouring fluids are
		// scheduled.
		if (h == 1) tocaVizinhos(i, j);
		if (poeitem) {
			// This path always drops the item.
			ClassContainer.renderer.removeuAlgo(t, 1, true, false, false, i, j, 0, 0, null, true, false, true);
		}
	}

	/**
	 * Quebra do jogador (o bloco some e o item vem para o inventario).
	 */
	public void destroi(int i, int j, int h, boolean daItem) {
		int t = AllChunks.getBlockTipoSEMPRECONCEITO(i, j, h);
		if (t == 0) return;
		// Effects and the multiplayer message are sent, but the item comes from the lines below.
		destroiSimples(i, j, h, false, true, true);
		if (daItem) {
			// getDurabilidade fills dropa[0], which says whether the selected tool makes the block
			// drop. Its return value is ignored here.
			BlocosTipos.getDurabilidade(t, ClassContainer.renderer.gui1.getIdSelected(),
					ClassContainer.renderer.gui1.getTypeSelected() == 1, dropa, false);
			ClassContainer.renderer.removeuAlgo(t, 1, true, false, false, i, j, 0, 0, null, dropa[0], false, true);
		}
	}

	// ================================================================ objetos

	public boolean addObj(int i, int j, int tipo) {
		MatrixChunk mc = AllChunks.getMatrixChunkG(i, j);
		// An object needs an empty object cell and an empty front layer.
		if (mc == null || AllChunks.getItem(i, j) != 0 || AllChunks.getBlockTipo(i, j, 1) != 0) return false;
		// a bica de latex so vai numa seringueira
		if (tipo == 350 && !Plantas.arvorederubber(MatrixChunkFuncs.getPlant(i, j))) return false;
		if (!AllChunks.addObj(objs, i, j, tipo, false, false)) return false;
		if (OtherTipos.afetaShape(tipo)) afetaShape(i, j, false);
		// Stable chests are not registered with BauManager.
		if (OtherTipos.ehBau(tipo) && !OtherTipos.ehStable(tipo)) BauManager.addBau(tipo, i, j);
		if (OtherTipos.ehForno(tipo)) {
			FornoManager.addForno(i, j, mc, this, ClassContainer.renderer.ingameseconds, tipo);
		}
		return true;
	}

	/**
	 * Troca o objeto da celula por outro estado dele (porta, forno aceso...). false quando o chunk
	 * nao esta na memoria.
	 */
	public boolean refactObj(int i, int j, int tipo) {
		MatrixChunk mc = AllChunks.getMatrixChunkG(i, j);
		// The negative check also keeps the modulo below from giving a negative index.
		if (mc == null || i < 0 || j < 0) return false;
		int antigo = AllChunks.getItem(i, j);
		// addObjSimple replaces the old object without checking, and mc.o stays the same because
		// the cell stays filled.
		if (!MatrixChunkFuncs.addObjSimple(mc, i % L, j % L, tipo)) return false;
		if (OtherTipos.afetaShape(tipo) || OtherTipos.afetaShape(antigo)) afetaShape(i, j, false);
		ChunkEnvelope env = achaEnv(i, j);
		// Only the objects are reloaded, not the water.
		if (env != null && objs != null) MatrixChunkFuncs.LoadObjs(mc, objs, env.i, env.j, false, true);
		// Light is recalculated only when the new state differs from the old one in emitting
		// light.
		if (OtherTipos.emiteLuz(tipo) != OtherTipos.emiteLuz(antigo)) {
			AllChunks.calLumiBloco(mc, mc.I, mc.J, i % L, j % L, 0, true);
		}
		return true;
	}

	public void deleteObj(int i, int j) {
		int t = AllChunks.getItem(i, j);
		if (t == 0) return;
		AllChunks.liberaItem(objs, i, j, true, false, this, false);
		if (OtherTipos.afetaShape(t)) afetaShape(i, j, false);
	}

	/**
	 * Tira o objeto da celula (lava por cima, por exemplo); dropa joga o item no chao.
	 */
	public void removeGlobalItems(int i, int j, boolean refaz, boolean dropa) {
		int t = AllChunks.liberaItem(objs, i, j, refaz, false, this, dropa);
		if (t != 0 && ClassContainer.renderer != null) ClassContainer.renderer.removeObjetoPaupavel(t, i, j);
	}

	// ================================================================ plantas

	public boolean temPlant(int i, int j) {
		return MatrixChunkFuncs.getPlant(i, j) > 0;
	}

	/**
	 * A planta da celula. Com balanca ela balanca; com aduba (adubo) a que ainda cresce avanca um
	 * estagio, e so nesse caso ela e devolvida.
	 */
	public Planta getPlant(ChunkEnvelope env, int i, int j, boolean balanca, boolean aduba) {
		if (env == null) env = achaEnv(i, j);
		if (env == null || env.plants_id == null || plants == null || i < 0 || j < 0) return null;
		// The envelope holds pool ids per local cell; -1 means no plant is shown there.
		int id = env.plants_id[i % L][j % L];
		if (id < 0) return null;
		Planta p = plants.getPlant(id);
		if (p == null) return null;
		if (balanca) animplants.addToBalanca(p, i, j);
		if (aduba) {
			MatrixChunk mc = AllChunks.getMatrixChunkG(i, j);
			// The plant has already swayed by now, but a plant that cannot grow returns null when
			// aduba is set.
			if (mc == null || !Plantas.podeCrescer(p.tipo)) return null;
			if (mc.time_aux == null) MatrixChunkFuncs.inicializaTimes(mc);
			// o adubo adianta o relogio da planta; verificaArvs faz ela crescer
			mc.time_aux[i % L][j % L] -= 30;
			plants.substitutePlantEsp(p);
			plants.verificaArvs();
			animplants.addToBalanca(p, i, j);
		}
		return p;
	}

	/**
	 * So limpa a celula da planta; quem chama anima a queda, que devolve a planta ao pool.
	 */
	public void freePlant(ChunkEnvelope env, MatrixChunk mc, int ic, int jc) {
		if (mc != null && mc.plants != null) mc.plants[ic][jc] = 0;
		if (env != null && env.plants_id != null) env.plants_id[ic][jc] = -1;
	}

	/**
	 * Derruba a planta sem dar itens (fogo, bloco de baixo retirado).
	 */
	public void destroi_planta(ChunkEnvelope env, int i, int j) {
		if (i < 0 || j < 0) return;
		if (env == null) env = achaEnv(i, j);
		// A plant that is shown has its cell cleared and is given to the fall animation.
		Planta p = env != null ? getPlant(env, i, j, false, false) : null;
		if (p != null) {
			MatrixChunk mc = AllChunks.getMatrixChunkG(i, j);
			freePlant(env, mc, i % L, j % L);
			animplants.addToQueda(p, i, j);
		} else {
			// A plant that is not shown has only its data cleared.
			MatrixChunkFuncs.removePlant(i, j);
		}
	}

	public boolean plantaArvore(int item, int i, int j) {
		int tipo = plantaDoItem(item);
		if (tipo == 0 || !AllChunks.isDisponivel(i, j)) return false;
		// The cell must be free: no front block, plant, object or fluid.
		if (AllChunks.getBlockTipoSEMPRECONCEITO(i, j, 1) != 0 || temPlant(i, j) || AllChunks.getItem(i, j) != 0
				|| AllChunks.getWater(i, j) != 0) return false;
		int chao = AllChunks.getBlockTipoSEMPRECONCEITO(i + 1, j, 1);
		// Crop seeds need farm soil under them; the other saplings take either kind of ground.
		boolean ok = Plantas.saplingAgricultura(tipo) ? BlocosTipos.aceitaAgriEmCima(chao)
				: BlocosTipos.aceitaPlantaEmCima(chao) || BlocosTipos.aceitaAgriEmCima(chao);
		if (!ok) return false;
		MatrixChunkFuncs.addPlant(i, j, tipo);
		ChunkEnvelope env = achaEnv(i, j);
		MatrixChunk mc = AllChunks.getMatrixChunkG(i, j);
		if (env != null && env.plants_id != null && plants != null && mc != null) {
			// addPlant already created time_aux for this chunk. A visible chunk shows the new
			// plant at once.
			env.plants_id[i % L][j % L] = plants.showFreePlant(tipo, i, j, mc.time_aux[i % L][j % L], mc, i % L, j % L);
		}
		return true;
	}

	/**
	 * Muda ou semente do item para o tipo de planta que ela vira.
	 */
	private static int plantaDoItem(int item) {
		switch (item) {
			case 8: return Plantas.INGAMESAPLING1;
			case 9: return Plantas.TUNDRASAPLING1;
			case 32: return Plantas.BRAZILWOODSAPLING;
			case 34: return Plantas.ARVWETSAPLING;
			case 35: return Plantas.FORESTSAPLING1;
			case 36: return Plantas.TRIGO0;
			// Math.random() * 3 truncates to 0, 1 or 2, so the type is COGUA, COGUA + 2 or COGUA +
			// 4.
			case 75: return Plantas.COGUA + 2 * (int) (Math.random() * 3);
			case 76: return Plantas.ARBINGAMESAPLING;
			case -27: return Plantas.CACTUSSAPLING;
			case -28: return Plantas.BLUEBERRYSAPLING;
			case 95: return Plantas.TOMATESUPORTE;
			case 96: return Plantas.CENOURA0;
			case 97: return Plantas.BATATA0;
			case 98: return Plantas.ALFACE0;
			case 99: return Plantas.CEBOLA0;
		}
		return 0;
	}

	/**
	 * O que a planta derrubada da: {item, 1 se bloco, quantidade}.
	 */
	private static void itemDaPlanta(int tipo, int[] out) {
		// At least one item is given, even when getPlantQUANT returns zero or less.
		int q = Math.max(1, Plantas.getPlantQUANT(tipo));
		out[1] = 0;
		out[2] = q;
		switch (tipo) {
			case Plantas.ARV1: case Plantas.ARV2: case Plantas.ARV3: case Plantas.ARV4:
			case Plantas.TUNDRA1: case Plantas.TUNDRA2: case Plantas.TUNDRA3: case Plantas.ARVWET:
			case Plantas.FOREST1: case Plantas.FOREST2: case Plantas.FOREST3: case Plantas.FOREST4:
				// out[1] = 1 marks the drop as a block, not an item.
				out[0] = BlocosTipos.BLOCO_MADEIRA_CRU; out[1] = 1; return;
			case Plantas.BRAZILWOOD: case Plantas.BRAZILWOOD2:
				out[0] = BlocosTipos.BLOCO_MADEIRA_PAUBRAZIL; out[1] = 1; return;
			case Plantas.ARB1: case Plantas.ARB2: out[0] = 6; return;
			case Plantas.DAFODILS: case Plantas.DAFODILSSAPLING: out[0] = 78; return;
			case Plantas.BLUEBERRY: out[0] = 77; return;
			case Plantas.CACTUS: out[0] = -27; return;
			case Plantas.TRIGO0: case Plantas.TRIGO1: case Plantas.TRIGO2: case Plantas.TRIGO3: out[0] = 36; return;
			case Plantas.CENOURA2: out[0] = -96; return;
			case Plantas.BATATA2: out[0] = -97; return;
			case Plantas.ALFACE1: out[0] = -98; return;
			case Plantas.CEBOLA2: out[0] = -99; return;
			case Plantas.CANA0: case Plantas.CANA1: case Plantas.CANA2: case Plantas.CANA2B: out[0] = 452; return;
			case Plantas.COGUAF: out[0] = -122; return;
			case Plantas.COGUBF: out[0] = -123; return;
			case Plantas.COGUCF: out[0] = -125; return;
			case Plantas.TOMATE3: out[0] = -100; return;
		}
		// A plant not listed gives one of its sapling item, or item 0 when itemDaMuda has none.
		out[2] = 1;
		out[0] = itemDaMuda(tipo);
	}

	private static int itemDaMuda(int tipo) {
		switch (tipo) {
			case Plantas.INGAMESAPLING1: case Plantas.ARV1: case Plantas.ARV2: case Plantas.ARV3: case Plantas.ARV4: return 8;
			case Plantas.TUNDRASAPLING1: case Plantas.TUNDRA1: case Plantas.TUNDRA2: case Plantas.TUNDRA3: return 9;
			case Plantas.BRAZILWOODSAPLING: case Plantas.BRAZILWOOD: case Plantas.BRAZILWOOD2: return 32;
			case Plantas.ARVWETSAPLING: case Plantas.ARVWET: return 34;
			case Plantas.FORESTSAPLING1: case Plantas.FOREST1: case Plantas.FOREST2: case Plantas.FOREST3: case Plantas.FOREST4: return 35;
			case Plantas.ARBINGAMESAPLING: case Plantas.ARB1: case Plantas.ARB2: return 76;
			case Plantas.CACTUSSAPLING: return -27;
			case Plantas.BLUEBERRYSAPLING: case Plantas.BLUEBERRY: return -28;
			case Plantas.COGUA: case Plantas.COGUB: case Plantas.COGUC: return 75;
			case Plantas.CENOURA0: case Plantas.CENOURA1: return 96;
			case Plantas.BATATA0: case Plantas.BATATA1: return 97;
			case Plantas.ALFACE0: return 98;
			case Plantas.CEBOLA0: case Plantas.CEBOLA1: return 99;
			case Plantas.TOMATESUPORTE: case Plantas.TOMATE0: case Plantas.TOMATE1: case Plantas.TOMATE2: return 95;
		}
		return 0;
	}

	/**
	 * O jogador derrubou a planta: cai, da os itens (e as vezes a muda de uma arvore).
	 */
	private void derrubaPlanta(int i, int j) {
		// The type is read before destroi_planta clears the cell.
		int tipo = MatrixChunkFuncs.getPlant(i, j);
		if (tipo <= 0) return;
		destroi_planta(null, i, j);
		int[] out = new int[3];
		itemDaPlanta(tipo, out);
		boolean arvore = Plantas.avisaCurupira(tipo);
		ClassContainer.renderer.removeuAlgo(out[0], out[2], out[1] == 1, false, arvore, i, j, 0, 0, null, true, arvore, true);
		if (arvore) {
			int muda = itemDaMuda(tipo);
			// A felled tree adds its sapling with a one-in-two chance.
			if (muda != 0 && Math.random() <= 0.5) {
				ClassContainer.renderer.removeuAlgo(muda, 1, false, false, false, i, j, 0, 0, null, true, false, false);
			}
			ClassContainer.renderer.curupiraAux(false);
			if (showUpB) stopShowingArvore();
		}
	}

	// ================================================================ escavacao

	/**
	 * Processa a escavacao do quadro. Devolve {tipo, 1} para bloco, {tipo, 2} para planta e
	 * {tipo, 0} para objeto sendo quebrado, ou {0, 0}.
	 */
	public int[] estaCavucando(ObjetoPlayer player, SimpleVector centro, int setasHoriz, int setasVert, int setaCentral,
			int i, int j, boolean cavando, boolean bot2, float ms, int idItem, boolean itemEhBloco, boolean umclique) {
		// The same array is returned on every call and overwritten on the next, so a caller that
		// keeps the result must copy it.
		cavucado[0] = 0;
		cavucado[1] = 0;
		if (!cavando || player == null || player.morreu || player.montado) {
			releaseCavaAll(player);
			return cavucado;
		}
		int dir;
		// dir 3 is the player's own cell, plus or minus 1 the side cell, -2 the cell above (head)
		// and 2 the cell below.
		if (setaCentral == 1) dir = 3;
		else if (setasHoriz != 0) dir = setasHoriz;
		else if (setasVert == 1) dir = -2;
		else if (setasVert == -1) dir = 2;
		else dir = player.qualdirecao >= 0 ? 1 : -1;

		int ti = i, tj = j;
		if (dir == 1 || dir == -1) tj = j + dir;
		if (dir == -2) ti = i - 1;
		if (dir == 2) ti = i + 1;
		// Digging upward only takes front blocks; objects, plants and back blocks above are never
		// targeted.
		boolean cabeca = dir == -2;

		int kind = 0, tipo = 0, h = 1;
		// The order is front block, object, plant, then back block. With dir 3 the front block is
		// skipped, so the player's own cell yields its object, plant or back wall.
		if (dir != 3 && (tipo = AllChunks.getBlockTipoSEMPRECONCEITO(ti, tj, 1)) != 0) {
			kind = ALVO_BLOCO;
		} else if (!cabeca && (tipo = AllChunks.getItem(ti, tj)) != 0) {
			kind = ALVO_OBJ;
		} else if (!cabeca && (tipo = MatrixChunkFuncs.getPlant(ti, tj)) > 0) {
			kind = ALVO_PLANTA;
		} else if (!cabeca && (tipo = AllChunks.getBlockTipoSEMPRECONCEITO(ti, tj, 0)) != 0) {
			kind = ALVO_BLOCO;
			h = 0;
		}
		// An indestructible block stops all digging.
		if (kind == 0 || (kind == ALVO_BLOCO && !BlocosTipos.isDestrutivel(tipo))) {
			releaseCavaAll(player);
			return cavucado;
		}

		// Any change of target drops the progress and sets the new target up from scratch.
		boolean novo = ti != alvoI || tj != alvoJ || h != alvoH || tipo != alvoTipo || kind != alvoKind;
		if (novo) {
			releaseCavaAll(player);
			alvoI = ti;
			alvoJ = tj;
			alvoH = h;
			alvoTipo = tipo;
			alvoKind = kind;
			if (kind == ALVO_BLOCO) {
				float tempo = BlocosTipos.getDurabilidade(tipo, idItem, itemEhBloco, dropa, player.na_agua);
				// The durability is split over 9 crack stages: 900 gives 100 per stage.
				fatia = tempo / 9.0f;
				int esc = BlocosTipos.ehEscada(tipo);
				if (rachadura != null) {
					// A ladder shows its own crack style; other blocks get one style if the tool
					// drops them and another if not.
					rachadura.setTipo(esc != 0 ? esc : (dropa[0] ? 0 : 2));
					rachadura.nextVisible(ti, tj, h);
				}
			} else {
				batidas = 0;
				batidasMax = kind == ALVO_PLANTA ? Plantas.getNSocos(tipo, idItem, itemEhBloco) : OtherTipos.getNSocos(tipo);
				if (batidasMax < 1) batidasMax = 1;
			}
		}

		if (kind == ALVO_BLOCO) {
			cavando_dir = dir;
			cabecaesta_cavando = cabeca;
			if (cabeca) {
				dtCabeca += ms;
				// The head-digging effect plays at most once every 250 ms.
				if (dtCabeca >= 250) {
					dtCabeca = 0;
					ManejaEfeitos.getInstance().digCabeca(tipo);
				}
			}
			dtCav += ms;
			// A long frame can move several stages: with fatia 100 and ms 250, two stages pass and
			// 50 carry over. The block breaks once nextVisible reports no stage left.
			while (dtCav >= fatia) {
				dtCav -= fatia;
				if (rachadura == null || !rachadura.nextVisible(ti, tj, h)) {
					quebraBloco(ti, tj, h, tipo, idItem, itemEhBloco, player);
					releaseCavaAll(player);
					break;
				}
			}
			cavucado[0] = tipo;
			cavucado[1] = 1;
			return cavucado;
		}

		// plantas e objetos: golpes contados com a barra sobre o alvo
		cavando_dir = dir == 3 ? 3 : 0;
		dtBatida += ms / 1000.0f;
		// The first hit on a new target, and every click, counts at once; a held button counts a
		// hit every TEMPO_BATIDA seconds.
		if (novo || umclique || dtBatida >= TEMPO_BATIDA) {
			dtBatida = 0;
			batidas++;
			if (kind == ALVO_PLANTA) {
				Planta p = getPlant(null, ti, tj, true, false);
				MatrixChunk mc = AllChunks.getMatrixChunkG(ti, tj);
				// Hits on a tree may drop its sapling before it falls, as animplants.dropaItem
				// decides.
				if (p != null && mc != null && Plantas.avisaCurupira(tipo)
						&& animplants.dropaItem(var_aux_animplants, ti % L, tj % L, ti, tj)) {
					int muda = itemDaMuda(tipo);
					if (muda != 0) ClassContainer.renderer.joga_item_no_chao(muda, false, 1, -1, null, ti, tj, true, false);
				}
			}
		}
		if (batidas >= batidasMax) {
			if (kind == ALVO_PLANTA) derrubaPlanta(ti, tj);
			else quebraObjeto(ti, tj, tipo);
			releaseCavaAll(player);
		} else if (batidasMax > 1) {
			if (barra == null) barra = new BarraDestruicao();
			// World position: x = j * 10, y = i * 10, just in front of the blocks.
			SimpleVector pos = new SimpleVector(tj * 10.0f, ti * 10.0f, -12.0f);
			barra.provocaDano(batidasMax - batidas, batidasMax, pos);
			mostrandobarraplanta = true;
		}
		cavucado[0] = tipo;
		cavucado[1] = kind == ALVO_PLANTA ? 2 : 0;
		return cavucado;
	}

	private void quebraBloco(int i, int j, int h, int tipo, int idItem, boolean itemEhBloco, ObjetoPlayer player) {
		// dropa is worked out again for the tool in hand at the moment of breaking.
		BlocosTipos.getDurabilidade(tipo, idItem, itemEhBloco, dropa, player.na_agua);
		boolean da = dropa[0];
		destroiSimples(i, j, h, false, true, true);
		ClassContainer.renderer.removeuAlgo(tipo, 1, true, false, false, i, j, 0, 0, null, da, false, true);
	}

	private void quebraObjeto(int i, int j, int tipo) {
		int t = AllChunks.liberaItem(objs, i, j, true, false, this, false);
		// 0 means the cell was already empty, so nothing is given.
		if (t == 0) return;
		if (OtherTipos.afetaShape(tipo)) afetaShape(i, j, false);
		ManejaEfeitos.getInstance().retira(tipo, 0, i, j);
		ClassContainer.renderer.removeuAlgo(t, 1, false, false, false, i, j, 0, 0, null, true, false, true);
	}

	/**
	 * Para toda escavacao em andamento (rachadura, barra, direcoes).
	 */
	public void releaseCavaAll(ObjetoPlayer player) {
		if (rachadura != null && rachadura.isVisible) rachadura.reset();
		if (barra != null && mostrandobarraplanta) barra.free();
		mostrandobarraplanta = false;
		cavando_dir = 0;
		cabecaesta_cavando = false;
		// -1 matches no cell, so the next dig always counts as a new target.
		alvoI = alvoJ = alvoH = -1;
		alvoTipo = 0;
		alvoKind = 0;
		dtCav = 0;
		dtBatida = 0;
		dtCabeca = 0;
		batidas = 0;
	}

	// ================================================================ dicas

	private void mostraDicas(int i, int j) {
		ObjetoPlayer player = ClassContainer.renderer != null ? ClassContainer.renderer.player : null;
		if (player == null) return;
		int obj = AllChunks.getItem(i, j);
		int dica = 0;
		// dica holds the player's tutorial id for the hint, or 0 for none.
		if (obj == 300) dica = showUpBCabide ? player.tutcabide1 : 0;
		else if (obj == 441) dica = showUpBMoldura ? player.tutmoldura1 : 0;
		else if (OtherTipos.ehForno(obj)) dica = showUpBForno ? player.tutforno1 : 0;
		else if (OtherTipos.ehCama(obj)) dica = showUpBCama ? player.tutcama1 : 0;
		else if (OtherTipos.ehBau(obj) && obj != 530 && obj != 531) dica = showUpBBau ? player.tutbau1 : 0;
		else if (showUpB && (Plantas.avisaCurupira(MatrixChunkFuncs.getPlant(i, j - 1))
				|| Plantas.avisaCurupira(MatrixChunkFuncs.getPlant(i, j + 1)))) dica = player.tutarvore1;
		// Hints change only when the wanted one differs, so calling this every frame does not show
		// the same hint again.
		if (dica != dicaAtual) {
			if (dicaAtual != 0) player.showUpPlus(false, dicaAtual);
			if (dica != 0) player.showUpPlus(true, dica);
			dicaAtual = dica;
		}
	}

	private void paraDica(int qual) {
		ObjetoPlayer player = ClassContainer.renderer != null ? ClassContainer.renderer.player : null;
		if (player != null) player.showUpPlus(false, qual);
		// Clearing dicaAtual lets mostraDicas show another hint next frame.
		if (dicaAtual == qual) dicaAtual = 0;
	}

	private void stopShowingArvore() {
		showUpB = false;
		if (ClassContainer.renderer.player != null) paraDica(ClassContainer.renderer.player.tutarvore1);
	}

	public void stopShowingBau() {
		showUpBBau = false;
		if (ClassContainer.renderer.player != null) paraDica(ClassContainer.renderer.player.tutbau1);
	}

	public void stopShowingCama() {
		showUpBCama = false;
		if (ClassContainer.renderer.player != null) paraDica(ClassContainer.renderer.player.tutcama1);
	}

	public void stopShowingForno() {
		showUpBForno = false;
		if (ClassContainer.renderer.player != null) paraDica(ClassContainer.renderer.player.tutforno1);
	}

	public void stopShowingCabide() {
		showUpBCabide = false;
		if (ClassContainer.renderer.player != null) paraDica(ClassContainer.renderer.player.tutcabide1);
	}

	public void stopShowingMoldura() {
		showUpBMoldura = false;
		if (ClassContainer.renderer.player != null) paraDica(ClassContainer.renderer.player.tutmoldura1);
	}

	// ================================================================ fornos no campo de visao

	public void adicionou1FornoNoCampoVisivel(MatrixChunk mat, Forno forno) {
		if (forno != null && !fornos_visiveis.contains(forno)) fornos_visiveis.add(forno);
	}

	public void removou1FornoNoCampoVisivel(MatrixChunk mat, Forno forno) {
		fornos_visiveis.remove(forno);
	}

	private void adicionaFornos(MatrixChunk mc) {
		if (mc.objs == null) return;
		for (int a = 0; a < L; a++) {
			for (int b = 0; b < L; b++) {
				if (OtherTipos.ehForno(mc.objs[a][b])) {
					// FornoManager keys furnaces by global cell.
					Forno f = FornoManager.getForno(mc.I * L + a, mc.J * L + b);
					if (f != null && !fornos_visiveis.contains(f)) {
						// o forno segue o tempo que passou longe
						FornoManager.carregaForno(f, ClassContainer.renderer.ingameseconds);
						fornos_visiveis.add(f);
						mostraForno(f);
					}
				}
			}
		}
	}

	public void removouFornosDeMatrixChunkNoCampoVisivel(MatrixChunk mc) {
		// Walking backward lets remove(k) leave the unvisited indices unchanged.
		for (int k = fornos_visiveis.size() - 1; k >= 0; k--) {
			Forno f = fornos_visiveis.get(k);
			if (f.i / L == mc.I && f.j / L == mc.J) {
				FornoManager.closeForno(f, ClassContainer.renderer.ingameseconds);
				fornos_visiveis.remove(k);
			}
		}
	}

	public void avisaFornos(float ms) {
		for (int k = 0; k < fornos_visiveis.size(); k++) {
			Forno f = fornos_visiveis.get(k);
			// A client only processes the values it received, while the host or a single player
			// computes them.
			if (MultiPlayer.ehCliente()) FornoManager.processaValores(f, ms);
			else FornoManager.atualizaValores(f, ms);
			mostraForno(f);
		}
	}

	private void mostraForno(Forno f) {
		// The object is swapped only when the lit state changes, so a steady furnace costs nothing
		// here.
		if (f.aceso != f.wasaceso) {
			f.wasaceso = f.aceso;
			refactObj(f.i, f.j, f.aceso ? OtherTipos.getFornoAceso(f.upgrade) : OtherTipos.getFornoApagado(f.upgrade));
		}
	}

	public void saveVisibleFornos() {
		for (int k = 0; k < fornos_visiveis.size(); k++) {
			FornoManager.closeForno(fornos_visiveis.get(k), ClassContainer.renderer.ingameseconds);
		}
	}

	public void closeAllFornos() {
		// The visible furnaces are saved before the list is cleared, so their state is kept.
		saveVisibleFornos();
		fornos_visiveis.clear();
	}

	// ================================================================ fluidos

	public int getFluid(int i, int j) {
		return AllChunks.getWater(i, j);
	}

	public int getFluidAgua(int i, int j) {
		int w = AllChunks.getWater(i, j);
		return OtherTipos.isAgua(w) ? w : 0;
	}

	/**
	 * Uma fonte de agua (-1000) ou de lava (-1001) despejada na celula.
	 */
	public void addAguaEspecial(int i, int j, int tipo) {
		// Nothing can be poured into a cell with a front block.
		if (AllChunks.getBlockTipoSEMPRECONCEITO(i, j, 1) != 0) return;
		int antes = AllChunks.getWater(i, j);
		// Water poured on lava, or lava on water, mixes them and leaves the cell empty.
		if (antes != 0 && OtherTipos.isLava(antes) != OtherTipos.isLava(tipo)) {
			misturou(i, j);
			return;
		}
		// Objects in the cell are removed and dropped before the fluid goes in.
		if (AllChunks.getItem(i, j) != 0) removeGlobalItems(i, j, true, true);
		setaFluido(i, j, tipo);
	}

	public void remAgua(int i, int j) {
		if (AllChunks.getWater(i, j) == 0) return;
		setaFluido(i, j, 0);
	}

	private void setaFluido(int i, int j, int tipo) {
		// The fluid is written over what was there and sent to the other players.
		AllChunks.addWater(objs, i, j, tipo, true, true);
		if (ClassContainer.renderer != null && ClassContainer.renderer.farmlandaux != null) {
			ClassContainer.renderer.farmlandaux.addOrRemAgua(i, j);
		}
		// The cell and its four neighbours are scheduled, so the change spreads one step per
		// touch.
		agendaToque(i, j, tipo);
		tocaVizinhos(i, j);
	}

	private void misturou(int i, int j) {
		AllChunks.addWater(objs, i, j, 0, true, true);
		if (ClassContainer.renderer != null) ClassContainer.renderer.misturouAguaLava(i, j);
		tocaVizinhos(i, j);
	}

	private void tocaVizinhos(int i, int j) {
		agendaToque(i - 1, j, AllChunks.getWater(i - 1, j));
		agendaToque(i, j - 1, AllChunks.getWater(i, j - 1));
		agendaToque(i, j + 1, AllChunks.getWater(i, j + 1));
		agendaToque(i + 1, j, AllChunks.getWater(i + 1, j));
	}

	private void agendaToque(int i, int j, int tipo) {
		// A cell is skipped only when both the given type and its current fluid are empty.
		if (tipo == 0 && AllChunks.getWater(i, j) == 0) return;
		addToTouchAgua(i, j, false);
	}

	/**
	 * Agenda a celula de fluido para escorrer: fundo (cheia) vai na fila rapida; a lava anda mais
	 * devagar que a agua.
	 */
	public void addToTouchAgua(int i, int j, boolean fundo) {
		if (i < 0 || j < 0) return;
		// Example: i 3, j 5 give 3 << 32 | 5. The mask keeps j in the low 32 bits.
		long chave = ((long) i << 32) | (j & 0xffffffffL);
		// A cell already queued is not added twice.
		if (!fluidos_pendentes.add(chave)) return;
		// vis is 5 for lava and 1 for water.
		int vis = OtherTipos.isLava(AllChunks.getWater(i, j)) ? 5 : 1;
		Fluido f;
		if (fluidos_livres.isEmpty()) f = new Fluido(i, j, vis);
		else {
			// Free Fluido objects are reused from the end of the list before new ones are made.
			f = fluidos_livres.remove(fluidos_livres.size() - 1);
			f.set(i, j, vis);
		}
		if (fundo) fluido_to_touch_fast.add(f);
		else fluido_to_touch.add(f);
	}

	public void freeFluido(Fluido f) {
		fluidos_livres.add(f);
	}

	public void clearFluido() {
		fluido_to_touch.clear();
		fluido_to_touch_fast.clear();
		// The pending keys are cleared along with the queues, so no cell stays blocked from being
		// queued again.
		fluidos_pendentes.clear();
		fluidos_livres.clear();
	}

	/**
	 * Um passo do fluido na celula: cai se embaixo esta livre, escorre para os lados perdendo
	 * altura, e some quando nada mais o alimenta. Agua e lava que se encontram viram pedra.
	 */
	public void touchAgua_finally(int i, int j, boolean fast) {
		// sai da fila ja: o que muda aqui pode pedir outro passo desta celula
		fluidos_pendentes.remove(((long) i << 32) | (j & 0xffffffffL));
		int v = AllChunks.getWater(i, j);
		if (v == 0) return;
		// A front block in the cell removes ordinary fluid; source codes (WATER_ESPECIAL) are
		// kept.
		if (AllChunks.getBlockTipoSEMPRECONCEITO(i, j, 1) != 0 && !OtherTipos.WATER_ESPECIAL(v)) {
			setaFluido(i, j, 0);
			return;
		}
		boolean lava = OtherTipos.isLava(v);
		// confere se a celula ainda e alimentada
		if (!OtherTipos.WATER_ESPECIAL(v)) {
			int esperado = fluidoAlimentado(i, j, lava);
			// cheia, apoiada e presa dos dois lados fica parada: lisa na superficie (302), funda
			// embaixo de mais fluido (315), como o anzol e o jogador a leem
			if (alturaFluido(esperado) >= 3 && apoiado(i, j) && fechado(i, j - 1, lava) && fechado(i, j + 1, lava)) {
				esperado = AllChunks.getWater(i - 1, j) != 0 ? (lava ? 329 : 315) : (lava ? 328 : 302);
			}
			if (esperado != v) {
				setaFluido(i, j, esperado);
				// A cell that nothing feeds any more becomes empty and takes no further step.
				if (esperado == 0) return;
				v = esperado;
			}
		}
		// cai
		int abaixo = AllChunks.getWater(i + 1, j);
		// The cell below must be in memory and have no front block.
		boolean livreAbaixo = AllChunks.isDisponivel(i + 1, j) && AllChunks.getBlockTipoSEMPRECONCEITO(i + 1, j, 1) == 0;
		if (livreAbaixo) {
			if (abaixo != 0 && OtherTipos.isLava(abaixo) != lava) {
				misturou(i + 1, j);
				return;
			}
			// A free cell below gets a falling column, height 4, unless it already holds one.
			if (abaixo == 0 || !OtherTipos.hasMaxAltura(abaixo)) {
				setaFluido(i + 1, j, codigoFluido(lava, 4, 0));
			}
			// Unless the cell below already held full-height fluid before this step, the step ends
			// here, so fluid falls before it spreads sideways.
			if (!OtherTipos.hasMaxAltura(abaixo)) return;
		}
		// escorre para os lados
		int alt = alturaFluido(v);
		for (int d = -1; d <= 1; d += 2) {
			int jj = j + d;
			if (!AllChunks.isDisponivel(i, jj) || AllChunks.getBlockTipoSEMPRECONCEITO(i, jj, 1) != 0) continue;
			int w = AllChunks.getWater(i, jj);
			if (w != 0 && OtherTipos.isLava(w) != lava) {
				misturou(i, jj);
				continue;
			}
			// Each step sideways loses one level: height 3 gives 2 to each side, and height 1 does
			// not spread.
			int nova = alt - 1;
			// A side cell is filled only when it is empty, or holds lower ordinary fluid; sources
			// are never overwritten.
			if (nova >= 1 && (w == 0 || (!OtherTipos.WATER_ESPECIAL(w) && alturaFluido(w) < nova))) {
				setaFluido(i, jj, codigoFluido(lava, nova, d));
			}
		}
	}

	/**
	 * Quanto fluido a celula deveria ter pelo que a alimenta (de cima ou de um lado mais alto).
	 */
	private int fluidoAlimentado(int i, int j, boolean lava) {
		int acima = AllChunks.getWater(i - 1, j);
		// Fluid of the same kind directly above makes this cell a falling column.
		if (acima != 0 && OtherTipos.isLava(acima) == lava) return codigoFluido(lava, 4, 0);
		int melhor = 0, dir = 0;
		for (int d = -1; d <= 1; d += 2) {
			int w = AllChunks.getWater(i, j + d);
			if (w == 0 || OtherTipos.isLava(w) != lava) continue;
			// o vizinho so escorre se estiver apoiado
			int ab = AllChunks.getWater(i + 1, j + d);
			boolean apoiado = AllChunks.getBlockTipoSEMPRECONCEITO(i + 1, j + d, 1) != 0 || OtherTipos.hasMaxAltura(ab);
			if (!apoiado && !OtherTipos.WATER_ESPECIAL(w)) continue;
			int a = alturaFluido(w) - 1;
			if (a > melhor) {
				melhor = a;
				// The flow points away from the feeding side: a left neighbour (d = -1) of height
				// 3 gives height 2 flowing right (dir 1).
				dir = -d;
			}
		}
		// The highest feeding neighbour wins; below height 1 the cell gets nothing.
		return melhor >= 1 ? codigoFluido(lava, melhor, dir) : 0;
	}

	private static boolean apoiado(int i, int j) {
		return AllChunks.getBlockTipoSEMPRECONCEITO(i + 1, j, 1) != 0 || OtherTipos.hasMaxAltura(AllChunks.getWater(i + 1, j));
	}

	/**
	 * O fluido nao escorre para o lado (i,j): bloco, ou fluido do mesmo tipo apoiado.
	 */
	private static boolean fechado(int i, int j, boolean lava) {
		int w = AllChunks.getWater(i, j);
		return AllChunks.getBlockTipoSEMPRECONCEITO(i, j, 1) != 0 || (w != 0 && OtherTipos.isLava(w) == lava && apoiado(i, j));
	}

	private static int alturaFluido(int t) {
		// Codes map to heights 0 to 4, with any code not listed counting as 1.
		if (t == 0) return 0;
		if (OtherTipos.hasMaxAltura(t)) return 4;
		if (OtherTipos.WATER1(t) || OtherTipos.WATER_QUEDAFULL_d(t) || OtherTipos.WATER_QUEDAFULL_e(t)) return 3;
		if (OtherTipos.WATER_QUEDAINI_d(t) || OtherTipos.WATER_QUEDAINI_e(t)) return 2;
		return 1;
	}

	/**
	 * Codigo da grade de agua para a altura (4 coluna caindo, 3 cheia, 2 inicio, 1 fim da rampa)
	 * e o sentido do escorrimento (1 direita, -1 esquerda).
	 */
	private static int codigoFluido(boolean lava, int altura, int dir) {
		// Example: water, height 2, leftward gives 310.
		if (altura >= 4) return lava ? 330 : 304;
		if (altura == 3) return dir < 0 ? (lava ? 340 : 312) : (lava ? 335 : 307);
		if (altura == 2) return dir < 0 ? (lava ? 337 : 310) : (lava ? 332 : 305);
		return dir < 0 ? (lava ? 341 : 314) : (lava ? 336 : 309);
	}

	// ================================================================ explosoes

	/**
	 * Explosao em (i,j): raio 1 tira o centro e os vizinhos diretos; raio 2 ou mais vai mais longe.
	 * A tnt acende as tnts e quebra os objetos ao alcance; dropa joga parte dos blocos no chao.
	 */
	public void explode(int i, int j, int raio, int dano, boolean tnt, int quem, boolean dropaItens, boolean avisamultiplayer) {
		if (raio <= 0) return;
		// Four coin flips decide which back-layer cells are hit.
		boolean se = Math.random() < 0.5, so = Math.random() < 0.5, no = Math.random() < 0.5, ne = Math.random() < 0.5;
		ArrayList<int[]> celulas = new ArrayList<int[]>();
		// The centre on both layers and the four direct front neighbours are always hit.
		celulas.add(new int[]{i, j, 1});
		celulas.add(new int[]{i, j, 0});
		celulas.add(new int[]{i - 1, j, 1});
		celulas.add(new int[]{i + 1, j, 1});
		celulas.add(new int[]{i, j - 1, 1});
		celulas.add(new int[]{i, j + 1, 1});
		// For blocks only 1 against 2 or more matters; the object scan below uses the full raio.
		if (raio == 1) {
			if (se) celulas.add(new int[]{i - 1, j, 0});
			if (so) celulas.add(new int[]{i + 1, j, 0});
			if (no) celulas.add(new int[]{i, j - 1, 0});
			if (ne) celulas.add(new int[]{i, j + 1, 0});
		} else {
			celulas.add(new int[]{i - 1, j, 0});
			celulas.add(new int[]{i + 1, j, 0});
			celulas.add(new int[]{i, j - 1, 0});
			celulas.add(new int[]{i, j + 1, 0});
			celulas.add(new int[]{i - 1, j - 1, 1});
			celulas.add(new int[]{i + 1, j - 1, 1});
			celulas.add(new int[]{i - 1, j + 1, 1});
			celulas.add(new int[]{i + 1, j + 1, 1});
			celulas.add(new int[]{i - 2, j, 1});
			celulas.add(new int[]{i + 2, j, 1});
			celulas.add(new int[]{i, j + 2, 1});
			celulas.add(new int[]{i, j - 2, 1});
			if (se) celulas.add(new int[]{i - 1, j - 1, 0});
			if (so) celulas.add(new int[]{i + 1, j - 1, 0});
			if (no) celulas.add(new int[]{i - 1, j + 1, 0});
			if (ne) celulas.add(new int[]{i + 1, j + 1, 0});
		}
		int[] eq = new int[3];
		for (int[] c : celulas) {
			int t = AllChunks.getBlockTipoSEMPRECONCEITO(c[0], c[1], c[2]);
			// Blocks that isDestrutivel rejects for explosions are skipped.
			if (t == 0 || !BlocosTipos.isDestrutivel(t, true)) continue;
			// No particles or sound per block here.
			destroiSimples(c[0], c[1], c[2], false, avisamultiplayer, false);
			// About a third of the broken blocks drop an item.
			if (dropaItens && Math.random() < 0.33) {
				OtherTipos.getEquivalente(t, true, eq);
				ClassContainer.renderer.joga_item_no_chao(eq[0], eq[1] == 1, eq[2], -1, null, c[0], c[1], true, true);
			}
		}
		// tnts ao alcance acendem; a tnt tambem quebra os objetos
		for (int a = i - raio; a <= i + raio; a++) {
			for (int b = j - raio; b <= j + raio; b++) {
				int o = AllChunks.getItem(a, b);
				if (o == 0) continue;
				if (o == 367 || o == 368) {
					// a tnt apagada acende com o pavio no fim, como a acesa (refactTNT)
					if (o == 367) ClassContainer.renderer.ativouTNT(a, b, 1, false);
					else if (a != i || b != j) ClassContainer.renderer.refactTNT(a, b);
				} else if (tnt && OtherTipos.getNSocos(o) <= 1) {
					removeGlobalItems(a, b, true, dropaItens);
					if (OtherTipos.afetaShape(o)) afetaShape(a, b, false);
				}
			}
		}
		// Plants in the centre cell and the cell above fall.
		if (temPlant(i - 1, j)) destroi_planta(null, i - 1, j);
		if (temPlant(i, j)) destroi_planta(null, i, j);
	}

	// ================================================================ fim

	public void blitDebug(FrameBuffer fb) {
		// Drawn only with GameConfigs.DEBUG_CHUNKS set.
		if (!GameConfigs.DEBUG_CHUNKS || ClassContainer.renderer == null || ClassContainer.renderer.glFontVs == null) return;
		int fontHeight = ClassContainer.renderer.glFontVs.fontHeight;
		int x = fontHeight;
		int y = fb.getHeight() / 3;
		StringBuilder sb = new StringBuilder("grupos:");
		for (int g = 0; g < addedchunks.length; g++) {
			ChunkOwner d = addedchunks[g];
			if (d == null) continue;
			// Each group appears as, for example, " 3RP/2": ready, processing, two owners.
			sb.append(' ').append(g).append(d.isReadyInMemory() ? "R" : "").append(d.isProcessing() ? "P" : "")
					.append('/').append(d.getOwners());
		}
		ClassContainer.renderer.glFontVs.blitString(fb, sb.toString(), x, y, 10, RGBColor.WHITE);
		ClassContainer.renderer.glFontVs.blitString(fb, "chunk " + chunkI + "," + chunkJ + " i,j " + last_i + "," + last_j,
				x, y + fontHeight, 10, RGBColor.WHITE);
	}

	/**
	 * Libera tudo: thread de criacao, envelopes, plantas e o executor.
	 */
	public void release() {
		// The stop flag is set before the wake-up, so the worker sees it without waiting out its
		// 500 ms.
		if (criacao != null) criacao.alive(false);
		doAction(false);
		for (int s = 0; s < nslots; s++) desativaEnv(s);
		ChunkInWorldControl.reset();
		releaseCavaAll(null);
		fornos_visiveis.clear();
		clearFluido();
		// shutdown refuses new tasks but lets those already queued run; carregaGrupo checks
		// isShutdown before submitting.
		if (executor != null) executor.shutdown();
		chunkI = chunkJ = Integer.MIN_VALUE;
	}

	// ================================================================ gerador do mundo

	/**
	 * Gera o terreno a partir da semente, grupo por grupo, sempre igual para a mesma semente:
	 * biomas em faixas de colunas de chunks, relevo, terra, pedra, minerios, cavernas e arvores.
	 */
	public static class GeraMundo {
		// por coluna de chunk: bioma, tamanho da faixa do bioma e coluna onde a faixa comeca
		public int[] biomes2, tamanhos2, biomes_ini2;
		/**
		 * The surface row for each global column. Rows grow downward, so a smaller value means
		 * higher ground.
		 */
		private int[] altura;
		private long semente;
		/**
		 * PRAIA is counted in chunks; it becomes PRAIA * L columns.
		 */
		private static final int PRAIA = 6; // chunks de praia em cada ponta do mundo

		public GeraMundo(long seed) {
			semente = seed;
			int n = ChunkValues.NCHUNKS;
			biomes2 = new int[n];
			tamanhos2 = new int[n];
			biomes_ini2 = new int[n];
			// A single Random serves both the biomes and the relief, so keeping the order of draws
			// is what makes the same seed give the same world.
			Random r = new Random(seed);
			int c = 0, anterior = -1;
			while (c < n) {
				// Each strip is 6 to 15 chunk columns wide, and the last one is cut short at the
				// world's edge.
				int len = 6 + r.nextInt(10);
				int bioma;
				do {
					// nextInt picks an index from 0 to QUANTOS - 2 for getBioma, and the loop
					// redraws until the biome differs from the previous strip.
					bioma = Biomas.getBioma(r.nextInt(Biomas.QUANTOS - 1));
				} while (bioma == anterior);
				anterior = bioma;
				if (c + len > n) len = n - c;
				for (int k = c; k < c + len; k++) {
					biomes2[k] = bioma;
					tamanhos2[k] = len;
					biomes_ini2[k] = c;
				}
				c += len;
			}
			// relevo: caminhada aleatoria suavizada, mais forte nas montanhas
			int jmax = n * L;
			float[] bruto = new float[jmax];
			float h = ChunkValues.NIVELMAR - 8;
			for (int j = 0; j < jmax; j++) {
				int b = getBiomaG(j);
				float base = baseBioma(b), amp = ampBioma(b);
				// Each column moves by a random step of at most amp / 2 and is pulled 8% toward
				// the biome's base. Example: h 40, base 44, amp 0.8 and a draw of 0.75 give 40 +
				// 0.2 + 0.32 = 40.52.
				h += (r.nextFloat() - 0.5f) * amp + (base - h) * 0.08f;
				bruto[j] = h;
			}
			altura = new int[jmax];
			for (int j = 0; j < jmax; j++) {
				float s = 0;
				int q = 0;
				// A seven-column average, using fewer columns at the world's edges.
				for (int k = j - 3; k <= j + 3; k++) {
					if (k >= 0 && k < jmax) {
						s += bruto[k];
						q++;
					}
				}
				float a = s / q;
				// praias nas pontas descem ate o nivel do mar
				int borda = Math.min(j, jmax - 1 - j);
				if (borda < PRAIA * L) {
					float t = borda / (float) (PRAIA * L);
					// Example with PRAIA * L = 24: at borda 12, t = 0.5 and the height is halfway
					// between the relief and NIVELMAR - 1.
					a = a * t + (ChunkValues.NIVELMAR - 1) * (1 - t);
				}
				// The surface stays between row 6 and NIVELMAR - 1.
				altura[j] = Math.max(6, Math.min(ChunkValues.NIVELMAR - 1, Math.round(a)));
			}
		}

		private static float baseBioma(int b) {
			if (b == Biomas.MOUNTAINS) return ChunkValues.NIVELMAR - 20;
			if (b == Biomas.ROCKCLIFFS) return ChunkValues.NIVELMAR - 14;
			if (b == Biomas.WETLAND) return ChunkValues.NIVELMAR - 3;
			return ChunkValues.NIVELMAR - 8;
		}

		private static float ampBioma(int b) {
			if (b == Biomas.MOUNTAINS || b == Biomas.ROCKCLIFFS) return 4.0f;
			if (b == Biomas.DESERT || b == Biomas.GRASSLAND || b == Biomas.WETLAND) return 0.8f;
			return 1.6f;
		}

		public int getBiomaG(int coluna) {
			int c = coluna / L;
			// Columns past either edge take the biome of the edge strip.
			if (c < 0) c = 0;
			if (c >= biomes2.length) c = biomes2.length - 1;
			return biomes2[c];
		}

		static int gramaDoBioma(int bioma) {
			switch (bioma) {
				case Biomas.TUNDRA: return BlocosTipos.GRAMA_ALTASNOW;
				case Biomas.WETLAND: return BlocosTipos.GRAMA_WETLAND;
				case Biomas.MOUNTAINS: case Biomas.ROCKCLIFFS: return BlocosTipos.PEDRA;
				case Biomas.GRASSLAND: return BlocosTipos.GRAMA_GRASSLAND;
				case Biomas.SHRUBLAND: return BlocosTipos.GRAMA_SHRUBLAND;
				case Biomas.FOREST: return BlocosTipos.GRAMA_FOREST;
				case Biomas.RAINFOREST_A: return BlocosTipos.GRAMA_ALTA;
				case Biomas.DESERT: return BlocosTipos.SAND;
			}
			// Biomes not listed, RAINFOREST_B among them, get plain grass.
			return BlocosTipos.GRAMA;
		}

		private float ruido(int a, int b, int k) {
			// A stateless hash of the seed and three integers, so the same inputs always give the
			// same value without touching the Random. The top 24 bits become a float in [0, 1).
			long x = semente ^ (a * 73856093L) ^ (b * 19349663L) ^ (k * 83492791L);
			x = (x ^ (x >>> 33)) * 0xff51afd7ed558ccdL;
			x = (x ^ (x >>> 33)) * 0xc4ceb9fe1a85ec53L;
			x ^= x >>> 33;
			return (x >>> 40) / (float) (1L << 24);
		}

		// ruido suave (interpolado numa grade de passo p)
		private float suave(int i, int j, int p, int k) {
			// floorDiv rounds negatives down, so the grid is continuous across zero. Example: i 10
			// with p 7 gives gi 1 and fi 3/7.
			int gi = Math.floorDiv(i, p), gj = Math.floorDiv(j, p);
			float fi = (i - gi * p) / (float) p, fj = (j - gj * p) / (float) p;
			float a = ruido(gi, gj, k), b = ruido(gi, gj + 1, k), c = ruido(gi + 1, gj, k), d = ruido(gi + 1, gj + 1, k);
			float top = a + (b - a) * fj, bot = c + (d - c) * fj;
			return top + (bot - top) * fi;
		}

		private boolean caverna(int i, int j, int s) {
			// No caves within 6 rows under the surface.
			if (i <= s + 6) return false;
			float v = suave(i, j, 7, 1) * 0.7f + suave(i, j, 3, 2) * 0.3f;
			// Coarse and fine noise are blended, and only values above 0.66 become cave.
			return v > 0.66f;
		}

		private int rocha(int i, int j) {
			// All four cells of a 2x2 block share one noise value, so ores come in clumps.
			float p = ruido(i / 2, j / 2, 3);
			// The thresholds are checked in order, and deeper rows unlock wider ranges. Example: p
			// 0.1 below NIVELMAR + 24 gives iron, while at a shallower row it gives stone.
			if (p < 0.05f) return BlocosTipos.CARVAO;
			if (i > ChunkValues.NIVELMAR + 8 && p < 0.08f) return BlocosTipos.BRONZE;
			if (i > ChunkValues.NIVELMAR + 24 && p < 0.105f) return BlocosTipos.IRON;
			if (i > i1 && p < 0.12f) return BlocosTipos.GOLD;
			if (i > i2 + 16 && p < 0.127f) return BlocosTipos.DIAMANTE;
			if (i > i2 + 60 && p < 0.131f) return BlocosTipos.EMERALD;
			if (i > i2 + 100 && p < 0.134f) return BlocosTipos.RUBY;
			return BlocosTipos.PEDRA;
		}

		private int arvore(int bioma, float p) {
			switch (bioma) {
				// p in [0, 1) picks one of four forest types.
				case Biomas.FOREST: return Plantas.FOREST1 + (int) (p * 4);
				case Biomas.TUNDRA: return Plantas.TUNDRA1 + (int) (p * 3);
				case Biomas.WETLAND: return Plantas.ARVWET;
				case Biomas.RAINFOREST_A: case Biomas.RAINFOREST_B:
					return p < 0.5f ? Plantas.BRAZILWOOD + (int) (p * 4) : Plantas.ARV3 + (int) ((p - 0.5f) * 4);
				case Biomas.DESERT: return Plantas.CACTUS;
				case Biomas.SHRUBLAND: return p < 0.4f ? Plantas.BLUEBERRY : Plantas.ARB1 + (int) ((p - 0.4f) * 3.3f);
				case Biomas.GRASSLAND:
					if (p < 0.3f) return Plantas.DAFODILS;
					if (p < 0.6f) return Plantas.ARB1;
					return Plantas.ARV1 + (int) ((p - 0.6f) * 10);
			}
			return 0;
		}

		private float densidade(int bioma) {
			switch (bioma) {
				// The chance that a column holds a plant.
				case Biomas.FOREST: case Biomas.RAINFOREST_A: case Biomas.RAINFOREST_B: return 0.35f;
				case Biomas.MOUNTAINS: case Biomas.ROCKCLIFFS: return 0;
				case Biomas.DESERT: return 0.06f;
			}
			return 0.15f;
		}

		/**
		 * Tipo de planta na coluna (na celula de cima do chao), 0 sem planta.
		 */
		private int plantaNaColuna(int j) {
			int jmax = altura.length;
			// No plants grow on the beaches.
			if (j < PRAIA * L || j >= jmax - PRAIA * L) return 0;
			int b = getBiomaG(j);
			// The same hash decides both this column and the previous one, so the two checks
			// agree.
			if (ruido(j, 0, 4) >= densidade(b)) return 0;
			// nada colado na arvore da coluna anterior
			if (j > 0 && ruido(j - 1, 0, 4) < densidade(getBiomaG(j - 1))) return 0;
			return arvore(b, ruido(j, 1, 5));
		}

		/**
		 * Cria os chunks do grupo g em AllChunks.todoschunks.
		 */
		public void geraGrupo(int g) {
			// Group g covers chunk columns g * CHUNKPERGRUPO onward, over every chunk row.
			int J0 = g * ChunkValues.CHUNKPERGRUPO;
			for (int J = J0; J < J0 + ChunkValues.CHUNKPERGRUPO; J++) {
				for (int I = 0; I < ChunkValues.MCHUNKS; I++) {
					if (AllChunks.valide(I, J)) AllChunks.todoschunks[I][J] = geraChunk(I, J);
				}
			}
		}

		private MatrixChunk geraChunk(int I, int J) {
			MatrixChunk mc = new MatrixChunk();
			mc.I = I;
			mc.J = J;
			// The id numbers chunks row by row across NCHUNKS columns.
			mc.id = I * ChunkValues.NCHUNKS + J;
			mc.chunk = new int[L][L][2];
			mc.chunk_luminosity = new byte[L][L];
			int imax = ChunkValues.MCHUNKS * L;
			for (int a = 0; a < L; a++) {
				for (int b = 0; b < L; b++) {
					int i = I * L + a, j = J * L + b;
					int s = altura[j];
					int bioma = getBiomaG(j);
					boolean praia = j < PRAIA * L || j >= altura.length - PRAIA * L;
					int t;
					if (i < s) {
						t = 0;
						// Plants sit in the air cell just above the surface.
						if (i == s - 1) {
							int p = plantaNaColuna(j);
							if (p != 0) {
								if (mc.plants == null) {
									mc.plants = new byte[L][L];
									mc.time_aux = new long[L][L];
								}
								mc.plants[a][b] = (byte) p;
							}
						}
					} else if (i >= imax - 3) {
						t = BlocosTipos.BEDROCK;
					} else if (i == s) {
						t = praia ? BlocosTipos.SAND : gramaDoBioma(bioma);
					} else if (i <= s + 3 + (int) (ruido(j, 2, 6) * 2)) {
						t = praia || bioma == Biomas.DESERT ? BlocosTipos.SAND
								: (bioma == Biomas.MOUNTAINS || bioma == Biomas.ROCKCLIFFS ? BlocosTipos.PEDRA : BlocosTipos.TERRA1);
					} else {
						t = rocha(i, j);
					}
					mc.chunk[a][b][0] = t;
					// Caves empty only the front layer; the back layer keeps the block, so cave
					// walls remain.
					mc.chunk[a][b][1] = (t != 0 && t != BlocosTipos.BEDROCK && caverna(i, j, s)) ? 0 : t;
					// mc.o counts grass on the front layer, by the same rule contaGrama uses.
					if (BlocosTipos.temObjGrama(mc.chunk[a][b][1])) mc.o++;
				}
			}
			return mc;
		}
	}
}
