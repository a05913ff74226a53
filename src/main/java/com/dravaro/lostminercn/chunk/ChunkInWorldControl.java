/*
 * Tracks which chunk objects are in a jPCT World, using a linked list of nodes keyed by chunk
 * coordinates and a free list that recycles removed nodes. addToWorld and removeFromWorld both
 * take one shared lock and go through touch, which finds the node for the coordinates and takes
 * its old object out of the world.
 */
package com.dravaro.lostminercn.chunk;

import com.threed.jpct.Object3D;
import com.threed.jpct.World;

public class ChunkInWorldControl {

	private static ChunkInWorld_aux atuais_head = null;
	private static ChunkInWorld_aux livre_head = null;
	private static Object lock = new Object();

	// classe interna com sobra de memoria para um chunk e um objeto
	private static class ChunkInWorld_aux {
		public int i = -1, j = -1;
		public Object3D obj = null;
		public ChunkInWorld_aux next = null;

		public void set(int my_i, int my_j, Object3D a_obj) {
			obj = a_obj;
			i = my_i;
			j = my_j;
		}
	}

	public static void addToWorld(int my_i, int my_j, Object3D a_obj,
			World a_world) {
		synchronized (lock) {
			// If touch found the coordinates, it has already stored a_obj; otherwise a node is
			// taken from the free list, or created when that list is empty, and pushed onto the
			// head of the current list.
			if (!touch(my_i, my_j, a_world, true, a_obj)) {
				ChunkInWorld_aux novo_aux = livre_head;
				if (novo_aux != null)
					livre_head = livre_head.next;
				else
					novo_aux = new ChunkInWorld_aux();

				novo_aux.set(my_i, my_j, a_obj);
				novo_aux.next = atuais_head;
				atuais_head = novo_aux;
			}
			if (a_obj != null) {
				a_world.addObject(a_obj);
			}
		}
	}

	public static boolean removeFromWorld(int my_i, int my_j, World a_world) {
		synchronized (lock) {
			return touch(my_i, my_j, a_world, false, null);
		}
	}

	public static void reset() {
		synchronized (lock) {
			ChunkInWorld_aux a_aux = null;
			ChunkInWorld_aux b_aux = null;
			// Unlinks every node and empties the current list, without removing objects from the
			// world or returning nodes to the free list.
			b_aux = a_aux = atuais_head;
			while (b_aux != null) {
				b_aux = b_aux.next;
				a_aux.next = null;
				a_aux = b_aux;
			}
			atuais_head = null;
		}
	}

	private static boolean touch(int my_i, int my_j, World a_world,
			boolean a_replace, Object3D a_obj) {
		boolean r = false;
		ChunkInWorld_aux ant = null;
		ChunkInWorld_aux atu = atuais_head;
		while (atu != null) {
			if (atu.i == my_i && atu.j == my_j) {
				if (atu.obj != null) {
					atu.obj.setVisibility(false);
					// Exceptions here are swallowed, so the entry is still updated.
					try {
						a_world.removeObject(atu.obj);
						atu.obj.clearObject();
						
					} catch (Exception ex) {

					}
				} 
				atu.obj = null;
				if (a_replace) {
					atu.obj = a_obj;
					r = true;
					break;
				} else {
					// remocao
					r = true;
					// Removal unlinks the node from its predecessor, or moves the head when the
					// node is first, then pushes it onto the free list.
					if (ant != null) {
						ant.next = atu.next;
					} else {
						atuais_head = atu.next;
					}
					atu.next = livre_head;
					livre_head = atu;
					break;
				}
			}
			ant = atu;
			atu = atu.next;
		}
		return r;
	}
}
