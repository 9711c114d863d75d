package unnamed;

import android.content.Intent;
import android.view.View;

import com.prilara.android.ui.coupon.InvalidCouponListActivity;
import com.prilara.android.ui.mine.PersonalInfoCenterActivity;

public class InvalidCouponHomeClickListener implements android.view.View.OnClickListener {
	final InvalidCouponListActivity activity;
	
	public InvalidCouponHomeClickListener(InvalidCouponListActivity invalidcouponlistactivity) {
		activity = invalidcouponlistactivity;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, PersonalInfoCenterActivity.class);
		// 0x4000000 is FLAG_ACTIVITY_CLEAR_TOP. An existing PersonalInfoCenterActivity in the task
		// comes forward, and the activities above it are finished.
		intent.addFlags(0x4000000);
		activity.startActivity(intent);
	}
}
