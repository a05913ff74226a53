/*
 * Builds jPCT sprite quads from two triangles and turns one cell of a sprite sheet into the twelve
 * UV floats a BaseAnim stores for a frame. A shared template quad is built lazily by init on the
 * first criaAnimMain or criaBaseAnimMain call and cloned by buildSprite1 for each new on-screen
 * animation; criaAnim and criaBaseAnim instead reuse an existing BaseAnim's object and only add a
 * frame. All state is static: scratch vectors and lists used while building meshes, and the texel
 * inset written by getTexture and read by uvSet, so each getTexture call must finish its two uvSet
 * passes before another starts.
 */
package com.dravaro.lostminercn.game;

import com.dravaro.lostminercn.utils.SpriteAux;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;

import java.util.ArrayList;
import java.util.Iterator;

public class ManejaAnimacoes {
    /**
     * Template quad cloned by buildSprite1. It is null until the first init(String) call stores
     * it, and no later call replaces it.
     */
    private static  Object3D obj;
    /**
     * Holds the index array only while an init builds a mesh; it is reset to null afterward.
     */
    private static  int[] indices;
    /**
     * Scratch corner positions, overwritten by each init before being copied into coordinates.
     */
    private static  SimpleVector vect3 = new SimpleVector();
    private static  SimpleVector vect2 = new SimpleVector();
    private static  SimpleVector vect1 = new SimpleVector();
    /**
     * Corners of the last triangle computed by uvSet. getTexture copies them out right after each
     * call, and init feeds their current values into the mesh it builds.
     */
    private static  SimpleVector uvPoint1 = new SimpleVector();
    private static  SimpleVector uvPoint2 = new SimpleVector();
    private static  SimpleVector uvPoint3 = new SimpleVector();
    /**
     * Vertex and UV floats accumulated by addTriangle and emptied at the end of each init, so
     * every mesh starts from empty lists.
     */
    private static ArrayList<Float> coordinates = new ArrayList();
    private static ArrayList<Float> uvs = new ArrayList();
    /**
     * Texture id taken from the first anim_name passed to either init and reused by later calls,
     * even when they pass another name.
     */
    private static int textureId = -1;
    /**
     * Inward inset that uvSet applies to each cell edge; getTexture sets it to 0.5% of one texel,
     * for example 0.001953125 * 0.005 = 0.000009765625.
     */
    private static  double text_offX = 0.0D;
    private static  double text_offY = 0.0D;
    /**
     * Half the edge of the default square quad, which therefore spans 7.6 units; the sized quad
     * keeps its top edge at this height.
     */
    private static  float halfSize = 3.8f;


    private static  void addTriangle(SimpleVector pos1, float u1, float v1, SimpleVector pos2, float u2, float v2, SimpleVector pos3, float u3, float v3,int texId) {

        // Nine position floats and six UV floats per triangle, in vertex order, which is the flat
        // layout the Object3D array constructor reads.
        coordinates.add(pos1.x);
        coordinates.add(pos1.y);
        coordinates.add(pos1.z);

        coordinates.add(pos2.x);
        coordinates.add(pos2.y);
        coordinates.add(pos2.z);

        coordinates.add(pos3.x);
        coordinates.add(pos3.y);
        coordinates.add(pos3.z);

        uvs.add(u1);
        uvs.add(v1);

        uvs.add(u2);
        uvs.add(v2);

        uvs.add(u3);
        uvs.add(v3);
    }
    private static Object3D buildSprite1(int textX, int textY, String texture){
        // Passes no base object, so the result is always a clone of obj; obj must already have
        // been built by init(String).
        return buildSprite1(textX, textY, texture, null,-1,-1);
    }
    // Uses the given base object, or a clone of the shared sprite when none is given
    private static Object3D buildSprite1(int textX, int textY, String texture, Object3D base, double h, double w){
        return (base==null)?obj.cloneObject():base;
    }

    public static Object3D[] createEscudo(World world){
        // The second sprite is parented to the first, so moving or rotating escudo[0] carries
        // escudo[1] along. Both use the "anim" texture, start hidden and are already added to the
        // world, so the caller only needs to place them and toggle visibility.
        Object3D escudo[] = new Object3D[2];
        escudo[0] = SpriteAux.criaSprite(10f, 10f, false);
        escudo[1] = SpriteAux.criaSprite(10f, 10f, false);
        escudo[1].addParent(escudo[0]);

        SpriteAux.setTexture(escudo[0], "anim", 32,32, 6, 4, false);
        SpriteAux.setTexture(escudo[1], "anim", 32,32,6, 5, false);

        SpriteAux.setTransparency(escudo[0], 3, -100010f);
        escudo[0].setOrigin(new SimpleVector(-5,-5,-1));

        SpriteAux.setTransparency(escudo[1], 3, -100010f);
        escudo[1].setOrigin(new SimpleVector(-5,-5,-1));

        escudo[0].setVisibility(false);
        escudo[1].setVisibility(false);


        world.addObject(escudo[0]);
        world.addObject(escudo[1]);

        return escudo;
    }

