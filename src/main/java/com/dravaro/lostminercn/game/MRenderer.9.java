package com.dravaro.lostminercn.game;
import android.opengl.GLSurfaceView;
import com.dravaro.lostminercn.VersionValues;
import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.globalvalues.Achievements;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.globalvalues.QuestFalas;
import com.dravaro.lostminercn.globalvalues.TreasureAux;
import com.dravaro.lostminercn.itens.Bau;
import com.dravaro.lostminercn.itens.BauManager;
import com.dravaro.lostminercn.itens.Book;
import com.dravaro.lostminercn.itens.CraftTable;
import com.dravaro.lostminercn.itens.FornoRecipes;
import com.dravaro.lostminercn.menus.MenusDead;
import com.dravaro.lostminercn.menus.QuestBlit;
import com.dravaro.lostminercn.menus.SpeakBlit;
import com.dravaro.lostminercn.menus.SpecialItems;
import com.dravaro.lostminercn.menus.UsualGui;
import com.dravaro.lostminercn.menus.ads.adaux.DialogEsp;
import com.dravaro.lostminercn.menus.offgame.DialogsCentral;
import com.dravaro.lostminercn.mobs.Mob;
import com.dravaro.lostminercn.mobs.actions.ActionCreator;
import com.dravaro.lostminercn.mobs.actions.QuestBase;
import com.dravaro.lostminercn.mobs.tiposmobs.BaseMob;
import com.dravaro.lostminercn.multiplayer.MultiPlayer;
import com.dravaro.lostminercn.objs.FumacaEffect;
import com.dravaro.lostminercn.playservices.LeaderBoardsAux;
import com.dravaro.lostminercn.playservices.PlayServicesAux;
import com.dravaro.lostminercn.utils.DayCycle;
import com.dravaro.lostminercn.utils.MLogger;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.weldalia.DiscreteDynamicsWorld;
import com.weldalia.Physics;
import com.threed.jpct.SimpleVector;

public class MRenderer implements GLSurfaceView.Renderer{

    /**
     * Static, so it is shared by every renderer instance.
     */
    public static boolean CRIATIVO;
    public long segundos_de_jogo = 0l;
    public DayCycle daycycle = new DayCycle();

    public DiscreteDynamicsWorld dynamicWorld = null;

    private TreasureAux treasureaux = null;

    public ObjetoPlayer player = null;
    public boolean pause = false;

    private ManageInventario inventario;
    public boolean menu_showing;
    public MenusDead menusdead;
    public UsualGui gui1;
    private ManageChunks cv;
    private ManageMobs mm;
    private SimpleVector pos_ini;
    public ManageEnergia energia;
    public CraftTable craft;
    public QuestBlit questblit;
    public boolean em_alguma_quest; 
    private boolean completou_quest;
    private SpeakBlit speakblit;
    public boolean exibindoFala;
    public Mob talking;
    private boolean temadspecial;
    private DialogEsp adsesps;
    private boolean canSubmitWR;
    public int spawni,spawnj;
    public boolean savedDead;
    public int[] last_pos;
    private boolean restartall,restartcompenalidade,restartByDeath,deathAux,relive;
    private boolean summonSlimeBoss;
    private int summoni,summonj;
    private Physics physics;
    private int carrotsaux;
    private FumacaEffect fumacaeffect;

  

    private void restartall(int old_i,int old_j,int player_i,int player_j)
    {
        menusdead.reset();
        menu_showing = false;  
        
        int i,j;
        if(relive)
        {
            i = old_i;
            j= old_j;
        }
        else
        {
            i = player_i;
            j = player_j;
        }
        
	// Grid to world: x comes from the column, y from the row, both times 10. Row 5, column 3 gives
	// (30, 50, -10). A respawn or revive starts 2 units higher.
	pos_ini = new SimpleVector(j*10,i*10,-10);
        if(restartByDeath || relive)
            pos_ini.y -= 2;
        player.restart(pos_ini);
        
        if(restartByDeath)
        {
            player.startSpawn();
            // A revive never costs XP. A plain death costs XP unless the player holds either
            // clover.
            if(!relive)
            {
                if(!SpecialItems.hasItem(SpecialItems.CLOVER1) && !SpecialItems.hasItem(SpecialItems.CLOVER_ALL))
                {
                    ManejaXP.applyDeathPenality();
                }
            }
	}    
        
        
        energia.load(energia.BARRA_CORACAO,energia.BARRA_CORACAO,energia.BARRA_FOME,energia.BARRA_FOME);
        energia.sat_fomeatual = energia.SAT_FOME;
        
        // Every restart flag is cleared together so the restart runs only once per request.
        restartByDeath = restartcompenalidade = restartall = savedDead = deathAux = relive = false;
    }
    
