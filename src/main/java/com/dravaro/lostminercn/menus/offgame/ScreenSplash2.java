/*
 * Draws the splash screen: background, title, a two-part world image and, outside setToCN, the
 * version string. Animated loading dots show until several readiness flags agree, including sound
 * loading and texture pre-warming. After that a prompt blinks and the static loading flag clears.
 * A release touch sets endTitle, and the next blit switches to screen 0 and stops drawing.
 */
package com.dravaro.lostminercn.menus.offgame;

import com.dravaro.lostminercn.LostMiner;
import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.VersionValues;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.menus.ManagerMenusOffGame;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class ScreenSplash2 {
	private boolean iniciou = false;
	/**
	 * Cleared on the second frame after every readiness condition holds.
	 */
	public static boolean loading = true;
	private Texture guis2 = null;
	private Texture guis_wl = null;
	int fbW,fbH;
	
	private int pixel;	
	
	private String tamanho = GameConfigs.baseTamString;

	private int titleWidth, titleHeight;
	private int aux2 = 0;
	private float dtaux = 0;
	private long dtloading = 0;
	private boolean showing = false;	
	
	private boolean iniciou1 = false;
	private boolean iniciou2 = false;	
	private long dtaux2 = 0;	
	private  int ys, xld, xs;
	private int count_blit = 0;
	private long dtloadingsound = 0;
	private int lastLang = -1;
	private int worldW = 0;
	private int worldH = 0;
	private int destH = 0;
	private int worldH2 = 0;
	private int destH2 = 0;	
	public int ponto = 0;
	public int lastponto = 0;
	/**
	 * Pre-warming runs only after inicia_warm is set; terminou_warm records that it is complete
	 * and is itself a readiness condition.
	 */
	public boolean inicia_warm = false, terminou_warm = false;	
	private int q = 0;
	
	private int count_text = 0;
	
	private boolean endTitle = false;
	private boolean endTitleSound = false;
	private boolean endTitleDone = false;	
	
	private String v;
	
	private ManagerMenusOffGame m;
	private AGLFont glFont;
	private AGLFont glFont2;
	private Rectangle r;	

	public ScreenSplash2(AGLFont glFont, AGLFont glFont2, String v,Rectangle r, ManagerMenusOffGame m){
		// imagem title 180 / 512
		loading = true;
		this.v = v;

		if(LostMiner.debug){
			this.v = "DEBUG";
		}
		
		this.m = m;
		this.glFont = glFont;
		this.glFont2 = glFont2;
		this.r = r;
		guis2 = TextureManager.getInstance().getTexture("guis2");
		
		pixel = GameConfigs.getCorrecterTam(1);
		guis_wl = TextureManager.getInstance().getTexture("title3");
	}
	
	public void blit(FrameBuffer fb, int X, int Y, int tamB, int tamA){
		// After the switch to screen 0 the splash draws nothing.
		if(endTitleDone){
			return;
		}
		
		r = glFont.getStringBounds(tamanho, r);

		if(lastLang != Textos.reset_aux){
			lastLang = Textos.reset_aux;
			iniciou = false;
		}
		
		if(!iniciou){			
			titleWidth = GameConfigs.getCorrecterTam(180);			
			titleHeight = (int)(titleWidth / 4f);
			fbW = fb.getWidth();
			fbH = fb.getHeight();
			
			String textoaux2 = Textos.getString(R.string.ui26)+"...";
			r = glFont2.getStringBounds(textoaux2, r);
			// Measured with all three dots so the right-aligned text does not shift as the dots
			// change.
			xld = fb.getWidth() - r.width - pixel;
			
			r = glFont.getStringBounds(Textos.getString(R.string.ui28), r);			
			xs = fb.getWidth() - r.width - pixel;
			ys = r.height + pixel;
			
			
			// The world image is two halves of title3 (512x268 and 512x243 source regions), each
			// scaled to half the screen width and aligned to the bottom; for a width of 1280 they
			// are 640x335 and 640x303.
			worldW = fb.getWidth() / 2;
			worldH = (worldW * 243) / 512;
			destH = fb.getHeight() - worldH;

			worldH2 = (worldW * 268) / 512;
			destH2 = fb.getHeight() - worldH2;

			
			dtloading = System.currentTimeMillis();			
			iniciou = true;
		}
		
		m.blitFundoTitle(fb);

		float extratams = 0f;
		
		if(VersionValues.setToCN){
			extratams = GameConfigs.getCorrecterTam(5);
		}
		
		int blit_title = m.blit_title(fb, (int)(fbH/2 - titleHeight*0.8f - extratams), titleWidth);
		
		
		// blit mundos
		
		blitWorld(fb);

		
		// blit versao		
		if(!VersionValues.setToCN){
			glFont.blitString(fb, v,pixel, ys, 10, RGBColor.WHITE);
		}
		
		
		// dtloading is reset on every frame until inicioutudo, so dtin counts from that moment.
		long dtin = System.currentTimeMillis() - dtloading;
		
		if(LostMiner.inicioutudo){
			count_blit++;
		}
		
		// Waits up to 2400 ms for sounds to load when sound is on; after that it proceeds without
		// them.
		boolean esperando_sons = (ManejaEfeitos.getInstance().playSound) && (!ManejaEfeitos.getInstance().jahCarregou2) && (dtin <= 2400);
		if(count_blit > 2 && LostMiner.carregouads && m.instanciou && dtin >= 1000 && LostMiner.inicioutudo  && !esperando_sons && terminou_warm){
			if(showing){
				glFont.blitString(fb, Textos.getString(R.string.ui28), xs, fb.getHeight() - pixel, 10, RGBColor.WHITE);
			}
			
			if(!iniciou2){
				dtaux2 = System.currentTimeMillis();
				dtaux = 0;
				iniciou2 = true;
			}
			
			// Adds frame deltas to dtaux; the prompt stays hidden for 300 ms and shown for 1000
			// ms.
			dtin = System.currentTimeMillis() - dtaux2;
			dtaux2 = System.currentTimeMillis();
			dtaux += dtin;
			
			if(!showing){
				if(dtaux >= 300){
					showing = !showing;
					dtaux = 0;
				}
			} else {
				if(dtaux >= 1000){
					showing = !showing;
					dtaux = 0;
				}			
			}
			
			aux2++;
			
			if(aux2 >= 2){
				aux2 = 2;
				loading = false;
			}
			
		} else {
			lastponto = ponto;
			// The dots advance on every second frame where blit_title returned 1, and ponto cycles
			// through 0 to 3.
			if(iniciou1 && count_blit > 1){
				if(blit_title == 1){
					q++;
					if(q >= 2){
						q = 0;
						showing = !showing;
						dtaux = 0;
						ponto++;
						if(ponto >= 4){
							ponto = 0;
						}
					}
				}
			} else {
				iniciou1 = true;
				q = 0;
				blit_title = 0;
			}

			
			if(inicia_warm && !terminou_warm){
				if(blit_title == 2){
					int kp = 0;
					long dtaux0 = 0, dtBlit = 0;
					
					// Up to three preWarm calls per frame, stopping early once 40 ms have passed
					// or warming reports done.
					while((!terminou_warm) && (dtaux0 <= 40) && (kp <3)){
						dtBlit = System.currentTimeMillis();
						terminou_warm = TextureManager.getInstance().preWarm(fb,1);
						dtaux0 += (System.currentTimeMillis() - dtBlit);
						kp++;
					}
				}					
				
			}
			String textoaux = Textos.getString(R.string.ui26);
			if(ponto == 1){
				textoaux += ".";
			}
			
			if(ponto == 2){
				textoaux += "..";
			}
			
			if(ponto == 3){
				textoaux += "...";
			}
			
			glFont2.blitString(fb, textoaux, xld, fb.getHeight() - pixel, 10, RGBColor.WHITE);
			
			if(!LostMiner.inicioutudo){
				dtloading = System.currentTimeMillis();	
			}
		}
		
		if(endTitle){
			if(endTitleSound){
				ManejaEfeitos.getInstance().pressMiniFull();
			}
		
			m.preLoad = false;
			endTitleDone = true;
			m.setScreen(0);
			
		}
	}
		
	public void blitWorld(FrameBuffer fb){		
		fb.blit(guis_wl, 0, 0, 0, destH2, 512, 268, worldW, worldH2, 10, false);
		fb.blit(guis_wl, 0, 268, worldW, destH, 512, 243, worldW, worldH, 10, false);
	}
	
	/**
	 * Restarts the dot animation from zero.
	 */
	public void removeusplash(){
		dtaux = 0;
		ponto = 0;
		iniciou1 = false;	
	}
	
	
	public void touch(int botao, boolean apertou, float x, float y, boolean sound){
		if(iniciou2){
			// Accepts only a real release (not -2), only after the ready phase began, and only
			// once, while m.preLoad is set.
			if(!apertou && botao != -2 && m.preLoad && !endTitle){
				endTitleSound = sound;
				endTitle = true;
			}
		}
	}

}
