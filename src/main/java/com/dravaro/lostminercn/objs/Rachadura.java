/*
 * Shows a block's crack as one of nine sprite stages placed at a grid cell. Four sets of nine
 * sprites are built up front and all added to the world hidden; rachs points at whichever set
 * setTipo picks. nextVisible steps one stage at a time and setVisible jumps to a given stage; both
 * move the set when the cell changes and hide the stage shown before. addToWorld must run once
 * before any stage can appear.
 */
package com.dravaro.lostminercn.objs;

import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.utils.SpriteAux;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

//estagios de rachadura de um bloco, cada um como sprite
public class Rachadura {
	
	private int nRchs = 9;
	/**
	 * Only holds references into one of the four sets, so swapping it never adds or removes
	 * objects from the world.
	 */
	private Object3D[] rachs = new Object3D[nRchs];
	
	private Object3D[] rachs_normal = new Object3D[nRchs];
	private Object3D[] rachs_nodrop = new Object3D[nRchs];
	private Object3D[] mrachs_e = new Object3D[nRchs];
	private Object3D[] mrachs_d = new Object3D[nRchs];
	
	
	
	
	/**
	 * Index of the stage now shown in rachs, or -1 when none is.
	 */
	private int ultimoVis = -1;
	
	private int ultimoI = -1;
	private int ultimoJ = -1;
	private int ultimoH = -1;
	
	public boolean isVisible = false;
	
	public int lastTipo = 0;
	
	private float tam = 10;
	
	public Rachadura() {
		
		for(int i = 0; i < nRchs; i++) {
			
			rachs_normal[i] = buildRachadura(15, i, false);
			rachs_normal[i].setVisibility(false);
			rachs_normal[i].setTransparency(6);
			rachs_nodrop[i] = buildRachadura(14, i, false);
			rachs_nodrop[i].setVisibility(false);
			rachs_nodrop[i].setTransparency(6);
			
			mrachs_e[i] = buildRachadura(13, i, true);
			mrachs_e[i].setVisibility(false);
			mrachs_e[i].setTransparency(6);
			
			mrachs_d[i] = buildRachadura(13, i, false);
			mrachs_d[i].setVisibility(false);
			mrachs_d[i].setTransparency(6);
			
			rachs[i] = rachs_normal[i];
			
		}
		
	}
	
	private Object3D buildRachadura(int textlinha, int col, boolean inverte) {
		
		Object3D tmp = SpriteAux.criaSprite(tam, tam);
		tmp.setOrigin(new SimpleVector(-tam/2, -tam/2, -tam));
		SpriteAux.setTexture(tmp, "terrain", 16, GameConfigs.LARGURA_IMAGEM_TERRENO, textlinha, col, false, 0.01);
		tmp.setSortOffset(100000);
		
		if(inverte) {
			
			// The mirrored copy is turned half a circle around Y, and culling is inverted so its
			// back face is drawn.
			tmp.rotateY((float)Math.PI);
			
			tmp.invertCulling(true);
			
		}
		
		return tmp;
		
	}
	
	private void setIJ(int i, int j, int h) {
		
		//reseta tudo!
		ultimoVis = -1;
		
		ultimoI = i;
		ultimoJ = j;
		ultimoH = h;
		
		for(int a = 0; a < nRchs; a++) {
			
			rachs[a].setVisibility(false);
			rachs[a].clearTranslation();
			// With tam 10, cell i=2, j=3, h=0 lands at (30, 20, 10).
			rachs[a].translate(j*tam, i*tam, (1-h)*tam);
			
			
		}
		
	}
	
	public void addToWorld(World w) {
		
		w.addObjects(rachs_normal);
		w.addObjects(rachs_nodrop);
		w.addObjects(mrachs_e);
		w.addObjects(mrachs_d);
		
	}
	
	//true: mudou
	//false: tamanho maximo
	public boolean nextVisible(int i, int j, int h) {
		
		isVisible = true;
		
		// Moving happens only on a new cell, so repeated calls on the same cell keep counting
		// stages.
		if(i != ultimoI || j != ultimoJ || h != ultimoH) {
			setIJ(i, j, h);
		}
		
		if(ultimoVis != -1) {
			rachs[ultimoVis].setVisibility(false);
		}
		
		// After stage 8 the counter reaches 9, so the crack hides and returns false, and the next
		// call starts again at stage 0.
		ultimoVis++;
		if(ultimoVis >= nRchs) {
			ultimoVis = -1;
			isVisible = false;
			return false;
		}
		
		rachs[ultimoVis].setVisibility(true);
		
		return true;
		
	}
	
	public void reset() {
		
		if(ultimoVis != -1) {
			rachs[ultimoVis].setVisibility(false);
		}
		
		ultimoI = -1;
		ultimoJ = -1;
		
		ultimoVis = -1;
		isVisible = false;
		
	}
	
	public void setTipo(int tipo) {
		
		// Hiding first keeps no sprite of the old set visible. Type 0 is normal, 1 and -1 the two
		// mirror sets, 2 the nodrop set; any other value keeps the current set but still updates
		// lastTipo.
		reset();
		
		if(tipo != lastTipo) {
		
		if(tipo == 0) {
			for(int i = 0; i < nRchs; i++ ) {
				rachs[i] = rachs_normal[i];
			}
		}
		
		if(tipo == 1) {
			for(int i = 0; i < nRchs; i++ ) {
				rachs[i] = mrachs_e[i];
			}
		}
		
		if(tipo == -1) {
			for(int i = 0; i < nRchs; i++ ) {
				rachs[i] = mrachs_d[i];
			}
		}
		
		if(tipo == 2) {
			for(int i = 0; i < nRchs; i++ ) {
				rachs[i] = rachs_nodrop[i];
			}
		}
		
		lastTipo = tipo;
		
		}
		
	}
	
	public boolean setVisible(int i, int j, int h, int stg) {
		isVisible = true;
		
		if(i != ultimoI || j != ultimoJ || h != ultimoH) {
			setIJ(i, j, h);
		}
		
		if(ultimoVis != -1) {
			rachs[ultimoVis].setVisibility(false);
		}
		
		// A stage of 9 or more hides the crack and returns false.
		ultimoVis = stg;
		if(ultimoVis >= nRchs) {
			ultimoVis = -1;
			isVisible = false;
			return false;
		}
		
		rachs[ultimoVis].setVisibility(true);
		
		return true;
	}
	
}
