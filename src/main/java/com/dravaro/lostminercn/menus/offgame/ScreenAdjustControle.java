/*
 * Runs a settings screen where the player resizes two sets of on-screen controls and picks one of
 * two control layouts, with the live controls drawn behind the adjusters. The constructor loads
 * the saved steps from SharedPreferences and pushes them into the shared renderer through
 * setAtual. blit works out the row geometry on the first draw or after a language change. touch
 * records which element a press is over and fires apertou for it on release. apertou changes the
 * renderer sizes, step counters and layout choice together, and persists all three after every
 * action.
 */
package com.dravaro.lostminercn.menus.offgame;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.menus.Button_alt;
import com.dravaro.lostminercn.menus.ManagerMenusOffGame;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class ScreenAdjustControle {
	/**
	 * Pixel geometry of the adjuster row, filled by the constructor and by the first blit; touch
	 * hit-tests against the same values blit draws at.
	 */
	private int rowY, iconSize, fix, trackWidth, borderWidth, icon1X, slotX, slotEndX, icon2X, icon4X, icon5X;
	private boolean iniciou = false;
	private Texture guis = null;
	int difx = 0;
	private String tamanho = GameConfigs.baseTamString;
	private Button_alt botaoX;
	private AGLFont glFont2;
	private Rectangle textBounds;
	private ManagerMenusOffGame m;
	private AGLFont glFont;
	private int iniy;
	private SharedPreferences.Editor editor;
	private boolean sobre1, sobre2, sobre3, sobre4, sobre5 = false;
	private int lastLang = -1;
	private int btam, W2total = 0;
	private CheckBox box1, box2;
	/**
	 * Each step moves a renderer size by desloca; desla and deslb count steps from the default and
	 * stay within min..max, so tam1 spans 46 to 94 and tambot 14 to 62.
	 */
	private int desloca = 6;
	private int max = 5;
	private int min = -3;
	private int desla = 0;
	private int qualc = 0;
	private int deslb = 0;

	int fbW , fbH;
	
	public ScreenAdjustControle(AGLFont f2, AGLFont f3, Rectangle r,
			Resources res, ManagerMenusOffGame m2, SharedPreferences pref) {
		glFont2 = f3;
		editor = pref.edit();
		desla = pref.getInt("controlt", 0);
		// The second size falls back to the first one's saved step when it has never been stored.
		deslb = pref.getInt("controltb", desla);
		qualc = pref.getInt("controlqual", 0);
		// setAtual only touches ClassContainer.renderer, so it may run before the remaining fields
		// are set, but that renderer must already exist.
		setAtual();
		m = m2;
		this.glFont = f2;
		textBounds = r;
		guis = TextureManager.getInstance().getTexture("guis");
		btam = GameConfigs.getCorrecterTam(16);
		iconSize = GameConfigs.getCorrecterTam(13);
		Rectangle dims = f2.getStringBounds(tamanho, r);

		// Track width keeps the 47:13 texel ratio of its sprite against the icon size, e.g.
		// iconSize 26 gives 94.
		trackWidth = (int) ((iconSize * 47) / 13f);
		// The row sits two and a half text heights from the top; fix is a quarter height that
		// drops the track label to its vertical middle.
		rowY = dims.height / 2 + (dims.height * 2);
		fix = dims.height / 4;
	}

	/**
	 * Action codes: 1 and 2 step tam1 down and up, 3 restores defaults, 4 and 5 step tambot, 6 and
	 * 7 pick layout 0 or 1. A step past min or max is ignored, but all three values are still
	 * written and committed synchronously on every call, whatever i is.
	 */
	private void apertou(int i) {
		if (i == 1) {
			if (desla > min) {
				ClassContainer.renderer.tam1 = ClassContainer.renderer.tam1
						- desloca;
				ClassContainer.renderer.iniciouControles = ClassContainer.renderer.iniciouBotoes = false;
				desla--;
			}
		}
		if (i == 2) {
			if (desla < max) {
				ClassContainer.renderer.tam1 = ClassContainer.renderer.tam1
						+ desloca;
				ClassContainer.renderer.iniciouControles = ClassContainer.renderer.iniciouBotoes = false;
				desla++;
			}
		}
		if (i == 3) {
			setDefault();
		}
		if (i == 4) {
			if (deslb > min) {
				ClassContainer.renderer.tambot = ClassContainer.renderer.tambot
						- desloca;
				ClassContainer.renderer.iniciouControles = ClassContainer.renderer.iniciouBotoes = false;
				deslb--;
			}
		}
		if (i == 5) {
			if (deslb < max) {
				ClassContainer.renderer.tambot = ClassContainer.renderer.tambot
						+ desloca;
				ClassContainer.renderer.iniciouControles = ClassContainer.renderer.iniciouBotoes = false;
				deslb++;
			}
		}
		if (i == 6) {
			qualc = 0;
			ClassContainer.renderer.setControlLayout(qualc);
		}
		if (i == 7) {
			qualc = 1;
			ClassContainer.renderer.setControlLayout(qualc);
		}

		editor.putInt("controlt", desla);
		editor.putInt("controltb", deslb);
		editor.putInt("controlqual", qualc);
		editor.commit();
	}

	public void blit(FrameBuffer fb) {
		textBounds = glFont.getStringBounds(tamanho, textBounds);
		int offset = textBounds.height / 4;

		// A changed Textos.reset_aux means the strings were reloaded, so the layout, which depends
		// on the label width, is rebuilt.
		if (lastLang != Textos.reset_aux) {
			lastLang = Textos.reset_aux;
			iniciou = false;
		}

		if (!iniciou) {

			// difx is half of how much wider the ui10 label is than "DEFAULT", never negative; the
			// track grows by 2*difx so the label fits, e.g. widths 60 and 40 give difx 10.
			textBounds = glFont2.getStringBounds("DEFAULT", textBounds);

			int diff = textBounds.width;
			textBounds = glFont2.getStringBounds(Textos.getString(R.string.ui10), textBounds);

			diff = textBounds.width - diff;

			if (diff <= 0)
				diff = 0;
			difx = diff / 2;

			textBounds = glFont.getStringBounds(tamanho, textBounds);
			iniy = offset * 2 + textBounds.height * 2;
			botaoX = new Button_alt(guis, 1, -1, -1, btam);

			fbW = fb.getWidth();
			fbH = fb.getHeight();

			// Centres four icons, the track and four one-unit gaps, shifted left by difx for the
			// widened track. Example: width 800, iconSize 13, trackWidth 47, unit 1, difx 0 gives
			// 400 - 103/2 = 349.
			icon1X = fb.getWidth() / 2
					- (4 * iconSize + trackWidth + (4 * GameConfigs.getCorrecterTam(1)))
					/ 2 - difx;

			icon2X = icon1X + iconSize + GameConfigs.getCorrecterTam(1);

			slotX = icon2X + iconSize + GameConfigs.getCorrecterTam(1);

			// The second pair starts after the track plus its 2*difx widening, so both pairs sit
			// symmetrically around the label.
			icon4X = slotX + trackWidth + GameConfigs.getCorrecterTam(1)
					+ difx * 2;

			icon5X = icon4X + iconSize + GameConfigs.getCorrecterTam(1);

			W2total = difx * 2 + trackWidth;

			// Each end cap is 2 of the sprite's 47 texels scaled to trackWidth; the right cap is
			// placed so it ends exactly at slotX + W2total.
			borderWidth = (trackWidth * 2) / 47;

			slotEndX = slotX + W2total - borderWidth;

			
			// Checkboxes are 1.5 text heights square and sit half a text height below the row,
			// box1 left of the centre line and box2 right of it, with room for a digit label
			// measured from "2".
			int boxSize = (int) (textBounds.height * 1.5f);

			int yBox = rowY + iconSize + (GameConfigs.getCorrecterTam(1))
					+ textBounds.height / 2;
			textBounds = glFont.getStringBounds("2", textBounds);
			box1 = new CheckBox(guis, "1", glFont, (fb.getWidth() / 2)
					- ((boxSize + textBounds.width) + GameConfigs.getCorrecterTam(1)) - textBounds.width-(GameConfigs.getCorrecterTam(1)*2), yBox, boxSize);
			box2 = new CheckBox(guis, "2", glFont, (fb.getWidth() / 2)
					+ textBounds.width + (GameConfigs.getCorrecterTam(1) * 2), yBox, boxSize);

			// Box states mirror the saved layout choice so exactly one is on.
			if (qualc == 0) {
				box1.ON = true;
				box2.ON = false;
			} else {
				box1.ON = false;
				box2.ON = true;
			}
			iniciou = true;
		}

		m.blit_textTitle(fb, Textos.getString(R.string.ui35));
		// The live controls are drawn first so the adjusters are blitted over them.
		ClassContainer.renderer.blitControlsBotoes(fb, ClassContainer.renderer.invertcont);
		ClassContainer.renderer.blitControls(fb, ClassContainer.renderer.invertcont);

		// Each element has two sprite rows 13 texels apart; the lower one is drawn while the
		// element is hovered.
		if (!sobre1)
			fb.blit(guis, 243.0f, 207.0f, icon1X, rowY, 13f, 13f,
					iconSize, iconSize, -1, false);
		else
			fb.blit(guis, 243.0f, 220.0f, icon1X, rowY, 13f, 13f,
					iconSize, iconSize, -1, false);
		if (!sobre2)
			fb.blit(guis, 229.0f, 207.0f, icon2X, rowY, 13f, 13f,
					iconSize, iconSize, -1, false);
		else
			fb.blit(guis, 229.0f, 220.0f, icon2X, rowY, 13f, 13f,
					iconSize, iconSize, -1, false);

		// The track is a 43-texel body stretched over W2total plus 2-texel caps at both ends, so
		// widening by difx does not stretch the caps.
		if (!sobre3) {
			fb.blit(guis, 184.0f, 222.0f, slotX,
					rowY, 43.0f, 13f, W2total, iconSize, -1, false);
			fb.blit(guis, 182.0f, 222.0f, slotX,
					rowY, 2f, 13f, borderWidth, iconSize, -1, false);
			fb.blit(guis, 227.0f, 222.0f,
					slotEndX, rowY, 2f, 13f, borderWidth, iconSize, -1, false);
		} else {
			fb.blit(guis, 184.0f, 235.0f, slotX,
					rowY, 43.0f, 13f, W2total, iconSize, -1, false);
			fb.blit(guis, 182.0f, 235.0f, slotX,
					rowY, 2f, 13f, borderWidth, iconSize, -1, false);
			fb.blit(guis, 227.0f, 235.0f,
					slotEndX, rowY, 2f, 13f, borderWidth, iconSize, -1, false);
		}

		textBounds = glFont2.getStringBounds(Textos.getString(R.string.ui10), textBounds);
		// The label is centred on the full widened track.
		int xpos = slotX + W2total / 2 - textBounds.width / 2;
		int ypos = rowY + iconSize / 2 + fix;
		glFont2.blitString(fb, Textos.getString(R.string.ui10), xpos, ypos, 10, RGBColor.WHITE, false);


		if (!sobre4)
			fb.blit(guis, 243.0f, 207.0f, icon4X, rowY, 13f, 13f,
					iconSize, iconSize, -1, false);
		else
			fb.blit(guis, 243.0f, 220.0f, icon4X, rowY, 13f, 13f,
					iconSize, iconSize, -1, false);
		if (!sobre5)
			fb.blit(guis, 229.0f, 207.0f, icon5X, rowY, 13f, 13f,
					iconSize, iconSize, -1, false);
		else
			fb.blit(guis, 229.0f, 220.0f, icon5X, rowY, 13f, 13f,
					iconSize, iconSize, -1, false);

		box1.blit(fb, guis, 10);
		box2.blit(fb, guis, 10);

		botaoX.blit(fb, textBounds, guis, glFont, 10);
	}

	/**
	 * Forces the layout to be rebuilt on the next blit and drops the texture reference.
	 */
	public void release() {
		iniciou = false;
		guis = null;
	}

	/**
	 * Applies the stored steps to the renderer, e.g. desla 2 gives tam1 64 + 6*2 = 76; it also
	 * resets invertcont to false.
	 */
	public void setAtual() {
		ClassContainer.renderer.tam1 = 64 + desloca * desla;
		ClassContainer.renderer.tambot = 32 + desloca * deslb;
		ClassContainer.renderer.invertcont = false;
		ClassContainer.renderer.iniciouControles = ClassContainer.renderer.iniciouBotoes = false;
		ClassContainer.renderer.setControlLayout(qualc);

	}

	/**
	 * Restores the base sizes and layout 0 but persists nothing itself; apertou(3) writes the
	 * zeroed steps afterwards. box1 and box2 must exist, which holds when this is reached from
	 * touch after the first blit.
	 */
	public void setDefault() {
		ClassContainer.renderer.tam1 = 64;
		ClassContainer.renderer.tambot = 32;
		ClassContainer.renderer.invertcont = false;
		ClassContainer.renderer.iniciouControles = ClassContainer.renderer.iniciouBotoes = false;
		desla = deslb = qualc = 0;
		box1.ON = true;
		box2.ON = false;
		ClassContainer.renderer.setControlLayout(qualc);
	}

	/**
	 * While pressed (or botao -2) only the hover flags change, and only while y is inside the row,
	 * with a sound on entering an element. On release each flagged element fires its apertou code
	 * once and clears its flag, then the close button returns to the previous menu.
	 */
	public void touch(int botao, boolean apertou, float x, float y) {
		if (iniciou) {
			if (apertou || botao == -2f) {

				botaoX.has_touch((int) x, (int) y);
				box1.has_touch((int) x, (int) y);
				box2.has_touch((int) x, (int) y);

				if (y >= rowY && y <= (rowY + iconSize)) {
					// Square 1
					if (x >= icon1X
							&& x <= icon1X + iconSize) {
						if (!sobre1)
							ManejaEfeitos.getInstance().pressMini(true);
						sobre1 = true;
					} else {
						sobre1 = false;
					}
					// Square 2
					if (x >= icon2X
							&& x <= icon2X + iconSize) {
						if (!sobre2)
							ManejaEfeitos.getInstance().pressMini(true);
						sobre2 = true;
					} else {
						sobre2 = false;
					}

					if (x >= slotX && x <= slotX + W2total) {
						if (!sobre3)
							ManejaEfeitos.getInstance().pressMini(true);
						sobre3 = true;
					} else {
						sobre3 = false;
					}

					// Square 4
					if (x >= icon4X
							&& x <= icon4X + iconSize) {
						if (!sobre4)
							ManejaEfeitos.getInstance().pressMini(true);
						sobre4 = true;
					} else {
						sobre4 = false;
					}
					// Square 5
					if (x >= icon5X
							&& x <= icon5X + iconSize) {
						if (!sobre5)
							ManejaEfeitos.getInstance().pressMini(true);
						sobre5 = true;
					} else {
						sobre5 = false;
					}

				}

			}

			else {

				// A checkbox release selects its layout through apertou, which also persists it,
				// then both boxes are re-synced from qualc so they behave as a radio pair.
				if (box1.soltou()) {
					apertou(6);
					ManejaEfeitos.getInstance().pressMini(true);

					if (qualc == 0) {
						box1.ON = true;
						box2.ON = false;
					} else {
						box1.ON = false;
						box2.ON = true;
					}

				}
				if (box2.soltou()) {
					apertou(7);
					ManejaEfeitos.getInstance().pressMini(true);

					if (qualc == 0) {
						box1.ON = true;
						box2.ON = false;
					} else {
						box1.ON = false;
						box2.ON = true;
					}

				}

				if (sobre1) {
					ManejaEfeitos.getInstance().pressMini(false);
					sobre1 = false;
					apertou(1);
				}
				if (sobre2) {
					ManejaEfeitos.getInstance().pressMini(false);
					sobre2 = false;
					apertou(2);
				}
				if (sobre3) {
					ManejaEfeitos.getInstance().pressMini(false);
					sobre3 = false;
					apertou(3);
				}
				if (sobre4) {
					ManejaEfeitos.getInstance().pressMini(false);
					sobre4 = false;
					apertou(4);
				}
				if (sobre5) {
					ManejaEfeitos.getInstance().pressMini(false);
					sobre5 = false;
					apertou(5);
				}

				if (botaoX.soltou()) {
					m.onBack();
				}

			}
		}
	}
}
