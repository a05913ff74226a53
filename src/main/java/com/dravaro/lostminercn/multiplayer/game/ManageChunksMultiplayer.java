/*
 * Applies block, object, plant, water and explosion changes to the shared chunk data through
 * AllChunks and MatrixChunkFuncs. When achaEnv finds a loaded envelope for the tile, it also
 * refreshes what is shown: reloaded objects, effects, plant objects and neighbouring chunks, all
 * through the ManageChunks instance. initMultiplayer must run first, because only the two chunk
 * add/remove methods check that instance for null; the others would throw a NullPointerException.
 * Tile coordinates are split into a chunk index (i / 4) and a cell inside it (i % 4). The static
 * state is shared by all callers, and only chunk addition and removal take Locks.savelock.
 */
package com.dravaro.lostminercn.multiplayer.game;

import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.chunk.ChunkEnvelope;
import com.dravaro.lostminercn.chunk.MatrixChunk;
import com.dravaro.lostminercn.chunk.MatrixChunkFuncs;
import com.dravaro.lostminercn.game.ManageChunks;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.globalvalues.Plantas;
import com.dravaro.lostminercn.itens.BauManager;
import com.dravaro.lostminercn.itens.FornoManager;
import com.dravaro.lostminercn.itens.ObjetoPaupavel;
import com.dravaro.lostminercn.itens.PoolPlants;
import com.dravaro.lostminercn.multiplayer.MultiPlayer;
import com.dravaro.lostminercn.objs.Planta;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.Locks;
import com.dravaro.lostminercn.utils.MLogger;
import com.dravaro.lostminercn.utils.ManejaEfeitos;

import java.util.ArrayList;

public class ManageChunksMultiplayer
{
    /**
     * sizeI and sizeJ are a chunk's side in tiles, so a global i of 13 lands in chunk 13 / 4 = 3
     * at cell 13 % 4 = 1.
     */
    private static int sizeJ = 4;
    private static int sizeI = 4;

    /**
     * Set once by initMultiplayer and used by every method below.
     */
    private static ManageChunks chunkManager;
    public static void initMultiplayer(ManageChunks manageChunks)
    {
        chunkManager = manageChunks;
    }

    public static void remChunksMultiPlayer(int c,int iddono)
    {
        if(chunkManager==null) return;

        // Holding Locks.savelock keeps chunk addition and removal from interleaving with any other
        // code that synchronizes on the same lock.
        synchronized (Locks.savelock)
        {
            chunkManager.removeAChunk(c,iddono,false);
        }

    }

    public static void addChunksMultiPlayer(int c,int iddono)
    {
        if(chunkManager==null) return;

        synchronized (Locks.savelock)
        {
            chunkManager.addAChunk(c,iddono,false);
        }

    }

    public static void ativaTeleporte(int i, int j)
    {
        // Only the first teleport at exactly (i, j) is changed: its values_aux is reset to 0 and
        // forcacheck_teleportes makes the renderer recheck. If nothing matches, nothing changes.
        ArrayList<ObjetoPaupavel> teleportes = ClassContainer.renderer.teleportesToActivate;
        int size = teleportes.size();
        for(int k=0;k<size;k++)
        {
            ObjetoPaupavel tp = teleportes.get(k);
            if(tp!=null && tp.i==i && tp.j==j)
            {
                MLogger.println("ATIVA ESSE TELEPORTE!");
                tp.values_aux = 0;
                ClassContainer.renderer.forcacheck_teleportes = true;
                return;
            }
        }
    }

    public static boolean addBlocoMultiplayer(int tipo_bloco, int i, int j, int h)
    {
        // The envelope is looked up before the block is added; a non-null result means the tile
        // lies in a loaded area, which is the only case that gets a visual refresh.
        ChunkEnvelope env = chunkManager.achaEnv(i,j);

        boolean envelopes= env!=null;

        // addBlock reports 0 when the block went in and 3 when the chunk is not loaded here. Only
        // 3 makes the method return false; any other code still returns true.
        int x = AllChunks.addBlock(tipo_bloco,i,j,h,false,chunkManager.objs);

        boolean aux2 = false;

        if(x == 0) aux2=true;//adicionou bloco no chunk

        if(x == 3) //nao adicionou porque não carregou para mim
        {
            return false;
        }

        // Only an actual addition inside a loaded envelope rebuilds the envelope, propagates the
        // change at height h to the affected chunks and plays the placement effect.
        if(aux2)
        {
            if(envelopes)
            {
                int I = env.i;
                int J = env.j;
                chunkManager.refactSimples(I,J,false,false);
                chunkManager.processa_chunks_afetados(I,J,h,i,j);
                ManejaEfeitos.getInstance().put(tipo_bloco, 1, i ,j);
            }
        }
        return true;
    }

