// Stand-in for the Baidu map SDK's GeoCoder (not the vendor's code): answers a reverse lookup on the main looper with the point and its coordinates as address.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

public class GeoCoder {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public void reverseGeoCode(ReverseGeoCodeOption option) {
		LatLng p = option.location;
		ReverseGeoCodeResult result = new ReverseGeoCodeResult(p,
				p == null ? null : String.format(Locale.US, "%.6f,%.6f", p.latitude, p.longitude));
		if (p == null) {
			result.error = ReverseGeoCodeResult.ERRORNO.RESULT_NOT_FOUND;
		}
		handler.post(() -> {
			if (listener != null) {
				listener.onGetReverseGeoCodeResult(result);
			}
		});
	}
}
