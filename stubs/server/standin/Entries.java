// Stand-in server (not the real server): station contributions: add, correct, resubmit (API §11).
// Each user's tasks live in table "entry_tasks": task_id, u_id, st_id, kind (the page a rejection reopens: 1-3 a new
// station's base/price/photos, 4-7 a correction's base/price/photos/other), process (1 passed, 2 rejected,
// 3 waiting), data (what was submitted), error_items [{error_key, error_info}]. Brands come from Entries.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class Entries {
	static final JsonObject SEED = State.load("Entries");
	static final int PAGE = 10;
	static final List<String> BASE = Arrays.asList("st_name", "address", "type", "city", "phone", "promotions", "longitude", "latitude", "issue_desc");
	static final List<String> PRICES = Arrays.asList("oil98", "oil97", "oil93", "oil0");
	static final List<String> IMAGES = Arrays.asList("exterior", "store", "wc", "price", "wash", "repair");

	static void register(StandInServer s) {
		State st = s.state;
		s.route("v1/Entry/getStationOilBrands", c -> {
			JsonArray items = new JsonArray();
			for (JsonElement b : SEED.getAsJsonArray("brands")) {
				JsonObject o = new JsonObject();
				o.add("type", b);
				items.add(o);
			}
			JsonObject r = new JsonObject();
			r.add("items", items);
			return r;
		});
		s.route("v1/Entry/getMyTaskCount", c -> {
			int[] n = new int[4];
			for (JsonObject t : tasks(st, c)) {
				n[t.get("process").getAsInt()]++;
			}
			JsonObject r = new JsonObject();
			r.addProperty("passed", String.valueOf(n[1]));
			r.addProperty("failed", String.valueOf(n[2]));
			r.addProperty("wait_verifying", String.valueOf(n[3]));
			return r;
		});
		s.route("v1/Entry/getMyTasks", c -> {
			int process = c.integer("process", 3);
			List<JsonObject> mine = new ArrayList<JsonObject>();
			for (JsonObject t : tasks(st, c)) {
				if (t.get("process").getAsInt() == process) {
					mine.add(0, t); // newest first
				}
			}
			int from = Math.min(mine.size(), Math.max(0, c.integer("page_size", 0)));
			JsonArray items = new JsonArray();
			for (JsonObject t : mine.subList(from, Math.min(mine.size(), from + PAGE))) {
				items.add(item(s, t));
			}
			JsonObject r = new JsonObject();
			r.add("tasks", items);
			return r;
		});
		// a new station (one task: base info, prices and photos) and the four corrections of a station
		s.route("v1/Entry/EnterStationDetails", c -> {
			if (c.str("st_name", "").trim().isEmpty() || c.str("address", "").trim().isEmpty()) {
				throw new StandInServer.Fail(400, "请填写油站名称和地址");
			}
			requireImages(c.data);
			return add(st, c, 0, 1, copy(c.data, BASE, PRICES, Arrays.asList("imgs")));
		});
		s.route("v1/Entry/correctStationBasicInfo", c -> add(st, c, station(st, c), 4, copy(c.data, BASE)));
		s.route("v1/Entry/correctStationPriceInfo", c -> add(st, c, station(st, c), 5, copy(c.data, PRICES)));
		s.route("v1/Entry/correctStationImgUrls", c -> add(st, c, station(st, c), 6, copy(c.data, Arrays.asList("imgs"))));
		s.route("v1/Entry/correctStationOtherIssue", c -> {
			if (c.str("issue_desc", "").trim().isEmpty()) {
				throw new StandInServer.Fail(400, "请描述问题");
			}
			return add(st, c, station(st, c), 7, copy(c.data, Arrays.asList("issue_desc")));
		});
		s.route("v1/Entry/getStationImgUrls", c -> {
			// the station's photos: those of its latest photo correction that passed review
			int id = station(st, c);
			JsonObject r = new JsonObject();
			r.add("imgs", new JsonArray());
			for (JsonObject t : st.table("entry_tasks")) {
				if (t.get("st_id").getAsInt() == id && t.get("kind").getAsInt() == 6 && t.get("process").getAsInt() == 1) {
					r.add("imgs", photos(t.getAsJsonObject("data")));
				}
			}
			return r;
		});
		// a rejected task: its data with the flagged items, and the resubmission (back under review)
		for (String path : new String[] { "getStationBasicInfoByTaskId", "getNewStationPriceInfo", "getNewStationImgUrls",
				"getCorrectStationBasicInfo", "getCorrectStationPriceInfo", "getCorrectStationImgUrls", "getCorrectStationOtherInfo" }) {
			s.route("v1/Entry/" + path, c -> {
				JsonObject t = task(st, c), r = t.getAsJsonObject("data").deepCopy();
				r.add("imgs", photos(r));
				r.add("error_items", t.get("error_items"));
				return r;
			});
		}
		for (String path : new String[] { "submitNewStationBasicInfo", "submitNewStationPriceInfo", "submitNewStationImgUrls",
				"submitCorrectStationBasicInfo", "submitCorrectStationPriceInfo", "submitCorrectStationImgUrls", "submitCorrectStationOtherInfo" }) {
			s.route("v1/Entry/" + path, c -> {
				JsonObject t = task(st, c);
				if (t.get("process").getAsInt() != 2) {
					throw new StandInServer.Fail(400, "该记录不在驳回状态，无需重新提交");
				}
				if (path.endsWith("ImgUrls")) {
					requireImages(c.data);
				}
				JsonObject sent = copy(c.data, BASE, PRICES, Arrays.asList("imgs"));
				for (String key : sent.keySet()) {
					t.getAsJsonObject("data").add(key, sent.get(key));
				}
				t.addProperty("process", 3);
				t.add("error_items", new JsonArray());
				return t.get("task_id").getAsString();
			});
		}
	}

	/** The user's tasks; only "pro" users contribute. */
	static List<JsonObject> tasks(State st, StandInServer.Call c) {
		JsonObject u = c.user();
		if (!u.has("is_pro") || u.get("is_pro").getAsInt() != 1) {
			throw new StandInServer.Fail(406, "仅认证用户可以提交油站信息");
		}
		return st.mine("entry_tasks", u);
	}

	static JsonObject task(State st, StandInServer.Call c) {
		for (JsonObject t : tasks(st, c)) {
			if (t.get("task_id").getAsString().equals(c.str("task_id", ""))) {
				return t;
			}
		}
		throw new StandInServer.Fail(404, "记录不存在");
	}

	static int station(State st, StandInServer.Call c) {
		return st.station(c.integer("st_id", 0)).get("st_id").getAsInt();
	}

	static String add(State st, StandInServer.Call c, int stId, int kind, JsonObject data) {
		tasks(st, c);
		JsonObject t = new JsonObject();
		t.addProperty("task_id", String.valueOf(st.id()));
		t.add("u_id", c.user().get("u_id"));
		t.addProperty("st_id", stId);
		t.addProperty("kind", kind);
		t.addProperty("process", 3);
		t.add("data", data);
		t.add("error_items", new JsonArray());
		st.table("entry_tasks").add(t);
		return t.get("task_id").getAsString();
	}

	@SafeVarargs
	static JsonObject copy(JsonObject from, List<String>... keys) {
		JsonObject o = new JsonObject();
		for (List<String> list : keys) {
			for (String k : list) {
				if (from.has(k)) {
					o.add(k, from.get(k));
				}
			}
		}
		return o;
	}

	/** The photos of submitted data (its empty slots left out). */
	static JsonArray photos(JsonObject data) {
		JsonArray a = new JsonArray();
		for (JsonElement e : data.has("imgs") ? data.getAsJsonArray("imgs") : new JsonArray()) {
			if (!e.getAsJsonObject().get("img_url").getAsString().isEmpty()) {
				a.add(e);
			}
		}
		return a;
	}

	/** exterior, store, wc and price photos are required. */
	static void requireImages(JsonObject data) {
		int n = 0;
		for (JsonElement e : data.has("imgs") ? data.getAsJsonArray("imgs") : new JsonArray()) {
			JsonObject img = e.getAsJsonObject();
			n += IMAGES.indexOf(img.get("type").getAsString()) < 4 && !img.get("img_url").getAsString().isEmpty() ? 1 : 0;
		}
		if (n < 4) {
			throw new StandInServer.Fail(400, "请上传油站外观、便利店、洗手间和价格牌照片");
		}
	}

	/**
	 * A list row: the page a rejection reopens (for a new station, the page of its first flagged item); the thumbnail
	 * is the task's first photo, else the station's, else the file store's album folder (no photo there).
	 */
	static JsonObject item(StandInServer s, JsonObject t) {
		State st = s.state;
		JsonObject d = t.getAsJsonObject("data"), o = new JsonObject();
		int kind = t.get("kind").getAsInt(), stId = t.get("st_id").getAsInt();
		JsonObject x = stId > 0 ? st.station(stId) : d;
		if (kind < 4 && t.getAsJsonArray("error_items").size() > 0) {
			String key = t.getAsJsonArray("error_items").get(0).getAsJsonObject().get("error_key").getAsString();
			kind = PRICES.contains(key) ? 2 : IMAGES.contains(key) ? 3 : 1;
		}
		o.addProperty("st_id", stId);
		o.add("task_id", t.get("task_id"));
		o.addProperty("st_name", x.has("st_name") ? x.get("st_name").getAsString() : "");
		o.addProperty("address", x.has("address") ? x.get("address").getAsString() : "");
		String thumbnail = photos(d).size() > 0 ? photos(d).get(0).getAsJsonObject().get("img_url").getAsString()
				: stId > 0 ? x.get("thumbnail").getAsString() : "";
		o.addProperty("thumbnail", thumbnail.isEmpty() ? s.fileUrl("stations_album/") : thumbnail);
		o.addProperty("type", kind < 4 ? 1 : 2);
		o.addProperty("reject_page", kind);
		return o;
	}
}
