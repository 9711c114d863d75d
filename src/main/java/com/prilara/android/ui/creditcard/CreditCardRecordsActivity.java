/*
 * Pages through a card's credit records ten at a time in a pull-up list. initView attaches scroll
 * and refresh listeners from another package and sends the first request from index 0. The static
 * accessors let those listeners read and write the scroll fields, the loaded-page count and
 * canLoadMore, and call loadRecords to fetch the next page. Each success reply is appended to
 * records, and startIndex moves to the new size so the next request continues where the last one
 * ended. The list's pull-up refresh is then turned off or left on, depending on how many rows came
 * back and on the server total.
 */
package com.prilara.android.ui.creditcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.adapters.CreditCardRecordsAdapter;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.CreditCardRecordBean;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.customcontrol.PullUpListView;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.utils.ReturnedStringParser;
import com.prilara.android.utils.SafeJSONObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CreditCardRecordsScrollListener;
import unnamed.CreditCardRecordsRefreshListener;
import unnamed.CreditCardRecordsRetryClickListener;

public class CreditCardRecordsActivity extends BaseActivity implements
		IActivity {

	/**
	 * Baseline that handleRecords compares against loadedPages.
	 */
	private static final int initialPage = 0;

	/**
	 * Accumulates every loaded page; its size becomes the next start index.
	 */
	private ArrayList<CreditCardRecordBean> records = new ArrayList<CreditCardRecordBean>();

	private CreditCardRecordsAdapter recordsAdapter;
	private int activityFlag;
	private int cardId;
	private PullUpListView recordsList;
	/**
	 * These three scroll fields are written and read only through the static accessors; nothing
	 * else in this class uses them.
	 */
	private int firstVisibleItem = 0;
	private int visibleItemCount = 0;
	private int totalItemCount = 0;
	private int loadedPages = 0;
	private boolean canLoadMore = true;
	/**
	 * Offset of the next page, advanced in handleRecords after each successful append.
	 */
	private int startIndex = 0;

	// Accessors used by the listeners outside this package
	public static int getLoadedPages(CreditCardRecordsActivity activity) {
		return activity.loadedPages;
	}

	public static int setFirstVisibleItem(CreditCardRecordsActivity activity,
			int firstVisibleItem) {
		activity.firstVisibleItem = firstVisibleItem;
		return firstVisibleItem;
	}

	public static int setVisibleItemCount(CreditCardRecordsActivity activity,
			int visibleItemCount) {
		activity.visibleItemCount = visibleItemCount;
		return visibleItemCount;
	}

	public static boolean getCanLoadMore(CreditCardRecordsActivity activity) {
		return activity.canLoadMore;
	}

	public static int setTotalItemCount(CreditCardRecordsActivity activity,
			int totalItemCount) {
		activity.totalItemCount = totalItemCount;
		return totalItemCount;
	}

	public static PullUpListView getRecordsList(
			CreditCardRecordsActivity activity) {
		return activity.recordsList;
	}

	public static int getFirstVisibleItem(CreditCardRecordsActivity activity) {
		return activity.firstVisibleItem;
	}

	public static int getVisibleItemCount(CreditCardRecordsActivity activity) {
		return activity.visibleItemCount;
	}

	public static int getTotalItemCount(CreditCardRecordsActivity activity) {
		return activity.totalItemCount;
	}

	// Returns the old value, then increments it
	public static int incrementLoadedPages(CreditCardRecordsActivity activity) {
		return activity.loadedPages++;
	}

	/**
	 * Sends a request from the current startIndex, so calling it after a reply fetches the
	 * following page.
	 */
	public static void loadRecords(CreditCardRecordsActivity activity) {
		activity.initLoadingView();
	}

	public static void startActivity(Context context, int cardId) {

		Intent intent = new Intent(context, CreditCardRecordsActivity.class);
		intent.putExtra("card_id", cardId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		showLoadingAnimation();

		setContentView(R.layout.activity_credit_card_records);

		init();

		initView();
	}

	@Override
	public void init() {

	}

	@Override
	public void initView() {

		recordsList = (PullUpListView) findViewById(R.id.lv_creditcard_log_listview);
		recordsList.setOnScrollListener(new CreditCardRecordsScrollListener(
				this));
		recordsList.setOnRefreshListener(new CreditCardRecordsRefreshListener(
				this));

		Intent intent = getIntent();
		cardId = intent.getIntExtra("card_id", -1);
		if (cardId != -1) {
			initLoadingView();
		}
	}

	/**
	 * Page size is fixed at 10, matching the threshold in handleRecords; refresh() receives 290 on
	 * success and 291 on failure.
	 */
	private void initLoadingView() {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(BasicTask.SUCCESSED_ID_FIELD, 290);
			jsonObject.put(BasicTask.FAILED_ID_FIELD, 291);
			jsonObject.put(BasicTask.REQUEST_URL_FIELD,
					"https://api.carservice.example/v1/credit/getCreditRecords");
			jsonObject.put("card_id", cardId);
			jsonObject.put("start_index", startIndex);
			jsonObject.put("size", 10);
			jsonObject.put("activity_flag", activityFlag);
			ApplicationContext
					.getInstance()
					.getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK, jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void refresh(Message m) {

		// The progress dialog is dismissed for every message, whether the request succeeded or
		// failed.
		dismissProgressDialog();

		switch (m.what) {
		case 290:
			handleRecords(m.obj.toString());
			break;

		case 291:
			// A failed page shows a retry dialog; startIndex is unchanged, so a retry asks for the
			// same page again.
			showRefreshFailDialog(new CreditCardRecordsRetryClickListener(this));
			break;

		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
		ApplicationContext.getInstance().getControllerManager()
				.removeIActivity(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);
		ApplicationContext.getInstance().getControllerManager()
				.addIActivity(this);
	}

	private void handleRecords(String data) {

		// onRefreshComplete runs first, so the list leaves its loading state even when the reply
		// carries an error.
		recordsList.onRefreshComplete();
		if (!ReturnedStringParser.catchError(data, this)) {
			try {
				JSONObject recordsJsonObject = new JSONObject(
						ReturnedStringParser.getData(data, this));
				// 记录总数
				int total = SafeJSONObject.getInt(recordsJsonObject, "total", 0);

				JSONArray recordsJsonArray = SafeJSONObject.getJSONArray(
						recordsJsonObject, "credit_records", new JSONArray());
				ArrayList<CreditCardRecordBean> beans = CreditCardRecordBean
						.getBeansFromJSONArrayString(recordsJsonArray
								.toString());
				// Appends rather than replaces; with a total of 25, pages of 10, 10 and 5 move
				// startIndex to 10, 20 and 25.
				records.addAll(beans);
				startIndex = records.size();

				if (recordsAdapter == null) {
					recordsAdapter = new CreditCardRecordsAdapter(this);
					recordsList.setAdapter(recordsAdapter);
				}
				recordsAdapter.setContent(records);

				// There are three outcomes: an empty page turns refresh off; a full page with more
				// left on the server keeps it on; a short page, or one that reaches the total,
				// turns it off. With a total of 25, the second page (10 rows, 20 < 25) takes the
				// middle branch and the third page of 5 takes the last.
				if (beans.size() == 0) {
					recordsList.disableRefresh();
					canLoadMore = true;
				} else if (beans.size() >= 10 && records.size() < total) {
					canLoadMore = false;
					if (loadedPages < initialPage && !canLoadMore
							&& recordsList.getState() != 2) {
						recordsList.displayAutoRefresh();
					}
				} else {
					recordsList.disableRefresh();
					if (loadedPages <= initialPage) {
						canLoadMore = true;
					} else {
						canLoadMore = false;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
