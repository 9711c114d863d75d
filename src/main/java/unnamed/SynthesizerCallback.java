package unnamed;

import android.util.Log;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;
import com.prilara.android.customcontrol.VoicePannel;

/**
 * Logs the end of the spoken result; the panel's state is not changed by it.
 */
public class SynthesizerCallback implements SynthesizerListener {

	final VoicePannel pannel;

	public SynthesizerCallback(VoicePannel voicePannel) {
		pannel = voicePannel;
	}

	@Override
	public void onCompleted(SpeechError error) {
		if (error != null) {
			Log.i(VoicePannel.accessTag(), "onCompleted : " + error.getPlainDescription(true));
		} else {
			Log.i(VoicePannel.accessTag(), "播放完成");
		}
	}
}
