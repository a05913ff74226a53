/*
 * Looks for a game host on the local network over UDP broadcast. One thread repeatedly sends a
 * discovery message on a shared socket, and another waits for a single reply. A reply whose first
 * byte is 0xFF is passed to the join screen as the host address; a timeout shows a "not found"
 * toast instead. Whichever way it ends, discovery is switched off and stop_this closes the socket
 * and wakes the sender so it can exit its loop.
 */
package com.dravaro.lostminercn.multiplayer;

import android.net.TrafficStats;

import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.menus.offgame.ScreenMultiJoinOld;
import com.dravaro.lostminercn.utils.ClassePonte;
import com.lorneto.StaticValues;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class DiscoverDevices{
	
	private volatile boolean running=false;
	
	private receiverDThread tr1;
	private senderDThread tr2;
	private DatagramSocket _socket;
	
	/**
	 * tempo is the socket receive timeout in milliseconds and caps how long the receiver waits for
	 * a reply. Both threads start right away and share _socket.
	 */
	public DiscoverDevices(int tempo){
		running=true;
		try {
			_socket=new DatagramSocket();
			_socket.setBroadcast(true);
			_socket.setSoTimeout(tempo);
		} catch (SocketException e) {}
		tr1=new receiverDThread();
		tr2=new senderDThread();
		tr1.start();
		tr2.start();
	}
	
	public void stop_this(){
		// The running check makes repeated calls do nothing. Closing the socket ends a pending
		// receive with an exception, and notifyAll cuts short the sender's one-second wait.
		if(running){
			running=false;
			if(_socket!=null){
				_socket.close();
				_socket=null;
			}
			if(tr1!=null){
				tr1=null;
			}
			if(tr2!=null){
				synchronized (tr2) {
					tr2.notifyAll();
				}
				tr2=null;
			}
		}
	}
	
	private class receiverDThread extends Thread{
		public void run(){
			byte[] recvBuf = new byte[1400];
		    DatagramPacket packet = new DatagramPacket(recvBuf, recvBuf.length);
		    String who=null;
			try {
				// Only one receive is made, so only the first reply counts; a packet with any
				// other first byte, or a timeout, leaves who null.
				_socket.receive(packet);
			    if(packet.getData()[0]==(byte)0xFF){
			    	who=packet.getAddress().getHostAddress();
			    }
			} catch (IOException e) {}
			// If stop_this already ran elsewhere, running is false and nothing is reported, so the
			// receive failing because the socket was closed is not shown as "no host found".
			if(running){
				if(who!= null){
					if(ScreenMultiJoinOld.discovering){
						// Any '/' characters are removed from the address text before it is handed
						// to the join screen.
						ScreenMultiJoinOld.achouend(who.replace("/", ""));
					}
				}else {
					if(ScreenMultiJoinOld.discovering){
						ClassePonte.showtoast(Textos.getString(R.string.mp26));
					}
				}
				ScreenMultiJoinOld.discovering=false;
				stop_this();
			}
		}
	}
	
	private class senderDThread extends Thread{
		public void run(){
			TrafficStats.setThreadStatsTag(1);
			DatagramPacket packet1=null;
			byte[] msg=StaticValues.getDiscoveryMsg();
			try {
				// Built once before the loop: the global broadcast address on port 4773.
				packet1 = new DatagramPacket(msg, msg.length,InetAddress.getByName("255.255.255.255"), 4773);
			} catch (Exception e) {}
			while(running){
				try {
					_socket.send(packet1);
					Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
		            while (interfaces.hasMoreElements()) {
		                NetworkInterface networkInterface = interfaces.nextElement();
		                if (networkInterface.isLoopback() || !networkInterface.isUp()) {
		                    continue;
		                }
		                // Besides the global broadcast, each up, non-loopback interface gets the
		                // message sent to its own broadcast address on port 8888; addresses
		                // without one are skipped.
		                for (InterfaceAddress interfaceAddress : networkInterface.getInterfaceAddresses()) {
		                    InetAddress broadcast = interfaceAddress.getBroadcast();
		                    if (broadcast == null) {
		                        continue;
		                    }
		                    DatagramPacket packet = new DatagramPacket(msg, msg.length, broadcast, 8888);
		                    _socket.send(packet);
		                }
		            }						
					synchronized (tr2) {
						// Checking running inside the lock means that once stop_this has set it
						// false, the sender does not start another one-second wait.
						if(running){
							tr2.wait(1000);
						}
					}
				} catch (Exception e) {}
			}
		}
	}
}
