/*
 * Item click handler for the bill title list that makes the tapped entry current on the activity,
 * logs an analytics event and has the activity request that the entry become the default.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.ui.mine.BillTitleActivity;

public class BillTitleItemClickListener implements AdapterView.OnItemClickListener {
	final BillTitleActivity activity;
	
	public BillTitleItemClickListener(BillTitleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter must hold BillTitleEntry items, or this cast throws ClassCastException.
		BillTitleActivity.BillTitleEntry titleEntry = (BillTitleActivity.BillTitleEntry) parent.getAdapter().getItem(position);
		BillTitleActivity.setCurrentBillTitle(activity, titleEntry);
		MobclickAgent.onEvent(activity, "BillTitleActivity_setDefaultTitle");
		BillTitleActivity.callRequestSetDefault(activity);
	}
}
