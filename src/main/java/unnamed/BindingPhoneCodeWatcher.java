/*
 * Tracks the SMS code typed on the phone binding screen. The bind button is enabled only when the
 * code has six characters and the phone number is valid.
 */
package unnamed;

import android.text.Editable;

import com.prilara.android.customcontrol.EditTextM;
import com.prilara.android.ui.login.BindingPhoneActivity;

public class BindingPhoneCodeWatcher implements EditTextM.TextWatcherM {

	final BindingPhoneActivity activity;
	
	public BindingPhoneCodeWatcher(BindingPhoneActivity mActivity) {
		activity = mActivity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
    	BindingPhoneActivity.setVerifyCode(activity, BindingPhoneActivity.getVerifyCodeEditText(activity).getText().toString());
    	// Only exactly six characters sets the flag. Five or seven both disable the button, while
    	// six enables it only if the number watcher has set canSendCode.
    	if (BindingPhoneActivity.getVerifyCode(activity).length() == 6) {
    		BindingPhoneActivity.setCanBind(activity, true);
    		
    		if (BindingPhoneActivity.isCanSendCode(activity)) {
    			BindingPhoneActivity.getBindButton(activity).setEnabled(true);
    		}
    	} else {
    		BindingPhoneActivity.setCanBind(activity, false);
    		BindingPhoneActivity.getBindButton(activity).setEnabled(false);
    	}
	}

}
