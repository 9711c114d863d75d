/*
 * Long-press handler for the bill title list that makes the pressed entry current on the activity,
 * logs an analytics event and has the activity show the delete dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.ui.mine.BillTitleActivity;

public class BillTitleItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final BillTitleActivity activity;
	
	public BillTitleItemLongClickListener(BillTitleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// As on the click path, the adapter's items must be BillTitleEntry objects for this cast
		// to succeed.
		BillTitleActivity.BillTitleEntry titleEntry = (BillTitleActivity.BillTitleEntry) parent.getAdapter().getItem(position);
		BillTitleActivity.setCurrentBillTitle(activity, titleEntry);
		MobclickAgent.onEvent(activity, "BillTitleActivity_delete_BillTitle");
		BillTitleActivity.callShowDeleteDialog(activity);
		// Returning true consumes the long press, so no item click fires after it.
		return true;
	}
}
