/*
 * Drives the off-game menus by tapping buttons read by reflection from the menu screens, then
 * checks the effects in ManejaEfeitos, GameConfigs, the shared preferences and the texture
 * manager. Every test starts from toMainMenu, and most go through toOptions, which waits for
 * screen 4 to set its iniciou flag before anything on it is touched. scrollTo moves the skin and
 * texture carousels with short swipes. copyRaw writes a bundled resource to storage so that the
 * texture menu finds a pack there.
 */
package com.dravaro.lostminercn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Skins;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.menus.ManagerMenusOffGame;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The jobs of the off-game menus reached from the CN main menu, tapped at the buttons' own
 * positions: options and sound options, skin choice, texture choice, the info dialog and the
 * platform's exit dialog (only up to "stay": leaving ends the process).
 */
public class OffGameMenusTest extends GameHost {

	@Test
	public void aSoundOptionTurnedOffIsKeptInThePreferences() throws Exception {
		toMainMenu();
		toOptions();
		tapButton(get(menus().screenOptions, "botao2"));
		waitFor("the sound options", 300, () -> menus().tela_atual == ManagerMenusOffGame.soundaux
				&& (boolean) get(menus().screenSoundOptions, "iniciou"));
		// Sound starts on, so the assertFalse after the box tap shows that the tap turned it off.
		assertTrue(ManejaEfeitos.getInstance().getPlaySound());

		tapButton(get(menus().screenSoundOptions, "box_sons"));
		assertFalse("the sound is off at once", ManejaEfeitos.getInstance().getPlaySound());
		tapButton(get(menus().screenSoundOptions, "botaoX"));

		assertEquals("back on the options", 4, menus().tela_atual);
		// The default of true makes this pass only if soundhab was actually written as false.
		assertFalse("kept", preferences().getBoolean("soundhab", true));
	}

	@Test
	public void theSecondDefaultSkinIsChosenAndALockedOneStaysLockedWithoutAVideo() throws Exception {
		toMainMenu();
		toOptions();
		tapButton(get(menus().screenOptions, "botao3"));
		Object screen = menus().screenskin;
		waitFor("the skins", 300, () -> menus().tela_atual == ManagerMenusOffGame.skinaux && (boolean) get(screen, "iniciou"));
		// The skin starts at DEFAULTMALE, so the next check proves that the tap changed it.
		assertEquals(Skins.DEFAULTMALE, GameConfigs.thisSkin);

		scrollTo(screen, 1);
		tapButton(get(screen, "botao1"));
		assertEquals(Skins.DEFAULTFEMALE, GameConfigs.thisSkin);
		assertEquals(Skins.DEFAULTFEMALE, preferences().getInt("myskin", -1));

		scrollTo(screen, 2);
		assertFalse("the third skin is locked", (boolean) get(screen, "liberado"));
		tapButton(get(screen, "botaorelease"));
		// The release button needs a video; with none to show, the ui91 toast is all that follows.
		waitFor("the no-video notice", 60, () -> Textos.getString(R.string.ui91).equals(ShadowToast.getTextOfLatestToast()));
		// The extra 30 frames give a late unlock time to show up before liberado is read again.
		waitFrames(30);
		assertFalse("still locked", (boolean) get(screen, "liberado"));
		assertTrue(preferences().getBoolean("skin-" + Skins.STEVE, true));
		assertFalse(GameConfigs.ehtop);
	}

	@Test
	public void aTexturePackOnStorageIsChosenAndKept() throws Exception {
		// The pack sits under the app's external files dir in textures/pack1. The first line of
		// info.txt becomes the name, stored upper-cased as the MY PACK check shows. The game's own
		// terrain image is reused as the pack's terrain.png.
		File pack = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "textures/pack1");
		pack.mkdirs();
		Files.write(new File(pack, "info.txt").toPath(), "My pack\nSomebody\n".getBytes(StandardCharsets.UTF_8));
		copyRaw(R.raw.terrain, new File(pack, "terrain.png"));

