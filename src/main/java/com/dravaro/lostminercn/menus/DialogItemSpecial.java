/*
 * Shows a dialog for the current special item: its icon in a frame, a title, up to three wrapped
 * description lines, the remaining time when SpecialItems.hasItem is set, and a button whose
 * release removes the item. The constructor fixes positions relative to a BGDialog background.
 * blit builds the texts and button lazily and then draws them, while touch forwards input to the
 * background and the button. Closing is only a flag: blit returns false once to tell the caller to
 * drop the dialog.
 */
package com.dravaro.lostminercn.menus;

import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.MLogger;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class DialogItemSpecial {

	private Button_aux botao1;

	private boolean fechou = false;
	private String title = "";
	private String desc = "";
	private String desc2 = "";
	private String desc3 = "";

	private int lastqual = 0;
	private int lastLang = -1;
	private int XIniS, YIni1S, XiniTextos, YTextos, XiniTime, YTime;
	private int YTextos2, YTextos3, YTextos4,YTextos5, maxL;

	private boolean iniciou = false;
	private Rectangle r = new Rectangle();

	private RGBColor preto = new RGBColor(67,61,53);

	private AGLFont font1, font2, font3;
	private Texture guiad2, guis;

	private int WH = 18;
	private int destWH = GameConfigs.getCorrecterTam(WH);
	private int espaX = GameConfigs.getCorrecterTam(3);
	private int pixel = GameConfigs.getCorrecterTam(1);
	private int m = GameConfigs.getCorrecterTam(1);

	private int WHm = 16;
	private int destWHm = GameConfigs.getCorrecterTam(WHm);
	private int ofX, ofY;

	private BGDialog background2;

	public DialogItemSpecial(FrameBuffer fb) {

		font3 = ClassContainer.renderer.glFont3;
		font2 = ClassContainer.renderer.glFont2;
		font1 = ClassContainer.renderer.glFont3;
		font1.getStringBounds("A", r);
		int altura = r.height;

		guis = TextureManager.getInstance().getTexture("guis");
		guiad2 = TextureManager.getInstance().getTexture("guiad2");

		ofX = -espaX * 2;
		ofY = -espaX * 2;
		background2 = new BGDialog(0, true, false,ofX,ofY);
		background2.escureceFundo=true;
		// Centres a row of seven icon slots with six gaps inside the background, e.g. width 300,
		// slot 36 and gap 6 leave offX 6, then shifts it two pixels left.
		int offX = (background2.destW - ((destWH * 7) + (espaX * (7 - 1)))) / 2;
		XIniS = offX - (pixel * 2);
		YIni1S = pixel * 11;
		XIniS += background2.destX;
		YIni1S += background2.destY;
		
		font1.getStringBounds("A", r);
		altura = r.height;
		XiniTextos = XIniS + destWH + espaX;
		YTextos = YIni1S + altura / 2 + pixel + pixel/2;
		
		font2.getStringBounds("A", r);
		YTextos2 = YTextos + r.height + pixel;
		YTextos4 = YTextos2 + r.height;
		YTextos3 = background2.destY + background2.destHTotal-pixel*12;
		YTextos5 = YTextos4  +r.height;
		
		// Wrap width for the description: from the text start to the close button, plus three
		// pixels.
		maxL=background2.Xini_Close-XiniTextos+pixel*3;
		
		font2.getStringBounds("A", r);

	}

	public boolean blit(FrameBuffer fb, float tablesize) {
		// Any change in Textos.reset_aux clears iniciou, so the texts and the button are rebuilt
		// on this frame.
		if (lastLang != Textos.reset_aux) {
			lastLang = Textos.reset_aux;
			iniciou = false;
		}
		if (!iniciou) {
			iniciou = true;
			setItem(lastqual);

			r = font1.getStringBounds(Textos.getString(R.string.ui118), r);
			// Button height is 1.6 text heights, and W1 adds half that height to the text width;
			// the button is placed so it straddles the background's lower-right corner, one pixel
			// in.
			int H1 = (int) (r.height * 1.6f);
			int W1 = r.width;
			W1 += (H1 * 8 / 16);
			botao1 = new Button_aux(guis, Textos.getString(R.string.ui118),
					(background2.destX + background2.destW - (W1 / 2)) - pixel,
					(background2.destY + background2.destHTotal - (H1 / 2))
							- pixel, r.width, H1);
			XiniTime = background2.destX + pixel*2;
			YTime = (background2.destY + background2.destHTotal) - pixel*2;
			}
		// Reports a close once and clears the flag, so the same object can be shown again.
		if (fechou) {
			fechou = false;
			return false;
		}

		background2.blit(fb, tablesize, 0);

		fb.blit(guiad2, 0 + 170, 0, XIniS, YIni1S, WH,
				WH, destWH, destWH, 10, false);
		// card item
		int[] speicalI = SpecialItems.getIconPos();
		fb.blit(guiad2, speicalI[0], speicalI[1], XIniS + m, (YIni1S) + m,
				WHm, WHm, destWHm, destWHm, 10, false);

		font1.blitString(fb, title, XiniTextos, YTextos, 10, preto,
				false);
		font2.blitString(fb, desc, XiniTextos, YTextos2, 10, preto, false);
		if (desc2!=null)
			font2.blitString(fb, desc2, XiniTextos, YTextos4, 10, preto, false);
		if (desc3!=null)
			font2.blitString(fb, desc3, XiniTextos, YTextos5, 10, preto, false);
		
		if (SpecialItems.hasItem) {
			font3.blitString(fb, SpecialItems.time, XiniTime, YTime, 10,
					RGBColor.WHITE, false);
		}

		botao1.blit(fb, r, guis, font1, 10);
		return true;
	}

	public void onBack() {
		fechou = true;
	}

	public void setItem(int qual) {
		lastqual = qual;
		title = SpecialItems.getTitle(qual);
		String dd=SpecialItems.getDesc(qual);
		// Splits the description into at most three lines no wider than maxL in font2; null lines
		// are skipped when drawing.
		String[] ss=Textos.getLinhas(dd, maxL, font2, 3);
		desc = ss[0];
		desc2=ss[1];
		desc3=ss[2];
	}

	/**
	 * Ignores input until the first blit has built the button; the result is always false.
	 */
	public boolean touch(int action, boolean moveu, float x, float y) {
		if (iniciou) {
			int aux = background2.touch(action, moveu, x, y);
			if (aux != 0) {
				// A result of 2 from the background's touch marks its close control as used.
				if (aux == 2) {
					fechou = true;
				}
			}
			// On a release that is not a move and not action -2, asks the button whether it was
			// released; other events pass the coordinates to the button instead.
			if (!moveu && action != -2) {
				if (botao1.soltou()) {
					MLogger.println("CANCELA ITEM!");
					SpecialItems.removeItem();
					fechou = true;
				}
			} else {
				botao1.has_touch((int) x, (int) y);
			}
		}
		return false;
	}

}
