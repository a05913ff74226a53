package com.dravaro.lostminercn.game;
import android.opengl.GLSurfaceView;
import com.dravaro.lostminercn.chunk.Atmosphere;
import com.dravaro.lostminercn.chunk.Foco;
import com.dravaro.lostminercn.chunk.Luminosity;
import com.dravaro.lostminercn.chunk.Objs;
import com.dravaro.lostminercn.chunk.ThreadToZoom;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Shop;
import com.dravaro.lostminercn.globalvalues.TreasureAux;
import com.dravaro.lostminercn.itens.CraftTable;
import com.dravaro.lostminercn.itens.Inventory;
import com.dravaro.lostminercn.itens.ObjetoPaupavel;
import com.dravaro.lostminercn.itens.PoolFire;
import com.dravaro.lostminercn.itens.PoolObjs;
import com.dravaro.lostminercn.itens.PoolPlants;
import com.dravaro.lostminercn.menus.BoxChat;
import com.dravaro.lostminercn.menus.CoinsGui;
import com.dravaro.lostminercn.menus.DialogAchsReached;
import com.dravaro.lostminercn.menus.InventoryCriativoGui;
import com.dravaro.lostminercn.menus.InventoryGui;
import com.dravaro.lostminercn.menus.Livros;
import com.dravaro.lostminercn.menus.ManagerMenusOffGame;
import com.dravaro.lostminercn.menus.MenuLeaveBed;
import com.dravaro.lostminercn.menus.MenuZoomOut;
import com.dravaro.lostminercn.menus.MenusDead;
import com.dravaro.lostminercn.menus.MenusPause;
import com.dravaro.lostminercn.menus.MiniMenuGui;
import com.dravaro.lostminercn.menus.QuestBlit;
import com.dravaro.lostminercn.menus.SpeakBlit;
import com.dravaro.lostminercn.menus.Terminal;
import com.dravaro.lostminercn.menus.UsualGui;
import com.dravaro.lostminercn.menus.ads.adaux.DialogEsp;
import com.dravaro.lostminercn.menus.mykeyboard.MyKeyBoard;
import com.dravaro.lostminercn.menus.offgame.Dialog2;
import com.dravaro.lostminercn.menus.offgame.ScreenMultiChat;
import com.dravaro.lostminercn.menus.offgame.ScreenMultiClientDats;
import com.dravaro.lostminercn.menus.offgame.ScreenMultiHostDats;
import com.dravaro.lostminercn.mobs.Mob;
import com.dravaro.lostminercn.objs.ActSmoke;
import com.dravaro.lostminercn.objs.BodyExplosion;
import com.dravaro.lostminercn.objs.FumacaEffect;
import com.dravaro.lostminercn.objs.GotaSangue;
import com.dravaro.lostminercn.objs.ParticlesNew;
import com.dravaro.lostminercn.objs.Particulas;
import com.dravaro.lostminercn.objs.ParticulasBreak;
import com.dravaro.lostminercn.objs.ParticulasFood;
import com.dravaro.lostminercn.objs.ParticulasItems;
import com.dravaro.lostminercn.objs.Water;
import com.dravaro.lostminercn.physics.IslandAround;
import com.dravaro.lostminercn.utils.AnimPlants;
import com.dravaro.lostminercn.utils.DPtoSave;
import com.dravaro.lostminercn.utils.DayCycle;
import com.dravaro.lostminercn.utils.FarmLandAux;
import com.dravaro.lostminercn.utils.ManejaModelos;
import com.dravaro.lostminercn.utils.MyLinkedList;
import com.dravaro.lostminercn.utils.Numbers;
import com.dravaro.lostminercn.utils.TesteGrama;
import com.weldalia.DiscreteDynamicsWorld;
import com.weldalia.Physics;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.GLSLShader;
import com.threed.jpct.NPOTTexture;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.World;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Vector;
import java.util.concurrent.ConcurrentLinkedQueue;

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
	public static boolean saiu;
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
	private int lastNewCol;
	private int lastNewCol_aux;
	private int lastNewLin_aux;
	private float lasSeg1Col;
	private float lasSeg2Col;
	private boolean ColLib;
	private boolean sleeping_cliente2;
	private boolean dormiu;
	public volatile boolean finished;
	public boolean menusoffgame;
	public float tempo_um_clique_aux;
	public int countDraws_aux;
	private float TEMPO_UM_CLIQUE2;
	public boolean um_clique_aux;
	private boolean item_esp;
	public boolean sleeping;
	private float sleeping_aux;
	private boolean um_clique;
	private boolean clique_upB;
	private boolean clique_upB_aux;
	private int countDrawsupB_aux;
	private float tempo_um_clique_upBaux;
	public float ms;
	public float last_tiro_ms;
	public boolean atirou_projetil;
	public float frequencia_tiro;
	private int[] sendo_quedrado_aux;
	private float comendo_som_aux;
	public boolean carregando_item;
	public boolean morreu;
	public boolean forcacheck_teleportes;
	private float tempo_blood;
	private boolean firstExec;
	private float minuteaux;
	public boolean fisgandopeixe;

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
	private long mPrevFrameWhenNsec;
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
	public boolean milking;
	public boolean domando;
	private int domando_qual;
	private volatile boolean refreshTextures;
	public MyKeyBoard keyboard;
	private NPOTTexture imageBuffer1;
	private long tiquetograma;
	public boolean iniciou;
	private boolean recriaopengl;
	public boolean opengln_ready;

	private float segaux = 0f;
	public long segundos_de_jogo = 0;

	/**
	 * These are copied from GameConfigs when the instance is created, so later changes to the
	 * GameConfigs values are not seen here.
	 */
	private float sizeSpriteItem = GameConfigs.sizeSpriteItem;
	private float sizeSpriteBloco = GameConfigs.sizeSpriteBloco;

	private BoxChat boxchat;
	public ScreenMultiChat screenchat;
	
	/**
	 * Static, so the flag applies to every instance and stays set after a renderer is replaced,
	 * until something clears it.
	 */
	public static boolean  CRIATIVO;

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
	public final float tiles_wh;
	private boolean anima_praia;
	private int qualP;
	private ManageInventario inventario;
	private ObjetoAnimadoPlayer anim_player;
	
	private boolean pinta_bg;
	private int underground;
	
	public boolean menu_showing;
	public MenusDead menusdead;
	public ManagerMenusOffGame menus0;
	private MenusPause menuspause;
	private MenuLeaveBed menussleep;

	public Objs objetos;
	public Foco foco;

	public UsualGui gui1;
	public InventoryGui gui2;
	public InventoryCriativoGui gui3;
	private Livros guiLivro;
	private Texture guis;
	private Inventory inventory;
	private GotaSangue gotasangue;
	public BodyExplosion bodyexpl;

	private PoolPlants plants;
	public PoolFire fires;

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

	public boolean exibindoLivro;
	private float hurt_decay;
	private int hurt_aux;
	private float lastClicked_x;
	private float lastClicked_y;

	public boolean exibindo_invent;
	public boolean exibindo_invent_criativo;
	private int msAux;
	public boolean exibindo_forno;
	public boolean exibindo_bau;
	private boolean exibindo_envil;
	private boolean exibindo_shop;
	public boolean carregando;

	public long mySeed;

	private ManageChunks cv;
	private ManageMobs mm;

	private SimpleVector pos_ini;
	public ManageEnergia energia;

	private Water water;

	private SimpleVector centro_ij;

	public int fbH;
	public int fbW;
	public CraftTable craft;
	private Numbers numbers;
	public Terminal terminal;

	public MyLinkedList visible_dps;
	public MyLinkedList visible_explosion;
	public MyLinkedList visible_flames;
	public MyLinkedList visible_spines;
	public MyLinkedList visible_powers1;
	public MyLinkedList visible_birds;
	public MyLinkedList visible_ls;

	public boolean compressTextures;
	private Dialog2 dialog_unreg;
	private String m1;
	private String m2;
	private String m3;
	public QuestBlit questblit;
	public boolean em_alguma_quest;
	public boolean exibindoMenuAvancadoQuest;
	private boolean completou_quest;
	public boolean exibindo_bussola;
	public int destBussolaI;
	public int destBussolaJ;
	private SimpleVector bussola_aux;
	private SimpleVector frente;
	
	public Mob mob_quest_aux;
	public Mob animal_mob_aux;
	public Mob animal_mob_carregando;
	private SpeakBlit speakblit;
	public boolean exibindoFala;
	
	public Mob talking;
	public Mob mobDaQuest;

	public MiniMenuGui minimenu;
	public MenuZoomOut menuzoom;

	public CoinsGui coinsgui;
	
	public ArrayList<ObjetoPaupavel> teleportes;
	public ArrayList<ObjetoPaupavel> teleportesToActivate;
	public ArrayList<ObjetoPaupavel> placas;
	public ArrayList<ObjetoPaupavel> latex;
	public ArrayList<ObjetoPaupavel> tnts;
	public ArrayList<ObjetoPaupavel> campfire_food;
	public ArrayList<ObjetoPaupavel> tnts_aux;

	public ArrayList<Object3D> bloods;

	public GLSLShader objsShader;
	public GLSLShader waterShader;
	public GLSLShader lumiShader;
	public GLSLShader myCapsuleShader;
	public GLSLShader mySkinShader;
	public GLSLShader blocsShader;
	public GLSLShader myBonusShader;
	public GLSLShader myColorShader;


	private boolean debug_fly;

	public boolean exibindo_achievement;

	private float procFluid;
	private float procFluid2;
	private float procFluid3;
	private float procFluid4;

	public MyLinkedList fluid_to_touch;
	public MyLinkedList fluid_to_touch_fast;
	public float divaux;
	
	private boolean temadspecial;
	private DialogEsp adsesps;

	private boolean achs_completedd;
	private DialogAchsReached achs_completed;
	public int partidasvideoaux;

	public String name;
	public String key;
	public String key2;

	public boolean showtutflecha;
	
	public Luminosity luminosity;
	public Luminosity luminosityFar;
	
	public ScreenMultiHostDats hostingame;
	public ScreenMultiClientDats clientingame;

	private boolean bloqueoufalsario;

	private int x_a;
	private int y_a;
	private int x_b;
	private int y_b;
	private int x_c;
	private int y_c;
	private boolean firstSpin;
	private boolean canSubmitWR;
	public boolean chagedWGT;
	private boolean exittomenu;
	private boolean exittomenuaux;
	private boolean save_exit_aux;
	public boolean ingame;
	private boolean saindo_all;
	public boolean mostroubannerfinal;
	public String lastInGameTime;
	private boolean wasPlayingMusic;
	public boolean pause2;
	/**
	 * These flags are volatile so that a save running on another thread and the render loop see
	 * each other's changes without locking.
	 */
	public volatile boolean saving;
	/**
	 * Volatile makes each write visible to other threads, but an increment or decrement of this
	 * counter is still a separate read and write, so two threads can interleave and lose an
	 * update.
	 */
	private volatile int quantossaving;
	public volatile boolean saving_critic;
	public volatile boolean inside_saving_critic;
	private long lastsavemsg;
	public int spawni;
	public int spawnj;
	public boolean new_game;
	private boolean new_game_save;
	private volatile boolean finishloading;
	
	private volatile boolean wait_for_chunks_ini;
	private float dt_aux_waiting;
	private boolean aux_waiting;
	
	public boolean newgameday;
	public boolean multiplayer_init;
	private int loadp;
	private long dtloadaux;
	public boolean loadinggame;
	//load
	private boolean LOADtemSono;
	private float LOADtempoPSono;
	private float LOADsegsVivo;
	private boolean LOADmontado;
	private int LOADenergiamontaria;
	private boolean LOADmontariaselvagem;
	private int LOADmontariaqual;
	private int LOADidAcaomontaria;
	public boolean iniciou_jogo;
	private volatile boolean entrounovoplayer;
	public boolean acabou_de_carregar;
	public boolean comecouDead;
	public boolean savedDead;
	
	private Texture blocos;
	private Texture itens;
	public RGBColor colort;
	private int rheight;
	public boolean iniciouBotoes;

	public boolean bot1;
	public boolean bot2;
	private Texture controls;
	private int transValue;
	private int transValue2;
	private int transValueDedo;
	private int centroX;
	private int centroY;
	private boolean stickini;
	private boolean stickIsPressed;
	private boolean unique_aux;
	private int touchX;
	private int touchY;

	public int setasHoriz;
	public int setasVert;

	private int setaCentral;
	private int angMaior;
	private int angMenor;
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
	private boolean picaretaOn;
	private boolean picaretaAux;
	public  boolean comendo;
	public  boolean bebendo;
	public  boolean bebendo_aux;
	public  boolean quebrando;

	private float comendo_tempo;
	private int clicando_em_livro;
	public boolean bot1_aux;
	private boolean was_bot1;
	private boolean segurando_algo_especial;
	private boolean restartall;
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
	private int newIdLeite;
	private boolean savingimage;
	private float dtphoto;
	private boolean imagesaved;
	private boolean zoomed;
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
	private boolean calculou_luxFar;
	
	public final int TNTaux;
	public final int msTNT;
	public boolean dialog_pause;
	public boolean waiting_chunk;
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
	
	public boolean assitiuvideocompensado2;
	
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
	public int chopedTrees;
}
