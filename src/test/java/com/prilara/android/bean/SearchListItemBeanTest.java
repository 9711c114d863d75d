package com.prilara.android.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SearchListItemBeanTest {
	@Test
	public void historySurvivesWriteAndRead() throws Exception {
		assertTrue(SearchListItemBean.readHistoryFromFile().isEmpty());

		ArrayList<SearchListItemBean> items = new ArrayList<SearchListItemBean>();
		SearchListItemBean station = new SearchListItemBean();
		station.setType(0);
		station.setSt_id(12);
		station.setmName("中石化示例站");
		station.setHas_groupon(true);
		SearchListItemBean place = new SearchListItemBean();
		place.setType(1);
		place.setmName("天安门");
		place.setmAddress("东城区");
		place.setLatitude(39.9087);
		place.setLongitude(116.3975);
		place.setHistory(true);
		items.add(station);
		items.add(place);
		SearchListItemBean.writeHistoryToFile(items);

		ArrayList<SearchListItemBean> read = SearchListItemBean.readHistoryFromFile();
		assertEquals(items, read);
		assertEquals(12, read.get(0).getSt_id());
		assertTrue(read.get(0).isHas_groupon());
		assertEquals(116.3975, read.get(1).getLongitude(), 1e-9);
		assertTrue(read.get(1).isHistory());

		SearchListItemBean.writeHistoryToFile(new JSONArray());
		assertTrue(SearchListItemBean.readHistoryFromFile().isEmpty());
	}
}
