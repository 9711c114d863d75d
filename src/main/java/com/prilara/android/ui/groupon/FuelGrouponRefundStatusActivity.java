/*
 * Shows the refund status of one group-buy order, identified by the order_code intent extra.
 * onCreate reads the code, binds the views into a RefundStatusViews holder, then sends a basic
 * request through the controller manager with success id 385 and failure id 386. refresh receives
 * the reply, and on success showRefundStatus fills the status view and order details and reveals
 * them. The activity is registered with the controller manager only between onResume and onPause.
 */
package com.prilara.android.ui.groupon;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.GrouponRefundStatusBean;
import com.prilara.android.bean.ResponseBean;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.customcontrol.GrouponRefundStatusView;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.utils.ReturnedStringParser;
import com.prilara.android.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FuelGrouponRefundStatusActivity extends BaseActivity implements
        IActivity {

    /**
     * Set to this in init and used for analytics calls and toasts.
     */
    private Context context;

    /**
     * Order code read from the intent; it is null if the extra is absent and is sent unchanged in
     * the request.
     */
    private String orderCode;

    /**
     * Holder for the bound views. Its private constructor can still be called from the outer
     * class, which creates the single instance in initView.
     */
    class RefundStatusViews {
        TextView priceUp;
        TextView priceDown;
        GrouponRefundStatusView statusView;
        TextView nameView;
        TextView orderCodeView;
        TextView payTimeView;
        TextView payFeeView;
        LinearLayout container;

        private RefundStatusViews() {
        }
    };

    private RefundStatusViews views;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuel_groupon_refund_status);
        // The order matters: init supplies orderCode for the request, and initView binds the views
        // before any reply can reach showRefundStatus.
        init();
        initView();
        initLoadingView();
    }

    private void initLoadingView() {
        // refresh calls dismissProgressDialog before it handles either reply id.
        showLoadingAnimation();
        JSONObject object = new JSONObject();
        try {
            // These ids return as msg.what in refresh; the request-refund-success screen uses the
            // same pair.
            object.put(BasicTask.SUCCESSED_ID_FIELD, 385);
            object.put(BasicTask.FAILED_ID_FIELD, 386);
            object.put(BasicTask.REQUEST_URL_FIELD, "");
            object.put("order_code", orderCode);

            ApplicationContext.getInstance().getControllerManager()
                    .startTask(RequestIDs.REQUEST_BASIC_TASK, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showRefundStatus(Message msg) {
        // Only a reply without an error is parsed; the data of the response bean is turned into
        // the refund status bean.
        if (!ReturnedStringParser.catchError(msg.obj.toString(), this)) {
            ResponseBean response = ResponseBean
                    .getBeanFromJsonObjectString(msg.obj.toString());
            GrouponRefundStatusBean bean = GrouponRefundStatusBean
                    .getBean(response.getData());
            
            // The status view is made visible only here, after its data has been set.
            views.statusView.setData(bean);
            views.statusView.setVisibility(View.VISIBLE);
            // The same price string fills both price labels and, with 元 appended, the paid amount;
            // for example, 25.00 shows as 25.00元.
            views.priceUp.setText(bean.getOrder_price());
            views.priceDown.setText(bean.getOrder_price());
            views.payFeeView.setText(bean.getOrder_price() + "元");
            views.nameView.setText(bean.getOrder_name());
            views.orderCodeView.setText(bean.getOrder_code());
            views.payTimeView.setText(bean.getOrder_time());
            // The details container is revealed last, once every field has been filled.
            views.container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView() {
        views = new RefundStatusViews();
        bindViews(views);
    }

    @Override
    public void init() {
        context = this;
        orderCode = getIntent().getStringExtra("order_code");
    }

    @Override
    public void refresh(Message msg) {
        // Runs for both reply ids, so the loading indicator is dismissed on success and on
        // failure.
        dismissProgressDialog();
        switch (msg.what) {
            case 385:
                showRefundStatus(msg);
                break;
            case 386:
                // Failure id: shows a network-error toast and does not reveal the details.
                ToastUtils.toastShort(context, "网络错误");
                break;
        }
    }

    /**
     * Looks up every view in the layout set in onCreate, so it must run after setContentView.
     */
    private void bindViews(RefundStatusViews views) {
        views.priceUp = (TextView) findViewById(R.id.tv_order_price_up);
        views.priceDown = (TextView) findViewById(R.id.tv_order_price_down);
        views.statusView = (GrouponRefundStatusView) findViewById(R.id.grsv_groupon_refund_status);
        views.nameView = (TextView) findViewById(R.id.tv_group_order_rollback_name);
        views.orderCodeView = (TextView) findViewById(R.id.tv_group_order_rollback_order_code);
        views.payTimeView = (TextView) findViewById(R.id.tv_group_order_rollback_pay_time);
        views.payFeeView = (TextView) findViewById(R.id.tv_group_order_rollback_payfee);
        views.container = (LinearLayout) findViewById(R.id.ll_layout_container);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the resume to analytics with the context stored in init.
        MobclickAgent.onResume(context);
        // Registers so that the reply to the request sent in onCreate can be delivered to refresh;
        // onPause undoes this.
        ApplicationContext.getInstance().getControllerManager()
                .addIActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(context);
        ApplicationContext.getInstance().getControllerManager()
                .removeIActivity(this);
    }

}
