/*
 * Draws a fixed-size price button, 44x24 base units scaled by GameConfigs.getCorrecterTam. It
 * shows either a small icon with the price number, centred as a group, or only a video icon. setXY
 * places the touch rectangle, which sits at 0,0 until then; has_touch and soltou track the press
 * as in the other buttons.
 */
package com.dravaro.lostminercn.menus;

import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class Button_cost1 {

	private boolean pressed = false;
	/**
	 * When true, blit draws only the video icon and no price.
	 */
	boolean video;
	private String prize = "";
	
	int x_ini, x_f, y_ini, y_f;
	/**
	 * Numeric price; setPrize keeps prize as its text form.
	 */
	private int p = 0;

	//botao com desativar
	private boolean disponivel = true;
	private Texture guisad,guis;
	public int destWidth,destHeight;
	private int destWH,destWv,destHv,pixel;
	private AGLFont glFont;
	private Rectangle r;

	/**
	 * The guiad and guis textures are looked up by name, so they must be in the TextureManager
	 * before this runs.
	 */
	public Button_cost1() {
		destWidth = GameConfigs.getCorrecterTam(44);
		destHeight = GameConfigs.getCorrecterTam(24);
		destWH = GameConfigs.getCorrecterTam(10);//img scale
		destWv = GameConfigs.getCorrecterTam(15);//img w
		destHv = GameConfigs.getCorrecterTam(16);
		pixel=GameConfigs.getCorrecterTam(2);
		
		guisad=TextureManager.getInstance().getTexture("guiad");
		guis=TextureManager.getInstance().getTexture("guis");
		
		glFont = ClassContainer.renderer.glFont;
        r = new Rectangle();
		
	}

	/**
	 * Always draws with alpha 10.
	 */
	public void blit(FrameBuffer fb) {
	
		if(disponivel==false){
			fb.blit(guisad, 129, 0, x_ini,
					y_ini, 44, 24, destWidth, destHeight, 10,
					false);
		}else{
			if (pressed == false) {
				fb.blit(guisad, 212, 208, x_ini,
						y_ini, 44, 24, destWidth, destHeight, 10,
						false);
			} else {
				fb.blit(guisad, 212, 232, x_ini,
						y_ini, 44, 24, destWidth, destHeight, 10,
						false);
			}
		
		}

		glFont.getStringBounds(prize, r);
		Rectangle shadDowRec = r;
		
		// Centres icon, gap and text as one group, e.g. destWidth 88, text 30, icon 20 and gap 4
		// give ttw 54 and sddesl 17, so the icon sits at x_ini+17 and the text at x_ini+41.
		int ttw=(shadDowRec.width+destWH+pixel);
		int sddesl=(destWidth-(ttw))/2;
		
		if(video==false){
			
			glFont.blitString(fb, prize,
					(x_ini + (destWH+pixel)+sddesl),
					(y_ini + (destHeight / 2))
							+ shadDowRec.height / 4, 10, RGBColor.WHITE);
			
	
			fb.blit(guis, 24, 94, x_ini+sddesl,
					(y_ini + (destHeight / 2))-(destWH/2),
					10, 10, destWH, destWH, 10, false);
		}else{
			fb.blit(guisad, 0, 97, x_ini+(destWidth-destWv)/2,
					(y_ini + (destHeight / 2))-(destHv/2),
					15, 16, destWv, destHv, 10, false);
			
		}
		
	}

	public int getPrize() {
		return p;
	}

	/**
	 * Sliding off clears pressed without playing a release effect.
	 */
	public boolean has_touch(int x, int y) {
		boolean t = false;
		if(disponivel==true){
			if (x >= x_ini && x <= x_f && y >= y_ini && y <= y_f) {
				if (pressed == false)
					ManejaEfeitos.getInstance().press(true);
				pressed = true;
				t = true;
			} else {
				if (pressed == true) {
					pressed = false;
				}
				t = false;
			}
		}else{
			pressed=false;
		}

		return t;
	}

	public void setDisponibilidade(boolean disponivel) {
		this.disponivel = disponivel;
	}

	public void setPrize(int p) {
		this.p = p;
		prize = p + "";
	}

	public void setXY(int x, int y) {
		x_ini = x;
		x_f = x_ini + destWidth;
		y_ini = y;
		y_f = y_ini + destHeight;

	}
	
	public void setvideo(boolean video){
		this.video=video;
	}

	/**
	 * Returns true once per press and plays the release effect; it does not read disponivel.
	 */
	public boolean soltou() {
		if (pressed == true) {
			ManejaEfeitos.getInstance().press(false);
			pressed = false;
			return true;
		}
		return false;
	}
}
