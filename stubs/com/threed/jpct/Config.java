// Stand-in for the jPCT-AE renderer (draws nothing): its settings, kept but unused.
package com.threed.jpct;

public class Config {
	public static float glTransparencyMul = 0.1f;
	public static float glTransparencyOffset = 0.1f;
	public static int glDebugLevel = 0;
	public static boolean skipDefaultShaders = false;
	public static boolean useVBO = false;
	public static int maxLights = 8;
	public static int maxTextureLayers = 4;
	public static boolean glUseIgnorantBlits = false;
	public static int maxPolysVisible = 4096;
	public static float farPlane = 1000;
}
