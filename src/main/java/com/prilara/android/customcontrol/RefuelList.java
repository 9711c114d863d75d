/*
 * Shows a slide-up panel listing gas stations, with spinners for oil type and sort order and a
 * pull-up list that loads further pages. requestStations sends a task through the controller
 * manager carrying filter, sort, city, oil type, page and location. Results come back to refresh
 * as message 367 or 368, and handleStationResponse merges the returned items into stationList and
 * decides whether more pages may be pulled. showUI and dismissUI register and unregister the panel
 * with the controller manager and orientation service around the in and out animations, and the
 * static accessors let listener classes read and change cursors and trigger reloads.
 */
package com.prilara.android.customcontrol;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.map.baidu.MyLocation;
import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.adapters.GasStationAdapter;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.GasListBean;
import com.prilara.android.consts.CommonInterface;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.customcontrol.spinner.NiceSpinner;
import com.prilara.android.model.SystemConfig;
import com.prilara.android.service.OrientationService;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.IActivity;
import com.prilara.android.ui.refuel.DismissListener;
import com.prilara.android.ui.refuel.GasStationDetailActivity;
import com.prilara.android.utils.ReturnedStringParser;
import com.prilara.android.utils.Tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RefuelListCloseClickListener;
import unnamed.RefuelListDismissAnimationListener;
import unnamed.RefuelListDistanceListener;
import unnamed.RefuelListOilTypeSelectedListener;
import unnamed.RefuelListRefreshListener;
import unnamed.RefuelListScrollListener;
import unnamed.RefuelListShowAnimationListener;
import unnamed.RefuelListSortTypeSelectedListener;

public class RefuelList extends LinearLayout implements AdapterView.OnItemClickListener, OrientationService.OrientationListener, IActivity
{
	/**
	 * Stored oil-type value for each level spinner index: updateSelectedOilType maps an index to
	 * its value, and showUI maps the saved value back with Tools.getIdIndex.
	 */
	public static int[] mOilTypeArray = 
	{ 
		98,
		97,
		93,
		0,
	};
	
	private static final int INITIAL_PAGE = 0;
	
	private static String[] oilTypeNames = null;
	/**
	 * These static arrays are read through ApplicationContext when the class is first loaded, so
	 * that context must already exist by then.
	 */
	public static String[] mOilTypeStringArray =  ApplicationContext.getInstance().getContext().getResources().
                                                 getStringArray(R.array.petrol_level);
	/**
	 * Sort names saved in SystemConfig; entry i matches entry i of the sort_type_gas list the
	 * spinner shows, so updateSortType and showUI convert between index and name through this
	 * array.
	 */
	private static String[] sortTypeNames = ApplicationContext.getInstance().getContext().getResources().
	                                                 getStringArray(R.array.sort_type_gas_p);
	
	private Context context ;
	
	private DismissListener dismissListener;
	/**
	 * 唯一识别符号
	 */
	private int activityFlag;
	
    private GasStationAdapter adapter = null;
    /**
     * Static, so each RefuelList built replaces the spinners that every instance and showUI use.
     */
    private static NiceSpinner levelSpinner;
    private static NiceSpinner sortSpinner;

    private int levelCursor = 0;
    private int sortCursor = 0;
    private int distanceCursor = 0;
    private int refreshCount = 0;
    /**
     * Page number sent as page_size; 0 equals INITIAL_PAGE and makes mergeStations start the list
     * afresh.
     */
    private int pageSize = 0;
    private int filterType = 1;

    /**
     * Set by handleStationResponse when a page ends the data, and read by listener classes through
     * isNoMoreData.
     */
    private boolean noMoreData = true;
    private LinearLayout contentLayout;
    private PullUpListView stationListView;
    private ArrayList<GasListBean> stationList = new ArrayList<GasListBean>();
    ChooseDistanceBar.DistanceListener distanceListener = new RefuelListDistanceListener(this);
    private RelativeLayout emptyLayout;

