// Stand-in server (not the real server): coupons, invitations, loyalty cards, buns, invoices and bill titles (API §7-§10).
// Offers (coupon codes, data top-ups, card groups with gifts, invitation texts) come from Wallet.json beside it.
package standin;

import static standin.State.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Wallet {
	static final JsonObject SEED = State.load("Wallet");
	static final int PAGE = 10;
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

	static void register(StandInServer s) {
		State st = s.state;
		// §7 coupons and the invitation
		s.route("v1/coupon/getMyCoupons2", c -> {
			boolean valid = c.integer("coupon_status", 1) == 1;
			List<JsonObject> list = new ArrayList<JsonObject>();
			boolean hasInvalid = false;
			for (JsonObject x : st.mine("coupons", c.user())) {
				boolean usable = usable(x);
				hasInvalid |= !usable;
				if (usable == valid) {
					JsonObject o = x.deepCopy();
					o.remove("u_id");
					if (!usable && o.get("coupon_status").getAsInt() == 1) {
						o.addProperty("coupon_status", 3);
					}
					list.add(o);
				}
			}
			JsonObject r = new JsonObject();
			r.addProperty("has_invalidGroupon", hasInvalid ? 2 : 1);
			r.add("coupon_items", page(list, Math.max(0, c.integer("page_size", 0))));
			return r;
		});
		s.route("v1/coupon/addCoupon_v2", c -> {
			JsonObject u = c.user();
			String code = c.str("coupon_code", "").trim().toUpperCase();
			JsonObject offer = null;
			for (JsonElement e : SEED.getAsJsonArray("coupon_codes")) {
				if (e.getAsJsonObject().get("coupon_code").getAsString().equals(code)) {
					offer = e.getAsJsonObject();
				}
			}
			for (JsonObject x : st.users) {
				if (x != u && code.equals(inviteCode(x))) {
					offer = SEED.getAsJsonObject("invite").deepCopy();
					offer.addProperty("coupon_code", code);
					offer.addProperty("coupon_desc", "好友" + x.get("nick_name").getAsString() + "邀请");
				}
			}
			if (offer == null) {
				throw new StandInServer.Fail(432, "兑换码不存在或活动已失效");
			}
			if (offer.get("days").getAsInt() < 0) {
				throw new StandInServer.Fail(432, "该优惠券活动已结束");
			}
			for (JsonObject x : st.mine("coupons", u)) {
				if (code.equals(x.get("coupon_code").getAsString())) {
					throw new StandInServer.Fail(409, "您已添加过该优惠券");
				}
			}
			return addCoupon(st, u, offer);
		});
		s.route("v1/Coupon/getUserInviteInfo", c -> {
			JsonObject invite = SEED.getAsJsonObject("invite"), r = new JsonObject();
			String code = inviteCode(c.user());
			r.addProperty("invite_award", invite.get("coupon_price").getAsString());
			r.addProperty("invite_desc", invite.get("invite_desc").getAsString());
			r.addProperty("invite_code", code);
			r.addProperty("title", invite.get("title").getAsString());
			r.addProperty("content", invite.get("content").getAsString() + " " + code);
			r.addProperty("img_url", "");
			r.addProperty("link", s.address() + "/agreement/invite.html?code=" + code);
			return r;
		});

		// §8 loyalty cards: a card per user and station group, earned through earnCredit
		s.route("v1/credit/getCreditCardBags", c -> {
			JsonArray items = new JsonArray();
			for (JsonObject card : st.mine("credit_cards", c.user())) {
				items.add(card(card));
			}
			JsonObject r = new JsonObject();
			r.add("items", items);
			return r;
		});
		s.route("v1/credit/getCreditCardDetails", c -> card(card(st, c)));
		s.route("v1/credit/getCreditRecords", c -> {
			JsonArray records = card(st, c).getAsJsonArray("records");
			List<JsonObject> newest = new ArrayList<JsonObject>();
			for (int i = records.size() - 1; i >= 0; i--) {
				newest.add(records.get(i).getAsJsonObject());
			}
			JsonObject r = new JsonObject();
			r.addProperty("total", newest.size());
			r.add("credit_records", page(newest, c.integer("start_index", 0), c.integer("size", PAGE)));
			return r;
		});
		s.route("v1/credit/getGroupStations", c -> {
			double lat = c.num("latitude", 0), lng = c.num("longitude", 0);
			List<JsonObject> stations = new ArrayList<JsonObject>();
			for (JsonElement id : group(card(st, c).get("group_id").getAsInt()).getAsJsonArray("st_ids")) {
				JsonObject x = st.station(id.getAsInt()), o = new JsonObject();
				o.addProperty("st_id", id.getAsInt());
				o.addProperty("st_name", x.get("st_name").getAsString());
				o.addProperty("distance", State.distance(lat, lng, x.get("latitude").getAsDouble(), x.get("longitude").getAsDouble()));
				stations.add(o);
			}
			stations.sort(Comparator.comparingDouble(o -> o.get("distance").getAsDouble()));
			JsonObject r = new JsonObject();
			r.addProperty("total", stations.size());
			r.add("group_stations", page(stations, c.integer("start_index", 0), c.integer("size", PAGE)));
			return r;
		});
		s.route("v1/credit/getCreditGifts", c -> {
			JsonObject u = c.user(), x = st.station(c.integer("st_id", -1)), group = groupOf(x.get("st_id").getAsInt());
			JsonObject card = group == null ? null : cardOf(st, u, group.get("group_id").getAsInt());
			int credit = card == null ? 0 : card.get("total_credit").getAsInt();
			JsonObject r = new JsonObject();
			for (String key : new String[] { "st_id", "st_name", "longitude", "latitude", "thumbnail" }) {
				r.add(key, x.get(key));
			}
			r.addProperty("total_credit", credit);
			r.addProperty("card_no", card == null ? "" : card.get("card_no").getAsString());
			JsonArray gifts = new JsonArray();
			for (JsonElement e : group == null ? new JsonArray() : group.getAsJsonArray("gifts")) {
				JsonObject g = e.getAsJsonObject().deepCopy();
				g.addProperty("gift_img_url", "");
				g.addProperty("is_enough", g.remove("stock").getAsInt() > 0 ? 1 : 0);
				gifts.add(g);
			}
			r.add("credit_gifts", gifts);
			return r;
		});

		// §9 buns: the balance is user.bun_sum, the history the bun_records table
		s.route("v1/Bun/getBunRecords", c -> {
			JsonObject u = c.user(), r = new JsonObject();
			List<JsonObject> records = st.mine("bun_records", u);
			java.util.Collections.reverse(records);
			records.sort(Comparator.comparing((JsonObject x) -> x.get("time").getAsString()).reversed());
			r.addProperty("bun_sum", u.get("bun_sum").getAsInt());
			r.add("items", page(records, Math.max(0, c.integer("page_size", 0))));
			return r;
		});
		s.route("v1/Bun/queryBunMobileData", c -> {
			JsonObject u = c.user(), r = new JsonObject();
			String phone = c.str("phone_no", ""), operator = operator(phone);
			r.addProperty("operator_name", operator);
			r.addProperty("bun_sum", u.get("bun_sum").getAsInt());
			r.addProperty("phone_no", phone);
			r.addProperty("close_reason", operator.isEmpty() ? "暂不支持该号码的流量充值" : "");
			JsonArray cellulars = new JsonArray();
			for (JsonElement e : SEED.getAsJsonArray("cellulars")) {
				JsonObject o = e.getAsJsonObject().deepCopy();
				o.addProperty("avaliable", offered(o, operator) ? 1 : 0);
				o.remove("operators");
				cellulars.add(o);
			}
			r.add("cellulars", cellulars);
			return r;
		});
		s.route("v1/Bun/changeMobileDataByBuns", c -> {
			JsonObject u = c.user(), product = null;
			String phone = c.str("phone_no", "");
			for (JsonElement e : SEED.getAsJsonArray("cellulars")) {
				if (e.getAsJsonObject().get("product_id").getAsInt() == c.integer("product_id", -1)) {
					product = e.getAsJsonObject();
				}
			}
			if (product == null || !offered(product, operator(phone))) {
				throw new StandInServer.Fail(404, "该号码不支持此流量包");
			}
			int cost = product.get("bun_cost").getAsInt(), mb = product.get("cellular_num").getAsInt();
			if (u.get("bun_sum").getAsInt() < cost) {
				throw new StandInServer.Fail(400, "馒头不足，兑换需要" + cost + "个馒头");
			}
			addBuns(st, u, -cost, "兑换" + (mb < 1024 ? mb + "M" : mb / 1024 + "G") + "流量(" + phone + ")");
			c.top.addProperty("result", 1);
			JsonObject r = new JsonObject();
			r.addProperty("bun_sum", u.get("bun_sum").getAsInt());
			return r;
		});

		// §10 invoices (reimbursement) and bill titles
		s.route("v1/InvoiceSubmit/getNearbyStationInSubmitInvoice", c -> {
			double lat = c.num("latitude", 0), lng = c.num("longitude", 0);
			List<JsonObject> near = new ArrayList<JsonObject>();
			for (JsonObject x : st.stations) {
				if (State.distance(lat, lng, x.get("latitude").getAsDouble(), x.get("longitude").getAsDouble()) < 2000) {
					near.add(x);
				}
			}
			Searches.byDistance(near, lat, lng);
			JsonObject r = new JsonObject();
			r.add("items", Stations.list(st, c, near.subList(0, Math.min(5, near.size()))));
			return r;
		});
		s.route("v1/InvoiceSubmit/invoiceSubmit", c -> {
			JsonObject u = c.user(), x = st.station(c.integer("st_id", -1));
			String image = c.str("bill_image_url", "");
			if (image.isEmpty() || image.contains("{")) {
				throw new StandInServer.Fail(431, "发票照片未上传成功，请重新拍摄");
			}
			int award = SEED.get("invoice_award_bun_num").getAsInt();
			JsonObject inv = new JsonObject();
			inv.addProperty("u_id", u.get("u_id").getAsInt());
			inv.addProperty("st_id", x.get("st_id").getAsInt());
			inv.addProperty("st_name", x.get("st_name").getAsString());
			inv.addProperty("bill_image_url", image);
			inv.addProperty("state", 2);
			inv.addProperty("reason_fail", "");
			inv.addProperty("apply_time", LocalDateTime.now().format(TIME));
			inv.addProperty("next_time", LocalDateTime.now().plusDays(1).format(TIME));
			inv.addProperty("award_bun_num", award);
			st.table("invoices").add(inv);
			addBuns(st, u, award, "提交发票(" + x.get("st_name").getAsString() + ")");
			JsonObject r = new JsonObject();
			for (String key : new String[] { "st_id", "st_name", "next_time", "award_bun_num" }) {
				r.add(key, inv.get(key));
			}
			r.add("thumbnail", x.get("thumbnail"));
			r.add("bun_sum", u.get("bun_sum"));
			return r;
		});
		s.route("v1/InvoiceSubmit/getInvoiceSubmitInf", c -> {
			List<JsonObject> all = st.mine("invoices", c.user());
			int success = 0;
			for (JsonObject x : all) {
				success += x.get("state").getAsInt() == 0 ? 1 : 0;
			}
			JsonObject r = new JsonObject();
			r.addProperty("apply_sum", all.size());
			r.addProperty("success_sum", success);
			r.addProperty("title_type", all.isEmpty() ? -1 : success >= 50 ? 0 : success >= 20 ? 1 : success >= 5 ? 2 : 3);
			return r;
		});
		s.route("v1/InvoiceSubmit/getInvoiceSubmitStatus", c -> {
			List<JsonObject> all = st.mine("invoices", c.user());
			java.util.Collections.reverse(all);
			JsonObject r = new JsonObject();
			r.add("items", page(all, Math.max(0, c.integer("page_size", 0))));
			return r;
		});
		s.route("v1/user/getMyAllBillTitles", c -> {
			JsonArray items = new JsonArray();
			for (JsonObject x : st.mine("bill_titles", c.user())) {
				JsonObject o = new JsonObject();
				o.add("bill_id", x.get("bill_id"));
				o.add("bill_title", x.get("bill_title"));
				items.add(o);
			}
			JsonObject r = new JsonObject();
			r.add("bill_items", items);
			return r;
		});
		s.route("v1/user/addBillTitle", c -> {
			JsonObject u = c.user();
			String title = c.str("bill_title", "").trim();
			List<JsonObject> titles = st.mine("bill_titles", u);
			if (title.isEmpty()) {
				throw new StandInServer.Fail(400, "发票抬头不能为空");
			}
			for (JsonObject x : titles) {
				if (title.equals(x.get("bill_title").getAsString())) {
					throw new StandInServer.Fail(409, "此发票抬头已存在");
				}
			}
			if (titles.size() >= 8) {
				throw new StandInServer.Fail(409, "最多只能添加8条发票抬头");
			}
			JsonObject t = new JsonObject();
			t.addProperty("bill_id", st.id());
			t.addProperty("u_id", u.get("u_id").getAsInt());
			t.addProperty("bill_title", title);
			t.addProperty("is_default", 0);
			st.table("bill_titles").add(t);
			JsonObject r = new JsonObject();
			r.add("bill_id", t.get("bill_id"));
			return r;
		});
		s.route("v1/user/removeBillTitle", c -> {
			JsonObject u = c.user(), t = billTitle(st, c);
			st.table("bill_titles").remove(t);
			if (t.get("is_default").getAsInt() == 1) {
				u.addProperty("bill_title", "");
			}
			return null;
		});
		s.route("v1/user/setMyDefaultBillTitle", c -> {
			JsonObject u = c.user(), t = billTitle(st, c);
			for (JsonObject x : st.mine("bill_titles", u)) {
				x.addProperty("is_default", x == t ? 1 : 0);
			}
			u.add("bill_title", t.get("bill_title"));
			return null;
		});
	}

	/** Adds credit for a purchase at this station to the user's card of the station's group (made on first use). */
	public static void earnCredit(State st, JsonObject u, int stId, int change) {
		JsonObject group = groupOf(stId);
		if (group == null) {
			return;
		}
		int groupId = group.get("group_id").getAsInt(), uid = u.get("u_id").getAsInt();
		JsonObject card = cardOf(st, u, groupId);
		if (card == null) {
			card = new JsonObject();
			card.addProperty("card_id", st.id());
			card.addProperty("u_id", uid);
			card.addProperty("group_id", groupId);
			card.addProperty("card_name", u.get("nick_name").getAsString());
			card.addProperty("card_no", String.format("%02d%08d", groupId, uid));
			card.addProperty("total_credit", 0);
			card.add("records", new JsonArray());
			st.table("credit_cards").add(card);
		}
		card.addProperty("total_credit", card.get("total_credit").getAsInt() + change);
		JsonObject rec = new JsonObject();
		rec.addProperty("record_id", st.id());
		rec.addProperty("st_id", stId);
		rec.addProperty("st_name", st.station(stId).get("st_name").getAsString());
		rec.addProperty("change", change);
		rec.addProperty("buy_time", LocalDateTime.now().format(TIME));
		rec.add("group_name", group.get("group_name"));
		card.getAsJsonArray("records").add(rec);
	}

	/** Changes the user's buns by this number (negative: spent) and records why. */
	public static void addBuns(State st, JsonObject u, int change, String desc) {
		u.addProperty("bun_sum", u.get("bun_sum").getAsInt() + change);
		JsonObject rec = new JsonObject();
		rec.addProperty("u_id", u.get("u_id").getAsInt());
		rec.addProperty("record_num", change);
		rec.addProperty("time", LocalDateTime.now().format(TIME));
		rec.addProperty("desc", desc);
		st.table("bun_records").add(rec);
	}

	static JsonObject addCoupon(State st, JsonObject u, JsonObject offer) {
		JsonObject x = new JsonObject();
		x.addProperty("coupon_id", st.id());
		x.addProperty("u_id", u.get("u_id").getAsInt());
		for (String key : new String[] { "coupon_name", "coupon_code", "coupon_price", "service_type", "coupon_desc" }) {
			x.add(key, offer.get(key));
		}
		x.addProperty("coupon_status", 1);
		x.addProperty("coupon_type", "");
		x.addProperty("coupon_period_start", LocalDate.now().toString());
		x.addProperty("coupon_deadline", LocalDate.now().plusDays(offer.get("days").getAsInt()) + " 23:59:59");
		x.addProperty("coupon_valid_time", "");
		x.addProperty("area_limit", offer.has("area_limit") ? offer.get("area_limit").getAsString() : "");
		st.table("coupons").add(x);
		return x;
	}

	/** The one coupon rule: unused (coupon_status 1) and not past its deadline (a coupon without one does not expire). */
	static boolean usable(JsonObject coupon) {
		String deadline = str(coupon, "coupon_deadline");
		return "1".equals(str(coupon, "coupon_status")) && (deadline.isEmpty() || deadline.compareTo(Groupons.now()) >= 0);
	}

	static String inviteCode(JsonObject u) {
		return "YQ" + u.get("u_id").getAsInt();
	}

	static String operator(String phone) {
		if (phone.matches("1\\d{10}")) {
			for (String name : SEED.getAsJsonObject("operators").keySet()) {
				for (JsonElement prefix : SEED.getAsJsonObject("operators").getAsJsonArray(name)) {
					if (phone.startsWith(prefix.getAsString())) {
						return name;
					}
				}
			}
		}
		return "";
	}

	static boolean offered(JsonObject product, String operator) {
		return !operator.isEmpty() && (!product.has("operators") || product.getAsJsonArray("operators").toString().contains("\"" + operator + "\""));
	}

	static JsonObject group(int groupId) {
		for (JsonElement e : SEED.getAsJsonArray("card_groups")) {
			if (e.getAsJsonObject().get("group_id").getAsInt() == groupId) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	static JsonObject groupOf(int stId) {
		for (JsonElement e : SEED.getAsJsonArray("card_groups")) {
			for (JsonElement id : e.getAsJsonObject().getAsJsonArray("st_ids")) {
				if (id.getAsInt() == stId) {
					return e.getAsJsonObject();
				}
			}
		}
		return null;
	}

	static JsonObject cardOf(State st, JsonObject u, int groupId) {
		for (JsonObject card : st.mine("credit_cards", u)) {
			if (card.get("group_id").getAsInt() == groupId) {
				return card;
			}
		}
		return null;
	}

	/** The user's card named by the request's card_id. */
	static JsonObject card(State st, StandInServer.Call c) {
		for (JsonObject card : st.mine("credit_cards", c.user())) {
			if (card.get("card_id").getAsInt() == c.integer("card_id", -1)) {
				return card;
			}
		}
		throw new StandInServer.Fail(404, "积分卡不存在");
	}

	/** A card as the app reads it: the card with its group's name, picture, colour, description and rule. */
	static JsonObject card(JsonObject card) {
		JsonObject group = group(card.get("group_id").getAsInt()), o = new JsonObject();
		for (String key : new String[] { "card_id", "card_name", "card_no", "total_credit" }) {
			o.add(key, card.get(key));
		}
		o.add("card_qrcode", card.get("card_no"));
		for (String key : new String[] { "group_name", "bg_color", "card_desc", "credit_rule" }) {
			o.add(key, group.get(key));
		}
		o.addProperty("group_img_url", "");
		return o;
	}

	static JsonObject billTitle(State st, StandInServer.Call c) {
		for (JsonObject x : st.mine("bill_titles", c.user())) {
			if (x.get("bill_id").getAsInt() == c.integer("bill_id", -1)) {
				return x;
			}
		}
		throw new StandInServer.Fail(404, "发票抬头不存在");
	}

	static JsonArray page(List<JsonObject> list, int from) {
		return page(list, from, PAGE);
	}

	static JsonArray page(List<JsonObject> list, int from, int size) {
		JsonArray a = new JsonArray();
		for (int i = Math.max(0, from); i < Math.min(list.size(), from + size); i++) {
			a.add(list.get(i));
		}
		return a;
	}
}
