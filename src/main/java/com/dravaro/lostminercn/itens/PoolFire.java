/*
 * Keeps reusable sprite groups for burning cells, smoke puffs and small flames. Each kind has a
 * free list and an active list, and the constructor prebuilds 30 invisible copies of each. putFire
 * checks a cell with getTipo and queues a request, and the fire becomes visible only when processa
 * drains that queue through showFire, which again skips cells that already burn or no longer
 * qualify. processa animates active fires, applies their outcome to the blocks, lets rain put out
 * exposed fires, then animates smoke and small flames and returns finished ones to their free
 * lists. The temalgum flag goes up when something is queued or shown, and down only when a
 * processa call finds all its lists empty; after free every list is null, so no method may run.
 */
package com.dravaro.lostminercn.itens;

import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.ChunkValues;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.multiplayer.MultiPlayer;
import com.dravaro.lostminercn.objs.Fire;
import com.dravaro.lostminercn.objs.Fumaca;
import com.dravaro.lostminercn.objs.MiniFogo;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.MyLinkedList;
import com.dravaro.lostminercn.utils.SpriteAux;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

public class PoolFire {
    private World world;
    /**
     * Invisible fires ready for reuse: showFire takes from the head, and apagaFire and processa
     * push extinguished fires back.
     */
    private MyLinkedList fireLivre = new MyLinkedList();
    /**
     * Burning fires; showFire consults jahTem against this list, so a cell gets at most one fire
     * through that path.
     */
    private MyLinkedList fireAtivo = new MyLinkedList();
    /**
     * Pending toAddAux requests from putFire, turned into fires and then cleared on the next
     * processa call.
     */
    private MyLinkedList fireToAdd = new MyLinkedList();
    private MyLinkedList fumacaLivre = new MyLinkedList();
    private MyLinkedList fumacaAtivo = new MyLinkedList();
    private MyLinkedList minifogoLivre = new MyLinkedList();
    private MyLinkedList minifogoAtivo = new MyLinkedList();
    /**
     * Read by callers to learn whether any fire, smoke or small flame may still need processing.
     */
    public  boolean temalgum = false;

    /**
     * taux counts getFire calls, and every fourth call flips last_invert.
     */
    private boolean last_invert = false;
    private int taux = 0;


    /**
     * Every prebuilt sprite is added to the world at once: 30 x (12 fire + 3 smoke + 3 small-flame
     * sprites) = 540 objects before anything burns.
     */
    public PoolFire(World w){
        this.world = w;
        int cota = 30;
        for (int i = 0; i < cota; i++) {
            Fire b = criaFire();
            b.setInvisibility();
            fireLivre.insert_beginning(b);

            Fumaca f = criaFumaca();
            fumacaLivre.insert_beginning(f);

            MiniFogo m = criaMiniFogo();
            minifogoLivre.insert_beginning(m);
        }
    }

    /**
     * Builds 12 sprites in four groups of three, with origins at x -5, y -15 or -5 and z 0 or -10,
     * and the frame order rotated per group (0,1,2 / 1,2,0 / 2,0,1 / 1,2,0); the inversion flag of
     * each sprite comes from getFire's counter.
     */
    private Fire criaFire(){
        Object3D o1 = getFire(0);
        Object3D o2 = getFire(1);
        Object3D o3 = getFire(2);
        o1.setOrigin(new SimpleVector(-5.0f,-15.0f,0.0f));
        o2.setOrigin(new SimpleVector(-5.0f,-15.0f,0.0f));
        o3.setOrigin(new SimpleVector(-5.0f,-15.0f,0.0f));
        Object3D o11 = getFire(1);
        Object3D o22 = getFire(2);
        Object3D o33 = getFire(0);
        o11.setOrigin(new SimpleVector(-5.0f,-15.0f,-10.0f));
        o22.setOrigin(new SimpleVector(-5.0f,-15.0f,-10.0f));
        o33.setOrigin(new SimpleVector(-5.0f,-15.0f,-10.0f));
        Object3D o111 = getFire(2);
        Object3D o222 = getFire(0);
        Object3D o333 = getFire(1);
        o111.setOrigin(new SimpleVector(-5.0f,-5f,0.0f));
        o222.setOrigin(new SimpleVector(-5.0f,-5f,0.0f));
        o333.setOrigin(new SimpleVector(-5.0f,-5f,0.0f));
        Object3D o1111 = getFire(1);
        Object3D o2222 = getFire(2);
        Object3D o3333 = getFire(0);
        o1111.setOrigin(new SimpleVector(-5.0f,-5f,-10.0f));
        o2222.setOrigin(new SimpleVector(-5.0f,-5f,-10.0f));
        o3333.setOrigin(new SimpleVector(-5.0f,-5f,-10.0f));
        Fire o = new Fire(o1,o2,o3,o11,o22,o33,o111,o222,o333,o1111,o2222,o3333);
        // Random sort offsets drawn from the objmeio and frenteall ranges.
        o.setSortOffset(SpriteAux.getRandomOffset(GameConfigs.objmeio),
                SpriteAux.getRandomOffset(GameConfigs.frenteall));
        o.setTransparency(10);
        o.setInvisibility();

        return o;
    }

