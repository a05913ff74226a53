/*
 * Keeps reusable pools of world objects as one lazily created instance. Each get method takes an
 * object from its pool list or builds a new one, usually adding it to the renderer's world, and
 * prepares it for use. The matching free method hides the object and puts it back in its pool.
 * Projectiles follow their own cycle: startAlgo moves a Projetil from projs_livre, or a clone of a
 * template sprite, into projs_usados. animaProjeteis then moves each one every frame and tests it
 * against blocks, TNT, doors and players. destroiProj returns it to projs_livre. reset empties the
 * pools without removing anything from a world, and free drops the whole instance so the next
 * getInstance starts over.
 */
package com.dravaro.lostminercn.itens;

import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.game.ObjetoPlayer;
import com.dravaro.lostminercn.globalvalues.Achievements;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.multiplayer.MultiPlayer;
import com.dravaro.lostminercn.objs.BarraEnergy;
import com.dravaro.lostminercn.objs.Bird;
import com.dravaro.lostminercn.objs.DragonFlame;
import com.dravaro.lostminercn.objs.EspSlime;
import com.dravaro.lostminercn.objs.Explosion;
import com.dravaro.lostminercn.objs.MagePower;
import com.dravaro.lostminercn.objs.MageSpine;
import com.dravaro.lostminercn.objs.MobFire;
import com.dravaro.lostminercn.objs.Projetil;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.MLogger;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.dravaro.lostminercn.utils.MyLinkedList;
import com.dravaro.lostminercn.utils.MyLinkedListNode;
import com.dravaro.lostminercn.utils.MyObject3D;
import com.dravaro.lostminercn.utils.MyProjetilList;
import com.dravaro.lostminercn.utils.Object3DAux;
import com.dravaro.lostminercn.utils.SpriteAux;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import java.util.LinkedList;

public class PoolObjs {
    // Variáveis
    private static PoolObjs instance;
    /**
     * One shared sprite handed out by getObj_aux and retextured on each call, so every caller gets
     * the same object.
     */
    private Object3D obj = null;
    /**
     * Item sprites for dropped items with qual 0, as chosen in getObj and freeObj.
     */
    private LinkedList<Object3D> objetos_obj = null; // itens
    /**
     * Block sprites, qual 1.
     */
    private LinkedList<Object3D> objetos_blocos = null;
    /**
     * Ladder sprites, qual 2.
     */
    private LinkedList<Object3D> objetos_escadas = null;
    /**
     * DroppedItem wrappers, pooled apart from their sprites, so getObj may pair a wrapper with any
     * free sprite.
     */
    private LinkedList<DroppedItem> objetos_DroppedItem = null;
    /**
     * Pools of MyObject3D, filled by freeObject3D according to each object's tipo.
     */
    private LinkedList<MyObject3D> objetos_portas = null;
    private LinkedList<MyObject3D> objetos_roupacabide = null;
    private LinkedList<MyObject3D> objetos_itemsmoldura = null;
    private LinkedList<MyObject3D> objetos_itemscampfire = null;
    private LinkedList<MyObject3D> objetos_rubbermix = null;
    private LinkedList<MyObject3D> objetos_plats = null;
    /**
     * Holds MyLinkedListNode objects that wrap GrassAux instances; getGrama takes from here and
     * freeGrama puts back.
     */
    private MyLinkedList gramaLivre = null;  // grama que está livre para ser reutilizada
    /**
     * Bars come back here only when their own free() returns true.
     */
    private LinkedList<BarraEnergy> barras = null;
    private LinkedList<Object3D> objetos_exclm = null;
    private LinkedList<MobFire> objetos_fires = null;
    private LinkedList<Explosion> objetos_expl = null;
    private LinkedList<DragonFlame> objetos_flame = null;
    private LinkedList<MageSpine> objetos_spines = null;
    private LinkedList<MagePower> objetos_power = null;
    private LinkedList<Bird> objetos_birds = null;
    private LinkedList<EspSlime> objetos_ls = null;
    /**
     * Template sprite, built on the first startAlgo call; each new projectile is a clone of it.
     */
    private Object3D projs = null;
    /**
     * Set by startAlgo and cleared by animaProjeteis only when projs_usados is empty at the start
     * of a pass; both animaProjeteis and destroiProjMult do nothing while it is false.
     */
    public boolean tem_proj = false;
    /**
     * Recomputed on every animaProjeteis pass: it becomes true when some projectile not fired by a
     * mob is still flying after its tests in this frame.
     */
    public boolean tem_proj_contra_mobs = false;
    /**
     * Finished Projetil objects that wait for reuse by startAlgo.
     */
    public MyProjetilList projs_livre = new MyProjetilList();
    /**
     * Projectiles currently flying; animaProjeteis walks this list with reset and getNext.
     */
    public MyProjetilList projs_usados = new MyProjetilList();

    /**
     * Start velocity and gravity for CURTO throws. Gravity is added to nv0y every frame, so a
     * negative start such as v0y = -40 first moves toward negative y and then turns back.
     */
    private float v0x = 10f, v0y = -40f, g = 100f;
    /**
     * Half of the 10-unit tile size. The expression floor((pos + 5) / 10) maps world coordinates
     * to grid cells. Example: posx 14 gives floor(19/10) = 1, and posx 4.9 gives 0.
     */
    private float tileswhp2 = 5f;
    private float tempo_vida_tiro = 0.2f;
    private float vel_tiro = 180f;
    /**
     * Computed once from the fields above: 0.2 * 180 + 5 = 41 units.
     */
    public float distancia_maxima_do_player = tempo_vida_tiro * vel_tiro + tileswhp2;

    /**
     * Movement codes stored in Projetil.tipomovimento. A code outside these three moves the
     * projectile in a straight line with no gravity.
     */
    private int CURTO = 1;
    private int OUTRO = 2;
    private int FLECHOSO = 4;
    /**
     * Sort offset given to every launched projectile sprite.
     */
    private int sortOffsetBase = -10010;

    // ---
    public Object3D baloon = null;
    /**
     * Only one balloon sprite exists; this flag says whether it is free to hand out.
     */
    public boolean temBaloonLivre = true;
    // ---
    public boolean marca_livre = true;
    public Object3D mark = null;
    // ---
    public PoolObjs() {
        obj = null;
        // All pools start empty; objects are created on demand by the get methods.
        objetos_obj = new LinkedList<Object3D>();
        objetos_blocos = new LinkedList<Object3D>();
        objetos_escadas = new LinkedList<Object3D>();
        objetos_DroppedItem = new LinkedList<DroppedItem>();
        objetos_portas = new LinkedList<MyObject3D>();
        objetos_roupacabide = new LinkedList<MyObject3D>();
        objetos_itemsmoldura = new LinkedList<MyObject3D>();
        objetos_itemscampfire = new LinkedList<MyObject3D>();
        objetos_rubbermix = new LinkedList<MyObject3D>();
        objetos_plats = new LinkedList<MyObject3D>();
        gramaLivre = new MyLinkedList();
        barras = new LinkedList<BarraEnergy>();
        objetos_exclm = new LinkedList<Object3D>();
        objetos_fires = new LinkedList<MobFire>();
        objetos_expl = new LinkedList<Explosion>();
        objetos_flame = new LinkedList<DragonFlame>();
        objetos_spines = new LinkedList<MageSpine>();
        objetos_power = new LinkedList<MagePower>();
        objetos_birds = new LinkedList<Bird>();
        objetos_ls = new LinkedList<EspSlime>();
    }

