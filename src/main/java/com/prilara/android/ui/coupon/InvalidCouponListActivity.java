/*
 * Lists the user's expired coupons (coupon_status 2) as a pull-up paged list, with no input for
 * adding a code. requestCoupons goes through the controller manager, and the reply reaches refresh
 * as 1001 on success or 1000 on failure. Each successful page is appended to coupons and handed to
 * CouponListAdapter. Coupons that arrive with status 1 are stored with status 3. A page with fewer
 * than 10 items ends paging and adds a footer whose link goes back through onBackPressed.
 */
package com.prilara.android.ui.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.adapters.CouponListAdapter;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.CouponBean;
import com.prilara.android.consts.CommonInterface;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.customcontrol.PullUpListView;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.ui.refuel.HomePageViewActivity;
import com.prilara.android.utils.ReturnedStringParser;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.InvalidCouponClickListener;
import unnamed.InvalidCouponHomeClickListener;
import unnamed.InvalidCouponRefreshClickListener;

public class InvalidCouponListActivity extends BaseActivity implements View.OnClickListener, PullUpListView.OnRefreshListener,IActivity{
	// Entry points for the listeners in the unnamed package
	public static void openUseDesc(InvalidCouponListActivity activity) {
		activity.showUseDesc();
	}

	public static void loadCoupons(InvalidCouponListActivity activity, int pageSize) {
		activity.requestCoupons(pageSize);
	}

	public static void startActivity(Context packageContext){
		Intent intent = new Intent(packageContext,InvalidCouponListActivity.class);
		packageContext.startActivity(intent);
	}
	
	private ActionBarM actionBar;
	private PullUpListView couponList;
	private RelativeLayout footerBottomLayout;
	private TextView noMoreText;
	private TextView showUsableText;
	/**
	 * Collects every page loaded so far; its size is sent as page_size for the next request.
	 */
	private ArrayList<CouponBean> coupons = new ArrayList<CouponBean>();
	private CouponListAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invalid_coupon_list);
		initView();
		// init is empty; initView wires the views and sends the first request.
		init();
	}

	@Override
	public void init() {
		
	}

	@Override
	public void initView() {
		actionBar = (ActionBarM) findViewById(R.id.ab_actionbar);
		couponList = (PullUpListView) findViewById(R.id.list);
		actionBar.setOnClickListenerRightFirst(new InvalidCouponClickListener(this));
		actionBar.setOnClickListenerLeftFirst(new InvalidCouponHomeClickListener(this));
		couponList.setOnRefreshListener(this);
		couponList.enableRefresh();
		adapter = new CouponListAdapter(this);
		couponList.setAdapter(adapter);
		showLoadingAnimation();
		// The first load sends 0 as page_size.
		requestCoupons(0);
	}
	
	/**
	 * Called only once a short last page arrives; it sets the footer fields that
	 * addCouponsToListAndShow then uses.
	 */
	private View createFooter(){
		View view = getLayoutInflater().inflate(R.layout.component_footer_view, null);
		footerBottomLayout = (RelativeLayout) view.findViewById(R.id.rl_bottom);
		noMoreText = (TextView) view.findViewById(R.id.tv_have_no_more);
		showUsableText = (TextView) view.findViewById(R.id.tv_invalide_coupon);
		noMoreText.setText("没有更多过期券了");
		showUsableText.setText("查看可用券");
		showUsableText.setOnClickListener(this);
		return view;
	}
	
	
	/**
	 * Same endpoint as the usable list, but with coupon_status 2 and the 1001/1000 reply ids.
	 */
	private void requestCoupons(int pageSize) {
		try {

			JSONObject json = new JSONObject();
			json.put(BasicTask.SUCCESSED_ID_FIELD, 1001);
			json.put(BasicTask.FAILED_ID_FIELD, 1000);
			json.put(BasicTask.REQUEST_URL_FIELD, "https://api.refuel.example/v1/coupon/getMyCoupons2");
			json.put("coupon_status", 2);
			json.put("page_size", pageSize);

			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK, json);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void refresh(Message msg) {
		dismissProgressDialog();
		switch (msg.what) {

		case 1000:
			// Stops the pull-up indicator; the retry dialog's listener reloads through
			// loadCoupons.
			couponList.onRefreshComplete();
			showRefreshFailDialog(new InvalidCouponRefreshClickListener(this));
			break;

		case 1001:
			couponList.onRefreshComplete();
			getInvalidCouponsSuccess(msg.obj.toString());
			break;

		default:
			break;
		}
	}
	
	/**
	 * getString and getInt throw when coupon_items or has_invalidGroupon is missing. The exception
	 * is only printed, and the list stays unchanged.
	 */
	private void getInvalidCouponsSuccess(String obj) {
		if (!ReturnedStringParser.catchError(obj, this)) {
			try {
				JSONObject json = new JSONObject(obj.toString());
				String dataStr = json.getString(CommonInterface.DATA_FIELD);
				JSONObject dataJson = new JSONObject(dataStr);
				
				String couponItems = dataJson.getString("coupon_items");
				int hasInvalid = dataJson.getInt("has_invalidGroupon");
				ArrayList<CouponBean> couponBeans = CouponBean.getBeansFromJSONArrayString(couponItems);
				addCouponsToListAndShow(couponBeans,hasInvalid);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void addCouponsToListAndShow(final ArrayList<CouponBean> addCoupons,int hasInvalid){
		if(addCoupons!=null&&addCoupons.size()>0){
			for(CouponBean coupon : addCoupons){
				// Status 1 is rewritten to 3 before the coupon is stored, so the adapter never
				// sees status 1 on this screen.
				if(coupon.getCoupon_status()==1){
					coupon.setCoupon_status(3);
				}
				coupons.add(coupon);
			}
		}
		
		if (coupons.size() > 0) {
			adapter.setCouponData(coupons);
		} 
		
		// 数量小于10表示已经是最后一页
		int count = addCoupons.size();
		if(count<10){
			couponList.disableRefresh();
			couponList.addFooterView(createFooter());
			footerBottomLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ApplicationContext.getInstance().getControllerManager()
				.addIActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		ApplicationContext.getInstance().getControllerManager()
				.removeIActivity(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_invalide_coupon:
			goToAvailableActivity();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Goes back to the previous screen, which is the usable list when this screen was opened from
	 * that list's footer.
	 */
	private void goToAvailableActivity(){
		onBackPressed();
	}
	
	/**
	 * 查看使用说明
	 */
	private void showUseDesc() {
		HomePageViewActivity.startActivity(this,
				"http://www.refuel.example/agreement/coupon", "优惠券");
	}


	@Override
	public void onRefresh() {
		// Nothing is requested when the list is empty, because there is no offset to page from.
		if (coupons.size() > 0) {
			requestCoupons(coupons.size());
		}

	}
}
