// Stand-in for the app's backend (not the real server): a small HTTP server with in-memory state, seeded from
// seed.json beside it. It speaks the app's protocol: form POST with `token` and `data` (JSON), answered with HTTP 200
// and the envelope {"status":…, "info":…, "data":…}; routing on the path only, case-insensitive, repeated slashes
// collapsed. It also stands in for the UpYun file store (POST/GET /upyun/<key>). Start it in-process with start(0).
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class StandInServer {

	/** An endpoint: answers the envelope's data, or throws Fail for an error envelope. */
	public interface Api {
		Object call(Call call);
	}

	/** An error envelope: status and the message the app shows; data is the string "error". */
	public static class Fail extends RuntimeException {
		final int status;

		public Fail(int status, String info) {
			super(info);
			this.status = status;
		}
	}

	/** One request: the path, the token and the JSON of the data field. */
	public class Call {
		public final String path;
		public final String token;
		public final JsonObject data;
		/** Fields answered at the top of the envelope, beside data (where the app reads them there). */
		public final JsonObject top = new JsonObject();

		Call(String path, String token, JsonObject data) {
			this.path = path;
			this.token = token;
			this.data = data;
		}

		public String str(String key, String def) {
			JsonElement e = data.get(key);
			return e == null || e.isJsonNull() ? def : e.getAsString();
		}

		public double num(String key, double def) {
			try {
				return Double.parseDouble(str(key, null));
			} catch (RuntimeException e) {
				return def;
			}
		}

		public int integer(String key, int def) {
			return (int) num(key, def);
		}

		/** The user this token belongs to, or null. */
		public JsonObject userOrNull() {
			return state.userByToken(token);
		}

		/** The user this token belongs to; 401 (log in again) without one. */
		public JsonObject user() {
			JsonObject u = userOrNull();
			if (u == null) {
				throw new Fail(401, "请先登录");
			}
			return u;
		}
	}

	public final State state;
	private final Map<String, Api> apis = new HashMap<String, Api>();
	private final Gson gson = new Gson();
	private HttpServer server;
	/** Prints each call and the status answered (the start command turns it on). */
	public boolean log;

	public StandInServer() {
		state = State.seed();
		Stations.register(this);
		Accounts.register(this);
		Details.register(this);
		Searches.register(this);
		Groupons.register(this);
		QuickPays.register(this);
		Mine.register(this);
		Wallet.register(this);
		Entries.register(this);
	}

	public void route(String path, Api api) {
		apis.put(normalize(path), api);
	}

	static String normalize(String path) {
		return path.replaceAll("/+", "/").replaceAll("^/|/$", "").toLowerCase(Locale.ROOT);
	}

	/** Starts on 127.0.0.1 (port 0: a free one) and returns the address to give the app's setting. */
	public String start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
		return address();
	}

	public String address() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** The URL of the file stored under this key in the UpYun stand-in. */
	public String fileUrl(String key) {
		return address() + "/upyun/" + key;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			// the raw target: a path that starts with "//" would otherwise be read as an authority
			String target = ex.getRequestURI().toString().replaceAll("[?#].*", "");
			String path = normalize(target);
			byte[] body = readAll(ex.getRequestBody());
			if (path.startsWith("upyun/")) {
				upyun(ex, target.replaceAll("/+", "/").substring("/upyun/".length()), body);
				return;
			}
			Map<String, String> form = parseForm(new String(body, StandardCharsets.UTF_8));
			if (ex.getRequestURI().getRawQuery() != null) {
				form.putAll(parseForm(ex.getRequestURI().getRawQuery()));
			}
			JsonObject data = new JsonObject();
			String raw = form.get("data");
			if (raw != null && raw.trim().startsWith("{")) {
				data = JsonParser.parseString(raw).getAsJsonObject();
			} else if (raw == null) {
				form.forEach(data::addProperty); // a payment notify posts plain form fields
			}
			JsonObject envelope = new JsonObject();
			Api api = apis.get(path);
			try {
				if (api == null) {
					throw new Fail(404, "接口不存在: " + path);
				}
				Object result;
				Call call = new Call(path, form.get("token"), data);
				synchronized (state) {
					result = api.call(call);
				}
				envelope.addProperty("status", 200);
				envelope.addProperty("info", "成功");
				envelope.add("data", result == null ? JsonNull.INSTANCE : gson.toJsonTree(result));
				call.top.entrySet().forEach(e -> envelope.add(e.getKey(), e.getValue()));
			} catch (Fail f) {
				envelope.addProperty("status", f.status);
				envelope.addProperty("info", f.getMessage());
				envelope.addProperty("data", "error");
			}
			if (log) {
				System.out.println("   server: " + path + " -> " + envelope.get("status"));
			}
			send(ex, "application/json; charset=utf-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
		}
	}

	/** The UpYun stand-in: POST stores the bytes under the key and answers the file's URL; GET serves it. */
	private void upyun(HttpExchange ex, String key, byte[] body) throws IOException {
		if ("POST".equals(ex.getRequestMethod())) {
			state.files.put(key, body);
			send(ex, "text/plain; charset=utf-8", fileUrl(key).getBytes(StandardCharsets.UTF_8));
		} else if (state.files.containsKey(key)) {
			send(ex, "application/octet-stream", state.files.get(key));
		} else {
			ex.sendResponseHeaders(404, -1);
		}
	}

	private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static Map<String, String> parseForm(String s) {
		Map<String, String> m = new HashMap<String, String>();
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				m.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
			}
		}
		return m;
	}
}
