/*
 * Receives speech-recognition callbacks and feeds them into the voice panel. Volume levels go to
 * the panel, and end of speech moves it to state 3. Each result is parsed with VoiceJsonParser and
 * appended to the panel's result text. On the last result, the full-width full stop, exclamation
 * mark and question mark are removed. The panel then shows and speaks the text in state 4, or
 * falls back to state 2 if nothing is left, the same state errors use.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.prilara.android.customcontrol.VoicePannel;
import com.prilara.android.utils.StringUtils;
import com.prilara.android.utils.VoiceJsonParser;

public class VoiceRecognizerListener implements RecognizerListener {
    
    //region variables & constructor
    final VoicePannel pannel;

    public VoiceRecognizerListener(VoicePannel voicePannel){
    	pannel = voicePannel;
    }
    //endregion
    
    //region override methods
	@Override
    public void onVolumeChanged(int volume) {
        Log.i(VoicePannel.accessTag(), "当前正在说话，音量大小 : " + volume);
        pannel.setVolume(volume);
    }

    @Override
    public void onBeginOfSpeech() {
        Log.i(VoicePannel.accessTag(), "开始说话");
    }

    @Override
    public void onEndOfSpeech() {
        Log.i(VoicePannel.accessTag(), "结束说话");
        VoicePannel.accessApplyState(pannel, 3);
    }

    @Override
    public void onResult(RecognizerResult result, boolean isLast) {
        Log.i(VoicePannel.accessTag(), "onResult : " + result.getResultString());
        String text = VoiceJsonParser.parseIatResult(result.getResultString());
        // Results accumulate and are never reset in this class; the click listener clears the text
        // before a new take. For example, if parsing yields "ab" and then "c", the text grows to
        // "ab" and then "abc".
        VoicePannel.accessSetResultText(pannel, VoicePannel.accessResultText(pannel) + text);
        if (isLast) {
            VoicePannel.accessSetResultText(pannel, StringUtils.removeSubSequence(VoicePannel.accessResultText(pannel), "。"));
            VoicePannel.accessSetResultText(pannel, StringUtils.removeSubSequence(VoicePannel.accessResultText(pannel), "！"));
            VoicePannel.accessSetResultText(pannel, StringUtils.removeSubSequence(VoicePannel.accessResultText(pannel), "？"));
            if (!VoicePannel.accessResultText(pannel).equals("")) {
                VoicePannel.accessApplyState(pannel, 4);
                VoicePannel.accessResultEdit(pannel).setText(VoicePannel.accessResultText(pannel));
                // Moves the edit field's cursor to the end of the text set just above.
                VoicePannel.accessResultEdit(pannel).setSelection(VoicePannel.accessResultEdit(pannel).length());
                pannel.speakResult(VoicePannel.accessResultText(pannel));
            } else
                VoicePannel.accessApplyState(pannel, 2);
        }
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {

    }

    @Override
    public void onError(SpeechError e) {
        // The panel returns to state 2 before the error is logged and shown as a toast.
        VoicePannel.accessApplyState(pannel, 2);
        Log.i(VoicePannel.accessTag(), "onError : " + e.getPlainDescription(true));
        Toast.makeText(VoicePannel.accessContext(pannel), e.getErrorDescription(), Toast.LENGTH_SHORT).show();
    }
	//endregion
}
