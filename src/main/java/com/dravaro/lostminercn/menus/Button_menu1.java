/*
 * Draws one of the main menu buttons, chosen by orientation (PLAY, OP or LEADERBOARD), scaled and
 * centered on a given point. The constructor picks atlas coordinates for the normal, pressed and
 * unavailable states. Only a LEADERBOARD button outside the CN build can be made unavailable; it
 * then shows a third image, and has_touch and soltou report nothing.
 */
package com.dravaro.lostminercn.menus;

import com.dravaro.lostminercn.VersionValues;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class Button_menu1 {
	private boolean pressed = false;
	private boolean disponivel = true;
	private boolean hasIndis = false;
	/**
	 * Public static but not final, so these orientation codes can be reassigned at runtime.
	 */
	public static int OP = 1, PLAY = 0, LEADERBOARD = 2;
	
	public int destWidth, destHeight;
	int x_ini, x_f, y_ini, y_f;
	private int x1, y1, x2, y2, y3;
	
	public Button_menu1(int x, int y, int orientation, float scaleFactor, int x_deslocator) {
		// Scaled base times scaleFactor times 1.2, truncated, e.g. base 84 and scale 1 give 100.
		destWidth = (int) ((GameConfigs.getCorrecterTam(42)*scaleFactor)*1.2f); //42
		destHeight = (int) ((GameConfigs.getCorrecterTam(40)*scaleFactor)*1.2f); //40
		// x is the center when x_deslocator is 0; -1 puts the right edge at x, and 1 puts the left
		// edge at x.
		x_ini = x - destWidth/2 + x_deslocator*destWidth/2;
		x_f = x_ini + destWidth;
		y_ini = y - destHeight/2;
		y_f = y_ini + destHeight;
		if(orientation == PLAY) {
			x1 = 42;
		} if(orientation == OP) {
			x1 = 0;
		} if(orientation == LEADERBOARD) {
			x1 = 84;
			hasIndis = true;
		}
		// Rows are 40 apart, one source cell: normal at 135, pressed at 175, unavailable at 215.
		x2 = x1;
		y1 = 135;
		y2 = 175;
		y3 = 215;
		// The CN leaderboard uses row 215 with columns 0 and 42 for the two states and can never
		// be made unavailable.
		if(orientation == LEADERBOARD && VersionValues.setToCN) {
			x1 = 0;
			x2 = 42;
			y1 = 215;
			y2 = 215;
			hasIndis = false;
		}
	}
	
	public void blit(FrameBuffer buffer, Rectangle r, Texture guis, AGLFont glFont, int draw_buffer) {
		if(disponivel) {
			if(!pressed) {
				buffer.blit(guis, x1, y1, x_ini, y_ini, 42, 40, destWidth, destHeight, draw_buffer, false);
			} else {
				buffer.blit(guis, x2, y2, x_ini, y_ini, 42, 40, destWidth, destHeight, draw_buffer, false);
			}
		} else {
			buffer.blit(guis, x1, y3, x_ini, y_ini, 42, 40, destWidth, destHeight, draw_buffer, false);
		}
		
	}

	public boolean has_touch(int x, int y) {
		if(disponivel) {
			if(x>=x_ini && x<=x_f && y>=y_ini && y<=y_f) {
				if(!pressed)
					ManejaEfeitos.getInstance().press(true);
					pressed = true;
					return true;
			} else {
				if(pressed) {
					ManejaEfeitos.getInstance().press(false);
					pressed = false;
				}
			}
		}
			// Reached when unavailable or when the touch is outside, so the result is always false
			// here.
			pressed = false;
			return false;
	}
	public void setDisponibilidade(boolean b) {
		// Ignored unless the button was built as a non-CN LEADERBOARD.
		if(hasIndis) {
			disponivel = b;
		}
	}
	
	public boolean soltou() {
		if(disponivel)
			if(pressed) {
				ManejaEfeitos.getInstance().press(false);
				pressed = false;
				return true;
			}
		return false;
	}

}
