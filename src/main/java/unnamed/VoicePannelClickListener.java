/*
 * Dispatches clicks on the voice panel's controls by view id. The text-input and voice-switch
 * branches log an analytics event against the RefuelActivity instance. The text-input branch opens
 * the search list screen; the others move the panel to a numbered state through accessApplyState,
 * and some also stop or cancel recognition and speech. The last five branches act only while the
 * volume or result layout is visible, so clicks on hidden controls do nothing.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.customcontrol.VoicePannel;
import com.prilara.android.ui.refuel.RefuelActivity;
import com.prilara.android.ui.search.SearchListActivity;

public class VoicePannelClickListener implements View.OnClickListener {

	//region variables & constructor
	final VoicePannel pannel;
	
	public VoicePannelClickListener(VoicePannel voicePannel) {
		pannel = voicePannel;
	}
	//endregion
	
	//region override methods
	@Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_input_write:
                MobclickAgent.onEvent(RefuelActivity.getInstance(), "RefuelActivity_SearchRoad_InputText");
                Intent intent = new Intent(VoicePannel.accessContext(pannel), SearchListActivity.class);
                VoicePannel.accessContext(pannel).startActivity(intent);
                break;
            case R.id.btn_voice_switch:
                MobclickAgent.onEvent(RefuelActivity.getInstance(), "RefuelActivity_SearchRoad_Voice");
                // Enters state 1 with an empty result, the same steps btn_re_record takes when the
                // result is visible.
                VoicePannel.accessApplyState(pannel, 1);
                VoicePannel.accessSetResultText(pannel, "");
                break;
            case R.id.btn_record_over:
                // Stopping applies only while the volume layout shows and the recognizer is still
                // listening. State 3 is also what the recognizer listener applies when speech
                // ends.
                if (VoicePannel.accessVolumeVisible(pannel) && VoicePannel.accessRecognizer(pannel).isListening()) {
                    VoicePannel.accessApplyState(pannel, 3);
                    VoicePannel.accessRecognizer(pannel).stopListening();
                    Log.i(VoicePannel.accessTag(), "说完了");
                }
                break;
            case R.id.btn_cancel_record:
                // Cancels both recognition and any playback, and returns to state 2, the state
                // used after an error or a confirmed result.
                if (VoicePannel.accessVolumeVisible(pannel)) {
                    VoicePannel.accessApplyState(pannel, 2);
                    VoicePannel.accessRecognizer(pannel).cancel();
                    VoicePannel.accessSynthesizer(pannel).stopSpeaking();
                    Log.i(VoicePannel.accessTag(), "取消听写");
                }
                break;
            case R.id.btn_re_record:
                if (VoicePannel.accessResultVisible(pannel)) {
                    VoicePannel.accessApplyState(pannel, 1);
                    VoicePannel.accessSetResultText(pannel, "");
                }
                break;
            case R.id.btn_confirm:
                if (VoicePannel.accessResultVisible(pannel)) {
                    // An empty result shows a tip toast and leaves the panel as it is. Otherwise
                    // the text goes to the completion listener, if one is set, and the panel moves
                    // to state 2.
                    if (VoicePannel.accessResultText(pannel).equals("")) {
                        Toast.makeText(VoicePannel.accessContext(pannel), R.string.txt_voice_tips, Toast.LENGTH_SHORT).show();
                    } else {
                        if (VoicePannel.accessCompletedListener(pannel) != null)
                            VoicePannel.accessCompletedListener(pannel).onVoiceCompleted(VoicePannel.accessResultText(pannel));
                        VoicePannel.accessApplyState(pannel, 2);
                    }
                }
                break;
            case R.id.btn_cancel:
                // Same teardown as btn_cancel_record, but guarded by the result layout's
                // visibility.
                if (VoicePannel.accessResultVisible(pannel)) {
                    VoicePannel.accessApplyState(pannel, 2);
                    VoicePannel.accessRecognizer(pannel).cancel();
                    VoicePannel.accessSynthesizer(pannel).stopSpeaking();
                    Log.i(VoicePannel.accessTag(), "取消听写");
                }
                break;
            default:
                break;
        }
    }
	//endregion
}
