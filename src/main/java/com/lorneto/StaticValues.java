/*
 * Builds and parses fixed byte layouts for game, signalling and server messages, and pools MyBuf
 * buffers by power-of-two size. Buffers from getArray, extractMsg, getMsg_Stun and non-fixo getMsg
 * go back through freeArray. Readers use fixed offsets, so a layout change must touch the writer
 * and its readers together.
 */
package com.lorneto;

import org.webrtc.PeerConnection;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared values of the network layer and the layouts of its messages.
 * Game message: type, reliable flag, sender id, destination id, extra int, then the payload.
 * Signalling message (LHost/LClient): type, connection id, address flag, [port, address length,
 * address], then the text. Signalling-server message: type, text length (-1 for none), text.
 * MyBufs come from a pool of power-of-two sizes; whoever is handed one frees it with freeArray.
 */
public class StaticValues
{
	public static final int MULTIPLAYER_VERSION = 1;
	/** Largest game message payload; FileAux splits files into parts of this size. */
	public static final int MAXBYTES_MSG = 16000;
	/** Most players in a hosted game, host included; 0 for no limit. */
	public static int MAXPLAYERS = 0;
	/** Players in the game now, this one included (kept by MultiPlayer). */
	public static volatile int conectados_now = 1;

	/**
	 * Type and reliable flag take a byte each; from, to and extra are ints at offsets 2, 6 and 10,
	 * and the payload starts at 14.
	 */
	private static final int HEADER = 1 + 1 + 4 + 4 + 4;
	private static final int MIN_POOLED = 16;
	private static final int POOL_CLASSES = 17;
	private static final int POOL_KEEP = 64;

	@SuppressWarnings("unchecked")
	private static final ArrayDeque<MyBuf>[] pool = new ArrayDeque[POOL_CLASSES];
	static {
		for (int i = 0; i < POOL_CLASSES; i++)
			pool[i] = new ArrayDeque<MyBuf>();
	}

	/**
	 * Returns the smallest c with 16 << c at least size: 100 walks 16, 32, 64, 128 and gives 3.
	 * Above 16 << 16 it gives 17, which means no pool size fits.
	 */
	private static int poolClass(int size)
	{
		int c = 0;
		while (c < POOL_CLASSES && (MIN_POOLED << c) < size)
			c++;
		return c;
	}

	public static MyBuf getArray(int size)
	{
		int c = poolClass(size);
		MyBuf b = null;
		if (c < POOL_CLASSES)
		{
			synchronized (pool)
			{
				b = pool[c].poll();
			}
		}
		// A new buffer gets the full class size so it can be pooled later; an oversize request
		// gets exactly size and is never pooled.
		if (b == null)
			b = new MyBuf(c < POOL_CLASSES ? (MIN_POOLED << c) : size);
		b.clear();
		b.set(size);
		b.isFree = false;
		return b;
	}

	public static MyBuf getArray(byte[] data)
	{
		MyBuf b = getArray(data.length);
		b.put(data);
		return b;
	}

	/** Gives a buffer back; one already free, or not from the pool, is left alone. */
	public static void freeArray(MyBuf b)
	{
		if (b == null || b.isFree)
			return;
		// Marking the buffer free before the size check makes a second freeArray of any buffer a
		// no-op.
		b.isFree = true;
		int c = poolClass(b.capacity);
		// Only exact pool sizes go back, so 128 does but a fixo buffer of length 100 does not;
		// past POOL_KEEP buffers of one size, the extra one is simply dropped.
		if (c < POOL_CLASSES && (MIN_POOLED << c) == b.capacity)
		{
			synchronized (pool)
			{
				if (pool[c].size() < POOL_KEEP)
					pool[c].add(b);
			}
		}
	}

	/** fixo: a buffer kept and sent again by its owner, made outside the pool. */
	public static MyBuf getMsg(int tipo, boolean reliable, int from, int to, int extra, MyBuf msg, boolean fixo)
	{
		// A 100-byte payload makes len 114, which is served from the 128-byte class.
		int len = HEADER + (msg != null ? msg.length : 0);
		MyBuf b = fixo ? new MyBuf(len) : getArray(len);
		b.put((byte) tipo);
		b.put((byte) (reliable ? 1 : 0));
		b.putInt(from);
		b.putInt(to);
		b.putInt(extra);
		if (msg != null)
			b.put(msg, 0, msg.length);
		return b;
	}

	public static int extractType(MyBuf b, int offset)
	{
		return b.get(offset);
	}

	public static boolean extractReliable(MyBuf b, int offset)
	{
		return b.get(offset + 1) != 0;
	}

	public static int extractFrom(MyBuf b, int offset)
	{
		return b.getInt(offset + 2);
	}

	public static int extractTo(MyBuf b, int offset)
	{
		return b.getInt(offset + 6);
	}

