// Stand-in for the jPCT-AE renderer (draws nothing): reads and sets an Object3D's polygons.
package com.threed.jpct;

public class PolygonManager {
	private final Object3D obj;

	PolygonManager(Object3D obj) {
		this.obj = obj;
	}

	public int getMaxPolygonID() {
		return obj.polyCount();
	}

	public SimpleVector getTextureUV(int poly, int vertex) {
		float[] p = obj.poly(poly);
		return new SimpleVector(p[9 + vertex * 2], p[10 + vertex * 2], 0);
	}

	/** The vertex in world space (the object's current transformation applied). */
	public SimpleVector getTransformedVertex(int poly, int vertex) {
		float[] p = obj.poly(poly);
		SimpleVector v = new SimpleVector(p[vertex * 3], p[vertex * 3 + 1], p[vertex * 3 + 2]);
		obj.getWorldTransformation().transform(v, v);
		return v;
	}

	public void setPolygonTexture(int poly, TextureInfo ti) {
		float[] p = obj.poly(poly);
		System.arraycopy(ti.uv, 0, p, 9, 6);
		p[15] = ti.textureId;
	}
}
