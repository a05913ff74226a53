/*
 * Keeps a quad×quad ring of reusable chunk envelopes, each holding four layered meshes (fundo,
 * meio, frente, grama) of L×C cells with two triangles per cell, and retextures them from the
 * grass, object and water data of the MatrixChunk under them. The constructor must run first,
 * since it builds the envelopes and the shared TextureInfo templates. reset fills the whole ring
 * around a position, atualiza scrolls it one chunk row or column at a time, and atualiza_Objs and
 * justRefactWater refresh a single chunk. Water becomes WaterEnvelope records whose fluid meshes
 * join the water worlds.
 */
package com.dravaro.lostminercn.chunk;

import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.ChunkValues;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.itens.Bau;
import com.dravaro.lostminercn.itens.BauManager;
import com.dravaro.lostminercn.itens.ObjetoPaupavel;
import com.dravaro.lostminercn.itens.PoolObjs;
import com.dravaro.lostminercn.itens.StableManager;
import com.dravaro.lostminercn.objs.ParticlesNew;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.MLogger;
import com.dravaro.lostminercn.utils.MyObject3D;
import com.dravaro.lostminercn.utils.SpriteAux;
import com.dravaro.lostminercn.utils.WaterEnvelope;
import com.threed.jpct.Object3D;
import com.threed.jpct.PolygonManager;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.TextureInfo;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;

import java.util.ArrayList;

public class Objs {
	/**
	 * Side length of the water arrays kept per chunk; every loop over water, watermask and the
	 * masks built by calc_mask assumes a 4×4 grid, the same size as L×C.
	 */
	private static int LARGURA = 4;

	/**
	 * Rows (L) and columns (C) of cells per chunk. A cell coordinate divided by them gives the
	 * chunk index, and a chunk index times 10 times them gives the world offset, e.g. cell row 9 →
	 * chunk row 9/4 = 2 → y = 2*10*4 = 80.
	 */
	public int L = 4;
	public int C = 4;
	/**
	 * i_ini/j_ini are the chunk coordinates of the ring's logical first row and column;
	 * i_aux/j_aux are the chunk last seen by atualiza; offsetRow/offsetCol are the physical
	 * indices in bases that hold logical row 0 and column 0.
	 */
	private int i_ini = 0, j_ini = 0, i_aux = 0, j_aux = 0, offsetRow = 0, offsetCol = 0;
	/**
	 * Scratch mask that calc_mask fills when it is called with a null mask; continuaValido
	 * overwrites it on each call, so its contents only last until the next such call.
	 */
	private int[][] watermask_aux = null;
	/**
	 * Reused for the translation of each front water mesh in setWater rather than allocated per
	 * call.
	 */
	private SimpleVector auxv = new SimpleVector();
	/**
	 * Recomputed from the size of WaterWorldFrente after each add or removal of water meshes, so
	 * it reflects any chunk in the ring, not just the last one touched.
	 */
	public boolean hasWater = false;

	/**
	 * Upper clamp for the chunk column used by restart and atualiza; the lower clamp is 0 and
	 * chunk rows are not clamped.
	 */
	private int Jmax = (ChunkValues.NCHUNKS * 4);

	private PoolObjs poolobjs;

	/**
	 * world holds the fundo and meio layers, the pooled 3D objects and the side lava meshes;
	 * worldFrente holds frente and grama; the two water worlds hold the front and side water
	 * meshes built by BuildWater.
	 */
	private World world, worldFrente, WaterWorldFrente, WaterWorldLado ;

	/**
	 * Always odd: 2*maxVis+1, so the chunk under the player can sit at the logical centre; e.g.
	 * maxVis 2 → quad 5 → 25 envelopes.
	 */
	private int quad;
	/**
	 * Indexed physically; logical ring row r and column c live at
	 * bases[(r+offsetRow)%quad][(c+offsetCol)%quad], which is the mapping atualiza_Objs and
	 * justRefactWater compute.
	 */
	public ObjsEnvelope bases[][];

	private int textId_itens, textId_blocos;
	/**
	 * tInf is one scratch instance refilled by set() before each triangle in setObjs and
	 * showFarObjs. The tInfVazio* templates give every vertex the same UV coordinates and are what
	 * cells without content get. The grama* and fence templates are copied from sprite UVs once in
	 * the constructor.
	 */
	private TextureInfo tInf, tInf_fence0, tInf_fence1, tInfVazio0, tInfVazio0_grama,
			tInfVazio1, tInfVazio1_grama, grama0, grama1, grama0_flor1, 
			grama1_flor1, grama0_flor2, grama1_flor2,
			grama_GRASSLAND0, grama_GRASSLAND1,
			grama_SHRUBLAND0, grama_SHRUBLAND1,
			grama_WETLAND0, grama_WETLAND1,
			grama_RAINFOREST0, grama_RAINFOREST1,
			grama_ALTASNOW0, grama_ALTASNOW1,
			grama_FOREST0, grama_FOREST1;

	/**
	 * Builds quad² envelopes, adds their layers to the given worlds, blanks every triangle, then
	 * derives the grass and fence templates by texturing a throwaway sprite and copying its two
	 * triangles' UVs.
	 */
	public Objs(int maxVis, World worldfundoemeio,
			World frente, World waterworld, World waterWorldLado) {
		this.poolobjs = PoolObjs.getInstance();

		world = worldfundoemeio;
		worldFrente = frente;
		WaterWorldFrente = waterworld;
		WaterWorldLado = waterWorldLado;
		// E.g. maxVis 3 gives a 7×7 ring.
		quad = maxVis * 2 + 1;

		bases = new ObjsEnvelope[quad][quad];

		// Both texture names must already be registered in the TextureManager, because the ids are
		// looked up here and baked into every TextureInfo below.
		textId_itens = TextureManager.getInstance().getTextureID("itens");
		textId_blocos = TextureManager.getInstance().getTextureID("terrain");

		tInf = new TextureInfo(textId_itens);
		tInf_fence0 = new TextureInfo(textId_itens);
		tInf_fence1 = new TextureInfo(textId_itens);

		// Every vertex of the empty templates gets the coordinates (0,0); the second block below
		// reassigns the same values before the *1 templates are built.
		SimpleVector p0 = new SimpleVector(0, 0, 0);
		SimpleVector p1 = new SimpleVector(0, 0, 0);
		SimpleVector p2 = new SimpleVector(0, 0, 0);

		p0.x = 0;
		p0.y = 0;
		p1.x = 0;
		p1.y = 0;
		p2.x = 0;
		p2.y = 0;

		tInfVazio0 = new TextureInfo(textId_itens, p0.x, p0.y, p1.x, p1.y,
				p2.x, p2.y);

		tInfVazio0_grama = new TextureInfo(textId_blocos, p0.x, p0.y, p1.x, p1.y,
				p2.x, p2.y);

		p0.x = 0;
		p0.y = 0;
		p1.x = 0;
		p1.y = 0;
		p2.x = 0;
		p2.y = 0;

		tInfVazio1 = new TextureInfo(textId_itens, p0.x, p0.y, p1.x, p1.y,
				p2.x, p2.y);

		tInfVazio1_grama = new TextureInfo(textId_blocos, p0.x, p0.y, p1.x, p1.y,
				p2.x, p2.y);

		// cria os objetos
		int polys = L * C;

		// For each slot: create the envelope, register its layers with the right world, and attach
		// meio, frente and grama as children of obj_fundo so translating obj_fundo alone moves all
		// four layers.
		for (int i = 0; i < quad; i++) {
			for (int j = 0; j < quad; j++) {
				bases[i][j] = criaEnvelope();

				Object3D obj_fundo = bases[i][j].obj_fundo;
				world.addObject(obj_fundo);
				SpriteAux.initObject(obj_fundo, false);

				Object3D obj_meio = bases[i][j].obj_meio;
				world.addObject(obj_meio);
				SpriteAux.initObject(obj_meio, false);

				// Because of this parenting, restart, atualiza and showFarObjs only ever translate
				// obj_fundo.
				obj_fundo.addChild(obj_meio);

				Object3D obj_frente = bases[i][j].obj_frente;
				worldFrente.addObject(obj_frente);
				SpriteAux.initObject(obj_frente, false);

				obj_fundo.addChild(obj_frente);

				Object3D obj_grama = bases[i][j].obj_grama;
				worldFrente.addObject(obj_grama);
				SpriteAux.initObject(obj_grama, false);

				obj_fundo.addChild(obj_grama);

				// id_poly advances by two per cell, so the 16 iterations (L*C) walk the 32 entries
				// of id_polys exactly once. The ids recorded for obj_fundo are reused for the
				// other three layers because criaEnvelope adds their triangles in the same order.
				int id_poly = 0;
				for (int p = 0; p < polys; p++) {
					PolygonManager pm = obj_fundo.getPolygonManager();
					pm.setPolygonTexture(bases[i][j].id_polys[id_poly++],
							tInfVazio0);
					pm.setPolygonTexture(bases[i][j].id_polys[id_poly++],
							tInfVazio1);

					pm = obj_meio.getPolygonManager();
					pm.setPolygonTexture(bases[i][j].id_polys[id_poly - 2],
							tInfVazio0);
					pm.setPolygonTexture(bases[i][j].id_polys[id_poly - 1],
							tInfVazio1);

					pm = obj_frente.getPolygonManager();
					pm.setPolygonTexture(bases[i][j].id_polys[id_poly - 2],
							tInfVazio0);
					pm.setPolygonTexture(bases[i][j].id_polys[id_poly - 1],
							tInfVazio1);

					
					pm = obj_grama.getPolygonManager();
					pm.setPolygonTexture(bases[i][j].id_polys[id_poly - 2],
							tInfVazio0_grama);
					pm.setPolygonTexture(bases[i][j].id_polys[id_poly - 1],
							tInfVazio1_grama);
				}

				// touch() marks each mesh as changed after its polygon textures were rewritten.
				obj_fundo.touch();
				obj_meio.touch();
				obj_frente.touch();
				obj_grama.touch();

			}
		}

		// Temporary 10×10 sprite used only as a UV source: each setGramaTexture call retextures
		// it, and both of its triangles' UVs are copied right away into a permanent TextureInfo
		// before the next call overwrites them.
		Object3D sprite = SpriteAux.criaSprite(10.0F, 10.0F);
		
		// Default grass texture, used by setObjs for any grass block not matched by a case of its
		// switch.
		setGramaTexture(sprite, -4);
		PolygonManager pm = sprite.getPolygonManager();
		SimpleVector uv0 = pm.getTextureUV(0, 0);
		SimpleVector uv1 = pm.getTextureUV(0, 1);
		SimpleVector uv2 = pm.getTextureUV(0, 2);

		grama0 = new TextureInfo(textId_blocos, uv0.x,uv0.y, uv1.x,uv1.y,uv2.x,uv2.y);

		// Triangle 1 holds the other half of the quad; its UVs go into the *1 template that pairs
		// with the *0 one.
		uv0 = pm.getTextureUV(1, 0);
		uv1 = pm.getTextureUV(1, 1);
		uv2 = pm.getTextureUV(1, 2);

		grama1 = new TextureInfo(textId_blocos, uv0.x,uv0.y, uv1.x,uv1.y,uv2.x,uv2.y);
		
		
		// Flower variant for block -13 in setObjs; -12 below feeds the block -14 variant.
		setGramaTexture(sprite,-11);
		pm = sprite.getPolygonManager();
		uv0 = pm.getTextureUV(0, 0);
		uv1 = pm.getTextureUV(0, 1);
		uv2 = pm.getTextureUV(0, 2);

		grama0_flor1 = new TextureInfo(textId_blocos, uv0.x,uv0.y, uv1.x,uv1.y,uv2.x,uv2.y);

		uv0 = pm.getTextureUV(1, 0);
		uv1 = pm.getTextureUV(1, 1);
		uv2 = pm.getTextureUV(1, 2);

		grama1_flor1 = new TextureInfo(textId_blocos, uv0.x,uv0.y,uv1.x,uv1.y,uv2.x,uv2.y);
		
		setGramaTexture(sprite,-12);
		pm = sprite.getPolygonManager();
		uv0 = pm.getTextureUV(0, 0);
		uv1 = pm.getTextureUV(0, 1);
		uv2 = pm.getTextureUV(0, 2);

		grama0_flor2 = new TextureInfo(textId_blocos, uv0.x,uv0.y, uv1.x,uv1.y,uv2.x,uv2.y);

		uv0 = pm.getTextureUV(1, 0);
		uv1 = pm.getTextureUV(1, 1);
		uv2 = pm.getTextureUV(1, 2);

		grama1_flor2 = new TextureInfo(textId_blocos, uv0.x,uv0.y,uv1.x,uv1.y,uv2.x,uv2.y);
		
		
		//// subs grama
		setGramaTexture(sprite,-6);
		pm = sprite.getPolygonManager();
		uv0 = pm.getTextureUV(0, 0);
		uv1 = pm.getTextureUV(0, 1);
		uv2 = pm.getTextureUV(0, 2);

		grama_GRASSLAND0 = new TextureInfo(textId_blocos, uv0.x,uv0.y, uv1.x,uv1.y,uv2.x,uv2.y);

		uv0 = pm.getTextureUV(1, 0);
		uv1 = pm.getTextureUV(1, 1);
		uv2 = pm.getTextureUV(1, 2);

		grama_GRASSLAND1 = new TextureInfo(textId_blocos, uv0.x,uv0.y,uv1.x,uv1.y,uv2.x,uv2.y);
		
		
		setGramaTexture(sprite,-7);
		pm = sprite.getPolygonManager();
		uv0 = pm.getTextureUV(0, 0);
		uv1 = pm.getTextureUV(0, 1);
		uv2 = pm.getTextureUV(0, 2);

		grama_SHRUBLAND0 = new TextureInfo(textId_blocos, uv0.x,uv0.y, uv1.x,uv1.y,uv2.x,uv2.y);

		uv0 = pm.getTextureUV(1, 0);
		uv1 = pm.getTextureUV(1, 1);
		uv2 = pm.getTextureUV(1, 2);

		grama_SHRUBLAND1 = new TextureInfo(textId_blocos, uv0.x,uv0.y,uv1.x,uv1.y,uv2.x,uv2.y);
		
		
		setGramaTexture(sprite,-8);
		pm = sprite.getPolygonManager();
		uv0 = pm.getTextureUV(0, 0);
		uv1 = pm.getTextureUV(0, 1);
		uv2 = pm.getTextureUV(0, 2);

		grama_WETLAND0 = new TextureInfo(textId_blocos, uv0.x,uv0.y, uv1.x,uv1.y,uv2.x,uv2.y);

		uv0 = pm.getTextureUV(1, 0);
		uv1 = pm.getTextureUV(1, 1);
		uv2 = pm.getTextureUV(1, 2);

		grama_WETLAND1 = new TextureInfo(textId_blocos, uv0.x,uv0.y,uv1.x,uv1.y,uv2.x,uv2.y);
		
		
		setGramaTexture(sprite,-9);
		pm = sprite.getPolygonManager();
		uv0 = pm.getTextureUV(0, 0);
		uv1 = pm.getTextureUV(0, 1);
		uv2 = pm.getTextureUV(0, 2);

		grama_RAINFOREST0 = new TextureInfo(textId_blocos, uv0.x,uv0.y, uv1.x,uv1.y,uv2.x,uv2.y);

		uv0 = pm.getTextureUV(1, 0);
		uv1 = pm.getTextureUV(1, 1);
		uv2 = pm.getTextureUV(1, 2);

		grama_RAINFOREST1 = new TextureInfo(textId_blocos, uv0.x,uv0.y,uv1.x,uv1.y,uv2.x,uv2.y);
		
		setGramaTexture(sprite,-10);
		pm = sprite.getPolygonManager();
		uv0 = pm.getTextureUV(0, 0);
		uv1 = pm.getTextureUV(0, 1);
		uv2 = pm.getTextureUV(0, 2);

		grama_ALTASNOW0 = new TextureInfo(textId_blocos, uv0.x,uv0.y, uv1.x,uv1.y,uv2.x,uv2.y);

		uv0 = pm.getTextureUV(1, 0);
		uv1 = pm.getTextureUV(1, 1);
		uv2 = pm.getTextureUV(1, 2);

		grama_ALTASNOW1 = new TextureInfo(textId_blocos, uv0.x,uv0.y,uv1.x,uv1.y,uv2.x,uv2.y);
		
		setGramaTexture(sprite,-13);
		pm = sprite.getPolygonManager();
		uv0 = pm.getTextureUV(0, 0);
		uv1 = pm.getTextureUV(0, 1);
		uv2 = pm.getTextureUV(0, 2);

		grama_FOREST0 = new TextureInfo(textId_blocos, uv0.x,uv0.y, uv1.x,uv1.y,uv2.x,uv2.y);

		uv0 = pm.getTextureUV(1, 0);
		uv1 = pm.getTextureUV(1, 1);
		uv2 = pm.getTextureUV(1, 2);

		grama_FOREST1 = new TextureInfo(textId_blocos, uv0.x,uv0.y,uv1.x,uv1.y,uv2.x,uv2.y);
		
		

		// Fence templates come from the items sheet (32×32 tiles): the row OtherTipos gives for
		// 566 and the column one to its right. setObjs applies them to the frente layer of stable
		// blocks.
		SpriteAux.setTexture(sprite, "itens", 32,
				32, OtherTipos.getLinha(566) , OtherTipos
						.getColuna(566)+1 , false);
		pm = sprite.getPolygonManager();
		uv0 = pm.getTextureUV(0, 0);
		uv1 = pm.getTextureUV(0, 1);
		uv2 = pm.getTextureUV(0, 2);
		tInf_fence0 = new TextureInfo(textId_itens, uv0.x, uv0.y, uv1.x,
				uv1.y, uv2.x, uv2.y);
		
		uv0 = pm.getTextureUV(1, 0);
		uv1 = pm.getTextureUV(1, 1);
		uv2 = pm.getTextureUV(1, 2);
		tInf_fence1 = new TextureInfo(textId_itens, uv0.x, uv0.y, uv1.x, uv1.y,
				uv2.x, uv2.y);
		
	}
	
	