    /**
     * Drops the references to every pool and to the singleton. The 3D objects already added to a
     * world are not removed here. This instance must not be used afterwards, since its pool fields
     * are null.
     */
    private void _free() {
        obj = null;
        objetos_obj = null;
        objetos_blocos = null;
        objetos_escadas = null;
        objetos_DroppedItem = null;
        objetos_portas = null;
        objetos_roupacabide = null;
        objetos_itemsmoldura = null;
        objetos_itemscampfire = null;
        objetos_rubbermix = null;
        objetos_plats = null;
        gramaLivre = null;
        barras = null;
        objetos_exclm = null;
        objetos_expl = null;
        objetos_fires = null;
        objetos_flame = null;
        objetos_spines = null;
        objetos_power = null;
        objetos_birds = null;
        objetos_ls = null;

        // instance
        instance = null;
    }

    /**
     * Builds a fresh sprite for a dropped item. qual 0 is a 4.5-unit item sprite from the 32x32
     * "itens" atlas, qual 1 a 2.5-unit block sprite from the 16x16 "terrain" atlas, and qual 2 a
     * ladder shape. Any other value returns null. getObj replaces the starting texture cell (14,
     * 2) right after creation.
     */
    private Object3D createObj(int qual) {
        Object3D o = null;
        if (qual == 0) {
            o = SpriteAux.criaSprite(4.5f, 4.5f, false);
            SpriteAux.setTexture(o, "itens", 32, 32, 14, 2, false);
            SpriteAux.setTransparency(o, 10, 10000f);
        } else
            o = null;

        if (qual == 1) {
            o = SpriteAux.criaSprite(2.5f, 2.5f, false);
            SpriteAux.setTexture(o, "terrain", 16, 16, 14, 2, false);
            SpriteAux.setTransparency(o, 10, 10000f);
        }

        if (qual == 2) {
            o = SpriteAux.criaEscada(2.5f, 2.5f, false);
            SpriteAux.setTextureEscada(o, "terrain", 16, 16, 14, 2);
            SpriteAux.setTransparency(o, 10, 10000f);
        }

        return o;
    }

    // monta a plataforma juntando cinco sprites num único objeto
    private Object3D createPlat() {
        Object3D o0a = null;
        Object3D o1 = null;
        Object3D o2 = null;
        Object3D o3 = null;
        Object3D o4 = null;
        Object3DAux o3d = null;

        // base
        o1 = SpriteAux.criaSprite(10, 10);
        SpriteAux.setTexture(o1, "itens", 32, 32, -1, 0, false);
        o1.rotateX(1.5707964f);
        o1.setOrigin(new SimpleVector(-5, 0, 5));

        o2 = SpriteAux.criaSprite(10, 2);
        SpriteAux.setTexture(o2, "itens", 32, 32, -1, 0, false);
        o2.setOrigin(new SimpleVector(-5, -5, -10));

        o3 = SpriteAux.criaSprite(10, 2);
        SpriteAux.setTexture(o3, "itens", 32, 32, -1, 0, false);
        o3.rotateY(1.5707964f);
        o3.setOrigin(new SimpleVector(0, -5, 5));

        o4 = SpriteAux.criaSprite(10, 2);
        SpriteAux.setTexture(o4, "itens", 32, 32, -1, 0, true);
        o4.rotateY(-1.5707964f);
        o4.setOrigin(new SimpleVector(10, -5, -15));

        o0a = SpriteAux.criaSprite(10, 10);
        SpriteAux.setTexture(o0a, "itens", 32, 32, -1, 0, false);
        o0a.rotateX(-1.5707964f);
        o0a.setOrigin(new SimpleVector(-5, 2, -15));

        // The helper is a shared instance, so it is reset first to avoid keeping cells from an
        // earlier build.
        o3d = Object3DAux.getInstance();
        o3d.reset();
        o3d.addNewTerrainCell(o3, 0, 0);
        o3d.addNewTerrainCell(o2, 0, 0);
        o3d.addNewTerrainCell(o4, 0, 0);
        o3d.addNewTerrainCell(o1, 0, 0);
        o3d.addNewTerrainCell(o0a, 0, 0);
        // o4 is reused to hold the merged result.
        o4 = o3d.get3D();

        // A fresh identity texture matrix lets getPlatform translate it later to select the atlas
        // cell.
        o4.setTexture("itens");
        o4.setTextureMatrix(new Matrix());
        return o4;
    }

    /**
     * Builds the door mesh the same way as createPlat, from four sprites. There are two
     * 2-unit-wide edge pieces and two 10x10 faces textured with setTexturePorta; the second face
     * is mirrored by the true flag.
     */
    private Object3D createPorta() {
        Object3D o1 = null;
        Object3D o2 = null;
        Object3D o3 = null;
        Object3D o4 = null;
        Object3DAux o3d = null;

        // base
        o1 = SpriteAux.criaSprite(2f, 10);
        SpriteAux.setTexture(o1, "itens", 32, 32, 1, 0, false);
        o1.rotateX(1.5707964f);
        o1.setOrigin(new SimpleVector(-1, 0, 5));

        o2 = SpriteAux.criaSprite(2, 10);
        SpriteAux.setTexture(o2, "itens", 32, 32, 1, 0, false);
        o2.setOrigin(new SimpleVector(-1, -5, -10));

        o3 = SpriteAux.criaSprite(10, 10);
        SpriteAux.setTexturePorta(o3, "itens", 32, 32, 0, 0, false);
        o3.rotateY(1.5707964f);
        o3.setOrigin(new SimpleVector(4, -5, 5));

        o4 = SpriteAux.criaSprite(10, 10);
        SpriteAux.setTexturePorta(o4, "itens", 32, 32, 0, 0, true);
        o4.rotateY(-1.5707964f);
        o4.setOrigin(new SimpleVector(6, -5, -15));


        // Resets the shared helper so that the merge contains only these four sprites.
        o3d = Object3DAux.getInstance();
        o3d.reset();
        o3d.addNewTerrainCell(o3, 0, 0);
        o3d.addNewTerrainCell(o2, 0, 0);
        o3d.addNewTerrainCell(o4, 0, 0);
        o3d.addNewTerrainCell(o1, 0, 0);
        o4 = o3d.get3D();

        o4.setTexture("itens");
        o4.setTextureMatrix(new Matrix());
        return o4;
    }

