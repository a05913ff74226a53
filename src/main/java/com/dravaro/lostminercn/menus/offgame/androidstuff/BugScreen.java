/*
 * Draws a full-screen error panel from regions of one bitmap sheet and turns taps on its two
 * buttons into calls to BugActivity.exit. load must run first: it reads the sheet and computes
 * every destination rectangle and both button hit boxes from the screen size. onDraw then copies
 * the source regions into those rectangles, and onTouchEvent tests finger-up positions against the
 * same boxes. A tap on the left button switches the view to the single sourcerestarting image.
 * dismiss and onDraw lock on the view, so the bitmap is not recycled during a draw.
 */
package com.dravaro.lostminercn.menus.offgame.androidstuff;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.dravaro.lostminercn.BugActivity;
import com.dravaro.lostminercn.R;
import com.threed.jpct.util.BitmapHelper;

public class BugScreen extends View {

	private Paint paint;
	boolean desenhou = false;

	private Bitmap loader;
	private Rect sourceb1;
	private Rect destb1;

	private Rect sourceoops;
	private Rect destoops;
	private Rect sourcemsg1;
	private Rect sourcemsg2;
	private Rect destmsg;
	private Rect sourcebug;
	private Rect destbug;
	private Rect sourceb2;
	private Rect destb2;
	private Rect sourcerestarting;
	private Rect destbrestarting;

	private int xbt1 = 0;
	private int wbt;
	private int hbt;
	private int ybt = 0;
	private int xbt2 = 0;

	// referência à activity que mostra esta tela
	private BugActivity bugscreen;

	private boolean reloading = false;

	/**
	 * Selects the message strip: 1 draws sourcemsg2, and any other value draws sourcemsg1.
	 */
	public int qualMSG = 0;

	// construção da screen
	public BugScreen(BugActivity bugscreen) {
		super(bugscreen);
		this.bugscreen = bugscreen;
	}

	// liberação de memória
	public void dismiss() {
		synchronized (this) {
			// Expects load to have set loader, since recycle is called on it directly; once loader
			// is null, onDraw skips painting.
			loader.recycle();
			loader = null;
			paint = null;
		}
	}

