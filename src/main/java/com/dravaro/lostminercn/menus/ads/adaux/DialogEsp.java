/*
 * Hosts special dialogs and routes drawing, touches and back presses to the one that qual selects,
 * with 0 meaning none. show and hide only change qual. The egg and spin screens are static and are
 * built by initOvo and initSpin, so those must run before any call that reaches them, reset
 * included. The wait screen, the post-ad screen and the two FolderAds banners are built in the
 * constructor. Results from the spin screen and the banners are acted on inside blit by calling
 * back into the renderer.
 */
package com.dravaro.lostminercn.menus.ads.adaux;

import com.dravaro.lostminercn.menus.ads.AdControl;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;

public class DialogEsp {
	public static int OVO = 2;
	private static ScreenOvo screenovo;
	private int qual = 0;
	
	
	public static int SPIN = 3;
	private static ScreenSpin screespin;
	public static int REWCRIATIVO = 4;
	public static int WAIT = 1;
	public static int INTERSAVE = 6;
	private FolderAds intertitial;
	private ScreenWaitNet screenwait;
	private FolderAds criativorew;
	public static int POSAD = 7;
	
	private ScreenPosAd screenpos;
	
	public DialogEsp(FrameBuffer fb) {
		screenpos = new ScreenPosAd();
		
		screenwait = new ScreenWaitNet(fb);
		
		Texture t = TextureManager.getInstance().getTexture("guiad");
		
		// A banner with no button and saveAfeter set: it saves when fully open and later returns
		// CHEGOUFIM on its own.
		intertitial = new FolderAds(t,fb,-1,true);
		
		// A banner with the block video button, shown for the creative block lock.
		criativorew = new FolderAds(t, fb, Button_video.BLOCO);
	}
	
	public static void refreshTextures() {
		if(screenovo!=null) {
			screenovo.refreshTextures();
		}
		
	}

	public void abriuOvo() {
		screenovo.aceitouvideo = true;		
	}

	public void blit(FrameBuffer frameBuffer, float dt) {
		
		if(qual==OVO) {			
			screenovo.blit(frameBuffer,dt);
		}else if(qual==SPIN) {
			// A nonzero result means the spin has finished. processou_last makes the prize
			// handling run once per result, and when exibeStar returns false the prize is
			// processed right away.
			int r =screespin.blit(frameBuffer,dt);
			if(r!=0) {
					
					if(!screespin.processou_last) {
						screespin.processou_last = true;
						boolean shoudl = screespin.exibeStar();
						if(!shoudl)
							finallyProcessLastPremio();
					}
				
			}
			
		
		}else if(qual == INTERSAVE) {
			
			int r =intertitial.blit(frameBuffer, dt);
			
			if(r!=0) {
				ClassContainer.renderer.hideDialogSpc();	
				// The dialog is hidden before the rewarded video with code 7 is requested.
				ClassContainer.renderer.showRewarderVideo(0, 0, 0, 7);
			}
			
		}else if(qual == REWCRIATIVO) {
			int r =criativorew.blit(frameBuffer, dt);
			if(r!=0) {
				ClassContainer.renderer.hideDialogSpc();	
				// Any nonzero result closes the dialog, but only a button press (APERTOUBOTAO)
				// leads to a video request; APERTOUX just closes it.
				if(r==FolderAds.APERTOUBOTAO){
					if(AdControl.hasDisponibel(0))
						ClassContainer.renderer.showRewarderVideo(0, 0, 0, 8);
					else
						ClassContainer.renderer.noRewarderVideo();
				}
			}
		}else if(qual == WAIT) {
			screenwait.blit(frameBuffer, dt);
		}else if(qual == POSAD) {
			screenpos.blit(frameBuffer);
		}
	}

	public void changePrize() {
		screespin.changePrize();		
	}

	public void finallyProcessLastPremio() {		
		int pp =  screespin.getLastPremio();
		ClassContainer.renderer.showSpin(0);
		screespin.processaLastPremio(pp);
	}

	public void hide() {
		qual = 0;		
	}

	public void initOvo(FrameBuffer frameBuffer,World worldnm, World worldlevel) {
		screenovo = new  ScreenOvo(frameBuffer, worldnm,worldlevel);		
	}

	public void initSpin(FrameBuffer frameBuffer, World worldnm, World worldlevel) {
		screespin = new ScreenSpin(frameBuffer, worldnm, worldlevel);		
	}

	public void liberouSpin() {
		screespin.liberouPorVideo();
		
	}
	
	/**
	 * WAIT and POSAD ignore back presses, although touch still reaches them.
	 */
	public void onBack() {
		if(qual==OVO)
			screenovo.onBack();
		if(qual == SPIN)
			screespin.onBack();
		if(qual == INTERSAVE)
			intertitial.onBack();
		if(qual == REWCRIATIVO)
			criativorew.onBack();
	}

	public void openOvo2() {
		screenovo.openOvo2();		
	}

	public void renewSpin() {
		screespin.reset(false,false);
		
	}

	/**
	 * Needs both initOvo and initSpin to have run, since it resets the static egg and spin
	 * screens.
	 */
	public void reset() {
		hide();
		screenovo.reset(true);
		screespin.reset(true);
		intertitial.reset();
		criativorew.reset();
		
	}

	public void resetOvo() {
		screenovo.reset(true);
		
	}
	public void resetOvo(boolean toCoin,boolean enableTroca) {
		screenovo.reset(true,toCoin,enableTroca);
		
	}

	public void resetSpin(int premioToShow) {
		screespin.reset(true);
		screespin.setTo(premioToShow);
		
	}

	public void show(int qual2) {
		qual = qual2;		
	}

	public void touch(boolean clicou, boolean soltou, float x, float y) {
		if(qual==OVO)
			screenovo.touch(clicou,soltou,x,y);
		if(qual==SPIN)
			screespin.touch(clicou,soltou,x,y);
		if(qual==INTERSAVE)
			intertitial.touch(clicou,soltou,x,y);
		if(qual==REWCRIATIVO)
			criativorew.touch(clicou,soltou,x,y);
		
		if(qual==WAIT)
			screenwait.touch(clicou,soltou,x,y);
		
		if(qual==POSAD)
			screenpos.touch(clicou,soltou,x,y);
		
	}

}
