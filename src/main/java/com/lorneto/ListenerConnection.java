/*
 * Implemented by whoever started the bind or handshake; progrediu gets the number of each step as
 * it is reached.
 */
package com.lorneto;

/**
 * Progress of a host's bind or a client's handshake: each step reached, a failure (motive may be
 * null) or a timeout.
 */
public interface ListenerConnection
{
	void progrediu(int passo);

	void error(String motive);

	void timeout();
}
