// Stand-in for the jPCT-AE renderer (draws nothing): a plain 3D vector with real arithmetic.
package com.threed.jpct;

public class SimpleVector {
	public float x, y, z;

	public SimpleVector() {
	}

	public SimpleVector(float x, float y, float z) {
		set(x, y, z);
	}

	public SimpleVector(double x, double y, double z) {
		set((float) x, (float) y, (float) z);
	}

	public SimpleVector(SimpleVector v) {
		set(v);
	}

	public void set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void set(SimpleVector v) {
		set(v.x, v.y, v.z);
	}

	public void sub(SimpleVector v) {
		set(x - v.x, y - v.y, z - v.z);
	}

	float dot(SimpleVector v) {
		return x * v.x + y * v.y + z * v.z;
	}

	public float length() {
		return (float) Math.sqrt(dot(this));
	}

	public float distance(SimpleVector v) {
		SimpleVector d = new SimpleVector(this);
		d.sub(v);
		return d.length();
	}

	/** Angle in radians between this and v. */
	public float calcAngle(SimpleVector v) {
		float l = length() * v.length();
		if (l == 0)
			return 0;
		return (float) Math.acos(Math.max(-1f, Math.min(1f, dot(v) / l)));
	}

	/** Writes this vector scaled to length 1 into res and returns it. */
	public SimpleVector normalize(SimpleVector res) {
		float l = length();
		if (l == 0)
			res.set(this);
		else
			res.set(x / l, y / l, z / l);
		return res;
	}
}