    /**
     * Safe to call when no instance exists; instance ends up null in both cases.
     */
    public static void free() {
        if (instance != null)
            instance._free();

        instance = null;
    }

    /**
     * Creates the pool on the first call, or on the first call after free.
     */
    public static PoolObjs getInstance() {
        if (instance == null)
            instance = new PoolObjs();

        return instance;
    }

    /**
     * Moves every projectile in projs_usados by dt seconds. It removes projectiles whose time is
     * up, tests blocks, TNT and doors, and, when nothing was hit, tests the player at (ppos_x,
     * ppos_y) and other players in multiplayer. Each removal goes through destroiProj while the
     * list cursor sits on that projectile.
     */
    public void animaProjeteis(float dt, ObjetoPlayer playerO, float ppos_x, float ppos_y) {
        if (tem_proj) {
            tem_proj_contra_mobs = false;
            float px = 0, py = 0;
            float dx = 0, dy = 0;
            float direcao = 0;
            // limite is read only once. destroiProj removes the current node during the loop, so
            // the list can shrink while the count stays fixed; a null from getNext is skipped.
            projs_usados.reset();
            int limite = projs_usados.size;
            if (limite == 0) {
                tem_proj = false;
            } else
                for (int cont = 0; cont < limite; cont++) {
                    Projetil t = projs_usados.getNext();
                    boolean hit = false;
                    if (t != null) {
                        // px and py keep the position before this frame's move, for the player
                        // distance test further down.
                        px = t.posx;
                        py = t.posy;
                        Object3D proj = t.obj;

                        // get status
                        if (t.tipomovimento == OUTRO) {
                            direcao = t.dir;
                            dx = t.nv0x * dt;
                            t.nv0y += g * 1.5f * dt;
                            dy = t.nv0y * dt + g * 1.5f * dt * dt * 0.5f;
                            // The rotation is rebuilt every frame. The sprite is cleared, flipped
                            // by π about Y when moving left, then spun about Z by one full turn
                            // per second of life. At livingdt 0.25 that is a quarter turn.
                            proj.clearRotation();
                            if (direcao == -1)
                                proj.rotateY(3.1415927f);
                            proj.rotateZ((float) (direcao * -2.0 * Math.PI * t.livingdt));
                        } else if (t.tipomovimento == FLECHOSO) {
                            direcao = t.dir;
                            dx = t.nv0x * dt;
                            t.nv0y += g * 1.5f * dt;
                            dy = t.nv0y * dt + g * 1.5f * dt * dt * 0.5f;
                            proj.clearRotation();
                            if (direcao == -1)
                                proj.rotateY(3.1415927f);
                            proj.rotateZ(-(float) Math.atan(dy / dx));
                        } else if (t.tipomovimento == CURTO) {
                            dx = t.nv0x * dt;
                            t.nv0y += g * dt;
                            dy = t.nv0y * dt + g * dt * dt * 0.5f;
                            proj.rotateZ(-1f * dx);
                        } else {
                            dx = t.nv0x * dt;
                            dy = t.nv0y * dt;
                        }

                        // render
                        proj.translate(dx, dy, 0);

                        t.posx += dx;
                        t.posy += dy;

                        // calcular tempo de vida do objeto :)
                        t.livingdt += dt;
                        if (t.livingdt >= t.timef) {
                            destroiProj(t, false, false);
                        } else {
                            // ver se colidiu com algum bloco
                            if (t.tipomovimento != CURTO) {
                                int camada2 = 1;
                                float sign = Math.signum(dx);

                                int tipo;
                                // The probe point sits one unit ahead in the horizontal direction
                                // of travel. When dx is 0 the sign is 0 and the probe is at the
                                // projectile itself.
                                float posx = t.posx + sign * 1;
                                float posy = t.posy;

                                // Example: a probe at (26, -3) gives coluna floor(31/10) = 3 and
                                // linha floor(2/10) = 0.
                                int linha = (int) Math.floor((posy + tileswhp2) / 10f);
                                int coluna = (int) Math.floor((posx + tileswhp2) / 10f);

                                int ator = 0;

                                int item = AllChunks.getItem(linha, coluna);
                                // This test runs before the block tests and sets hit, so the
                                // projectile is also destroyed below. The achievement goes only to
                                // shots from the local player.
                                if (item == 367 && t.id != 521) { // se o projétil encostou na TNT, ela explode
                                    ator = 1;
                                    hit = true;
                                    ClassContainer.renderer.ativouTNT(linha, coluna, 16, t.from_thisplayer);
                                    if (t.from_thisplayer)
                                        Achievements.fezO(106);
                                }

                                // hit_linha and hit_coluna hold the cell one row above the struck
                                // block; the boss summons below use them.
                                int hit_linha = 0, hit_coluna = 0;

                                tipo = AllChunks.getBlockTipo(linha, coluna, camada2);

                                // sem bloco no ponto, testa um pouco abaixo
                                if (tipo == 0) {
                                    // Samples one unit lower. When that point is still in the same
                                    // row there is nothing new to test, so tipo goes back to 0.
                                    // Example: posy+5 = 20.5 gives row 2 both times and is
                                    // ignored, while 20.0 gives rows 2 and 1 and is checked.
                                    int linha_abaixo = (int) Math.floor((posy + tileswhp2 - 1) / 10f);
                                    tipo = AllChunks.getBlockTipoSEMPRECONCEITO(linha_abaixo, coluna, camada2);
                                    if (linha_abaixo == linha)
                                        tipo = 0;

                                    if (tipo != 0) {
                                        hit_linha = linha_abaixo - 1;
                                        hit_coluna = coluna;
                                        ator = 1;
                                        hit = true;
                                    }
                                } else {
                                    // A block right at the probe counts as a hit; ator keeps its
                                    // earlier value.
                                    hit = true;
                                    hit_linha = linha - 1;
                                    hit_coluna = coluna;
                                }

                                // posição dentro do bloco atual
                                float resto_x = (posx + tileswhp2) % 10f;
                                // Java's % keeps the sign of the left operand, so these offsets
                                // are negative for negative coordinates.
                                float resto_y = (posy + tileswhp2) % 10f;
                                int tipo_atual = AllChunks.getBlockTipoSEMPRECONCEITO(linha, coluna, camada2);
                                if (tipo_atual != 0) {
                                    boolean na_borda;
                                    // For ladders (ehEscada > 0) a hit counts when resto_x ≤ 4 or
                                    // resto_y ≥ 6. For other blocks it counts when resto_x ≥ 6 or
                                    // resto_y ≥ 6.
                                    if (BlocosTipos.ehEscada(tipo_atual) > 0)
                                        na_borda = resto_x <= 4 || resto_y >= 6;
                                    else
                                        na_borda = resto_x >= 6 || resto_y >= 6;

                                    if (na_borda) {
                                        ator = 1;
                                        hit = true;
                                    }
                                }

                                // CASO BATA NA PORTA
                                if (OtherTipos.ehPorta(item)) {
                                    // item is the one read at the probe cell. A closed door with
                                    // flag false blocks at x offsets ≤ 4, and with flag true at
                                    // offsets ≥ 6.
                                    if (OtherTipos.ehPortaFechada(item, false) && (((posx + tileswhp2) % 10f) <= 4)) {
                                        hit = true;
                                        ator = 1;
                                    }

                                    if (OtherTipos.ehPortaFechada(item, true) && (((posx + tileswhp2) % 10f) >= 6)) {
                                        hit = true;
                                        ator = 1;
                                    }
                                }

                                boolean interpretaCollision = true;
                                // In multiplayer, projectiles fired elsewhere are still removed
                                // here, but their impact effects and messages are not handled.
                                // Clearing ator does not stop the removal when hit is already
                                // true.
                                if (!t.from_thisplayer && MultiPlayer.ehMultiPlayer()) {
                                    ator = 0;
                                    interpretaCollision = false;
                                }

                                boolean allow_bomba_medusa = false;
                                // On host or solo, mob projectiles may still trigger the explosive
                                // arrow even when interpretaCollision is false.
                                if (t.from_mob && MultiPlayer.HostOrSolo()) {
                                    ator = 0;
                                    allow_bomba_medusa = true;
                                }

                                if (ator == 1 || hit) {
                                    // t only moves to projs_livre, so its fields still hold the
                                    // impact position for the effects that follow.
                                    destroiProj(t, true, interpretaCollision);

                                    boolean multi_especial = false;
                                    if (t.from_thisplayer) {
                                        // A local shot with id 521 releases a mob at the impact
                                        // point by default, unless one of the boss summons below
                                        // succeeds.
                                        if (t.id == 521) {
                                            multi_especial = true;

                                            // invoca o boss wizard
                                            if (tipo == 26 && AllChunks.getItem(hit_linha, hit_coluna) == 33) {
                                                MLogger.println("SUMMON WIZARD!");
                                                ClassContainer.renderer.summonBossWizard(hit_linha, hit_coluna);
                                                multi_especial = false;
                                            }

                                            // invoca o boss mummy
                                            if ((tipo == 55 || tipo == -76) && Achievements.jaFezO(142) && ClassContainer
                                                    .cv.gn.getBiomaG(coluna) == 10) {
                                                // The prefix decrement changes linha itself and
                                                // reads the cell one row above the probe; the summon
                                                // needs that cell to be empty.
                                                int tipo_in = AllChunks.getBlockTipoSEMPRECONCEITO(--linha, coluna,
                                                        camada2);
                                                if (tipo_in == 0) {
                                                    ClassContainer.renderer.summonBossMummy(hit_linha, hit_coluna);
                                                    multi_especial = false;
                                                }
                                            }
                                        }
                                    }

                                    // Slime bottle ids count as special whoever threw them, but
                                    // the release below still needs interpretaCollision.
                                    if (OtherTipos.ehSlimeGarrafa(t.id, false))
                                        multi_especial = true;

                                    if (multi_especial && interpretaCollision) {
                                        int monster = OtherTipos.getMobGarrafa(t.id);
                                        if (monster != 0)
                                            ClassContainer.renderer.freeMobGarrafa(t.posx, t.posy, monster);
                                    }

                                    // -----------------------------------------------------------------------------
                                    if (t.id == 83 || t.id == 448) {
                                        if (interpretaCollision)
                                            eggHitProb(t.posx, t.posy, t.id);
                                    } else if (t.id == 365 && (interpretaCollision || allow_bomba_medusa)) {
                                        ClassContainer.renderer.flechaexplosiva(t.posx, t.posy, false, true);
                                    }
                                }
                            }

                            // se não bateu nos blocos, vai ver se tocou no PLAYER
                            if (!hit) {
                                // d0 is the distance to the player before this frame's move and d1
                                // the distance after it.
                                float d0 = (float) Math.sqrt((px - ppos_x) * (px - ppos_x) + (py - ppos_y) *
                                        (py - ppos_y));
                                float d1 = (float) Math.sqrt((t.posx - ppos_x) * (t.posx - ppos_x) + (t.posy - ppos_y) *
                                        (t.posy - ppos_y));
                                boolean especial = false;

                                if (t.id == 521 || OtherTipos.ehSlimeGarrafa(t.id, false) || t.id == 83 || t.id == 448)
                                    especial = true;

                                // A hit needs the projectile to be moving closer or to come from a
                                // mob, and to end within 3.5 units. A player's own shot starts at
                                // their position (d0 = 0), so it can never hit them at launch.
                                if ((d1 < d0 || t.from_mob) && d1 <= 3.5f) {
                                    // Arrows are removed with no break effect; every other
                                    // projectile shows one.
                                    destroiProj(t, !(OtherTipos.ehFlecha(t.id)), false);
                                    hit = true;
                                    boolean explosiva = false;
                                    if (t.id == 365)
                                        explosiva = true;

                                    boolean inframsg = ClassContainer.renderer.exibindoFala;
                                    // Reflection needs the shield on and the player facing against
                                    // the projectile. Example: a projectile with dir 1 and a
                                    // player with qualdirecao -1.
                                    boolean flecha_refletida = playerO.escudo_on && playerO.qualdirecao == -t.dir;
                                    if (!flecha_refletida) { // flecha refletida não causa dano nem empurra
                                        // The push is skipped while the inventory or a dialogue is
                                        // shown; damage is skipped only during a dialogue.
                                        if (!(ClassContainer.renderer.exibindo_invent) && !inframsg)
                                            playerO.empurra(t.dir);//Adiciona força

                                        if (!inframsg)
                                            playerO.hurt(t.dano, true, true, explosiva);//Dano ao player
                                    } else {
                                        // The shield takes half the damage, at least 1, cast to
                                        // int. dano 5 gives 2.5 and then 2, and dano 1 gives 1.
                                        ClassContainer.renderer.gui1.searchEscudo(true, (int) Math.max(t.dano * 0.5f, 1f));
                                        playerO.shieldempurra(-playerO.qualdirecao);
                                    }
                                }
                                // se passou perto de outro jogador no multiplayer
                                else if (MultiPlayer.ehMultiPlayer() && MultiPlayer.alguemPertoProjetil(t.from_mob, t.posx, t.posy, px, py, 3.5f)) {
                                    destroiProj(t, !(OtherTipos.ehFlecha(t.id)), false);
                                    hit = true;
                                }

                                // Effects after a player hit run only on the host or in solo play,
                                // whoever was struck.
                                if (hit && MultiPlayer.HostOrSolo()) {
                                    if (t.id == 365) {
                                        ClassContainer.renderer.flechaexplosiva(t.posx, t.posy, false, true);
                                    }

                                    if (especial) {
                                        int monster = OtherTipos.getMobGarrafa(t.id);
                                        boolean isOvo = false;
                                        if (t.id == 83 || t.id == 448)
                                            isOvo = true;
                                        if (monster != 0 || isOvo) {
                                            if (!isOvo)
                                                ClassContainer.renderer.freeMobGarrafa(t.posx, t.posy, monster);
                                            else
                                                eggHitProb(t.posx, t.posy, t.id);
                                        }
                                    }
                                }
                            }

                            // Set only for a projectile that survived this frame and was not
                            // thrown by a mob.
                            if (!t.from_mob && !hit)
                                tem_proj_contra_mobs = true;
                        }
                    }
                }
        }
    }

