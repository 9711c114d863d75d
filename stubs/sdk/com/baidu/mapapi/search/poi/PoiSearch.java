// Stand-in for the Baidu map SDK's PoiSearch (not the vendor's code): its only places are those of system property
// baidu.places ("name,address,lat,lng;…", in the asked city); a search answers the page of those whose name holds the
// keyword, or RESULT_NOT_FOUND, on the main looper.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;
	private boolean destroyed;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public void searchInCity(PoiCitySearchOption option) {
		List<PoiInfo> found = new ArrayList<PoiInfo>();
		for (String place : System.getProperty("baidu.places", "").split(";")) {
			String[] f = place.split(",");
			if (f.length == 4 && option.keyword != null && f[0].contains(option.keyword)) {
				PoiInfo p = new PoiInfo();
				p.name = f[0];
				p.address = f[1];
				p.city = option.city;
				p.location = new LatLng(Double.parseDouble(f[2]), Double.parseDouble(f[3]));
				found.add(p);
			}
		}
		int cap = Math.max(1, option.pageCapacity), from = option.pageNum * cap;
		PoiResult result = new PoiResult(option.pageNum, (found.size() + cap - 1) / cap);
		if (from < found.size()) {
			result.getAllPoi().addAll(found.subList(from, Math.min(found.size(), from + cap)));
		} else {
			result.error = PoiResult.ERRORNO.RESULT_NOT_FOUND;
		}
		handler.post(() -> {
			if (!destroyed && listener != null) {
				listener.onGetPoiResult(result);
			}
		});
	}

	public void destroy() {
		destroyed = true;
	}
}
