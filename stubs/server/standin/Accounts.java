// Stand-in server (not the real server): sign up, log in, passwords, profile (API §1). Passwords are kept as the
// app sends them (MD5 of MD5_16) and compared as strings; SMS codes are 6 digits, pending per phone and purpose,
// printed here (the SMS gateway's stand-in); the special-car drivers are listed in Accounts.json.
package standin;

import static standin.State.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

class Accounts {
	static final String[] INFO = { "img_url_s", "img_url_l", "nick_name", "user_name", "un_editable", "gender", "birthday",
			"city", "district", "profession", "signature", "bill_title", "is_pro" };
	static final Random RANDOM = new Random();

	static void register(StandInServer s) {
		State st = s.state;
		JsonObject seed = State.load("Accounts");
		s.route("v1/reg/checkPhoneNumber", c -> {
			if (find(st, "phone", c.str("phone", "")) != null) {
				throw new StandInServer.Fail(403, "该手机号已注册");
			}
			return send(st, c, "reg");
		});
		s.route("v1/reg/verifyCode", c -> {
			pending(st, c, "reg", 402).addProperty("verified", true);
			return null;
		});
		s.route("v1/reg/fillUserInfo", c -> {
			String phone = c.str("phone", "");
			JsonObject code = pending(st, phone, "reg");
			if (code == null || !code.has("verified")) {
				throw new StandInServer.Fail(402, "请先验证手机号");
			}
			if (find(st, "phone", phone) != null) {
				throw new StandInServer.Fail(403, "该手机号已注册");
			}
			st.table("sms").remove(code);
			JsonObject u = created(st.newUser(phone, c.str("password", null)));
			String name = c.str("user_name", "");
			if (!name.isEmpty() && find(st, "user_name", name) == null) {
				u.addProperty("user_name", name);
			}
			u.addProperty("email", c.str("email", ""));
			u.addProperty("gender", c.integer("sex", 0));
			return login(u);
		});
		s.route("v1/reg/login", c -> {
			int type = c.integer("type", 2);
			JsonObject u = find(st, type == 1 ? "user_name" : type == 3 ? "email" : "phone", c.str("user_name", ""));
			if (u == null) {
				throw new StandInServer.Fail(516, "账号不存在");
			}
			if (!c.str("password", "").equals(str(u, "password"))) {
				throw new StandInServer.Fail(515, "密码错误");
			}
			return login(u);
		});
		s.route("v1/myCar/getCodeByPhone", c -> {
			if (find(st, "phone", c.str("phone", "")) == null) {
				throw new StandInServer.Fail(516, "账号不存在");
			}
			return send(st, c, "reset");
		});
		s.route("v1/myCar/getPasswordByPhoneCode", c -> {
			JsonObject u = find(st, "phone", c.str("phone", ""));
			if (u == null) {
				throw new StandInServer.Fail(516, "账号不存在");
			}
			st.table("sms").remove(pending(st, c, "reset", 402));
			u.addProperty("password", c.str("password", null));
			return login(u);
		});
		s.route("v1/api/getUserInfo", c -> {
			long id = (long) c.num("u_id", -1);
			JsonObject u = id == -1 ? c.user() : st.user(id);
			if (u == null) {
				throw new StandInServer.Fail(408, "无效的用户ID");
			}
			JsonObject info = new JsonObject();
			for (String key : INFO) {
				info.add(key, u.get(key));
			}
			return info;
		});
		s.route("v1/api/updateUserInfo", c -> {
			JsonObject u = c.user();
			String name = c.str("username", str(u, "user_name"));
			JsonObject other = find(st, "user_name", name);
			if (other != null && other != u) {
				throw new StandInServer.Fail(406, "用户名已存在");
			}
			u.addProperty("user_name", name);
			u.addProperty("nick_name", c.str("nickname", str(u, "nick_name")));
			u.addProperty("gender", c.integer("gender", u.get("gender").getAsInt()));
			u.addProperty("un_editable", c.integer("un_editable", u.get("un_editable").getAsInt()));
			// the default bill title has its own endpoint; the copy the app sends back may be stale
			for (String key : new String[] { "birthday", "city", "district", "profession", "signature" }) {
				u.addProperty(key, c.str(key, str(u, key)));
			}
			return null;
		});
		s.route("v1/reg/updateAvatar", c -> {
			JsonObject u = c.user();
			String url = c.str("img_url", "");
			if (url.isEmpty()) {
				throw new StandInServer.Fail(431, "图片链接不可访问");
			}
			u.addProperty("img_url_l", url);
			u.addProperty("img_url_s", url);
			JsonObject r = new JsonObject();
			r.addProperty("img_url", url);
			r.addProperty("img_url_s", url);
			return r;
		});
		s.route("v1/oil/checkUserPassword", c -> {
			JsonObject u = c.user();
			boolean right = c.str("password", "").equals(str(u, "password"));
			u.addProperty("password_checked", right);
			JsonObject r = new JsonObject();
			r.addProperty("psw_state", right ? 1 : 0);
			return r;
		});
		s.route("v1/oil/updateUserPassword", c -> {
			JsonObject u = c.user();
			if (!u.has("password_checked") || !u.get("password_checked").getAsBoolean()) {
				throw new StandInServer.Fail(515, "请先验证原密码");
			}
			u.addProperty("password", c.str("password", null));
			u.remove("password_checked");
			return null;
		});
		s.route("v1/api/getUserSocialInfo", c -> {
			JsonObject u = c.user();
			JsonObject r = new JsonObject();
			r.addProperty("sina", "");
			r.addProperty("wechat", u.has("openid") ? str(u, "wechat_name") : "");
			r.addProperty("phone", str(u, "phone"));
			r.addProperty("email", u.has("email") ? str(u, "email") : "");
			return r;
		});
		s.route("v1/WxLogin/checkIsRegisteredUser", c -> {
			JsonObject u = find(st, "openid", c.str("openid", ""));
			if (u == null) {
				throw new StandInServer.Fail(518, "该微信账号尚未绑定手机号");
			}
			return login(u);
		});
		s.route("v1/WxLogin/getVerifyCode", c -> send(st, c, "wechat"));
		s.route("v1/WxLogin/registerUser", c -> {
			String openid = c.str("openid", "");
			if (openid.isEmpty() || find(st, "openid", openid) != null) {
				throw new StandInServer.Fail(409, "该微信账号已绑定");
			}
			st.table("sms").remove(pending(st, c, "wechat", 402));
			String phone = c.str("phone", "");
			JsonObject u = find(st, "phone", phone);
			if (u == null) {
				u = created(st.newUser(phone, null));
				u.addProperty("nick_name", c.str("nick_name", str(u, "nick_name")));
				u.addProperty("gender", c.integer("gender", 0));
				u.addProperty("city", c.str("city ", ""));
				u.addProperty("district", c.str("district ", ""));
				u.addProperty("img_url_l", c.str("img_url_l", ""));
				u.addProperty("img_url_s", c.str("img_url_l", ""));
			}
			u.addProperty("openid", openid);
			u.addProperty("wechat_name", c.str("nick_name", openid));
			return login(u);
		});
		s.route("v1/SpecialCar/checkProUser", c -> {
			boolean driver = false;
			for (JsonElement phone : seed.getAsJsonArray("drivers")) {
				driver |= phone.getAsString().equals(c.str("phone", ""));
			}
			JsonObject r = new JsonObject();
			r.addProperty("is_verified", driver ? 1 : 0);
			return r;
		});
		s.route("v1/SpecialCar/getVerificationCode", c -> send(st, c, "login"));
		s.route("v1/SpecialCar/noPasswdLogin", c -> {
			st.table("sms").remove(pending(st, c, "login", 515));
			String phone = c.str("phone", "");
			JsonObject u = find(st, "phone", phone);
			return login(u != null ? u : created(st.newUser(phone, null)));
		});
	}

