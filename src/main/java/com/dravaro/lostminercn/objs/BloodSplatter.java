/*
 * Builds a one-off textured jPCT mesh of blood decals around a grid cell whose layer-1 block is
 * empty. The mesh can hold a floor quad, quads on the faces of neighbouring layer-1 blocks, and
 * slanted ramps with corner triangles where a wall meets a solid floor. getSurfaceObject3DofChunk
 * rolls random chances for each direction and calls the propaga* helpers, which read block types
 * from AllChunks and choose an add* geometry routine. Each add* routine fills the shared vect1..3
 * and uv1..3 scratch vectors and pushes triangles through addTriangle into the static coordinates
 * and uvs lists, which are then turned into arrays, wrapped in an Object3D and cleared. inicia
 * must run first, because until it does larguraX and larguraY are 0 and every UV computes to
 * (0,0); all state is static and shared, so calls must not overlap.
 */
package com.dravaro.lostminercn.objs;

import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.TextureManager;

import java.util.ArrayList;

/**
 * World layout used throughout: x = column*blockSize, y = row*blockSize, z = -layer*blockSize, so
 * higher layers have more negative z. A layer-1 block spans z -10 to 0, and the floor top (layer
 * 0) sits at z = 0.
 */
public class BloodSplatter {
	public static int C = 4;
	public static int L = 4;
	/**
	 * Holds the mesh only between its creation and the return in getSurfaceObject3DofChunk; it is
	 * reset to null after each call, so a call that emits no triangles returns null.
	 */
	private static Object3D chunk3d;
	/**
	 * Flat x,y,z list with three vertices per triangle; addTriangle is the only writer, so it
	 * always grows by 9 floats for every 6 added to uvs.
	 */
	private static ArrayList<Float> coordinates = new ArrayList<Float>();
	private static ArrayList<Float> uvs = new ArrayList<Float>();
	/**
	 * Stays -1 until inicia looks the texture up; the same ID is used for the final Object3D.
	 */
	private static int texID = -1;
	/**
	 * Scratch vertices reused by every add* routine; addTriangle copies their float components at
	 * once, so the next set can overwrite them.
	 */
	private static SimpleVector vect3 = new SimpleVector();
	private static SimpleVector vect2 = new SimpleVector();
	private static SimpleVector vect1 = new SimpleVector();
	/**
	 * UV corners written by uvSet and read straight away by the add* routine that called it.
	 */
	private static SimpleVector uv1 = new SimpleVector();
	private static SimpleVector uv2 = new SimpleVector();
	private static SimpleVector uv3 = new SimpleVector();
	/**
	 * A cell centred at c*10 spans c*10-5 to c*10+5 via halfBlock.
	 */
	private static float blockSize = 10f;
	private static float halfBlock = blockSize / 2f;
	/**
	 * Distance in from the cell centre toward a wall where a ramp meets the floor. For example, in
	 * row 3 a north ramp meets the floor at y = 30 - 2.6 = 27.4, which is 2.4 from the wall face
	 * at y = 25.
	 */
	private static float splatDrop = 2.6f;
	/**
	 * Equal to halfBlock (5); used to narrow a ramp's floor edge or to push a corner triangle's
	 * floor point past the corner.
	 */
	private static float t4 = blockSize / 2;
	/**
	 * Block type value treated as empty.
	 */
	private static int VAZIO = 0;
	/**
	 * Both are 0 here; if they were non-zero they would inset the UV corners from the tile edges.
	 */
	private static double text_offX = 0d;
	private static double text_offY = 0d;
	/**
	 * Tile width and height in UV units, set to 1/8 by inicia.
	 */
	private static double larguraX = 0;
	private static double larguraY = 0;
	
