/*
 * Draws a shop-style button: a frame, an overlay chosen by id, and two strings, quant in white and
 * preco in yellow. The size comes from a scaled 44x24 base, optionally enlarged, and the position
 * comes only from setXY, which also lays out both strings. refresh reruns setXY at the stored
 * position so the text layout is recomputed. Touches follow the usual has_touch then soltou order.
 */
package com.dravaro.lostminercn.menus;

import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class Button_loja {
	private boolean pressed = false;
	private int xt, yt, xt0, yt0;
	private String preco, quant;
	public int id = 1;
	
	private int x, y;
	private RGBColor yellow = new RGBColor(224, 216, 0);
	private Texture guis;
	private AGLFont glFont;
	public int destWidth, destHeight;
	
	int x_ini, x_f, y_ini, y_f;
	
	/**
	 * fator_aumento is applied only above 1; the int fields are multiplied then narrowed, e.g. 88
	 * * 1.5 = 132.
	 */
	public Button_loja(int ident, float fator_aumento, AGLFont glFont) {
		id = ident;
		guis = TextureManager.getInstance().getTexture("guiad");
		this.glFont = glFont;
		destWidth = GameConfigs.getCorrecterTam(44);
		destHeight = GameConfigs.getCorrecterTam(24);
		if(fator_aumento > 1) {
			destWidth *= fator_aumento;
			destHeight *= fator_aumento;
		}
	}

	public void blit(FrameBuffer buffer) {
		if(!pressed) {
			buffer.blit(guis, 212, 208, x_ini, y_ini, 44, 24, destWidth, destHeight, 10, false);
		} else {
			buffer.blit(guis, 212, 232, x_ini, y_ini, 44, 24, destWidth, destHeight, 10, false);
		}
		// id 1 draws one overlay region; every other id draws the other.
		if(id == 1) {
			buffer.blit(guis, 22, 100, x_ini, y_ini, 44, 24, destWidth, destHeight, 10, false);
		} else {
			buffer.blit(guis, 22, 78, x_ini, y_ini, 44, 24, destWidth, destHeight, 10, false);
		}
		glFont.blitString(buffer, quant, xt0, yt0, 10, RGBColor.WHITE);
		glFont.blitString(buffer, preco, xt, yt, 10, yellow);
	}

	public boolean has_touch(int x, int y) {
		if(x>=x_ini && x<=x_f && y>=y_ini && y<=y_f) {
			if(!pressed)
				ManejaEfeitos.getInstance().press(true);
				pressed = true;
				return true;
		} else {
			if(pressed) {
				// Leaving the area clears pressed without the press(false) effect that soltou
				// plays.
				pressed = false;
			}
			pressed = false;
			return false;
		}
	}

	public void refresh() {
		setXY(this.x, this.y);
	}

	/**
	 * Synchronized on the instance, so two setXY calls cannot interleave their writes.
	 */
	public synchronized void setXY(int x, int y) {
		this.x = x;
		this.y = y;
		x_ini = x;
		x_f = x + destWidth;
		y_ini = y;
		y_f = y + destHeight;
		Rectangle r = new Rectangle();
		glFont.getStringBounds(preco, r);
		// preco is centered across the width; with destHeight 48 and r.height 12 its y is y_ini +
		// 26 + 12 - 2 = y_ini + 36.
		xt = (x_ini + (destWidth - r.width)/2);
		yt = y_ini + destHeight*13/24 + r.height - r.height/6;
		glFont.getStringBounds(quant, r);
		// quant ends 14/44 of the width in from the right edge plus one scaled unit, e.g. 28
		// pixels for destWidth 88.
		xt0 = x_f - destWidth*14/44 - r.width-GameConfigs.getCorrecterTam(1);
		yt0 = y_ini + destHeight*11/24 - GameConfigs.getCorrecterTam(1);
	}

	public boolean soltou() {
		if(pressed) {
			ManejaEfeitos.getInstance().press(false);
			pressed = false;
			return true;
		}
		return false;
	}

}
