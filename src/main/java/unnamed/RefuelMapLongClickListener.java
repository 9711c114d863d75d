/*
 * On a long press of the map, moves RefuelActivity's map to the pressed point's coordinates, hides
 * the station detail and logs an analytics event; a null point is ignored.
 */
package unnamed;

import com.map.baidu.OnMapLongClicked;
import com.map.baidu.utils.GeoPoint;
import com.umeng.analytics.MobclickAgent;
import com.prilara.android.ui.refuel.RefuelActivity;

public class RefuelMapLongClickListener implements OnMapLongClicked.BaiduMapLongClickedListener {
    final RefuelActivity activity;
    public RefuelMapLongClickListener(RefuelActivity activity) {
        this.activity = activity;
    }

    @Override
    // 长按地图导航道某处
    public void onMapMapLongClicked(GeoPoint point) {
        if (point != null) {
            // 移动地图视点至选择的点
            RefuelActivity.moveMapTo(activity, point.getLatLng());
            // 重置其他状态
            RefuelActivity.hideStationDetail(activity);
            MobclickAgent.onEvent(activity, "RefuelActivity_Map_Long_Click_SearchRoad");
        }
    }
}