    private void setPhisycWorld()
    {
        physics = new Physics();
        dynamicWorld = physics.getDynamicWorld();
    }
    
    private void setQuest(QuestBase quest,Mob mob)
    {
        // The quest keeps the mob's type and action identity. Whether it is already complete is
        // checked at once and copied to the quest display.
        quest.id_mob = ((BaseMob)mob.thismob).tipo;
        quest.id_acao = mob.thismob.idAcao;
        quest.seed_acao = mob.thismob.seedAcao;
        quest.random_aux = mob.thismob.randomAux;
        questblit.setQuest(quest);
        MobDaQuestapareceu(mob);
        em_alguma_quest = true;
        completou_quest = quest.completouQuest();
        questblit.quest_completed = completou_quest;
    }
    
    private void setSpawningPointHere()
    {
        spawni = last_pos[0];
        spawnj = last_pos[1];
        // last_pos is read as {row, column}. This writes into the existing pos_ini, so a restart
        // must already have created it.
        pos_ini.set(spawnj*10,spawni*10,-10);
        player.setPosIni(pos_ini);
        cv.setSpawningPoint(spawni, spawnj);
    }
    
    private void showDialogSpc(boolean eh,int dialog)
    {
        MLogger.println("showDialogSpc " + eh);
        adsesps.reset();       
    
        // A single-player pause stops the world. On leaving it, dtaux is set to the current time,
        // so the day cycle counts from when play resumes.
        if(pause && !eh && !MultiPlayer.ehMultiPlayer())
            daycycle.dtaux = System.currentTimeMillis();
        
        if(eh)
            adsesps.show(dialog);
        
        // Multiplayer never stops the world for the dialog, so instead the player's rigid body is
        // frozen while it is open.
        if(MultiPlayer.ehMultiPlayer() && player != null)
        {
            if(eh)
                player.getRigidBody().ativo = false;
            else
                player.getRigidBody().ativo = true;
        }
        
        pause = eh;
        temadspecial = eh;
    }
    
    private void submitTime()
    {
        if(canSubmitWR)
        {
            // Seconds of play go to the leaderboard in milliseconds: 90 s is sent as 90000.
            long ms = segundos_de_jogo*1000;
            MLogger.println("ENVIANDO LEADERBOARD " + ms);
            LeaderBoardsAux.submitTimeScore(ms);
        }
    }

    private void summonMob(int tipo,float posx,float posy,float direcao)
    {
       
        // The mob appears 1.2 blocks (12 units) to the side the summoner faces and one block (10
        // units) higher. With no direction it goes 5 units higher still.
        float x_aux = posx + direcao*1.2f*10f;
        float y_aux = posy - 10;
        
        if(direcao == 0)
            y_aux -= 5;
        
        // Cells sit at multiples of 10, so adding 5 before the floor rounds to the nearest cell: y
        // 23 gives row 2, y 27 gives row 3. The same mapping is used for the column.
        int i = (int)Math.floor((y_aux+5)/10);
        int j = (int)Math.floor((x_aux+5)/10);
        int tipo_bloco = AllChunks.getBlockTipo(i, j, 1);
        if(tipo_bloco != 0) //se o mob vai spawnar dentro de algum bloco, vamos mudar as coordenadas 
        {
            // The fallback spot is random, up to 10 units to either side and up to 10 units
            // higher. It is not checked for blocks again.
            x_aux = (float)(posx + ((0.5-Math.random())*10*2));
            y_aux = (float)(posy - Math.random()*10);
            i = (int)Math.floor((y_aux+5)/10);
            j = (int)Math.floor((x_aux+5)/10);
        }
        
        mm.addMobVisivel(6, tipo, -1, -1, MobsValues.getMaxCoracoes(tipo), daycycle.tiques, daycycle.tiques, x_aux, y_aux, 0, 0,0, null);
        
        SimpleVector sv = new SimpleVector(j*10,i*10,-20);
        fumacaeffect.show(FumacaEffect.BLACK, sv);
    }
    private void summonSlimeBoss()
    {
        // The flag is cleared first so the boss is summoned only once per request.
        summonSlimeBoss = false;
        mm.addMobVisivel(6, 51, summoni, summonj, MobsValues.getMaxCoracoes(51), daycycle.tiques, daycycle.tiques, 0, 0,0, 0, 0, null);
        Achievements.fezO(126);
        
        // Four smoke puffs around the cell: the center, 5 units above, above-right, and to the
        // left.
        SimpleVector sv = new SimpleVector(summonj*10,summoni*10,-20);
        fumacaeffect.show(FumacaEffect.BLACK, sv);
        sv.y -= 5;
        fumacaeffect.show(FumacaEffect.BLACK, sv);
        sv.y += 2.5f;
        sv.x += 2.5f;
        fumacaeffect.show(FumacaEffect.BLACK, sv);
        sv.y += 2.5f;
        sv.x -= 5;
        fumacaeffect.show(FumacaEffect.BLACK, sv);
        
        ManejaEfeitos.getInstance().startBoss(51, summoni, summonj);
    }
   
