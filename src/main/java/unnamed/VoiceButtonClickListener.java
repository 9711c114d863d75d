/*
 * Click handler for the search screen's voice button: it records an analytics event under a fixed
 * name, then calls setVoiceImageClick on the activity's voice panel.
 */
package unnamed;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.ui.search.SearchListActivity;

public class VoiceButtonClickListener implements View.OnClickListener {

	final SearchListActivity activity;

	public VoiceButtonClickListener(SearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity, "SearchListActivity_Voice_Button");
		SearchListActivity.getVoicePannel(activity).setVoiceImageClick();
	}

}
