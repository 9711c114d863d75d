/*
 * Passes every click, whichever view was clicked, to GasStationDetailActivity's static
 * onDetailClick for the held activity.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.refuel.GasStationDetailActivity;

public class GasStationDetailClickListener implements View.OnClickListener {
    final GasStationDetailActivity activity;

    public GasStationDetailClickListener(GasStationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GasStationDetailActivity.onDetailClick(activity);
    }
}
