/*
 * Connects game events to NearbyConnectionsAux for a hosted or joined game. Game code calls the
 * static senders, which fill a SomeToProcess and pass it through envia and codifica. The network
 * thread hands received bytes to tratamsg, and what decodifica returns waits in fila until
 * processa runs aplica on each event on the game thread. Lists shared by both threads (players,
 * saindo, fila, bausAbertos with fornosAbertos, and the chunk-group sets) are each guarded by
 * their own monitor. Players that leave are parked in saindo so their avatars are torn down on the
 * game thread.
 */
package com.dravaro.lostminercn.multiplayer;

import com.dravaro.lostminercn.game.MRenderer;
import com.dravaro.lostminercn.game.ObjetoPlayer;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.itens.Bau;
import com.dravaro.lostminercn.itens.BauManager;
import com.dravaro.lostminercn.itens.Book;
import com.dravaro.lostminercn.itens.DroppedItem;
import com.dravaro.lostminercn.itens.Forno;
import com.dravaro.lostminercn.itens.FornoManager;
import com.dravaro.lostminercn.itens.PoolObjs;
import com.dravaro.lostminercn.mobs.Mob;
import com.dravaro.lostminercn.mobs.actions.TraderInvent;
import com.dravaro.lostminercn.multiplayer.game.ItemPosAux;
import com.dravaro.lostminercn.multiplayer.game.ManageChunksMultiplayer;
import com.dravaro.lostminercn.multiplayer.game.ManageMobsMultiPlayer;
import com.dravaro.lostminercn.multiplayer.game.OtherFuncs;
import com.dravaro.lostminercn.multiplayer.game.PlayerDumb;
import com.dravaro.lostminercn.multiplayer.game.PlayersAux;
import com.dravaro.lostminercn.multiplayer.game.SomeToProcess;
import com.dravaro.lostminercn.multiplayer.game.SomeToProcessAux;
import com.dravaro.lostminercn.objs.Projetil;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.MLogger;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.dravaro.lostminercn.utils.SDManage;
import com.dravaro.lostminercn.utils.worldDesc;
import com.lorneto.MyBuf;
import com.lorneto.StaticValues;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * The game's side of a hosted or joined game. The host has id 0; each client gets the id of its
 * connection. With no game hosted or joined every answer is that of a single-player game and
 * nothing is sent.
 *
 * Each game event is filled into a SomeToProcess (SomeToProcessAux) and sent as: action code, one
 * int whose low 13 bits are extra1..extra13 and whose high 19 bits say which other slots follow
 * (ID, tipo, l, c, h, extra, extraint1, extraint2, l1..l3, float1..float4, b1, b2, texto, texto2),
 * those slots, and, when there is one, the serialized TraderInvent. tratamsg turns a message back
 * into a SomeToProcess (iddodono = sender) and queues it; processa applies the queue on the game
 * thread, sends this player's state and runs the other players. Codes 40, 41 and 42 are FileAux's
 * world transfer and are handled as they arrive.
 */
public class MultiPlayer {

	// action codes (40, 41, 42 and 47 are taken by FileAux and MobsListAux)
	private static final byte C_BLOCO = 3, C_POS = 5, C_WATER = 11, C_REMOBJ = 13, C_ABREBAU = 15,
			C_FECHABAU = 16, C_ITEMBAU = 17, C_FREEBAU = 18, C_BOOKBAU = 19, C_ABREFORNO = 20,
			C_FECHAFORNO = 21, C_ITEMFORNO = 22, C_FREEFORNO = 23, C_UPFORNO = 25, C_BOOKFORNO = 26,
			C_ATUALIZAFORNO = 27, C_OBJPAUPAVEL = 28, C_DP1 = 30, C_DP = 31, C_DPSOME = 32,
			C_DPQUER = 33, C_DPPEGA = 34, C_TELEPORTE = 36, C_SOM1 = 37, C_SOM2 = 38, C_MAGEFIM = 39,
			C_PLANTA = 44, C_EMPURRA = 45, C_HURTPLAYER = 46, C_VENENO = 48, C_FOGO = 49, C_ACORDA = 51,
			C_MORREU = 52, C_PROTEGE = 53, C_PLAYERFOGO = 54, C_TEIA = 55, C_MONTA = 56, C_TALK = 57,
			C_FREETALK = 58, C_HURTMOB = 59, C_MOBADD = 60, C_ARMOR = 61, C_MSG = 62, C_PAUSE = 63,
			C_SHOOT = 64, C_PROJ = 65, C_MAGE = 66, C_MAGEPLAYER = 67, C_FLAME = 68, C_SKIN = 70,
			C_SPINE = 71, C_SLIME = 72, C_CABIDE = 73, C_MOLDURA = 74, C_PVP = 75, C_ITEMPIGBAU = 76,
			C_FREEPIGBAU = 77, C_BOOKPIGBAU = 78, C_PEDEDADOS = 79, C_ANGULO = 80, C_ANZOL = 81,
			C_ADDPIGBAU = 82, C_BIRD = 83, C_HOSTPAUSE = 84, C_PEDECHUNK = 85, C_SOLTACHUNK = 86,
			C_ESCUDO = 91, C_DESTROIPROJ = 95;

	/**
	 * Destination meaning every connected player; any other value is a single player's id.
	 */
	private static final int TODOS = -1;
	/**
	 * Number of boolean flags packed into the low bits of the mask; the optional fields take the
	 * bits above them.
	 */
	private static final int N_BOOL = 13;
	/** Local state goes out once per timestamp unit (PlayerDumb interpolates 50 ms a unit). */
	private static final float MS_POR_TIMESTAMP = 50;

	public static boolean isThisHost = false;
	public static int MYID = 0;
	public static String myName = "";
	public static boolean PVP = true;
	public static final ArrayList<PlayerDumb> players = new ArrayList<PlayerDumb>();

	/**
	 * Set by setMyID under ID_aux with notifyAll, so a thread waiting on ID_aux wakes once the id
	 * is assigned.
	 */
	public static volatile boolean recebeuId = false;
	public static final Object ID_aux = new Object();
	public static volatile boolean recebeualldatas = false;
	public static final Object allDat_aux = new Object();
	public static volatile boolean waitingforhost_out = false;
	public static volatile boolean startedWorld = false;
	public static boolean alguem_pescando = false;
	/** Mobs one MobsListAux message can carry. */
	public static int maxMobs = 100;
	/** This player's clock, in 50 ms units, stamped on its state. */
	public static int timestamp = 0;

	/**
	 * preparadoHost is what makes a host count as multiplayer; noHost does the same for a client
	 * once id 0 has joined.
	 */
	private static volatile boolean preparadoHost = false;
	private static volatile boolean noHost = false;
	private static volatile boolean hostPausado = false;
	private static boolean mostrandoEspera = false;
	private static boolean primeiraPosicao = true;
	private static float acumulado = 0;
	/**
	 * NaN compares unequal to every angle, so the first aiming angle is always sent.
	 */
	private static float ultimoAngulo = Float.NaN;
	private static float msChunks = 0;
	private static int contadorMulti = 1;
	/**
	 * The thread currently inside aplicaFila, or null. envia stays silent on that thread, so
	 * applying a received event does not send it out again.
	 */
	private static Thread aplicando = null;

	private static final ArrayDeque<SomeToProcess> fila = new ArrayDeque<SomeToProcess>();
	private static final ArrayList<PlayerDumb> saindo = new ArrayList<PlayerDumb>();
	private static final ArrayList<ItemPosAux> bausAbertos = new ArrayList<ItemPosAux>();
	private static final ArrayList<ItemPosAux> fornosAbertos = new ArrayList<ItemPosAux>();
	/**
	 * Lock objects are created on demand and never removed, so an id keeps the same lock across
	 * joins.
	 */
	private static final HashMap<Integer, Object> playerLocks = new HashMap<Integer, Object>();
	/** Chunk groups this client asked the host for. */
	private static final HashSet<Integer> gruposPedidos = new HashSet<Integer>();
	/** Host: {group, player} waiting for the group to be ready before its file is sent. */
	private static final ArrayList<int[]> gruposAEnviar = new ArrayList<int[]>();

	// ------------------------------------------------------------------ session

	public static boolean ehMultiPlayer() {
		// A host counts once PrepareToHost(true) has run; a client counts only after the host (id
		// 0) has joined through conectou.
		return isThisHost ? preparadoHost : noHost;
	}

