/*
 * Builds one jPCT Object3D mesh per chunk from a 3D array of block type codes, where 0 means
 * empty. getObject3DofChunk walks the chunk's cells from the highest layer down and decides for
 * each filled cell whether its top should be drawn. It hands each cell to add3dBloco, which
 * queries AllChunks for neighbours in world coordinates and emits top faces, side faces, stair
 * pieces and sloped edge pieces (through newShapes), all via addTriangle. Every emitter writes
 * into shared static scratch vectors and appends to the static coordinates and uvs buffers, which
 * getObject3DofChunk turns into triangles and then clears. inicia must run first, because it sets
 * the texture id and the tile sizes and insets that every UV computation reads. World positions
 * use t units per block, with rows on y, columns on x and height on negative z.
 */
package com.dravaro.lostminercn.chunk;

import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.FloatArrayList;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

/**
 * Only static state and methods: the buffers and scratch vectors are shared by every call, so
 * chunks have to be built one at a time, and each build starts from empty buffers because
 * getObject3DofChunk clears them on exit.
 */
public class BuildChunk { 

	
	/**
	 * Chunk size in cells. getObject3DofChunk uses C, H and L as loop bounds for
	 * mapa[row][column][layer] and as the multipliers that turn a chunk position into a world row
	 * and column.
	 */
	public static int C = 4; // largura do chunk (colunas)
	public static int H = 2; // altura do chunk
	public static int L = 4; // comprimento do chunk (linhas)


	/**
	 * Flat vertex buffer: addTriangle appends nine floats (x, y, z for three corners) per
	 * triangle, so triangle n starts at index 9n. It is cleared at the end of each
	 * getObject3DofChunk.
	 */
	private static FloatArrayList coordinates = new FloatArrayList();
	/**
	 * Texture coordinate buffer kept in step with coordinates: six floats (u, v for three corners)
	 * per triangle, so triangle n starts at index 6n.
	 */
	private static FloatArrayList uvs         = new FloatArrayList();

	/**
	 * Id of the "terrain" texture, -1 until inicia resolves it; every triangle of every chunk uses
	 * it.
	 */
	private static int texID=-1;
	/**
	 * Scratch corner positions and UVs shared by all emitters. Each helper overwrites them right
	 * before calling addTriangle, and getObject3DofChunk reuses vect1 to vect3 when it copies the
	 * buffers into the mesh.
	 */
	private static SimpleVector vect3 = new SimpleVector();
	private static SimpleVector vect2 = new SimpleVector();
	private static SimpleVector vect1 = new SimpleVector();
	private static SimpleVector uv1 = new SimpleVector();
	private static SimpleVector uv2 = new SimpleVector();
	private static SimpleVector uv3 = new SimpleVector();
	/**
	 * t is the world size of a block and t2 its half, so a tile spans col*t ± 5 and lin*t ± 5. t3
	 * puts the foot of a sloped edge piece 2.6 from the tile centre, which is 2.4 inside the edge.
	 * t4 is the length by which those pieces are trimmed or extended at their ends.
	 */
	private static float t=10 , t2=t/2, t3=2.6f, t4=5 ;
	/**
	 * Half-texel insets (0.5 / texture size) set by inicia; uvSet uses them so sampling stays
	 * inside a tile.
	 */
	private static double text_offX=0 ;
	private static double  text_offY=0 ;
	/**
	 * Much smaller insets (0.025 / texture size), used for flat top faces and stair treads.
	 */
	private static double  text_offX2=0 ;
	private static double  text_offY2=0 ;
	/**
	 * UV size of one tile: 1 / LARGURA_IMAGEM_TERRENO across and 1/16 down, both set by inicia;
	 * they stay 0 until then.
	 */
	private static double  larguraX=0 ;
	private static double  larguraY=0 ;

	/**
	 * Number of subdivisions of a stair block. Stair pieces are cut at multiples of t2*2/degraus,
	 * which with t2 = 5 is 3.33 world units.
	 */
	private static  float degraus=3;

	/**
	 * Emits a sloped quad (two triangles) on one edge of the tile at (lin, col). The quad runs
	 * from the tile edge at layer h+1 down to the line t3 from the centre at layer h, and is
	 * textured with texREF, the type of the block above that edge. lado picks the edge: 0 north, 1
	 * east, 2 south, 3 west. Example for lado 0 at lin = 0, col = 0: the top edge runs along y =
	 * -5 at z = -(h+1)*10 and the foot along y = -2.6 at z = -h*10, with x from -5 to 5.
	 */
	private static void add1(int texREF,int lin, int col, int h, int lado) {
		// Borderless types get no slope at all.
		if(!BlocosTipos.semBorda(texREF)) {
			 {
				// The tile is chosen for the neighbour's layer h+1. Types with a different lower
				// texture move two tile columns right.
				int texcoluna = BlocosTipos.getColuna(texREF,h+1);
				int textlinha = BlocosTipos.getLinha(texREF,h+1);
				if(BlocosTipos.hadDifferentDown(texREF)){
					texcoluna+=2;
				}
				// The nega=false UV triple textures the first triangle of the quad, and the
				// nega=true triple further down textures the second, so the two together span the
				// whole tile.
				uvSet( texcoluna, textlinha,false);
				if(lado==0) {
					vect1.set(((float) col)*t-t2, ((float) lin)*t-t2, ((float)-(h+1))*t);
					vect2.set(((float) col)*t-t2, ((float)lin+1)*t-t2*2-t3, ((float)-h)*t); 
					vect3.set(((float)col)*t+t2, ((float)lin+1)*t-t2*2-t3, ((float)-h)*t);

					addTriangle(vect1, uv3.x, uv3.y, vect2, uv2.x, uv2.y, vect3, uv1.x, uv1.y, texID);}

				if(lado==1) {
					vect1.set(((float) col)*t+t3, ((float) lin)*t-t2, ((float)-h)*t);
					vect2.set(((float) col)*t+t3, ((float) lin)*t+t2, ((float)-h)*t);
					vect3.set(((float)col+1)*t-t2, ((float)lin)*t+t2, ((float)-(h+1))*t);

					addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3, uv3.x, uv3.y, texID);
				}
				if(lado==2) {
					vect3.set(((float) col)*t-t2, ((float) lin+1)*t-t2, ((float)-(h+1))*t);
					vect2.set(((float) col)*t-t2, ((float) lin)*t+t3, ((float)-h)*t);
					vect1.set(((float)col)*t+t2, ((float) lin)*t+t3, ((float)-h)*t);
					addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3, uv3.x, uv3.y, texID);
				}

				if(lado==3) { 
					vect3.set(((float)col+1)*t-t2*2-t3, ((float)lin)*t-t2, ((float)-h)*t);
					vect2.set(((float)col+1)*t-t2*2-t3, ((float)lin)*t+t2, ((float)-h)*t);
					vect1.set(((float)col)*t-t2, ((float)lin)*t+t2, ((float)-(h+1))*t);

					addTriangle(vect1, uv3.x, uv3.y, vect2, uv2.x, uv2.y, vect3, uv1.x, uv1.y, texID);}

				// Second half of the same quad, sharing its diagonal with the triangle emitted
				// above.
				uvSet( texcoluna, textlinha,true);

				if(lado==0) {
					vect1.set(((float) col)*t+t2, ((float) lin+1)*t- t2*2-t3, ((float)-h)*t);
					vect2.set(((float) col)*t+t2, ((float) lin)*t-t2, ((float)-(h+1))*t); 
					vect3.set(((float)col)*t-t2, ((float) lin)*t-t2, ((float)-(h+1))*t);
 
					addTriangle(vect1, uv3.x, uv3.y, vect2, uv2.x, uv2.y, vect3, uv1.x, uv1.y, texID);}

				if(lado==1) {
					vect1.set(((float) col+1)*t-t2, ((float) lin)*t+t2, ((float)-(h+1))*t);
					vect2.set(((float) col+1)*t-t2, ((float) lin)*t- t2, ((float)-(h+1))*t);
					vect3.set(((float) col)*t+t3, ((float) lin)*t-t2, ((float)-h)*t);

					addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3, uv3.x, uv3.y, texID);
				} 

