/*
 * Spawns wandering human mobs and flocks of birds as chunks are brought in. A map from chunk index
 * to pending spawn count is filled at random by SorteiaNovaPosicao (carregaNovosLocais scatters
 * 10) or is restored through loadLocais. newJVis then uses up the count for the chunk it receives:
 * each pending human tries one surface column in that chunk and, when no natural surface is found,
 * is re-queued into another random chunk, so the pending total is kept. Separately, newJVis may
 * call addBirds for a random column of the chunk, limited by the static lastbirdaux timestamp and
 * by how many birds are visible.
 */
package com.dravaro.lostminercn.mobs;

import android.util.SparseIntArray;

import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.ChunkValues;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.mobs.actions.ActionCreator;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.MLogger;

public class SpawnerMobsVolatil {

    /**
     * Chunk index to the number of humans still waiting to spawn there; an absent key means zero,
     * and an entry is removed once newJVis handles that chunk.
     */
    public static SparseIntArray locais = new SparseIntArray();
    /**
     * Time in milliseconds of the last call into addBirds; starting at 0 makes the first check in
     * newJVis see more than 10 seconds elapsed.
     */
    public static long lastbirdaux=0;

    public static void SorteiaNovaPosicao(){
        // Picks a chunk in 0..NCHUNKS-2 and adds one pending human to it, treating an absent entry
        // as 0.
        int chunkpra = (int) (Math.random() * (ChunkValues.NCHUNKS-1));
        int mm = locais.get(chunkpra, 0);
        locais.put(chunkpra, mm + 1);
    }

    private static void addBirds(int i_mob) {

        //começa procurando do topo
        int ytop = -1;
        // A column whose layer-1 block at NIVELMAR is empty gets no birds.
        int blo = AllChunks.getBlockTipo(ChunkValues.NIVELMAR, i_mob, 1);
        if (blo == 0)
        {
            //no caso nao é pra cirar passaros se der espaço!
            return ;

        }else {
            // Walks y from NIVELMAR-1 down to 1 while blo keeps the last non-empty layer-1 block
            // passed; the walk stops at the first y whose layer-1 block is empty and whose layer-0
            // blocks at y and y-1 are also empty, and that y becomes ytop.
            for (int y = ChunkValues.NIVELMAR -1; y > 0; y--) {

                ///altura do bloco!
                int bloB = AllChunks.getBlockTipo(y, i_mob, 1);
                if (bloB == 0) {
                    bloB = AllChunks.getBlockTipo(y, i_mob, 0);
                    if(bloB!=0){
                        continue;
                    }
                    bloB = AllChunks.getBlockTipo(y-1, i_mob, 0);
                    if(bloB!=0){
                        continue;
                    }
                    ytop = y;
                    break;
                } else {
                    blo = bloB;
                }
            }
            if (ytop != -1) {
                // Birds appear only when the block remembered next to that gap counts as natural.
                if (BlocosTipos.blocosNaturais(blo)) {

                    int t = MobsValues.getRandomBird();
                    // Flock size is 1..5, with a 10% chance of adding 0..2 more, so at most 7.
                    int quant = 1 + (int)(Math.random()*5);
                    float aux = (float) Math.random();
                    if (aux <= 0.1) {
                        quant += (int)(Math.random()*3);
                    }
                    for (int i = 0; i < quant; i++) {

                        // Each bird has a 10% chance to switch the type, and the new type carries
                        // on to the birds after it.
                        float aux2 = (float) Math.random();
                        if (aux2 <= 0.1) {
                            t = MobsValues.getRandomBird();
                        }
                        // The offset is under 3 either way; e.g. column 12 with addX -2.5 gives x
                        // 117.5, while y is ytop*10.
                        float addX = ((float) Math.random()) * 3;
                        float ppp = (float) Math.random();
                        if (ppp > 0.5f) {
                            addX *= -1;
                        }
                        float xx = (i_mob * 10.0f) + addX;
                        float yy = (ytop * 10.0f) ;

                        // The water value at (ytop, i_mob) does not change inside the loop, so it
                        // lets through or blocks the whole flock.
                        int wn = AllChunks.getWater(ytop, i_mob);
                        if(wn==0 || OtherTipos.isAgua(wn)) {
                            ClassContainer.mm.addMobVisivel(7, t, -1, -1, MobsValues.getMaxCoracoes(t), ClassContainer.renderer.daycycle.tiques, ClassContainer.renderer.daycycle.tiques, xx, yy, 0, 0, 0, null);
                        }
                    }
                }
            }
        }
    }

    public static void carregaNovosLocais(){
        // Drops all pending entries and scatters 10 new humans, so one chunk may receive several.
        locais.clear();
        for(int i=0; i<10; i++){
            SorteiaNovaPosicao();
        }
    }

    public static void loadLocais(SparseIntArray l){
        if(l!=null) {
            // The given map replaces the field itself, so both sides share one object; null keeps
            // the current map.
            locais = l;
        }
    }

