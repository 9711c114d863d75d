/*
 * Runnable that toggles the soft keyboard for the phone number dialog, using the
 * InputMethodManager from the dialog's context.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.prilara.android.customcontrol.InputPhoneNumberAlertDialogView;

public class InputPhoneNumberShowKeyboardRunnable implements Runnable {

	final InputPhoneNumberAlertDialogView view;
	
	public InputPhoneNumberShowKeyboardRunnable(InputPhoneNumberAlertDialogView alertDialogView) {
		super();
		view = alertDialogView;
	}
	
	@Override
	public void run() {
		InputMethodManager manager = (InputMethodManager) InputPhoneNumberAlertDialogView.getDialogContext(view).getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the current state, so running this while the keyboard is already
		// up hides it.
		manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
