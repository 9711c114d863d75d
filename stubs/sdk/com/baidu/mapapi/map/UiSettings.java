// Stand-in for the Baidu map SDK's UiSettings (not the vendor's code): gestures and compass change nothing here.
package com.baidu.mapapi.map;

public class UiSettings {
	public void setAllGesturesEnabled(boolean enabled) {
	}

	public void setCompassEnabled(boolean enabled) {
	}
}
