/*
 * Drives MultiPlayer's static session state through hosting and joining, and checks that its role
 * queries fall back to single player afterwards. assertSinglePlayer states what solo means: not
 * host, not client, HostOrSolo true and one player counted (this device). Each test starts from
 * the state tearDown's clear() leaves.
 */
package com.dravaro.lostminercn.multiplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lorneto.StaticValues;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The session rules the game reads through MultiPlayer, driven in the order NearbyConnectionsAux
 * and ScreenMultiHostDats drive them.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiPlayerTest {

	@After
	public void tearDown() {
		// The session state is static, so it is cleared after each test to keep the next one
		// starting solo.
		MultiPlayer.clear();
	}

	private static void assertSinglePlayer() {
		assertFalse(MultiPlayer.ehMultiPlayer());
		assertFalse(MultiPlayer.ehHost());
		assertFalse(MultiPlayer.ehCliente());
		assertTrue(MultiPlayer.HostOrSolo());
		// Solo still counts this device as one connected player.
		assertEquals(1, MultiPlayer.getConectados());
	}

	@Test
	public void hostingCountsPlayersAndTurningItOffIsSinglePlayerAgain() {
		assertSinglePlayer();

		// startServer
		MultiPlayer.PrepareToHost(true);
		assertTrue(MultiPlayer.ehHost());
		assertTrue(MultiPlayer.PreparedToHost());
		assertEquals(1, MultiPlayer.getConectados());

		// a client registers: the players already in are listed before it is added
		assertEquals(0, MultiPlayer.getIds().length);
		MultiPlayer.conectou(3, "P3");
		assertEquals(2, MultiPlayer.getConectados());
		// StaticValues.conectados_now is kept equal to the count getConectados returns.
		assertEquals(2, StaticValues.conectados_now);
		assertEquals(3, MultiPlayer.getIds()[0].id);
		assertNotNull(MultiPlayer.getPlayerLock(3));

		// Only the first disconnect of an id reports true. Repeating it changes nothing and gives
		// false.
		assertTrue(MultiPlayer.desconectou(3, false));
		assertFalse(MultiPlayer.desconectou(3, false));
		assertEquals(1, StaticValues.conectados_now);

		// ScreenMultiHostDats.setToOff: stopAll (leaveRoom) and then PrepareToHost(false)
		MultiPlayer.leaveRoom();
		MultiPlayer.PrepareToHost(false);
		assertSinglePlayer();
	}

	@Test
	public void aClientIsInAGameOnlyOnceTheHostAcceptedIt() {
		// startClient
		MultiPlayer.PrepareToHost(false);
		// Calling PrepareToHost(false) a second time leaves the device in single player.
		MultiPlayer.PrepareToHost(false);
		assertSinglePlayer();

		MultiPlayer.setMyID(7);
		// Receiving an id alone does not make the device a client.
		assertTrue(MultiPlayer.recebeuId);

		// accepted (message 1): the host joins as player 0
		MultiPlayer.conectou(0, "HOST");
		// The device counts as a client only once the host, player 0, is registered through
		// conectou. From then on HostOrSolo is false.
		assertTrue(MultiPlayer.ehCliente());
		assertFalse(MultiPlayer.HostOrSolo());
		assertEquals(2, MultiPlayer.getConectados());

		// Leaving the room also forgets the received id.
		MultiPlayer.leaveRoom();
		assertSinglePlayer();
		assertFalse(MultiPlayer.recebeuId);
	}
}
