package unnamed;

import android.content.DialogInterface;

import com.prilara.android.ui.mine.UserInfoActivity;

/**
 * A second close-only dialog button; it also leaves activity state unchanged.
 */
public class UserInfoDismissListenerB implements DialogInterface.OnClickListener
{
	final UserInfoActivity activity;
	
	public UserInfoDismissListenerB(UserInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
