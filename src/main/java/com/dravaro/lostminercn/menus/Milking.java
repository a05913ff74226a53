/*
 * Runs a touch mini-game held entirely in static state: four parts on a sprite can be grabbed and
 * dragged downward, which stretches their drawn height. A drag longer than tampest counts as one
 * pull in soltaleite, which starts a timed line blit under that part and raises a fill level in
 * the lower sprite. After ten counted pulls, finished(true) resets the state and reports to the
 * renderer. init must run first, because it loads the texture and computes all the geometry.
 */
package com.dravaro.lostminercn.menus;

import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

public class Milking {
	private static Texture text;
	private static int destY,destX,destW,destH;
	private static int destYl,destWl,destHl;
	private static int destYp1,destXp1,destWp,destHp,destHp1;
	private static int destYp2,destXp2, destHp2;
	private static int destYp3,destXp3, destHp3;
	private static int destYp4,destXp4, destHp4;
	private static int Xl;
	private static int bordinha,bordinha2;
	/**
	 * 1 shows no fill; after three pulls p is 0.7 and the bottom 30% is shown.
	 */
	private static float p=1;//porcento de recuo
	private static int lastqual=-1;
	private static int quant=0;
	/**
	 * Per-part timers for the line under each part: soltaleite sets them to dttominus and blit
	 * reduces them by dt.
	 */
	private static float dtaux1=0,dtaux2=0,dtaux3=0,dtaux4=0,dttominus=200;
	private static int destY2,destX2,destW2,destH2;
	/**
	 * Drag distance in pixels past the grab point that counts as a pull.
	 */
	private static int tampest=0;
	/**
	 * Touch y where the latest grab began; all four parts share it.
	 */
	private static float y1sel=0;
	private static boolean selecp1=false,selecp2=false,selecp3=false,selecp4=false;
	
