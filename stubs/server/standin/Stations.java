// Stand-in server (not the real server): the map's endpoints — standard oil prices, the switcher, stations on the
// map and in the list.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class Stations {
	static final int PAGE = 10;
	/** Metres around the request's point: the range the app's list request names. */
	static final int RANGE = 30000;

	static void register(StandInServer s) {
		State st = s.state;
		s.route("v1/oil/getCurrStandardOilPrice", c -> st.standardPrice);
		s.route("v1/oil/getIconCfg", c -> st.switcher);
		s.route("v1/oil/getOilStationInMap", c -> {
			JsonObject r = new JsonObject();
			r.add("items", list(st, c, filtered(st, c)));
			return r;
		});
		s.route("v1/oil/getOilStationInList", c -> {
			List<JsonObject> all = filtered(st, c);
			double lat = c.num("latitude", 0), lng = c.num("longitude", 0);
			String sort = c.str("sort_type", "default");
			int oil = c.integer("oil_type", 93);
			if ("distance".equals(sort)) {
				Searches.byDistance(all, lat, lng);
			} else if ("price".equals(sort)) {
				all.sort(Comparator.comparingDouble(x -> price(x, oil)));
			}
			// page_size: the rows the list already holds (0 = the first page)
			int from = Math.min(all.size(), c.integer("page_size", 0));
			JsonObject r = new JsonObject();
			r.add("items", list(st, c, all.subList(from, Math.min(all.size(), from + PAGE))));
			return r;
		});
	}

	/**
	 * The stations within RANGE of the request's point, of its switcher type: 1 cooperating, 2 ride-hailing discount,
	 * 3 all, ≥1000 activity.
	 */
	static List<JsonObject> filtered(State st, StandInServer.Call c) {
		int type = c.integer("filter_type", 3);
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject x : st.stations) {
			if (State.distance(c.num("latitude", lat(x)), c.num("longitude", lng(x)), lat(x), lng(x)) > RANGE) {
				continue;
			}
			if (type == 3 || type == 1 && flag(x, "is_cooperate") || type == 2 && flag(x, "has_car_discount")
					|| type >= 1000 && flag(x, "has_activity")) {
				out.add(x);
			}
		}
		return out;
	}

	/** Stations as the app reads them: the price of the asked oil type, the saving against the standard price, has_groupon. */
	static JsonArray list(State st, StandInServer.Call c, List<JsonObject> stations) {
		int oil = c.integer("oil_type", 93);
		JsonArray a = new JsonArray();
		for (JsonObject x : stations) {
			JsonObject o = x.deepCopy();
			o.remove("prices");
			double price = price(x, oil);
			o.addProperty("price", price);
			JsonElement std = st.standardPrice.get(oil == 90 ? "oilcng" : "oil" + oil);
			o.addProperty("save", std == null ? 0 : Math.round((std.getAsDouble() - price) * 100) / 100.0);
			JsonArray discounts = new JsonArray();
			if (!o.get("discount_desc").getAsString().isEmpty()) {
				JsonObject item = new JsonObject();
				item.addProperty("desc", o.get("discount_desc").getAsString());
				item.addProperty("disc_type", o.get("discount_desc_type").getAsInt());
				item.addProperty("st_name", o.get("st_name").getAsString());
				discounts.add(item);
			}
			o.add("discount_items", discounts);
			o.addProperty("comment_count", Details.of(st.table("comments"), x).size());
			o.addProperty("has_groupon", Groupons.onSale(st, x, -1).isEmpty() ? 0 : 1);
			o.addProperty("distance", Math.round(State.distance(c.num("latitude", lat(x)), c.num("longitude", lng(x)), lat(x), lng(x))));
			a.add(o);
		}
		return a;
	}

	static double price(JsonObject x, int oil) {
		JsonObject p = x.getAsJsonObject("prices");
		return p.has("oil" + oil) ? p.get("oil" + oil).getAsDouble() : p.get("oil93").getAsDouble();
	}

	static boolean flag(JsonObject x, String key) {
		return x.has(key) && x.get(key).getAsInt() == 1;
	}

	static double lat(JsonObject x) {
		return x.get("latitude").getAsDouble();
	}

	static double lng(JsonObject x) {
		return x.get("longitude").getAsDouble();
	}
}
