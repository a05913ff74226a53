/*
 * Shows one labelled button near the bottom center of the screen; releasing over it calls
 * ClassContainer.renderer.dorme(false, true, 0). The button is built on the first blit and rebuilt
 * whenever Textos.reset_aux changes, so touch ignores input until blit has run once.
 */
package com.dravaro.lostminercn.menus;

import android.content.res.Resources;

import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class MenuLeaveBed {

	private AGLFont glFont;
	Button_aux botao1;
	private boolean iniciou = false;
	private Texture guis = null;
	private int YIni;
	private String tamanho = GameConfigs.baseTamString;
	private int lastLang = -1;

	private Rectangle r;

	public MenuLeaveBed(AGLFont glFont, Rectangle r, Resources res) {

		this.glFont = glFont;
		this.r = r;

		guis = TextureManager.getInstance().getTexture("guis");

		YIni = GameConfigs.getCorrecterTam(5);

		iniciou = false;

	}

	public void blit(FrameBuffer fb) {

		if (lastLang != Textos.reset_aux) {
			lastLang = Textos.reset_aux;
			iniciou = false;
		}

		if (!iniciou) {

			// The button's width is the larger of the widths of GameConfigs.baseTamString and the
			// label, and its height is twice the text height, so short labels still get a common
			// minimum width.
			r = glFont.getStringBounds(tamanho, r);
			int h = 2 * r.height;
			int w = r.width;

			r = glFont.getStringBounds(Textos.getString(R.string.ui47), r);
			w = Math.max(w, r.width);

			botao1 = new Button_aux(guis, Textos.getString(R.string.ui47),
					fb.getWidth() / 2, fb.getHeight() - (h / 2) - YIni, w, h);
			iniciou = true;
		}

		botao1.blit(fb, r, guis, glFont, 10);

	}

	public void touch(int button, boolean press, float x, float y) {

		if (botao1 == null)
			return;

		if (press || button == -2) {

			botao1.has_touch((int) x, (int) y);

		} else if (!press) {

			if (botao1.soltou()) {
				ClassContainer.renderer.dorme(false, true, 0);
			}

		}

	}

}
