/*
 * Click handler on the personal center that logs an analytics event for the settings page and then
 * opens the settings screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.ui.main.SettingsActivity;
import com.prilara.android.ui.mine.PersonalInfoCenterActivity;

public class PersonalCenterSettingsClickListener implements View.OnClickListener {

    final PersonalInfoCenterActivity activity;

    public PersonalCenterSettingsClickListener(PersonalInfoCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The event is recorded under a fixed event id before the new activity starts.
        MobclickAgent.onEvent(activity,
                "PersonalInfoCenter_Setting_Page");
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }
}
