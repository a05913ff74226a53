/*
 * Drives a prize row through three phases checked in blit and touch: locked behind the current
 * FolderAds, turning, then stopped with the prize in lastPremio. girar draws the target card and
 * the travel distance. Each following blit moves pos along an eased curve until it lands exactly
 * on that card. Once a prize spin stops, ScreenStar takes over drawing and input through its
 * static exibindo flag. parou stays set, and blit keeps returning 1, until reset or a new turn.
 */
package com.dravaro.lostminercn.menus.ads.adaux;

import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.menus.BGDialog;
import com.dravaro.lostminercn.menus.Button_spin;
import com.dravaro.lostminercn.menus.SpecialItems;
import com.dravaro.lostminercn.menus.ads.AdControl;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

/**
 * Prize spin. A row of prize cards runs under the middle of the panel and slows down until it
 * stops on a card drawn at random when the spin starts. setTo picks what the cards hold: coins
 * (SPIN_FOR_COINS, and SPIN_FOR_COINS_NOVIS, which needs no video), the furnace upgrade among coins
 * (SPIN_FOR_UPFORNO) or special items (SPIN_FOR_PRIZE). All but SPIN_FOR_COINS_NOVIS start locked
 * behind a FolderAds band whose button asks for a rewarded video; the renderer calls
 * liberouPorVideo once it was watched, and the spin starts. blit returns 1 from the frame the row
 * stops; DialogEsp then has the prize paid through processaLastPremio, after ScreenStar when
 * exibeStar shows it.
 */
public class ScreenSpin {

	public static int SPIN_FOR_COINS = 1;
	public static int SPIN_FOR_UPFORNO = 2;
	public static int SPIN_FOR_PRIZE = 3;
	public static int SPIN_FOR_COINS_NOVIS = 4;

	/**
	 * A SPIN_FOR_UPFORNO card holding the furnace upgrade instead of coins.
	 */
	private static final int UPFORNO = -1;
	/**
	 * Coin amounts, paid directly by processaLastPremio.
	 */
	static final int[] MOEDAS = {4, 8, 12, 16, 20, 24, 32, 48};
	/**
	 * Same length as MOEDAS, alternating the upgrade with coin amounts.
	 */
	private static final int[] FORNO = {UPFORNO, 8, UPFORNO, 16, UPFORNO, 24, UPFORNO, 32};
	/**
	 * Every special item but NEWSKIN. COINBOX and LUCKBOX open an egg, the others last a while.
	 */
	static final int[] ITENS = {SpecialItems.CLOVER1, SpecialItems.CLOVER_REVIVE, SpecialItems.CLOVER_ALL,
			SpecialItems.LUCK_COINS, SpecialItems.LUCK_XP, SpecialItems.LUCK_LOOT, SpecialItems.PLUSMINER,
			SpecialItems.PLUSSWORD, SpecialItems.NODECAY, SpecialItems.NOHUNGRY, SpecialItems.NOFALL,
			SpecialItems.COINBOX, SpecialItems.LUCKBOX, SpecialItems.TRADE};

	/**
	 * A turn lasts 3000 dt units and passes every card twice before the extra advance.
	 */
	private static final float TEMPOGIRO = 3000f;
	private static final int VOLTAS = 2;

	/**
	 * Cleared by reset and changePrize; nothing here sets it.
	 */
	public boolean processou_last = false;

	private int qual = SPIN_FOR_COINS;
	private int[] premios = MOEDAS;
	private boolean liberado = false;
	private boolean girando = false;
	private boolean parou = false;
	private int lastPremio = 0;

	/** Card under the middle of the panel; fractional while turning. */
	private float pos = 0;
	/**
	 * posini is the card the turn starts from, distancia how many cards it travels, and dtgiro the
	 * time spent so far.
	 */
	private float posini, distancia, dtgiro;
	/**
	 * alvo is the target card index; lastTick is the last rounded card that played a tick.
	 */
	private int alvo, lastTick;

	private FolderAds folderSpin, folderCoin, folderPrize;
	private ScreenStar star;
	private BGDialog fundo;
	private Button_spin botao;
	private Texture guiad2;
	private AGLFont font;
	private Rectangle r = new Rectangle();

	private int pixel = GameConfigs.getCorrecterTam(1);
	private int destWH = GameConfigs.getCorrecterTam(18);
	/**
	 * Distance between card centres: one card width plus a 4-unit gap.
	 */
	private int passo = destWH + GameConfigs.getCorrecterTam(4);
	private int centroX, yCards, yTexto;

