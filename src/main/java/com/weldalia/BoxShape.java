/*
 * Fixes sphere to false and passes the half-size to the base as tam.
 */
package com.weldalia;

/**
 * A square block; tam is its half-size, so the block spans pos ± tam.
 */
public class BoxShape extends CollisionShape {
	public BoxShape(float metade) {
		super(false, metade);
	}
}
