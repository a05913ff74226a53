package com.dravaro.lostminercn.game;
import android.opengl.GLSurfaceView;

import com.dravaro.lostminercn.LostMiner;
import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.globalvalues.Achievements;
import com.dravaro.lostminercn.itens.BauManager;
import com.dravaro.lostminercn.itens.CraftTable;
import com.dravaro.lostminercn.itens.FornoManager;
import com.dravaro.lostminercn.itens.ObjetoPaupavel;
import com.dravaro.lostminercn.itens.PoolObjs;
import com.dravaro.lostminercn.itens.StableManager;
import com.dravaro.lostminercn.menus.AchievementBlit1;
import com.dravaro.lostminercn.menus.ManagerMenusOffGame;
import com.dravaro.lostminercn.menus.MenusDead;
import com.dravaro.lostminercn.menus.MiniGameDomar;
import com.dravaro.lostminercn.menus.SpecialItems;
import com.dravaro.lostminercn.menus.UsualGui;
import com.dravaro.lostminercn.menus.ads.BannerAux;
import com.dravaro.lostminercn.menus.ads.adaux.BoxManager;
import com.dravaro.lostminercn.menus.offgame.DialogsCentral;
import com.dravaro.lostminercn.mobs.Mob;
import com.dravaro.lostminercn.mobs.poolmobs.PoolMobs;
import com.dravaro.lostminercn.multiplayer.MultiPlayer;
import com.dravaro.lostminercn.multiplayer.NearbyConnectionsAux;
import com.dravaro.lostminercn.objs.ActSmoke;
import com.dravaro.lostminercn.objs.FumacaEffect;
import com.dravaro.lostminercn.objs.ParticlesNew;
import com.dravaro.lostminercn.objs.Particulas;
import com.dravaro.lostminercn.objs.ParticulasBreak;
import com.dravaro.lostminercn.objs.ParticulasFood;
import com.dravaro.lostminercn.objs.ParticulasItems;
import com.dravaro.lostminercn.playservices.LeaderBoardsAux;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.Locks;
import com.dravaro.lostminercn.utils.MLogger;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.dravaro.lostminercn.utils.SDManage;
import com.weldalia.DiscreteDynamicsWorld;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;
import com.threed.jpct.util.MemoryHelper;

import java.util.ArrayList;

public class MRenderer implements GLSurfaceView.Renderer {

    public static boolean saiu=false;
    private float segaux =0f;
    public long segundos_de_jogo =0;
    public World world = null;
    private World skyworld=null,bgworld=null,layer1world=null,Sombraworld=null;
    private World WaterWorldFront=null,WaterWorldLado=null,Partiworld=null;
    public World Partiworld2=null;
    public World Bolhasworld=null;
    private MCamera cam = null;
    public DiscreteDynamicsWorld dynamicWorld=null;
    public ObjetoPlayer player=null;
    public boolean pause=false;
    private ManageInventario inventario;
    private BDraw backdraw_thread;
    public MenusDead menusdead;
    public ManagerMenusOffGame menus0;
    public UsualGui gui1;
    private ManageChunks cv;
    private ManageMobs mm;
    public CraftTable craft;
    public boolean em_alguma_quest=false;
    public Mob mob_quest_aux=null,animal_mob_aux=null,animal_mob_carregando=null;
    public boolean exibindoFala=false;
    public Mob talking =null;
    public Mob mobDaQuest=null;
    public ArrayList<ObjetoPaupavel> teleportes,teleportesToActivate,placas,latex,tnts,campfire_food,tnts_aux;
    public ArrayList<Object3D> bloods;
    public boolean  exibindo_achievement=false;
    private boolean firstSpin = false;
    private boolean exittomenu=false,exittomenuaux=false,save_exit_aux=false;
    public boolean ingame = false;
    private boolean saindo_all=false;
    public volatile boolean saving,saving_critic,inside_saving_critic;
    public boolean  new_game=false;
    private boolean new_game_save=false;
    private   float dt_aux_waiting=0f;
    private boolean aux_waiting=false;
    private int loadp;
    private long dtloadaux=0;
    public boolean loadinggame=false;
    public boolean iniciou_jogo=false;
    private volatile boolean entrounovoplayer;
    public boolean comecouDead=false,savedDead=false;
    private int lastNewCol=0,lastNewCol_aux,lastNewLin_aux;
    private float lasSeg1Col=0,lasSeg2Col=0;
    private boolean ColLib;
    public volatile boolean finished;
    public boolean menusoffgame=false;
    private boolean item_esp=false;
    public boolean sleeping=false;
    private float sleeping_aux=0f;
    public float ms=0f,last_tiro_ms=0f;
    public boolean atirou_projetil=false,carregando_item=false,morreu = false;
    private float tempo_blood=0f;
    private float minuteaux=0f;
    public boolean fisgandopeixe=false,milking=false,domando=false;
    private int domando_qual=0;
    private boolean picaretaOn=false,picaretaAux;
    public boolean comendo = false,bebendo=false,bebendo_aux=false,quebrando=false;
    private int clicando_em_livro=0;
    private boolean segurando_algo_especial=false;
    public boolean waiting_chunk=false;
    public BoxManager boxaux;
    public SpecialItems specialitems;

    private PoolObjs poolobjs;

    private Particulas particulas1;
    private ParticulasBreak particulas_break;
    private ParticulasFood particulasFood;
    private ParticulasItems particulasItems;
    private ParticlesNew particlesNew;
    private ActSmoke actsmoke;
    private FumacaEffect fumacaeffect;

    private Object backdraw_lock;
    private boolean clicourestart=false;
    public boolean exibindobutton_chat=false;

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
}