	/**
	 * Emits a slanted quad (two triangles) in cell (l,c), running from the neighbour wall's top
	 * edge at z = -(h+1)*blockSize down to the floor at z = -h*blockSize, splatDrop from the cell
	 * centre. ref picks the side: 0 north (row l-1), 1 east (column c+1), 2 south (row l+1), 3
	 * west (column c-1). Vertices tagged f lie on the wall top and t on the floor; nothing is
	 * emitted for a semBorda tipo.
	 */
	private static void add1(int tipo, int l, int c, int h, int ref, int textlinha, int textcoluna){
		if(!BlocosTipos.semBorda(tipo)){
		uvSet(textcoluna,textlinha,true);
		if(ref==0){
			// Example with l=3, c=2, h=0: the wall edge is at y=25, z=-10 and the floor edge at
			// y=27.4, z=0, both spanning x 15 to 25.
			vect1.set(c*blockSize - halfBlock, l*blockSize - halfBlock, -(h+1)*blockSize);//f
			vect2.set(c*blockSize - halfBlock, (l+1)*blockSize - 2*halfBlock - splatDrop , -h*blockSize);//t
			vect3.set(c*blockSize + halfBlock, (l+1)*blockSize - 2*halfBlock - splatDrop, -h*blockSize);//t
			addTriangle(vect1,uv3.x,uv3.y, vect2,uv2.x,uv2.y, vect3, uv1.x,uv1.y,texID);
		}		
		if(ref==1){
			vect1.set(c*blockSize + splatDrop, l*blockSize  - halfBlock, -h*blockSize);//t
			vect2.set(c*(blockSize) + splatDrop, l*blockSize + halfBlock, -h*blockSize);//t
			vect3.set((c+1)*blockSize - halfBlock, l*(blockSize) + halfBlock, -(h+1)*blockSize);//f	
			addTriangle(vect1,uv1.x,uv1.y, vect2,uv2.x,uv2.y, vect3, uv3.x,uv3.y,texID);
		}
			if(ref==2){
				vect3.set(c*blockSize  - halfBlock, (l+1)*blockSize  - halfBlock, -(h+1)*blockSize);//f
				vect2.set(c*(blockSize)  - halfBlock, l*blockSize  + splatDrop, -h*blockSize);//t
				vect1.set(c*(blockSize)  + halfBlock, l*(blockSize)  + splatDrop, -h*blockSize);//t
				addTriangle(vect1,uv1.x,uv1.y, vect2,uv2.x,uv2.y, vect3, uv3.x,uv3.y,texID);		
			}
			if(ref==3){
				vect3.set((c+1)*(blockSize)  - 2*halfBlock  - splatDrop, l*(blockSize)  - halfBlock, -h*(blockSize) );//t
				vect2.set((c+1)*(blockSize)  - 2*halfBlock  - splatDrop, l*(blockSize)  + halfBlock, -h*(blockSize) );//t
				vect1.set( c*(blockSize)  - halfBlock, l*(blockSize)  + halfBlock, -(h+1)*(blockSize) );//f	
				addTriangle(vect1,uv3.x,uv3.y, vect2,uv2.x,uv2.y, vect3, uv1.x,uv1.y,texID);
			}
		// The second triangle takes the other UV half from uvSet, so the quad shows the whole
		// tile.
		uvSet(textcoluna,textlinha,false);
		if(ref==0){
			vect1.set(c*blockSize  + halfBlock, (l+1)*blockSize  - 2*halfBlock  - splatDrop, -h*blockSize);//t
			vect2.set(c*(blockSize) + halfBlock, l*blockSize - halfBlock, -(h+1)*blockSize);//f
			vect3.set(c*(blockSize) - halfBlock, l*(blockSize)  -halfBlock, -(h+1)*blockSize);//f	
			addTriangle(vect1,uv3.x,uv3.y, vect2,uv2.x,uv2.y, vect3, uv1.x,uv1.y,texID);
		}
		
		if(ref==1){
			vect1.set((c+1)*blockSize  - halfBlock, l*(blockSize) + halfBlock, -(h+1)*blockSize);//f
			vect2.set((c+1)*(blockSize)  - halfBlock, l*(blockSize)  -halfBlock, -(h+1)*blockSize);//f
			vect3.set(c*(blockSize)  + splatDrop, l*blockSize  -halfBlock, -h*blockSize);//t
			addTriangle(vect1,uv1.x,uv1.y, vect2,uv2.x,uv2.y, vect3, uv3.x,uv3.y,texID);	
		}
		
		if(ref==2){
			vect3.set(c*blockSize + halfBlock, l*blockSize  + splatDrop, -h*blockSize);//t
			vect2.set(c*(blockSize) + halfBlock, (l+1)*blockSize  - halfBlock, -(h+1)*blockSize);//f
			vect1.set(c*(blockSize)  - halfBlock, (l+1)*(blockSize)  -halfBlock, -(h+1)*blockSize);//f	
			addTriangle(vect1,uv1.x,uv1.y, vect2,uv2.x,uv2.y, vect3, uv3.x,uv3.y,texID);
		}
		
		if(ref==3){
			vect3.set( c*(blockSize)  - halfBlock, l*(blockSize)  + halfBlock, -(h+1)*blockSize );//f	
			vect2.set(c*(blockSize)  - halfBlock, l*(blockSize)  - halfBlock, -(h+1)*blockSize);//f
			vect1.set((c+1)*(blockSize) - 2*halfBlock  - splatDrop, l*(blockSize)  - halfBlock, -h*(blockSize) );//t
			addTriangle(vect1,uv3.x,uv3.y, vect2,uv2.x,uv2.y, vect3, uv1.x,uv1.y,texID);
		}
		}
		
	}
	
	/**
	 * The same ramp as add1, except that esq and dir (passed as 0 or 1) each pull one floor vertex
	 * in by t4. Example for ref 0, c=2: with esq=1, dir=0 the floor edge runs x 20 to 25 instead
	 * of 15 to 25; with both set it shrinks to the point x = 20 and one of the two triangles has
	 * zero area. add2_esp fills the gap this leaves at each narrowed end.
	 */
	private static void add1_esp(int tipo, int l, int c, int h, int ref, int esq, int dir, int textlinha, int textcoluna){
		if(!BlocosTipos.semBorda(tipo)){
		uvSet(textcoluna,textlinha,true);
		if(ref==0){
			vect1.set(c*blockSize - halfBlock, l*blockSize - halfBlock, -(h+1)*blockSize);//f
			vect2.set(c*blockSize - halfBlock + (t4 * esq), (l+1)*blockSize - 2*halfBlock  - splatDrop , -h*blockSize);//t
			vect3.set(c*blockSize + halfBlock - (t4 * dir), (l+1)*blockSize - 2*halfBlock - splatDrop, -h*blockSize);//t
			addTriangle(vect1,uv3.x,uv3.y, vect2,uv2.x,uv2.y, vect3, uv1.x,uv1.y,texID);
		}		
		if(ref==1){
			vect1.set(c*blockSize + splatDrop, l*blockSize  - halfBlock + (t4 * esq), -h*blockSize);//t
			vect2.set(c*(blockSize) + splatDrop, l*blockSize + halfBlock - (t4 * dir), -h*blockSize);//t
			vect3.set((c+1)*blockSize - halfBlock, l*(blockSize) + halfBlock, -(h+1)*blockSize);//f	
			addTriangle(vect1,uv1.x,uv1.y, vect2,uv2.x,uv2.y, vect3, uv3.x,uv3.y,texID);
		}
			if(ref==2){
				vect3.set(c*blockSize  - halfBlock, (l+1)*blockSize  - halfBlock, -(h+1)*blockSize);//f
				vect2.set(c*(blockSize)  - halfBlock + (t4 * esq), l*blockSize  + splatDrop, -h*blockSize);//t
				vect1.set(c*(blockSize)  + halfBlock - (t4 * dir), l*(blockSize)  + splatDrop, -h*blockSize);//t
				addTriangle(vect1,uv1.x,uv1.y, vect2,uv2.x,uv2.y, vect3, uv3.x,uv3.y,texID);		
			}
			if(ref==3){
				vect3.set((c+1)*(blockSize)  - 2*halfBlock  - splatDrop, l*(blockSize)  - halfBlock + (t4 * esq), -h*(blockSize) );//t
				vect2.set((c+1)*(blockSize)  - 2*halfBlock  - splatDrop, l*(blockSize)  + halfBlock - (t4 * dir), -h*(blockSize) );//t
				vect1.set( c*(blockSize)  - halfBlock, l*(blockSize)  + halfBlock, -(h+1)*(blockSize) );//f	
				addTriangle(vect1,uv3.x,uv3.y, vect2,uv2.x,uv2.y, vect3, uv1.x,uv1.y,texID);
			}
		// Only the floor vertex it shares with the first triangle is shifted, so the two triangles
		// keep a common edge.
		uvSet(textcoluna,textlinha,false);
		if(ref==0){
			vect1.set(c*blockSize  + halfBlock - (t4 * dir), (l+1)*blockSize  - 2*halfBlock  - splatDrop, -h*blockSize);//t
			vect2.set(c*(blockSize) + halfBlock, l*blockSize - halfBlock, -(h+1)*blockSize);//f
			vect3.set(c*(blockSize) - halfBlock, l*(blockSize)  -halfBlock, -(h+1)*blockSize);//f	
			addTriangle(vect1,uv3.x,uv3.y, vect2,uv2.x,uv2.y, vect3, uv1.x,uv1.y,texID);
		}
		
		if(ref==1){
			vect1.set( (c+1)*blockSize  - halfBlock, l*(blockSize) + halfBlock, -(h+1)*blockSize);//f
			vect2.set( (c+1)*(blockSize)  - halfBlock, l*(blockSize)  -halfBlock, -(h+1)*blockSize);//f
			vect3.set(c*(blockSize)  + splatDrop, l*blockSize  -halfBlock + (t4 * esq) , -h*blockSize);//t
			addTriangle(vect1,uv1.x,uv1.y, vect2,uv2.x,uv2.y, vect3, uv3.x,uv3.y,texID);	
		}
		
		if(ref==2){
			vect3.set(c*blockSize + halfBlock  - (t4 * dir), l*blockSize  + splatDrop, -h*blockSize);//t
			vect2.set(c*(blockSize) + halfBlock, (l+1)*blockSize  - halfBlock, -(h+1)*blockSize);//f
			vect1.set(c*(blockSize)  - halfBlock, (l+1)*(blockSize)  -halfBlock, -(h+1)*blockSize);//f	
			addTriangle(vect1,uv1.x,uv1.y, vect2,uv2.x,uv2.y, vect3, uv3.x,uv3.y,texID);
		}
		
		if(ref==3){
			vect3.set( c*(blockSize)  - halfBlock, l*(blockSize)  + halfBlock, -(h+1)*blockSize );//f	
			vect2.set(c*(blockSize)  - halfBlock, l*(blockSize)  - halfBlock, -(h+1)*blockSize);//f
			vect1.set((c+1)*(blockSize) - 2*halfBlock  - splatDrop, l*(blockSize)  - halfBlock + (t4 * esq) , -h*(blockSize) );//t
			addTriangle(vect1,uv3.x,uv3.y, vect2,uv2.x,uv2.y, vect3, uv1.x,uv1.y,texID);
		}
		}
		
	}
	