    // 20% de chance de o ovo soltar um mob
    private void eggHitProb(float fposx, float fposy, int id) {
        // Math.random is in [0, 1). Only ids 83 and 448 release anything; any other id rolls but
        // spawns nothing.
        float randomico = (float) Math.random();
        if (randomico <= 0.2f) {
            if (id == 83)
                ClassContainer.renderer.freeMobGarrafa(fposx, fposy, 31);

            if (id == 448)
                ClassContainer.renderer.freeMobGarrafa(fposx, fposy, 55);
        }
    }

    /**
     * remove_atual gets no reference to t. Callers must therefore have just taken t from
     * projs_usados.getNext, as animaProjeteis and destroiProjMult do.
     */
    public void destroiProj(Projetil t, boolean exibirbreak, boolean multiplayer) {
        // Peers are told only when the caller asks for it and a multiplayer session is active.
        if (multiplayer && MultiPlayer.ehMultiPlayer())
            MultiPlayer.destroiProj(t.id, t.multiplayerid, exibirbreak);
        t.obj.setVisibility(false);
        projs_usados.remove_atual();
        projs_livre.insert_beginning(t);

        if (exibirbreak) {
            // Eggs get the egg-hit effect and other projectiles the item-hit effect; both get the
            // body explosion.
            if (t.id == 83 || t.id == 448) {
                ManejaEfeitos.getInstance().egghit(t.posx, t.posy);
                ClassContainer.renderer.bodyexpl.explodeOutros(t.posx, t.posy, t.id);
            } else {
                ManejaEfeitos.getInstance().itemHit(t.id, t.posx, t.posy);
                ClassContainer.renderer.bodyexpl.explodeOutros(t.posx, t.posy, t.id);
            }
        }
    }

