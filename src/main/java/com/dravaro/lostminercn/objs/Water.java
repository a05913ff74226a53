/*
 * Builds and moves the water scenery as jPCT meshes: two strips of wave squares, a large water
 * backdrop, stacked dark layers, a flat top strip and two black backdrops. The constructor builds
 * every mesh through the shared scratch lists and vectors, which addTriangle fills and the cria*
 * methods read. It then drops those scratch objects, so the mesh builders only work during
 * construction. After addAll puts the meshes into a World, runAmin animates the waves each frame,
 * PutOnBeach resets the wave and backdrop positions, and setAltura, reset and setZoomed move or
 * swap the backdrops to follow the view.
 */
package com.dravaro.lostminercn.objs;

import com.dravaro.lostminercn.globalvalues.ChunkValues;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.threed.jpct.Config;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;

import java.util.ArrayList;

public class Water {

    /**
     * Beach mode last given to PutOnBeach; only value 1 shifts the waves and backdrop along x, and
     * runAmin reapplies that shift.
     */
    private int qual_praia = 0;
    private float pos1 = 0;
    private float pos2 = 0;

    /**
     * Vertical offset in blocks currently applied to big_layer and big_black_layer; setAltura
     * undoes it before applying a new one.
     */
    private int i_atual = 0;
    private int i_atualFar = 0;
    private int j_atual = 0;
    private SimpleVector trns = new SimpleVector();

    /**
     * Distance the wave layers have moved in the current swing; indo says whether the swing is
     * outward (tone rising toward 2) or back (falling to 0).
     */
    private float tone = 0;
    private boolean indo = true;

    private ArrayList<Float> coordinates = new ArrayList<Float>();
    private ArrayList<Float> uvs = new ArrayList<Float>();
    private SimpleVector vect3 = new SimpleVector();
    private SimpleVector vect2 = new SimpleVector();
    private SimpleVector vect1 = new SimpleVector();
    private SimpleVector uv1 = new SimpleVector(),
            uv2 = new SimpleVector(),
            uv3 = new SimpleVector();

    /**
     * Block size t and half size t2 in world units; every mesh is built on a grid of 10-unit
     * blocks.
     */
    private float t = 10f,
            t2 = 5.0f;

    private int textureId = TextureManager.getInstance().getTextureID("terrain");
    /**
     * Inset of 1/512 applied to each texture cell corner so that samples stay inside the cell.
     */
    private double text_offX = (1.0)/512.0;
    private double text_offY = (1.0)/512.0;
    private double larguraX = 1.0/ GameConfigs.LARGURA_IMAGEM_TERRENO,
            larguraY = 1.0/16.0;

    /**
     * Row index at or above which setAltura starts moving the backdrops down; set in the
     * constructor to (AIRCHUNKS + maxVisFar) * 4.
     */
    private int ItoMoveFar = 0;

    private Object3D onda_layer0;
    private Object3D onda_layer1;
    private Object3D big_layer;
    private Object3D big_layer_escuro;
    private Object3D layer_escuro1,
            layer_escuro2,
            layer_escuro3,
            top_layer,
            big_black_layer,
            big_black_layer_zoomed;

    private int[] indices;