	public ScreenSpin(FrameBuffer fb, World worldnm, World worldlevel) {
		Texture guiad = TextureManager.getInstance().getTexture("guiad");
		guiad2 = TextureManager.getInstance().getTexture("guiad2");
		folderSpin = new FolderAds(guiad, fb, Button_video.SPIN);
		folderCoin = new FolderAds(guiad, fb, Button_video.SPINCOIN);
		folderPrize = new FolderAds(guiad, fb, Button_video.SPINPRIZE);
		star = new ScreenStar(fb, worldlevel);
		font = ClassContainer.renderer.glFont2;

		fundo = new BGDialog(GameConfigs.getCorrecterTam(40), true, false, 0, 0);
		centroX = fundo.destX + fundo.destW / 2;
		yCards = fundo.destY + GameConfigs.getCorrecterTam(5);
		yTexto = yCards + destWH + font.getStringBounds("0", r).height + pixel * 2;
		botao = new Button_spin();
		botao.setXY(centroX - botao.destWidth / 2, fundo.destY + fundo.destHTotal - botao.destHeight);
	}

	/**
	 * Random entry of lista other than exceto; with timed set, only items that last a while.
	 */
	static int sorteia(int[] lista, int exceto, boolean timed) {
		while (true) {
			// Picks a uniform index and draws again until the entry fits.
			int p = lista[(int) (Math.random() * lista.length)];
			if (p != exceto && (!timed || SpecialItems.getMinutes(p) > 0))
				return p;
		}
	}

	private FolderAds getFolder() {
		if (qual == SPIN_FOR_PRIZE)
			return folderPrize;
		if (qual == SPIN_FOR_UPFORNO)
			return folderSpin;
		return folderCoin;
	}

	public void setTo(int qual) {
		this.qual = qual;
		premios = qual == SPIN_FOR_PRIZE ? ITENS : qual == SPIN_FOR_UPFORNO ? FORNO : MOEDAS;
		// Only the no-video kind starts unlocked.
		liberado = qual == SPIN_FOR_COINS_NOVIS;
		ManejaEfeitos.getInstance().newSpinOffer();
	}

	public void reset(boolean trava) {
		reset(trava, true);
	}

	/**
	 * trava locks the spin again (SPIN_FOR_COINS_NOVIS never locks); voltaInicio puts the first
	 * card back under the middle.
	 */
	public void reset(boolean trava, boolean voltaInicio) {
		if (trava)
			liberado = qual == SPIN_FOR_COINS_NOVIS;
		if (voltaInicio)
			pos = lastTick = 0;
		girando = false;
		parou = false;
		processou_last = false;
		// Removes any shown star so a new showing starts on the row.
		star.hide();
		folderSpin.reset();
		folderCoin.reset();
		folderPrize.reset();
	}

	private void girar() {
		int n = premios.length;
		alvo = (int) (Math.random() * n);
		posini = ((int) pos) % n;
		int avanco = alvo - (int) posini;
		if (avanco < 0)
			avanco += n;
		// Worked case with 8 cards, pos 5 and alvo 2: avanco is -3 + 8 = 5 and distancia is 2*8 +
		// 5 = 21, so pos ends at 26, which is card 2 after wrapping.
		distancia = n * VOLTAS + avanco;
		dtgiro = 0;
		// Starting from the current card avoids a tick on the first frame.
		lastTick = (int) posini;
		girando = true;
		parou = false;
		ManejaEfeitos.getInstance().startSpin();
	}

	public void liberouPorVideo() {
		liberado = true;
		// The turn starts at once, with no press of the spin button.
		girar();
	}

	/**
	 * After video 13: the prize shown is dropped and the row turns again.
	 */
	public void changePrize() {
		star.hide();
		// girar turns from the card just won, so the row continues from where it stopped.
		processou_last = false;
		girar();
	}

	public int getLastPremio() {
		return lastPremio;
	}

	public boolean exibeStar() {
		if (qual != SPIN_FOR_PRIZE)
			return false;
		star.show(lastPremio);
		return true;
	}

	public void processaLastPremio(int premio) {
		if (qual == SPIN_FOR_PRIZE) {
			// COINBOX and LUCKBOX go through showOvo, differing only in the second argument; every
			// other item is set at once.
			if (premio == SpecialItems.COINBOX)
				ClassContainer.renderer.showOvo(true, true, false);
			else if (premio == SpecialItems.LUCKBOX)
				ClassContainer.renderer.showOvo(true, false, false);
			else
				SpecialItems.setToItem(premio);
		} else if (premio == UPFORNO) {
			ClassContainer.renderer.upgrade(-1);
		} else {
			ClassContainer.renderer.comprouCoins(premio);
		}
	}

