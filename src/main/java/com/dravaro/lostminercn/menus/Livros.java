/*
 * Shows a book's text as a centered, paged panel with close, back and next buttons. The
 * constructor fixes every scaled position from the framebuffer size and the bounds of the glyph
 * "I". carregaLivro must run before blit, because it fills the line list that blit pages through,
 * and it resets the view to page 1. blit draws the current state. touch keeps the hover flags that
 * pick button sprites on press or drag, and on release it either closes the panel through the
 * renderer or moves one page.
 */
package com.dravaro.lostminercn.menus;

import android.content.res.Resources;

import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.LivrosAux;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.itens.Book;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import java.util.ArrayList;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class Livros {

	/**
	 * The constructor replaces these start values with the scaled text-area size; Wpag is the
	 * width passed to line wrapping, and Hpag sets how many rows fit on a page.
	 */
	private int Wpag = 48;
	private int Hpag = 70;

	private int nPaginas = 1;
	private int pagAtual = 1;
	private boolean hasNext = false;
	private boolean hasBack = false;
	private RGBColor preto = new RGBColor(67, 61, 53);

	private RGBColor branco = new RGBColor(255, 255, 255);
	private boolean sobreClose = false;
	private boolean sobreNext = false;
	private boolean sobreBack = false;

	private AGLFont glFont;
	private Texture guis2;

	private int H, W, destH, destW;

	private int Xini_Close, Yini_Close, WHmenores, destWHmenores, XiniTextos,
			Xini_Pagn;
	private int destWClose, destHClose, sombraoffset, destX, destY;
	private int Yini_Pagn, Yini_BackNext, Xini_Next, Xini_Back;

	private int nlinhas, nletras_por_linhas;// por pagina
	private ArrayList<String> linhas;
	private String textAtual;

	private int[] YTextos;

	public Livros(AGLFont glFont, Rectangle r, Resources res, FrameBuffer fb,
			InventoryGui iv) {

		this.glFont = glFont;

		guis2 = TextureManager.getInstance().getTexture("guis2");

		H = 99;
		W = 173;

		destH = GameConfigs.getCorrecterTam(H);
		destW = GameConfigs.getCorrecterTam(W);
		Xini_Close = GameConfigs.getCorrecterTam(152);
		Yini_Close = GameConfigs.getCorrecterTam(1);

		WHmenores = 14; // w e h para os botoes brancos.
		destWHmenores = GameConfigs.getCorrecterTam(WHmenores);
		Wpag = GameConfigs.getCorrecterTam(149);
		Hpag = GameConfigs.getCorrecterTam(76);

		XiniTextos = GameConfigs.getCorrecterTam(14);

		int YinicioesqTextos = GameConfigs.getCorrecterTam(10);

		Xini_Pagn = GameConfigs.getCorrecterTam(12);

		int offsetXClose = 4;

		int rw = GameConfigs.getCorrecterTam(offsetXClose);
		int rh = GameConfigs.getCorrecterTam(3);

		destWClose = GameConfigs.getCorrecterTam(14);
		destHClose = GameConfigs.getCorrecterTam(12);

		int Yespacogeral = GameConfigs.getCorrecterTam(1);

		// The bounds of "I" give the row height and a per-character width that size the page grid;
		// the caller's Rectangle is reused to hold them.
		r = glFont.getStringBounds("I", r);

		sombraoffset = rw;

		destX = (fb.getWidth() / 2) - (destW / 2);
		destY = (fb.getHeight() / 2) - (destH / 2);

		// The close button sits flush with the panel's right edge, replacing the scaled 152 set
		// above, while its y keeps the scaled 1 offset from the top.
		Xini_Close = destX + destW - destWClose;
		Yini_Close = destY + Yini_Close;

		Xini_Pagn = Xini_Pagn + destX;

		Yini_Pagn = destY + destH - rh;
		Yini_BackNext = destY + destH - destWHmenores;

		// Next is inset one scaled unit from the right edge and back sits directly to its left, so
		// the two hit areas meet at x equal to Xini_Next.
		Xini_Next = (destX + destW) - destWHmenores - Yespacogeral;
		Xini_Back = Xini_Next - destWHmenores;

		XiniTextos = XiniTextos + destX;

		// Rows per page; carregaLivro divides by this count, so the page height must hold at least
		// one text row.
		nlinhas = Hpag / r.height;
		nletras_por_linhas = Wpag / r.width;
		nletras_por_linhas = nletras_por_linhas + 2;

		YTextos = new int[nlinhas];
		// Row i sits at the top margin plus (i + 1) glyph heights: with a scaled margin of 10 and
		// a height of 12, rows land at destY + 22, 34, 46.
		int Yini = YinicioesqTextos + destY + r.height;

		for (int i = 0; i < nlinhas; i++)
			YTextos[i] = r.height * i + Yini;

	}

	/**
	 * The shadow, stretched from a 12 by 12 patch and shifted down and right, is drawn first so
	 * the panel covers all of it but the offset edge. The Book argument is not read; the text
	 * comes from carregaLivro.
	 */
	public void blit(FrameBuffer fb, Book b) {

		// fundo da sombra
		fb.blit(guis2, 61, 216, destX + sombraoffset, destY + sombraoffset, 12,
				12, destW, destH, 4, false);

		// fundo do inv
		fb.blit(guis2, 0, 113, destX, destY, W, H, destW, destH, 10, false);

		// botao sair
		if (sobreClose)
			fb.blit(guis2, 157, 100, Xini_Close, Yini_Close, 14, 12, destWClose,
					destHClose, 10, false);
		else
			fb.blit(guis2, 141, 100, Xini_Close, Yini_Close, 14, 12, destWClose,
					destHClose, 10, false);

		// The arrows appear only when there is more than one page, and each has three sprites:
		// disabled, enabled, and enabled with the pointer over it.
		if (nPaginas > 1) {
			if (hasBack) {
				if (sobreBack) {
					fb.blit(guis2, 41, 220, Xini_Back, Yini_BackNext,
							WHmenores, WHmenores, destWHmenores, destWHmenores,
							10, false);
				} else {
					fb.blit(guis2, 4, 240, Xini_Back, Yini_BackNext,
							WHmenores, WHmenores, destWHmenores, destWHmenores,
							10, false);
				}
			} else
				fb.blit(guis2, 4, 220, Xini_Back, Yini_BackNext, WHmenores,
						WHmenores, destWHmenores, destWHmenores, 10, false);

			if (hasNext) {
				if (sobreNext) {
					fb.blit(guis2, 41, 240, Xini_Next, Yini_BackNext,
							WHmenores, WHmenores, destWHmenores, destWHmenores,
							10, false);
				} else {
					fb.blit(guis2, 23, 240, Xini_Next, Yini_BackNext,
							WHmenores, WHmenores, destWHmenores, destWHmenores,
							10, false);
				}
			} else
				fb.blit(guis2, 23, 220, Xini_Next, Yini_BackNext, WHmenores,
						WHmenores, destWHmenores, destWHmenores, 10, false);
		}

		// Selects this page's lines: with 10 rows, page 2 covers indices 10 to 19, and fim is
		// clamped so a short last page stops at the list end.
		int ini = ((pagAtual - 1) * nlinhas);
		int fim = ((pagAtual - 1) * nlinhas) + nlinhas;

		if (fim >= linhas.size())
			fim = linhas.size();

		for (int i = ini; i < fim; i++) {
			String aux = linhas.get(i);
			glFont.blitString(fb, aux, XiniTextos, YTextos[i - ini], 10, preto, false);
		}

		glFont.blitString(fb, Textos.getString(R.string.ui78) + " " + pagAtual
				+ "/" + nPaginas, Xini_Pagn, Yini_Pagn, 10, branco);

	}

	public void carregaLivro(Book b) {

		sobreClose = false;
		// a written book keeps its lines joined by "\n"; getLinhas breaks lines at "/n"
		textAtual = LivrosAux.getTexto(b.texto).replace("\n", "/n");

		if (linhas == null)
			linhas = new ArrayList<String>();
		else
			linhas.clear();

		Textos.getLinhas(textAtual, Wpag, glFont, linhas);
		// Ceiling division: 25 lines at 10 per page gives 25 / 10 = 2, and the 5 leftover lines
		// add a third page. An empty text gives 0 pages and no arrows.
		nPaginas = linhas.size() / nlinhas;

		if (linhas.size() > (nPaginas * nlinhas))
			nPaginas = nPaginas + 1;

		pagAtual = 1;
		if (pagAtual < nPaginas) {
			hasNext = true;
			hasBack = false;
		} else {
			hasNext = false;
			hasBack = false;
		}

	}
	/**
	 * Presses and drags (button -2) only update the hover flags; a release acts on whichever
	 * button lies under the point. The method always returns false.
	 */
	public boolean touch(int button, boolean press, float x, float y) {

		if (press || button == -2) {

			// botao esquerdo close
			if (x >= Xini_Close && x <= Xini_Close + destWHmenores) {
				if (y >= Yini_Close && y <= Yini_Close + destWHmenores) {
					sobreClose = true;
				} else
					sobreClose = false;
			} else
				sobreClose = false;

			// botao direito next
			if (x >= Xini_Next && x <= Xini_Next + destWHmenores) {
				if (y >= Yini_BackNext && y <= Yini_BackNext + destWHmenores) {
					sobreNext = true;
				} else
					sobreNext = false;
			} else
				sobreNext = false;

			if (x >= Xini_Back && x <= Xini_Back + destWHmenores) {
				if (y >= Yini_BackNext && y <= Yini_BackNext + destWHmenores) {
					sobreBack = true;
				} else
					sobreBack = false;
			} else
				sobreBack = false;

		} else if (!press) {
			// botao esquerdo close
			if (x >= Xini_Close && x <= Xini_Close + destWHmenores) {
				if (y >= Yini_Close && y <= Yini_Close + destWHmenores) {
					sobreClose = false;
					ClassContainer.renderer.showLivro(false);
				}
			}

			// botao direito next
			if (hasNext) {
				// Next is checked before back, and only while a next page exists; advancing always
				// enables back and clears both hover flags.
				if (x >= Xini_Next && x <= Xini_Next + destWHmenores) {
					if (y >= Yini_BackNext
							&& y <= Yini_BackNext + destWHmenores) {
						pagAtual++;
						hasBack = true;
						sobreBack = false;
						sobreNext = false;
						if (pagAtual < nPaginas)
							hasNext = true;
						else
							hasNext = false;
					}
				}
			}

			if (hasBack) {
				if (x >= Xini_Back && x <= Xini_Back + destWHmenores) {
					if (y >= Yini_BackNext
							&& y <= Yini_BackNext + destWHmenores) {
						pagAtual--;
						hasNext = true;
						sobreBack = false;
						sobreNext = false;
						if (pagAtual > 1)
							hasBack = true;
						else
							hasBack = false;
					}
				}
			}

		}

		return false;
	}

}