	/**
	 * Copies the two triangles of tmpobj into obj_fundo with their transformed vertices, so any
	 * translation already applied to tmpobj is baked into the copied geometry, shifted by x,y.
	 * Returns the new polygon ids of both triangles in order; every caller passes 0,0.
	 */
	private int[] addNewTerrainCell(Object3D obj_fundo, Object3D tmpobj, float x,
			float y) {
		int[] ids = new int[2];
		PolygonManager pm = tmpobj.getPolygonManager();

		SimpleVector p1, p2, p3, uv1, uv2, uv3;
		for (int i = 0; i < 2; i++) {
			p1 = pm.getTransformedVertex(i, 0);
			p2 = pm.getTransformedVertex(i, 1);
			p3 = pm.getTransformedVertex(i, 2);
			uv1 = pm.getTextureUV(i, 0);
			uv2 = pm.getTextureUV(i, 1);
			uv3 = pm.getTextureUV(i, 2);
			p1.set(p1.x + x, p1.y + y, p1.z);
			p2.set(p2.x + x, p2.y + y, p2.z);
			p3.set(p3.x + x, p3.y + y, p3.z);
			ids[i] = obj_fundo.addTriangle(p1, uv1.x, uv1.y, p2, uv2.x, uv2.y,
					p3, uv3.x, uv3.y);
		}

		return ids;
	}

	/**
	 * Lazily allocates the L×C grid of pooled objects on first use. A slot is overwritten without
	 * being freed, which is why setObjs returns the old object to the pool before refilling the
	 * cell.
	 */
	private void addObject3D(ObjsEnvelope obj,int I,int J, MyObject3D objeto) {
		if(obj.objs3D == null)
			obj.objs3D = new MyObject3D[L][C]; 

		obj.objs3D[I][J]= objeto;
	}

	/**
	 * True only when all 16 saved water values equal the chunk's current ones and the saved mask
	 * equals a mask recomputed now. Any null input gives false.
	 */
	private boolean continuaValido(WaterEnvelope waterp, int[][] water) {
		boolean unkeepable = false;
		if (waterp == null || water == null || waterp.water == null)
			return unkeepable;

		int[][] waterssaved = waterp.water;
		int[][] watermask = waterp.watermask;
		// The mask is recomputed from the saved values, but calc_mask reads neighbours through
		// AllChunks, so a change in a neighbouring chunk's water that alters a border flag also
		// makes this return false.
		watermask_aux = calc_mask(waterp.water, null, waterp.ig, waterp.jg);

		for (int i = 0; i < LARGURA; i++) {
			for (int j = 0; j < LARGURA; j++) {
				if (water[i][j] != waterssaved[i][j] ||  watermask[i][j] != watermask_aux[i][j])
					return unkeepable;
			}
		}

		return true;
	}

	/**
	 * Builds one envelope: four layer meshes of L*C*2 = 32 triangles each, at stacked z depths,
	 * with obj_fundo's polygon ids recorded in id_polys for later retexturing.
	 */
	private ObjsEnvelope criaEnvelope() {

		ObjsEnvelope obj = new ObjsEnvelope();
		obj.id_polys = new int[L * C * 2];
		Object3D obj_fundo = new Object3D(L * C * 2);
		Object3D obj_meio = new Object3D(L * C * 2);
		Object3D obj_frente = new Object3D(L * C * 2);
		Object3D obj_grama = new Object3D(L * C * 2);

		// recebe uma copia das celulas da frente que nao e usada depois
		Object3D obj_sobra = new Object3D(L * C * 2);
		
		// Starts at 1 because setId writes slots id_poly-1 and id_poly; with the +2 step, cell k
		// fills slots 2k and 2k+1, e.g. cell 0 → 0,1 and cell 1 → 2,3.
		int id_poly = 1;

		for (int i = 0; i < L; i++) {
			for (int j = 0; j < C; j++) {
				Object3D tmpobj = SpriteAux.criaSprite(10.0F, 10.0F);
				// Centres the grid on the sprite's origin: with C=4, column j=0 sits at x=-20 and
				// j=3 at x=10; rows follow the same rule on y.
				tmpobj.translate((j - C / 2) * 10.0F, (i - L / 2) * 10.0F, 0);

				
				setId(obj, id_poly,addNewTerrainCell(obj_fundo, tmpobj, 0, 0));
				id_poly += 2;

				// para objetos
				tmpobj.translate(0, 0, -5);
				addNewTerrainCell(obj_meio, tmpobj, 0, 0);

				tmpobj.translate(0, 0, -5);
				addNewTerrainCell(obj_frente, tmpobj, 0, 0);
				addNewTerrainCell(obj_sobra, tmpobj, 0, 0);

				// The grass copy is the frente position moved one cell height (-10) in y.
				tmpobj.translate(0, -10.0F, 0);
				addNewTerrainCell(obj_grama, tmpobj, 0, 0);

			}
		}

		obj.obj_fundo = obj_fundo;
		SpriteAux.setTransparency(obj_fundo,10, GameConfigs.objfundo);
		// Every layer gets the same origin (20,20,0), so children and parent share the pivot point
		// used by later translations.
		obj_fundo.setOrigin(new SimpleVector(20.0F, 20.0F, 0));

		obj.obj_meio = obj_meio;
		SpriteAux.setTransparency(obj_meio,10, GameConfigs.objmeio);
		obj_meio.setOrigin(new SimpleVector(20.0F, 20.0F, 0));

		obj.obj_frente = obj_frente;
		SpriteAux.setTransparency(obj_frente,10,GameConfigs.objfrente);
		obj_frente.setOrigin(new SimpleVector(20.0F, 20.0F, 0));
		
		obj.obj_grama = obj_grama;
		SpriteAux.setTransparency(obj_grama,10,GameConfigs.objgrama);
		obj_grama.setOrigin(new SimpleVector(20.0F, 20.0F, 0));
		
		// Shader is attached only when the renderer has one; otherwise the layers keep the default
		// pipeline.
		if(ClassContainer.renderer.objsShader != null)
		{
			obj.obj_fundo.setShader(ClassContainer.renderer.objsShader);
			obj.obj_meio.setShader(ClassContainer.renderer.objsShader);
			obj.obj_frente.setShader(ClassContainer.renderer.objsShader);
			obj.obj_grama.setShader(ClassContainer.renderer.objsShader);
		}

		return obj;

	}

