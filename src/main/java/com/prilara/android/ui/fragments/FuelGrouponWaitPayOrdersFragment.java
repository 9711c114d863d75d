/*
 * Lists groupon fuel orders fetched with TYPE 1 in a pull-up list, stamps each with status "1",
 * and lets a long press cancel an order. onResume registers the fragment with the controller
 * manager, empties the list and calls requestOrders. The task's reply comes back through refresh,
 * which drops any message whose arg2 differs from activityFlag and passes good order data to
 * parseOrders to merge into orderList. The list listeners page through the static accessors,
 * setting lastPosition and calling loadOrders. A confirmed cancel goes through requestCancelOrder,
 * and its success reloads from the start and notifies the host through OnNotifyListener, which the
 * host must implement.
 */
package com.prilara.android.ui.fragments;

import android.app.Activity;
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
import com.prilara.android.customcontrol.dialog.AlertDialogM;
import com.prilara.android.model.SystemConfig;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.WaitPayOrdersScrollListener;
import unnamed.WaitPayOrdersRefreshListener;
import unnamed.WaitPayOrdersItemClickListener;
import unnamed.WaitPayOrdersItemLongClickListener;
import unnamed.WaitPayOrdersCancelListener;
import unnamed.WaitPayOrdersConfirmListener;

public class FuelGrouponWaitPayOrdersFragment extends Fragment implements IActivity{

	/**
	 * Points at the latest instance that ran init, or the one getInstance made; onDestroy clears
	 * it only while it still refers to this fragment, so a newer instance is not cleared.
	 */
	private static FuelGrouponWaitPayOrdersFragment instance;
	
	/**
	 * Set to the host activity in onAttach; called after a successful cancel so the host can react
	 * to the changed data.
	 */
	private OnNotifyListener notifyListener;
    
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
     * Paging cursor sent as LAST_POSITION_FIELD. The value -1 asks for the list from the start and
     * also suppresses the empty-page toast in parseOrders; setLastItemIndex moves it forward.
     */
    private int lastPosition;
    /**
     * Only onAutoLoadStarted changes it, adding one per call; parseOrders reads it when a page is
     * short.
     */
    private int requestCount = 0;
    private boolean hasMore = true;
    private int activityFlag;   
    /**
     * Rows handed to the adapter, gathered across pages; fetchedOrders holds the most recently
     * parsed page.
     */
    private ArrayList<MyFuelOrderThumbnailBean> orderList = new ArrayList<MyFuelOrderThumbnailBean>();
    private ArrayList<MyFuelOrderThumbnailBean> fetchedOrders = new ArrayList<MyFuelOrderThumbnailBean>();
    private LinearLayout rootView = null;

    // 供列表监听器访问的方法
    public static void setFirstVisibleItem(FuelGrouponWaitPayOrdersFragment f, int v) { f.loadIndex = v; }
    /**
     * Each accessor touches the field written in its body, not the one its name suggests:
     * setTotalItemCount writes scrollState, getLoadStatus returns requestCount and isLoading
     * returns hasMore.
     */
    public static void setVisibleItemCount(FuelGrouponWaitPayOrdersFragment f, int v) { f.pageOffset = v; }
    public static void setTotalItemCount(FuelGrouponWaitPayOrdersFragment f, int v) { f.scrollState = v; }
    public static int getFirstVisibleItem(FuelGrouponWaitPayOrdersFragment f) { return f.loadIndex; }
    public static int getVisibleItemCount(FuelGrouponWaitPayOrdersFragment f) { return f.pageOffset; }
    public static int getTotalItemCount(FuelGrouponWaitPayOrdersFragment f) { return f.scrollState; }
    public static int getLoadStatus(FuelGrouponWaitPayOrdersFragment f) { return f.requestCount; }
    public static boolean isLoading(FuelGrouponWaitPayOrdersFragment f) { return f.hasMore; }
    public static void onAutoLoadStarted(FuelGrouponWaitPayOrdersFragment f) { f.requestCount++; }
    public static void setLastItemIndex(FuelGrouponWaitPayOrdersFragment f, int v) { f.lastPosition = v; }
    public static PullUpListView getOrderListView(FuelGrouponWaitPayOrdersFragment f) { return f.listView; }
    /**
     * Sends whatever lastPosition holds at call time, so setLastItemIndex has to come first to
     * fetch a later page.
     */
    public static void loadOrders(FuelGrouponWaitPayOrdersFragment f) { f.requestOrders(); }

