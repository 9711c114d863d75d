/*
 * Click handler on the invite friend screen that logs an analytics event and then has the activity
 * launch its invite web page.
 */
package unnamed;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.ui.mine.InviteFriendActivity;

public class InviteFriendShareClickListener implements View.OnClickListener {
	final InviteFriendActivity activity;

	public InviteFriendShareClickListener(InviteFriendActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity, "InviteFriendActivity_goToShareFriendDescPage");
		InviteFriendActivity.launchInviteWebPage(activity);
	}
}
