/*
 * Shown after a refund request for a group-buy order. It fetches that order's refund status with
 * the same request as the refund status screen (ids 385 and 386, order_code from the intent) and
 * shows it in the status view. onCreate reads the order code, binds views and listeners into a
 * RefundSuccessViews holder, then sends the request. refresh handles the reply while the activity
 * is registered between onResume and onPause. The back-to-order button leads to saveSystemConfig,
 * which opens the order detail screen for the same code and finishes this one, and backToOrder
 * exposes the same step to other classes.
 */
package com.prilara.android.ui.groupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.GrouponRefundStatusBean;
import com.prilara.android.bean.ResponseBean;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.customcontrol.GrouponRefundStatusView;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.utils.ReturnedStringParser;
import com.prilara.android.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RefundSuccessClickListener;

public class FuelGrouponRequestRefundSuccessActivity extends BaseActivity
        implements View.OnClickListener, IActivity {

    /**
     * Order code read from the intent; it is sent with the status request and passed on to the
     * order detail screen.
     */
    private String orderCode;

    private Context context;

    /**
     * Holder for the bound views; only this class can construct it, which it does in initView.
     */
    public class RefundSuccessViews {
        LinearLayout container;
        Button backButton;
        GrouponRefundStatusView statusView;
        ActionBarM actionBar;

        private RefundSuccessViews() {
        }
    };

    private RefundSuccessViews views;

    /**
     * Static entry point for code outside this class, which cannot reach the private
     * saveSystemConfig.
     */
    public static void backToOrder(FuelGrouponRequestRefundSuccessActivity activity) {
        activity.saveSystemConfig();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuel_groupon_request_refund_success);
        init();
        initView();
        // Runs last, so the request carries the order code read in init and its reply finds the
        // views already bound.
        initLoadingView();
    }

    private void initLoadingView() {
        showLoadingAnimation();
        JSONObject object = new JSONObject();
        try {
            // Reply ids shared with the refund status screen; refresh switches on them.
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

    private void showRefundResult(Message msg) {
        // On an error-free reply, the response data is parsed into the refund status bean.
        if (!ReturnedStringParser.catchError(msg.obj.toString(), this)) {
            ResponseBean response = ResponseBean
                    .getBeanFromJsonObjectString(msg.obj.toString());
            GrouponRefundStatusBean bean = GrouponRefundStatusBean
                    .getBean(response.getData());
            views.statusView.setData(bean);
            views.statusView.setVisibility(View.VISIBLE);
            // The content container is revealed only after a successful reply.
            getContentLayout();
        }
    }

    private void getContentLayout() {
        views.container.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {
        views = new RefundSuccessViews();
        bindViews(views);
    }

    @Override
    public void init() {
        orderCode = getIntent().getStringExtra("order_code");
        context = this;
    }

    @Override
    public void refresh(Message msg) {
        // Called for both reply ids, so the loading indicator shown in initLoadingView is
        // dismissed either way.
        dismissProgressDialog();
        switch (msg.what) {
            case 385:
                showRefundResult(msg);
                break;
            case 386:
                // Failure id: shows a toast only; the status view and the container are not
                // revealed.
                ToastUtils.toastShort(context, "网络错误");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back-to-order button is handled; clicks with any other id do nothing.
        switch (v.getId()) {
            case R.id.btn_back_to_order:
                saveSystemConfig();
                break;
        }
    }

    // 打开订单详情并关闭本页面
    private void saveSystemConfig() {
        // Opens order details for the same order code, then finishes so that pressing back from
        // the details does not return to this screen.
        Intent intent = new Intent(context, FuelGrouponOrderDetailActivity.class);
        intent.putExtra("order_code", orderCode);
        context.startActivity(intent);
        finish();
    }

    private void bindViews(RefundSuccessViews views) {
        views.container = (LinearLayout) findViewById(R.id.ll_layout_container);
        views.backButton = (Button) findViewById(R.id.btn_back_to_order);
        // The activity itself is the button's click listener, so clicks are routed through
        // onClick.
        views.backButton.setOnClickListener(this);
        views.statusView = (GrouponRefundStatusView) findViewById(R.id.grsv_groupon_refund_status);
        views.actionBar = (ActionBarM) findViewById(R.id.ab_actionbar);
        // The first left action-bar button gets a RefundSuccessClickListener built with this
        // activity.
        views.actionBar
                .setOnClickListenerLeftFirst(new RefundSuccessClickListener(
                        this));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(context);
        // Registers for the reply to the request sent from onCreate; onPause removes the
        // registration again.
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
