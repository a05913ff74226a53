/*
 * Draws the shadowed DialogConnecting spinner on every blit while a network answer is awaited.
 * Touches are ignored, and the dialog is built on the first blit because it needs the frame
 * buffer.
 */
package com.dravaro.lostminercn.menus.ads.adaux;

import com.dravaro.lostminercn.menus.offgame.DialogConnecting;
import com.threed.jpct.FrameBuffer;

/**
 * Waiting screen shown while the network answers: the darkened screen with the spinner. It takes
 * no touches; whoever showed it hides it.
 */
public class ScreenWaitNet {

	private DialogConnecting wait;

	public ScreenWaitNet(FrameBuffer fb) {
	}

	public void blit(FrameBuffer fb, float dt) {
		// Made on the first frame, since it takes its font from the renderer.
		if (wait == null)
			wait = new DialogConnecting(fb, null, DialogConnecting.SOMBRA);
		wait.blit(fb, dt);
	}

	public void touch(boolean moveu, boolean apertou, float x, float y) {
	}
}