	/**
	 * Emits one triangle that closes the gap a narrowed ramp leaves at a wall corner. Two vertices
	 * lie on the vertical corner edge of cell (l,c) at z -h*blockSize and -(h+1)*blockSize, and
	 * the third is a floor point t4 past the corner and splatDrop off the wall line. Refs 0-3
	 * offset that point along x for north and south ramps, and refs 4-7 along y for east and west
	 * ramps. Example: ref 0 called with c = n+1 puts the floor point at x = (n+1)*10 - 10 = n*10,
	 * exactly where add1_esp's narrowed base ends for column n.
	 */
	private static void add2_esp(int tipo, int l, int c, int h, int ref, int textlinha, int textcoluna){
		if(!BlocosTipos.semBorda(tipo)){
		uvSet(textcoluna,textlinha,true);
		if(ref==0){
			vect3.set(c*blockSize - halfBlock  - t4, l*(blockSize)  -splatDrop , -h*blockSize);
			vect2.set(c*(blockSize)  - halfBlock, l*(blockSize)  -halfBlock, -(h+1)*(blockSize) );
			vect1.set( c*(blockSize)  - halfBlock, l*(blockSize)  -halfBlock, -(h)*(blockSize) );	
			addTriangle(vect1,uv1.x,uv1.y, vect2,uv3.x,uv3.y, vect3, uv2.x,uv2.y,texID);
		}		
		if(ref==1){
			vect1.set( c*(blockSize)  + halfBlock + t4, l*(blockSize)  -splatDrop , -h*blockSize);
			vect2.set( c*(blockSize) + halfBlock, l*(blockSize)  -halfBlock, -(h+1)*(blockSize) );
			vect3.set( c*(blockSize)  + halfBlock, l*(blockSize)  -halfBlock, -(h)*(blockSize) );	
			addTriangle(vect1,uv1.x,uv1.y, vect2,uv3.x,uv3.y, vect3, uv2.x,uv2.y,texID);	
		}
		
		if(ref==2){
			vect3.set( c*(blockSize)  + halfBlock + t4, l*(blockSize)  +splatDrop , -h*blockSize);
			vect2.set( c*(blockSize)  + halfBlock , l*(blockSize)  + halfBlock, -(h+1)*(blockSize) );
			vect1.set( c*(blockSize)  + halfBlock, l*(blockSize)  + halfBlock, -(h)*(blockSize) );	
			addTriangle(vect1,uv1.x,uv1.y, vect2,uv3.x,uv3.y, vect3, uv2.x,uv2.y,texID);
		}
		
		if(ref==3){
			vect1.set( c*(blockSize)  - halfBlock - t4, l*(blockSize)  +splatDrop , -h*blockSize);			
			vect2.set( c*(blockSize)  - halfBlock , l*(blockSize)  + halfBlock, -(h+1)*(blockSize) );
			vect3.set( c*(blockSize)  - halfBlock, l*(blockSize)  + halfBlock, -(h)*(blockSize) );		
			addTriangle(vect1,uv1.x,uv1.y, vect2,uv3.x,uv3.y, vect3, uv2.x,uv2.y,texID);
		}
		
		if(ref==4){
			vect3.set( c*(blockSize)  - halfBlock, l*(blockSize)  -halfBlock, -(h)*(blockSize) );
			vect2.set( c*(blockSize)  - halfBlock, l*(blockSize)  -halfBlock, -(h+1)*(blockSize) );
			vect1.set( c*(blockSize)  - splatDrop, l*(blockSize)  -halfBlock - t4, -h*blockSize);			
			addTriangle(vect1,uv1.x,uv1.y, vect2,uv3.x,uv3.y, vect3, uv2.x,uv2.y,texID);
		}
		
		if(ref==5){
			vect1.set( c*(blockSize)  + halfBlock, l*(blockSize)  -halfBlock, -(h)*(blockSize) );
			vect2.set( c*(blockSize)  + halfBlock, l*(blockSize)  -halfBlock, -(h+1)*(blockSize) );
			vect3.set( c*(blockSize)  + splatDrop, l*(blockSize)  -halfBlock - t4, -h*blockSize);			
			addTriangle(vect1,uv1.x,uv1.y, vect2,uv3.x,uv3.y, vect3, uv2.x,uv2.y,texID);
		}
		
		if(ref==6){
			vect3.set( c*(blockSize)  + halfBlock, l*(blockSize)  + halfBlock, -(h)*(blockSize) );
			vect2.set( c*(blockSize)  + halfBlock, l*(blockSize)  + halfBlock, -(h+1)*(blockSize) );
			vect1.set( c*(blockSize)  + splatDrop, l*(blockSize)  + halfBlock + t4, -h*blockSize);			
			addTriangle(vect1,uv1.x,uv1.y, vect2,uv3.x,uv3.y, vect3, uv2.x,uv2.y,texID);
		}
		
		if(ref==7){
			vect1.set( c*(blockSize)  - halfBlock, l*(blockSize)  + halfBlock, -(h)*(blockSize) );
			vect2.set( c*(blockSize)  - halfBlock, l*(blockSize)  + halfBlock, -(h+1)*(blockSize) );
			vect3.set( c*(blockSize)  - splatDrop, l*(blockSize)  + halfBlock + t4, -h*blockSize);			
			addTriangle(vect1,uv1.x,uv1.y, vect2,uv3.x,uv3.y, vect3, uv2.x,uv2.y,texID);
		}

		}
		
	}
	
