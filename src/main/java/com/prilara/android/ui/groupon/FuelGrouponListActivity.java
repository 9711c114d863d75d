/*
 * Shows nearby fuel groupon offers grouped by gas station in a pull-up expandable list, with
 * spinners for fuel grade and sort order. onCreate runs init, which builds the grade labels from
 * the stored standard-price JSON, and then initView, which wires the list and spinners and calls
 * getContentLayout to start a server task. The task result comes back asynchronously through
 * refresh(Message), which the controller manager can deliver only while the activity is registered
 * between onResume and onPause. handleResponse parses each page, merges it into groupons without
 * repeating a station id, and uses the page size to decide whether more pages may follow. Paging
 * state lives in lastPosition, pageNo, endReached and firstLoad, and outside listener classes read
 * and write it through the static accessors.
 */
package com.prilara.android.ui.groupon;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.map.baidu.MyLocation;
import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.adapters.FuelGrouponListAdapter;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.GasStationBean;
import com.prilara.android.bean.GasStationGrouponBean;
import com.prilara.android.consts.CommonInterface;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.customcontrol.PullUpExpandableListView;
import com.prilara.android.model.SystemConfig;
import com.prilara.android.service.LocationService;
import com.prilara.android.service.OrientationService;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.ui.refuel.GasStationDetailActivity;
import com.prilara.android.utils.Tools;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.GrouponListEmptyClickListener;
import unnamed.GrouponListScrollListener;
import unnamed.GrouponListRefreshListener;
import unnamed.GrouponListRetryClickListener;
import unnamed.OilTypeSelectListener;
import unnamed.SortTypeSelectListener;
import unnamed.GrouponListTypeToken;

