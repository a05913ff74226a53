/*
 * Keeps a reusable pool of plant sprites for the 3D world and advances plants through growth
 * stages over time. The constructor fills the pool up front, and showFreePlant takes a free index
 * or grows the pool, catches the plant up on growth since its stored timestamp, places it, and
 * returns its index. freePlant and freePlants hand indices back to the free list. Plants whose
 * type can still grow also sit in small_arvs, which verificaArvs walks to apply cresce again and
 * to drop plants that reach a final stage or have lost their chunk link.
 */
package com.dravaro.lostminercn.itens;

import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.chunk.MatrixChunk;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.Plantas;
import com.dravaro.lostminercn.multiplayer.MultiPlayer;
import com.dravaro.lostminercn.objs.Planta;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.MyIntegerList;
import com.dravaro.lostminercn.utils.MyLinkedList;
import com.dravaro.lostminercn.utils.SpriteAux;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import java.util.ArrayList;

public class PoolPlants{
    /**
     * Side of the per-chunk cell grid: the loops in freePlants run over TAM x TAM entries, and the
     * pool size is derived from its square.
     */
    private int TAM=4;
    private ArrayList<Planta> my_plants;
    private MyIntegerList listaFree;/*indices livres em my_plants*/
    private MyLinkedList small_arvs;/*plantas que ainda podem crescer*/

    private World world;

    public PoolPlants(int vis,World world){
        this.world=world;
        // Pre-sizes the pool to half of vis chunks' worth of cells, for example vis=3 gives 3*16/2
        // = 24 plants.
        int quant=(vis*TAM*TAM)/2;
        my_plants = new ArrayList<Planta>();
        listaFree = new MyIntegerList();

        for(int i=0;i<quant;i++) {
            Planta p = createPlant(i);
            my_plants.add( p);
            // Each plant's list index equals its posvetor, so the indices in the free list can be
            // used directly with my_plants.get.
            listaFree.insert_beginning(i);
            p.setInvisibility();
            world.addObject(p.obj1);
            SpriteAux.initObject(p.obj1,true);
            world.addObject(p.obj2);
            SpriteAux.initObject(p.obj2,true);
        }
        small_arvs=new MyLinkedList();
    }

    public static void changePlantTexture(Planta p,int newtipo){
        // The matrix is the one stored on the plant, so it is reset and moved in place and no new
        // matrix is set back.
        Matrix my_text_matrix=p.getTextureMatrix();
        my_text_matrix.setIdentity();
        // Moves to a 16-pixel tile in a 256-pixel texture, one step being 1/16; for example column
        // 3 gives an offset of 0.1875.
        my_text_matrix.translate((float)Plantas.getPlantColuna(newtipo)*16.0f/256.0f,
                (float)Plantas.getPlantLinha(newtipo)*16.0f/256.0f,0);
    }

