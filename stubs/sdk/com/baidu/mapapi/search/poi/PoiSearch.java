// Stand-in for the Baidu map SDK's PoiSearch (not the vendor's code): has no place data, so every search answers RESULT_NOT_FOUND on the main looper.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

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
		PoiResult result = new PoiResult(option.pageNum, 0);
		result.error = PoiResult.ERRORNO.RESULT_NOT_FOUND;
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
