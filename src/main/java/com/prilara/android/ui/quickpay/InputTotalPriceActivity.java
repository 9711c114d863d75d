/*
 * Collects the payment amount for the gun passed in the intent and starts a quick-pay order. The
 * amount is typed or set by four preset buttons, and static accessors expose the price fields,
 * views and gun to outside code such as the TotalPriceWatcher. On confirm, a logged-in user first
 * gets a query for usable groupons; otherwise the order is submitted at once. Both requests run
 * through the controller manager and come back to refresh by message id. A non-empty groupon list
 * opens SelectGpnActivity, while an empty list, a parse error or a failed query falls back to
 * order submission, whose success opens SubmitQuickPayOrderActivity.
 */
package com.prilara.android.ui.quickpay;

import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.GrouponsBean;
import com.prilara.android.bean.GunOilTypeRelationShipBean;
import com.prilara.android.consts.CommonInterface;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.customcontrol.EditTextM;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.utils.ReturnedStringParser;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TotalPriceWatcher;

/**
 * 录入金额页面
 */
public class InputTotalPriceActivity extends BaseActivity implements
        View.OnClickListener, IActivity {

    /**
     * Written only through setPriceAmount and read through getTotalPrice, since this class never
     * parses the typed text itself.
     */
    private double totalPrice = 0;
    /**
     * -1 means the intent carried no station id, and both request methods refuse to send in that
     * case.
     */
    private int gasStationId = -1;
    private Views views;
    /**
     * Sent as activity_flag with both requests, so the groupon query and the order submission from
     * one screen instance carry the same value.
     */
    private int activityFlag;

    private GunOilTypeRelationShipBean selectedGun;
    /**
     * Sent as orig_pay_price and set only through setOrderPrice; a null or empty value blocks both
     * requests.
     */
    private String originalPayPrice;

    // Accessors used by the total price text watcher
    public static double setPriceAmount(InputTotalPriceActivity activity, double priceAmount) {
        activity.totalPrice = priceAmount;
        return priceAmount;
    }

    public static String getOrderPrice(InputTotalPriceActivity activity) {
        return activity.originalPayPrice;
    }

    public static String setOrderPrice(InputTotalPriceActivity activity, String originalPayPrice) {
        // Returns the value it was given, so a caller can store and use it in one expression.
        activity.originalPayPrice = originalPayPrice;
        return originalPayPrice;
    }

    public static Views getViews(InputTotalPriceActivity activity) {
        return activity.views;
    }

    public static GunOilTypeRelationShipBean getSelectedGun(InputTotalPriceActivity activity) {
        return activity.selectedGun;
    }

    public static double getTotalPrice(InputTotalPriceActivity activity) {
        return activity.totalPrice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_total_price);

        // init must run first, because initView relies on the views and selectedGun that init
        // sets.
        init();
        initView();

    }

    @Override
    public void init() {

        // The long millisecond clock is narrowed to int, which keeps only its low 32 bits, so the
        // flag can be negative; for example, 0x100000005 becomes 5.
        activityFlag = (int) System.currentTimeMillis();

        views = new Views();
        bindViews(views);

        views.selectAgainView.setOnClickListener(this);
        views.onePriceButton.setOnClickListener(this);
        views.twoPriceButton.setOnClickListener(this);
        views.threePriceButton.setOnClickListener(this);
        views.fourPriceButton.setOnClickListener(this);
        views.confirmButton.setOnClickListener(this);

        // Null when the caller put no gun in the intent, a case initView checks.
        selectedGun = (GunOilTypeRelationShipBean) getIntent()
                .getSerializableExtra("gun_oil_type_relation");
        gasStationId = getIntent().getIntExtra("gas_station_id", -1);

    }

    @Override
    public void initView() {

        // With no gun, only a toast shows and no price watcher is attached; any confirm press then
        // stops at the null-gun guard in the request methods.
        if (selectedGun == null) {
            Toast.makeText(this, "内部数据错误", Toast.LENGTH_SHORT).show();
        } else {
            // For example, gun 3 is shown as "3号油枪-".
            views.gunNumberView.setText(selectedGun.getGun_no() + "号油枪-");
            views.oilTypeView.setText(selectedGun.getOil_type() + "号汽油");
            views.weicheSaveView.setVisibility(View.GONE);

            views.totalPriceInput.addTextChangedListener(new TotalPriceWatcher(
                    this));
            // Starts disabled, and this class never turns it back on itself.
            views.confirmButton.setEnabled(false);
            views.totalPriceInput.requestFocus();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = true;
        switch (item.getItemId()) {
            // The action bar home button acts like the back key, and the event is reported as
            // handled.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }

        return retValue;
    }

    @Override
    public void refresh(Message msg) {

        // Progress indicators are cleared before the switch, so this happens for every id,
        // including unknown ones.
        setProgressBarIndeterminateVisibility(false);
        dismissProgressDialog();
        switch (msg.what) {
            // 250/251 are the success/failure ids that saveSystemConfig puts in its request;
            // 298/299 are the ones from getContentLayout.
            case 250: {

                String result = msg.obj.toString();
                handleSubmitOrderResponse(result);
                break;
            }
            case 251: {

                Toast.makeText(InputTotalPriceActivity.this, R.string.err_netfail,
                        Toast.LENGTH_SHORT).show();

                break;
            }
            case 298: {
                String result = msg.obj.toString();
                handleGrouponsResponse(result);
                break;
            }
            // A failed groupon query shows the network error and then still submits the order
            // without groupons.
            case 299: {

                Toast.makeText(InputTotalPriceActivity.this, R.string.err_netfail,
                        Toast.LENGTH_SHORT).show();
                // 默认获取团购券失败则走原来的流程
                saveSystemConfig();
                break;
            }
            default:
                break;
        }
    }

    private void handleGrouponsResponse(String result) {
        // When catchError reports an error, processing stops here with no fallback to order
        // submission.
        if (ReturnedStringParser.catchError(result, InputTotalPriceActivity.this))
            return;

        try {
            JSONObject allJsonObject = new JSONObject(result);
            // data is parsed again from its string form, so a missing data or gpns key throws and
            // takes the fallback below.
            JSONObject dataObject = new JSONObject(allJsonObject.get("data")
                    .toString());
            String bean = dataObject.get("gpns").toString();

            ArrayList<GrouponsBean> beanList = GrouponsBean.getBeansFromJSONArrayString(bean);

            // Only a non-empty list opens the groupon picker, which receives the raw response
            // string rather than the parsed list.
            if (beanList != null && beanList.size() > 0) {
                SelectGpnActivity.startActivtiy(InputTotalPriceActivity.this, result, gasStationId,
                        selectedGun.getGun_no(), originalPayPrice);
            } else {
                saveSystemConfig();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // 解析团购券异常走原来的流程
            saveSystemConfig();
        }
    }

    /**
     * An error response stops here; otherwise the data field is handed to the order confirmation
     * screen as a string with a final argument of 0.
     */
    private void handleSubmitOrderResponse(String result) {
        if (ReturnedStringParser.catchError(result, InputTotalPriceActivity.this))
            return;

        try {
            JSONObject allJsonObject = new JSONObject(result);
            SubmitQuickPayOrderActivity.startAcitivty(InputTotalPriceActivity.this,
                    allJsonObject.getString(CommonInterface.DATA_FIELD), gasStationId, 0);
        } catch (JSONException e) {
            // A parse failure is only logged, and the user stays on this screen.
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Paired with addIActivity in onResume, so the activity is registered with the controller
        // manager only while it is resumed.
        ApplicationContext.getInstance().getControllerManager()
                .removeIActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        ApplicationContext.getInstance().getControllerManager()
                .addIActivity(this);
        // Clearing the amount on each resume fires the price watcher like an edit, so returning
        // here starts with an empty amount.
        views.totalPriceInput.setText("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                MobclickAgent.onEvent(this, "SubmitQuickPayOrder");
                initLoadingView();
                break;
            case R.id.tv_sel_again:
                MobclickAgent.onEvent(this, "InputTotalPrice_Select_Oil_Gun");
                // Finishing returns to the screen below, which is the gun number entry when this
                // screen was launched from there.
                finish();
                break;
            case R.id.btn_one_h:
                MobclickAgent.onEvent(this, "InputTotalPrice_One");
                // Preset buttons write the amount as text, so it passes through the same
                // TextWatcher as typed input.
                setTotalPrice("100");
                break;
            case R.id.btn_two_h:
                MobclickAgent.onEvent(this, "InputTotalPrice_Two");
                setTotalPrice("200");
                break;
            case R.id.btn_three_h:
                MobclickAgent.onEvent(this, "InputTotalPrice_Three");
                setTotalPrice("300");
                break;
            case R.id.btn_four_h:
                MobclickAgent.onEvent(this, "InputTotalPrice_Four");
                setTotalPrice("400");
                break;
            default:
                break;
        }
    }

    private void initLoadingView() {
        // A user with a stored token first gets a groupon check; without a token the order is
        // submitted directly.
        if (ApplicationContext.getInstance().isTokenExist()) {
            getContentLayout();
        } else {
            saveSystemConfig();
        }
    }

    public void setTotalPrice(String price) {
        views.totalPriceInput.setText(price);
        // Puts the cursor after the last character; for "300" the selection is 3.
        views.totalPriceInput.setSelection(views.totalPriceInput.getText()
                .toString().length());
    }

    private void getContentLayout() {

        // Returns silently, with no dialog or toast, when the gun, the station id or the price
        // text is missing.
        if (selectedGun == null || gasStationId == -1 || originalPayPrice == null
                || originalPayPrice.equals("")) {
            return;
        }

        try {
            showProgressDialog("查询可用团购券，请稍候...");

            JSONObject postJsonObject = new JSONObject();

            postJsonObject
                    .put(BasicTask.SUCCESSED_ID_FIELD, 298);
            postJsonObject
                    .put(BasicTask.FAILED_ID_FIELD, 299);
            postJsonObject.put(
                    BasicTask.REQUEST_URL_FIELD,
                    "https://api.app.example/v1/inspayApp/getValidGpnsWithMergePay");

            postJsonObject.put("st_id", gasStationId);
            postJsonObject.put("gun_no", selectedGun.getGun_no());
            postJsonObject.put("orig_pay_price", originalPayPrice);
            postJsonObject.put("activity_flag", activityFlag);

            // The response comes back through refresh with what set to 298 or 299.
            ApplicationContext
                    .getInstance()
                    .getControllerManager()
                    .startTask(RequestIDs.REQUEST_BASIC_TASK,
                            postJsonObject);
        } catch (Exception e) {
            // A failure while building or starting the request only closes the dialog.
            dismissProgressDialog();
            e.printStackTrace();
        }
    }

    private void saveSystemConfig() {
        if (selectedGun == null || gasStationId == -1 || originalPayPrice == null
                || originalPayPrice.equals("")) {
            return;
        }
        // Turned off again in refresh or in the catch below.
        setProgressBarIndeterminateVisibility(true);
        try {
            showProgressDialog("正在创建订单,请稍候...");

            JSONObject postJsonObject = new JSONObject();

            postJsonObject
                    .put(BasicTask.SUCCESSED_ID_FIELD, 250);
            postJsonObject
                    .put(BasicTask.FAILED_ID_FIELD, 251);
            postJsonObject.put(
                    BasicTask.REQUEST_URL_FIELD,
                    "https://api.app.example/v1/inspayApp/submitInspayOrders");

            postJsonObject.put("st_id", gasStationId);
            postJsonObject.put("gun_no", selectedGun.getGun_no());
            postJsonObject.put("orig_pay_price", originalPayPrice);
            postJsonObject.put("activity_flag", activityFlag);

            // The response comes back through refresh with what set to 250 or 251.
            ApplicationContext
                    .getInstance()
                    .getControllerManager()
                    .startTask(RequestIDs.REQUEST_BASIC_TASK,
                            postJsonObject);
        } catch (Exception e) {
            setProgressBarIndeterminateVisibility(false);
            e.printStackTrace();
        }
    }

    /**
     * Fills the views field rather than the parameter, so init must assign views before calling
     * this.
     */
    private void bindViews(Views v) {
        views.gunNumberView = (TextView) findViewById(R.id.tv_gun_number);
        views.oilTypeView = (TextView) findViewById(R.id.tv_oil_type);
        views.selectAgainView = (TextView) findViewById(R.id.tv_sel_again);
        views.totalPriceInput = (EditTextM) findViewById(R.id.et_total_price);
        views.onePriceButton = (Button) findViewById(R.id.btn_one_h);
        views.twoPriceButton = (Button) findViewById(R.id.btn_two_h);
        views.threePriceButton = (Button) findViewById(R.id.btn_three_h);
        views.fourPriceButton = (Button) findViewById(R.id.btn_four_h);
        views.weicheSaveView = (TextView) findViewById(R.id.tv_weiche_save);
        views.confirmButton = (Button) findViewById(R.id.btn_confirm);
    }

    public class Views {
        public TextView gunNumberView;
        public TextView oilTypeView;
        public TextView selectAgainView;
        public EditTextM totalPriceInput;
        public Button onePriceButton;
        public Button twoPriceButton;
        public Button threePriceButton;
        public Button fourPriceButton;
        public TextView weicheSaveView;
        public Button confirmButton;

        private Views() {}
    }
}
