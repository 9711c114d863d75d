package unnamed;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.ui.mine.BillSubmitSuccessActivity;

public class BillSubmitCloseDialogListener implements DialogInterface.OnClickListener {
	final BillSubmitSuccessActivity activity;
	
	public BillSubmitCloseDialogListener(BillSubmitSuccessActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		MobclickAgent.onEvent(activity, "BillSubmitSuccessActivity_Close_dialog");
		// Finishes this activity, then also finishes the one returned by getHostActivity, closing both
		// after logging.
		activity.finish();
		BillSubmitSuccessActivity.getHostActivity(activity).finish();
	}
}
