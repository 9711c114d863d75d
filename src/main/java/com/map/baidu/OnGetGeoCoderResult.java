package com.map.baidu;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 * Wraps a GeoCoder for reverse geocoding and forwards each resulting address to one listener.
 */
public class OnGetGeoCoderResult implements OnGetGeoCoderResultListener {

	public interface BaiduMapGetGeoCoderListener {
		public void onGetReverseGeoCodeResult(String addreess, String addreessDetail);
	}

	private BaiduMapGetGeoCoderListener listener;// 接口引用

	private GeoCoder geoCoder;

	public OnGetGeoCoderResult(BaiduMapGetGeoCoderListener listener) {
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);

		this.listener = listener;
	}

	/**
	 * 根据经纬度获取地址信息
	 * 
	 * @param latLng
	 */
	public void getReverseGeoCoderResult(LatLng latLng) {
		// The result arrives later, in onGetReverseGeoCodeResult.
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// Nothing is forwarded when the result or the listener is null. The second argument joins
		// province, city and district with no separator, so "A", "B" and "C" give "ABC"; it is
		// empty when the result has no address detail.
		if (result != null && listener != null) {
			listener.onGetReverseGeoCodeResult(result.getAddress(), result.getAddressDetail() == null ? "" : result.getAddressDetail().province + result.getAddressDetail().city + result.getAddressDetail().district);
		}
	}
}
