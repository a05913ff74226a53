/*
 * A byte array with a write cursor, a separate read cursor and a length marking the valid bytes.
 * Values are stored big-endian; get* methods read at a given offset without moving a cursor, while
 * read* and put* advance their cursors. next links buffers into MyBuffLinkedList, and
 * getSenderBuffer exposes the same bytes as a WebRTC DataChannel buffer.
 */
package com.lorneto;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.webrtc.DataChannel;

public class MyBuf
{
	private int position;
	private int readposition;
	/**
	 * capacity is the array size; length is the count of valid bytes and may be smaller after
	 * set(int).
	 */
	public int capacity;

	public byte[] buffer;
	public int length;
	public MyBuf next;
	/**
	 * Created lazily and wraps buffer itself, so later writes show up in it.
	 */
	private DataChannel.Buffer network_bbf;

	public boolean isFree=true;

	/**
	 * Uses the given array as is; length covers the whole array.
	 */
	public MyBuf(byte[] args)
	{
		position=0;
		readposition=0;
		buffer = args;
		capacity = args.length;
		length = args.length;
	}

	public MyBuf(int args)
	{
		position=0;
		readposition=0;
		buffer = new byte[args];
		capacity = args;
		length = args;
	}
	
	/**
	 * Resets both cursors and unlinks next; length is left unchanged.
	 */
	public void clear()
	{
		position = 0;
		readposition=0;
		next=null;
	}

	public byte get(int inicio)
	{
		return buffer[inicio];
	}

	/**
	 * Returns a copy, so the caller may recycle this MyBuf right after sending.
	 */
	public byte[] getBuf()
	{
		byte[] ret=new byte[length];
		System.arraycopy(buffer, 0, ret, 0, length);
		return ret;
	}

	public float getFloat(int inicio)
	{	
		byte b1=buffer[inicio+0];
		byte b2=buffer[inicio+1];
		byte b3=buffer[inicio+2];
		byte b4=buffer[inicio+3];

		// b1 needs no mask, because shifting it left 24 pushes its sign-extension bits out.
		int i = (b1 << 24) | ((b2 & 0xff) << 16) | ((b3 & 0xff) << 8)
				| (b4 & 0xff);
		return Float.intBitsToFloat(i);
	}

	public int getInt(int inicio)
	{
		byte b[]=buffer;
		// Example: bytes 00 00 01 02 give 258.
		return ((b[inicio+0] & 0xFF) << 24) |
				((b[inicio+1] & 0xFF) << 16) |
				((b[inicio+2] & 0xFF) << 8) |
				(b[inicio+3] & 0xFF);
	}

	public long getLong(int inicio)
	{
		byte b[]=buffer;
		return ((((long)b[inicio+0] & 0xff) << 56) |
				(((long)b[inicio+1] & 0xff) << 48) |
			   	(((long)b[inicio+2] & 0xff) << 40) |
				(((long)b[inicio+3] & 0xff) << 32) |
				(((long)b[inicio+4] & 0xff) << 24) |
				(((long)b[inicio+5] & 0xff) << 16) |
				(((long)b[inicio+6] & 0xff) << 8) |
				(((long)b[inicio+7] & 0xff)));
	}

	public DataChannel.Buffer getSenderBuffer()
	{
		if(network_bbf==null)
		{
			network_bbf=new DataChannel.Buffer(ByteBuffer.wrap(buffer), true);
		}

		((Buffer) network_bbf.data).rewind();
		((Buffer) network_bbf.data).limit(length);

		return network_bbf;
	}

	public short getShort(int inicio)
	{
		// Example: 01 FF gives 256+255 = 511; FF 00 gives -256.
		return (short) (((short)(buffer[inicio + 0] << 8)) + (short)(buffer[inicio + 1] & 0xFF));
	}

	public String getString(int inicio)
	{
		byte[] aux=new byte[length-inicio];
		System.arraycopy(buffer, inicio, aux, 0, length-inicio);
		// Decoded with the platform default charset.
		return new String(aux);
	}

	public boolean hasMore(){
		return readposition < length;
	}

	/**
	 * put methods do not change length; callers set it with set(int).
	 */
	public void put(byte args)
	{
		buffer[position++] = args;
	}

