/*
 * Keeps bodies in insertion order. On each step it moves every eligible body once and reports its
 * new x and y through that body's MotionState.
 */
package com.weldalia;

import java.util.ArrayList;

/**
 * The dynamic bodies. Static bodies are not added here: each dynamic body checks its own terreno.
 */
public class DiscreteDynamicsWorld {
	private ArrayList<RigidBody> bodies = new ArrayList<RigidBody>();
	
	public void addRigidBody(RigidBody body) {
		bodies.add(body);
	}
	public void removeRigidBody(RigidBody body) {
		// Removes the first matching entry; a body not in the list leaves the list unchanged.
		bodies.remove(body);
	}
	/**
	 * One stepDinamico per call, so bateuChao read after it sees this step's landing. Only active
	 * bodies with a motion state move; the motion state then gets the new position.
	 */
	public void stepSimulation(float dt) {
		for (int i = 0; i < bodies.size(); i++) {
			RigidBody body = bodies.get(i);
			if (body.ativo && body.motionState != null) {
				body.stepDinamico(dt);
				body.motionState.setWorldTransform(body.worldt.x, body.worldt.y);
			}
		}
	}
}
