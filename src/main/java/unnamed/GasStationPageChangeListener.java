package unnamed;

import android.support.v4.view.ViewPager;

import com.prilara.android.ui.refuel.GasStationDetailActivity;

public class GasStationPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final GasStationDetailActivity activity;
    public GasStationPageChangeListener(GasStationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // position indexes activity.stationImages, so the pager and that list must hold the same images
        // in the same order. The title shows that image's img_name.
        activity.viewHolder.imageDesc
                .setText(activity.stationImages.get(position).img_name);
        // 点亮对应点的指示
        activity.viewHolder.circleGroups
                .setSelectItem(position);
    }
}
