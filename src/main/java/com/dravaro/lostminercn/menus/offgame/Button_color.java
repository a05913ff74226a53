/*
 * A square button, 13 source pixels scaled by GameConfigs.getCorrecterTam, that shows the cell of
 * the current blood option from the guis texture. It reacts only while GameConfigs.showBlood is
 * set. A touch inside plays ManejaEfeitos press(true) once, and leaving or releasing plays
 * press(false).
 */
package com.dravaro.lostminercn.menus.offgame;

import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;

public class Button_color {

	private boolean pressed = false;
	private Texture guis;
	private int destWidth, destHeight;
	int x_ini, x_f, y_ini, y_f;// posicoes de inicio e fim para ser considerado pressionado

	public Button_color(Texture guis, int x, int y) {
		this.guis = guis;

		this.destWidth = GameConfigs.getCorrecterTam(13);
		this.destHeight = destWidth;

		this.x_ini = x;
		this.x_f = x + destHeight;
		// The box is centred vertically on y. For example, size 26 at y 100 spans 87 to 113.
		this.y_ini = y - destHeight / 2;
		this.y_f = y_ini + destHeight;

	}

	public void blit(FrameBuffer fb) {
		// BLOODOPTION values 0 to 3 each pick a 13x13 cell. Any other value draws no option cell.
		if (GameConfigs.showBlood) {
			if (GameConfigs.BLOODOPTION == 0) {
				fb.blit(guis, 102, 0, x_ini, y_ini, 13, 13, destWidth, destHeight, 10, false);
			}
			if (GameConfigs.BLOODOPTION == 1) {
				fb.blit(guis, 115, 0, x_ini, y_ini, 13, 13, destWidth, destHeight, 10, false);
			}
			if (GameConfigs.BLOODOPTION == 2) {
				fb.blit(guis, 102, 13, x_ini, y_ini, 13, 13, destWidth, destHeight, 10, false);
			}
			if (GameConfigs.BLOODOPTION == 3) {
				fb.blit(guis, 115, 13, x_ini, y_ini, 13, 13, destWidth, destHeight, 10, false);
			}

		} else {
			// Cell drawn while the blood setting is off.
			fb.blit(guis, 115, 52, x_ini, y_ini, 13, 13, destWidth, destHeight, 10, false);
		}

		// Drawn after the option cell so it overlays it while pressed.
		if (pressed) {
			fb.blit(guis, 102, 52, x_ini, y_ini, 13, 13, destWidth, destHeight, 10, false);
		}
	}

	/**
	 * press(true) fires only when entering and press(false) only when leaving, so sounds do not
	 * repeat on every move. With showBlood off, this always returns false.
	 */
	public boolean has_touch(int x, int y) {
		if (GameConfigs.showBlood) {
			if (x >= x_ini && x <= x_f && y >= y_ini && y <= y_f) {
				if (!pressed) {
					ManejaEfeitos.getInstance().press(true);
				}
				pressed = true;
				return true;
			} else {
				if (pressed) {
					ManejaEfeitos.getInstance().press(false);
					pressed = false;
				}
			}
		}// fim blood
		pressed = false;
		return false;
	}

	/**
	 * Counts a release only when showBlood is on, so it does nothing while the option is disabled.
	 */
	public boolean soltou() {
		if (GameConfigs.showBlood && pressed) {
			ManejaEfeitos.getInstance().press(false);
			pressed = false;
			return true;
		}
		return false;
	}

}
