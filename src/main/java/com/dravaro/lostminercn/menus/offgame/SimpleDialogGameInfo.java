/*
 * Draws a fixed five-line info dialog over a darkened screen, with a close button and, when
 * VersionValues.setToCN and useNewCn are both set, a contact line with an inline icon and two link
 * buttons. The constructor works out all positions from the frame buffer size and the font's line
 * metrics. blit draws each frame and returns false once after the close button is released, which
 * tells the caller to dismiss the dialog. touch tracks hover on down/move events and treats any
 * other event as a release, passing it to soltou. The contact layout is built inside the first
 * blit, so in that mode soltou and touch depend on blit having run first.
 */
package com.dravaro.lostminercn.menus.offgame;

import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.VersionValues;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.menus.ManagerMenusOffGame;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import java.util.ArrayList;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;
import raft.glfont.android.TexturePack;

public class SimpleDialogGameInfo {
	int Wpag = 48;
	private int Hpag = 70;
	private int nPaginas = 1;
	private int pagAtual = 1;
	private RGBColor preto = new RGBColor(67, 61, 53);
	private int H, W, destH, destW, destH2;
	private int Xini_Close, Yini_Close, destWClose, destHClose, sombraoffset, destX, destY, destY2;
	private boolean sobreClose = false;
	private Texture guis, guis2;
	private ArrayList<String> linhas;
	private AGLFont glFont;
	private Rectangle r;
	private int XiniTextos, nlinhas, nletras_por_linhas;
	private int[] YTextos;
	private String emailtext, emailtext2;
	private int emailX, emailY, emailX2;
	private int arr, arrx, arry, arrx2, arry2;
	private ButtonLink privacy, useragree;
	private boolean iniciou = false;
	public static boolean useNewCn = false;

	/**
	 * The panel is centred horizontally, and vertically on the combined header and footer height.
	 * Text rows are centred on the screen: with five lines, linhas.size()/2 is 2, so the first row
	 * sits two line heights above the middle, plus a sixth of a line.
	 */
	public SimpleDialogGameInfo(AGLFont glFont, FrameBuffer main_buffer,
			String linha1, String linha2, String linha3, String linha4,
			String linha5) {

		this.glFont = glFont;

		guis = TextureManager.getInstance().getTexture("guis");

		guis2 = TextureManager.getInstance().getTexture("guis2");

		H = 42;
		W = 173;

		destH = GameConfigs.getCorrecterTam(H);
		destW = GameConfigs.getCorrecterTam(W);
		destH2 = GameConfigs.getCorrecterTam(25);

		Wpag = GameConfigs.getCorrecterTam(149);
		Hpag = GameConfigs.getCorrecterTam(42);
		XiniTextos = GameConfigs.getCorrecterTam(14);
		int dist_Yfootleft = GameConfigs.getCorrecterTam(10);

		sombraoffset = GameConfigs.getCorrecterTam(4);
		Xini_Close = GameConfigs.getCorrecterTam(152);
		Yini_Close = GameConfigs.getCorrecterTam(1);
		destWClose = GameConfigs.getCorrecterTam(14);
		destHClose = GameConfigs.getCorrecterTam(12);

		destX = (main_buffer.getWidth() / 2) - (destW / 2);
		destY = (main_buffer.getHeight() / 2) - ((destH2 + destH) / 2);
		destY2 = destY + destH;
		Xini_Close = destX + destW - destWClose;
		Yini_Close = Yini_Close + destY;
		XiniTextos = XiniTextos + destX;
		r = new Rectangle();
		r = glFont.getStringBounds("I", r);
		// Estimates how many characters fit in a row by dividing the text area width by the width
		// of "I", then adds two.
		nletras_por_linhas = Wpag / r.width;
		nletras_por_linhas = nletras_por_linhas + 2;
		int yaux = r.height;
		if (linhas == null)
			linhas = new ArrayList<String>();
		else
			linhas.clear();
		linhas.add(linha1);
		linhas.add(linha2);
		linhas.add(linha3);
		linhas.add(linha4);
		linhas.add(linha5);
		nlinhas = linhas.size();
		YTextos = new int[nlinhas];
		yaux = (main_buffer.getHeight() / 2) - ((linhas.size() / 2) * r.height)
				+ (r.height / 6);
		for (int i = 0; i < nlinhas; i++) {
			YTextos[i] = yaux + (r.height * (i));
		}
	}

	/**
	 * Set by soltou() when the close button is released; the next blit clears it and the hover
	 * state and returns false a single time.
	 */
	private boolean soltou = false;

