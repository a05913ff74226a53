/*
 * Draws a darkened screen with a centred OK button and reports its release to the renderer. blit
 * builds the button lazily, so touch waits for the first frame.
 */
package com.dravaro.lostminercn.menus.ads.adaux;

import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.menus.Button_aux;
import com.dravaro.lostminercn.menus.ManagerMenusOffGame;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

/**
 * Screen after an ad that follows a save: the game stays paused under a darkened screen until OK
 * is released, which closes it through the renderer's showPosScreen(false).
 */
public class ScreenPosAd {

	private Button_aux botaook;
	private Texture guis;
	private AGLFont font;
	private Rectangle r = new Rectangle();
	private int lastLang = -1;

	public ScreenPosAd() {
	}

	public void blit(FrameBuffer fb) {
		// Built on the first frame and again when the language changes.
		if (lastLang != Textos.reset_aux) {
			lastLang = Textos.reset_aux;
			guis = TextureManager.getInstance().getTexture("guis");
			font = ClassContainer.renderer.glFont3;
			String ok = Textos.getString(R.string.ui6);
			font.getStringBounds(ok, r);
			// Width and height come from the OK text, with the height 1.6 times the text's,
			// centred on the framebuffer.
			botaook = new Button_aux(guis, ok, fb.getWidth() / 2, fb.getHeight() / 2, r.width, (int) (r.height * 1.6f));
		}
		ManagerMenusOffGame.blitEscuro(fb);
		botaook.blit(fb, r, guis, font, 10);
	}

	public void touch(boolean moveu, boolean apertou, float x, float y) {
		// Touches before the first blit are ignored because the button does not exist yet.
		if (botaook == null)
			return;
		// Presses and moves go to the button; a release that the button reports closes the screen.
		if (moveu || apertou)
			botaook.has_touch((int) x, (int) y);
		else if (botaook.soltou())
			ClassContainer.renderer.showPosScreen(false);
	}
}
