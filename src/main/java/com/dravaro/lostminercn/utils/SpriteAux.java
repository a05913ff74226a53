/*
 * Builds jPCT meshes for flat sprites, picture frames, a staircase outline and a composite skin
 * body, and maps texture-atlas regions onto their polygons. Each builder writes vertices through
 * shared static scratch vectors into the coordinates and uvs lists, copies them into arrays,
 * creates an Object3D with sequential indices and then empties the lists. Because of this shared
 * state, init() must run before any builder or texturing call, and calls must not overlap. The
 * setTexture family turns pixel rectangles or grid cells of a TextureManager texture into UV
 * corners and writes one TextureInfo per polygon, in the polygon order the builders emit. An
 * unmirrored 10x10 sprite is cached after its first build, and later requests for it return
 * clones.
 */
package com.dravaro.lostminercn.utils;

import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Hats;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.threed.jpct.Object3D;
import com.threed.jpct.PolygonManager;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureInfo;
import com.threed.jpct.TextureManager;
import com.threed.jpct.VertexAttributes;

import java.util.ArrayList;
import java.util.Iterator;

public class SpriteAux {
    /**
     * Scratch vertex positions reused by every builder. They are null before init() and after
     * free(), so a builder called outside that window throws a NullPointerException.
     */
    private static SimpleVector vect3, vect2, vect1;
    /**
     * Scratch texture coordinates shared by the builders and the uvSet helpers. uvSet writes them
     * and its caller reads them immediately, so every call overwrites the previous result.
     */
    private static SimpleVector uv1, uv2, uv3;
    /**
     * Flat buffers filled by addTriangle: three floats per vertex go into coordinates and two into
     * uvs. Every builder empties both before returning, because the next builder sizes its arrays
     * from the whole list.
     */
    private static ArrayList<Float> coordinates, uvs;
    /**
     * Holds the index array only while an Object3D is being constructed; it is set back to null
     * afterwards.
     */
    private static int[] indices;
    /**
     * Cached unmirrored 10x10 sprite, filled by the first such build and cloned for later
     * requests; free() does not reset it.
     */
    private static Object3D tradicional;
    /**
     * Sign for the next getRandomOffset result; it starts positive and flips after each call.
     */
    private static float lastSignal = 1.0f;

    /**
     * Makes init() allocate only once; free() clears it so the next init() allocates fresh
     * buffers.
     */
    private static boolean ready = false;

    // ====== HELPERS ======
    private static void addTriangle(
            SimpleVector v1, float u1x, float u1y,
            SimpleVector v2, float u2x, float u2y,
            SimpleVector v3, float u3x, float u3y) {
        // Appends one triangle, so a two-triangle quad leaves 18 coordinate floats and 12 uv
        // floats in the buffers.
        coordinates.add(v1.x); coordinates.add(v1.y); coordinates.add(v1.z);
        coordinates.add(v2.x); coordinates.add(v2.y); coordinates.add(v2.z);
        coordinates.add(v3.x); coordinates.add(v3.y); coordinates.add(v3.z);
        // UV pairs follow the same vertex order as the positions, so the i-th pair belongs to the
        // i-th vertex.
        uvs.add(u1x); uvs.add(u1y);
        uvs.add(u2x); uvs.add(u2y);
        uvs.add(u3x); uvs.add(u3y);
    }

    // ====== BLOCOS/FRAMES ======
    public static Object3D criaBlocoMoldura() {

        // Two triangles form a 2.25 x 2.25 quad in the z = 0 plane, and each vertex gets its
        // position divided by 2.25 as its UV: (2.25,0) gets (1,0) and (0,2.25) gets (0,1).
        vect3.set(0.00f, 2.25f, 0.0f);
        vect2.set(0.00f, 0.0f, 0.0f);
        vect1.set(2.25f, 0.00f, 0.0f);
        uv1.set(1.00f, 0.00f, 0.0f);
        uv2.set(0.00f, 0.00f, 0.0f);
        uv3.set(0.00f, 1.00f, 0.0f);
        addTriangle(vect1, uv1.x,uv1.y, vect2, uv2.x,uv2.y, vect3, uv3.x,uv3.y);

        // The second triangle fills the opposite half of the square across the shared diagonal,
        // and (2.25,2.25) gets uv (1,1).
        vect3.set(2.25f, 0.00f, 0.0f);
        vect2.set(2.25f, 2.25f, 0.0f);
        vect1.set(0.00f, 2.25f, 0.0f);
        uv1.set(0.00f, 1.00f, 0.0f);
        uv2.set(1.00f, 1.00f, 0.0f);
        uv3.set(1.00f, 0.00f, 0.0f);
        addTriangle(vect1, uv1.x,uv1.y, vect2, uv2.x,uv2.y, vect3, uv3.x,uv3.y);

        // Two triangles give 18 floats, so indices_size is 18/3 = 6 and the index array is simply
        // 0..5: one index per emitted vertex, with no vertex sharing.
        int vert_size = coordinates.size();
        int indices_size = vert_size/3;
        float[] vert_array = new float[vert_size];

        // Unboxes the Float list into the primitive array that the Object3D constructor takes; the
        // uvs list is converted the same way below.
        Iterator<Float> float_iterator = coordinates.iterator();
        int cont = 0;
        for (; float_iterator.hasNext();) {
            vert_array[cont] = float_iterator.next();
            cont++;
        }

        float[] uvs_array = new float[uvs.size()];
        float_iterator = uvs.iterator();
        cont = 0;

        while (float_iterator.hasNext()) {
            uvs_array[cont] = float_iterator.next();
            cont++;
        }

        indices = new int[indices_size];

        for (int i = 0; i < indices_size; i++) {
            indices[i] = i;
        }

        Object3D res = new Object3D(vert_array, uvs_array, indices, -1);
        res.calcCenter();
        // The -1.125 half-size term centres the quad, and the extra -1/4 and -1/16 move it left
        // and down, so its centre lands at (-0.25, -0.0625).
        res.setOrigin(new SimpleVector(-(2.25f/2f)-(1f/4f), -(2.25f/2f)-(1f/16f), 0f));
        res.setRotationPivot(new SimpleVector(-(2.25f/2f),-(2.25f/2f), 0));

        // Alpha 10 with sort offset 9998 is the pairing the other frame and item quads also use.
        res.setTransparency(10);
        res.setSortOffset(9998);
        res.calcNormals();

        // Emptying the shared buffers is required: the next builder reads the full list size, so
        // leftover floats would end up inside its mesh.
        coordinates.clear();
        uvs.clear();
        indices = null;

        return res;
    }

    public static Object3D criaBlocoMolduraLado() {

        // Same construction as criaBlocoMoldura but with a 4 x 4 quad, where UVs again follow
        // position divided by the side length.
        vect3.set(0.00f, 4.0f, 0.0f);
        vect2.set(0.00f, 0.0f, 0.0f);
        vect1.set(4f, 0.00f, 0.0f);
        uv1.set(1.00f, 0.00f, 0.0f);
        uv2.set(0.00f, 0.00f, 0.0f);
        uv3.set(0.00f, 1.00f, 0.0f);
        addTriangle(vect1, uv1.x,uv1.y, vect2, uv2.x,uv2.y, vect3, uv3.x,uv3.y);

        vect3.set(4f, 0.00f, 0.0f);
        vect2.set(4f, 4f, 0.0f);
        vect1.set(0.00f, 4f, 0.0f);
        uv1.set(0.00f, 1.00f, 0.0f);
        uv2.set(1.00f, 1.00f, 0.0f);
        uv3.set(1.00f, 0.00f, 0.0f);
        addTriangle(vect1, uv1.x,uv1.y, vect2, uv2.x,uv2.y, vect3, uv3.x,uv3.y);

        int vert_size = coordinates.size();
        int indices_size = vert_size/3;
        float[] vert_array = new float[vert_size];

        Iterator<Float> float_iterator = coordinates.iterator();
        int cont = 0;
        for (; float_iterator.hasNext();) {
            vert_array[cont] = float_iterator.next();
            cont++;
        }

        float[] uvs_array = new float[uvs.size()];
        float_iterator = uvs.iterator();
        cont = 0;

        while (float_iterator.hasNext()) {
            uvs_array[cont] = float_iterator.next();
            cont++;
        }

        indices = new int[indices_size];

        for (int i = 0; i < indices_size; i++) {
            indices[i] = i;
        }

        Object3D res = new Object3D(vert_array, uvs_array, indices, -1);
        res.calcCenter();
        // The -2 centring term plus 1/8 to the right and 7/16 down gives an origin of (-1.875,
        // -2.4375), so the quad's centre sits at (0.125, -0.4375).
        res.setOrigin(new SimpleVector(-4f/2f+(1f/8f), -4f/2f-(7f/16f), 0f));
        res.setRotationPivot(new SimpleVector(-4/2f,-4/2f, 0));

        res.setTransparency(10);
        // Uses sort offset 9990, slightly lower than the 9998 of the other frame and item quads.
        res.setSortOffset(9990);
        res.calcNormals();

        coordinates.clear();
        uvs.clear();
        indices = null;

        return res;
    }