    //retorna true se houve alguma troca de itens
    private boolean trataCabide(int i,int j)
    {
        Bau b = BauManager.getBau(i, j);
        if(b == null) return false;
        boolean mudou = false;
        // All six rack and worn values are read before any write, because the writes below swap
        // them in place.
        int[] temp = BauManager.getBauDur(b, 0);
        int ca1 = b.paginab[0];
        int dur1 = temp[0];
        int ca2 = b.paginab[1];
        int dur2 = temp[1];
        int ca3 = b.paginab[2];
        int dur3 = temp[2];
        
        int aux1 = craft.getCapacete();
        int du1 = craft.getDurabCapacete();
        int aux2 = craft.getTorso();
        int du2 = craft.getDurabTorso();
        int aux3 = craft.getCalca();
        int du3 = craft.getDurabCalca();
        
        int lc1 = ca1 != 0 ? 1 : 0;
        int lc2 = ca2 != 0 ? 1 : 0;
        int lc3 = ca3 != 0 ? 1 : 0;
        
        //talvez eu tenha que salvar o estado atual de alguma maneira para poder definir o resto dos n\ufffd? (O que eu troquei)?
        craft.setItem(0, ca1, false, lc1, false, dur1, null, inventario);
        craft.setItem(3, ca2, false, lc2, false, dur2, null, inventario);
        craft.setItem(6, ca3, false, lc3, false, dur3,null, inventario);
        
        
        BauManager.setItemDirect(b, 0, aux1, false, aux1 != 0 ? 1 : 0, du1,null, 0, true);
        BauManager.setItemDirect(b, 1, aux2, false, aux2 != 0 ? 1 : 0, du2,null, 0, true);
        BauManager.setItemDirect(b, 2, aux3, false, aux3 != 0 ? 1 : 0, du3,null, 0, true);
        
        // True only when the player hung armor on the rack. Taking armor off it alone returns
        // false.
        if(aux1 != 0 || aux2 != 0 || aux3 != 0)
            mudou = true;
        
        cv.refactObj(i, j,300);
        
        if(MultiPlayer.ehMultiPlayer())
            MultiPlayer.toChangeCabide(i, j, aux1, du1, aux2,du2,aux3,du3);
        
        return mudou;
    }
    
