// Stand-in for the jPCT-AE renderer (draws nothing): a texture of any size.
package com.threed.jpct;

public class NPOTTexture extends Texture {
	public NPOTTexture(int width, int height, RGBColor color) {
		// The colour is ignored; jPCT fills the new texture with it.
		super(width, height);
	}
}
