/*
 * Builds and updates a screen-sized darkness overlay: a grid of blocosY x blocosX cells merged
 * into one object, where each cell's shade is written into its texture coordinates for the lumi
 * shader. set must run first; it creates the grid and the TextureInfo. Each reset recentres the
 * grid on the player and shades every cell from chunk light and atmosphere. Artificial lights,
 * registered through setLuzArtificial, are applied at the start of the next reset and cleared at
 * its end.
 */
package com.dravaro.lostminercn.chunk;

import com.dravaro.lostminercn.globalvalues.ChunkValues;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.Object3DAux;
import com.dravaro.lostminercn.utils.SpriteAux;
import com.threed.jpct.Config;
import com.threed.jpct.Object3D;
import com.threed.jpct.PolygonManager;
import com.threed.jpct.TextureInfo;
import com.threed.jpct.World;

public class Luminosity {

	private int LARGURA;
	private int MAXALTURA;
	
	private int Jmax;
	private int MAXLARGURA;
	
	public int blocosX;
	public int blocosY;	
	private int artificais[][];
	private boolean artificais_aux[][];
	public Object3D grande;
	private final float tiles_wh = 10f;
	private int lastI;
	private int lastJ;
	
	/**
	 * Light value meaning full brightness; artificais cells hold it when no artificial light
	 * reaches them.
	 */
	private int MAXLUMINOSITY = 20;
	
	private TextureInfo tInf;
	
	private boolean usefar;
	
	public Luminosity(int dimensaoGrande, int dimensaoDentroGrande) {
		super();

		this.usefar = false;
		this.refactorlux = false;
		
		this.blocosX = dimensaoGrande;
		this.blocosY = dimensaoDentroGrande;
	
		// Any grid width other than the full block count switches reset to the atmosphere's far
		// test.
		if(blocosX != ChunkValues.maxBlocosTotal) usefar = true;
		
	}
	
	/**
	 * Converts a darkness level into a shade, e.g. 3 becomes 2 and then glTransparencyOffset +
	 * 2*glTransparencyMul, capped at 0.96; 0 or less gives 0.
	 */
	private void setTransp(int number,float luzes2){
		float tr = luzes2;
		if(luzes2 <= 0){
			tr = 0;
		}else{
			if(luzes2 > 1 && luzes2 < 5) tr = tr-1;

			tr = Config.glTransparencyOffset+(tr*Config.glTransparencyMul);
			if(tr >= 0.96f) tr = 0.96f;
		}
		
		PolygonManager plm = grande.getPolygonManager();
		// The shade goes into both texture coordinates of all three vertices, where the shader
		// reads it.
		tInf.set(0, 0, tr, 0, tr, 0, tr, 0, 3);
		// cada célula é formada por dois polígonos
		plm.setPolygonTexture(number, tInf);
		plm.setPolygonTexture(number + 1, tInf);
		
	}
	  
	/**
	 * Records darkness valor at world cell (i, j) when it is darker-free than what is stored, so
	 * lower values win. It returns true only if the cell is on the grid, has no block on layer 1,
	 * and took the new value; that tells the caller light may spread further.
	 */
	private boolean set_pos(int i,int j,int valor,boolean is_original){
				
		// World-to-grid mapping centred on the renderer's last position, e.g. a width of 40 puts
		// the player's column at index 20.
		int BordaI = i-ClassContainer.renderer.last_pos[0] + blocosY/2;
		int BordaJ = j-ClassContainer.renderer.last_pos[1] + blocosX/2;
		
		if(BordaI < 0 || BordaI >= blocosY) return false;
		if(BordaJ < 0 || BordaJ >= blocosX) return false;
		
		boolean livre = true;
		// Light does not enter a solid cell, but the source itself may be solid, in which case it
		// lights only its own cell.
		if(AllChunks.getBlockTipo(i, j, 1) != 0){
			if(!is_original) return false;
			else  livre = false;
		}

		if(artificais[BordaI][BordaJ] <= valor) return false;
	
		artificais[BordaI][BordaJ] = valor;
		
		return livre;
	}
	
