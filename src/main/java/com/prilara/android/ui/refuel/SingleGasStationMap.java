/*
 * Shows one gas station on a map next to the user's current position, with the camera centred on
 * their midpoint, a driving-route overlay between them and a marker overlay for the station. The
 * station comes from the intent in init, and initView builds every view and overlay from it, so
 * init must run first. Orientation updates turn an arrow toward the station and the heading of the
 * location marker. Location updates move the marker only after a large jump. Both listeners are
 * registered in onResume and removed in onPause, and onDestroy releases the overlays and the map
 * view.
 */
package com.prilara.android.ui.refuel;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.map.baidu.MyLocation;
import com.map.baidu.OnMapLoadFinished;
import com.map.baidu.navigation.BMapUtil;
import com.map.baidu.overlay.CustomDrivingRouteOverlay;
import com.map.baidu.overlay.CustomGasStationOverlay;
import com.map.baidu.overlay.CustomMyLocationOverlay;
import com.map.baidu.utils.BaiduMapUtils;
import com.map.baidu.utils.GeoPoint;
import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.GasStationBean;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.model.DataManager;
import com.prilara.android.service.LocationService;
import com.prilara.android.service.OrientationService;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.BaseApplication;
import com.prilara.android.ui.IActivity;
import com.prilara.android.utils.Formater;

import java.util.ArrayList;

import unnamed.SingleMapRotationRunnable;
import unnamed.SingleStationMarkerListener;

/**
 * 单个加油站地图规划
 * 
 * 
 */