	public boolean blit(FrameBuffer main_buffer) {
		if (this.soltou) {
			soltou = false;
			sobreClose = false;
			return false;
		}
		ManagerMenusOffGame.blitEscuro(main_buffer);

		// The shadow is drawn first, offset by sombraoffset and covering both header and footer,
		// so the opaque panel pieces drawn after it hide all but the offset edge.
		main_buffer.blit(guis2, 61, 216, destX + sombraoffset, destY
				+ sombraoffset, 12, 12, destW, destH + destH2, 4, false);
		main_buffer.blit(guis2, 0, 113, destX, destY, W, H, destW, destH, 10,
				false);

		main_buffer.blit(guis2, 0, 188, destX, destY2, W, 25, destW, destH2,
				10, false);

		// Selects the rows for the current page. With pagAtual 1 and five lines, rows 0 to 4 are
		// drawn. YTextos is indexed relative to iini, so every page reuses the same row positions.
		int iini = (pagAtual - 1) * nlinhas;
		int iFINAL = iini + nlinhas;
		if (iFINAL >= linhas.size())
			iFINAL = linhas.size();
		for (int i = iini; i < iFINAL; i++) {
			String text = linhas.get(i);
			r = glFont.getStringBounds(text, r);
			int metadeCentro = (Wpag / 2) - (r.width / 2);
			glFont.blitString(main_buffer, text, XiniTextos + metadeCentro,
					YTextos[i - iini], 10, preto, false);

		}

		if (VersionValues.setToCN && useNewCn) {

			// Runs only once, because the measurements need the font and the final text positions.
			if (!iniciou) {
				iniciou = true;
				emailtext = Textos.getString(R.string.contact) + ": alex";

				emailtext2 = "studio.example";
				r = glFont.getStringBounds(emailtext + "@" + emailtext2, r);
				int emailX_aux = (Wpag / 2) - (r.width / 2);
				// The contact line reuses the third row's Y. Both links share a Y raised three
				// quarters of a line above the fifth row.
				emailY = YTextos[2];
				emailX = XiniTextos + emailX_aux;
				int link_Y = YTextos[4] - (r.height / 2) - (r.height / 4);
				int distlink_x = GameConfigs.getCorrecterTam(14);
				privacy = new ButtonLink(Textos.getString(R.string.privacy),
						glFont, destX + distlink_x, link_Y);

				r = glFont.getStringBounds(Textos.getString(R.string.usera), r);
				useragree = new ButtonLink(Textos.getString(R.string.usera),
						glFont, destX + destW - r.width - distlink_x, link_Y);
				privacy.setBlack();
				useragree.setBlack();

				r = glFont.getStringBounds(emailtext, r);
				// The icon is 70% of a line high and is placed right after the first part of the
				// contact text. The second part starts after a TexturePack.t1 gap plus the icon
				// width.
				arr = (int) (r.height * 0.70);
				arrx = emailX + r.width;
				arry = emailY - arr + TexturePack.t1;
				arrx2 = arrx + TexturePack.t1;
				arry2 = arry + TexturePack.t1;
				emailX2 = arrx2 + arr;
			}

			glFont.blitString(main_buffer, emailtext, emailX, emailY, 10,
					preto, false);

			glFont.blitString(main_buffer, emailtext2, emailX2, emailY, 10,
					preto, false);

			main_buffer.blit(guis, 64, 35, arrx, arry, 11, 11, arr, arr, 10,
					false);

			privacy.blit(main_buffer);
			useragree.blit(main_buffer);
		}

		// The pressed and normal close sprites sit side by side in guis2, 16 pixels apart.
		if (sobreClose)
			main_buffer.blit(guis2, 157, 100, Xini_Close, Yini_Close, 14, 12,
					destWClose, destHClose, 10, false);
		else
			main_buffer.blit(guis2, 141, 100, Xini_Close, Yini_Close, 14, 12,
					destWClose, destHClose, 10, false);

		return true;
	}

	/**
	 * Returns 2 when released over the close button, after playing the release sound and arming
	 * the flag that blit checks. Otherwise, in contact mode, it asks each link whether it was
	 * released and opens the matching page only if playaux exists. In every other case it returns
	 * -1.
	 */
	public int soltou() {

		if (sobreClose) {
			ManejaEfeitos.getInstance().pressMini(false);
			soltou = true;
			sobreClose = false;
			return 2;
		} else if (VersionValues.setToCN && useNewCn) {
			if (privacy.soltou() && ClassContainer.main.playaux != null)
				ClassContainer.main.playaux.goToPrivacy();
			if (useragree.soltou() && ClassContainer.main.playaux != null)
				ClassContainer.main.playaux.goToUser();
		}

		return -1;
	}

	/**
	 * Down/move events, and vez == -2, only update hover and return false. Any other event is a
	 * release: it returns true and discards soltou's code, so the caller learns of a close through
	 * blit.
	 */
	public boolean touch(int vez, boolean isDown_ou_move, float toqueX,
			float toqueY) {
		if (isDown_ou_move || vez == -2) {
			if (VersionValues.setToCN && useNewCn) {
				privacy.has_touch((int)toqueX, (int)toqueY);
				useragree.has_touch((int)toqueX, (int)toqueY);

			}
			// Bounds are inclusive. The press sound plays only when the pointer enters the button,
			// not on every move inside it.
			if (toqueX >= Xini_Close && toqueX <= Xini_Close + destWClose)
				if (toqueY >= Yini_Close && toqueY <= Yini_Close + destHClose) {
					if (!sobreClose) {
						ManejaEfeitos.getInstance().pressMini(true);
						sobreClose = true;
					}
					return false;
				}
			if (sobreClose) {
				ManejaEfeitos.getInstance().pressMini(false);
				sobreClose = false;
			}

		} else {
			soltou();
			return true;
		}

		return false;
	}

}
