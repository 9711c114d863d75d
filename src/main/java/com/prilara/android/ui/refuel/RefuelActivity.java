/*
 * Runs the app's home map screen: the user's position and nearby gas stations on a Baidu map, a
 * filter switcher or voice panel, and entry points to code scanning, the station list, search and
 * the personal center. Each server call is a JSON task that carries a success id, a failure id and
 * a request URL, and it is handed to the shared controller manager. Replies come back through
 * refresh(Message), which dispatches on msg.what. Start-up runs onCreate, init, initView and
 * saveSystemConfig in that order. Static accessors let listener classes reach private state, and
 * the switcher state is a process-wide singleton.
 */
package com.prilara.android.ui.refuel;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.map.baidu.MyLocation;
import com.map.baidu.OnMapClicked;
import com.map.baidu.OnMapLongClicked;
import com.map.baidu.OnMapStatusChanged;
import com.map.baidu.overlay.CustomGasStationOverlay;
import com.map.baidu.overlay.CustomMyLocationOverlay;
import com.map.baidu.utils.BaiduMapUtils;
import com.map.baidu.utils.GeoPoint;
import com.umeng.analytics.MobclickAgent;
import com.umeng.share.BaseShareFrame;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.FuelGrouponOrderSubmitBean;
import com.prilara.android.bean.GasStationBean;
import com.prilara.android.broadcastReceiver.NetWorkStateReceiver;
import com.prilara.android.consts.CommonInterface;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.customcontrol.ChoosePetrolPanel;
import com.prilara.android.customcontrol.GasStationMapDetailPanel;
import com.prilara.android.customcontrol.HomePopGrouponPage;
import com.prilara.android.customcontrol.NetWorkStatedBar;
import com.prilara.android.customcontrol.RefuelList;
import com.prilara.android.customcontrol.VoicePannel;
import com.prilara.android.customcontrol.WCCDialogs;
import com.prilara.android.customcontrol.dialog.AlertDialogM;
import com.prilara.android.customcontrol.dialog.TransparentDialog;
import com.prilara.android.customcontrol.switcherbar.SwitcherBar;
import com.prilara.android.db.BaseDB;
import com.prilara.android.db.MessageBeanDBOperation;
import com.prilara.android.model.SystemConfig;
import com.prilara.android.service.LocationService;
import com.prilara.android.service.OrientationService;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.BaseApplication;
import com.prilara.android.ui.IActivity;
import com.prilara.android.ui.groupon.FuelGrouponOrderSubmitActivity;
import com.prilara.android.ui.mine.PersonalInfoCenterActivity;
import com.prilara.android.ui.quickpay.InputOilGunActivity;
import com.prilara.android.ui.search.SearchListActivity;
import com.prilara.android.utils.AndroidSystemUtils;
import com.prilara.android.utils.AnimationController;
import com.prilara.android.utils.AppUpdater;
import com.prilara.android.utils.ReturnedStringParser;
import com.prilara.android.utils.SafeJSONObject;
import com.prilara.android.utils.ToastUtils;
import com.prilara.android.utils.image.ImageLoaderUtils;
import com.zxing.lib.activity.CaptureActivity;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RefuelDelayedReloadTask;
import unnamed.RefuelMapLongClickListener;
import unnamed.RefuelMapMoveTask;
import unnamed.RefuelSwitcherItemListener;
import unnamed.ImageLoadDialogListener;
import unnamed.DetailClickListener;
import unnamed.CloseClickListener;
import unnamed.SwitcherRequestRunnable;
import unnamed.DismissDialogClickListener;
import unnamed.LoginClickListener;
import unnamed.LoginRequestClickListener;
import unnamed.NetworkStateListener;
import unnamed.VoiceSearchListener;
import unnamed.NaviInitListener;
import unnamed.SwitcherDismissListener;
import unnamed.PetrolTypeSelectListener;
import unnamed.GpsSettingClickListener;
import unnamed.GpsHintDismissListener;
import unnamed.GasStationMarkerListener;
import unnamed.MapStatusChangeListener;
import unnamed.MapClickListener;

/**
 * Registered as an IActivity only between onResume and onPause, so task replies, location,
 * orientation and database callbacks reach this screen only while it is in front. The listener
 * objects created here receive this instance and call back through the static accessors below.
 */
