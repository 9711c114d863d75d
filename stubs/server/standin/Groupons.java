// Stand-in server (not the real server): fuel group-buy products, orders, payment notifies, refunds and the home pop-up (API §5).
// Products live in state.table("gpns") (seeded from Groupons.json when empty), orders in table("gpn_orders"); the
// user's coupons are read from Wallet's table("coupons"), buns are spent through Wallet.addBuns.
package standin;

import static standin.State.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Runs each group-buy order through its states in memory: submitting creates it unpaid (status 1)
 * and takes one from the product's stock. A pay request then checks it and stores the chosen
 * coupon, the buns and the rounded amount to pay, with a floor of 0.01. A notify call marks it
 * paid (2), counts the sale, gives it a random twelve-digit voucher code and spends the coupon and
 * buns. Cancelling an unpaid order sets 8 and returns the stock; asking a refund on a paid one
 * sets 5.
 */
class Groupons {
	static final JsonObject SEED = State.load("Groupons");
	static final JsonObject TERMS = SEED.getAsJsonObject("terms");
	static final Random RANDOM = new Random();

	static void register(StandInServer s) {
		State st = s.state;
		products(st);
		s.route("v1/groupon/getStationProducts", c -> {
			int oil = c.integer("oil_type", -1);
			double lat = c.num("latitude", 0), lng = c.num("longitude", 0), range = c.num("range", 30000);
			List<JsonObject> stations = new ArrayList<JsonObject>();
			for (JsonObject x : st.stations) {
				if (!onSale(st, x, oil).isEmpty() && (lat == 0 || State.distance(lat, lng, Stations.lat(x), Stations.lng(x)) <= range)) {
					stations.add(x);
				}
			}
			String sort = c.str("sort_type", "default");
			if ("distance".equals(sort)) {
				Searches.byDistance(stations, lat, lng);
			} else if ("price".equals(sort)) {
				stations.sort(Comparator.comparingDouble(x -> Stations.price(x, oil < 0 ? 93 : oil)));
			}
			JsonArray a = new JsonArray();
			// last_position is the count of stations the list has loaded (-1 for the first page)
			for (JsonObject x : page(stations, c.integer("last_position", -1) - 1, 5)) {
				JsonObject o = new JsonObject();
				for (String k : new String[] {"st_id", "st_name", "longitude", "latitude", "score"}) {
					o.add(k, x.get(k));
				}
				o.addProperty("st_thumbnail", str(x, "thumbnail"));
				o.addProperty("cmts_cnt", Details.of(st.table("comments"), x).size());
				o.addProperty("price", String.valueOf(Stations.price(x, oil < 0 ? 93 : oil)));
				JsonArray gpns = new JsonArray();
				for (JsonObject p : onSale(st, x, oil)) {
					gpns.add(thumb(st, p));
				}
				o.add("gpns", gpns);
				a.add(o);
			}
			return a;
		});
		s.route("v1/groupon/getStationProductDetail", c -> {
			JsonObject p = product(st, c.integer("gpn_id", -1));
			JsonObject x = st.station(p.get("st_id").getAsInt());
			JsonObject d = thumb(st, p);
			d.remove("gpn_thumbnail");
			d.addProperty("gpn_img_url_s", image(s, "gpns/" + str(p, "gpn_id") + ".png"));
			d.add("gpn_img_url_l", d.get("gpn_img_url_s"));
			d.add("remain_amount", p.get("remain_amount"));
			d.add("st_id", x.get("st_id"));
			d.addProperty("st_addr", str(x, "address"));
			d.addProperty("type", str(x, "type"));
			d.add("score", x.get("score"));
			d.addProperty("comment_count", Details.of(st.table("comments"), x).size());
			d.addProperty("st_thumbnail", str(x, "thumbnail"));
			d.addProperty("start_time", day(0));
			d.addProperty("end_time", day(TERMS.get("valid_days").getAsInt()));
			d.addProperty("valid_time", "购买后" + TERMS.get("valid_days").getAsInt() + "天内有效");
			d.addProperty("share_image_url", "");
			for (String k : new String[] {"rule", "regulation", "duration", "is_rtn_anytime", "is_rtn_overdue", "is_nnd_order"}) {
				d.add(k, TERMS.get(k));
			}
			JsonArray others = new JsonArray();
			for (JsonObject o : onSale(st, x, -1)) {
				if (o != p) {
					others.add(thumb(st, o));
				}
			}
			d.add("other_gpns", others);
			return d;
		});
		s.route("v1/groupon/submitGrouponOrder", c -> {
			JsonObject u = c.user();
			JsonObject p = product(st, c.integer("gpn_id", -1));
			if (p.get("remain_amount").getAsInt() <= 0) {
				throw new StandInServer.Fail(411, "团购券已售光");
			}
			p.addProperty("remain_amount", p.get("remain_amount").getAsInt() - 1);
			JsonObject o = new JsonObject();
			o.addProperty("order_code", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", st.id()));
			o.add("u_id", u.get("u_id"));
			o.add("gpn_id", p.get("gpn_id"));
			o.add("st_id", p.get("st_id"));
			o.add("oil_type", p.get("oil_type"));
			o.add("order_name", p.get("gpn_name"));
			o.add("order_price", p.get("price"));
			o.addProperty("order_status", 1);
			o.addProperty("order_time", now());
			st.table("gpn_orders").add(0, o);
			return submitBean(st, u, o);
		});
		s.route("v1/groupon/queryGrouponOrder", c -> {
			JsonObject u = c.user();
			return submitBean(st, u, unpaid(order(st, c), "订单不能付款"));
		});
		s.route("v1/coupon/getMyValidCoupons", c -> {
			JsonObject o = find(st.table("gpn_orders"), "order_code", c.str("order_code", ""));
			JsonArray a = new JsonArray();
			for (JsonObject k : coupons(st, c.user())) {
				JsonObject v = k.deepCopy();
				boolean fits = fits(k, o);
				v.addProperty("coupon_status", fits ? 1 : 0);
				if (!fits) {
					v.addProperty("coupon_desc", "该优惠券不适用于本订单");
				}
				a.add(v);
			}
			return a;
		});
		s.route("v1/AlipayApp/buildRequestString", c -> {
			JsonObject o = payment(st, c);
			JsonObject r = new JsonObject();
			// The order string carries no sign or sign_type, unlike a real Alipay app payment
			// string, which the Alipay SDK expects to be signed with the merchant's private key.
			r.addProperty("order_info", "partner=\"standin\"&out_trade_no=\"" + str(o, "order_code") + "\"&subject=\""
					+ str(o, "order_name") + "\"&total_fee=\"" + str(o, "pay_amount") + "\"&notify_url=\"" + s.address()
					+ "/pay/notify/alipay\"");
			return r;
		});
		s.route("v1/WxpayApp/buildRequestString", c -> {
			JsonObject o = payment(st, c);
			o.addProperty("prepay_id", "wx" + str(o, "order_code") + st.id());
			return wechatPay("YOUR_WX_APP_ID", str(o, "prepay_id"));
		});
		// Any call here whose out_trade_no names an order marks it paid. Alipay's notify carries a
		// signature and a trade_status, which this route neither reads nor checks.
		s.route("pay/notify/alipay", c -> paid(st, find(st.table("gpn_orders"), "order_code", c.str("out_trade_no", ""))));
		s.route("pay/notify/wechat", c -> paid(st, find(st.table("gpn_orders"), "prepay_id", c.str("prepay_id", ""))));
		s.route("v1/groupon/getOrderStatus", c -> {
			c.user();
			return item(st, order(st, c));
		});
		s.route("v1/groupon/getMyStationOrders", c -> {
			int type = c.integer("type", 0);
			List<JsonObject> mine = new ArrayList<JsonObject>();
			for (JsonObject o : st.mine("gpn_orders", c.user())) {
				if (type == 0 || status(o) == type) {
					mine.add(o);
				}
			}
			JsonArray a = new JsonArray();
			for (JsonObject o : page(mine, c.integer("last_position", -1), 10)) {
				a.add(item(st, o));
			}
			return a;
		});
		s.route("v1/groupon/getMyStationOrdersNumber", c -> {
			int[] n = new int[9];
			List<JsonObject> mine = st.mine("gpn_orders", c.user());
			for (JsonObject o : mine) {
				n[status(o)]++;
			}
			JsonObject r = new JsonObject();
			r.addProperty("all", String.valueOf(mine.size()));
			String[] keys = {"wait_pay", "wait_use", "wait_comment", "commented", "wait_refund", "fund"};
			for (int i = 0; i < keys.length; i++) {
				r.addProperty(keys[i], String.valueOf(n[i + 1]));
			}
			return r;
		});
		s.route("v1/groupon/getMyOrderDetail", c -> {
			c.user();
			JsonObject o = order(st, c);
			JsonObject x = st.station(o.get("st_id").getAsInt());
			JsonObject d = item(st, o);
			for (String k : new String[] {"order_pay_time", "order_use_time", "order_rollback_time", "gpn_code"}) {
				d.addProperty(k, str(o, k));
			}
			d.addProperty("st_address", str(x, "address"));
			d.addProperty("longitude", str(x, "longitude"));
			d.addProperty("latitude", str(x, "latitude"));
			d.addProperty("type", str(x, "type"));
			d.addProperty("st_thumbnail", str(x, "thumbnail"));
			d.add("phone", c.user().get("phone"));
			d.add("regulation", TERMS.get("regulation"));
			d.add("rtn_desc", TERMS.get("rtn_desc"));
			return d;
		});
		s.route("v1/groupon/requestCancelOrder", c -> {
			c.user();
			JsonObject o = unpaid(order(st, c), "订单不能取消");
			o.addProperty("order_status", 8);
			JsonObject p = product(st, o.get("gpn_id").getAsInt());
			p.addProperty("remain_amount", p.get("remain_amount").getAsInt() + 1);
			return item(st, o);
		});
		s.route("v1/groupon/requestRefund", c -> {
			c.user();
			JsonObject o = order(st, c);
			if (status(o) != 2) {
				throw new StandInServer.Fail(414, "订单不能退款");
			}
			o.addProperty("order_status", 5);
			o.addProperty("order_rollback_time", now());
			o.addProperty("refund_desc", c.str("descr", ""));
			return item(st, o);
		});
		s.route("v1/groupon/getChapinType", c -> {
			JsonObject p = recommended(st, c);
			JsonObject r = new JsonObject();
			r.addProperty("type", p != null ? 2 : SEED.getAsJsonArray("ads").size() > 0 ? 1 : 0);
			r.addProperty("identity_str", p != null ? str(p, "gpn_id") : r.get("type").getAsInt() == 1
					? str(SEED.getAsJsonArray("ads").get(0).getAsJsonObject(), "ad_id") : "");
			return r;
		});
		s.route("v1/groupon/getChapinStationDetail", c -> {
			JsonObject p = product(st, c.integer("identity_str", -1));
			JsonObject x = st.station(p.get("st_id").getAsInt());
			int oil = p.get("oil_type").getAsInt();
			JsonObject r = new JsonObject();
			r.add("gpn_id", p.get("gpn_id"));
			r.add("gpn_name", p.get("gpn_name"));
			r.addProperty("price", String.valueOf(Stations.price(x, oil)));
			r.addProperty("gpn_price", str(p, "price"));
			r.addProperty("gpn_old_price", str(p, "old_price"));
			r.addProperty("standard_price", str(st.standardPrice, "oil" + oil));
			r.addProperty("st_id", str(x, "st_id"));
			r.add("st_name", x.get("st_name"));
			r.add("longitude", x.get("longitude"));
			r.add("latitude", x.get("latitude"));
			return r;
		});
		s.route("v1/groupon/getChapinUrl", c -> {
			JsonObject ad = find(SEED.getAsJsonArray("ads"), "ad_id", c.str("identity_str", ""));
			if (ad == null) {
				throw new StandInServer.Fail(404, "活动不存在");
			}
			JsonObject r = new JsonObject();
			r.addProperty("img_url", image(s, "ads/" + str(ad, "ad_id") + ".png"));
			r.addProperty("link", s.address() + "/ads/" + str(ad, "ad_id"));
			return r;
		});
	}

	/** The URL of a picture kept in the UpYun stand-in (the placeholder picture under this key). */
	static String image(StandInServer s, String key) {
		s.state.files.putIfAbsent(key, Details.PNG);
		return s.fileUrl(key);
	}

	/** The products, seeded from Groupons.json when nobody has put any in the table yet. */
	static List<JsonObject> products(State st) {
		List<JsonObject> t = st.table("gpns");
		if (t.isEmpty()) {
			for (JsonElement e : SEED.getAsJsonArray("gpns")) {
				t.add(e.getAsJsonObject().deepCopy());
			}
		}
		return t;
	}

	static JsonObject product(State st, int id) {
		JsonObject p = find(products(st), "gpn_id", String.valueOf(id));
		if (p == null) {
			throw new StandInServer.Fail(416, "团购不存在");
		}
		return p;
	}

	/** A station's products of this oil type (any when negative). */
	static List<JsonObject> onSale(State st, JsonObject x, int oil) {
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonObject p : products(st)) {
			if (p.get("st_id").getAsInt() == x.get("st_id").getAsInt() && (oil < 0 || p.get("oil_type").getAsInt() == oil)) {
				l.add(p);
			}
		}
		return l;
	}

