/*
 * One discount entry for a station, parsed from and written to JSON with Gson; GasListBean holds a
 * list of these.
 */
package com.prilara.android.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

public class DiscountItem implements Serializable {
    public String desc;
    public int disc_type;
    public String st_name;

    /**
     * This instance method ignores its receiver: it returns a new object parsed from the text and
     * leaves this one unchanged.
     */
    public DiscountItem getBeanFromJSONObject(String jSONObjectString) {
        Gson gson = new Gson();
        return gson.fromJson(jSONObjectString, DiscountItem.class);
    }

    public static ArrayList<DiscountItem> getBeansFromJSONArrayString(String jSONArrayString) {
        ArrayList<DiscountItem> orderInfos = new ArrayList<DiscountItem>();
        Gson gson = new Gson();
        orderInfos = gson.fromJson(jSONArrayString, new TypeToken<ArrayList<DiscountItem>>() {
        }.getType());
        return orderInfos;
    }

    public String getJsonString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
