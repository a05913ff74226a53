/*
 * Keeps the player's coin total and draws it as an icon plus a number, counting the shown number
 * up toward the real total after an animated add. addCoins sets the target and starts the count,
 * and blit advances the count and draws it each frame. The other setters change COINS at once and
 * rewrite the text. COINS is the true value, while SCOINS is only what gets drawn and can lag
 * behind during a count. Layout is copied from ClassContainer.renderer.energia on the first blit,
 * so that object must exist by then.
 */
package com.dravaro.lostminercn.menus;

import android.content.res.Resources;

import com.dravaro.lostminercn.globalvalues.Achievements;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class CoinsGui {
	private AGLFont glFont;
	private boolean iniciou = false;
	private Rectangle r = new Rectangle();
	private int TAMANHO_ICONS_NA_TELA;

	private int COINS = 0;
	private String SCOINS = "0";
	private int destX, destY, destXtext, destYtext;
	private boolean adicionou = false;
	private int previousq = 0;
	/**
	 * Value the count started from; it grows when a new addCoins arrives mid-count, so the part
	 * already shown is kept.
	 */
	private int BaseAntesAddCRISTAIS = 0;

	private int quantidade_adicionada = 0;
	private long dt = 0;
	private long dt_aux = 0, dt_aux2 = 0;
	private RGBColor yellow = new RGBColor(255, 229, 11);
	private Texture guis;

	public CoinsGui(Resources res) {
		guis = TextureManager.getInstance().getTexture("guis");
	}

	/**
	 * Reports achievement 95 through Achievements.fezO after each add that leaves the total at
	 * 1000 or more.
	 */
	private void fezAch() {
		if (COINS >= 1000)
			Achievements.fezO(95);
	}

	public void addCoins(int q) {
		// A second add during a count folds the share already shown into the base and restarts the
		// timer for the rest plus q; e.g. base 100 with 60 added, then 40 more after 300 ms, gives
		// base 130 and 70 left to count.
		if (adicionou) {
			// incorpora à base o que já foi animado antes de somar mais
			long t = System.currentTimeMillis() - dt;
			float porcento = (float) quantidade_adicionada * t;
			porcento /= 600.0f;
			int porc = (int) porcento;
			quantidade_adicionada -= porc;
			BaseAntesAddCRISTAIS += porc;
		} else {
			ManejaEfeitos.getInstance().getCoin(false);
			BaseAntesAddCRISTAIS = COINS;
			dt_aux = System.currentTimeMillis();
			dt_aux2 = 0;
		}
		previousq = BaseAntesAddCRISTAIS;
		adicionou = true;
		dt = System.currentTimeMillis();
		quantidade_adicionada += q;
		COINS += q;
		fezAch();
	}

	public void addCoinsDirect(int q) {
		COINS += q;
		SCOINS = "" + COINS;
		fezAch();
	}

	public void blit(FrameBuffer buffer, int transp) {
		if (!iniciou) {
			TAMANHO_ICONS_NA_TELA = ClassContainer.renderer.energia.TAMANHO_ICONS_NA_TELA;
			destX = ClassContainer.renderer.energia.destXini;
			destY = ClassContainer.renderer.energia.Ytext
					+ ClassContainer.renderer.energia.pixel * 3;
			glFont = ClassContainer.renderer.energia.glFont;
			glFont.getStringBounds(SCOINS, r);

			// Centres the text vertically on the icon: with an icon of 40, text height 20 and
			// pixel 4, the text sits 28 below destY.
			destYtext = destY
					+ (TAMANHO_ICONS_NA_TELA + r.height - ClassContainer.renderer.energia.pixel)
					/ 2;
			destXtext = destX + TAMANHO_ICONS_NA_TELA
					+ ClassContainer.renderer.energia.pixel / 2;
			iniciou = true;
		}
		if (adicionou) {
			long t = System.currentTimeMillis() - dt;
			long dtm = System.currentTimeMillis() - dt_aux;
			dt_aux = System.currentTimeMillis();
			dt_aux2 += dtm;
			// Plays the coin sound about every 260 ms while counting, by summing the gaps between
			// frames in dt_aux2.
			if (dt_aux2 >= 260) {
				dt_aux2 = 0;
				ManejaEfeitos.getInstance().getCoin(false);
			}
			// Shown value is the base plus the added amount times elapsed/600, so a count spans
			// about 600 ms, yet it rises by at least one each frame.
			float porcento = (float) quantidade_adicionada * t;
			porcento /= 600.0f;
			float temp = (BaseAntesAddCRISTAIS + porcento);
			int temp2 = (int) temp;
			if (temp2 <= previousq)
				temp2 = previousq + 1;
			previousq = temp2;
			SCOINS = "" + temp2;
			// Once the count reaches COINS, it snaps to the exact total and plays the ending
			// sound.
			if (temp2 >= COINS) {
				adicionou = false;
				SCOINS = "" + COINS;
				quantidade_adicionada = 0;
				ManejaEfeitos.getInstance().getCoin(true);
			}
		}

		buffer.blit(guis, 12, 93, destX, destY, 11, 11, TAMANHO_ICONS_NA_TELA,
				TAMANHO_ICONS_NA_TELA, transp, false);
		glFont.getStringBounds(SCOINS, r);
		if (adicionou)
			glFont.blitString(buffer, SCOINS, destXtext, destYtext, transp,
					yellow);
		else
			glFont.blitString(buffer, SCOINS, destXtext, destYtext, transp,
					RGBColor.WHITE);
	}

	public String getCoins() {
		return SCOINS;
	}

	public int getCoinsInt() {
		return COINS;
	}

	public boolean hasEnough(int quant) {
		return quant <= COINS;
	}

	public void load(int crist) {
		COINS = crist;
		SCOINS = "" + COINS;
	}

	/**
	 * Refuses and leaves COINS unchanged when the result would be negative.
	 */
	public boolean removeCoins(int q) {
		int test = COINS - q;
		if (test >= 0) {
			COINS = test;
			SCOINS = "" + COINS;
			return true;
		}
		return false;
	}

	public void setCoinsDirect(int q) {
		COINS = q;
		SCOINS = "" + COINS;
	}

	public void touch(int action, boolean moveu, float x, float y) {

	}
}
