/*
 * Shows a world info dialog with three brown headed sections: seed, then two data blocks. The
 * panel's height grows with the number of lines. It also has a close button and a copy icon beside
 * the first heading, which puts seed_uper on the clipboard. setTexto must run before blit, because
 * it builds the lines and calls calcTam, which sets the vertical layout and the copy icon
 * position. touch tracks hover, and soltou reports 2 for close, 1 for copy and -1 otherwise.
 */
package com.dravaro.lostminercn.menus.offgame;

import android.content.ClipData;
import android.content.ClipboardManager;

import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.menus.ManagerMenusOffGame;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ClassePonte;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import java.util.ArrayList;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class SimpleDialogWorldInfo {
	public int Wpag = 48;
	public int Hpag = 70;
	public RGBColor preto = new RGBColor(67, 61, 53);
	public RGBColor marrom = new RGBColor(170, 140, 90);

	private int H, W, destH, destW, destH2, destWClose, destHClose, destX,
			destY, destY2;
	private boolean temaux = false;
	private int Xini_Close, Yini_Close, destHaux, destYaux;
	private boolean sobreClose = false, sobreCopy = false;

	private Texture guis2;
	private ArrayList<String> linhas;
	private AGLFont glFont, glFontp;
	private Rectangle r;
	private int XiniTextos, iniYTextos = 0, postitle1 = 0, postitle2 = 0,
			fbH = 0;
	private int[] YTextos;
	private int totalH, rh, rhp;
	private int Xini_Copy, Yini_Copy, copy_aux;
	private int destWHCopy;
	private int sombraoffset;
	private String seed_uper = "";

	public SimpleDialogWorldInfo(AGLFont glFont, AGLFont glFontp,
			FrameBuffer main_buffer) {

		this.glFont = glFont;
		this.glFontp = glFontp;

		guis2 = TextureManager.getInstance().getTexture("guis2");

		H = 42;
		W = 173;

		destH = GameConfigs.getCorrecterTam(H);
		destW = GameConfigs.getCorrecterTam(W);
		destH2 = GameConfigs.getCorrecterTam(25);

		Wpag = GameConfigs.getCorrecterTam(W - 28);
		Hpag = GameConfigs.getCorrecterTam(main_buffer.getHeight() - 24);

		destWClose = GameConfigs.getCorrecterTam(14);
		destHClose = GameConfigs.getCorrecterTam(12);

		// These vertical values are provisional; calcTam recomputes destY and destY2 from the line
		// count.
		destX = (main_buffer.getWidth() / 2) - (destW / 2);
		destY = (main_buffer.getHeight() / 2) - ((destH2 + destH) / 2);
		destY2 = destY + destH;
		int dist_defaut = GameConfigs.getCorrecterTam(14);
		XiniTextos = dist_defaut;

		sombraoffset = GameConfigs.getCorrecterTam(4);
		destX = (main_buffer.getWidth() / 2) - (destW / 2);

		XiniTextos = XiniTextos + destX;

		fbH = main_buffer.getHeight();
		copy_aux = GameConfigs.getCorrecterTam(4);

	}

	private void calcTam() {
		r = new Rectangle();
		r = glFont.getStringBounds("I", r);
		int totalAux = (r.height * linhas.size())
				+ GameConfigs.getCorrecterTam(17);
		totalH = totalAux;
		destY = (fbH / 2) - (totalH / 2);

		destY2 = destY + totalH - destH2;

		Xini_Close = destX + destW - destWClose;
		Yini_Close = GameConfigs.getCorrecterTam(1);
		Yini_Close = Yini_Close + destY;
		destYaux = destY + destH;
		destHaux = totalH - destH - destH2;
		if (destHaux > 0)
			temaux = true;
		int dist_Yfootleft = GameConfigs.getCorrecterTam(10);
		int yaux2 = dist_Yfootleft + destY;

		r = new Rectangle();
		r = glFontp.getStringBounds("I", r);
		rhp = r.height;

		r = glFont.getStringBounds("I", r);
		rh = r.height;

		// The first row starts 10 scaled units below the top, plus one heading line height.
		iniYTextos = yaux2 + rhp;

	}

	public boolean blit(FrameBuffer main_buffer) {

		ManagerMenusOffGame.blitEscuro(main_buffer);

		main_buffer.blit(guis2, 61, 216, destX + sombraoffset, destY
				+ sombraoffset, 12, 12, destW, totalH, 4, false);
		main_buffer.blit(guis2, 0, 113, destX, destY, W, H, destW, destH, 10,
				false);

		// The middle strip stretches a 2-pixel-high source row to fill the gap between header and
		// footer.
		if (temaux) {
			main_buffer.blit(guis2, 0, 166, destX, destYaux, W, 2, destW,
					destHaux, 10, false);
		}

		main_buffer.blit(guis2, 0, 188, destX, destY2, W, 25, destW, destH2,
				10, false);

		int jAux = 0;
		int iFINAL = linhas.size();
		for (int i = 0; i < iFINAL; i++) {
			String text = linhas.get(i);

			// The rows at index 0, postitle1 and postitle2 are headings and use the small font in
			// brown.
			if (i == 0 || i == postitle1 || i == postitle2)
				glFontp.blitString(main_buffer, text, XiniTextos + jAux,
						YTextos[i], 10, marrom, false);
			else
				glFont.blitString(main_buffer, text, XiniTextos + jAux,
						YTextos[i], 10, preto, false);
		}

		if (sobreClose)
			main_buffer.blit(guis2, 157, 100, Xini_Close, Yini_Close, 14, 12,
					destWClose, destHClose, 10, false);
		else
			main_buffer.blit(guis2, 141, 100, Xini_Close, Yini_Close, 14, 12,
					destWClose, destHClose, 10, false);

		// The copy icon is always drawn with the same sprite; it has no pressed look.
		main_buffer.blit(guis2, 162, 214, Xini_Copy, Yini_Copy, 10, 10,
				destWHCopy, destWHCopy, 10, false);

		return true;
	}

	/**
	 * Null arguments are skipped, so sections shrink, and postitle1/postitle2 record where the
	 * second and third headings land. With every argument non-null, the headings sit at 0, 3 and 6
	 * among nine lines.
	 */
	public void setTexto(String seedA, String seedB, String data1A, String data1B,
			String data2A, String data2B, String seed_uper) {
		this.seed_uper = seed_uper;
		if (linhas == null)
			linhas = new ArrayList<String>();
		else
			linhas.clear();
		postitle1 = 0;
		postitle2 = 0;
		linhas.add(Textos.getString(R.string.ui29) + ":");
		if (seedA != null)
			linhas.add(seedA);
		if (seedB != null)
			linhas.add(seedB);
		postitle1 = linhas.size();
		linhas.add(Textos.getString(R.string.ui32) + ":");
		if (data1A != null)
			linhas.add(data1A);
		if (data1B != null)
			linhas.add(data1B);
		postitle2 = linhas.size();
		linhas.add(Textos.getString(R.string.ui32b) + ":");
		if (data2A != null)
			linhas.add(data2A);
		if (data2B != null)
			linhas.add(data2B);

		int qntLinhas = linhas.size();
		calcTam();
		YTextos = new int[qntLinhas];
		YTextos[0] = iniYTextos;
		// A row directly after a heading advances by the heading font's height; every other row
		// advances by the normal height.
		for (int i = 1; i < qntLinhas; i++) {
			int lineH = rh;
			if (i == 1 || i == postitle1 + 1 || i == postitle2 + 1)
				lineH = rhp;
			YTextos[i] = YTextos[i - 1] + lineH;
		}

		// The copy icon is a square as tall as the heading text. It sits just right of the first
		// heading, raised by a line less an eighth.
		r = glFontp.getStringBounds(linhas.get(0), r);
		destWHCopy = r.height;
		Xini_Copy = XiniTextos + r.width;
		Yini_Copy = YTextos[0] - r.height + (r.height / 8);
	}

	/**
	 * Close takes priority over copy when both are hovered.
	 */
	public int soltou() {
		if (sobreClose) {
			ManejaEfeitos.getInstance().pressMini(false);
			sobreClose = false;
			return 2;
		}
		if (sobreCopy) {
			sobreCopy = false;
			return 1;
		}

		return -1;
	}

	public boolean touch(int vez, boolean isDown_ou_move, float toqueX,
			float toqueY) {
		if (isDown_ou_move || vez == -2) {

			if (toqueX >= Xini_Close && toqueX <= Xini_Close + destWClose
					&& toqueY >= Yini_Close && toqueY <= Yini_Close + destHClose) {
				if (!sobreClose) {
					ManejaEfeitos.getInstance().pressMini(true);
					sobreClose = true;
				}
			} else if (sobreClose) {
				ManejaEfeitos.getInstance().pressMini(false);
				sobreClose = false;
			}
			// The copy hit box is padded by copy_aux on every side. Copying fires only when the
			// pointer first enters on a real down/move, not on vez == -2. sobreCopy then blocks
			// repeats until the pointer leaves.
			if (toqueX >= (Xini_Copy - copy_aux)
					&& toqueX <= (Xini_Copy + destWHCopy + copy_aux))
				if (toqueY >= (Yini_Copy - copy_aux)
						&& toqueY <= (Yini_Copy + destWHCopy + copy_aux)) {
					if (!sobreCopy) {
						if (isDown_ou_move) {
							ManejaEfeitos.getInstance().pressMiniFull();
							copySeedClipboard();
						}
						sobreCopy = true;
					}
					return false;
				}
			if (sobreCopy) {
				sobreCopy = false;
			}

		} else {
			soltou();
			return true;
		}

		return false;
	}

	/**
	 * Posts the work to run on the UI thread. It stores seed_uper as plain text labelled "seed",
	 * then shows a toast.
	 */
	private void copySeedClipboard() {

		ClassePonte.runOnUI(new Runnable() {
			@Override
			public void run() {
				ClipboardManager clipboard = (ClipboardManager) ClassContainer.main
						.getSystemService("clipboard");
				ClipData clip = ClipData.newPlainText("seed", seed_uper);
				clipboard.setPrimaryClip(clip);
				ClassContainer.main.showToast("COPIED TO CLIPBOARD");
			}
		});

	}

}
