/*
 * Plans a driving route between two points, optionally through waypoints, and draws the first
 * returned route on the map. setDrivingRoute clears the drawn route and starts an asynchronous
 * search. onGetDrivingRouteResult later draws the result, resets the stored nodes and tells the
 * listener. The overlay and search objects are created once in the constructor and released in
 * onDestroy.
 */
package com.map.baidu.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import java.util.ArrayList;
import java.util.List;

public class CustomDrivingRouteOverlay implements OnGetRoutePlanResultListener{
	
	private DrivingRouteOverlay routeOverlay = null;
	private RoutePlanSearch routeSearch = null;
	private PlanNode startNode = null;
	private PlanNode endNode = null;
	private List<PlanNode> passByNodes = null;
	
	private CustomRoutePlanListener listener = null;

	public CustomDrivingRouteOverlay(BaiduMap baiduMap,CustomRoutePlanListener listener){
			
		this.listener = listener;
		
		routeSearch = RoutePlanSearch.newInstance();
		// Registering this object sends every route search callback here, but only the driving
		// callback acts on it.
		routeSearch.setOnGetRoutePlanResultListener(this);
		routeOverlay = new DrivingRouteOverlay(baiduMap);
	}
	

	public void setDrivingRoute(LatLng from,LatLng to,List<LatLng> passBy){
		
		if(routeOverlay != null){
			// The old route disappears as soon as a new search starts, before any result arrives.
			routeOverlay.removeFromMap();
		}
		
		startNode = PlanNode.withLocation(from);
		endNode = PlanNode.withLocation(to);
		// A null or empty passBy searches without waypoints.
		passByNodes = null;
		if(passBy != null && passBy.size()>0){
			passByNodes = new ArrayList<PlanNode>();
			for(int i=0; i<passBy.size(); i++){
				LatLng point = passBy.get(i);
				passByNodes.add(PlanNode.withLocation(point));
			}
		}
		
		// Waypoints keep the order of the passBy list.
		if(passByNodes != null){
			routeSearch.drivingSearch(new DrivingRoutePlanOption().from(startNode).passBy(passByNodes).to(endNode));
		}else{
			routeSearch.drivingSearch(new DrivingRoutePlanOption().from(startNode).to(endNode));	
		}
		
	}
	
	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		
		
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		if ((result != null) && (result.error != SearchResult.ERRORNO.NO_ERROR)) {
		}
		
		// An ambiguous address leaves the pending route request untouched
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// This path skips the listener call, so the caller gets no notification.
			return;
        }
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {

			// When the service returns several routes, only the first route line is shown.
			routeOverlay.setData(result.getRouteLines().get(0));
			routeOverlay.addToMap();
	    }
		
		// The stored nodes are cleared after success and after any error other than an ambiguous
		// address.
		startNode = null;
		endNode = null;
		passByNodes = null;
		
		// The listener is called for both success and failure and receives no result.
		if(listener != null){
			listener.onGetDrivingRouteResult();
		}
	}
	
	
	public void onDestroy(){
		if(routeOverlay != null){
			routeOverlay.removeFromMap();
		}
		// The search object is destroyed, so no route can be planned after this call.
		routeSearch.destroy();
	}
	
	
	public interface CustomRoutePlanListener{
		public void onGetDrivingRouteResult();
	}
	
	
	
	
}
