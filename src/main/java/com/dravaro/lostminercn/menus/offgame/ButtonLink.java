/*
 * A clickable text label drawn with AGLFont, whose hit box comes from the string bounds at (x, y).
 * has_touch sets pressed while a touch is inside the box, blit draws the pressed colour while it
 * is set, and soltou reports and clears a release.
 */
package com.dravaro.lostminercn.menus.offgame;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class ButtonLink {

	private boolean pressed = false;
	public int texto_X = 0;
	public int texto_Y = 0;
	public int widthTotal = 0;
	private RGBColor yellow = new RGBColor(251, 252, 0);
	private boolean sombra = true;
	private RGBColor color = RGBColor.WHITE, color2 = yellow;
	private String text;
	public int destWidth, destHeight;
	int x_ini, x_f, y_ini, y_f;// posicoes de inicio e fim para ser considerado pressionado
	private AGLFont glFont;

	public ButtonLink(String text, AGLFont glFont,  int x, int y) {
		this.text = text;
		Rectangle stringBounds = glFont.getStringBounds(this.text, new Rectangle());
		this.destWidth = stringBounds.width;
		this.destHeight = stringBounds.height;
		this.x_ini = x;
		this.x_f = x + destWidth;
		this.y_ini = y;
		this.y_f = y + destHeight;

		texto_X = x;
		// Baseline offset is half plus a quarter of the text height. For example, height 20 at y
		// 100 gives texto_Y 115.
		texto_Y = y + destHeight / 2 + stringBounds.height / 4;
		this.glFont = glFont;
		widthTotal = destWidth + (stringBounds.height / 2) + stringBounds.width;
	}


	public void blit(FrameBuffer fb) {
		RGBColor cor = (pressed) ? color2 : color;
		glFont.blitString(fb, text, texto_X, texto_Y, 10, cor, sombra);
	}

	public boolean has_touch(int x, int y) {
		if (x >= x_ini && x <= x_f && y >= y_ini && y <= y_f) {
			pressed = true;
			return true;
		} else {
			pressed = false;
			return false;
		}
	}

	/**
	 * Switches to dark grey text with white on press and no shadow. It affects later blit calls.
	 */
	public void setBlack() {
		color = new RGBColor(65, 61, 58);
		color2 = RGBColor.WHITE;
		sombra = false;

	}

	/**
	 * Returns true once per press because it clears pressed. A touch that moved outside has
	 * already cleared pressed through has_touch, so no release is reported.
	 */
	public boolean soltou() {
		if (pressed) {
			pressed = false;
			return true;
		}
		return false;
	}

}
