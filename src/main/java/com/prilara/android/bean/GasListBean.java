/*
 * Represents one station in a list result, with its score, location, price, distance, cooperation
 * flag, comment count and discounts, parsed from JSON with Gson. mergeGasStationList appends a
 * further batch of stations to an existing list.
 */
package com.prilara.android.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

public class GasListBean implements Serializable {
    public float score;
    public int st_id;
    public String st_name;
    public float longitude;
    public float latitude;
    public float price;
    public double distance;
    public String thumbnail;
    public int is_cooperate;
    public int comment_count;
    public String type;
    /**
     * Gson fills this from a nested JSON array of DiscountItem objects; it stays null when the key
     * is absent.
     */
    public ArrayList<DiscountItem> discount_items;

    public static GasListBean getBeanFromJSONObject(String jSONObjectString) {
        Gson gson = new Gson();
        return gson.fromJson(jSONObjectString, GasListBean.class);
    }

    public static ArrayList<GasListBean> getBeansFromJSONArrayString(String jSONArrayString) {
        ArrayList<GasListBean> orderInfos = new ArrayList<GasListBean>();
        Gson gson = new Gson();
        orderInfos = gson.fromJson(jSONArrayString, new TypeToken<ArrayList<GasListBean>>() {
        }.getType());
        return orderInfos;
    }

    /**
     * Mutates and returns target, appending each item of adding that contains, using equals, does
     * not already find there. With a null target it returns adding itself, not a copy. A null
     * adding throws NullPointerException unless target is also null.
     */
    public static ArrayList<GasListBean> mergeGasStationList(ArrayList<GasListBean> target, ArrayList<GasListBean> adding) {
        if (target != null) {
            for (GasListBean newBean : adding) {
                if (!target.contains(newBean)) {
                    target.add(newBean);
                }
            }
        } else {
            target = adding;
        }

        return target;
    }
}
