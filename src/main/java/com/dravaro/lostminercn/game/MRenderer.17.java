package com.dravaro.lostminercn.game;
import android.opengl.GLSurfaceView;

import com.dravaro.lostminercn.LostMiner;
import com.dravaro.lostminercn.MSurfaceView;
import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.VersionValues;
import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.chunk.Atmosphere;
import com.dravaro.lostminercn.chunk.BuildWater;
import com.dravaro.lostminercn.chunk.Foco;
import com.dravaro.lostminercn.chunk.Objs;
import com.dravaro.lostminercn.globalvalues.Achievements;
import com.dravaro.lostminercn.globalvalues.ChunkValues;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.itens.CraftTable;
import com.dravaro.lostminercn.itens.DroppedItem;
import com.dravaro.lostminercn.itens.ObjetoPaupavel;
import com.dravaro.lostminercn.itens.PoolFire;
import com.dravaro.lostminercn.itens.PoolObjs;
import com.dravaro.lostminercn.itens.PoolPlants;
import com.dravaro.lostminercn.itens.StableManager;
import com.dravaro.lostminercn.menus.AchievementBlit1;
import com.dravaro.lostminercn.menus.BoxChat;
import com.dravaro.lostminercn.menus.CoinsGui;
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
import com.dravaro.lostminercn.menus.SpecialItems;
import com.dravaro.lostminercn.menus.Terminal;
import com.dravaro.lostminercn.menus.UsualGui;
import com.dravaro.lostminercn.menus.ads.AdControl;
import com.dravaro.lostminercn.menus.ads.BannerAux;
import com.dravaro.lostminercn.menus.ads.adaux.AdControlEspecial;
import com.dravaro.lostminercn.menus.ads.adaux.ScreenOvo;
import com.dravaro.lostminercn.menus.ads.adaux.ScreenStar;
import com.dravaro.lostminercn.menus.offgame.Dialog2;
import com.dravaro.lostminercn.menus.offgame.DialogsCentral;
import com.dravaro.lostminercn.menus.offgame.ScreenMultiChat;
import com.dravaro.lostminercn.menus.offgame.androidstuff.SplashScreen;
import com.dravaro.lostminercn.menus.tutorial.TutorialManager;
import com.dravaro.lostminercn.mobs.Mob;
import com.dravaro.lostminercn.multiplayer.MultiPlayer;
import com.dravaro.lostminercn.multiplayer.NearbyConnectionsAux;
import com.dravaro.lostminercn.objs.ActSmoke;
import com.dravaro.lostminercn.objs.Bird;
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
import com.dravaro.lostminercn.playservices.PlayServicesAux;
import com.dravaro.lostminercn.utils.AnimPlants;
import com.dravaro.lostminercn.utils.ClassePonte;
import com.dravaro.lostminercn.utils.DayCycle;
import com.dravaro.lostminercn.utils.FarmLandAux;
import com.dravaro.lostminercn.utils.MLogger;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.dravaro.lostminercn.utils.ManejaModelos;
import com.dravaro.lostminercn.utils.MyLinkedList;
import com.dravaro.lostminercn.utils.Numbers;
import com.dravaro.lostminercn.utils.TesteGrama;
import com.weldalia.DiscreteDynamicsWorld;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.GLSLShader;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;

import java.util.ArrayList;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer and main game loop. A single onDrawFrame both advances the world and draws it, so field
 * changes from other threads are picked up on the next frame.
 */
public class MRenderer implements GLSurfaceView.Renderer {
    public static boolean CRIATIVO = false;
    public static volatile boolean bloqueiaAfterAWhile;
    public static boolean notPC = true;
    public static boolean saiu = false;
    public static int RESTARTDATS = 1;

    private ActSmoke actsmoke;
    public AnimPlants animplants;

    public Atmosphere atmosphere;
    private float bloqCount;
    private BoxChat boxchat;
    private Object3D bussola;
    private FumacaEffect fumacaeffect;
    private int j_praia1_aux;
    private int j_praia2_aux;
    private long lastPressed;
    public ManejaModelos loadResources;
    private ParticlesNew particlesNew;
    private Particulas particulas1;
    private ParticulasFood particulasFood;
    private ParticulasItems particulasItems;
    private ParticulasBreak particulas_break;
    private PoolObjs poolobjs;
    public ScreenMultiChat screenchat;
    private float seconds_aux2;
    private float seconds_aux2l;
    private float seconds_aux2lcpf;
    private float seconds_aux2tnt;
    private int textH;
    private int textW;
    private int transValue;
    private int trea_i;
    private int trea_j;

    private float segaux = 0F;
    public long segundos_de_jogo = 0;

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
    private World bonusworld = null;

    private MCamera cam = null;

    public DiscreteDynamicsWorld dynamicWorld = null;
    public FarmLandAux farmlandaux = null;
    public TesteGrama testegrama = null;

    private float delta = 0F;

    public ObjetoPlayer player = null;
    public boolean pause = false;

    public IslandAround physicsaux = null;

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
    private GotaSangue gotasangue;
    public BodyExplosion bodyexpl;
    private PoolPlants plants;
    public PoolFire fires;
    public boolean exibindoLivro;

    private float hurt_decay;
    private int hurt_aux;
    private float lastClicked_x;
    private float lastClicked_y;

    public boolean exibindo_invent;
    public boolean exibindo_invent_criativo;
    private int msAux;
    public boolean exibindo_forno;
    public boolean carregando;
    private ManageChunks cv;
    private ManageMobs mm;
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
    private Dialog2 dialog_unreg;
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
    private SpeakBlit speakblit;
    public boolean exibindoFala;
    public MiniMenuGui minimenu;
    public MenuZoomOut menuzoom;
    public CoinsGui coinsgui;
    public ArrayList<ObjetoPaupavel> teleportes;
    public ArrayList<ObjetoPaupavel> teleportesToActivate;
    public ArrayList<ObjetoPaupavel> latex;
    public ArrayList<ObjetoPaupavel> tnts;
    public ArrayList<ObjetoPaupavel> campfire_food;
    public ArrayList<ObjetoPaupavel> tnts_aux;
    public ArrayList<Object3D> bloods;
    public GLSLShader waterShader;
    private boolean debug_fly;
    public boolean exibindo_achievement;
    private float procFluid;
    private float procFluid2;
    private float procFluid3;
    private float procFluid4;
    public float divaux;
    public int spawni;

    /**
     * Runs one frame on the GL thread. Input is read first, then the game state is advanced, then
     * the scene and GUI are drawn. Rewards, saves and exit are handled last. Most logic still runs
     * when gl is null; only drawing is skipped.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        lastcall = System.currentTimeMillis();
        boolean last_bot1 = bot1;

        executaInputs();
        was_bot1 = last_bot1;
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

}
