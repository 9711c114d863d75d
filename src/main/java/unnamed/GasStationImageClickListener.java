/*
 * On a simple tap in the station image pager, logs an analytics event and opens MainImgsActivity
 * with the large URLs (img_url_l) of all the activity's station images and the tapped position as
 * the start index.
 */
package unnamed;

import android.content.Intent;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.customcontrol.TeacherViewPager;
import com.prilara.android.ui.main.MainImgsActivity;
import com.prilara.android.ui.refuel.GasStationDetailActivity;

public class GasStationImageClickListener implements TeacherViewPager.onSimpleClickListener {
    final GasStationDetailActivity activity;
    public GasStationImageClickListener(GasStationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setOnSimpleClickListenr(int position) {
        // 查看图片
        MobclickAgent.onEvent(activity, "GasStation_Detail_Watch_Images");

        Intent intent = new Intent(activity, MainImgsActivity.class);
        // The array is rebuilt on each tap from the current stationImages list, so the index
        // matches only if the pager shows that list in the same order.
        String[] imgs = new String[activity.stationImages.size()];
        for (int i = 0; i < activity.stationImages.size(); i++) {
            imgs[i] = activity.stationImages.get(i).img_url_l;
        }
        intent.putExtra("urls", imgs);
        intent.putExtra("index", position);
        activity.startActivity(intent);
    }
}
