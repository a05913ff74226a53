/*
 * Draws a centred dialog background, with an optional close button and optional back/next arrows,
 * and turns touches on those controls into result codes. The constructor works out every scaled
 * size and screen position once from the free height and offsets it is given. blit then draws from
 * those positions each frame, and touch uses the same rectangles for hit tests. touch keeps the
 * hover flags up to date, and blit reads them to pick pressed or normal sprites. The static hint
 * fields are shared by every instance.
 */
package com.dravaro.lostminercn.menus;

import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

public class BGDialog {
	
	private  boolean sobreClose=false;
	public  boolean hasNext=false, hasBack=false;
    private boolean sobreNext=false, sobreBack=false;
	private boolean showClose=false;
	public boolean showNP=false;
	
	/**
	 * These fields are static, so every instance shares them. While bloqToX is set, each blit call
	 * on any dialog adds its dX to the one dtauxTut counter.
	 */
	public static boolean tutState,bloqToX;
	public static float dtauxTut;
	private Texture tut = null;
	
	public boolean escureceFundo=false;
	
	private Texture guis2; 
	private int TutDedoW,TutDedoH;
	public  int Wpag,Hpag;
	private int HpagMax,sombraoffset,W,Hbottom,destHbottom,Hmin;	
	private int destHmin,Yini_Close,destWClose,destHClose;
	private int destWHmenores,destWNP,Xini_NP,Xini_NP2,Yini_NP;
	private int destH,destY2,H;
	public  int destX,destY,destW;
	public int Xini_Close,destHTotal;
	
	/**
	 * free_h is the page height the caller would like; it is clamped below. dx and dy shift the
	 * dialog away from the exact screen centre.
	 */
	public BGDialog(int free_h, boolean showClose, boolean showNP,int dx,int dy) {
		this.showClose=showClose;
		this.showNP=showNP;

		tut=TextureManager.getInstance().getTexture("guitut");
		
		guis2=TextureManager.getInstance().getTexture("guis2");
		TutDedoW=GameConfigs.getCorrecterTam(18);
        TutDedoH=GameConfigs.getCorrecterTam(11);
		Wpag=GameConfigs.getCorrecterTam(149);
		HpagMax=GameConfigs.getCorrecterTam(76);
		sombraoffset=GameConfigs.getCorrecterTam(4);
		W=173;destW=GameConfigs.getCorrecterTam(W);
		Hbottom=24;destHbottom=GameConfigs.getCorrecterTam(Hbottom);
		int Htop=13,Htop_destH=GameConfigs.getCorrecterTam(Htop);
		int Hbottom_destH=GameConfigs.getCorrecterTam(10);
		Hmin=26;destHmin=GameConfigs.getCorrecterTam(Hmin);
		Yini_Close=GameConfigs.getCorrecterTam(1);
		destWClose=GameConfigs.getCorrecterTam(14);
		destHClose=GameConfigs.getCorrecterTam(12);
		destWHmenores=GameConfigs.getCorrecterTam(14);			
		destWNP=GameConfigs.getCorrecterTam(9);
		Xini_NP=GameConfigs.getCorrecterTam(146);Xini_NP2=GameConfigs.getCorrecterTam(163);
		Yini_NP=GameConfigs.getCorrecterTam(89);
		
		// Worked example, assuming getCorrecterTam doubles its input: HpagMax is 152, the top is
		// 26 and the bottom is 20. With free_h 200 the page is clamped to 152, so destH = 152 - 26
		// + 20 = 146 and the source height H = 146 / 2 = 73.
		int tmp_hpag_neutro=(free_h<=HpagMax?free_h:HpagMax);
		destH=tmp_hpag_neutro-Htop_destH+Hbottom_destH;
		// With the same scale and free_h 30, destH would be 24, which is not above destHmin (52).
		// The height is then forced to 52, H becomes 26 source rows, and the page height is
		// recomputed as 52 - 20 + 26 = 58 so that Hpag still matches the drawn body.
		if(destH>destHmin){					
			H=destH/GameConfigs.getCorrecterTam(1);
		}else{
			destH=destHmin;
			H=Hmin;
			tmp_hpag_neutro=destH-Hbottom_destH+Htop_destH;
		}		
		
		Hpag=tmp_hpag_neutro;
		// The centre uses the body plus the bottom strip, so the whole dialog sits in the middle
		// before dx and dy are added.
		destX=ClassContainer.renderer.fbW/2 - destW/2+dx;
		destY=ClassContainer.renderer.fbH/2 - (destH+destHbottom)/2+dy;		
		destY2=destY+destH;
		
		// Yini_Close already holds a scaled one-unit margin, so adding destY places the close
		// button just below the top edge at the right-hand corner.
		Xini_Close=destX+destW-destWClose;
		Yini_Close+=destY;							
		Xini_NP+=destX;Xini_NP2+=destX;
		// This replaces the scaled value assigned earlier and anchors the arrows to the bottom
		// strip instead.
		Yini_NP=destY2+destHbottom-Hbottom_destH;	
		destHTotal=destH+destHbottom;
		
	}
	
