// Stand-in for glfont (draws nothing): measures text as chars * 0.6 * size wide, size high.
package raft.glfont.android;

import android.content.res.Resources;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

public class AGLFont {
	public static final String PORTUGUESE = "\u00e1\u00e0\u00e2\u00e3\u00e9\u00ea\u00ed\u00f3\u00f4\u00f5\u00fa\u00fc\u00e7"
			+ "\u00c1\u00c0\u00c2\u00c3\u00c9\u00ca\u00cd\u00d3\u00d4\u00d5\u00da\u00dc\u00c7";
	public static final String SPANISH = "\u00e1\u00e9\u00ed\u00f3\u00fa\u00f1\u00fc\u00c1\u00c9\u00cd\u00d3\u00da\u00d1\u00dc\u00bf\u00a1";
	public static final String RUSSIAN;
	static {
		StringBuilder sb = new StringBuilder("\u0401\u0451");
		for (char c = '\u0410'; c <= '\u044f'; c++)
			sb.append(c);
		RUSSIAN = sb.toString();
	}

	public final int fontHeight;

	public AGLFont(int size, Resources res, boolean scalable) {
		fontHeight = size;
	}

	public Rectangle getStringBounds(String s, Rectangle r) {
		if (r == null)
			r = new Rectangle();
		// The width is a guess rather than real glyph metrics, unlike glfont, which measures the
		// glyphs: 10 characters at size 20 give 120.
		r.width = Math.round(s.length() * 0.6f * fontHeight);
		r.height = fontHeight;
		return r;
	}

	public void blitString(FrameBuffer fb, String s, int x, int y, int transparency, RGBColor color) {
	}

	public void blitString(FrameBuffer fb, String s, int x, int y, int transparency, RGBColor color, boolean additive) {
	}
}
