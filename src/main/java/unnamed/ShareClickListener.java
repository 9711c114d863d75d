package unnamed;

import android.view.View;

import com.prilara.android.ui.mine.PersonalInfoCenterActivity;

/**
 * Share button of PersonalInfoCenterActivity's action bar: opens the share board.
 */
public class ShareClickListener implements View.OnClickListener {
	final PersonalInfoCenterActivity activity;

	public ShareClickListener(PersonalInfoCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PersonalInfoCenterActivity.share(activity);
	}
}
