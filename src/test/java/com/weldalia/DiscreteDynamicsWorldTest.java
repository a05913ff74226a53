/*
 * Steps a DiscreteDynamicsWorld with one RigidBody ball and one StaticBody floor given as the
 * ball's terrain. It checks landing, hitting the block from below, which bodies move, and the two
 * impulse methods. Each frame of cai clears forces, applies gravity, steps 1/30 s and reads
 * bateuChao(true). The Posicao motion state records where the world last moved the body, so NaN
 * means it was never moved.
 */
package com.weldalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.threed.jpct.SimpleVector;

/**
 * A ball of radius 2 and mass 0.3 (a dropped item's body) over one floor block of half-size 5,
 * stepped once a frame the way MRenderer steps the world, with gravity applied each frame as
 * DroppedItem does.
 */
public class DiscreteDynamicsWorldTest {
	/**
	 * One frame at 30 frames a second.
	 */
	private static final float SEGF = 1f/30f;

	/**
	 * Stays NaN until the world first reports a position.
	 */
	private static class Posicao extends MotionState {
		float x = Float.NaN, y = Float.NaN;
		@Override
		public void setWorldTransform(float x, float y) {
			this.x = x;
			this.y = y;
		}
	}

	private DiscreteDynamicsWorld world;
	private Posicao ms;
	private RigidBody bola;

	@Before
	public void setUp() {
		world = new Physics().getDynamicWorld();
		// A box of half-size 5 at the origin spans -5 to 5 on both axes.
		StaticBody chao = new StaticBody(0f, new BoxShape(5), 1f);
		Transform t = new Transform();
		t.set(0, 0);
		chao.setWorldTransform(t, true);
		ms = new Posicao();
		bola = new RigidBody(0.3f, ms, new SphereShape(2), 0.5f);
		bola.setDamping(0.5f);
		// The ball collides only with the bodies given as its terrain.
		bola.setTerreno(new StaticBody[] {chao});
		world.addRigidBody(bola);
	}

	/** Returns the largest bateuChao(true) read right after each step. */
	private int cai(int frames) {
		int maior = 0;
		for (int i = 0; i < frames; i++) {
			// Forces are cleared before gravity is applied again, so it does not build up from
			// frame to frame.
			bola.clearForces();
			bola.applyCentralForce(0, -20);
			world.stepSimulation(SEGF);
			maior = Math.max(maior, bola.bateuChao(true));
		}
		return maior;
	}

	@Test
	public void fallingBodyLandsHardAndComesToRestOnTheFloor() {
		bola.setPos(0, 150);
		bola.ativa();
		// 300 frames is 10 s, time to fall from 150 and settle.
		assertTrue(cai(300) >= 5);
		// Floor top 5 plus radius 2; the motion state follows the body.
		assertEquals(7f, bola.worldt.y, 0f);
		assertEquals(0f, bola.getLinearYVelocity(), 0f);
		assertEquals(0f, ms.x, 0f);
		assertEquals(7f, ms.y, 0f);
		// At rest every step still touches the floor, but softly.
		assertEquals(0, cai(10));
		assertEquals(7f, ms.y, 0f);

		// A short drop is not a hard landing.
		bola.setPos(0, 9);
		// Falling 2 units, from 9 to 7, counts as a soft touch.
		assertEquals(0, cai(60));
		assertEquals(7f, ms.y, 0f);
	}

	@Test
	public void risingBodyStopsUnderTheBlockAbove() {
		// At 60 units a second the ball rises 2 units a frame.
		bola.setPos(0, -20);
		bola.ativa();
		bola.setLinearVelocity(0, 60);
		float maior = -20;
		for (int i = 0; i < 10; i++) {
			world.stepSimulation(SEGF);
			maior = Math.max(maior, ms.y);
		}
		// Block bottom -5 minus radius 2.
		assertEquals(-7f, maior, 1e-4f);
	}

	@Test
	public void onlyActiveBodiesStillInTheWorldMove() {
		bola.setPos(0, 50);
		// The body was never activated, so it stays at 50 and the motion state is never written.
		cai(5);
		assertEquals(50f, bola.worldt.y, 0f);
		assertTrue(Float.isNaN(ms.y));

		bola.ativa();
		cai(5);
		assertTrue(ms.y < 50f);

		float y = ms.y;
		// A removed body keeps its last position even though cai still pushes it.
		world.removeRigidBody(bola);
		cai(5);
		assertEquals(y, bola.worldt.y, 0f);
		assertEquals(y, ms.y, 0f);
	}

	@Test
	public void centralImpulseAddsImpulseOverMass() {
		SimpleVector v = new SimpleVector();
		// Velocity changes by impulse over mass: 0.6 / 0.3 = 2 and -0.3 / 0.3 = -1.
		bola.applyCentralImpulse(0.6f, -0.3f);
		bola.getLinearVelocity(v);
		assertEquals(2f, v.x, 1e-5f);
		assertEquals(-1f, v.y, 1e-5f);
		// -0.3 / 0.3 = -1 takes x from 2 to 1, and 0.9 / 0.3 = 3 takes y from -1 to 2.
		bola.applyCentralImpulse(-0.3f, 0.9f);
		assertEquals(1f, bola.getLinearXVelocity(), 1e-5f);
		assertEquals(2f, bola.getLinearYVelocity(), 1e-5f);
	}

	@Test
	public void cautiousImpulseDampsSameWayXAndDropsSameWayY() {
		// From rest both apply in full.
		bola.applyCentralImpulseCauteloso(3f, 3f);
		assertEquals(10f, bola.getLinearXVelocity(), 1e-4f);
		assertEquals(10f, bola.getLinearYVelocity(), 1e-4f);
		// Along the motion: x cut to 5%, y dropped.
		bola.applyCentralImpulseCauteloso(3f, 3f);
		assertEquals(10.5f, bola.getLinearXVelocity(), 1e-4f);
		assertEquals(10f, bola.getLinearYVelocity(), 1e-4f);
		// Against the motion: both in full.
		bola.applyCentralImpulseCauteloso(-6f, -6f);
		assertEquals(-9.5f, bola.getLinearXVelocity(), 1e-4f);
		assertEquals(-10f, bola.getLinearYVelocity(), 1e-4f);
	}
}
