/*
 * Throws a mob's body apart as a pool of small jPCT sprites that fly out, spin, fall and fade. The
 * pool holds four sets of six body-part sprites; a particle's part is its index modulo six, which
 * fixes its size and the trimmed region of its cell in the "anim" sheet. explode reuses hidden
 * particles, giving each a position, a spin and an alternating sideways force. atualiza, called
 * each frame, moves them, starts their fade once they drop or touch a block and hides them when
 * fully transparent. tem_particula tells callers whether any particle is still live.
 */
package com.dravaro.lostminercn.objs;

import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.utils.SpriteAux;
import com.threed.jpct.Object3D;
import com.threed.jpct.PolygonManager;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.TextureInfo;
import com.threed.jpct.TextureManager;

public class BodyExplosion {
    /**
     * Shared scratch vector for getTransformedCenter, so atualiza allocates nothing per particle.
     */
    public static final SimpleVector vaux = new SimpleVector();
    /**
     * Size of a world tile; particle centres are divided by it to find the block under them.
     */
    public static final float tiles_wh = 10.0f;
    public Object3D[] particulas;
    public float[] forcax;
    public float[] forcay;
    public boolean[] dirRot;
    /**
     * Set by explode and cleared by atualiza only when a full pass finds no visible particle.
     */
    public volatile boolean tem_particula = false;
    /**
     * Fade state per particle: 12 means still flying at full opacity; from 8 downward it is the
     * value passed to setTransparency, and at 0 or below the particle is hidden.
     */
    private float[] transp;
    private float tempo_de_duracao = 0.2f;
    private int texID = -1;
    private int num_body = 6;
    /**
     * 24 particles, enough for four full bodies at once.
     */
    private int num_part = num_body * 4;
    private int sortOffsetBase = -10010;
    /**
     * Flips on each particle launched so consecutive parts fly in opposite horizontal directions.
     */
    private int lastSig = 1;

    /**
     * One cell of the 32-by-32 grid in texture coordinates.
     */
    private double larguraX = 1d / 32d, larguraY = 1d / 32d;
    private SimpleVector uv1 = new SimpleVector();
    private SimpleVector uv2 = new SimpleVector();
    private SimpleVector uv3 = new SimpleVector();

    /**
     * Trim unit: 1/512 of the texture size, used to cut margins off a cell.
     */
    private double pixelX = 1.0d / 512d, pixelY = 1.0d / 512d;


    public BodyExplosion() {
        particulas = new Object3D[num_part];
        forcax = new float[num_part];
        forcay = new float[num_part];
        transp = new float[num_part];
        dirRot = new boolean[num_part];

        texID = TextureManager.getInstance().getTextureID("anim");
        for (int i = 0; i < num_part; i++) {
            particulas[i] = criaParticula(i);
            particulas[i].setTransparency(10);
            forcax[i] = 0;
            forcay[i] = 0;
            transp[i] = 12;
            setTexture(particulas[i], i, 0, 0);
            particulas[i].setVisibility(false);
            particulas[i].setSortOffset(sortOffsetBase);

        }

    }

    /**
     * Index modulo six picks the sprite size; parts 2 and 3, and parts 4 and 5, share a size but
     * get different trims in setTexture.
     */
    private Object3D criaParticula(int qual) {
        qual = qual % num_body;
        Object3D aux = null;

        if (qual == 0)
            aux = SpriteAux.criaSprite(3, 4.8f);
        if (qual == 1)
            aux = SpriteAux.criaSprite(3, 3);
        if (qual == 2 || qual == 3)
            aux = SpriteAux.criaSprite(1.3f, 3.5f);
        if (qual == 4 || qual == 5)
            aux = SpriteAux.criaSprite(1.3f, 3.5f);

        return aux;
    }

