// Stand-in for the jPCT-AE renderer (draws nothing): a shader pair, compiled by nobody.
package com.threed.jpct;

public class GLSLShader {

	public GLSLShader(String vertex, String fragment) {
	}

	public static void addReplacement(String name, String source) {
	}

	public void setStaticUniform(String name, float value) {
	}

	/**
	 * Values are dropped here; jPCT passes them to the shader program.
	 */
	public void setUniform(String name, float value) {
	}

	public void setUniform(String name, float[] values) {
	}
}
