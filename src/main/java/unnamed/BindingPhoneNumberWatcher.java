/*
 * Checks the phone number typed on the binding screen and sets the send-code and bind button
 * states. Bind is enabled only when the code watcher's flag is also set.
 */
package unnamed;

import android.text.Editable;

import com.prilara.android.customcontrol.EditTextM;
import com.prilara.android.ui.login.BindingPhoneActivity;
import com.prilara.android.utils.FormatChecker;

public class BindingPhoneNumberWatcher implements EditTextM.TextWatcherM {

	final BindingPhoneActivity activity;
	
	public BindingPhoneNumberWatcher(BindingPhoneActivity mActivity) {
		activity = mActivity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Spaces are removed first, so 138 1234 5678 is checked as the eleven characters
		// 13812345678.
		BindingPhoneActivity.setPhoneNumber(activity, s.toString().replace(" ", ""));
		
		if (FormatChecker.isCellPhoneNumber(BindingPhoneActivity.getPhoneNumber(activity))) {
    		BindingPhoneActivity.setCanSendCode(activity, true);
    		BindingPhoneActivity.getSendCodeButton(activity).setEnabled(true);
    		
    		if (BindingPhoneActivity.isCanBind(activity)) {
    			BindingPhoneActivity.getBindButton(activity).setEnabled(true);
    		}
    	} else {
    		// An invalid number disables both buttons, even if the code is complete.
    		BindingPhoneActivity.setCanSendCode(activity, false);
    		BindingPhoneActivity.getSendCodeButton(activity).setEnabled(false);
    		BindingPhoneActivity.getBindButton(activity).setEnabled(false);
    	}
	}

}
