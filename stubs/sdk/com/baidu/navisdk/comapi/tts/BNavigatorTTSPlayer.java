// Stand-in for the Baidu navigation SDK 2.x BNavigatorTTSPlayer (not the vendor's code): keeps the app's speech player.
package com.baidu.navisdk.comapi.tts;

public class BNavigatorTTSPlayer {
	private static IBNTTSPlayerListener listener;

	public static void setTTSPlayerListener(IBNTTSPlayerListener ttsListener) {
		listener = ttsListener;
	}
}
