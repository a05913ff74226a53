package com.dravaro.lostminercn.game;
import android.opengl.GLSurfaceView;

import com.dravaro.lostminercn.LostMiner;
import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.VersionValues;
import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.chunk.MatrixChunk;
import com.dravaro.lostminercn.globalvalues.Achievements;
import com.dravaro.lostminercn.globalvalues.ChunkValues;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.itens.BauManager;
import com.dravaro.lostminercn.itens.Book;
import com.dravaro.lostminercn.itens.CraftTable;
import com.dravaro.lostminercn.itens.EnvilManager;
import com.dravaro.lostminercn.itens.Inventory;
import com.dravaro.lostminercn.itens.ShopManager;
import com.dravaro.lostminercn.itens.StableManager;
import com.dravaro.lostminercn.menus.ManagerMenusOffGame;
import com.dravaro.lostminercn.menus.Terminal;
import com.dravaro.lostminercn.menus.UsualGui;
import com.dravaro.lostminercn.menus.ads.BannerAux;
import com.dravaro.lostminercn.menus.ads.adaux.AdControlEspecial;
import com.dravaro.lostminercn.menus.mykeyboard.MyKeyBoard;
import com.dravaro.lostminercn.menus.offgame.DialogsCentral;
import com.dravaro.lostminercn.menus.offgame.ScreenMultiChat;
import com.dravaro.lostminercn.mobs.Mob;
import com.dravaro.lostminercn.mobs.SpawnerMobsVolatil;
import com.dravaro.lostminercn.mobs.actions.ActionCreator;
import com.dravaro.lostminercn.mobs.actions.QuestBase;
import com.dravaro.lostminercn.mobs.tiposmobs.BaseMob;
import com.dravaro.lostminercn.multiplayer.MultiPlayer;
import com.dravaro.lostminercn.objs.FumacaEffect;
import com.dravaro.lostminercn.objs.ParticlesNew;
import com.dravaro.lostminercn.objs.ParticulasBreak;
import com.dravaro.lostminercn.utils.ClassePonte;
import com.dravaro.lostminercn.utils.DayCycle;
import com.dravaro.lostminercn.utils.FarmLandAux;
import com.dravaro.lostminercn.utils.MLogger;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.dravaro.lostminercn.utils.TesteGrama;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Interact2D;
import com.threed.jpct.NPOTTexture;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

public class MRenderer implements GLSurfaceView.Renderer {

    public boolean exibindo_invent_criativo = false;

    public CraftTable craft = null;

    public boolean pause2;

    public static boolean CRIATIVO = false;

    private ManageChunks cv;
    private ManageMobs mm;

    private boolean exittomenu = false;
    public boolean pause = false;
    public boolean dialog_pause = false;

    private float segaux = 0;
    public long segundos_de_jogo = 0;

    private int lastNewCol, lastNewCol_aux, lastNewLin_aux;
    private float lasSeg1Col = 0;
    private float lasSeg2Col = 0;
    private boolean ColLib;

    public MyKeyBoard keyboard = null;

    public DayCycle daycycle = new DayCycle();//classe que controla o ciclo do dia/noite
    public int[] last_pos_opened;
    public int[] last_pos;

    private int textW, textH;
    public ObjetoPlayer player = null;

    public boolean domando = false;
    private int domando_qual = 0;
    public int ALTURA_CAM_FAR = (int) ((float) (GameConfigs.ALTURA_CAM) * GameConfigs.ZOOM_FACTOR);

    public FrameBuffer fb = null;

    public ManagerMenusOffGame menus0;
    public UsualGui gui1;
    private Inventory inventory;

    public FarmLandAux farmlandaux = null;
    public TesteGrama testegrama = null;

    private ParticulasBreak particulas_break;
    private ParticlesNew particlesNew;
    private FumacaEffect fumacaeffect;

    public ScreenMultiChat screenchat;
    public boolean exibindobutton_chat;

    public boolean iniciou = false;
    public boolean opengln_ready;

    public ManageEnergia energia;

    public int fbH, fbW;

    public Terminal terminal;
    public Mob talking;

    private boolean dormiu;
    public boolean sleeping;
    private float sleeping_aux;

    private NPOTTexture imageBuffer1;
    private boolean criaSurface;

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

                SimpleVector aux_aux1 = new SimpleVector(Interact2D.reproject2D3D(c, fb, 0, 0, (int) (height_now - 10)));
                SimpleVector aux_aux2 = new SimpleVector(Interact2D.reproject2D3D(c, fb, fbW, fbH, (int) (height_now - 10)));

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

        int idmob = ((BaseMob) porco.thismob).tipo;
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

    private double lastdt;
}
