/*
 * Shows the user's group-buy orders as four swipeable pages (all, pending payment, pending use,
 * pending review) under a tab bar, and adds per-category order counts to the tab labels. Each time
 * the screen resumes, and whenever the pending-payment fragment notifies a change, initLoadingView
 * asks the controller manager to run a basic request tagged with this instance's activityFlag. The
 * reply comes back through refresh, which drops replies whose arg2 does not match and passes the
 * others to showOrderCounts. The activity is registered with the controller manager only between
 * onResume and onPause.
 */
package com.prilara.android.ui.groupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.MyGrouponOrderNumberBean;
import com.prilara.android.consts.CommonInterface;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.customcontrol.TabViewBar;
import com.prilara.android.db.MessageBeanDBOperation;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.ui.fragments.FuelGrouponAllOrdersFragment;
import com.prilara.android.ui.fragments.FuelGrouponWaitComOrdersFragment;
import com.prilara.android.ui.fragments.FuelGrouponWaitPayOrdersFragment;
import com.prilara.android.ui.fragments.FuelGrouponWaitUseOrdersFragment;
import com.prilara.android.utils.ReturnedStringParser;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.OrdersPageChangeListener;
import unnamed.OrdersTabClickListener;

/**
 * Title: FuelGrouponOrdersListActivity.java <br>
 * Description: 我的团购订单列表activity <br>
 */