    public static Object3D criaEscada(float scalex, float scaley, boolean espelho){


        // Four triangles outline a three-step staircase inside a scalex x scaley box. With scalex
        // = scaley = 3 they are (0,3)(3,3)(0,0), (2,2)(3,3)(3,2), (2,1)(1,1)(2,2) and
        // (0,0)(1,1)(1,0). The UVs written here are whatever uv1..uv3 currently hold;
        // setTextureEscada writes per-polygon coordinates in this same order.
        vect1.set(0.0f,scaley,0.0f);
        vect2.set(scalex,scaley,0.0f);
        vect3.set(0.0f,0.0f,0.0f);
        addTriangle(vect1,uv1.x,uv1.y,vect2,uv2.x,uv2.y,vect3,uv3.x,uv3.y);

        // The second triangle is the top step, between two-thirds and full height at the right
        // edge.
        vect1.set(scalex-(scalex/3f),scaley*2f/3f,0.0f);
        vect3.set(scalex,scaley*2f/3f,0.0f);
        vect2.set(scalex,scaley,0.0f);
        addTriangle(vect1,uv2.x,uv1.y,vect2,uv1.x,uv3.y,vect3,uv1.x,uv2.y);

        // The third triangle is the middle step, one third in from each side.
        vect1.set(scalex-(scalex/3f),scaley/3f,0.0f);
        vect2.set(scalex-(scalex*2f/3f),scaley/3f,0.0f);
        vect3.set(scalex-(scalex/3f),scaley*2f/3f,0.0f);
        addTriangle(vect1,uv2.x,uv2.y,vect2,uv1.x,uv1.y,vect3,uv3.x,uv3.y);

        // The fourth triangle is the lowest step, touching the box's origin corner.
        vect2.set(scalex-(scalex*2f/3f),scaley/3f,0.0f);
        vect1.set(0.0f,0.0f,0.0f);
        vect3.set(scalex-(scalex*2f/3f),0.0f,0.0f);
        addTriangle(vect1,uv1.x,uv1.y,vect2,uv3.x,uv3.y,vect3,uv2.x,uv2.y);



        // Four triangles give 36 floats and 12 sequential indices.
        int vert_size = coordinates.size();
        int indices_size = vert_size/3;
        float[] vert_array = new float[vert_size];

        Iterator<Float> float_iterator = coordinates.iterator();
        int cont = 0;
        for (; float_iterator.hasNext();) {
            vert_array[cont] = float_iterator.next();
            cont++;
        }

        float[] uvs_array = new float[uvs.size()];
        float_iterator = uvs.iterator();
        cont = 0;

        while (float_iterator.hasNext()) {
            uvs_array[cont] = float_iterator.next();
            cont++;
        }

        indices = new int[indices_size];

        for (int i = 0; i < indices_size; i++) {
            indices[i] = i;
        }

        Object3D res = new Object3D(vert_array, uvs_array, indices, -1);
        res.calcCenter();
        res.setOrigin(new SimpleVector(-(scalex/2f),-(scaley/2f),0));
        res.setRotationPivot(new SimpleVector(-(scalex/2f),-(scaley/2f), 0));

        coordinates.clear();
        uvs.clear();
        indices = null;

        res.forceGeometryIndices(true);

        // Mirroring bakes a 180 degree Y rotation about the box centre into the vertex data with
        // rotateMesh, then clears the rotation matrix, so the returned object has no pending
        // rotation. Culling is inverted so the turned-around faces stay visible.
        if(espelho){
            res.invertCulling(true);
            res.setRotationPivot(new SimpleVector(scalex/2f,scaley/2f,0));
            res.rotateY((float) Math.toRadians(180));
            res.rotateMesh();
            res.clearRotation();
        }
        return res;
    }

    public static Object3D criaItemCampFire() {

        // A 5 x 5 quad with position-proportional UVs; its origin and pivot move it 2.5 left and
        // down to centre it and 5 back along z.
        vect3.set(0.00f, 5f, 0.0f);
        vect2.set(0.00f, 0.0f, 0.0f);
        vect1.set(5f, 0.00f, 0.0f);
        uv1.set(1.00f, 0.00f, 0.0f);
        uv2.set(0.00f, 0.00f, 0.0f);
        uv3.set(0.00f, 1.00f, 0.0f);
        addTriangle(vect1, uv1.x,uv1.y, vect2, uv2.x,uv2.y, vect3, uv3.x,uv3.y);

        vect3.set(5f, 0.00f, 0.0f);
        vect2.set(5f, 5f, 0.0f);
        vect1.set(0.00f, 5f, 0.0f);
        uv1.set(0.00f, 1.00f, 0.0f);
        uv2.set(1.00f, 1.00f, 0.0f);
        uv3.set(1.00f, 0.00f, 0.0f);
        addTriangle(vect1, uv1.x,uv1.y, vect2, uv2.x,uv2.y, vect3, uv3.x,uv3.y);

        int vert_size = coordinates.size();
        int indices_size = vert_size/3;
        float[] vert_array = new float[vert_size];

        Iterator<Float> float_iterator = coordinates.iterator();
        int cont = 0;
        for (; float_iterator.hasNext();) {
            vert_array[cont] = float_iterator.next();
            cont++;
        }

        float[] uvs_array = new float[uvs.size()];
        float_iterator = uvs.iterator();
        cont = 0;

        while (float_iterator.hasNext()) {
            uvs_array[cont] = float_iterator.next();
            cont++;
        }

        indices = new int[indices_size];

        for (int i = 0; i < indices_size; i++) {
            indices[i] = i;
        }

        Object3D res = new Object3D(vert_array, uvs_array, indices, -1);
        res.calcCenter();
        res.setOrigin(new SimpleVector(-(5f/2f), -(5f/2f), -5));
        res.setRotationPivot(new SimpleVector(-(5f/2f),-(5f/2f), -5));

        res.setTransparency(10);
        res.setSortOffset(9998);
        res.calcNormals();

        coordinates.clear();
        uvs.clear();
        indices = null;

        return res;
    }

    public static Object3D criaItemMoldura() {

        // Same 5 x 5 quad and render settings as criaItemCampFire, except that the origin and
        // pivot keep z at 0.
        vect3.set(0.00f, 5f, 0.0f);
        vect2.set(0.00f, 0.0f, 0.0f);
        vect1.set(5f, 0.00f, 0.0f);
        uv1.set(1.00f, 0.00f, 0.0f);
        uv2.set(0.00f, 0.00f, 0.0f);
        uv3.set(0.00f, 1.00f, 0.0f);
        addTriangle(vect1, uv1.x,uv1.y, vect2, uv2.x,uv2.y, vect3, uv3.x,uv3.y);

        vect3.set(5f, 0.00f, 0.0f);
        vect2.set(5f, 5f, 0.0f);
        vect1.set(0.00f, 5f, 0.0f);
        uv1.set(0.00f, 1.00f, 0.0f);
        uv2.set(1.00f, 1.00f, 0.0f);
        uv3.set(1.00f, 0.00f, 0.0f);
        addTriangle(vect1, uv1.x,uv1.y, vect2, uv2.x,uv2.y, vect3, uv3.x,uv3.y);

        int vert_size = coordinates.size();
        int indices_size = vert_size/3;
        float[] vert_array = new float[vert_size];

        Iterator<Float> float_iterator = coordinates.iterator();
        int cont = 0;
        for (; float_iterator.hasNext();) {
            vert_array[cont] = float_iterator.next();
            cont++;
        }

        float[] uvs_array = new float[uvs.size()];
        float_iterator = uvs.iterator();
        cont = 0;

        while (float_iterator.hasNext()) {
            uvs_array[cont] = float_iterator.next();
            cont++;
        }

        indices = new int[indices_size];

        for (int i = 0; i < indices_size; i++) {
            indices[i] = i;
        }

        Object3D res = new Object3D(vert_array, uvs_array, indices, -1);
        res.calcCenter();
        res.setOrigin(new SimpleVector(-(5f/2f), -(5f/2f), 0));
        res.setRotationPivot(new SimpleVector(-(5f/2f),-(5f/2f), 0));

        res.setTransparency(10);
        res.setSortOffset(9998);
        res.calcNormals();

        coordinates.clear();
        uvs.clear();
        indices = null;

        return res;
    }

