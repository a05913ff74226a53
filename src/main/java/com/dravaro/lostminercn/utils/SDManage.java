/*
 * Keeps each world's saves on the app's storage and moves them between files and the running game.
 * init picks the base folder once, and every path helper depends on it. worlddir is set by the
 * create, copy or play methods and selects the world that getFileDir and all save and load calls
 * use. World descriptions are property files filled by reflection over worldDesc's public fields.
 * Player and world state is serialized into the numbered data files by saveBasicDados and read
 * back by loadBasicDados. Chunk groups are saved and loaded on the caller's thread through pooled
 * runnables, and per-group locks guard the shared chunk matrix.
 */
package com.dravaro.lostminercn.utils;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.dravaro.lostminercn.LostMiner;
import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.chunk.MatrixChunk;
import com.dravaro.lostminercn.chunk.MatrixChunkFuncs;
import com.dravaro.lostminercn.chunk.MyTLLinkedList;
import com.dravaro.lostminercn.chunk.MyTSLinkedList;
import com.dravaro.lostminercn.chunk.ThreadToLoadFree;
import com.dravaro.lostminercn.chunk.ThreadToSaveToMemory;
import com.dravaro.lostminercn.game.MRenderer;
import com.dravaro.lostminercn.game.ManageChunks;
import com.dravaro.lostminercn.game.ManageEnergia;
import com.dravaro.lostminercn.game.ManageInventario;
import com.dravaro.lostminercn.game.ManejaXP;
import com.dravaro.lostminercn.game.ObjetoPlayer;
import com.dravaro.lostminercn.globalvalues.Achievements;
import com.dravaro.lostminercn.globalvalues.AchievementItem;
import com.dravaro.lostminercn.globalvalues.ChunkValues;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.itens.Bau;
import com.dravaro.lostminercn.itens.BauManager;
import com.dravaro.lostminercn.itens.CraftTable;
import com.dravaro.lostminercn.itens.Forno;
import com.dravaro.lostminercn.itens.FornoManager;
import com.dravaro.lostminercn.itens.Inventory;
import com.dravaro.lostminercn.itens.ObjetoPaupavel;
import com.dravaro.lostminercn.menus.MenuZoomOut;
import com.dravaro.lostminercn.menus.UsualGui;
import com.dravaro.lostminercn.mobs.SpawnerMobsVolatil;
import com.dravaro.lostminercn.mobs.actions.QuestBase;
import com.dravaro.lostminercn.multiplayer.MultiPlayer;
import com.threed.jpct.SimpleVector;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;
import java.util.Random;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * The game's files on the app's storage. Under the base folder: "worlds/" with one folder per
 * world, "worlds.txt" with the order of the world list, "skins/" for custom skins and "textures/"
 * for texture packs. A world folder holds "world.txt" (its worldDesc as properties), the chunk
 * groups "<group>.dat" and the serialized data files: data01 world and time, data02 player, data03
 * furnaces, data04 chests, data05 dropped items, data06 placed objects, data07 achievements and
 * data10 volatile spawns (the numbers FileAux sends to clients). A world copied from a host has a
 * "multiplayer" marker file. worlddir names the folder of the world being played.
 */
public class SDManage {

	/**
	 * Folder and file names under the base folder and inside each world folder. If any of them
	 * changes, existing saves would no longer be found.
	 */
	private static final String WORLDS = "worlds";
	private static final String LISTA = "worlds.txt";
	private static final String SKINS = "skins";
	private static final String TEXTURES = "textures";
	private static final String DESC = "world.txt";
	private static final String MARCA_MULTI = "multiplayer";
	private static final String DADOS_MUNDO = "data01.dat";
	private static final String DADOS_PLAYER = "data02.dat";
	private static final String DADOS_FORNOS = "data03.dat";
	private static final String DADOS_BAUS = "data04.dat";
	private static final String DADOS_DPS = "data05.dat";
	private static final String DADOS_OBJS = "data06.dat";
	private static final String DADOS_ACHS = "data07.dat";
	private static final String DADOS_LOCAIS = "data10.dat";

	/**
	 * The text forms of true and false in worldDesc. getVF writes them, and only the exact text V
	 * reads back as true, so any other text counts as false.
	 */
	private static final String V = "V";
	private static final String F = "F";

	/**
	 * Set by init, and every path helper resolves against it, so init has to run before them.
	 */
	private static File base = null;
	/**
	 * The version code as text, written into each description and data object; it stays "0" until
	 * init runs.
	 */
	private static String versao = "0";

	/**
	 * Folder name of the world in play. It is null until a world is created, copied or played, and
	 * jahTemDados and saveBasicDados check it before touching files.
	 */
	public static String worlddir = null;

	/**
	 * Idle savers and loaders handed back through freeSaveRunnable and freeLoadRunnable for reuse.
	 * Every access is synchronized on the list itself.
	 */
	private static final MyTSLinkedList livresSave = new MyTSLinkedList();
	private static final MyTLLinkedList livresLoad = new MyTLLinkedList();

	/**
	 * Text built line by line, one value per println.
	 */
	public static class myOutputStream {
		private final StringBuilder sb = new StringBuilder();

		public void println(String s) { sb.append(s).append('\n'); }
		public void println(int v) { sb.append(v).append('\n'); }
		public void println(long v) { sb.append(v).append('\n'); }
		public void println(boolean v) { sb.append(v).append('\n'); }

		@Override
		public String toString() {
			return sb.toString();
		}
	}

	/**
	 * modo -1 keeps the files in the app's external files folder when there is one, otherwise
	 * (or with modo 0) in its internal files folder. verCode is written in every save.
	 */
	public static void init(LostMiner main, Context context, int modo, int verCode) {
		// The folders are created on every start; mkdirs leaves existing folders as they are.
		base = baseDe(context, modo);
		versao = String.valueOf(verCode);
		new File(base, WORLDS).mkdirs();
		new File(base, SKINS).mkdirs();
		new File(base, TEXTURES).mkdirs();
	}