    public static boolean removeBlocoMultiplayer(int i, int j, int h,boolean poeitem)
    {
        // The type is read before removal so that the effect, the renderer's destruiu_bloco and
        // the checks below can still use it. A type of 0 means an empty tile, and the method
        // returns true without any change.
        int t_bloco = AllChunks.getBlockTipoSEMPRECONCEITO(i,j,h);

        if(t_bloco!=0)
        {
            //i,j,h -> posição global dos blocos (menor que tamanho do mapa)
            int ci = i/4;
            int cj = j/4;

            // ci and cj are the chunk indices (tile / 4, the same split as sizeI and sizeJ).
            // removeBlock returns 0 on success and 3 when the chunk is not loaded here.
            int s =AllChunks.removeBlock(i,j,h,ci,cj);

            if(s==0)
            {
                // With poeitem false, only the data and the display are updated: no removal effect
                // is played and destruiu_bloco is not called.
                if(poeitem)
                {
                    ManejaEfeitos.getInstance().retira(t_bloco,1,i, j);
                    ClassContainer.renderer.destruiu_bloco(t_bloco, i, j, h);
                }

                ChunkEnvelope env = chunkManager.achaEnv(i,j);

                if(env!=null)
                {
                    int I = env.i;
                    int J = env.j;

                    // Removing a height-1 block for which temObjGrama or aceitaPlantaEmCima holds
                    // reloads the whole chunk's objects, so objects that depended on that block
                    // are rebuilt.
                    if(
                            (BlocosTipos.temObjGrama(t_bloco)
                            ||
                            BlocosTipos.aceitaPlantaEmCima(t_bloco))
                            &&
                            h==1
                    )
                    {
                        MatrixChunk def = AllChunks.getMatrixChunk(i, j);
                        MatrixChunkFuncs.LoadObjs(def,chunkManager.objs,ci,cj,true,true);
                    }

                    // The neighbour uses its own modulo, so it can sit in the previous chunk. For
                    // example, i = 8 gives is = 7, which is chunk 1, cell 3.
                    if(
                        BlocosTipos.aceitaPlantaEmCima(t_bloco)
                        &&
                        h==0
                    )
                    {
                        //destruir a planta da esquerda...
                        int is =i-1;
                        int js = j;
                        MatrixChunk p1 = AllChunks.getMatrixChunkG(is,js);
                        if(p1!=null&&p1.plants!=null)
                        {
                            int ic = is%sizeI;
                            int jc = js%sizeJ;
                            if(p1.plants[ic][jc]>0)
                            {
                                chunkManager.destroi_planta(null,is,js);
                            }
                        }
                    }

                    // The envelope refresh runs last, after every data change above, so the
                    // rebuilt view sees the final state.
                    chunkManager.refactSimples(I,J,false,false);
                    chunkManager.processa_chunks_afetados(I,J,h,i,j);
                }
                // The method returns true for a successful removal, an empty tile or any result
                // other than 3. Only a chunk that is not loaded here (3) returns false.
                return true;
            }
            else if(s==3)
            {
                return false;
            }
        }
        return true;
    }


