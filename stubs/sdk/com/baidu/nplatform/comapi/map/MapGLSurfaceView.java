// Stand-in for the Baidu navigation SDK 2.x MapGLSurfaceView (not the vendor's code): a plain view keeping the traffic switch.
package com.baidu.nplatform.comapi.map;

import android.content.Context;
import android.view.View;

public class MapGLSurfaceView extends View {
	private boolean traffic;

	public MapGLSurfaceView(Context context) {
		super(context);
	}

	public void setTraffic(boolean traffic) {
		this.traffic = traffic;
	}
}
