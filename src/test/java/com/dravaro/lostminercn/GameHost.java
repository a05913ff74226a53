/*
 * Base class for the game tests. It wraps a StartHost device and adds player-like steps built on
 * its tap, key and frame calls. Navigation goes from the title to the main menu, the world list
 * and the new world screen. Each step taps a button found by reflection and uses waitFor until the
 * next screen's own flags say it is ready. waitUntilPlaying ends every route into a world. The
 * renderer and menus are read from ClassContainer's static fields on each call. A test calls start
 * or newWorld first, and stop runs after each test.
 */
package com.dravaro.lostminercn;

import android.view.KeyEvent;
import com.dravaro.lostminercn.game.MRenderer;
import com.dravaro.lostminercn.menus.ManagerMenusOffGame;
import com.dravaro.lostminercn.menus.tutorial.TutorialManager;
import com.dravaro.lostminercn.mobs.Mob;
import com.dravaro.lostminercn.mobs.MobVisNode;
import com.dravaro.lostminercn.mobs.Spawner;
import com.dravaro.lostminercn.utils.ClassContainer;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Drives the game as a player would: through the title and the CN main menu into a new world.
 * Taps land at the buttons' own positions, read from the screen objects; text goes into the
 * shared edit field as typed keys. The program does all the work.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = StartHost.DeviceAudio.class)
public abstract class GameHost {

	/** The device (StartHost) that runs the app; it is not itself a test here. */
	private final StartHost device = new StartHost();
	/**
	 * The screen size taken from the device, used to aim taps at the centre.
	 */
	static final int WIDTH = StartHost.WIDTH, HEIGHT = StartHost.HEIGHT;

	void start() throws InterruptedException {
		device.start();
	}

	void waitFrames(int n) throws InterruptedException {
		device.waitFrames(n);
	}

	void tap(float x, float y) throws InterruptedException {
		device.tap(x, y);
	}

	void swipe(float x1, float y1, float x2, float y2) throws InterruptedException {
		device.swipe(x1, y1, x2, y2);
	}

	void key(int code) throws InterruptedException {
		device.key(code);
	}

	/** One finger's touch event at (x, y), of a touch that went down at the time down. */
	void touch(long down, int action, float x, float y) {
		device.touch(down, action, x, y);
	}

	@After
	public void stop() throws InterruptedException {
		device.stop();
	}

	/**
	 * Read from ClassContainer on each call; it can be null before the game sets it, which state
	 * allows for.
	 */
	static MRenderer renderer() {
		return ClassContainer.renderer;
	}

	static ManagerMenusOffGame menus() {
		return ClassContainer.menus0;
	}

	/** Runs frames until the condition holds; fails after maxFrames. */
	void waitFor(String what, int maxFrames, BooleanSupplier done) throws InterruptedException {
		if (!within(maxFrames, done)) {
			throw new AssertionError("timed out waiting for " + what + state());
		}
	}

	/** Runs frames until the condition holds, at most maxFrames; tells whether it holds. */
	boolean within(int maxFrames, BooleanSupplier done) throws InterruptedException {
		// Checks every 5 frames, so up to 4 frames may pass after the condition turns true, and
		// maxFrames is rounded up to a multiple of 5: within(3, ...) still runs 5 frames.
		for (int i = 0; i < maxFrames && !done.getAsBoolean(); i += 5) {
			waitFrames(5);
		}
		// Evaluated once more after the loop, so the last batch of frames counts and a condition
		// that holds at once costs no frames.
		return done.getAsBoolean();
	}

	/** Starts the app and taps through the title to the main menu. */
	void toMainMenu() throws InterruptedException {
		start();
		// Allows up to 3000 frames for the app to load and show the title.
		waitFor("the title", 3000, () -> menus() != null && menus().preLoad && menus().instanciou);
		// Taps the centre up to five times, giving each tap 100 frames, until the title is gone.
		for (int i = 0; i < 5 && menus().preLoad; i++) {
			tap(WIDTH / 2f, HEIGHT / 2f);
			within(100, () -> !menus().preLoad);
		}
		// tela_atual 0 together with the iniciou flag of screen1CN marks the main menu as ready.
		waitFor("the main menu", 300, () -> menus().tela_atual == 0 && (boolean) get(menus().screen1CN, "iniciou"));
	}

	/** Main menu → world list (Screen2). */
	void toWorldList() throws InterruptedException {
		tapButton(get(menus().screen1CN, "botao1"));
		waitFor("the world list", 300, () -> menus().tela_atual == 1 && (boolean) get(menus().screen2, "iniciou"));
	}