    //ELE VAI SORTEAR O LOCAL PRA ESPALHAR, ENTAO PODE CRIAR MOBS AQUI!
    public static void newJVis(int chunkpra){

        //inseri no chunk que realmente sera carregado
        if(GameConfigs.ENABLE_BIRDS) {

            float h = (float) Math.random();
            // The biome is sampled at the chunk's first column, chunkpra*4; biomes 10, 9 and 2 get
            // no birds, nor do rain or night.
            int bio = ClassContainer.cv.getBiomaG(chunkpra * 4);
            boolean verifbio = (bio != 10 && bio != 9 && bio != 2);
            boolean verifc = (!ClassContainer.renderer.daycycle.chuvendo && !ClassContainer.renderer.daycycle.deNoite());
            float defaultv = 0.11000001f;

            // verifcc turns true once 10 seconds have passed since the last bird attempt.
            long dif2=System.currentTimeMillis()-lastbirdaux;
            boolean verifcc = (dif2 >= 10*1000);

            int maxbaux = 8;

            // With at least two visible mobs of kind 22, the chance doubles from about 0.11 to
            // 0.22, and the bird cap rises from 8 to 18 if the 10 seconds have also passed.
            if (ClassContainer.mm.getQuantMobVis(22) >= 2) {
                //AUMENTA A CHANCE!
                defaultv = 0.11000001f * 2;
                if(verifcc){
                    maxbaux=18;
                }
            }
            if (h <= defaultv && verifbio && verifc) {

                ///TEM QUE SORTEAR EM QUE X CRIAR UM PASSARO, SE JA TIVER MTOS PASSAROS NAO CRIA!
                int x = ClassContainer.mm.getQuantBirdsVis();
                float sorte = (float) Math.random();

                int quantb = maxbaux;
                // A 10% roll replaces the cap with a value from 10 to 17.
                boolean limberoquant = Math.random()<=0.1f;
                if(limberoquant){
                    quantb = 10 + (int)(Math.random()*8);
                }

                // After 10 seconds birds are added whatever the visible count; otherwise they need
                // the count at or under the cap and an 80% roll.
                if (verifcc || (x <= quantb && sorte <= 0.8f)) {

                    lastbirdaux=System.currentTimeMillis();
                    int gg = (int) (Math.random() * 4);
                    if (gg >= 4) {
                        gg = 3;
                    }
                    //agora cria os passaros
                    addBirds((chunkpra * 4) + gg);
                }
            }
        }

        int quant = locais.get(chunkpra, 0);

        if(quant!=0){

            // Removing the entry before the loop lets a failed spawn that is re-queued into this
            // same chunk survive for a later call.
            locais.delete(chunkpra);

            for(int i=0; i<quant; i++) {
                int gx = (int) (Math.random() * 4);
                if (gx >= 4) {
                    gx = 3;
                }
                // Each chunk covers 4 columns, so chunk 5 tries columns 20 to 23.
                int x = (chunkpra * 4) + gx;
                //começa procurando do topo

                int ytop = -1;
                int blo = AllChunks.getBlockTipo(ChunkValues.NIVELMAR, x, 1);
                if (blo != 0) {
                    // Unlike addBirds, this takes the first y with an empty layer-1 block and does
                    // not check layer 0.
                    for (int y = ChunkValues.NIVELMAR -1; y > 0; y--) {

                        ///altura do bloco!
                        int bloB = AllChunks.getBlockTipo(y, x, 1);
                        if (bloB == 0) {
                            ytop = y;
                            break;
                        } else {
                            blo = bloB;
                        }
                    }
                }

                boolean NASCEUMMOB=false;
                if (ytop != -1 && BlocosTipos.blocosNaturais(blo)) {

                    int ran = MobsValues.getRandomHuman();
                    // ActionCreator gives a volatile kill quest 25% of the time, otherwise a
                    // volatile trade; both seeds are nonnegative ints.
                    int idvol = ActionCreator.getRandomIdVOLATIL();
                    int seed_acao = (int) (Math.random() * Integer.MAX_VALUE);
                    int seed_acao_quest = (int) (Math.random() * Integer.MAX_VALUE);

                    NASCEUMMOB=true;
                    ClassContainer.mm.addMobVisivel(7, ran, ytop, x, 20, ClassContainer.renderer.daycycle.tiques, ClassContainer.renderer.daycycle.tiques, 0, 0, idvol, seed_acao, seed_acao_quest, null);

                }
                // A failed spawn moves to another random chunk rather than being dropped.
                if(!NASCEUMMOB){
                    SorteiaNovaPosicao();
                }
            }
        }
    }

    /**
     * Logs each pending chunk with its count, then a separator line.
     */
    public static void print(){
        for(int i=0; i<locais.size(); i++){
            int k = locais.keyAt(i);
            MLogger.println(k+" -> "+locais.get(k, 0));
        }
        MLogger.println("-------------------------");
    }

}
