/*
 * Saves each edit of the verification code field as typed, without stripping anything. The resend
 * and next buttons are refreshed only after the new code is stored.
 */
package unnamed;

import android.text.Editable;

import com.prilara.android.customcontrol.EditTextMaterial.EditTextMat;
import com.prilara.android.ui.login.DidiLoginActivity2;

public class DidiLoginInputWatcher implements EditTextMat.TextWatcherM {

	final DidiLoginActivity2 activity;
	
	public DidiLoginInputWatcher(DidiLoginActivity2 mActivity) {
		activity = mActivity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		DidiLoginActivity2.setVerifyCode(activity, s.toString());
		DidiLoginActivity2.refreshResendButton(activity);
		DidiLoginActivity2.refreshNextButton(activity);
	}

}
