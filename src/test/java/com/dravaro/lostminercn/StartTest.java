/*
 * Drives the app from launch through StartHost under Robolectric on an 800 by 480 landscape mdpi
 * screen, with audio shadowed by StartHost.DeviceAudio. The first test waits for the splash and
 * title to finish loading, taps the screen centre, and expects the title to give way to the CN
 * main menu on screen 0. The second presses back while the wait splash still shows, and expects a
 * toast and no quit. Each test starts and stops its own host.
 */
package com.dravaro.lostminercn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.menus.ManagerMenusOffGame;
import com.dravaro.lostminercn.menus.offgame.ScreenSplash2;
import com.dravaro.lostminercn.utils.ClassContainer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = StartHost.DeviceAudio.class)
public class StartTest {

	private final StartHost host = new StartHost();

	@Test
	public void splashAndTitlePassAndATapShowsTheMainMenu() throws Exception {
		host.start();
		// The splash goes, then the title loads the menus and waits for a touch.
		for (int i = 0; i < 40 && (!LostMiner.inicioutudo || ScreenSplash2.loading); i++) {
			host.waitFrames(30);
		}
		assertFalse("the title has loaded", ScreenSplash2.loading);
		ManagerMenusOffGame menus = ClassContainer.menus0;
		assertTrue("still on the title", menus.preLoad);

		// The tap lands mid-screen. menus.preLoad turning false below is how the test sees that
		// the title has passed.
		host.tap(StartHost.WIDTH / 2, StartHost.HEIGHT / 2);
		host.waitFrames(30);

		assertFalse("the title passed", menus.preLoad);
		assertEquals(0, menus.tela_atual);
		assertNotNull("the CN main menu", menus.screen1CN);
		assertFalse(LostMiner.finished);
		host.stop();
	}

	@Test
	public void backOnceDuringLoadingAsksForASecondPressAndDoesNotQuit() throws Exception {
		LostMiner main = host.start();
		assertTrue("still loading", LostMiner.showing_wait_splash);

		host.key(KeyEvent.KEYCODE_BACK);

		// The expected toast text is resource ui127, read through Textos, so the check follows the
		// app's language.
		assertEquals(Textos.getString(R.string.ui127), ShadowToast.getTextOfLatestToast());
		assertFalse(LostMiner.finished);
		assertFalse(main.isFinishing());
		host.stop();
	}
}