    /**
     * Non-plantaFraca plants fall and are freed in one step. plantaFraca plants step down to the
     * type given by getDownTipo: a result of 0 hides, frees and drops the plant, and any other
     * value re-types both the Planta and the matrix cell, swaps the texture, restarts the cell's
     * time_aux at the current tick and re-registers the plant for growth if podeCrescer allows it.
     */
    private static void afetaPlantaMultiplayer(ChunkEnvelope chunksEnvelope,int i,int j, Planta plantatemp)
    {
        int tipo_planta = plantatemp.tipo;
        if(!Plantas.plantaFraca(tipo_planta))
        {
            ClassContainer.renderer.animplants.addToQueda(plantatemp,i,j);
            int ic = i%sizeI;
            int jc = j%sizeJ;
            MatrixChunk pl = AllChunks.getMatrixChunks(i,j);
            if(pl!=null)
                chunkManager.freePlant(chunksEnvelope,pl,ic,jc);
        }
        else
        {
            int ic = i%sizeI;
            int jc = j%sizeJ;
            MatrixChunk pl = AllChunks.getMatrixChunks(i,j);
            if(pl!=null&&pl.plants!=null)
            {

                int new_tipo_planta = Plantas.getDownTipo(tipo_planta);
                if(new_tipo_planta==0)
                {
                    if(pl.plants!=null)
                    {
                        chunkManager.freePlant(chunksEnvelope,pl,ic,jc);
                        plantatemp.setInvisibility();
                        ClassContainer.renderer.animplants.addToQueda(plantatemp,i,j);
                    }
                }
                else
                {
                    plantatemp.tipo = new_tipo_planta;
                    pl.plants[ic][jc] =(byte) new_tipo_planta;
                    PoolPlants.changePlantTexture(plantatemp,new_tipo_planta);

                    // Stamping the current tick means any further growth is timed from this
                    // downgrade.
                    pl.time_aux[ic][jc]=ClassContainer.renderer.daycycle.tiques;

                    if(Plantas.podeCrescer(new_tipo_planta))
                    {
                        chunkManager.plants.substitutePlantEsp(plantatemp);
                    }

                }
            }
        }
    }

    public static boolean removePlantaMultiplayer(int i, int j)
    {
        ChunkEnvelope chunksEnvelope = chunkManager.achaEnv(i,j);
        // Outside a loaded envelope there is no Planta object, so the same step-down rules are
        // applied to the stored data only, with no animation. time_aux is allocated on demand
        // before it is written.
        if(chunksEnvelope==null)
        {
            int t = MatrixChunkFuncs.getPlant(i,j);
            if(t!=0)
            {
                if(!Plantas.plantaFraca(t))
                {
                    MatrixChunkFuncs.removePlant(i,j);
                }
                else
                {
                    int ic = i%sizeI;
                    int jc = j%sizeJ;
                    MatrixChunk pl = AllChunks.getMatrixChunks(i,j);
                    if(pl!=null&&pl.plants!=null)
                    {
                        int new_tipo_planta = Plantas.getDownTipo(t);
                        if(new_tipo_planta==0)
                        {
                            MatrixChunkFuncs.removePlant(i,j);
                        }
                        else
                        {
                            pl.plants[ic][jc] =(byte) new_tipo_planta;

                            if(pl.time_aux==null)
                                MatrixChunkFuncs.inicializaTimes(pl);

                            pl.time_aux[ic][jc]=ClassContainer.renderer.daycycle.tiques;
                        }
                    }
                }
            }
        }
        else if(chunksEnvelope.plants_id!=null)
        {
            //animação quebrando
            Planta p = chunkManager.getPlant(chunksEnvelope, i, j,false, false);
            // In a loaded envelope, only a plant found through plants_id is affected; a missing
            // plant or a null plants_id leaves everything as it is.
            if(p!=null)
            {
                afetaPlantaMultiplayer(chunksEnvelope,i,j,p);
            }
        }

        // The result is false on every path.
        return false;
    }

    public static void growPlantaMultiplayer(int t,int i, int j)
    {
        ChunkEnvelope env = chunkManager.achaEnv(i,j);
        // ic and jc address the cell inside the chunk, matching how plants_id and the matrix
        // arrays are indexed.
        int ic = i % sizeI;
        int jc = j % sizeJ;

        if(env != null)
        {
            MatrixChunk r = AllChunks.getMatrixChunks(i, j);
            if(env.plants_id != null)
            {
                Planta g = chunkManager.plants.getPlant(env.plants_id[ic][jc]);
                if(g != null)
                {
                    // removePlantaFilhote always runs first. If it returns false on the host, the
                    // host only announces the growth through cresceuPlanta with the plant's
                    // current tipo and changes nothing locally. In every other case the new type t
                    // is applied here.
                    boolean cresce = true;
                    // o host avisa os outros quando a planta cresce
                    if(!chunkManager.plants.removePlantaFilhote(g) && MultiPlayer.ehHost())
                    {
                        cresce = false;
                        MultiPlayer.cresceuPlanta(i, j, g.tipo);
                    }

                    if(cresce)
                    {
                        // The matrix type, the texture, the tick and Planta.tipo are updated
                        // together so that the stored data and the shown plant agree.
                        r.plants[ic][jc] = (byte) (t);
                        PoolPlants.changePlantTexture(g, t);
                        r.time_aux[ic][jc]=ClassContainer.renderer.daycycle.tiques;
                        g.tipo = t;
                    }
                }
            }
        }
        else
        {
            // Without a loaded envelope, only the stored plant data is written.
            MatrixChunkFuncs.addPlant(i,j,t);
        }
    }


