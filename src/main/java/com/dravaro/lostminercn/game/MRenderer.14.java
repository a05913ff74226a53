package com.dravaro.lostminercn.game;
import android.opengl.GLSurfaceView;

import com.dravaro.lostminercn.LostMiner;
import com.dravaro.lostminercn.VersionValues;
import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.chunk.Atmosphere;
import com.dravaro.lostminercn.chunk.BuildWater;
import com.dravaro.lostminercn.chunk.Foco;
import com.dravaro.lostminercn.chunk.Luminosity;
import com.dravaro.lostminercn.chunk.Objs;
import com.dravaro.lostminercn.globalvalues.Achievements;
import com.dravaro.lostminercn.globalvalues.ChunkValues;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Shop;
import com.dravaro.lostminercn.globalvalues.TreasureAux;
import com.dravaro.lostminercn.itens.Armors;
import com.dravaro.lostminercn.itens.CraftTable;
import com.dravaro.lostminercn.itens.FornoRecipes;
import com.dravaro.lostminercn.itens.Inventory;
import com.dravaro.lostminercn.itens.ObjetoPaupavel;
import com.dravaro.lostminercn.itens.PoolFire;
import com.dravaro.lostminercn.itens.PoolObjs;
import com.dravaro.lostminercn.itens.PoolPlants;
import com.dravaro.lostminercn.itens.Recipes;
import com.dravaro.lostminercn.menus.CoinsGui;
import com.dravaro.lostminercn.menus.Fishing;
import com.dravaro.lostminercn.menus.InventoryCriativoGui;
import com.dravaro.lostminercn.menus.InventoryGui;
import com.dravaro.lostminercn.menus.ManagerMenusOffGame;
import com.dravaro.lostminercn.menus.Milking;
import com.dravaro.lostminercn.menus.MiniGameDomar;
import com.dravaro.lostminercn.menus.SpecialItems;
import com.dravaro.lostminercn.menus.UsualGui;
import com.dravaro.lostminercn.menus.ads.AdControl;
import com.dravaro.lostminercn.menus.ads.adaux.AdControlEspecial;
import com.dravaro.lostminercn.menus.ads.adaux.BoxManager;
import com.dravaro.lostminercn.menus.ads.adaux.DialogEsp;
import com.dravaro.lostminercn.menus.offgame.ScreenMultiChat;
import com.dravaro.lostminercn.menus.offgame.ScreenMultiHostDats;
import com.dravaro.lostminercn.mobs.Spawner;
import com.dravaro.lostminercn.mobs.SpawnerMobsVolatil;
import com.dravaro.lostminercn.mobs.poolmobs.PoolMobs;
import com.dravaro.lostminercn.multiplayer.MultiPlayer;
import com.dravaro.lostminercn.objs.ActSmoke;
import com.dravaro.lostminercn.objs.BodyExplosion;
import com.dravaro.lostminercn.objs.FumacaEffect;
import com.dravaro.lostminercn.objs.GotaSangue;
import com.dravaro.lostminercn.objs.ObjHitAux;
import com.dravaro.lostminercn.objs.ParticlesNew;
import com.dravaro.lostminercn.objs.Particulas;
import com.dravaro.lostminercn.objs.ParticulasBreak;
import com.dravaro.lostminercn.objs.ParticulasFood;
import com.dravaro.lostminercn.objs.ParticulasItems;
import com.dravaro.lostminercn.objs.Water;
import com.dravaro.lostminercn.physics.IslandAround;
import com.dravaro.lostminercn.plus.Base64;
import com.dravaro.lostminercn.plus.Base64DecoderException;
import com.dravaro.lostminercn.utils.AnimPlants;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ClockInt;
import com.dravaro.lostminercn.utils.DayCycle;
import com.dravaro.lostminercn.utils.FarmLandAux;
import com.dravaro.lostminercn.utils.MLogger;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.dravaro.lostminercn.utils.Numbers;
import com.dravaro.lostminercn.utils.SDManage;
import com.dravaro.lostminercn.utils.SpriteAux;
import com.dravaro.lostminercn.utils.TesteGrama;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import java.util.ArrayList;
import java.util.Date;

import raft.glfont.android.AGLFont;

public class MRenderer implements GLSurfaceView.Renderer {

