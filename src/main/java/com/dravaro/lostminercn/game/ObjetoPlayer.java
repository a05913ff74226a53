/*
 * Simulates and animates the player each frame on top of a rigid body supplied by ObjetoBase.
 * setDir turns direction input into ladder, platform and jetpack state, the force vector forca and
 * the facing angle. movethis reads the cells around the player from AllChunks, classifies the
 * frame as ground, ladder, liquid or air, picks an animation on esse and writes forces and
 * velocity to the body. Other systems call hurt, morre, monta_animal, setJetPack, setTeia,
 * setToTeleporte and the aiming methods, which mostly set flags that movethis and setDir act on.
 * Most state is public fields shared with ClassContainer.renderer.
 */
package com.dravaro.lostminercn.game;

import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.globalvalues.Achievements;
import com.dravaro.lostminercn.globalvalues.AnimNomes;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.itens.Armors;
import com.dravaro.lostminercn.itens.Bau;
import com.dravaro.lostminercn.itens.BauManager;
import com.dravaro.lostminercn.itens.PoolObjs;
import com.dravaro.lostminercn.menus.Fishing;
import com.dravaro.lostminercn.menus.Milking;
import com.dravaro.lostminercn.menus.SpecialItems;
import com.dravaro.lostminercn.menus.ads.adaux.AdControlEspecial;
import com.dravaro.lostminercn.menus.tutorial.TutorialManager;
import com.dravaro.lostminercn.mobs.Mob;
import com.dravaro.lostminercn.multiplayer.MultiPlayer;
import com.dravaro.lostminercn.objs.ActSmoke;
import com.dravaro.lostminercn.objs.Anzol;
import com.dravaro.lostminercn.objs.DragonFlame;
import com.dravaro.lostminercn.objs.Explosion;
import com.dravaro.lostminercn.objs.MobFire;
import com.dravaro.lostminercn.objs.ObjHitAux;
import com.dravaro.lostminercn.objs.Projetil;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.MLogger;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.dravaro.lostminercn.utils.SpriteAux;
import com.weldalia.CollisionShape;
import com.weldalia.debugRigidBody;
import com.threed.jpct.Interact2D;
import com.threed.jpct.Object3D;
import com.threed.jpct.Polyline;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

/**
 * Cell indexes follow one convention throughout: lado counts rows along y and baixo counts columns
 * along x, each cell tiles_wh (10) wide. For example, dorme places the body at (10 * baixo, 10 *
 * lado + 1.2). Every write to the body's world transform passes -y.
 */
public class ObjetoPlayer extends ObjetoBase {

    /**
     * Static, so one value is shared by every instance. When true, hurt returns before any damage,
     * the forced sleep timer stops, wear on the fastleg and wing items is skipped, and holding
     * jump during a jump can start free flight.
     */
    public static boolean criativo;
    public Object3D atack_aux;
    /**
     * Set through setEnergia, which also links it back to this player. hurt, efeitosVelocidade,
     * resetEnergia and resetFome all go through it.
     */
    public ManageEnergia energia;
    /**
     * Facing recorded by setTeia. Each time qualdirecao differs from it while teia_lock is on,
     * movethis adds a fifth of seconds_teialock (0.8) to the lock timer and records the new
     * facing, so turning shortens the lock.
     */
    private int teia_lock_olddir;

    /**
     * True while riding. With it set, ladders are ignored, the held item is hidden, speeds come
     * from getMontariaSpeed and animations from AnimNomes.getAnimMontaria.
     */
    public boolean montado = false;
    /**
     * Mount id written by monta_animal, 0 when not mounted. Ids 43, 56, 69 and 92 get their own
     * speeds, jumps, multiplayer flags and dismount mobs in this class.
     */
    public int montaria_qual = 0;
    /**
     * Last cor_ravestruz passed to monta_animal. It is handed back unchanged on every dismount
     * call, and for mount 56 it selects the BauManager chest and the variant argument of the
     * respawned mob.
     */
    public int idAcaoMontaria = 0;

    /**
     * Chest from BauManager.getBauPig, set only when mounting id 56 from an unmounted state; any
     * other monta_animal call sets it back to null.
     */
    private Bau baupig = null;

    /**
     * While true, movethis skips its whole movement and animation block and hides the held item.
     * It starts true so nothing moves until releasePlayer or restart clears it; setPos, retorna,
     * dorme, death and teleports set it again.
     */
    public boolean bloqueado = true;

    /**
     * Point that retorna snaps back to; replaced by the constructor argument and by setPosIni.
     */
    private SimpleVector pos_ini = new SimpleVector(0, 0, 0);
    /**
     * Per-frame force vector. setDir fills it from the horizontal and vertical input (scaled under
     * the jetpack), the liquid and air branches of movethis overwrite its y with gravity or
     * buoyancy, and the ground branch zeroes x at its end.
     */
    private SimpleVector forca = new SimpleVector();
    /**
     * Cached linear velocity. movethis reloads it from the body near its end, so during the next
     * setDir and movethis it holds the previous frame's velocity. Branches also write target
     * values into it right before setLinearVelocity.
     */
    public SimpleVector v = new SimpleVector();
    /**
     * Upward jump impulse of 14, reused for the double jump and, divided by 4 to 3.5, for the
     * repeated flaps of mount 43.
     */
    private SimpleVector pulo = new SimpleVector(0, 10 + 4, 0);
    /**
     * Larger impulse of 19 for the jumps of mount 43 and for its automatic step onto a cell whose
     * upper neighbour is also solid.
     */
    private SimpleVector pulomontaria = new SimpleVector(0, 15 + 4, 0);

    /**
     * Divides into forca under the jetpack in setDir. It also sets the length of the two reference
     * vectors below to 15 * -6 = -90.
     */
    private float SENSIBILIDADE = 15f;
    /**
     * Model yaw in radians: 0 faces qualdirecao 1 and pi faces -1; values in between mean a turn
     * is in progress. The item display and the jetpack tilt only run when it is exactly 0 or pi.
     */
    public float ang = 0;
    /**
     * Per-call turn step. setDir overwrites it with ang_base * dt before each changeAng, so with
     * dt of 1/60 it is about 0.314 and a half turn from 0 to pi takes about 10 calls.
     */
    private float ang_per_cicle = 0.31415927f;
    /**
     * Turn rate in radians per unit of dt, equal to 6 * pi, and read only through ang_per_cicle.
     */
    private final float ang_base = 18.849556f;
    private float pi = 3.1415927f;
    /**
     * pi / 4, the largest tilt changeAngHoriz applies.
     */
    private float pib4 = 0.7853982f;
    /**
     * Facing, 1 or -1. It places the attack box, the launch point, the flame and the hook, and it
     * decides which side a raised shield covers against explosions.
     */
    public int qualdirecao = 1;
    /**
     * Both vectors start at (0, -90, 0). changeAngHoriz copies -v.x into calc_aux.x while
     * calc_aux_fix stays fixed, so the angle between them grows with horizontal speed.
     */
    private SimpleVector calc_aux = new SimpleVector(0, SENSIBILIDADE * -6f, 0);
    private SimpleVector calc_aux_fix = new SimpleVector(0, SENSIBILIDADE * -6f, 0);

    /**
     * Downward force applied each frame in the air and on the ground. gravidade_jpon replaces it
     * while the jetpack is on, halving the pull.
     */
    public float gravidade = -20f;
    public float gravidade_jpon = -10f;

    /**
     * Cell size in world units; a cell index times 10 gives a coordinate throughout the class.
     */
    private float tiles_wh = 10f;
    /**
     * Ground-contact tolerance of (10 / 2) * 1.96 = 9.8 units between the body's y and the
     * boundary of the row below, used by estaNoChaoCritic.
     */
    private float TAMANHO_AUX = (tiles_wh / 2f) * 1.96f;
    /**
     * Block type of an empty cell in getBlockTipo comparisons.
     */
    private int VAZIO = 0;
    /**
     * (10 - 7.6) / 2 = 1.2, added to a row's y when dorme or stopPlayer places the body on a cell.
     */
    private float player_offset = (tiles_wh - (tiles_wh * 0.76f)) / 2;

    /**
     * Radius from the constructor; used by the corner checks in estaNoChaoCritic and by the sphere
     * test in noAlcance.
     */
    private float raio;
    private float massa;
    /**
     * Scratch vector holding the remaining offset in stopPlayer.
     */
    public SimpleVector pos_aux = new SimpleVector();

    /**
     * Animated model driven by this class: animations, held item, bow, shield, hat and visibility
     * all go through it.
     */
    public ObjetoAnimadoPlayer esse;

    /**
     * Death animation that morre starts at the body position and animaMorte plays.
     */
    private BaseAnim sangue = null;

    /**
     * morreu is set on death and cleared by restart. morreu_aux becomes true once the death
     * animation has finished, or at once through setToDead.
     */
    public boolean morreu = false;
    public boolean morreu_aux = false;
    public boolean dormindo = false;

    /**
     * Divides forca on diagonal jetpack input in setDir, so a diagonal push is not longer than a
     * straight one.
     */
    public float sqrt2 = (float) Math.sqrt(2);

    public boolean running = false;
    /**
     * Speed cap chosen on each unblocked frame of movethis from running, mount, sleepiness,
     * carrying and water, then used to clamp curv.x.
     */
    public float maxSpeed = 0;
    /**
     * Ground caps on foot: run 26 and walk 18, raised to 31 and 26 with tem_fastleg. While
     * temSono, running uses the walk cap 18 and walking uses 10. Carrying forces 10, and water
     * forces 8 because it is checked last.
     */
    public float maxSpeed_run = 26f;
    public float maxSpeed_walk = 18;
    public float maxSpeed_escada = 12f;
    public float maxSpeed_walk_sono = 10f;
    public float maxSpeed_walk_agua = 8f;
    /**
     * Mounted caps from getMontariaSpeed: 30 and 20 for mount 43, the lizard pairs for 69 and 92,
     * and the plain run and walk caps for any other mount id.
     */
    public float maxSpeed_mountrun = 30f;
    public float maxSpeed_mountwalk = 20f;
    public float maxSpeed_mountrun_lizard = 18;
    public float maxSpeed_mountwalk_lizard = 13;
    public float maxSpeed_mountrun_lizard2 = 21;
    public float maxSpeed_mountwalk_lizard2 = 16;

    public float maxSpeed_run_fastleg = 31;
    public float maxSpeed_walk_fastleg = 26;

    /**
     * Ground acceleration per unit of dt. With dt 0.05, walking speed grows by 5.6 each frame
     * until it reaches maxSpeed.
     */
    private float a = 112f;
    private float amont = 75f;
    /**
     * Ground braking per unit of dt when no horizontal input is held: 160 on foot and inemont 60
     * while mounted, so a mount coasts about two and a half times as far.
     */
    private float ine = 160f;
    private float inemont = 60f;

    /**
     * Air control applied when the jetpack is neither on nor was on: 80 per unit of dt toward the
     * input and ine_pulo 40 per unit of dt of drag toward zero without input.
     */
    private float a_pulo = 80f;
    private float ine_pulo = 40f;

    /**
     * Scratch vector for reading the body's linear velocity inside movethis before its x is
     * edited.
     */
    public SimpleVector curv = new SimpleVector();
    /**
     * jetpack_was_on is set when setJetPack really starts the jetpack and cleared only in the
     * ground branch. After the jetpack stops in the air, setDir still halves forca and the normal
     * air control stays off until landing.
     */
    public boolean jetpack_on = false;
    public boolean jetpack_was_on = false;
    /**
     * 10 + 5 = 15: setJetPack refuses to start when the row below is solid and within this
     * distance.
     */
    private float ofset_jetpack = tiles_wh + (tiles_wh / 2f);

    /**
     * Set by vaiColocarBloco; in the ground idle branch it selects animation 10 unless mounted.
     */
    public boolean colocando_obj = false;
    /**
     * Use flags read by the ground branch to pick swing animations. movethis clears both once a
     * full swing has been counted and no new press arrived.
     */
    public boolean usando_item = false;
    public boolean seta_baixo = false;

    /**
     * Needed both by setJetPack and by the switch-on that happens when jump is held while falling
     * after a double jump.
     */
    public boolean tem_jetpack = false;
    /**
     * While true, the run cap drops to 18, the walk cap drops to 10, and the zzz sprite pulses
     * above the player. setSono sets it.
     */
    public boolean temSono = false;
    /**
     * segsVivo accumulates dt while alive and is zeroed during death. Reaching achievementVivo
     * (4800) records achievement 48 and starts the count over.
     */
    public float segsVivo = 0f;
    public float achievementVivo = 4800f;

    /**
     * While set, speed is capped to 10, running is refused, ladders are not entered, the jetpack
     * and double jump are refused, and the item is hidden. Any landed hurt or any action press
     * releases the mob through renderer.soltaMob.
     */
    public boolean carregando_animal = false;

    /**
     * Recomputed in each movethis from AllChunks.getWater at the player's cell. na_agua means
     * below the liquid's surface and na_agua_critica means a cell with no partial surface. na_lava
     * means inside a liquid that isAgua rejects, and na_agua_boa_pbolha means a cell value of 315,
     * where the bubble sprites are drawn.
     */
    public boolean na_agua_critica = false;
    public boolean na_agua = false;
    public boolean na_lava = false;
    public boolean na_agua_boa_pbolha = false;

    /**
     * Mirrors the last value sent to energia.setNaAgua, so that call happens only on a change.
     */
    public boolean was_agua = false;

    /**
     * correntezaY is set for cell value 304 and replaces the swimming buoyancy with a force of
     * -20. correntezaX is the push direction of the sloped cells; it adds 40% of a to horizontal
     * speed and halves the cap when moving against it.
     */
    public boolean correntezaY = false;
    public int correntezaX = 0;

    /**
     * Horizontal input copied in setDir; it becomes the x part of the swim and lava jump impulses.
     */
    private int HorizontalBut = 0;

    /**
     * Vertical forces in liquid: -5 to sink slowly while swimming, 15 buoyancy, and 1 in lava.
     */
    public float gravidade_agua = -5f;
    public float gravidade_empuxo = 15f;
    public float gravidade_lava = 1f;

    /**
     * Hint sprite to show: 0 none, 1 upplusb, 2 upplusb2, chosen by showUpPlus. tempoupplusbAux
     * drives the bob that moves it up by 1 between 0.2 and 0.4 of each 0.4 cycle.
     */
    private int showupplusb = 0;
    private float tempoupplusbAux = 0f;

    // tutorial linhas
    public float tamscreen = 100f;
    /**
     * Eight points of the solid part of the aiming curve that querAtirarAlgo draws.
     */
    private SimpleVector[] line_points = new SimpleVector[8];
    /**
     * Ten two-point segments continue the curve. The constructor gives segment i an alpha of 200 -
     * (i + 1) * 20, so the tail fades from 180 down to 0.
     */
    private SimpleVector[][] finalline_points = new SimpleVector[10][2];
    private Polyline[] finalline = new Polyline[10];
    /**
     * While true, movethis runs anima_tut_flecha. preQuerAtirarAlgo and a bow shot in atiraAlgo
     * clear it.
     */
    public boolean tutorial_flecha = false;
    /**
     * False after a death until the first hurt or the first unblocked grounded frame. The first
     * hurt while it is false is capped so it leaves at least one point of coracao_atual.
     */
    public boolean startou = false;

    /**
     * Two halves of the protection effect that blink in alternation while protegido.
     */
    public Object3D[] magic_escudo;
    /**
     * teia[0] is shown while the lock holds and teia[1] for 0.2 after release. teia[1] is parented
     * to teia[0].
     */
    public Object3D[] teia;
    /**
     * Four bubble frames; 1 to 3 are parented to 0, so translating bolhas_ar[0] moves every frame.
     */
    public Object3D[] bolhas_ar;
    public Object3D fumacaJP;
    public Object3D zzz;
    /**
     * Two hand frames in the GUI world. [1] is a child of [0], and anima_tut_flecha moves [0] and
     * shows only one of them at a time.
     */
    public Object3D[] tut1_mao;
    private Object3D upplusb;
    private Object3D upplusb2;
    /**
     * Hook object, created with a back reference to this player; the fishing code in movethis
     * drives it through shoot, inc_shoot, processa and recolhe.
     */
    public Anzol anzol;
    private Polyline line;

    // acao
    private final boolean debug_atack = false;

    /**
     * Open attack window set by triggerAtach. atacou reports hits only while it is true, and
     * movethis closes it once dt_atack_aux runs out or after any damaging hit.
     */
    public boolean atack_on = false;
    /**
     * Attack box as [min, max] per axis, built by triggerAtach: centred 2 units ahead of the
     * player, largura_atack wide and 4.56 tall.
     */
    private float[] x_atack = new float[2];
    private float[] y_atack = new float[2];
    private float dt_atack_aux = 0f;
    private final float atack_time = GameConfigs.FPS_ANIMS;
    private final float largura_atack = GameConfigs.NEW_RANGE_ATTACKPLAYER;
    private final float altura_atack = 4.56f;
    /**
     * The web lock lasts seconds_teialock (4) of teia_lock_time. teia_lock_off marks the 0.2
     * during which the release sprite stays up.
     */
    private float seconds_teialock = 4f;
    private float teia_lock_time = 0f;
    public boolean teia_lock = false;
    private boolean teia_lock_off = false;
    /**
     * Hook cooldown counted down in milliseconds as dt * 1000; a new cast needs it at or below
     * zero. Reeling in raises it to at least 200, and freePesca sets it to 400.
     */
    private float recolheu_anzol_aux = 0f;

    /**
     * escudo_on means the held shield is raised and escudo_selected mirrors gui1.escudo_selected.
     */
    public boolean escudo_on = false;
    private boolean escudo_selected = false;
    /**
     * Turns false when movethis drops the shield. While false, atacou skips its rule that
     * vertical-only input cancels a hit; it turns true again after 0.16 or once the button or
     * direction is released.
     */
    public boolean liberou_escudo_aux = true;
    private float escudo_lock_time = 0f;

    /**
     * Slam sequence: atack_hammer waits 2 * FPS_ANIMS, atack_hammer_2 runs while grounded, and
     * atack_hammer_3 marks the single explosion fired FPS_ANIMS into the second phase.
     */
    public boolean atack_hammer = false;
    public boolean atack_hammer_2 = false;
    public boolean atack_hammer_3 = false;
    private float dt_atack_hammer = 0f;

    /**
     * Set by setRoupa from item ids 718 and 733. Each is cleared when the worn item's gastaRoupa
     * returns true.
     */
    public boolean tem_asa = false;
    public boolean tem_fastleg = false;

    /**
     * Lets achievement 140 be sent at most once per instance, on the first shield raise.
     */
    private boolean checou_escudo_achs = false;
    // respawn anim
    public Object3D respawn_aux1;
    /**
     * Respawn frames. respawn_aux2 is a child of respawn_aux1, so it shows where the first frame
     * was last placed.
     */
    public Object3D respawn_aux2;
    /**
     * processaSpawn adds dt to spawndt and flips frames every 0.12. spawnquanl is 0 for the first
     * frame and 1 for the second.
     */
    private float spawndt = 0f;
    private boolean processandoSpawn = false;
    private int spawnquanl = 0;
    /**
     * Set by startSpawn. It triggers a save and AdControlEspecial.morreu after 100 ms (dt * 1000)
     * spent on the ground, and only while the renderer is not already saving.
     */
    private boolean spawnow2 = false;
    private float spawndt2 = 0f;

    /**
     * Teleport frame index: -1 before the first step, then 0 to 2, advanced every 1/15 of dt by
     * setDir.
     */
    private int transporteAnimAux = -1;
    private boolean tele_transportando = false;
    public Object3D[] tele_transp;
    /**
     * Guards the single terminouTeleporte call made when teleporte_out is false.
     */
    private boolean chamoutele = false;
    private float tempoTransporteAux = 0f;
    /**
     * Argument of setToTeleporte. When true, the finished animation releases bloqueado; when
     * false, the player stays locked and terminouTeleporte is called once.
     */
    private boolean teleporte_out = false;

    /**
     * Hearts given to the mob that is spawned back on dismount.
     */
    public int montariacoracoes = 0;
    /**
     * When true, the dismount spawns a different mob type, no mount achievement is recorded, and
     * the action button does not dismount.
     */
    public boolean selvagem = false;

    /**
     * Codes compared with showUpPlus's qual argument to set the matching flag below.
     */
    public int tutarvore1 = 1;
    public int tutforno1 = 2;
    public int tutbau1 = 3;
    public int tutcama1 = 5;
    public int tutcabide1 = 6;
    public int tutmoldura1 = 7;
    public boolean tutarvore = false;
    public boolean tutforno = false;
    public boolean tutbau = false;
    public boolean tutcama = false;
    public boolean tutcabide = false;
    public boolean tutmoldura = false;

    /**
     * Set to 2 by setDir when the cell below holds a ladder item and the player's own cell does
     * not. estaNoChaoCritic then counts that as ground unless on the ladder or jumping, and a down
     * input there enters the ladder.
     */
    private int ponte_especial = 0;

    /**
     * Row of a platform under the player that counts as ground, or -1 for none. jPlat_aux
     * remembers a platform row chosen to drop through with a down input, so that row is not taken
     * as ground again until the player leaves it.
     */
    public int jPlat = -1;
    public int jPlat_aux = -1;

    /**
     * Direction of a turn in progress: 1 toward ang 0, -1 toward pi, 0 when settled.
     */
    private int rodando_dir = 0;

    /**
     * The voando_montado flags pick the flap animations of mount 43; the second one alternates on
     * every flap.
     */
    private boolean voando_montado_aux = false;
    private boolean voando_montado_aux2 = false;
    /**
     * double_jump_aux stays true after a double jump until the fall reaches -0.5. double_jumpou
     * blocks another double jump until landing ends the jump.
     */
    private boolean double_jump_aux = false;
    private boolean double_jumpou = false;

    /**
     * Each of these achievements is sent at most once per instance.
     */
    private boolean fezAchievementJectpack = false;
    private boolean fezAchievPulo = false;
    private boolean fezAchievCorre = false;

    // pulo
    public boolean no_chao = true;
    /**
     * Stays true after landing until the debounce below ends it; many checks (ladder entry, jump
     * input, corner ground) depend on it.
     */
    private boolean pulando = false;
    /**
     * Landing debounce: offset_jump counts grounded frames and offsetdt_jump sums grounded time.
     * pulando ends after at least one earlier grounded frame plus FPS_ANIMS of time, or after 2 *
     * FPS_ANIMS regardless.
     */
    private int offset_jump = 0;
    private float offsetdt_jump = 0.0f;
    /**
     * Set by every impulse in this class and cleared early in the unblocked part of each movethis.
     */
    public boolean acabou_de_iniciar_pulo = false;
    /**
     * Set while walking and cleared when idle or moving. If it is still set while horizontal speed
     * is zero and input is held, the ground branch picks animation 15 or a swing at ladder speed.
     */
    public boolean bloq_aux = false;
    public boolean usando_item_andando = false;
    /**
     * Keyframe hint passed to esse.processaItem. -1 hides the item unless quebrando_cima is set,
     * 16 and 26 are fixed values used in the air, and otherwise it is the model's current
     * keyframe.
     */
    public int animando_quebra = -1;
    /**
     * Item last given to esse.setItem. It is compared each frame so setItem runs only on a change,
     * and atacou reads its damage.
     */
    public int item_id_usado_atual = 0;
    public boolean item_eh_box_atual = false;
    public boolean quebrando_baixo = false;
    public boolean quebrando_cima = false;
    /**
     * True on plain walking frames without a swing; passed to processaItem.
     */
    public boolean cagandoeandando = false;

