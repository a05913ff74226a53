/*
 * Draws a button in the top-right corner whose images depend on two global flags.
 * GameConfigs.ehtop swaps in the alternate atlas coordinates, and GameConfigs.pending replaces the
 * button with a wider image that ignores touches. Both widths are right-aligned to the same margin
 * and share the 31:15 height.
 */
package com.dravaro.lostminercn.menus;

import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class Button_premium {
	private boolean pressed = false;
	private int x = 225, y1 = 145, y2 = 130; //off
	private int xp = 152, y1p = 49, y2p = 34; //on
	private Texture guisad;
	private int destWidth, destWidthp, destHeight;
	int x_ini, x_f, x_inip, y_ini, y_f;
	
	public Button_premium(Texture guis, int biggestX) {
		guisad = guis;
		destWidth = GameConfigs.getCorrecterTam(31);
		// Height keeps the 31:15 ratio, e.g. destWidth 62 gives 30; the wider image reuses it.
		destHeight = destWidth*15/31;
		destWidthp = GameConfigs.getCorrecterTam(49);
		x_ini = biggestX - destWidth - GameConfigs.getCorrecterTam(1);
		x_f = x_ini + destWidth;
		x_inip = biggestX - destWidthp - GameConfigs.getCorrecterTam(1);
		y_ini = GameConfigs.getCorrecterTam(1);
		y_f = y_ini + destHeight;
	}

	/**
	 * Only buffer is read; images come from the texture given to the constructor.
	 */
	public void blit(FrameBuffer buffer, Rectangle r, Texture guis, AGLFont glFont, int draw_buffer) {
		int xx = x;
		int yy1 = y1;
		int yy2 = y2;
		if(GameConfigs.ehtop) {
			xx = xp;
			yy1 = y1p;
			yy2 = y2p;
		}
		// The pending image is drawn the same whether or not the button is pressed.
		if(GameConfigs.pending) {
			buffer.blit(guisad, 135, 64, x_inip, y_ini, 49, 15, destWidthp, destHeight, 10, false);
		} else {
			if(!pressed) {
				buffer.blit(guisad, xx, yy1, x_ini, y_ini, 31, 15, destWidth, destHeight, 10, false);
			} else {
				buffer.blit(guisad, xx, yy2, x_ini, y_ini, 31, 15, destWidth, destHeight, 10, false);
			}
		}

	}

	public boolean has_touch(int x, int y) {
		// This if governs only the hit test; when pending, control falls to the lines that clear
		// pressed and return false.
		if(!GameConfigs.pending)
			if(x>=x_ini && x<=x_f && y>=y_ini && y<=y_f) {
				if(!pressed)
					ManejaEfeitos.getInstance().press(true);
					pressed = true;
					return true;
			} else {
				if(pressed) {
					ManejaEfeitos.getInstance().press(false);
					pressed = false;
				}
			}
			pressed = false;
			return false;
	}

	/**
	 * Does not check pending, so a press made before pending was set can still be released as a
	 * hit.
	 */
	public boolean soltou() {
		if(pressed) {
			ManejaEfeitos.getInstance().press(false);
			pressed = false;
			return true;
		}
		return false;
	}

}
