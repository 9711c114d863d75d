/*
 * Shows the user's bun total and a paged list of bun records fetched from the server.
 * initLoadingView builds the request, and its reply, matched by ids 375 and 376 in refresh,
 * updates the total, merges records into bunList and sets whether more pages may follow. The
 * paging state (pageIndex, noMoreData and the item and request counters) lives in fields that the
 * scroll, refresh and retry listeners read and change through the static accessors. init must run
 * before initView, because initView puts nickName into its view.
 */
package com.prilara.android.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.adapters.BunAdapter;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.Bun;
import com.prilara.android.consts.CommonInterface;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.customcontrol.PullUpListView;
import com.prilara.android.db.MessageBeanDBOperation;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.utils.ReturnedStringParser;
import com.prilara.android.utils.ToastUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BunRefreshListener;
import unnamed.BunRetryClickListener;
import unnamed.BunScrollListener;
import unnamed.BunStoreClickListener;
import unnamed.BunUseDescClickListener;

public class BunActivity extends BaseActivity implements IActivity {
    /**
     * Page index of the first page; showBunRecords treats it as a fresh load that clears the list
     * and scrolls to the top.
     */
    private static final int NO_PAGE = 0;
    private ActionBarM actionBar;
    private TextView usernameView, noDataView, bunSumView;
    private PullUpListView listView;
    private LinearLayout emptyLayout;
    private Button storeButton;
    private BunAdapter adapter;

    private ArrayList<Bun> bunList;

    private int pageIndex = NO_PAGE;
    /**
     * Starts true, and each successful reply resets it from the number of items it holds.
     */
    private boolean noMoreData = true;
    private int lastItemCount = 0;
    private int previousItemCount = 0;
    private int pendingCount = 0;
    private int requestCount = 0;

    private String nickName;
    private int activityFlag;

    // Accessors used by the listener classes
    public static int setPageIndex(BunActivity bun, int num) {
        return bun.pageIndex = num;
    }

    public static PullUpListView getListView(BunActivity bun) {
        return bun.listView;
    }

    public static int setLastItemCount(BunActivity bun, int num) {
        return bun.lastItemCount = num;
    }

    public static void triggerBunRecordsRequest(BunActivity bun) {
        bun.initLoadingView();
    }

    public static int getRequestCount(BunActivity bun) {
        return bun.requestCount;
    }

    public static int setPreviousItemCount(BunActivity bun, int num) {
        return bun.previousItemCount = num;
    }

    public static int setPendingCount(BunActivity bun, int num) {
        return bun.pendingCount = num;
    }

    public static boolean hasNoMoreData(BunActivity bun) {
        return bun.noMoreData;
    }

    public static int getLastItemCount(BunActivity bun) {
        return bun.lastItemCount;
    }

    public static int getPreviousItemCount(BunActivity bun) {
        return bun.previousItemCount;
    }

    public static int getPendingCount(BunActivity bun) {
        return bun.pendingCount;
    }

