/*
 * Moves a ball-like body of radius tam through 2D terrain made of square StaticBody blocks.
 * setTerreno supplies the blocks. Each stepDinamico call measures the nearest free distance below,
 * above, left and right of the ball, then damps and integrates the velocity. It stops motion at
 * those distances and bounces vertically with the restitution. pos and worldt are set equal after
 * every move, and bateuChao reads the landing speed left by the last step.
 */
package com.weldalia;

import com.threed.jpct.SimpleVector;

public class RigidBody {
	public boolean checaterreno = true;
	protected float linearDamping;
	protected int terrenolength;
	protected SimpleVector pos = new SimpleVector(0, 0, 0);
	public float mass = 0, invmass = 0;
	public boolean ativo = false;
	protected StaticBody[] terreno = null;
	/**
	 * These are created only when a MotionState is passed, so the force and velocity methods need
	 * a body built that way.
	 */
	protected SimpleVector forca = null, vel = null;
	public boolean bateu_chao = false;
	protected float vanty = 0;
	/**
	 * bateuChao subtracts these entries in order; they sum to 88.
	 */
	private int[] taux = {33,10,8,6,4,4,3,3,2,2,2,2,1,2,1,1,1,1,1,1};
	
	public boolean sphere;
	public float tam;
	public MotionState motionState;
	public Transform worldt;
	protected float restitution;
	
	
	public RigidBody(float mass, MotionState motionState, CollisionShape collisionshape, float restitution){
        sphere = collisionshape.sphere;
		tam = collisionshape.tam;
		this.motionState = motionState;
		if (motionState != null){
			forca = new SimpleVector(0, 0, 0);
			vel = new SimpleVector(0, 0, 0);
		}
		worldt = new Transform();
		worldt.set(pos.x, pos.y);
		this.mass = mass;
		invmass = 1.0f/mass;
		this.restitution = restitution;
	}
	
	
	
