/*
 * Date picker callback for the user info screen that marks the profile as changed, stores the
 * picked date as the birthday and refreshes the age label from it.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.prilara.android.ui.mine.UserInfoActivity;
import com.prilara.android.utils.StringUtils;

public class UserInfoBirthdayListener implements DatePickerDialog.OnDateSetListener {

    final UserInfoActivity activity;

    public UserInfoBirthdayListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
        UserInfoActivity.setInfoChanged(activity, true);
        // The picker's month is zero-based, hence the +1, and nothing is zero-padded, so 5 March
        // 2000 (month 2) is stored as 2000-3-5.
        UserInfoActivity.getUserInfoBean(activity).setBirthday(
                year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
        UserInfoActivity.getViews(activity).ageText.setText(StringUtils
                .getAgeFromString(UserInfoActivity.getUserInfoBean(activity)
                        .getBirthday()));
    }

}
