// Stand-in for the Baidu map SDK's BaiduMap (not the vendor's code): keeps status, overlays, info window and my-location data in memory and calls the registered listeners.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the SDK, this map lives in memory with a flat projection around a fixed starting centre:
 * status changes take effect at once, only markers are drawn, and listeners are called on the main
 * looper.
 */
public class BaiduMap {
	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}

	public interface OnMapLongClickListener {
		void onMapLongClick(LatLng point);
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMyLocationClickListener {
		boolean onMyLocationClick();
	}

	private final MapView view;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final UiSettings uiSettings = new UiSettings();
	private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12, 0);
	private MyLocationData locationData;
	private boolean loaded;
	private InfoWindow infoWindow;
	private View infoView;
	private OnMapClickListener clickListener;
	private OnMapLongClickListener longClickListener;
	private OnMapLoadedCallback loadedCallback;
	private OnMapStatusChangeListener statusListener;
	private OnMarkerClickListener markerListener;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public void setMapStatus(MapStatusUpdate update) {
		changeStatus(update);
	}

	/**
	 * Both animateMapStatus overloads apply the change at once with no animation, and durationMs
	 * is ignored, unlike the SDK.
	 */
	public void animateMapStatus(MapStatusUpdate update) {
		changeStatus(update);
	}

	public void animateMapStatus(MapStatusUpdate update, int durationMs) {
		changeStatus(update);
	}

	private void changeStatus(MapStatusUpdate update) {
		final MapStatus next = status = update.apply(status, view.getWidth(), view.getHeight());
		placeInfoWindow();
		// All three status callbacks fire together in one posted message, while the SDK spreads
		// them over the gesture or animation.
		handler.post(() -> {
			OnMapStatusChangeListener l = statusListener;
			if (l != null) {
				l.onMapStatusChangeStart(next);
				l.onMapStatusChange(next);
				l.onMapStatusChangeFinish(next);
			}
		});
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		clickListener = listener;
	}

	public void setOnMapLongClickListener(OnMapLongClickListener listener) {
		longClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerListener = listener;
	}

	public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
		loadedCallback = callback;
		if (loaded) {
			fireLoaded();
		}
	}

	void onAttached() {
		if (!loaded) {
			loaded = true;
			fireLoaded();
		}
	}

	private void fireLoaded() {
		handler.post(() -> {
			OnMapLoadedCallback callback = loadedCallback;
			loadedCallback = null;
			if (callback != null) {
				callback.onMapLoaded();
			}
		});
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.create();
		overlay.map = this;
		overlays.add(overlay);
		view.invalidate();
		return overlay;
	}

	void removeOverlay(Overlay overlay) {
		overlays.remove(overlay);
	}

	public List<Marker> getMarkersInBounds(LatLngBounds bounds) {
		List<Marker> markers = new ArrayList<Marker>();
		for (Overlay o : overlays) {
			if (o instanceof Marker) {
				LatLng p = ((Marker) o).position;
				if (p.latitude >= bounds.southwest.latitude && p.latitude <= bounds.northeast.latitude
						&& p.longitude >= bounds.southwest.longitude && p.longitude <= bounds.northeast.longitude) {
					markers.add((Marker) o);
				}
			}
		}
		return markers;
	}

	public void clear() {
		for (Overlay o : overlays) {
			o.map = null;
		}
		overlays.clear();
		hideInfoWindow();
	}

	/**
	 * This does nothing here, while the SDK shows or hides the my-location layer.
	 */
	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
	}

	public void setMyLocationData(MyLocationData data) {
		locationData = data;
	}

	public MyLocationData getLocationData() {
		return locationData;
	}

	/**
	 * This does nothing here, while the SDK turns the traffic layer on or off.
	 */
	public void setTrafficEnabled(boolean enabled) {
	}

	public void showInfoWindow(InfoWindow window) {
		hideInfoWindow();
		View v = window.view;
		if (v == null) {
			ImageView image = new ImageView(view.getContext());
			if (window.bitmap.bitmap != null) {
				image.setImageBitmap(window.bitmap.bitmap);
			} else {
				image.setImageResource(window.bitmap.resId);
			}
			if (window.listener != null) {
				image.setOnClickListener(c -> window.listener.onInfoWindowClick());
			}
			v = image;
		}
		if (v.getParent() != null) {
			((ViewGroup) v.getParent()).removeView(v);
		}
		view.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		infoWindow = window;
		infoView = v;
		placeInfoWindow();
	}

	public void hideInfoWindow() {
		if (infoView != null) {
			view.removeView(infoView);
		}
		infoView = null;
		infoWindow = null;
	}

	private void placeInfoWindow() {
		if (infoView != null) {
			float[] p = toScreen(infoWindow.position);
			infoView.setTranslationX(p[0] - infoView.getWidth() / 2f);
			infoView.setTranslationY(p[1] - infoView.getHeight() - infoWindow.yOffset);
		}
	}

	/** Draws the markers at their points (the stand-in's whole rendering: no tiles). */
	void draw(android.graphics.Canvas canvas) {
		android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xff2e7d32);
		// Only markers are drawn, so polylines added through addOverlay stay invisible, unlike in
		// the SDK.
		for (Overlay o : overlays) {
			if (o instanceof Marker) {
				float[] p = toScreen(((Marker) o).position);
				BitmapDescriptor icon = ((Marker) o).icon;
				if (icon != null && icon.bitmap != null && !icon.bitmap.isRecycled()) {
					canvas.drawBitmap(icon.bitmap, p[0] - icon.bitmap.getWidth() / 2f, p[1] - icon.bitmap.getHeight(), null);
				} else {
					canvas.drawCircle(p[0], p[1], 10, paint);
				}
			}
		}
	}

	private double degreesPerPixel() {
		return 360.0 / (256 * Math.pow(2, status.zoom));
	}

	private float[] toScreen(LatLng point) {
		double d = degreesPerPixel();
		return new float[] {(float) (view.getWidth() / 2.0 + (point.longitude - status.target.longitude) / d),
				(float) (view.getHeight() / 2.0 - (point.latitude - status.target.latitude) / (d * Math.cos(Math.toRadians(status.target.latitude))))};
	}

	private LatLng fromScreen(float x, float y) {
		double d = degreesPerPixel();
		return new LatLng(status.target.latitude - (y - view.getHeight() / 2.0) * d * Math.cos(Math.toRadians(status.target.latitude)),
				status.target.longitude + (x - view.getWidth() / 2.0) * d);
	}

	void onTap(float x, float y, boolean longPress) {
		if (longPress) {
			if (longClickListener != null) {
				longClickListener.onMapLongClick(fromScreen(x, y));
			}
			return;
		}
		Marker hit = null;
		for (Overlay o : overlays) {
			if (o instanceof Marker) {
				float[] p = toScreen(((Marker) o).position);
				if (Math.hypot(p[0] - x, p[1] - y) <= 48 && (hit == null || o.zIndex >= hit.zIndex)) {
					hit = (Marker) o;
				}
			}
		}
		if (hit != null && markerListener != null) {
			markerListener.onMarkerClick(hit);
		} else if (clickListener != null) {
			clickListener.onMapClick(fromScreen(x, y));
		}
	}
}
