/*
 * Draws a square icon button with a caption centered below it and tracks its pressed state. The
 * constructor lays out both the icon and the caption once, and tipo chooses one of three atlas
 * columns. Touch handling follows has_touch on each move and soltou on release, using the smaller
 * pressMini effect.
 */
package com.dravaro.lostminercn.menus;

import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class Button_leaderboard {
	private boolean pressed = false;
	private int texto_x, texto_y, tex_inix, tex_iniy, tex_inixP, tex_iniyP;
	private String texto;
	private AGLFont glFont1;
	private int destWidth, destHeight;
	int x_ini, x_f, y_ini, y_f;
	
	/**
	 * tipo is expected to be 0, 1 or 2; any other value leaves every atlas offset at 0.
	 */
	public Button_leaderboard(Texture guis, int tipo, int x, int y, int esc_width, String texto, AGLFont glFont) {
		this.texto = texto;
		glFont1 = glFont;
		Rectangle r = new Rectangle();
		glFont.getStringBounds(this.texto, r);
		destWidth = esc_width;
		destHeight = esc_width;
		x_ini = x;
		x_f = x + esc_width;
		y_ini = y;
		y_f = y + esc_width;
		// Caption is centered under the icon, e.g. x 100, esc_width 40, r.width 30 gives 100 + 20
		// - 15 = 105.
		texto_x = x + esc_width/2 - r.width/2;
		texto_y = y_ini + destHeight + r.height;
		// Each tipo keeps one column for both states: normal at row 88, pressed at row 108, one
		// 20-pixel cell lower.
		if(tipo == 0) {
			tex_inix = 88;
			tex_iniy = 88;
			tex_inixP = 88;
			tex_iniyP = 108;
		} else if(tipo == 1) {
			tex_inix = 108;
			tex_iniy = 88;
			tex_inixP = 108;
			tex_iniyP = 108;
		} else if(tipo == 2) {
			tex_inix = 68;
			tex_iniy = 88;
			tex_inixP = 68;
			tex_iniyP = 108;
		}
	}
	

	/**
	 * Only buffer, guis and draw_buffer are read; the caption uses the font given to the
	 * constructor.
	 */
	public void blit(FrameBuffer buffer, Rectangle r, Texture guis, AGLFont glFont, int draw_buffer) {
		if(!pressed) {
			buffer.blit(guis, tex_inix, tex_iniy, x_ini, y_ini, 20, 20, destWidth, destHeight, draw_buffer, false);
		} else {
			buffer.blit(guis, tex_inixP, tex_iniyP, x_ini, y_ini, 20, 20, destWidth, destHeight, draw_buffer, false);
		}
		glFont1.blitString(buffer, texto, texto_x, texto_y, 10, RGBColor.WHITE);
		
		
	}

	public boolean has_touch(int x, int y) {
		if(x>=x_ini && x<=x_f && y>=y_ini && y<=y_f) {
			if(!pressed)
				ManejaEfeitos.getInstance().pressMini(true);
				pressed = true;
				return true;
		} else {
				// Leaving the area clears pressed without the pressMini(false) effect that soltou
				// plays.
				pressed = false;
				return false;
		}
	}

	public boolean soltou() {
		if(pressed) {
			ManejaEfeitos.getInstance().pressMini(false);
			pressed = false;
			return true;
		}
		return false;
	}

}
