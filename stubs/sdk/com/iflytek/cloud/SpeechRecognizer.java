// Stand-in for the iFlytek speech SDK's SpeechRecognizer (not the vendor's code): a dictation session "hears" the text of system property iflytek.text and reports it as one final result in iFlytek's JSON shape, or a SpeechError when the property is unset; callbacks are posted on the main Looper.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class SpeechRecognizer {
	private final Handler main = new Handler(Looper.getMainLooper());
	private int session;
	private boolean listening;

	public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
		return new SpeechRecognizer();
	}

	// Language and accent do not change what the stand-in hears.
	public boolean setParameter(String key, String value) {
		return true;
	}

	public int startListening(final RecognizerListener listener) {
		final int id = ++session;
		listening = true;
		main.post(new Runnable() {
			public void run() {
				if (id != session)
					return;
				String text = System.getProperty("iflytek.text");
				listener.onBeginOfSpeech();
				listening = false;
				listener.onEndOfSpeech();
				if (text == null || text.length() == 0)
					listener.onError(new SpeechError(1, "没有识别到语音"));
				else
					listener.onResult(new RecognizerResult("{\"ls\":true,\"ws\":[{\"cw\":[{\"w\":"
							+ JSONObject.quote(text) + "}]}]}"), true);
			}
		});
		return 0;
	}

	public boolean isListening() {
		return listening;
	}

	// Ends the session: the pending result still arrives, as after the speaker stops.
	public void stopListening() {
		listening = false;
	}

	public void cancel() {
		session++;
		listening = false;
	}
}
