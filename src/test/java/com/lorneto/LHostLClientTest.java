package com.lorneto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dravaro.lostminercn.utils.ClassContainer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.DatagramSocket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A host and a client on this machine, used the way NearbyConnectionsAux uses them: game messages
 * (type 8) framed by StaticValues, each side freeing what it receives.
 */
@RunWith(RobolectricTestRunner.class)
public class LHostLClientTest {

	/**
	 * Seconds each poll waits for one expected event.
	 */
	private static final int WAIT = 10;

	private Context context;
	private LHost host;
	private LClient client;

	/**
	 * Queues hand the callbacks from the network threads to the test thread in arrival order.
	 */
	private static class Inbox implements Listener {
		final LinkedBlockingQueue<LConnection> connected = new LinkedBlockingQueue<LConnection>();
		final LinkedBlockingQueue<LConnection> disconnected = new LinkedBlockingQueue<LConnection>();
		final LinkedBlockingQueue<String> texts = new LinkedBlockingQueue<String>();

		@Override
		public void connected(LConnection conn) {
			connected.add(conn);
		}

		@Override
		public void disconnected(LConnection conn, String info) {
			disconnected.add(conn);
		}

		@Override
		public void received(LConnection conn, MyBuf obj) {
			// type 9 is the connection's keep-alive
			if (StaticValues.extractType(obj, 0) == 8) {
				MyBuf msg = StaticValues.extractMsg(obj, 0);
				texts.add(msg.getString(0));
				// The extracted message and the received buffer are both freed, as each side must
				// free what it receives.
				StaticValues.freeArray(msg);
			}
			StaticValues.freeArray(obj);
		}
	}

	/**
	 * Records each connect step, error and timeout as text, so the tests can compare them in
	 * order.
	 */
	private static class Progress implements ListenerConnection {
		final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<String>();

		@Override
		public void progrediu(int passo) {
			events.add("passo " + passo);
		}

		@Override
		public void error(String motive) {
			events.add("error " + motive);
		}

		@Override
		public void timeout() {
			events.add("timeout");
		}
	}

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// Set for code that reaches the app context through ClassContainer.
		ClassContainer.context = context;
	}

	@After
	public void tearDown() {
		if (client != null)
			client.close(null);
		if (host != null)
			host.close();
	}

	/**
	 * Binding port 0 lets the system pick a free port. The socket is closed again so the host can
	 * bind that port.
	 */
	private static int freePort() throws Exception {
		try (DatagramSocket s = new DatagramSocket(0)) {
			return s.getLocalPort();
		}
	}

	/**
	 * Builds a type 8 message addressed to to. The payload is freed right after getMsg, and the
	 * text still arrives at the other side.
	 */
	private static MyBuf gameMsg(String text, boolean reliable, int to) {
		MyBuf payload = StaticValues.getArray(text.getBytes());
		MyBuf m = StaticValues.getMsg(8, reliable, -1, to, -1, payload, false);
		StaticValues.freeArray(payload);
		return m;
	}

	@Test(timeout = 60000)
	public void hostAndClientExchangeMessagesBothWaysThenTheHostSeesTheClientLeave() throws Exception {
		int port = freePort();
		Inbox atHost = new Inbox();
		Progress hostProgress = new Progress();
		host = new LHost(context, atHost);
		host.bind(port, hostProgress);

		Inbox atClient = new Inbox();
		Progress clientProgress = new Progress();
		client = new LClient(context, atClient);
		client.connect(clientProgress, "127.0.0.1", port, null);

		LConnection clientSide = atClient.connected.poll(WAIT, TimeUnit.SECONDS);
		LConnection hostSide = atHost.connected.poll(WAIT, TimeUnit.SECONDS);
		assertNotNull("client connected", clientSide);
		assertNotNull("host saw the client", hostSide);
		// Both ends name the connection by the same id.
		assertEquals(hostSide.id, clientSide.id);
		// The client reports steps 1 and 2 before any data is sent.
		assertEquals("passo 1", clientProgress.events.poll());
		assertEquals("passo 2", clientProgress.events.poll());

		// reliable: every message arrives, in order, both ways
		int n = 200;
		// Sends interleave the two directions. Each direction is then checked for all 200 texts in
		// the order they were sent.
		for (int i = 0; i < n; i++) {
			MyBuf m = gameMsg("c" + i, true, 0);
			client.sendMSG(m, true);
			StaticValues.freeArray(m);
			m = gameMsg("h" + i, true, hostSide.id);
			host.sendToMSG(hostSide.id, m, true);
			StaticValues.freeArray(m);
		}
		for (int i = 0; i < n; i++) {
			assertEquals("c" + i, atHost.texts.poll(WAIT, TimeUnit.SECONDS));
			assertEquals("h" + i, atClient.texts.poll(WAIT, TimeUnit.SECONDS));
		}

		// unreliable: may be lost, so each side sends until one copy arrives
		String fromClient = null, fromHost = null;
		// At most 20 rounds of two 250 ms polls, so about 10 s. A side stops resending once one
		// copy has arrived.
		for (int tries = 0; tries < 20 && (fromClient == null || fromHost == null); tries++) {
			if (fromClient == null) {
				MyBuf m = gameMsg("uc", false, 0);
				client.sendMSG(m, false);
				StaticValues.freeArray(m);
			}
			if (fromHost == null) {
				// Sent to every connected client, here the one.
				MyBuf m = gameMsg("uh", false, -1);
				host.sendToAllMSG(m, false);
				StaticValues.freeArray(m);
			}
			if (fromClient == null)
				fromClient = atHost.texts.poll(250, TimeUnit.MILLISECONDS);
			if (fromHost == null)
				fromHost = atClient.texts.poll(250, TimeUnit.MILLISECONDS);
		}
		assertEquals("uc", fromClient);
		assertEquals("uh", fromHost);

		assertTrue(hostProgress.events.isEmpty());
		// A third client step may still show up by now, so it is allowed but not required.
		assertTrue(clientProgress.events.isEmpty() || "passo 3".equals(clientProgress.events.poll()));

		client.close(null);
		// The host's disconnected callback hands back the same LConnection object it reported on
		// connect.
		assertSame(hostSide, atHost.disconnected.poll(WAIT, TimeUnit.SECONDS));
	}

	@Test(timeout = 30000)
	public void clientNamingAPortWithNoHostGetsNoConnectionAndEndsQuietlyWhenItsCallerGivesUp() throws Exception {
		int port = freePort();
		Inbox atClient = new Inbox();
		Progress progress = new Progress();
		client = new LClient(context, atClient);
		client.connect(progress, "127.0.0.1", port, null);

		// nothing answers: no step is reached and the client keeps asking; the caller's timer
		// (ScreenMultiJoinOld) then gives up and stops it
		assertNull(atClient.connected.poll(1500, TimeUnit.MILLISECONDS));
		assertNull(progress.events.poll());
		// While still asking, the client's state reads as this text.
		assertEquals("desativado", client.getState());

		client.close(null);
		// Closing a client that never connected raises neither an error nor a timeout within 700
		// ms, and no disconnected callback.
		assertNull(progress.events.poll(700, TimeUnit.MILLISECONDS));
		assertNull(atClient.disconnected.poll());
	}
}
