/*
 * OK button of the profession dialog: marks the profile changed, stores the edited text as the
 * profession and closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilara.android.customcontrol.EditTextM;
import com.prilara.android.ui.mine.UserInfoActivity;

public class ProfessionConfirmListener implements DialogInterface.OnClickListener
{
	final UserInfoActivity		activity;
	final EditTextM	editText;
	
	public ProfessionConfirmListener(UserInfoActivity activity, EditTextM editText)
	{
		this.activity = activity;
		this.editText = editText;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		UserInfoActivity.setInfoChanged(activity, true);
		UserInfoActivity.getUserInfoBean(activity).setProfession(this.editText.getText().toString());
		// The label is filled from the bean rather than the editor, so it shows exactly what the
		// bean stored.
		UserInfoActivity.getViews(activity).professionText.setText(UserInfoActivity.getUserInfoBean(activity).getProfession());
		dialog.dismiss();
	}
}
