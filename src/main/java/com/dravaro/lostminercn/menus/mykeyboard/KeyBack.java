/*
 * Draws the backspace key, whose icon is a smaller square centred on the key, and tracks its press
 * and release the same way as a character key.
 */
package com.dravaro.lostminercn.menus.mykeyboard;

import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

public class KeyBack {
	private boolean apertado = false;

	private int tamW;
	private int tamH;
	private int tamWH2;
	private int x2, y2;
	private int x, y;
	public String ch;
	private Texture tex;
    private int xf,yf;

	public KeyBack(int Tamw, int tamh, int X, int Y, String ch) {
		super();
		this.tamW = Tamw;
		this.tamH = tamh;
		// The icon side is the key height divided by 1.6; a height of 50 gives 31, so x2 and y2
		// put that square's corner at 15 short of the centre.
		this.tamWH2 = (int) (tamH / 1.6f);
		this.x2 = X - tamWH2 / 2;
		this.y2 = Y - tamWH2 / 2;
		this.x = X - tamW / 2;
		this.y = Y - tamH / 2;
		this.ch = ch;
		tex = TextureManager.getInstance().getTexture("guis3");
        xf = x+Tamw;
        yf = y+tamh;
	}

	public void blit(FrameBuffer buffer) {
		if (!apertado) {
			buffer.blit(tex, 32f, 0f, x, y, 16, 16, tamW, tamH, -1, false);
		} else {
			buffer.blit(tex, 48f, 0f, x, y, 16, 16, tamW, tamH, -1, false);
		}
		// The icon is drawn after the key face so it lands on top, taken from a 10x10 cell at u
		// 64.
		buffer.blit(tex, 64f, 0f, x2, y2, 10, 10, tamWH2, tamWH2, 10, false);
	}

	public boolean soltou() {
		if (apertado) {
			ManejaEfeitos.getInstance().pressMini(false);
			apertado = false;
			return true;
		}
		return false;
	}

	/**
	 * Any point outside the inclusive box clears the press without sound, so only a release that
	 * ends a press inside counts.
	 */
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
