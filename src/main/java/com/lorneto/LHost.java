/*
 * Runs the host side of a peer session over one UDP DatagramSocket and keeps the resulting
 * LConnection objects. bind either opens a fixed port and starts PacketThread at once, or opens an
 * unbound socket where RemoteConnectSender repeatedly sends a sign message to FireBaseAux.getIp()
 * on port 4773 while RemoteConnectReceiver waits for a reply with first byte 28; that reply
 * switches all outbound traffic to that server and starts PacketThread. PacketThread dispatches
 * each datagram by its first byte: it hands out ids, creates one LConnection per id, and forwards
 * session text and candidates to it. Connections live in a list plus an id-to-index map, both
 * guarded by lock, and close tears down threads, socket and connections once.
 */
package com.lorneto;

import android.content.Context;

import com.dravaro.lostminercn.FireBaseAux;
import com.dravaro.lostminercn.playservices.OtherStuff;
import com.dravaro.lostminercn.utils.ClassContainer;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class LHost implements LInterface
{
	/**
	 * Set only when the credentials reply arrives; while use_stun is true, sendDirectToOtherPeer
	 * sends every packet here instead of to the peer address.
	 */
	private InetAddress signaling_ip;
	private int signaling_port;
	private boolean use_stun;
	/**
	 * Written by the receiver thread; it ends the receiver loop and moves the sender from
	 * handshake messages to keepalives.
	 */
	private boolean receved_credentials;
	private PacketThread packetThread;
	private boolean closed;
	private DatagramSocket mySocket;
	private Listener listener;
	private Context context;
	/**
	 * Alias of this, so the inner thread classes can hand the LHost itself to new LConnection
	 * objects.
	 */
	private LInterface instance;
	private ArrayList<LConnection> connections;
	/**
	 * Maps a connection id to its current index in connections; it must be rebuilt whenever list
	 * entries shift.
	 */
	private HashMap<Integer, Integer> lookup_table;
	private RemoteConnectReceiver connectReceiver;
	private RemoteConnectSender connectSender;
	private int nextID;
	/**
	 * Guards connections, lookup_table and the closed flip in close.
	 */
	private Object lock;
	private ListenerConnection listener2;
	/**
	 * Makes sure only the first bind failure reaches listener2.
	 */
	private boolean error;

	public LHost(Context context, Listener listener)
	{
		closed=false;
		nextID=1;
		lock=new Object();
		use_stun=false;
		signaling_ip=null;
		signaling_port=-1;
		receved_credentials=false;
		error=false;

		this.context=context;
		this.listener=listener;
		this.instance=this;
		lookup_table=new HashMap<Integer, Integer>();
		connections=new ArrayList<LConnection>();
	}

	/**
	 * The new entry's index is size-1, e.g. a list of two gets index 2; it stays valid because
	 * removeCliente rebuilds the whole map.
	 */
	private void addCliente(LConnection c)
	{
		synchronized (lock)
		{
			connections.add(c);
			int index=connections.size()-1;
			lookup_table.put(c.id, index);
		}
	}

	/**
	 * Reports at most once and never after close; motive may be null.
	 */
	private void connectError(boolean timedout, String motive){
		if(!error && !closed){
			error=true;
			if(timedout)
				listener2.timeout();
            else
				listener2.error(motive);
		}
	}

	private LConnection getCliente(int id)
	{
		synchronized (lock)
		{
			Integer P=lookup_table.get(id);
			if (P != null)
			{
				return connections.get(P.intValue());
			}
		}
		return null;
	}

	/**
	 * Synchronized on the LHost monitor, not on lock.
	 */
	private synchronized int getFreeId()
	{
		int ID=nextID++;

		//resets the count every two billion IDs
		if(ID<0) {ID=nextID=1;}

		return ID;
	}

	/**
	 * Stops the receiver so PacketThread becomes the only reader of mySocket; in the remote path
	 * this runs on the receiver thread itself.
	 */
	private void proceedToBind(){
		if(connectReceiver!=null){
			connectReceiver.stop_this();
			connectReceiver =null;
		}

		packetThread=new PacketThread();
		packetThread.start();
	}

	/**
	 * ArrayList removal shifts later entries down, so the map is rebuilt from scratch: ids [5,7,9]
	 * at 0,1,2, remove 7, giving {5:0, 9:1}. An empty list restarts ids at 1. Returns null for an
	 * unknown id.
	 */
	private LConnection removeCliente(int id)
	{
		Integer P;
		LConnection c;

		synchronized (lock)
		{
			P=lookup_table.remove(Integer.valueOf(id));
			if (P != null){

				c=connections.remove(P.intValue());
				lookup_table.clear();

				if(connections.size()==0){
					nextID=1;
					connections.clear();
				}
				else{
					int size=connections.size();

					for(int i=0;i<size;i++)
					{
						lookup_table.put(Integer.valueOf(connections.get(i).id), Integer.valueOf(i));
					}
				}

				return c;
			}
		}

		return null;
	}

	/**
	 * Send failures are swallowed; when use_stun is set, ip and port are ignored here and only
	 * reach the peer through the message built by the caller.
	 */
	private void sendDirectToOtherPeer(byte[] msg, String ip, int port)
	{
		try{
			if(use_stun)
				mySocket.send(new DatagramPacket(msg, msg.length, signaling_ip, signaling_port));
            else
				mySocket.send(new DatagramPacket(msg, msg.length, InetAddress.getByName(ip), port));
		}
		catch(IOException e){}
	}

	/**
	 * Port -1 selects the remote path; any other value binds that port directly. A SocketException
	 * goes to l.error(null).
	 */
	public void bind(int port, ListenerConnection l) {
		try {
			listener2=l;

			if(port==-1)							//use Stun
			{
				mySocket=new DatagramSocket();
            	connectReceiver=new RemoteConnectReceiver();
            	// 16000 is the sender's timeout in milliseconds, counted in 1000 ms steps.
            	connectSender=new RemoteConnectSender(16000);

            	connectReceiver.start();
            	connectSender.start();
            } else {

				mySocket=new DatagramSocket(port);
				// Multicast is acquired only on the fixed-port path, while close releases it on
				// either path.
				OtherStuff.acquireMultiCast();
				proceedToBind();
			}
		} catch (SocketException e) {
			l.error(null);
		}
	}

	/**
	 * The flag flip under lock makes a second call do nothing; closing the socket makes a blocked
	 * receive throw, so the reader threads can leave their loops.
	 */
	public void close()
	{
        boolean was_closed;
		synchronized (lock)
		{	
            was_closed=closed;
			closed=true;
		}

		if(!was_closed){
			OtherStuff.releaseMultiCast();

			if (packetThread != null)
			{
				packetThread.stop_this();
				packetThread = null;
			}

			if(connectReceiver!=null){
				connectReceiver.stop_this();
				connectReceiver =null;
			}

			if(connectSender!=null){
				connectSender.stop_this();
				connectSender =null;
			}

			if(mySocket!=null){
				mySocket.close();
				mySocket=null;
			}

			for (int i = 0, size = connections.size(); i < size; i++)
			{
				LConnection c = connections.get(i);
				// false here, while closedFromInside passes true.
				c.finalize(false);
			}

			lookup_table.clear();
			connections.clear();
		}
	}

	@Override
	public void closedFromInside(LConnection c, String motive)
	{
		// Removed from the tables before finalizing, so broadcasts no longer reach it.
		removeCliente(c.id);
		c.finalize(true);
	}

	@Override
	public void conected(LConnection c)
	{
	}

	/**
	 * Debug text: list size, map size, then for each connection its id, conectou, list index and
	 * mapped index, with -1 when the id is missing from the map.
	 */
	public String getState()
	{
		Integer aux;
		String ret="S:"+connections.size()+" S2:"+lookup_table.size()+" - ";

		synchronized (lock){
			for(int i=0, size=connections.size(); i<size; i++)
			{
				int id = connections.get(i).id;
				boolean h = connections.get(i).conectou;

				aux=lookup_table.get(id);
				
				int aux2=-1;
				if(aux!=null)
					aux2=aux.intValue();

				ret+="id:" + id + " , "+h+" , " + i  + "="+aux2+" ";
			}
		}

		return ret;
	}

	@Override
	public void sendIce(String candidate, String ip, int port)
	{
		// Each send* method builds a message with id -1, sends a copy of its bytes, then returns
		// the MyBuf through freeArray.
		MyBuf x=StaticValues.getMsg_Stun((byte)25, -1, ip, port, candidate, true);
		sendDirectToOtherPeer(x.getBuf(), ip, port);
		StaticValues.freeArray(x);
	}

	@Override
	public void sendIceOK(int index, String ip, int port)
	{
		MyBuf x=StaticValues.getMsg_Stun((byte)26, -1, ip, port, String.valueOf(index), true);
		sendDirectToOtherPeer(x.getBuf(), ip, port);
		StaticValues.freeArray(x);
	}

	@Override
	public void sendOfferAnswer(String answer, String ip, int port)
	{
		MyBuf x=StaticValues.getMsg_Stun((byte)23, -1, ip, port, answer, true);
		sendDirectToOtherPeer(x.getBuf(), ip, port);
		StaticValues.freeArray(x);
	}

	@Override
	public void sendOfferAnswerOK(String ip, int port)
	{
		MyBuf x=StaticValues.getMsg_Stun((byte)24, -1, ip, port, null, true);
		sendDirectToOtherPeer(x.getBuf(), ip, port);
		StaticValues.freeArray(x);
	}

	/**
	 * The same MyBuf is passed to every connection except the one whose id equals excluido.
	 */
	public void sendToAllExceptMSG(int excluido, MyBuf msg, boolean reliable)
	{
		synchronized (lock)
		{	
			for(int i=0,size=connections.size();i<size;i++)
			{
				LConnection c=connections.get(i);
				if(c.id!=excluido)
				    c.sendMSG(msg, reliable);
			}
		}
	}

	public void sendToAllMSG(MyBuf msg, boolean reliable)
	{			
		synchronized (lock)
		{	
			for(int i=0,size=connections.size();i<size;i++)
			{
				connections.get(i).sendMSG(msg, reliable);
			}
		}
	}

	/**
	 * Drops the message when id is not in the map.
	 */
	public void sendToMSG(int id, MyBuf msg, boolean reliable)
	{
		synchronized (lock)
		{
			Integer index = lookup_table.get(id);
			if (index != null)
			{
				connections.get(index.intValue()).sendMSG(msg, reliable);
			}
		}
	}

	private class PacketThread extends Thread
	{
		private boolean running;

		public PacketThread()
		{	
			running = true;
		}

		public void run()
		{
			// One 1400-byte packet is reused for every receive, so each payload is copied out
			// before the next receive overwrites it.
			DatagramPacket x = new DatagramPacket(new byte[1400], 1400);

			while (running && !closed)
			{
				try
				{
					mySocket.receive(x);
					int len = x.getLength();

					byte[] aux = new byte[len];
					System.arraycopy(x.getData(), 0, aux, 0, len);
					MyBuf msg = new MyBuf(aux);

					byte signature = msg.get(0);

					// A -1 signature gets the discovery message sent straight back to the source
					// address; dispatch then continues with the checks below.
					if(signature==-1) {
						byte[] msgf = StaticValues.getDiscoveryMsg();
						DatagramPacket pkt=new DatagramPacket(msgf, msgf.length, x.getAddress(), x.getPort());
						mySocket.send(pkt);
					}

					// Hands out a fresh id and answers with signature 21 but creates no connection
					// yet. The address comes from the message when readIP_Stun returns a port
					// other than -1, otherwise from the datagram source.
					if(signature==(byte)20)
					{
						String[] ip_aux=new String[1];
						int porta=StaticValues.readIP_Stun(msg, ip_aux);

						String ip;

						int id = getFreeId();

						if(porta!=-1) {
							ip=ip_aux[0];
						} else {
							ip=x.getAddress().getHostAddress();
							porta=x.getPort();
						}
  
						MyBuf answersign = StaticValues.getMsg_Stun((byte)21, id, ip, porta, null, true);
						sendDirectToOtherPeer(answersign.getBuf(), ip, porta);
						StaticValues.freeArray(answersign);
					}
					else if(signature==(byte)22)
					{
						int id=StaticValues.readID_Stun(msg);
						LConnection c=getCliente(id);

						if(c==null){
							String[] ip_aux=new String[1];
							boolean usestun=false;
	
							String ip;
							int porta=StaticValues.readIP_Stun(msg, ip_aux);
	
							if(porta!=-1) {
								ip=ip_aux[0];
								usestun=true;
							} else {
								ip=x.getAddress().getHostAddress();
								porta=x.getPort();
							}
							
                            c=new LConnection(instance, listener, ip, porta, id);
							addCliente(c);
							c.start(context, usestun, true);
							c.createOffer();
						}
						else{
							c.reenviaAnswerOffer();
						}
					}
					else if(signature==(byte)23)
					{
						int id=StaticValues.readID_Stun(msg);
						LConnection c=getCliente(id);

						if(c!=null){
							String x_msg;
							JSONObject json;

							if(c.setouRemote==false){
								x_msg=StaticValues.readMsg_Stun(msg);
								x_msg=x_msg.trim();
								json = new JSONObject(x_msg);

								String type = json.getString("type");
								String sdp = json.getString("sdp");
                                c.onRemoteSession(type, sdp);
							}

							c.answerOK();
						}
					}
					else if(signature==(byte)25)
					{
						int id=StaticValues.readID_Stun(msg);
						LConnection c=getCliente(id);

						if(c!=null){
							String x_msg=StaticValues.readMsg_Stun(msg);
                            c.addIceCandidate(x_msg);
						}
					}
					else if(signature==(byte)26)
					{
						int id=StaticValues.readID_Stun(msg);
						LConnection c=getCliente(id);

						if(c!=null){
							String x_msg=StaticValues.readMsg_Stun(msg);
							// A non-numeric index throws, and the catch below drops the packet.
							c.addIceCandidateResp(Integer.valueOf(x_msg));
						}
					}
				}
				catch (Exception e){}
			}
		}

		public void stop_this()
		{
			running = false;
		}
	}

	private class RemoteConnectReceiver extends Thread
	{
		private boolean running;

		public RemoteConnectReceiver()
		{
			running=true;
		}

		public void run()
		{
			DatagramPacket x;
			byte[] xBuf;

			while(running && !receved_credentials && !closed)
			{
				try
				{
					xBuf=new byte[1024];
					x=new DatagramPacket(xBuf, 1024);
					mySocket.receive(x);

					xBuf=x.getData();

					// A reply needs at least two bytes; the check on receved_credentials makes a
					// second 28 do nothing.
					if(x.getLength()>=2 && xBuf[0]==(byte)28 && !receved_credentials)
					{
						running=false;
						// Set before proceedToBind, so the sender switches to keepalives before
						// PacketThread starts reading.
						receved_credentials=true;
						String gameid=StaticValues.extractSignMsg(xBuf);

						use_stun=true;
						signaling_port=4773;
						signaling_ip=InetAddress.getByName(FireBaseAux.getIp());
						
						ClassContainer.renderer.hostingame.recebeuIp(gameid);						

						proceedToBind();
					}

					// A 30 reports the sign message's motive as an error and ends the loop.
					if(x.getLength()>=2 && xBuf[0]==(byte)30)
					{
						String motive=StaticValues.extractSignMsg(xBuf);

						connectError(false, motive);
						running=false;
					}
				}
				catch (Exception e)
				{					
					// The loop keeps running after an exception; connectError reports only once
					// and ignores failures after close.
					connectError(false, null);
				}
			}
		}

		public void stop_this()
		{
			running = false;
		}
	}

	private class RemoteConnectSender extends Thread
	{
		private boolean running;
		private long timeout;
		private int timeout_aux;
		private DatagramPacket pkt;
		private DatagramPacket KApakcet;

		public RemoteConnectSender( long time)
		{
			running = true;
			timeout=time;
			timeout_aux=0;

			byte[] ka=StaticValues.getKASign();

			try
			{
				// listener2 is already set by bind before this constructor runs.
				KApakcet=new DatagramPacket(ka, ka.length, InetAddress.getByName(FireBaseAux.getIp()), 4773);
			}
			catch (UnknownHostException ex)
			{
				listener2.error(null);
			}
		}

		public void run()
		{
			byte[] x;

			x=StaticValues.getSignMsg((byte)27, null);
			pkt=null;

			while (running && !closed)
			{
				// After the credentials arrive, a keepalive goes to port 4773 every 5000 ms until
				// close.
				if(receved_credentials){
					try
					{
						mySocket.send(KApakcet);
						Thread.sleep(5000);
					}
					catch (Exception e){}
				} else {
					try
					{
						if(pkt==null)
						{
							pkt=new DatagramPacket(x, x.length, InetAddress.getByName(FireBaseAux.getIp()), 4773);
						}

						mySocket.send(pkt);

						// With timeout 16000 the message is sent 17 times over about 16 s: sixteen
						// sends each followed by a 1000 ms sleep, then a last send followed by the
						// timeout report.
						if(timeout_aux<timeout)
						{
							timeout_aux+=1000;
							Thread.sleep(1000);
						} else {
							running = false;
							connectError(true, null);
						}
					}
					catch (Exception e){
						connectError(false, null);
					}
				}
			}
		}

		public void stop_this()
		{
			running = false;
		}
	}
}