    private Fumaca criaFumaca(){
        Object3D o1 = getFumaca(0);
        Object3D o2 = getFumaca(1);
        Object3D o3 = getFumaca(2);
        o1.setOrigin(new SimpleVector(-5.0f,-17.5f,-10.0f));
        o2.setOrigin(new SimpleVector(-5.0f,-17.5f,-10.0f));
        o3.setOrigin(new SimpleVector(-5.0f,-17.5f,-10.0f));
        Fumaca o = new Fumaca(o1,o2,o3);

        // One random offset is shared by all three smoke sprites, so they sort together against
        // other transparent objects.
        float auxsort = SpriteAux.getRandomOffset(GameConfigs.objfrente);
        o1.setSortOffset(auxsort);
        o1.setTransparency(3);
        o2.setSortOffset(auxsort);
        o2.setTransparency(3);
        o3.setSortOffset(auxsort);
        o3.setTransparency(3);
        o.setInvisibility();

        return o;
    }

    private MiniFogo criaMiniFogo(){
        Object3D o1 = getMiniFogo(0);
        Object3D o2 = getMiniFogo(1);
        Object3D o3 = getMiniFogo(2);
        o1.setOrigin(new SimpleVector(-5.0f,-7.5f,10.0f));
        o2.setOrigin(new SimpleVector(-5.0f,-7.5f,10.0f));
        o3.setOrigin(new SimpleVector(-5.0f,-7.5f,10.0f));
        MiniFogo o = new MiniFogo(o1,o2,o3);

        float auxsort = SpriteAux.getRandomOffset(GameConfigs.objfundo);

        o1.setSortOffset(auxsort);
        o1.setTransparency(10);
        o2.setSortOffset(auxsort);
        o2.setTransparency(10);
        o3.setSortOffset(auxsort);
        o3.setTransparency(10);
        o.setInvisibility();

        return o;
    }

    /**
     * Trace from the starting state: calls 1 to 3 leave last_invert false, call 4 resets taux to 0
     * and sets it true, calls 5 to 8 use true until call 8 flips it back. A single Fire's 12 calls
     * therefore mix inverted and plain frames.
     */
    private Object3D getFire(int posX){
        if (++taux>=4){
            taux = 0;
            last_invert = !last_invert;
        }
        Object3D obj = SpriteAux.criaSprite(10,10);
        // The three sprite kinds differ in the fourth texture argument (12 here, 13 for smoke, 14
        // for small flames), and only fire passes a varying inversion flag.
        SpriteAux.setTexture(obj,"anim",32,32,12,posX + 4,last_invert);
        SpriteAux.initObject(obj,true);
        this.world.addObject(obj);
        return obj;
    }

    private Object3D getFumaca(int posX){
        Object3D obj = SpriteAux.criaSprite(10,10);
        SpriteAux.setTexture(obj,"anim",32,32,13,posX + 4,false);
        SpriteAux.initObject(obj,true);
        this.world.addObject(obj);
        return obj;
    }

    private Object3D getMiniFogo(int posX){
        Object3D obj = SpriteAux.criaSprite(10,10);
        SpriteAux.setTexture(obj,"anim",32,32,14,posX + 4,false);
        SpriteAux.initObject(obj,true);
        this.world.addObject(obj);
        return obj;
    }

