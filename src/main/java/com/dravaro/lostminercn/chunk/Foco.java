/*
 * Draws and tracks the player's tile-selection cursor: a 21-cell highlight around the player (a
 * 5x5 square without its four corners) plus two single-cell markers, one for a valid action and
 * one for an invalid one. The constructor adds every sprite to the world hidden. Each frame
 * atualiza recentres the highlight on the player and setValues projects the grid's screen
 * rectangle. Then click maps a touch point to a cell of that grid and shows a marker there.
 * finalmenteclicou, getPosClicada and release read or clear the selection, which lastI/lastJ hold
 * as offsets from the player, with -99 meaning none.
 */
package com.dravaro.lostminercn.chunk;

import com.dravaro.lostminercn.game.MCamera;
import com.dravaro.lostminercn.game.MRenderer;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.Object3DAux;
import com.dravaro.lostminercn.utils.SpriteAux;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Interact2D;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

public class Foco {

	/**Utilizado para mostrar onde a imagem está sendo apontada pelo usuário*/
	
	private int radius = 2;
	/**
	 * Cells per side of the highlight square; with radius 2 this is 5, which keeps the player's
	 * cell in the middle.
	 */
	private int TOTAL = (2 * radius) + 1; // (quantidade de lados) impar						
	private float tiles_wh = 10f; //em quantas unidades eh o sprite
	float tam;						//largura na tela de cada célula
	private SimpleVector screenTopLeft,screenTopRight,screenCenter,screenBottomLeft;
	/**
	 * Puts the sprites one tile in front of the plane they mark (-11 with tiles 10 units wide).
	 */
	private float z = -1*tiles_wh -1f;
	/**
	 * The four borda pairs are the corner offsets (±2, ±2) cut from the square; the constructor
	 * and click both test against them.
	 */
	private int borda_1_i = -2;
	private int borda_1_j = -2;
	private int borda_2_i = -2;
	private int borda_2_j = 2;
	private int borda_3_i = 2;
	private int borda_3_j = -2;
	private int borda_4_i = 2;
	private int borda_4_j = 2;
	private SimpleVector aux1 = new SimpleVector();
	private SimpleVector aux2 = new SimpleVector();
	
	/**
	 * -99 is the "nothing selected" sentinel tested by finalmenteclicou and getPosClicada; any
	 * real offset lies in -2..2.
	 */
	private int lastI = -99;
	private int lastJ = -99;
	private int lastPlayerI = -1;
	private int lastPlayerJ = -1;
	
	/**
	 * Holds the world cell of the last accepted click; finalmenteclicou and getPosClicada hand out
	 * this same array, so a later click overwrites what callers hold.
	 */
	private int posicao[] = new int[2];
	
	private float posicao_float[] = new float[2];
	
	/** Utilizado para o usuário saber a posição do mouse para o blocopracolocar*/
	private Object3D centro;
	/** Utilizado para o usuário saber a posição do mouse para quebrar bloco*/
	private Object3D centro2;
	
	/** Utilizado pro usuário saber onde eh o lugar*/
	private Object3D tutorial_aux;
	private Object3D tutorial_aux2;
	
	private Object3D focos;
	
