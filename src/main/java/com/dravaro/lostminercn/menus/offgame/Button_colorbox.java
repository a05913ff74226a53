/*
 * One selectable box in a row of blood-option choices, drawn from a 13x13 cell of guis picked by
 * id and scaled by GameConfigs.getCorrecterTam. ON is set by outside code and switches to a
 * highlighted cell. Touch handling matches Button_color: active only under showBlood, with
 * ManejaEfeitos press sounds on enter, leave and release.
 */
package com.dravaro.lostminercn.menus.offgame;

import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;

public class Button_colorbox {

	private boolean pressed = false;
	/**
	 * Never changed here, only read by blit.
	 */
	public boolean ON = false;
	/**
	 * Values 0 to 3 select a cell. Any other id draws nothing.
	 */
	public int id = 0;
	private Texture guis;
	public int destWidth;
	private int destHeight;
	int x_ini, x_f, y_ini, y_f;// posicoes de inicio e fim para ser considerado pressionado

	public Button_colorbox(Texture guis, int id, int x, int y) {
		this.id = id;
		this.guis = guis;

		this.destWidth = GameConfigs.getCorrecterTam(13);
		this.destHeight = destWidth;

		this.x_ini = x;
		this.x_f = x + destHeight;
		// Unlike Button_color, y here is the top edge, not the centre.
		this.y_ini = y;
		this.y_f = y + destHeight;

	}

	/**
	 * Each ON cell lies 26 texture rows below its OFF cell. For example, id 0 uses row 0 off and
	 * row 26 on.
	 */
	public void blit(FrameBuffer fb) {
		if (id == 0) {
			if (!ON) {
				fb.blit(guis, 102, 0, x_ini, y_ini, 13, 13, destWidth, destHeight, 10, false);
			} else {
				fb.blit(guis, 102, 26, x_ini, y_ini, 13, 13, destWidth, destHeight, 10, false);
			}
		}
		if (id == 1) {
			if (!ON) {
				fb.blit(guis, 115, 0, x_ini, y_ini, 13, 13, destWidth, destHeight, 10, false);
			} else {
				fb.blit(guis, 115, 26, x_ini, y_ini, 13, 13, destWidth, destHeight, 10, false);
			}
		}

		if (id == 2) {
			if (!ON) {
				fb.blit(guis, 102, 13, x_ini, y_ini, 13, 13, destWidth, destHeight, 10, false);
			} else {
				fb.blit(guis, 102, 39, x_ini, y_ini, 13, 13, destWidth, destHeight, 10, false);
			}
		}

		if (id == 3) {
			if (!ON) {
				fb.blit(guis, 115, 13, x_ini, y_ini, 13, 13, destWidth, destHeight, 10, false);
			} else {
				fb.blit(guis, 115, 39, x_ini, y_ini, 13, 13, destWidth, destHeight, 10, false);
			}
		}
	}

	/**
	 * With showBlood off, this always returns false and plays no sound.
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
		}
		pressed = false;
		return false;
	}

	/**
	 * Returns true only for a press that is still held inside the box, and plays the release
	 * sound.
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