	/**
	 * Removes each fluid mesh from the world setWater added it to (front water from
	 * WaterWorldFrente, side water from WaterWorldLado, side lava from world), resets the record
	 * and detaches it from the envelope. With no record, only hasWater is refreshed.
	 */
	private void freeWaterEnvelope(ObjsEnvelope obj) {
		WaterEnvelope waterp = obj.waterp;
		
		if(waterp != null)
		{
			if (waterp.fluids_objs != null) 
			{
				Object3D frente = waterp.fluids_objs[BuildWater.FRENTE_ALL];
				Object3D lado_agua = waterp.fluids_objs[BuildWater.LADO_AGUA];
				Object3D lado_lava = waterp.fluids_objs[BuildWater.LADO_LAVA];
				
				
				if(frente != null)
					WaterWorldFrente.removeObject(frente);
				if(lado_agua != null)
					WaterWorldLado.removeObject(lado_agua);
				if(lado_lava != null)
					world.removeObject(lado_lava);
				
			}
			
			// Resetting ig/jg and nulling the arrays leaves nothing in the record for
			// continuaValido to match against.
			waterp.ig = -1;
			waterp.jg = -1;

			waterp.fluids_objs = null;
			waterp.water = null;
			waterp.watermask = null;
			
			obj.waterp = null;
		}
		
		hasWater = (WaterWorldFrente.getSize() > 0);
	}

	/**
	 * Refills the whole ring from scratch around cell (i,j); reset must have zeroed
	 * offsetRow/offsetCol, because slot [linha][coluna] is treated as logical row linha and column
	 * coluna.
	 */
	private void restart(int i, int j, boolean mudouChunk) {
		// Integer division truncates toward zero, e.g. i=41 → I=10; the column is then clamped
		// into [0, Jmax].
		int I = i / L;
		int J = j / C;

		J = ((J < 0) ? 0 : J);
		J = ((J > Jmax) ? Jmax : J);

		// The loops start quad/2 chunks before the centre, e.g. quad 5 and I=10 visit chunk rows 8
		// to 12.
		int chunkI = I - quad / 2;
		int chunkJ = J - quad / 2;
		// On a chunk change every water record is released first, before any slot is refilled.
		if(mudouChunk)
		{
			for (int linha = 0; linha < quad; linha++) {
				for (int coluna = 0; coluna < quad; coluna++) {
					if(bases[linha][coluna].waterp != null)
						freeWaterEnvelope(bases[linha][coluna]);
				}// fornext
			}// for next
		}

		MatrixChunk matrixChunk;
		for (int linha = 0; linha < quad; linha++) {
			for (int coluna = 0; coluna < quad; coluna++) {
				matrixChunk = AllChunks.getMatrixChunk(chunkI, chunkJ);

				Object3D obj_fundo = bases[linha][coluna].obj_fundo;
				// All four layers are hidden first; setObjs shows only the layers it fills, so a
				// slot over a missing chunk stays hidden.
				obj_fundo.setVisibility(false);
				bases[linha][coluna].obj_meio.setVisibility(false);
				bases[linha][coluna].obj_frente.setVisibility(false);
				bases[linha][coluna].obj_grama.setVisibility(false);

				if(bases[linha][coluna].waterp != null)
					freeWaterEnvelope(bases[linha][coluna]);

				if (matrixChunk != null  ) {
					setObjs(matrixChunk, bases[linha][coluna]);
					
					if (matrixChunk.water != null) {

						setWater(matrixChunk, bases[linha][coluna]);
						
						showFluid(matrixChunk, true);
					}
				}

				obj_fundo.clearTranslation();
				// Only the parent is moved; e.g. chunkJ 3, chunkI 2 → x = 3*10*4 = 120, y = 80.
				obj_fundo.translate(chunkJ * 10.0F * C, chunkI * 10.0F * L,
						0);

				chunkJ = chunkJ + 1;
			}// for next : coluna
			// Rewinds the column for the next ring row.
			chunkJ = J - quad / 2;
			chunkI = chunkI + 1;
		}// for next: linha

		hasWater = WaterWorldFrente.getSize() > 0;
	}
	
	/**
	 * Points both triangles of obj at the grass detail tile BlocosTipos gives for gramaTipo, on
	 * 16-pixel tiles of the terrain sheet.
	 */
	private void setGramaTexture(Object3D obj, int gramaTipo) {
		SpriteAux.setTexture(obj, "terrain", 16, GameConfigs.LARGURA_IMAGEM_TERRENO,
				BlocosTipos.getLinhaDetalheGrama(gramaTipo), BlocosTipos.getColunaDetalheGrama(gramaTipo), false);
    }
	
	/**
	 * Stores the two triangle ids of one cell in consecutive slots ending at id_poly.
	 */
	private void setId(ObjsEnvelope obj, int id_poly, int id_gotten[]) {
		obj.id_polys[id_poly - 1] = id_gotten[0];
		obj.id_polys[id_poly] = id_gotten[1];
	}
	
	/**
	 * Uses only the first paginab entry and the first is_block flag of the container; with no
	 * container the object keeps its current texture.
	 */
	private void setItemMolduraTexture(Bau caixa, MyObject3D objeto) 
	{
		

		if(caixa != null)
		{
		   MLogger.println("setando textura do item");
		   int pagina = caixa.paginab[0];
		   
		   SpriteAux.setTextureItemMoldura(objeto.obj, objeto.obj2, objeto.obj3,  pagina, caixa.is_block[0]);
	    }

	}

