/*
 * Replaces RigidBody's step with one that ignores terrain and the y force. Damping and integration
 * run the same way, but every collision gap is fixed at 10000, so a body moves freely unless it
 * travels that far in one step.
 */
package com.weldalia;

public class debugRigidBody extends RigidBody {
	public debugRigidBody(float mass, MotionState motionState, CollisionShape collisionshape, float restitution) {
		super(mass, motionState, collisionshape, restitution);
	}
	
	@Override
	public void stepDinamico(float dt) {
		bateu_chao = false;
		dt *= 2f;
	    float cxx = (1f - linearDamping);
	    float linearDampFactor = (float)Math.pow(cxx, dt);
	    vel.x *=linearDampFactor;
	    vel.y *=linearDampFactor;
        
	    float xaceleracao = (forca.x)*invmass, velinicx = vel.x;
	    vel.x += xaceleracao*dt;
	    if (vel.x<-100f){vel.x=-100f;}
	    float xinic = pos.x;
		pos.x = xinic+velinicx*dt+(xaceleracao*0.5f*dt*dt);
		if (pos.x-xinic>=10000) {
			pos.x = xinic+10000;
			vel.x = 0;
		}
		if (xinic-pos.x>=10000) {
			pos.x = xinic-10000;
			vel.x = 0;
		}
		
	    // y acceleration is always zero here, so vel.y changes only through damping and the -100
	    // clamp.
	    float yaceleracao = (0)*invmass, velinicy = vel.y;
	    vel.y += yaceleracao*dt;
	    if (vel.y<-100f){vel.y=-100f;}
	    float yinic = pos.y;
		pos.y = yinic+(velinicy*dt)+(yaceleracao*0.5f*dt*dt);
		
		// The landing branch runs only after a drop of at least 10000 in one step, and it flags
		// bateu_chao at -50 rather than -10.
		if (yinic-pos.y>=10000) {
			pos.y = yinic-10000;
			vanty = vel.y;
			if (vanty<=-50f){bateu_chao = true;}
			vel.y = -restitution*velinicy;
			if (vel.y<=0.1f && vel.y>=-0.1f) {
				vel.y = 0;
			}
		}
		if (pos.y-yinic>=10000) {
			pos.y = yinic+10000;

			vel.y = -restitution*velinicy;
			if (vel.y<=0.1f && vel.y>=-0.1f) {
				vel.y = 0;
			}
		}
		
		worldt.set(pos.x, pos.y);
	}
}
