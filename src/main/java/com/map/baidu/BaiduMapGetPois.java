/*
 * Runs a keyword search for points of interest in one city through the map SDK's PoiSearch and
 * collects the hits page by page until a target count is reached or the pages run out. The result
 * list is then handed to a listener. setKeyword starts each search and empties the shared poiList.
 * onGetPoiResult is the SDK callback: it filters each page, turns the entries into
 * SearchListItemBean objects, and then either requests the next page or reports. Call onDestroy
 * once searching is finished to release the PoiSearch.
 */
package com.map.baidu;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.SearchListItemBean;

import java.util.ArrayList;

public class BaiduMapGetPois implements OnGetPoiSearchResultListener {

	/**
	 * Receives the same poiList instance on every report, and the next setKeyword empties that
	 * list.
	 */
	public interface BaiduMapGetPoisListener {
		public void onGetPoiInfo(ArrayList<SearchListItemBean> poiList);
	}

	private PoiSearch poiSearch;
	private PoiCitySearchOption searchOption;
	private ArrayList<SearchListItemBean> poiList = new ArrayList<SearchListItemBean>();

	private String keyword;

	private BaiduMapGetPoisListener listener;

	private String city;// 检索城市
	private int pageCapacity;// 单次搜索返回的数量
	private int targetCount;// 必须达到的总数量

	public BaiduMapGetPois(String city, int pageCapacity, int targetCount, BaiduMapGetPoisListener listener) {
		this.city = city;
		this.pageCapacity = pageCapacity;
		this.targetCount = targetCount;

		this.listener = listener;

		// This object is registered as the result listener before any search is issued, so each
		// page's results come back to onGetPoiResult.
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
		// Clearing the list keeps hits from the previous keyword out of the new result.
		poiList.clear();
		searchOption = new PoiCitySearchOption().city(city).keyword(keyword).pageCapacity(pageCapacity);
		poiSearch.searchInCity(searchOption);
	}

	public void onDestroy() {
		poiSearch.destroy();
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
	}

	@Override
	public void onGetPoiResult(PoiResult poiResult) {
		if (poiResult != null) {
			if (poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0) {

				for (PoiInfo poiInfo : poiResult.getAllPoi()) {
					// Only entries with coordinates whose city contains the app's current city are
					// kept, so a page can add fewer than pageCapacity items.
					if (poiInfo.location != null && poiInfo.city.contains(ApplicationContext.getInstance().getCurrentCity())) {
						SearchListItemBean searchItem = new SearchListItemBean();
						searchItem.setmName(poiInfo.name);
						searchItem.setmCity(poiInfo.city);
						searchItem.setmAddress(poiInfo.address);
						searchItem.setType(1);
						searchItem.setLatitude(poiInfo.location.latitude);
						searchItem.setLongitude(poiInfo.location.longitude);
						poiList.add(searchItem);
					}
				}

				// Page numbers start at zero. With targetCount 30, three pages in total and 8 kept
				// per page, the count goes 8 and 16 and pages 1 and 2 are fetched; after page 2 it
				// is 24 and the list is reported.
				if (poiList.size() < targetCount && poiResult.getCurrentPageNum() < (poiResult.getTotalPageNum() - 1)) {
					searchOption = new PoiCitySearchOption().city(city).keyword(keyword).pageCapacity(pageCapacity)
							.pageNum(poiResult.getCurrentPageNum() + 1);
					poiSearch.searchInCity(searchOption);
					// Returning here means the listener is only told after the last page fetched.
					return;
				}
				if (listener != null) {
					listener.onGetPoiInfo(poiList);
				}
			} else if (poiResult.getSuggestCityList() != null && poiResult.getSuggestCityList().size() > 0) {
				// With no hits but suggested cities, whatever has been collected so far is
				// reported, possibly an empty list; with neither, the listener is not called.
				if (listener != null) {
					listener.onGetPoiInfo(poiList);
				}
			}
		} else {
			if (listener != null) {
				listener.onGetPoiInfo(poiList);
			}
		}
	}
}