	/**
	 * Vertical quad on the east face, x = c*blockSize + halfBlock, spanning z from -h*blockSize to
	 * -(h-1)*blockSize; that is -10 to 0 for h = 1.
	 */
	private static void addDir(int tipo, int l, int c, int h, int textlinha, int textcoluna){
		vect1.set(c*blockSize + halfBlock, l*blockSize - halfBlock, -h*blockSize);
		vect2.set(c*blockSize + halfBlock, l*blockSize + halfBlock, -(h-1)*blockSize);
		vect3.set(c*blockSize + halfBlock, l*blockSize - halfBlock, -(h-1)*blockSize);
		uvSet(textcoluna,textlinha,true);
		addTriangle(vect1,uv1.x,uv1.y, vect2,uv3.x,uv3.y, vect3, uv2.x,uv2.y,texID);
		
		uvSet(textcoluna,textlinha,false);		
		vect1.set(c*blockSize + halfBlock, l*blockSize + halfBlock, -(h-1)*blockSize);
		vect2.set(c*blockSize + halfBlock, l*blockSize - halfBlock, -h*blockSize);
		vect3.set(c*blockSize + halfBlock, l*blockSize + halfBlock, -h*blockSize);
		addTriangle(vect1,uv1.x,uv1.y, vect2,uv3.x,uv3.y, vect3, uv2.x,uv2.y,texID);
	}
	
	
	/**
	 * Vertical quad on the west face, x = c*blockSize - halfBlock, over the same z range as
	 * addDir.
	 */
	private static void addEsq(int tipo, int l, int c, int h, int textlinha, int textcoluna){
		vect1.set(c*blockSize - halfBlock, l*blockSize - halfBlock,-(h-1)*blockSize);             //0 0 1
		vect2.set(c*blockSize - halfBlock, l*blockSize + halfBlock,-(h-1)*blockSize);             //0 1 1
		vect3.set(c*blockSize - halfBlock, l*blockSize - halfBlock,-h*blockSize);				//0 0 0
		uvSet(textcoluna,textlinha,true);		
		addTriangle(vect1,uv2.x,uv2.y, vect2,uv3.x,uv3.y, vect3, uv1.x,uv1.y,texID);
		
		uvSet(textcoluna,textlinha,false);
		vect1.set(c*blockSize - halfBlock, l*blockSize + halfBlock,-h*blockSize);                  //0 1 0
		vect2.set(c*blockSize - halfBlock, l*blockSize - halfBlock,-h*blockSize);                 //0 0 0
		vect3.set(c*blockSize - halfBlock, l*blockSize + halfBlock,-(h-1)*blockSize);             //0 1 1
		addTriangle(vect1,uv2.x,uv2.y, vect2,uv3.x,uv3.y, vect3, uv1.x,uv1.y,texID);
	}
		
	// s_*: neighbours one level above, n_*: neighbours on level h, v_*: neighbours on level h beside the upper block
	private static void addNewShapeDir(int tipo, int m, int n, int h, int textlinha, int textcoluna) {
		// Looks at the layer h+1 block in column n+1; a ramp is built only when that block is not
		// empty and ehEscada for the cell above is not -1.
		int acima = h + 1;
		int vizinho = n + 1;
		int meioSuperior = AllChunks.getBlockTipo(m, vizinho, acima);
		if(meioSuperior != VAZIO && AllChunks.ehEscada(m, n, acima) != -1){
			int s_leste = AllChunks.getBlockTipo(m + 1, n, acima);
			int s_oeste = AllChunks.getBlockTipo(m - 1, n, acima);
			int n_leste = AllChunks.getBlockTipo(m + 1, n, h);
			int n_oeste = AllChunks.getBlockTipo(m - 1, n, h);
			int v_leste = AllChunks.getBlockTipo(m + 1, vizinho, h);
			int v_oeste = AllChunks.getBlockTipo(m - 1, vizinho, h);
			// The m+1 end counts as open when the level-h and upper blocks there both pass
			// compara, or when the block beside the upper block does. An open end gets a corner
			// triangle in row m+1 and a narrowed ramp end on that side.
			boolean frente = (compara(n_leste) && compara(s_leste)) || compara(v_leste);
			if(frente) add2_esp(meioSuperior, m + 1, n, h, 5, textlinha, textcoluna);
			boolean atras = (compara(n_oeste) && compara(s_oeste)) || compara(v_oeste);
			if(atras) add2_esp(meioSuperior, m - 1, n, h, 6, textlinha, textcoluna);
			
			// Exactly one of these four cases runs. For ref 1, esq narrows the row m-1 end and dir
			// narrows the row m+1 end; add1 keeps the full width when neither end is open.
			if(frente && !atras) add1_esp(meioSuperior, m, n, h, 1, 0, 1, textlinha, textcoluna);
			if(frente && atras) add1_esp(meioSuperior, m, n, h, 1, 1, 1, textlinha, textcoluna);
			if(!frente && atras) add1_esp(meioSuperior, m, n, h, 1, 1, 0, textlinha, textcoluna);				
			if(!frente && !atras) add1(meioSuperior, m, n, h, 1, textlinha, textcoluna);
		}
	}
	