	private static File baseDe(Context context, int modo) {
		File b = null;
		// Any nonzero modo tries external storage first, not only -1. getExternalFilesDir returns
		// null when that storage is unavailable, and the code then falls back to the internal
		// folder.
		if (modo != 0) b = context.getExternalFilesDir(null);
		if (b == null) b = context.getFilesDir();
		return b;
	}

	// ---------- pastas ----------

	public static String getGlobalDir() {
		return new File(base, WORLDS).getAbsolutePath();
	}

	public static String getList() {
		return new File(base, LISTA).getAbsolutePath();
	}

	public static String getCustomSkinsDir() {
		return new File(base, SKINS).getAbsolutePath();
	}

	public static String getTexturesDir() {
		return new File(base, TEXTURES).getAbsolutePath();
	}

	/**
	 * Only joins the name to the worlds folder; the folder itself may not exist yet.
	 */
	public static String getSubDir(String nomedir) {
		return new File(getGlobalDir(), nomedir).getAbsolutePath();
	}

	/**
	 * A file of the world being played.
	 */
	public static String getFileDir(String nome) {
		// worlddir must be set, because a null child name makes the File constructor throw
		// NullPointerException.
		return new File(getSubDir(worlddir), nome).getAbsolutePath();
	}

	/**
	 * Deletes depth first because File.delete removes a folder only once it is empty. The result
	 * tells whether the top file itself was deleted.
	 */
	private static boolean apaga(File f) {
		if (f.isDirectory()) {
			File[] fs = f.listFiles();
			if (fs != null) for (File x : fs) apaga(x);
		}
		return f.delete();
	}

	/**
	 * Removes everything inside dir but keeps dir itself, so the base and cache folders still
	 * exist afterwards.
	 */
	private static void apagaConteudo(File dir) {
		File[] fs = dir.listFiles();
		if (fs != null) for (File x : fs) apaga(x);
	}

	/**
	 * Empties the cache folder only.
	 */
	public static void deleteCacheLight(Activity act) {
		apagaConteudo(act.getCacheDir());
	}

	/**
	 * With soMultiplayer only the worlds copied from hosts go; otherwise every file of the game
	 * and the cache.
	 */
	public static void deleteFiles(Activity act, boolean soMultiplayer) {
		// Works before init as well: without a base, it computes the same folder that init picks
		// with modo -1.
		File b = base != null ? base : baseDe(act, -1);
		if (soMultiplayer) {
			File[] mundos = new File(b, WORLDS).listFiles();
			if (mundos != null) {
				for (File m : mundos) {
					// The marker file written by marcaMulti is the only test, so a world folder
					// without it is never removed here.
					if (new File(m, MARCA_MULTI).exists()) apaga(m);
				}
			}
		} else {
			// This also removes the worlds, skins and textures folders; init recreates them on the
			// next start.
			apagaConteudo(b);
			apagaConteudo(act.getCacheDir());
		}
	}

	public static void deleteWorld(String dirname) {
		// Null and empty names are ignored. An empty child name would resolve to the worlds folder
		// itself, and apaga would then delete every world.
		if (dirname == null || dirname.length() == 0) return;
		apaga(new File(getSubDir(dirname)));
	}

	public static boolean isMultiplayerWorld(String dirname) {
		return new File(getSubDir(dirname), MARCA_MULTI).exists();
	}

	// ---------- valores do worldDesc ----------

	public static String getVF(boolean b) {
		return b ? V : F;
	}

	public static boolean isCreativo(String s) {
		return V.equals(s);
	}

	public static boolean changedWT(String s) {
		return V.equals(s);
	}

	/**
	 * -1 when the text holds no number.
	 */
	public static long getLong(String s) {
		// Trims first, so " 42 " reads as 42. A null, blank or non-numeric text such as "12a"
		// throws inside and gives -1, so a stored -1 and unreadable text look the same to callers.
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * Parses the same way as getLong, but bad text gives 0, so missing counters load as zero.
	 * Numbers beyond int range also give 0.
	 */
	private static int getInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * A date kept as milliseconds, shown in the device's format; other text is returned as it is.
	 */
	public static String formatData(String s) {
		// Negative numbers and non-numbers both take the first branch: "abc" comes back as "abc",
		// and null comes back as an empty string.
		long ms = getLong(s);
		if (ms < 0) return s == null ? "" : s;
		return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(ms));
	}

	// ---------- worldDesc ----------

	/**
	 * null when the folder holds no world.
	 */
	public static worldDesc getWorldData(String dirname) {
		// A null name returns at once, because getSubDir cannot take a null child name.
		if (dirname == null) return null;
		File f = new File(getSubDir(dirname), DESC);
		if (!f.exists()) return null;
		Properties p = new Properties();
		InputStream in = null;
		try {
			in = new FileInputStream(f);
			p.load(in);
		} catch (IOException e) {
			return null;
		} finally {
			fecha(in);
		}
		worldDesc wd = new worldDesc();
		try {
			// Each public field of worldDesc is read under its own name, so a property missing
			// from the file becomes an empty string rather than null. Every public field must be a
			// String, since each is set to a String.
			for (Field c : worldDesc.class.getFields()) {
				c.set(wd, p.getProperty(c.getName(), ""));
			}
		} catch (IllegalAccessException e) {
			return null;
		}
		// The folder name overrides whatever the file stored, so a copied or renamed folder still
		// points at itself.
		wd.dirname = dirname;
		// Unparsable play time becomes "-1" and an empty real_seed becomes "0", so later parsing
		// always sees numbers.
		if (getLong(wd.segundos_jogados) < 0) wd.segundos_jogados = "-1";
		if (wd.real_seed.length() == 0) wd.real_seed = "0";
		return wd;
	}

