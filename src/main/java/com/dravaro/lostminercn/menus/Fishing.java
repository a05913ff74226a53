/*
 * Runs a timing minigame drawn as a bar with a marker: the marker drops one step every 200–300
 * units of dt, and each pressButton raises it one step. blit returns 1 when the marker reaches
 * TOTAL, -1 when it reaches 0, and 0 otherwise, and a finished round resets on the next blit. init
 * must run first to load the texture, font and layout.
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

public class Fishing {
	private static int TOTAL = 10, atual = TOTAL / 2, destX, destY, destWidthb,
			destHeight, passo, destWidth;
	private static Texture text;
	private static boolean newfish = true;
	private static float dtminus = 300, dtaux;
	private static AGLFont glFont;
	private static String texto = "PRESS B!";
	private static int x, y;

	public static int blit(FrameBuffer fb, float dt) {
		if (newfish) {
			resetValues();
			newfish = false;
		}
		dtaux += dt;
		// dt is summed over frames, so the step interval does not depend on frame rate.
		if (dtaux >= dtminus) {
			dtaux = 0;
			atual--;
			ManejaEfeitos.getInstance().frod(false);
		}
		if (atual >= TOTAL) {
			newfish = true;
			atual = TOTAL;
			ManejaEfeitos.getInstance().newOffer();
			return 1;
		}
		if (atual <= 0) {
			newfish = true;
			atual = 0;
			return -1;
		}

		// The marker's x is destX + passo × atual; with destWidth 160, passo is 16, and atual 4
		// puts it 64 right of destX.
		fb.blit(text, 97, 117, destX, destY, 31, 11, destWidth, destHeight, 10,
				false);
		fb.blit(text, 93, 117, destX + passo * atual, destY, 4, 11, destWidthb,
				destHeight, 10, false);
		glFont.blitString(fb, texto, x, y, 10, GameConfigs.RGB_YELLOW);
		return 0;
	}

	public static void init(int w, int h) {
		text = TextureManager.getInstance().getTexture("guis3");
		destWidth = GameConfigs.getCorrecterTam(80);
		destHeight = (destWidth * 11) / 31;
		destX = w / 2 - destWidth / 2;
		destY = (h / 2) - (destHeight / 2);
		destWidthb = (destWidth * 4) / 31;
		passo = destWidth / TOTAL;
		newfish = true;
		dtaux = 0;
		glFont = ClassContainer.renderer.glFont;
		Rectangle r = new Rectangle();
		glFont.getStringBounds(texto, r);
		x = (w / 2) - r.width / 2;
		y = destY - r.height;
	}

	public static void pressButton() {
		if (!newfish) {
			atual++;
			ManejaEfeitos.getInstance().frod(true);
		}
	}

	private static void resetValues(){
		dtaux = 0;
		// A round starts at step 3 or 4 of 10, with a random step interval from 200 to 300.
		atual = (int) (Math.random() * 2 + (TOTAL / 2 - 2));
		dtminus = (float) Math.random() * 100 + 200;
	}
}
