// Stand-in for the Baidu navigation SDK 2.x IBNTTSPlayerListener (not the vendor's code): the app's speech player; never called, as there is no speech.
package com.baidu.navisdk.comapi.tts;

public interface IBNTTSPlayerListener {
}
