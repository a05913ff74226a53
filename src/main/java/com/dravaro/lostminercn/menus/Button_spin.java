/*
 * Draws a shop-sized button with a centered icon taken from a second texture, and tracks
 * availability and the pressed state. The constructor loads both textures by name and sizes the
 * button; setXY must then place it. While unavailable, a different frame is drawn and has_touch
 * ignores touches, but soltou still reports a press made earlier.
 */
package com.dravaro.lostminercn.menus;

import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class Button_spin {
	private boolean pressed = false;
	private boolean disponivel = true;
	private Texture guisad, guisad2;
	private AGLFont glFont;
	public int destWidth, destHeight;
	private int destWH, pixel;
	int x_ini, x_f, y_ini, y_f;
	private Rectangle r;
	
	public Button_spin() {
		guisad = TextureManager.getInstance().getTexture("guiad");
		guisad2 = TextureManager.getInstance().getTexture("guiad2");
		destWidth = GameConfigs.getCorrecterTam(44);
		destHeight = GameConfigs.getCorrecterTam(24);
		// The icon side is 14 scaled units, centered, e.g. destWidth 88 and destWH 28 put it at
		// x_ini + 44 - 14 = x_ini + 30.
		destWH = GameConfigs.getCorrecterTam(14);
		pixel = GameConfigs.getCorrecterTam(2);
		glFont = ClassContainer.renderer.glFont;
		r = new Rectangle();
	}

	public void blit(FrameBuffer buffer) {
		if(!disponivel) {
			buffer.blit(guisad, 129, 0, x_ini, y_ini, 44, 24, destWidth, destHeight, 10, false);
		}
		else {
			if(!pressed) {
				buffer.blit(guisad, 212, 208, x_ini, y_ini, 44, 24, destWidth, destHeight, 10, false);
			} else {
				buffer.blit(guisad, 212, 232, x_ini, y_ini, 44, 24, destWidth, destHeight, 10, false);
			}
		}
		// The icon is drawn over the frame in every state.
		buffer.blit(guisad2, 171, 222, x_ini+destWidth/2-destWH/2, y_ini+destHeight/2-destWH/2, 16, 16, destWH, destWH, 10, false);
	}

	public boolean has_touch(int x, int y) {
		if(disponivel) {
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
			}
		}
			// Reached when unavailable or when the touch is outside, so the result is always false
			// here.
			pressed = false;
			return false;
	}
	public void setDisponibilidade(boolean b) {
		disponivel = b;
	}
	
	/**
	 * Until this is called, all bounds are 0, so only a touch at (0,0) would hit.
	 */
	public void setXY(int x, int y) {
		x_ini = x;
		x_f = x + destWidth;
		y_ini = y;
		y_f = y + destHeight;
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
