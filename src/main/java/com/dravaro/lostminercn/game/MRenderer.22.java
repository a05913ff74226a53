package com.dravaro.lostminercn.game;
import android.opengl.GLSurfaceView;
import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.globalvalues.Achievements;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.ChunkValues;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.itens.Bau;
import com.dravaro.lostminercn.itens.BauManager;
import com.dravaro.lostminercn.itens.Book;
import com.dravaro.lostminercn.itens.EnvilManager;
import com.dravaro.lostminercn.itens.Inventory;
import com.dravaro.lostminercn.itens.ObjetoPaupavel;
import com.dravaro.lostminercn.menus.CoinsGui;
import com.dravaro.lostminercn.menus.InventoryGui;
import com.dravaro.lostminercn.menus.UsualGui;
import com.dravaro.lostminercn.menus.offgame.DialogsCentral;
import com.dravaro.lostminercn.multiplayer.MultiPlayer;
import com.dravaro.lostminercn.objs.BloodSplatter;
import com.dravaro.lostminercn.objs.DragonFlame;
import com.dravaro.lostminercn.objs.FumacaEffect;
import com.dravaro.lostminercn.objs.GotaSangue;
import com.dravaro.lostminercn.objs.MagePower;
import com.dravaro.lostminercn.utils.DayCycle;
import com.dravaro.lostminercn.utils.MLogger;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.dravaro.lostminercn.utils.MyLinkedList;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import java.util.ArrayList;
import java.util.Collections;

public class MRenderer implements GLSurfaceView.Renderer {
    private GotaSangue gotasangue;
    private FumacaEffect fumacaeffect;

    public ArrayList<Object3D> bloods;
    private boolean summonSlimeBoss = false;
    private int summoni;
    private int summonj;
    private int newIdLeite;

    private int[] res_invent;
    public boolean milking = false;

    public static boolean CRIATIVO = false;
    public static int TELEPORTE = 2;
    private int lastSplattedI;
    private int lastSplattedJ;
    private long lastTibum;
    private long lastTibumMob;

    public long lastTickSummonCurupira;

    public boolean forcacheck_teleportes;
    public ArrayList<ObjetoPaupavel> teleportesToActivate;
    public DayCycle daycycle = new DayCycle();

    public int[] last_pos;

    private int idUpgradeAtual;
    public CoinsGui coinsgui;

    public World ChunksWorld = null;

    private int playerToPos;
    private int[] playerToPos_aux;

    /*
     * Exibindo inventário do baú ou do forno
     */
    public boolean exibindo_invent;
    public UsualGui gui1;
    public InventoryGui gui2;
    private ManageChunks cv;
    private ManageMobs mm;
    private Inventory inventory;
    public MyLinkedList visible_flames;
    public MyLinkedList visible_powers1;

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
}