	/** A user registered here: the generated user name may still be changed once (the app's un_editable 1). */
	static JsonObject created(JsonObject u) {
		u.addProperty("un_editable", 1);
		return u;
	}

	static JsonObject login(JsonObject u) {
		JsonObject r = new JsonObject();
		r.add("user_token", u.get("user_token"));
		r.add("u_id", u.get("u_id"));
		return r;
	}

	static JsonObject find(State st, String key, String value) {
		for (JsonObject u : st.users) {
			if (u.has(key) && !u.get(key).isJsonNull() && u.get(key).getAsString().equals(value)) {
				return u;
			}
		}
		return null;
	}

	/** Sends a new code for the request's phone (a valid mobile number), once a minute at most. */
	static Object send(State st, StandInServer.Call c, String purpose) {
		String phone = c.str("phone", "");
		if (!phone.matches("1\\d{10}")) {
			throw new StandInServer.Fail(400, "手机号码格式不正确");
		}
		JsonObject old = pending(st, phone, purpose);
		if (old != null && System.currentTimeMillis() - old.get("time").getAsLong() < 60000) {
			throw new StandInServer.Fail(517, "1分钟内不能重复发送验证码");
		}
		st.table("sms").remove(old);
		JsonObject code = new JsonObject();
		code.addProperty("phone", phone);
		code.addProperty("purpose", purpose);
		code.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
		code.addProperty("time", System.currentTimeMillis());
		st.table("sms").add(code);
		System.out.println("SMS to " + phone + ": " + code.get("code").getAsString());
		return null;
	}

	static JsonObject pending(State st, String phone, String purpose) {
		for (JsonObject code : st.table("sms")) {
			if (str(code, "phone").equals(phone) && str(code, "purpose").equals(purpose)) {
				return code;
			}
		}
		return null;
	}

	/** The pending code of the request's phone when the request's code matches it; else the status given. */
	static JsonObject pending(State st, StandInServer.Call c, String purpose, int status) {
		JsonObject code = pending(st, c.str("phone", ""), purpose);
		if (code == null || !str(code, "code").equals(c.str("code", ""))) {
			throw new StandInServer.Fail(status, "验证码错误");
		}
		return code;
	}
}