    /**
     * Post-increment: returns the old count, so the first call returns 0 and leaves 1.
     */
    public static int nextRequestCount(BunActivity bun) {
        return bun.requestCount++;
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, BunActivity.class);
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, BunActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bun);
        showLoadingAnimation();
        init();
        initView();
    }

    @Override
    public void init() {
        // Reads the nickname from the loaded user and caches it for initView.
        nickName = ApplicationContext.getInstance().getUserInfoBean().getNick_name();
        adapter = new BunAdapter(this);
        bunList = new ArrayList<Bun>();
        initLoadingView();
    }

    @Override
    public void initView() {
        // Low 32 bits of the current time in milliseconds, fixed for this instance.
        activityFlag = (int) System.currentTimeMillis();
        actionBar = (ActionBarM) findViewById(R.id.ab_actionbar);
        actionBar.setOnClickListenerRightFirst(new BunUseDescClickListener(this));
        usernameView = (TextView) findViewById(R.id.tv_username);
        noDataView = (TextView) findViewById(R.id.tv_nodata);
        usernameView.setText(nickName);
        bunSumView = (TextView) findViewById(R.id.tv_nums);
        listView = (PullUpListView) findViewById(R.id.lv_bread);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_no_bread);
        storeButton = (Button) findViewById(R.id.btn_bun_store);
        storeButton.setOnClickListener(new BunStoreClickListener(this));
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new BunRefreshListener(this));
        listView.setOnScrollListener(new BunScrollListener(this));
    }

    /**
     * Requests records under the key page_size, whose value is pageIndex. Replies return as 375 on
     * success and 376 on failure.
     */
    private void initLoadingView() {
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(BasicTask.SUCCESSED_ID_FIELD, 375);
            jsonObject.put(BasicTask.FAILED_ID_FIELD, 376);
            jsonObject.put(BasicTask.REQUEST_URL_FIELD, "https://api.carfuel.example//v1/Bun/getBunRecords");
            jsonObject.put("page_size", pageIndex);
            ApplicationContext.getInstance().getControllerManager()
                    .startTask(RequestIDs.REQUEST_BASIC_TASK, jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refresh(Message msg) {
        String result = "";

        if (msg.obj != null) {
            result = msg.obj.toString();
        }
        // Both replies end the list's pull refresh; a failure also offers a retry dialog whose
        // listener holds this activity.
        switch (msg.what) {
        case 375:
            dismissProgressDialog();
            listView.onRefreshComplete();
            handleBunRecordsResult(result);
            break;
        case 376:
            listView.onRefreshComplete();
            ToastUtils.toastShort(this, R.string.err_netfail);
            showRefreshFailDialog(new BunRetryClickListener(this));
            break;
        }
    }

    /**
     * Reads bun_sum from the data field of the raw result and shows it as the total, then merges
     * items into the list. The item count sets the paging state: zero items disables refresh and
     * sets noMoreData, with a toast only while the list is visible (visibility 0 is View.VISIBLE);
     * fewer than 9 disables refresh and sets noMoreData unless requestCount is above 0; 9 or more
     * clears noMoreData. For example, 5 items with requestCount 0 gives noMoreData true.
     */
    private void handleBunRecordsResult(String result) {
        boolean hasError = ReturnedStringParser.catchError(result, this);
        JSONObject json;
        try {
            if (!hasError) {
                json = new JSONObject(result.toString());
                String data = json.getString(CommonInterface.DATA_FIELD);
                bunSumView.setText(String.valueOf(new JSONObject(data).getInt("bun_sum")));
                String records = new JSONObject(data).getString("items");
                JSONArray jsonArray = new JSONArray(records);
                showBunRecords(records);
                if (jsonArray.length() == 0) {
                    listView.disableRefresh();
                    noMoreData = true;
                    if (listView.getVisibility() == 0) {
                        Toast.makeText(this, "没有更多了", 0).show();
                    }
                } else if (jsonArray.length() < 9) {
                    listView.disableRefresh();
                    noMoreData = requestCount > NO_PAGE ? false : true;
                } else {
                    noMoreData = false;
                    // state 2: the list is already refreshing
                    if (requestCount < NO_PAGE && !noMoreData
                            && listView.getState() != 2) {
                        listView.displayAutoRefresh();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * On the first page the list is cleared before merging, so a refresh replaces the records
     * instead of appending; later pages merge into the existing list. With one or more records the
     * list is shown, otherwise the empty layout is, and the first page scrolls to the top.
     */
    private void showBunRecords(String records) {
        if (pageIndex == NO_PAGE) {
            bunList.clear();
        }
        bunList = Bun.mergeBunList(bunList, Bun.getBeansFromJSONArrayString(records));

        if (bunList.size() >= 1) {
            adapter.setListContent(bunList);
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            noDataView.setVisibility(View.GONE);
        }
        if (pageIndex == NO_PAGE && bunList.size() > 0) {
            listView.setSelection(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        ApplicationContext.getInstance().getControllerManager().addIActivity(this);
        // Each resume also calls setDatabaseRead with 2 on the message database singleton.
        MessageBeanDBOperation.getInstance().setDatabaseRead(2);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Pairs with addIActivity in onResume, so the activity is registered only between resume
        // and pause.
        ApplicationContext.getInstance().getControllerManager().removeIActivity(this);
    }
}
