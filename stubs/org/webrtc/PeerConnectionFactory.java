// Small replacement for the WebRTC library, carrying data channels over loopback UDP: makes peer
// connections and releases them on dispose.
package org.webrtc;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

public class PeerConnectionFactory {
	private final List<PeerConnection> connections = new ArrayList<PeerConnection>();

	/** Returns null when no loopback UDP socket can be opened. */
	public synchronized PeerConnection createPeerConnection(List<PeerConnection.IceServer> iceServers,
			PeerConnection.Observer observer) {
		try {
			PeerConnection pc = new PeerConnection(iceServers, observer);
			connections.add(pc);
			return pc;
		} catch (SocketException e) {
			return null;
		}
	}

	public synchronized void dispose() {
		for (PeerConnection pc : connections)
			pc.dispose();
		connections.clear();
	}
}