    /**
     * Swing state: batendo and batendo_andando time a swing of 2 * FPS_ANIMS. bateu_no_ar marks a
     * press made in the air, which also lets atacou roll a critical hit.
     */
    public boolean animando_batida_parado = false;
    public boolean animando_batida_andando = false;
    public boolean bateu_no_ar = false;
    private float dt_aux = 0f;
    private float dt_aux2 = 0f;

    /**
     * Edge detection for the action button. wasbot1 remembers that it was held and volatilebot1 is
     * true only on the press frame. forcebot1 keeps clearing the use flags after a full swing
     * until the next press.
     */
    private boolean wasbot1 = false;
    private boolean volatilebot1 = false;
    private boolean forcebot1 = false;

    /**
     * Protection started by startProtecao. While it is on, hurt deals no damage and instead
     * shortens the protection; it ends after DURACAO_ESCUDO (30) of dt.
     */
    private boolean protegido = false;
    /**
     * tempoZzzAux times the 0.2 pulse of the zzz sprite, and zzzGrande is its current size.
     */
    private float tempoZzzAux = 0f;
    private boolean zzzGrande = false;
    /**
     * Accumulates dt toward forced sleepiness; setSono resets it.
     */
    public float tempoToSono = 0f;

    /**
     * Time after which movethis forces sleepiness.
     */
    private float TEMPO_PARA_TER_SONO_OBRIGATORIO = 3840f;

    /**
     * Free flight: collisions are turned off via body.checaterreno, velocity is set straight from
     * forca, and the ladder state is forced on every frame.
     */
    public boolean debug_fly = GameConfigs.debugFREEFLY;
    /**
     * Edge memory for the jump button in water, lava and free flight, so each press triggers once.
     */
    private boolean swimbot = false;
    /**
     * Depth within a cell past which the head counts as submerged when no water is in the row
     * above.
     */
    private float alturaNariz = 3.8f;

    /**
     * pescando means a line is out. nicepescando means a press came while anzol.fisgou was true;
     * from then on the action button goes to Fishing.pressButton and the player stays still.
     */
    public boolean nicepescando = false;
    public boolean pescando = false;
    /**
     * Hook anchor, taken from esse.pescandoAux or placed at the body with an offset of 2.5 in y.
     */
    private SimpleVector anzolAux = new SimpleVector();
    /**
     * Counts the extra force steps added per press; only one is allowed.
     */
    private int anzolAux1 = 0;
    private float dtSum = 0f;
    /**
     * Previous frame's bot1_aux, passed to anzol.processa for edge detection.
     */
    private boolean anzolwasbot1 = false;

    // arma lenta
    public float dedox = 0f;
    /**
     * Last touch point given to querAtirarAlgo.
     */
    public float dedoy = 0f;
    /**
     * Aiming in progress; atiraAlgo clears it.
     */
    public boolean queratiraralgo = false;
    /**
     * arma_lenta means a charge via querArmaLenta is running, for items 601 or 665. arma_lenta_aux
     * turns true once fully charged, and only then does item 601 fire.
     */
    public boolean arma_lenta = false;
    public boolean arma_lenta_aux = false;
    /**
     * Whether an arrow id was found for the bow being aimed; it picks the loaded or the empty bow
     * texture.
     */
    public boolean temfelcha = false;
    /**
     * Launch values passed to PoolObjs.startAlgo: start point and force per axis. magic_* hold the
     * first step of the preview curve, which usaMagic uses as its start.
     */
    private SimpleVector forca_arremesso = new SimpleVector();
    private SimpleVector dir = new SimpleVector();
    private float forca_arremessox = 1f;
    private float forca_arremessoy = 1f;
    private float start_arremessox = 1f;
    private float start_arremessoy = 1f;
    private float magic_arremessox = 1f;
    private float magic_arremessoy = 1f;
    /**
     * Arrow id found by gastaFlecha, 0 when none.
     */
    private int id_flecha = 0;
    /**
     * Set when aiming starts and cleared at the top of movethis once queratiraralgo is off.
     */
    public boolean arremessou = false;
    /**
     * Bow rotation in radians last applied to esse.arco.
     */
    public float angarco = 0f;
    /**
     * Charge stage (0 to 3) last shown, so setArcoTexture runs only when the stage changes.
     */
    private int lastqualbesta = 0;

    /**
     * Time the jump button has been held during a creative jump; reaching 0.34 turns on free
     * flight.
     */
    private float flyaux = 0f;

    /**
     * cuspindo_fogo is recomputed in each movethis. wasCuspindo detects its edges, podecuspir and
     * cuspindoaux limit one flame to 1 (or 1.5 for mount 92) of dt, and flame is the pooled
     * effect.
     */
    public boolean cuspindo_fogo = false;
    public DragonFlame flame = null;
    private boolean wasCuspindo = false;
    private boolean podecuspir = true;
    private float cuspindoaux = 0f;
    private boolean fezachicuspindo = false;
    /**
     * Wall-clock start of the current charge in milliseconds.
     */
    private long lastbesta = 0;

    /**
     * Set by shieldempurra for 0.2; during it, holding down alone keeps the shield up even off the
     * ground.
     */
    private boolean shield_empurra = false;
    /**
     * Id of the shield texture last set, so texture changes and multiplayer updates happen only
     * when the shield changes.
     */
    private int lastidescudo = 0;

    /**
     * After freePesca, it forces the idle animation and ignores the action button until 400 ms
     * pass or any input arrives.
     */
    private boolean bloq_freepesc = false;
    private float bloq_bloq_freepesc_aux = 0f;


    /**
     * Pooled fire effect, taken on the first burn and kept.
     */
    private MobFire fire = null;
    public boolean pegando_fogo = false;
    private boolean was_pegando_fogo = false;

    /**
     * last_dt_check is the wall clock of the last checkGoingFire call and on_check_dt sums the
     * gaps between calls; see checkGoingFire.
     */
    private long last_dt_check = 0;
    private long on_check_dt = 0;

    /**
     * Bubble animation state. algumaBolhaVisivel avoids replaying the bubble sound while a column
     * is still up.
     */
    public boolean algumaBolhaVisivel = false;
    /**
     * Shortens the bubble cycle from 14 steps to 4. It is cleared on leaving water.
     */
    public boolean afogando = false;
    private float tempoAFAux = 0f;
    private boolean esteveAF = false;
    /**
     * Starts at 3 so the first step lands on 4, outside the visible range 0 to 3.
     */
    private int AFnimAux = 3;

    /**
     * Set by freePesca so the next movethis reels the hook in.
     */
    private boolean recolheuanzol = false;

    /**
     * Milliseconds: 200 is the minimum cooldown after a reel-in, and its double, 400, is used by
     * freePesca and by the bloq_freepesc limit.
     */
    private final float time_pos_anzol = 200;

    // escudo
    private int escudoAnimAux = 0;
    /**
     * Protection lasts 30 of dt; from DURACAO_FINAL (28) both halves are hidden on part of each
     * blink step.
     */
    private float DURACAO_ESCUDO = 30f;
    private float DURACAO_FINAL = DURACAO_ESCUDO - 2f;
    private float tempoEscudo = 0f;
    private float tempoEscudoAux = 0f;

    /**
     * Jetpack smoke timing: a step every 1/15 of dt, with smoke and sound on every second step.
     */
    private float tempoJPAux = 0f;
    private float JPAnimAux = 0f;

    /**
     * Lets the smoke sprite's rotation be set on the first jetpack frame even if no turn is in
     * progress.
     */
    private boolean esteveJPOn = false;

    /**
     * Reused result of atacou: [hit, critical, damage]. Every call overwrites it, so a caller must
     * read it before the next call.
     */
    int[] resp_aux = new int[3];
    // martelada
    private boolean acertou_ar = false;
    /**
     * acertou_ar is set by a critical hit. While bateu_no_ar holds and acertou_ar is false,
     * movethis re-opens the attack every frame; both flags clear together. acertou_alguem closes
     * the window after any damaging hit.
     */
    public boolean acertou_alguem = false;


    /**
     * Time into the current swing.
     */
    float time_1_batida = 0f;
    private float FPS_ANIMS = GameConfigs.FPS_ANIMS;

    /**
     * Swings completed since the last press.
     */
    public int quant_bat = 0;
    /**
     * Plays the dig effect once per swing, on keyframe 1.
     */
    private boolean contou_batida = false;

    // vetor auxiliar para calculos
    private SimpleVector vaux2 = new SimpleVector();
    /**
     * Set by estaNoChaoCritic: 0 for solid support, 1 or -1 for standing past the edge of a
     * neighbouring column, 2 for the ladder top below.
     */
    public int bloco_especial = 0;

    public boolean na_escada = false;
    /**
     * Set by estaNoChaoCritic when a ladder item is in the player's cell, or in the cell below
     * with the body within 9.8 of it. setDir uses it to enter the ladder.
     */
    public boolean tem_escada_parede = false;

    /**
     * Once damage lands, further hurt calls do nothing until movethis has counted FPS_ANIMS of dt.
     */
    public boolean machucou = false;
    public boolean recuperando_machucado = false;
    /**
     * Wall clock of the last lava or fire tick. lavaminihurt and fireminihurt share it, so
     * together they deal at most one tick per 500 ms.
     */
    public long last_lava = 0;

    /**
     * Tutorial hand phases; see anima_tut_flecha.
     */
    private boolean mao_anim = false;
    private boolean mao_anim_aux = false;
    private float dt_mao = 0f;
    private float distX = 0f;
    private float distY = 0f;

    /**
     * Builds every helper sprite, polyline and pooled effect once and adds them to the given world
     * or to the renderer's extra worlds. That requires ClassContainer.renderer with its frame
     * buffer, guiworld, Bolhasworld and Partiworld2 to be ready. After construction these objects
     * are moved, textured and shown or hidden, not recreated.
     */
    public ObjetoPlayer(Object3D obj,
                        CollisionShape shape,
                        float raio,
                        float massa,
                        SimpleVector pos_ini,
                        World world,
                        ObjetoAnimadoPlayer esse) {
        super(obj, shape, massa, pos_ini, "0");
        // In free-fly debug builds the body from the superclass is replaced with a debugRigidBody.
        if (GameConfigs.debugFREEFLY) {
            body = new debugRigidBody(massa, this, shape, 0.5f);
        }

        // tamscreen becomes the on-screen width in pixels of 10 world units at the player's depth.
        // Points 5 units left and right of the camera, offset by ALTURA_CAM in z, are projected,
        // and the distance between their x values is taken.
        SimpleVector aux = Interact2D.project3D2D(
                world.getCamera(),
                ClassContainer.renderer.fb,
                new SimpleVector(world.getCamera().getPosition().x - 5f,
                        world.getCamera().getPosition().y,
                        world.getCamera().getPosition().z - GameConfigs.ALTURA_CAM));

        SimpleVector aux2 = Interact2D.project3D2D(
                world.getCamera(),
                ClassContainer.renderer.fb,
                new SimpleVector(world.getCamera().getPosition().x + 5f,
                        world.getCamera().getPosition().y,
                        world.getCamera().getPosition().z - GameConfigs.ALTURA_CAM));

        tamscreen = Math.abs(aux2.x - aux.x);

        // The body is activated before any later impulse or velocity is written.
        getRigidBody().ativa();
        this.raio = raio;
        this.massa = massa;

        this.pos_ini = pos_ini;
        this.esse = esse;

        sangue = ManejaAnimacoes.criaBaseAnimMain(9, "anim", 7, 4, 4, world, 0, true);

        magic_escudo = ManejaAnimacoes.createEscudo(world);

        // The release frame is a clone parented to the first, so moving teia[0] also moves
        // teia[1].
        teia = new Object3D[2];
        teia[0] = SpriteAux.criaSprite(10, 10, false);
        teia[0].setOrigin(new SimpleVector(-5, -5, -1));

        teia[1] = teia[0].cloneObject();
        teia[1].addParent(teia[0]);


        // Both frames get a high transparency value and a sort value shared with the zzz and hint
        // sprites.
        SpriteAux.setTransparency(teia[0], 10, -100020f);
        SpriteAux.setTransparency(teia[1], 10, -100020f);

        SpriteAux.setTexture(teia[0], "anim", 32, 32, 17, 15, false);
        SpriteAux.setTexture(teia[1], "anim", 32, 32, 17, 14, false);

        teia[0].setVisibility(false);
        world.addObject(teia[0]);

        teia[1].setVisibility(false);
        world.addObject(teia[1]);

        bolhas_ar = new Object3D[4];

        bolhas_ar[0] = SpriteAux.criaSprite(8f, 8f, false);
        bolhas_ar[1] = bolhas_ar[0].cloneObject();
        bolhas_ar[2] = bolhas_ar[0].cloneObject();
        bolhas_ar[3] = bolhas_ar[0].cloneObject();

        bolhas_ar[1].addParent(bolhas_ar[0]);
        bolhas_ar[2].addParent(bolhas_ar[0]);
        bolhas_ar[3].addParent(bolhas_ar[0]);

        SpriteAux.setTexture(bolhas_ar[0], "anim", 32, 32, 9, 4, false);
        SpriteAux.setTexture(bolhas_ar[1], "anim", 32, 32, 9, 5, false);
        SpriteAux.setTexture(bolhas_ar[2], "anim", 32, 32, 9, 6, false);
        SpriteAux.setTexture(bolhas_ar[3], "anim", 32, 32, 9, 7, false);

        bolhas_ar[0].setOrigin(new SimpleVector(-5, -3, 2));
        bolhas_ar[1].setOrigin(new SimpleVector(-5, -3, 2));
        bolhas_ar[2].setOrigin(new SimpleVector(-5, -3, 2));
        bolhas_ar[3].setOrigin(new SimpleVector(-5, -3, 2));

        SpriteAux.setTransparency(bolhas_ar[0], 5, -100010f);
        SpriteAux.setTransparency(bolhas_ar[1], 5, -100010f);
        SpriteAux.setTransparency(bolhas_ar[2], 5, -100010f);
        SpriteAux.setTransparency(bolhas_ar[3], 5, -100010f);

        bolhas_ar[0].setVisibility(false);
        bolhas_ar[1].setVisibility(false);
        bolhas_ar[2].setVisibility(false);
        bolhas_ar[3].setVisibility(false);

        // The bubbles go into the renderer's Bolhasworld, not into the world passed in.
        ClassContainer.renderer.Bolhasworld.addObject(bolhas_ar[0]);
        ClassContainer.renderer.Bolhasworld.addObject(bolhas_ar[1]);
        ClassContainer.renderer.Bolhasworld.addObject(bolhas_ar[2]);
        ClassContainer.renderer.Bolhasworld.addObject(bolhas_ar[3]);

        // Three teleport frames; 1 and 2 are parented to 0, so setToTeleporte only needs to
        // translate tele_transp[0].
        tele_transp = new Object3D[3];
        tele_transp[0] = SpriteAux.criaSprite(9, 9, false);
        tele_transp[1] = tele_transp[0].cloneObject();
        tele_transp[2] = tele_transp[0].cloneObject();

        tele_transp[1].addParent(tele_transp[0]);
        tele_transp[2].addParent(tele_transp[0]);

        SpriteAux.setTexture(tele_transp[0], "anim", 32, 32, 9, 3, false);
        SpriteAux.setTexture(tele_transp[1], "anim", 32, 32, 10, 3, false);
        SpriteAux.setTexture(tele_transp[2], "anim", 32, 32, 11, 3, false);

        tele_transp[0].setOrigin(new SimpleVector(-4.5f, -4.5f, 0));
        tele_transp[1].setOrigin(new SimpleVector(-4.5f, -4.5f, 0));
        tele_transp[2].setOrigin(new SimpleVector(-4.5f, -4.5f, 0));

        SpriteAux.setTransparency(tele_transp[0], 7, -100010f);
        SpriteAux.setTransparency(tele_transp[1], 7, -100010f);
        SpriteAux.setTransparency(tele_transp[2], 7, -100010f);

        tele_transp[0].setVisibility(false);
        tele_transp[1].setVisibility(false);
        tele_transp[2].setVisibility(false);

        world.addObject(tele_transp[0]);
        world.addObject(tele_transp[1]);
        world.addObject(tele_transp[2]);

        fumacaJP = SpriteAux.criaSprite(10, 10, false);
        SpriteAux.setTexture(fumacaJP, "anim", 32, 32, 6, 6, false);

        SpriteAux.setTransparency(fumacaJP, 4, -100010f);

        fumacaJP.setOrigin(new SimpleVector(-5, -5, -1));
        fumacaJP.setVisibility(false);

        world.addObject(fumacaJP);

        zzz = SpriteAux.criaSprite(5, 5, false);
        SpriteAux.setTexture(zzz, "anim", 32, 32, 6, 7, true);

        SpriteAux.setTransparency(zzz, 10, -100020f);
        zzz.setOrigin(new SimpleVector(-5f, -6, -1f));
        zzz.setVisibility(false);

        world.addObject(zzz);

        // The tutorial hand lives in the GUI world, with its sort value just behind
        // GameConfigs.frenteall.
        tut1_mao = new Object3D[2];
        tut1_mao[0] = SpriteAux.criaSprite(8, 8, false);
        SpriteAux.setTexture(tut1_mao[0], "anim", 32, 32, 10, 7, true);

        SpriteAux.setTransparency(tut1_mao[0], 10, GameConfigs.frenteall - 10);

        tut1_mao[0].setOrigin(new SimpleVector(-3.4f, -1f, -15f));
        tut1_mao[0].setVisibility(false);
        ClassContainer.renderer.guiworld.addObject(tut1_mao[0]);

        tut1_mao[1] = SpriteAux.criaSprite(8, 8, false);
        SpriteAux.setTexture(tut1_mao[1], "anim", 32, 32, 10, 8, true);

        SpriteAux.setTransparency(tut1_mao[1], 10, GameConfigs.frenteall - 10);

        tut1_mao[1].setOrigin(new SimpleVector(-3.4f, -1f, -15f));
        tut1_mao[1].setVisibility(false);
        ClassContainer.renderer.guiworld.addObject(tut1_mao[1]);

        // Making [1] a child of [0] lets anima_tut_flecha translate only [0].
        tut1_mao[0].addChild(tut1_mao[1]);

        upplusb = SpriteAux.criaSprite(6, 6, false);
        SpriteAux.setTexture(upplusb, "anim", 32, 32, 10, 5, true);
        SpriteAux.setTransparency(upplusb, 10, -100020f);

        upplusb.setOrigin(new SimpleVector(-3, -6.6f, -1));

        upplusb.setVisibility(false);
        world.addObject(upplusb);

        upplusb2 = SpriteAux.criaSprite(6, 6, false);
        SpriteAux.setTexture(upplusb2, "anim", 32, 32, 10, 6, true);
        SpriteAux.setTransparency(upplusb2, 10, -100020f);

        upplusb2.setOrigin(new SimpleVector(-3, -6.6f, -1));

        upplusb2.setVisibility(false);
        world.addObject(upplusb2);

        anzol = new Anzol(this);


        for (int i = 0; i < line_points.length; i++) {
            line_points[i] = new SimpleVector(0, 0, 0);
        }

        line = new Polyline(line_points, new RGBColor(255, 255, 0, 200));
        line.setVisible(false);
        line.setWidth(1f);


        // 200 / 10 = 20 alpha steps per segment, giving alphas 180, 160 and so on down to 0 for
        // the last segment.
        float tamDiminui = 200 / finalline.length;
        for (int i = 0; i < finalline.length; i++) {
            finalline_points[i][0] = new SimpleVector(0, 0, 0);
            finalline_points[i][1] = new SimpleVector(0, 0, 0);

            finalline[i] = new Polyline(finalline_points[i], new RGBColor(255, 255, 0, (int) (200f - ((i + 1) * tamDiminui))));
            finalline[i].setVisible(false);
            finalline[i].setWidth(1f);
        }

        // The aiming polylines go into Partiworld2 and start hidden until querAtirarAlgo shows
        // them.
        ClassContainer.renderer.Partiworld2.addPolyline(line);

        for (int i = 0; i < finalline.length; i++) {
            ClassContainer.renderer.Partiworld2.addPolyline(finalline[i]);
        }

        // Runs the dismount path while montado is still false, so nothing is spawned and no effect
        // plays. montaria_qual becomes 0 and esse gets setMontado(false, 0); in multiplayer every
        // mount flag is sent as false, because id 0 is none of the four known mounts.
        monta_animal(false, false, selvagem, montaria_qual, idAcaoMontaria, false);

        respawn_aux1 = SpriteAux.criaSprite(10, 10, false);
        SpriteAux.setTexture(respawn_aux1, "anim", 32, 32, 2, 20, false);
        respawn_aux2 = SpriteAux.criaSprite(10, 10, false);
        SpriteAux.setTexture(respawn_aux2, "anim", 32, 32, 3, 20, false);
        respawn_aux1.addChild(respawn_aux2);

        respawn_aux1.setTransparency(8);
        respawn_aux2.setTransparency(8);

        respawn_aux1.setVisibility(false);
        respawn_aux2.setVisibility(false);

        world.addObject(respawn_aux1);
        world.addObject(respawn_aux2);

        // The flame is taken from the pool once and reused for every breath.
        flame = PoolObjs.getInstance().getDragonFlame();

        checou_escudo_achs = false;
    }

    /**
     * Drives the tutorial hand in phases on dt_mao. It shows frame 0 for 0.3, frame 1 for 0.3,
     * then slides at 15 units per dt with distY = 0.35 * distX until distX reaches 7 (about 0.47
     * of dt). After a 0.3 pause on frame 0 everything resets. The sprite is re-placed from posJPCT
     * on every call.
     */
    private void anima_tut_flecha(float delta) {
        if (!mao_anim_aux && !mao_anim) {
            dt_mao += delta;
            if (dt_mao >= 0.30f) {
                dt_mao = 0f;
                mao_anim_aux = true;
            }
        }
        // Runs in the same call as the first phase ends, but dt_mao was just zeroed, so this
        // starts its own 0.3 wait.
        if (mao_anim_aux && !mao_anim) {
            dt_mao += delta;
            if (dt_mao >= 0.30f) {
                dt_mao = 0f;
                mao_anim = true;
            }
        }

        if (mao_anim) {
            if (mao_anim_aux) {
                distX += 15 * delta;
                distY = (float) (distX * 0.35);
            }
            // distX is reset only when the pause ends, so this branch runs for the whole 0.3 pause
            // while no more distance is added.
            if (distX >= 7) {
                mao_anim_aux = false;
                dt_mao += delta;
                if (dt_mao >= 0.30f) {
                    dt_mao = 0f;
                    distX = 0f;
                    distY = 0f;
                    mao_anim = false;
                    mao_anim_aux = false;
                }
            }
        }

        tut1_mao[0].clearTranslation();
        tut1_mao[0].translate(posJPCT);
        tut1_mao[0].translate(distX, distY, 0);

        if (!mao_anim_aux) {
            tut1_mao[1].setVisibility(false);
            tut1_mao[0].setVisibility(true);
        } else {
            tut1_mao[1].setVisibility(true);
            tut1_mao[0].setVisibility(false);
        }
    }

    /**
     * Lowers the held shield when the inventory opens. Unlike the drop in movethis, it leaves
     * liberou_escudo_aux unchanged.
     */
    public void abriu_invent() {
        if (escudo_on) {
            esse.setEscudoVisibility(false);
            this.escudo_on = false;
        }
    }

    /**
     * Called every frame while dead. It keeps the player locked and hidden, zeroes segsVivo, and
     * plays the death animation until sangue.anima returns false, then hides the animation and
     * sets morreu_aux.
     */
    public void animaMorte(float dt) {
        if (morreu) {
            segsVivo = 0f;
            bloqueado = true;
            esse.setVisible(false);
            esse.setItemVisible(false, false);

            if (!morreu_aux) {
                if (!sangue.anima(dt)) {
                    morreu_aux = true;
                    sangue.setVisible(false);
                }
            }
        }
    }

