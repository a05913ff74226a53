/*
 * Fills the renderer's far-view collections with chunk meshes, far objects, plants and water for
 * cells outside the previously visible chunk rectangle, holding Locks.lock_zoom for the whole
 * pass. run walks rings at distance 1 to fim around that rectangle. For each ring it first covers
 * the columns on both sides over the ring's full height, then the rows on both ends between them,
 * so each corner cell is visited once. Before reading a cell it loads the cell's chunk group if it
 * is missing, at most once per group per run, and records it in loaded, which is handed to the
 * renderer at the end. The pass stops early when MRenderer.estazoom turns false.
 */
package com.dravaro.lostminercn.chunk;

import com.dravaro.lostminercn.game.MRenderer;
import com.dravaro.lostminercn.globalvalues.ChunkValues;
import com.dravaro.lostminercn.itens.PoolPlants;
import com.dravaro.lostminercn.objs.Planta;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.Locks;
import com.dravaro.lostminercn.utils.MLogger;
import com.dravaro.lostminercn.utils.SDManage;
import com.threed.jpct.Object3D;

import java.util.ArrayList;

public class ThreadToZoom  implements Runnable{

	/**
	 * Scratch list reused for each cell; it is emptied after every transfer into renderer.farobjs
	 * so no object is added twice from it.
	 */
	private ArrayList<Object3D> lista = new ArrayList<Object3D>();
	/**
	 * Group indices loaded during the current run; cleared at the start of run and copied into
	 * renderer.loaded at the end.
	 */
	public ArrayList<Integer> loaded = new ArrayList<Integer>();
	