	public static boolean ehHost() {
		return ehMultiPlayer() && isThisHost;
	}

	public static boolean ehCliente() {
		return ehMultiPlayer() && !isThisHost;
	}

	public static boolean HostOrSolo() {
		// Single player counts here too, since ehCliente is false then.
		return !ehCliente();
	}

	public static boolean PreparedToHost() {
		return preparadoHost && isThisHost;
	}

	/** true: this game is being hosted. false: not hosting (a client is one once the host accepts it). */
	public static void PrepareToHost(boolean host) {
		isThisHost = host;
		preparadoHost = host;
	}

	public static void setMyID(int id) {
		MYID = id;
		synchronized (ID_aux) {
			recebeuId = true;
			ID_aux.notifyAll();
		}
	}

	public static void setMyName(String nome) {
		myName = nome;
	}

	/** The host's choice, passed on to everyone. */
	public static void setPVP(boolean pvp) {
		PVP = pvp;
		// Only a host sends the choice; a client changes only its own copy.
		if (ehHost()) {
			SomeToProcess p = new SomeToProcess();
			SomeToProcessAux.setToTeia(p, C_PVP, pvp);
			envia(p, TODOS, true);
		}
	}

	/** Players in the game, this one included. */
	public static int getConectados() {
		synchronized (players) {
			// The +1 is this player, who is not in players.
			return players.size() + 1;
		}
	}

	public static PlayersAux[] getIds() {
		synchronized (players) {
			PlayersAux[] r = new PlayersAux[players.size()];
			// A snapshot: later joins do not change the returned array.
			for (int i = 0; i < r.length; i++)
				r[i] = new PlayersAux(players.get(i).my_ID, players.get(i).my_Name);
			return r;
		}
	}

	/** Held while a file goes to one player in parts, so its parts are not interleaved. */
	public static Object getPlayerLock(int quem) {
		synchronized (playerLocks) {
			Object o = playerLocks.get(quem);
			if (o == null) {
				o = new Object();
				playerLocks.put(quem, o);
			}
			return o;
		}
	}

	/**
	 * A player joined: the host (id 0) accepting this client, or another player. It is told this
	 * player's skin (and, from the host, the PVP choice); the host then sends it the world.
	 */
	public static void conectou(int id, String nome) {
		PlayerDumb d = new PlayerDumb(id, nome);
		synchronized (players) {
			// A repeated join for a known id is dropped before anything is sent.
			if (getPlayer(id) != null)
				return;
			players.add(d);
			// conectados_now also counts this player.
			StaticValues.conectados_now = players.size() + 1;
		}
		// The host joining is what turns a client into a multiplayer game.
		if (id == 0 && !isThisHost)
			noHost = true;
		MLogger.println("multiplayer: entrou " + id + " " + nome);

		SomeToProcess p = new SomeToProcess();
		// Every new player gets this player's skin; only a host adds the PVP setting.
		SomeToProcessAux.SetToSkin1(p, GameConfigs.getThisSkin());
		envia(p, id, true);
		if (ehHost()) {
			p = new SomeToProcess();
			SomeToProcessAux.setToTeia(p, C_PVP, PVP);
			envia(p, id, true);
		}
		if (ClassContainer.renderer != null)
			ClassContainer.renderer.newPlayer(id, nome);
	}

	/** Returns whether the player was in the game. avisa shows that it left. */
	public static boolean desconectou(int id, boolean avisa) {
		PlayerDumb d;
		synchronized (players) {
			d = getPlayer(id);
			if (d == null)
				return false;
			// The avatar is not torn down here: it goes to saindo, and processa calls desconecta
			// on the game thread.
			players.remove(d);
			StaticValues.conectados_now = players.size() + 1;
			synchronized (saindo) {
				saindo.add(d);
			}
		}
		synchronized (bausAbertos) {
			// The leaving player's open chests and furnaces are released so aberto stops reporting
			// them; both lists share the bausAbertos lock.
			removeDono(bausAbertos, id);
			removeDono(fornosAbertos, id);
		}
		if (avisa && ClassContainer.renderer != null)
			ClassContainer.renderer.desconectou(id, d.my_Name);
		return true;
	}

	/** The game left (NearbyConnectionsAux.stopAll): back to single player. */
	public static void leaveRoom() {
		isThisHost = false;
		preparadoHost = false;
		noHost = false;
		hostPausado = false;
		waitingforhost_out = false;
		startedWorld = false;
		recebeuId = false;
		recebeualldatas = false;
		synchronized (players) {
			synchronized (saindo) {
				// Every avatar goes to saindo, so the next processa tears them all down.
				saindo.addAll(players);
			}
			players.clear();
			StaticValues.conectados_now = 1;
		}
		synchronized (bausAbertos) {
			bausAbertos.clear();
			fornosAbertos.clear();
		}
		// Queued events from the left game are discarded.
		synchronized (fila) {
			fila.clear();
		}
		synchronized (gruposPedidos) {
			gruposPedidos.clear();
			gruposAEnviar.clear();
		}
	}

	/** The game was closed (back to the menu). */
	public static void clear() {
		leaveRoom();
		synchronized (saindo) {
			// Unlike leaveRoom, the pending teardowns in saindo are discarded, and the state clock
			// restarts at 0.
			saindo.clear();
		}
		mostrandoEspera = false;
		primeiraPosicao = true;
		acumulado = 0;
		timestamp = 0;
	}

	public static byte convertBoolean(boolean b) {
		return (byte) (b ? 1 : 0);
	}

	public static boolean convertBoolean(byte b) {
		return b != 0;
	}

	// ------------------------------------------------------------------ world and game

	/** This player is in the game world: the others' avatars get built, its own state goes out. */
	public static void startedGame() {
		// dist_max becomes the larger of luminosityFar's blocosX and blocosY.
		if (ClassContainer.renderer != null && ClassContainer.renderer.luminosityFar != null)
			PlayerDumb.dist_max = Math.max(ClassContainer.renderer.luminosityFar.blocosX,
					ClassContainer.renderer.luminosityFar.blocosY);
		// The next state message carries the first-position flag, and the clock restarts at 0.
		primeiraPosicao = true;
		acumulado = 0;
		timestamp = 0;
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.SetToSkin1(p, GameConfigs.getThisSkin());
		envia(p, TODOS, true);
	}

	/** The renderer's worlds are gone: avatars are built again in the next game. */
	public static void finishWorlds() {
		synchronized (players) {
			for (PlayerDumb d : players) {
				// Cleared so the next processa calls init for each avatar again.
				d.iniciou = false;
				d.mandouiniciar = false;
			}
		}
		synchronized (saindo) {
			saindo.clear();
		}
	}

	/** Client: the host's world is in SDManage.worlddir; play it. */
	public static void startGameClient(String dir, boolean criativo) {
		startedWorld = true;
		worldDesc wd = SDManage.getWorldData(dir);
		// Without readable world data, the seed is 0.
		long seed = wd != null ? SDManage.getLong(wd.real_seed) : 0;
		if (ClassContainer.menus0 != null)
			ClassContainer.menus0.continuaJogo(seed, criativo, false);
	}

	/**
	 * Client: drops its old copy of the host's chunk groups and of the data files the host sends
	 * (FileAux.sendBasicWorldFiles), so they come again; this player's own data stays.
	 */
	public static void deleteWorldFiles() {
		if (SDManage.worlddir == null)
			return;
		File[] fs = new File(SDManage.getSubDir(SDManage.worlddir)).listFiles();
		if (fs == null)
			return;
		for (File f : fs) {
			// matches needs the whole name to fit: 12.dat and data04.dat are deleted, while
			// data07.dat and data10.dat.bak stay.
			if (f.getName().matches("\\d+\\.dat|data0[3456]\\.dat|data10\\.dat"))
				f.delete();
		}
	}

	/** Client: asks the host for the world's data files (FileAux.sendBasicWorldFiles). */
	public static void askBaseWorldDatas() {
		// Reset before the request goes out.
		recebeualldatas = false;
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.setToAction(p, C_PEDEDADOS);
		envia(p, 0, true);
	}

	/** Host: tells a new player which world to play. */
	public static void sendWordToPlay(int quem) {
		worldDesc wd = SDManage.getWorldData(SDManage.worlddir);
		// Nothing is sent when the world data cannot be read.
		if (wd != null)
			FileAux.sendDirToPlay(wd.dirname, wd.levelname, wd.real_seed, quem, MRenderer.CRIATIVO);
	}