	public void put(MyBuf msg, int src, int qtnt)
	{
		System.arraycopy(msg.buffer, src, buffer, position, qtnt);
		position+=qtnt;
	}

	public void put(byte[] args)
	{
		System.arraycopy(args, 0, buffer, position, args.length);
		position+=args.length;
	}

	public void put(byte[] msg, int src, int qtnt)
	{
		System.arraycopy(msg, src, buffer, position, qtnt);
		position+=qtnt;
	}

	public void putFloat(float args)
	{
		int i=Float.floatToIntBits(args);
		buffer[position++] = (byte)(i >> 24);
		buffer[position++] = (byte)(i >> 16);
		buffer[position++] = (byte)(i >> 8);
		buffer[position++] = (byte)(i);
	}

	public void putInt(int args)
	{
		buffer[position++] = (byte)(args >> 24);
		buffer[position++] = (byte)(args >> 16);
		buffer[position++] = (byte)(args >> 8);
		buffer[position++] = (byte)(args);
	}

	public void putLong(long args)
	{
		buffer[position++] = (byte) ((args >> 56) & 0xff);
		buffer[position++] = (byte) ((args >> 48) & 0xff);
		buffer[position++] = (byte) ((args >> 40) & 0xff);
		buffer[position++] = (byte) ((args >> 32) & 0xff);
		buffer[position++] = (byte) ((args >> 24) & 0xff);
		buffer[position++] = (byte) ((args >> 16) & 0xff);
		buffer[position++] = (byte) ((args >> 8) & 0xff);
		buffer[position++] = (byte) ((args) & 0xff);
	}

	public void putShort(short args)
	{
		buffer[position++] = (byte) ((args >> 8) & 0xFF);
		buffer[position++] = (byte) (args & 0xFF);
	}

	public byte read()
	{
		return buffer[readposition++];
	}

	public float readFloat()
	{
		byte b1=buffer[readposition++];
		byte b2=buffer[readposition++];
		byte b3=buffer[readposition++];
		byte b4=buffer[readposition++];

		int i = (b1 << 24) | ((b2 & 0xff) << 16) | ((b3 & 0xff) << 8)
				| (b4 & 0xff);
		return Float.intBitsToFloat(i);
	}

	public int readInt()
	{
		int ret = ((buffer[readposition] & 0xFF) << 24) |
				((buffer[readposition+1] & 0xFF) << 16) |
				((buffer[readposition+2] & 0xFF) << 8) |
				(buffer[readposition+3] & 0xFF);
		readposition+=4;
		return ret;
	}

	public long readLong()
	{		
		long ret = ((((long)buffer[readposition+0] & 0xff) << 56) |
				(((long)buffer[readposition+1] & 0xff) << 48) |
			   	(((long)buffer[readposition+2] & 0xff) << 40) |
				(((long)buffer[readposition+3] & 0xff) << 32) |
				(((long)buffer[readposition+4] & 0xff) << 24) |
				(((long)buffer[readposition+5] & 0xff) << 16) |
				(((long)buffer[readposition+6] & 0xff) << 8) |
				(((long)buffer[readposition+7] & 0xff)));
		readposition+=8;
		return ret;
	}

	public byte[] readRest()
	{
		byte[] aux=new byte[length-readposition];
		System.arraycopy(buffer, readposition, aux, 0, length-readposition);
		readposition+=aux.length;
		return aux;		
	}

	public short readShort()
	{
		// Java evaluates the left operand first, so the first byte read becomes the high byte.
		return (short) (((short)(buffer[readposition++] << 8)) + (short)(buffer[readposition++] & 0xFF));
	} 

	public String readString()
	{
		byte[] aux=new byte[length-readposition];
		System.arraycopy(buffer, readposition, aux, 0, length-readposition);
		readposition+=aux.length;
		return new String(aux);
	}
	
	/**
	 * Copies into the existing array, so args must fit capacity; resets the write cursor but not
	 * the read cursor.
	 */
	public void set(byte[] args)
	{
		System.arraycopy(args, 0, this.buffer, 0, args.length);
		this.length = args.length;
		position = 0;
	}

	/**
	 * Changes only the valid length and write cursor; the bytes stay as they are.
	 */
	public void set(int tamanho)
	{
		this.length = tamanho;
		position = 0;
	}

	public void setToRead(int a)
	{
		readposition=a;
	}
}
