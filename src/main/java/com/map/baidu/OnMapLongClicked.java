/*
 * Turns a long press on the map into a reverse-geocoded address popup whose tap opens a follow-up
 * screen. onMapLongClick only starts an asynchronous reverse geocode; onGetReverseGeoCodeResult
 * then fills the shared fields (geoPoint, address, province, city, district), updates the popup
 * text, notifies the listener and shows the popup. The popup's click handler reads those same
 * fields, so it depends on a result having arrived first. hideInfoWindow resets the fields and
 * closes the map popup.
 */
package com.map.baidu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.map.baidu.utils.GeoPoint;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.SearchListItemBean;
import com.prilara.android.ui.refuel.SearchRoadActivity;
import com.prilara.android.ui.refuel.addstation.SubmitStationBaseInfoActivity;

public class OnMapLongClicked implements BaiduMap.OnMapLongClickListener,OnGetGeoCoderResultListener{

	private View popView = null;
	private TextView addressView = null;
	private TextView descView = null;
	private InfoWindow infoWindow = null;
	private GeoCoder geoCoder = null;
	private BaiduMap baiduMap = null;
	private GeoPoint geoPoint = null;
	/**
	 * These hold the last reverse-geocoded values and stay set until the next result or
	 * hideInfoWindow.
	 */
	private String address = null;
	private String city = null;
	private String province = null;
	private String district = null;
	private Context context = null;
	private BaiduMapLongClickedListener onLongClickListener = null;

	
	/**
	 * Registers this object as the geocoder's result listener and inflates the popup once, so
	 * later results reuse the same views.
	 */
	public OnMapLongClicked(Context context,BaiduMap baiduMap,BaiduMapLongClickedListener onLongClickListener){
		this.onLongClickListener = onLongClickListener;
		this.context = context;
		this.baiduMap = baiduMap;
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
		initPopView();
	}
	
	
	private void initPopView(){
		popView = LayoutInflater.from(context).inflate(R.layout.map_view_popwindow, null);
		addressView = (TextView)popView.findViewById(R.id.popwindow_address);
		descView = (TextView)popView.findViewById(R.id.tv_desc);
		
		// The choice is made again on every tap: pro users go to adding a station at this spot,
		// others go to searching stations along a route to it.
		popView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(ApplicationContext.getInstance() != null && ApplicationContext.getInstance().isPro()){
					startSubmitStation();
				}else{
					startSearchRoad();
				}
			}
		});
	}

	private void startSubmitStation(){
		
		// The region text is plain string concatenation, so province "A", city "B" and district
		// "C" give "ABC", and a null part adds the text "null".
		SubmitStationBaseInfoActivity.startActivity(context,
				geoPoint.getLatitude(), 
				geoPoint.getLongitude(), 
				province+city+district, 
				address);
	}
	
	private void startSearchRoad(){
		
		SearchListItemBean item = new SearchListItemBean();
		// A null or empty address falls back to a fixed placeholder name.
		if(address != null && !address.equals("")){
			item.setmName(address);
		}else{
			item.setmName("未知位置");
		}
		
		item.setLongitude(geoPoint.getLongitude());
		item.setLatitude(geoPoint.getLatitude());
		
		
		Intent intent = new Intent(context, SearchRoadActivity.class);
		Bundle bundle = new Bundle();
		// The bean is carried as a Serializable extra under this key.
		bundle.putSerializable("getSearchListItemBean", item);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	
	public void hideInfoWindow(){
		baiduMap.hideInfoWindow();
		// Resets the stored result together with the popup text, so the next popup shows only a
		// fresh address.
		geoPoint = null;
		address = null;
		city = null;
		province = null;
		district = null;
		addressView.setText("未知的位置坐标");
	}
	
	@Override
	public void onMapLongClick(LatLng lng) {
			
		// This only starts the lookup. The pressed coordinates are not stored here, and the popup
		// position comes from the location in the result.
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(lng));
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		
		
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		
		if(result != null){
			geoPoint = new GeoPoint(result.getLocation());
			address = result.getAddress();
			// Without address detail, the region fields keep their values from the previous
			// result.
			if(result.getAddressDetail() != null){
				province = result.getAddressDetail().province;
				city = result.getAddressDetail().city;
				district = result.getAddressDetail().district;
			}
			addressView.setText(address);
			
			// The listener gets the geocoded point before the popup is built.
			if(onLongClickListener != null){
				onLongClickListener.onMapMapLongClicked(geoPoint);
			}
			if(ApplicationContext.getInstance() != null && ApplicationContext.getInstance().isPro()){
				descView.setText("点击在此添加新油站");
			}else{
				descView.setText("以此目的地查找沿路油站");
			}
			
			try {
				// The 5 is the popup's vertical offset from the point.
				infoWindow = new InfoWindow(popView, geoPoint.getLatLng(), 5);
			} catch (Exception e) {
				// If building the window throws, the popup views are inflated again.
				initPopView();
			}
			
			baiduMap.showInfoWindow(infoWindow);
				
		}
	}
	
	public interface BaiduMapLongClickedListener{
		public void onMapMapLongClicked(GeoPoint geoPoint);
	}

	
	
	
}
