/*
 * Mutable holder for one touch event: press and move flags, a pointer flag and two points, with
 * set refilling one instance in place.
 */
package com.dravaro.lostminercn.game;

public class InputAux {
	boolean pointer;
	boolean apertou, moveu;
	float x1,y1,x2,y2;
	
	public InputAux(boolean apertou,boolean moveu,float x1,float y1,float x2,float y2,boolean pointer) {
		this.apertou = apertou;
		this.moveu = moveu;
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
		this.pointer = pointer;
	}
	
	public void set(boolean apertou,boolean moveu,float x1,float y1,float x2,float y2, boolean pointer)
	{
		this.apertou = apertou;
		this.moveu = moveu;
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;	
		this.pointer = pointer;
	}
}
