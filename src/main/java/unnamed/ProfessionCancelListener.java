package unnamed;

import android.content.DialogInterface;

import com.prilara.android.ui.mine.UserInfoActivity;

/**
 * Cancel button of the profession dialog: closes the dialog and leaves activity state unchanged.
 */
public class ProfessionCancelListener implements DialogInterface.OnClickListener
{
	final UserInfoActivity activity;
	
	public ProfessionCancelListener(UserInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
