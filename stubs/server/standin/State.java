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
	/** Each area's own records, by name (e.g. "comments", "orders"); a module keeps its data here. */
	public final Map<String, List<JsonObject>> tables = new HashMap<String, List<JsonObject>>();
	private int nextId = 1;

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

	/** A module's seed file beside this class (standin/<name>.json), or null when there is none. */
	public static JsonObject load(String name) {
		java.io.InputStream in = State.class.getResourceAsStream(name + ".json");
		return in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
	}

	public List<JsonObject> table(String name) {
		List<JsonObject> t = tables.get(name);
		if (t == null) {
			tables.put(name, t = new ArrayList<JsonObject>());
		}
		return t;
	}

	/** A new id, unique in this server. */
	public int id() {
		return nextId++;
	}

	/** Registers a user with this phone (and password hash, which may be null) and gives it a token. */
	public JsonObject newUser(String phone, String password) {
		JsonObject u = new JsonObject();
		int id = 10000 + id();
		u.addProperty("u_id", id);
		u.addProperty("phone", phone);
		u.addProperty("password", password);
		u.addProperty("user_token", java.util.UUID.randomUUID().toString().replace("-", ""));
		u.addProperty("user_name", phone);
		u.addProperty("nick_name", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
		u.addProperty("img_url_s", "");
		u.addProperty("img_url_l", "");
		u.addProperty("un_editable", 0);
		u.addProperty("gender", 0);
		u.addProperty("birthday", "");
		u.addProperty("city", "");
		u.addProperty("district", "");
		u.addProperty("profession", "");
		u.addProperty("signature", "");
		u.addProperty("bill_title", "");
		u.addProperty("is_pro", 0);
		u.addProperty("bun_sum", 0);
		users.add(u);
		return u;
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

	public JsonObject user(long id) {
		for (JsonObject u : users) {
			if (u.get("u_id").getAsLong() == id) {
				return u;
			}
		}
		return null;
	}

	/** The rows of this table that belong to the user, oldest first. */
	public List<JsonObject> mine(String table, JsonObject u) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject x : table(table)) {
			if (str(x, "u_id").equals(str(u, "u_id"))) {
				out.add(x);
			}
		}
		return out;
	}

	/** The value as a string; "" when the object or the value is missing or null. */
	public static String str(JsonObject o, String key) {
		return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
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
