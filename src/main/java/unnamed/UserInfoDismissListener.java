package unnamed;

import android.content.DialogInterface;

import com.prilara.android.ui.mine.UserInfoActivity;

/**
 * Dialog button that only closes the dialog and leaves the user-info activity untouched.
 */
public class UserInfoDismissListener implements DialogInterface.OnClickListener
{
	final UserInfoActivity activity;
	
	public UserInfoDismissListener(UserInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// dismiss() rather than cancel(), so any cancel listener on the dialog does not run.
		dialog.dismiss();
	}
}