    public Water(int maxVis, int maxVisFar) {
        // Number of blocks the far meshes span, 4 per visible step plus one extra step; maxVisFar
        // = 3 gives 16 blocks, 160 units.
        int maxVisFar2 = 4 * (maxVisFar + 1);
        ItoMoveFar = (ChunkValues.AIRCHUNKS + maxVisFar) * 4;

        onda_layer0 = cria(maxVisFar2, 0);
        onda_layer1 = cria(maxVisFar2, 1);
        onda_layer0.setTexture("terrain");
        onda_layer1.setTexture("terrain");
        onda_layer0.setTransparency(10);
        onda_layer1.setTransparency(10);
        onda_layer0.setCollisionMode(Object3D.COLLISION_CHECK_NONE);
        onda_layer1.setCollisionMode(Object3D.COLLISION_CHECK_NONE);

        // pos2 is where the backdrop sits on beach 1, and pos1 ends up 8 units less. PutOnBeach
        // moves the backdrop by pos2 - 10, so the waves sit 2 units further along x than the
        // backdrop.
        pos1 = 10 * (4 * (ChunkValues.NCHUNKS) + maxVisFar2 + 1);
        pos2 = pos1;
        pos1 += 2.0f - 10.0f;

        big_layer = criaBig(maxVisFar2, -26);
        big_layer.setTexture("terrain");
        big_layer.setCollisionMode(Object3D.COLLISION_CHECK_NONE);

        big_layer_escuro = criaBig(maxVisFar2, 0, -5, 10);
        big_layer_escuro.setTexture("terrain");
        big_layer_escuro.setCollisionMode(Object3D.COLLISION_CHECK_NONE);

        layer_escuro1 = criaBig(maxVisFar2, 10, -5, getTransp(5));
        layer_escuro1.setTexture("terrain");
        layer_escuro1.setCollisionMode(Object3D.COLLISION_CHECK_NONE);

        layer_escuro2 = criaBig(maxVisFar2, 10, -5, getTransp(8));
        layer_escuro2.setTexture("terrain");
        layer_escuro2.setCollisionMode(Object3D.COLLISION_CHECK_NONE);

        layer_escuro3 = criaBig(maxVisFar2, 10, -5, getTransp(10));
        layer_escuro3.setTexture("terrain");
        layer_escuro3.setCollisionMode(Object3D.COLLISION_CHECK_NONE);

        top_layer = criaTop(maxVisFar2);
        top_layer.setTexture("terrain");
        top_layer.setCollisionMode(Object3D.COLLISION_CHECK_NONE);

        big_black_layer = criaBig(4 * (maxVis * 2 + 1), -5);
        big_black_layer.setTexture("terrain");
        big_black_layer.setCollisionMode(Object3D.COLLISION_CHECK_NONE);

        big_black_layer_zoomed = criaBig(4 * (maxVisFar * 2 + 1), -5);
        big_black_layer_zoomed.setTexture("terrain");
        big_black_layer_zoomed.setCollisionMode(Object3D.COLLISION_CHECK_NONE);
        big_black_layer_zoomed.setVisibility(false);

        // The scratch lists and vectors are nulled after the last mesh is built, so calling any
        // cria* method afterwards would fail.
        coordinates.clear();
        uvs.clear();
        indices = null;
        coordinates = null;
        uvs = null;
        uv1 = null;
        uv2 = null;
        uv3 = null;
        vect1 = null;
        vect2 = null;
        vect3 = null;

        // The wave strips sit one block above sea level (y grows by 10 per block), 10 units apart
        // in z, with their first square centred at x = -10.
        SimpleVector trans = new SimpleVector(-10.0f, (ChunkValues.NIVELMAR - 1) * 10, 10.0f);
        onda_layer0.setOrigin(trans);
        // Opposite sort offsets keep the front and back wave layers in a fixed order when jPCT
        // sorts transparent objects.
        onda_layer0.setSortOffset(200000);

        trans.z = 0;
        onda_layer1.setOrigin(trans);
        onda_layer1.setSortOffset(-200000);

        // Places the backdrop so it ends at x = -5, where the wave strips end. With n = 16 the
        // wave squares span -10n - 5 = -165 to -5, and the backdrop origin is -165 with width 160.
        float extdist = -5.0f - (maxVisFar2 * 10.0f);
        trans.set(extdist, (ChunkValues.NIVELMAR - 1) * 10 + 5.0f, 0);
        big_layer.setOrigin(trans);

        // The three thin dark layers are one block tall and stacked a block apart. The full-height
        // dark layer starts below them, so their alpha values 5, 8 and 10 step the darkness up
        // with depth.
        trans.set(extdist, ChunkValues.NIVELMAR * 10 + 5.0f, 0);
        layer_escuro1.setOrigin(trans);

        trans.set(extdist, (ChunkValues.NIVELMAR + 1) * 10 + 5.0f, 0);
        layer_escuro2.setOrigin(trans);

        trans.set(extdist, (ChunkValues.NIVELMAR + 2) * 10 + 5.0f, 0);
        layer_escuro3.setOrigin(trans);

        trans.set(extdist, (ChunkValues.NIVELMAR + 3) * 10 + 5.0f, 0);
        big_layer_escuro.setOrigin(trans);


        // Making big_layer the parent of the dark layers means every translation applied to
        // big_layer in PutOnBeach, setAltura and reset also moves them.
        big_layer_escuro.addParent(big_layer);
        layer_escuro1.addParent(big_layer);
        layer_escuro2.addParent(big_layer);
        layer_escuro3.addParent(big_layer);
        big_layer.setSortOffset(-200000);

        big_layer_escuro.setSortOffset(-800000);
        layer_escuro1.setSortOffset(-800000);
        layer_escuro2.setSortOffset(-800000);
        layer_escuro3.setSortOffset(-800000);

        // Centres the black backdrop on x = -5. For maxVis = 2 it is 20 blocks (200 units) wide,
        // so its origin is -105 and it spans -105 to 95.
        extdist = -5.0f - (((maxVis * 2 + 1) / 2.0f) * 4.0f) * 10.0f;
        trans.set(extdist, (ChunkValues.NIVELMAR - 1) * 10 + 5.0f, 0);
        trans.z = 20.0f;
        big_black_layer.setOrigin(trans);

        extdist = -5.0f - (((maxVisFar * 2 + 1) / 2.0f) * 4.0f) * 10.0f;
        trans.x = extdist;
        big_black_layer_zoomed.setOrigin(trans);

        extdist = -5.0f - (maxVisFar2 * 10.0f);
        trans.set(extdist, (ChunkValues.NIVELMAR - 1) * 10 + 10.0f, 0);
        top_layer.setOrigin(trans);
    }

