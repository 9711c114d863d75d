// Stand-in for the Baidu map SDK's UiSettings (not the vendor's code): keeps the gesture and compass switches.
package com.baidu.mapapi.map;

public class UiSettings {
	private boolean allGesturesEnabled = true, compassEnabled = true;

	public void setAllGesturesEnabled(boolean enabled) {
		allGesturesEnabled = enabled;
	}

	public void setCompassEnabled(boolean enabled) {
		compassEnabled = enabled;
	}
}
