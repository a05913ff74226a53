package com.dravaro.lostminercn.game;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;

import com.dravaro.lostminercn.LostMiner;
import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.chunk.MatrixChunkFuncs;
import com.dravaro.lostminercn.globalvalues.Achievements;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.LootAux;
import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.globalvalues.Precos;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.globalvalues.TreasureAux;
import com.dravaro.lostminercn.itens.Armors;
import com.dravaro.lostminercn.itens.CraftTable;
import com.dravaro.lostminercn.itens.EnvilManager;
import com.dravaro.lostminercn.itens.ObjetoPaupavel;
import com.dravaro.lostminercn.menus.CoinsGui;
import com.dravaro.lostminercn.menus.DialogAchsReached;
import com.dravaro.lostminercn.menus.InventoryGui;
import com.dravaro.lostminercn.menus.QuestBlit;
import com.dravaro.lostminercn.menus.UsualGui;
import com.dravaro.lostminercn.menus.offgame.DialogsCentral;
import com.dravaro.lostminercn.mobs.Mob;
import com.dravaro.lostminercn.mobs.actions.QuestBase;
import com.dravaro.lostminercn.multiplayer.MultiPlayer;
import com.dravaro.lostminercn.objs.FumacaEffect;
import com.dravaro.lostminercn.objs.ParticulasItems;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.DayCycle;
import com.dravaro.lostminercn.utils.MLogger;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.dravaro.lostminercn.utils.Numbers;
import com.dravaro.lostminercn.utils.TesteGrama;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;

import java.util.ArrayList;
import java.util.LinkedList;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class MRenderer implements GLSurfaceView.Renderer {

    private FumacaEffect fumacaeffect;
    private ParticulasItems particulasItems;

    public long segundos_de_jogo = 0;
    public DayCycle daycycle = new DayCycle();
    public FrameBuffer fb = null;

    public TesteGrama testegrama = null;
    private TreasureAux treasureaux = null;
    public ObjetoPlayer player = null;
    public boolean pause = false;

    public UsualGui gui1;
    public InventoryGui gui2;
    private ManageChunks cv;

    public ManageEnergia energia;
    public CraftTable craft;

    private Numbers numbers;
    public QuestBlit questblit;
    public boolean em_alguma_quest = false, exibindo_bussola = false;
    public Mob mobDaQuest;

    public CoinsGui coinsgui;

    public ArrayList<ObjetoPaupavel> teleportes;
    public ArrayList<ObjetoPaupavel> teleportesToActivate;

    private boolean temadspecial;
    private boolean achs_completedd;
    private DialogAchsReached achs_completed;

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

    private LinkedList<Float> tempos;
    private LinkedList<String> textos;
    private LinkedList<Integer> posV;
    private LinkedList<RGBColor> cor;

    private LinkedList<Float> tempos2;
    private LinkedList<String> textos2;
    private LinkedList<Integer> posV2;
    private LinkedList<Integer> posH2;
    private LinkedList<RGBColor> cor2;
    private LinkedList<Integer> idTipo2;
    private LinkedList<Boolean> boxTipo2;

    private Rectangle r;

    public AGLFont glFont;

    public int lastCombustivel;
    public int lastCapacidade;

    private boolean savingimage;
    private float dtphoto;
    private boolean imagesaved;

    public boolean dialog_pause;

    private int idUpgradeAtual;
    private int gasta_item;
    private long last_smash;
    private int last_smash_i;
    private int last_smash_j;

    public int spawnedOgres;
    public int deadOgres;
    public int spawnedMinos;
    public int deadMinos;
    public int spawnedOgres2;
    public int deadOgres2;
    public int spawnedCyclopes;
    public int deadCyclopes;

    public boolean exibindohostdats;
    public boolean exibindochat;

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
                int sometidio = MobsValues.getDinero(mid);
                if (sometidio > 0)
                {
                    coinsgui.addCoins(sometidio);
                    addToPrint2("+", 125,false,sometidio);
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
}