	/**
	 * Mirror of addNewShapeDir for a wall in column n-1: ramp ref 3 with corner refs 4 (row m+1)
	 * and 7 (row m-1), gated on ehEscada for the cell above not being 1.
	 */
	private static void addNewShapeEsq(int tipo, int m, int n, int h, int textlinha, int textcoluna) {
		int acima = h + 1;
		int vizinho = n - 1;
		int meioSuperior = AllChunks.getBlockTipo(m, vizinho, acima);
		if(meioSuperior != VAZIO && AllChunks.ehEscada(m, n, acima) != 1){
			int s_leste = AllChunks.getBlockTipo(m + 1, n, acima);
			int s_oeste = AllChunks.getBlockTipo(m - 1, n, acima);
			int n_leste = AllChunks.getBlockTipo(m + 1, n, h);
			int n_oeste = AllChunks.getBlockTipo(m - 1, n, h);
			int v_leste = AllChunks.getBlockTipo(m + 1, vizinho, h);
			int v_oeste = AllChunks.getBlockTipo(m - 1, vizinho, h);
			boolean frente = (compara(n_leste) && compara(s_leste)) || compara(v_leste);
			if(frente) add2_esp(meioSuperior, m + 1, n, h, 4, textlinha, textcoluna);	
			boolean atras = (compara(n_oeste) && compara(s_oeste)) || compara(v_oeste);
			if(atras) add2_esp(meioSuperior, m - 1, n, h, 7, textlinha, textcoluna);

			if(frente && !atras) add1_esp(meioSuperior, m, n, h, 3, 0, 1, textlinha, textcoluna);
			if(frente && atras) add1_esp(meioSuperior, m, n, h, 3, 1, 1, textlinha, textcoluna);
			if(!frente && atras) add1_esp(meioSuperior, m, n, h, 3, 1, 0, textlinha, textcoluna);
			if(!frente && !atras) add1(meioSuperior, m, n, h, 3, textlinha, textcoluna);
		}

	}
	
	/**
	 * Handles a wall in row m-1: ramp ref 0 with corner triangles in column n+1 (ref 0) and column
	 * n-1 (ref 1). Unlike the other three shape builders, it makes no ehEscada check.
	 */
	private static void addNewShapeNorte(int tipo, int m, int n, int h, int textlinha, int textcoluna) {
		int acima = h + 1;
		int vizinho = m - 1;
		int meioSuperior = AllChunks.getBlockTipo(vizinho, n, acima);
		if(meioSuperior != VAZIO){
			int s_norte = AllChunks.getBlockTipo(m, n + 1, acima);
			int s_sul = AllChunks.getBlockTipo(m, n - 1, acima);
			int n_norte = AllChunks.getBlockTipo(m, n + 1, h);
			int n_sul = AllChunks.getBlockTipo(m, n - 1, h);
			int v_norte = AllChunks.getBlockTipo(vizinho, n + 1, h);
			int v_sul = AllChunks.getBlockTipo(vizinho, n - 1, h);
			
			boolean frente = (compara(n_norte) && compara(s_norte)) || compara(v_norte);
			if(frente) add2_esp(meioSuperior, m, n + 1, h, 0, textlinha, textcoluna);			
			boolean atras = (compara(n_sul) && compara(s_sul)) || compara(v_sul);
			if(atras) add2_esp(meioSuperior, m, n - 1, h, 1, textlinha, textcoluna);

			// For ref 0, esq narrows the column n-1 end and dir narrows the column n+1 end,
			// matching atras and frente.
			if(frente && !atras) add1_esp(meioSuperior, m, n, h, 0, 0, 1, textlinha, textcoluna);
			if(frente && atras) add1_esp(meioSuperior, m, n, h, 0, 1, 1, textlinha, textcoluna);
			if(!frente && atras) add1_esp(meioSuperior, m, n, h, 0, 1, 0, textlinha, textcoluna);
			if(!frente && !atras) add1(meioSuperior, m, n, h, 0, textlinha, textcoluna);
		}

	}
	
	/**
	 * Handles a wall in row m+1: ramp ref 2 with corners in column n+1 (ref 3) and column n-1 (ref
	 * 2), built only when ehEscada for the cell above returns 0.
	 */
	private static void addNewShapeSul(int tipo, int m, int n, int h, int textlinha, int textcoluna) {
		int acima = h + 1;
		int vizinho = m + 1;
		int meioSuperior = AllChunks.getBlockTipo(vizinho, n, acima);
		if(meioSuperior != VAZIO && AllChunks.ehEscada(m, n, acima) == 0){
			int s_norte = AllChunks.getBlockTipo(m, n + 1, acima);
			int s_sul = AllChunks.getBlockTipo(m, n - 1, acima);
			int n_norte = AllChunks.getBlockTipo(m, n + 1, h);
			int n_sul = AllChunks.getBlockTipo(m, n - 1, h);
			int v_norte = AllChunks.getBlockTipo(vizinho, n + 1, h);
			int v_sul = AllChunks.getBlockTipo(vizinho, n - 1, h);
			
			boolean frente = (compara(n_norte) && compara(s_norte)) || compara(v_norte);
			if(frente) add2_esp(meioSuperior, m, n + 1, h, 3, textlinha, textcoluna);			
			boolean atras = (compara(n_sul) && compara(s_sul)) || compara(v_sul);
			if(atras) add2_esp(meioSuperior, m, n - 1, h, 2, textlinha, textcoluna);
			
			if(frente && !atras) add1_esp(meioSuperior, m, n, h, 2, 0, 1, textlinha, textcoluna);
			if(frente && atras) add1_esp(meioSuperior, m, n, h, 2, 1, 1, textlinha, textcoluna);
			if(!frente && atras) add1_esp(meioSuperior, m, n, h, 2, 1, 0, textlinha, textcoluna);	
			if(!frente && !atras) add1(meioSuperior, m, n, h, 2, textlinha, textcoluna);
		}
	}
	