	public static void onResume() {
		// Only a host tells the clients it is back; C_HOSTPAUSE false lets their processa hide the
		// waiting screen.
		if (ehHost()) {
			SomeToProcess p = new SomeToProcess();
			SomeToProcessAux.setToPause(p, C_HOSTPAUSE, false);
			envia(p, TODOS, true);
		}
	}

	/** Host: its game stopped running in the background; the clients wait for it. */
	public static void onHostPause() {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.setToPause(p, C_HOSTPAUSE, true);
		envia(p, TODOS, true);
	}

	public static void pause(boolean pausa) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.setToPause(p, C_PAUSE, pausa);
		envia(p, TODOS, true);
	}

	/**
	 * True when there are no other players; this player's own sleep is not checked here.
	 */
	public static boolean todosDormindo() {
		synchronized (players) {
			for (PlayerDumb d : players) {
				if (!d.sleeping())
					return false;
			}
		}
		return true;
	}

	/** Host: everyone slept; the clients wake. */
	public static void setToWake() {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.setToAction(p, C_ACORDA);
		envia(p, TODOS, true);
	}

	public static void sendMessage(String message, boolean info) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.SetNewMessage(p, C_MSG, message);
		// extra1 marks a notice rather than a chat line.
		p.extra1 = info;
		envia(p, TODOS, true);
	}

	// ------------------------------------------------------------------ this player

	public static void morreu(boolean foiexplosao) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.setToAction(p, C_MORREU);
		p.extra1 = foiexplosao;
		envia(p, TODOS, true);
	}

	public static void protege(boolean pressionado) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.setToProtect(p, C_PROTEGE, pressionado);
		envia(p, TODOS, true);
	}

	public static void setPlayerFire(boolean fogo) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.setToPlayerFire(p, C_PLAYERFOGO, fogo);
		envia(p, TODOS, true);
	}

	public static void setTeia(boolean ligar) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.setToTeia(p, C_TEIA, ligar);
		envia(p, TODOS, true);
	}

	public static void setEscudo(int escudo, boolean selecionado) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.SetToEscudo(p, escudo, selecionado);
		envia(p, TODOS, true);
	}

	public static void sendArmor(int parte, int id) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.setArmor(p, C_ARMOR, parte, id);
		envia(p, TODOS, true);
	}

	public static void setToAveztruz(boolean monta) {
		// These numbers are what aplica's C_MONTA branch reads: 43 goes to montaavestruz, 56 to
		// montapig, and any other value to monta.
		monta(monta, 43);
	}

	public static void setToPig(boolean monta) {
		monta(monta, 56);
	}

	public static void setToLizard(boolean monta) {
		monta(monta, 69);
	}

	public static void setToMount(boolean monta, int animal) {
		monta(monta, animal);
	}

	private static void monta(boolean monta, int animal) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.setToMount(p, C_MONTA, animal);
		p.extra1 = monta;
		envia(p, TODOS, true);
	}

	/** This player's shot: q (null for a box) gets an id every player knows it by. */
	public static void shoot(Projetil q, int id, boolean ehBox, float x, float y, int dir, float vx, float vy) {
		// The id is taken before sending, so the local projectile and every remote copy share it.
		int multid = novoMultiId();
		if (q != null)
			q.multiplayerid = multid;
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.setToShoot(p, C_SHOOT, id, ehBox, x, y, dir, vx, vy, multid);
		envia(p, TODOS, true);
	}

	// ------------------------------------------------------------------ other players

	public static void empurraPlayer(int quem, byte dir, byte tipo, int px, int py) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.setToEmpurra(p, C_EMPURRA, dir, tipo, px, py);
		// Sent only to the pushed player, whose aplica applies it to that side's own player.
		envia(p, quem, true);
	}

	public static void hurtPlayer(int quem, int dano, boolean armadura_protege, boolean soltaSangue, boolean foiexplosao) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.setToHurt(p, C_HURTPLAYER, dano, armadura_protege, soltaSangue, foiexplosao);
		envia(p, quem, true);
	}

	public static void setEnvenenado(int quem, boolean envenenado) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.setToPlayerFire(p, C_VENENO, envenenado);
		envia(p, quem, true);
	}

	/** Another player within dist of (x, y) on both axes. */
	public static boolean temAlgumUserEmDist(float x, float y, float dist) {
		synchronized (players) {
			for (PlayerDumb d : players) {
				// Uses each avatar's lastpos, only for avatars that have received a position; the
				// test is a square with half-side dist.
				if (d.setoupos && Math.abs(d.lastpos.x - x) <= dist && Math.abs(d.lastpos.y - y) <= dist)
					return true;
			}
		}
		return false;
	}

	/**
	 * A projectile at (x, y), last at (px, py), reaching another player: it got closer to them (or
	 * is a mob's) and is within dist, as PoolObjs tests this player.
	 */
	public static boolean alguemPertoProjetil(boolean from_mob, float x, float y, float px, float py, float dist) {
		synchronized (players) {
			for (PlayerDumb d : players) {
				if (!d.setoupos)
					continue;
				float ax = d.mypos.x, ay = d.mypos.y;
				float d0 = (float) Math.sqrt((px - ax) * (px - ax) + (py - ay) * (py - ay));
				float d1 = (float) Math.sqrt((x - ax) * (x - ax) + (y - ay) * (y - ay));
				// Example: a projectile moving from (0, 0) to (3, 0) with a player at (10, 0)
				// gives d0 10 and d1 7, a hit when dist is 8. A mob's projectile counts even while
				// moving away.
				if ((d1 < d0 || from_mob) && d1 <= dist)
					return true;
			}
		}
		return false;
	}

	// ------------------------------------------------------------------ world changes

	public static void mudaBloco(int i, int j, int h, int tipo, boolean setar) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.SetToChangeBlock(p, tipo, h, i, j, setar);
		envia(p, TODOS, true);
	}

	public static void addWater(int i, int j, int tipo) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.SetToWater(p, i, j, tipo);
		envia(p, TODOS, true);
	}

	public static void remObj(int i, int j) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.SetToRemObj(p, i, j);
		envia(p, TODOS, true);
	}

	public static void cresceuPlanta(int i, int j, int tipo) {
		SomeToProcess p = new SomeToProcess();
		// Filled by hand: aplica reads tipo, l and c for C_PLANTA.
		p.acao = C_PLANTA;
		p.tipo = tipo;
		p.l = i;
		p.c = j;
		envia(p, TODOS, true);
	}

	public static void setToFire(int i, int j, boolean fogo) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.setToFire(p, C_FOGO, i, j);
		p.extra1 = fogo;
		envia(p, TODOS, true);
	}

	public static void ativaTeleporte(int i, int j) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.setToAtivateTeleport(p, C_TELEPORTE, i, j);
		envia(p, TODOS, true);
	}

	public static void addObjPaupavel(int tipo, int i, int j, String texto, int values_aux) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.SetToAddObjetoPaupavel(p, C_OBJPAUPAVEL, tipo, values_aux, i, j, texto);
		envia(p, TODOS, true);
	}

	public static void toChangeCabide(int i, int j, int item1, int dur1, int item2, int dur2, int item3, int dur3) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.setToChangeCabide(p, C_CABIDE, i, j, item1, dur1, item2, dur2, item3, dur3);
		envia(p, TODOS, true);
	}

	public static void toChangeMoldura(int i, int j, int item, boolean bloco, int dur, Book livro, int quantidade) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.setToChangeMoldura(p, C_MOLDURA, i, j, item, dur, livro != null ? livro.texto : null, quantidade);
		p.extra1 = bloco;
		envia(p, TODOS, true);
	}

	// ------------------------------------------------------------------ chests and furnaces

	public static void abriuBau(int i, int j) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.SetToOpenBau(p, i, j);
		envia(p, TODOS, true);
	}

	public static void fechouBau(int i, int j) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.SetToCloseBau(p, i, j);
		envia(p, TODOS, true);
	}

	public static void abriuForno(int i, int j) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.SetToOpenForno(p, i, j);
		envia(p, TODOS, true);
	}

	public static void fechouForno(int i, int j) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.SetToCloseForno(p, i, j);
		envia(p, TODOS, true);
	}

	/** Whether another player has the chest open (quem -1: anyone, else only that player). */
	public static boolean bauIsOpened(int i, int j, int quem) {
		// quem -1 matches any owner.
		return aberto(bausAbertos, i, j, quem);
	}

	public static boolean fornoIsOpened(int i, int j, int quem) {
		return aberto(fornosAbertos, i, j, quem);
	}

	public static void setItemBau(byte slot, int id, boolean is_block, byte quantidade, int dur, byte pagina, int i, int j) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.SetToSetItemBau(p, C_ITEMBAU, id, quantidade, is_block, i, j, slot, dur, pagina);
		envia(p, TODOS, true);
	}

	public static void setItemDirect(int i, int j, byte slot, int id, boolean is_block, byte quantidade, int dur, byte pagina) {
		setItemBau(slot, id, is_block, quantidade, dur, pagina, i, j);
	}

	public static void setBauBook(byte slot, int id, Book book, byte pagina, int i, int j) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.SetToSetBookBau(p, C_BOOKBAU, i, j, book != null ? book.texto : null, slot, pagina);
		p.ID = id;
		envia(p, TODOS, true);
	}

	public static void setBauBookDirect(int i, int j, byte slot, int id, Book book, byte pagina) {
		setBauBook(slot, id, book, pagina, i, j);
	}

	public static void freeItemBau(byte slot, byte pagina, int i, int j) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.SetToFreeItemBau(p, C_FREEBAU, i, j, slot, pagina);
		envia(p, TODOS, true);
	}

	public static void freeItemBauDirect(int i, int j, byte slot, byte pagina) {
		freeItemBau(slot, pagina, i, j);
	}

	/** Pig chests are known by their column alone (BauManager.getBauPig). */
	public static void addPigBau(int coluna) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.SetToAddPigBau(p, coluna);
		envia(p, TODOS, true);
	}

	public static void setItemPigBau(int coluna, byte slot, int id, boolean is_block, byte quantidade, int dur, byte pagina) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.SetToSetItemPigBau(p, id, quantidade, is_block, slot, coluna, pagina, dur);
		envia(p, TODOS, true);
	}

	public static void setPigBauBook(int coluna, byte slot, int id, Book book, byte pagina) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.SetToSetBookPigBau(p, coluna, slot, book != null ? book.texto : null, pagina);
		p.ID = id;
		envia(p, TODOS, true);
	}

	public static void freeItemPigBau(int coluna, byte slot, byte pagina) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.SetToFreeItemPigBau(p, coluna, slot, pagina);
		envia(p, TODOS, true);
	}

	public static void setItemForno(byte coluna, int id, boolean isBlock, byte quantidade, int dur, int i, int j) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.SetToSetItemForno(p, id, quantidade, isBlock, i, j, dur, coluna);
		envia(p, TODOS, true);
	}

	public static void setFornoBook(byte coluna, int id, Book book, int i, int j) {
		SomeToProcess p = new SomeToProcess();
		// extraint2 carries the slot and texto2 the book, as aplica's C_BOOKFORNO reads them.
		p.acao = C_BOOKFORNO;
		p.ID = id;
		p.l = i;
		p.c = j;
		p.extraint2 = coluna;
		p.texto2 = book != null ? book.texto : null;
		envia(p, TODOS, true);
	}

	public static void freeItemForno(byte coluna, int i, int j) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.SetToFreeItemForno(p, i, j, coluna);
		envia(p, TODOS, true);
	}

	public static void upgradeForno(byte nivel, int i, int j) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.SetToUpForno(p, nivel, i, j);
		envia(p, TODOS, true);
	}

	/** The furnace's slot counts and timers, sent as it is opened. */
	public static void atualizaforno(int i, int j, byte q0, byte q1, byte q2, int dt, int dt_comb, boolean aceso) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.setToAtualizaForno(p, C_ATUALIZAFORNO, i, j, q0, q1, q2, aceso, dt, dt_comb);
		envia(p, TODOS, true);
	}

	// ------------------------------------------------------------------ dropped items

	public static void jogaDP(DroppedItem dp) {
		jogaDP(dp, false, 0);
	}

	/** An item thrown with a scatter of dis_rand, reproduced on the other side. */
	public static void jogaDP(DroppedItem dp, float dis_rand) {
		jogaDP(dp, true, dis_rand);
	}

	private static void jogaDP(DroppedItem dp, boolean explode, float forca) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.SetToDP(p, dp.MYID, dp.id_item, dp.eh_box, dp.quantidade, dp.durabilidade,
				dp.book != null ? dp.book.texto : null, dp.x, dp.y, dp.playerpodepegarlogo);
		// extra3 tells the receiver to scatter the item and float3 says how much; the plain jogaDP
		// sends 0.
		p.extra3 = explode;
		p.float3 = forca;
		envia(p, TODOS, true);
	}

	public static void mudouQuantDP(DroppedItem dp) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.SetToDP1(p, dp.MYID, dp.id_item, dp.eh_box, dp.quantidade);
		envia(p, TODOS, true);
	}

	/** The item is gone here (picked up, burnt or decayed). */
	public static void someDP(DroppedItem dp) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.SetToDP3(p, dp.MYID, dp.id_item, dp.eh_box);
		envia(p, TODOS, true);
	}

	/**
	 * Other players are near the item: the host decides who takes it. The host's own request is
	 * decided at its next processa.
	 */
	public static void querPegarDP(DroppedItem dp) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.SetToDP4(p, dp.MYID, dp.id_item, dp.eh_box);
		// The host does not send to itself: it queues its own request under its id, so its
		// requests and the clients' are judged in arrival order by the same C_DPQUER branch.
		if (isThisHost) {
			p.iddodono = MYID;
			enfileira(p);
		} else {
			envia(p, 0, true);
		}
	}

	// ------------------------------------------------------------------ mobs and effects

	/** Host: a mob for the other players (sent to a player who just joined). */
	public static void sendAMob(long UIDD, int tipo, int i, int j, int coracoes, long UID, float x, float y, int idAcao,
			int seedAcao, int randomAux, TraderInvent trader, byte dir) {
		SomeToProcess p = new SomeToProcess();
		// slots: l2 UIDD, l1 first tick, extraint1/extraint2/h the mob's action, seed and random
		// values, b1 its direction, l/c its cell
		SomeToProcessAux.setToMobAdd(p, C_MOBADD, tipo, coracoes, UIDD, x, y, idAcao, seedAcao, randomAux, trader,
				UID, dir, i, j);
		envia(p, TODOS, true);
	}

	public static void hurtMob(long UIDD, int tirou, boolean matou, int dir, int coracoes, boolean ehexp, float forca) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.setToMobHurt(p, C_HURTMOB, UIDD, tirou, matou, (byte) dir, coracoes, ehexp, forca);
		envia(p, TODOS, true);
	}

	public static void setToTalk(long UIDD) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.setToTalk(p, C_TALK, UIDD);
		envia(p, TODOS, true);
	}

	public static void freeTalk(long UIDD) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.setToTalk(p, C_FREETALK, UIDD);
		envia(p, TODOS, true);
	}

	/** A projectile this side launched for everyone; returns the id all sides know it by. */
	public static int startAlgo(int id, boolean eh_box, float x, float y, int dir, float vx, float vy, boolean especial) {
		// The returned id is what the caller later passes to destroiProj.
		int multid = novoMultiId();
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.setToProj0(p, C_PROJ, id, x, y, vx, vy, especial, dir, false, multid);
		envia(p, TODOS, true);
		return multid;
	}

	public static void destroiProj(int id, int multid, boolean exibirbreak) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.SetToDestroiProj(p, id, multid, exibirbreak);
		envia(p, TODOS, true);
	}

	public static int showMage(int dir, int tipo, float x, float y, float pospx, float pospy) {
		return mage(C_MAGE, dir, tipo, x, y, pospx, pospy);
	}

	public static int showMageByPlayer(int dir, int tipo, float x, float y, float pospx, float pospy) {
		return mage(C_MAGEPLAYER, dir, tipo, x, y, pospx, pospy);
	}

	private static int mage(byte code, int dir, int tipo, float x, float y, float pospx, float pospy) {
		int multid = novoMultiId();
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.setToMage(p, code, tipo, x, y, dir, pospx, pospy, multid);
		envia(p, TODOS, true);
		return multid;
	}

	public static void chegouMageFim(int multid) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.setToEndMage(p, C_MAGEFIM, multid);
		envia(p, TODOS, true);
	}

	public static int showFlame(int dir, float dtl, float dtc, int tipomob, int q, int cont) {
		int multid = novoMultiId();
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.setToFlame(p, C_FLAME, tipomob, dtl, dtc, multid, dir, q, cont);
		envia(p, TODOS, true);
		return multid;
	}

	/** qual 3: a cyclops' spine, else a mummy's. */
	public static void showSpine(int tipomob, int imob, int jmob, int qual, int i, int j) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.setToSpine(p, C_SPINE, tipomob, imob, jmob, qual, i, j);
		envia(p, TODOS, true);
	}

	public static void showExplosiveSlime(int tipo, int dir, int i, int j, float x, float y) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.setToExplosiveSlime(p, C_SLIME, tipo, i, j, x, y, dir);
		envia(p, TODOS, true);
	}

	public static void toShowBird(int tipo, float x, float y, byte dir) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.setToBird(p, tipo, dir, x, y);
		envia(p, TODOS, true);
	}

	public static void attackSound1(int id_mob, int x, int y) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.setToAttackSound(p, C_SOM1, id_mob, x, y);
		// Sent with reliable false, like the per-frame state.
		envia(p, TODOS, false);
	}

	/** qual names the sound: 81 orc, 85 and -12 curupira, 93 and 61 scorpion, 78 goblin, 90 cyclops. */
	public static void attackSound2(int qual, int x, int y) {
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.setToAttackSound(p, C_SOM2, qual, x, y);
		envia(p, TODOS, false);
	}

	// ------------------------------------------------------------------ receiving

	/** A game message from player "from" (the network thread): parsed now, applied in processa. */
	public static void tratamsg(MyBuf msg, int from) {
		if (msg == null || msg.length < 1)
			return;
		byte code = msg.get(0);
		// World-transfer messages are handled at once on the network thread instead of being
		// queued.
		if (code == 40) {
			FileAux.setDirToPlay(msg);
		} else if (code == 41) {
			FileAux.receiveFileWorld(msg);
		} else if (code == 42) {
			FileAux.receiveFileOther(msg);
		} else if (msg.length >= 5) {
			enfileira(decodifica(msg, from));
		}
	}

	/**
	 * Once a frame in a hosted or joined game: this player's state out, the received events
	 * applied, the other players moved and drawn.
	 */
	public static void processa(ObjetoPlayer player, int i, int j, float ms) {
		// Sends state first, then handles leaving and new avatars, and only then applies queued
		// events, so an event never finds a player's avatar torn down halfway.
		if (player != null && player.esse != null)
			enviaEstado(player, ms);

		PlayerDumb[] lista;
		synchronized (players) {
			// A copy of the list, so players can join or leave while the avatars are processed
			// without the lock held.
			lista = players.toArray(new PlayerDumb[0]);
		}
		synchronized (saindo) {
			for (PlayerDumb d : saindo)
				d.desconecta();
			saindo.clear();
		}
		for (PlayerDumb d : lista) {
			// mandouiniciar makes init run once per avatar, here on the game thread.
			if (!d.mandouiniciar) {
				d.mandouiniciar = true;
				d.init();
			}
		}

		aplicaFila();

		boolean pescando = false;
		for (PlayerDumb d : lista) {
			d.processa(ms, i, j);
			pescando |= d.pescando;
		}
		alguem_pescando = pescando;

		// Only clients wait. While the host is out or paused the renderer shows the waiting
		// screen, switched only when the state changes.
		boolean espera = !isThisHost && (waitingforhost_out || hostPausado);
		if (espera != mostrandoEspera && ClassContainer.renderer != null) {
			mostrandoEspera = espera;
			ClassContainer.renderer.showWaitingForHost(espera);
		}

		msChunks += ms;
		// Every 200 ms, the host sends ready chunk groups and a client updates its requests.
		if (msChunks >= 200) {
			msChunks = 0;
			if (isThisHost)
				enviaGrupos();
			else
				pedeGrupos();
		}
	}

	private static void enviaEstado(ObjetoPlayer player, float ms) {
		acumulado += ms;
		// Example: frames of 30 ms bring acumulado to 30 and then 60, so the clock gains 1 and 10
		// ms carries over; a 120 ms frame gains 2 and carries 20.
		if (acumulado < MS_POR_TIMESTAMP)
			return;
		timestamp += (int) (acumulado / MS_POR_TIMESTAMP);
		acumulado %= MS_POR_TIMESTAMP;

		boolean cabeca = ClassContainer.cv != null && ClassContainer.cv.cabecaesta_cavando;
		int cavando = ClassContainer.cv != null ? ClassContainer.cv.cavando_dir : 0;
		boolean pausado = ClassContainer.renderer != null && ClassContainer.renderer.pause;
		SomeToProcess p = new SomeToProcess();
		SomeToProcessAux.updatePos(p, C_POS, timestamp, player.posJPCT.x, player.posJPCT.y, (byte) player.qualdirecao,
				player.v.x, player.v.y, player.no_chao, player.na_agua, (byte) player.esse.getAnimacaoAtual(), cavando,
				cabeca, player.cagandoeandando, player.bloqueado, player.queratiraralgo, player.esse.itemid,
				player.esse.item_eh_box, false, player.temfelcha, player.pescando, player.na_escada, player.morreu,
				pausado, primeiraPosicao);
		// Position goes out unreliably at every step; a lost one is followed by the next.
		envia(p, TODOS, false);
		// Only the first state message after startedGame or clear carries the flag.
		primeiraPosicao = false;

		// The bow angle goes out only while aiming, and only when it has changed.
		if (player.queratiraralgo && player.angarco != ultimoAngulo) {
			ultimoAngulo = player.angarco;
			p = new SomeToProcess();
			SomeToProcessAux.updateAngleAtirar(p, C_ANGULO, player.angarco);
			envia(p, TODOS, false);
		}
		if (player.pescando && player.anzol != null && player.anzol.anzol != null) {
			p = new SomeToProcess();
			SomeToProcessAux.setAnzolPos(p, C_ANZOL, player.anzol.anzol.getTransformedCenter().x,
					player.anzol.anzol.getTransformedCenter().y);
			envia(p, TODOS, false);
		}
	}

	/** Client: asks the host for each chunk group the world waits on, and lets go of the rest. */
	private static void pedeGrupos() {
		if (ClassContainer.cv == null || ClassContainer.cv.addedchunks == null)
			return;
		ChunkOwner[] grupos = ClassContainer.cv.addedchunks;
		synchronized (gruposPedidos) {
			for (int g = 0; g < grupos.length; g++) {
				ChunkOwner d = grupos[g];
				// A group is wanted while this player is among its owners; a request also needs
				// the group to be waiting for its file.
				boolean quer = d != null && d.isDono(MYID);
				// add and remove return whether the set changed, so each group is asked for once
				// and released only if it was asked for.
				if (quer && d.waiting_file && gruposPedidos.add(g)) {
					SomeToProcess p = new SomeToProcess();
					SomeToProcessAux.SetToFreeLoad(p, C_PEDECHUNK, g);
					envia(p, 0, true);
				} else if (!quer && gruposPedidos.remove(g)) {
					SomeToProcess p = new SomeToProcess();
					SomeToProcessAux.SetToFreeLoad(p, C_SOLTACHUNK, g);
					envia(p, 0, true);
				}
			}
		}
	}

	/** Host: sends each asked chunk group once it is ready in memory. */
	private static void enviaGrupos() {
		if (ClassContainer.cv == null)
			return;
		synchronized (gruposPedidos) {
			Iterator<int[]> it = gruposAEnviar.iterator();
			while (it.hasNext()) {
				int[] gq = it.next();
				// Groups that are not ready stay queued and are tried again 200 ms later.
				if (ClassContainer.cv.isChunkReadyInMemory(gq[0])) {
					FileAux.sendFile(new File(SDManage.getFileDir(gq[0] + ".dat")), gq[1]);
					it.remove();
				}
			}
		}
	}

	private static void aplicaFila() {
		// Marks this thread so envia stays silent inside aplica; finally clears the mark even if
		// the loop throws.
		aplicando = Thread.currentThread();
		try {
			while (true) {
				SomeToProcess p;
				synchronized (fila) {
					// Takes one event at a time under the lock, so tratamsg can keep queueing
					// while events are being applied.
					p = fila.poll();
				}
				if (p == null)
					break;
				try {
					aplica(p);
				} catch (RuntimeException e) {
					MLogger.println("multiplayer: acao " + p.acao + " falhou: " + e);
				}
			}
		} finally {
			aplicando = null;
		}
	}

	private static void aplica(SomeToProcess p) {
		MRenderer r = ClassContainer.renderer;
		int from = p.iddodono;
		// d is null for a sender without an avatar, and the per-player events below then do
		// nothing.
		PlayerDumb d = getPlayerSync(from);
		switch (p.acao) {
		case C_POS:
			if (d != null) {
				if (p.l == 1)
					d.lasttimestamp = p.extra - 1;
				d.updatePos(p.extra, p.float1, p.float2, p.b1, p.float3, p.float4, p.extra1, p.extra2, p.b2,
						p.extraint1, p.extra3, p.extra4, p.extra5, p.extra6, p.extraint2, p.extra7, p.extra8, p.extra9,
						p.extra10, p.extra13, p.extra11, p.extra12);
			}
			break;
		case C_ANGULO:
			if (d != null)
				d.updateAngleAtirar(p.float1);
			break;
		case C_ANZOL:
			if (d != null)
				d.setAnzolPos(p.float1, p.float2);
			break;
		case C_SKIN:
			if (d != null)
				d.setSkin(p.ID, null);
			break;
		case C_ARMOR:
			if (d != null)
				d.setArmor(p.tipo, p.extra);
			break;
		case C_PAUSE:
			if (d != null)
				d.setToPause(p.extra1);
			break;
		case C_MORREU:
			if (d != null)
				d.setToDeath();
			break;
		case C_PROTEGE:
			if (d != null)
				d.setProtegido(p.extra1);
			break;
		case C_PLAYERFOGO:
			if (d != null)
				d.setFire(p.extra1);
			break;
		case C_TEIA:
			if (d != null && d.ready())
				d.setTeia(p.extra1);
			break;
		case C_ESCUDO:
			if (d != null) {
				d.idescudo = p.extraint1;
				d.escudo_selected = p.extra1;
			}
			break;
		case C_MONTA:
			if (d != null) {
				if (p.extra == 43)
					d.montaavestruz(p.extra1);
				else if (p.extra == 56)
					d.montapig(p.extra1);
				else
					d.monta(p.extra1, p.extra);
			}
			break;
		case C_SHOOT:
			if (d != null)
				d.shoot(p.ID, p.extra1, p.float1, p.float2, p.extraint1, p.float3, p.float4, p.extraint2);
			break;
		case C_PVP:
			PVP = p.extra1;
			break;
		case C_HOSTPAUSE:
			hostPausado = p.extra1;
			break;
		case C_MSG:
			// A notice (extra1) is shown without a sender; a chat line carries the sender's name,
			// or an empty name when the sender has no avatar.
			if (r != null) {
				if (p.extra1)
					r.chegouMessageInfo(p.texto2);
				else
					r.chegouMessage(from, d != null ? d.my_Name : "", p.texto2);
			}
			break;
		case C_ACORDA:
			// The host ignores its own wake order.
			if (r != null && !isThisHost)
				r.wakeCliente();
			break;
		case C_EMPURRA:
			if (r != null && r.player != null) {
				// extraint2 picks the push: 1 is a shield push, 2 a cyclops push with its cell in
				// l and c, and anything else a plain push toward side extraint1.
				if (p.extraint2 == 1)
					r.player.shieldempurra(p.extraint1);
				else if (p.extraint2 == 2)
					r.player.empurraCyclope(p.extraint1, p.l, p.c);
				else
					r.player.empurra(p.extraint1);
			}
			break;
		case C_HURTPLAYER:
			if (r != null && r.player != null)
				r.player.hurt(p.extraint1, p.extra1, p.extra2, p.extra3);
			break;
		case C_VENENO:
			if (r != null && r.energia != null)
				r.energia.setEnvenenado(p.extra1);
			break;
		case C_BLOCO:
			// extra 1 carries the setar flag given to mudaBloco.
			ManageChunksMultiplayer.changeBlocoMultiplayer(p.tipo, p.h, p.l, p.c, p.extra == 1);
			break;
		case C_WATER:
			ManageChunksMultiplayer.addWaterMultiplayer(p.tipo, p.l, p.c);
			break;
		case C_REMOBJ:
			ManageChunksMultiplayer.remObjMultiplayer(p.l, p.c);
			break;
		case C_PLANTA:
			ManageChunksMultiplayer.growPlantaMultiplayer(p.tipo, p.l, p.c);
			break;
		case C_TELEPORTE:
			ManageChunksMultiplayer.ativaTeleporte(p.l, p.c);
			break;
		case C_FOGO:
			if (r != null && r.fires != null) {
				if (p.extra1)
					r.fires.putFire(p.l, p.c, 1, true);
				else
					r.fires.apagaFire(p.l, p.c, true);
			}
			break;
		case C_OBJPAUPAVEL:
			if (r != null)
				r.addObjetoPaupavel(p.extra, p.l, p.c, p.texto, p.extraint1, null, false);
			break;
		case C_CABIDE:
			if (r != null)
				r.trataCabideMultiPlayer(p.l, p.c, p.ID, p.tipo, p.h, p.extra, p.extraint1, p.extraint2);
			break;
		case C_MOLDURA:
			if (r != null)
				r.trataMolduraMultiPlayer(p.l, p.c, p.ID, p.tipo, p.texto != null ? new Book(p.texto) : null,
						p.extra1, p.extraint1);
			break;
		case C_ABREBAU:
			// Opening and closing only update who has what open; chest contents arrive as separate
			// item events.
			abre(bausAbertos, p.l, p.c, from, true);
			break;
		case C_FECHABAU:
			abre(bausAbertos, p.l, p.c, from, false);
			break;
		case C_ABREFORNO:
			abre(fornosAbertos, p.l, p.c, from, true);
			break;
		case C_FECHAFORNO:
			abre(fornosAbertos, p.l, p.c, from, false);
			break;
		case C_ITEMBAU: {
			Bau b = BauManager.getBau(p.l, p.c);
			if (b != null)
				BauManager.setItemMultiPlayer(b, p.h, p.ID, p.extra1, p.extra, p.extraint1, null, p.extraint2);
			break;
		}
		case C_BOOKBAU: {
			// Each case reads position and slot from the fields its own SomeToProcessAux setter
			// filled.
			Bau b = BauManager.getBau(p.l, p.h);
			if (b != null)
				BauManager.setItemMultiPlayer(b, p.extraint1, p.ID, false, 1, -1, livro(p.texto2), p.extraint2);
			break;
		}
		case C_FREEBAU: {
			Bau b = BauManager.getBau(p.l, p.h);
			if (b != null)
				BauManager.setItemMultiPlayer(b, p.extraint1, 0, false, 0, -1, null, p.extraint2);
			break;
		}
		case C_ADDPIGBAU:
			BauManager.getBauPig(p.extraint1);
			break;
		case C_ITEMPIGBAU:
			BauManager.setItemMultiPlayer(BauManager.getBauPig(p.c), p.l, p.ID, p.extra1, p.extra, p.extraint1, null, p.h);
			break;
		case C_BOOKPIGBAU:
			BauManager.setItemMultiPlayer(BauManager.getBauPig(p.l), p.h, p.ID, false, 1, -1, livro(p.texto2), p.extraint1);
			break;
		case C_FREEPIGBAU:
			BauManager.setItemMultiPlayer(BauManager.getBauPig(p.l), p.h, 0, false, 0, -1, null, p.extraint1);
			break;
		case C_ITEMFORNO: {
			Forno f = FornoManager.getForno(p.l, p.c);
			if (f != null)
				FornoManager.setItem(f, p.extraint2, p.ID, p.extra1, p.extra, p.extraint1, null, false);
			break;
		}
		case C_BOOKFORNO: {
			Forno f = FornoManager.getForno(p.l, p.c);
			if (f != null)
				FornoManager.setItem(f, p.extraint2, p.ID, false, 1, -1, livro(p.texto2), false);
			break;
		}
		case C_FREEFORNO: {
			Forno f = FornoManager.getForno(p.l, p.extraint1);
			if (f != null)
				FornoManager.setItem(f, p.extraint2, 0, false, 0, -1, null, false);
			break;
		}
		case C_UPFORNO: {
			Forno f = FornoManager.getForno(p.extraint1, p.extraint2);
			if (f != null) {
				// The furnace block is redrawn for its new level, lit or unlit.
				f.upgrade = p.h;
				if (ClassContainer.cv != null)
					ClassContainer.cv.refactObj(f.i, f.j,
							f.aceso ? OtherTipos.getFornoAceso(f.upgrade) : OtherTipos.getFornoApagado(f.upgrade));
			}
			break;
		}
		case C_ATUALIZAFORNO: {
			Forno f = FornoManager.getForno(p.l, p.c);
			if (f != null) {
				// Applied as the opener sent them; without a local furnace the update is dropped.
				f.quantidade[0] = p.extra;
				f.quantidade[1] = p.extraint1;
				f.quantidade[2] = p.extraint2;
				f.dt = p.ID;
				f.dt_comb = p.h;
				f.aceso = p.extra1;
			}
			break;
		}
		case C_DP:
			OtherFuncs.joga_item_no_chao(p.ID, p.tipo, p.extra1, p.extra, p.h, p.texto, p.float1, p.float2, p.extra2,
					p.extra3, p.float3);
			break;
		case C_DP1:
			OtherFuncs.setQuant(p.ID, p.tipo, p.extra1, p.extra);
			break;
		case C_DPSOME:
			OtherFuncs.clearDP(p.ID, p.tipo, p.extra1);
			break;
		case C_DPPEGA:
			OtherFuncs.pegaDP(p.ID, p.tipo, p.extra1);
			break;
		case C_DPQUER:
			// Only the host judges, and only while the item still exists on its side; a later
			// request for an item already handed out finds nothing and is ignored.
			if (isThisHost && OtherFuncs.getDP(p.ID, p.tipo, p.extra1, false) != null) {
				// the first to ask takes it; everyone else (the taker's copy is gone by then) drops it
				if (from == MYID) {
					// The host's own request takes the item directly on its side.
					OtherFuncs.pegaDP(p.ID, p.tipo, p.extra1);
				} else {
					SomeToProcess pega = new SomeToProcess();
					SomeToProcessAux.SetToDP5(pega, p.ID, p.tipo, p.extra1);
					// Uses responde rather than envia, because envia is silent while applying and
					// this answer must go out.
					responde(pega, from);
					OtherFuncs.clearDP(p.ID, p.tipo, p.extra1);
				}
				SomeToProcess some = new SomeToProcess();
				SomeToProcessAux.SetToDP3(some, p.ID, p.tipo, p.extra1);
				// Everyone, the taker included, is told the item is gone.
				responde(some, TODOS);
			}
			break;
		case C_TALK:
			ManageMobsMultiPlayer.talk(p.l1, true);
			break;
		case C_FREETALK:
			ManageMobsMultiPlayer.talk(p.l1, false);
			break;
		case C_HURTMOB:
			// Passes the attacker's last known cell, or 0,0 when the sender has no avatar.
			ManageMobsMultiPlayer.hurt(p.l1, p.extraint1, p.extra1, p.b1, d != null ? d.lastIJ[0] : 0,
					d != null ? d.lastIJ[1] : 0, p.extraint2, p.extra3, p.float1);
			break;
		case C_MOBADD:
			// A mob already known by l2 and ID is not added twice.
			if (ClassContainer.mm != null && !ManageMobsMultiPlayer.alreadyHas(p.l2, p.ID)) {
				Mob m = ClassContainer.mm.addMobVisivel(6, p.ID, -1, -1, p.extra, p.l1, p.l1, p.float1, p.float2, 0, 0, 0,
						p.invent);
				if (m != null) {
					// The sender's network id, facing and action data overwrite what addMobVisivel
					// set.
					m.UIDD = p.l2;
					m.dir = p.b1;
					m.thismob.idAcao = p.extraint1;
					m.thismob.seedAcao = p.extraint2;
					m.thismob.randomAux = p.h;
				}
			}
			break;
		case C_PROJ:
			PoolObjs.getInstance().startAlgo(p.extra, false, p.float1, p.float2, p.extraint1, p.float3, p.float4, false,
					p.extra1, false, p.h);
			break;
		case C_DESTROIPROJ:
			PoolObjs.getInstance().destroiProjMult(p.extraint1, p.extraint2, p.extra1);
			break;
		case C_MAGE:
			if (r != null)
				r.showMagePower(p.h, p.float1, p.float2, p.extra, p.float3, p.float4, false, p.extraint1);
			break;
		case C_MAGEPLAYER:
			if (r != null)
				r.showMagePowerByPlayer(p.h, p.float1, p.float2, p.extra, p.float3, p.float4, false, p.extraint1, false);
			break;
		case C_MAGEFIM:
			if (r != null)
				r.toEndMage(p.extra);
			break;
		case C_FLAME:
			if (r != null)
				r.showFlame(p.extra, p.l, p.c, p.float1, p.float2, p.extraint2, false, p.extraint1);
			break;
		case C_SPINE:
			if (r != null) {
				if (p.h == 3)
					r.showCyclopeSpine(p.extraint1, p.extraint2, p.l, p.c, false);
				else
					r.showMummySpine(p.extra, p.extraint1, p.extraint2, p.l, p.c, false);
			}
			break;
		case C_SLIME:
			if (r != null)
				r.showEspSlime(p.h, p.extraint1, p.extraint2, p.float1, p.float2, p.extra, true);
			break;
		case C_BIRD:
			if (r != null)
				r.showBird(p.extra, p.b1, p.float1, p.float2, false);
			break;
		case C_SOM1:
			ManejaEfeitos.getInstance().attack(p.extra, p.extraint1, p.extraint2, false);
			break;
		case C_SOM2:
			somDeAtaque(p.extra, p.extraint1, p.extraint2);
			break;
		case C_PEDEDADOS:
			// Only the host answers data and chunk requests.
			if (isThisHost)
				FileAux.sendBasicWorldFiles(from);
			break;
		case C_PEDECHUNK:
			if (isThisHost) {
				ManageChunksMultiplayer.addChunksMultiPlayer(p.extraint1, from);
				synchronized (gruposPedidos) {
					// Queued for enviaGrupos, which sends the file once the group is loaded.
					gruposAEnviar.add(new int[] { p.extraint1, from });
				}
			}
			break;
		case C_SOLTACHUNK:
			if (isThisHost)
				ManageChunksMultiplayer.remChunksMultiPlayer(p.extraint1, from);
			break;
		default:
			// Unknown codes are logged and dropped.
			MLogger.println("multiplayer: acao desconhecida " + p.acao);
		}
	}

	private static void somDeAtaque(int qual, int x, int y) {
		ManejaEfeitos e = ManejaEfeitos.getInstance();
		if (qual == 81)
			e.attackOrc3(x, y, false);
		else if (qual == 85)
			e.gritoCurupira1(x, y, false);
		else if (qual == -12)
			e.gritoCurupira2(x, y, false);
		else if (qual == 93 || qual == 61)
			e.scorpion_atack(x, y, false, qual);
		else if (qual == 78)
			e.goblin_atack(x, y, false);
		else if (qual == 90)
			e.preattackCyclope(x, y, false);
	}

	// ------------------------------------------------------------------ helpers

	private static Book livro(String texto) {
		return texto != null ? new Book(texto) : null;
	}

	private static int novoMultiId() {
		synchronized (fila) {
			// The counter is kept to 20 bits and never 0, with the player id in the bits above.
			// For example, MYID 3 and counter 5 give 3 * 2^20 + 5 = 3145733. fila is locked here
			// only to serialize the counter.
			int n = contadorMulti++ & 0xFFFFF;
			if (n == 0)
				n = contadorMulti++ & 0xFFFFF;
			return ((MYID & 0x7FF) << 20) | n;
		}
	}

	/** Caller holds players. */
	private static PlayerDumb getPlayer(int id) {
		for (int i = 0, size = players.size(); i < size; i++) {
			if (players.get(i).igual(id))
				return players.get(i);
		}
		return null;
	}

	private static PlayerDumb getPlayerSync(int id) {
		synchronized (players) {
			return getPlayer(id);
		}
	}

	private static boolean aberto(ArrayList<ItemPosAux> lista, int i, int j, int quem) {
		// Both lists are guarded by the bausAbertos monitor.
		synchronized (bausAbertos) {
			for (ItemPosAux a : lista) {
				if (a.equal(i, j) && (quem == -1 || a.equal(quem)))
					return true;
			}
		}
		return false;
	}

	private static void abre(ArrayList<ItemPosAux> lista, int i, int j, int quem, boolean abriu) {
		synchronized (bausAbertos) {
			// Walks backwards so removals do not shift entries not yet visited; removing first
			// keeps at most one entry per cell and player.
			for (int k = lista.size() - 1; k >= 0; k--) {
				if (lista.get(k).equal(i, j) && lista.get(k).equal(quem))
					lista.remove(k);
			}
			if (abriu)
				lista.add(new ItemPosAux(i, j, quem));
		}
	}

	private static void removeDono(ArrayList<ItemPosAux> lista, int quem) {
		// The caller holds bausAbertos.
		for (int k = lista.size() - 1; k >= 0; k--) {
			if (lista.get(k).equal(quem))
				lista.remove(k);
		}
	}

	private static void enfileira(SomeToProcess p) {
		synchronized (fila) {
			fila.add(p);
		}
	}

	/**
	 * Sends an event to everyone (TODOS) or to one player, in a hosted or joined game only, and
	 * never while this thread applies a received one (that would echo it back).
	 */
	private static void envia(SomeToProcess p, int para, boolean reliable) {
		// Any other thread, the network thread included, sends normally.
		if (aplicando != Thread.currentThread())
			responde(p, para, reliable);
	}

	/** The host's answer to a received event, sent while applying it. */
	private static void responde(SomeToProcess p, int para) {
		responde(p, para, true);
	}

	private static void responde(SomeToProcess p, int para, boolean reliable) {
		// Outside a hosted or joined game, nothing is encoded or sent.
		if (!ehMultiPlayer())
			return;
		MyBuf m = codifica(p);
		if (para == TODOS)
			NearbyConnectionsAux.sendMsg(m, reliable);
		else
			NearbyConnectionsAux.sendMsg(m, para, reliable);
	}

	private static MyBuf codifica(SomeToProcess p) {
		// The field order here is the slot order decodifica reads back; changing one means
		// changing the other.
		int[] iv = { p.ID, p.tipo, p.l, p.c, p.h, p.extra, p.extraint1, p.extraint2 };
		long[] lv = { p.l1, p.l2, p.l3 };
		float[] fv = { p.float1, p.float2, p.float3, p.float4 };
		byte[] bv = { p.b1, p.b2 };
		byte[] t1 = p.texto != null ? p.texto.getBytes(StandardCharsets.UTF_8) : null;
		byte[] t2 = p.texto2 != null ? p.texto2.getBytes(StandardCharsets.UTF_8) : null;
		byte[] inv = null;
		if (p.invent != null) {
			try {
				inv = ObjectAux.serializeObject(p.invent);
			} catch (java.io.IOException e) {
				inv = null;
			}
		}
		// extra1..extra13 take mask bits 0..12.
		boolean[] bools = { p.extra1, p.extra2, p.extra3, p.extra4, p.extra5, p.extra6, p.extra7, p.extra8, p.extra9,
				p.extra10, p.extra11, p.extra12, p.extra13 };

		int mask = 0;
		for (int k = 0; k < N_BOOL; k++)
			if (bools[k])
				mask |= 1 << k;
		// size starts with the action byte plus the 4-byte mask.
		int slot = N_BOOL, size = 1 + 4;
		for (int v : iv) {
			// Zero fields are left out and read back as 0, so only non-zero fields cost bytes. For
			// example, tipo 5, l 2 and c 7 with extra1 set give mask bits 0, 14, 15 and 16, for 1
			// + 4 + 12 = 17 bytes.
			if (v != 0) {
				mask |= 1 << slot;
				size += 4;
			}
			slot++;
		}
		for (long v : lv) {
			if (v != 0) {
				mask |= 1 << slot;
				size += 8;
			}
			slot++;
		}
		for (float v : fv) {
			// Comparing raw bits leaves out only +0.0; -0.0 has non-zero bits and is sent.
			if (Float.floatToRawIntBits(v) != 0) {
				mask |= 1 << slot;
				size += 4;
			}
			slot++;
		}
		for (byte v : bv) {
			if (v != 0) {
				mask |= 1 << slot;
				size += 1;
			}
			slot++;
		}
		if (t1 != null) {
			// texto takes slot 30 and texto2 slot 31, the sign bit; each is written as a 2-byte
			// length followed by its UTF-8 bytes.
			mask |= 1 << slot;
			size += 2 + t1.length;
		}
		slot++;
		if (t2 != null) {
			mask |= 1 << slot;
			size += 2 + t2.length;
		}
		// The trader inventory has no flag or length: it is simply whatever follows the last
		// field.
		if (inv != null)
			size += inv.length;

		// The write order below must match the mask bits set above.
		MyBuf m = StaticValues.getArray(size);
		m.put((byte) p.acao);
		m.putInt(mask);
		for (int v : iv)
			if (v != 0)
				m.putInt(v);
		for (long v : lv)
			if (v != 0)
				m.putLong(v);
		for (float v : fv)
			if (Float.floatToRawIntBits(v) != 0)
				m.putFloat(v);
		for (byte v : bv)
			if (v != 0)
				m.put(v);
		if (t1 != null) {
			m.putShort((short) t1.length);
			m.put(t1);
		}
		if (t2 != null) {
			m.putShort((short) t2.length);
			m.put(t2);
		}
		if (inv != null)
			m.put(inv);
		return m;
	}

	private static SomeToProcess decodifica(MyBuf m, int from) {
		SomeToProcess p = new SomeToProcess();
		m.setToRead(0);
		p.acao = m.read();
		int mask = m.readInt();
		p.iddodono = from;
		p.extra1 = (mask & 1) != 0;
		p.extra2 = (mask & 1 << 1) != 0;
		p.extra3 = (mask & 1 << 2) != 0;
		p.extra4 = (mask & 1 << 3) != 0;
		p.extra5 = (mask & 1 << 4) != 0;
		p.extra6 = (mask & 1 << 5) != 0;
		p.extra7 = (mask & 1 << 6) != 0;
		p.extra8 = (mask & 1 << 7) != 0;
		p.extra9 = (mask & 1 << 8) != 0;
		p.extra10 = (mask & 1 << 9) != 0;
		p.extra11 = (mask & 1 << 10) != 0;
		p.extra12 = (mask & 1 << 11) != 0;
		p.extra13 = (mask & 1 << 12) != 0;
		// Slots are read in codifica's order; a missing bit leaves the default 0 or null.
		int s = N_BOOL;
		p.ID = tem(mask, s++) ? m.readInt() : 0;
		p.tipo = tem(mask, s++) ? m.readInt() : 0;
		p.l = tem(mask, s++) ? m.readInt() : 0;
		p.c = tem(mask, s++) ? m.readInt() : 0;
		p.h = tem(mask, s++) ? m.readInt() : 0;
		p.extra = tem(mask, s++) ? m.readInt() : 0;
		p.extraint1 = tem(mask, s++) ? m.readInt() : 0;
		p.extraint2 = tem(mask, s++) ? m.readInt() : 0;
		p.l1 = tem(mask, s++) ? m.readLong() : 0;
		p.l2 = tem(mask, s++) ? m.readLong() : 0;
		p.l3 = tem(mask, s++) ? m.readLong() : 0;
		p.float1 = tem(mask, s++) ? m.readFloat() : 0;
		p.float2 = tem(mask, s++) ? m.readFloat() : 0;
		p.float3 = tem(mask, s++) ? m.readFloat() : 0;
		p.float4 = tem(mask, s++) ? m.readFloat() : 0;
		p.b1 = tem(mask, s++) ? m.read() : 0;
		p.b2 = tem(mask, s++) ? m.read() : 0;
		p.texto = tem(mask, s++) ? texto(m) : null;
		p.texto2 = tem(mask, s) ? texto(m) : null;
		// Leftover bytes are the serialized trader inventory; a failure to read them leaves invent
		// null without dropping the event.
		if (m.hasMore()) {
			try {
				p.invent = (TraderInvent) ObjectAux.deserializeBytes(m.readRest());
			} catch (Exception e) {
				p.invent = null;
			}
		}
		return p;
	}

	private static boolean tem(int mask, int slot) {
		return (mask & 1 << slot) != 0;
	}

	private static String texto(MyBuf m) {
		// & 0xFFFF reads the length as unsigned, from 0 to 65535.
		int n = m.readShort() & 0xFFFF;
		byte[] b = new byte[n];
		for (int k = 0; k < n; k++)
			b[k] = m.read();
		return new String(b, StandardCharsets.UTF_8);
	}
}
