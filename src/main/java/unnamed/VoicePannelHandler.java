/*
 * Handler for the VoicePannel: message 1 shows the volume image, hides the progress bar and starts
 * the recognizer with the panel's listener; other message codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.prilara.android.customcontrol.VoicePannel;

public class VoicePannelHandler extends Handler {
	
	final VoicePannel voicePanel;

	public VoicePannelHandler(VoicePannel voicePanel) {
		super();
		this.voicePanel = voicePanel;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			VoicePannel.accessVolumeImage(voicePanel).setVisibility(View.VISIBLE);
			VoicePannel.accessProgressBar(voicePanel).setVisibility(View.GONE);
			
			
			int ret = VoicePannel.accessRecognizer(voicePanel).startListening(VoicePannel.accessRecognizerListener(voicePanel)); 
			// A nonzero return from startListening is logged with its error code, while zero logs
			// a different message under the same tag.
			if (ret != 0) {
				Log.i(VoicePannel.accessTag(), "听写失败,错误码 : "+ ret);
			}else {
				Log.i(VoicePannel.accessTag(), "请开始说话"); 
			}
			break;

		default:
			break;
		}
	}

}
