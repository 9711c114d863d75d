/*
 * Checks the map home against the server's station table: the markers, the prices and savings
 * after an oil type is chosen, filtering by switcher category, the sorted and paged list, and
 * failed requests. The static helpers read state back out of the views: stationsOnMap turns
 * markers back into station beans and rows collects the list's beans. Other helpers send raw touch
 * sequences, and the assertions compare what the UI holds with server.state. count gives the
 * expected number of stations for a category flag. Several helpers are public or package-level and
 * are reused by the other refuel tests.
 */
package com.prilara.android.ui.refuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.google.gson.JsonObject;
import com.prilara.android.AppTestCase;
import com.prilara.android.R;
import com.prilara.android.bean.GasListBean;
import com.prilara.android.bean.GasStationBean;
import com.prilara.android.customcontrol.spinner.NiceSpinner;
import com.prilara.android.customcontrol.switcherbar.SwitcherBarIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import com.prilara.android.model.SystemConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The map home shows the server's stations, filters them by the switcher, and lists them sorted. */
public class RefuelActivityTest extends AppTestCase {

	/**
	 * Uses a bounds box that spans nearly the whole globe, so no marker is missed wherever the map
	 * has moved; each marker must carry its bean under "GAS_STATION" in its extra info.
	 */
	public static List<GasStationBean> stationsOnMap(BaiduMap map) {
		LatLngBounds world = new LatLngBounds.Builder().include(new LatLng(-89, -179)).include(new LatLng(89, 179)).build();
		List<GasStationBean> stations = new ArrayList<GasStationBean>();
		for (Marker m : map.getMarkersInBounds(world)) {
			stations.add((GasStationBean) m.getExtraInfo().get("GAS_STATION"));
		}
		return stations;
	}

