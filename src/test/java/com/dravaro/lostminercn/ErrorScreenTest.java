/*
 * Runs the activity on a StartHost device, crashes a thread named "game" and checks which activity
 * starts next. The first test follows the whole path: the crash finishes LostMiner and starts
 * BugActivity with no oom extra. BugActivity is then built from that same intent, and a tap on its
 * left button starts LostMiner again. The second test only creates the activity and checks that an
 * OutOfMemoryError sets the oom extra to "1".
 */
package com.dravaro.lostminercn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The error screen: a crash on any thread opens it, and its left button starts the game again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = StartHost.DeviceAudio.class)
public class ErrorScreenTest {

	private final StartHost host = new StartHost();

	@After
	public void stop() throws InterruptedException {
		host.stop();
	}

	@Test
	public void aCrashOnAGameThreadOpensTheErrorScreenWhichRelaunches() throws Exception {
		LostMiner main = host.start();
		// Lets the game run ten frames so that it is up before the crash.
		host.waitFrames(10);
		crash(() -> LostMiner.simulate_crash("crash"));

		assertTrue(LostMiner.CRASH);
		assertTrue(main.isFinishing());
		Intent it = shadowOf(main).getNextStartedActivity();
		assertEquals(BugActivity.class.getName(), it.getComponent().getClassName());
		assertNull(it.getStringExtra("oom"));

		BugActivity bug = Robolectric.buildActivity(BugActivity.class, it).setup().get();
		// Idles the main looper so the activity's pending work is done before its view is read.
		shadowOf(Looper.getMainLooper()).idle();
		View screen = ((ViewGroup) bug.findViewById(android.R.id.content)).getChildAt(0);
		// The tap goes to the button's centre: its left edge xbt1 plus half its width wbt, and the
		// same for y with ybt and hbt. These are fields of the screen view, read by reflection.
		float x = (int) GameHost.get(screen, "xbt1") + (int) GameHost.get(screen, "wbt") / 2f;
		float y = (int) GameHost.get(screen, "ybt") + (int) GameHost.get(screen, "hbt") / 2f;
		// DOWN followed by UP at the same point makes one tap.
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			long t = SystemClock.uptimeMillis();
			bug.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
		}
		assertEquals(LostMiner.class.getName(), shadowOf(bug).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anOutOfMemoryErrorShowsItsMessage() throws Exception {
		// The activity is only created, not started through the host, so only the crash handling
		// is exercised.
		LostMiner main = Robolectric.buildActivity(LostMiner.class).create().get();
		crash(() -> {
			throw new OutOfMemoryError();
		});
		assertEquals("1", shadowOf(main).getNextStartedActivity().getStringExtra("oom"));
	}

	/**
	 * join waits for the thread to end, and the thread's uncaught-exception handling runs on that
	 * thread before it ends, so it is finished before the assertions.
	 */
	private static void crash(Runnable r) throws InterruptedException {
		Thread t = new Thread(r, "game");
		t.start();
		t.join();
	}
}