    // Accessors used by the listener classes in the unnamed package
    public static Context getHostContext(RefuelList list) { return list.context; }
    public static LinearLayout getContentLayout(RefuelList list) { return list.contentLayout; }
    public static PullUpListView getStationListView(RefuelList list) { return list.stationListView; }
    public static int getLevelCursor(RefuelList list) { return list.levelCursor; }
    public static void setLevelCursor(RefuelList list, int cursor) { list.levelCursor = cursor; }
    public static int getSortCursor(RefuelList list) { return list.sortCursor; }
    public static void setSortCursor(RefuelList list, int cursor) { list.sortCursor = cursor; }
    public static int getDistanceCursor(RefuelList list) { return list.distanceCursor; }
    public static void setDistanceCursor(RefuelList list, int cursor) { list.distanceCursor = cursor; }
    public static int getRefreshCount(RefuelList list) { return list.refreshCount; }
    public static void nextRefreshCount(RefuelList list) { list.refreshCount++; }
    public static boolean isNoMoreData(RefuelList list) { return list.noMoreData; }
    public static void setPageSize(RefuelList list, int pageSize) { list.pageSize = pageSize; }
    public static void reloadStations(RefuelList list) { list.requestStations(); }

	public RefuelList(Context context)
	{
		super(context);
		init();
		this.initView(context);
	}
	
	public RefuelList(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
		this.initView(context);
	}
	@SuppressLint("NewApi")
	public RefuelList(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
		this.initView(context);
	}
	
	public void setDismissListener(DismissListener listener){
	    dismissListener = listener;
	}
	
    @Override
    public void init(){
        // 生成一个唯一的activityFlag标志，用于传递到服务器
        activityFlag = (int) System.currentTimeMillis();
        // Must run before initView, which feeds oilTypeNames to the level spinner.
        initOilTypeNames();
    }

    private void initOilTypeNames(){
        String userOilType
            = ApplicationContext.getInstance().getStandardOilPrice();
        oilTypeNames = new String[mOilTypeStringArray.length];
    	// With a non-empty standard price only the first four names are copied, which needs at
    	// least four entries; otherwise every entry is copied.
    	if(userOilType != null && !userOilType.equals("")){
    		oilTypeNames[0] = mOilTypeStringArray[0];
    		oilTypeNames[1] = mOilTypeStringArray[1];
    		oilTypeNames[2] = mOilTypeStringArray[2];
    		oilTypeNames[3] = mOilTypeStringArray[3];
    	}else{
    		for(int i=0;i<mOilTypeStringArray.length;i++){
    			oilTypeNames[i] = mOilTypeStringArray[i];
    		}
    	}
    }

	public void initView(Context context) {
		this.context = context;
        adapter = new GasStationAdapter(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // Inflated into this view, so the ids below are looked up among its own children.
        inflater.inflate(R.layout.activity_refuel_list, this); 
        contentLayout = (LinearLayout) findViewById(R.id.ll_refuel_list);
        levelSpinner = (NiceSpinner) findViewById(R.id.spinner_level);
        sortSpinner = (NiceSpinner) findViewById(R.id.spinner_sort_type);
        ImageButton closeButton = (ImageButton) findViewById(R.id.ib_close);
        stationListView = (PullUpListView) findViewById(R.id.listview);
        
        emptyLayout = (RelativeLayout) this.findViewById(R.id.ll_nothing);
        // PullUpListView.setAdapter also stamps its last-updated text here, before any data
        // arrives.
        stationListView.setAdapter(adapter);
        levelSpinner.attachDataSource(new LinkedList<String>(Arrays
                .asList(oilTypeNames)));
        sortSpinner.attachDataSource(new LinkedList<String>(Arrays.asList(getResources()
                .getStringArray(R.array.sort_type_gas))));

        // The ids 2 and 3 pick the listener class bindSpinnerListener attaches; any other id
        // attaches none.
        bindSpinnerListener(levelSpinner, 2);
        bindSpinnerListener(sortSpinner, 3);
        stationListView.setOnItemClickListener(this);
        closeButton.setOnClickListener(new RefuelListCloseClickListener(this,context));
        stationListView.setOnScrollListener(new RefuelListScrollListener(this));
        stationListView.setOnRefreshListener(new RefuelListRefreshListener(this));
	}
    /**
     * Changing the filter reloads from the first page at once.
     */
    public void setFilterType(int filterType) {
        this.filterType = filterType;
        pageSize = 0; // 需要重新加载数据，分页计数器要归零
        requestStations();
    }

	public void showUI()
	{
        //友盟
		MobclickAgent.onResume(context);
		// Registering with the controller manager lets messages reach refresh; dismissUI undoes
		// it.
		ApplicationContext.getInstance().getControllerManager().addIActivity(this);
		ApplicationContext.getInstance().getOrientationService().registerListener(this);
		int index ;
        // 初始化spinner
        if(SystemConfig.getInstance().getSelOilType() >= 0){
        	index = Tools.getIdIndex(mOilTypeArray, SystemConfig
                    .getInstance().getSelOilType());
        	levelSpinner.setSelectedIndex(index);
        }
        // A failed sort lookup is only logged, so the show animation still starts.
        try {
        	index = Tools.getStringIndex(sortTypeNames, SystemConfig.getInstance()
                    .getSortType());
            sortSpinner.setSelectedIndex(index);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
		Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.translate_from_buttom_in);
		animation.setAnimationListener(new RefuelListShowAnimationListener(this));
		contentLayout.startAnimation(animation);	
	}

	public void dismissUI()
	{
        MobclickAgent.onPause(context);
		ApplicationContext.getInstance().getControllerManager().removeIActivity(this);
		ApplicationContext.getInstance().getOrientationService().unregisterListener(this);
		// dismissListener must be set before this call; it is notified even when the panel is
		// already hidden.
		dismissListener.dismissed();
		// Skips the out animation when the content is already gone.
		if (contentLayout.getVisibility() == View.GONE) return;
		Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.translate_from_buttom_out);
		animation.setAnimationListener(new RefuelListDismissAnimationListener(RefuelList.this));
		contentLayout.startAnimation(animation);		
	}

