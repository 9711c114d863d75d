/*
 * OK button of the nickname dialog: copies the edited text into the user bean and the nickname
 * label, marks the profile as changed and closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilara.android.customcontrol.EditTextM;
import com.prilara.android.ui.mine.UserInfoActivity;

public class NickNameConfirmListener implements DialogInterface.OnClickListener
{
	final UserInfoActivity		activity;
	final EditTextM	editText;
	
	public NickNameConfirmListener(UserInfoActivity activity, EditTextM editText)
	{
		this.activity = activity;
		this.editText = editText;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// The text is read separately for the bean and the label; both receive the same string,
		// and an empty entry is stored as an empty nickname.
		UserInfoActivity.getUserInfoBean(activity).setNick_name(this.editText.getText().toString());
		UserInfoActivity.getViews(activity).nicknameText.setText(this.editText.getText().toString());
		UserInfoActivity.setInfoChanged(activity, true);
		dialog.dismiss();
	}
}
