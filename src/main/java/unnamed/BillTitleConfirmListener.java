package unnamed;

import android.content.DialogInterface;

import com.prilara.android.customcontrol.EditTextM;
import com.prilara.android.ui.mine.PersonalInfoCenterActivity;

/**
 * Confirm button of PersonalInfoCenterActivity's bill title dialog: keeps the typed title, which
 * is shown once the server accepts it, and sends it.
 */
public class BillTitleConfirmListener implements DialogInterface.OnClickListener {
	final PersonalInfoCenterActivity activity;
	final EditTextM editText;

	public BillTitleConfirmListener(PersonalInfoCenterActivity activity, EditTextM editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String billTitle = editText.getText().toString();
		PersonalInfoCenterActivity.setBillTitle(activity, billTitle);
		PersonalInfoCenterActivity.updateBillTitle(activity, billTitle);
		dialog.dismiss();
	}
}
