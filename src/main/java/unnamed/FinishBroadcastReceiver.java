/*
 * When a broadcast with action "finish" arrives, it unregisters the activity's mFinishReceiver and
 * finishes the activity; other actions are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prilara.android.ui.BaseActivity;

public class FinishBroadcastReceiver extends BroadcastReceiver {
	final BaseActivity activity;

	public FinishBroadcastReceiver(BaseActivity baseactivity) {
		super();
		activity = baseactivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// With the constant first, an intent without an action gives false instead of a
		// NullPointerException.
		if ("finish".equals(intent.getAction())) {
			activity.unregisterReceiver(activity.mFinishReceiver);
			activity.finish();
		}
	}
}
