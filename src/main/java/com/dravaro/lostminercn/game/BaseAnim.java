/*
 * Plays a sprite-sheet animation on an Object3D whose polygons 0 and 1 show the sprite, by
 * rewriting their texture coordinates for each frame. atualiza shifts the base coordinates in uvs
 * by whole frame widths (deslocX), using the current frame i_atual plus a row and column base set
 * by setTexture. The frame advances either by elapsed time in anima(float) or by one per call in
 * anima(boolean). Each frame change hides the object, updates the coordinates and shows it again.
 * All instances share the two static TextureInfo objects as scratch.
 */
package com.dravaro.lostminercn.game;

import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.threed.jpct.GLSLShader;
import com.threed.jpct.Object3D;
import com.threed.jpct.PolygonManager;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.TextureInfo;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;

public class BaseAnim {
	
	public int nome;
	public Object3D main;

	public byte i_atual=0,steps;
	private float[] uvs;
	private int texID;
	/**
	 * Elapsed time needed before anima(float) moves to the next frame.
	 */
	private static float FPS_ANIMS = GameConfigs.FPS_ANIMS;
	/**
	 * Time accumulated since the last frame change.
	 */
	private float seg_aux=0;
	private static TextureInfo tf0 = new TextureInfo(0,0f,0f, 0f,0f, 0f,0f );
	private static TextureInfo tf1 = new TextureInfo(0,0f,0f, 0f,0f, 0f,0f );
	/**
	 * Row and column offsets, in frames, into the sprite sheet.
	 */
	private float baseL=0,baseC=0;
	private float deslocX;
	
	/**
	 * Shares the Object3D of base rather than taking a new one, and leaves its visibility
	 * unchanged.
	 */
	public BaseAnim(BaseAnim base,int name,int nframes,int id_textura,float numSprites,float[] pos) {
		nome = name;
		
		steps = (byte)nframes;
		main = base.main;
		uvs = pos;
		texID = id_textura;
		deslocX = numSprites;
	}
	
	 public BaseAnim(Object3D spr,int name,int nframes,int id_textura,float numSprites,float[] pos) {
		nome = name;
		
		main = spr;
		main.setVisibility(false);
		
		steps = (byte)nframes;
		uvs = pos;
		texID = id_textura;
		deslocX = numSprites;
	}

	/**
	 * uvs holds u,v pairs for the three vertices of each triangle, 12 floats. With deslocX 0.25,
	 * frame 1 and baseC 2, X = 0.75 is added to every u.
	 */
	private void atualiza(){
		PolygonManager p = main.getPolygonManager();
			
		float X = ((i_atual+baseC)*deslocX);
		float Y = baseL*deslocX;
		
		tf0.set(texID, 0, uvs[0]+X,uvs[1]+Y, uvs[2]+X,uvs[3]+Y,  uvs[4]+X,uvs[5]+Y , 0);
		tf1.set(texID, 0, uvs[6]+X,uvs[7]+Y, uvs[8]+X,uvs[9]+Y,  uvs[10]+X,uvs[11]+Y , 0);
		
		p.setPolygonTexture(0, tf0);
		p.setPolygonTexture(1, tf1);
		
		main.touch();
	}
	
	public void free()
	{
		
	}
	
	public Object3D getAtualSprite(){
			return main;
	}
	
	public boolean getVisible(){
		if (main.getVisibility())
			return true;
		
		return false;
	}

	/**
	 * Returns false on the step that wraps the frame back to 0, so a caller can tell a cycle
	 * finished; with steps 4, frame 3 becomes 0 and false is returned. Time past FPS_ANIMS is
	 * dropped when seg_aux resets.
	 */
	public boolean anima(float segF)
	{
		seg_aux += segF;
		if (seg_aux >= FPS_ANIMS) {
			seg_aux = 0;
			main.setVisibility(false);
				
			i_atual +=1;
			if (i_atual >= steps)
				i_atual = 0;
			
			atualiza();
			main.setVisibility(true);
			if (i_atual == 0)
				return false;
		}
		return true;
	}
	
	/**
	 * Advances one frame per call. Without repetition it stays on the last frame and returns false
	 * once the end is passed; with repetition it wraps and returns false on the wrap.
	 */
	public boolean anima(boolean repetir)
	{
		boolean completo = true;
		main.setVisibility(false);

		i_atual++;		
		if (i_atual >= steps) {
			if (!repetir) {
				i_atual--;
				atualiza();
				main.setVisibility(true);
				return false;
			}
			else i_atual = 0;
		}
		atualiza();
		main.setVisibility(true);
		if ((i_atual == 0)&&repetir)
			completo = false;	
		return completo;
	}
	
	/**
	 * main is null afterwards, so no other method may be called on this instance.
	 */
	public void release(World mundo){
		mundo.removeObject(main);
		main = null;
	}
	
	public void restart(){
		main.setVisibility(false); 

			// Frame 0 with time already accumulated shows the last frame, steps-1; any other state
			// shows frame 0.
			if ((i_atual == 0)&&(seg_aux!=0)) {
				i_atual = steps;
				i_atual--;
				atualiza();
				main.setVisibility(true);
			}
		else {
				i_atual = 0;
				atualiza();
				main.setVisibility(true);	
			}
	}
	
	public void setColorShader(GLSLShader myMobsShader,RGBColor cor) {
		main.setShader(myMobsShader);
		main.setAdditionalColor(cor);
	}
	
	public void setKey(byte key) {
		// Keys at or above steps are ignored and leave the frame unchanged.
		if( key < steps) {		
		main.setVisibility(false);	
		
		i_atual = key;
		atualiza();
		
		main.setVisibility(true);
		}
	}


	public void setTexture(String textura,int linha,int coluna)
	{		
		int l = TextureManager.getInstance().getTextureID(textura);
		
		baseL = linha;
		baseC = coluna;
		
		// The texture is rebound only when its ID changes; the frame is still reset to 0 and the
		// coordinates redrawn.
		if (texID != l) {
		texID = l;
		main.setTexture(textura);
		main.touch();
		}
		
		i_atual = 0;
		atualiza();
	}
	
	public void setVisible(boolean v) {
		main.setVisibility(v);
	}
	
	public void start(){
		i_atual = 0;
		atualiza();
		main.setVisibility(true);
	}
	
	public void start(byte key){
		i_atual = key;
		atualiza();
		main.setVisibility(true);
	}
	
	/**
	 * Hides without redrawing; the next start sets the coordinates again.
	 */
	public void stop(){
		main.setVisibility(false); 
		i_atual = 0;
	}
	
	public void translate(SimpleVector pos){
		main.clearTranslation();
		main.translate(pos);
	}
}
