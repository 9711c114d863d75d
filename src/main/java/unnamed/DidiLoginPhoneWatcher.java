/*
 * Keeps the phone field in a spaced 13-character layout. It saves the digits without spaces on the
 * activity and then updates the check button.
 */
package unnamed;

import android.text.Editable;
import android.util.Log;

import com.prilara.android.customcontrol.EditTextMaterial.EditTextMat;
import com.prilara.android.ui.login.DidiLoginActivity;

public class DidiLoginPhoneWatcher implements EditTextMat.TextWatcherM {

	final DidiLoginActivity activity;
	
	public DidiLoginPhoneWatcher(DidiLoginActivity mActivity) {
		activity = mActivity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// 设置格式 xxx xxxx xxxx
		if (s.length() > 0 && (s.length() < 13)) {
			String currentString = s.toString();
			String clearString = currentString.replace(" ", "");
			String formatedString = activity.getFormatedTel(clearString).toString();
			if (!formatedString.equals(currentString)) {
				DidiLoginActivity.getPhoneEditText(activity).setText(formatedString);
			}
		} else if (s.length() > 13) {
			DidiLoginActivity.getPhoneEditText(activity).setText(s.toString().subSequence(0, 13).toString());
			DidiLoginActivity.getPhoneEditText(activity).setSelection(13);
			return;
		}
		
		DidiLoginActivity.setPhoneNumber(activity, s.toString().replace(" ", ""));
		Log.i("carapp", DidiLoginActivity.getPhoneNumber(activity));
		DidiLoginActivity.callUpdateCheckButtonState(activity);
	}

}
