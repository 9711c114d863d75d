/*
 * Shows the user's fuel purchase records grouped by month in an expandable list that loads more on
 * pull-up, under a header showing the record count, total paid and total saved. loadRecords
 * requests a page starting at lastIndex. The reply comes back through refresh, where
 * onRecordsLoaded fills the header and appendRecords sorts the records into monthBills by month,
 * expands every group and decides whether more pages can be loaded. Static accessors let listener
 * classes in another package read and change the paging state and trigger loadRecords or
 * navigateBack. When opened from the quick-pay completed page, going back first returns to
 * RefuelActivity with the clear-top flag.
 */
package com.prilara.android.ui.refuel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.adapters.AddOilLogListAdapter;
import com.prilara.android.bean.AddOilLogBean;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.customcontrol.PullUpExpandableListView;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.utils.Formater;
import com.prilara.android.utils.ReturnedStringParser;
import com.prilara.android.utils.SafeJSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AddOilLogsClickListener;
import unnamed.OilLogsScrollListener;
import unnamed.OilLogsRefreshListener;
import unnamed.OilLogsGroupClickListener;
import unnamed.OilLogsRetryClickListener;

public class AddOilLogsListActivity extends BaseActivity implements
		ExpandableListView.OnChildClickListener,IActivity {
	/**
	 * List position selected after the first non-empty page arrives.
	 */
	private static final int DEFAULT_INDEX = 0;

	private AddOilLogListAdapter adapter;

	private boolean fromQuickPay = false;

	private Views views;
	/**
	 * Running count of records received so far; sent as last_index so the next request continues
	 * after them.
	 */
	private int lastIndex = 0;
	private int pageIndex = 0;
	private int loadedIndex = 0;
	private int groupIndex = 0;
	/**
	 * Read by appendRecords; changed here only through incrementLoadCount.
	 */
	private int loadCount = 0;
	private boolean noMoreData = false;
	/**
	 * Group order is the order in which months were first seen; monthBills holds each month's
	 * records under the same key.
	 */
	private ArrayList<String> monthKeys;
	// key:月份，value:账单列表
	private HashMap<String, ArrayList<AddOilLogBean>> monthBills;

	/**
	 * Sent as activity_flag; refresh compares it with msg.arg2 so only replies to this screen's
	 * own requests are applied.
	 */
	private int requestFlag;

	// 供外部监听器访问的方法
	public static int setPageIndex(AddOilLogsListActivity activity, int value) {
		activity.pageIndex = value;
		return value;
	}

	public static void callNavigateBack(AddOilLogsListActivity activity) {
		activity.navigateBack();
	}

	public static int getPageIndex(AddOilLogsListActivity activity) {
		return activity.pageIndex;
	}

	public static int setLoadedIndex(AddOilLogsListActivity activity, int value) {
		activity.loadedIndex = value;
		return value;
	}

	public static int getLoadedIndex(AddOilLogsListActivity activity) {
		return activity.loadedIndex;
	}

	public static int setGroupIndex(AddOilLogsListActivity activity, int value) {
		activity.groupIndex = value;
		return value;
	}

	public static int getGroupIndex(AddOilLogsListActivity activity) {
		return activity.groupIndex;
	}

	public static int getLoadCount(AddOilLogsListActivity activity) {
		return activity.loadCount;
	}

	public static Views getViews(AddOilLogsListActivity activity) {
		return activity.views;
	}

	public static int incrementLoadCount(AddOilLogsListActivity activity) {
		// Post-increment, so the caller gets the value from before the increment.
		return activity.loadCount++;
	}

	public static boolean isNoMoreData(AddOilLogsListActivity activity) {
		return activity.noMoreData;
	}

	public static void callLoadRecords(AddOilLogsListActivity activity) {
		activity.loadRecords();
	}

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, AddOilLogsListActivity.class);
		context.startActivity(intent);
	}

	public class Views {
		public ActionBarM actionBar;
		public LinearLayout headerView;
		public TextView dateText;
		public TextView numberText;
		public TextView sumText;
		public TextView saveText;
		public PullUpExpandableListView listView;
		public TextView emptyView;

		private Views() {}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_add_oil_logs);
		showLoadingAnimation();
		init();
		initView();
	}

	@Override
	public void init() {
		requestFlag = (int) System.currentTimeMillis();
		Intent intent = this.getIntent();
		fromQuickPay = intent.getBooleanExtra(
				"is_from_quick_pay_completed_page", false);
	}

	@Override
	public void initView() {
		views = new Views();
		bindViews(views);
		views.actionBar
				.setOnClickListenerLeftFirst(new AddOilLogsClickListener(this));
		views.listView.setEmptyView(views.emptyView);
		views.listView
				.setOnScrollListener(new OilLogsScrollListener(this));
		views.listView.setOnRefreshListener(new OilLogsRefreshListener(this));

		monthKeys = new ArrayList<String>();
		monthBills = new HashMap<String, ArrayList<AddOilLogBean>>();
		adapter = new AddOilLogListAdapter(this, requestFlag);
		views.listView.setAdapter(adapter);
		views.listView.setGroupIndicator(null);
		views.listView.setChildIndicator(null);// 去掉logo

		views.listView.setOnChildClickListener(this);
		views.listView.setOnGroupClickListener(new OilLogsGroupClickListener(this));

		// The first request goes out with lastIndex 0.
		loadRecords();

	}


	@Override
	public void refresh(Message msg) {
		Drawable drawableResult;
		Bitmap bitmapResult;
		int _id = 0;
		switch (msg.what) {

		// Only the success code checks the flag; a 261 failure shows the retry dialog whatever
		// request it came from.
		case 260:
			dismissProgressDialog();
			if (requestFlag == msg.arg2) {// 只处理本页面发起的请求
				onRecordsLoaded(msg.obj.toString());
			}
			break;
		case 261:
			dismissProgressDialog();
			showRefreshFailDialog(new OilLogsRetryClickListener(this));
			break;
		case 12:
			// Carries a Drawable in obj and an id in arg1; the cast below assumes a
			// BitmapDrawable, whose bitmap goes to the adapter under that id.
			drawableResult = (Drawable) msg.obj;
			if (drawableResult != null) {
				_id = msg.arg1;
				bitmapResult = ((BitmapDrawable) drawableResult).getBitmap();
				if (bitmapResult != null) {
					adapter.setAvatar(bitmapResult, _id);
				}
			}
			break;
		case 11:
			Toast.makeText(this, R.string.err_netfail, Toast.LENGTH_SHORT)
					.show();
			break;
		}

	}

	@SuppressWarnings("deprecation")
	private void onRecordsLoaded(String result) {
		views.listView.onRefreshComplete();
		// Header values fall back to 0 records and "0" totals when fields are missing.
		Object rtnData = ReturnedStringParser.catchErrorRtnData(this, result);
		try {
			JSONObject json = new JSONObject(rtnData.toString());
			// 更新顶部View上的数据
			views.dateText.setText("今天是" + Formater.getSystemDate() + " "
					+ Formater.getDayOfWeek());
			views.numberText

					.setText(Html.fromHtml("<font color=#28a05e>"

							+ SafeJSONObject.getInt(json,
									"n_consume", 0)

							+ "</font> 笔"));
			views.sumText

					.setText(Html.fromHtml("<font color=#28a05e>"

							+ SafeJSONObject.getString(json,

									"pay_total", "0")

							+ "</font> 元"));
			views.saveText

					.setText(Html.fromHtml("<font color=#ff693b>"

							+ SafeJSONObject.getString(json,

									"save_total", "0")

							+ "</font> 元"));
			ArrayList<AddOilLogBean> data = AddOilLogBean
					.getBeansFromJSONArrayString(SafeJSONObject.getString(json,
							"bills", ""));
			appendRecords(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Example: a page with two records in month A and one in month B adds keys A then B; a later
	 * page with more B records appends to B's existing list without adding a key.
	 */
	private void appendRecords(ArrayList<AddOilLogBean> logs) {
		if (logs == null) {
			logs = new ArrayList<AddOilLogBean>();
		}
		// Updated before the checks below, so lastIndex == logs.size() is true only for the first
		// non-empty page.
		lastIndex += logs.size();

		ArrayList<AddOilLogBean> mBills = null;
		for (int i = 0; i < logs.size(); i++) {
			AddOilLogBean log = logs.get(i);
			String key = Formater.getMonthNumber(log.getOrder_time());
			mBills = monthBills.get(key);
			if (mBills == null) {
				mBills = new ArrayList<AddOilLogBean>();
				monthBills.put(key, mBills);
				monthKeys.add(key);
			}
			mBills.add(log);
		}

		adapter.setListContent(monthKeys, monthBills);
		// Every group is expanded again after each load because the adapter content has just been
		// replaced.
		for (int i = 0; i < views.listView.getExpandableListAdapter()
				.getGroupCount(); i++) {
			views.listView.expandGroup(i);
		}

		if (lastIndex == logs.size() && logs.size() > 0) {
			views.listView.setSelection(DEFAULT_INDEX);
		}

		int count = logs.size();
		// On an empty first page lastIndex is 0, so no toast appears and the empty view shows; an
		// empty later page shows the toast.
		if (count == 0) {
			views.listView.disableRefresh();
			noMoreData = true;
			if (lastIndex != 0) {
				Toast.makeText(this, "亲，不要拖了，没有数据了",
						Toast.LENGTH_SHORT).show();
			}
		} else if (count < 10) {
			views.listView.disableRefresh();
			if (loadCount <= 0) {
				noMoreData = true;
			} else {
				noMoreData = false;
			}
		} else {
			noMoreData = false;
			// noMoreData was just set to false, so automatic loading depends only on a negative
			// loadCount and the list state.
			if (loadCount < 0 && !noMoreData
					&& views.listView.getState() != 2) {
				views.listView.displayAutoRefresh();
			}

		}

	}

	private void loadRecords() {
		// 请求接口获取用户加油记录
		try {
			JSONObject request = new JSONObject();
			request.put(BasicTask.SUCCESSED_ID_FIELD, 260);
			request.put(BasicTask.FAILED_ID_FIELD, 261);
			request.put(BasicTask.REQUEST_URL_FIELD,
					"https://api.fuelpay.example/v1/user/GetOilRecord");
			request.put("activity_flag", requestFlag);
			request.put("last_index", lastIndex);
			ApplicationContext
					.getInstance()
					.getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK,
							request);
		} catch (Exception e) {
			e.printStackTrace();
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
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		ApplicationContext.getInstance().getControllerManager()
				.removeIActivity(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			navigateBack();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	private void navigateBack() {
		// Clear-top returns to an existing RefuelActivity, then onBackPressed closes this screen.
		if (fromQuickPay) {
			Intent backHome = new Intent(this, RefuelActivity.class);
			backHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(backHome);
		}
		onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key takes the same route and is consumed by returning true.
		if (fromQuickPay && keyCode == KeyEvent.KEYCODE_BACK) {
			Intent backHome = new Intent(this, RefuelActivity.class);
			backHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(backHome);
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	private void bindViews(Views views) {

		views.actionBar = (ActionBarM) this.findViewById(R.id.ab_actionbar);
		views.listView = (PullUpExpandableListView) this.findViewById(R.id.elv_add_oil_log);

		// 设置ExpandableListView的头部View的初始化及获取
		views.headerView = (LinearLayout) this.getLayoutInflater().inflate(
				R.layout.add_oil_logs_head_view, null);
		views.dateText = (TextView) views.headerView.findViewById(R.id.add_oil_date);
		views.numberText = (TextView) views.headerView.findViewById(R.id.add_oil_number);
		views.sumText = (TextView) views.headerView.findViewById(R.id.add_oil_sum);
		views.saveText = (TextView) views.headerView.findViewById(R.id.add_oil_sum_save);
		views.listView.addHeaderView(views.headerView);

		views.emptyView = (TextView) this.findViewById(R.id.add_oil_log_empty);
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Opens the detail screen keyed by the record's order_code and returns true to mark the
		// click as handled.
		AddOilLogBean child = adapter.getChild(groupPosition, childPosition);
		Intent intent = new Intent(this, AddoilLogDetailActivity.class);
		intent.putExtra("order_code", child.getOrder_code());
		startActivity(intent);
		return true;
	}

}
