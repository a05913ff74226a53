/*
 * Runs the prize egg as a three-state machine advanced from blit. reset picks the prize and
 * returns to FECHADO, and the renderer's aceitouvideo starts ABRINDO on the next frame. After
 * TEMPOABRIR the egg turns ABERTO, adds the star and fills the texts. touch sends releases to the
 * buttons the current state shows and ignores everything while opening. Payment happens only in
 * fecha, guarded by pagou.
 */
package com.dravaro.lostminercn.menus.ads.adaux;

import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.menus.BGDialog;
import com.dravaro.lostminercn.menus.Button_aux;
import com.dravaro.lostminercn.menus.SpecialItems;
import com.dravaro.lostminercn.menus.ads.AdControl;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

/**
 * Prize egg. It stays closed until rewarded video 5 is watched (the renderer then sets
 * aceitouvideo), shakes open and shows its prize over a turning star drawn from the bonus world
 * while exibindopremio is set: coins when toCoin, otherwise a special item that lasts a while.
 * With enableTroca, video 6 swaps the prize once (openOvo2). OK, X or back pays a shown prize and
 * closes through the renderer's hideOvo.
 */
public class ScreenOvo {

	/**
	 * Static, so every egg shares it; it is true only while ABERTO with the prize shown, and
	 * escondePremio clears it.
	 */
	public static boolean exibindopremio = false;

	/**
	 * blit reads this only while FECHADO. It stays true after openOvo2, so the egg reopens at
	 * once, and only reset clears it.
	 */
	public boolean aceitouvideo = false;

	private static final int FECHADO = 0, ABRINDO = 1, ABERTO = 2;
	/**
	 * Opening lasts 800 ms of dt, which is ten shake steps of 80 ms.
	 */
	private static final float TEMPOABRIR = 800f;

	private int estado = FECHADO;
	private float dtaux = 0;
	/**
	 * trocou limits the swap to one per egg, and pagou makes fecha pay at most once.
	 */
	private boolean toCoin = false, enableTroca = true, trocou = false, pagou = false;
	/**
	 * A coin amount when toCoin, otherwise a SpecialItems id.
	 */
	private int premio = 0;

	private World worldlevel;
	private Object3D estrela;
	private Texture ovo, guiad2, guis;
	private BGDialog fundo;
	private Button_video botaovideo, botaotroca;
	private Button_aux botaook;
	private AGLFont font1, font2;
	private Rectangle r = new Rectangle();
	private RGBColor preto = new RGBColor(67, 61, 53);
	private String titulo, tempo;
	/**
	 * Textos.reset_aux as seen at the last setTextos; any difference rebuilds the texts while
	 * ABERTO.
	 */
	private int lastLang = -1;

	private int pixel = GameConfigs.getCorrecterTam(1);
	private int destWH = GameConfigs.getCorrecterTam(18);
	private int ovoH = GameConfigs.getCorrecterTam(30);
	private int xOvo, yOvo, xCard, yCard, xTextos, yTitulo, yTempo, yBotoes;

	public ScreenOvo(FrameBuffer fb, World worldnm, World worldlevel) {
		this.worldlevel = worldlevel;
		refreshTextures();
		font1 = ClassContainer.renderer.glFont3;
		font2 = ClassContainer.renderer.glFont2;

		// The renderer darkens the screen behind the egg, so the panel does not.
		fundo = new BGDialog(GameConfigs.getCorrecterTam(40), true, false, 0, 0);
		xOvo = fundo.destX + GameConfigs.getCorrecterTam(8);
		yOvo = fundo.destY + GameConfigs.getCorrecterTam(4);
		xCard = xOvo;
		// Centres the card on the egg's height: with ovoH 30 and destWH 18 scaled units, the card
		// sits 6 units lower.
		yCard = yOvo + (ovoH - destWH) / 2;
		xTextos = xCard + destWH + GameConfigs.getCorrecterTam(3);
		yTitulo = yCard + font1.getStringBounds("A", r).height / 2 + pixel;
		yTempo = yTitulo + font2.getStringBounds("A", r).height + pixel;

		botaovideo = new Button_video(1f, Button_video.BAU);
		botaotroca = new Button_video(1f, Button_video.SPIN);
		// Both video buttons share one row at the panel's bottom: the open button is centred and
		// the swap button is right-aligned two pixels in.
		yBotoes = fundo.destY + fundo.destHTotal - botaovideo.destHeight - pixel;
		botaovideo.setXY(fundo.destX + fundo.destW / 2 - botaovideo.destWidth / 2, yBotoes);
		botaotroca.setXY(fundo.destX + fundo.destW - botaotroca.destWidth - pixel * 2, yBotoes);
	}

	/**
	 * The textures are fetched again after a texture pack change.
	 */
	public void refreshTextures() {
		ovo = TextureManager.getInstance().getTexture("ovo");
		guiad2 = TextureManager.getInstance().getTexture("guiad2");
		guis = TextureManager.getInstance().getTexture("guis");
	}

	public void reset(boolean novoPremio) {
		reset(novoPremio, false, true);
	}

	public void reset(boolean novoPremio, boolean toCoin, boolean enableTroca) {
		this.toCoin = toCoin;
		this.enableTroca = enableTroca;
		// With novoPremio false the previous prize is kept and only the state is cleared.
		if (novoPremio)
			premio = sorteia(-1);
		estado = FECHADO;
		dtaux = 0;
		aceitouvideo = false;
		trocou = false;
		pagou = false;
		escondePremio();
	}

	/**
	 * exceto -1 allows any entry; items are limited to those with a positive
	 * SpecialItems.getMinutes.
	 */
	private int sorteia(int exceto) {
		if (toCoin)
			return ScreenSpin.sorteia(ScreenSpin.MOEDAS, exceto, false);
		return ScreenSpin.sorteia(ScreenSpin.ITENS, exceto, true);
	}

