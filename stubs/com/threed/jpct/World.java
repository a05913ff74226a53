// Stand-in for the jPCT-AE renderer (draws nothing): holds objects, polylines and a camera.
package com.threed.jpct;

import java.util.Enumeration;
import java.util.Vector;

public class World {
	public static final int FOGGING_DISABLED = 0;

	private final Vector<Object3D> objects = new Vector<Object3D>();
	private final Vector<Polyline> polylines = new Vector<Polyline>();
	private final Camera camera = new Camera();

	/**
	 * Returns the list index, not a lasting object id as jPCT does; after a removal the later
	 * objects shift and earlier returned indexes no longer match.
	 */
	public int addObject(Object3D o) {
		objects.add(o);
		return objects.size() - 1;
	}

	public void addObjects(Object3D[] objs) {
		for (Object3D o : objs)
			addObject(o);
	}

	public void removeObject(Object3D o) {
		objects.remove(o);
	}

	public void removeAll() {
		objects.clear();
		polylines.clear();
	}

	public void removeAllObjects() {
		objects.clear();
	}

	public boolean containsObject(Object3D o) {
		return objects.contains(o);
	}

	public static void setDefaultThread(Thread t) {
	}

	public int getSize() {
		return objects.size();
	}

	public Enumeration<Object3D> getObjects() {
		return new Vector<Object3D>(objects).elements();
	}

	public void addPolyline(Polyline p) {
		polylines.add(p);
	}

	public Camera getCamera() {
		return camera;
	}

	/** Copies cam's position, orientation and FOV into this world's camera. */
	public void setCameraTo(Camera cam) {
		camera.setTo(cam);
	}

	public void buildAllObjects() {
		for (Object3D o : new Vector<Object3D>(objects))
			o.build();
	}

	public void setAmbientLight(int r, int g, int b) {
	}

	public void setFogging(int mode) {
	}

	public void renderScene(FrameBuffer fb) {
	}

	public void draw(FrameBuffer fb) {
	}
}