    public static void addObjMultiplayer(int t,int i,int j,boolean remover_antes)
    {
        ChunkEnvelope ce = chunkManager.achaEnv(i, j);
        boolean temShape = OtherTipos.afetaShape(t);

        MatrixChunk muchb = AllChunks.getMatrixChunkG(i,j);

        int I = i % sizeI;
        int J = j % sizeJ;
        int P = i / sizeI;
        int Q = j / sizeJ;

        //se for dobrapesado mt dificil NÃO CHAMAR ESSE ADD, SEMPRE PASSAR REMOVE E PEGAR O ITEM e chamar manager
        //remove obj já retorna o item, simplifica...

        int obj_antigo = MatrixChunkFuncs.getObj(muchb,I,J);

        // b1 records whether a previous object occupied the cell; if so, the placement effect is
        // skipped below.
        boolean b1 = obj_antigo != 0;
        // Everything that follows runs only when addObjSimple accepts the object.
        boolean b2 = MatrixChunkFuncs.addObjSimple(muchb,I,J,t);
        boolean bau = OtherTipos.ehBau(t) || OtherTipos.ehStable(t);
        boolean forno = OtherTipos.ehForno(t);

        if(b2) //ADD LISTA ALL CHUNKS
        {
            // The shape update runs whether or not the tile is loaded.
            if(temShape)
                chunkManager.afetaShape(i,j,false);

            // When remover_antes is set, no chest/stable or furnace entry is registered; in a
            // loaded area clique_porta instead plays the door effect for the previous object.
            if(!remover_antes)
            {
                if(bau)
                {
                    BauManager.addBau(t,i,j); //TRATAR AQUI DEPOIS!
                }
                if(forno)
                {
                    FornoManager.addForno(i,j,muchb,chunkManager,ClassContainer.renderer.ingameseconds,t);
                }
            }

            // The object reload, the effects, the door sound and the neighbour refresh apply only
            // to loaded tiles.
            if(ce!=null)
            {
                MatrixChunkFuncs.LoadObjs(muchb,chunkManager.objs,P,Q,false,true);

                if(!b1)
                    ManejaEfeitos.getInstance().put(t, 0, i, j);

                if(remover_antes)
                    clique_porta(obj_antigo,i,j);

                if(temShape)
                {
                    int I2 = ce.i;
                    int J2 = ce.j;
                    chunkManager.refactSimples(I2,J2,false,false);
                    chunkManager.processa_chunks_afetados(I2,J2,0,i,j);
                }
            }

            // Lighting for the cell is recomputed after every successful add, loaded or not.
            AllChunks.calLumiBloco(muchb,P,Q,I,J,0,true);
        }
    }

    public static void remObjMultiplayer(int i,int j)
    {
        ChunkEnvelope ce = chunkManager.achaEnv(i,j);
        MatrixChunk muchb = AllChunks.getMatrixChunkG(i,j);

        int P = i /sizeI ;
        int Q = j /sizeJ ;

        int I = i %sizeI ;
        int J = j %sizeJ ;

        // freeObj returns the type it removed, or 0 for an empty cell, in which case nothing else
        // happens.
        int auxiliar = MatrixChunkFuncs.freeObj(muchb,I,J);

        if(auxiliar!=0)
        {
            if(ce!=null)
            {
                MLogger.println("visivel "+(int) muchb.o);
                MatrixChunkFuncs.LoadObjs(muchb,chunkManager.objs,P,Q,false,true);
                ManejaEfeitos.getInstance().retira(auxiliar,0,i,j);
            }

            // The renderer's copy is dropped even when the tile is outside a loaded envelope.
            ClassContainer.renderer.removeObjetoPaupavel(auxiliar,i,j);

            // Lighting is recalculated only when the removed object emitted light.
            if(OtherTipos.emiteLuz(auxiliar))
                AllChunks.calLumiBloco(muchb,P,Q,I,J,0,true);


            // The BauManager and FornoManager removals mirror the registrations made in
            // addObjMultiplayer.
            if(OtherTipos.ehBau(auxiliar) || OtherTipos.ehStable(auxiliar))
            {
                MLogger.println("QUEBROU BAU MULTIPLAYER!");
                BauManager.removeBau(i,j);
            }

            if(OtherTipos.ehForno(auxiliar))
            {
                MLogger.println("QUEBROU FORNO MULTIPLAYER!");

                FornoManager.removeForno(i,j,muchb,chunkManager);
            }
        }
    }