	/** The nearest product in stock (to the request's place when it gives one) of its oil type (any when negative). */
	static JsonObject recommended(State st, StandInServer.Call c) {
		double lat = c.num("latitude", 0), lng = c.num("longitude", 0), best = Double.MAX_VALUE;
		JsonObject found = null;
		for (JsonObject x : st.stations) {
			double d = lat == 0 ? 0 : State.distance(lat, lng, Stations.lat(x), Stations.lng(x));
			for (JsonObject p : onSale(st, x, c.integer("oil_type", -1))) {
				if (p.get("remain_amount").getAsInt() > 0 && d < best) {
					found = p;
					best = d;
				}
			}
		}
		return found;
	}

	static JsonObject thumb(State st, JsonObject p) {
		JsonObject t = new JsonObject();
		t.add("st_name", st.station(p.get("st_id").getAsInt()).get("st_name"));
		t.add("gpn_id", p.get("gpn_id"));
		t.add("gpn_name", p.get("gpn_name"));
		t.addProperty("gpn_thumbnail", "");
		t.addProperty("gpn_price", str(p, "price"));
		t.addProperty("gpn_old_price", str(p, "old_price"));
		t.add("oil_type", p.get("oil_type"));
		t.add("sell_amount", p.get("sell_amount"));
		t.addProperty("discount_price", String.valueOf(p.get("old_price").getAsInt() - p.get("price").getAsInt()));
		return t;
	}

