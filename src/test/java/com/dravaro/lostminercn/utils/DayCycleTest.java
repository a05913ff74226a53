/*
 * Drives DayCycle directly with load and processa and reads its clock fields. The day is 480 s, 20
 * s an hour, night from 400 s to 100 s. passa fakes elapsed wall-clock time by moving dtaux back
 * before one processa call. sleep_aux steps the sleep fade, and dorme then moves the clock forward
 * by a given number of seconds.
 */
package com.dravaro.lostminercn.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the world's day: its clock, its night and a night's sleep. */
@RunWith(RobolectricTestRunner.class)
public class DayCycleTest {

	/**
	 * JUnit builds a new test instance for each test, so each test gets a fresh DayCycle.
	 */
	private final DayCycle day = new DayCycle();

	@Before
	public void setUp() {
		day.enableEffects(false);
	}

	/**
	 * Game time follows the wall clock since the last frame: seconds of the day, an hour's tick
	 * every 20 s and the next day at midnight (480 s). A paused frame only moves the reference.
	 */
	@Test
	public void timeFollowsTheClock() {
		// 477 s at 20 s an hour is 23.85 h, shown as 23:51.
		day.load(477, 3, 100, 19, 0);
		assertEquals("23:51", day.getHora());
		passa(2, false);
		assertEquals(479, day.segundo_atual, 0.1f);
		assertEquals(101, day.tiques);
		assertTrue(day.ticou);
		assertEquals(3, day.dia_atual);

		// 479 + 3 = 482 passes 480, so the clock wraps to 2 s and the day goes from 3 to 4. 2 s is
		// 6 minutes, so the clock shows 00:06.
		passa(3, false);
		assertEquals(2, day.segundo_atual, 0.1f);
		assertEquals(4, day.dia_atual);
		assertFalse(day.ticou);
		assertEquals("00:06", day.getHora());

		// A paused frame leaves seconds and ticks where they were and only sets dtaux to now.
		passa(60, true);
		assertEquals(2, day.segundo_atual, 0.1f);
		assertEquals(101, day.tiques);
		assertTrue(System.currentTimeMillis() - day.dtaux < 1000);
	}

	/** Night runs from 20:00 (400 s) to 05:00 (100 s); the state mobs read follows it. */
	@Test
	public void nightFromEightToFive() {
		// Each pair is {second of the day, 1 if night}. The edges are 100 and 400 s, and 0 s
		// (midnight) is night.
		float[][] horas = {{99.9f, 1}, {100, 0}, {399.9f, 0}, {400, 1}, {0, 1}};
		for (float[] h : horas) {
			day.load(h[0], 0, 0, 0, 0);
			assertEquals(h[1] == 1, day.deNoite());
			assertEquals((int) h[1], day.estado);
		}
	}

	/**
	 * A sleep darkens the screen (the front layer) until its progress reaches 1, then reports it
	 * done; the night skipped from 22:00 ends at 05:00 of the next day.
	 */
	@Test
	public void sleepSkipsToMorning() {
		// 440 s is 22:00.
		day.load(440, 0, 22, 0, 0);
		assertFalse(day.sleep_aux(0.3f));
		assertTrue(day.hasFrontLayer());
		assertFalse(day.sleep_aux(0.99f));
		assertTrue(day.sleep_aux(1f));
		assertFalse(day.hasFrontLayer());

		// The seconds left to midnight plus iniciodia carry the clock to iniciodia of the next
		// day. Seven hourly ticks, 22:00 to 05:00, take tiques from 22 to 29.
		day.dorme(day.iniciodia + (480 - day.segundo_atual));
		assertEquals(day.iniciodia, day.segundo_atual, 0.01f);
		assertEquals(1, day.dia_atual);
		assertEquals(29, day.tiques);
		assertFalse(day.deNoite());
		assertEquals(0, day.estado);
	}

	/** One frame after the given seconds of wall clock. */
	private void passa(int segundos, boolean pausado) {
		// Moving dtaux back by that many seconds makes processa see them as the time since the
		// last frame.
		day.dtaux = System.currentTimeMillis() - segundos * 1000L;
		day.processa(false, pausado, 1f, 0, 0);
	}
}
