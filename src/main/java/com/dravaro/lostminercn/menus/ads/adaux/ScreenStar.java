/*
 * Shows one special item prize with its title, a description wrapped to two lines and its
 * duration, beside a star model added to the level world. show fills the texts and adds the star,
 * blit turns the star and rebuilds the texts on a language change, and hide removes it. ScreenOvo
 * also uses poeEstrela and tiraEstrela for its own star. The static exibindo flag is how
 * ScreenSpin and the renderer know this screen is up.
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
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

/**
 * Shows the special item a prize spin stopped on, over a turning star that the renderer draws from
 * the bonus world while exibindo is set. OK (or back) hands the prize to the renderer through
 * finallyProcessLastPremioSpin; the video button asks for rewarded video 13, which spins again
 * (ScreenSpin.changePrize).
 */
public class ScreenStar {

	/**
	 * Static, so ScreenSpin's checks through its instance read this same flag.
	 */
	public static boolean exibindo = false;

	/**
	 * Distance in front of the bonus world's camera at which the star turns.
	 */
	private static final float DISTESTRELA = 15f;

	private World worldlevel;
	private Object3D estrela;
	private BGDialog fundo;
	private Button_aux botaook;
	private Button_video botaotroca;
	private Texture guiad2, guis;
	private AGLFont font1, font2;
	private Rectangle r = new Rectangle();
	private RGBColor preto = new RGBColor(67, 61, 53);

	private int premio;
	private String titulo, desc, desc2, tempo;
	private int lastLang = -1;

	private int pixel = GameConfigs.getCorrecterTam(1);
	private int destWH = GameConfigs.getCorrecterTam(18);
	private int destWHm = GameConfigs.getCorrecterTam(16);
	private int xCard, yCard, xTextos, yTitulo, yDesc, yDesc2, xTempo, yTempo, maxL;

	public ScreenStar(FrameBuffer fb, World worldlevel) {
		this.worldlevel = worldlevel;
		guiad2 = TextureManager.getInstance().getTexture("guiad2");
		guis = TextureManager.getInstance().getTexture("guis");
		font1 = ClassContainer.renderer.glFont3;
		font2 = ClassContainer.renderer.glFont2;

		// The renderer darkens the screen behind the spin, so the panel does not.
		fundo = new BGDialog(GameConfigs.getCorrecterTam(40), false, false, 0, 0);
		xCard = fundo.destX + GameConfigs.getCorrecterTam(6);
		yCard = fundo.destY + GameConfigs.getCorrecterTam(4);
		xTextos = xCard + destWH + GameConfigs.getCorrecterTam(3);
		yTitulo = yCard + font1.getStringBounds("A", r).height / 2 + pixel;
		int h2 = font2.getStringBounds("A", r).height;
		yDesc = yTitulo + h2 + pixel;
		yDesc2 = yDesc + h2;
		// Text width left between the text column and the panel's right edge, less a 3-unit
		// margin.
		maxL = fundo.destX + fundo.destW - xTextos - GameConfigs.getCorrecterTam(3);
		xTempo = fundo.destX + pixel * 2;
		// The duration text sits at the bottom-left corner, two pixels in.
		yTempo = fundo.destY + fundo.destHTotal - pixel * 2;

		botaotroca = new Button_video(1f, Button_video.SPINPRIZE);
		botaotroca.setXY(fundo.destX + fundo.destW - botaotroca.destWidth - pixel * 2,
				fundo.destY + fundo.destHTotal - botaotroca.destHeight - pixel);
	}

	/**
	 * Adds a copy of the star model to w, in front of its camera. Returns null when the model is
	 * not loaded.
	 */
	static Object3D poeEstrela(World w) {
		// A null world also gives null; callers then skip rotating and removing the star.
		if (w == null || ClassContainer.renderer.loadResources == null || ClassContainer.renderer.loadResources.star == null)
			return null;
		Object3D e = ClassContainer.renderer.loadResources.star.cloneObject();
		e.translate(0, 0, DISTESTRELA);
		// build prepares the clone for rendering before it joins the world.
		e.build();
		w.addObject(e);
		return e;
	}

