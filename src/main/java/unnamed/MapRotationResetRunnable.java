/*
 * Runnable that, when run, resets the rotation of the route search screen's map to 0 through
 * BaiduMapUtils.
 */
package unnamed;

import com.map.baidu.utils.BaiduMapUtils;
import com.prilara.android.ui.refuel.SearchRoadActivity;

public class MapRotationResetRunnable implements Runnable {
	final SearchRoadActivity activity;
	
	public MapRotationResetRunnable(SearchRoadActivity act) {
		activity = act;
	}

	@Override
	public void run() {
      	   //设定地图初始方向
      	 BaiduMapUtils.setRotation(SearchRoadActivity.getBaiduMap(activity), 0);
	}
}
