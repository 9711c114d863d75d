/*
 * Tests the search screen, opened from the map's search button or on its own. A keyword is typed
 * into SearchViewM, and results are read from the adapters of the station, place and history
 * lists. The system properties baidu.places and iflytek.text supply place suggestions and
 * recognized speech. clearSettings removes both after each test so that no test sees another's
 * values. The tests cover station results and their detail, short and unknown keywords, a place
 * opening the map around it, history across activity instances, and voice input.
 */
package com.prilara.android.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.prilara.android.AppTestCase;
import com.prilara.android.R;
import com.map.baidu.navigation.BNavigatorActivity;
import com.prilara.android.bean.GasStationBean;
import com.prilara.android.bean.SearchListItemBean;
import com.prilara.android.customcontrol.SearchViewM;
import com.prilara.android.ui.refuel.GasStationDetailActivity;
import com.prilara.android.ui.refuel.RefuelActivity;
import com.prilara.android.ui.refuel.RefuelActivityTest;
import com.prilara.android.ui.refuel.SearchRoadActivityTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Search stations or places by keyword or voice from the map's search button. */
public class SearchListActivityTest extends AppTestCase {

	@After
	public void clearSettings() {
		System.clearProperty("baidu.places");
		System.clearProperty("iflytek.text");
	}

	/** The map home, once its switcher bar has loaded, then its search button. */
	private static SearchListActivity fromMap() {
		RefuelActivity map = open(RefuelActivity.class);
		// The search button is pressed only after the switcher bar holds items; an empty bar gives
		// the voice panel instead, as the voice test shows.
		assertTrue(await(() -> !RefuelActivity.StateInSwitcherBar.getInstace().mSwitcherItems.isEmpty()));
		map.findViewById(R.id.btn_search).performClick();
		return (SearchListActivity) follow(map);
	}

	private static ListView list(Activity a, int id) {
		return a.findViewById(id);
	}

	@Test
	public void keywordFindsStationsAndAStationOpensItsDetail() {
		SearchListActivity search = fromMap();
		((SearchViewM) search.findViewById(R.id.sv_title)).setText("中石化");
		ListView stations = list(search, R.id.lv_gas_station);
		assertTrue(await(() -> stations.getAdapter().getCount() == 3));
		String shown = texts(search);
		// All three 中石化 stations must be listed, and no 中石油 one, so the list is filtered by the
		// keyword and not just loaded whole.
		assertTrue(shown, shown.contains("中石化福田中心站") && shown.contains("中石化梅林站") && shown.contains("中石化莲花山站"));
		assertFalse(shown.contains("中石油"));

		int id = ((SearchListItemBean) stations.getAdapter().getItem(0)).getSt_id();
		stations.performItemClick(null, 0, 0);
		Activity detail = follow(search);
		assertEquals(GasStationDetailActivity.class, detail.getClass());
		// The detail receives the clicked row's station id in the STATION_ID extra; 0 is the
		// default if the extra is missing.
		assertEquals(id, detail.getIntent().getIntExtra(GasStationDetailActivity.STATION_ID, 0));
	}

	@Test
	public void shortOrUnknownKeywordsFindNothing() {
		SearchListActivity search = open(SearchListActivity.class);
		SearchViewM box = search.findViewById(R.id.sv_title);
		// A single character shows no result area, even after 500 ms.
		box.setText("中");
		settle(500);
		assertEquals(View.GONE, search.findViewById(R.id.ll_search_data).getVisibility());
		box.setText("不存在的站");
		settle(1000);
		assertEquals(0, list(search, R.id.lv_gas_station).getAdapter().getCount());
		assertEquals(View.VISIBLE, search.findViewById(R.id.ll_no_data).getVisibility());
	}

	@Test
	public void aPlaceOpensTheMapWithTheStationsAroundIt() {
		// Places are "name,address,lat,lng" entries separated by ";". Of these two, only 车公庙地铁站
		// matches the keyword, so the list must hold one row.
		System.setProperty("baidu.places", "车公庙地铁站,深圳市福田区深南大道,22.5350,114.0260;福田口岸,深圳市福田区福强路,22.5170,114.0690");
		SearchListActivity search = fromMap();
		((SearchViewM) search.findViewById(R.id.sv_title)).setText("车公庙");
		ListView places = list(search, R.id.lv_key_word);
		assertTrue(await(() -> places.getAdapter() != null && places.getAdapter().getCount() == 1));
		places.performItemClick(null, 0, 0);
		Activity around = follow(search);
		assertEquals(SearchGasStationActivity.class, around.getClass());
		assertTrue(texts(around).contains("车公庙地铁站"));

		BaiduMap map = ((MapView) around.findViewById(R.id.bmapView)).getMap();
		assertTrue(await(() -> RefuelActivityTest.stationsOnMap(map).size() > 0));
		// The markers must equal the server's stations within 5000 of the place, counted by
		// nearby() with the server's own distance function, so the number follows the table's
		// contents.
		assertEquals(nearby(22.5350, 114.0260), RefuelActivityTest.stationsOnMap(map).size());

		// a station's brief panel (中石化梅林站: no other marker near it), then navigation to the place
		GasStationBean st = RefuelActivityTest.stationsOnMap(map).stream().filter(x -> x.getStationId() == 1006).findFirst().get();
		// Touching at the station's own coordinates selects that marker and opens its brief panel.
		SearchRoadActivityTest.touch(around.findViewById(R.id.bmapView), st.getLatitude(), st.getLongitude(), 50);
		View panel = around.findViewById(R.id.station_detail_panel);
		assertTrue(panel.isShown());
		assertEquals(st.getStationName(), ((TextView) panel.findViewById(R.id.tv_search_name)).getText().toString());
		around.findViewById(R.id.fl_destination_go).performClick();
		settle(300);
		assertEquals(BNavigatorActivity.class, follow(around).getClass());
	}

