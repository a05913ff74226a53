/*
 * A FIFO queue of MyBuf linked through their next fields; addLast clears next, and removeFirst
 * returns null when empty and unlinks what it returns.
 */
package com.lorneto;

public class MyBuffLinkedList
{
	private MyBuf root;
    private MyBuf tail;

    public MyBuffLinkedList()
	{
		root = tail = null;
	}

	public void addLast(MyBuf p)
	{
		p.next = null;
		if (tail != null)
		{
			tail.next = p;
			tail = p;
		}
		else
		{
			tail = root = p;
		}
	}

	public void clear()
	{
		root=tail=null;
	}
	
	public MyBuf removeFirst()
	{
		MyBuf ret = root;
		if (root != null)
		{
			root = root.next;
			ret.next = null;
			if (root == null)
			{
				tail = null;
			}
		}
		return ret;
	}
}
