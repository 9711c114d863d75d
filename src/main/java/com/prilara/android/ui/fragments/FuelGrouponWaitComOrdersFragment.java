/*
 * Shows the user's type-3 group-buy fuel orders in a pull-up list, loaded from the server one page
 * at a time. requestOrders passes a JSON task description to the application's controller manager.
 * Replies arrive as Messages to refresh, which acts only when msg.arg2 matches activityFlag, and
 * handleOrdersResponse then merges each page into allOrders. Every received order has its status
 * set to "3" before it is stored. Listener objects share the private paging state through the
 * static accessors, and onResume and onPause add the fragment to the controller manager and remove
 * it again.
 */
package com.prilara.android.ui.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.adapters.FuelGrouponOrderAdapter;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.MyFuelOrderThumbnailBean;
import com.prilara.android.consts.CommonInterface;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.customcontrol.PullUpListView;
import com.prilara.android.model.SystemConfig;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.WaitComOrdersScrollListener;
import unnamed.WaitComOrdersRefreshListener;
import unnamed.WaitComOrdersItemClickListener;

/**
 * 团购订单Fragment，只显示类型为3的订单
 * @name FuelGrouponWaitComOrdersFragment.java
 */
public class FuelGrouponWaitComOrdersFragment extends Fragment implements IActivity {
    
    /**
     * Set in init and returned by getInstance. onDestroy clears it only while it still refers to
     * the fragment being destroyed.
     */
    private static FuelGrouponWaitComOrdersFragment instance = null;
    
    private LinearLayout rootView = null;
    private PullUpListView listView = null;
    private FuelGrouponOrderAdapter adapter = null;
    
    /**
     * Sent with each request as activity_flag and compared with msg.arg2 in refresh; messages that
     * carry another tag are ignored. The adapter is built with it too.
     */
    private int activityFlag;
    
    //此处定义行为标志
    private static final int defaultType = 0;
    
    //listView相关属性
    private int scrollOffset = 0;
    /**
     * totalCount, lastVisibleIndex and scrollOffset are used only through the static accessors;
     * the fragment's own methods never read them.
     */
    private int totalCount = 0;
    private int lastVisibleIndex = 0;
    /**
     * Sent as the last-position field. A value of -1 means a load from the start and is set by
     * onResume. In handleOrdersResponse, a value other than -1 makes an empty page show the toast.
     */
    private int lastPosition;
    /**
     * Changes only through incrementPageIndex. A short page sets noMoreData to true while this is
     * 0 or below, and to false once it is positive.
     */
    private int pageIndex = 0;
    /**
     * Starts true and is recomputed after every accepted response; listeners read it through
     * isNoMoreData.
     */
    private boolean noMoreData = true;
    /**
     * Holds all orders shown so far, handed whole to the adapter after each merge. fetchedOrders
     * holds only the latest page.
     */
    private ArrayList<MyFuelOrderThumbnailBean> allOrders = new ArrayList<MyFuelOrderThumbnailBean>();
    private ArrayList<MyFuelOrderThumbnailBean> fetchedOrders = new ArrayList<MyFuelOrderThumbnailBean>();
    
    // 供列表监听器访问的方法
    public static int getPageIndex(FuelGrouponWaitComOrdersFragment fragment) {
        return fragment.pageIndex;
    }
    
    /**
     * Each static setter writes the field and returns the same value, so a caller can assign and
     * use it in one expression.
     */
    public static int setScrollOffset(FuelGrouponWaitComOrdersFragment fragment, int scrollOffset) {
        fragment.scrollOffset = scrollOffset;
        return scrollOffset;
    }
    
    public static int setTotalCount(FuelGrouponWaitComOrdersFragment fragment, int totalCount) {
        fragment.totalCount = totalCount;
        return totalCount;
    }
    
    public static boolean isNoMoreData(FuelGrouponWaitComOrdersFragment fragment) {
        return fragment.noMoreData;
    }
    
    public static int setLastVisibleIndex(FuelGrouponWaitComOrdersFragment fragment, int lastVisibleIndex) {
        fragment.lastVisibleIndex = lastVisibleIndex;
        return lastVisibleIndex;
    }
    
    public static PullUpListView getListView(FuelGrouponWaitComOrdersFragment fragment) {
        return fragment.listView;
    }
    
