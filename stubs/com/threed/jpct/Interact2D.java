// Stand-in for the jPCT-AE renderer (draws nothing): perspective projection between the
// camera's space and the frame buffer's pixels. Pixel scale = width / FOV, centre = (w/2, h/2).
package com.threed.jpct;

public class Interact2D {

	private static float scale(Camera cam, FrameBuffer fb) {
		return fb.getWidth() / cam.fov;
	}

	/** Screen position of a world point (z is 1/depth), or null if it is behind the camera. */
	public static SimpleVector project3D2D(Camera cam, FrameBuffer fb, SimpleVector v) {
		return project3D2D(cam, fb, v, new SimpleVector());
	}

	public static SimpleVector project3D2D(Camera cam, FrameBuffer fb, SimpleVector v, SimpleVector res) {
		SimpleVector c = new SimpleVector();
		cam.toCamera(v, c);
		if (c.z <= 0)
			return null;
		float s = scale(cam, fb);
		res.set(fb.getWidth() / 2f + c.x / c.z * s, fb.getHeight() / 2f + c.y / c.z * s, 1f / c.z);
		return res;
	}

	/** Camera-space point at depth z under the pixel (x, y). */
	public static SimpleVector reproject2D3D(Camera cam, FrameBuffer fb, int x, int y, float z) {
		return reproject2D3D(cam, fb, x, y, z, new SimpleVector());
	}

	public static SimpleVector reproject2D3D(Camera cam, FrameBuffer fb, int x, int y, float z, SimpleVector res) {
		float s = scale(cam, fb);
		res.set((x - fb.getWidth() / 2f) / s * z, (y - fb.getHeight() / 2f) / s * z, z);
		return res;
	}

	/**
	 * World-space direction to the camera-space point at depth z under the pixel (x, y): turned as
	 * the camera is, not moved by its position (callers add that themselves).
	 */
	public static SimpleVector reproject2D3DWS(Camera cam, FrameBuffer fb, int x, int y, float z, SimpleVector res) {
		reproject2D3D(cam, fb, x, y, z, res);
		cam.toWorld(res, res);
		res.sub(cam.getPosition());
		return res;
	}
}
