/*
 * Two fixed pools of eight sprite particles, one textured "bloodcolor" and one with a single
 * colour taken from the terrain texture, are built hidden in the constructor and reused in
 * round-robin order. splat and splatWater show the next slots at a point with random sideways and
 * vertical pushes. atualiza, called with the frame time, moves, slows, fades, shrinks and spins
 * every visible particle, then hides it once its fade value reaches zero. The on-counters track
 * live particles per pool, and temOn reports whether either pool is still active.
 */
package com.dravaro.lostminercn.objs;

import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.utils.SpriteAux;
import com.threed.jpct.Object3D;
import com.threed.jpct.PolygonManager;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureInfo;
import com.threed.jpct.TextureManager;

public class GotaSangue {
    /**
     * Sizes every per-particle array in both pools.
     */
    private int num_part = 8;
    /**
     * Fade values drop by 10/tempo_de_duracao per second, so a blood drop starting at 12 lives 1.2
     * s and a water drop starting at 7 lives 0.7 s.
     */
    private float tempo_de_duracao = 1.0f;
    public int particulas_on1 = 0;
    /**
     * Index of the next slot a splat will take; it wraps to 0 at num_part.
     */
    private int livreatual1 = 0;
    public int particulas_on2 = 0;
    private int livreatual2 = 0;
    /**
     * Stays -1 until the first water particle is built, after which the cached texel is reused.
     */
    private int pixel_l_water = -1;
    private int pixel_c_water = -1;
    /**
     * Shared by both splat methods and flipped per spawned particle, so successive drops alternate
     * left and right.
     */
    private int lastSig = 1;
    public Object3D particulas1[] = new Object3D[num_part];
    public float forcax1[] = new float[num_part];
    public float forcay1[] = new float[num_part];
    private float transp1[] = new float[num_part];
    public Object3D particulas2[];
    public float forcax2[];
    public float forcay2[];
    private float transp2[];

    public GotaSangue() {
        // sangue
        for(int i = 0; i < num_part; i++) {
            particulas1[i] = criaParticula();
            // 10 is also the value restored when a blood particle expires in atualiza.
            particulas1[i].setTransparency(10);
            forcax1[i] = 0;
            forcay1[i] = 0;
            // Starting above the threshold of 8 in atualiza keeps the drop's transparency and
            // scale unchanged for its first 0.4 s.
            transp1[i] = 12;
            particulas1[i].build(true);
            particulas1[i].setVisibility(false);
        }

        // agua
        particulas2 = new Object3D[num_part];
        forcax2 = new float[num_part];
        forcay2 = new float[num_part];
        transp2 = new float[num_part];

        for(int i = 0; i < num_part; i++) {
            particulas2[i] = criaParticula2();
            particulas2[i].setTransparency(7);
            forcax2[i] = 0;
            forcay2[i] = 0;
            transp2[i] = 7;
            particulas2[i].build(true);
            particulas2[i].setVisibility(false);
        }
    }

    private Object3D criaParticula() {
        Object3D res = SpriteAux.criaSprite(2, 2);

        res.setTexture("bloodcolor");

        return res;
    }

    private Object3D criaParticula2() {
        Object3D res = SpriteAux.criaSprite(2, 2);

        if(pixel_l_water == -1) {
            Texture textura = TextureManager.getInstance().getTexture("terrain");
            // Scales a column/row measured on a terrain image of width LARGURA_IMAGEM_TERRENO to
            // the loaded texture's width; both coordinates use this horizontal ratio.
            float rel_x = (float)textura.getWidth() / GameConfigs.LARGURA_IMAGEM_TERRENO;
            pixel_l_water = (int)(BlocosTipos.getLinhaFluid(1) * rel_x + 1);
            pixel_c_water = (int)(BlocosTipos.getColunaFluid(1) * rel_x + 2);
        }

        setUniColorTexture(res, "terrain", pixel_c_water, pixel_l_water);

        return res;
    }