    public static Object3D criaRoupaCabide() {

        // A 10 x 10 quad, centred by an origin of (-5,-5) and shifted -5 in z, with the same alpha
        // and sort offset as the item quads.
        vect3.set(0.00f, 10f, 0.0f);
        vect2.set(0.00f, 0.0f, 0.0f);
        vect1.set(10f, 0.00f, 0.0f);
        uv1.set(1f, 0.00f, 0.0f);
        uv2.set(0.00f, 0.00f, 0.0f);
        uv3.set(0.00f, 1f, 0.0f);
        addTriangle(vect1, uv1.x,uv1.y, vect2, uv2.x,uv2.y, vect3, uv3.x,uv3.y);

        vect3.set(10f, 0.00f, 0.0f);
        vect2.set(10f, 10f, 0.0f);
        vect1.set(0.00f, 10f, 0.0f);
        uv1.set(0.00f, 1f, 0.0f);
        uv2.set(1f, 1f, 0.0f);
        uv3.set(1f, 0.00f, 0.0f);
        addTriangle(vect1, uv1.x,uv1.y, vect2, uv2.x,uv2.y, vect3, uv3.x,uv3.y);

        int vert_size = coordinates.size();
        int indices_size = vert_size/3;
        float[] vert_array = new float[vert_size];

        Iterator<Float> float_iterator = coordinates.iterator();
        int cont = 0;
        for (; float_iterator.hasNext();) {
            vert_array[cont] = float_iterator.next();
            cont++;
        }

        float[] uvs_array = new float[uvs.size()];
        float_iterator = uvs.iterator();
        cont = 0;

        while (float_iterator.hasNext()) {
            uvs_array[cont] = float_iterator.next();
            cont++;
        }

        indices = new int[indices_size];

        for (int i = 0; i < indices_size; i++) {
            indices[i] = i;
        }

        Object3D res = new Object3D(vert_array, uvs_array, indices, -1);
        res.calcCenter();
        res.setOrigin(new SimpleVector(-5f, -5f, -5));
        res.setRotationPivot(new SimpleVector(-5f,-5f, -5));

        res.setTransparency(10);
        res.setSortOffset(9998);
        res.calcNormals();

        coordinates.clear();
        uvs.clear();
        indices = null;

        return res;
    }

    // ================= SKIN BASE =================
    public static Object3D criaSkinBaseAux(int linha, int coluna){

        // Treats the skin atlas as 512 units wide with 32 x 32 cells; the cell at (linha, coluna)
        // starts at (coluna*32/512, linha*32/512). For example, coluna 3 gives complementx =
        // 96/512 = 0.1875.
        final float w = 512;
        float complementx = coluna*32/w;
        float complementy = linha*32/w;

        // Part a samples pixels 18..30 across and 2..16 down inside the cell and puts that 12 x 14
        // region on a 6 x 7 sprite. Every part keeps this ratio of two pixels per sprite unit.
        float uini = 18/w+complementx;
        float vini = complementy+2/w;

        float ufim = 30/w+complementx;
        float vfim = complementy+16/w;

        // criaSprite's custom-UV corners are passed in the order top-left, top-right, bottom-left,
        // bottom-right of the pixel rectangle.
        Object3D a  = criaSprite(6,7, uini ,vini, ufim, vini,
                uini           ,vfim,ufim ,vfim);

        // Part b keeps the same top row (pixel 2) and spans pixels 2..14 by 2..6, giving a 6 x 2
        // sprite.
        uini = 2/w+complementx;
        ufim = 14/w+complementx;
        float vfim2 = complementy+6/w;

        Object3D b  = criaSprite(6,2,
                uini     ,vini , ufim ,vini,
                uini     ,vfim2, ufim ,vfim2);

        // Part c spans pixels 2..14 by 8..10, giving a 6 x 1 sprite.
        vini = complementy + 8/w;
        vfim = complementy+10/w;
        Object3D c = criaSprite(6,1,
                uini      , vini, ufim , vini,
                uini      , vfim, ufim , vfim);

        // Part d spans pixels 2..4 by 10..20, giving a 1 x 5 sprite.
        uini = 2/w+complementx;
        ufim = 4/w+complementx;
        vini = complementy+10/w;
        vfim = complementy+20/w;
        Object3D d = criaSprite(1,5,
                uini      ,vini, ufim,vini ,
                uini      ,vfim , ufim,vfim);

        // Part e uses the same rows as d but columns 12..14.
        uini = 12/w+complementx;
        ufim = 14/w+complementx;
        Object3D e = criaSprite(1,5, uini              ,vini ,
                ufim       ,vini ,
                uini      ,vfim ,
                ufim     ,vfim );

        // Part f spans pixels 14..16 by 22..28, giving a 1 x 3 sprite.
        vini = complementy+22/w;
        vfim = complementy+28/w;
        uini = 14/w+complementx;
        ufim = 16/w+complementx;
        Object3D f = criaSprite(1,3, uini ,vini ,
                ufim      ,vini ,
                uini     ,vfim ,
                ufim ,vfim );



        // criaSprite left each part with a centring origin. Zeroing the origins and clearing
        // translations returns every part to its raw vertex positions before the layout below is
        // applied.
        a.setOrigin(new SimpleVector(0,0,0));
        b.setOrigin(new SimpleVector(0,0,0));
        c.setOrigin(new SimpleVector(0,0,0));
        d.setOrigin(new SimpleVector(0,0,0));
        e.setOrigin(new SimpleVector(0,0,0));
        f.setOrigin(new SimpleVector(0,0,0));

        a.clearTranslation();
        b.clearTranslation();
        c.clearTranslation();
        d.clearTranslation();
        e.clearTranslation();
        f.clearTranslation();

        // Places the parts relative to a common origin, in sprite units: a at (-4,-7), with b, c
        // and d to its side at x -3, e at (2,3) and f at (3,1).
        a.setOrigin(new SimpleVector(-4, -7, 0));
        b.setOrigin(new SimpleVector(-3, 0, 0));
        c.setOrigin(new SimpleVector(-3, 2, 0));
        d.setOrigin(new SimpleVector(-3, 3, 0));
        e.setOrigin(new SimpleVector(2, 3, 0));
        f.setOrigin(new SimpleVector(3, 1, 0));

        // The shared Object3DAux singleton is reset first so parts left by an earlier user are not
        // included. It then receives all six parts at cell (0,0) and returns them as one Object3D
        // from get3D().
        Object3DAux auxobj = Object3DAux.getInstance();
        auxobj.reset();
        auxobj.addNewTerrainCell(a,0,0);
        auxobj.addNewTerrainCell(b,0,0);
        auxobj.addNewTerrainCell(c,0,0);
        auxobj.addNewTerrainCell(d,0,0);
        auxobj.addNewTerrainCell(e,0,0);
        auxobj.addNewTerrainCell(f,0,0);

        final Object3D res = auxobj.get3D();
        // The combined object is drawn with the renderer's skin shader, reached through
        // ClassContainer.
        res.setShader(ClassContainer.renderer.mySkinShader);
        // Resetting again after get3D leaves the singleton empty for its next user.
        auxobj.reset();
        return res;
    }

