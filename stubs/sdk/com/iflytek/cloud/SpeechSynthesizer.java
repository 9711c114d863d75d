// Stand-in for the iFlytek speech SDK's SpeechSynthesizer (not the vendor's code): no audio; speaking completes at once with onCompleted(null), posted on the main Looper, unless stopped first.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechSynthesizer {
	private final Handler main = new Handler(Looper.getMainLooper());
	private int session;

	public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
		return new SpeechSynthesizer();
	}

	// Voice, speed and volume do not matter without audio.
	public boolean setParameter(String key, String value) {
		return true;
	}

	public int startSpeaking(String text, final SynthesizerListener listener) {
		final int id = ++session;
		main.post(new Runnable() {
			public void run() {
				if (id == session && listener != null)
					listener.onCompleted(null);
			}
		});
		return 0;
	}

	public void stopSpeaking() {
		session++;
	}
}
