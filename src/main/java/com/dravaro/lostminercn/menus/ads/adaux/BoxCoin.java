/*
 * Draws and animates a coin button that slides in from the left edge at the height of
 * renderer.energia, stays for a set count and opens the coin spin when tapped. entra starts the
 * slide in, count ends the stay after AdControlEspecial.SEGSMOSTRA_ICONCOIN calls, and sai or
 * water contact starts the slide out, after which hide parks it off screen. The first blit sets
 * the sizes and position from the current GUI and hides the button, so an entra made before it has
 * no effect.
 */
package com.dravaro.lostminercn.menus.ads.adaux;

import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.menus.UsualGui;
import com.dravaro.lostminercn.menus.offgame.DialogsCentral;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

public class BoxCoin {

	int H;
	private int W, pixel, posX, posXfinal, posY;

	private int segundos = 0;
	
	private boolean exibindo = false;
	boolean tocandob = false;
	
	private boolean  entrando = false, saindo = false;
	
	private boolean clicou = false;
	private boolean iniciou = false;
	private float dexsloc = 0L;
	
	private Texture guisad2;

	private int imgX, imgY;
	

	public BoxCoin(FrameBuffer buffer) {
		guisad2 = TextureManager.getInstance().getTexture("guiad2");

		imgX = 58;
		imgY = 162;
	}

	public void blit(FrameBuffer buffer, float dt) {
		if (!iniciou) {
			iniciou = true;
			segundos = 0;
			pixel = GameConfigs.getCorrecterTam(1);
			H = UsualGui.mdestTH;
			// Keeps the 14:12 ratio of the texture region: H 60 gives W 70.
			W = (int) (H * 14f / 12f);
			posX = GameConfigs.getCorrecterTam(1);
			posY = ClassContainer.renderer.energia.destYc;
			posXfinal = posX;
			hide();
		}

		if(entrando || saindo) {
			// Movement accumulates pixel*dt*0.1 and is applied in whole pixels once it reaches 1;
			// the leftover fraction is dropped.
			dexsloc += pixel* dt *0.1f;
			if( dexsloc>=1 ) {
				if(entrando) {
					posX = (int) (posX + dexsloc);
					if(posX >= posXfinal) {
						entrando = false;
						posX = posXfinal;
					}
				}
				if(saindo) {
					tocandob = false;
					posX = (int) (posX - dexsloc);
					// Hidden once fully past the left edge, which sets posX back to -W.
					if(posX <= -W) {
						hide();
					}
				}
				dexsloc = 0L;
			}
		}
		
		
		// In water the button leaves, but not while it is still sliding in.
		if(exibindo && ClassContainer.renderer.player.na_agua && !entrando ) {
			sai();
		}
		
		if(exibindo) {
			
			//blit bg
			buffer.blit(guisad2, imgX, imgY, posX, posY, 22f, 18f, W, H, 10, false);
			
			//blit brilho
			if(!entrando && !saindo) {
				// Glow frames come from a 3×2 grid: 0–2 use the row at 140, 3–5 the row at 161,
				// columns cycle 89, 114, 139; values above 5 draw no glow.
				int brilho = BoxManager.brilho;
				if(brilho <= 5) {
					final int X1 = 89, X2 = 114, X3 = 139, Y1 = 161, Y2 = 140;
					int offsetY = brilho>=3 ? Y1 : Y2;
					int offsetX = brilho==2 || brilho==5 ? X3 : brilho==1 || brilho==4 ? X2 : X1;
					buffer.blit(guisad2, offsetX, offsetY, posX, posY, 24f, 20f, W, H, 6, false);
				}
			}
			
			//blit click
			if(!tocandob) {
				// Unpressed frame; the one below is drawn while tocandob is set.
				buffer.blit(guisad2, 0f, 156f, posX, posY, 14f, 12f, W, H, 10, false);
			}else {
				buffer.blit(guisad2, 0f, 168f, posX, posY, 14f, 12f, W, H, 10, false);
			}
		}
		
	}

	public void count() {

		// Counts only while fully shown, so sliding time does not count.
		if(exibindo) {
			if( !entrando && !saindo) {
				segundos++;
				if(segundos>= AdControlEspecial.SEGSMOSTRA_ICONCOIN) {
					sai();
				}
			}
		}
		
	}

	public void entra() {
		// Refused in water; the slide starts from the current posX, which hide leaves at -W.
		if(!ClassContainer.renderer.player.na_agua) {
			exibindo = true;
			entrando = true;
			saindo = false;
			segundos = 0;
		}
	}

	public void hide() {
		segundos = 0;
		exibindo = false;
		entrando = false;
		saindo = false;
		posX = -W;
	}
	
	public void reset() {
	}
	
	public void sai() {
		segundos = 0;
		entrando = false;
		saindo = true;
		segundos = 0;
	}

	public void touch(boolean clicou, boolean andando, float fx, float fy) {
		// Ignored while sliding or when a dialog, pause or off-game menu is open;
		// gui1.tocando_bloco_sel or gui2.carregando_item cancels a press.
		if(entrando || saindo)
			return;
		if(exibindo && !this.clicou) {
			if(DialogsCentral.qual!=0 || ClassContainer.renderer.pause || ClassContainer.renderer.menusoffgame)
				return;

			if(ClassContainer.renderer.gui1.tocando_bloco_sel || ClassContainer.renderer.gui2.carregando_item) {
				tocandob = false;
				return;
			}
			
			// A press or move inside the rectangle arms the button, playing the press effect once;
			// moving out disarms it. Release while armed opens the coin spin and slides the button
			// out.
			if(clicou || andando) {
				int x = posX, y = posY;
				boolean toque = fx >= x && fx <= x + W && fy >= y && fy <= y + H;
				if(toque) {
					if(!tocandob) {
						ManejaEfeitos.getInstance().pressMini(true);
					}
					tocandob = true;
					return;
				}else {
					tocandob = false;
				}
			}else if(!clicou){
				if(tocandob) {
					ManejaEfeitos.getInstance().pressMini(false);
					tocandob = false;
					ClassContainer.renderer.showSpin(ScreenSpin.SPIN_FOR_COINS);
					sai();
				}
			}
		}
		
	}


}