    public static void criaAnim(BaseAnim main, ObjetoAnimado obj, int action_id, String anim_name, int tamx, int posx, int moves, World world, int transparency, boolean cull){
        // Adds a frame that draws on main's existing object: only a new UV set is computed, and no
        // geometry is created. posx is passed to getTexture as the column and tamx as the row.
        int texID = TextureManager.getInstance().getTextureID(anim_name);
        float coord [] = new float[12];

        respAux aux = getTexture(posx, tamx, anim_name, coord);
        BaseAnim anim = new BaseAnim(main, action_id, moves, texID, aux.tamanho,coord );
        obj.addAnim(anim);
    }
    /**
     * Reuses main's object through the overload with zero offsets.
     */
    public static void criaAnim(BaseAnim main, ObjetoAnimadoPlayer obj, int action_id, String anim_name, int tamx, int posx, int moves, World world, int transparency, int type, boolean cull ){
        criaAnim(main, obj, action_id, anim_name, tamx, posx, moves, world, transparency, type, cull,0, 0);
    }
    public static void criaAnim(BaseAnim main, ObjetoAnimadoPlayer obj, int action_id, String anim_name, int tamx, int posx, int moves, World world, int transparency, int type, boolean cull, float x_desloc, float y_desloc){
        // Same as the ObjetoAnimado version, but it also passes the type and the big-texture flag
        // (set for cloth_extra names) to addAnim.
        int texID = TextureManager.getInstance().getTextureID(anim_name);
        float coord [] = new float[12];

        respAux aux = getTexture(posx, tamx, anim_name, coord);
        BaseAnim anim = new BaseAnim(main, action_id, moves, texID, aux.tamanho,coord );
        obj.addAnim(anim, type, aux.eh_big_texture);
    }