	static JsonObject submitBean(State st, JsonObject u, JsonObject o) {
		JsonObject b = new JsonObject();
		b.add("gpn_id", o.get("gpn_id"));
		b.add("order_code", o.get("order_code"));
		b.add("order_name", o.get("order_name"));
		b.addProperty("order_price", str(o, "order_price"));
		b.add("phone", u.get("phone"));
		b.add("payee", st.station(o.get("st_id").getAsInt()).get("st_name"));
		for (String k : new String[] {"is_rtn_anytime", "is_rtn_overdue", "is_nnd_order"}) {
			b.add(k, TERMS.get(k));
		}
		int n = 0;
		for (JsonObject k : coupons(st, u)) {
			n += fits(k, o) ? 1 : 0;
		}
		b.addProperty("coupons_avaliable", n);
		b.addProperty("bun_avaliable", buns(u, o));
		return b;
	}

	/** Buns usable on an order: the user's, at most a tenth of the price. */
	static int buns(JsonObject u, JsonObject o) {
		return Math.max(0, Math.min(u.has("bun_sum") ? u.get("bun_sum").getAsInt() : 0, o.get("order_price").getAsInt() / 10));
	}

	/** The user's usable coupons (Wallet.usable). */
	static List<JsonObject> coupons(State st, JsonObject u) {
		List<JsonObject> l = st.mine("coupons", u);
		l.removeIf(k -> !Wallet.usable(k));
		return l;
	}