	/**
	 * After video 6: the egg opens again on another prize.
	 */
	public void openOvo2() {
		// Passing the current prize makes the new draw differ from it.
		premio = sorteia(premio);
		trocou = true;
		escondePremio();
		// aceitouvideo is still true, so the next blit starts opening again, and trocou hides the
		// swap button.
		estado = FECHADO;
	}

	private void escondePremio() {
		exibindopremio = false;
		ScreenStar.tiraEstrela(worldlevel, estrela);
		estrela = null;
	}

	/**
	 * Texts and the OK button follow the language and the prize.
	 */
	private void setTextos() {
		lastLang = Textos.reset_aux;
		if (toCoin) {
			titulo = "+ " + premio + " " + Textos.getString(R.string.ui48);
			tempo = null;
		} else {
			titulo = SpecialItems.getTitle(premio);
			tempo = SpecialItems.getTime(premio);
		}
		String ok = Textos.getString(R.string.ui6);
		font1.getStringBounds(ok, r);
		// The OK button is 1.6 times the text height, centred, with its bottom one pixel above the
		// panel's bottom.
		int h = (int) (r.height * 1.6f);
		botaook = new Button_aux(guis, ok, fundo.destX + fundo.destW / 2,
				fundo.destY + fundo.destHTotal - h / 2 - pixel, r.width, h);
	}

	public void blit(FrameBuffer fb, float dt) {
		if (estado == FECHADO && aceitouvideo) {
			estado = ABRINDO;
			dtaux = 0;
		}
		if (estado == ABRINDO) {
			dtaux += dt;
			// Crossing TEMPOABRIR opens the egg once: setTextos, the star and the offer effect
			// happen in that frame only.
			if (dtaux >= TEMPOABRIR) {
				estado = ABERTO;
				setTextos();
				estrela = ScreenStar.poeEstrela(worldlevel);
				exibindopremio = true;
				ManejaEfeitos.getInstance().newOffer();
			}
		}
		if (estado == ABERTO && lastLang != Textos.reset_aux)
			setTextos();
		if (estrela != null)
			estrela.rotateY(dt * 0.002f);

		fundo.blit(fb, dt, 0);

		if (estado != ABERTO) {
			// Keeps the texture's aspect ratio: a 64 by 128 texture at ovoH 30 draws 15 wide.
			int ovoW = ovoH * ovo.getWidth() / ovo.getHeight();
			// dtaux from 0 to 79 shifts the egg two pixels left, from 80 to 159 two pixels right,
			// and so on.
			int x = xOvo;
			// Shakes sideways, changing side every 80 ms, while opening.
			if (estado == ABRINDO)
				x += ((int) (dtaux / 80) % 2 == 0 ? -2 : 2) * pixel;
			fb.blit(ovo, 0, 0, x, yOvo, ovo.getWidth(), ovo.getHeight(), ovoW, ovoH, 10, false);
			if (estado == FECHADO)
				botaovideo.blit(fb);
		} else {
			fb.blit(guiad2, 170, 0, xCard, yCard, 18, 18, destWH, destWH, 10, false);
			int t = destWH - 2 * pixel;
			if (toCoin) {
				fb.blit(guiad2, 154, 222, xCard + pixel, yCard + pixel, 16, 16, t, t, 10, false);
			} else {
				int[] icon = SpecialItems.getIconPos(premio);
				fb.blit(guiad2, icon[0], icon[1], xCard + pixel, yCard + pixel, 16, 16, t, t, 10, false);
			}
			font1.blitString(fb, titulo, xTextos, yTitulo, 10, preto, false);
			if (tempo != null)
				font2.blitString(fb, tempo, xTextos, yTempo, 10, preto, false);

			botaook.blit(fb, r, guis, font1, 10);
			if (enableTroca && !trocou)
				botaotroca.blit(fb);
		}
	}

	/**
	 * Pays a shown prize once, then closes.
	 */
	private void fecha() {
		// Closing before the egg has opened, or closing a second time, pays nothing.
		if (estado == ABERTO && !pagou) {
			pagou = true;
			if (toCoin)
				ClassContainer.renderer.comprouCoins(premio);
			else
				SpecialItems.setToItem(premio);
		}
		escondePremio();
		ClassContainer.renderer.hideOvo();
	}

	public void onBack() {
		if (estado != ABRINDO)
			fecha();
	}

	public void touch(boolean moveu, boolean apertou, float x, float y) {
		if (estado == ABRINDO)
			return;
		// A result of 2 from the panel closes the egg the same way OK does.
		int b = fundo.touch(moveu ? -2 : 0, apertou, x, y);
		// Presses and moves only pass the touch to the visible buttons; actions run when the touch
		// is released.
		if (moveu || apertou) {
			if (estado == FECHADO) {
				botaovideo.has_touch((int) x, (int) y);
			} else {
				botaook.has_touch((int) x, (int) y);
				if (enableTroca && !trocou)
					botaotroca.has_touch((int) x, (int) y);
			}
			return;
		}
		if (b == 2) {
			fecha();
		} else if (estado == FECHADO) {
			if (botaovideo.soltou())
				pedeVideo(5);
		} else if (botaook.soltou()) {
			fecha();
		} else if (enableTroca && !trocou && botaotroca.soltou()) {
			pedeVideo(6);
		}
	}

	/**
	 * Ad slot 0 must have a video ready; otherwise noRewarderVideo is called instead.
	 */
	private void pedeVideo(int tipo) {
		if (AdControl.hasDisponibel(0))
			ClassContainer.renderer.showRewarderVideo(0, 0, 0, tipo);
		else
			ClassContainer.renderer.noRewarderVideo();
	}
}
