/*
 * Gives checked access to the cell arrays of one MatrixChunk: the two block layers in chunk (0
 * back, 1 front), object ids in objs, fluid codes in water, plant types and their start ticks in
 * plants and time_aux, and light in chunk_luminosity. The objs, water, plants and time_aux arrays
 * are created on their first write. The counter mc.o is shared by front-layer grass blocks and
 * filled object cells, and every write path here keeps it in step. The plant and light helpers
 * take global cells and find the chunk through AllChunks. hasMaxLight and inOnSunLightOrConstr
 * also read neighbouring cells through AllChunks, so they cross chunk borders.
 */
package com.dravaro.lostminercn.chunk;

import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.ChunkValues;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.itens.PoolPlants;
import com.dravaro.lostminercn.multiplayer.MultiPlayer;
import com.dravaro.lostminercn.utils.ClassContainer;

/**
 * Reads and writes the cells of one MatrixChunk. Cell indices are local (0..LARGURA-1) unless a
 * method says they are global; a null chunk or an index outside the chunk reads as empty and
 * writes nothing.
 */
public class MatrixChunkFuncs {

	private static final int LARGURA = ChunkValues.LARGURA;
	private static final int VAZIO = 0;

	// indices do vetor devolvido por inOnSunLightOrConstr
	public static final int NO_SOL = 0;
	public static final int EM_ALGUMA_CONSTRUCAO = 1;
	public static final int PROXIMO_A_FONTE_DE_LUZ = 2;

	/**
	 * Cells around a light source (object or glow stone) that count as near it; the same reach as
	 * the artificial light in Luminosity.
	 */
	private static final int RAIO_LUZ = 2;

	private static boolean dentro(int i, int j) {
		// Every local accessor checks this first, so an index outside 0..LARGURA-1 reads as 0 or
		// writes nothing instead of throwing.
		return i >= 0 && j >= 0 && i < LARGURA && j < LARGURA;
	}

	public static int getIGlobal(MatrixChunk mc, int i) {
		// Local to global: with LARGURA 4, chunk row I=3 and local i=2 give global row 3*4+2 = 14.
		return mc.I * LARGURA + i;
	}

	public static int getJGlobal(MatrixChunk mc, int j) {
		return mc.J * LARGURA + j;
	}

	public static int getBlockTipo(MatrixChunk mc, int l, int c, int h) {
		// Only layers 0 and 1 exist; any other h reads as empty.
		if (mc == null || mc.chunk == null || !dentro(l, c) || h < 0 || h > 1) return VAZIO;
		return mc.chunk[l][c][h];
	}

	/**
	 * Without setar only an empty cell takes the block. A grass-carrying type on layer 1 counts as
	 * an object of the chunk (mc.o). With refaz the chunk's printed objects are reloaded.
	 */
	public static boolean addBlock(MatrixChunk mc, int TIPO, int l, int c, int h, boolean setar,
			Objs objs, int cmi, int cmj, boolean refaz) {
		if (mc == null || mc.chunk == null || !dentro(l, c) || h < 0 || h > 1) return false;
		// The old value is kept so contaGrama can compare grass before and after the write.
		int antigo = mc.chunk[l][c][h];
		if (!setar && antigo != VAZIO) return false;
		mc.chunk[l][c][h] = TIPO;
		// Only the front layer counts toward mc.o.
		if (h == 1) contaGrama(mc, antigo, TIPO);
		// refaz reloads both the water and the objects of the chunk.
		if (refaz) LoadObjs(mc, objs, cmi, cmj, true, true);
		return true;
	}

	public static boolean removeBlock(MatrixChunk mc, int l, int c, int h) {
		if (mc == null || mc.chunk == null || !dentro(l, c) || h < 0 || h > 1) return false;
		int antigo = mc.chunk[l][c][h];
		// Removing from an empty cell reports failure and leaves mc.o unchanged.
		if (antigo == VAZIO) return false;
		mc.chunk[l][c][h] = VAZIO;
		if (h == 1) contaGrama(mc, antigo, VAZIO);
		return true;
	}

	private static void contaGrama(MatrixChunk mc, int antigo, int novo) {
		// mc.o moves only when the cell changes between grass-carrying and not. Grass to grass, or
		// non-grass to non-grass, leaves it as it is. The clamp keeps it at zero or above.
		boolean a = antigo != VAZIO && BlocosTipos.temObjGrama(antigo);
		boolean n = novo != VAZIO && BlocosTipos.temObjGrama(novo);
		if (a && !n) mc.o--;
		if (!a && n) mc.o++;
		if (mc.o < 0) mc.o = 0;
	}

	/**
	 * Refreshes what Objs shows for chunk (cmi, cmj): water and/or objects.
	 */
	public static void LoadObjs(MatrixChunk mc, Objs objs, int cmi, int cmj, boolean agua, boolean objetos) {
		if (mc == null || objs == null) return;
		objs.atualiza_Objs(cmi, cmj, agua, objetos);
	}