    /**
     * Tests whether a target at (posx, posy) falls inside the attack box widened by 2 on each
     * side; nodist_check skips the box. A hit needs the window open and the vertical-input rule
     * passed. It also needs an item in use or an air press, no ladder, no comendo, not breaking
     * with the button held, and no tutorial. Damage comes from the current item. An air press with
     * an item OtherTipos.isEspada accepts, when ManejaXP.podeAtaqueCritico allows it, adds 60%
     * plus 1: 5 becomes 5 + 3 + 1 = 9.
     */
    public int[] atacou(float posx, float posy, boolean nodist_check) {
        resp_aux[0] = 0;
        resp_aux[1] = 0;
        resp_aux[2] = 0;

        if (atack_on) {
            int dano_mat = OtherTipos.getDanoMaterial(item_id_usado_atual, item_eh_box_atual, false);

            // False only when vertical input is held with no horizontal input and
            // liberou_escudo_aux is true, so aiming or holding down cancels the hit.
            boolean semFlechaDeAtirarAlgoNaMao = !(ClassContainer.renderer.setasVert != 0 && ClassContainer.renderer.setasHoriz == 0 && liberou_escudo_aux);
            boolean usandoItemNoMomento = (usando_item || usando_item_andando || bateu_no_ar);
            boolean comendoAgora = (na_escada == false && ClassContainer.renderer.comendo == false);
            // Fails only when the renderer is breaking a block while bot1_aux is held.
            boolean quebrandoSemSerDono = (ClassContainer.renderer.quebrando == false || ClassContainer.renderer.bot1_aux == false);

            if (semFlechaDeAtirarAlgoNaMao && usandoItemNoMomento && comendoAgora && quebrandoSemSerDono) {
                if (TutorialManager.exibindoTutorial == false) {

                    // Box test with 2 units of slack: with x_atack of [10, 20], any posx from 8 to
                    // 22 passes.
                    if (((posx + 2 >= x_atack[0] && posx - 2 <= x_atack[1])) || nodist_check) {
                        if (((posy + 2 >= y_atack[0] && posy - 2 <= y_atack[1])) || nodist_check) {
                            resp_aux[0] = 1;

                            boolean critico = (bateu_no_ar && OtherTipos.isEspada(item_id_usado_atual, item_eh_box_atual) && ManejaXP.podeAtaqueCritico());

                            if (critico) {
                                dano_mat += (int) (dano_mat * 0.60f) + 1;
                                resp_aux[1] = 1;
                            } else {
                                resp_aux[1] = 0;
                            }

                            resp_aux[2] = dano_mat;
                        }
                    }

                }
            }
        }

        // Tells movethis to stop re-opening the attack on every frame of an air press.
        if (resp_aux[1] == 1 && resp_aux[0] == 1) {
            acertou_ar = true;
        }
        // A hit that deals damage makes the next movethis close the window.
        if (resp_aux[0] == 1 && resp_aux[2] > 0) {
            acertou_alguem = true;
        }

        return resp_aux;
    }

    /**
     * Releases an aim. The aiming curve and bow are hidden and the aim flags cleared first, so
     * every exit leaves them off. Magic ids return true at once and cast only if fully charged or
     * the id is 666. Item 601 fires only after a full charge, while any other id counts as
     * charged. Bows and 601 need an arrow id from gui1 or gui2 and show message ui55 when both
     * return 0. Other items are thrown as themselves unless the release ends a slow-weapon charge.
     * Returns whether anything was launched.
     */
    public boolean atiraAlgo(int TIPO, boolean bloco) {
        line.setVisible(false);
        for (int i = 0; i < finalline.length; i++) {
            finalline[i].setVisible(false);
        }

        boolean atirou = false;
        // Snapshots taken before the flags are cleared, because the branches below decide from the
        // state at release.
        boolean arma_lenta_aux_aux = arma_lenta_aux;
        boolean eraArmaLenta = arma_lenta;

        arma_lenta_aux = false;
        queratiraralgo = false;
        arma_lenta = false;
        esse.setArcoInvisible();

        if (OtherTipos.ehMagic(TIPO, bloco)) {
            atirou = true;

            if (arma_lenta_aux_aux || TIPO == 666) {
                ClassContainer.renderer.usaMagic(false, magic_arremessox, magic_arremessoy);
            }
            return atirou;
        }

        boolean flecha = OtherTipos.ehArco(TIPO, bloco);
        boolean besta = false;

        if (TIPO == 601 && bloco == false) {
            besta = true;
        } else {
            // Every id except non-block 601 counts as charged, so only 601 can be released too
            // early.
            arma_lenta_aux_aux = true;
        }

        if (flecha || besta) {
            if (flecha) {
                ClassContainer.renderer.showtutflecha = false;
                tutorial_flecha = false;
                resetTut();
            }
            temfelcha = false;
        }

        // An early release of 601 plays the shot sound with false and launches nothing.
        if (!arma_lenta_aux_aux) {
            ManejaEfeitos.getInstance().bowshot(false);
            return atirou;
        }

        if (flecha || besta) {
            // gastaFlecha is called here with true, together with the launch; the aiming methods
            // only call it with false.
            id_flecha = ClassContainer.renderer.gui1.gastaFlecha(true);
            if (id_flecha == 0) {
                id_flecha = ClassContainer.renderer.gui2.gastaFlecha(true);
            }

            boolean atiroufr = (id_flecha != 0);

            ManejaEfeitos.getInstance().bowshot(atiroufr);

            if (atiroufr) {
                atirou = true;

                // The projectile is started from the point and force last set by querAtirarAlgo or
                // querArmaLenta.
                Projetil q = PoolObjs.getInstance().startAlgo(id_flecha, false, start_arremessox, start_arremessoy, qualdirecao, forca_arremessox, forca_arremessoy, true, false, false, 0);

                ClassContainer.renderer.gui1.gastaItemAtual();

                if (flecha) {
                    Achievements.fezO(98);
                }
                // Other players get the same launch parameters so they can start the same
                // projectile.
                if (MultiPlayer.ehMultiPlayer()) {
                    MultiPlayer.shoot(q, id_flecha, false, start_arremessox, start_arremessoy, qualdirecao, forca_arremessox, forca_arremessoy);
                }
            } else {
                ClassContainer.renderer.addToPrint(Textos.getString(R.string.ui55), RGBColor.RED);

            }
        } else {
            // A slow weapon that is neither a bow nor 601 ends its charge here without throwing
            // anything.
            if (eraArmaLenta) {
                return atirou;
            }
            // Non-block ids 83 and 448 record achievement 102.
            if (TIPO == 83 && bloco == false || TIPO == 448 && bloco == false) {
                Achievements.fezO(102);
            }

            ManejaEfeitos.getInstance().throwobj();

            atirou = true;

            // The thrown item is removed from gui1 before its projectile starts.
            ClassContainer.renderer.gui1.subtractItem();
            Projetil q = PoolObjs.getInstance().startAlgo(TIPO, bloco, start_arremessox, start_arremessoy, qualdirecao, forca_arremessox, forca_arremessoy, true, false, false, 0);

            if (MultiPlayer.ehMultiPlayer()) {
                MultiPlayer.shoot(q, TIPO, bloco, start_arremessox, start_arremessoy, qualdirecao, forca_arremessox, forca_arremessoy);
            }
        }
        return atirou;
    }

    /**
     * Snaps facing without a turn animation: to 1 (ang 0) when currently turned at all, and to -1
     * (ang pi) when not already at pi. The rotation is cleared first and only re-applied for -1,
     * since ang 0 needs none.
     */
    public void changeStaticDir(int newdir) {
        objeto.clearRotation();
        if (ang > 0 && newdir == 1) {
            qualdirecao = 1;
            ang = 0;
            rodando_dir = 0;
        }
        if (ang < pi && newdir == -1) {
            qualdirecao = -1;
            ang = pi;
            rodando_dir = 0;
            objeto.rotateY(ang);
        }
    }

    /**
     * Called each frame while in lava. It sums the wall-clock gaps between calls and sets
     * pegando_fogo once 1000 ms have piled up; a single gap above 1000 ms zeroes the sum. With
     * calls 16 ms apart, the fire starts after about 63 calls. checkFire reads last_dt_check to
     * put the fire out 6000 ms after the last call.
     */
    public void checkGoingFire() {
        if (!morreu) {

            long tempo_apassado = System.currentTimeMillis() - last_dt_check;
            last_dt_check = System.currentTimeMillis();

            if (tempo_apassado <= 1000) {
                on_check_dt += tempo_apassado;

                if (on_check_dt >= 1000) {
                    pegando_fogo = true;
                }
            } else {
                on_check_dt = 0;
            }
        }
    }

    /**
     * False while dead and during the respawn effect or before the post-respawn save.
     */
    public boolean podePegarItens() {
        return ((!morreu) && !processandoSpawn && !spawnow2);
    }

    /**
     * Start of an aim; it acts once until queratiraralgo is cleared. For a bow it plays the
     * prepare sound, ends the bow tutorial, and looks up an arrow id from gui1 and then gui2 with
     * gastaFlecha(false), so temfelcha says whether one is available.
     */
    public void preQuerAtirarAlgo(int TIPO, boolean bloco) {
        if (!queratiraralgo) {
            if (OtherTipos.ehArco(TIPO, bloco)) {
                ManejaEfeitos.getInstance().bowprepare();
                tutorial_flecha = false;
                resetTut();
                temfelcha = false;

                id_flecha = ClassContainer.renderer.gui1.gastaFlecha(false);
                if (id_flecha == 0) {
                    id_flecha = ClassContainer.renderer.gui2.gastaFlecha(false);
                }
                temfelcha = (id_flecha != 0);
            }

            arremessou = true;
            queratiraralgo = true;
        }
    }

    /**
     * Called on every frame the button is held with a slow weapon. The first call records the
     * start time. The charge stage is 0 to 3 from the elapsed milliseconds, with thresholds
     * 120/240/360 for item 601 and 50/100/200 otherwise; 250 ms with 601 gives stage 2. Reaching
     * the last threshold sets arma_lenta_aux once. Each call also places and rotates esse.arco and
     * leaves a fixed launch force of (140, -16) from the current position.
     */
    public void querArmaLenta(int item_id_usado) {
        if (!arma_lenta) {
            arma_lenta = true;
            arma_lenta_aux = false;
            // For 601 an arrow id is looked up without being used, so the texture shows the loaded
            // bolt.
            if (item_id_usado == 601) {
                temfelcha = false;
                id_flecha = ClassContainer.renderer.gui1.gastaFlecha(false);
                if (id_flecha == 0) {
                    id_flecha = ClassContainer.renderer.gui2.gastaFlecha(false);
                }
                temfelcha = (id_flecha != 0);

                esse.setArcoTexture(item_id_usado, 0, id_flecha);
                ManejaEfeitos.getInstance().bowprepare();
            } else {
                esse.setArcoTexture(item_id_usado, 0, 0);
            }

            lastbesta = System.currentTimeMillis();
            lastqualbesta = 0;
        }

        int qual = 0;

        int casa1;
        int casa2;
        int casa3;
        if (item_id_usado == 601) {
            casa1 = 120;
            casa2 = 240;
            casa3 = 360;
        } else {
            casa1 = 50;
            casa2 = 100;
            casa3 = 200;
        }

        if (System.currentTimeMillis() - lastbesta >= casa1) {
            qual = 1;
        }
        if (System.currentTimeMillis() - lastbesta >= casa2) {
            qual = 2;
        }
        if (System.currentTimeMillis() - lastbesta >= casa3) {
            qual = 3;
        }

        // The bow texture changes only when the stage changes.
        if (lastqualbesta != qual) {
            lastqualbesta = qual;
            esse.setArcoTexture(item_id_usado, qual, id_flecha);
        }

        // The ready sound and the arma_lenta_aux flag fire once per charge, on the first frame
        // past the last threshold.
        if (System.currentTimeMillis() - lastbesta >= casa3 && !arma_lenta_aux) {
            esse.setArcoTexture(item_id_usado, 3, id_flecha);

            if (item_id_usado == 601) {
                ManejaEfeitos.getInstance().bestaready();
            }

            arma_lenta_aux = true;
        }

        // Bow offsets: -3.5 in y when mounted. For ids other than 601, a further -3 in y at full
        // charge and a shift of 2 (3.5 before full charge) against the facing.
        float desca = 0f;
        if (montado) {
            desca = -3.5f;
        }
        float desca2 = 0f;
        if (item_id_usado != 601) {
            if (lastqualbesta == 3) {
                desca -= 3f;
                desca2 = -qualdirecao * 2;
            } else {
                desca2 = -qualdirecao * 3.5f;
            }
        }

        esse.arco.clearTranslation();
        esse.arco.clearRotation();

        esse.arco.translate(posJPCT);
        esse.arco.translate(desca2, desca, 0f);

        esse.flecha_arco.clearRotation();

        float xi = ((qualdirecao * 1000f));
        forca_arremesso.x = 140f;
        forca_arremesso.y = -16f;

        float velocidada = Math.abs(forca_arremesso.length());
        if (velocidada <= 0.2f) {
            velocidada = 0.2f;
        }
        if (velocidada >= 0.7f) {
            velocidada = 0.7f;
        }

        float velocidade;
        if (id_flecha != 0) {
            velocidade = velocidada * OtherTipos.getFlechaExtraForce(id_flecha, 601);
        } else {
            velocidade = velocidada;
        }

        float alfa = ((velocidade - 0.2f) * 2.2f) + 1f;
        // Item 601 gets a tilt of 0.105 rad (6 degrees), mirrored to pi - 0.105 when facing -1;
        // other ids use -pi / 4.
        if (item_id_usado == 601) {
            if (xi <= 0) {
                angarco = 3.0368729f;
                esse.arco.rotateZ(angarco);
            } else {
                angarco = 0.10471976f;
                esse.arco.rotateZ(angarco);
            }
        } else {
            angarco = -0.7853982f;
            esse.arco.rotateZ(angarco);
        }

        dir.x = xi;
        dir.y = 100f;
        dir.normalize(dir);

        forca_arremessox = Math.abs(50f * alfa * dir.x);
        forca_arremessoy = alfa * -50f * dir.y;

        float ang_y = (float) Math.atan(100f / xi);

        start_arremessox = posJPCT.x;
        start_arremessoy = posJPCT.y;

        forca_arremessox = forca_arremesso.x;
        forca_arremessoy = forca_arremesso.y;
    }

    /**
     * Aims by drag. The vector from the touch to the screen centre, each axis divided by the
     * centre, gives the pull. Its length, clamped to 0.2–0.7 and multiplied by an arrow's extra
     * force, maps to alfa = (v - 0.2) * 2.2 + 1. The launch force is 50 * alfa along that
     * direction, the player turns to face it, and the start point is 2.5 units out along the bow.
     * A preview arc is then stepped into line and the ten fading segments.
     */
    public void querAtirarAlgo(int TIPO, boolean bloco, float centrox, float centroy, float dedox, float dedoy) {
        boolean flecha = OtherTipos.ehArco(TIPO, bloco);
        this.dedox = dedox;
        this.dedoy = dedoy;

        queratiraralgo = true;

        float desca = 0f;
        float desca2 = 0f;

        // Mount offsets for the launch height: -3.5 in y on mount 43 and -0.875 on mount 56.
        if (montado && montaria_qual == 43) {
            desca = -3.5f;
        }
        if (montado && montaria_qual == 56) {
            desca = -0.875f;
        }

        if (flecha) {
            if (temfelcha) {
                esse.setArcoTexture(TIPO, 1, id_flecha);
            } else {
                esse.setArcoTexture(TIPO, 0, 0);
            }
            esse.arco.clearTranslation();
            esse.arco.clearRotation();

            esse.arco.translate(posJPCT);
            esse.arco.translate(desca2, desca, 0f);

            esse.flecha_arco.clearRotation();
        }

        // xi is positive when the touch is left of centre, so dragging left aims right; yi is
        // positive when dedoy exceeds centroy.
        float xi = centrox - dedox;
        float yi = dedoy - centroy;

        // Example: centre (400, 240) and touch (200, 360) give xi 200, yi 120 and a pull of (0.5,
        // 0.5). Its length 0.707 is clamped to 0.7, so alfa = 2.1, and the normalised direction
        // (0.857, 0.515) yields forces of about 90 in x and -54 in y.
        forca_arremesso.x = xi / centrox;
        forca_arremesso.y = yi / centroy;

        float velocidada = Math.abs(forca_arremesso.length());
        if (velocidada <= 0.2f) {
            velocidada = 0.2f;
        }
        if (velocidada >= 0.7f) {
            velocidada = 0.7f;
        }

        float velocidade;
        if (id_flecha != 0) {
            velocidade = velocidada * OtherTipos.getFlechaExtraForce(id_flecha, TIPO);
        } else {
            velocidade = velocidada;
        }

        float alfa = ((velocidade - 0.2f) * 2.2f) + 1f;
        // For bows, the rotation follows the drag angle; pi is added when xi ≤ 0 so the bow points
        // the other way.
        if (flecha) {
            if (xi <= 0) {
                angarco = (float) (3.141592653589793 + Math.atan(yi / xi));
                esse.arco.rotateZ(angarco);
            } else {
                angarco = (float) (Math.atan(yi / xi));
                esse.arco.rotateZ(angarco);
            }
        }

        dir.x = xi;
        dir.y = yi;
        dir.normalize(dir);

        forca_arremessox = Math.abs(50f * alfa * dir.x);
        forca_arremessoy = alfa * -50f * dir.y;

        int direcao = 1;

        // The player faces away from the touch. changeAng only advances one turn step per call, so
        // a full turn takes several frames of aiming.
        if (dedox > centrox) {
            direcao = -1;
        }

        if (qualdirecao != direcao) {
            changeAng(direcao);
        }

        // ponta do arco, a partir da qual o projetil sai
        float ang_y = (float) Math.atan(yi / xi);
        // 2.5 units along the aim, signed by the facing, so the projectile leaves from the bow's
        // tip rather than the body centre.
        float ponta = tiles_wh * direcao * 0.25f;

        start_arremessox = (float) (posJPCT.x + Math.cos(ang_y) * ponta);
        start_arremessoy = (float) (posJPCT.y + desca - ponta * Math.sin(ang_y));

        float sum_x = 0;
        float sum_y = 0;

        float xini = direcao * forca_arremessox;
        float yi_yupiter = forca_arremessoy;

        // 8 + 10 = 18 preview steps over 0.40, so dt_a is about 0.0222.
        int div = line_points.length + finalline_points.length;

        float dt_a = 0.40f / div;

        float gt3qt2 = 150f;

        line_points[0].set(start_arremessox + sum_x, start_arremessoy + sum_y, -tiles_wh);

        int linhasa = 1;

        float ax_aux = start_arremessox + sum_x;
        float ay_aux = start_arremessoy + sum_y;

        SimpleVector[] vecini = new SimpleVector[finalline_points.length + 1];
        for (int i = 0; i < vecini.length; i++) {
            vecini[i] = new SimpleVector(0, 0, 0);
        }

        float x_ainserir = 0;
        float y_ainserir = 0;

        // Each step moves x by xini * dt_a. The vertical speed starts at forca_arremessoy and
        // grows by 150 * dt_a, and y moves by speed * dt_a + 0.5 * 150 * dt_a². Steps 1 to 7 fill
        // line_points, step 7 is also the first joint of the tail, and steps 8 to 17 fill
        // vecini[1] to vecini[10].
        for (int i = 1; i < div; i++) {
            sum_x = xini * dt_a;
            yi_yupiter += gt3qt2 * dt_a;
            sum_y = (yi_yupiter * dt_a) + (gt3qt2 * dt_a * dt_a) * 0.5f;

            ax_aux += sum_x;
            ay_aux += sum_y;

            if (i < line_points.length) {
                line_points[i].set(ax_aux, ay_aux, -tiles_wh);
                if (i == (line_points.length - 1)) {
                    vecini[0].set(ax_aux, ay_aux, -tiles_wh);
                }
            } else {
                linhasa++;
                vecini[linhasa - 1].set(ax_aux, ay_aux, -tiles_wh);
            }

            // The first step is kept so magic starts one step along the curve instead of at the
            // body.
            if (i == 1) {
                x_ainserir = sum_x;
                y_ainserir = sum_y;
            }
        }

        // Chains the tail: segment i runs from vecini[i] to vecini[i + 1], so consecutive segments
        // share endpoints.
        finalline_points[0][0].set(vecini[0]);

        for (int i = 0; i < finalline_points.length - 1; i++) {
            finalline_points[i][1].set(vecini[i + 1]);
            finalline_points[i + 1][0].set(vecini[i + 1]);
        }

        finalline_points[finalline_points.length - 1][1].set(vecini[vecini.length - 1]);

        line.update(line_points);
        line.setVisible(true);

        for (int i = 0; i < finalline.length; i++) {
            finalline[i].update(finalline_points[i]);
            finalline[i].setVisible(true);
        }

        magic_arremessox = (posJPCT.x + x_ainserir);
        magic_arremessoy = (posJPCT.y + y_ainserir + 0.1f);
    }

    /**
     * Toggles free flight unless the jetpack is on. Turning on always works, but turning off
     * happens only when the cell at renderer.last_pos is empty. body.checaterreno is set to the
     * opposite of the flag.
     */
    public void criativeFly(boolean turnon) {
        if (!jetpack_on) {
            if (turnon || AllChunks.getBlockTipo(ClassContainer.renderer.last_pos[0], ClassContainer.renderer.last_pos[1], 1) == 0) {
                flyaux = 0;
                swimbot = turnon;
                debug_fly = turnon;
                this.body.checaterreno = !turnon;
            }
        }
    }

    /**
     * Starts free flight unconditionally, without the jetpack or empty-cell checks of criativeFly.
     */
    public void criativeFlyIni() {
        flyaux = 0;
        swimbot = true;
        debug_fly = true;
        this.body.checaterreno = (false);
    }

    /**
     * Sleeping puts the body on the cell, with x from baixo and y from lado plus player_offset,
     * locks it through setPos and drops the shield. Waking releases bloqueado and shows the idle
     * animation for the current mount state.
     */
    public void dorme(boolean dorme, int lado, int baixo) {
        if (dorme) {
            dormindo = true;
            esse.set_animacao(7);
            esse.setItemVisible(false, false);
            getRigidBody().clearForces();
            no_chao = true;
            bloqueado = true;

            objeto.clearRotation();

            setPos(tiles_wh * baixo, tiles_wh * lado + (player_offset));
            SimpleVector pos = new SimpleVector(tiles_wh * baixo, tiles_wh * lado + (player_offset), this.posJPCT.z);
            esse.processaHat(pos, ang);

            if (escudo_on) {
                esse.setEscudoVisibility(false);
                escudo_on = false;
            }

        } else {
            bloqueado = false;
            dormindo = false;
            if (!montado) {
                esse.set_animacao(11);
            } else {
                esse.set_animacao(AnimNomes.getAnimMontaria(20, montaria_qual));
            }
        }
    }

