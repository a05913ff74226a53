/*
 * Draws the enter key, twice as wide as a character key, with a square icon at its right end, and
 * tracks press and release like the other keys.
 */
package com.dravaro.lostminercn.menus.mykeyboard;

import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

public class KeyEnter {
	private boolean apertado = false;

	private int tamW;
	private int tamH;
	private int x, y;
	public String ch;
	private Texture tex;
	private int tam;
	private int y2;
	private int x2;
    private int xf,yf;
	public KeyEnter(int height, float p, int X, int Y, String ch) {
		super();
		this.tamH = height;
		// Width is twice the height times the width-to-height ratio p; a height of 50 and p of 1.2
		// give 120.
		this.tamW = (int)(height * 2 * p);
		this.x = X - tamW / 2;
		this.y = Y - tamH / 2;
		this.ch = ch;
		tex = TextureManager.getInstance().getTexture("guis3");
		xf = x+tamW;
		yf = y+tamH;
		tam = height;
		y2 = y;
		// The icon square is as tall as the key, and starting it one height before xf puts it
		// flush with the right edge.
		x2 = xf - tam;
	}

	public void blit(FrameBuffer buffer) {
		if (!apertado) {
			// The face comes from a 32x16 cell, u 0 when up and u 32 when down, stretched to the
			// key's size.
			buffer.blit(tex, 0, 48f, x, y, 32, 16f, tamW, tamH, -1, false);
		} else {
			buffer.blit(tex, 32, 48f, x, y, 32, 16f, tamW, tamH, -1, false);
		}
		buffer.blit(tex, 64f, 48f, x2, y2, 16, 16f, tam, tam, 10, false);
	}

	public boolean soltou() {
		if (apertado) {
			ManejaEfeitos.getInstance().pressMini(false);
			apertado = false;
			return true;
		}
		return false;
	}

	public boolean touch(float x, float y) {
		if ((x >= this.x && x <= xf) && (y >= this.y && y <= yf)) {
			if (!apertado) {
				ManejaEfeitos.getInstance().pressMini(true);
			}
			apertado = true;
			return true;
		} else {
			apertado = false;
			return false;
		}

	}
}
