// Stand-in for glfont (draws nothing): a text box size.
package raft.glfont.android;

public class Rectangle {
	public int width, height;
}
