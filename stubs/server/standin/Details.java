// Stand-in server (not the real server): station detail, images, favorites and comments
// (API §2-§4). Extra station data (photos, certificate, first commenters) comes from Details.json
// beside it; everything else is computed from the state. Tables: "gpns" (groupon products, Groupons' table and seed), "favorites" {u_id, st_id}, "comments", "replies"; a comment with an order_code moves
// that "gpn_orders" row from 3 (used) to 4 (commented).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

class Details {
	static final JsonObject SEED = State.load("Details");
	static final int PAGE = 10;
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	/** The picture stored for every seeded image key and Groupons' pictures (a 1x1 PNG): the app fetches its images from the stand-in. */
	static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
	static final String AVATAR = "avatar/default.png";

	static void register(StandInServer s) {
		State st = s.state;
		seed(st);
		// §2 station detail and photos
		s.route("v1/StComments/getStationDetailNew", c -> {
			JsonObject x = st.station(c.integer("st_id", 0));
			JsonObject o = x.deepCopy(), extra = extra(x);
			o.remove("prices");
			o.add("price", x.get("prices").deepCopy());
			JsonArray gpns = new JsonArray();
			for (JsonObject g : of(st.table("gpns"), x)) {
				if (g.get("remain_amount").getAsInt() > 0) {
					JsonObject p = new JsonObject();
					for (String k : new String[] {"gpn_id", "gpn_name", "oil_type", "price", "sell_amount", "old_price"}) {
						p.add(k, g.get(k));
					}
					gpns.add(p);
				}
			}
			o.add("gpns", gpns);
			o.addProperty("has_groupon", gpns.size() > 0 ? 1 : 0);
			o.add("discount_items", discounts(x, gpns.size() > 0));
			o.addProperty("oil_standard", extra.get("oil_standard").getAsInt());
			o.addProperty("show_price_discount", extra.get("show_price_discount").getAsInt());
			o.addProperty("cert_img_url", extra.has("cert") ? s.fileUrl(extra.get("cert").getAsString()) : "");
			List<JsonObject> comments = of(st.table("comments"), x);
			o.addProperty("comment_count", comments.size());
			for (String k : new String[] {"score_environment", "score_service", "score_oil", "rating"}) {
				double sum = 0;
				for (JsonObject m : comments) {
					sum += m.get(k).getAsDouble();
				}
				o.addProperty(k.equals("rating") ? "score" : k, comments.isEmpty() ? x.get("score").getAsDouble()
						: Math.round(sum / comments.size() * 10) / 10.0);
			}
			o.addProperty("is_favorite", favorite(st, c.userOrNull(), x) == null ? 0 : 1);
			return o;
		});
		s.route("v1/oil/getOilStationPics", c -> {
			JsonArray a = new JsonArray();
			JsonObject extra = extra(st.station(c.integer("st_id", 0)));
			for (JsonElement e : extra.has("images") ? extra.getAsJsonArray("images") : new JsonArray()) {
				JsonObject i = new JsonObject();
				i.add("img_name", e.getAsJsonArray().get(0));
				i.addProperty("img_url_s", s.fileUrl(e.getAsJsonArray().get(1).getAsString()));
				i.addProperty("img_url_l", s.fileUrl(e.getAsJsonArray().get(1).getAsString()));
				a.add(i);
			}
			return a;
		});

		// §3 comments
		s.route("v1/StComments/getStationBriefComments", c -> {
			List<JsonObject> all = newestFirst(of(st.table("comments"), st.station(c.integer("st_id", 0))));
			return items(s, all.subList(0, Math.min(3, all.size())));
		});
		s.route("v1/StComments/getStationAllCommentCount", c -> {
			List<JsonObject> all = of(st.table("comments"), st.station(c.integer("st_id", 0)));
			JsonObject r = new JsonObject();
			String[] keys = {"count_all", "count_good", "count_normal", "count_bad"};
			for (int type = 0; type < 4; type++) {
				r.addProperty(keys[type], String.valueOf(ofType(all, type).size()));
			}
			return r;
		});
		s.route("v1/StComments/getStationAllComments", c -> {
			List<JsonObject> all = newestFirst(ofType(of(st.table("comments"), st.station(c.integer("st_id", 0))),
					c.integer("type", 0)));
			int from = Math.min(all.size(), Math.max(0, c.integer("start_index", 0)));
			return items(s, all.subList(from, Math.min(all.size(), from + PAGE)));
		});
		s.route("v1/StComments/getStationCommentDetail", c -> comment(s, find(st, "comments", "c_id", c.integer("c_id", 0))));
		s.route("v1/StComments/getStationCommentReplies", c -> {
			int cid = find(st, "comments", "c_id", c.integer("c_id", 0)).get("c_id").getAsInt();
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject r : st.table("replies")) {
				if (r.get("c_id").getAsInt() == cid) {
					list.add(r);
				}
			}
			int from = Math.min(list.size(), Math.max(0, c.integer("start_index", 0)));
			JsonArray a = new JsonArray();
			for (JsonObject r : list.subList(from, Math.min(list.size(), from + PAGE))) {
				JsonObject o = person(s, st, r.get("u_id").getAsInt());
				for (String k : new String[] {"rep_id", "rep_time", "content", "rep_to_uid", "rep_type"}) {
					o.add(k, r.get(k));
				}
				JsonObject to = st.user(r.get("rep_to_uid").getAsInt());
				o.addProperty("rep_to_name", to == null ? "" : to.get("nick_name").getAsString());
				a.add(o);
			}
			JsonObject r = new JsonObject();
			r.add("items", a);
			return r;
		});
		s.route("v1/StComments/submitCommentReply", c -> {
			JsonObject u = c.user(), m = find(st, "comments", "c_id", c.integer("c_id", 0));
			String content = c.str("content", "").trim();
			if (content.isEmpty()) {
				throw new StandInServer.Fail(400, "回复内容不能为空");
			}
			int to = c.integer("u_id", 0);
			reply(st, m, u.get("u_id").getAsInt(), to == 0 ? m.get("u_id").getAsInt() : to, content, LocalDateTime.now().format(TIME));
			return "";
		});
		s.route("v1/StComments/submitStationComment", c -> {
			JsonObject u = c.user(), x = st.station(c.integer("st_id", 0));
			double[] scores = {c.num("score_environment", 0), c.num("score_service", 0), c.num("score_oil", 0)};
			for (double v : scores) {
				if (v < 0 || v > 5) {
					throw new StandInServer.Fail(400, "评分须在0到5之间");
				}
			}
			JsonObject m = comment(st, x.get("st_id").getAsInt(), u.get("u_id").getAsInt(), scores,
					c.str("content", "").trim(), LocalDateTime.now().format(TIME));
			String code = c.str("order_code", "");
			m.addProperty("order_code", code);
			for (JsonObject o : code.isEmpty() ? new ArrayList<JsonObject>() : st.table("gpn_orders")) {
				// a used groupon order that is commented on becomes "commented" (3 -> 4)
				if (code.equals(o.get("order_code").getAsString()) && o.get("order_status").getAsInt() == 3) {
					o.addProperty("order_status", 4);
				}
			}
			return "";
		});