    /**
     * Retextures one envelope for one chunk, cell by cell in row-major order, and runs the side
     * effects tied to block types (pooled 3D objects, particles, stables, chunk data rewrites).
     * id_poly tracks the current cell's two triangle ids. A layer marked sujo may still show old
     * textures, so blank cells only rewrite layers marked sujo.
     */
    private void setObjs(MatrixChunk matrixChunk, ObjsEnvelope obj) {
		int objs[][] = matrixChunk.objs;
		PolygonManager pm = null, pm_frente = null, pm_meio = null, pm_fundo = null;
		int bloco = 0;
		int temGrama = 0;

		Object3D obj_frente = obj.obj_frente, 
				obj_meio = obj.obj_meio, 
				obj_fundo = obj.obj_fundo,
				obj_grama = obj.obj_grama;

		// Dirty flags are read once here, so changes made while the loop runs don't affect which
		// layers get blanked in this pass.
		boolean obj_frente_sujo = obj.obj_frente_sujo, obj_meio_sujo = obj.obj_meio_sujo, obj_fundo_sujo = obj.obj_fundo_sujo, obj_grama_sujo = obj.obj_grama_sujo;
		boolean mobspanerdito = false;
		// Captured before the loop: objects allocated during this pass are not freed again.
		boolean temp3D = (obj.objs3D != null);
		// Object layers are only touched when the chunk has object data and a nonzero object
		// count; the grass pass below runs regardless.
		boolean keeplooping = (objs != null && matrixChunk.o != 0);

		int id_poly = 0;

		MyObject3D obj3D = null;
		boolean needCreate3dObject;

		// Local that shadows the ring size field inside this method; it holds the layer code from
		// temOffset.
		int quad = 0;


		boolean porta_aberta = false;

		// camadas usadas por algum objeto do chunk
		boolean temFrente = false, temMeio = false, temFundo = false;
		
		// camadas do objeto atual
		boolean fundo = false, meio = false, frente = false;
		
		for (int i = 0; i < L; i++) {
			for (int j = 0; j < C; j++) {
				
				// Grass comes from layer 1 of the chunk's block data.
				bloco = matrixChunk.chunk[i][j][1];
				
				if(BlocosTipos.temObjGrama(bloco))
				{
					if(pm == null)
						pm = obj_grama.getPolygonManager();	
                    
					
					// Each case picks one pair of templates built in the constructor; any other
					// grass block gets grama0/grama1.
					switch(bloco)
					{
					case -13 :
						pm.setPolygonTexture(obj.id_polys[id_poly], grama0_flor1);
						pm.setPolygonTexture(obj.id_polys[id_poly + 1], grama1_flor1);
						break;
						
					case -14 :
						pm.setPolygonTexture(obj.id_polys[id_poly], grama0_flor2);
						pm.setPolygonTexture(obj.id_polys[id_poly + 1], grama1_flor2);
						break;
						
					case 15 :
						pm.setPolygonTexture(obj.id_polys[id_poly], grama_GRASSLAND0);
						pm.setPolygonTexture(obj.id_polys[id_poly + 1], grama_GRASSLAND1);
						break;
						
					case 16:
						pm.setPolygonTexture(obj.id_polys[id_poly], grama_SHRUBLAND0);
						pm.setPolygonTexture(obj.id_polys[id_poly + 1], grama_SHRUBLAND1);
						break;
						
					case 17:
						pm.setPolygonTexture(obj.id_polys[id_poly], grama_WETLAND0);
						pm.setPolygonTexture(obj.id_polys[id_poly + 1], grama_WETLAND1);
						break;
						
					case 18:
						pm.setPolygonTexture(obj.id_polys[id_poly], grama_RAINFOREST0);
						pm.setPolygonTexture(obj.id_polys[id_poly + 1], grama_RAINFOREST1);
						break;
						
					case 19:
						pm.setPolygonTexture(obj.id_polys[id_poly], grama_ALTASNOW0);
						pm.setPolygonTexture(obj.id_polys[id_poly + 1], grama_ALTASNOW1);
						break;
						
					case 20:
						pm.setPolygonTexture(obj.id_polys[id_poly], grama_FOREST0);
						pm.setPolygonTexture(obj.id_polys[id_poly + 1], grama_FOREST1);
						break;
						
					default:
						pm.setPolygonTexture(obj.id_polys[id_poly], grama0);
						pm.setPolygonTexture(obj.id_polys[id_poly + 1], grama1);
						break;
					}
					
					temGrama = 1;
					
				}
				else if(obj_grama_sujo)
				{
					if(pm == null)
					  pm = obj_grama.getPolygonManager();	
				
					pm.setPolygonTexture(obj.id_polys[id_poly], tInfVazio0_grama);
					pm.setPolygonTexture(obj.id_polys[id_poly + 1],
							tInfVazio1_grama);
					
				}

				// Every pooled object of this envelope is returned to the pool before the cell is
				// re-evaluated, so the null checks below always see the slot emptied for this
				// pass.
				if (temp3D) {

					obj3D = obj.objs3D[i][j];

					// devolve ao pool o objeto 3D que estava nesta posicao
					if (obj3D != null)
					{
						poolobjs.freeObject3D(obj3D);
						obj.objs3D[i][j]= null;
						obj3D = null;
					}
				}

				if (keeplooping) {
					bloco = (objs == null) ? 0 : objs[i][j];
					
					// The spawner flag is checked on every cell, empty or not, and ends up in
					// matrixChunk.temSpawnerEsp.
					if (OtherTipos.getMobSpaner(bloco) != 0)
						mobspanerdito = true;

					// Empty cell: stop any particle at its global coordinates, then blank only the
					// layers that are dirty.
					if (bloco == 0) 
					{
						if(matrixChunk.temParticulas)
						{
							// Global cell coordinates: chunk index times cells per chunk plus the
							// local index, e.g. I=3, i=2 → row 14.
							int linha = i + matrixChunk.I*L;
							int coluna = j + matrixChunk.J*C;
							ParticlesNew.getInstance().stopParticle(linha, coluna);
						}
						
						if (obj_fundo_sujo) {
							if(pm_fundo==null)
							 pm_fundo = obj_fundo.getPolygonManager();
							
							pm_fundo.setPolygonTexture(obj.id_polys[id_poly],
									tInfVazio0);
							pm_fundo.setPolygonTexture(obj.id_polys[id_poly + 1],
									tInfVazio1);
						}

						if (obj_meio_sujo) {
							if(pm_meio==null)
							 pm_meio = obj_meio.getPolygonManager();
							
							pm_meio.setPolygonTexture(obj.id_polys[id_poly], tInfVazio0);
							pm_meio.setPolygonTexture(obj.id_polys[id_poly + 1],
									tInfVazio1);
						}

						if (obj_frente_sujo) {
							if(pm_frente==null)
							 pm_frente = obj_frente.getPolygonManager();
							
							pm_frente.setPolygonTexture(obj.id_polys[id_poly],
									tInfVazio0);
							pm_frente.setPolygonTexture(
									obj.id_polys[id_poly + 1], tInfVazio1);
						}
					}// if(bloco == 0)
					else {// tem objetos no chunk

						if(pm_frente==null)
							pm_frente = obj_frente.getPolygonManager();
						if(pm_meio==null)
							pm_meio = obj_meio.getPolygonManager();
						if(pm_fundo==null)
							pm_fundo = obj_fundo.getPolygonManager();
						
						// Layer code: 1 draws on meio, 2 on frente, 3 on frente and fundo, and any
						// other value on fundo. The chunk-wide tem* flags collect which layers
						// need to stay visible.
						quad = OtherTipos.temOffset(bloco);
						frente = false;
						meio = false;
						fundo = false;
						
						switch (quad) {
						case 1:
							meio = true;
							break;

						case 2:
							frente = true;
							break;
							
						case 3:
							frente = true;
							fundo = true;
							break;

						default:
							fundo = true;
							break;
						}// end switch

						if (frente) {
							temFrente = true;
						}

						if (meio) {
							temMeio = true;
						}

						if (fundo) {
							temFundo = true;
						}
						
						// roupa no cabide
						if (bloco == 300) {
							needCreate3dObject = false;

							if (obj.objs3D != null) {

								if (obj.objs3D[i][j] == null) {
									needCreate3dObject = true;
								} else {
									needCreate3dObject = false;
									obj3D = obj.objs3D[i][j];
								}
							} else {
								needCreate3dObject = true;
							}

							if (needCreate3dObject) {

								obj3D = poolobjs.getRoupaCabide(world);

								obj3D.obj.translate((matrixChunk.J * C + j) * 10.0F,
										(matrixChunk.I * L + i) * 10.0F, 0);

								addObject3D(obj,i,j, obj3D);
							}

							setRoupaCabideTexture(BauManager.getBau(matrixChunk.I * L + i,
									matrixChunk.J * C + j), obj3D);
						} // if roupa cabide
						
						// item na moldura
						if (bloco == 441) {
							needCreate3dObject = false;

							if (obj.objs3D != null) {

								if (obj.objs3D[i][j] == null) {
									needCreate3dObject = true;
								} else {
									needCreate3dObject = false;
									obj3D = obj.objs3D[i][j];
								}
							} else {
								needCreate3dObject = true;
							}

							if (needCreate3dObject) {

								obj3D = poolobjs.getItemMoldura(world);
								obj3D.obj.translate((matrixChunk.J * C + j) * 10.0F,
										(matrixChunk.I * L + i) * 10.0F, 0);

								addObject3D(obj,i,j, obj3D);
							}

							setItemMolduraTexture(BauManager.getBau(matrixChunk.I * L + i,
									matrixChunk.J * C + j), obj3D);

						}// if item moldura
						
                        // fogueira
                        if (bloco == 530 || bloco == 531) 
                        {
							needCreate3dObject = false;

							if (obj.objs3D != null) {

								if (obj.objs3D[i][j] == null) {
									needCreate3dObject = true;
								} else {
									needCreate3dObject = false;
									obj3D = obj.objs3D[i][j];
								}
							} else {
								needCreate3dObject = true;
							}

							if (needCreate3dObject) {

								obj3D = poolobjs.getItemCampFire(world);
								obj3D.obj.translate((matrixChunk.J * C + j) * 10.0F,
										(matrixChunk.I * L + i) * 10.0F, 0);

								addObject3D(obj,i,j, obj3D);
							}

							setItemMolduraTexture(BauManager.getBau(matrixChunk.I * L + i,
									matrixChunk.J * C + j), obj3D);

						}// if fogueira

						// item plat//
						if (OtherTipos.ehPlat(bloco) && (obj.objs3D == null || obj.objs3D[i][j] == null)) {
							obj3D = poolobjs.getPlatform(bloco, world);

							obj3D.obj.translate((matrixChunk.J * C + j) * 10.0F,
									(matrixChunk.I * L + i) * 10.0F, 0);

							addObject3D(obj,i,j, obj3D);
						} // if eh plat //

						// itens porta fechada //
						if (OtherTipos.ehPortaFechada(bloco,true) && (obj.objs3D == null || obj.objs3D[i][j] == null)) {
							obj3D = poolobjs.getPorta(OtherTipos.getPortaOriginal(bloco), world);

							// Closed doors are shifted 4 units (5 - 1) right or left of the cell
							// position, depending on the flag passed to ehPortaFechada.
							obj3D.obj.translate((matrixChunk.J * C + j) * 10.0F
									+ 5.0F - 1.0F, (matrixChunk.I * L + i)
									* 10.0F, 0);
							addObject3D(obj,i,j, obj3D);
						} // if porta fechada

						if (OtherTipos.ehPortaFechada(bloco,false) && (obj.objs3D == null || obj.objs3D[i][j] == null)) {
							obj3D = poolobjs.getPorta(OtherTipos.getPortaOriginal(bloco), world);

							obj3D.obj.translate((matrixChunk.J * C + j) * 10.0F
									- 5.0F + 1.0F, (matrixChunk.I * L + i)
									* 10.0F, 0);
							addObject3D(obj,i,j, obj3D);
						} // if porta fechada

						// Either flag makes getObj_aux below return the open-door or inverted
						// sprite for this block.
						porta_aberta = OtherTipos.ehPortaAberta(bloco,true);

						porta_aberta = porta_aberta
								|| OtherTipos.inverte(bloco);

						// Without a matching entry in the renderer's latex list, this cell is
						// rewritten to 351 in the chunk's object data itself, so the change
						// persists beyond this redraw.
						if(bloco == 344)
						{
							ArrayList<ObjetoPaupavel> lista = ClassContainer.renderer.latex;
							
							boolean existe = false;
							
							int linha = matrixChunk.I * L + i;
							int coluna = matrixChunk.J * C + j;
							
							for(ObjetoPaupavel latexAux : lista )
							{
							  if(latexAux != null && latexAux.i == linha && latexAux.j == coluna)
							  {
								  existe = true;
								  break;
							  }// if exite
							}// for next interno
							
							if(!existe)
							{
								MLogger.println("transformou rubber de fora");
								objs[i][j]= 351;
								bloco = objs[i][j];
							}
							
					    }// if bloco == taubacote na matrix de objetos 
						
						
						// Without a matching entry in the renderer's tnts list, the renderer is
						// asked to explode this cell via makeExplodeFora.
						if(bloco == 368)
						{
							ArrayList<ObjetoPaupavel> lista = ClassContainer.renderer.tnts;
						
							boolean existe = false;
							
							int linha = matrixChunk.I * L + i;
							int coluna = matrixChunk.J * C + j;
							
							for(ObjetoPaupavel tntAux : lista )
							{
							  if(tntAux != null && tntAux.i == linha && tntAux.j == coluna)
							  {
								  existe = true;
								  break;
							  }// if exite
							}// for next interno
							
							if(!existe)
							{
								MLogger.println("estourou esse TNT de fora!!!!");
								ClassContainer.renderer.makeExplodeFora(matrixChunk.I * L + i, matrixChunk.J * C + j);
							}
							
					    }// if bloco == tnt na matrix de objetos 
						
						// Runs after the 344 check above, so a cell converted here to 344 is not
						// looked up in the latex list until the next pass.
						if (bloco == 350) {
							objs[i][j] = 344;
							bloco = 344;
						}
						
						if(OtherTipos.ehStable(bloco))
						{
							// Registers the stable's global cell together with the chunk's
							// ultimotiquevisto value.
							StableManager.addCampoVisao(bloco,matrixChunk.I * L + i, matrixChunk.J * C + j, matrixChunk.ultimotiquevisto);
						}
						
						if(OtherTipos.emiteParticulas(bloco))
						{
							// temParticulas is set only when showParticle reports success, so the
							// stop calls below and after the loop run only for chunks that started
							// particles.
							if(ParticlesNew.getInstance().showParticle(bloco,matrixChunk.I*L+i,matrixChunk.J*C+j))
							   matrixChunk.temParticulas = true;
						}
						
						// A block that emits particles and also satisfies ehFornoApagado gets the
						// particle started and then stopped at the same cell.
						if(matrixChunk.temParticulas && OtherTipos.ehFornoApagado(bloco))
						{
							int linha = matrixChunk.I*L + i;
							int coluna = matrixChunk.J*C + j;
							ParticlesNew.getInstance().stopParticle(linha, coluna);
						}

						// itens rubber na raiz
						if (bloco == 344
								|| bloco == 351) {
							needCreate3dObject = false;

							if (obj.objs3D != null) {

								if (obj.objs3D[i][j] == null) {
									needCreate3dObject = true;
								} else {
									needCreate3dObject = false;
									obj3D = obj.objs3D[i][j];
								}
							} else {
								needCreate3dObject = true;
							}

							if (needCreate3dObject) {

								obj3D = poolobjs.getRubberEquip(world);

								obj3D.obj.clearTranslation();
								// Unlike the other pooled objects, rubber equipment has its
								// translation cleared first and is placed at z 10.
								obj3D.obj.translate((matrixChunk.J * C + j) * 10.0F,
										(matrixChunk.I * L + i) * 10.0F, 10);

								addObject3D(obj,i,j, obj3D);
							}

							int linha = OtherTipos.getLinha(bloco);
						    int coluna = OtherTipos.getColuna(bloco);

							// Blocks drawn differently from their item tile take the tile one row
							// up.
							if (OtherTipos.representacao_diferente(bloco))
								linha--;
							SpriteAux.setTexture(obj3D.obj, "itens", 32,
									32, linha, coluna, false);

							// From here the cell is drawn as block 0, so the layer sprite below
							// comes from getObj_aux(0, ...) while the rubber object carries the
							// real texture.
							bloco = 0;

						}// raiz e seivado

						// The pool's auxiliary sprite for this block provides the UVs; each
						// triangle's UVs are loaded into the shared tInf just before that triangle
						// is assigned.
						PolygonManager pm2 = poolobjs.getObj_aux(bloco, porta_aberta).getPolygonManager();
						SimpleVector uv0 = pm2.getTextureUV(0, 0);
						SimpleVector uv1 = pm2.getTextureUV(0, 1);
						SimpleVector uv2 = pm2.getTextureUV(0, 2);

						tInf.set(textId_itens, 0, uv0.x, uv0.y, uv1.x, uv1.y, uv2.x,
								uv2.y, 3);

						// The chosen layer(s) get tInf; the other layers are blanked only if
						// dirty, so each cell ends up textured on exactly the layers its code
						// selects.
						if (meio) {
							
							if (obj_frente_sujo)
								pm_frente.setPolygonTexture(obj.id_polys[id_poly], tInfVazio0);

							if (obj_fundo_sujo)
								pm_fundo.setPolygonTexture( obj.id_polys[id_poly], tInfVazio0);

							pm_meio.setPolygonTexture(
									obj.id_polys[id_poly], tInf);

						}// if meio

						else if (frente && !fundo) {
							if (obj_meio_sujo)
								pm_meio.setPolygonTexture( obj.id_polys[id_poly], tInfVazio0);

							if (obj_fundo_sujo)
								pm_fundo.setPolygonTexture( obj.id_polys[id_poly], tInfVazio0);

							pm_frente.setPolygonTexture( obj.id_polys[id_poly], tInf);

						}// if frente

						else if (frente && fundo) {
							if (obj_meio_sujo)
								pm_meio.setPolygonTexture(obj.id_polys[id_poly], tInfVazio0);

							pm_fundo.setPolygonTexture(obj.id_polys[id_poly], tInf);
							pm_frente.setPolygonTexture(obj.id_polys[id_poly], tInf);
							
							
							// For stables the frente copy is replaced by the fence template, so
							// fundo shows the block and frente the fence.
							if(OtherTipos.ehStable(bloco))
			                 {
								pm_frente.setPolygonTexture(obj.id_polys[id_poly], tInf_fence0);
			                 }

						}// fim  {

						else {
							if (obj_frente_sujo)
								pm_frente.setPolygonTexture(obj.id_polys[id_poly],tInfVazio0);

							if (obj_meio_sujo)
								pm_meio.setPolygonTexture( obj.id_polys[id_poly], tInfVazio0);

							pm_fundo.setPolygonTexture( obj.id_polys[id_poly], tInf);
							
						}

						// Same layer choice repeated for the cell's second triangle, with the *1
						// blank and fence templates.
						uv0 = pm2.getTextureUV(1, 0);
						uv1 = pm2.getTextureUV(1, 1);
						uv2 = pm2.getTextureUV(1, 2);

						tInf.set(textId_itens, 0, uv0.x, uv0.y, uv1.x, uv1.y, uv2.x,
								uv2.y, 3);

						if (meio) {
							if (obj_frente_sujo)
								pm_frente
										.setPolygonTexture(
												obj.id_polys[id_poly + 1],
												tInfVazio1);

							if (obj_fundo_sujo)
								pm_fundo.setPolygonTexture(
										obj.id_polys[id_poly + 1], tInfVazio1);

							pm_meio.setPolygonTexture(
									obj.id_polys[id_poly + 1], tInf);

						}// if meio

						else if (frente && !fundo) {
							if (obj_meio_sujo)
								pm_meio.setPolygonTexture(
										obj.id_polys[id_poly + 1], tInfVazio1);

							if (obj_fundo_sujo)
								pm_fundo.setPolygonTexture(
										obj.id_polys[id_poly + 1], tInfVazio1);

							pm_frente.setPolygonTexture(
									obj.id_polys[id_poly + 1], tInf);

						}// if frente

						else if (frente && fundo) {
							if (obj_meio_sujo)
								pm_meio.setPolygonTexture(
										obj.id_polys[id_poly + 1], tInfVazio1);

							pm_fundo.setPolygonTexture(obj.id_polys[id_poly + 1],tInf);
							
							pm_frente.setPolygonTexture(obj.id_polys[id_poly + 1],tInf);
							
							
							if(OtherTipos.ehStable(bloco))
			                 {
								pm_frente.setPolygonTexture(obj.id_polys[id_poly + 1], tInf_fence1);
			                 }

						}// fim {

						else {
							if (obj_frente_sujo)
								pm_frente
										.setPolygonTexture(
												obj.id_polys[id_poly + 1],
												tInfVazio1);

							if (obj_meio_sujo)
								pm_meio.setPolygonTexture(
										obj.id_polys[id_poly + 1], tInfVazio1);

							pm_fundo.setPolygonTexture(obj.id_polys[id_poly + 1],
									tInf);

						}// if fundo
						
						

					}// else { //tem objetos no chunk
				}// if (keeplooping)

				// Moves to the next cell's pair of triangle ids, whether or not the cell had
				// content.
				id_poly += 2;
				
			}// for next : coluna
		}// for next: linha
		
		// A chunk with no object data but particles still running has every particle in its L×C
		// area stopped, e.g. I=2, J=5 → rows 8–11, columns 20–23.
		if(!keeplooping && matrixChunk.temParticulas)
		{
			int inicioY = matrixChunk.I*L;
			int inicioX = matrixChunk.J*C;		
			int fim_y = inicioY + L - 1;
			int fim_x = inicioX + C - 1;
			
			ParticlesNew.getInstance().stopAllParticles(inicioY,inicioX,fim_y, fim_x);
			
			matrixChunk.temParticulas = false;
		}

		matrixChunk.temSpawnerEsp = mobspanerdito;

		// A layer used by any cell becomes dirty and visible. An unused layer is hidden, but its
		// dirty flag is cleared only when object data was processed; otherwise its old textures
		// were never blanked and it must stay dirty.
		if (temFrente) {
			obj.obj_frente_sujo = true;
			obj_frente.setVisibility(true);
			obj_frente.touch();
			
		} 
		else 
		{
			if(keeplooping)
			 obj.obj_frente_sujo = false;
			
			obj_frente.setVisibility(false);
		}

		if (temMeio) {
			obj.obj_meio_sujo = true;
			obj_meio.setVisibility(true);
			obj_meio.touch();
		} else {
			if(keeplooping)
				obj.obj_meio_sujo = false;
			obj_meio.setVisibility(false);
		}

		if (temFundo) {
			obj.obj_fundo_sujo = true;
			obj_fundo.setVisibility(true);
			obj_fundo.touch();
		} else {
			if(keeplooping)
				obj.obj_fundo_sujo = false;
			obj_fundo.setVisibility(false);
		}

		// Grass was processed for every cell, so its dirty flag always follows the result of this
		// pass.
		if (temGrama != 0) {
			obj.obj_grama_sujo = true;
			obj_grama.setVisibility(true);
			obj_grama.touch();
		} else {
			obj.obj_grama_sujo = false;
			obj_grama.setVisibility(false);
		}
		
	}

