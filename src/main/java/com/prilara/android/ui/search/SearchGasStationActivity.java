/*
 * Shows the gas stations around a chosen search result on a Baidu map. onCreate reads a
 * SearchListItemBean from the launching intent, binds the views and the map, and posts a request
 * through the controller manager. The reply comes back through refresh; when it carries this
 * instance's activityFlag, refreshGasStations fills the station overlay and zooms the map so every
 * station fits. Type 0 items are themselves stations, so the matching station is highlighted and
 * opened in the detail panel. Any other type gets a pin and a bottom bar that starts navigation.
 * Listeners registered between onResume and onPause keep the user's marker current.
 */
package com.prilara.android.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.map.baidu.MyLocation;
import com.map.baidu.OnMapClicked;
import com.map.baidu.navigation.BMapUtil;
import com.map.baidu.overlay.CustomGasStationOverlay;
import com.map.baidu.overlay.CustomMyLocationOverlay;
import com.map.baidu.utils.BaiduMapUtils;
import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.GasStationBean;
import com.prilara.android.bean.SearchListItemBean;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.customcontrol.GasStationbreifDetailPanel;
import com.prilara.android.model.SystemConfig;
import com.prilara.android.service.LocationService;
import com.prilara.android.service.OrientationService;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.BaseApplication;
import com.prilara.android.ui.IActivity;
import com.prilara.android.ui.refuel.RefuelActivity;
import com.prilara.android.utils.ReturnedStringParser;
import com.prilara.android.utils.SafeJSONObject;
import com.prilara.android.utils.ToastUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SearchGasStationClickListener;
import unnamed.SearchGasStationOverlayListener;
import unnamed.GasStationMapClickListener;
import unnamed.MarkerRotateTask;

/**
 * 搜索出来的呈现在地图上的地址
 */