    //true se ele colocou comida dentro do forno
    private boolean trataCampFire(int i,int j,boolean joganochao)
    {
        MLogger.println("tratando campfire");
        Bau b = BauManager.getBau(i, j);
        // Slot 0 of a chest of type 12 holds the fire's contents, and it is created when missing.
        if(b == null)
            b = BauManager.addBau(12, i, j);
        //esse c\ufffd vai ser o id da comida cozinhada (ou n\ufffdo)
        int c = b.paginab[0];
        
        if(joganochao)
        {
            boolean jogar = true;
            if(MultiPlayer.ehMultiPlayer())
            {
                if(!MultiPlayer.ehHost())
                    jogar = false;
            }
            // Every peer clears the slot, but only the host or a single-player game drops the
            // cooked result. A client drops nothing, so the food appears only once.
            BauManager.setItemDirect(b, 0, 0, false, 0, -1, null, 0, jogar);
            cv.refactObj(i, j,530);
            //deixa comida cozinhada
            int[] aux = new int[3];
            FornoRecipes.getIntancia().getResult(c, false,aux);
            if(aux[0] != 0)
            {
                MLogger.println("jogando comida de campfire no chao");
                if(jogar)
                    joga_item_no_chao(aux[0], false, 1, -1, null, i, j,true,true);
            }
            return false;
        }
        else
        {
            // selected is 1-based, and 0 means no slot. setItem takes the 1-based index again.
            int numero_mao = gui1.selected - 1;
            
            if(numero_mao >= 0 && numero_mao < gui1.item_box.length)
            {
                MLogger.println("entrou aqui");
                int aux = gui1.quant_box[numero_mao];
                
                //se no for\ufffdo tem comida e a m\ufffdo j\ufffd tem mais de um item, n\ufffdo faz nada
                if(aux > 1 && c != 0)
                    return false;
                // Blocks, books and items with durability never go on the fire.
                if(gui1.is_block_box[numero_mao])
                    return false;
                if(gui1.book[numero_mao] != null)
                    return false;
                if(gui1.durab_box[numero_mao] != -1)
                    return false;
                
                boolean deu = false;
                int id_item = gui1.item_box[numero_mao];
                if(id_item != 0)
                {
                    if(OtherTipos.isCampFireAllowed(id_item))
                    {
                        int[] aux2 = new int[3];
                        FornoRecipes.getIntancia().getResult(id_item, false, aux2);
                        if(aux2[0] != 0)
                            deu = true;
                    }
                else
                        deu = false;
                }
                else
                    deu = true;
                if(!deu)
                    return false;
                
                if(c == 0 && id_item == 0) //n\ufffdo tem porra nenhuma no for\ufffdo e o player n\ufffdo quer nada para cozinhar
                    return false;
                
                else
                {
                    // Otherwise the hand and the fire swap. The hand gets whatever was on the fire
                    // with quantity 1, and the fire gets the held id with quantity 1 (0 when the
                    // hand was empty).
                    if(aux > 1)
                        gui1.subtractItem();
                    else
                        gui1.setItem(numero_mao+1, false, c, false, 1, -1,null);
                    
                    BauManager.setItemDirect(b, 0, id_item, false, id_item != 0 ? 1 : 0, -1, null, 0, true);
                    if(id_item != 0)
                        deu = true;
                    else
                        deu = false;
                    
                    if(deu)
                        cv.refactObj(i, j, 531);
                    else
                        cv.refactObj(i, j, 530);
                        
                    if(deu)
                        addCampFireFood(i,j);
                    else
                    {
                        removeObjetoPaupavel(531, i, j);
                    }
                        
                    return deu;
                }
            }
        }
        return false;
    }
    private void trataMob(Mob mob)
    {
        ManejaEfeitos.getInstance().come();
				subtract_item();
                                mob.addEnergia(2);
                                 
                            if(!MobsValues.ehPET(mob.tipo))
                            {                                
                                carrotsaux++;
                                if(carrotsaux >= 2)
                                {
                                    float aux = (float)Math.random();
                                    // From the second feeding on, the taming chance is 0.15 + 0.05
                                    // per counted feeding: 2 gives 25%, 3 gives 30%. At 17 the
                                    // bound reaches 1.0, and since Math.random() is below 1,
                                    // taming is then certain. The counter is one field shared by
                                    // all non-pet mobs and resets only when taming is tried.
                                    if(aux <= 0.15f + carrotsaux*0.05f)
                                    {
                                        carrotsaux = 0;
                                        mob.maybeDomestica();
                                    }
                                }
                            }
                                
    }
   
    
    private boolean trataMoldura(int i,int j)
    {
        MLogger.println("tratando moldura");
        Bau b = BauManager.getBau(i, j);
        boolean c = false;
        int[] dur = BauManager.getBauDur(b, 0);
        //esse c\ufffd vai ser o id d abloco que ta pendurado (ou n\ufffdo)
        int id = b.paginab[0];
        int durabb = dur[0];
        int quantidade = BauManager.getBauQuantidade(b, 0)[0];
        int ligado_id = 0;
        boolean ligado_bloco = false;
        Book ligado_book = null;
        if(b.books != null)
            ligado_book = b.books[0];
        ligado_bloco = b.is_block[0];

        {
            int numero_mao = gui1.selected - 1;
            
            if(numero_mao >= 0 && numero_mao < gui1.item_box.length)
            {
                MLogger.println("entrou aqui");
                int aux = gui1.quant_box[numero_mao];
                int aux2 = 0;
                boolean bloco = gui1.is_block_box[numero_mao];
                aux2 = gui1.item_box[numero_mao];
                int durab = gui1.durab_box[numero_mao];
                Book liv = gui1.book[numero_mao];
                
               
                if(id == 0 && aux2 == 0) //n\ufffdo tem porra nenhuma na moldura e o player n\ufffdo quer nada para pendurar
                    return false;
                
                else
                {
                    // The hand gets the frame's item with the frame's quantity, or 0 when the
                    // frame is empty. It is flagged as a ladder only when the hung item is a block
                    // that is a ladder.
                    if(id != 0)
                        ligado_id = quantidade;
                    boolean escada = false;
                    if(ligado_bloco)
                    {
                        if(BlocosTipos.ehEscada(id) != 0)
                            escada = true;
                    }
                    gui1.setItem(numero_mao+1, ligado_bloco, id, escada, ligado_id, durabb, ligado_book);
                    
                    
                    // The frame takes the whole held stack, with quantity 0 when the hand is
                    // empty.
                    ligado_id = aux;
                    if(aux2 == 0)
                        ligado_id = 0;
                    BauManager.setItemDirect(b, 0, aux2, bloco, ligado_id, durab, liv, 0, true);
                    if(aux2 != 0)
                        c = true;
                    else
                        c = false;
                    
                    cv.refactObj(i, j,441);
                    if(MultiPlayer.ehMultiPlayer())
                        MultiPlayer.toChangeMoldura(i, j, aux2, bloco, durab, liv, ligado_id);
                        
                    return c;
                }
            }
        }
        return false;
    }
    private void trataPlaca(int i, int j)
    {
        DialogsCentral.setVas(DialogsCentral.PLACA,i,j);
        DialogsCentral.showDialog(DialogsCentral.PLACA);
    }
    
