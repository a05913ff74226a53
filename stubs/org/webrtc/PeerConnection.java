// Small replacement for the WebRTC library, carrying data channels over loopback UDP. Each peer
// connection owns one UDP socket on 127.0.0.1 (an ephemeral port). Its session text is this
// replacement's own format, one item a line:
//   v=0 | a=ice-ufrag:<token> | m=application <port> UDP webrtc-datachannel | c=IN IP4 127.0.0.1
//   a=dc:<id> <ordered 1|0> <maxRetransmits> <label>   (offer only: the channels made before it)
// and its one candidate is "candidate:1 1 udp 1 127.0.0.1 <port> typ host". Once the remote
// description and a remote candidate are known, a check naming the other side's token goes out
// every 100 ms; a valid check or its reply connects the pair and opens the data channels (the
// answering side hears of them through onDataChannel). STUN servers are not asked: only loopback
// candidates are gathered or accepted. close() tells the other side, whose ICE state then goes
// DISCONNECTED and FAILED.
package org.webrtc;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public class PeerConnection {
	/**
	 * Lacks the library's HAVE_LOCAL_PRANSWER and HAVE_REMOTE_PRANSWER states.
	 */
	public enum SignalingState {
		STABLE, HAVE_LOCAL_OFFER, HAVE_REMOTE_OFFER, CLOSED
	}

	/**
	 * Lacks the library's COMPLETED state, so CONNECTED is the last state a working pair reaches
	 * here.
	 */
	public enum IceConnectionState {
		NEW, CHECKING, CONNECTED, DISCONNECTED, FAILED, CLOSED
	}

	public enum IceGatheringState {
		NEW, GATHERING, COMPLETE
	}

	public static class IceServer {
		public final String uri;

		public IceServer(String uri) {
			this.uri = uri;
		}
	}

	/**
	 * Unlike the library's Observer, this has no default methods such as onConnectionChange or
	 * onTrack. Only onSignalingChange, onIceConnectionChange, onIceGatheringChange, onIceCandidate
	 * and onDataChannel are ever called by this class; the other callbacks never fire.
	 */
	public interface Observer {
		void onSignalingChange(SignalingState newState);

		void onIceConnectionChange(IceConnectionState newState);

		void onIceConnectionReceivingChange(boolean receiving);

		void onIceGatheringChange(IceGatheringState newState);

		void onIceCandidate(IceCandidate candidate);

		void onIceCandidatesRemoved(IceCandidate[] candidates);

		void onAddStream(MediaStream stream);

		void onRemoveStream(MediaStream stream);

		void onDataChannel(DataChannel dataChannel);

		void onRenegotiationNeeded();

		void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);
	}

	private static final byte CHECK = 1, CHECK_OK = 2, DATA = 3, ACK = 4, BYE = 5;
	private static final long CHECK_EVERY_MS = 100;

	private final Observer observer;
	private final DatagramSocket socket;
	private final ExecutorService signaling;
	private final String localUfrag;
	/** All channels by id, touched under this. */
	private final TreeMap<Integer, DataChannel> channels = new TreeMap<Integer, DataChannel>();
	private final List<InetSocketAddress> remoteCandidates = new CopyOnWriteArrayList<InetSocketAddress>();
	/** Channels named in the remote offer: id, ordered, maxRetransmits, label. */
	private final List<String[]> offeredChannels = new ArrayList<String[]>();
	private int nextChannelId = 0;
	private volatile boolean offerer;
	private volatile String remoteUfrag;
	private volatile InetSocketAddress peer;
	private volatile boolean connected, closed, checking;
	private long lastCheck;

	PeerConnection(List<IceServer> iceServers, Observer observer) throws SocketException {
		this.observer = observer;
		socket = new DatagramSocket(new InetSocketAddress(loopback(), 0));
		socket.setSoTimeout(20);
		localUfrag = Long.toHexString(new SecureRandom().nextLong());
		signaling = Executors.newSingleThreadExecutor(r -> {
			Thread t = new Thread(r, "webrtc-signaling");
			t.setDaemon(true);
			return t;
		});
		Thread network = new Thread(this::runNetwork, "webrtc-network");
		network.setDaemon(true);
		network.start();
	}

	private static InetAddress loopback() {
		try {
			return InetAddress.getByAddress(new byte[] { 127, 0, 0, 1 });
		} catch (UnknownHostException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Never calls onRenegotiationNeeded, although the library fires it for the first data channel.
	 * A channel made after createOffer is left out of that offer's text and is never announced
	 * over the wire, so the answering side never gets it through onDataChannel; the library
	 * announces such channels in-band.
	 */
	public synchronized DataChannel createDataChannel(String label, DataChannel.Init init) {
		DataChannel dc = new DataChannel(this, nextChannelId++, label, init);
		channels.put(dc.id, dc);
		return dc;
	}

	public void createOffer(final SdpObserver obs, MediaConstraints constraints) {
		onSignalingThread(() -> {
			offerer = true;
			obs.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, describe(true)));
		});
	}

	public void createAnswer(final SdpObserver obs, MediaConstraints constraints) {
		onSignalingThread(() -> {
			if (offerer || remoteUfrag == null)
				obs.onCreateFailure("no remote offer to answer");
			else
				obs.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, describe(false)));
		});
	}

	/**
	 * Any description is accepted and never checked against the one createOffer or createAnswer
	 * made, whereas the library reports onSetFailure for a malformed one. Every call gathers the
	 * single loopback candidate again and reports it.
	 */
	public void setLocalDescription(final SdpObserver obs, final SessionDescription sdp) {
		onSignalingThread(() -> {
			observer.onSignalingChange(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_LOCAL_OFFER
					: SignalingState.STABLE);
			obs.onSetSuccess();
			observer.onIceGatheringChange(IceGatheringState.GATHERING);
			observer.onIceCandidate(
					new IceCandidate("data", 0, "candidate:1 1 udp 1 127.0.0.1 " + socket.getLocalPort() + " typ host"));
			observer.onIceGatheringChange(IceGatheringState.COMPLETE);
		});
	}

	/**
	 * Only the ice-ufrag and a=dc lines are read. An answer is accepted even when no local offer
	 * was set, which the library refuses with onSetFailure.
	 */
	public void setRemoteDescription(final SdpObserver obs, final SessionDescription sdp) {
		onSignalingThread(() -> {
			String ufrag = null;
			List<String[]> dcs = new ArrayList<String[]>();
			for (String line : sdp.description.split("\r?\n")) {
				if (line.startsWith("a=ice-ufrag:"))
					ufrag = line.substring("a=ice-ufrag:".length()).trim();
				else if (line.startsWith("a=dc:")) {
					String[] f = line.substring("a=dc:".length()).split(" ", 4);
					if (f.length == 4)
						dcs.add(f);
				}
			}
			if (ufrag == null || ufrag.isEmpty()) {
				obs.onSetFailure("no ice-ufrag in session description");
				return;
			}
			if (sdp.type == SessionDescription.Type.OFFER) {
				synchronized (this) {
					offeredChannels.addAll(dcs);
				}
				observer.onSignalingChange(SignalingState.HAVE_REMOTE_OFFER);
			} else {
				observer.onSignalingChange(SignalingState.STABLE);
			}
			remoteUfrag = ufrag;
			obs.onSetSuccess();
		});
	}

	/** Takes "candidate:... udp <priority> <ip> <port> typ host"; only loopback addresses. */
	public boolean addIceCandidate(IceCandidate candidate) {
		// Unlike the library, a candidate is taken before any remote description is set, and
		// sdpMid and sdpMLineIndex are ignored.
		String[] f = candidate.sdp.trim().split("\\s+");
		if (f.length < 6 || !"udp".equalsIgnoreCase(f[2]))
			return false;
		try {
			InetAddress ip = InetAddress.getByName(f[4]);
			int port = Integer.parseInt(f[5]);
			if (!ip.isLoopbackAddress() || port <= 0 || port > 65535)
				return false;
			InetSocketAddress a = new InetSocketAddress(ip, port);
			if (!remoteCandidates.contains(a))
				remoteCandidates.add(a);
			return true;
		} catch (IOException | NumberFormatException e) {
			return false;
		}
	}

	public void close() {
		synchronized (this) {
			if (closed)
				return;
			if (peer != null)
				sendToPeer(new byte[] { BYE });
			closed = true;
		}
		for (DataChannel dc : channelList())
			dc.close();
		signaling.shutdownNow();
		socket.close();
	}

	public void dispose() {
		close();
	}

	private String describe(boolean withChannels) {
		StringBuilder s = new StringBuilder();
		s.append("v=0\r\n");
		s.append("a=ice-ufrag:").append(localUfrag).append("\r\n");
		s.append("m=application ").append(socket.getLocalPort()).append(" UDP webrtc-datachannel\r\n");
		s.append("c=IN IP4 127.0.0.1\r\n");
		if (withChannels) {
			for (DataChannel dc : channelList()) {
				s.append("a=dc:").append(dc.id).append(' ').append(dc.ordered ? 1 : 0).append(' ')
						.append(dc.maxRetransmits).append(' ').append(dc.label).append("\r\n");
			}
		}
		return s.toString();
	}

	private synchronized List<DataChannel> channelList() {
		return new ArrayList<DataChannel>(channels.values());
	}

	private void onSignalingThread(Runnable r) {
		if (closed)
			return;
		try {
			signaling.execute(r);
		} catch (RejectedExecutionException e) {
			// closed meanwhile
		}
	}

	private void runNetwork() {
		byte[] buf = new byte[65536];
		DatagramPacket p = new DatagramPacket(buf, buf.length);
		while (!closed) {
			try {
				p.setLength(buf.length);
				socket.receive(p);
				handle(p);
			} catch (SocketTimeoutException e) {
				// nothing arrived: time for the periodic work below
			} catch (IOException e) {
				if (closed)
					break;
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			try {
				periodic();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	private void periodic() {
		long now = System.currentTimeMillis();
		if (connected) {
			for (DataChannel dc : channelList())
				dc.resend(now);
			return;
		}
		String target = remoteUfrag;
		if (closed || target == null || remoteCandidates.isEmpty() || now - lastCheck < CHECK_EVERY_MS)
			return;
		if (!checking) {
			checking = true;
			observer.onIceConnectionChange(IceConnectionState.CHECKING);
		}
		lastCheck = now;
		byte[] check = tokens(CHECK, target, localUfrag);
		for (InetSocketAddress a : remoteCandidates) {
			try {
				socket.send(new DatagramPacket(check, check.length, a));
			} catch (IOException e) {
				// tried again in 100 ms
			}
		}
	}

	private void handle(DatagramPacket p) throws IOException {
		InetSocketAddress from = (InetSocketAddress) p.getSocketAddress();
		if (!from.getAddress().isLoopbackAddress() || p.getLength() < 1)
			return;
		ByteBuffer b = ByteBuffer.wrap(p.getData(), 0, p.getLength());
		byte kind = b.get();
		if (kind == CHECK || kind == CHECK_OK) {
			String target = readToken(b);
			if (!localUfrag.equals(target) || remoteUfrag == null)
				return;
			if (kind == CHECK) {
				if (!remoteUfrag.equals(readToken(b)))
					return;
				byte[] ok = tokens(CHECK_OK, remoteUfrag, null);
				socket.send(new DatagramPacket(ok, ok.length, from));
			}
			if (peer == null)
				peer = from;
			if (from.equals(peer))
				becomeConnected();
			return;
		}
		if (!from.equals(peer))
			return;
		if (kind == DATA && b.remaining() >= 7) {
			int id = b.getShort();
			int seq = b.getInt();
			boolean binary = b.get() != 0;
			byte[] payload = new byte[b.remaining()];
			b.get(payload);
			DataChannel dc = channel(id);
			if (dc != null)
				dc.received(seq, binary, payload);
		} else if (kind == ACK && b.remaining() >= 6) {
			int id = b.getShort();
			int seq = b.getInt();
			DataChannel dc = channel(id);
			if (dc != null)
				dc.acked(seq);
		} else if (kind == BYE) {
			peerGone();
		}
	}

	private synchronized DataChannel channel(int id) {
		return channels.get(id);
	}

	private void becomeConnected() {
		if (connected || closed)
			return;
		connected = true;
		observer.onIceConnectionChange(IceConnectionState.CONNECTED);
		if (offerer) {
			for (DataChannel dc : channelList())
				dc.setState(DataChannel.State.OPEN);
			return;
		}
		List<String[]> offered;
		synchronized (this) {
			offered = new ArrayList<String[]>(offeredChannels);
		}
		for (String[] f : offered) {
			DataChannel.Init init = new DataChannel.Init();
			init.ordered = "1".equals(f[1]);
			init.maxRetransmits = Integer.parseInt(f[2]);
			DataChannel dc = new DataChannel(this, Integer.parseInt(f[0]), f[3], init);
			synchronized (this) {
				channels.put(dc.id, dc);
			}
			observer.onDataChannel(dc);
			dc.setState(DataChannel.State.OPEN);
		}
	}

	private void peerGone() {
		if (!connected || closed)
			return;
		connected = false;
		observer.onIceConnectionChange(IceConnectionState.DISCONNECTED);
		for (DataChannel dc : channelList())
			dc.setState(DataChannel.State.CLOSED);
		observer.onIceConnectionChange(IceConnectionState.FAILED);
	}

	boolean sendToPeer(byte[] packet) {
		InetSocketAddress to = peer;
		if (to == null || closed)
			return false;
		try {
			socket.send(new DatagramPacket(packet, packet.length, to));
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	static byte[] dataPacket(int id, int seq, boolean binary, byte[] payload) {
		ByteBuffer b = ByteBuffer.allocate(8 + payload.length);
		b.put(DATA).putShort((short) id).putInt(seq).put((byte) (binary ? 1 : 0)).put(payload);
		return b.array();
	}

	static byte[] ackPacket(int id, int seq) {
		return ByteBuffer.allocate(7).put(ACK).putShort((short) id).putInt(seq).array();
	}

	private static byte[] tokens(byte kind, String first, String second) {
		byte[] a = first.getBytes(StandardCharsets.US_ASCII);
		byte[] c = second == null ? new byte[0] : second.getBytes(StandardCharsets.US_ASCII);
		ByteBuffer b = ByteBuffer.allocate(1 + 1 + a.length + 1 + c.length);
		b.put(kind).put((byte) a.length).put(a).put((byte) c.length).put(c);
		return b.array();
	}

	private static String readToken(ByteBuffer b) {
		if (!b.hasRemaining())
			return "";
		int n = b.get() & 0xFF;
		if (b.remaining() < n)
			return "";
		byte[] t = new byte[n];
		b.get(t);
		return new String(t, StandardCharsets.US_ASCII);
	}
}