    /**
     * Takes hidden particles in index order and stops after quantos of them or at the end of the
     * pool, so when the pool is busy fewer parts appear. Horizontal force is 4 to 9 with the
     * alternating sign, vertical force is -9.6 to -14.4, and the spin direction follows the sign
     * of the horizontal force.
     */
    private void explode(float x, float y, int linha, int coluna, int quantos) {
        int pego = 0;
        for (int i = 0; i < num_part; i++) {
            if (!particulas[i].getVisibility()) {
                setTexture(particulas[i], i, linha, coluna);
                if (lastSig == 1)
                    lastSig = -1;
                else
                    lastSig = 1;
                particulas[i].clearTranslation();
                particulas[i].clearRotation();

                particulas[i].translate(x, y, -10);
                particulas[i].rotateZ((float) (Math.random() * Math.PI));

                particulas[i].setVisibility(true);
                particulas[i].setTransparency(10);
                transp[i] = 12;

                forcax[i] = (float) (lastSig * (4 + (Math.random() * 5)));
                forcay[i] = (float) (0.8f + (Math.random() * 0.4f)) * -12;
                if (forcax[i] >= 0)
                    dirRot[i] = true;
                else
                    dirRot[i] = false;

                tem_particula = true;
                pego++;
                if (pego >= quantos)
                    break;
            }
        }
    }

    /**
     * Each part cuts a different region out of the same cell, given as margins in 1/512 units from
     * the right, left, bottom and top edges.
     */
    private void setTexture(Object3D res, int qual, int linha, int coluna) {
        qual = qual % num_body;
        if (qual == 0)
            setTexture(res, "anim", 32, 32, linha, coluna, pixelX * 1, pixelX
                    * 8, pixelY * 5, 0);
        if (qual == 1)
            setTexture(res, "anim", 32, 32, linha, coluna, pixelX * 9, 0,
                    pixelY * 9, 0);
        if (qual == 2 || qual == 3)
            setTexture(res, "anim", 32, 32, linha, coluna, pixelX * 13, 0, 0,
                    pixelY * 8);
        if (qual == 4 || qual == 5)
            setTexture(res, "anim", 32, 32, linha, coluna, pixelX * 9,
                    pixelX * 4, 0, pixelY * 8);
        res.touch();
    }

    /**
     * A cell at column c and row r spans u from c/32 to (c+1)/32 and v from r/32 to (r+1)/32, each
     * shrunk by the margins. For c = 0 and 9 units off the right, u ends at 16/512 - 9/512 =
     * 7/512. The two branches give the two triangles that share the cell's diagonal.
     */
    private void uvSet(int textcoluna, int textlinha, boolean espelho,
                       double pixelsDIR, double pixelsESQ, double pixelBaixo, double pixelsCima) {

        if (!espelho) {
            uv1.set((float) (larguraX + (larguraX * textcoluna) - pixelsDIR),
                    (float) (larguraY + (larguraY * textlinha) - pixelBaixo), 0);
            uv2.set((float) ((larguraX * textcoluna) + pixelsESQ),
                    (float) (larguraY + (larguraY * textlinha) - pixelBaixo), 0);
            uv3.set((float) ((larguraX * textcoluna) + pixelsESQ),
                    (float) ((larguraY * textlinha) + pixelsCima), 0);
        } else {
            uv1.set((float) ((larguraX * textcoluna) + pixelsESQ),
                    (float) ((larguraY * textlinha) + pixelsCima), 0);
            uv2.set((float) (larguraX + (larguraX * textcoluna) - pixelsDIR),
                    (float) ((larguraY * textlinha) + pixelsCima), 0);
            uv3.set((float) (larguraX + (larguraX * textcoluna) - pixelsDIR),
                    (float) (larguraY + (larguraY * textlinha) - pixelBaixo), 0);
        }
    }


