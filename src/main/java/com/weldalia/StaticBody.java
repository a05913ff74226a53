/*
 * Holds a fixed square block of half-size tam that RigidBody.stepDinamico tests against. mass is
 * accepted but not stored, and setWorldTransform and translate set pos and worldt equal.
 */
package com.weldalia;

import com.threed.jpct.SimpleVector;

public class StaticBody {
	/**
	 * When true, RigidBody.stepDinamico tests this block even if that body's checaterreno is
	 * false, provided ativo is set.
	 */
	public boolean force = false;
	public SimpleVector pos = new SimpleVector(0, 0, 0);
	public boolean ativo = false;
	public float tam;
	public Transform worldt;
	public float restitution;
	
	public StaticBody(float mass, CollisionShape collisionshape, float restitution){
		tam = collisionshape.tam;
		worldt = new Transform();
		worldt.set(pos.x, pos.y);
		this.restitution = restitution;
	}
	public void ativa() {
		ativo = true;
	}

	public void desativa() {
		if(ativo) {
			ativo = false;
		}
	}
	public void dispose() {
		worldt.dispose();
		worldt = null;
		pos = null;
	}
	public Transform getWorldTransform(Transform trans) {
		trans.set(worldt);
		return trans;
	}
	public void setWorldTransform(Transform trans, boolean tpactivated) {
		worldt.set(trans);
        pos.x = worldt.x;
        pos.y = worldt.y;
        pos.z = 0;
        if (tpactivated) {ativo = true;}
	}
	public void translate(float x,float y) {
		pos.x += x;
		pos.y += y;
		worldt.set(pos.x, pos.y);
	}
}