	/**
	 * Vertical quad on the north face y = l*blockSize - halfBlock, spanning z -h*blockSize to
	 * -(h-1)*blockSize.
	 */
	private static void addNorte(int tipo, int l, int c, int h, int textlinha, int textcoluna){
		vect3.set(c*blockSize - halfBlock, l*blockSize - halfBlock, -h*blockSize);
		vect2.set(c*blockSize - halfBlock, l*blockSize - halfBlock, -(h-1)*blockSize);
		vect1.set(c*blockSize + halfBlock, l*blockSize - halfBlock, -(h-1)*blockSize);		
		uvSet(textcoluna,textlinha,true);
		addTriangle(vect1,uv1.x,uv1.y, vect2,uv2.x,uv2.y, vect3, uv3.x,uv3.y,texID);
		
		uvSet(textcoluna,textlinha,false);		
		vect3.set(c*blockSize + halfBlock, l*blockSize - halfBlock, -(h-1)*blockSize);
		vect2.set(c*blockSize + halfBlock, l*blockSize - halfBlock, -h*blockSize);
		vect1.set(c*blockSize - halfBlock, l*blockSize - halfBlock, -h*blockSize);
		addTriangle(vect1,uv1.x,uv1.y, vect2,uv2.x,uv2.y, vect3, uv3.x,uv3.y,texID);
	}
	
	/**
	 * Vertical quad on the south face y = l*blockSize + halfBlock; it applies the UV halves in the
	 * reverse order of addNorte to suit its vertex order.
	 */
	private static void addSul(int tipo, int l, int c, int h, int textlinha, int textcoluna){
		vect1.set(c*blockSize - halfBlock, l*blockSize + halfBlock, -h*blockSize);
		vect2.set(c*blockSize - halfBlock, l*blockSize + halfBlock, -(h-1)*blockSize);
		vect3.set(c*blockSize + halfBlock, l*blockSize + halfBlock, -(h-1)*blockSize);
		uvSet(textcoluna,textlinha,false);
		addTriangle(vect1,uv3.x,uv3.y, vect2,uv2.x,uv2.y, vect3, uv1.x,uv1.y,texID);
		
		uvSet(textcoluna,textlinha,true);
		vect1.set(c*blockSize + halfBlock, l*blockSize + halfBlock, -(h-1)*blockSize);
		vect2.set(c*blockSize + halfBlock, l*blockSize + halfBlock, -h*blockSize);
		vect3.set(c*blockSize - halfBlock, l*blockSize + halfBlock, -h*blockSize);
		addTriangle(vect1,uv3.x,uv3.y, vect2,uv2.x,uv2.y, vect3, uv1.x,uv1.y,texID);
	}
	
	
	/**
	 * Flat quad over the whole cell at z = -h*blockSize: h = 0 is the floor top and h = 1 the top
	 * of a layer-1 block.
	 */
	private static void addTopo(int tipo, int l, int c, int h, int textlinha, int textcoluna){
		uvSet(textcoluna,textlinha,false);
		vect1.set(c*blockSize - halfBlock, l*blockSize + halfBlock, -h*blockSize);
		vect2.set(c*blockSize + halfBlock, l*blockSize + halfBlock, -h*blockSize);
		vect3.set(c*blockSize + halfBlock, l*blockSize - halfBlock, -h*blockSize);
		addTriangle(vect1,uv1.x,uv1.y, vect2,uv2.x,uv2.y, vect3, uv3.x,uv3.y,texID);
		
		uvSet(textcoluna,textlinha,true);
		vect1.set(c*blockSize + halfBlock, l*blockSize - halfBlock, -h*blockSize);
		vect2.set(c*blockSize - halfBlock, l*blockSize - halfBlock, -h*blockSize);
		vect3.set(c*blockSize - halfBlock, l*blockSize + halfBlock, -h*blockSize);
		addTriangle(vect1,uv1.x,uv1.y, vect2,uv2.x,uv2.y, vect3, uv3.x,uv3.y,texID);		
	}
	
	
	/**
	 * Appends one triangle in vertex order, so vertex i's UV sits at uvs[2i] and uvs[2i+1],
	 * alongside coordinates[3i..3i+2].
	 */
	private static void addTriangle(SimpleVector vect1, float uv1x, float uv1y, SimpleVector vect2,  float uv2x, float uv2y, SimpleVector vect3,  float uv3x, float uv3y,  int texID2) {
		coordinates.add(vect1.x);		coordinates.add(vect1.y);		coordinates.add(vect1.z);
		coordinates.add(vect2.x);		coordinates.add(vect2.y);		coordinates.add(vect2.z);
		coordinates.add(vect3.x);		coordinates.add(vect3.y);		coordinates.add(vect3.z);	
		uvs.add(uv1x);		uvs.add(uv1y);
		uvs.add(uv2x);		uvs.add(uv2y);
		uvs.add(uv3x);		uvs.add(uv3y);
	}
	
	/**
	 * A neighbour counts as open when it is empty (0) or semBorda; the shape builders use this to
	 * decide whether a ramp end needs narrowing.
	 */
	private static boolean compara(int t){
		return (t==0||BlocosTipos.semBorda(t));
	}
	
	/**
	 * Shared result array for both random pickers; every pick overwrites it, so callers read o[0]
	 * and o[1] before picking again.
	 */
	private static int[] aux2 = new int[2];
	/**
	 * Picks a random tile: aux2[0] is 0 or 1 when small and 2 or 3 otherwise, and aux2[1] is 0 to
	 * 7. Callers pass aux2[0] as textlinha and aux2[1] as textcoluna, so they become the V and U
	 * tile indices in uvSet.
	 */
	private static int[] getRandomBlood(boolean small){
		float offsetx = (float)( Math.random() * 2);
		aux2[0]=(int)offsetx;
		// A double just below 2 can round up to 2.0f in the float cast, so the index is clamped to
		// stay in range.
		if(aux2[0]>=2){
			aux2[0]=1;
		}
		if(!small){
			aux2[0]+=2;
		}
		float offsety = (float)( Math.random() * 8);
		aux2[1]=(int)offsety;
		if(aux2[1]>=8){
			aux2[1]=7;
		}
		return aux2;
	}
	
