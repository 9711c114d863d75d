/*
 * Shows the detail screen for one fuel group-buy order, identified by the code passed in the
 * starting intent. On every resume it asks the server for the order, parses the reply into
 * orderBean, then shows, hides and fills views according to the order's numeric status. The
 * buttons act on that bean: checking refund status, confirming cancellation, opening the station,
 * navigating, sharing, commenting or viewing refund progress (chosen by status), and going home.
 * Requests go through the application's controller manager, each tagged with its own success and
 * failure IDs. Replies arrive in refresh(Message), where msg.what picks the handler and arg2 is
 * compared with activityFlag. The activity is registered with the manager only between onResume
 * and onPause.
 */
package com.prilara.android.ui.groupon;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.map.baidu.navigation.BMapUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.share.BaseShareFrame;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.GasStationBean;
import com.prilara.android.bean.MyFuelOrderDetailBean;
import com.prilara.android.bean.MyFuelOrderThumbnailBean;
import com.prilara.android.consts.CommonInterface;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.customcontrol.dialog.AlertDialogM;
import com.prilara.android.model.SystemConfig;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.ui.refuel.GasStationDetailActivity;
import com.prilara.android.ui.refuel.RefuelActivity;
import com.prilara.android.ui.refuel.SendCommentActivity;
import com.prilara.android.utils.Formater;
import com.prilara.android.utils.ReturnedStringParser;
import com.prilara.android.utils.StringUtils;
import com.zxing.lib.CreateQRImage;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.OrderDetailCancelDialogListener;
import unnamed.OrderDetailCloseClickListener;
import unnamed.OrderDetailConfirmDialogListener;
import unnamed.OrderDetailOkClickListener;
import unnamed.OrderDetailRefreshClickListener;

