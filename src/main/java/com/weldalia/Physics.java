/*
 * One world is made at construction, and the same instance is returned on every call.
 */
package com.weldalia;

/**
 * Holds the game's physics world.
 */
public class Physics {
	private DiscreteDynamicsWorld dynamicWorld;
	
	public Physics() {
		dynamicWorld = new DiscreteDynamicsWorld();
	}
	public DiscreteDynamicsWorld getDynamicWorld() {
		return dynamicWorld;
	}
}
