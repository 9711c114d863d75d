/*
 * Map tap callback for the gas station search screen: every tap hides the activity's detail panel,
 * wherever it lands, and the tapped point is ignored.
 */
package unnamed;

import com.map.baidu.OnMapClicked;
import com.map.baidu.utils.GeoPoint;
import com.prilara.android.ui.search.SearchGasStationActivity;

public class GasStationMapClickListener implements OnMapClicked.BaiduMapClickedListener {

	final private SearchGasStationActivity activity;
	
	public GasStationMapClickListener(SearchGasStationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapMapClicked(GeoPoint point) {
		SearchGasStationActivity.hideDetailPanel(activity);
	}

}
