/*
 * Shows the user's group-buy fuel orders in a pull-up list, loaded from the server one page at a
 * time. requestOrders passes a JSON task description to the application's controller manager.
 * Replies come back as Messages to refresh, which acts only when msg.arg2 equals this fragment's
 * activityFlag, and handleOrdersResponse then merges each page into allOrders. The scroll, refresh
 * and item-click listener objects share the fragment's private paging state through the static
 * accessors. onResume registers the fragment with the controller manager and reloads from the
 * start, and onPause removes it again.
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

import unnamed.AllOrdersRefreshListener;
import unnamed.AllOrdersItemClickListener;
import unnamed.AllOrdersScrollListener;

/**
 * 团购全部订单Fragment
 * @name FuelGrouponAllOrdersFragment.java
 */
public class FuelGrouponAllOrdersFragment extends Fragment implements IActivity {
    
    /**
     * Set to the current fragment in init and returned by getInstance. onDestroy clears it only
     * while it still points at the fragment being destroyed.
     */
    private static FuelGrouponAllOrdersFragment instance = null;
    
    private LinearLayout rootView = null;
    private PullUpListView listView = null;
    private FuelGrouponOrderAdapter adapter = null;
    
    /**
     * Sent with every request as activity_flag and compared with msg.arg2 in refresh, so messages
     * that carry another tag are ignored. The adapter also receives it.
     */
    private int activityFlag;
    
    //此处定义行为标志
    private static final int defaultType = 0;
    
    //listView相关属性
    private int scrollOffset = 0;
    /**
     * scrollOffset, totalCount and lastVisibleIndex are written and read only through the static
     * accessors. No method of the fragment itself uses them.
     */
    private int totalCount = 0;
    private int lastVisibleIndex = 0;
    /**
     * Sent to the server as the last-position field. A value of -1 marks a fresh load from the
     * start and is set by onResume and refreshAllFuelGrouponOrders. In handleOrdersResponse it
     * decides whether an empty page shows the toast.
     */
    private int lastPosition;
    /**
     * Changed only by incrementPageIndex. In handleOrdersResponse, a short page sets noMoreData to
     * true while this is 0 or below, and to false once it is positive.
     */
    private int pageIndex = 0;
    /**
     * Holds every order shown so far, in display order. The whole list goes to the adapter after
     * each merge, and it is cleared before each reload from the start.
     */
    private ArrayList<MyFuelOrderThumbnailBean> allOrders = new ArrayList<MyFuelOrderThumbnailBean>();
    /**
     * Holds only the most recent page; each response replaces it with a newly parsed list.
     */
    private ArrayList<MyFuelOrderThumbnailBean> fetchedOrders = new ArrayList<MyFuelOrderThumbnailBean>();
    /**
     * Starts true and is recomputed on every accepted response; listeners read it through
     * isNoMoreData.
     */
    private boolean noMoreData = true;
    
    // 供列表监听器访问的方法
    public static int getPageIndex(FuelGrouponAllOrdersFragment fragment) {
        return fragment.pageIndex;
    }
    
    /**
     * Each static setter stores the value and returns it unchanged, so a caller can assign and use
     * it in one expression.
     */
    public static int setScrollOffset(FuelGrouponAllOrdersFragment fragment, int scrollOffset) {
        fragment.scrollOffset = scrollOffset;
        return scrollOffset;
    }
    
    public static int setTotalCount(FuelGrouponAllOrdersFragment fragment, int totalCount) {
        fragment.totalCount = totalCount;
        return totalCount;
    }
    
    public static boolean isNoMoreData(FuelGrouponAllOrdersFragment fragment) {
        return fragment.noMoreData;
    }
    
    public static int setLastVisibleIndex(FuelGrouponAllOrdersFragment fragment, int lastVisibleIndex) {
        fragment.lastVisibleIndex = lastVisibleIndex;
        return lastVisibleIndex;
    }
    
