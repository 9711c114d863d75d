/*
 * Click listener for the action button of a fuel group-buying order row, where the order's status
 * picks the action. Status 1 opens FuelGrouponOrderSubmitActivity and status 3 opens
 * SendCommentActivity. Any other status does nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.adapters.FuelGrouponOrderAdapter;
import com.prilara.android.bean.MyFuelOrderThumbnailBean;
import com.prilara.android.ui.groupon.FuelGrouponOrderDetailActivity;
import com.prilara.android.ui.groupon.FuelGrouponOrderSubmitActivity;
import com.prilara.android.ui.refuel.SendCommentActivity;

public class FuelGrouponOrderActionClickListener implements View.OnClickListener
{

	private final FuelGrouponOrderAdapter adapter;
	private final MyFuelOrderThumbnailBean bean;

	public FuelGrouponOrderActionClickListener(FuelGrouponOrderAdapter adapter, MyFuelOrderThumbnailBean bean) 
	{
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) 
	{
		// The status arrives as a string, and a null or non-numeric value makes parseInt throw
		// NumberFormatException out of onClick.
		switch (Integer.parseInt(bean.getOrder_status())) {
        case 1:
            //待付款，立即付款
            MobclickAgent.onEvent(FuelGrouponOrderAdapter.getContext(adapter), "My_Groupon_Orders_Pay");
            Intent submitIntent = new Intent(FuelGrouponOrderAdapter.getContext(adapter), FuelGrouponOrderSubmitActivity.class);
            // Only the order code is passed to the submit screen.
            submitIntent.putExtra("order_code", bean.getOrder_code());
            FuelGrouponOrderAdapter.getContext(adapter).startActivity(submitIntent);
            break;
        case 3:

            //待评论，立即评论
            MobclickAgent.onEvent(FuelGrouponOrderAdapter.getContext(adapter), "My_Groupon_Orders_Comment");
            Intent commentIntent = new Intent(FuelGrouponOrderAdapter.getContext(adapter), SendCommentActivity.class);
            // The comment screen receives the station id and the order code, plus
            // FuelGrouponOrderDetailActivity.TAG under from_activity.
            commentIntent.putExtra("st_id", bean.getSt_id());
            commentIntent.putExtra("order_code", bean.getOrder_code());
            commentIntent.putExtra("from_activity", FuelGrouponOrderDetailActivity.TAG);
            FuelGrouponOrderAdapter.getContext(adapter).startActivity(commentIntent);
            break;
    }
	}

}