    private void trataRelogio()
    {
        Achievements.fezO(117);
        addToPrint(daycycle.getHora(),GameConfigs.RGB_YELLOW);
    }
    
   
    private boolean trataStable(int id,int i, int j)
    {
        Bau b = BauManager.getBau(i, j);
        if(b == null)
            b = BauManager.addBau(12, i, j);

        int eshe = b.paginab[0];
        int quantidade_eshe = BauManager.getBauQuantidade(b, 0)[0];


            int numero_mao = gui1.selected - 1;

            if(numero_mao >= 0 && numero_mao < gui1.item_box.length)
            {
                int aux = gui1.quant_box[numero_mao];
                boolean bloco = gui1.is_block_box[numero_mao];
                // Blocks are refused. An empty hand takes the whole stored stack out.
                if(bloco)
                    return false;
                int aux2 = gui1.item_box[numero_mao];    

                if(aux2 == 0 && eshe != 0)
                {
                    gui1.setItem(numero_mao+1, false, eshe, false, quantidade_eshe, -1,null);

                    BauManager.setItemDirect(b, 0, 0, false, 0, -1, null, 0, true);
                    cv.refactObj(i, j,OtherTipos.getStable(id, false));
                    return true;
                }
                else {

                    if(!OtherTipos.allowStableFood(id, aux2)) {
                        return false;
                    }
                    else
                    {
                        // An empty stable takes the whole held stack, as long as the item is an
                        // allowed food.
                        if(eshe == 0) {

                            gui1.setItem(numero_mao + 1, false, 0, false, 0, -1,null);
                            BauManager.setItemDirect(b, 0, aux2, false, aux, -1,null, 0, true);
                            cv.refactObj(i, j, OtherTipos.getStable(id, true));

                            if (aux2 == 36)
                                Achievements.fezO(128);
                            if(aux2 == 462)
                                Achievements.fezO(130);

                            return true;
                        }

                        else{

                            // Equal items merge with a cap of 64 and the rest stays in the hand:
                            // 40 held and 30 stored leave 64 in the stable and 6 in the hand.
                            if(eshe == aux2)
                            {
                                aux += quantidade_eshe;
                                if(aux > 64)
                                {
                                    int auxx = aux - 64;
                                    aux = 64;
                                    gui1.setItem(numero_mao + 1, false, aux2, false, auxx, -1,null);
                                    eshe = aux2;
                                }
                                else
                                {
                                    gui1.setItem(numero_mao + 1, false, 0, false, 0, -1,null);
                                    eshe = aux2;
                                }

                                BauManager.setItemDirect(b, 0, eshe, false, aux, -1,null, 0, true);
                                return true;
                            }

                            else if(eshe != aux2)
                            {
                                gui1.setItem(numero_mao + 1, false, eshe, false, quantidade_eshe, -1,null);
                                BauManager.setItemDirect(b, 0, aux2, false, aux, -1,null, 0, true);
                                return true;
                            }
                        }

                    }

                }

            }

        return false;
    }
    private void trataTeleporte(int i,int j)
    {
        DialogsCentral.setVas(DialogsCentral.TELEPORT,i,j);
        DialogsCentral.showDialog(DialogsCentral.TELEPORT);
    }
    
