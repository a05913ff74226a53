// Stand-in for glfont (draws nothing): packs images side by side into one texture.
package raft.glfont.android;

import android.graphics.Bitmap;

import com.threed.jpct.Texture;

import java.util.ArrayList;

public class TexturePack {
	/** Gap in pixels left between packed images. */
	public static final int t1 = 1;
	private final ArrayList<Bitmap> images = new ArrayList<Bitmap>();

	public int addImage(Bitmap image) {
		images.add(image);
		return images.size() - 1;
	}

	public Texture pack(boolean useAlpha, boolean keepImages) {
		int w = 0, h = 0;
		for (Bitmap b : images) {
			w += b.getWidth() + t1;
			h = Math.max(h, b.getHeight());
		}
		if (!keepImages)
			images.clear();
		// Only the size is computed here, and useAlpha is ignored: no image pixels are copied into
		// the texture, whereas glfont draws the images into it.
		return new Texture(Math.max(1, w - t1), Math.max(1, h));
	}
}