    /**
     * Maps every vertex of polygons 0 to 3 to the same texel, so the sprite shows one flat colour
     * instead of an image.
     */
    private void setUniColorTexture(Object3D res, String text_name, int pixel_x, int pixel_y) {
        int text_id = TextureManager.getInstance().getTextureID(text_name);
        Texture textura = TextureManager.getInstance().getTexture(text_name);
        float w = textura.getWidth();
        float h = textura.getHeight();
        // Converts pixel positions to 0..1 texture coordinates, e.g. pixel 34 on a 256-wide
        // texture gives about 0.133.
        float corrigido_x = pixel_x / w;
        float corrigido_y = pixel_y / h;

        res.setTexture(text_name);
        PolygonManager pmgr = res.getPolygonManager();
        int max = pmgr.getMaxPolygonID();
        for(int i = 0; i < max; i++) {
            TextureInfo ti = null;

            if(i == 0 || i == 1){
                ti = new TextureInfo(text_id,
                    corrigido_x, corrigido_y,
                    corrigido_x, corrigido_y,
                    corrigido_x, corrigido_y);
            }

            if(i == 2 || i == 3){
                ti = new TextureInfo(text_id,
                    corrigido_x, corrigido_y,
                    corrigido_x, corrigido_y,
                    corrigido_x, corrigido_y);
            }

            pmgr.setPolygonTexture(i, ti);
        }
    }

    public void atualiza(float tpf) {
        for(int i = 0; i < num_part; i++) {
            // Testing the counter first skips visibility checks when the pool is empty.
            if(particulas_on1 > 0 && particulas1[i].getVisibility() == true) {
                // With tpf 0.05 the fade value drops by 0.5 per frame.
                transp1[i] -= ((tpf / tempo_de_duracao) * 10f);
                particulas1[i].translate(0, 20f * tpf, 0);
                // Adds the particle's own push, doubled horizontally and quadrupled vertically, on
                // top of the constant +20 per second vertical drift.
                particulas1[i].translate(forcax1[i] * 2 * tpf, forcay1[i] * 4 * tpf, 0);

                // Each push decays toward zero at 8 units per second horizontally and 20
                // vertically.
                if(forcax1[i] > 0) forcax1[i] -= tpf * 8f;
                else if(forcax1[i] < 0) forcax1[i] += tpf * 8f;

                if(forcay1[i] > 0) forcay1[i] -= tpf * 20f;
                else if(forcay1[i] < 0) forcay1[i] += tpf * 20f;

                // Only once faded to 8 or below does the sprite pick up transparency, scale
                // fade/12 (6 gives 0.5, replacing the splat scale) and a spin.
                if(transp1[i] <= 8) {
                    particulas1[i].setTransparency((int)transp1[i]);

                    float scale = transp1[i] / 12f;
                    // A fade value at or below zero would give zero or negative scale, so 0.1 is
                    // used instead.
                    if(scale > 0) particulas1[i].setScale(scale);
                    else particulas1[i].setScale(0.1f);

                    // Spin direction follows the sign of the remaining horizontal push, 0.2 rad
                    // per frame.
                    float rotate = forcax1[i] > 0 ? -0.2f : 0.2f;
                    particulas1[i].rotateZ(rotate);
                }

                // Restores the start values so the slot is ready when a splat reuses it.
                if(transp1[i] <= 0) {
                    particulas1[i].setVisibility(false);
                    particulas1[i].setTransparency(10);
                    particulas_on1--;
                    transp1[i] = 12;
                }
            }

            // Water starts at 7, already under 8, so it fades, shrinks (7/12 ≈ 0.58) and spins
            // from its first frame.
            if(particulas_on2 > 0 && particulas2[i].getVisibility() == true) {
                transp2[i] -= ((tpf / tempo_de_duracao) * 10f);
                particulas2[i].translate(0, 20f * tpf, 0);
                particulas2[i].translate(forcax2[i] * 2 * tpf, forcay2[i] * 4 * tpf, 0);

                if(forcax2[i] > 0) forcax2[i] -= tpf * 8f;
                else if(forcax2[i] < 0) forcax2[i] += tpf * 8f;

                if(forcay2[i] > 0) forcay2[i] -= tpf * 20f;
                else if(forcay2[i] < 0) forcay2[i] += tpf * 20f;

                if(transp2[i] <= 8) {
                    particulas2[i].setTransparency((int)transp2[i]);

                    float scale = transp2[i] / 12f;
                    if(scale > 0) particulas2[i].setScale(scale);
                    else particulas2[i].setScale(0.1f);

                    float rotate = forcax2[i] > 0 ? -0.2f : 0.2f;
                    particulas2[i].rotateZ(rotate);
                }

                if(transp2[i] <= 0) {
                    particulas2[i].setVisibility(false);
                    particulas2[i].setTransparency(7);
                    particulas_on2--;
                    transp2[i] = 7;
                }
            }
        }
    }