	/**
	 * dX drives the hint timer. tam_extraH inserts a stretched band between the body and the
	 * bottom strip. The method always returns true.
	 */
	public boolean blit(FrameBuffer fb,float dX,int tam_extraH){
		if(bloqToX){
			// The hint sprite flips between two frames each time 200 units of dX have built up,
			// and then the counter restarts.
			if((dtauxTut+=dX)>=200){
				tutState=!tutState;
				dtauxTut=0;
			}
		}
		
		if(escureceFundo) ManagerMenusOffGame.blitEscuro(fb);
		
		// The shadow is drawn first and offset, so the body drawn over it leaves only the
		// lower-right edge visible. It spans the full height, including the extra band.
		fb.blit(guis2, 61, 216, destX+sombraoffset,  destY+sombraoffset, 12,12,  destW, (destH+destHbottom)+tam_extraH, 4, false);
		fb.blit(guis2, 0, 113, destX, destY,/* origims*/  W, H, /*tamDest*/destW,destH, 10, false);
		
		if(tam_extraH!=0){
			// Two source rows are stretched over tam_extraH pixels, which lets the dialog grow
			// without new art.
			fb.blit(guis2, 0, 166, destX, destY2, W, 2, destW,tam_extraH, 10, false);
		}
		
		fb.blit(guis2, 0, 188, destX, destY2+tam_extraH, W, Hbottom, destW, destHbottom, 10, false);
		
		if(showClose){
			if(sobreClose){
				fb.blit(guis2, 157,100,Xini_Close,Yini_Close,14,12, destWClose, destHClose, 10, false);
			}else{
				fb.blit(guis2, 141,100,Xini_Close,Yini_Close,14,12, destWClose, destHClose, 10, false);
			}
			
			if(bloqToX){
				if(!tutState){
					fb.blit(tut, 110, 70,Xini_Close-TutDedoW,Yini_Close+destHClose/2-TutDedoH/2,18, 11, TutDedoW, TutDedoH, 10, false);
				}else{
					fb.blit(tut, 110, 81,Xini_Close-TutDedoW,Yini_Close+destHClose/2-TutDedoH/2,18, 11, TutDedoW, TutDedoH, 10, false);
				}
			}
		}
		// A missing back or next target shows a separate sprite, but that arrow still takes no
		// touches, because touch checks hasBack and hasNext.
		if(showNP){
			if (hasBack){
				if(sobreBack){
					fb.blit(guis2, 85, 103, Xini_NP,Yini_NP, 9, 9, destWNP, destWNP, 10, false);
				}else{
					fb.blit(guis2, 65, 103, Xini_NP,Yini_NP, 9, 9, destWNP, destWNP, 10, false);
					
				}
			}else{
				fb.blit(guis2, 105, 103, Xini_NP,Yini_NP, 9, 9, destWNP, destWNP, 10, false);
			}
			if (hasNext){
				if(sobreNext){
					fb.blit(guis2, 95, 103, Xini_NP2,Yini_NP, 9, 9, destWNP, destWNP, 10, false);
				}else{
					fb.blit(guis2, 75, 103, Xini_NP2,Yini_NP, 9, 9, destWNP, destWNP, 10, false);
				}
			}else{
				fb.blit(guis2, 115, 103, Xini_NP2,Yini_NP, 9, 9, destWNP, destWNP, 10, false);
			}
		}
		return true;
	}
	
