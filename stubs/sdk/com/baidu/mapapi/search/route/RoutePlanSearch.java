// Stand-in for the Baidu map SDK's RoutePlanSearch (not the vendor's code): answers a driving search on the main looper with one route from the start through the waypoints to the end.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;
	private boolean destroyed;

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public void drivingSearch(DrivingRoutePlanOption option) {
		DrivingRouteResult result = new DrivingRouteResult();
		if (option.from == null || option.to == null) {
			result.error = DrivingRouteResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			List<LatLng> points = new ArrayList<LatLng>();
			points.add(option.from.location);
			if (option.passBy != null) {
				for (PlanNode node : option.passBy) {
					points.add(node.location);
				}
			}
			points.add(option.to.location);
			result.routeLines.add(new DrivingRouteLine(points));
		}
		handler.post(() -> {
			if (!destroyed && listener != null) {
				listener.onGetDrivingRouteResult(result);
			}
		});
	}

	public void destroy() {
		destroyed = true;
	}
}