public class FuelGrouponOrderDetailActivity extends BaseActivity implements View.OnClickListener, IActivity {
	/**
	 * Intent extra key for the order code. It is read in init and reused when handing the code on
	 * to the refund-status and order-submit screens.
	 */
	public final static String GROUPON_ORDER_CODE = "order_code";
	public final static String TAG = FuelGrouponOrderDetailActivity.class.getSimpleName();
	/**
	 * Request code for the comment screen. onActivityResult checks for it so this screen can close
	 * after a successful comment.
	 */
	public final static int FUEL_GROUPON_ORDER_DETAIL_COMMENT = 1;
	private ViewHolder views;
	/**
	 * Stays null until the first detail reply is parsed, so the click handlers that read it check
	 * for null first.
	 */
	private MyFuelOrderDetailBean orderBean;
	private String orderCode;
	/**
	 * Per-instance tag sent as "activity_flag" with the detail, cancel and image requests. Replies
	 * for those requests are acted on only when msg.arg2 equals this value.
	 */
	private int activityFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this order
		// must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fuel_groupon_order_detail);
		showLoadingAnimation();
		// init binds the views and reads the order code before initView sets up the action bar.
		// The order itself is fetched later, in onResume.
		init();
		initView();
	}

	@Override
	public void init() {
		// The current time in milliseconds, cast to int (which keeps only the low 32 bits), is
		// enough to tell this instance apart from other instances whose replies pass through the
		// same manager.
		activityFlag = (int) System.currentTimeMillis();
		views = new ViewHolder();
		bindViews(views);
		views.ivArrow.setOnClickListener(this);
		views.btnRollback.setOnClickListener(this);
		views.btnCancel.setOnClickListener(this);
		views.rlGasStation.setOnClickListener(this);
		views.btnGasStationGo.setOnClickListener(this);
		views.btnLeftBtn.setOnClickListener(this);
		views.btnRtnHome.setOnClickListener(this);

		// Callers must start this activity with extras containing GROUPON_ORDER_CODE; getExtras()
		// returns null when there are none.
		orderCode = getIntent().getExtras().getString(GROUPON_ORDER_CODE);

	}

	@Override
	public void initView() {
		ActionBarM actionBar = (ActionBarM) findViewById(R.id.ab_actionbar);
		// The left action-bar button gets a listener object that holds a reference to this
		// activity.
		actionBar.setOnClickListenerLeftFirst(new OrderDetailOkClickListener(this));
		actionBar.setTextLeftSecond(getTitle().toString());
	}

	private void initLoadingView() {
		// With no order code there is nothing to ask for, so no request is sent and the screen
		// stays in its loading state.
		if (orderCode == null || "".equals(orderCode)) {
			return;
		}

		setProgressBarIndeterminateVisibility(true);
		JSONObject jsonObject = new JSONObject();
		try {
			// The controller manager delivers the reply to refresh() as what = 204 on success or
			// 205 on failure.
			jsonObject.put(BasicTask.SUCCESSED_ID_FIELD, 204);
			jsonObject.put(BasicTask.FAILED_ID_FIELD, 205);
			jsonObject.put(BasicTask.REQUEST_URL_FIELD, "https://api.fuelapp.example/v1/groupon/getMyOrderDetail");
			jsonObject.put(BasicTask.DATA_ACCESS_WAY_FIELD, BasicTask.DATA_FROM_SERVER);
			jsonObject.put("activity_flag", activityFlag);
			jsonObject.put(SystemConfig.ORDER_CODE, orderCode);
			ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		// Each case records an analytics event where one is shown, then hands off to a private
		// helper. The left button's meaning depends on the order status, so it is dispatched
		// inside handleLeftButton.
		switch (v.getId()) {
		case R.id.groupon_order_detail_arrow:
			saveSystemConfig();
			break;
		case R.id.groupon_order_detail_rollback:
			MobclickAgent.onEvent(FuelGrouponOrderDetailActivity.this, "Groupon_Order_Detail_Refund");
			requestRefundStatus();
			break;
		case R.id.groupon_order_detail_cancle:
			MobclickAgent.onEvent(FuelGrouponOrderDetailActivity.this, "Groupon_Order_Detail_Cancel_Order");
			showCancelDialog();
			break;
		case R.id.groupon_order_detail_gas_station:
			MobclickAgent.onEvent(FuelGrouponOrderDetailActivity.this, "Groupon_Order_Detail_Go_GasStation_Detail");
			getContentLayout();
			break;
		case R.id.groupon_order_detail_gas_station_go:
			MobclickAgent.onEvent(FuelGrouponOrderDetailActivity.this, "Groupon_Order_Detail_Go_Navigation");
			navigateToGasStation();
			break;
		case R.id.groupon_order_detail_left_btn:
			handleLeftButton();
			break;
		case R.id.groupon_order_detail_rtn_home:
			MobclickAgent.onEvent(FuelGrouponOrderDetailActivity.this, "Groupon_Order_Detail_Go_Home_Page");
			returnToRefuelHome();
			break;
		}
	}

	private void getContentLayout() {
		// Copies the station id, name, address and type from the order into a fresh GasStationBean
		// and passes it as the serializable "gasStation" extra. It does nothing before the order
		// has loaded.
		if (orderBean != null) {
			Intent intent = new Intent(this, GasStationDetailActivity.class);
			Bundle bundle = new Bundle();
			GasStationBean gasStationBean = new GasStationBean();
			gasStationBean.setStationId(orderBean.getSt_id());
			gasStationBean.setStationName(orderBean.getSt_name());
			gasStationBean.setStationAddr(orderBean.getSt_address());
			gasStationBean.setStationType(orderBean.getType());
			bundle.putSerializable("gasStation", gasStationBean);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	private void saveSystemConfig() {
		// Toggles the inner operation panel open or closed and flips the arrow icon to match.
		if (views.llOperationInner.getVisibility() == View.GONE) {
			views.llOperationInner.setVisibility(View.VISIBLE);
			views.ivArrow.setImageResource(R.drawable.arrow_gray_up);
		} else {
			views.llOperationInner.setVisibility(View.GONE);
			views.ivArrow.setImageResource(R.drawable.arrow_gray_down);
		}
	}

	/*
	 * Asks the server for the current order status before a refund is started.
	 */
	private void requestRefundStatus() {
		// Without a loaded order there is no order code to check.
		if (orderBean == null) {
			return;
		}
		setProgressBarIndeterminateVisibility(true);

		try {
			JSONObject jsonObject = new JSONObject();
			// The reply comes back as 210, handled by handleOrderStatusResponse, or as 211, which
			// shows a network-failure toast. No activity_flag is sent, and refresh does not
			// compare arg2 for these IDs.
			jsonObject.put(BasicTask.SUCCESSED_ID_FIELD, 210);
			jsonObject.put(BasicTask.FAILED_ID_FIELD, 211);
			jsonObject.put(BasicTask.REQUEST_URL_FIELD, "https://api.fuelapp.example/v1/groupon/getOrderStatus");
			jsonObject.put(BasicTask.DATA_ACCESS_WAY_FIELD, BasicTask.DATA_FROM_SERVER);
			jsonObject.put("order_code", orderBean.getOrder_code());
			ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showCancelDialog() {
		// The dialog cannot be dismissed with back or by tapping outside it, so one of the two
		// buttons must be pressed. Each button's listener receives this activity, so the static
		// helpers at the bottom can reach the private actions.
		AlertDialogM alertDialogM = new AlertDialogM.Builder(this).setMessage("亲，您真的不要人家了么")
				.setPositiveButton("继续付款", new OrderDetailCancelDialogListener(this))
				.setNegativeButton("残忍抛弃", new OrderDetailConfirmDialogListener(this)).setCancelable(false).create();
		alertDialogM.show();

	}

	private void requestCancelOrder() {
		// Uses the code from the intent rather than from orderBean, so it works even if the detail
		// has not loaded. The description field is sent empty. Replies come back as 224 or 225.
		setProgressBarIndeterminateVisibility(true);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(BasicTask.SUCCESSED_ID_FIELD, 224);
			jsonObject.put(BasicTask.FAILED_ID_FIELD, 225);
			jsonObject.put(BasicTask.REQUEST_URL_FIELD, "https://api.fuelapp.example/v1/groupon/requestCancelOrder");
			jsonObject.put(BasicTask.DATA_ACCESS_WAY_FIELD, BasicTask.DATA_FROM_SERVER);
			jsonObject.put("activity_flag", activityFlag);
			jsonObject.put(SystemConfig.ORDER_CODE, orderCode);
			jsonObject.put("descr", "");
			ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void navigateToGasStation() {
		if (orderBean != null) {
			// The latitude and longitude are stored as strings in the bean and parsed to doubles.
			// A non-numeric value throws NumberFormatException.
			BMapUtil.launchNavigator(Double.parseDouble(orderBean.getLatitude()),
				Double.parseDouble(orderBean.getLongitude()), orderBean.getSt_name(), this);
		}
	}

	private void handleLeftButton() {

		if (orderBean != null) {

			// One button serves three roles. At status 2 it shares the coupon, at 3 it opens the
			// comment screen (applyStatusVisibility relabels it for this), and at 5 it opens
			// refund progress. Any other status does nothing.
			switch (Integer.parseInt(orderBean.getOrder_status())) {
			case 2:
				MobclickAgent.onEvent(FuelGrouponOrderDetailActivity.this, "Groupon_Order_Detail_Send_To_Friend");
				shareGroupon();
				break;
			case 3:
				MobclickAgent.onEvent(FuelGrouponOrderDetailActivity.this, "Groupon_Order_Detail_Comment");
				openComment();
				break;
			case 5:
				openRefundStatus();
				break;
			default:
				break;
			}
		}
	}

	private void openRefundStatus() {
		// orderCode is the code from the starting intent, passed on under the same extra key.
		if (orderCode != null) {
			Intent intent = new Intent(this, FuelGrouponRefundStatusActivity.class);
			intent.putExtra(GROUPON_ORDER_CODE, orderCode);
			startActivity(intent);
		}

	}

	private void shareGroupon() {
		try {
			// Share content is rebuilt on each tap. It fills a WeChat entry with the station and
			// order name, a fixed title and image, and a target link ending in the order code,
			// then adds an SMS entry before opening the share board.
			BaseShareFrame.initShareWS(this);

			WeiXinShareContent weixin = new WeiXinShareContent();// 微信设置
			weixin.setShareContent(orderBean.getSt_name()+"，"+orderBean.getOrder_name());// 微信分享内容
			weixin.setTitle("送你一张加油券");// 微信信息标题
			weixin.setShareImage(new UMImage(this, "http://fs.fuelapp.example/images/logo/LOGO_144.png"));// 微信分享图片
			weixin.setTargetUrl("http://www.fuelapp.example/gpns/order/code/" + orderBean.getOrder_code());// 微信跳转链接
			BaseShareFrame.mController.setShareMedia(weixin);

			SmsShareContent sms = new SmsShareContent(buildShareText());
			BaseShareFrame.mController.setShareMedia(sms);//短信
			BaseShareFrame.mController.openShare(this, false);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	private String buildShareText() {
		// The text is a fixed prefix followed by station name, order name, password and validity
		// date, each with its own punctuation. For station "S", order "O" and code "123" it reads
		// prefix + "S：O。（密码：123），有效期至：" + formatted end date + "。". With no loaded order only the
		// prefix is returned.
		StringBuilder sb = new StringBuilder();
		sb.append("【加油助手】");

		if (orderBean != null) {
			sb.append(orderBean.getSt_name() + "：");
			sb.append(orderBean.getOrder_name() + "。");
			sb.append("（密码：" + orderBean.getGpn_code() + "），");
			sb.append("有效期至：" + Formater.getYearMaonthDay(orderBean.getOrder_end_time()) + "。");
		}
		return sb.toString();
	}

	private void openComment() {
		// The station id, this class's TAG as "from_activity", and the order code go to the
		// comment screen. Its result returns to onActivityResult under
		// FUEL_GROUPON_ORDER_DETAIL_COMMENT.
		if (orderBean != null) {
			Intent intent = new Intent(this, SendCommentActivity.class);
			intent.putExtra("st_id", orderBean.getSt_id());
			intent.putExtra("from_activity", TAG);
			intent.putExtra("order_code", orderBean.getOrder_code());
			startActivityForResult(intent, FUEL_GROUPON_ORDER_DETAIL_COMMENT);
		}
	}

	private void confirmPay() {
		// The analytics event is recorded even when the order has not loaded and nothing opens.
		MobclickAgent.onEvent(FuelGrouponOrderDetailActivity.this, "Groupon_Order_Detail_Confirm_Pay");
		if (orderBean != null) {
			Intent intent = new Intent(this, FuelGrouponOrderSubmitActivity.class);
			intent.putExtra(GROUPON_ORDER_CODE, orderBean.getOrder_code());
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful comment closes this screen. Any other result code, or any other request
		// code, leaves it open.
		switch (requestCode) {
		case FUEL_GROUPON_ORDER_DETAIL_COMMENT:
			if (resultCode == ResponseIDs.RETURN_SUBMIT_STATION_COMMENT_SUCCESS) {
				finish();
			}
			break;
		}

		// Every result is also passed to the share framework's SSO handler registered for this
		// request code, so login flows started from the share board can finish. Request codes with
		// no registered handler are skipped.
		UMSsoHandler ssoHandler = BaseShareFrame.mController.getConfig().getSsoHandler(requestCode) ;
		if(ssoHandler != null){
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	private void returnToRefuelHome() {
		Intent intent = new Intent(FuelGrouponOrderDetailActivity.this, RefuelActivity.class);
		// CLEAR_TOP brings an existing RefuelActivity in this task to the front and removes the
		// activities above it. This screen also finishes itself so it cannot be returned to.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Result code 200 is set before going back, so a caller that started this screen for a
			// result receives it.
			setResult(200);
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Registration happens here and removal in onPause. initLoadingView runs on every resume,
		// so the detail reloads each time the user comes back from the payment, refund or station
		// screens.
		ApplicationContext.getInstance().getControllerManager().addIActivity(this);
		initLoadingView();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		ApplicationContext.getInstance().getControllerManager().removeIActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the share board is open, back only closes the board and the key is consumed.
		// Otherwise normal back handling applies.
		if (BaseShareFrame.getShareBoardOpenOrClose() && keyCode == KeyEvent.KEYCODE_BACK) {
			BaseShareFrame.mController.dismissShareBoard();
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public void refresh(Message msg) {
		// The progress indicator is hidden for every message, whichever request it answers.
		setProgressBarIndeterminateVisibility(false);

		switch (msg.what) {

		case 204:
			// A detail reply for another instance is ignored. ReturnedStringParser.catchError
			// returns true when the reply reports an error, and in that case the view is not
			// updated.
			if (activityFlag == msg.arg2) {
				dismissProgressDialog();
				if (!ReturnedStringParser.catchError((String) msg.obj, this)) {
					applyOrderDetail(msg.obj);
				}
			}
			break;
		case 205:
			dismissProgressDialog();
			// The failure dialog gets a listener holding this activity, which can trigger
			// callLoadDetail to retry.
			showRefreshFailDialog(new OrderDetailRefreshClickListener(this));
			break;
		case 211:
		case 225:
		// Failures of the status and cancel requests, and message 9, all produce the same
		// network-failure toast.
		case 9:
			Toast.makeText(this, R.string.err_netfail, Toast.LENGTH_SHORT).show();
			break;
		case 10:
			// This message carries a Drawable in obj. It is applied to the station logo only when
			// its flag matches this instance. The cast assumes a BitmapDrawable.
			if (activityFlag == msg.arg2) {
				Drawable drawable = (Drawable) msg.obj;
				Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
				try {
					views.ivGasStationLogo.setImageBitmap(bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		case 210:
			// No flag check is made here; the reply is parsed as a JSON string.
			handleOrderStatusResponse(msg.obj.toString());
			break;

		case 224:
			if (activityFlag == msg.arg2) {
				String jsonString = (String) msg.obj;
				// Uses the inherited catchError(String), which returns an int, unlike the boolean
				// ReturnedStringParser.catchError. Only a return value of 5 leads on to
				// FuelGrouponOrderReturnActivity with from_flag 1, closing this screen. Any other
				// value leaves the screen as it is.
				int status = catchError(jsonString);
				if (status == 5) {
					Intent intent = new Intent(this, FuelGrouponOrderReturnActivity.class);
					intent.putExtra("from_flag", 1);
					startActivity(intent);
					finish();
				}
			}
			break;
		}
	}

	private void handleOrderStatusResponse(String jsonStr) {
		// Reads the fresh status from the reply's data field. Status 2 opens the rollback screen
		// with the previously loaded orderBean, not the freshly parsed one. Status 3 shows a toast
		// and closes. Other statuses do nothing, and any parse error shows an error toast.
		if (!ReturnedStringParser.catchError(jsonStr, this)) {
			try {
				String orderStr = new JSONObject(jsonStr).getString(CommonInterface.DATA_FIELD);
				MyFuelOrderThumbnailBean realOrderBean = MyFuelOrderThumbnailBean.getBeanFromJSONObjectString(orderStr);
				if (2 == (Integer.parseInt(realOrderBean.getOrder_status()))) {
					Intent intent = new Intent(this, FuelGrouponOrderRollBackActivity.class);
					intent.putExtra("order_bean", orderBean);
					startActivity(intent);
				} else if (3 == (Integer.parseInt(realOrderBean.getOrder_status()))) {
					Toast.makeText(this, "该团购券已消费", Toast.LENGTH_SHORT).show();
					finish();
				}
			} catch (Exception e) {
				Toast.makeText(this, "检查订单状态出错", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void applyOrderDetail(Object obj) {
		try {
			// The reply's data field holds the order as a JSON string, which the bean class parses
			// itself.
			JSONObject jsonObject = new JSONObject(obj.toString());
			String orderStr = jsonObject.getString(CommonInterface.DATA_FIELD);
			orderBean = MyFuelOrderDetailBean.getBeanFromJSONObjectString(orderStr);
			views.tvOrderStatus.setText(MyFuelOrderDetailBean.getOrder_StatusString(Integer.parseInt(orderBean
				.getOrder_status())));

			// The rollback button starts hidden on each render. Only status 5 in
			// applyStatusVisibility or status 2 below shows it again.
			views.btnRollback.setVisibility(View.GONE);
			if (orderBean != null) {
				// Panel visibility is set before the texts are filled, and the texts below then
				// add status-specific detail on top.
				applyStatusVisibility(orderBean);
				views.tvName.setText(orderBean.getOrder_name());
				views.tvOrderCode.setText("订单编号:" + orderBean.getOrder_code());
				views.tvPayFee.setText("￥ " + orderBean.getOrder_price());
				views.tvPayFeeModel.setText("总价：￥" + orderBean.getOrder_price());
				// The password is shown through StringUtils.grouponPswWrapper, while the QR code
				// and the refund row use the raw code.
				views.tvPassword.setText(StringUtils.grouponPswWrapper(orderBean.getGpn_code()));

				switch (Integer.parseInt(orderBean.getOrder_status())) {
				// Statuses 1 and 8 have only an order time, so the end-time line is hidden.
				case 1:
				case 8:
					views.tvOrderTime.setText("下单时间:" + orderBean.getOrder_time());

					views.tvEndTime.setVisibility(View.GONE);

					break;
				case 2:
					views.btnRollback.setVisibility(View.VISIBLE);
					views.tvOrderTime.setText("下单时间:" + orderBean.getOrder_time());
					views.tvEndTime.setText("有效期至:\n" + orderBean.getOrder_end_time());
					// An expired status-2 order gets its password struck through, its status text
					// replaced with the expired label, and the share button hidden. Strike-through
					// is added by OR-ing STRIKE_THRU_TEXT_FLAG into the paint flags, keeping any
					// flags already set.
					if (orderBean.getIs_overdue() == 1) {
						views.tvPassword.getPaint().setFlags(views.tvPassword.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
						views.tvOrderStatus.setText("已过期");
						views.btnLeftBtn.setVisibility(View.GONE);

					}
					break;
				case 3:
				// Statuses 3 and 4 show payment and use times, and the password is struck through.
				case 4:
					views.tvOrderTime.setText("付款时间:" + orderBean.getOrder_pay_time());
					views.tvEndTime.setText("使用时间:\n" + orderBean.getOrder_use_time());
					views.tvPassword.getPaint().setFlags(views.tvPassword.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					break;
				case 5:
					// Status 5 has no refund time yet, so a fixed in-progress text takes its
					// place, and the struck-through password moves to the refund row.
					views.tvOrderTime.setText("付款时间:" + orderBean.getOrder_pay_time());
					views.tvEndTime.setText("退款时间:\n正在退款中");
					views.tvRefundPsd.setText("密码：" + orderBean.getGpn_code());
					views.tvRefundPsd.getPaint().setFlags(views.tvRefundPsd.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					views.tvRefundStatus.setText("("
						+ MyFuelOrderDetailBean.getOrder_StatusString(Integer.parseInt(orderBean.getOrder_status()))
						+ ")");
					break;
				case 6:
					views.tvOrderTime.setText("付款时间:" + orderBean.getOrder_pay_time());
					// Status 6 shows the actual refund time and clears the refund tip text.
					views.tvEndTime.setText("退款时间:\n" + orderBean.getOrder_rollback_time());
					views.tvRefundPsd.setText("密码：" + orderBean.getGpn_code());
					views.tvRefundPsd.getPaint().setFlags(views.tvRefundPsd.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					views.tvRefundStatus.setText("("
						+ MyFuelOrderDetailBean.getOrder_StatusString(Integer.parseInt(orderBean.getOrder_status()))
						+ ")");
					views.tvRefundTip.setText("");
					break;
				}
				views.tvGasStationName.setText(orderBean.getSt_name());
				views.tvGasStationAddr.setText(orderBean.getSt_address());
				// The QR image encodes the raw group-buy code, built on the UI thread for each
				// detail reply.
				views.ivQrCode.setImageBitmap(CreateQRImage.create(orderBean.getGpn_code()));

				String stUrl = orderBean.getSt_thumbnail();
				// An empty thumbnail URL skips the image request. A null URL would throw
				// NullPointerException here, since equals is called on it.
				if (!stUrl.equals("")) {
					loadThumbnail(stUrl);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void loadThumbnail(String url) {
		try {
			JSONObject jsonObject = new JSONObject();
			// The image request carries the same activity_flag as the other requests from this
			// instance.
			jsonObject.put("url", url);
			jsonObject.put("activity_flag", activityFlag);
			ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_IMAGE, jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void applyStatusVisibility(MyFuelOrderDetailBean orderBean) {
		// Visibility is only narrowed or widened per status; views not named in a case keep their
		// earlier state. Status 1, before payment, hides the QR, refund and bottom bars and shows
		// the pay bar, whose button gets a listener holding this activity. Status 5 is the only
		// case that shows the rollback button from here.
		switch (Integer.parseInt(orderBean.getOrder_status())) {
		case 1:
			views.btnRollback.setVisibility(View.GONE);
			views.llQrPart.setVisibility(View.GONE);
			views.rlRefund.setVisibility(View.GONE);
			views.llBottom.setVisibility(View.GONE);
			views.llBtnBottom.setVisibility(View.VISIBLE);
			views.llOrderDetailDesc.setVisibility(View.GONE);
			views.btnPay.setOnClickListener(new OrderDetailCloseClickListener(this));
			break;
		case 2:
			views.rlRefund.setVisibility(View.GONE);
			views.btnCancel.setVisibility(View.GONE);
			views.llRegulation.setVisibility(View.VISIBLE);
			break;

		case 3:
			views.rlRefund.setVisibility(View.GONE);
			views.llOperation.setVisibility(View.GONE);
			// At status 3 the left button is relabelled for commenting, matching the status-3
			// branch in handleLeftButton.
			views.btnLeftBtn.setText("评价");
			break;
		case 4:
			views.rlRefund.setVisibility(View.GONE);
			views.llOperation.setVisibility(View.GONE);
			views.btnLeftBtn.setVisibility(View.GONE);
			views.llBottomLine.setVisibility(View.GONE);
			break;
		case 5:
			views.llRegulation.setVisibility(View.GONE);
			views.llOperation.setVisibility(View.GONE);
			views.llQrPart.setVisibility(View.GONE);
			views.rlRefund.setVisibility(View.VISIBLE);
			views.btnLeftBtn.setVisibility(View.GONE);
			views.llBottomLine.setVisibility(View.GONE);
			views.btnRollback.setVisibility(View.VISIBLE);
			break;
		case 6:
			views.llOperation.setVisibility(View.GONE);
			views.llQrPart.setVisibility(View.GONE);
			views.rlRefund.setVisibility(View.VISIBLE);
			views.btnLeftBtn.setVisibility(View.GONE);
			views.llBottomLine.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Holds every view looked up once in bindViews, so the handlers use these fields instead of
	 * calling findViewById again. Its private constructor is reachable from the enclosing
	 * activity.
	 */
	class ViewHolder {
		public TextView tvName;
		public TextView tvOrderCode;
		public TextView tvOrderTime;
		public TextView tvEndTime;
		public TextView tvPayFee;
		public LinearLayout llOperation;
		public ImageView ivArrow;
		public LinearLayout llOperationInner;
		public Button btnRollback;
		public Button btnCancel;
		public LinearLayout llQrPart;
		public TextView tvPassword;
		public TextView tvOrderStatus;
		public ImageView ivQrCode;
		public TextView tvQrTip;
		public LinearLayout llRegulation;
		public TextView tvRegulation;
		public RelativeLayout rlRefund;
		public TextView tvRefundPsd;
		public TextView tvRefundStatus;
		public TextView tvRefundTip;
		public TextView tvQrGasGap;
		public RelativeLayout rlGasStation;
		public ImageView ivGasStationLogo;
		public TextView tvGasStationName;
		public TextView tvGasStationAddr;
		public Button btnGasStationGo;
		public LinearLayout llBottom;
		public LinearLayout llBottomLine;
		public Button btnLeftBtn;
		public Button btnRtnHome;
		public LinearLayout llBtnBottom;
		public Button btnPay;
		public TextView tvPayFeeModel;
		public LinearLayout llOrderDetailDesc;

		private ViewHolder() {}
	}

	/**
	 * Every id must exist in activity_fuel_groupon_order_detail with the cast type. A missing id
	 * leaves a null field, which fails only when that field is used.
	 */
	private void bindViews(ViewHolder views) {
		views.tvName = (TextView) findViewById(R.id.groupon_order_detail_name);
		views.tvOrderCode = (TextView) findViewById(R.id.groupon_order_detail_order_code);
		views.tvOrderTime = (TextView) findViewById(R.id.groupon_order_detail_order_time);
		views.tvEndTime = (TextView) findViewById(R.id.groupon_order_detail_end_time);
		views.tvPayFee = (TextView) findViewById(R.id.groupon_order_detail_payfee);

		views.llOperation = (LinearLayout) findViewById(R.id.groupon_order_detail_operation_ll);
		views.ivArrow = (ImageView) findViewById(R.id.groupon_order_detail_arrow);
		views.llOperationInner = (LinearLayout) findViewById(R.id.groupon_order_detail_operation_inner);
		views.btnRollback = (Button) findViewById(R.id.groupon_order_detail_rollback);
		views.btnCancel = (Button) findViewById(R.id.groupon_order_detail_cancle);

		views.llQrPart = (LinearLayout) findViewById(R.id.groupon_order_detail_qrpart);
		views.tvPassword = (TextView) findViewById(R.id.groupon_order_detail_password);
		views.tvOrderStatus = (TextView) findViewById(R.id.groupon_order_detail_order_status);
		views.ivQrCode = (ImageView) findViewById(R.id.groupon_order_detail_qrcode);
		views.tvQrTip = (TextView) findViewById(R.id.groupon_order_detail_qrtip);

		views.llRegulation = (LinearLayout) findViewById(R.id.groupon_order_detail_regulation_ll);
		views.tvRegulation = (TextView) findViewById(R.id.groupon_order_detail_regulation_tv);

		views.rlRefund = (RelativeLayout) findViewById(R.id.groupon_order_detail_refund);
		views.tvRefundPsd = (TextView) findViewById(R.id.groupon_order_detail_refund_psd);
		views.tvRefundStatus = (TextView) findViewById(R.id.groupon_order_detail_refund_status);
		views.tvRefundTip = (TextView) findViewById(R.id.groupon_order_detail_refund_tip);
		views.tvQrGasGap = (TextView) findViewById(R.id.groupon_order_detail_qr_gas_gap);

		views.rlGasStation = (RelativeLayout) findViewById(R.id.groupon_order_detail_gas_station);
		views.ivGasStationLogo = (ImageView) findViewById(R.id.groupon_order_detail_gas_station_btn_logo);
		views.tvGasStationName = (TextView) findViewById(R.id.groupon_order_detail_gas_station_name);
		views.tvGasStationAddr = (TextView) findViewById(R.id.groupon_order_detail_gas_station_addr);
		views.btnGasStationGo = (Button) findViewById(R.id.groupon_order_detail_gas_station_go);

		views.llBottom = (LinearLayout) findViewById(R.id.groupon_order_detail_buttom);
		views.llBottomLine = (LinearLayout) findViewById(R.id.groupon_order_detail_buttom_line);
		views.btnLeftBtn = (Button) findViewById(R.id.groupon_order_detail_left_btn);
		views.btnRtnHome = (Button) findViewById(R.id.groupon_order_detail_rtn_home);
		views.llBtnBottom = (LinearLayout) findViewById(R.id.groupon_order_detail_btn_buttom);
		views.btnPay = (Button) findViewById(R.id.groupon_order_detail_btn_pay);
		views.tvPayFeeModel = (TextView) findViewById(R.id.tv_groupon_payfee_in_order_detail_model);
		views.llOrderDetailDesc = (LinearLayout) findViewById(R.id.ll_order_detail_desc);
	}
	
	/** Lets the listener classes start the cancel request. */
	public static void callRequestCancel(FuelGrouponOrderDetailActivity activity) {
		activity.requestCancelOrder();
	}
	
	/** Lets the listener classes open the payment page. */
	public static void callConfirmPay(FuelGrouponOrderDetailActivity activity) {
		activity.confirmPay();
	}
	
	/** Lets the listener classes reload the order detail. */
	public static void callLoadDetail(FuelGrouponOrderDetailActivity activity) {
		activity.initLoadingView();
	}
}
