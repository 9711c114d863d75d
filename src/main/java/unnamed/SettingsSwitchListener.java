/*
 * Switch listener on the settings screen that calls toggleHomePopWindow on every switch change.
 */
package unnamed;

import com.prilara.android.customcontrol.CustomSwitchView;
import com.prilara.android.ui.main.SettingsActivity;

public class SettingsSwitchListener implements CustomSwitchView.SwitchListener {
    final SettingsActivity activity;
    
    public SettingsSwitchListener(SettingsActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onSwitchChanged(boolean isOn) {
        // The isOn value is not passed on, so turning the switch on and turning it off make the
        // same call.
        SettingsActivity.toggleHomePopWindow(activity);
    }
}