    /**
     * Removes the first flying projectile with this item id and multiplayer id. It passes
     * multiplayer false, so no message is sent back to the network.
     */
    public void destroiProjMult(int id, int mult_id, boolean exibirbreak) {
        if (tem_proj) {
            projs_usados.reset();
            int limite = projs_usados.size;
            for (int cont = 0; cont < limite; cont++) {
                Projetil t = projs_usados.getNext();
                if (t.id == id && t.multiplayerid == mult_id) {
                    destroiProj(t, exibirbreak, false);
                    // Stops at the first match, since destroiProj has just changed the list under
                    // the cursor.
                    break;
                }
            }
        }
    }

    public void freeBaloon(Object3D o) {
        // Only one balloon exists, so freeing just hides it and raises the shared flag.
        o.setVisibility(false);
        temBaloonLivre = true;
    }

    public void freeBarraEnergy(BarraEnergy b) {
        // Whether the bar may be pooled is decided by BarraEnergy.free().
        if (b.free()) {
            barras.add(b);
        }
    }

    public void freeDragonFlame(DragonFlame b) {
        // Both the wrapper and its 3D object are hidden before pooling.
        b.setVisibility(false);
        b.obj.setVisibility(false);
        objetos_flame.add(b);
    }

    public void freeEspSlime(EspSlime b) {
        // Stopped before pooling; getEspSlime restarts it with setPosAndStart.
        b.stop();
        objetos_ls.add(b);
    }

    public void freeExclm(Object3D o) {
        o.setVisibility(false);
        objetos_exclm.add(o);
    }

    public void freeExplosion(Explosion b) {
        // Only the sprite is hidden; getExplosion shows it again and calls reset.
        b.obj.setVisibility(false);
        objetos_expl.add(b);
    }

    public void freeFire(MobFire b) {
        b.setVisibility(false);
        objetos_fires.add(b);
    }

    public void freeGrama(MyLinkedListNode t) {
        // The node goes back to the front of the free list and getGrama takes it again first.
        gramaLivre.insert_Nodebeginning(t);
    }

    public void freeMBird(Bird b) {
        // Stopped before pooling; getBird restarts it with setPosAndStart.
        b.stop();
        objetos_birds.add(b);
    }

    public void freeMagePower(MagePower b) {
        // The mob link is cleared so that the pooled power keeps no mob.
        b.setMob(null);
        b.setVisibility(false);
        b.obj.setVisibility(false);
        objetos_power.add(b);
    }

    public void freeMark(Object3D marka) {
        // Hides the single shared mark and makes it available to getFreeMark again.
        mark.setVisibility(false);
        marca_livre = true;
    }

    public void freeMummySpine(MageSpine b) {
        // Mage spines go to the same pool that getSpine draws from.
        b.setVisibility(false);
        b.obj.setVisibility(false);
        objetos_spines.add(b);
    }

    public void freeObj(DroppedItem itemDrop) {
        // qual must be 0, 1 or 2, as getObj sets it. Any other value leaves objetos null, and
        // addFirst then throws NullPointerException.
        int qual = itemDrop.qual;
        LinkedList<Object3D> objetos = qual == 0 ? objetos_obj : null;
        objetos = qual == 1 ? objetos_blocos : objetos;
        objetos = qual == 2 ? objetos_escadas : objetos;
        // The sprite and the wrapper return to separate pools. durabilidade -1 and a null book
        // keep no data from the previous item.
        objetos.addFirst(itemDrop.freeObj());
        itemDrop.durabilidade = -1;
        itemDrop.book = null;
        itemDrop.desativa();
        objetos_DroppedItem.addFirst(itemDrop);
    }

