// Stand-in server (not the real server): quick pay at the pump and the oil records (API §6). Guns, discounts and shop
// products per station come from QuickPays.json; the station of a location is the seed station within 100 m. Orders
// live in table "inspay_orders" (status 1 unpaid, 2 paid), records in "oil_records"; a payment is learnt only from
// the billing stand-ins' notify (pay/notify/inspay) or from vouchers covering the whole amount. Vouchers are the
// group-buy orders (table gpn_orders); credit and buns go through Wallet's helpers.
package standin;

import static standin.State.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class QuickPays {
	static final JsonObject CFG = State.load("QuickPays");

	static void register(StandInServer s) {
		State st = s.state;
		s.route("v1/oil/getCurrentStationWithLbs", c -> {
			double lat = c.num("latitude", 0), lng = c.num("longitude", 0);
			JsonArray near = new JsonArray();
			for (JsonObject x : st.stations) {
				if (State.distance(lat, lng, Stations.lat(x), Stations.lng(x)) <= 100) {
					JsonObject o = new JsonObject();
					o.addProperty("st_id", x.get("st_id").getAsInt());
					near.add(o);
				}
			}
			JsonObject r = new JsonObject();
			r.add("stations", near);
			return r;
		});
		s.route("v1/inspayApp/scanPaycode", c -> {
			JsonObject x = st.station(c.integer("st_id", -1));
			JsonObject r = new JsonObject();
			for (String k : new String[] { "st_id", "st_name", "thumbnail" }) {
				r.add(k, x.get(k));
			}
			r.addProperty("tips", CFG.get("tips").getAsString());
			JsonArray guns = new JsonArray();
			for (String no : guns(x).keySet()) {
				int oil = guns(x).get(no).getAsInt();
				JsonObject g = new JsonObject();
				g.addProperty("gun_no", Integer.parseInt(no));
				g.addProperty("oil_type", oil);
				g.addProperty("orig_price", money(Stations.price(x, oil)));
				g.addProperty("curr_price", money(Stations.price(x, oil) - discount(x)));
				guns.add(g);
			}
			r.add("gun_descs", guns);
			JsonObject u = c.userOrNull();
			if (u != null) {
				u.addProperty("inspay_scan_at", System.currentTimeMillis());
			}
			return r;
		});
		s.route("v1/inspayApp/getValidGpnsWithMergePay", c -> {
			JsonObject u = c.user(), x = st.station(c.integer("st_id", -1));
			amount(c, "orig_pay_price");
			int oil = oil(x, c);
			JsonArray a = new JsonArray();
			for (JsonObject v : voucherRows(st)) {
				JsonObject g = gpn(st, v);
				if (same(v, "u_id", u) && same(v, "st_id", x) && (int) num(v, "order_status") == 2 && g != null
						&& g.get("oil_type").getAsInt() == oil) {
					JsonObject o = new JsonObject();
					o.add("order_code", v.get("order_code"));
					o.addProperty("gpn_old_price", money(num(g, "old_price")));
					o.add("deadline", v.get("order_end_time"));
					o.addProperty("oil_type", oil);
					a.add(o);
				}
			}
			JsonObject r = new JsonObject();
			r.add("gpns", a);
			return r;
		});
		s.route("v1/inspayApp/submitInspayOrders", c -> view(st, newOrder(st, c, c.user(), new ArrayList<JsonObject>())));
		s.route("v1/inspayApp/verifyGpnOrdersWithMergePay", c -> {
			JsonObject u = c.user();
			List<JsonObject> vouchers = vouchers(st, c, u);
			if (face(st, vouchers) > amount(c, "orig_pay_price") - 0.01) {
				throw new StandInServer.Fail(400, "团购券金额超过加油金额");
			}
			return view(st, newOrder(st, c, u, vouchers));
		});
		s.route("v1/inspayApp/verifyGpnOrdersWithNoMergePay", c -> {
			JsonObject u = c.user();
			List<JsonObject> vouchers = vouchers(st, c, u);
			if (Math.abs(face(st, vouchers) - amount(c, "orig_pay_price")) >= 0.01) {
				throw new StandInServer.Fail(400, "团购券金额与加油金额不符");
			}
			JsonObject o = newOrder(st, c, u, vouchers);
			o.addProperty("payment_type", "团购券");
			JsonObject rec = paid(st, o);
			JsonObject r = new JsonObject();
			r.add("order_code", o.get("order_code"));
			r.addProperty("total_price", o.get("total_price").getAsDouble());
			r.add("gpns", rec.get("gpns"));
			r.addProperty("is_share", 1);
			r.add("used_time", rec.get("used_time"));
			return r;
		});
		s.route("v1/inspayApp/getStationOnSalesRetails", c -> {
			JsonObject r = new JsonObject();
			r.add("items", products(st.station(c.integer("st_id", -1))));
			return r;
		});
		s.route("v1/alipayApp/buildInspayRequestString", c -> {
			JsonObject o = prepare(st, c, "支付宝");
			JsonObject r = new JsonObject();
			r.addProperty("order_info", "out_trade_no=\"" + str(o, "order_code") + "\"&subject=\"" + str(o, "st_name")
					+ "加油\"&total_fee=\"" + str(o, "pay_money") + "\"&notify_url=\"" + s.address() + "/pay/notify/inspay\"");
			return r;
		});
		s.route("v1/WxpayApp/buildInspayRequestString", c -> {
			JsonObject o = prepare(st, c, "微信支付");
			String prepay = "wx" + System.currentTimeMillis() + st.id();
			o.addProperty("prepay_id", prepay);
			return Groupons.wechatPay("YOUR_WECHAT_APP_ID", prepay);
		});
		s.route("pay/notify/inspay", c -> {
			String code = c.str("out_trade_no", null), prepay = c.str("prepay_id", null);
			for (JsonObject o : st.table("inspay_orders")) {
				if ((str(o, "order_code").equals(code) || prepay != null && prepay.equals(str(o, "prepay_id")))
						&& o.get("status").getAsInt() == 1 && o.has("pay_money")) {
					paid(st, o);
					return "success";
				}
			}
			throw new StandInServer.Fail(413, "订单号不存在");
		});
		s.route("v1/inspayApp/getInspayOrderStatus", c -> {
			JsonObject r = new JsonObject();
			r.add("order_status", order(st, c, c.user()).get("status"));
			return r;
		});
		s.route("v1/user/getOilRecordDetailsWithAds", c -> record(st, c));
		s.route("v1/user/getOilRecordDetails", c -> record(st, c));
		s.route("v1/user/GetOilRecord", c -> {
			List<JsonObject> mine = st.mine("oil_records", c.user());
			java.util.Collections.reverse(mine);
			JsonArray bills = new JsonArray();
			int from = Math.max(0, c.integer("last_index", 0));
			for (int i = from; i < Math.min(mine.size(), from + 10); i++) {
				JsonObject b = new JsonObject();
				for (String k : new String[] { "st_id", "st_name", "bill_type", "bill_save", "orig_price", "oil_type",
						"order_time", "thumbnail", "pay_money", "order_code" }) {
					b.add(k, mine.get(i).get(k));
				}
				bills.add(b);
			}
			JsonObject r = new JsonObject();
			r.add("bills", bills);
			r.addProperty("n_consume", mine.size());
			r.addProperty("pay_total", money(sum(mine, "pay_money")));
			r.addProperty("save_total", money(sum(mine, "bill_save")));
			return r;
		});
		s.route("v1/share/getShareConfig", c -> {
			JsonObject rec = record(st, c);
			JsonObject r = new JsonObject();
			r.addProperty("img_url", "");
			r.addProperty("title", "我在" + str(rec, "st_name") + "用手机加油，省了" + str(rec, "bill_save") + "元");
			r.addProperty("content", "加油不用排队下车，扫码就能付款");
			r.addProperty("link", s.address() + "/share/" + str(rec, "order_code"));
			return r;
		});
	}

	static JsonObject guns(JsonObject station) {
		JsonObject p = CFG.getAsJsonObject("stations").getAsJsonObject(station.get("st_id").getAsString());
		if (p == null || !Stations.flag(station, "has_inspay")) {
			throw new StandInServer.Fail(404, "该油站暂未开通手机支付");
		}
		return p.getAsJsonObject("guns");
	}

	static double discount(JsonObject station) {
		return CFG.getAsJsonObject("stations").getAsJsonObject(station.get("st_id").getAsString()).get("discount").getAsDouble();
	}

	static int oil(JsonObject station, StandInServer.Call c) {
		JsonElement oil = guns(station).get(c.str("gun_no", ""));
		if (oil == null) {
			throw new StandInServer.Fail(400, "油枪号不存在");
		}
		return oil.getAsInt();
	}

	/** The amount the request names; zero, negative or missing is refused. */
	static double amount(StandInServer.Call c, String key) {
		double v = c.num(key, 0);
		if (!(v >= 0.01)) {
			throw new StandInServer.Fail(400, "请输入正确的加油金额");
		}
		return Math.round(v * 100) / 100.0;
	}

	/** A new unpaid order for the amount not covered by these (reserved) vouchers. */
	static JsonObject newOrder(State st, StandInServer.Call c, JsonObject u, List<JsonObject> vouchers) {
		JsonObject x = st.station(c.integer("st_id", -1));
		int oil = oil(x, c);
		double total = amount(c, "orig_pay_price"), rest = total - face(st, vouchers), price = Stations.price(x, oil);
		JsonObject o = new JsonObject();
		o.addProperty("order_code", "Q" + System.currentTimeMillis() % 100000000 + st.id());
		o.add("u_id", u.get("u_id"));
		o.add("st_id", x.get("st_id"));
		o.add("st_name", x.get("st_name"));
		o.add("thumbnail", x.get("thumbnail"));
		o.addProperty("gun_no", c.integer("gun_no", 0));
		o.addProperty("oil_type", oil);
		o.addProperty("total_price", total);
		o.addProperty("orig_pay_price", money(rest));
		o.addProperty("curr_pay_price", money(rest / price * (price - discount(x))));
		JsonArray codes = new JsonArray();
		for (JsonObject v : vouchers) {
			codes.add(v.get("order_code"));
		}
		o.add("gpns", codes);
		o.addProperty("status", 1);
		o.addProperty("order_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
		o.addProperty("started", u.has("inspay_scan_at") ? u.get("inspay_scan_at").getAsLong() : System.currentTimeMillis());
		st.table("inspay_orders").add(o);
		return o;
	}

	/** The order as submitInspayOrders answers it. */
	static JsonObject view(State st, JsonObject o) {
		JsonObject u = st.user(o.get("u_id").getAsLong());
		JsonObject r = new JsonObject();
		for (String k : new String[] { "order_code", "st_name", "gun_no", "oil_type", "orig_pay_price", "curr_pay_price" }) {
			r.add(k, o.get(k));
		}
		r.addProperty("bun_num", (int) Math.min(num(u, "bun_sum"), Math.floor(num(o, "curr_pay_price"))));
		r.addProperty("bill_title", str(u, "bill_title"));
		r.addProperty("has_bill", 1);
		int n = 0;
		for (JsonObject cp : st.table("coupons")) {
			n += usable(cp, u, num(o, "curr_pay_price")) ? 1 : 0;
		}
		r.addProperty("coupons_avaliable", n);
		return r;
	}

	static boolean usable(JsonObject coupon, JsonObject u, double amount) {
		int type = coupon.get("service_type").getAsInt();
		return same(coupon, "u_id", u) && Wallet.usable(coupon) && (type == 2 || type == 3)
				&& num(coupon, "coupon_price") < amount;
	}

	/** The user's unpaid order with the coupon, buns, products and bill title of the pay request, and the sum to pay. */
	static JsonObject prepare(State st, StandInServer.Call c, String paymentType) {
		JsonObject u = c.user(), o = order(st, c, u), x = st.station(o.get("st_id").getAsInt());
		if (o.get("status").getAsInt() != 1) {
			throw new StandInServer.Fail(424, "订单不能付款");
		}
		double pay = num(o, "curr_pay_price"), couponPrice = 0;
		o.addProperty("coupon_id", c.integer("coupon_id", -1));
		if (c.integer("coupon_id", -1) != -1) {
			JsonObject cp = null;
			for (JsonObject k : st.table("coupons")) {
				cp = k.get("coupon_id").getAsInt() == c.integer("coupon_id", -1) ? k : cp;
			}
			if (cp == null || !usable(cp, u, pay)) {
				throw new StandInServer.Fail(432, "该优惠券不能用于本订单");
			}
			couponPrice = num(cp, "coupon_price");
		}
		int buns = Math.max(0, c.integer("bun_num", 0));
		if (buns > num(u, "bun_sum")) {
			throw new StandInServer.Fail(400, "馒头数量不足");
		}
		JsonArray sold = new JsonArray();
		double goods = 0;
		JsonElement asked = c.data.get("products");
		for (JsonElement e : asked != null && asked.isJsonArray() ? asked.getAsJsonArray() : new JsonArray()) {
			JsonObject want = e.getAsJsonObject();
			for (JsonElement pe : products(x)) {
				JsonObject p = pe.getAsJsonObject();
				int n = want.get("product_count").getAsInt();
				if (str(p, "product_id").equals(str(want, "product_id")) && n > 0) {
					if (n > p.get("product_limit").getAsInt()) {
						throw new StandInServer.Fail(400, str(p, "product_name") + "超过限购数量");
					}
					JsonObject d = new JsonObject();
					d.addProperty("prod_id", p.get("product_id").getAsInt());
					d.addProperty("prod_count", n);
					d.add("prod_name", p.get("product_name"));
					d.addProperty("prod_orig_total", money(n * num(p, "product_orig_price")));
					d.addProperty("prod_curr_total", money(n * num(p, "product_curr_price")));
					goods += n * num(p, "product_curr_price");
					sold.add(d);
				}
			}
		}
		o.add("products", sold);
		o.addProperty("coupon_price", couponPrice == 0 ? "0" : money(couponPrice));
		o.addProperty("bun_num", buns);
		o.addProperty("bill_title", c.str("bill_title", ""));
		o.addProperty("payment_type", paymentType);
		o.addProperty("pay_money", money(Math.max(0.01, pay + goods - couponPrice - buns)));
		return o;
	}

	/** Marks the order paid: vouchers used, coupon used, buns spent, products sold, and its oil record made. */
	static JsonObject paid(State st, JsonObject o) {
		o.addProperty("status", 2);
		JsonObject u = st.user(o.get("u_id").getAsLong());
		JsonArray thumbs = new JsonArray();
		double gpnPaid = 0, gpnFace = 0;
		for (JsonElement code : o.getAsJsonArray("gpns")) {
			for (JsonObject v : voucherRows(st)) {
				if (str(v, "order_code").equals(code.getAsString())) {
					v.addProperty("order_status", 3);
					JsonObject g = gpn(st, v), t = new JsonObject();
					t.add("st_name", o.get("st_name"));
					t.add("gpn_id", g.get("gpn_id"));
					t.add("gpn_name", g.get("gpn_name"));
					t.addProperty("gpn_thumbnail", str(g, "gpn_thumbnail"));
					t.addProperty("gpn_price", money(num(g, "price")));
					t.addProperty("gpn_old_price", money(num(g, "old_price")));
					t.add("oil_type", g.get("oil_type"));
					t.add("sell_amount", g.get("sell_amount"));
					thumbs.add(t);
					gpnPaid += num(g, "price");
					gpnFace += num(g, "old_price");
				}
			}
		}
		for (JsonObject cp : st.table("coupons")) {
			if (o.has("coupon_id") && cp.get("coupon_id").getAsInt() == o.get("coupon_id").getAsInt()) {
				cp.addProperty("coupon_status", 2);
			}
		}
		if (num(o, "bun_num") > 0) {
			Wallet.addBuns(st, u, -(int) num(o, "bun_num"), "扫码支付抵扣");
		}
		if (!str(o, "bill_title").isEmpty()) {
			u.addProperty("bill_title", str(o, "bill_title"));
		}
		boolean covered = !o.has("pay_money");
		double prodOrig = 0;
		JsonArray products = o.has("products") ? o.getAsJsonArray("products") : new JsonArray();
		for (JsonElement p : products) {
			prodOrig += num(p.getAsJsonObject(), "prod_orig_total");
		}
		double total = o.get("total_price").getAsDouble(), pay = covered ? 0 : num(o, "pay_money");
		JsonObject x = st.station(o.get("st_id").getAsInt());
		JsonObject r = new JsonObject();
		for (String k : new String[] { "order_code", "u_id", "st_id", "st_name", "thumbnail", "oil_type", "order_time",
				"payment_type" }) {
			r.add(k, o.get(k));
		}
		r.addProperty("bill_type", covered ? 1 : 2);
		r.addProperty("orig_price", money(total));
		r.addProperty("curr_price", money(gpnFace + num(o, "curr_pay_price")));
		r.addProperty("pay_money", money(pay));
		r.addProperty("bill_save", money(total + prodOrig - pay - gpnPaid));
		r.addProperty("coupon_price", o.has("coupon_price") ? str(o, "coupon_price") : "0");
		r.add("products", products);
		r.add("gpns", thumbs);
		r.addProperty("title", x.get("st_name").getAsString());
		r.addProperty("desc", o.get("gun_no").getAsInt() + "号油枪");
		r.addProperty("bun_num", (int) num(o, "bun_num"));
		r.addProperty("has_bonus", 0);
		r.addProperty("is_share", 1);
		r.addProperty("share_count", 0);
		JsonObject group = Wallet.groupOf(x.get("st_id").getAsInt());
		if (group != null && (int) pay > 0) {
			Wallet.earnCredit(st, u, x.get("st_id").getAsInt(), (int) pay);
			JsonObject card = Wallet.cardOf(st, u, group.get("group_id").getAsInt());
			r.addProperty("current_credit", (int) pay);
			r.add("total_credit", card.get("total_credit"));
			r.add("credit_info", Wallet.card(card));
		} else {
			r.addProperty("total_credit", 0);
			r.addProperty("current_credit", 0);
		}
		r.addProperty("used_time", (System.currentTimeMillis() - o.get("started").getAsLong()) / 1000);
		st.table("oil_records").add(r);
		return r;
	}

	/** The vouchers the request names: the user's unused ones of this station and gun's oil type. */
	static List<JsonObject> vouchers(State st, StandInServer.Call c, JsonObject u) {
		JsonObject x = st.station(c.integer("st_id", -1));
		int oil = oil(x, c);
		List<JsonObject> out = new ArrayList<JsonObject>();
		JsonElement asked = c.data.get("gpns");
		for (JsonElement e : asked != null && asked.isJsonArray() ? asked.getAsJsonArray() : new JsonArray()) {
			JsonObject found = null;
			for (JsonObject v : voucherRows(st)) {
				found = str(v, "order_code").equals(str(e.getAsJsonObject(), "order_code")) ? v : found;
			}
			JsonObject g = found == null ? null : gpn(st, found);
			if (g == null || !same(found, "u_id", u) || !same(found, "st_id", x) || (int) num(found, "order_status") != 2
					|| g.get("oil_type").getAsInt() != oil || out.contains(found)) {
				throw new StandInServer.Fail(421, "团购券不可用");
			}
			out.add(found);
		}
		if (out.isEmpty()) {
			throw new StandInServer.Fail(400, "请选择团购券");
		}
		return out;
	}

	/** The bought vouchers: the group-buy area's orders (order_status 2 = unused, 3 = used). */
	static List<JsonObject> voucherRows(State st) {
		return st.table("gpn_orders");
	}

	static double face(State st, List<JsonObject> vouchers) {
		double sum = 0;
		for (JsonObject v : vouchers) {
			sum += num(gpn(st, v), "old_price");
		}
		return sum;
	}

	static JsonObject gpn(State st, JsonObject voucher) {
		for (JsonObject g : st.table("gpns")) {
			if (same(g, "gpn_id", voucher)) {
				return g;
			}
		}
		return null;
	}

	static JsonArray products(JsonObject station) {
		JsonArray a = new JsonArray();
		JsonArray list = CFG.getAsJsonObject("products").getAsJsonArray(station.get("st_id").getAsString());
		for (JsonElement e : list == null ? new JsonArray() : list) {
			JsonObject p = e.getAsJsonObject().deepCopy();
			p.addProperty("product_img_url", "");
			p.addProperty("product_tiny_img_url", "");
			p.addProperty("sell_amount", 0);
			p.addProperty("hot_level", 0);
			a.add(p);
		}
		return a;
	}

	static JsonObject order(State st, StandInServer.Call c, JsonObject u) {
		for (JsonObject o : st.table("inspay_orders")) {
			if (str(o, "order_code").equals(c.str("order_code", "")) && same(o, "u_id", u)) {
				return o;
			}
		}
		throw new StandInServer.Fail(413, "订单号不存在");
	}

	static JsonObject record(State st, StandInServer.Call c) {
		JsonObject u = c.user();
		for (JsonObject r : st.table("oil_records")) {
			if (str(r, "order_code").equals(c.str("order_code", "")) && same(r, "u_id", u)) {
				return r;
			}
		}
		throw new StandInServer.Fail(413, "订单号不存在");
	}

	static boolean same(JsonObject a, String key, JsonObject b) {
		return a != null && b != null && a.has(key) && b.has(key) && a.get(key).getAsString().equals(b.get(key).getAsString());
	}

	static double num(JsonObject o, String key) {
		try {
			return Double.parseDouble(str(o, key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static double sum(List<JsonObject> rows, String key) {
		double sum = 0;
		for (JsonObject r : rows) {
			sum += num(r, key);
		}
		return sum;
	}

	static String money(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}
}
