// Stand-in for the jPCT-AE renderer (draws nothing): a texture id with the uv of a triangle.
package com.threed.jpct;

public class TextureInfo {
	int textureId;
	final float[] uv = new float[6];

	public TextureInfo(int textureId) {
		this.textureId = textureId;
	}

	public TextureInfo(int textureId, float u0, float v0, float u1, float v1, float u2, float v2) {
		set(textureId, 0, u0, v0, u1, v1, u2, v2, 0);
	}

	/**
	 * stage and mode are ignored; jPCT uses them for texture layers.
	 */
	public void set(int textureId, int stage, float u0, float v0, float u1, float v1, float u2, float v2, int mode) {
		this.textureId = textureId;
		uv[0] = u0;
		uv[1] = v0;
		uv[2] = u1;
		uv[3] = v1;
		uv[4] = u2;
		uv[5] = v2;
	}
}
