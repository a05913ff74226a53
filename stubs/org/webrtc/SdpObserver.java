// Small replacement for the WebRTC library, carrying data channels over loopback UDP: results of
// creating and setting session descriptions.
package org.webrtc;

public interface SdpObserver {
	void onCreateSuccess(SessionDescription sdp);

	void onSetSuccess();

	void onCreateFailure(String error);

	void onSetFailure(String error);
}