	/**
	 * Refreshes one envelope for chunk (i,j). Scrolling passes making_visible with refazObjs;
	 * atualiza_Objs passes refazAgua/refazObjs with force, which makes setObjs run even when the
	 * chunk's object count is 0.
	 */
	private void setPos(ObjsEnvelope to, int i, int j, boolean making_visible, boolean refazAgua, boolean refazObjs,
			boolean force) {
		MatrixChunk matrixChunk = AllChunks.getMatrixChunk(i, j);

		// Hidden first so that setObjs decides which layers are visible again; a missing chunk
		// leaves the envelope hidden.
		if (refazObjs || making_visible) {
			to.obj_fundo.setVisibility(false);
			to.obj_meio.setVisibility(false);
			to.obj_frente.setVisibility(false);
			to.obj_grama.setVisibility(false);
		}

		// a agua atual so e mantida se continua igual a do chunk
		boolean recriaAgua;
		// Existing water is kept only when refreshing (not scrolling) and continuaValido still
		// matches; scrolling to a new chunk always rebuilds. In the first branch nothing is freed,
		// because neither refresh flag nor making_visible will touch water below.
		if ((!refazAgua && !making_visible) || to.waterp == null || to.waterp.fluids_objs == null) {
			recriaAgua = true;
		} else {
			recriaAgua = making_visible || matrixChunk == null || matrixChunk.water == null
					|| !continuaValido(to.waterp, matrixChunk.water);

			if (recriaAgua)
				freeWaterEnvelope(to);
		}

		if (matrixChunk != null) {
			// Without force, chunks whose object count is 0 skip setObjs and keep the hidden
			// layers.
			if (refazObjs && (matrixChunk.o > 0 || force))
				setObjs(matrixChunk, to);

			// Scrolling path: water is rebuilt if needed and showFluid registers its cells for
			// touch; the refresh path calls showFluid without that registration.
			if (making_visible && !refazAgua) {
				if (matrixChunk.water != null) {
					if (recriaAgua)
						setWater(matrixChunk, to);

					showFluid(matrixChunk, true);
				}
			} else if (refazAgua && matrixChunk.water != null) {
				if (recriaAgua)
					setWater(matrixChunk, to);

				showFluid(matrixChunk, false);
			}
		}
	}
	
	/**
	 * Uses the first three paginab entries of the container for the three parts of the object;
	 * with no container nothing changes.
	 */
	private void setRoupaCabideTexture(Bau caixa, MyObject3D objeto) 
	{
		

		if(caixa != null)
		{
		   MLogger.println("setando textura da roupa");
		   int pagina = caixa.paginab[0];
		   int pagina1 = caixa.paginab[1];
		   int pagina2 = caixa.paginab[2];
		   
		   SpriteAux.setTextureRoupaCabide(objeto.obj, objeto.obj2, objeto.obj3,  pagina, pagina1, pagina2);
	    }

	}
	
	/**
	 * Replaces the envelope's water with a new record built from the chunk's 4×4 water values, a
	 * mask computed by calc_mask and fluid meshes from BuildWater placed at the chunk's global
	 * origin.
	 */
	private void setWater(MatrixChunk matrixChunk, ObjsEnvelope obj){
		
		if(obj != null)
         freeWaterEnvelope(obj);
		
	    WaterEnvelope waterenvelop = new WaterEnvelope();
		waterenvelop.ig = L * matrixChunk.I;
		waterenvelop.jg = C * matrixChunk.J;

		waterenvelop.water = new int[LARGURA][LARGURA];
		waterenvelop.watermask = new int[LARGURA][LARGURA];

		for (int i = 0; i < LARGURA; i++) {
			for (int j = 0; j < LARGURA; j++) {
				waterenvelop.water[i][j] = matrixChunk.water[i][j];
				waterenvelop.watermask[i][j] = 0;
			}// for next interno
		}// for next externo
		
		// A non-null mask is passed, so calc_mask fills the record's own array and the shared
		// watermask_aux is left untouched.
		waterenvelop.watermask = calc_mask(waterenvelop.water, waterenvelop.watermask,waterenvelop.ig, waterenvelop.jg);
		
        
		waterenvelop.fluids_objs = BuildWater.get3DFluid(matrixChunk.water, waterenvelop.watermask, matrixChunk.chunk, 
				                                         L * matrixChunk.I, C * matrixChunk.J,  this); 
		
		// Here hasWater temporarily means that this chunk produced a front mesh; it is recomputed
		// for the whole ring at the end.
		hasWater = (waterenvelop.fluids_objs != null && waterenvelop.fluids_objs[BuildWater.FRENTE_ALL] != null);
		
		if (hasWater )
		{
			
			// Only the front mesh is translated, to the chunk's world corner, e.g. J=2, I=1 → (80,
			// 40, 0); side meshes are added to their worlds as built.
			auxv.x = 10.0F * (C * matrixChunk.J);
			auxv.y = 10.0F * (L * matrixChunk.I);
			auxv.z = 0;

			Object3D agua_da_frente = waterenvelop.fluids_objs[BuildWater.FRENTE_ALL];
			Object3D agua_do_lado  =waterenvelop.fluids_objs[BuildWater.LADO_AGUA];
			Object3D lava_do_lado  =waterenvelop.fluids_objs[BuildWater.LADO_LAVA];
			
			
			if(agua_da_frente != null)
			{
				agua_da_frente.translate(auxv);
				WaterWorldFrente.addObject(agua_da_frente);
				
				if(agua_do_lado != null)
					WaterWorldLado.addObject(agua_do_lado);
				
				if(lava_do_lado != null)
					world.addObject(lava_do_lado);
				
			 }
			
			obj.waterp = waterenvelop;
		}// if hasWater
		else
		{
			// With no front mesh the chunk's own water array is dropped, so later calls skip water
			// for this chunk until its data is set again.
			matrixChunk.water = null;
			obj.waterp = null;
		}
		
		hasWater = (WaterWorldFrente.getSize() > 0);	
	}
	