				if(lado==2) {
					vect3.set(((float) col)*t+t2, ((float) lin)*t+t3, ((float)-h)*t);
					vect2.set(((float) col)*t+t2, ((float) lin+1)*t-t2, ((float)-(h+1))*t);
					vect1.set(((float) col)*t-t2, ((float) lin+1)*t-t2, ((float)-(h+1))*t);
					addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3, uv3.x, uv3.y, texID);   
				}
				if(lado==3) { 
					vect3.set(((float)col)*t-t2, ((float) lin)*t+t2, ((float)-(h+1))*t);
					vect2.set(((float)col)*t-t2, ((float) lin)*t-t2, ((float)-(h+1))*t);
					vect1.set(((float)col+1)*t-t2*2-t3, ((float) lin)*t-t2, ((float)-h)*t);
					addTriangle(vect1, uv3.x, uv3.y, vect2, uv2.x, uv2.y, vect3, uv1.x, uv1.y, texID);
				}
			} 
		}
	}
	/**
	 * Same slope as add1, but each end of its foot line can be pulled inwards by t4. recuol moves
	 * the end on the lower-coordinate side (west for lado3 0 and 2, north for 1 and 3) and recuo2
	 * moves the other end; newShapes passes 0 or 1 for each. With both set on lado3 0, the foot
	 * runs from col*t to col*t, so the first triangle collapses to a line and only the second
	 * remains, fanning from the foot's centre to the full top edge.
	 */
	private static void add1_esp(int texREF,int lin, int col, int h, int lado3, int recuol, int recuo2) {
		if(!BlocosTipos.semBorda(texREF)) {
			 {
				int texcoluna = BlocosTipos.getColuna(texREF,h+1);
				int textlinha = BlocosTipos.getLinha(texREF,h+1);
				if(BlocosTipos.hadDifferentDown(texREF)){
					texcoluna+=2;
				}
				uvSet( texcoluna, textlinha,false);
				if(lado3==0) {
					vect1.set(((float) col)*t-t2, ((float) lin)*t-t2, ((float)-(h+1))*t);
					// With t4 = 5 a trim moves a foot point from the tile corner to the tile
					// centre line, e.g. x from col*t-5 to col*t.
					vect2.set(((float) col)*t-t2+t4*recuol, ((float)lin+1)*t-t2*2-t3, ((float)-h)*t); 
					vect3.set(((float)col)*t+t2-t4*recuo2, ((float)lin+1)*t-t2*2-t3, ((float)-h)*t);

					addTriangle(vect1, uv3.x, uv3.y, vect2, uv2.x, uv2.y, vect3, uv1.x, uv1.y, texID);}

				if(lado3==1) {
					vect1.set(((float) col)*t+t3, ((float) lin)*t-t2+t4*recuol, ((float)-h)*t);
					vect2.set(((float) col)*t+t3, ((float) lin)*t+t2-t4*recuo2, ((float)-h)*t);
					vect3.set(((float)col+1)*t-t2, ((float)lin)*t+t2, ((float)-(h+1))*t);

					addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3, uv3.x, uv3.y, texID);
				}
				if(lado3==2) {
					vect3.set(((float) col)*t-t2, ((float) lin+1)*t-t2, ((float)-(h+1))*t);
					vect2.set(((float) col)*t-t2+t4*recuol, ((float) lin)*t+t3, ((float)-h)*t);
					vect1.set(((float)col)*t+t2-t4*recuo2, ((float) lin)*t+t3, ((float)-h)*t);
					addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3, uv3.x, uv3.y, texID);
				}

				if(lado3==3) { 
					vect3.set(((float)col+1)*t-t2*2-t3, ((float)lin)*t-t2+t4*recuol, ((float)-h)*t);
					vect2.set(((float)col+1)*t-t2*2-t3, ((float)lin)*t+t2-t4*recuo2, ((float)-h)*t);
					vect1.set(((float)col)*t-t2, ((float)lin)*t+t2, ((float)-(h+1))*t);

					addTriangle(vect1, uv3.x, uv3.y, vect2, uv2.x, uv2.y, vect3, uv1.x, uv1.y, texID);}

				uvSet( texcoluna, textlinha,true);

				if(lado3==0) {
					vect1.set(((float) col)*t+t2-t4*recuo2, ((float) lin+1)*t-t2*2-t3, ((float)-h)*t);
					vect2.set(((float) col)*t+t2, ((float) lin)*t-t2, ((float)-(h+1))*t); 
					vect3.set(((float)col)*t-t2, ((float) lin)*t-t2, ((float)-(h+1))*t);

					addTriangle(vect1, uv3.x, uv3.y, vect2, uv2.x, uv2.y, vect3, uv1.x, uv1.y, texID);}

				if(lado3==1) {
					vect1.set(((float) col+1)*t-t2, ((float) lin)*t+t2, ((float)-(h+1))*t);
					vect2.set(((float) col+1)*t-t2, ((float) lin)*t- t2, ((float)-(h+1))*t);
					vect3.set(((float) col)*t+t3, ((float) lin)*t-t2+t4*recuol, ((float)-h)*t);

					addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3, uv3.x, uv3.y, texID);
				} 

				if(lado3==2) {
					vect3.set(((float) col)*t+t2-t4*recuo2, ((float) lin)*t+t3, ((float)-h)*t);
					vect2.set(((float) col)*t+t2, ((float) lin+1)*t-t2, ((float)-(h+1))*t);
					vect1.set(((float) col)*t-t2, ((float) lin+1)*t-t2, ((float)-(h+1))*t);
					addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3, uv3.x, uv3.y, texID);   
				}
				if(lado3==3) { 
					vect3.set(((float)col)*t-t2, ((float) lin)*t+t2, ((float)-(h+1))*t);
					vect2.set(((float)col)*t-t2, ((float) lin)*t-t2, ((float)-(h+1))*t);
					vect1.set(((float)col+1)*t-t2*2-t3, ((float) lin)*t-t2+t4*recuol, ((float)-h)*t);
					addTriangle(vect1, uv3.x, uv3.y, vect2, uv2.x, uv2.y, vect3, uv1.x, uv1.y, texID);
				}
			} 
		}
	}

	
	/**
	 * Emits one corner triangle. It joins the tile corner at layer h+1 to the two points 2.4
	 * inside that corner along its edges at layer h, and is textured with the diagonal neighbour
	 * texREF. lado2 picks the corner: 0 north-west, 1 north-east, 2 south-east, 3 south-west. For
	 * lado2 0 at the origin the corners are (-5, -5) one layer up, and (-5, -2.6) and (-2.6, -5)
	 * at z = -h*10.
	 */
	private static void add2(int texREF, int lin, int col, int h, int lado2) {
		if(!BlocosTipos.semBorda(texREF)) {
			 {
				int texcoluna = BlocosTipos.getColuna(texREF,h+1);
				int textlinha = BlocosTipos.getLinha(texREF,h+1);
				if(BlocosTipos.hadDifferentDown(texREF)){
					texcoluna+=2;
				}
				uvSet( texcoluna, textlinha,false);
				if(lado2==0) {
					vect3.set(((float) col)*t-t2, ((float) lin)*t-t3, ((float)-h)*t);
					vect2.set(((float) col)*t-t2, ((float)lin)*t-t2, ((float)-(h+1))*t); 
					vect1.set(((float)col)*t-t3, ((float)lin)*t-t2, ((float)-h)*t);

					addTriangle(vect1, uv1.x, uv1.y, vect2, uv3.x, uv3.y, vect3, uv2.x, uv2.y, texID);}

				if(lado2==1) {
					vect1.set(((float) col)*t+t2, ((float) lin)*t-t3, ((float)-h)*t);
					vect2.set(((float) col)*t+t2, ((float) lin)*t-t2, ((float)-(h+1))*t);
					vect3.set(((float)col)*t+t3, ((float)lin)*t-t2, ((float)-h)*t);

					addTriangle(vect1, uv1.x, uv1.y, vect2, uv3.x, uv3.y, vect3, uv2.x, uv2.y, texID);
				}
				if(lado2==2) {
					vect3.set(((float) col)*t+t2, ((float) lin)*t+t3, ((float)-h)*t);
					vect2.set(((float) col)*t+t2, ((float) lin)*t+t2, ((float)-(h+1))*t);
					vect1.set(((float) col)*t+t3, ((float) lin)*t+t2, ((float)-h)*t);
					addTriangle(vect1, uv1.x, uv1.y, vect2, uv3.x, uv3.y, vect3, uv2.x, uv2.y, texID);
				}

				if(lado2==3) { 
					vect1.set(((float)col)*t-t2, ((float)lin)*t+t3, ((float)-h)*t);
					vect2.set(((float)col)*t-t2, ((float)lin)*t+t2, ((float)-(h+1))*t);
					vect3.set(((float)col)*t-t3, ((float)lin)*t+t2, ((float)-h)*t);

					addTriangle(vect1, uv1.x, uv1.y, vect2, uv3.x, uv3.y, vect3, uv2.x, uv2.y, texID);}
			 
			}
		}

	}

	/**
	 * Emits one filler triangle. Two of its corners are stacked at a tile corner, one at layer h
	 * and one at layer h+1; the third lies t4 beyond that corner on the slope's foot line. This
	 * fills the gap left where add1_esp shortened a slope. Cases 0 to 3 reach past the corner
	 * along x and cases 4 to 7 along y; other values emit nothing. newShapes calls this on the
	 * neighbouring tile, so for lado2 0 on column j+1 the far point lands at x = (j+1)*10 - 10 =
	 * j*10, the centre of column j.
	 */
	private static void add2_esp(int texREF, int lin, int col, int h, int lado2) {
		if(!BlocosTipos.semBorda(texREF)) {
			int texcoluna = BlocosTipos.getColuna(texREF,h+1);
			int textlinha = BlocosTipos.getLinha(texREF,h+1);
			if(BlocosTipos.hadDifferentDown(texREF)){
				texcoluna+=2;
			}
			uvSet( texcoluna, textlinha,false);
			if(lado2==0) {
				vect3.set(((float) col)*t-t2-t4, ((float) lin)*t-t3, ((float)-h)*t);
				vect2.set(((float) col)*t-t2, ((float)lin)*t-t2, ((float)-(h+1))*t); 
				vect1.set(((float)col)*t-t2, ((float)lin)*t-t2, ((float)-h)*t);

				addTriangle(vect1, uv1.x, uv1.y, vect2, uv3.x, uv3.y, vect3, uv2.x, uv2.y, texID);}

			if(lado2==1) {
				vect1.set(((float) col)*t+t2+t4, ((float) lin)*t-t3, ((float)-h)*t);
				vect2.set(((float) col)*t+t2, ((float) lin)*t-t2, ((float)-(h+1))*t);
				vect3.set(((float)col)*t+t2, ((float)lin)*t-t2, ((float)-h)*t);

				addTriangle(vect1, uv1.x, uv1.y, vect2, uv3.x, uv3.y, vect3, uv2.x, uv2.y, texID);
			}
			if(lado2==2) {
				vect3.set(((float) col)*t+t2+t4, ((float) lin)*t+t3, ((float)-h)*t);
				vect2.set(((float) col)*t+t2, ((float) lin)*t+t2, ((float)-(h+1))*t);
				vect1.set(((float) col)*t+t2, ((float) lin)*t+t2, ((float)-h)*t);
				addTriangle(vect1, uv1.x, uv1.y, vect2, uv3.x, uv3.y, vect3, uv2.x, uv2.y, texID);
			}

			if(lado2==3) { 
				vect1.set(((float)col)*t-t2-t4, ((float)lin)*t+t3, ((float)-h)*t);
				vect2.set(((float)col)*t-t2, ((float)lin)*t+t2, ((float)-(h+1))*t);
				vect3.set(((float)col)*t-t2, ((float)lin)*t+t2, ((float)-h)*t);

				addTriangle(vect1, uv1.x, uv1.y, vect2, uv3.x, uv3.y, vect3, uv2.x, uv2.y, texID);}

			// From here the far point is offset along y (t4 beyond lin*t ± t2) with x at the slope
			// foot col*t ± t3.
			if(lado2==4) {
				vect3.set(((float) col)*t-t2, ((float) lin)*t-t2, ((float)-h)*t);
				vect2.set(((float) col)*t-t2, ((float)lin)*t-t2, ((float)-(h+1))*t); 
				vect1.set(((float)col)*t-t3, ((float)lin)*t-t2-t4, ((float)-h)*t);

				addTriangle(vect1, uv1.x, uv1.y, vect2, uv3.x, uv3.y, vect3, uv2.x, uv2.y, texID);  

			}

			if(lado2==5) {
				vect1.set(((float) col)*t+t2, ((float) lin)*t-t2, ((float)-h)*t);
				vect2.set(((float) col)*t+t2, ((float) lin)*t-t2, ((float)-(h+1))*t);
				vect3.set(((float)col)*t+t3, ((float)lin)*t-t2-t4, ((float)-h)*t);

				addTriangle(vect1, uv1.x, uv1.y, vect2, uv3.x, uv3.y, vect3, uv2.x, uv2.y, texID); 
			}
			if(lado2==6) {
				vect3.set(((float) col)*t+t2, ((float) lin)*t+t2, ((float)-h)*t);
				vect2.set(((float) col)*t+t2, ((float) lin)*t+t2, ((float)-(h+1))*t);
				vect1.set(((float) col)*t+t3, ((float) lin)*t+t2+t4, ((float)-h)*t);
				addTriangle(vect1, uv1.x, uv1.y, vect2, uv3.x, uv3.y, vect3, uv2.x, uv2.y, texID);  

			}
			if(lado2==7) { 
				vect1.set(((float)col)*t-t2, ((float)lin)*t+t2, ((float)-h)*t);
				vect2.set(((float)col)*t-t2, ((float)lin)*t+t2, ((float)-(h+1))*t);
				vect3.set(((float)col)*t-t3, ((float)lin)*t+t2+t4, ((float)-h)*t);
				addTriangle(vect1, uv1.x, uv1.y, vect2, uv3.x, uv3.y, vect3, uv2.x, uv2.y, texID); 
			}


		} 



	}
	
	/**
	 * Variant of add2 with only the south-east (2) and south-west (3) corners. The third point
	 * sits on the south edge, y = lin*t + t2, instead of 2.4 inside it, so the triangle lies flat
	 * in that edge's plane. Other lado2 values emit nothing.
	 */
	private static void add2_flat(int texREF, int lin, int col, int h, int lado2) {
		if(!BlocosTipos.semBorda(texREF)) {
			int texcoluna = BlocosTipos.getColuna(texREF,h+1);
			int textlinha = BlocosTipos.getLinha(texREF,h+1);
			if(BlocosTipos.hadDifferentDown(texREF)){
				texcoluna+=2;
			}
			uvSet( texcoluna, textlinha,false); 
 
			if(lado2==2) {
				vect3.set(((float) col)*t+t2, ((float) lin)*t+t2, ((float)-h)*t);
				vect2.set(((float) col)*t+t2, ((float) lin)*t+t2, ((float)-(h+1))*t);
				vect1.set(((float) col)*t+t3, ((float) lin)*t+t2, ((float)-h)*t);
				addTriangle(vect1, uv1.x, uv1.y, vect2, uv3.x, uv3.y, vect3, uv2.x, uv2.y, texID);
			} 

			if(lado2==3) { 
				vect1.set(((float)col)*t-t2, ((float)lin)*t+t2, ((float)-h)*t);
				vect2.set(((float)col)*t-t2, ((float)lin)*t+t2, ((float)-(h+1))*t);
				vect3.set(((float)col)*t-t3, ((float)lin)*t+t2, ((float)-h)*t);
				addTriangle(vect1, uv1.x, uv1.y, vect2, uv3.x, uv3.y, vect3, uv2.x, uv2.y, texID);
			} 
		} 
	}

	/**
	 * Emits all geometry for the block of type texREF at world cell (linha, coluna, altura).
	 * AllChunks.ehEscada classifies the cell: 0 is an ordinary block, 1 selects the E stair pieces
	 * and any other non-zero value the D pieces. An ordinary block gets its top face (when asked
	 * for, or when a stair stands on it) plus up to four side faces. A stair gets the south face,
	 * one of west or east, and its treads and step walls.
	 */
	private static void add3dBloco(int texREF, int linha, int coluna, int altura, boolean apenasCima) {
		int ladoEscada = AllChunks.ehEscada(linha,coluna,altura);
		int texAltura = altura;
		if(ladoEscada==0) {
			int texcoluna=0;
			int textlinha=0;
			// The top is drawn under a stair even when the caller did not ask for it. newShapes
			// runs first because its helpers overwrite the shared uv and vect scratch values that
			// the top face sets next.
			if(apenasCima || AllChunks.ehEscada(linha,coluna,altura+1)!=0) {
				newShapes(texREF, linha, coluna, texAltura);
				texcoluna = BlocosTipos.getColuna(texREF,texAltura);
				textlinha = BlocosTipos.getLinha(texREF,texAltura);
				// Top face UVs use the tiny text_offX2/text_offY2 inset. uv1 to uv3 are the tile's
				// high-u/high-v, low-u/high-v and low-u/low-v corners.
				uv1.set((float)(larguraX+larguraX*(double)texcoluna-text_offX2), (float)(larguraY+larguraY*(double)textlinha-text_offY2), 0); 
				uv2.set((float)(larguraX*(double)texcoluna+text_offX2), (float)(larguraY+larguraY*(double)textlinha-text_offY2), 0); 
				uv3.set((float)(larguraX*(double)texcoluna+text_offX2), (float)(larguraY*(double)textlinha+text_offY2), 0);
				// The top lies at z = -altura*t. For altura 2 and cell (1, 3), the first triangle
				// spans x 25..35 and y 5..15 at z = -20.
				vect1.set(((float) coluna)*t-t2, ((float)linha)*t+t2, ((float)-texAltura)*t); 
				vect2.set(((float) coluna)*t+t2, ((float)linha)*t+t2, ((float)-texAltura)*t); 
				vect3.set(((float) coluna)*t+t2, ((float)linha)*t-t2, ((float)-texAltura)*t); 
				addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3, uv3.x, uv3.y, texID);
				
				uv1.set((float)(larguraX*(double)texcoluna+text_offX2), (float)(larguraY*(double) textlinha+text_offY2), 0); 
				uv2.set((float)(larguraX+larguraX*(double)texcoluna-text_offX2), (float)(larguraY*(double)textlinha+text_offX2), 0); 
				uv3.set((float)(larguraX+larguraX*(double)texcoluna-text_offX2), (float)(larguraY+larguraY*(double) textlinha-text_offY2), 0);
				// The second triangle shares the diagonal from (col+5, lin-5) to (col-5, lin+5)
				// and completes the square.
				vect1.set(((float) coluna)*t+t2, ((float)linha)*t-t2, ((float)-texAltura)*t); 
				vect2.set(((float) coluna)*t-t2, ((float)linha)*t-t2, ((float)-texAltura)*t); 
				vect3.set(((float) coluna)*t-t2, ((float)linha)*t+t2, ((float)-texAltura)*t);
				addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3, uv3.x, uv3.y, texID);
			}

			// A side face is drawn only where the neighbour at this layer is empty and the cell
			// under that neighbour is empty or borderless, or where this block is itself
			// borderless. linha+1 is the south side.
			if( AllChunks.getBlockTipo(linha+1, coluna, texAltura)==0 && 
					(compara(AllChunks.getBlockTipo(linha+1, coluna, texAltura-1))||BlocosTipos.semBorda(texREF))  ){
				addSul(texREF,linha, coluna, altura);
			}
			// North, west and east faces are also suppressed next to stairs: north when that
			// neighbour is any stair, west when it is a -1 stair, east when it is a 1 stair.
			if( AllChunks.getBlockTipo(linha-1, coluna, texAltura)==0 && 
					(compara(AllChunks.getBlockTipo(linha-1, coluna, texAltura-1))||BlocosTipos.semBorda(texREF)) &&
					AllChunks.ehEscada(linha-1,coluna,texAltura)==0
					){
				addNorte(texREF,linha, coluna, altura);
			}
			if( AllChunks.getBlockTipo(linha, coluna-1, texAltura)==0 &&
					(compara(AllChunks.getBlockTipo(linha, coluna-1, texAltura-1))||BlocosTipos.semBorda(texREF)) &&
					AllChunks.ehEscada(linha,coluna-1,texAltura)!=-1
					){
				addEsq(texREF,linha, coluna, altura);
			}
			if( AllChunks.getBlockTipo(linha, coluna+1, texAltura)==0 && 
					(compara(AllChunks.getBlockTipo(linha, coluna+1, texAltura-1))||BlocosTipos.semBorda(texREF)) &&
					AllChunks.ehEscada(linha,coluna+1,texAltura)!=1
					){
				addDir(texREF, linha, coluna, altura);
			}
		} else {
			// Stair branch. The tile comes from this layer. texcoluna is incremented only after
			// the Degraus and Frente pieces, so when hadDifferentUp holds just the Topos walls use
			// the next tile column.
			int texcoluna=0;
			int textlinha=0;
			texcoluna = BlocosTipos.getColuna(texREF,texAltura);
			textlinha = BlocosTipos.getLinha(texREF,texAltura);
			if( AllChunks.getBlockTipo(linha+1, coluna, texAltura)==0 &&
					(compara(AllChunks.getBlockTipo(linha+1, coluna, texAltura-1))||BlocosTipos.semBorda(texREF))){
				addSul(texREF,linha, coluna, altura);

			}
			// Kind 1 keeps the west face and builds the E variants; any other non-zero kind keeps
			// the east face and builds the D variants.
			if(ladoEscada==1) {
				if( AllChunks.getBlockTipo(linha, coluna-1, texAltura)==0 &&
						(compara(AllChunks.getBlockTipo(linha, coluna-1, texAltura-1))||BlocosTipos.semBorda(texREF)) &&
						AllChunks.ehEscada(linha,coluna-1,texAltura)!=-1
						){
					addEsq(texREF,linha, coluna, altura);
				}
				addStairsDegrausE(linha,coluna,altura,texcoluna,textlinha,texID);
				addStairsFrenteE(linha,coluna,altura,texcoluna,textlinha,texID);
				if(BlocosTipos.hadDifferentUp(texREF)) {
					texcoluna++;
				}
				addStairToposE(linha,coluna,altura,texcoluna,textlinha,texID);
			} else {
				if( AllChunks.getBlockTipo(linha, coluna+1, texAltura)==0 &&
						(compara(AllChunks.getBlockTipo(linha, coluna+1, texAltura-1))||BlocosTipos.semBorda(texREF)) &&
						AllChunks.ehEscada(linha,coluna+1,texAltura)!=1
						){
					addDir(texREF, linha, coluna, altura);
				}
				addStairsDegrausD(linha,coluna,altura,texcoluna,textlinha,texID);
				addStairsFrenteD(linha,coluna,altura,texcoluna,textlinha,texID);
				if(BlocosTipos.hadDifferentUp(texREF)) {
					texcoluna++;
				}
				addStairToposD(linha,coluna,altura,texcoluna,textlinha,texID); 
			}
		}
	}

	/**
	 * Emits the east face of cell (i, j) as two triangles in the plane x = j*t + t2. The face
	 * spans the row and runs in z from layer alturaChunk to alturaChunk-1. The tile column moves 3
	 * right for types with distinct sides and 1 more for two-sided types, so a type with both uses
	 * column base+4.
	 */
	private static void addDir(int tex_ID,int i, int j, int alturaChunk) {
		int texcoluna = BlocosTipos.getColuna(tex_ID,alturaChunk);
		int textlinha = BlocosTipos.getLinha(tex_ID,alturaChunk);
		vect1.set(((float)j)*t+t2, ((float) i)*t-t2, ((float)-alturaChunk)*t); 
		vect2.set(((float)j)*t+t2, ((float) i)*t+t2, ((float)-(alturaChunk-1))*t);  
		vect3.set(((float)j)*t+t2, ((float) i)*t-t2, ((float)-(alturaChunk-1))*t);


		if(BlocosTipos.hadDifferentSides(tex_ID)) {
			texcoluna+=3; 
		}
		if(BlocosTipos.isTwoSided(tex_ID)) {
			texcoluna+=1;
		}
		uvSet( texcoluna,  textlinha, true);
		addTriangle(vect1, uv1.x, uv1.y, vect2, uv3.x, uv3.y, vect3, uv2.x, uv2.y, texID);
		uvSet( texcoluna,  textlinha,  false);
		vect1.set(((float)j)*t+t2, ((float) i)*t+t2, ((float)-(alturaChunk-1))*t); 
		vect2.set(((float)j)*t+t2, ((float) i)*t-t2, ((float)-alturaChunk)*t);  
		vect3.set(((float)j)*t+t2, ((float) i)*t+t2, ((float)-alturaChunk)*t); 
		addTriangle(vect1, uv1.x, uv1.y, vect2, uv3.x, uv3.y, vect3, uv2.x, uv2.y, texID); 
	}
	/**
	 * West face in the plane x = j*t - t2, with the same extent and tile offsets as addDir.
	 */
	private static void addEsq(int tex_ID,int i, int j, int alturaChunk) {
		
		int texcoluna = BlocosTipos.getColuna(tex_ID,alturaChunk);
		int textlinha = BlocosTipos.getLinha(tex_ID,alturaChunk);
		vect1.set(((float)j)*t-t2, ((float) i)*t-t2, ((float)-(alturaChunk-1))*t); 
		vect2.set(((float)j)*t-t2, ((float) i)*t+t2, ((float)-(alturaChunk-1))*t);  
		vect3.set(((float)j)*t-t2, ((float) i)*t-t2, ((float)-alturaChunk)*t); 


		if(BlocosTipos.hadDifferentSides(tex_ID)) {
			texcoluna+=3; 
		}
		if(BlocosTipos.isTwoSided(tex_ID)) {
			texcoluna+=1;
		}
		uvSet( texcoluna,  textlinha,  true);
		addTriangle(vect1, uv2.x, uv2.y, vect2, uv3.x, uv3.y, vect3, uv1.x, uv1.y, texID);
		uvSet( texcoluna,  textlinha,  false);
		vect1.set(((float)j)*t-t2, ((float) i)*t+t2, ((float)-alturaChunk)*t); 
		vect2.set(((float)j)*t-t2, ((float) i)*t-t2, ((float)-alturaChunk)*t);  
		vect3.set(((float)j)*t-t2, ((float) i)*t+t2, ((float)-(alturaChunk-1))*t); 
		addTriangle(vect1, uv2.x, uv2.y, vect2, uv3.x, uv3.y, vect3, uv1.x, uv1.y, texID);
	}
	/**
	 * North face in the plane y = i*t - t2. Its tile column moves 1 right for hadDifferentUp and 1
	 * more for two-sided types.
	 */
	private static void addNorte(int tex_ID,int i, int j, int alturaChunk) {
		int texcoluna = BlocosTipos.getColuna(tex_ID,alturaChunk);
		int textlinha = BlocosTipos.getLinha(tex_ID,alturaChunk);

		vect3.set(((float)j)*t-t2, ((float) i)*t-t2, ((float)-alturaChunk)*t); 
		vect2.set(((float)j)*t-t2, ((float) i)*t-t2, ((float)-(alturaChunk-1))*t);  
		vect1.set(((float)j)*t+t2, ((float) i)*t-t2, ((float)-(alturaChunk-1))*t); 
		if(BlocosTipos.hadDifferentUp(tex_ID)) {
			texcoluna+=1; 
		}
		if(BlocosTipos.isTwoSided(tex_ID)) {
			texcoluna+=1; 
		}

		uvSet( texcoluna, textlinha, false);
		addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3, uv3.x, uv3.y, texID);

		uvSet( texcoluna, textlinha, true);
		vect3.set(((float)j)*t+t2, ((float) i)*t-t2, ((float)-(alturaChunk-1))*t); 
		vect2.set(((float)j)*t+t2, ((float) i)*t-t2, ((float)-alturaChunk)*t);  
		vect1.set(((float)j)*t-t2, ((float) i)*t-t2, ((float)-alturaChunk)*t);
		addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3, uv3.x, uv3.y, texID);
	}

	/**
	 * Emits the three step walls that face along y for a D stair. Each is a full-layer-high quad
	 * t/degraus (3.33) wide, and they step diagonally across the tile. With t = 10 they lie at y
	 * offsets +1.67, -1.67 and -5, over x offsets -5..-1.67, -1.67..1.67 and 1.67..5.
	 */
	private static void addStairToposD(int linha, int coluna, int altura,int texcoluna, int textlinha,   int texID) {
		 	uvSet(texcoluna,  textlinha,  false);
			// Moving uv2 and uv3 right by 2/degraus of a tile leaves this triangle sampling one
			// third of the tile's width, matching the strip's one-third width.
			uv2.x+=(float)larguraX*2/degraus;
			uv3.x+=(float)larguraX*2/degraus;
			vect3.set(((float)coluna)*t-t2, ((float)linha)*t+t2-t2*2/degraus, ((float)-altura)*t);
			vect2.set(((float)coluna)*t-t2, ((float)linha)*t+t2-t2*2/degraus, ((float)-(altura-1))*t);
			vect1.set(((float)coluna)*t+t2-t2*4/degraus, ((float)linha)*t+t2-t2*2/degraus, ((float)-(altura-1))*t);
			addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3, uv3.x, uv3.y, texID);

			uvSet(texcoluna,  textlinha,  true);
			uv1.x+=(float)larguraX*2/degraus;
			vect3.set(((float)coluna)*t+t2-t2*4/degraus, ((float)linha)*t+t2-t2*2/degraus, ((float)-(altura-1))*t);
			vect2.set(((float)coluna)*t+t2-t2*4/degraus, ((float)linha)*t+t2-t2*2/degraus, ((float)-altura)*t);
			vect1.set(((float)coluna)*t-t2, ((float)linha)*t+t2-t2*2/degraus, ((float)-altura)*t);
			addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3, uv3.x, uv3.y, texID);

			uvSet(texcoluna,  textlinha,  false);
			// Middle strip: uv1 moves left and uv2/uv3 move right by one third, so it samples the
			// middle third of the tile.
			uv1.x-=(float)larguraX/degraus;
			uv2.x+=(float)larguraX/degraus;
			uv3.x+=(float)larguraX/degraus;
			vect3.set(((float)coluna)*t-t2+t2*2/degraus, ((float)linha)*t+t2-t2*4/degraus, ((float)-altura)*t);
			vect2.set(((float)coluna)*t-t2+t2*2/degraus, ((float)linha)*t+t2-t2*4/degraus, ((float)-(altura-1))*t);
			vect1.set(((float)coluna)*t+t2-t2*2/degraus, ((float)linha)*t+t2-t2*4/degraus, ((float)-(altura-1))*t);
			addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y,vect3, uv3.x, uv3.y, texID);

			uvSet(texcoluna,  textlinha,  true);
			uv1.x+=(float)larguraX/degraus;
			uv2.x-=(float)larguraX/degraus;
			uv3.x-=(float)larguraX/degraus;
			vect3.set(((float)coluna)*t+t2-t2*2/degraus, ((float)linha)*t+t2-t2*4/degraus, ((float)-(altura-1))*t);
			vect2.set(((float)coluna)*t+t2-t2*2/degraus, ((float)linha)*t+t2-t2*4/degraus, ((float)-altura)*t);
			vect1.set(((float)coluna)*t-t2+t2*2/degraus, ((float)linha)*t+t2-t2*4/degraus, ((float)-altura)*t);
			addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y,vect3, uv3.x, uv3.y, texID);

			uvSet(texcoluna, textlinha, false);
			// Last strip: uv1 moves left by two thirds, so it samples the first third of the tile.
			uv1.x-=(float)larguraX*2/degraus;
			vect3.set(((float)coluna)*t-t2+t2*4/degraus, ((float)linha)*t-t2, ((float)-altura)*t);
			vect2.set(((float)coluna)*t-t2+t2*4/degraus, ((float)linha)*t-t2, ((float)-(altura-1))*t);
			vect1.set(((float)coluna)*t+t2, ((float)linha)*t-t2, ((float)-(altura-1))*t);
			addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3, uv3.x, uv3.y, texID);

			uvSet( texcoluna, textlinha, true);
			uv2.x-=(float)larguraX*2/degraus;
			uv3.x-=(float)larguraX*2/degraus;

			vect3.set(((float)coluna)*t+t2, ((float)linha)*t-t2, ((float)-(altura-1))*t);
			vect2.set(((float)coluna)*t+t2, ((float)linha)*t-t2, ((float)-altura)*t);
			vect1.set(((float)coluna)*t-t2+t2*4/degraus, ((float)linha)*t-t2, ((float)-altura)*t);
			addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3, uv3.x, uv3.y, texID);
			
	}
	/**
	 * Mirror of addStairToposD. The walls lie at y offsets -5, -1.67 and +1.67 over the same three
	 * x ranges, so the steps run along the other diagonal.
	 */
	private static void addStairToposE(int linha, int coluna, int altura,int texcoluna, int textlinha,   int texID) {
	    uvSet(texcoluna, textlinha, false);
		uv2.x+=(float)larguraX*2/degraus;
		uv3.x+=(float)larguraX*2/degraus;

		vect3.set(((float)coluna)*t-t2, ((float)linha)*t-t2, ((float)-altura)*t);
		vect2.set(((float)coluna)*t-t2, ((float)linha)*t-t2, ((float)-(altura-1))*t);
		vect1.set(((float)coluna)*t+t2-t2*4/degraus, ((float)linha)*t-t2, ((float)-(altura-1))*t);
		addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3, uv3.x, uv3.y,texID);

		uvSet(texcoluna, textlinha, true);
		uv1.x+=(float)larguraX*2/degraus;
		vect3.set(((float)coluna)*t+t2-t2*4/degraus, ((float)linha)*t-t2, ((float)-(altura-1))*t);
		vect2.set(((float)coluna)*t+t2-t2*4/degraus, ((float)linha)*t-t2, ((float)-altura)*t);
		vect1.set(((float)coluna)*t-t2, ((float)linha)*t-t2, ((float)-altura)*t);
		addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3,uv3.x, uv3.y, texID);

		uvSet(texcoluna, textlinha, false);
		uv1.x-=(float)larguraX/degraus;
		uv2.x+=(float)larguraX/degraus;
		uv3.x+=(float)larguraX/degraus;
		
		vect3.set(((float)coluna)*t-t2+t2*2/degraus, ((float)linha)*t+t2-t2*4/degraus, ((float)-altura)*t);
		vect2.set(((float)coluna)*t-t2+t2*2/degraus, ((float)linha)*t+t2-t2*4/degraus, ((float)-(altura-1))*t);
		vect1.set(((float)coluna)*t+t2-t2*2/degraus, ((float)linha)*t+t2-t2*4/degraus, ((float)-(altura-1))*t);
		addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3, uv3.x, uv3.y,texID);

		uvSet(texcoluna, textlinha, true);
		uv1.x+=(float)larguraX/degraus;
		uv2.x-=(float)larguraX/degraus;
		uv3.x-=(float)larguraX/degraus;
		vect3.set(((float)coluna)*t+t2-t2*2/degraus, ((float)linha)*t+t2-t2*4/degraus, ((float)-(altura-1))*t);
		vect2.set(((float)coluna)*t+t2-t2*2/degraus, ((float)linha)*t+t2-t2*4/degraus, ((float)-altura)*t);
		vect1.set(((float)coluna)*t-t2+t2*2/degraus, ((float)linha)*t+t2-t2*4/degraus, ((float)-altura)*t);
		addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3, uv3.x, uv3.y,texID);

		uvSet(texcoluna, textlinha, false);
		uv1.x-=(float)larguraX*2/degraus;
		vect3.set(((float)coluna)*t-t2+t2*4/degraus, ((float)linha)*t+t2-t2*2/degraus, ((float)-altura)*t);
		vect2.set(((float)coluna)*t-t2+t2*4/degraus, ((float)linha)*t+t2-t2*2/degraus, ((float)-(altura-1))*t);
		vect1.set(((float)coluna)*t+t2, ((float)linha)*t+t2-t2*2/degraus, ((float)-(altura-1))*t);
		addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3, uv3.x, uv3.y,texID);

		uvSet( texcoluna,  textlinha,  true);
		uv2.x-=(float)larguraX*2/degraus;
		uv3.x-=(float)larguraX*2/degraus;
		
		vect3.set(((float)coluna)*t+t2, ((float)linha)*t+t2-t2*2/degraus, ((float)-(altura-1))*t);
		vect2.set(((float)coluna)*t+t2, ((float)linha)*t+t2-t2*2/degraus, ((float)-altura)*t);
		vect1.set(((float)coluna)*t-t2+t2*4/degraus, ((float)linha)*t+t2-t2*2/degraus, ((float)-altura)*t);
		addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3, uv3.x, uv3.y,texID);

	}
	/**
	 * Emits the horizontal pieces of a D stair, all at z = -altura*t. One triangle covers the half
	 * of the tile from (-5, 5) through (5, 5) to (5, -5). Three smaller triangles fill the zig-zag
	 * between that diagonal and the step walls on the north-west side. Each UV triple is rebuilt
	 * from the tile and then offset by larguraX or larguraY times 1/degraus or 2/degraus to match
	 * where its piece sits.
	 */
	private static void addStairsDegrausD(int linha, int coluna, int altura,int texcoluna, int textlinha,   int texID) {
		uv1.set((float)(larguraX+larguraX*(double)texcoluna-text_offX2), (float)(larguraY+larguraY*(double)textlinha-text_offY2), 0); 
		uv2.set((float)(larguraX*(double)texcoluna+text_offX2), (float)(larguraY+larguraY*(double)textlinha-text_offY2), 0); 
		uv3.set((float)(larguraX*(double)texcoluna+text_offX2), (float)(larguraY*(double)textlinha+text_offY2), 0); 
		
		vect1.set(((float) coluna)*t-t2, ((float)linha)*t+t2, ((float)-altura)*t);
		vect2.set(((float) coluna)*t+t2, ((float)linha)*t+t2, ((float)-altura)*t);
		vect3.set(((float) coluna)*t+t2, ((float)linha)*t-t2, ((float)-altura)*t);
		addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3, uv3.x, uv3.y, texID);
		
		
		uv1.set((float)(larguraX*(double)texcoluna+text_offX2), (float)(larguraY*(double) textlinha+text_offY2), 0); 
		uv2.set((float)(larguraX+larguraX*(double)texcoluna-text_offX2), (float)(larguraY*(double)textlinha+text_offX2), 0); 
		uv3.set((float)(larguraX+larguraX*(double)texcoluna-text_offX2), (float)(larguraY+larguraY*(double) textlinha-text_offY2), 0);
		
	
		
		
		vect1.set(((float)coluna)*t+t2-t2*4/degraus,((float)linha)*t-t2+t2*4/degraus, ((float)-altura)*t);
		vect2.set(((float)coluna)*t-t2,((float)linha)*t-t2+t2*4/degraus, ((float)-altura)*t);
		vect3.set(((float)coluna)*t-t2,((float)linha)*t+t2 ,((float)-altura)*t);
		uv1.y+=(float)larguraY*2/degraus;
		uv2.y+=(float)larguraY*2/degraus;
		uv1.x+=(float)larguraX*2/degraus;
		addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3, uv3.x, uv3.y, texID);
		
		uv1.set((float)(larguraX*(double)texcoluna+text_offX2), (float)(larguraY*(double) textlinha+text_offY2), 0); 
		uv2.set((float)(larguraX+larguraX*(double)texcoluna-text_offX2), (float)(larguraY*(double)textlinha+text_offX2), 0); 
		uv3.set((float)(larguraX+larguraX*(double)texcoluna-text_offX2), (float)(larguraY+larguraY*(double)textlinha-text_offY), 0);
		
		
		uv1.y+=(float)larguraY/degraus;
		uv2.y+=(float)larguraY/degraus;
		uv3.y-=(float)larguraY/degraus;
		uv1.x+=(float)larguraX/degraus;
		uv3.x-=(float)larguraX/degraus;
		uv2.x-=(float)larguraX/degraus;
		
		vect3.set(((float)coluna)*t+t2-t2*4/degraus,((float)linha)*t-t2+t2*4/degraus, ((float)-altura)*t);
		vect1.set(((float)coluna)*t+t2-t2*2/degraus,((float)linha)*t-t2+t2*2/degraus, ((float)-altura)*t);
		vect2.set(((float)coluna)*t+t2-t2*4/degraus,((float)linha)*t-t2+t2*2/degraus, ((float)-altura)*t);
		addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3, uv3.x, uv3.y, texID);
		
		uv1.set((float)(larguraX*(double)texcoluna+text_offX2), (float)(larguraY*(double) textlinha+text_offY2), 0); 
		uv2.set((float)(larguraX+larguraX*(double)texcoluna-text_offX2), (float)(larguraY*(double)textlinha+text_offX2), 0); 
		uv3.set((float)(larguraX+larguraX*(double)texcoluna-text_offX2), (float)(larguraY+larguraY*(double) textlinha-text_offY2), 0);
		
		
		
		uv3.y-=(float)larguraY*2/degraus; 
		uv3.x-=(float)larguraX*2/degraus; 
		uv2.x-=(float)larguraX*2/degraus;
		
		vect3.set(((float)coluna)*t+t2-t2*2/degraus,((float)linha)*t-t2+t2*2/degraus, ((float)-altura)*t);
		vect1.set(((float)coluna)*t+t2,((float)linha)*t-t2,((float)-altura)*t);
		vect2.set(((float)coluna)*t+t2-t2*2/degraus,((float)linha)*t-t2,((float)-altura)*t);
		addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3, uv3.x, uv3.y, texID);
		
		
		
	  
	}

	/**
	 * Mirror of addStairsDegrausD. The large triangle covers the half from (-5, 5) through (5, 5)
	 * to (-5, -5), and the three small ones fill the zig-zag on the north-east side.
	 */
	private static void addStairsDegrausE(int linha, int coluna, int altura,int texcoluna, int textlinha,   int texID) {
		vect1.set(((float) coluna)*t-t2, ((float)linha)*t+t2, ((float)-altura)*t);
		vect2.set(((float) coluna)*t+t2, ((float)linha)*t+t2, ((float)-altura)*t);
		vect3.set(((float) coluna)*t-t2, ((float)linha)*t-t2, ((float)-altura)*t);
		uv1.set((float)(larguraX+larguraX*(double)texcoluna-text_offX), (float)(larguraY+larguraY*(double)textlinha-text_offY2), 0); 
		uv2.set((float)(larguraX*(double)texcoluna+text_offX2), (float)(larguraY+larguraY*(double)textlinha-text_offY2), 0); 
		uv3.set((float)(larguraX*(double)(texcoluna+1)+text_offX2), (float)(larguraY*(double)textlinha+text_offY2), 0); 
		addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3, uv3.x, uv3.y, texID);
		
		
		uv1.set((float)(larguraX*(double)texcoluna+text_offX2), (float)(larguraY*(double) textlinha+text_offY2), 0); 
		uv2.set((float)(larguraX+larguraX*(double)texcoluna-text_offX2), (float)(larguraY*(double)textlinha+text_offY2), 0); 
		uv3.set((float)(larguraX+larguraX*(double)texcoluna-text_offX2), (float)(larguraY+larguraY*(double) textlinha-text_offY2), 0);
		
		
		vect1.set(((float)coluna)*t+t2-t2*2/degraus,((float)linha)*t-t2+t2*4/degraus, ((float)-altura)*t);
		vect3.set(((float)coluna)*t+t2,((float)linha)*t-t2+t2*4/degraus, ((float)-altura)*t);
		vect2.set(((float)coluna)*t+t2,((float)linha)*t+t2 ,((float)-altura)*t);
		uv1.y+=(float)larguraY*2/degraus;
		uv2.y+=(float)larguraY*2/degraus;
		uv2.x-=(float)larguraX*2/degraus;
		// Here each corner takes its u and v from different scratch vectors (the first corner uses
		// uv2.x with uv1.y), not a plain uv1/uv2/uv3 order.
		addTriangle(vect1, uv2.x, uv1.y, vect2, uv1.x, uv3.y, vect3, uv1.x, uv2.y, texID);
		
		
		uv1.set((float)(larguraX*(double)texcoluna+text_offX2), (float)(larguraY*(double) textlinha+text_offY2), 0); 
		uv2.set((float)(larguraX+larguraX*(double)texcoluna-text_offX2), (float)(larguraY*(double)textlinha+text_offY2), 0); 
		uv3.set((float)(larguraX+larguraX*(double)texcoluna-text_offX2), (float)(larguraY+larguraY*(double) textlinha-text_offY2), 0);
		
		uv1.y+=(float)larguraY/degraus;
		uv2.y+=(float)larguraY/degraus;
		uv3.y-=(float)larguraY/degraus;
		uv1.x+=(float)larguraX*2/degraus;
		uv3.x-=(float)larguraX*2/degraus;
		uv2.x=uv3.x;
		
		
		vect1.set(((float)coluna)*t+t2-t2*2/degraus,((float)linha)*t-t2+t2*2/degraus, ((float)-altura)*t);
		vect2.set(((float)coluna)*t+t2-t2*4/degraus,((float)linha)*t-t2+t2*2/degraus, ((float)-altura)*t);
		vect3.set(((float)coluna)*t+t2-t2*2/degraus,((float)linha)*t-t2+t2*4/degraus, ((float)-altura)*t);
		addTriangle(vect1, uv2.x, uv2.y, vect2, uv1.x, uv1.y, vect3, uv3.x, uv3.y, texID);
		
		uv1.set((float)(larguraX*(double)texcoluna+text_offX2), (float)(larguraY*(double) textlinha+text_offY2), 0); 
		uv2.set((float)(larguraX+larguraX*(double)texcoluna-text_offX2), (float)(larguraY*(double)textlinha+text_offY2), 0); 
		uv3.set((float)(larguraX+larguraX*(double)texcoluna-text_offX2), (float)(larguraY+larguraY*(double) textlinha-text_offY2), 0);
		
		uv3.y-=(float)larguraY*2/degraus;
		uv1.x+=(float)larguraX*2/degraus;
		
		
		vect2.set(((float)coluna)*t+t2-t2*4/degraus,((float)linha)*t-t2+t2*2/degraus, ((float)-altura)*t);
		vect1.set(((float)coluna)*t-t2,((float)linha)*t-t2,((float)-altura)*t);
		vect3.set(((float)coluna)*t+t2-t2*4/degraus,((float)linha)*t-t2,((float)-altura)*t);
		
		addTriangle(vect1, uv1.x, uv1.y, vect2, uv3.x, uv3.y, vect3, uv2.x, uv2.y, texID);
		
		
		
	}
	/**
	 * Emits the three step walls that face along x for a D stair, complementing addStairToposD.
	 * They are full-layer-high quads at x offsets -5, -1.67 and +1.67, over y offsets 1.67..5,
	 * -1.67..1.67 and -5..-1.67. Each pair alternates uvSet(true) and uvSet(false) and shifts v by
	 * multiples of larguraY/degraus.
	 */
	private static void addStairsFrenteD(int linha, int coluna, int altura,int texcoluna, int textlinha,   int texID) {
		uvSet(texcoluna, textlinha, true);
		uv2.y+=(float)larguraY*2/degraus;
		uv1.y+=(float)larguraY*2/degraus;
		
		vect1.set(((float)coluna)*t-t2, ((float)linha)*t-t2+t2*4/degraus, ((float)-(altura-1))*t);
		vect2.set(((float)coluna)*t-t2, ((float)linha)*t+t2, ((float)-(altura-1))*t);
		vect3.set(((float)coluna)*t-t2, ((float)linha)*t-t2+t2*4/degraus, ((float)-altura)*t);
		
		
		addTriangle(vect1, uv2.x, uv2.y, vect2, uv3.x, uv3.y, vect3, uv1.x, uv1.y, texID);
		
		uvSet(texcoluna, textlinha, false);
		uv3.y+=(float)larguraY*2/degraus;
		
		vect1.set(((float)coluna)*t-t2, ((float)linha)*t+t2, ((float)-altura)*t);
		vect2.set(((float)coluna)*t-t2, ((float)linha)*t-t2+t2*4/degraus, ((float)-altura)*t);
		vect3.set(((float)coluna)*t-t2, ((float)linha)*t+t2, ((float)-(altura-1))*t);
		addTriangle(vect1, uv2.x, uv2.y, vect2, uv3.x, uv3.y, vect3, uv1.x, uv1.y, texID);
		
		
		uvSet(texcoluna, textlinha, true);
		uv2.y+=(float)larguraY/degraus;
		uv1.y+=(float)larguraY/degraus;
		uv3.y-=(float)larguraY/degraus;
		
		vect1.set(((float)coluna)*t-t2+t2*2/degraus, ((float)linha)*t-t2+t2*2/degraus, ((float)-(altura-1))*t);
		vect2.set(((float)coluna)*t-t2+t2*2/degraus, ((float)linha)*t+t2-t2*2/degraus, ((float)-(altura-1))*t);
		vect3.set(((float)coluna)*t-t2+t2*2/degraus, ((float)linha)*t-t2+t2*2/degraus, ((float)-altura)*t);
		addTriangle(vect1, uv2.x, uv2.y, vect2, uv3.x, uv3.y, vect3, uv1.x, uv1.y, texID);
		
		
		uvSet(texcoluna, textlinha, false);
		uv2.y-=(float)larguraY/degraus;
		uv1.y-=(float)larguraY/degraus;
		uv3.y+=(float)larguraY/degraus;
		
		vect1.set(((float)coluna)*t-t2+t2*2/degraus, ((float)linha)*t+t2-t2*2/degraus, ((float)-altura)*t);
		vect2.set(((float)coluna)*t-t2+t2*2/degraus, ((float)linha)*t-t2+t2*2/degraus, ((float)-altura)*t);
		vect3.set(((float)coluna)*t-t2+t2*2/degraus, ((float)linha)*t+t2-t2*2/degraus, ((float)-(altura-1))*t);
		addTriangle(vect1, uv2.x, uv2.y, vect2, uv3.x, uv3.y, vect3, uv1.x, uv1.y, texID);
		
		uvSet(texcoluna, textlinha, true);
		uv3.y-=(float)larguraY*2/degraus;
		
		vect1.set(((float)coluna)*t-t2+t2*4/degraus, ((float)linha)*t-t2, ((float)-(altura-1))*t);
		vect2.set(((float)coluna)*t-t2+t2*4/degraus, ((float)linha)*t+t2-t2*4/degraus, ((float)-(altura-1))*t);
		vect3.set(((float)coluna)*t-t2+t2*4/degraus, ((float)linha)*t-t2, ((float)-altura)*t);
		addTriangle(vect1, uv2.x, uv2.y, vect2, uv3.x, uv3.y, vect3, uv1.x, uv1.y, texID);
		
		
		uvSet(texcoluna, textlinha, false);
		uv2.y-=(float)larguraY*2/degraus;
		uv1.y-=(float)larguraY*2/degraus;
		
		vect1.set(((float)coluna)*t-t2+t2*4/degraus, ((float)linha)*t+t2-t2*4/degraus, ((float)-altura)*t);
		vect2.set(((float)coluna)*t-t2+t2*4/degraus, ((float)linha)*t-t2, ((float)-altura)*t);
		vect3.set(((float)coluna)*t-t2+t2*4/degraus, ((float)linha)*t+t2-t2*4/degraus, ((float)-(altura-1))*t);
		addTriangle(vect1, uv2.x, uv2.y, vect2, uv3.x, uv3.y, vect3, uv1.x, uv1.y, texID);
		
	}
	/**
	 * Mirror for E stairs: walls at x offsets +5, +1.67 and -1.67 over the same three y ranges.
	 */
	private static void addStairsFrenteE(int linha, int coluna, int altura,int texcoluna, int textlinha,   int texID) {
		uvSet(texcoluna, textlinha, true);
		uv2.y+=(float)larguraY*2/degraus;
		uv1.y+=(float)larguraY*2/degraus;
		
		vect1.set(((float)coluna)*t+t2, ((float)linha)*t-t2+t2*4/degraus, ((float)-(altura-1))*t);
		vect3.set(((float)coluna)*t+t2, ((float)linha)*t+t2, ((float)-(altura-1))*t);
		vect2.set(((float)coluna)*t+t2, ((float)linha)*t-t2+t2*4/degraus, ((float)-altura)*t);
		
		
		addTriangle(vect1, uv2.x, uv2.y, vect2, uv1.x, uv1.y, vect3, uv3.x, uv3.y, texID);
		
		uvSet(texcoluna, textlinha, false);
		uv3.y+=(float)larguraY*2/degraus;
		
		vect1.set(((float)coluna)*t+t2, ((float)linha)*t+t2, ((float)-altura)*t);
		vect3.set(((float)coluna)*t+t2, ((float)linha)*t-t2+t2*4/degraus, ((float)-altura)*t);
		vect2.set(((float)coluna)*t+t2, ((float)linha)*t+t2, ((float)-(altura-1))*t);
		addTriangle(vect1, uv2.x, uv2.y, vect2, uv1.x, uv1.y, vect3, uv3.x, uv3.y, texID);
		
		
		uvSet(texcoluna, textlinha, true);
		uv2.y+=(float)larguraY/degraus;
		uv1.y+=(float)larguraY/degraus;
		uv3.y-=(float)larguraY/degraus;
		
		vect1.set(((float)coluna)*t-t2+t2*4/degraus, ((float)linha)*t-t2+t2*2/degraus, ((float)-(altura-1))*t);
		vect3.set(((float)coluna)*t-t2+t2*4/degraus, ((float)linha)*t+t2-t2*2/degraus, ((float)-(altura-1))*t);
		vect2.set(((float)coluna)*t-t2+t2*4/degraus, ((float)linha)*t-t2+t2*2/degraus, ((float)-altura)*t);
		addTriangle(vect1, uv2.x, uv2.y, vect2, uv1.x, uv1.y, vect3, uv3.x, uv3.y, texID);
		
		
		uvSet(texcoluna, textlinha, false);
		uv2.y-=(float)larguraY/degraus;
		uv1.y-=(float)larguraY/degraus;
		uv3.y+=(float)larguraY/degraus;
		
		vect1.set(((float)coluna)*t-t2+t2*4/degraus, ((float)linha)*t+t2-t2*2/degraus, ((float)-altura)*t);
		vect3.set(((float)coluna)*t-t2+t2*4/degraus, ((float)linha)*t-t2+t2*2/degraus, ((float)-altura)*t);
		vect2.set(((float)coluna)*t-t2+t2*4/degraus, ((float)linha)*t+t2-t2*2/degraus, ((float)-(altura-1))*t);
		addTriangle(vect1, uv2.x, uv2.y, vect2, uv1.x, uv1.y, vect3, uv3.x, uv3.y, texID);
		
		uvSet(texcoluna, textlinha, true);
		uv3.y-=(float)larguraY*2/degraus;
		
		vect1.set(((float)coluna)*t-t2+t2*2/degraus, ((float)linha)*t-t2, ((float)-(altura-1))*t);
		vect3.set(((float)coluna)*t-t2+t2*2/degraus, ((float)linha)*t+t2-t2*4/degraus, ((float)-(altura-1))*t);
		vect2.set(((float)coluna)*t-t2+t2*2/degraus, ((float)linha)*t-t2, ((float)-altura)*t);
		addTriangle(vect1, uv2.x, uv2.y, vect2, uv1.x, uv1.y, vect3, uv3.x, uv3.y, texID);
		
		
		uvSet(texcoluna, textlinha, false);
		uv2.y-=(float)larguraY*2/degraus;
		uv1.y-=(float)larguraY*2/degraus;
		
		vect1.set(((float)coluna)*t-t2+t2*2/degraus, ((float)linha)*t+t2-t2*4/degraus, ((float)-altura)*t);
		vect3.set(((float)coluna)*t-t2+t2*2/degraus, ((float)linha)*t-t2, ((float)-altura)*t);
		vect2.set(((float)coluna)*t-t2+2*t2/degraus, ((float)linha)*t+t2-t2*4/degraus, ((float)-(altura-1))*t);
		addTriangle(vect1, uv2.x, uv2.y, vect2, uv1.x, uv1.y, vect3, uv3.x, uv3.y, texID);
		
		
	}
	
	
	
	/**
	 * South face in the plane y = i*t + t2. Its tile column moves 2 right for hadDifferentDown and
	 * 1 more for two-sided types.
	 */
	private static void addSul(int tex_ID,int i, int j, int alturaChunk) { 
		 
		int texcoluna = BlocosTipos.getColuna(tex_ID,alturaChunk);
		int textlinha = BlocosTipos.getLinha(tex_ID,alturaChunk);
		vect1.set(((float)j)*t-t2, ((float) i)*t+t2, ((float)-alturaChunk)*t); 
		vect2.set(((float)j)*t-t2, ((float) i)*t+t2, ((float)-(alturaChunk-1))*t);  
		vect3.set(((float)j)*t+t2, ((float) i)*t+t2, ((float)-(alturaChunk-1))*t); 
		if(BlocosTipos.hadDifferentDown(tex_ID)) { 
			texcoluna+=2;
		} 
		if(BlocosTipos.isTwoSided(tex_ID)) {
			texcoluna+=1;
		}
		uvSet( texcoluna, textlinha, false); 
		addTriangle(vect1, uv3.x, uv3.y, vect2, uv2.x, uv2.y, vect3, uv1.x, uv1.y, texID);
		uvSet( texcoluna, textlinha, true); 
		vect1.set(((float)j)*t+t2, ((float) i)*t+t2, ((float)-(alturaChunk-1))*t); 
		vect2.set(((float)j)*t+t2,((float) i)*t+t2, ((float)-alturaChunk)*t); 
		vect3.set(((float)j)*t-t2, ((float) i)*t+t2, ((float)-alturaChunk)*t); 
		addTriangle(vect1, uv3.x, uv3.y, vect2, uv2.x, uv2.y, vect3, uv1.x, uv1.y, texID);

	}
 
	/**
	 * Appends one triangle to the shared buffers in corner order v0, v1, v2. Positions are copied
	 * out as floats, so the scratch vectors can be overwritten right after. getObject3DofChunk
	 * reads the buffers back by fixed stride, so every call adds exactly 9 coordinate floats and 6
	 * uv floats; the mesh texture comes from texID later.
	 */
	private static void addTriangle(SimpleVector v0, float u0, float v0t,  
            SimpleVector v1, float u1, float v1t,  
            SimpleVector v2, float u2, float v2t,  
            int texturaID) {
		//vertices
		coordinates.add(v0.x);
		coordinates.add(v0.y);
		coordinates.add(v0.z);

		coordinates.add(v1.x);
		coordinates.add(v1.y);
		coordinates.add(v1.z);

		coordinates.add(v2.x);
		coordinates.add(v2.y);
		coordinates.add(v2.z);

		//uvs
		uvs.add(u0);
		uvs.add(v0t);

		uvs.add(u1);
		uvs.add(v1t);

		uvs.add(u2);
		uvs.add(v2t);
	}

	/**
	 * True for an empty cell (0) or a borderless type; callers treat such cells as open when
	 * deciding whether a face or edge piece is exposed.
	 */
	private static boolean compara(int x) {
		if(x==0|| BlocosTipos.semBorda(x)) {
			return true;
		}
		return false;
	}


	
	/**
	 * Builds the mesh of the chunk at chunk position (linhaPos, colunaPos) from
	 * mapa[row][column][layer], whose non-zero values are block types. Each filled cell is passed
	 * to add3dBloco in world coordinates, e.g. row i + L*linhaPos: with L = 4, linhaPos 2 and i 1
	 * that is row 9, centred at y = 90. The flag passed decides whether the top face and edge
	 * pieces are emitted; side faces are decided inside add3dBloco either way. Returns null when
	 * no triangle was produced, for instance for an all-zero map.
	 */
	public static Object3D getObject3DofChunk(int[][][] mapa,int linhaPos, int colunaPos) {
		for(int k=H-1;k>=0;k--) {
			for(int i=0;i<L;i++) {
				for(int j=0;j<C;j++) {
					if(mapa[i][j][k]!=0) {
						boolean autorizado=false;
						// The top layer has nothing above it inside the chunk, so its top is
						// always requested.
						if(k==H-1) {
							if(mapa[i][j][k]!=0) {
								add3dBloco(mapa[i][j][k],i+L*linhaPos,j+C*colunaPos,k,true);
								autorizado=true;
							}
						} else {
							boolean existeAcima=false;
							// A filled cell in any higher layer of the same column counts, not
							// only the one directly above.
							for(int l=k+1;l<H;l++) {
								if(mapa[i][j][l]!=0) { 
									existeAcima=true;
								}
							}

							if(existeAcima==false) { 
								add3dBloco(mapa[i][j][k],i+L*linhaPos,j+C*colunaPos,k,true);
								autorizado=true;
							} else { 
								//se o bloco de cima estiver vazio e algum vizinho lateral tambem, desenha.
								if(mapa[i][j][k+1]==0) {
									boolean desenha=false;
									if(i<L-1) {
										if(mapa[i+1][j][k]==0) {
											desenha=true;
										}
									}
									if(i>0) {
										if(mapa[i-1][j][k]==0) {
											desenha=true;
										}
									}
									if(j<C-1) {
										if( mapa[i][j+1][k]==0) {
											desenha=true;
										}
									}
									if(j>0) {
										if(mapa[i][j-1][k]==0) {
											desenha=true;
										}
									}
									if(desenha) {
										add3dBloco(mapa[i][j][k],i+L*linhaPos,j+C*colunaPos,k,true);
										autorizado=true;
									} 
								}
							}
						}

						// Cells that reach here still get their side faces, just without the top.
						if(autorizado==false) { 
							add3dBloco(mapa[i][j][k],i+L*linhaPos,j+C*colunaPos,k,false);
						}
					}
				}
			}
		}
	 
		// Each triangle is 9 coordinate floats and 6 uv floats, so the triangle count is size / 9,
		// and the Object3D is sized for exactly that many triangles.
		Object3D temp = null;
		int size = coordinates.size();

		if (size != 0) {
			int faces = size / 9;
			temp = new Object3D(faces);
			// Copies triangle j back out of the flat buffers by stride and adds it with the shared
			// terrain texture.
			for (int j = 0; j < faces; j++) { 
				 vect1.x=coordinates.get(j * 9);
				 vect1.y=coordinates.get(j * 9+1);
				 vect1.z=coordinates.get(j * 9+2); 
				 
				 vect2.x=coordinates.get(j * 9+3);
				 vect2.y=coordinates.get(j * 9+4);
				 vect2.z=coordinates.get(j * 9+5);
				  
				 vect3.x=coordinates.get(j * 9+6);
				 vect3.y=coordinates.get(j * 9+7);
				 vect3.z=coordinates.get(j * 9+8);

				float u1=uvs.get(j * 6);
				float v1t=uvs.get(j * 6+1);
				float u2=uvs.get(j * 6+2);
				float v2t=uvs.get(j * 6+3);  
				float u3=uvs.get(j * 6+4);
				float v3t=uvs.get(j * 6+5);
				temp.addTriangle(vect1, u1, v1t, vect2, u2, v2t, vect3, u3, v3t, texID);  
			}
		}

		// Clearing here leaves the buffers empty for the next chunk, also when no mesh was
		// produced.
		coordinates.clear();  
		uvs.clear();
		if (temp != null) {
			// The renderer's block shader is attached only when a mesh exists.
			temp.setShader(ClassContainer.renderer.blocsShader);  
		}
		return temp;
	}

	

	/**
	 * Resolves the "terrain" texture and derives the UV constants that every emitter uses; it must
	 * run before the first getObject3DofChunk. For a 256-pixel-wide texture, text_offX is 0.5/256
	 * ≈ 0.00195 and text_offX2 is 0.025/256 ≈ 0.0000977. With a LARGURA_IMAGEM_TERRENO of 16, one
	 * tile would be 1/16 = 0.0625 wide.
	 */
	public static void inicia(String text_name) {
		// The id is cached, so later calls only recompute the offsets, which still follow any
		// change in the texture's size.
		if(texID==-1) {
			texID = TextureManager.getInstance().getTextureID("terrain");
		}
		  int larguraImg = GameConfigs.LARGURA_IMAGEM_TERRENO;

		  Texture textura = TextureManager.getInstance().getTextureByID(texID);
		  double x = (double) textura.getWidth();
		  double y = (double) textura.getHeight();
		  text_offX = 1.0 / x;
		  text_offY = 1.0 / y;
		  text_offX *= 0.5;
		  text_offY *= 0.5;
		  text_offX2 = 1.0 / x;
		  text_offY2 = 1.0 / y;
		  text_offX2 *= 0.025;
		  text_offY2 *= 0.025; 
		  larguraX = 1.0 / (double) larguraImg;
		  // Tile height is fixed at 1/16 of the texture, independent of GameConfigs.
		  larguraY = 1.0 / (double) 16; 
	}

	/**
	 * Emits the sloped edge pieces that let higher neighbouring blocks blend onto this block's
	 * top. It looks at the eight cells around (i, j) one layer up. Each filled orthogonal
	 * neighbour gets a slope on the shared edge, either the full add1 or a trimmed add1_esp with
	 * add2_esp fillers where the slope's ends face open ground. Each filled diagonal neighbour can
	 * get an add2 corner triangle. Every piece uses the neighbour's type as its texture.
	 */
	private static void newShapes( int tex_REF, int i, int j, int alturaChunk) {
		alturaChunk++; // camada logo acima do bloco
		// Borderless blocks receive no edge pieces at all.
		if(!BlocosTipos.semBorda(tex_REF)) {
			int viz1 = AllChunks.getBlockTipo(i-1, j-1, alturaChunk);
			int viz2 = AllChunks.getBlockTipo(i-1, j, alturaChunk);
			int viz3 = AllChunks.getBlockTipo(i-1, j+1, alturaChunk);
			int viz4 = AllChunks.getBlockTipo(i, j-1, alturaChunk);
			int viz5 = AllChunks.getBlockTipo(i, j+1, alturaChunk);
			int viz6 = AllChunks.getBlockTipo(i+1, j-1, alturaChunk);
			int viz7 = AllChunks.getBlockTipo(i+1, j, alturaChunk);
			int viz8 = AllChunks.getBlockTipo(i+1, j+1, alturaChunk);
			
			// North neighbour above; ladoA looks east and ladoB west. && binds tighter than ||, so
			// a side counts as open when both the side cell at this layer and the one above it are
			// open, or when the diagonal cell at this layer is open regardless.
			if(viz2!=0) {
				int ladoA=0;
				int ladoB=0;
				int vizA = AllChunks.getBlockTipo(i, j+1, alturaChunk);
				int vizB = AllChunks.getBlockTipo(i, j-1, alturaChunk);
				int vizAbaixoA = AllChunks.getBlockTipo(i, j+1, alturaChunk-1);
				int vizAbaixoB = AllChunks.getBlockTipo(i, j-1, alturaChunk-1);
				int diagAbaixoA = AllChunks.getBlockTipo(i-1, j+1, alturaChunk-1);
				int diagAbaixoB = AllChunks.getBlockTipo(i-1, j-1, alturaChunk-1);
				if(compara(vizAbaixoA) && 
						compara(vizA) ||
						compara(diagAbaixoA)
						) {
					ladoA=1;
				}
				// An open east side gets a filler on column j+1 and has the slope's east end
				// (recuo2) trimmed. The four ladoA/ladoB cases below pick the trims, and with
				// neither side open the full add1 slope is used.
				if(ladoA==1) {
					add2_esp(viz2, i, j+1, alturaChunk-1,0);
				}
				if(compara(vizAbaixoB) && 
						compara(vizB) ||
						compara(diagAbaixoB)) {
					ladoB=1; 
				}
				if(ladoB==1) {
					add2_esp(viz2, i, j-1, alturaChunk-1,1);
				} 
				if(ladoA==1 && ladoB==0) {
					add1_esp(viz2,  i, j, alturaChunk-1,0,0,1);
				}
				if(ladoA==1 && ladoB==1) {
					add1_esp(viz2,  i, j, alturaChunk-1,0,1,1);
				}
				if(ladoA==0 && ladoB==1) {
					add1_esp(viz2,  i, j, alturaChunk-1,0,1,0);
				}
				if(ladoA==0 && ladoB==0) {
					add1(viz2, i, j, alturaChunk-1, 0); 
				}
			}
			// West neighbour above, skipped when the cell above this block is a stair of kind 1.
			// ladoA looks south and ladoB north, with fillers on rows i+1 (lado2 4) and i-1 (lado2
			// 7).
			if(viz4!=0) {
				if(AllChunks.ehEscada(i, j, alturaChunk)!=1) {
					int ladoA=0;
					int ladoB=0;
					int vizA = AllChunks.getBlockTipo(i+1, j, alturaChunk);
					int vizB = AllChunks.getBlockTipo(i-1, j, alturaChunk);
					int vizAbaixoA = AllChunks.getBlockTipo(i+1, j, alturaChunk-1);
					int vizAbaixoB = AllChunks.getBlockTipo(i-1, j, alturaChunk-1);
					int diagAbaixoA = AllChunks.getBlockTipo(i+1, j-1, alturaChunk-1);
					int diagAbaixoB = AllChunks.getBlockTipo(i-1, j-1, alturaChunk-1);
					if(compara(vizAbaixoA) && 
							compara(vizA) ||
							compara(diagAbaixoA)
							) {
						ladoA=1;
					}
					if(ladoA==1) {
						add2_esp(viz4, i+1, j, alturaChunk-1,4);
					}
					if(compara(vizAbaixoB) && 
							compara(vizB) ||
							compara(diagAbaixoB)) {
						ladoB=1; 
					}
					if(ladoB==1) {
						add2_esp(viz4, i-1, j, alturaChunk-1,7);
					}
					if(ladoA==1 && ladoB==0) {
						add1_esp(viz4,  i, j, alturaChunk-1,3,0,1);
					}
					if(ladoA==1 && ladoB==1) {
						add1_esp(viz4,  i, j, alturaChunk-1,3,1,1);
					}
					if(ladoA==0 && ladoB==1) {
						add1_esp(viz4,  i, j, alturaChunk-1,3,1,0);
					}
					if(ladoA==0 && ladoB==0) {
						add1(viz4, i, j, alturaChunk-1, 3);
					}
				}
			}
			// East neighbour above, skipped when the cell above is a stair of kind -1, with
			// fillers on rows i+1 (lado2 5) and i-1 (lado2 6).
			if(viz5!=0) {
				if(AllChunks.ehEscada(i, j, alturaChunk)!=-1) {
					int ladoA=0;
					int ladoB=0;
					int vizA = AllChunks.getBlockTipo(i+1, j, alturaChunk);
					int vizB = AllChunks.getBlockTipo(i-1, j, alturaChunk);
					int vizAbaixoA = AllChunks.getBlockTipo(i+1, j, alturaChunk-1);
					int vizAbaixoB = AllChunks.getBlockTipo(i-1, j, alturaChunk-1);
					int diagAbaixoA = AllChunks.getBlockTipo(i+1, j+1, alturaChunk-1);
					int diagAbaixoB = AllChunks.getBlockTipo(i-1, j+1, alturaChunk-1);
					if(compara(vizAbaixoA) && 
							compara(vizA) ||
							compara(diagAbaixoA)
							) {
						ladoA=1;
					} 
					if(ladoA==1) {
						add2_esp(viz5, i+1, j, alturaChunk-1,5);
					}
					if(compara(vizAbaixoB) && 
							compara(vizB) ||
							compara(diagAbaixoB))
					{ 
						ladoB=1;
					}
					if(ladoB==1) {
						add2_esp(viz5, i-1, j, alturaChunk-1,6);
					}	
					if(ladoA==1 && ladoB==0) {
						add1_esp(viz5,  i, j, alturaChunk-1,1,0,1);
					}
					if(ladoA==1 && ladoB==1) {
						add1_esp(viz5,  i, j, alturaChunk-1,1,1,1);
					}
					if(ladoA==0 && ladoB==1) {
						add1_esp(viz5,  i, j, alturaChunk-1,1,1,0);
					}
					if(ladoA==0 && ladoB==0) {
						add1(viz5, i, j, alturaChunk-1, 1);
					} 
				}
			}
			// South neighbour above, handled only when the cell above is not a stair at all. ladoA
			// looks east and ladoB west, with fillers on columns j+1 (lado2 3) and j-1 (lado2 2).
			if(viz7!=0) {
				if(AllChunks.ehEscada(i, j, alturaChunk)==0) {
					int ladoA=0;
					int ladoB=0;
					int vizA = AllChunks.getBlockTipo(i, j+1, alturaChunk);
					int vizB = AllChunks.getBlockTipo(i, j-1, alturaChunk);
					int vizAbaixoA = AllChunks.getBlockTipo(i, j+1, alturaChunk-1);
					int vizAbaixoB = AllChunks.getBlockTipo(i, j-1, alturaChunk-1);
					int diagAbaixoA = AllChunks.getBlockTipo(i+1, j+1, alturaChunk-1);
					int diagAbaixoB = AllChunks.getBlockTipo(i+1, j-1, alturaChunk-1);
					if(compara(vizAbaixoA) &&  
							compara(vizA) ||
							compara(diagAbaixoA))
					{ 
						ladoA=1;
					}
					if(ladoA==1) {
						add2_esp(viz7, i, j+1, alturaChunk-1,3);
					}
					if(compara(vizAbaixoB) && 
							compara(vizB) ||
							compara(diagAbaixoB))
					{
						ladoB=1;
					} 
					if(ladoB==1) {
						add2_esp(viz7, i, j-1, alturaChunk-1,2);
					}
					if(ladoA==1 && ladoB==0) {
						add1_esp(viz7,  i, j, alturaChunk-1,2,0,1);
					}
					if(ladoA==1 && ladoB==1) {
						add1_esp(viz7,  i, j, alturaChunk-1,2,1,1);
					}
					if(ladoA==0 && ladoB==1) {
						add1_esp(viz7,  i, j, alturaChunk-1,2,1,0);
					}
					if(ladoA==0 && ladoB==0) {
						add1(viz7, i, j, alturaChunk-1, 2);
					} 
				}
			} 
			// North-west diagonal above. The corner triangle needs both cells beside it one layer
			// up (north and west) to be open and not both borderless. It then also needs either
			// those two cells to be filled, or the north and west cells at the block's own layer
			// to both be filled with neither borderless. viz21 and viz22 re-read the same cells as
			// viz2 and viz4.
			if(viz1!=0 && compara(viz2) && compara(viz4)&& 
					(BlocosTipos.semBorda(viz2)==false || BlocosTipos.semBorda(viz4)==false)
					){
				int viz21 = AllChunks.getBlockTipo(i-1, j, alturaChunk);
				int viz22 = AllChunks.getBlockTipo(i, j-1, alturaChunk);  
				int viz23 = AllChunks.getBlockTipo(i-1, j, alturaChunk-1);
				int viz24 = AllChunks.getBlockTipo(i, j-1, alturaChunk-1); 
				if(
						//vizinhos em nivel e abaixo
						((viz21!=0 && viz22!=0) || (viz23!=0 && viz24!=0))
						&& BlocosTipos.semBorda(viz24)==false
						&& BlocosTipos.semBorda(viz23)==false
						) {
					add2(viz1,  i, j, alturaChunk-1,0); 
				}
			}
			// Same test for the north-east corner, drawn with add2 lado2 1.
			if(viz3!=0 && compara(viz2) && compara(viz5)&& 
					(!BlocosTipos.semBorda(viz2) || !BlocosTipos.semBorda(viz5))
					){
				int viz21 = AllChunks.getBlockTipo(i-1, j, alturaChunk);
				int viz22 = AllChunks.getBlockTipo(i, j+1, alturaChunk);  
				int viz23 = AllChunks.getBlockTipo(i-1, j, alturaChunk-1);
				int viz24 = AllChunks.getBlockTipo(i, j+1, alturaChunk-1); 
				if(
						//vizinhos em nivel e abaixo 
						((viz21!=0 && viz22!=0) || (viz23!=0 && viz24!=0)) 
						&& BlocosTipos.semBorda(viz24)==false
						&& BlocosTipos.semBorda(viz23)==false
						) {
					add2(viz3,  i, j, alturaChunk-1,1);
				}
			}
			// Same test for the south-west corner, drawn with add2 lado2 3.
			if(viz6!=0 && compara(viz4) && compara(viz7)
					&& (BlocosTipos.semBorda(viz4)==false || BlocosTipos.semBorda(viz7)==false)
					){
				int viz21 = AllChunks.getBlockTipo(i+1, j, alturaChunk);
				int viz22 = AllChunks.getBlockTipo(i, j-1, alturaChunk);  
				int viz23 = AllChunks.getBlockTipo(i+1, j, alturaChunk-1);
				int viz24 = AllChunks.getBlockTipo(i, j-1, alturaChunk-1); 
				if(
						//vizinhos em nivel e abaixo
						((viz21!=0 && viz22!=0) || (viz23!=0 && viz24!=0))
						&& BlocosTipos.semBorda(viz24)==false
						&& BlocosTipos.semBorda(viz23)==false
						) {
					add2(viz6,  i, j, alturaChunk-1,3);
				}
			}
			// Same test for the south-east corner, drawn with add2 lado2 2.
			if(viz8!=0  && compara(viz7) && compara(viz5)
					&& (BlocosTipos.semBorda(viz7)==false || BlocosTipos.semBorda(viz5)==false)
					){ 
				int viz21 = AllChunks.getBlockTipo(i+1, j, alturaChunk);
				int viz22 = AllChunks.getBlockTipo(i, j+1, alturaChunk);  
				int viz23 = AllChunks.getBlockTipo(i+1, j, alturaChunk-1);
				int viz24 = AllChunks.getBlockTipo(i, j+1, alturaChunk-1); 
				if(
						//vizinhos em nivel e abaixo
						((viz21!=0 && viz22!=0) || (viz23!=0 && viz24!=0))
						&& BlocosTipos.semBorda(viz24)==false
						&& BlocosTipos.semBorda(viz23)==false
						) {
					add2(viz8,  i, j, alturaChunk-1,2);
				}
			}
		}
	}
	/**
	 * Fills uv1 to uv3 with three corners of the tile at (texcoluna, textlinha), each pulled
	 * inwards by half a texel. With nega false they are the high-u/high-v, low-u/high-v and
	 * low-u/low-v corners; with nega true they are the low-u/low-v, high-u/low-v and high-u/high-v
	 * corners. One call of each therefore covers the two halves of the tile square. Example with
	 * larguraX = larguraY = 1/16 and tile (2, 1): u runs 0.125..0.1875 and v 0.0625..0.125 before
	 * the inset.
	 */
	private static void uvSet( int texcoluna, int textlinha,  boolean nega) {
		if(nega==false) {
			uv1.set((float)(larguraX+larguraX*(double)texcoluna-text_offX), (float)(larguraY+larguraY*(double)textlinha-text_offY), 0); 
			uv2.set((float)(larguraX*(double)texcoluna+text_offX), (float)(larguraY+larguraY*(double)textlinha-text_offY), 0); 
			uv3.set((float)(larguraX*(double)texcoluna+text_offX), (float)(larguraY*(double)textlinha+text_offY), 0); 

		} else {
			uv1.set((float)(larguraX*(double)texcoluna+text_offX), (float)(larguraY*(double)textlinha+text_offY), 0); 
			uv2.set((float)(larguraX+larguraX*(double)texcoluna-text_offX), (float)(larguraY*(double)textlinha+text_offY), 0); 
			uv3.set((float)(larguraX+larguraX*(double)texcoluna-text_offX), (float)(larguraY+larguraY*(double)textlinha-text_offY), 0);
		}
	} 
}
