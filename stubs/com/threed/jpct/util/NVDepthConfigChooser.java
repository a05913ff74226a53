// Stand-in for the jPCT-AE renderer (draws nothing): picks an RGB565 (or RGBA) config with depth.
package com.threed.jpct.util;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class NVDepthConfigChooser implements GLSurfaceView.EGLConfigChooser {
	private final boolean withAlpha;

	public NVDepthConfigChooser(GLSurfaceView view, boolean withAlpha) {
		this.withAlpha = withAlpha;
	}

	@Override
	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
		// Asks only for a plain 16-bit depth buffer, unlike jPCT-AE's chooser, which first tries
		// an NVIDIA nonlinear depth buffer.
		int[] attribs = { EGL10.EGL_RED_SIZE, withAlpha ? 8 : 5, EGL10.EGL_GREEN_SIZE, withAlpha ? 8 : 6,
				EGL10.EGL_BLUE_SIZE, withAlpha ? 8 : 5, EGL10.EGL_ALPHA_SIZE, withAlpha ? 8 : 0,
				EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_RENDERABLE_TYPE, 4, EGL10.EGL_NONE };
		EGLConfig[] configs = new EGLConfig[1];
		int[] num = new int[1];
		if (!egl.eglChooseConfig(display, attribs, configs, 1, num) || num[0] == 0)
			throw new RuntimeException("No EGL config with a depth buffer");
		return configs[0];
	}
}
