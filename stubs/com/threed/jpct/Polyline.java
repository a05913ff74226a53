// Stand-in for the jPCT-AE renderer (draws nothing): a line through points.
package com.threed.jpct;

public class Polyline {
	/**
	 * Keeps nothing; jPCT stores the points and colour to draw the line.
	 */
	public Polyline(SimpleVector[] points, RGBColor color) {
	}

	public void update(SimpleVector[] points) {
	}

	public void setVisible(boolean visible) {
	}

	public void setWidth(float width) {
	}
}