	private long nearby(double lat, double lng) {
		return server.state.stations.stream().filter(x -> standin.State.distance(lat, lng,
				x.get("latitude").getAsDouble(), x.get("longitude").getAsDouble()) <= 5000).count();
	}

	@Test
	public void historyIsKeptAndShownAgain() {
		// Controllers are used instead of open so the first instance can be destroyed, and a fresh
		// instance must read the history that the first one stored.
		ActivityController<SearchListActivity> first = Robolectric.buildActivity(SearchListActivity.class).setup();
		SearchListActivity search = first.get();
		((SearchViewM) search.findViewById(R.id.sv_title)).setText("壳牌");
		ListView stations = list(search, R.id.lv_gas_station);
		assertTrue(await(() -> stations.getAdapter().getCount() == 2));
		// Only the clicked row, index 1, enters history, so the next instance lists exactly that
		// one name.
		String name = ((SearchListItemBean) stations.getAdapter().getItem(1)).getmName();
		stations.performItemClick(null, 1, 1);
		first.pause().stop().destroy();

		ActivityController<SearchListActivity> again = Robolectric.buildActivity(SearchListActivity.class).setup();
		ListView history = list(again.get(), R.id.lv_history_data);
		assertEquals(View.VISIBLE, again.get().findViewById(R.id.ll_history_data).getVisibility());
		assertEquals(1, history.getAdapter().getCount());
		assertEquals(name, ((SearchListItemBean) history.getAdapter().getItem(0)).getmName());

		// After clearing, a third instance finds no history and shows the no-data view.
		again.get().findViewById(R.id.btn_clear_history).performClick();
		again.pause().stop().destroy();
		SearchListActivity third = open(SearchListActivity.class);
		assertEquals(0, list(third, R.id.lv_history_data).getAdapter().getCount());
		assertEquals(View.VISIBLE, third.findViewById(R.id.ll_no_data).getVisibility());
	}

	@Test
	public void voiceFillsTheKeyword() {
		// a map without switcher items offers the voice panel: what it hears opens the search with that keyword
		server.state.switcher.add("items", new com.google.gson.JsonArray());
		// The heard text ends with "。", yet the keyword becomes "中石油", so the trailing mark is
		// dropped before the search.
		System.setProperty("iflytek.text", "中石油。");
		RefuelActivity map = open(RefuelActivity.class);
		View mapVoice = map.findViewById(R.id.voice_pannel);
		assertTrue(await(mapVoice::isShown));
		assertTrue(mapVoice.findViewById(R.id.ll_control).isShown()); // its typing box and microphone
		mapVoice.findViewById(R.id.btn_voice_switch).performClick();
		// 1500 ms lets the recognition finish before confirm is pressed.
		settle(1500);
		mapVoice.findViewById(R.id.btn_confirm).performClick();
		SearchListActivity search = (SearchListActivity) follow(map);
		assertEquals("中石油", ((SearchViewM) search.findViewById(R.id.sv_title)).getText());
		assertTrue(await(() -> list(search, R.id.lv_gas_station).getAdapter().getCount() == 3));

		// the search's own voice button replaces the keyword
		System.setProperty("iflytek.text", "壳牌");
		search.findViewById(R.id.rl_sound).performClick();
		settle(1500);
		search.findViewById(R.id.btn_confirm).performClick();
		assertEquals("壳牌", ((SearchViewM) search.findViewById(R.id.sv_title)).getText());
		assertTrue(await(() -> list(search, R.id.lv_gas_station).getAdapter().getCount() == 2));

		// With no heard text, the voice button ends in the "没有识别到语音" toast and not a search.
		System.clearProperty("iflytek.text");
		search.findViewById(R.id.rl_sound).performClick();
		settle(1500);
		assertEquals("没有识别到语音", lastToast());
	}
}