	public static boolean CRIATIVO;
	public static float lastZoomX = -1.0F;
	public static float lastZoomY = -1.0F;

	public AnimPlants animplants;
	public Atmosphere atmosphere;
	private Object3D bussola;
	private FumacaEffect fumacaeffect;
	private int j_praia1_aux;
	private int j_praia2_aux;
	private ParticlesNew particlesNew;
	private Particulas particulas1;
	private ParticulasFood particulasFood;
	private ParticulasItems particulasItems;
	private ParticulasBreak particulas_break;
	private PoolObjs poolobjs;
	public ScreenMultiChat screenchat;
	public long startmilis;

	public boolean chegouajogar = false;

	public boolean jahinicializou = false;

	public int ALTURA_CAM_FAR = (int) (GameConfigs.ZOOM_FACTOR * GameConfigs.ALTURA_CAM);
	public float maxVisFar = 0.0F;
	public float FarBlocsX = 0.0F;
	public float FarBlocsY = 0.0F;
	public DayCycle daycycle = new DayCycle();
	public FrameBuffer fb = null;
	public World world = null;
	public World ChunksWorld = null;
	public World farWorldAux = null;
	public World farWaterWorldAux = null;
	private World skyworld = null;
	private World bgworld = null;
	private World layer1world = null;
	private World bussolaworld = null;
	private World Sombraworld = null;
	private World WaterWorldFront = null;
	private World WaterWorldLado = null;
	public World guiworld = null;
	private World Partiworld = null;
	public World Partiworld2 = null;
	public World Bolhasworld = null;
	private World ovoworld = null;
	private World bonusworld = null;
	private World spinworld = null;
	private MCamera cam = null;
	public FarmLandAux farmlandaux = null;
	public TesteGrama testegrama = null;
	private TreasureAux treasureaux = null;
	public Shop shop = null;
	public ObjetoPlayer player = null;
	public IslandAround physicsaux = null;
	private int qualP;
	private ManageInventario inventario;
	private ObjetoAnimadoPlayer anim_player;
	private int underground;
	public boolean menu_showing;
	public ManagerMenusOffGame menus0;
	public Objs objetos;
	public Foco foco;
	public UsualGui gui1;
	public InventoryGui gui2;
	public InventoryCriativoGui gui3;
	private Inventory inventory;
	private GotaSangue gotasangue;
	public BodyExplosion bodyexpl;
	private PoolPlants plants;
	public PoolFire fires;
	public boolean carregando;
	public long mySeed;
	private ManageChunks cv;
	private ManageMobs mm;
	private SimpleVector pos_ini;
	public ManageEnergia energia;
	private Water water;
	public int fbH;
	public int fbW;
	public CraftTable craft;
	private Numbers numbers;
	public CoinsGui coinsgui;
	public ArrayList<ObjetoPaupavel> teleportes;
	public ArrayList<ObjetoPaupavel> teleportesToActivate;
	public ArrayList<ObjetoPaupavel> placas;
	public ArrayList<ObjetoPaupavel> latex;
	public ArrayList<ObjetoPaupavel> tnts;
	public ArrayList<ObjetoPaupavel> campfire_food;
	public ArrayList<ObjetoPaupavel> tnts_aux;
	private DialogEsp adsesps;
	public int partidasvideoaux;
	public String name;
	public String key;
	public boolean showtutflecha;
	public Luminosity luminosity;
	public Luminosity luminosityFar;
	public ScreenMultiHostDats hostingame;
	private boolean canSubmitWR;
	public boolean chagedWGT;

	private boolean save_exit_aux;

	public boolean ingame;
	public volatile boolean saving;
	private volatile int quantossaving;
	public volatile boolean saving_critic;


	public volatile boolean inside_saving_critic;

	public int spawni;
	public int spawnj;
	private int p_dir_ini;

	public boolean new_game;
	private boolean new_game_save;

	private volatile boolean finishloading;
	private volatile boolean wait_for_chunks_ini;
	private float dt_aux_waiting;
	private boolean aux_waiting;
	private ActSmoke actsmoke;
	public boolean newgameday;
	public boolean loadinggame;// se iniciou o jogo ja carregando o save ou criar um novo

