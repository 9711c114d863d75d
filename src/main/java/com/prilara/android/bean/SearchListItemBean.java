/*
 * Holds one search-screen entry and keeps the whole history list in one file: readHistoryFromFile
 * parses all of it with Gson, and both writeHistoryToFile overloads replace its contents with a
 * full JSON array. Gson maps the field names to JSON keys, so entries written through the
 * JSONArray overload read back only if their objects use those names as keys.
 */
package com.prilara.android.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prilara.android.ui.BaseApplication;

import org.json.JSONArray;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * An entry of the search screen: a station (type 0) or a place; the recent ones are kept as the
 * search history, a JSON array in the app's files directory.
 */
public class SearchListItemBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final String HISTORY_FILE = "search_history.json";

	private int type;
	private int st_id;
	private String mName;
	private String mAddress;
	private String mCity;
	private double latitude;
	private double longitude;
	private boolean has_groupon;
	private boolean has_inspay;
	private boolean history;

	private static File historyFile() {
		return new File(BaseApplication.getInstance().getFilesDir(), HISTORY_FILE);
	}

	/** An empty list when there is no history yet or it cannot be read. */
	public static ArrayList<SearchListItemBean> readHistoryFromFile() {
		ArrayList<SearchListItemBean> items = null;
		File file = historyFile();
		if (file.exists()) {
			try (Scanner in = new Scanner(file, "UTF-8")) {
				// The \A delimiter matches only at the start of input, so next() returns the whole
				// file as one token; an empty file gives "", which Gson turns into null and this
				// method into an empty list.
				String json = in.useDelimiter("\\A").hasNext() ? in.next() : "";
				items = new Gson().fromJson(json, new TypeToken<ArrayList<SearchListItemBean>>() {}.getType());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Gson errors are caught above and leave items null, so a corrupt file also yields an
		// empty list rather than an exception.
		return items == null ? new ArrayList<SearchListItemBean>() : items;
	}

	public static void writeHistoryToFile(ArrayList<SearchListItemBean> items) {
		try {
			// This overload logs and swallows write failures, while the JSONArray overload passes
			// them to the caller.
			writeHistory(new Gson().toJson(items));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void writeHistoryToFile(JSONArray items) throws IOException {
		// A null array writes "[]", so a later read returns an empty list.
		writeHistory(items == null ? "[]" : items.toString());
	}

	private static void writeHistory(String json) throws IOException {
		// FileOutputStream without append truncates the file, so each write replaces the whole
		// history.
		try (FileOutputStream out = new FileOutputStream(historyFile())) {
			out.write(json.getBytes("UTF-8"));
		}
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof SearchListItemBean)) {
			return false;
		}
		SearchListItemBean b = (SearchListItemBean) o;
		// Coordinates, city and flags are not compared; String.valueOf makes two null names or
		// addresses count as equal instead of throwing.
		return type == b.type && st_id == b.st_id && String.valueOf(mName).equals(String.valueOf(b.mName))
				&& String.valueOf(mAddress).equals(String.valueOf(b.mAddress));
	}

	@Override
	public int hashCode() {
		// Uses only fields that equals also compares, so equal entries always hash alike.
		return String.valueOf(mName).hashCode() * 31 + st_id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getSt_id() {
		return st_id;
	}

	public void setSt_id(int st_id) {
		this.st_id = st_id;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public String getmAddress() {
		return mAddress;
	}

	public void setmAddress(String mAddress) {
		this.mAddress = mAddress;
	}

	public void setmCity(String mCity) {
		this.mCity = mCity;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public boolean isHas_groupon() {
		return has_groupon;
	}

	public void setHas_groupon(boolean has_groupon) {
		this.has_groupon = has_groupon;
	}

	public boolean isHas_inspay() {
		return has_inspay;
	}

	public void setHas_inspay(boolean has_inspay) {
		this.has_inspay = has_inspay;
	}

	public boolean isHistory() {
		return history;
	}

	public void setHistory(boolean history) {
		this.history = history;
	}
}
