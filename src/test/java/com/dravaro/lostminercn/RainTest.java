/*
 * Follows the rain sound through the weather. The rain device is read from ManejaEfeitos by
 * reflection, and game hours are passed one at a time until DayCycle.chuvendo turns on. The test
 * then waits for the device's MediaPlayer to play, passes hours until the rain ends, and waits for
 * the player to stop.
 */
package com.dravaro.lostminercn;

import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import com.dravaro.lostminercn.utils.DayCycle;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.dravaro.lostminercn.utils.MyOggAudioDevice;
import org.junit.Test;

public class RainTest extends NatureHost {

	/**
	 * The rain device has its loop ready after the start; the rain that the day's hours bring
	 * plays it, and the end of the rain pauses it.
	 */
	@Test
	public void rainSoundFollowsTheWeather() throws Exception {
		enterWorld();
		MyOggAudioDevice rain = (MyOggAudioDevice) get(ManejaEfeitos.getInstance(), "rain_aux");
		assertTrue("the rain device's thread runs", rain.isAlive());
		assertTrue("the rain loop is prepared", rain.prepared);
		MediaPlayer player = (MediaPlayer) get(rain, "mCurrentPlayer");
		DayCycle day = renderer().daycycle;
		// Each loop gives up after 300 hours; if the weather never changed, the wait that follows
		// fails.
		for (int i = 0; i < 300 && !day.chuvendo; i++) {
			passHours(1);
		}
		waitFor("the rain sound", 100, player::isPlaying);
		for (int i = 0; i < 300 && day.chuvendo; i++) {
			passHours(1);
		}
		waitFor("the rain sound to pause", 100, () -> !player.isPlaying());
	}
}