    public void freeObject3D(MyObject3D obj) {
        // obj is always used; obj2 and obj3 are optional.
        Object3D o = obj.obj, o2 = obj.obj2, o3 = obj.obj3;

        // Clearing the translation matters because pooled objects are later placed with relative
        // moves.
        o.clearTranslation();
        o.setVisibility(false);

        if (o2 != null) {
            o2.clearTranslation();
            o2.setVisibility(false);
        }

        if (o3 != null) {
            o3.clearTranslation();
            o3.setVisibility(false);
        }

        // Routes by tipo. An object whose tipo matches none of these tests is hidden but returned
        // to no pool.
        if (OtherTipos.ehPorta(obj.tipo))
            objetos_portas.addFirst(obj);

        if (OtherTipos.ehPlat(obj.tipo))
            objetos_plats.addFirst(obj);

        if (obj.tipo == 300)
            objetos_roupacabide.addFirst(obj);

        if (obj.tipo == 350)
            objetos_rubbermix.addFirst(obj);

        if (obj.tipo == 441)
            objetos_itemsmoldura.addFirst(obj);

        if (obj.tipo == 530)
            objetos_itemscampfire.addFirst(obj);
    }

    public BarraEnergy getBarraEnergy() {
        BarraEnergy b = null;
        // Both a pooled bar and a new one go through getToUse before being returned.
        if (barras.size() > 0)
            b = barras.removeFirst();
        else
            b = new BarraEnergy();

        b.getToUse();
        return b;
    }

    public Bird getBird(int id, int dir, float x, float y) {
        Bird b = null;
        // Pooled birds are already in the world; only new ones are added, once.
        if (objetos_birds.size() > 0)
            b = objetos_birds.removeFirst();
        else {
            b = new Bird();
            ClassContainer.renderer.world.addObject(b.obj);
        }

        b.setPosAndStart(id, dir, x, y);
        return b;
    }

    public DragonFlame getDragonFlame() {
        DragonFlame b = null;
        // Pooled flames are reset and shown the same way as new ones.
        if (objetos_flame.size() > 0)
            b = objetos_flame.removeFirst();
        else {
            b = new DragonFlame();
            ClassContainer.renderer.world.addObject(b.obj);
        }

        b.reset();
        b.setVisibility(true);
        return b;
    }

    public EspSlime getEspSlime(int id, int dir, int i, int j, float x, float y, boolean crialava) {
        EspSlime b = null;
        // Pooled slimes are already in the world; only new ones are added.
        if (objetos_ls.size() > 0)
            b = objetos_ls.removeFirst();
        else {
            b = new EspSlime();
            ClassContainer.renderer.world.addObject(b.obj);
        }

        b.setPosAndStart(id, dir, i, j, x, y, crialava);
        return b;
    }

    public Explosion getExplosion() {
        Explosion b = null;
        if (objetos_expl.size() > 0)
            b = objetos_expl.removeFirst();
        else {
            // New explosions get a 20x20 sprite from the 4x4 "explosao" atlas, built once and
            // added to the world.
            b = new Explosion();
            b.obj = SpriteAux.criaSprite(20, 20);
            SpriteAux.setTexture(b.obj, "explosao", 4, 4, 0, 0, false);
            SpriteAux.setTransparency(b.obj, 6, -100500f);
            b.obj.build(false);

            ClassContainer.renderer.world.addObject(b.obj);
        }
        b.obj.setVisibility(true);
        b.reset();
        return b;
    }

    public Object3D getFreeBaloon() {
        // The balloon is built on first use. While it is handed out, later calls return null until
        // freeBaloon.
        if (baloon == null) {
            baloon = SpriteAux.criaSprite(6, 6);
            SpriteAux.setTexture(baloon, "anim", 32, 32, 2, 7, true);
            SpriteAux.setTransparency(baloon, 10, -100500f);
            ClassContainer.renderer.world.addObject(baloon);
        }

        if (temBaloonLivre) {
            temBaloonLivre = false;
            baloon.setVisibility(true);
            return baloon;
        }

        return null;
    }


    /**
     * Pooled sprites come back hidden by freeExclm and are returned without a change to their
     * visibility.
     */
    public Object3D getFreeExclm() {
        Object3D e = null;

        if (objetos_exclm.size() > 0)
            e = objetos_exclm.removeFirst();
        else {
            e = SpriteAux.criaSprite(6, 6);
            SpriteAux.setTexture(e, "anim", 32, 32, 2, 4, false);
            SpriteAux.setTransparency(e, 10, -100500f);
            ClassContainer.renderer.world.addObject(e);
        }

        return e;
    }

    public MobFire getFreeFire() {
        MobFire f = null;
        // New fires get the renderer's world in their constructor.
        if (objetos_fires.size() > 0)
            f = objetos_fires.removeFirst();
        else
            f = new MobFire(ClassContainer.renderer.world);

        return f;
    }

    public Object3D getFreeMark() {
        // Returns null while the single mark is in use; it is built only on the first request.
        if (marca_livre) {
            if (mark == null) {
                mark = SpriteAux.criaSprite(6, 6);
                SpriteAux.setTexture(mark, "anim", 32, 32, 2, 5, false);
                SpriteAux.setTransparency(mark, 10, -100400f);
                ClassContainer.renderer.world.addObject(mark);
            }

            marca_livre = false;
            return mark;
        } else
            return null;
    }

    public MyLinkedListNode getGrama() {
        MyLinkedListNode r;

        // Reuses a node from freeGrama, or wraps a new GrassAux in a fresh node.
        if (gramaLivre.size > 0) {
            r = gramaLivre.getAndRemoveFirst();
        } else {
            GrassAux aux = new GrassAux();
            r = new MyLinkedListNode(aux);
        }

        return r;
    }

    public MyObject3D getItemCampFire(World world) {
        MyObject3D m = null;
        // With a null world the pool is never used: a new object is built every time and not added
        // to any world.
        boolean add = world != null;

        if (objetos_itemscampfire.size() > 0 && add)
            m = objetos_itemscampfire.removeFirst();
        else {
            Object3D obj1 = SpriteAux.criaItemCampFire();

            // Sort offset -10006.
            obj1.setSortOffset(-10000 - 6);

            if (add)
                world.addObject(obj1);

            obj1.build(false);

            m = new MyObject3D(obj1, null, null, 530);
        }

        m.obj.setVisibility(true);
        return m;
    }

    public MyObject3D getItemMoldura(World world) {
        MyObject3D m = null;
        boolean add = world != null;

        // Pool use follows the same null-world rule as getItemCampFire. Unlike the other getters,
        // all three parts come back hidden.
        if (objetos_itemsmoldura.size() > 0 && add)
            m = objetos_itemsmoldura.removeFirst();
        else {
            Object3D obj1 = SpriteAux.criaItemMoldura();
            Object3D obj2 = SpriteAux.criaBlocoMoldura();
            Object3D obj3 = SpriteAux.criaBlocoMolduraLado();

            // The frame item and block use -10006 and the side piece -10007.
            obj1.setSortOffset(-10000 - 6);
            obj2.setSortOffset(-10000 - 6);
            obj3.setSortOffset(-10000 - 7);

            if (add) {
                world.addObject(obj1);
                world.addObject(obj2);
                world.addObject(obj3);
            }
            obj1.build(false);
            obj2.build(false);
            obj3.build(false);

            // obj2 and obj3 become children of obj1, so they follow its transformations.
            obj1.addChild(obj2);
            obj1.addChild(obj3);

            m = new MyObject3D(obj1, obj2, obj3, 441);
        }

        m.obj.setVisibility(false);
        m.obj2.setVisibility(false);
        m.obj3.setVisibility(false);

        return m;
    }