    /**
     * Shared result array of getTipo: each call overwrites it, so a caller must read it before
     * calling getTipo again. Index 1 keeps its old value whenever index 0 is set to -1.
     */
    private int resaux[] = new int[2];
    /**
     * Makes one queued request visible, reusing a pooled Fire or building a new one when the free
     * list is empty. The pool grows this way and never shrinks.
     */
    private void showFire(int i, int j, int recur){
        temalgum = true;
        // Drops repeated requests for a cell that already burns, including duplicates queued by
        // putFire.
        if (jahTem(i,j)) return;
        // Checked again because blocks or water may have changed since putFire accepted the cell.
        int[] tt = getTipo(i,j,(recur == 666));
        if (tt[0] < 0) return;
        Fire f;
        if (fireLivre.size>0){
            f = (Fire) fireLivre.getAndRemoveFirst().value;
        }else{
            f = criaFire();
        }
        f.setInvisibility();
        f.clearTranslation();
        f.showFire(i,j,recur);
        // Rewinds the free list's cursor after removing its head.
        fireLivre.reset();
        fireAtivo.insert_beginning(f);

        //especial boss 1!
        if (recur == 0) ClassContainer.renderer.summonBoss1(i,j);
    }

    /**
     * Puts out the first active fire on cell (i,j), returns it to the free list and leaves smoke
     * in its place; it does nothing if no fire is there.
     */
    public void apagaFire(int i, int j, boolean fromMsg){
        // fromMsg marks a call that came from a network message, so the change is not sent back
        // out.
        if (MultiPlayer.ehMultiPlayer() && !fromMsg) MultiPlayer.setToFire(i,j,false);

        if (fireAtivo.size>0){
            fireAtivo.reset();
            Fire f = (Fire) fireAtivo.getNext();
            while(f!=null){
                if (f.i == i && f.j == j){
                    fireAtivo.remove_atual();
                    f.setInvisibility();
                    f.clearTranslation();
                    f.dtqueimando = 0;
                    // Clearing the cell to -1,-1 stops jahTem and later scans from matching a
                    // pooled fire.
                    f.i = -1;
                    f.j = -1;
                    f.recur = 0;
                    fireLivre.insert_beginning(f);
                    putFumaca(i,j);
                    break;
                }else{
                    f = (Fire) fireAtivo.getNext();
                }
            }
            // Rewinds both cursors so the next scan starts from the head.
            fireLivre.reset();
            fireAtivo.reset();
        }
    }

    /**
     * Holds the arguments of one pending showFire call.
     */
    private class toAddAux{
        public int i;
        public int j;
        public int recur;
        public toAddAux(int i, int j, int recur){
            this.i = i;
            this.j = j;
            this.recur = recur;
        }
    }

    /**
     * Drops every list, so the pool cannot be used again afterwards.
     */
    public void free(){
        fireLivre.clear();
        fireLivre = null;
        fireAtivo.clear();
        fireAtivo = null;
        fireToAdd.clear();
        fireToAdd = null;
        fumacaLivre.clear();
        fumacaLivre = null;
        fumacaAtivo.clear();
        fumacaAtivo = null;
        minifogoLivre.clear();
        minifogoLivre = null;
        minifogoAtivo.clear();
        minifogoAtivo = null;
    }