    public static Object3D criaSkinBaseAuxCustom(){
        // Same six-part layout as criaSkinBaseAux, but for a texture holding a single 32-pixel
        // skin, so pixel positions are divided by 32 with no cell offset. For example, part a's u
        // runs from 18/32 = 0.5625 to 30/32 = 0.9375.
        final float w = 32;

        float uini = 18/w;
        float vini = 2/w;

        float ufim = 30/w;
        float vfim = 16/w;

        Object3D a  = criaSprite(6,7, uini ,vini, ufim, vini,
                uini           ,vfim,ufim ,vfim);

        uini = 2/w;
        ufim = 14/w;
        float vfim2 = 6/w;


        Object3D b  = criaSprite(6,2,
                vini     ,vini , ufim ,vini,
                uini     ,vfim2, ufim ,vfim2);

        vini = 8/w;
        vfim = 10/w;
        Object3D c = criaSprite(6,1,
                uini      , vini, ufim , vini,
                uini      , vfim, ufim , vfim);

        uini = 2/w;
        ufim = 4/w;
        vini = 10/w;
        vfim = 20/w;
        Object3D d = criaSprite(1,5,
                uini      ,vini, ufim,vini ,
                uini      ,vfim , ufim,vfim);

        uini = 12/w;
        ufim = 14/w;
        Object3D e = criaSprite(1,5, uini              ,vini ,
                ufim       ,vini ,
                uini      ,vfim ,
                ufim     ,vfim );

        vini = 22/w;
        vfim = 28/w;
        uini = 14/w;
        ufim = 16/w;
        Object3D f = criaSprite(1,3, uini ,vini ,
                ufim      ,vini ,
                uini     ,vfim ,
                ufim ,vfim );



        a.setOrigin(new SimpleVector(0,0,0));
        b.setOrigin(new SimpleVector(0,0,0));
        c.setOrigin(new SimpleVector(0,0,0));
        d.setOrigin(new SimpleVector(0,0,0));
        e.setOrigin(new SimpleVector(0,0,0));
        f.setOrigin(new SimpleVector(0,0,0));

        a.clearTranslation();
        b.clearTranslation();
        c.clearTranslation();
        d.clearTranslation();
        e.clearTranslation();
        f.clearTranslation();

        a.setOrigin(new SimpleVector(-4, -7, 0));
        b.setOrigin(new SimpleVector(-3, 0, 0));
        c.setOrigin(new SimpleVector(-3, 2, 0));
        d.setOrigin(new SimpleVector(-3, 3, 0));
        e.setOrigin(new SimpleVector(2, 3, 0));
        f.setOrigin(new SimpleVector(3, 1, 0));

        Object3DAux auxobj = Object3DAux.getInstance();
        auxobj.reset();
        auxobj.addNewTerrainCell(a,0,0);
        auxobj.addNewTerrainCell(b,0,0);
        auxobj.addNewTerrainCell(c,0,0);
        auxobj.addNewTerrainCell(d,0,0);
        auxobj.addNewTerrainCell(e,0,0);
        auxobj.addNewTerrainCell(f,0,0);

        final Object3D res = auxobj.get3D();
        res.setShader(ClassContainer.renderer.mySkinShader);
        auxobj.reset();
        return res;
    }
    // ====== SPRITES ======
    public static Object3D criaSprite(float scalex, float scaley) {
        // Delegates to the unmirrored variant, so a 10 x 10 request here can be served from the
        // cache.
        return criaSprite(scalex, scaley, false);
    }

    // versão com UV custom explícita (sem espelhar)
    public static Object3D criaSprite(float scalex,float scaley,
                                      float uv1x, float uv1y,
                                      float uv2x, float uv2y,
                                      float uv3x, float uv3y,
                                      float uv4x, float uv4y){

        // Triângulo 1
        vect3.set(0.00f, scaley, 0.0f);
        vect2.set(0.00f, 0.0f, 0.0f);
        vect1.set(scalex, 0.00f, 0.0f);
        // Vertex (scalex,0) gets corner 2, (0,0) gets corner 1 and (0,scaley) gets corner 3. As a
        // result, corners 1..4 land on (0,0), (scalex,0), (0,scaley) and (scalex,scaley).
        uv1.set(uv2x, uv2y, 0.0f);
        uv2.set(uv1x, uv1y, 0.0f);
        uv3.set(uv3x, uv3y, 0.0f);

        addTriangle(vect1, uv1.x,uv1.y, vect2, uv2.x,uv2.y, vect3, uv3.x,uv3.y);

        // Triângulo 2
        vect3.set(scalex, 0.00f, 0.0f);
        vect2.set(scalex, scaley, 0.0f);
        vect1.set(0.00f, scaley, 0.0f);
        // The second triangle reuses corners 3 and 2 on the shared diagonal from (0,scaley) to
        // (scalex,0) and adds corner 4 at (scalex,scaley).
        uv1.set(uv3x, uv3y, 0.0f);
        uv2.set(uv4x, uv4y, 0.0f);
        uv3.set(uv2x, uv2y, 0.0f);

        addTriangle(vect1, uv1.x,uv1.y, vect2, uv2.x,uv2.y, vect3, uv3.x,uv3.y);

        int vert_size = coordinates.size();
        int indices_size = vert_size/3;
        float[] vert_array = new float[vert_size];

        Iterator<Float> float_iterator = coordinates.iterator();
        int cont = 0;
        for (; float_iterator.hasNext();) {
            vert_array[cont] = float_iterator.next();
            cont++;
        }

        float[] uvs_array = new float[uvs.size()];
        float_iterator = uvs.iterator();
        cont = 0;

        while (float_iterator.hasNext()) {
            uvs_array[cont] = float_iterator.next();
            cont++;
        }

        indices = new int[indices_size];

        for (int i = 0; i < indices_size; i++) {
            indices[i] = i;
        }

        Object3D res = new Object3D(vert_array, uvs_array, indices, -1);
        res.calcCenter();

        // An origin and pivot of minus half the size centre the quad; a 6 x 7 part gets (-3, -3.5,
        // 0).
        res.setOrigin(new SimpleVector(-(scalex/2f), -(scaley/2f), 0));
        res.setRotationPivot(new SimpleVector(-(scalex/2f),-(scaley/2f), 0));

        res.calcNormals();

        coordinates.clear();
        uvs.clear();
        indices = null;

        return res;
    }

    // versão simples (espelho)
    public static Object3D criaSprite(float scalex, float scaley, boolean espelho) {

        // Every unmirrored 10x10 request after the first returns a clone of the mesh cached in
        // tradicional instead of rebuilding it.
        if (!espelho && scalex == 10f && scaley == 10f && tradicional != null){
            return tradicional.cloneObject();
        }

        // In the mirrored layout, u runs opposite to x: vertex (0,0) gets u = 1 and (scalex,0)
        // gets u = 0, while v still follows y. Unmirrored, u = x/scalex.
        if (espelho){
            vect3.set(scalex, scaley, 0.0f);
            vect2.set(scalex, 0.0f, 0.0f);
            vect1.set(0.0f, 0.0f, 0.0f);
        } else {
            vect3.set(0.00f, scaley, 0.0f);
            vect2.set(0.00f, 0.0f, 0.0f);
            vect1.set(scalex, 0.00f, 0.0f);
        }

        // Both layouts use the same UV order; only the vertex positions differ between them.
        uv1.set(1.00f, 0.00f, 0.0f);
        uv2.set(0.00f, 0.00f, 0.0f);
        uv3.set(0.00f, 1.00f, 0.0f);

        addTriangle(vect1, uv1.x,uv1.y, vect2, uv2.x,uv2.y, vect3, uv3.x,uv3.y);

        // The mirrored second triangle runs (scalex,scaley), (0,scaley), (0,0), so (0,scaley)
        // receives uv (1,1).
        if (espelho){
            vect3.set(0.0f, 0.0f, 0.0f);
            vect2.set(0.0f, scaley, 0.0f);
            vect1.set(scalex, scaley, 0.0f);
        } else {
            vect3.set(scalex, 0.00f, 0.0f);
            vect2.set(scalex, scaley, 0.0f);
            vect1.set(0.00f, scaley, 0.0f);
        }
        uv1.set(0.00f, 1.00f, 0.0f);
        uv2.set(1.00f, 1.00f, 0.0f);
        uv3.set(1.00f, 0.00f, 0.0f);
        addTriangle(vect1, uv1.x,uv1.y, vect2, uv2.x,uv2.y, vect3, uv3.x,uv3.y);

        int vert_size = coordinates.size();
        int indices_size = vert_size/3;
        float[] vert_array = new float[vert_size];

        Iterator<Float> float_iterator = coordinates.iterator();
        int cont = 0;
        for (; float_iterator.hasNext();) {
            vert_array[cont] = float_iterator.next();
            cont++;
        }

        float[] uvs_array = new float[uvs.size()];
        float_iterator = uvs.iterator();
        cont = 0;

        while (float_iterator.hasNext()) {
            uvs_array[cont] = float_iterator.next();
            cont++;
        }

        indices = new int[indices_size];

        for (int i = 0; i < indices_size; i++) {
            indices[i] = i;
        }

        Object3D res = new Object3D(vert_array, uvs_array, indices, -1);
        res.calcCenter();
        res.setOrigin(new SimpleVector(-(scalex/2f), -(scaley/2f), 0));
        res.setRotationPivot(new SimpleVector(-(scalex/2f),-(scaley/2f), 0));

        res.calcNormals();

        coordinates.clear();
        uvs.clear();
        indices = null;

        // Only the first qualifying build is stored, and it is cloned before invertCulling could
        // apply, although only unmirrored sizes reach this branch anyway.
        if (!espelho && tradicional == null && (scalex == 10f && scaley == 10f)){
            tradicional = res.cloneObject();
        }

        // Mirrored placement reverses the winding of both triangles. For triangle 1, the cross
        // product of its edges goes from -scalex*scaley to +scalex*scaley, so culling is inverted
        // to keep the visible side.
        if(espelho){
            res.invertCulling(true);
        }
        return res;
    }

