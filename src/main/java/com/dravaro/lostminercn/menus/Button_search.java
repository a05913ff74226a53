/*
 * Draws a square button anchored by its right edge and tracks its pressed state from touches.
 * orientation 0 picks one atlas row and any other value picks another; column 69 is the normal
 * state and 90 the pressed one. The blits pass -1 as the transparency value.
 */
package com.dravaro.lostminercn.menus;

import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;

public class Button_search {
	private boolean pressed = false;
	private int x1, y1, x2;
	public int destWidth, destHeight;
	int x_ini, x_f, y_ini, y_f;
	
	public Button_search(int x, int y, int esc, int orientation) {
		destWidth = esc;
		destHeight = esc;
		// x is the right edge, so the button spans from x - esc to x.
		x_ini = x - esc;
		x_f = x_ini + esc;
		y_ini = y;
		y_f = y + esc;
		// Both branches share the columns; only the atlas row differs.
		if(orientation == 0) {
			x1 = 69;
			y1 = 141;
			x2 = 90;
		} else {
			x1 = 69;
			y1 = 162;
			x2 = 90;
		}
	}
	
	public void blit(FrameBuffer buffer, Texture guis) {
		if(!pressed) {
			buffer.blit(guis, x1, y1, x_ini, y_ini, 21, 21, destWidth, destHeight, -1, false);
		} else {
			buffer.blit(guis, x2, y1, x_ini, y_ini, 21, 21, destWidth, destHeight, -1, false);
		}
	}

	public boolean has_touch(int x, int y) {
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
			pressed = false;
			return false;
		}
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