	/**
	 * Fixed first index of 4 (small) or 6; two-cell splats use it and index+1, so a small double
	 * uses tiles 4 and 5 and a large one uses 6 and 7.
	 */
	private static int[] getRandomBloodDouble(boolean small){	
		if(small){
			aux2[0]=4;
		}else{
			aux2[0]=6;
		}
		
		float offsety = (float)( Math.random() * 8);
		aux2[1]=(int)offsety;
		if(aux2[1]>=8){
			aux2[1]=7;
		}
		return aux2;
	}
	
	/**
	 * Returns a new mesh of blood around cell (l,c), or null when the cell's layer-1 block is
	 * occupied or no triangle was emitted; layer 0 is the floor under the cell.
	 */
	public static Object3D getSurfaceObject3DofChunk(int l, int c, boolean small){
		if (AllChunks.getBlockTipo(l, c, 1) == VAZIO) {
			int lado1;
			int lado2;
			int blocoSob = AllChunks.getBlockTipo(l, c, 0);
			lado1=0;
			lado2=0;
			
			// The two-cell splats come first, each with a 40% chance, and propagaFrenteDouble runs
			// only over a solid floor. Both return 0 when nothing was drawn, 1 for floor tiles on
			// this row and row l+1, and 2 for a decal on the row l+1 wall plus a floor or top
			// tile.
			if ((float) Math.random() <= 0.4f) {
				lado2 = propagaSulDouble(blocoSob,l, c, small);
			}
			if (blocoSob != VAZIO) {
				if ((float) Math.random() <= 0.4f) {
					lado1 = propagaFrenteDouble(blocoSob,l, c, small);
				}
			}
			// limiteInferior means this cell's floor is already covered (lado2 of 1 or any
			// non-zero lado1), so the single floor tile is skipped. limiteSuperior means the row
			// l+1 wall already has a decal, so propagaSul is skipped. Example: lado2 = 2 and lado1
			// = 0 give limiteInferior false and limiteSuperior true.
			boolean limiteInferior = (lado2 == 1) || (lado1 != 0);
			boolean limiteSuperior = (lado2 == 2) || (lado1 == 2);
			if ((float) Math.random() <= 0.6f && !limiteSuperior) {
				propagaSul(blocoSob,l, c, small);
			}
			if ((float) Math.random() <= 0.4f) {
				propagaNorte(blocoSob,l, c, small);
			}
			
			if ((float) Math.random() <= 0.4f) {
				propagaDir(blocoSob,l, c, small);
			}
			
			if ((float) Math.random() <= 0.4f) {
				propagaEsq(blocoSob, l, c, small);
			}
			// Over an empty floor, propagaSulDouble is tried again instead, and its result is
			// ignored.
			if (!limiteInferior) {
				if (blocoSob != VAZIO) {
					int[] o = getRandomBlood(small);
					addTopo(blocoSob, l, c, 0,o[0] , o[1]);// foot
				} else {
					propagaSulDouble(blocoSob, l, c, small);
				}
			}
			int size = coordinates.size();	
			if (size != 0) {
				
			// Copies the boxed lists into the float arrays that the Object3D constructor takes; a
			// null entry would become 0.
			float[] vertices = new float[size];
			int count = 0;
			for (Float f : coordinates) {
				vertices[count++] = (f != null ? f : 0.0f);
			}
			float[] texCoords = new float[uvs.size()];			
			int count2 = 0;
			for (Float f : uvs) {
				texCoords[count2++] = (f != null ? f : 0.0f);
			}
			chunk3d = new Object3D(vertices, texCoords, null, texID);
			
		}
			Object3D meshD=null;			
			if(chunk3d != null){
				// Every returned mesh gets transparency 10.
				chunk3d.setTransparency(10);
				meshD=chunk3d;
			}
			
			// Reset before returning so the next call starts with empty buffers; the caller keeps
			// the returned mesh.
			coordinates.clear();
			uvs.clear();
			chunk3d=null;
			
			return meshD;
			
				
	}
	return null;
	
}
	
	/**
	 * Looks the texture up only while texID is -1, so later calls keep the first texture whatever
	 * name is passed. Offsets are reset on every call, and the tile size becomes 1/8 = 0.125 of
	 * the texture in each direction.
	 */
	public static void inicia(String text_name) {
		if (texID==-1) {
			TextureManager tm = TextureManager.getInstance();
			texID = tm.getTextureID(text_name);
		}
		text_offX = 0;
		text_offY = 0;
		larguraX = 8d;
		larguraY = 8d;
		larguraX = 1d / larguraX;
		larguraY = 1d / larguraY;
	}
	
	/**
	 * Puts a decal on the west face of the east neighbour (l, c+1, layer 1) when it exists. The
	 * plain face is used when that block is semBorda or the floor under this cell is empty or
	 * semBorda; otherwise addNewShapeDir builds a ramp.
	 */
	private static void propagaDir(int blocoSob, int l, int c, boolean small) {
		int bloco = AllChunks.getBlockTipo(l, c + 1, 1);
		if (bloco != VAZIO) {
			int[] o = getRandomBlood(small);
			if (BlocosTipos.semBorda(bloco)) {
				addEsq(bloco, l, c + 1, 1, o[0], o[1]);
				
			}else {
				if(blocoSob == VAZIO || BlocosTipos.semBorda(blocoSob)) {
					addEsq(bloco, l, c + 1, 1, o[0], o[1]);
				}else{
					addNewShapeDir(blocoSob, l, c, 0,o[0] , o[1]);
				}
			}
		}
	}

	/**
	 * Same pattern for the west neighbour (l, c-1): addDir on its east face, or a ramp via
	 * addNewShapeEsq.
	 */
	private static void propagaEsq(int blocoSob, int l, int c, boolean small) {
		int bloco = AllChunks.getBlockTipo(l, c - 1, 1);
		if (bloco != VAZIO) {
			int[] o = getRandomBlood(small);
			if (BlocosTipos.semBorda(bloco)) {
				addDir(bloco, l, c - 1, 1, o[0], o[1]);
				
			}else {
				if(blocoSob == VAZIO || BlocosTipos.semBorda(blocoSob)) {
					addDir(bloco, l, c - 1, 1, o[0], o[1]);
				}else{
					addNewShapeEsq(blocoSob, l, c, 0,o[0] , o[1]);
				}
			}
		}
	}