	/** A usable coupon fits a groupon order when it is for groupons (1) or general (3) and below the price; other orders: scan-pay (2) or general. */
	static boolean fits(JsonObject k, JsonObject o) {
		int type = k.has("service_type") ? k.get("service_type").getAsInt() : 3;
		if (o == null) {
			return type == 2 || type == 3;
		}
		return (type == 1 || type == 3) && k.get("coupon_price").getAsDouble() < o.get("order_price").getAsDouble();
	}

	/** Checks a pay request (order unpaid, coupon the user's and fitting, buns owned) and keeps what it pays with. */
	static JsonObject payment(State st, StandInServer.Call c) {
		JsonObject u = c.user();
		JsonObject o = unpaid(order(st, c), "订单不能付款");
		double amount = o.get("order_price").getAsDouble();
		o.remove("coupon_id");
		String couponId = c.str("coupon_id", null);
		if (couponId != null) {
			JsonObject k = find(coupons(st, u), "coupon_id", couponId);
			if (k == null || !fits(k, o)) {
				throw new StandInServer.Fail(432, "优惠券不可用");
			}
			o.add("coupon_id", k.get("coupon_id"));
			amount -= k.get("coupon_price").getAsDouble();
		}
		int buns = c.integer("bun_num", 0);
		if (buns < 0 || buns > buns(u, o)) {
			throw new StandInServer.Fail(400, "馒头不足");
		}
		o.addProperty("bun_num", buns);
		o.addProperty("pay_amount", String.format(java.util.Locale.ROOT, "%.2f", Math.max(0.01, amount - buns)));
		return o;
	}