	/**
	 * Replays pending lights, then shades each cell from left to right and top to bottom, so
	 * polygon pair c*2 belongs to cell c.
	 */
	public void reset(int player_i, int player_j,Atmosphere atm){
		
		if(refactorlux){
			
			for(int i = 0; i < blocosY;i++)
				for(int j = 0; j < blocosX;j++){
					
					if(artificais_aux[i][j]){
						
						// Rebuilds the world cell from the grid index and the centre recorded at
						// the previous reset, which is when setLuzArtificial computed that index.
						setLuzArtificial_old(
											 ClassContainer.renderer.last_pos[0]+i-blocosY/2 + (lastI - ClassContainer.renderer.last_pos[0]) ,
											 ClassContainer.renderer.last_pos[1]+j-blocosX/2  + (lastJ - ClassContainer.renderer.last_pos[1])
											 );
						artificais_aux[i][j] = false;
						
					}
					
				}
			
		}
		
		lastI = ClassContainer.renderer.last_pos[0];
		lastJ = ClassContainer.renderer.last_pos[1];
		
		// Only the column is clamped to the world width; rows outside the world fall back to full
		// light below.
		if(player_j < 0) player_j = 0;
		if(player_j > Jmax) player_j = Jmax;
						
		grande.clearTranslation();
		grande.translate(player_j*tiles_wh, player_i*tiles_wh, -tiles_wh/400f);
		
		int irun = player_i - blocosY/2;
		int jrun = player_j - blocosX/2;
		
		int c = 0;
		
		for(int i = 0; i < blocosY;i++){
			
			for(int j = 0; j < blocosX;j++){
			
				int value_base = MAXLUMINOSITY;
				
				MatrixChunk mchunk = AllChunks.getMatrixChunkG(irun, jrun);
				
				int n = c*2;
				if(mchunk != null){
				
					// Outside the world bounds the cell keeps full light, so it gets no shade.
					if(!(irun < 0 || jrun < 0 || irun >= MAXALTURA || jrun >= MAXLARGURA)){
						value_base  = MatrixChunkFuncs.getLumi(mchunk, irun, jrun);
					}
					
					if(!usefar){
						if(atm.maxLumi(i, j)) value_base = MAXLUMINOSITY;
					}else{
						if(atm.maxLumiFar(i, j)) value_base  = MAXLUMINOSITY;
					}
					
					if(value_base == MAXLUMINOSITY) {
						value_base  = 0;
						setTransp(n, value_base);						
					}else{
						// Turns light into darkness, e.g. light 10 gives (20-10)/2-1 = 4, and
						// light 19 gives -1, which is clamped to 0.
						value_base  = MAXLUMINOSITY - value_base;
						value_base /= 2;
						value_base -= 1;
						if(value_base  >= 0) 	setTransp(n, value_base);
						else{
							value_base  = 0;
							setTransp(n, value_base);
						}
					}
					// An artificial level replaces the natural shade only when the cell is at
					// least as dark as that level.
					if(artificais[i][j] != MAXLUMINOSITY) if(value_base  >= artificais[i][j]) setTransp(n, artificais[i][j]);						
				}else{
					value_base  = 0;
					setTransp(n, value_base);
				}
				
				// Clears each artificial value after use, so lights must be registered again
				// before the next reset to stay lit.
				artificais[i][j] = MAXLUMINOSITY;
				jrun++;
				c++;
			}
						
		 irun++;
		 jrun = player_j - blocosX/2;	
		}
		
		grande.touch();
		
	}
	
	public boolean refactorlux;
	