    /**
     * Emits only the second triangle of criaSprite's quad: three vertices and three indices.
     * Unmirrored it covers (0,scaley), (scalex,scaley), (scalex,0); mirrored it covers
     * (scalex,scaley), (0,scaley), (0,0). No transparency or normal calculation is applied here.
     */
    public static Object3D criaSpriteTriangular(float scalex, float scaley, boolean espelho){

        if (espelho){
            vect3.set(0.0f, 0.0f, 0.0f);
            vect2.set(0.0f, scaley, 0.0f);
            vect1.set(scalex, scaley, 0.0f);
        } else {
            vect3.set(scalex, 0.00f, 0.0f);
            vect2.set(scalex, scaley, 0.0f);
            vect1.set(0.00f, scaley, 0.0f);
        }
        uv1.set(0.00f, 1.00f, 0.0f);
        uv2.set(1.00f, 1.00f, 0.0f);
        uv3.set(1.00f, 0.00f, 0.0f);
        addTriangle(vect1, uv1.x,uv1.y, vect2, uv2.x,uv2.y, vect3, uv3.x,uv3.y);

        int vert_size = coordinates.size();
        int indices_size = vert_size/3;
        float[] vert_array = new float[vert_size];

        Iterator<Float> float_iterator = coordinates.iterator();
        int cont = 0;
        for (; float_iterator.hasNext();) {
            vert_array[cont] = float_iterator.next();
            cont++;
        }

        float[] uvs_array = new float[uvs.size()];
        float_iterator = uvs.iterator();
        cont = 0;

        while (float_iterator.hasNext()) {
            uvs_array[cont] = float_iterator.next();
            cont++;
        }

        indices = new int[indices_size];

        for (int i = 0; i < indices_size; i++) {
            indices[i] = i;
        }

        Object3D res = new Object3D(vert_array, uvs_array, indices, -1);
        res.calcCenter();
        res.setOrigin(new SimpleVector(-(scalex/2f), -(scaley/2f), 0));
        res.setRotationPivot(new SimpleVector(-(scalex/2f),-(scaley/2f), 0));


        coordinates.clear();
        uvs.clear();
        indices = null;

        res.forceGeometryIndices(true);

        // The mirrored vertex order reverses the winding, as in criaSprite, so culling is
        // inverted.
        if(espelho){
            res.invertCulling(true);
        }
        return res;
    }

    // ====== UTILS ======
    public static void free() {
        // After this, init() must run again before any builder or any texturing method that writes
        // uv1..uv3; tradicional and lastSignal keep their values.
        vect3 = vect2 = vect1 = null;
        uv1 = uv2 = uv3 = null;
        coordinates = null;
        uvs = null;
        ready = false;
    }

    public static Object3D getADummnyClone(Object3D o) {
        // Compiled data is shared from o before the clone is stripped, so this step order is
        // needed.
        Object3D d = o.cloneObject();
        d.shareCompiledData(o);
        d.strip();
        return d;
    }

    public static float getRandomOffset(float offsetinicial) {
        // The base is uniform in [0, 120). With offsetinicial 10 and a draw of 0.5, the first call
        // returns 60 + 10 = 70, and a second call with the same draw returns -60 + 10 = -50.
        float base = (float) (Math.random() * (40 + 80));
        // the sign alternates on every call; the current one is used before flipping
        float signal = lastSignal;
        lastSignal *= -1f;
        return base * signal + offsetinicial;
    }

    public static void init() {
        // Allocates the scratch vectors and buffers only once; they stay in place until free()
        // clears ready.
        if(!ready){
            vect3 = new SimpleVector();
            vect2 = new SimpleVector();
            vect1 = new SimpleVector();
            uv1 = new SimpleVector();
            uv2 = new SimpleVector();
            uv3 = new SimpleVector();
            coordinates = new ArrayList<Float>();
            uvs = new ArrayList<Float>();

            ready = true;
        }
    }

    public static void initObject(Object3D destination, boolean estatico) {
        // A static object is compiled non-dynamic with static UVs. A non-static object is compiled
        // dynamic with UVs left changeable, so later texture-coordinate writes can still apply to
        // it.
        destination.compile(!estatico, estatico);
        destination.build(estatico);
    }

    public static void scale(Object3D res,float scalex,float scaley){
        // Writes scalex and scaley directly onto the diagonal of the rotation matrix, replacing
        // those two entries. On an identity matrix, scale(res, 2, 1) doubles the width; any
        // rotation already stored in those entries is overwritten.
        res.getRotationMatrix().set(0,0,scalex);
        res.getRotationMatrix().set(1,1,scaley);
    }

    public static void setSpriteTexture(Object3D res, String name, float u, float v, float w, float h) {
        // Pixel-rectangle form without a horizontal flip.
        setSpriteTexture(res, name, u, v, w, h, false);
    }

    public static void setSpriteTexture(Object3D res, String text_name,
                                        float uv1x, float uv1y,
                                        float uv2x, float uv2y,
                                        float uv3x, float uv3y,
                                        float uv4x, float uv4y) {

        // Corners follow criaSprite's order: uv1 at (0,0), uv2 at (scalex,0), uv3 at (0,scaley),
        // uv4 at (scalex,scaley). Polygon 0 receives corners 2, 1, 3 and polygon 1 receives 3, 4,
        // 2, matching the two triangles.
        int text_id = TextureManager.getInstance().getTextureID(text_name);
        PolygonManager manager = res.getPolygonManager();

        int

                maxpoly = manager.getMaxPolygonID();
        // Polygon ids run from 0 to maxpoly - 1. uv1..uv3 are reassigned only for ids 0 and 1, so
        // any later id repeats polygon 1's coordinates.
        for (int i = 0; i < maxpoly; i++) {
            TextureInfo textureInfo = null;

            if (i == 0){
                uv1.set(uv2x, uv2y, 0);
                uv2.set(uv1x, uv1y, 0);
                uv3.set(uv3x, uv3y, 0);
            }

            if (i == 1){
                uv1.set(uv3x, uv3y, 0);
                uv2.set(uv4x, uv4y, 0);
                uv3.set(uv2x, uv2y, 0);
            }

            textureInfo = new TextureInfo(text_id, uv1.x, uv1.y, uv2.x, uv2.y, uv3.x, uv3.y);

            manager.setPolygonTexture(i, textureInfo);
        }
    }

    public static void setSpriteTexture(Object3D res, String name, float u, float v, float w, float h, boolean reverse) {
        Texture temp = TextureManager.getInstance().getTexture(name);

        // texw holds the texture's height and texh its width, so u and u+w are divided by the
        // width and v and v+h by the height.
        float texw = temp.getHeight();
        float texh = temp.getWidth();

        // For a 256 x 128 texture, u = 64, v = 32 and w = h = 32 give u from 0.25 to 0.375 and v
        // from 0.25 to 0.5.
        float uini2 = u / texh;
        float vini2 = v / texw;
        float ufim2 = (u + w) / texh;
        float vfim2 = (v + h) / texw;

        // reverse swaps the start and end u values, mirroring the image horizontally while v is
        // unchanged.
        if (!reverse)
            setSpriteTexture(res, name, uini2, vini2, ufim2, vini2, uini2, vfim2, ufim2, vfim2);
        else
            setSpriteTexture(res, name, ufim2, vini2, uini2, vini2, ufim2, vfim2, uini2, vfim2);

    }

