/*
 * Click handler on the bill-submit success screen that logs an analytics event and then has the
 * activity perform its submit.
 */
package unnamed;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.ui.mine.BillSubmitSuccessActivity;

public class BillSubmitCommentClickListener implements View.OnClickListener {

	final BillSubmitSuccessActivity activity;
	
	public BillSubmitCommentClickListener(BillSubmitSuccessActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		MobclickAgent.onEvent(activity, "BillSubmitSuccessActivity_Submit_conment");
		// The event is recorded first, so it is logged whatever performSubmit then does.
		BillSubmitSuccessActivity.performSubmit(activity);
	}
}
