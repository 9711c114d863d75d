/*
 * Shows a Baidu map with a driving route from the user's position to a destination picked in
 * search, plus the gas stations along it. onCreate reads the destination from the intent, builds
 * the overlays and sends a station request through the controller manager. refresh takes the
 * reply, draws the stations, makes the first one the recommended via point and plans the route
 * through it. Orientation, location and controller callbacks are registered in onResume and
 * removed in onPause. Static helpers that take an instance give listener objects access to private
 * state and actions.
 */
package com.prilara.android.ui.refuel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.map.baidu.MyLocation;
import com.map.baidu.navigation.BMapUtil;
import com.map.baidu.navigation.NavigationAddress;
import com.map.baidu.overlay.CustomDrivingRouteOverlay;
import com.map.baidu.overlay.CustomMyLocationOverlay;
import com.map.baidu.overlay.SearchRoadCustomGasStationOverlay;
import com.map.baidu.utils.BaiduMapUtils;
import com.map.baidu.utils.GeoPoint;
import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.GasStationBean;
import com.prilara.android.bean.SearchListItemBean;
import com.prilara.android.consts.CommonInterface;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.controllers.ControllerManager;
import com.prilara.android.customcontrol.RefuelList;
import com.prilara.android.customcontrol.dialog.AlertDialogM;
import com.prilara.android.model.SystemConfig;
import com.prilara.android.service.LocationService;
import com.prilara.android.service.OrientationService;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.BaseApplication;
import com.prilara.android.ui.IActivity;
import com.prilara.android.ui.main.GasStationDetailPopupWindow;
import com.prilara.android.ui.main.PopupBgWindow;
import com.prilara.android.utils.Formater;
import com.prilara.android.utils.ReturnedStringParser;
import com.prilara.android.utils.Tools;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RoadGasStationMarkerListener;
import unnamed.RoutePlanResultListener;
import unnamed.MapRotationResetRunnable;
import unnamed.RetryClickListener;
import unnamed.DismissDialogListener;
import unnamed.ChangeStationClickListener;

/**
 * 
 * 沿途加油站
 * 
 */
