/*
 * Opens MainImgActivity to show the station's certificate image, passing the cert_img_url of the
 * activity's station bean under the extra key "url".
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.prilara.android.ui.main.MainImgActivity;
import com.prilara.android.ui.refuel.GasStationDetailActivity;

public class GasStationCertImageClickListener implements View.OnClickListener {
    final GasStationDetailActivity activity;

    public GasStationCertImageClickListener(GasStationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MainImgActivity.class);
        // The URL is read when the click happens, so it comes from whatever station bean the
        // activity holds at that moment.
        intent.putExtra("url", GasStationDetailActivity.getStationBean(activity)
                .getCert_img_url());
        activity.startActivity(intent);
    }
}
