/*
 * Draws the map-view overlay and turns touches into camera changes on the shared renderer. blit()
 * draws a top-left button, an optional bottom-left share button, an optional save button, and a
 * two-frame pinch hint that alternates until the player first drags. entradaXY() handles the
 * gestures: two pointers scale the zoom, and one pointer pans it. touch() only marks which button
 * is under a pressed finger; the action runs when a later non-press event arrives and that mark is
 * still set. The gesture state is static, so it is shared by every instance.
 */
package com.dravaro.lostminercn.menus;

import android.content.res.Resources;

import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.menus.tutorial.TutorialManager;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

/**
 * The sobre* flags record which button is held down between the press and the release in touch().
 */
public class MenuZoomOut {
	private boolean iniciou= false;
	private Texture guis=null; 
	private Texture guitut=null;
	public static boolean exibezoom=true;  
	public static boolean moveuF=false;
	private boolean exibesave=false;  
	private boolean exibeshare=true; 
	
	private boolean zoomin=true;
	
	private int XInit;
	private int YInit;
	private  boolean sobre1=false,sobre2=false;
	private  boolean sobrec=false;  
	
	 
	private float dtaux=(float)0;
	private float msecondstochange=(float)1000;
	
	private int YIni ;
	 
	private int destWidth;
	private int destHeight;
	private int destWidtht;
	private int destHeightt;
	private int pixel;
	
	private int tamH;
	private int tamW1; 
	private int tamW2;
	private int tamW3;
	private int whs;
	private int XInic ;
	private int YInic ;
	
	/**
	 * lastx and lasty hold the previous finger position, and lastd holds the previous pinch
	 * distance as a fraction of the frame-buffer height. scaling tells whether a pinch is in
	 * progress.
	 */
	private static double lastx=0;
	private static double lasty=0;
	private static boolean scaling=false;
	private static double lastd=0;
	
	
	public MenuZoomOut(Resources res,int fbH,int fbW)  {
		    guis=TextureManager.getInstance()
			.getTexture("guis"); 
		    guitut=TextureManager.getInstance()
			.getTexture("guitut");  
			
			iniciou=false;
			
			YIni=5;
			destWidth=GameConfigs.getCorrecterTam(14);
			destHeight=GameConfigs.getCorrecterTam(12);
			
			destWidtht=GameConfigs.getCorrecterTam(68);
			destHeightt=destWidtht;
			
			pixel= GameConfigs.getCorrecterTam(1); 
			
			// tamW1 and tamH are the right and bottom edges of the top-left button. tamW2 and
			// tamW3 span a second button placed one pixel unit to its right.
			tamH=YIni+destHeight;
			tamW1=YIni+destWidth;  
			tamW2=tamW1+pixel;
			tamW3=tamW1+pixel+destWidth;
			
			whs=GameConfigs.getCorrecterTam(16);
			XInic=5; 
			// Puts the share button 5 pixels above the bottom edge, with its top at fbH-5-whs.
			YInic=(fbH-5)-whs;
			
			exibeshare=false;
	}
	
	  
	/**
	 * jPCT blit arguments are the source x, y, destination x, y, source width, height, destination
	 * width, height, transparency and additive flag. A transparency of -1 draws the image opaque.
	 */
	public void blit(FrameBuffer fb,float dt) {   
		// The hint is centred once, on the first frame, because iniciou is only cleared in the
		// constructor.
		if (!iniciou){ 
		    zoomin=true;
			iniciou=true;  
			XInit=(fb.getWidth()-destWidtht)/2;
		    YInit=(fb.getHeight()-destHeightt)/2; 
		}  
		if (!sobre1)
		fb.blit(guis, 180, 102, YIni  , YIni, 14, 12, destWidth,destHeight, -1, false);
		else fb.blit(guis, 180, 91, YIni  , YIni, 14, 12, destWidth,destHeight, -1, false);
		if (exibeshare && !TutorialManager.exibindoTutorial){
			if (!sobrec)fb.blit(guis, 81, 16, XInic,YInic, 14, 14, whs,whs, 10, false);
			else fb.blit(guis, 81, 34, XInic,YInic, 14, 14, whs,whs, 10, false);
		}
		if (exibezoom && !moveuF ){
			// dt accumulates until it reaches msecondstochange. Then the hint swaps between the
			// texture rows at y 0 and y 64.
			dtaux+=dt;
			if (dtaux>=msecondstochange){
				dtaux=(float) 0;
				zoomin=!zoomin;
			}
			if (zoomin)fb.blit(guitut, 0, 0, XInit,YInit, 64, 64, destWidtht,destHeightt, 10, false);
			else fb.blit(guitut, 0, 64, XInit,YInit, 64, 64, destWidtht,destHeightt, 10, false);
		}
		if (exibesave){
			if (!sobre2)fb.blit(guis, 82, 118  , YIni+destWidth+pixel, YIni, 14, 12, destWidth,destHeight, -1, false);
		else fb.blit(guis, 82, 129  , YIni+destWidth+pixel, YIni , 14, 12, destWidth,destHeight, -1, false);
		
		}
	}
	
	
	public  void entradaXY(boolean press, boolean move, float offx, float offy,float offx2,float offy2,boolean touch2,boolean passouprimeirotuto) {
	 		// Gestures are ignored while the top-left button is held.
	 		if(	!sobre1){   
	 			if (touch2 ){
		 			if(!passouprimeirotuto)
	 					return;
			 			double dx=offx-offx2; //(x1 - x2)
			 			double dy=offy-offy2; //(y1 - y2)
			 			double xy=Math.pow(dx, 2)+Math.pow(dy, 2);
			 			double ffff= Math.sqrt(xy);
			 			// The distance is scaled by the frame-buffer height. For example, 300 px
			 			// on a 1000 px high screen gives 0.3.
			 			double disti=ffff/GameConfigs.fbH;
			 			
			 			// The first two-finger sample only sets the baseline, so the zoom does not
			 			// jump. It also hides the hint.
			 			if (!scaling){
			 				lastd=disti;
			 				scaling=true;
			 				exibezoom=false;
			 			} 
			 			if (disti!=0){
			 				// A shrinking distance gives a positive step. Going from 0.30 to 0.28
			 				// passes (0.02*420)=8.4.
			 				ClassContainer.renderer.scaleZoom( (float) ((lastd-disti)*420));
			 				lastd=disti;
			 			}
	 			}else{ 
	 				// When a pinch ends, the pan anchor is reset to the remaining finger, so the
	 				// next drag starts without a jump.
	 				if (scaling){
	 					
	 					lastd=0;
		 				scaling=false;
		 				lastx=offx;
		 				lasty=offy;
		 				
	 				}else {
	 			if (press) {
 					lastx=offx;
 					lasty=offy;
 				}
 				if (move){
					moveuF=true;
 					
 					double difX=lastx-((double)offx);
 					double difY=lasty-((double)offy);
 					// Converts pixels to pan units. A 100 px drag on a 1000 px high screen becomes
 					// 54*100/1000=5.4.
 					difX= (54.0*(difX)/GameConfigs.fbH);
 					difY= (54.0*(difY)/GameConfigs.fbH);
 					ClassContainer.renderer.moveZoom((float)difX, (float)difY);
 					lastx=offx;
 					lasty=offy;
 				}}}
	 		}
	}