	@Override
	public void initView()
	{
		// NULL		
	}

	@Override
	public void refresh(Message msg)
	{
        // Case 368 ends the pending refresh on failure without sending the request again.
        switch (msg.what)
        {
        
        // Reload restarts paging and the pull count and turns pull-up off while the first page
        // loads.
        case 187:// 重载数据事件
            pageSize = 0;
            refreshCount = 0;
            stationListView.disableRefresh();// 不允许用户上拉重载刷新
            requestStations();
            break;

        // 获取加油站列表数据 成功回调
        case 367:
            // The pull panel is closed before parsing, so it returns to DONE even when parsing
            // fails.
            stationListView.onRefreshComplete();
            handleStationResponse((String) msg.obj);
            break;
        // 获取加油站列表数据 失败回调
        case 368:
            // 结束刷新状态，不再自动重复请求
            stationListView.onRefreshComplete();
            break;
        default:
        	break;
        }
		
	}

    private void handleStationResponse(String response){
        // Parsing runs only when catchError returns false for the response.
        boolean result = ReturnedStringParser.catchError(response, context);
		JSONObject json;
		try
		{
			if (result == false)
			{									
				// The data field holds a JSON string whose items entry is itself the station array
				// string.
				json = new JSONObject(response.toString());
				String dataString = json.getString(CommonInterface.DATA_FIELD);
				JSONObject datajson =  new JSONObject(dataString.toString());
				String arrayStr = datajson.getString("items");
				
            	JSONArray array = new JSONArray(arrayStr);
            	// Merging happens before the size checks, so an empty first page still clears the
            	// list and shows the empty layout.
            	mergeStations(arrayStr);
            	if (array.length() == 0) { // 判定是否全部数据都加载完毕了
            	    // The toast appears only when earlier pages left stations on screen.
            	    stationListView.disableRefresh();
                    noMoreData = true;
                    if(stationList.size() != 0){
                        Toast.makeText(context, "没有更多了", Toast.LENGTH_SHORT) 
                        .show();
                    }
                    
                } else if(array.length() < 9) {// 判定是否全部数据都加载完毕了
                    // A page shorter than 9 items ends pulling; noMoreData becomes true only when
                    // no pull-up has happened, e.g. refreshCount 0 with 5 items gives true,
                    // refreshCount 2 gives false.
                    stationListView.disableRefresh();
                    if(refreshCount <= 0){
                        noMoreData = true;
                    }else{
                        noMoreData = false;
                    }
                } else {
                    // A page of 9 or more leaves more data possible; the auto-refresh branch runs
                    // only when refreshCount is negative and the list is not already REFRESHING.
                    noMoreData = false;
                    if(refreshCount < 0 && !noMoreData){// 自动加载
                    	if(stationListView.getState() == PullUpListView.REFRESHING)
                    		return;
                        stationListView.displayAutoRefresh();
                    }
                }	
			}
		} catch (JSONException e)
		{
			// A malformed response is only logged, leaving the list as it was unless the merge
			// already ran.
			e.printStackTrace();
		}        
    }
	