    /**
     * Lays two flat one-block-deep quads at y = -t2 from x = 0 to 10 * maxVis, one at z in [-10,
     * 0] and one at z in [0, 10], textured with tile -3. The two uvSet calls give each pair of
     * triangles the two halves of the cell.
     */
    private void addNorte(float maxVis) {
        int textureId = TextureManager.getInstance().getTextureID("terrain");
        int textcoluna = OtherTipos.getColuna(-3);
        int textlinha = OtherTipos.getLinha(-3);

        vect3.set(0, -t2, t*(-1.0f));
        vect2.set(0, -t2, 0);
        vect1.set(10.0f*maxVis, -t2, 0);
        uvSet(textcoluna, textlinha, false);
        addTriangle(vect1, uv1.x, uv1.y,
                vect2, uv2.x, uv2.y,
                vect3, uv3.x, uv3.y, textureId);
        uvSet(textcoluna, textlinha, true);
        vect3.set(10.0f*maxVis, -t2, 0);
        vect2.set(10.0f*maxVis, -t2, t*(-1.0f));
        vect1.set(0, -t2, t*(-1.0f));
        addTriangle(vect1, uv1.x, uv1.y,
                vect2, uv2.x, uv2.y,
                vect3, uv3.x, uv3.y, textureId);

        vect3.set(0, -t2, 0);
        vect2.set(0, -t2, t);
        vect1.set(10.0f*maxVis, -t2, t);
        uvSet(textcoluna, textlinha, false);
        addTriangle(vect1, uv1.x, uv1.y,
                vect2, uv2.x, uv2.y,
                vect3, uv3.x, uv3.y, textureId);
        uvSet(textcoluna, textlinha, true);
        vect3.set(10.0f*maxVis, -t2, t);
        vect2.set(10.0f*maxVis, -t2, 0);
        vect1.set(0, -t2, 0);
        addTriangle(vect1, uv1.x, uv1.y,
                vect2, uv2.x, uv2.y,
                vect3, uv3.x, uv3.y, textureId);
    }

