/*
 * Holds one voucher order entry in public fields that callers read and write directly. It is
 * parsed from a JSON object or array with Gson and serialized back. getTestBeans returns ten
 * random entries.
 */
package com.prilara.android.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class GrouponsBean {
	public String order_code = "";
	public String gpn_old_price = "";
	public String deadline = "";
	public int oil_type = 0;

	public static GrouponsBean getBean(String data) {
		Gson gson = new Gson();
		return gson.fromJson(data, GrouponsBean.class);
	}

	public String getJsonString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}

	public static ArrayList<GrouponsBean> getBeansFromJSONArrayString(String json) {
		ArrayList<GrouponsBean> lists = new ArrayList<GrouponsBean>();
		Gson gson = new Gson();
		// The TypeToken keeps the element type for Gson. Null input yields null, not the empty
		// list made above.
		lists = gson.fromJson(json, new TypeToken<ArrayList<GrouponsBean>>() {
		}.getType());
		return lists;
	}

	public static ArrayList<GrouponsBean> getTestBeans() {
		ArrayList<GrouponsBean> list = new ArrayList<>();

		for (int i = 0; i < 10; i++) {
			double randNum = Math.random();
			randNum *= 1000.0;

			GrouponsBean bean = new GrouponsBean();
			// order_code becomes the decimal text of a double in [0, 1000), such as "523.41...",
			// not a whole number.
			bean.order_code = randNum + "";
			// The cast truncates, giving a price from 0 to 999.
			bean.gpn_old_price = ((int) (Math.random() * 1000.0)) + "";
			bean.deadline = "2015-05-18";
			bean.oil_type = 92;
			list.add(bean);
		}
		return list;
	}

}
