package com.dravaro.lostminercn.menus.mykeyboard;

import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

public class KeySpace {
	private boolean apertado = false;

	private int tamW;
	private int tamH;
	private int x, y;
	public String ch;
	private Texture tex;
    private int xf,yf;
	/**
	 * Draws the wide space bar and tracks its press and release in the same way as the other keys.
	 */
	public KeySpace(int height, float p, int X, int Y, String ch) {
		super();
		this.tamH = height;
		// Width is five times the height times the ratio p; with p equal to the key width over
		// height, that is about five character keys.
		this.tamW = (int)(height * 5 * p);
		this.x = X - tamW / 2;
		this.y = Y - tamH / 2;
		this.ch = ch;
		tex = TextureManager.getInstance().getTexture("guis3");
        xf = x+tamW;
        yf = y+tamH;
	}

	public void blit(FrameBuffer buffer) {
		if (!apertado) {
			// Up and down faces are separate 80x16 strips one above the other, at v 16 and v 32.
			buffer.blit(tex, 0f, 16f, x, y, 80, 16f, tamW, tamH, -1, false);
		} else {
			buffer.blit(tex, 0f, 32f, x, y, 80, 16f, tamW, tamH, -1, false);
		}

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
