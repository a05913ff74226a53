/*
 * Runs a banner overlay for the game's render loop. One instance is built from an Activity and a
 * root layout and reached through static wrappers, which do nothing once onDestroy clears it. init
 * builds the sprite frame sequences and sets iniciou1, and setValues then works out banner
 * geometry on a background thread. setVisible picks a placement and starts a slide or scale state,
 * which proccess advances each frame from blit. blit also steps the SPECIAL sprite frames and
 * draws a five-slice frame from guisad whenever no loaded special banner is showing.
 */
package com.dravaro.lostminercn.menus.ads;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.dravaro.lostminercn.LostMiner;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;

import java.util.ArrayList;

public class BannerAux {
	/**
	 * USING_BANNER takes init's argument, ENABLE_CREATIVEINVENT gates the SPECIAL placement, and
	 * ENABLE_ANIMS gates both proccess and the slide-down on hide.
	 */
	public static boolean USING_BANNER = false;
	public static boolean ENABLE_CREATIVEINVENT = false;
	public static boolean ENABLE_ANIMS = false;

	public int Xt;
	public int Yt;
	/**
	 * Values of banneranim: NONE means no motion, BOMB a scale pulse, SOBE a slide from posY0
	 * toward posYf, and DESCE a slide back to posY0.
	 */
	public int NONE = 0;
	public int BOMB = 1;
	public int SOBE = 2;
	public int DESCE = 3;
	/**
	 * init sets iniciou1 when it finishes; blit, proccess and _setVisible all need both iniciou1
	 * and iniciou2 to be true. The setValues thread polls iniciou1, which is why it is volatile.
	 */
	public volatile boolean iniciou1 = false;
	public volatile boolean iniciou2 = false;
	/**
	 * Set once by _posSetValues, and reported through the static iniciou3().
	 */
	public boolean iniciou3 = false;

	public int Wt;
	public int Ht;
	/**
	 * SPECIAL and BOTTOM are the placements passed as qual to setVisible and kept in lastqual.
	 */
	public static int SPECIAL = 1, BOTTOM = 0;
	public Texture guisad;
	public Texture guis5;
	/**
	 * The single instance: null before create_instance and after onDestroy, when every static
	 * wrapper becomes a no-op.
	 */
	public static BannerAux banneraux;

	/**
	 * While false, _setVisible never retries loadAD and blit keeps drawing the placeholder frame.
	 */
	public volatile boolean hasnet = true;
	public boolean added = false;
	public int animX;
	public int animY;
	public int animH;
	public int animW;
	private boolean showanims = true;
	public boolean setouvalores = false;
	public boolean loaded_s = false;
	public boolean loaded_b = false;
	private Activity activity = null;
	volatile private boolean carregou1 = false;
	volatile private boolean carregou2 = false;
	public int lastqual = 0;
	private boolean destroyed = false;
	private RelativeLayout masterView = null;
	private RelativeLayout.LayoutParams params_special = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	private RelativeLayout.LayoutParams params_pos = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	private RelativeLayout.LayoutParams params_bottom = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	/**
	 * Frame geometry filled in by setValues; the WCs1, WCs2 and WCs3 widths are the destination
	 * widths of the end, side and middle slices drawn in blit.
	 */
	private int _bannerX, _bannerY, _bannerWC, _bannerHC, _bannerXC, _bannerYC,
			_bannerWCs1, _bannerWCs2, _bannerWCs3;
	private int _bannerWts, _bannerHts, _bannerWtb, _bannerHtb;
	private int animFrameIndex = 0;
	volatile private boolean load_aux = false;
	private BaseAnim animatual;
	private ArrayList<BaseAnim> anims;
	private int pixel = 1;
	/**
	 * posY is the current vertical position and moves between posY0 (lowered) and posYf (raised).
	 */
	private float posY;
	private float posYf;
	private float posY0;
	private boolean escondido_spec = false;
	private boolean escondido_bottom = false;
	/**
	 * True while scaleac is growing in a BOMB pulse, and false while it shrinks back.
	 */
	private boolean indo = true;
	private float scaleac = 1f;
	private boolean animando = false;
	/**
	 * lastfetched throttles loadAD retries; lastdt holds the time of the previous sortAnim call.
	 */
	private long lastfetched = 0;
	private long lastdt = 0;
	private float dtaux = 0;
	private int banneranim;
	private float animTimeStep;

	private int animFrameX;
	private int animFrameY;

