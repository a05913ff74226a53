/*
 * Holds a 2D position as plain x and y; set copies values, and dispose does nothing.
 */
package com.weldalia;

public class Transform {
	public float x,y;
	public Transform() {}
	public Transform(Transform tr) {set(tr);}
	public void dispose() {}
	public void set(float x,float y) {
		this.x = x;
		this.y = y;
	}
	public void set(Transform tr) {
		x = tr.x;
		y = tr.y;
	}
	public void setIdentity() {
		x = 0;
		y = 0;
	}
}