	/**
	 * Sizes the world from ChunkValues (4 cells per chunk) and builds the overlay grid centred on
	 * the origin; reset moves it later.
	 */
	public void set(World mundo){
		
		LARGURA = 4;
		MAXLARGURA = ChunkValues.NCHUNKS*4;
		MAXALTURA = LARGURA*ChunkValues.MCHUNKS;
		Jmax = ChunkValues.NCHUNKS*4;
		
		int ref = 0;
		int initi = ref - blocosY/2;
		int initj = ref - blocosX/2;
		
		Object3D aux = SpriteAux.criaSprite(tiles_wh, tiles_wh);
		aux.setSortOffset(-1000000000);
		aux.translate(0,0,-1f*tiles_wh-0.1f);
		SpriteAux.initObject(aux, true);
		
		Object3D spriteArray[][] = new Object3D[blocosY][blocosX];
		artificais = new int[blocosY][blocosX];
		artificais_aux = new boolean[blocosY][blocosX];
		
		int yp = initi;
		int xp = initj;
		
		for(int i = 0; i < blocosY;i++){
			
			for(int j = 0; j < blocosX;j++){
				
				// 20 equals MAXLUMINOSITY, meaning no artificial light.
				artificais[i][j] = 20;
				artificais_aux[i][j] = false;
				
				spriteArray[i][j] = aux.cloneObject();
				SpriteAux.initObject(spriteArray[i][j], true);
				spriteArray[i][j].clearTranslation();
				spriteArray[i][j].translate(xp * tiles_wh, yp * tiles_wh, -1f*tiles_wh);
				xp++;
			
			}
			
		xp = initj;
		yp++;
		
		}
		
		tInf = new TextureInfo(0);
		
		Object3DAux world_aux = Object3DAux.getInstance();
		world_aux.reset();
			
		for(int i = 0; i < blocosY;i++)
			for(int j = 0; j < blocosX;j++)
				world_aux.addNewTerrainCell(spriteArray[i][j], 0, 0);
		
		this.grande = world_aux.get3D();
		grande.setTransparency(10);
		grande.build(false);
		
		grande.setShader(ClassContainer.renderer.lumiShader);
				
		if(!GameConfigs.debugDISBALESOMBRA){
			mundo.addObject(grande);
		}
		
		grande.touch();
				
		
	}
	
	
	
	/**
	 * Only flags the grid cell, relative to the last reset's centre; the light is spread in the
	 * next reset, and positions off the grid are ignored.
	 */
	public void setLuzArtificial(int vi,int vj){
		
		int i = vi-lastI + this.blocosY/2;
		int j = vj-lastJ + this.blocosX/2;
		
		
		
		if(	i >= 0 && i < this.blocosY){
			if(j >= 0 && j < this.blocosX){
				artificais_aux[i][j] = true;
				refactorlux = true;
			}
		}
		
		
	}
	
	/**
	 * Spreads a light from (i, j): level 2 at the source and 4 on free orthogonal neighbours.
	 * Level 6 goes on a cell two steps away in line, or on a diagonal, only when a free neighbour
	 * lies between.
	 */
	public void setLuzArtificial_old(int i,int j){

			boolean cde = true;
			boolean side[] = {true,true,true,true};
			
			// The source is passed as original, so it is lit even under a block, but then nothing
			// spreads.
			cde = set_pos(i, j, 2,cde);

			if(cde){
				//espalha a luz para os vizinhos livres
				
				side[0] = set_pos(i, j-1, 4, false);
				side[1] = set_pos(i-1, j, 4, false);
				side[2] = set_pos(i, j+1, 4, false);
				side[3] = set_pos(i+1, j, 4, false);
				
				if(side[0]){
					set_pos(i, j-2, 6, false);		
				}
				if(side[0] || side[1]){
					set_pos(i-1, j-1, 6, false);
				}
				if(side[1]){
					set_pos(i-2, j, 6, false);
				}
				if(side[1] || side[2]){
					set_pos(i-1, j+1, 6, false);
				}
				if(side[2]){
					set_pos(i, j+2, 6, false);		
				}
				if(side[2] || side[3]){
					set_pos(i+1, j+1, 6, false);		
				}
				if(side[3]){
					set_pos(i+2, j, 6, false);
				}
				if(side[3] || side[0]){
					set_pos(i+1, j-1, 6, false);
				}
			}
		
	}
}