    /**
     * onOrderConfirmed starts the cancel request at once; onOrderLongClick first asks the user
     * through showCancelDialog.
     */
    public static void onOrderConfirmed(FuelGrouponWaitPayOrdersFragment f, String orderCode) { f.requestCancelOrder(orderCode); }
    public static void onOrderLongClick(FuelGrouponWaitPayOrdersFragment f, String orderCode) { f.showCancelDialog(orderCode); }
   
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so activityFlag is already set when the adapter is
        // built with it.
        init();
        initView();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         rootView = (LinearLayout) inflater.inflate(R.layout.pullup_listview, container, false);
         listView = (PullUpListView) rootView.findViewById(R.id.listview);
         View emptyView = rootView.findViewById(R.id.com_no_data_out);
         // Hidden at first; once it is the list's empty view, the list shows it whenever the
         // adapter has no rows.
         emptyView.setVisibility(View.GONE);
         listView.setEmptyView(emptyView);
         
         adapter = new FuelGrouponOrderAdapter(getActivity(), activityFlag);
         listView.setAdapter(adapter);
         orderList.clear();
         
         listView.setOnScrollListener(new WaitPayOrdersScrollListener(this));
         listView.setOnRefreshListener(new WaitPayOrdersRefreshListener(this));
         listView.setOnItemClickListener(new WaitPayOrdersItemClickListener(this));
         listView.setOnItemLongClickListener(new WaitPayOrdersItemLongClickListener(this));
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
		// Registers this object as the shared instance. The flag goes out as activity_flag in each
		// request, and refresh handles only replies whose arg2 equals it.
		instance = this;
		// not the clock: the to-use tab, made in the same millisecond, shares the reply ids
		activityFlag = System.identityHashCode(this);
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
    	
