// Stand-in for the Baidu map SDK's MapStatus (not the vendor's code): the map's centre, zoom level and rotation.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
	public final LatLng target;
	public final float zoom;
	public final float rotate;

	MapStatus(LatLng target, float zoom, float rotate) {
		this.target = target;
		this.zoom = zoom;
		this.rotate = rotate;
	}

	@Override
	public String toString() {
		return "target: " + target + ", zoom: " + zoom + ", rotate: " + rotate;
	}

	public static final class Builder {
		private float rotate = Float.NaN;

		public Builder rotate(float rotate) {
			this.rotate = rotate;
			return this;
		}

		public MapStatus build() {
			return new MapStatus(null, Float.NaN, rotate);
		}
	}
}
