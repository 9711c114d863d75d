/*
 * Retry handler for the station detail screen: it replaces the progress dialog with the loading
 * animation, then calls the activity's four loaders one after another for the current station id,
 * in this order: detail, oil prices, comments and discounts.
 */
package unnamed;

import android.view.View;

import com.prilara.android.ui.refuel.GasStationDetailActivity;

public class GasStationRefreshListener implements View.OnClickListener {
    final GasStationDetailActivity activity;
    public GasStationRefreshListener(GasStationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissProgressDialog();
        activity.showLoadingAnimation();
        GasStationDetailActivity.loadStationDetail(activity,
                GasStationDetailActivity.getStationId(activity));
        GasStationDetailActivity.loadOilPrices(activity,
                GasStationDetailActivity.getStationId(activity));
        GasStationDetailActivity.loadComments(activity,
                GasStationDetailActivity.getStationId(activity));
        GasStationDetailActivity.loadDiscounts(activity,
                GasStationDetailActivity.getStationId(activity));
    }
}