    public static void changeBlocoMultiplayer(int t,int h,int i, int j, boolean force)
    {
        // The call is passed straight to mudaBloco, with no envelope check and no refresh in this
        // class.
        AllChunks.mudaBloco(t, i, j, h,force,false);
    }

    public static boolean addPlantaMultiplayer(int t,int i, int j)
    {
        ChunkEnvelope env = chunkManager.achaEnv(i,j);
        int ic = i % sizeI;
        int jc = j % sizeJ;

        if(env != null)
        {
            //POSSUI PLANTA VISIVEL

            Planta g = chunkManager.getPlant(env, i,j,false, false);

            // A plant already shown at the tile is freed and its matrix cell cleared before the
            // new one is placed.
            if(g!=null)
            {
                chunkManager.plants.freePlant(g);

                MatrixChunk r = AllChunks.getMatrixChunks(i, j);
                if(r.plants!=null)
                {
                    r.plants[ic][jc] = 0;
                }
                // Clearing g makes the following branch run in every loaded case, so the old plant
                // is always replaced.
                g=null;
                //remove o salvo..
            }

            // The planting effect plays even if no free plant object turns out to be available.
            ManejaEfeitos.getInstance().plantaArv(t, i, j);

            if (g == null)
            {
                // nao possui planta aqui

                MatrixChunk r = AllChunks.getMatrixChunks(i, j);
                // When the arrays are missing, addPlant allocates them; resetPlants then rebuilds
                // the envelope's plant objects. This branch returns true even when showFreePlant
                // yields -1.
                if (r.plants == null)
                {
                    //NAO FORAM ALOCADOS DADOS DA MatrizChunk!
                    MatrixChunkFuncs.addPlant(i, j, t);
                    byte tipo = r.plants[ic][jc] = (byte) (t);

                    r.time_aux[ic][jc]=ClassContainer.renderer.daycycle.tiques;

                    MatrixChunkFuncs.resetPlants(env, r, chunkManager.plants, i, j);

                    int num = chunkManager.plants.showFreePlant(t, i, j, ClassContainer.renderer.daycycle.tiques, r,ic,jc);
                    if (num != -1)
                    {
                        r.plants[ic][jc] = tipo;
                        env.plants_id[ic][jc] = num;
                    }
                    return true;
                }
                else
                {
                    // With arrays already present, the type, tick and id are recorded only if
                    // showFreePlant finds a free plant; a result of -1 falls through to return
                    // false.
                    int num = chunkManager.plants.showFreePlant(t, i, j, ClassContainer.renderer.daycycle.tiques, r,ic,jc);
                    if (num != -1)
                    {
                        r.plants[ic][jc] = (byte) (t);

                        r.time_aux[ic][jc]=ClassContainer.renderer.daycycle.tiques;

                        env.plants_id[ic][jc] = num;
                        return true;
                    }
                }
            }
        }
        else
        {
            // Outside a loaded envelope, only the stored data is written and the method returns
            // false.
            MatrixChunkFuncs.addPlant(i,j,t);
        }
        return false;
    }

    public static void addWaterMultiplayer(int t, int i, int j)
    {
        ChunkEnvelope g = chunkManager.achaEnv(i, j);

        if(g!=null)
        {
            //precisa mudar o planta_id
           AllChunks.addWater(chunkManager.objs, i, j,t,true,false);
        }
        else
        {
            int I = i%sizeI;
            int J = j%sizeJ;
            MatrixChunk pl =  AllChunks.getMatrixChunkG(i,j);
            MatrixChunkFuncs.addWater(pl, I, J, t, true, false);
        }
    }

