/*
 * Ignores the clicked view and passes each click to GasStationDetailActivity's static
 * openHeaderDetail for the held activity.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.refuel.GasStationDetailActivity;

public class GasStationHeaderClickListener implements View.OnClickListener {
    final GasStationDetailActivity activity;
    public GasStationHeaderClickListener(GasStationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GasStationDetailActivity.openHeaderDetail(activity);
    }
}
