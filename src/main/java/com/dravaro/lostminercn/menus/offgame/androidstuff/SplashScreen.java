/*
 * Shows a logo from one bitmap sheet on a dark background, then a loading bar whose end piece
 * animates through four frames. load reads the sheet. startSplash resets the timers with startDraw
 * and starts a thread; once a frame has passed the draw gate, that thread counts about three
 * seconds, then sets showloading and calls ClassePonte.touchSplash. onDraw lays everything out
 * with posLoad on its first call, advances the animation by wall-clock time and invalidates
 * itself, so it redraws continuously while canDraw is true. The static flags are shared by every
 * instance, subclasses included.
 */
package com.dravaro.lostminercn.menus.offgame.androidstuff;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.dravaro.lostminercn.LostMiner;
import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ClassePonte;
import com.threed.jpct.util.BitmapHelper;

public class SplashScreen extends View {

	private Paint paint;

	private Bitmap loader;

	private Rect source;
	private Rect dest;

	private Rect sourcel;
	private Rect destl;

	private Rect sourceEnd1;
	private Rect sourceEnd2;
	private Rect sourceEnd3;
	private Rect sourceEnd4;
	private Rect destEnd;

	public volatile boolean showloading = false;
	/**
	 * mostrouLogo is set after about one second of logo display and wasShown once the draw gate
	 * has first opened. loading_aux stays true from the start of loading until the end piece first
	 * wraps back to frame 0.
	 */
	public volatile static boolean mostrouLogo = false;
	public volatile static boolean wasShown = false;
	public volatile static boolean loading_aux = false;
	public volatile static boolean loading_aux2 = false;
	public volatile boolean canDraw = false;
	private long last_dt = 0;
	private long dt_aux = 0;
	private long dt_aux2 = 0;
	/**
	 * Index, from 0 to 3, of the end-piece frame being drawn.
	 */
	private int qual = 0;
	private boolean iniciou = false;

	// construção da screen
	public SplashScreen(Context mainlocalcontext) {
		super(mainlocalcontext);

		setWillNotDraw(false);// avisar para o android que está view será
								// desenhada por código
	}

	// liberação de memória
	public void dismiss() {
		loader.recycle();
		loader = null;

		paint = null;

		source = null;
		dest = null;

		showloading = false;
		// Resetting the statics lets a later splash start from the logo again.
		mostrouLogo = false;
		wasShown = false;
		loading_aux = false;
		loading_aux2 = false;
		canDraw = false;

	}