    /**
     * Returns resaux with index 0 holding a fire kind (-1 means the cell cannot burn) and index 1
     * the burn time. Water on cell (i-1,j) always rules the cell out, and diablo accepts any
     * block. Otherwise a block in layer 1 decides, and layer 0 decides only when layer 1 is empty.
     */
    public int[] getTipo(int i, int j, boolean diablo){
        if (ClassContainer.cv.getFluidAgua(i-1, j)!=0){
            this.resaux[0] = -1;
            return this.resaux;
        }

        // With diablo, kind 2 means layer 1 holds a block and kind 3 means only layer 0 does. The
        // burn time always comes from the fixed type 38, whatever the block is.
        if (diablo){
            //qualquer bloco em uma das camadas serve
            int c1past = AllChunks.getBlockTipoSEMPRECONCEITO(i,j,1);
            int c0past = AllChunks.getBlockTipoSEMPRECONCEITO(i,j,0);
            if (c1past != 0 || c0past != 0){
                this.resaux[0] = 2;
                if (c1past == 0 && c0past != 0) this.resaux[0] = 3;
                this.resaux[1] = BlocosTipos.tempodequeima(38);
                return this.resaux;
            }
        }

        int c1past = AllChunks.getBlockTipoSEMPRECONCEITO(i,j,1);
        int c0past = AllChunks.getBlockTipoSEMPRECONCEITO(i,j,0);
        if (c1past == 0){

            //south ou surface
            if(c0past == 0){
                this.resaux[0] = -1;
                return this.resaux;
            }else{
                // Blocks that pegafogo rejects cannot burn.
                if (!BlocosTipos.pegafogo(c0past)){
                    this.resaux[0] = -1;
                    return this.resaux;
                }else{
                    // Dirt burns only when layer 0 at (i-1,j) is empty: kind 5 for a block where
                    // ehEscada is non-zero, kind 3 otherwise.
                    if (BlocosTipos.ehDirt(c0past)) {
                        //bordas azuis?
                        if (AllChunks.getBlockTipoSEMPRECONCEITO(i-1,j,0) == 0){
                            if (BlocosTipos.ehEscada(c0past) != 0) {
                                this.resaux[0] = 5;
                            }else{
                                this.resaux[0] = 3;
                            }
                            this.resaux[1] = BlocosTipos.tempodequeima(c0past);
                            return this.resaux;
                        }else{
                            //bordas azuis
                            this.resaux[0] = -1;
                            return this.resaux;
                        }

                    }else{
                        //se tem agua proxima
                        int agua1 = ClassContainer.cv.getFluidAgua(i,j);
                        int agua2 = ClassContainer.cv.getFluidAgua(i,j-1);
                        int agua3 = ClassContainer.cv.getFluidAgua(i,j+1);

                        if (agua1==0 && agua2==0 && agua3==0){
                            //pendurado no vento SUPERFICIE
                            if (BlocosTipos.ehEscada(c0past) != 0) {
                                this.resaux[0] = 5;
                                this.resaux[1] = BlocosTipos.tempodequeima(c0past);
                                return this.resaux;
                            }else{
                                // Example: a flammable non-dirt block, not escada, no water nearby
                                // and (i-1,j) empty in layer 0 gives [1, burn time of that block];
                                // if (i-1,j) holds a block the kind becomes 5.
                                if (AllChunks.getBlockTipoSEMPRECONCEITO(i-1,j,0) == 0){
                                    this.resaux[0] = 1;
                                    this.resaux[1] = BlocosTipos.tempodequeima(c0past);
                                    return this.resaux;
                                }else{
                                    //bordas azuis
                                    this.resaux[0] = 5;
                                    this.resaux[1] = BlocosTipos.tempodequeima(c0past);
                                    return this.resaux;
                                }
                            }
                        }else{
                            this.resaux[0] = -1;
                            return this.resaux;
                        }
                    }
                }
            }
        }else{
            // Layer 1 follows the same rules with its own codes: dirt gives 2, or 4 with escada.
            // Other blocks give 0 when (i-1,j) is empty in layer 1, and 4 with escada or when
            // (i-1,j) is filled.
            if (!BlocosTipos.pegafogo(c1past)){
                this.resaux[0] = -1;
                return this.resaux;
            }else{
                if (BlocosTipos.ehDirt(c1past)) {
                    //bordas azuis?
                    if (AllChunks.getBlockTipoSEMPRECONCEITO(i-1,j,1) == 0){
                        if (BlocosTipos.ehEscada(c1past) != 0) {
                            this.resaux[0] = 4;
                        }else{
                            this.resaux[0] = 2;
                        }
                        this.resaux[1] = BlocosTipos.tempodequeima(c1past);
                        return this.resaux;
                    }else{
                        //bordas azuis
                        this.resaux[0] = -1;
                        return this.resaux;
                    }
                }else{
                    //se tem agua proxima

                    int agua1 = ClassContainer.cv.getFluidAgua(i,j);
                    int agua2 = ClassContainer.cv.getFluidAgua(i,j-1);
                    int agua3 = ClassContainer.cv.getFluidAgua(i,j+1);

                    if (agua1==0 && agua2==0 && agua3==0){
                        //pendurado no vento CAVA
                        //bordas azuis?
                        if (AllChunks.getBlockTipoSEMPRECONCEITO(i-1,j,1) == 0){
                            if (BlocosTipos.ehEscada(c1past) != 0) {
                                this.resaux[0] = 4;
                            }else{
                                this.resaux[0] = 0;
                            }
                            this.resaux[1] = BlocosTipos.tempodequeima(c1past);
                            return this.resaux;
                        }else{
                            //bordas azuis
                            this.resaux[0] = 4;
                            this.resaux[1] = BlocosTipos.tempodequeima(c1past);
                            return this.resaux;
                        }
                    }else{
                        this.resaux[0] = -1;
                        return this.resaux;
                    }
                }
            }

        }
    }

