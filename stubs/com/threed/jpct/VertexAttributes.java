// Stand-in for the jPCT-AE renderer (draws nothing): per-vertex shader data, kept unused.
package com.threed.jpct;

public class VertexAttributes {
	public VertexAttributes(String name, float[] values, int type) {
	}
}