	/**
	 * Parallel arrays of equal length: X[i] and Y[i] are the source coordinates in guis5 of frame
	 * i.
	 */
	private class BaseAnim {
		public int[] X;
		public int[] Y;
	}

	public static void create_instance(Activity _activity,
			RelativeLayout _masterView) {
		banneraux = new BannerAux(_activity, _masterView);
	}

	public BannerAux(Activity _activity, RelativeLayout _masterView) {
		masterView = _masterView;
		activity = _activity;
	}

	public static void bringToFront() {

	}

	public static void setVisible(boolean flg, int pos) {
		if (banneraux != null)
			banneraux._setVisible(flg, pos);
	}

	public static void hideBanner() {
		if (banneraux != null)
			banneraux._hideBanner();
	}

	/**
	 * Besides clearing the singleton, onDestroy sets destroyed so a pending setValues thread stops
	 * waiting and skips its geometry work.
	 */
	public static void onDestroy() {
		if (banneraux != null) {
			banneraux.destroyed = true;
			banneraux.activity = null;
			banneraux.masterView = null;
			banneraux = null;
		}
	}

	/**
	 * Acts only while a banner is added. Scale and added are reset at once; hideAll is posted to
	 * the UI thread because it changes layout params.
	 */
	private void _hideBanner() {
		if (added) {
			reset();
			added = false;
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					hideAll();
				}
			});
		}
	}

	public static void hideSpecial() {
		if (banneraux != null)
			banneraux._hideSpecial();
	}

	private void _hideSpecial() {
		// Only hides when the current placement is SPECIAL.
		if (lastqual == SPECIAL && added) {
			escondido_spec = true;
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					hideAll();
				}
			});
		}
	}

	private void _posSetValues() {
		// Takes effect once, and only after setValues has finished and at least one banner has
		// loaded. Both placements then start hidden.
		if (!iniciou3 && setouvalores && (loaded_s || loaded_b)) {
			escondido_spec = true;
			escondido_bottom = true;
			setouvalores = true;
			iniciou3 = true;
		}
	}

	public static void posSetValues() {
		if (banneraux != null)
			banneraux._posSetValues();
	}

	private void hideAll() {
		escondido_spec = true;
		escondido_bottom = true;
		params_pos.topMargin = (int) posY0;
	}

	public static boolean iniciou3() {
		if (banneraux != null)
			return banneraux.iniciou3;
		return false;
	}

	private void _setVisible(final boolean flgi, int qual) {
		if (!iniciou1 || !iniciou2 || activity == null)
			return;
		// When GameConfigs.ehtop is set, every call takes the hide path.
		final boolean flg = GameConfigs.ehtop ? false : flgi;
		// Hide path: taken when hiding is requested, or when SPECIAL is asked for while
		// ENABLE_CREATIVEINVENT is off.
		if (!flg || (qual == SPECIAL && !ENABLE_CREATIVEINVENT)) {
			// Retries loading at most once per 5000 ms, and only while a banner is unloaded, the
			// net is up and loadADAll has run. On the first call lastfetched is 0, so the retry
			// fires.
			if (!loaded_b || !loaded_s) {
				if (hasnet)
					if (terminou_loadall)
						if (System.currentTimeMillis() - lastfetched > 5000) {
							lastfetched = System.currentTimeMillis();
							loadAD();
						}
			}
			if (added) {
				// With animations on, a rising banner slides down from posYf instead of vanishing.
				// When the slide ends, proccess calls setVisible(false, 0), which reaches
				// hideBanner because banneranim is then DESCE.
				if (banneranim == SOBE && ENABLE_ANIMS) {
					banneranim = DESCE;
					posY = posYf;
					animando = true;
					return;
				}
				hideBanner();
			}
			return;
		}
		// Nothing restarts if the same placement is already up, unless it is sliding down; in that
		// case showing again restarts it.
		if (added && lastqual == qual && banneranim != DESCE)
			return;
		reset();
		// A SPECIAL request that gets this far implies ENABLE_CREATIVEINVENT is on, because the
		// hide path returned otherwise.
		if (qual == SPECIAL)
			sortAnim();
		// With creative mode off, any qual other than SPECIAL is treated as BOTTOM.
		if (!ENABLE_CREATIVEINVENT)
			qual = BOTTOM;
		lastqual = qual;
		if (qual == SPECIAL) {
			escondido_spec = false;
		}
		if (qual == BOTTOM) {
			// BOTTOM always starts a slide up from the lowered position, overriding anything
			// sortAnim chose.
			banneranim = SOBE;
			posY = posY0;
			animando = true;
			escondido_bottom = false;
		}
		animando = true;
		added = true;
	}

	private void setPosBotom(final float y) {
	}

	private void rotate(final float rotation) {
	}

	/**
	 * Picks a random sequence only when more than 6000 ms have passed since the previous call; the
	 * first call always picks, because lastdt starts at 0. Needs init to have filled anims.
	 * Example: with ten entries and Math.random() returning 0.37, the index is floor(3.7) = 3,
	 * which is small2.
	 */
	private void sortAnim() {
		banneranim = NONE;
		long now = System.currentTimeMillis() - lastdt;
		lastdt = System.currentTimeMillis();
		if (now > 6000) {// sortear bomba
			int index = (int) Math.floor(Math.random() * anims.size());
			if (index >= anims.size())
				index = 0;
			animatual = anims.get(index);
			banneranim = BOMB;
			animFrameX = animatual.X[0];
			animFrameY = animatual.Y[0];
			animFrameIndex = 0;
		}
		// animTimeStep is the rate proccess uses for the BOMB pulse; NONE leaves it at 0.
		if (banneranim == NONE) {
			animTimeStep = 0;
		}
		if (banneranim == BOMB) {
			animTimeStep = 0.1f;
		}
	}

	private void scale(final float scale) {
	}

	private void waitGood() {
	}

	/**
	 * Builds ten frame sequences of 1 to 11 frames each and makes the first one current. It must
	 * run before sortAnim or a SPECIAL blit, because anims and animatual are null until then.
	 */
	public void init(boolean vai_usar) {
		USING_BANNER = vai_usar;
		anims = new ArrayList<BannerAux.BaseAnim>();
		BaseAnim cima1 = new BaseAnim();
		cima1.X = new int[11];
		cima1.Y = new int[11];
		for (int i = 0; i < 11; i++)
			cima1.X[i] = 231;
		cima1.Y[0] = cima1.Y[1] = cima1.Y[2] = cima1.Y[3] = 22;
		cima1.Y[4] = 41;
		cima1.Y[5] = 22;
		cima1.Y[6] = 41;
		cima1.Y[7] = cima1.Y[8] = cima1.Y[9] = cima1.Y[10] = 22;
		anims.add(cima1);
		BaseAnim cima2 = new BaseAnim();
		cima2.X = new int[4];
		cima2.Y = new int[4];
		for (int i = 0; i < 4; i++)
			cima2.X[i] = 206;
		cima2.Y[0] = cima2.Y[1] = 22;
		cima2.Y[2] = cima2.Y[3] = 41;
		anims.add(cima2);
		BaseAnim small1 = new BaseAnim();
		small1.X = new int[11];
		small1.Y = new int[11];
		for (int i = 0; i < 11; i++)
			small1.X[i] = 206;
		small1.Y[0] = small1.Y[1] = small1.Y[2] = small1.Y[3] = 60;
		small1.Y[4] = 79;
		small1.Y[5] = 60;
		small1.Y[6] = 79;
		small1.Y[7] = small1.Y[8] = small1.Y[9] = small1.Y[10] = 60;
		anims.add(small1);
		BaseAnim small2 = new BaseAnim();
		small2.X = new int[2];
		small2.Y = new int[2];
		for (int i = 0; i < 2; i++)
			small2.X[i] = 231;
		small2.Y[0] = 60;
		small2.Y[1] = 79;
		anims.add(small2);
		BaseAnim small3 = new BaseAnim();
		small3.X = new int[4];
		small3.Y = new int[4];
		for (int i = 0; i < 4; i++)
			small3.X[i] = 181;
		small3.Y[0] = small3.Y[1] = 22;
		small3.Y[2] = small3.Y[3] = 41;
		anims.add(small3);

		BaseAnim out1 = new BaseAnim();
		out1.X = new int[1];
		out1.Y = new int[1];
		out1.X[0] = 181;
		out1.Y[0] = 60;
		anims.add(out1);

		BaseAnim out2 = new BaseAnim();
		out2.X = new int[1];
		out2.Y = new int[1];
		out2.X[0] = 181;
		out2.Y[0] = 79;
		anims.add(out2);

		BaseAnim baixo1 = new BaseAnim();
		baixo1.X = new int[11];
		baixo1.Y = new int[11];
		for (int i = 0; i < 11; i++)
			baixo1.X[i] = 231;
		baixo1.Y[0] = baixo1.Y[1] = baixo1.Y[2] = baixo1.Y[3] = 98;
		baixo1.Y[4] = 117;
		baixo1.Y[5] = 98;
		baixo1.Y[6] = 117;
		baixo1.Y[7] = baixo1.Y[8] = baixo1.Y[9] = baixo1.Y[10] = 98;
		anims.add(baixo1);
		BaseAnim baixo2 = new BaseAnim();
		baixo2.X = new int[4];
		baixo2.Y = new int[4];
		for (int i = 0; i < 4; i++)
			baixo2.X[i] = 206;
		baixo2.Y[0] = baixo2.Y[1] = 98;
		baixo2.Y[2] = baixo2.Y[3] = 117;
		anims.add(baixo2);

		BaseAnim special = new BaseAnim();
		special.X = new int[4];
		special.Y = new int[4];
		for (int i = 0; i < 4; i++)
			special.X[i] = 231;
		special.Y[0] = 136;
		special.Y[1] = 155;
		special.Y[2] = 174;
		special.Y[3] = 193;
		anims.add(special);

		animatual = anims.get(0);
		iniciou1 = true;
	}

	private Object loadad_lock = new Object();
	private boolean terminou_loadall = false;

	public void loadAD(final int qual) {
	}

	/**
	 * Setting indo back to true makes the next BOMB pulse grow before it shrinks.
	 */
	public void reset() {
		scaleac = 1f;
		indo = true;
		scale(1f);
		rotate(0f);
	}

	public void blit(FrameBuffer fb, float dt) {
		if (!iniciou1 || !iniciou2) {
			return;
		}
		if (ENABLE_ANIMS)
			proccess(dt);
		// Frame stepping and drawing happen only for the SPECIAL placement with creative mode on
		// and a live activity.
		if (lastqual != SPECIAL || !ENABLE_CREATIVEINVENT || activity == null)
			return;

		// Advances one frame each time the accumulated dt reaches 200, wrapping to 0. Example:
		// cima1 has 11 frames, so index 10 steps to 11 and wraps to 0.
		dtaux += dt;
		if (dtaux >= 200f) {
			dtaux = 0;
			animFrameIndex++;
			if (animFrameIndex >= animatual.X.length) {
				animFrameIndex = 0;
			}
			animFrameX = animatual.X[animFrameIndex];
			animFrameY = animatual.Y[animFrameIndex];

		}
		// Copies the 25x19 source region at animFrameX, animFrameY into an animW by animH
		// rectangle at animX, animY.
		if (showanims)
			fb.blit(guis5, animFrameX, animFrameY, animX, animY, 25, 19, animW,
					animH, 10, false);

		// draws the banner frame while no loaded ad is shown
		if (!hasnet || !loaded_s || !added || !iniciou3 || escondido_spec) {
			// Five slices taken from row 134 at height 30, with source widths 5, 3, 116, 3 and 5
			// starting at x 0, 5, 8, 5 and 127. They are stretched to WCs1, WCs2, WCs3, WCs2 and
			// WCs1, and x advances after each so they abut across _bannerWC.
			int x = _bannerXC;
			fb.blit(guisad, 0, 134, x, _bannerYC, 5, 30, _bannerWCs1,
					_bannerHC, 10, false);
			x += _bannerWCs1;
			fb.blit(guisad, 5, 134, x, _bannerYC, 3, 30, _bannerWCs2,
					_bannerHC, 10, false);
			x += _bannerWCs2;
			fb.blit(guisad, 8, 134, x, _bannerYC, 116, 30, _bannerWCs3,
					_bannerHC, 10, false);
			x += _bannerWCs3;
			fb.blit(guisad, 5, 134, x, _bannerYC, 3, 30, _bannerWCs2,
					_bannerHC, 10, false);
			x += _bannerWCs2;
			fb.blit(guisad, 127, 134, x, _bannerYC, 5, 30, _bannerWCs1,
					_bannerHC, 10, false);
		}
	}

	/**
	 * Returns true only on the frame an animation finishes.
	 */
	private boolean proccess(float dt) {
		if (!iniciou1 || !iniciou2) {
			return false;
		}
		if (!animando)
			return false;
		if (!added)
			return false;
		if (banneranim == NONE) {
			reset();
			animando = false;
			return true;
		}
		if (banneranim == SOBE) {
			float vel = 1.8f;
			// Moves up 1.8 units per dt until posY reaches posYf, then clamps and stops.
			posY -= vel * dt;
			if (posY > posYf) {
				setPosBotom(posY);
			} else {
				posY = posYf;
				animando = false;
				return true;
			}
		}
		if (banneranim == DESCE) {
			float vel = 1.8f;
			// Moves down at the same speed and clamps at posY0, then hides through setVisible.
			posY += vel * dt;
			posY = posY >= posY0 ? posY0 : posY;
			setPosBotom(posY);
			if (posY >= posY0) {
				posY = posY0;
				indo = false;
				animando = false;
				setVisible(false, 0);
				return true;
			}
		}
		if (banneranim == BOMB) {
			if (indo) {
				// Example: with animTimeStep 0.1 and dt 16 the step is 0.048, so scaleac goes from
				// 1 to 1.288 after six frames, is clamped to 1.25, and then shrinks.
				scaleac += animTimeStep * dt * 0.03f;
				if (scaleac >= 1.25f) {
					scaleac = 1.25f;
					indo = false;
				}
			} else {
				scaleac -= animTimeStep * dt * 0.03f;
			}
			// Keeps scaling until the shrink phase reaches 1 or below, then resets and stops.
			if (!(!indo && scaleac <= 1)) {
				scale(scaleac);
			} else {
				reset();
				animando = false;
				return true;
			}
		}
		return false;
	}

	/**
	 * Runs once; the work happens on a new thread that waits for init.
	 */
	public void setValues(final int bannerH, final int bannerW, int x, int y,
			FrameBuffer fb, final boolean anim) {
		if (setouvalores)
			return;
		new Thread() {
			public void run() {
				showanims = anim;
				// Polls every millisecond until init has run, the game has finished or the
				// instance is destroyed.
				while (!iniciou1 && !LostMiner.finished && !destroyed) {
					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				if (!setouvalores && !destroyed) {
					WindowManager wm = (WindowManager) ClassContainer.main
							.getSystemService(Context.WINDOW_SERVICE);
					DisplayMetrics dms = new DisplayMetrics();
					wm.getDefaultDisplay().getMetrics(dms);
					@SuppressWarnings("unused")
					float px = TypedValue.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP, 320,
							ClassContainer.main.getResources().getDisplayMetrics());

					// Keeps a 192:30 aspect ratio. Example: bannerH 60 gives WC 384, WCs1 10, WCs2
					// 66 and WCs3 384 - 20 - 132 = 232, so the five slices add up to 384.
					_bannerHC = bannerH;
					_bannerWC = (int) ((float) (_bannerHC * 192f / 30f));
					_bannerWCs1 = (int) ((float) (_bannerWC * 5f / 192f));
					_bannerWCs2 = (int) ((float) (_bannerWC * 33f / 192f));
					_bannerWCs3 = _bannerWC - (_bannerWCs1 * 2) - (_bannerWCs2 * 2);
					_bannerXC = x + (bannerW - _bannerWC) / 2;
					_bannerYC = y + (bannerH - _bannerHC) / 2;
					_bannerX = x + (bannerW - _bannerWts) / 2;
					_bannerY = y + (bannerH - _bannerHts) / 2;

					pixel = GameConfigs.getCorrecterTam(1);
					posYf = fb.getHeight() - _bannerHtb;
					// The lowered position sits one corrected pixel above the bottom of the frame
					// buffer.
					posY0 = fb.getHeight() - pixel;
					posY = posY0;
					params_special = new RelativeLayout.LayoutParams(_bannerWts,
							_bannerHts);
					params_pos = new RelativeLayout.LayoutParams(_bannerWtb,
							_bannerHtb);
					params_bottom = new RelativeLayout.LayoutParams(_bannerWtb,
							_bannerHtb);
					params_bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					params_bottom.addRule(RelativeLayout.CENTER_HORIZONTAL);
					params_pos.addRule(RelativeLayout.CENTER_HORIZONTAL);
					params_special.leftMargin = _bannerX;
					params_special.topMargin = _bannerY;
				}
				// Set even when destroyed, so later calls return at once.
				setouvalores = true;
			}
		}.start();
	}

	public void loadAD() {
	}

	public void loadADAll() {
		// Allows the throttled loadAD retry in _setVisible.
		terminou_loadall = true;
	}
}