	public void applyCentralForce(float x, float y) {
		forca.x += x;
		forca.y += y;
	}
	public void applyCentralImpulse(float x, float y) {
		vel.x += x*invmass;
		vel.y += y*invmass;
	}
	/**
	 * An x impulse in the direction the body already moves adds only 5%, e.g. x=10, vel.x=3,
	 * invmass=1 gives 3.5. A y impulse is skipped when it points the same way as vel.y.
	 */
	public void applyCentralImpulseCauteloso(float x, float y) {
		if ( (x>0 && vel.x>0) || (x<0 && vel.x<0) ) {vel.x += x*invmass*0.05f;}
		else {vel.x += x*invmass;}
		if ( !((y>0 && vel.y>0) || (y<0 && vel.y<0)) ) {vel.y += y*invmass;}
	}
	public void ativa() {
		ativo = true;
	}
	/**
	 * Counts how many taux entries the floored landing speed can pay off in turn: vanty=-45 gives
	 * 45-33=12, then 12-10=2, then 2-8<0, so the count is 2. When all 20 are paid (speed at least
	 * 88) and critico is false, steps of 0.5 above 88 are added: vanty=-90 gives ceil(4)-1=3, so
	 * 23. Extras of 4 to 7 lose one. Returns 0 unless the last step landed at -10 or faster.
	 */
	public int bateuChao(boolean critico) {
		int bounce=0;
		if (bateu_chao) {
			int velo = (int)Math.floor(Math.abs(vanty));
			for (int i = 0; i < taux.length; i++) {
				velo -= taux[i];
				if (velo<0) {break;}
				bounce++;
			}
			if (!critico && bounce>=20) {
				int kinda = (int)Math.ceil((Math.abs(vanty)-88f)/0.5f)-1;
				if (kinda>=4 && kinda<=7) {kinda-=1;}
				if (kinda>0) {bounce+=kinda;}
			}
		}
		return bounce;
	}
	public void clearForces() {
		forca.set(0,0,0);
	}
	public void clearXForces() {
		forca.x=0;
		vel.x=0;
	}
	/**
	 * Force and velocity are zeroed only for positive mass, and only if the body was active.
	 */
	public void desativa() {
		if(ativo) {
			ativo = false;
			if (mass > 0) {
				forca.set(0,0,0);
				vel.set(0,0,0);
			}
		}
	}
	public void dispose() {
		motionState = null;
		worldt.dispose();
		worldt = null;
		pos = null;
		
	}
	/**
	 * Copies into the caller's vector and returns it, so no new vector is made.
	 */
	public SimpleVector getLinearVelocity(SimpleVector vc) {
		vc.set(vel);
		return vc;
	}
	public float getLinearXVelocity() {
		return vel.x;
	}
	public float getLinearYVelocity() {
		return vel.y;
	}
	public Transform getWorldTransform(Transform trans) {
		trans.set(worldt);
		return trans;
	}
	public void setDamping(float damp) {
		linearDamping = damp;
	}
	public void setLinearVelocity(float x, float y) {
		vel.set(x,y,0);
	}
	/**
	 * With emp true, x velocity and x force are cleared and only y is taken.
	 */
	public void setLinearVelocity(float x, float y, boolean emp) {
		if (!emp) {vel.set(x,y,0);}
		else {vel.set(0,y,0); forca.x=0;}
	}
	public void setPos(float x, float y) {
		pos.x = x;
		pos.y = y;
		worldt.set(pos.x, pos.y);
	}
	/**
	 * terr must hold at least one block. restitution becomes its own value times the first block's
	 * times 0.4, e.g. 0.5*0.8*0.4=0.16, and each call multiplies again.
	 */
	public void setTerreno(StaticBody[] terr) {
		terreno = terr;
		terrenolength = terreno.length;
		restitution = restitution*terreno[0].restitution*0.4f;
	}
	public void setWorldTransform(Transform trans, boolean tpactivated) {
		worldt.set(trans);
        pos.x = worldt.x;
        pos.y = worldt.y;
        pos.z = 0;
        if (tpactivated) {ativo = true;}
	}
	/**
	 * Each call advances by twice dt. Every gap starts at 10000, so a side with no block nearby
	 * never limits motion.
	 */
	public void stepDinamico(float dt) {
		float distdoterreno, localcolisaoterreno = 10000, localcolisaoterrenolados = 10000, localcolisaoterrenobaixo = 10000, localcolisaoterrenoesquerda = 10000, localcolisaoterrenocima = 10000;
		bateu_chao = false;
		dt *= 2f;
		boolean esquerdaesperr = false, direitaesperr = false;
		for (int i = 0; i < terrenolength; i++) {
			StaticBody solidactual = terreno[i];
			// A block counts when it is active and either this body checks terrain or the block
			// has force set.
			if (solidactual.ativo && (checaterreno || solidactual.force)) {
				// Blocks are squares centred on pos with half-size terrtam. y grows upward, so
				// terysub is the block top.
				float terrx = solidactual.pos.x, terry = solidactual.pos.y, terrtam = solidactual.tam, terysub = terry+terrtam, terxsub = terrx-terrtam, tamingame = tam/2f, terxsuba = terrx+terrtam, terysub2;
				if (terry<=pos.y){//se bloco estiver abaixo
					distdoterreno = (pos.y-tam)-terysub;//distancia do chao
					if (terxsub<=pos.x && terxsuba>=pos.x && distdoterreno<localcolisaoterrenobaixo){
						localcolisaoterrenobaixo = distdoterreno;
					}
		    		if (pos.x+tam>terxsub && pos.x-tam<terxsuba) {//verifica se ball toca terreno
						// With the centre over the top face the gap is straight down; otherwise
						// the ball hangs over a corner.
						if (pos.x>terxsub && pos.x<terxsuba) {//verifica se ball toca em cima do terreno
							if (distdoterreno<localcolisaoterreno) {
								localcolisaoterreno = distdoterreno;
							}
						}else {//se quina:
							double angle;
							boolean quinadireita;
							// tam*cos(asin(d/tam)) is how far the circle reaches below its centre
							// at horizontal distance d past the edge, e.g. tam=2, d=1.2 gives 1.6.
							// The corner gap is measured from that point.
							if (pos.x<terrx){angle = tam*Math.cos(Math.asin((terxsub-pos.x)/tam)); terysub2 = pos.y-(float)(angle);distdoterreno = terysub2-terysub; quinadireita = true;}
							else{angle = tam*Math.cos(Math.asin((pos.x-terxsuba)/tam)); terysub2 = pos.y-(float)(angle);distdoterreno = terysub2-terysub; quinadireita = false;}
							if (distdoterreno<localcolisaoterreno) {
								if (quinadireita){
									localcolisaoterreno = distdoterreno;
									direitaesperr = true;
								}else {
									localcolisaoterreno = distdoterreno;
									esquerdaesperr = true;
								}
							}
						}
					}
				}else{
					// For a block above, the gap runs from the ball top to the block bottom and
					// counts only if the half-radius overlaps horizontally.
					distdoterreno = (terry-terrtam) - (pos.y+tam);
		    		if (pos.x+tamingame>terxsub && pos.x-tamingame<terxsuba && distdoterreno<localcolisaoterrenocima) {
						localcolisaoterrenocima = distdoterreno;
		    		}
				}
				// Side gaps count only blocks that overlap the ball vertically.
				if (terrx > pos.x){
					distdoterreno = terxsub - (pos.x + tam);
					 if (  pos.y>(terry-terrtam) && (pos.y-tamingame)<(terrtam+terry) && distdoterreno<localcolisaoterrenolados ){localcolisaoterrenolados = distdoterreno;}
				}else{
					distdoterreno = pos.x - tam - (terrx + terrtam);
					 if (  pos.y>(terry-terrtam) && (pos.y-tamingame)<(terrtam+terry) && distdoterreno<localcolisaoterrenoesquerda ){localcolisaoterrenoesquerda = distdoterreno;}
				}
			}
		}
		
		//RESETA ARRASTAMENTOOOOOO
		if(esquerdaesperr && (vel.y == 0f) && (vel.x >= 0f && vel.x <= 10f) ) {vel.x = 10f;}
		// Together with the line above: a body resting on a corner with vel.y exactly 0 and an x
		// speed of 0 to 10 away from the block is set to 10 away, so it slides off the edge.
		if(direitaesperr && (vel.y == 0f) && (vel.x <= 0f && vel.x >= -10f) ) {vel.x = -10f;}
		
		
		float cxx = (1f - linearDamping);
	    // Damping scales with time: damp=0.1 and dt=0.5 (doubled to 1) give a factor of 0.9.
	    float linearDampFactor = (float)Math.pow(cxx, dt);
	    vel.x *=linearDampFactor;
	    vel.y *=linearDampFactor;
        
	    float xaceleracao = (forca.x)*invmass, velinicx = vel.x;
	    vel.x += xaceleracao*dt;
	    if (vel.x<-100f){vel.x=-100f;}
	    float xinic = pos.x;
		// Uses the velocity from before this step's acceleration, the constant-acceleration
		// formula. vel.x is clamped at -100 only on the left side.
		pos.x = xinic+velinicx*dt+(xaceleracao*0.5f*dt*dt);
		// Moving at least the right gap snaps to it and stops x. A negative gap means the ball
		// already overlaps, so the floor falls back to the centre-only gap and an overlapping
		// ceiling is ignored.
		if (pos.x-xinic>=localcolisaoterrenolados) {
			pos.x = xinic+localcolisaoterrenolados;
			vel.x = 0;
			if (localcolisaoterrenolados<0) {
				localcolisaoterreno = localcolisaoterrenobaixo;
				if (localcolisaoterrenocima<0){localcolisaoterrenocima=10000;}
			}
		}
		// In the else branches the floor gap becomes the one that includes corners.
		if (xinic-pos.x>=localcolisaoterrenoesquerda) {
			pos.x = xinic-localcolisaoterrenoesquerda;
			vel.x = 0;
			if (localcolisaoterrenoesquerda<0) {
				if (localcolisaoterrenocima<0){localcolisaoterrenocima=10000;}
			}else{localcolisaoterrenobaixo = localcolisaoterreno;}
		}else{localcolisaoterrenobaixo = localcolisaoterreno;}

		
	    float yaceleracao = forca.y*invmass, velinicy = vel.y;
	    vel.y += yaceleracao*dt;
	    if (vel.y<-100f){vel.y=-100f;}
	    float yinic = pos.y;
		pos.y = yinic+(velinicy*dt)+(yaceleracao*0.5f*dt*dt);
		
		// On landing the ball snaps to the floor, keeps the impact speed in vanty for bateuChao,
		// and reflects its pre-step speed scaled by restitution. Speeds within 0.1 become 0, so a
		// resting body stays at 0.
		if (yinic-pos.y>=localcolisaoterrenobaixo) {
			pos.y = yinic-localcolisaoterrenobaixo;
			vanty = vel.y;
			if (vanty<=-10f){bateu_chao = true;}
			vel.y = -restitution*velinicy;
			if (vel.y<=0.1f && vel.y>=-0.1f) {
				vel.y = 0;
			}
		}
		// A ceiling hit reflects the same way but leaves vanty and bateu_chao unchanged.
		if (pos.y-yinic>=localcolisaoterrenocima) {
			pos.y = yinic+localcolisaoterrenocima;

			vel.y = -restitution*velinicy;
			if (vel.y<=0.1f && vel.y>=-0.1f) {
				vel.y = 0;
			}
		}
		
		worldt.set(pos.x, pos.y);
	}
	public void translate(float x,float y) {
		pos.x += x;
		pos.y += y;
		worldt.set(pos.x, pos.y);
	}
}
