/*
 * Runnable that sets the rotation of the search screen's map to 0 through BaiduMapUtils, so the
 * reset can be posted to run later.
 */
package unnamed;

import com.map.baidu.utils.BaiduMapUtils;
import com.prilara.android.ui.search.SearchGasStationActivity;

public class MarkerRotateTask implements Runnable {

	final private SearchGasStationActivity activity;

	public MarkerRotateTask(SearchGasStationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		BaiduMapUtils.setRotation(SearchGasStationActivity.getBaiduMap(activity), 0);
	}

}
