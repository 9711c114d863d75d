/*
 * Turns a finished voice query on the refuel screen into a search. A non-empty result opens
 * SearchListActivity with the text stored under VoicePannel.VOICE_RESULT.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.prilara.android.customcontrol.VoicePannel;
import com.prilara.android.ui.refuel.RefuelActivity;
import com.prilara.android.ui.search.SearchListActivity;

public class VoiceSearchListener implements VoicePannel.OnVoiceCompletedListener  {
	final RefuelActivity activity;
	
	public VoiceSearchListener(RefuelActivity act) {
		activity = act;
	}

	@Override
	public void onVoiceCompleted(String searchString) {
		// TextUtils.isEmpty treats null and empty strings alike, so neither one starts a search.
		if (!TextUtils.isEmpty(searchString)) {
        Intent intent = new Intent(activity, SearchListActivity.class);
        intent.putExtra(VoicePannel.VOICE_RESULT, searchString);
        activity.startActivity(intent);
        }
	}
	
}