public class SearchGasStationActivity extends BaseActivity implements View.OnClickListener, LocationService.LocationListener, 
				OrientationService.OrientationListener, IActivity{//定位、方向监听
	
	/**
	 * Tag sent with each request and compared with msg.arg2 in refresh, so replies meant for
	 * another instance are ignored. The millisecond clock is narrowed to int, which keeps only its
	 * low 32 bits.
	 */
	private int activityFlag;
	
	private BaiduMap baiduMap;
	private MapView mapView = null;// baidu mapView
	/** 定位图层 */
	private CustomMyLocationOverlay myLocationOverlay;
	/** 加油站图标 */
	private CustomGasStationOverlay gasStationOverlay;
	
	/**
	 * init replaces this with the bean from the intent, which can be null; in that case the
	 * activity finishes.
	 */
	private SearchListItemBean searchItem = new SearchListItemBean();

	//各个组件的集合
	class StationViews {
		public Button realtimePositionButton;
		public RelativeLayout destinationBar;
		public FrameLayout goButton;
		public TextView nameView;
		public TextView addressView;
		public GasStationbreifDetailPanel detailPanel;

		private StationViews() {}
	}
	private StationViews views = new StationViews();
	
	public static final String  BUNDLE_NAME_STRING = "SearchListItemBean";
	
	// 供外部监听器访问类内成员的方法
	public static void hideDetailPanel(SearchGasStationActivity activity) {
		// These static wrappers let the listener classes in the unnamed package reach private
		// members; each one only forwards to the instance.
		activity.hideDetailPanel();
	}

	public static void showDetailPanel(SearchGasStationActivity activity, GasStationBean station) {
		activity.showDetailPanel(station);
	}

	public static BaiduMap getBaiduMap(SearchGasStationActivity activity) {
		return activity.baiduMap;
	}

	public static void sendRequest(SearchGasStationActivity activity) {
		activity.sendRequest();
	}
	
	/**
	 * 启动该activity，查询某个地址对应的附近的加油站
	 * @param context
	 * @param bean
	 */
	public static void startActivity(Context context, SearchListItemBean bean){
		Intent intent = new Intent(context, SearchGasStationActivity.class);
		// The bean travels as a Serializable extra under BUNDLE_NAME_STRING, and init reads it
		// back with getSerializableExtra under the same key.
		intent.putExtra(BUNDLE_NAME_STRING, bean);
		context.startActivity(intent);
	}

	/** {@inheritDoc} */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_gas_station);
		//创建地图引擎管理类对象
		if (!((BaseApplication) getApplication()).isBaiduInitSuccess) {
			// The SDK is initialised here only when the application reports that its own
			// initialisation failed, and it happens before init and initView touch the map.
			SDKInitializer.initialize(this);
		}
		
		init();
		// init calls finish when the bean is missing, but finish does not end onCreate. This
		// return keeps initView and sendRequest from dereferencing a null searchItem. mapView then
		// stays null, which onDestroy checks.
		if(null == searchItem){
			return;
		}
		initView();
		showLoadingAnimation();
		sendRequest();
	}

	/** 初始化成员变量 */
	@Override
	public void init() {
		activityFlag = (int) System.currentTimeMillis();
		searchItem = (SearchListItemBean)getIntent().getSerializableExtra(BUNDLE_NAME_STRING);
		if(null == searchItem){
			ToastUtils.toastShort(this, "传递数据出错！");
			finish();
		}
	}

	/** 初始化控件 */
	@Override
	public void initView() {
		//去绑定各个组件
		initViews(views);
		//设置点击事件
		views.realtimePositionButton.setOnClickListener(this);
		// Type 0 means the item is itself a gas station, so the destination bar is hidden. For any
		// other type the bar shows the place's name and address, and the go button gets its
		// listener only in that case.
		if( searchItem.getType() == 0){
			//加油站类型，不显示底部地点栏
			views.destinationBar.setVisibility(View.GONE);
		}else{
			//需要出现底部搜索出来地点
			views.destinationBar.setVisibility(View.VISIBLE);
			views.goButton.setOnClickListener(this);
			//绑定数据
			views.nameView.setText(searchItem.getmName());
			views.addressView.setText(searchItem.getmAddress());
		}
		
		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		baiduMap.getUiSettings().setAllGesturesEnabled(true);
		baiduMap.getUiSettings().setCompassEnabled(true);
		
		gasStationOverlay = new CustomGasStationOverlay(baiduMap, new SearchGasStationOverlayListener(this), true);
		myLocationOverlay = new CustomMyLocationOverlay(baiduMap, null);
		// The user's marker starts at the last MyLocation fix and later follows onLocationChanged.
		// The camera centres on the application's stored previous point, not on the search result.
		myLocationOverlay.setMyLocationData(MyLocation.getInstance().getLatitude(), MyLocation.getInstance().getLongitude());
		BaiduMapUtils.animateTo(baiduMap, ApplicationContext.getInstance().getPreGeoPoint().getLatLng());
	}
	
	/**
	 * 发起附近加油站的请求（以搜索出来的地址为准）
	 */
	private void sendRequest() {
		try {
			JSONObject json = new JSONObject();
			// 308 and 309 are the success and failure codes the controller reports back with;
			// refresh switches on the same two values.
			json.put(BasicTask.SUCCESSED_ID_FIELD, 308);
			json.put(BasicTask.FAILED_ID_FIELD, 309);
			json.put(BasicTask.REQUEST_URL_FIELD, "https://api.service.example/v1/oil/getRestMapStations_v1");
			json.put("activity_flag", activityFlag);//请求与返回的绑定标签
			// Stations are looked up around the searched point's coordinates, not around the
			// user's position.
			json.put(SystemConfig.LATITUDE_FIELD, searchItem.getLatitude());//地址纬度
			json.put(SystemConfig.LONGITUDE_FIELD, searchItem.getLongitude());//地址经度
			json.put(SystemConfig.CITY_FIELD, ApplicationContext.getInstance().getCurrentCity());//当前城市信息
			json.put(SystemConfig.SEL_OIL_TYPE_FIELD, SystemConfig.getInstance().getSelOilType());//当前选中的油品种类
			json.put("rec_id", -1);
			
			ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, json);
		}
		catch (Exception e) {
			// A failure while building or starting the request is only printed here, and nothing
			// is shown to the user.
			e.printStackTrace();
		}
	}
	
	/** {@inheritDoc} */
	@Override
	public void refresh(Message msg) {
		// Every reply, success or failure, dismisses the progress dialog before anything else.
		dismissProgressDialog();
		switch (msg.what) {
			case 308:
				// A success whose arg2 differs from activityFlag is dropped, so a reply tagged for
				// another instance does not redraw this map.
				if (activityFlag == msg.arg2) {
					refreshGasStations(msg.obj.toString());
				}
				break;
			//获取数据失败
			case 309:
				// A failed request shows a dialog whose listener is built around this activity.
				showRefreshFailDialog(new SearchGasStationClickListener(this));
				break;
			default:
				break;
		}
	}

	/**
	 * 刷新加油站图标
	 * @param msg
	 */
	private void refreshGasStations(String msg) {
		// The overlay is rebuilt only when catchError reports no error; otherwise the stations
		// already on the map stay.
		if(!ReturnedStringParser.catchError(msg, this)){
			ArrayList<LatLng> pointList = new ArrayList<LatLng>();
			ArrayList<GasStationBean> listGasStation = new ArrayList<GasStationBean>();
			
			// Old markers are cleared before parsing, so a reply with an empty or missing stations
			// array leaves the map without stations.
			gasStationOverlay.removeAllGasStations();
			
			int recGsId = 0;
			try {
				JSONObject jsonObject = new JSONObject(ReturnedStringParser.getData(msg, this));
				JSONArray jsonArray = SafeJSONObject.getJSONArray(jsonObject, "stations", new JSONArray());
				
				//推荐加油站
				if(RefuelActivity.getInstance() != null
						&& RefuelActivity.getInstance().getRecGroupOnGasStation() != null ){
					// The recommended id comes from the live RefuelActivity. Its group-on
					// recommendation wins over the plain recommendation; with neither, recGsId
					// stays 0.
					recGsId = RefuelActivity.getInstance().getRecGroupOnGasStation().getStationId();
				}else if(RefuelActivity.getInstance() != null
						&& RefuelActivity.getInstance().getRecGasStation() != null){
					recGsId = RefuelActivity.getInstance().getRecGasStation().getStationId();
				}
				
				for (int i = 0; i < jsonArray.length(); i++) {
					GasStationBean gsTempStation = GasStationBean.getGasStationBean(jsonArray.getJSONObject(i));
					// A station whose id equals recGsId is flagged as recommended before it enters
					// the overlay.
					if(recGsId == gsTempStation.getStationId()){
						gsTempStation.setRecomend(1);
					}
					gasStationOverlay.addGasStation(gsTempStation);
					pointList.add(gsTempStation.getGeoPoint().getLatLng());
					listGasStation.add(gsTempStation);
				}
			} catch (JSONException e) {
				// A malformed entry ends the loop here. Stations already added stay in the overlay
				// and in pointList, so they are still zoomed to and drawn below.
				e.printStackTrace();
			}
			//缩放到合适的范围查看所有的站点
			BaiduMapUtils.zoomToSpan(baiduMap,pointList);
			
			//搜索出来的地址
			if( searchItem.getType() == 0 ){
				// For a station search, the first station whose id equals the item's st_id becomes
				// the overlay's recommended id and fills the detail panel. With no match the panel
				// is left as it was.
				for (GasStationBean gsTempBean : listGasStation) {
					if (gsTempBean.getStationId() == searchItem.getSt_id()) {
						gasStationOverlay.setRecGasStationID(gsTempBean.getStationId());
						views.detailPanel.setGasStation(gsTempBean, this);
						break;
					}
				}
			}else{
				// For a place search, map taps go to a listener built around this activity. The
				// searched spot is marked with a pin bitmap shown as an InfoWindow at its
				// coordinates.
				baiduMap.setOnMapClickListener(new OnMapClicked(new GasStationMapClickListener(SearchGasStationActivity.this)));
				BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_position_pin);
				InfoWindow mInfoWindow = new InfoWindow(bitmap, new LatLng(searchItem.getLatitude(),searchItem.getLongitude()), 5, null);
				baiduMap.showInfoWindow(mInfoWindow);
			}
			
			// Markers are pushed to the map only after every station and the recommended id have
			// been set.
			gasStationOverlay.addToMap();
		}
	}
	
	/** {@inheritDoc} */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_realtime_position:
				// Re-centres the map on the latest real-time fix, then posts MarkerRotateTask on a
				// Handler to run after 1000 ms.
				BaiduMapUtils.animateTo(baiduMap, MyLocation.getInstance().getRealtimeGeoPoint().getLatLng());
				new Handler().postDelayed(new MarkerRotateTask(this), 1000);
				break;
			case R.id.fl_destination_go:
				MobclickAgent.onEvent(SearchGasStationActivity.this, "SearchGasStationActivity_Navigation_Destination");
				// Navigation targets the searched point and uses its name as the destination
				// label.
				BMapUtil.launchNavigator(searchItem.getLatitude(), searchItem.getLongitude(), searchItem.getmName(), this);
				break;
			default:
				break;
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onResume() {
		// Sensor, location and controller registrations are added here and removed in onPause.
		// Replies therefore reach refresh only while the activity is in the foreground.
		super.onResume();
		// 在activity执行onResume时必须调用mapView. onResume ()
		mapView.onResume();
		// 注册传感器
		ApplicationContext.getInstance().getOrientationService().registerListener(this);
		// 注册定位监听
		ApplicationContext.getInstance().getLocationService().registerListener(this);
		ApplicationContext.getInstance().getControllerManager().addIActivity(this);
		
		MobclickAgent.onResume(this);
	}

	/** {@inheritDoc} */
	@Override
	protected void onPause() {
		super.onPause();
		// 在activity执行onPause时必须调用mapView. onPause ()
		mapView.onPause();
		// 反注册传感器
		ApplicationContext.getInstance().getOrientationService().unregisterListener(this);
		// 反注册定位监听
		ApplicationContext.getInstance().getLocationService().unregisterListener(this);
		ApplicationContext.getInstance().getControllerManager().removeIActivity(this);
		
		MobclickAgent.onPause(this);
	}
	
	/** {@inheritDoc} */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mapView is null only when onCreate returned early for a missing bean. In that case the
		// overlay was never created either, so both destroy calls are skipped.
		if (null == mapView) {
			return;
		}
		gasStationOverlay.onDestroy();
		// 在activity执行onDestroy时必须调用mapView.onDestroy()
		mapView.onDestroy();
	}

	/**
	 * 关闭加油站详情信息面板
	 */
	private void hideDetailPanel(){
		views.detailPanel.dismissUI();
	}
	
	/**
	 * 显示加油站详情信息面板
	 * @param station
	 */
	private void showDetailPanel(GasStationBean station){
		// The same panel is filled by the station-search path in refreshGasStations; this path is
		// reached from outside through the static showDetailPanel.
		views.detailPanel.setGasStation(station, this);
	}
	
	/** {@inheritDoc} */
	@Override
	public void onOrientationChanged(float orientation) {
		// The overlay stores the negated heading; for example, a sensor reading of 90 is kept as
		// -90. An unchanged reading skips the call.
		if (myLocationOverlay.getLocationDataDirection() != -orientation) {
			myLocationOverlay.setMyLocationData(-orientation);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onLocationChanged(BDLocation bdLocation) {
		// Each fix from the location service moves the user's marker, but the camera does not
		// follow it.
		myLocationOverlay.setMyLocationData(bdLocation.getLatitude(), bdLocation.getLongitude());
	}
	/**
	 * 找到各个视图
	 * @param viewins ：StationView 实例化对象
	 */
	private void initViews(StationViews viewins){
		// These lookups run after setContentView, so each id must exist in the search_gas_station
		// layout, or calls on these fields fail later.
		views.realtimePositionButton = (Button) findViewById(R.id.btn_realtime_position);
		views.destinationBar = (RelativeLayout) findViewById(R.id.rl_buttom_destination);
		views.goButton = (FrameLayout) findViewById(R.id.fl_destination_go);
		views.nameView = (TextView) findViewById(R.id.tv_search_name);
		views.addressView = (TextView) findViewById(R.id.tv_search_addr);
		views.detailPanel = (GasStationbreifDetailPanel)findViewById(R.id.station_detail_panel);
	}
	
}
