/*
 * Runs a fixed pool of eight sprite particles that burst from a block being broken. The
 * four-argument atualiza spawns at most one particle per interval at the next ring slot, textured
 * with the neighbouring block's tile. The two-argument atualiza moves, slows, fades, shrinks and
 * spins each visible particle, then hides it for reuse. setTexture computes the atlas metrics from
 * its first call, and uvSet fills the three shared UV vectors for each triangle.
 */
package com.dravaro.lostminercn.objs;

import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.utils.SpriteAux;
import com.threed.jpct.Object3D;
import com.threed.jpct.PolygonManager;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureInfo;
import com.threed.jpct.TextureManager;

public class Particulas {

    //classe criada para reaproveitar um conjunto fixo de particulas em vez de instanciar
    //novos objetos para cada bloco destruido
    //loop processa somente as que estão visiveis

    //limite maximo de particulas na tela de cada vez
    private int num_part = 8;
    /**
     * Ring index of the next slot to spawn into; it wraps to 0 after the last slot.
     */
    private int livreatual = 0;
    /**
     * Time accumulated since the last spawn; a particle is spawned only while it is exactly 0.
     */
    private float lastcriado = 0;
    /**
     * Count of visible particles; spawning stops once it reaches num_part.
     */
    public int particulas_on = 0;

    private float tempo_de_duracao = 0.6f;
    /**
     * Minimum time between spawns; the constructor recomputes it.
     */
    private float tempo_de_duracao2 = tempo_de_duracao/num_part; //trocar esse tempo caso mudado num particulas

    public Object3D[] particulas;

    public float[] forcax;
    public float[] forcay;
    /**
     * Block type last applied to each slot, so a slot is only retextured when the block type
     * changes.
     */
    private int[] lastBloco;
    /**
     * Per-slot fade value. It starts at 12 and the particle is recycled at 0.
     */
    private float[] transp;
    private boolean iniciou = false;

    /**
     * Atlas metrics from the first setTexture call: a 6-pixel inset in UV units and the size of
     * one tile.
     */
    private double text_offX;
    private double text_offY;
    private double larguraX;
    private double larguraY;
    private int texID;
    /**
     * Alternates the sign of the random sideways offset, so consecutive particles spread to
     * opposite sides.
     */
    private int lastSig = 1;//um ou -1

    private SimpleVector uv1 = new SimpleVector(),
            uv2 = new SimpleVector(),
            uv3 = new SimpleVector();

    public Particulas() {
        particulas = new Object3D[num_part];
        forcax = new float[num_part];
        forcay = new float[num_part];
        lastBloco = new int[num_part];
        transp = new float[num_part];

        for(int i= 0;i<num_part;i++){
            particulas[i] = criaParticula();
            particulas[i].setTransparency(10);
            particulas[i].setVisibility(false);
            forcax[i] = 0;
            forcay[i] = 0;
            lastBloco[i] = 0;
            transp[i] = 12;
        }

        // 8*0.12 = 0.96 is not below 0.6, so the spawn interval becomes 0.12 rather than 0.6/8 =
        // 0.075.
        if(num_part*0.12f < tempo_de_duracao){
            tempo_de_duracao2 = tempo_de_duracao/num_part;
        }else{
            tempo_de_duracao2 = 0.12f;
        }
    }

    /**
     * Starts every particle with the tile of block -15 and fixes the atlas metrics used by all
     * later calls.
     */
    private Object3D criaParticula(){
        Object3D apoio = SpriteAux.criaSprite(2.4f,2.4f);//sprite
        setTexture(apoio,"terrain",16, GameConfigs.LARGURA_IMAGEM_TERRENO,BlocosTipos.getLinha(-15,1),BlocosTipos.getColuna(-15,1),false);
        return apoio;
    }

    /**
     * Both atualiza overloads index these arrays, so neither can run after free.
     */
    public void free(){
        if(particulas!=null){
            for(int i= 0;i<num_part;i++){
                particulas[i] = null;
                forcax[i] = 0;
                forcay[i] = 0;
                lastBloco[i] = 0;
                transp[i] = 12;
            }
        }

        particulas = null;
        forcax = null;
        forcay = null;
        lastBloco = null;
        this.transp = null;
    }

