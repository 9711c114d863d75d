/*
 * Lets the user pick coupons from a list to offset a fuel payment, then sends one of three
 * requests depending on how much of the price the chosen coupons cover. init parses the coupon
 * list and order data from the launching intent into OrderParams, and initView fills the list from
 * it. Item clicks add or remove coupons in selectedGpns, refusing any addition that would push the
 * total above the original price, and refresh the button's remaining-amount text. The confirm
 * button, or the skip dialog's listener through callDispatchSubmit, leads to dispatchSubmit, whose
 * reply comes back through refresh while the activity is registered with the controller manager
 * between onResume and onPause.
 */
package com.prilara.android.ui.quickpay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.adapters.GpnsListAdapter;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.GrouponsBean;
import com.prilara.android.consts.CommonInterface;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.customcontrol.dialog.AlertDialogM;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.utils.Formater;
import com.prilara.android.utils.ReturnedStringParser;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SelectGpnConfirmListener;
import unnamed.SelectGpnCancelListener;

/**
 * 展示合用的优惠券列表
 * 
 */
public class SelectGpnActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, GpnsListAdapter.GetViewListener,IActivity {
	private Views views;
	/**
	 * Stays null when init fails to parse the intent; initView checks this and finishes the
	 * activity.
	 */
	OrderParams params = null;
	/**
	 * Membership, and therefore contains and remove in toggleGpn, relies on GrouponsBean's equals
	 * and hashCode.
	 */
	private HashSet<GrouponsBean> selectedGpns;
	GpnsListAdapter adapter;
	Context context;
	/**
	 * Millisecond timestamp cut down to its low 32 bits, so it can be negative; sent as
	 * "activity_flag" with every request this screen makes.
	 */
	int activityFlag = (int) System.currentTimeMillis();
	class OrderParams {
		double origPrice = 0;
		int stId = 0;
		int gunNo = 0;
		ArrayList<GrouponsBean> grouponsList;
		public OrderParams(int st, int gun, double price,
				ArrayList<GrouponsBean> groups) {
			stId = st;
			gunNo = gun;
			origPrice = price;
			grouponsList = groups;
		}
	}

