package com.dravaro.lostminercn.multiplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dravaro.lostminercn.itens.Forno;
import com.dravaro.lostminercn.itens.FornoManager;
import com.dravaro.lostminercn.utils.SerializationUtils;
import com.lorneto.MyBuf;
import com.lorneto.StaticValues;

import java.util.ArrayList;
import java.util.HashMap;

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
		MultiPlayer.clear();
	}

	private static void assertSinglePlayer() {
		assertFalse(MultiPlayer.ehMultiPlayer());
		assertFalse(MultiPlayer.ehHost());
		assertFalse(MultiPlayer.ehCliente());
		assertTrue(MultiPlayer.HostOrSolo());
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
		assertEquals(2, StaticValues.conectados_now);
		assertEquals(3, MultiPlayer.getIds()[0].id);
		assertNotNull(MultiPlayer.getPlayerLock(3));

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
		MultiPlayer.PrepareToHost(false);
		assertSinglePlayer();

		MultiPlayer.setMyID(7);
		assertTrue(MultiPlayer.recebeuId);

		// accepted (message 1): the host joins as player 0
		MultiPlayer.conectou(0, "HOST");
		assertTrue(MultiPlayer.ehCliente());
		assertFalse(MultiPlayer.HostOrSolo());
		assertEquals(2, MultiPlayer.getConectados());

		MultiPlayer.leaveRoom();
		assertSinglePlayer();
		assertFalse(MultiPlayer.recebeuId);
	}

	/** FileAux.sendObject's one-part form: 42, the file number, part -1, the object's bytes. */
	private static MyBuf fileMessage(byte qualFile, Object obj) {
		byte[] arq = SerializationUtils.serialize(obj);
		MyBuf msg = StaticValues.getArray(4 + arq.length);
		msg.put((byte) 42);
		msg.put(qualFile);
		msg.putShort((short) -1);
		msg.put(arq);
		return msg;
	}

	@Test
	public void aSentFileBuildsOnlyTheClassesTheGameSends() {
		Forno forno = new Forno();
		forno.i = 5;
		forno.j = 7;
		ArrayList<Forno> fornos = new ArrayList<Forno>();
		fornos.add(forno);
		MultiPlayer.tratamsg(fileMessage((byte) 3, fornos), 0);
		assertEquals(5, FornoManager.getForno(5, 7).i);

		// any other class in the same message is refused before it is built: the furnaces stay
		MultiPlayer.tratamsg(fileMessage((byte) 3, new HashMap<String, String>()), 0);
		assertEquals(7, FornoManager.getForno(5, 7).j);
	}
}