    /**
     * Landing check: bateuChao(true) grades the impact, and 2 or more shows ground smoke. Without
     * the NOFALL item, grades 5 to 19 cost (grade / 2) - 1 on foot; 8 costs 3 and 5 costs 1. From
     * 20 up, the whole BARRA_CORACAO is lost on foot, while a mounted player is thrown off and the
     * mount is hurt.
     */
    public void efeitosVelocidade() {
        int bateu_s = getRigidBody().bateuChao(true);
        if (bateu_s >= 2) {
            ActSmoke.showSmoke(ActSmoke.CHAO, posJPCT);
        }
        if (!(SpecialItems.hasItem(SpecialItems.NOFALL))) {
            if (bateu_s >= 5) {
                if (bateu_s >= 20) {
                    if (!montado) {
                        hurt(energia.BARRA_CORACAO, false, true, false);
                    } else {
                        monta_animal(false, true, selvagem, montaria_qual, idAcaoMontaria, false);
                    }
                } else {
                    if (!montado) {
                        int dano = (bateu_s / 2) - 1;
                        if (dano >= 1) {
                            hurt(dano, false, false, false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Knockback of (4 * direcao, 4), only on the ground. Like the other impulse methods, it needs
     * canImpulse, wakes a sleeping player, does nothing during a tutorial and marks a jump start
     * so the landing debounce runs.
     */
    public void empurra(int direcao) {
        if (canImpulse()) {
            if (ClassContainer.renderer.sleeping) {
                ClassContainer.renderer.dorme(false, true, 0);
            }
            if (!TutorialManager.exibindoTutorial) {
                if (no_chao) {
                    float teste = 4f;
                    getRigidBody().applyCentralImpulse(direcao * teste, teste);
                    pulando = true;
                    no_chao = false;
                    acabou_de_iniciar_pulo = true;
                }
            }
        }
    }

    /**
     * Straight-up impulse of 12, only on the ground.
     */
    public void empurraCima() {
        if (canImpulse()) {
            if (ClassContainer.renderer.sleeping) {
                ClassContainer.renderer.dorme(false, true, 0);
            }
            if (!TutorialManager.exibindoTutorial) {
                if (no_chao) {
                    float teste = 12f;
                    getRigidBody().applyCentralImpulse(0, teste);
                    pulando = true;
                    no_chao = false;
                    acabou_de_iniciar_pulo = true;
                }
            }
        }
    }

    /**
     * Hit effects always play; the (8 * direcao, 8) impulse is applied on or off the ground,
     * unless paused or in a tutorial.
     */
    public void empurraCyclope(int direcao, int lado, int baixo) {

        ManejaEfeitos.getInstance().attack(90, lado, baixo, false);
        ManejaEfeitos.getInstance().punch(lado, baixo);

        if (canImpulse()) {
            if (ClassContainer.renderer.sleeping) {
                ClassContainer.renderer.dorme(false, true, 0);
            }
            if (!TutorialManager.exibindoTutorial) {
                float teste = 8f;

                getRigidBody().applyCentralImpulse(direcao * teste, teste);
                pulando = true;
                no_chao = false;
                acabou_de_iniciar_pulo = true;
            }
        }
    }

    /**
     * Explosion push with strength from the caller, applied on or off the ground.
     */
    public void empurraExpl(int direcao, float forca) {
        if (canImpulse()) {
            if (ClassContainer.renderer.sleeping) {
                ClassContainer.renderer.dorme(false, true, 0);
            }
            if (!TutorialManager.exibindoTutorial) {
                float teste = forca;
                getRigidBody().applyCentralImpulse(direcao * teste, teste);
                pulando = true;
                no_chao = false;
                acabou_de_iniciar_pulo = true;
            }
        }
    }

    /**
     * Ground test for cell (lado, baixo). res is the floored distance from the body's y to the
     * boundary of row lado + 1; lado 3 and y 38.5 give floor(|40 - 38.5|) = 1. A solid cell below
     * within TAMANHO_AUX (9.8) counts. Failing that, the corner, ladder-top, platform and stair
     * checks may still count, and bloco_especial records which. As a side effect it updates
     * tem_escada_parede and na_escada from ladder items.
     */
    public boolean estaNoChaoCritic(SimpleVector ob_pos, int lado, int baixo) {
        float res = (float) Math.floor(Math.abs(((lado + 1) * tiles_wh) - (ob_pos.y)));

        boolean ret = false;
        bloco_especial = 0;

        if (OtherTipos.ehEscada(AllChunks.getItem(lado, baixo))) {
            tem_escada_parede = true;
        } else if (OtherTipos.ehEscada(AllChunks.getItem(lado + 1, baixo)) && (res <= TAMANHO_AUX)) {
            tem_escada_parede = true;
        } else {
            // Leaving a ladder also drops the ladder-top state.
            if (na_escada) {
                ponte_especial = 0;
            }
            tem_escada_parede = false;
            na_escada = false;
        }

        // Mounted players never use ladders.
        if (montado) {
            tem_escada_parede = false;
            na_escada = false;
        }

        if ((AllChunks.getBlockTipo(lado + 1, baixo, 1) != VAZIO) && (res <= TAMANHO_AUX)) {
            ret = true;
            bloco_especial = 0;
        }

        if (!ret) {
            //Bateu a quina?
            if ((res <= TAMANHO_AUX) && (AllChunks.getBlockTipo(lado + 1, baixo, 1) == VAZIO)) {
                // Standing past a column's edge: with baixo 5, raio 2 and x 43, distq = 41 and the
                // left column starts at 40. distBorda 1 is within 5, so it counts as ground with
                // bloco_especial 1.
                if (AllChunks.getBlockTipo(lado + 1, baixo - 1, 1) != VAZIO) {
                    float distq = ob_pos.x - raio;

                    float b_estoupando = (baixo - 1) * tiles_wh;

                    float distBorda = (distq - b_estoupando);
                    if (distBorda <= tiles_wh / 2) {
                        ret = true;
                        bloco_especial = 1;
                    }
                }
                if (!ret) {
                    // Mirror of the left corner for the column on the right, giving bloco_especial
                    // -1.
                    if (AllChunks.getBlockTipo(lado + 1, baixo + 1, 1) != VAZIO) {
                        float distq = ob_pos.x + raio;

                        float b_estoupando = (baixo + 1) * tiles_wh;

                        float distBorda = (b_estoupando - distq);

                        if (distBorda <= tiles_wh / 2) {
                            ret = true;
                            bloco_especial = -1;
                        }
                    }
                }
            }
        }

        //Parede da escada?
        if (!na_escada) {
            // The ladder top below counts as ground only while not on the ladder and not jumping,
            // so a jump can still pass through it.
            if (!pulando) {
                if (ponte_especial == 2) {
                    bloco_especial = 2;
                    ret = true;
                }
            }
        }

        //Plataforma?
        if (jPlat != -1) {
            // A platform row marked by setDir counts as ground within the usual tolerance.
            if (res <= TAMANHO_AUX) {
                ret = true;
            }
        }

        //Escada?
        if (!ret) {
            // ehEscada returns a nonzero slope sign for stair cells; the current row and the row
            // below are both checked.
            int esc1 = AllChunks.ehEscada(lado, baixo, 1);
            int esc2 = AllChunks.ehEscada(lado + 1, baixo, 1);

            if (esc1 != 0 || esc2 != 0) {
                float terco = (tiles_wh / 3f);

                // escada_degrau (1, 2 or 3) selects the tolerance. For 1 and 3 it is about 13.1 or
                // 9.8, depending on which row holds which slope sign. For 2 it is under about 16.5
                // with a stair in the current row, otherwise about 5.47.
                if (escada_degrau == 1) {
                    if (esc1 == -1) {
                        if (res <= TAMANHO_AUX + terco) {
                            ret = true;
                        }
                    }
                    if (esc2 == 1) {
                        if (res <= TAMANHO_AUX) {
                            ret = true;
                        }
                    }
                } else if (escada_degrau == 2) {
                    if (esc1 != 0) {
                        if (res < TAMANHO_AUX + terco * 2f) {
                            ret = true;
                        }
                    } else {
                        if (res <= tiles_wh * 2f / 3f + 3.8f - tiles_wh / 2f) {
                            ret = true;
                        }
                    }

                } else if (escada_degrau == 3) {
                    if (esc1 == 1) {
                        if (res <= TAMANHO_AUX + terco) {
                            ret = true;
                        }
                    }
                    if (esc2 == -1) {
                        if (res <= TAMANHO_AUX) {
                            ret = true;
                        }
                    }
                }
            }
        }

        // quina de escada ao lado
        if (!ret) {
            // Stair cells diagonally below act like the corner case above, using the same 5-unit
            // edge distance.
            if (res <= TAMANHO_AUX) {

                int esc1 = AllChunks.ehEscada(lado + 1, baixo + 1, 1);
                int esc2 = AllChunks.ehEscada(lado + 1, baixo - 1, 1);
                if (esc1 != 0 || esc2 != 0) {
                    if (esc1 == 1) {
                        float distq = ob_pos.x + raio;

                        float b_estoupando = (baixo + 1) * tiles_wh;

                        float distBorda = (b_estoupando - distq);
                        if (distBorda <= tiles_wh / 2) {
                            ret = true;
                            bloco_especial = -1;
                        }
                    }
                    if (esc2 == -1) {
                        float distq = ob_pos.x - raio;

                        float b_estoupando = (baixo - 1) * tiles_wh;

                        float distBorda = (distq - b_estoupando);
                        if (distBorda <= tiles_wh / 2) {
                            ret = true;
                            bloco_especial = 1;
                        }
                    }
                }
            }
        }

        return ret;
    }

    /**
     * True when |v.y| is under 1, since flooring it then gives 0; v.y -0.9 counts and -1.0 does
     * not.
     */
    public boolean estaNoChaoSimples() {
        float res = (float) Math.floor(Math.abs(v.y));

        boolean ret = false;

        if ((int) res == 0) {
            ret = true;
        }

        return ret;
    }

    /**
     * Fire tick, limited to one per 500 ms through last_lava. It applies a random impulse with x
     * in (-0.5, 0.5] and y in [0, 3), then deals GameConfigs.DANO_FOGO when big, or 1.
     */
    public void fireminihurt(boolean big) {
        if (canImpulse()) {
            if (ClassContainer.renderer.sleeping) {
                ClassContainer.renderer.dorme(false, true, 0);
            }

            if (System.currentTimeMillis() - last_lava >= 500) {
                last_lava = System.currentTimeMillis();

                float xi = (float) ((0.5 - Math.random()) * 2.f);
                float yi = (float) (Math.random() * 3f);
                getRigidBody().applyCentralImpulse(xi / 2f, yi);
                pulando = true;
                no_chao = false;
                acabou_de_iniciar_pulo = true;

                hurt((big ? GameConfigs.DANO_FOGO : 1), false, false, false);
            }
        }
    }

    /**
     * Ends fishing. With pegouaalgo and the hook in water suitable for fish, anzol.pegaPeixe runs
     * first. The cooldown becomes 400 ms, bloq_freepesc holds the idle animation, and
     * recolheuanzol makes the next movethis reel in.
     */
    public void freePesca(boolean pegouaalgo) {
        if (pegouaalgo) {
            if (anzol.na_agua_boa_pra_peixe) {
                anzol.pegaPeixe();
            }
        }
        recolheu_anzol_aux = time_pos_anzol * 2;
        recolheuanzol = true;
        pescando = false;
        nicepescando = false;
        bloq_freepesc = true;
    }

    public Bau getBauPig() {
        return baupig;
    }

    public float getMassa() {
        return massa;
    }

    /**
     * Copy of the body position shifted 4 units left when facing -1 and 2 left otherwise.
     */
    public SimpleVector getPosItemMao() {
        SimpleVector ret = new SimpleVector();
        ret.x = posJPCT.x;
        ret.y = posJPCT.y;
        ret.z = posJPCT.z;

        if (qualdirecao == -1) {
            ret.x += -4f;
        } else {
            ret.x += -2f;
        }
        return ret;
    }

    public float getRaio() {
        return raio;
    }

    /**
     * Damage pipeline with early exits in this order: dead or paused, tutorial, creative,
     * protection. The exibindo_bau and exibindo_forno views are closed before the creative exit.
     * Damage also ends taming, milking and carrying. It lands only when not recovering and dano ≥
     * 1, and only a true result from energia.dano starts the recovery time and the hurt effects.
     */
    public void hurt(int dano, boolean bateudeinv, boolean playsom, boolean foiexplosao) {
        if (morreu || !canImpulse()) {
            return;
        }

        // The first hit after a death or start is capped below the current hearts: with
        // coracao_atual 3, a hit of 10 becomes 2.
        if (!startou) {
            dano = Math.min(dano, energia.coracao_atual - 1);
            startou = true;
        }

        // Only hits with playsom update the renderer's last-fight time, and only those splat
        // blood.
        if (playsom) {
            ClassContainer.renderer.last_dt_lutou = System.currentTimeMillis();
        }

        if (TutorialManager.exibindoTutorial) {
            return;
        }

        if (ClassContainer.renderer.exibindo_bau) {
            ClassContainer.renderer.gui1.mostrandoInvent(false);
            ClassContainer.renderer.gui2.close();
            ClassContainer.renderer.exibindo_bau = false;
            ClassContainer.renderer.exibindo_invent = false;
        }
        if (ClassContainer.renderer.exibindo_forno) {
            ClassContainer.renderer.gui1.mostrandoInvent(false);
            ClassContainer.renderer.gui2.close();
            ClassContainer.renderer.fechouforno();
            ClassContainer.renderer.exibindo_forno = false;
            ClassContainer.renderer.exibindo_invent = false;
        }

        if (criativo) {
            return;
        }

        if (ClassContainer.renderer.domando) {
            ClassContainer.renderer.saiDeDomacao(false);
        }
        if (ClassContainer.renderer.milking) {
            Milking.finished(false);
        }
        if (carregando_animal) {
            ClassContainer.renderer.soltaMob();
        }

        // Protection absorbs the hit and shortens itself by a quarter of the damage: 4 damage
        // takes 1 of its 30.
        if (protegido) {
            if (!recuperando_machucado) {
                if (dano >= 1) {
                    tempoEscudo += dano * 0.25f;
                }
            }
            return;
        }

        if ((!recuperando_machucado) && dano >= 1) {
            if (energia.dano(dano, bateudeinv, foiexplosao)) {
                recuperando_machucado = true;
                machucou = true;

                ManejaEfeitos.getInstance().hurt();
                if (playsom) {
                    ClassContainer.renderer.splatBlood(-1, -1, posJPCT.x, posJPCT.y, true, foiexplosao);
                }
            }
        }
    }

    public boolean isCaindo() {
        vaux2 = getRigidBody().getLinearVelocity(vaux2);
        if (vaux2.z < 0) {
            return true;
        }
        return false;
    }

    /**
     * Not rate-limited. movethis calls it every 0.5 of dt while in lava, for 4 damage and a random
     * upward impulse below 3.
     */
    public void lavahurt() {
        if (canImpulse()) {
            if (ClassContainer.renderer.sleeping) {
                ClassContainer.renderer.dorme(false, true, 0);
            }

            float yi = (float) (Math.random() * 3f);
            getRigidBody().applyCentralImpulse(0, yi);
            pulando = true;
            no_chao = false;
            acabou_de_iniciar_pulo = true;

            hurt(4, false, false, false);
        }
    }

    /**
     * Lava contact tick: 1 damage and a random upward impulse, at most once per 500 ms through
     * last_lava.
     */
    public void lavaminihurt() {
        if (canImpulse()) {
            if (ClassContainer.renderer.sleeping) {
                ClassContainer.renderer.dorme(false, true, 0);
            }

            if (System.currentTimeMillis() - last_lava >= 500) {
                last_lava = System.currentTimeMillis();

                float yi = (float) (Math.random() * 3f);
                getRigidBody().applyCentralImpulse(0, yi);
                pulando = true;
                no_chao = false;
                acabou_de_iniciar_pulo = true;

                hurt(1, false, false, false);
            }
        }
    }

    /**
     * Knockback of (2 * direcao, 2), only on the ground.
     */
    public void miniempurra(int direcao) {

        if (canImpulse()) {
            if (ClassContainer.renderer.sleeping) {
                ClassContainer.renderer.dorme(false, true, 0);
            }

            if (!TutorialManager.exibindoTutorial) {
                if (no_chao) {
                    float teste = 2f;
                    getRigidBody().applyCentralImpulse(direcao * teste, teste);
                    pulando = true;
                    no_chao = false;
                    acabou_de_iniciar_pulo = true;
                }
            }
        }
    }

    /**
     * Switches the mount. entrou is a real mount-up. saiu is a real dismount or mount-up, and with
     * criadomundo it plays the mount effect. Dismounting ids 43, 56, 69 or 92 puts a mob back at
     * renderer.last_pos with montariacoracoes, using another mob type when selvagem, and knockback
     * hurts it by 2. The state fields are written only at the end, so every check above sees the
     * state before the switch.
     */
    public void monta_animal(boolean turnon, boolean knockback, boolean ehselvagem, int animal, int cor_ravestruz,
                             boolean criadomundo) {
        boolean entrou = ((turnon && animal != 0 && !montado));
        boolean saiu = ((!turnon && montado)) || entrou;

        MLogger.println("MONTA MOB " + animal + " " + cor_ravestruz);
        idAcaoMontaria = cor_ravestruz;

        // The chest is looked up only on a mount-up of id 56; every other call clears it.
        if ((!montado) && turnon && animal == 56) {
            baupig = BauManager.getBauPig(cor_ravestruz);
        } else {
            baupig = null;
        }


        if (MultiPlayer.ehMultiPlayer()) {
            if (!turnon) {
                // Dismounting an id outside the four known mounts clears every multiplayer mount
                // flag; a known id clears only its own flag below.
                if (animal != 43 && animal != 56 && animal != 69 && animal != 92) {
                    MultiPlayer.setToAveztruz(false);
                    MultiPlayer.setToPig(false);
                    MultiPlayer.setToLizard(false);
                    MultiPlayer.setToMount(false, 0);
                }
            }
            if (animal == 43) {
                MultiPlayer.setToAveztruz(turnon);
            }
            if (animal == 56) {
                MultiPlayer.setToPig(turnon);
            }
            if (animal == 69) {
                MultiPlayer.setToLizard(turnon);
            }
            if (animal == 92) {
                MultiPlayer.setToMount(turnon, animal);
            }
        }

        if ((!montado) && turnon && !ehselvagem) {
            if (animal == 43) {
                Achievements.fezO(111);
            }
            if (animal == 56) {
                Achievements.fezO(127);
            }
            if (animal == 69 || animal == 92) {
                Achievements.fezO(136);
            }
        }

        if ((montado) && !turnon) {
            Mob mobaux = null;
            if (animal == 43) {
                if (selvagem) {
                    mobaux = ClassContainer.mm.addMobVisivel(6, 42, ClassContainer.renderer.last_pos[0],
                            ClassContainer.renderer.last_pos[1], montariacoracoes, ClassContainer.renderer.daycycle.tiques,
                            ClassContainer.renderer.daycycle.tiques, 0f, 0f, 0, 0, 0, null);
                } else {
                    mobaux = ClassContainer.mm.addMobVisivel(6, 43, ClassContainer.renderer.last_pos[0],
                            ClassContainer.renderer.last_pos[1], montariacoracoes, ClassContainer.renderer.daycycle.tiques,
                            ClassContainer.renderer.daycycle.tiques, 0f, 0f, 0, 0, 0, null);
                }
            } else if (animal == 69 || animal == 92) {
                // Mount 92 goes back as mob type 59 and 69 as 58 when selvagem; otherwise the
                // mount id itself is used.
                int typeMob = (animal == 92) ? 59 : 58;
                if (selvagem) {
                    mobaux = ClassContainer.mm.addMobVisivel(6, typeMob, ClassContainer.renderer.last_pos[0],
                            ClassContainer.renderer.last_pos[1], montariacoracoes, ClassContainer.renderer.daycycle.tiques,
                            ClassContainer.renderer.daycycle.tiques, 0f, 0f, 0, 0, 0, null);
                } else {
                    mobaux = ClassContainer.mm.addMobVisivel(6, animal, ClassContainer.renderer.last_pos[0],
                            ClassContainer.renderer.last_pos[1], montariacoracoes, ClassContainer.renderer.daycycle.tiques,
                            ClassContainer.renderer.daycycle.tiques, 0f, 0f, 0, 0, 0, null);
                }
            } else if (animal == 56) {
                if (selvagem) {
                    mobaux = ClassContainer.mm.addMobVisivel(6, 4, ClassContainer.renderer.last_pos[0],
                            ClassContainer.renderer.last_pos[1], montariacoracoes, ClassContainer.renderer.daycycle.tiques,
                            ClassContainer.renderer.daycycle.tiques, 0f, 0f, cor_ravestruz, 0, 0, null);
                } else {
                    mobaux = ClassContainer.mm.addMobVisivel(6, 56, ClassContainer.renderer.last_pos[0],
                            ClassContainer.renderer.last_pos[1], montariacoracoes, ClassContainer.renderer.daycycle.tiques,
                            ClassContainer.renderer.daycycle.tiques, 0f, 0f, cor_ravestruz, 0, 0, null);
                }
            }
            if (mobaux != null) {
                if (knockback) {
                    mobaux.danoExterno(2);
                }
            }
        }

        // monta(true) on a mount-up, because montado is still false here, and monta(false) on a
        // dismount.
        if (saiu && criadomundo) {
            if (!montado) {
                ManejaEfeitos.getInstance().monta(true, animal);
            } else {
                ManejaEfeitos.getInstance().monta(false, animal);
            }
        }

        selvagem = ehselvagem;
        montado = turnon;
        if (turnon) {
            montaria_qual = animal;
        } else {
            montaria_qual = 0;
        }
        esse.setMontado(turnon, animal);
    }

    /**
     * Runs once per death. It dismounts without knockback or effect, notifies multiplayer, stops
     * and hides the body and starts the death animation at the current position for animaMorte. It
     * also puts out fire and drops the shield. startou false makes the first hit after respawn
     * non-lethal.
     */
    public void morre(boolean foiexplosao) {
        if (!morreu) {
            monta_animal(false, false, selvagem, montaria_qual, idAcaoMontaria, false);
            if (MultiPlayer.ehMultiPlayer()) {
                MultiPlayer.morreu(foiexplosao);
            }

            esse.setVisible(false);
            getRigidBody().clearForces();
            getRigidBody().setLinearVelocity(0, 0);
            startou = false;
            bloqueado = true;
            morreu = true;
            morreu_aux = false;
            sangue.translate(posJPCT);
            sangue.start();
            apagaFogo();

            if (escudo_on) {
                esse.setEscudoVisibility(false);
                escudo_on = false;
            }

            ClassContainer.renderer.splatBlood(-1, -1, posJPCT.x, posJPCT.y, false, foiexplosao);
            ManejaEfeitos.getInstance().death();
        }
    }

    /**
     * Per-frame update. First come the pending timers (spawn, hook cooldown, fishing lock,
     * post-respawn save), mount input, fire breath, shield, ladder centring, the mount 43 step-up
     * and creative flight. Then the action button is handled for fishing, slow weapons, web and
     * hook, followed by liquid detection, sleep and lifetime timers and swing counting. Unless
     * bloqueado, speed, ground and landing are computed and one of the free-flight, ladder,
     * liquid, air or ground branches sets animation and velocity. Visual effects, v, the hook,
     * explosions, the attack window and fire follow.
     */
    public void movethis(float dt, SimpleVector ob_pos, int lado, int baixo, boolean cabecaesta_cavando, int item_id_usado, boolean item_eh_box, boolean bot3aux, boolean bot1_aux, boolean comendo, boolean quebrando, int[] sendo_quebrado, int setas_vert, int setas_hor) {
        if (arremessou) {
            if (!queratiraralgo) {
                arremessou = false;
            }
        }
        if (processandoSpawn) {
            processaSpawn(dt);
        }

        // The hook cooldown is kept in milliseconds, hence dt * 1000.
        if (recolheu_anzol_aux > 0) {
            recolheu_anzol_aux -= dt * 1000;
            if (recolheu_anzol_aux <= 0) {
                recolheu_anzol_aux = 0;
            }
        }

        // bot1_aux is cleared for this frame only, so the press that ends the fishing lock does
        // not also act.
        if (bloq_freepesc) {
            animando_batida_parado = false;
            animando_batida_andando = false;
            time_1_batida = 0;

            bloq_bloq_freepesc_aux += dt * 1000;
            if (bloq_bloq_freepesc_aux >= 2 * time_pos_anzol || setas_hor != 0 || bot3aux == true || setas_vert != 0) {
                bloq_bloq_freepesc_aux = 0f;
                bloq_freepesc = false;
            }
            bot1_aux = false;
        }

        // The post-respawn save waits for 100 ms on the ground and for any save already in
        // progress to finish.
        if (spawnow2) {
            if (no_chao) {
                spawndt2 += dt * 1000;
                if (spawndt2 >= 100 && !ClassContainer.renderer.saving) {
                    spawndt2 = 0;
                    spawnow2 = false;
                    ClassContainer.renderer.save(2, false, true);
                    AdControlEspecial.morreu();
                }
            }

        }

        // A fresh press without up input dismounts a mount that is not selvagem.
        if (montado && bot1_aux && !wasbot1) {
            if (setas_vert != 1) {
                if (!selvagem) {
                    monta_animal(false, false, selvagem, montaria_qual, idAcaoMontaria, true);
                }
            }
        }

        cuspindo_fogo = false;
        if (montado) {
            if (montaria_qual == 69 || montaria_qual == 92) {
                // Mounts 69 and 92 breathe fire while fully still on solid ground with only down
                // held, outside water and free flight.
                if (v.x == 0.0f && v.y == 0.0f && !pulando && !na_agua && !bot1_aux && setas_vert == -1 && setas_hor == 0 && !debug_fly) {
                    cuspindo_fogo = true;
                } else {
                    cuspindo_fogo = false;
                }
                if (bot1_aux && setas_vert != 1) {
                    if (!selvagem) {
                        monta_animal(false, false, selvagem, montaria_qual, idAcaoMontaria, true);
                        cuspindo_fogo = false;
                    }
                }
            }
        }

        if (shield_empurra) {
            escudo_lock_time += dt;
            if (escudo_lock_time >= 0.2f) {
                shield_empurra = false;
                escudo_lock_time = 0.0f;
            }
        }

        // Raising the shield needs standing still on the ground with only down held; during the
        // 0.2 of shield_empurra, holding down alone keeps it up. searchEscudo(false, 0) returns
        // the shield's id, 0 when there is none.
        if ((no_chao && v.x == 0.0f && v.y == 0.0f && !pulando && !bot1_aux && setas_vert == -1 && setas_hor == 0) || (shield_empurra && (setas_vert == -1))) {
            if (!montado) {
                if (!escudo_on) {
                    int escudo = ClassContainer.renderer.gui1.searchEscudo(false, 0);
                    if (escudo != 0) {

                        if (!checou_escudo_achs) {
                            Achievements.fezO(140);
                            checou_escudo_achs = true;
                        }

                        esse.setEscudoVisibility(true);
                        escudo_on = true;
                        escudo_selected = ClassContainer.renderer.gui1.escudo_selected;
                        // Texture and multiplayer updates happen only when a different shield is
                        // found.
                        if (lastidescudo != escudo) {
                            lastidescudo = escudo;
                            esse.setEscudoTexture(escudo);

                            if (MultiPlayer.ehMultiPlayer()) {
                                MultiPlayer.setEscudo(escudo, escudo_selected);
                            }
                        }
                    }
                } else {
                    // With the shield already up, only a change of escudo_selected is sent to
                    // multiplayer.
                    boolean ant = escudo_selected;
                    ClassContainer.renderer.gui1.searchEscudo(false, 0);
                    escudo_selected = ClassContainer.renderer.gui1.escudo_selected;
                    if (escudo_selected != ant) {
                        if (MultiPlayer.ehMultiPlayer()) {
                            MultiPlayer.setEscudo(lastidescudo, escudo_selected);
                        }
                    }
                }
            }
        } else {
            // Any other input drops the shield and starts the lock that keeps atacou from applying
            // its vertical-input rule right away.
            if (escudo_on) {
                esse.setEscudoVisibility(false);
                escudo_on = false;
                liberou_escudo_aux = false;
                escudo_lock_time = 0f;
            }
        }

        if (!liberou_escudo_aux) {
            escudo_lock_time += dt;
            // The lock ends after 0.16, or at once when the action button is released or the input
            // is no longer down alone.
            if (escudo_lock_time >= 0.16f || !bot1_aux || setas_hor != 0 || setas_vert != -1) {
                liberou_escudo_aux = true;
                escudo_lock_time = 0f;
            }
        }

        if (cuspindo_fogo) {
            // The first breath frame plays the sound and places the flame facing qualdirecao.
            if (!wasCuspindo) {
                if (!fezachicuspindo) {
                    Achievements.fezO(137);
                    fezachicuspindo = true;
                }

                ManejaEfeitos.getInstance().fire_fragon();
                flame.setPosDir(ob_pos.x, ob_pos.y, qualdirecao);
                flame.setVis(true);
                flame.setTo(this.montaria_qual);
            }

            // One breath lasts 1.5 of dt on mount 92 and 1 otherwise. While it lasts, horizontal
            // speed is zeroed and the flame processes in milliseconds; afterwards only the
            // animation stays until down is released.
            if (podecuspir) {
                float m = (this.montaria_qual == 92) ? 1.5f : 1f;
                cuspindoaux += dt;
                if (cuspindoaux >= m) {
                    podecuspir = false;
                    flame.setVis(false);
                }

                v.x = 0;
                int e = (this.montaria_qual == 92) ? 42 : 36;
                esse.set_animacao(e);
                flame.processaToMob(dt * 1000f);
            } else {
                int e = (this.montaria_qual == 92) ? 38 : 32;
                esse.set_animacao(e);
            }

            // Locking skips the movement block for the rest of this frame.
            bloqueado = true;

            wasCuspindo = true;
        }
        // Releasing the breath rearms it, so the next breath starts a new full duration.
        if ((!cuspindo_fogo) && wasCuspindo) {
            wasCuspindo = false;
            flame.setVis(false);
            this.podecuspir = true;
            this.cuspindoaux = 0;
        }

        if (na_escada) {
            if (setas_hor == 0) {
                if (!debug_fly) {
                    if (setas_vert != 0) {
                        // With only vertical input on a ladder, ponte = (x - 5) mod 10 and forca.x
                        // nudges the player toward the band 4.5–5.5. For x 48, ponte is 3, which
                        // is below 4.5, so forca.x becomes 1.
                        float ponte = (ObjetoPlayer.this.posJPCT.x - 5f) % tiles_wh;
                        if (ponte <= tiles_wh / 2f - 0.5f || ponte >= tiles_wh / 2f + 0.5f) {
                            if (ponte <= tiles_wh / 2f - 0.5f) {
                                forca.x = 1;
                            }

                            if (ponte >= tiles_wh / 2f + 0.5f) {
                                forca.x = -1;
                            }
                        }
                    }
                }
            }
        }

        // a montaria 43 sobe sozinha no bloco a frente
        if (montado && montaria_qual == 43) {
            // Moving into a solid cell beside on the same row, once past the middle band of the
            // current cell, makes mount 43 jump. It uses pulomontaria when the cell above that one
            // is also solid and pulo otherwise. Vertical speed is zeroed first so the jump height
            // does not depend on a fall.
            if (setas_hor != 0 && !pulando && !na_agua) {
                if (AllChunks.getBlockTipo(lado, baixo + setas_hor, 1) != 0) {
                    float ponte = (ob_pos.x + 5f) % tiles_wh;
                    if (setas_hor == 1 ? ponte >= tiles_wh / 2f + 0.5f : ponte <= tiles_wh / 2f - 0.5f) {
                        boolean paredeAlta = AllChunks.getBlockTipo(lado - 1, baixo + setas_hor, 1) != 0;
                        getRigidBody().clearForces();
                        v.y = 0;
                        getRigidBody().setLinearVelocity(v.x, v.y);
                        if (paredeAlta) {
                            getRigidBody().applyCentralImpulse(pulomontaria.x, pulomontaria.y);
                        } else {
                            getRigidBody().applyCentralImpulse(pulo.x, pulo.y);
                        }
                        pulando = true;
                        acabou_de_iniciar_pulo = true;
                        ManejaEfeitos.getInstance().jump(false);
                    }
                }
            }
            // Mount 43 cannot break blocks or use the action button, so both are cleared for the
            // rest of this frame.
            quebrando = false;
            bot1_aux = false;
        }

        if (pulando) {
            // In creative mode, holding jump for 0.34 of a jump turns on free flight, unless the
            // head is digging.
            if (criativo && !debug_fly) {
                if (bot3aux) {
                    flyaux += dt;
                } else {
                    flyaux = 0f;
                }
                if (flyaux >= 0.34f) {
                    if (!ClassContainer.cv.cabecaesta_cavando) {
                        criativeFly(true);
                    }
                }
            }
        }

        // botao de acao efetivo neste quadro (o anzol e a teia o consomem)
        boolean bot1_acao = bot1_aux;

        // The reel-in requested by freePesca runs here and uses up this frame's press.
        if (recolheuanzol) {
            recolheuanzol = false;
            anzol.recolhe();
            pescando = false;
            nicepescando = false;
            bloqueado = false;
            if (recolheu_anzol_aux < time_pos_anzol) {
                recolheu_anzol_aux = time_pos_anzol;
            }
            bot1_acao = false;
        }

        // After a catch the player may fall but is kept still once grounded, and fresh presses go
        // to the fishing minigame.
        if (nicepescando) {
            no_chao = (estaNoChaoCritic(ob_pos, lado, baixo));
            if (no_chao) {
                bloqueado = true;
            } else {
                bloqueado = false;
            }
            stopXAxis();

            if (bot1_acao && !wasbot1) {
                Fishing.pressButton();
            }

        } else {
            // Ids 601 and 665 (as non-blocks) charge on hold and fire on release.
            boolean funcaoBotArmaLenta = (!item_eh_box && item_id_usado == 601) || (!item_eh_box && item_id_usado == 665);

            if (funcaoBotArmaLenta || arma_lenta) {
                if (bot1_acao && !quebrando && funcaoBotArmaLenta) {
                    // Charging starts only from a standstill on the ground, unmounted and with no
                    // direction input, but once started it continues in any state. Releasing the
                    // button, or starting to break, fires through atiraAlgo.
                    if (arma_lenta || (no_chao && v.x == 0f && setas_hor == 0 && setas_vert == 0 && !montado)) {
                        if (!wasbot1) {
                            bloqueado = true;
                        }
                        stopXAxis();
                        querArmaLenta(item_id_usado);
                    }
                } else {
                    if (arma_lenta) {
                        atiraAlgo(item_id_usado, false);
                    }
                }
            }

            //// Teia
            if (teia_lock_off) {
                // The release frame of the web stays up for 0.2, then hides.
                teia_lock_time += dt;
                if (teia_lock_time >= 0.20f) {
                    teia_lock_time = 0.0f;
                    teia[1].setVisibility(false);
                    teia_lock_off = false;
                }
            }

            // The web follows the player and keeps them from moving sideways. Each turn adds 0.8,
            // so two turns end a 4-unit lock after 2.4.
            if (teia_lock) {
                teia[0].clearTranslation();
                teia[0].translate(posJPCT);
                no_chao = (estaNoChaoCritic(ob_pos, lado, baixo));
                if (no_chao) {
                    bloqueado = true;
                } else {
                    bloqueado = false;
                }
                stopXAxis();
                teia_lock_time += dt;

                if (teia_lock_olddir != qualdirecao) {
                    teia_lock_olddir = qualdirecao;
                    teia_lock_time += seconds_teialock / 5f;
                }

                if (teia_lock_time >= seconds_teialock) {
                    setTeia(false);
                }
                bot1_acao = false;
            }

            //// Anzol

            if (!item_eh_box && item_id_usado == 318) {
                // Starting to break a block reels in a cast line.
                if (quebrando) {
                    if (pescando) {
                        anzol.recolhe();
                        pescando = false;
                        if (recolheu_anzol_aux < time_pos_anzol) {
                            recolheu_anzol_aux = time_pos_anzol;
                        }
                    }
                }

                // A fresh press starts a new window for the one extra force step below.
                if (bot1_acao) {
                    if (!wasbot1) {
                        dtSum = 0;
                        anzolAux1 = 0;
                    }
                }

                // While the press is held after a cast, one inc_shoot(3.5) is added 0.05 after the
                // press.
                if (bot1_acao) {
                    if (pescando) {
                        if (anzolAux1 < 1) {
                            dtSum += dt;
                            if (dtSum >= 0.05f) {
                                dtSum = 0f;
                                anzol.inc_shoot(3.5f);
                                anzolAux1++;
                            }
                        }
                    }
                }

                // A fresh press with no cooldown casts when no line is out and no vertical input
                // is held. With a line out, it reels in, unless anzol.fisgou is true, which
                // switches to nicepescando instead.
                if (bot1_acao && !wasbot1) {
                    if (recolheu_anzol_aux <= 0) {
                        if (!pescando) {
                            if (!quebrando) {
                                if (setas_vert == 0) {
                                    MLogger.println("vai pescar!");
                                    pescando = true;

                                    // Ground cast at 0.7 * pi / 2 (about 1.10 rad) with force 7.5;
                                    // a cast during a jump uses pi * 0.3 / 2 (about 0.47 rad) with
                                    // 9.5.
                                    float add = 0.7f * pi / 2f;
                                    float forcaanzol = 7.5f;

                                    if (pulando) {
                                        add = pi * 0.3f / 2f;
                                        forcaanzol = 9.5f;
                                    }

                                    anzol.shoot(v, ob_pos, qualdirecao, forcaanzol, add);
                                }
                            }
                        } else {
                            if (!anzol.fisgou) {
                                if (!nicepescando) {
                                    anzol.recolhe();
                                    pescando = false;
                                    if (recolheu_anzol_aux < time_pos_anzol) {
                                        recolheu_anzol_aux = time_pos_anzol;
                                    }
                                }
                            } else {
                                nicepescando = true;
                            }
                        }
                    }
                }
            } else {
                // Switching to any other item reels the line in with the minimum cooldown.
                if (pescando) {
                    anzol.recolhe();
                    if (recolheu_anzol_aux < time_pos_anzol) {
                        recolheu_anzol_aux = time_pos_anzol;
                    }
                    pescando = false;
                }
            }
        }

        // Current and critical flags are rebuilt from the cell every frame.
        correntezaX = 0;
        correntezaY = false;
        na_agua_critica = false;

        int agua = AllChunks.getWater(lado, baixo);

        if (agua != 0) {
            if (agua == 315) {
                na_agua_boa_pbolha = true;
            } else {
                na_agua_boa_pbolha = false;
            }

            // posicao relativa dentro do bloco de agua
            float ponteiraxX = (ob_pos.x + 5f) % tiles_wh / tiles_wh;
            // ponteiraxX is x within the cell as 0 to 1 and alturaY is y within the cell divided
            // by 6.2, so about 0 to 1.6. x 47 gives 0.2, and y 28 gives 3 / 6.2 = 0.48.
            float alturaY = (ob_pos.y + 5f) % tiles_wh / 6.2f;

            if (agua == 304) {
                correntezaY = true;
            }

            // dentro: abaixo da superficie; critica: bloco de agua cheio
            boolean dentro;
            boolean critica;

            // Cell values without a partial surface count as fully inside and critical. For 309
            // and 314 the surface runs from 0.6 to 1.0 across the cell, rising for 309 and falling
            // for 314. For 309 with ponteiraxX 0.5 the surface is at 0.8, so alturaY 0.48 is not
            // inside.
            if (agua != 309 && agua != 314) {
                dentro = true;
                critica = true;
            } else {
                if (alturaY <= (agua == 314 ? 1f - ponteiraxX : ponteiraxX) * 0.4f + 0.6f) {
                    dentro = false;
                } else {
                    dentro = true;
                }
                critica = false;
            }

            // These values push right (correntezaX 1) and have a diagonal surface; the player is
            // outside when alturaY ≤ ponteiraxX.
            if (agua == 308 || agua == 307 || agua == 316 || agua == 305) {
                correntezaX = 1;
                if (alturaY <= ponteiraxX) {
                    dentro = false;
                }
                critica = false;
            }

            // Mirror set pushing left, outside when alturaY ≤ 1 - ponteiraxX.
            if (agua == 313 || agua == 312 || agua == 317 || agua == 310) {
                correntezaX = -1;
                if (alturaY <= 1f - ponteiraxX) {
                    dentro = false;
                }
                critica = false;
            }

            // Same partial surfaces as 309 and 314, without a current and never critical.
            if (agua == 336 || agua == 341) {
                if (alturaY <= (agua == 341 ? 1f - ponteiraxX : ponteiraxX) * 0.4f + 0.6f) {
                    dentro = false;
                }
                critica = false;
            }

            if (agua == 332 || agua == 335) {
                if (alturaY <= ponteiraxX) {
                    dentro = false;
                }
                critica = false;
            }

            if (agua == 337 || agua == 340) {
                if (alturaY <= 1f - ponteiraxX) {
                    dentro = false;
                }
                critica = false;
            }

            // A liquid that isAgua rejects is handled as lava, and the checks here run only on the
            // entry frame. Unless flying, moving down (below -10 while jumping, below 0 otherwise)
            // is damped to y * 0.8 and x * 0.1 and capped at -6, with splatLava at -18 or faster,
            // and lavaminihurt runs.
            if (dentro && !OtherTipos.isAgua(agua)) {
                if (!na_lava) {
                    if (!debug_fly) {
                        if (pulando && (v.y < -10f) || !pulando && (v.y < 0f)) {
                            if (v.y <= -3f * 6f) {
                                ClassContainer.renderer.splatLava();
                            }

                            getRigidBody().clearForces();
                            v.y = v.y * 0.8f;
                            v.x = v.x * 0.1f;
                            if (v.y < -3f * 2f) {
                                v.y = -3f * 2f;
                            }
                            getRigidBody().setLinearVelocity(v.x, v.y);
                        }

                        lavaminihurt();
                    }
                    na_lava = true;
                }
            } else {
                na_lava = false;
            }

            if (!na_agua && dentro && !na_lava) {
                // splat agua
                esse.bl.cleanCurrentItem();

                // Entering water at -18 or faster splats with a strength of the excess over 18,
                // capped at 10 and divided by 10: v.y -23 gives 5, then 0.5.
                if (v.y <= -3f * 6f) {
                    float sp = -v.y - (3f * 6f);
                    if (sp >= 10f) {
                        sp = 10f;
                    }
                    float a = sp / 10f;
                    ClassContainer.renderer.splatWater(a, ob_pos.x, ob_pos.y, true, false, true, lado, baixo);
                }
            }

            na_agua = dentro;
            na_agua_critica = critica;
        } else {
            na_agua = false;
            na_lava = false;
            na_agua_critica = false;
        }

        // sono
        if (!temSono && !morreu && !dormindo && !criativo) {
            // The forced sleepiness timer runs only while awake, alive, not sleeping and not
            // creative; at 3840, setSono(true) also zeroes it.
            tempoToSono += dt;
            if (tempoToSono >= TEMPO_PARA_TER_SONO_OBRIGATORIO) {
                tempoToSono = 0f;
                setSono(true);
            }
        }

        segsVivo += dt;

        if (segsVivo >= achievementVivo) {
            Achievements.fezO(48);
            segsVivo = 0f;
        }

        // The dig effect plays once per swing, when the model passes keyframe 1; keyframe 0
        // re-arms it.
        if (quebrando) {
            byte keyframe = esse.getKeyFrame();

            if (keyframe == 0) {
                contou_batida = false;
            }

            if (keyframe == 1 && contou_batida == false) {
                contou_batida = true;
                ManejaEfeitos.getInstance().dig(sendo_quebrado, -1, -1);
            }
        }

        // Edge detection: a frame without the button clears wasbot1, so the next press is seen as
        // new.
        if (bot1_acao == false) {
            wasbot1 = false;
        }

        // On a fresh press the attack opens, and a press during a swing restarts the swing count.
        if (!wasbot1 && bot1_acao) {
            triggerAtach();
            wasbot1 = true;
            volatilebot1 = true;
            forcebot1 = false;

            if (animando_batida_parado || animando_batida_andando) {
                time_1_batida = 0;
                quant_bat = 0;
            }
        } else {
            volatilebot1 = false;
        }

        // Between presses, once a full swing has been counted (or forcebot1 is already set), the
        // use flags are cleared unless eating or breaking, and forcebot1 keeps that in force until
        // the next press.
        if (!volatilebot1) {
            if (quant_bat >= 1 || forcebot1) {
                if (!comendo && !quebrando) {
                    usando_item_andando = false;
                    usando_item = false;
                    forcebot1 = true;
                }
            }
        }

        // fastleg
        if (tem_fastleg) {
            // Every 4 of dt spent moving with horizontal input wears the CALCA slot by 1 through
            // gastaRoupa; a true result removes the fastleg speeds.
            if (setas_hor != 0 && v.x != 0f) {
                dt_aux2 += dt;
                if (dt_aux2 >= 4.f) {
                    dt_aux2 = 0f;

                    if (!criativo) {
                        if (ClassContainer.renderer.craft.gastaRoupa(Armors.CALCA, 1, true)) {
                            tem_fastleg = false;
                        }
                    }
                }
            }
        }

        // Only the press frame counts as a swing for the air-press flag below.
        boolean botMartelar = volatilebot1;

        // After FPS_ANIMS of dt, hurt can land damage again.
        if (recuperando_machucado) {
            dt_aux += dt;
            if (dt_aux >= FPS_ANIMS) {
                dt_aux = 0f;
                recuperando_machucado = false;
            }
        }

        // Per-frame animation outputs start cleared and are set again by whichever branch runs.
        int batendo = 0;
        acabou_de_iniciar_pulo = false;
        animando_quebra = -1;
        quebrando_baixo = false;
        quebrando_cima = false;
        cagandoeandando = false;

        if (!bloqueado) {

            // A press made while airborne marks bateu_no_ar, which keeps re-opening the attack
            // until a critical hit or landing.
            if (!no_chao) {
                if (botMartelar) {
                    if (!bateu_no_ar) {
                        bateu_no_ar = true;
                    }
                }
            }

            // Example: running on foot with tem_fastleg gives 31, but carrying or being in water
            // overrides it with 10 or 8.
            if (running) {
                if (montado) {
                    maxSpeed = getMontariaSpeed(true);
                } else if (temSono) {
                    maxSpeed = maxSpeed_walk;
                } else {
                    maxSpeed = maxSpeed_run;
                    if (tem_fastleg) {
                        maxSpeed = maxSpeed_run_fastleg;
                    }
                }
            } else {
                if (montado) {
                    maxSpeed = getMontariaSpeed(false);
                } else if (temSono) {
                    maxSpeed = maxSpeed_walk_sono;
                } else {
                    maxSpeed = maxSpeed_walk;
                    if (tem_fastleg) {
                        maxSpeed = maxSpeed_walk_fastleg;
                    }
                }
            }

            if (carregando_animal) {
                maxSpeed = maxSpeed_walk_sono;
            }

            if (na_agua) {
                maxSpeed = maxSpeed_walk_agua;
            }

            // Forces from the previous frame are dropped before this frame's forces are applied.
            getRigidBody().clearForces();

            no_chao = (estaNoChaoCritic(ob_pos, lado, baixo));

            // Any unblocked grounded frame ends the non-lethal first-hit window.
            if (no_chao && !morreu) {
                startou = true;
            }

            if (pulando) {
                // Landing debounce: a grounded frame either ends the jump or counts one more
                // grounded frame.
                if (no_chao) {
                    offsetdt_jump += dt;
                    if ((offset_jump >= 1 && offsetdt_jump >= FPS_ANIMS) || ((offsetdt_jump >= 2f * FPS_ANIMS))) {
                        pulando = false;
                        double_jumpou = false;
                        double_jump_aux = false;
                        offset_jump = 0;
                        offsetdt_jump = 0f;
                    } else {
                        offset_jump++;
                    }
                }
            }

            // Outside a jump or the jetpack, stairs in the current row or the row below count as
            // ground, and so does a solid diagonal cell below while pushing sideways, so the
            // ground branch runs for those frames.
            if (!pulando && !jetpack_on) {
                // sobre escada conta como chao
                int escada1 = AllChunks.ehEscada(lado, baixo, 1);
                int escada2 = AllChunks.ehEscada(lado + 1, baixo, 1);
                if (escada1 != 0 || escada2 != 0) {
                    no_chao = true;
                }

                // escalar
                if (forca.x != 0f) {
                    // The diagonal support applies only when airborne outside water and not
                    // falling faster than -10.
                    if (!no_chao && !pulando && !na_agua && v.y >= -10f) {
                        if (AllChunks.getBlockTipo(lado + 1, baixo - 1, 1) != 0 || AllChunks.getBlockTipo(lado + 1, baixo + 1, 1) != 0) {
                            no_chao = true;
                        }
                    }
                }
            }

            // Free flight sets velocity straight from forca at 30 per unit (100 with
            // debugFREEFLY), snaps facing without a turn animation and plays animation 12. A new
            // jump press calls criativeFly(false), which lands only over an empty cell.
            if (debug_fly) {
                float velocidade_debug = 30f;

                if (GameConfigs.debugFREEFLY) {
                    velocidade_debug = 100f;
                }

                // Forcing na_escada makes setDir take its ladder path and skip the jetpack
                // scaling.
                na_escada = true;
                v.set(forca.x * velocidade_debug, forca.y * velocidade_debug, 0);
                getRigidBody().setLinearVelocity(v.x, v.y);

                int direcao = (forca.x > 0) ? 1 : 0;
                direcao = (forca.x < 0) ? -1 : direcao;

                if (direcao != 0) {
                    if (direcao != qualdirecao) {
                        qualdirecao = direcao;
                        if (qualdirecao == 1) {
                            ang = 0;
                        } else {
                            ang = pi;
                        }

                        rodando_dir = 0;
                    }

                    objeto.clearRotation();
                    objeto.rotateY(ang);
                }
                esse.set_animacao(12);
                batendo = 0;

                if (!bot3aux) {
                    swimbot = false;
                } else if (bot3aux && !swimbot) {
                    swimbot = true;
                    criativeFly(false);
                }
            } else if (na_escada) {
                // animacao de escada
                esse.set_animacao(8);

                //velocidade
                v.set(forca.x * maxSpeed_escada, forca.y * maxSpeed_escada, 0);
                // On a ladder, velocity is set directly from forca at 12 per unit, with no forces
                // and no acceleration.
                getRigidBody().setLinearVelocity(v.x, v.y);
            } else {
                boolean movimentoNoChao = false;

                if (na_agua) {
                    // In lava, a jump press gives a small hop of 3, and a force of 1 with half the
                    // horizontal input is applied.
                    if (na_lava) {

                        bateu_no_ar = false;
                        double_jumpou = false;

                        if (!bot3aux) {
                            swimbot = false;
                        }
                        if (bot3aux && !swimbot) {
                            swimbot = true;
                            getRigidBody().clearForces();
                            v.y = 0f;
                            getRigidBody().setLinearVelocity(v.x, v.y);
                            getRigidBody().applyCentralImpulse(HorizontalBut, 3f);
                            pulando = true;
                            acabou_de_iniciar_pulo = true;
                            ManejaEfeitos.getInstance().jump(false);
                        }

                        if (montado) {
                            esse.set_animacao(AnimNomes.getAnimMontaria(23, montaria_qual));
                        } else {
                            esse.set_animacao(12);
                        }

                        forca.y = gravidade_lava;
                        forca.x = (float) (forca.x * 0.50);

                        getRigidBody().applyCentralForce(forca.x, forca.y);
                    } else {
                        bateu_no_ar = false;

                        if (!bot3aux) {
                            swimbot = false;
                        }
                        // A swim stroke: 8 from the ground, 6 while already swimming.
                        if (bot3aux && !swimbot) {
                            swimbot = true;
                            getRigidBody().clearForces();
                            v.y = 0f;
                            getRigidBody().setLinearVelocity(v.x, v.y);
                            if (no_chao) {
                                getRigidBody().applyCentralImpulse(HorizontalBut, 8f);
                            } else {
                                getRigidBody().applyCentralImpulse(HorizontalBut, 6f);
                            }
                            pulando = true;
                            acabou_de_iniciar_pulo = true;
                            ManejaEfeitos.getInstance().jump(na_agua && na_agua_critica && !na_lava);
                        }

                        // The player counts as submerged when the row above also holds water, or
                        // when (y - 5) mod 10 reaches alturaNariz (3.8).
                        int aguaauxinho = AllChunks.getWater(lado - 1, baixo);
                        boolean submerso = false;

                        if (aguaauxinho != 0) {
                            submerso = true;
                        } else {
                            float vsb = (ob_pos.y - 5) % tiles_wh;

                            if (vsb < alturaNariz) {
                                submerso = false;
                            } else {
                                submerso = true;
                            }
                        }

                        // Swimming applies while off the ground, jumping or mounted; otherwise the
                        // player walks on the bottom through the ground branch.
                        if (!no_chao || pulando || montado) {
                            curv = getRigidBody().getLinearVelocity(curv);
                            if (curv.y > 0f) {
                                if (montado) {
                                    if (esse.getAnimacaoAtual() != AnimNomes.getAnimMontaria(24, montaria_qual)) {
                                        esse.set_animacao(AnimNomes.getAnimMontaria(24, montaria_qual));
                                    }
                                } else {
                                    esse.set_animacao(3);
                                }
                                animando_quebra = 16;
                            } else {
                                if (montado) {
                                    esse.set_animacao(AnimNomes.getAnimMontaria(23, montaria_qual));
                                } else {
                                    esse.set_animacao(12);
                                }
                            }

                            // Buoyancy of 15 is the default. A current has no submerged state, and
                            // the air meter is switched only when the submerged state changes.
                            forca.y = gravidade_empuxo;
                            if (correntezaX != 0) {
                                submerso = false;
                            }

                            if (submerso) {
                                if (!was_agua & na_agua_critica) {
                                    ClassContainer.renderer.energia.setNaAgua(true);
                                    was_agua = true;
                                }
                            } else {
                                if (was_agua) {
                                    ClassContainer.renderer.energia.setNaAgua(false);
                                    was_agua = false;
                                }
                            }

                            // The downward current replaces every vertical choice with -20.
                            if (correntezaY) {
                                getRigidBody().applyCentralForce(forca.x, -20f);
                            } else {
                                if (!montado) {
                                    // Falling faster than -10 keeps buoyancy 15 as a brake;
                                    // otherwise gravidade_agua (-5) lets the player sink slowly.
                                    if (curv.y >= -10f) {
                                        forca.y = gravidade_agua;
                                    }
                                } else {
                                    // Mounts float: 15 / 4 = 3.75 when no water is above, full
                                    // buoyancy when submerged.
                                    if (aguaauxinho == 0) {
                                        forca.y = gravidade_empuxo / 4.0f;
                                    } else {
                                        forca.y = gravidade_empuxo;
                                    }
                                }

                                getRigidBody().applyCentralForce(forca.x, forca.y);
                            }
                        } else {
                            // Walking underwater starts the air meter once a critical, submerged
                            // cell is reached.
                            if (!was_agua) {
                                if (na_agua_critica) {
                                    if (submerso == true) {
                                        ClassContainer.renderer.energia.setNaAgua(true);
                                        was_agua = true;
                                    }
                                }
                            }

                            movimentoNoChao = true;
                        }
                    }
                } else {
                    // Leaving liquid stops the air meter.
                    if (was_agua) {
                        ClassContainer.renderer.energia.setNaAgua(false);
                        was_agua = false;
                    }

                    // Air physics runs when off the ground, or when grounded with the jetpack on
                    // and forca.y nonzero. A grounded jump press instead starts a jump, and
                    // anything else falls to the ground branch.
                    if (!no_chao || forca.y != 0f) {
                        if (!no_chao || jetpack_on) {
                            float enviagravidade = gravidade;

                            if (jetpack_on) {
                                enviagravidade = gravidade_jpon;
                            }

                            // The jetpack keeps the vertical force from setDir and uses its
                            // lighter gravity only when that force is 0.
                            if (forca.y == 0f || !jetpack_on) {
                                forca.y = enviagravidade;
                            }

                            getRigidBody().applyCentralForce(forca.x, forca.y);

                            // Air control applies when no jetpack is involved: with dt 0.05, each
                            // frame adds 4 toward the input up to maxSpeed, or removes 2 toward
                            // zero.
                            if (!jetpack_on && !jetpack_was_on) {
                                curv = getRigidBody().getLinearVelocity(curv);
                                if (forca.x > 0f) {
                                    curv.x += a_pulo * dt;
                                    if (curv.x >= maxSpeed) {
                                        curv.x = maxSpeed;
                                    }
                                    v.set(curv.x, curv.y, 0);
                                }
                                if (forca.x < 0f) {
                                    curv.x -= a_pulo * dt;
                                    if (curv.x <= -maxSpeed) {
                                        curv.x = -maxSpeed;
                                    }
                                    v.set(curv.x, curv.y, 0);
                                }
                                if (forca.x == 0f) {
                                    if (curv.x < 0) {
                                        curv.x += ine_pulo * dt;
                                        if (curv.x > 0) {
                                            curv.x = 0f;
                                        }
                                    }
                                    if (curv.x > 0) {
                                        curv.x -= ine_pulo * dt;
                                        if (curv.x < 0) {
                                            curv.x = 0f;
                                        }
                                    }
                                    v.set(curv.x, curv.y, 0.0f);
                                }

                                getRigidBody().setLinearVelocity(v.x, v.y);

                                // After a double jump, once falling at -0.5 or faster, holding
                                // jump turns on an owned jetpack when unmounted.
                                if (double_jump_aux) {
                                    if (v.y <= -0.5f) {
                                        double_jump_aux = false;

                                        if (tem_jetpack && !montado) {
                                            if (bot3aux && !jetpack_on) {
                                                jetpack_on = true;
                                                if (!fezAchievementJectpack) {
                                                    Achievements.fezO(80);
                                                    fezAchievementJectpack = true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            boolean ativarebaixo = false;

                            if (jetpack_on || double_jump_aux) {
                                ativarebaixo = true;
                            }
                            // Air animations: bateu_no_ar shows animation 6 with hint 26, and
                            // digging upward shows the up-dig animation; the jetpack and double
                            // jump have their own animations.
                            if (!ativarebaixo) {
                                if (!cabecaesta_cavando) {
                                    if (!bateu_no_ar) {
                                        if (montado) {
                                            if (!voando_montado_aux) {
                                                esse.set_animacao(AnimNomes.getAnimMontaria(23, montaria_qual));
                                            } else {
                                                if (!voando_montado_aux2) {
                                                    esse.set_animacao(AnimNomes.getAnimMontaria(23, montaria_qual));
                                                } else {
                                                    if (esse.getAnimacaoAtual() != AnimNomes.getAnimMontaria(24, montaria_qual)) {
                                                        esse.set_animacao(AnimNomes.getAnimMontaria(24, montaria_qual));
                                                    }
                                                }
                                            }
                                        } else {
                                            esse.set_animacao(4);
                                        }
                                        animando_quebra = 16;
                                    } else {
                                        animando_quebra = 26;
                                        esse.set_animacao(6);
                                    }
                                } else {
                                    quebrando_cima = true;
                                    if (montado) {
                                        esse.set_animacao(AnimNomes.getAnimMontaria(24, montaria_qual));
                                    } else {
                                        esse.set_animacao(5);
                                    }
                                }
                            } else if (jetpack_on) {
                                esse.set_animacao(12);
                            } else {
                                if (montado) {
                                    if (!voando_montado_aux) {
                                        if (esse.getAnimacaoAtual() != AnimNomes.getAnimMontaria(24, montaria_qual)) {
                                            esse.set_animacao(AnimNomes.getAnimMontaria(24, montaria_qual));
                                        }
                                    } else {
                                        if (!voando_montado_aux2) {
                                            esse.set_animacao(AnimNomes.getAnimMontaria(23, montaria_qual));
                                        } else {
                                            if (esse.getAnimacaoAtual() != AnimNomes.getAnimMontaria(24, montaria_qual)) {
                                                esse.set_animacao(AnimNomes.getAnimMontaria(24, montaria_qual));
                                            }
                                        }
                                    }
                                } else {
                                    esse.set_animacao(3);
                                }
                                animando_quebra = 16;
                            }
                        } else if (bot3aux && !pulando && !double_jumpou) {
                            getRigidBody().clearForces();
                            v.y = 0f;
                            getRigidBody().setLinearVelocity(v.x, v.y);

                            if (montado && montaria_qual == 43) {
                                getRigidBody().applyCentralImpulse(pulomontaria.x, pulomontaria.y);
                            } else {
                                getRigidBody().applyCentralImpulse(pulo.x, pulo.y);
                            }
                            pulando = true;
                            acabou_de_iniciar_pulo = true;
                            ManejaEfeitos.getInstance().jump(na_agua && na_agua_critica && !na_lava);
                        } else {
                            movimentoNoChao = true;
                        }
                    } else {
                        movimentoNoChao = true;
                    }
                }

                if (movimentoNoChao) {
                    // no chao: parado ou andando
                    jetpack_was_on = false;

                    curv = getRigidBody().getLinearVelocity(curv);
                    curv.z = 0f;

                    // Speeds at or under 0.1 are zeroed; any larger speed clears bloq_aux.
                    if (Math.abs(curv.x) <= 0.1f) {
                        curv.x = 0f;
                    } else {
                        bloq_aux = false;
                    }

                    // Idle priority without horizontal input: eating, then digging down or
                    // swinging downward, then placing, then a held use, then a swing already
                    // running, and idle last.
                    if (!(forca.x > 0) && !(forca.x < 0)) {
                        if (comendo) {
                            if (!montado) {
                                esse.set_animacao(1);
                                animando_quebra = esse.getKeyFrame();
                            }
                        } else if (forca.y < 0f && usando_item && !cabecaesta_cavando) {
                            if (seta_baixo) {
                                if (!montado) {
                                    esse.set_animacao(17);
                                    animando_quebra = esse.getKeyFrame();
                                    quebrando_baixo = true;
                                }
                            } else if (!montado) {
                                esse.set_animacao(13);
                                animando_quebra = esse.getKeyFrame();
                                batendo(dt, true);
                                batendo = 1;
                            }
                        } else if (colocando_obj) {
                            if (!montado) {
                                esse.set_animacao(10);
                            }
                        } else if (usando_item && !cabecaesta_cavando) {
                            if (!montado) {
                                esse.set_animacao(13);
                                animando_quebra = esse.getKeyFrame();
                                batendo(dt, true);
                                batendo = 1;
                            }
                        } else if (animando_batida_parado) {
                            animando_quebra = esse.getKeyFrame();
                            batendo(dt, false);
                            batendo = 1;
                        } else {
                            if (!montado) {
                                esse.set_animacao(11);
                            } else {
                                esse.set_animacao(AnimNomes.getAnimMontaria(20, montaria_qual));
                            }
                            bloq_aux = false;
                            animando_quebra = 0;
                        }
                    } else if (usando_item && !cabecaesta_cavando) {
                        MLogger.println("aqui 2");
                        esse.set_animacao(13);
                        animando_quebra = esse.getKeyFrame();
                    } else if ((v.x > 0 && forca.x < 0) || (v.x < 0 && forca.x > 0)) {
                        if (!montado) {
                            esse.set_animacao(14);
                        } else {
                            esse.set_animacao(AnimNomes.getAnimMontaria(22, montaria_qual));
                        }
                    } else if (curv.x == 0.0f && forca.x != 0.0f && bloq_aux) {
                        if (!usando_item_andando) {
                            if (!montado) {
                                esse.set_animacao(15);
                            }
                        } else {
                            getRigidBody().clearForces();

                            //velocidade
                            v.set(forca.x * maxSpeed_escada, forca.y * maxSpeed_escada, 0);
                            getRigidBody().setLinearVelocity(v.x, v.y);

                            if (!montado) {
                                esse.set_animacao(13);
                                animando_quebra = esse.getKeyFrame();
                                quant_bat = 1;
                                batendo = 1;
                            }
                        }
                    } else if (usando_item_andando) {
                        if (!montado) {
                            esse.set_animacao(2, 16);
                            bloq_aux = true;

                            animando_quebra = batendo_andando(dt, true);

                            batendo = 1;
                        }
                    } else {
                        if (!montado) {
                            esse.set_animacao(2, 16);
                        } else {
                            esse.set_animacao(AnimNomes.getAnimMontaria(21, montaria_qual));
                        }
                        bloq_aux = true;

                        if (animando_batida_andando) {
                            animando_quebra = batendo_andando(dt, false);
                            batendo = 1;
                        } else {
                            cagandoeandando = true;
                            animando_quebra = esse.getKeyFrame();
                        }
                    }

                    // With a current, speed gains a * dt plus 40% of a * dt in the current's
                    // direction, and moving against it caps speed at maxSpeed / 2. With
                    // correntezaX 1, a 112 and dt 0.05, the gain is 5.6 + 2.24 = 7.84.
                    if (forca.x > 0.0f) {
                        if (correntezaX != 0) {
                            curv.x = curv.x + a * dt + correntezaX * a * 0.4f * dt;
                        } else {
                            if (montado) {
                                curv.x += amont * dt;
                            } else {
                                curv.x += a * dt;
                            }
                        }

                        if (curv.x >= maxSpeed && correntezaX == 0) {
                            curv.x = maxSpeed;
                        } else if (curv.x >= maxSpeed / 2f && correntezaX < 0) {
                            curv.x = maxSpeed / 2f;
                        } else if (curv.x >= maxSpeed) {
                            curv.x = maxSpeed;
                        }

                        v.set(curv.x, curv.y, 0);
                    }
                    if (forca.x < 0.0f) {
                        if (correntezaX != 0) {
                            curv.x = curv.x - a * dt + correntezaX * a * 0.4f * dt;
                        } else {
                            curv.x -= a * dt;
                        }
                        if (curv.x <= -maxSpeed && correntezaX == 0) {
                            curv.x = -maxSpeed;

                        } else if (curv.x <= -maxSpeed / 2f && correntezaX > 0) {
                            curv.x = -maxSpeed / 2f;
                        } else if (curv.x <= -maxSpeed) {
                            curv.x = -maxSpeed;
                        }

                        v.set(curv.x, curv.y, 0);
                    }
                    if (forca.x == 0.0f) {
                        // Without input, a current in water drifts the player up to the run cap of
                        // 26 either way.
                        if (correntezaX != 0 && na_agua) {
                            curv.x += correntezaX * a * 0.4f * dt;

                            if (curv.x >= maxSpeed_run) {
                                curv.x = maxSpeed_run;
                            }
                            if (curv.x <= -maxSpeed_run) {
                                curv.x = -maxSpeed_run;
                            }
                        } else {
                            if (curv.x < 0) {
                                if (montado) {
                                    curv.x += inemont * dt;
                                } else {
                                    curv.x += ine * dt;
                                }
                                if (curv.x > 0) {
                                    curv.x = 0f;
                                }
                            }
                            if (curv.x > 0) {
                                if (montado) {
                                    curv.x -= inemont * dt;
                                } else {
                                    curv.x -= ine * dt;
                                }
                                if (curv.x < 0) {
                                    curv.x = 0f;
                                }
                            }

                            // Below 1 the player stops; above that, the skid animation shows while
                            // braking.
                            if (Math.abs(curv.x) <= 1f) {
                                curv.x = 0f;
                            } else {
                                if (!montado) {
                                    esse.set_animacao(14);
                                } else {
                                    esse.set_animacao(AnimNomes.getAnimMontaria(22, montaria_qual));
                                }
                            }
                        }

                        v.set(curv.x, curv.y, 0);
                    }

                    // Ground frames still apply gravity so the contact stays pressed; forca.x is
                    // zeroed for the next setDir.
                    forca.y = gravidade;
                    forca.x = 0f;
                    getRigidBody().applyCentralForce(forca.x, forca.y);
                    getRigidBody().setLinearVelocity(v.x, v.y);
                }
            }
        }

        // The slam sequence advances even while blocked.
        if (atack_hammer || atack_hammer_2) {
            ataqueespecial(dt, lado, baixo);
        }

        if (!bloqueado) {
            if (animando_quebra != -1 || quebrando_cima) {
                // The held item is shown only when facing is settled, never mid-turn, and setItem
                // runs only when the item changes.
                if ((ang == 0 || ang == pi)) {
                    if ((item_id_usado != item_id_usado_atual) || (item_eh_box_atual != item_eh_box)) {
                        esse.setItem(item_id_usado, item_eh_box);
                        item_id_usado_atual = item_id_usado;
                        item_eh_box_atual = item_eh_box;
                    }
                    esse.setDir(qualdirecao);
                    esse.processaItem(posJPCT, animando_quebra, quebrando_baixo || (escudo_on && !escudo_selected) || atack_hammer_2, quebrando_cima, comendo, cagandoeandando);

                    if (item_id_usado == 0 || (escudo_on && escudo_selected)) {
                        esse.setItemVisible(false, false);
                    }

                } else {
                    esse.setItemVisible(false, false);
                }
            } else {
                esse.setItemVisible(false, false);
            }

            // Aiming hides the held item unless it is magic.
            if ((queratiraralgo || arma_lenta) && !OtherTipos.ehMagic(item_id_usado, item_eh_box)) {
                esse.setItemVisible(false, false);
            }

        } else {
            esse.setItemVisible(false);
        }

        if (montado) {
            esse.setItemVisible(false);
        }

        if (carregando_animal) {
            esse.setItemVisible(false);
        }
        // A frame without any swing ends the swing count.
        if (batendo == 0) {
            if (quant_bat != 0) {
                quant_bat = 0;
                animando_batida_parado = false;
                animando_batida_andando = false;
            }
        }

        if (no_chao) {
            if (bateu_no_ar == true) {
                bateu_no_ar = false;
            }
        }

        // The hint sprite follows the player and bobs up by 1 during the second half of each 0.4
        // cycle.
        if (showupplusb != 0) {
            if (showupplusb == 1) {
                upplusb.clearTranslation();
                upplusb.translate(posJPCT);
                upplusb.setVisibility(true);
                upplusb2.setVisibility(false);
            }
            if (showupplusb == 2) {
                upplusb2.clearTranslation();
                upplusb2.translate(posJPCT);
                upplusb2.setVisibility(true);
                upplusb.setVisibility(false);
            }

            tempoupplusbAux += dt;
            if (tempoupplusbAux >= 0.2f) {
                upplusb.translate(0, -1f, 0);
                upplusb2.translate(0, -1f, 0);
                if (tempoupplusbAux >= 0.4f) {
                    tempoupplusbAux = 0f;
                }
            }

            // Holding the action with up input hides the hint.
            if (wasbot1) {
                if (setas_vert == 1) {
                    upplusb.setVisibility(false);
                    upplusb2.setVisibility(false);
                }
            }
        }

        // LUZ DE CHAO
        if (esse.usandoluz || esse.usandocapaceteluz) {
            // Each frame lights the player's cell while esse reports usandoluz or
            // usandocapaceteluz.
            ClassContainer.renderer.luminosity.setLuzArtificial(lado, baixo);
        }

        // The zzz sprite follows the player and alternates between scale 1 and 1.2 every 0.2.
        if (temSono) {
            zzz.clearTranslation();
            zzz.translate(posJPCT);
            tempoZzzAux += dt;
            if (tempoZzzAux >= 0.2f) {
                tempoZzzAux = 0f;
                float esc;
                if (zzzGrande) {
                    zzzGrande = false;
                    esc = 1f;
                } else {
                    zzzGrande = true;
                    esc = 1.2f;
                }
                zzz.setScale(esc);
            }
        }

        // Smoke steps every 1/15 of dt; every second step shows the smoke and plays the jetpack
        // sound, so it blinks.
        if (jetpack_on) {
            tempoJPAux += dt;

            if (tempoJPAux >= 0.06666666666666667f) {
                tempoJPAux = 0f;
                boolean vis = false;

                JPAnimAux += 1f;
                if (JPAnimAux >= 2f) {
                    JPAnimAux = 0f;
                    ManejaEfeitos.getInstance().jetpackOn();
                    vis = true;
                }

                fumacaJP.setVisibility(vis);
            }

            fumacaJP.clearTranslation();
            fumacaJP.translate(posJPCT);

            // Smoke rotation is set only while turning or on the first jetpack frame.
            if (rodando_dir != 0 || !esteveJPOn) {
                fumacaJP.clearRotation();
                fumacaJP.rotateY(ang);

                if (ang > 90f) {
                    fumacaJP.setCulling(true);
                } else {
                    fumacaJP.setCulling(false);
                }

            }

            esteveJPOn = true;
        } else {
            if (esteveJPOn) {
                esteveJPOn = false;
                fumacaJP.setVisibility(false);
            }
        }

        // The protection halves alternate every 1/15 of dt, with half 0 shown on every second
        // step.
        if (protegido) {
            tempoEscudo += dt;
            tempoEscudoAux += dt;

            if (tempoEscudoAux >= 0.06666666666666667f) {
                tempoEscudoAux = 0f;
                escudoAnimAux += 1;

                boolean visibilidade = false;

                if (escudoAnimAux >= 2) {
                    escudoAnimAux = 0;
                    visibilidade = true;
                }
                magic_escudo[0].setVisibility(visibilidade);
                magic_escudo[1].setVisibility(!visibilidade);
            }

            magic_escudo[0].clearTranslation();
            magic_escudo[0].translate(posJPCT);

            // From 28 on, both halves are hidden while the blink timer is past 1/30, so the effect
            // flickers before it ends.
            if (tempoEscudo >= DURACAO_FINAL) {
                if (tempoEscudoAux >= 0.03333333333333333f) {
                    magic_escudo[0].setVisibility(false);
                    magic_escudo[1].setVisibility(false);
                }
            }

            if (tempoEscudo >= DURACAO_ESCUDO) {
                if (MultiPlayer.ehMultiPlayer()) {
                    MultiPlayer.protege(false);
                }
                tempoEscudo = 0f;
                tempoEscudoAux = 0f;
                magic_escudo[0].setVisibility(false);
                magic_escudo[1].setVisibility(false);
                protegido = false;
            }
        }

        // Bubbles step every 0.2 in critical water. Steps 0 to 3 show one frame each; the cycle
        // wraps at 14 (2.8 in all) or at 4 while afogando. Frame 0 is placed 5 above the body and
        // rises by 4 per dt.
        if (na_agua) {

            tempoAFAux += dt;
            esteveAF = true;

            if (!na_lava) {
                if (na_agua_critica) {
                    if (tempoAFAux >= 0.2f) {
                        tempoAFAux = 0f;
                        AFnimAux += 1;

                        if (AFnimAux >= (afogando ? 4 : 14)) {
                            AFnimAux = 0;
                        }

                        bolhas_ar[0].setVisibility(false);
                        bolhas_ar[1].setVisibility(false);
                        bolhas_ar[2].setVisibility(false);
                        bolhas_ar[3].setVisibility(false);

                        if (AFnimAux < 4) {
                            if (!algumaBolhaVisivel) {
                                ManejaEfeitos.getInstance().bubble();
                            }
                            if (na_agua_boa_pbolha) {
                                bolhas_ar[AFnimAux].setVisibility(true);
                                algumaBolhaVisivel = true;
                                if (AFnimAux == 0) {
                                    bolhas_ar[0].clearTranslation();
                                    bolhas_ar[0].translate(posJPCT);
                                    bolhas_ar[0].translate(0, -5f, 0);
                                }
                            }
                        } else {
                            algumaBolhaVisivel = false;
                        }
                    }

                    if (algumaBolhaVisivel) {
                        bolhas_ar[0].translate(0, -4f * dt, 0);
                    }
                }
            } else {
                // In lava, lavahurt runs every 0.5 of dt unless flying.
                if (tempoAFAux >= 0.5f) {
                    tempoAFAux = 0f;
                    if (!debug_fly) {
                        lavahurt();
                    }
                }
            }
        } else {
            // Leaving liquid resets the bubble cycle to its start value 3 and hides every frame.
            if (esteveAF) {
                afogando = false;
                tempoAFAux = 0f;
                AFnimAux = 3;
                esteveAF = false;
                bolhas_ar[0].setVisibility(false);
                bolhas_ar[1].setVisibility(false);
                bolhas_ar[2].setVisibility(false);
                bolhas_ar[3].setVisibility(false);
            }
        }

        // From here on, v holds the body's real velocity for the next setDir and movethis.
        v = getRigidBody().getLinearVelocity(v);

        if (pescando) {
            // The hook hangs from esse.pescandoAux when it answers true; otherwise it hangs at the
            // body with an offset of 2.5, and a turn in progress passes a neutral direction of 0.
            int aux3 = qualdirecao;
            if (qualdirecao == -1) {
                if (!esse.pescandoAux(anzolAux, true)) {
                    anzolAux.set(posJPCT.x, posJPCT.y + 2.5f, posJPCT.z);
                    if (rodando_dir != 0) {
                        aux3 = 0;
                    }
                }
            } else {
                if (!esse.pescandoAux(anzolAux, false)) {
                    anzolAux.set(posJPCT.x, posJPCT.y + 2.5f, posJPCT.z);
                    if (rodando_dir != 0) {
                        aux3 = 0;
                    }
                }
            }

            // An air press flips the direction handed to the hook.
            if (bateu_no_ar) {
                aux3 = -qualdirecao;
            }

            anzol.processa(dt, anzolAux, aux3, na_agua, bot1_aux, anzolwasbot1);
        }

        if (bot1_aux) {
            anzolwasbot1 = true;
        } else {
            anzolwasbot1 = false;
        }

        if (tutorial_flecha) {
            anima_tut_flecha(dt);
        }

        checaExp(lado, baixo);

        // An air press keeps re-opening the attack until a critical hit lands.
        if (bateu_no_ar) {
            if (!acertou_ar) {
                triggerAtach();
            }
        }

        if (!bateu_no_ar) {
            acertou_ar = false;
        }

        if (atack_on) {
            // The window closes when its time runs out or right after a damaging hit.
            if (dt_atack_aux <= 0 || acertou_alguem) {
                acertou_alguem = false;
                atack_on = false;
            }
            dt_atack_aux -= dt;
        }

        // A raised shield overrides any animation chosen above.
        if (escudo_on) {
            esse.set_animacao(37);
            esse.setEscudoPos(posJPCT);
        }

        if (dormindo || na_escada) {
            int animacaoatual = esse.getAnimacaoAtual();

            // Ladder and sleep animations need the model unrotated, whatever the facing.
            if (8 == animacaoatual || 7 == animacaoatual) {
                objeto.clearRotation();
            }
        }

        if (!tele_transportando) {
            esse.processaHat(posJPCT, ang);
        }

        // Lava contact feeds checkGoingFire; a burn then continues outside lava until checkFire
        // puts it out.
        if (na_lava) {
            checkGoingFire();
        }

        if (pegando_fogo || was_pegando_fogo) {
            checkFire(dt);
        }

        // During the fishing lock the idle animation overrides everything else.
        if (bloq_freepesc) {
            esse.set_animacao(11);
        }
    }

    /**
     * Sphere test of radius raio at pos against the model's bounding box.
     */
    public boolean noAlcance(SimpleVector pos) {
        return getObj().sphereIntersectsAABB(pos, raio);
    }

    public SimpleVector qualVel() {
        return v;
    }

    /**
     * Does nothing while asleep, so only waking can release a sleeping player.
     */
    public void releasePlayer() {
        if (!dormindo) {
            bloqueado = false;
        }
    }

    /**
     * Unlike the automatic drop in movethis, this sets liberou_escudo_aux back to true, so atacou
     * applies its vertical-input rule right away.
     */
    public void releaseShiled() {
        if (escudo_on) {
            esse.setEscudoVisibility(false);
            escudo_on = false;

            liberou_escudo_aux = true;
            escudo_lock_time = 0f;
        }
    }

    /**
     * Re-sends the current non-block item to esse.bl using its row and column from OtherTipos. The
     * row is moved up by one for items where representacao_diferente holds and
     * representacao_diferenteAux does not.
     */
    public void reloadContext() {
        if (!item_eh_box_atual) {
            int lado = OtherTipos.getLinha(item_id_usado_atual);
            int baixo = OtherTipos.getColuna(item_id_usado_atual);

            boolean dif_aux_aux = false;

            if (OtherTipos.representacao_diferente(item_id_usado_atual) && !OtherTipos.representacao_diferenteAux(item_id_usado_atual)) {
                dif_aux_aux = true;
            }

            if (dif_aux_aux) {
                lado -= 1;
            }

            esse.bl.setItem(item_id_usado_atual, lado, baixo);
        }
    }

    /**
     * Outside free flight, moves the player out of a solid cell at renderer.last_pos. It scans
     * rows toward row 0 for the first empty cell. If the row right above is empty, the body's y is
     * set straight to that row; otherwise the row found goes to renderer.playerToPos, which is -1
     * when the scan ended without finding one.
     */
    public void reposH() {
        if (!debug_fly) {
            int ti_ria_x_elt = ClassContainer.renderer.last_pos[0];
            int ti_ria_y_elt = ClassContainer.renderer.last_pos[1];
            if (AllChunks.getBlockTipo(ti_ria_x_elt, ti_ria_y_elt, 1) != 0) {

                boolean encontrou = true;
                int yi = ti_ria_x_elt - 1;

                while (yi >= 0) {
                    if (AllChunks.getBlockTipo(yi, ti_ria_y_elt, 1) == 0) {
                        break;
                    } else {
                        yi--;
                    }
                }

                if (yi == ti_ria_x_elt - 1) {
                    encontrou = false;
                }

                if (!encontrou) {
                    center = getWorldTransform(getRigidBody().getWorldTransform(center));
                    center.setIdentity();
                    center.set(posJPCT.x, -yi * tiles_wh);
                    getRigidBody().setWorldTransform(center, false);
                } else {
                    ClassContainer.renderer.playerToPos(yi, ti_ria_y_elt);
                }
            }
        }
    }

    public void resetEnergia() {
        energia.reset_coracao();
    }

    public void resetFome() {
        energia.reset_fome();
    }

    /**
     * Hides both hand frames and zeroes every phase value, so the next tutorial starts at phase
     * one.
     */
    public void resetTut() {
        tut1_mao[0].setVisibility(false);
        tut1_mao[1].setVisibility(false);
        dt_mao = 0f;
        distX = 0f;
        distY = 0f;
        mao_anim = false;
        mao_anim_aux = false;
    }

    /**
     * Respawn: a null argument falls back to localini. The body is moved, shown and released, and
     * fire is put out; startou stays false from morre.
     */
    public void restart(SimpleVector ini) {
        if (ini == null) {
            ini = localini;
        }

        morreu = false;
        morreu_aux = false;
        sangue.setVisible(false);
        center = getWorldTransform(getRigidBody().getWorldTransform(center));
        center.setIdentity();
        center.set(ini.x, -ini.y);
        getRigidBody().setWorldTransform(center, false);

        esse.setVisible(true);

        bloqueado = false;
        apagaFogo();
    }

    /**
     * Locks the player and moves the body back to pos_ini, with the velocity set from forca.
     */
    public void retorna() {
        bloqueado = true;
        getRigidBody().clearForces();
        getRigidBody().setLinearVelocity(forca.x, forca.y);
        center = getWorldTransform(getRigidBody().getWorldTransform(center));
        center.setIdentity();
        center.set(pos_ini.x, -pos_ini.y);
        getRigidBody().setWorldTransform(center, false);
    }

    /**
     * Per-frame direction handler. It locks the player during teleports and the first spawn frame.
     * It sets platform and ladder state from the items in the player's cell and the one below, and
     * turns jump input into direcao_pulo (1 up, -1 down, 0 none). It writes forca and scales it
     * for the jetpack, then advances the facing turn, the teleport animation and the jetpack tilt;
     * on a ladder, facing snaps instead.
     */
    public void setDir(int novaDir, int direcao_pulo, boolean bot3aux, boolean bot1_aux, SimpleVector ob_pos, int lado, int baixo, float dt) {
        if (tele_transportando || (processandoSpawn && spawnquanl == 0)) {
            bloqueado = true;
        }

        HorizontalBut = novaDir;
        ponte_especial = 0;

        // A ladder item below with none in the player's own cell is a ladder top; see
        // ponte_especial.
        if (OtherTipos.ehEscada(AllChunks.getItem(lado + 1, baixo))) {
            if (!OtherTipos.ehEscada(AllChunks.getItem(lado, baixo))) {
                ponte_especial = 2;
            }
        }

        // A platform below that is not being dropped through: a down input on the ground marks it
        // in jPlat_aux to drop through. Otherwise it becomes ground (jPlat) once the body is 8 or
        // more units from its boundary, and a jump still within 8 units clears it.
        boolean ehPlat = OtherTipos.ehPlat(AllChunks.getItem(lado + 1, baixo));
        if (ehPlat && lado + 1 != jPlat_aux) {
            if (direcao_pulo == -1 && no_chao && !arma_lenta) {
                jPlat_aux = lado + 1;
                jPlat = -1;
            } else {
                jPlat_aux = -1;
                float distq = (float) Math.floor(Math.abs(((lado + 1) * tiles_wh) - (ob_pos.y)));
                if (pulando && distq < tiles_wh * 0.8f) {
                    jPlat = -1;
                } else {
                    if (distq >= (tiles_wh * 0.8f)) {
                        jPlat = lado + 1;
                    }
                }
            }
        } else {
            jPlat = -1;
            if (!ehPlat) {
                jPlat_aux = -1;
            }
        }

        if (!carregando_animal) {
            // Vertical input beside a ladder enters it, unless at a ladder top or while the action
            // button is held.
            if ((direcao_pulo != 0) && (tem_escada_parede) && (ponte_especial != 2) && !bot1_aux) {
                na_escada = true;
            }

            if (!na_escada) {
                // Standing over an empty cell beside a ladder also grabs it, unless jumping, using
                // the jetpack or at a ladder top.
                if (tem_escada_parede) {
                    if (!bot3aux) {
                        if (!pulando) {
                            if (!jetpack_on) {
                                if (AllChunks.getBlockTipo(lado + 1, baixo, 1) == 0) {
                                    if (ponte_especial != 2) {
                                        na_escada = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // A down input at a ladder top climbs onto the ladder below.
            if (ponte_especial == 2) {
                if (direcao_pulo == -1) {
                    if (tem_escada_parede) {
                        na_escada = true;
                        ponte_especial = 0;
                    }
                }
            }
        }

        // Moving down into a solid cell leaves the ladder.
        if (na_escada) {
            if (direcao_pulo == -1) {
                if (AllChunks.getBlockTipo(lado + 1, baixo, 1) != 0) {
                    na_escada = false;
                }
            }
        }

        if (na_escada) {
            // Grabbing a ladder mid-jump stops the vertical motion and ends every jump state.
            if (pulando) {
                //vetor velocidade
                getRigidBody().clearForces();
                v.y = 0f;
                getRigidBody().setLinearVelocity(v.x, v.y);
            }

            pulando = false;
            double_jump_aux = false;
            double_jumpou = false;
        }

        float scalar = 1f;
        // The jump button leaves a ladder as a jump, and elsewhere means up.
        if (bot3aux) {
            if (na_escada) {
                pulando = true;
                jetpack_on = false;
                na_escada = false;
                direcao_pulo = 0;
            } else {
                direcao_pulo = 1;
            }
        } else {
            // Off a ladder, a positive direcao_pulo without the jump button becomes -1.
            if (direcao_pulo > 0) {
                if (!na_escada) {
                    direcao_pulo = -1;
                }
            }
        }

        // The action button also jumps off a ladder.
        if (bot1_aux) {
            if (na_escada) {
                pulando = true;
                jetpack_on = false;
                na_escada = false;
                direcao_pulo = 0;
            }
        }

        // The jetpack always pushes up.
        if (jetpack_on) {
            direcao_pulo = 1;
        }

        forca.set(novaDir, direcao_pulo, 0);

        if (!na_escada) {
            // Under the jetpack forca is scaled by 15: straight input gives 15, and diagonal input
            // gives 15 / 1.414, about 10.6 per axis. With no input it stays 0; after the jetpack
            // stops in the air, input gives 7.5.
            if (jetpack_on || jetpack_was_on) {
                if (jetpack_on) {
                    if (direcao_pulo != 0 && novaDir != 0) {
                        scalar = sqrt2;
                    } else if (direcao_pulo == 0 && novaDir == 0) {
                        scalar = 0f;
                    }
                } else {
                    scalar = 2f;
                }

                if (scalar != 0) {
                    forca.set((forca.x * SENSIBILIDADE) / scalar, (forca.y * SENSIBILIDADE) / scalar, 0);
                }
            }

            // Without horizontal input, only a turn already in progress is continued.
            if (novaDir == 0) {
                if ((ang != 0) && (ang != pi)) {
                    ang_per_cicle = (ang_base * dt);
                    changeAng(novaDir);
                }
            } else {
                ang_per_cicle = (ang_base * dt);
                changeAng(novaDir);
            }

            // Teleport: the model spins 25 per unit of dt, and frames cycle every 1/15. When
            // teleporte_out is false, the first pass past frame 2 calls terminouTeleporte once.
            // Any later pass finishes the animation only once the renderer is no longer waiting
            // for a chunk.
            if (tele_transportando) {
                objeto.rotateY(25f * dt);
                esse.processaHatTeleporte(25f * dt);

                tempoTransporteAux += dt;
                if (tempoTransporteAux >= 0.06666666666666667f) {
                    tempoTransporteAux = 0f;

                    boolean resetar = false;
                    transporteAnimAux += 1;
                    if (transporteAnimAux > 2) {
                        if ((!teleporte_out) && !chamoutele) {
                            chamoutele = true;
                            ClassContainer.renderer.terminouTeleporte();
                            transporteAnimAux = 0;
                        }
                        if (transporteAnimAux > 2) {
                            if (!ClassContainer.renderer.waiting_chunk) {
                                objeto.clearRotation();
                                objeto.rotateY(ang);
                                transporteAnimAux = -1;
                                tele_transportando = false;
                                esse.stopHatTeleporte();
                                resetar = true;

                                if (teleporte_out) {
                                    bloqueado = false;
                                }
                            } else {
                                transporteAnimAux = 0;
                            }
                        }
                    }

                    if (transporteAnimAux >= 3) {
                        transporteAnimAux = 0;
                    }
                    tele_transp[0].setVisibility(false);
                    tele_transp[1].setVisibility(false);
                    tele_transp[2].setVisibility(false);

                    if (!resetar) {
                        tele_transp[transporteAnimAux].setVisibility(true);
                    }
                }
            } else {
                objeto.clearRotation();
                objeto.rotateY(ang);
            }

            // While the jetpack is on and the player is airborne, the model tilts with horizontal
            // speed, but only when facing is settled.
            if ((jetpack_on)) {
                if (!estaNoChaoCritic(ob_pos, lado, baixo)) {
                    if ((ang == 0) || (ang == pi)) {
                        changeAngHoriz();
                    }
                }
            }
        } else {
            // On a ladder, a turn in progress is finished in one step; otherwise facing snaps to
            // the input without a turn.
            if ((ang != 0) && (ang != pi)) {
                changeAng(qualdirecao);
                objeto.clearRotation();
                objeto.rotateY(ang);
            } else {
                if (novaDir > 0) {
                    qualdirecao = 1;
                    ang = 0;
                } else if (novaDir < 0) {
                    qualdirecao = -1;
                    ang = pi;
                }
            }
        }

    }

    /**
     * Links both ways, so energia can call back into this player.
     */
    public void setEnergia(ManageEnergia energia) {
        this.energia = energia;
        energia.setplayer(this);
    }

    /**
     * turnon false just stops the jetpack. turnon true first tries the jetpack, which needs it
     * owned, not carrying, not in water, unmounted, and either not jumping or already
     * double-jumped. During a first jump it double-jumps instead, and on mount 43 any further
     * press is a flap.
     */
    public void setJetPack(boolean turnon, int lado, int baixo) {
        boolean fliga = turnon;
        if (!fliga) {
            jetpack_on = false;
        }

        if (fliga) {
            if (double_jumpou || (!pulando)) {
                if (tem_jetpack && !carregando_animal && !na_agua && !montado) {
                    if (!fezAchievementJectpack) {
                        Achievements.fezO(80);
                        fezAchievementJectpack = true;
                    }

                    jetpack_on = fliga;


                    double_jump_aux = false;

                    // The jetpack is refused close to a solid cell below: lado 3 with y 30 gives
                    // |40 - 30| = 10, within 15.
                    float res = (float) Math.floor(Math.abs(((lado + 1) * tiles_wh) - (posJPCT.y)));


                    // When refused, jetpack_was_on stays as it was, so forca is not scaled by an
                    // attempt that never started.
                    if ((AllChunks.getBlockTipo(lado + 1, baixo, 1) != VAZIO)
                            && (res <= ofset_jetpack)) {
                        jetpack_on = false;
                    } else {
                        jetpack_was_on = true;
                    }
                }
            }
            // Double jump: vertical speed is zeroed, and the jump impulse, smoke and a one-time
            // achievement follow.
            if (!double_jumpou && pulando) {
                if (!na_escada && !carregando_animal && !na_agua) {
                    boolean aipulo = true;
                    // Mounts 69 and 92 cannot double-jump unless wings are worn.
                    if (montado && (montaria_qual == 69 || montaria_qual == 92)) {
                        aipulo = false;
                    }
                    if (aipulo || tem_asa) {
                        getRigidBody().clearForces();
                        v.y = 0f;
                        getRigidBody().setLinearVelocity(v.x, v.y);
                        getRigidBody().applyCentralImpulse(pulo.x, pulo.y);
                        pulando = true;
                        acabou_de_iniciar_pulo = true;
                        ManejaEfeitos.getInstance().jump(na_agua && na_agua_critica && !na_lava);

                        double_jumpou = true;
                        double_jump_aux = true;

                        voando_montado_aux = false;
                        voando_montado_aux2 = false;

                        ActSmoke.showSmoke(ActSmoke.DJUMP, posJPCT);

                        if (!TutorialManager.exibindoTutorial) {
                            if (fezAchievPulo == false) {
                                fezAchievPulo = true;
                                Achievements.fezO(5);
                            }
                        }

                        // Wings allow repeated air jumps: double_jumpou is cleared again unless
                        // gastaRoupa reports the TRONCO item worn out, which removes the wings. In
                        // creative mode no wear is taken.
                        if (tem_asa) {
                            ManejaEfeitos.getInstance().fly();
                            if (!criativo && ClassContainer.renderer.craft.gastaRoupa(Armors.TRONCO, 1, true)) {
                                tem_asa = false;
                            } else {
                                double_jumpou = false;
                            }
                        }
                    }
                } else {
                    na_escada = false;
                }

            } else if (montado && montaria_qual == 43) {
                // Mount 43 flaps: an impulse of 14 / 4 = 3.5, applied only when falling at -5 or
                // faster, so flaps slow a fall rather than climb.
                getRigidBody().clearForces();
                if (v.y <= -5f) {
                    getRigidBody().applyCentralImpulse(pulo.x, pulo.y / 4f);
                }

                pulando = true;
                double_jumpou = true;
                double_jump_aux = false;
                ManejaEfeitos.getInstance().fly();

                voando_montado_aux = true;
                voando_montado_aux2 = !voando_montado_aux2;

                acabou_de_iniciar_pulo = true;
            }
        }
    }

    /**
     * Teleports the body and locks it, with forces and velocity cleared.
     */
    public void setPos(float x, float y) {
        bloqueado = true;
        getRigidBody().clearForces();
        getRigidBody().setLinearVelocity(0, 0);
        center = getWorldTransform(getRigidBody().getWorldTransform(center));
        center.setIdentity();
        center.set(x, -y);
        getRigidBody().setWorldTransform(center, false);
    }

    /**
     * Sets both pos_ini for retorna and localini for restart.
     */
    public void setPosIni(SimpleVector pos_ini) {
        this.pos_ini = pos_ini;
        this.localini = pos_ini;
    }

    /**
     * Slot changes clear the matching ability first, so equipping id 718 or 733 in the same call
     * still enables it.
     */
    public void setRoupa(int s, int id) {
        if (s == Armors.TRONCO) {
            tem_asa = false;
        }
        if (s == Armors.CALCA) {
            tem_fastleg = false;
        }

        if (id == 718) {
            tem_asa = true;
        }
        if (id == 733) {
            tem_fastleg = true;
        }
    }

    /**
     * Carrying and water refuse running. Starting to run on the ground records achievement 6 once.
     */
    public void setRun(boolean a) {
        if (carregando_animal) {
            a = false;
        }

        if (na_agua) {
            a = false;
        }

        running = a;

        if (running && no_chao) {
            if (!fezAchievCorre) {
                fezAchievCorre = true;
                Achievements.fezO(6);
            }
        }
    }

    /**
     * Resets the sleep timer on every call, so clearing sleepiness also postpones the next one.
     */
    public void setSono(boolean temSono) {
        tempoToSono = 0f;
        this.temSono = temSono;
        zzz.setVisibility(temSono);

        zzz.clearTranslation();
        zzz.translate(posJPCT);
    }

    /**
     * Turning the web on shows the lock sprite at the player and restarts the timer. Turning it
     * off swaps to the release sprite for 0.2, but only if the lock sprite was visible. Every call
     * is sent to multiplayer.
     */
    public void setTeia(boolean ligar) {
        teia_lock = ligar;
        teia_lock_time = 0f;
        teia_lock_olddir = qualdirecao;
        if (ligar) {
            teia[0].clearTranslation();
            teia[0].translate(posJPCT);
            teia[0].setVisibility(true);
            teia[1].setVisibility(false);
            teia_lock_off = false;
        } else {
            if (teia[0].getVisibility()) {
                teia[0].setVisibility(false);
                teia[1].setVisibility(true);
                teia_lock_off = true;
            }
        }
        if (MultiPlayer.ehMultiPlayer()) {
            MultiPlayer.setTeia(ligar);
        }
    }

    /**
     * Marks the player as dead without morre's death animation, effects or multiplayer message;
     * morreu_aux is set so animaMorte has nothing to play.
     */
    public void setToDead() {
        esse.setVisible(false);
        getRigidBody().clearForces();
        getRigidBody().setLinearVelocity(0, 0);
        bloqueado = true;
        morreu = true;
        morreu_aux = true;
        esse.setItemVisible(false, false);
    }

    /**
     * Starts the teleport animation at (lado * 10, baixo * 10, -10). It plays the effect, moves
     * the model and the first frame there, and starts the hat animation. setDir then spins the
     * model and cycles the frames.
     */
    public void setToTeleporte(boolean teleportar, int baixo, int lado) {
        ManejaEfeitos.getInstance().teleporte(teleportar);

        SimpleVector pos = new SimpleVector(lado * tiles_wh, baixo * tiles_wh, -tiles_wh);
        tele_transp[0].clearTranslation();
        tele_transp[0].translate(pos);

        objeto.clearTranslation();
        objeto.translate(pos);

        esse.startHatTeleporte(pos);

        teleporte_out = teleportar;

        transporteAnimAux = -1;
        tele_transportando = true;
        chamoutele = false;
        tempoTransporteAux = 0f;

        if (!teleportar) {
            bloqueado = true;
        }
    }

    /**
     * Shield knock on the ground: an impulse of (3 * qual, 2) plus a 0.2 window in which holding
     * down keeps the shield up in the air.
     */
    public void shieldempurra(int qual) {
        if (!TutorialManager.exibindoTutorial) {
            if (no_chao) {
                shield_empurra = true;
                escudo_lock_time = 0f;
                getRigidBody().applyCentralImpulse(qual * 3f, 2f);
                pulando = true;
                no_chao = false;
                acabou_de_iniciar_pulo = true;
            }
        }
    }

    /**
     * Outside creative mode and tutorials, it sets the flag matching qual and shows upplusb for
     * tutarvore or upplusb2 for any other set flag, the latter winning. While mounted, the flags
     * are left alone and nothing is shown.
     */
    public void showUpPlus(boolean show, int qual) {
        if (!MRenderer.CRIATIVO) {
            if (!TutorialManager.exibindoTutorial) {
                showupplusb = 0;

                if (!montado) {
                    if (qual == tutarvore1) {
                        tutarvore = show;
                    }
                    if (qual == tutforno1) {
                        tutforno = show;
                    }
                    if (qual == tutbau1) {
                        tutbau = show;
                    }
                    if (qual == tutcama1) {
                        tutcama = show;
                    }
                    if (qual == tutcabide1) {
                        tutcabide = show;
                    }
                    if (qual == tutmoldura1) {
                        tutmoldura = show;
                    }

                    if (tutarvore) {
                        showupplusb = 1;
                    }

                    if (tutforno || tutbau || tutcama || tutcabide || tutmoldura) {
                        showupplusb = 2;
                    }
                }

                if (showupplusb == 0) {
                    upplusb.setVisibility(false);
                    upplusb2.setVisibility(false);
                }
            }
        }
    }

    /**
     * Restarts the full protection time even when protection is already running.
     */
    public void startProtecao() {
        if (MultiPlayer.ehMultiPlayer()) {
            MultiPlayer.protege(true);
        }
        tempoEscudo = 0f;
        tempoEscudoAux = 0f;
        protegido = true;
    }

    /**
     * Starts the respawn effect at the current spot and the pending save. no_chao false makes the
     * save wait until a grounded frame is seen.
     */
    public void startSpawn() {
        respawn_aux1.clearTranslation();
        respawn_aux1.translate(posJPCT);
        respawn_aux1.setVisibility(true);
        spawndt = 0f;
        spawnquanl = 0;
        processandoSpawn = true;
        no_chao = false;

        spawndt2 = 0f;
        spawnow2 = true;
    }

    /**
     * Steers the body toward the cell position (lado * 10, baixo * 10 + 1.2). Within 0.1 on both
     * axes the velocity is zero; otherwise it equals the remaining offset, with y negated for the
     * body.
     */
    public void stopPlayer(SimpleVector realpos, int baixo, int lado) {
        pos_aux.set(lado * tiles_wh, baixo * tiles_wh + (player_offset), realpos.z);
        pos_aux.sub(realpos);

        getRigidBody().clearForces();
        if (Math.abs(pos_aux.x) <= 0.1 && Math.abs(pos_aux.y) <= 0.1) {
            v.set(0, 0, 0);

            center = getWorldTransform(getRigidBody().getWorldTransform(center));
            center.setIdentity();

            center.set(lado * tiles_wh, -baixo * tiles_wh - (player_offset));
        } else {
            v.set(pos_aux.x, -pos_aux.y, 0);
        }
        getRigidBody().setLinearVelocity(v.x, v.y);
    }

    /**
     * Shows the placing animation and starts one turn step toward direcao, since changeAng
     * advances only one step per call.
     */
    public void vaiColocarBloco(int direcao) {
        if (!montado) {
            esse.set_animacao(10);
        }
        this.colocando_obj = true;

        if (direcao != 0) {
            if (direcao != qualdirecao) {
                changeAng(direcao);
            }
        }
    }

    /**
     * Safe to call when no fire was ever taken from the pool, because of the null check.
     */
    private void apagaFogo() {
        pegando_fogo = false;
        was_pegando_fogo = false;
        if (fire != null) fire.setVisibility(false);

        if (MultiPlayer.ehMultiPlayer()) {
            MultiPlayer.setPlayerFire(false);
        }
    }

    /**
     * Slam: it stops at once if the hammer is no longer held or the renderer is breaking.
     * atack_hammer waits 2 * FPS_ANIMS, then hands over to atack_hammer_2 with the timer reset.
     * That phase needs the ground and stops sideways motion. After FPS_ANIMS it fires
     * makeExplodeOutros once, 5 units ahead, with 1 when ehHammerForte, and calls gastaItemAtual;
     * it ends at 2 * FPS_ANIMS.
     */
    private void ataqueespecial(float delta, int lado, int baixo) {

        if ((!ClassContainer.renderer.gui1.segurandoHammer()) || ClassContainer.renderer.quebrando) {
            atack_hammer = false;
            atack_hammer_2 = false;
        }

        if (atack_hammer) {
            dt_atack_hammer += delta;

            if (dt_atack_hammer >= GameConfigs.FPS_ANIMS * 2f) {
                dt_atack_hammer = 0f;
                atack_hammer = false;
                atack_hammer_2 = true;
            }
        }

        if (atack_hammer_2) {
            if (no_chao) {
                esse.set_animacao(17);
                animando_quebra = 1;
                if (!atack_hammer_3) {
                    stopXAxis();
                }
            } else {
                // Leaving the ground cancels the second phase, including one armed by an air press
                // in triggerAtach.
                atack_hammer_2 = false;
            }

            dt_atack_hammer += delta;

            if (no_chao) {
                if (dt_atack_hammer >= GameConfigs.FPS_ANIMS) {
                    if (!atack_hammer_3) {
                        if (ClassContainer.renderer.gui1.segurandoHammer()) {
                            float aa = ObjetoPlayer.this.posJPCT.x + (qualdirecao * 5f);
                            float cc = ObjetoPlayer.this.posJPCT.y;

                            boolean rretorno = ClassContainer.renderer.gui1.ehHammerForte();
                            ClassContainer.renderer.makeExplodeOutros(aa, cc, lado, baixo, rretorno ? 1 : 0, 1, true);
                            atack_hammer_3 = true;
                            ClassContainer.renderer.gui1.gastaItemAtual();
                        }
                    }
                }
            }

            if (dt_atack_hammer >= GameConfigs.FPS_ANIMS * 2f) {
                atack_hammer_2 = false;
                animando_quebra = 0;
            }
        }
    }

    /**
     * Times one swing of 2 * FPS_ANIMS and adds 1 to quant_bat when it completes. With the flag
     * true (item held) it keeps swinging; with false it only finishes the swing already started,
     * because a new one needs quant_bat ≤ 0.
     */
    private void batendo(float dt, boolean andando) {
        if (andando || quant_bat <= 0) {
            if (!animando_batida_parado) {
                animando_batida_parado = true;
                time_1_batida = 0;
            }

            if (time_1_batida >= FPS_ANIMS * 2f) {
                animando_batida_parado = false;
                animando_batida_andando = false;
                time_1_batida = 0;
                quant_bat += 1;
            } else {
                time_1_batida += dt;
            }
        } else {
            animando_batida_parado = false;
            animando_batida_andando = false;
            time_1_batida = 0;
        }
    }

    /**
     * Same swing timing while walking; it returns 1 during the second half of the swing (from
     * FPS_ANIMS on) and 0 otherwise, as the keyframe hint for processaItem.
     */
    private int batendo_andando(float dt, boolean forcando) {
        boolean aux = false;
        if (forcando || quant_bat <= 0) {
            if (!animando_batida_andando) {
                animando_batida_andando = true;
                time_1_batida = 0;
            }

            if (time_1_batida >= FPS_ANIMS * 2f) {
                animando_batida_parado = false;
                animando_batida_andando = false;
                time_1_batida = 0;
                quant_bat += 1;
            } else {
                if (time_1_batida >= FPS_ANIMS) {
                    aux = true;
                }
                time_1_batida += dt;
            }
        } else {
            animando_batida_parado = false;
            animando_batida_andando = false;
            time_1_batida = 0;
        }

        return (aux) ? 1 : 0;

    }

    /**
     * Impulses and damage are refused while the renderer is paused or showing a pausing dialog.
     */
    private boolean canImpulse() {
        return !(ClassContainer.renderer.pause
                || ClassContainer.renderer.dialog_pause);
    }

    /**
     * Advances the facing turn by ang_per_cicle. Moving right turns toward 0 and moving left
     * toward pi when the input agrees or is 0. An unfinished turn continues its direction when
     * still or when the velocity branch did not step. Standing still, an opposite input starts a
     * turn. qualdirecao switches as soon as a stepping branch runs, before ang reaches 0 or pi.
     */
    private void changeAng(int novaDir) {
        boolean estoumexendo = false;

        if (v.x > 0) {
            if (ang > 0) {
                if ((novaDir == 1) || (novaDir == 0)) {
                    qualdirecao = 1;
                    ang = ang - ang_per_cicle;
                    estoumexendo = true;

                    rodando_dir = 1;

                    if (ang <= 0) {
                        ang = 0;
                        rodando_dir = 0;
                    }
                }
            }
        } else if (v.x < 0) {
            if (ang < pi) {
                if ((novaDir == -1) || (novaDir == 0)) {
                    qualdirecao = -1;
                    ang = ang + ang_per_cicle;
                    estoumexendo = true;

                    rodando_dir = -1;

                    if (ang >= pi) {
                        ang = pi;
                        rodando_dir = 0;
                    }
                }
            }
        }

        // continua uma rotacao ja iniciada
        if (v.x == 0 || (((v.x > 0) || (v.x < 0)) && !estoumexendo)) {
            // A turn already under way keeps going in rodando_dir until it reaches 0 or pi, even
            // after the input is released.
            if (ang > 0 && ang < pi) {
                if (rodando_dir == 1) {
                    qualdirecao = 1;
                    ang = ang - ang_per_cicle;
                    estoumexendo = true;

                    rodando_dir = 1;

                    if (ang <= 0) {
                        ang = 0;
                        rodando_dir = 0;
                    }
                } else if (rodando_dir == -1) {
                    qualdirecao = -1;
                    ang = ang + ang_per_cicle;
                    estoumexendo = true;

                    rodando_dir = -1;

                    if (ang >= pi) {
                        ang = pi;
                        rodando_dir = 0;
                    }
                }
            }
        }

        // parado: comeca a rodar para a nova direcao
        if (v.x == 0) {
            // Standing still, the first step only moves ang off 0 or pi and sets rodando_dir; the
            // next call's continuation branch flips qualdirecao.
            if (ang == pi) {
                if (novaDir == 1) {
                    if (rodando_dir == 0) {
                        ang = ang - ang_per_cicle;
                        rodando_dir = 1;
                    }
                }
            }

            if (ang == 0) {
                if (novaDir == -1) {
                    if (rodando_dir == 0) {
                        ang = ang + ang_per_cicle;
                        rodando_dir = -1;
                    }
                }
            }
        }
    }

    /**
     * Tilts the model by the angle between (-v.x, -90) and (0, -90), capped at pi / 4 and negative
     * when moving right. v.x 90 gives pi / 4, so the tilt is -0.785; v.x 30 gives atan(30 / 90),
     * about -0.32.
     */
    private void changeAngHoriz() {
        calc_aux.x = -ObjetoPlayer.this.v.x;
        float angx = calc_aux_fix.calcAngle(calc_aux);

        if (angx > pib4) {
            angx = pib4;
        }

        if (calc_aux.x < 0) {
            angx *= -1;
        }

        objeto.rotateZ(angx);
        esse.processaHatHor(angx);
    }

    /**
     * Reacts once to each main explosion in renderer.visible_explosion, and pulsou_player marks
     * it. Damage and push come from OtherTipos by distance, and the push points away from the
     * explosion's x (0 when level). An explosion with quem -1 only pushes, at 80%. Others push and
     * hurt, except that a raised shield facing the explosion takes half the damage, at least 1,
     * while the player takes none.
     */
    private void checaExp(int lado, int baixo) {
        if (ClassContainer.renderer.visible_explosion.size > 0) {
            ClassContainer.renderer.visible_explosion.reset();
            Explosion expl = (Explosion) ClassContainer.renderer.visible_explosion.getNext();
            while (expl != null) {
                if (!expl.pulsou_player) {
                    if (expl.main_expl) {
                        expl.pulsou_player = true;
                        int forca_dano = OtherTipos.getDanoExpl(expl.x, expl.y, ObjetoPlayer.this.posJPCT.x, ObjetoPlayer.this.posJPCT.y, expl.forcaDano);
                        int forca_exp = OtherTipos.getImpactoExpl(expl.x, expl.y, ObjetoPlayer.this.posJPCT.x, ObjetoPlayer.this.posJPCT.y, expl.forcaImpacto);
                        if ((forca_dano > 0) || (forca_exp > 0)) {
                            int direcao = 0;
                            if (expl.x > ObjetoPlayer.this.posJPCT.x) {
                                direcao = -1;
                            }
                            if (expl.x < ObjetoPlayer.this.posJPCT.x) {
                                direcao = 1;
                            }

                            if (expl.quem != -1) {
                                empurraExpl(direcao, forca_exp);
                                if (escudo_on) {
                                    if (direcao != 0) {
                                        if (direcao != qualdirecao) {
                                            // o escudo absorve o dano
                                            ClassContainer.renderer.gui1.searchEscudo(true, (int) Math.max(forca_dano * 0.5f, 1f));
                                            forca_dano = 0;
                                        }
                                    }
                                }

                                if (forca_dano > 0) {
                                    hurt(forca_dano, true, true, true);
                                }
                            } else {
                                empurraExpl(direcao, forca_exp * 0.8f);
                            }
                        }
                    }
                }
                expl = (Explosion) ClassContainer.renderer.visible_explosion.getNext();
            }
        }
    }

    /**
     * While burning, it announces the fire in multiplayer, takes a fire from the pool on first use
     * and keeps it on the player, offset -1 in y. It puts the fire out in water or rain outside
     * lava, or 6000 ms after the last checkGoingFire call. Otherwise fireminihurt(false) deals 1
     * at most every 500 ms. After pegando_fogo goes off, was_pegando_fogo triggers one last
     * cleanup call.
     */
    private void checkFire(float dt) {
        if (pegando_fogo) {
            if (MultiPlayer.ehMultiPlayer()) {
                MultiPlayer.setPlayerFire(true);
            }
            was_pegando_fogo = true;

            if (fire == null) {
                fire = PoolObjs.getInstance().getFreeFire();
            }

            fire.setVisibility(true);
            if (posJPCT != null) {
                fire.obj.clearTranslation();
                fire.obj.translate(posJPCT);
                fire.obj.translate(0, -1f, 0);
            }
            fire.processa(dt);
            boolean tagarelas = System.currentTimeMillis() - last_dt_check >= 6000;

            if ((na_agua && !na_lava) || (ClassContainer.renderer.daycycle.chuvendo && !na_lava) || tagarelas) {
                apagaFogo();
            }

            if (pegando_fogo) {
                fireminihurt(false);
            }
        } else if (was_pegando_fogo) {
            apagaFogo();
        }

    }

    /**
     * Caps per mount id; any other id uses the on-foot run and walk caps.
     */
    private float getMontariaSpeed(boolean run) {
        if (montaria_qual == 43) {
            if (run) {
                return maxSpeed_mountrun;
            } else {
                return maxSpeed_mountwalk;
            }
        }

        if (montaria_qual == 69) {
            if (run) {
                return maxSpeed_mountrun_lizard;
            } else {
                return maxSpeed_mountwalk_lizard;
            }
        }

        if (montaria_qual == 92) {
            if (run) {
                return maxSpeed_mountrun_lizard2;
            } else {
                return maxSpeed_mountwalk_lizard2;
            }
        }

        if (run) {
            return maxSpeed_run;
        }

        return maxSpeed_walk;
    }

    /**
     * Two frames of 0.12 each. The first follows the player and plays the pick sound at the start;
     * the second shows where the first was last placed. Then processandoSpawn ends.
     */
    private void processaSpawn(float dt) {
        if (spawndt == 0 && spawnquanl == 0) {
            ManejaEfeitos.getInstance().pickItem();
        }

        if (spawnquanl == 0) {
            respawn_aux1.clearTranslation();
            respawn_aux1.translate(posJPCT);
        }

        spawndt += dt;
        if (spawndt >= 0.12f) {
            spawndt = 0f;

            if (spawnquanl == 0) {
                spawnquanl = 1;
                respawn_aux1.setVisibility(false);
                respawn_aux2.setVisibility(true);
            } else {
                respawn_aux1.setVisibility(false);
                respawn_aux2.setVisibility(false);
                processandoSpawn = false;
                spawnquanl = 0;
            }
        }
    }

    /**
     * Clears the body's horizontal forces, the cached v.x and the input forca.x, so later steps in
     * this frame see no horizontal motion request.
     */
    private void stopXAxis() {
        getRigidBody().clearXForces();
        v.x = 0;
        forca.x = 0;
    }

    /**
     * Action press. When carrying, it releases the mob and makes a hit 3.8 above the body in y.
     * Otherwise it opens the attack window for atack_time with a box centred 2 units ahead; at x
     * 50 facing -1 the box is centred on 48. The hammer slam is armed when the hammer is held, the
     * renderer is not breaking and there is no vertical input. On the ground it starts at
     * atack_hammer, while jumping it goes straight to atack_hammer_2.
     */
    private void triggerAtach() {

        if (carregando_animal) {
            ClassContainer.renderer.soltaMob();
            ObjHitAux.makeHit(-1, posJPCT.x, ObjetoPlayer.this.posJPCT.y - 3.8f);
        } else {
            float aa = ObjetoPlayer.this.posJPCT.x + (qualdirecao * 2);
            float cc = ObjetoPlayer.this.posJPCT.y;
            x_atack[0] = aa - largura_atack / 2f;
            x_atack[1] = aa + largura_atack / 2f;
            y_atack[0] = cc - altura_atack / 2f;
            y_atack[1] = cc + altura_atack / 2f;

            atack_on = true;
            dt_atack_aux = atack_time;

            boolean ataqueespecial = ClassContainer.renderer.gui1.segurandoHammer()
                    && !ClassContainer.renderer.quebrando
                    && ClassContainer.renderer.setasVert == 0;

            if (!pulando) {
                atack_hammer = ataqueespecial; // SO NO CHAO
                atack_hammer_2 = false;
            } else {
                atack_hammer = false;
                atack_hammer_2 = ataqueespecial;
            }

            atack_hammer_3 = false;
            dt_atack_hammer = 0f;
        }
    }
}
