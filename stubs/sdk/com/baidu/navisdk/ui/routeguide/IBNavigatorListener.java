// Stand-in for the Baidu navigation SDK 2.x IBNavigatorListener (not the vendor's code): told when the navigator leaves its page (Back).
package com.baidu.navisdk.ui.routeguide;

public interface IBNavigatorListener {
	void onPageJump(int jumpTiming, Object arg);
}