public class SearchRoadActivity extends BaseActivity implements View.OnClickListener,
		LocationService.LocationListener, OrientationService.OrientationListener, IActivity {
	
	/**
	 * Intent extra key under which the caller passes the SearchListItemBean holding the
	 * destination's name and coordinates.
	 */
	public static final String BUNDLE_NAME_STRING = "getSearchListItemBean";
	
	private BaseApplication application = null;
	
	// 地图相关
	private MapView mapView = null;
	private BaiduMap baiduMap;
	private CustomMyLocationOverlay myLocationOverlay;
	private CustomDrivingRouteOverlay drivingRouteOverlay;
	private SearchRoadCustomGasStationOverlay gasStationOverlay;
	private Button realtimePositionButton;
	private Button goButton;
	private TextView locationText;
	private TextView gasText;
	private RelativeLayout bottomLayout;
	private GasStationDetailPopupWindow detailPopup ;
	private PopupBgWindow popupBg;
	
	private ControllerManager controllerManager = null;

	/**
	 * Per-instance tag sent as activity_flag; refresh handles a result message only when its arg2
	 * equals this value.
	 */
	private int activityFlag;
	/**
	 * Start point for the request and for route planning; onLocationChanged replaces it once the
	 * user has moved far enough.
	 */
	private GeoPoint myPoint;
	private GeoPoint targetPoint;
	
	/**
	 * Via point for the route and for navigation; while null, both go straight to the destination.
	 */
	private GasStationBean recommendedStation = null;
	private JSONArray gasStationArray;
	
	private SearchListItemBean searchItem = new SearchListItemBean();
	/**
	 * -1 means no station has been chosen yet. Nothing here resets it, so later responses keep the
	 * first recommendation.
	 */
	private int recommendedStationId = -1;

	/**
	 * Each init call overwrites this, so getInstance returns the most recently created activity,
	 * not necessarily the visible one.
	 */
	private static SearchRoadActivity instance;
	private boolean followLocation = true;

	/**
	 * Static accessors take an explicit instance so helper listener classes can read and change
	 * this activity's private fields.
	 */
	public static BaiduMap getBaiduMap(SearchRoadActivity mInstance) {
		return mInstance.baiduMap;
	}

	public static void showSetMidNodeDialogFor(SearchRoadActivity mInstance, GasStationBean mRecommendedStation) {
		mInstance.showSetMidNodeDialog(mRecommendedStation);
	}
	
	public static boolean setFollowLocation(SearchRoadActivity mInstance, boolean setBoolean){
		return mInstance.followLocation = setBoolean;
	}
	
	public static GasStationBean getRecommendedStation(SearchRoadActivity mInstance){
		return mInstance.recommendedStation;
	}
	
	public static boolean isFollowLocation(SearchRoadActivity mInstance){
		return mInstance.followLocation;
	}

	public static GeoPoint getMyPoint(SearchRoadActivity mInstance) {
		return mInstance.myPoint;
	}
	
	public static GeoPoint getTargetPoint(SearchRoadActivity mInstance) {
		return mInstance.targetPoint;
	}
	
	/**
	 * Sends the station search again; it is used by the retry path after a failure message.
	 */
	public static void requestRoutePlan(SearchRoadActivity mInstance){
		mInstance.initLoadingView();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search_road_map);

		application = (BaseApplication)this.getApplication();

		if (!application.isBaiduInitSuccess) {
			SDKInitializer.initialize(this);
		}

		// init must run before initView, because initView reads searchItem and myPoint, and
		// initLoadingView needs both points and controllerManager.
		init();
		initView();

		showLoadingAnimation();
		
		initLoadingView();
	}

	@Override
	public void init() {
		instance = this;

		controllerManager = ApplicationContext.getInstance().getControllerManager();
		// The cast keeps the low 32 bits of the millisecond clock; the value only has to differ
		// between instances so responses can be matched.
		activityFlag = (int)System.currentTimeMillis();
		
		// If this extra is missing, searchItem is null and the next line fails.
		searchItem = (SearchListItemBean) getIntent().getSerializableExtra(BUNDLE_NAME_STRING);
		myPoint = MyLocation.getInstance().getRealtimeGeoPoint();
		targetPoint = new GeoPoint(searchItem.getLatitude(), searchItem.getLongitude());
	}

	@Override
	public void initView() {
		goButton = (Button) findViewById(R.id.search_road_btn_go);
		locationText = (TextView) findViewById(R.id.txt_location);
		gasText = (TextView) findViewById(R.id.txt_gas);
		realtimePositionButton = (Button) findViewById(R.id.btn_realtime_position);
		bottomLayout = (RelativeLayout) findViewById(R.id.search_road_buttom_rl);
		
		locationText.setText("终点：" + searchItem.getmName());

		realtimePositionButton.setOnClickListener(this);
		bottomLayout.setOnClickListener(this);
		goButton.setOnClickListener(this);

		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		baiduMap.getUiSettings().setAllGesturesEnabled(true);
		baiduMap.getUiSettings().setCompassEnabled(true);

		gasStationOverlay = new SearchRoadCustomGasStationOverlay(baiduMap, new RoadGasStationMarkerListener(this), true);
		myLocationOverlay = new CustomMyLocationOverlay(baiduMap, null);
		myLocationOverlay.setMyLocationData(myPoint.getLatitude(), myPoint.getLongitude());
		// Centers the camera on the point stored in ApplicationContext, not on myPoint.
		BaiduMapUtils.animateTo(baiduMap, ApplicationContext.getInstance().getPreGeoPoint().getLatLng());
		drivingRouteOverlay = new CustomDrivingRouteOverlay(baiduMap, new RoutePlanResultListener(this));
		
		popupBg = new PopupBgWindow(this);
		detailPopup = new GasStationDetailPopupWindow(this, popupBg);
	}
	
	/**
	 * Builds the request from the start point, destination, oil type and activity flag, then
	 * starts it; the reply arrives later through refresh. A JSONException is only printed, and the
	 * request is not sent.
	 */
	private void initLoadingView() {
		setProgressBarIndeterminateVisibility(true);
		JSONObject sendParameters = new JSONObject();
		try {
			sendParameters.put("my_lat", myPoint.getLatitude());
			sendParameters.put("my_lon", myPoint.getLongitude());
			sendParameters.put("ta_lat", targetPoint.getLatitude());
			sendParameters.put("ta_lon", targetPoint.getLongitude());

			sendParameters.put("oil_type", getOilType());
			sendParameters.put("activity_flag", activityFlag);
			controllerManager.startTask(RequestIDs.REQUEST_SEARCHROAD_GAS_STATIONS, sendParameters);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A negative configured selection falls back to 92, e.g. -1 gives 92 and 95 stays 95.
	 */
	private int getOilType() {
		return SystemConfig.getInstance().getSelOilType() < 0 ? 92 : SystemConfig.getInstance().getSelOilType();
	}

	/**
	 * Finds the oil type's index in RefuelList's id array and returns the label at the same index,
	 * or "-" when it is not found or lies beyond the label array.
	 */
	public String getOilTypeString() {
		int location = Tools.getIdIndex(RefuelList.mOilTypeArray, getOilType());
		if (location < 0 || location >= RefuelList.mOilTypeStringArray.length) {
			return "-";
		} else {
			return RefuelList.mOilTypeStringArray[location];
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_realtime_position:
			BaiduMapUtils.animateTo(baiduMap, MyLocation.getInstance().getRealtimeGeoPoint().getLatLng());
			// Posts a MapRotationResetRunnable to run on this thread's looper 1000 ms after the
			// camera move starts.
			new Handler().postDelayed(new MapRotationResetRunnable(this), 1000);
			break;
		case R.id.search_road_btn_go:
			MobclickAgent.onEvent(this, "SearchRoad_Map_Navigation");
			if(recommendedStation == null){
				// E6 integer coordinates divided by 1E6 give degrees, e.g. 39915000 becomes
				// 39.915.
				BMapUtil.launchNavigator(targetPoint.getLatitudeE6()/1E6,
										targetPoint.getLongitudeE6()/1E6, searchItem.getmName(), this);
			} else {
				// With a recommended station, navigation runs from the user's location through that
				// station to the search destination.
				NavigationAddress startPoint = new NavigationAddress();
				startPoint.setLatitude(targetPoint.getLatitudeE6()/1E6);
				startPoint.setLongitude(targetPoint.getLongitudeE6()/1E6);
				startPoint.setName(searchItem.getmName());
							
				NavigationAddress endPoint = new NavigationAddress();
				endPoint.setLatitude(recommendedStation.getLatitude());
				endPoint.setLongitude(recommendedStation.getLongitude());
				endPoint.setName(recommendedStation.getStationName());
						
				BMapUtil.launchNavigator(startPoint, endPoint, this);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void refresh(Message msg) {
		setProgressBarIndeterminateVisibility(false);
		switch (msg.what) {
		// Failure message: hides progress, offers a retry dialog and shows a network error toast.
		case 157:
			dismissProgressDialog();
			showRefreshFailDialog(new RetryClickListener(this));
			Toast.makeText(this, R.string.err_netfail, Toast.LENGTH_SHORT).show();
			break;
		case 158:
			// A result carrying another instance's flag is dropped without touching the map.
			if (activityFlag == msg.arg2) {
				dismissProgressDialog();
				// Stations are parsed and the route planned only when catchError returns false.
				if (!ReturnedStringParser.catchError(msg.obj.toString(), this)) {
					parseGasStations(msg.obj);
					startRoutePlanByGeoPoint();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Clears old markers, reads DATA_FIELD as a JSON array string and adds each station. The first
	 * station parsed while no recommendation exists becomes the recommended via point. A malformed
	 * entry is skipped, a malformed envelope leaves the overlay empty, and addToMap runs in every
	 * case.
	 */
	private void parseGasStations(Object obj) {
		gasStationOverlay.removeAllGasStations();
		try {
			String dataString = new JSONObject(obj.toString()).getString(CommonInterface.DATA_FIELD);
			gasStationArray = new JSONArray(dataString);
			for (int i = 0; i < gasStationArray.length(); i++) {
				try {
					GasStationBean gasStationBean = GasStationBean.getGasStationBean(gasStationArray.getJSONObject(i));
					if (recommendedStationId < 0) {
						recommendedStationId = gasStationBean.getStationId();
						gasStationOverlay.setRecGasStationID(recommendedStationId);
						gasStationBean.setRecomend(1);
						setMidNode(gasStationBean);
					}
					gasStationOverlay.addGasStation(gasStationBean);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		gasStationOverlay.addToMap();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Mirrors the registrations in onResume, so no sensor, location or controller callbacks
		// reach the activity while it is paused.
		ApplicationContext.getInstance().getOrientationService().unregisterListener(this);
		if (controllerManager != null) {
			controllerManager.removeIActivity(this);
		}
		mapView.onPause();
		ApplicationContext.getInstance().getLocationService().unregisterListener(this);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Overlays are released before the MapView they draw on.
		drivingRouteOverlay.onDestroy();
		gasStationOverlay.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		ApplicationContext.getInstance().getOrientationService().registerListener(this);
		if (controllerManager == null) {
			controllerManager = ApplicationContext.getInstance().getControllerManager();
		}
		controllerManager.addIActivity(this);
		mapView.onResume();
		ApplicationContext.getInstance().getLocationService().registerListener(this);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onOrientationChanged(float angle) {
		// The sensor angle is negated for the marker direction, e.g. 30 is stored as -30. The
		// update is skipped when the value is already stored.
		if (myLocationOverlay.getLocationDataDirection() != -angle) {
			myLocationOverlay.setMyLocationData(-angle);
		}
	}

	/**
	 * With a recommended station, the route passes through it as the only via point. The planning
	 * result goes to the RoutePlanResultListener given in initView.
	 */
	public void startRoutePlanByGeoPoint() {
		setProgressBarIndeterminateVisibility(true);
		if (recommendedStation != null) {
			List<LatLng> midNodes = new ArrayList<LatLng>();
			midNodes.add(recommendedStation.getGeoPoint().getLatLng());
			drivingRouteOverlay.setDrivingRoute(myPoint.getLatLng(), targetPoint.getLatLng(), midNodes);
		}else{
			drivingRouteOverlay.setDrivingRoute(myPoint.getLatLng(), targetPoint.getLatLng(), null);
		}
	}

	public static SearchRoadActivity getInstance() {
		return instance;
	}

	/**
	 * Makes gb the via point used by startRoutePlanByGeoPoint and the go button, and shows its
	 * name in the bottom label.
	 */
	public void setMidNode(GasStationBean gb) {
		recommendedStation = gb;
		gasText.setText("推荐加油点：" + gb.getStationName());
	}

	/**
	 * Returns standard price minus station price for the current oil type. The subtraction uses
	 * BigDecimal built from the float strings, so 7.5 − 7.2 gives 0.3 without the float rounding
	 * residue.
	 */
	public float getSavedPrice(GasStationBean gb) {
		float savedPrice = 0;
		float standard_price = -1; // 未匹配的油品没有标准价，结果为 0
		switch (getOilType()) {
		case 0:
			standard_price = standard_price_oil0;
			break;
		case 90:
			standard_price = standard_price_oilcng;
			break;
		case 93:
			standard_price = standard_price_oil93;
			break;
		case 97:
			standard_price = standard_price_oil97;
			break;
		case 98:
			standard_price = standard_price_oil98;
			break;
		}
		if (standard_price > 0) {
			savedPrice = (new BigDecimal(Float.toString(standard_price))).subtract(new BigDecimal(Float.toString(gb.getPrice())))
					.floatValue();
		}
		return savedPrice;
	}
	
	/**
	 * Dismisses the backdrop together with the detail popup, only while the popup is showing.
	 */
	public void dismissPopupWindow() {
		if(detailPopup != null && detailPopup.isShowing()){
			popupBg.dismiss();
			detailPopup.dismiss();
		}
	}
	
	/**
	 * Always replaces the popup's content. The windows are opened only when not already showing,
	 * so repeated marker taps just swap the station.
	 */
	public void setDisplayGasStation(GasStationBean gasStationBean) {
		detailPopup.setDisplayGasStation(gasStationBean);
		if (!detailPopup.isShowing()) {
			popupBg.showAtLocation(mapView, Gravity.CENTER, 0, 0);
			detailPopup.showAtLocation(mapView, Gravity.BOTTOM, 0, 0);
		}
	}

	@Override
	public void onLocationChanged(BDLocation locationData) {
		// The marker moves only when the realtime point is more than 500 away from the last stored
		// point. The stored point is updated only when the marker moves.
		if(Formater.getDistance(MyLocation.getInstance().getRealtimeGeoPoint(), myPoint) > 500){
			myLocationOverlay.setMyLocationData(locationData.getLatitude(), locationData.getLongitude());
			myPoint = new GeoPoint(locationData.getLatitude(), locationData.getLongitude());
		}
	}

	/**
	 * Builds a dialog offering gb as the via point. The savings line, e.g. "省0.3元/升!", appears
	 * only when the saving is positive; otherwise both texts are hidden. Confirm goes to
	 * ChangeStationClickListener and cancel to DismissDialogListener.
	 */
	private void showSetMidNodeDialog(GasStationBean gb) {
		LayoutInflater checkDiaLog = LayoutInflater.from(this);
		LinearLayout checkView = (LinearLayout) checkDiaLog.inflate(R.layout.searchroad_alert_textview, null);
		
		TextView titleText = (TextView) checkView.findViewById(R.id.txt_title);
		TextView tipText = (TextView) checkView.findViewById(R.id.txt_msg);
		
		float savedPrice = getSavedPrice(gb);
		if (savedPrice > 0) {
			tipText.setText(Html.fromHtml(getResources().getString(R.string.txt_set_midnode_msg1) + "<b><font color=#fa7056>省"
					+ savedPrice + "元/升!</font></b>"));
		} else {
			titleText.setVisibility(View.GONE);
			tipText.setVisibility(View.GONE);
		}

		// Uses the static latest instance as the dialog context, not this.
		new AlertDialogM.Builder(getInstance()).setView(checkView).setCancelable(true)
				.setPositiveButton(R.string.btn_confirm,  new ChangeStationClickListener(this, gb))
				.setNegativeButton(R.string.btn_cancel, new DismissDialogListener(this)).show();
	}
}
