/*
 * Runnable that, when run, resets the rotation of the single-station map to 0 through
 * BaiduMapUtils.
 */
package unnamed;

import com.map.baidu.utils.BaiduMapUtils;
import com.prilara.android.ui.refuel.SingleGasStationMap;

public class SingleMapRotationRunnable implements Runnable {
	final SingleGasStationMap map;
	
	public SingleMapRotationRunnable(SingleGasStationMap sin) {
		map = sin;
	}

	@Override
	public void run() {
   	   //设定地图初始方向
		BaiduMapUtils.setRotation(SingleGasStationMap.getBaiduMap(map), 0);
	}
}
