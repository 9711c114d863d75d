// Stand-in for the Baidu map SDK's MapStatusUpdate (not the vendor's code): a change of centre, zoom or rotation applied to the current MapStatus.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * Unlike the SDK, whose engine applies updates, this class works out the new status itself with a
 * flat projection and clamps zoom to 3 through 21.
 */
public final class MapStatusUpdate {
	private final LatLng target;
	private final float zoom;
	private final float zoomBy;
	private final LatLngBounds bounds;
	private final MapStatus status;

	MapStatusUpdate(LatLng target, float zoom, float zoomBy, LatLngBounds bounds, MapStatus status) {
		this.target = target;
		this.zoom = zoom;
		this.zoomBy = zoomBy;
		this.bounds = bounds;
		this.status = status;
	}

	MapStatus apply(MapStatus current, int width, int height) {
		LatLng t = target != null ? target : current.target;
		float z = Float.isNaN(zoom) ? current.zoom : zoom;
		float r = current.rotate;
		if (status != null) {
			t = status.target != null ? status.target : t;
			z = Float.isNaN(status.zoom) ? z : status.zoom;
			r = Float.isNaN(status.rotate) ? r : status.rotate;
		}
		if (bounds != null) {
			t = bounds.getCenter();
			double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
			double latSpan = (bounds.northeast.latitude - bounds.southwest.latitude) / Math.cos(Math.toRadians(t.latitude));
			double px = Math.min(width > 0 ? width : 1080, height > 0 ? height : 1920);
			z = (float) (Math.log(360 * px / (256 * Math.max(Math.max(lngSpan, latSpan), 1e-9))) / Math.log(2));
		}
		return new MapStatus(t, Math.max(3, Math.min(21, z + zoomBy)), r);
	}
}