public class SingleGasStationMap extends BaseActivity implements View.OnClickListener, LocationService.LocationListener,
        OrientationService.OrientationListener, IActivity {

    private ImageView directionImage;
    private Button realtimePositionButton;
    private TextView locationText;
    private Button goButton;
    private LinearLayout bottomLayout;
    /**
     * Replaced in init by the "gasStation" extra when that succeeds, and read by every later step.
     */
    private GasStationBean gasStation = new GasStationBean();

    // 百度地图
    private BaseApplication app = null;
    private MapView mapView = null;
    private BaiduMap baiduMap;
    private CustomGasStationOverlay gasStationOverlay;
    private CustomMyLocationOverlay myLocationOverlay;
    private CustomDrivingRouteOverlay drivingRouteOverlay;
    /**
     * Reference point for onLocationChanged. It starts from the application's stored previous
     * point and moves forward only after a jump of more than 500.
     */
    private GeoPoint lastGeoPoint = null;

    // 供外部监听器调用
    public static BaiduMap getBaiduMap(SingleGasStationMap map) {
        // Static accessor so listener classes in another package can reach this activity's map.
        return map.baiduMap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_single_gas_station_map);
        app = (BaseApplication) this.getApplication();
        if (!app.isBaiduInitSuccess) {
            // The map SDK is initialized here only when the application reports that its own
            // initialization did not succeed.
            SDKInitializer.initialize(this);
        }
        init();
        initView();
    }

    @Override
    public void init() {
        Intent intent = getIntent();

        try {
            gasStation = (GasStationBean)intent.getSerializableExtra("gasStation");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Setting lastGeoPoint here keeps the first location update from moving the marker unless
        // the position is already more than 500 from the stored point.
        lastGeoPoint = ApplicationContext.getInstance().getPreGeoPoint();
    }

    @Override
    public void initView() {
        ActionBarM actionBar = (ActionBarM) findViewById(R.id.ab_actionbar);
        actionBar.setTextLeftSecond(gasStation.getStationName());
        
        realtimePositionButton = (Button) this.findViewById(R.id.btn_realtime_position);
        directionImage = (ImageView) this.findViewById(R.id.gas_station_direction);
        locationText = (TextView) this.findViewById(R.id.txt_location);
        goButton = (Button) findViewById(R.id.btn_go);
        bottomLayout = (LinearLayout) this.findViewById(R.id.single_map_bottom_ll);
        
        
        locationText.setText(gasStation.getStationAddr());
        goButton.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        realtimePositionButton.setOnClickListener(this);
        
     // 初始化显示地图控件
        mapView = (MapView) this.findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        BaiduMapUtils.zoomTo(baiduMap, 15);
        // The camera centre is the plain average of the two latitudes and of the two longitudes.
        // For example, 30.0 and 30.2 give 30.1.
        BaiduMapUtils.animateTo(baiduMap, new GeoPoint((MyLocation.getInstance().getRealtimeGeoPoint().getLatitude() + gasStation.getGeoPoint().getLatitude()) / 2,
                    (MyLocation.getInstance().getRealtimeGeoPoint().getLongitude() + gasStation.getGeoPoint().getLongitude()) / 2).getLatLng());
        baiduMap.getUiSettings().setAllGesturesEnabled(true);
        baiduMap.getUiSettings().setCompassEnabled(true);
        ArrayList<LatLng> pointList = new ArrayList<LatLng>();
        pointList.add(MyLocation.getInstance().getRealtimeGeoPoint().getLatLng());
        pointList.add(gasStation.getGeoPoint().getLatLng());
        // The same midpoint and both end points are handed to the load callback, which runs once
        // the map has loaded.
        baiduMap.setOnMapLoadedCallback(new OnMapLoadFinished(baiduMap, new GeoPoint((MyLocation.getInstance().getRealtimeGeoPoint().getLatitude() + gasStation.getGeoPoint().getLatitude()) / 2,
                (MyLocation.getInstance().getRealtimeGeoPoint().getLongitude() + gasStation.getGeoPoint().getLongitude()) / 2).getLatLng(),pointList));
        
        // 添加加油站覆盖层
        gasStationOverlay = new CustomGasStationOverlay(baiduMap, new SingleStationMarkerListener(this), false);
        gasStationOverlay.addGasStation(gasStation);
        gasStationOverlay.removeFromMap();
        gasStationOverlay.addToMap();
        // 添加自我位置覆盖层
        myLocationOverlay = new CustomMyLocationOverlay(baiduMap, null);
        // Seeds the marker with the cached position and heading, and later updates come from the
        // two listeners.
        myLocationOverlay.setMyLocationData(MyLocation.getInstance().getLatitude(), MyLocation.getInstance().getLongitude(),MyLocation.getInstance().getDirection());
        // 添加路线覆盖层
        drivingRouteOverlay = new CustomDrivingRouteOverlay(baiduMap, null);
        // The route always runs from the real-time position to the station.
        drivingRouteOverlay.setDrivingRoute(MyLocation.getInstance().getRealtimeGeoPoint().getLatLng(), gasStation.getGeoPoint().getLatLng(), null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_realtime_position:
                BaiduMapUtils.animateTo(baiduMap,MyLocation.getInstance().getRealtimeGeoPoint().getLatLng());
                // 需要监听开启定位后，方向控制
                Handler handler = new Handler();
                Runnable runnable = new SingleMapRotationRunnable(SingleGasStationMap.this);
                handler.postDelayed(runnable, 1000);// 延时1秒执行
                break;
            case R.id.btn_go:
                // 设置目的加油站
                DataManager.getCurrentGasStationData().setCurrentGasStationDetail(gasStation);
                BMapUtil.launchNavigator(gasStation.getLatitude(),gasStation.getLongitude(), gasStation.getStationName(),SingleGasStationMap.this);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            onBackPressed();
            break;
        default:
            break;
        }
        // Home still calls the parent handler after onBackPressed.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // The map view is paused with the activity and both sensor listeners are removed, so no
        // callbacks arrive while in the background.
        mapView.onPause();
        ApplicationContext.getInstance().getLocationService().unregisterListener(this);
        ApplicationContext.getInstance().getOrientationService().unregisterListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        mapView.onResume();
        ApplicationContext.getInstance().getLocationService().registerListener(this);
        ApplicationContext.getInstance().getOrientationService().registerListener(this);
    }

    @SuppressLint("NewApi")
    @Override
    public void onOrientationChanged(float direction) {
        // 方向

        if (Build.VERSION.SDK_INT >= 11) {
            // The station's bearing from getDegree is offset by 180 before it is applied to the
            // arrow. setRotation exists only from API 11, so older devices skip the arrow and
            // update only the marker.
            float rotation = Formater.getDegree(this, gasStation.getLatitude(), gasStation.getLongitude(), direction);
            directionImage.setRotation(rotation + 180);

        }
        // The marker stores the heading negated, so the comparison uses -direction, and an
        // unchanged heading causes no redraw.
        if(myLocationOverlay.getLocationDataDirection()!=-direction){
            myLocationOverlay.setMyLocationData(-direction);
        }
    }

    @Override
    public void onLocationChanged(BDLocation location) {
        //设置位置
        if (Formater.getDistance(MyLocation.getInstance().getRealtimeGeoPoint(),lastGeoPoint) > 500) {
            // Updates only when the cached real-time point is more than 500 from the last accepted
            // point. A move of 600 updates the marker and resets the reference, while 300 leaves
            // both unchanged.
            myLocationOverlay.setMyLocationData(location.getLatitude(), location.getLongitude());
            // A new GeoPoint built from the current point becomes the next comparison point.
            lastGeoPoint = new GeoPoint(MyLocation.getInstance().getRealtimeGeoPoint());
        }
    }

    @Override
    public void refresh(Message msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each overlay is released only if it was created, and the map view is destroyed last.
        if (gasStationOverlay != null) {
            gasStationOverlay.onDestroy();
        }
        if (drivingRouteOverlay != null) {
            drivingRouteOverlay.onDestroy();
        }
        if (myLocationOverlay != null) {
            myLocationOverlay.onDestroy();
        }
        mapView.onDestroy();
    }
}