        // Runs for every message, including those the flag check below will ignore.
        getActivity().setProgressBarIndeterminateVisibility(false);
		switch (message.what) {
			
			// Carries a Drawable in obj for row arg1. Only a BitmapDrawable that holds a bitmap
			// reaches adapter.setAvatar, and a null obj returns at once.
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
		    		// Ends the pull state whatever catchError reports; only result 5 leads to
		    		// parsing, and every other result leaves the rows as they were.
		    		listView.onRefreshComplete();
		    		String msg = (String) message.obj;
					BaseActivity baseActivity = (BaseActivity) getActivity();
		    		int result = baseActivity.catchError(msg);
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
					Toast.makeText(getActivity(), R.string.err_netfail, Toast.LENGTH_SHORT).show();
				}
				break;
			// The cancel succeeded, so the fragment resets the cursor to -1, empties the list and
			// refetches from the start, then notifies the host if one is attached.
			case 224 :
		    	if(activityFlag == message.arg2) {
			    	lastPosition = -1;
					orderList.clear();
					adapter.notifyDataSetChanged();
					requestOrders();
					if (notifyListener != null) {
						notifyListener.notifyChange();
					}
					Toast.makeText(getActivity(), "取消订单成功！", Toast.LENGTH_SHORT).show();
		    	}
				break;
			case 225 :
				if(activityFlag == message.arg2) {
					Toast.makeText(getActivity(), R.string.err_netfail, Toast.LENGTH_SHORT).show();
				}
				break;
		}
    }
    
	/**
	 * Reads the DATA_FIELD string, turns it into beans and stamps each one with status "1". A bean
	 * that is already in orderList is removed and appended again. Example: orderList [A, B, C] and
	 * a page [B, D] become [A, C, B, D].
	 */
	private void parseOrders(Object obj) {
		String data = null;
		try {
			JSONObject jsonObject = new JSONObject(obj.toString());
			data = jsonObject.getString(CommonInterface.DATA_FIELD);
			fetchedOrders.clear();
			fetchedOrders = MyFuelOrderThumbnailBean
					.getBeansFromJSONArrayString(data);
			for (int i = 0; i < fetchedOrders.size(); i++) {
				int location = MyFuelOrderThumbnailBean.indexOfOrderThumbnailBean(
						orderList, fetchedOrders.get(i));
				fetchedOrders.get(i).setOrder_status("1");
				if (location != -1) {
					orderList.remove(location);
					orderList.add(fetchedOrders.get(i));
				}else {
					orderList.add(fetchedOrders.get(i));
				}
			}
			adapter.setListContent(orderList);
			
			// Page size drives paging. An empty page sets hasMore to true and shows the "no data"
			// toast unless lastPosition is -1. A page of fewer than 9 rows sets hasMore to true
			// only while requestCount is 0 or less, so 5 rows after one auto-load (requestCount 1)
			// give false. A page of 9 or more rows sets it to false.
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
		// Added here and removed in onPause, so the fragment is registered only between resume and
		// pause, and it is added before the first request starts.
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
		if (instance == this) {
			instance = null;
		}
	}
    
    private void showCancelDialog(final String order_code) {
    	// The dialog can't be dismissed without a button; the confirm listener carries the order
    	// code.
    	AlertDialogM alertDialog = new AlertDialogM.Builder(getActivity())   
	   		 .setMessage("亲，您要取消订单么") 
			 .setPositiveButton("残忍抛弃", new WaitPayOrdersConfirmListener(this, order_code))   
			 .setNegativeButton("点错了", new WaitPayOrdersCancelListener(this))
			 .setCancelable(false)
			 .create();
    	alertDialog.show();  
	}

	/**
	 * Request server to cancel the given order.
	 */
	private void requestCancelOrder(String order_code) {
		getActivity().setProgressBarIndeterminateVisibility(true);
		JSONObject jsonObject = new JSONObject();
		try {
			// Reply ids 224 and 225 route the outcome to the matching cases in refresh; descr is
			// sent empty.
			jsonObject.put(BasicTask.SUCCESSED_ID_FIELD, 224);
			jsonObject.put(BasicTask.FAILED_ID_FIELD, 225);
			jsonObject.put(BasicTask.REQUEST_URL_FIELD, "https://api.fuelapp.example/v1/groupon/requestCancelOrder");
			jsonObject.put(BasicTask.DATA_ACCESS_WAY_FIELD, BasicTask.DATA_FROM_SERVER);

			jsonObject.put("activity_flag", activityFlag);
			jsonObject.put(SystemConfig.ORDER_CODE, order_code);
			jsonObject.put("descr", "");
			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK, jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
    private void requestOrders() {
    	getActivity().setProgressBarIndeterminateVisibility(true);
		JSONObject jsonObject = new JSONObject();
		try {
			// Ids 198 and 199 route the reply to refresh; TYPE 1 selects this order list, and
			// lastPosition is -1 for the first page.
			jsonObject.put(BasicTask.SUCCESSED_ID_FIELD, 198);
			jsonObject.put(BasicTask.FAILED_ID_FIELD, 199);
			jsonObject.put(BasicTask.REQUEST_URL_FIELD, "https://api.fuelapp.example/v1/groupon/getMyStationOrders");
			jsonObject.put(BasicTask.DATA_ACCESS_WAY_FIELD, BasicTask.DATA_FROM_SERVER);
			jsonObject.put("activity_flag", activityFlag);
			jsonObject.put(SystemConfig.LAST_POSITION_FIELD, lastPosition);
			jsonObject.put(SystemConfig.TYPE, 1);
			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK, jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
	
    /*
     * Returns the shared instance, creating one when none exists.
     * @return An instance of FuelGrouponWaitPayOrdersFragment
     */
	public static FuelGrouponWaitPayOrdersFragment getInstance(){
		// Creates an instance only when none is shared; init also sets instance whenever a
		// fragment of this class is created.
		if (instance == null){
			instance = new FuelGrouponWaitPayOrdersFragment();
		}
		return instance;
	}
	
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
        	// Attaching fails with a ClassCastException that names the activity if the host does
        	// not implement OnNotifyListener.
        	notifyListener = (OnNotifyListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnNotifyListener");
        }
    }
	
	/**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnNotifyListener {
        /**
         * This method is called to notify other fragments when data changed.
         */
        public void notifyChange();
    }
}