	public static void saveWorldDats(worldDesc wd) {
		Properties p = new Properties();
		try {
			// Null fields are left out of the file, and getWorldData reads them back as empty
			// strings.
			for (Field c : worldDesc.class.getFields()) {
				Object v = c.get(wd);
				if (v != null) p.setProperty(c.getName(), (String) v);
			}
		} catch (IllegalAccessException e) {
			return;
		}
		File dir = new File(getSubDir(wd.dirname));
		// The folder is created when needed, so a description can be written for a world that is
		// not on disk yet. Write errors are only printed, and the caller is not told.
		dir.mkdirs();
		OutputStream out = null;
		try {
			out = new FileOutputStream(new File(dir, DESC));
			// Properties store and load use the same escaped text format, so values with any
			// characters round trip.
			p.store(out, null);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			fecha(out);
		}
	}

	/**
	 * Builds the description of a fresh world. Both dates are now, the counters are zero and every
	 * hint flag is on. Creative mode follows the current MRenderer.CRIATIVO, and compressed_type
	 * is V, so loadWorldDats marks the world as using compressed files.
	 */
	private static worldDesc novoDesc(String dirname, String nome, String seed, long real) {
		long agora = System.currentTimeMillis();
		worldDesc wd = new worldDesc();
		wd.dirname = dirname;
		wd.levelname = nome == null ? "" : nome;
		wd.seed = seed;
		wd.real_seed = String.valueOf(real);
		wd.firstdata = String.valueOf(agora);
		wd.lastdata_unformated = String.valueOf(agora);
		wd.lastdata = formatData(wd.lastdata_unformated);
		wd.segundos_jogados = "0";
		wd.ehcriativo = getVF(MRenderer.CRIATIVO);
		wd.changedWT = getVF(false);
		wd.percentchs = "0";
		wd.compressed_type = getVF(true);
		wd.v = versao;
		wd.tickcurupira = "0";
		wd.trees = "0";
		wd.dMino = wd.dCyclopes = wd.dOgre = wd.dOgre2 = "0";
		wd.sMino = wd.sCyclopes = wd.sOgre = wd.sOgre2 = "0";
		wd.showUpB = wd.showUpBBau = wd.showUpBCama = wd.showUpBForno = getVF(true);
		wd.showUpBCabide = wd.showUpBMoldura = wd.showTutFlecha = wd.showZoomOut = getVF(true);
		return wd;
	}

	/**
	 * Makes the folder of a new world and plays it. An empty seed text gets a random seed; a
	 * number is used as it is, any other text by its hash. Returns the seed.
	 */
	public static long createAndSetUniqueDir(String nome, String seedTexto, boolean multiplayer) {
		long agora = System.currentTimeMillis();
		// Folder names come from the current time. On a clash the loop adds _1, _2 and so on until
		// the name is free, giving w<ms>, then w<ms>_1.
		String dir = "w" + agora;
		for (int n = 1; new File(getSubDir(dir)).exists(); n++) dir = "w" + agora + "_" + n;
		new File(getSubDir(dir)).mkdirs();

		long real;
		String seed;
		if (seedTexto == null || seedTexto.trim().length() == 0) {
			real = new Random().nextLong();
			seed = String.valueOf(real);
		} else {
			seed = seedTexto.trim();
			// A typed number is kept as the seed, negatives included: "-5" parses to -5 and
			// matches its own text, so it stays. Text like "abc" gives -1, which does not match,
			// so its hashCode is used instead. The text "-1" matches itself and stays -1.
			real = getLong(seed);
			if (real < 0 && !seed.equals(String.valueOf(real))) real = seed.hashCode();
		}
		saveWorldDats(novoDesc(dir, nome, seed, real));
		// Only a client marks the new world, so a world made on this device is never removed by
		// deleteFiles with soMultiplayer.
		if (multiplayer && MultiPlayer.ehCliente()) marcaMulti(dir);
		// worlddir is set last, after the folder and its description exist, so later getFileDir
		// calls point at a ready folder.
		worlddir = dir;
		return real;
	}

	/**
	 * A client's copy of the host's world, under the host's folder name.
	 */
	public static void multiplayerUniqueDir(String nomedir, String nomefase, String seed) {
		// The host's folder name is used as it is. An existing folder with that name keeps its
		// other files and gets a new world.txt.
		new File(getSubDir(nomedir)).mkdirs();
		long real = getLong(seed);
		// Uses the same seed rule as createAndSetUniqueDir, with a null seed giving 0.
		if (real < 0 && !String.valueOf(real).equals(seed)) real = seed == null ? 0 : seed.hashCode();
		saveWorldDats(novoDesc(nomedir, nomefase, seed, real));
		marcaMulti(nomedir);
		worlddir = nomedir;
	}

