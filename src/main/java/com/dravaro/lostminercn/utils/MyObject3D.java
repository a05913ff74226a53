/*
 * Bundles three jPCT Object3D references with an int tipo so they travel together as one value.
 */
package com.dravaro.lostminercn.utils;

import com.threed.jpct.Object3D;

public class MyObject3D {
	public Object3D obj;
	public Object3D obj2;
	public Object3D obj3;
	public int tipo;

	public MyObject3D(Object3D obj, Object3D obj2, Object3D obj3, int tipo) {
		this.obj = obj;
		this.obj2 = obj2;
		this.obj3 = obj3;
		this.tipo = tipo;
	}
}
