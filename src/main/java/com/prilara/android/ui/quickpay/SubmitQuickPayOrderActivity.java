/*
 * Runs the quick-pay checkout screen for a fuel order that arrives as JSON in the launching
 * intent. The screen shows the pump, oil type, original and discounted prices and the amount due,
 * and lets the user add station retail products, a coupon, a bill title and a bun deduction.
 * Paying asks the server for a signed request, then either runs Alipay's PayTask on a worker
 * thread and posts its result to mHandler, or sends a PayReq through the WeChat API and later
 * checks the static flags in onResume. A reported success starts queryOrderStatus, and
 * handleOrderStatus repeats the query while the order is still unpaid before it opens the
 * completed screen. Server replies reach refresh keyed by the success and failure IDs put into
 * each request, and the activity is registered to receive them from onResume to onPause.
 */
package com.prilara.android.ui.quickpay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.prilara.alipay.PayResult;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.CouponBean;
import com.prilara.android.bean.ProductBean;
import com.prilara.android.bean.ResponseBean;
import com.prilara.android.bean.WXPayRequestBean;
import com.prilara.android.consts.CommonInterface;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.customcontrol.PaymentView;
import com.prilara.android.customcontrol.QuickPayProductView;
import com.prilara.android.customcontrol.SelectCouponAlertDialogView;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.ui.groupon.FuelGrouponOrderSubmitActivity;
import com.prilara.android.ui.mine.BillTitleActivity;
import com.prilara.android.utils.ExceptionHandler;
import com.prilara.android.utils.Formater;
import com.prilara.android.utils.Utility;
import com.prilara.android.utils.ReturnedStringParser;
import com.prilara.android.utils.SafeJSONObject;
import com.prilara.android.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IActivity so that the controller manager can hand request replies to refresh. It also
 * implements View.OnClickListener so that its own onClick routes taps on the pay button, gas
 * coupon, coupon and bill title rows.
 */
public class SubmitQuickPayOrderActivity extends BaseActivity implements View.OnClickListener, IActivity {

    /** 最大轮询次数 */
    private static final int MAX_POLL_COUNT = 4;

    private static String TAG = SubmitQuickPayOrderActivity.class.getSimpleName();

    /**
     * Placeholder text for the bill title view. Both submit methods compare the view text against
     * it and send an empty bill_title while it still matches, so the hint itself is never sent as
     * a title.
     */
    private static String HINT_SELECT_BILL_TITLE = "点击选择发票抬头";

    /**
     * Static, so the value is shared by every instance of this screen. onResume starts a status
     * query only when this is true. WXPayEntryActivity sets it when WeChat answers; init and the
     * payment handlers clear it, so an old value cannot start a query.
     */
    public static boolean bIsSendMoneySuccess = false;
    /**
     * Static like bIsSendMoneySuccess. onResume reads it only while bIsSendMoneySuccess is true,
     * and then shows a cancel message instead of querying the order status. init,
     * handleWxPayResponse, handleOrderStatus and onResume all clear it.
     */
    public static boolean userCancel = false;

    /**
     * Filled by findViews in init. Every later method reads its widgets from here, so nothing may
     * touch it before init has run.
     */
    private ActivityViews views;

    /** 加油站ID */
    private int gasStationId = -1;

    /** 轮询次数 */
    private int pollCount = MAX_POLL_COUNT;

    /**
     * Parsed from the quick_pay_order_info extra and read only while init builds order.
     */
    private JSONObject orderJson;
    /**
     * Stays null if init reaches its JSONException handler before the assignment. initView checks
     * for that, shows an error toast and finishes, so the code after that check may assume it is
     * non-null.
     */
    private QuickPayOrder order;

    /**
     * Cache of the user's valid coupons. showCouponDialog sends a request only while this list is
     * empty. handleCouponList replaces it with the parsed list and prefixes each coupon name with
     * its price.
     */
    private ArrayList<CouponBean> coupons = new ArrayList<CouponBean>();
    /**
     * Null means no coupon is chosen. Both submit methods then send a coupon_id of -1.
     */
    private CouponBean selectedCoupon = null;

    /**
     * Created anew on every showCouponDialog call. handleCouponList fills whichever dialog is
     * current when the 239 reply arrives, and that request is sent only from showCouponDialog.
     */
    private SelectCouponAlertDialogView couponDialog;

    /**
     * Stays null until the station's product list arrives with at least one item.
     * productClickListener and buildProductsArray treat null as having no products.
     */
    private ProductAdapter productAdapter;

    private IWXAPI wxApi;

    // 供监听器访问的方法
    public static ActivityViews getViews(SubmitQuickPayOrderActivity a) { return a.views; }
    /**
     * Static accessors that let code outside an instance read or change its private state.
     * setPollCount sets how many more unpaid replies trigger another query, and
     * invokeQueryOrderStatus starts one.
     */
    public static QuickPayOrder getOrder(SubmitQuickPayOrderActivity a) { return a.order; }
    public static ProductAdapter getProductAdapter(SubmitQuickPayOrderActivity a) { return a.productAdapter; }
    public static CouponBean getSelectedCoupon(SubmitQuickPayOrderActivity a) { return a.selectedCoupon; }
    public static void setSelectedCoupon(SubmitQuickPayOrderActivity a, CouponBean c) { a.selectedCoupon = c; }
    public static void setPollCount(SubmitQuickPayOrderActivity a, int n) { a.pollCount = n; }
    public static void invokeQueryOrderStatus(SubmitQuickPayOrderActivity a) { a.queryOrderStatus(); }