	public static void blit(FrameBuffer fb, float dt){
		
		
		// The else binds to the inner if, so the line is drawn only while the timer is still
		// non-negative after dt is subtracted.
		if(dtaux1>0)
			if((dtaux1-=dt)<0)dtaux1=0;
			else
				fb.blit(text, 121, 100, destXp1+Xl, destYl, 4, 11, destWl, destHl, 10, false);
		if(dtaux2>0)
			if((dtaux2-=dt)<0)dtaux2=0;
			else
				fb.blit(text, 121, 100, destXp2+Xl, destYl, 4, 11, destWl, destHl, 10, false);
				
		if(dtaux3>0)
			if((dtaux3-=dt)<0)dtaux3=0;
			else
				fb.blit(text, 121, 100, destXp3+Xl, destYl, 4, 11, destWl, destHl, 10, false);
					
		if(dtaux4>0)
			if((dtaux4-=dt)<0)dtaux4=0;
			else
				fb.blit(text, 121, 100, destXp4+Xl, destYl, 4, 11, destWl, destHl, 10, false);
						
		
		// Copies only the bottom (1-p) of the 22 source rows into the bottom of the lower sprite;
		// for example, p=0.7 gives source y 37, height 6 and destination height 0.3*destH2. The
		// outline blit after it lies over this fill.
		fb.blit(text, 94, 22+(int)(22*p), destX2, (int)(destY2+destH2*p), 34, (int)(22-22*p), destW2, (int)(destH2-destH2*p), 10, false);
		
		fb.blit(text, 44, 64, destX,destY, 72,49, destW, destH, 10, false);
		fb.blit(text, 94, 0, destX2,destY2, 34,22, destW2, destH2, 10, false);
		
		// The parts alternate between two source images and are stretched vertically to their
		// current heights.
		fb.blit(text, 117, 67, destXp1,destYp1, 11,15, destWp, destHp1, 10, false);
		fb.blit(text, 117, 85,destXp2,destYp2, 11,15, destWp, destHp2, 10, false);
		fb.blit(text, 117, 67,destXp3,destYp3, 11,15, destWp, destHp3, 10, false);
		fb.blit(text, 117, 85,destXp4,destYp4, 11,15, destWp, destHp4, 10, false);
		
		
	}
	public static void entradaXY(boolean apertou,boolean moveu,float x1,float y1,float x2,float y2,boolean pointer){
		
		// Parts not being held snap back to rest height, including a part just released by a
		// completed pull.
		if(!selecp1)
			destHp1=destHp;
		if(!selecp2)
			destHp2=destHp;
		if(!selecp3)
			destHp3=destHp;
		if(!selecp4)
			destHp4=destHp;
		
		if(apertou&&!moveu){
			
			// The hit box is widened by bordinha on each side and by bordinha2 above, and its
			// bottom follows the current stretched height. Overlapping boxes can select several
			// parts at once, and all of them share y1sel.
			if(x1>=destXp1-bordinha&&x1<=destXp1+destWp+bordinha)
			if(y1>=destYp1-bordinha2&&y1<=destYp1+destHp1){
				selecp1=true;
				y1sel=y1;
			}
			
			if(x1>=destXp2-bordinha&&x1<=destXp2+destWp+bordinha)
			if(y1>=destYp2-bordinha2&&y1<=destYp2+destHp2){
				selecp2=true;
				y1sel=y1;
			}
			
			if(x1>=destXp3-bordinha&&x1<=destXp3+destWp+bordinha)
			if(y1>=destYp3-bordinha2&&y1<=destYp3+destHp3){
				selecp3=true;
				y1sel=y1;
			}
			
			if(x1>=destXp4-bordinha&&x1<=destXp4+destWp+bordinha)
			if(y1>=destYp4-bordinha2&&y1<=destYp4+destHp4){
				selecp4=true;
				y1sel=y1;
			}
		}
		
		
		
		if(moveu){
			
			// Stretching starts only once the finger is at or below the part's rest bottom.
			// Passing tampest ends the grab, clamps the height at destHp+tampest and counts a
			// pull.
			if(selecp1&&y1>=destYp1+destHp){
				int dif=(int)(y1-y1sel);
				if(dif>0){
					destHp1=destHp+dif;
					if(dif>tampest){
						selecp1=false;
						destHp1=destHp+tampest;
						soltaleite(1);
					}
				}
			}
			
			if(selecp2&&y1>=destYp2+destHp){
				int dif=(int)(y1-y1sel);
				if(dif>0){
					destHp2=destHp+dif;
					if(dif>tampest){
						selecp2=false;
						destHp2=destHp+tampest;
						soltaleite(2);
					}
				}
			}
			
			if(selecp3&&y1>=destYp3+destHp){
				int dif=(int)(y1-y1sel);
				if(dif>0){
					destHp3=destHp+dif;
					if(dif>tampest){
						selecp3=false;
						destHp3=destHp+tampest;
						soltaleite(3);
					}
				}
			}
			
			if(selecp4&&y1>=destYp4+destHp){
				int dif=(int)(y1-y1sel);
				if(dif>0){
					destHp4=destHp+dif;
					if(dif>tampest){
						selecp4=false;
						destHp4=destHp+tampest;
						soltaleite(4);
					}
				}
			}
		}
		
		
		// Neither pressed nor moved means a release, so every grab ends.
		if(!apertou&&!moveu){
			selecp1=false;
			selecp2=false;
			selecp3=false;
			selecp4=false;
		}
		
		
	}
	/**
	 * pegoutudo is true when this runs after ten pulls.
	 */
	public static void finished(boolean pegoutudo){
		lastqual=-1;
		p=1;
		quant=0;
		dtaux1=0;
		dtaux2=0;
		dtaux3=0;
		dtaux4=0;
		selecp1=false;
		selecp2=false;
		selecp3=false;
		selecp4=false;
		ClassContainer.renderer.terminoudeleite(pegoutudo);
	}
	/**
	 * All sizes derive from screen height. For example, destH 300 gives destW 440 (the 72:49
	 * source ratio), destHp 91, destWp 66 and tampest 127. Part positions are fixed source-pixel
	 * offsets scaled by porcW and porcH.
	 */
	public static void init(int fbw,int fbh){
		text=TextureManager.getInstance().getTexture("guis3");
		destH=(int)(fbh*0.70-GameConfigs.getCorrecterTam(10)-GameConfigs.getCorrecterTam(4));
		destW=(int) (destH*72f/49f);
		bordinha=(int)((destW*2)/72f);
		bordinha2=GameConfigs.getCorrecterTam(8);
		destW2=(int) (destW*34f/53f);
		destH2=(int) (destW2*22f/34f);
		destW2=(int) (destW2*1.2f);
		destY=((fbh-(destH+destH2+GameConfigs.getCorrecterTam(6)))/2);
		destY2=destY+destH+GameConfigs.getCorrecterTam(6);
		destX=(fbw-destW)/2;
		destX2=(fbw-destW2)/2;
		
		destHp=(int) (15f*destH/49f);
		destWp=(int) (11f*destHp/15f);
		float porcH = destH/49f;
		float porcW = destW/72f;
		destXp1=(int) (destX+7*porcW);
		destXp2=(int) (destX+22*porcW);
		destXp3=(int) (destX+37*porcW);
		destXp4=(int) (destX+51*porcW);
		
		
		destYp1=(int) (destY+28*porcH);
		destYp2=(int) (destY+34*porcH);
		destYp3=(int) (destY+29*porcH);
		destYp4=(int) (destY+32*porcH);
		
		destHp1=destHp;
		destHp2=destHp;
		destHp3=destHp;
		destHp4=destHp;
		
		tampest=(int) (destHp*1.4f);
		
		// The line starts at source row 42 and reaches slightly past the top of the lower sprite;
		// Xl centres it under each part.
		destYl=(int) (destY+42*porcH);
		destHl=(destY2-destYl)+GameConfigs.getCorrecterTam(4);
		destWl=GameConfigs.getCorrecterTam(4);
		Xl=(destWp-destWl)/2;
		
	}
	private static void soltaleite(int qual){
		// A pull on the same part as the last counted pull is not counted and clears lastqual.
		// Repeating one part therefore counts every other pull, while alternating between parts
		// counts each pull.
		if(qual!=lastqual){
			lastqual=qual;
			quant++;
			// For example, the third pull gives quant 3 and p=0.7. The tenth pull ends the game
			// instead of starting a timer and an effect.
			p=(float) Math.ceil(10-quant);
			p/=10f;
			if(quant>=10){
				finished(true);
				return;
			}else{
				if(qual==1)
					dtaux1=dttominus;
				if(qual==2)
					dtaux2=dttominus;
				if(qual==3)
					dtaux3=dttominus;
				if(qual==4)
					dtaux4=dttominus;
				ManejaEfeitos.getInstance().leite();
			}
		}else
			lastqual=-1;
	}
	
}