    /**
     * The fade drops by 10*dt/0.6, so going from 12 to 0 takes 0.72 time units. During that time a
     * particle drifts upward at 20 per unit plus four times its force.
     */
    public void atualiza(float dt) {
        for (int i = 0; i < num_part; i++) {
            if (particulas[i].getVisibility()) {

                float apoio = (transp[i]);
                apoio -= ((dt/ tempo_de_duracao)*10);
                transp[i] = apoio;
                particulas[i].translate(0, 20*dt, 0);
                particulas[i].translate(forcax[i]*4*dt, forcay[i]*4*dt, 0);

                //desaceleração de forca
                if(forcax[i] > 0){
                    forcax[i] -= 8*dt;
                }else if(forcax[i] < 0){
                    forcax[i] += 8*dt;
                }
                if(forcay[i] > 0){
                    forcay[i] -= 8*dt;
                }else if(forcay[i] < 0){
                    forcay[i] += 8*dt;
                }

                // Below 8 the particle also shrinks and spins. At a fade value of 6 the scale is
                // 6/12 = 0.5, and the spin direction follows the sign of forcax.
                if (apoio <= 8) {
                    particulas[i].setTransparency((int) apoio);
                    float escala = apoio / 12;
                    if (escala <= 0) {
                        escala = 0.1f;
                    }
                    particulas[i].setScale(escala);
                    float giro = 0.2f;
                    if (forcax[i] > 0) {
                        giro = -giro;
                    }

                    particulas[i].rotateZ(giro);
                }

                // The scale and transparency are reset before hiding, so the slot is ready for its
                // next spawn.
                if (apoio <= 0) {
                    particulas[i].setScale(1);
                    particulas[i].setVisibility(false);
                    particulas[i].setTransparency(10);
                    particulas_on--;

                    transp[i] = 12;
                }
            }
        }
    }

    /**
     * opcao picks the source block. With ±1 it is the horizontal neighbour on layer 1 with
     * vertical jitter. With ±2 it is the vertical neighbour on layer 1 with horizontal jitter.
     * With 3 it is the same cell on layer 0 with horizontal jitter. Any other value uses the same
     * cell on layer 0 with no jitter.
     */
    public void atualiza(float dt, int opcao, int linha, int coluna) {

        if (particulas_on < num_part) {
            if (lastcriado == 0) {
                float apoio = (float) ((Math.random() * 10) / 4);
                int apoio2;
                if (lastSig == 1) {
                    lastSig = -1;
                    apoio = -apoio;
                    apoio2 = -1;
                } else {
                    lastSig = 1;
                    apoio2 = 1;
                }

                int blo;
                int dir = 0;
                int dirLinha = 0;
                int x = 0, y = 0, z;

                if (opcao == 1 || opcao == -1) {
                    dir = opcao;
                    z = 1;
                    y = 1;
                } else{
                    z = 0;
                }
                if (opcao == 2 || opcao == -2) {
                    dirLinha = opcao / 2;
                    z = 1;
                    x = 1;
                }
                if (opcao == 3) {
                    z = 0;
                    x = 1;
                }
                // Example: opcao 1 at linha 5, coluna 2 reads the block at (5, 3, 1). The particle
                // goes to x 25, y 50 plus the jitter, with forcax -8 and forcay -6.
                blo = AllChunks.getBlockTipoSEMPRECONCEITO(linha + dirLinha, coluna + dir, z);

                // Empty block type 0 spawns nothing, but the spawn timer still advances.
                if (blo!=0){
                    particulas[livreatual].clearTranslation();
                    particulas[livreatual].clearRotation();
                    particulas[livreatual].translate((coluna * 10) + (dir * 10 / 2) + (x*apoio),
                            (linha * 10) + ((dirLinha * 10 / 2) + (apoio*y)),
                            -10);
                    particulas[livreatual].rotateZ((float) (Math.random() * Math.PI));
                    particulas[livreatual].setVisibility(true);
                    particulas_on += 1;
                    forcax[livreatual] = ((-(dir) * 8) + (apoio2*x*4));
                    forcay[livreatual] = ((-(dirLinha) * 10) - (y * 6));
                    if (blo != lastBloco[livreatual]) {
                        lastBloco[livreatual] = blo;
                        setTexture(particulas[livreatual],"terrain",16, GameConfigs.LARGURA_IMAGEM_TERRENO,BlocosTipos.getLinha(blo, 1),BlocosTipos.getColuna(blo, 1),false);
                        particulas[livreatual].touch();
                    }
                    livreatual += 1;
                    if (livreatual >= num_part) {
                        livreatual = 0;
                    }
                }//fim do if blocotipo
            }
            // Spawns happen only on calls where lastcriado is 0. Once it reaches tempo_de_duracao2
            // it is reset, so the next call can spawn again.
            lastcriado += dt;
            if (lastcriado >= tempo_de_duracao2) {
                lastcriado = 0;
            }
        }
    }