    /**
     * Adds one block-sized upright square centred at x = -col * 10, y in [-5, 5], at depth z = -10
     * * layer. Successive columns run toward negative x, and the square uses tile -2.
     */
    private void addSquare(int col, int layer) {
        int textcoluna = OtherTipos.getColuna(-2);
        int textlinha = OtherTipos.getLinha(-2);
        int textureId = TextureManager.getInstance().getTextureID("terrain");
        uvSet(textcoluna, textlinha, true);
        vect3.set((-col)*t - t2, t2, t*(-layer));
        vect2.set((-col)*t - t2, -t2, t*(-layer));
        vect1.set((-col)*t + t2, -t2, t*(-layer));
        addTriangle(vect1, uv1.x, uv1.y,
                vect2, uv2.x, uv2.y,
                vect3, uv3.x, uv3.y, textureId);
        uvSet(textcoluna, textlinha, false);
        vect3.set((-col)*t + t2, -t2, t*(-layer));
        vect2.set((-col)*t + t2, t2, t*(-layer));
        vect1.set((-col)*t - t2, t2, t*(-layer));
        addTriangle(vect1, uv1.x, uv1.y,
                vect2, uv2.x, uv2.y,
                vect3, uv3.x, uv3.y, textureId);
    }

    /**
     * Appends three vertices and their UV pairs without sharing. Each call therefore adds 9
     * coordinate floats and 6 UV floats, which the cria* methods later divide by 3 to count
     * vertices.
     */
    private void addTriangle(SimpleVector vect1, float uv1x, float uv1y,
                             SimpleVector vect2, float uv2x, float uv2y,
                             SimpleVector vect3, float uv3x, float uv3y, int textureId) {
        coordinates.add(vect1.x);
        coordinates.add(vect1.y);
        coordinates.add(vect1.z);
        coordinates.add(vect2.x);
        coordinates.add(vect2.y);
        coordinates.add(vect2.z);
        coordinates.add(vect3.x);
        coordinates.add(vect3.y);
        coordinates.add(vect3.z);
        uvs.add(uv1x);
        uvs.add(uv1y);
        uvs.add(uv2x);
        uvs.add(uv2y);
        uvs.add(uv3x);
        uvs.add(uv3y);
    }

    /**
     * Builds one strip of maxVis wave squares. That is 2 * maxVis triangles and 6 * maxVis
     * vertices, each indexed by its own position. With no squares the lists stay empty and null is
     * returned.
     */
    private Object3D cria(int maxVis, int layer) {
        coordinates.clear();
        uvs.clear();
        for (int i = 0; i < maxVis; ++i) {
            addSquare(i, layer);
        }
        Object3D retorno = null;
        int sizeCoord = coordinates.size();
        int lenVextices = sizeCoord / 3;
        if (sizeCoord != 0) {
            float[] aCoord = new float[sizeCoord];

            int c = 0;
            for (float v : coordinates) aCoord[c++] = v;
            float[] aUv = new float[uvs.size()];

            c = 0;
            for (float v : uvs) aUv[c++] = v;
            indices = new int[lenVextices];
            for (int i = 0; i < indices.length; i++) {
                indices[i] = i;
            }

            retorno = new Object3D(aCoord, aUv, indices, textureId);
            retorno.setShader(ClassContainer.renderer.blocsShader);
        }
        indices = null;
        return retorno;
    }

