// Stand-in for the Baidu map SDK's MKOfflineMap (not the vendor's code): a small in-memory city list whose "downloads" advance on the main looper (status 1 downloading, 3 paused, 4 finished).
package com.baidu.mapapi.map.offline;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the SDK, nothing is downloaded: start raises a city's ratio by 50 on each main-looper
 * turn until it reaches 100 (status 4), and the progress map is static, so every instance shares
 * it and it outlives destroy.
 */
public class MKOfflineMap {
	private static final Object[][] CITIES = {{131, "北京市", 98566144}, {289, "上海市", 73400320},
			{257, "广州市", 62914560}, {340, "深圳市", 52428800}};
	private static final Map<Integer, MKOLUpdateElement> ELEMENTS = new HashMap<Integer, MKOLUpdateElement>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private MKOfflineMapListener listener;

	public void init(MKOfflineMapListener listener) {
		this.listener = listener;
	}

	public ArrayList<MKOLSearchRecord> getHotCityList() {
		return searchCity(null);
	}

	public ArrayList<MKOLSearchRecord> searchCity(String name) {
		ArrayList<MKOLSearchRecord> records = new ArrayList<MKOLSearchRecord>();
		for (Object[] c : CITIES) {
			String city = (String) c[1];
			if (name == null || (!name.isEmpty() && (city.startsWith(name) || name.startsWith(city)))) {
				MKOLSearchRecord r = new MKOLSearchRecord();
				r.cityID = (Integer) c[0];
				r.cityName = city;
				r.size = (Integer) c[2];
				records.add(r);
			}
		}
		return records;
	}

	public MKOLUpdateElement getUpdateInfo(int cityId) {
		return ELEMENTS.get(cityId);
	}

	public void start(int cityId) {
		MKOLUpdateElement e = ELEMENTS.get(cityId);
		if (e == null) {
			for (Object[] c : CITIES) {
				if ((Integer) c[0] == cityId) {
					e = new MKOLUpdateElement();
					e.serversize = (Integer) c[2];
					ELEMENTS.put(cityId, e);
				}
			}
		}
		if (e != null && e.ratio < 100) {
			e.status = 1;
			step(cityId, e);
		}
	}

	private void step(final int cityId, final MKOLUpdateElement e) {
		handler.post(() -> {
			if (e.status != 1 || ELEMENTS.get(cityId) != e) {
				return;
			}
			e.ratio = Math.min(100, e.ratio + 50);
			e.status = e.ratio == 100 ? 4 : 1;
			notifyState(cityId);
			if (e.status == 1) {
				step(cityId, e);
			}
		});
	}

	public void pause(int cityId) {
		MKOLUpdateElement e = ELEMENTS.get(cityId);
		if (e != null && e.status == 1) {
			e.status = 3;
			handler.post(() -> notifyState(cityId));
		}
	}

	public void remove(int cityId) {
		if (ELEMENTS.remove(cityId) != null) {
			handler.post(() -> notifyState(cityId));
		}
	}

	private void notifyState(int cityId) {
		if (listener != null) {
			listener.onGetOfflineMapState(0, cityId);
		}
	}

	public void destroy() {
		listener = null;
	}
}