	/**
	 * Walks the chunk's water cells at global coordinates (chunk index * 4 + local index). With
	 * viewtouch, each nonzero cell is registered with cv.addToTouchAgua. Lava cells start lava
	 * particles and mark the chunk; other cells stop lava only when the chunk already has
	 * particles.
	 */
	private void showFluid(MatrixChunk matrixChunk, boolean viewtouch){
		if(matrixChunk == null || matrixChunk.water == null)
			return;
		
		// Objects on a lava cell are removed through cv.removeGlobalItems only when the chunk has
		// object data and a positive object count.
		boolean checkParticulas = matrixChunk.objs != null &&  matrixChunk.o >  0;
		
		int y = matrixChunk.I * LARGURA;
		int x = matrixChunk.J * LARGURA;
		
		for (int i = 0; i < LARGURA; i++) {
			for (int j = 0; j < LARGURA; j++) {
				int valor = matrixChunk.water[i][j];
				
				int linha = y + i;
				int coluna = x + j;
				
				 if (viewtouch && valor  != 0)
				 { 
					 boolean fundo = OtherTipos.WATER_ESPECIAL_EMB(valor); 
				     ClassContainer.cv.addToTouchAgua(linha, coluna, fundo);
				 }
				 
				 if(OtherTipos.isLava(valor))
				 {
					 if(checkParticulas && matrixChunk.objs[i][j] != 0)
						 ClassContainer.cv.removeGlobalItems(linha, coluna, true, true);
						 
					 
					 ParticlesNew.getInstance().showLava(valor,linha,coluna);
					 matrixChunk.temParticulas = true;
				 }
				 else if(matrixChunk.temParticulas)
					 ParticlesNew.getInstance().stopLava(linha, coluna);
		    }// fornext
		}// fornext -i-
		
	}

	// atualiza os objetos
	public void atualiza(int i, int j) {
		// Scrolls the ring toward the chunk of cell (i,j) by at most one row and one column per
		// call; i_aux/j_aux take the new chunk value even if it moved by more than one.
		int i_fim, j_fim;

		int I = i / L;
		int J = j / C;

		J = ((J < 0) ? 0 : J);
		J = ((J > Jmax) ? Jmax : J);

		// Moving down: physical row offsetRow holds logical row 0 (chunk i_ini). It is moved down
		// by quad*10*L (200 for quad 5, L 4) and refilled with chunk row i_ini+quad, then
		// offsetRow advances with wraparound so that row becomes the last.
		if (I > i_aux) {

			for (int k = 0; k < quad; k++) {
				// Logical column k sits at physical column (offsetCol+k) wrapped once, and is
				// filled with chunk column j_ini+k.
				j_fim = offsetCol + k;
				if (j_fim >= this.quad)
					j_fim -= this.quad;

				bases[offsetRow][j_fim].obj_fundo.translate(0,
						quad * 10.0F * L, 0);
				setPos(bases[offsetRow][j_fim], i_ini + quad, j_ini + k, true,false,true,false);
			}// fornext

			i_ini += 1;

			i_aux = I;

			offsetRow += 1;
			offsetRow = ((offsetRow >= quad) ? 0 : offsetRow);
		}

		// Moving up: the logical last row is at physical (offsetRow-1) mod quad, e.g. offsetRow 0,
		// quad 5 → 4. It moves up one ring height and receives chunk row i_ini-1, which becomes
		// logical row 0.
		if (I < i_aux) {
			i_fim = quad + offsetRow - 1;
			i_fim = i_fim % quad;

			for (int k = 0; k < quad; k++) {
				j_fim = offsetCol + k;
				if (j_fim >= quad)
					j_fim -= quad;

				bases[i_fim][j_fim].obj_fundo.translate(0,
						-quad * 10.0F * L, 0);
				setPos(bases[i_fim][j_fim], i_ini -1, j_ini + k, true,false,true,false);

			}// fornext

			i_aux = I;
			i_ini -= 1;

			offsetRow -= 1;
			offsetRow = ((offsetRow < 0) ? quad - 1 : offsetRow);
		}

		// Column moves repeat the row logic with offsetCol and j_ini; they run after any row move,
		// so they see the updated offsetRow and i_ini.
		if (J > j_aux) {

			for (int k = 0; k < quad; k++) {
				i_fim = offsetRow + k;
				if (i_fim >= quad)
					i_fim -= quad;

				bases[i_fim][offsetCol].obj_fundo.translate(quad * 10.0F * C, 0, 0);
				setPos(bases[i_fim][offsetCol], i_ini + k, j_ini + quad, true,false,true,false);

			}// for de K

			j_ini += 1;

			j_aux = J;

			offsetCol += 1;
			offsetCol = ((offsetCol >= quad) ? 0 : offsetCol);

		}// if

		if (J < j_aux) {

			j_fim = quad + offsetCol - 1;
			j_fim = j_fim % quad;

			for (int k = 0; k < quad; k++) {
				i_fim = offsetRow + k;
				if (i_fim >= quad)
					i_fim -= quad;

				bases[i_fim][j_fim].obj_fundo.translate(-quad * 10.0F * C, 0, 0);
				setPos(bases[i_fim][j_fim], i_ini + k, j_ini - 1, true,false,true,false);

			}// fornext

			j_aux = J;

			j_ini -= 1;
			offsetCol -= 1;
			offsetCol = ((offsetCol < 0) ? quad - 1 : offsetCol);
		}// if J < j_aux

	}// atualiza

	/**
	 * Takes chunk coordinates, not cell coordinates. A chunk inside the ring is mapped to its
	 * physical slot and refreshed with force; chunks outside the ring are ignored. E.g. i_ini 8,
	 * offsetRow 3, quad 5, i=10 → h = (10-8+3)%5 = 0.
	 */
	public void atualiza_Objs(int i, int j, boolean atualizaAgua, boolean atualizaObjs) {
		int lirow = i;
		int licol = j;

		int w;
		int h;

		if ((lirow >= i_ini) && (lirow < i_ini + quad)) {

			if ((licol >= j_ini) && (licol < j_ini + quad)) {
				w = (licol - j_ini + offsetCol) % quad;
				h = (lirow - i_ini + offsetRow) % quad;

				setPos(bases[h][w], lirow, licol, false, atualizaAgua, atualizaObjs, true);
			}
		}

	}// atualiza_Objs

	/**
	 * Builds one flag word per water cell of a 4×4 block whose top-left global cell is (gridX row,
	 * gridY column), reading neighbours through AllChunks so the result also depends on adjacent
	 * chunks. With a null mask the shared watermask_aux is filled and returned.
	 */
	public int[][] calc_mask(int [][] water, int [][] watermask, int gridX, int gridY)
	{
	 if(watermask == null)
	 {
      if(watermask_aux == null)
	   watermask_aux = new int[LARGURA][LARGURA];
	 
	  watermask = watermask_aux;
	 }// if(watermask == null)

      for (int i = 0; i < LARGURA; i++) {
    	for (int j = 0; j < LARGURA; j++) {
	
	   boolean acima, abaixo, direita, nivel;
	   boolean full_frente, full_esquerda, full_down, fullfull;
	   
       int i_atual = gridX + i;
       int j_atual = gridY + j;
	   
	   // Cells that pass WATER_ESPECIAL skip the neighbour analysis and get fixed flags: acima,
	   // abaixo, nivel and direita set and the rest cleared, i.e. flag values 4, 8, 1 and 2.
	   if(!OtherTipos.WATER_ESPECIAL(water[i][j]))
	   {
	      int j_esq = j_atual - 1;
	      boolean bloqueado_esq = AllChunks.getBlockTipo(i_atual, j_esq, 1) != 0;
	      int j_dir = j_atual + 1;
	      boolean bloqueado_dir = AllChunks.getBlockTipo(i_atual, j_dir, 1) != 0;
	      
	      boolean alturaMax = OtherTipos.hasMaxAltura(water[i][j]);
	      
	      int i_acima = i_atual - 1;
	      int acima_valor = AllChunks.getWater(i_acima, j_atual);
	      int i_abaixo = i_atual + 1;
	      int abaixo_valor = AllChunks.getWater(i_abaixo, j_atual);
	      int esq_lido = AllChunks.getWater(i_atual, j_esq);
	      int right_valor = AllChunks.getWater(i_atual, j_dir);
	      int left_valor = 0;
	      
	      // Neighbour values that pass WATER_ESPECIAL count as 0 for the analysis below, on every
	      // side.
	      if(OtherTipos.WATER_ESPECIAL(acima_valor))
	    	  acima_valor = 0; 
          
	      if(OtherTipos.WATER_ESPECIAL(abaixo_valor))
	    	  abaixo_valor = 0;
	    	   
	      if(!OtherTipos.WATER_ESPECIAL(esq_lido))
	    	  left_valor = esq_lido;
	      
	      if(OtherTipos.WATER_ESPECIAL(right_valor))
	    	  right_valor = 0;
	      
	      // Spreads sideways only when the side cell has no block in layer 1 and checkAlturaFluid
	      // accepts the height against that neighbour.
	      boolean escoa_esq = !bloqueado_esq && OtherTipos.checkAlturaFluid(water[i][j], left_valor, -1);
	      boolean escoa_dir = !bloqueado_dir && OtherTipos.checkAlturaFluid(water[i][j], right_valor, 1);
	      
	      // Set when the cell below has no block in layer 1 and its water is not at max height.
	      direita = AllChunks.getBlockTipo(i_abaixo, j_atual, 1) == 0 && !OtherTipos.hasMaxAltura(abaixo_valor);
	      
	      // Both full flags start true only when there is no water above; the checks below can
	      // only clear them.
	      full_frente = acima_valor == 0;
	      full_esquerda = acima_valor == 0;
	      
	      // Only max-height cells can flow into a lower left (full_down) or right (fullfull)
	      // neighbour; others never set these two.
	      if(alturaMax)
	      {
	    	  full_down = left_valor != 0 && !OtherTipos.isFluidDir(left_valor)
	    			  && (OtherTipos.checkAlturaFluid(water[i][j], left_valor, -1) && !OtherTipos.hasMaxAltura(left_valor));
	    	  fullfull = right_valor != 0 && !OtherTipos.isFluidEsq(right_valor)
	    			  && (OtherTipos.checkAlturaFluid(water[i][j], right_valor, -1) && !OtherTipos.hasMaxAltura(right_valor));
	      }
	      else
	      {
	    	  full_down = false;
	    	  fullfull = false;
	      }
	      
	      if(full_frente || full_esquerda)
	      {
	    	  // A solid block above a max-height cell keeps each full flag only where that side is
	    	  // flowing.
	    	  if(alturaMax && AllChunks.getBlockTipo(i_acima, j_atual, 1) != 0)
	    	  {
	    		  if(!full_down)
	    			  full_frente = false;
	    		  if(!fullfull)
	    			  full_esquerda = false;
	    	  }
	    	  
	    	  if(OtherTipos.hasMaxAltura(left_valor))
	    	  {
	    		  if(AllChunks.getWater(i_acima, j_esq) != 0)
	    			  full_frente = false;
	    		  if(alturaMax && !full_down && AllChunks.getBlockTipo(i_acima, j_esq, 1) != 0)
	    			  full_frente = false;
	    	  }
	    	  
	    	  if(OtherTipos.hasMaxAltura(right_valor))
	    	  {
	    		  if(AllChunks.getWater(i_acima, j_dir) != 0)
	    			  full_esquerda = false;
	    		  if(alturaMax && !fullfull && AllChunks.getBlockTipo(i_acima, j_dir, 1) != 0)
	    			  full_esquerda = false;
	    	  }
	      }
	      
	      boolean desce;
	      // Falling water keeps both sideways flags, and a side flow at max height also counts;
	      // otherwise a full side flow replaces the plain spread on that side, and with water
	      // above it becomes the only flow, without desce.
	      if(OtherTipos.WATER_FALL(water[i][j]))
	      {
	    	  acima = escoa_esq || full_down;
	    	  abaixo = escoa_dir || fullfull;
	    	  desce = false;
	      }
	      else
	      {
	    	  desce = full_down || fullfull;
	    	  acima = escoa_esq && !full_down;
	    	  abaixo = escoa_dir && !fullfull;
	    	  
	    	  if(acima_valor != 0 && (full_down || fullfull))
	    	  {
	    		  acima = full_down;
	    		  abaixo = fullfull;
	    		  desce = false;
	    	  }
	      }// else nao e cascata
	      
	      // nivel is cleared only for a max-height cell with water above, unless it is flowing
	      // down to a side.
	      nivel = !(alturaMax && acima_valor != 0) || desce;
	   }// if
	   else
	   {
		   full_down = false;
		   full_frente = false;
		   acima = true;
		   direita = true;
		   abaixo = true;
		   nivel = true;
		   fullfull = false;
		   full_esquerda = false;
	   }// if nao e agua
         
      // Cleared first because the buffer may be reused (watermask_aux) and still hold bits from an
      // earlier cell or chunk.
      watermask[i][j] = 0;
      
      // Flag values passed to setFlag: 1 nivel, 2 direita, 4 acima, 8 abaixo, 16 full_frente, 32
      // full_esquerda, 64 full_down, 128 fullfull.
      int flag = 4;
      watermask[i][j] = WaterEnvelope.setFlag(watermask[i][j], flag, acima); 
    
      flag = 8;
      watermask[i][j] = WaterEnvelope.setFlag(watermask[i][j], flag, abaixo); 
      
      flag = 1;
      watermask[i][j] = WaterEnvelope.setFlag(watermask[i][j], flag, nivel);
      
	    flag = 2;
    watermask[i][j] = WaterEnvelope.setFlag(watermask[i][j], flag, direita); 
    
      flag = 16;
      watermask[i][j] = WaterEnvelope.setFlag(watermask[i][j], flag, full_frente); 
      
      flag = 32;
      watermask[i][j] = WaterEnvelope.setFlag(watermask[i][j], flag, full_esquerda); 
      
      flag = 64;
      watermask[i][j] = WaterEnvelope.setFlag(watermask[i][j], flag, full_down);
      
      flag = 128;
      watermask[i][j] = WaterEnvelope.setFlag(watermask[i][j], flag, fullfull);
      
      
    	}// end for next j	
      }// end for next i
      
      return watermask;
	}// calc_mask
	
	
	
	
	/**
	 * Drops the references to the envelopes and the pool; meshes stay in their worlds and pooled
	 * objects are not returned. Any later call that reads bases fails.
	 */
	public void free() {

		for (int linha = 0; linha < quad; linha++) {
			for (int coluna = 0; coluna < quad; coluna++) {
				bases[linha][coluna] = null;
			}// for next linhas
		}// for next colunas

		bases = null;

		poolobjs = null;
	}

