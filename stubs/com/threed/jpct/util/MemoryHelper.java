// Stand-in for the jPCT-AE renderer (draws nothing): memory housekeeping.
package com.threed.jpct.util;

public class MemoryHelper {

	public static void compact() {
		System.gc();
	}
}
