/*
 * Starts turn-by-turn navigation from the device's current position, either straight to one
 * destination or through one waypoint. Each overload reads the current position from MyLocation
 * and converts every point from bd09ll to GCJ-02 with LocationClient. It wraps each point in a
 * BNRoutePlanNode tagged GCJ02 and passes the ordered list to BaiduNaviManager. The route-plan
 * listener receives the start node and the activity.
 */
package com.map.baidu.navigation;

import android.app.Activity;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.map.baidu.MyLocation;
import com.map.baidu.utils.WeCarMapRoutePlanListener;

import java.util.ArrayList;
import java.util.List;

public class BMapUtil {

	
	/**
	 * latitude and longitude are taken as bd09ll; address becomes the destination's display name.
	 */
	public static void launchNavigator(double latitude,double longitude,String address,Activity context){
		

        BDLocation location = new BDLocation();
        location.setLatitude(MyLocation.getInstance().getLatitude());
        location.setLongitude(MyLocation.getInstance().getLongitude());
        
        // This conversion type selects bd09ll to GCJ-02, which matches the GCJ02 tag on the node
        // built next.
        BDLocation locationCoordTypeBaidu09ll2gcj = LocationClient.getBDLocationInCoorType(location, "bd09ll2gcj");
        
        // BNRoutePlanNode takes longitude before latitude.
        BNRoutePlanNode sNode = new BNRoutePlanNode(
        		locationCoordTypeBaidu09ll2gcj.getLongitude(), 
        		locationCoordTypeBaidu09ll2gcj.getLatitude(), 
        		MyLocation.getInstance().getStreet(), 
        		null, 
        		BNRoutePlanNode.CoordinateType.GCJ02);
        
        
        BDLocation sampleLocation = new BDLocation();
        // Rounds to six decimal places before conversion: 39.9154327 times 1000000 is 39915432.7,
        // which rounds to 39915433 and gives 39.915433.
        sampleLocation.setLatitude(Math.round(latitude*1000000l)/1000000.0);
        sampleLocation.setLongitude(Math.round(longitude*1000000l)/1000000.0);
        BDLocation sampleLocationCoord = LocationClient.getBDLocationInCoorType(sampleLocation,
        		"bd09ll2gcj");
        
        BNRoutePlanNode eNode = new BNRoutePlanNode(
        		sampleLocationCoord.getLongitude(),
        		sampleLocationCoord.getLatitude(), 
        		address, 
        		null, 
        		BNRoutePlanNode.CoordinateType.GCJ02);
        
        
        // List order defines the route: start first, destination last.
        List<BNRoutePlanNode> planNodes = new ArrayList<BNRoutePlanNode>();
        planNodes.add(sNode);
        planNodes.add(eNode);
        
		// Both overloads pass this listener the unconverted-name start node and the calling
		// activity.
		BaiduNaviManager.getInstance().launchNavigator(
				context, 
				planNodes, 
				1, 
				true, 
				new WeCarMapRoutePlanListener(sNode,context));
	}
	
	
	/**
	 * Unlike the first overload, this one uses destination and waypoint coordinates without
	 * rounding and passes their names and descriptions to the nodes.
	 */
	public static void launchNavigator(NavigationAddress address,NavigationAddress passByPlace,Activity context){
        
		
        BDLocation location = new BDLocation();
        location.setLatitude(MyLocation.getInstance().getLatitude());
        location.setLongitude(MyLocation.getInstance().getLongitude());
        
        BDLocation locationCoordTypeBaidu09ll2gcj = LocationClient.getBDLocationInCoorType(location, "bd09ll2gcj");
        
        BNRoutePlanNode sNode = new BNRoutePlanNode(
        		locationCoordTypeBaidu09ll2gcj.getLongitude(), 
        		locationCoordTypeBaidu09ll2gcj.getLatitude(), 
        		MyLocation.getInstance().getStreet(), 
        		null, 
        		BNRoutePlanNode.CoordinateType.GCJ02);
        
        
        
        // The waypoint goes through the same bd09ll to GCJ-02 conversion as the other points.
        BDLocation passLocation = new BDLocation();
        passLocation.setLatitude(passByPlace.getLatitude());
        passLocation.setLongitude(passByPlace.getLongitude());
        BDLocation passLocationCoord = LocationClient.getBDLocationInCoorType(passLocation,
        		"bd09ll2gcj");
        
        BNRoutePlanNode passNode = new BNRoutePlanNode(
        		passLocationCoord.getLongitude(),
        		passLocationCoord.getLatitude(),
        		passByPlace.getName(),
        		passByPlace.getDescription(),
        		BNRoutePlanNode.CoordinateType.GCJ02);
        
        
        
        
        BDLocation sampleLocation = new BDLocation();
        sampleLocation.setLatitude(address.getLatitude());
        sampleLocation.setLongitude(address.getLongitude());
        BDLocation sampleLocationCoord = LocationClient.getBDLocationInCoorType(sampleLocation,
        		"bd09ll2gcj");
        
        BNRoutePlanNode eNode = new BNRoutePlanNode(
        		sampleLocationCoord.getLongitude(),
        		sampleLocationCoord.getLatitude(),
        		address.getName(),
        		address.getDescription(),
        		BNRoutePlanNode.CoordinateType.GCJ02);
        
        
        // The order is start, then waypoint, then destination.
        List<BNRoutePlanNode> planNodes = new ArrayList<BNRoutePlanNode>();
        planNodes.add(sNode);
        planNodes.add(passNode);
        planNodes.add(eNode);
        
		BaiduNaviManager.getInstance().launchNavigator(
				context, 
				planNodes, 
				1, 
				true, 
				new WeCarMapRoutePlanListener(sNode,context));
	}
	
	
	
}