	/** World list → new world screen (Screen3), names the world, starts it, waits until it is playable. */
	void createWorld(String name) throws InterruptedException {
		createWorld(name, null, false);
	}

	/** The same, with a seed text (null: random) and the creative mode chosen in the mode dialog. */
	void createWorld(String name, String seed, boolean creative) throws InterruptedException {
		tapButton(get(menus().screen2, "botao1"));
		waitFor("the new world screen", 300, () -> menus().tela_atual == 2 && (boolean) get(menus().screen3, "iniciou"));
		Object screen3 = menus().screen3;
		if (name != null) {
			// Each text row is found by its top and bottom y and has its own dialog.
			enterText(screen3, "y_ini1", "y_f1", "dialog_mp1", name);
		}
		if (seed != null) {
			enterText(screen3, "y_ini2", "y_f2", "dialog_mp2", seed);
		}
		if (creative) {
			// Taps the centre of the mode button at Xw and Yw, then the centre of the sel2 option,
			// using destHeight1 for both its width and height, then confirms with botao2.
			int x = (int) get(screen3, "Xw"), y = (int) get(screen3, "Yw");
			tap(x + (int) get(screen3, "bW") / 2f, y + (int) get(screen3, "bH") / 2f);
			Object dialog = get(screen3, "dialogchange");
			Object sel = get(dialog, "sel2");
			int sx = (int) get(sel, "destXn"), sy = (int) get(sel, "destYn"), sh = (int) get(sel, "destHeight1");
			tap(sx + sh / 2f, sy + sh / 2f);
			tapButton(get(dialog, "botao2"));
		}
		tapButton(get(screen3, "botao1"));
		waitUntilPlaying();
	}

	/** Taps a text row of the screen, types into the field it opens and confirms its dialog. */
	private void enterText(Object screen, String top, String bottom, String dialog, String text) throws InterruptedException {
		tap(WIDTH / 2f, ((int) get(screen, top) + (int) get(screen, bottom)) / 2f);
		// Waits for addou before typing, so no key is sent before the field is open.
		waitFor("the text field", 100, () -> ClassContainer.getALm().addou);
		type(text);
		tapButton(get(get(screen, dialog), "botao2"));
	}

	/** Starts the app and creates a new world (see createWorld). */
	void newWorld(String name, String seed, boolean creative) throws InterruptedException {
		toMainMenu();
		toWorldList();
		createWorld(name, seed, creative);
	}

	/** World list → the listed world at the current position. */
	void loadWorld() throws InterruptedException {
		tapButton(get(menus().screen2, "botao2"));
		waitUntilPlaying();
	}

	/**
	 * Waits until the player stands in the loaded world: placed, on the ground, every chunk ready
	 * (the renderer's own condition for starting the tutorial). A new world's tutorial is then
	 * cancelled through its own dialog (back, confirm).
	 */
	void waitUntilPlaying() throws InterruptedException {
		waitFor("the world", 6000, () -> {
			MRenderer r = renderer();
			return r.iniciou_jogo && !r.carregando && !r.menusoffgame && r.player != null && r.player.no_chao
					&& !r.waiting_chunk && !(boolean) get(r, "wait_for_chunks_ini") && (int) get(r, "playerToPos") == 0
					&& !(boolean) get(r, "exibetutorial") && ClassContainer.cv.checkAllReady();
		});
		// Ten more frames let a tutorial appear, if there is one, before it is checked.
		waitFrames(10);
		if (TutorialManager.exibindoTutorial) {
			waitFor("the tutorial", 300, () -> TutorialManager.TuaAuxReady);
			// Back asks to cancel the tutorial, and botao2 of cancelTutorial confirms.
			key(KeyEvent.KEYCODE_BACK);
			tapButton(get(get(TutorialManager.class, "cancelTutorial"), "botao2"));
			waitFor("the tutorial to close", 100, () -> !TutorialManager.exibindoTutorial);
		}
	}

	/**
	 * Like Runnable but allowed to throw, so setup code can call methods that throw checked
	 * exceptions.
	 */
	interface Change {
		void run() throws Exception;
	}

	/** Runs the change with the game paused (its frames stand still), then goes on playing. */
	void paused(Change change) throws Exception {
		pauseMenu();
		change.run();
		resume();
	}

	/** The pause menu's first button goes back to the game. */
	void resume() throws InterruptedException {
		tapButton(get(get(renderer(), "menuspause"), "botao1"));
		waitFor("the game to go on", 200, () -> !renderer().pause);
	}

