/*
 * Fixes sphere to true and passes the radius to the base as tam.
 */
package com.weldalia;

/**
 * tam is the radius.
 */
public class SphereShape extends CollisionShape {
	public SphereShape(float raio) {
		super(true, raio);
	}
}
