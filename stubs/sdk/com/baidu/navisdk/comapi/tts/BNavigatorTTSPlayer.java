// Stand-in for the Baidu navigation SDK 2.x BNavigatorTTSPlayer (not the vendor's code): navigation never speaks here, so the app's speech player is not called.
package com.baidu.navisdk.comapi.tts;

public class BNavigatorTTSPlayer {
	public static void setTTSPlayerListener(IBNTTSPlayerListener ttsListener) {
	}
}
