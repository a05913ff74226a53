/*
 * Runs LostMiner under Robolectric and serves as the base of the game tests. start idles the main
 * looper until the GL view exists, then a separate thread calls the renderer with a GL10 that does
 * nothing. Every input helper dispatches events to the activity and then waits frames. waitFrames
 * keeps the main looper turning while the frame count climbs, so UI work and drawing interleave. A
 * GL thread failure is stored and rethrown by the next waitFrames, and stop ends the loop.
 */
package com.dravaro.lostminercn;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import com.dravaro.lostminercn.game.MRenderer;
import com.dravaro.lostminercn.utils.ClassContainer;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import javax.microedition.khronos.opengles.GL10;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start: plays the host's part for LostMiner, as a device would. It builds the activity, runs
 * the main looper while the startup chain goes on, then plays GLSurfaceView's GL thread for the
 * renderer (no surface is made under Robolectric), draws the views and hands touches and keys to
 * the activity.
 * Run it with {@code mvn test -Dtest=StartHost [-Dhost.script=FILE]}; the script has one step a
 * line: {@code tap X Y}, {@code swipe X1 Y1 X2 Y2}, {@code key NAME} (a KeyEvent.KEYCODE_ name
 * without its prefix, e.g. BACK) or {@code wait N} (frames). Without a script it runs
 * {@value #FRAMES} frames.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = StartHost.DeviceAudio.class)
public class StartHost {

	/** The device's audio output, which reports its sample rate and buffer size as a phone does. */
	@Implements(AudioManager.class)
	public static class DeviceAudio extends ShadowAudioManager {
		@Implementation
		protected String getProperty(String key) {
			// Only the output sample rate and frames-per-buffer properties are answered; any other
			// key gets null.
			return AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE.equals(key) ? "44100"
					: AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER.equals(key) ? "256" : null;
		}
	}

	static final int WIDTH = 800, HEIGHT = 480, FRAMES = 600;

	private LostMiner main;
	private MRenderer renderer;
	private Thread glThread;
	/**
	 * stop is written by the test thread and read by the GL thread, while glFailure and frames go
	 * the other way, hence volatile.
	 */
	private volatile boolean stop;
	private volatile Throwable glFailure;
	private volatile int frames;
	private final Canvas screen = new Canvas(Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888));

	@Test
	public void run() throws Exception {
		start();
		String script = System.getProperty("host.script");
		if (script == null || script.isEmpty()) {
			waitFrames(FRAMES);
		} else {
			play(Files.readAllLines(Paths.get(script)));
		}
		stop();
	}

	/** Creates LostMiner and runs the main looper until the startup chain has set the GL view. */
	LostMiner start() throws InterruptedException {
		// the device's media player knows its sounds (the game plays its loops as one-second clips)
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		main = Robolectric.buildActivity(LostMiner.class).setup().get();
		// Startup gets 60 s of wall time. The loop also ends if the activity finishes, and a
		// missing GL view then fails start.
		long end = System.currentTimeMillis() + 60000;
		while (main.mGLView == null && !LostMiner.finished && System.currentTimeMillis() < end) {
			idle();
		}
		if (main.mGLView == null) {
			throw new IllegalStateException("the GL view was never set");
		}
		// The renderer is read from ClassContainer only after the view is set, and only then does
		// the GL thread start.
		renderer = ClassContainer.renderer;
		glThread = new Thread(this::glLoop, "GLThread");
		glThread.start();
		return main;
	}

	/** GLSurfaceView's GL thread: surface created, changed, then a frame every 16 ms. */
	private void glLoop() {
		// The proxy gives false for boolean results, 0 for int results and null for everything
		// else.
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
				(proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE
						: method.getReturnType() == int.class ? 0 : null);
		try {
			renderer.onSurfaceCreated(gl, null);
			renderer.onSurfaceChanged(gl, WIDTH, HEIGHT);
			while (!stop) {
				renderer.onDrawFrame(gl);
				frames++;
				Thread.sleep(16);
			}
		} catch (InterruptedException e) {
			// stopped
		} catch (Throwable t) {
			glFailure = t;
		}
	}

	/** Runs the main looper while the GL thread draws the given number of frames. */
	void waitFrames(int n) throws InterruptedException {
		// The target counts from the frames already drawn, so at frame 100 a wait of 3 runs until
		// frame 103. Wall time caps the wait at 120 s, and a dead GL thread ends it early.
		int until = frames + n;
		long end = System.currentTimeMillis() + 120000;
		while (frames < until && glFailure == null && glThread.isAlive() && System.currentTimeMillis() < end) {
			idle();
		}
		if (glFailure != null) {
			throw new AssertionError("GL thread failed", glFailure);
		}
	}

	void play(List<String> lines) throws InterruptedException {
		for (String line : lines) {
			// Words are split on runs of white space. A blank line gives an empty first word,
			// which falls to default with any unknown command and is skipped.
			String[] w = line.trim().split("\\s+");
			switch (w[0]) {
				case "tap":
					tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
					break;
				case "swipe":
					swipe(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4]));
					break;
				case "key":
					key(KeyEvent.keyCodeFromString("KEYCODE_" + w[1]));
					break;
				case "wait":
					waitFrames(Integer.parseInt(w[1]));
					break;
				default:
					break;
			}
		}
	}

	void tap(float x, float y) throws InterruptedException {
		// Both events carry the same down time t, so the activity sees one gesture. The three
		// frames after each event let the game read the press before the release.
		long t = SystemClock.uptimeMillis();
		touch(t, MotionEvent.ACTION_DOWN, x, y);
		waitFrames(3);
		touch(t, MotionEvent.ACTION_UP, x, y);
		waitFrames(3);
	}

	void swipe(float x1, float y1, float x2, float y2) throws InterruptedException {
		long t = SystemClock.uptimeMillis();
		touch(t, MotionEvent.ACTION_DOWN, x1, y1);
		// Ten moves, one frame apart, cover the line in equal parts: from x 400 to 440 they fall
		// at 404, 408 and so on up to 440.
		for (int i = 1; i <= 10; i++) {
			waitFrames(1);
			touch(t, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		}
		touch(t, MotionEvent.ACTION_UP, x2, y2);
		waitFrames(3);
	}

	/** A key pressed and released on the device's keyboard. */
	void key(int code) throws InterruptedException {
		long t = SystemClock.uptimeMillis();
		main.dispatchKeyEvent(keyEvent(t, t, KeyEvent.ACTION_DOWN, code));
		main.dispatchKeyEvent(keyEvent(t, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, code));
		waitFrames(3);
	}

	/** A key event as the device's keyboard sends it. */
	static KeyEvent keyEvent(long down, long time, int action, int code) {
		return new KeyEvent(down, time, action, code, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0, 0,
				InputDevice.SOURCE_KEYBOARD);
	}

	void touch(long down, int action, float x, float y) {
		// obtain takes an event from the platform pool, and recycle hands it back once the
		// activity has handled it.
		MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		main.dispatchTouchEvent(e);
		e.recycle();
	}

	void stop() throws InterruptedException {
		stop = true;
		if (glThread != null) {
			// The join waits at most 10 s, then returns even if the thread is still running.
			glThread.join(10000);
		}
	}

	/** Runs the UI thread's queue and draws the views as a screen would. */
	private void idle() throws InterruptedException {
		// The main looper runs all its queued tasks, and the 10 ms sleep then leaves the GL thread
		// time to draw.
		shadowOf(Looper.getMainLooper()).idle();
		if (main != null) {
			main.getWindow().getDecorView().draw(screen);
		}
		Thread.sleep(10);
	}
}
