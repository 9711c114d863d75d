/*
 * Per-row click handler for group-buy offers: it logs an analytics event through the adapter's
 * activity and opens FuelGrouponDetailActivity with the offer's gpn_id under the extra key
 * FuelGrouponDetailActivity.GROUPON_ID.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.ui.groupon.FuelGrouponDetailActivity;
import com.prilara.android.ui.refuel.GasStationDetailActivity;

public class GroupOnItemClickListener implements View.OnClickListener {
    final GasStationDetailActivity.GroupOnAdapter adapter;
    /**
     * The offer is fixed at construction, so each row needs its own listener built with that row's
     * info.
     */
    final GasStationDetailActivity.OilGrouponInfo info;

    public GroupOnItemClickListener(GasStationDetailActivity.GroupOnAdapter adapter,
            GasStationDetailActivity.OilGrouponInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(adapter.activity, "GasStation_Detail_Groupon_Detail");
        Intent intent = new Intent(adapter.activity,
                FuelGrouponDetailActivity.class);
        intent.putExtra(FuelGrouponDetailActivity.GROUPON_ID, info.gpn_id);
        adapter.activity.startActivity(intent);
    }
}
