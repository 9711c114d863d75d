/*
 * Holds a summary of one voucher listing that can be Java-serialized or converted to and from JSON
 * with Gson. Fields start with defaults, and those defaults stay when the JSON leaves a key out.
 * getTestBean builds sample entries from a counter shared with AddOilLogBean.
 */
package com.prilara.android.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券缩略类
 */
public class GrouponThumbnailBean implements Serializable {
    /**
     * A fixed serial UID keeps previously serialized instances readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = -4227185116547674387L;
    /**
     * Gson uses the implicit no-arg constructor, so these initializers survive for absent keys. An
     * explicit JSON null still overwrites them.
     */
    private String st_name = "";
    private int gpn_id = -1;
    private String gpn_name = "";
    private String gpn_thumbnail = "";
    /**
     * Prices are kept as strings, so any arithmetic or comparison on them needs parsing first.
     */
    private String gpn_price = "0.0";
    private String gpn_old_price = "0.0";
    private int oil_type = 92;
    private int sell_amount = 10;
    private String discount_price = "";

    public String getSt_name() {
        return st_name;
    }

    public void setSt_name(String st_name) {
        this.st_name = st_name;
    }

    public int getGpn_id() {
        return gpn_id;
    }

    public void setGpn_id(int gpn_id) {
        this.gpn_id = gpn_id;
    }

    public String getGpn_name() {
        return gpn_name;
    }

    public void setGpn_name(String gpn_name) {
        this.gpn_name = gpn_name;
    }

    public String getGpn_thumbnail() {
        return gpn_thumbnail;
    }

    public void setGpn_thumbnail(String gpn_thumbnail) {
        this.gpn_thumbnail = gpn_thumbnail;
    }

    public String getGpn_price() {
        return gpn_price;
    }

    public void setGpn_price(String gpn_price) {
        this.gpn_price = gpn_price;
    }

    public String getGpn_old_price() {
        return gpn_old_price;
    }

    public void setGpn_old_price(String gpn_old_price) {
        this.gpn_old_price = gpn_old_price;
    }

    public int getOil_type() {
        return oil_type;
    }

    public void setOil_type(int oil_type) {
        this.oil_type = oil_type;
    }

    public int getSell_amount() {
        return sell_amount;
    }

    public void setSell_amount(int sell_amount) {
        this.sell_amount = sell_amount;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public static GrouponThumbnailBean getBeanFromJSONObject(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GrouponThumbnailBean.class);
    }

    public static ArrayList<GrouponThumbnailBean> getBeansFromJSONArrayString(String json) {
        ArrayList<GrouponThumbnailBean> lists = new ArrayList<GrouponThumbnailBean>();
        Gson gson = new Gson();
        // The anonymous TypeToken subclass carries the generic element type, so Gson builds
        // GrouponThumbnailBean objects rather than maps. The empty list made above is replaced, so
        // null input returns null, not an empty list.
        lists = gson.fromJson(json, new TypeToken<ArrayList<GrouponThumbnailBean>>() {
        }.getType());
        return lists;
    }

    public String getJsonString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        Gson gson = new Gson();
        try {
            // Round-trips through Gson's string. If org.json rejects that string, the exception is
            // printed and the empty JSONObject created above is returned.
            jsonObject = new JSONObject(gson.toJson(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static GrouponThumbnailBean getTestBean() {
        GrouponThumbnailBean bean = new GrouponThumbnailBean();
        // The post-increment gives gpn_id the current counter and then advances it, so the name
        // and sell_amount use the next value. For example, with testID at 7, gpn_id is 7, the name
        // is 8 % 5 * 100 = "300元代金券", and sell_amount is 16.
        bean.setGpn_id(AddOilLogBean.testID++);
        // % and * bind tighter than +, so the number is computed before it is joined to the text.
        bean.setGpn_name(AddOilLogBean.testID % 5 * 100 + "元代金券");
        bean.setGpn_price("90");
        bean.setGpn_old_price("100");
        bean.setOil_type(92);
        bean.setSell_amount(AddOilLogBean.testID * 2);
        bean.setGpn_thumbnail("示例油站一号");

        return bean;
    }
}
