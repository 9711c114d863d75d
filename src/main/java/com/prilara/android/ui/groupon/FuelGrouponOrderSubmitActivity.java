/*
 * Runs the checkout screen for a groupon fuel order. It shows the order, either passed in as JSON
 * or fetched by order code, lets the user apply one coupon and optional buns to lower the shown
 * price, and then pays through WeChat Pay or Alipay. Each server call goes through the controller
 * manager with a success and a failure message id, and the answers come back into refresh, which
 * dispatches on msg.what to the matching handler. After a payment returns, either as an Alipay
 * result message or through onResume reading the shared static flags, queryPaymentStatus asks for
 * the order status, and handlePaymentStatus re-arms a delayed OrderSubmitRunnable while the order
 * stays at status 1 and retries remain. The static helpers let the listener, runnable and Handler
 * classes reach this activity's private members.
 */
package com.prilara.android.ui.groupon;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.prilara.alipay.PayResult;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.CouponBean;
import com.prilara.android.bean.FuelGrouponOrderSubmitBean;
import com.prilara.android.bean.MyFuelOrderThumbnailBean;
import com.prilara.android.bean.WXPayRequestBean;
import com.prilara.android.consts.CommonInterface;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.customcontrol.PaymentView;
import com.prilara.android.customcontrol.SelectCouponAlertDialogView;
import com.prilara.android.model.SystemConfig;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.utils.ReturnedStringParser;
import com.prilara.android.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.OrderSubmitCancelClickListener;
import unnamed.OrderSubmitCheckedChangeListener;
import unnamed.OrderSubmitCouponSelectListener;
import unnamed.AlipayPayThread;
import unnamed.OrderSubmitRunnable;
import unnamed.OrderSubmitRetryClickListener;
import unnamed.OrderSubmitHandler;

