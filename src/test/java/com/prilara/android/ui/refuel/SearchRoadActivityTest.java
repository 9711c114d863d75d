/*
 * Tests the route search that starts from a long press on the home map. touch turns a latitude and
 * longitude into view pixels using the map's current status, then sends a timed press. Both
 * longPress here and RefuelActivityTest's marker tap use it. The tests follow the route screen and
 * check its station markers, the recommended-station line, the marker popups and the navigation
 * the go button starts.
 */
package com.prilara.android.ui.refuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.map.baidu.navigation.BNavigatorActivity;
import com.prilara.android.AppTestCase;
import com.prilara.android.R;
import com.prilara.android.bean.GasStationBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A long press on the map offers the stations along the route to that point; their popups open detail or navigation. */
public class SearchRoadActivityTest extends AppTestCase {
	// near 中石化梅林站, north-west of the default location (22.5431, 114.0579)
	public static final double LAT = 22.5717, LNG = 114.0216;

	/** Touches the map at this point (the map stand-in's projection of its status) for this long. */
	public static void touch(MapView view, double lat, double lng, long millis) {
		MapStatus status = view.getMap().getMapStatus();
		// d is degrees of longitude per pixel: a 256-pixel world that doubles with each zoom
		// level, e.g. zoom 15 gives 360 / 8388608, about 0.0000429.
		double d = 360.0 / (256 * Math.pow(2, status.zoom));
		// x moves from the centre by the longitude difference in pixels; 0.001 degrees east at
		// zoom 15 is about 23 px to the right.
		float x = (float) (view.getWidth() / 2.0 + (lng - status.target.longitude) / d);
		// The latitude difference is scaled by the cosine of the centre latitude and subtracted,
		// because screen y grows downward.
		float y = (float) (view.getHeight() / 2.0 - (lat - status.target.latitude) / (d * Math.cos(Math.toRadians(status.target.latitude))));
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, x, y, 0));
		// Lets the map react before the caller looks for popups or new screens.
		settle(500);
	}

	/** Long-presses the home map at this point and returns the map view. */
	public static MapView longPress(RefuelActivity home, double lat, double lng) {
		MapView view = home.findViewById(R.id.bmapView);
		// Holding 100 ms past the platform's long-press timeout makes the press count as long.
		touch(view, lat, lng, ViewConfiguration.getLongPressTimeout() + 100);
		return view;
	}

	static List<String> names(List<GasStationBean> stations) {
		List<String> names = new ArrayList<String>();
		for (GasStationBean st : stations) {
			names.add(st.getStationName());
		}
		return names;
	}

	@Test
	public void longPressListsTheStationsAlongTheRoute() {
		loggedIn("13800000011");
		RefuelActivity home = open(RefuelActivity.class);
		MapView mapView = longPress(home, LAT, LNG);
		assertTrue(texts(home), texts(home).contains("以此目的地查找沿路油站"));
		// The option added by the long press is the map view's last child, and clicking it starts
		// the route screen.
		mapView.getChildAt(mapView.getChildCount() - 1).performClick();
		Activity road = follow(home);
		assertEquals(SearchRoadActivity.class, road.getClass());

		BaiduMap map = ((MapView) road.findViewById(R.id.bmapView)).getMap();
		assertTrue(await(() -> RefuelActivityTest.stationsOnMap(map).size() == 3));
		// Names are sorted before comparing, so marker order does not matter.
		assertEquals(List.of("中石化梅林站", "中石油华强北站", "民营竹子林站"), names(RefuelActivityTest.stationsOnMap(map)).stream().sorted().toList());
		TextView recommended = road.findViewById(R.id.txt_gas);
		assertEquals("推荐加油点：中石油华强北站", recommended.getText().toString());

		// another station's marker: its popup, and the offer to refuel there instead
		GasStationBean meilin = RefuelActivityTest.stationsOnMap(map).stream().filter(st -> st.getStationId() == 1006).findFirst().get();
		// A short touch on station 1006's marker opens its popup and also a dialog offering that
		// station as the stop.
		touch((MapView) road.findViewById(R.id.bmapView), meilin.getLatitude(), meilin.getLongitude(), 50);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertEquals("中石化梅林站", ((TextView) popup.getContentView().findViewById(R.id.txt_title)).getText().toString());
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming makes station 1006 the recommended stop and closes the popup.
		settle(300);
		assertEquals("推荐加油点：中石化梅林站", recommended.getText().toString());
		assertTrue(!popup.isShowing());

		// the popup's detail button opens the station's detail
		touch((MapView) road.findViewById(R.id.bmapView), meilin.getLatitude(), meilin.getLongitude(), 50);
		// Touching the marker again gives a fresh popup, whose detail button opens the station
		// detail with the bean in the "gasStation" extra.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_station_detail).performClick();
		Activity detail = follow(road);
		assertEquals(GasStationDetailActivity.class, detail.getClass());
		assertEquals(1006, ((GasStationBean) detail.getIntent().getSerializableExtra("gasStation")).getStationId());

		// go: navigation through the recommended station
		road.findViewById(R.id.search_road_btn_go).performClick();
		settle(300);
		// Go starts navigation through the recommended stop.
		assertEquals(BNavigatorActivity.class, follow(road).getClass());
	}

	@Test
	public void aRouteWithoutStationsNavigatesStraightToThePoint() {
		RefuelActivity home = open(RefuelActivity.class);
		// No station lies along the route to this point, so the route screen shows none and an
		// empty recommendation.
		MapView mapView = longPress(home, 22.535, 114.055);
		mapView.getChildAt(mapView.getChildCount() - 1).performClick();
		Activity road = follow(home);
		settle(1000);
		assertTrue(RefuelActivityTest.stationsOnMap(((MapView) road.findViewById(R.id.bmapView)).getMap()).isEmpty());
		assertEquals("推荐加油点：", ((TextView) road.findViewById(R.id.txt_gas)).getText().toString());
		road.findViewById(R.id.search_road_btn_go).performClick();
		settle(300);
		// Navigation still starts, heading straight for the pressed point.
		assertEquals(BNavigatorActivity.class, follow(road).getClass());
	}
}