	public Foco(World mundo) {
		
		Object3D spr = SpriteAux.criaSprite(tiles_wh, tiles_wh);
		SpriteAux.setTexture(spr, "anim", 32, 32, 3, 6, false);
		centro = spr;
		centro.setSortOffset(-2000000000);
		centro.setTransparency(10);
		centro.clearTranslation();
		centro.setOrigin(new SimpleVector(-tiles_wh/2,-tiles_wh/2,z));
		centro.setVisibility(false);
		mundo.addObject(spr);
		
		Object3D spr2 = SpriteAux.criaSprite(tiles_wh, tiles_wh);
		SpriteAux.setTexture(spr2, "anim", 32, 32, 3, 7, false);
		centro2 = spr2;
		centro2.setSortOffset(-2000000000);
		centro2.setTransparency(10);
		centro2.clearTranslation();
		centro2.setOrigin(new SimpleVector(-tiles_wh/2,-tiles_wh/2,z));
		centro2.setVisibility(false);
		mundo.addObject(spr2);
		
		Object3D _localTutorial = SpriteAux.criaSprite(tiles_wh*0.8f, tiles_wh*0.8f);
		SpriteAux.setTexture(_localTutorial, "anim", 32, 32 , 12, 3 , false);
		tutorial_aux = _localTutorial;
		tutorial_aux.setSortOffset(-2000000000);
		tutorial_aux.setTransparency(10);
		tutorial_aux.clearTranslation();
		tutorial_aux.setOrigin(new SimpleVector(-tiles_wh*0.8f/2,-tiles_wh*0.8f/2,z));
		tutorial_aux.setVisibility(false);
		mundo.addObject(_localTutorial);
		
		Object3D _localTutorial2 = SpriteAux.criaSprite(tiles_wh, tiles_wh);
		SpriteAux.setTexture(_localTutorial2, "anim", 32, 32 , 13, 3 , false);
		tutorial_aux2 = _localTutorial2;
		tutorial_aux2.setSortOffset(-1000000000);
		tutorial_aux2.setTransparency(10);
		tutorial_aux2.clearTranslation();
		tutorial_aux2.setOrigin(new SimpleVector(-tiles_wh/2,-tiles_wh/2,z));
		tutorial_aux2.setVisibility(false);
		mundo.addObject(_localTutorial2);
		
		Object3D aux = SpriteAux.criaSprite(tiles_wh, tiles_wh);
		SpriteAux.setTexture(aux, "anim", 32, 32, 3, 5, false);

		Object3DAux world_aux = Object3DAux.getInstance();
		world_aux.reset();
		// The template itself becomes the centre cell, so the loop below skips the centre and adds
		// only the 20 other cells.
		world_aux.addNewTerrainCell(aux, 0, 0);
		for(int i = 0; i < TOTAL;i++)
			for(int j = 0; j < TOTAL; j++){
				// Skips the centre and the four corners, giving the rounded 21-cell shape.
				if(	(		(i == radius) 					&&		(j == radius)				) ||
   					(		(i == (radius+borda_1_i))		&&		(j == (radius+borda_1_j))	)     ||
   					(		(i == (radius+borda_2_i))		&&		(j == (radius+borda_2_j))	)     ||
   					(		(i == (radius+borda_3_i))		&&		(j == (radius+borda_3_j))	)     ||
   					(		(i == (radius+borda_4_i))		&&		(j == (radius+borda_4_j))	)     ) continue;
					Object3D aux2 = aux.cloneObject();
					aux2.translate((j-radius)*tiles_wh, (i-radius)*tiles_wh, 0);
					world_aux.addNewTerrainCell(aux2, 0, 0);	
			}
		
		// Merges all cells into one object so the highlight moves and toggles as a unit.
		focos = world_aux.get3D();
		focos.setTransparency(2);
		focos.setTransparencyMode(1);
		focos.setSortOffset(-2000000000);
		focos.setTexture("anim");
		
		focos.setVisibility(false);
		
		mundo.addObject(focos);
				
	}

	/**
	 * Must run whenever the player moves: it moves the highlight onto the player's cell and drops
	 * any selection made from the old position.
	 */
	public void atualiza(int player_i, int player_j){
		
		focos.clearTranslation();
		focos.translate(player_j*tiles_wh, player_i*tiles_wh, -1*tiles_wh);
		
		if(player_i != lastPlayerI || player_j != lastPlayerJ){
			focos.setVisibility(false);
			centro.setVisibility(false);
			centro2.setVisibility(false);
			lastI = -99;
			lastJ = -99;	
		}
		
		lastPlayerI = player_i;
		lastPlayerJ = player_j;
			
	}
	
