/*
 * Confirm-button handler for the phone number dialog: the edit text's contents are checked with
 * FormatChecker.isCellPhoneNumber. A bad format shows a toast and keeps the dialog open. A valid
 * number goes to the close listener and then the dialog is dismissed.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.prilara.android.customcontrol.InputPhoneNumberAlertDialogView;
import com.prilara.android.utils.FormatChecker;

public class InputPhoneNumberConfirmListener implements DialogInterface.OnClickListener {
	
	final InputPhoneNumberAlertDialogView view;
	
	public InputPhoneNumberConfirmListener(InputPhoneNumberAlertDialogView view) {
		super();
		this.view = view;
	}

	/**
	 * Validates the phone number before passing it to the confirm listener.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (!FormatChecker.isCellPhoneNumber(InputPhoneNumberAlertDialogView.getViews(view).editText.getText().toString())) {
			Toast.makeText(InputPhoneNumberAlertDialogView.getDialogContext(view), "您输入的手机号码格式不对，请检查", Toast.LENGTH_SHORT).show();
		} else {
			// The close listener is optional; without it the number is not passed on, but
			// dismissal still happens, and only if the dialog exists and is showing.
			if (InputPhoneNumberAlertDialogView.getCloseListener(view) != null)
				InputPhoneNumberAlertDialogView.getCloseListener(view).onConfirmBtnClick(InputPhoneNumberAlertDialogView.getViews(view).editText.getText().toString());
			if (InputPhoneNumberAlertDialogView.getDialog(view) != null && InputPhoneNumberAlertDialogView.getDialog(view).isShowing())
				InputPhoneNumberAlertDialogView.getDialog(view).dismiss();
		}
	}

}