		// §4 favorites
		s.route("oil/addFavorStation", c -> {
			JsonObject u = c.user(), x = st.station(c.integer("st_id", 0));
			if (favorite(st, u, x) == null) {
				JsonObject f = new JsonObject();
				f.add("u_id", u.get("u_id"));
				f.add("st_id", x.get("st_id"));
				st.table("favorites").add(f);
			}
			return "";
		});
		s.route("oil/removeFavorStations", c -> {
			JsonObject u = c.user();
			st.table("favorites").remove(favorite(st, u, st.station(c.integer("st_id", 0))));
			return "";
		});
		s.route("v1/oil/getFavorStations", c -> {
			List<JsonObject> mine = new ArrayList<JsonObject>();
			for (JsonObject f : st.mine("favorites", c.user())) {
				mine.add(st.station(f.get("st_id").getAsInt()));
			}
			JsonArray a = Stations.list(st, c, mine);
			for (JsonElement e : a) {
				e.getAsJsonObject().addProperty("is_favorite", 1);
			}
			return a;
		});
	}

	/** Seeds the station pictures, the first commenters and their comments. */
	static void seed(State st) {
		st.files.put(AVATAR, PNG);
		for (String id : SEED.getAsJsonObject("stations").keySet()) {
			JsonObject e = SEED.getAsJsonObject("stations").getAsJsonObject(id);
			if (e.has("cert")) {
				st.files.put(e.get("cert").getAsString(), PNG);
			}
			for (JsonElement i : e.has("images") ? e.getAsJsonArray("images") : new JsonArray()) {
				st.files.put(i.getAsJsonArray().get(1).getAsString(), PNG);
			}
		}
		List<Integer> ids = new ArrayList<Integer>();
		for (JsonElement e : SEED.getAsJsonArray("commenters")) {
			JsonObject u = st.newUser(e.getAsJsonObject().get("phone").getAsString(), null);
			for (String k : e.getAsJsonObject().keySet()) {
				u.add(k, e.getAsJsonObject().get(k));
			}
			ids.add(u.get("u_id").getAsInt());
		}
		for (JsonElement e : SEED.getAsJsonArray("comments")) {
			JsonObject m = e.getAsJsonObject();
			JsonObject made = comment(st, m.get("st_id").getAsInt(), ids.get(m.get("by").getAsInt()), new double[] {
					m.get("score_environment").getAsDouble(), m.get("score_service").getAsDouble(),
					m.get("score_oil").getAsDouble()}, m.get("content").getAsString(), m.get("time").getAsString());
			for (JsonElement r : m.getAsJsonArray("replies")) {
				JsonObject o = r.getAsJsonObject();
				reply(st, made, ids.get(o.get("by").getAsInt()), ids.get(o.get("to").getAsInt()),
						o.get("content").getAsString(), o.get("time").getAsString());
			}
		}
	}

	static JsonObject comment(State st, int stId, int uid, double[] scores, String content, String time) {
		JsonObject m = new JsonObject();
		m.addProperty("c_id", st.id());
		m.addProperty("st_id", stId);
		m.addProperty("u_id", uid);
		m.addProperty("score_environment", scores[0]);
		m.addProperty("score_service", scores[1]);
		m.addProperty("score_oil", scores[2]);
		m.addProperty("rating", Math.round((scores[0] + scores[1] + scores[2]) / 3 * 10) / 10.0);
		m.addProperty("content", content);
		m.addProperty("time", time);
		m.addProperty("order_code", "");
		m.addProperty("reply_count", 0);
		st.table("comments").add(m);
		return m;
	}

	static void reply(State st, JsonObject comment, int uid, int to, String content, String time) {
		JsonObject r = new JsonObject();
		r.addProperty("rep_id", st.id());
		r.add("c_id", comment.get("c_id"));
		r.addProperty("u_id", uid);
		r.addProperty("rep_to_uid", to);
		r.addProperty("content", content);
		r.addProperty("rep_time", time);
		r.addProperty("rep_type", 0);
		st.table("replies").add(r);
		comment.addProperty("reply_count", comment.get("reply_count").getAsInt() + 1);
	}

	/** The comment as the app reads it (CommentItemsBean), with its author as the author is now. */
	static JsonObject comment(StandInServer s, JsonObject m) {
		JsonObject o = person(s, s.state, m.get("u_id").getAsInt());
		for (String k : new String[] {"c_id", "rating", "time", "content", "reply_count", "score_environment", "score_oil", "score_service"}) {
			o.add(k, m.get(k));
		}
		o.addProperty("has_official_reply", 0);
		o.addProperty("has_station_reply", 0);
		o.addProperty("has_order", m.get("order_code").getAsString().isEmpty() ? 0 : 1);
		return o;
	}

	static JsonObject items(StandInServer s, List<JsonObject> comments) {
		JsonArray a = new JsonArray();
		for (JsonObject m : comments) {
			a.add(comment(s, m));
		}
		JsonObject r = new JsonObject();
		r.add("items", a);
		return r;
	}

	/** u_id, nick_name, gender and head_img_url of a user (the stand-in's default picture when there is none). */
	static JsonObject person(StandInServer s, State st, int uid) {
		JsonObject u = st.user(uid), o = new JsonObject();
		o.addProperty("u_id", uid);
		o.addProperty("nick_name", u == null ? "" : u.get("nick_name").getAsString());
		o.addProperty("gender", u == null ? 0 : u.get("gender").getAsInt());
		String img = u == null ? "" : u.get("img_url_s").getAsString();
		o.addProperty("head_img_url", img.startsWith("http://") ? img : s.fileUrl(AVATAR));
		return o;
	}

	static JsonObject find(State st, String table, String key, int id) {
		for (JsonObject o : st.table(table)) {
			if (o.get(key).getAsInt() == id) {
				return o;
			}
		}
		throw new StandInServer.Fail(404, "评论不存在");
	}

	/** The rows of a table that belong to this station. */
	static List<JsonObject> of(List<JsonObject> table, JsonObject station) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject o : table) {
			if (o.get("st_id").getAsInt() == station.get("st_id").getAsInt()) {
				out.add(o);
			}
		}
		return out;
	}

	/** type 0 all, 1 good (average ≥ 4), 2 normal, 3 bad (average ≤ 2). */
	static List<JsonObject> ofType(List<JsonObject> comments, int type) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject m : comments) {
			double r = m.get("rating").getAsDouble();
			if (type == 0 || type == 1 && r >= 4 || type == 2 && r > 2 && r < 4 || type == 3 && r <= 2) {
				out.add(m);
			}
		}
		return out;
	}

	static List<JsonObject> newestFirst(List<JsonObject> comments) {
		comments.sort((a, b) -> b.get("c_id").getAsInt() - a.get("c_id").getAsInt());
		return comments;
	}

	static JsonObject favorite(State st, JsonObject user, JsonObject station) {
		for (JsonObject f : user == null ? new ArrayList<JsonObject>() : st.table("favorites")) {
			if (f.get("u_id").getAsInt() == user.get("u_id").getAsInt() && f.get("st_id").getAsInt() == station.get("st_id").getAsInt()) {
				return f;
			}
		}
		return null;
	}

	/** The station's entry in Details.json over the defaults. */
	static JsonObject extra(JsonObject station) {
		JsonObject e = SEED.getAsJsonObject("default").deepCopy();
		JsonObject own = SEED.getAsJsonObject("stations").getAsJsonObject(station.get("st_id").getAsString());
		for (String k : own == null ? new ArrayList<String>() : own.keySet()) {
			e.add(k, own.get(k));
		}
		return e;
	}

	/** What the station offers, from its flags: the app shows each with the icon of its type. */
	static JsonArray discounts(JsonObject x, boolean groupons) {
		JsonArray a = new JsonArray();
		if (x.has("discount_desc") && !x.get("discount_desc").getAsString().isEmpty()) {
			a.add(discount(x.get("discount_desc").getAsString(), x.get("discount_desc_type").getAsInt()));
		}
		if (Stations.flag(x, "has_car_discount")) {
			a.add(discount("专车司机加油享优惠", 2));
		}
		if (groupons) {
			a.add(discount("团购加油券，在线购买更省钱", 3));
		}
		if (Stations.flag(x, "has_inspay")) {
			a.add(discount("支持扫码支付", 4));
		}
		return a;
	}

	static JsonObject discount(String desc, int type) {
		JsonObject d = new JsonObject();
		d.addProperty("desc", desc);
		d.addProperty("disc_type", type);
		return d;
	}
}