    /**
     * Single rectangle maxVis blocks wide and 2 * maxVis blocks tall at z = -10, textured with
     * atlas tile tipo. For 16 blocks it is 160 by 320 units.
     */
    private Object3D criaBig(int maxVis, int tipo) {
        coordinates.clear();
        uvs.clear();
        int textcoluna = OtherTipos.getColuna(tipo);
        int textlinha = OtherTipos.getLinha(tipo);
        int textureId = TextureManager.getInstance().getTextureID("terrain");
        uvSet(textcoluna, textlinha, false);
        vect3.set(0, maxVis * 2 * 10, t*(-1.0f));
        vect2.set(0, 0, t*(-1.0f));
        vect1.set((maxVis * 10), 0, t*(-1.0f));
        addTriangle(vect1, uv1.x, uv1.y,
                vect2, uv2.x, uv2.y,
                vect3, uv3.x, uv3.y, textureId);
        uvSet(textcoluna, textlinha, true);
        vect3.set((maxVis * 10), 0, t*(-1.0f));
        vect2.set((maxVis * 10), maxVis * 2 * 10, t*(-1.0f));
        vect1.set(0, maxVis * 2 * 10, t*(-1.0f));
        addTriangle(vect1, uv1.x, uv1.y,
                vect2, uv2.x, uv2.y,
                vect3, uv3.x, uv3.y, textureId);

        Object3D retorno = null;
        int sizeCoord = coordinates.size();
        int lenVextices = sizeCoord / 3;
        if (sizeCoord != 0) {
            float[] aCoord = new float[sizeCoord];

            int c = 0;
            for (float v : coordinates) aCoord[c++] = v;
            float[] aUv = new float[uvs.size()];

            c = 0;
            for (float v : uvs) aUv[c++] = v;
            indices = new int[lenVextices];
            for (int i = 0; i < indices.length; i++) {
                indices[i] = i;
            }

            retorno = new Object3D(aCoord, aUv, indices, textureId);
            retorno.setShader(ClassContainer.renderer.blocsShader);
        }
        indices = null;
        return retorno;
    }

    /**
     * Like the tiled rectangle, but altura sets the height, and 0 means the full 2 * maxVis
     * blocks. Instead of a tile, every vertex gets the same UV (alpha, 0), so the u coordinate
     * carries the alpha value to lumiShader.
     */
    private Object3D criaBig(int maxVis, int altura, int tipo, float alpha) {
        coordinates.clear();
        uvs.clear();
        if (altura == 0) {
            altura = maxVis * 2 * 10;
        }
        int textureId = TextureManager.getInstance().getTextureID("terrain");
        uvSet(alpha);
        vect3.set(0, altura, t*(-1.0f));
        vect2.set(0, 0, t*(-1.0f));
        vect1.set((maxVis * 10), 0, t*(-1.0f));
        addTriangle(vect1, uv1.x, uv1.y,
                vect2, uv2.x, uv2.y,
                vect3, uv3.x, uv3.y, textureId);
        uvSet(alpha);
        vect3.set((maxVis * 10), 0, t*(-1.0f));
        vect2.set((maxVis * 10), altura, t*(-1.0f));
        vect1.set(0, altura, t*(-1.0f));
        addTriangle(vect1, uv1.x, uv1.y,
                vect2, uv2.x, uv2.y,
                vect3, uv3.x, uv3.y, textureId);

        Object3D retorno = null;
        int sizeCoord = coordinates.size();
        int lenVextices = sizeCoord / 3;
        if (sizeCoord != 0) {
            float[] aCoord = new float[sizeCoord];

            int c = 0;
            for (float v : coordinates) aCoord[c++] = v;
            float[] aUv = new float[uvs.size()];

            c = 0;
            for (float v : uvs) aUv[c++] = v;
            indices = new int[lenVextices];
            for (int i = 0; i < indices.length; i++) {
                indices[i] = i;
            }

            retorno = new Object3D(aCoord, aUv, indices, textureId);
            retorno.setShader(ClassContainer.renderer.lumiShader);
            // Only layers with a positive alpha are drawn as transparent; getTransp returns 0 for
            // a light value of 0 or less.
            if (alpha > 0) {
                retorno.setTransparency(10);
            }
        }
        indices = null;
        return retorno;
    }

