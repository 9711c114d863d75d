/*
 * Reacts to a click on GasStationDetailActivity's separate rapid floating action button: it
 * records the Show_Correction_Dialog analytics event, then asks the activity to show its
 * correction dialog.
 */
package unnamed;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.customcontrol.floatingactionbutton.listener.OnRapidFloatingButtonSeparateListener;
import com.prilara.android.ui.refuel.GasStationDetailActivity;

public class GasStationCorrectionFabListener implements
        OnRapidFloatingButtonSeparateListener {
    final GasStationDetailActivity activity;
    public GasStationCorrectionFabListener(GasStationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRFABClick() {
        MobclickAgent.onEvent(activity, "Show_Correction_Dialog");
        GasStationDetailActivity.showCorrectionDialog(activity);
    }
}
