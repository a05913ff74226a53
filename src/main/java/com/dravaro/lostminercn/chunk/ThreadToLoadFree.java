package com.dravaro.lostminercn.chunk;

import com.dravaro.lostminercn.globalvalues.ChunkValues;
import com.dravaro.lostminercn.mobs.MyMobsList;
import com.dravaro.lostminercn.mobs.actions.TraderInvent;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.Locks;
import com.dravaro.lostminercn.utils.MLogger;
import com.dravaro.lostminercn.utils.SDManage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.InflaterInputStream;

/**
 * Loads one chunk group from "<group>.dat" (the deflated text ThreadToSaveToMemory writes, read in
 * the same order) into the global matrix, unless the group is already in memory. Instances are reused through setTo; run() hands the
 * instance back to SDManage when done.
 */
public class ThreadToLoadFree implements Runnable {
	/**
	 * This link field is not read anywhere in this class.
	 */
	public ThreadToLoadFree next = null;

	/**
	 * volatile so that a group set by setTo on one thread is seen by the thread that later calls
	 * run.
	 */
	private volatile int qual_grupo = -1;

	public ThreadToLoadFree(int qual_grupo) {
		this.qual_grupo = qual_grupo;
	}

	public void setTo(int qual_grupo) {
		this.qual_grupo = qual_grupo;
	}

	@Override
	public void run() {
		try {
			File arquivo = new File(SDManage.getFileDir(qual_grupo + ".dat"));
			// A missing or empty file loads nothing and changes no readiness state, but the
			// instance is still returned to the pool below.
			if (arquivo.exists() && arquivo.length() > 0) {
				synchronized (Locks.locks[qual_grupo]) {
					// a group already in memory may hold changes newer than its file
					if (ClassContainer.cv.isChunkReadyInMemory(qual_grupo)) {
						// The instance is freed here because the return skips the freeLoadRunnable
						// call at the end of run.
						SDManage.freeLoadRunnable(this);
						return;
					}
					ClassContainer.cv.startProcessingAdd(qual_grupo);
					boolean ok = loadGrupoChunk(arquivo);
					if (ok) {
						ClassContainer.cv.setReadyAdd(qual_grupo);
					} else {
						// A failed read reports setReadyRem, and the matrix is left untouched
						// because loadGrupoChunk writes nothing until every chunk has been read.
						ClassContainer.cv.setReadyRem(qual_grupo);
					}
				}
			}
		} catch (Exception e) {
			// After an exception control still reaches the line below, so the instance always goes
			// back to the pool.
			e.printStackTrace();
		}
		SDManage.freeLoadRunnable(this);
	}

