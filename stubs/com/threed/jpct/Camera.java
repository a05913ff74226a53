// Stand-in for the jPCT-AE renderer (draws nothing): camera position, orientation and FOV.
// Camera space: x right, y down, z along the view direction.
package com.threed.jpct;

public class Camera implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
	public float backBx, backBy, backBz;
	private final SimpleVector xAxis = new SimpleVector(1, 0, 0);
	private final SimpleVector yAxis = new SimpleVector(0, 1, 0);
	private final SimpleVector zAxis = new SimpleVector(0, 0, 1);
	/** Width of the view plane at distance 1 (2 * tan(half the horizontal angle)). */
	float fov = 1.25f;

	public Camera() {
	}

	public void setPosition(float x, float y, float z) {
		backBx = x;
		backBy = y;
		backBz = z;
	}

	public void setPosition(SimpleVector p) {
		setPosition(p.x, p.y, p.z);
	}

	public SimpleVector getPosition() {
		return new SimpleVector(backBx, backBy, backBz);
	}

	public void setOrientation(SimpleVector dir, SimpleVector up) {
		dir.normalize(zAxis);
		SimpleVector down = new SimpleVector(-up.x, -up.y, -up.z);
		float d = down.dot(zAxis);
		down.sub(new SimpleVector(zAxis.x * d, zAxis.y * d, zAxis.z * d));
		down.normalize(yAxis);
		xAxis.set(yAxis.y * zAxis.z - yAxis.z * zAxis.y, yAxis.z * zAxis.x - yAxis.x * zAxis.z,
				yAxis.x * zAxis.y - yAxis.y * zAxis.x);
	}

	public SimpleVector getDirection() {
		return new SimpleVector(zAxis);
	}

	public SimpleVector getUpVector() {
		return new SimpleVector(-yAxis.x, -yAxis.y, -yAxis.z);
	}

	public void setFOV(float fov) {
		this.fov = fov;
	}

	void setTo(Camera c) {
		setPosition(c.backBx, c.backBy, c.backBz);
		xAxis.set(c.xAxis);
		yAxis.set(c.yAxis);
		zAxis.set(c.zAxis);
		fov = c.fov;
	}

	/** World point to camera space. */
	void toCamera(SimpleVector w, SimpleVector res) {
		SimpleVector d = new SimpleVector(w.x - backBx, w.y - backBy, w.z - backBz);
		res.set(d.dot(xAxis), d.dot(yAxis), d.dot(zAxis));
	}

	/** Camera-space point to world space. */
	void toWorld(SimpleVector c, SimpleVector res) {
		float x = c.x, y = c.y, z = c.z;
		res.set(backBx + x * xAxis.x + y * yAxis.x + z * zAxis.x, backBy + x * xAxis.y + y * yAxis.y + z * zAxis.y,
				backBz + x * xAxis.z + y * yAxis.z + z * zAxis.z);
	}
}