	@Override
	public void run() 
	{
		
		synchronized (Locks.lock_zoom) {

		
		// Number of rings to cover, the gap between the far and normal visibility distances
		// truncated to an int; zero or less skips both loops.
		int fim = (int) (ClassContainer.renderer.maxVisFar-ClassContainer.cv.maxVis);
		MatrixChunk celula=null;
		Object3D copy=null;
		int colunafixa=0;
		int linhafixa=0;
		int colunavar,linhavar;
	
		
		// Both lists are reset so leftovers from an earlier run do not carry into this one.
		lista.clear();
		loaded.clear();
	colunas:
		for (int i=1  ;i<=fim ; i++)
		{
			// L=0 takes the column past the old rectangle's last column, L=1 the column before its
			// first column.
			for (byte L = 0 ;L<=1 ; L++)
			{
				// Checked once per column side, so leaving this mode stops mid-ring; objects
				// already added stay in the renderer lists.
				if (!MRenderer.estazoom)  break colunas;
				
				colunafixa = ClassContainer.cv.colunafinal_ant + i;
				if (L == 1) colunafixa = ClassContainer.cv.colunaIni_ant-i;
		
				// Column sides span the full ring height, rows linhaIni_ant-i through
				// linhafinal_ant+i inclusive, corners included.
				for (linhavar = (ClassContainer.cv.linhaIni_ant - i) ;linhavar<= (ClassContainer.cv.linhafinal_ant + i); linhavar++)
				{
					// A chunk covers 4 block columns, so the group is the block column divided by
					// the group width; for a width of 64, chunk column 20 gives 80/64 = group 1.
					int grupo = (colunafixa*4) / ChunkValues.J_PER_GRUPOCHUNK;
					// The loaded check keeps a group that several cells share from being requested
					// again in the same run.
					if (!ClassContainer.cv.isChunkLoaded_Simples(grupo) && !loaded.contains(grupo)) {
						MLogger.println("indisponivel, carregando! " + grupo);
						SDManage.loadGrupoChunk(grupo);
						loaded.add(grupo);
					}
						 celula = AllChunks.getMatrixChunk(linhavar, colunafixa);
						 
						if (celula!=null) {
							// The mesh is built here but only added after the water step, once
							// lighting and collision are switched off.
							copy = BuildChunk.getObject3DofChunk(celula.chunk, linhavar, colunafixa);
							// showFarObjs fills lista with the cell's far objects, which are moved
							// to farobjs right away so the plant pass starts from an empty list.
							ClassContainer.renderer.objetos.showFarObjs(celula , lista);
							
							if (lista.size()>0) {
								ClassContainer.renderer.farobjs.addAll(lista);
								lista.clear();
							}
							
							if (celula.plants!=null) {
							for (int b=0;b<4;b++) {
								for (int bb=0;bb<4;bb++) {
									
									// Each chunk holds a 4x4 grid of plant ids, zero meaning none;
									// block coordinates are chunk coordinates times 4 plus the
									// offset, so chunk row 3 with b=2 is block row 14.
									if (celula.plants[b][bb] > 0) {
										Planta p = PoolPlants.getFreePlant(celula.plants[b][bb], linhavar*4+b, colunafixa*4+bb);
										Object3D x = p.obj1;
										// Plants of tipo 2 are shown through their second object.
										if (p.tipo == 2)
											x = p.obj2;
										
										lista.add(x);
									}
								}
							}
							
							if (lista.size()>0) {
								ClassContainer.renderer.farobjs.addAll(lista);
								lista.clear();
							}
							}
						
							if (celula.water!=null) {
	
								Object3D obj[] = BuildWater.get3DFluid
										(celula.water, null, celula.chunk, celula.I*4, celula.J*4, 
												ClassContainer.renderer.objetos);

								if (obj != null) {

		
								Object3D frente = obj[BuildWater.FRENTE_ALL];
								Object3D lado_agua = obj[BuildWater.LADO_AGUA];
								Object3D lado_lava = obj[BuildWater.LADO_LAVA];
								
								if (frente!=null) {
	
									// Only the front piece is moved, by 4 blocks of 10 units per
									// chunk index, so J=5 shifts x by 200.
									frente.translate(celula.J*4*10 ,celula.I*4*10 , 0);
									ClassContainer.renderer.farWaterWorldAux.addObject(frente);
									if (lado_agua != null)
									ClassContainer.renderer.farWaterWorldAux.addObject(lado_agua);
		
									if (lado_lava != null)
									ClassContainer.renderer.farWaterWorldAux.addObject(lado_lava);
								}
								}
							}
						}else copy=null;
			
						if (copy!=null) {
			
							// Far chunk meshes are drawn unlit and left out of collision checks.
							copy.setLighting(Object3D.LIGHTING_NO_LIGHTS);
							copy.setCollisionMode(Object3D.COLLISION_CHECK_NONE);
							ClassContainer.renderer.farobjs.add(copy);
						}
					
				}
			}
		}
		
	linhas:
	for (int i=1  ;i<=fim ; i++)
	{ 
		for (byte C = 0 ;C<=1 ; C++)
		{
			if (!MRenderer.estazoom)  break linhas;
			
			// C=0 takes the row before the old rectangle's first row, C=1 the row past its last
			// row.
			linhafixa = ClassContainer.cv.linhaIni_ant - i;
			if (C == 1) linhafixa = ClassContainer.cv.linhafinal_ant+i;
			
			// The exclusive bounds skip the two corner columns, which the column pass already
			// handled.
			for (colunavar = ((ClassContainer.cv.colunaIni_ant-i)+1); colunavar< (ClassContainer.cv.colunafinal_ant+i) ; colunavar++)
			{
				int grupo = (colunavar*4) / ChunkValues.J_PER_GRUPOCHUNK;
				if (!ClassContainer.cv.isChunkLoaded_Simples(grupo) && !loaded.contains(grupo)) {
					MLogger.println("indisponivel, carregando! " + grupo);
					SDManage.loadGrupoChunk(grupo);
					loaded.add(grupo);
				}

				celula = AllChunks.getMatrixChunk(linhafixa, colunavar);
				
				if (celula!=null) {
					copy = BuildChunk.getObject3DofChunk(celula.chunk, linhafixa, colunavar);
					ClassContainer.renderer.objetos.showFarObjs(celula , lista);
					
					if (lista.size()>0) {
						ClassContainer.renderer.farobjs.addAll(lista);
						lista.clear();
					}
				
					if (celula.plants!=null) {
					for (int b=0;b<4;b++) {
						for (int bb=0;bb<4;bb++) {
							
							if (celula.plants[b][bb] > 0) {
								Planta p = PoolPlants.getFreePlant(celula.plants[b][bb], linhafixa*4+b, colunavar*4+bb);
								Object3D x = p.obj1;
								if (p.tipo == 2)
									x = p.obj2;
								
								lista.add(x);
							}
						}
					}
					
					if (lista.size()>0) {
						ClassContainer.renderer.farobjs.addAll(lista);
						lista.clear();
					}
					}
				
					if (celula.water!=null) {
						Object3D obj[] = BuildWater.get3DFluid
								(celula.water, null, celula.chunk, celula.I*4, celula.J*4, ClassContainer.renderer.objetos);

						if (obj != null) 
						{
						
						Object3D frente = obj[BuildWater.FRENTE_ALL];
						Object3D lado_agua = obj[BuildWater.LADO_AGUA];
						Object3D lado_lava = obj[BuildWater.LADO_LAVA];
						
							if (frente!=null) {

								frente.translate(celula.J*4*10, celula.I*4*10, 0);
								ClassContainer.renderer.farWaterWorldAux.addObject(frente);
								
								if (lado_agua != null)
								ClassContainer.renderer.farWaterWorldAux.addObject(lado_agua);
								
								if (lado_lava != null)
								ClassContainer.renderer.farWaterWorldAux.addObject(lado_lava);
							}
						}
					}
				}else copy=null;
				
				if (copy!=null) {
					
					copy.setLighting(Object3D.LIGHTING_NO_LIGHTS);
					copy.setCollisionMode(Object3D.COLLISION_CHECK_NONE);
					ClassContainer.renderer.farobjs.add(copy);
				}
			
			}
		}
	}
	// Publishes the groups loaded in this pass to the renderer.
	ClassContainer.renderer.loaded.addAll(loaded);
	
	 try {
		// finalize declares Throwable, so the call is wrapped and any failure is only printed.
		finalize();
	} catch (Throwable e) {
		e.printStackTrace();
	}
		}
	}
}