	/**
	 * Returns 2 for close, 1 for next, -1 for back and 0 for anything else. A button reports only
	 * when a release lands on it after an earlier press or move there set its hover flag.
	 */
	public int touch(int action, boolean down, float x, float y){
		// A finger that is down, or an action of -2, only updates the hover flags. pressMini(true)
		// plays on entering a button and pressMini(false) plays on leaving it.
		if(down || action==-2){
			if(down || action==-2){
				if(showClose ){//close on top always
					// The hit box is a square destWHmenores wide for every button, not the close
					// sprite's drawn width and height.
					if(x>=Xini_Close && x<=(Xini_Close+destWHmenores) && y>=Yini_Close  && y<=(Yini_Close+destWHmenores)){
						if(!sobreClose){ 
                            ManejaEfeitos.getInstance().pressMini(true);
                        }
                        sobreClose=true;          
					}else{
						if(sobreClose){
							ManejaEfeitos.getInstance().pressMini(false);
                        }
                        sobreClose=false;						
					}
				}
				if(showNP){
					if (hasNext){	       
						if(x>=Xini_NP2 && x<=(Xini_NP2+destWHmenores) && y>=Yini_NP  && y<=(Yini_NP+destWHmenores)){
							if(!sobreNext){ 
                                ManejaEfeitos.getInstance().pressMini(true);}
                                sobreNext=true;             
                        } else{
							if(sobreNext){ 
                                ManejaEfeitos.getInstance().pressMini(false);}
                                sobreNext=false;
						}
					}	      
					
					if (hasBack){ 
						if(x>=Xini_NP && x<=(Xini_NP+destWHmenores) && y>=Yini_NP  && y<=(Yini_NP+destWHmenores)){
							if(!sobreBack){
								ManejaEfeitos.getInstance().pressMini(true);
							}
							
							sobreBack=true;		
						}else{
							if(sobreBack){ 
                                 ManejaEfeitos.getInstance().pressMini(false);}//soltou
									 sobreBack=false;
						}
					}
					
				}
			}
			return 0;
		}else{
			//soltou
			if(showClose ){//close on top always
				// Close is tested first, so it wins over the arrows. A release inside a button
				// whose flag is not set falls through and returns 0.
				if(x>=Xini_Close && x<=(Xini_Close+destWHmenores) && y>=Yini_Close  && y<=(Yini_Close+destWHmenores)){
					if(sobreClose){
						ManejaEfeitos.getInstance().pressMini(false);
                        sobreClose=false;  
                        return 2;						
					}
				}
			}
			if(showNP){
				if (hasNext){	       
					if(x>=Xini_NP2 && x<=(Xini_NP2+destWHmenores) && y>=Yini_NP  && y<=(Yini_NP+destWHmenores)){
						if(sobreNext){ 
                        ManejaEfeitos.getInstance().pressMini(false);
                        sobreNext=false;    
						return 1;
                        }							
					}					
				}
				if (hasBack){ 
					if(x>=Xini_NP && x<=(Xini_NP+destWHmenores) && y>=Yini_NP  && y<=(Yini_NP+destWHmenores)){
						if(sobreBack){ 
                        ManejaEfeitos.getInstance().pressMini(false);
                        sobreBack=false;    
						return -1;
                        }							
					}
				}
			}
		
			return 0;
		}
	}

}
