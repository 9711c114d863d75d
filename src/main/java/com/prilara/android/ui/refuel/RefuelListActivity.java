/*
 * Lists nearby gas stations in a pull-up list, with spinners for oil type and sort order, a
 * distance bar, and a filter popup and groupon menu that are shown only in Shenzhen. Each onResume
 * registers the activity with the controller manager and requests stations from lastPosition;
 * results arrive in refresh as message 148 and are parsed, merged into gasStations and pushed to
 * the adapter. A lastPosition of -1 means a fresh first page: merging clears the list and scrolls
 * to the top. The static update methods send UPDATE_SYSTEM_CONFIG tasks rather than querying, and
 * static accessors give listener classes access to the private paging state.
 */
package com.prilara.android.ui.refuel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.map.baidu.MyLocation;
import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.adapters.GasStationItemAdapter;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.GasStationBean;
import com.prilara.android.consts.CommonInterface;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.customcontrol.ChooseDistanceBar;
import com.prilara.android.customcontrol.PullUpListView;
import com.prilara.android.model.DataManager;
import com.prilara.android.model.SystemConfig;
import com.prilara.android.service.LocationService;
import com.prilara.android.service.OrientationService;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.ui.groupon.FuelGrouponListActivity;
import com.prilara.android.ui.main.FilterBgWindow;
import com.prilara.android.ui.main.FilterPopupWindow;
import com.prilara.android.utils.ReturnedStringParser;
import com.prilara.android.utils.Tools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DistanceChangeListener;
import unnamed.ScrollListener;
import unnamed.RefreshListener;
import unnamed.RightFirstClickListener;
import unnamed.RightSecondClickListener;
import unnamed.RetryDialogListener;
import unnamed.OilTypeSelectedListener;
import unnamed.SortTypeSelectedListener;

