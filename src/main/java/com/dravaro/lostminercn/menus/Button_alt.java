/*
 * Draws a square icon button from a texture atlas and tracks its touch state. The constructor uses
 * tipo to pick the atlas cells for the idle, pressed and disabled looks, and sets flags for extra
 * layers: a trash, edit or copy icon, a GPS background, or a language flag or label. The caller
 * passes each touch point to has_touch, which marks the button pressed, and then calls soltou on
 * release to learn whether it was a click. blit reads pressed, selected and disponivel to choose
 * the cell to draw.
 */
package com.dravaro.lostminercn.menus;

import com.dravaro.lostminercn.LostMiner;
import com.dravaro.lostminercn.VersionValues;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class Button_alt {

	private boolean pressed = false;
	private int tex_iniyB = -1, tex_inixB = -1, tex_iniy, tex_inix,
			tex_inixI = 0, tex_iniyI = 0;
	private boolean gps = false;
	private int tex_inix2 = 0, tex_iniy2 = 0;// dif.de img.caso usado o gps

	private int tex_inixP, tex_iniyP;
	private boolean disponivel = true;
	private boolean bandeira = false, usa_img = false;
	private boolean ehlixo = false;

	private boolean ehedit = false;
	private boolean ehcopy = false;

	private boolean semborda = false;
	private boolean selected = false;

	private String lang = "EN";

	private int destWidth, destHeight;
	/**
	 * Touch rectangle; has_touch includes both edges, and x_f - x_ini always equals destWidth.
	 */
	int x_ini, x_f, y_ini, y_f;
	private int destWidthb, destHeightb, x_inib, y_inib;

	public Button_alt(Texture texture, int tipo, int x, int y,
			int scale_width) {

		// se x ou y = -1, usa a posição padrão no canto
		if (x == -1 || y == -1) {
			// One -1 is enough to replace both coordinates with this scaled corner offset.
			x = GameConfigs.getCorrecterTam(2);
			y = GameConfigs.getCorrecterTam(2);
		}
		destWidth = scale_width;
		destHeight = scale_width;
		x_ini = x;
		x_f = x + destWidth;
		y_ini = y;
		y_f = y + destHeight;

		// Flag area centred in the button at the 27:16 ratio of the flag cell, e.g. scale_width 56
		// gives destWidthb 56*10/14*0.75 = 30, destHeightb 30*16/27 = 17, x_inib x+13 and y_inib
		// y+19.
		destWidthb = (int) (((float) scale_width * 10.0f / 14.0f) * 0.75f);
		destHeightb = (int) ((float) destWidthb * 16.0f / 27.0f);
		x_inib = (int) ((float) x + ((float) (scale_width - destWidthb) / 2.0f));
		y_inib = (int) ((float) y
				+ ((float) (scale_width - destHeightb) / 2.0f));

		// A tipo outside 0..16 sets no fields, so every cell stays at source (0,0).
		if (tipo == 0) {
			tex_inix = 149;
			tex_iniy = 41;
			tex_inixP = 167;
			tex_iniyP = 41;
		} else if (tipo == 1) {
			tex_inix = 149;
			tex_iniy = 59;
			tex_inixP = 167;
			tex_iniyP = 59;
		} else if (tipo == 2) {
			tex_inix = 82;
			tex_iniy = 82;
			tex_inixP = 100;
			tex_iniyP = 82;
			tex_inixI = 118;
			tex_iniyI = 82;
		} else if (tipo == 3) {
			tex_inix = 82;
			tex_iniy = 100;
			tex_inixP = 100;
			tex_iniyP = 100;
			tex_inixI = 118;
			tex_iniyI = 100;
		} else if (tipo == 4) {
			tex_inix = 136;
			tex_iniy = 82;
			tex_inixP = 136;
			tex_iniyP = 100;
			ehlixo = true;

		} else if (tipo == 5) {
			// With setToCN, tipo 5 uses the same cells as tipo 10.
			if (VersionValues.setToCN == true) {
				tex_inix = 142;
				tex_iniy = 123;
				tex_inixP = 142;
				tex_iniyP = 137;
			} else {
				tex_inix = 64;
				tex_iniy = 82;
				tex_inixP = 64;
				tex_iniyP = 100;
			}

		} else if (tipo == 6) {
			tex_inix = 81;
			tex_iniy = 16;
			tex_inixP = 81;
			tex_iniyP = 34;
		} else if (tipo == 7) {
			tex_inix = 203;
			tex_iniy = 192;
			tex_inixP = 203;
			tex_iniyP = 207;

		} else if (tipo == 8) {
			// When LostMiner.conectadoGS() is true, blit draws the tex_inix2 cell in place of the
			// idle one.
			gps = true;
			tex_inix = 77;
			tex_iniy = 159;
			tex_inixP = 77;
			tex_iniyP = 159 + 14;
			tex_inix2 = 63;
			tex_iniy2 = 159 + 14;
			// no fundo
			tex_inixB = 91;
			tex_iniyB = 128 + 9 + 14;

		} else if (tipo == 9) {
			tex_inix = 229 / 2;// botão de idioma
			tex_iniy = 0;
			tex_inixP = 229 / 2;
			tex_iniyP = 14;
			tex_inixB = 101;
			tex_iniyB = 72;
			// glFont2 is assigned only here, and bandeira, the only flag that makes blit use it,
			// is also set only here.
			glFont2 = ClassContainer.renderer.glFont3;
			bandeira = true;

		} else if (tipo == 10) {
			tex_inix = 142;
			tex_iniy = 123;
			tex_inixP = 142;
			tex_iniyP = 137;

		} else if (tipo == 11) {
			tex_inix = 156;
			tex_iniy = 123;
			tex_inixP = 156;
			tex_iniyP = 137;

		} else if (tipo == 12) {
			tex_inix = 225 / 2;
			tex_iniy = 0;
			tex_inixP = 225 / 2;
			tex_iniyP = 18;

		} else if (tipo == 13) {
			tex_inix = 35;
			tex_iniy = 141 + 1;
			tex_inixP = 35;
			tex_iniyP = 141 + 19;

		} else if (tipo == 14) {
			tex_inix = 69;
			tex_iniy = 141;
			tex_inixP = 69;
			tex_iniyP = 141 + 18;// 18 é o tw(texwh)
			ehedit = true;

		} else if (tipo == 15) {
			tex_inix = 69;
			tex_iniy = 141;
			tex_inixP = 69;
			tex_iniyP = 141 + 18;// 18 é o tw(texwh)
			ehcopy = true;

		} else if (tipo == 16) {
			tex_inix = 69;
			tex_iniy = 141;
			tex_inixP = 69;
			tex_iniyP = 141 + 18;// 18 é o tw(texwh)
			ehedit = true;
			// semborda leaves the idle state with no frame, so only the edit icon shows until the
			// button is pressed.
			semborda = true;

		}

	}

	private AGLFont glFont2;

	/**
	 * Order matters: the overlay icons come first, then the 14x14 frame cell scaled over them,
	 * then the GPS background and the flag or label on top. A disabled button skips the overlays.
	 */
	public void blit(FrameBuffer fb, Rectangle r, Texture txt0,
			AGLFont glFont, int alpha) {

		if (disponivel == true) {
			if (ehlixo == true) {
				fb.blit(txt0, 59, 2, x_ini, y_ini, 20, 20, destWidth,
						destHeight, alpha, false);
			}

			if (ehedit == true) {
				fb.blit(txt0, 83, 141, x_ini, y_ini, 20, 20, destWidth,
						destHeight, alpha, false);
			}

			if (ehcopy == true) {
				fb.blit(txt0, 83, 162, x_ini, y_ini, 20, 20, destWidth,
						destHeight, alpha, false);
			}

			// selected also shows the pressed cell, so a button can look held without a touch.
			if (pressed == false && selected == false) {
				if(semborda==false){
				if (gps == false)// NAO USA GPS
					fb.blit(txt0, tex_inix, tex_iniy, x_ini, y_ini, 14, 14,
							destWidth, destHeight, alpha, false);
				else {
					if (LostMiner.conectadoGS()) {
						// print connect
						fb.blit(txt0, tex_inix2, tex_iniy2, x_ini, y_ini, 14,
								14, destWidth, destHeight, alpha, false);
					} else {
						fb.blit(txt0, tex_inix, tex_iniy, x_ini, y_ini, 14, 14,
								destWidth, destHeight, alpha, false);
					}
				}
				}
			} else
				fb.blit(txt0, tex_inixP, tex_iniyP, x_ini, y_ini, 14, 14,
						destWidth, destHeight, alpha, false);
		} else {
			// disponivel false
			fb.blit(txt0, tex_inixI, tex_iniyI, x_ini, y_ini, 14, 14,
					destWidth, destHeight, alpha, false);
		}

		// The 56x56 background is drawn over the whole button after the frame.
		if (gps) {
			// mostra o fundo
			fb.blit(txt0, tex_inixB, tex_iniyB, x_ini, y_ini, 80 - 24,
					84 - 28, destWidth, destHeight, alpha, false);
		}

		if (bandeira == true) {

			if (usa_img) {

				fb.blit(txt0, tex_inixB, tex_iniyB, x_inib, y_inib, 27, 16,
						destWidthb, destHeightb, alpha, false);
			} else {
				Rectangle rRect = glFont2.getStringBounds(lang, r);
				// The label is centred by half its width and lowered by a quarter of its height,
				// e.g. a 56-pixel button and 20-pixel text give yy = y_ini + 28 + 5.
				int xx = x_ini + (destWidth / 2)
						- (rRect.width / 2);
				int yy = y_ini + (destHeight / 2)
						+ (rRect.height / 4);
				glFont2.blitString(fb, lang, xx, yy, alpha,
						RGBColor.WHITE, false);

			}
		}
	}

	public int getXini() {
		return x_ini;
	}

	public int getYini() {
		return y_ini;
	}

	/**
	 * Only the change from not pressed to pressed plays the press effect. Moving outside clears
	 * pressed with no release effect, and a disabled button never reports a touch.
	 */
	public boolean has_touch(int x, int y) {
		boolean t = false;
		if (disponivel == true) {
			if (x >= x_ini && x <= x_f && y >= y_ini && y <= y_f) {

				if (pressed == false)
					ManejaEfeitos.getInstance().pressMini(true);

				pressed = true;
				t = true;

			} else {
				pressed = false;
				t = false;
			}
		} else {
			// disponivel false
			t = false;
			pressed = false;
		}
		return t;
	}

	public void setDisponibilidade(boolean disp) {
		disponivel = disp;
	}

	// aqui define o texto e a bandeira do idioma
	public void setLnguage(int QUAL) {

		tex_inixB = 101;
		tex_iniyB = 56 + 16;

		if (usa_img == false)
			lang = "EN";

		if (QUAL == Textos.PORTUGUES) {

			tex_inixB = 101;
			tex_iniyB = 56;
			if (usa_img == false)
				lang = "BR";

		}
		if (QUAL == Textos.RUSSO) {

			tex_inixB = 101;
			tex_iniyB = 56;
			if (usa_img == false)
				lang = "RU";

		}
		if (QUAL == Textos.ESPANHOL) {

			tex_inixB = 101;
			tex_iniyB = 56;
			if (usa_img == false)
				lang = "ES";

		}
	}

	/**
	 * Moves the touch rectangle and keeps the size set in the constructor.
	 */
	public void setPos(int x, int y) {
		x_ini = x;
		x_f = x + destWidth;
		y_ini = y;
		y_f = y + destHeight;
	}

	/**
	 * Returns true once per press of an enabled button, plays the release effect and clears
	 * pressed, so a second call returns false.
	 */
	public boolean soltou() {
		if (disponivel == true && pressed == true) {
			ManejaEfeitos.getInstance().pressMini(false);
			pressed = false;
			return true;
		}
		return false;
	}

	/**
	 * Changes only the look; has_touch ignores it.
	 */
	public void troggleSelected(boolean qual){
		selected=qual;
	}
}