public class FuelGrouponOrderSubmitActivity extends BaseActivity implements
		View.OnClickListener, IActivity {
	/**
	 * Exposed through getTag and used when logging the Alipay result status.
	 */
	private static String TAG = FuelGrouponOrderSubmitActivity.class.getSimpleName();
	/**
	 * Created in init with the app id, checked in initView for the installed WeChat support level,
	 * and registered again before each sendReq.
	 */
	private IWXAPI wxApi;
	public static final String ORDER_CODE = "order_code";
	/**
	 * Value that payRetryCount is reset to before each status-query round started from
	 * handleAlipayResult or onResume.
	 */
	private static final int MAX_PAY_RETRY = 4;

	/**
	 * Shared by all instances because they are static. Within this class they are only ever set to
	 * false, at init and just before a payment is launched, and bIsSendMoneySuccess also once
	 * onResume has acted on it; WXPayEntryActivity sets them when WeChat answers. onResume acts
	 * only when bIsSendMoneySuccess is true.
	 */
	public static boolean bIsSendMoneySuccess = false;
	public static boolean userCancel = false;

	/**
	 * Set only when the order has buns available. It serves both as the bun_num sent to the server
	 * and as the yuan subtracted one for one in applyCoupon, matching the "N buns offset N yuan"
	 * text.
	 */
	private int bunNum;

	/**
	 * Stays null until bindOrder runs. showCouponDialog, applyCoupon and both pay requests
	 * dereference it, which is why the pay button starts disabled and is only enabled by
	 * bindOrder.
	 */
	FuelGrouponOrderSubmitBean orderBean = null;
	private ViewHolder viewHolder;

	/**
	 * Remaining delayed status re-queries for the current payment round; handlePaymentStatus
	 * decrements it.
	 */
	private int payRetryCount = MAX_PAY_RETRY;
	/**
	 * Filled only when the intent carried no order bean, and reused by requestOrderDetail when the
	 * failure dialog retries.
	 */
	private String orderCode = "";
	/**
	 * Cache of the user's valid coupons. Once it is non-empty, showCouponDialog reuses it instead
	 * of asking the server, and its names already carry the price prefix added by
	 * handleCouponList.
	 */
	private ArrayList<CouponBean> couponList = new ArrayList<CouponBean>();
	private SelectCouponAlertDialogView couponDialog;
	/**
	 * Null means no coupon is chosen. It is sent as coupon_id in both pay requests and is changed
	 * only by applyCoupon with bIsBun false.
	 */
	private CouponBean selectedCoupon = null;
	/**
	 * Payable amount computed by applyCoupon for display only; the pay requests send coupon_id and
	 * bun_num rather than this value.
	 */
	double orderAmount = 0;
	public Handler mHandler = new OrderSubmitHandler(this);

	/**
	 * Filled once in init; every later method reaches the screen's views through it.
	 */
	class ViewHolder {
		public ActionBarM actionBar;
		public TextView orderCodeText;
		public TextView orderPriceText;
		public TextView productNameText;
		public TextView receiverText;
		public TextView phoneNumText;
		public Button selectCouponButton;
		public ImageView couponSelectIcon;
		public TextView couponNameText;
		public PaymentView paymentView;
		public LinearLayout couponFeatureLayout;
		public TextView rtnAnytimeText;
		public TextView nndOrderText;
		public Button payButton;
		public LinearLayout bunPanel;
		public TextView bunSumText;
		public CheckBox bunCheckBox;

		private ViewHolder() {}
	}

	// 供本页面的监听器和 Handler 调用
	public static int setPayRetryCount(FuelGrouponOrderSubmitActivity activity, int count) {
		activity.payRetryCount = count;
		return count;
	}

	public static String getTag() {
		return TAG;
	}

	/**
	 * Unlike the onResume and Alipay-success paths, this neither resets payRetryCount nor shows
	 * the progress dialog, so the current retry budget carries on.
	 */
	public static void startPaymentStatusQuery(FuelGrouponOrderSubmitActivity activity) {
		activity.queryPaymentStatus();
	}

	/**
	 * With bIsBun true only the price is recomputed and selectedCoupon is kept.
	 */
	public static void selectCoupon(FuelGrouponOrderSubmitActivity activity, CouponBean ob, boolean bIsBun) {
		activity.applyCoupon(ob, bIsBun);
	}

	public static void reloadOrderDetail(FuelGrouponOrderSubmitActivity activity) {
		activity.requestOrderDetail();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fuel_groupon_order_submit);
		// init must run first because initView reads wxApi, orderBean and viewHolder, which init
		// sets.
		init();
		initView();
	}

	@Override
	public void init() {
		// The flags are static, so a true value left by an earlier screen would make the first
		// onResume start a status query; clearing them here prevents that.
		bIsSendMoneySuccess = false;
		userCancel = false;

		wxApi = WXAPIFactory
				.createWXAPI(this, "YOUR_WX_APP_ID");
		orderBean = FuelGrouponOrderSubmitBean
				.getBeanFromJSONObjectString(getIntent().getStringExtra(
						FuelGrouponOrderSubmitBean.class.getSimpleName()));
		viewHolder = new ViewHolder();
		viewHolder.orderCodeText = (TextView) findViewById(R.id.groupon_submit_order_code);
		viewHolder.orderPriceText = (TextView) findViewById(R.id.groupon_submit_order_price);
		viewHolder.receiverText = (TextView) findViewById(R.id.groupon_submit_order_receiver);
		viewHolder.productNameText = (TextView) findViewById(R.id.groupon_submit_order_product_name);
		viewHolder.selectCouponButton = (Button) findViewById(R.id.groupon_submit_select_coupon);
		viewHolder.couponSelectIcon = (ImageView) findViewById(R.id.iv_coupon_select);
		viewHolder.couponNameText = (TextView) findViewById(R.id.groupon_submit_coupon_name);
		viewHolder.phoneNumText = (TextView) findViewById(R.id.groupon_submit_phone_num);
		viewHolder.paymentView = (PaymentView) findViewById(R.id.ll_payment);
		viewHolder.couponFeatureLayout = (LinearLayout) findViewById(R.id.coupon_feature);
		viewHolder.rtnAnytimeText = (TextView) findViewById(R.id.rtn_anytime);
		viewHolder.nndOrderText = (TextView) findViewById(R.id.nnd_order);
		viewHolder.payButton = (Button) findViewById(R.id.groupon_pay_btn);
		// Stays disabled until bindOrder, because the pay paths read orderBean.
		viewHolder.payButton.setEnabled(false);
		viewHolder.payButton.setOnClickListener(this);
		viewHolder.bunPanel = (LinearLayout) findViewById(R.id.ll_bun_panel);
		viewHolder.bunSumText = (TextView) findViewById(R.id.tv_bun_sum_txt);
		viewHolder.bunCheckBox = (CheckBox)findViewById(R.id.cb_bun_select);

		
		viewHolder.actionBar = (ActionBarM) findViewById(R.id.ab_actionbar);
		viewHolder.actionBar
				.setOnClickListenerLeftFirst(new OrderSubmitCancelClickListener(this));

	}

	@Override
	public void initView() {
		viewHolder.paymentView.setPayment(ApplicationContext.getInstance()
				.getPreferPaymentType());

		// Below this support level, option 1 (which pay() routes to payWithWeiXin) is disabled,
		// and a saved preference for it falls back to option 2, Alipay.
		if (wxApi.getWXAppSupportAPI() < 570425345) {
			viewHolder.paymentView.setEnabled(1,false);
			if(viewHolder.paymentView.getPayment() == 1){
				viewHolder.paymentView.setPayment(2);
			}
			Toast.makeText(FuelGrouponOrderSubmitActivity.this,
					"微信版本过低，不支持微信支付。", Toast.LENGTH_SHORT).show();
		}

		if (orderBean != null) {
			//订单已经有值，直接绑定
			bindOrder(orderBean);
		} else {
			// Without a bean, the order code extra is the only way to load the order. A null or
			// empty code leaves the screen unbound with the pay button still disabled.
			orderCode = getIntent().getExtras().getString(ORDER_CODE);
			if (orderCode != null && !orderCode.equals("")) {
				showLoadingAnimation();
				requestOrderDetail();
			}
		}
	}

	/**
	 * Called with the bean from the intent or with the one fetched under message 228; it fills the
	 * views and enables payment.
	 */
	private void bindOrder(FuelGrouponOrderSubmitBean ob) {
		viewHolder.payButton.setEnabled(true);
		
		viewHolder.orderCodeText.setText("FuelApp-订单编号"+ob.getOrder_code());
		viewHolder.orderPriceText.setText(ob.getOrder_price()+"元");
		viewHolder.receiverText.setText(ob.getPayee());
		viewHolder.productNameText.setText(ob.getOrder_name());
		
		// Shows the count of available coupons until one is chosen. With zero, the button gets no
		// click listener and is disabled.
		viewHolder.couponNameText.setText(ob.getCoupons_avaliable()+ "张");
		if(ob.getCoupons_avaliable()>0){
			viewHolder.selectCouponButton.setOnClickListener(this);
		}else{
			viewHolder.selectCouponButton.setEnabled(false);;
			viewHolder.couponSelectIcon.setVisibility(View.GONE);
		}
		viewHolder.phoneNumText.setText(StringUtils.formatPhoneNum(ob.getPhone()));
		// Counts the two feature badges. Each flag equal to 0 hides one badge and decrements the
		// count, so the surrounding layout is hidden only when both flags are 0.
		int rtn_nnd_count =2;
		
		//退&极速达
		if (ob.getIs_rtn_anytime() == 0){
			//没有退
				viewHolder.rtnAnytimeText.setVisibility(View.GONE);
				rtn_nnd_count--;
		}
		if (ob.getIs_nnd_order() == 0){
			//没有极速
				viewHolder.nndOrderText.setVisibility(View.GONE);
				rtn_nnd_count--;
		}
		
		if (rtn_nnd_count == 0)
			viewHolder.couponFeatureLayout.setVisibility(View.GONE);
		
		//有馒头
		if (ob.getBun_avaliable()>0){
			// Buns start checked, and applyCoupon(null, true) shows the reduced price at once. The
			// listener is attached after setChecked so that this initial check does not trigger
			// it.
			bunNum=ob.getBun_avaliable();

			viewHolder.bunPanel.setVisibility(View.VISIBLE);
			viewHolder.bunSumText.setText("可用"+ bunNum+"个FuelApp馒头抵用"+bunNum+"元");
			viewHolder.bunCheckBox.setChecked(true);
			applyCoupon(null,true);
			viewHolder.bunCheckBox.setOnCheckedChangeListener(new OrderSubmitCheckedChangeListener(this));
		}
		try
		{
			// Resets orderAmount to the undiscounted price; if parsing fails, the error is printed
			// and orderAmount keeps its previous value.
			orderAmount =Double.parseDouble(ob.getOrder_price());
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	// 请求订单详情
	private void requestOrderDetail() {
		// The title-bar spinner is turned off again when message 228 arrives.
		setProgressBarIndeterminateVisibility(true);
		JSONObject json = new JSONObject();
		try {
			// These ids return as msg.what in refresh: 228 parses and binds the order, while 229
			// shows a retry dialog that calls this method again.
			json.put(BasicTask.SUCCESSED_ID_FIELD, 228);
			json.put(BasicTask.FAILED_ID_FIELD, 229);
			json.put(BasicTask.REQUEST_URL_FIELD,"https://api.fuelapp.example/v1/groupon/queryGrouponOrder");
			json.put(BasicTask.DATA_ACCESS_WAY_FIELD,BasicTask.DATA_FROM_SERVER);
			json.put(SystemConfig.ORDER_CODE, orderCode);
			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK, json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.groupon_submit_select_coupon:
			MobclickAgent.onEvent(FuelGrouponOrderSubmitActivity.this, "Groupon_Submit_Select_Coupons");
			showCouponDialog();
			break;
		case R.id.groupon_pay_btn:
			MobclickAgent.onEvent(FuelGrouponOrderSubmitActivity.this, "Groupon_Submit_Pay_Now");
			pay();
			break;
		default:
			break;
		}
	}

	private void showCouponDialog() {
		couponDialog = new SelectCouponAlertDialogView(this);
		couponDialog
				.setOnAlertDialogClosed(new OrderSubmitCouponSelectListener(this));
		// Reuses the cached list; otherwise the dialog is filled later by handleCouponList.
		if (couponList != null && couponList.size() > 0) {
			// 有优惠券列表数据，不需要再调接口
			couponDialog.setListData(couponList, selectedCoupon);
		} else {
			// 请求优惠券列表
			JSONObject json = new JSONObject();
			try {
				// 239 leads to handleCouponList, which fills couponDialog, and 238 shows the
				// network-failure toast.
				json.put(BasicTask.SUCCESSED_ID_FIELD, 239);
				json.put(BasicTask.FAILED_ID_FIELD, 238);
				json.put(BasicTask.REQUEST_URL_FIELD,
						"https://api.fuelapp.example/v1/coupon/getMyValidCoupons");
				json.put("order_code",
						orderBean.getOrder_code());
				ApplicationContext.getInstance().getControllerManager()
						.startTask(RequestIDs.REQUEST_BASIC_TASK, json);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Recomputes the shown price from the original order price. For example, with price "50", a
	 * coupon of "10" and 5 buns checked, the amount is 50-10-5=35, and the text reads
	 * "50-10-5=35.0元".
	 */
	private void applyCoupon(CouponBean ob,boolean bIsBun) {
		StringBuilder logSb=new StringBuilder(orderBean.getOrder_price());
		orderAmount = Double.parseDouble(orderBean.getOrder_price());
		// Bun toggles pass true so that they never clear a chosen coupon; a coupon pick passes
		// false, and a null ob then removes the coupon.
		if(bIsBun==false)
			selectedCoupon = ob;
		
		//没有选中优惠券
		if(selectedCoupon==null)
			viewHolder.couponNameText.setText(orderBean.getCoupons_avaliable()+ "张");

		//没有选中优惠券并且没有选中馒头的时候，显示订单原始价格
		if(selectedCoupon==null&&viewHolder.bunCheckBox.isChecked()==false)
		{
		viewHolder.couponNameText.setText(orderBean.getCoupons_avaliable()+ "张");
		viewHolder.orderPriceText.setText(orderBean.getOrder_price()
				+ "元");
		}
		else 
		{
			//如果选中了优惠券
			if(selectedCoupon!=null)
			{
			viewHolder.couponNameText.setText(selectedCoupon.getCoupon_name());
			// Starts from the original price, not the previous orderAmount, so repeated calls do
			// not stack discounts.
			orderAmount = Double.parseDouble(orderBean.getOrder_price()) - Double.parseDouble(selectedCoupon.getCoupon_price());
			logSb.append("-"+selectedCoupon.getCoupon_price());
			}
			
			//如果选中了馒头
			if(viewHolder.bunCheckBox.isChecked())
			{
			orderAmount=orderAmount-bunNum;
			logSb.append("-"+bunNum);
			}
			//如果订单价值小于等于0
			if(orderAmount<=0)
			{
			// A non-positive amount is floored: price 5 with 8 buns gives -3, which is shown as
			// "5-8=0.01元".
			orderAmount=0.01;
			}
			logSb.append("="+orderAmount+"元");
			StringBuilder orderPriceTx=new StringBuilder("");
			orderPriceTx.append(logSb);
	
			viewHolder.orderPriceText.setText(orderPriceTx.toString());
		}
	}

	/**
	 * Payment values: 1 is WeChat and 2 is Alipay; any other value does nothing.
	 */
	private void pay() {
		if (viewHolder.paymentView.getPayment() == 1) {
			payWithWeiXin();
		} else if (viewHolder.paymentView.getPayment() == 2) {
			payWithAlipay();
		}
	}

	private void payWithWeiXin() {
		// Stored as the preferred payment type, which initView restores on the next visit.
		ApplicationContext.getInstance().setPreferPaymentType(
				1);
		try {
			showProgressDialog(getResources().getString(
					R.string.txt_req_server_connection));
			JSONObject json = new JSONObject();
			json.put(BasicTask.SUCCESSED_ID_FIELD, 208);
			json.put(BasicTask.FAILED_ID_FIELD, 209);
			json.put(BasicTask.REQUEST_URL_FIELD,"https://api.fuelapp.example/v1/WxpayApp/buildRequestString");
			json.put("order_code", orderBean.getOrder_code());
			// Only the user's selections are sent, and each field only when it is set; the server
			// works out the charge itself.
			if (selectedCoupon != null)
				json.put("coupon_id",selectedCoupon.getCoupon_id());
			if(viewHolder.bunCheckBox.isChecked())
			json.put("bun_num",bunNum);
			json.put("device_id",ApplicationContext.getInstance().getDeviceID());
			
			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK, json);

		} catch (Exception e) {
			// If building the request throws, the dialog is closed here; otherwise refresh closes
			// it on 208 or 209.
			dismissProgressDialog();
			e.printStackTrace();
		}
	}

	private void handleWeiXinPayResponse(String result) {
		// When catchError reports an error, nothing further happens here.
		if (ReturnedStringParser.catchError(result, this)) {

		} else {
			try {
				bIsSendMoneySuccess = false;
				userCancel = false;
				// The data field is a JSON string that WXPayRequestBean turns into the signed
				// PayReq fields.
				String ret = new JSONObject(result)
						.getString(CommonInterface.DATA_FIELD);
				Log.i(FuelGrouponOrderSubmitActivity.class.getSimpleName(), ret);
				WXPayRequestBean wxpayBean = WXPayRequestBean
						.getWxPayRequestBean(ret);
				PayReq req = new PayReq();
				req.appId = wxpayBean.getAppid();
				req.partnerId = wxpayBean.getPartnerid();
				req.prepayId = wxpayBean.getPrepayid();
				req.nonceStr = wxpayBean.getNoncestr();
				req.timeStamp = wxpayBean.getTimestamp();
				req.packageValue = wxpayBean.getPackageValue();
				req.sign = wxpayBean.getSign();
				// The request is sent only if registration succeeds; otherwise nothing happens,
				// and the progress dialog is already closed.
				if (wxApi.registerApp("YOUR_WX_APP_ID"))
					wxApi.sendReq(req);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void payWithAlipay() {
		ApplicationContext.getInstance().setPreferPaymentType(
				2);
		try {
			showProgressDialog(getResources().getString(R.string.txt_req_server_connection));
			JSONObject json = new JSONObject();
			json.put(BasicTask.SUCCESSED_ID_FIELD, 216);
			json.put(BasicTask.FAILED_ID_FIELD, 217);
			json.put(BasicTask.REQUEST_URL_FIELD,"https://api.fuelapp.example/v1/AlipayApp/buildRequestString");
			json.put(BasicTask.DATA_ACCESS_WAY_FIELD,BasicTask.DATA_FROM_SERVER);
			json.put("order_code", orderBean.getOrder_code());
			if (selectedCoupon != null)
				json.put("coupon_id",selectedCoupon.getCoupon_id());
			json.put("device_id",ApplicationContext.getInstance().getDeviceID());
			if(viewHolder.bunCheckBox.isChecked())
			json.put("bun_num",bunNum);
			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK, json);
		} catch (Exception e) {
			dismissProgressDialog();
			e.printStackTrace();
		}
	}

	private void handleAlipayResponse(String result) {
		if (ReturnedStringParser.catchError(result, this)) {

		} else {
			try {
				// The data field holds a JSON object whose order_info is passed to
				// AlipayPayThread. A missing field or any other exception shows the unknown-error
				// toast.
				String ret = new JSONObject(result)
						.getString(CommonInterface.DATA_FIELD);
				String orderInfo = new JSONObject(ret).getString("order_info");
				bIsSendMoneySuccess = false;
				userCancel = false;
				AlipayPayThread alipay = new AlipayPayThread(this, orderInfo);
				alipay.start();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, getString(R.string.err_unknown), Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void handleAlipayResult(String msg) {
		PayResult payResult = new PayResult(msg);
		payResult.getResult();

		String resultStatus = payResult.getResultStatus();

		// 判断resultStatus 为“9000”则代表支付成功
		if (TextUtils.equals(resultStatus, "9000")) {
			// Starts a fresh retry budget for the status checks that follow.
			payRetryCount = MAX_PAY_RETRY;
			showProgressDialog(getResources().getString(
					R.string.txt_req_payment_state));
			queryPaymentStatus();
		} else if (resultStatus.equals("6001")) {
			Toast.makeText(this, "您中途取消了支付",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "支付不成功", Toast.LENGTH_SHORT)
					.show();
		}
		Log.i(TAG, resultStatus);
	}

	// 查询支付状态
	private void queryPaymentStatus() {
		try {
			JSONObject json = new JSONObject();
			json.put(BasicTask.SUCCESSED_ID_FIELD, 210);
			json.put(BasicTask.FAILED_ID_FIELD, 211);
			json.put(BasicTask.REQUEST_URL_FIELD,"https://api.fuelapp.example/v1/groupon/getOrderStatus");
			json.put(BasicTask.DATA_ACCESS_WAY_FIELD,BasicTask.DATA_FROM_SERVER);
			json.put("order_code",orderBean.getOrder_code());
			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK, json);
		} catch (Exception e) {
			dismissProgressDialog();
			e.printStackTrace();
		}
	}

	private void handlePaymentStatus(String result) {
		if (ReturnedStringParser.catchError(result, this)) {

		} else {
			try {
				String ret = new JSONObject(result)
						.getString(CommonInterface.DATA_FIELD);
				MyFuelOrderThumbnailBean bean = MyFuelOrderThumbnailBean.getBeanFromJSONObjectString(ret);
				int order_status = Integer.parseInt(bean.getOrder_status());
				if (1 == order_status) {
					// 没到账，稍后重新查询
					if (payRetryCount > 0) {
						payRetryCount--;
						new Handler()
								.postDelayed(
										new OrderSubmitRunnable(FuelGrouponOrderSubmitActivity.this),
										800);
					} else if (payRetryCount == 0) {
						dismissProgressDialog();
						Toast.makeText(this, "第三方还未打款到FuelApp，请稍后到订单列表查询",
								Toast.LENGTH_SHORT).show();
					} else if (payRetryCount < 0) {
						Toast.makeText(this, "支付出错",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					// 别的状态码，算付款成功处理
					dismissProgressDialog();
					// Clears the shared flags so a later onResume does not query again for an
					// order that is already paid.
					bIsSendMoneySuccess = false;
					userCancel = false;
					Toast.makeText(this, "支付成功",
							Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(FuelGrouponOrderSubmitActivity.this,
							FuelGrouponOrderDetailActivity.class);
					intent.putExtra(ORDER_CODE, bean.getOrder_code());
					// Started for a result so that onActivityResult can close this screen when the
					// detail screen returns 200.
					startActivityForResult(intent, RequestIDs.REQUEST_GROUPON_ORDER_CODE);
				}
			} catch (Exception e) {
				Toast.makeText(this, "支付出错", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Registers this activity to receive refresh messages while resumed; onPause removes it.
		ApplicationContext.getInstance().getControllerManager()
				.addIActivity(this);
		// The flag is consumed once: it is cleared here, and the user either sees the cancellation
		// toast or a status query is started.
		if (bIsSendMoneySuccess) {
			payRetryCount = MAX_PAY_RETRY;
			bIsSendMoneySuccess = false;
			if (userCancel) {
				Toast.makeText(FuelGrouponOrderSubmitActivity.this,
						"您中途取消了支付", Toast.LENGTH_SHORT).show();
			} else {
				// 查询订单状态
				showProgressDialog(getResources().getString(
						R.string.txt_req_payment_state));
				queryPaymentStatus();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// 统计页面时间
		MobclickAgent.onPause(this);
		ApplicationContext.getInstance().getControllerManager()
				.removeIActivity(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

		// A result of 200 from the order detail screen also closes this checkout screen.
		if (resultCode == 200) {
			if (requestCode == RequestIDs.REQUEST_GROUPON_ORDER_CODE)
				finish();
		}
	}

	@Override
	public void refresh(Message msg) {
		switch (msg.what) {
		case 216:
			dismissProgressDialog();
			if (msg.obj == null) {
				Toast.makeText(FuelGrouponOrderSubmitActivity.this,getString(R.string.err_unknown), Toast.LENGTH_SHORT).show();
				return;
			}
			handleAlipayResponse(msg.obj.toString());
			break;
		case 208:
			dismissProgressDialog();
			handleWeiXinPayResponse(msg.obj.toString());
			break;
		// Despite its name, this message goes to handleAlipayResult, which still checks the status
		// for success, cancellation or failure.
		case ResponseIDs.RQF_PAY_SUCCESS:
			setProgressBarIndeterminateVisibility(false);
			handleAlipayResult(msg.obj.toString());
			break;
		case 210:
			handlePaymentStatus(msg.obj.toString());
			break;
			
		case 228:
			dismissProgressDialog();
			setProgressBarIndeterminateVisibility(false);
			if (!ReturnedStringParser.catchError(msg.obj.toString(), this)) {
				JSONObject json;
				try {
					json = new JSONObject(msg.obj.toString());
					String retString = json.getString(CommonInterface.DATA_FIELD);
					// Replaces any earlier bean with the one fetched from the server before
					// binding.
					orderBean = FuelGrouponOrderSubmitBean.
							getBeanFromJSONObjectString(retString);
					bindOrder(orderBean);			
				} catch (JSONException e) {
					e.printStackTrace();
				}	
			}
			break;
		case 229:
			dismissProgressDialog();
			showRefreshFailDialog(new OrderSubmitRetryClickListener(this));
			break;	
			
		case 239:
			setProgressBarIndeterminateVisibility(false);
			handleCouponList(msg.obj.toString());
			break;
		case 213:
		case 215:
		case 238:
			Toast.makeText(FuelGrouponOrderSubmitActivity.this,R.string.err_netfail, Toast.LENGTH_SHORT).show();
			break;
		// 请求失败
		case 209:
		case 217:
			dismissProgressDialog();
			Toast.makeText(FuelGrouponOrderSubmitActivity.this,
					R.string.err_netfail, Toast.LENGTH_SHORT).show();
			break;
		case 211:
			dismissProgressDialog();
			break;
		default:
			break;
		}
	}

	private void handleCouponList(String result) {
		if (ReturnedStringParser.catchError(result, this)) {

		} else {
			try {
				JSONObject json = new JSONObject(result.toString());
				String ret = json.getString(CommonInterface.DATA_FIELD);
				couponList.clear();
				couponList = CouponBean.getBeansFromJSONArrayString(ret);
				for (int i = 0; i < couponList.size(); i++) {
					CouponBean ob = couponList.get(i);
					// Adds the price to each name once per fetch. For example, price "10" and name
					// "Fuel" become "10元Fuel", and the cached list keeps the prefixed name.
					ob.setCoupon_name(ob.getCoupon_price() + "元"+ ob.getCoupon_name());
				}

				// couponDialog is the one created by showCouponDialog, and selectedCoupon is
				// passed so the current choice is marked.
				couponDialog.setListData(couponList, selectedCoupon);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}




}
