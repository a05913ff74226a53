// Small replacement for the WebRTC library, carrying data channels over loopback UDP: one transport
// address of a peer, as "candidate:1 1 udp 1 <ip> <port> typ host".
package org.webrtc;

public class IceCandidate {
	public final String sdpMid;
	public final int sdpMLineIndex;
	public final String sdp;

	public IceCandidate(String sdpMid, int sdpMLineIndex, String sdp) {
		this.sdpMid = sdpMid;
		this.sdpMLineIndex = sdpMLineIndex;
		this.sdp = sdp;
	}
}