	public static int extractExtra(MyBuf b, int offset)
	{
		return b.getInt(offset + 10);
	}

	/** The payload in a new pooled buffer, or null when there is none. */
	public static MyBuf extractMsg(MyBuf b, int offset)
	{
		// A 30-byte message at offset 0 gives 16 payload bytes; a header-only message gives null,
		// so callers must check.
		int n = b.length - offset - HEADER;
		if (n <= 0)
			return null;
		MyBuf m = getArray(n);
		m.put(b.buffer, offset + HEADER, n);
		return m;
	}

	public static MyBuf getMsg_Stun(byte tipo, int id, String ip, int port, String msg, boolean comEndereco)
	{
		byte[] ipb = comEndereco ? (ip != null ? ip : "").getBytes() : null;
		byte[] txt = msg != null ? msg.getBytes() : null;
		// A 9-byte address with 5 bytes of text gives 6 + (6 + 9) + 5 = 26 bytes.
		int len = 1 + 4 + 1 + (ipb != null ? 4 + 2 + ipb.length : 0) + (txt != null ? txt.length : 0);
		MyBuf b = getArray(len);
		b.put(tipo);
		b.putInt(id);
		b.put((byte) (ipb != null ? 1 : 0));
		if (ipb != null)
		{
			b.putInt(port);
			b.putShort((short) ipb.length);
			b.put(ipb);
		}
		if (txt != null)
			b.put(txt);
		return b;
	}

	public static int readID_Stun(MyBuf b)
	{
		return b.getInt(1);
	}

	/** The address carried in the message into ip[0], and its port; -1 when it carries none. */
	public static int readIP_Stun(MyBuf b, String[] ip)
	{
		if (b.get(5) == 0)
			return -1;
		int n = b.getShort(10);
		ip[0] = new String(b.buffer, 12, n);
		return b.getInt(6);
	}

	public static String readMsg_Stun(MyBuf b)
	{
		// The text starts right after the flag at 6, or after the address: with 9 address bytes it
		// starts at 21.
		int start = b.get(5) == 0 ? 6 : 12 + b.getShort(10);
		return new String(b.buffer, start, b.length - start);
	}

	public static byte[] getSignMsg(byte tipo, String msg)
	{
		byte[] txt = msg != null ? msg.getBytes() : new byte[0];
		MyBuf b = new MyBuf(3 + txt.length);
		b.put(tipo);
		b.putShort((short) (msg != null ? txt.length : -1));
		b.put(txt);
		return b.buffer;
	}

	/** The text of a signalling-server message (the array may be longer than the message). */
	public static String extractSignMsg(byte[] data)
	{
		MyBuf b = new MyBuf(data);
		// The length at offset 1 bounds the text, so extra bytes in the array are ignored; -1
		// returns the null that getSignMsg was given.
		int n = b.getShort(1);
		if (n < 0)
			return null;
		return new String(data, 3, n);
	}

	/** Keeps this host's entry at the signalling server alive. */
	public static byte[] getKASign()
	{
		return new byte[] { (byte) 29 };
	}

	/** Asked by a searching client and answered by a host (LHost, DiscoverDevices). */
	public static byte[] getDiscoveryMsg()
	{
		return new byte[] { (byte) 0xFF };
	}

	public static byte[] getPurchaseMsg(String token)
	{
		return getSignMsg((byte) 32, token);
	}

	/** The status in a purchase server's answer (type 31, then the status). */
	public static int getPurchaseStatus(byte[] data)
	{
		return new MyBuf(data).getInt(1);
	}

	/** "address:port" (the port after the last colon) into data[0] and data[1]. */
	public static void toAdress(String asyncId, String[] data)
	{
		// "a:b:7000" gives "a:b" and "7000"; with no colon the whole text is the address and the
		// port is "-1".
		int k = asyncId.lastIndexOf(':');
		data[0] = k < 0 ? asyncId : asyncId.substring(0, k);
		data[1] = k < 0 ? "-1" : asyncId.substring(k + 1);
	}

	/** STUN servers from a list separated by commas, semicolons or spaces. */
	public static List<PeerConnection.IceServer> getStunList(String stuns)
	{
		List<PeerConnection.IceServer> list = new ArrayList<PeerConnection.IceServer>();
		if (stuns == null)
			return list;
		// Runs of separators count as one; an empty input still yields one empty token, which the
		// check below skips.
		for (String s : stuns.trim().split("[,;\\s]+"))
		{
			if (s.isEmpty())
				continue;
			// "host:3478" becomes "stun:host:3478", while stun: and turn: entries pass unchanged.
			list.add(new PeerConnection.IceServer(s.startsWith("stun:") || s.startsWith("turn:") ? s : "stun:" + s));
		}
		return list;
	}
}