    public static void setSpriteVertexAtt(Object3D o ,String name_att ,
                                          float values_text1 ,float values_att_text1,
                                          float values_att_text2 , float values_text2){
        // One float per unique vertex. The first six entries follow the pattern att1, text1, att2,
        // att2, text2, att1 and the rest are zero. The mesh therefore needs at least six unique
        // vertices, or the fixed writes up to values[5] throw ArrayIndexOutOfBoundsException.
        int verticesPerMesh = o.getMesh().getUniqueVertexCount();
        float []values = new float[verticesPerMesh];
        values[0] = values_att_text1;
        values[1] = values_text1;
        values[2] = values_att_text2;
        values[3] = values_att_text2;
        values[4] = values_text2;
        values[5] = values_att_text1;
        for (int i=6; i<verticesPerMesh; i++)
            values[i] = 0;

        // The last argument, 1, declares one float per vertex for the named attribute, and the
        // attribute is attached to the mesh.
        VertexAttributes v = new VertexAttributes(name_att, values,1);
        o.getMesh().addVertexAttributes(v);
    }

    public static void setTexture(Object3D res, String text_name, int x1, int y1, int larg1, int alt1) {
        int text_id = TextureManager.getInstance().getTextureID(text_name);
        Texture texture = TextureManager.getInstance().getTexture(text_name);
        double comp = texture.getWidth();
        double alt = texture.getHeight();
        res.setTexture(text_name);
        PolygonManager manager = res.getPolygonManager();

        int maxpoly = manager.getMaxPolygonID();
        float x12 = (float) (x1 / comp);
        float y12 = (float) (y1 / alt);
        // Adding one texel to the end makes larg1 and alt1 inclusive end pixels rather than sizes.
        // On a 256-pixel-wide texture, x1 = 128 and larg1 = 143 give u from 0.5 to 144/256 =
        // 0.5625, exactly 16 pixels.
        float texh2 = (float) (1 / comp);
        float texw2 = (float) (1 / alt);
        float larg12 = (float) (larg1 / comp) + texh2;
        float alt12 = (float) (alt1 / alt) + texw2;
        for (int i = 0; i < maxpoly; i++) {
            TextureInfo textureInfo = null;

            // Polygon 0 gets (end,start), (start,start), (start,end) and polygon 1 gets
            // (start,end), (end,end), (end,start), the same corner pattern as criaSprite's two
            // triangles. Any other polygon id receives a null TextureInfo.
            if (i == 0) {
                textureInfo = new TextureInfo(text_id, larg12, y12, x12, y12, x12, alt12);
            }

            if (i == 1) {
                textureInfo = new TextureInfo(text_id, x12, alt12, larg12, alt12, larg12, y12);

            }

            manager.setPolygonTexture(i, textureInfo);
        }
        // touch() marks the object as changed so the rewritten texture coordinates are picked up.
        res.touch();
    }

    public static void setTexture(Object3D res, String text_name, int alt1, int larg1,
                                  int linha, int coluna,
                                  int largura_desenho, int altura_desenho) {
        int text_id = TextureManager.getInstance().getTextureID(text_name);
        Texture temp = TextureManager.getInstance().getTexture(text_name);
        double comp = temp.getWidth();
        double alt = temp.getHeight();
        // Each cell edge is inset by a tenth of a texel. texw1 and texh1 are the UV size of one
        // grid cell on a sheet of larg1 columns by alt1 rows.
        double borda = 1 / comp * 0.1;
        double bordaAltura = 1 / alt * 0.1;
        double texw1 = 1 / (double) larg1;
        double texh1 = 1 / (double) alt1;
        boolean swap = true;

        res.setTexture(text_name);

        PolygonManager manager = res.getPolygonManager();

        int maxpoly = manager.getMaxPolygonID();
        for (int i = 0; i < maxpoly; i++) {

            // The drawing spans largura_desenho x altura_desenho cells, and passing the size minus
            // one makes uvSet's inclusive end fall on the last cell. For example, coluna 3 with
            // largura_desenho 2 on a 16-column sheet gives u from 3/16 to 5/16, each side inset by
            // borda.
            uvSet(coluna, linha, swap, largura_desenho - 1, altura_desenho - 1, texw1, texh1, borda, bordaAltura);
            TextureInfo textureInfo = null;
            // swap starts true and flips for each polygon, so polygons 0 and 2 get one corner set
            // and polygons 1 and 3 the other; polygons 2 and 3 also take their three corners in
            // reverse order.
            if (i == 0 || i == 1){
                textureInfo = new TextureInfo(text_id, uv1.x, uv1.y, uv2.x,
                        uv2.y, uv3.x, uv3.y);
            }

            if (i == 2 || i == 3){
                textureInfo = new TextureInfo(text_id, uv3.x, uv3.y, uv2.x,
                        uv2.y, uv1.x, uv1.y);

            }

            manager.setPolygonTexture(i, textureInfo);
            swap = !swap;
        }
        res.touch();
    }

    public static void setTexture(Object3D res, String text_name, int alt1, int larg1,
                                  int linha, int coluna, boolean reverse) {
        int text_id = TextureManager.getInstance().getTextureID(text_name);
        Texture temp = TextureManager.getInstance().getTexture(text_name);
        double comp = temp.getWidth();
        double alt = temp.getHeight();
        // With 32 x 32 cells on a 512-pixel-wide texture, texw1 = 0.03125 and borda is about
        // 0.000195. Column 5 then runs from about 0.15645 to 0.18730 in u.
        double borda = 1 / comp * 0.1;
        double bordaAltura = 1 / alt * 0.1;
        double texw1 = 1 / (double) larg1;
        double texh1 = 1 / (double) alt1;
        boolean swap = true;

        res.setTexture(text_name);

        PolygonManager manager = res.getPolygonManager();

        int maxpoly = manager.getMaxPolygonID();
        for (int i = 0; i < maxpoly; i++) {

            // A single cell; reverse selects uvSet's horizontally mirrored corner set.
            uvSet(coluna, linha, swap,reverse, texw1, texh1, borda, bordaAltura);
            TextureInfo textureInfo = null;
            if (i == 0 || i == 1){
                textureInfo = new TextureInfo(text_id, uv1.x, uv1.y, uv2.x,
                        uv2.y, uv3.x, uv3.y);
            }

            if (i == 2 || i == 3){
                textureInfo = new TextureInfo(text_id, uv3.x, uv3.y, uv2.x,
                        uv2.y, uv1.x, uv1.y);

            }

            manager.setPolygonTexture(i, textureInfo);
            swap = !swap;
        }
        res.touch();
    }

    public static void setTexture(Object3D res, String text_name, int alt1, int larg1,
                                  int linha, int coluna, boolean reverse, double borderPixels) {
        int text_id = TextureManager.getInstance().getTextureID(text_name);
        Texture temp = TextureManager.getInstance().getTexture(text_name);
        double comp = temp.getWidth();
        double alt = temp.getHeight();
        // Here the inset is given in whole pixels instead of a fixed tenth of a texel;
        // borderPixels = 1 on a 256-pixel-wide texture gives borda = 1/256.
        double borda = borderPixels / comp;
        double bordaAltura = borderPixels / alt;
        double texw1 = 1 / (double) larg1;
        double texh1 = 1 / (double) alt1;
        boolean swap = true;

        res.setTexture(text_name);

        PolygonManager manager = res.getPolygonManager();

        int maxpoly = manager.getMaxPolygonID();
        for (int i = 0; i < maxpoly; i++) {

            uvSet(coluna, linha, swap,reverse, texw1, texh1, borda, bordaAltura);
            TextureInfo textureInfo = null;
            if (i == 0 || i == 1){
                textureInfo = new TextureInfo(text_id, uv1.x, uv1.y, uv2.x,
                        uv2.y, uv3.x, uv3.y);
            }

            if (i == 2 || i == 3){
                textureInfo = new TextureInfo(text_id, uv3.x, uv3.y, uv2.x,
                        uv2.y, uv1.x, uv1.y);

            }

            manager.setPolygonTexture(i, textureInfo);
            swap = !swap;
        }
        res.touch();
    }