		toMainMenu();
		toOptions();
		tapButton(get(menus().screenOptions, "botao4"));
		Object screen = menus().screentexture;
		waitFor("the textures", 300, () -> menus().tela_atual == ManagerMenusOffGame.textureaux && (boolean) get(screen, "iniciou"));

		// The current terrain texture is kept so that the last wait can see it replaced.
		Texture terrain = TextureManager.getInstance().getTexture("terrain");
		scrollTo(screen, 1);
		tapButton(get(screen, "botao1"));
		waitFor("the switch", 300, () -> preferences().getBoolean("texturepack", false));

		assertEquals("MY PACK", preferences().getString("texturepack_name", ""));
		assertEquals("pack1", preferences().getString("texturepack_dir", ""));
		// The check is by reference: the pack's terrain must be a different Texture object under
		// the same name.
		waitFor("the pack's terrain", 300, () -> TextureManager.getInstance().getTexture("terrain") != terrain);
	}

	@Test
	public void theInfoDialogOpensAndCloses() throws Exception {
		toMainMenu();
		tapButton(get(menus().screen1CN, "botao_leaderborad"));
		assertTrue(menus().screen1CN.exibindoinfo);

		Object dialog = get(menus().screen1CN, "textDialog");
		// The close box is tapped at its centre: with Xini_Close 700 and destWClose 60, x = 700 +
		// 30 = 730.
		int x = (int) get(dialog, "Xini_Close") + (int) get(dialog, "destWClose") / 2;
		int y = (int) get(dialog, "Yini_Close") + (int) get(dialog, "destHClose") / 2;
		tap(x, y);

		assertFalse(menus().screen1CN.exibindoinfo);
		assertEquals(0, menus().tela_atual);
	}

	@Test
	public void theExitDialogAnsweredWithStayKeepsTheApplication() throws Exception {
		toMainMenu();
		tapButton(get(menus().screen1CN, "botaoX"));
		waitFor("the platform's exit dialog", 60, () -> ShadowAlertDialog.getLatestDialog() != null);
		AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(exit.isShowing());

		// Only the positive answer is pressed, which keeps the game running.
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFrames(10);

		assertFalse(exit.isShowing());
		// Neither the activity's finished flag nor the menus' exiting flag may be set, and the
		// menu must be back on screen 0.
		assertFalse(LostMiner.finished);
		assertFalse(ManagerMenusOffGame.exiting);
		assertEquals(0, menus().tela_atual);
	}

	// ---- the device's part

	private static SharedPreferences preferences() {
		return menus().preferences;
	}

	private void toOptions() throws InterruptedException {
		tapButton(get(menus().screen1CN, "botao2"));
		waitFor("the options", 100, () -> menus().tela_atual == 4 && (boolean) get(menus().screenOptions, "iniciou"));
	}

	/** Drags the carousel a little at a time until the given slot is under the middle. */
	private void scrollTo(Object screen, int slot) throws InterruptedException {
		// At most 20 swipes are made. A 40-pixel drag to the left moves toward a higher slot and a
		// drag to the right toward a lower one. Each swipe is followed by 60 frames to settle, and
		// the final assert fails if the slot was never reached.
		for (int i = 0; i < 20 && (int) get(screen, "showing") != slot; i++) {
			float dx = (int) get(screen, "showing") < slot ? -40 : 40;
			swipe(WIDTH / 2f, HEIGHT / 2f, WIDTH / 2f + dx, HEIGHT / 2f);
			waitFrames(60);
		}
		assertEquals("the carousel's slot", slot, (int) get(screen, "showing"));
	}

	private static void copyRaw(int id, File to) throws IOException {
		try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(id);
				FileOutputStream out = new FileOutputStream(to)) {
			byte[] b = new byte[8192];
			// read returns -1 at the end of the stream, which ends the loop; each pass copies up
			// to 8192 bytes.
			for (int n; (n = in.read(b)) > 0;) {
				out.write(b, 0, n);
			}
		}
	}
}