    public static BaseAnim criaAnimMain(ObjetoAnimado obj, int action_id, String anim_name, int tamx, int posx, int moves, World world, int transparency, boolean cull ){

        // Builds the shared template on first use, taking its texture id from this first
        // anim_name.
        if( ManejaAnimacoes.obj == null ){
            init(anim_name);
        }

        // Each main animation gets its own clone in the world, so it can be shown, moved and
        // hidden independently of the others.
        Object3D other = buildSprite1(posx, tamx, anim_name);
        SpriteAux.setTransparency(other, 10, transparency);
        other.setCulling(cull);
        SpriteAux.initObject(other, false);
        world.addObject(other);

        int texID = TextureManager.getInstance().getTextureID(anim_name);
        float coord [] = new float[12];

        respAux aux = getTexture(posx, tamx, anim_name,  coord);
        BaseAnim anim = new BaseAnim(other, action_id, moves, texID, aux.tamanho,coord );
        obj.addAnim(anim);
        // Returned so that later criaAnim calls can add frames that share this object.
        return anim;
    }
    public static BaseAnim criaAnimMain(ObjetoAnimadoPlayer obj, int action_id, String anim_name, int tamx, int posx, int moves, World world, int transparency, int type, boolean cull ){

        return criaAnimMain(obj, action_id, anim_name, tamx, posx, moves, world, transparency, type, cull,0, 0);
    }
    public static BaseAnim criaAnimMain(ObjetoAnimadoPlayer obj, int action_id, String anim_name, int tamx, int posx, int moves, World world, int transparency, int type, boolean cull, float x_desloc, float y_desloc){

        if( ManejaAnimacoes.obj == null ){
            init(anim_name);
        }

        Object3D other = buildSprite1(posx, tamx, anim_name);
        // A non-zero offset moves the clone's origin so the sprite is drawn shifted; when both are
        // zero the origin is left as cloned.
        if( x_desloc != 0 || y_desloc != 0 ) {
            other.setOrigin(new SimpleVector(x_desloc, y_desloc, 0));
        }
        SpriteAux.setTransparency(other, 10, transparency);
        other.setCulling(cull);
        SpriteAux.initObject(other, false);
        world.addObject(other);


        int texID = TextureManager.getInstance().getTextureID(anim_name);
        float coord [] = new float[12];

        respAux aux = getTexture(posx, tamx, anim_name, coord);
        BaseAnim anim = new BaseAnim(other, action_id, moves, texID, aux.tamanho,coord );
        obj.addAnim(anim, type, aux.eh_big_texture);
        return anim;
    }
    public static BaseAnim criaBaseAnim(BaseAnim main, int action_id, String anim_name, int tamx, int posx, int moves, World world, int transparency, boolean cull ){
        // Unlike criaAnim, the frame is returned rather than registered, so the caller must attach
        // it.
        int texID = TextureManager.getInstance().getTextureID(anim_name);
        float coord [] = new float[12];
        respAux aux = getTexture(posx, tamx, anim_name,  coord);
        return new BaseAnim(main, action_id, moves, texID, aux.tamanho,coord );
    }
    public static BaseAnim criaBaseAnim(BaseAnim main, int action_id, String anim_name, int tamx, int posx, int moves, World world, int transparency, boolean cull ,double larguraother, double alturaother,float tamx2, float tamy){
        int texID = TextureManager.getInstance().getTextureID(anim_name);
        float coord [] = new float[12];
        // Passes alturaother as h and larguraother as w, so when both are positive getTexture uses
        // them as the cell size instead of deriving it from the texture.
        respAux aux = getTexture(posx, tamx, anim_name, alturaother, larguraother,   coord);
        return new BaseAnim(main, action_id, moves, texID, aux.tamanho,coord );
    }
    public static BaseAnim criaBaseAnimMain( int action_id, String anim_name, int tamx, int posx, int moves, World world, int transparency, boolean cull){

        // Same as criaAnimMain, except that the BaseAnim is returned without being added to any
        // ObjetoAnimado.
        if( ManejaAnimacoes.obj == null ){
            init(anim_name);
        }
        Object3D other = buildSprite1(posx, tamx, anim_name);
        SpriteAux.setTransparency(other, 10, transparency);
        other.setCulling(cull);
        SpriteAux.initObject(other, false);
        world.addObject(other);
        int texID = TextureManager.getInstance().getTextureID(anim_name);
        float coord [] = new float[12];

        respAux aux = getTexture(posx, tamx, anim_name, coord);
        BaseAnim anim = new BaseAnim(other, action_id, moves, texID, aux.tamanho,coord );
        return anim;
    }
    public static BaseAnim criaBaseAnimMain( int action_id, String anim_name, int tamx, int posx, int moves, World world, int transparency, boolean cull ,double larguraother, double alturaother,float tamx2, float tamy){
        // Builds a fresh quad sized tamx2 by tamy and uses it directly as the base. No clone of
        // the template is made, obj need not exist yet, and the new quad is not stored in obj.
        Object3D other = buildSprite1(posx, tamx, anim_name, init(anim_name, tamx2, tamy), alturaother, larguraother);
        SpriteAux.setTransparency(other, 10, transparency);
        other.setCulling(cull);
        SpriteAux.initObject(other, false);
        world.addObject(other);
        int texID = TextureManager.getInstance().getTextureID(anim_name);
        float coord [] = new float[12];

        respAux aux = getTexture(posx, tamx, anim_name, alturaother, larguraother, coord);
        BaseAnim anim = new BaseAnim(other, action_id, moves, texID, aux.tamanho,coord );
        return anim;
    }
    private static class respAux{
        /**
         * Cell width in UV units, taken from the scaled tamx.
         */
        float tamanho = 0.0f;
        /**
         * Set only for names containing cloth_extra.
         */
        boolean eh_big_texture = false;
    }
    // Fills coord with the UVs of both triangles of the sprite cell at (col, linha)
    private static respAux getTexture(int col, int linha, String anim_name, double h, double w,  float[] coord ){
        // tamx and tamy start as the UV size of one texel and are scaled below by the cell size in
        // texels.
        respAux item = new respAux();
        Texture text = TextureManager.getInstance().getTexture(anim_name);
        double tamx = (double)0.001953125F;
        double tamanho_sprite = 16;
        double tamy;
        // No explicit size: the cell size comes from the texture name and, except for "anim", from
        // the texture's pixel size.
        if( h <= 0 || w <= 0){
            if (anim_name.equals("anim")) {
                text_offX = (double)0.001953125F;
                text_offY = (double)0.001953125F;
                text_offX = text_offX * 0.005D;
                text_offY = text_offY * 0.005D;
                tamanho_sprite = 16;
                tamy = (double)0.001953125F;
                w = 16;
            } else {
                // The texel size is read from the loaded texture; for example, a texture 256 wide
                // gives tamx = 1/256 = 0.00390625.
                int w_png = text.getWidth();
                int h_png = text.getHeight();
                double d = (double)w_png;
                tamx = (double)1 / d;
                text_offX = (double)1 / d;
                tamy = (double)1 / (double)h_png;
                text_offY = (double)1 / (double)h_png;
                text_offX = text_offX * 0.005D;
                text_offY = text_offY * 0.005D;
                // cloth_extra and npc1 cells are width/16 texels (256 px gives 16), player_skin
                // cells are 32, and all other names use 16.
                if (anim_name.contains("cloth_extra")) {
                    tamanho_sprite = w_png / 16;
                    item.eh_big_texture = true;
                } else if (anim_name.contains("player_skin")) {
                    tamanho_sprite = 32;
                } else if (anim_name.contains("npc1")) {
                    tamanho_sprite = w_png / 16;
                } else {
                    tamanho_sprite = 16;
                }
                // The width is set equal to the height, so the cell is square in texels.
                w = tamanho_sprite;
            }
        } else {
            // Explicit size: h gives the cell height, w keeps the given width, and the texel size
            // is the fixed constant.
            tamanho_sprite = h;
            tamx = (double)0.001953125F;
            tamy = (double)0.001953125F;
            text_offX = (double)0.001953125F;
            text_offY = (double)0.001953125F;
            text_offX = text_offX * 0.005D;
            text_offY = text_offY * 0.005D;
        }

        // Worked example for "anim": tamx = tamy = 16 * 0.001953125 = 0.03125, so column 6, row 4
        // spans u from 0.1875 to 0.21875 and v from 0.125 to 0.15625 before the inset.
        tamx = w * tamx;
        tamy = tamanho_sprite * tamy;
        // The first six floats hold the triangle from cima true and the last six hold the other
        // one. uvSet overwrites the shared uvPoint vectors, so each result is copied out before
        // the next call.
        uvSet(col, linha, true, tamx, tamy);
        coord[0] = uvPoint1.x;
        coord[1] = uvPoint1.y;
        coord[2] = uvPoint2.x;
        coord[3] = uvPoint2.y;
        coord[4] = uvPoint3.x;
        coord[5] = uvPoint3.y;

        uvSet(col, linha, false, tamx, tamy);
        coord[6] = uvPoint1.x;
        coord[7] = uvPoint1.y;
        coord[8] = uvPoint2.x;
        coord[9] = uvPoint2.y;
        coord[10] = uvPoint3.x;
        coord[11] = uvPoint3.y;
        // Only the width is returned; tamy is not passed back.
        item.tamanho = (float)tamx;
        return item;
    }
    private static respAux getTexture(int col, int linha, String anim_name, float[] coordenadasbase){
        return getTexture(col, linha, anim_name, -1, -1 ,coordenadasbase);
    }
    private static Object3D init(String anim_name,float tamx, float tamy){
        // The quad is tamx wide and centred on x, with its top at halfSize and its bottom at
        // halfSize minus tamy. For example, tamx 4 and tamy 10 give x from -2 to 2 and y from -6.2
        // to 3.8.
        float other1 = tamx/2.0f;
        float other2 = tamy - halfSize;

        if( textureId == -1 ){
            textureId = TextureManager.getInstance().getTextureID(anim_name);
        }
        vect3.set(-other1, halfSize, 0);
        vect2.set(-other1, -other2, 0);
        vect1.set(other1, -other2, 0);
        // The second triangle shares two corners with the first, so together they cover the
        // rectangle. The UVs are whatever uvSet last left in uvPoint1..3.
        addTriangle(vect1, uvPoint1.x, uvPoint1.y,vect2, uvPoint2.x, uvPoint2.y,vect3, uvPoint3.x, uvPoint3.y, textureId);
        vect3.set(other1, -other2, 0);
        vect2.set(other1, halfSize, 0);
        vect1.set(-other1, halfSize, 0);
        addTriangle(vect1, uvPoint1.x, uvPoint1.y,vect2, uvPoint2.x, uvPoint2.y,vect3, uvPoint3.x, uvPoint3.y, textureId);
        int good_size = coordinates.size();
        // good_size/3 is the vertex count (18 floats give 6), and each vertex gets its own index,
        // in order.
        int total_triangles = good_size/3;
        float[] vertex_arr = new float[good_size];
        int c = 0;
        for(Iterator<Float> it = coordinates.iterator(); it.hasNext(); ++c) {
            vertex_arr[c] = it.next().floatValue();
        }

        float[] uvs = new float[ManejaAnimacoes.uvs.size()];
        int p = 0;
        for(Iterator<Float> it = ManejaAnimacoes.uvs.iterator(); it.hasNext(); ++p) {
            uvs[p] = it.next().floatValue();
        }

        indices = new int[total_triangles];

        for(int i = 0; i < total_triangles; ++i) {
            indices[i] = i;
        }

        Object3D other = new Object3D(vertex_arr, uvs, indices, textureId);
        other.calcCenter();
        other.setOrigin(new SimpleVector(0,0,0));
        other.setRotationPivot(new SimpleVector(0,0,0));
        other.setTexture(anim_name);
        SpriteAux.setTransparency(other, 10);

        // The lists are cleared so the next init starts empty. Unlike init(String), this version
        // does not call build() and leaves obj unchanged.
        coordinates.clear();
        ManejaAnimacoes.uvs.clear();
        indices = null;
        return other;
    }
    private static void init(String anim_name){

        if( textureId == -1 ){
            textureId = TextureManager.getInstance().getTextureID(anim_name);
        }
        // Same corner layout as the sized version, but with every half-extent equal to halfSize,
        // which gives a 7.6 by 7.6 square.
        vect3.set(-halfSize, halfSize, 0);
        vect2.set(-halfSize, -halfSize, 0);
        vect1.set(halfSize, -halfSize, 0);
        addTriangle(vect1, uvPoint1.x, uvPoint1.y,vect2, uvPoint2.x, uvPoint2.y,vect3, uvPoint3.x, uvPoint3.y, textureId);
        vect3.set(halfSize, -halfSize, 0);
        vect2.set(halfSize, halfSize, 0);
        vect1.set(-halfSize, halfSize, 0);
        addTriangle(vect1, uvPoint1.x, uvPoint1.y,vect2, uvPoint2.x, uvPoint2.y,vect3, uvPoint3.x, uvPoint3.y, textureId);
        int good_size = coordinates.size();
        int total_triangles = good_size/3;
        float[] vertex_arr = new float[good_size];
        int c = 0;
        for(Iterator<Float> it = coordinates.iterator(); it.hasNext(); ++c) {
            vertex_arr[c] = it.next().floatValue();
        }

        float[] uvs = new float[ManejaAnimacoes.uvs.size()];
        int p = 0;
        for(Iterator<Float> it = ManejaAnimacoes.uvs.iterator(); it.hasNext(); ++p) {
            uvs[p] = it.next().floatValue();
        }

        indices = new int[total_triangles];

        for(int i = 0; i < total_triangles; ++i) {
            indices[i] = i;
        }

        Object3D other = new Object3D(vertex_arr, uvs, indices, textureId);
        other.calcCenter();
        other.setOrigin(new SimpleVector(0,0,0));
        other.setRotationPivot(new SimpleVector(0,0,0));
        other.setTexture(anim_name);
        SpriteAux.setTransparency(other, 10);

        other.build();

        // Only the first template is kept; a later call still builds a mesh but does not store it.
        if( ManejaAnimacoes.obj == null ){
            ManejaAnimacoes.obj = other;
        }

        coordinates.clear();
        ManejaAnimacoes.uvs.clear();
        indices = null;
    }
    public static void setAnimTransp(BaseAnim object3D, int value) {
        SpriteAux.setTransparency(object3D.main, value);
    }


