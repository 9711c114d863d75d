// Stand-in for the Baidu navigation SDK 2.x MapGLSurfaceView (not the vendor's code): a plain view; traffic is not drawn.
package com.baidu.nplatform.comapi.map;

import android.content.Context;
import android.view.View;

public class MapGLSurfaceView extends View {
	public MapGLSurfaceView(Context context) {
		super(context);
	}

	public void setTraffic(boolean traffic) {
	}
}
