// Stand-in for the jPCT-AE renderer (draws nothing): its log level.
package com.threed.jpct;

public class Logger {

	/**
	 * Ignores the level, unlike jPCT, which filters its log output by it.
	 */
	public static void setLogLevel(int level) {
	}
}
