/*
 * Lists groupon fuel orders fetched with TYPE 2 in a pull-up list and stamps each with status "2";
 * it has no cancel action. onResume registers the fragment with the controller manager, empties
 * the list and calls requestOrders. refresh ignores messages whose arg2 differs from activityFlag.
 * On reply 198 it dismisses the host's progress dialog and merges the data in parseOrders; on 199
 * it shows a retry dialog. The list listeners page through the static accessors. The host must be
 * a BaseActivity, since onCreate and refresh cast it.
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
import android.widget.AbsListView.OnScrollListener;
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

import unnamed.WaitUseOrdersScrollListener;
import unnamed.WaitUseOrdersRefreshListener;
import unnamed.WaitUseOrdersItemClickListener;
import unnamed.WaitUseOrdersRetryClickListener;

public class FuelGrouponWaitUseOrdersFragment extends Fragment implements IActivity{
	/**
	 * Shared instance of this fragment.
	 */
	private static FuelGrouponWaitUseOrdersFragment instance;
	
	private PullUpListView listView;
    private FuelGrouponOrderAdapter adapter;
    /**
     * loadIndex, scrollState and pageOffset are written and read through the static accessors
     * below.
     */
    private int loadIndex = 0;
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
    private int pageOffset = 0;
    private static final int initialValue = 0;
    /**
     * Paging cursor sent as LAST_POSITION_FIELD; -1 requests from the start and suppresses the
     * empty-page toast.
     */
    private int lastPosition;
    /**
     * Only onAutoLoadStarted changes it, adding one per call; parseOrders reads it on a short
     * page.
     */
    private int requestCount = 0;
    private boolean hasMore = true;
    private int activityFlag;   
    private ArrayList<MyFuelOrderThumbnailBean> orderList = new ArrayList<MyFuelOrderThumbnailBean>();
    private ArrayList<MyFuelOrderThumbnailBean> fetchedOrders = new ArrayList<MyFuelOrderThumbnailBean>();
    private LinearLayout rootView = null;

    // 供列表监听器访问的方法
    public static void setFirstVisibleItem(FuelGrouponWaitUseOrdersFragment f, int v) { f.loadIndex = v; }
    /**
     * Each accessor touches the field in its body: setTotalItemCount writes scrollState,
     * getLoadStatus returns requestCount and isLoading returns hasMore.
     */
    public static void setVisibleItemCount(FuelGrouponWaitUseOrdersFragment f, int v) { f.pageOffset = v; }
    public static void setTotalItemCount(FuelGrouponWaitUseOrdersFragment f, int v) { f.scrollState = v; }
    public static int getFirstVisibleItem(FuelGrouponWaitUseOrdersFragment f) { return f.loadIndex; }
    public static int getVisibleItemCount(FuelGrouponWaitUseOrdersFragment f) { return f.pageOffset; }
    public static int getTotalItemCount(FuelGrouponWaitUseOrdersFragment f) { return f.scrollState; }
    public static int getLoadStatus(FuelGrouponWaitUseOrdersFragment f) { return f.requestCount; }
    public static boolean isLoading(FuelGrouponWaitUseOrdersFragment f) { return f.hasMore; }
    public static void onAutoLoadStarted(FuelGrouponWaitUseOrdersFragment f) { f.requestCount++; }
    public static void setLastItemIndex(FuelGrouponWaitUseOrdersFragment f, int v) { f.lastPosition = v; }
    public static PullUpListView getOrderListView(FuelGrouponWaitUseOrdersFragment f) { return f.listView; }
    /**
     * Uses lastPosition as it stands, so setLastItemIndex has to come first to reach a later page.
     */
    public static void loadOrders(FuelGrouponWaitUseOrdersFragment f) { f.requestOrders(); }
   
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BaseActivity)getActivity()).showLoadingAnimation();
        // Runs after the host's loading animation has started.
        init();
        initView();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         rootView = (LinearLayout) inflater.inflate(R.layout.pullup_listview, container, false);
         listView = (PullUpListView) rootView.findViewById(R.id.listview);
         View emptyView = rootView.findViewById(R.id.com_no_data_out);
         // Hidden at first; as the list's empty view it appears when the adapter has no rows.
         emptyView.setVisibility(View.GONE);
         listView.setEmptyView(emptyView);
         
         adapter = new FuelGrouponOrderAdapter(getActivity(), activityFlag);
         listView.setAdapter(adapter);
         orderList.clear();
         
         listView.setOnScrollListener(new WaitUseOrdersScrollListener(this));
         listView.setOnRefreshListener(new WaitUseOrdersRefreshListener(this));
         listView.setOnItemClickListener(new WaitUseOrdersItemClickListener(this));
         return rootView;
    }
    
    /**
     * Create fresh variable activityFlag to represent current activity.
     * 
     * <p>This method is called in
     * {@link Fragment#onCreate(android.os.Bundle)} when the fragment is
     * first created, before method initView().</p>
     */
    @Override
	public void init(){
		// Casting the millisecond clock to int keeps its low 32 bits and can give a negative
		// value; for example, 4294967297 becomes 1. refresh handles only replies whose arg2 equals
		// this value.
		instance = this;
		activityFlag = (int) System.currentTimeMillis();
	}
    
    /**
     * Initialize all view here.
     * 
     * <p>This method is called after method init() when the fragment is
     * first created.</p>
     */
    @Override
	public void initView(){
	
	}
    
    /**
     * To refresh UI when get the call back from server.
     * 
     * @param message  Result message of a finished task
     */
    @Override
	public void refresh(Message message) {
    	
        // Runs for every message, before the flag check.
        getActivity().setProgressBarIndeterminateVisibility(false);
		switch (message.what) {
			
			// Only a non-null BitmapDrawable that holds a bitmap updates row arg1; a null obj
			// returns at once.
			case 12:
				if(activityFlag == message.arg2) {
					if (message.obj == null) {
						return;
					}
					Drawable drawable = (Drawable)message.obj;
					int position = message.arg1;
					if (drawable != null) {
						Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
						if (bitmap != null) {
							adapter.setAvatar(bitmap, position);
						}
					}
				}
				break;
			case 11:
				if(activityFlag == message.arg2) {
					Toast.makeText(getActivity(),R.string.err_netfail, Toast.LENGTH_SHORT).show();
				}
				break;
			case 198:
				if(activityFlag == message.arg2) {
					((BaseActivity)getActivity()).dismissProgressDialog();
					// Ends the pull state for every result; only result 5 is parsed.
					listView.onRefreshComplete();
		    		String msg = (String) message.obj;
		    		int result = ((BaseActivity)getActivity()).catchError(msg);
		    		switch (result) {
					case 0://服务器返回数据有误
						break;
					case 1://与服务器交互数据成功并且获得查询数据为空
					case 2://服务器校验失败
					case 3://没有网络
					case 4://解析出错
						break;
					case 5://与服务器交互数据获得查询数据成功
						parseOrders(message.obj);
						break;
					}
				}
				break;
			case 199:
				if(activityFlag == message.arg2) {
					((BaseActivity)getActivity()).dismissProgressDialog();
					((BaseActivity)getActivity()).showRefreshFailDialog(new WaitUseOrdersRetryClickListener(this));
					Toast.makeText(getActivity(), R.string.err_netfail, Toast.LENGTH_SHORT).show();
				}
				break;
		}
    }
    
	/**
	 * Stamps each parsed bean with status "2" and moves a bean that is already listed to the end,
	 * so [A, B, C] merged with a page [B, D] gives [A, C, B, D].
	 */
	private void parseOrders(Object obj) {
		String data = null;
		try {
			
			JSONObject jsonObject = new JSONObject(obj.toString());
			data = jsonObject.getString(CommonInterface.DATA_FIELD);
			fetchedOrders.clear();
			fetchedOrders = MyFuelOrderThumbnailBean.getBeansFromJSONArrayString(data);
			
			for (int i = 0; i < fetchedOrders.size(); i++) {
				int location = MyFuelOrderThumbnailBean.indexOfOrderThumbnailBean(
						orderList, fetchedOrders.get(i));
				fetchedOrders.get(i).setOrder_status("2");
				if (location != -1) {
					orderList.remove(location);
					orderList.add(fetchedOrders.get(i));
				}else {
					orderList.add(fetchedOrders.get(i));
				}
			}
			adapter.setListContent(orderList);
			
			// An empty page sets hasMore to true and shows the toast unless lastPosition is -1.
			// Fewer than 9 rows sets hasMore to true only while requestCount is at most 0. Nine or
			// more rows set it to false.
			if (fetchedOrders.size() == 0) {
				listView.disableRefresh();
				hasMore = true;
				if(-1 != lastPosition) {
					Toast.makeText(getActivity(),
							"亲，不要拖了，没有数据了", Toast.LENGTH_SHORT).show();
				}
			}else {
				if (fetchedOrders.size() < 9) {
					listView.disableRefresh();
					hasMore = requestCount <=0? true : false;
				}else {
					hasMore = false;
					if( requestCount < 0 && !hasMore && listView.getState () != 2) {
						listView.displayAutoRefresh();
					}
				}
			}
			
		} catch (JSONException e) {
			// A malformed reply is only logged, and orderList and the adapter keep their earlier
			// contents.
			e.printStackTrace();
		}
    }
    
    @Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getName());
		// Paired with removeIActivity in onPause, and added before the first request starts.
		ApplicationContext.getInstance().getControllerManager().addIActivity(this);
		//Clear the former list data and reload it from the start.
		lastPosition = -1;
		orderList.clear();
		adapter.notifyDataSetChanged();
		requestOrders();
	}
    
    @Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());
		ApplicationContext.getInstance().getControllerManager().removeIActivity(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the shared reference only if a newer instance has not replaced it.
		if (instance == this) {
			instance = null;
		}
	}
    
    
    private void requestOrders() {
    	getActivity().setProgressBarIndeterminateVisibility(true);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(BasicTask.SUCCESSED_ID_FIELD, 198);
			jsonObject.put(BasicTask.FAILED_ID_FIELD, 199);
			jsonObject.put(BasicTask.REQUEST_URL_FIELD, "https://api.fuelapp.example/v1/groupon/getMyStationOrders");
			jsonObject.put(BasicTask.DATA_ACCESS_WAY_FIELD, BasicTask.DATA_FROM_SERVER);
			jsonObject.put("activity_flag", activityFlag);
			jsonObject.put(SystemConfig.LAST_POSITION_FIELD, lastPosition);
			// TYPE 2 selects this order list; the same endpoint with TYPE 1 feeds the other order
			// tab.
			jsonObject.put(SystemConfig.TYPE, 2);
			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK, jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
	
    /*
     * Returns the shared instance, creating one when none exists.
     * @return An instance of FuelGrouponWaitUseOrdersFragment
     */
	public static FuelGrouponWaitUseOrdersFragment getInstance(){
		// Creates an instance only when none is shared; init also sets instance on creation.
		if (instance == null){
			instance = new FuelGrouponWaitUseOrdersFragment();
		}
		return instance;
	}

}