    /**
     * Builds the flat top strip from addNorte. It uses the textureId field, which is read once
     * when the object is created, rather than looking the id up again.
     */
    private Object3D criaTop(int maxVis) {
        coordinates.clear();
        uvs.clear();
        addNorte(maxVis);
        Object3D retorno = null;
        int sizeCoord = coordinates.size();
        int lenVextices = sizeCoord / 3;
        if (sizeCoord != 0) {
            float[] aCoord = new float[sizeCoord];

            int c = 0;
            for (float v : coordinates) aCoord[c++] = v;
            float[] aUv = new float[uvs.size()];

            c = 0;
            for (float v : uvs) aUv[c++] = v;
            indices = new int[lenVextices];
            for (int i = 0; i < indices.length; i++) {
                indices[i] = i;
            }

            retorno = new Object3D(aCoord, aUv, indices, textureId);
            retorno.setShader(ClassContainer.renderer.blocsShader);
        }
        indices = null;
        return retorno;
    }

    /**
     * Turns a light level into an alpha value of offset + level * mul from jPCT's Config, capped
     * at 0.96. Levels 2 to 4 are lowered by one first, so 3 is used as 2 while 5 stays 5. Levels
     * of 0 or less give 0.
     */
    private float getTransp(float luzes){
        float retorno = 0.96f;
        if(luzes <= 0){
            retorno = 0.0f;
        } else {
            float luzReal = luzes;
            if(luzReal > 1 && luzReal < 5) luzReal -=1;
            retorno = Config.glTransparencyOffset + luzReal * Config.glTransparencyMul;
            if(retorno >= 0.96f) retorno = 0.96f;
        }
        return retorno;
    }

    private void uvSet(float alpha) {
        uv1.set(alpha, 0, 0);
        uv2.set(alpha, 0, 0);
        uv3.set(alpha, 0, 0);
    }

    // Texture cell corners in the atlas, pulled inwards by the offsets
    private void uvSet(int textcoluna, int textlinha, boolean espelho) {
        // Corners of cell (column, row). Rows are 1/16 of the atlas high, so row 2 runs from v =
        // 0.125 to 0.1875, which becomes about 0.1270 to 0.1855 after the 1/512 inset.
        double x0 = larguraX * textcoluna;
        double y0 = larguraY * textlinha;
        double x1 = larguraX + x0;
        double y1 = larguraY + y0;
        // The plain order gives the triangle with corners (x1,y1), (x0,y1) and (x0,y0); the
        // mirrored order gives (x0,y0), (x1,y0) and (x1,y1). One of each covers the whole cell.
        if (!espelho) {
            uv1.set((float) (x1 - text_offX), (float) (y1 - text_offY), 0);
            uv2.set((float) (x0 + text_offX), (float) (y1 - text_offY), 0);
            uv3.set((float) (x0 + text_offX), (float) (y0 + text_offY), 0);
        } else {
            uv1.set((float) (x0 + text_offX), (float) (y0 + text_offY), 0);
            uv2.set((float) (x1 - text_offX), (float) (y0 + text_offX), 0);
            uv3.set((float) (x1 - text_offX), (float) (y1 - text_offY), 0);
        }
    }

    /**
     * Starts a fresh wave cycle and clears all shifts from the waves and the top and big layers
     * before applying the beach 1 offsets.
     */
    public void PutOnBeach(int qual) {
        qual_praia = qual;
        tone = 0;
        indo = true;
        onda_layer0.clearTranslation();
        onda_layer1.clearTranslation();
        big_layer.clearTranslation();
        top_layer.clearTranslation();

        if (qual == 1) {
            onda_layer0.translate(pos1, 0, 0);
            onda_layer1.translate(pos1, 0, 0);
            big_layer.translate(pos2 - 10.0f, 0, 0);
            top_layer.translate(pos2 - 10.0f, 0, 0);
        }
        // clearTranslation also removed big_layer's vertical offset, so the current one from
        // setAltura is applied again here.
        big_layer.translate(0, i_atualFar * 10, 0);
    }

