// Stand-in for the Baidu location SDK's LocationClient (not the vendor's code): once started, reports one network fix on the main looper from system properties baidu.location.lat/lng (default: Shenzhen).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class LocationClient {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started, pending;

	/**
	 * The context is ignored and no location service is bound, unlike the SDK's client, which
	 * needs it.
	 */
	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Each start or requestLocation gives at most one fix here. The option's scan span is never
	 * read, so the repeated reports the SDK sends when a span is set never come.
	 */
	public void start() {
		started = true;
		report();
	}

	public void stop() {
		started = false;
	}

	public void requestLocation() {
		if (started) {
			report();
		}
	}

	private void report() {
		if (pending) {
			return;
		}
		pending = true;
		handler.post(() -> {
			pending = false;
			if (started) {
				BDLocation location = locate();
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
					l.onReceiveLocation(location);
				}
			}
		});
	}

	private BDLocation locate() {
		BDLocation l = new BDLocation();
		l.latitude = Double.parseDouble(System.getProperty("baidu.location.lat", "22.5431"));
		l.longitude = Double.parseDouble(System.getProperty("baidu.location.lng", "114.0579"));
		l.coorType = option.coorType;
		l.locType = 161;
		l.radius = 30;
		l.networkLocationType = "wf";
		l.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
		if (option.needAddress) {
			l.province = "广东省";
			l.city = "深圳市";
			l.cityCode = "340";
			l.district = "福田区";
			l.addrStr = "中国" + l.province + l.city + l.district;
		}
		return l;
	}

	public static BDLocation getBDLocationInCoorType(BDLocation from, String coorType) {
		BDLocation to = from.copy();
		if ("bd09ll2gcj".equals(coorType)) {
			double x = from.longitude - 0.0065, y = from.latitude - 0.006;
			double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000 / 180);
			double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000 / 180);
			to.longitude = z * Math.cos(theta);
			to.latitude = z * Math.sin(theta);
			to.coorType = "gcj02";
		}
		return to;
	}
}