	// carregar elementos do splash
	public void load() {
		try {
			loader = BitmapHelper.loadImage(ClassContainer.res
					.openRawResource(R.raw.logo));

		} catch (Resources.NotFoundException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (canDraw) {

			if (!iniciou) {
				iniciou = true;

				posLoad(canvas.getWidth(), canvas.getHeight());
			}

			// While loading, nothing is drawn until 120 ms have built up in dt_aux since
			// startDraw; during the logo phase both gates are 0, so every frame draws. Only
			// startDraw resets dt_aux, so once the gate opens it stays open.
			long auxCadd = 60;
			long aux2 = 120;

			// On the first frame dt comes out as 0 rather than the time since the epoch.
			if (last_dt == 0)
				last_dt = System.currentTimeMillis();

			long dt = System.currentTimeMillis() - last_dt;
			last_dt = System.currentTimeMillis();

			dt_aux += dt;

			if (!showloading) {
				auxCadd = 0;
				aux2 = 0;
			}

			if (dt_aux >= auxCadd) {

				if (dt_aux >= aux2) {

					if (showloading) {
						// loading_aux2 makes loading_aux turn on only once per startDraw.
						if (!loading_aux2) {
							loading_aux = true;

							loading_aux2 = true;
						}

						dt_aux2 += dt;

						// Frame 0 holds for 500 ms and frames 1 to 3 for 100 ms each. At 16 ms per
						// frame, frame 0 lasts 32 frames (512 ms) and each later frame 7 frames
						// (112 ms); after frame 3, qual wraps to 0 and loading_aux clears.
						if (qual == 0) {
							if (dt_aux2 >= 500f) {
								dt_aux2 = 0;
								qual = 1;
							}
						} else {
							if (dt_aux2 >= 100f) {
								dt_aux2 = 0;
								qual++;
								if (qual >= 4) {
									loading_aux = false;
									qual = 0;
								}
							}
						}

					}

					if (loader != null) {

						if (canDraw) {

							canvas.drawColor(Color.argb(255, 23, 23, 23));
							if (!showloading) {
								canvas.drawBitmap(loader, source, dest, paint);
							} else {
								canvas.drawBitmap(loader, sourcel, destl, paint);
								if (qual == 0)
									canvas.drawBitmap(loader, sourceEnd1, destEnd, paint);
								if (qual == 1)
									canvas.drawBitmap(loader, sourceEnd2, destEnd, paint);
								if (qual == 2)
									canvas.drawBitmap(loader, sourceEnd3, destEnd, paint);
								if (qual == 3)
									canvas.drawBitmap(loader, sourceEnd4, destEnd, paint);
							}
						}
					}
				}
				// Set every time the gate passes; the splash thread waits for this before it
				// starts counting.
				wasShown = true;
			}

			// Requesting another draw on every pass keeps the animation and the gate checks
			// running.
			invalidate();
		}
	}

	// cálulo de posições e etc
	public void posLoad(int wtela, int htela) {

		int gorduraCid = GameConfigs.getCorrecterTam(86);

		// Keeps the 106x25 proportion of the logo region; e.g. gorduraCid 424 gives hCid 100, wl
		// 244, wEnd 28 and hl 20.
		int hCid = (gorduraCid * 25) / 106;

		int posAux1 = (wtela / 2) - (gorduraCid / 2);
		// Raised by a sixth of its height above the exact centre.
		int posAux2 = (htela / 2) - (hCid / 2) - hCid / 6;

		source = new Rect(0, 0, 106, 25);
		dest = new Rect(posAux1, posAux2, posAux1 + gorduraCid, posAux2 + hCid);

		int wl = (int) (gorduraCid * 61f / 106f);
		int wEnd = (int) (gorduraCid * 7f / 106f);
		int hl = (int) (wl * 5f / 61f);

		// Centres the bar and end piece as one unit, so the bar starts half their combined width
		// left of centre.
		int aux = wtela / 2 - (wl + wEnd) / 2;
		int aux2 = (htela / 2) - (hl / 2);

		sourcel = new Rect(0, 27, (int) (61f), 32);
		destl = new Rect(aux, aux2, aux + wl, aux2 + hl);

		sourceEnd1 = new Rect(61, 27, (int) (61f + 7f), 32);
		sourceEnd2 = new Rect(68, 27, (int) (68f + 7f), 32);
		sourceEnd3 = new Rect(75, 27, (int) (75f + 7f), 32);
		sourceEnd4 = new Rect(82, 27, (int) (82f + 7f), 32);

		// a ponta fica logo à direita da barra
		aux = aux + wl;
		destEnd = new Rect(aux, aux2, aux + wEnd, aux2 + hl);

		paint = new Paint();
		paint.setAntiAlias(false);
		paint.setDither(false);
		paint.setFilterBitmap(false);

	}

	public void startDraw() {
		qual = 0;
		wasShown = false;
		loading_aux = false;
		loading_aux2 = false;
		canDraw = true;
		last_dt = 0;
		dt_aux = 0;
		dt_aux2 = 0;

		invalidate();
	}

	public void startSplash() {
		startDraw();

		Thread th = new Thread() {
			long dtaux = 0;

			@Override
			public void run() {
				boolean go = true;

				while (go && !LostMiner.finished) {

					try {
						// dtaux counts loop passes, each after a sleep of at least 1 ms, so 3000
						// passes take at least three seconds. The loop also ends when
						// LostMiner.finished is set.
						sleep(1);
					} catch (InterruptedException e) {

						e.printStackTrace();
					}

					if (!showloading && wasShown) {

						dtaux += 1;

						if (dtaux >= 1000 && !mostrouLogo) {
							mostrouLogo = true;
						}

						if (dtaux >= 3000) {
							mostrouLogo = true;
							showloading = true;
							dtaux = 0;
							go = false;
							ClassePonte.touchSplash();

							try {
								this.finalize();
							} catch (Throwable e) {

								e.printStackTrace();
							}

							break;
						}

					}
				}
			}
		};

		th.start();

	}

}
