/*
 * Handles a tap on a comment row in the gas station detail screen: it logs an analytics event,
 * gets that row's JSON from the activity's comment adapter and opens
 * CommentsGasStationDetailActivity for that comment.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.ui.comment.CommentsGasStationDetailActivity;
import com.prilara.android.ui.refuel.GasStationDetailActivity;
import com.prilara.android.utils.SafeJSONObject;

import org.json.JSONObject;

public class GasStationCommentItemClickListener implements AdapterView.OnItemClickListener {
    final GasStationDetailActivity activity;

    public GasStationCommentItemClickListener(GasStationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        MobclickAgent.onEvent(activity, "OilDetailLookSpecificComments061");

        // The tapped position goes straight to the adapter's getItemJson, and a missing c_id falls
        // back to 0 through SafeJSONObject.
        JSONObject comObj = GasStationDetailActivity
                .getCommentAdapter(activity).getItemJson(position);
        // 查看评论详情
        CommentsGasStationDetailActivity.startActivity(activity,
                SafeJSONObject.getInt(comObj, "c_id", 0), false);
    }
}
