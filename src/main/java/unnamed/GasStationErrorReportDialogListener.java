/*
 * Handles a choice in the station error-report list dialog. The chosen entry of the activity's
 * errorItems is compared by text against four string resources, and each match logs its own
 * analytics event and opens the matching correction screen with data from the station bean. The
 * base-info screen gets the whole bean; the price screen gets the station id, the activity's gas
 * price and the bean's promotion; the image and other-problem screens get only the id. Text that
 * matches none of the four does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.ui.refuel.GasStationDetailActivity;
import com.prilara.android.ui.refuel.mofifystation.ModifyStationBaseInfoActivity;
import com.prilara.android.ui.refuel.mofifystation.ModifyStationImagesInfoActivity;
import com.prilara.android.ui.refuel.mofifystation.ModifyStationPriceInfoActivity;
import com.prilara.android.ui.refuel.mofifystation.OtherProblemActivity;

public class GasStationErrorReportDialogListener implements DialogInterface.OnClickListener {
    final GasStationDetailActivity activity;

    public GasStationErrorReportDialogListener(GasStationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // which indexes errorItems directly, so that array must list its entries in the same order
        // the dialog shows them; after that the choice is decided by the entry's text, not by its
        // index.
        String item = activity.errorItems[which];
        if (activity.getString(R.string.txt_station_base_info_error)
                .equals(item)) {
            // 基本信息错误
            MobclickAgent.onEvent(activity,
                    "GasStationDetailActivity_open_ModifyStationBaseInfoActivity");
            ModifyStationBaseInfoActivity.startActivity(activity,
                    GasStationDetailActivity.getStationBean(activity));

        } else if (activity.getString(R.string.txt_station_price_error).equals(
                item)) {
            // 价格错误
            MobclickAgent.onEvent(activity,
                    "GasStationDetailActivity_open_ModifyStationPriceInfoActivity");
            ModifyStationPriceInfoActivity.startActivity(activity,
                    GasStationDetailActivity.getStationBean(activity)
                            .getStationId(),
                    GasStationDetailActivity.getGasPrice(activity),
                    GasStationDetailActivity.getStationBean(activity)
                            .getPromotion());

        } else if (activity.getString(R.string.txt_station_img_error).equals(
                item)) {
            // 图片错误
            MobclickAgent.onEvent(activity,
                    "GasStationDetailActivity_open_ModifyStationImagesInfoActivity");
            ModifyStationImagesInfoActivity.startActivity(activity,
                    GasStationDetailActivity.getStationBean(activity)
                            .getStationId());

        } else if (activity.getString(R.string.txt_station_other_error).equals(
                item)) {
            // 其他问题
            MobclickAgent.onEvent(activity,
                    "GasStationDetailActivity_open_OtherProblemActivity");
            OtherProblemActivity.startActivity(activity,
                    GasStationDetailActivity.getStationBean(activity)
                            .getStationId());
        }
    }
}
