// Stand-in for the Baidu navigation SDK 2.x BNMapController (not the vendor's code): lifecycle calls have nothing to do.
package com.baidu.navisdk.comapi.mapcontrol;

public class BNMapController {
	private static final BNMapController INSTANCE = new BNMapController();

	public static BNMapController getInstance() {
		return INSTANCE;
	}

	public void onResume() {
	}

	public void onPause() {
	}
}