	static void tiraEstrela(World w, Object3D e) {
		// A null world or star is ignored, so hide may run with no star shown.
		if (w != null && e != null)
			w.removeObject(e);
	}

	/**
	 * Texts and the OK button follow the language, so they are rebuilt when it changes.
	 */
	private void setTextos() {
		lastLang = Textos.reset_aux;
		titulo = SpecialItems.getTitle(premio);
		// Splits the description into at most two lines of width maxL; blit skips a null line.
		String[] ss = Textos.getLinhas(SpecialItems.getDesc(premio), maxL, font2, 2);
		desc = ss[0];
		desc2 = ss[1];
		// null for items that do not last.
		tempo = SpecialItems.getTime(premio);

		String ok = Textos.getString(R.string.ui6);
		font1.getStringBounds(ok, r);
		int h = (int) (r.height * 1.6f);
		botaook = new Button_aux(guis, ok, fundo.destX + fundo.destW / 2,
				fundo.destY + fundo.destHTotal - h / 2 - pixel, r.width, h);
	}

	public void show(int premio) {
		this.premio = premio;
		setTextos();
		// Only one star is added, even if show runs again for a new prize.
		if (estrela == null)
			estrela = poeEstrela(worldlevel);
		exibindo = true;
	}

	public void hide() {
		exibindo = false;
		tiraEstrela(worldlevel, estrela);
		estrela = null;
	}

	public void blit(FrameBuffer fb, float dt) {
		if (lastLang != Textos.reset_aux)
			setTextos();

		if (estrela != null)
			estrela.rotateY(dt * 0.002f);

		fundo.blit(fb, dt, 0);

		// Card frame, then the item icon inside it, as in DialogItemSpecial.
		fb.blit(guiad2, 170, 0, xCard, yCard, 18, 18, destWH, destWH, 10, false);
		int[] icon = SpecialItems.getIconPos(premio);
		fb.blit(guiad2, icon[0], icon[1], xCard + pixel, yCard + pixel, 16, 16, destWHm, destWHm, 10, false);

		font1.blitString(fb, titulo, xTextos, yTitulo, 10, preto, false);
		if (desc != null)
			font2.blitString(fb, desc, xTextos, yDesc, 10, preto, false);
		if (desc2 != null)
			font2.blitString(fb, desc2, xTextos, yDesc2, 10, preto, false);
		if (tempo != null)
			font2.blitString(fb, tempo, xTempo, yTempo, 10, RGBColor.WHITE, false);

		botaook.blit(fb, r, guis, font1, 10);
		// The swap button is always offered here, unlike in ScreenOvo.
		botaotroca.blit(fb);
	}

	/**
	 * Taking the prize: the renderer closes the spin and pays it.
	 */
	private void pega() {
		// The star is removed before the renderer takes the prize.
		hide();
		ClassContainer.renderer.finallyProcessLastPremioSpin();
	}

	public void onBack() {
		// Back also takes the prize; there is no way to leave without it.
		pega();
	}

	public void touch(boolean moveu, boolean apertou, float x, float y) {
		if (moveu || apertou) {
			// Presses and moves go to both buttons; on release, OK is checked first.
			botaook.has_touch((int) x, (int) y);
			botaotroca.has_touch((int) x, (int) y);
		} else {
			if (botaook.soltou()) {
				pega();
			} else if (botaotroca.soltou()) {
				// Ad slot 0 must be ready; otherwise noRewarderVideo is called.
				if (AdControl.hasDisponibel(0))
					ClassContainer.renderer.showRewarderVideo(0, 0, 0, 13);
				else
					ClassContainer.renderer.noRewarderVideo();
			}
		}
	}
}