	/**
	 * Projects three corners of the 5x5 square to screen space and takes the cell width from their
	 * span, e.g. corners at x 100 and 350 give tam = 250/5 = 50 pixels; click depends on these
	 * values being current.
	 */
	public void setValues(FrameBuffer fb, MCamera cam, int player_i, int player_j){
		float profundidade = tiles_wh;
		profundidade = profundidade*-2;
		SimpleVector aux = new SimpleVector();
		// Corners sit half a tile outside the outermost cell centres so the rectangle covers whole
		// cells.
		aux.set((player_j-radius)*tiles_wh, (player_i-radius)*tiles_wh, profundidade);
		aux.x = aux.x - (tiles_wh/2);
		aux.y = aux.y - (tiles_wh/2);
		screenTopLeft = Interact2D.project3D2D(cam, fb, aux);
		aux.set((player_j+radius)*tiles_wh, (player_i-radius)*tiles_wh, profundidade);
		aux.x = aux.x + (tiles_wh/2);
		aux.y = aux.y - (tiles_wh/2);
		screenTopRight = Interact2D.project3D2D(cam, fb, aux);
		aux.set((player_j-radius)*tiles_wh, (player_i+radius)*tiles_wh, profundidade);
		aux.x = aux.x - (tiles_wh/2);
		aux.y = aux.y + (tiles_wh/2);
		screenBottomLeft = Interact2D.project3D2D(cam, fb, aux);
		// The projected world origin is the reference that click subtracts to shift the rectangle
		// onto the player's projected cell.
		aux.set(0, 0, profundidade);
		screenCenter = Interact2D.project3D2D(cam, fb, aux);
		tam = (screenTopRight.x-screenTopLeft.x)/TOTAL;
	}
	
	/**
	 * 
	 * @param x do click ultimo touch
	 * @param y do click
	 * @param fb do jogo
	 * @param cam do jogo
	 * @return true se uma nova célula foi marcada, false caso contrário
	 */
	public boolean click(float x, float y, FrameBuffer fb, MCamera cam,boolean modobreak,int tpcell){
			
		// Unprojects the touch onto the tile plane and keeps it relative to the camera, for
		// getPosClicadaFloat.
		Interact2D.reproject2D3DWS(cam, fb, (int)x, (int)y, cam.getAltura()+tiles_wh, aux1);
		
		posicao_float[0] = cam.getX()-aux1.x;
		posicao_float[1] = cam.getY()-aux1.y;
		
		// Projects the player's cell; vix/viy then offset the rectangle from setValues to follow
		// the player on screen.
		aux1.set(lastPlayerJ*tiles_wh, lastPlayerI*tiles_wh, -tiles_wh);
		Interact2D.project3D2D(cam, fb, aux1, aux2);
		
		float vix = aux2.x - screenCenter.x;
		float viy = aux2.y - screenCenter.y;
		
		float colM = screenTopLeft.x + vix;
		float colMax = screenTopRight.x + vix;
		float colY = screenTopLeft.y + viy;
		float colYMax = screenBottomLeft.y + viy;
		
		// A touch left or right of the grid keeps the current marker, while one above or below
		// clears it.
		if(x < colM) return false;
		if(x > colMax) return false;
		if(y < colY || y > colYMax) {
			centro.setVisibility(false);
			centro2.setVisibility(false);
			lastI = -99;
			lastJ = -99;
			return false;
		}
				
		int similares = 0;
		// Finds the 1-based column holding x; a touch exactly on a cell border matches no range
		// and leaves 0.
		for(int k = 1;k <= TOTAL;k++){
			if(x > (((k-1)*tam)+colM) && x < ((k*tam)+colM))	similares = k;
		}
	
		int similarei = 0;
		for(int k = 1;k <= TOTAL;k++){
			if(y > (((k-1)*tam)+colY) && y < ((k*tam)+colY))	similarei = k;
		}
		
		if(similarei == 0 || similares == 0) return false;	
		
		// Screen order is reversed into offsets: row 1 gives +2 and row 5 gives -2. With the
		// player at (10,7), rows 1 and 3 give offsets (2,0) and world cell (8,7) after the
		// subtraction below.
		int clickedi = (radius+1)-similarei;
		int clickedj = (radius+1)-similares;
		
		// Touches on the cut corners act like touches off the grid.
		if( (		(clickedi == (borda_1_i))				&&		(clickedj == (borda_1_j))	)     ||
				 	(		(clickedi == (borda_2_i))				&&		(clickedj == (borda_2_j))	)     ||
				 	(		(clickedi == (borda_3_i))				&&		(clickedj == (borda_3_j))	)     ||
				 	(		(clickedi == (borda_4_i))				&&		(clickedj == (borda_4_j))	)     ){
				 		this.centro.setVisibility(false);
				 		this.centro2.setVisibility(false);
				 		lastI = -99;
				 		lastJ = -99;
				 		return false;
				 	}
		
		// Returns false when the same cell is touched again, so callers only react to a change of
		// cell.
		if(clickedi == lastI && clickedj == lastJ) return false;
		lastI = clickedi;
		lastJ = clickedj;
		clickedi = lastPlayerI-clickedi;
		clickedj = lastPlayerJ-clickedj;
		
		//SE DEVE RENDERIZAR
		
		boolean pode_pintar = OtherTipos.isPincel(tpcell)&&(!modobreak);
		// In creative mode every tool except throwables, bows and magic also gets a marker.
		boolean pode_arco = MRenderer.CRIATIVO && !((OtherTipos.atiravel(tpcell,modobreak))||(OtherTipos.ehArco(tpcell,modobreak))||(OtherTipos.ehMagic(tpcell,modobreak)));
		
		if( (  (!modobreak) && OtherTipos.isColocavel(tpcell)   )   ||   (modobreak)   ||   (pode_pintar)    ||    (pode_arco)     ){
			focos.setVisibility(true);
		
			boolean cond_pincel = false;
			if(pode_pintar){
				// Brush mode checks the block on layer 1 first and falls back to layer 0 when that
				// is empty.
				int tipoatual = AllChunks.getBlockTipo(clickedi, clickedj, 1);
				if(tipoatual == 0) tipoatual = AllChunks.getBlockTipo(clickedi, clickedj, 0);
				if(tipoatual != 0) cond_pincel = BlocosTipos.podeSerPintado(tipoatual);
			}
			
			// centro marks a permitted action and centro2 a refused one; only one is visible at a
			// time.
			if(AllChunks.intencaoboa(clickedi, clickedj,modobreak,tpcell) || cond_pincel) {
				this.centro2.setVisibility(false);
				this.centro.setVisibility(true);
				this.centro.clearTranslation();
				this.centro.translate(clickedj*tiles_wh, clickedi*tiles_wh, 0);
			}else{
				this.centro.setVisibility(false);
				this.centro2.setVisibility(true);
				this.centro2.clearTranslation();
				this.centro2.translate(clickedj*tiles_wh, clickedi*tiles_wh, 0);
			}
		}
		
		// The position is stored and true returned even when no marker was shown.
		this.posicao[0] = clickedi;
		this.posicao[1] = clickedj;
		
		return true;
	}
	
