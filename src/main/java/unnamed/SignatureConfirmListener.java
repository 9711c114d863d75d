/*
 * OK button of the signature dialog: marks the profile changed, stores the edited text as the
 * signature and closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilara.android.customcontrol.EditTextM;
import com.prilara.android.ui.mine.UserInfoActivity;

public class SignatureConfirmListener implements DialogInterface.OnClickListener
{
	final UserInfoActivity		activity;
	final EditTextM	editText;
	
	public SignatureConfirmListener(UserInfoActivity activity, EditTextM editText)
	{
		this.activity = activity;
		this.editText = editText;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// The changed flag is set even if the text equals the old signature.
		UserInfoActivity.setInfoChanged(activity, true);
		UserInfoActivity.getUserInfoBean(activity).setSignature(this.editText.getText().toString());
		// The label is read back from the bean, so it matches what was stored.
		UserInfoActivity.getViews(activity).signatureText.setText(UserInfoActivity.getUserInfoBean(activity).getSignature());
		dialog.dismiss();
	}
}