    private void trataTreasure(int i,int j)
    {
        // In this mode the treasure is granted at once and its object removed. Otherwise a dialog
        // asks first.
        if(GameConfigs.ehtop)
        {
            Achievements.fezO(84);
            cv.deleteObj(i, j);
            treasureaux.setTreasure(i, j);
        }
        else
        {
            DialogsCentral.setVas(DialogsCentral.TESOURO,i,j);
            DialogsCentral.showDialog(DialogsCentral.TESOURO);
        }
    }
   
    private void triggerTalk(Mob mob)
    {
        // A mob that is already talking is ignored, so the talk is not started twice.
        if(mob.falando == true) return;
        MLogger.println("vai conversar com alguem!");
        
        if(VersionValues.setToCN && VersionValues.setToCNAleternative != 0)
            PlayServicesAux.showBanner(3);
        
        if(MultiPlayer.ehMultiPlayer())
            MultiPlayer.setToTalk(mob.UIDD);
        
        boolean novo_di = true;
        talking = mob;
        talking.setToSpeak();
        exibindoFala = true;
        
        if(!CRIATIVO)
        {
            if(em_alguma_quest)
            {
                // An unmarked quest giver only says it is busy while another quest runs. Other
                // mobs still talk normally.
                if(!mob.marcado)
                {
                    MLogger.println("j\ufffd est\ufffd em alguma quest, exibe o que??");
                    //caso o negocio acabe sendo outro mercador
                    if(ActionCreator.ehQuest(mob.thismob.idAcao))
                    {
                        speakblit.setFala(QuestFalas.getBusy());
                        novo_di = false;
                    }
                }
                if(mob.marcado)
                {
                    if(completou_quest)
                    {
                        MLogger.println("conseguiu completar, recebe o pr\ufffdmio");
                        novo_di = false;
                        recebePremioQuest();
                        releaseTalk();
                        LeaderBoardsAux.completouQuest();
                    }
                    else
                    {
                        MLogger.println("ainda \ufffd conseguiu completar, exibe o que?");
                        novo_di = false;
                        // releaseTalk runs first, so talking and the speak state are set again
                        // before the quest menu opens.
                        releaseTalk();
                        talking = mob;
                        talking.setToSpeak();
                        questblit.exibeMenuAvancado(true,true);
                    }
                }

            }
            if(novo_di)
            {
                MLogger.println("nova conversa!");
                int au = mob.thismob.idAcao;
                int seed_acao = mob.thismob.seedAcao;
                int ra_aux = mob.thismob.randomAux;
                speakblit.carregaVars(au, seed_acao, ra_aux,mob.thismob.trader);
            }
        }
        else
        {
            // Creative mode has no quests. Each talk gets a new random seed in [0,
            // Integer.MAX_VALUE).
            int ac = ActionCreator.idSpeak;
            int seed_acao = (int)((Math.random()*((double)Integer.MAX_VALUE)));
            int ra_aux = mob.thismob.randomAux;
            speakblit.carregaVars(ac, seed_acao, ra_aux,mob.thismob.trader);
        }
        
    }
}
