package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.prilara.android.R;
import com.prilara.android.ui.mine.ChangePasswordActivity;

/**
 * Watches the confirmation field of ChangePasswordActivity: once it is as long as the new password
 * and differs from it, the field shows the mismatch error; otherwise the error is cleared.
 */
public class ConfirmPasswordWatcher implements TextWatcher {
	final ChangePasswordActivity activity;

	public ConfirmPasswordWatcher(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String newPassword = ChangePasswordActivity.getNewPasswordEdit(activity).getText().toString();
		if (s.length() >= newPassword.length() && !s.toString().equals(newPassword)) {
			ChangePasswordActivity.getConfirmPasswordEdit(activity).setError(activity.getString(R.string.txt_hint_match_password));
		} else {
			ChangePasswordActivity.getConfirmPasswordEdit(activity).setError(null);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
