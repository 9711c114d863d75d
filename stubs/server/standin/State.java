// Stand-in server's in-memory state (not the real server's): seeded from seed.json, changed only by the calls.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class State {
	public JsonObject standardPrice;
	public JsonObject switcher;
	public final List<JsonObject> stations = new ArrayList<JsonObject>();
	public final List<JsonObject> users = new ArrayList<JsonObject>();
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();

	static State seed() {
		JsonObject seed = JsonParser.parseReader(new InputStreamReader(
				State.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
		State s = new State();
		s.standardPrice = seed.getAsJsonObject("standard_price");
		s.switcher = seed.getAsJsonObject("switcher");
		s.stations.addAll(objects(seed.getAsJsonArray("stations")));
		s.users.addAll(objects(seed.getAsJsonArray("users")));
		return s;
	}

	static List<JsonObject> objects(JsonArray array) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		if (array != null) {
			for (JsonElement e : array) {
				list.add(e.getAsJsonObject());
			}
		}
		return list;
	}

	public JsonObject station(int id) {
		for (JsonObject st : stations) {
			if (st.get("st_id").getAsInt() == id) {
				return st;
			}
		}
		throw new StandInServer.Fail(404, "油站不存在");
	}

	public JsonObject userByToken(String token) {
		if (token == null || token.isEmpty()) {
			return null;
		}
		for (JsonObject u : users) {
			if (u.has("user_token") && token.equals(u.get("user_token").getAsString())) {
				return u;
			}
		}
		return null;
	}

	/** Great-circle distance in metres. */
	public static double distance(double lat1, double lng1, double lat2, double lng2) {
		double r = Math.PI / 180, a = Math.sin((lat2 - lat1) * r / 2), b = Math.sin((lng2 - lng1) * r / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * r) * Math.cos(lat2 * r) * b * b));
	}
}