	public int blit(FrameBuffer fb, float dt) {
		if (!liberado) {
			int res = getFolder().blit(fb, dt);
			if (res == FolderAds.APERTOUBOTAO) {
				// The reward tipo is 12 for prize spins and 11 for the others.
				if (AdControl.hasDisponibel(0))
					ClassContainer.renderer.showRewarderVideo(0, 0, 0, qual == SPIN_FOR_PRIZE ? 12 : 11);
				else
					ClassContainer.renderer.noRewarderVideo();
			} else if (res == FolderAds.APERTOUX) {
				// X closes the spin with nothing paid.
				ClassContainer.renderer.showSpin(0);
			}
			return 0;
		}

		// While the star shows, it takes over the whole draw and 1 is still returned.
		if (star.exibindo) {
			star.blit(fb, dt);
			return 1;
		}

		if (girando) {
			dtgiro += dt;
			float t = Math.min(1f, dtgiro / TEMPOGIRO);
			float falta = 1f - t;
			// Eases out: fast at first, stopping exactly on the target card.
			pos = posini + distancia * (1f - falta * falta * falta);
			// Rounding makes the tick sound as a card's centre passes the middle.
			int tick = (int) (pos + 0.5f);
			if (tick != lastTick) {
				lastTick = tick;
				ManejaEfeitos.getInstance().tickSpin();
			}
			if (t >= 1f) {
				girando = false;
				parou = true;
				// Setting pos to alvo drops the whole turns, so the next turn starts from a small
				// value.
				pos = alvo;
				lastPremio = premios[alvo];
				ManejaEfeitos.getInstance().releaseSpin();
			}
		}

		fundo.blit(fb, dt, 0);
		int n = premios.length;
		int base = (int) Math.floor(pos);
		float frac = pos - base;
		// Seven slots around the middle; d is each slot's offset in card widths.
		for (int k = -3; k <= 3; k++) {
			float d = k - frac;
			if (Math.abs(d) > 3f)
				continue;
			// The card under the middle grows by up to a quarter.
			int tam = (int) (destWH * (1f + 0.25f * Math.max(0f, 1f - Math.abs(d))));
			int x = (int) (centroX + d * passo) - tam / 2;
			int y = yCards + destWH / 2 - tam / 2;
			// The double modulo keeps the index positive: base 0, k -3 and 8 cards give card 5.
			blitCard(fb, premios[((base + k) % n + n) % n], x, y, tam);
		}

		// The spin button shows only before a turn, never during one or after the stop.
		if (!girando && !parou)
			botao.blit(fb);

		return parou ? 1 : 0;
	}

	private void blitCard(FrameBuffer fb, int premio, int x, int y, int tam) {
		fb.blit(guiad2, 170, 0, x, y, 18, 18, tam, tam, 10, false);
		// m is the card's scale per source pixel, so the 16-pixel icon sits one scaled pixel
		// inside the 18-pixel frame.
		int m = tam / 18;
		int t = tam - 2 * m;
		if (qual == SPIN_FOR_PRIZE) {
			int[] icon = SpecialItems.getIconPos(premio);
			fb.blit(guiad2, icon[0], icon[1], x + m, y + m, 16, 16, t, t, 10, false);
		} else if (premio == UPFORNO) {
			fb.blit(guiad2, 154, 239, x + m, y + m, 16, 16, t, t, 10, false);
		} else {
			fb.blit(guiad2, 154, 222, x + m, y + m, 16, 16, t, t, 10, false);
			String s = "+" + premio;
			font.getStringBounds(s, r);
			// The amount is centred under its card, on a text row shared by all cards.
			font.blitString(fb, s, x + tam / 2 - r.width / 2, yTexto, 10, GameConfigs.RGB_YELLOW, false);
		}
	}

	public void onBack() {
		// Back during a turn or after the stop does nothing.
		if (star.exibindo) {
			star.onBack();
		} else if (!girando && !parou) {
			ClassContainer.renderer.showSpin(0);
		}
	}

	public void touch(boolean moveu, boolean apertou, float x, float y) {
		if (!liberado) {
			getFolder().touch(moveu, apertou, x, y);
			return;
		}
		if (star.exibindo) {
			star.touch(moveu, apertou, x, y);
			return;
		}
		// No input is taken while turning or after the stop.
		if (girando || parou)
			return;

		// A result of 2 from the panel closes the spin, as back does.
		int b = fundo.touch(moveu ? -2 : 0, apertou, x, y);
		if (moveu || apertou) {
			botao.has_touch((int) x, (int) y);
		} else if (b == 2) {
			ClassContainer.renderer.showSpin(0);
		} else if (botao.soltou()) {
			girar();
		}
	}
}