public class RefuelActivity extends BaseActivity implements View.OnClickListener,BaseDB.DatabaseListener,
			LocationService.LocationListener, OrientationService.OrientationListener, IActivity {
	
	/**
	 * Set in init and cleared in onDestroy. getInstance and initLoadingView return it, so they
	 * give null before creation and after destruction.
	 */
	private static RefuelActivity activeInstance;
	
	private MapView mapView;
	private BaiduMap baiduMap;
	private CustomMyLocationOverlay myLocationOverlay;
	private CustomGasStationOverlay gasStationOverlay;
	private OnMapLongClicked mapLongClickListener;
	private LinearLayout switcherPanel;
	private SwitcherBar switcherBar;
	/**
	 * Refers to the StateInSwitcherBar singleton, so the switcher items, icons and selection
	 * outlive any single instance of this activity.
	 */
	private StateInSwitcherBar switcherState;
	private Button searchButton;
	private LinearLayout switcherShadow;
	private VoicePannel voicePanel;
	/**
	 * Only created in initView when no oil type is saved yet. It stays null otherwise, so callers
	 * of getDialog must allow for null.
	 */
	private AlertDialog petrolTypeDialog;
	private GasStationMapDetailPanel stationDetailPanel;
	
	private NetWorkStateReceiver networkReceiver;
	private NetWorkStatedBar networkBar;
	
	private FrameLayout mainPageLayout;
	private LinearLayout realtimeSmallLayout;
	private LinearLayout realtimeBigLayout;
	private ImageButton trafficButton;
	private ImageButton positionButton;
	private ImageButton zoomBigButton;
	private ImageButton zoomSmallButton;
	
	private LinearLayout scanQrLayout;
	private LinearLayout stationListLayout;
	public RefuelList refuelList;
	
	private LinearLayout myAccountLayout;
	private ImageView myAccountImage;
	
	/**
	 * Per-instance map flags: a fresh StateInMapView is made in every init, unlike the shared
	 * switcher state.
	 */
	private StateInMapView mapState;

	private ImageButton shakeButton;

	/**
	 * Millisecond clock truncated to int in init, so it may be negative. It is sent as
	 * activity_flag with most requests, and the standard-price reply (152) is applied only when
	 * msg.arg2 equals it.
	 */
	private int activityFlag;

	private GasStationBean recGasStation;
	private GasStationBean recGroupOnGasStation;

	private BaseApplication app = null;
	private IntentFilter connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
	
	/**
	 * Becomes true on the first back press outside list mode. backRunnable is posted to run 3000
	 * ms later, and a second press while this is still true finishes the activity.
	 */
	private boolean exitPending = false;
	Handler handler = new Handler();
	Runnable backRunnable = new RefuelDelayedReloadTask(this);

	/**
	 * Last badge state drawn, so updateNotificationCenterView swaps the icon only when the unread
	 * state flips.
	 */
	private boolean notificationUnread;
	
	/**
	 * Kept by requestOrderInfo so that a login finished with request code 3 can resend the same
	 * groupon order. -1 means no order is pending.
	 */
	private int pendingGrouponId = -1;
	private int pendingStationId = -1;
	
	/**
	 * Both points start from the saved previous point. mapCenter is refreshed on each station
	 * request and lastLocation when follow mode recenters, and onLocationChanged measures the live
	 * fix against both.
	 */
	private GeoPoint mapCenter = null;
	private GeoPoint lastLocation = null;
	
	/**
	 * Serves as both the working folder name on the SD card and the SDK name passed to the
	 * navigation manager.
	 */
	private final String naviSdkName = "WECAR_BNSDK";
	private String naviDir = null;
	/**
	 * Guards onResume so the navigation setup is attempted once per instance.
	 */
	private boolean naviInitialized = false;
	
	/**
	 * These static helpers take the instance as a parameter so that classes outside this one can
	 * read, write or call private members. Each one only forwards a single field or call.
	 */
	public static int setPendingStationId(RefuelActivity activity, int stationId){
		activity.pendingStationId = stationId;
		return stationId;
	}
	public static NetWorkStatedBar getNetworkBar(RefuelActivity activity){
		return activity.networkBar;
	}

	public GasStationBean getRecGasStation() {
		return recGasStation;
	}

	public GasStationBean getRecGroupOnGasStation() {
		return recGroupOnGasStation;
	}
	/**
	 * Returns activeInstance, exactly as getInstance does. It builds no view.
	 */
	public static RefuelActivity initLoadingView(){
		
		return activeInstance;
	}

	public static void moveMapTo(RefuelActivity refuelActivity,LatLng latLng) {
		refuelActivity.animateMapTo(latLng);		
	}
	public static void showStationDetail(RefuelActivity refuelActivity,GasStationBean station){
		refuelActivity.showStationDetail(station);
	}
	public static void setMarkUrl(RefuelActivity refuelActivity,String adUrl){
		refuelActivity.saveMarkUrl(adUrl);
	}
	/**
	 * Returns the value it stores, so a caller can set the flag and use the result in one
	 * expression.
	 */
	public static boolean setExitPending(RefuelActivity refuelActivity,
			boolean b) {
		refuelActivity.exitPending = b;
		return b;
	}
	public static StateInMapView getMapState(RefuelActivity refuelActivity){
		return refuelActivity.mapState;
	}
	public static StateInSwitcherBar getSwitcherState(RefuelActivity refuelActivity){
		return refuelActivity.switcherState;
	}
	public static void hideSwitcherShadow(RefuelActivity refuelActivity){
		refuelActivity.hideSwitcherShadow();
	}
	public static AlertDialog getDialog(RefuelActivity refuelActivity){
		return refuelActivity.petrolTypeDialog;
	}
	public static void requestChapinTypes(RefuelActivity refuelActivity){
		refuelActivity.requestChapinTypes();
	}
	public static void hideStationDetail(RefuelActivity refuelActivity){
		refuelActivity.hideStationDetail();
	}
	public static OnMapLongClicked getMapLongClickListener(RefuelActivity refuelActivity){
		return refuelActivity.mapLongClickListener;
	}
	public static SwitcherBar getSwitcherBar(RefuelActivity refuelActivity){
		return refuelActivity.switcherBar;
	}
	public static BaiduMap getBaiduMap(RefuelActivity refuelActivity){
		return refuelActivity.baiduMap;
	}
	public static GeoPoint getMapCenter(RefuelActivity refuelActivity) {
		return refuelActivity.mapCenter;
	}
	public static LinearLayout getSwitcherPanel(RefuelActivity refuelActivity){
		return refuelActivity.switcherPanel;
	}
	public static CustomGasStationOverlay getGasStationOverlay(RefuelActivity refuelActivity){
		return refuelActivity.gasStationOverlay;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		app = (BaseApplication)getApplication();
		
		SDKInitializer.initialize(getApplicationContext());

		setContentView(R.layout.activity_refuel);
		
		init();
		initView();
		saveSystemConfig();
	}

	@Override
	public void init() {
		activityFlag = (int)System.currentTimeMillis();
		activeInstance = this;
		
		mapState = new StateInMapView();
		
		switcherState = StateInSwitcherBar.getInstace();
		getContentLayout();
		AppUpdater.autoCheckUpdate(this);
		networkReceiver = new NetWorkStateReceiver(new NetworkStateListener(this));
	}

	/**
	 * Applies the cached standard price at once, then asks the server for the current city's
	 * price. The reply arrives in refresh as 152, which re-parses and caches it, or as 151, which
	 * shows the network-error toast.
	 */
	private void getContentLayout() {
		parseStandardPrice(ApplicationContext.getInstance().getStandardOilPrice());
		
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(BasicTask.SUCCESSED_ID_FIELD, 152);
			jsonObject.put(BasicTask.FAILED_ID_FIELD, 151);
			jsonObject.put("city",ApplicationContext.getInstance().getCurrentCity());
			jsonObject.put(BasicTask.REQUEST_URL_FIELD, "https://api.fuelapp.example/v1/oil/getCurrStandardOilPrice");
			jsonObject.put("activity_flag", activityFlag);
			ApplicationContext.getInstance()
					.getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ;
	}

	/**
	 * Null or empty input leaves the static prices unchanged. The five keys are read in order, so
	 * if one is missing, the JSONException is caught and the keys read before it keep their new
	 * values.
	 */
	private void parseStandardPrice(String standard) {
		JSONObject jsonObject;
		
		if(standard==null || standard.equals("")){
			return;
		}

		try {
			jsonObject = new JSONObject(standard);
			
			standard_price_oil98 = (float) jsonObject.getDouble("oil98");
			standard_price_oil97 = (float) jsonObject.getDouble("oil97");
			standard_price_oil93 = (float) jsonObject.getDouble("oil93");
			standard_price_oil0  = (float) jsonObject.getDouble("oil0");
			standard_price_oilcng= (float) jsonObject.getDouble("oilcng");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initView() {
		
		stationDetailPanel = (GasStationMapDetailPanel) findViewById(R.id.station_detail_panel);
		refuelList = (RefuelList) findViewById(R.id.refuelList);
		refuelList.setDismissListener(new SwitcherDismissListener(this));

		mainPageLayout = (FrameLayout) findViewById(R.id.main_page_fl);
		
		realtimeSmallLayout = (LinearLayout) findViewById(R.id.rl_realtime_ll_small);
		realtimeBigLayout = (LinearLayout) findViewById(R.id.rl_realtime_ll_big);
		
		shakeButton = (ImageButton) findViewById(R.id.btn_yaoyiyao);
		zoomBigButton = (ImageButton) findViewById(R.id.btn_zoom_big);
		zoomSmallButton = (ImageButton) findViewById(R.id.btn_zoom_small);
		trafficButton = (ImageButton) findViewById(R.id.btn_realtime_traffic);
		positionButton = (ImageButton) findViewById(R.id.btn_realtime_position);
		
		scanQrLayout = (LinearLayout) findViewById(R.id.ll_scan_qr);
		stationListLayout = (LinearLayout) findViewById(R.id.ll_station_list);
		myAccountLayout = (LinearLayout) findViewById(R.id.ll_my_account);
		myAccountImage = (ImageView) findViewById(R.id.iv_my_account);
		
		stationListLayout.setOnClickListener(this);
		shakeButton.setOnClickListener(this);
		zoomBigButton.setOnClickListener(this);
		zoomSmallButton.setOnClickListener(this);
		trafficButton.setOnClickListener(this);
		positionButton.setOnClickListener(this);
		scanQrLayout.setOnClickListener(this);
		myAccountLayout.setOnClickListener(this);
		
		// The network bar is built in code rather than in the layout, and it is added last to the
		// frame so it sits above the earlier children.
		networkBar = new NetWorkStatedBar(this);
		networkBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		networkBar.setGravity(Gravity.TOP);
		mainPageLayout.addView(networkBar);

		switcherPanel = (LinearLayout) findViewById(R.id.ll_switcher_panel);
		switcherShadow = (LinearLayout) findViewById(R.id.ll_switcherbar_shadow);
		
		searchButton = (Button) findViewById(R.id.btn_search);
		searchButton.setOnClickListener(this);
		voicePanel = (VoicePannel) findViewById(R.id.voice_pannel);
		
		// Starts the home pop chain: reply 246 leads on to the URL request or the station-detail
		// request, depending on the type the server returns.
		if (ApplicationContext.getInstance().getIsShowHomePopWindow()) {
			requestChapinTypes();
		}

		if(SystemConfig.getInstance().getSelOilType()<0){
			ChoosePetrolPanel choosePanel = new ChoosePetrolPanel(this);
			// setCancelable(false) means the picker can only close through a selection, which is
			// delivered to PetrolTypeSelectListener.
			petrolTypeDialog = new AlertDialogM.Builder(this).setView(choosePanel).create();
			petrolTypeDialog.setCancelable(false);
			petrolTypeDialog.show();
			
			choosePanel.setOnSelectedListener(new PetrolTypeSelectListener(this));
		}
		if (!AndroidSystemUtils.isLocationServiceOpen(this) && ApplicationContext.getInstance().getIsShowGPSWindow()) {
			View viewAlert = LayoutInflater.from(this).inflate(R.layout.component_location_tip, null);
			
			// The don't-show checkbox is passed to both button listeners, so either answer has
			// access to its state.
			final CheckBox cbAlert = (CheckBox) viewAlert.findViewById(R.id.cb_dont_show);
			
			new AlertDialogM.Builder(this)
					.setView(viewAlert)
					.setNegativeButton(getString(R.string.btn_cancel),new GpsHintDismissListener(this, cbAlert))
					.setPositiveButton(getString(R.string.btn_confirm),new GpsSettingClickListener(this,cbAlert))
					.create()
					.show();
		}
		if(ApplicationContext.getInstance().isTokenExist()){
			requestUserInfo();
		}
	}

	/**
	 * Only positions 0 to mOilTypeArray.length - 1 are used; any other value does nothing. The
	 * position is mapped to its oil code, and the write goes through an UPDATE_SYSTEM_CONFIG task
	 * rather than directly to SystemConfig.
	 */
	public void updateSelectedOilType(int position) {
		if (position >= 0 && position < RefuelList.mOilTypeArray.length) {
			try {
				
				JSONObject jsonObject = new JSONObject();
				jsonObject.put(SystemConfig.SEL_OIL_TYPE_FIELD,RefuelList.mOilTypeArray[position]);
				ApplicationContext.getInstance().getControllerManager()
						.startTask(RequestIDs.UPDATE_SYSTEM_CONFIG, jsonObject);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Sets up the map. It enables all gestures and the compass, hides the SDK zoom controls,
	 * applies the traffic flag, and places the location marker at the saved point. It also creates
	 * the station overlay and wires the status-change, click and long-click listeners.
	 */
	private void saveSystemConfig() {
		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		baiduMap.getUiSettings().setAllGesturesEnabled(true);
		baiduMap.getUiSettings().setCompassEnabled(true);
		
		// The SDK's ZoomControls are found among the MapView children and made invisible, leaving
		// btn_zoom_big and btn_zoom_small as the zoom controls.
		for (int i = 0; i < mapView.getChildCount(); i++) {
			View child = mapView.getChildAt(i);
			if (child instanceof ZoomControls) {
				child.setVisibility(View.INVISIBLE);
			}
		}
		setTrafficEnabled(mapState.mIsTrafficEnabled);

		// Seeding both points from the saved point gives onLocationChanged's distance checks
		// references before the first fix arrives.
		mapCenter = ApplicationContext.getInstance().getPreGeoPoint();
		lastLocation = ApplicationContext.getInstance().getPreGeoPoint();
		
		myLocationOverlay = new CustomMyLocationOverlay(baiduMap, null);
		myLocationOverlay.setMyLocationData(lastLocation.getLatitude(),
					lastLocation.getLongitude());
		
		gasStationOverlay = new CustomGasStationOverlay(baiduMap,
				new GasStationMarkerListener(this), true);
		
		baiduMap.setOnMapStatusChangeListener(new OnMapStatusChanged(
				new MapStatusChangeListener(this)));
		baiduMap.setOnMapClickListener(new OnMapClicked(new MapClickListener(this)));
		// Kept in a field because showNearbyStations hides its info window and
		// getMapLongClickListener exposes it.
		mapLongClickListener = new OnMapLongClicked(this, baiduMap,
				new RefuelMapLongClickListener(this));
		baiduMap.setOnMapLongClickListener(mapLongClickListener);
		

		// 已有定位数据且已选择油品时，将地图移到当前位置，并延时执行后续任务
		if(MyLocation.getInstance().getHasData() && SystemConfig.getInstance().getSelOilType()>=0){
			animateMapTo(MyLocation.getInstance().getRealtimeGeoPoint().getLatLng());
			// The follow-up task runs on the main thread through handler, one second after the
			// animation starts.
			handler.postDelayed(new RefuelMapMoveTask(this), 1000);
		}
		
		// animateMapTo above clears this flag. Setting it back here leaves it true until the next
		// programmatic move.
		mapState.mapMoveByUser = true;
	}
	
	/**
	 * Called after handleSwitcherConfig has filled switcherState. It sets the item count and icon
	 * lists, makes the panel visible, and only then applies the selected index and slides the
	 * shadow away.
	 */
	private void setupSwitcherBar() {
			switcherBar = (SwitcherBar) findViewById(R.id.switcher_bar);
			switcherBar.setSwitcherItemNum(switcherState.mSwitcherItemNum);
			
			switcherBar.setmSelectedIconsResource(switcherState.mSwitcherItemSelectedIconsResource);
			switcherBar.setUnselectedIcons(switcherState.mSwitcherItemUnSelectedIcons);

			switcherBar.setOnItemSelectedListener(new RefuelSwitcherItemListener(this));
			
			showSwitcherPanel();

			switcherBar.setSelectedIconIndex(switcherState.mCurrentSelectedItemIndex);
			hideSwitcherShadow();
	}
	
	@SuppressLint("NewApi")
	private void setTrafficEnabled(boolean flag) {
		BaiduMapUtils.setTraffic(baiduMap, flag);
		if(flag){
			trafficButton.setBackgroundResource(R.drawable.button_homepage_road_condition_pressed);
		}else{
			trafficButton.setBackgroundResource(R.drawable.button_homepage_road_condition);
		}
	}

	/**
	 * First step of the home pop chain, sending the oil type, position and city. Success 246 goes
	 * to handleChapinType. Failure 247 clears isRequestSetHomePagePopDataIng and shows the network
	 * toast. The shake button also calls this.
	 */
	private void requestChapinTypes() {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(BasicTask.SUCCESSED_ID_FIELD, 246);
			jsonObject.put(BasicTask.FAILED_ID_FIELD, 247);
			jsonObject.put(BasicTask.REQUEST_URL_FIELD, "https://api.fuelapp.example/v1/groupon/getChapinType");
			jsonObject.put("activity_flag", activityFlag);
			jsonObject.put(SystemConfig.SEL_OIL_TYPE_FIELD, SystemConfig.getInstance().getSelOilType());
			jsonObject.put(SystemConfig.LATITUDE_FIELD, MyLocation.getInstance().getLatitude());
			jsonObject.put(SystemConfig.LONGITUDE_FIELD, MyLocation.getInstance().getLongitude());
			jsonObject.put(SystemConfig.CITY_FIELD, ApplicationContext.getInstance().getCurrentCity());
			ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sent when the type reply is 2. Success 354 builds the groupon pop page in
	 * showHomePopGroupon, and failure 355 clears the in-progress flag and toasts.
	 */
	private void requestChapinStationDetail(String peroid) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(BasicTask.SUCCESSED_ID_FIELD, 354);
			jsonObject.put(BasicTask.FAILED_ID_FIELD, 355);
			jsonObject.put(BasicTask.REQUEST_URL_FIELD, "https://api.fuelapp.example/v1/groupon/getChapinStationDetail");
			jsonObject.put("activity_flag", activityFlag);
			jsonObject.put("identity_str", peroid);
			jsonObject.put(SystemConfig.SEL_OIL_TYPE_FIELD,SystemConfig.getInstance().getSelOilType());
			jsonObject.put(SystemConfig.LATITUDE_FIELD, MyLocation.getInstance().getLatitude());
			jsonObject.put(SystemConfig.LONGITUDE_FIELD, MyLocation.getInstance().getLongitude());
			jsonObject.put(SystemConfig.CITY_FIELD, ApplicationContext.getInstance().getCurrentCity());
			
			ApplicationContext.getInstance().getControllerManager()
				.startTask(RequestIDs.REQUEST_BASIC_TASK, jsonObject);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Sent when the type reply is 1. Success 356 goes to handleHomePop, which may show an image
	 * dialog, and failure 357 clears the in-progress flag and toasts.
	 */
	private void requestChapinUrl(String peroid){
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(BasicTask.SUCCESSED_ID_FIELD, 356);
			jsonObject.put(BasicTask.FAILED_ID_FIELD, 357);
			jsonObject.put(BasicTask.REQUEST_URL_FIELD, "https://api.fuelapp.example/v1/groupon/getChapinUrl");
			jsonObject.put("activity_flag", activityFlag);
			jsonObject.put("identity_str", peroid);
			jsonObject.put(SystemConfig.SEL_OIL_TYPE_FIELD,SystemConfig.getInstance().getSelOilType());
			jsonObject.put(SystemConfig.LATITUDE_FIELD, MyLocation.getInstance().getLatitude());
			jsonObject.put(SystemConfig.LONGITUDE_FIELD, MyLocation.getInstance().getLongitude());
			jsonObject.put(SystemConfig.CITY_FIELD, ApplicationContext.getInstance().getCurrentCity());
			
			ApplicationContext.getInstance().getControllerManager()
				.startTask(RequestIDs.REQUEST_BASIC_TASK, jsonObject);
	} catch (Exception e) {
			e.printStackTrace();
	}
}

	/**
	 * Asks the server for the filter items at the current position. Success 363 rebuilds the
	 * switcher in handleSwitcherConfig, and failure 364 toasts. Unlike the other requests, the
	 * coordinates are sent as float.
	 */
	public void requestSwitcherConfig(){
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(BasicTask.SUCCESSED_ID_FIELD, 363);
			jsonObject.put(BasicTask.FAILED_ID_FIELD, 364);
			jsonObject.put(BasicTask.REQUEST_URL_FIELD, "https://api.fuelapp.example//v1/oil/getIconCfg");
			jsonObject.put(SystemConfig.LONGITUDE_FIELD, (float)MyLocation.getInstance().getLongitude());
			jsonObject.put(SystemConfig.LATITUDE_FIELD, (float)MyLocation.getInstance().getLatitude());
			jsonObject.put(SystemConfig.CITY_FIELD, ApplicationContext.getInstance().getCurrentCity());
			ApplicationContext.getInstance().getControllerManager()
				.startTask(RequestIDs.REQUEST_BASIC_TASK, jsonObject);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 按地图中心点请求周边加油站数据
	 */	
	public void requestGasStationsByLocation() {
		JSONObject jsonObject = new JSONObject();
		try {
			// mapCenter is refreshed from the map here, so follow-mode checks in onLocationChanged
			// compare against the center of the last station request.
			mapCenter = BaiduMapUtils.getMapCenter(baiduMap);
			
			jsonObject.put(BasicTask.SUCCESSED_ID_FIELD, 365);
			jsonObject.put(BasicTask.FAILED_ID_FIELD, 366);
			jsonObject.put(BasicTask.REQUEST_URL_FIELD, "https://api.fuelapp.example/v1/oil/getOilStationInMap");
			jsonObject.put(SystemConfig.CITY_FIELD,ApplicationContext.getInstance().getCurrentCity());
			jsonObject.put(SystemConfig.LATITUDE_FIELD, mapCenter.getLatitude());
			jsonObject.put(SystemConfig.LONGITUDE_FIELD, mapCenter.getLongitude());
			jsonObject.put(SystemConfig.SEL_OIL_TYPE_FIELD,SystemConfig.getInstance().getSelOilType());
			// With the switcher showing, filter_type is the server type at the selected index; for
			// example, items [1, 2, 3] with index 2 send 3. Otherwise 3 is sent, the same value
			// showRefuelList uses for the voice panel. Success 365 goes to showNearbyStations, and
			// failure 366 toasts.
			if (switcherPanel.getVisibility() == View.VISIBLE) {
				int switcherItemSel = switcherState.mSwitcherItems.get(switcherState.mCurrentSelectedItemIndex);
				jsonObject.put("filter_type", switcherItemSel);
			} else {
				int switcherItemSel = 3;
				jsonObject.put("filter_type", switcherItemSel);
			}
			
			jsonObject.put("need_recommend", switcherState.mNeedRecommend);
			
			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK, jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
		MobclickAgent.onResume(this);
		ApplicationContext.getInstance().getControllerManager()
				.addIActivity(this);
		ApplicationContext.getInstance().getOrientationService()
				.registerListener(this);
		ApplicationContext.getInstance().getLocationService()
				.registerListener(this);
		registerReceiver(networkReceiver, connectivityFilter);
		
		mapView.onResume();	
		
		// A logged-in user whose cached info is an empty string gets it fetched again on every
		// resume.
		if(ApplicationContext.getInstance().isTokenExist()){
			if(ApplicationContext.getInstance().getUserInfo().equals("")){
				updateUserInfo(ApplicationContext.getInstance().getUserId());
			}
		}
		
		MessageBeanDBOperation.getInstance().registerListener(this);
		updateNotificationCenterView();
		
		// 导航SDK只初始化一次
		if(!naviInitialized){
			if(prepareNaviDir()){
				initNavi();
			}
			// Set even when prepareNaviDir returns false, so a missing SD card is not tried again
			// on later resumes.
			naviInitialized = true;
		}
			
	}
	
	/**
	 * Requests user info only when a token exists and the cached info is empty. onResume and the
	 * login branch of onActivityResult call it.
	 */
	public void updateUserInfo(long uid){
		if(ApplicationContext.getInstance().isTokenExist()){
			if(ApplicationContext.getInstance().getUserInfo().equals("")){
				requestUserInfo();
			}
		}
	}
	
	/**
	 * Success 68 stores the returned data with setUserInfo when catchError finds no error. Failure
	 * 67 shows the network toast.
	 */
	private void requestUserInfo() {
		
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(BasicTask.SUCCESSED_ID_FIELD, 68);
			jsonObject.put(BasicTask.FAILED_ID_FIELD, 67);
			jsonObject.put(BasicTask.REQUEST_URL_FIELD, "https://api.fuelapp.example/v1/api/getUserInfo");
			jsonObject.put("u_id", ApplicationContext.getInstance().getUserId());
			jsonObject.put("activity_flag", activityFlag);
			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK, jsonObject);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		ApplicationContext.getInstance().getControllerManager()
				.removeIActivity(this);
		ApplicationContext.getInstance().getOrientationService()
				.unregisterListener(this);
		ApplicationContext.getInstance().getLocationService()
				.unregisterListener(this);
		MessageBeanDBOperation.getInstance().unregisterListener(this);
		unregisterReceiver(networkReceiver);
		mapState.isStart = false;
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		ApplicationContext.getInstance().setPreGeoPoint(MyLocation.getInstance().getRealtimeGeoPoint());
		SystemConfig.getInstance().save();
		activeInstance = null;
		
		gasStationOverlay.onDestroy();
		myLocationOverlay.onDestroy();
		mapView.onDestroy();

		super.onDestroy();
	}
	
	/**
	 * Mode 2 is set only on the switcher path; onBackPressed checks it and closes the list instead
	 * of starting the exit countdown. For example, items [1, 2, 1000] with index 2 filter the list
	 * by 1000, while the voice-panel path filters by 3.
	 */
	private void showRefuelList() {
		if (switcherPanel.getVisibility() == View.VISIBLE) {
			switcherState.mSwitcherMode = 2;
			refuelList.setFilterType(switcherState.getFilterType(switcherState.mCurrentSelectedItemIndex));
		} else if (voicePanel.getVisibility() == View.VISIBLE) {
			refuelList.setFilterType(3);
		}
		
		showSwitcherShadow();
		refuelList.showUI();
		refuelList.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void refresh(Message msg) {
		
		switch (msg.what) {	
		
		case 187: // the chosen oil type is stored: the map asks for its prices
			requestGasStationsByLocation();
			break;
		// For messages with arg2 137, 9 clears the detail panel's avatar and 10 sets it from the
		// delivered drawable.
		case 9:
			if(msg.arg2 == 137){
				stationDetailPanel.setAvartar(null);
			}
			break;
		case 10:
			if(msg.arg2 == 137){
				// msg.obj must be a BitmapDrawable here; any other Drawable raises
				// ClassCastException.
				Bitmap bmp = ((BitmapDrawable) (Drawable) msg.obj).getBitmap();
				stationDetailPanel.setAvartar(bmp);
			}
			break;
        case 190:
        	if(!mapState.hasShowLoading){
        		mapState.hasShowLoading = true;
        		dismissProgressDialog();
        	}
        case 67:
        case 123:
        case 151:
        case 203:
		case 364:
		case 366:
			Toast.makeText(this, R.string.err_netfail,Toast.LENGTH_SHORT).show();
			break;
		case 68:
			String successed = (String) msg.obj;
			if (!ReturnedStringParser.catchError(successed, RefuelActivity.this)) {
				ApplicationContext.getInstance().setUserInfo(ReturnedStringParser.getData(successed, RefuelActivity.this));
			}
			break;
		case 152:
			// The stored price is replaced only when the reply's arg2 matches this instance's
			// activityFlag.
			if (activityFlag == msg.arg2) {
				String standardPrice = (String)msg.obj;
				if (!ReturnedStringParser.catchError(standardPrice, RefuelActivity.this)) {
					ApplicationContext.getInstance().setStandardOilPrice(ReturnedStringParser.getData(standardPrice, RefuelActivity.this));
					parseStandardPrice(ApplicationContext.getInstance().getStandardOilPrice());
				}
			}
			break;
		case 202:
			openGrouponOrder(msg.obj.toString());
			break;
		case 246:
			handleChapinType(msg.obj.toString());
			break;
		case 247:
		case 355:
		case 357:
			// Failures anywhere along the home pop chain clear the in-progress flag, so a new
			// request can be made.
			mapState.isRequestSetHomePagePopDataIng = false;
			Toast.makeText(this, R.string.err_netfail, Toast.LENGTH_SHORT).show();
			break;
        case 248:
        	dismissProgressDialog();
        	openOilGunInput(msg.obj.toString());
            break;		
		case 249:
			dismissProgressDialog();
			Toast.makeText(this, R.string.err_netfail, Toast.LENGTH_SHORT).show();
			break;
        case 302:
        	handleScanResult(msg.obj.toString());
        	break;
        case 303:
			// When the station cannot be found by position, the code scanner opens instead; its
			// result returns as request code 20 in onActivityResult.
			Toast.makeText(this, "定位油站失败", Toast.LENGTH_SHORT).show();
			getInstance().startActivityForResult(new Intent(this, CaptureActivity.class), 20);
			break;
		case 354:
			showHomePopGroupon(msg.obj.toString());
			break;
		case 356:
			handleHomePop(msg.obj.toString());
			break;
		case 363:
			handleSwitcherConfig(msg.obj.toString());
			break;
		case 365:
			dismissProgressDialog();
			showNearbyStations(msg.obj.toString());
			break;			

		default:
			break;
		}
	}
	
	/**
	 * Rebuilds the shared switcher state only when default_type is present and items is non-empty.
	 * An empty items list switches to the voice panel instead. Items without default_type change
	 * nothing.
	 */
	private void handleSwitcherConfig(String successed) {
		// 解析返回的字符串 得到正确的数据
		if (!ReturnedStringParser.catchError(successed, RefuelActivity.this)) {
			try {
				JSONObject jsonobject = new JSONObject(ReturnedStringParser.getData(successed, RefuelActivity.this));
				int defaultType = SafeJSONObject.getInt(jsonobject, "default_type", -1);
				JSONArray dataArray = SafeJSONObject.getJSONArray(new JSONObject(ReturnedStringParser.getData(successed, RefuelActivity.this)), "items", new JSONArray());
				if (defaultType != -1 && dataArray.length() > 0) {
					
					switcherState.mSwitcherItemNum = dataArray.length();
					switcherState.mSwitcherItems.clear();
					switcherState.mSwitcherItemSelectedIcons.clear();
					switcherState.mSwitcherItemSelectedIconsResource.clear();
					switcherState.mSwitcherItemUnSelectedIcons.clear();

					// Types 1, 2 and 3, and types of 1000 or more, get a selector resource and an
					// unselected bitmap. Any other type is still added to mSwitcherItems but adds
					// no icons, so the icon lists can be shorter than the item list.
					for (int j = 0; j < dataArray.length(); j++) {
						int type = SafeJSONObject.getInt(dataArray.getJSONObject(j), SystemConfig.TYPE, -1);
						Bitmap selectedIcon = null;
						Bitmap unselectedIcon = null;
						int selectedIconResource = 0;
						
						switcherState.mSwitcherItems.add(type);
						
						switch (type) {
						case 1:
							selectedIconResource = R.drawable.ic_filter_cooperation_selector;
							unselectedIcon = BitmapFactory.decodeResource(getResources(),
									R.drawable.ic_unselect_cooperation_left);
							break;
						case 2:
							selectedIconResource = R.drawable.ic_filter_car_selector;
							unselectedIcon = BitmapFactory.decodeResource(getResources(),
									R.drawable.ic_unselect_car_middle);
							break;
						case 3:
							selectedIconResource = R.drawable.ic_filter_all_selector;
							unselectedIcon = BitmapFactory.decodeResource(getResources(),
									R.drawable.ic_unselect_all_right);
							break;
						default:
							// 1000 及以上均为活动类型
							if (type >= 1000) {
								selectedIconResource = R.drawable.ic_filter_activity_selector;
								unselectedIcon = BitmapFactory.decodeResource(getResources(),
										R.drawable.ic_unselect_activity_left);
							}
							break;
						}

						if (selectedIcon != null) {
							switcherState.mSwitcherItemSelectedIcons.add(selectedIcon);
						}
						if (unselectedIcon != null) {
							switcherState.mSwitcherItemUnSelectedIcons.add(unselectedIcon);
						}
						if (selectedIconResource != 0) {
							switcherState.mSwitcherItemSelectedIconsResource.add(selectedIconResource);
						}
						// The item whose type equals default_type becomes the selection; for
						// example, items [1, 2, 3] with default 2 select index 1. If no item
						// matches, the previous index is kept.
						if (type == defaultType) {
							switcherState.mCurrentSelectedItemIndex = j;
						}
					}
					
					setupSwitcherBar();
				}
				if (dataArray.length() <= 0) {
					showVoicePanel();
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	
	/**
	 * 解析店内扫码返回的数据，打开输入油枪页面
	 * 
	 * @param successed
	 */
	private void openOilGunInput(String successed) {
		// 解析返回的字符串 得到正确的数据
		if (!ReturnedStringParser.catchError(successed, RefuelActivity.this)) {
			try {
				// Unlike the other handlers, this reads the data field from the whole reply itself
				// instead of through getData, and passes it to InputOilGunActivity as a string
				// extra.
				JSONObject jsonOrder = new JSONObject(successed);
				Intent intent = new Intent(this, InputOilGunActivity.class);
				intent.putExtra("data_object",jsonOrder.getString(CommonInterface.DATA_FIELD));
				startActivity(intent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Continues only when the server returns exactly one station. Zero or several stations open
	 * the code scanner (request 20). A single station's st_id, defaulting to -1, goes to
	 * startScanPayQuery.
	 */
	private void handleScanResult(String successed) {
		// 解析返回的字符串 得到正确的数据
		if (!ReturnedStringParser.catchError(successed, RefuelActivity.this)) {
			try {
				JSONObject jsonObject = new JSONObject(ReturnedStringParser.getData(successed, RefuelActivity.this));
				JSONArray jsonArray = SafeJSONObject.getJSONArray(jsonObject, "stations",
						new JSONArray());
				if (jsonArray.length() != 1) {
					
					getInstance().startActivityForResult(new Intent(this, CaptureActivity.class), 20);
					
				} else {
					int stationId = SafeJSONObject.getInt(jsonArray.getJSONObject(0), "st_id", -1);
					startScanPayQuery(stationId);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The progress dialog opened here is closed by refresh on 248, which opens the oil-gun page,
	 * or on 249, which toasts. The catch also closes it if the request cannot be built.
	 */
	private void startScanPayQuery(int stationId) {
		showProgressDialog("定位成功，正在查询油站...");
		
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(BasicTask.SUCCESSED_ID_FIELD, 248);
			jsonObject.put(BasicTask.FAILED_ID_FIELD, 249);
			jsonObject.put(BasicTask.REQUEST_URL_FIELD, "https://api.fuelapp.example/v1/inspayApp/scanPaycode");
			jsonObject.put("st_id", stationId);
			jsonObject.put("activity_flag", activityFlag);
			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK, jsonObject);
			
		} catch (Exception e) {
			dismissProgressDialog();
			e.printStackTrace();
		}
	}

	/**
	 * Handles success 202 of requestOrderInfo. The data string is passed under the bean class's
	 * simple name, which serves as the extra key.
	 */
	private void openGrouponOrder(String successed) {
		// 解析返回的字符串 得到正确的数据
		if (!ReturnedStringParser.catchError(successed, RefuelActivity.this)) {
			Intent intent = new Intent(this,FuelGrouponOrderSubmitActivity.class);
			intent.putExtra(FuelGrouponOrderSubmitBean.class.getSimpleName(),ReturnedStringParser.getData(successed, RefuelActivity.this));
			startActivity(intent);
		}
	}
	
	/**
	 * Type 1 leads to the URL request and type 2 to the station-detail request. Any other value,
	 * including a missing key that defaults to 0, ends the chain with the in-progress flag still
	 * set.
	 */
	private void handleChapinType(String successed) {
		if (!ReturnedStringParser.catchError(successed, RefuelActivity.this)) {
			try {
				JSONObject jsonObject = new JSONObject(ReturnedStringParser.getData(successed, RefuelActivity.this));
				int type = SafeJSONObject.getInt(jsonObject, "type", 0);
				String identity_time = SafeJSONObject.getString(jsonObject, "identity_str", "");
				
				if (type == 1) {
					requestChapinUrl(identity_time);
				} else if (type == 2) {
					requestChapinStationDetail(identity_time);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The page receives the data and the selected oil code as text. The completion flags change
	 * only when the reply carries no error.
	 */
	private void showHomePopGroupon(String message) {
		if (!ReturnedStringParser.catchError(message, RefuelActivity.this)) {
			HomePopGrouponPage content = new HomePopGrouponPage(RefuelActivity.this);
			content.setJSONData(ReturnedStringParser.getData(message, RefuelActivity.this),SystemConfig.getInstance().getSelOilType() + "", RefuelActivity.this);
			mapState.isRequestSetHomePagePopDataIng = false;
			mapState.hasSetHomePagePopData = true;
		}
	}
	
	/**
	 * The ad dialog opens only when img_url is non-empty and differs from mark_url in url_pref.
	 * saveMarkUrl writes that key, so an image stored there is not offered again. A JSONException
	 * is swallowed and leaves both flags as they were.
	 */
	private void handleHomePop(String message){
		String img_url;
		String link;
		
		if (!ReturnedStringParser.catchError(message, RefuelActivity.this)) {
			JSONObject jsonAdpop;
			try {
				jsonAdpop = new JSONObject(ReturnedStringParser.getData(message, RefuelActivity.this));
				img_url = SafeJSONObject.getString(jsonAdpop, "img_url", "");
				link = SafeJSONObject.getString(jsonAdpop, "link", "");
				
				SharedPreferences prefs = getSharedPreferences("url_pref", Context.MODE_PRIVATE);
				String pref_url = prefs.getString("mark_url", "");
				if(!"".equals(img_url)&&!pref_url.equals(img_url)){
					showAdDialog(img_url, link);
				}
				mapState.isRequestSetHomePagePopDataIng = false;
				mapState.hasSetHomePagePopData = true;
			} catch (JSONException e) {
				
			}
		}
	}

	/**
	 * Sizes the content to the full screen and passes the dialog, views and size to
	 * ImageLoadDialogListener, which receives the loaded image. The dialog is not shown from this
	 * method.
	 */
	private void showAdDialog(String img_url, String link) {
		TransparentDialog transDialog =new TransparentDialog(this, R.style.Transparent_Dialog);
		final int width = getResources().getDisplayMetrics().widthPixels;
		final int height = getResources().getDisplayMetrics().heightPixels;
		View view = getLayoutInflater().inflate(R.layout.activity_transparent, null);
		final ImageView detailImg = (ImageView) view.findViewById(R.id.iv_h5);
		ImageView closeImg = (ImageView) view.findViewById(R.id.btn_close);
		
		view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
		ImageLoaderUtils.getImage(img_url, new ImageLoadDialogListener(this,detailImg,closeImg,transDialog,view,width,height));
		
		detailImg.setOnClickListener( new DetailClickListener(this,img_url,link));
		closeImg.setOnClickListener(new CloseClickListener(this, img_url, transDialog));
		
	}
	
	/**
	 * commit writes synchronously, so the stored URL is on disk by the time this returns.
	 * handleHomePop reads it back to skip repeats.
	 */
	private void saveMarkUrl(String img_url){
		SharedPreferences urlPref = getSharedPreferences("url_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = urlPref.edit();
		editor.putString("mark_url", img_url);
		editor.commit();
		
	}

	/**
	 * 获取周边加油站数据回调函数
	 * @param successed
	 */
	private void showNearbyStations(String successed) {
		if (!ReturnedStringParser.catchError(successed, RefuelActivity.this)) {
			// Closes the detail panel and the long-press info window and removes old markers
			// before adding the new set, so the map shows only this reply's stations.
			hideStationDetail();
			mapLongClickListener.hideInfoWindow();
			gasStationOverlay.removeAllGasStations();
			try {
				JSONArray jsonArray = SafeJSONObject.getJSONArray(new JSONObject(
						ReturnedStringParser.getData(successed, RefuelActivity.this)),
						"items", new JSONArray());
				for (int j = 0; j < jsonArray.length(); j++) {
					GasStationBean bean = GasStationBean.getGasStationBean(jsonArray.getJSONObject(j));
					// Each station's saving is the current standard price for the selected oil
					// minus the station's own price.
					bean.setSave(calculateSaving(bean.getPrice()));
					gasStationOverlay.addGasStation(bean);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Runs even after a parse error, so any stations added before the error are still
			// placed on the map.
			gasStationOverlay.addToMap();
			
			if(!mapState.hasGasStationsData && gasStationOverlay.getGasStationsNumber()>0){
				mapState.hasGasStationsData = true;
			}
			
			// Zooms to fit all returned stations only when the request was triggered by a switcher
			// change.
			if(switcherState.mIsRequestBySwitcher){
				BaiduMapUtils.zoomToSpanSmooth(baiduMap, gasStationOverlay.getLatLngs());
			}
		}
	}
	
	/**
	 * Picks the standard price for the selected oil code (0, 90, 93, 97 or 98) and returns the
	 * standard price minus the station price. Unknown codes, and a standard price of 0 or less,
	 * give 0. The BigDecimal values come from Float.toString, so 7.36 minus 7.06 gives 0.3 without
	 * float rounding residue. A dearer station gives a negative value; for example, 7.00 against
	 * 7.20 gives -0.2.
	 */
	private float calculateSaving(float price) {
		float defaultPrice = 0;
		float save = 0;
		switch (SystemConfig.getInstance().getSelOilType()) {
		case 0:
			defaultPrice = RefuelActivity.standard_price_oil0;
			break;
		case 90:
			defaultPrice = RefuelActivity.standard_price_oilcng;
			break;
		case 93:
			defaultPrice = RefuelActivity.standard_price_oil93;
			break;
		case 97:
			defaultPrice = RefuelActivity.standard_price_oil97;
			break;
		case 98:
			defaultPrice = RefuelActivity.standard_price_oil98;
			break;
		default:
			break;
		}
		if (defaultPrice > 0) {
			BigDecimal b1 = new BigDecimal(Float.toString(defaultPrice));
			BigDecimal b2 = new BigDecimal(Float.toString(price));
			save = b1.subtract(b2).floatValue();
		}
		return save;
	}

	public static RefuelActivity getInstance() {
		return activeInstance;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (BaseShareFrame.getShareBoardOpenOrClose()
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			BaseShareFrame.mController.dismissShareBoard();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onBackPressed() {
		if (switcherState.mSwitcherMode == 2) {
			dismissRefuelList();
		} else {
			if (exitPending) {
				super.onBackPressed();
			} else {
				exitPending = true;
				handler.postDelayed(backRunnable, 3000);
				Toast.makeText(this, R.string.txt_onbackpressed,Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void dismissRefuelList() {
		refuelList.dismissUI();
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_yaoyiyao:
			requestChapinTypes();
			break;
		case R.id.btn_realtime_position:
			MobclickAgent.onEvent(this, "RefuelActivity_Operation_My_Location");
			// Turns following back on, resets rotation to north, centers on the live fix and moves
			// the marker there. SwitcherRequestRunnable is then posted to run 1000 ms later.
			mapState.follow = true;
			BaiduMapUtils.setRotation(baiduMap, 0);
			animateMapTo(MyLocation.getInstance().getRealtimeGeoPoint().getLatLng());
			this.myLocationOverlay.setMyLocationData(MyLocation.getInstance()
					.getRealtimeGeoPoint().getLatitude(), MyLocation
					.getInstance().getRealtimeGeoPoint().getLongitude());
			handler.postDelayed(new SwitcherRequestRunnable(this), 1000);
			break;
		case R.id.btn_zoom_small:
			MobclickAgent.onEvent(this, "RefuelActivity_Operation_Zoom_In");
			BaiduMapUtils.zoomOut(baiduMap);
			break;
		case R.id.btn_zoom_big:
			MobclickAgent.onEvent(this, "RefuelActivity_Operation_Zoom_Out");
			BaiduMapUtils.zoomIn(baiduMap);
			break;
		case R.id.btn_realtime_traffic:
			MobclickAgent.onEvent(this, "RefuelActivity_Operation_Traffic_Condition");
			mapState.mIsTrafficEnabled = !mapState.mIsTrafficEnabled;
			setTrafficEnabled(mapState.mIsTrafficEnabled);
			break;
		case R.id.ll_scan_qr:
			MobclickAgent.onEvent(this, "RefuelActivity_Menu_Scan_QR");
			
			// Paying by scan needs a login. The dialog is non-cancelable, so one of its two
			// buttons must be chosen.
			if (!ApplicationContext.getInstance().isTokenExist()) {
				new AlertDialogM.Builder(RefuelActivity.this)
						.setTitle(getString(R.string.txt_dialog_tip))
						.setMessage("登录后才能支付哦")
						.setCancelable(false)
						.setPositiveButton(getString(R.string.btn_confirm),
								new LoginClickListener(this))
						.setNegativeButton(getString(R.string.btn_cancel),
								new DismissDialogClickListener(this)).show();
			} else {
				scanQrCode();	
			}
			
			break;
		case R.id.ll_station_list:
			MobclickAgent.onEvent(this, "RefuelActivity_Menu_Station_List");
			// The list opens only after the switcher config reply has shown either the switcher or
			// the voice panel. Before that, a try-again toast appears.
			if (switcherPanel.getVisibility() == View.VISIBLE || voicePanel.getVisibility() == View.VISIBLE) {
				showRefuelList();
			} else {

				ToastUtils.toastShort(RefuelActivity.getInstance(), "网速有点慢，请稍候重试哦！");
			}
			break;
		case R.id.ll_my_account:
			MobclickAgent.onEvent(this, "RefuelActivity_Menu_My_Wecar");
			openPersonalCenter();
			break;
		case R.id.btn_search:
			MobclickAgent.onEvent(this, "RefuelActivity_Operation_Search");
			SearchListActivity.startActivity(this);
			break;
		default:
			break;
		}
	}
	
	/**
	 * With a location radius of 100 or less, the server is asked which station is at this position
	 * (302 or 303). A less precise fix opens the code scanner straight away.
	 */
	private void scanQrCode() {
		if (MyLocation.getInstance().getRadius() <= 100) {
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put(BasicTask.SUCCESSED_ID_FIELD, 302);
				jsonObject.put(BasicTask.FAILED_ID_FIELD, 303);
				jsonObject.put(BasicTask.REQUEST_URL_FIELD, "https://api.fuelapp.example/v1/oil/getCurrentStationWithLbs");
				jsonObject.put("activity_flag", activityFlag);
				jsonObject.put(SystemConfig.LATITUDE_FIELD,	MyLocation.getInstance().getLatitude());
				jsonObject.put(SystemConfig.LONGITUDE_FIELD, MyLocation.getInstance().getLongitude());
				ApplicationContext.getInstance().getControllerManager()
						.startTask(RequestIDs.REQUEST_BASIC_TASK, jsonObject);

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			
			getInstance().startActivityForResult(new Intent(this, CaptureActivity.class), 20);

		}
	}

	private void openPersonalCenter() {
		startActivity(new Intent(this, PersonalInfoCenterActivity.class));
	}
	
	/**
	 * The id is stored first so that a login started here can resend it. Without a token the login
	 * dialog opens, and an id of -1 sends nothing.
	 */
	public void requestOrderInfo(int id) {
		pendingGrouponId = id;
		if (!ApplicationContext.getInstance().isTokenExist()) {
			showLoginDialog();
		} else if (-1 != id) {
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put(BasicTask.SUCCESSED_ID_FIELD, 202);
				jsonObject.put(BasicTask.FAILED_ID_FIELD, 203);
				jsonObject.put(BasicTask.REQUEST_URL_FIELD, "https://api.fuelapp.example/v1/groupon/submitGrouponOrder");
				jsonObject.put("gpn_id", id);
				jsonObject.put("activity_flag", activityFlag);
				ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, jsonObject);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void showLoginDialog() {
		WCCDialogs.showLoginAlertDialog(RefuelActivity.this,new LoginRequestClickListener(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == ResponseIDs.LOGIN_FINISHED) {
			updateUserInfo(ApplicationContext.getInstance().getUserId());
			ApplicationContext.getInstance().getControllerManager()
			.startTask(RequestIDs.BIND_PUSH_USER_ID, new JSONObject());
			if (requestCode == 3) {
				requestOrderInfo(pendingGrouponId);
			}else if(requestCode == 19) {
				scanQrCode();
			}
		} else if (requestCode == 20 && resultCode == RESULT_OK) {
			// the station pay code, as the scanner stand-in gives it (zxing.scan.text): the station id
			try {
				// Non-digits are stripped and a 0 is put in front, so "st-125" parses as 125 and a
				// result with no digits parses as 0. A number too large for int throws
				// NumberFormatException, which is caught.
				startScanPayQuery(Integer.parseInt("0" + data.getStringExtra("result").replaceAll("\\D", "")));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onOrientationChanged(float x) {
		if (myLocationOverlay.getLocationDataDirection() != -x) {
			myLocationOverlay.setMyLocationData(-x);
		}
	}

	@Override
	public void onDatabaseChanged(BaseDB db, Message msg) {
		updateNotificationCenterView();
	}

	/**
	 * Adds unread messages to the unread counts for function categories 1 to 5; any total above 0
	 * shows the badge icon.
	 */
	public void updateNotificationCenterView() {
		boolean msgUnread = MessageBeanDBOperation.getInstance().getUnReadMsgCount()
				+ MessageBeanDBOperation.getInstance().getUnReadFuncCount2(1)
				+ MessageBeanDBOperation.getInstance().getUnReadFuncCount2(2)
				+ MessageBeanDBOperation.getInstance().getUnReadFuncCount2(3)
				+ MessageBeanDBOperation.getInstance().getUnReadFuncCount2(4)
				+ MessageBeanDBOperation.getInstance().getUnReadFuncCount2(5) > 0;
		if (msgUnread != notificationUnread) {
			if (msgUnread) {
				myAccountImage.setImageResource(R.drawable.ic_tabbar_center_message);
			} else {
				myAccountImage.setImageResource(R.drawable.ic_tabbar_center);
			}
			notificationUnread = msgUnread;
		}
	}
	
	@Override
	public void onLocationChanged(BDLocation locData) {
		
		myLocationOverlay.setMyLocationData(locData.getLatitude(),locData.getLongitude());
		
		if( (app!=null) && !mapState.hasSetCurrentCity){
			if(locData.getCityCode()!=null){
				mapState.hasSetCurrentCity = true;
				ApplicationContext.getInstance().setCurrentCity(app.cityCodeMap.get(locData.getCityCode()));
				ApplicationContext.getInstance().setCurrentCityCode(locData.getCityCode());
			}
			if(app!=null && (switcherPanel.getVisibility()!=View.VISIBLE)){
				requestSwitcherConfig();
			}
		}

		if (mapState.follow) {
			if (BaiduMapUtils.getDistance(MyLocation.getInstance().getRealtimeGeoPoint().getLatLng(), lastLocation.getLatLng()) > 50
					|| BaiduMapUtils.getDistance(MyLocation.getInstance().getRealtimeGeoPoint().getLatLng(), mapCenter.getLatLng()) > 500) {
				lastLocation = new GeoPoint(locData.getLatitude(), locData.getLongitude());
				animateMapTo(MyLocation.getInstance().getRealtimeGeoPoint().getLatLng());
			}
		}
	}
	
	/**
	 * Clears mapMoveByUser before animating, so the move that follows is marked as not made by the
	 * user.
	 */
	private void animateMapTo(LatLng latlng) {
		mapState.mapMoveByUser = false;
		BaiduMapUtils.animateTo(baiduMap, latlng);
	}

	/**
	 * Showing details swaps the small realtime layout for the big one, and hideStationDetail swaps
	 * them back.
	 */
	private void showStationDetail(GasStationBean station) {
		stationDetailPanel.setGasStation(station,this);
		realtimeSmallLayout.setVisibility(View.GONE);
		realtimeBigLayout.setVisibility(View.VISIBLE);
	}

	private void hideStationDetail() {
		stationDetailPanel.dismissUI();
		realtimeSmallLayout.setVisibility(View.VISIBLE);
		realtimeBigLayout.setVisibility(View.GONE);
	}

	private void showSwitcherPanel() {
		switcherPanel.setVisibility(View.VISIBLE);
	}

	/**
	 * The shadow slides down from minus its own height to 0. hideSwitcherShadow slides it back up
	 * without changing its visibility.
	 */
	private void showSwitcherShadow() {
		switcherShadow.setVisibility(View.VISIBLE);
		AnimationController.translateY(switcherShadow, switcherShadow.getLayoutParams().height * -1, 0);
	}

	private void hideSwitcherShadow() {
		AnimationController.translateY(switcherShadow, 0, switcherShadow.getLayoutParams().height * -1);
	}
	
	private void hideSwitcherPanel() {
		switcherPanel.setVisibility(View.GONE);
	}
	
	/**
	 * Used when the server returns no switcher items. The switcher is hidden before the station
	 * request, so that request sends filter_type 3.
	 */
	private void showVoicePanel() {
		hideSwitcherPanel();
		voicePanel.setVisibility(View.VISIBLE);
		voicePanel.setOnVoiceCompleted(new VoiceSearchListener(this));
		requestGasStationsByLocation();
	}
	
	/**
	 * An eagerly created singleton shared by this activity and its listener classes.
	 * mSwitcherItems holds one server type per item, while the icon lists hold entries only for
	 * recognized types.
	 */
	public static class StateInSwitcherBar {
		private static StateInSwitcherBar sharedInstance = new StateInSwitcherBar();

		public int mSwitcherItemNum = 0;
		/**
		 * Stays -1 until a config reply whose default_type matches one of the items.
		 */
		public int mCurrentSelectedItemIndex = -1;
		public int mNeedRecommend = 0;
		/**
		 * Set to 2 by showRefuelList while the station list is open; onBackPressed checks for 2.
		 */
		public int mSwitcherMode = 1;
		public boolean mIsRequestBySwitcher = false;
		
		public List<Integer> mSwitcherItems = new ArrayList<Integer>();
		public List<Bitmap> mSwitcherItemSelectedIcons = new ArrayList<Bitmap>();
		public List<Bitmap> mSwitcherItemUnSelectedIcons = new ArrayList<Bitmap>();
		public ArrayList<Integer> mSwitcherItemSelectedIconsResource = new ArrayList<Integer>();
		
		private StateInSwitcherBar(){
		}
		public static StateInSwitcherBar getInstace(){
			return sharedInstance;
		}
		/**
		 * Returns the server type at index i. An index of -1, or one past the end, throws
		 * IndexOutOfBoundsException.
		 */
		public int getFilterType(int i) {
			return mSwitcherItems.get(i);
		}
		/**
		 * Only the exact type 1000 is named Activity. Other types of 1000 or more, and unknown
		 * types, return an empty string.
		 */
		public String getFilterName(int filterType) {
			String filterName = "";
			switch (filterType) {
			case 1:
				filterName = "Cooperation";
				break;
			case 2:
				filterName = "Car";
				break;
			case 3:
				filterName = "All";
				break;
			case 1000:
				filterName = "Activity";
				break;
			default:
				break;
			}
			return filterName;
		}
	}
	
	/**
	 * An inner class, so each instance belongs to one activity and is replaced on every init.
	 */
	public class StateInMapView{
		public MapStatus appMovedMapStatus;
		
		public boolean mIsTrafficEnabled = false;
		public boolean follow = true;
		public boolean isStart = true;
		
		public boolean hasGasStationsData = false;
		public boolean mapMoveByUser = true;
		public boolean hasSetCurrentCity= false;
		
		public boolean hasSetHomePagePopData = false;
		public boolean isRequestSetHomePagePopDataIng = false;
		
		public boolean hasShowLoading = false;
		public boolean isNetworkConnect = true;
	}

	/**
	 * Points the SDK at the native library folder inside the working directory, then starts the
	 * init. The outcome arrives through NaviInitListener.
	 */
	private void initNavi() {
		
		BaiduNaviManager.getInstance().setNativeLibraryPath(naviDir + "/WECAR_BaiduNavi_SO");
		BaiduNaviManager.getInstance().init(RefuelActivity.this, naviDir,naviSdkName, new NaviInitListener(this), null);
		
	}
	
	/**
	 * Returns false when no SD card directory is found, or when mkdir throws. ready becomes true
	 * whenever the path exists and no exception is thrown.
	 */
	private boolean prepareNaviDir(){
		boolean ready = false;
		
		//1.获得SDCARD的位置，初始化导航SDK的工作目录。
		naviDir = AndroidSystemUtils.getSdcardDir();
		if(naviDir != null){
			//2.在SDCARD中创建导航SDK的工作目录。
			File filesdir = new File(naviDir, naviSdkName);
			if(!filesdir.exists()){
				try{
					filesdir.mkdir();
				}catch(Exception e){
					e.printStackTrace();
					return ready;
				}
			}
			ready = true;
		}
		
		return ready;
	}

}