	/**
	 * Takes cell coordinates (divided by LARGURA here, unlike atualiza_Objs), e.g. cell (13, 6) →
	 * chunk (3, 1). It only rebuilds water for a ring chunk that already has a record; a chunk
	 * without one is left without water.
	 */
	public void justRefactWater(int i, int j)
	{
		int absI = i / LARGURA;
		int absJ = j / LARGURA;
				
		int lirow = absI;
		int licol = absJ;

		int w;
		int h;
		ObjsEnvelope base = null;
		
		if ((lirow >= i_ini) && (lirow < i_ini + quad)) {
           if ((licol >= j_ini) && (licol < j_ini + quad)) 
            {
			       w = (licol - j_ini + offsetCol) % quad;
			       h = (lirow - i_ini + offsetRow) % quad;
			
			   base = bases[h][w];
            }// if
		}// if
		
		if(base != null)
		{
		   MatrixChunk chunk = AllChunks.getMatrixChunk(absI,absJ);
		   
		   if(chunk == null) return;
		   
		   WaterEnvelope waterp = base.waterp;  
		   
		   if(waterp == null ) return;
		   
		   // A rebuild happens only when the saved values or the recomputed mask no longer match;
		   // setWater runs only while the chunk still has water data.
		   if(chunk == null || !continuaValido(waterp, chunk.water))
		   {
		    
		    if(base.waterp != null)
		     freeWaterEnvelope(base);
		    
		    if(chunk.water != null)
		     setWater(chunk, base);
		   }// if n tem chunk ou se a water mudou
		}// if
	}// justRefactWater
	

	/**
	 * Takes cell coordinates and centres the ring on their chunk, e.g. quad 5, i=41 → chunk 10 →
	 * i_ini 8. Offsets are zeroed so physical slots equal logical ones before restart refills
	 * everything.
	 */
	public void reset(int i, int j, boolean mudouChunk) {
		int mid = quad / 2;

		int quantas_linhas = L;
		int quantas_colunas = C;

		this.i_ini = (i / quantas_linhas) - mid;
		this.j_ini = (j / quantas_colunas) - mid;

		this.i_aux = i / quantas_linhas;
		this.j_aux = j / quantas_colunas;

		offsetRow = 0;
		offsetCol = 0;

		restart(i, j, mudouChunk);
	}
	
