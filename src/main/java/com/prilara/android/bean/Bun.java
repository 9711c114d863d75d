/*
 * Holds bun records parsed by Gson from a JSON array, and merges newly loaded records into an
 * existing list.
 */
package com.prilara.android.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class Bun {

	public int record_num;
	public String time;
	public String desc;

	public static ArrayList<Bun> getBeansFromJSONArrayString(
			String jsonArrayString) {
		ArrayList<Bun> result = new ArrayList<>();
		Gson gson = new Gson();
		return gson.fromJson(jsonArrayString, new TypeToken<ArrayList<Bun>>() {
		}.getType());
	}

	public static ArrayList<Bun> mergeBunList(ArrayList<Bun> oldList,
			ArrayList<Bun> addList) {
		// Appends to oldList in place and returns it. Bun does not override equals, so only the
		// same instance counts as a duplicate.
		ArrayList<Bun> result = oldList;
		if (result != null) {
			for (Bun bun : addList) {
				if (!result.contains(bun)) {
					result.add(bun);
				}
			}
		} else {
			result = addList;
		}
		return result;
	}

}