	public static int getObj(MatrixChunk mc, int i, int j) {
		if (mc == null || mc.objs == null || !dentro(i, j)) return VAZIO;
		return mc.objs[i][j];
	}

	/**
	 * A filled cell is only replaced with substitui.
	 */
	public static boolean addObj(MatrixChunk mc, int i, int j, int tipo, boolean substitui) {
		if (mc == null || !dentro(i, j)) return false;
		// A missing objs array means every cell is empty, so the call falls through to
		// addObjSimple, which creates the array.
		if (mc.objs != null && mc.objs[i][j] != VAZIO && !substitui) return false;
		return addObjSimple(mc, i, j, tipo);
	}

	/**
	 * Writes the object with no checks besides the chunk and the cell; mc.o counts filled cells.
	 */
	public static boolean addObjSimple(MatrixChunk mc, int i, int j, int tipo) {
		if (mc == null || !dentro(i, j)) return false;
		if (mc.objs == null) mc.objs = new int[LARGURA][LARGURA];
		int antigo = mc.objs[i][j];
		mc.objs[i][j] = tipo;
		// Only empty-to-filled and filled-to-empty writes move the count. Swapping one object for
		// another, as refactObj does, leaves mc.o as it was.
		if (antigo == VAZIO && tipo != VAZIO) mc.o++;
		if (antigo != VAZIO && tipo == VAZIO && mc.o > 0) mc.o--;
		return true;
	}

	/**
	 * Empties the object cell and returns what was there (0 when it was empty).
	 */
	public static int freeObj(MatrixChunk mc, int i, int j) {
		// getObj already returned 0 for a null chunk, a null array or a bad index, so a non-zero
		// result means mc.objs exists here.
		int antigo = getObj(mc, i, j);
		if (antigo != VAZIO) {
			mc.objs[i][j] = VAZIO;
			if (mc.o > 0) mc.o--;
		}
		return antigo;
	}

	/**
	 * Without setar existing fluid is kept. With avisamultiplayer the change goes to the other
	 * players.
	 */
	public static boolean addWater(MatrixChunk mc, int i, int j, int tipo, boolean setar, boolean avisamultiplayer) {
		if (mc == null || !dentro(i, j)) return false;
		if (mc.water == null) {
			// Clearing a cell in a chunk with no water array succeeds at once, so no array is
			// created just to hold zeros.
			if (tipo == VAZIO) return true;
			mc.water = new int[LARGURA][LARGURA];
		}
		if (!setar && mc.water[i][j] != VAZIO) return false;
		mc.water[i][j] = tipo;
		if (avisamultiplayer && MultiPlayer.ehMultiPlayer()) {
			MultiPlayer.addWater(getIGlobal(mc, i), getJGlobal(mc, j), tipo);
		}
		return true;
	}

	// plantas: coordenadas globais

	public static int getPlant(int i, int j) {
		MatrixChunk mc = AllChunks.getMatrixChunkG(i, j);
		// The negative check also keeps % from yielding a negative index. With LARGURA 4, global
		// (14, 9) reads local cell (2, 1).
		if (mc == null || mc.plants == null || i < 0 || j < 0) return 0;
		return mc.plants[i % LARGURA][j % LARGURA];
	}

	/**
	 * Allocates the plant and time arrays when missing; the plant's time starts now.
	 */
	public static void addPlant(int i, int j, int t) {
		MatrixChunk mc = AllChunks.getMatrixChunkG(i, j);
		if (mc == null || i < 0 || j < 0) return;
		if (mc.plants == null) mc.plants = new byte[LARGURA][LARGURA];
		if (mc.time_aux == null) inicializaTimes(mc);
		// Plant types are stored as bytes.
		mc.plants[i % LARGURA][j % LARGURA] = (byte) t;
		// The plant's growth clock starts at the current day-cycle tick.
		mc.time_aux[i % LARGURA][j % LARGURA] = ClassContainer.renderer.daycycle.tiques;
	}

	public static void removePlant(int i, int j) {
		MatrixChunk mc = AllChunks.getMatrixChunkG(i, j);
		if (mc == null || mc.plants == null || i < 0 || j < 0) return;
		mc.plants[i % LARGURA][j % LARGURA] = 0;
	}

	public static void inicializaTimes(MatrixChunk mc) {
		mc.time_aux = new long[LARGURA][LARGURA];
	}

