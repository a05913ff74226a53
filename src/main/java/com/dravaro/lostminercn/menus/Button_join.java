/*
 * Draws a button in the top-right corner and tracks whether a touch is holding it. The constructor
 * fixes its screen rectangle from biggestX and scaled sizes, and measures the label once. blit
 * picks the normal or pressed atlas region, and in the VersionValues.setToCN build it also draws
 * the centered label. has_touch is fed each touch position to enter or leave the pressed state,
 * and soltou is called on release to learn whether the press ended on the button.
 */
package com.dravaro.lostminercn.menus;

import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.VersionValues;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class Button_join {
	private boolean pressed = false;
	private int upperY = 0;
	private AGLFont font;
	private Texture guisad;
	private int destWidth, destHeight;
	int x_ini, x_f, y_ini, y_f;
	private Rectangle r;
	
	public Button_join(Texture guis, int biggestX, AGLFont font, AGLFont glFontBig) {
		this.font = glFontBig;
		guisad = guis;
		destWidth = GameConfigs.getCorrecterTam(34);
		// Height keeps the 34:15 source ratio, e.g. destWidth 68 gives 68*15/34 = 30.
		destHeight = destWidth*15/34;
		x_ini = biggestX - destWidth - GameConfigs.getCorrecterTam(1);
		x_f = x_ini + destWidth;
		y_ini = GameConfigs.getCorrecterTam(1);
		y_f = y_ini + destHeight;
		r = new Rectangle();
		// Here font is the constructor parameter, not the field, so upperY uses the smaller font's
		// height; r is then overwritten with glFontBig bounds, whose width blit uses because
		// glFontBig is the font it draws.
		r = font.getStringBounds(Textos.getString(R.string.mp7), r);
		// Worked example: y_ini 2, destHeight 30, r.height 16 gives 2 + (30 + 8)/2 = 21.
		upperY = y_ini + (destHeight + r.height/2)/2;
		r = glFontBig.getStringBounds(Textos.getString(R.string.mp7), r);
	}

	public void blit(FrameBuffer buffer) {
		if(!VersionValues.setToCN){
			if(!pressed) {
				buffer.blit(guisad, 34, 208, x_ini, y_ini, 34, 15, destWidth, destHeight, 10, false);
			} else {
				buffer.blit(guisad, 0, 208, x_ini, y_ini, 34, 15, destWidth, destHeight, 10, false);
			}
		} else {
			if(!pressed) {
				buffer.blit(guisad, 222, 241, x_ini, y_ini, 34, 15, destWidth, destHeight, 10, false);
			} else {
				buffer.blit(guisad, 222, 226, x_ini, y_ini, 34, 15, destWidth, destHeight, 10, false);
			}
			int endX = x_ini + destWidth/2 - r.width/2;
			font.blitString(buffer, Textos.getString(R.string.mp7), endX, upperY, 10, RGBColor.WHITE, false);
		}
		
	}

	public boolean has_touch(int x, int y) {
		if(x>=x_ini && x<=x_f && y>=y_ini && y<=y_f) {
			// Only the entry into the pressed state triggers the press effect; the next two lines
			// run on every hit.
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

	/**
	 * Returns true only when the release comes while still pressed, that is, the touch stayed
	 * inside.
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
