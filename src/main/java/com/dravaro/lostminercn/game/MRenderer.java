package com.dravaro.lostminercn.game;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.opengl.GLSurfaceView;
import com.dravaro.lostminercn.LostMiner;
import com.dravaro.lostminercn.MSurfaceView;
import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.VersionValues;
import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.chunk.Atmosphere;
import com.dravaro.lostminercn.chunk.BuildWater;
import com.dravaro.lostminercn.chunk.Foco;
import com.dravaro.lostminercn.chunk.Luminosity;
import com.dravaro.lostminercn.chunk.MatrixChunk;
import com.dravaro.lostminercn.chunk.MatrixChunkFuncs;
import com.dravaro.lostminercn.chunk.Objs;
import com.dravaro.lostminercn.chunk.ThreadToZoom;
import com.dravaro.lostminercn.globalvalues.Achievements;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.ChunkValues;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.LivrosAux;
import com.dravaro.lostminercn.globalvalues.LootAux;
import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.globalvalues.Precos;
import com.dravaro.lostminercn.globalvalues.QuestFalas;
import com.dravaro.lostminercn.globalvalues.Shop;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.globalvalues.TreasureAux;
import com.dravaro.lostminercn.itens.Armors;
import com.dravaro.lostminercn.itens.Bau;
import com.dravaro.lostminercn.itens.BauManager;
import com.dravaro.lostminercn.itens.Book;
import com.dravaro.lostminercn.itens.CraftTable;
import com.dravaro.lostminercn.itens.DroppedItem;
import com.dravaro.lostminercn.itens.EnvilManager;
import com.dravaro.lostminercn.itens.Forno;
import com.dravaro.lostminercn.itens.FornoManager;
import com.dravaro.lostminercn.itens.FornoRecipes;
import com.dravaro.lostminercn.itens.Inventory;
import com.dravaro.lostminercn.itens.ObjetoPaupavel;
import com.dravaro.lostminercn.itens.PoolFire;
import com.dravaro.lostminercn.itens.PoolObjs;
import com.dravaro.lostminercn.itens.PoolPlants;
import com.dravaro.lostminercn.itens.Recipes;
import com.dravaro.lostminercn.itens.ShopManager;
import com.dravaro.lostminercn.itens.StableManager;
import com.dravaro.lostminercn.menus.AchievementBlit1;
import com.dravaro.lostminercn.menus.BoxChat;
import com.dravaro.lostminercn.menus.CoinsGui;
import com.dravaro.lostminercn.menus.DialogAchsReached;
import com.dravaro.lostminercn.menus.Fishing;
import com.dravaro.lostminercn.menus.InventoryCriativoGui;
import com.dravaro.lostminercn.menus.InventoryGui;
import com.dravaro.lostminercn.menus.Livros;
import com.dravaro.lostminercn.menus.ManagerMenusOffGame;
import com.dravaro.lostminercn.menus.MenuLeaveBed;
import com.dravaro.lostminercn.menus.MenuZoomOut;
import com.dravaro.lostminercn.menus.MenusDead;
import com.dravaro.lostminercn.menus.MenusPause;
import com.dravaro.lostminercn.menus.Milking;
import com.dravaro.lostminercn.menus.MiniGameDomar;
import com.dravaro.lostminercn.menus.MiniMenuGui;
import com.dravaro.lostminercn.menus.QuestBlit;
import com.dravaro.lostminercn.menus.SpeakBlit;
import com.dravaro.lostminercn.menus.SpeakTradeBlit;
import com.dravaro.lostminercn.menus.SpecialItems;
import com.dravaro.lostminercn.menus.Terminal;
import com.dravaro.lostminercn.menus.UsualGui;
import com.dravaro.lostminercn.menus.ads.AdControl;
import com.dravaro.lostminercn.menus.ads.BannerAux;
import com.dravaro.lostminercn.menus.ads.adaux.AdControlEspecial;
import com.dravaro.lostminercn.menus.ads.adaux.BoxManager;
import com.dravaro.lostminercn.menus.ads.adaux.CriativoTimeAux;
import com.dravaro.lostminercn.menus.ads.adaux.DialogEsp;
import com.dravaro.lostminercn.menus.ads.adaux.ScreenOvo;
import com.dravaro.lostminercn.menus.ads.adaux.ScreenSpin;
import com.dravaro.lostminercn.menus.ads.adaux.ScreenStar;
import com.dravaro.lostminercn.menus.mykeyboard.MyKeyBoard;
import com.dravaro.lostminercn.menus.offgame.Dialog2;
import com.dravaro.lostminercn.menus.offgame.DialogsCentral;
import com.dravaro.lostminercn.menus.offgame.ScreenMultiChat;
import com.dravaro.lostminercn.menus.offgame.ScreenMultiClientDats;
import com.dravaro.lostminercn.menus.offgame.ScreenMultiHostDats;
import com.dravaro.lostminercn.menus.offgame.androidstuff.SplashScreen;
import com.dravaro.lostminercn.menus.tutorial.TutorialManager;
import com.dravaro.lostminercn.mobs.Mob;
import com.dravaro.lostminercn.mobs.MobVisList;
import com.dravaro.lostminercn.mobs.MobVisNode;
import com.dravaro.lostminercn.mobs.Spawner;
import com.dravaro.lostminercn.mobs.SpawnerMobsVolatil;
import com.dravaro.lostminercn.mobs.actions.ActionCreator;
import com.dravaro.lostminercn.mobs.actions.QuestBase;
import com.dravaro.lostminercn.mobs.actions.TraderInvent;
import com.dravaro.lostminercn.mobs.poolmobs.PoolMobs;
import com.dravaro.lostminercn.mobs.tiposmobs.BaseMob;
import com.dravaro.lostminercn.multiplayer.ChunkOwner;
import com.dravaro.lostminercn.multiplayer.MultiPlayer;
import com.dravaro.lostminercn.multiplayer.NearbyConnectionsAux;
import com.dravaro.lostminercn.multiplayer.game.ManageChunksMultiplayer;
import com.dravaro.lostminercn.objs.ActSmoke;
import com.dravaro.lostminercn.objs.Bird;
import com.dravaro.lostminercn.objs.BloodSplatter;
import com.dravaro.lostminercn.objs.BodyExplosion;
import com.dravaro.lostminercn.objs.DragonFlame;
import com.dravaro.lostminercn.objs.EspSlime;
import com.dravaro.lostminercn.objs.Explosion;
import com.dravaro.lostminercn.objs.Fluido;
import com.dravaro.lostminercn.objs.FumacaEffect;
import com.dravaro.lostminercn.objs.GotaSangue;
import com.dravaro.lostminercn.objs.MagePower;
import com.dravaro.lostminercn.objs.MageSpine;
import com.dravaro.lostminercn.objs.ObjHitAux;
import com.dravaro.lostminercn.objs.ParticlesNew;
import com.dravaro.lostminercn.objs.Particulas;
import com.dravaro.lostminercn.objs.ParticulasBreak;
import com.dravaro.lostminercn.objs.ParticulasFood;
import com.dravaro.lostminercn.objs.ParticulasItems;
import com.dravaro.lostminercn.objs.Water;
import com.dravaro.lostminercn.physics.IslandAround;
import com.dravaro.lostminercn.playservices.LeaderBoardsAux;
import com.dravaro.lostminercn.playservices.PlayServicesAux;
import com.dravaro.lostminercn.plus.Base64;
import com.dravaro.lostminercn.plus.Base64DecoderException;
import com.dravaro.lostminercn.plusToo.Processo;
import com.dravaro.lostminercn.utils.AnimPlants;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ClassePonte;
import com.dravaro.lostminercn.utils.ClockInt;
import com.dravaro.lostminercn.utils.DPtoSave;
import com.dravaro.lostminercn.utils.DayCycle;
import com.dravaro.lostminercn.utils.FarmLandAux;
import com.dravaro.lostminercn.utils.Locks;
import com.dravaro.lostminercn.utils.MLogger;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.dravaro.lostminercn.utils.ManejaModelos;
import com.dravaro.lostminercn.utils.MyLinkedList;
import com.dravaro.lostminercn.utils.Numbers;
import com.dravaro.lostminercn.utils.Object3DAux;
import com.dravaro.lostminercn.utils.SDManage;
import com.dravaro.lostminercn.utils.SpriteAux;
import com.dravaro.lostminercn.utils.TesteGrama;
import com.weldalia.DiscreteDynamicsWorld;
import com.weldalia.Physics;
import com.threed.jpct.Camera;
import com.threed.jpct.Config;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.GLSLShader;
import com.threed.jpct.Interact2D;
import com.threed.jpct.Logger;
import com.threed.jpct.NPOTTexture;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;
import com.threed.jpct.util.MemoryHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Random;
import java.util.Vector;
import java.util.concurrent.ConcurrentLinkedQueue;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

/**
 * GLSurfaceView calls the Renderer callbacks on its own rendering thread, not the UI thread.
 * Fields also written from the UI side are the ones marked volatile or held in concurrent queues.
 */
public class MRenderer implements GLSurfaceView.Renderer {
	public static boolean notPC = true;
	/**
	 * Static and volatile, so a write from any thread is seen by every instance on its next read.
	 */
	public static volatile boolean bloqueiaAfterAWhile;
	/**
	 * These codes (0, 1, 2) are static but not final. They are shared by every instance and are
	 * not compile-time constants, so they cannot be used as switch case labels.
	 */
	public static int NONE = 0;
	public static int RESTARTDATS = 1;
	public static int TELEPORTE = 2;
	/**
	 * These static fields persist across renderer instances for the life of the process, so values
	 * from a previous session are still present until they are reassigned.
	 */
	public static boolean estazoom = false;
	public static float lastZoomX = -1f;
	public static float lastZoomY = -1f;
	public boolean iniciouControles;	
    //TOUCH SCREEN
	private boolean jumpIsPressed;

	/**
	 * Blank final fields: every constructor path must assign each of them exactly once, or the
	 * class does not compile.
	 */
	private final float TEXTS_SEGS;
	private final float SEG_TO_FADE;

	/**
	 * If these lists are read by a shared index, every add and remove must touch all four so that
	 * one index still describes one entry. LinkedList.get(i) walks the list, so indexed reads cost
	 * linear time, and each Float or Integer is boxed.
	 */
    //ADICIONAR TEXTO
	private LinkedList<Float> tempos;
	private LinkedList<String> textos;
	private LinkedList<Integer> posV;
	private LinkedList<RGBColor> cor;

	/**
	 * This second group of parallel lists follows the same rule: all seven must grow and shrink
	 * together whenever they are read by a shared index.
	 */
	private LinkedList<Float> tempos2;
	private LinkedList<String> textos2;
	private LinkedList<Integer> posV2;
	private LinkedList<Integer> posH2;
	private LinkedList<RGBColor> cor2;
	private LinkedList<Integer> idTipo2;
	private LinkedList<Boolean> boxTipo2;

	private Rectangle r;
	private final float ITEM_SEGS;
	private final float SEG_TO_FADE_ITEM;
	private int lastNewCol_aux;
	private int lastNewLin_aux;
	private boolean ColLib;
	private boolean sleeping_cliente2;
	private boolean dormiu;
	public float tempo_um_clique_aux;
	public int countDraws_aux;
	private float TEMPO_UM_CLIQUE2;
	public boolean um_clique_aux;
	private boolean um_clique;
	private boolean clique_upB;
	private boolean clique_upB_aux;
	private int countDrawsupB_aux;
	private float tempo_um_clique_upBaux;
	public float frequencia_tiro;
	private int[] sendo_quedrado_aux;
	private float comendo_som_aux;
	public boolean forcacheck_teleportes;
	private boolean firstExec;

	//frame timing
	private final float NANOS_PER_MILIS;
	private final float MIN_FPS;
	private final float MAX_FRAME_DELTA_MILIS;
	private final boolean FRAME_RATE_SMOOTHING;
	private final int RECENT_TIME_DELTA_COUNT;
	private float[] mRecentTimeDelta;
	/**
	 * Kept as a long because nanosecond timestamps need more than the 24-bit mantissa of a float;
	 * storing one in a float would drop the low-order nanoseconds.
	 */
	// nanosec
	private long mPrevFrameWhenNsec;
	// -1 == uninitialized
	private int mRecentTimeDeltaNext;
	private int lasti;
	private int lastj;
	/**
	 * Because the element type is Integer, remove(int) removes by position while
	 * remove(Integer.valueOf(x)) removes by value. Passing a bare int picks the positional
	 * overload.
	 */
	public ArrayList<Integer> loaded;
	public AGLFont glFont;
	public AGLFont glFont2;
	public AGLFont glFont3;
	public AGLFont glFontG;
	public AGLFont glFontVs;
	//[2]
	public int[] last_pos;
	public int[] last_pos_opened;
	private final float fixed_dt_inv;
	private final float fixed_dt_inv_10;
	protected final float fixed_dt_msF;
	protected final float fixed_dt_ms_10F;
	private float segF;
	private boolean focou;
	public long ingameseconds;
	private float ingameseconds_aux;
	public int lastCombustivel;
	public int lastCapacidade;
	private int ponteiro;
	private float animFluid;
	private volatile boolean refreshTextures;
	private NPOTTexture imageBuffer1;
	private long tiquetograma;
	private boolean recriaopengl;
	public boolean opengln_ready;

	private float segaux = 0f;
	public long segundos_de_jogo = 0;

	/**
	 * These are copied from GameConfigs when the instance is created, so later changes to the
	 * GameConfigs values are not seen here.
	 */
	//BASICOS
	private float sizeSpriteItem = GameConfigs.sizeSpriteItem;
	private float sizeSpriteBloco = GameConfigs.sizeSpriteBloco;

	private BoxChat boxchat;
	public ScreenMultiChat screenchat;

	public long startmilis;
	public boolean chegouajogar = false;
	public boolean jahinicializou = false;
	public long last_dt_lutou =0;
	/**
	 * Both queues are static, so every renderer instance in the process shares them, and entries
	 * left behind survive into the next instance. ConcurrentLinkedQueue lets one thread offer
	 * while another polls without locking. Its size() walks the whole queue, so comparing a count
	 * against MAXINPUTFREEQUEUE costs linear time.
	 */
	private static final int MAXINPUTFREEQUEUE = 80;
	/**
	 * freequeue recycles InputAux objects that have already been processed, and queue holds
	 * pending input. Both are concurrent queues, so they can be filled from another thread while
	 * the GL thread drains them.
	 */
	private static Queue<InputAux> freequeue = new ConcurrentLinkedQueue<InputAux>();
	private static Queue<InputAux> queue = new ConcurrentLinkedQueue<InputAux>();
	public boolean fly_aux = false;
	/**
	 * Computed once when the instance is built, from the GameConfigs values at that moment, and
	 * truncated toward zero by the int cast. For example, 1.5 * 7 = 10.5 gives 10.
	 */
	public int ALTURA_CAM_FAR = (int) (GameConfigs.ZOOM_FACTOR*GameConfigs.ALTURA_CAM);
	public float maxVisFar=0;
	public float FarBlocsX=0;
	public float FarBlocsY=0;
	/**
	 * Created per instance along with the renderer, so a new renderer starts with a fresh cycle
	 * object.
	 */
    //classe que controla o ciclo do dia/noite
	public DayCycle daycycle = new DayCycle();
	public FrameBuffer fb = null;
	private World worldaux = null;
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
	/**
	 * One shared instance per renderer, so any method that writes into it overwrites what another
	 * method stored there.
	 */
	private SimpleVector pos_aux = new SimpleVector();
	public DiscreteDynamicsWorld  dynamicWorld = null;
	public FarmLandAux farmlandaux = null;
	public TesteGrama testegrama = null;
	private float delta = 0f;
	private TreasureAux treasureaux = null;
	public Shop shop = null;
	public ObjetoPlayer player = null;
	public boolean pause = false;
	public IslandAround physicsaux = null;

	private ActSmoke actsmoke;
	public AnimPlants animplants;
	public Atmosphere atmosphere;
	private BDraw backdraw_thread;
	private float bloqCount;
	private Object3D bussola;
	private int centro_tam;
	private int destHeight;
	private int destHeightb1;
	private int destHeightb2;
	private int destHeightdiv2;
	private int destWidth;
	private int destWidthb1;
	private int destWidthb2;
	private int destWidthdiv2;
	private int destX;
	private int destXb;
	private int destXb2;
	private int destY;
	private int destYb1;
	private int destYb2;
	private FumacaEffect fumacaeffect;
	private int j_praia1_aux;
	private int j_praia2_aux;
	private long lastPressed;
	public ManejaModelos loadResources;
	private int movementRadius;
	private int p_dir_ini;
	private ParticlesNew particlesNew;
	private Particulas particulas1;
	private ParticulasFood particulasFood;
	private ParticulasItems particulasItems;
	private ParticulasBreak particulas_break;
	private Physics physics;
	private PoolObjs poolobjs;
	private float seconds_aux2;
	private float seconds_aux2l;
	private float seconds_aux2lcpf;
	private float seconds_aux2tnt;
	private int sourceHeight;
	private int sourceHeightb;
	private int sourceWidth;
	private int sourceWidthb;
	private int textH;
	private int textW;
	private int trea_i;
	private int trea_j;
	private volatile boolean finishloading;
	
	private volatile boolean wait_for_chunks_ini;
	
	public boolean newgameday;
	public boolean multiplayer_init;
	//load
    /**
     * Space to save all on save game
     */
	private boolean LOADtemSono;
	private float LOADtempoPSono;
	private float LOADsegsVivo;
	private boolean LOADmontado;
	private int LOADenergiamontaria;
	private boolean LOADmontariaselvagem;
	private int LOADmontariaqual;
	private int LOADidAcaomontaria;
	private volatile boolean entrounovoplayer;
	public boolean acabou_de_carregar;
	
	private Texture blocos;
	private Texture itens;
	public RGBColor colort;
	private int rheight;
	public boolean iniciouBotoes;
	private Texture controls;
	private int transValue;
	private int transValue2;
	private int transValueDedo;
	private int centroX;
	private int centroY;
	private boolean stickini;
	private boolean unique_aux;
	private int touchX;
	private int touchY;
	private int angMaior;
	private int angMenor;
    // Limites dos setores do analogico, em graus
	private int A;
	private int B;
	private int C;
	private int D;
	private int E;
	private int F;
	private int G;
	private int H;

	private float click_tempo;
	private boolean click_aux;
	private float click_tempo2;
	private boolean click_aux2;
	private int lastHoriz;
	private int botTrans;
	private int dedoX;
	private int dedoY;
	/**
	 * These are final, so they keep their constructor-time value while tam1 and tambot are free to
	 * change.
	 */
	public final int tam1DEf;
	public final int tambotDEf;
	public int tam1;
	public int tambot;
	public boolean invertcont;
	private boolean picaretaAux;

	private float comendo_tempo;
	public boolean bot1_aux;
	private boolean was_bot1;
	// bot1 as the last frame's inputs left it, so a key pressed between frames is still a new press.
	private boolean last_bot1;
	private boolean restartcompenalidade;
	private boolean restartByDeath;
	private boolean deathAux;
	private boolean relive;
	
	private boolean waspause;
	private int spintest;
	public boolean exibespin;
	private boolean exibeovo;
	/**
	 * Vector synchronizes each call on its own, but iterating over it while another thread adds or
	 * removes elements still needs an outer lock on the vector.
	 */
	public Vector <Object3D> farobjs;  
	private boolean savingimage;
	private float dtphoto;
	private boolean imagesaved;
	private ThreadToZoom thzoom;
	private boolean iniciou_zoom;
	private float dtwait;
	private float alturaaux;
	/**
	 * Volatile, so a value written by another thread is seen on the next frame read. A
	 * read-then-add across threads, however, is not atomic.
	 */
	private volatile float toaddcam;
	private volatile float toaddcamx;
	private volatile float toaddcamy;
	
	public final int TNTaux;
	public final int msTNT;
	public Date startdate;
	public Date lastdate;
	private int lastLang;
	private String novideo1;
	private String novideo2;
	private int idUpgradeAtual;
	private boolean resumou;
	private boolean waspausedpreresume;
	public boolean clicouRate;
	public volatile boolean resume;
	public volatile boolean onback;
	private int[] res_aux;
	private int[] res_invent;
	private int[] chunks_aux1;
	public DPtoSave[] dpsToLoadAux;
	private int gasta_item;
	
	public int LARGURACHUNK;
	private final int SAVE_SAINDO;
	public final int SAVE_DURING_GAMEPLAY;
	public final int FOR_INGAME;
	public final int FOR_GUI;
	public final int FOR_ONHOME;
	public final int FOR_AD;
	private long seconds_since_lastsave;
	private long savesecondsaux;
	private int apagar1;
	private int lastSplattedI;
	private int lastSplattedJ;
	private long lastTibum;
	private long lastTibumMob;
	private long lastBook;
	
	public long waitingrewresp; 
	private float deathms;
	public int videoprize;
	private boolean videotreasure;
	private boolean videoteleporte;
	private boolean videoenvil;
	private boolean videodead;
	private boolean videodead_inter;
	private boolean videoovo1;
	private boolean videoovo_change;
	public boolean videospin;
	public boolean videospin2;
	public boolean videonewspin;
	private boolean videotime;
	private boolean videoupgrade;
	/**
	 * Each VIDEO code is a blank final assigned in the constructor. Code that compares against
	 * them relies on the values being distinct.
	 */
	public final int VIDEOPERCOIN;
	public final int VIDEOTREASURE;
	public final int VIDEOENVIL;
	public final int VIDEOQUEST;
	public final int VIDEODEAD;
	public final int VIDEOOVO;
	public final int VIDEOOVO2;
	public final int VIDEONONE;
	public final int VIDEOPERTIME;
	public final int VIDEOTELEPORTE;
	public final int VIDEOUPGRADE;
	public final int VIDEOSPIN;
	public final int VIDEOSPIN2;
	public final int VIDEONEWSPIN;
	public final int VIDEODEAD_NOVIDEO;
	
	private boolean completou_rew_video;
	public boolean recebeu_rew_resposta;
	private double lastdt; 
	private long last_smash;
	private int last_smash_i;
	private int last_smash_j;
	
	public boolean temWereWolf;
	
	public long lastSpawn;
	
	public int spawnedOgres;
	public int deadOgres;
	
	public int spawnedMinos;
	public int deadMinos;
	
	public int spawnedOgres2;
	public int deadOgres2;
	
	public int spawnedCyclopes;
	public int deadCyclopes;
	
	private final int quantosTrees;

    public long lastTickSummonCurupira;
    public boolean using_compressed_world_files;

    private int summoni,summonj;

    public int spinsPrizesDisponiveis;

    private CriativoTimeAux criatblit;
    public BoxManager boxaux;
    public SpecialItems specialitems;
    private boolean lockedcriativo;
    private boolean exibetutorial;
    private boolean setPosIni;
    private boolean setPosIniM;

    /**
     * A plain Object holds no state, so its only use is its identity, such as serving as a monitor
     * for synchronized blocks.
     */
    private Object backdraw_lock;

    private long lastcall;
    private float timestep_host;

    private int waiting_setasHoriz,waiting_setasVert;
    private boolean waiting_bot1,waiting_bot2;
    private int waiting_setaCentral;

    private boolean criaSurface;
    private int criaSurface_aux;
    private int surfacew,surfaceh;

    private int carrotsaux;

    private int TO_POS_TIPO;
    private int playerToPos;
    private int[] playerToPos_aux;
    private SimpleVector playerToPos_aux2;

    public final float tiles_wh = 10.0f;

    private boolean anima_praia = true;
    private int qualP = 0;

    private ManageInventario inventario = null;
    private ObjetoAnimadoPlayer anim_player = null;

    private boolean pinta_bg = true;
    private int underground = 0;

    public boolean menu_showing = false;
    public MenusDead menusdead = null;

    public ManagerMenusOffGame menus0 = null;
    private MenusPause menuspause = null;
    private MenuLeaveBed menussleep = null;

    public Objs objetos = null;
    public Foco foco = null;
	//invents
	//gui mesmo, botoes, etc., hud
    public UsualGui gui1 = null;
	//menu presionado de invent
    public InventoryGui gui2 = null;
    public InventoryCriativoGui gui3 = null;
	//menu livro
    private Livros guiLivro = null;
    private Texture guis = null;
    private Inventory inventory = null;
    private GotaSangue gotasangue = null;
    public BodyExplosion bodyexpl = null;
    private PoolPlants plants = null;
    public PoolFire fires = null;

    public boolean exibindoLivro = false;

    private float hurt_decay = 0.0f;
    private int hurt_aux = 0;

    private float lastClicked_x = -99;
    private float lastClicked_y = -99;

    /*
     * Exibindo inventário do baú ou do forno
     */
    public boolean exibindo_invent = false;
    public boolean exibindo_invent_criativo = false;
    private int msAux = 0;
    public boolean exibindo_forno = false;
    public boolean exibindo_bau = false;
    private boolean exibindo_envil = false;
    private boolean exibindo_shop = false;

    public boolean carregando = false;

    public long mySeed = 0;
    //CONTROLA OS MUNDOS PARALELOS
    private ManageChunks cv = null;
    private ManageMobs mm = null;

    private SimpleVector pos_ini = new SimpleVector(0, 0, 0);

    public ManageEnergia energia = null;
    private Water water = null;

    private SimpleVector centro_ij = new SimpleVector();

    public int fbH = 0;
    public int fbW = 0;

    public CraftTable craft = null;

    private Numbers numbers = null;

    public Terminal terminal = null;

    public MyLinkedList visible_dps = null;
    public MyLinkedList visible_explosion = null;
    public MyLinkedList visible_flames = null;
    public MyLinkedList visible_spines = null;
	//usados para ordem dos desenhos
    public MyLinkedList visible_powers1 = null;
    public MyLinkedList visible_birds = null;
    public MyLinkedList visible_ls = null;

    public boolean compressTextures = false;

    private Dialog2 dialog_unreg = null;
    private String m1 = null;
    private String m2 = null;
    private String m3 = null;

    public QuestBlit questblit = null;
    public boolean em_alguma_quest = false;
    public boolean exibindoMenuAvancadoQuest = false;
    private boolean completou_quest = false;

    public boolean exibindo_bussola = false;
    public int destBussolaI = 0;
    public int destBussolaJ = 0;
    private SimpleVector bussola_aux = new SimpleVector(0, 0, 0);
    private SimpleVector frente = new SimpleVector(1, 0, 0);

    public Mob mob_quest_aux = null;
    public Mob animal_mob_aux = null;
    public Mob animal_mob_carregando = null;

    private SpeakBlit speakblit = null;
    public boolean exibindoFala = false;

    public Mob talking = null;
    public Mob mobDaQuest = null;

    public MiniMenuGui minimenu = null;

    public MenuZoomOut menuzoom = null;

    public CoinsGui coinsgui = null;

    public ArrayList<ObjetoPaupavel> teleportes = new ArrayList<ObjetoPaupavel>();
    public ArrayList<ObjetoPaupavel> teleportesToActivate = new ArrayList<ObjetoPaupavel>();


    public ArrayList<ObjetoPaupavel> placas = new ArrayList<ObjetoPaupavel>();
    public ArrayList<ObjetoPaupavel> latex = new ArrayList<ObjetoPaupavel>();
    public ArrayList<ObjetoPaupavel> tnts = new ArrayList<ObjetoPaupavel>();
    public ArrayList<ObjetoPaupavel> campfire_food = new ArrayList<ObjetoPaupavel>();

    public ArrayList<ObjetoPaupavel> tnts_aux = new ArrayList<ObjetoPaupavel>();
    public ArrayList<Object3D> bloods = new ArrayList<Object3D>();

    public GLSLShader objsShader = null;
    public GLSLShader waterShader = null;
    public GLSLShader lumiShader = null;
    public GLSLShader myCapsuleShader = null;
    public GLSLShader mySkinShader = null;
    public GLSLShader blocsShader = null;
    public GLSLShader myBonusShader = null;
    public GLSLShader myColorShader = null;

    private boolean debug_fly = GameConfigs.debugFREEFLY;

    public boolean exibindo_achievement = false;

    private float procFluid = 0.0f;
    private float procFluid2 = 0.0f;

    private float procFluid3 = 0.0f;
    private float procFluid4 = 0.0f;

    public MyLinkedList fluid_to_touch = new MyLinkedList();
    public MyLinkedList fluid_to_touch_fast = new MyLinkedList();


    public float divaux = 0;

    private boolean temadspecial = false;
	//videos anuncios, premios, etc
    private DialogEsp adsesps = null;
    private boolean achs_completedd = false;
    private DialogAchsReached achs_completed = null;

    public int partidasvideoaux = 0;

    public String name = "TG9zdE1pbmVy";
    public String key = "raw";
    public String key2 = "MGI4Nzg3ZWE3YTI3MDQzMzJiMzFhODVjM2NiNjI4Mzg=";

    public boolean showtutflecha = true;

    public Luminosity luminosity = null;
    public Luminosity luminosityFar = null;

    public ScreenMultiHostDats hostingame = null;
    public ScreenMultiClientDats clientingame = null;

    private boolean bloqueoufalsario = false;

    private int x_a = 0;
    private int y_a = 64;
    private int x_b = 32;
    private int y_b = 64;
    private int x_c = 0;
    private int y_c = 0;

    private boolean firstSpin = false;

    private boolean canSubmitWR = true;

    public boolean chagedWGT = false;

    private boolean exittomenu = false;
    private boolean exittomenuaux = false;
    private boolean save_exit_aux = false;
    public boolean ingame = false;

    private boolean saindo_all = false;

    public boolean mostroubannerfinal = false;

    public String lastInGameTime = "0:00:00";

    private boolean wasPlayingMusic = false;

    public boolean pause2 = false;

    /**
     * These flags are volatile so that a write on one thread is seen by others without locking.
     * Volatile alone does not make a read-then-write sequence atomic.
     */
	/**
	 * These flags are volatile so that a save running on another thread and the render loop see
	 * each other's changes without locking.
	 */
    public volatile boolean saving = false;
	/**
	 * Volatile makes each write visible to other threads, but an increment or decrement of this
	 * counter is still a separate read and write, so two threads can interleave and lose an
	 * update.
	 */
    private volatile int quantossaving = 0;

    public volatile boolean saving_critic = false;
    public volatile boolean inside_saving_critic = false;

    private long lastsavemsg = 0;

    public int spawni = -1;
    public int spawnj = -1;

    public boolean new_game = false;
    private boolean new_game_save = false;

    private int loadp = -1;

    /**
     * The constructor only assigns starting state and configures jPCT globally. Static settings
     * made here take effect for the objects and shaders created later once the surface exists.
     */
    public MRenderer() {
        finishloading = false;

        wait_for_chunks_ini = true;

        dt_aux_waiting = 0.0f;
        aux_waiting = false;

        newgameday = false;

        multiplayer_init = false;

        dtloadaux = 0;
        loadinggame = false;
        LOADtemSono = false;
        LOADtempoPSono = 0;
        LOADsegsVivo = 0;
        LOADmontado = false;
        LOADenergiamontaria = 0;
        LOADmontariaselvagem = false;
        LOADmontariaqual = 0;
        LOADidAcaomontaria = 0;

        iniciou_jogo = false;

        entrounovoplayer = false;
        acabou_de_carregar = false;

        comecouDead = false;
        savedDead = false;

        TEXTS_SEGS = 1.6f;
        SEG_TO_FADE = 0.64000005f;

        tempos = new LinkedList<>();
        textos = new LinkedList<>();
        posV = new LinkedList<>();
        cor = new LinkedList<>();

        tempos2 = new LinkedList<>();
        textos2 = new LinkedList<>();
        posV2 = new LinkedList<>();
        posH2 = new LinkedList<>();
        cor2 = new LinkedList<>();
        idTipo2 = new LinkedList<>();
        boxTipo2 = new LinkedList<>();
        r = null;

        ITEM_SEGS = 0.8f;
        SEG_TO_FADE_ITEM = 0.64000005f;

        lastNewCol = -1;
        lastNewCol_aux = -1;
        lastNewLin_aux = -1;

        lasSeg1Col = -1;
        lasSeg2Col = -1;

        ColLib = true;

        sleeping_cliente2 = false;
        dormiu = false;

        finished = false;

        menusoffgame = true;

        tempo_um_clique_aux = 0;
        countDraws_aux = 0;

        TEMPO_UM_CLIQUE2 = GameConfigs.FPS_ANIMS * 4;
        um_clique_aux = false;
        item_esp = false;
        sleeping = false;
        sleeping_aux = 0;
        um_clique = false;
        clique_upB = false;
        clique_upB_aux = false;
        countDrawsupB_aux = 0;
        tempo_um_clique_upBaux = 0;

        ms = 0;
        last_tiro_ms = 0;
        atirou_projetil = false;

        frequencia_tiro = 0;

        sendo_quedrado_aux = new int[2];

        comendo_som_aux = 0;

        carregando_item = false;

        morreu = false;

        forcacheck_teleportes = false;

        tempo_blood = 0;

        firstExec = true;
        minuteaux = 0;
        fisgandopeixe = false;

        // This is 1,000,000 nanoseconds per millisecond, used to turn nanosecond time readings
        // into milliseconds.
        NANOS_PER_MILIS = 1000000f;
        MIN_FPS = 15;
        // With MIN_FPS 15 a single frame delta is capped at about 66 ms.
        MAX_FRAME_DELTA_MILIS = 1000 / MIN_FPS; // 1000 / minimum frame rate you want to support
        FRAME_RATE_SMOOTHING = true;
        RECENT_TIME_DELTA_COUNT = 10;

        // RECENT_TIME_DELTA_COUNT must be assigned before this line, since it sets the array
        // length of 10 used for smoothing recent frame deltas.
        mRecentTimeDelta = new float[RECENT_TIME_DELTA_COUNT];
        lasti = -1;
        lastj = -1;

        loaded = new ArrayList<>();

        glFont = null;
        glFont2 = null;
        glFont3 = null;
        glFontG = null;
        glFontVs = null;

        last_pos = new int[2];
        last_pos_opened = new int[2];

        fixed_dt_inv = 60;
        fixed_dt_inv_10 = 24;

        // This converts steps per second into milliseconds per step, rounded to one decimal. For
        // 60 it is Math.round(10000 / 60) = 167, and 167 / 10 gives 16.7 ms. For 24 it is
        // Math.round(416.67) = 417, which gives 41.7 ms. The divisor must stay a float, because
        // Math.round returns an int here and an int divisor would drop the decimal.
        fixed_dt_msF = (Math.round((1000f * 10F) / fixed_dt_inv) / 10.f);
        fixed_dt_ms_10F = (Math.round((1000f * 10F) / fixed_dt_inv_10) / 10.f);

        segF = 0;

        focou = false;

        ingameseconds = 0;
        ingameseconds_aux = 0;

        lastCombustivel = 0;
        lastCapacidade = 0;
        ponteiro = 0;

        animFluid = 0;

        milking = false;

        domando = false;
        domando_qual = 0;

        refreshTextures = false;

        keyboard = null;

        imageBuffer1 = null;

        tiquetograma = 0;

        iniciou = false;

        recriaopengl = true;

        opengln_ready = false;

        blocos = null;
        itens = null;

        colort = GameConfigs.RGB_MONEY;

        rheight = 0;

        iniciouBotoes = false;
        bot1 = false;
        bot2 = false;
        controls = null;

        transValue2 = 10;

        transValueDedo = 2;

        iniciouControles = false;
        jumpIsPressed = false;
        centroX = 0;
        centroY = 0;
        stickini = false;
        stickIsPressed = false;
        unique_aux = false;
        touchX = 0;
        touchY = 0;
        setasHoriz = 0;
        setasVert = 0;
        setaCentral = 0;
        angMaior = 58;
        angMenor = 32;
        // Angle boundaries of the directional stick sectors
        A = angMaior / 2;
        // With angMaior 58 and angMenor 32 the bounds come out as A=29, B=61, C=119, D=151, and E
        // to H mirror them as -151, -119, -61 and -29. A wide 58° sector is centred on each axis
        // and a narrow 32° sector sits between neighbours. Since 4 × (58 + 32) = 360, the sectors
        // cover the full circle, and the one from D round to E spans 180°. Changing either width
        // moves every bound.
        B = A + angMenor;
        C = B + angMaior;
        D = C + angMenor;
        E = -D;
        F = -C;
        G = -B;
        H = -A;

        click_tempo = 0;
        click_aux = false;
        click_tempo2 = 0;
        click_aux2 = false;

        lastHoriz = 0;

        botTrans = 5;

        dedoX = 0;
        dedoY = 0;

        tam1DEf = 64;
        tambotDEf = 32;

        // The working sizes start at the defaults of 64 and 32, and the DEf fields keep the
        // original values.
        tam1 = tam1DEf;
        tambot = tambotDEf;

        invertcont = false;

        picaretaOn = false;
        picaretaAux = true;

        comendo = false;
        bebendo = false;
        bebendo_aux = false;
        quebrando = false;

        comendo_tempo = GameConfigs.TEMPO_COMER;

        clicando_em_livro = 0;

        bot1_aux = false;
        was_bot1 = false;

        segurando_algo_especial = false;

        restartall = false;
        restartcompenalidade = false;
        restartByDeath = false;
        deathAux = false;
        relive = false;

        waspause = false;
        spintest = 0;
        exibespin = false;
        exibeovo = false;

        farobjs = new Vector<>();
        newIdLeite = 0;

        savingimage = false;
        dtphoto = 0;
        imagesaved = false;

        zoomed = false;
        thzoom = new ThreadToZoom();
        iniciou_zoom = false;

        dtwait = 0;

        alturaaux = 0;

        toaddcam = 0;
        toaddcamx = 0;
        toaddcamy = 0;

        calculou_luxFar = false;

        TNTaux = 16;
        msTNT = 250;

        dialog_pause = false;

        waiting_chunk = false;
        startdate = null;

        lastdate = null;

        lastLang = -1;

        novideo1 = null;
        novideo2 = null;

        idUpgradeAtual = 0;

        resumou = false;

        waspausedpreresume = false;

        clicouRate = false;

        resume = false;

        onback = false;

        res_aux = new int[3];
        res_invent = new int[2];

        chunks_aux1 = new int[4];

        dpsToLoadAux = null;

        gasta_item = 0;

        LARGURACHUNK = 4;

        // The two save modes are 1 and 2. 0 is not assigned here.
        SAVE_SAINDO = 1;
        SAVE_DURING_GAMEPLAY = 2;

        // The target codes are 0, 1, 3 and 4. 2 is not assigned among them.
        FOR_INGAME = 0;
        FOR_GUI = 1;
        FOR_ONHOME = 3;
        FOR_AD = 4;

        seconds_since_lastsave = 0;
        savesecondsaux = 0;
        apagar1 = 0;

        lastSplattedI = -1;
        lastSplattedJ = -1;

        lastTibum = 0;
        lastTibumMob = 0;

        lastBook = 0;

        assitiuvideocompensado2 = false;

        waitingrewresp = 0;

        deathms = 0;

        videoprize = 0;
        videotreasure = false;
        videoteleporte = false;
        videoenvil = false;
        videodead = false;
        videodead_inter = false;
        videoovo1 = false;
        videoovo_change = false;
        videospin = false;
        videospin2 = false;
        videonewspin = false;
        videotime = false;
        videoupgrade = false;

        // Each rewarded-video kind gets a distinct code from 0 to 14. Codes are compared by value,
        // so a new kind needs a number not already used here.
        VIDEOPERCOIN = 0;
        VIDEOTREASURE = 1;
        VIDEOENVIL = 2;
        VIDEOQUEST = 3;
        VIDEODEAD = 4;
        VIDEOOVO = 5;
        VIDEOOVO2 = 6;
        VIDEONONE = 7;
        VIDEOPERTIME = 8;
        VIDEOTELEPORTE = 9;
        VIDEOUPGRADE = 10;
        VIDEOSPIN = 11;
        VIDEOSPIN2 = 12;
        VIDEONEWSPIN = 13;
        VIDEODEAD_NOVIDEO = 14;

        completou_rew_video = false;

        recebeu_rew_resposta = false;

        lastdt = 0;

        last_smash = 0;
        last_smash_i = 0;
        last_smash_j = 0;

        temWereWolf = false;

        lastSpawn = 0;
        spawnedOgres = 0;
        deadOgres = 0;
        spawnedMinos = 0;
        deadMinos = 0;
        spawnedOgres2 = 0;
        deadOgres2 = 0;
        spawnedCyclopes = 0;
        deadCyclopes = 0;
        quantosTrees = 16;
        chopedTrees = 0;
        lastTickSummonCurupira = 0;

        using_compressed_world_files = false;

        spinsPrizesDisponiveis = 10;

        summonSlimeBoss = false;
        summoni = 0;
        summonj = 0;

        exibindohostdats = false;
        exibindochat = false;
        criatblit = null;
        boxaux = null;
        specialitems = null;
        lockedcriativo = false;

        exibetutorial = false;

        setPosIni = false;
        setPosIniM = false;

        // This is a fresh monitor object per renderer, so code that synchronizes on it only
        // excludes other users of this instance.
        backdraw_lock = new Object();

        lastcall = 0;

        // One 60 Hz step is 1000 / 60, or about 16.67 ms, kept unrounded, unlike fixed_dt_msF.
        timestep_host = 1000f / 60f;

        cn_pause_aux = false;

        waiting_setasHoriz = 0;
        waiting_setasVert = 0;

        waiting_bot1 = false;
        waiting_bot2 = false;

        waiting_setaCentral = 0;

        criaSurface = false;

        criaSurface_aux = 0;

        surfacew = 0;
        surfaceh = 0;

        carrotsaux = 0;

        clicourestart = false;

        TO_POS_TIPO = 0;

        playerToPos = 0;
        playerToPos_aux = new int[2];

        playerToPos_aux2 = null;

        exibindobutton_chat = false;

        // saiu is static, so every new renderer clears it. A value left by a previous instance
        // does not carry into the new one.
        saiu = false;

        // These jPCT Config fields are static. They apply to everything jPCT creates in the
        // process after this point, not only to this renderer. maxLights 0 and a single texture
        // layer match the replacement shaders set below.
        Config.glDebugLevel = 0;
        Config.skipDefaultShaders = true;
        Config.useVBO = true;
        Config.maxLights = 0;
        Config.maxTextureLayers = 1;
        Config.glUseIgnorantBlits = true;

        // This writes the shared GameConfigs value rather than a local copy, so it affects every
        // later reader. It has to run before the farPlane calculation below, which multiplies by
        // ZOOM_FACTOR.
        if (LostMiner.isLowRam)
            GameConfigs.ZOOM_FACTOR = 3f;

        int minZoom = GameConfigs.ALTURA_CAM;
        // This applies only when viewing from far for debugging. It doubles the visible polygon
        // budget and stretches the far plane to twice the zoomed camera distance. In normal play
        // minZoom keeps the ALTURA_CAM value and Config is left untouched.
        if (GameConfigs.debugVIEWFROMFAR) {
            minZoom = (int) (-1 * GameConfigs.ALTURA_CAM * GameConfigs.debugMultFactor);
            Config.maxPolysVisible *= 2;
            Config.farPlane = (int) (2 * minZoom * GameConfigs.ZOOM_FACTOR);
        }
        // These defaults only affect textures created after the calls, so they must come before
        // any texture loading.
        Texture.defaultToMipmapping(false);
        Texture.defaultTo4bpp(false);
        Texture.defaultToKeepPixels(false);

        // Replace jPCT's default shaders with the game's simple shader pair
        String shaders[] = new String[2];
        // getShader fills slot 0 with the vertex source and slot 1 with the fragment source. The
        // two assignments below depend on that order.
        ManejaModelos.getShader(shaders, "shaders/simple_vec.glsl", "shaders/simple_frag.glsl");
        String frag_shader_code = shaders[1];
        String vertex_shader_code = shaders[0];
        GLSLShader.addReplacement("defaultFragmentShader.src", frag_shader_code);
        GLSLShader.addReplacement("defaultFragmentShaderDepth.src", frag_shader_code);
        GLSLShader.addReplacement("defaultFragmentShaderFog.src", frag_shader_code);
        GLSLShader.addReplacement("defaultFragmentShaderFogLight0.src", frag_shader_code);
        GLSLShader.addReplacement("defaultFragmentShaderTex0.src", frag_shader_code);
        GLSLShader.addReplacement("defaultFragmentShaderTex0Amb.src", frag_shader_code);
        GLSLShader.addReplacement("defaultFragmentShaderTex0Light0.src", frag_shader_code);
        GLSLShader.addReplacement("defaultFragmentShaderTex1.src", frag_shader_code);

        GLSLShader.addReplacement("defaultVertextShader.src", vertex_shader_code);
        GLSLShader.addReplacement("defaultVertexShaderDepth.src", vertex_shader_code);
        GLSLShader.addReplacement("defaultVertexShaderFog.src", vertex_shader_code);
        GLSLShader.addReplacement("defaultVertexShaderFogLight0.src", vertex_shader_code);
        GLSLShader.addReplacement("defaultVertexShaderTex0.src", vertex_shader_code);
        GLSLShader.addReplacement("defaultVertexShaderTex0Amb.src", vertex_shader_code);
        GLSLShader.addReplacement("defaultVertexShaderTex0Light0.src", vertex_shader_code);
        GLSLShader.addReplacement("defaultVertexShaderTex1.src", vertex_shader_code);

        Config.skipDefaultShaders = true;

    }

    // Verifica se o toque esta dentro da area do stick
    private boolean ehStick(float x, float y){
	        if ( x >= (centroX-destWidthdiv2) && x <= (centroX+destWidthdiv2) &&
	                y >= (centroY-destHeightdiv2)   && y <= (centroY+destHeightdiv2) ){
	            return true;
	        }
        return false;
    }
    
    /**
     * Returns 2 or 1 only in the strip at or below destYb1, otherwise -1. At x == destXb both
     * ranges match and the later check wins, giving 1.
     */
    private int ehBotao(float x, float y){
    	int retorno = -1;

        //SOCO
		if ( y >= destYb1 ) {
			//PICARETA
			if (x >= destXb && x <= fbW) {
				retorno = 2;
			}
			if (x >= destXb2 && x <= destXb) {
				retorno = 1;
			}
		}
    	return retorno;
    }

    /**
     * The angle comes from acos(touchX / tamanho), which is 0..180. It is negated when touchY > 0
     * (the touch is below the centre), giving -180..180. A touch straight above the centre (touchX
     * = 0, touchY < 0) gives 90. A distance below centro_tam is the dead zone and selects the
     * central action instead of a direction.
     */
    private void calcAnalogDirections(double tamanho, boolean apertou){
		if (tamanho >= centro_tam) {
			foco.makeInvisible();
			setaCentral = 0;
			double raiz = ((double) touchX) / tamanho;
			int angulo = (int) Math.toDegrees(Math.acos(raiz));
			if (touchY > 0)
				angulo *= -1;
			if (angulo >= H && angulo <= A) {
				setasHoriz = 1;
				setasVert = 0;
			}
			if (angulo > A && angulo < B) {
				setasHoriz = 1;
				setasVert = 1;
			}
			if (angulo >= B && angulo <= C) {
				setasHoriz = 0;
				setasVert = 1;
			}
			if (angulo > C && angulo < D) {
				setasHoriz = -1;
				setasVert = 1;
			}
			// Pure left uses OR because that sector wraps across +180/-180.
			if (angulo >= D || angulo <= E) {
				setasHoriz = -1;
				setasVert = 0;
			}
			if (angulo > E && angulo < F) {
				setasHoriz = -1;
				setasVert = -1;
			}
			if (angulo >= F && angulo <= G) {
				setasHoriz = 0;
				setasVert = -1;
			}
			if (angulo > G && angulo < H) {
				setasHoriz = 1;
				setasVert = -1;
			}

			if (setasHoriz != 0 && setasVert == 0 && player.no_chao && apertou) {
				// Double tap to run. click_tempo holds the previous press time in nanoseconds and
				// is turned into milliseconds here. A second press in the same horizontal
				// direction within 150 ms, or within 250 ms when the earlier gap was at most 150
				// ms, starts running.
				if (click_aux && lastHoriz == setasHoriz) {
					click_tempo = (System.nanoTime() - click_tempo) / 1000000f;
					if (click_tempo <= 150f || (click_tempo <= 250f && (click_tempo2 > 0f && click_tempo2 <= 150f))) { //ms
						if (player != null) {
							player.setRun(true);
						}
					}
				}
				if (setasHoriz != 0 && !click_aux2) {
					click_aux2 = true;
					click_tempo2 = System.nanoTime();
				}
			}

			if (setasVert == -1 && !player.no_chao && apertou) {
				jumpIsPressed = true;
				unique_aux = false;
			}
			click_aux = false;
		} else {
			//CONTROLA O CENTRAL
			setasHoriz = 0;
			setasVert = 0;
			if (apertou) {
				setaCentral = 1;
				picaretaAux = true;
			}
		}
	}
   
  //MELHORAR ESTAAAAAAAAA
    private boolean check_disp(int linha, int coluna){

    	int qtd = posV2.size();
    	float tSpace = 0.8f;
    	float alturaFont = ((r = glFont.getStringBounds("+", r)).height);
    	float tamFont = (alturaFont*tSpace);
    	float pos_y = fb.getHeight()/2 - r.height + linha*tamFont;

    	for(int i = 0; i < qtd; i ++){
    		int posV2F = posV2.get(i);
    		int posH2F = posH2.get(i);
    		boolean ehColuna = false;
    		//NEGATIVOS ESQUERDA, POSITIVOS DIREITA E 0 O CENTRO
			if ( (posH2F== 0 && coluna==0) || (posH2F < 0 && coluna < 0)
					|| (posH2F > 0 && coluna > 0)) ehColuna = true;
    		
    		if ( ehColuna ){
    			boolean sobrepoe = !( (int)(posV2F+tamFont) < pos_y || (int)(pos_y+tamFont) < posV2F );
    			if ( sobrepoe ){
    				return false;
    			}
    		}
    				
    	}
    	return true;
    }
    
	//ADD COMIDA NO CAMP FIRE
	private void addCampFireFood(int i_c, int j_c) {
		// A fire cell that already holds food has its values_aux reset to 8 instead of receiving a
		// second entry.
		boolean remove_aux = true;
		ObjetoPaupavel objP = null;
		MLogger.println("add uma comida!!!!");
		int qntItensCFire = campfire_food.size();

		for (int i = 0; i < qntItensCFire; i++) {
			objP = campfire_food.get(i);
			if ( objP.i == i_c && objP.j == j_c ){
				objP.values_aux = 8;
				remove_aux = false;
			}
		}
		if (remove_aux) {
			addObjetoPaupavel(531, i_c, j_c, null, 8, null, true);
		}
	}
    
    //ADD NO WORLD!!
    private void add_to_world( ObjetoBase objBase ){
    	if ( objBase != null ){
    		addToWorld( objBase.getObj(), world );
        	if ( objBase.equals(player) ){
        		dynamicWorld.addRigidBody( objBase.getRigidBody() );
        	} else {
        		if ( objBase.getRigidBody() != null ){
        			dynamicWorld.addRigidBody( objBase.getRigidBody() );
        		}
        	} 
    	} 
    }

    // Cria a thread de fundo na primeira vez e a acorda
    private void avisaBackThread(){
    	// Creating the thread inside the lock guarantees only one BDraw is ever started. notifyAll
    	// then wakes whatever waits on backdraw_lock.
    	synchronized ( backdraw_lock ){
    		if ( backdraw_thread == null ){
    			(backdraw_thread = new BDraw()).start();
    		}
    		backdraw_lock.notifyAll();
    	}
    }

    private void addPlaca(final int i, final int j){
		DialogsCentral.setVas( DialogsCentral.PLACATEXT, i, j );
		DialogsCentral.showDialog( DialogsCentral.PLACATEXT );
	}

    private void addRubber( int i, int j ){
    	MLogger.println("add um rubber!!!!");
    	// Random value from 20 to 79 inclusive.
    	addObjetoPaupavel( 350,
				i, j, null, (int)((float)Math.random()*60f)+20 , null, true );
    }
	private void addTeleporte(final int i, final int j){
		DialogsCentral.setVas( DialogsCentral.TELEPORTNEW, i, j );
		DialogsCentral.showDialog( DialogsCentral.TELEPORTNEW);
	}

    //ADICIONA AO MUNDO 3D
    private void addToWorld(Object3D add, World mundo){
        mundo.addObject(add);
    }    
  //CLIQUE DO PORTA
 	private void clique_porta( int on_i, int x_inicial, int y_inicial){
 		// The true variant is checked first and the false variant only if it does not match. An id
 		// that is neither leaves the block unchanged. The sound plays before the block is replaced
 		// by its toggled form.
 		if( OtherTipos.ehPorta1( on_i, true) ){
 			if ( OtherTipos.ehPortaFechada(on_i, true) ) {
 				ManejaEfeitos.getInstance().door(true,-1,-1);
 				cv.refactObj(x_inicial, y_inicial,
						OtherTipos.getPortaDir(OtherTipos.getPortaOriginal(on_i),true));
			} else {
				ManejaEfeitos.getInstance().door(false,-1,-1);
				cv.refactObj(x_inicial, y_inicial,
						OtherTipos.getPortaDir(OtherTipos.getPortaOriginal(on_i),false));
			}
 		}else{
 			if( OtherTipos.ehPorta1( on_i, false) ){
 				if ( OtherTipos.ehPortaFechada( on_i, false) ) {
 					ManejaEfeitos.getInstance().door(true,-1,-1);
 					cv.refactObj(x_inicial, y_inicial,
							OtherTipos.getPortaEsq(OtherTipos.getPortaOriginal(on_i),true));
				} else {
					ManejaEfeitos.getInstance().door(false,-1,-1);
					cv.refactObj(x_inicial, y_inicial,
							OtherTipos.getPortaEsq(OtherTipos.getPortaOriginal(on_i),false));
				}
 			}
 		}  			
 	}
 	
 	/**
 	 * Returns true only when the price was paid. Coins are removed before the item is given. With
 	 * tipo 0 nothing is delivered. If the inventory reports 0 in result2[0], the count in
 	 * result2[1] is dropped on the ground at last_pos. The coin offer is shown on failure only
 	 * when upgrades is false.
 	 */
 	private boolean comprouAlgo(int preco, int tipo, boolean eh_box, int quantidade
 			, int durability, Book book, boolean upgrades){
 		boolean result = false;

		if ( coinsgui.hasEnough( preco ) ){
			result = true;
			ManejaEfeitos.getInstance().buy( true );
			coinsgui.removeCoins( preco );

			MRenderer.this.addToPrint2("-", 125, false, preco );

			if ( tipo != 0 ){
				int result2[] = joga_invetario(tipo,quantidade,eh_box, false, false
						, durability,last_pos[0],last_pos[1],0,0, null,book,false);
				if ( result2[0] == 0 ){
					joga_item_no_chao( tipo, eh_box, result2[1], durability, book
							,last_pos[0], last_pos[1], true, false);
				}
			}
		}else{
			ManejaEfeitos.getInstance().buy(false);
			addToPrint(Textos.getString( R.string.ui53),GameConfigs.RGB_MONEY);
			if ( !upgrades ){
				showSpin( ScreenSpin.SPIN_FOR_COINS );
			}
		}
		return result;
 	}
 	/**
 	 * Same timing, upward drift and fade as blitTexts, applied to the seven parallel lists of
 	 * item/block pickup notices. Each notice draws its icon and then its text.
 	 */
 	private void blitCatch(FrameBuffer frameBuffer, float timeDifference){
        int alturaFont2 = (r = glFont2.getStringBounds("+", r)).height;
        int alturaBloco = (int)((r = glFont.getStringBounds("+", r)).height*0.6f);
        // The frame is 16/9 of the block icon height. The block is inset by 2/16 of the frame
        // horizontally and 5/16 vertically. For example, alturaBloco 18 gives moldura 32, deslH 4
        // and deslV 10.
        int larguraMoldura = (int)((alturaBloco*16f)/9f);
        int pos_texto = (fbW - r.width)/2 - r.height/2 - r.height/4 + alturaFont2 - r.width/2;
        float moldura = larguraMoldura;
        float deslV = (5f*moldura)/16f;
        float deslH = (2f*moldura)/16f;

        //tempos -1 finalizado!
        int desnecess = 0;

        for (int i = 0; i < textos2.size(); i ++){
            float float_tempo = tempos2.get(i);
            int tipo = idTipo2.get(i);
            boolean box = boxTipo2.get(i);

            int vert = 0;
            int vertH = r.height;
            boolean escada = false;

            if ( box ){
            	vert = (r.height - larguraMoldura)/2;
            	escada = BlocosTipos.ehEscada( tipo ) != 0;
            	vertH = alturaBloco;
            }

            String str = textos2.get(i);
            
            if ( float_tempo > 0.64000005f ) {
            	
            	float_tempo -= timeDifference;
            	int pos_y = posV2.get(i);
            	int pos_h = posH2.get(i);
                pos_y -= Math.ceil(GameConfigs.getCorrecterTam( 1 )*8f
                        * (timeDifference/0.8f));

                int coluna = 0;
                int linha = 0;

                if ( !box ){
					coluna = OtherTipos.getColuna( tipo );
					linha = OtherTipos.getLinha( tipo );
				} else {
					coluna = BlocosTipos.getColuna( tipo, 1);
					linha = BlocosTipos.getLinha( tipo, 1);
				}

                if ( !box ){

    		    	 frameBuffer.blit(itens, coluna*sizeSpriteItem, linha*sizeSpriteItem,
                             pos_h + this.fbW/2 - r.width + alturaFont2
								     , pos_y + vert, sizeSpriteItem, sizeSpriteItem,
                     vertH, vertH, 10, false);
    		     } else {

    		    	 int x = this.fbW/2 - r.width + alturaFont2;
    		    	 frameBuffer.blit(blocos, coluna*sizeSpriteBloco, linha*sizeSpriteBloco,
                             x + pos_h + deslH
							, (pos_y + vert) + deslV
							, sizeSpriteBloco, sizeSpriteBloco
                     		, vertH, vertH, 10, false);
    		    	 // Ladders use the frame sprite one 16-pixel row lower in the guis texture.
    		    	 if ( !escada )
    		    		 frameBuffer.blit(guis, 128, 0, x + pos_h
									, pos_y + vert,16,16, moldura
    		    				, moldura , 10, false);
    		    	 else
    		    		 frameBuffer.blit(guis, 128, 16, x + pos_h
									 , pos_y + vert,16,16
									 , moldura
    		    			, moldura, 10, false);
    		     }
                
                glFont2.blitString(frameBuffer, str,
                    pos_texto + pos_h
					, pos_y + alturaFont2, 10,cor2.get(i));
                tempos2.set( i, float_tempo );
                posV2.set( i,pos_y );
            }
            else if ( float_tempo > 0 ) {
            	float_tempo -= timeDifference;
            	int pos_y = posV2.get(i);
            	int pos_h = posH2.get(i);
                pos_y -= Math.ceil(GameConfigs.getCorrecterTam( 1 )*8f
                        * (timeDifference/0.8f));
                tempos2.set( i, float_tempo );
                posV2.set( i,pos_y );

                int coluna = 0;
                int linha = 0;

                if ( !box ){
					coluna = OtherTipos.getColuna( tipo );
					linha = OtherTipos.getLinha( tipo );
				} else {
					coluna = BlocosTipos.getColuna( tipo, 1);
					linha = BlocosTipos.getLinha( tipo, 1);
				}

                if ( !box ){
    		    	 frameBuffer.blit(itens, coluna*sizeSpriteItem, linha*sizeSpriteItem,
                             pos_h + this.fbW/2 - r.width + alturaFont2
							 , pos_y + vert, sizeSpriteItem, sizeSpriteItem, vertH, vertH
                     , (int)((float_tempo*10f)/0.64000005f), false);
    		     } else {

    		    	 int x = this.fbW/2 - r.width + alturaFont2;
    		    	 frameBuffer.blit(blocos, coluna*sizeSpriteBloco, linha*sizeSpriteBloco,
                             x + pos_h + deslH
							, (pos_y + vert) + deslV
    		    			, sizeSpriteBloco, sizeSpriteBloco
                     		, vertH, vertH, (int)((float_tempo*10f)/0.64000005f), false);

    		    	 if ( !escada )
    		    		 frameBuffer.blit(guis, 128, 0, x + pos_h
									, pos_y + vert, 16, 16
    		    				, moldura
    		    				, moldura
    		    				, (int)((float_tempo*10f)/0.64000005f), false);
    		    	 else
    		    		 frameBuffer.blit(guis, 128, 16, x + pos_h
									 , pos_y + vert, 16, 16
    		    			, moldura
    		    			, moldura
    		    			, (int)((float_tempo*10f)/0.64000005f), false);
    		     }

                
                glFont2.blitString(frameBuffer, str,
                    pos_texto + pos_h
							, pos_y + alturaFont2
							, (int)((float_tempo*10f)/0.64000005f), cor2.get(i) );
            } else {
            	desnecess++;
            }
        }

        // .0f anim acabou!
        if ( desnecess > 0 ){
            // The removal also restarts after each hit, keeping the seven lists aligned.
            int size_ = tempos2.size();

            for (int i = 0; i < size_; i ++){
                if ( desnecess > 0 && tempos2.get(i) <= 0f ){
                    tempos2.remove(i);
                    textos2.remove(i);
                    posV2.remove(i);
                    posH2.remove(i);
                    cor2.remove(i);
                    idTipo2.remove(i);
                    boxTipo2.remove(i);
                    size_ = tempos2.size();
                    desnecess--;
                    i=-1;
                }
            }
        }
    }
    
    /**
     * Draws the floating messages. While tempo is above 0.64 a message is drawn at full alpha
     * (10). Below that it fades linearly, e.g. tempo 0.32 gives alpha 5. Each frame it moves up by
     * ceil(getCorrecterTam(1) * 8 * timeDifference / 0.8) pixels.
     */
    private void blitTexts(FrameBuffer frameBuffer, float timeDifference){
        //tempos -1 finalizado!
        int desnecess = 0;

        for (int i = 0; i < textos.size(); i ++){
            float float_tempo = tempos.get(i);

            if ( i > 0 ){
	            // A message that starts within half a line of the one before it is pushed down one
	            // full line, so new messages do not overlap.
	            if ( ( posV.get(i) - posV.get(i-1)) <= rheight/2 ){
	            	posV.set( i, posV.get(i)+rheight );
	            }
            }
            if ( float_tempo > 0.64000005f ) {

            	String str = textos.get(i);
                float_tempo -= timeDifference;
            	int pos_y = posV.get(i);
                pos_y -= Math.ceil(GameConfigs.getCorrecterTam( 1 )*8f
                        * (timeDifference/0.8f));

                r = glFont.getStringBounds(str, r);
                glFont.blitString(frameBuffer, str, (frameBuffer.getWidth()- r.width)/2, pos_y, 10,cor.get(i));
                tempos.set( i, float_tempo );
                posV.set( i,pos_y );

            }else if ( float_tempo > 0 ) {
            	float_tempo -= timeDifference;
            	String str = textos.get(i);
            	int pos_y = posV.get(i);
                pos_y -= Math.ceil(GameConfigs.getCorrecterTam( 1 )*8f
                        * (timeDifference/0.8f));
                tempos.set( i, float_tempo );
                posV.set( i, pos_y );
                r = glFont.getStringBounds(str, r);
                glFont.blitString(frameBuffer, str,
                    (frameBuffer.getWidth()- r.width)/2,
                        pos_y,(int)((float_tempo*10f)/0.64000005f),cor.get(i));

            } else {
            	desnecess++;
            }
        }

        // .0f anim acabou!
        if ( desnecess > 0 ){
            // All four lists are parallel and must shrink together. The scan restarts from 0 after
            // every removal because later entries shift down by one. desnecess caps the removals
            // at the number of expired entries counted above.
            int size_ = tempos.size();

            for (int i = 0; i < size_; i ++){
                if ( desnecess > 0 & tempos.get(i) <= 0f ){
                    tempos.remove(i);
                    textos.remove(i);
                    posV.remove(i);
                    cor.remove(i);

                    size_ = tempos.size();
                    desnecess--;
                    i=-1;
                }
            }
        }
    }

    /**
     * Returns the averaged frame time in milliseconds. The first call only records the start time
     * and returns 0, so the caller gets no movement on that frame. Any single delta is clipped to
     * 66.67 ms before averaging. For example, a 200 ms stall counts as 66.67 ms.
     */
    private float calculateNextFrame(){
		if (mPrevFrameWhenNsec == 0) {
			mPrevFrameWhenNsec = System.nanoTime();
			mRecentTimeDeltaNext = -1;
			return 0f;
		}

		long now = System.nanoTime();

		final float ms = (now - mPrevFrameWhenNsec) / 1000000.0f;
		final float max = 66.666664f; // 15 fps minimum
		final float msClipped = (ms > max ? max : ms);

		// smooth out the framerate by averaging with previous values
		if (mRecentTimeDeltaNext < 0) {
			// On the first measured frame every slot is filled with the same value, so the average
			// starts at the real frame time instead of being pulled toward zero by empty slots.
			// mRecentTimeDelta must hold at least 10 entries.
			for (int i = 0; i < 10; i++) {
				mRecentTimeDelta[i] = msClipped;
			}
			mRecentTimeDeltaNext = 0;
		}
			// Ring buffer of the last 10 clipped deltas; the index wraps 9 -> 0.
			mRecentTimeDelta[mRecentTimeDeltaNext] = msClipped;
			mRecentTimeDeltaNext = (mRecentTimeDeltaNext + 1) % 10;

		float msAveraged = 0.0f;
		for (int i = 0; i < 10; i++)
			msAveraged += mRecentTimeDelta[i];
		msAveraged /= 10.0f;
		mPrevFrameWhenNsec = now;
		return msAveraged;
	}

	private boolean canSummonCurupira(boolean porchuva){
		// Summoning needs strictly more than 12 ticks since the last one when porchuva is set (2
		// otherwise), and no visible mob of type 85.
		int intervalo = porchuva ? 12 : 2;
		return daycycle.tiques - lastTickSummonCurupira > intervalo && mm.getQuantMobVis(85) == 0;
	}

	private void PacoteChangeCheck(){

	}
	
	private void conectou( final String nome ){
		ClassePonte.showtoast(nome+" has joined");
	}

	/**
	 * Static, so the flag applies to every instance and stays set after a renderer is replaced,
	 * until something clears it.
	 */
    /**
     * Static, so it is shared by every renderer instance.
     */
	public  static boolean CRIATIVO = false;

	public boolean sleeping=false;

	public boolean bot1=false;
	public boolean bot2=false;

	private boolean stickIsPressed = false;
	public int setasHoriz=0;
	public int setasVert=0;
	private int setaCentral=0;

	public boolean dialog_pause = false;

	public boolean assitiuvideocompensado2 = false;
	public boolean exibindohostdats=false;
	public boolean exibindochat=false;

	// Dispatches a press, move or release (pointer: second finger at x1,y1) to the tutorial,
	// the menus and dialogs, the in-game GUIs, the movement stick and the action buttons.
	private int entradaXY(boolean apertou,boolean moveu,float x0,float y0,float x1,float y1,boolean pointer){
		// While the off-game menus wait on watingPS, every event is dropped. Nothing is dispatched
		// and no button or stick state is cleared.
		if(menus0!=null && menus0.watingPS){
			return -1;
		}

		// Dispatch runs only when neither reward flag is set. Otherwise the event is just logged
		// at the bottom and -1 is returned.
		if(!assitiuvideocompensado2 && !AdControl.madousalvar_passo1()){
			// While a chunk is awaited in game and unpaused, only the stick and the two buttons
			// react. A release clears every arrow and button. Outside the game the flag is dropped
			// and normal dispatch goes on. In game but paused, the flag stays and normal dispatch
			// goes on.
			if(waiting_chunk){
				if(ingame) {
					if (!pause){
						// With pointer set, the second finger's x1,y1 replaces the first finger's
						// point for the rest of this branch.
						if(pointer){
							x0=x1;
							y0=y1;
						}
						if (moveu || apertou) {
							int m = qual_bot(x0,y0);
							moveStick(x0,y0,apertou);
							if(m==1)
								apertaBotao1();
							if(m==2)
								apertaBotao2();
						}else{
							setasHoriz = 0;
							setasVert = 0;
							setaCentral = 0;
							bot1 = false;
							bot2 = false;
						}
						return -1;
					}
				}else {
					waiting_chunk=false;
				}
			}

			boolean running=false;
			boolean ativou_sensores=false;

			// The running state is captured before dispatch so the sensor arrows applied at the
			// end can restore it. Calls below may change player.running in between.
			if(MSurfaceView.usoutouch){
				ativou_sensores=true;
				if(player!=null)
					running=player.running;
			}

			// When TutorialManager.touch accepts the event, it is consumed here and -1 is
			// returned. Otherwise pause and pause2 are forced false for the rest of dispatch and
			// set again at the end while the tutorial is still shown.
			if(TutorialManager.exibindoTutorial){
				if(TutorialManager.touch(apertou,moveu,x0,y0)){

					if(!TutorialManager.actscpecial
							&& !TutorialManager.apertouTutAux
							&& TutorialManager.TuaAuxReady){

						// For steps 1 to 3, a press or move that misses every control locks the
						// tutorial target to last_pos, with the second index shifted by +1, -1 or
						// 0 for steps 1, 2 and 3. A release writes -8 to lastClicked; a hit on a
						// control writes -99.
						if(TutorialManager.clickAux() == 1
								|| TutorialManager.clickAux() == 2
								|| TutorialManager.clickAux() == 3){

							if(!apertou && !moveu){
								lastClicked_x = -8;
								lastClicked_y = -8;
								TutorialManager.apertouTutAux=false;
								return -1;
							}else{
								if(apertou || moveu){
									if(pointer){
										x0 = x1;
										y0 = y1;
									}
									int c = qual_bot(x0,y0);
									if(c == -1){
										lastClicked_x = x0;
										lastClicked_y = y0;
										if(TutorialManager.clickAux() == 1){
											TutorialManager.lockToI = last_pos[0];
											TutorialManager.lockToJ = last_pos[1]+1;
										}
										if(TutorialManager.clickAux() ==2){
											TutorialManager.lockToI = last_pos[0];
											TutorialManager.lockToJ = last_pos[1]-1;
										}
										if(TutorialManager.clickAux() ==3){
											TutorialManager.lockToI = last_pos[0];
											TutorialManager.lockToJ = last_pos[1];
										}
									}else{
										lastClicked_x = -99;
										lastClicked_y = -99;
									}
								}
							}
						}

						if(TutorialManager.clickAux() == 4
								|| TutorialManager.clickAux() == 5
								|| TutorialManager.clickAux() == 6
								|| TutorialManager.clickAux() == 7
								){

							//algumas manipulações com movimentos nas abas de ajuda do sistema de controle.

							if(pointer){
								x0 = x1;
								y0 = y1;
							}

							// Pause is lifted only around moveStick and restored afterwards, so
							// the tutorial's paused state is unchanged when this step ends.
							boolean despaudo = false;
							if(pause){
								despaudo = true;
								despausa();
							}
							int c = qual_bot(x0,y0);
							boolean tocouemstick = ehStick(x0,y0);
							setasHoriz = 0;
							setasVert = 0;
							moveStick(x0,y0,apertou);

							if(despaudo){
								pausa();
							}

							// On release, the button and stick directions reported to the tutorial
							// are zeroed.
							if(!apertou && !moveu){

								if(c != -1){
									bot1 = false;
									bot2 = false;
									c= -1;
									TutorialManager.bot = c;
								}
								if(tocouemstick){
									TutorialManager.dirLat = 0;
									TutorialManager.dirVert = 0;
									setasHoriz=0;
									setasVert=0;
								}

							}

							if(tocouemstick){
								TutorialManager.dirLat = setasHoriz;
								TutorialManager.dirVert = setasVert;
							}else {
								TutorialManager.bot = c;
							}
							// The arrows are cleared again after being copied to dirLat/dirVert,
							// so the player only moves through the step checks below.
							setasHoriz=0;
							setasVert=0;
						}

						// Steps 4, 5 and 7 fire button 1 only when it is held together with the
						// matching stick direction. Step 6 needs just button 2. Each unpauses
						// first so the press takes effect.
						if(TutorialManager.clickAux() == 4
								&& (TutorialManager.bot == 1 && TutorialManager.dirVert==-1)){
							if(pause){
								despausa();
							}
							setasVert=-1;
							apertaBotao1();
						}
						if(TutorialManager.clickAux() == 5
								&& (TutorialManager.bot == 1 && TutorialManager.dirLat==1)){
							if(pause){
								despausa();
							}
							setasHoriz=1;
							apertaBotao1();
						}
						if(TutorialManager.clickAux() == 6
								&& (TutorialManager.bot == 2)){
							if(pause){
								despausa();
							}
							apertaBotao2();
						}
						if(TutorialManager.clickAux() == 7
								&& (TutorialManager.bot == 1 && TutorialManager.dirVert==1)){
							if(pause){
								despausa();
							}
							setasVert=1;
							apertaBotao1();
						}

					}else{
						//daqui impede que qualque outra interacao continua.

						if(!apertou && !moveu)
							TutorialManager.apertouTutAux=false;
						else
							TutorialManager.apertouTutAux=true;
						// Any touch the tutorial accepts outside the special steps releases all
						// buttons and arrows. This keeps a held control from carrying into the
						// tutorial.
						bot1 = false;
						bot2 = false;
						setasVert=0;
						setasHoriz=0;
						setaCentral=0;
						TutorialManager.bot = -1;
						TutorialManager.dirLat = 0;
						TutorialManager.dirVert = 0;
					}
					// A release always resets the controls. When the game is not paused and no
					// pause is pending, the tutorial timer dtaux is restarted and
					// actscpecialToPause2 is raised.
					if(!apertou && !moveu){
						TutorialManager.apertouTutAux=false;
						bot1 = false;
						bot2 = false;
						setasVert=0;
						setasHoriz=0;
						setaCentral=0;
						TutorialManager.bot = -1;
						TutorialManager.dirLat = 0;
						TutorialManager.dirVert = 0;
						if(!pause && !TutorialManager.actscpecialToPause)
						{
							TutorialManager.dtaux=0;
							TutorialManager.actscpecialToPause2=true;
						}

					}

					return -1;
				}
				//not exibindo tut
				pause2 = false;
				pause = false;
			}

			// The zoom menu receives every event, before and in addition to the handling below.
			if(zoomed){
				menuzoom.entradaXY(apertou,moveu,x0,y0,x1,y1,pointer,!iniciou_zoom);
			}
			//in game
			if(!menusoffgame && !dialog_pause) {
				if (milking) {
					Milking.entradaXY(apertou, moveu, x0, y0, x1, y1, pointer);

				} else if (domando) {
					MiniGameDomar.entradaXY(apertou, moveu, x0, y0, x1, y1, pointer);
				}else{

					boxaux.touch(apertou, moveu, x0, y0);
					if (exibindobutton_chat)
						boxchat.touch(apertou, moveu, x0, y0);
					if (exibindo_invent && SpecialItems.hasItem) {
						specialitems.touch(apertou, moveu, x0, y0);
					}
				}
			}

			// lastClicked is reset on every event. Only a world tap below writes real coordinates
			// back.
			lastClicked_x = -99;
			lastClicked_y = -99;

			boolean dialogKeyboard = false;

			if (keyboard != null)
				dialogKeyboard = keyboard.exibindokeyboard;

			// While this dialog is up it takes all input, and this is the only path that returns
			// 0. Both selections end in Processo.sendToMarket.
			if (bloqueoufalsario) {
				if(!apertou){
					int select = dialog_unreg.soltou();
					if (select != -1) {
						if (select == 1) {
							Processo.sendToMarket();
						} else {
							Processo.sendToMarket();
						}
					}
				}else{
					dialog_unreg.touch(0,apertou,x0,y0);
				}
				return 0;
			}else if (!saindo_all && !dialogKeyboard && !temadspecial) {

				// With pause2 set, nothing in this block runs, including the world-lock release
				// after it.
				if(!pause2){

					// Presses and releases are handled here, moves further down. A press on the
					// stick sets moveu, so the same event also reaches the move block and moves
					// the stick.
					if (!moveu) {
						if (zoomed) {
							if (!iniciou_zoom) {
								if(pointer)
									menuzoom.touch(0, apertou, x1, y1);
								else
									menuzoom.touch(0, apertou, x0, y0);
							}
						} else if (!menu_showing && !menusoffgame && !pause && !sleeping && !dialog_pause) {
							int m = -1;
							if (apertou) {
								if(pointer) {
									m = qual_bot(x1, y1);
									// ponteiro remembers which control the second finger pressed,
									// as returned by qual_bot, so a later release or move knows
									// which finger holds what. A first-finger press clears it to
									// -1.
									ponteiro = m;
									if (m == -1) {

										if (exibindoLivro) {
											if(guiLivro!=null)
												guiLivro.touch(1, apertou, x1, y1);
											else
												exibindoLivro=false;
										} else if (!(exibindoMenuAvancadoQuest || exibindoFala)) {

											boolean ql = false;
											if(player!=null)
												ql = player.queratiraralgo;
											if (sleeping || ql || domando)
											{
												if(player!=null) {
													if (player.queratiraralgo) {
														lastClicked_x = x1;
														lastClicked_y = y1;
													}
												}else{
													if(ql){
														lastClicked_x = x1;
														lastClicked_y = y1;
													}
												}
											}
											else {
												if(CRIATIVO && !GameConfigs.ehtop){
													criatblit.touch(1,apertou,x1,y1);
												}
												// A touch the GUI does not need, and that the
												// creative bar did not take, becomes a world click.
												// Otherwise the focus is hidden.
												boolean NEEDS_CLICK = gui1.touch(1, apertou, x1, y1);
												if (!NEEDS_CLICK && !criatblit.tocandob) {
													lastClicked_x = x1;
													lastClicked_y = y1;
												} else {
													foco.makeInvisible();
												}
											}
										}

										// The second finger never reaches the inventories. Only
										// speech and quest widgets get it here.
										if (exibindo_invent || exibindo_invent_criativo) {

										} else if (exibindoFala) {
											speakblit.touch(1, apertou, x1, y1);
										} else if (em_alguma_quest) {
											questblit.touch(1, apertou, x1, y1);
										}
									}

								}else{

									m = qual_bot(x0, y0);
									ponteiro = -1;
									if (m == -1) {

										if (exibindoLivro) {
											if(guiLivro!=null)
												guiLivro.touch(1, apertou, x0, y0);
											else
												exibindoLivro=false;
										} else {

											boolean ql=false;
											if(player!=null)
												ql = player.queratiraralgo;
											if (exibindoMenuAvancadoQuest || exibindoFala || milking) {

											}else if (sleeping || ql || domando)
											{
												if(ql){
													lastClicked_x = x0;
													lastClicked_y = y0;
												}
											}
											else {
												if(CRIATIVO && !GameConfigs.ehtop){
													criatblit.touch(1,apertou,x0,y0);
												}
												boolean NEEDS_CLICK = gui1.touch(1, apertou, x0, y0);
												if (!NEEDS_CLICK && !criatblit.tocandob) {
													lastClicked_x = x0;
													lastClicked_y = y0;
												} else {
													foco.makeInvisible();
												}
											}
										}

										if (exibindo_invent) {
											gui2.touch(1, apertou, x0, y0);
											minimenu.touch(1, apertou, x0, y0);
										} else if (exibindo_invent_criativo) {
											gui3.touch(1, apertou, x0, y0);
											minimenu.touch(1, apertou, x0, y0);
										} else if (exibindoFala) {
											speakblit.touch(1, apertou, x0, y0);
										} else if (em_alguma_quest) {
											questblit.touch(1, apertou, x0, y0);
										}
									}
								}

								if (m == 1) {
									apertaBotao1();
								}

								if (m == 2) {
									apertaBotao2();
								}

								if (m == 0) {
									stickIsPressed = true;
									moveu = true;
								}

								//se ta no menu, la em cima, n pode apertar nada, mas depois que terminar de apertar, deve soltar os botoes caso estivesse apertado
								if (menu_showing || menusoffgame || pause || sleeping) {
									soltaBotao(1);
									bot2 = false;
									comendo = false;
									this.bebendo = false;
									bebendo_aux = false;
								}

							}else {
								// A release writes -8, set apart from the -99 used when a control
								// was hit.
								lastClicked_x = -8;
								lastClicked_y = -8;

								if(pointer){
									m = qual_bot(x1,y1);

									if(!exibindoLivro){
										if (exibindoMenuAvancadoQuest
												|| exibindoFala || milking || domando) {
										}else{
											boolean ql = false;
											if(player!=null)
												ql = player.queratiraralgo;
											if (sleeping || ql) {
											}else {
												if(CRIATIVO && !GameConfigs.ehtop){
													criatblit.touch(1,false,x1,y1);
												}
												gui1.touch(1, false, x1, y1);
											}
										}
									}else{
										if(guiLivro!=null)
											guiLivro.touch(1, false, x1, y1);
										else
											exibindoLivro=false;
									}

									if(exibindo_invent || exibindo_invent_criativo){
									}else if (exibindoFala) {
										speakblit.touch(1, false, x1, y1);
									}else if(em_alguma_quest){
										questblit.touch(1, false, x1, y1);
									}
									// ponteiro is overwritten with the control under the second
									// finger at release, before the checks below.
									ponteiro = m;

								}else{

									if(!exibindoLivro){
										if (exibindoMenuAvancadoQuest
												|| exibindoFala || milking || domando) {
										}else{
											boolean ql = false;
											if(player!=null)
												ql = player.queratiraralgo;
											if (sleeping || ql) {
											}else {
												if(CRIATIVO && !GameConfigs.ehtop){
													criatblit.touch(1,false,x0,y0);
												}
												gui1.touch(1, false, x0, y0);
											}
										}
									}else{
										if(guiLivro!=null)
											guiLivro.touch(1, false, x0, y0);
										else
											exibindoLivro=false;
									}
									if(exibindo_invent){
										gui2.touch(1, false, x0, y0);
										minimenu.touch(1,false, x0, y0);
									}
									else if(exibindo_invent_criativo){
										gui3.touch(1, false, x0, y0);
										minimenu.touch(1,false, x0, y0);
									}
									else if (exibindoFala) {
										speakblit.touch(1, false, x0, y0);
									}else if(em_alguma_quest){
										questblit.touch(1, false, x0, y0);
									}
									// 88 is a marker for a first-finger release, so both the
									// button release and the stick release below run.
									m = 88;
								}

								if(m==1
										||m==2||m==88
										||ponteiro==1||ponteiro==2){

									// Any release that could involve a button stops eating,
									// drinking and the jet pack.
									soltaBotao(2);
									bot2 = false;
									comendo = false;
									bebendo = false;
									bebendo_aux = false;
									if(player!=null)
										player.setJetPack(false,0,0);
								}

								if(m==0
										||m==88
										||ponteiro==0){
									stickIsPressed=false;
									// A stick release with a horizontal arrow records the time and
									// direction. When click_aux2 is set, click_tempo2 holds an
									// earlier nanoTime stamp and becomes elapsed milliseconds,
									// e.g. 250,000,000 ns / 1,000,000 = 250.
									if (setasHoriz != 0) {
										click_tempo = System.nanoTime();
										click_aux = true;

										lastHoriz=setasHoriz;
										if (click_aux2) {
											click_aux2 = false;
											click_tempo2 = System.nanoTime() - click_tempo2;
											float frames_imp = 1000000;
											click_tempo2 = click_tempo2 / frames_imp;
										}
									} else {
										click_aux = false;
										lastHoriz=0;
									}
									if(player!=null)
										player.setRun(false);
									touchX = 0;
									touchY = 0;
									this.setasVert = 0;
									this.setasHoriz = 0;
									this.setaCentral = 0;
								}

								ponteiro = -1;

							}
						}else if(!menusoffgame){

							// Outside the off-game menus, priority is pause menu, then sleep menu,
							// then dialogs, then the death menu if present.
							if(pause && !dialog_pause){
								if(pointer)
									menuspause.touch(0,apertou,x1,y1);
								else
									menuspause.touch(0,apertou,x0,y0);
							}
							else if(sleeping){
								if(pointer)
									menussleep.touch(0,apertou,x1,y1);
								else
									menussleep.touch(0,apertou,x0,y0);
							}
							else if(dialog_pause){
								// Inside a dialog, chat takes precedence over the host/client data
								// screens, which are chosen by MultiPlayer.ehCliente().
								if (!exibindohostdats && !exibindochat){
									if(pointer)
										DialogsCentral.touch(0,apertou,x1,y1);
									else
										DialogsCentral.touch(0,apertou,x0,y0);
								}else{
									if(exibindochat){
										if(pointer)
											screenchat.touch(0,apertou,x1,y1);
										else
											screenchat.touch(0,apertou,x0,y0);
									}else{
										if(!MultiPlayer.ehCliente()){
											//Host
											if(pointer)
												hostingame.touch(0,apertou,x1,y1);
											else
												hostingame.touch(0,apertou,x0,y0);
										}else{
											//Cliente
											if(pointer)
												clientingame.touch(0,apertou,x1,y1);
											else
												clientingame.touch(0,apertou,x0,y0);
										}
									}
								}

							}else{

								if(menusdead!=null){
									if(pointer)
										menusdead.touch(0, apertou, x1, y1);
									else
										menusdead.touch(0, apertou, x0, y0);
								}

							}

						}else{

							if(menus0!=null){

								if(this.dialog_pause){
									if (!exibindohostdats && !exibindochat){
										if(pointer)
											DialogsCentral.touch(0,apertou,x1,y1);
										else
											DialogsCentral.touch(0,apertou,x0,y0);
									}else{
										if(exibindochat){
											if(pointer)
												screenchat.touch(0,apertou,x1,y1);
											else
												screenchat.touch(0,apertou,x0,y0);
										}else{
											if(!MultiPlayer.ehCliente()){
												//Host
												if(pointer)
													hostingame.touch(0,apertou,x1,y1);
												else
													hostingame.touch(0,apertou,x0,y0);
											}else{
												//Cliente
												if(pointer)
													clientingame.touch(0,apertou,x1,y1);
												else
													clientingame.touch(0,apertou,x0,y0);
											}
										}
									}

								}else{

									// touch_esp selects the form that receives the whole event,
									// both points and the pointer flag.
									if(menus0.touch_esp()){
										menus0.touch(apertou,
												moveu,
												x0,y0,
												x1,y1
												,pointer);
									}else{

										if(pointer)
											menus0.touch(0, apertou, x1, y1);
										else
											menus0.touch(0, apertou, x0, y0);
									}
								}

							}

						}
					}
					if (moveu) {
						if (zoomed) {
							if (!iniciou_zoom) {
								if (pointer)
									menuzoom.touch(-2, apertou, x1, y1);
								else
									menuzoom.touch(-2, apertou, x0, y0);
							}
						} else if (!menu_showing && !menusoffgame && !pause && !dialog_pause) {

							// The first finger is always read from x0,y0 here, even with pointer
							// set. The second finger is handled separately at the pointer block
							// below.
							int m = this.qual_bot(x0,y0);
							if (m == -1) {
								// First-finger moves act on the world only when the stick is free
								// or held by the second finger.
								if(ponteiro==0 || !stickIsPressed) {

									if(!exibindoLivro){
										if(exibindoMenuAvancadoQuest
												|| exibindoFala || milking || domando){

										}else{
											boolean ql=false;
											if(player!=null)
												ql = player.queratiraralgo;
											if(sleeping||ql){
												if (ql){
													lastClicked_x = x0;
													lastClicked_y = y0;}
											}else{
												if(CRIATIVO && !GameConfigs.ehtop){
													criatblit.touch(-2,true,x0,y0);
												}
												boolean NEEDS_CLICK = gui1.touch(-2, true, x0, y0);
												if (!NEEDS_CLICK && !criatblit.tocandob) {
													lastClicked_x = x0;
													lastClicked_y = y0;
												} else {
													foco.makeInvisible();
												}

											}
										}
									}else{
										if(guiLivro!=null){
											guiLivro.touch(-2, true ,x0,y0);
										}else
											exibindoLivro=false;
									}

									if(exibindo_invent){
										gui2.touch(-2, true, x0, y0);
										minimenu.touch(-2, true ,x0,y0);
									}
									else if(exibindo_invent_criativo){
										gui3.touch(-2, true, x0, y0);
										minimenu.touch(-2, true ,x0,y0);

									}
									else if (exibindoFala) {
										speakblit.touch(-2, true, x0,y0);
									}else if(em_alguma_quest){
										questblit.touch(-2, true, x0,y0);
									}

								}
							}else{
								lastClicked_x = -99;
								lastClicked_y = -99;

							}

							if (m == 1) {
								apertaBotao1();
							} else if (ponteiro!=1 && bot1) {
								comendo = false;
								bebendo = false;
								bebendo_aux = false;
							}
							if (m == 2) {
								apertaBotao2();
							}
							if (m == 0) {
								moveStick(x0, y0, apertou);
								stickIsPressed=true;
							}

							if(pointer){
								m = qual_bot(x1,y1);

								if (m == -1) {
									// A second finger that pressed the stick is ignored for world
									// input while it moves.
									if(ponteiro==0){

									}else{

										if(!exibindoLivro){
											if(exibindoMenuAvancadoQuest
													|| exibindoFala || milking || domando){

											}else{
												boolean ql=false;
												if(player!=null)
													ql = player.queratiraralgo;
												if(sleeping||ql){
													if (ql){
														lastClicked_x = x1;
														lastClicked_y = y1;}
												}else{
													if(CRIATIVO && !GameConfigs.ehtop){
														criatblit.touch(-2,true,x1,y1);
													}
													boolean NEEDS_CLICK = gui1.touch(-2, true, x1, y1);
													if (!NEEDS_CLICK && !criatblit.tocandob) {
														lastClicked_x = x1;
														lastClicked_y = y1;
													} else {
														foco.makeInvisible();
													}

												}
											}
										}else{
											if(guiLivro!=null)
												guiLivro.touch(-2, true, x1, y1);
											else
												exibindoLivro=false;
										}

										if(exibindo_invent || exibindo_invent_criativo){

										} else if (exibindoFala) {
											speakblit.touch(-2, true, x1, y1);
										}else if(em_alguma_quest){
											questblit.touch(-2, true, x1, y1);
										}
									}
								}else{
									lastClicked_x = -99;
									lastClicked_y = -99;
								}

								if (m == 1) {
									apertaBotao1();
								} else if (ponteiro==1&&bot1) {
									comendo = false;
									bebendo = false;
									bebendo_aux = false;
								}
								if (m == 2) {
									apertaBotao2();
								}
								if (m == 0) {
									moveStick(x1, y1, apertou);
									stickIsPressed=true;
								}
							}

						} else if (!menusoffgame) {
							if(pause && !dialog_pause){
								if(pointer)
									menuspause.touch(-2,apertou,x1,y1);
								else
									menuspause.touch(-2,apertou,x0,y0);
							}else if(sleeping){
								if(pointer)
									menussleep.touch(-2,apertou,x1,y1);
								else
									menussleep.touch(-2,apertou,x0,y0);
							}
							else if(dialog_pause){
								if (!exibindohostdats && !exibindochat){
									if(pointer)
										DialogsCentral.touch(-2,apertou,x1,y1);
									else
										DialogsCentral.touch(-2,apertou,x0,y0);
								}else{
									if(exibindochat){
										if(pointer)
											screenchat.touch(-2,apertou,x1,y1);
										else
											screenchat.touch(-2,apertou,x0,y0);
									}else{
										if(!MultiPlayer.ehCliente()){
											//Host
											if(pointer)
												hostingame.touch(-2,apertou,x1,y1);
											else
												hostingame.touch(-2,apertou,x0,y0);
										}else{
											//Cliente
											if(pointer)
												clientingame.touch(-2,apertou,x1,y1);
											else
												clientingame.touch(-2,apertou,x0,y0);
										}
									}
								}

							}
							else{
								if(menusdead!=null){

									if(pointer)
										menusdead.touch(-2, apertou, x1, y1);
									else
										menusdead.touch(-2, apertou, x0, y0);
								}
							}
						}else{

							if(menus0!=null){
								if(this.dialog_pause){
									if (!exibindohostdats && !exibindochat){
										if(pointer)
											DialogsCentral.touch(-2,apertou,x1,y1);
										else
											DialogsCentral.touch(-2,apertou,x0,y0);
									}else{
										if(exibindochat){
											if(pointer)
												screenchat.touch(-2,apertou,x1,y1);
											else
												screenchat.touch(-2,apertou,x0,y0);
										}else{
											if(!MultiPlayer.ehCliente()){
												//Host
												if(pointer)
													hostingame.touch(-2,apertou,x1,y1);
												else
													hostingame.touch(-2,apertou,x0,y0);
											}else{
												//Cliente
												if(pointer)
													clientingame.touch(-2,apertou,x1,y1);
												else
													clientingame.touch(-2,apertou,x0,y0);
											}
										}
									}
								}else{

									if(menus0.touch_esp()){
										menus0.touch(apertou,
												moveu,
												x0,y0,
												x1,y1
												,pointer);
									}else{
										if(pointer)
											menus0.touch(-2, apertou, x1, y1);
										else
											menus0.touch(-2, apertou, x0, y0);
									}
								}

							}

						}

					}

					// While inventory, book, quest menu, speech, milking or creative inventory is
					// shown, every event releases the buttons and arrows so the world stays still.
					if(exibindo_invent || exibindoLivro
							|| exibindoMenuAvancadoQuest || exibindoFala || milking || exibindo_invent_criativo){
						//bloquear o mundo
						soltaBotao(5);
						bot2 = false;
						comendo = false;
						this.bebendo = false;
						bebendo_aux = false;

						setasVert=0;
						setasHoriz=0;
						setaCentral=0;

					}

				}
			}else{
				// The keyboard gets a release flag rather than press/move. For sign and book text
				// dialogs, DialogsCentral also gets the event, with code -2 for a move and 0
				// otherwise.
				boolean NOT_APERTOU = !apertou && !moveu;
				if(keyboard.exibindokeyboard){
					keyboard.touch(NOT_APERTOU,x0,y0);
					if (DialogsCentral.qual == DialogsCentral.PLACATEXT
							|| DialogsCentral.qual == DialogsCentral.BOOKTEXT) {
						int b = 0;
						if (moveu) {
							b = -2;
						}

						if(pointer){
							DialogsCentral.touch(b, apertou, x1, y1);
						}else{
							DialogsCentral.touch(b, apertou, x0, y0);
						}
					}

				}
				if(temadspecial){
					adsesps.touch(moveu,apertou,x0,y0);
				}
				if(achs_completedd){
					achs_completed.touch(moveu,apertou,x0,y0);
				}

			}

			// The tutorial keeps the game paused between events. The flags cleared earlier are
			// raised again here.
			if(TutorialManager.exibindoTutorial){

				pause2=true;
				pause=true;

			}
			// Sensor directions override whatever the touch set. If both are raised, left wins
			// because it is applied last. Running is restored from the value captured before
			// dispatch.
			if (ativou_sensores) {
				if (MSurfaceView.qdirsDir) {
					setasHoriz = 1;
					if (running) {
						if(player!=null)
							player.setRun(true);
					}
				}
				if (MSurfaceView.qdirsEsq) {
					setasHoriz = -1;
					if (running) {
						if(player!=null)
							player.setRun(true);
					}
				}
			}
		}else{
			// Reached only while a reward flag blocks input.
			MLogger.println("waiting rew resp...");
		}
		return -1;

	}
	
	
	public static boolean saiu=false;
	
	private boolean restartall=false;
	
	
	public boolean exibindobutton_chat=false;

	private void escreveLivro() {
		DialogsCentral.setVas(DialogsCentral.BOOKTEXT, last_pos[0], last_pos[1]);
		DialogsCentral.showDialog(DialogsCentral.BOOKTEXT);
	}
	// processa as entradas pendentes; com fila grande processa todas de uma vez
	private void executaInputs(){
		InputAux aux=null;
		boolean eaux=false;
		boolean f=true;
		// Only the entries counted here are handled this frame; anything queued after this point
		// waits for the next call.
		int u=queue.size();
		int g=0;
		int min_tempo=7;
		// A backlog of 7 or more entries turns on catch-up mode, which drains the whole snapshot.
		// Below 7, the loop may stop early to spread presses over several frames.
		int reajx_tempo=min_tempo<=u?1:0;
    	if(!queue.isEmpty()) {
    		aux=queue.poll();
			g++;
    	}
    	
    	if(aux!=null){
			entradaXY(aux.apertou, aux.moveu,aux.x1, aux.y1, aux.x2, aux.y2,aux.pointer);
			eaux=aux.moveu;
			// The pool is capped at 80 entries; any beyond that are dropped and left to the
			// garbage collector.
			if(freequeue.size()<80)freequeue.offer(aux);
		}
    	if(g>=u) f=false;    	
    	if(f){
    		while(f){
    			if(LostMiner.finished || queue.isEmpty())break;
    			aux=queue.peek();
    		   	// In normal mode, two non-move events in a row are not handled in the same frame.
    		   	// The second one stays queued.
    		   	if(!aux.moveu && !eaux && reajx_tempo==0)return;
    	    	queue.poll();
    	    	g++;
    			entradaXY(aux.apertou, aux.moveu,aux.x1, aux.y1, aux.x2, aux.y2,aux.pointer);
    			if(freequeue.size()<80)freequeue.offer(aux);
    			if(reajx_tempo==0){
    				// In normal mode, a non-move that follows a move is handled, but it ends the
    				// frame.
    				if(!aux.moveu && eaux)return;
    			}
    			if(g>=u)f=false;
    		}
    	}


	}
	private void exitAll() {saiu=true;menus0.setScreen(ManagerMenusOffGame.TELASAIDA);menusoffgame=true;}

	/**
	 * Applies a pending reposition only once every chunk reports ready. Otherwise it flags
	 * waiting_chunk and does nothing, so the caller can retry later.
	 */
	private void finallyPos() {
		if(cv.checkAllReady()){
			if(playerToPos_aux2==null){
				int qi=playerToPos_aux[0];
				int qj=playerToPos_aux[1];
				while(AllChunks.getBlockTipo(qi, qj, 1)!=0)qi--;
				// Grid to world units use 10 per cell, with x from the column and y from the row.
				// For example, row 50 and column 20 give (200, 500, -10).
				SimpleVector to=new SimpleVector(qj*10,qi*10, -10);
				playerToPos_aux2=to;
			}
			// Keeps the old cell, because calcJ_light overwrites last_pos and restartall needs
			// both the old and the new positions.
			int f=last_pos[0];
			int g=last_pos[1];
			
			cv.calcJ_light(playerToPos_aux2,last_pos);
			// The teleport flag must be set before player.restart takes the new position.
			if(TO_POS_TIPO==TELEPORTE) player.setToTeleporte(true,last_pos[0], last_pos[1]);
			player.restart(playerToPos_aux2);
			cv.restart(last_pos[0], last_pos[1]);
			// Atmosphere is computed before luminosity.reset, because that reset takes the
			// atmosphere as an argument.
			atmosphere.calc(last_pos[0], last_pos[1]);
			luminosity.reset(last_pos[0], last_pos[1],atmosphere);
			objetos.reset(last_pos[0],last_pos[1],false);
			qualP=0;
			
			water.reset(last_pos[0], last_pos[1]);
			water.setAltura(last_pos[0], last_pos[1]);
			water.PutOnBeach(0);
			
			if(TO_POS_TIPO==RESTARTDATS) restartall(f, g, last_pos[0], last_pos[1]);
			 
			// Clearing these fields makes the reposition one-shot. The dead state is applied only
			// after the player has been restarted.
			playerToPos_aux2=null;
			clicourestart=false;
			playerToPos=0;
			cv.pos_restartGrupoChunks();
			if(comecouDead){MLogger.println("COMECOU DEAD!");player.setToDead();comecouDead=false;savedDead=true;}
			
		}
		else {
			waiting_chunk=true;
		}
	}
	/**
	 * Uses the same target as finallyPos, but without the search for an empty row, so chunk
	 * preloading can start before the final row is known.
	 */
	private void finallyPre() {
		SimpleVector to=playerToPos_aux2;
		if(to==null){
			int qi=playerToPos_aux[0];
			int qj=playerToPos_aux[1];
			to=new SimpleVector(qj*10,qi*10, -10);
		}
		cv.pre_restartGrupoChunks(to);
	}
	private void finallyrefreshTextures() {
		 TextureManager texmanager=TextureManager.getInstance();
		 controls =texmanager.getTexture("control");
			 
		 blocos=texmanager.getTexture("terrain");
		 itens=texmanager.getTexture("itens");
		 // Sprite size comes from integer division of the sheet width. The item sheet has 32
		 // columns, so a 512-pixel-wide sheet gives 16.
		 GameConfigs.sizeSpriteItem =itens.getWidth()/32;
		 GameConfigs.sizeSpriteBloco=blocos.getWidth()/GameConfigs.LARGURA_IMAGEM_TERRENO;
		 // The fields were initialised from GameConfigs when the object was built, so they are
		 // copied again here to match the reloaded textures.
		 sizeSpriteItem=GameConfigs.sizeSpriteItem;
		 sizeSpriteBloco=GameConfigs.sizeSpriteBloco;
		 DialogEsp.refreshTextures();
		 DialogsCentral.refreshTextures();
		 if(speakblit!=null) speakblit.refreshTextures();
		 if(questblit!=null) questblit.refreshTextures();
		 if(gui2!=null) gui2.refreshTextures();
		 if(gui1!=null)gui1.refreshTextures();
		 if(gui3!=null) gui3.refreshTextures();
		 // Bloody item textures are reloaded only when the creative inventory exists.
		 if(gui3!=null)loadResources.refreshTextureBloodyItens(false,ClassContainer.res);
	}
	private void finishAll() {
		if(loadResources!=null)loadResources.textureFree();
		loadResources=null;
		fb=null;
		world = null;
		Sombraworld=null;
		WaterWorldFront = null;
		WaterWorldLado = null;
		Bolhasworld=null;
		skyworld=null;
		bgworld=null;
		layer1world=null;
		cam=null;
		pos_aux=null;
		dynamicWorld=null;
		Partiworld=null;
		Partiworld2=null;
		MultiPlayer.finishWorlds();
		player=null;
		cv=null;
		// The chunk store is released only if a game was started.
		if(iniciou_jogo)	AllChunks.release();
	}

	/**
	 * Empties every world that exists but keeps the World objects themselves, unlike finishAll.
	 */
	private void freeLevel() {
		if (world != null)world.removeAllObjects();
		if (ChunksWorld != null)ChunksWorld.removeAllObjects();
		if (farWorldAux != null) farWorldAux.removeAllObjects();
		if (farWaterWorldAux != null)farWaterWorldAux.removeAllObjects();
		if (skyworld != null)skyworld.removeAllObjects();
		if (bgworld != null)bgworld.removeAllObjects();
		if (layer1world != null)layer1world.removeAllObjects();
		if (bussolaworld != null)bussolaworld.removeAllObjects();	
		if (Sombraworld != null)Sombraworld.removeAllObjects();
		if (WaterWorldFront != null)WaterWorldFront.removeAllObjects();
		if (WaterWorldLado != null)WaterWorldLado.removeAllObjects();
		if (Partiworld != null)Partiworld.removeAllObjects();
		if (Partiworld2 != null)Partiworld2.removeAllObjects();
		if (Bolhasworld != null)Bolhasworld.removeAllObjects();	
		if (ovoworld != null)ovoworld.removeAllObjects();
		if (bonusworld != null)bonusworld.removeAllObjects();
		if (spinworld != null)spinworld.removeAllObjects();
	}

	private void freeStatic() {

		// Each group has its own try block, so a failure in one group does not skip the groups
		// after it. Within a group, a throw skips the remaining calls, so poolobjs may keep its
		// reference.
		try{Recipes.free();	FornoRecipes.free();	SpriteAux.free();	PoolObjs.free();poolobjs=null;	PoolMobs.free();}catch(Exception e){MLogger.println("here1a");}
		try{ 	Object3DAux.free();}catch(Exception e){MLogger.println("here1b");}
		try{	StableManager.exit();FornoManager.clear();BauManager.clear();}catch(Exception e){MLogger.println("here5");}
		try{	AllChunks.release();}catch(Exception e){MLogger.println("here5b");}
	}
	private DPtoSave getDPtoSave(DroppedItem dp){
		DPtoSave v=new DPtoSave();
		// Refreshes coluna_atual and linha_atual from the item's position before they are copied.
		dp.calcIJ();
		v.j=dp.coluna_atual;
		v.i=dp.linha_atual;
		v.quantidade=dp.quantidade;
		v.durabilidade=dp.durabilidade;
		v.livro=dp.book;
		v.eh_box=dp.eh_box;
		v.id_item=dp.id_item;
		v.dt_aux=dp.dt_aux;
		v.myID=dp.MYID;
		v.x=dp.x;
		v.y=dp.y;
		return v;
	}
	private String getStringResourceByName(LostMiner ativ) {
		String packageName= ativ.getPackageName();
		String aName;
		try {
			aName = new String(Base64.decode("YXBwX25hbWU="));
		} catch (Base64DecoderException e) {
			e.printStackTrace();
			aName="";
		}
		// getIdentifier returns 0 when no string resource has that name, and getString(0) then
		// throws.
		int resId = ativ.getResources().getIdentifier(aName, "string", packageName);
		
		return ativ.getString(resId);
		
	}
	private void initMultiPlayerValues() {
		
		// The screens are created lazily and kept for later calls.
		if (hostingame==null)hostingame=new ScreenMultiHostDats(fb);
		if(screenchat==null){
			screenchat=new ScreenMultiChat(ClassContainer.context,glFont,glFont2,r,ClassContainer.res);
		}
		if(clientingame==null)	clientingame=new ScreenMultiClientDats(fb);
		ManageChunksMultiplayer.initMultiplayer(cv);
			
			if(MultiPlayer.ehMultiPlayer()){
				exibeMultiPlayerChat(true);
				MultiPlayer.startedGame();
			}
			// The chat button is shown in this build variant even outside multiplayer.
			if(VersionValues.setToCN){
				exibindobutton_chat=true;
			}
			multiplayer_init=true;
		}
	private void invent_inicial(){
		
		addArmorToPlayer(-106, Armors.CAPACETE);
		craft.setItem(0, -106,false, 1, false, -1, null, inventario);
		if(TutorialManager.exibeTutAdvanced){
			gui1.setItem(1, true, 35,false, 2, -1, null);
		}
	}
	/**
	 * Checks run in priority order: treating first, then domestication, then taming with the
	 * selected item, then mounting, and finally follow or carry.
	 */
	private void levantaMob(Mob animal_mob_aux) {
		int idAux=animal_mob_aux.tipo;
		boolean maoinv=false,maozinha=false,domando58=false,domando59=false;
		 maoinv=idAux==42 && gui1.getIdSelected()==442 && gui1.getTypeSelected()==2;
		 maozinha=animal_mob_aux.tipo==4 && gui1.getIdSelected()==442 && gui1.getTypeSelected()==2;
		
		 domando58=animal_mob_aux.tipo==58 && gui1.getIdSelected()==442 && gui1.getTypeSelected()==2;
		 domando59=animal_mob_aux.tipo==59 && gui1.getIdSelected()==442 && gui1.getTypeSelected()==2;
		if(!mm.tentaTratar(gui1.getIdSelected(),gui1.getTypeSelected()==1,animal_mob_aux)){
			if(mm.tentaDomestica(gui1.getIdSelected(),gui1.getTypeSelected()==1, animal_mob_aux)
					&& animal_mob_aux.maybedomestica){
				domestica(animal_mob_aux,gui1.getIdSelected());
			}
			else if(maoinv || maozinha || domando58 || domando59){
				entraEmDomacao(animal_mob_aux);

			}
			else if (animal_mob_aux.tipo==69||animal_mob_aux.tipo==92) {
				int jaux=animal_mob_aux.thismob.coracoes;
				animal_mob_aux.thismob.esse.setVisible(false);
				animal_mob_aux.freethis=true;
				player.montariacoracoes=jaux;
				player.monta_animal(true,false,false, animal_mob_aux.tipo,animal_mob_aux.thismob.idAcao,true);
			}
			else if (animal_mob_aux.tipo==56) {
				int jaux=animal_mob_aux.thismob.coracoes;
				animal_mob_aux.thismob.esse.setVisible(false);
				animal_mob_aux.freethis=true;
				player.montariacoracoes=jaux;
				player.monta_animal(true,false,false, 56,animal_mob_aux.thismob.idAcao,true);
			}
			else if (animal_mob_aux.tipo==43) {
				int jaux=animal_mob_aux.thismob.coracoes;
				animal_mob_aux.thismob.esse.setVisible(false);
				animal_mob_aux.freethis=true;
				player.montariacoracoes=jaux;
				player.monta_animal(true,false,false, 43,animal_mob_aux.thismob.idAcao,true);
			}
			else {
				// Only one animal can be carried at a time. Pets are never carried; instead they
				// toggle between following and not following.
				if(MobsValues.ehAnimal(animal_mob_aux.tipo) && animal_mob_carregando==null){
					if(MobsValues.ehPET(animal_mob_aux.tipo)){
						animal_mob_aux.follow_empurra();
						boolean f= animal_mob_aux.setToFollow(!animal_mob_aux.petfollowing,player.posJPCT,false);
						if(f){
							particlesNew.showFollow(animal_mob_aux.posJPCT.x, animal_mob_aux.posJPCT.y);
							Achievements.fezO(147);
						}
						else{
							particlesNew.showUnFollow(animal_mob_aux.posJPCT.x, animal_mob_aux.posJPCT.y);
						}
						ManejaEfeitos.getInstance().petfollow(animal_mob_aux.tipo, animal_mob_aux.i, animal_mob_aux.j,f);
						
					}
					else{
						animal_mob_aux.setToCarry(true,player.posJPCT,false);
						animal_mob_carregando=animal_mob_aux;
						player.carregando_animal=true;
						Achievements.fezO(37);
					}
					
				}
			}
		}
	}

	private void load(boolean ler)
	{
		if (!ler) {
			//new game
			MLogger.println("JOGO NOVO");
			inventory = new Inventory();
			craft = new CraftTable();
			energia.load(energia.BARRA_CORACAO, energia.BARRA_CORACAO, energia.BARRA_FOME, energia.BARRA_FOME);
			daycycle.load(daycycle.hora_newGame, 0, 0, 0, 0);
			spawnj = 1;
			spawni = ChunkValues.NIVELMAR-1;

			Random rand = new Random(mySeed);

			int biomeL = -1, tL = 0;

			do
			{
				// A seeded Random makes the same seed always pick the same spawn. The draw covers
				// 0 to NCHUNKS-2, and the loop only ends once an entry outside biomes 3 and 9 is
				// drawn.
				spawnj = (int)(rand.nextFloat()*(ChunkValues.NCHUNKS-1));

				biomeL = cv.gn.biomes2[spawnj];
				tL = cv.gn.tamanhos2[spawnj];
			}
			while(biomeL==3||biomeL==9);
			//nao nos biomas 3 e 9

			spawnj  = cv.gn.biomes_ini2[spawnj]*4 + (int)(rand.nextFloat()*((tL-1)*4)); 

			cv.setSpawningPoint(spawni, spawnj);

			// World units are 10 per cell with x from the column and y from the row; z is fixed at
			// -10.
			pos_ini.set(spawnj*10.0F, spawni*10.0F, -10.0F);
			player = loadResources.setPlayer(pos_ini, world);
			player.setSono(false);

			invent_inicial();

			SDManage.newGameResetValues();

			MLogger.println(CRIATIVO);
		}
		else
		{
			// A negative value means the save held no play time, so it is rebuilt from the
			// day-cycle ticks.
			if(segundos_de_jogo<0)
				segundos_de_jogo = daycycle.tiques*20L;

			//se carregou jogo
			MLogger.println("LOADING JOGO");

			// pos_ini holds the saved coordinates here; keep them before pos_ini is reset to the
			// spawn cell, then move the player back onto them.
			float pox = pos_ini.x;
			float poy = pos_ini.y;
			pos_ini.set(spawnj*10.0F, spawni*10.0F, -10.0F);
			player = loadResources.setPlayer(pos_ini, world);
			player.changeStaticDir(p_dir_ini);

			cv.setSpawningPoint(spawni, spawnj);	

			player.clearTranslation();
			player.translate(pox,poy,-10.0F);

			last_pos[0] = spawni;
			last_pos[1] = spawnj;

			if(CRIATIVO&&fly_aux)
				player.criativeFlyIni();

			// The fly flag is consumed once per load.
			fly_aux = false;
		}
	}

	private void loadDP(DPtoSave dp)
	{
		if(dp!=null)
		{		
			int j = dp.j;
			int i = dp.i;
			int qa = dp.quantidade;
			int du = dp.durabilidade;
			Book lv = dp.livro;
			boolean eb = dp.eh_box;
			int idi = dp.id_item;
			float dtaux = dp.dt_aux;

			// The visible flag is captured before the item is recreated and written back
			// afterwards, so dp keeps its loaded value.
			boolean tinha_visivel = dp.visivel;

			//i, j - posicao na matriz
			DroppedItem dI = joga_item_no_chao(idi, eb, qa, du, lv, i, j, true, false, dp.x, dp.y, false);
			
			if(dI!=null)
			{
				dI.dt_aux = dtaux;
				dp.visivel = tinha_visivel;
				
				//carrega id caso haja
				if(dp.myID!=0)
					dI.MYID = dp.myID;
			}
		}
	}

	private void loadDroppedItens()
	{
		if(dpsToLoadAux!=null)
		{
			MLogger.println("loading dps!");
			int len = dpsToLoadAux.length;

			for(int k=0; k<len; k++)
				loadDP(dpsToLoadAux[k]);
		}
		// Cleared after loading so a later call does nothing; a null array is also accepted.
		dpsToLoadAux = null;
	}

	private void makeExplode(int i, int j, int raio, int dano, boolean tnt, boolean multi)
	{
		// The world change is applied before the explosion animation is shown.
		cv.explode(i, j, raio, dano, tnt, 0, true, multi);
		showAnimExpl(i,j,raio,dano,0);
	}

	private void makeTrade(int id_venda, boolean vendia_bloco, int quant_venda, int id_compra, boolean comprava_bloco, int quant_compra)
	{
		boolean tenhoItem = false, removido=false, comprou=false;
		int quantAtual = 0, il;

		// This branch never touches the item boxes; comprouAlgo decides the purchase, and the
		// achievements below are granted only when it reports success.
		if(id_venda==125&&!vendia_bloco)
		{
			comprou = comprouAlgo(quant_venda, id_compra, comprava_bloco, quant_compra, OtherTipos.maxGastavel(id_compra, comprava_bloco), null, false);

			if(comprou)
			{
				Achievements.fezO(39);

				if(!Achievements.jaFezO(72))
				{
					if(!comprava_bloco&&OtherTipos.ehChapeu(id_compra))
						Achievements.fezO(72);
				}
			}

		}
		else
		{
			int paginas[] = gui1.item_box;
			int quantidade[] = gui1.quant_box;
			boolean com_water[] = gui1.is_block_box;

			il = 0;
			quantAtual = 0;

			int indiceItem=-1;
			int indiceInvent=-1;

			// Search the quick-bar boxes first. One box with enough marks indiceItem; otherwise
			// counts of matching boxes add up in quantAtual, and reaching quant_venda that way
			// leaves indiceItem at -1 to mean the amount is spread across boxes.
			while(il<paginas.length && !tenhoItem)
			{
				if(paginas[il]==id_venda&&com_water[il]==vendia_bloco)
				{
					if(quantidade[il]>=quant_venda)
					{
						tenhoItem = true;
						indiceItem = il;
					}
					else
					{
						quantAtual+=quantidade[il];

						if(quantAtual>=quant_venda)
						{
							tenhoItem = true;
							indiceItem = -1;

						}
					}
				}
				il++;
			}

			// quantAtual is not reset, so inventory slots add to what the boxes already held.
			// Example: need 10, box holds 4, inventory slots hold 3 and 5; the sum reaches 12 at
			// the second slot, so the trade goes through as a spread removal.
			if(!tenhoItem)
			{
				paginas = inventory.pagina;
				quantidade = inventory.quantidade;
				com_water = inventory.pagina_aux;

				//a soma continua a partir do que ja havia na usualgui
				il = 0;

				while(il<paginas.length && !tenhoItem)
				{
					if(paginas[il]==id_venda&&com_water[il]==vendia_bloco)
					{
						if(quantidade[il]>=quant_venda)
						{
							tenhoItem = true;
							indiceInvent = il;

						}
						else
						{
							quantAtual+=quantidade[il];

							if(quantAtual>=quant_venda)
							{
								tenhoItem = true;
								indiceInvent = -1;
							}
						}
					}

					il++;
				}
			}


			if(tenhoItem)
			{
				// indiceItem set means one box covers everything; both indices at -1 means a
				// spread removal; otherwise one inventory slot covers it.
				if(indiceItem!=-1)
				{
					gui1.subtractItem(indiceItem, quant_venda);
				}
				else if(indiceInvent==-1)
				{
					int quant_aux = quant_venda;

					//quantidade espalhada: tira primeiro da usualgui, depois do inventario
					paginas = gui1.item_box;
					quantidade = gui1.quant_box;
					com_water = gui1.is_block_box;

					il = 0;

					while(il<paginas.length && !removido)
					{
						if(paginas[il]==id_venda&&com_water[il]==vendia_bloco)
						{

							int quanti = quantidade[il];

							if(quant_aux<=quanti)
							{
								//tirou tudo que precisava da usualgui
								gui1.subtractItem(il, quant_aux);
								quant_aux = 0;
								removido = true;
							}
							else
							{
								//se nao tirou tudo que precisava na box, tirar tudo e continuar
								gui1.subtractItem(il, quanti);//tirou tudo dessa

								//tirou dessa quantidade mas ainda vai faltar
								quant_aux-=quanti;
							}
						}
						il++;
					}


					if(!removido)
					{
						paginas = inventory.pagina;
						quantidade = inventory.quantidade;
						com_water = inventory.pagina_aux;

						il = 0;
						boolean acabou = false;

						while(il<paginas.length && !acabou)
						{

							if(paginas[il]==id_venda&&com_water[il]==vendia_bloco)
							{
								int quanti = quantidade[il];

								if(quant_aux<=quanti)
								{
									//tirou tudo que precisava do inventario
									inventory.subtractItem(il, quant_aux);
									acabou = true;
								}
								else
								{
									inventory.subtractItem(il, quanti);//tirou tudo dessa

									//tirou dessa quantidade mas ainda vai faltar
									quant_aux-=quanti;
								}
							}

							il++;
						}
					}		       
				}
				else
				{
					inventory.subtractItem(indiceInvent, quant_venda);
				}

				int i1 = last_pos[0];
				int j1 = last_pos[1];

				// The bought item is handed over at the player's last known cell only after
				// payment has been removed.
				removeuAlgo(id_compra, quant_compra, comprava_bloco, false, false, i1, j1, 0, 0, null, true, false, true);

				ManejaEfeitos.getInstance().buy(true);

				Achievements.fezO(40);

				comprou = true;
			}
			else
			{
				ManejaEfeitos.getInstance().buy(false);
				addToPrint(Textos.getString(R.string.ui51), GameConfigs.RGB_MONEY);
			}
		}

		if(comprou)
		{
			Achievements.fezO(86);
			speakblit.speaktradeblit.comprou();
		}
	}

	private void moveStick(float x, float y, boolean up)
	{

		if (ehStick(x, y))
		{
			touchX = (int)x - centroX;
			touchY = (int)y - centroY;

			// The movement radius is half of destWidth and is fixed on the first touch.
			if (!stickini)
			{
				//calculou raio de movimentacao
				movementRadius = destWidth / 2;

				stickini = true;
			}

			float dx = touchX;
			float dy = touchY;

			double tamanho = Math.sqrt(dx * dx + dy * dy);

			// Points outside the circle are pulled onto its edge keeping direction. Example:
			// radius 50 and offset (60, 80) has length 100, giving (30, 40) and length 50.
			if (tamanho > movementRadius)
			{
				//se tiver fora do raio, desenhar na borda do circulo...
				touchX = (int)(dx / tamanho * movementRadius);
				touchY = (int)(dy / tamanho * movementRadius);
				tamanho = movementRadius;
			}

			calcAnalogDirections(tamanho, up);
		}
	}

	private void newPlayerAux()
	{
		// Iteration moves the shared list cursor, so it runs under the mob lock and resets the
		// cursor before and after.
		synchronized (Locks.mobslock)
		{	
			MobVisList mobsAux = mm.getMobVis();
			mobsAux.reset();

			for (MobVisNode aux = mobsAux.getNext();
					aux != null; aux = mobsAux.getNext())
			{
				long UIDD = aux.mob.UIDD;

				// Long.MIN_VALUE marks a mob with no id yet; one is assigned before sending so
				// every mob sent carries an id.
				if(UIDD==Long.MIN_VALUE)
				{ 
					aux.mob.setUIDD();
					UIDD = aux.mob.UIDD;
				}

				int tipo = aux.mob.tipo;
				int coracoes = aux.mob.thismob.coracoes;
				long UID =  aux.ptique;
				float aux3 = aux.x;
				float aux4 = aux.y;
				int fezAlgo = aux.mob.thismob.idAcao;
				int dirIA = aux.mob.thismob.seedAcao;
				int cabeca = aux.mob.thismob.randomAux;
				TraderInvent TI = aux.mob.thismob.trader;
				byte dir = (byte)aux.mob.dir;

				MultiPlayer.sendAMob(UIDD, tipo, aux.mob.i, aux.mob.j, coracoes, UID, aux3, aux4, fezAlgo, dirIA, cabeca, TI, dir);
			}
			mobsAux.reset();
		}		
	}

	private void onResume()
	{
		if (clicouRate)
		{
			if (menus0!=null&&menus0.rate!=null)
				menus0.rate.retornouDoRate();

			clicouRate = false;
		}

		AdControl.OnResume();


		if(MultiPlayer.ehMultiPlayer())
			MultiPlayer.onResume();

		if (menusoffgame)
		{
			if (wasPlayingMusic)
			{
				ManejaEfeitos.getInstance().resumeMusicTitle();
			}

			wasPlayingMusic = false;
			resumou = false;
			waspausedpreresume = false;

		}
		else
		{
			if (terminal!=null)
				terminal.clear();


			resumou = true;

			// Records whether only the first pause flag was set before despausa runs.
			waspausedpreresume = (pause&&!pause2);

			MLogger.println("despausa here");
			despausa();

			if(cv!=null)
				cv.restart(last_pos[0], last_pos[1]);
		}

		if (menus0!=null)
		{
			menus0.Unpause();
		}
	}

	private void posIniSet()
	{
		// Keeps the spawn column inside 4 to NCHUNKS*4-6 so the columns touched below stay within
		// the world.
		if(spawnj<=3)
			spawnj = 4;

		if(spawnj>=ChunkValues.NCHUNKS*4-5)
			spawnj = ChunkValues.NCHUNKS*4-6;

		// Scans rows from the top for the first solid cell in layer 1; the spawn row is the one
		// just above it, if layer 0 there is empty.
		for(int i=-0; i<=ChunkValues.MCHUNKS*4; i++)
		{
			int blockSolid = AllChunks.getBlockTipo(i, spawnj, 1);

			if(blockSolid!=0)
			{
				i--;
				int blockzero = AllChunks.getBlockTipo(i, spawnj, 0);

				if(blockzero==0)
				{
					spawni = i;
					break;
				}
				else
				{
					//tenta a proxima coluna desde o topo
					spawnj++;
					// Otherwise move one column right and restart from row 0, since the loop's
					// increment turns -1 into 0. If no solid cell is ever found, spawni keeps its
					// previous value.
					i=-1;
				}
			}
		}

		AllChunks.liberaItem(cv.objs, spawni, spawnj+1, false, false, cv, false);
		AllChunks.liberaItem(cv.objs, spawni+1, spawnj, false, false, cv, false);
		AllChunks.liberaItem(cv.objs, spawni+1, spawnj+1, false, false, cv, false);
		AllChunks.liberaItem(cv.objs, spawni+2, spawnj, false, false, cv, false);
		AllChunks.liberaItem(cv.objs, spawni+2, spawnj+1, false, false, cv, false);

		// Only the host or a solo game rewrites blocks: the two rows below the spawn cell, in this
		// column and the next, become a floor, and water there or beside it is filled.
		if(MultiPlayer.HostOrSolo())
		{
			int idPlantaRemovida = 35;

			if(!BlocosTipos.aceitaPlantaEmCima(AllChunks.getBlockTipo(spawni+1, spawnj+1, 1)))
				AllChunks.mudaBloco(BlocosTipos.BLOCO_TERRA, spawni+1, spawnj+1, 1, false, false);

			int aux_blo = AllChunks.getBlockTipo(spawni+1, spawnj, 0);

			if(!BlocosTipos.aceitaPlantaEmCima(aux_blo))
				aux_blo = BlocosTipos.BLOCO_TERRA;

			if(!BlocosTipos.aceitaPlantaEmCima(AllChunks.getBlockTipo(spawni+1, spawnj, 1)))
				AllChunks.mudaBloco(aux_blo, spawni+1, spawnj, 1, false, false);

			if(AllChunks.getWater(spawni+1, spawnj)!=0)
				AllChunks.addBlock(aux_blo, spawni+1, spawnj, 1, false, cv.objs);

			if(AllChunks.getWater(spawni+1, spawnj+1)!=0)
				AllChunks.addBlock(aux_blo, spawni+1, spawnj+1, 1, false, cv.objs);

			if(AllChunks.getWater(spawni+2, spawnj)!=0)
				AllChunks.addBlock(aux_blo, spawni+2, spawnj, 1, false, cv.objs);

			if(AllChunks.getWater(spawni+2, spawnj+1)!=0)
				AllChunks.addBlock(aux_blo, spawni+2, spawnj+1, 1, false, cv.objs);

			AllChunks.setBlock(idPlantaRemovida, spawni+1, spawnj, 0, false);
			AllChunks.setBlock(idPlantaRemovida, spawni+1, spawnj+1, 0, false);
			AllChunks.setBlock(idPlantaRemovida, spawni+1, spawnj, 1, false);
			AllChunks.setBlock(idPlantaRemovida, spawni+1, spawnj+1, 1, false);

			AllChunks.setBlock(idPlantaRemovida, spawni+2, spawnj, 0, false);
			AllChunks.setBlock(idPlantaRemovida, spawni+2, spawnj+1, 0, false);
			AllChunks.setBlock(idPlantaRemovida, spawni+2, spawnj, 1, false);
			AllChunks.setBlock(idPlantaRemovida, spawni+2, spawnj+1, 1, false);

			if(AllChunks.getBlockTipo(spawni, spawnj+1, 1)!=0)
			{
				AllChunks.setBlock(aux_blo, spawni+1, spawnj+1, 1, true);
				AllChunks.removeBlock(spawni, spawnj+1, 1);
			}

			if(AllChunks.getBlockTipo(spawni, spawnj+1, 0)!=0)
			{
				MLogger.println("TIRA!!");
				MatrixChunkFuncs.removePlant(spawni-1, spawnj+1);
				AllChunks.setBlock(aux_blo, spawni+1, spawnj+1, 0, true);
				AllChunks.removeBlock(spawni, spawnj+1, 0);
			}

			if(AllChunks.getWater(spawni+1, spawnj-1)!=0)
				AllChunks.addBlock(aux_blo, spawni+1, spawnj-1, 1, false, cv.objs);

			if(AllChunks.getWater(spawni+1, spawnj+2)!=0)
				AllChunks.addBlock(aux_blo, spawni+1, spawnj+2, 1, false, cv.objs);
		}

		cv.setSpawningPoint(spawni, spawnj);
		pos_ini.set(spawnj*10.0F, spawni*10.0F, -10.0F);

		player.setPosIni(pos_ini);

		playerToPos(pos_ini);

		restart();
	}

	private void posMultiplayerIni()
	{
		if(MultiPlayer.ehCliente())
		{	
			int j = last_pos[1];
			int i = last_pos[0];
			int bloco_aux = AllChunks.getBlockTipo(i, j, 1);

			// A client whose saved cell is blocked moves up to the first free row above; if none
			// is free it keeps its row but is still placed again.
			if(bloco_aux!=0)
			{
				//sobe ate achar espaco livre; se nao achar, fica na posicao original
				for(int k = i; k>=0; k--)
				{
					bloco_aux = AllChunks.getBlockTipo(k, j, 1);

					if(bloco_aux==0)
					{
						i = k;
						break;
					}
				}

				playerToPos(i, j);
			}
		}
	}

    private int qual_bot(float x, float y){


        boolean queratiraralgo = false;

        if(player!= null){
            queratiraralgo = player.queratiraralgo;
        }

        // Returns -1, meaning no control was hit, while any menu, book, dialog, sleep, milking or
        // taming state is active. Otherwise it returns 0 for the stick, or whatever ehBotao
        // reports.
        return exibindo_invent||exibindoLivro||menu_showing?-1:menusoffgame||pause||sleeping||exibindoMenuAvancadoQuest||exibindoFala||dialog_pause||queratiraralgo?-1:milking?-1:domando?-1:exibindo_invent_criativo?-1:ehStick(x,y)?0:ehBotao(x,y);

    }

    /**
     * Recycles an InputAux from the free pool when one is available and allocates only when the
     * pool is empty. Both queues are ConcurrentLinkedQueue, so offer and poll may be called from
     * different threads without extra locking.
     */
    public static void queueEvent(boolean apertou, boolean moveu, float x1, float y1, float x2, float y2, boolean pointer){

        InputAux a = null;

        if(!freequeue.isEmpty()){
            a = freequeue.poll();
            a.set(apertou, moveu, x1, y1, x2, y2, pointer);
        }

        a = a == null? new InputAux(apertou, moveu, x1, y1, x2, y2, pointer):a;

        queue.offer(a);

    }


    /**
     * Handles a click at cell (i, j) with the selected hotbar item. A successful magic use
     * consumes the click before anything is placed.
     */
    private void putItem(int i, int j) {

        if(usaMagic(true, foco.getPosClicadaFloat()[0], foco.getPosClicadaFloat()[1])){
            return;
        }

        // Index 0 holds the selected id and index 1 is 1 when the selection is a block. These
        // values feed the placement effect calls below.
        sendo_quedrado_aux[0] = gui1.getIdSelected();
        if(gui1.getTypeSelected() == 1){
            sendo_quedrado_aux[1] = 1;
        }else{
            sendo_quedrado_aux[1] = 0;
        }


        if(gui1.getTypeSelected() == 1) {

            int id_bloco = gui1.getIdSelected();
            boolean pode = true;

            //bloco vaizio
            if(CRIATIVO && !GameConfigs.ehtop && (AllChunks.getBlockTipo(i,j,0) == 0 || AllChunks.getBlockTipo(i,j,1) == 0)){
                pode = criatblit.putBloco();
            }

            if(pode) {

                int id_colocar = id_bloco;
                if(BlocosTipos.ehEscada(id_bloco) != 0){
                    // Ladder ids are multiplied by the value cv.getBlocoDir returns for column j
                    // before they are stored.
                    id_colocar = cv.getBlocoDir(j)*id_bloco;
                }


                if (cv.addBloco(i, j, id_colocar)) {

                    // last_pos[1] is compared with the target column to choose the placing
                    // animation's side. This only happens while the player has no horizontal
                    // velocity.
                    int quala = last_pos[1];

                    if(player.v.x == 0){
                        if (quala > j) {
                            player.vaiColocarBloco(-1);

                        } else if (quala < j) {
                            player.vaiColocarBloco(1);

                        } else {
                            player.vaiColocarBloco(0);

                        }
                    }

                    if(TutorialManager.exibindoTutorial){
                        TutorialManager.actSpecial();
                    }

                    gui1.subtractItem();

                    ManejaEfeitos.getInstance().put(sendo_quedrado_aux[0], sendo_quedrado_aux[1], -1, -1);

                    // Achievements are not granted while the tutorial is showing.
                    if (!(TutorialManager.exibindoTutorial)) {
                        Achievements.fezO(55);
                        Achievements.fezO(65);
                        if(id_bloco == 39){
                            Achievements.fezO(61);
                        }
                    }
                }
            }
        }

        boolean atirar = OtherTipos.atiravel(gui1.getIdSelected(), gui1.getTypeSelected()==1) || OtherTipos.ehArco(gui1.getIdSelected(), gui1.getTypeSelected()==1);
        // In creative mode, a type-0 item that is neither throwable nor a bow also enters the
        // object branch below. Because of the !podePonthar check there, it never gets placed as an
        // object and falls through to the creative removal logic instead.
        boolean podePonthar = (gui1.getTypeSelected() == 0 && CRIATIVO && !atirar);



        if(gui1.getTypeSelected() == 2 || podePonthar) {

            int id_obj = gui1.getIdSelected();

            if(id_obj == 179){
                // Item 179 turns into 180, 181 or 182 in roughly equal thirds. For example, a roll
                // of 0.5 gives 181.
                double qual = (float) Math.random();

                if(qual <= 0.33){
                    id_obj = 180;
                }else
                if(qual <= 0.66){
                    id_obj = 181;
                }else{
                    id_obj = 182;
                }

            }

            // Spawns mob 47 only into a cell with an empty layer 1, and only if the player has not
            // thrown. Item 291 is then given back at the player's position.
            if(id_obj == 521 && AllChunks.getBlockTipo(i,j,1) == 0 && !player.arremessou){

                ManejaEfeitos.getInstance().put(sendo_quedrado_aux[0], sendo_quedrado_aux[1], -1, -1);
                gui1.subtractItem();

                mm.addMobVisivel(6, 47, i,j, MobsValues.getMaxCoracoes(47), daycycle.tiques,daycycle.tiques,0,0,0,0,0,null);

                removeuAlgo(291, 1, false,false, false, last_pos[0], last_pos[1],0,0, null, true, false, true);

            }

            if(OtherTipos.ehSlimeGarrafa(id_obj, false) && AllChunks.getBlockTipo(i,j,1) == 0 && !player.arremessou){
                ManejaEfeitos.getInstance().put(sendo_quedrado_aux[0], sendo_quedrado_aux[1], -1, -1);
                gui1.subtractItem();

                int mob_slime = OtherTipos.getMobGarrafa(id_obj);

                mm.addMobVisivel(6, mob_slime, i,j, MobsValues.getMaxCoracoes(mob_slime), daycycle.tiques,daycycle.tiques,0,0,0,0,0,null);

                removeuAlgo(291, 1, false,false, false, last_pos[0], last_pos[1],0,0, null, true, false, true);

            }

            // For these ids the facing is taken from the target column relative to the player, or
            // from the player's facing when they share a column. The cell must be empty on layer 1
            // and hold no item.
            if((id_obj == 254 || id_obj == 257 || id_obj == 260 ||
                    id_obj == 263 || id_obj == 266 || id_obj == 269 || id_obj == 272 ||
                    id_obj == 275 || id_obj == 278
            ) && (AllChunks.getBlockTipo(i,j,1) == 0 && AllChunks.getItem(i,j) == 0)){


                int dir = 1;

                if(j == last_pos[1]){
                    dir = player.qualdirecao;
                }else{
                    if(j > last_pos[1]){
                        dir = 1;
                    }else{
                        dir = -1;
                    }
                }

                id_obj = OtherTipos.getCadeiraLado(id_obj, dir);

            }

            boolean gerando_aleatorio = false;

            if(id_obj == -15 && AllChunks.getBlockTipo(i,j,0) != 0 && AllChunks.getBlockTipo(i,j,1) == 0){
                gerando_aleatorio = true;
                // nextInt(7) returns 0 to 6, so this uniformly picks one of the seven variants -16
                // to -22. The flag later grants achievement 64 once the object is actually placed.
                int qual = new Random().nextInt(7);

                if(qual == 0){
                    id_obj = -16;
                }
                if(qual == 1){
                    id_obj = -17;
                }
                if(qual == 2){
                    id_obj = -18;
                }
                if(qual == 3){
                    id_obj = -19;
                }
                if(qual == 4){
                    id_obj = -20;
                }
                if(qual == 5){
                    id_obj = -21;
                }
                if(qual == 6){
                    id_obj = -22;
                }
                if(qual == 7){
                    id_obj = -23;
                }
            }

            if(OtherTipos.isColocavel(id_obj) && !podePonthar){


                boolean stable  = false;

                // The id is converted before placement. StableManager is later registered with
                // getStableOriginal of the converted id.
                if(OtherTipos.ehStable(id_obj)){
                    stable = true;
                    id_obj = OtherTipos.getStable(id_obj, false);
                }

                if(OtherTipos.ehSapling(id_obj)){

                    if (cv.plantaArvore(gui1.getIdSelected(), i, j)) {

                        ManejaEfeitos.getInstance().plantaArv(sendo_quedrado_aux[0], i, j);
                        gui1.subtractItem();


                        // signum gives -1, 0 or 1. For example, j = 10 and last_pos[1] = 7 gives
                        // 1.
                        int dir = (int) Math.signum(j - last_pos[1]);
                        player.vaiColocarBloco(dir);

                        Achievements.fezO(7);

                        curupiraAux(true);

                    }

                }else if(id_obj == 79){
                    // With layer 0 empty, id 33 is placed, and only if the cell at i + 1 has a
                    // layer 1 block. Otherwise id 1 is placed.
                    if(AllChunks.getBlockTipo(i,j,0) == 0){
                        if(AllChunks.getBlockTipo(i+1,j,1) != 0){
                            if(cv.addObj(i,j,33)){

                                ManejaEfeitos.getInstance().put(sendo_quedrado_aux[0], sendo_quedrado_aux[1], -1, -1);
                                gui1.subtractItem();

                                Achievements.fezO(52);

                                int dir = (int)Math.signum(j - last_pos[1]);
                                player.vaiColocarBloco(dir);

                            }
                        }
                    }else{
                        if(cv.addObj(i,j,1)){

                            ManejaEfeitos.getInstance().put(sendo_quedrado_aux[0], sendo_quedrado_aux[1], -1, -1);
                            gui1.subtractItem();

                            Achievements.fezO(52);

                            int dir = (int)Math.signum(j - last_pos[1]);
                            player.vaiColocarBloco(dir);

                        }
                    }

                }else if(id_obj == 519){

                    // Same rule as for 79: with layer 0 empty, 520 needs a layer 1 block at i + 1.
                    // Otherwise 519 itself is placed.
                    if(AllChunks.getBlockTipo(i,j,0) == 0){
                        if(AllChunks.getBlockTipo(i+1,j,1) != 0){
                            if(cv.addObj(i,j,520)){

                                ManejaEfeitos.getInstance().put(sendo_quedrado_aux[0], sendo_quedrado_aux[1], -1, -1);
                                gui1.subtractItem();

                                int dir = (int)Math.signum(j - last_pos[1]);
                                player.vaiColocarBloco(dir);

                            }
                        }
                    }else{
                        if(cv.addObj(i,j,519)){

                            ManejaEfeitos.getInstance().put(sendo_quedrado_aux[0], sendo_quedrado_aux[1], -1, -1);
                            gui1.subtractItem();


                            int dir = (int)Math.signum(j - last_pos[1]);
                            player.vaiColocarBloco(dir);

                        }
                    }



                }else {

                    // 323 e 326 despejam agua, 327 despeja lava; 291 e 324 recolhem
                    boolean com_bucket = (id_obj == 326 || id_obj == 323);
                    boolean devolver_bucket_vazio = id_obj == 324;


                    boolean refil_bucket = id_obj == 327;

                    if (com_bucket || refil_bucket) {

                        if (AllChunks.getBlockTipo(i, j, 1) == 0) {

                            // Negative ids mark special fluids: -1000 when pouring water, -1001
                            // when pouring lava from 327. Pouring only happens into a cell whose
                            // layer 1 is empty.
                            int f_id = -1000;

                            if(refil_bucket){
                                f_id = -1001;
                            }

                            int dir = (int) Math.signum(j - last_pos[1]);
                            player.vaiColocarBloco(dir);

                            ManejaEfeitos.getInstance().bucket(false, refil_bucket);

                            cv.addAguaEspecial(i, j, f_id);

                            // After pouring, 323 and 326 become 291, and 327 becomes 324.
                            gui1.replaceItem(id_obj != 326 && id_obj != 327?291:324);

                        }

                    }else if(devolver_bucket_vazio || id_obj == 291){

                        MLogger.println("pega agua ou lava?");

                        // A fluid id of 0 means there is nothing to collect. Bucket 291 may
                        // collect water but never lava; only 324 can take lava.
                        int f_type = cv.getFluid(i, j);
                        boolean pega = f_type != 0;

                        boolean lava = OtherTipos.isLava(f_type);

                        if(pega && lava){
                            if(id_obj == 291){
                                pega = false;
                            }
                        }

                        if(pega) {

                            int dir = (int) Math.signum(j - last_pos[1]);
                            player.vaiColocarBloco(dir);

                            cv.remAgua(i, j);

                            // Result of collecting: 324 with lava gives 327, 324 with water gives
                            // 326, and 291 with water gives 323.
                            int id_bucket = 327;

                            if (devolver_bucket_vazio){
                                if (!lava) {
                                    id_bucket = 326;
                                }
                            }else{
                                id_bucket = 323;
                            }

                            ManejaEfeitos.getInstance().bucket(true, lava);

                            gui1.replaceItem(id_bucket);
                        }

                    }else {


                        int id_colocar = id_obj;

                        if (OtherTipos.ehPorta(id_obj)) {

                            // A door opens toward the side the player stands on, or toward their
                            // facing when in the same column. If neither side matches, the
                            // unmodified id is used.
                            if (last_pos[1] == j && player.qualdirecao == -1 || last_pos[1] > j) {
                                id_colocar = OtherTipos.getPortaEsq(id_obj, false);
                            }

                            if (last_pos[1] == j && player.qualdirecao == 1 || last_pos[1] < j) {
                                id_colocar = OtherTipos.getPortaDir(id_obj, false);
                            }


                        }

                        if (cv.addObj(i, j, id_colocar)) {

                            int dir = (int) Math.signum(j - last_pos[1]);
                            player.vaiColocarBloco(dir);

                            ManejaEfeitos.getInstance().put(sendo_quedrado_aux[0], sendo_quedrado_aux[1], -1, -1);
                            gui1.subtractItem();

                            if(stable){
                                StableManager.addStable(OtherTipos.getStableOriginal(id_obj),i,j);
                            }

                            if(gerando_aleatorio){
                                Achievements.fezO(64);
                            }

                            // These ids need refactObj to run after addObj succeeds.
                            if (id_obj == 300) {
                                cv.refactObj(i, j, 300);
                            }
                            if(id_obj == 441){
                                cv.refactObj(i,j,441);
                            }
                            if(id_obj == 530){
                                cv.refactObj(i,j,530);
                            }
                            if(id_obj == 531){
                                cv.refactObj(i,j,531);
                            }

                            if (OtherTipos.ehPorta(id_obj)) {
                                Achievements.fezO(54);
                            }

                            if (OtherTipos.ehEscada(id_obj)) {
                                Achievements.fezO(57);
                            }

                            if (id_obj == 293) {
                                addTeleporte(i, j);
                            }

                            if(id_obj == 350){
                                addRubber(i,j);
                            }

                            if(OtherTipos.ehCercado(id_obj)){

                                StableManager.checkaAchievements();

                                // Achievement 38 is checked only if it is not already earned, and
                                // requires an animal mob at the fenced cell.
                                if(!Achievements.jaFezO(38) && mm.temMobAnimalAqui(i,j)) {
                                    Achievements.fezO(38);
                                }
                            }

                            if (id_obj == 294) {
                                addPlaca(i, j);
                                Achievements.fezO(56);
                            }

                        }

                    }
                }

            }else{
                if(OtherTipos.getMobCaixa(gui1.getIdSelected()) != 0) {
                    //SOLTA MOB

                    if (AllChunks.getBlockTipo(i,j,1) == 0) {

                        int mob_caixa = OtherTipos.getMobCaixa(gui1.getIdSelected());

                        ManejaEfeitos.getInstance().soltaAnimal(mob_caixa);

                        Mob m = mm.addMobVisivel(6, mob_caixa, i, j, MobsValues.getMaxCoracoes(mob_caixa), daycycle.tiques, daycycle.tiques, 0, 0, 0, 0, 0, null);

                        if(m != null) {
                            m.checka_achs_epscial = true;
                        }

                        gui1.subtractItem();

                        ManejaEfeitos.getInstance().quebra();

                        int dir = (int) Math.signum(j - last_pos[1]);
                        player.vaiColocarBloco(dir);


                    }

                }else if(gui1.getIdSelected() == 67){

                    // Item 67 first acts on a plant at the cell, and turns the cell into grass
                    // only when there is no plant.
                    if (cv.getPlant(null, i, j, false, true) != null) {

                        int dir = (int) Math.signum(j - last_pos[1]);
                        player.vaiColocarBloco(dir);

                        ManejaEfeitos.getInstance().plantaArv(sendo_quedrado_aux[0], i, j);
                        gui1.subtractItem();

                        Achievements.fezO(27);

                    }else{

                        if(turnGrama(i,j)){
                            int dir = (int) Math.signum(j - last_pos[1]);
                            player.vaiColocarBloco(dir);
                            ManejaEfeitos.getInstance().plantGrass();
                            gui1.subtractItem();
                        }
                    }
                }else  if(OtherTipos.isPincel(gui1.getIdSelected())){

                    // The brush targets layer 1 first and falls back to layer 0 when layer 1 is
                    // empty. If coloring the top block would not change it, the bottom block is
                    // tried instead. The sound and the player animation run even when nothing ends
                    // up painted.
                    int id_bloco = AllChunks.getBlockTipoSEMPRECONCEITO(i,j,1);
                    int camada = 1;

                    if(id_bloco == 0){
                        id_bloco = AllChunks.getBlockTipoSEMPRECONCEITO(i,j,0);
                        camada = 0;
                    }

                    if(id_bloco != 0) {

                        if(BlocosTipos.podeSerPintado(id_bloco)) {

                            boolean pinta = false;

                            int cor_aux = OtherTipos.getPincelColor(gui1.getIdSelected());

                            int out = BlocosTipos.getColored(id_bloco, cor_aux);

                            ManejaEfeitos.getInstance().pinta(-1,-1);
                            int dir = (int) Math.signum(j - last_pos[1]);
                            player.vaiColocarBloco(dir);

                            if(out != id_bloco){
                                pinta = true;

                            }else{
                                //pinta de baixo
                                if(camada == 1){
                                    camada = 0;
                                    id_bloco = AllChunks.getBlockTipoSEMPRECONCEITO(i,j,0);
                                    if(BlocosTipos.podeSerPintado(id_bloco)) {
                                        out = BlocosTipos.getColored(id_bloco, cor_aux);

                                        if (out != id_bloco) {
                                            pinta = true;
                                        }
                                    }

                                }
                            }

                            if(pinta) {
                                AllChunks.mudaBloco(out, i, j, camada, false, true);
                                gui1.gastaItemAtual();

                                Achievements.fezO(108);
                            }
                        }
                    }
                }else {

                    // Creative mode with an unplaceable item or an empty hand removes whatever is
                    // at the cell. An object goes back to the inventory as its equivalent, where
                    // out[0] is the id and out[1] == 1 marks a block. A block is destroyed only
                    // with an empty hand (id 0) and only if it is destructible, preferring layer 1
                    // over layer 0.
                    if(CRIATIVO && !atirar){

                        int id_bloco = gui1.getIdSelected();

                        if(!OtherTipos.isColocavel(id_bloco) || id_bloco == 0) {
                            int id_oo = AllChunks.getItem(i, j);

                            if (id_oo != 0) {

                                removeObjetoPaupavel(id_oo, i, j);
                                AllChunks.liberaItem(objetos, i, j, true, false, cv, false);

                                int[] out = new int[3];
                                OtherTipos.getEquivalente(id_oo, false, out);
                                joga_invetario(out[0], 1, out[1] == 1, false, false, -1, i, j, 0f, 0f, null, null, true);

                            }else{

                                boolean foi_superior = false;

                                int id_alvo = AllChunks.getBlockTipoSEMPRECONCEITO(i,j,1);
                                if(id_alvo == 0){
                                    id_alvo = AllChunks.getBlockTipoSEMPRECONCEITO(i,j,0);
                                }else{
                                    foi_superior = true;
                                }

                                if(id_alvo != 0) {
                                    if(id_bloco == 0 && BlocosTipos.isDestrutivel(id_alvo)) {
                                        cv.destroi(i, j, foi_superior==true?1:0, true);
                                    }
                                }
                            }

                        }

                    }

                }
            }
        }

    }

  

    private void restartall(int old_i,int old_j,int player_i,int player_j)
    {
        menusdead.reset();
        menu_showing = false;  
        
        int i,j;
        if(relive)
        {
            i = old_i;
            j= old_j;
        }
        else
        {
            i = player_i;
            j = player_j;
        }
        
	// Grid to world: x comes from the column, y from the row, both times 10. Row 5, column 3 gives
	// (30, 50, -10). A respawn or revive starts 2 units higher.
	pos_ini = new SimpleVector(j*10,i*10,-10);
        if(restartByDeath || relive)
            pos_ini.y -= 2;
        player.restart(pos_ini);
        
        if(restartByDeath)
        {
            player.startSpawn();
            // A revive never costs XP. A plain death costs XP unless the player holds either
            // clover.
            if(!relive)
            {
                if(!SpecialItems.hasItem(SpecialItems.CLOVER1) && !SpecialItems.hasItem(SpecialItems.CLOVER_ALL))
                {
                    ManejaXP.applyDeathPenality();
                }
            }
	}    
        
        
        energia.load(energia.BARRA_CORACAO,energia.BARRA_CORACAO,energia.BARRA_FOME,energia.BARRA_FOME);
        energia.sat_fomeatual = energia.SAT_FOME;
        
        // Every restart flag is cleared together so the restart runs only once per request.
        restartByDeath = restartcompenalidade = restartall = savedDead = deathAux = relive = false;
    }
    
    private void setPhisycWorld()
    {
        physics = new Physics();
        dynamicWorld = physics.getDynamicWorld();
    }
    
    private void setQuest(QuestBase quest,Mob mob)
    {
        // The quest keeps the mob's type and action identity. Whether it is already complete is
        // checked at once and copied to the quest display.
        quest.id_mob = mob.thismob.tipo;
        quest.id_acao = mob.thismob.idAcao;
        quest.seed_acao = mob.thismob.seedAcao;
        quest.random_aux = mob.thismob.randomAux;
        questblit.setQuest(quest);
        MobDaQuestapareceu(mob);
        em_alguma_quest = true;
        completou_quest = quest.completouQuest();
        questblit.quest_completed = completou_quest;
    }
    
    private void setSpawningPointHere()
    {
        spawni = last_pos[0];
        spawnj = last_pos[1];
        // last_pos is read as {row, column}. This writes into the existing pos_ini, so a restart
        // must already have created it.
        pos_ini.set(spawnj*10,spawni*10,-10);
        player.setPosIni(pos_ini);
        cv.setSpawningPoint(spawni, spawnj);
    }
    
    private void showDialogSpc(boolean eh,int dialog)
    {
        MLogger.println("showDialogSpc " + eh);
        adsesps.reset();       
    
        // A single-player pause stops the world. On leaving it, dtaux is set to the current time,
        // so the day cycle counts from when play resumes.
        if(pause && !eh && !MultiPlayer.ehMultiPlayer())
            daycycle.dtaux = System.currentTimeMillis();
        
        if(eh)
            adsesps.show(dialog);
        
        // Multiplayer never stops the world for the dialog, so instead the player's rigid body is
        // frozen while it is open.
        if(MultiPlayer.ehMultiPlayer() && player != null)
        {
            if(eh)
                player.getRigidBody().ativo = false;
            else
                player.getRigidBody().ativo = true;
        }
        
        pause = eh;
        temadspecial = eh;
    }
    
    private void submitTime()
    {
        if(canSubmitWR)
        {
            // Seconds of play go to the leaderboard in milliseconds: 90 s is sent as 90000.
            long ms = segundos_de_jogo*1000;
            MLogger.println("ENVIANDO LEADERBOARD " + ms);
            LeaderBoardsAux.submitTimeScore(ms);
        }
    }

    private void summonMob(int tipo,float posx,float posy,float direcao)
    {
       
        // The mob appears 1.2 blocks (12 units) to the side the summoner faces and one block (10
        // units) higher. With no direction it goes 5 units higher still.
        float x_aux = posx + direcao*1.2f*10f;
        float y_aux = posy - 10;
        
        if(direcao == 0)
            y_aux -= 5;
        
        // Cells sit at multiples of 10, so adding 5 before the floor rounds to the nearest cell: y
        // 23 gives row 2, y 27 gives row 3. The same mapping is used for the column.
        int i = (int)Math.floor((y_aux+5)/10);
        int j = (int)Math.floor((x_aux+5)/10);
        int tipo_bloco = AllChunks.getBlockTipo(i, j, 1);
        if(tipo_bloco != 0) //se o mob vai spawnar dentro de algum bloco, vamos mudar as coordenadas 
        {
            // The fallback spot is random, up to 10 units to either side and up to 10 units
            // higher. It is not checked for blocks again.
            x_aux = (float)(posx + ((0.5-Math.random())*10*2));
            y_aux = (float)(posy - Math.random()*10);
            i = (int)Math.floor((y_aux+5)/10);
            j = (int)Math.floor((x_aux+5)/10);
        }
        
        mm.addMobVisivel(6, tipo, -1, -1, MobsValues.getMaxCoracoes(tipo), daycycle.tiques, daycycle.tiques, x_aux, y_aux, 0, 0,0, null);
        
        SimpleVector sv = new SimpleVector(j*10,i*10,-20);
        fumacaeffect.show(FumacaEffect.BLACK, sv);
    }
    private void summonSlimeBoss()
    {
        // The flag is cleared first so the boss is summoned only once per request.
        summonSlimeBoss = false;
        mm.addMobVisivel(6, 51, summoni, summonj, MobsValues.getMaxCoracoes(51), daycycle.tiques, daycycle.tiques, 0, 0,0, 0, 0, null);
        Achievements.fezO(126);
        
        // Four smoke puffs around the cell: the center, 5 units above, above-right, and to the
        // left.
        SimpleVector sv = new SimpleVector(summonj*10,summoni*10,-20);
        fumacaeffect.show(FumacaEffect.BLACK, sv);
        sv.y -= 5;
        fumacaeffect.show(FumacaEffect.BLACK, sv);
        sv.y += 2.5f;
        sv.x += 2.5f;
        fumacaeffect.show(FumacaEffect.BLACK, sv);
        sv.y += 2.5f;
        sv.x -= 5;
        fumacaeffect.show(FumacaEffect.BLACK, sv);
        
        ManejaEfeitos.getInstance().startBoss(51, summoni, summonj);
    }
   
    //retorna true se houve alguma troca de itens
    private boolean trataCabide(int i,int j)
    {
        Bau b = BauManager.getBau(i, j);
        if(b == null) return false;
        boolean mudou = false;
        // All six rack and worn values are read before any write, because the writes below swap
        // them in place.
        int[] temp = BauManager.getBauDur(b, 0);
        int ca1 = b.paginab[0];
        int dur1 = temp[0];
        int ca2 = b.paginab[1];
        int dur2 = temp[1];
        int ca3 = b.paginab[2];
        int dur3 = temp[2];
        
        int aux1 = craft.getCapacete();
        int du1 = craft.getDurabCapacete();
        int aux2 = craft.getTorso();
        int du2 = craft.getDurabTorso();
        int aux3 = craft.getCalca();
        int du3 = craft.getDurabCalca();
        
        int lc1 = ca1 != 0 ? 1 : 0;
        int lc2 = ca2 != 0 ? 1 : 0;
        int lc3 = ca3 != 0 ? 1 : 0;
        
        //talvez eu tenha que salvar o estado atual de alguma maneira para poder definir o resto dos n\ufffd? (O que eu troquei)?
        craft.setItem(0, ca1, false, lc1, false, dur1, null, inventario);
        craft.setItem(3, ca2, false, lc2, false, dur2, null, inventario);
        craft.setItem(6, ca3, false, lc3, false, dur3,null, inventario);
        
        
        BauManager.setItemDirect(b, 0, aux1, false, aux1 != 0 ? 1 : 0, du1,null, 0, true);
        BauManager.setItemDirect(b, 1, aux2, false, aux2 != 0 ? 1 : 0, du2,null, 0, true);
        BauManager.setItemDirect(b, 2, aux3, false, aux3 != 0 ? 1 : 0, du3,null, 0, true);
        
        // True only when the player hung armor on the rack. Taking armor off it alone returns
        // false.
        if(aux1 != 0 || aux2 != 0 || aux3 != 0)
            mudou = true;
        
        cv.refactObj(i, j,300);
        
        if(MultiPlayer.ehMultiPlayer())
            MultiPlayer.toChangeCabide(i, j, aux1, du1, aux2,du2,aux3,du3);
        
        return mudou;
    }
    
    //true se ele colocou comida dentro do forno
    private boolean trataCampFire(int i,int j,boolean joganochao)
    {
        MLogger.println("tratando campfire");
        Bau b = BauManager.getBau(i, j);
        // Slot 0 of a chest of type 12 holds the fire's contents, and it is created when missing.
        if(b == null)
            b = BauManager.addBau(12, i, j);
        //esse c\ufffd vai ser o id da comida cozinhada (ou n\ufffdo)
        int c = b.paginab[0];
        
        if(joganochao)
        {
            boolean jogar = true;
            if(MultiPlayer.ehMultiPlayer())
            {
                if(!MultiPlayer.ehHost())
                    jogar = false;
            }
            // Every peer clears the slot, but only the host or a single-player game drops the
            // cooked result. A client drops nothing, so the food appears only once.
            BauManager.setItemDirect(b, 0, 0, false, 0, -1, null, 0, jogar);
            cv.refactObj(i, j,530);
            //deixa comida cozinhada
            int[] aux = new int[3];
            FornoRecipes.getIntancia().getResult(c, false,aux);
            if(aux[0] != 0)
            {
                MLogger.println("jogando comida de campfire no chao");
                if(jogar)
                    joga_item_no_chao(aux[0], false, 1, -1, null, i, j,true,true);
            }
            return false;
        }
        else
        {
            // selected is 1-based, and 0 means no slot. setItem takes the 1-based index again.
            int numero_mao = gui1.selected - 1;
            
            if(numero_mao >= 0 && numero_mao < gui1.item_box.length)
            {
                MLogger.println("entrou aqui");
                int aux = gui1.quant_box[numero_mao];
                
                //se no for\ufffdo tem comida e a m\ufffdo j\ufffd tem mais de um item, n\ufffdo faz nada
                if(aux > 1 && c != 0)
                    return false;
                // Blocks, books and items with durability never go on the fire.
                if(gui1.is_block_box[numero_mao])
                    return false;
                if(gui1.book[numero_mao] != null)
                    return false;
                if(gui1.durab_box[numero_mao] != -1)
                    return false;
                
                boolean deu = false;
                int id_item = gui1.item_box[numero_mao];
                if(id_item != 0)
                {
                    if(OtherTipos.isCampFireAllowed(id_item))
                    {
                        int[] aux2 = new int[3];
                        FornoRecipes.getIntancia().getResult(id_item, false, aux2);
                        if(aux2[0] != 0)
                            deu = true;
                    }
                else
                        deu = false;
                }
                else
                    deu = true;
                if(!deu)
                    return false;
                
                if(c == 0 && id_item == 0) //n\ufffdo tem porra nenhuma no for\ufffdo e o player n\ufffdo quer nada para cozinhar
                    return false;
                
                else
                {
                    // Otherwise the hand and the fire swap. The hand gets whatever was on the fire
                    // with quantity 1, and the fire gets the held id with quantity 1 (0 when the
                    // hand was empty).
                    if(aux > 1)
                        gui1.subtractItem();
                    else
                        gui1.setItem(numero_mao+1, false, c, false, 1, -1,null);
                    
                    BauManager.setItemDirect(b, 0, id_item, false, id_item != 0 ? 1 : 0, -1, null, 0, true);
                    if(id_item != 0)
                        deu = true;
                    else
                        deu = false;
                    
                    if(deu)
                        cv.refactObj(i, j, 531);
                    else
                        cv.refactObj(i, j, 530);
                        
                    if(deu)
                        addCampFireFood(i,j);
                    else
                    {
                        removeObjetoPaupavel(531, i, j);
                    }
                        
                    return deu;
                }
            }
        }
        return false;
    }
    private void trataMob(Mob mob)
    {
        ManejaEfeitos.getInstance().come();
				subtract_item();
                                mob.addEnergia(2);
                                 
                            if(!MobsValues.ehPET(mob.tipo))
                            {                                
                                carrotsaux++;
                                if(carrotsaux >= 2)
                                {
                                    float aux = (float)Math.random();
                                    // From the second feeding on, the taming chance is 0.15 + 0.05
                                    // per counted feeding: 2 gives 25%, 3 gives 30%. At 17 the
                                    // bound reaches 1.0, and since Math.random() is below 1,
                                    // taming is then certain. The counter is one field shared by
                                    // all non-pet mobs and resets only when taming is tried.
                                    if(aux <= 0.15f + carrotsaux*0.05f)
                                    {
                                        carrotsaux = 0;
                                        mob.maybeDomestica();
                                    }
                                }
                            }
                                
    }
   
    
    private boolean trataMoldura(int i,int j)
    {
        MLogger.println("tratando moldura");
        Bau b = BauManager.getBau(i, j);
        boolean c = false;
        int[] dur = BauManager.getBauDur(b, 0);
        //esse c\ufffd vai ser o id d abloco que ta pendurado (ou n\ufffdo)
        int id = b.paginab[0];
        int durabb = dur[0];
        int quantidade = BauManager.getBauQuantidade(b, 0)[0];
        int ligado_id = 0;
        boolean ligado_bloco = false;
        Book ligado_book = null;
        if(b.books != null)
            ligado_book = b.books[0];
        ligado_bloco = b.is_block[0];

        {
            int numero_mao = gui1.selected - 1;
            
            if(numero_mao >= 0 && numero_mao < gui1.item_box.length)
            {
                MLogger.println("entrou aqui");
                int aux = gui1.quant_box[numero_mao];
                int aux2 = 0;
                boolean bloco = gui1.is_block_box[numero_mao];
                aux2 = gui1.item_box[numero_mao];
                int durab = gui1.durab_box[numero_mao];
                Book liv = gui1.book[numero_mao];
                
               
                if(id == 0 && aux2 == 0) //n\ufffdo tem porra nenhuma na moldura e o player n\ufffdo quer nada para pendurar
                    return false;
                
                else
                {
                    // The hand gets the frame's item with the frame's quantity, or 0 when the
                    // frame is empty. It is flagged as a ladder only when the hung item is a block
                    // that is a ladder.
                    if(id != 0)
                        ligado_id = quantidade;
                    boolean escada = false;
                    if(ligado_bloco)
                    {
                        if(BlocosTipos.ehEscada(id) != 0)
                            escada = true;
                    }
                    gui1.setItem(numero_mao+1, ligado_bloco, id, escada, ligado_id, durabb, ligado_book);
                    
                    
                    // The frame takes the whole held stack, with quantity 0 when the hand is
                    // empty.
                    ligado_id = aux;
                    if(aux2 == 0)
                        ligado_id = 0;
                    BauManager.setItemDirect(b, 0, aux2, bloco, ligado_id, durab, liv, 0, true);
                    if(aux2 != 0)
                        c = true;
                    else
                        c = false;
                    
                    cv.refactObj(i, j,441);
                    if(MultiPlayer.ehMultiPlayer())
                        MultiPlayer.toChangeMoldura(i, j, aux2, bloco, durab, liv, ligado_id);
                        
                    return c;
                }
            }
        }
        return false;
    }
    private void trataPlaca(int i, int j)
    {
        DialogsCentral.setVas(DialogsCentral.PLACA,i,j);
        DialogsCentral.showDialog(DialogsCentral.PLACA);
    }
    
    private void trataRelogio()
    {
        Achievements.fezO(117);
        addToPrint(daycycle.getHora(),GameConfigs.RGB_YELLOW);
    }
    
   
    private boolean trataStable(int id,int i, int j)
    {
        Bau b = BauManager.getBau(i, j);
        if(b == null)
            b = BauManager.addBau(12, i, j);

        int eshe = b.paginab[0];
        int quantidade_eshe = BauManager.getBauQuantidade(b, 0)[0];


            int numero_mao = gui1.selected - 1;

            if(numero_mao >= 0 && numero_mao < gui1.item_box.length)
            {
                int aux = gui1.quant_box[numero_mao];
                boolean bloco = gui1.is_block_box[numero_mao];
                // Blocks are refused. An empty hand takes the whole stored stack out.
                if(bloco)
                    return false;
                int aux2 = gui1.item_box[numero_mao];    

                if(aux2 == 0 && eshe != 0)
                {
                    gui1.setItem(numero_mao+1, false, eshe, false, quantidade_eshe, -1,null);

                    BauManager.setItemDirect(b, 0, 0, false, 0, -1, null, 0, true);
                    cv.refactObj(i, j,OtherTipos.getStable(id, false));
                    return true;
                }
                else {

                    if(!OtherTipos.allowStableFood(id, aux2)) {
                        return false;
                    }
                    else
                    {
                        // An empty stable takes the whole held stack, as long as the item is an
                        // allowed food.
                        if(eshe == 0) {

                            gui1.setItem(numero_mao + 1, false, 0, false, 0, -1,null);
                            BauManager.setItemDirect(b, 0, aux2, false, aux, -1,null, 0, true);
                            cv.refactObj(i, j, OtherTipos.getStable(id, true));

                            if (aux2 == 36)
                                Achievements.fezO(128);
                            if(aux2 == 462)
                                Achievements.fezO(130);

                            return true;
                        }

                        else{

                            // Equal items merge with a cap of 64 and the rest stays in the hand:
                            // 40 held and 30 stored leave 64 in the stable and 6 in the hand.
                            if(eshe == aux2)
                            {
                                aux += quantidade_eshe;
                                if(aux > 64)
                                {
                                    int auxx = aux - 64;
                                    aux = 64;
                                    gui1.setItem(numero_mao + 1, false, aux2, false, auxx, -1,null);
                                    eshe = aux2;
                                }
                                else
                                {
                                    gui1.setItem(numero_mao + 1, false, 0, false, 0, -1,null);
                                    eshe = aux2;
                                }

                                BauManager.setItemDirect(b, 0, eshe, false, aux, -1,null, 0, true);
                                return true;
                            }

                            else if(eshe != aux2)
                            {
                                gui1.setItem(numero_mao + 1, false, eshe, false, quantidade_eshe, -1,null);
                                BauManager.setItemDirect(b, 0, aux2, false, aux, -1,null, 0, true);
                                return true;
                            }
                        }

                    }

                }

            }

        return false;
    }
    private void trataTeleporte(int i,int j)
    {
        DialogsCentral.setVas(DialogsCentral.TELEPORT,i,j);
        DialogsCentral.showDialog(DialogsCentral.TELEPORT);
    }
    
    private void trataTreasure(int i,int j)
    {
        // In this mode the treasure is granted at once and its object removed. Otherwise a dialog
        // asks first.
        if(GameConfigs.ehtop)
        {
            Achievements.fezO(84);
            cv.deleteObj(i, j);
            treasureaux.setTreasure(i, j);
        }
        else
        {
            DialogsCentral.setVas(DialogsCentral.TESOURO,i,j);
            DialogsCentral.showDialog(DialogsCentral.TESOURO);
        }
    }
   
    private void triggerTalk(Mob mob)
    {
        // A mob that is already talking is ignored, so the talk is not started twice.
        if(mob.falando == true) return;
        MLogger.println("vai conversar com alguem!");
        
        if(VersionValues.setToCN && VersionValues.setToCNAleternative != 0)
            PlayServicesAux.showBanner(3);
        
        if(MultiPlayer.ehMultiPlayer())
            MultiPlayer.setToTalk(mob.UIDD);
        
        boolean novo_di = true;
        talking = mob;
        talking.setToSpeak();
        exibindoFala = true;
        
        if(!CRIATIVO)
        {
            if(em_alguma_quest)
            {
                // An unmarked quest giver only says it is busy while another quest runs. Other
                // mobs still talk normally.
                if(!mob.marcado)
                {
                    MLogger.println("j\ufffd est\ufffd em alguma quest, exibe o que??");
                    //caso o negocio acabe sendo outro mercador
                    if(ActionCreator.ehQuest(mob.thismob.idAcao))
                    {
                        speakblit.setFala(QuestFalas.getBusy());
                        novo_di = false;
                    }
                }
                if(mob.marcado)
                {
                    if(completou_quest)
                    {
                        MLogger.println("conseguiu completar, recebe o pr\ufffdmio");
                        novo_di = false;
                        recebePremioQuest();
                        releaseTalk();
                        LeaderBoardsAux.completouQuest();
                    }
                    else
                    {
                        MLogger.println("ainda \ufffd conseguiu completar, exibe o que?");
                        novo_di = false;
                        // releaseTalk runs first, so talking and the speak state are set again
                        // before the quest menu opens.
                        releaseTalk();
                        talking = mob;
                        talking.setToSpeak();
                        questblit.exibeMenuAvancado(true,true);
                    }
                }

            }
            if(novo_di)
            {
                MLogger.println("nova conversa!");
                int au = mob.thismob.idAcao;
                int seed_acao = mob.thismob.seedAcao;
                int ra_aux = mob.thismob.randomAux;
                speakblit.carregaVars(au, seed_acao, ra_aux,mob.thismob.trader);
            }
        }
        else
        {
            // Creative mode has no quests. Each talk gets a new random seed in [0,
            // Integer.MAX_VALUE).
            int ac = ActionCreator.idSpeak;
            int seed_acao = (int)((Math.random()*((double)Integer.MAX_VALUE)));
            int ra_aux = mob.thismob.randomAux;
            speakblit.carregaVars(ac, seed_acao, ra_aux,mob.thismob.trader);
        }
        
    }

    public void CompletouAllAchs()
    {
        // The time string is taken before submitTime runs.
        String time = getInGameTime(segundos_de_jogo);
        submitTime();
        achs_completed.setTime(time, fb);
        achs_completedd = true;
        temadspecial = true;
        pause = true;

        // commit() writes the flag synchronously, so it is stored before this method returns.
        SharedPreferences.Editor editor = ClassContainer.preferences.edit();
        editor.putBoolean("allachs", true);
        editor.commit();
    }

    public void DialogUpgrade(int id_upgrade, int up_level)
    {
        idUpgradeAtual = id_upgrade;

        if (id_upgrade == 364) {
            DialogsCentral.setVas(DialogsCentral.ENVIL,-1, EnvilManager.calculaPreco());
            DialogsCentral.showDialog(DialogsCentral.ENVIL);
        }

        if (id_upgrade == 13)
        {
            int preco = Precos.getFornoPrice(up_level);
            DialogsCentral.setVas(DialogsCentral.UPGRADE,up_level, preco);
            DialogsCentral.showDialog(DialogsCentral.UPGRADE);
        }

        if (id_upgrade == 12)
        {
            int preco = Precos.BAU1;
            // Only levels 0 to 2 have their own chest price; any other level keeps BAU1.
            if (up_level == 0)
                preco = Precos.BAU1;
            if (up_level == 1)
                preco = Precos.BAU2;
            if (up_level == 2)
                preco = Precos.BAU3;

            DialogsCentral.setVas(DialogsCentral.UPGRADE,up_level, preco);
            DialogsCentral.showDialog(DialogsCentral.UPGRADE);
        }

        if (id_upgrade == 295)
        {
            MLogger.println("abre menu de jetpack1");
            // Litres needed is capacity minus current fuel. If coins can't buy all of them, the
            // dialog offers as many whole litres as all the coins buy. With a price of 2 per
            // litre, 60 litres cost 120, and 90 coins offer 45 litres for 90.
            int litros = lastCapacidade-lastCombustivel;
            int preco = (int) (Precos.LITROCOMBUSTIVEL*(litros));
            int meucoin = coinsgui.getCoinsInt();
            int possolitrar = (int) (meucoin/Precos.LITROCOMBUSTIVEL);
            if (litros > 0)
            {
                if (meucoin < preco)
                {
                    DialogsCentral.setVas(DialogsCentral.COMBUSTIVEL,possolitrar,meucoin);
                }
                else
                {
                    DialogsCentral.setVas(DialogsCentral.COMBUSTIVEL,litros,preco);
                }
                DialogsCentral.showDialog(DialogsCentral.COMBUSTIVEL);
            }
        }
    }
    public void DialogPause(boolean exiba, boolean ehdats, boolean eh_chat)
    {
        if (exiba)
        {
            dialog_pause = true;
        }
        else
        {
            // Closing a dialog resets daycycle.dtaux to now, in single player only.
            if (!MultiPlayer.ehMultiPlayer())
                daycycle.dtaux = System.currentTimeMillis();
            dialog_pause = false;
        }

        // ehdats takes precedence over eh_chat, and the flag chosen mirrors dialog_pause.
        if (ehdats)
            exibindohostdats = dialog_pause;
        else
        if (eh_chat)
            exibindochat = dialog_pause;

        // In multiplayer the player's rigid body is inactive while the dialog is shown.
        if (MultiPlayer.ehMultiPlayer() && player!=null)
        {
            if (exiba)
                player.getRigidBody().ativo = false;
            else
                player.getRigidBody().ativo = true;
        }
    }
    public void DialogAchievement()
    {
        DialogsCentral.showDialog(DialogsCentral.ACHIEVEMENTS1);
    }
    public void DialogCompra()
    {
        DialogsCentral.showDialog(DialogsCentral.LOJA);
    }
    public void DialogRecipes()
    {
        DialogsCentral.showDialog(DialogsCentral.RECIPEBOOK);
    }
    public void SaveandShare()
    {

        // This only flags a capture and restarts dtphoto at 0.
        imagesaved = false;
        savingimage = true;
        dtphoto = 0;

    }

    private boolean turnGrama(int i, int j)
    {
        // Grass may spread only when the light level at row i-1 is at least 8.
        int grama_aux = MatrixChunkFuncs.getLumi(AllChunks.getMatrixChunks(i-1,j),i-1,j);
        if (grama_aux >= 8)
        {
            // Face 1 is tried first and face 0 only when face 1 is empty. If both are empty there
            // is nothing to grow on.
            int face = 1;
            int tipo = AllChunks.getBlockTipo(i,j,face);
            if (tipo == 0)
            {
                face = 0;
                tipo = AllChunks.getBlockTipo(i,j,face);
                if (tipo == 0)
                    face = -1;
            }

            if (face != -1)
            {
                if (BlocosTipos.aceitaGrama(tipo))
                {
                    // The cell at row i-1 on the same face must be empty.
                    tipo = AllChunks.getBlockTipo(i-1,j,face);
                    if (tipo == 0)
                    {
                        grama_aux = testegrama.getNearGrama(i,j,face);
                        if (grama_aux == 0)
                        {
                            // Grass is copied from a neighbour when possible, otherwise taken from
                            // the biome. Biome ids 4 and 55 count as no grass.
                            grama_aux = cv.getIdGramaBioma(j);
                            if (grama_aux == 4 || grama_aux == 55)
                                grama_aux = 0;
                        }

                        if (grama_aux != 0)
                        {
                            if (face == 1 && BlocosTipos.aceitaGrama(AllChunks.getBlockTipo(i, j, 0)) && AllChunks.getBlockTipo(i-1, j, 0) == 0)
                                AllChunks.mudaBloco(grama_aux,i,j,face,true,true);
                            else
                                AllChunks.mudaBloco(grama_aux,i,j,face,false,true);

                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    private void waitSound(int timeout)
    {
        if (ManejaEfeitos.getInstance().playSound)
        {
            if (!ManejaEfeitos.getInstance().jahCarregou2)
            {
                long demoroumilis = 0;
                long last = System.currentTimeMillis();
                // Elapsed time is measured across the whole loop, so an early wakeup waits again.
                // The check runs before each wait, so the total can approach twice the timeout:
                // with 1000 ms, a wake at 999 ms still allows one more wait.
                while (!ManejaEfeitos.getInstance().jahCarregou2 && demoroumilis <= timeout && !LostMiner.finished)
                {
                    // wait() must be called while holding the object's monitor, otherwise it
                    // throws IllegalMonitorStateException. An interrupt only ends the current
                    // wait.
                    synchronized (ManejaEfeitos.getInstance())
                    {
                        try {
                            ManejaEfeitos.getInstance().wait(timeout);
                        } catch (InterruptedException e) {}
                    }
                    long now = System.currentTimeMillis();
                    demoroumilis = now-last;
                }
            }
        }
    }

    public void abriuTreasure(int valor,int i,int j)
    {
        boolean abrirealmente = true;

        // A treasure with value 0 or less opens for free. Otherwise the coins are taken first, and
        // if they fall short the treasure stays closed.
        if (valor > 0)
        {
            if (coinsgui.hasEnough(valor))
            {
                ManejaEfeitos.getInstance().buy(true);
                coinsgui.removeCoins(valor);
                addToPrint2("-", 125, false, valor);
            }
            else
            {
                ManejaEfeitos.getInstance().buy(false);
                addToPrint(Textos.getString(R.string.ui53), GameConfigs.RGB_MONEY);
                abrirealmente = false;
            }
        }

        if (abrirealmente)
        {
            cv.deleteObj(i,j);
            treasureaux.setTreasure(i,j);
            Achievements.fezO(84);
        }
    }
    public void addToPrint(String s, RGBColor cor1)
    {
        tempos.add(1.6f);
        textos.add(s);
        // Each new message sits 0.8 of r.height below the ones already queued. With height 720,
        // r.height 40 and three queued, the new one goes at 360 + 3*32 = 456.
        int proximo = this.posV.size();
        posV.add((int) (fb.getHeight()/2 + proximo*(r.height*0.8)));
        cor.add(cor1);
    }
    public void addToPrint2(String el, int idtipo, boolean ehbox, int quanto)
    {
        // The seven *2 lists are parallel, one entry per popup, so every add here has to be
        // matched in all of them.
        tempos2.add(0.8f);
        textos2.add(el+quanto);
        r = glFont.getStringBounds("+", r);
        float h = fb.getHeight()/2 - r.height;
        float w = 0;
        int linha = 0, coluna = 0;
        int aux = 1;
        if ((Math.random() < 0.5))
            aux = -1;
        if (posV2.size() > 0)
        {
            int i =0;
            // Rows fill three cells at a time: linha is i/3, and coluna steps through -1, 0 and 1
            // in a random direction, wrapping 2 to -1 and -2 to 1. With aux = 1 the cells tried
            // are (0,0), (0,1), (0,-1), then (1,0). The search stops at the first cell check_disp
            // accepts, or after posV2.size()+2 tries.
            for (;!check_disp(linha,coluna) && i<=posV2.size()+1;i++,linha = i/3)
            {
                coluna += aux;
                if (coluna == 2)
                    coluna = -1;
                if (coluna == -2)
                    coluna = 1;
            }
        }
        // Each row is 0.8 and each column 1.6 glyph heights from a base half a glyph above
        // mid-screen. With height 720 and r.height 40, cell (1,-1) lands at y 680/2... that is, y
        // = 320 + 32 = 352 and x = -64.
        posV2.add((int) (h+linha*(0.8f*r.height)));
        posH2.add((int) (w+coluna*1.6f*r.height));
        cor2.add(GameConfigs.RGB_GET);
        idTipo2.add(idtipo);
        boxTipo2.add(ehbox);
    }
    public void addObjetoPaupavel(int id_tipo, int i, int j, String s, int values_aux, ObjetoPaupavel el_usado, boolean ehdamao)
    {
        if (id_tipo == 350)
            Achievements.fezO(116);

        ArrayList<ObjetoPaupavel> list = getOPList(id_tipo);
        boolean exibevalido = true;
        int pos = 0;
        // the list is kept ordered by j: find the existing entry or the insertion point
        for (pos=0;pos<list.size();pos++)
        {
            ObjetoPaupavel el = list.get(pos);
            int i1 = el.i;
            int j1 = el.j;
            if (j1<j)
                continue;
            if (i1 == i && j1 == j)
            {
                el.i = i;
                el.j = j;
                el.text = s;
                el.values_aux = values_aux;
                el.tipo = id_tipo;
                // A matching entry is updated in place, so nothing is inserted and el_usado is
                // ignored.
                exibevalido = false;
            }
            break;
        }

        if (exibevalido)
        {
            if (el_usado == null)
            {
                el_usado = new ObjetoPaupavel();
                el_usado.i = i;
                el_usado.j = j;
                el_usado.text = s;
                // A values_aux of -1 leaves the new object's default value untouched.
                if (values_aux !=-1)
                    el_usado.values_aux = values_aux;
            }
            el_usado.tipo = id_tipo;
            if (pos >= list.size())
                list.add(el_usado);
            else
                list.add(pos,el_usado);
        }

        // The change is sent to other players only when ehdamao is set.
        if (MultiPlayer.ehMultiPlayer() && ehdamao)
            MultiPlayer.addObjPaupavel(id_tipo,i,j,s,values_aux);
    }
    public boolean addTreasure(int i,int j)
    {
        return cv.addObj(i, j, 298);
    }
    public void addDirectPlaca(int i,int j,String texto)
    {
        if (cv.addObj(i, j, 294))
        {
            addObjetoPaupavel(294, i, j, texto, -1, null, true);
        }
    }
    public void UnlockAllTeleports()
    {
        int total = teleportesToActivate.size();
        if (total>0)
        {
            MLogger.println("UnlockAllTeleports");
            for (int i=0;i<total;i++)
            {
                ObjetoPaupavel el = teleportesToActivate.get(i);
                if (el!=null)
                {
                    el.values_aux = 0;
                    if (MultiPlayer.ehMultiPlayer())
                        MultiPlayer.ativaTeleporte(el.i,el.j);
                }
            }

            // Entries are moved from the pending list into teleportes, and the pending list is
            // emptied.
            teleportes.addAll(teleportesToActivate);
            teleportesToActivate.clear();
        }
    }
    public void addArmorToPlayer(int id,int id_bloco)
    {
        if (player == null)
            return;
        if (player.esse == null)
            return;

        // A piece with no defence points removes whatever armour is in that slot.
        if (OtherTipos.defesePoints(id) > 0)
        {
            int defesa_esse = OtherTipos.defesePoints(id);
            energia.add_armadura(defesa_esse,id_bloco);
        }
        else
            energia.tira_armadura(-1,id_bloco);

        if (player != null)
        {
            if (player.esse != null)
            {
                player.esse.setArmor(id_bloco,id);
                player.setRoupa(id_bloco, id);
            }
        }

        if (id_bloco == Armors.TRONCO)
        {
            // Fitting item 295 in the torso slot enables the jetpack, and its fuel is read from
            // the torso durability. Any other torso item clears it, with fuel -1 and capacity 0.
            if (id == 295)
            {
                MLogger.println("colocou jetpack!");
                player.tem_jetpack = true;
                lastCombustivel = craft.getDurabTorso();
                lastCapacidade = OtherTipos.maxGastavel(id, false);
                gui2.colete_aceita_up = true;
            }
            else
            {
                if (player.tem_jetpack)
                {
                    gui2.colete_aceita_up = false;
                    MLogger.println("nada de jetpack!");
                    player.tem_jetpack = false;
                    lastCombustivel = -1;
                    lastCapacidade = 0;
                }
            }
        }

        if (MultiPlayer.ehMultiPlayer())
        {
            MultiPlayer.sendArmor(id_bloco, id);
        }
    }
    public void MobDaQuestEscondeu()
    {
        if (mobDaQuest != null)
        {
            int pos_mob = mobDaQuest.i;
            int dir_mob = mobDaQuest.j;
            // The last position is kept in questblit before the mob is released, and the compass
            // is pointed at it.
            questblit.pos_mobI = pos_mob;
            questblit.pos_mobJ = dir_mob;
            mobDaQuest.marcado = false;
            mobDaQuest = null;

            setBussolaDir(pos_mob, dir_mob);
        }
    }
    public void MobDaQuestapareceu(Mob m)
    {
        // -1 clears the stored position while the quest mob is visible, and the compass is hidden.
        questblit.pos_mobI = -1;
        questblit.pos_mobJ = -1;
        mobDaQuest = m;
        m.marcado = true;
        exibindo_bussola = false;
    }
    public void acertouMob(Mob m, int mid,boolean matou,int tirou,int qx,int qy,float efeitoi,float efeitoj,int dir,boolean ehexp,float forca,boolean meu_esse,boolean porrada)
    {
        if (ehexp)
            m.empurraExpl(dir,forca);
        else
            m.empurra(dir,false);

        if (MultiPlayer.ehMultiPlayer())
            MultiPlayer.hurtMob(m.UIDD, tirou, matou, dir, m.thismob.coracoes,ehexp,forca);

        if (matou)
        {
            if (mid == 60)
            {
                deadOgres++;
                // After two deaths, both the dead and the spawned counts of this type go back to
                // 0.
                if (deadOgres>=2)
                {
                    deadOgres=spawnedOgres=0;
                }
            }
            if (mid == 76)
            {
                deadMinos++;
                if (deadMinos>=2)
                {
                    deadMinos=spawnedMinos=0;
                }
            }
            if (mid == 84)
            {
                deadOgres2++;
                if (deadOgres2>=2)
                {
                    deadOgres2=spawnedOgres2=0;
                }
            }
            if (mid == 90)
            {
                deadCyclopes++;
                if (deadCyclopes>=2)
                {
                    deadCyclopes=spawnedCyclopes=0;
                }
            }

            // XP, quest kill credit and coins go only to the local player's kills. Loot is dropped
            // for every kill.
            if (meu_esse)
            {
                if (em_alguma_quest)
                {
                    QuestBase questbase = questblit.quest;
                    if (questbase!=null)
                        questbase.killedAMob(mid);
                }
                ManejaXP.addPoints(MobsValues.getXP(mid));
            }
            LootAux loots[] = MobsValues.getLoot(mid);
            int maxloots = MobsValues.maxLoots;
            boolean placa = false;
            // Loot slots that are null or have tipo 0 are skipped.
            for (int i=0;i<maxloots;i++)
            {
                LootAux un_loot = loots[i];
                if (un_loot == null)
                    continue;
                int tipogerado = un_loot.tipo;
                boolean ehbloco = un_loot.ehBloco;
                if (tipogerado == 0)
                    continue;

                joga_item_no_chao(tipogerado, ehbloco, un_loot.quantidade, un_loot.durabilidade, null, qx, qy, true,false);

                if (mid == 1 && !ehbloco && tipogerado == 94)
                    placa = true;
            }
            if (mid == 44)
                joga_item_no_chao(445, false, 1, -1,null, qx, qy, true,false);
            if (mid == 2 || mid == 22)
                joga_item_no_chao(372, false, 1, -1,null, qx, qy, true,false);
            // Mob 1 drops two of item 94 unless its loot table already produced one.
            if (mid == 1 && !placa)
                joga_item_no_chao(94, false, 2, -1,null, qx, qy, true,false);
            if (meu_esse)
            {
                int moedas = MobsValues.getDinero(mid);
                if (moedas > 0)
                {
                    coinsgui.addCoins(moedas);
                    addToPrint2("+", 125,false,moedas);
                }
                // A killing blow wears the item at once and leaves the hit counter alone.
                if (porrada && OtherTipos.gastaNoAtaque(gui1.item_box_atual,gui1.is_block_box_atual))
                {
                    gui1.gastaItemAtual();
                }
            }
        }
        else
        {
            // A hit that does not kill wears the held item only every sixth time: gasta_item
            // counts 0..5, and on the sixth hit it wears the item and resets. This counter is
            // shared by all mobs and advances even when meu_esse is false.
            if (gasta_item<5)
            {
                gasta_item ++;
            }
            else
            {
                if (meu_esse && porrada && OtherTipos.gastaNoAtaque(gui1.item_box_atual,gui1.is_block_box_atual))
                {
                    gui1.gastaItemAtual();
                }
                gasta_item=0;
            }
        }
        ManejaEfeitos.getInstance().hurtMob(mid,qx,qy);
        numbers.showNumber(tirou, efeitoi, efeitoj);
        // These mobs drop item 358 on every hit, not only on a kill.
        if (mid == 3 || mid == 32 || mid == 33)
            joga_item_no_chao(358, false, 2, -1, null, qx, qy, true,false);
    }
    public void MobMorreuAfixia(int tipo, int qx, int qy, float efeitoi, float efeitoj, boolean exibefeito)
    {
        if (tipo == 60)
        {
            // Spawned counts are clamped at 0 so extra deaths cannot drive them negative.
            spawnedOgres--;
            if (spawnedOgres<=0)
            {
                spawnedOgres = 0;
            }
        }
        if (tipo == 76)
        {
            spawnedMinos--;
            if (spawnedMinos<=0)
            {
                spawnedMinos = 0;
            }
        }
        if (tipo == 84)
        {
            spawnedOgres2--;
            if (spawnedOgres2<=0)
            {
                spawnedOgres2 = 0;
            }
        }
        if (tipo == 90)
        {
            spawnedCyclopes--;
            if (spawnedCyclopes<=0)
            {
                spawnedCyclopes = 0;
            }
        }

        boolean exibe_fumaca = exibefeito;
        if (exibe_fumaca)
        {

            // Repeated smoke at the same qx,qy is suppressed for 300 ms. A different position
            // shows at once.
            if (System.currentTimeMillis() - last_smash > 300 || last_smash_i != qx || last_smash_j!=qy)
            {
                last_smash = System.currentTimeMillis();
                last_smash_i = qx;
                last_smash_j = qy;

                SimpleVector pos = new SimpleVector(efeitoi, efeitoj, -20.0f);
                fumacaeffect.show(FumacaEffect.BLACK, pos);
                ManejaEfeitos.getInstance().smash(qx, qy);
            }
        }
    }
    public void ItemBreak(int item_id, SimpleVector posicao)
    {
        if (particulasItems == null)
            return;

        // A null position falls back to the held item's position.
        if (posicao == null)
            posicao = player.getPosItemMao();

        particulasItems.ItemBreak(item_id, posicao);
    }

	public void apertaBotao1() {
		if (foco != null) {
			foco.makeInvisible();
		}
		// Only a fresh press acts, so repeated calls while held keep lastPressed at the first
		// press time.
		if (!bot1) {
			lastPressed = System.currentTimeMillis();
			picaretaAux = true;
			bot1 = true;
			bot2 = false;
			bot1_aux = false;
			picaretaOn = false;
			picaretaOn = true;
			comendo = false;
			bebendo = false;
			bebendo_aux = false;
			clicando_em_livro = 0;
			// When gui1, player or energia is null, segurando_algo_especial is not recomputed and
			// keeps its previous value.
			if (gui1 != null && player != null && energia != null) {
				int idSelected = gui1.getIdSelected();
				int selectedTypeOne;
				if (gui1.getTypeSelected() == 1) {
					selectedTypeOne = 1;
				} else {
					selectedTypeOne = 0;
				}
				// decides whether the held item needs the special hold action (eat, drink, ...)
				if (gui1.getTypeSelected() != 1 && gui1.getTypeSelected() != 2 && idSelected != 0) {
					picaretaOn = false;
				} else if (selectedTypeOne == 0 && OtherTipos.isBebida(idSelected) && player.no_chao
						&& setasHoriz == 0 && setasVert == 0) {
					segurando_algo_especial = true;
				} else if (selectedTypeOne == 0 && OtherTipos.isAlimento(idSelected) != -1
						&& energia.fome_atual < energia.BARRA_FOME && player.no_chao && setasHoriz == 0
						&& setasVert == 0) {
					segurando_algo_especial = true;
				} else if (selectedTypeOne == 0 && idSelected == 683 && setasHoriz == 0 && setasVert == 0
						&& player.no_chao) {
					segurando_algo_especial = true;
				} else if (selectedTypeOne == 0 && (idSelected == 17 || idSelected == 626 || idSelected == 627)
						&& setasHoriz == 0 && setasVert == 0 && player.no_chao) {
					segurando_algo_especial = true;
				} else if (selectedTypeOne == 0 && (idSelected == 324 || idSelected == 291)) {
					segurando_algo_especial = true;
				} else {
					segurando_algo_especial = false;
				}
			}
		}
	}

	public void apertaBotao2() {
		if (foco != null) {
			foco.makeInvisible();
		}
		// Acts only on the transition to pressed. The jetpack starts only when airborne, and
		// last_pos must be set.
		if (!bot2) {
			bot1 = false;
			bot2 = true;
			if (player != null && !player.no_chao) {
				player.setJetPack(true, last_pos[0], last_pos[1]);
			}
		}
	}

	// Shoots an arrow from (x, y) on a ballistic arc towards the player's position.
	public void atiraEmPlayer(float x, float y, SimpleVector posPlayerR) {
		float startY = y - 1.52F;
		float distX = Math.abs(posPlayerR.x - x);
		float distY = posPlayerR.y - 6.08F - startY;
		int direction = x > posPlayerR.x ? -1 : 1;
		// Launch speed grows with horizontal distance; for distX = 2, speedBase = 11.
		float speedBase = 3.0F * distX + 5.0F;
		float energy = speedBase * speedBase - startY * -10.0F;
		float flightTime = (float) Math.sqrt(
				(energy - (float) Math.sqrt(energy * energy - (distX * distX + distY * distY) * 100.0F)) * 2.0F
						/ 100.0F);
		// Horizontal speed is unsigned, and direction carries the side. Vertical speed is distY /
		// t - 5t, so vy*t + 5t^2 lands exactly distY after flightTime.
		poolobjs.startAlgo(MobsValues.getFlecha(), false, x, startY, direction, distX / flightTime,
				distY / flightTime + flightTime * -10.0F / 2.0F, false, true, true, 0);
	}

	public void ativouTNT(int i, int j, int time, boolean foiesse) {
		// The object is re-added on every call. Only at time 16 the effect fires, the object
		// becomes 368, and the achievement is counted when foiesse holds.
		addObjetoPaupavel(367, i, j, null, time, null, true);
		if (time == 16) {
			ManejaEfeitos.getInstance().starttnt(i, j);
			cv.refactObj(i, j, 368);
			if (foiesse) {
				Achievements.fezO(105);
			}
		}
	}

	public void atualizaDados(String currency, boolean disponivel) {
		// A null currency forces unavailable, so preco is never set to null. When unavailable, the
		// previous preco stays.
		if (currency == null) {
			disponivel = false;
		}
		if (disponivel) {
			GameConfigs.preco = currency;
		}
		GameConfigs.preco_disponible = disponivel;
		if (menus0 != null && menus0.instanciou) {
			DialogsCentral.refresh();
			menus0.screenpremium.refresh();
		}
	}

	public void blitControls(FrameBuffer fb, boolean direita) {
		// Layout is computed once and kept until iniciouControles is cleared, so a new frame size
		// or tam1 needs that flag reset. Example: a size of 200 gives a thumb of 100, centro_tam
		// 40 and dedoX 50, so thumb offsets 0, 50 and 100 reach the left, centre and right edges.
		if (!iniciouControles) {
			transValue = botTrans;
			sourceWidth = 64;
			sourceHeight = 64;
			this.destWidth = GameConfigs.getCorrecterTamControls(tam1);
			int correcterTamControls = GameConfigs.getCorrecterTamControls(tam1);
			destHeight = correcterTamControls;
			int destWidth = this.destWidth;
			int halfSize = destWidth / 2;
			destWidthb2 = halfSize;
			destHeightb2 = halfSize;
			centro_tam = (int) (halfSize * 0.4);
			destWidthdiv2 = destWidth / 2;
			destHeightdiv2 = correcterTamControls / 2;
			if (direita) {
				centroX = fbW - destWidth / 2;
				centroY = fbH - correcterTamControls / 2;
			} else {
				centroX = destWidth / 2;
				centroY = fbH - correcterTamControls / 2;
			}
			destX = centroX - destWidth / 2;
			destY = centroY - correcterTamControls / 2;
			touchX = 0;
			touchY = 0;
			dedoX = (destWidth - halfSize) / 2;
			dedoY = (correcterTamControls - halfSize) / 2;
			iniciouControles = true;
		}
		fb.blit(controls, x_c, y_c, destX, destY, sourceWidth, sourceHeight, this.destWidth, destHeight, transValue,
				false);
		if (setaCentral == 1) {
			// sourceWidthb and sourceHeightb are only set in blitControlsBotoes; until it has run
			// they are 0.
			fb.blit(controls, 0.0F, 96.0F, destX + dedoX, destY + dedoY, sourceWidthb, sourceHeightb, destWidthb2,
					destHeightb2, transValueDedo, false);
		} else {
			if (setasVert == 1) {
				fb.blit(controls, 0.0F, 96.0F, destX + dedoX, destY, sourceWidthb, sourceHeightb, destWidthb2,
						destHeightb2, transValueDedo, false);
			}
			if (setasHoriz == 1) {
				fb.blit(controls, 0.0F, 96.0F, destX + dedoX * 2, destY + dedoY, sourceWidthb, sourceHeightb,
						destWidthb2, destHeightb2, transValueDedo, false);
			}
			if (setasVert == -1) {
				fb.blit(controls, 0.0F, 96.0F, destX + dedoX, destY + dedoY * 2, sourceWidthb, sourceHeightb,
						destWidthb2, destHeightb2, transValueDedo, false);
			}
			if (setasHoriz == -1) {
				fb.blit(controls, 0.0F, 96.0F, destX, destY + dedoY, sourceWidthb, sourceHeightb, destWidthb2,
						destHeightb2, transValueDedo, false);
			}
		}
		// Tutorial hints mark a direction only while that axis is idle. lockToBot2 values of plus
		// or minus 2 are vertical, and plus or minus 3 are horizontal.
		if (TutorialManager.exibindoTutorial) {
			if (setasVert == 0 && TutorialManager.dirVert == 1) {
				fb.blit(controls, 0.0F, 96.0F, destX + dedoX, destY, sourceWidthb, sourceHeightb, destWidthb2,
						destHeightb2, transValueDedo, false);
			}
			if (setasHoriz == 0 && TutorialManager.dirLat == 1) {
				fb.blit(controls, 0.0F, 96.0F, destX + dedoX * 2, destY + dedoY, sourceWidthb, sourceHeightb,
						destWidthb2, destHeightb2, transValueDedo, false);
			}
			if (setasVert == 0 && TutorialManager.dirVert == -1) {
				fb.blit(controls, 0.0F, 96.0F, destX + dedoX, destY + dedoY * 2, sourceWidthb, sourceHeightb,
						destWidthb2, destHeightb2, transValueDedo, false);
			}
			if (setasHoriz == 0 && TutorialManager.dirLat == -1) {
				fb.blit(controls, 0.0F, 96.0F, destX, destY + dedoY, sourceWidthb, sourceHeightb, destWidthb2,
						destHeightb2, transValueDedo, false);
			}
			if (!TutorialManager.actscpecialToPause) {
				if (TutorialManager.lockToBot2 == 2) {
					fb.blit(controls, 32.0F, 96.0F, destX + dedoX, destY, sourceWidthb, sourceHeightb, destWidthb2,
							destHeightb2, 10, false);
				}
				if (TutorialManager.lockToBot2 == 3) {
					fb.blit(controls, 32.0F, 96.0F, destX + dedoX * 2, destY + dedoY, sourceWidthb, sourceHeightb,
							destWidthb2, destHeightb2, 10, false);
				}
				if (TutorialManager.lockToBot2 == -2) {
					fb.blit(controls, 32.0F, 96.0F, destX + dedoX, destY + dedoY * 2, sourceWidthb, sourceHeightb,
							destWidthb2, destHeightb2, 10, false);
				}
				if (TutorialManager.lockToBot2 == -3) {
					fb.blit(controls, 32.0F, 96.0F, destX, destY + dedoY, sourceWidthb, sourceHeightb, destWidthb2,
							destHeightb2, 10, false);
				}
			}
		}
	}

	public void blitControlsBotoes(FrameBuffer fb, boolean esquerda) {
		// Runs once until iniciouBotoes is cleared and reads gui1.Yfinal_botao4, so gui1 must
		// exist by then.
		if (!iniciouBotoes) {
			int yBotao4 = gui1.Yfinal_botao4;
			transValue = botTrans;
			int correcterTam = GameConfigs.getCorrecterTam(1);
			sourceWidthb = 32;
			sourceHeightb = 32;
			destWidthb1 = GameConfigs.getCorrecterTamControls(tambot);
			int correcterTamControls = GameConfigs.getCorrecterTamControls(tambot);
			this.destHeightb1 = correcterTamControls;
			int offsetY = this.fbH - (yBotao4 + correcterTamControls);
			// offsetY is kept between correcterTam and correcterTam plus half a button. That keeps
			// diffY at most half the button and the square root argument positive.
			if (offsetY <= 0) {
				offsetY = correcterTam;
			}
			int maxOffsetY = (int) (correcterTam + correcterTamControls / 2.0F);
			if (maxOffsetY < offsetY) {
				offsetY = maxOffsetY;
			}
			// horizontal gap so the two buttons keep one button size apart
			float botSize = destWidthb1;
			int diffY = offsetY - correcterTam;
			// Puts the button centres exactly one button size apart. Example: botSize 100 and
			// diffY 50 give offsetX of about 86.6. Only the right-hand layout uses it.
			float offsetX = (float) Math.sqrt(botSize * botSize - diffY * diffY);
			int fbH = this.fbH;
			int destHeightb1 = this.destHeightb1;
			destYb1 = fbH - destHeightb1 - offsetY;
			destYb2 = fbH - destHeightb1 - correcterTam;
			if (esquerda) {
				destXb2 = correcterTam;
				destXb = destWidthb1 + correcterTam + correcterTam;
			} else {
				destXb = fbW - destWidthb1 - correcterTam;
				destXb2 = destXb - (int) offsetX - correcterTam;
			}
			iniciouBotoes = true;
		}
		fb.blit(controls, x_a, y_a, destXb, destYb1, sourceWidthb, sourceHeightb, destWidthb1, this.destHeightb1,
				transValue, false);
		fb.blit(controls, x_b, y_b, destXb2, destYb2, sourceWidthb, sourceHeightb, destWidthb1, this.destHeightb1,
				transValue, false);
		if (bot2) {
			fb.blit(controls, 0.0F, 96.0F, destXb, destYb1, sourceWidthb, sourceHeightb, destWidthb1,
					this.destHeightb1, transValueDedo, false);
		}
		if (bot1) {
			fb.blit(controls, 0.0F, 96.0F, destXb2, destYb2, sourceWidthb, sourceHeightb, destWidthb1,
					this.destHeightb1, transValueDedo, false);
		}
		if (TutorialManager.exibindoTutorial) {
			if (!bot2 && TutorialManager.bot == 2) {
				fb.blit(controls, 0.0F, 96.0F, destXb, destYb1, sourceWidthb, sourceHeightb, destWidthb1,
						this.destHeightb1, transValueDedo, false);
			}
			if (!bot1 && TutorialManager.bot == 1) {
				fb.blit(controls, 0.0F, 96.0F, destXb2, destYb2, sourceWidthb, sourceHeightb, destWidthb1,
						this.destHeightb1, transValueDedo, false);
			}
			if (!TutorialManager.actscpecialToPause) {
				if (TutorialManager.lockToBot1 == 2) {
					fb.blit(controls, 32.0F, 96.0F, destXb, destYb1, sourceWidthb, sourceHeightb, destWidthb1,
							this.destHeightb1, 10, false);
				}
				if (TutorialManager.lockToBot1 == 1) {
					fb.blit(controls, 32.0F, 96.0F, destXb2, destYb2, sourceWidthb, sourceHeightb, destWidthb1,
							this.destHeightb1, 10, false);
				}
			}
		}
	}

	public void cancelQuest(int motivo) {
		// The quest mob is unmarked only during a quest, but the quest flag is always cleared.
		if (em_alguma_quest) {
			if (mobDaQuest != null) {
				mobDaQuest.marcado = false;
			}
		}
		em_alguma_quest = false;
	}

	public void capturouMob(int tipo) {
		gui1.setIdSelected(OtherTipos.getCaixaMob(tipo));
	}

	public void chegouMessage(int id, String nome, String msg) {
		screenchat.onMessage(id, nome, msg, null);
		boxchat.chegoumsg();
	}

	public void chegouMessageInfo(String texto) {
		screenchat.onMessage(-1, null, null, texto);
		boxchat.chegoumsg();
	}

	public void closeAll() {
		if (TutorialManager.exibindoTutorial) {
			TutorialManager.onBack();
		}
		// Host or client data screens close only when their onBack returns true. With no screen
		// object they close at once.
		if (exibindohostdats || exibindochat) {
			if (exibindochat) {
				screenchat.onBack();
				mostraMultiPlayerChat(false);
			} else {
				boolean onBack;
				if (!MultiPlayer.ehCliente()) {
					if (hostingame != null) {
						onBack = hostingame.onBack();
					} else {
						onBack = true;
					}
				} else {
					if (clientingame != null) {
						onBack = clientingame.onBack();
					} else {
						onBack = true;
					}
				}
				if (onBack) {
					mostraMultiPlayerDats(false);
				}
			}
		}
		if (zoomed) {
			zoom(false);
		}
		if (DialogsCentral.exibindowaitinghost) {
			// Pause is restored only if this dialog had set dialog_pause, and that flag is
			// consumed.
			if (dialog_pause) {
				pause = true;
				dialog_pause = false;
			}
		}
		if (achs_completedd) {
			achs_completed.onBack();
		}
		if (temadspecial) {
			adsesps.onBack();
			temadspecial = false;
		}
		if (DialogsCentral.qual != 0) {
			DialogsCentral.onBack();
		}
		if (exibindo_invent) {
			gui2.close();
			// Crafting-table items are spread out only for the plain inventory. Chest, furnace,
			// anvil and shop each run their own handling before all flags are cleared.
			if (!exibindo_bau && !exibindo_forno && !exibindo_envil && !exibindo_shop) {
				espalha_itens_from_Crafting_table();
			}
			if (exibindo_forno) {
				fechouforno();
			}
			if (exibindo_envil) {
				espalha_itens_from_Envil();
				ManejaEfeitos.getInstance().envil(false);
			}
			if (exibindo_shop) {
				espalha_itens_from_Shop();
				ManejaEfeitos.getInstance().oreseller(false);
			}
			exibindo_shop = false;
			exibindo_envil = false;
			exibindo_bau = false;
			exibindo_forno = false;
			exibindo_invent = false;
			gui1.mostrandoInvent(false);
		}
		if (exibindo_invent_criativo) {
			showGUICriativo();
		}
		if (domando) {
			saiDeDomacao(false);
		}
		if (milking) {
			Milking.finished(false);
		}
		if (exibindoLivro) {
			showLivro(false);
		}
		if (keyboard != null && keyboard.exibindokeyboard) {
			keyboard.exibeTeclado(false);
		}
	}

	public void closeCompletouAchs() {
		// Also clears temadspecial and unpauses, since both dialogs share the pause.
		achs_completedd = false;
		temadspecial = false;
		pause = false;
	}

	public void closeInvent() {
	}

	public void comecouTeleporte(int newi, int newj) {
		menu_showing = false;
		// playerToPos_aux must already be allocated. The target is kept there while the player
		// teleports from last_pos.
		playerToPos_aux[0] = newi;
		playerToPos_aux[1] = newj;
		player.setToTeleporte(false, last_pos[0], last_pos[1]);
	}

	public void completToRew() {
		ClassePonte.showtoast(Textos.getString(R.string.ui121));
	}

	public void completouQuestAtual() {
		questblit.quest_completed = true;
		completou_quest = true;
	}

	public boolean comprouAlgo(int valor) {
		// Coins are removed only after the balance check. On failure nothing is charged and false
		// is returned.
		if (coinsgui.hasEnough(valor)) {
			ManejaEfeitos.getInstance().buy(true);
			coinsgui.removeCoins(valor);
			addToPrint2("-", 125, false, valor);
			return true;
		}
		ManejaEfeitos.getInstance().buy(false);
		addToPrint(Textos.getString(R.string.ui53), GameConfigs.RGB_MONEY);
		return false;
	}

	public void comprouCoins(int quant) {
		coinsgui.addCoins(quant);
		addToPrint2("+", 125, false, quant);
		ManejaEfeitos.getInstance().comprouCoins();
	}

	public void comprouCombustivel(int valor, int quantidade) {
		// Negative price or amount is refused like a lack of coins.
		if (coinsgui.hasEnough(valor) && valor >= 0 && quantidade >= 0) {
			ManejaEfeitos.getInstance().buy(true);
			coinsgui.removeCoins(valor);
			addToPrint2("-", 125, false, valor);
			craft.putComb(quantidade);
			// Read after putComb so lastCombustivel reflects the refuelled torso.
			lastCombustivel = craft.getDurabTorso();
			Achievements.fezO(81);
		} else {
			ManejaEfeitos.getInstance().buy(false);
			addToPrint(Textos.getString(R.string.ui53), GameConfigs.RGB_MONEY);
		}
	}
    private float lasSeg1Col = 0;
    private float lasSeg2Col = 0;

    public MyKeyBoard keyboard = null;

    public boolean domando = false;
    private int domando_qual = 0;

    public boolean iniciou = false;

    public void cowNotReady() {
        // Shows the message at most once per 100 ms. lastdt starts at 0, so the first call always
        // shows it.
        if (System.currentTimeMillis() - lastdt > 100) {
            lastdt = System.currentTimeMillis();
            addToPrint(Textos.getString(R.string.ui54), GameConfigs.RGB_MONEY);
        }
    }

    public void criaSurface(int width, int height) {
        // Stays false while the frame buffer is replaced, until the end of this method.
        opengln_ready = false;
        if (fb != null) {
            fb.dispose();
            fb = null;
        }
        fb = new FrameBuffer(width, height);
        fbW = width;
        fbH = height;
        GameConfigs.fbW = fbW;
        GameConfigs.fbH = fbH;

        // jPCT world calls are bound to this GL thread.
        World.setDefaultThread(Thread.currentThread());

        // Camera height, textures, the offscreen texture and the keyboard are built only for the
        // first surface. Later surfaces only replace the frame buffer and reload the player.
        if (!iniciou) {

            Camera c = new Camera();
            float testex = 0, testey = 0;
            // Starts one above because it is decremented before each test, so the first pass tests
            // the configured height. If LostMiner.finished is already set, the loop never runs and
            // ALTURA_CAM ends one higher.
            int height_now = GameConfigs.ALTURA_CAM + 1;
            int it = 0;

            // lowers the camera until the visible area is large enough (at most 40 steps)
            while ((testex < 12.25f || testey < 6.7f) && !LostMiner.finished) {
                MLogger.println("it" + it + ">" + testex + " , " + testey);
                it++;
                height_now--;

                c.setPosition(0, 0, height_now);

                SimpleVector aux_aux1 = new SimpleVector(Interact2D.reproject2D3D(c, fb, 0, 0, (height_now - 10)));
                SimpleVector aux_aux2 = new SimpleVector(Interact2D.reproject2D3D(c, fb, fbW, fbH, (height_now - 10)));

                float xdt = Math.abs(aux_aux2.x - aux_aux1.x);
                float ydt = Math.abs(aux_aux2.y - aux_aux1.y);

                // Span of the screen corners reprojected at depth height_now - 10, divided by 10.
                testex = (xdt / 10.0f);
                testey = (ydt / 10.0f);
                // Caps the search at 40 passes, ending at most 39 below the configured height.
                if (it >= 40) {
                    break;
                }
            }

            GameConfigs.ALTURA_CAM = height_now;
            // Recomputed because the field initializer used the height from before this search.
            ALTURA_CAM_FAR = (int) ((float) (GameConfigs.ALTURA_CAM) * GameConfigs.ZOOM_FACTOR);

            iniciaTextures(0);

            iniciou = true;
            menus0.iniciou = false;

            // The offscreen texture is 20% of the screen divided by density, so 1920x1080 at
            // density 2 gives 192x108.
            float porc = (0.2f / GameConfigs.density);

            textW = (int) (fbW * porc);
            textH = (int) (fbH * porc);
            imageBuffer1 = new NPOTTexture(textW, textH, null);
            imageBuffer1.setFiltering(false);
            imageBuffer1.setMipmap(false);

            keyboard = new MyKeyBoard(fbW, fbH);
        }

        if (player != null) {
            player.reloadContext();
        }
        opengln_ready = true;
    }

    public int chopedTrees = 0;

    public void curupiraAux(boolean plantou) {

        if (MRenderer.CRIATIVO) {
            return;
        }

        // Planting lowers the count but never below 0.
        if (plantou) {
            chopedTrees--;
            if (chopedTrees <= 0) {
                chopedTrees = 0;
            }
        } else {

            // Read before fezO(144) is recorded below, so the pass that first reaches 16 only
            // records it and never summons.
            boolean fezo = Achievements.jaFezO(144);

            chopedTrees++;
            boolean fezo_not = false;
            // The count wraps to 0 at 16. fezo_not is true only on a wrap after 144 was already
            // recorded.
            if (chopedTrees >= 16) {
                chopedTrees = 0;
                Achievements.fezO(144);
                fezo_not = fezo;
            } else {
                fezo_not = false;
            }

            if (fezo) {
                boolean fez143 = Achievements.jaFezO(143);

                boolean iscurupira = false;
                boolean summon = true;

                // Between wraps, a summon happens only in rain at night with weather effects on.
                // Otherwise the 15th chop may only thunder, and nothing is summoned.
                if (!fezo_not) {
                    if (GameConfigs.showWeatherEffects && daycycle.chuvendo && daycycle.deNoite()) {
                        iscurupira = true;
                    } else {
                        if ((chopedTrees == 15 && fez143 && canSummonCurupira(false))) {
                            ManejaEfeitos.getInstance().trovoada();
                        }
                        summon = false;
                    }
                }

                if (summon) {
                    // Until 143 is recorded, the summon ignores canSummonCurupira.
                    if (!fez143 || canSummonCurupira(iscurupira)) {
                        summonCurupira();
                    }
                }
            }
        }
    }

    public void deleteObj(int i, int j) {
        cv.deleteObj(i, j);
    }

    public void desconectou(int id, final String nome) {
        if (id != 0) {
            ClassePonte.showtoast(nome + " left room");
        }
    }

    public void despausa() {
        MLogger.println("despausa");
        // Does nothing unless paused.
        if (pause) {
            pause2 = false;

            if (player != null) {
                player.getRigidBody().ativo = true;
            }
            // Only single player restarts the day cycle time reference at resume; multiplayer
            // leaves it untouched.
            if (!MultiPlayer.ehMultiPlayer()) {
                daycycle.dtaux = System.currentTimeMillis();
            }

            pause = false;
            // While DialogsCentral.exibindowaitinghost is set, dialog_pause is raised as pause
            // clears, so the game stays blocked.
            if (DialogsCentral.exibindowaitinghost) {
                dialog_pause = true;
            }

            if (MultiPlayer.ehMultiPlayer()) {
                MultiPlayer.pause(false);
                if (player != null) {
                    player.reposH();
                }
            }

        }
    }

    public void destruiu_bloco(int id, int i, int j, int h) {
        if (particulas_break != null) {
            particulas_break.destruiu(id, i, j, h);
        }
    }

    public void domestica(final Mob mob, final int id_coleira) {

        // Only type 44 flagged maybedomestica is replaced. The old mob is hidden and freed, and
        // type 86 is added at its position.
        if (mob != null && mob.tipo == 44) {
            if (mob.maybedomestica) {
                Achievements.fezO(146);

                mob.thismob.esse.setVisible(false);
                mob.freethis = true;

                SimpleVector pos = mob.posJPCT;
                subtract_item();//tira coleira da mao

                int redid = OtherTipos.getColeiraCor(id_coleira);

                this.mm.addMobVisivel(6, 86, -1, -1, MobsValues.getMaxCoracoes(86), daycycle.tiques, daycycle.tiques, pos.x, pos.y, 0, redid, 0, null);

                particlesNew.showFollow(pos.x, pos.y);
                fumacaeffect.show(FumacaEffect.BLACK, pos);
            }
        }
    }

    public void dorme(boolean sleep, boolean acordou_antes, int dormiu_msg) {

        if (sleep) {
            // Sleeping needs night or temSono. The bed tile may hold no fluid unless
            // WATER_QUEDAFIM accepts it.
            if (daycycle.deNoite() || player.temSono) {

                int idchao = cv.getFluid(last_pos[0], last_pos[1]);
                if (idchao == 0 || OtherTipos.WATER_QUEDAFIM(idchao)) {
                } else {
                    terminal.addMsg(Textos.getString(R.string.ui71b));
                    return;
                }

                if (ManageChunks.showUpBCama) {
                    cv.stopShowingCama();
                }

                sleeping = true;
                player.dorme(true, last_pos[0], last_pos[1]);

                ManejaEfeitos.getInstance().bed(true);

                dormiu = true;

            } else {
                terminal.addMsg(Textos.getString(R.string.ui71));
                return;
            }
        } else {
            int players = MultiPlayer.ehMultiPlayer() ? MultiPlayer.getConectados() : 1;

            MLogger.println("PLAYERS " + players);

            boolean temporesto_acabou = (players > 1 && sleeping_aux >= GameConfigs.MS_SLEEP);
            boolean todossedormiram = (players > 1 && !acordou_antes && MultiPlayer.ehHost() && MultiPlayer.todosDormindo());

            if (!acordou_antes || temporesto_acabou) {
                Achievements.fezO(23);

                if (players == 1 || todossedormiram) {
                    if (player.temSono) {
                        // A player with temSono skips a span of inicionoite - iniciodia whatever
                        // the current time.
                        float mstodormir = daycycle.inicionoite - daycycle.iniciodia;
                        daycycle.dorme(mstodormir);
                    } else {
                        if (daycycle.deNoite()) {
                            // Time left until dawn, with the clock wrapping at 480. With iniciodia
                            // 100, at 400 it skips 100 + 80 = 180, and at 30 it skips 70.
                            float aux = daycycle.segundo_atual > daycycle.iniciodia ? (daycycle.iniciodia + (480.0F - daycycle.segundo_atual)) : ((daycycle.iniciodia - daycycle.segundo_atual));
                            daycycle.dorme(aux);
                        }
                    }
                    energia.reset_coracao();

                    if (MultiPlayer.ehMultiPlayer()) {
                        MultiPlayer.setToWake();
                    }
                }
            }

            // In multiplayer, a player whose companions are still asleep stays asleep here.
            // wakeFinally runs only when alone, on an early wake, or once everyone slept.
            if (players == 1 || acordou_antes || todossedormiram) {
                wakeFinally();

                // dormiu is set only by a successful sleep, so the spawn point and save happen
                // once per sleep. Non-host clients never save.
                if (dormiu) {
                    dormiu = false;
                    if (!acordou_antes || temporesto_acabou) {
                        player.setSono(false);

                        setSpawningPointHere();
                        if (!MultiPlayer.ehMultiPlayer() || MultiPlayer.ehHost()) {
                            save(2, true, true);
                        }

                        AdControlEspecial.acordou();
                    }
                }
            }

        }
    }

    public void entraEmDomacao(final Mob porco) {
        player.bloqueado = true;
        domando = true;

        int co = porco.thismob.coracoes;
        porco.thismob.esse.setVisible(false);
        porco.freethis = true;
        // The mount keeps the hearts of the removed mob.
        player.montariacoracoes = co;

        int idmob = porco.thismob.tipo;
        int seedmob = porco.thismob.idAcao;

        // Some types mount under a different id. Type 4 also swaps its seed for a slot from
        // BauManager.getFreePig.
        if (idmob == 42) {
            idmob = 43;
        }

        if (idmob == 4) {
            idmob = 56;
            seedmob = BauManager.getFreePig();
        }

        if (idmob == 58) {
            idmob = 69;
        }

        if (idmob == 59) {
            idmob = 92;
        }

        domando_qual = idmob;
        player.monta_animal(true, false, true, idmob, seedmob, true);

    }

    public boolean entraQuest() {
        QuestBase q = ActionCreator.getQuest(talking.thismob.idAcao, talking.thismob.seedAcao);
        if (q != null) {
            setQuest(q, talking);
            return true;
        }
        return false;
    }

    public void espalha_itens() {


        int[] ids = inventory.pagina;
        boolean[] ehblocks = inventory.pagina_aux;
        int[] dur = inventory.durabilidade;
        int[] quants = inventory.quantidade;
        Book[] books = inventory.book;
        int x = last_pos[0], y = last_pos[1];
        // Every non-empty inventory slot is dropped at last_pos before the clear, then the four
        // hotbar boxes are dropped the same way.
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] != 0) {
                joga_item_no_chao(ids[i], ehblocks[i], quants[i], dur[i], books[i], x, y, true, true);
            }
        }

        inventory.clear();

        ids = gui1.item_box;
        ehblocks = gui1.is_block_box;
        quants = gui1.quant_box;
        dur = gui1.durab_box;
        books = gui1.book;

        for (int i = 0; i < 4; i++) {
            if (ids[i] != 0) {
                joga_item_no_chao(ids[i], ehblocks[i], quants[i], dur[i], books[i], x, y, true, true);
            }
        }

        gui1.clear();
        // Re-applies the selected hotbar box after the boxes were emptied.
        gui1.tocaBot(gui1.selected);

        craft.clearOnlyCraftingTable();//reseta o gerenciador crafting table

    }

    public void espalha_itens_from_Crafting_table() {
        boolean solta = false;
        int x = last_pos[0], y = last_pos[1];
        for (int i = 0; i < 9; i++) {

            // Slots 0, 3 and 6 are never dropped.
            if (i == 0 || i == 3 || i == 6) {
                continue;
            }

            if (craft.pagina[i] != 0) {
                solta = true;
                joga_item_no_chao(craft.pagina[i], craft.pagina_aux[i], craft.quantidade[i], craft.durabilidade[i], craft.book[i], x, y, true, false);
            }
        }

        // The table is cleared only if at least one item was dropped.
        if (solta) {
            craft.clearOnlyCraftingTable();//reseta o gerenciador crafting table
        }
    }

    public void espalha_itens_from_Envil() {
        int x = last_pos[0], y = last_pos[1];

        // Only anvil slots 4 and 11 are dropped; clear discards the rest.
        if (EnvilManager.getIds()[4] != 0) {
            joga_item_no_chao(EnvilManager.getIds()[4], EnvilManager.getEhBox()[4], EnvilManager.getQuantidade()[4], EnvilManager.getDur()[4], EnvilManager.getBooks()[4], x, y, true, false);
        }

        if (EnvilManager.getIds()[11] != 0) {
            joga_item_no_chao(EnvilManager.getIds()[11], EnvilManager.getEhBox()[11], EnvilManager.getQuantidade()[11], EnvilManager.getDur()[11], EnvilManager.getBooks()[11], x, y, true, false);
        }

        EnvilManager.clear();//reseta o gerenciador envil
    }

    public void espalha_itens_from_Shop() {
        int x = last_pos[0], y = last_pos[1];

        // Only slot 4 is dropped before the shop is cleared.
        if (ShopManager.getIds()[4] != 0) {
            joga_item_no_chao(ShopManager.getIds()[4], ShopManager.getEhBox()[4], ShopManager.getQuantidade()[4], ShopManager.getDur()[4], ShopManager.getBooks()[4], x, y, true, false);
        }

        ShopManager.clear();//reseta o gerenciador
    }

    public void exibeMultiPlayerChat(boolean mostra) {
        // Without a chat screen the button is always off, even when VersionValues.setToCN is set.
        if (screenchat == null) {
            exibindobutton_chat = false;
            return;
        }

        exibindobutton_chat = mostra;
        if (!mostra) {
            screenchat.clear();
        }

        // With setToCN the button always shows, though hiding still clears the chat.
        if (VersionValues.setToCN) {
            exibindobutton_chat = true;
        }

    }

    public void exitInventCriativo() {
        if (exibindo_invent_criativo) {
            if (!GameConfigs.ehtop) {
                BannerAux.setVisible(false, 0);
            }
            AdControlEspecial.hideGuiCriativo();
        }
        exibindo_invent_criativo = false;
        gui1.mostrandoInvent(exibindo_invent_criativo);
    }

    public void exitToMenu() {
        exittomenu = true;
    }

    public void fechouGUI1interno() {
        showGUI(null, null, false, false, false, true);
    }

    public void fechoubau() {
        ManejaEfeitos.getInstance().bau(false, last_pos_opened[0], last_pos_opened[1]);

        if (MultiPlayer.ehMultiPlayer()) {
            MultiPlayer.fechouBau(last_pos_opened[0], last_pos_opened[1]);
        }

    }

    public void fechouforno() {
        ManejaEfeitos.getInstance().forno(false, last_pos_opened[0], last_pos_opened[1]);
        if (MultiPlayer.ehMultiPlayer()) {
            MultiPlayer.fechouForno(last_pos_opened[0], last_pos_opened[1]);
        }
    }

    public void fezMatrixChunkInvisivel(MatrixChunk matrix_chunk_field) {

        if (matrix_chunk_field.temParticulas) {
            // A matrix chunk covers 4 by 4 blocks, so I = 2 spans rows 8 to 11.
            int startI = matrix_chunk_field.I * 4;
            int startJ = matrix_chunk_field.J * 4;
            particlesNew.stopAllParticles(startI, startJ, startI + 4 - 1, startJ + 4 - 1);
            matrix_chunk_field.temParticulas = false;

        }

        //checa se estava visivel um forno...se estava tira da lista
        if (matrix_chunk_field.fornos > 0) {
            cv.removouFornosDeMatrixChunkNoCampoVisivel(matrix_chunk_field);
        }

        // Stables are scanned only while any stable is visible.
        if (StableManager.stables_visiveis.size > 0 && matrix_chunk_field != null && matrix_chunk_field.objs != null) {
            for (int x = 0; x < 4; x++) {
                for (int z = 0; z < 4; z++) {
                    int leid = matrix_chunk_field.objs[x][z];
                    if (leid != 0) {
                        if (OtherTipos.ehStable(leid)) {
                            StableManager.removeuCampoVisao(matrix_chunk_field.I * 4 + x, matrix_chunk_field.J * 4 + z);
                        }
                    }
                }
            }
        }

    }

    public void fezMatrixChunkVisivel(MatrixChunk matrix_chunk_field) {
        // Everything below runs only with FIX_FIRST_LIGHT set.
        if (GameConfigs.FIX_FIRST_LIGHT) {
            // Light is computed only for chunks never seen before (ultimotiquevisto <= 0).
            if (matrix_chunk_field != null && matrix_chunk_field.ultimotiquevisto <= 0) {
                for (int x = 0; x < 4; x++) {
                    for (int z = 0; z < 4; z++) {
                        AllChunks.calLumiBloco(matrix_chunk_field, matrix_chunk_field.I, matrix_chunk_field.J, x, z, 0, true);
                    }
                }
            }

            if (matrix_chunk_field.I <= ChunkValues.AIRCHUNKS) {
                testegrama.procuraPotenciaisBlocosGrama(matrix_chunk_field);
                farmlandaux.addMatrixChunk(matrix_chunk_field);
            }

            // The tracking state is reset whenever segaux or segundos_de_jogo has moved since the
            // last visible chunk, so it only links chunks that became visible at the same game
            // time.
            if (segaux != lasSeg1Col || segundos_de_jogo != lasSeg2Col) {
                lasSeg1Col = segaux;
                lasSeg2Col = segundos_de_jogo;
                lastNewCol_aux = -1;
                lastNewCol = -1;
                lastNewLin_aux = -1;
                ColLib = true;
            }

            // Column tracking within one batch: chunks on the first row seen only record that row.
            // A chunk from another row reports its column once. When the first reported column
            // turns up again, ColLib latches false and no more columns are reported until the next
            // reset.
            if (matrix_chunk_field.J != lastNewCol) {
                if (lastNewLin_aux == -1 || matrix_chunk_field.I == lastNewLin_aux) {
                    lastNewLin_aux = matrix_chunk_field.I;
                } else {
                    if (lastNewCol_aux == matrix_chunk_field.J || !ColLib) {
                        ColLib = false;
                    } else {
                        if (lastNewCol_aux == -1) {
                            lastNewCol_aux = matrix_chunk_field.J;
                        }

                        // Clients never report new columns to SpawnerMobsVolatil.
                        if (!MultiPlayer.ehCliente()) {
                            SpawnerMobsVolatil.newJVis(matrix_chunk_field.J);
                        }
                        lastNewCol = matrix_chunk_field.J;
                    }
                }
            }

        }
    }

	public void finallyProcessLastPremioSpin(){
		adsesps.finallyProcessLastPremio();
	}
	
	/**
	 * menusoffgame is cleared here, which also lets goodToSave pass again.
	 */
	public void finishload() {
		jahinicializou=true;
		carregando = false;

		iniciou_jogo = true;
		menusoffgame=false;
		acabou_de_carregar=true;
		
		menusoffgame=false;

	}

	public void init() {
		SpriteAux.init();

		Logger.setLogLevel(-1);


		key = getStringResourceByName(ClassContainer.main);

		SharedPreferences prefs = ClassContainer.preferences;
		// Play-session counter, bumped and committed synchronously on every call to init.
		partidasvideoaux = prefs.getInt("partidas", 0);
		partidasvideoaux++;
		SharedPreferences.Editor settings = prefs.edit();
		settings.putInt("partidas",partidasvideoaux);
		settings.commit();

		loadResources = new ManejaModelos(ClassContainer.res,ClassContainer.context);
		mySkinShader = loadResources.LoadShader("shaders/skinsel_vec.glsl",
				"shaders/skinsel_frag.glsl");
		objsShader = loadResources.LoadShader("shaders/objs_vec.glsl",
				"shaders/objs_frag.glsl");
		waterShader = loadResources.LoadShader("shaders/water_vec.glsl",
				"shaders/water_frag.glsl");
		lumiShader = loadResources.LoadShader("shaders/lumi_vec.glsl",
				"shaders/lumi_frag.glsl");

		myCapsuleShader = loadResources.LoadShader("shaders/capsule_vec.glsl",
				"shaders/capsule_frag.glsl");

		blocsShader = loadResources.LoadShader("shaders/blocs_vec.glsl",
				"shaders/blocs_frag.glsl");

		myBonusShader = loadResources.LoadShader("shaders/bonus_vec.glsl",
				"shaders/bonus_frag.glsl");

		myColorShader = loadResources.LoadShader("shaders/color_vec.glsl",
				"shaders/color_frag.glsl");


		divaux=6.28f;
		waterShader.setStaticUniform("amplitude", -0.6f);
		// This multiplies the existing value, so calling init again with both debug flags on
		// compounds the camera height.
		if (GameConfigs.debugadjustCamera && GameConfigs.debugVIEWFROMFAR) GameConfigs.ALTURA_CAM *= GameConfigs.debugMultFactor;


		Config.glTransparencyMul=0.1f;
		  
		Config.glTransparencyOffset=0.06f;
		
	
		visible_dps= new MyLinkedList();
		visible_explosion= new MyLinkedList();
		visible_flames= new MyLinkedList();
		visible_spines= new MyLinkedList();
		visible_powers1= new MyLinkedList();
		visible_birds= new MyLinkedList();
		visible_ls= new MyLinkedList();

		// If any decode fails, the remaining strings stay null and only the stack trace is
		// printed.
		try {
			this.m1 = new String(
					 Base64.decode("WW91IGFyZSBwbGF5aW5nIGFuIHVucmVnaXN0ZXJlZCB2ZXJzaW9uIG9mIExvc3RNaW5lci4uLiBJZiB5b3UgbGlrZWQgdGhpcyBnYW1lLCBwbGVhc2Ugc3VwcG9ydCB0aGUgZGV2ZWxvcG1lbnQgYW5kIGRvd25sb2FkIHRoZSBvZmZpY2lhbCB2ZXJzaW9uIGZyb20gR29vZ2xlIFBsYXkh"));
	
				
		this.m2 = new String(
					 Base64.decode(
					 "T0s="));
			this.m3 = new String(
					 Base64.decode(
					 "RVhJVA=="));
		} catch (Base64DecoderException e1) {
			e1.printStackTrace();
		}
	
		
	}

	public void iniciaTextures(int step) {

		Resources res=ClassContainer.res;
		Context context=ClassContainer.context;
		LostMiner main=ClassContainer.main;
		
		// Step 0 must run before any other step. It creates the fonts and the rectangle r that
		// every GUI built in the else branch depends on.
		if (step==0){
		
		if (worldaux==null) worldaux = new World();
		MLogger.println("iniciando texturas 0");
		
		loadResources.preInitTextures(compressTextures);
		guis = null;
		guis = TextureManager.getInstance().getTexture("guis");
		
		
		
		glFont = null;
		glFont = ManejaModelos.getFonte(26, res, false);
		glFont2 = null;
		glFont2 = ManejaModelos.getFonte(16, res, false);
		this.glFont3 = null;
		this.glFont3 = ManejaModelos.getFonte(20, res, false);
		
		glFontG = null;
		glFontG = ManejaModelos.getFonte(46, res, true);
	
		glFontVs = null;
		glFontVs = ManejaModelos.getFonte(11, res, true);
		
		r = null;
		r = new Rectangle();
		
		// The bounds of a wide sample string give the row height that all menus share; rheight
		// keeps 90% of it.
		r  =glFont.getStringBounds("$ 1000000", r);
		rheight=(int)((float)r.height*0.9f);
		
		
		menus0=null; 
		ClassContainer.setMenus(menus0=new ManagerMenusOffGame(context,res,ClassContainer.preferences,main));
		
		}
		else {
		// This branch also needs fb, fbW and fbH set, and m1..m3 for the dialog. These stay null
		// if decoding failed in init.
		MLogger.println("iniciando texturas 1");
		
		loadResources.setTextures(compressTextures);
		
		adsesps = new DialogEsp(this.fb); 
		achs_completed= new DialogAchsReached(this.fb);
		
		dialog_unreg = new Dialog2(this.glFont3, this.glFont3, this.fb,
				m1, m2, m3);
		
		menusdead = null;
		menusdead = new MenusDead(glFont,r, res);
		
		menuspause = null;
		menuspause = new MenusPause(glFont,r, res);

		menussleep = null;
		menussleep = new MenuLeaveBed(glFont,r, res);


		terminal = null;
		terminal = new Terminal(glFont2,r,res);
		
		controls = null;
		controls = TextureManager.getInstance().getTexture("control");
		blocos = null;
		blocos = TextureManager.getInstance().getTexture("terrain");
		itens = null;
		itens = TextureManager.getInstance().getTexture("itens");

		// Sprite sizes are read again here so that a reload picks up the current config values.
		sizeSpriteItem=GameConfigs.sizeSpriteItem;
		sizeSpriteBloco=GameConfigs.sizeSpriteBloco;

		// gui1 must be built before gui2 and gui3, which take it as an argument. gui2 in turn must
		// precede guiLivro and speakblit.
		UsualGui novo = new UsualGui(glFont,r, res, fbW);
		UsualGui antigo = gui1; 
		
		// keeps the state of the previous gui
		if (antigo!=null){
			novo.setTO(antigo);
		}
		gui1 = novo;
		
		gui2 = null;

		gui2 = new InventoryGui(glFont,r, res,this.gui1, fb); 
		// On the first load inventory is still null, so the inventory GUI gets its data only on
		// later rebuilds.
		if (inventory!=null)
		gui2.setVars(inventory, inventario, craft);
		
		
		gui3 = null;

		gui3 = new InventoryCriativoGui(this.gui1, this.fb); 

		guiLivro = null;
		guiLivro = new Livros(glFont3, r, res, fb, gui2);

		questblit = null;
		questblit = new QuestBlit(glFont3, r, res, fbW, fbH);
		
		SpeakTradeBlit speaktradeblit = new SpeakTradeBlit(glFont3, glFont, fb);
		this.speakblit = null;
		this.speakblit = new SpeakBlit(glFont3, r, res, fb, gui2, speaktradeblit);
		
		minimenu=null;
		minimenu = new MiniMenuGui(res);
		
		menuzoom=null;
		menuzoom = new MenuZoomOut(res, fb.getHeight(), fb.getWidth());
		
		
		coinsgui= null;
		coinsgui = new CoinsGui(res);
		
		criatblit = new CriativoTimeAux(fb);
		
		boxaux = new BoxManager(fb);
		
		this.boxchat = new BoxChat(fb);
		
		this.specialitems = new SpecialItems(fb);
		
		}
	}

	public void flechaexplosiva(float xb, float yb,boolean acertoumob, boolean avisamultiplayer) {
		Achievements.fezO(103);	
			//spawna explosao
			int i = (int) Math.floor((yb+5)/10f);
			int j = (int) Math.floor((xb+5)/10f);
			makeExplodeOutros(xb,yb,i,j,1,1,avisamultiplayer);
	}

	public void freeMobGarrafa(float x, float y, int tipo) {
		float ycentro = y+5f;
		int i = (int) Math.floor(ycentro/10f);
		int j = (int) Math.floor((x+5f)/10f);
		int ilivre;
		// if the block is taken, tries the free block above or below
		if (AllChunks.getBlockTipo(i, j, 1)!=0){
			// Java's % keeps the sign of ycentro, so a negative ycentro always lands in this
			// lower-half branch. Example: y=14 gives ycentro=19, i=1, remainder 9, so row 2 is
			// tried and y becomes 15 if it is free.
			if (ycentro%10f<5f){
				ilivre = i-1;
				if (AllChunks.getBlockTipo(ilivre, j, 1)==0){
					y = ilivre*10f;
				} else {
					ilivre = i;
				}
			} else {
				ilivre = i+1;
				if (AllChunks.getBlockTipo(ilivre, j, 1)==0){
					y = ilivre*10f-5f;
				} else {
					ilivre = i;
				}
			}
		} else {
			ilivre = i;
		}
		if (MobsValues.slimeExplosivo(tipo)){
			if (MultiPlayer.ehMultiPlayer()){
				MultiPlayer.showExplosiveSlime(tipo, 1, ilivre, j, x, y);
			}
			showEspSlime(1, ilivre, j, x, y, tipo, true);
		} else {
			ClassContainer.mm.addMobVisivel(6, tipo, -1, -1, MobsValues.getMaxCoracoes(tipo),
					ClassContainer.renderer.daycycle.tiques, ClassContainer.renderer.daycycle.tiques, x, y, 0, 0, 0,
					null);
		}
	}

	/**
	 * This overwrites tipo on the stored objects themselves. Every entry of a list gets one code,
	 * so latex entries filed under 351 or 344 come back as 350. The lists are appended in a fixed
	 * order, and all six must be non-null.
	 */
	public ArrayList<ObjetoPaupavel> getAllObjsPaupavel() {
		ArrayList<ObjetoPaupavel> list = new ArrayList<ObjetoPaupavel>();
		for (int i=0;i<this.teleportes.size();i++){
			ObjetoPaupavel op = teleportes.get(i);			
			op.tipo=293;
			list.add(op);
		}
		for (int i=0;i<teleportesToActivate.size();i++){
			ObjetoPaupavel op = teleportesToActivate.get(i);
			op.tipo=0;
			list.add(op);
		}
		for (int i=0;i<placas.size();i++){
			ObjetoPaupavel op = placas.get(i);
			op.tipo=294;
			list.add(op);
		}
		for (int i=0;i<latex.size();i++){
			ObjetoPaupavel op = latex.get(i);
			op.tipo=350;
			list.add(op);
		}

		for (int i=0;i<tnts.size();i++){
			ObjetoPaupavel op = tnts.get(i);
			op.tipo=367;
			list.add(op);
		}
		
		for (int i=0;i<campfire_food.size();i++){
			ObjetoPaupavel op = campfire_food.get(i);
			op.tipo=531;
			list.add(op);
		}
		return list;
	}

	/**
	 * Example: 3725 seconds gives "1h:02:05". Hours are neither padded nor wrapped, so 90000 gives
	 * "25h:00:00".
	 */
	public String getInGameTime(long tempojogo) {
		int hora=(int) (tempojogo/3600);
		tempojogo-=(hora*3600);
		int min=(int) (tempojogo/60);
		tempojogo-=(min*60);
		int secs=(int) (tempojogo);
		
		String hs = ""+hora;
		String mins = min<10?"0"+min:""+min;
		String minus = secs<10?"0"+secs:""+secs;

		return hs+"h:"+mins+":"+minus;
	}

	public DiscreteDynamicsWorld getPhysicsWorld() {
		return dynamicWorld;
	}

	/**
	 * Returns null rather than an empty array when there is nothing to save. This resets the
	 * shared cursor of visible_dps. If the list yields fewer items than size, the trailing slots
	 * stay null.
	 */
	public DPtoSave[] getListToSave() {
		int size = visible_dps.size;
		if (size>0){
			MLogger.println("saving dps!");
			DPtoSave[] list = new DPtoSave[size];
			
			visible_dps.reset();
			DroppedItem temp= (DroppedItem) visible_dps.getNext();
			for (int i = 0; (temp!=null&&i<size); i++) {
				list[i]=this.getDPtoSave(temp);
				temp= (DroppedItem) visible_dps.getNext();
			}
			return list;
		} else return null;
	}

	public void goToDepend(float segF2) {
		// getCentrojPCT fills pos_aux, which is then copied into centro_ij before the camera
		// slides toward it.
		pos_aux = player.getCentrojPCT(pos_aux);
		this.centro_ij.set(pos_aux);
		// CAMERA SLIDE HORIZONTAL!!!!!
		cam.slowlyslideHorizontal(pos_aux, segF2);
	}

	/**
	 * Only QUAL_SAVE 0, 1 and 4 can pass, after at least 60, 30 and 2 seconds respectively. Any
	 * other value, or any blocking flag, returns false.
	 */
	public boolean goodToSave(int QUAL_SAVE) {
		if (saving== false && menusoffgame== false && LostMiner.finished== false&&LostMiner.CRASH==false&&MSurfaceView.onbackground==false) {
			if (QUAL_SAVE==0&&seconds_since_lastsave >= 60L) return true;
			else if (QUAL_SAVE==4&&seconds_since_lastsave>=2L) return true;
			else if (QUAL_SAVE==1&&seconds_since_lastsave>=30L) return true;
		}
		return false;
	}

	/**
	 * Any nonzero slot counts as occupied. The quick-bar item_box is checked first, then the
	 * inventory page.
	 */
	public boolean hasSomeItemInvent() {
		int[] box = gui1.item_box;
		for (int i=0;i<box.length;i++){
			if (box[i]!=0){
				return true;
			}
		}
		
		box = inventory.pagina;
		for (int i=0;i<box.length;i++){
			if (box[i]!=0){
				return true;
			}
		}
		return false;
	}

	public void hideDialogSpc() {
		showDialogSpc(false,0);
	}

	public void hideOvo() {
		// Guarded so that hiding runs only while the egg is actually shown.
		if (exibeovo) showOvo(false, false, true);
	}

	/**
	 * Several item codes share one list. Codes not listed here return null, so callers must check
	 * for it.
	 */
	public ArrayList<ObjetoPaupavel> getOPList(int tipo) {
		if (tipo==294){
			return placas;
		} else if (tipo==350||tipo==351||tipo==344){
			return latex;
		} else if (tipo==293){
			return teleportes;
		} else if (tipo==0){
			return teleportesToActivate;
		} else if (tipo==367||tipo==368){
			return tnts;
		} else if (tipo==531||tipo==530){
			return campfire_food;
		} else return null;
	}
	/**
	 * An out-of-range index, including a negative one, yields null instead of throwing.
	 */
	public ObjetoPaupavel getObjetoPaupavel(ArrayList<ObjetoPaupavel> lista, int index) {
		int size = lista.size();
		if (index>=0&&index<size){
			return lista.get(index);
		}
		return null;
	}
	/**
	 * Returns the first entry at (i, j), or -1 when none matches or the list is empty.
	 */
	public int getObjetoPaupavelIndex(ArrayList<ObjetoPaupavel> lista, int i, int j) {
		int size = lista.size();
		if (size>0){
			for (int k=0;k<size;k++){
				ObjetoPaupavel op = lista.get(k);
				if (op.i==i&&op.j==j){
					return k;
				}
			}
		}
		return -1;
	}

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
    /**
     * Result goes into the shared res_invent array, so every call overwrites the previous result.
     * Index 0 is 1 only when the whole amount was stored. Index 1 is what is left over, or the
     * full amount when nothing was recorded.
     */
    public int[] joga_invetario(int id_item, int quantidade, final boolean eh_box, boolean eh_ore, boolean eharvore, int durabilidade, int linha, int coluna, float x, float y, DroppedItem dp, Book book, final boolean play_sound) {
        this.res_invent[1] = quantidade;
        boolean eh_colecionavel = true;
        boolean eh_escada = false;

        // Ores and id 0 are never stored. Index 1 still carries the full quantity here.
        if ((eh_ore) || (id_item == 0)) {
                this.res_invent[0] = 0;
                return res_invent;
        }

        boolean guardou = false;

        if (eh_box) {
                eh_escada = (BlocosTipos.ehEscada(id_item) != 0);
                eh_colecionavel = true;
        } else {
                eh_colecionavel = OtherTipos.isColecionavel(id_item);
        }

        // Boxes are filled first. Only the remainder they return is offered to the inventory
        // below.
        int quant = gui1.joga_boxes(eh_colecionavel, eh_box, id_item, eh_escada, quantidade, durabilidade
                        , book);

        // everything went into the boxes when nothing is left over
        guardou = (quant == 0);

        if (!guardou) {
                int[] ret = inventory.joga_inventario(quant, id_item, eh_box, eh_colecionavel, durabilidade, book);

                if (ret[0] != 0) {
                        guardou = true;
                } else {
                        // In creative mode without a book the leftover is not recorded. Index 1
                        // stays at the full amount, so no partial-pickup message is shown.
                        if ((!CRIATIVO || (book != null))) {
                                MLogger.println("sobrou item q n\ufffdo coube em lugar algum..");
                                MLogger.println(ret[1]);
                                this.res_invent[1] = ret[1];
                        }
                }
        }

        if (guardou) {
                if (play_sound) {
                        ManejaEfeitos.getInstance().pickItem();
                }
                addToPrint2("+", id_item, eh_box, quantidade);
        } else {
                // Partial storage still reports what went in. Picking up 10 with 3 left over shows
                // "+7".
                if (this.res_invent[1] != quantidade) {
                        if (play_sound) {
                                ManejaEfeitos.getInstance().pickItem();
                        }
                        addToPrint2("+", id_item, eh_box, quantidade - this.res_invent[1]);
                }
        }
        this.res_invent[0] = (guardou) ? 1 : 0;

        // Item 448 taken with sound, outside a tile where OtherTipos.ehCercado holds, raises the
        // flag on mm.
        if ((((guardou) && (this.res_invent[0] == 1)) && (play_sound)) && ((!eh_box) && (id_item == 448))) {
                int tipo_bloco = AllChunks.getItem(last_pos[0], last_pos[1]);
                if (!(OtherTipos.ehCercado(tipo_bloco))) {
                        mm.playerpegouovoavestruz = true;
                }
        }
        return res_invent;
    }


    public DroppedItem joga_item_no_chao(final int id_item, final boolean eh_box, int quantidade, final int durabilidade, final Book book, int linha, int coluna, final boolean playerpodepegarlogo, final boolean explode) {
            return joga_item_no_chao(id_item, eh_box, quantidade, durabilidade, book, linha, coluna, playerpodepegarlogo, explode, -1, -1, true);
    }

    /**
     * Returns null for id 0, for a quantity of 0 or less, and when the drop merges into an
     * existing stack. Callers must handle null.
     */
    public DroppedItem joga_item_no_chao(final int id_item, final boolean eh_box, int quantidade, final int durabilidade, final Book book, int linha, int coluna, final boolean playerpodepegarlogo, final boolean explode, float mx, float my, final boolean avisamultiplayer) {

            // visible_dps is walked with a shared cursor, so it is reset before use and before
            // every return.
            visible_dps.reset();
            if ((id_item == 0) || (quantidade <= 0)) {
                    return null;
            }
            boolean addeititem = true;

            // -1 in either coordinate means "use the player's last tile".
            if ((linha == -1) || (coluna == -1)) {
                    linha = last_pos[0];
                    coluna = last_pos[1];
            }

            // Collectables and blocks try to merge with a drop on the same tile first.
            if (((OtherTipos.isColecionavel(id_item) || eh_box) && (true))) {
                    visible_dps.reset();
                    int size = visible_dps.size;
                    DroppedItem dp;
                    if (size > 0) {
                            for (int i = 0; i < size; ++i) {
                                    dp = (DroppedItem) visible_dps.getNext();
                                    if ((!(dp == null))) {
                                            if (((dp.linha_atual == linha) && (dp.coluna_atual == coluna))) {

                                                    // A merge needs the same id and box flag, and the
                                                    // sum may not exceed 64. 40 + 30 starts a new drop.
                                                    if ((dp.id_item == id_item) && (dp.eh_box == eh_box) && ((dp.quantidade + quantidade) <= 64)) {
                                                            MLogger.println("mergeou!");
                                                            dp.quantidade += quantidade;
                                                            visible_dps.reset();
                                                            // In multiplayer only the changed quantity is sent,
                                                            // and only when avisamultiplayer is set.
                                                            if ((avisamultiplayer) && (MultiPlayer.ehMultiPlayer())) {
                                                                    MultiPlayer.mudouQuantDP(dp);
                                                            }
                                                            return null;
                                                    }
                                            }
                                    }
                            }
                    }
                    visible_dps.reset();
            }

            DroppedItem ret = poolobjs.getObj(id_item, eh_box, world);

            // Random horizontal offset in the open range (-3, 3), so drops on one tile don't sit
            // on top of each other.
            float dis_rand = (float) Math.random() * 3;

            if ((float) Math.random() > 0.5) {
                    dis_rand *= -1;
            }

            // (-1, -1) means "place from the tile". A real position of exactly (-1, -1) can't be
            // passed. Example: linha 4, coluna 7 gives x = 70 ± 3 and y = 37.5.
            if ((mx == -1) && (my == -1)) {
                    mx = (coluna * 10) + dis_rand;
                    my = (linha * 10) - 2.5f;
            }
            ret.translate(mx, my);
            // Chunk indices by integer division. With LARGURACHUNK 16, linha 40 gives I = 2.
            ret.I = linha / LARGURACHUNK;
            ret.J = coluna / LARGURACHUNK;

            ret.quantidade = quantidade;
            ret.durabilidade = durabilidade;
            ret.book = book;

            ret.playerpodepegarlogo = playerpodepegarlogo;
            // Items the player may not take at once start with dt_aux preset to
            // TEMPO_TO_DECAY_ITENS minus TEMPO_TO_DECAY_ITENS_TRASH.
            if (!(playerpodepegarlogo)) {
                    ret.dt_aux = GameConfigs.TEMPO_TO_DECAY_ITENS - GameConfigs.TEMPO_TO_DECAY_ITENS_TRASH;
            }

            if (explode) {
                    ret.explode(dis_rand);
            }

            // This direct pickup happens only in multiplayer.
            if (MultiPlayer.ehMultiPlayer()) {
                    // The player must be alive, and the drop must be pickable at once and not
                    // exploding.
                    if (((playerpodepegarlogo) && (!(player.morreu))) && (!(explode))) {
                            float jx = player.posJPCT.x;
                            float jy = player.posJPCT.y;

                            float dist_x = Math.abs(jx - mx);
                            float dist_y = Math.abs(jy - my);

                            float dis_max = 5;
                            // The drop must be within 5 units of the player on both axes.
                            if (((dist_x <= dis_max) && (dist_y <= dis_max))) {
                                    int[] r = joga_invetario(id_item, quantidade, eh_box, false, false, durabilidade, -1, -1, -1, -1, ret, book, true);

                                    // Fully stored: the object goes back to the pool and is
                                    // neither listed nor announced.
                                    if (r[0] == 1) {
                                            addeititem = false;
                                            poolobjs.freeObj(ret);
                                    }
                                    // Partly stored: the drop keeps only the leftover.
                                    if (r[0] == 0) {
                                            ret.quantidade = r[1];
                                    }
                            }
                    }

                    if ((avisamultiplayer) && (addeititem)) {
                            // Exploding drops send dis_rand too, so the same scatter is reproduced
                            // on the other side.
                            if ((explode)) {
                                    MultiPlayer.jogaDP(ret, dis_rand);
                            } else {
                                    MultiPlayer.jogaDP(ret);
                            }
                    } else {
                            MLogger.println("nem vai avisar");
                    }
            }

            if (addeititem) {
                    visible_dps.insert_beginning(ret);
            }

            visible_dps.reset();
            return ret;
    }
    public void noRewarderVideo() {
                    boolean reloaded = false;
                    // The two-line text is cached and only split again when Textos.reset_aux
                    // changes.
                    if (lastLang != Textos.reset_aux) {
                        lastLang = Textos.reset_aux;
                        reloaded = true;
                    }

                    if ((novideo1 == null) || (reloaded)) {
                        int max_width = fb.getWidth() - GameConfigs.getCorrecterTam(10);
                        // The text is split to at most 2 lines, each fitting the screen width
                        // minus a scaled margin. The second line may be null.
                        String[] ret = Textos.getLinhas(Textos.getString(R.string.ui91), max_width, glFont, 2);

                        this.novideo1 = ret[0];
                        this.novideo2 = ret[1];
                    }
                    addToPrint(this.novideo1, RGBColor.RED);
                    if (this.novideo2 != null) {
                        addToPrint(this.novideo2, RGBColor.RED);
                    }
    }

    public void leftHost(boolean showmsg) {
            if (showmsg) {
                    ClassePonte.showtoast(Textos.getString(R.string.mp27));
            }
            // If the host leaves during loading, the loading is broken off and the state marked
            // initialized so the game doesn't stay in the loading state.
            if (carregando || acabou_de_carregar) {
                    MLogger.println("HOST SAIU SEM CARREGAR!?!? " + carregando + " " + acabou_de_carregar);
                    menus0.breakLoading();
                    jahinicializou = true;
                    carregando = false;
                    acabou_de_carregar = false;
            }
    }
    public void leftPlayer(final String nome, String id) {
            ClassePonte.showtoast(nome + " has left room");
    }

    public void liberaCreativoTime(boolean pelo_video) {
            ManejaEfeitos.getInstance().liberatime();
            criatblit.liberaTempo(pelo_video);
            lockedcriativo = false;
    }

    /**
     * All lists are emptied first, including tnts_aux, so loading again never duplicates entries.
     * Each object goes to the list getOPList returns for its tipo.
     */
    public void loadAllObjsPaupavel(ArrayList<ObjetoPaupavel> todos) {
            teleportes.clear();
            teleportesToActivate.clear();
            placas.clear();
            latex.clear();
            tnts.clear();
            tnts_aux.clear();
            campfire_food.clear();

            for (int t = 0; t < todos.size(); ++t) {
                    ObjetoPaupavel x = todos.get(t);
                    getOPList(x.tipo).add(x);
            }

    }

    public void loadPlayerVars(boolean LOADtemSono, float LOADtempoPSono, float LOADsegsVivo, boolean LOADmontado, int LOADenergiamontaria, boolean LOADmontariaselvagem, int LOADmontariaqual, int LOADidAcaomontaria) {
            this.LOADtemSono = LOADtemSono;
            this.LOADtempoPSono = LOADtempoPSono;
            this.LOADsegsVivo = LOADsegsVivo;
            this.LOADmontado = LOADmontado;
            this.LOADenergiamontaria = LOADenergiamontaria;
            this.LOADmontariaselvagem = LOADmontariaselvagem;
            this.LOADmontariaqual = LOADmontariaqual;
            // A mounted save whose mount type is 0 is loaded with mount type 43.
            if (LOADmontado) {
                    if (LOADmontariaqual == 0) {
                            this.LOADmontariaqual = 43;
                    }
            }
            this.LOADidAcaomontaria = LOADidAcaomontaria;
    }

    public void loadQuest(QuestBase quest) {
            questblit.setQuest(quest);
            em_alguma_quest = true;
            // Completion is read from the quest itself, so a loaded quest that is already done
            // shows as completed.
            completou_quest = quest.completouQuest();
            questblit.quest_completed = completou_quest;
    }

    public void lockTimeCreative() {
            showDialogSpc(true, DialogEsp.REWCRIATIVO);
            this.temadspecial = true;
            lockedcriativo = true;
    }
    /**
     * The position is only queued in tnts_aux here, not exploded.
     */
    public void makeExplodeFora(int linha_tnt_explodiu, int coluna_tnt_explodiu) {
            ObjetoPaupavel x = new ObjetoPaupavel();
            x.i = linha_tnt_explodiu;
            x.j = coluna_tnt_explodiu;
            tnts_aux.add(x);
    }

    public void makeExplodeMob(int linha_tnt_explodiu, int coluna_tnt_explodiu, int power, int powerimpacto, int quem, final boolean avisamultiplayer) {
            cv.explode(linha_tnt_explodiu, coluna_tnt_explodiu, power, powerimpacto, false, quem, true, avisamultiplayer);
            // Animation size grows with power, so power 2 gives size 5.
            showAnimExpl(linha_tnt_explodiu, coluna_tnt_explodiu, 3 + power, powerimpacto, quem);
    }


    public void makeExplodeOutros(float x, float y, int linha_tnt_explodiu, int coluna_tnt_explodiu, int power, int powerimpacto, final boolean avisamultiplayer) {
            cv.explode(linha_tnt_explodiu, coluna_tnt_explodiu, power, powerimpacto, false, 0, true, avisamultiplayer);
            showAnimExplOutros(x, y, 1, powerimpacto);
    }

    public void mataMob(int i, int j, float X, float Y,
                        final int TIPO, int cor_sangue, boolean foiflecha_mobmorreu, boolean foiexplosao_mobmorreu, boolean foiplayer) {
            // Explosive slimes get their own effect instead of the body explosion.
            if (!(MobsValues.slimeExplosivo(TIPO))) {
                    bodyexpl.explode(X, Y, TIPO);
            } else {
                    showEspSlime(1, i, j, X, Y, TIPO, true);
            }

            if (cor_sangue == FumacaEffect.RED) {
                    if (foiplayer) {
                            player.esse.bl.bloodyCurrentItem(foiflecha_mobmorreu);
                    }

                    splatBlood(i, j, X, Y, false, foiexplosao_mobmorreu);
            }

            // Achievements and leaderboards count only kills by the local player.
            if (foiplayer) {
                    if ((MobsValues.isAgressivo(TIPO))) {
                            if (!(CRIATIVO)) {
                                    // Leaderboard kills are never counted in creative mode.
                                    LeaderBoardsAux.matouAgressiveMob();
                            }
                            Achievements.fezO(13);
                            Achievements.fezO(60);
                    }

                    if (TIPO == 12) {
                            Achievements.fezO(49);
                    }

                    if ((MobsValues.isZombie(TIPO))) {
                            Achievements.fezO(50);
                    }

                    if ((MobsValues.isSkeleton(TIPO))) {
                            Achievements.fezO(51);
                    }

                    if ((TIPO == 62)) {
                            Achievements.fezO(142);
                    }

                    if (TIPO == 7) {
                            float sorteio = (float) Math.random();
                            float chance_livro = 0.6f;
                            // first kill: back-date the last drop so the book may come sooner
                            if (lastBook == 0L) {
                                    if (sorteio <= 0.1f) {
                                            lastBook = System.currentTimeMillis() - 66601L;
                                    } else {
                                            if (sorteio <= 0.5f) {
                                                    lastBook = System.currentTimeMillis() - 60000L;
                                            } else if (sorteio <= 0.7f) {
                                                    lastBook = System.currentTimeMillis() - 40000L;
                                            } else {
                                                    lastBook = System.currentTimeMillis() - 30000L;
                                            }
                                            chance_livro = 0.3f;
                                    }
                            }
                            float sorteio_livro = (float) Math.random();
                            // Once achievement 85 is done the chance drops to 1%. Achievement 114
                            // overrides it with 0.5%.
                            float chance = Achievements.jaFezO(85) ? 0.01f : chance_livro;
                            if (Achievements.jaFezO(114)) {
                                    chance = 0.005f;
                            }
                            // A book needs both the roll and 66600 ms since the last book. With
                            // lastBook set 60000 ms back, 6600 ms more must pass.
                            if ((sorteio_livro <= chance) && (System.currentTimeMillis() - lastBook >= 66600L)) {
                                    lastBook = System.currentTimeMillis();
                                    joga_item_no_chao(17, false, 1, -1, new Book(LivrosAux.getIdForBook(R.string.boss1)), i, j, true, false);
                            }
                            // Marked after the roll, so only the first kill of this type uses the
                            // higher chance.
                            Achievements.fezO(85);
                    }
            }
    }

    public void miniMenuAux(int id) {
            if (id == 1) {
                    // Any open inventory is closed before pausing.
                    if ((exibindo_invent) || (exibindo_invent_criativo)) {
                            onBack(false);
                    }
                    cn_pause_aux = true;
                    pausa();
            }

            if (id == 2) {
                    fechouGUI1interno();
            }

    }

    public void misturouAguaLava(int linha, int coluna) {
            MLogger.println("MISTRUOU AGUA E LAVA AQUI!");
            // The block is written to the chunk data before the chunk view is updated with the
            // same type.
            AllChunks.addBlock(36, linha, coluna, 0, false, cv.objs);
            cv.addBloco(linha, coluna, 36);
            fires.putFumaca(linha, coluna);
            ManejaEfeitos.getInstance().queima(linha, coluna);
    }

    public boolean mobDeuAQuest(Mob mob) {
            QuestBase quest = questblit.quest;
            if ((quest != null)) {
                    return quest.eh_desse_mob(mob);
            }
            return false;
    }
    public void mostraMultiPlayerChat(boolean show) {
            DialogPause(show, false, true);
            boxchat.leumsg();
    }
    public void mostraMultiPlayerDats(boolean show) {
            // The client screen is opened on show but never closed on hide. Only the host screen
            // is closed.
            if ((MultiPlayer.ehCliente())) {
                    if ((clientingame != null)) {
                            if (show) {
                                    clientingame.open();
                            }
                            DialogPause(show, true, false);
                    }
            } else {
                    if ((hostingame != null)) {
                            if (show) {
                                    hostingame.open();
                            } else {
                                    hostingame.closeScreen();
                            }
                            DialogPause(show, true, false);
                    }
            }
    }
    public void moveZoom(float x, float y) {
            // Pan is scaled by camera height over ALTURA_CAM. At twice the default height the view
            // moves twice as far. Calls add up until the fields are consumed.
            toaddcamx += x * (cam.getAltura() / GameConfigs.ALTURA_CAM);
            toaddcamy += y * (cam.getAltura() / GameConfigs.ALTURA_CAM);
    }
    public void newPlayer(int connection_id, String nome) {

            // Connection id 0 gives no "connected" notice.
            if ((connection_id != 0)) {
                    conectou(nome);
            }
            if (MultiPlayer.PreparedToHost()) {
                    MultiPlayer.sendWordToPlay(connection_id);
                    entrounovoplayer = true;
            }
            // The back thread is notified in every case, also when not hosting.
            avisaBackThread();
    }

    public void onBack() {
            onBack(true);
    }
	public volatile boolean finished = false;
	public boolean milking=false;
	private boolean zoomed = false;

	private boolean cn_pause_aux=false;

	/** BOTO --VOLTAR-- */
	public void onBack(boolean sound) {

		// Stored on every call, including the early returns below.
		cn_pause_aux=sound;

		// A menu with watingPS set takes the press before every other check, even the saving
		// dialog.
		if(menus0!=null && menus0.watingPS){

			menus0.onBack();
			return;

		}

		if (DialogsCentral.exibindosaving) {
			return;
		}

		if (TutorialManager.exibindoTutorial) {

			TutorialManager.onBack();
			return;

		}

		if(!exibindohostdats && !exibindochat){

			if(DialogsCentral.exibindowaitinghost){

				// While the waiting-host dialog holds dialog_pause, one back press moves that hold
				// into pause and clears dialog_pause, then stops; the next press is handled
				// normally.
				if(dialog_pause){
					pause=dialog_pause;
					dialog_pause=!dialog_pause;
					return;
				}

			}
			if(achs_completedd){

				if(sound)ManejaEfeitos.getInstance().pressMiniFull();
				achs_completed.onBack();

			}else if (temadspecial) {

				adsesps.onBack();

			} else {

				// A nonzero qual means a central dialog is open, and it gets the press instead.
				if (DialogsCentral.qual == 0) {

					if (exibindo_invent && !pause) {

						gui2.close();

						// Crafting-table items are scattered only when the plain inventory is
						// open, not a chest, furnace, anvil or shop.
						if (!exibindo_bau && !exibindo_forno && !exibindo_envil && !exibindo_shop)
							espalha_itens_from_Crafting_table();

						if (exibindo_forno)
							fechouforno();
						if (exibindo_envil) {
							espalha_itens_from_Envil();
							ManejaEfeitos.getInstance().envil(false);
						}
						if (exibindo_shop) {
							espalha_itens_from_Shop();
							ManejaEfeitos.getInstance().oreseller(false);
						}

						// These flags are cleared only after the close handlers above, because
						// those handlers are chosen by the flags.
						exibindo_shop = false;
						exibindo_envil = false;
						exibindo_bau = false;

						exibindo_forno = false;

						exibindo_invent = false;
						gui1.mostrandoInvent(false);
						if(sound)ManejaEfeitos.getInstance().pressMiniFull();
					} else if (exibindo_invent_criativo) {

						if(sound)ManejaEfeitos.getInstance().pressMiniFull();
						showGUICriativo();

					} else {

						if (domando) {
							saiDeDomacao(false);

						} else if (milking) {
							Milking.finished(false);
						} else {

							if (exibindoLivro) {

								showLivro(false);

							} else if (keyboard != null && keyboard.exibindokeyboard){

								keyboard.exibeTeclado(false);

							}else {

								// while a dialog holds the pause, the back press is ignored
								if(!dialog_pause){

									if (menusoffgame || pause2) {
										if(sound)ManejaEfeitos.getInstance().pressMiniFull();
										if (menus0 != null)
											menus0.onBack();

									} else if (pause) {

										// While zoomed, back leaves zoom and the game stays
										// paused.
										if (!zoomed) {
											if(sound)ManejaEfeitos.getInstance().pressMiniFull();
											despausa();
										} else {
											if(sound)ManejaEfeitos.getInstance().pressMiniFull();
											zoom(false);
										}

									} else {

										// Back pauses only when no menu, sleep, inventory, book,
										// quest menu or speech is showing.
										if (!menu_showing && !sleeping
												&& !exibindo_invent && !exibindoLivro && !exibindoMenuAvancadoQuest && !exibindoFala) {
											if(sound)ManejaEfeitos.getInstance().pressMiniFull();
											pausa();
										}

									}

								}

							}

						}

					}

				} else {
					if(sound)ManejaEfeitos.getInstance().pressMiniFull();
					DialogsCentral.onBack();
				}

			}

		}else{

			if(exibindochat){

				screenchat.onBack();
				mostraMultiPlayerChat(false);

			}else{

				if (!MultiPlayer.ehCliente()){

					if(hostingame !=null){

						// A false return from hostingame.onBack() means that screen took the
						// press, so the data screen stays open and no sound plays; with no screen,
						// it closes directly.
						if(!hostingame.onBack()){
							return;
						}

					}

				}else{

					if(clientingame !=null){

						if(!clientingame.onBack()){
							return;
						}

					}
				}

			}

			if(sound)ManejaEfeitos.getInstance().pressMiniFull();
			mostraMultiPlayerDats(false);

		}

	}

	public void onDestroy() {

		// Set first, and volatile, so the render thread sees shutdown before the SD and network
		// teardown below runs.
		finished = true;
		SDManage.dispose();

		if(ingame){

			// Errors are ignored so destroy still finishes.
			try{

				NearbyConnectionsAux.stopAll(true);

			}catch(Exception ignored){

			}

		}

	}

    /**
     * Runs one frame on the GL thread. Input is read first, then the game state is advanced, then
     * the scene and GUI are drawn. Rewards, saves and exit are handled last. Most logic still runs
     * when gl is null; only drawing is skipped.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        lastcall = System.currentTimeMillis();

        executaInputs();
        was_bot1 = last_bot1;
        last_bot1 = bot1;
        boolean opengln_ready_aux = opengln_ready;
        // While the wait splash is up, the surface is cleared to dark grey until the splash has
        // been shown and has finished loading.
        if (LostMiner.showing_wait_splash) {
            if (!SplashScreen.wasShown || SplashScreen.loading_aux)
                opengln_ready_aux = false;
        }
        if (gl != null) {
            // Surface creation is delayed until the 4th frame after the splash was shown.
            // criaSurface_aux counts 0, 1, 2 and then triggers.
            if (criaSurface && !finished && !LostMiner.finished &&
                    (SplashScreen.wasShown)) {
                if (criaSurface_aux >= 3) {
                    criaSurface = false;
                    criaSurface(surfacew, surfaceh);
                } else
                    criaSurface_aux++;
            }
            if (!opengln_ready_aux && gl != null) {
                gl.glClearColor(23f / 255, 23f / 255, 23f / 255, 1f);
                gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
                return;
            }
        }

        if (onback) {
            onback = false;
            onBack();
        }
        if (resume) {
            if (gl == null)
                return;
            // Resume runs under backdraw_lock and only with a GL context, so a frame without GL
            // leaves the flag set for later.
            synchronized (backdraw_lock) {
                resume = false;
                onResume();
                ClassePonte.removeSplash();
            }
        }

        boolean opengl_ativo = gl != null;

        // On finish the screen is cleared and displayed once. fb is then set to null, so every
        // later frame skips the game block.
        if (finished || LostMiner.finished) {
            if (opengln_ready) {
                if (fb != null) {
                    if (opengl_ativo) {
                        fb.clear();
                        fb.display();
                    }
                    fb = null;
                    return;
                }

            }
        }

        if (opengln_ready) {
            if (fb != null) {
                if (opengl_ativo) {
                    if (refreshTextures) {
                        if (ManejaModelos.change) {
                            // Each old texture is unloaded from the FrameBuffer before its
                            // replacement is registered. The pending lists are then cleared so no
                            // replacement is applied twice.
                            for (int i = 0; i < loadResources.tosubnames.size(); i++) {
                                String nome = loadResources.tosubnames.get(i);
                                Texture textura = loadResources.tosubtexts.get(i);
                                TextureManager tm = TextureManager.getInstance();
                                Texture t = tm.getTexture(nome);
                                tm.unloadTexture(fb, t);
                                ManejaModelos.replaceToManager(tm, nome, textura, t);
                            }
                            finallyrefreshTextures();
                            loadResources.tosubnames.clear();
                            loadResources.tosubtexts.clear();

                            ManejaModelos.change = false;
                            refreshTextures = false;
                        }
                    }
                    if (finishloading) {
                        finishload();
                        finishloading = false;
                    }
                    if (exittomenu) {
                        if (VersionValues.setToCN && VersionValues.setToCNAleternative != 0) {
                            PlayServicesAux.hideBanner();
                        }
                        exittomenu = false;
                        safeexitToMenu();
                    }
                }
                delta = calculateNextFrame();
                segF = delta * 0.001f;
                ms = delta;
                // Ready chunks are not added while the game is exiting to the menu.
                if (cv != null) {
                    if (!exittomenuaux)
                        cv.addProntos();
                }
                if (opengl_ativo)
                    menus0.preBlit();

                // The game branch runs only outside the offgame menus, loading and saving dialogs.
                // Everything else draws the menu world in the else branch.
                if (!menusoffgame && !carregando && !DialogsCentral.exibindosaving && !exittomenuaux) {
                    if (acabou_de_carregar) {
                        acabou_de_carregar = false;
                        menus0.resetMenus();
                    }

                    boolean use_faraux = false;

                    if (cv != null && cv.objs != null) {
                        if (cv.objs.hasWater || (zoomed && farWaterWorldAux.getSize() > 0))
                            use_faraux = true;
                    }

                    boolean use_bonus = (exibeovo && ScreenOvo.exibindopremio) || (exibespin && ScreenStar.exibindo);
                    boolean use_particulas1 = (particulas1.particulas_on > 0 && notPC) ? true : false;
                    boolean use_particulas2 = ((player.pescando || player.queratiraralgo || MultiPlayer.alguem_pescando) && notPC) ? true : false;
                    boolean units;
                    boolean bonus_units;

                    // bonus screen and particles are drawn into imageBuffer1 first, blitted later
                    if (opengl_ativo && (use_bonus || use_particulas1 || use_particulas2)) {
                        // units records that imageBuffer1 holds fresh content this frame.
                        // bonus_units records that the content includes the bonus screen. These
                        // two flags decide where the buffer is blitted later.
                        units = true;

                        fb.clear();
                        fb.setRenderTarget(imageBuffer1);
                        fb.clear();
                        gl.glDepthMask(false);
                        if (use_bonus) {
                            bonusworld.renderScene(fb);
                            bonusworld.draw(fb);
                            bonus_units = true;
                        } else
                            bonus_units = false;
                        if (use_particulas1) {
                            Partiworld.renderScene(fb);
                            Partiworld.draw(fb);
                        }

                        if (use_particulas2) {
                            Partiworld2.renderScene(fb);
                            Partiworld2.draw(fb);
                        }
                        // fb.display on the render target finishes the offscreen pass before the
                        // target is removed.
                        fb.display();

                        fb.removeRenderTarget();
                        gl.glDepthMask(true);
                    } else {
                        units = false;
                        bonus_units = false;
                    }

                    if (entrounovoplayer) {
                        newPlayerAux();
                        entrounovoplayer = false;
                    }
                    // tiquetograma drives the 4 s grass and farmland tick at 1938.
                    tiquetograma += ms;
                    boolean yadd = false;
                    if (tiquetograma >= 4000) {
                        yadd = true;
                        tiquetograma = 0;
                    }

                    carregando_item = gui2.carregando_item || gui3.carregando_item;
                    morreu = player.morreu;

                    boolean had_inputs = false;
                    // The empty branch is the normal case. While a menu, pause, sleep, dialog or
                    // chunk wait is active, all movement and button input is zeroed for this frame
                    // and the jetpack is switched off.
                    if (!menu_showing && !pause && !sleeping && !dialog_pause && !waiting_chunk) {
                    } else {
                        boolean wait_aux = false;
                        // During a chunk wait the held inputs are copied before being zeroed. They
                        // are put back at 1966 if the wait is still active after cv.posTick, so a
                        // held direction survives the wait instead of being lost.
                        if (waiting_chunk) {
                            waiting_setasHoriz = setasHoriz;
                            waiting_setasVert = setasVert;
                            waiting_setaCentral = setaCentral;
                            waiting_bot1 = bot1;
                            waiting_bot2 = bot2;
                            wait_aux = true;
                        }
                        player.jetpack_on = false;
                        setasHoriz = 0;
                        setasVert = 0;
                        setaCentral = 0;
                        bot1 = false;
                        bot2 = false;

                        had_inputs = wait_aux;
                    }

                    int new_latex_size = latex.size();

                    if (new_latex_size > 0) {
                        seconds_aux2l += ms;
                        if (seconds_aux2l >= 1000) {
                            seconds_aux2l = 0.0f;
                            for (int i = 0; i < new_latex_size; i++) {
                                // Any exception ends this pass. The remaining entries wait for the
                                // next one-second tick.
                                try {
                                    ObjetoPaupavel op2 = latex.get(i);
                                    if (op2 != null) {
                                        op2.values_aux--;
                                        if (op2.values_aux <= 0) {
                                            // Latex countdown. Every 1000 ms each entry loses one
                                            // from values_aux. At zero it is removed and its cell
                                            // is rebuilt as item 351. The i-- after remove keeps
                                            // the loop on the entry that moved into slot i.
                                            MLogger.println("PEGOU LATEX!");

                                            //latex coagulou
                                            op2.values_aux = 0;
                                            latex.remove(i);
                                            new_latex_size--;

                                            int ii = op2.i;
                                            int jj = op2.j;

                                            i--;

                                            MLogger.println("VIROU LATEX! em i/j " + ii + " , " + jj);
                                            MLogger.println("--->" + AllChunks.getItem(ii, jj));

                                            // refactObj reports whether the cell could be rebuilt
                                            // now. A false result is only logged, and the entry is
                                            // already gone from the list.
                                            if (cv.refactObj(ii, jj, 351)) {
                                                MLogger.println("NICE, OK!");
                                            } else {
                                                MLogger.println("problema, tem q setar pra full quando entrar no campo de visao!");
                                            }

                                        }
                                    }
                                } catch (Exception e) {
                                    break;
                                }
                            }
                        }
                    }

                    new_latex_size = campfire_food.size();
                    if (new_latex_size > 0) {
                        seconds_aux2lcpf += ms;
                        if (seconds_aux2lcpf >= 1000) {
                            seconds_aux2lcpf = 0.0f;
                            for (int i = 0; i < new_latex_size; i++) {
                                try {
                                    ObjetoPaupavel op2 = campfire_food.get(i);
                                    if (op2 != null) {
                                        op2.values_aux--;
                                        if (op2.values_aux <= 0) {
                                            // Campfire food uses the same one-second countdown as
                                            // latex. It only finishes cooking if the cell still
                                            // holds 530 or 531, so a fire removed in the meantime
                                            // just drops the entry.
                                            MLogger.println("COZEU!");

                                            //cozinhou
                                            op2.values_aux = 0;
                                            campfire_food.remove(i);
                                            new_latex_size--;

                                            int ii = op2.i;
                                            int jj = op2.j;

                                            i--;

                                            int iditem = AllChunks.getItem(ii, jj);
                                            if (iditem == 531 || iditem == 530) {
                                                trataCampFire(ii, jj, true);
                                            }

                                        }
                                    }
                                } catch (Exception e) {
                                    break;
                                }
                            }
                        }
                    }

                    int new_tnt_size = tnts.size();
                    if (new_tnt_size > 0) {
                        seconds_aux2tnt += ms;
                        // The TNT fuse ticks every 250 ms, so values_aux counts quarter seconds.
                        // Example: values_aux 12 explodes after about 3 s.
                        if (seconds_aux2tnt >= 250) {
                            seconds_aux2tnt = 0.0f;
                            for (int i = 0; i < new_tnt_size; i++) {
                                try {
                                    ObjetoPaupavel op2 = tnts.get(i);
                                    if (op2 != null) {
                                        op2.values_aux--;
                                        if (op2.values_aux <= 0) {
                                            //TNT explodiu!
                                            op2.values_aux = 0;
                                            tnts.remove(i);
                                            new_tnt_size--;

                                            int ii = op2.i;
                                            int jj = op2.j;

                                            // only the host or a solo game removes the block and explodes it
                                            if (MultiPlayer.HostOrSolo()) {
                                                cv.deleteObj(ii, jj);
                                                makeExplode(ii, jj, 2, 3, true, true);
                                            }

                                        }
                                    }
                                } catch (Exception e) {
                                    break;
                                }
                            }
                        }
                    }

                    // Queued TNT explosions are all run in the same frame. The list is cleared
                    // afterwards even if an exception stopped the loop early, so any entries not
                    // reached are dropped.
                    new_tnt_size = tnts_aux.size();
                    if (new_tnt_size > 0) {
                        for (int i = 0; i < new_tnt_size; i++) {
                            try {
                                ObjetoPaupavel op2 = tnts_aux.get(i);
                                if (op2 != null) {
                                    cv.explode(op2.i, op2.j, 2, 2, true, 0, false, true);
                                }
                            } catch (Exception e) {
                                break;
                            }
                        }
                        tnts_aux.clear();
                    }

                    // Teleport activation counts down in seconds. forcacheck_teleportes forces a
                    // pass this frame regardless of the timer. Activated entries move to
                    // teleportes with tipo 293, and in multiplayer the peers are told.
                    int new_tele_size = teleportesToActivate.size();
                    if (new_tele_size > 0) {
                        seconds_aux2 += ms;
                        if (seconds_aux2 >= 1000 || forcacheck_teleportes) {

                            forcacheck_teleportes = false;

                            seconds_aux2 = 0.0f;

                            for (int i = 0; i < new_tele_size; i++) {
                                try {
                                    ObjetoPaupavel op2 = teleportesToActivate.get(i);
                                    op2.values_aux--;
                                    if (op2 != null) {
                                        if (op2.values_aux <= 0) {
                                            //ativa o teleporte!
                                            MLogger.println("ATIVA ESSE TELEPORTE! " + op2.j);

                                            int ii = op2.i;
                                            int jj = op2.j;

                                            if (MultiPlayer.ehMultiPlayer()) {
                                                MultiPlayer.ativaTeleporte(ii, jj);
                                            }

                                            op2.values_aux = 0;
                                            op2.tipo = 293;

                                            teleportesToActivate.remove(i);
                                            teleportes.add(op2);

                                            new_tele_size--;
                                            i--;

                                            DialogsCentral.refreshTeleport();

                                        }
                                    }
                                } catch (Exception e) {
                                    break;
                                }
                            }
                        }
                    }

                    // This is a handshake with a thread waiting on mm. inside_saving_critic is
                    // raised under the mm lock only if no critical save is running. It is cleared
                    // and notifyAll is sent at 1238, once the world step for this frame is
                    // finished.
                    synchronized (mm) {
                        if (!pause && !saving_critic) {
                            inside_saving_critic = true;
                        }
                    }

                    boolean mp_processado = false;
                    boolean chamou_anim = false;

                    // In multiplayer the world keeps running while paused, because the session
                    // cannot be stopped by one player. A critical save stops it in every mode.
                    if (!saving_critic && (!pause || MultiPlayer.ehMultiPlayer())) {
                        ingameseconds_aux += ms;
                        // ingameseconds_aux is reset to 0 instead of subtracted. The fraction
                        // above 1000 ms is lost on each tick, so ingameseconds runs a little slow.
                        if (ingameseconds_aux >= 1000) {
                            ingameseconds_aux = 0.0f;
                            ingameseconds++;
                        }

                        procFluid += ms;
                        procFluid2 += ms;
                        procFluid3 += ms;
                        procFluid4 += ms;
                        animFluid += ms;

                        // These accumulators wrap at the period of the shader wave they drive:
                        // 2000 ms, 1500 ms and 8000 ms.
                        if (procFluid2 >= 2000) {
                            procFluid2 = 0;
                        }
                        if (procFluid3 >= 1500) {
                            procFluid3 = 0;
                        }
                        if (procFluid4 >= 8000) {
                            procFluid4 = 0;
                        }

                        // About 10 calls per second. animFluid is reset rather than reduced, so
                        // long frames do not add extra cycles.
                        if (animFluid >= 100) {
                            BuildWater.nextCycle();
                            animFluid = 0;
                        }

                        // The fast fluid queue is processed in full every frame. Each entry is
                        // removed, touched and returned to cv's pool.
                        if (fluid_to_touch_fast.size > 0) {

                            fluid_to_touch_fast.reset();
                            Object o = fluid_to_touch_fast.getNext();
                            while (o != null) {
                                Fluido f = (Fluido) o;
                                fluid_to_touch_fast.remove_atual();
                                cv.touchAgua_finally(f.i, f.j, true);
                                cv.freeFluido(f);
                                o = fluid_to_touch_fast.getNext();
                            }
                        }

                        // New fast entries from cv are moved in only after the pass above. Fluid
                        // added this frame is therefore touched on the next frame, not in the same
                        // one.
                        int new_fluid_size = cv.fluido_to_touch_fast.size();
                        if (new_fluid_size > 0) {
                            for (int i = 0; i < new_fluid_size; i++) {
                                fluid_to_touch_fast.insert_beginning(cv.fluido_to_touch_fast.get(i));
                            }
                            cv.fluido_to_touch_fast.clear();
                        }

                        // The slow queue runs every 100 ms. Each fluid loses one viscosidade per
                        // pass and is touched when it reaches zero. Example: viscosidade 3 waits
                        // about 300 ms.
                        if (procFluid >= 100) {
                            procFluid = 0;

                            if (fluid_to_touch.size > 0) {
                                fluid_to_touch.reset();
                                Object o = fluid_to_touch.getNext();
                                while (o != null) {
                                    Fluido f = (Fluido) o;
                                    f.viscosidade--;
                                    if (f.viscosidade <= 0) {
                                        fluid_to_touch.remove_atual();
                                        cv.touchAgua_finally(f.i, f.j, false);
                                        cv.freeFluido(f);
                                    }
                                    o = fluid_to_touch.getNext();
                                }
                            }

                            new_fluid_size = cv.fluido_to_touch.size();
                            if (new_fluid_size > 0) {
                                for (int i = 0; i < new_fluid_size; i++) {
                                    fluid_to_touch.insert_beginning(cv.fluido_to_touch.get(i));
                                }
                                cv.fluido_to_touch.clear();
                            }
                        }


                        // While not eating or drinking, the timer is reset to TEMPO_COMER every
                        // frame. The eating branch then treats "timer equal to TEMPO_COMER" as its
                        // first frame.
                        if (!comendo && !bebendo) {
                            comendo_tempo = GameConfigs.TEMPO_COMER;
                            // A new action needs a fresh press (bot1_aux) and at least 50 ms since
                            // lastPressed, so a held button does not repeat the action.
                            if (bot1 && !bot1_aux && System.currentTimeMillis() - lastPressed >= 50) {
                                bot1_aux = true;
                                if (segurando_algo_especial) {
                                    int idSelected = gui1.getIdSelected();
                                    boolean isBlock = gui1.getTypeSelected() == 1;
                                    if (gui1.getTypeSelected() == 1 || gui1.getTypeSelected() == 2 || idSelected == 0) {
                                        // Drinking, eating and the special tools need the player
                                        // on the ground with no direction held. Food also needs
                                        // hunger below BARRA_FOME.
                                        if (!isBlock && OtherTipos.isBebida(idSelected) && player.no_chao
                                                && setasHoriz == 0 && setasVert == 0) {
                                            if (!bebendo) {
                                                comendo_som_aux = 400;
                                                // Drinking overrides the timer to 500 ms. Eating
                                                // keeps TEMPO_COMER.
                                                comendo_tempo = 500;
                                                bebendo = true;
                                                bebendo_aux = true;
                                                picaretaOn = false;
                                            }
                                        } else if (!isBlock && OtherTipos.isAlimento(idSelected) != -1
                                                && energia.fome_atual < energia.BARRA_FOME && player.no_chao
                                                && setasHoriz == 0 && setasVert == 0) {
                                            if (!comendo) {
                                                picaretaOn = false;
                                                comendo_som_aux = 400;
                                                comendo_tempo = GameConfigs.TEMPO_COMER;
                                                comendo = true;
                                            }
                                        } else if (!isBlock && idSelected == 683 && setasHoriz == 0
                                                && setasVert == 0 && player.no_chao) {
                                            picaretaOn = true;
                                            comendo = false;
                                            clicando_em_livro = 0;
                                            // This prints the cell the player stands on. i is
                                            // shifted so that row NIVELMAR - 1 shows as 0, and j
                                            // is shifted by half of LADOCHUNKS.
                                            addToPrint("i " + (last_pos[0] - ChunkValues.NIVELMAR + 1) + ", j "
                                                    + (last_pos[1] - ChunkValues.LADOCHUNKS / 2),
                                                    GameConfigs.RGB_YELLOW);
                                        } else if (!isBlock && (idSelected == 17 || idSelected == 626 || idSelected == 627)
                                                && setasHoriz == 0 && setasVert == 0 && player.no_chao) {
                                            picaretaOn = true;
                                            comendo = false;
                                            if (idSelected != 17 && idSelected != 627) {
                                                clicando_em_livro = 2;
                                            } else {
                                                clicando_em_livro = 1;
                                            }
                                        } else if (!isBlock && (idSelected == 324 || idSelected == 291)) {
                                            picaretaOn = true;
                                            comendo = false;
                                            clicando_em_livro = 0;
                                            int fluid = cv.getFluid(last_pos[0], last_pos[1]);
                                            if (fluid != 0) {
                                                boolean lava = OtherTipos.isLava(fluid);
                                                if (!(lava && idSelected == 291)) {
                                                    cv.remAgua(last_pos[0], last_pos[1]);
                                                    ManejaEfeitos.getInstance().bucket(true, lava);
                                                    int novo_item = 323;
                                                    if (idSelected == 324) {
                                                        novo_item = 326;
                                                        if (lava) {
                                                            novo_item = 327;
                                                        }
                                                    }
                                                    gui1.replaceItem(novo_item);
                                                }
                                            }
                                        } else {
                                            picaretaOn = true;
                                            comendo = false;
                                            clicando_em_livro = 0;
                                        }
                                    }
                                }
                            }
                        } else if (comendo) {
                            // The eating sound and particles fire on the first frame and then
                            // every 400 ms until the timer runs out.
                            if (comendo_som_aux >= 400 ||
                                    comendo_tempo == GameConfigs.TEMPO_COMER) {
                                comendo_som_aux = 0;
                                particulasFood.toEat(gui1.getIdSelected(), player.posJPCT.x, player.posJPCT.y);
                                ManejaEfeitos.getInstance().come();
                            }
                            comendo_tempo -= ms;
                            comendo_som_aux += ms;
                            if (comendo_tempo <= 0) {
                                comendo_som_aux = 0;
                                comendo_tempo = GameConfigs.TEMPO_COMER;
                                comendo = false;
                                //vai comer!
                                int item_uso_atual = gui1.getIdSelected();
                                int ehalimento = OtherTipos.isAlimento(item_uso_atual);
                                energia.comeu(ehalimento);
                                gui1.subtractItem();
                                if (ehalimento > 0) {
                                    ManejaEfeitos.getInstance().burp();

                                }
                                if (OtherTipos.isFruta(item_uso_atual))
                                    Achievements.fezO(47);
                            }
                        } else if (bebendo_aux) {
                            if (comendo_som_aux >= 400 ||
                                    comendo_tempo == GameConfigs.TEMPO_COMER) {
                                comendo_som_aux = 0;
                                ManejaEfeitos.getInstance().bebe();
                            }
                            comendo_tempo -= ms;
                            comendo_som_aux += ms;
                            if (comendo_tempo <= 0) {
                                comendo_som_aux = 0;
                                comendo_tempo = GameConfigs.TEMPO_COMER;
                                bebendo_aux = false;
                                //vai beber!
                                OtherTipos.trataBebida(gui1.getIdSelected());
                                gui1.subtractItem();

                                ManejaEfeitos.getInstance().burp();
                            }
                        }

                        // gastaComb returning -1 means the fuel ran out, and the jetpack is
                        // switched off. The value is also kept in lastCombustivel for the fuel bar
                        // drawn at 1980.
                        if (player.tem_jetpack && player.jetpack_on && !CRIATIVO
                                && (lastCombustivel = craft.gastaComb(segF)) == -1) {
                            player.setJetPack(false, 0, 0);
                        }
                        // bot1 with no sideways input means using the item in place, with
                        // seta_baixo set when down is held. bot1 while walking uses it on the
                        // move.
                        if (bot1 && setasHoriz == 0) {

                            if (setasVert == -1) {
                                player.seta_baixo = true;
                            } else
                                player.seta_baixo = false;
                            player.usando_item = true;
                            player.usando_item_andando = false;
                        } else if (bot1 && (setasHoriz != 0)) {
                            player.usando_item = false;
                            player.usando_item_andando = true;
                        } else {
                            player.usando_item_andando = false;
                            player.usando_item = false;
                        }
                        // A book or map click (clicando_em_livro) only stays active while the
                        // player stands still on the ground and is not breaking a block. Otherwise
                        // it is cancelled.
                        if (clicando_em_livro != 0 && setasHoriz == 0 && setasVert == 0 && player.no_chao && !quebrando) {
                            player.usando_item_andando = false;
                            player.usando_item = false;
                        } else
                            clicando_em_livro = 0;
                        if (!menu_showing) {
                            player.setDir(setasHoriz, setasVert, bot2, bot1, centro_ij, last_pos[0], last_pos[1], segF);
                        }
                        // The physics world steps once per frame here. chamou_anim stops the
                        // multiplayer block at 1257 from stepping it a second time.
                        if (!waiting_chunk && !pause) {
                            dynamicWorld.stepSimulation(segF);
                            chamou_anim = true;
                        }
                        if (!pause) {
                            if (!morreu && !sleeping && !waiting_chunk) {


                                player.movethis(segF, centro_ij,
                                        last_pos[0], last_pos[1], cv.cabecaesta_cavando,
                                        gui1.getIdSelected(), gui1.is_block_box_atual, bot2, bot1, comendo || bebendo_aux, quebrando, sendo_quedrado_aux, setasVert, setasHoriz);
                                posDepend();
                                player.efeitosVelocidade();
                            } else {
                                if (DialogsCentral.qual != 0) {
                                    DialogsCentral.close();
                                }
                                if (morreu) {
                                    player.animaMorte(segF);
                                }
                                if (sleeping) {
                                    goToDepend(segF);
                                }
                            }
                        }

                        // mp_processado plays the same role for MultiPlayer.processa. It must run
                        // exactly once per frame, whichever branch reaches it first.
                        if (MultiPlayer.ehMultiPlayer()) {
                            MultiPlayer.processa(player, last_pos[0], last_pos[1], ms);
                            mp_processado = true;
                        }
                        // The tutorial starts only once the player is placed, grounded and every
                        // chunk is ready. Creative mode and multiplayer clients never get it.
                        if (exibetutorial && !wait_for_chunks_ini && !waiting_chunk && playerToPos == 0 && player.no_chao && cv.checkAllReady()) {
                            exibetutorial = false;
                            if (!CRIATIVO && !MultiPlayer.ehCliente()) {
                                TutorialManager.setValues(fb);
                                TutorialManager.startTutorial();
                            }
                        }

                        // The initial position is applied only after the first chunks are ready.
                        // Without an explicit single-player or multiplayer start position,
                        // survival players are repositioned with reposH.
                        if (wait_for_chunks_ini && !waiting_chunk && playerToPos == 0 && cv.checkAllReady()) {
                            wait_for_chunks_ini = false;
                            if (!setPosIni && !setPosIniM && !CRIATIVO)
                                player.reposH();
                            if (setPosIniM) {
                                setPosIniM = false;
                                posMultiplayerIni();
                            }
                            if (setPosIni) {
                                setPosIni = false;
                                posIniSet();
                            }

                        }
                        // State 1 runs finallyPre once and moves to state 2. State 2 calls
                        // finallyPos every frame until something else changes playerToPos.
                        if (playerToPos == 1) {
                            playerToPos = 2;
                            finallyPre();
                        }
                        if (playerToPos == 2) {
                            finallyPos();
                        }


                        cv.calcIJ(centro_ij, last_pos);
                        cv.Oquevejo(last_pos[0], last_pos[1]);
                        if (wait_for_chunks_ini || waiting_chunk) {
                            dt_aux_waiting += ms;
                            // The waiting indicator appears only after 500 ms of continuous
                            // waiting, so short loads do not flash it. It is hidden as soon as the
                            // wait ends.
                            if (!aux_waiting) {
                                if (dt_aux_waiting >= 500) {
                                    aux_waiting = true;
                                    showWaiting(true);
                                }
                            }
                        } else {
                            if (aux_waiting || dt_aux_waiting != 0) {
                                aux_waiting = false;
                                dt_aux_waiting = 0;
                                showWaiting(false);
                            }
                        }
                        if (!waiting_chunk && !pause) {
                            physicsaux.setRigidBodiesCenter(centro_ij, last_pos[0], last_pos[1], player.bloco_especial, player);
                        }

                        // Left of j_praia1_aux or right of j_praia2_aux the beach water is shown.
                        // qualP makes PutOnBeach run only when the side changes, not on every
                        // frame.
                        if (last_pos[1] < j_praia1_aux) {
                            if (!anima_praia) {
                                water.setVis(true);
                                anima_praia = true;
                            }
                            if (qualP == 1) {
                                water.PutOnBeach(0);
                                qualP = 0;
                            }
                        } else if (last_pos[1] > j_praia2_aux) {
                            if (!anima_praia) {
                                water.setVis(true);
                                anima_praia = true;
                            }
                            if (qualP == 0) {
                                water.PutOnBeach(1);
                                qualP = 1;
                            }

                        } else {
                            if (anima_praia) {
                                water.setVis(false);
                                anima_praia = false;
                            }
                        }
                        // Firing is blocked until frequencia_tiro ms have passed since the last
                        // shot.
                        if (atirou_projetil) {
                            last_tiro_ms += ms;
                            if (last_tiro_ms >= frequencia_tiro) {
                                last_tiro_ms = 0;
                                atirou_projetil = false;
                            }
                        }

                        if (!morreu && !sleeping && !waiting_chunk) {
                            water.setAltura(last_pos[0], last_pos[1]);
                            if (!anim_player.roda_animacao_atual(segF, player.v, true, player.no_chao, player.na_agua, null)) {
                                player.colocando_obj = false;
                            }


                            energia.processaEnergia(segF);

                            // clique_upB is the same tap test as um_clique, but counted only while
                            // the press is up with no sideways input. The release frame gives a
                            // one-frame pulse used for approach actions.
                            clique_upB = false;
                            if (bot1 && setasVert == 1 && setasHoriz == 0) {
                                if (!clique_upB_aux) {
                                    clique_upB_aux = true;
                                    countDrawsupB_aux = 0;
                                    tempo_um_clique_upBaux = 0;
                                }
                                countDrawsupB_aux++;
                                tempo_um_clique_upBaux += segF;
                            } else {

                                if (clique_upB_aux) {
                                    // These are the same three tap thresholds as at 1038. The two
                                    // detectors must be changed together, or taps behave
                                    // differently depending on direction.
                                    int min_tempo = tempo_um_clique_upBaux < TEMPO_UM_CLIQUE2 ? 1 : 0;
                                    int min_frames = countDrawsupB_aux <= 2 ? 1 : 0;
                                    int max_frames = (countDrawsupB_aux <= 8 && tempo_um_clique_upBaux < 1) ? 1 : 0;

                                    if (min_tempo == 1 || min_frames == 1 || max_frames == 1)
                                        clique_upB = true;
                                    clique_upB_aux = false;
                                    tempo_um_clique_upBaux = 0;
                                    countDrawsupB_aux = 0;
                                }
                            }


                            // um_clique is a tap made with bot1. It is set on the frame the button
                            // is released, if any of three tests holds: held less than
                            // TEMPO_UM_CLIQUE2, held at most 2 frames, or held at most 8 frames
                            // and under 1 second. Example: 6 frames over 0.4 s counts as a tap
                            // even when that is longer than TEMPO_UM_CLIQUE2.
                            um_clique = false;
                            boolean esp = false;
                            if (bot1) {
                                if (!um_clique_aux) {
                                    countDraws_aux = 0;
                                    tempo_um_clique_aux = 0;
                                    um_clique_aux = true;
                                    item_esp = false;
                                    // A press that starts with up and no sideways input marks
                                    // item_esp when a quest or animal mob is targeted, or when the
                                    // block is a bed, chest, furnace, 364 or 551. Those cases act
                                    // while the button is still held, through esp, instead of
                                    // waiting for release.
                                    if (setasVert == 1 && setasHoriz == 0) {
                                        int item_caiu = AllChunks.getItem(last_pos[0], last_pos[1]);

                                        if (mob_quest_aux != null || animal_mob_aux != null) {
                                            item_esp = true;
                                        }

                                        if (OtherTipos.ehCama(item_caiu) || OtherTipos.ehBau(item_caiu) || OtherTipos.ehForno(item_caiu)) {
                                            item_esp = true;
                                        }
                                        if (item_caiu == 364) {
                                            item_esp = true;
                                        }
                                        if (item_caiu == 551) {
                                            item_esp = true;
                                        }
                                    }
                                }
                                if (um_clique_aux) {
                                    countDraws_aux++;
                                    tempo_um_clique_aux += segF;
                                }
                                // esp holds only during the first TEMPO_UM_CLIQUE2 seconds of the
                                // press. A longer hold falls back to normal digging.
                                if (tempo_um_clique_aux > 0 && tempo_um_clique_aux < TEMPO_UM_CLIQUE2) {
                                    if (item_esp)
                                        esp = true;
                                }
                            } else {

                                if (um_clique_aux) {
                                    int min_tempo = (tempo_um_clique_aux < TEMPO_UM_CLIQUE2) ? 1 : 0;
                                    int min_frames = countDraws_aux <= 2 ? 1 : 0;
                                    int max_frames = (countDraws_aux <= 8 && tempo_um_clique_aux < 1) ? 1 : 0;

                                    if (min_tempo == 1 || min_frames == 1 || max_frames == 1)
                                        um_clique = true;

                                    um_clique_aux = false;
                                    tempo_um_clique_aux = 0;
                                    countDraws_aux = 0;
                                }
                            }

                            // Feeding needs item 456 of type 2 while pressing up on the ground
                            // next to an animal. trataMob runs only on the first frame of the
                            // press (was_bot1 false). alimentou stays true for the whole hold so
                            // the same press does not also dig.
                            boolean alimentou = false;
                            if (bot1 && setasVert == 1 && setasHoriz == 0 && player.no_chao &&
                                    animal_mob_aux != null &&
                                    gui1.getIdSelected() == 456 &&
                                    gui1.getTypeSelected() == 2) {
                                if (mm.tentaTratar(gui1.getIdSelected(), gui1.getTypeSelected() == 1, animal_mob_aux)) {
                                    if (!was_bot1)
                                        trataMob(animal_mob_aux);
                                    alimentou = true;
                                }
                            }

                            // Digging is requested only while bot1 is held with the pickaxe mode
                            // on, not mounted, and no animal was fed this frame. Taps and early
                            // esp presses are passed separately as the last argument.
                            int[] destroyed_pos = cv.estaCavucando(player, centro_ij,
                                    setasHoriz,
                                    setasVert, setaCentral,
                                    last_pos[0], last_pos[1],
                                    (bot1 && picaretaOn && picaretaAux) && !player.montado && (!alimentou),
                                    bot2, ms, gui1.getIdSelected(), gui1.getTypeSelected() == 1, (um_clique || esp));
                            // A non-zero first coordinate means a block is being broken this
                            // frame. The cell is kept in sendo_quedrado_aux for the next movethis
                            // call.
                            if (destroyed_pos[0] != 0 && !player.montado) {
                                quebrando = true;
                            } else {
                                quebrando = false;
                            }
                            sendo_quedrado_aux[0] = destroyed_pos[0];
                            sendo_quedrado_aux[1] = destroyed_pos[1];

                            // A carried animal is dropped on a held break longer than a tap or on
                            // an up-tap. A quick tap while digging keeps it.
                            if ((quebrando && tempo_um_clique_aux > TEMPO_UM_CLIQUE2) || (setasVert == 1 && um_clique)) {
                                if (player != null && player.carregando_animal)
                                    soltaMob();
                            }

                            boolean aprox = false;
                            // Interactions are suppressed during the tutorial. The else-if chain
                            // is first-match-wins, so a stable that accepts the held food beats a
                            // quest talk, which beats lifting an animal, and so on. Reordering
                            // changes which action a tap triggers.
                            if (!TutorialManager.exibindoTutorial && (um_clique || clique_upB)) {
                                // set when the click opened a screen or a bed, so doors and TNT are skipped
                                boolean handled = false;
                                int item_caiu = AllChunks.getItem(last_pos[0], last_pos[1]);

                                if (clique_upB) {
                                    if (player.no_chao)
                                        aprox = true;
                                } else {
                                    if (um_clique && setasVert == 1 && setasHoriz == 0 && player.no_chao)
                                        aprox = true;
                                }
                                if (aprox) {
                                    boolean stable_aux = false;
                                    if (OtherTipos.ehStable(item_caiu) && !gui1.is_block_box_atual)
                                        stable_aux = true;

                                    if (stable_aux && OtherTipos.allowStableFood(item_caiu, gui1.item_box_atual)) {
                                        trataStable(OtherTipos.getStableOriginal(item_caiu), last_pos[0], last_pos[1]);
                                    } else if (mob_quest_aux != null) {
                                        triggerTalk(mob_quest_aux);
                                    } else if (animal_mob_aux != null && !player.montado) {
                                        levantaMob(animal_mob_aux);
                                    } else if (item_caiu == 176 || item_caiu == 177 || item_caiu == 178) {
                                        trataRelogio();
                                    } else if (OtherTipos.ehCama(item_caiu) && !player.montado) {
                                        dorme(true, false, item_caiu);
                                        handled = true;
                                    } else if (item_caiu == 530 || item_caiu == 531) {
                                        if (trataCampFire(last_pos[0], last_pos[1], false))
                                            Achievements.fezO(125);
                                    } else if (item_caiu == 300) {
                                        if (trataCabide(last_pos[0], last_pos[1])) {
                                            Achievements.fezO(107);
                                            if (ManageChunks.showUpBCabide)
                                                cv.stopShowingCabide();
                                        }
                                    } else if (item_caiu == 441) {
                                        if (trataMoldura(last_pos[0], last_pos[1])) {
                                            Achievements.fezO(109);
                                            if (ManageChunks.showUpBMoldura)
                                                cv.stopShowingMoldura();
                                        }
                                    } else if (OtherTipos.ehBau(item_caiu) || OtherTipos.ehForno(item_caiu)) {
                                        boolean seta_skip_bau = OtherTipos.ehBau(item_caiu);
                                        if (seta_skip_bau) {
                                            if (item_caiu == 300)
                                                seta_skip_bau = false;
                                            if (item_caiu == 441)
                                                seta_skip_bau = false;
                                            if (item_caiu == 530 || item_caiu == 531)
                                                seta_skip_bau = false;
                                        }

                                        if (ManageChunks.showUpBBau && seta_skip_bau) {
                                            cv.stopShowingBau();
                                        }
                                        if (ManageChunks.showUpBForno && OtherTipos.ehForno(item_caiu)) {
                                            cv.stopShowingForno();
                                        }

                                        // Inputs and jetpack are cleared before the GUI opens, so
                                        // the button that opened it is not read again as a held
                                        // press inside the GUI or after it closes.
                                        player.jetpack_on = false;
                                        setasHoriz = 0;
                                        setasVert = 0;
                                        setaCentral = 0;
                                        bot1 = false;
                                        bot2 = false;
                                        showGUI(null, null, true, false, false, false);
                                        handled = true;
                                    } else if (item_caiu == 293 && !player.montado) {
                                        trataTeleporte(last_pos[0], last_pos[1]);
                                    } else if (item_caiu == 294) {
                                        trataPlaca(last_pos[0], last_pos[1]);
                                    } else if (item_caiu == 298) {
                                        trataTreasure(last_pos[0], last_pos[1]);
                                    } else if (item_caiu == 364) {
                                        player.jetpack_on = false;
                                        setasHoriz = 0;
                                        setasVert = 0;
                                        setaCentral = 0;
                                        bot1 = false;
                                        bot2 = false;
                                        showGUI(null, null, false, true, false, false);
                                        handled = true;
                                    } else if (item_caiu == 551) {
                                        player.jetpack_on = false;
                                        setasHoriz = 0;
                                        setasVert = 0;
                                        setaCentral = 0;
                                        bot1 = false;
                                        bot2 = false;
                                        showGUI(null, null, false, false, true, false);
                                        handled = true;
                                    } else if (OtherTipos.ehStable(item_caiu)) {
                                        trataStable(OtherTipos.getStableOriginal(item_caiu), last_pos[0], last_pos[1]);
                                    }
                                }
                                // Doors and TNT are checked on the player's cell first. With no
                                // vertical input they are then checked on the neighbouring cell
                                // the player faces: j+1 when qualdirecao is 1, j-1 otherwise.
                                if (!handled) {
                                    if (player.qualdirecao == 1) {

                                        if (item_caiu == 367) {
                                            ativouTNT(last_pos[0], last_pos[1], 16, true);
                                        }

                                        if (OtherTipos.ehPorta1(item_caiu, true)) {
                                            clique_porta(item_caiu, last_pos[0], last_pos[1]);
                                        } else {
                                            if (setasVert == 0) {

                                                // Here the facing side is j+1. A closed door is
                                                // checked with false and an open one with true,
                                                // which is the mirror of the j-1 branch at 1216.
                                                item_caiu = AllChunks.getItem(last_pos[0], last_pos[1] + 1);

                                                if (item_caiu == 367) {
                                                    ativouTNT(last_pos[0], last_pos[1] + 1, 16, true);
                                                }
                                                if (OtherTipos.ehPorta1(item_caiu, false)) {
                                                    clique_porta(item_caiu, last_pos[0], last_pos[1] + 1);
                                                } else if (OtherTipos.ehPortaAberta(item_caiu, true)) {
                                                    clique_porta(item_caiu, last_pos[0], last_pos[1] + 1);
                                                }
                                            }
                                        }
                                    } else {
                                        if (item_caiu == 367) {
                                            ativouTNT(last_pos[0], last_pos[1], 16, true);
                                        }
                                        if (OtherTipos.ehPorta1(item_caiu, false)) {
                                            clique_porta(item_caiu, last_pos[0], last_pos[1]);
                                        } else if (setasVert == 0) {

                                            item_caiu = AllChunks.getItem(last_pos[0], last_pos[1] - 1);
                                            if (item_caiu == 367) {
                                                ativouTNT(last_pos[0], last_pos[1] - 1, 16, true);
                                            }
                                            if (OtherTipos.ehPorta1(item_caiu, true)) {
                                                clique_porta(item_caiu, last_pos[0], last_pos[1] - 1);
                                            } else if (OtherTipos.ehPortaAberta(item_caiu, false)) {
                                                clique_porta(item_caiu, last_pos[0], last_pos[1] - 1);
                                            }
                                        }
                                    }
                                }
                            }
                            // jumpIsPressed is consumed once and unique_aux stays set. Later
                            // presses need unique_aux cleared elsewhere.
                            if (jumpIsPressed && !unique_aux) {
                                unique_aux = true;
                                jumpIsPressed = false;
                            }


                            if (player != null && player.bloqueado && !sleeping && !player.isCaindo()) {
                                player.bloqueado = false;
                            }
                        }

                    }

                    // Any thread in mm.wait() is woken only after the whole simulation block above
                    // has run. A save started during this frame therefore sees a finished step.
                    if (inside_saving_critic) {

                        synchronized (mm) {
                            inside_saving_critic = false;
                            mm.notifyAll();
                        }
                    }


                    // Rows above the underground line draw the sky and background. Rows below skip
                    // them.
                    if (last_pos[0] > underground) {
                        pinta_bg = false;
                    } else {
                        pinta_bg = true;
                    }

                    boolean flag2 = MultiPlayer.ehMultiPlayer();
                    // The day cycle stops while paused only in single player.
                    daycycle.processa(pinta_bg, pause && !flag2, 1.0f, cam.getX(), cam.getY());

                    if (flag2) {
                        if (!chamou_anim && !waiting_chunk) {
                            dynamicWorld.stepSimulation(segF);
                        }

                        if (!mp_processado) {
                            MultiPlayer.processa(player, last_pos[0], last_pos[1], ms);
                            mp_processado = true;
                        }
                    }

                    if (this.pause && !flag2) {
                        if (MultiPlayer.ehMultiPlayer() && DialogsCentral.exibindowaitinghost && !mp_processado) {
                            MultiPlayer.processa(player, last_pos[0], last_pos[1], ms);
                        }
                        if (opengl_ativo) {
                            fb.clear();
                        }
                    } else {
                        if (daycycle.ticou) {
                            plants.verificaArvs();
                            StableManager.verificaStables();
                        }

                        if (opengl_ativo) {
                            fb.clear();
                        }

                        // Both targets are cleared every frame. Tap handling in the next frame
                        // sees them only if they are set again after this point.
                        mob_quest_aux = null;
                        animal_mob_aux = null;

                        // Mobs are stepped under the mm lock and skipped during a critical save or
                        // chunk wait. The & here evaluates both sides, which gives the same result
                        // for two plain booleans.
                        synchronized (mm) {
                            if (!saving_critic & !waiting_chunk) {
                                mm.processaMobs(segF, last_pos, player.posJPCT, player, setasVert, setasHoriz, gui1);
                            }
                        }

                        // The boss is summoned on the GL thread, in the frame after the flag was
                        // raised.
                        if (summonSlimeBoss)
                            summonSlimeBoss();

                        if (debug_fly) {
                            if (bot1) {
                                cam.addAltura(fb, segF * 100f, player.posJPCT.x, player.posJPCT.y, false);
                            }
                            if (bot2) {
                                cam.addAltura(fb, -segF * 100f, player.posJPCT.x, player.posJPCT.y, false);
                            }
                        }

                        foco.atualiza(last_pos[0], last_pos[1]);
                    }
                    if (pinta_bg && !this.pause) {
                        if (anima_praia) {
                            water.runAmin(segF);
                        }
                    }
                    fumacaeffect.anima_sangues(segF);
                    actsmoke.anima_smokes(segF);
                    // Lighting is recomputed only when the player changes cell or the world was
                    // modified. refactorlux asks for a reset without a cell change.
                    if (last_pos[0] != lasti || last_pos[1] != lastj || AllChunks.modificouAlgo) {
                        atmosphere.calc(last_pos[0], last_pos[1]);
                        luminosity.reset(last_pos[0], last_pos[1], atmosphere);
                        lasti = last_pos[0];
                        lastj = last_pos[1];
                        luminosity.refactorlux = false;
                        AllChunks.modificouAlgo = false;
                    }
                    if (luminosity.refactorlux) {
                        luminosity.reset(last_pos[0], last_pos[1], atmosphere);
                        luminosity.refactorlux = false;
                    }
                    objetos.atualiza(last_pos[0], last_pos[1]);

                    if (!CRIATIVO) {
                        if (player.morreu) {
                            if ((cv.cavando_dir != 0) || cv.mostrandobarraplanta) {
                                cv.releaseCavaAll(player);
                            }
                        }
                        if (cv.cavando_dir != 0) {
                            particulas1.atualiza(segF, cv.cavando_dir, last_pos[0], last_pos[1]);
                        }
                        boolean cont_particula = (particulas1.particulas_on > 0) ? true : false;
                        if (cont_particula) {
                            particulas1.atualiza(segF);
                        }
                    }
                    if (gotasangue.temOn()) {
                        gotasangue.atualiza(segF);
                    }
                    if (particulas_break.particulaon) {
                        particulas_break.processa(segF);
                    }
                    if (particulasFood.particulaon) {
                        particulasFood.processa(segF);
                    }
                    if (particulasItems.particulaon) {
                        particulasItems.processa(segF);
                    }
                    if (particlesNew.particulaon) {
                        particlesNew.processa(segF);
                    }
                    if (bodyexpl.tem_particula) {
                        bodyexpl.atualiza(segF);
                    }
                    if (numbers.algum_on) {
                        numbers.atualiza(segF);
                    }

                    if (animplants.tem_objeto_pra_animar) {
                        animplants.anima(segF, plants);
                    }
                    if (fires.temalgum) {
                        fires.processa(ms, daycycle.chuvendo);
                    }
                    if (ObjHitAux.tem_hit) {
                        ObjHitAux.anima(segF);
                    }

                    if (poolobjs.tem_proj) {
                        poolobjs.animaProjeteis(segF, player, player.posJPCT.x, player.posJPCT.y);
                    }

                    // The linked-list passes below all follow one pattern: reset the cursor, walk
                    // it with getNext, and remove_atual the finished entry. The object is then
                    // handed back to its pool so it can be reused.
                    if (visible_explosion.size > 0) {
                        visible_explosion.reset();
                        Explosion ob_aux = (Explosion) visible_explosion.getNext();
                        while (ob_aux != null) {
                            if (!ob_aux.processa(ms)) {
                                visible_explosion.remove_atual();
                                poolobjs.freeExplosion(ob_aux);
                            }
                            ob_aux = (Explosion) visible_explosion.getNext();
                        }
                    }

                    if (visible_flames.size > 0) {
                        visible_flames.reset();
                        DragonFlame ob_aux = (DragonFlame) visible_flames.getNext();
                        while (ob_aux != null) {
                            // Flames and spines hit the player while they are still being
                            // processed. Damage from flames is whatever acertouPlayer returns
                            // above zero.
                            int ask = ob_aux.acertouPlayer(player.posJPCT.x, player.posJPCT.y);
                            if (ask > 0) {
                                player.hurt(ask, false, false, false);
                            }
                            if (!ob_aux.processa(ms)) {
                                visible_flames.remove_atual();
                                poolobjs.freeDragonFlame(ob_aux);
                            }
                            ob_aux = (DragonFlame) visible_flames.getNext();
                        }
                    }

                    if (visible_spines.size > 0) {
                        visible_spines.reset();
                        MageSpine ob_aux = (MageSpine) visible_spines.getNext();
                        while (ob_aux != null) {
                            if (ob_aux.acertouPlayer(player.posJPCT.x, player.posJPCT.y)) {
                                player.empurraCima();
                                player.hurt(ob_aux.dano, false, false, false);
                            }
                            if (!ob_aux.processa(ms)) {
                                visible_spines.remove_atual();
                                poolobjs.freeMummySpine(ob_aux);
                            }
                            ob_aux = (MageSpine) visible_spines.getNext();
                        }
                    }

                    if (visible_powers1.size > 0) {
                        visible_powers1.reset();
                        MagePower ob_aux = (MagePower) visible_powers1.getNext();
                        while (ob_aux != null) {
                            if (!ob_aux.processa(ms, player, player.posJPCT.x, player.posJPCT.y)) {
                                visible_powers1.remove_atual();
                                poolobjs.freeMagePower(ob_aux);
                            }
                            ob_aux = (MagePower) visible_powers1.getNext();
                        }
                    }

                    if (visible_birds.size > 0) {
                        visible_birds.reset();
                        Bird ob_aux = (Bird) visible_birds.getNext();
                        while (ob_aux != null) {
                            if (!ob_aux.processa(ms, player.posJPCT.x, player.posJPCT.y)) {
                                visible_birds.remove_atual();
                                poolobjs.freeMBird(ob_aux);
                            }
                            ob_aux = (Bird) visible_birds.getNext();
                        }
                    }

                    if (visible_ls.size > 0) {
                        visible_ls.reset();
                        EspSlime ob_aux = (EspSlime) visible_ls.getNext();
                        while (ob_aux != null) {
                            if (!ob_aux.processa(ms, player.posJPCT.x, player.posJPCT.y)) {
                                visible_ls.remove_atual();
                                poolobjs.freeEspSlime(ob_aux);
                                // Popping a slime always spawns the body burst. The fluid or
                                // explosion effect by tipo happens only when fazefeito is set.
                                bodyexpl.explode(ob_aux.x, ob_aux.y, ob_aux.tipo);
                                if (ob_aux.tipo == 87) {
                                    ManejaEfeitos.getInstance().lavaslime_pop(ob_aux.i, ob_aux.j);
                                    if (ob_aux.fazefeito)
                                        cv.addAguaEspecial(ob_aux.i, ob_aux.j, -1001);
                                }

                                if (ob_aux.tipo == 88) {
                                    ManejaEfeitos.getInstance().waterslime_pop(ob_aux.i, ob_aux.j);
                                    if (ob_aux.fazefeito)
                                        cv.addAguaEspecial(ob_aux.i, ob_aux.j, -1000);
                                }

                                if (ob_aux.tipo == 89) {
                                    if (ob_aux.fazefeito)
                                        makeExplode(ob_aux.i, ob_aux.j, 1, 2, false, false);
                                }
                                if (ob_aux.tipo == 94) {
                                    if (ob_aux.fazefeito)
                                        makeExplode(ob_aux.i, ob_aux.j, 1, 2, false, false);
                                }

                            }
                            ob_aux = (EspSlime) visible_ls.getNext();
                        }
                    }


                    if (visible_dps.size > 0) {
                        visible_dps.reset();
                        DroppedItem ob_aux = (DroppedItem) visible_dps.getNext();
                        while (ob_aux != null) {

                            boolean stillalive = ob_aux.processa(segF, player, gui2.carregando_item || gui3.carregando_item, pause);

                            if (!stillalive) {
                                visible_dps.remove_atual();
                                poolobjs.freeObj(ob_aux);
                            }

                            ob_aux = (DroppedItem) visible_dps.getNext();
                        }
                    }

                    // Ad timing runs only in normal play and stops while an item is carried. The
                    // tick normally comes every 30 s. While AdControlEspecial.espera is set it
                    // comes after 1 s instead.
                    if (!pause && !dialog_pause && !TutorialManager.exibindoTutorial) {
                        minuteaux += ms;
                        if (!gui2.carregando_item && !gui3.carregando_item) {
                            boolean userads = false;
                            if (minuteaux >= 30000) {
                                userads = true;
                            } else if (AdControlEspecial.espera) {
                                if (minuteaux >= 1000) {
                                    userads = true;
                                }
                            }
                            // The first spin offer appears once, after 300 ms of play on the
                            // ground, in survival mode.
                            if (!CRIATIVO && !firstSpin && minuteaux >= 300 && player.no_chao
                                    && !AdControlEspecial.mostrouspin1) {
                                firstSpin = true;
                                AdControlEspecial.showStartSpin();
                            }
                            if (userads) {
                                minuteaux = 0;

                                AdControl.refreshNotLoadeds();
                                if (!morreu && !sleeping) {
                                    if (!CRIATIVO)
                                        AdControlEspecial.tick();
                                    else
                                        AdControlEspecial.tickCriativo();
                                }
                            }
                        }
                    }


                    if (!this.pause || MultiPlayer.ehMultiPlayer()) {
                        // Furnaces are normally advanced in one-second batches. While the furnace
                        // screen is open, the batched time is flushed first and then every frame
                        // is passed straight through, so the screen updates smoothly without
                        // losing time.
                        if (!exibindo_forno) {
                            msAux += ms;
                            if (msAux >= 1000) {
                                cv.avisaFornos(msAux);
                                msAux = 0;
                            }
                        } else {
                            if (msAux != 0) {
                                cv.avisaFornos(msAux);
                                msAux = 0;
                            }
                            cv.avisaFornos(ms);
                        }
                    }


                    // Blood fades by one transparency step every 300 ms and is removed from
                    // ChunksWorld at zero. Example: a splash at transparency 10 disappears after
                    // about 3 s. i-- keeps the loop in step after removal.
                    tempo_blood += ms;
                    if (tempo_blood >= 300) {
                        tempo_blood = 0;
                        int new_o_size = bloods.size();
                        if (new_o_size > 0) {
                            for (int i = 0; i < new_o_size; i++) {
                                Object3D ot = bloods.get(i);


                                int alpha = ot.getTransparency();
                                alpha--;
                                if (alpha <= 0)
                                    alpha = 0;


                                ot.setTransparency(alpha);
                                if (alpha <= 0) {
                                    try {
                                        if (ChunksWorld.containsObject(ot)) {
                                            ChunksWorld.removeObject(ot);
                                        }
                                    } catch (RuntimeException ex) {

                                    }
                                    bloods.remove(i);
                                    i--;
                                    new_o_size--;
                                    if (new_o_size <= 0)
                                        break;
                                }
                            }
                        }
                    }

                    if (use_faraux) {
                        // The camera x sent to the shader is taken modulo divaux, which keeps the
                        // uniform small.
                        float xx = cam.getX() % divaux;

                        waterShader.setUniform("camerax", xx);
                        // timedelta2 runs through one 0..2π phase over the 2000 ms wrap of
                        // procFluid2.
                        waterShader.setUniform("timedelta2", ((procFluid2) * 6.28f) / 2000f);
                        // The lava wave has a period of 2000 ms, and procFluid4 wraps at 8000 ms,
                        // exactly four periods, so the value has no jump at the wrap. lava1 stays
                        // between about 1.533 and 1.867.
                        waterShader.setUniform("lava1", ((float) ((Math.sin(((procFluid4) * 6.28f / 2000f)) / 6)) + 1.7f));
                        waterShader.setUniform("translationxy", BuildWater.txy);
                        // dt completes one sine period over the 8000 ms wrap of procFluid4,
                        // swinging by squareText / 8 around UVxini + 1.5 * squareText.
                        waterShader.setUniform("dt", (float) (BuildWater.UVxini + BuildWater.squareText * 1.5f + BuildWater.squareText * (Math.sin(procFluid4 / 8000f * 6.28f)) / 8.0));
                        waterShader.setUniform("up1", BuildWater.UVyini);
                        waterShader.setUniform("up2", BuildWater.UVyini + BuildWater.squareText);
                        waterShader.setUniform("up3", BuildWater.UVyini - BuildWater.squareText * 2);

                    }

                    if (zoomed) {
                        // Far lighting is computed once per zoom, as soon as any far chunk has
                        // loaded. loaded is locked because another thread fills it.
                        if (!calculou_luxFar) {
                            synchronized (loaded) {
                                if (loaded.size() > 0) {
                                    calculou_luxFar = true;
                                    atmosphere.calcFar(last_pos[0], last_pos[1]);
                                    luminosityFar.reset(last_pos[0], last_pos[1], atmosphere);
                                }
                            }
                        }
                        // Far objects are added to farWorldAux on the GL thread. The queue is then
                        // emptied.
                        if (farobjs.size() > 0) {
                            for (int i = 0; i < farobjs.size(); i++) {
                                farWorldAux.addObject(farobjs.get(i));
                            }
                            farobjs.clear();
                        }
                        // Camera moves requested for zoom mode are applied here and reset, so each
                        // request takes effect exactly once.
                        if (toaddcam != 0) {
                            cam.addAltura(fb, toaddcam, player.posJPCT.x, player.posJPCT.y, true);
                            toaddcam = 0;
                        }
                        if (toaddcamx != 0 || toaddcamy != 0) {
                            cam.addPos(player.posJPCT.x, player.posJPCT.y, toaddcamx, toaddcamy);
                            toaddcamx = 0;
                            toaddcamy = 0;
                        }
                        if (opengl_ativo) {
                            if (notPC) {
                                skyworld.renderScene(fb);
                                skyworld.draw(fb);
                                bgworld.renderScene(fb);
                                bgworld.draw(fb);
                            }

                            // Clearing depth after sky and background lets the terrain always draw
                            // over them.
                            fb.clearZBufferOnly();


                            ChunksWorld.renderScene(fb);
                            ChunksWorld.draw(fb);

                            if (notPC) {
                                farWorldAux.renderScene(fb);
                                farWorldAux.draw(fb);
                            }
                            world.renderScene(fb);
                            world.draw(fb);


                            if (notPC) {
                                farWaterWorldAux.renderScene(fb);
                                WaterWorldFront.renderScene(fb);
                                WaterWorldLado.renderScene(fb);
                                gl.glEnable(GL10.GL_BLEND);
                                WaterWorldFront.draw(fb);
                                WaterWorldLado.draw(fb);
                                farWaterWorldAux.draw(fb);
                                gl.glDisable(GL10.GL_BLEND);
                            }

                        }

                    } else {


                        if (opengl_ativo) {
                            if (pinta_bg && notPC) {
                                skyworld.renderScene(fb);
                                skyworld.draw(fb);
                                bgworld.renderScene(fb);
                                bgworld.draw(fb);

                                // Same reason as 1626. Without sky (underground) the depth buffer
                                // is not cleared here.
                                fb.clearZBufferOnly();
                            }

                            ChunksWorld.renderScene(fb);
                            world.renderScene(fb);

                            // use_faraux is true when the visible chunks contain water, or when
                            // zoomed with far water queued. Without it the water worlds are
                            // skipped entirely.
                            if (use_faraux) {
                                WaterWorldFront.renderScene(fb);
                                WaterWorldLado.renderScene(fb);
                                // Both branches call renderScene on the water worlds first. Only
                                // the draw order and GL state differ.
                                if (GameConfigs.FIX_WATER_BLENDING) {
                                    // Water blending, first stage. The depth buffer is cleared to
                                    // 0 and the depth test becomes GL_GEQUAL. Color writes are off
                                    // and the depth range is pinned to (1,1), so every water
                                    // fragment writes depth 1 and passes. Afterwards the depth
                                    // buffer holds 1 wherever water covers the screen and 0
                                    // everywhere else.
                                    gl.glClearDepthf(0);
                                    gl.glClear(GL10.GL_DEPTH_BUFFER_BIT);
                                    gl.glDepthFunc(GL10.GL_GEQUAL);
                                    gl.glColorMask(false, false, false, false);
                                    gl.glDepthRangef(1, 1);
                                    WaterWorldFront.draw(fb);
                                    WaterWorldLado.draw(fb);


                                    // With GL_LEQUAL and the normal range restored, a fragment
                                    // passes only if its depth is not above the stored value.
                                    // Pixels stamped 0 reject almost all geometry, so ChunksWorld
                                    // and world are drawn only behind the water area here.
                                    gl.glDepthRangef(0, 1);
                                    gl.glColorMask(true, true, true, true);
                                    gl.glDepthFunc(GL10.GL_LEQUAL);


                                    ChunksWorld.draw(fb);
                                    world.draw(fb);


                                    if (player.algumaBolhaVisivel) {
                                        Bolhasworld.renderScene(fb);
                                        Bolhasworld.draw(fb);
                                    }

                                    // The front water writes only its depth. The world objects
                                    // drawn at 1702 are then depth-tested against the water
                                    // surface instead of the terrain behind it.
                                    gl.glColorMask(false, false, false, false);
                                    WaterWorldFront.draw(fb);
                                    gl.glColorMask(true, true, true, true);
                                    gl.glEnable(GL10.GL_BLEND);
                                    WaterWorldLado.draw(fb);
                                    gl.glDisable(GL10.GL_BLEND);
                                    world.draw(fb);

                                    // The front water is blended last, over the side water and the
                                    // world objects already in place.
                                    gl.glEnable(GL10.GL_BLEND);
                                    WaterWorldFront.draw(fb);
                                    gl.glDisable(GL10.GL_BLEND);

                                    // Final stage. Depth is cleared to 1, and the water is redrawn
                                    // with depth range (0,0) and color writes off, which stamps
                                    // depth 0 on every water pixel. The ChunksWorld and world
                                    // draws at 1721 then fail GL_LEQUAL there and cannot overwrite
                                    // the water already composed.
                                    gl.glClearDepthf(1);
                                    gl.glClear(GL10.GL_DEPTH_BUFFER_BIT);

                                    gl.glDepthRangef(0, 0);
                                    gl.glColorMask(false, false, false, false);
                                    WaterWorldFront.draw(fb);
                                    WaterWorldLado.draw(fb);
                                    gl.glColorMask(true, true, true, true);
                                    gl.glDepthRangef(0, 1);

                                }
                            }

                            // In the FIX_WATER_BLENDING path this draws the terrain outside the
                            // water area. The water area was stamped to depth 0 just above, so it
                            // stays untouched. In the other path this is the only terrain draw.
                            ChunksWorld.draw(fb);
                            world.draw(fb);

                            // The plain water path draws the terrain first, then bubbles, then
                            // both water layers blended on top in one pass.
                            if (use_faraux && !GameConfigs.FIX_WATER_BLENDING) {


                                if (player.algumaBolhaVisivel) {
                                    Bolhasworld.renderScene(fb);
                                    Bolhasworld.draw(fb);
                                }


                                gl.glEnable(GL10.GL_BLEND);
                                WaterWorldFront.draw(fb);
                                WaterWorldLado.draw(fb);
                                gl.glDisable(GL10.GL_BLEND);
                            }

                        }


                        // Sleep progress is sleeping_aux / MS_SLEEP. Only the host or a solo
                        // player ends the sleep when the day cycle reports it done.
                        if (sleeping && !sleeping_cliente2) {

                            sleeping_aux += ms;

                            float por = sleeping_aux / GameConfigs.MS_SLEEP;

                            if (daycycle.sleep_aux(por)) {

                                if (!MultiPlayer.ehCliente()) {
                                    dorme(false, false, 0);

                                    sleeping_cliente2 = false;
                                }
                            }
                        }
                        if (sleeping_cliente2) {

                            // The second client-side sleep phase advances four times as fast.
                            // Example: with MS_SLEEP 4000, the fraction reaches 1 after about 1000
                            // ms.
                            sleeping_aux += (ms * 4);

                            float por = sleeping_aux / GameConfigs.MS_SLEEP;

                            if (daycycle.sleep_aux(por)) {
                                sleeping_cliente2 = false;

                                Achievements.fezO(23);

                                setSpawningPointHere();
                                wakeFinally();

                                player.setSono(false);

                            }
                        }
                    }


                    // The shadow and front-layer overlays are drawn on a fresh depth buffer with
                    // depth writes off, so scene depth cannot hide them and they do not block
                    // later GUI draws.
                    if (opengl_ativo) {
                        gl.glClearDepthf(1);
                        gl.glClear(GL10.GL_DEPTH_BUFFER_BIT);
                        gl.glDepthMask(false);


                        if (notPC) {
                            Sombraworld.renderScene(fb);
                            Sombraworld.draw(fb);


                            // The front layer is drawn only when not zoomed and either the sky is
                            // visible or the player is sleeping.
                            if (!zoomed && ((pinta_bg || sleeping) && daycycle.hasFrontLayer())) {
                                layer1world.renderScene(fb);
                                layer1world.draw(fb);
                            }
                        }
                        gl.glDepthMask(true);

                    }

                    // Particles without the bonus screen are blitted right after the scene and
                    // shadows. When the bonus screen is included, the blit waits for 2199 so it
                    // sits over the dark overlay. The destination starts at y = fbH with height
                    // -fbH, so the image is drawn flipped vertically.
                    if (opengl_ativo && units && !bonus_units) {
                        // particles only: the bonus screen is blitted later over the dark overlay
                        fb.blit(this.imageBuffer1, 0, 0, 0, fbH, this.textW, this.textH, this.fbW, -this.fbH, 10, false);
                    }


                    if (showtutflecha && !player.queratiraralgo) {
                        if (OtherTipos.ehArco(gui1.getIdSelected(), gui1.getTypeSelected() == 1)) {
                            player.tutorial_flecha = true;
                        } else {
                            if (player.tutorial_flecha) {
                                player.resetTut();
                                player.tutorial_flecha = false;
                            }
                        }
                    }

                    // lastClicked -99/-99 means no touch. -8/-8 means the touch was released.
                    if (!exibindo_invent && !exibindo_invent_criativo && lastClicked_x != -99 && lastClicked_y != -99) {
                        boolean itemBloco = true;
                        if (gui1.getTypeSelected() == 2)
                            itemBloco = false;

                        if (OtherTipos.ehArco(gui1.getIdSelected(), itemBloco) || OtherTipos.atiravel(gui1.getIdSelected(), itemBloco)) {
                            if (lastClicked_x == -8 && lastClicked_y == -8) {
                                if (player.queratiraralgo) {
                                    player.atiraAlgo(gui1.getIdSelected(), itemBloco);
                                }
                            } else {
                                // Aiming starts only if the touch lands inside a square of side
                                // tamscreen centred on the screen. Example: fbW 1280 and tamscreen
                                // 200 give x from 540 to 740. After that the aim follows the touch
                                // until release, when the shot is fired.
                                if (!player.queratiraralgo) {

                                    float px1 = fbW / 2 - (player.tamscreen / 2.0f);
                                    float px2 = fbW / 2 + (player.tamscreen / 2.0f);

                                    float py1 = fbH / 2 - (player.tamscreen / 2.0f);
                                    float py2 = fbH / 2 + (player.tamscreen / 2.0f);

                                    if (lastClicked_x >= px1 && lastClicked_x <= px2) {
                                        if (lastClicked_y >= py1 && lastClicked_y <= py2) {
                                            player.preQuerAtirarAlgo(gui1.getIdSelected(), itemBloco);
                                        }
                                    }
                                }
                                if (player.queratiraralgo) {

                                    player.querAtirarAlgo(gui1.getIdSelected(), itemBloco, fbW / 2, fbH / 2, lastClicked_x, lastClicked_y);

                                }

                            }
                        }
                    }

                    boolean flag9 = true;

                    // During the tutorial, placement is hidden except on tutorial steps 1 to 3.
                    if (TutorialManager.exibindoTutorial && (TutorialManager.clickAux() != 1 && TutorialManager.clickAux() != 2 && TutorialManager.clickAux() != 3)) {
                        foco.makeInvisible();
                        flag9 = false;
                    }


                    int[] pos = null;
                    if (!exibindo_invent && !exibindo_invent_criativo && flag9 && !waiting_chunk) {
                        if (lastClicked_x != -99 && lastClicked_y != -99) {
                            if (lastClicked_x == -8 && lastClicked_y == -8) {
                                // A release gives the chosen cell and resets the touch to "none".
                                // A touch that is still held only moves the focus.
                                pos = foco.finalmenteclicou();//returna a posicao na matriz i j pra ser colocada a parada

                                focou = false;
                                lastClicked_x = -99;
                                lastClicked_y = -99;

                            } else {
                                foco.click(lastClicked_x, lastClicked_y, fb, cam, this.gui1.is_block_box_atual, this.gui1.item_box_atual);
                                focou = true;
                            }
                        } else {
                            if (focou) {
                                foco.release();
                                focou = false;
                            }
                        }
                    }


                    if (pos != null && !waiting_chunk) {
                        //finalmente clicou pro focus!
                        //tentar colocar o item aqui, la caso q funcionou some da mao
                        if (TutorialManager.exibindoTutorial) {
                            // While the tutorial runs, placement only works on the cell the
                            // tutorial locks to.
                            if (pos[0] == TutorialManager.lockToI && pos[1] == TutorialManager.lockToJ) {
                                putItem(pos[0], pos[1]);
                                foco.makeInvisible();
                            }
                        } else
                            putItem(pos[0], pos[1]);

                        // Item 516 of type 2 places fire on the chosen cell. The item is used up
                        // only when putFire succeeds.
                        if (gui1.getIdSelected() == 516) {
                            if (gui1.getTypeSelected() == 2) {
                                if (fires.putFire(pos[0], pos[1], 0, false)) {
                                    gui1.gastaItemAtual();
                                    Achievements.fezO(113);
                                }
                            }
                        }

                    }

                    // The hurt overlay lasts 0.3 s. hurt_aux = hurt_decay * 20, capped at 5, and
                    // the blit uses transparency 5 - hurt_aux. Example: at 0.1 s hurt_aux is 2 and
                    // the transparency is 3, so the flash fades as it ages.
                    if (this.player.machucou) {
                        if (hurt_decay >= 0.3f) {
                            hurt_decay = 0.0f;
                            hurt_aux = 0;
                            this.player.machucou = false;
                        } else {
                            fb.blit(guis, 130, 52, 0, 0, 6 * 2, 6 * 2, fbW, fbH, 5 - hurt_aux, false);
                        }
                        hurt_decay += segF;
                        hurt_aux = (int) (hurt_decay * 20);
                        if (hurt_aux > 5)
                            hurt_aux = 5;
                    }


                    // Any full-screen panel dims the on-screen controls (transValue 1) and the
                    // info bars (transValue2 2).
                    if (exibindo_invent || exibindoLivro || sleeping || exibindoMenuAvancadoQuest || exibindoFala || milking || domando || exibindo_invent_criativo) {
                        transValue = 1;
                        transValue2 = 2;
                    } else {
                        transValue = botTrans;
                        transValue2 = 10;
                    }

                    // Being hurt while asleep wakes the player and restarts the sleep timer.
                    if (sleeping && player.machucou) {
                        sleeping_aux = 0;
                        dorme(false, true, 0);
                    }
                    if (CRIATIVO && !GameConfigs.ehtop && lockedcriativo) {
                        criatblit.count(ms);
                    }
                    if (!CRIATIVO) {
                        boxaux.count(ms);
                        if (SpecialItems.hasItem)
                            specialitems.count(ms);
                    }
                    // Grass and farmland tick every 4 s of tiquetograma, and only when the game is
                    // running normally and the player is placed.
                    if (yadd && !pause && !TutorialManager.exibindoTutorial && (!wait_for_chunks_ini && !waiting_chunk && !setPosIniM && !setPosIni)) {

                        testegrama.processaTique();
                        farmlandaux.processaTique();
                    }

                    if (player.nicepescando) {

                        int pode_puxar = Fishing.blit(fb, ms);
                        if (pode_puxar != 0) {
                            player.freePesca(pode_puxar == 1);
                        }
                    }

                    // waiting_chunk is recomputed once per frame here. Everything above used the
                    // previous frame's value.
                    waiting_chunk = cv.posTick();
                    // Without a GL context the frame stops here. All game logic above has still
                    // run.
                    if (!opengl_ativo)
                        return;

                    if (milking) {
                        ManagerMenusOffGame.blitEscuro(fb);
                        Milking.blit(fb, ms);
                    }
                    if (domando) {
                        ManagerMenusOffGame.blitEscuro(fb);
                        MiniGameDomar.blit(fb, ms);
                    }

                    if (!zoomed) {
                        // had_inputs is true only when the input was saved at 432. Restoring it
                        // here, after all game logic, keeps the player frozen this frame while the
                        // held state carries over to the next one.
                        if (had_inputs && waiting_chunk) {
                            setasHoriz = waiting_setasHoriz;
                            setasVert = waiting_setasVert;
                            setaCentral = waiting_setaCentral;
                            bot1 = waiting_bot1;
                            bot2 = waiting_bot2;
                        }

                        blitControlsBotoes(fb, invertcont);
                        blitControls(fb, invertcont);
                        if (!CRIATIVO) {
                            energia.blitInfos(fb, guis, transValue2, ms);
                            coinsgui.blit(fb, transValue2);
                            if (player.tem_jetpack) {
                                inventario.blit(fb, guis, lastCombustivel, lastCapacidade, transValue2);
                            }
                        } else {
                            if (!GameConfigs.ehtop && !exibindo_invent && !exibindo_invent_criativo)
                                criatblit.blit(fb, ms);
                        }
                        if (!CRIATIVO)
                            boxaux.blit(fb, ms);
                        if (exibindobutton_chat) {
                            boxchat.blit(fb, ms, exibindo_invent || exibindo_invent_criativo);
                        }
                        if (exibindo_invent && SpecialItems.hasItem)
                            specialitems.blit(fb, ms);

                        gui1.blit(fb, ms);
                    } else if (!savingimage && !imagesaved) {
                        menuzoom.blit(fb, ms);
                    }

                    if (!zoomed) {
                        if (em_alguma_quest) {
                            if (exibindo_bussola && completou_quest) {

                                // deltaI grows downward and deltaJ grows to the left. The compass
                                // hides once the player reaches the target cell.
                                int deltaI = (destBussolaI - last_pos[0]);
                                int deltaJ = (last_pos[1] - destBussolaJ);

                                if (deltaI == 0 && deltaJ == 0) {
                                    bussola.setVisibility(false);
                                } else {
                                    bussola_aux.set(deltaJ, deltaI, 0);
                                    bussola.clearRotation();
                                    float angl = bussola_aux.calcAngle(frente);
                                    // calcAngle gives only 0..π, so targets with negative deltaI
                                    // are mirrored to 2π - angle. This gives a full turn.
                                    if (deltaI < 0) {
                                        angl = (float) ((2f * Math.PI) - angl);
                                    }
                                    bussola.rotateZ(angl);
                                    bussola.setVisibility(true);
                                }
                                fb.clearZBufferOnly();
                                bussolaworld.renderScene(fb);
                                bussolaworld.draw(fb);
                            }
                            if (!exibindo_invent && !exibindo_invent_criativo)
                                questblit.blit(fb, ms);
                        }

                        if (player.tutorial_flecha) {
                            fb.clearZBufferOnly();
                            guiworld.renderScene(fb);
                            guiworld.draw(fb);
                        }
                        if (exibindoFala)
                            speakblit.blit(fb);

                        if (exibindo_invent) {
                            minimenu.blit(fb);
                            gui2.blit(fb, ms);

                        }
                        if (exibindo_invent_criativo) {
                            minimenu.blit(fb);
                            gui3.blit(fb, ms);
                        }

                        if (exibindoLivro) {
                            guiLivro.blit(fb, gui1.getBookItem());
                        }
                        blitCatch(fb, segF);
                        if (!GameConfigs.ehtop && BannerAux.banneraux != null && BannerAux.banneraux.added)
                            BannerAux.banneraux.blit(fb, ms);
                    }

                    if (morreu) {
                        fb.blit(guis, 130, 52, 0, 0, 1, 1, fbW, fbH, 2, false);
                        //desintoxica
                        player.setSono(false);
                        energia.setEnvenenado(false);
                        //fim desintoxico

                        if (restartall && restartByDeath && deathms >= 460f) {
                            float vf1 = deathms - 460f;
                            float vf2 = vf1 / 40f;
                            if (vf2 >= 1)
                                vf2 = 1f;

                            int cor = (int) (10 * vf2);
                            fb.blit(guis, 130, 40, 0, 0, 1, 1, fbW, fbH, cor, false);
                        }

                        if (player.morreu_aux) {
                            if (exibindo_invent)
                                fechouGUI1interno();
                            // The death save happens once per death. savedDead keeps it from
                            // repeating every frame.
                            if (!savedDead) {
                                if (VersionValues.setToCN && VersionValues.setToCNAleternative != 0) {
                                    PlayServicesAux.showBanner(1);
                                }
                                MLogger.println("SALVANDO POR DEATH!");
                                savedDead = true;
                                save(2, false, true);
                            }
                            menu_showing = true;
                            if (!restartall && !clicourestart)
                                menusdead.blit_gameover(fb, ms);
                        }
                    }


                    if (sleeping) {
                        menussleep.blit(fb);
                    }

                    if (iniciou_zoom) {
                        // The zoom-out runs over 400 ms toward ZOOM_FACTOR * ALTURA_CAM / 2.
                        // zoomed is already true during the animation, so the zoomed render path
                        // is used throughout.
                        float alturacheck = ((GameConfigs.ZOOM_FACTOR * GameConfigs.ALTURA_CAM) / 2);
                        if (dtwait > 400) {
                            dtwait = 0;
                            iniciou_zoom = false;
                            zoomed = true;
                            cam.setAltura(alturacheck);
                            cam.addAltura(fb, 0, player.posJPCT.x, player.posJPCT.y, true);
                        } else {
                            zoomed = true;
                            dtwait += ms;
                            alturaaux += (ms * alturacheck) / 400;
                            if (alturaaux < alturacheck) {
                                alturaaux = alturacheck;
                            }

                            cam.setAltura(alturaaux);
                        }
                    }


                    if (!zoomed && !iniciou_zoom) {
                        if (pause && !dialog_pause && !temadspecial) {

                            if (!pause2) {
                                ManagerMenusOffGame.blitEscuro(fb);
                                menuspause.blit(fb);

                                // The banner and popup are shown once per pause, and the banner is
                                // hidden once on resume. waspause stops both from repeating every
                                // frame.
                                if (!waspause) {
                                    if (VersionValues.setToCN && VersionValues.setToCNAleternative != 0) {
                                        waspause = true;
                                        if (cn_pause_aux) {
                                            PlayServicesAux.showPopup(3);
                                            cn_pause_aux = false;
                                        }
                                        PlayServicesAux.showBanner(2);
                                    }
                                }

                            }
                        } else {
                            if (dialog_pause) {
                                ManagerMenusOffGame.blitEscuro(fb);
                            }
                            if (waspause) {
                                if (VersionValues.setToCN && VersionValues.setToCNAleternative != 0) {
                                    waspause = false;
                                    PlayServicesAux.hideBanner();
                                }
                            }
                        }

                    }


                    // After bloqCount reaches 60 seconds of frame time, the game is paused once
                    // with pause2 set, so the normal pause menu is skipped. From then on
                    // dialog_unreg is drawn over a dark overlay.
                    if (bloqueiaAfterAWhile) {
                        if (bloqueoufalsario) {
                            ManagerMenusOffGame.blitEscuro(fb);
                            dialog_unreg.blit(fb);
                        }
                        bloqCount += segF;
                        if (bloqCount >= 60) {
                            if (!bloqueoufalsario) {
                                bloqueoufalsario = true;
                                pause2 = true;
                                pausa();
                            }
                        }
                    }


                    if (dialog_pause) {
                        if (!exibindohostdats && !exibindochat) {
                            DialogsCentral.blit(fb, ms);
                        } else if (exibindochat) {
                            screenchat.blit(fb, ms);
                        } else {

                            if (!MultiPlayer.ehCliente()) {
                                hostingame.blit(fb, ms);
                            } else {
                                clientingame.blit(fb);
                            }
                        }
                    }

                    if (exibindo_achievement) {
                        exibindo_achievement = AchievementBlit1.blit(fb);
                    }

                    if (TutorialManager.exibindoTutorial)
                        TutorialManager.blit(fb, ms);

                    if (firstExec) {
                        firstExec = false;
                    }


                    if (keyboard.exibindokeyboard) {
                        keyboard.blit(fb);
                    }
                    if (temadspecial) {
                        if (achs_completedd) {
                            achs_completed.blit(fb);
                        } else if (exibeovo || exibespin) {
                            gl.glDepthMask(false);
                            ManagerMenusOffGame.blitEscuro(fb);
                            if (bonus_units) {
                                // This is the second blit point of imageBuffer1. It runs only when
                                // bonus_units is set, so particles are never blitted twice in one
                                // frame.
                                fb.blit(this.imageBuffer1, 0, 0, 0, fbH, this.textW, this.textH, this.fbW, -this.fbH, 10, false);
                            }
                            adsesps.blit(fb, ms);
                            gl.glDepthMask(true);
                        } else {
                            adsesps.blit(fb, ms);
                        }
                    }

                    if (terminal.hasMsg) {
                        terminal.process(fb, ms);
                    }

                    blitTexts(fb, segF);

                    if (GameConfigs.DEBUG_CHUNKS)
                        cv.blitDebug(fb);

                    if (GameConfigs.DEBUG_MULTIPLAYER != 0) {
                        NearbyConnectionsAux.blitDebug(fb);
                    }
                    // Played seconds are counted while not paused. The fractional part carries
                    // over. Example: segaux 1.3 adds 1 second and keeps 0.3.
                    if (!this.pause) {
                        segaux += segF;
                        if (segaux >= 1) {
                            long secs = (long) Math.floor(segaux);
                            segundos_de_jogo += secs;
                            segaux -= secs;
                        }
                    }

                    menus0.posBlit(fb, ms);
                    if (AdControl.BLIT_DEBUG) {
                        if (AdControl.adcontrol != null) {
                            AdControl.adcontrol.blitDebug(fb);
                        }
                    }

                    if (LostMiner.finished) {
                        fb.clear();
                    }
                    if (notPC) {
                        if (opengl_ativo)
                            fb.display();
                    }

                    if (savingimage) {
                        dtphoto += ms;
                        if (dtphoto >= 100) {
                            dtphoto = 0;
                            savingimage = false;
                            imagesaved = true;
                        }
                    }

                    // After the app resumes, a death-video interruption is resolved first: the
                    // game is unpaused and restarted from death. Otherwise the pause state from
                    // before the resume is restored.
                    if (resumou) {
                        MLogger.println("resumou " + waspausedpreresume);
                        resumou = false;
                        if (videodead_inter) {
                            if (pause && !zoomed) {
                                despausa();
                            }
                            waspausedpreresume = false;
                            videodead_inter = false;
                            restartByDeath(false);
                            menusdead.release_menus();
                        }
                        if (waspausedpreresume) {
                            pausa();
                        }
                        waspausedpreresume = false;
                    }

                    // Restart waits 500 ms after a death, for the fade and smoke, and 10 ms
                    // otherwise. The timer does not advance while a save runs.
                    if (!pause && restartall) {
                        if (restartByDeath) {
                            if (!deathAux) {
                                fumacaeffect.show(FumacaEffect.BLACK, player.posJPCT);
                                deathAux = true;
                            }
                            if (restartcompenalidade) {
                                restartcompenalidade = false;
                                espalha_itens();
                            }
                        }
                        if (!saving) {
                            deathms += ms;
                        }
                        boolean pronto_morte = restartByDeath && deathms >= 500;
                        boolean pronto_outro = !restartByDeath && deathms >= 10;
                        if (!saving && (pronto_morte || pronto_outro)) {
                            deathms = 0;
                            restartall = false;
                            // relive restarts at the last position. Otherwise the restart uses the
                            // spawn point.
                            if (relive) {
                                playerToPos(last_pos[0], last_pos[1], RESTARTDATS);
                            } else {
                                playerToPos(spawni, spawnj, RESTARTDATS);
                            }
                        }
                    }

                } else {

                    if (!BannerAux.iniciou3())
                        BannerAux.posSetValues();

                    if (opengl_ativo) {
                        // The menu screen is cleared with the menu colour, then the background
                        // world is drawn under the menus.
                        fb.clear(menus0.cor);
                        worldaux.renderScene(fb);
                        worldaux.draw(fb);

                        if (carregando || acabou_de_carregar) {
                            menus0.blit_loading(fb);
                        } else {
                            menus0.blit(fb, ms);
                        }

                        if (dialog_pause) {
                            DialogsCentral.blit(fb, ms);
                        }

                        if (exibindo_achievement) {
                            exibindo_achievement = AchievementBlit1.blit(fb);
                        }

                        if (keyboard.exibindokeyboard) {
                            keyboard.blit(fb);
                        }

                        if (bloqueiaAfterAWhile) {
                            int tam = GameConfigs.getCorrecterTam(1) * 3;
                            fb.blit(guis,
                                    130, 52, fb.getWidth(), 0,
                                    1, 1,
                                    tam, tam,
                                    3, false);
                        }

                        if (AdControl.BLIT_DEBUG) {
                            if (AdControl.adcontrol != null) {
                                AdControl.adcontrol.blitDebug(fb);
                            }
                        }

                        if (GameConfigs.DEBUG_MULTIPLAYER != 0) {
                            NearbyConnectionsAux.blitDebug(fb);
                        }
                        menus0.posBlit(fb, ms);


                        if (LostMiner.finished) {
                            fb.clear();
                        }
                        if (notPC) {
                            if (opengl_ativo)
                                fb.display();
                        }
                    }
                }

                // Ad logic keeps running when the surface is not in the background, including in
                // the menus.
                if (AdControl.adcontrol != null) {
                    if (!MSurfaceView.onbackground) {
                        AdControl.adcontrol.processa(ms);

                    }

                }

                ManejaEfeitos.getInstance().posRender();

                // After a rewarded video the code waits up to 5000 ms for the result. Each reward
                // flag gives its reward when the video was completed and calls completToRew
                // otherwise.
                if (assitiuvideocompensado2 || recebeu_rew_resposta) {
                    if (!recebeu_rew_resposta) {
                        waitingrewresp += ms;
                        MLogger.println("waiting resp rew... " + waitingrewresp);
                        if (waitingrewresp >= 5000) {
                            assitiuvideocompensado2 = false;
                            waitingrewresp = 0;
                        }
                    }
                    if (recebeu_rew_resposta) {
                        boolean not_used = true;
                        if (videodead) {
                            if (completou_rew_video) {
                                restartByDeath(false);
                                menusdead.release_menus();
                                completou_rew_video = false;
                            } else
                                completToRew();
                            videodead = false;
                            not_used = false;
                        }

                        if (videospin) {
                            if (completou_rew_video) {
                                pausa();
                                adsesps.liberouSpin();
                                completou_rew_video = false;
                            } else
                                completToRew();
                            videospin = false;
                            not_used = false;
                        }
                        if (videospin2) {
                            if (completou_rew_video) {
                                pausa();
                                spinsPrizesDisponiveis--;
                                if (spinsPrizesDisponiveis <= 0)
                                    spinsPrizesDisponiveis = 0;
                                adsesps.liberouSpin();
                                completou_rew_video = false;
                            } else
                                completToRew();
                            videospin2 = false;
                            not_used = false;
                        }
                        if (videonewspin) {
                            if (completou_rew_video) {
                                completou_rew_video = false;
                                adsesps.changePrize();
                            } else
                                completToRew();
                            videonewspin = false;
                            not_used = false;
                        }
                        if (videoovo1) {
                            if (completou_rew_video) {
                                pausa();
                                adsesps.abriuOvo();
                                completou_rew_video = false;
                            } else
                                completToRew();
                            videoovo1 = false;
                            not_used = false;
                        }
                        if (videoovo_change) {
                            if (completou_rew_video) {
                                pausa();
                                adsesps.abriuOvo();
                                adsesps.openOvo2();
                                completou_rew_video = false;
                            } else
                                completToRew();
                            videoovo_change = false;
                            not_used = false;
                        }
                        if (videoenvil) {
                            videoenvil = false;
                            if (completou_rew_video){
                                usaEnvil(-1);
                                completou_rew_video = false;
                            }
                            else{
                                completToRew();
                            }
                            not_used = false;
                        }
                        if (videoupgrade) {
                            if (completou_rew_video){
                                upgrade(-1);
                                completou_rew_video = false;
                            }
                            else{
                                completToRew();
                            }
                            videoupgrade = false;
                            not_used = false;
                        }
                        if (videotime) {
                            videotime = false;
                            if (completou_rew_video){
                                liberaCreativoTime(true);
                            }
                            else {
                                completToRew();
                            }
                            completou_rew_video = false;
                            not_used = false;
                        }
                        if (videotreasure) {
                            if (completou_rew_video){
                                abriuTreasure(0, trea_i, trea_j);
                                completou_rew_video = false;
                            }
                            else{
                                completToRew();
                            }
                            videotreasure = false;
                            trea_j = trea_i = 0;
                            not_used = false;
                        }
                        if (videoteleporte) {
                            if (completou_rew_video){
                                unlockTeleporte(-1, trea_i, trea_j);
                                completou_rew_video = false;
                            }
                            else{
                                completToRew();
                            }
                            videoteleporte = false;
                            trea_j = trea_i = 0;
                            not_used = false;
                        }
                        if (videoprize > 0) {
                            if (completou_rew_video) {
                                coinsgui.addCoins(videoprize);
                                addToPrint2("+", 125, false, videoprize);
                                addToPrint("+ " + videoprize + " " + Textos.getString(R.string.ui48) + "!!!", RGBColor.RED);
                                completou_rew_video = false;
                            }else
                                completToRew();
                            videoprize = 0;
                            not_used = false;
                        }
                        // If no reward flag was pending, both response flags are cleared so the
                        // wait ends.
                        if (not_used) {
                            assitiuvideocompensado2 = false;
                            recebeu_rew_resposta = false;
                        }
                    }
                }

                // A new game is saved once, after the first chunks are ready.
                if (new_game_save) {
                    if (!wait_for_chunks_ini) {
                        MLogger.println("SALVOU!");
                        save(2, false, true);
                        new_game_save = false;
                    }
                } else {
                    if (!saving) {
                        boolean watching_ad = false;
                        if (AdControl.adcontrol != null) {
                            watching_ad = AdControl.adcontrol.mandoumostrar;
                        }
                        // Seconds since the last save count only during live play with no ad
                        // showing. goodToSave decides from them when to autosave.
                        if (!pause && !morreu && !watching_ad) {
                            savesecondsaux += ms;
                        }
                        if (savesecondsaux >= 1000) {
                            //+1 seg
                            seconds_since_lastsave++;
                            savesecondsaux = 0;
                        }

                        if (goodToSave(0)) {
                            save(2, false, false);
                        }
                    }
                }
                // The static saiu makes exitAll run only once, even if saindo_all stays set.
                if (saindo_all) {
                    if (!saiu) {
                        saiu = true;
                        exitAll();
                    }
                }
            }
        }
    }
	
	/**
	 * The game is saved only in-game, when goodToSave(3) allows it and the app has not finished. A
	 * carried inventory item is released before pausing. In the off-game menus, it records whether
	 * title music was playing so it can be resumed.
	 */
	public void onPause() {
		ManejaEfeitos.onPause();
		if(menus0 != null) {
			menus0.pause();
		}
		if(!menusoffgame) {			
			if(goodToSave(3) && LostMiner.finished == false) {
				save(2,false,false);
			}
			if(exibindo_invent_criativo) BannerAux.hideSpecial();
			else BannerAux.hideBanner();
			if(exibindochat) {screenchat.onBack(); mostraMultiPlayerChat(false);}
			if(gui2!=null && exibindo_invent && gui2.carregando_item) {
				gui2.release_carregando();
			}
			pausa();
		} else {
			wasPlayingMusic = ManejaEfeitos.getInstance().isPlayingMusicTitle();
			ManejaEfeitos.getInstance().pauseMusicTitle();
		}
	}
	
	public void onStopMultiPlayer() {
		if(run_onStopMultiPlayer()) {
			avisaBackThread();
		}
	}
	
	@Override
	public void onSurfaceChanged(GL10 glError, int w, int h) {
		// Only a size change that follows onSurfaceCreated rebuilds anything. A plain resize on a
		// live surface leaves the state alone. The flag is cleared so further changes do not
		// restart the rebuild.
		if(this.recriaopengl) {
			this.opengln_ready = false;
			this.surfacew = w;
			this.surfaceh = h;
			this.criaSurface_aux = 0;
			criaSurface = true;
			this.recriaopengl = false;
		}
	}
	/**
	 * Textures and the keyboard are created only on the first call, guarded by iniciou. The player
	 * reloads its context on every call.
	 */
	public void onSurfaceChangedPC(int w, int h) {
		MRenderer.notPC = false;
		worldaux = new World();
		 if(!iniciou) {
			 iniciaTextures(0);
			 iniciou = true; menus0.iniciou = false;
			 keyboard = new MyKeyBoard(fbW,fbH);
		 }
		 if(player != null) {
			 player.reloadContext();
		 }
	}
	@Override
	public void onSurfaceCreated(GL10 glError, EGLConfig config) {
		// Nothing is built here. The next onSurfaceChanged is marked to recreate the GL state,
		// because a new surface can mean the old context and its textures are gone.
		this.recriaopengl = true;
	}
	
	public boolean ovoDisponivel() {
		return boxaux.ovoDisponivel();
	}
	
	public void pausa() {
		if(exibindo_invent_criativo) BannerAux.hideSpecial();
		MLogger.println("pausa");
		if(ManejaEfeitos.getInstance().chuvendo == true) ManejaEfeitos.getInstance().pauseChuva();
		lastInGameTime = this.getInGameTime(segundos_de_jogo);
		// pause2 is decided only on the change from running to paused. MSurfaceView.byad is
		// cleared on every call.
		if(pause == false) {
			pause2 = false;
			if(TutorialManager.exibindoTutorial || MSurfaceView.byad) {
				pause2 = true;
			}
		}
		MSurfaceView.byad = false;
		pause = true;
		if(this.player!=null) {
			this.player.getRigidBody().ativo = false;
		}
		
		if(MultiPlayer.ehMultiPlayer())MultiPlayer.pause(true);
	}
	
	public void pescaPeixe() {
		gui1.gastaItemAtual();
		int peixe = OtherTipos.getRandomFish();
		int[] result = joga_invetario(peixe, 1, false, false, false, -1, last_pos[0], last_pos[1],0, 0, null, null, false);

		if(result[0] == 0) {
			joga_item_no_chao(peixe, false, 1,-1, null, last_pos[0], last_pos[1], true, false);
		}
		Achievements.fezO(90);
		Achievements.fezO(99);
	}
	
	public void playerToPos(int i, int j) {
		this.playerToPos(i, j, NONE);
	}
	/**
	 * This only stores the target and raises playerToPos; nothing moves here. The grid form clears
	 * playerToPos_aux2 so the i,j target is the one used.
	 */
	public void playerToPos(int i, int j, int tipo) {
		TO_POS_TIPO = tipo;
		this.playerToPos_aux[0] = i;
		this.playerToPos_aux[1] = j;
		
		this.playerToPos_aux2 = null;
		
		playerToPos = 1;
	}	
	
	public void playerToPos(SimpleVector pos) {
		this.playerToPos(pos, NONE);
	}
	
	public void playerToPos(SimpleVector pos, int tipo) {
		
		TO_POS_TIPO = tipo;
		this.playerToPos_aux2 = pos;
		
		playerToPos = 1;
	}
	public void pointLoading() {
		pointLoading(false,false);
	}
	/**
	 * A loadp of -1 starts the timer. Progress is reported at most every 40 ms unless forced, but
	 * loadp counts every call. The divisor is 24 while loadinggame and 1028 otherwise, so 12 calls
	 * while loading a game give 0.5. Results are clamped to 1.0, and last forces 1.0.
	 */
	public void pointLoading(boolean force, boolean last){
		if(loadp == -1) {dtloadaux = System.currentTimeMillis(); loadp = 0;}
		if((System.currentTimeMillis() - dtloadaux >= 40) || force) {
			float p = 0;
			if(this.loadinggame) p = (float)this.loadp/24.0f;
			else  p = (float)this.loadp/1028.0f;
			if(p >= 1.0f || last) {
				p = 1.0f;
			}
			ClassePonte.comunicapercent(p);
			dtloadaux = System.currentTimeMillis();
		}
		loadp++;
	}
	public void posDepend() {
		pos_aux = player.getCentrojPCT(pos_aux); 
		centro_ij.set(pos_aux);
		
		cam.moveHorizontal(pos_aux);

	}
	
	public void posDirKeyboard(boolean apertou)
	{
		// On release, click_tempo holds a nanoTime stamp. On the next press it is reused as the
		// elapsed milliseconds. A press within 200 ms, on the ground, with only a horizontal arrow
		// held, starts running.
		if(this.setasHoriz != 0 && apertou == false)
		{
			this.click_tempo = System.nanoTime();
			if(player!=null)	player.setRun(false);
		}
		if(player!=null && this.setasHoriz != 0 && this.setasVert==0 && player.no_chao == true && apertou == true)
		{
			this.click_tempo = (System.nanoTime() - click_tempo)/1000000.0f;
			if(this.click_tempo <= 200)
			{
				player.setRun(true);
			}
		}
	}
	public void posSoltouMobAchievements(Mob m) {
		if(m != null) {
			StableManager.checkaAchievements();
			if(OtherTipos.ehCercado(AllChunks.getItem(m.i,m.j))) {
				Achievements.fezO(38);
			}
		}
	}
	public void putLavaFire(int i, int j, boolean so_para_planta) {
		int t = 11;
		if(so_para_planta == true) t = 666;
		fires.putFire(i,j, t, false);
	}
	public void recebePremioQuest() {
		// The prize goes through removeuAlgo with dropa set, so it falls to the ground if the
		// inventory is full.
		if(this.completou_quest && talking.marcado) {
			if(questblit.quest != null) {
				int prize = questblit.quest.prize;
				boolean ehbp = questblit.quest.ehBlocoPrize;
				int quant = questblit.quest.quant;
				this.removeuAlgo(prize, quant, ehbp, false, false, last_pos[0], last_pos[1], 0, 0, null, true,false,true);
				this.cancelQuest(10);
				talking.turnQuest(false);
				Achievements.fezO(53);
				Achievements.fezO(87);
			}
		}
	}
	public void refactTNT(int i, int j) {
		int qtdObjs = this.tnts.size();
		if(qtdObjs > 0) {
			for(int k = 0 ; k < qtdObjs; k++) {
				ObjetoPaupavel op = this.tnts.get(k);
				// Every TNT at (i,j) is marked, not just the first.
				if(op!=null && i == op.i && j == op.j) {
					op.values_aux = 1;
				}
			}
		}
	}
	
	public void refreshTextures() {
		refreshTextures = true;
	}
	
	public void refused(final String error) {
		ClassePonte.showtoast(error);
	}
	
	public void releaseTalk() {
		if(MultiPlayer.ehMultiPlayer()) {
			if(this.talking != null) {
				MultiPlayer.freeTalk(talking.UIDD);
			}
		}
		talking.falando = false;
		exibindoFala = false;
		talking = null;
	}
	
	public void releaseTrade(int t) {
		MLogger.println("saiu de um dialogo de trade com "+t);
		if(VersionValues.setToCN && VersionValues.setToCNAleternative != 0) {
			PlayServicesAux.hideBanner();
		}
		// t == 1 applies the trade. The trade fields are read before releaseTalk clears talking. A
		// video quest is switched off before the video is shown.
		if(t == 1) {
			int idIn = this.speakblit.speaktradeblit.idIn;
			boolean blocoIn = speakblit.speaktradeblit.ehBoxIn;
			int quantiIn = speakblit.speaktradeblit.quantIn;
			int idOut = this.speakblit.speaktradeblit.idOut;
			boolean blocoOut = speakblit.speaktradeblit.ehBoxOut;
			int quantiOut = speakblit.speaktradeblit.quantOut;
			if(speakblit.speaktradeblit.ehQuest) {
				if(speakblit.speaktradeblit.ehVideo) {
					this.talking.turnQuest(false);
					this.showRewarderVideo(quantiOut, 0, 0, 3);
				} else {
					entraQuest();
				}
			} else {
				MLogger.println("fez trade!");
				this.makeTrade(idIn, blocoIn, quantiIn, idOut, blocoOut, quantiOut);
			}
		}
		this.releaseTalk();
	}
	public void relive() {
		relive = true;
		restartByDeath(false);
	}
	
	/**
	 * Removes the first object at (i,j) and returns at once, so removing inside the loop never
	 * skips an entry. Item 293 falls back to the list for item 0.
	 */
	public boolean removeObjetoPaupavel(int item, int i, int j) {		
		ArrayList<ObjetoPaupavel> aux = this.getOPList(item);
		if(aux != null) {
			int qtdObjs = aux.size();
			if(qtdObjs > 0) {
				for(int k = 0 ; k < qtdObjs; k++) {
					ObjetoPaupavel op = aux.get(k);
					if(op.i==i&&op.j==j) {
						aux.remove(op);
						return true;
					}
				}
			}
		}
		if(item == 293) return removeObjetoPaupavel(0,i,j);
		return false;
	}
	
	public void removeuAlgo(int id_item, int quantidade, boolean eh_box, boolean eh_ore, boolean eharvore, int i, int j, float dx, float dy, Book book, boolean dropa, boolean derrubou_arv, boolean play_get_sound) {
		// Item 125 as a non-box only adds coins. It skips every drop, achievement and tool-wear
		// step below.
		if(id_item == 125 && !eh_box) {
			comprouCoins(quantidade);
		} else {
		// the tool wear at the end is decided by the item as it was removed, not by what it drops
		int id_original = id_item;
		boolean eh_box_original = eh_box;
	
		// Natural blocks become their equivalent, and the quantity is multiplied: 2 with a factor
		// of 3 gives 6. eh_ore is set so tool wear still applies below.
		if(eh_box && BlocosTipos.blocosNaturais(id_item)) {
			OtherTipos.getEquivalente(id_item,true,res_aux);
			id_item = res_aux[0];
			eh_box = res_aux[1] == 1 ? true : false;
			quantidade = quantidade * res_aux[2];
			eh_ore = true;
		}
		if(eh_box && (id_item == 45 || id_item == 53)) {
			int lp = AllChunks.getItem(i + 1,j);
			if(AllChunks.getItem(i + 1,j) == 59 || lp == 60 || lp == 57 || lp == 58) {
				cv.deleteObj(i + 1,j);
			}
			if(id_item == 53) {
				id_item = 65;
				quantidade = 4;
				eh_box = false;
			}
		}
		// For non-box equivalents, the quantity is replaced, not multiplied.
		if(eh_box == false && OtherTipos.getEquivalente(id_item, false,res_aux)) {
			id_item = res_aux[0];
			if(res_aux[1] == 1) {
				eh_box = true;
			}
			quantidade = res_aux[2];
		}
		
		if(eh_box && BlocosTipos.ehEscada(id_item) != 0) {
			id_item = BlocosTipos.getRealEscada(id_item);
		}
		if(dropa && id_item != 0) {
			if(eh_box == false && id_item == 351 && (float) Math.random() <= 0.25) {
				ManejaEfeitos.getInstance().quebra();
				quantidade = 8;
				id_item = 352;
			}
			
			int[] result = this.joga_invetario(id_item, quantidade, eh_box, false, eharvore, -1, i, j, dx, dy, null, book, play_get_sound);

			// result[0] == 0 means the inventory took nothing, so result[1] items fall to the
			// ground at (i,j).
			if(result[0] == 0) {

				this.joga_item_no_chao(id_item, eh_box, result[1],-1, book, i, j, true, false );
			}
		
		}
		
		if(eh_box == false && OtherTipos.ehStable(id_item)) {
			StableManager.removeStable(i, j);
		}
		
		// A 350 or 344 with no matching object in the 350 list is handled as 351.
		if(eh_box==false && (id_item == 350 || id_item == 344) ) {
			
			if(this.removeObjetoPaupavel(350, i, j) == false) {
				id_item = 351;
			}
		}
		if(eh_box==false && id_item == 350) {
			this.addToPrint(Textos.getString(R.string.ui95), GameConfigs.RGB_MONEY);
		}
		if(eh_box==false && id_item == 351) {
			// Math.random()*4 lies in [0,4), so 2 to 5 coins of 352 drop at last_pos. The item
			// then counts as 350.
			int moeds = (int) (((float)(Math.random()*4))+2);
			removeuAlgo(352, moeds, false, false, false, last_pos[0], last_pos[1], 0, 0, null, true, false, true);
			id_item = 350;
		}

		if(eh_box==false) {
			this.removeObjetoPaupavel(id_item, i, j);
		}
		
		if(derrubou_arv && gui1.getTypeSelected() == 2 && OtherTipos.ehMachado(gui1.getIdSelected())) {
			Achievements.fezO(11);
			Achievements.fezO(26);
		}
		if(eh_box && BlocosTipos.ehDirt(id_item) && gui1.getTypeSelected() == 2 && OtherTipos.ehPa(gui1.getIdSelected())) {
			Achievements.fezO(12);
		}
		if(eh_box) Achievements.fezO(71);
		if(eh_box && (id_item  == 60 || id_item == -67)) Achievements.fezO(15);
		if(eh_box==false && id_item == 24) Achievements.fezO(15);
		
		if(eh_box && BlocosTipos.ehDirt(id_item)) Achievements.fezO(58);
		if(eh_box && (id_item == 4 || id_item == -56 || 
				id_item == 5 ||id_item == -57 ||
				id_item == 30 || id_item == 36 ||
				id_item==37)) {
			Achievements.fezO(29);
			Achievements.fezO(59);
		}
		if(eh_box && (id_item == 24 || id_item ==-71)) Achievements.fezO(74);
		if(eh_box==false && id_item == 46) Achievements.fezO(74);
		
		// Wear is judged by id_original, the block as mined, and only when the selection is not a
		// block. A tree counts only against the tool type of item 112. isPico wears only with the
		// matching tool type. isPa also wears whenever quantidade > 0.
		if(gui1.is_block_box_atual == false) {
			if(eharvore && derrubou_arv){
				if(OtherTipos.getToolTipo(gui1.item_box_atual) == OtherTipos.getToolTipo(112)) {
					gui1.gastaItemAtual();
				}
			} else if(eh_box_original || eh_ore) {	
				int toolItem = OtherTipos.getToolTipo(this.gui1.item_box_atual);
				if(toolItem != -1) {
					boolean isPico = BlocosTipos.getTool(id_original) == OtherTipos.getToolTipo(106);
					boolean isPa = BlocosTipos.getTool(id_original) == OtherTipos.getToolTipo(100);
					if(isPico && BlocosTipos.getTool(id_original) == toolItem) {
						this.gui1.gastaItemAtual();
					} else if(isPa && (BlocosTipos.getTool(id_original) == toolItem || quantidade > 0)) {
						this.gui1.gastaItemAtual();
					}
				}
			} 
		}
		}
	}
	
	public void renewSpin() {
		this.adsesps.renewSpin();
	}
	
	public void resetLumi() {
		atmosphere.calc(last_pos[0], last_pos[1]);
		luminosity.reset(last_pos[0], last_pos[1], atmosphere);
	}

	public void resetpartvideoaux() {
		// The counter restarts at 1. commit writes synchronously.
		partidasvideoaux = 1;
		SharedPreferences.Editor sss = ClassContainer.preferences.edit();
		sss.putInt("partidas", partidasvideoaux);
		sss.commit();
	}


	public void respostaRewVideo(boolean c) {
		this.completou_rew_video = c;
		this.recebeu_rew_resposta = true;
		this.boxaux.recebeuResposta(c);
	}
	public void restart() {
		this.restartall = true;
		this.restartcompenalidade = false;
	}
	public void restartByDeath(boolean restartcompenalidade) {
		clicourestart = true;
		this.restartall = true;
		this.restartByDeath = true;
		this.restartcompenalidade = restartcompenalidade;
		// A quest whose morteCancela is set is cancelled on death, unless relive() set relive
		// first.
		if(em_alguma_quest && relive == false) {
			if(this.questblit.quest != null && questblit.quest.morteCancela) {
				cancelQuest(1);
			}
		}
	}

	
	/**
	 * True only in-game during multiplayer. onStopMultiPlayer notifies the back thread only then.
	 */
	public boolean run_onStopMultiPlayer() {
		return !menusoffgame && MultiPlayer.ehMultiPlayer();
	}
    private   float dt_aux_waiting=0f;
    private boolean aux_waiting=false;
    private long dtloadaux=0;
	// se iniciou o jogo ja carregando o save ou criar um novo
    public boolean loadinggame=false;
    public boolean iniciou_jogo=false;
    public boolean comecouDead=false,savedDead=false;
    private int lastNewCol=0;
	//options no jogo
    public boolean menusoffgame=false;
    private boolean item_esp=false;
    private float sleeping_aux=0f;
    public float ms=0f,last_tiro_ms=0f;
    public boolean atirou_projetil=false,carregando_item=false,morreu = false;
    private float tempo_blood=0f;
    private float minuteaux=0f;
    public boolean fisgandopeixe=false;
    private boolean picaretaOn=false;
    public boolean comendo = false,bebendo=false,bebendo_aux=false,quebrando=false;
    private int clicando_em_livro=0;
    private boolean segurando_algo_especial=false;
    public boolean waiting_chunk=false;
    private boolean clicourestart=false;

    /**
     * Leaves the game for the main menu. Only the first call takes effect until the background
     * teardown below finishes and clears exittomenuaux. If the off-game menus are already showing,
     * it returns at once and clears the guard.
     */
    public void safeexitToMenu(){
        if(exittomenuaux)
            return;
        exittomenuaux=true;
        if(menusoffgame){
            exittomenuaux=false;
            return;
        }
        // Stops the draw thread under its lock. notifyAll wakes it if it is waiting on
        // backdraw_lock, so it can see the stop request. The field is cleared in the same block,
        // so nobody sees a stopped thread as still live.
        synchronized (backdraw_lock){
            BDraw thread = backdraw_thread;
            if(thread!=null)
                thread.stop_this();
            backdraw_lock.notifyAll();
            backdraw_thread=null;
        }
        exibeMultiPlayerChat(false);
        exibindobutton_chat=false;
        closeAll();
        aux_waiting=false;
        dt_aux_waiting=0f;
        aux_waiting=false;
        showWaiting(false);
        waiting_chunk=false;
        clicourestart=false;
        firstSpin=false;
        boxaux.exitToMenu();
        specialitems.exitToMenu();
        BannerAux.setVisible(false,0);
        LeaderBoardsAux.exitToMenu();
        exittomenu=false;
        showWaitingSaving(true);
        if(menusdead!=null)
            menusdead.reset();
        ManejaXP.saiu();
        // Starts the save on this thread. The teardown thread below waits for it before freeing
        // anything.
        save(1,false,true);
        save_exit_aux=true;
        // Teardown runs off the calling thread because it blocks on the save and then releases
        // every world, pool and particle system.
        new Thread(){
            @Override
            public void run() {
                // Compacts memory only on low-RAM devices, and only when calcMemAvail(0) reports
                // 15 or less.
                if(LostMiner.isLowRam){
                    LostMiner main = ClassContainer.main;
                    if(LostMiner.calcMemAvail(0)<=15L)
                        MemoryHelper.compact();
                }
                MLogger.println("exiting!");
                MLogger.println("SALVOU!");
                // wait for the save started above to finish
                if(saving){
                    synchronized (Locks.savelock){
                        // The 100 ms timed wait re-checks saving even if a notify is missed. It
                        // also stops waiting once LostMiner.finished is set, so shutdown never
                        // hangs here.
                        while(saving && !LostMiner.finished){
                            try {
                                Locks.savelock.wait(100L);
                            } catch (InterruptedException e) {
                            }
                        }
                    }
                }
                if(DialogsCentral.exibindowaitinghost)
                    showWaitingForHost(false);
                ManejaEfeitos.getInstance().stopChuva();
                NearbyConnectionsAux.stopAll(true);
                MultiPlayer.clear();
                pause=false;
                exibindo_achievement=false;
                AchievementBlit1.achievementbanner.clear();
                StableManager.exit();
                FornoManager.clear();
                BauManager.clear();
                bloods.clear();
                teleportes.clear();
                teleportesToActivate.clear();
                placas.clear();
                latex.clear();
                tnts.clear();
                tnts_aux.clear();
                campfire_food.clear();
                craft.clearAll(inventario);
                // Each effect system is freed before its reference is dropped, so its resources
                // are released exactly once on this path.
                fumacaeffect.release();
                fumacaeffect=null;
                freeLevel();
                particulas1.free();
                particulas1=null;
                particulas_break.free();
                particulas_break=null;
                particulasFood.free();
                particulasFood=null;
                particulasItems.free();
                particulasItems=null;
                particlesNew.dispose();
                particlesNew=null;
                actsmoke.free();
                actsmoke=null;
                em_alguma_quest=false;
                segurando_algo_especial=false;
                picaretaOn=false;
                picaretaAux=true;
                comendo=false;
                bebendo=false;
                bebendo_aux=false;
                quebrando=false;
                clicando_em_livro=0;
                item_esp=false;
                sleeping=false;
                sleeping_aux=0f;
                ms=0f;
                last_tiro_ms=0f;
                atirou_projetil=false;
                carregando_item=false;
                morreu=false;
                savedDead=false;
                tempo_blood=0f;
                minuteaux=0f;
                fisgandopeixe=false;
                milking=false;
                domando=false;
                domando_qual=0;
                new_game=false;
                new_game_save=false;
                world=null;
                Sombraworld=null;
                WaterWorldFront=null;
                WaterWorldLado=null;
                Bolhasworld=null;
                skyworld=null;
                bgworld=null;
                layer1world=null;
                cam=null;
                dynamicWorld=null;
                Partiworld=null;
                Partiworld2=null;
                player=null;
                comecouDead=false;
                iniciou_jogo=false;
                loadp=-1;
                dtloadaux=0;
                loadinggame=false;
                mob_quest_aux=null;
                animal_mob_aux=null;
                animal_mob_carregando=null;
                exibindoFala=false;
                talking=null;
                mobDaQuest=null;
                entrounovoplayer=false;
                // cv and mm can be null if the exit happens before a level finished loading.
                if(cv!=null){
                    cv.closeAllFornos();
                    cv.release();
                }
                cv=null;
                if(mm!=null){
                    mm.clear();
                    mm.freeAllMobs();
                }
                mm=null;
                // The pools are singletons that outlive this session. They are reset, not
                // replaced, so the next game starts empty.
                poolobjs=PoolObjs.getInstance();
                poolobjs.reset();
                PoolMobs.getInstance().clear();
                AllChunks.release();
                gui1.reset();
                gui1.selected=1;
                menusoffgame=true;
                menus0.setInGame(false);
                menus0.setScreen(0);
                menus0.resetToBack();
                player=null;
                loadp=-1;
                dtloadaux=0;
                loadinggame=false;
                showWaitingSaving(false);
                saving_critic=false;
                inside_saving_critic=false;
                // lasSeg1Col and lasSeg2Col restart from the current timers, and -1 marks the
                // column and line markers as unset.
                lasSeg1Col=segaux;
                lasSeg2Col=segundos_de_jogo;
                lastNewCol_aux=-1;
                lastNewCol=-1;
                lastNewLin_aux=-1;
                ColLib=true;
                MLogger.println("end exiting!");
                SDManage.newGameResetValues();
                // Re-arms safeexitToMenu only after everything above is released, so a second exit
                // cannot start a teardown that overlaps this one.
                exittomenuaux=false;
                menus0.saiuDeUmMundo();
                // ingame is cleared last, after the menus are switched back and the state is
                // reset.
                ingame=false;
            }
        }.start();
    }

    /**
     * Ends the taming mini-game. The player is unblocked and domando cleared whatever the result.
     * player must be non-null.
     */
    public void saiDeDomacao(boolean conseguiu) {
        player.bloqueado = false;
        domando = false;
        // The id is copied before the field is zeroed, because both branches below still need
        // which animal was being tamed.
        int domando_qual = this.domando_qual;
        this.domando_qual = 0;
        MiniGameDomar.finished();
        // On failure the player is taken off the animal, using the same id.
        if (!conseguiu) {
            player.monta_animal(false, false, true, domando_qual, 0, false);
        } else {
            // On success the selected item is consumed and the animal is marked tame. Ids 43 and
            // 56 each unlock their own achievement, and 69 and 92 share one.
            ManejaEfeitos.getInstance().levelup();
            gui1.subtractItem();
            player.selvagem = false;
            if (domando_qual == 43)
                Achievements.fezO(111);
            if (domando_qual == 56)
                Achievements.fezO(127);
            if (domando_qual == 69 || domando_qual == 92) {
                Achievements.fezO(136);
            }
        }
    }

    /**
     * Only raises the saindo_all flag; nothing is torn down in this method.
     */
    public void sair_all() {
        saindo_all = true;
    }

    /**
     * Salva o jogo em uma thread separada: dados basicos do jogador e os grupos de chunks.
     * Quando saindo1 == 1 (saindo do mundo) tambem libera mobs e limpa os objetos visiveis.
     */
    public void save(final int saindo1,final boolean showmsg, final boolean force) {
    	if(cv == null || mm == null){
    		return;
    	}
    	if(LostMiner.finished || MSurfaceView.onbackground){
    		return;
    	}
    	if(saindo1!=1){
    		if(save_exit_aux || saiu){
        		return;	
        	}
    	}
    	// The counter lets overlapping saves share one flag: each call adds one here, and the
    	// finally block subtracts one and clears saving only when the count reaches zero.
    	saving = true;
    	quantossaving++;
    	new Thread(){
    			int saindo = saindo1;
    			@Override
    			public void run() {
    				// Every save thread holds Locks.savelock, so saves run one at a time; the
    				// notifyAll at the end wakes anyone waiting on that lock for a save to finish.
    				synchronized (Locks.savelock) {
		    		try{
		    			saving = true;
		    			boolean ok = cv!=null && mm!=null;
		    			if(LostMiner.finished || LostMiner.stopou){
		    				ok = false;
		    			}
		    	    	// Only an exit save (saindo == 1) ignores saiu, save_exit_aux and the time
		    	    	// since the last save.
		    	    	if(saindo!=1){
		    	    		if(saiu||save_exit_aux){
		    	        		ok = false;	
		    	        	}
		    	    		if(!force){
		    	    			if(seconds_since_lastsave<=1){
		    	    				ok = false;
		    	    			}	
		    	    		}
	    	    			// A value of 0 blocks even a forced save, so two saves cannot run back
	    	    			// to back before the counter advances.
	    	    			if(seconds_since_lastsave==0){
	    	    				ok = false;
	    	    			}
		    	    	}
		    	    	if(ok){
		    	    		MLogger.println("INICIANDO SALVAMENTO!");
		    	    		if(showmsg && saindo != 1){
		    	    			if(System.currentTimeMillis()-lastsavemsg>3000){
		    	    				lastsavemsg = System.currentTimeMillis();
		    		    			terminal.addMsg(Textos.getString(R.string.ui73));	
		    	    			}
		    	    		}
		    	    		long t1aux = System.currentTimeMillis();
		    	    		if(!LostMiner.finished){
		    	    			SDManage.saveBasicDados(energia,inventario, player,gui1, inventory,craft);
		    	    		}
		    	    		boolean salvoumundo;
		    	    		boolean ehfinal_;
		    	    		if(saindo == 1){
		    	    			bloods.clear();
		    	    			mm.freeAllMobs();
		    	    			cv.saveVisibleFornos();
		    	    			// This clamps the column into 0..LADOCHUNKS-1 and puts the player
		    	    			// on it at 10 world units per cell, so the last column maps to x =
		    	    			// (LADOCHUNKS-1)*10.
		    	    			if(last_pos[1]<0||last_pos[1]>=ChunkValues.LADOCHUNKS){
		    	    				if(last_pos[1]>=ChunkValues.LADOCHUNKS){
		    	    					last_pos[1] = ChunkValues.LADOCHUNKS-1;
		    	    					player.posJPCT.x = (ChunkValues.LADOCHUNKS-1)*10.0F;
		    	    				}else{
		    	    					last_pos[1] = 0;
		    	    					player.posJPCT.x = 0;
		    	    				}
		    	    			}
		    	    			if(MultiPlayer.ehHost()){
		    		    			// This is a handshake with the code that sets
		    		    			// inside_saving_critic. Setting saving_critic under mm's
		    		    			// monitor asks it to stop, and the 100 ms waits end once it
		    		    			// leaves or the game finishes.
		    		    			synchronized (mm) {
		    	    					saving_critic = true;
		    	    					while(inside_saving_critic && !LostMiner.finished){
		    	    						try {
		    	    							mm.wait(100);
		    	    						} catch (InterruptedException e) {}
		    	    					}
	    	    					}
		    	    				synchronized(Locks.lock_chunks){
		    	    					// On exit the host writes every chunk group that still has
		    	    					// an owner, holding lock_chunks so the table cannot change
		    	    					// mid-loop.
		    	    					for(int i = 0; i < cv.addedchunks.length; i++){
		    	    						ChunkOwner d = cv.addedchunks[i];
		    	    						if(d!=null && d.getOwners()>0){
		    	    							MLogger.println("saving "+i+".dat");
		    	    							if(!LostMiner.finished){
		    	    								SDManage.saveGrupoChunk(i, true);
		    	    							}
		    	    						}
		    	    					}
		    	    				}
		    		    			synchronized (mm) {
		    	    					saving_critic = false;
			    	    				salvoumundo = true;
	    	    					}
		    	    			}else{
		    	    				salvoumundo = false;
		    	    			}
		    	    			// On exit a client never writes the chunk groups around the
		    	    			// player.
		    	    			if(MultiPlayer.ehCliente()){
		    	    				salvoumundo = true;
		    	    			}
		    	    			ehfinal_ = true;
		    	    		}else{
		    	    			salvoumundo = false;
		    	    			ehfinal_ = false;
		    	    		}
		    	    		// This runs for any save that is not an exit, and for an exit that is
		    	    		// neither host nor client. It writes up to four groups near the
		    	    		// player.
		    	    		if(!salvoumundo){
		    	    			boolean restartar_mobs;
		    	    			// For a normal save the mobs are frozen by preSave before the
		    	    			// write and restarted by posSave after it. Exit saves skip both,
		    	    			// because freeAllMobs already ran.
		    	    			if(saindo != 1){
			    		    		synchronized (mm) {
			    	    				saving_critic = true;
			    	    				while(inside_saving_critic && !LostMiner.finished){
			    	    					try {
			    	    						mm.wait(100);
			    	    					} catch (InterruptedException e) {}
			    	    				}
		    	    				}
				    	    		if(!LostMiner.finished){
										mm.preSave();
										cv.saveVisibleFornos();
									}
				    	    		restartar_mobs = true;
			    	    		}else{
			    	    			restartar_mobs = false;
			    	    		}
		    	    			cv.getGrupoChunks(chunks_aux1);
					    		int grupo1 = chunks_aux1[0];
		    	    			int grupo2 = chunks_aux1[1];
		    	    			int grupo3 = chunks_aux1[2];
		    	    			int grupo4 = chunks_aux1[3];
		    		    		if(!LostMiner.finished){
		    		    			// A group index outside 0..QUANTOSCHUNKDISK-1, such as a
		    		    			// negative one, means there is no group in that slot, so it is
		    		    			// skipped.
		    		    			if(grupo1>=0&& grupo1<ChunkValues.QUANTOSCHUNKDISK){
		    		    				SDManage.saveGrupoChunk(grupo1,ehfinal_);	
			    		    		}
					    			if(grupo2>=0&& grupo2<ChunkValues.QUANTOSCHUNKDISK){
					    				SDManage.saveGrupoChunk(grupo2,ehfinal_);
					    			}
					    			if(grupo3>=0&& grupo3<ChunkValues.QUANTOSCHUNKDISK){
					    				SDManage.saveGrupoChunk(grupo3,ehfinal_);
					    			}
					    			if(grupo4>=0&& grupo4<ChunkValues.QUANTOSCHUNKDISK){
					    				SDManage.saveGrupoChunk(grupo4,ehfinal_);
					    			}
				    			}
		        		    	if(restartar_mobs){
		        		    		if(!LostMiner.finished){
		        		    			mm.posSave();
		        		    		}
		    		    			synchronized (mm) {
		        		    			saving_critic = false;
		        		    		}
		        		    	}
		    	    		}
		    	    		if(saindo == 1){
		    	    			MLogger.println("Cleared dps");
		    		    		// reset rewinds the list cursor so that getNext walks all size
		    		    		// entries from the start. Each item goes back to the pool before
		    		    		// the list is cleared.
		    		    		visible_dps.reset();
		    		    		int s = visible_dps.size;
		    		    		for(int i = 0; i < s; i++){
		    		    			DroppedItem dp = (DroppedItem) visible_dps.getNext();
		    		    			if(dp != null){
		    		    				poolobjs.freeObj(dp);
		    		    			}
		    		    		}
		    		    		visible_dps.clear();
		    		    		visible_explosion.clear();
		    		    		visible_flames.clear();
		    		    		visible_spines.clear();
		    		    		visible_powers1.clear();
		    		    		visible_birds.clear();
		    		    		visible_ls.clear();
			    		    	fluid_to_touch.clear();
			    		    	fluid_to_touch_fast.clear();
			    		    	cv.clearFluido();
		    	    		}
		    	    		// The counters reset only after a save that actually ran. Skipped or
		    	    		// failed saves leave them alone, so the next attempt is not throttled.
		    	    		seconds_since_lastsave = 0;
		    	    		savesecondsaux = 0;
		    	    		MLogger.println("saved in "+(System.currentTimeMillis()-t1aux)+"ms");
		    	    	}
		    		}catch(Exception e){
		    			// Any exception ends this save quietly, and the finally block still
		    			// releases the counter.
		    			MLogger.println("Some exeption...");
		    		}finally{
		    			MLogger.println("finally block "+quantossaving);
		    			quantossaving--;
		    			if(quantossaving<=0){
		    				quantossaving = 0;
		    				saving = false;
		    			}
		    		}
		    		Locks.savelock.notifyAll();
    				}
    			}
    	}.start();
    }
   
    public void scaleZoom(float f) {
    	// Zoom steps add up here until something reads and uses toaddcam.
    	toaddcam+=f;
	}

	public void setBufferPC(FrameBuffer fb) {
		this.fb = fb;
	}

	public void setBussolaDir(int iTo, int jTo) {
		exibindo_bussola = true;
		destBussolaI = iTo;
		destBussolaJ = jTo;
	}

    public void setControlLayout(int qual) {
    	// Layout 0 uses the left block of coordinates. Every other value shifts x by 64.
    	if(qual == 0){
    		x_a = 0;
    		y_a = 64;
    		x_b = 32;
    		y_b = 64;
    		x_c = 0;
    		y_c = 0;
    	}else{
    		x_a = 64;
    		y_a = 64;
    		x_b = 96;
    		y_b = 64;
    		x_c = 64;
    		y_c = 0;
    	}
    }
    public void showAndFreeSkin(int qualpos){
    	pausa();
    	// -1 keeps the skin that is already selected.
    	if(qualpos != -1){
    		 menus0.screenskin.setToQual(qualpos);
    	}
    	menusoffgame = true;
    	menus0.setInGame(true);
    	menus0.setScreen(ManagerMenusOffGame.skinaux);
    }
    
    
	public void showAnimExpl(int i, int j, int dano, int touch, int quem){
		// Damage is at least 1, so a zero or negative value still makes a small blast.
		if(dano <= 0){
			dano = 1;
		}
		if(quem == 0){
			ManejaEfeitos.getInstance().explode(i, j);
		}else{
			ManejaEfeitos.getInstance().bighit(i, j);
		}
		int n = 2;
		Explosion ex = poolobjs.getExplosion();
		// Cell (i, j) maps to world (j*10, i*10).
		float px = j*10.0F;
		float py = i*10.0F;
		ex.obj.translate(px, py, -10.0F);
		ex.obj.setTransparency(8);
		visible_explosion.insert_beginning(ex);
		ex.x = px;
		ex.y = py;
		ex.main_expl = true;
		// A blast with damage above 1 adds 4 offset fragments instead of 2. Each fragment lands
		// within ±6.25 units of the center.
		if(dano>1){
			n = 4;
		}
		ex.forcaDano = dano;
		ex.forcaImpacto = touch;
		ex.quem = quem;
		for(int t = 0; t < n; t++){
			float k = 12.5f;
			ex = poolobjs.getExplosion();
			ex.main_expl = false;
			float dx = (float) ((Math.random()-0.5f)*k);
			float dy = (float) ((Math.random()-0.5f)*k);
			float dxx = dx+px;
			float dyy = dy+py;
			ex.obj.translate(dxx, dyy, -10.0F);
			ex.x = dxx;
			ex.y = dyy;
			ex.forcaDano = dano;
			ex.forcaImpacto = touch;
			visible_explosion.insert_beginning(ex);
		}
	}
	public void showAnimExplOutros(float x, float y, int dano, int touch){
		// Adding 5 rounds x to the nearest column: x=14 gives j=1 and x=16 gives j=2.
		int i = (int) ((y)/10.0F);
    	int j = (int) ((x+5.0F) / 10.0F);
		if(dano <= 0){
			dano = 1;
		}
		ManejaEfeitos.getInstance().bighit(i, j);
		int n = 1;
		Explosion ex = poolobjs.getExplosion();
		ex.obj.translate(x, y, -10.0F);
		ex.obj.setTransparency(8);
		visible_explosion.insert_beginning(ex);
		ex.x = x;
		ex.y = y;
		ex.forcaDano = dano;
		ex.forcaImpacto = touch;
		ex.quem = -1;
		ex.main_expl = true;
		for(int t = 0; t < n; t++){
			ex = poolobjs.getExplosion();
			ex.main_expl = false;
			float k = 12.5f;
			float dx = (float) ((Math.random()-0.5f)*k);
			float dy = (float) ((Math.random()-0.5f)*k);
			// The extra fragment is placed around the cell center (j*10, i*10), not around x and
			// y.
			float dxx = dx+(j*10.0F);
			float dyy = dy+(i*10.0F);
			ex.obj.translate(dxx, dyy, -10.0F);
			ex.x = dxx;
			ex.y = dyy;
			ex.forcaDano = dano;
			ex.forcaImpacto = touch;
			visible_explosion.insert_beginning(ex);
		}
	}
	public DragonFlame showFlame(int tipomob, int q, int cont,float dtl, float dtc,
			int dir, boolean b, int i) {
		ManejaEfeitos.getInstance().attack(tipomob,q,cont, false);
		DragonFlame espj = poolobjs.getDragonFlame();
		espj.setPosDir(dtl, dtc, dir);
		espj.multid = i;
		visible_flames.insert_beginning(espj);
		// multid starts as the caller's id and is replaced by the id from MultiPlayer only when
		// this side broadcasts the flame.
		if(b && MultiPlayer.ehMultiPlayer()){
			espj.multid = MultiPlayer.showFlame(dir,dtl,dtc,tipomob,q,cont);
		}
		return espj;
	}
	public void showCyclopeSpine(int imob, int jmob, int i, int j,
			boolean b) {
		ManejaEfeitos.getInstance().attack(90, imob, jmob, false);
		ManejaEfeitos.getInstance().bighit(imob, jmob);
		MageSpine espj = poolobjs.getSpine(3);
		espj.setPosDir(j*10.0F, i*10.0F);
		visible_spines.insert_beginning(espj);
		if(b && MultiPlayer.ehMultiPlayer()){
			MultiPlayer.showSpine(90, imob, jmob, 3, i, j);
		}
	}
	public Bird showBird(int tipo,int dir,float x, float y,boolean multi) {
		Bird b = poolobjs.getBird(tipo, dir, x, y);
		visible_birds.insert_beginning(b);
		if(multi && MultiPlayer.ehMultiPlayer()){
			MultiPlayer.toShowBird(tipo, x, y, (byte) dir);
		}
		return b;
	}
	
	
	public void showBonusCoin(boolean b) {
		// A non-top build with b set shows the spin screen. Otherwise the coin box appears for
		// non-top builds, or when PRO_OFFERS is set.
		if(!GameConfigs.ehtop && b){
			MRenderer.this.showSpin(ScreenSpin.SPIN_FOR_COINS_NOVIS);
		}else if(!GameConfigs.ehtop ||GameConfigs.PRO_OFFERS){
    		boxaux.showCoin();
    	}
	}
	public EspSlime showEspSlime(int dir,int i, int j, float x, float y,int tipo,boolean showefeito) {
		EspSlime espj = poolobjs.getEspSlime(tipo, dir, i, j, x, y, showefeito);
		visible_ls.insert_beginning(espj);
		return espj;
	}
	
	public void showSpin(int qual) {
		// The spin is reset only when opening. Each call toggles the dialog, and the pause and the
		// temadspecial flag always follow the new state.
		if (!exibespin) adsesps.resetSpin(qual);
		exibespin = !exibespin;
		if (exibespin) {
			temadspecial = true;
			pausa();
		} else {
			temadspecial = false;
			despausa();
		}
		if (exibespin) adsesps.show(DialogEsp.SPIN);
		else adsesps.hide();
	}
	
	public void showGUI(Bau bau, Forno forno, boolean forca_bau_ou_forno, boolean envil, boolean shop, boolean force) {
		if (!exibindo_invent) {
			if (VersionValues.setToCN && (VersionValues.setToCNAleternative != 0)) {
				PlayServicesAux.showPopup(3);
			}
			if (player != null) player.abriu_invent();
			// The game is saved before the inventory opens, when goodToSave allows it.
			if (goodToSave(1)) save(2,false,false);
			
			exibindo_invent = true;
			if (shop) {
				gui2.setToShop();
				exibindo_shop = true;
				ManejaEfeitos.getInstance().oreseller(true);
			}
			if (envil) {
				gui2.setEnvil();
				exibindo_envil = true;
				ManejaEfeitos.getInstance().envil(true);
			}
			
			//bau externo apenas de variaveis i j setadas no cursor
			if (forca_bau_ou_forno) {
				// With no chest passed in, it is looked up at last_pos, the cursor cell. If none
				// is there, a furnace at the same cell is tried.
				if (bau == null) bau = BauManager.getBau(last_pos[0],last_pos[1]);
				if (bau != null) {
					boolean aceita = true;
					// If the other player already has this chest open, exibindo_invent is turned
					// back off. Nothing opens, and the HUD is told the inventory is closed.
					if (MultiPlayer.ehMultiPlayer() && MultiPlayer.bauIsOpened(bau.i, bau.j, -1)) {
						exibindo_invent = false;
						aceita = false;
					}
					
					if (aceita) {
						if (MultiPlayer.ehMultiPlayer()) {
							MultiPlayer.abriuBau(last_pos[0],last_pos[1]);
						}
						gui2.setBau(bau,0,false);
						exibindo_bau = true;
						ManejaEfeitos.getInstance().bau(true,-1,-1);
						if (player.montado && (player.montaria_qual == 56) && (player.getBauPig() != null)) {
							gui2.setBotoesPorco(true);
						}
					}
				} else {//nao bau
					if (forno == null) forno = FornoManager.getForno(last_pos[0],last_pos[1]);
					if (forno != null) {
						boolean aceita = true;
						if (MultiPlayer.ehMultiPlayer() && MultiPlayer.fornoIsOpened(forno.i, forno.j, -1)) {
							exibindo_invent = false;
							aceita = false;
						}
						if (aceita) {
							if (MultiPlayer.ehMultiPlayer()) {
								MultiPlayer.atualizaforno(forno.i,forno.j,(byte)forno.quantidade[0],(byte)forno.quantidade[1],(byte)forno.quantidade[2],forno.dt,forno.dt_comb,forno.aceso);
								MultiPlayer.abriuForno(last_pos[0],last_pos[1]);
							}
							gui2.setForno(forno);
							exibindo_forno = true;
							ManejaEfeitos.getInstance().forno(true,-1,-1);
						}
					}
				}
			}
			
			// Opening the plain inventory while on mount type 56 with a pig chest shows that chest
			// alongside it.
			if (!exibindo_forno && !exibindo_bau && !exibindo_shop && !exibindo_envil) {
				if (player.montado && (player.montaria_qual == 56) && (player.getBauPig() != null)) {
					gui2.setBau(player.getBauPig(),0,true);
					exibindo_bau = true;
				}
			}
		} else {
			AdControlEspecial.hideGui();
			
			// While an item is being dragged, closing is refused unless force is set, so the held
			// item is never dropped by a stray close.
			if (!gui2.carregando_item || force) {
				gui2.close();
				
				// Crafting-table items are spilled only when the plain inventory was open. Chest
				// and furnace contents stay in their own containers.
				if (!exibindo_bau && !exibindo_forno && !exibindo_envil && !exibindo_shop) espalha_itens_from_Crafting_table();
				
				if (exibindo_forno) {
					fechouforno();
				}
				if (exibindo_envil) {
					espalha_itens_from_Envil();
					ManejaEfeitos.getInstance().envil(false);
				}
				if (exibindo_shop) {
					espalha_itens_from_Shop();
					ManejaEfeitos.getInstance().oreseller(false);
				}
				// All display flags are cleared together, so the next open starts with no leftover
				// chest, furnace, anvil or shop mode.
				exibindo_bau = false;
				exibindo_forno = false;
				exibindo_invent = false;
				exibindo_envil = false;
				exibindo_shop = false;
			}
		}
		gui1.mostrandoInvent(exibindo_invent);
	}
	
	public void showGUICriativo() {
		// Only the last branch toggles the flag, and only from off to on. The other two branches
		// leave it for onBack or gui3.finish to change.
		if (exibindo_invent && !exibindo_invent_criativo) {
			onBack(false); //fecha invent basico
			AdControlEspecial.hideGuiCriativo();
		} else if (exibindo_invent_criativo) {
			gui3.finish();
		} else {
			gui3.start();
			
			exibindo_invent_criativo = !exibindo_invent_criativo;
			if (!GameConfigs.ehtop && exibindo_invent_criativo) {
				if (BannerAux.ENABLE_CREATIVEINVENT || !gui3.exibindoNome) {
					BannerAux.setVisible(true,BannerAux.SPECIAL);
					gui3.banner_on = true;
				}
			}
			gui1.mostrandoInvent(exibindo_invent_criativo);
		}
		// Outside top builds, the banner is hidden whenever the creative inventory is not showing
		// after this call.
		if (!GameConfigs.ehtop && !exibindo_invent_criativo) {
			BannerAux.setVisible(false,0);
		}
	}
	
	public void showGUI_test(Bau bau, Forno forno, boolean forca_bau_ou_forno, boolean envil, boolean shop) {
		// apagar1 cycles 0 to 3, so the special item is set on every fourth call only.
		if (apagar1 == 0) {
			SpecialItems.setToItem(SpecialItems.TRADE);
		}
		apagar1++;
		if (apagar1 >= 4) {
			apagar1 = 0;
		}
	}
	
	public void showLivro(boolean show) {
		if (!show) {
			gui1.mostrandoOutro(false);
			exibindoLivro = false;
		} else {
			gui1.mostrandoOutro(true);
			exibindoLivro = true;
		}
	}
	
	public void showMagePower(int dir, float x, float y, int tipo, float pospx, float pospy, boolean avisamultiplayer, int multiid) {
		showMagePower(dir,x,y,tipo,null,pospx,pospy,avisamultiplayer,multiid);
	}
	
	public void showMagePower(int dir, float x, float y, int tipo, Mob mob, float pospx, float pospy, boolean avisamultiplayer, int multiid) {
		// Boss spines go to the spine list, using pool index 1 or 2. Every other type becomes a
		// MagePower in the power list.
		if ((tipo == MagePower.SPINE_BOSS) || (tipo == MagePower.SPINE_BOSSMUMMY)) {
			int oide = 1;
			if (tipo == MagePower.SPINE_BOSSMUMMY) oide = 2;
			
			MageSpine spine = poolobjs.getSpine(oide);
			spine.setPosDir(x,y);
			// New objects go at the head of the list because list order sets draw order.
			visible_spines.insert_beginning(spine);
			
			//avisa que caiu uma spine no outro player - nada mais
			if (avisamultiplayer && MultiPlayer.ehMultiPlayer()) {
				MultiPlayer.showMage(dir,tipo,x,y,pospx,pospy);
			}
		} else {
			//seta tudo na power
			MagePower mage = poolobjs.getMagePower(tipo);
			mage.setPosDir(x,y,dir,pospx,pospy);
			mage.setMob(mob);
			
			visible_powers1.insert_beginning(mage);
			
			if (avisamultiplayer && MultiPlayer.ehMultiPlayer()) {
				// When announcing in multiplayer, the id comes from the session. Otherwise the
				// caller's multiid is used, so both sides refer to the same power.
				mage.multid = MultiPlayer.showMage(dir,tipo,x,y,pospx,pospy);
			} else {
				mage.multid = multiid;
			}
		}
	}
	
	public void showMagePowerByPlayer(int dir, float x, float y, int tipo, float pospx, float pospy, boolean avisamultiplayer, int multiid, boolean foi_esse) {
		//seta tudo na power
		MagePower mage = poolobjs.getMagePower(tipo);
		mage.setPosDir(x,y,dir,pospx,pospy);
		mage.setMob(null);
		mage.affectAux(true,foi_esse);
		
		visible_powers1.insert_beginning(mage);
		
		if (avisamultiplayer && MultiPlayer.ehMultiPlayer()) {
			mage.multid = MultiPlayer.showMageByPlayer(dir,tipo,x,y,pospx,pospy);
		} else {
			mage.multid = multiid;
		}
		
		ManejaEfeitos.getInstance().magic(x,y);
	}
	
	public void showMummySpine(int tipomob, int imob, int jmob, int i, int j, boolean avisamultiplayer) {
		ManejaEfeitos.getInstance().attack(tipomob,imob,imob,false);
		
		MageSpine spine = poolobjs.getSpine(0);
		// The grid cell is scaled by 10 into world units, with x from the column and y from the
		// row. For example, i=3 and j=5 give (50, 30).
		spine.setPosDir(j*10.0f, i*10.0f);
		visible_spines.insert_beginning(spine);
		
		if (avisamultiplayer && MultiPlayer.ehMultiPlayer()) MultiPlayer.showSpine(62,imob,jmob,0,i,j);
	}
	
	public void showOptionsInGame(boolean show) {
		menusoffgame = show;
		menus0.setInGame(show); //avisar menu principal
		menus0.setScreen(4);
	}
	
	public void showOvo(boolean liberado) {
		showOvo(liberado,false,true);
	}
	
	public void showOvo(boolean liberado, boolean toCoin, boolean enableTroca) {
		if (!exibeovo) {
			adsesps.resetOvo(toCoin,enableTroca);
			if (liberado) adsesps.abriuOvo();
		}
		
		exibeovo = !exibeovo;
		if (exibeovo) {
			temadspecial = true;
			pausa();
		} else {
			temadspecial = false;
			despausa();
		}
		if (exibeovo) adsesps.show(DialogEsp.OVO);
		else adsesps.hide();
	}
	
	//anuncio popup apos salvar
	public void showPosScreen(boolean show) {
		if (show) {
			// The creative inventory uses the special banner, so that one is hidden instead of the
			// normal banner.
			if (exibindo_invent_criativo) {
				BannerAux.hideSpecial();
			} else {
				BannerAux.hideBanner();
			}
		}
		if (show) adsesps.show(DialogEsp.POSAD);
		else adsesps.hide();
		if (show) pausa();
		else despausa();
		temadspecial = show;
	}
	
	public void showPreVideo() {
		if (AdControl.hasDisponibel(1)) {
			pausa();
			temadspecial = true;
			adsesps.show(DialogEsp.INTERSAVE);
		}
	}
	
	public void showRewarderVideo (int prize, int t_i, int t_j, int tipo) {
		// Every reward flag is cleared first, so a reward from an earlier video that was never
		// granted cannot be paid out with this one.
		assitiuvideocompensado2 = false;
		waitingrewresp = 0;
		videoprize = 0;
		videotime = false;
		videotreasure = false;
		videoteleporte = false;
		videoenvil = false;
		videodead = false;
		videodead_inter = false;
		videoovo1 = false;
		videoovo_change = false;
		videospin = false;
		videospin2 = false;
		videoupgrade = false;
		
		if (prize > 0) MLogger.println("exibeVideo com recompensa de "+prize);
		else MLogger.println("exibeVideo com recompensa!");
		
		// Types 7 and 14 show an interstitial and set no reward flag, so the reward-video
		// availability check below does not apply to them.
		if (tipo == 7) {
			if (AdControl.hasDisponibel(1)) AdControlEspecial.showInter(false);
		} else if (tipo == 14) {
			
			if (AdControl.adcontrol != null) {
				videodead_inter = true;
				AdControl.adcontrol.force_pref_video = true;
				AdControlEspecial.showInter(false);
			}
			
		} else {
			boolean disponible_vid_reward = AdControl.hasDisponibel(0);
			// CN builds ask prepareRewCN whether a rewarded video can be shown. Other builds ask
			// hasDisponibel(0). If the answer is no, noRewarderVideo runs and no flag is set.
			if (
				(VersionValues.setToCN && !AdControl.prepareRewCN()) || 
				(!VersionValues.setToCN && !disponible_vid_reward)
			) {
				noRewarderVideo();
			} else {
				if (tipo == 3) videoprize = prize;
				if (tipo == 4) videodead = true;
				if (tipo == 2) videoenvil = true;
				if (tipo == 0) videoprize = prize;
				if (tipo == 1) {
					videotreasure = true;
					// The target cell is kept for types 1 and 9 so the reward can be applied there
					// once the video ends.
					trea_i = t_i;
					trea_j = t_j;
				}
				if (tipo == 5) {videoovo1 = true;
				MLogger.println("premio!");
				boxaux.viewVideoOvo();
				}
				if (tipo == 6) {videoovo_change = true;
				MLogger.println("premio!");
				}
				if (tipo == 13) {
					MLogger.println("change PRIZE!");
					videonewspin = true;
				}
				if (tipo == 11) videospin = true;
				if (tipo == 12) videospin2 = true;
				if (tipo == 8) videotime = true;
				if (tipo == 9) {videoteleporte = true;
				trea_i = t_i;
				trea_j = t_j;
				}
				if (tipo == 10) videoupgrade = true;
				AdControlEspecial.showVideoRecomp();
			}
		}
	}

	public void showTestSpin() {
		int tipo = DialogEsp.SPIN;
		int qual = ScreenSpin.SPIN_FOR_COINS;
		
		if (spintest == 0) {tipo = DialogEsp.SPIN; qual = ScreenSpin.SPIN_FOR_COINS; };
		if (spintest == 1) {tipo = DialogEsp.SPIN; qual = ScreenSpin.SPIN_FOR_UPFORNO; };
		if (spintest == 2) {tipo = DialogEsp.SPIN; qual = ScreenSpin.SPIN_FOR_PRIZE; };
		if (spintest == 3) {tipo = DialogEsp.SPIN; qual = ScreenSpin.SPIN_FOR_COINS_NOVIS; };
		if (spintest == 4) {tipo = DialogEsp.REWCRIATIVO; };
		if (spintest == 5) {tipo = DialogEsp.INTERSAVE; };
		
		if (!exibespin && (tipo == DialogEsp.SPIN)) adsesps.resetSpin(qual);
		
		exibespin = !exibespin;
		if (exibespin) {
			temadspecial = true;
			pausa();
		} else {
			temadspecial = false;
			despausa();
		}
		if (exibespin) adsesps.show(tipo);
		else adsesps.hide();
		
		// spintest cycles 0 to 5, trying one dialog per call. Every sixth call also shows an
		// interstitial.
		spintest++;
		if (spintest == 6) {
			spintest = 0;
			AdControlEspecial.showInter(true);
		}
	}
	
	public void showToast(final String texto) {
		ClassePonte.showtoast(texto);
	}

	public void showWaiting(boolean show) {
		// This acts only when the state changes. The reset runs only on hide, because the dialog
		// was showing before this call.
		if (show != DialogsCentral.exibindowaiting) {
			if (!show) {
				this.aux_waiting = false;
				this.dt_aux_waiting = 0;
			}
			
			this.dialog_pause = show;
			if (DialogsCentral.exibindowaiting) DialogsCentral.waitingdialog.reset();
			
			DialogsCentral.exibindowaiting = show;
		}
	}
	
	public void showWaitingForHost(boolean show) {
		this.dialog_pause = show;
		
		// There is no change check here, so a dialog that is already showing is reset even when
		// show is true again.
		if (DialogsCentral.exibindowaitinghost) DialogsCentral.waitinghostdialog.reset();
		DialogsCentral.exibindowaitinghost = show;
	}
	
	public void showWaitingSaving(boolean show) {
		this.dialog_pause = show;
		if (DialogsCentral.exibindosaving) DialogsCentral.waitingsaving.reset();
		DialogsCentral.exibindosaving = show;
		
		// Hiding the saving dialog is taken as the end of a save-and-exit, which leads back to the
		// menu.
		if (!show) {
			AdControlEspecial.exitToMenu();
		}
		
	}
	
	public void soltaBotao(int i) {
		// The release only counts if a press was recorded. The book is handled only for button 2
		// while not breaking: 1 opens the held book, any other nonzero value writes one.
		if (bot1) {
			was_bot1 = false;
			bot1_aux = false;
			bot1 = false;
			
			if (i == 2) {
				if ((clicando_em_livro != 0) && !quebrando
				&& (gui1 != null) && (guiLivro != null)) {
					if (clicando_em_livro == 1) {
						Book livro = gui1.getBookItem();
						if (livro != null) {
							showLivro(true);
							guiLivro.carregaLivro(livro);
						}
					} else {
						escreveLivro();
					}
				}
			}
			
			// The book-click state is cleared on every release, whichever button it was.
			clicando_em_livro = 0;
		}
	}
	
	//retorna se largou um mob
	public boolean soltaMob() {
		boolean aux = false;
		if (player != null) {
			// The carry state is cleared even when no mob is held. The return value is whatever
			// setToCarry reports for the mob that was held.
			player.carregando_animal = false;
			if (animal_mob_carregando != null) {
				aux = animal_mob_carregando.setToCarry(false,null,false);
				animal_mob_carregando.checka_achs_epscial = true;
				animal_mob_carregando = null;
			}
		}
		return aux;
	}

	public void spawnWereWolf(int i, int j) {
		// Only one werewolf at a time. The flag is cleared only when a later call finds that it is
		// no longer full moon, so the next spawn must wait for that.
		if (!temWereWolf) {
			// This is to have the spawns be at reasonable time intervals
			if (daycycle.CanSpawnWereWolf() && ((float)(System.currentTimeMillis() - lastSpawn) >= 1.92E06F)) {
				lastSpawn = System.currentTimeMillis();
				mm.addMobVisivel(6,52,i,j,MobsValues.getMaxCoracoes(52),daycycle.tiques,daycycle.tiques,0,0,0,0,0,null);
				ManejaEfeitos.getInstance().startWolf(i,j);
				temWereWolf = true;
			}
		} else {
			if (temWereWolf) {
				if (!daycycle.ehLuaCheia()) temWereWolf = false;
			}
		}
	}
    private boolean summonSlimeBoss = false;

    public void splatBlood(int i, int j, float objx, float objz,
                           boolean byobj, boolean foiexplosao) {
        boolean skip = true;
        // An i of -1 means use the player's cell from last_pos.
        if (i == -1) {
            i = last_pos[0];
            j = last_pos[1];
        }
        // An objx of -1 derives world coordinates from the cell at 10 units per cell. For example,
        // i = 4, j = 7 gives objx = 70, objz = 40.
        if (objx == -1) {
            objx = j * 10;
            objz = i * 10;
        }

        gotasangue.splat(objx, objz, byobj);
        int bs = bloods.size();

        // Once more than 8 stains exist, a repeat hit by an object on the same cell changes the
        // newest stain's transparency instead of adding another. skip = false blocks the add
        // below.
        if ((bs > 8) && (lastSplattedI == i && lastSplattedJ == j && byobj)) {
            //caso especial: troca a transparencia do ultimo
            Object3D o = bloods.get(bs - 1);
            o.setTransparency(10);
            skip = false;
        }

        if (GameConfigs.showBlood && skip && !foiexplosao) {
            Object3D obj = BloodSplatter.getSurfaceObject3DofChunk(i, j, byobj);
            if (obj != null) {
                obj.setSortOffset(50000);

                ChunksWorld.addObject(obj);
                bloods.add(obj);
            }

            // The last cell is recorded only when a stain is attempted, not when the transparency
            // case above fires.
            lastSplattedI = i;
            lastSplattedJ = j;
        }

    }

    public void splatLava() {
        // At most one lava splash sound per 100 ms. The timestamp is shared with the player's
        // water splash, so each one also holds back the other.
        if (System.currentTimeMillis() - lastTibum < 100)
            return;

        ManejaEfeitos.getInstance().splashLava();
        lastTibum = System.currentTimeMillis();
    }

    public void splatWater(float depfactor, float x, float z, boolean soundeffect, boolean foicorrente,
                           boolean ehplayer, int i, int j) {
        if (soundeffect) {
            if (ehplayer) {

                if (System.currentTimeMillis() - lastTibum >= 100) {
                    ManejaEfeitos.getInstance().splash();
                    lastTibum = System.currentTimeMillis();
                }
            } else {
                // Mob splashes use their own timestamp and a shorter 50 ms gap, so they never
                // delay the player's splash.
                if (System.currentTimeMillis() - lastTibumMob >= 50) {
                    ManejaEfeitos.getInstance().splashOutros(foicorrente, i, j);
                    lastTibumMob = System.currentTimeMillis();
                }
            }
        }

        // A depth factor of 0.5 or more passes false, anything lower passes true.
        if (depfactor >= 0.5)
            gotasangue.splatWater(x, z, false);
        else
            gotasangue.splatWater(x, z, true);
    }

    public void subtract_item() {
        gui1.subtractItem();
    }

    public void summon3Wizards(float objx, float objz) {
        ManejaEfeitos.getInstance().trovoada();

        summonMob(68, objx, objz, 1);
        summonMob(73, objx, objz, 0);
        summonMob(74, objx, objz, -1);
    }

    public void summonBoss1(int i, int j) {
        // Needs item 54 one row above i and 53 two rows above, with the upper row at or below
        // NIVELMAR. After this, i points at the row above, and the smoke and both refactObj calls
        // use it.
        if (AllChunks.getItem(i - 1, j) == 54 && AllChunks.getItem(i - 2, j) == 53) {
            if (i - 1 <= ChunkValues.NIVELMAR) {
                mm.addMobVisivel(6, 46, i - 1, j, MobsValues.getMaxCoracoes(46),
                        daycycle.tiques, daycycle.tiques, 0, 0, 0, 0, 0, null);
                Achievements.fezO(114);
                i = i - 1;

                // Four puffs around the cell. For j = 3, i = 5 they land at (30,50), (30,45),
                // (32.5,47.5), (27.5,50). The other boss summons repeat the same pattern.
                SimpleVector sv = new SimpleVector(j * 10, i * 10, -20);
                fumacaeffect.show(FumacaEffect.BLACK, sv);
                sv.y -= 5;
                fumacaeffect.show(FumacaEffect.BLACK, sv);
                sv.y += 2.5;
                sv.x += 2.5;
                fumacaeffect.show(FumacaEffect.BLACK, sv);
                sv.y += 2.5;
                sv.x -= 5;
                fumacaeffect.show(FumacaEffect.BLACK, sv);

                cv.refactObj(i, j, 518);
                cv.refactObj(i - 1, j, 517);

                ManejaEfeitos.getInstance().startBoss(46, i, j);
            }
        }

    }

    public void summonBossMummy(int i, int j) {
        mm.addMobVisivel(6, 83, i, j, MobsValues.getMaxCoracoes(75),
                daycycle.tiques, daycycle.tiques, 0, 0, 0, 0, 0, null);
        Achievements.fezO(141);

        SimpleVector sv = new SimpleVector(j * 10, i * 10, -20);
        fumacaeffect.show(FumacaEffect.BLACK, sv);
        sv.y -= 5;
        fumacaeffect.show(FumacaEffect.BLACK, sv);
        sv.y += 2.5;
        sv.x += 2.5;
        fumacaeffect.show(FumacaEffect.BLACK, sv);
        sv.y += 2.5;
        sv.x -= 5;
        fumacaeffect.show(FumacaEffect.BLACK, sv);

        ManejaEfeitos.getInstance().startBoss(83, i, j);

    }

    public void summonBossSkeleton(int i, int j) {
        SimpleVector sv = new SimpleVector(j * 10, i * 10, -20);
        fumacaeffect.show(FumacaEffect.BLACK, sv);
        sv.y -= 5;
        fumacaeffect.show(FumacaEffect.BLACK, sv);
        sv.y += 2.5;
        sv.x += 2.5;
        fumacaeffect.show(FumacaEffect.BLACK, sv);
        sv.y += 2.5;
        sv.x -= 5;
        fumacaeffect.show(FumacaEffect.BLACK, sv);

        ManejaEfeitos.getInstance().startBoss(54, i, j);
        mm.addMobVisivel(6, 54, i, j, MobsValues.getMaxCoracoes(54),
                daycycle.tiques, daycycle.tiques, 0, 0, 0, 0, 0, null);
        Achievements.fezO(133);
    }

    public void summonBossWizard(int i, int j) {
        mm.addMobVisivel(6, 75, i, j, MobsValues.getMaxCoracoes(75),
                daycycle.tiques, daycycle.tiques, 0, 0, 0, 0, 0, null);
        Achievements.fezO(138);

        SimpleVector sv = new SimpleVector(j * 10, i * 10, -20);
        fumacaeffect.show(FumacaEffect.BLACK, sv);
        sv.y -= 5;
        fumacaeffect.show(FumacaEffect.BLACK, sv);
        sv.y += 2.5;
        sv.x += 2.5;
        fumacaeffect.show(FumacaEffect.BLACK, sv);
        sv.y += 2.5;
        sv.x -= 5;
        fumacaeffect.show(FumacaEffect.BLACK, sv);

        ManejaEfeitos.getInstance().startBoss(75, i, j);
    }

    public void summonBossZombie(int i, int j) {

        SimpleVector sv = new SimpleVector(j * 10, i * 10, -20);
        fumacaeffect.show(FumacaEffect.BLACK, sv);
        sv.y -= 5;
        fumacaeffect.show(FumacaEffect.BLACK, sv);
        sv.y += 2.5;
        sv.x += 2.5;
        fumacaeffect.show(FumacaEffect.BLACK, sv);
        sv.y += 2.5;
        sv.x -= 5;
        fumacaeffect.show(FumacaEffect.BLACK, sv);

        ManejaEfeitos.getInstance().startBoss(53, i, j);
        mm.addMobVisivel(6, 53, i, j, MobsValues.getMaxCoracoes(53),
                daycycle.tiques, daycycle.tiques, 0, 0, 0, 0, 0, null);
        Achievements.fezO(132);

    }

    public void summonByMummy(float objx, float objz, int tipopref) {
        ManejaEfeitos.getInstance().trovoada();

        // When quantos is 1, a single mob gets 1 in the last argument with 30% chance, otherwise
        // 0. A tipopref of 0 picks 82 or 62 with equal odds.
        boolean umdetras = Math.random() <= 0.30f;
        int mobtipo = tipopref;
        if (tipopref == 0) {
            mobtipo = 82;
            if (Math.random() >= 0.5)
                mobtipo = 62;
        }

        // quantos is 1, 2 or 3. P(1) = 0.6 × 0.8 = 0.48, P(2) = 0.4 × 0.8 + 0.6 × 0.2 = 0.44, P(3)
        // = 0.4 × 0.2 = 0.08.
        int quantos = Math.random() >= 0.6f ? 2 : 1;
        if (Math.random() >= 0.8f)
            quantos += 1;

        if (quantos == 1) {
            summonMob(mobtipo, objx, objz, umdetras ? 1 : 0);
        }

        if (quantos == 2) {
            summonMob(mobtipo, objx, objz, 0);
            summonMob(mobtipo, objx, objz, 1);
        }

        if (quantos == 3) {
            summonMob(mobtipo, objx, objz, -1);
            summonMob(mobtipo, objx, objz, 0);
            summonMob(mobtipo, objx, objz, 1);
        }

    }

    /*
     * Summon curupira perto do jogador
     */

    public void summonCurupira() {

        int i = last_pos[0];
        int j = last_pos[1];
        int supi = last_pos[0] - 1; //acima

        ArrayList<Integer> grama = new ArrayList<>();
        grama.add(-3);
        grama.add(-2);
        grama.add(2);
        grama.add(3);

        boolean achou = false;
        Collections.shuffle(grama);
        // Tries columns ±2 and ±3 in random order, first on the row above the player and then on
        // the player's own row. The first cell whose type at layer 1 is 0 wins.
        for (int rg = 0; rg < grama.size(); rg++) {
            int ag = grama.get(rg);
            if (AllChunks.getBlockTipo(supi, j + ag, 1) == 0) {
                achou = true;
                j = j + ag;
                break;
            }
        }

        if (!achou) {
            supi = last_pos[0];
            for (int rg = 0; rg < grama.size(); rg++) {
                int ag = grama.get(rg);
                if (AllChunks.getBlockTipo(supi, j + ag, 1) == 0) {
                    achou = true;
                    j = j + ag;
                    break;
                }
            }
        }

        //nao achou: usa a posicao do jogador
        if (!achou) {
            supi = last_pos[0];
            j = last_pos[1];
        }

        SimpleVector sv = new SimpleVector(j * 10, supi * 10, -20);
        fumacaeffect.show(FumacaEffect.BLACK, sv);
        ManejaEfeitos.getInstance().startBoss(85, supi, j);
        mm.addMobVisivel(6, 85, supi, j, MobsValues.getMaxCoracoes(85),
                daycycle.tiques, daycycle.tiques, 0, 0, 0, 0, 0, null);
        Achievements.fezO(143);


        // Stores the day-cycle tick of this summon in a public field.
        lastTickSummonCurupira = daycycle.tiques;
    }

    /**
     * Only records the request and its cell. Nothing is spawned in this method.
     */
    public void summonSlimeBoss(int i, int j) {
        summonSlimeBoss = true;
        summoni = i;
        summonj = j;
    }

    /**
     * Returns -2 when the hotbar boxes report nothing left over (0) or the inventory call reports
     * a nonzero first entry. Otherwise it returns the leftover count if it differs from qtd, else
     * -1. Air (type 0) always returns -1. For example, with qtd 10, boxes leaving 4 and the
     * inventory answering {0, 3}, the result is 3. It writes the shared res_invent array, so it is
     * not reentrant.
     */
    public int temespaco_invetario(int qual_tipo, int qtd,
                                   int durabilidade, boolean passbox_boxid, Book livroprimeiro) {
        res_invent[1] = qtd;
        boolean naotemespaco = false;
        if (qual_tipo != 0) { //0==ar
            boolean eh_equipa = false;
            boolean ehescada = false;

            if (passbox_boxid) {
                eh_equipa = true;
                ehescada = BlocosTipos.ehEscada(qual_tipo) != 0;
            } else
                eh_equipa = OtherTipos.isColecionavel(qual_tipo);

            // Any durability other than -1 turns off stacking, even for types that would otherwise
            // count as equipment.
            if (durabilidade != -1) { //se tem durabilidade, n pode stackar
                eh_equipa = false;
            }

            int qtdrestante = gui1.temespaco_boxes(eh_equipa, passbox_boxid, qual_tipo, ehescada, qtd, livroprimeiro);
            naotemespaco = qtdrestante == 0;

            if (!naotemespaco) {

                int[] resinvent = inventory.temespaco_inventario(qtdrestante, qual_tipo, passbox_boxid, eh_equipa, livroprimeiro);
                if (resinvent[0] == 0) {
                    // In creative mode without a book the leftover is ignored, so the result stays
                    // -1.
                    if (!CRIATIVO || livroprimeiro != null) {
                        MLogger.println("sobrou item q n\ufffdo coube em lugar algum..");
                        MLogger.println(resinvent[1]);
                        res_invent[1] = resinvent[1];
                    }
                } else
                    naotemespaco = true;
            }
        }

        return naotemespaco ? -2 : (res_invent[1] != qtd) ? res_invent[1] : -1;
    }

    public void terminouTeleporte() {
        // Moves the player to the target saved earlier in playerToPos_aux, using the TELEPORTE
        // mode.
        playerToPos(playerToPos_aux[0], playerToPos_aux[1], TELEPORTE);
    }

    public void terminoudeleite(boolean ganhouleite) {
        milking = false;
        int idtosend = 22;
        // Both outcomes put a mob back at the player's cell: type 2 after a successful milking,
        // type 22 otherwise.
        if (ganhouleite) {
            subtract_item();
            removeuAlgo(newIdLeite, 1, false, false, false, last_pos[0], last_pos[1], 0, 0,
                    null, true, false, true);
            idtosend = 2;
        }
        int maxcoracoes = MobsValues.getMaxCoracoes(idtosend);
        mm.addMobVisivel(3, idtosend, last_pos[0], last_pos[1], maxcoracoes, daycycle.tiques, daycycle.tiques, 0, 0, 0, 0, 0, null);

    }

    /*
     * Avisar ao renderer que esta flamethrower do
     * dragon boss parou de funcionar
     */

    public void toEndFlame(int multid) {
        if (visible_flames.size > 0) {
            // reset() rewinds the list's shared cursor, so this must not be called while another
            // walk over visible_flames is in progress. Only the first flame with this multid is
            // affected.
            visible_flames.reset();
            DragonFlame df = (DragonFlame) visible_flames.getNext();
            while (df != null) {
                if (df.multid == multid) {
                    df.chegouFim();
                    break;
                }
                df = (DragonFlame) visible_flames.getNext();
            }
        }
    }

    public void toEndMage(int multid) {
        if (visible_powers1.size > 0) {
            visible_powers1.reset();
            MagePower mpw = (MagePower) visible_powers1.getNext();
            while (mpw != null) {
                if (mpw.multid == multid) {
                    // Marks the power only once. Later calls for the same multid do not reset
                    // dt_aux again.
                    if (!mpw.chegoufim) {
                        mpw.dt_aux = 0;
                        mpw.avisoumulti = true;
                        mpw.chegoufim = true;
                    }
                    break;
                }
                mpw = (MagePower) visible_powers1.getNext();
            }
        }
    }

    public void toFlameDir(int multid, float dirx, float dirz, int qualdirecao) {
        if (visible_flames.size > 0) {
            visible_flames.reset();
            DragonFlame df = (DragonFlame) visible_flames.getNext();
            while (df != null) {
                if (df.multid == multid) {
                    df.setPosDir(dirx, dirz, qualdirecao);
                    break;
                }
                df = (DragonFlame) visible_flames.getNext();
            }
        }
    }

    /*
     * Cabides multiplayer
     */
    public void trataCabideMultiPlayer(int i, int j, int item, int dur, int item2, int dur2, int item3, int dur3) {
        Bau b = BauManager.getBau(i, j);
        if (b != null) {
            // Fills slots 0–2 in order. A quantity of 1 is given for any nonzero item and 0 for an
            // empty slot.
            BauManager.setItemDirect(b, 0, item, false, item == 0 ? 0 : 1, dur, null, 0, false);
            BauManager.setItemDirect(b, 1, item2, false, item2 == 0 ? 0 : 1, dur2, null, 0, false);
            BauManager.setItemDirect(b, 2, item3, false, item3 == 0 ? 0 : 1, dur3, null, 0, false);
            cv.refactObj(i, j, 300);
        }

    }

    /*
     * Molduras multiplayer
     */
    public void trataMolduraMultiPlayer(int i, int j, int item, int dur, Book livro, boolean isbox, int qtd) {
        Bau b = BauManager.getBau(i, j);
        if (b != null) {
            BauManager.setItemDirect(b, 0, item, isbox, qtd, dur, livro, 0, false);
            cv.refactObj(i, j, 441);
        }
    }

    /*
     * Abre ou fecha a tela pedida pelo tutorial
     */
    public void tutOpen(int t) {
        // Codes 0–6 are handled, and any other value does nothing.
        if (t == 0)
            showGUI(null, null, false, false, false, true);
        if (t == 1)
            DialogRecipes();
        if (t == 2)
            DialogAchievement();
        if (t == 3)
            zoom(true);
        if (t == 4) {
            //forcar ir pro inventario
            gui2.close();
            exibindo_invent = false;
            gui1.mostrandoInvent(false);
        }
        if (t == 5) {
            //fechar o dialog
            DialogsCentral.close();
        }
        if (t == 6) {
            zoom(false);
        }

    }


    public boolean unlockTeleporte(int valor, int i, int j) {
        // A valor of -1 skips the coin check, so activation is free. Coins are taken only after
        // the teleporter is found in teleportesToActivate, so a miss returns false without
        // charging.
        if (!coinsgui.hasEnough(valor) && valor != -1) {
            ManejaEfeitos.getInstance().buy(false);
            addToPrint(Textos.getString(R.string.ui53),
                    GameConfigs.RGB_MONEY);
        } else {

            boolean found = false;
            int tsize = teleportesToActivate.size();
            for (int t = 0; t < tsize; t++) {
                ObjetoPaupavel op = teleportesToActivate.get(t);
                if (op != null && op.i == i && op.j == j) {
                    // In multiplayer the activation is sent before the local state changes.
                    // Clearing values_aux and setting forcacheck_teleportes lets the teleporter
                    // check pick up this one.
                    if(MultiPlayer.ehMultiPlayer())
                        MultiPlayer.ativaTeleporte(i, j);
                    MLogger.println("ATIVA ESSE TELEPORTE!");
                    op.values_aux = 0;
                    forcacheck_teleportes = true;
                    found = true;
                    break;
                }
            }

            if (found) {
                // Values of 0 or -1 activate without sound, charge or message.
                if (valor > 0) {
                    ManejaEfeitos.getInstance().buy(true);
                    coinsgui.removeCoins(valor);
                    addToPrint2("-", 125, false, valor);
                }
                return true;
            }
        }

        return false;
    }

    public void upgrade(int valor) {
        boolean finalizou = true;
        // Purchase runs only for a positive valor. Anything else counts as a free upgrade and
        // always proceeds.
        if (valor > 0)
            finalizou = comprouAlgo(valor, 0, false, 0,
                    -1, null, true);
        else //Dar upgrade de graca
            ManejaEfeitos.getInstance().buy(true);

        if (finalizou) {
            //fecha o dialog
            DialogsCentral.showDialog(DialogsCentral.NO_DIALOG);

            //fazer o upgrade de verdade
            if (idUpgradeAtual == 13) {
                gui2.upgradeCurrentForno();
            }
            if (idUpgradeAtual == 12) {
                gui2.upgradeCurrentBau();
            }
        }
    }


    public void usaEnvil(int valor) {

        // -1 uses the anvil for free. Any other negative value is rejected as if there were not
        // enough coins, while 0 goes through the paid branch at no cost.
        if (valor == -1) {
            EnvilManager.usaEnvil();
            Achievements.fezO(101);
        } else {
            if (!coinsgui.hasEnough(valor) || valor < 0) {
                ManejaEfeitos.getInstance().buy(false);
                addToPrint(Textos.getString(R.string.ui53),
                        GameConfigs.RGB_MONEY);
            } else {
                ManejaEfeitos.getInstance().buy(true);
                coinsgui.removeCoins(valor);
                addToPrint2("-", 125, false, valor);

                //efetivamente usa o envil
                EnvilManager.usaEnvil();
                Achievements.fezO(101);
            }
        }


    }

    private int newIdLeite=0;

    private boolean calculou_luxFar=false;

    /**
     * Returns false without using anything when the selected item is not magic or when the click
     * or non-click rule below rejects it. The item is spent only after a power is shown.
     */
    public boolean usaMagic(boolean porClick,float x_touch,float y_touch){
        if(!OtherTipos.ehMagic(gui1.getIdSelected(), gui1.getTypeSelected() == 1)) return false;
        int id = gui1.getIdSelected();
        int direcao = player.qualdirecao;
        //664 so por clique; 665 e 666 nunca por clique
        if(id == 664 && !porClick) return false;
        if(id == 665 && porClick) return false;
        if(id == 666 && porClick) return false;
        // Id 665 keeps the player's current facing. The others face toward the touch, and a touch
        // at exactly the player's x keeps the current facing.
        if(id != 665){
            if(x_touch > player.posJPCT.x) direcao = 1;
            if(x_touch < player.posJPCT.x) direcao = -1;
        }

        player.vaiColocarBloco(direcao);
        if(id == 664)
            showMagePowerByPlayer(direcao, x_touch, y_touch, MagePower.SPLAT1, player.posJPCT.x, player.posJPCT.y, true,0,true);
        if(id == 665)
            showMagePowerByPlayer(direcao, player.posJPCT.x, player.posJPCT.y,MagePower.BALL1, player.posJPCT.x, player.posJPCT.y, true,0,true);
        if(id == 666)
            showMagePowerByPlayer(direcao, player.posJPCT.x, player.posJPCT.y,MagePower.SYMBOLS, x_touch, y_touch, true,0,true);

        gui1.gastaItemAtual();
        return true;
    }

    public void vaiTirarLeite(int id){
        this.milking=true;
        newIdLeite = id;
    }

    public void vendeuItem(){
        MLogger.println("vendeuItem()");
        int price = ShopManager.calculaPreco();
        // Coins are added only for a price of 1 or more, but usaShop runs either way.
        if(price >= 1){
            comprouCoins(price);
        }
        ShopManager.usaShop();
    }

    public void wakeCliente(){
        this.sleeping_cliente2=true;
    }

    public void wakeFinally(){
        //wake player
        ManejaEfeitos.getInstance().bed(false);
        this.sleeping=false;
        sleeping_aux = 0.0f;
        player.dorme(false,last_pos[0],last_pos[1]);
        daycycle.sleep_stop();
    }

    public void zoom(boolean type){
        if(!type){//colocar normal
            estazoom=false;

            water.setZoomed(false,0);

            if(GameConfigs.HIDE_MOBS_ON_ZOOM) mm.unhideMobs();

            toaddcamx=0;
            toaddcamy=0;
            toaddcam=0;
            imagesaved=false;
            zoomed=false;
            luminosity.grande.setVisibility(true);
            luminosityFar.grande.setVisibility(false);
            alturaaux = GameConfigs.ALTURA_CAM;
            if(GameConfigs.debugVIEWFROMFAR && !GameConfigs.debugadjustCamera) cam.setAltura(GameConfigs.debugMultFactor*GameConfigs.ALTURA_CAM);
            else cam.setAltura(GameConfigs.ALTURA_CAM);


            // A value of -1 means no camera position was stored when zooming in, so the camera
            // stays where it is.
            if(lastZoomX!=-1){
                cam.setPosition(lastZoomX, lastZoomY, cam.getAltura());
            }

            // Chunk groups loaded for the zoomed view are freed unless the normal view still has
            // that chunk loaded. The far lists and worlds are emptied under the same lock the zoom
            // thread uses.
            synchronized (Locks.lock_zoom){
                int s = loaded.size();
                if(s>0){
                    for(int i=0; i<s; i++){
                        int id = loaded.get(i);
                        if(!cv.isChunkLoaded_Simples(id)){
                            SDManage.freeGrupoChunk(id);
                        }
                        MLogger.println("liberando grupo "+id);
                    }
                    loaded.clear();
                }
                farobjs.removeAllElements();
                farWorldAux.removeAllObjects();
                farWaterWorldAux.removeAllObjects();
            }
            calculou_luxFar=false;

            despausa();
        }
        else{
            // The camera position is stored only when the camera was not centred on the player's
            // x. Otherwise -1 marks that there is nothing to restore.
            if(player.posJPCT.x != cam.getX()){
                lastZoomX = cam.getX();
                lastZoomY = cam.getY();
            }
            else{
                lastZoomX = -1;
                lastZoomY = -1;
            }
            estazoom=true;
            calculou_luxFar=false;

            water.setZoomed(true,cam.getX());

            if(GameConfigs.HIDE_MOBS_ON_ZOOM)
                mm.hideMobs();

            imagesaved=false;
            dtwait=0;
            pausa();
            alturaaux = cam.getAltura();

            // Far objects are cleared before thzoom is submitted, so the new zoom starts from
            // empty worlds.
            synchronized (Locks.lock_zoom){
                farobjs.removeAllElements();
                farWorldAux.removeAllObjects();
                farWaterWorldAux.removeAllObjects();
            }

            luminosity.grande.setVisibility(false);
            luminosityFar.grande.setVisibility(true);
            atmosphere.calcFar(last_pos[0],last_pos[1]);
            luminosityFar.reset(last_pos[0],last_pos[1],atmosphere);

            cv.executor.submit(thzoom);
            iniciou_zoom=true;
        }
    }



    ///thread que desenha frames em background enquanto ha jogadores conectados no multiplayer

    private class BDraw extends Thread {

        private volatile boolean running = false;

        @Override
        public void run() {
            running=true;
            try{
                while (running && (!this.isInterrupted()) ) {
                    // Frames are drawn here only while the app is in the background and more than
                    // one player is connected. The host paces by timestep_host, and a client paces
                    // by a fixed 50 ms.
                    if(MSurfaceView.onbackground && MultiPlayer.getConectados()>1) {
                        float timeout = timestep_host;
                        if(!MultiPlayer.ehHost())
                            timeout = 50;

                        long atual = System.currentTimeMillis();
                        float dt = atual - lastcall;

                        while(dt < timeout && MSurfaceView.onbackground){

                                // The sleep is at least 1 ms, so a gap under 1 ms cannot spin.
                                long waitTime = (long)Math.max(1, timeout - dt);
                                try {
                                    // Catching the interrupt clears the thread's interrupted flag,
                                    // so the loop keeps going until running is false.
                                    sleep(waitTime);
                                } catch (InterruptedException e) {
                                }

                            atual = System.currentTimeMillis();
                            dt = atual - lastcall;
                        }

                        synchronized (backdraw_lock) {
                            // This is checked again under the lock, so no frame is drawn once
                            // resume is set.
                            if(MSurfaceView.onbackground && !resume){
                                onDrawFrame(null);
                            }
                        }
                    }
                    else{
                        try {
                            synchronized (backdraw_lock) {
                                // Checking running inside the lock avoids waiting after stop_this.
                                // The thread blocks until backdraw_lock is notified.
                                if(running)
                                    backdraw_lock.wait();
                            }
                        } catch (InterruptedException e) {
                        }
                    }
                }
            }catch(Exception e){
            }
            running=false;

            synchronized (backdraw_lock) {
                // Tells multiplayer the host is paused if the thread ends while the app is still
                // in the background.
                if(MSurfaceView.onbackground && MultiPlayer.ehHost())
                    MultiPlayer.onHostPause();
                backdraw_thread=null;
            }

        }


        /**
         * This only clears the flag. A thread already waiting on backdraw_lock stays blocked until
         * it is notified.
         */
        public void stop_this(){
            running=false;
        }
    }
}
