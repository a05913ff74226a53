/*
 * Draws a black DialogConnecting spinner and, on the first blit, asks ClassePonte to close the
 * application. The fechou flag makes that call happen once; later frames only redraw the spinner.
 */
package com.dravaro.lostminercn.menus.ads.adaux;

import com.dravaro.lostminercn.menus.offgame.DialogConnecting;
import com.dravaro.lostminercn.utils.ClassePonte;
import com.threed.jpct.FrameBuffer;

/**
 * Exit screen of the off-game menus (ManagerMenusOffGame.TELASAIDA), reached once the player chose
 * to quit: a black screen with the spinner, after whose first frame the application is closed.
 */
public class TelaSaidaAux {

	private DialogConnecting wait;
	private boolean fechou = false;

	public TelaSaidaAux() {
	}

	public void blit(FrameBuffer fb, float dt) {
		if (wait == null)
			wait = new DialogConnecting(fb, null, DialogConnecting.BLACK);
		wait.blit(fb, dt);
		if (!fechou) {
			fechou = true;
			ClassePonte.closeAplication();
		}
	}
}