	private static void marcaMulti(String dir) {
		try {
			// createNewFile leaves an existing marker as it is; only the marker's presence
			// matters.
			new File(getSubDir(dir), MARCA_MULTI).createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only points worlddir at the world. loadWorldDats and loadBasicDados still have to be called
	 * to read it.
	 */
	public static void playWorldDir(worldDesc wd) {
		if (wd != null) worlddir = wd.dirname;
	}

	// ---------- valores do mundo no jogo ----------

	/**
	 * Puts the world's counters and hints of the world being played into the game.
	 */
	public static void loadWorldDats() {
		// Rereads world.txt from disk; when there is no description, nothing in the game changes.
		worldDesc wd = getWorldData(worlddir);
		if (wd == null) return;
		MRenderer r = ClassContainer.renderer;
		// Unparsable tick text gives -1, which is clamped to 0.
		r.lastTickSummonCurupira = Math.max(0, getLong(wd.tickcurupira));
		r.chopedTrees = getInt(wd.trees);
		r.deadMinos = getInt(wd.dMino);
		r.deadCyclopes = getInt(wd.dCyclopes);
		r.deadOgres = getInt(wd.dOgre);
		r.deadOgres2 = getInt(wd.dOgre2);
		r.spawnedMinos = getInt(wd.sMino);
		r.spawnedCyclopes = getInt(wd.sCyclopes);
		r.spawnedOgres = getInt(wd.sOgre);
		r.spawnedOgres2 = getInt(wd.sOgre2);
		// A description without compressed_type reads as empty text, so the world counts as not
		// using compressed files.
		r.using_compressed_world_files = V.equals(wd.compressed_type);
		ManageChunks.showUpBBau = V.equals(wd.showUpBBau);
		ManageChunks.showUpBCama = V.equals(wd.showUpBCama);
		ManageChunks.showUpBForno = V.equals(wd.showUpBForno);
		ManageChunks.showUpBCabide = V.equals(wd.showUpBCabide);
		ManageChunks.showUpBMoldura = V.equals(wd.showUpBMoldura);
		MenuZoomOut.exibezoom = V.equals(wd.showZoomOut);
	}

	/**
	 * The same values as a world that was never played.
	 */
	public static void newGameResetValues() {
		// Mirrors what novoDesc writes, so a new world starts from the same counters and hints.
		// using_compressed_world_files is left unchanged.
		MRenderer r = ClassContainer.renderer;
		r.lastTickSummonCurupira = 0;
		r.chopedTrees = 0;
		r.deadMinos = r.deadCyclopes = r.deadOgres = r.deadOgres2 = 0;
		r.spawnedMinos = r.spawnedCyclopes = r.spawnedOgres = r.spawnedOgres2 = 0;
		ManageChunks.showUpBBau = true;
		ManageChunks.showUpBCama = true;
		ManageChunks.showUpBForno = true;
		ManageChunks.showUpBCabide = true;
		ManageChunks.showUpBMoldura = true;
		MenuZoomOut.exibezoom = true;
	}

	/**
	 * Rereads the description and overwrites only the fields the game tracks. levelname, seed,
	 * firstdata and any other stored field keep their values. A missing description is rebuilt
	 * with an empty name and seed 0.
	 */
	private static void atualizaDesc() {
		worldDesc wd = getWorldData(worlddir);
		if (wd == null) wd = novoDesc(worlddir, "", "0", 0);
		MRenderer r = ClassContainer.renderer;
		long agora = System.currentTimeMillis();
		wd.lastdata_unformated = String.valueOf(agora);
		wd.lastdata = formatData(wd.lastdata_unformated);
		wd.segundos_jogados = String.valueOf(r.segundos_de_jogo);
		wd.percentchs = String.valueOf(Achievements.getPercentCompleted());
		wd.ehcriativo = getVF(MRenderer.CRIATIVO);
		// The old value is ORed with the current flag, so once any session sets changedWT it stays
		// V.
		wd.changedWT = getVF(r.chagedWGT || changedWT(wd.changedWT));
		wd.compressed_type = getVF(r.using_compressed_world_files);
		wd.tickcurupira = String.valueOf(r.lastTickSummonCurupira);
		wd.trees = String.valueOf(r.chopedTrees);
		wd.dMino = String.valueOf(r.deadMinos);
		wd.dCyclopes = String.valueOf(r.deadCyclopes);
		wd.dOgre = String.valueOf(r.deadOgres);
		wd.dOgre2 = String.valueOf(r.deadOgres2);
		wd.sMino = String.valueOf(r.spawnedMinos);
		wd.sCyclopes = String.valueOf(r.spawnedCyclopes);
		wd.sOgre = String.valueOf(r.spawnedOgres);
		wd.sOgre2 = String.valueOf(r.spawnedOgres2);
		wd.showUpBBau = getVF(ManageChunks.showUpBBau);
		wd.showUpBCama = getVF(ManageChunks.showUpBCama);
		wd.showUpBForno = getVF(ManageChunks.showUpBForno);
		wd.showUpBCabide = getVF(ManageChunks.showUpBCabide);
		wd.showUpBMoldura = getVF(ManageChunks.showUpBMoldura);
		wd.showZoomOut = getVF(MenuZoomOut.exibezoom);
		wd.v = versao;
		saveWorldDats(wd);
	}

	// ---------- dados do jogador e do mundo ----------

	public static boolean jahTemDados() {
		// The player file shows that the world has been saved at least once; a fresh world folder
		// holds only world.txt.
		return worlddir != null && new File(getFileDir(DADOS_PLAYER)).exists();
	}

	/**
	 * Serializes before opening the file. When serialize returns null, nothing is written and the
	 * old file stays. IO errors are only printed.
	 */
	private static void escreve(String nome, Object obj) {
		byte[] b = SerializationUtils.serialize(obj);
		if (b == null) return;
		OutputStream out = null;
		try {
			out = new FileOutputStream(getFileDir(nome));
			out.write(b);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			fecha(out);
		}
	}

	/**
	 * Returns null for a missing file or a read error, and otherwise whatever deserialize gives.
	 * Callers test the result with instanceof or a null check before casting.
	 */
	private static Object le(String nome) {
		File f = new File(getFileDir(nome));
		if (!f.exists()) return null;
		byte[] b = leBytes(f);
		return b == null ? null : SerializationUtils.deserialize(b);
	}

	private static byte[] leBytes(File f) {
		InputStream in = null;
		try {
			in = new FileInputStream(f);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
			return bos.toByteArray();
		} catch (IOException e) {
			return null;
		} finally {
			fecha(in);
		}
	}

	/**
	 * Closes the stream and swallows close errors, so finally blocks can always call it, even for
	 * a stream that never opened.
	 */
	private static void fecha(java.io.Closeable c) {
		if (c != null) {
			try { c.close(); } catch (IOException ignore) {}
		}
	}

	/**
	 * Saves the player and the world's data (not its chunk groups) and brings the world's entry
	 * up to date.
	 */
	public static void saveBasicDados(ManageEnergia energia, ManageInventario inventario, ObjetoPlayer player,
			UsualGui gui1, Inventory inventory, CraftTable craft) {
		// With no world in play there is nowhere to write, so the call does nothing.
		if (worlddir == null) return;
		MRenderer r = ClassContainer.renderer;
		DayCycle dc = r.daycycle;

		// data01 records the chunk layout values in force at save time, together with the time of
		// day, seed, furnace id counter and player position.
		BasicInfoToSave0 w = new BasicInfoToSave0();
		w.v = versao;
		w.spawni = r.spawni;
		w.spawnj = r.spawnj;
		w.JMAX = AllChunks.JMAX;
		w.J_PER_GRUPOCHUNK = ChunkValues.J_PER_GRUPOCHUNK;
		w.CHUNKPERGRUPO = ChunkValues.CHUNKPERGRUPO;
		w.NCHUNKS = ChunkValues.NCHUNKS;
		w.QUANTOSCHUNKDISK = ChunkValues.QUANTOSCHUNKDISK;
		w.MCHUNKS = ChunkValues.MCHUNKS;
		w.HCHUNKS = ChunkValues.HCHUNKS;
		w.LADOCHUNKS = ChunkValues.LADOCHUNKS;
		w.AIRCHUNKS = ChunkValues.AIRCHUNKS;
		w.NIVELMAR = ChunkValues.NIVELMAR;
		w.ingameseconds = r.ingameseconds;
		w.mySeed = r.mySeed;
		w.idGen = FornoManager.idGen;
		w.startdate = r.startdate;
		w.lastdate = r.lastdate;
		w.startmilis = r.startmilis;
		w.segundo_atual = dc.segundo_atual;
		w.dia_atual = dc.dia_atual;
		w.tiques = dc.tiques;
		w.tiqueaux = dc.tiqueaux;
		w.ano_atual = dc.ano_atual;
		w.x = player.posJPCT.x;
		w.y = player.posJPCT.y;
		w.qualdirecao = player.qualdirecao;
		escreve(DADOS_MUNDO, w);

		BasicInfoToSave b = new BasicInfoToSave();
		b.v = versao;
		b.coracao_atual = energia.coracao_atual;
		b.fome_atual = energia.fome_atual;
		b.sat_atual = energia.sat_fomeatual;
		b.segF = energia.segF;
		b.segE = energia.segE;
		b.BARRA_FOME = energia.BARRA_FOME;
		b.envenenado = energia.enveneado;
		b.XPAtual = ManejaXP.XPAtual;
		// Coins are stored as text and read back through getLong.
		b.cEncrip = String.valueOf(r.coinsgui.getCoinsInt());
		b.prizesToday = r.spinsPrizesDisponiveis;
		b.segundos_de_jogo = r.segundos_de_jogo;

		b.segsVivo = player.segsVivo;
		b.temSono = player.temSono;
		b.tempoToSono = player.tempoToSono;
		b.montado = player.montado;
		b.energiamontaria = player.montariacoracoes;
		b.montariaselvagem = player.selvagem;
		b.montaria_qual = player.montaria_qual;
		b.montaria_id = player.idAcaoMontaria;
		// Flight is saved as true only in creative mode.
		b.flyingcreative = MRenderer.CRIATIVO && player.debug_fly;

		b.destBussolaI = r.destBussolaI;
		b.destBussolaJ = r.destBussolaJ;
		b.exibindo_bussola = r.exibindo_bussola;
		// A quest is saved only while one is running and its object exists. Otherwise salvou_quest
		// is never set to true, and loading skips the quest.
		QuestBase q = r.questblit != null ? r.questblit.quest : null;
		if (r.em_alguma_quest && q != null) {
			b.salvou_quest = true;
			b.desc = q.desc;
			b.id_mob = q.id_mob;
			b.id_acao = q.id_acao;
			b.seed_acao = q.seed_acao;
			b.random_aux = q.random_aux;
			b.morteCancela = q.morteCancela;
			b.cronometer = q.cronometer;
			b.prize = q.prize;
			b.ehBlocoPrize = q.ehBlocoPrize;
			b.quant = q.quant;
			b.id1 = q.id1;
			b.tipo1 = q.tipo1;
			b.q1 = q.q1;
			b.q1_aux = q.q1_aux;
			b.completou1 = q.completou1;
			b.cronometer_temp = r.questblit.cronometer_temp;
		}

		b.selected = gui1.selected;
		// The four hotbar slots are flattened into numbered fields, with index 0 going to box1 and
		// so on. loadBasicDados hands them back as slots 1 to 4.
		b.item_box1 = gui1.item_box[0]; b.item_box2 = gui1.item_box[1];
		b.item_box3 = gui1.item_box[2]; b.item_box4 = gui1.item_box[3];
		b.quant_box1 = gui1.quant_box[0]; b.quant_box2 = gui1.quant_box[1];
		b.quant_box3 = gui1.quant_box[2]; b.quant_box4 = gui1.quant_box[3];
		b.durab_box1 = gui1.durab_box[0]; b.durab_box2 = gui1.durab_box[1];
		b.durab_box3 = gui1.durab_box[2]; b.durab_box4 = gui1.durab_box[3];
		b.is_block_box1 = gui1.is_block_box[0]; b.is_block_box2 = gui1.is_block_box[1];
		b.is_block_box3 = gui1.is_block_box[2]; b.is_block_box4 = gui1.is_block_box[3];
		b.is_escada_box1 = gui1.is_escada_box[0]; b.is_escada_box2 = gui1.is_escada_box[1];
		b.is_escada_box3 = gui1.is_escada_box[2]; b.is_escada_box4 = gui1.is_escada_box[3];
		b.book1 = gui1.book[0]; b.book2 = gui1.book[1];
		b.book3 = gui1.book[2]; b.book4 = gui1.book[3];

		// The arrays are cloned, so the saved object holds a snapshot that further play cannot
		// change before it is serialized.
		b.pagina = inventory.pagina.clone();
		b.pagina_aux = inventory.pagina_aux.clone();
		b.quantidade = inventory.quantidade.clone();
		b.durabilidade = inventory.durabilidade.clone();
		b.book = inventory.book.clone();

		b.pagina_craft = craft.pagina.clone();
		b.pagina_aux_craft = craft.pagina_aux.clone();
		b.quantidade_craft = craft.quantidade.clone();
		b.durabilidade_craft = craft.durabilidade.clone();
		b.book_craft = craft.book.clone();
		b.armorPag = craft.armorPag;
		b.pagina1Armor = craft.pagina1Armor.clone();
		b.pagina2Armor = craft.pagina2Armor.clone();
		b.quantidade1Armor = craft.quantidade1Armor.clone();
		b.quantidade2Armor = craft.quantidade2Armor.clone();
		b.durabilidade1Armor = craft.durabilidade1Armor.clone();
		b.durabilidade2Armor = craft.durabilidade2Armor.clone();
		escreve(DADOS_PLAYER, b);

		// Each remaining file holds one collection. The maps are flattened to lists first, because
		// SparseArray and SparseIntArray are not Serializable.
		escreve(DADOS_FORNOS, getToSaveFornos(FornoManager.mapFornos));
		escreve(DADOS_BAUS, getToSaveBaus(BauManager.mapBaus));
		escreve(DADOS_DPS, r.getListToSave());
		escreve(DADOS_OBJS, r.getAllObjsPaupavel());
		escreve(DADOS_ACHS, Achievements.getToSave());
		escreve(DADOS_LOCAIS, SpaceIntArrayToArray(SpawnerMobsVolatil.locais));

		// Runs after the data files, so the description carries this save's play time and
		// achievement percentage.
		atualizaDesc();
	}

	/**
	 * Copies into the game's existing arrays up to the shorter length, so a save with fewer or
	 * more slots still loads. Extra slots keep their current contents, and a null source changes
	 * nothing.
	 */
	private static void copia(int[] de, int[] para) {
		if (de != null) System.arraycopy(de, 0, para, 0, Math.min(de.length, para.length));
	}

	private static void copia(boolean[] de, boolean[] para) {
		if (de != null) System.arraycopy(de, 0, para, 0, Math.min(de.length, para.length));
	}

	private static void copia(Object[] de, Object[] para) {
		if (de != null) System.arraycopy(de, 0, para, 0, Math.min(de.length, para.length));
	}

	/**
	 * Reads back what saveBasicDados wrote. pos_ini gets the saved position and spawn_dir[0] the
	 * direction the player faced; a file that is missing leaves its part as a new game has it.
	 */
	@SuppressWarnings("unchecked")
	public static void loadBasicDados(ManageEnergia energia, ManageInventario inventario, SimpleVector pos_ini,
			UsualGui gui1, int[] spawn_dir, Inventory inventory, CraftTable craft) {
		MRenderer r = ClassContainer.renderer;

		Object o = le(DADOS_MUNDO);
		// instanceof also rejects the null that le returns for a missing or unreadable file.
		if (o instanceof BasicInfoToSave0) {
			BasicInfoToSave0 w = (BasicInfoToSave0) o;
			r.spawni = w.spawni;
			r.spawnj = w.spawnj;
			r.ingameseconds = w.ingameseconds;
			if (w.startdate != null) r.startdate = w.startdate;
			if (w.lastdate != null) r.lastdate = w.lastdate;
			r.startmilis = w.startmilis;
			FornoManager.idGen = w.idGen;
			r.daycycle.load(w.segundo_atual, w.dia_atual, w.tiques, w.tiqueaux, w.ano_atual);
			// Only x and y come from the save; z keeps the caller's value.
			pos_ini.set(w.x, w.y, pos_ini.z);
			spawn_dir[0] = w.qualdirecao;
		}

		o = le(DADOS_PLAYER);
		if (o instanceof BasicInfoToSave) {
			BasicInfoToSave b = (BasicInfoToSave) o;
			// energia.bolhas passes the current bubbles back in, since they are not part of the
			// save.
			energia.load(energia.bolhas, b.coracao_atual, b.BARRA_FOME, b.fome_atual);
			energia.sat_fomeatual = b.sat_atual;
			energia.segF = b.segF;
			energia.segE = b.segE;
			energia.setEnvenenado(b.envenenado);
			ManejaXP.init(b.XPAtual);
			// Coin text that does not parse gives -1, which is clamped to 0.
			r.coinsgui.load((int) Math.max(0, getLong(b.cEncrip)));
			r.spinsPrizesDisponiveis = b.prizesToday;
			r.segundos_de_jogo = b.segundos_de_jogo;
			r.fly_aux = b.flyingcreative;
			r.loadPlayerVars(b.temSono, b.tempoToSono, b.segsVivo, b.montado, b.energiamontaria,
					b.montariaselvagem, b.montaria_qual, b.montaria_id);

			r.destBussolaI = b.destBussolaI;
			r.destBussolaJ = b.destBussolaJ;
			r.exibindo_bussola = b.exibindo_bussola;
			if (b.salvou_quest) {
				// a timed quest goes on with the time it had left
				int cron = b.cronometer > 0 && b.cronometer_temp > 0 ? b.cronometer_temp : b.cronometer;
				QuestBase q = new QuestBase(b.desc, b.prize, b.ehBlocoPrize, b.quant, b.id1, b.tipo1, b.q1,
						b.morteCancela, cron);
				q.id_mob = b.id_mob;
				q.id_acao = b.id_acao;
				q.seed_acao = b.seed_acao;
				q.random_aux = b.random_aux;
				q.load(b.q1_aux);
				r.loadQuest(q);
			}

			gui1.selected = b.selected;
			gui1.setItem(1, b.is_block_box1, b.item_box1, b.is_escada_box1, b.quant_box1, b.durab_box1, b.book1);
			gui1.setItem(2, b.is_block_box2, b.item_box2, b.is_escada_box2, b.quant_box2, b.durab_box2, b.book2);
			gui1.setItem(3, b.is_block_box3, b.item_box3, b.is_escada_box3, b.quant_box3, b.durab_box3, b.book3);
			gui1.setItem(4, b.is_block_box4, b.item_box4, b.is_escada_box4, b.quant_box4, b.durab_box4, b.book4);

			copia(b.pagina, inventory.pagina);
			copia(b.pagina_aux, inventory.pagina_aux);
			copia(b.quantidade, inventory.quantidade);
			copia(b.durabilidade, inventory.durabilidade);
			copia(b.book, inventory.book);

			copia(b.pagina_craft, craft.pagina);
			copia(b.pagina_aux_craft, craft.pagina_aux);
			copia(b.quantidade_craft, craft.quantidade);
			copia(b.durabilidade_craft, craft.durabilidade);
			copia(b.book_craft, craft.book);
			craft.armorPag = b.armorPag;
			copia(b.pagina1Armor, craft.pagina1Armor);
			copia(b.pagina2Armor, craft.pagina2Armor);
			copia(b.quantidade1Armor, craft.quantidade1Armor);
			copia(b.quantidade2Armor, craft.quantidade2Armor);
			copia(b.durabilidade1Armor, craft.durabilidade1Armor);
			copia(b.durabilidade2Armor, craft.durabilidade2Armor);
			// Equipped armor is reapplied from the restored craft arrays, so these calls must come
			// after the copies above.
			inventario.addCapacete(craft.getCapacete());
			inventario.addBlusa(craft.getTorso());
			inventario.addCalca(craft.getCalca());
			craft.verificaReceita();
		}

		o = le(DADOS_FORNOS);
		// Furnaces and chests replace the current maps entirely; a missing file keeps the maps as
		// they are.
		if (o != null) ArrayToSpaceArrayF((ArrayList<Forno>) o, FornoManager.mapFornos);
		o = le(DADOS_BAUS);
		if (o != null) ArrayToSpaceArrayB((ArrayList<Bau>) o, BauManager.mapBaus);
		o = le(DADOS_DPS);
		// Dropped items are only stored in dpsToLoadAux here; this method does not place them.
		if (o instanceof DPtoSave[]) r.dpsToLoadAux = (DPtoSave[]) o;
		o = le(DADOS_OBJS);
		if (o != null) r.loadAllObjsPaupavel((ArrayList<ObjetoPaupavel>) o);
		o = le(DADOS_ACHS);
		if (o != null) Achievements.setSaved((ArrayList<AchievementItem>) o);
		// Volatile spawn spots are rebuilt from {key, value} pairs into a new map, which is handed
		// to SpawnerMobsVolatil.
		o = le(DADOS_LOCAIS);
		if (o != null) SpawnerMobsVolatil.loadLocais(ArrayToSpaceIntArray((ArrayList<int[]>) o));
	}

	// ---------- mapas de fornos, baus e locais ----------

	public static ArrayList<Forno> getToSaveFornos(SparseArray<SparseArray<Forno>> mapa) {
		// Flattens the row-then-column map into one list. Each Forno carries its own i and j,
		// which ArrayToSpaceArrayF uses to rebuild the map.
		ArrayList<Forno> lista = new ArrayList<Forno>();
		for (int a = 0; a < mapa.size(); a++) {
			SparseArray<Forno> linha = mapa.valueAt(a);
			for (int b = 0; b < linha.size(); b++) lista.add(linha.valueAt(b));
		}
		return lista;
	}

	public static ArrayList<Bau> getToSaveBaus(SparseArray<SparseArray<Bau>> mapa) {
		ArrayList<Bau> lista = new ArrayList<Bau>();
		for (int a = 0; a < mapa.size(); a++) {
			SparseArray<Bau> linha = mapa.valueAt(a);
			for (int b = 0; b < linha.size(); b++) lista.add(linha.valueAt(b));
		}
		return lista;
	}

	/**
	 * Replaces the map's contents with the furnaces of the list, keyed by row then column.
	 */
	public static void ArrayToSpaceArrayF(ArrayList<Forno> lista, SparseArray<SparseArray<Forno>> mapa) {
		// Clears first, so the map ends up holding exactly the list's furnaces. Two furnaces with
		// the same i and j leave only the later one.
		mapa.clear();
		for (Forno f : lista) {
			SparseArray<Forno> linha = mapa.get(f.i);
			if (linha == null) {
				linha = new SparseArray<Forno>();
				mapa.put(f.i, linha);
			}
			linha.put(f.j, f);
		}
	}

	/**
	 * Rebuilds the chest map the same way ArrayToSpaceArrayF rebuilds furnaces.
	 */
	public static void ArrayToSpaceArrayB(ArrayList<Bau> lista, SparseArray<SparseArray<Bau>> mapa) {
		mapa.clear();
		for (Bau f : lista) {
			SparseArray<Bau> linha = mapa.get(f.i);
			if (linha == null) {
				linha = new SparseArray<Bau>();
				mapa.put(f.i, linha);
			}
			linha.put(f.j, f);
		}
	}

	/**
	 * Each entry becomes {key, value}.
	 */
	public static ArrayList<int[]> SpaceIntArrayToArray(SparseIntArray mapa) {
		ArrayList<int[]> lista = new ArrayList<int[]>();
		// Walks the map in key order; for example, key 7 with value 3 becomes {7, 3}.
		for (int a = 0; a < mapa.size(); a++) lista.add(new int[] { mapa.keyAt(a), mapa.valueAt(a) });
		return lista;
	}

	/**
	 * Inverse of SpaceIntArrayToArray. Each pair needs at least two entries, and a repeated key
	 * keeps the last value.
	 */
	public static SparseIntArray ArrayToSpaceIntArray(ArrayList<int[]> lista) {
		SparseIntArray mapa = new SparseIntArray();
		for (int[] par : lista) mapa.put(par[0], par[1]);
		return mapa;
	}

	// ---------- grupos de chunks ----------

	/**
	 * Writes the group to its file now, on the calling thread; with free the group also leaves
	 * memory.
	 */
	public static void saveGrupoChunk(int grupo, boolean free) {
		ThreadToSaveToMemory t;
		synchronized (livresSave) {
			// Only the pool access is locked. run happens outside the lock, so other threads can
			// take savers in the meantime.
			t = livresSave.removeFirst();
		}
		// A new saver is made only when the pool is empty. Nothing here returns the saver, so the
		// pool grows only through freeSaveRunnable.
		if (t == null) t = new ThreadToSaveToMemory(grupo, free);
		else t.setTo(grupo, free);
		t.run();
	}

	/**
	 * A saver must not be used again after this call, because the next saveGrupoChunk may hand it
	 * out with another group.
	 */
	public static void freeSaveRunnable(ThreadToSaveToMemory t) {
		synchronized (livresSave) {
			livresSave.addLast(t);
		}
	}

	/**
	 * Reads the group from its file into memory now, on the calling thread. A group without a
	 * file is left as it is.
	 */
	public static void loadGrupoChunk(int grupo) {
		ThreadToLoadFree t;
		synchronized (livresLoad) {
			t = livresLoad.removeFirst();
		}
		// Pooling works as in saveGrupoChunk: a reused loader is retargeted with setTo before it
		// runs.
		if (t == null) t = new ThreadToLoadFree(grupo);
		else t.setTo(grupo);
		t.run();
	}

	public static void freeLoadRunnable(ThreadToLoadFree t) {
		synchronized (livresLoad) {
			livresLoad.addLast(t);
		}
	}

	/**
	 * Drops the group from memory without saving it (the zoomed-out view only reads it), when
	 * nothing else uses it.
	 */
	public static void freeGrupoChunk(int grupo) {
		// Ignores calls made before the chunk matrix exists and group numbers outside 0 to
		// QUANTOSCHUNKDISK - 1.
		if (AllChunks.todoschunks == null || grupo < 0 || grupo >= ChunkValues.QUANTOSCHUNKDISK) return;
		// When this check returns false, the group stays in memory.
		if (!ClassContainer.cv.isGoodToSave(grupo, true)) return;
		synchronized (Locks.locks[grupo]) {
			ClassContainer.cv.startProcessingRem(grupo);
			// A group covers the chunk columns from grupo * CHUNKPERGRUPO up to the next group,
			// clipped at NCHUNKS. With 8 per group, group 2 is columns 16 to 23 in every row.
			int o = grupo * ChunkValues.CHUNKPERGRUPO;
			for (int g = 0; g < AllChunks.MCHUNKS; g++) {
				for (int h = o; h < o + ChunkValues.CHUNKPERGRUPO && h < AllChunks.NCHUNKS; h++) {
					MatrixChunk mc = AllChunks.todoschunks[g][h];
					// The slot is nulled before the chunk is freed, so code reading the matrix
					// sees no chunk rather than a released one.
					AllChunks.todoschunks[g][h] = null;
					MatrixChunkFuncs.freeMatrixChunk(mc);
				}
			}
			ClassContainer.cv.setReadyRem(grupo);
		}
	}

	/**
	 * A group file of an older save is plain text; this rewrites it deflated, as the game now
	 * reads it. Files already deflated are left alone.
	 */
	public static void convertToNewFormat(int grupo) {
		File f = new File(getFileDir(grupo + ".dat"));
		if (!f.exists()) return;
		byte[] dados = leBytes(f);
		// Nothing is done for a missing, unreadable, empty or already deflated file, so calling
		// this again for the same group changes nothing.
		if (dados == null || dados.length == 0 || estaComprimido(dados)) return;

		// Compression happens fully in memory before the file is opened, so the group lock is held
		// only for the write.
		Deflater d = new Deflater(GameConfigs.COMPRESSION_LEVEL);
		d.setInput(dados);
		d.finish();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		// deflate fills buf piece by piece; after finish, the loop runs until every byte of input
		// has been written out.
		while (!d.finished()) {
			int n = d.deflate(buf);
			bos.write(buf, 0, n);
		}
		// end releases the Deflater's native memory right away instead of waiting for garbage
		// collection.
		d.end();
		synchronized (Locks.locks[grupo]) {
			OutputStream out = null;
			try {
				out = new FileOutputStream(f);
				out.write(bos.toByteArray());
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				fecha(out);
			}
		}
	}

	/**
	 * Tries to inflate the whole array as zlib data; the data counts as deflated only if the
	 * stream reaches its end. A bad header or bad data throws DataFormatException and gives false,
	 * and so does a stream that stops early asking for more input or a dictionary.
	 */
	private static boolean estaComprimido(byte[] dados) {
		Inflater inf = new Inflater();
		inf.setInput(dados);
		byte[] buf = new byte[8192];
		try {
			while (!inf.finished()) {
				if (inf.inflate(buf) == 0 && (inf.needsInput() || inf.needsDictionary())) return false;
			}
			return true;
		} catch (DataFormatException e) {
			return false;
		} finally {
			inf.end();
		}
	}

	/**
	 * Releases the pooled savers (their Deflaters) and loaders.
	 */
	public static void dispose() {
		// Savers are taken out one by one so each can release its Deflater; loaders are only
		// dropped.
		synchronized (livresSave) {
			for (ThreadToSaveToMemory t = livresSave.removeFirst(); t != null; t = livresSave.removeFirst()) {
				t.dispose();
			}
		}
		synchronized (livresLoad) {
			livresLoad.clear();
		}
	}
}
