// Small replacement for the WebRTC library, carrying data channels over loopback UDP: one channel of
// a peer connection. A channel made with maxRetransmits 0 sends each message once, unordered; any
// other channel is reliable and ordered: each message is numbered, acknowledged, resent until
// acknowledged and delivered in sequence.
package org.webrtc;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.TreeMap;

public class DataChannel {
	public static class Init {
		public boolean ordered = true;
		public int maxRetransmits = -1;
	}

	public static class Buffer {
		public final ByteBuffer data;
		public final boolean binary;

		public Buffer(ByteBuffer data, boolean binary) {
			this.data = data;
			this.binary = binary;
		}
	}

	public interface Observer {
		void onBufferedAmountChange(long previousAmount);

		void onStateChange();

		void onMessage(Buffer buffer);
	}

	public enum State {
		CONNECTING, OPEN, CLOSING, CLOSED
	}

	/** Reliable messages sent and not yet acknowledged; later ones wait their turn. */
	private static final int WINDOW = 128;
	private static final long RESEND_MS = 120;
	/** Reliable messages kept while an earlier one is missing. */
	private static final int MAX_EARLY = 4096;

	private static class Sent {
		final int seq;
		final byte[] packet;
		long at;

		Sent(int seq, byte[] packet) {
			this.seq = seq;
			this.packet = packet;
		}
	}

	private final PeerConnection owner;
	final int id;
	final String label;
	final boolean ordered;
	final int maxRetransmits;
	private final boolean reliable;
	private volatile State state = State.CONNECTING;
	private volatile Observer observer;

	// sending side of a reliable channel, guarded by this
	private int nextSeq = 0;
	private final TreeMap<Integer, Sent> inFlight = new TreeMap<Integer, Sent>();
	private final ArrayDeque<Sent> waiting = new ArrayDeque<Sent>();
	// receiving side of a reliable channel, used by the network thread only
	private int expected = 0;
	private final TreeMap<Integer, Buffer> early = new TreeMap<Integer, Buffer>();

	DataChannel(PeerConnection owner, int id, String label, Init init) {
		this.owner = owner;
		this.id = id;
		this.label = label;
		this.ordered = init.ordered;
		this.maxRetransmits = init.maxRetransmits;
		// Only zero counts: any other maxRetransmits, a positive limit too, makes the channel
		// resend until acknowledged, and ordered is never read for delivery, while WebRTC stops
		// after that many resends and honours ordered.
		this.reliable = init.maxRetransmits != 0;
	}

	public String label() {
		return label;
	}

	public State state() {
		return state;
	}

	public void registerObserver(Observer observer) {
		this.observer = observer;
	}

	public void unregisterObserver() {
		observer = null;
	}

	/** Copies the buffer's remaining bytes (its position is left alone); false when not open. */
	public boolean send(Buffer buffer) {
		if (state != State.OPEN)
			return false;
		ByteBuffer d = buffer.data.duplicate();
		byte[] payload = new byte[d.remaining()];
		d.get(payload);
		if (!reliable)
			return owner.sendToPeer(PeerConnection.dataPacket(id, 0, buffer.binary, payload));
		synchronized (this) {
			int seq = nextSeq++;
			Sent s = new Sent(seq, PeerConnection.dataPacket(id, seq, buffer.binary, payload));
			if (inFlight.size() >= WINDOW) {
				waiting.add(s);
			} else {
				s.at = System.currentTimeMillis();
				inFlight.put(seq, s);
				owner.sendToPeer(s.packet);
			}
		}
		return true;
	}

	public void close() {
		// Goes straight to CLOSED with no CLOSING step, unlike WebRTC, which reports both.
		setState(State.CLOSED);
		synchronized (this) {
			inFlight.clear();
			waiting.clear();
		}
	}

	public void dispose() {
		observer = null;
		close();
	}

	void setState(State s) {
		if (state == s || state == State.CLOSED)
			return;
		state = s;
		Observer o = observer;
		if (o != null)
			o.onStateChange();
	}

	synchronized void acked(int seq) {
		inFlight.remove(seq);
		long now = System.currentTimeMillis();
		while (inFlight.size() < WINDOW && !waiting.isEmpty()) {
			Sent s = waiting.poll();
			s.at = now;
			inFlight.put(s.seq, s);
			owner.sendToPeer(s.packet);
		}
	}

	synchronized void resend(long now) {
		for (Sent s : inFlight.values()) {
			if (now - s.at >= RESEND_MS) {
				s.at = now;
				owner.sendToPeer(s.packet);
			}
		}
	}

	void received(int seq, boolean binary, byte[] payload) {
		if (!reliable) {
			deliver(new Buffer(ByteBuffer.wrap(payload), binary));
			return;
		}
		if (seq > expected) {
			// an earlier message is missing: keep this one (unacknowledged when there is no room)
			if (!early.containsKey(seq)) {
				if (early.size() >= MAX_EARLY)
					return;
				early.put(seq, new Buffer(ByteBuffer.wrap(payload), binary));
			}
			owner.sendToPeer(PeerConnection.ackPacket(id, seq));
			return;
		}
		owner.sendToPeer(PeerConnection.ackPacket(id, seq));
		if (seq < expected)
			return; // a copy resent before our acknowledgement arrived
		deliver(new Buffer(ByteBuffer.wrap(payload), binary));
		expected++;
		Buffer next;
		while ((next = early.remove(expected)) != null) {
			deliver(next);
			expected++;
		}
	}

	private void deliver(Buffer b) {
		Observer o = observer;
		if (o != null && state == State.OPEN)
			o.onMessage(b);
	}
}
