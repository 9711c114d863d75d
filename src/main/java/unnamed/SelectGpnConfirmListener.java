/*
 * Confirm button of the SelectGpnActivity dialog; it starts the submit and then closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilara.android.ui.quickpay.SelectGpnActivity;

public class SelectGpnConfirmListener implements DialogInterface.OnClickListener
{
	final SelectGpnActivity activity;
	
	public SelectGpnConfirmListener(SelectGpnActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// The submit is dispatched before dismiss, so it starts even though the dialog then
		// closes.
		SelectGpnActivity.callDispatchSubmit(activity);
		dialog.dismiss();
	}
}