public class FuelGrouponOrdersListActivity extends BaseActivity implements
		IActivity, FuelGrouponWaitPayOrdersFragment.OnNotifyListener {
	private SectionsPagerAdapter pagerAdapter;// ViewPager适配器
	private ViewPager viewPager;// 页面
	private TabViewBar tabBar;// tab按钮
	/**
	 * Page fragments are created lazily by SectionsPagerAdapter.getItem and reused when the pager
	 * asks for the same position again.
	 */
	private FuelGrouponAllOrdersFragment allOrdersFragment;
	private FuelGrouponWaitPayOrdersFragment waitPayFragment;
	private FuelGrouponWaitUseOrdersFragment waitUseFragment;
	private FuelGrouponWaitComOrdersFragment waitCommentFragment;
	// 请求标记，用于识别本页面请求的返回结果
	private int activityFlag;
	/**
	 * Last parsed count bean; it is replaced on each successful count reply and read only inside
	 * showOrderCounts.
	 */
	private MyGrouponOrderNumberBean orderNumbers;
	private boolean pendingFlag = false;
	/**
	 * Intent extra key; when its value is true, init selects the pending-review tab instead of the
	 * pending-use tab.
	 */
	public static String IS_FROM_NOTIFIVATION = "is_from_notification";

	/**
	 * @return viewPager
	 */
	public static ViewPager getPager(FuelGrouponOrdersListActivity activity) {
		// Static accessor that lets code outside this class, holding only an activity reference,
		// reach the private pager.
		return activity.viewPager;
	}

	/**
	 * @return tabBar
	 */
	public static TabViewBar getTabBar(FuelGrouponOrdersListActivity activity) {
		// Same pattern for the private tab bar.
		return activity.tabBar;
	}

	/**
	 * Starts the screen with no extras, so IS_FROM_NOTIFIVATION reads as false and init opens the
	 * pending-use tab.
	 */
	public static void startActivity(Context context) {
		context.startActivity(new Intent(context,
				FuelGrouponOrdersListActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fuel_groupon_my_orders);
		MobclickAgent.openActivityDurationTrack(false);
		// init runs after setContentView because it looks up the tab bar and the pager by id in
		// the inflated layout.
		init();
	}

	@Override
	public void init() {
		// The cast keeps only the low 32 bits of the clock, so the value may be negative. It acts
		// as a tag: initLoadingView sends it as activity_flag, and refresh compares it with each
		// reply's arg2.
		activityFlag = (int) System.currentTimeMillis();
		tabBar = (TabViewBar) findViewById(R.id.my_groupon_order_tabview);
		tabBar.setOnItemClickListener(new OrdersTabClickListener(this));

		// Uses the support fragment manager, which matches the support-library Fragment types the
		// adapter returns.
		pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
		viewPager = (ViewPager) findViewById(R.id.my_groupon_order_pager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new OrdersPageChangeListener(this));
		// Index 3 is the adapter's pending-review page and index 2 its pending-use page. A missing
		// extra defaults to false.
		if (getIntent().getBooleanExtra(IS_FROM_NOTIFIVATION, false)) {
			tabBar.setClick(3, true);
		} else {
			tabBar.setClick(2, true);
		}
	}

	@Override
	public void initView() {

	}

	@Override
	public void refresh(Message msg) {
		// Ids 230 and 231 are the success and failure ids that initLoadingView puts into its
		// request; any other id is ignored.
		switch (msg.what) {
		// 获取四个订单数量的返回结果
		case 230:
			// Replies tagged with another instance's activityFlag are dropped, so a count reply
			// meant for a different orders screen cannot overwrite these tabs.
			if (activityFlag != msg.arg2) {
				return;
			} else {
				// catchError returning false means the body carried no error, and only then are
				// the counts applied.
				if (!ReturnedStringParser.catchError(msg.obj.toString(),
						FuelGrouponOrdersListActivity.this, false)) {
					showOrderCounts(msg.obj);
				}
			}

			break;
		// Failure id: shows a short network-error toast and leaves the tab labels as they were.
		case 231:
			Toast.makeText(FuelGrouponOrdersListActivity.this,
					R.string.err_netfail, Toast.LENGTH_SHORT).show();
			break;
		}
	}

	/**
	 * 显示订单数量
	 * 
	 * @param obj
	 */
	private void showOrderCounts(Object obj) {
		try {
			// The reply's data field is a JSON string that the bean parses. A malformed body
			// throws JSONException, which skips the whole update.
			orderNumbers = MyGrouponOrderNumberBean
					.getBeanFromJSONObjectString(new JSONObject(obj.toString())
							.getString(CommonInterface.DATA_FIELD));
			String allOrderCnt = "全部";
			String waitPayCnt = "待付款";
			String waitToUse = "待使用";
			String waitCommentCnt = "待评价";

			// Becomes true once any count is shown. If every count is null, empty or "0", the tab
			// texts are not reset and keep whatever they last displayed.
			boolean flag = false;
			try {
				if (null != orderNumbers) {
					// 全部订单数量
					if (null != orderNumbers.getAll()
							&& !orderNumbers.getAll().equals("")
							&& !orderNumbers.getAll().equals("0")) {
						// A count such as "3" turns the label into 全部(3); a missing, empty or "0"
						// count leaves the plain label.
						allOrderCnt = "全部" + "("
								+ orderNumbers.getAll() + ")";
						if (!flag) {
							flag = true;
						}
					}
					// 待付款订单数量
					if (null != orderNumbers.getWait_pay()
							&& !orderNumbers.getWait_pay().equals("")
							&& !orderNumbers.getWait_pay().equals("0")) {
						waitPayCnt = "待付款" + "("
								+ orderNumbers.getWait_pay()
								+ ")";
						if (!flag) {
							flag = true;
						}
					}
					// 待使用订单数量
					if (null != orderNumbers.getWait_use()
							&& !orderNumbers.getWait_use().equals("")
							&& !orderNumbers.getWait_use().equals("0")) {
						waitToUse = "待使用" + "("
								+ orderNumbers.getWait_use()
								+ ")";
						if (!flag) {
							flag = true;
						}
					}
					// 待评价订单数量
					if (null != orderNumbers.getWait_comment()
							&& !orderNumbers.getWait_comment().equals("")
							&& !orderNumbers.getWait_comment().equals("0")) {
						waitCommentCnt = "待评价" + "("
								+ orderNumbers.getWait_comment()
								+ ")";
						if (!flag) {
							flag = true;
						}
					}
				}
			} catch (Exception e) {
				// Exceptions thrown by the getters are only printed, and any labels built before
				// the exception are still applied if flag was set.
				e.printStackTrace();
			}
			// 重置TAB数值
			if (null != tabBar && flag) {
				// All four labels are written together, so categories without a count fall back to
				// their plain text.
				tabBar.setFourTextViewTxt(allOrderCnt, waitPayCnt, waitToUse,
						waitCommentCnt);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 请求各类订单的数量
	 */
	private void initLoadingView() {
		// Despite its name, this method only sends the count request and shows no loading view.
		JSONObject object = new JSONObject();
		try {
			// These ids come back as msg.what in refresh: 230 on success, 231 on failure.
			object.put(BasicTask.FAILED_ID_FIELD, 231);
			object.put(BasicTask.SUCCESSED_ID_FIELD, 230);
			object.put(BasicTask.REQUEST_URL_FIELD,
					"https://api.fuelapp.example/v1/groupon/getMyStationOrdersNumber");
			// Sent with the request so that refresh can match the reply to this instance.
			object.put("activity_flag", activityFlag);
			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK, object);

		} catch (JSONException e) {
			// If a JSON error occurs here, no request is started and the labels stay as they are.
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Registers before the request below is sent, so the activity is already listening when
		// the count reply is delivered.
		ApplicationContext.getInstance().getControllerManager()
				.addIActivity(this);
		// Counts are requested again on every resume, so returning from another screen refreshes
		// them.
		initLoadingView();
		MessageBeanDBOperation.getInstance().setDatabaseRead(3);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Undoes the registration made in onResume.
		ApplicationContext.getInstance().getControllerManager()
				.removeIActivity(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean back = false;
		switch (item.getItemId()) {
		// The action-bar home item behaves like the back key and reports the event as handled.
		case android.R.id.home:
			super.onBackPressed();
			back = true;
			break;
		default:
			back = super.onOptionsItemSelected(item);
			break;
		}
		return back;
	}

	/**
	 * Maps pager positions 0 to 3 to the all, pending-payment, pending-use and pending-review
	 * fragments.
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Stays null for any position outside 0 to 3.
			Fragment fragment = null;
			switch (position) {
			case 0:
				// FragmentPagerAdapter calls getItem only when the fragment manager has no
				// fragment for that position yet. The null check also reuses the instance cached
				// in the activity.
				if (allOrdersFragment == null) {
					allOrdersFragment = FuelGrouponAllOrdersFragment
							.getInstance();
				}
				fragment = allOrdersFragment;
				break;
			case 1:
				if (waitPayFragment == null) {
					waitPayFragment = FuelGrouponWaitPayOrdersFragment
							.getInstance();
				}
				fragment = waitPayFragment;
				break;
			case 2:
				if (waitUseFragment == null) {
					waitUseFragment = FuelGrouponWaitUseOrdersFragment
							.getInstance();
				}
				fragment = waitUseFragment;
				break;
			case 3:
				if (waitCommentFragment == null) {
					waitCommentFragment = FuelGrouponWaitComOrdersFragment
							.getInstance();
				}
				fragment = waitCommentFragment;
				break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			// Fixed at four pages. It must match the cases in getItem and getPageTitle and the tab
			// indexes used by setClick in init.
			return 4;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Plain labels, the same texts showOrderCounts uses before it adds counts.
			String title = null;
			switch (position) {
			case 0:
				title = "全部";
				break;
			case 1:
				title = "待付款";
				break;
			case 2:
				title = "待使用";
				break;
			case 3:
				title = "待评价";
				break;
			}
			return title;
		}
	}

	@Override
	public void notifyChange() {
		// Callback from the pending-payment fragment; it requests the counts again so the tab
		// labels follow the change.
		initLoadingView();
	}

}
