/*
 * Null-tolerant JSON readers return a fallback for a missing key, a wrong type or a null object.
 * The trans methods copy one key from one object to another and report whether the target changed,
 * and all writes go through put, which swallows JSONException.
 */
package com.prilara.android.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON getters that return the given default instead of throwing when a key is missing or of
 * another type.
 */
public class SafeJSONObject {

	public static String getString(JSONObject obj, String key, String def) {
		// A JSON null counts as absent here, so it yields def instead of being turned into text.
		if (obj == null || !obj.has(key) || obj.isNull(key)) {
			return def;
		}
		// Values of other types come back as text, e.g. 5 gives "5".
		return obj.optString(key, def);
	}

	public static int getInt(JSONObject obj, String key, int def) {
		if (obj == null) {
			return def;
		}
		return obj.optInt(key, def);
	}

	public static double getDouble(JSONObject obj, String key, double def) {
		if (obj == null) {
			return def;
		}
		return obj.optDouble(key, def);
	}

	public static boolean getBoolean(JSONObject obj, String key, boolean def) {
		if (obj == null) {
			return def;
		}
		return obj.optBoolean(key, def);
	}

	public static JSONObject getJSONObject(JSONObject obj, String key, JSONObject def) {
		// A key holding anything but an object, such as a string or array, yields def.
		JSONObject value = obj == null ? null : obj.optJSONObject(key);
		return value == null ? def : value;
	}

	public static JSONArray getJSONArray(JSONObject obj, String key, JSONArray def) {
		JSONArray value = obj == null ? null : obj.optJSONArray(key);
		return value == null ? def : value;
	}

	public static void putBoolean(JSONObject obj, String key, boolean value) {
		put(obj, key, value, false);
	}

	/**
	 * Hands back the caller's changed flag unaltered, so a failed put still reports the change
	 * computed before it.
	 */
	private static boolean put(JSONObject obj, String key, Object value, boolean changed) {
		try {
			obj.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return changed;
	}

	/** Copies from[key] into to[key] when from has it; returns whether to's value changed. */
	public static boolean transBoolean(JSONObject from, JSONObject to, String key) {
		if (!from.has(key)) {
			return false;
		}
		boolean value = from.optBoolean(key);
		// Changed when to lacks the key or holds the other value; copying true onto true gives
		// false but still writes.
		boolean changed = !to.has(key) || to.optBoolean(key) != value;
		putBoolean(to, key, value);
		return changed;
	}

	public static boolean transInt(JSONObject from, JSONObject to, String key) {
		if (!from.has(key)) {
			return false;
		}
		int value = from.optInt(key);
		// Example: from 3 over to 3 gives false, from 3 over to 4 gives true.
		boolean changed = !to.has(key) || to.optInt(key) != value;
		return put(to, key, value, changed);
	}

	public static boolean transString(JSONObject from, JSONObject to, String key) {
		if (!from.has(key)) {
			return false;
		}
		String value = from.optString(key);
		// optString with a null fallback gives null for a missing key, so a new key always counts
		// as changed.
		boolean changed = !value.equals(to.optString(key, null));
		return put(to, key, value, changed);
	}
}
