/*
 * Puts the voice panel's finished text into the search field. Null or empty text leaves the field
 * unchanged. Setting the text also runs any watcher on the field, such as SearchTextWatcher.
 */
package unnamed;

import android.text.TextUtils;

import com.prilara.android.customcontrol.VoicePannel;
import com.prilara.android.ui.search.SearchListActivity;

public class VoiceCompletedListener implements VoicePannel.OnVoiceCompletedListener {

	final private SearchListActivity activity;

	public VoiceCompletedListener(SearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onVoiceCompleted(String voiceText) {
		if (!TextUtils.isEmpty(voiceText)) {
			SearchListActivity.getSearchView(activity).setText(voiceText);
		}
	}

}