    /**
     * Packs the order JSON text, the station ID and the gas coupon price into the extras that init
     * reads back. Any price above zero makes the gas coupon row visible.
     */
    public static void startAcitivty(Context context, String quickPayOrderInfo, int gasStationId, double gasoilPrice) {
        Intent intent = new Intent(context, SubmitQuickPayOrderActivity.class);
        intent.putExtra("quick_pay_order_info", quickPayOrderInfo);
        intent.putExtra("gas_station_id", gasStationId);
        intent.putExtra("gpns_price", gasoilPrice);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_quick_pay_order_new);

        // init must run before initView, because initView reads both order and views, which init
        // sets.
        init();
        initView();
    }

    @Override
    public void init() {
        // Clears any flag left over from an earlier payment, so that the first onResume of this
        // screen does not start a status query.
        bIsSendMoneySuccess = false;
        userCancel = false;

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        views = new ActivityViews();
        // findViews must run before any code here touches views.
        findViews(views);

        views.actionBar = (ActionBarM) findViewById(R.id.ab_actionbar);
        views.actionBar.setOnClickListenerLeftFirst(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubmitQuickPayOrderActivity.this.finish();
            }
        });

        try {
            // The ID defaults to -1 when the extra is missing, and saveSystemConfig sends that
            // value as st_id.
            gasStationId = getIntent().getIntExtra("gas_station_id", -1);
            orderJson = new JSONObject(getIntent().getStringExtra("quick_pay_order_info"));
            // Defaults to 0, which keeps the gas coupon row hidden.
            double gpnsPrice = getIntent().getDoubleExtra("gpns_price", 0);
            order = new QuickPayOrder();
            // A missing key yields an empty string, -1 or 0. getContentLayout and
            // productClickListener parse origPayPrice and currPayPrice with Double.parseDouble, so
            // the JSON must carry numeric text for both prices.
            order.orderCode = SafeJSONObject.getString(orderJson, "order_code", "");
            order.stationName = SafeJSONObject.getString(orderJson, "st_name", "");
            order.gunNo = SafeJSONObject.getInt(orderJson, "gun_no", -1);
            order.bunNum = SafeJSONObject.getInt(orderJson, "bun_num", 0);
            order.oilType = SafeJSONObject.getInt(orderJson, "oil_type", -1);
            order.origPayPrice = SafeJSONObject.getString(orderJson, "orig_pay_price", "");
            order.currPayPrice = SafeJSONObject.getString(orderJson, "curr_pay_price", "");
            order.billTitle = SafeJSONObject.getString(orderJson, "bill_title", "");
            // Defaults to 1, so the bill title row is shown unless the server sends 0.
            order.hasBill = SafeJSONObject.getInt(orderJson, "has_bill", 1);
            order.couponsAvailable = SafeJSONObject.getInt(orderJson, "coupons_avaliable", 0);


            if (gpnsPrice > 0) {
                views.gpnLayout.setVisibility(View.VISIBLE);
                views.gpnSpaceView.setVisibility(View.VISIBLE);
                // The "#.##" format drops trailing zeros. For example, oilType 92 and a price of
                // 50.0 give "92#汽油50元加油券", and a price of 12.5 gives "12.5元".
                views.gpnNameView.setText(order.oilType + "#汽油" + new DecimalFormat("#.##").format(gpnsPrice) + "元加油券");
                // A tap on this view goes through onClick, which calls onBackPressed.
                views.selectGpnView.setOnClickListener(this);
            }
        } catch (JSONException e) {
            // If this handler runs before order is assigned, order stays null and initView then
            // closes the screen.
            e.printStackTrace();
        }
        // 向服务器发出请求,获取当前加油站的在售实物加油零售商品
        saveSystemConfig();
    }

    @Override
    public void initView() {
        // Keeps the rest of initView and getContentLayout from dereferencing a null order.
        if (order == null) {
            Toast.makeText(this, "数据错误，请检查", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Restores the payment type that the last submit stored: 1 is WeChat and 2 is Alipay,
        // matching how submitPayment routes them.
        views.paymentView.setPayment(ApplicationContext.getInstance().getPreferPaymentType());
        views.paymentView.setPaytypeClickListener(new PaymentView.OnPaytypeClickListenerM() {
            @Override
            public void OnPaytypeClick(int paytype) {
            }
        });
        // disable weixin if wxApi is not supported.
        if (wxApi.getWXAppSupportAPI() < 570425345) {
            // Disables option 1 (WeChat). If it was preselected, the selection switches to 2
            // (Alipay), so the restored preference does not point at WeChat on this device.
            views.paymentView.setEnabled(1, false);
            if (views.paymentView.getPayment() == 1) {
                views.paymentView.setPayment(2);
            }

            Toast.makeText(this, "微信版本过低，不支持微信支付。", Toast.LENGTH_SHORT).show();
        }

        views.payButton.setOnClickListener(this);

        getContentLayout();
    }

    /**
     * Fills the order summary. For example, an original price of "200.00" and a current price of
     * "190.00" show a mobile-pay saving of 10 and an amount due of 190, before any products or
     * buns are added.
     */
    private void getContentLayout() {
        views.quickPayInfoView.setText(order.gunNo + "号油枪-" + order.oilType + "号汽油");
        views.quickPayMoneyView.setText("￥" + order.origPayPrice);
        double origPrice = Double.parseDouble(order.origPayPrice);
        double currPrice = Double.parseDouble(order.currPayPrice);
        views.phonePaySaveView.setText("￥" + Formater.formatNumberKeepTwo(origPrice - currPrice));
        views.needPayView.setText("￥" + order.currPayPrice);
        views.couponNameView.setText(order.couponsAvailable + "张可用");

        // The coupon row reacts to taps only when at least one coupon is available. Otherwise it
        // is disabled and its arrow is hidden.
        if (order.couponsAvailable > 0) {
            views.couponLayout.setOnClickListener(this);
        } else {
            views.couponLayout.setEnabled(false);
            views.couponSelectView.setVisibility(View.GONE);
        }

        // A hasBill of 0 hides the bill title row. Any other value makes the row open
        // BillTitleActivity.
        if (order.hasBill == 0) {
            views.billTitleLayout.setVisibility(View.GONE);
        } else {
            views.billTitleLayout.setOnClickListener(this);
        }

        // A null or empty title shows the hint. The submit methods turn the hint back into an
        // empty title.
        if (order.billTitle == null || order.billTitle.equals("")) {
            views.billTitleView.setText(HINT_SELECT_BILL_TITLE);
        } else {
            views.billTitleView.setText(order.billTitle);
        }

        // The bun panel appears only when bunNum is above zero, and each bun takes one yuan off.
        // For example, bunNum 3 shows "3油通馒头抵￥3" and lowers the amount due by 3.
        if (order.bunNum > 0) {
            views.bunPanelLayout.setVisibility(View.VISIBLE);
            views.bunSumTextView.setText(order.bunNum + "油通馒头抵￥" + order.bunNum);
            views.bunCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // With an original price of 200, a current price of 190 and a bunNum of 3, the
                    // saving shows 13 when the box is checked and 10 when it is not.
                    // productClickListener then recomputes the amount due.
                    double origPrice = Double.parseDouble(order.origPayPrice);
                    double currPrice = Double.parseDouble(order.currPayPrice);
                    if (isChecked) {
                        views.phonePaySaveView.setText("￥" + Formater.formatNumberKeepTwo(origPrice - currPrice + order.bunNum));
                    } else {
                        views.phonePaySaveView.setText("￥" + Formater.formatNumberKeepTwo(origPrice - currPrice));
                    }
                    productClickListener.onClick();
                }
            });
            // The listener is registered before the box is checked, so checking it can run the
            // listener and include the deduction in the shown figures. The box starts checked, so
            // the buns are used unless the user unticks it.
            views.bunCheckBox.setChecked(true);
        }

        // Recomputes the amount due from currPayPrice, any selected products and the bun deduction.
        productClickListener.onClick();
    }

    /**
     * 请求获取购物车数据
     */
    private void saveSystemConfig() {
        // Requests the station's on-sale retail products. A success reaches refresh as 252 and
        // goes to handleProductList, and a failure arrives as 253 and shows a toast.
        try {
            JSONObject obj = new JSONObject();
            obj.put(BasicTask.SUCCESSED_ID_FIELD, 252);
            obj.put(BasicTask.FAILED_ID_FIELD, 253);
            obj.put(BasicTask.REQUEST_URL_FIELD, "https://api.example/v1/inspayApp/getStationOnSalesRetails");
            obj.put("st_id", gasStationId);
            ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, obj);

        } catch (Exception e) {
            // No request was started, so the title-bar progress indicator is turned off here.
            setProgressBarIndeterminateVisibility(false);
            e.printStackTrace();
        }
    }

    @Override
    public void refresh(Message msg) {
        // msg.what equals the success or failure ID put into the request that produced the reply.
        // The pairs are 258/259 for Alipay order info, 286/287 for WeChat pay info, 210/211 for
        // order status, 252/253 for products and 239/238 for coupons.
        switch (msg.what) {

        /**
         * 响应，用于向选择的站内发起请求后,获取预支付订单返回信息的后台处理结果。
         */
            case 258: {
                // Closes the dialog opened by submitAlipay before Alipay takes over the screen.
                dismissProgressDialog();
                handleAlipayOrderInfo(msg.obj.toString());
                break;
            }

            // Covers a failed request for either Alipay (259) or WeChat (287) payment info. Both
            // submit paths open a progress dialog, and it is closed here.
            case 259:
            case 287: {
                dismissProgressDialog();
                Toast.makeText(SubmitQuickPayOrderActivity.this, R.string.err_netfail, Toast.LENGTH_SHORT).show();
                break;
            }
            /**
             * 第三方支付回调响应，用于向服务器请求第三方订单支付状态。
             */
            case ResponseIDs.RQF_PAY_SUCCESS: // 阿里第三方支付回调
            {
                // Applies the same result handling as mHandler, for when the Alipay result is
                // delivered through refresh instead.
                handleAlipayResult(msg.obj.toString());
                break;
            }
            /**
             * 响应，向服务器请求第三方订单支付状态后，返回的结果。
             */
            case 210: {
                // Closes the dialog opened by queryOrderStatus before handleOrderStatus decides
                // whether to poll again.
                dismissProgressDialog();
                handleOrderStatus(msg.obj.toString());
                break;
            }

            /**
             * 响应，向服务器请求第三方订单支付状态出错。
             */
            case 211: {
                dismissProgressDialog();
                Toast.makeText(SubmitQuickPayOrderActivity.this,
                        getString(R.string.err_netfail) + "，支付消息可参考短信提醒", Toast.LENGTH_SHORT).show();
                break;
            }

            case 252: {
                // handleProductList shows the goods section only when the list is non-empty.
                handleProductList(msg.obj.toString());
                break;
            }

            case 253: {
                ToastUtils.toastShort(this, "无法获取商品信息,请稍候再试！");
                break;
            }

            case 238:
                // A failed coupon request. No progress dialog is shown for that request, so none
                // is closed here.
                Toast.makeText(SubmitQuickPayOrderActivity.this, R.string.err_netfail, Toast.LENGTH_SHORT).show();
                break;
            case 239: {
                // Fills the coupon cache and the open dialog.
                handleCouponList(msg.obj.toString());
                break;
            }

            case 286: {
                // Closes the dialog from submitWxPay before the WeChat request goes out.
                dismissProgressDialog();
                handleWxPayResponse(msg.obj.toString());
                break;
            }
            default:
                break;
        }
    }

    /**
     * to handle wx pay response from server
     *
     * @param returnStr
     */
    private void handleWxPayResponse(String returnStr) {
        // Returns without sending anything when catchError reports an error in the reply.
        // Otherwise the PayReq fields are copied from the bean built from the reply's data field.
        if (!ReturnedStringParser.catchError(returnStr, this)) {

            try {
                bIsSendMoneySuccess = false; // important,please don't delete
                userCancel = false;

                JSONObject root = new JSONObject(returnStr);
                String data = root.getString(CommonInterface.DATA_FIELD);
                Log.i(FuelGrouponOrderSubmitActivity.class.getSimpleName(), data);
                WXPayRequestBean wxpayRequestBean = WXPayRequestBean.getWxPayRequestBean(data);
                PayReq req = new PayReq();
                req.appId = wxpayRequestBean.getAppid();
                req.partnerId = wxpayRequestBean.getPartnerid();
                req.prepayId = wxpayRequestBean.getPrepayid();
                req.nonceStr = wxpayRequestBean.getNoncestr();
                req.timeStamp = wxpayRequestBean.getTimestamp();
                req.packageValue = wxpayRequestBean.getPackageValue();
                req.sign = wxpayRequestBean.getSign();
                // The request is sent only if registration succeeds. If it fails, nothing is sent
                // and the already-closed progress dialog leaves the user on this screen.
                if (wxApi.registerApp("YOUR_WECHAT_APP_ID")) {
                    wxApi.sendReq(req);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void handleProductList(String jsonString) {
        // Proceeds only when handNetResp accepts the response. The product beans are read from the
        // items array inside the data object.
        ResponseBean bean = ResponseBean.getBeanFromJsonObjectString(jsonString);
        if (ExceptionHandler.handNetResp(this, bean)) {
            try {
                JSONObject json = new JSONObject(bean.getData().toString());
                ArrayList<ProductBean> beans = ProductBean.getBeansFromJSONArrayString(json.getString("items"));
                // An empty or missing list leaves productAdapter null and the goods section
                // hidden.
                if (beans != null && beans.size() > 0) {
                    views.goodsItemsLayout.setVisibility(View.VISIBLE);
                    // A new adapter is created for each reply, and setProducts clears its row
                    // cache.
                    productAdapter = new ProductAdapter(this);
                    views.goodsListView.setAdapter(productAdapter);
                    views.actionBar.setTextLeftSecond("购物车");
                    productAdapter.setProducts(beans);
                    Utility.setListViewHeightBasedOnChildren(views.goodsListView);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses the data array into coupons and then pushes the list, together with the current
     * selection, into the dialog.
     */
    private void handleCouponList(String jsonString) {
        if (!ReturnedStringParser.catchError(jsonString, this)) {
            try {
                JSONObject object = new JSONObject(jsonString.toString());
                String data = object.getString(CommonInterface.DATA_FIELD);
                coupons.clear();
                coupons = CouponBean.getBeansFromJSONArrayString(data);
                for (int i = 0; i < coupons.size(); i++) {
                    CouponBean couponBean = coupons.get(i);
                    // The price is prefixed once per fetch. For example, a price of 5 and the name
                    // "满100可用" become "5元满100可用". The list is requested again only while the cache
                    // is empty, so the prefix is not added twice.
                    couponBean.setCoupon_name(couponBean.getCoupon_price() + "元" + couponBean.getCoupon_name());
                }
                // couponDialog is set here, because showCouponDialog creates the dialog before it
                // sends this request.
                couponDialog.setListData(coupons, selectedCoupon);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void handleOrderStatus(String orderStatusRetSting) {
        // Cleared before the reply is handled, so a later onResume will not start another query
        // from the same payment.
        bIsSendMoneySuccess = false; // important,please don't delete
        userCancel = false;

        if (ReturnedStringParser.catchError(orderStatusRetSting, this, false)) {
            Toast.makeText(SubmitQuickPayOrderActivity.this, "查询服务器数据出错，请稍后到支付日记查询", Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject root = new JSONObject(orderStatusRetSting);
                String data = root.getString(CommonInterface.DATA_FIELD);

                JSONObject orderStatus = new JSONObject(data);
                // A missing order_status counts as 1, that is, unpaid.
                int status = SafeJSONObject.getInt(orderStatus, "order_status", 1);
                // status 为 1 表示该订单未支付
                if (status == 1) {
                    // 重新请求第三方订单状态
                    if (pollCount > 0) {
                        // Each unpaid reply uses up one retry and queries again 800 ms later.
                        // Starting from MAX_POLL_COUNT of 4, the counter goes 3, 2, 1, 0, which
                        // makes five queries in all; a fifth unpaid reply, with the counter at 0,
                        // shows the "not yet paid" message. A negative value can only come from
                        // setPollCount.
                        pollCount--;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                queryOrderStatus();
                            }
                        }, 800);
                    } else if (pollCount == 0) {
                        Toast.makeText(SubmitQuickPayOrderActivity.this, "第三方还未打款到油通，请稍后到支付日记查询", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SubmitQuickPayOrderActivity.this, "支付出错", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Any status other than 1 counts as paid. The order code is passed to the
                    // completed screen, and this screen finishes so the user cannot pay it again
                    // from here.
                    Toast.makeText(SubmitQuickPayOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(SubmitQuickPayOrderActivity.this, QuickPayCompletedActivity.class);
                    intent.putExtra("order_code", order.orderCode);
                    startActivity(intent);
                    finish();
                }
            } catch (Exception e) {
                // A parse failure at any step ends here with a generic payment error toast.
                Toast.makeText(SubmitQuickPayOrderActivity.this, "支付出错", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void handleAlipayResult(String result) {
        PayResult payResult = new PayResult(result);
        // 支付结果确认
        String resultInfo = payResult.getResult(); // 同步返回需要验证的信息
        String resultStatus = payResult.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            pollCount = MAX_POLL_COUNT;
            queryOrderStatus();
        } else if (resultStatus.equals("6001")) { // 用户中途取消
            Toast.makeText(SubmitQuickPayOrderActivity.this, "您中途取消了支付", Toast.LENGTH_SHORT).show();
        } else { // 其他支付错误
            Toast.makeText(SubmitQuickPayOrderActivity.this, "支付不成功", Toast.LENGTH_SHORT).show();
        }
        Log.i(TAG, resultStatus);
    }

    /**
     * Shows a progress dialog and asks the server for the status of this order code. The reply
     * reaches refresh as 210 (handleOrderStatus) or 211 (a network error toast). This method is
     * called from the Alipay handlers, from onResume and from the delayed retries.
     */
    private void queryOrderStatus() {
        // 显示进度对话框
        showProgressDialog(getResources().getString(R.string.txt_req_payment_state));
        // 向服务器发出请求,查询支付状态
        try {
            JSONObject obj = new JSONObject();
            obj.put(BasicTask.SUCCESSED_ID_FIELD, 210);
            obj.put(BasicTask.FAILED_ID_FIELD, 211);
            obj.put(BasicTask.REQUEST_URL_FIELD, "https://api.example/v1/inspayApp/getInspayOrderStatus");
            obj.put("order_code", order.orderCode);
            ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, obj);
        } catch (Exception e) {
            // The request was not started, so the dialog opened above is closed here.
            dismissProgressDialog();
            e.printStackTrace();
        }
    }

    private void handleAlipayOrderInfo(String result) {

        if (ReturnedStringParser.catchError(result, this)) {
            return;
        }

        // Reads order_info from the data object of the reply. PayTask.pay blocks until Alipay
        // finishes, so it runs on a new thread, and its result string is posted back as
        // RQF_PAY_SUCCESS.
        try {
            JSONObject root = new JSONObject(result);
            String data = root.getString(CommonInterface.DATA_FIELD);

            root = new JSONObject(data);
            final String orderInfo = root.getString("order_info");
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(SubmitQuickPayOrderActivity.this);
                    // 调用支付接口
                    String result = alipay.pay(orderInfo);
                    Message msg = new Message();
                    msg.what = ResponseIDs.RQF_PAY_SUCCESS;
                    msg.obj = result;
                    // Sends the result to mHandler, so it is processed on that handler's thread
                    // instead of the payment thread.
                    mHandler.sendMessage(msg);
                }
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (Exception e) {
        }
    }

    /**
     * This field is created while the activity is constructed on the main thread, so the handler
     * uses the main looper and may update views and show toasts. Its logic is the same as
     * handleAlipayResult.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ResponseIDs.RQF_PAY_SUCCESS:

                    PayResult result = new PayResult((String) msg.obj);
                    // 支付结果确认
                    String resultInfo = result.getResult(); // 同步返回需要验证的信息
                    String resultStatus = result.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        pollCount = MAX_POLL_COUNT;
                        queryOrderStatus();

                    } else if (resultStatus.equals("6001")) // 用户中途取消
                    {
                        Toast.makeText(SubmitQuickPayOrderActivity.this, "您中途取消了支付", Toast.LENGTH_SHORT).show();
                    } else // 其他支付错误
                    {
                        Toast.makeText(SubmitQuickPayOrderActivity.this, "支付不成功", Toast.LENGTH_SHORT).show();
                    }
                    Log.i(TAG, resultStatus);
                    break;
                default:
                    break;
            }
        }
    };

    /** 商品的一个回调监听，用来检测是否有数量改变的商品，以便更新总价格 */
    public QuickPayProductView.OnClickListenerM productClickListener = new QuickPayProductView.OnClickListenerM() {

        @Override
        public void onClick() {
            // The amount due is currPayPrice plus each cached row's count times its price, less
            // bunNum while the bun box is checked.
            // Example: 190.00 plus 2 items at 3.50 gives 197.00, and discountPriceView shows 7.00.
            // Rows that getView has never built are not counted.
            double needPayPrice = Double.parseDouble(order.currPayPrice);
            if (productAdapter != null && productAdapter.getProductViews().size() > 0) {
                for (int i = 0; i < productAdapter.getProductViews().size(); i++) {
                    QuickPayProductView productView = productAdapter.getProductViews().get(i);
                    if (productView != null) {
                        needPayPrice += productView.getNumber() * productView.getProduct().getPrice();
                    }
                }
                // discountPriceView shows only the goods total, and only when at least one row has
                // been built. Otherwise it keeps its earlier text.
                views.discountPriceView.setText("￥" + Formater.formatNumberKeepTwo(needPayPrice - Double.parseDouble(order.currPayPrice)));
            }
            // The buns are subtracted after the goods figure is shown, so that figure never
            // includes them.
            if (views.bunCheckBox.isChecked()) {
                needPayPrice -= order.bunNum;
            }
            views.needPayView.setText("￥" + Formater.formatNumberKeepTwo(needPayPrice));
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Pairs with addIActivity in onResume, so this instance is registered only while it is in
        // the foreground.
        ApplicationContext.getInstance().getControllerManager().removeIActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        ApplicationContext.getInstance().getControllerManager().addIActivity(this);

        // The flag is read only while it is true. The counter is reset to four retries before a
        // new query, and a cancelled WeChat payment clears both flags here instead of querying.
        if (bIsSendMoneySuccess) {
            pollCount = MAX_POLL_COUNT;
            if (userCancel) {
                bIsSendMoneySuccess = false;
                userCancel = false;
                Toast.makeText(this, "您中途取消了支付", Toast.LENGTH_SHORT).show();
            } else {
                // 显示进度对话框
                showProgressDialog(getResources().getString(R.string.txt_req_payment_state));
                // 查询第三方支付状态
                queryOrderStatus();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view ID. An ID not listed here is ignored.
        switch (view.getId()) {
            case R.id.btn_quick_pay:
                submitPayment();
                break;
            case R.id.tv_select_gpn:
                // The gas coupon row's select text leaves this screen through onBackPressed.
                onBackPressed();
                break;
            case R.id.ll_select_coupon:
                showCouponDialog();
                break;

            case R.id.rl_bill_title:
                MobclickAgent.onEvent(this, "SubmitQuickPay_Input_Bill_Title");

                // Request code 34 is the one that onActivityResult checks for.
                BillTitleActivity.startActivityForResult(this, 34);
                break;

            default:
                break;
        }
    }

    /**
     * Builds a new dialog each time it is opened. A chosen coupon is stored in selectedCoupon,
     * which both submit methods send.
     */
    private void showCouponDialog() {
        couponDialog = new SelectCouponAlertDialogView(this);
        couponDialog.setOnAlertDialogClosed(new SelectCouponAlertDialogView.OnAlertDialogClosed() {
            @Override
            public void onCouponSelected(CouponBean bean) {
                selectedCoupon = bean;
            }
        });
        // With a non-empty cache the dialog is filled at once. Otherwise the coupons for this
        // order are requested, and the 239 reply fills the dialog through handleCouponList.
        if (coupons != null && coupons.size() > 0) {
            couponDialog.setListData(coupons, selectedCoupon);
        } else {
            try {
                JSONObject obj = new JSONObject();
                obj.put(BasicTask.SUCCESSED_ID_FIELD, 239);
                obj.put(BasicTask.FAILED_ID_FIELD, 238);
                obj.put(BasicTask.REQUEST_URL_FIELD, "https://api.example/v1/coupon/getMyValidCoupons");
                obj.put("order_code", order.orderCode);
                ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A payment type of 2 goes to Alipay and 1 goes to WeChat. Any other value does nothing.
     */
    private void submitPayment() {
        if (2 == views.paymentView.getPayment()) {
            submitAlipay();
        } else if (1 == views.paymentView.getPayment()) {
            submitWxPay();
        }
    }

    /**
     * Stores WeChat as the preferred type and requests WeChat pay info. The success (286) and
     * failure (287) replies both close the progress dialog in refresh.
     */
    private void submitWxPay() {
        ApplicationContext.getInstance().setPreferPaymentType(1);
        showProgressDialog(getResources().getString(R.string.txt_req_server_connection));
        try {
            JSONObject obj = new JSONObject();
            obj.put(BasicTask.SUCCESSED_ID_FIELD, 286);
            obj.put(BasicTask.FAILED_ID_FIELD, 287);
            obj.put(BasicTask.REQUEST_URL_FIELD, "https://api.example/v1/WxpayApp/buildInspayRequestString");
            obj.put("uid", ApplicationContext.getInstance().getUserId());
            obj.put("order_code", order.orderCode);
            // Sends an empty title while the view still shows the hint.
            obj.put("bill_title", views.billTitleView.getText().toString().equals(HINT_SELECT_BILL_TITLE) ? "" : views.billTitleView.getText().toString());
            obj.put("coupon_id", selectedCoupon == null ? -1 : selectedCoupon.getCoupon_id());
            // Sends 0 buns when the box is unchecked, matching the amount due shown on screen.
            obj.put("bun_num", views.bunCheckBox.isChecked() ? order.bunNum : 0);
            obj.put("device_id", ApplicationContext.getInstance().getDeviceID());
            obj.put("products", buildProductsArray());
            ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, obj);

        } catch (Exception e) {
            dismissProgressDialog();
            e.printStackTrace();
        }
    }

    /**
     * Sends the same fields as submitWxPay, but asks for Alipay order info under IDs 258 and 259.
     */
    private void submitAlipay() {
        ApplicationContext.getInstance().setPreferPaymentType(2);
        // 显示进度对话框
        try {
            showProgressDialog(getResources().getString(R.string.txt_req_server_connection));
            JSONObject obj = new JSONObject();
            obj.put(BasicTask.SUCCESSED_ID_FIELD, 258);
            obj.put(BasicTask.FAILED_ID_FIELD, 259);
            obj.put(BasicTask.REQUEST_URL_FIELD, "https://api.example/v1/alipayApp/buildInspayRequestString");
            obj.put("uid", ApplicationContext.getInstance().getUserId());
            obj.put("order_code", order.orderCode);
            obj.put("bill_title", views.billTitleView.getText().toString().equals(HINT_SELECT_BILL_TITLE) ? "" : views.billTitleView.getText().toString());
            obj.put("coupon_id", selectedCoupon == null ? -1 : selectedCoupon.getCoupon_id());
            obj.put("bun_num", views.bunCheckBox.isChecked() ? order.bunNum : 0);
            obj.put("device_id", ApplicationContext.getInstance().getDeviceID());
            obj.put("products", buildProductsArray());
            ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, obj);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up cached rows by position key i, from 0 up to the number of cached rows, and adds
     * only rows with a count above zero. For example, rows built at positions 0, 1 and 2 with
     * counts 2, 0 and 1 give two entries. Rows that getView has never built are not sent.
     */
    private JSONArray buildProductsArray() {
        JSONArray productsArray = new JSONArray();
        if (productAdapter != null) {
            for (int i = 0; i < productAdapter.getProductViews().size(); i++) {
                try {
                    if (productAdapter.getProductViews().get(i).getNumber() > 0) {
                        JSONObject productObj = new JSONObject();
                        productObj.put("product_id", productAdapter.getProductViews().get(i).getProduct().product_id);
                        productObj.put("product_count", productAdapter.getProductViews().get(i).getNumber());
                        productsArray.put(productObj);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return productsArray;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 34 applies. The title is read from
        // ApplicationContext, not from the result intent, and an empty title shows the hint again.
        if (requestCode == 34 && resultCode == RESULT_OK) {
            if (TextUtils.isEmpty(ApplicationContext.getInstance().getBillTitle())) {
                views.billTitleView.setText(HINT_SELECT_BILL_TITLE);
            } else {
                views.billTitleView.setText(ApplicationContext.getInstance().getBillTitle());
            }
        }
    }

    /**
     * Looks up every widget used by this screen. It must run after setContentView, or every lookup
     * returns null.
     */
    private void findViews(ActivityViews views) {
        views.actionBar = (ActionBarM) findViewById(R.id.ab_actionbar);
        views.oilPriceView = (TextView) findViewById(R.id.tv_oil_price);
        views.goodsPriceView = (TextView) findViewById(R.id.tv_goods_price);
        views.discountPriceView = (TextView) findViewById(R.id.tv_discount_price);
        views.payButton = (Button) findViewById(R.id.btn_quick_pay);
        views.gpnLayout = (LinearLayout) findViewById(R.id.ll_gpn);
        views.gpnNameView = (TextView) findViewById(R.id.tv_gpn_name);
        views.selectGpnView = (TextView) findViewById(R.id.tv_select_gpn);
        views.gpnSpaceView = findViewById(R.id.view_gpn_space);
        views.quickPayInfoView = (TextView) findViewById(R.id.tv_quick_pay_info);
        views.quickPayMoneyView = (TextView) findViewById(R.id.tv_quick_pay_money);
        views.phonePaySaveView = (TextView) findViewById(R.id.tv_phone_pay_save);
        views.needPayView = (TextView) findViewById(R.id.tv_need_pay);
        views.goodsItemsLayout = (LinearLayout) findViewById(R.id.ll_items_goods);
        views.goodsListView = (ListView) findViewById(R.id.lv_quick_pay_goods);
        views.couponLayout = (LinearLayout) findViewById(R.id.ll_select_coupon);
        views.couponNameView = (TextView) findViewById(R.id.tv_coupon_name);
        views.couponSelectView = (ImageView) findViewById(R.id.iv_coupon_select);
        views.bunPanelLayout = (LinearLayout) findViewById(R.id.ll_bun_panel);
        views.bunSumTextView = (TextView) findViewById(R.id.tv_bun_sum_txt);
        views.bunCheckBox = (CheckBox) findViewById(R.id.cb_bun_select);
        views.billTitleLayout = (RelativeLayout) findViewById(R.id.rl_bill_title);
        views.billTitleView = (TextView) findViewById(R.id.tv_input_bill_title);
        views.paymentView = (PaymentView) findViewById(R.id.ll_payment);
    }

    /**
     * Groups the screen's widgets. The constructor is private, so instances are created only by
     * code in this file.
     */
    public class ActivityViews {

        public ActionBarM actionBar;

        public TextView oilPriceView;

        public TextView goodsPriceView;

        public TextView discountPriceView;

        public Button payButton;

        public LinearLayout gpnLayout;

        public TextView gpnNameView;

        public TextView selectGpnView;

        public View gpnSpaceView;

        public TextView quickPayInfoView;

        public TextView quickPayMoneyView;

        public TextView phonePaySaveView;

        public TextView needPayView;

        public LinearLayout goodsItemsLayout;
        public ListView goodsListView;

        public LinearLayout couponLayout;

        public TextView couponNameView;

        public ImageView couponSelectView;

        public LinearLayout bunPanelLayout;

        public TextView bunSumTextView;

        public CheckBox bunCheckBox;

        public RelativeLayout billTitleLayout;

        public TextView billTitleView;

        public PaymentView paymentView;

        private ActivityViews() {
        }

    }

    /**
     * Order data parsed once in init. Prices are kept as text and parsed to doubles wherever they
     * are used.
     */
    public class QuickPayOrder {
        public String orderCode;
        public String stationName;
        public int gunNo;
        public int oilType;
        public String origPayPrice;
        public String currPayPrice;
        public String billTitle;
        public int hasBill;
        public int couponsAvailable;
        public int bunNum;

        private QuickPayOrder() {
        }
    }

    /**
     * Caches one QuickPayProductView per position in productViews and returns it for that
     * position, ignoring convertView. Each row therefore keeps its own count across scrolling, and
     * productClickListener and buildProductsArray read those counts from the cache.
     */
    public class ProductAdapter extends BaseAdapter {

        private ArrayList<ProductBean> products = new ArrayList<ProductBean>();
        private SparseArray<QuickPayProductView> productViews = new SparseArray<QuickPayProductView>();
        private Context context;

        @Override
        public Object getItem(int arg0) {
            return getProduct(arg0);
        }

        public ProductAdapter(Context context) {
            this.context = context;
        }

        public void setProducts(ArrayList<ProductBean> products) {
            // Clears the row cache so that views built for an earlier product list are not
            // returned for the new one.
            this.products = products;
            this.productViews.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return products.size();
        }

        public ProductBean getProduct(int position) {
            return products.get(position);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        public SparseArray<QuickPayProductView> getProductViews() {
            return productViews;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            // A cached row is returned as is, which keeps the count it already holds.
            QuickPayProductView view = productViews.get(position);
            if (view == null) {
                view = new QuickPayProductView(context);
                productViews.put(position, view);
                // Each new row reports count changes to productClickListener, which recomputes the
                // amount due.
                view.setOnclickListenerFor(productClickListener);
                view.setProductInfo(getProduct(position));
            }
            return view;
        }
    }
}