    public static int getScrollOffset(FuelGrouponWaitComOrdersFragment fragment) {
        return fragment.scrollOffset;
    }
    
    public static int setLastPosition(FuelGrouponWaitComOrdersFragment fragment, int lastPosition) {
        fragment.lastPosition = lastPosition;
        return lastPosition;
    }
    
    public static int getTotalCount(FuelGrouponWaitComOrdersFragment fragment) {
        return fragment.totalCount;
    }
    
    public static int getLastVisibleIndex(FuelGrouponWaitComOrdersFragment fragment) {
        return fragment.lastVisibleIndex;
    }
    
    /**
     * 页码加一，返回加一前的值
     */
    public static int incrementPageIndex(FuelGrouponWaitComOrdersFragment fragment) {
        // Post-increment: if pageIndex is 3, the call returns 3 and the field becomes 4.
        return fragment.pageIndex++;
    }
    
    public static void requestOrders(FuelGrouponWaitComOrdersFragment fragment) {
        // Starts a request with the lastPosition the caller has set and keeps allOrders, so the
        // reply is added onto the rows already shown.
        fragment.requestOrders();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must come before onCreateView, which builds the adapter with activityFlag.
        init();
        initView();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = (LinearLayout) inflater.inflate(
                R.layout.pullup_listview, container, false);
        
        listView = (PullUpListView) rootView.findViewById(R.id.listview);
        
        // Hidden at first. As the list's empty view, it is shown by the ListView whenever the
        // adapter has no rows.
        View emptyView = rootView.findViewById(R.id.com_no_data_out);
        emptyView.setVisibility(View.GONE);
        listView.setEmptyView(emptyView);
        
        adapter = new FuelGrouponOrderAdapter(getActivity(), activityFlag);
        listView.setAdapter(adapter);
        // Drops orders left from an earlier view of this fragment; onResume clears the list again
        // before its request.
        allOrders.clear();
        
        listView.setOnScrollListener(new WaitComOrdersScrollListener(this));
        listView.setOnRefreshListener(new WaitComOrdersRefreshListener(this));
        listView.setOnItemClickListener(new WaitComOrdersItemClickListener(this));
        
        return rootView;
    }
    
    @Override
    public void init() {
        // Stores this object as the shared instance. activityFlag stays fixed for the life of this
        // fragment object.
        instance = this;
        //此处获取订单列表的标志
        // not the clock: the all-orders tab, made in the same millisecond, shares the reply ids
        activityFlag = System.identityHashCode(this);
    }
    
    @Override
    public void initView() {
        
    }
    
