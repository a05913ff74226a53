// Stand-in for the jPCT-AE renderer (draws nothing): callbacks around an object's drawing.
package com.threed.jpct;

public interface IRenderHook {
	void beforeRendering(int polyId);

	void afterRendering(int polyId);

	void setCurrentObject3D(Object3D obj);

	void setCurrentShader(GLSLShader shader);

	void setTransparency(float transparency);

	void onDispose();

	boolean repeatRendering();
}