	public  void touch(int pointerId, boolean press,float eventMotionX, float eventMotionY) {
		//clica em zoom e as outras duas 
		if(	   (press || pointerId==-2)
				  ){
			
			if (eventMotionX>=YIni && eventMotionX<=tamW1 
				&& eventMotionY>=YIni && eventMotionY<=tamH) { 
					
		if (!sobre1){
						ManejaEfeitos.getInstance().pressMini( true);
						sobre1=true;
						
					} 
				}else sobre1=false;		
					// The share hit box is the XInic/YInic corner with width destWidth and height
					// destHeight.
					if (exibeshare && !TutorialManager.exibindoTutorial) if (eventMotionX>=XInic && eventMotionX<=XInic+destWidth ){ 
					if (eventMotionY>=YInic && eventMotionY<=YInic+destHeight) {
					 if (!sobrec){
						ManejaEfeitos.getInstance().pressMini( true);
						sobrec=true;
					} 
				 }else sobrec=false;}else sobrec=false;
					if (exibesave)if (eventMotionX>=tamW2 && eventMotionX<=tamW3 
								&& eventMotionY>=YIni && eventMotionY<=tamH) { 
									
						if (!sobre2){
										ManejaEfeitos.getInstance().pressMini( true);
										sobre2=true;
										
									} 
								}else sobre2=false;
					
		 }else{
			 
			 // A non-press event fires the action of each button still marked. Then all marks are
			 // cleared, so a release outside a button does nothing.
			 if (  (sobre1)){
				  ClassContainer.renderer.zoom(false);
				  ManejaEfeitos.getInstance().pressMini(false);
				  TutorialManager.ZoomSaiu();
				}
				if (   (sobrec)  && exibeshare && !TutorialManager.exibindoTutorial){
					
					 
					ClassContainer.renderer.SaveandShare();
					ManejaEfeitos.getInstance().takephoto();
				}
				if (  (sobre2)  && exibesave ){
					ManejaEfeitos. getInstance(). pressMini( false);
					 
				}
			sobrec=sobre1=sobre2=false;
		 }
		
		
	}

}