	/**
	 * Two-cell splat toward row l+1 using tile rows o[0] and o[0]+1. It returns 0 when row l+1 is
	 * empty on both layers, and 1 when row l+1 has only a floor, after drawing floor tiles on both
	 * rows. It returns 2 when row l+1 has a layer-1 block, after drawing this cell's floor tile
	 * plus that block's north face or a ramp.
	 */
	private static int propagaFrenteDouble(int blocoSob, int l, int c, boolean small) {
		int dupla;
		int bloco = AllChunks.getBlockTipo(l + 1, c, 1);
		int[] o = getRandomBloodDouble(small);	
		if (bloco == VAZIO) {
			int blocovaz = AllChunks.getBlockTipo(l + 1, c, 0);
			if (blocovaz != VAZIO) {//NAO EH VAZIO
				addTopo(blocovaz, l, c, 0,o[0] , o[1]);// foot
				addTopo(blocovaz, l+1, c, 0,o[0] +1, o[1]);// frente
				dupla = 1;
			} else {
				dupla = 0;
			}
		} else {
			addTopo(bloco, l, c, 0,o[0] , o[1]);// foot
				if (BlocosTipos.semBorda(bloco)) {
					addNorte(bloco, l+1, c, 1, o[0]+1, o[1]);				
				} else {
					if(blocoSob == VAZIO || BlocosTipos.semBorda(blocoSob)) {
						addNorte(bloco, l+1, c, 1, o[0]+1, o[1]);
					}else{
						addNewShapeSul(blocoSob, l, c, 0,o[0]+1 , o[1]);
					}
				}
	
			dupla = 2;
		}
		return dupla;
	}


	/**
	 * Puts a decal on the south face of row l-1's layer-1 block, or a ramp via addNewShapeNorte
	 * when both that block and the floor under this cell have borders.
	 */
	private static void propagaNorte(int blocoSob, int l, int c, boolean small) {
		int[] o;
		int bloco = AllChunks.getBlockTipo(l - 1, c, 1);
		if (bloco != VAZIO) {
			o = getRandomBlood(small);
			if (BlocosTipos.semBorda(bloco)) {
				addSul(bloco, l - 1, c, 1, o[0], o[1]);
				
			}else {
				if(blocoSob == VAZIO || BlocosTipos.semBorda(blocoSob)) {
					addSul(bloco, l - 1, c, 1, o[0], o[1]);
				}else{
					addNewShapeNorte(blocoSob, l, c, 0,o[0] , o[1]);
				}
			}
		}
	}

	/**
	 * Puts a decal on the north face of row l+1's layer-1 block, or a ramp via addNewShapeSul
	 * under the same border conditions.
	 */
	private static void propagaSul(int blocoSob, int l, int c, boolean small) {
		int[] o;int bloco = AllChunks.getBlockTipo(l + 1, c, 1);
		if (bloco != VAZIO) {
			o = getRandomBlood(small);
			if (BlocosTipos.semBorda(bloco)) {
				addNorte(bloco, l + 1, c, 1, o[0], o[1]);
				
			}else {
				if(blocoSob == VAZIO || BlocosTipos.semBorda(blocoSob)) {
					addNorte(bloco, l + 1, c, 1, o[0], o[1]);
				}else{
					addNewShapeSul(blocoSob, l, c, 0,o[0] , o[1]);
				}
			}
		}
	}

	/**
	 * Like propagaFrenteDouble, except that case 1 also needs this cell's floor, and case 2 puts
	 * the extra tile on top of the row l+1 block (h = 1, z = -10) instead of on this cell's floor.
	 */
	private static int propagaSulDouble(int blocoSob, int l, int c, boolean small) {
		int dupla;
		int bloco = AllChunks.getBlockTipo(l + 1, c, 1);
		int[] o = getRandomBloodDouble(small);
		if (bloco == VAZIO) {
			int blocovaz = AllChunks.getBlockTipo(l + 1, c, 0);
			if (blocovaz != VAZIO && blocoSob != VAZIO) {//NAO EH VAZIO
				addTopo(blocovaz, l, c, 0,o[0] , o[1]);// foot
				addTopo(blocovaz, l+1, c, 0,o[0] +1, o[1]);// frente
				
				dupla = 1;
			} else {
				dupla = 0;
			}
		} else {
			addTopo(bloco, l+1, c, 1,o[0] +1, o[1]);// frente
			
			if (BlocosTipos.semBorda(bloco)) {
				addNorte(bloco, l+1, c, 1, o[0], o[1]);
				
			} else {
				if(blocoSob == VAZIO || BlocosTipos.semBorda(blocoSob)) {
					addNorte(bloco, l+1, c, 1, o[0], o[1]);
				}else{
					addNewShapeSul(blocoSob, l, c, 0,o[0] , o[1]);//foot
				}
			}
			dupla = 2;
		}
		return dupla;
	}
	
	/**
	 * Sets uv1..uv3 to three corners of the tile at u = textcoluna*w, v = textlinha*h. ccw false
	 * gives (u+w,v+h), (u,v+h), (u,v) and true gives (u,v), (u+w,v), (u+w,v+h), so the two calls
	 * for one quad together cover the tile. Example: column 3, row 2 with 1/8 tiles and false
	 * gives (0.5,0.375), (0.375,0.375), (0.375,0.25).
	 */
	private static void uvSet(int textcoluna, int textlinha, boolean ccw){
		if(!ccw){
			uv1.set((float)(larguraX + (textcoluna * larguraX) - text_offX ), (float)(larguraY + (textlinha * larguraY) - text_offY ) , 0);
			uv2.set((float)((textcoluna * larguraX) + text_offX ), (float)(larguraY + (textlinha * larguraY) - text_offY ) , 0);
			uv3.set((float)((textcoluna * larguraX) + text_offX), (float)((textlinha * larguraY) + text_offY ), 0);
		}else{
			uv1.set((float)((textcoluna * larguraX) + text_offX ), (float)((textlinha * larguraY) + text_offY ) , 0);
			uv2.set((float)(larguraX + (textcoluna * larguraX) - text_offX ), (float)((textlinha * larguraY) + text_offX ) , 0);	
			uv3.set((float)(larguraX + (textcoluna * larguraX) - text_offX ), (float)(larguraY + (textlinha * larguraY) - text_offY ) , 0);
		}
		
	}
}
