/*
 * Serializable holder of i, j and an object; serializing it also requires obj itself to be
 * serializable.
 */
package com.dravaro.lostminercn.utils;

import java.io.Serializable;

public class ObjToSave implements Serializable {
	private static final long serialVersionUID = 1L;
	public int i;
	public int j;
	public Object obj;

	public ObjToSave(int i, int j, Object obj) {
		this.i = i;
		this.j = j;
		this.obj = obj;
	}
}