    /**
     * reset receives the id for both pooled and new powers.
     */
    public MagePower getMagePower(int id) {
        MagePower b = null;
        if (objetos_power.size() > 0)
            b = objetos_power.removeFirst();
        else {
            b = new MagePower();
            ClassContainer.renderer.world.addObject(b.obj);
        }
        b.reset(id);
        b.setVisibility(true);
        return b;
    }

    // POOL - OBJETOS
    public DroppedItem getObj(int id_item, boolean eh_bloco, World world)// Pega do pool ou cria um item solto no mundo
    {
        DroppedItem item = null;// Classe que sera usada no jogo
        int linha, coluna, qual = 0;

        if (eh_bloco) {
            linha = BlocosTipos.getLinha(id_item, 1);
            coluna = BlocosTipos.getColuna(id_item, 1);

            if (BlocosTipos.ehEscada(id_item) != 0)
                qual = 2;
            else
                qual = 1;
        } else {
            linha = OtherTipos.getLinha(id_item);
            coluna = OtherTipos.getColuna(id_item);
            qual = 0;
        }

        Object3D o = null;
        LinkedList<Object3D> objetos = null;

        if (qual == 0)
            objetos = objetos_obj;

        if (qual == 1)
            objetos = objetos_blocos;

        if (qual == 2)
            objetos = objetos_escadas;

        // objetos is never null here, since qual is always 0, 1 or 2.
        if (objetos != null && objetos.size() > 0)// Este if verifica se tem
            o = objetos.removeFirst();// objetos no pool para serem reutilizados ou criar novos
        else {
            o = createObj(qual);
            world.addObject(o);
            o.compile(true, false);
            o.build(false);
        }

        // Items use the 32x32 "itens" grid and blocks the 16x16 "terrain" grid, at the cell found
        // above.
        if (qual == 0)
            SpriteAux.setTexture(o, "itens", 32, 32, linha, coluna, false);
        else if (qual == 2)
            SpriteAux.setTextureEscada(o, "terrain", 16, 16, linha, coluna);
        else
            SpriteAux.setTexture(o, "terrain", 16, 16, linha, coluna, false);

        // touch follows the retexturing, as in startAlgo.
        o.touch();
        o.setVisibility(true);

        if (objetos_DroppedItem.size() > 0)// Este if verifica se tem um objeto já instanciado
            item = objetos_DroppedItem.removeFirst();// para ser utilizado deste Pool
        else
            item = new DroppedItem();

        item.setObj(o);

        item.qual = qual;

        // Resets the wrapper's state from any earlier use before handing it out.
        item.alfa = 0;

        item.last_y = 0;
        item.dt_aux = 0;

        item.id_item = id_item;
        item.eh_box = eh_bloco;

        // The wrapper's previous durabilidade and book were already cleared by freeObj.
        item.playerpodepegarlogo = true;
        return item;
    }

    public Object3D getObj_aux(int id_item, boolean invert) // Retorna o sprite auxiliar com a textura do item
    {
        int linha, coluna;

        // Built once and then only retextured.
        if (obj == null)
            obj = SpriteAux.criaSprite(10, 10);

        linha = OtherTipos.getLinha(id_item);
        coluna = OtherTipos.getColuna(id_item);

        int pulinha = 0;
        // Items with representacao_diferente take the cell one row up. Example: linha 5 gives row
        // 4.
        if (OtherTipos.representacao_diferente(id_item))
            pulinha = 1;

        SpriteAux.setTexture(obj, "itens", 32, 32, linha - pulinha, coluna, invert);

        return obj;
    }

    public MyObject3D getPlatform(int id_item, World world) {
        MyObject3D b = null;
        // A null world skips the pool; the new platform is then not added to any world.
        boolean add = world != null;

        if (objetos_plats.size() > 0 && add)
            b = objetos_plats.removeFirst();
        else {
            Object3D a = createPlat();
            if (add)
                world.addObject(a);
            a.build();
            // The tipo is id_item at creation; a reused platform keeps the tipo it was built with.
            b = new MyObject3D(a, null, null, id_item);
        }

        // The texture matrix is moved by column/32 and row/32 to pick the atlas cell. Example:
        // column 3 and row 2 give (0.09375, 0.0625).
        Matrix mat = b.obj.getTextureMatrix();
        mat.setIdentity();
        mat.translate((float) OtherTipos.getColuna(id_item) / 32f, (float) OtherTipos.getLinha(id_item) / 32f, 0f);

        b.obj.setVisibility(true);
        return b;
    }

    public MyObject3D getPorta(int id_item, World world) {
        MyObject3D b = null;
        // Same null-world rule as getPlatform.
        boolean add = world != null;

        if (objetos_portas.size() > 0 && add)
            b = objetos_portas.removeFirst();
        else {
            Object3D a = createPorta();

            if (add)
                world.addObject(a);

            a.build();
            // Stores getPortaOriginal(id_item) as the tipo that freeObject3D tests with ehPorta.
            b = new MyObject3D(a, null, null, OtherTipos.getPortaOriginal(id_item));
        }

        Matrix mat = b.obj.getTextureMatrix();
        mat.setIdentity();

        // Same atlas selection as getPlatform.
        mat.translate((float) OtherTipos.getColuna(id_item) / 32f, (float) OtherTipos.getLinha(id_item) / 32f, 0f);

        b.obj.setVisibility(true);
        return b;
    }

    public MyObject3D getRoupaCabide(World world) {
        MyObject3D m = null;
        // Same null-world rule as the other MyObject3D getters.
        boolean add = world != null;

        if (objetos_roupacabide.size() > 0 && add)
            m = objetos_roupacabide.removeFirst();
        else {
            Object3D obj1 = SpriteAux.criaRoupaCabide();
            obj1.setSortOffset(-10000 - 6);

            if (add)
                world.addObject(obj1);

            obj1.build(false);

            // Two clones share the base geometry and use sort offsets -10004 and -10002; all three
            // parts are linked to obj1 as children.
            Object3D obj2 = obj1.cloneObject();
            obj2.setSortOffset(-10000 - 4);

            if (add)
                world.addObject(obj2);

            obj2.build(false);

            Object3D obj3 = obj1.cloneObject();
            obj3.setSortOffset(-10000 - 2);

            if (add)
                world.addObject(obj3);

            obj3.build(false);

            m = new MyObject3D(obj1, obj2, obj3, 300);

            obj1.addChild(obj2);
            obj1.addChild(obj3);
        }

        m.obj.setVisibility(true);
        m.obj2.setVisibility(true);
        m.obj3.setVisibility(true);

        return m;
    }