    /**
     * The texture ID, inset and tile size are cached from the first call. Later calls must use the
     * same atlas and tile counts. For example, 16 tiles across gives larguraX 0.0625.
     */
    public void setTexture(Object3D res,String text_name, int howManyY, int howManyX, int linha, int coluna, boolean conserta){
        if(!iniciou){//todas as particulas usam a mesma textura, calculada uma unica vez
            texID = TextureManager.getInstance().getTextureID(text_name);
            Texture text = TextureManager.getInstance().getTexture(text_name);
            double a = text.getWidth();
            double b = text.getHeight();
            text_offX = 6.0/a;
            text_offY = 6.0/b;
            //valores da largura do quadrado na sprite
            larguraX = 1/ ((double) howManyX);
            larguraY = 1/ ((double) howManyY);
            iniciou = true;
        }

        res.setTexture(text_name);

        PolygonManager m = res.getPolygonManager();
        int polyCount = m.getMaxPolygonID();

        boolean flip = true;
        // Successive polygons alternate flip, so the two triangles of each quad cover opposite
        // halves of the tile. Polygons 2 and 3 take the UVs in reverse order.
        for (int i = 0; i < polyCount; i++) {

            uvSet(coluna, linha, flip, conserta);

            TextureInfo ti = null;
            if(i == 0){
                ti = new TextureInfo(texID, uv1.x, uv1.y,uv2.x, uv2.y,uv3.x, uv3.y);
            }if(i == 1){
                ti = new TextureInfo(texID, uv1.x, uv1.y,uv2.x, uv2.y,uv3.x, uv3.y);
            }
            if(i == 2){
                ti = new TextureInfo(texID, uv3.x, uv3.y,uv2.x, uv2.y,uv1.x, uv1.y);
            }
            if(i == 3){
                ti = new TextureInfo(texID, uv3.x, uv3.y,uv2.x, uv2.y,uv1.x, uv1.y);
            }
            m.setPolygonTexture(i, ti);
            flip = !flip;
        }
    }

    /**
     * Computes tile corners inset by text_offX and text_offY. For example, a 256-pixel-wide atlas
     * with 16 columns and coluna 3 gives u from 0.1875+0.0234 to 0.25-0.0234. When conserta is
     * true the tile is mirrored horizontally.
     */
    private void uvSet(int coluna,int linha,boolean flip,boolean conserta){
        if(!conserta) {
            if (!flip) {
                uv1.set((float) (larguraX + (coluna * larguraX) - text_offX), (float) (larguraY + (linha * larguraY) - text_offY), 0);//1 1
                uv2.set((float) ((coluna * larguraX) + (text_offX)), (float) (larguraY + (linha * larguraY) - text_offY), 0);//0 1
                uv3.set((float) ((coluna * larguraX) + (text_offX)), (float) ((linha * larguraY) + (text_offY)), 0);//0 0
            } else {
                uv1.set((float) ((coluna * larguraX) + (text_offX)), (float) ((linha * larguraY) + (text_offY)), 0);//0 0
                uv2.set((float) (larguraX + (coluna * larguraX) - text_offX), (float) ((linha * larguraY) + (text_offX)), 0);//1 0
                uv3.set((float) (larguraX + (coluna * larguraX) - text_offX), (float) (larguraY + (linha * larguraY) - text_offY), 0);//1 1
            }
        }else{//espelhado no eixo x
            if (!flip) {
                uv1.set((float) ((coluna * larguraX) + (text_offX)), (float) (larguraY + (linha * larguraY) - text_offY), 0);//0 1
                uv2.set((float) (larguraX + (coluna * larguraX) - text_offX), (float) (larguraY + (linha * larguraY) - text_offY), 0);//1 1
                uv3.set((float) (larguraX + (coluna * larguraX) - text_offX), (float) ((linha * larguraY) + (text_offY)), 0);//1 0
            } else {
                uv1.set((float) (larguraX + (coluna * larguraX) - text_offX), (float) ((linha * larguraY) + (text_offY)), 0);//1 0
                uv2.set((float) ((coluna * larguraX) + (text_offX)), (float) ((linha * larguraY) + (text_offX)), 0);//0 0
                uv3.set((float) ((coluna * larguraX) + (text_offX)), (float) (larguraY + (linha * larguraY) - text_offY), 0);//0 1
            }
        }
    }

}
