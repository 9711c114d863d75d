/*
 * Closes the completion screen's share popup when the popup this listener is attached to is
 * dismissed.
 */
package unnamed;

import android.widget.PopupWindow;

import com.prilara.android.ui.quickpay.QuickPayCompletedActivity;

public class QuickPayPopupDismissListener implements PopupWindow.OnDismissListener
{
	final QuickPayCompletedActivity activity;
	
	public QuickPayPopupDismissListener(QuickPayCompletedActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onDismiss()
	{
		// The null and isShowing checks make this do nothing when the share popup was never
		// created or is already closed.
		if (QuickPayCompletedActivity.getSharePopWindow(activity) != null && QuickPayCompletedActivity.getSharePopWindow(activity).isShowing())
		{
			QuickPayCompletedActivity.getSharePopWindow(activity).dismiss();
		}
	}
}