	/** The provider's notify: the order is paid (2) and gets its voucher code; stock sold, coupon used, buns spent. */
	static String paid(State st, JsonObject o) {
		if (o == null) {
			throw new StandInServer.Fail(413, "订单号不存在");
		}
		if (status(o) != 1) {
			return "success";
		}
		o.addProperty("order_status", 2);
		o.addProperty("order_pay_time", now());
		o.addProperty("order_end_time", day(TERMS.get("valid_days").getAsInt()) + " 23:59:59");
		String code;
		do {
			code = String.format("%06d%06d", RANDOM.nextInt(1000000), RANDOM.nextInt(1000000));
		} while (find(st.table("gpn_orders"), "gpn_code", code) != null);
		o.addProperty("gpn_code", code);
		JsonObject p = product(st, o.get("gpn_id").getAsInt());
		p.addProperty("sell_amount", p.get("sell_amount").getAsInt() + 1);
		JsonObject k = o.has("coupon_id") ? find(st.table("coupons"), "coupon_id", str(o, "coupon_id")) : null;
		if (k != null) {
			k.addProperty("coupon_status", 2);
		}
		int buns = o.has("bun_num") ? o.get("bun_num").getAsInt() : 0;
		JsonObject u = st.user(o.get("u_id").getAsLong());
		if (buns > 0 && u != null) {
			Wallet.addBuns(st, u, -buns, "团购券支付抵用");
		}
		return "success";
	}

	/** The caller's order named by order_code (413 when it has none such). */
	static JsonObject order(State st, StandInServer.Call c) {
		JsonObject o = find(st.mine("gpn_orders", c.user()), "order_code", c.str("order_code", ""));
		if (o == null) {
			throw new StandInServer.Fail(413, "订单号不存在");
		}
		return o;
	}

	static JsonObject unpaid(JsonObject o, String refusal) {
		if (status(o) != 1) {
			throw new StandInServer.Fail(424, refusal);
		}
		return o;
	}

	/** An order as the lists show it (MyFuelOrderThumbnailBean). */
	static JsonObject item(State st, JsonObject o) {
		JsonObject x = st.station(o.get("st_id").getAsInt());
		JsonObject i = new JsonObject();
		for (String k : new String[] {"order_code", "order_status", "order_name", "order_price", "order_time", "order_end_time"}) {
			i.addProperty(k, str(o, k));
		}
		i.addProperty("order_thumbnail", "");
		i.addProperty("is_overdue", status(o) == 2 && str(o, "order_end_time").compareTo(now()) < 0 ? 1 : 0);
		i.add("oil_type", o.get("oil_type"));
		i.add("st_name", x.get("st_name"));
		i.add("st_id", x.get("st_id"));
		return i;
	}

	static int status(JsonObject o) {
		return o.get("order_status").getAsInt();
	}

	/** Rows after last_position (-1: from the first), at most size. */
	static <T> List<T> page(List<T> all, int lastPosition, int size) {
		int from = Math.min(all.size(), Math.max(0, lastPosition + 1));
		return all.subList(from, Math.min(all.size(), from + size));
	}

	static JsonObject find(Iterable<? extends JsonElement> list, String key, String value) {
		for (JsonElement e : list) {
			if (value != null && value.equals(str(e.getAsJsonObject(), key))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String day(int fromToday) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + fromToday * 86400000L));
	}

	/** The WeChat pay request for this prepay id, with the app id the paying screen registers. */
	static JsonObject wechatPay(String appId, String prepay) {
		JsonObject r = new JsonObject();
		r.addProperty("appid", appId);
		r.addProperty("partnerid", "standin");
		r.addProperty("prepayid", prepay);
		r.addProperty("noncestr", Integer.toHexString(RANDOM.nextInt()));
		r.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		r.addProperty("packageValue", "Sign=WXPay");
		r.addProperty("package", "Sign=WXPay");
		// The sign is the MD5 of this object's JSON text with no key. WeChat Pay instead signs the
		// sorted key=value parameters joined with the merchant's API key, so WeChat would not
		// accept this sign.
		r.addProperty("sign", md5(r.toString()));
		return r;
	}

	static String md5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
