/*
 * Each call builds a new PeerConnectionFactory and its one PeerConnection and returns both in a
 * PeerAux. The holder then owns the pair and can dispose of them together instead of sharing a
 * factory.
 */
package com.lorneto;

import android.content.Context;

import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes one peer connection with its own factory, so that LConnection can release both.
 */
public class MyPeerConnectionFactory
{
	public static class PeerAux
	{
		public PeerConnection connection;
		public PeerConnectionFactory factory;
	}

	/** stuns is null for a game on this network: then only local candidates are used. */
	public static PeerAux getPeerConnection(Context context, List<PeerConnection.IceServer> stuns, PeerConnection.Observer observer)
	{
		PeerAux aux = new PeerAux();
		aux.factory = new PeerConnectionFactory();
		// The empty list keeps createPeerConnection from ever getting null.
		aux.connection = aux.factory.createPeerConnection(stuns != null ? stuns : new ArrayList<PeerConnection.IceServer>(), observer);
		return aux;
	}
}
