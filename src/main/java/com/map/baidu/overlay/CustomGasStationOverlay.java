/*
 * Shows a list of gas stations as map markers, with one station marked as recommended. Stations
 * are held in a list, unique by station ID. getOverlayOptions, which the OverlayManager base uses
 * to draw, sorts them by feature group, builds an icon for each station and stacks the recommended
 * one on top. A marker click reads the station back from the marker's extra bundle, switches the
 * recommendation and redraws. The bitmaps from each build are kept so that the next build or
 * onDestroy can recycle them.
 */
package com.map.baidu.overlay;

import android.os.Bundle;
import android.util.Log;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.map.baidu.utils.BaiduMapUtils;
import com.prilara.android.R;
import com.prilara.android.bean.GasStationBean;
import com.prilara.android.utils.MyDrawUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CustomGasStationOverlay extends OverlayManager {

	/**
	 * This is the source list of stations, unique by station ID through addGasStation.
	 * getOverlayOptions reorders it in place.
	 */
	private ArrayList<GasStationBean> stations = new ArrayList<GasStationBean>();
	private List<OverlayOptions> markerOptions = new ArrayList<OverlayOptions>();
	private List<BitmapDescriptor> bitmapDescriptors = new ArrayList<BitmapDescriptor>();
	/**
	 * These are scratch buckets that sortStations refills on every build.
	 */
	private ArrayList<GasStationBean> plainStations = new ArrayList<GasStationBean>();	
	private ArrayList<GasStationBean> groupOnStations = new ArrayList<GasStationBean>();	
	private ArrayList<GasStationBean> inspayStations = new ArrayList<GasStationBean>();
	private ArrayList<GasStationBean> bothStations = new ArrayList<GasStationBean>();
	private GasStationOverlayListener listener = null;
	
	private BaiduMap baiduMap = null;
	/**
	 * ID of the recommended station; it is 0 until set or until a marker is clicked.
	 */
	private int recStationId;
	/**
	 * Bundle key under which each marker carries its station.
	 */
	private final static String stationKey = "GAS_STATION";
	
	public CustomGasStationOverlay(BaiduMap baiduMap,GasStationOverlayListener listener,boolean isRegistOnClickListener) {
		super(baiduMap);
		this.baiduMap = baiduMap;
		this.listener = listener;
		
		// Without this flag, the overlay does not register itself for marker clicks.
		if(isRegistOnClickListener){
			this.baiduMap.setOnMarkerClickListener(this);
		}
		
	}
	
	
	
	
	@Override
	public boolean onMarkerClick(Marker marker) {
		
		// Markers without the station key, such as those from other overlays, are ignored here.
		if(marker.getExtraInfo() != null && marker.getExtraInfo().get(stationKey) != null){
			
			GasStationBean station = (GasStationBean)marker.getExtraInfo().get(stationKey);
			if(listener != null){
				listener.onMarkerClickStart(station);
			}
			// Clicking the already recommended station skips the redraw, but the finish callback
			// still fires.
			if(recStationId != station.getStationId()){
				recStationId = station.getStationId();
				addToMap();
			}
			if(listener != null){
				listener.onMarkerClickFinish(station);
			}
		}
		
		return false;
	}

	@Override
	public List<OverlayOptions> getOverlayOptions() {
		
		// Clears the last build's options and recycles its bitmaps before making new ones.
		markerOptions.clear();
		recycleBitmaps();
		/**
		 * 每次都要清除之前所有的推荐站和站点位置，以免覆盖物发生混乱
		 */
		
		MarkerOptions recOptions = null;
		
		sortStations(stations);
		for(int i=0;i<stations.size();i++){
			
			GasStationBean station = stations.get(i);
			BitmapDescriptor bitmapDescriptor = getBitmapDescriptor(station);
			bitmapDescriptors.add(bitmapDescriptor);
			MarkerOptions options = BaiduMapUtils.getMarkerOption(
					bitmapDescriptor
					,station.getGeoPoint().getLatLng());
	        Bundle bundle = new Bundle();
	        bundle.putSerializable(stationKey, station);
	        options.extraInfo(bundle);
	        
	        // The recommended marker is held back and appended last.
	        if(station.getStationId() != recStationId){
	        	markerOptions.add(options);
	        }else{
	        	recOptions = options;
	        }
	        
		}
		if(recOptions != null){
			markerOptions.add(recOptions);
		}
		
		// zIndex equals list position, so later markers sit on top. Example: A is plain and
		// recommended, B has both features and C has only inspay. They sort to A, C, B; A is held
		// back, so C gets 0, B gets 1 and A gets 2.
		for(int i=0;i<markerOptions.size();i++){
			MarkerOptions option = (MarkerOptions)markerOptions.get(i);
			option.zIndex(i);
		}
		
		return markerOptions;
	}
	
	
	/**
	 * Partitions the stations into plain, inspay only, group-on only, then both, keeping input
	 * order within each group. A station whose flags are not 0 or 1 is logged and left out of the
	 * rebuilt list.
	 */
	private void sortStations(ArrayList<GasStationBean> stations){
		
		bothStations.clear();
		inspayStations.clear();
		groupOnStations.clear();
		plainStations.clear();
		
		for(int i=0;i<stations.size();i++){
			GasStationBean station = stations.get(i);
			if(station.getHas_inspay() == 1 && station.isGroupOn() == 1){
				bothStations.add(station);
			}else if(station.getHas_inspay() == 1 && station.isGroupOn() == 0){
				inspayStations.add(station);
			}else if(station.getHas_inspay() == 0 && station.isGroupOn() == 1){
				groupOnStations.add(station);
			}else if(station.getHas_inspay() == 0 && station.isGroupOn() == 0){
				plainStations.add(station);
			}else{
				Log.i(getClass().getSimpleName(), station.getStationId()+"has error in inspay or groupon arrtibute");
			}
		}
		// This rewrites the caller's list in place, here the stations field.
		stations.clear();
		stations.addAll(plainStations);
		stations.addAll(inspayStations);
		stations.addAll(groupOnStations);
		stations.addAll(bothStations);
	}
	
	private void recycleBitmaps(){
		for(int i=0;i<bitmapDescriptors.size();i++){
			bitmapDescriptors.get(i).recycle();
		}
		bitmapDescriptors.clear();
	}

	/**
	 * Chooses between a small icon with a score face and a full icon with the price.
	 */
	public BitmapDescriptor getBitmapDescriptor(GasStationBean station){
		
		BitmapDescriptor bitmapDescriptor = null;
		// Formats the price with two decimals and at least one integer digit: 6.5 gives "6.50" and
		// 0.456 gives "0.46".
		DecimalFormat format = new DecimalFormat("##0.00");
		String price = format.format(station.getPrice());
		
		// The small icon is used only when none of the group-on, inspay, activity and car-discount
		// values is positive.
		if (station.getGroupOnSrc()<=0 && station.getInspaySrc()<=0 &&
			station.getHas_activity()<=0 && station.getHas_car_discount() <=0 ){
			
			// A red point marks the recommended station and a green point marks the others.
			int recId = recStationId == station.getStationId()?
					R.drawable.drawable_point_small_red:R.drawable.drawable_point_small_green;
			
			int levelId =  0;	
			// A score above 4 is happy, 2 up to 4 is normal and below 2 is sad; for example 5 is
			// happy, 4 is normal and 1 is sad.
			if(station.getScore()>4){
				levelId = R.drawable.drawable_face_happy;
			}else if(station.getScore()>=2){
				levelId = R.drawable.drawable_face_normal;
			}else{
				levelId = R.drawable.drawable_face_sad;
			}
			
			bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(
					MyDrawUtil.getSmallGasStationBitmap(recId, 
					station.getRecommendSrc(), 
					station.getPromotionSrc(), 
					station.getFavoriteSrc(),
					levelId));
			
		}else{
			
			int recId = recStationId == station.getStationId()?
					R.drawable.drawable_point_red:R.drawable.drawable_point_green;
					
			bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(
					MyDrawUtil.getGasStationOverlayBitmap(
							recId, 
							station.getRecommendSrc(), 
							station.getPromotionSrc(), 
							station.getFavoriteSrc(),
							station.getHas_activity(),
							station.getGroupOnSrc(),
							station.getInspaySrc(),
							station.getCarDiscountSrc(),
							price
							));
		}
		
		
		return bitmapDescriptor;
	}
	
	
	/**
	 * Only the bitmaps are recycled here; markers on the map are not removed.
	 */
	public void onDestroy(){
		recycleBitmaps();
	}
	
	@Override
	public boolean onPolylineClick(Polyline arg0) {
		return false;
	}
	
	public void addGasStation(GasStationBean station){
		
		// A station with the same ID replaces the old entry, and the new one moves to the end of
		// the list.
		int index = indexOfGasStation(station);
		if(index>-1){
			stations.remove(index);
		}
		stations.add(station);
	}
	
	/**
	 * Returns true only if a station with the same ID was found and removed.
	 */
	public boolean removeGasStation(GasStationBean station){
		boolean result = false;
		if(station != null){
			int index = indexOfGasStation(station);
			if(index>-1){
				stations.remove(index);
				result = true;
			}
		}
		return result;
	}
	
	public void removeAllGasStations(){
		if(stations.size()>0){
			stations.clear();
		}
	}
		
	
	/**
	 * Matches by station ID only and returns -1 for null or no match.
	 */
	public int indexOfGasStation(GasStationBean station){
		
		if(station != null){
			for(int i=0;i<stations.size();i++){
				if(station.getStationId() == stations.get(i).getStationId()){
					return i;
				}
			}
			return -1;
		}else{
			return -1;
		}
	}
	
	public int getGasStationsNumber(){
		return stations.size();
	}
	
	
	/**
	 * The new ID takes effect at the next build, not on markers already shown.
	 */
	public void setRecGasStationID(int stationId) {
		this.recStationId = stationId;
	}
	
	/**
	 * Builds the points from each bean's latitude and longitude, in current list order.
	 */
	public List<LatLng> getLatLngs(){
		
		List<LatLng> list = new ArrayList<LatLng>();
		for(GasStationBean station:stations){
			list.add(new LatLng(station.getLatitude(), station.getLongitude()));
		}
		return list;
	}
	
	public interface GasStationOverlayListener{
		
		public void onMarkerClickStart(GasStationBean station);
		public void onMarkerClickFinish(GasStationBean station);
	}
	
	
}
