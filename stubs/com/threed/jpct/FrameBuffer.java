// Stand-in for the jPCT-AE renderer (draws nothing): only its size is real.
package com.threed.jpct;

public class FrameBuffer {
	private final int width, height;

	public FrameBuffer(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void clear() {
	}

	public void clear(RGBColor c) {
	}

	/**
	 * A no-op here, whereas jPCT-AE draws the texture region into the buffer.
	 */
	public void blit(Texture t, float srcX, float srcY, float destX, float destY, float srcW, float srcH, float destW,
			float destH, int transparency, boolean additive) {
	}

	public void clearZBufferOnly() {
	}

	public void setRenderTarget(Texture t) {
	}

	public void removeRenderTarget() {
	}

	public void display() {
	}

	public void dispose() {
	}
}
