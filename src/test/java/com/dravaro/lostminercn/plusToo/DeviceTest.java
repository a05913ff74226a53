/*
 * Checks that Device keeps its id and flags in preferences across a fresh init, and never in plain
 * text. It also checks that a stored value that does not restore leads init to a new id instead.
 * Each test first sets ClassContainer.context and the device's ANDROID_ID, which the stored values
 * depend on. Device.init must run before getDeviceID and the flag calls.
 */
package com.dravaro.lostminercn.plusToo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.dravaro.lostminercn.utils.ClassContainer;

/**
 * Device keeps its id and flags in obfuscated preferences (AESObfuscator through
 * PreferenceObfuscator).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

	private Activity act;

	@Before
	public void setUp() {
		act = Robolectric.buildActivity(Activity.class).create().get();
		// Device and prefs() reach the preferences through ClassContainer.context.
		ClassContainer.context = act.getApplicationContext();
		// The stored values are tied to this id: the last step of valueThatDoesNotRestoreIsRefused
		// changes it and the old value no longer restores.
		Settings.Secure.putString(act.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
	}

	private SharedPreferences prefs() {
		return ClassContainer.context.getSharedPreferences(Device.PREFS_FILE, 0);
	}

	@Test
	public void storedIdAndFlagsSurviveARestart() {
		Device.init(act);
		String id = Device.getDeviceID();
		Device.clicou();
		Device.setAB(true);
		// The stored UNIQUE text does not contain the id in readable form.
		assertFalse(prefs().getString("UNIQUE", "").contains(id));

		// Emptying the cached id makes init read it back from the preferences, as after a restart.
		Device.deviceId = "";
		Device.init(act);

		assertEquals(id, Device.getDeviceID());
		assertTrue(Device.getClicou());
		assertTrue(Device.getAB());
	}

	@Test
	public void valueThatDoesNotRestoreIsRefused() {
		Device.init(act);
		String id = Device.getDeviceID();
		String guardado = prefs().getString("UNIQUE", null);

		// one character changed
		char c = guardado.charAt(3);
		// Replaces the character at index 3 with 'A', or with 'B' if it already was 'A', so
		// exactly one character differs.
		String alterado = guardado.substring(0, 3) + (c == 'A' ? 'B' : 'A') + guardado.substring(4);
		prefs().edit().putString("UNIQUE", alterado).commit();
		Device.init(act);
		// A value that no longer restores is not used, and init ends up with a different id.
		assertNotEquals(id, Device.getDeviceID());

		// a value stored under another name
		Device.setAB(true);
		// A value written under the AB key does not restore when moved under UNIQUE.
		prefs().edit().putString("UNIQUE", prefs().getString("AB", null)).commit();
		Device.init(act);
		assertNotEquals("BA", Device.getDeviceID());

		// the same text on another device
		String id2 = Device.getDeviceID();
		// The same stored text read under another ANDROID_ID does not give back id2.
		Settings.Secure.putString(act.getContentResolver(), Settings.Secure.ANDROID_ID, "ffff0000");
		Device.init(act);
		assertNotEquals(id2, Device.getDeviceID());
	}
}