    /**
     * Advances a plant's type according to the ticks elapsed since auxd, writing the new type and
     * the current tick back into the chunk cell. It returns true only when the plant reached a
     * stage that no longer grows, which is the signal for verificaArvs to drop it, and it reports
     * any growth to multiplayer.
     */
    private boolean cresce(Planta p,int tipo,MatrixChunk m2,int locali,int localj,long auxd,boolean altera_textura){
        if(p==null || m2==null){
            return false;
        }
        int cresceu=0;
        boolean ja_nasceu=false;
        // Elapsed time is a difference of day-cycle ticks cast to int; zero or negative means
        // nothing happens, not even a texture change.
        int dif=(int)(ClassContainer.renderer.daycycle.tiques-auxd);
        if(dif>0) {
            // The checks below run one after another on the updated tipo, so a plant advanced by
            // one branch can be tested again by the later ones in the same call.
            if(Plantas.saplingAgricultura(tipo)){
                if(dif>=10){
                    /*verifica o bloco abaixo*/
                    if(AllChunks.getBlockTipo(m2.I*4+locali+1,m2.J*4+localj,1)==BlocosTipos.FARMLANDH){
                        tipo++;
                        p.tipo=tipo;
                        m2.time_aux[locali][localj] = ClassContainer.renderer.daycycle.tiques;
                        m2.plants[locali][localj]=(byte)tipo;
                        if(!Plantas.podeCrescer(tipo)){
                            ja_nasceu=true;
                        }
                        cresceu=1;
                    }
                }
            }
            if(Plantas.saplingCana(tipo)){
                if(dif>=10){
                    tipo++;
                    p.tipo=tipo;
                    m2.time_aux[locali][localj] = ClassContainer.renderer.daycycle.tiques;
                    m2.plants[locali][localj]=(byte)tipo;
                    if(!Plantas.podeCrescer(tipo)){
                        ja_nasceu=true;
                    }
                    cresceu=1;
                }
            }
            if(Plantas.saplingCogumelo(tipo)){
                if(dif>=8) {
                    tipo++;
                    p.tipo=tipo;
                    m2.time_aux[locali][localj] = ClassContainer.renderer.daycycle.tiques;
                    m2.plants[locali][localj]=(byte)tipo;
                    if(!Plantas.podeCrescer(tipo)){
                        ja_nasceu=true;
                    }
                    cresceu=1;
                }
            }
            if(tipo>=6 && tipo<=7){
                /*tipos 6 e 7 avancam um estagio a cada 12 tiques, ate o tipo 8*/
                int comeu=dif/12;
                if(comeu>0){
                    int tipo_aux=tipo+comeu;
                    if(tipo_aux>=8){
                        ja_nasceu=true;
                        tipo_aux=8;
                    }
                    p.tipo=tipo_aux;
                    m2.time_aux[locali][localj] = ClassContainer.renderer.daycycle.tiques;
                    tipo=tipo_aux;
                    m2.plants[locali][localj]=(byte)tipo;

                    cresceu=1;
                }
            }
            if(tipo==1 || tipo==11 || tipo==20 || tipo==9 || tipo==16 || tipo==17 || tipo==18 || tipo==27 || tipo==24 || tipo==31 || tipo==29){
                /*estes tipos passam ao proximo estagio ou a forma final, conforme o bloco abaixo*/
                int abaixo_i=m2.I*4+locali+1;
                int abaixo_j=m2.J*4+localj;
                // Unlike the farmland check, which reads layer 1, this reads layer 0 of the block
                // below.
                int tipoabaixo=AllChunks.getBlockTipo(abaixo_i,abaixo_j,0);
                boolean podenasc;
                /*o tipo 29 so cresce sobre estes blocos; os demais so fora deles*/
                if(tipoabaixo==55 || tipoabaixo==-76 || tipoabaixo==3 || tipoabaixo==-32 || tipoabaixo==-31){
                    podenasc=(tipo==29);
                }
                else podenasc=(tipo!=29);
                if(podenasc){
                    // These types need at least 24 elapsed ticks before changing, whatever the
                    // block below allowed.
                    if(dif>=24) {
                        int newplant=tipo;
                        if (tipo == 1) {
                            /*arvore pequena vira uma desses formatos*/
                            float deco=(float)(Math.random() * 4.0);/*quantum deco vira?*/
                            newplant=2;
                            if (deco <= 1)
                                newplant = 2;
                            else if (deco <= 2)
                                newplant = 3;
                            else if (deco <= 3)
                                newplant = 4;
                            else newplant = 5;
                            ja_nasceu=true;
                        } else if (tipo == 11){
                            ja_nasceu=true;
                            newplant = 12;
                        } else if (tipo == 20) {
                            float deco=(float)(Math.random() * 3.0);/*quantum deco vira?*/
                            newplant=21;
                            if (deco <= 1)
                                newplant = 21;
                            else if (deco <= 2)
                                newplant = 22;
                            else newplant = 23;
                            ja_nasceu=true;
                        } else if (tipo == 9){
                            newplant = 10;
                            ja_nasceu=true;
                        }
                        else if (tipo == 16){
                            newplant = 17;
                            // Types 16 and 17 move to another growing stage, so the plant stays on
                            // the growth list.
                            ja_nasceu=false;
                        }else if (tipo == 17){
                            newplant = 18;
                            ja_nasceu=false;
                        }else if (tipo == 18){
                            newplant = 19;
                            ja_nasceu=true;
                        }
                        else if (tipo == 27){
                            newplant = 28;
                            ja_nasceu=true;
                        }
                        else if (tipo == 24){
                            float deco=(float)(Math.random() * 2.0);/*quantum deco vira?*/
                            newplant=25;
                            if (deco <= 1)
                                newplant = 25;
                            else newplant = 26;
                            ja_nasceu=true;
                        } else if (tipo == 29){
                            newplant = 30;
                            ja_nasceu=true;
                        }
                        else if (tipo == 31){
                            float deco=(float)(Math.random() * 4.0);/*quantum deco vira?*/
                            newplant=32;
                            if (deco <= 1)
                                newplant = 32;
                            else if (deco <= 2)
                                newplant = 33;
                            else if (deco <= 3)
                                newplant = 34;
                            else
                                newplant = 35;
                            ja_nasceu=true;
                        }
                        tipo = newplant;
                        p.tipo=tipo;
                        m2.plants[locali][localj] = (byte)tipo;
                        m2.time_aux[locali][localj] = ClassContainer.renderer.daycycle.tiques;
                        cresceu=1;
                    }
                }
            }

            // The texture is only updated here when asked; showFreePlant passes false because it
            // applies the final texture itself afterwards.
            if(altera_textura){
                PoolPlants.changePlantTexture(p,tipo);
            }
        }
        // Only a real change is sent to the other players, using the same global coordinates as
        // the block lookups.
        if(cresceu==1){
            if(MultiPlayer.ehMultiPlayer()){
                MultiPlayer.cresceuPlanta(m2.I*4+locali,m2.J*4+localj,tipo);
            }
        }
        return ja_nasceu;
    }
    /**
     * Re-runs growth for a plant using the chunk cell it was last shown in and the timestamp
     * stored in that cell; a plant without a chunk link never grows.
     */
    private boolean cresce(Planta p,boolean altera_text){
        if(p==null || p.lastm==null){
            return false;
        }
        int tipo=p.tipo;
        return cresce(p,tipo,p.lastm,p.last_locali,p.last_localj,p.lastm.time_aux[p.last_locali][ p.last_localj],altera_text);
    }

