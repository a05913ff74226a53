/*
 * Variant splash that shows the sheet's logo and a second, separately loaded image side by side,
 * then only the animated end piece of the loading bar. It keeps the timing, thread and frame rules
 * of SplashScreen but declares its own private layout fields and its own showloading, canDraw and
 * timers, which hide the superclass ones. Every method it declares overrides one of
 * SplashScreen's, so only these copies are read. The static flags mostrouLogo, wasShown,
 * loading_aux and loading_aux2 are inherited and therefore shared with SplashScreen. As there,
 * load precedes startSplash, and posLoad runs on the first onDraw.
 */
package com.dravaro.lostminercn.menus.offgame.androidstuff;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.dravaro.lostminercn.LostMiner;
import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ClassePonte;
import com.threed.jpct.util.BitmapHelper;

public class SplashScreenCN extends SplashScreen {

	private Paint paint;
	/**
	 * Used only for the second image; it turns on antialiasing and filtering because that image is
	 * scaled down from a 512x512 region.
	 */
	private Paint paint2;

	private Bitmap loader;

	private Bitmap emay;

	private Rect source;
	private Rect dest;

	private Rect sourcel;
	private Rect destl;

	private Rect sourceEnd1;
	private Rect sourceEnd2;
	private Rect sourceEnd3;
	private Rect sourceEnd4;
	private Rect destEnd;

	/**
	 * These hide SplashScreen's fields of the same names; this class's onDraw and its splash
	 * thread use these copies.
	 */
	public volatile boolean showloading = false;
	public volatile boolean canDraw = false;
	private long last_dt = 0;
	private long dt_aux = 0;
	private long dt_aux2 = 0;
	private int qual = 0;
	boolean iniciou = false;

	// construção da screen
	public SplashScreenCN(Context mainlocalcontext) {
		super(mainlocalcontext);

		setWillNotDraw(false);// avisar para o android que está view será
								// desenhada por código
	}

	// liberação de memória
	public void dismiss() {
		loader.recycle();
		loader = null;

		// Expects both bitmaps to be loaded, as each one is recycled directly.
		emay.recycle();
		emay = null;

		paint = null;
		paint2 = null;

		source = null;
		dest = null;

		showloading = false;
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

		// A separate try block means a failure loading the logo does not stop this image from
		// loading.
		try {
			emay = BitmapHelper.loadImage(ClassContainer.res
					.openRawResource(R.raw.emaylogo));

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

			long auxCadd = 60;
			long aux2 = 120;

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
						if (!loading_aux2) {
							loading_aux = true;

							loading_aux2 = true;
						}

						dt_aux2 += dt;

						if (qual == 0) {
							// Same frame timing as SplashScreen: 500 ms on frame 0, then 100 ms on
							// each of frames 1 to 3.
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
								// The second image is drawn beside the logo with the filtering
								// paint.
								canvas.drawBitmap(emay, sourcel, destl, paint2);
							} else {
								// The loading phase draws only the end piece; sourcel in this
								// class addresses the second image, not a bar.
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
				wasShown = true;
			}

			invalidate();
		}
	}

	// cálulo de posições e etc
	public void posLoad(int wtela, int htela) {

		int maxCid = GameConfigs.getCorrecterTam(88);
		int hCid = (maxCid * 25) / 106;

		int maxEmay = GameConfigs.getCorrecterTam(62);
		int hEmay = (maxEmay * 25) / 106;

		int sizegap = GameConfigs.getCorrecterTam(1);

		// The logo ends sizegap left of centre. With wtela 1280, maxCid 440 and sizegap 5, it
		// spans x 195 to 635 with height 103, keeping the 106x25 proportion.
		int posAux1 = (wtela / 2) - maxCid - sizegap;
		int posAux2 = (htela / 2) - (hCid / 2);

		source = new Rect(0, 0, 106, 25);
		dest = new Rect(posAux1, posAux2, posAux1 + maxCid, posAux2 + hCid);

		int wl = (int) (maxCid * 61f / 106f);
		int wEnd = (int) (maxCid * 7f / 106f);
		int hl = (int) (wl * 5f / 61f);

		int aux = (wl + wEnd) / 2;
		int aux2 = (htela / 2) - (hl / 2);

		// Covers the whole 512x512 second image, which is drawn as a maxEmay square centred
		// vertically.
		sourcel = new Rect(0, 0, 512, 512);

		// Starts sizegap right of centre, shifted by half the width difference. With maxCid 440
		// and maxEmay 310 that is 640 + 65 + 5 = 710, so the image spans 710 to 1020.
		posAux1 = wtela / 2 + (maxCid - maxEmay) / 2 + sizegap;

		posAux2 = (htela / 2) - (maxEmay / 2);

		destl = new Rect(posAux1, posAux2, posAux1 + maxEmay, posAux2 + maxEmay);

		sourceEnd1 = new Rect(61, 27, (int) (61f + 7f), 32);
		sourceEnd2 = new Rect(68, 27, (int) (68f + 7f), 32);
		sourceEnd3 = new Rect(75, 27, (int) (75f + 7f), 32);
		sourceEnd4 = new Rect(82, 27, (int) (82f + 7f), 32);

		// The end piece sits flush against the left of the centre line, vertically centred, with
		// bar height hl.
		aux = wtela / 2 - wEnd;
		destEnd = new Rect(aux, aux2, aux + wEnd, aux2 + hl);

		paint = new Paint();
		paint.setAntiAlias(false);
		paint.setDither(false);
		paint.setFilterBitmap(false);

		paint2 = new Paint();
		paint2.setAntiAlias(true);
		paint2.setDither(false);
		paint2.setFilterBitmap(true);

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
						sleep(1);
					} catch (InterruptedException e) {

						e.printStackTrace();
					}

					// wasShown is the shared static, so the frame that sets it can come from
					// either splash view; about three seconds later this class's showloading
					// switches and ClassePonte.touchSplash is called.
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