	public static void tap(View view, float x, float y) {
		// Down and up share a point and are 50 ms apart, well under the long-press timeout, so the
		// view treats the pair as a tap.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Picks an oil on the first run's oil-type panel by its button's label, then "完成". */
	public static void chooseOil(String label) {
		// Only a dialog that is showing and has the finish button is treated as the oil-type
		// panel; other dialogs are skipped.
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && dialog.findViewById(R.id.se_pe_le_finish) != null) {
				// Each of the four buttons whose text equals the label is clicked; if none
				// matches, finish is still clicked with the panel's current choice.
				for (int id : new int[] {R.id.se_pe_le_btn1, R.id.se_pe_le_btn2, R.id.se_pe_le_btn3, R.id.se_pe_le_btn4}) {
					if (label.equals(((TextView) dialog.findViewById(id)).getText().toString())) {
						dialog.findViewById(id).performClick();
					}
				}
				dialog.findViewById(R.id.se_pe_le_finish).performClick();
			}
		}
	}

	private int count(String flag) {
		int n = 0;
		for (JsonObject st : server.state.stations) {
			// A null flag counts every station; otherwise only stations whose flag is 1 count,
			// e.g. three stations with is_cooperate 1, 0 and 1 give 2.
			n += flag == null || st.get(flag).getAsInt() == 1 ? 1 : 0;
		}
		return n;
	}

	@Test
	public void mapShowsTheStationsWithTheirSavingAndATappedOnesPanel() {
		RefuelActivity home = open(RefuelActivity.class);
		MapView mapView = find(home.getWindow().getDecorView(), MapView.class);
		BaiduMap map = mapView.getMap();
		// The first answer from the server arrives before any oil type has been set.
		assertTrue(await(() -> stationsOnMap(map).size() == count(null))); // the first answer, before the oil type
		chooseOil("98#汽油"); // the first run asks for the oil type
		// Before a choice the selected oil type is negative, so waiting for zero or above waits
		// until the panel's choice is stored.
		assertTrue(await(() -> SystemConfig.getInstance().getSelOilType() >= 0));
		int oilType = SystemConfig.getInstance().getSelOilType();
		assertEquals(98, oilType);
		// the stations asked again for the chosen oil type, each with its saving against the standard price
		assertTrue(await(() -> stationsOnMap(map).size() == count(null) && stationsOnMap(map).stream().allMatch(st ->
				Math.abs(server.state.station(st.getStationId()).getAsJsonObject("prices").get("oil" + oilType).getAsDouble()
						- st.getPrice()) < 0.001)));
		// Saving is the standard price less the station's price, e.g. a standard of 8.00 and a
		// station at 7.70 give 0.30.
		double standard = server.state.standardPrice.get("oil" + oilType).getAsDouble();
		for (GasStationBean st : stationsOnMap(map)) {
			assertEquals(standard - st.getPrice(), st.getSave(), 0.001);
		}

		GasStationBean first = stationsOnMap(map).get(0);
		// 50 ms makes this a tap rather than a long press, so the marker's detail panel opens.
		SearchRoadActivityTest.touch(mapView, first.getLatitude(), first.getLongitude(), 50); // a tap on its marker
		TextView title = home.findViewById(R.id.gas_map_detail_txt_title);
		assertTrue(title.isShown());
		assertEquals(first.getStationName(), title.getText().toString());
	}

	@Test
	public void switcherCategoryFiltersTheMapStations() {
		server.state.switcher.getAsJsonArray("items").add(com.google.gson.JsonParser.parseString("{\"type\":1000}")); // four categories
		RefuelActivity home = open(RefuelActivity.class);
		BaiduMap map = find(home.getWindow().getDecorView(), MapView.class).getMap();
		assertTrue(await(() -> stationsOnMap(map).size() == count(null)));
		SwitcherBarIndicator switcher = home.findViewById(R.id.custom_switcher_bar_indicator);
		assertTrue(switcher.isShown());

		// getItemPosition gives a dot's x, and the y is the bar's vertical centre.
		tap(switcher, switcher.getItemPosition(0), switcher.getHeight() / 2f); // type 1: cooperating stations
		assertTrue(await(() -> stationsOnMap(map).size() == count("is_cooperate")));
		for (GasStationBean st : stationsOnMap(map)) {
			assertEquals(1, st.getIs_cooperate());
		}
		settle(1500); // the map zooms to the filtered stations before the next choice
		tap(switcher, switcher.getItemPosition(1), switcher.getHeight() / 2f); // type 2: ride-hailing discount
		assertTrue(await(() -> stationsOnMap(map).size() == count("has_car_discount")));
	}

	@Test
	public void aTapJustBesideADotPicksThatDotsCategory() {
		server.state.switcher.getAsJsonArray("items").add(com.google.gson.JsonParser.parseString("{\"type\":1000}")); // four categories
		RefuelActivity home = open(RefuelActivity.class);
		BaiduMap map = find(home.getWindow().getDecorView(), MapView.class).getMap();
		assertTrue(await(() -> stationsOnMap(map).size() == count(null)));
		SwitcherBarIndicator switcher = home.findViewById(R.id.custom_switcher_bar_indicator);
		assertTrue(switcher.isShown());

		// a little right of the second dot, inside the area a tap on it counts in: type 2, ride-hailing discount
		tap(switcher, switcher.getItemPosition(1) + switcher.getItemRadius() + 5, switcher.getHeight() / 2f);
		assertTrue(await(() -> stationsOnMap(map).size() == count("has_car_discount")));
		for (GasStationBean st : stationsOnMap(map)) {
			assertEquals(1, st.getHas_car_discount());
		}
	}

	@Test
	public void stationListIsSortedByPriceAndPaged() {
		// near is counted before the far copy is added, so it is the number that both the map and
		// the fully loaded list must show.
		int near = count(null);
		JsonObject far = server.state.stations.get(0).deepCopy(); // a station in 哈尔滨, out of the 30 km range
		// A new id keeps the copy distinct; its prices are station 0's, so adding it does not
		// change the cheapest oil93 price computed below.
		far.addProperty("st_id", 9001);
		far.addProperty("latitude", 45.80);
		far.addProperty("longitude", 126.53);
		server.state.stations.add(far);
		RefuelActivity home = open(RefuelActivity.class);
		BaiduMap map = find(home.getWindow().getDecorView(), MapView.class).getMap();
		assertTrue(await(() -> stationsOnMap(map).size() == near));
		home.findViewById(R.id.ll_station_list).performClick();
		ListView list = home.findViewById(R.id.listview);
		assertTrue(await(() -> list.isShown() && rows(list).size() == 10)); // the first page

		NiceSpinner sort = home.findViewById(R.id.spinner_sort_type);
		// A tap near the spinner's corner opens its popup, and the options are read from the
		// ListView in the latest popup window.
		tap(sort, 5, 5);
		ListView options = find(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
		for (int i = 0; i < options.getAdapter().getCount(); i++) {
			if ("价格最低".equals(options.getAdapter().getItem(i))) {
				// performItemClick with a null view still fires the listener with the option's
				// position.
				options.performItemClick(null, i, i);
			}
		}
		assertTrue(await(() -> rows(list).size() == 10 && sortedByPrice(rows(list))));
		double cheapest = Double.MAX_VALUE;
		for (JsonObject st : server.state.stations) {
			// The minimum runs over all server stations, but the far copy has station 0's prices,
			// so it equals the minimum over the near stations alone.
			cheapest = Math.min(cheapest, st.getAsJsonObject("prices").get("oil93").getAsDouble());
		}
		assertEquals(cheapest, rows(list).get(0).price, 0.001);

		for (int i = 0; i < 4; i++) { // pulled up to the end of the list: the next page
			// Each pull runs from 5 px above the bottom edge to 5 px below the top.
			drag(list, list.getHeight() - 5, 5);
		}
		// Passes only once every near station is listed, none of the far one, and the rows are
		// still in price order.
		assertTrue(await(() -> rows(list).size() == near && sortedByPrice(rows(list))));
	}

	@Test
	public void aFailedRequestShowsTheNetworkFailureMessage() {
		// With the server stopped every request fails, so the first load shows the network-failure
		// toast.
		server.stop();
		RefuelActivity home = open(RefuelActivity.class);
		assertTrue(await(() -> home.getString(R.string.err_netfail).equals(lastToast())));
	}

	@Test
	public void aFailedStationListRequestIsNotSentAgainAndAgain() {
		RefuelActivity home = open(RefuelActivity.class);
		BaiduMap map = find(home.getWindow().getDecorView(), MapView.class).getMap();
		assertTrue(await(() -> stationsOnMap(map).size() == count(null)));
		AtomicInteger calls = new AtomicInteger();
		// The list route is replaced only after the map has loaded, so only the list request meets
		// the failure.
		server.route("v1/oil/getOilStationInList", c -> {
			calls.incrementAndGet();
			throw new IllegalStateException("the list fails on the server"); // answered with status 500
		});
		home.findViewById(R.id.ll_station_list).performClick();
		assertTrue(await(() -> calls.get() > 0));
		// 3 s gives any retries time to happen; more than two calls would mean the failed request
		// keeps being sent.
		settle(3000);
		assertTrue("once on opening, at most once more on the config", calls.get() <= 2);
	}

	static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		// The drag runs down the view's horizontal centre.
		float x = view.getWidth() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
		// Ten moves 30 ms apart carry the pointer in equal steps, e.g. with a height of 800 from
		// 795 to 5 in steps of 79 px, and the up event comes at 1000 ms.
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, toY, 0));
	}

	static List<GasListBean> rows(ListView list) {
		List<GasListBean> rows = new ArrayList<GasListBean>();
		// The adapter is checked on every pass, so a list with no adapter gives an empty result.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			// Items that are not GasListBean, null included, are skipped, so only station rows are
			// returned.
			if (list.getItemAtPosition(i) instanceof GasListBean) {
				rows.add((GasListBean) list.getItemAtPosition(i));
			}
		}
		return rows;
	}

	static boolean sortedByPrice(List<GasListBean> rows) {
		// True for empty and single-row lists; equal neighbouring prices pass, so the order
		// checked is non-decreasing.
		for (int i = 1; i < rows.size(); i++) {
			if (rows.get(i - 1).price > rows.get(i).price) {
				return false;
			}
		}
		return true;
	}
}