    /**
     * Builds a plant from two sprites: a 20 by 40 sprite textured from the first plant atlas and a
     * 10 by 10 sprite from the second. Both share one texture matrix that starts as identity. A
     * random sort offset sets its draw order, and the plant starts hidden.
     */
    private static Planta createPlant(int posvetor){
        float aux=20.0f;
        Object3D d=SpriteAux.criaSprite(aux,aux*2.0f,0,0,0.125f,0,0,0.25f,0.125f,0.25f);
        d.setOrigin(new SimpleVector(-10,-34.5,10));
        d.setTexture("plants");
        Object3D d1=SpriteAux.criaSprite(aux*0.5f,aux*0.5f,0,0,0.125f,0,0,0.125f,0.125f,0.125f);
        d1.setOrigin(new SimpleVector(-5.0f,-5.0f,10));
        d1.setTexture("plants2");
        Planta p=new Planta(d,d1);
        Matrix my_text_matrix=new Matrix();
        my_text_matrix.setIdentity();
        p.setTextureMatrix(my_text_matrix);
        p.offset=SpriteAux.getRandomOffset(200000.0f);
        p.setSortOffset(p.offset);
        p.setTransparency(10);
        p.setInvisibility();
        p.posvetor=posvetor;
        return p;
    }

    /**
     * Builds a separate visible plant at cell (i,j) that is not put in my_plants or the free list
     * and always has posvetor 0.
     */
    public static Planta getFreePlant(int tipo,int i,int j){
        Planta p=createPlant(0);
        p.tipo=tipo;
        changePlantTexture(p,tipo);
        p.translate(j*10.0f,i*10.0f,0);
        p.setVisibility(true,tipo);
        p.touch();
        return p;
    }

    /**
     * Drops every reference the pool holds; the other instance methods dereference these fields,
     * so nothing else should be called afterwards.
     */
    public void free(){
        if(my_plants!=null){
            my_plants.clear();
        }
        my_plants=null;
        small_arvs.clear();
        listaFree.free();
        listaFree=null;
        small_arvs=null;
        world=null;
    }

    /**
     * Hides the plant and returns its index to the free list. Clearing the chunk link means that,
     * should it still be on the growth list, verificaArvs removes it instead of growing it.
     */
    public void freePlant(Planta i){
        i.setInvisibility();
        listaFree.insert_beginning(i.posvetor);
        if(Plantas.podeCrescer(i.tipo)){
            removePlantaFilhote(i);
        }
        i.lastm=null;
        i.last_locali=-1;
        i.last_localj=-1;
    }

    /**
     * Each grid entry is a pool index or -1 for an empty cell; out-of-range values are skipped,
     * and an index listed twice is pushed to the free list twice.
     */
    public void freePlants(int[][] listaAux){
        for(int x=0;x<TAM;x++){
            for(int y=0;y<TAM;y++){
                int valor=listaAux[x][y];
                if(valor!=-1 && (valor>=0 && valor < my_plants.size())) {
                    Planta d = my_plants.get( valor);
                    if(d!=null) {
                        freePlant(d);
                    }
                }
            }
        }
    }

