package unnamed;

import android.content.DialogInterface;

import com.prilara.android.ui.mine.UserInfoActivity;

/**
 * Dialog button that only closes the dialog; user-info state is not changed.
 */
public class UserInfoCancelDialogListener implements DialogInterface.OnClickListener
{
	final UserInfoActivity activity;
	
	public UserInfoCancelDialogListener(UserInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// dismiss() closes without running any cancel listener on the dialog.
		dialog.dismiss();
	}
}
