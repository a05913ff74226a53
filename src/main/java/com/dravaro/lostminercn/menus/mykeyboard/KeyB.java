/*
 * Draws one character key of an on-screen keyboard and tracks whether it is held down. The
 * constructor turns the given centre point into a box and centres the label using the font's
 * measured bounds. touch() marks the key pressed while a point lies inside that box, and soltou()
 * reports a press and clears it when the finger lifts.
 */
package com.dravaro.lostminercn.menus.mykeyboard;

import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class KeyB {
	private boolean apertado = false;
	private RGBColor green = new RGBColor(66, 67, 40);

	private int tamW;
	private int tamH;
	private int x, y;
	public String ch;
	private Texture tex;
	private AGLFont fonte;
	private int xs, ys;
    private int xf,yf;

	public KeyB(int Tamw, int tamh, int X, int Y, String ch, AGLFont font,
			Rectangle outReturn) {
		super();
		this.tamW = Tamw;
		this.tamH = tamh;
		// x and y are the top-left corner, since X and Y arrive as the centre; with Tamw 60 and X
		// 300, x is 270 and xf is 330.
		this.x = X - tamW / 2;
		this.y = Y - tamH / 2;
		this.ch = ch;
		tex = TextureManager.getInstance().getTexture("guis3");
		fonte = font;
		Rectangle rect = font.getStringBounds(ch, outReturn);
		xs = X - rect.width / 2;
		// The label's y sits a quarter of its measured height below the key's centre.
		ys = Y + rect.height / 4;
		xf = x+Tamw;
		yf = y+tamh;
	}

	public void blit(FrameBuffer buffer) {
		if (!apertado) {
			// The up and down looks are neighbouring 16x16 cells of the same texture, at u 0 and u
			// 16.
			buffer.blit(tex, 0f, 0f, x, y, 16, 16, tamW, tamH, -1, false);
		} else {
			buffer.blit(tex, 16f, 0f, x, y, 16, 16, tamW, tamH, -1, false);
		}
		fonte.blitString(buffer, ch, xs, ys, 10, green, false);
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
	 * Both edges count as inside; a point anywhere else clears the press silently, so a drag off
	 * the key cancels it.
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
