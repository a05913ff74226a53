/*
 * Moves a decorative bird sprite in a straight diagonal line. setPosAndStart picks the frames by
 * mob type, sets the facing and a random speed, and shows the sprite. processa then moves it each
 * call, swaps between two frames every 50 dt, and returns false once it is 70 or more from the
 * given point so the caller can call stop.
 */
package com.dravaro.lostminercn.objs;

import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.MobsValues;
import com.dravaro.lostminercn.utils.SpriteAux;
import com.threed.jpct.Object3D;

public class Bird {
	public Object3D obj;
	// conversao metros pra px =  tamanho do sprite /32  * tile_wh
	public boolean ativo = false;
	private float vx=10,vy=10,dtaux=0;
	/**
	 * Tracks the position separately, since obj only gets relative translations.
	 */
	private float myx,myy;
	private boolean qualA=false;
	
	private int linhatext=0,coltext=0;
	//posiçao inicial do grupo de texturas = linha e coluna
	public Bird() {
		// Each side is (32/32)*4.6+3 = 7.6 units.
		obj = SpriteAux.criaSprite((float)((32.0/32)*4.6f)+3, (float)((32.0/32)*4.6f)+3);
		obj.setTransparency(10);
		obj.build(false);
		obj.clearTranslation();
		obj.clearRotation();
		obj.setVisibility(false);
		SpriteAux.setTransparency(obj, 10,GameConfigs.objsfrenteall);
	}
	private void nTexture(int taux) {
		
	
			SpriteAux.setTexture(obj, "anim",32,32, linhatext, coltext+taux, false);
		
		
		obj.touch();
	}
	private void setTexture(int qual) {
		
		linhatext = MobsValues.getLinhaInicial(qual);
		// The animation alternates between coltext (nTexture(0)) and coltext+1 (nTexture(1)).
		coltext = MobsValues.getColunaInicial(qual)+1;
		
		SpriteAux.setTexture(obj, "anim",32,32, linhatext, coltext, false);
		

		
		obj.touch();
	}
	
	public boolean processa(float dt, float pospx, float pospy) {
		dtaux += dt;
		if(dtaux >= 50) {
			dtaux=0;
			if(qualA==false) {
				nTexture(1);
			} else nTexture(0);
			
			qualA=!qualA;
		}
		
		// vy is negated, so a positive vy moves the bird toward negative y.
		float x = vx*dt,y=-vy*dt;
		obj.translate(x,y,0);
		myx+=x;
		myy+=y;
		
		float dist = (float)Math.sqrt( ((pospx-myx)*(pospx-myx)) + ((pospy-myy)*(pospy-myy)));
		if(dist >= 70) return false;
		return true;
	}
	
	public void setPosAndStart(int qual,int dir, float posx, float posy) {
		qualA=false;
		obj.clearTranslation();
		obj.clearRotation();
		// dir -1 mirrors the sprite by turning it π about Y and inverting culling.
		if(dir==-1) {
			obj.rotateY((float)Math.PI);
			obj.invertCulling(true);
		}
		else {
			obj.clearRotation();
			obj.invertCulling(false);
		}
		myx = posx;
		myy = posy;
		obj.translate(posx,posy,-10);
		setTexture(qual);
		obj.setVisibility(true);
		// Both speeds are random between 0.03 and 0.05 per dt unit, and dir sets the sign of vx
		// only.
		vx = (float) ((Math.random()*0.02)+0.03)*dir;
		vy = (float) ((Math.random()*0.02)+0.03);
		ativo=true;
		
	}
	public void stop() {
		obj.setVisibility(false);
		obj.clearTranslation();
		ativo=false;
	}
	

}
