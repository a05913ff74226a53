/*
 * Holds one projectile's state in public fields: its sprite, position, movement kind, velocity
 * components, timers, damage and origin flags; it has no methods of its own.
 */
package com.dravaro.lostminercn.objs;

import com.threed.jpct.Object3D;

public class Projetil {
	
	public Object3D obj;
	public float posx;
	public float posy;
	public int tipomovimento = 0;
	public float nv0x = 10f;
	public float nv0y = -40f;
	public float timef = 0;
	public int dir;
	public int dano = 5;
	public float livingdt = 0;
	public boolean from_mob;
	public int multiplayerid = 0;
	public int id = 0;
	public boolean from_thisplayer;
}
