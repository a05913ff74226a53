/*
 * Android helpers for sharing text through a chooser and for Wi-Fi multicast. The lock and
 * WifiManager are kept in static fields so that acquire and release calls pair up across callers.
 * getBroadcastAddress derives the subnet broadcast address from DHCP data.
 */
package com.dravaro.lostminercn.playservices;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import com.dravaro.lostminercn.utils.ClassContainer;

import java.io.File;
import java.net.InetAddress;

public class OtherStuff {


	private static WifiManager wm;
	private static WifiManager.MulticastLock multicastLock;
    public static String subject= "LostMiner";
    public static String message = "LostMiner for Android [FREE]!";
    public static String subjectim = "LostMiner";

	public static void share(Activity root){
		
		
	}
	
	public static void share(Activity root, File img)
	{
		
		
		
	}
	
    
    public static void shareText(Activity root, String texto){
		
		
	    // ACTION_SEND with text/plain lets any app that accepts plain text appear in the chooser.
	    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
	    shareIntent.setType("text/plain");
	  
	    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, texto);
	    
	    root.startActivity(Intent.createChooser(shareIntent, "Share via"));
	}
    
	
	public static void rate(Activity root)
	{
		
	
	}

	/**
	 * Lazily fetches WifiManager and creates the lock once, then acquires only when the lock is
	 * not already held, so repeated calls keep a single hold.
	 */
	public static void acquireMultiCast() {
		if (wm == null) {
			wm = (WifiManager) ClassContainer.context
					.getSystemService(Context.WIFI_SERVICE);
		}
		if (multicastLock == null) {
			multicastLock = wm.createMulticastLock("multicast");
			multicastLock.setReferenceCounted(true);
		}
		if (multicastLock != null && !multicastLock.isHeld()) {
			multicastLock.acquire();
		}
	}

	/**
	 * Drops the reference after releasing, so the next acquireMultiCast creates a fresh lock.
	 */
	public static void releaseMultiCast() {
		if (multicastLock != null && multicastLock.isHeld()) {
			multicastLock.release();
		}
		multicastLock = null;
	}

	public static InetAddress getBroadcastAddress() {

		try {

			WifiManager wifi = (WifiManager) ClassContainer.context
					.getSystemService(Context.WIFI_SERVICE);
			DhcpInfo dhcp = wifi.getDhcpInfo();
			// Keeps the network bits and sets every host bit. Example: a mask covering three
			// octets yields the last octet 255.
			int broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
			byte[] quads = new byte[4];

			// DhcpInfo stores the address with its first octet in the lowest byte, so bytes are
			// taken low to high.
			for (int k = 0; k < 4; k++)
				quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);

			return InetAddress.getByAddress(quads);

		} catch (Exception e) {
			return null;
		}

	}
	
}
