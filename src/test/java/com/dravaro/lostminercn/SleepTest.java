/*
 * Exercises the day cycle and the bed in a new world. The clock must advance while playing and
 * stand still while paused. The player walks right, and BED is added at his cell through
 * ClassContainer.cv.addObj. DayCycle.load then sets the clock to 22 * 20, which deNoite must
 * report as night. Sleeping there must reach the next morning, refill the hearts and move the
 * spawn to the bed. A second night is ended at once with the bed menu's button.
 */
package com.dravaro.lostminercn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.DayCycle;
import org.junit.Test;

public class SleepTest extends SurvivalHost {

	private static final int BED = 28;

	/**
	 * The day goes on while playing and stands still while paused. Up and button A on a bed put
	 * the player to sleep at night only; he wakes in the morning of the next day, with full life
	 * and his spawn point at the bed. The bed's button wakes him at once, with the night kept.
	 */
	@Test
	public void bedSkipsTheNight() throws Exception {
		newWorld();
		DayCycle day = renderer().daycycle;
		float t0 = day.segundo_atual;
		waitFor("the day to go on", 300, () -> day.segundo_atual >= t0 + 1);
		long dia = day.dia_atual;
		int start = renderer().last_pos[1];
		press(KeyEvent.KEYCODE_D);
		// At least three cells from the start puts the bed off the spawn point, so the spawni and
		// spawnj checks show that the spawn moved.
		waitFor("a walk away from the spawn point", 300, () -> renderer().last_pos[1] >= start + 3);
		release(KeyEvent.KEYCODE_D);
		// The bed cell is read only once the player stands still on the ground, so last_pos no
		// longer changes.
		waitFor("the player to stop", 100, () -> renderer().player.v.x == 0 && renderer().player.no_chao);
		int[] bed = renderer().last_pos.clone();
		paused(() -> {
			float t1 = day.segundo_atual;
			waitFrames(60);
			assertEquals(t1, day.segundo_atual, 0f);
			assertTrue(ClassContainer.cv.addObj(bed[0], bed[1], BED));
		});
		upAndButtonA();
		waitFrames(30);
		assertFalse("asleep by day", (boolean) get(renderer(), "sleeping"));

		paused(() -> {
			day.load(22 * 20, dia, day.tiques, 0, day.ano_atual);
			// Life is set to 5 so that the later check against BARRA_CORACAO shows that sleep
			// restored it.
			renderer().energia.coracao_atual = 5;
		});
		assertTrue(day.deNoite());
		sleep();
		waitFor("the morning", 600, () -> !(boolean) get(renderer(), "sleeping"));
		assertFalse(day.deNoite());
		assertEquals(dia + 1, day.dia_atual);
		assertEquals(day.iniciodia, day.segundo_atual, 1f);
		assertEquals(renderer().energia.BARRA_CORACAO, renderer().energia.coracao_atual);
		assertEquals(bed[0], (int) get(renderer(), "spawni"));
		assertEquals(bed[1], (int) get(renderer(), "spawnj"));

		// This load passes the current dia_atual, so waking by the button must leave the day at
		// dia + 1 and the clock at night.
		paused(() -> day.load(22 * 20, day.dia_atual, day.tiques, 0, day.ano_atual));
		sleep();
		Object menu = get(renderer(), "menussleep");
		waitFor("the bed's button", 100, () -> get(menu, "botao1") != null);
		tapButton(get(menu, "botao1"));
		waitFor("the player to wake", 100, () -> !(boolean) get(renderer(), "sleeping"));
		assertTrue(day.deNoite());
		assertEquals(dia + 1, day.dia_atual);
	}

	private void sleep() throws InterruptedException {
		upAndButtonA();
		waitFor("the player to sleep", 100, () -> (boolean) get(renderer(), "sleeping"));
	}

	/** Up held and button A tapped, on the bed. */
	private void upAndButtonA() throws InterruptedException {
		press(KeyEvent.KEYCODE_W);
		// Up is held for two frames so the game sees it before button A arrives.
		waitFrames(2);
		buttonA();
		release(KeyEvent.KEYCODE_W);
	}
}