	/**
	 * All or nothing: the chunks go into the matrix only once the whole file has been read.
	 */
	private boolean loadGrupoChunk(File arquivo) {
		// One slot for each chunk row in each of the group's CHUNKPERGRUPO chunk columns: MCHUNKS
		// * CHUNKPERGRUPO chunks in all.
		MatrixChunk[] lidos = new MatrixChunk[ChunkValues.MCHUNKS * ChunkValues.CHUNKPERGRUPO];
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(new InflaterInputStream(new FileInputStream(arquivo))));
			for (int n = 0; n < lidos.length; n++) {
				lidos[n] = leChunk(in);
			}
		} catch (Exception e) {
			MLogger.println("arquivo de chunk invalido " + qual_grupo + ": " + e);
			return false;
		} finally {
			if (in != null) {
				try { in.close(); } catch (IOException ignore) {}
			}
		}
		for (MatrixChunk ch : lidos) {
			if (AllChunks.valide(ch.I, ch.J)) {
				AllChunks.todoschunks[ch.I][ch.J] = ch;
			}
		}
		MLogger.println("CARREGOU " + qual_grupo);
		return true;
	}

	private static String linha(BufferedReader in) throws IOException {
		String s = in.readLine();
		// End of stream becomes an IOException, so a truncated file fails the whole group instead
		// of giving a partial chunk.
		if (s == null) throw new IOException("fim do arquivo");
		return s;
	}

	private static int inteiro(BufferedReader in) throws IOException {
		return Integer.parseInt(linha(in));
	}

	private static long longo(BufferedReader in) throws IOException {
		return Long.parseLong(linha(in));
	}

	private static boolean logico(BufferedReader in) throws IOException {
		// Boolean.parseBoolean returns true only for the text "true" in any case; any other line
		// reads as false.
		return Boolean.parseBoolean(linha(in));
	}

	private static MatrixChunk leChunk(BufferedReader in) throws IOException {
		MatrixChunk ch = new MatrixChunk();
		ch.id = inteiro(in);
		ch.I = inteiro(in);
		ch.J = inteiro(in);
		// The object count and the furnace count are stored in bytes.
		ch.o = (byte) inteiro(in);
		ch.fornos = (byte) inteiro(in);
		ch.ultimotiquevisto = longo(in);
		ch.temSpawnMob = inteiro(in);

		// A flag is set only when its line reads exactly 1.
		boolean temobj = inteiro(in) == 1;
		boolean tempars = inteiro(in) == 1;
		boolean templants = inteiro(in) == 1;
		// This flag is read and discarded, which keeps the reader aligned with the field order of
		// the file.
		inteiro(in);
		boolean temAux = inteiro(in) == 1;
		boolean temmob = inteiro(in) == 1;

		if (temmob) {
			ch.mobs = new MyMobsList();
			int ta = inteiro(in);
			for (int m = 0; m < ta; m++) {
				int tipo = inteiro(in);
				int ig = inteiro(in);
				int jg = inteiro(in);
				int coracoes = inteiro(in);
				long primeiro = longo(in);
				long ultimo = longo(in);
				int idAcao = inteiro(in);
				int seedAcao = inteiro(in);
				int randomAux = inteiro(in);
				TraderInvent tr = null;
				if (logico(in)) {
					int seed = inteiro(in);
					int types = inteiro(in);
					tr = new TraderInvent(seed, types);
					tr.Xtotal = inteiro(in);
					tr.S1 = inteiro(in);
					tr.Stotal = inteiro(in);
					tr.itens_n = inteiro(in);
					// Each trade slot takes six lines in this fixed order; the number of slots is
					// set by the TraderInvent built from seed and types.
					for (int x = 0; x < tr.compra.length; x++) {
						tr.compra[x] = logico(in);
						tr.packq[x] = inteiro(in);
						tr.qInterna[x] = inteiro(in);
						tr.id[x] = inteiro(in);
						tr.ehBox[x] = logico(in);
						tr.preco[x] = inteiro(in);
					}
				}
				ch.mobs.insert_beginning(tipo, ig, jg, coracoes, primeiro, ultimo, idAcao, seedAcao, randomAux, tr);
			}
		}

		// The optional arrays exist only when their flag was set, and the loop reads their values
		// only then. A chunk with objects and water but no plants or time therefore takes five
		// lines per cell: two layers, light, object and water.
		int L = ChunkValues.LARGURA;
		ch.chunk = new int[L][L][2];
		ch.chunk_luminosity = new byte[L][L];
		if (temobj) ch.objs = new int[L][L];
		if (tempars) ch.water = new int[L][L];
		if (templants) ch.plants = new byte[L][L];
		if (temAux) ch.time_aux = new long[L][L];
		for (int i = 0; i < L; i++) {
			for (int j = 0; j < L; j++) {
				ch.chunk[i][j][0] = inteiro(in);
				ch.chunk[i][j][1] = inteiro(in);
				ch.chunk_luminosity[i][j] = (byte) inteiro(in);
				if (temobj) ch.objs[i][j] = inteiro(in);
				if (tempars) ch.water[i][j] = inteiro(in);
				if (templants) ch.plants[i][j] = (byte) inteiro(in);
				if (temAux) ch.time_aux[i][j] = longo(in);
			}
		}
		return ch;
	}
}
