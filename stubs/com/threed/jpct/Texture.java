// Stand-in for the jPCT-AE renderer (draws nothing): a texture whose size is read from its image.
package com.threed.jpct;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.nio.ByteBuffer;

public class Texture {
	private final int width, height;

	public Texture(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public Texture(InputStream is) {
		this(BitmapFactory.decodeStream(is), false);
	}

	public Texture(InputStream is, boolean useAlpha) {
		this(BitmapFactory.decodeStream(is), useAlpha);
	}

	/**
	 * Keeps only the size; the pixels and useAlpha are dropped, while jPCT keeps the image's
	 * texels.
	 */
	public Texture(Bitmap image, boolean useAlpha) {
		this(image.getWidth(), image.getHeight());
	}

	public static void defaultTo4bpp(boolean enable) {
	}

	public static void defaultToKeepPixels(boolean keep) {
	}

	public static void defaultToMipmapping(boolean mipmap) {
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void compress() {
	}

	public void enable4bpp(boolean enable) {
	}

	/** Takes the texels from the start of the buffer, as an upload does; nothing is drawn. */
	public void overrideTexelData(ByteBuffer texels) {
		texels.rewind();
	}

	public void setClamping(boolean clamping) {
	}

	public void setFiltering(boolean filtering) {
	}

	public void setMipmap(boolean mipmap) {
	}

	public void setTextureCompression(boolean enabled) {
	}
}