    public static PullUpListView getListView(FuelGrouponAllOrdersFragment fragment) {
        return fragment.listView;
    }
    
    public static int getScrollOffset(FuelGrouponAllOrdersFragment fragment) {
        return fragment.scrollOffset;
    }
    
    public static int setLastPosition(FuelGrouponAllOrdersFragment fragment, int lastPosition) {
        fragment.lastPosition = lastPosition;
        return lastPosition;
    }
    
    public static int getTotalCount(FuelGrouponAllOrdersFragment fragment) {
        return fragment.totalCount;
    }
    
    public static int getLastVisibleIndex(FuelGrouponAllOrdersFragment fragment) {
        return fragment.lastVisibleIndex;
    }
    
    /**
     * 页码加一，返回加一前的值
     */
    public static int incrementPageIndex(FuelGrouponAllOrdersFragment fragment) {
        // Post-increment: with pageIndex at 0 the call returns 0 and leaves the field at 1.
        return fragment.pageIndex++;
    }
    
    /**
     * Starts a request with whatever lastPosition the caller has set, without clearing allOrders,
     * so the reply is merged onto the rows already shown.
     */
    public static void requestOrders(FuelGrouponAllOrdersFragment fragment) {
        fragment.requestOrders();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run before onCreateView, because the adapter is built with activityFlag.
        init();
        initView();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = (LinearLayout) inflater.inflate(
                R.layout.pullup_listview, container, false);
        
        listView = (PullUpListView) rootView.findViewById(R.id.listview);
        
        // Starts hidden. Registering it with setEmptyView lets the ListView show it whenever the
        // adapter has no rows.
        View emptyView = rootView.findViewById(R.id.com_no_data_out);
        emptyView.setVisibility(View.GONE);
        listView.setEmptyView(emptyView);
        
        adapter = new FuelGrouponOrderAdapter(getActivity(), activityFlag);
        listView.setAdapter(adapter);
        // Drops any orders left from an earlier view of this fragment; onResume clears the list
        // again and sends the first request.
        allOrders.clear();
        
        listView.setOnScrollListener(new AllOrdersScrollListener(this));
        listView.setOnRefreshListener(new AllOrdersRefreshListener(this));
        listView.setOnItemClickListener(new AllOrdersItemClickListener(this));
        
        return rootView;
    }
    
    /**
     * 刷新列表
     */
    public void refreshAllFuelGrouponOrders() {
        // Same reset as onResume, but the adapter is not notified first, so the old rows stay on
        // screen until the reply reaches setListContent.
        lastPosition = -1;
        allOrders.clear();
        requestOrders();
    }
    
    @Override
    public void init() {
        // Stores this object as the shared instance. The int cast keeps only the low 32 bits of
        // the millisecond clock, and those bits become activityFlag.
        instance = this;
        //此处获取订单列表的标志
        activityFlag = (int)System.currentTimeMillis();
    }
    
    @Override
    public void initView() {
        
    }
    