public class RefuelListActivity extends BaseActivity implements AdapterView.OnItemClickListener, 
		LocationService.LocationListener, OrientationService.OrientationListener, IActivity {

	private ActionBarM actionBar;
	private static RefuelListActivity instance;
	private PullUpListView listView;
	private LinearLayout layoutList;
	private static String selectedOilTypeName;
	/**
	 * Oil-type ids, matched by index with the petrol_level names in mOilTypeStringArray;
	 * updateSelectedOilType checks the index only against this array, so both must keep the same
	 * length and order.
	 */
	public static int[] mOilTypeArray = { 98, 97, 93, 0 };
	/**
	 * Loaded once, when the class is initialised, through the application context, so it is ready
	 * before any instance exists.
	 */
	public static String[] mOilTypeStringArray = 
			ApplicationContext.getInstance().getContext().getResources().
				getStringArray(R.array.petrol_level);
	private static String[] oilTypeLabels = null;
	private ChooseDistanceBar distanceBar = null;
	private GasStationItemAdapter adapter = null;
	private static Spinner oilTypeSpinner;
	private static Spinner sortTypeSpinner;
	/**
	 * Values stored as the sort type in SystemConfig; the spinner shows sort_type_gas, so the two
	 * arrays must keep matching positions.
	 */
	private static String []sortTypeNames = ApplicationContext.getInstance().getContext().getResources().getStringArray(R.array.sort_type_gas_p);
	private final static int defaultIndex = 0;
	//添加菜单 
	private MenuItem grouponMenuItem = null;
	private MenuItem filterMenuItem = null;
	private final int filterMenuId = 23;
	private final int grouponMenuId = 24;
	public FilterPopupWindow filterPopupWindow; // 显示过滤选项
	private FilterBgWindow filterBgWindow;
	private int activityFlag;
	private GasStationBean recGasStation;
	//更新数据
	private int pageIndex = 0;
	private int scrollState = 0;
	private int refreshState = 0;
	private int offset = 0;
    /**
     * -1 asks for the first page; the value is sent as the paging cursor in requestGasStationsList
     * and is set from outside through setLastPosition.
     */
    private int lastPosition = -1;
    private ArrayList<GasStationBean> gasStations = new ArrayList<GasStationBean>();
    /**
     * Starts true and is recomputed after each parsed batch; other classes read it through
     * isReachedEnd.
     */
    private boolean reachedEnd = true;
	
	/**
	 * The static accessors below take the activity explicitly, so listener classes can read and
	 * write its private paging fields.
	 */
	public static PullUpListView getListView(RefuelListActivity mainActivity) {
		return mainActivity.listView;
	}

	public static void setPageIndex(RefuelListActivity instance, int pageIndex) {
		instance.pageIndex = pageIndex;
	}
	
	public static int getPageIndex(RefuelListActivity instance) {
		return instance.pageIndex;
	}
	
	public static void setScrollState(RefuelListActivity instance, int scrollState) {
		instance.scrollState = scrollState;
	}
	
	public static int getScrollState(RefuelListActivity instance) {
		return instance.scrollState;
	}
	
	public static void setRefreshState(RefuelListActivity instance, int refreshState) {
		instance.refreshState = refreshState;
	}
	
	public static int getRefreshState(RefuelListActivity instance) {
		return instance.refreshState;
	}

	public static int getOffset(RefuelListActivity instance) {
		return instance.offset;
	}

	public static void setOffset(RefuelListActivity instance, int offset) {
		instance.offset = offset;
	}
	
	public static void setLastPosition(RefuelListActivity instance, int lastPosition) {
		instance.lastPosition = lastPosition;
	}

	public static boolean isReachedEnd(RefuelListActivity instance) {
		return instance.reachedEnd;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView, so this stays ahead of
		// the layout.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refuel_list_standalone);
		// init runs first because initView needs recGasStation for the adapter and oilTypeLabels
		// for the spinner.
		init();
		initView();
	}

	@Override
	public void init() {
	showLoadingAnimation();
		instance = this;
		// Until the user picks a type, the adapter shows the first petrol_level name (index 0).
		selectedOilTypeName = mOilTypeStringArray[defaultIndex];
		// The millisecond clock, narrowed to int by the cast so only its low 32 bits remain; it is
		// exposed only through getActivityFlag.
		activityFlag = (int) System.currentTimeMillis();
		recGasStation = RefuelActivity.getInstance().getRecGasStation();
		initOilTypeLabels();
	}

	private void initOilTypeLabels()
	{
		String standardOilPrice = ApplicationContext.getInstance()
				.getStandardOilPrice();
		oilTypeLabels = new String[mOilTypeStringArray.length];
		// In both branches each label is the matching oil-type name; the else branch copies
		// exactly four entries, so petrol_level needs at least four items.
		if (standardOilPrice == null || standardOilPrice.equals("")) {
			for (int i = 0; i < mOilTypeStringArray.length; ++i) {
				oilTypeLabels[i] = mOilTypeStringArray[i];
			}
		} else {
			oilTypeLabels[0] = mOilTypeStringArray[0];
			oilTypeLabels[1] = mOilTypeStringArray[1];
			oilTypeLabels[2] = mOilTypeStringArray[2];
			oilTypeLabels[3] = mOilTypeStringArray[3];
		}
	}

	@Override
	public void initView() {
		filterBgWindow = new FilterBgWindow(this);
		filterPopupWindow = new FilterPopupWindow(this, filterBgWindow);
		actionBar = (ActionBarM) findViewById(R.id.ab_actionbar);

		layoutList = (LinearLayout) findViewById(R.id.layout_list);
		listView = (PullUpListView) findViewById(R.id.listview);
		adapter = new GasStationItemAdapter(this, recGasStation);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new ScrollListener(this));
		listView.setOnRefreshListener(new RefreshListener(this));
		distanceBar = (ChooseDistanceBar) findViewById(R.id.control_choose_distance_bar); // 距离
		// A JSONException while reading the saved range is only logged, and the bar is left
		// without the saved range.
		try {
			distanceBar.setDistanceBG(SystemConfig.getInstance().getSearchRange());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		distanceBar.setDistanceListener(distanceListener);
		oilTypeSpinner = (Spinner) findViewById(R.id.spinner_level);
		oilTypeSpinner.setAdapter(new ArrayAdapter<String>(this, 
				R.layout.spinner_maintenance_textview, oilTypeLabels));
		// A negative saved oil type skips the selection, so the spinner stays on position 0;
		// otherwise Tools.getIdIndex turns the saved id into its position in mOilTypeArray.
		if(SystemConfig.getInstance().getSelOilType() >= 0){
			oilTypeSpinner.setSelection(Tools.getIdIndex(mOilTypeArray, SystemConfig.getInstance().getSelOilType()));
		
		}
		bindSpinnerListener(oilTypeSpinner, 2);
		sortTypeSpinner = (Spinner) findViewById(R.id.spinner_sort_type);
		sortTypeSpinner.setAdapter(new ArrayAdapter<String>(this, 
				R.layout.spinner_maintenance_textview, this.getResources()
				.getStringArray(R.array.sort_type_gas)));
		try {
			sortTypeSpinner.setSelection(Tools.getStringIndex(sortTypeNames, SystemConfig.getInstance().getSortType()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		bindSpinnerListener(sortTypeSpinner, 3);
		// Reset so that the first request after the view is built starts from the top of the list.
		lastPosition = -1;
		actionBar.setOnClickListenerRightFirst(new RightFirstClickListener(this));
		actionBar.setOnClickListenerRightSecond(new RightSecondClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Added here and removed in onPause, so the activity is in the controller manager's set
		// only between resume and pause.
		ApplicationContext.getInstance().getControllerManager().addIActivity(this);
		ApplicationContext.getInstance().getOrientationService().registerListener(this);
		ApplicationContext.getInstance().getLocationService().registerListener(this);
		updateMenuVisibility();
		// Every resume, including returns from the detail screen, requests the list again with the
		// current lastPosition.
		requestGasStationsList();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// 当前窗口暂停后移除回调。
		ApplicationContext.getInstance().getControllerManager().removeIActivity(this);
		ApplicationContext.getInstance().getOrientationService().unregisterListener(this);
		ApplicationContext.getInstance().getLocationService().unregisterListener(this);
	}

	@Override
	protected void onDestroy() {
		SystemConfig.getInstance().save();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		//添加菜单 
		grouponMenuItem = menu.add(0, grouponMenuId, 1, R.string.title_groupon_list);
		grouponMenuItem.setIcon(R.drawable.ic_action_groupon);
		grouponMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		
		filterMenuItem = menu.add(0, filterMenuId, 2, R.string.action_filter);
		filterMenuItem.setIcon(R.drawable.ic_action_filter);
		filterMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		// onResume can run before the menu exists, so visibility is applied again once the items
		// are created.
		updateMenuVisibility();
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		//根据id，决定响应事件。 
		switch (item.getItemId()) {
		case filterMenuId:
			MobclickAgent.onEvent(this, "GasStation_List_Filter");
			toggleFilterWindow();
			break;
		case grouponMenuId:
			MobclickAgent.onEvent(this, "GasStation_List_Groupon");
			Intent intent = new Intent(this, FuelGrouponListActivity.class);
			startActivity(intent);
			// The list is finished after it opens the groupon list, so Back from there does not
			// come back here.
			finish();
			break;
		case android.R.id.home:
			onBackPressed();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public void refresh(Message msg) {
		switch (msg.what) {
		// Case 147 shows the retry dialog and then, with no break, falls through into case 11, so
		// it also hides the title-bar progress indicator.
		case 147:
			dismissProgressDialog();
			showRefreshFailDialog(new RetryDialogListener(this));
		case 11:
			dismissProgressDialog();
			setProgressBarIndeterminateVisibility(false);
			break;
		case 12:
			// For 12 the drawable is cast to BitmapDrawable, and arg1 gives the row whose avatar
			// is replaced.
			Drawable drawable = (Drawable)msg.obj;
			if(drawable != null){
				int iconIndex = msg.arg1;
				Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
				if(bitmap != null){
					adapter.setAvatar(bitmap, iconIndex);
				}
			}
			break;
		case 139: // 标记收藏加油站
			// Both favourite cases read the pending station id from the favourite data and update
			// the cached list in place.
			updateFavorState(DataManager.getFavorGasStationData().getAddingFavorGSID(), 1);
			break;
		case 143: // 取消收藏加油站
			updateFavorState(DataManager.getFavorGasStationData().getRemovingFavorGSID(), 0);
			break;
		case 148: //加油站列表
			// Completes the pull-up gesture and hides both progress indicators before parsing, so
			// they clear even if parsing fails.
			listView.onRefreshComplete();
			dismissProgressDialog();
			setProgressBarIndeterminateVisibility(false);
			String returnedInfo = (String) msg.obj;
			Log.i("RETURN_GAS_STATIONS_LIST_SUCCESS", returnedInfo);
			parseGasStationList(returnedInfo);
			break;
		case 187:
			// Restarts paging from the first page: lastPosition -1 makes mergeGasStations drop the
			// old rows.
			lastPosition = -1;
			offset = 0;
			listView.disableRefresh();
			requestGasStationsList();
			break;
		default:
			break;
		
		}
	}
	
	private void updateFavorState(int gasStationId, int favorState) {
		// Every station with the matching id is updated, then the adapter is given the whole list
		// again so it redraws.
		for (GasStationBean gasStationBean : gasStations) {
			if (gasStationId == gasStationBean.getStationId()) {
				gasStationBean.setFavorite(favorState);
			}
		}
		adapter.setListContent(gasStations, selectedOilTypeName);
	}
	
	private void parseGasStationList(String returnedInfo) {
		// When catchError reports an error (true), nothing is parsed and the list is left as it
		// was.
		boolean hasException = ReturnedStringParser.catchError(returnedInfo, this);
		try {
			if (hasException == false) {
				JSONObject jsonObject = new JSONObject(returnedInfo.toString());
				String data = jsonObject.getString(CommonInterface.DATA_FIELD);
				JSONArray stationsArray = new JSONArray(data);
				// The merge happens before the length checks, so an empty first page still clears
				// the old rows.
				mergeGasStations(stationsArray);
				if (stationsArray.length() == 0) {
					listView.disableRefresh();
					reachedEnd = true;
					Toast.makeText(this, "没有更多了", Toast.LENGTH_SHORT).show();
				} else if (stationsArray.length() < 9) {
					// A batch of 1 to 8 stations disables pull-up. Example: offset 0 with 5
					// stations sets reachedEnd, while offset 10 with 5 stations leaves reachedEnd
					// false.
					listView.disableRefresh();
					if (offset <= 0) {
						reachedEnd = true;
					} else {
						reachedEnd = false;
					}
				} else {
					reachedEnd = false;
					// reachedEnd was just set to false, so automatic refresh is offered only when
					// offset is negative and the list's state is not 2.
					if (offset < 0 && !reachedEnd && 2 != listView.getState()) {
						listView.displayAutoRefresh();
					}					
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void toggleFilterWindowFor(RefuelListActivity instance) {
		instance.toggleFilterWindow();
	}

	/**
	 * Showing places the dim background centred over the list and the popup at top right, pushed
	 * down by xxlarge_vertical_margin_se; while the popup shows, only the background window is
	 * dismissed here.
	 */
	private void toggleFilterWindow() {
		if (filterPopupWindow != null) {
			if (filterPopupWindow.isShowing()) {
				filterBgWindow.dismiss();
			} else {
				filterBgWindow.showAtLocation(this.layoutList, Gravity.CENTER, 0, 0);
				filterPopupWindow.showAtLocation(this.layoutList, Gravity.TOP | Gravity.RIGHT, 0,
						this.getResources().getDimensionPixelSize(R.dimen.xxlarge_vertical_margin_se));
			}
		}
	}

	/**
	 * id 2 binds the oil-type listener and 3 the sort listener; any other id leaves the spinner
	 * without one.
	 */
	private void bindSpinnerListener(Spinner spinner, int id) {
		switch (id) {
		case 2:
			spinner.setOnItemSelectedListener(new OilTypeSelectedListener(this));
			break;
		case 3:
			spinner.setOnItemSelectedListener(new SortTypeSelectedListener(this));
			break;
		default:
			/* Nothing to do. */break;
		}
	}
	
	/**
	 * Acts on the static spinner, which is the one from the most recently built activity.
	 */
	public static void setOilTypePosition(int index) {
		oilTypeSpinner.setSelection(index);
	}
	
	public static void updateSelectedOilType(int index) {
		// Out-of-range indexes are ignored. Example: index 2 stores mOilTypeStringArray[2] for the
		// adapter and sends oil id 93 as the selected type.
		if (index >= 0 && index < mOilTypeArray.length) {
			try {
				int id = mOilTypeArray[index];
				selectedOilTypeName = mOilTypeStringArray[index];
				JSONObject jsonObject = new JSONObject();
				jsonObject.put(SystemConfig.SEL_OIL_TYPE_FIELD, id);
				ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.UPDATE_SYSTEM_CONFIG, jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void updateSortType(int index) {
		// The sort type is stored as its name from sortTypeNames, not as the spinner index.
		if (index >= 0 && index < sortTypeNames.length) {
			try {
				String sortTypeName = sortTypeNames[index];
				JSONObject jsonObject = new JSONObject();
				jsonObject.put(SystemConfig.SORT_TYPE_FIELD, sortTypeName);
				ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.UPDATE_SYSTEM_CONFIG, jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The given filter object is nested under FILTER_FIELD and sent as a config update; JSON
	 * errors are only logged.
	 */
	public static void updateFilter(JSONObject jsonParam) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(SystemConfig.FILTER_FIELD, jsonParam);
			ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.UPDATE_SYSTEM_CONFIG, jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void requestGasStationsList() {
		// The indicator is turned off again by refresh when a result arrives, or here if building
		// the task throws.
		setProgressBarIndeterminateVisibility(true);
		try {
			JSONObject jsonParam = new JSONObject();
			jsonParam.put(SystemConfig.LAST_POSITION_FIELD, lastPosition);
			ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_GAS_STATIONS_LIST, jsonParam);
		} catch (Exception e) {
			setProgressBarIndeterminateVisibility(false);
			e.printStackTrace();
		}
	}
	
	private void mergeGasStations(JSONArray stationsArray) {
		// -1 means a first-page request, so the old rows are dropped before the new batch is
		// merged.
		if ((-1) == lastPosition) {
			gasStations.clear();
		}
		GasStationBean.mergeGasStationList(gasStations, stationsArray);
		adapter.setListContent(gasStations, selectedOilTypeName);
		// Only a fresh first page with rows scrolls back to the top; pages that are appended keep
		// the scroll position.
		if (((-1) == lastPosition) && gasStations.size() > 0) {
			listView.setSelection(0);
		}
	}

	@Override
	public void onLocationChanged(BDLocation location) {
		// A location change can move the user into or out of Shenzhen, which decides whether the
		// menu items are visible.
		updateMenuVisibility();
	}
	
	private void updateMenuVisibility() { // 更新菜单可见性
		// The null checks cover calls from onResume or from location updates that come before
		// onCreateOptionsMenu has created the items.
		boolean isShenzhen = MyLocation.getInstance().isShenzhen();

		if (!isShenzhen) {
			if (filterMenuItem != null) {
				filterMenuItem.setVisible(false);
			}
			if (grouponMenuItem != null) {
				grouponMenuItem.setVisible(false);
			}
		} else {
			if (filterMenuItem != null) {
				filterMenuItem.setVisible(true);
			}
			if (grouponMenuItem != null) {
				grouponMenuItem.setVisible(true);
			}
		}
	}
	
	/**
	 * Created with the instance, so it exists before initView attaches it to the distance bar.
	 */
	ChooseDistanceBar.DistanceListener distanceListener = new DistanceChangeListener(this);

	@Override
	public void onOrientationChanged(float orientation) {
		adapter.setOrientation(orientation);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//去详情
		MobclickAgent.onEvent(this, "GasStation_List_Go_GasStation_Detail");
		GasStationBean selectedGasStation = (GasStationBean) parent.getItemAtPosition(position);
		Intent intent = new Intent(this, GasStationDetailActivity.class);
		Bundle bundle = new Bundle();
		// The station is passed as a Serializable under the key "gasStation".
		bundle.putSerializable("gasStation",selectedGasStation);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	public static RefuelListActivity getInstance() {
		// Null until the first init; after that, the most recently initialised activity.
		return instance;
	}
	
	public int getActivityFlag(){
		return activityFlag;
	}

}
