// Stand-in for the jPCT-AE renderer (draws nothing): textures stay in memory.
package com.threed.jpct;

import android.content.Context;

public class Virtualizer {

	public void setContext(Context ctx) {
	}
}
