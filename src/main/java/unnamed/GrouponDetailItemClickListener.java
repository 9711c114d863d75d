/*
 * Logs a MobclickAgent event for every tap in the detail screen's list of other groupons. If the
 * tapped item is not null, it opens a new detail screen for that item's gpn id under the
 * GROUPON_ID extra and finishes the current screen, so the new screen replaces it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.bean.GrouponThumbnailBean;
import com.prilara.android.ui.groupon.FuelGrouponDetailActivity;

public class GrouponDetailItemClickListener implements AdapterView.OnItemClickListener {
	public GrouponDetailItemClickListener(FuelGrouponDetailActivity fuelGrouponDetailActivity) {
		this.activity = fuelGrouponDetailActivity;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MobclickAgent.onEvent(activity, "Groupon_Detail_Go_Other_Groupons");
		
		if (parent.getItemAtPosition(position) != null) {
			GrouponThumbnailBean gpn = (GrouponThumbnailBean) parent.getItemAtPosition(position);
			Intent intent = new Intent(activity, FuelGrouponDetailActivity.class);
			intent.putExtra(FuelGrouponDetailActivity.GROUPON_ID, gpn.getGpn_id());
			activity.startActivity(intent);
			activity.finish();
		}
	}
	
	final FuelGrouponDetailActivity activity ;
}