    public MyObject3D getRubberEquip(World world) {
        MyObject3D m = null;
        boolean add = world != null;

        if (objetos_rubbermix.size() > 0 && add)
            m = objetos_rubbermix.removeFirst();
        else {
            // A 10x10 sprite with transparency 10 and sort offset 190000.
            Object3D obj1 = SpriteAux.criaSprite(10, 10);
            obj1.setTransparency(10);
            obj1.setSortOffset(190000);

            if (add)
                world.addObject(obj1);

            obj1.build(false);

            m = new MyObject3D(obj1, null, null, 350);
        }

        m.obj.setVisibility(true);
        return m;
    }

    public MageSpine getSpine(int id) {
        MageSpine b = null;
        if (objetos_spines.size() > 0)
            b = objetos_spines.removeFirst();
        else {
            b = new MageSpine();
            ClassContainer.renderer.world.addObject(b.obj);
        }
        // reset receives the id for both pooled and new spines.
        b.reset(id);
        b.setVisibility(true);
        return b;
    }

    public void reset() {
        // The pools are emptied, but none of their objects are removed from a world.
        objetos_obj.clear();
        objetos_blocos.clear();
        objetos_escadas.clear();
        objetos_DroppedItem.clear();
        objetos_portas.clear();
        objetos_plats.clear();
        objetos_roupacabide.clear();
        objetos_itemsmoldura.clear();
        objetos_itemscampfire.clear();
        objetos_rubbermix.clear();
        gramaLivre = new MyLinkedList();
        barras.clear();
        objetos_exclm.clear();
        objetos_expl.clear();
        objetos_fires.clear();
        objetos_flame.clear();
        objetos_spines.clear();
        objetos_power.clear();
        objetos_birds.clear();
        objetos_ls.clear();

        marca_livre = true;
        // With mark and baloon set to null, the next getFreeMark or getFreeBaloon builds new
        // sprites; projs and obj are kept.
        mark = null;

        tem_proj = false;
        tem_proj_contra_mobs = false;
        // New lists replace the old ones, so any Projetil still referenced elsewhere is no longer
        // animated.
        projs_livre = new MyProjetilList();
        projs_usados = new MyProjetilList();

        baloon = null;
        temBaloonLivre = true;
    }

    public Projetil startAlgo(int id, boolean eh_box, float ppos_x, float ppos_y, int direcao, float vx, float vy, boolean player, boolean especial, boolean multiplayer, int multi_id) {
        // Boxes return null before any multiplayer message is sent.
        if (eh_box) // box não é lançado
            return null;

        Projetil p = null;
        Object3D ball = null;

        int multi_id_atual;
        // A network session started here provides the id; otherwise the caller's multi_id is kept.
        multi_id_atual = multiplayer && MultiPlayer.ehMultiPlayer() ? MultiPlayer.startAlgo(id, eh_box, ppos_x, ppos_y, direcao, vx, vy, especial) : multi_id;

        if (projs == null) {
            // The template is 4x4 units (tileswhp2 * 0.8), with its origin shifted by -2, -2, -10
            // so that positions refer to its centre.
            projs = SpriteAux.criaSprite(tileswhp2 * 0.8f, tileswhp2 * 0.8f);
            SpriteAux.setTransparency(projs, 10, -20000f);
            projs.clearTranslation();
            projs.setOrigin(new SimpleVector(-tileswhp2 * 0.4f, -tileswhp2 * 0.4f, -10));
        }

        // When no finished projectile is free, a clone of the template is compiled, built and
        // added to the world; otherwise one is reused.
        if (projs_livre.size == 0) {
            ball = projs.cloneObject();
            ball.compile(true, false);
            ball.build(false);
            ClassContainer.renderer.world.addObject(ball);

            p = new Projetil();
            p.obj = ball;
        } else {
            p = projs_livre.getAndRemoveFirst();
        }

        p.posx = ppos_x;
        p.posy = ppos_y;
        p.nv0y = vy;
        // direcao is used as a sign (-1 or 1), so nv0x carries the horizontal direction.
        p.nv0x = direcao * vx;
        // Default lifetime of 2 seconds; CURTO overrides it below.
        p.timef = 2f;
        ball = p.obj;

        ball.clearTranslation();
        ball.translate(p.posx, p.posy, 0);
        ball.setVisibility(true);

        int matriz;
        // flechas usam a coluna seguinte da textura
        if (OtherTipos.ehFlecha(id)) {
            // descobre o tipo de movimento
            p.tipomovimento = FLECHOSO;
            // só troca a textura se o item mudou
            if (p.id != id) {
                matriz = OtherTipos.getLinha(id);
                SpriteAux.setTexture(ball, "itens", 32, 32, matriz, OtherTipos.getColuna(id) + 1, false);
                ball.touch();
                p.id = id;
            }
        } else {
            // só troca a textura se o item mudou
            if (p.id != id) {
                matriz = OtherTipos.getLinha(id);
                SpriteAux.setTexture(ball, "itens", 32, 32, matriz, OtherTipos.getColuna(id), false);
                ball.touch();
                p.id = id;
            }

            // descobre o tipo de movimento
            if (!especial || !(id == 66 || id == 112)) {
                p.tipomovimento = OUTRO;
            } else {
                // CURTO ignores vx and vy. The start moves 2.5 units forward, the velocity becomes
                // (dir*10, -40) and the lifetime 1.2 seconds.
                p.posx += 0.25f * (float) direcao * 10f;
                p.nv0y = v0y;
                p.nv0x = direcao * v0x;
                p.timef = 1.2f;
                p.tipomovimento = CURTO;
            }
        }

        p.dano = OtherTipos.getDanoAtiravel(id, eh_box);

        // Rotation from earlier use is cleared. Facing left turns the sprite by π about Y, and
        // culling is inverted so that its faces stay visible.
        ball.clearRotation();

        if (direcao == -1) {
            ball.rotateY(3.1415927f);
            ball.invertCulling(true);
        } else
            ball.invertCulling(false);

        p.livingdt = 0f;
        p.dir = direcao;
        p.from_thisplayer = player;
        // from_mob comes from the same especial flag that selected CURTO.
        p.from_mob = especial;
        p.obj.setSortOffset(sortOffsetBase);

        // adiciona à lista de projéteis em uso
        projs_usados.insert_beginning(p);
        tem_proj = true;

        p.multiplayerid = multi_id_atual;

        return p;
    }
}
