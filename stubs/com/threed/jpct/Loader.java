// Stand-in for the jPCT-AE renderer (draws nothing): reads text and 3DS model streams.
package com.threed.jpct;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class Loader {

	private static byte[] readAll(InputStream is) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		try {
			for (int n; (n = is.read(buf)) > 0;)
				out.write(buf, 0, n);
			is.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return out.toByteArray();
	}

	public static String loadTextFile(InputStream is) {
		return new String(readAll(is), java.nio.charset.StandardCharsets.UTF_8);
	}

	/** One Object3D per triangle mesh of the 3DS stream, vertices multiplied by scale. */
	public static Object3D[] load3DS(InputStream is, float scale) {
		ByteBuffer b = ByteBuffer.wrap(readAll(is)).order(ByteOrder.LITTLE_ENDIAN);
		ArrayList<Object3D> res = new ArrayList<Object3D>();
		// Material chunks are skipped and every mesh gets texture id 0, whereas jPCT's 3DS loader
		// gives a mesh the texture registered in the TextureManager under its material's name.
		read3DS(b, 0, b.limit(), scale, res);
		return res.toArray(new Object3D[0]);
	}

	private static void read3DS(ByteBuffer b, int from, int to, float scale, ArrayList<Object3D> res) {
		float[] coords = null, uvs = null;
		int[] faces = null;
		for (int pos = from; pos + 6 <= to;) {
			int id = b.getShort(pos) & 0xFFFF, len = b.getInt(pos + 2), data = pos + 6;
			if (len < 6 || pos + len > to)
				break;
			if (id == 0x4D4D || id == 0x3D3D || id == 0x4100) {
				read3DS(b, data, pos + len, scale, res);
			} else if (id == 0x4000) {
				while (data < pos + len && b.get(data) != 0)
					data++;
				read3DS(b, data + 1, pos + len, scale, res);
			} else if (id == 0x4110) {
				coords = new float[(b.getShort(data) & 0xFFFF) * 3];
				for (int i = 0; i < coords.length; i++)
					coords[i] = b.getFloat(data + 2 + i * 4) * scale;
			} else if (id == 0x4140) {
				uvs = new float[(b.getShort(data) & 0xFFFF) * 2];
				for (int i = 0; i < uvs.length; i++)
					uvs[i] = b.getFloat(data + 2 + i * 4);
			} else if (id == 0x4120) {
				int n = b.getShort(data) & 0xFFFF;
				faces = new int[n * 3];
				for (int f = 0; f < n; f++)
					for (int k = 0; k < 3; k++)
						faces[f * 3 + k] = b.getShort(data + 2 + f * 8 + k * 2) & 0xFFFF;
			}
			pos += len;
		}
		if (coords != null && faces != null) {
			Object3D o = new Object3D(coords, uvs, faces, 0);
			o.calcCenter();
			res.add(o);
		}
	}
}
