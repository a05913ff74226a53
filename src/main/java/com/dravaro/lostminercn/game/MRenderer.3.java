package com.dravaro.lostminercn.game;

import android.opengl.GLSurfaceView;

import com.dravaro.lostminercn.LostMiner;
import com.dravaro.lostminercn.chunk.Foco;
import com.dravaro.lostminercn.chunk.Luminosity;
import com.dravaro.lostminercn.chunk.Objs;
import com.dravaro.lostminercn.chunk.ThreadToZoom;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.itens.CraftTable;
import com.dravaro.lostminercn.itens.Inventory;
import com.dravaro.lostminercn.itens.ObjetoPaupavel;
import com.dravaro.lostminercn.itens.PoolFire;
import com.dravaro.lostminercn.itens.PoolPlants;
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
import com.dravaro.lostminercn.menus.offgame.Dialog2;
import com.dravaro.lostminercn.menus.offgame.ScreenMultiClientDats;
import com.dravaro.lostminercn.menus.offgame.ScreenMultiHostDats;
import com.dravaro.lostminercn.mobs.Mob;
import com.dravaro.lostminercn.objs.BodyExplosion;
import com.dravaro.lostminercn.objs.GotaSangue;
import com.dravaro.lostminercn.objs.Water;
import com.dravaro.lostminercn.utils.ManejaModelos;
import com.dravaro.lostminercn.utils.MyLinkedList;
import com.dravaro.lostminercn.utils.Numbers;
import com.threed.jpct.Config;
import com.threed.jpct.GLSLShader;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Vector;

public class MRenderer implements GLSurfaceView.Renderer {

    public static boolean saiu;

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
    public UsualGui gui1 = null;
    public InventoryGui gui2 = null;
    public InventoryCriativoGui gui3 = null;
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

    public boolean exibindo_invent = false;
    public boolean exibindo_invent_criativo = false;
    private int msAux = 0;
    public boolean exibindo_forno = false;
    public boolean exibindo_bau = false;
    private boolean exibindo_envil = false;
    private boolean exibindo_shop = false;

    public boolean carregando = false;

    public long mySeed = 0;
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
    public volatile boolean saving = false;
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
        fixed_dt_msF = (float) (Math.round((float) (1000f * 10F) / (float) fixed_dt_inv) / 10.f);
        fixed_dt_ms_10F = (float) (Math.round((float) (1000f * 10F) / (float) (fixed_dt_inv_10)) / 10.f);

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

}