	/**
	 * Hides the plants the envelope shows and leaves every cell of it without a plant (-1).
	 */
	public static void resetPlants(ChunkEnvelope env, MatrixChunk mc, PoolPlants plants, int i, int j) {
		if (env == null) return;
		if (env.plants_id != null) {
			// Ids shown earlier go back to the pool before the cells are overwritten. A first call
			// creates the array instead.
			plants.freePlants(env.plants_id);
		} else {
			env.plants_id = new int[LARGURA][LARGURA];
		}
		for (int a = 0; a < LARGURA; a++)
			for (int b = 0; b < LARGURA; b++)
				env.plants_id[a][b] = -1;
	}

	// luz

	/**
	 * i and j are global.
	 */
	public static int getLumi(MatrixChunk mc, int i, int j) {
		// The negative check comes before the modulo, which would otherwise give a negative local
		// index.
		if (i < 0 || j < 0) return 0;
		return getLumiLocal(mc, i % LARGURA, j % LARGURA);
	}

	public static int getLumiLocal(MatrixChunk mc, int i, int j) {
		if (mc == null || mc.chunk_luminosity == null || !dentro(i, j)) return 0;
		return mc.chunk_luminosity[i][j];
	}

	/**
	 * Sky light reaches the cell when it lies above sea level and every cell above it in its
	 * column is empty on layer 1 (ladders let light through). The cell itself may be filled.
	 */
	public static boolean hasMaxLight(MatrixChunk mc, int i, int j) {
		if (mc == null) return false;
		int ig = getIGlobal(mc, i);
		int jg = getJGlobal(mc, j);
		// Rows grow downward, so a row at or below NIVELMAR never gets sky light, whatever is
		// above it.
		if (ig >= ChunkValues.NIVELMAR) return false;
		// For global row 10 this checks rows 9 down to 0 of the same global column, reading
		// through AllChunks so the scan crosses into the chunks above.
		for (int k = ig - 1; k >= 0; k--) {
			if (AllChunks.getBlockTipo(k, jg, 1) != VAZIO) return false;
		}
		return true;
	}

	/**
	 * nl and nc are global. NO_SOL: under open sky in daytime (at any time with ignoraHora).
	 * EM_ALGUMA_CONSTRUCAO: a built (not natural) block behind the cell or under it.
	 * PROXIMO_A_FONTE_DE_LUZ: a light-emitting object or a glow stone within RAIO_LUZ cells.
	 */
	public static boolean[] inOnSunLightOrConstr(MatrixChunk mc, int nl, int nc, boolean ignoraHora) {
		// The array is indexed by NO_SOL, EM_ALGUMA_CONSTRUCAO and PROXIMO_A_FONTE_DE_LUZ. All
		// three stay false when mc is null.
		boolean[] res = new boolean[3];
		if (mc == null) return res;

		// The owning chunk is looked up from the global cell; mc itself serves only for the null
		// check.
		MatrixChunk dono = AllChunks.getMatrixChunkG(nl, nc);
		// daycycle.estado equal to 1 is the only state that withholds sunlight.
		boolean dia = ignoraHora || ClassContainer.renderer.daycycle.estado != 1;
		res[NO_SOL] = dia && dono != null && hasMaxLight(dono, nl % LARGURA, nc % LARGURA);

		int fundo = AllChunks.getBlockTipoSEMPRECONCEITO(nl, nc, 0);
		// Rows grow downward, so nl + 1 is the cell under this one. Its front layer is the floor,
		// while the back layer of the cell itself is the wall behind.
		int chao = AllChunks.getBlockTipoSEMPRECONCEITO(nl + 1, nc, 1);
		res[EM_ALGUMA_CONSTRUCAO] = (fundo != VAZIO && !BlocosTipos.blocosNaturais(fundo))
				|| (chao != VAZIO && !BlocosTipos.blocosNaturais(chao));

		busca:
		for (int a = nl - RAIO_LUZ; a <= nl + RAIO_LUZ; a++) {
			for (int b = nc - RAIO_LUZ; b <= nc + RAIO_LUZ; b++) {
				int obj = AllChunks.getItem(a, b);
				if ((obj != VAZIO && OtherTipos.emiteLuz(obj))
						|| AllChunks.getBlockTipoSEMPRECONCEITO(a, b, 0) == BlocosTipos.GLOW_STONE
						|| AllChunks.getBlockTipoSEMPRECONCEITO(a, b, 1) == BlocosTipos.GLOW_STONE) {
					res[PROXIMO_A_FONTE_DE_LUZ] = true;
					break busca;
				}
			}
		}
		return res;
	}

	/**
	 * Drops the chunk's data once it has left the global matrix.
	 */
	public static void freeMatrixChunk(MatrixChunk mc) {
		if (mc == null) return;
		// The chunk is marked inactive first. All its arrays are then dropped, so any later
		// accessor sees null and reads it as empty.
		mc.ativo = false;
		mc.chunk = null;
		mc.chunk_luminosity = null;
		mc.objs = null;
		mc.plants = null;
		mc.time_aux = null;
		mc.water = null;
		mc.mobs = null;
	}
}