    public void atualiza(float dt) {
        float xaux = 0, zaux = 0;
        boolean houveparticula = false;
        // Per step: a fixed drift of 20*dt along y, motion of 2*forcax and 4*forcay, horizontal
        // force eased toward zero (4 per second within 4 of it, else 8), vertical force raised by
        // 20 per second until it passes 4, and spin at 4 radians per second.
        for (int i = 0; i < num_part; i++) {
            if (particulas[i].getVisibility()) {
                houveparticula = true;
                // transparency only starts fading once it is at or below 8
                float novatransp = transp[i] - (dt / tempo_de_duracao) * 10;
                if (novatransp <= 8) {
                    transp[i] = novatransp;
                }
                particulas[i].translate(0, (20 * dt), 0);
                particulas[i].translate(
                        (forcax[i] * 2) * dt, forcay[i] * 4 * dt, 0);
                if (forcax[i] >= 0) {
                    if (forcax[i] <= 4)
                        forcax[i] -= (4 * dt);
                    else
                        forcax[i] -= (8 * dt);
                } else {
                    if (forcax[i] <= 0) {
                        if (forcax[i] >= -4)
                            forcax[i] += (4 * dt);
                        else
                            forcax[i] += (8 * dt);
                    }
                }
                if (forcay[i] <= 4)
                    forcay[i] += (20 * dt);

                boolean haitemblocousual = false;
                // The block check runs only while the particle is still flying and the step is
                // short (dt below 0.08); the centre is offset by 5 before dividing by the tile
                // size, and y gives the first grid index, x the second.
                if (novatransp > 8 && transp[i] == 12) {
                    xaux = (float) Math
                            .floor((particulas[i].getTransformedCenter(vaux).x + 5)
                                    / tiles_wh);
                    zaux = (float) Math
                            .floor((particulas[i].getTransformedCenter(vaux).y + 5)
                                    / tiles_wh);

                    int tipo_bloco = AllChunks.getBlockTipoSEMPRECONCEITO(
                            (int) zaux, (int) xaux, 1);

                    if (tipo_bloco != 0)
                        haitemblocousual = true;
                }
                // Fading starts on touching a non-empty block or once vertical force reaches 4;
                // from -12 that is about 0.8 seconds of dt.
                if ((haitemblocousual || forcay[i] >= 4) && novatransp > 8) {
                    transp[i] = 8;
                    novatransp = 8;
                }
                if (novatransp <= 8)
                    particulas[i].setTransparency((int) novatransp);
                if (dirRot[i])
                    particulas[i].rotateZ((4 * dt) * -1);
                else
                    particulas[i].rotateZ((4 * dt));
                // A hidden particle is reset to 12 and transparency 10 so explode can reuse it.
                if (novatransp <= 0) {
                    particulas[i].setVisibility(false);
                    particulas[i].setTransparency(10);
                    transp[i] = 12;
                }
            }
        }
        if (!houveparticula)
            tem_particula = false;
    }

    /**
     * Launches all six parts with the body cell MobsValues gives for the mob type.
     */
    public void explode(float x, float y, int tipoMob) {
        int[] aux = MobsValues.getLCBody(tipoMob);
        explode(x, y, aux[0], aux[1], num_body);
    }

    public void explodeOutros(float x, float y, int tipo) {
        int[] aux = MobsValues.getLCBodyOutros(tipo);
        // A row of -1 means the type has no body cell and nothing is launched; otherwise three
        // parts fly.
        if (aux[0] != -1)
            explode(x, y, aux[0], aux[1], 3);
    }

    public void setTexture(Object3D res, String text_name,
                           int howManyY, int howManyX, int textlinha, int textcoluna,
                           double pixelsDIR, double pixelsESQ, double pixelBaixo, double pixelsCima) {
        res.setTexture(text_name);

        PolygonManager polyMan = res.getPolygonManager();
        int maxInd = polyMan.getMaxPolygonID();
        // Starts mirrored, then alternates per polygon, so polygons 0 and 2 take the mirrored
        // triangle and 1 and 3 the plain one; polygons 2 and 3 list the corners in reverse order.
        boolean espelho = true;
        for (int i = 0; i < maxInd; i++) {
            uvSet(textcoluna, textlinha, espelho, pixelsDIR, pixelsESQ,
                    pixelBaixo, pixelsCima);
            TextureInfo ti = null;
            if (i == 0 || i == 1)
                ti = new TextureInfo(texID, uv1.x, uv1.y, uv2.x, uv2.y, uv3.x,
                        uv3.y);
            if (i == 2 || i == 3)
                ti = new TextureInfo(texID, uv3.x, uv3.y, uv2.x, uv2.y, uv1.x,
                        uv1.y);
            polyMan.setPolygonTexture(i, ti);
            espelho = !espelho;
        }
        res.touch();
    }


}