	public void load(int wtela, int htela) {
		try {
			loader = BitmapHelper.loadImage(bugscreen.getResources()
					.openRawResource(R.raw.bug));
		} catch (Resources.NotFoundException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		setWillNotDraw(false); // avisar para o android que está view será
								// desenhada por código
		setFocusable(true);
		setFocusableInTouchMode(true);
		// keep the screen on while playing
		setKeepScreenOn(true);

		// All sizes scale from half the screen width; e.g. wtela 1280 gives w 640, espxy 75, espx
		// 25, wv 130 and hv 140, which keeps the 24x26 proportion of sourcebug.
		int w = (int) (wtela * 0.5f);

		int espxy = (w * 15) / 128;
		int espx = (w * 5) / 128;
		int wv = (w * 26) / 128;
		int hv = (wv * 26) / 24;

		// Top of the stacked block, one gap plus one bug height above the vertical centre.
		int ciclicy = (htela / 2) - espxy - hv;

		// oops
		float fator;
		int aux;
		sourceoops = new Rect(53, 23, 79, 29);
		aux = (int) (0.5f * espxy);
		// Pixels per source pixel: the oops strip is 6 source pixels tall and is drawn aux tall,
		// so with aux 37 fator is about 6.17 and its 26-pixel width becomes 160.
		fator = aux / 6f;
		int auxw = (int) ((sourceoops.right - sourceoops.left) * fator);
		destoops = new Rect(wtela / 2 - auxw / 2, ciclicy, wtela / 2 - auxw / 2
				+ auxw, ciclicy + aux);

		// mensagens
		sourcemsg1 = new Rect(9, 2, 123, 8);
		sourcemsg2 = new Rect(9, 10, 123, 16);
		int auxw2 = (int) ((sourcemsg1.right - sourcemsg1.left) * fator);
		destmsg = new Rect(wtela / 2 - auxw2 / 2, ciclicy + (int) (0.2f * aux)
				+ aux, wtela / 2 - auxw2 / 2 + auxw2, ciclicy + (int) (0.2f * aux) + aux
				+ aux);

		// bicho
		int ybug = ciclicy + (int) (0.2f * aux) + espxy + espx;
		sourcebug = new Rect(0, 19, 24, 45);
		destbug = new Rect(wtela / 2 - wv / 2, ybug,
				wtela / 2 - wv / 2 + wv, ybug + hv);

		// restart
		aux = (int) (0.5f * w);
		// Buttons are a quarter of the screen wide and keep the 55x17 source shape; e.g. aux 320
		// gives hbt 98.
		int hbt = (aux * 17) / 55;
		sourceb1 = new Rect(0, 47, 55, 64);
		destb1 = new Rect(wtela / 2 - aux - espx, ybug + hv + hbt
				/ 2, wtela / 2 - aux - espx + aux, ybug + hv
				+ hbt / 2 + hbt);

		// ok
		sourceb2 = new Rect(55, 47, 110, 64);
		destb2 = new Rect(wtela / 2 + espx, ybug + hv + hbt / 2,
				wtela / 2 + espx + aux, ybug + hv + hbt / 2
						+ hbt);

		wbt = aux;
		// Stores the local hbt into the field that onTouchEvent reads.
		this.hbt = hbt;
		xbt1 = wtela / 2 - aux - espx;
		xbt2 = wtela / 2 + espx;
		ybt = ybug + hv + hbt / 2;

		// restarting
		sourcerestarting = new Rect(37, 32, 97, 38);
		int aux43 = (int) (fator * (sourcerestarting.right - sourcerestarting.left));
		int aux345 = (int) (0.5f * espxy);
		destbrestarting = new Rect(wtela / 2 - aux43 / 2, htela / 2 - aux345 / 2,
				wtela / 2 - aux43 / 2 + aux43, htela / 2 - aux345 / 2 + aux345);

		paint = new Paint();
		paint.setAntiAlias(false);
		paint.setDither(true);
		paint.setFilterBitmap(false);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		synchronized (this) {
			if (loader != null) {
				canvas.drawColor(Color.argb(255, 23, 23, 23));

				if (!reloading) {
					canvas.drawBitmap(loader, sourceoops, destoops, paint);
					if (qualMSG == 1)
						canvas.drawBitmap(loader, sourcemsg2, destmsg, paint);
					else
						canvas.drawBitmap(loader, sourcemsg1, destmsg, paint);
					canvas.drawBitmap(loader, sourcebug, destbug, paint);
					canvas.drawBitmap(loader, sourceb1, destb1, paint);
					canvas.drawBitmap(loader, sourceb2, destb2, paint);

				} else
					canvas.drawBitmap(loader, sourcerestarting, destbrestarting,
							paint);

				desenhou = true;
			}
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// pego o id do evento que está disparando esse click
		final int action = ev.getAction() & 255;
		float x = ev.getX(0);
		float y = ev.getY(0);

		switch (action) {
		case MotionEvent.ACTION_UP: {
			// linha dos botões
			if (y >= ybt && y <= ybt + hbt) {
				// This hit box matches destb1, the left button.
				if (x >= xbt1 && x <= xbt1 + wbt) {
					// invalidate only schedules a redraw, which runs after this handler returns,
					// so that redraw already sees reloading set.
					invalidate();
					bugscreen.exit(true);
					reloading =true;
				}

				if (x >= xbt2 && x <= xbt2 + wbt) {
					bugscreen.exit(false);
				}
			}

			break;
		}
		}
		// Returning true keeps the view receiving the rest of each gesture, which is what lets
		// ACTION_UP arrive here.
		return true;
	}


}