    /**
     * Linear scan that also moves fireAtivo's cursor, so it must not run while another loop over
     * fireAtivo is in progress.
     */
    public boolean jahTem(int i, int j){
        if (fireAtivo.size>0){
            fireAtivo.reset();
            Fire f = (Fire) fireAtivo.getNext();
            while(f!=null){
                if (f.i == i && f.j == j) return true;
                else f = (Fire) fireAtivo.getNext();
            }
        }
        return false;
    }

    /**
     * Runs once per call with the elapsed time. It handles, in order, active fires, queued fires,
     * smoke and small flames, and removes items while iterating through remove_atual.
     */
    public void processa(float dt, boolean chuvendo){
        boolean tem = false;
        boolean apagou;
        int result;
        if (fireAtivo.size>0){
            tem = true;
            fireAtivo.reset();
            Fire f = (Fire) fireAtivo.getNext();
            while(f!=null){
                // A recur of 666 passes true here, the same value that selects getTipo's diablo
                // branch.
                result = f.anima(dt,false,(f.recur == 666));
                apagou = false;

                // Result -2 on a fire of tipo 0 or 2 hurts the player when the fire's cell is
                // last_pos[0]+1 in the player's column, and always passes cell (fx-1,fy) to the
                // mob manager.
                if (result == -2 && (f.tipo == 0 || f.tipo == 2)){
                    int fx = f.i;
                    int fy = f.j;
                    if (fx == ClassContainer.renderer.last_pos[0]+1 && fy == ClassContainer.renderer.last_pos[1]){
                        ClassContainer.renderer.player.checkGoingFire();
                        ClassContainer.renderer.player.fireminihurt(true);
                    }

                    ClassContainer.mm.putFireMobs(fx - 1, fy);
                }

                // Any result other than 0 and -2 ends the fire, unless the block handling below
                // keeps it burning.
                if (result != 0 && result != -2){
                    int fx = f.i;
                    int fy = f.j;
                    //fire final
                    //ccava fogo no mar
                    if (result == 1 && MultiPlayer.HostOrSolo())
                    {
                        apagou = true;

                        //destroi plant
                        if ((ClassContainer.cv.temPlant(fx - 1, fy))) ClassContainer.cv.destroi_planta(null, (fx - 1), fy);

                        //destroi geral agora
                        int c1past = AllChunks.getBlockTipoSEMPRECONCEITO(fx,fy,1);
                        int c0past = AllChunks.getBlockTipoSEMPRECONCEITO(fx,fy,0);
                        int z;
                        if (c1past != 0){
                            // bloco_pos_fogo gives the block left after burning: 0 means destroy,
                            // the same type means no change, and anything else replaces the block.
                            z = BlocosTipos.bloco_pos_fogo(c1past);
                            if (z==0){
                                ClassContainer.cv.destroiSimples(fx, fy, 1, false, true, true);
                                // Layer 1 was destroyed, so the fire stays on its cell with
                                // dtqueimando reset to 0 below.
                                apagou = false;
                            }else if(z != c1past) {
                                //stone?
                                boolean cava = true;
                                // cava is true only when both layers hold the same type.
                                if (c0past == c1past) cava = true;
                                else cava = false;
                                AllChunks.mudaBloco(z, fx, fy, 1, cava, true);
                                apagou = true;
                            }
                        }else{
                            z = BlocosTipos.bloco_pos_fogo(c0past);
                            // For a layer 0 block whose result equals its own type the block stays
                            // unchanged, but the fire still ends.
                            if (c0past != 0){ //so pra garantir
                                if (z!=0){
                                    if (z!=c0past){
                                        AllChunks.mudaBloco(z, fx, fy, 0, false, true);
                                    }
                                }else{
                                    ClassContainer.cv.destroiSimples(fx, fy, 0, false, true, true);
                                }
                            }
                            apagou = true;
                        }
                    } else {
                        apagou = true;
                    }

                    if (!apagou) f.dtqueimando = 0;
                }

                // In rain, a fire with i at most NIVELMAR+1 has a 5% chance per call to be
                // checked. It goes out, leaving smoke, unless a layer 1 block sits within the ten
                // cells of smaller i.
                if (chuvendo){
                    if (f.i <= ChunkValues.NIVELMAR+1){
                        if ((float) Math.random()<=0.05f){
                            boolean soterrado = false;
                            int ll;
                            // Example: f.i = 5 clamps gg to 0, so only cells 4 down to 0 are
                            // scanned.
                            int gg = f.i - 10;
                            if (gg<0) gg = 0;
                            for (ll = f.i - 1; ll>=gg; ll--){
                                if (AllChunks.getBlockTipo(ll, f.j, 1) != 0) {
                                    soterrado = true;
                                    break;
                                }
                            }
                            if (!soterrado){
                                apagou = true;
                                //rand fuma escondida
                                //nao tá na terra mas chove muito e fumacao se estende alem da terra
                                putFumaca(f.i,f.j);
                            }
                        }
                    }
                }

                if (apagou){
                    // In multiplayer every extinguish here is sent to the network, with no check
                    // on where the fire came from.
                    if (MultiPlayer.ehMultiPlayer()) MultiPlayer.setToFire(f.i,f.j,false);
                    // Drops the fire just returned by getNext; the loop relies on the following
                    // getNext continuing with the next entry.
                    fireAtivo.remove_atual();
                    f.setInvisibility();
                    f.clearTranslation();
                    f.dtqueimando = 0;
                    f.i = -1;
                    f.j = -1;
                    f.recur = 0;
                    fireLivre.insert_beginning(f);
                }

                f = (Fire) fireAtivo.getNext();
            }
            fireAtivo.reset();
        }

        // Drained after the active loop, so new fires are first animated on the next call.
        if (fireToAdd.size>0){
            tem = true;
            this.fireToAdd.reset();
            toAddAux a = (toAddAux) this.fireToAdd.getNext();
            while(a!=null){
                showFire(a.i,a.j,a.recur);
                a = (toAddAux) this.fireToAdd.getNext();
            }
            // Cleared after draining so each request is shown only once.
            this.fireToAdd.clear();
        }

        if (fumacaAtivo.size>0){
            tem = true;
            fumacaAtivo.reset();
            Fumaca f = (Fumaca) fumacaAtivo.getNext();
            while(f!=null){
                // anima returns true when the puff has finished, and it then goes back to the free
                // list.
                if (f.anima(dt)){
                    fumacaAtivo.remove_atual();
                    f.setInvisibility();
                    fumacaLivre.insert_beginning(f);
                }
                f = (Fumaca) fumacaAtivo.getNext();
            }
        }

        if (minifogoAtivo.size>0){
            tem = true;
            minifogoAtivo.reset();
            MiniFogo f = (MiniFogo) minifogoAtivo.getNext();
            while(f!=null){
                if (f.anima(dt)){
                    minifogoAtivo.remove_atual();
                    f.setInvisibility();
                    minifogoLivre.insert_beginning(f);
                }
                f = (MiniFogo) minifogoAtivo.getNext();
            }
        }
        // temalgum stays true if any of the four lists had entries when it was checked.
        if (!tem) temalgum = false;
    }