	/**
	 * Ends a touch: returns the selected cell or null, then hides the markers and clears the
	 * selection.
	 */
	public int[] finalmenteclicou(){
		int result[] = null;
		if(lastI != -99 && lastJ != -99) result = posicao;
		
		centro.clearTranslation();
		centro.setVisibility(false);
		
		centro2.clearTranslation();
		centro2.setVisibility(false);
		
		lastI = -99;
		lastJ = -99;
		
		return result;
	}
		
	/**
	 * Like finalmenteclicou but leaves the selection in place.
	 */
	public int[] getPosClicada(){
		if(lastI != -99 && lastJ != -99) return posicao;
		return null;
	}
	
	public float[] getPosClicadaFloat(){
		return posicao_float;
	}

	public void makeInvisible(){
		
		focos.setVisibility(false);
		centro.setVisibility(false);
		centro2.setVisibility(false);
		tutorial_aux.setVisibility(false);
		tutorial_aux2.setVisibility(false);
		
	}
	
	/**
	 * Recentres on the player's last rendered position, then shows every marker plus the two
	 * tutorial sprites at cell (i, j).
	 */
	public void pointTutorial(int i, int j){
		
		atualiza(ClassContainer.renderer.last_pos[0], ClassContainer.renderer.last_pos[1]);
		
		focos.setVisibility(true);
		centro.setVisibility(true);
		centro2.setVisibility(true);
		
		tutorial_aux.clearTranslation();
		// The smaller pointer sits half a tile left of and below the target cell's centre.
		tutorial_aux.translate(j*tiles_wh - tiles_wh/2, i*tiles_wh + tiles_wh/2 ,0f);
		tutorial_aux.setVisibility(true);
		
		tutorial_aux2.clearTranslation();
		tutorial_aux2.translate(j*tiles_wh, i*tiles_wh, 0f);
		tutorial_aux2.setVisibility(true);
		
	}

	/**
	 * Clears the selection and markers without returning it.
	 */
	public void release() {
		
		centro.clearTranslation();
		centro.setVisibility(false);
		
		centro2.clearTranslation();
		centro2.setVisibility(false);
		
		lastI = -99;
		lastJ = -99;
		
	}
	
}
