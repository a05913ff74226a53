// Stand-in for the jPCT-AE renderer (draws nothing): a triangle list with a real transform
// (rotation, scale, pivot, translation, origin, parents) and visibility.
package com.threed.jpct;

import java.util.ArrayList;

public class Object3D {
	public static final int COLLISION_CHECK_NONE = 0;
	public static final int LIGHTING_NO_LIGHTS = 1;

	/** Per polygon: 9 floats of object-space vertices, 6 of uv, 1 texture id. */
	private final ArrayList<float[]> polys = new ArrayList<float[]>();
	private Matrix rotation = new Matrix();
	private Matrix textureMatrix;
	private float scale = 1;
	private final SimpleVector translation = new SimpleVector();
	private final SimpleVector origin = new SimpleVector();
	private final SimpleVector pivot = new SimpleVector();
	private final SimpleVector center = new SimpleVector();
	private final ArrayList<Object3D> parents = new ArrayList<Object3D>();
	private boolean visible = true;
	private boolean cullingInverted;
	private int transparency = -1;
	private final PolygonManager polygonManager = new PolygonManager(this);
	private final Mesh mesh = new Mesh(this);

	/**
	 * maxTriangles is ignored and addTriangle keeps appending without limit, whereas jPCT reserves
	 * room for that many triangles.
	 */
	public Object3D(int maxTriangles) {
	}

	public Object3D(float[] coords, float[] uvs, int[] indices, int textureId) {
		int n = (indices == null) ? coords.length / 3 : indices.length;
		for (int t = 0; t + 2 < n; t += 3) {
			float[] p = new float[16];
			for (int k = 0; k < 3; k++) {
				int v = (indices == null) ? t + k : indices[t + k];
				System.arraycopy(coords, v * 3, p, k * 3, 3);
				if (uvs != null) {
					p[9 + k * 2] = uvs[v * 2];
					p[10 + k * 2] = uvs[v * 2 + 1];
				}
			}
			p[15] = textureId;
			polys.add(p);
		}
	}

	public static Object3D createDummyObj() {
		return new Object3D(1);
	}

	/**
	 * Vertices are deep-copied here, so later edits to one mesh never reach the other, whereas
	 * jPCT's clone shares the original's mesh.
	 */
	public Object3D cloneObject() {
		Object3D o = new Object3D(polys.size());
		for (float[] p : polys)
			o.polys.add(p.clone());
		o.rotation.setTo(rotation);
		o.scale = scale;
		o.translation.set(translation);
		o.origin.set(origin);
		o.pivot.set(pivot);
		o.center.set(center);
		o.visible = visible;
		o.cullingInverted = cullingInverted;
		o.transparency = transparency;
		return o;
	}

	public int addTriangle(SimpleVector v1, float u1, float w1, SimpleVector v2, float u2, float w2,
			SimpleVector v3, float u3, float w3) {
		return addTriangle(v1, u1, w1, v2, u2, w2, v3, u3, w3, 0);
	}

	public int addTriangle(SimpleVector v1, float u1, float w1, SimpleVector v2, float u2, float w2,
			SimpleVector v3, float u3, float w3, int textureId) {
		polys.add(new float[] { v1.x, v1.y, v1.z, v2.x, v2.y, v2.z, v3.x, v3.y, v3.z, u1, w1, u2, w2, u3, w3,
				textureId });
		return polys.size() - 1;
	}

	float[] poly(int i) {
		return polys.get(i);
	}

	int polyCount() {
		return polys.size();
	}

	/**
	 * Only recomputes the center here; jPCT's build also computes normals and the bounding box.
	 */
	public void build() {
		calcCenter();
	}

	public void build(boolean staticUV) {
		build();
	}

	public void calcCenter() {
		center.set(0, 0, 0);
		if (polys.isEmpty())
			return;
		for (float[] p : polys)
			for (int k = 0; k < 3; k++) {
				center.x += p[k * 3];
				center.y += p[k * 3 + 1];
				center.z += p[k * 3 + 2];
			}
		float n = polys.size() * 3;
		center.set(center.x / n, center.y / n, center.z / n);
	}

	public void calcBoundingBox() {
	}

	public void calcNormals() {
	}

	public void compile(boolean dynamic, boolean staticUV) {
	}

	/**
	 * Keeps all polygons; jPCT's strip frees mesh data it no longer needs once compiled.
	 */
	public void strip() {
	}

	public void touch() {
	}

	public void enableLazyTransformations() {
	}

	public void forceGeometryIndices(boolean force) {
	}

	public void shareCompiledData(Object3D source) {
	}

	public void clearObject() {
		polys.clear();
	}

	public Mesh getMesh() {
		return mesh;
	}

	public PolygonManager getPolygonManager() {
		return polygonManager;
	}

	// transform: ((v - pivot) * rotation * scale + pivot + translation + origin), then the parents'
	Matrix getWorldTransformation() {
		Matrix m = new Matrix();
		m.translate(-pivot.x, -pivot.y, -pivot.z);
		m.matMul(rotation);
		Matrix s = new Matrix();
		s.set(0, 0, scale);
		s.set(1, 1, scale);
		s.set(2, 2, scale);
		m.matMul(s);
		m.translate(pivot.x + translation.x + origin.x, pivot.y + translation.y + origin.y,
				pivot.z + translation.z + origin.z);
		for (Object3D p : parents)
			m.matMul(p.getWorldTransformation());
		return m;
	}

	public SimpleVector getTransformedCenter() {
		return getTransformedCenter(new SimpleVector());
	}

	public SimpleVector getTransformedCenter(SimpleVector res) {
		getWorldTransformation().transform(center, res);
		return res;
	}

