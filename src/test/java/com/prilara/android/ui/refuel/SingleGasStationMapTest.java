/*
 * Opens station 1004's detail from the map list, presses its location button and checks that
 * SingleGasStationMap shows the station's address, exactly one station marker and a route line.
 * The line must start at MyLocation's coordinates and end at the station's coordinates. The test
 * then checks that the go button starts BNavigatorActivity. route() reads the map's private
 * overlay list by reflection and returns the points of the first Polyline in it.
 */
package com.prilara.android.ui.refuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.map.baidu.MyLocation;
import com.map.baidu.navigation.BNavigatorActivity;
import com.prilara.android.AppTestCase;
import com.prilara.android.R;
import com.prilara.android.bean.GasStationBean;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;

/** One station on a map with the driving route from the location, from the station detail's "location". */
public class SingleGasStationMapTest extends AppTestCase {

	/** The points of the route line drawn on the map (the map stand-in keeps its overlays to itself), or null. */
	@SuppressWarnings("unchecked")
	static List<LatLng> route(BaiduMap map) {
		try {
			// A renamed or missing field throws here and is rethrown below as
			// IllegalStateException, so the test fails at once instead of waiting on a null route.
			Field overlays = BaiduMap.class.getDeclaredField("overlays"), points = Polyline.class.getDeclaredField("points");
			overlays.setAccessible(true);
			points.setAccessible(true);
			// Only the first Polyline counts; other overlays such as markers are passed over, and
			// null means no line is drawn yet, which the await below polls for.
			for (Object o : (List<Object>) overlays.get(map)) {
				if (o instanceof Polyline) {
					return (List<LatLng>) points.get(o);
				}
			}
			return null;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void stationDetailLocationShowsTheStationAndTheRouteFromMe() {
		GasStationDetailActivity detail = GasStationDetailActivityTest.openFromTheMapList(1004);
		assertTrue(await(() -> texts(detail).contains("中海油香蜜湖站")));
		detail.findViewById(R.id.btn_location).performClick();
		Activity single = follow(detail);
		assertEquals(SingleGasStationMap.class, single.getClass());
		assertTrue(texts(single).contains("深圳市福田区红荔西路31号"));

		BaiduMap map = ((MapView) single.findViewById(R.id.bmapView)).getMap();
		List<GasStationBean> shown = RefuelActivityTest.stationsOnMap(map);
		assertEquals(1, shown.size());
		assertEquals(1004, shown.get(0).getStationId());
		assertTrue(await(() -> route(map) != null));
		// The first point is the route's start and the last is its end, so a route of n points is
		// checked at indexes 0 and n-1.
		LatLng from = route(map).get(0), to = route(map).get(route(map).size() - 1);
		assertEquals(MyLocation.getInstance().getLatitude(), from.latitude, 1e-6);
		assertEquals(MyLocation.getInstance().getLongitude(), from.longitude, 1e-6);
		// The end is compared to within 1e-5 degrees, a looser bound than the start's 1e-6.
		assertEquals(22.538571, to.latitude, 1e-5);
		assertEquals(114.084048, to.longitude, 1e-5);

		single.findViewById(R.id.btn_go).performClick();
		settle(300);
		assertEquals(BNavigatorActivity.class, follow(single).getClass());
	}
}
