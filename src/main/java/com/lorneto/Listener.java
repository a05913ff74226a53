/*
 * Every callback names its LConnection, so one Listener can serve all the peers of a game at once.
 */
package com.lorneto;

/**
 * The game's side of each peer connection: it came up, it went away, or a message arrived (the
 * receiver frees the MyBuf with StaticValues.freeArray).
 */
public interface Listener
{
	void connected(LConnection conn);

	void disconnected(LConnection conn, String info);

	void received(LConnection conn, MyBuf msg);
}