	// 供对话框监听器调用
	public static void callDispatchSubmit(SelectGpnActivity activity) {
		// Bypasses the empty-selection check in initLoadingView, so with nothing selected the
		// total is 0 and dispatchSubmit takes the no-coupon branch (unless the price itself is
		// below 0.01).
		activity.dispatchSubmit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_gpn);
		// init must run first because initView reads params.
		init();
		initView();
	}

	@Override
	public void init() {
		context = this;
		selectedGpns = new HashSet<GrouponsBean>();

		// 获取优惠券列表信息
		Intent intent = getIntent();
		String result = intent.getStringExtra("json");
		try {
			JSONObject result_data = new JSONObject(result);
			// The "data" value is turned into a string and parsed again, so it works whether it
			// arrives as a nested object or as a JSON-encoded string.
			String data = result_data.get("data").toString();
			JSONObject j = new JSONObject(data);
			String gpns = j.get("gpns").toString();
			// Missing station or gun extras default to 0.
			int stId = intent.getIntExtra("st_id", 0);
			int gunNo = intent.getIntExtra("gun_no", 0);
			String origPrice = intent.getStringExtra("orig_price");
			params = new OrderParams(stId, gunNo,
					Double.parseDouble(origPrice),
					GrouponsBean.getBeansFromJSONArrayString(gpns));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initView() {
		// Returning here leaves views and adapter unset, so nothing else in the screen may run
		// after a failed parse.
		if (params == null) {
			Toast.makeText(this, "数据错误，请检查", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		views = new Views();
		bindViews(views);

		// Passing this as the GetViewListener makes the adapter call initView(holder, bean) for
		// each row, which restores the check marks.
		adapter = new GpnsListAdapter(this, this);
		views.listView.setAdapter(adapter);
		views.listView.setOnItemClickListener(this);
		adapter.setContent(params.grouponsList);

		// Nothing is selected yet, so the button shows the full original price.
		updatePayText();
	}

	@Override
	public void refresh(Message msg) {
		dismissProgressDialog();
		// Each code pairs with the success and failure IDs placed in a request: 250/251 from
		// saveSystemConfig, 300/301 from verifyGroupons, 312/313 from createOrderWithGroups.
		// Unlike the records list, replies are not filtered by activity_flag.
		switch (msg.what) {
		case 250:// 创建订单成功
			onOrderCreated(msg.obj.toString());
			break;
		case 251:
			Toast.makeText(this, R.string.err_netfail, Toast.LENGTH_SHORT)
					.show();
			break;
		case 300:// 不合并支付订单成功
			showCompleted(msg.obj.toString());
			break;
		case 301:
			Toast.makeText(this, R.string.err_netfail, Toast.LENGTH_SHORT)
					.show();
			break;
		case 312:// 合并支付的支付被受理
			// The partly covered case uses the same path to the payment screen as the no-coupon
			// case.
			onOrderCreated(msg.obj.toString());
			break;
		case 313:
			Toast.makeText(this, R.string.err_netfail, Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}

	private void showCompleted(String result) {
		// Only the fully covered case reaches this method, so it goes straight to the completed
		// screen without a payment step.
		if (!ReturnedStringParser.catchError(result, this)) {
			QuickPayCompletedViaGrouponsActivity.startActivity(this,
					ReturnedStringParser.getData(result, this), params.stId);
		}
	}

	private void onOrderCreated(String result) {
		// Goes on only when catchError finds no error; the string in the data field is passed to
		// the payment screen as its query string, together with the coupon total.
		if (!ReturnedStringParser.catchError(result, this)) {
			try {
				JSONObject json = new JSONObject(result);
				String queryString = json.getString(CommonInterface.DATA_FIELD);
				SubmitQuickPayOrderActivity.startAcitivty(context, queryString,
						params.stId, getSelectedTotal());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:// 进入下一步
		
			initLoadingView();
			break;
		}

	}
	
	private void initLoadingView(){
		// An empty selection asks the user to confirm skipping coupons instead of submitting right
		// away.
		if (selectedGpns != null && selectedGpns.size() != 0) {
			dispatchSubmit();
		} else {
			showSkipStepDialog();
		}
	}
	

	private void dispatchSubmit() {
		// The 0.01 tolerance absorbs rounding from summing parsed doubles. Example: price 100 with
		// coupons 60 and 40 gives a difference of 0, so the coupons are verified; a 60 coupon
		// alone takes the else branch; no coupons creates a plain order.
		if (Math.abs(params.origPrice - getSelectedTotal()) < 0.01) {// 如果选择的优惠券抵用了全部金额则直接跳到已支付
			MobclickAgent.onEvent(this, "SelectGpnActivity_verifyGroups");
			verifyGroupons();
		} else if (getSelectedTotal() < 0.01) {// 直接创建订单，不使用优惠券抵用
			MobclickAgent.onEvent(this, "SelectGpnActivity_Create_Order_No_Groups");
			saveSystemConfig();
		} else {
			MobclickAgent.onEvent(this, "SelectGpnActivity_Create_Order_With_Groups");
			createOrderWithGroups();
		}
	}

	/**
	 * 不使用优惠券抵用
	 */

	private void saveSystemConfig() {
		// Only this request path guards against missing params or a station id of -1.
		if (params == null || params.stId == -1 ) {
			return;
		}
		setProgressBarIndeterminateVisibility(true);
		try {
			showProgressDialog("正在创建订单,请稍候...");
			JSONObject request = new JSONObject();
			// These IDs tell the task which message codes to post back to refresh.
			request.put(BasicTask.SUCCESSED_ID_FIELD, 250);
			request.put(BasicTask.FAILED_ID_FIELD, 251);
			request.put(BasicTask.REQUEST_URL_FIELD,
					"https://api.fuelpay.example/v1/inspayApp/submitInspayOrders");
			request.put("st_id", params.stId);
			request.put("gun_no", params.gunNo);
			request.put("orig_pay_price", params.origPrice);
			request.put("activity_flag", activityFlag);
			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK, request);
		} catch (Exception e) {
			setProgressBarIndeterminateVisibility(false);
			e.printStackTrace();
		}
	}
	/**
	 * 使用优惠券抵用支付
	 */
	private void createOrderWithGroups() {
		try {
			showProgressDialog("正在提交订单，请稍候...");
			JSONArray gpns = new JSONArray();
			if (selectedGpns != null) {
				for (GrouponsBean bean : selectedGpns) {
					JSONObject geo = new JSONObject();
					// Each coupon is sent only as its order_code.
					geo.put("order_code", bean.order_code);
					gpns.put(geo);
				}
			}
			JSONObject request = new JSONObject();
			request.put(BasicTask.SUCCESSED_ID_FIELD, 312);
			request.put(BasicTask.FAILED_ID_FIELD, 313);
			request.put(BasicTask.REQUEST_URL_FIELD,
					"https://api.fuelpay.example/v1/inspayApp/verifyGpnOrdersWithMergePay");
			request.put("gpns", gpns);
			request.put("st_id", params.stId);
			request.put("gun_no", params.gunNo);
			request.put("orig_pay_price", params.origPrice);
			// The remainder still to pay, e.g. 100 - 60 = 40.
			request.put("remain_pay_price", params.origPrice
					- getSelectedTotal());
			request.put("activity_flag", activityFlag);

			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK, request);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 验证优惠券使用完全抵用支付额 
	 */
	private void verifyGroupons() {
		try {
			showProgressDialog("正在验证团购券，请稍候...");
			JSONArray gpns = new JSONArray();
			if (selectedGpns != null) {
				for (GrouponsBean bean : selectedGpns) {
					JSONObject geo = new JSONObject();
					geo.put("order_code", bean.order_code);
					gpns.put(geo);
				}
			}

			JSONObject request = new JSONObject();
			request.put(BasicTask.SUCCESSED_ID_FIELD, 300);
			request.put(BasicTask.FAILED_ID_FIELD, 301);
			request.put(BasicTask.REQUEST_URL_FIELD,
					"https://api.fuelpay.example/v1/inspayApp/verifyGpnOrdersWithNoMergePay");
			request.put("gpns", gpns);
			request.put("st_id", params.stId);
			request.put("gun_no", params.gunNo);
			request.put("orig_pay_price", params.origPrice);
			// This is near 0 here, because dispatchSubmit calls this only when the selected total
			// matches the price within 0.01.
			request.put("remain_pay_price", params.origPrice
					- getSelectedTotal());
			request.put("activity_flag", activityFlag);

			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK, request);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * 跳过此步骤
	 */
	private void showSkipStepDialog() {
		new AlertDialogM.Builder(context)
				.setTitle(getString(R.string.txt_gentle_prompt))
				.setMessage("使用团购券支付更加实惠。\n请问是否确认跳过此步骤？")
				.setPositiveButton("继续使用", new SelectGpnCancelListener(this))
				.setNegativeButton("下次使用", new SelectGpnConfirmListener(this))
				.create().show();
	}

	private void bindViews(Views views) {

		views.listView = (ListView) this.findViewById(R.id.lv_gpn);
		// Clicks on the confirm button go to onClick.
		views.confirmButton = (Button) this.findViewById(R.id.btn_confirm);
		views.confirmButton.setOnClickListener(this);
	}

	class Views {
		public ListView listView;
		public Button confirmButton;

		private Views() {}
	}

	/**
	 * 
	 * @param context
	 * @param response
	 *            该油站对于优惠券的具体信息
	 * @param stId
	 *            油站ID
	 * @param gunNo
	 *            油枪ID
	 * @param origPrice
	 *            原价
	 */
	public static void startActivtiy(Context context, String response,
			int stId, int gunNo, String origPrice) {
		// origPrice travels as a string and init parses it with Double.parseDouble; response must
		// hold data.gpns, or the screen closes with a toast.
		Intent intent = new Intent(context, SelectGpnActivity.class);
		intent.putExtra("json", response);
		intent.putExtra("st_id", stId);
		intent.putExtra("gun_no", gunNo);
		intent.putExtra("orig_price", origPrice);
		context.startActivity(intent);

	}

	/**
	 * 对于选择的优惠券发生点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		toggleGpn(view, position);
	}

	// 切换优惠券，选中或反选
	private void toggleGpn(View view, int position) {
		if (selectedGpns == null) {
			selectedGpns = new HashSet<GrouponsBean>();
		}
		// Looks up the item by list position in the adapter, not by the view.
		GrouponsBean item = adapter.getItem(position);
		if (selectedGpns.contains(item)) {
			//对于已经选择的优惠券，再次被点击取消本次选择，刷新界面
			selectedGpns.remove(item);
			adapter.updateUiUnCheck(view);
		} else if (canAfford(params.origPrice,
				Double.parseDouble(item.gpn_old_price))) {// 判断选择优惠券额度是否大于消费总额
			selectedGpns.add(item);
			adapter.updateUiCheck(view);
		}
		// Runs on every click, including rejected ones.
		updatePayText();
	}

	private void updatePayText() {
		// The exact comparison works when nothing is selected, because the sum starts at 0.
		if (getSelectedTotal() == 0) {
			views.confirmButton.setText("还需支付"
					+ Formater.formatNumberKeepTwo(params.origPrice) + "元");
		} else {
			double remainPrice = params.origPrice - getSelectedTotal();
			views.confirmButton.setText("还需支付"
					+ Formater.formatNumberKeepTwo(remainPrice) + "元"
					+ "(点击消费验证)");
		}
	}

	private boolean canAfford(double origPrice, double gpnPrice) {
		// The check is inclusive, so coupons summing exactly to the price are allowed, which is
		// the case dispatchSubmit sends to verifyGroupons.
		return origPrice >= getSelectedTotal() + gpnPrice;
	}

	
	/**
	 * 获取选择的所有优惠券的总额度
	 */
	private double getSelectedTotal() {
		// Recomputed on each call by parsing every selected bean's gpn_old_price string; a
		// non-numeric value throws NumberFormatException.
		double ret = 0;
		if (selectedGpns != null) {
			for (GrouponsBean bean : selectedGpns) {
				ret = ret + Double.parseDouble(bean.gpn_old_price);
			}
		}
		return ret;
	}

	@Override
	public void initView(GpnsListAdapter.ViewHolder holder, GrouponsBean bean) {
		// Check state comes from the selected set rather than the row position, so recycled rows
		// show the right mark.
		if (selectedGpns != null && selectedGpns.contains(bean)) {
			adapter.updateUiCheck(holder);
		} else {
			adapter.updateUiUnCheck(holder);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// refresh receives task results only while this activity is registered, between onResume
		// and onPause.
		ApplicationContext.getInstance().getControllerManager().removeIActivity(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ApplicationContext.getInstance().getControllerManager()
				.addIActivity(this);
	}
}
