package unnamed;

import android.view.View;

import com.map.baidu.BaiduMapGetPois;
import com.prilara.android.bean.SearchListItemBean;
import com.prilara.android.ui.search.SearchListActivity;
import com.prilara.android.utils.Utility;

import java.util.ArrayList;

/**
 * Shows the points of interest found by the map search in the search list. The activity's gas
 * station list is replaced with the results and handed to the keyword adapter. The list is then
 * resized to fit its rows and made visible, and the no-data layout is hidden.
 */
public class PoiResultListener implements BaiduMapGetPois.BaiduMapGetPoisListener {

	final private SearchListActivity activity;

	public PoiResultListener(SearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetPoiInfo(ArrayList<SearchListItemBean> poiBeans) {
		// Clearing and then adding all keeps the same list object that the activity holds.
		SearchListActivity.getGasStationItems(activity).clear();
		SearchListActivity.getGasStationItems(activity).addAll(poiBeans);
		
		SearchListActivity.getKeyWordAdapter(activity).setListItems(SearchListActivity.getGasStationItems(activity));

		// Resizing comes after the adapter gets the new items, so the height is measured from the
		// new rows.
		Utility.setListViewHeightBasedOnChildren(SearchListActivity.getKeyWordList(activity));

		SearchListActivity.getKeyWordList(activity).setVisibility(View.VISIBLE);
		SearchListActivity.getNoDataLayout(activity).setVisibility(View.GONE);
		
	}

}