	/** Lets the mob loose where the player stands, the game paused meanwhile. */
	Mob letLooseHere(int tipo) throws Exception {
		Mob[] m = new Mob[1];
		// The one-element array carries the mob out of the lambda.
		paused(() -> m[0] = MobsHost.letLoose(tipo, renderer().last_pos[0], renderer().last_pos[1]));
		return m[0];
	}

	/**
	 * Sends away the mobs that spawned around the start and switches the spawner off, so that only
	 * what a test does hurts the player (a mob beside a new world's start can kill him at once).
	 */
	void calm() throws Exception {
		paused(() -> {
			// The spawner flag goes off first so no new mob appears; then every mob in the visible
			// list, followed through next, gets freethis.
			Spawner.spawner_ativo = false;
			for (MobVisNode n = ClassContainer.mm.getMobVis().getFirst(); n != null; n = n.next) {
				n.mob.freethis = true;
			}
		});
	}

	/** Back opens the pause menu. */
	void pauseMenu() throws InterruptedException {
		key(KeyEvent.KEYCODE_BACK);
		// Also waits for botao2 to exist, so the pause menu's buttons can be tapped right away.
		waitFor("the pause menu", 200, () -> renderer().pause && get(get(renderer(), "menuspause"), "botao2") != null);
	}

	/** The pause menu's last button saves the world and leaves to the main menu. */
	void saveAndLeave() throws InterruptedException {
		// Skips opening the menu when the game is already paused, so this works from both states.
		if (!renderer().pause) {
			pauseMenu();
		}
		tapButton(get(get(renderer(), "menuspause"), "botao2"));
		// Allows up to 3000 frames for saving and leaving.
		waitFor("the main menu", 3000, () -> renderer().menusoffgame && !(boolean) get(renderer(), "exittomenuaux")
				&& !ManagerMenusOffGame.ingame && menus().tela_atual == 0 && (boolean) get(menus().screen1CN, "iniciou"));
	}

	/** Types text into the focused field, key by key, as a keyboard would. */
	void type(String text) throws InterruptedException {
		// Upper-cases each character and builds its KEYCODE_ name; only characters that have such
		// a name, such as letters and digits, type as themselves.
		for (char c : text.toUpperCase().toCharArray()) {
			key(KeyEvent.keyCodeFromString("KEYCODE_" + c));
		}
	}

	void tapButton(Object button) throws InterruptedException {
		// Reads the button's bounds from x_ini, x_f, y_ini and y_f, and taps their centre.
		int x0 = (int) get(button, "x_ini"), x1 = (int) get(button, "x_f");
		int y0 = (int) get(button, "y_ini"), y1 = (int) get(button, "y_f");
		tap((x0 + x1) / 2f, (y0 + y1) / 2f);
	}

	/** A finger on button 1 (dig / use). */
	float[] button1() {
		MRenderer r = renderer();
		// The centre of button 1, from the renderer's destXb2/destYb2 origin and
		// destWidthb1/destHeightb1 size.
		return new float[] {(int) get(r, "destXb2") + (int) get(r, "destWidthb1") / 2f,
				(int) get(r, "destYb2") + (int) get(r, "destHeightb1") / 2f};
	}

	/**
	 * A short suffix for timeout messages, giving the current screen and the renderer's flags.
	 */
	static String state() {
		MRenderer r = renderer();
		ManagerMenusOffGame m = menus();
		return r == null || m == null ? " (not started)" : " (screen " + m.tela_atual + (m.preLoad ? ", title" : "")
				+ (r.iniciou_jogo ? ", game started" : "") + (r.carregando ? ", loading" : "")
				+ (r.menusoffgame ? ", menus" : "") + (r.pause ? ", paused" : "") + ")";
	}

	/** Reads a field of the program's objects (the screens keep their buttons private). */
	static Object get(Object o, String name) {
		try {
			// A Class argument reads a static field; otherwise the field is read from the object,
			// searching up through the superclasses so that inherited fields are found.
			for (Class<?> c = o instanceof Class ? (Class<?>) o : o.getClass(); c != null; c = c.getSuperclass()) {
				try {
					Field f = c.getDeclaredField(name);
					// setAccessible allows private fields to be read.
					f.setAccessible(true);
					return f.get(o instanceof Class ? null : o);
				} catch (NoSuchFieldException e) {
					// look in the superclass
				}
			}
			// No class in the chain declares the field.
			throw new IllegalArgumentException(name);
		} catch (IllegalAccessException e) {
			// Wraps the checked access exception so callers need not handle it.
			throw new IllegalStateException(e);
		}
	}
}