    public void addAll(final World mundo) {
        mundo.addObject(onda_layer0);
        mundo.addObject(onda_layer1);
        mundo.addObject(big_layer);
        mundo.addObject(big_layer_escuro);
        mundo.addObject(layer_escuro1);
        mundo.addObject(layer_escuro2);
        mundo.addObject(layer_escuro3);
        mundo.addObject(top_layer);
        mundo.addObject(big_black_layer);
        mundo.addObject(big_black_layer_zoomed);
    }

    public void reset(int i, int j) {
        big_layer.clearTranslation();
        big_black_layer.clearTranslation();
        this.i_atual = 0;
        this.i_atualFar = 0;
        this.j_atual = 0;
    }

    /**
     * Swings the two wave layers in opposite x directions by segF * 10 per call, capped at 0.8. At
     * segF = 0.05 each step is 0.5, so four calls reach tone 2 and the swing reverses.
     */
    public void runAmin(float segF) {
        float movetone = segF * 10;
        if (movetone > 0.8f) {
            movetone = 0.8f;
        }

        if (indo) {
            onda_layer0.translate(movetone, 0, 0);
            onda_layer1.translate(-movetone, 0, 0);
            tone += movetone;
            if (tone >= 2) {
                indo = false;
            }
        } else {
            onda_layer0.translate(-movetone, 0, 0);
            onda_layer1.translate(movetone, 0, 0);
            tone -= movetone;
            // At the end of the return swing the positions are rebuilt from zero rather than by
            // subtracting steps. This removes drift, because the last step can overshoot 0.
            if (tone <= 0) {
                indo = true;
                tone = 0;
                onda_layer0.clearTranslation();
                onda_layer1.clearTranslation();
                if (qual_praia == 1) {
                    onda_layer0.translate(pos1, 0, 0);
                    onda_layer1.translate(pos1, 0, 0);
                }
            }
        }
    }

    /**
     * The test uses i >= ItoMoveFar, so rows above the threshold leave the backdrop where it is.
     * For i = ItoMoveFar + 3 with a previous offset of 1, the layers move -10 and then +30, ending
     * 30 units down.
     */
    public void setAltura(int i, int j) {
        if (i >= ItoMoveFar) {
            big_layer.translate(0, -i_atualFar * 10, 0);
            big_layer.translate(0, (i - ItoMoveFar) * 10, 0);
            big_black_layer.translate(0, -i_atualFar * 10, 0);
            big_black_layer.translate(0, (i - ItoMoveFar) * 10, 0);
            i_atualFar = i - ItoMoveFar;
        }
        // The black backdrop also follows column changes along x, 10 units per column, relative to
        // the last j given.
        big_black_layer.translate((j - j_atual) * 10, 0, 0);

        j_atual = j;
    }

    /**
     * Only the waves, big_layer, the full-height dark layer and the top strip are toggled here;
     * the thin dark layers and the black backdrops keep their own visibility.
     */
    public void setVis(boolean b) {
        onda_layer0.setVisibility(b);
        onda_layer1.setVisibility(b);
        big_layer.setVisibility(b);
        big_layer_escuro.setVisibility(b);
        top_layer.setVisibility(b);
    }

    /**
     * When zoomed in, the wide black backdrop replaces the normal one. It takes the normal one's
     * translation with x replaced by camx, so it keeps the same height and depth.
     */
    public void setZoomed(boolean b, float camx) {
        if (b) {
            big_black_layer.getTranslation(trns);
            trns.x = camx;
            big_black_layer_zoomed.setVisibility(true);
            big_black_layer.setVisibility(false);
            big_black_layer_zoomed.clearTranslation();
            big_black_layer_zoomed.translate(trns);
        } else {
            big_black_layer_zoomed.setVisibility(false);
            big_black_layer.setVisibility(true);
        }
    }
}