	private boolean LOADtemSono;
	private float LOADtempoPSono;
	private float LOADsegsVivo;
	private boolean LOADmontado;
	private int LOADenergiamontaria;
	private boolean LOADmontariaselvagem;
	private int LOADmontariaqual;
	private int LOADidAcaomontaria;

	public boolean iniciou_jogo;

	public boolean acabou_de_carregar;

	public boolean comecouDead;

	public AGLFont glFont2;

	public int[] last_pos;
	private int rheight;

	public boolean waiting_chunk;
	public Date startdate;
	public Date lastdate;


	private long seconds_since_lastsave;

	private long savesecondsaux;
	public int chopedTrees;
	public boolean using_compressed_world_files;
	public int spinsPrizesDisponiveis;
	public BoxManager boxaux;
	public SpecialItems specialitems;
	private boolean exibetutorial;
	private boolean setPosIni;

	/**
	 * Builds a whole game session on the calling thread. It resets per-session flags, creates the
	 * managers, loads or creates save data, builds every jpct World, waits for host data when
	 * running as client, then applies the saved player state. The volatile finishloading is
	 * written last, so a thread that reads it as true also sees everything written before it.
	 */
	public void initGame(boolean load, long seed) {

		ingame = true;
		waiting_chunk = false;
		exibetutorial = false;
		clicourestart = false;

		save_exit_aux = false;

		saving = false;
		quantossaving = 0;
		saving_critic = false;
		inside_saving_critic = false;

		lastZoomX = -1;
		lastZoomY = -1;

		seconds_since_lastsave = 0;
		savesecondsaux = 0;

		// Cleared before anything below reads ehtop, such as the teleport timer and gui3.setTop.
		if (AdControl.FORCE_ADS)
			GameConfigs.ehtop = false;

		boxaux.initGame();
		specialitems.initGame();


		teleportes.clear();
		teleportesToActivate.clear();
		placas.clear();
		latex.clear();
		tnts.clear();
		tnts_aux.clear();
		campfire_food.clear();

		acabou_de_carregar = false;

		ManejaEfeitos.getInstance().pauseMusicTitle();

		// The previous level is freed before any new session object is created.
		freeLevel();
		chegouajogar = true;
		ObjetoPlayer.criativo = CRIATIVO;
		Spawner.spawner_ativo = true;
		this.loadinggame = load;

		long inicio = System.currentTimeMillis();

		carregando = true;

		pointLoading();

		waitSound(200);

		int[] spawn_dir = new int[1];

		inventory = new Inventory();
		craft = new CraftTable();
		inventario = new ManageInventario();
		energia = new ManageEnergia();
		FornoRecipes.getIntancia();// para carregar receitas dos fornos e
		// deixar na memoria
		Recipes.getIntancia();// leitura de todas ja deixando na memoria
		mm = new ManageMobs();// classe que administra os mobs
		// usuais (ativos/inativos...)
		ClassContainer.setManageMobs(mm);

		pointLoading();

		waitSound(600);

		Achievements.ordemExibicao.clear();
		Achievements.init();
		Fishing.init(fbW, fbH);
		Milking.init(fbW, fbH);
		MiniGameDomar.init(fbW, fbH);

		if (MultiPlayer.HostOrSolo()) {
			if (load) {
				SDManage.loadBasicDados(energia, inventario, pos_ini, gui1,
						spawn_dir, inventory, craft);
				SDManage.loadWorldDats();
				this.p_dir_ini = spawn_dir[0];

				// Older saves are converted one chunk file at a time, indexes 0 to
				// QUANTOSCHUNKDISK-1. The flag is then set so later loads skip the conversion.
				if (!using_compressed_world_files) {
					for (int ii = 0; ii < ChunkValues.QUANTOSCHUNKDISK; ii++)
						SDManage.convertToNewFormat(ii);
					using_compressed_world_files = true;
				}
			} else {
				ManejaXP.init(0);
				coinsgui.setCoinsDirect(0);
				SpawnerMobsVolatil.carregaNovosLocais();
			}
		} else {// eh CLIENTE

			// A client requests base data from the host, and reads local basic data only if some
			// already exists.
			MultiPlayer.askBaseWorldDatas();

			if (SDManage.jahTemDados()) {

				SDManage.loadBasicDados(energia, inventario, pos_ini, gui1,
						spawn_dir, inventory, craft);
			}

		}

		// A new creative game starts at the level returned by ManejaXP.getPoints(12).
		if (!load) {
			if (CRIATIVO) {
				int level = ManejaXP.getPoints(12);
				ManejaXP.init(level);
			}

		}

		gui1.setCriativo(CRIATIVO);

		// Runs after XP is known on every path (loaded, new or client), so the energy level
		// matches ManejaXP.levelAtual.
		energia.setLevel(ManejaXP.levelAtual, ManejaXP.levelAtual, true);

		mySeed = seed;

		AllChunks.set();

		pointLoading();
		waitSound(600);

		// The shop and treasure data are built only when jahinicializou is false, and kept across
		// later sessions otherwise.
		if (!jahinicializou) {
			shop = new Shop();
			shop.init();

			treasureaux = new TreasureAux();
			treasureaux.init();
		}

		world = new World();
		Sombraworld = new World();
		Bolhasworld = new World();

		ChunksWorld = new World();
		farWorldAux = new World();
		farWaterWorldAux = new World();
		WaterWorldFront = new World();
		WaterWorldLado = new World();

		skyworld = new World();
		bgworld = new World();
		layer1world = new World();

		ovoworld = new World();
		bonusworld = new World();
		spinworld = new World();

		bussolaworld = new World();
		guiworld = new World();

		world.setFogging(World.FOGGING_DISABLED);
		skyworld.setFogging(World.FOGGING_DISABLED);
		bgworld.setFogging(World.FOGGING_DISABLED);
		layer1world.setFogging(World.FOGGING_DISABLED);
		bussolaworld.setFogging(World.FOGGING_DISABLED);

		ovoworld.setFogging(World.FOGGING_DISABLED);
		bonusworld.setFogging(World.FOGGING_DISABLED);
		spinworld.setFogging(World.FOGGING_DISABLED);

		guiworld = new World();

		setPhisycWorld();

		cam = new MCamera(0.0f, 0.0f, GameConfigs.ALTURA_CAM);

		world.setCameraTo(cam);
		cam.setFOV(1.25f);

		world.setAmbientLight(512, 512, 512);
		Sombraworld.setAmbientLight(512, 512, 512);
		ChunksWorld.setAmbientLight(512, 512, 512);
		farWorldAux.setAmbientLight(512, 512, 512);
		farWaterWorldAux.setAmbientLight(512, 512, 512);
		WaterWorldFront.setAmbientLight(512, 512, 512);
		WaterWorldLado.setAmbientLight(512, 512, 512);
		Bolhasworld.setAmbientLight(512, 512, 512);

		skyworld.setAmbientLight(512, 512, 512);
		bgworld.setAmbientLight(512, 512, 512);
		layer1world.setAmbientLight(512, 512, 512);

		ovoworld.setAmbientLight(512, 512, 512);
		bonusworld.setAmbientLight(512, 512, 512);
		spinworld.setAmbientLight(512, 512, 512);

		bussolaworld.setAmbientLight(512, 512, 512);
		guiworld.setAmbientLight(512, 512, 512);

		Partiworld = new World();
		Partiworld.setFogging(World.FOGGING_DISABLED);
		Partiworld.setAmbientLight(512, 512, 512);
		Partiworld2 = new World();
		Partiworld2.setFogging(World.FOGGING_DISABLED);
		Partiworld2.setAmbientLight(512, 512, 512);

		particulas_break = new ParticulasBreak(world);
		particulasFood = new ParticulasFood(Sombraworld);

		particulasItems = new ParticulasItems(world);
		particlesNew = ParticlesNew.getInstance();
		particlesNew.init(world);

		energia.setdestXini(2, 2, rheight, this.glFont2);

		inventario.setdestXini(energia.bA, energia.bB,
				energia.bC, energia.bD, energia.pixel,
				energia.Ytext, energia.longbarra, energia.destHbarrinha);

		waitSound(200);

		MLogger.println("H000000..");

		animplants = new AnimPlants();
		cv = new ManageChunks(inventario, mySeed, mm,
				animplants, ChunksWorld);
		ClassContainer.setManageChunks(cv);
		cv.set(mySeed, !load);

		testegrama = new TesteGrama();
		testegrama.init();

		farmlandaux = new FarmLandAux();
		farmlandaux.init();

		if (MultiPlayer.ehCliente()) {
			long esperando = System.currentTimeMillis();
			MLogger.println("waiting id...");

			if (!MultiPlayer.recebeuId) {
				// Blocks until the host has assigned this client an ID. It wakes every 100 ms to
				// check LostMiner.finished, so closing the app never hangs here. On shutdown it
				// leaves the loop and continues with whatever MYID holds.
				synchronized (MultiPlayer.ID_aux) {
					while (!MultiPlayer.recebeuId) {
						if (LostMiner.finished)
							break;
						try {
							MultiPlayer.ID_aux.wait(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
			MLogger.println("recebeu id em "
					+ (System.currentTimeMillis() - esperando));

			MultiPlayer.setMyID(MultiPlayer.MYID);

		} else {
			MultiPlayer.setMyID(0);// HOST ou SOLO
		}

	
		pointLoading();

		waitSound(600);

		// The camera is raised to the far height only while chunksVisiveis measures the far view,
		// then restored. Index 0 of the result is the far visible count, and indexes 1 and 2 are
		// the far block sizes in X and Y.
		cam.setAltura(ALTURA_CAM_FAR);
		int[] filhos_far_aux = ChunkValues.chunksVisiveis(cam, ALTURA_CAM_FAR,
				fb);
		cam.setAltura(GameConfigs.ALTURA_CAM);
		maxVisFar = filhos_far_aux[0];

		FarBlocsX = filhos_far_aux[1];
		FarBlocsY = filhos_far_aux[2];

		atmosphere = new Atmosphere();
		atmosphere.set(ChunkValues.maxBlocosTotal,
				ChunkValues.maxBlocosTotalY, filhos_far_aux[1],
				filhos_far_aux[2]);

		luminosityFar = new Luminosity(filhos_far_aux[1], filhos_far_aux[2]);
		luminosity = new Luminosity(ChunkValues.maxBlocosTotal,
				ChunkValues.maxBlocosTotalY);

		luminosityFar.set(Sombraworld);
		luminosityFar.grande.setVisibility(false);

		luminosity.set(Sombraworld);

		luminosity.reset(spawni, spawnj, atmosphere);

		
		// Worked numbers: with cv.maxVis 3 and NCHUNKS 20, j_praia1_aux is 12 and j_praia2_aux is
		// 80 - 12 = 68.
		j_praia1_aux = cv.maxVis * 4;
		j_praia2_aux = (ChunkValues.NCHUNKS * 4) - j_praia1_aux;

		// Same factor of 4 as above. For example, maxVis 3 and AIRCHUNKS 5 give 32.
		underground = (cv.maxVis + ChunkValues.AIRCHUNKS) * 4;

		water = new Water(cv.maxVis, (int) maxVisFar);
		water.addAll(world);

		bussola = SpriteAux.criaSprite(10.0f, 10.0f);

		SpriteAux.setTexture(bussola, "anim", 32, 32, 2, 6, false);


		bussola.translate(0, -10f, 200.0f);
		bussola.setSortOffset(100000.0f);
		bussola.build(false);
		bussola.setTransparency(10);
		bussolaworld.addObject(bussola);

		pointLoading();
		waitSound(1000);
		// A client loads local data only if SDManage already holds some. Otherwise load() runs as
		// if no save existed.
		boolean poderiacarregar = true;
		if(MultiPlayer.ehCliente()){
			poderiacarregar =SDManage.jahTemDados();
		}
		
		
		poolobjs = PoolObjs.getInstance();
		poolobjs.reset();

		PoolMobs.getInstance().preInit();
		load(load && poderiacarregar);

		// Host or solo loading a save: if at least one calendar day has passed since lastdate, the
		// daily flag is raised and spins refill to 10. New games and clients always count as a new
		// day.
		if (load && !MultiPlayer.ehCliente()) {

			Date date = new Date();
			long days = GameConfigs.daysBetween(lastdate, date);
			if (days != 0) {
				newgameday = true;
				lastdate = date;

				spinsPrizesDisponiveis = 10;

			}

			if (GameConfigs.ehtop) {
				GameConfigs.TEMPO_PARA_ATIVAR_TELEPORTES = 0;// ativa os
																// teleportes ja
																// de inicio
			}
		} else {
			startmilis = System.currentTimeMillis();
			startdate = new Date();
			lastdate = new Date();
			newgameday = true;

			if (GameConfigs.ehtop && (!MultiPlayer.ehMultiPlayer())) {
				GameConfigs.TEMPO_PARA_ATIVAR_TELEPORTES = 0;// ativa os
																// teleportes ja
																// de inicio
			}
			spinsPrizesDisponiveis = 10;

		}

		pointLoading();
		waitSound(600);

		// Needs the player's rigid body, so player must already be set by load().
		physicsaux = new IslandAround(cv.maxVis,
				player.getRigidBody());

		add_to_world(player);

		player.setEnergia(energia);
		anim_player = player.esse;
		craft.verificaReceita();

		fumacaeffect = FumacaEffect.getInstance();
		fumacaeffect.init(world);

		actsmoke = new ActSmoke(world);

		objetos = new Objs(cv.maxVis, world, world, WaterWorldFront,
				WaterWorldLado);

		// The player is placed before the objects are reset at the saved position.
		playerToPos(player.posJPCT);

		// When the second outfit page is hidden, pieces saved on page 2 are moved into the
		// inventory. A piece the inventory refuses (entrou[0] == 0) is dropped on the ground at
		// last_pos. Page 2 is cleared afterwards so the pieces are not handed out again on the
		// next load.
		if (load) {
            //TRATA AUTOMATICAMENTE ESSES ITENS NA PAG1
            if(!InventoryGui.exibeSegundaRoupa){
			int capacete_pag2 = this.craft.getCapacete_pag2();
			int torso_pag2 = this.craft.getTorso_pag2();
			int calca_pag2 = this.craft.getCalca_pag2();
			if (capacete_pag2 != 0 ||
					torso_pag2 != 0 ||
					calca_pag2 != 0
					) {
				
				int durab_capacete_pg2 = craft.getDurabCapacete_pag2();
				int durab_torso_pg2 = craft.getDurabTorso_pag2();
				int durab_calca_pg2 = craft.getDurabCalca_pag2();

				if (capacete_pag2 != 0) {
					int i_capac = this.last_pos[0];
					int j_capac = this.last_pos[1];
					int entrou[] = joga_invetario(capacete_pag2, 1, false,
							false, false, durab_capacete_pg2, i_capac,
							j_capac, 0, 0, null, null, false);
					if (entrou[0] == 0) {
						joga_item_no_chao(capacete_pag2, false, 1,
								durab_capacete_pg2, null, i_capac, j_capac,
								true, false);
					}
				}

				if (torso_pag2 != 0) {
					int i_torso = this.last_pos[0];
					int j_torso = this.last_pos[1];
					int entrou[] = joga_invetario(torso_pag2, 1, false, false,
							false, durab_torso_pg2, i_torso, j_torso, 0, 0,
							null, null, false);
					if (entrou[0] == 0) {
						joga_item_no_chao(torso_pag2, false, 1,
								durab_torso_pg2, null, i_torso, j_torso, true,
								false);
					}
				}

				if (calca_pag2 != 0) {
					int i_calca = this.last_pos[0];
					int j_calca = this.last_pos[1];
					int entrou[] = joga_invetario(calca_pag2, 1, false, false,
							false, durab_calca_pg2, i_calca, j_calca, 0, 0,
							null, null, false);
					if (entrou[0] == 0) {
						joga_item_no_chao(calca_pag2, false, 1,
								durab_calca_pg2, null, i_calca, j_calca, true,
								false);
					}
				}
				
				craft.reset_pag2();
				
			}
			
			// The armor page is always brought back to page 0 when the second page is hidden.
			if(this.craft.armorPag!=0){
				craft.changeArmorPage(0,inventario);
			}
            }

			// Worn armor is attached only after the page handling above, so the pieces read here
			// come from the final page.
			int cap = craft.getCapacete();
			if (cap != 0) {
				addArmorToPlayer(cap, Armors.CAPACETE);
			}
			int tronco = craft.getTorso();
			if (tronco != 0) {
				addArmorToPlayer(tronco, Armors.TRONCO);
			}
			int calca = craft.getCalca();
			if (calca != 0) {
				addArmorToPlayer(calca, Armors.CALCA);
			}

		} else {
			using_compressed_world_files = true;// novo save
		}

		// confere a chave com o nome decodificado
		if (!VersionValues.setToCN && key != null) {

			String realName = null;

			try {
				realName = new String(Base64.decode(name));

			} catch (Base64DecoderException e) {
				e.printStackTrace();
			}

			if (!key.equals(realName)) {
				cv.release();
			}

		}

		// The atmosphere must be calculated at the saved position before luminosity.reset, which
		// reads it.
		if (load) {
			// calcula lumin e eh preciso a posicao certa antes
			atmosphere.calc(last_pos[0], last_pos[1]);
			luminosity.reset(last_pos[0], last_pos[1], atmosphere);
			objetos.reset(last_pos[0], last_pos[1], true);

		}

		cv.setObjs(objetos);

		pointLoading();
		waitSound(200);

		foco = new Foco(Sombraworld);

		particulas1 = new Particulas();

		for (Object3D particula : particulas1.particulas) {
			Partiworld.addObject(particula);
			particula.setVisibility(false);
			SpriteAux.initObject(particula, false);
		}

		gotasangue = new GotaSangue();
		for (Object3D particula : gotasangue.particulas1) {
			world.addObject(particula);
			particula.compile(false, true);
			particula.build(true);
			particula.setVisibility(false);
		}

		for (Object3D particula : gotasangue.particulas2) {
			world.addObject(particula);
			particula.compile(false, true);
			particula.build(true);
			particula.setVisibility(false);
		}

		bodyexpl = new BodyExplosion();
		for (Object3D particula : bodyexpl.particulas) {
			world.addObject(particula);
			SpriteAux.initObject(particula, false);
		}

		numbers = new Numbers(world);
		plants = new PoolPlants(cv.maxVisX2, world);

		fires = new PoolFire(world);

		cv.setPlants(plants);

		ObjHitAux.inicializa(world);

		pointLoading();
		waitSound(600);

		foco.setValues(fb, cam, 0, 0);

		Sombraworld.setCameraTo(cam);
		ChunksWorld.setCameraTo(cam);
		farWorldAux.setCameraTo(cam);
		farWaterWorldAux.setCameraTo(cam);
		WaterWorldFront.setCameraTo(cam);
		WaterWorldLado.setCameraTo(cam);

		Bolhasworld.setCameraTo(cam);
		guiworld.setCameraTo(cam);

		// Only the orientation of cam is copied here; the compass world keeps its own camera
		// position.
		bussolaworld.getCamera().setOrientation(cam.getDirection(),
				cam.getUpVector());

		Partiworld.setCameraTo(cam);
		Partiworld2.setCameraTo(cam);

		if (GameConfigs.debugVIEWFROMFAR && !GameConfigs.debugadjustCamera) {
			cam.setAltura(GameConfigs.debugMultFactor * GameConfigs.ALTURA_CAM);
		}

		if (gui2 != null)
			gui2.setVars(inventory, inventario, craft);

		// The main world's ambient light drops from the 512 set above to 255.
		world.setAmbientLight(255, 255, 255);

		cam.setPosition(0, 0, cam.getAltura());

		daycycle.init(skyworld, bgworld, layer1world, fb, cam,
				ChunkValues.NIVELMAR * 10.0F, seed, ClassContainer.res);
		daycycle.enableEffects(GameConfigs.showWeatherEffects);

		// Built after every object has been added to its World.
		world.buildAllObjects();
		Sombraworld.buildAllObjects();

		ChunksWorld.buildAllObjects();

		WaterWorldFront.buildAllObjects();
		WaterWorldLado.buildAllObjects();

		Bolhasworld.buildAllObjects();
		skyworld.buildAllObjects();
		bgworld.buildAllObjects();
		layer1world.buildAllObjects();

		Partiworld.buildAllObjects();

		plants.resetPivots();
		
		BuildWater.nextCycle();

		// A player loaded with no hearts starts dead. Water placement and menu reset happen only
		// for a living player.
		if (energia.coracao_atual <= 0) {
			comecouDead = true;
		} else {
			menu_showing = false;
			qualP = 0;
			water.reset(last_pos[0], last_pos[1]);
			water.setAltura(last_pos[0], last_pos[1]);
			water.PutOnBeach(0);
		}

		if (load) {
			MLogger.println("loading dps...");
			loadDroppedItens();
		}

		pointLoading();
		waitSound(200);

		ClockInt.reset();
		cv.last_i = -1;
		cv.last_j = -1;

		// A client must have all world data from the host before the saved player state below is
		// applied. The same 100 ms polling and finished check as the ID wait are used here.
		if (MultiPlayer.ehCliente()) {
			if (!MultiPlayer.recebeualldatas) {
				synchronized (MultiPlayer.allDat_aux) {
					while (!MultiPlayer.recebeualldatas) {
						if (LostMiner.finished)
							break;
						try {
							MultiPlayer.allDat_aux.wait(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
			MLogger.println("DADOS DO MUNDO TUDO OK!!");
		}
		
		// The LOAD fields filled while loading are applied to the player here, then cleared so a
		// later session starts from defaults.
		player.setSono(LOADtemSono);
		player.montariacoracoes = LOADenergiamontaria;

		// With a wild mount, the mounted flag is always passed as false.
		if (LOADmontariaselvagem) {
			player.monta_animal(false, false, LOADmontariaselvagem,
					LOADmontariaqual, LOADidAcaomontaria, false);
		} else {
			player.monta_animal(LOADmontado, false, LOADmontariaselvagem,
					LOADmontariaqual, LOADidAcaomontaria, false);
		}

		player.tempoToSono = LOADtempoPSono;
		player.segsVivo = LOADsegsVivo;

		LOADtemSono = false;
		LOADtempoPSono = 0;
		LOADsegsVivo = 0;
		LOADmontado = false;
		LOADenergiamontaria = 0;
		LOADmontariaqual = 0;
		LOADmontariaselvagem = false;

		iniciou_jogo = true;
		// confere o nome do pacote do app
		String org = "com.example." + "devstudio.";
		String packagen = org + "lostminer";
		if (!VersionValues.setToCN) {
			if (!(ClassContainer.main.getPackageName()).equals(packagen)) {
				cv.release();
			}
		}

		pointLoading(true, false);
		waitSound(1000);

		// The arrow tutorial shows until achievement 98 has a nonzero count, and never in
		// creative.
		if (Achievements.jaFezOQuant(98) == 0)
			showtutflecha = true;

		if (CRIATIVO) {
			showtutflecha = false;
			player.tutorial_flecha = false;
		}

		if (gui3 != null)
			gui3.setTop(GameConfigs.ehtop, fb);
		adsesps.initOvo(fb, ovoworld, bonusworld);
		adsesps.initSpin(fb, spinworld, bonusworld);

		initMultiPlayerValues();

		pointLoading(true, false);
		waitSound(2000);

		pointLoading();

		hostingame.reset();
		screenchat.reset();

		// Both flags are true only for a fresh world.
		new_game = new_game_save = !load;

		pointLoading();

		if (MultiPlayer.ehCliente())
			setPosIniM = true;

		// For a fresh world, the spawn cell sets the start position: j goes to x and i goes to y,
		// each scaled by 10, with z at -10. For example, spawni 5 and spawnj 12 give (120, 50,
		// -10).
		if (!load) {//nao carregou um jogo... 
		setPosIni=true;
		cv.setSpawningPoint(spawni, spawnj);

		pos_ini.set(spawnj * 10.0F, spawni * 10.0F, -10.0F);

		player.setPosIni(pos_ini);

		 playerToPos( pos_ini);
		 
		exibetutorial = true;
		}

		// Once achievement 143 is done, the chopped-tree counter is reset to 0.
		if (Achievements.jaFezO(143)) {
			chopedTrees = 0;
		}

		pointLoading(true, true);

		// Creative always counts as a changed world, so scores can be submitted only for
		// non-creative worlds whose setting is unchanged.
		if (CRIATIVO)
			chagedWGT = true;
		canSubmitWR = !chagedWGT && !CRIATIVO;

		menus0.rate.iniciou_jogo();

		MLogger.println("CAN SBMIT SCORE?" + canSubmitWR);

		// Time since inicio, which is the whole load duration in milliseconds.
		long tempo = System.currentTimeMillis() - inicio;
		AdControlEspecial.initGame(!load, partidasvideoaux, tempo, CRIATIVO);

		// These flags are written last, so the frame loop sees loading as complete only after all
		// of the setup above.
		aux_waiting = false;
		dt_aux_waiting = 0;
		wait_for_chunks_ini = true;
		finishloading = true;

	}

	
	
}
