/*
 * Each send method carries the peer's ip and port with its text or index, so the owner can address
 * the signalling message it builds for that peer.
 */
package com.lorneto;

/**
 * What an LConnection asks of its owner (LHost or LClient): signalling text to the other peer, and
 * news of the connection coming up or closing from inside.
 */
public interface LInterface
{
	void closedFromInside(LConnection c, String motive);

	void conected(LConnection c);

	void sendIce(String candidate, String ip, int port);

	void sendIceOK(int index, String ip, int port);

	void sendOfferAnswer(String sdp, String ip, int port);

	void sendOfferAnswerOK(String ip, int port);
}