	public SimpleVector getTranslation(SimpleVector res) {
		res.set(translation);
		return res;
	}

	public void translate(SimpleVector v) {
		translate(v.x, v.y, v.z);
	}

	public void translate(float x, float y, float z) {
		translation.set(translation.x + x, translation.y + y, translation.z + z);
	}

	public void clearTranslation() {
		translation.set(0, 0, 0);
	}

	public void setOrigin(SimpleVector o) {
		origin.set(o);
	}

	public void setRotationPivot(SimpleVector p) {
		pivot.set(p);
	}

	public Matrix getRotationMatrix() {
		return rotation;
	}

	public void rotateX(float a) {
		rotation.rotate(1, 2, a);
	}

	public void rotateY(float a) {
		rotation.rotate(2, 0, a);
	}

	public void rotateZ(float a) {
		rotation.rotate(0, 1, a);
	}

	public void clearRotation() {
		rotation.setIdentity();
	}

	/** Applies the rotation (about the pivot) to the mesh itself. */
	public void rotateMesh() {
		SimpleVector v = new SimpleVector();
		for (float[] p : polys)
			for (int k = 0; k < 3; k++) {
				v.set(p[k * 3] - pivot.x, p[k * 3 + 1] - pivot.y, p[k * 3 + 2] - pivot.z);
				rotation.transform(v, v);
				p[k * 3] = v.x + pivot.x;
				p[k * 3 + 1] = v.y + pivot.y;
				p[k * 3 + 2] = v.z + pivot.z;
			}
	}

	public void setScale(float s) {
		scale = s;
	}

	public void addParent(Object3D p) {
		if (!parents.contains(p))
			parents.add(p);
	}

	public void removeParent(Object3D p) {
		parents.remove(p);
	}

	public void addChild(Object3D c) {
		c.addParent(this);
	}

	public void removeChild(Object3D c) {
		c.removeParent(this);
	}

	public void setVisibility(boolean v) {
		visible = v;
	}

	public boolean getVisibility() {
		return visible;
	}

	public void setTransparency(int t) {
		transparency = t;
	}

	public int getTransparency() {
		return transparency;
	}

	/**
	 * Ignored here; jPCT picks the blending used for transparent drawing from it.
	 */
	public void setTransparencyMode(int mode) {
	}

	public void invertCulling(boolean inv) {
		cullingInverted = inv;
	}

	public boolean cullingIsInverted() {
		return cullingInverted;
	}

	/**
	 * Ignored here; jPCT switches back-face culling on or off with it.
	 */
	public void setCulling(boolean c) {
	}

	public void setLighting(int mode) {
	}

	public void setCollisionMode(int mode) {
	}

	public void setAdditionalColor(RGBColor c) {
	}

	public void setSortOffset(float o) {
	}

	public void setShader(GLSLShader s) {
	}

	/**
	 * The hook is dropped, so its callbacks never run here, whereas jPCT calls them around each
	 * drawing of the object.
	 */
	public void setRenderHook(IRenderHook h) {
	}

	public void setTexture(String name) {
		int id = TextureManager.getInstance().getTextureID(name);
		for (float[] p : polys)
			p[15] = id;
	}

	public void setTextureMatrix(Matrix m) {
		textureMatrix = m;
	}

	public Matrix getTextureMatrix() {
		return textureMatrix;
	}

	/** World-space axis-aligned box of the transformed vertices: {min, max}, or null if empty. */
	private SimpleVector[] worldBox() {
		if (polys.isEmpty())
			return null;
		Matrix m = getWorldTransformation();
		SimpleVector min = new SimpleVector(Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE);
		SimpleVector max = new SimpleVector(-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE);
		SimpleVector v = new SimpleVector();
		for (float[] p : polys)
			for (int k = 0; k < 3; k++) {
				v.set(p[k * 3], p[k * 3 + 1], p[k * 3 + 2]);
				m.transform(v, v);
				min.set(Math.min(min.x, v.x), Math.min(min.y, v.y), Math.min(min.z, v.z));
				max.set(Math.max(max.x, v.x), Math.max(max.y, v.y), Math.max(max.z, v.z));
			}
		return new SimpleVector[] { min, max };
	}

	/** Distance along dir (world space) to the bounding box, or 1E12f when the ray misses it. */
	public float rayIntersectsAABB(SimpleVector org, SimpleVector dir) {
		SimpleVector[] b = worldBox();
		if (b == null)
			return 1E12f;
		float[] o = { org.x, org.y, org.z }, d = { dir.x, dir.y, dir.z };
		float[] lo = { b[0].x, b[0].y, b[0].z }, hi = { b[1].x, b[1].y, b[1].z };
		float tmin = 0, tmax = Float.MAX_VALUE;
		for (int i = 0; i < 3; i++) {
			if (d[i] == 0) {
				if (o[i] < lo[i] || o[i] > hi[i])
					return 1E12f;
				continue;
			}
			float t1 = (lo[i] - o[i]) / d[i], t2 = (hi[i] - o[i]) / d[i];
			tmin = Math.max(tmin, Math.min(t1, t2));
			tmax = Math.min(tmax, Math.max(t1, t2));
		}
		return (tmin <= tmax) ? tmin : 1E12f;
	}

	public boolean sphereIntersectsAABB(SimpleVector c, float radius) {
		SimpleVector[] b = worldBox();
		if (b == null)
			return false;
		float dx = Math.max(b[0].x - c.x, Math.max(0, c.x - b[1].x));
		float dy = Math.max(b[0].y - c.y, Math.max(0, c.y - b[1].y));
		float dz = Math.max(b[0].z - c.z, Math.max(0, c.z - b[1].z));
		return dx * dx + dy * dy + dz * dz <= radius * radius;
	}
}
