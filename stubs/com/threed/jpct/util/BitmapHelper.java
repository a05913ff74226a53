// Stand-in for the jPCT-AE renderer (draws nothing): decodes images.
package com.threed.jpct.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class BitmapHelper {

	public static Bitmap loadImage(InputStream is) {
		return BitmapFactory.decodeStream(is);
	}
}
