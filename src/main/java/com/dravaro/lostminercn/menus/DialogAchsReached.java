/*
 * Shows a centred panel with three lines of text and a close button over a dimmed screen, and
 * closes through ClassContainer.renderer.closeCompletouAchs. The constructor fixes the panel
 * geometry from the buffer size. setTime fills and centres the text, blit draws everything in
 * back-to-front order, and touch drives the close button's hover and release. setTime should run
 * before blit, since text positions start at zero and the placeholder strings would otherwise be
 * drawn there.
 */
package com.dravaro.lostminercn.menus;

import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class DialogAchsReached {
	private boolean sobreClose = false;
	private String text1 = "THANK YOU FOR PLAYING!";
	private String text2 = "THANK YOU FOR PLAYING!";
	private String text3 = "THANK YOU FOR PLAYING!";
	private int textx1, textx2, textx3;
	private int texty1, texty2, texty3;

	private AGLFont glfont;
	private Texture guis, guis2;

	/**
	 * Source sizes of the upper panel in the "guis2" texture; each dest value is that size scaled
	 * by GameConfigs.getCorrecterTam.
	 */
	private int H = 42;
	private int W = 173;
	private int destH = GameConfigs.getCorrecterTam(H);
	private int destW = GameConfigs.getCorrecterTam(W);
	private int destH2 = GameConfigs.getCorrecterTam(25);

	private int correcterTam = GameConfigs.getCorrecterTam(4);
	private int Xini_Close = GameConfigs.getCorrecterTam(152);
	private int Yini_Close = GameConfigs.getCorrecterTam(1);
	private int destWClose = GameConfigs.getCorrecterTam(14);
	private int destHClose = GameConfigs.getCorrecterTam(12);

	private int sombraoffset = correcterTam;
	private int destX, destY, destY2;

	public DialogAchsReached(FrameBuffer buffer) {
		glfont = ClassContainer.renderer.glFont2;
		guis = TextureManager.getInstance().getTexture("guis");
		guis2 = TextureManager.getInstance().getTexture("guis2");
		// Centres the panel; for an 800-wide buffer and a destW of 346, destX is 227. The vertical
		// centring uses the height of both parts together, and the lower part starts at destY2.
		destX = buffer.getWidth() / 2 - destW / 2;
		destY = (buffer.getHeight() / 2) - (destH + destH2) / 2;
		destY2 = destY + destH;
		// Right-aligns the close button with the panel and moves its scaled top offset into screen
		// space.
		Xini_Close = destX + destW - destWClose;
		Yini_Close += destY;
	}

	public void blit(FrameBuffer buffer) {
		// Stretches a small texture region over the whole screen at transparency 4 to dim the game
		// behind the dialog.
		buffer.blit(guis, 132, 42, 0, 0, 8, 8, buffer.getWidth(),
				buffer.getHeight(), 4, false);

		// Shadow, drawn first and shifted four scaled units, so the panel drawn over it leaves
		// only a strip on the lower and right edges.
		buffer.blit(guis2, 61, 216, destX + sombraoffset, destY + sombraoffset,
				12, 12, destW, destH + destH2, 4, false);

		buffer.blit(guis2, 0, 113, destX, destY, W, H, destW, destH, 10, false);

		buffer.blit(guis2, 0, 188, destX, destY2, W, 25, destW, destH2, 10,
				false);

		if (sobreClose)
			buffer.blit(guis2, 157, 100, Xini_Close, Yini_Close, 14, 12,
					destWClose, destHClose, 10, false);
		else
			buffer.blit(guis2, 141, 100, Xini_Close, Yini_Close, 14, 12,
					destWClose, destHClose, 10, false);

		glfont.blitString(buffer, text1, textx1, texty1, 10, RGBColor.BLACK,
				false);
		glfont.blitString(buffer, text2, textx2, texty2, 10, RGBColor.BLACK,
				false);
		glfont.blitString(buffer, text3, textx3, texty3, 10, RGBColor.BLACK,
				false);

	}

	public void onBack() {
		ClassContainer.renderer.closeCompletouAchs();
	}

	/**
	 * Each line is centred horizontally by its own width; the second sits at mid-height less a
	 * quarter of its height, and the first and third one of their own heights above and below it.
	 */
	public void setTime(String timecompleted, FrameBuffer buffer) {
		Rectangle rectangle = new Rectangle();
		text1 = " " + Textos.getString(R.string.ui97);
		text2 = Textos.getString(R.string.ui98);
		text3 = timecompleted;
		glfont.getStringBounds(text1, rectangle);
		textx1 = (buffer.getWidth() - rectangle.width) / 2;
		texty1 = (buffer.getHeight() / 2) - rectangle.height / 4
				- rectangle.height;

		glfont.getStringBounds(text2, rectangle);
		textx2 = (buffer.getWidth() - rectangle.width) / 2;
		texty2 = (buffer.getHeight() / 2) - rectangle.height / 4;

		glfont.getStringBounds(text3, rectangle);
		textx3 = (buffer.getWidth() - rectangle.width) / 2;
		texty3 = (buffer.getHeight() / 2) - rectangle.height / 4
				+ rectangle.height;

	}

	public void touch(boolean moveu, boolean apertou, float x, float y) {
		// While a finger is down or moving, entering the button highlights it with a sound, and
		// leaving it removes the highlight with another sound; a release while highlighted closes
		// the dialog.
		if (apertou || moveu) {
			if (x >= Xini_Close && x <= (Xini_Close + destWClose)
					&& y >= Yini_Close && y <= (Yini_Close + destHClose)) {
				if (!sobreClose) {
					ManejaEfeitos.getInstance().pressMini(true);
					sobreClose = true;
				}
				return;
			} else if (sobreClose) {
				ManejaEfeitos.getInstance().pressMini(false);
				sobreClose = false;
			}
		} else if (!apertou && sobreClose) {
			sobreClose = false;
			ClassContainer.renderer.closeCompletouAchs();
		}
	}
}
