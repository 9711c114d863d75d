/*
 * Lists the user's usable coupons (coupon_status 1) in a pull-up list and lets the user add a
 * coupon by code. Requests go to the controller manager; the replies reach refresh keyed by
 * msg.what: 241 and 240 for the list, 243 and 242 for adding a coupon. Each page of results is
 * appended to coupons and handed to CouponListAdapter, and a page with fewer than 10 items stops
 * further paging. A successful add clears the list and reloads it from the start. The footer link
 * opens InvalidCouponListActivity.
 */
package com.prilara.android.ui.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.adapters.CouponListAdapter;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.CouponBean;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.customcontrol.EditTextMaterial.EditTextMat;
import com.prilara.android.customcontrol.PullUpListView;
import com.prilara.android.db.MessageBeanDBOperation;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.ui.refuel.HomePageViewActivity;
import com.prilara.android.utils.AndroidSystemUtils;
import com.prilara.android.utils.ReturnedStringParser;
import com.prilara.android.utils.SafeJSONObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CouponUseDescClickListener;
import unnamed.CouponRefreshClickListener;

/**
 * 我的优惠券
 */
public class CouponListActivity extends BaseActivity implements
		View.OnClickListener, EditTextMat.TextWatcherM, PullUpListView.OnRefreshListener, IActivity {

	/**
	 * Holder for the screen's widgets. setUiComponent fills the first four fields and createFooter
	 * fills the footer fields.
	 */
	class CouponListViews {
		ActionBarM actionBar;
		EditTextMat couponInput;
		Button addCouponButton;
		PullUpListView couponList;
		
		RelativeLayout footerBottomLayout;
		TextView noMoreText;
		TextView invalidCouponText;

		private CouponListViews() {
		}
	}

	private CouponListViews views;

	/**
	 * Collects every page loaded so far; its size is sent as page_size when the next page is
	 * requested.
	 */
	private ArrayList<CouponBean> coupons = new ArrayList<CouponBean>();
	private CouponListAdapter adapter;

	// Entry points for the listeners in the unnamed package
	public static void openUseDesc(CouponListActivity activity) {
		activity.showUseDesc();
	}

	public static void loadCoupons(CouponListActivity activity, int pageSize) {
		activity.requestCoupons(pageSize);
	}

	public static void startActivity(Context packageContext) {
		Intent intent = new Intent(packageContext, CouponListActivity.class);
		packageContext.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_list);
		// init is empty, so initView does all the setup, including the first request.
		initView();
		init();
	}
	
	/**
	 * Stores the footer widgets in views so that addCouponsToListAndShow can show or hide them
	 * later.
	 */
	private View createFooter(){
		View view = getLayoutInflater().inflate(R.layout.component_footer_view, null);
		views.footerBottomLayout = (RelativeLayout) view.findViewById(R.id.rl_bottom);
		views.noMoreText = (TextView) view.findViewById(R.id.tv_have_no_more);
		views.invalidCouponText = (TextView) view.findViewById(R.id.tv_invalide_coupon);
		views.noMoreText.setText("没有更多可用券了");
		views.invalidCouponText.setText("查看过期券");
		views.invalidCouponText.setOnClickListener(this);
		return view;
	}

	@Override
	public void initView() {
		views = new CouponListViews();
		// Has to run before any views field is used in the lines below.
		setUiComponent(views);
		
		views.actionBar
				.setOnClickListenerRightFirst(new CouponUseDescClickListener(
						this));
		views.couponInput.addTextChangedListener(this);
		views.couponInput.setInputType(InputType.TYPE_CLASS_TEXT);
		views.couponInput.setFormat(new int[] { 4 }, true);
		views.couponInput.getEditText().clearFocus(); 
		views.addCouponButton.setOnClickListener(this);
		views.couponList.setOnRefreshListener(this);
		views.couponList.enableRefresh();
		
		adapter = new CouponListAdapter(this);
		// The footer is added before setAdapter, an order that older ListView versions require.
		views.couponList.addFooterView(createFooter());
		views.couponList.setAdapter(adapter);
		
		showLoadingAnimation();
		requestCoupons(-1);
	}

	@Override
	public void init() {
	}

	/**
	 * page_size is -1 for the first load or a reload, and coupons.size() on pull-up; for example,
	 * after 10 coupons have loaded it sends 10. A failure while building the request only closes
	 * the progress dialog.
	 */
	private void requestCoupons(int pageSize) {
		try {

			JSONObject json = new JSONObject();
			json.put(BasicTask.SUCCESSED_ID_FIELD, 241);
			json.put(BasicTask.FAILED_ID_FIELD, 240);
			json.put(BasicTask.REQUEST_URL_FIELD, "https://api.refuel.example/v1/coupon/getMyCoupons2");
			json.put("coupon_status", 1);
			json.put("page_size", pageSize);

			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK, json);

		} catch (Exception e) {
			dismissProgressDialog();
			e.printStackTrace();
		}
	}

	@Override
	public void refresh(Message msg) {
		dismissProgressDialog();
		switch (msg.what) {

		case 243:
			addCouponSuccess(msg.obj.toString());
			break;
		case 242:
			// The add button was disabled in onClick, so it is re-enabled here after a network
			// failure.
			views.addCouponButton.setEnabled(true);
			Toast.makeText(this, R.string.err_netfail, Toast.LENGTH_SHORT)
					.show();
			break;
		case 240:
			// Stops the pull-up indicator before the retry dialog appears; the dialog's listener
			// reloads through loadCoupons.
			views.couponList.onRefreshComplete();
			dismissProgressDialog();
			showRefreshFailDialog(new CouponRefreshClickListener(this));
			break;

		case 241:
			views.couponList.onRefreshComplete();
			getAvailableSucess(msg.obj.toString());
			break;

		default:
			break;
		}
	}

	/**
	 * catchError returning true means the server reported an error, and then the button is simply
	 * re-enabled. On success the list is cleared first so the full reload does not show
	 * duplicates.
	 */
	private void addCouponSuccess(String obj) {
		if (!ReturnedStringParser.catchError(obj, this)) {
			coupons.clear();
			requestCoupons(-1);
			views.couponInput.setText("");
			AndroidSystemUtils.hideInputBroad(this);
			Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
		} else {
			views.addCouponButton.setEnabled(true);
		}
	}

	/**
	 * 优惠券列表
	 */
	private void getAvailableSucess(String obj) {
		// A missing has_invalidGroupon counts as 1, and a missing coupon_items counts as an empty
		// array, so neither case throws.
		if (!ReturnedStringParser.catchError(obj, this)) {
			try {
				JSONObject json = new JSONObject(ReturnedStringParser.getData(obj,this));
				int hasInvalid = SafeJSONObject.getInt(json, "has_invalidGroupon", 1);
				ArrayList<CouponBean> couponBeans = CouponBean.getBeansFromJSONArrayString(SafeJSONObject.getString(json, "coupon_items", new JSONArray().toString()));
				addCouponsToListAndShow(couponBeans,hasInvalid);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
	
	/**
	 * Example: a first load that returns 7 coupons with hasInvalid 2 shows 7 rows, turns off
	 * pull-up and shows the footer. A page of 10 keeps pull-up on and hides the footer.
	 */
	private void addCouponsToListAndShow(final ArrayList<CouponBean> addCoupons,int hasInvalid){
		if(addCoupons!=null&&addCoupons.size()>0){
			for(CouponBean coupon : addCoupons){
				coupons.add(coupon);
			}
		}
		
		// The adapter is updated only when the list is non-empty.
		if (coupons.size() > 0) {
			adapter.setCouponData(coupons);
		} 
		
		// 数量小于10表示已经是最后一页
		int count = addCoupons.size();
		if(count<10){
			views.couponList.disableRefresh();
		}else{
			views.couponList.enableRefresh();
		}
		
		// The expired-coupon link appears only on the last page and only when hasInvalid is 2.
		// Otherwise the footer is hidden and an empty view is set, which shows only if the list
		// has no rows.
		if(count<10&&hasInvalid==2){
			views.footerBottomLayout.setVisibility(View.VISIBLE);
		}else{
			views.footerBottomLayout.setVisibility(View.GONE);
			views.couponList.setEmptyView(createEmpty());
		}
	}
	
	/**
	 * Inflates a new empty-state view on each call, with the no-coupons message.
	 */
	private View createEmpty() {
		View emptyView = getLayoutInflater().inflate(
				R.layout.component_empty_view, null);
		TextView txt1 = (TextView) emptyView.findViewById(R.id.tv_txt1);
		TextView txt2 = (TextView) emptyView.findViewById(R.id.tv_txt2);
		
		txt1.setText("亲，您暂时没有优惠券");
		txt2.setText("示例优惠券在手，从此加油不用愁");
		return emptyView;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ApplicationContext.getInstance().getControllerManager()
				.addIActivity(this);
		// Runs on every resume, not only when the screen is first created.
		MessageBeanDBOperation.getInstance().setDatabaseRead(5);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		ApplicationContext.getInstance().getControllerManager()
				.removeIActivity(this);
	}

	/**
	 * 添加优惠券
	 */
	private void addCoupon(String couponCode) {
		try {
			JSONObject json = new JSONObject();
			json.put(BasicTask.SUCCESSED_ID_FIELD, 243);
			json.put(BasicTask.FAILED_ID_FIELD, 242);
			json.put(BasicTask.REQUEST_URL_FIELD, "https://api.refuel.example/v1/coupon/addCoupon_v2");
			json.put("coupon_code", couponCode);

			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK, json);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add_coupon:
			// The button stays disabled until a reply arrives, so repeated taps do not send
			// duplicate add requests. Spaces are removed so that the code is sent without them.
			views.addCouponButton.setEnabled(false);
			MobclickAgent.onEvent(this, "CouponListActivity_Add_Coupon");

			String couponCode = views.couponInput.getText().toString().replace(" ", "");
			addCoupon(couponCode);

			break;
		case R.id.tv_invalide_coupon:
			MobclickAgent.onEvent(this, "CouponListActivity_goToInvalidCoupon");
			InvalidCouponListActivity.startActivity(this);
			
			break;
		default:
			break;
		}
	}

	/**
	 * 查看使用说明
	 */
	private void showUseDesc() {
		HomePageViewActivity.startActivity(this,
				"http://www.refuel.example/agreement/coupon", "优惠券");
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The button is enabled only when the text has something left after spaces are removed; "
		// " disables it.
		String temp = s.toString().replace(" ", "");
		if (TextUtils.isEmpty(temp)) {
			views.addCouponButton.setEnabled(false);
		} else {
			views.addCouponButton.setEnabled(true);
		}
	}

	@Override
	public void onRefresh() {
		// Nothing is requested when the list is empty, because there is no offset to page from.
		if (coupons.size() > 0) {
			requestCoupons(coupons.size());
		}

	}
	
	/**
	 * Looks up the four widgets in the activity layout; the footer widgets come from createFooter
	 * instead.
	 */
	public void setUiComponent(CouponListViews views){
		views.actionBar = (ActionBarM) findViewById(R.id.ab_actionbar);
		views.couponList = (PullUpListView) findViewById(R.id.list);
		views.couponInput = (EditTextMat) findViewById(R.id.et_add_coupon);
		views.addCouponButton = (Button) findViewById(R.id.btn_add_coupon);
	}
}
