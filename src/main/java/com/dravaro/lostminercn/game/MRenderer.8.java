package com.dravaro.lostminercn.game;
import android.opengl.GLSurfaceView;
import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.chunk.Foco;
import com.dravaro.lostminercn.chunk.Objs;
import com.dravaro.lostminercn.globalvalues.Achievements;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.itens.StableManager;
import com.dravaro.lostminercn.menus.UsualGui;
import com.dravaro.lostminercn.menus.ads.adaux.CriativoTimeAux;
import com.dravaro.lostminercn.menus.tutorial.TutorialManager;
import com.dravaro.lostminercn.mobs.Mob;
import com.dravaro.lostminercn.utils.DayCycle;
import com.dravaro.lostminercn.utils.MLogger;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MRenderer implements GLSurfaceView.Renderer {

    private static Queue<InputAux> freequeue = new ConcurrentLinkedQueue<>();
    private static Queue<InputAux> queue = new ConcurrentLinkedQueue<>();
    public DayCycle daycycle = new DayCycle();
    public ObjetoPlayer player = null;
    public boolean pause = false;
    public boolean menu_showing;
    public Objs objetos;
    public Foco foco;
    public UsualGui gui1;
    public boolean exibindoLivro;
    public boolean exibindo_invent;
    public boolean exibindo_invent_criativo;
    private ManageChunks cv;
    private ManageMobs mm;
    public boolean exibindoMenuAvancadoQuest;
    public boolean exibindoFala;
    public boolean menusoffgame;
    public boolean sleeping;
    public int[] last_pos;
    public boolean milking;
    public boolean domando;
    public boolean dialog_pause;

    private int[] sendo_quedrado_aux;

    private CriativoTimeAux criatblit;

    private int qual_bot(float x, float y){


        boolean queratiraralgo = false;

        if(player!= null){
            queratiraralgo = player.queratiraralgo;
        }

        // Returns -1, meaning no control was hit, while any menu, book, dialog, sleep, milking or
        // taming state is active. Otherwise it returns 0 for the stick, or whatever ehBotao
        // reports.
        return exibindo_invent||exibindoLivro||menu_showing?-1:menusoffgame||pause||sleeping||exibindoMenuAvancadoQuest||exibindoFala||dialog_pause||queratiraralgo?-1:milking?-1:domando?-1:exibindo_invent_criativo?-1:ehStick(x,y)?0:ehBotao(x,y);

    }

    /**
     * Recycles an InputAux from the free pool when one is available and allocates only when the
     * pool is empty. Both queues are ConcurrentLinkedQueue, so offer and poll may be called from
     * different threads without extra locking.
     */
    public static void queueEvent(boolean apertou, boolean moveu, float x1, float y1, float x2, float y2, boolean pointer){

        InputAux a = null;

        if(!freequeue.isEmpty()){
            a = freequeue.poll();
            a.set(apertou, moveu, x1, y1, x2, y2, pointer);
        }

        a = a == null? new InputAux(apertou, moveu, x1, y1, x2, y2, pointer):a;

        queue.offer(a);

    }


    public static boolean CRIATIVO = false;


    /**
     * Handles a click at cell (i, j) with the selected hotbar item. A successful magic use
     * consumes the click before anything is placed.
     */
    private void putItem(int i, int j) {

        if(usaMagic(true, foco.getPosClicadaFloat()[0], foco.getPosClicadaFloat()[1])){
            return;
        }

        // Index 0 holds the selected id and index 1 is 1 when the selection is a block. These
        // values feed the placement effect calls below.
        sendo_quedrado_aux[0] = gui1.getIdSelected();
        if(gui1.getTypeSelected() == 1){
            sendo_quedrado_aux[1] = 1;
        }else{
            sendo_quedrado_aux[1] = 0;
        }


        if(gui1.getTypeSelected() == 1) {

            int id_bloco = gui1.getIdSelected();
            boolean pode = true;

            //bloco vaizio
            if(CRIATIVO && !GameConfigs.ehtop && (AllChunks.getBlockTipo(i,j,0) == 0 || AllChunks.getBlockTipo(i,j,1) == 0)){
                pode = criatblit.putBloco();
            }

            if(pode) {

                int id_colocar = id_bloco;
                if(BlocosTipos.ehEscada(id_bloco) != 0){
                    // Ladder ids are multiplied by the value cv.getBlocoDir returns for column j
                    // before they are stored.
                    id_colocar = cv.getBlocoDir(j)*id_bloco;
                }


                if (cv.addBloco(i, j, id_colocar)) {

                    // last_pos[1] is compared with the target column to choose the placing
                    // animation's side. This only happens while the player has no horizontal
                    // velocity.
                    int quala = last_pos[1];

                    if(player.v.x == 0){
                        if (quala > j) {
                            player.vaiColocarBloco(-1);

                        } else if (quala < j) {
                            player.vaiColocarBloco(1);

                        } else {
                            player.vaiColocarBloco(0);

                        }
                    }

                    if(TutorialManager.exibindoTutorial){
                        TutorialManager.actSpecial();
                    }

                    gui1.subtractItem();

                    ManejaEfeitos.getInstance().put(sendo_quedrado_aux[0], sendo_quedrado_aux[1], -1, -1);

                    // Achievements are not granted while the tutorial is showing.
                    if (!(TutorialManager.exibindoTutorial)) {
                        Achievements.fezO(55);
                        Achievements.fezO(65);
                        if(id_bloco == 39){
                            Achievements.fezO(61);
                        }
                    }
                }
            }
        }

        boolean atirar = OtherTipos.atiravel(gui1.getIdSelected(), gui1.getTypeSelected()==1) || OtherTipos.ehArco(gui1.getIdSelected(), gui1.getTypeSelected()==1);
        // In creative mode, a type-0 item that is neither throwable nor a bow also enters the
        // object branch below. Because of the !podePonthar check there, it never gets placed as an
        // object and falls through to the creative removal logic instead.
        boolean podePonthar = (gui1.getTypeSelected() == 0 && CRIATIVO && !atirar);



        if(gui1.getTypeSelected() == 2 || podePonthar) {

            int id_obj = gui1.getIdSelected();

            if(id_obj == 179){
                // Item 179 turns into 180, 181 or 182 in roughly equal thirds. For example, a roll
                // of 0.5 gives 181.
                double qual = (float) Math.random();

                if(qual <= 0.33){
                    id_obj = 180;
                }else
                if(qual <= 0.66){
                    id_obj = 181;
                }else{
                    id_obj = 182;
                }

            }

            // Spawns mob 47 only into a cell with an empty layer 1, and only if the player has not
            // thrown. Item 291 is then given back at the player's position.
            if(id_obj == 521 && AllChunks.getBlockTipo(i,j,1) == 0 && !player.arremessou){

                ManejaEfeitos.getInstance().put(sendo_quedrado_aux[0], sendo_quedrado_aux[1], -1, -1);
                gui1.subtractItem();

                mm.addMobVisivel(6, 47, i,j, MobsValues.getMaxCoracoes(47), daycycle.tiques,daycycle.tiques,0,0,0,0,0,null);

                removeuAlgo(291, 1, false,false, false, last_pos[0], last_pos[1],0,0, null, true, false, true);

            }

            if(OtherTipos.ehSlimeGarrafa(id_obj, false) && AllChunks.getBlockTipo(i,j,1) == 0 && !player.arremessou){
                ManejaEfeitos.getInstance().put(sendo_quedrado_aux[0], sendo_quedrado_aux[1], -1, -1);
                gui1.subtractItem();

                int mob_slime = OtherTipos.getMobGarrafa(id_obj);

                mm.addMobVisivel(6, mob_slime, i,j, MobsValues.getMaxCoracoes(mob_slime), daycycle.tiques,daycycle.tiques,0,0,0,0,0,null);

                removeuAlgo(291, 1, false,false, false, last_pos[0], last_pos[1],0,0, null, true, false, true);

            }

            // For these ids the facing is taken from the target column relative to the player, or
            // from the player's facing when they share a column. The cell must be empty on layer 1
            // and hold no item.
            if((id_obj == 254 || id_obj == 257 || id_obj == 260 ||
                    id_obj == 263 || id_obj == 266 || id_obj == 269 || id_obj == 272 ||
                    id_obj == 275 || id_obj == 278
            ) && (AllChunks.getBlockTipo(i,j,1) == 0 && AllChunks.getItem(i,j) == 0)){


                int dir = 1;

                if(j == last_pos[1]){
                    dir = player.qualdirecao;
                }else{
                    if(j > last_pos[1]){
                        dir = 1;
                    }else{
                        dir = -1;
                    }
                }

                id_obj = OtherTipos.getCadeiraLado(id_obj, dir);

            }

            boolean gerando_aleatorio = false;

            if(id_obj == -15 && AllChunks.getBlockTipo(i,j,0) != 0 && AllChunks.getBlockTipo(i,j,1) == 0){
                gerando_aleatorio = true;
                // nextInt(7) returns 0 to 6, so this uniformly picks one of the seven variants -16
                // to -22. The flag later grants achievement 64 once the object is actually placed.
                int qual = new Random().nextInt(7);

                if(qual == 0){
                    id_obj = -16;
                }
                if(qual == 1){
                    id_obj = -17;
                }
                if(qual == 2){
                    id_obj = -18;
                }
                if(qual == 3){
                    id_obj = -19;
                }
                if(qual == 4){
                    id_obj = -20;
                }
                if(qual == 5){
                    id_obj = -21;
                }
                if(qual == 6){
                    id_obj = -22;
                }
                if(qual == 7){
                    id_obj = -23;
                }
            }

            if(OtherTipos.isColocavel(id_obj) && !podePonthar){


                boolean stable  = false;

                // The id is converted before placement. StableManager is later registered with
                // getStableOriginal of the converted id.
                if(OtherTipos.ehStable(id_obj)){
                    stable = true;
                    id_obj = OtherTipos.getStable(id_obj, false);
                }

                if(OtherTipos.ehSapling(id_obj)){

                    if (cv.plantaArvore(gui1.getIdSelected(), i, j)) {

                        ManejaEfeitos.getInstance().plantaArv(sendo_quedrado_aux[0], i, j);
                        gui1.subtractItem();


                        // signum gives -1, 0 or 1. For example, j = 10 and last_pos[1] = 7 gives
                        // 1.
                        int dir = (int) Math.signum(j - last_pos[1]);
                        player.vaiColocarBloco(dir);

                        Achievements.fezO(7);

                        curupiraAux(true);

                    }

                }else if(id_obj == 79){
                    // With layer 0 empty, id 33 is placed, and only if the cell at i + 1 has a
                    // layer 1 block. Otherwise id 1 is placed.
                    if(AllChunks.getBlockTipo(i,j,0) == 0){
                        if(AllChunks.getBlockTipo(i+1,j,1) != 0){
                            if(cv.addObj(i,j,33)){

                                ManejaEfeitos.getInstance().put(sendo_quedrado_aux[0], sendo_quedrado_aux[1], -1, -1);
                                gui1.subtractItem();

                                Achievements.fezO(52);

                                int dir = (int)Math.signum(j - last_pos[1]);
                                player.vaiColocarBloco(dir);

                            }
                        }
                    }else{
                        if(cv.addObj(i,j,1)){

                            ManejaEfeitos.getInstance().put(sendo_quedrado_aux[0], sendo_quedrado_aux[1], -1, -1);
                            gui1.subtractItem();

                            Achievements.fezO(52);

                            int dir = (int)Math.signum(j - last_pos[1]);
                            player.vaiColocarBloco(dir);

                        }
                    }

                }else if(id_obj == 519){

                    // Same rule as for 79: with layer 0 empty, 520 needs a layer 1 block at i + 1.
                    // Otherwise 519 itself is placed.
                    if(AllChunks.getBlockTipo(i,j,0) == 0){
                        if(AllChunks.getBlockTipo(i+1,j,1) != 0){
                            if(cv.addObj(i,j,520)){

                                ManejaEfeitos.getInstance().put(sendo_quedrado_aux[0], sendo_quedrado_aux[1], -1, -1);
                                gui1.subtractItem();

                                int dir = (int)Math.signum(j - last_pos[1]);
                                player.vaiColocarBloco(dir);

                            }
                        }
                    }else{
                        if(cv.addObj(i,j,519)){

                            ManejaEfeitos.getInstance().put(sendo_quedrado_aux[0], sendo_quedrado_aux[1], -1, -1);
                            gui1.subtractItem();


                            int dir = (int)Math.signum(j - last_pos[1]);
                            player.vaiColocarBloco(dir);

                        }
                    }



                }else {

                    // 323 e 326 despejam agua, 327 despeja lava; 291 e 324 recolhem
                    boolean com_bucket = (id_obj == 326 || id_obj == 323);
                    boolean devolver_bucket_vazio = id_obj == 324;


                    boolean refil_bucket = id_obj == 327;

                    if (com_bucket || refil_bucket) {

                        if (AllChunks.getBlockTipo(i, j, 1) == 0) {

                            // Negative ids mark special fluids: -1000 when pouring water, -1001
                            // when pouring lava from 327. Pouring only happens into a cell whose
                            // layer 1 is empty.
                            int f_id = -1000;

                            if(refil_bucket){
                                f_id = -1001;
                            }

                            int dir = (int) Math.signum(j - last_pos[1]);
                            player.vaiColocarBloco(dir);

                            ManejaEfeitos.getInstance().bucket(false, refil_bucket);

                            cv.addAguaEspecial(i, j, f_id);

                            // After pouring, 323 and 326 become 291, and 327 becomes 324.
                            gui1.replaceItem(id_obj != 326 && id_obj != 327?291:324);

                        }

                    }else if(devolver_bucket_vazio || id_obj == 291){

                        MLogger.println("pega agua ou lava?");

                        // A fluid id of 0 means there is nothing to collect. Bucket 291 may
                        // collect water but never lava; only 324 can take lava.
                        int f_type = cv.getFluid(i, j);
                        boolean pega = f_type != 0;

                        boolean lava = OtherTipos.isLava(f_type);

                        if(pega && lava){
                            if(id_obj == 291){
                                pega = false;
                            }
                        }

                        if(pega) {

                            int dir = (int) Math.signum(j - last_pos[1]);
                            player.vaiColocarBloco(dir);

                            cv.remAgua(i, j);

                            // Result of collecting: 324 with lava gives 327, 324 with water gives
                            // 326, and 291 with water gives 323.
                            int id_bucket = 327;

                            if (devolver_bucket_vazio){
                                if (!lava) {
                                    id_bucket = 326;
                                }
                            }else{
                                id_bucket = 323;
                            }

                            ManejaEfeitos.getInstance().bucket(true, lava);

                            gui1.replaceItem(id_bucket);
                        }

                    }else {


                        int id_colocar = id_obj;

                        if (OtherTipos.ehPorta(id_obj)) {

                            // A door opens toward the side the player stands on, or toward their
                            // facing when in the same column. If neither side matches, the
                            // unmodified id is used.
                            if (last_pos[1] == j && player.qualdirecao == -1 || last_pos[1] > j) {
                                id_colocar = OtherTipos.getPortaEsq(id_obj, false);
                            }

                            if (last_pos[1] == j && player.qualdirecao == 1 || last_pos[1] < j) {
                                id_colocar = OtherTipos.getPortaDir(id_obj, false);
                            }


                        }

                        if (cv.addObj(i, j, id_colocar)) {

                            int dir = (int) Math.signum(j - last_pos[1]);
                            player.vaiColocarBloco(dir);

                            ManejaEfeitos.getInstance().put(sendo_quedrado_aux[0], sendo_quedrado_aux[1], -1, -1);
                            gui1.subtractItem();

                            if(stable){
                                StableManager.addStable(OtherTipos.getStableOriginal(id_obj),i,j);
                            }

                            if(gerando_aleatorio){
                                Achievements.fezO(64);
                            }

                            // These ids need refactObj to run after addObj succeeds.
                            if (id_obj == 300) {
                                cv.refactObj(i, j, 300);
                            }
                            if(id_obj == 441){
                                cv.refactObj(i,j,441);
                            }
                            if(id_obj == 530){
                                cv.refactObj(i,j,530);
                            }
                            if(id_obj == 531){
                                cv.refactObj(i,j,531);
                            }

                            if (OtherTipos.ehPorta(id_obj)) {
                                Achievements.fezO(54);
                            }

                            if (OtherTipos.ehEscada(id_obj)) {
                                Achievements.fezO(57);
                            }

                            if (id_obj == 293) {
                                addTeleporte(i, j);
                            }

                            if(id_obj == 350){
                                addRubber(i,j);
                            }

                            if(OtherTipos.ehCercado(id_obj)){

                                StableManager.checkaAchievements();

                                // Achievement 38 is checked only if it is not already earned, and
                                // requires an animal mob at the fenced cell.
                                if(!Achievements.jaFezO(38) && mm.temMobAnimalAqui(i,j)) {
                                    Achievements.fezO(38);
                                }
                            }

                            if (id_obj == 294) {
                                addPlaca(i, j);
                                Achievements.fezO(56);
                            }

                        }

                    }
                }

            }else{
                if(OtherTipos.getMobCaixa(gui1.getIdSelected()) != 0) {
                    //SOLTA MOB

                    if (AllChunks.getBlockTipo(i,j,1) == 0) {

                        int mob_caixa = OtherTipos.getMobCaixa(gui1.getIdSelected());

                        ManejaEfeitos.getInstance().soltaAnimal(mob_caixa);

                        Mob m = mm.addMobVisivel(6, mob_caixa, i, j, MobsValues.getMaxCoracoes(mob_caixa), daycycle.tiques, daycycle.tiques, 0, 0, 0, 0, 0, null);

                        if(m != null) {
                            m.checka_achs_epscial = true;
                        }

                        gui1.subtractItem();

                        ManejaEfeitos.getInstance().quebra();

                        int dir = (int) Math.signum(j - last_pos[1]);
                        player.vaiColocarBloco(dir);


                    }

                }else if(gui1.getIdSelected() == 67){

                    // Item 67 first acts on a plant at the cell, and turns the cell into grass
                    // only when there is no plant.
                    if (cv.getPlant(null, i, j, false, true) != null) {

                        int dir = (int) Math.signum(j - last_pos[1]);
                        player.vaiColocarBloco(dir);

                        ManejaEfeitos.getInstance().plantaArv(sendo_quedrado_aux[0], i, j);
                        gui1.subtractItem();

                        Achievements.fezO(27);

                    }else{

                        if(turnGrama(i,j)){
                            int dir = (int) Math.signum(j - last_pos[1]);
                            player.vaiColocarBloco(dir);
                            ManejaEfeitos.getInstance().plantGrass();
                            gui1.subtractItem();
                        }
                    }
                }else  if(OtherTipos.isPincel(gui1.getIdSelected())){

                    // The brush targets layer 1 first and falls back to layer 0 when layer 1 is
                    // empty. If coloring the top block would not change it, the bottom block is
                    // tried instead. The sound and the player animation run even when nothing ends
                    // up painted.
                    int id_bloco = AllChunks.getBlockTipoSEMPRECONCEITO(i,j,1);
                    int camada = 1;

                    if(id_bloco == 0){
                        id_bloco = AllChunks.getBlockTipoSEMPRECONCEITO(i,j,0);
                        camada = 0;
                    }

                    if(id_bloco != 0) {

                        if(BlocosTipos.podeSerPintado(id_bloco)) {

                            boolean pinta = false;

                            int cor_aux = OtherTipos.getPincelColor(gui1.getIdSelected());

                            int out = BlocosTipos.getColored(id_bloco, cor_aux);

                            ManejaEfeitos.getInstance().pinta(-1,-1);
                            int dir = (int) Math.signum(j - last_pos[1]);
                            player.vaiColocarBloco(dir);

                            if(out != id_bloco){
                                pinta = true;

                            }else{
                                //pinta de baixo
                                if(camada == 1){
                                    camada = 0;
                                    id_bloco = AllChunks.getBlockTipoSEMPRECONCEITO(i,j,0);
                                    if(BlocosTipos.podeSerPintado(id_bloco)) {
                                        out = BlocosTipos.getColored(id_bloco, cor_aux);

                                        if (out != id_bloco) {
                                            pinta = true;
                                        }
                                    }

                                }
                            }

                            if(pinta) {
                                AllChunks.mudaBloco(out, i, j, camada, false, true);
                                gui1.gastaItemAtual();

                                Achievements.fezO(108);
                            }
                        }
                    }
                }else {

                    // Creative mode with an unplaceable item or an empty hand removes whatever is
                    // at the cell. An object goes back to the inventory as its equivalent, where
                    // out[0] is the id and out[1] == 1 marks a block. A block is destroyed only
                    // with an empty hand (id 0) and only if it is destructible, preferring layer 1
                    // over layer 0.
                    if(CRIATIVO && !atirar){

                        int id_bloco = gui1.getIdSelected();

                        if(!OtherTipos.isColocavel(id_bloco) || id_bloco == 0) {
                            int id_oo = AllChunks.getItem(i, j);

                            if (id_oo != 0) {

                                removeObjetoPaupavel(id_oo, i, j);
                                AllChunks.liberaItem(objetos, i, j, true, false, cv, false);

                                int[] out = new int[3];
                                OtherTipos.getEquivalente(id_oo, false, out);
                                joga_invetario(out[0], 1, out[1] == 1, false, false, -1, i, j, 0f, 0f, null, null, true);

                            }else{

                                boolean foi_superior = false;

                                int id_alvo = AllChunks.getBlockTipoSEMPRECONCEITO(i,j,1);
                                if(id_alvo == 0){
                                    id_alvo = AllChunks.getBlockTipoSEMPRECONCEITO(i,j,0);
                                }else{
                                    foi_superior = true;
                                }

                                if(id_alvo != 0) {
                                    if(id_bloco == 0 && BlocosTipos.isDestrutivel(id_alvo)) {
                                        cv.destroi(i, j, foi_superior==true?1:0, true);
                                    }
                                }
                            }

                        }

                    }

                }
            }
        }

    }

}