    public static void setTextureEscada(Object3D res, String text, int alt, int larg, int linha, int coluna) {
        int id_text = TextureManager.getInstance().getTextureID(text);
        Texture temp = TextureManager.getInstance().getTexture(text);
        double width = temp.getWidth();
        double height = temp.getHeight();
        // x1..x2 and y1..y2 bound the grid cell, each side inset by a tenth of a texel. pos_y_temp
        // * 0.1 equals offset_y, so the top and bottom insets match.
        double offset_x = 1 / width * 0.1;
        double larglocal = 1 / (double) larg;
        double altlocal = 1 / (double) alt;
        double pos_y_temp = 1 / height;

        double offset_y = 1 / height * 0.1;
        res.setTexture(text);

        PolygonManager manager = res.getPolygonManager();
        int maxpoly = manager.getMaxPolygonID();

        float x1 = (float) (larglocal * coluna + offset_x);
        float x2 = (float) (larglocal * coluna + larglocal - offset_x);
        float y1 = (float) (altlocal * linha + pos_y_temp * 0.1);
        float y2 = (float) (altlocal * linha + altlocal - offset_y);


        for (int i = 0; i < maxpoly; i++) {

            TextureInfo textureInfo = null;
            // Each polygon maps a criaEscada vertex (px,py) to x1 + px/scalex of the cell width
            // and y1 + py/scaley of the cell height, up to the insets. Polygon 0's vertex
            // (0,scaley), for instance, maps to (x1,y2).
            if (i == 0) {
                uv1.set(x1, y2, 0);//embaixo
                uv2.set(x2, y2, 0);//dir
                uv3.set(x1, y1, 0);//cima
                textureInfo = new TextureInfo(id_text, uv1.x, uv1.y, uv2.x,
                        uv2.y, uv3.x, uv3.y);
            }

            if (i == 1) {
                // The vertex at two-thirds width and two-thirds height maps to a third of a cell
                // left of x2 and two-thirds of a cell below y1.
                uv1.set((float) (x2 - larglocal / 3),
                        (float) (y1 + altlocal * 2 / 3), 0);
                uv3.set(x2, (float) (y1 + altlocal * 2 / 3), 0);

                uv2.set(x2, y2, 0);
                textureInfo = new TextureInfo(id_text, uv1.x, uv1.y, uv2.x,
                        uv2.y, uv3.x, uv3.y);
            }

            if (i == 2) {
                // Polygon 2 is the middle step, so its corners sit at the one-third and two-thirds
                // lines of the cell.
                uv1.set((float) (x2 - larglocal / 3),
                        (float) (y1 + altlocal / 3), 0);
                uv2.set((float) (x2 - larglocal * 2 / 3),
                        (float) (y1 + altlocal / 3), 0);
                uv3.set((float) (x2 - larglocal / 3),
                        (float) (y1 + altlocal * 2 / 3), 0);
                // add a nova textura
                textureInfo = new TextureInfo(id_text, uv1.x, uv1.y, uv2.x,
                        uv2.y, uv3.x, uv3.y);
            }

            if (i == 3) {
                // Polygon 3 is the lowest step, reaching back to the cell's top-left corner
                // (x1,y1).
                uv2.set((float) (x2 - larglocal * 2 / 3), (float) (y1 + altlocal / 3), 0);
                uv3.set((float) (x2 - larglocal * 2 / 3), y1, 0);
                uv1.set(x1, y1, 0);
                // add a nova textura
                textureInfo = new TextureInfo(id_text, uv1.x, uv1.y, uv2.x,
                        uv2.y, uv3.x, uv3.y);
            }

            // aplicamos a textura modificada
            manager.setPolygonTexture(i, textureInfo);
        }
        res.touch();
    }

    public static void setTextureItemMoldura(Object3D chao, Object3D armadura, Object3D item, int idchao, boolean bloco) {
        // Every object passed in is first hidden and given the cell for item id 0. When idchao is
        // 0, nothing is shown and all parts carry id 0's texture.
        int itemlinha = OtherTipos.getLinha(0);
        int itemcoluna = OtherTipos.getColuna(0);

        chao.setVisibility(false);

        if (armadura != null)
            armadura.setVisibility(false);
        if (item != null)
            item.setVisibility(false);

        setTexture(chao, "itens", 32, 32, itemlinha, itemcoluna, false);

        if (armadura != null) {
            setTexture(armadura, "itens", 32, 32, itemlinha, itemcoluna, false);
        }
        if (item != null) {
            setTexture(item, "itens", 32, 32, itemlinha, itemcoluna, false);
        }

        // A non-block id shows only chao, textured with that item's cell. A block id needs both
        // armadura and item to be non-null; otherwise all three objects stay hidden.
        if (idchao != 0) {
            if (!bloco) {
                chao.setVisibility(true);
                if (armadura != null)
                    armadura.setVisibility(false);
                if (item != null)
                    item.setVisibility(false);

                itemlinha = OtherTipos.getLinha(idchao);
                itemcoluna = OtherTipos.getColuna(idchao);
                setTexture(chao, "itens", 32, 32, itemlinha, itemcoluna, false);
            } else if (armadura != null && item != null) {
                chao.setVisibility(false);
                armadura.setVisibility(true);
                item.setVisibility(true);

                itemlinha = BlocosTipos.getLinha(idchao, 0);
                itemcoluna = BlocosTipos.getColuna(idchao, 0);
                // The block face is taken from the terrain sheet, treated as
                // GameConfigs.LARGURA_IMAGEM_TERRENO rows by 16 columns.
                setTexture(armadura, "terrain", GameConfigs.LARGURA_IMAGEM_TERRENO, 16, itemlinha, itemcoluna, false);
                // item shows a 16 x 16 guis region with inclusive end pixels: x 128..143 and y
                // 16..31 when BlocosTipos.ehEscada is non-zero, and y 0..15 otherwise.
                if (BlocosTipos.ehEscada(idchao) != 0) {
                    setTexture(item, "guis", 128, 16, 143, 31);
                } else {
                    setTexture(item, "guis", 128, 0, 143, 15);
                }
            }
        }
        // Touches every object given, whether or not it ended up visible, so the texture changes
        // are picked up.
        chao.touch();
        if (armadura != null)
            armadura.touch();
        if (item != null)
            item.touch();
    }

    public static void setTexturePorta(Object3D res, String text_name, int alt, int larg, int linha, int coluna, boolean lado) {
        int id_text = TextureManager.getInstance().getTextureID(text_name);
        Texture temp = TextureManager.getInstance().getTexture(text_name);
        double text_width = temp.getWidth();
        double text_height = temp.getHeight();
        // texturePixel is one texel in u. It also sets the fixed tenth-of-a-texel inset, and below
        // it sets the uneven side insets.
        double texturePixel = 1 / text_width;
        double borda = texturePixel * 0.1;
        double bordaAltura = 1 / text_height * 0.1;

        double texw1 = 1 / (double) larg;
        double texh1 = 1 / (double) alt;
        res.setTexture(text_name);

        PolygonManager manager = res.getPolygonManager();
        int maxpoly = manager.getMaxPolygonID();


        boolean swap = true;
        for (int i = 0; i < maxpoly; i++) {

            // The horizontal inset is uneven: two texels on the left (bordaXini) and one on the
            // right (bordaXfim), for example 2/256 and 1/256 on a 256-pixel-wide sheet, while the
            // vertical inset stays a tenth of a texel.
            uvSet(coluna, linha, swap,lado, (float) (texturePixel * 2), (float) texturePixel, texw1, texh1, borda, bordaAltura);
            TextureInfo textureInfo = null;
            // Uses the same polygon and swap pattern as the grid setTexture methods.
            if (i == 0 || i == 1){
                textureInfo = new TextureInfo(id_text, uv1.x, uv1.y, uv2.x,
                        uv2.y, uv3.x, uv3.y);
            }

            if (i == 2 || i == 3){
                textureInfo = new TextureInfo(id_text, uv3.x, uv3.y, uv2.x,
                        uv2.y, uv1.x, uv1.y);

            }

            manager.setPolygonTexture(i, textureInfo);
            swap = !swap;
        }
        res.touch();
    }