    @Override
    public void refresh(Message msg) {
        // Hides the indicator for every message, even one whose arg2 belongs to another screen.
        getActivity().setProgressBarIndeterminateVisibility(false);
        switch (msg.what) {
            case R.id.request_ok:
                if (activityFlag == msg.arg2) {
                    Object data = msg.obj;
                    // Ends the pull gesture before catchError runs, so the gesture stops even when
                    // the reply is rejected and nothing is merged.
                    listView.onRefreshComplete();
                    BaseActivity ba = (BaseActivity) getActivity();
                    final String result = (String) data;
                    final int flag = ba.catchError(result);
                    switch (flag) {
                        // Only this catchError result updates the list; other values leave it as
                        // it is.
                        case 5:
                            handleOrdersResponse(msg.obj);
                            break;
                    }
                }
                break;
            case R.id.request_fail:
                if (activityFlag == msg.arg2) {
                    Toast.makeText(getActivity(), R.string.err_netfail,
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.set_avatar:
                if (activityFlag == msg.arg2) {
                    Drawable drawable = (Drawable) msg.obj;
                    if (drawable != null) {
                        // arg1 is the row position for the downloaded avatar. The drawable is cast
                        // to BitmapDrawable, and a null drawable or a null bitmap is skipped.
                        final int pos = msg.arg1;
                        final Bitmap bitmap = ((BitmapDrawable) drawable)
                                .getBitmap();
                        if (bitmap != null) {
                            adapter.setAvatar(bitmap, pos);
                        }
                    }
                }
                
                break;
            case R.id.download_fail:
                if (activityFlag == msg.arg2) {
                    Toast.makeText(getActivity(), R.string.err_netfail,
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    
    private void handleOrdersResponse(Object data) {
        try {
            // A missing data field or malformed JSON throws JSONException, which is only printed,
            // so allOrders and the adapter stay unchanged.
            JSONObject jsonObject = new JSONObject(data.toString());
            
            final String response = jsonObject
                    .getString(CommonInterface.DATA_FIELD);
            
            fetchedOrders.clear();
            fetchedOrders = MyFuelOrderThumbnailBean.getBeansFromJSONArrayString(response);
            // A fetched order already present is moved to the end in its new form. Example:
            // allOrders [A, B] with fetched [A, C] becomes [B, A] and then [B, A, C].
            for (int i = 0; i < fetchedOrders.size(); i++) {
                int index = MyFuelOrderThumbnailBean.indexOfOrderThumbnailBean(
                        allOrders, fetchedOrders.get(i));
                // The status is set after the lookup and before the order is stored, so every
                // entry in allOrders carries status "3" whatever the server sent.
                fetchedOrders.get(i).setOrder_status("3");
                if (index != -1) {
                    allOrders.remove(index);
                    allOrders.add(fetchedOrders.get(i));
                } else {
                    allOrders.add(fetchedOrders.get(i));
                }
            }
            
            adapter.setListContent(allOrders);
            
            // An empty page disables pull refresh and sets noMoreData. The toast appears only when
            // lastPosition is not -1, so an empty first load stays silent.
            if (fetchedOrders.size() == 0) {
                listView.disableRefresh();
                this.noMoreData = true;
                
                if (-1 != lastPosition) {
                    // 不要拖了，没有数据了
                    Toast.makeText(getActivity(), "亲，不要拖了，没有数据了",
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                // Fewer than nine orders switches pull refresh off. With 4 orders and pageIndex 0,
                // noMoreData is true; with pageIndex 1, it is false.
                if (fetchedOrders.size() < 9) {
                    listView.disableRefresh();
                    if (this.pageIndex <= 0) {
                        this.noMoreData = true;
                    } else {
                        this.noMoreData = false;
                    }
                } else {
                    // Nine or more orders keep further loading enabled.
                    this.noMoreData = false;
                    if (this.pageIndex < 0 && !this.noMoreData
                            && listView.getState() != 2) {
                        listView.displayAutoRefresh();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics page record under the class name; onPause ends it.
        MobclickAgent.onPageStart(this.getClass().getName());
        
        ApplicationContext.getInstance().getControllerManager()
                .addIActivity(this);
        // Each resume reloads from the first page: lastPosition goes to -1, the list is cleared
        // and the adapter notified, and then a request is sent.
        lastPosition = -1;
        allOrders.clear();
        adapter.notifyDataSetChanged();
        requestOrders();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        
        ApplicationContext.getInstance().getControllerManager()
                .removeIActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
    
    /**
     * 获取类型为3的订单
     */
    private void requestOrders() {
        // Shows the progress indicator; refresh hides it when any message comes back.
        getActivity().setProgressBarIndeterminateVisibility(true);
        JSONObject obj = new JSONObject();
        try {
            // These ids return as msg.what in refresh and select the request_ok or request_fail
            // case.
            obj.put(BasicTask.SUCCESSED_ID_FIELD, R.id.request_ok);
            obj.put(BasicTask.FAILED_ID_FIELD, R.id.request_fail);
            obj.put(BasicTask.REQUEST_URL_FIELD,
                    "https://api.carservice.example/v1/groupon/getMyStationOrders");
            obj.put(BasicTask.DATA_ACCESS_WAY_FIELD,
                    BasicTask.DATA_FROM_SERVER);
            // Returned in the reply so that refresh can compare msg.arg2 with activityFlag.
            obj.put("activity_flag", activityFlag);
            obj.put(SystemConfig.LAST_POSITION_FIELD, lastPosition);
            // Sends type 3 in place of defaultType, which the all-orders tab sends as 0.
            obj.put(SystemConfig.TYPE, 3);
            ApplicationContext.getInstance().getControllerManager()
                    .startTask(RequestIDs.REQUEST_BASIC_TASK, obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Creates a fragment only when none is registered. When the new fragment's onCreate runs, init
     * stores it in instance again.
     */
    public static FuelGrouponWaitComOrdersFragment getInstance() {
        if (instance == null) {
            instance = new FuelGrouponWaitComOrdersFragment();
        }
        return instance;
    }
    
}
