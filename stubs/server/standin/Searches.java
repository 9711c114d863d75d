// Stand-in server (not the real server): keyword search, stations around a place and along a route (API §2).
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

class Searches {
	/** Stations "around" a place: within this many metres. */
	static final double AROUND = 5000;
	/** Stations "along" a route: within this many metres of the straight segment from me to the target. */
	static final double ALONG = 1000;

	static void register(StandInServer s) {
		State st = s.state;
		s.route("v1/oil/searchStationsWithWords", c -> {
			String word = c.str("keyword", "").trim().toLowerCase(Locale.ROOT);
			if (word.length() < 2) {
				throw new StandInServer.Fail(400, "请输入至少两个字");
			}
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonObject x : st.stations) {
				if ((x.get("st_name").getAsString() + " " + x.get("address").getAsString() + " "
						+ x.get("type").getAsString()).toLowerCase(Locale.ROOT).contains(word)) {
					found.add(x);
				}
			}
			return stations(st, c, byDistance(found, c.num("latitude", 0), c.num("longitude", 0)));
		});
		s.route("v1/oil/getRestMapStations_v1", c -> {
			double lat = c.num("latitude", 0), lng = c.num("longitude", 0);
			List<JsonObject> near = new ArrayList<JsonObject>();
			for (JsonObject x : st.stations) {
				if (State.distance(lat, lng, Stations.lat(x), Stations.lng(x)) <= AROUND) {
					near.add(x);
				}
			}
			return stations(st, c, byDistance(near, lat, lng));
		});
		s.route("v1/oil/getRouteStations", c -> {
			double[] from = {c.num("my_lat", 0), c.num("my_lon", 0)}, to = {c.num("ta_lat", 0), c.num("ta_lon", 0)};
			// a local plane in metres around the start: x east, y north
			double k = Math.cos(Math.toRadians(from[0])) * 111320, ex = (to[1] - from[1]) * k, ey = (to[0] - from[0]) * 110540;
			double len2 = ex * ex + ey * ey;
			List<JsonObject> along = new ArrayList<JsonObject>();
			List<Double> at = new ArrayList<Double>();
			for (JsonObject x : st.stations) {
				double px = (Stations.lng(x) - from[1]) * k, py = (Stations.lat(x) - from[0]) * 110540;
				double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, (px * ex + py * ey) / len2));
				if (Math.hypot(px - t * ex, py - t * ey) <= ALONG) {
					along.add(x);
					at.add(t);
				}
			}
			List<JsonObject> ordered = new ArrayList<JsonObject>(along);
			ordered.sort(Comparator.comparingDouble(x -> at.get(along.indexOf(x))));
			return Stations.list(st, c, ordered);
		});
	}

	static List<JsonObject> byDistance(List<JsonObject> list, double lat, double lng) {
		list.sort(Comparator.comparingDouble(x -> State.distance(lat, lng, Stations.lat(x), Stations.lng(x))));
		return list;
	}

	static JsonObject stations(State st, StandInServer.Call c, List<JsonObject> list) {
		JsonObject r = new JsonObject();
		r.add("stations", Stations.list(st, c, list));
		return r;
	}
}
