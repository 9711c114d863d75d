// Stand-in for the Baidu map SDK's PoiResult (not the vendor's code): one page of POIs found.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {
	private final List<PoiInfo> pois = new ArrayList<PoiInfo>();
	private final List<CityInfo> suggestCities = new ArrayList<CityInfo>();
	private final int pageNum;
	private final int totalPages;

	PoiResult(int pageNum, int totalPages) {
		this.pageNum = pageNum;
		this.totalPages = totalPages;
	}

	public List<PoiInfo> getAllPoi() {
		return pois;
	}

	public List<CityInfo> getSuggestCityList() {
		return suggestCities;
	}

	public int getCurrentPageNum() {
		return pageNum;
	}

	public int getTotalPageNum() {
		return totalPages;
	}
}
