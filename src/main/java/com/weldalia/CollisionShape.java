/*
 * Subclasses set sphere once in their constructor; both fields stay public, so any code may change
 * them later.
 */
package com.weldalia;

/**
 * What a body's shape carries: whether it is a sphere, and tam, the sphere's radius or the box's
 * half-size.
 */
public abstract class CollisionShape {
	public boolean sphere;
	public float tam;
	
	protected CollisionShape(boolean sphere, float tam) {
		this.sphere = sphere;
		this.tam = tam;
	}
}