public class FuelGrouponListActivity extends BaseActivity implements
		ExpandableListView.OnChildClickListener,
		ExpandableListView.OnGroupClickListener,
		LocationService.LocationListener,
		OrientationService.OrientationListener, IActivity {

	/**
	 * Control list spinner start
	 * */
	public static int[] mOilTypeArray = { 98, 97, 93, 0 };
	/**
	 * Resolved at class load through the application singleton, so ApplicationContext must already
	 * hold a context before this class is first touched.
	 */
	public static String[] mOilTypeStringArray = ApplicationContext
			.getInstance().getContext().getResources()
			.getStringArray(R.array.petrol_level);
	private Spinner oilSpinner;
	private Spinner sortSpinner;
	/**
	 * Holds the values that are looked up and persisted for the sort type, while the spinner
	 * displays sort_type_gas; both arrays are read by the same position, so they must keep the
	 * same order.
	 */
	private static String[] sortTypeNames = ApplicationContext.getInstance()
			.getContext().getResources()
			.getStringArray(R.array.sort_type_gas_p);
	private static String selectedOilName;

	/**
	 * view controls
	 */
	private ActionBarM actionBar;
	private PullUpExpandableListView expandableList;
	private FuelGrouponListAdapter adapter;
	/**
	 * Static display strings for the grade spinner, rebuilt by initLoadingView on every init.
	 */
	private static String[] oilPriceLabels = null;

	/**
	 * Creation time truncated to int and handed to the adapter.
	 */
	private int requestTime;

	/**
	 * Menu id that onOptionsItemSelected consumes without any action.
	 */
	private final int listMenuId = 0x17;

	private ArrayList<GasStationGrouponBean> groupons;
	/**
	 * A value of -1 marks a first-page request: getContentLayout sends it, and handleResponse then
	 * clears the old list and scrolls to the top.
	 */
	private int lastPosition = -1;
	private int pageIndex = 0;
	private int loadedCount = 0;

	private int sortIndex = 0;

	/**
	 * Incremented by loadNextPage and reset to 0 by message 187; handleResponse reads it to set
	 * endReached on a short page.
	 */
	private int pageNo = 0;
	private boolean endReached = false;
	/**
	 * Set in onCreate so that the "no more data" toast is shown at most once, after which
	 * handleResponse clears it.
	 */
	private boolean firstLoad = false;

	// 供列表监听器访问的方法
	public static PullUpExpandableListView getListView(FuelGrouponListActivity a) { return a.expandableList; }
	public static ArrayList<GasStationGrouponBean> getGrouponList(FuelGrouponListActivity a) { return a.groupons; }
	/**
	 * Each accessor reaches the field in its own body, not the one its name suggests:
	 * setLoadedCount writes lastPosition, getLoadedCount returns pageNo, isLoading returns
	 * endReached, and the visible and total item accessors use pageIndex, sortIndex and
	 * loadedCount.
	 */
	public static void setLoadedCount(FuelGrouponListActivity a, int v) { a.lastPosition = v; }
	public static int getLoadedCount(FuelGrouponListActivity a) { return a.pageNo; }
	public static void loadNextPage(FuelGrouponListActivity a) { a.pageNo++; }
	/**
	 * Issues a new request using whatever paging state the caller has set.
	 */
	public static void requestGrouponList(FuelGrouponListActivity a) { a.getContentLayout(); }
	public static boolean isLoading(FuelGrouponListActivity a) { return a.endReached; }
	public static void setFirstVisibleItem(FuelGrouponListActivity a, int v) { a.pageIndex = v; }
	public static void setVisibleItemCount(FuelGrouponListActivity a, int v) { a.sortIndex = v; }
	public static void setTotalItemCount(FuelGrouponListActivity a, int v) { a.loadedCount = v; }
	public static int getFirstVisibleItem(FuelGrouponListActivity a) { return a.pageIndex; }
	public static int getVisibleItemCount(FuelGrouponListActivity a) { return a.sortIndex; }
	public static int getTotalItemCount(FuelGrouponListActivity a) { return a.loadedCount; }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fuel_groupon_list);
		showLoadingAnimation();
		// Set before initView because initView already sends the first request.
		firstLoad = true;
		init();
		initView();
	}

	@Override
	public void init() {
		requestTime = (int) System.currentTimeMillis();
		groupons = new ArrayList<GasStationGrouponBean>();

		ApplicationContext.getInstance().setTipInfoFlagBit(1, false);
		initLoadingView();
	}

	/**
	 * Builds one spinner label per grade, for example "<name> (标价￥7.5/升)" when the stored JSON
	 * holds oil98 = 7.5. The double is narrowed to float before it is concatenated.
	 */
	private void initLoadingView() {
		String oilPriceStr = ApplicationContext.getInstance()
				.getStandardOilPrice();
		oilPriceLabels = new String[mOilTypeStringArray.length];
		// Null or empty stored prices fall through to plain grade names.
		if (oilPriceStr != null && !(oilPriceStr.equals(""))) {
			try {
				JSONObject standardOilPrice = new JSONObject(oilPriceStr);
				// Writes indexes 0 to 3 unconditionally, so petrol_level must have at least four
				// entries.
				oilPriceLabels[0] = mOilTypeStringArray[0] + " (标价￥"
						+ (float) standardOilPrice.getDouble("oil98") + "/升)";
				oilPriceLabels[1] = mOilTypeStringArray[1] + " (标价￥"
						+ (float) standardOilPrice.getDouble("oil97") + "/升)";
				oilPriceLabels[2] = mOilTypeStringArray[2] + " (标价￥"
						+ (float) standardOilPrice.getDouble("oil93") + "/升)";
				oilPriceLabels[3] = mOilTypeStringArray[3] + " (标价￥"
						+ (float) standardOilPrice.getDouble("oil0") + "/升)";
			} catch (JSONException e) {
				e.printStackTrace();
				for (int i = 0; i < mOilTypeStringArray.length; i++) {
					if (oilPriceLabels[i] == null) {
						oilPriceLabels[i] = mOilTypeStringArray[i];
					}
				}
			}
		} else {
			for (int i = 0; i < mOilTypeStringArray.length; i++) {
				oilPriceLabels[i] = mOilTypeStringArray[i];
			}
		}
	}

	@Override
	public void initView() {
		actionBar = (ActionBarM) findViewById(R.id.ab_actionbar);
		actionBar.setOnClickListenerRightFirst(new GrouponListEmptyClickListener(this));
		adapter = new FuelGrouponListAdapter(this, requestTime);
		expandableList = (PullUpExpandableListView) findViewById(R.id.expandableList);
		expandableList.setAdapter(adapter);
		// Null indicators remove the default expand arrows.
		expandableList.setGroupIndicator(null);
		expandableList.setChildIndicator(null);
		expandableList.setOnChildClickListener(this);
		expandableList.setOnGroupClickListener(this);
		expandableList.setOnScrollListener(new GrouponListScrollListener(this));
		expandableList.setOnRefreshListener(new GrouponListRefreshListener(this));
		TextView emptyView = (TextView) findViewById(R.id.empty);
		// The list shows this view whenever the adapter has no groups.
		expandableList.setEmptyView(emptyView);
		oilSpinner = (Spinner) findViewById(R.id.spinner_level);
		oilSpinner.setAdapter(new ArrayAdapter<String>(this,
				R.layout.spinner_maintenance_textview, oilPriceLabels));
		// Spinner selection, sortSpinner and both listeners are set up only when a grade type is
		// saved; otherwise sortSpinner stays null.
		if (SystemConfig.getInstance().getSelOilType() >= 0) {
			oilSpinner.setSelection(Tools.getIdIndex(mOilTypeArray, SystemConfig.getInstance().getSelOilType()));
			setSpinnerListener(oilSpinner, 2);
			sortSpinner = (Spinner) findViewById(R.id.spinner_sort_type);
			sortSpinner
					.setAdapter(new ArrayAdapter<String>(this,
							R.layout.spinner_maintenance_textview,
							getResources().getStringArray(R.array.sort_type_gas)));
			try {
				// Finds the saved sort value's position in sortTypeNames and selects that position
				// in the spinner built from sort_type_gas.
				sortSpinner.setSelection(Tools.getStringIndex(sortTypeNames, SystemConfig
						.getInstance().getSortType()));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			setSpinnerListener(sortSpinner, 3);
		}
		// First page request, with lastPosition still -1.
		getContentLayout();
	}

	@Override
	public void onResume() {
		// Registration with the controller manager is what routes task messages to refresh;
		// onPause removes it, so results arriving while paused are not handled here.
		super.onResume();
		MobclickAgent.onResume(this);
		ApplicationContext.getInstance().getControllerManager()
				.addIActivity(this);
		ApplicationContext.getInstance().getOrientationService()
				.registerListener(this);
		ApplicationContext.getInstance().getLocationService()
				.registerListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		ApplicationContext.getInstance().getControllerManager()
				.removeIActivity(this);
		ApplicationContext.getInstance().getOrientationService()
				.unregisterListener(this);
		ApplicationContext.getInstance().getLocationService()
				.unregisterListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, listMenuId, 2, R.string.actiion_list_title)
				.setIcon(R.drawable.ic_action_list)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;

		switch (item.getItemId()) {
		// Returns true, so the item counts as handled even though nothing happens.
		case listMenuId:
			break;
		case android.R.id.home:
			onBackPressed();
			break;

		default:
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}

	@Override
	public void refresh(Message msg) {
		switch (msg.what) {
		case 195:
			dismissProgressDialog();
			// The retry listener lets the user resend the failed request.
			showRefreshFailDialog(new GrouponListRetryClickListener(this));
			setProgressBarIndeterminateVisibility(false);
			break;
		case 11:
		case 147:
			Toast.makeText(this, R.string.err_netfail, Toast.LENGTH_SHORT)
					.show();
			setProgressBarIndeterminateVisibility(false);
			break;
		case 12:
			// The cast assumes any non-null drawable is a BitmapDrawable; its bitmap is set on the
			// adapter at the position carried in arg1.
			Drawable drawable = (Drawable) msg.obj;
			if (drawable != null) {
				int position = msg.arg1;
				Bitmap image = ((BitmapDrawable) drawable).getBitmap();
				if (image != null) {
					adapter.setAvatar(image, position);
				}
			}
			break;
		case 187:
			// Resets paging to the first page and reloads, so the next response replaces the list
			// instead of appending.
			lastPosition = -1;
			pageNo = 0;
			getContentLayout();
			break;
		case 194:
			// The pull indicator is stopped before parsing, so it also ends when parsing fails.
			expandableList.onRefreshComplete();
			dismissProgressDialog();
			setProgressBarIndeterminateVisibility(false);
			handleResponse(msg.obj);
			break;
		default:
			break;
		}
	}

	/**
	 * Type 2 attaches the fuel grade listener and type 3 the sort listener; any other value leaves
	 * the spinner without a listener.
	 */
	private void setSpinnerListener(Spinner spinner, int type) {
		switch (type) {
		case 2:
			spinner.setOnItemSelectedListener(new OilTypeSelectListener(this));
			break;
		case 3:
			spinner.setOnItemSelectedListener(new SortTypeSelectListener(this));
			break;
		default:
			break;
		}
	}

	@Override
	public void onLocationChanged(BDLocation location) {
	}

	@Override
	public void onOrientationChanged(float orientationX) {
		// Heading changes go straight to the adapter.
		adapter.setOrientation(orientationX);
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		int position = 0;
		MobclickAgent.onEvent(this, "Groupon_List_Go_Groupon_Detail");
		// The child id is taken as the groupon id passed to the detail screen; returning false
		// leaves the click unconsumed.
		position = (int) adapter.getChildId(groupPosition, childPosition);
		Intent intent = new Intent(this, FuelGrouponDetailActivity.class);
		intent.putExtra(FuelGrouponDetailActivity.GROUPON_ID, position);
		startActivity(intent);

		return false;
	}

	/**
	 * Builds the request JSON from the current paging state, city, saved grade and sort, and
	 * coordinates, then hands it to the controller manager; the outcome returns later as message
	 * 194 or 195.
	 */
	private void getContentLayout() {
		setProgressBarIndeterminateVisibility(true);
		try {
			JSONObject paramsJSON = new JSONObject();
			paramsJSON.put(BasicTask.SUCCESSED_ID_FIELD, 194);
			paramsJSON.put(BasicTask.FAILED_ID_FIELD, 195);
			paramsJSON
					.put(BasicTask.REQUEST_URL_FIELD,
							"https://api.fuelapp.example/v1/groupon/getStationProducts");
			paramsJSON.put(BasicTask.DATA_ACCESS_WAY_FIELD,
					BasicTask.DATA_FROM_SERVER);
			paramsJSON.put(SystemConfig.LAST_POSITION_FIELD, lastPosition);
			paramsJSON.put(SystemConfig.CITY_FIELD, ApplicationContext
					.getInstance().getCurrentCity());
			paramsJSON.put(SystemConfig.SEL_OIL_TYPE_FIELD, SystemConfig.getInstance()
					.getSelOilType());
			paramsJSON.put(SystemConfig.SORT_TYPE_FIELD, SystemConfig.getInstance()
					.getSortType());
			paramsJSON.put(SystemConfig.LATITUDE_FIELD, MyLocation.getInstance()
					.getLatitude());
			paramsJSON.put(SystemConfig.LONGITUDE_FIELD, MyLocation.getInstance()
					.getLongitude());
			// Search range sent as the constant 30000.
			paramsJSON.put(SystemConfig.SEARCH_RANGE_FIELD, 30000);
			paramsJSON.put(SystemConfig.FILTER_TYPE, "");
			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK, paramsJSON);
		} catch (Exception e) {
			setProgressBarIndeterminateVisibility(false);
			e.printStackTrace();
		}
	}

	/**
	 * Parses the response's data field into beans and merges them. For example, a first page of 3
	 * stations with pageNo 0 disables pull refresh and sets endReached true, while a page of 10
	 * leaves endReached false.
	 */
	private void handleResponse(Object response) {
		try {
			String result = new JSONObject(response.toString())
					.getString(CommonInterface.DATA_FIELD);
			// Only a first-page response discards earlier results; later pages append.
			if (-1 == lastPosition) {
				groupons.clear();
			}
			// The type token supplies the generic list type that Gson needs for the array.
			ArrayList<GasStationGrouponBean> list = new Gson().fromJson(
					result, new GrouponListTypeToken(this).getType());
			mergeList(groupons, list);
			adapter.setListContent(groupons);
			if ((-1 == lastPosition) && (groupons.size() > 0)) {
				expandableList.setSelection(0);
			}

			// Every group is expanded, because group clicks open station details instead of
			// toggling the group.
			for (int i = 0; i < expandableList.getExpandableListAdapter()
					.getGroupCount(); i++) {
				expandableList.expandGroup(i);
			}

			// An empty page stops further pulls; the "no data" toast appears only when nothing at
			// all is loaded.
			if (list.size() == 0) {
				expandableList.disableRefresh();
				endReached = true;
				if (groupons.size() == 0) {
					Toast.makeText(this, "亲，没有数据哦", Toast.LENGTH_SHORT).show();
				}
				// A later page that comes back empty shows the "stop pulling" toast once, using
				// firstLoad as the one-shot flag.
				if ((-1 != lastPosition) && (firstLoad)) {
					Toast.makeText(this, "亲，不要拖了，没有数据了", Toast.LENGTH_SHORT)
							.show();
					firstLoad = false;
				}
			} else if (list.size() < 5) {
				expandableList.disableRefresh();
				if (pageNo <= 0) {
					endReached = true;
				} else {
					endReached = false;
				}
			} else {
				endReached = false;
				if ((pageNo < 0) && (!endReached)
						&& (expandableList.getState() != 2)) {
					expandableList.displayAutoRefresh();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/* 合并列表 */
	private void mergeList(ArrayList<GasStationGrouponBean> curList,
			ArrayList<GasStationGrouponBean> addList) {
		ArrayList<GasStationGrouponBean> list = new ArrayList<GasStationGrouponBean>();
		for (GasStationGrouponBean b : addList) {
			if (!containsStation(curList, b)) {
				list.add(b);
			}
		}
		curList.addAll(list);
	}

	/* 是否包含同一加油站 */
	private boolean containsStation(ArrayList<GasStationGrouponBean> curList,
			GasStationGrouponBean b) {
		for (GasStationGrouponBean b1 : curList) {
			if (b1.getSt_id() == b.getSt_id()) {
				return true;
			}
		}
		return false;
	}

	public void updateSelectedOilType(int position) {
		// Out-of-range positions are ignored, so nothing is logged or saved.
		if (position < 0 || position >= mOilTypeArray.length) {
			return;
		}
		try {
			// Logs an analytics event for the grade value, then persists the value through
			// UPDATE_SYSTEM_CONFIG; the list is not reloaded here.
			int type = mOilTypeArray[position];
			switch (type) {
			case 98:
				MobclickAgent
						.onEvent(this, "GroupOnListActivity_Head_OilSpinner_98");
				break;
			case 97:
				MobclickAgent
						.onEvent(this, "GroupOnListActivity_Head_OilSpinner_95");
				break;
			case 93:
				MobclickAgent
						.onEvent(this, "GroupOnListActivity_Head_OilSpinner_92");
				break;
			case 0:
				MobclickAgent
						.onEvent(this, "GroupOnListActivity_Head_OilSpinner_0");
				break;
			default:
				break;
			}
			selectedOilName = mOilTypeStringArray[position];
			JSONObject paramsJSON = new JSONObject();
			paramsJSON.put(SystemConfig.SEL_OIL_TYPE_FIELD, type);
			ApplicationContext
					.getInstance()
					.getControllerManager()
					.startTask(RequestIDs.UPDATE_SYSTEM_CONFIG, paramsJSON);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void updateSortType(int position) {
		// Persists the sortTypeNames entry at the spinner position, relying on the two sort arrays
		// keeping the same order; out-of-range positions are ignored.
		if (position < 0 || position >= sortTypeNames.length) {
			return;
		}
		try {
			String sortType = sortTypeNames[position];
			JSONObject paramsJSON = new JSONObject();
			paramsJSON.put(SystemConfig.SORT_TYPE_FIELD, sortType);
			ApplicationContext
					.getInstance()
					.getControllerManager()
					.startTask(RequestIDs.UPDATE_SYSTEM_CONFIG, paramsJSON);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		MobclickAgent.onEvent(this, "Groupon_List_Go_GasStation_Detail");
		GasStationGrouponBean b = (GasStationGrouponBean) parent
				.getExpandableListAdapter().getGroup(groupPosition);
		Intent startGasStationDetail = new Intent(this,
				GasStationDetailActivity.class);
		Bundle bundle = new Bundle();
		GasStationBean gasStation = new GasStationBean();
		gasStation.setStationId(b.getSt_id());
		gasStation.setStationName(b.getSt_name());
		gasStation.setScore(b.getScore());
		gasStation.setLatitude(b.getLatitude());
		gasStation.setLongitude(b.getLongitude());
		bundle.putSerializable("gasStation", gasStation);
		startGasStationDetail.putExtras(bundle);
		startActivity(startGasStationDetail);
		return true;
	}
}