    // Sets the three UV points of one triangle; cima selects the mirrored triangle
    private static void uvSet(int textcoluna, int linha, boolean cima, double tamx, double tamy) {
        // With u0 = textcoluna*tamx, u1 = u0+tamx, v0 = linha*tamy and v1 = v0+tamy, cima false
        // gives (u1,v1), (u0,v1), (u0,v0), and cima true gives (u0,v0), (u1,v0), (u1,v1). Each
        // edge is pulled inward by text_offX or text_offY so that sampling stays inside the cell.
        if( !cima ) {
            uvPoint1.set((float)(textcoluna*tamx+tamx-text_offX), (float)(linha*tamy+tamy-text_offY), 0);
            uvPoint2.set((float)(textcoluna*tamx+text_offX), (float)(linha*tamy+tamy-text_offY), 0);
            uvPoint3.set((float)(textcoluna*tamx+text_offX), (float)(linha*tamy+text_offY), 0);
        } else {
            uvPoint1.set((float)(textcoluna*tamx+text_offX), (float)(linha*tamy+text_offY), 0);
            uvPoint2.set((float)(textcoluna*tamx+tamx-text_offX), (float)(linha*tamy+text_offY), 0);
            uvPoint3.set((float)(textcoluna*tamx+tamx-text_offX), (float)(linha*tamy+tamy-text_offY), 0);
        }
    }

}
