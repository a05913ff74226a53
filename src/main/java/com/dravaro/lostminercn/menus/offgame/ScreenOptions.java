/*
 * Draws an options menu of four stacked label buttons, a back button and, unless
 * VersionValues.setToCN is set, a corner language button that opens a DialogIdioma. The layout is
 * built lazily inside blit and rebuilt whenever Textos.reset_aux changes, so labels are reloaded
 * after a language switch. touch follows a two-phase protocol: presses and auto-repeat events
 * (botao -2) only feed has_touch to each button, and a later release polls soltou() to act. While
 * the language dialog is open, it takes every touch until it reports a release result.
 */
package com.dravaro.lostminercn.menus.offgame;

import android.content.res.Resources;

import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.VersionValues;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.menus.Button_alt;
import com.dravaro.lostminercn.menus.Button_aux;
import com.dravaro.lostminercn.menus.ManagerMenusOffGame;
import com.dravaro.lostminercn.multiplayer.MultiPlayer;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class ScreenOptions {
	private boolean iniciou = false;
	private int iniy;
	private Texture guis;
	private AGLFont glFont, glFont2;
	private Rectangle textBounds;
	private ManagerMenusOffGame m;
	private Button_alt botaoX;
	private Button_aux botao1,botao2,botao3,botao4;
	private Button_alt language;
	private int btam;
	private Texture guis6 = null;
	private boolean show_lang = true;
	private DialogIdioma dialogchange;
	private int lastLang = -1;
	private String tamanho = "SALVAR & SAIR";
	/**
	 * Set by the language button's release and cleared only when the dialog's soltou() returns
	 * something other than -1.
	 */
	public boolean showing_dialog = false;
	int fbW, fbH;
	public ScreenOptions(AGLFont g1,AGLFont g2,Rectangle bounds,Resources res,ManagerMenusOffGame m) {
		this.m = m;
		glFont = g1;
		glFont2 = g2;
		textBounds = bounds;
		guis = TextureManager.getInstance().getTexture("guis");
		guis6 = TextureManager.getInstance().getTexture("guis6");
		btam = GameConfigs.getCorrecterTam(16);
	}

	public void blit(FrameBuffer fb) {
		// A change in Textos.reset_aux forces the whole layout, labels included, to be rebuilt in
		// the current language.
		if (lastLang != Textos.reset_aux) {
			lastLang = Textos.reset_aux;
			iniciou = false;
		}

		// Button width and height both come from the bounds of this fixed string in glFont, so
		// every button in the stack is the same size.
		textBounds = glFont.getStringBounds(tamanho, textBounds);
		int pada = textBounds.height / 4;
		int itemsize_ini = pada * 2 + (textBounds.height * 2);
		if (!iniciou) {
			dialogchange = new DialogIdioma(glFont, glFont, glFont2, fb);
			dialogchange.setTipo(Textos.getTipo());
			iniy = itemsize_ini;
			botaoX = new Button_alt(guis, 1, -1, -1, btam);
			fbW = fb.getWidth();fbH = fb.getHeight();
			int dst = GameConfigs.getCorrecterTam(2);
			int wbot = textBounds.width;
			int hbot = (int) (textBounds.height*1.6f);
			int ycenter = (fb.getHeight()/2);
			int ytemp = ycenter-(hbot+dst)*2;
			int adjust = (ytemp-textBounds.height*2+textBounds.height/2);
			int adjust2 = hbot/2;
			// Algebraically ytemp cancels out: adjust_pas = 1.5h - hbot/2 with h = text height,
			// e.g. h=20, hbot=32 gives 30-16=14.
			int adjust_pas = ytemp - adjust2 - adjust;
			int hguis = (hbot * 4) + (dst * 3) + adjust_pas + textBounds.height;
			// Worked example with fb height 480, h=20, hbot=32, dst=4: hguis = 128+12+14+20 = 174,
			// desyp1 = 240-87+10+14+16 = 193, so the four buttons sit at y = 193, 229, 265 and
			// 301.
			int desyp1 = (fb.getHeight() / 2) - (hguis / 2) + (textBounds.height/2) + adjust_pas + adjust2;
			botao3 = new Button_aux(guis, Textos.getString(R.string.ui59),fb.getWidth() / 2, desyp1, wbot,hbot,3);
			botao4 = new Button_aux(guis, Textos.getString(R.string.ui60a),fb.getWidth() / 2, desyp1 + hbot + dst, wbot,hbot);
			botao1 = new Button_aux(guis, Textos.getString(R.string.ui58),fb.getWidth() / 2, desyp1 + (hbot + dst)*2, wbot,hbot);
			botao2 = new Button_aux(guis, Textos.getString(R.string.ui57),fb.getWidth() / 2, desyp1 + (hbot + dst)*3, wbot,hbot);
			dst = GameConfigs.getCorrecterTam(1);
			// Anchored to the bottom-right corner, one correction unit in from each edge.
			language = new Button_alt(guis,9,fb.getWidth()-dst-btam,fb.getHeight()-dst-btam,btam);
			language.setLnguage(Textos.getTipo());
			show_lang = true;
			if (VersionValues.setToCN) {
				show_lang = false;
			}
			iniciou = true;
		}

		m.blit_textTitle(fb, Textos.getString(R.string.ui15));
		
		botaoX.blit(fb, textBounds, guis, glFont, 10);
		
		boolean isNetGame =
				MultiPlayer.ehMultiPlayer()
				&& MultiPlayer.getConectados() > 1;
		
		// Blocked only when the menu is open during a game and more than one player is connected;
		// the flag is recomputed on every frame.
		boolean bloqueado = ManagerMenusOffGame.ingame && isNetGame;
		
		if(bloqueado) {
			botao3.setDisponibilidade(false);
		} else {
			botao3.setDisponibilidade(true);
		}
		
		botao1.blit(fb, textBounds, guis, glFont, 10);
		botao2.blit(fb, textBounds, guis, glFont, 10);
		botao3.blit(fb, textBounds, guis, glFont, 10);
		botao4.blit(fb, textBounds, guis, glFont, 10);
		if (show_lang) {
			language.blit(fb, textBounds, guis6, glFont, 10);
		}
		
		if (showing_dialog) {
			// Drawn last so it covers the buttons underneath.
			dialogchange.blit(fb);
		}
	}
	
	public void release() {
		// Clearing iniciou makes touch ignore input until blit builds the screen again.
		iniciou = false;
		guis = null;
		guis6 = null;
	}

	public void touch(int botao, boolean apertando, float x, float y) {
		if (!iniciou) {
			return;
		}
		// botao -2 = autorepit e apertando pode virar true ou false!
		if (showing_dialog) {
			// Press and auto-repeat events go straight to the dialog; only a release reaches the
			// check below.
			if (apertando || botao == -2) {
				dialogchange.touch(botao, apertando, x, y);
				return;
			}
			// A release that the dialog does not report (soltou() == -1) leaves it open.
			if (dialogchange.soltou() != -1) {
				if (show_lang) {
					language.setLnguage(Textos.getTipo());
				}
				showing_dialog = false;
			}
			return;
		}
		// First phase: record which button is under the finger; no action is taken until release.
		if (apertando || botao == -2) {
			botaoX.has_touch((int) x, (int) y);
			botao1.has_touch((int) x, (int) y);
			botao2.has_touch((int) x, (int) y);
			botao3.has_touch((int) x, (int) y);
			botao4.has_touch((int) x, (int) y);
			if (show_lang) {
				language.has_touch((int) x, (int) y);
			}
			return;
		}
		// Second phase: each soltou() is checked independently, so the language dialog and a
		// screen change could both fire from one release.
		if (show_lang && language.soltou()) {
			showing_dialog = true;
		}
		if (botaoX.soltou()) {
			m.onBack();
		}
		if (botao1.soltou()) {
			m.setScreen(7);
		}
		if (botao2.soltou()) {
			m.setScreen(ManagerMenusOffGame.soundaux);
		}
		if (botao3.soltou()) {
			m.setScreen(ManagerMenusOffGame.skinaux);
		}
		if (botao4.soltou()) {
			m.setScreen(ManagerMenusOffGame.textureaux);
		}
	}
}
