package unnamed;

import android.text.Editable;

import com.prilara.android.R;
import com.prilara.android.customcontrol.EditTextM;
import com.prilara.android.ui.mine.BunStoreActivity;
import com.prilara.android.utils.FormatChecker;
import com.prilara.android.utils.ToastUtils;

public class BunStorePhoneWatcher implements EditTextM.TextWatcherM {
    final BunStoreActivity activity;
    
    public BunStorePhoneWatcher(BunStoreActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void afterTextChanged(Editable s) {
        BunStoreActivity.clearPhoneError(activity);
        // From 1 to 12 chars, the text is reformatted; setText runs only when the result differs,
        // so matching text is left alone.
        if (s.length() > 0 && s.length() < 13) {
            String phoneNum = s.toString();
            phoneNum = phoneNum.replace(" ", "");
            String formatStr = activity.getFormatedTel(phoneNum).toString();
            if (!formatStr.equals(s.toString())) {
            	BunStoreActivity.getPhoneHolder(activity).editText.setText(formatStr);
            }
        } else if (s.length() > 13) {
        	BunStoreActivity.getPhoneHolder(activity).editText.setText(s.toString().subSequence(0, 13).toString());
        	BunStoreActivity.getPhoneHolder(activity).editText.setSelection(13);
            return;
        }
        BunStoreActivity.setPhone(activity, s.toString().replace(" ", ""));
        // After spaces are removed, only 11 digits are validated and submitted; other lengths send
        // a null request.
        if (BunStoreActivity.getPhone(activity).length() != 11) {
        	BunStoreActivity.getPhoneRequester(activity).request(null);
        } else {
            if (FormatChecker.isCellPhoneNumber(BunStoreActivity.getPhone(activity))) {
                BunStoreActivity.submitCellular(activity);
            } else {
                ToastUtils.toastShort(BunStoreActivity.getContext(activity), activity.getString(R.string.txt_input_correct_phone_num));
            }
        }
    }
}