    public void splat(float pos_x, float pos_y, boolean pequeno) {
        // Blood can be turned off by configuration; splatWater has no such check.
        if(GameConfigs.showBlood == false) return;

        int en = 4;
        if(pequeno) {
            // A small splat spawns 1 to 3 drops, a normal one always 4.
            en = (int)(Math.random() * 3 + 1);
        }

        for(int k = 0; k < en; k++) {
            // Spawning stops while the pool is full; the remaining iterations do nothing.
            if(particulas_on1 < num_part - 0) {
                if(lastSig == 1) lastSig = -1;
                else lastSig = 1;

                // The reused slot keeps its earlier transform, so it is cleared before placing it.
                particulas1[livreatual1].clearTranslation();
                particulas1[livreatual1].clearRotation();
                particulas1[livreatual1].translate(pos_x, pos_y, -10f);
                if(!pequeno) particulas1[livreatual1].setScale(0.8f);
                else particulas1[livreatual1].setScale(0.5f);

                float rotate = (float)(Math.random() * Math.PI);
                particulas1[livreatual1].rotateZ(rotate);
                particulas1[livreatual1].setVisibility(true);
                particulas_on1++;

                // Horizontal push magnitude is 4 to 9, signed by lastSig.
                forcax1[livreatual1] = (float)(lastSig * (Math.random() * 5 + 4));
                // Vertical push runs from -7.2 to -12, opposite in sign to the constant drift.
                forcay1[livreatual1] = -12f * (float)(Math.random() * 0.4f + 0.6f);

                livreatual1++;
                if(livreatual1 >= num_part) livreatual1 = 0;
            }
        }
    }

    public void splatWater(float pos_x, float pos_y, boolean pequeno) {
        int en = 0;
        if(!pequeno) {
            // A normal water splash spawns 2 to 5 drops, a small one 2 or 3.
            en = (int)(Math.random() * 4 + 2);
        }
        else {
            en = (int)(Math.random() * 2 + 2);
        }

        for(int k = 0; k < en; k++) {
            if(particulas_on2 < num_part) {
                if(lastSig == 1) lastSig = -1;
                else lastSig = 1;

                particulas2[livreatual2].clearTranslation();
                particulas2[livreatual2].clearRotation();
                particulas2[livreatual2].translate(pos_x, pos_y, -10f);
                if(!pequeno) particulas2[livreatual2].setScale(0.5f);
                else particulas2[livreatual2].setScale(0.3f);

                particulas2[livreatual2].rotateZ((float)(Math.random() * Math.PI));
                particulas2[livreatual2].setVisibility(true);
                particulas_on2++;

                forcax2[livreatual2] = (float)(lastSig * (Math.random() * 5 + 4));
                // Small splashes get a weaker vertical push, -4.2 to -7.
                if(!pequeno) forcay2[livreatual2] = -12f * (float)(Math.random() * 0.4f + 0.6f);
                else forcay2[livreatual2] = -7f * (float)(Math.random() * 0.4f + 0.6f);

                livreatual2++;
                if(livreatual2 >= num_part) livreatual2 = 0;
            }
        }
    }

    /**
     * Callers can use this to skip atualiza when neither pool has a live particle.
     */
    public boolean temOn() {
        if(particulas_on1 != 0 || particulas_on2 != 0) return true;
        else return false;
    }
}