    @Override
    public void refresh(Message msg) {
        // Runs for every message before arg2 is checked, so a message meant for another screen
        // also hides the indicator.
        getActivity().setProgressBarIndeterminateVisibility(false);
        switch (msg.what) {
            case R.id.request_ok:
                if (activityFlag == msg.arg2) {
                    Object data = msg.obj;
                    // Ends the pull gesture before the body is checked, so the gesture stops even
                    // when catchError returns a value other than 5 and nothing is merged.
                    listView.onRefreshComplete();
                    BaseActivity ba = (BaseActivity) getActivity();
                    final String result = (String) data;
                    final int flag = ba.catchError(result);
                    switch (flag) {
                        // Only this catchError result leads to a list update; any other value
                        // leaves the list unchanged.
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
                        // arg1 carries the row position for the downloaded avatar. The drawable is
                        // cast to BitmapDrawable, and a null drawable or a null bitmap is skipped.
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
            // Reads the order array, as a string, from the data field of the reply. A missing
            // field or malformed text throws JSONException, which is only printed, so allOrders
            // and the adapter stay as they were.
            JSONObject jsonObject = new JSONObject(data.toString());
            
            final String response = jsonObject
                    .getString(CommonInterface.DATA_FIELD);
            
            fetchedOrders.clear();
            fetchedOrders = MyFuelOrderThumbnailBean.getBeansFromJSONArrayString(response);
            // A fetched order already in the list is moved to the end in its new form. Example:
            // allOrders [A, B, C] with fetched [B, D] becomes [A, C, B] and then [A, C, B, D].
            for (int i = 0; i < fetchedOrders.size(); i++) {
                int index = MyFuelOrderThumbnailBean.indexOfOrderThumbnailBean(
                        allOrders, fetchedOrders.get(i));
                if (index != -1) {
                    allOrders.remove(index);
                    allOrders.add(fetchedOrders.get(i));
                } else {
                    allOrders.add(fetchedOrders.get(i));
                }
            }
            
            adapter.setListContent(allOrders);
            
            // An empty page disables pull refresh and marks the end of the data. The toast appears
            // only when lastPosition is not -1, so a first load that returns nothing shows no
            // message.
            if (fetchedOrders.size() == 0) {
                listView.disableRefresh();
                this.noMoreData = true;
                
                if (-1 != lastPosition) {
                    // 不要拖了，没有数据了
                    Toast.makeText(getActivity(), "亲，不要拖了，没有数据了",
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                // A page of fewer than nine orders switches pull refresh off. With 5 orders and
                // pageIndex 0, noMoreData becomes true; with pageIndex 2, it becomes false.
                if (fetchedOrders.size() < 9) {
                    listView.disableRefresh();
                    if (this.pageIndex <= 0) {
                        this.noMoreData = true;
                    } else {
                        this.noMoreData = false;
                    }
                } else {
                    // A page of nine or more orders keeps further loading enabled.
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
        // Starts the analytics page record under the class name; onPageEnd in onPause closes it.
        MobclickAgent.onPageStart(this.getClass().getName());
        
        ApplicationContext.getInstance().getControllerManager()
                .addIActivity(this);
        // Every resume restarts from the first page: lastPosition goes to -1, the list is emptied
        // and the adapter told, and then a new request is sent.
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
     * 获取全部订单
     */
    private void requestOrders() {
        // Shows the activity's progress indicator; refresh hides it when any message arrives.
        getActivity().setProgressBarIndeterminateVisibility(true);
        JSONObject obj = new JSONObject();
        try {
            // These ids come back as msg.what in refresh and choose between the request_ok and
            // request_fail cases.
            obj.put(BasicTask.SUCCESSED_ID_FIELD, R.id.request_ok);
            obj.put(BasicTask.FAILED_ID_FIELD, R.id.request_fail);
            obj.put(BasicTask.REQUEST_URL_FIELD,
                    "https://api.carservice.example/v1/groupon/getMyStationOrders");
            obj.put(BasicTask.DATA_ACCESS_WAY_FIELD,
                    BasicTask.DATA_FROM_SERVER);
            // Returned with the reply so that refresh can match msg.arg2 against activityFlag.
            obj.put("activity_flag", activityFlag);
            obj.put(SystemConfig.LAST_POSITION_FIELD, lastPosition);
            // Sends type 0; the waiting-order tab sends 3 in the same field.
            obj.put(SystemConfig.TYPE, defaultType);
            ApplicationContext.getInstance().getControllerManager()
                    .startTask(RequestIDs.REQUEST_BASIC_TASK, obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Creates an instance only when none is registered. When the new fragment's onCreate runs,
     * init stores it in instance again.
     */
    public static FuelGrouponAllOrdersFragment getInstance() {
        if (instance == null) {
            instance = new FuelGrouponAllOrdersFragment();
        }
        return instance;
    }
    
}
