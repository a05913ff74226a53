// Stand-in for the jPCT-AE renderer (draws nothing): an Object3D's mesh.
package com.threed.jpct;

import java.util.HashSet;

public class Mesh {
	private final Object3D obj;

	Mesh(Object3D obj) {
		this.obj = obj;
	}

	/** Count of distinct vertex positions. */
	public int getUniqueVertexCount() {
		HashSet<String> set = new HashSet<String>();
		for (int i = 0; i < obj.polyCount(); i++) {
			float[] p = obj.poly(i);
			for (int k = 0; k < 3; k++)
				set.add(p[k * 3] + "," + p[k * 3 + 1] + "," + p[k * 3 + 2]);
		}
		return set.size();
	}

	/**
	 * Discards the attributes; jPCT keeps them for its shaders.
	 */
	public void addVertexAttributes(VertexAttributes va) {
	}
}
