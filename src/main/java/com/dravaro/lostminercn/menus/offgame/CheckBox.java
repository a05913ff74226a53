/*
 * A square checkbox with a text label that can wrap to two lines, drawn from the guis texture and
 * an AGLFont. The constructor or setPos fix the hit box and text positions. blit picks the sprite
 * from ON and draws one or two lines. has_touch records a press inside the box, and soltou turns
 * that press into a toggle of ON.
 */
package com.dravaro.lostminercn.menus.offgame;

import com.dravaro.lostminercn.globalvalues.Textos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class CheckBox {

	private boolean pressed = false;
	public int texto_X = 0;
	public int texto_Y = 0, texto_YA = 0, texto_YB = 0;
	/**
	 * Starts checked and is flipped by soltou.
	 */
	public boolean ON = true;
	public int widthTotal = 0;
	private String text, textB;
	public int destWidth, destHeight;
	int x_ini, x_f, y_ini, y_f;// posicoes de inicio e fim para ser considerado pressionado
	private int tex_inix, tex_iniy;// Posicoes x y na textura do sprites
	private int tex_inixP, tex_iniyP;// Posicoes xP yP na textura do spritesPressionadoP
	private AGLFont glFont;

	/**
	 * A maxwidth of -1 keeps the text on a single line.
	 */
	public CheckBox(Texture guis, String text, AGLFont glFont, int x, int y, int sack) {
		this(guis, text, glFont, x, y, sack, -1);
	}

	public CheckBox(Texture guis, String text, AGLFont glFont, int x, int y, int sack, int maxwidth) {
		if (maxwidth == -1) {
			this.text = text;
			this.textB = null;
		} else {
			// Splits the text into two lines that fit maxwidth, and textB is drawn under text.
			String linhas[] = Textos.getLinhas(text, maxwidth, glFont, 2);
			this.text = linhas[0];
			this.textB = linhas[1];

		}
		// sack is the box side length, used for both width and height.
		this.destWidth = sack;
		this.destHeight = destWidth;

		this.x_ini = x;
		this.x_f = x + destWidth;
		this.y_ini = y;
		this.y_f = y + destHeight;

		// Unchecked and checked sprites are 14x14 cells in guis, 18 rows apart.
		this.tex_inix = 46;
		this.tex_iniy = 81;

		this.tex_inixP = 46;
		this.tex_iniyP = 99;

		// medido sobre o texto completo, antes da quebra em linhas
		Rectangle stringBounds = glFont.getStringBounds(text, new Rectangle());

		// altura is the height of two lines with a quarter line of overlap, and espacamento
		// centres that block in the box. With destHeight 40 and line height 16, altura is 28 and
		// espacamento is 6, so texto_YA is y+14 and texto_YB is y+26.
		int altura = stringBounds.height * 2 - stringBounds.height / 4;
		int espacamento = (this.destHeight - altura) / 2;
		// The label starts half a line height to the right of the box.
		texto_X = x_ini + destWidth + stringBounds.height / 2;
		texto_Y = y_ini + destHeight / 2 + stringBounds.height / 4;
		texto_YA = y_ini + destHeight / 2 - espacamento;
		texto_YB = texto_YA + stringBounds.height - stringBounds.height / 4;

		this.glFont = glFont;
		// Box width plus gap plus label width, measured on the full text.
		widthTotal = destWidth + (stringBounds.height / 2) + stringBounds.width;
	}

	/**
	 * The caller supplies the texture and transparency for the box. Text is always drawn white
	 * with transparency 10.
	 */
	public void blit(FrameBuffer fb, Texture guis, int TRANSPARENCY) {
		if (ON) {
			fb.blit(guis, tex_inixP, tex_iniyP, x_ini, y_ini, 14, 14, destWidth, destHeight, TRANSPARENCY, false);
		} else {
			fb.blit(guis, tex_inix, tex_iniy, x_ini, y_ini, 14, 14, destWidth, destHeight, TRANSPARENCY, false);
		}

		if (textB != null) {
			glFont.blitString(fb, text, texto_X, texto_YA, 10, RGBColor.WHITE);
			glFont.blitString(fb, textB, texto_X, texto_YB, 10, RGBColor.WHITE);
		} else {
			glFont.blitString(fb, text, texto_X, texto_Y, 10, RGBColor.WHITE);
		}
	}

	public boolean has_touch(int x, int y) {
		if (x >= x_ini && x <= x_f && y >= y_ini && y <= y_f) {
			pressed = true;
			return true;
		} else {
			pressed = false;
			return false;
		}
	}

	/**
	 * Moves the box and recomputes every text position. Bounds come from this.text, which is the
	 * first line when the label was split.
	 */
	public void setPos(int x, int y) {
		this.x_ini = x;
		this.x_f = x + destWidth;
		this.y_ini = y;
		this.y_f = y + destHeight;

		this.tex_inix = 46;
		this.tex_iniy = 81;

		this.tex_inixP = 46;
		this.tex_iniyP = 99;

		Rectangle stringBounds = glFont.getStringBounds(this.text, new Rectangle());

		int altura = stringBounds.height * 2 - stringBounds.height / 4;
		int espacamento = (this.destHeight - altura) / 2;
		texto_X = x_ini + destWidth + stringBounds.height / 2;
		texto_Y = y_ini + destHeight / 2 + stringBounds.height / 4;

		texto_YA = y_ini + destHeight / 2 - espacamento;
		texto_YB = texto_YA + stringBounds.height - stringBounds.height / 4;
	}

	/**
	 * Toggles ON on a release of a press that stayed inside the box.
	 */
	public boolean soltou() {
		if (pressed) {
			ON = !ON;
			pressed = false;
			return true;
		}
		return false;
	}

	// nesse caso o checkbox deve receber a informacao do funcionamento do sistema
	// se ele deve atualizar os estados ou nao
	public boolean soltou(boolean ATUALIZA) {
		// When ATUALIZA is false, the press is still consumed and reported, but ON is left
		// unchanged.
		if (pressed) {
			if (ATUALIZA) {
				ON = !ON;
			}
			pressed = false;
			return true;
		}
		return false;
	}

}