    /*
     * 为Spinner加上监听器 2 ： level;3 : sortType;
     */
    private void bindSpinnerListener(NiceSpinner spinner, int id) {
        switch (id) {
        case 2:
            spinner.setOnItemSelectedListener(new RefuelListOilTypeSelectedListener(this));
            break;
        case 3:
            spinner.setOnItemSelectedListener(new RefuelListSortTypeSelectedListener(this));
            break;

        }
    }

    // 更新用户选择的车辆油号
    public static void updateSelectedOilType(int type) {
        // Indexes outside mOilTypeArray are ignored; e.g. index 2 saves mOilTypeArray[2], 93, as
        // the selected oil type through an UPDATE_SYSTEM_CONFIG task.
        if (type < 0 || type >= mOilTypeArray.length)
            return;
        try {
            int oilType = mOilTypeArray[type];
            JSONObject element = new JSONObject();
            element.put(SystemConfig.SEL_OIL_TYPE_FIELD, oilType);
            ApplicationContext.getInstance().getControllerManager()
                    .startTask(RequestIDs.UPDATE_SYSTEM_CONFIG, element);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    // 更新用户选择的排序类型
    public static void updateSortType(int type) {
        // Works like updateSelectedOilType, but the saved value is the sort name at that index.
        if (type < 0 || type >= sortTypeNames.length)
            return;
        try {
            String sortType = sortTypeNames[type];
            JSONObject element = new JSONObject();
            element.put(SystemConfig.SORT_TYPE_FIELD, sortType);
            ApplicationContext.getInstance().getControllerManager()
                    .startTask(RequestIDs.UPDATE_SYSTEM_CONFIG, element);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 加油： 获取加油站列表
     */
    private void requestStations() {
        try {
            JSONObject task = new JSONObject();
            // 367 and 368 are the msg.what codes refresh handles for this request's success and
            // failure.
            task.put(BasicTask.SUCCESSED_ID_FIELD,
            		367);
            task.put(BasicTask.FAILED_ID_FIELD,
            		368);
            task.put(BasicTask.REQUEST_URL_FIELD,
                     "https://api.fuelapp.example/v1/oil/getOilStationInList");
            task.put("filter_type", filterType);
            task.put("sort_type", SystemConfig.getInstance()
                    .getSortType());
            task.put("city", ApplicationContext.getInstance()
                    .getCurrentCity());
            task.put("oil_type", SystemConfig.getInstance()
                    .getSelOilType());
            task.put("page_size", pageSize);
            task.put("latitude", MyLocation.getInstance().getLatitude());
            task.put("longitude", MyLocation.getInstance().getLongitude());
            task.put("activity_flag", activityFlag);
            ApplicationContext.getInstance().getControllerManager()
                    .startTask(RequestIDs.REQUEST_BASIC_TASK, task);
        } catch (Exception e) {
            // Any failure building or starting the task is only logged.
            e.printStackTrace();
        }
    }
    /**
     * 加油： 加载加油站列表更多站点
     */
    private void mergeStations(String newJSONArray) {
        // 如果加载的是第一屏幕，那么需要清空一下已有的站点数据
        if (pageSize == INITIAL_PAGE) {
            stationList.clear();
        }
        // 更新目前所有提取到的站点信息
        stationList = GasListBean.mergeGasStationList(stationList,
                GasListBean.getBeansFromJSONArrayString(newJSONArray));
        // 刷新界面
        if (stationList.size() > 0) {
            // The adapter gets the merged list only when it is non-empty; otherwise the list view
            // is hidden behind the empty layout.
            adapter.setListContent(stationList);
            emptyLayout.setVisibility(View.GONE);
            stationListView.setVisibility(View.VISIBLE);
        } else {
        	emptyLayout.setVisibility(View.VISIBLE);
        	stationListView.setVisibility(View.GONE);
        }
        if (pageSize == INITIAL_PAGE && stationList.size() > 0) {
            // A fresh first page scrolls back to the top.
            stationListView.setSelection(0);
        }
    }

	@Override
	public void onOrientationChanged(float x)
	{
		// Each heading change goes to the adapter while the registration made in showUI lasts.
		adapter.setOrientation(x);		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		MobclickAgent.onEvent(this.context,"GasStation_List_Go_GasStation_Detail");

		// Rows come from the adapter as GasListBean; the pull panel footer is not selectable, so
		// it does not reach here.
		GasListBean mGasStation = (GasListBean) parent.getItemAtPosition(position);
		GasStationDetailActivity.startActivity(context, mGasStation.st_id);
	}
	
  
}
