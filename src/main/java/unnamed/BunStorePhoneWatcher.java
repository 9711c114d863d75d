/*
 * Formats the bun store phone field as the user types and checks the number once it has eleven
 * digits. Every change first hides the operator name, then reformats text of 1 to 12 characters or
 * cuts longer text to 13. It stores the number without spaces on the activity, and its length
 * decides whether the cellular list is cleared, the data is reloaded or a toast asks for a valid
 * number.
 */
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
        BunStoreActivity.hideOperatorName(activity);
        // Text is written back only when the formatted form differs, so text that is already
        // formatted is left as it is.
        if (s.length() > 0 && s.length() < 13) {
            String phoneNum = s.toString();
            phoneNum = phoneNum.replace(" ", "");
            String formatStr = activity.getFormatedTel(phoneNum).toString();
            if (!formatStr.equals(s.toString())) {
            	BunStoreActivity.getViews(activity).phoneEdit.holder.editText.setText(formatStr);
            	BunStoreActivity.getViews(activity).phoneEdit.holder.editText.setSelection(formatStr.length());
            }
        } else if (s.length() > 13) {
        	BunStoreActivity.getViews(activity).phoneEdit.holder.editText.setText(s.toString().subSequence(0, 13).toString());
        	BunStoreActivity.getViews(activity).phoneEdit.holder.editText.setSelection(13);
            return;
        }
        BunStoreActivity.setPhoneNumber(activity, s.toString().replace(" ", ""));
        // After spaces are removed, only 11 digits are validated and submitted; other lengths clear
        // the cellular menu.
        if (BunStoreActivity.getPhoneNumber(activity).length() != 11) {
        	BunStoreActivity.getAdapter(activity).setCellulars(null);
        } else {
            if (FormatChecker.isCellPhoneNumber(BunStoreActivity.getPhoneNumber(activity))) {
                BunStoreActivity.reloadBunData(activity);
            } else {
                ToastUtils.toastShort(BunStoreActivity.getActivityContext(activity), activity.getString(R.string.txt_input_correct_phone_num));
            }
        }
    }
}
