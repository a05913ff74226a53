/*
 * stepSimulation calls it with the body's worldt x and y after each move.
 */
package com.weldalia;

/**
 * Receives a dynamic body's position after each step of the world.
 */
public abstract class MotionState {
	public abstract void setWorldTransform(float x, float y);
}