    public static void setTextureRoupaCabide(Object3D cabeca, Object3D torso, Object3D pernas, int idcabeca, int idtorso,int idpernas) {

        // A slot whose isRoupa result is -1 is hidden. This method never sets visibility back to
        // true, so showing a slot again is left to other code.
        int somente_arcos = OtherTipos.isRoupa(idcabeca);
        int somente_armaduras = OtherTipos.isRoupa(idtorso);
        int somente_calcados = OtherTipos.isRoupa(idpernas);

        int[] posicao;

        if (somente_arcos == -1) {
            cabeca.setVisibility(false);
        }else{
            // Big armour uses a mirrored 32-pixel cell of its own texture. posicao is [row,
            // column], so {2,3} gives the pixel rectangle at u = 96, v = 64, 32 wide and 32 high.
            if (OtherTipos.isBigArmor(idcabeca)){
                posicao = OtherTipos.getArmorLinhaColuna(idcabeca);
                String text_name = OtherTipos.getArmorTexture(idcabeca);
                SpriteAux.setSpriteTexture(cabeca, text_name, posicao[1]*32, posicao[0]*32, 32, 32, true);
            }else if(Hats.ehNewHat(idcabeca)){
                posicao = Hats.getTexturePos(idcabeca);
                SpriteAux.setSpriteTexture(cabeca, "hats", posicao[1]*32, posicao[0]*32, 32, 32, true);
            } else {
                // Other pieces use an unmirrored cell of a 16 x 16 grid on the armour texture, at
                // row posicao[0] and column posicao[1].
                posicao = OtherTipos.getArmorLinhaColuna(idcabeca);
                String text_name = OtherTipos.getArmorTexture(idcabeca);
                SpriteAux.setTexture(cabeca, text_name, 16, 16, posicao[0],
                        posicao[1], false);
            }
        }

        if (somente_armaduras == -1) {
            torso.setVisibility(false);
        }else {
            if (OtherTipos.isBigArmor(idtorso)){
                posicao = OtherTipos.getArmorLinhaColuna(idtorso);
                String text_name = OtherTipos.getArmorTexture(idtorso);
                SpriteAux.setSpriteTexture(torso, text_name, posicao[1]*32, posicao[0]*32, 32, 32, true);
            }else{
                posicao = OtherTipos.getArmorLinhaColuna(idtorso);
                String text_name = OtherTipos.getArmorTexture(idtorso);
                SpriteAux.setTexture(torso, text_name, 16, 16, posicao[0],
                        posicao[1], false);
            }
        }

        if (somente_calcados == -1) {
            pernas.setVisibility(false);
        }else {
            if (OtherTipos.isBigArmor(idpernas)){
                posicao = OtherTipos.getArmorLinhaColuna(idpernas);
                String text_name = OtherTipos.getArmorTexture(idpernas);
                SpriteAux.setSpriteTexture(pernas, text_name, posicao[1]*32, posicao[0]*32, 32, 32, true);
            }else{
                posicao = OtherTipos.getArmorLinhaColuna(idpernas);
                String text_name = OtherTipos.getArmorTexture(idpernas);
                SpriteAux.setTexture(pernas, text_name, 16, 16, posicao[0],
                        posicao[1], false);
            }
        }

        // All three objects are touched, including hidden ones, so any texture coordinates
        // rewritten above take effect.
        cabeca.touch();
        torso.touch();
        pernas.touch();
    }

    public static void setTransparency(Object3D res, int alpha) {
        res.setTransparency(alpha);
    }

    public static void setTransparency(Object3D res, int alpha, float offset) {
        res.setTransparency(alpha);
        // Sets alpha and a sort offset together, the same pairing the frame builders apply with
        // 9990 or 9998.
        res.setSortOffset(offset);
    }

    private static void uvSet(int coluna, int linha, boolean swap, int largura_desenho,
                              int altura_desenho, double texw1, double texh1,
                              double borda, double bordaAltura) {

        // The rectangle runs from cell (coluna, linha) through cell (coluna+largura_desenho,
        // linha+altura_desenho) inclusive. Without swap the corners are bottom-right, bottom-left,
        // top-left; with swap they are top-left, top-right, bottom-right, each inset from the cell
        // edges.
        if (!swap) {
            uv1.set((float) ((coluna + largura_desenho) * texw1 + texw1 - borda),
                    (float) ((linha + altura_desenho) * texh1 + texh1 - bordaAltura),
                    0);
            uv2.set((float) (coluna * texw1 + borda),(float) ((linha + altura_desenho) * texh1 + texh1 - bordaAltura), 0);
            uv3.set((float) (coluna * texw1 + borda), (float) (linha * texh1 + bordaAltura),0);
        } else {

            uv1.set((float) (coluna * texw1 + borda),(float) (linha * texh1 + bordaAltura), 0);
            uv2.set((float) ((coluna + largura_desenho) * texw1 + texw1 - borda),(float) (linha * texh1 + borda), 0);
            uv3.set((float) ((coluna + largura_desenho) * texw1 + texw1 - borda),(float) ((linha + altura_desenho) * texh1 + texh1 - bordaAltura), 0);
        }
    }

    private static void uvSet(int coluna, int linha, boolean swap,
                              boolean invert, double texw1, double texh1,
                              double borda, double bordaAltura) {
        //===========================inverted
        if(invert){

            if (!swap) {

                // Inverted without swap gives bottom-left, bottom-right, top-right, the mirror of
                // the normal bottom-right, bottom-left, top-left.
                uv1.set((float) (coluna * texw1 + borda),(float) (linha * texh1 + texh1 - bordaAltura), 0);
                uv2.set((float) ((coluna  * texw1 + texw1 - borda)),(float) (linha * texh1 + texh1 - bordaAltura), 0);
                uv3.set((float) (coluna * texw1 + texw1 - borda),(float) (linha * texh1 + bordaAltura),0);
            } else {

                uv1.set((float) (coluna * texw1 + texw1 - borda),(float) (linha * texh1 + bordaAltura), 0);
                uv2.set((float) (coluna * texw1 + borda),(float) (linha * texh1 + bordaAltura), 0);
                uv3.set((float) (coluna * texw1 + borda),(float) (linha * texh1 + texh1 - bordaAltura), 0);
            }
            //==============================================================normal
        }else{

            if (!swap) {

                uv1.set((float) (coluna * texw1 + texw1 - borda),(float) (linha * texh1 + texh1 - bordaAltura), 0);
                uv2.set((float) (coluna * texw1 + borda),(float) (linha * texh1 + texh1 - bordaAltura), 0);
                uv3.set((float) (coluna * texw1 + borda),(float) (linha * texh1 + bordaAltura),0);
            } else {

                uv1.set((float) (coluna * texw1 + borda),(float) (linha * texh1 + bordaAltura), 0);
                uv2.set((float) (coluna * texw1 + texw1 - borda),(float) (linha * texh1 + bordaAltura), 0);
                uv3.set((float) ((coluna * texw1 + texw1 - borda)),(float) (linha * texh1 + texh1 - bordaAltura), 0);
            }
        }





    }

    private static void uvSet(int coluna, int linha, boolean swap,boolean lado, float bordaXini , float bordaXfim, double texw1, double texh1,
                              double borda, double bordaAltura) {

        // Uses the same corner patterns as the single-cell uvSet, with lado in the role of invert,
        // but the left edge is inset by bordaXini and the right by bordaXfim.
        if(!lado) {
            if (!swap) {

                uv1.set((float) (coluna * texw1 + texw1 - bordaXfim),
                        (float) (linha * texh1 + texh1 - bordaAltura), 0);
                uv2.set((float) (coluna * texw1 + bordaXini),
                        (float) (linha * texh1 + texh1 - bordaAltura), 0);
                uv3.set((float) (coluna * texw1 + bordaXini),
                        (float) (linha * texh1 + bordaAltura),0);
            } else {

                uv1.set((float) (coluna * texw1 + bordaXini),
                        (float) (linha * texh1 + bordaAltura), 0);
                uv2.set((float) ((coluna * texw1 + texw1)-bordaXfim),
                        (float) (linha * texh1 + bordaAltura), 0);
                uv3.set((float) ((coluna * texw1 + texw1)-bordaXfim),
                        (float) (linha * texh1 + texh1 - bordaAltura), 0);
            }
        }else{

            if (!swap) {

                // When mirrored, each inset stays on its own side of the cell, so the larger inset
                // passed by setTexturePorta is always at the left edge.
                uv1.set((float) (coluna * texw1 + bordaXini),
                        (float) (linha * texh1 + texh1 - bordaAltura), 0);
                uv2.set((float) ((coluna * texw1 + texw1)-bordaXfim),
                        (float) (linha * texh1 + texh1 - bordaAltura), 0);
                uv3.set((float) ((coluna * texw1 + texw1)-bordaXfim),
                        (float) (linha * texh1 + bordaAltura),0);
            } else {

                uv1.set((float) (coluna * texw1 + texw1 - bordaXfim),
                        (float) (linha * texh1 + bordaAltura), 0);
                uv2.set((float) (coluna * texw1 + bordaXini),
                        (float) (linha * texh1 + bordaAltura), 0);
                uv3.set((float) (coluna * texw1 + bordaXini),
                        (float) (linha * texh1 + texh1 - bordaAltura), 0);
            }
        }





    }

}
