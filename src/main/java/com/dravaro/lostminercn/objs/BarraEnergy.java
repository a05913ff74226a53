/*
 * Draws a health bar from three stacked sprites: a border, a background and a foreground scaled to
 * the remaining fraction. getToUse shows the bar, and provocaDano updates the fraction and
 * restarts a 6 dt fade timer. processa, called each frame, places the bar 4.5 below the given
 * point and returns true once the timer runs out. free hides and resets the bar, and returns
 * whether it was in use.
 */
package com.dravaro.lostminercn.objs;

import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.SpriteAux;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

public class BarraEnergy {
	private float percent=1;
	private float tamH=5;
	private float tamV=0.7f;
	private float bordaT=0.2f;
	
	private Object3D borda,base,frente;
	public boolean vis=false;
	
	private boolean emUso=false;
	private float timeToFadeOff=6;
	private int sortOffsetBase = 1079000;
	
	public BarraEnergy() {
		// The border is 2*bordaT (0.4) larger than the bar on each axis.
		borda = SpriteAux.criaSprite(tamH+bordaT*2,tamV+bordaT*2);
		base = SpriteAux.criaSprite(tamH, tamV);
		frente = SpriteAux.criaSprite(tamH, tamV);
		
		SpriteAux.setTexture(borda, "anim", 32, 32, 3, 4, false);
		SpriteAux.setTexture(frente, "anim", 32,32,0,5,false);
		SpriteAux.setTexture(base, "anim", 32,32,1,5,false);
		
		// The offsets are 100 apart, one per layer, for border, background and foreground.
		borda.setSortOffset(sortOffsetBase);
		base.setSortOffset(sortOffsetBase+100);
		frente.setSortOffset(sortOffsetBase+200);
		
		ClassContainer.renderer.world.addObject(borda);
		ClassContainer.renderer.world.addObject(base);
		ClassContainer.renderer.world.addObject(frente);
		borda.setVisibility(false);
		base.setVisibility(false);
		frente.setVisibility(false);
		vis=false;
	}
	/**
	 * Returns false and changes nothing when the bar was not in use, so freeing twice is harmless.
	 */
	public boolean free() {
		boolean p=false;
		if(emUso) {
			percent=1;
			p=true;
			SpriteAux.scale(frente, percent,1);
			borda.clearTranslation();
			base.clearTranslation();
			frente.clearTranslation();
			borda.setVisibility(false);
			base.setVisibility(false);
			frente.setVisibility(false);
			percent = 1;
			vis=false;
			timeToFadeOff=6;
			emUso = false;
			
		}
		return p;
	}
	public void getToUse() {
		emUso=true;
		borda.setVisibility(true);
		base.setVisibility(true);
		frente.setVisibility(true);
		vis=true;
	}
	public boolean processa(float dt, SimpleVector where) {
		timeToFadeOff-=dt;
		// Returns before moving the sprites, so an expired bar stays where it last was until free
		// is called.
		if(timeToFadeOff<=0) return true;
		
		borda.clearTranslation();
		borda.translate(where);
		borda.translate(0,-4.5f,0);
		
		base.clearTranslation();
		base.translate(where);
		base.translate(0,-4.5f,0);
		
		frente.clearTranslation();
		
		frente.translate(where);
		frente.translate(0,-4.5f,0);
		// Moves the foreground by half the width it lost, for example percent 0.6 gives -5*0.4/2 =
		// -1 on x.
		frente.translate((tamH*(1-percent))*-1/2,0,0);
		
		return false;
	}
	public void provocaDano(float energiaAtual, float energiaTotal) {
		// For example 30 of 50 energy gives 0.6, and each hit restarts the fade countdown.
		percent = energiaAtual/energiaTotal;
		SpriteAux.scale(frente, percent,1);
		timeToFadeOff=6;
	}
	
	

}
