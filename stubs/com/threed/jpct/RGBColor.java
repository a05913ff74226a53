// Stand-in for the jPCT-AE renderer (draws nothing): a colour value.
package com.threed.jpct;

public class RGBColor {
	public static final RGBColor WHITE = new RGBColor(255, 255, 255);
	public static final RGBColor BLACK = new RGBColor(0, 0, 0);
	public static final RGBColor RED = new RGBColor(255, 0, 0);

	/**
	 * Components are dropped; jPCT stores them.
	 */
	public RGBColor(int r, int g, int b) {
	}

	public RGBColor(int r, int g, int b, int a) {
	}
}