	/**
	 * Builds a new envelope for one chunk and appends its layers and most of its pooled objects to
	 * the caller's list instead of adding them to a world; the pool calls get a null world.
	 */
	public void showFarObjs(MatrixChunk matrixChunk, ArrayList<Object3D> to)
	{
		ObjsEnvelope obj = criaEnvelope();
		Object3D obj_fundo = obj.obj_fundo;
		to.add( obj_fundo);
		SpriteAux.initObject(obj_fundo, false);

		Object3D obj_meio = obj.obj_meio;
		to.add(obj_meio);
		SpriteAux.initObject(obj_meio, false);

		obj_fundo.addChild(obj_meio);

		Object3D obj_frente = obj.obj_frente;
		to.add(obj_frente);
		SpriteAux.initObject(obj_frente, false);

		obj_fundo.addChild(obj_frente);
		
		
		Object3D obj_grama = obj.obj_grama;
		to.add(obj_grama);
		SpriteAux.initObject(obj_grama, false);

		obj_fundo.addChild(obj_grama);
		
		PolygonManager pm = null;
		PolygonManager pm_frente = null, pm_meio = null, pm_fundo = null;
		
		MyObject3D tempObj3D = null;
		

		int[][] objs = matrixChunk.objs;

		
		// Aliases for the same layer objects, used in the visibility block at the end.
		Object3D obj_frente2 = obj.obj_frente,
				obj_meio2 = obj.obj_meio, 
				obj_fundo2 = obj.obj_fundo,
				obj_grama2 = obj.obj_grama;
		
		boolean keeplooping = (objs != null && matrixChunk.o != 0);

		// camadas usadas por algum objeto do chunk
		boolean temFrente = false, temMeio = false, temFundo = false;
		
		// camadas do objeto atual
		boolean fundo = false, meio = false, frente = false;
		
		boolean temGrama = false;
		boolean porta_aberta = false;
		
		
		int id_poly = 0;
		// Local that shadows the ring size field here too; it holds the layer code from temOffset.
		int quad = 0;
		int bloco;
		
		// Same cell walk as setObjs, except that the new envelope has no dirty history, so every
		// non-grass cell gets the grass blank and every empty object cell blanks all three layers.
		for (int i = 0; i < L; i++) {
			for (int j = 0; j < C; j++) {
				bloco = matrixChunk.chunk[i][j][1];

				
				if(BlocosTipos.temObjGrama(bloco))
				{
					if(pm == null)
						pm = obj_grama.getPolygonManager();	
                    
					
					switch(bloco)
					{
					case -13 :
						pm.setPolygonTexture(obj.id_polys[id_poly], grama0_flor1);
						pm.setPolygonTexture(obj.id_polys[id_poly + 1], grama1_flor1);
						break;
						
					case -14 :
						pm.setPolygonTexture(obj.id_polys[id_poly], grama0_flor2);
						pm.setPolygonTexture(obj.id_polys[id_poly + 1], grama1_flor2);
						break;
						
					case 15 :
						pm.setPolygonTexture(obj.id_polys[id_poly], grama_GRASSLAND0);
						pm.setPolygonTexture(obj.id_polys[id_poly + 1], grama_GRASSLAND1);
						break;
						
					case 16:
						pm.setPolygonTexture(obj.id_polys[id_poly], grama_SHRUBLAND0);
						pm.setPolygonTexture(obj.id_polys[id_poly + 1], grama_SHRUBLAND1);
						break;
						
					case 17:
						pm.setPolygonTexture(obj.id_polys[id_poly], grama_WETLAND0);
						pm.setPolygonTexture(obj.id_polys[id_poly + 1], grama_WETLAND1);
						break;
						
					case 18:
						pm.setPolygonTexture(obj.id_polys[id_poly], grama_RAINFOREST0);
						pm.setPolygonTexture(obj.id_polys[id_poly + 1], grama_RAINFOREST1);
						break;
						
					case 19:
						pm.setPolygonTexture(obj.id_polys[id_poly], grama_ALTASNOW0);
						pm.setPolygonTexture(obj.id_polys[id_poly + 1], grama_ALTASNOW1);
						break;
						
					case 20:
						pm.setPolygonTexture(obj.id_polys[id_poly], grama_FOREST0);
						pm.setPolygonTexture(obj.id_polys[id_poly + 1], grama_FOREST1);
						break;		
						
					default:
						pm.setPolygonTexture(obj.id_polys[id_poly], grama0);
						pm.setPolygonTexture(obj.id_polys[id_poly + 1], grama1);
						break;
					}// switch
					
					temGrama = true;
					
				}
				else
				{
					if(pm == null)
					  pm = obj_grama.getPolygonManager();	
				
					pm.setPolygonTexture(obj.id_polys[id_poly], tInfVazio0_grama);
					pm.setPolygonTexture(obj.id_polys[id_poly + 1],
							tInfVazio1_grama);
				}//else
				
				
                // Unlike setObjs, no particles, stables, latex or TNT checks run here and the
                // chunk's object data is never rewritten.
                if (keeplooping) 
				{
					bloco = (objs == null) ? 0 : objs[i][j];

					if (bloco == 0) 
					{	
							if(pm_fundo==null)
							 pm_fundo = obj_fundo.getPolygonManager();
							
							pm_fundo.setPolygonTexture(obj.id_polys[id_poly],tInfVazio0);
							pm_fundo.setPolygonTexture(obj.id_polys[id_poly + 1],tInfVazio1);
							
							if(pm_meio==null)
							 pm_meio = obj_meio.getPolygonManager();
							
							pm_meio.setPolygonTexture(obj.id_polys[id_poly], tInfVazio0);
							pm_meio.setPolygonTexture(obj.id_polys[id_poly + 1],tInfVazio1);
							
							if(pm_frente==null)
							 pm_frente = obj_frente.getPolygonManager();
							
							pm_frente.setPolygonTexture(obj.id_polys[id_poly],tInfVazio0);
							pm_frente.setPolygonTexture(obj.id_polys[id_poly + 1], tInfVazio1);
						
					}// if(bloco == 0)
					else 
					{// tem objetos no chunk

						if(pm_frente==null)
							pm_frente = obj_frente.getPolygonManager();
						if(pm_meio==null)
							pm_meio = obj_meio.getPolygonManager();
						if(pm_fundo==null)
							pm_fundo = obj_fundo.getPolygonManager();
						
						quad = OtherTipos.temOffset(bloco);
						frente = false;
						fundo = false;
						meio = false;
						
						switch (quad) {
						case 1:
							meio = true;
							break;

						case 2:
							frente = true;
							break;
							
						case 3:
							frente = true;
							fundo = true;
							break;

						default:
							fundo = true;
							break;
						}// end switch

						if (frente) {
							temFrente = true;
						}

						if (meio) {
							temMeio = true;
						}

						if (fundo) {
							temFundo = true;
						}
						
						// roupa no cabide
						if (bloco == 300) {
							boolean needCreate3dObject = false;

							if (obj.objs3D != null) {

								if (obj.objs3D[i][j] == null) {
									needCreate3dObject = true;
								} else {
									needCreate3dObject = false;
									tempObj3D = obj.objs3D[i][j];
								}
							} else {
								needCreate3dObject = true;
							}

							if (needCreate3dObject) {

								// Clothes-rack and frame objects add all three of their parts to
								// the list; the campfire, doors and rubber add only obj, and
								// platforms add nothing.
								tempObj3D = poolobjs.getRoupaCabide(null);

								tempObj3D.obj.translate((matrixChunk.J * C + j) * 10.0F,
										(matrixChunk.I * L + i) * 10.0F, 0);

								addObject3D(obj,i,j, tempObj3D);
								
								
								to.add(tempObj3D.obj);
								to.add(tempObj3D.obj2);
								to.add(tempObj3D.obj3);
							}

							setRoupaCabideTexture(BauManager.getBau(matrixChunk.I * L + i,
									matrixChunk.J * C + j), tempObj3D);
						} // if roupa cabide
						
						// item na moldura
						if (bloco == 441) {
							boolean needCreate3dObject = false;

							if (obj.objs3D != null) {

								if (obj.objs3D[i][j] == null) {
									needCreate3dObject = true;
								} else {
									needCreate3dObject = false;
									tempObj3D = obj.objs3D[i][j];
								}
							} else {
								needCreate3dObject = true;
							}

							if (needCreate3dObject) {

								tempObj3D = poolobjs.getItemMoldura(null);
								tempObj3D.obj.translate((matrixChunk.J * C + j) * 10.0F,
										(matrixChunk.I * L + i) * 10.0F, 0);

								addObject3D(obj,i,j, tempObj3D);
								
								
								to.add(tempObj3D.obj);
								to.add(tempObj3D.obj2);
								to.add(tempObj3D.obj3);
							}

							setItemMolduraTexture(BauManager.getBau(matrixChunk.I * L + i,
									matrixChunk.J * C + j), tempObj3D);

						}// if item moldura
						
						// fogueira
						if (bloco == 530 || bloco == 531) {
							boolean needCreate3dObject = false;

							if (obj.objs3D != null) {

								if (obj.objs3D[i][j] == null) {
									needCreate3dObject = true;
								} else {
									needCreate3dObject = false;
									tempObj3D = obj.objs3D[i][j];
								}
							} else {
								needCreate3dObject = true;
							}

							if (needCreate3dObject) {

								tempObj3D = poolobjs.getItemCampFire(null);
								tempObj3D.obj.translate((matrixChunk.J * C + j) * 10.0F,
										(matrixChunk.I * L + i) * 10.0F, 0);

								addObject3D(obj,i,j, tempObj3D);
								
								
								to.add(tempObj3D.obj);
							}

							setItemMolduraTexture(BauManager.getBau(matrixChunk.I * L + i,
									matrixChunk.J * C + j), tempObj3D);

						}// if fogueira

						// item plat//
						if (OtherTipos.ehPlat(bloco) && (obj.objs3D == null || obj.objs3D[i][j] == null)) {
							tempObj3D = poolobjs.getPlatform(bloco, null);
							
							tempObj3D.obj.translate((matrixChunk.J * C + j) * 10.0F,
									(matrixChunk.I * L + i) * 10.0F, 0);

							addObject3D(obj,i,j, tempObj3D);
						} // if eh plat //

						// itens porta fechada //
						if (OtherTipos.ehPortaFechada(bloco,true) && (obj.objs3D == null || obj.objs3D[i][j] == null)) {
							tempObj3D = poolobjs.getPorta(OtherTipos.getPortaOriginal(bloco), null);

							tempObj3D.obj.translate((matrixChunk.J * C + j) * 10.0F
									+ 5.0F - 1.0F, (matrixChunk.I * L + i)
									* 10.0F, 0);
							addObject3D(obj,i,j, tempObj3D);
							to.add(tempObj3D.obj);
						} // if porta fechada

						if (OtherTipos.ehPortaFechada(bloco,false) && (obj.objs3D == null || obj.objs3D[i][j] == null)) {
							tempObj3D = poolobjs.getPorta(OtherTipos.getPortaOriginal(bloco), null);

							tempObj3D.obj.translate((matrixChunk.J * C + j) * 10.0F
									- 5.0F + 1.0F, (matrixChunk.I * L + i)
									* 10.0F, 0);
							addObject3D(obj,i,j, tempObj3D);
							to.add(tempObj3D.obj);
						} // if porta fechada

						porta_aberta = OtherTipos.ehPortaAberta(bloco,true);

						porta_aberta = porta_aberta
								|| OtherTipos.inverte(bloco);

						// itens rubber na raiz
						if (bloco == 344 || bloco == 351) {
							boolean needCreate3dObject = false;

							if (obj.objs3D != null) {

								if (obj.objs3D[i][j] == null) {
									needCreate3dObject = true;
								} else {
									needCreate3dObject = false;
									tempObj3D = obj.objs3D[i][j];
								}
							} else {
								needCreate3dObject = true;
							}

							if (needCreate3dObject) {

								tempObj3D = poolobjs.getRubberEquip(null);

								tempObj3D.obj.clearTranslation();
								tempObj3D.obj.translate((matrixChunk.J * C + j) * 10.0F,
										(matrixChunk.I * L + i) * 10.0F, 10);

								addObject3D(obj,i,j, tempObj3D);
								to.add(tempObj3D.obj);
							}

							int linha = OtherTipos.getLinha(bloco);
						    int coluna = OtherTipos.getColuna(bloco);

							if (OtherTipos.representacao_diferente(bloco))
								linha--;
							SpriteAux.setTexture(tempObj3D.obj, "itens", 32,
									32, linha, coluna, false);

							// As in setObjs, the cell is then drawn from getObj_aux(0, ...) and
							// the rubber object carries the real texture.
							bloco = 0;

						}// raiz raiz

						PolygonManager pm2 = poolobjs.getObj_aux(bloco, porta_aberta).getPolygonManager();
						SimpleVector uv0 = pm2.getTextureUV(0, 0);
						SimpleVector uv1 = pm2.getTextureUV(0, 1);
						SimpleVector uv2 = pm2.getTextureUV(0, 2);

						tInf.set(textId_itens, 0, uv0.x, uv0.y, uv1.x, uv1.y, uv2.x,
								uv2.y, 3);

						// Every non-selected layer is blanked unconditionally, because a new
						// envelope has no dirty flags to consult.
						if (meio) 
						{
							pm_frente.setPolygonTexture(obj.id_polys[id_poly], tInfVazio0);
							pm_fundo.setPolygonTexture(obj.id_polys[id_poly], tInfVazio0);
							pm_meio.setPolygonTexture( obj.id_polys[id_poly], tInf);

						}// if meio

						else if (frente && !fundo) 
						{
							pm_meio.setPolygonTexture(obj.id_polys[id_poly], tInfVazio0);
							pm_fundo.setPolygonTexture( obj.id_polys[id_poly], tInfVazio0);

							pm_frente.setPolygonTexture( obj.id_polys[id_poly], tInf);

						}// if frente

						else if (frente && fundo) 
						{
							pm_meio.setPolygonTexture(obj.id_polys[id_poly], tInfVazio0);
							pm_fundo.setPolygonTexture(obj.id_polys[id_poly], tInf);
							pm_frente.setPolygonTexture(obj.id_polys[id_poly], tInf);
							
							
							 if(OtherTipos.ehStable(bloco))
			                 {
			            	   pm_frente.setPolygonTexture(obj.id_polys[id_poly], tInf_fence0);
			                 }

						}// fim  {

						else 
						{
							pm_frente.setPolygonTexture(obj.id_polys[id_poly], tInfVazio0);
							pm_meio.setPolygonTexture(obj.id_polys[id_poly], tInfVazio0);
							pm_fundo.setPolygonTexture( obj.id_polys[id_poly], tInf);

						}

						

						uv0 = pm2.getTextureUV(1, 0);
						uv1 = pm2.getTextureUV(1, 1);
						uv2 = pm2.getTextureUV(1, 2);

						tInf.set(textId_itens, 0, uv0.x, uv0.y, uv1.x, uv1.y, uv2.x,
								uv2.y, 3);

						if (meio) 
						{
							pm_frente.setPolygonTexture(obj.id_polys[id_poly + 1], tInfVazio1);
							pm_fundo.setPolygonTexture(obj.id_polys[id_poly + 1], tInfVazio1);
							pm_meio.setPolygonTexture(obj.id_polys[id_poly + 1], tInf);
						}// if meio

						else if (frente && !fundo) 
						{
							pm_meio.setPolygonTexture(obj.id_polys[id_poly + 1], tInfVazio1);

							pm_fundo.setPolygonTexture(obj.id_polys[id_poly + 1], tInfVazio1);
							pm_frente.setPolygonTexture(obj.id_polys[id_poly + 1], tInf);

						}// if frente

						else if (frente && fundo) 
						{
							pm_meio.setPolygonTexture(obj.id_polys[id_poly + 1], tInfVazio1);

							pm_fundo.setPolygonTexture(obj.id_polys[id_poly + 1],tInf);
							
							pm_frente.setPolygonTexture(obj.id_polys[id_poly + 1],tInf);
							
							
							 if(OtherTipos.ehStable(bloco))
			                 {
			            	   pm_frente.setPolygonTexture(obj.id_polys[id_poly + 1], tInf_fence1);
			                 }
							

						}// fim {

						else 
						{
							pm_frente.setPolygonTexture(obj.id_polys[id_poly + 1], tInfVazio1);
							pm_meio.setPolygonTexture(obj.id_polys[id_poly + 1], tInfVazio1);
							pm_fundo.setPolygonTexture(obj.id_polys[id_poly + 1], tInf);

						}// if fundo

					}// else { //tem objetos no chunk
				}// if (keeplooping)
				
				id_poly += 2;
			}// for next : coluna
		}// for next: linha

		
		// Same visibility rules as setObjs; without object data the three object layers stay
		// hidden.
		if (temFrente) {
			obj.obj_frente_sujo = true;
			obj_frente2.setVisibility(true);
			obj_frente2.touch();

		} else {
			if(keeplooping)
				obj.obj_frente_sujo = false;
			obj_frente2.setVisibility(false);
		}

		if (temMeio) {
			obj.obj_meio_sujo = true;
			obj_meio2.setVisibility(true);
			obj_meio2.touch();
		} else {
			if(keeplooping)
				obj.obj_meio_sujo = false;
			obj_meio2.setVisibility(false);
		}

		if (temFundo) {
			obj.obj_fundo_sujo = true;
			obj_fundo2.setVisibility(true);
			obj_fundo2.touch();
		} else {
			if(keeplooping)
				obj.obj_fundo_sujo = false;
			obj_fundo2.setVisibility(false);
		}
		
		if (temGrama) {
			obj.obj_grama_sujo = true;
			obj_grama2.setVisibility(true);
			obj_grama2.touch();
		} else {
			obj.obj_grama_sujo = false;
			obj_grama2.setVisibility(false);
		}
		
		// Places the standalone envelope at its chunk's world corner, e.g. J=2, I=1 → (80, 40, 0);
		// the children follow obj_fundo.
		obj_fundo.clearTranslation();
		obj_fundo.translate(matrixChunk.J * 10.0F * C, matrixChunk.I * 10.0F * L,
				0);
	}
	
	
}
