/*
 * Opens LargeTextSizeActivity with the clicked view's text under the extra key "text", after
 * logging an analytics event.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.ui.main.LargeTextSizeActivity;
import com.prilara.android.ui.refuel.GasStationDetailActivity;

public class GasStationPromotionClickListener implements View.OnClickListener {
    final GasStationDetailActivity activity;
    public GasStationPromotionClickListener(GasStationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity, "GasStation_Detail_Promotion");

        // The clicked view is cast to Button, so this listener works only on Button views or their
        // subclasses.
        String text = ((Button) v).getText().toString();
        Intent intent = new Intent(activity, LargeTextSizeActivity.class);
        intent.putExtra("text", text);
        activity.startActivity(intent);
    }
}
