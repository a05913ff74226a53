/*
 * Shows a store prompt: a wrapped text panel with a lower strip, a close button and two store
 * buttons, all centered on the screen. blit builds its content lazily and rebuilds the text and
 * buttons whenever Textos.reset_aux changes or refresh is called. setTexto wraps the text into
 * pages by character count. touch tracks hover on press or drag, and on release sets soltou when a
 * store button or close is let go. The next blit then clears that flag and returns false without
 * drawing.
 */
package com.dravaro.lostminercn.menus;

import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import java.util.ArrayList;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class LojaDialog {

	private int Wpag = 48;
	private int Hpag = 70;

	private int nPaginas = 1;
	private int pagAtual = 1;

	private RGBColor preto = new RGBColor(67, 61, 53);

	private AGLFont glFont;
	private Texture guis2;

	private int H, W, destH, destW;

	private int XiniTextos, Xini_Close, Yini_Close, destWClose, destHClose,
			sombraoffset, destX, destY;

	private int nlinhas, nletras_por_linhas;// por pagina
	private ArrayList<String> linhas;
	private String textAtual;

	private boolean sobreClose = false;

	private Button_loja botao1, botao2;

	private int[] YTextos;

	/**
	 * Set when the text holds a tab; a line carrying one is drawn centered, with the tab removed.
	 */
	private boolean possui_tab = false;
	public volatile boolean iniciou=false;
	private int lastLang=-1;

	private int destY2, destH2;
	private Rectangle r;

	/**
	 * Pending-close flag, set by a released store button, by close or by onBack, and consumed by
	 * the next blit.
	 */
	private boolean soltou = false;

	public LojaDialog(AGLFont glFont, FrameBuffer fb) {

		this.glFont = glFont;

		guis2 = TextureManager.getInstance().getTexture("guis2");

		H = 42;
		W = 173;

		destH = GameConfigs.getCorrecterTam(H);
		destW = GameConfigs.getCorrecterTam(W);
		// Height of the lower strip, drawn from a separate 173 by 25 texture region below the
		// 42-pixel top part.
		destH2 = GameConfigs.getCorrecterTam(25);


		Wpag = GameConfigs.getCorrecterTam(149);
		// The text area is the scaled 42 (70 minus 28) pixels high, so fewer rows fit than on a
		// book page.
		Hpag = GameConfigs.getCorrecterTam(Hpag - 28);

		XiniTextos = GameConfigs.getCorrecterTam(14);

		int YinicioesqTextos = GameConfigs.getCorrecterTam(10);

		int offsetXClose = 4;

		int rw = GameConfigs.getCorrecterTam(offsetXClose);

		Xini_Close = GameConfigs.getCorrecterTam(152);
		Yini_Close = GameConfigs.getCorrecterTam(1);

		destWClose = GameConfigs.getCorrecterTam(14);
		destHClose = GameConfigs.getCorrecterTam(12);

		r = new Rectangle();
		r = glFont.getStringBounds("I", r);

		sombraoffset = rw;

		destX = (fb.getWidth() / 2) - (destW / 2);
		// Centers the top part and the strip together as one block; destY2 is where the strip
		// starts.
		destY = (fb.getHeight() / 2) - ((destH + destH2) / 2);
		destY2 = destY + destH;

		Xini_Close = destX + destW - destWClose;
		Yini_Close = destY + Yini_Close;

		XiniTextos = XiniTextos + destX;

		nlinhas = Hpag / r.height;
		// Character budget per line for setTexto: the text-area width divided by the width of "I",
		// plus two.
		nletras_por_linhas = Wpag / r.width;
		nletras_por_linhas = nletras_por_linhas + 2;

		YTextos = new int[nlinhas];
		int Yini = YinicioesqTextos + destY + r.height;

		for (int i = 0; i < nlinhas; i++)
			YTextos[i] = r.height * i + Yini;

	}

	/**
	 * Greedy word wrap by character count, not by measured width. fim is the exclusive end of the
	 * current line's window and always sits nletras_por_linhas past the line's start.
	 */
	private void setTexto(String text) {

		textAtual = text;

		possui_tab = false;

		if (textAtual.indexOf("\t", 0) != -1) {
			possui_tab = true;
		}

		if (linhas == null)
			linhas = new ArrayList<String>();
		else
			linhas.clear();

		int ini = 0, i;
		int fim = nletras_por_linhas;
		int fim2;

		while (ini < textAtual.length()) {

			i = textAtual.indexOf("\n", ini);

			// With no newline ahead and the window at or past the last character, the remainder
			// becomes the final line.
			if (fim >= textAtual.length() - 1 && i == -1) {
				String aux = textAtual.substring(ini);
				fim2 = textAtual.length();
				ini = fim2;
				linhas.add(aux);
				break;
			}

			// Text before a newline becomes one line whatever its length; only text with no
			// newline ahead is wrapped by the window.
			if (i != -1) {
				String aux = textAtual.substring(ini, i);

				// faz o trim only
				int top = 0;

				// Strips leading spaces but keeps the last character, so an all-space line shrinks
				// to a single space instead of becoming empty.
				while (top < aux.length() && aux.charAt(top) == ' ') {
					top++;
					if (top >= aux.length()) {
						top--;
						break;
					}
				}

				if (top > 0)
					aux = aux.substring(top);

				linhas.add(aux);
				i = i + 1;
				ini = i;
				fim = nletras_por_linhas + i;
				continue;
			}

			if (textAtual.charAt(fim) == ' ' || textAtual.charAt(fim + 1) == ' ') {

				if (textAtual.charAt(ini) == ' ' && ini < fim) {
					ini++;
				}

				// A space just past the limit lets the line keep the character at fim, one
				// character over the budget.
				if (textAtual.charAt(fim + 1) == ' ')
					fim = fim + 1;

				String aux = textAtual.substring(ini, fim);
				fim2 = fim + 1;
				ini = fim2;
				linhas.add(aux);
				fim = nletras_por_linhas + fim2;

			} else {// nao e um espaco .... tem que volta procurando por um
					// espaço

				fim2 = fim - 1;

				// Scans back from fim - 1 to the nearest space after ini, so that a word is not
				// split.
				while (true) {
					if (fim2 <= ini)
						break;

					if ((textAtual.charAt(fim2)) != ' ') {
						fim2--;
					} else
						break;

				}

				// No space in the line: cut at the limit and skip nothing.
				if (fim2 <= ini) {
					linhas.add(textAtual.substring(ini, fim));
					ini = fim;
					fim = nletras_por_linhas + fim;
					continue;
				}

				// The space that was found is the cut point and is skipped, so it begins neither
				// line.
				if (textAtual.charAt(ini) == ' ' && ini < fim2) {
					ini++;
				}

				String aux = textAtual.substring(ini, fim2);
				fim2 = fim2 + 1;
				ini = fim2;
				linhas.add(aux);
				fim = nletras_por_linhas + fim2;

			}

		}

		// Same ceiling division as for books: 7 lines at 3 per page make 3 pages.
		nPaginas = linhas.size() / nlinhas;

		if (linhas.size() > (nPaginas * nlinhas))
			nPaginas = nPaginas + 1;

		pagAtual = 1;

	}

	public boolean blit(FrameBuffer fb) {

		// A changed reset_aux value triggers a rebuild of the text and the buttons.
		if (lastLang != Textos.reset_aux) {
			lastLang = Textos.reset_aux;
			iniciou = false;
		}

		if (!iniciou) {
			// The trailing tab is the text's last character, so the final wrapped line holds it
			// and is drawn centered.
			setTexto(Textos.getString(R.string.ui79) + "\t");

			int off = GameConfigs.getCorrecterTam(1);

			botao1 = new Button_loja(1, 1.0f,
					ClassContainer.renderer.glFont3);
			botao2 = new Button_loja(2, 1.0f,
					ClassContainer.renderer.glFont3);

			// The two store buttons sit side by side on either side of the screen's horizontal
			// center, 4 scaled units apart, and are shifted 2 units below the vertical center.
			botao1.setXY(fb.getWidth() / 2 - botao1.destWidth - off * 2,
					fb.getHeight() / 2 - (botao1.destHeight) / 2 + (off * 2));
			botao2.setXY(fb.getWidth() / 2 + off * 2, fb.getHeight() / 2
					- (botao1.destHeight) / 2 + (off * 2));

			iniciou = true;
		}

// Consumes a pending close: this is the only path where blit returns false, and it draws nothing.
if(soltou){
	soltou=false;
	sobreClose = false;
	return false;
}

		fb.blit(guis2, 61, 216, destX + sombraoffset, destY + sombraoffset, 12,
				12, destW, destH + destH2, 4, false);
		fb.blit(guis2, 0, 113, destX, destY, W, H, destW, destH, 10, false);
		fb.blit(guis2, 0, 188, destX, destY2, W, 25, destW, destH2, 10, false);

		int ini = ((pagAtual - 1) * nlinhas);
		int fim = ((pagAtual - 1) * nlinhas) + nlinhas;

		if (fim >= linhas.size())
			fim = linhas.size();

		for (int i = ini; i < fim; i++) {
			String aux = linhas.get(i);
			int offsetCenter = 0;

			// The offset centers the line within the text area. It is measured with the tab still
			// in the string, and the tab is removed before drawing.
			if (possui_tab && aux.indexOf("\t", 0) != -1) {

				r = glFont.getStringBounds(aux, r);
				offsetCenter = Wpag / 2 - r.width / 2;
				aux = aux.replace("\t", "");

			}

			glFont.blitString(fb, aux, XiniTextos + offsetCenter, YTextos[i
					- ini], 10, preto, false);
		}

		// botao sair
		if (sobreClose)
			fb.blit(guis2, 157, 100, Xini_Close, Yini_Close, 14, 12, destWClose,
					destHClose, 10, false);
		else
			fb.blit(guis2, 141, 100, Xini_Close, Yini_Close, 14, 12, destWClose,
					destHClose, 10, false);

		botao1.blit(fb);
		botao2.blit(fb);
		return true;

	}

	public void onBack() {
		soltou=true;
		sobreClose = false;
	}

	public void refresh() {
		iniciou = false;
	}

	/**
	 * With close hovered, this plays the release sound, marks the dialog closed and returns 2;
	 * otherwise it returns -1 and changes nothing.
	 */
	public int soltou() {
		// volta o botao do menu principal
		if (sobreClose) {
			ManejaEfeitos.getInstance().pressMini(false);
			soltou=true;
			sobreClose = false;
			return 2;// sair
		}

		return -1;
	}

	public boolean touch(int button, boolean press, float x, float y) {

		// Presses and drags (button -2) update hover on both store buttons and on close. The press
		// sound plays only on entering close, and leaving close plays the release sound.
		if (press || button == -2) {

			botao1.has_touch((int) x, (int) y);
			botao2.has_touch((int) x, (int) y);

			// botao esquerdo close
			if (x >= Xini_Close && x <= Xini_Close + destWClose) {
				if (y >= Yini_Close && y <= Yini_Close + destHClose) {

					if (!sobreClose) {
						ManejaEfeitos.getInstance().pressMini(true);
						sobreClose = true;
					}

					return false;
				}
			}// if x esq
			if (sobreClose) {
				ManejaEfeitos.getInstance().pressMini(false);
				sobreClose = false;
			}

		} else if (!press) {

			if (botao1.soltou()) {
				soltou=true;
				return true;
			}

			if (botao2.soltou()) {
				soltou=true;
				return true;
			}

			// This condition always holds here, so any release not taken by a store button goes to
			// soltou() and is reported as handled.
			if (!press) {
				soltou();
				return true;
			}
		}

		return false;
	}

}