    /**
     * Returns whether the request was queued. The getTipo check here only decides acceptance and
     * the network broadcast, and showFire repeats it when the queue is drained.
     */
    public boolean putFire(int i, int j, int recur, boolean fromMsg){
        if (getTipo(i,j,(recur == 666))[0] >= 0){
            temalgum = true;
            this.fireToAdd.insert_beginning(new toAddAux(i, j, recur));
            if (MultiPlayer.ehMultiPlayer() && !fromMsg) MultiPlayer.setToFire(i,j,true);
            return true;
        }
        return false;
    }

    /**
     * Shows smoke at once, reusing a pooled puff or building a new one when none is free.
     */
    public void putFumaca(int i, int j){
        temalgum = true;
        Fumaca f;
        if (fumacaLivre.size>0){
            f = (Fumaca) fumacaLivre.getAndRemoveFirst().value;
        }else{
            f = criaFumaca();
        }
        f.setInvisibility();
        f.showFumaca(i, j);
        fumacaLivre.reset();
        fumacaAtivo.insert_beginning(f);
    }

    /**
     * Same as putFumaca for the small-flame pool.
     */
    public void putMiniFogo(int i, int j){
        temalgum = true;
        MiniFogo f;
        if (minifogoLivre.size>0){
            f = (MiniFogo) minifogoLivre.getAndRemoveFirst().value;
        }else{
            f = criaMiniFogo();
        }
        f.setInvisibility();
        f.showMiniFogo(i, j);
        minifogoLivre.reset();
        minifogoAtivo.insert_beginning(f);
    }

}