    /**
     * Plays door(true) when the previous object was a closed door and door(false) when it was an
     * open one, for both orientations. Any other object type plays nothing.
     */
    private static void clique_porta(int aux,int i,int j)
    {
        if(OtherTipos.ehPorta1(aux,true)) //HORIZONTAL
        {
            if(OtherTipos.ehPortaFechada(aux,true))
            { //vai abrir, olha do outro
                ManejaEfeitos.getInstance().door(true,i,j);
            }
            else
            {
                ManejaEfeitos.getInstance().door(false,i,j);
            }
        }
        else if(OtherTipos.ehPorta1(aux,false)) //VERTICAL
        {
            if(OtherTipos.ehPortaFechada(aux,false))
            {
                ManejaEfeitos.getInstance().door(true,i,j);
            }
            else
            {
                ManejaEfeitos.getInstance().door(false,i,j);
            }
        }
    }

    /**
     * Clears tiles with destroiSimples at heights 1 and 0 in a pattern set by intensidade. The se,
     * so, no and ne flags select extra height-0 tiles: orthogonal ones at intensity 1 and diagonal
     * ones at 2 or more. intensidade_bau and id_mantem are only passed on to the animation.
     */
    public static void explodeMultiPlayer(int i, int j, int intensidade, int intensidade_bau, boolean se, boolean so, boolean no, boolean ne,int id_mantem)
    {
        // The animation is shown only for loaded tiles, but the destruction below happens either
        // way.
        boolean ce = chunkManager.achaEnv(i,j)!=null;

        //no cliente
        if(ce)
        {
            ClassContainer.renderer.showAnimExpl(i,j,intensidade,intensidade_bau,id_mantem);
        }

        // Any positive intensity clears both heights at the centre and height 1 at the four
        // orthogonal neighbours. An intensity of 0 or below only animates.
        if(intensidade>0)
        {
            chunkManager.destroiSimples(i, j,1,false,false,false);
            chunkManager.destroiSimples(i, j,0,false,false,false);
            chunkManager.destroiSimples(i - 1, j,1,false,false,false);
            chunkManager.destroiSimples(i + 1, j,1,false,false,false);
            chunkManager.destroiSimples(i, j - 1,1,false,false,false);
            chunkManager.destroiSimples(i, j + 1,1,false,false,false);
        }

        // At intensity exactly 1, se, so, no and ne add height 0 at (i-1, j), (i+1, j), (i, j-1)
        // and (i, j+1).
        if(intensidade==1)
        {
            if (se)
                chunkManager.destroiSimples(i-1, j, 0,false,false,false);
            if (so)
                chunkManager.destroiSimples(i+1, j, 0,false,false,false);
            if (no)
                chunkManager.destroiSimples(i, j-1, 0,false,false,false);
            if (ne)
                chunkManager.destroiSimples(i, j+1, 0,false,false,false);
        }

        // At intensity 2 or more, all four orthogonal neighbours lose height 0 and the diagonals
        // and the tiles two steps away lose height 1. For example, a blast at (5,5) clears height
        // 1 at (3,5), (7,5), (5,3) and (5,7).
        if (intensidade >= 2)
        {
            chunkManager.destroiSimples(i-1, j, 0,false,false,false);
            chunkManager.destroiSimples(i+1, j,0,false,false,false);
            chunkManager.destroiSimples(i, j-1,0,false,false,false);
            chunkManager.destroiSimples(i, j+1, 0,false,false,false);

            chunkManager.destroiSimples(i-1, j-1,1,false,false,false);
            chunkManager.destroiSimples(i+1, j-1,1,false,false,false);
            chunkManager.destroiSimples(i-1, j+1,1,false,false,false);
            chunkManager.destroiSimples(i+1, j+1, 1,false,false,false);


            //mais um... So
            chunkManager.destroiSimples(i-2, j,1,false,false,false);
            chunkManager.destroiSimples(i+2, j,1,false,false,false);
            chunkManager.destroiSimples(i, j+2,1,false,false,false);
            chunkManager.destroiSimples(i, j-2,1,false,false,false);

            // At this intensity the flags pick diagonals instead: se (i-1, j-1), so (i+1, j-1), no
            // (i-1, j+1) and ne (i+1, j+1).
            if (se)
                chunkManager.destroiSimples(i-1, j-1, 0,false,false,false);
            if (so)
                chunkManager.destroiSimples(i+1, j-1, 0,false,false,false);
            if (no)
                chunkManager.destroiSimples(i-1, j+1, 0,false,false,false);
            if (ne)
                chunkManager.destroiSimples(i+1, j+1, 0,false,false,false);
        }
    }
}
