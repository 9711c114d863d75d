// Stand-in for the Baidu navigation SDK 2.x BNTTSPlayer (not the vendor's code): there is no speech output.
package com.baidu.navisdk.comapi.tts;

public class BNTTSPlayer {
	public static void initPlayer() {
	}
}
