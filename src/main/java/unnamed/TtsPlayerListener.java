package unnamed;

import com.baidu.navisdk.comapi.tts.IBNTTSPlayerListener;
import com.prilara.android.ui.refuel.BNavigatorActivity;

/**
 * The navigation screen's speech player handed to the navigator; the app speaks nothing itself.
 */
public class TtsPlayerListener implements IBNTTSPlayerListener {
	final BNavigatorActivity activity;

	public TtsPlayerListener(BNavigatorActivity activity) {
		this.activity = activity;
	}
}
