// Stand-in server (not the real server): the mine hub's summary and bill title (API §1), push binding (§12), feedback (§13).
// The hub's totals are counted from the other areas' tables (favorites, gpn_orders, coupons, credit_cards,
// oil_records); push bindings live in table("push_bindings") {device_id, reg_id, u_id, push_u_id,
// push_c_id}; feedback in table("feedback").
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class Mine {
	static void register(StandInServer s) {
		State st = s.state;
		s.route("v1/user/usermenu", c -> {
			JsonObject u = c.user(), m = new JsonObject();
			for (String k : new String[] { "img_url_s", "img_url_l", "nick_name", "user_name", "bill_title", "bun_sum" }) {
				m.add(k, u.get(k));
			}
			m.addProperty("img_bg_url", "");
			m.addProperty("card_qrcode", "member:" + u.get("u_id").getAsInt());
			m.addProperty("n_favorites", st.mine("favorites", u).size());
			m.addProperty("n_groupon", st.mine("gpn_orders", u).size());
			int coupons = 0;
			for (JsonObject k : st.mine("coupons", u)) {
				coupons += Wallet.usable(k) ? 1 : 0;
			}
			m.addProperty("n_coupons", coupons);
			m.addProperty("card_sum", st.mine("credit_cards", u).size());
			List<JsonObject> records = st.mine("oil_records", u);
			m.addProperty("total_pay", QuickPays.sum(records, "pay_money"));
			m.addProperty("total_save", QuickPays.money(QuickPays.sum(records, "bill_save")));
			return m;
		});
		s.route("v1/user/updateBillTitle", c -> {
			JsonObject u = c.user();
			String title = c.str("bill_title", "").trim();
			u.addProperty("bill_title", title);
			for (JsonObject t : st.mine("bill_titles", u)) {
				t.addProperty("is_default", title.equals(t.get("bill_title").getAsString()) ? 1 : 0);
			}
			return "";
		});

		// §12 push binding: the device's JPush id, then the user on it after login; logout drops the device's record
		s.route("v1/push/bindUserJPushRegId", c -> {
			JsonObject b = binding(st, c.str("device_id", ""));
			b.addProperty("reg_id", c.str("reg_id", ""));
			b.addProperty("type", c.str("type", ""));
			if (c.userOrNull() != null) {
				b.add("u_id", c.userOrNull().get("u_id"));
			}
			return "";
		});
		s.route("baidu/bindPushUserId", c -> {
			JsonObject b = binding(st, c.str("device_id", ""));
			b.add("u_id", c.user().get("u_id"));
			b.addProperty("push_u_id", c.str("push_u_id", ""));
			b.addProperty("push_c_id", c.str("puch_c_id", ""));
			return "";
		});
		s.route("v1/push/unbindUserJPushRegId", c -> {
			String device = c.str("device_id", ""), reg = c.str("reg_id", "");
			for (JsonObject b : new ArrayList<JsonObject>(st.table("push_bindings"))) {
				if (b.get("device_id").getAsString().equals(device)
						|| b.has("reg_id") && !reg.isEmpty() && b.get("reg_id").getAsString().equals(reg)) {
					st.table("push_bindings").remove(b);
				}
			}
			return "";
		});

		// §13 feedback: kept with its sender (0 when anonymous)
		s.route("v1/myCar/submitFeedback", c -> {
			String text = c.str("content", "").trim();
			if (text.isEmpty() || text.length() > 144) {
				throw new StandInServer.Fail(400, "反馈内容应为1-144个字");
			}
			JsonObject f = new JsonObject();
			f.addProperty("id", st.id());
			f.addProperty("u_id", c.userOrNull() == null ? 0 : c.userOrNull().get("u_id").getAsInt());
			f.addProperty("content", text);
			f.addProperty("version", c.str("version", ""));
			f.addProperty("system_info", c.str("system_info", ""));
			st.table("feedback").add(f);
			return "";
		});
	}

	/** The binding record of this device, made when missing. */
	static JsonObject binding(State st, String device) {
		for (JsonObject b : st.table("push_bindings")) {
			if (b.get("device_id").getAsString().equals(device)) {
				return b;
			}
		}
		JsonObject b = new JsonObject();
		b.addProperty("device_id", device);
		st.table("push_bindings").add(b);
		return b;
	}
}