    public Planta getPlant(int val){
        if(val>=0 && val < my_plants.size()) {
            Planta i = my_plants.get(val);
            return i;
        }
        else return null;
    }

    /**
     * Linear search by reference from the start of the growth list; only the first match is
     * removed, and the result reports whether one was found.
     */
    public boolean removePlantaFilhote(Planta p){
        boolean foi_encontrado=false;
        small_arvs.reset();
        for(int t=0;t<small_arvs.size;t++) {
            Planta d=(Planta)small_arvs.getNext();
            if(p==d) {
                small_arvs.remove_atual();
                foi_encontrado=true;
                break;
            }
        }
        return foi_encontrado;
    }

    /**
     * Uses the same pivot values that showFreePlant sets on plants it creates, so every sprite in
     * the pool rotates about the same points.
     */
    public void resetPivots(){
        SimpleVector v1=new SimpleVector(10.0f,40.0f,0);
        SimpleVector v2=new SimpleVector(10.0f,20.0f,0);
        for(int t=0;t<my_plants.size();t++) {
            Planta d=my_plants.get(t);
            d.obj1.setRotationPivot(v1);
            d.obj2.setRotationPivot(v2);
        }
    }

    public int showFreePlant(int tipo,int i,int j,long time_aux,MatrixChunk m,int locali,int localj){
        // A result of -1 means no free index is left, so the pool grows by one plant whose index
        // is the list size before adding it.
        int achei=listaFree.removeFirst();
        Planta p=null;
        if(achei==-1) {
            p=createPlant(my_plants.size());
            my_plants.add(p);
            p.setInvisibility();
            world.addObject(p.obj1);
            SpriteAux.initObject(p.obj1,true);
            world.addObject(p.obj2);
            SpriteAux.initObject(p.obj2,true);
            p.obj1.setRotationPivot(new SimpleVector(10.0f,40.0f,0));
            p.obj2.setRotationPivot(new SimpleVector(10.0f,20.0f,0));
        }
        else {
            /*reaproveita uma planta livre*/
            p = my_plants.get( achei);
        }
        // A growing plant first catches up on the ticks passed since time_aux, so the type shown
        // can already be a later stage than the one requested.
        if(Plantas.podeCrescer(tipo)) {
            p.tipo = tipo;
            cresce(p, tipo, m, locali, localj, time_aux,false);
            tipo = p.tipo;
        }
        // Rotation and translation are cleared because a reused plant still carries its previous
        // placement; column j maps to x and row i to y, 10 units per cell.
        changePlantTexture(p,tipo);
        p.clearRotation();
        p.clearTranslation();
        p.translate(j*10.0f,i*10.0f,0);
        p.tipo=tipo;
        p.setVisibility(true,tipo);
        if(Plantas.podeCrescer(tipo)) {
            // Only types that can still grow are tracked; the cell link stored next is what later
            // growth checks and freePlant depend on.
            small_arvs.insert_beginning(p);
        }
        p.lastm=m;
        p.last_locali=locali;
        p.last_localj=localj;
        // This index is what getPlant and freePlants take back.
        return p.posvetor;
    }

    /**
     * Moves a growing plant to the front of the growth list, adding it when it was not there;
     * plants that cannot grow are left alone.
     */
    public void substitutePlantEsp(Planta p){
        if(Plantas.podeCrescer(p.tipo)){
            /*eh uma plant que pode crescer*/
            small_arvs.reset();
            for(int t=0;t<small_arvs.size;t++) {
                Planta d=(Planta)small_arvs.getNext();
                if(p==d) {
                    small_arvs.remove_atual();
                    break;
                }
            }
            small_arvs.insert_beginning(p);
        }
        else return;
    }

    /**
     * Walks the growth list once, growing each linked plant with texture updates and removing
     * finished or unlinked plants through the list's current position before fetching the next
     * one.
     */
    public void verificaArvs(){
        if(small_arvs.size>0){
            small_arvs.reset();
            Planta p=(Planta)small_arvs.getNext();
            while(p!=null){
                if(p.lastm!=null) {
                    boolean removi=cresce(p,true);/*sai da lista ao chegar a forma final*/
                    if(removi){
                        small_arvs.remove_atual();
                    }
                }
                else{
                    small_arvs.remove_atual();
                }
                Object krl=small_arvs.getNext();
                if(krl==null){
                    p=null;
                }
                else p=(Planta)krl;
            }
        }
    }
}
