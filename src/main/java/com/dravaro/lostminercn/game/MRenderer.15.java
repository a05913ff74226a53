package com.dravaro.lostminercn.game;
import android.opengl.GLSurfaceView;
import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.globalvalues.Achievements;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.LivrosAux;
import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.itens.Book;
import com.dravaro.lostminercn.itens.DroppedItem;
import com.dravaro.lostminercn.itens.Inventory;
import com.dravaro.lostminercn.itens.ObjetoPaupavel;
import com.dravaro.lostminercn.itens.PoolFire;
import com.dravaro.lostminercn.itens.PoolObjs;
import com.dravaro.lostminercn.menus.BoxChat;
import com.dravaro.lostminercn.menus.ManagerMenusOffGame;
import com.dravaro.lostminercn.menus.QuestBlit;
import com.dravaro.lostminercn.menus.UsualGui;
import com.dravaro.lostminercn.menus.ads.adaux.CriativoTimeAux;
import com.dravaro.lostminercn.menus.ads.adaux.DialogEsp;
import com.dravaro.lostminercn.menus.offgame.ScreenMultiClientDats;
import com.dravaro.lostminercn.menus.offgame.ScreenMultiHostDats;
import com.dravaro.lostminercn.mobs.Mob;
import com.dravaro.lostminercn.mobs.actions.QuestBase;
import com.dravaro.lostminercn.multiplayer.MultiPlayer;
import com.dravaro.lostminercn.objs.BodyExplosion;
import com.dravaro.lostminercn.objs.FumacaEffect;
import com.dravaro.lostminercn.playservices.LeaderBoardsAux;
import com.dravaro.lostminercn.utils.ClassePonte;
import com.dravaro.lostminercn.utils.MLogger;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.dravaro.lostminercn.utils.MyLinkedList;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.World;

import java.util.ArrayList;

import raft.glfont.android.AGLFont;

public class MRenderer implements GLSurfaceView.Renderer {
    public static boolean CRIATIVO = false;

    private PoolObjs poolobjs;
    public boolean jahinicializou = false;
    public FrameBuffer fb = null;
    public World world = null;
    private MCamera cam = null;
    public ObjetoPlayer player = null;
    public ManagerMenusOffGame menus0;
    public UsualGui gui1;
    private Inventory inventory;
    public PoolFire fires;
    public boolean exibindo_invent;
    public boolean exibindo_invent_criativo;
    public boolean carregando;
    public MyLinkedList visible_dps;
    public ArrayList<ObjetoPaupavel> teleportes;
    public ArrayList<ObjetoPaupavel> teleportesToActivate;
    public ArrayList<ObjetoPaupavel> placas;
    public ArrayList<ObjetoPaupavel> latex;
    public ArrayList<ObjetoPaupavel> tnts;
    public ArrayList<ObjetoPaupavel> campfire_food;
    public ArrayList<ObjetoPaupavel> tnts_aux;
    private boolean temadspecial;
    public ScreenMultiHostDats hostingame;
    public ScreenMultiClientDats clientingame;
    public boolean acabou_de_carregar;
    public AGLFont glFont;
    public int[] last_pos;
    private long lastBook;
    private CriativoTimeAux criatblit;
    private boolean cn_pause_aux;

    private BoxChat boxchat;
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
    private volatile boolean entrounovoplayer;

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

    private int lastLang;

    private String novideo1, novideo2;
    private int[] res_invent;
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

    public int LARGURACHUNK;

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
    public QuestBlit questblit;
    public boolean em_alguma_quest;
    private boolean completou_quest;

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

    private ManageChunks cv;
    private ManageMobs mm;
    /**
     * The position is only queued in tnts_aux here, not exploded.
     */
    public void makeExplodeFora(int linha_tnt_explodiu, int coluna_tnt_explodiu) {
            ObjetoPaupavel x = new ObjetoPaupavel();
            x.i = linha_tnt_explodiu;
            x.j = coluna_tnt_explodiu;
            tnts_aux.add(x);
    }

    public void makeExplodeMob(int linha_tnt_explodiu, int coluna_tnt_explodiu, int power, int powerimpacto, int somesdame, final boolean avisamultiplayer) {
            cv.explode(linha_tnt_explodiu, coluna_tnt_explodiu, power, powerimpacto, false, somesdame, true, avisamultiplayer);
            // Animation size grows with power, so power 2 gives size 5.
            showAnimExpl(linha_tnt_explodiu, coluna_tnt_explodiu, 3 + power, powerimpacto, somesdame);
    }


    public void makeExplodeOutros(float x, float y, int linha_tnt_explodiu, int coluna_tnt_explodiu, int power, int powerimpacto, final boolean avisamultiplayer) {
            cv.explode(linha_tnt_explodiu, coluna_tnt_explodiu, power, powerimpacto, false, 0, true, avisamultiplayer);
            showAnimExplOutros(x, y, 1, powerimpacto);
    }

    public BodyExplosion bodyexpl;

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

    private boolean lockedcriativo;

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

    private volatile float toaddcamx, toaddcamy;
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

}
