/*
 * Cancel button of the SelectGpnActivity dialog; it only cancels the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilara.android.ui.quickpay.SelectGpnActivity;

public class SelectGpnCancelListener implements DialogInterface.OnClickListener
{
	final SelectGpnActivity activity;
	
	public SelectGpnCancelListener(SelectGpnActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// cancel() rather than dismiss() also runs any cancel listener set on the dialog.
		dialog.cancel();
	}
}
