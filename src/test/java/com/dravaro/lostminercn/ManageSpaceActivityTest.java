/*
 * Builds the activity with Robolectric and plants files where the game's folders lie. It then
 * clicks the three buttons in turn, checking what each removes, what it keeps and that each button
 * disables itself after its click.
 */
package com.dravaro.lostminercn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import com.dravaro.lostminercn.utils.SDManage;
import java.io.File;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The system's "manage space" screen: its buttons empty the cache, remove the worlds copied from
 * hosts, or remove every file of the game.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageSpaceActivityTest {

	@Test
	public void eachButtonRemovesItsFilesAndIsThenDisabled() throws IOException {
		ActivityController<ManageSpaceActivity> c = Robolectric.buildActivity(ManageSpaceActivity.class).setup();
		ManageSpaceActivity a = c.get();
		// The game's folders, as a run of the game in this process leaves them.
		SDManage.init(null, a, -1, 1);
		File base = a.getExternalFilesDir(null);
		File cached = make(new File(a.getCacheDir(), "tmp.bin"));
		// A world that holds a multiplayer entry counts as copied from a host; w2 holds only
		// world.txt, so it is the player's own and must survive the multiplayer button.
		File hostWorld = make(new File(base, "worlds/w1/multiplayer"));
		File ownWorld = make(new File(base, "worlds/w2/world.txt"));
		File skin = make(new File(base, "skins/mine.png"));
		Button cache = a.findViewById(R.id.button_cache);
		Button multiplayer = a.findViewById(R.id.button_multiplayer);
		Button all = a.findViewById(R.id.clear_all_data);

		cache.performClick();
		assertFalse(cached.exists());
		assertTrue(ownWorld.exists());
		assertFalse(cache.isEnabled());
		assertTrue(multiplayer.isEnabled());

		multiplayer.performClick();
		// The whole w1 folder must go, not only the entry inside it.
		assertFalse("the host's world", hostWorld.getParentFile().exists());
		assertTrue("the player's own world", ownWorld.exists());
		assertFalse(multiplayer.isEnabled());

		// The cache is filled again, so the last button is seen to clear the cache as well.
		make(cached);
		all.performClick();
		assertFalse(ownWorld.exists());
		assertFalse(skin.exists());
		assertFalse(cached.exists());
		// The base folder itself stays, but it must be empty.
		assertEquals(0, base.list().length);
		assertFalse(all.isEnabled());
	}

	private static File make(File f) throws IOException {
		f.getParentFile().mkdirs();
		// createNewFile returns false when the file already exists, so a file that is still there
		// from an earlier step fails the test here.
		assertTrue(f.createNewFile());
		return f;
	}
}
