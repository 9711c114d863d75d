/*
 * Represents one change entry for a credit card: the station, a signed change amount, a time
 * string and a group name. Gson converts it to and from JSON, using the field names as keys.
 * getTestBean builds sample entries from a counter and a random source kept in
 * AddOilLogDetailBean.
 */
package com.prilara.android.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

public class CreditCardRecordBean implements Serializable {

    private static final long serialVersionUID = 872876549002701699L;

    private int record_id;
    private int st_id;
    private int change;
    private String st_name;
    private String buy_time;
    private String group_name;

    public int getRecord_id() {
        return record_id;
    }

    public void setRecord_id(int record_id) {
        this.record_id = record_id;
    }

    public int getSt_id() {
        return st_id;
    }

    public void setSt_id(int st_id) {
        this.st_id = st_id;
    }

    public String getSt_name() {
        return st_name;
    }

    public void setSt_name(String st_name) {
        this.st_name = st_name;
    }

    public int getChange() {
        return change;
    }

    public void setChange(int change) {
        this.change = change;
    }

    public String getBuy_time() {
        return buy_time;
    }

    public void setBuy_time(String buy_time) {
        this.buy_time = buy_time;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    /**
     * Lets Gson build one record from the JSON text; null or empty input gives null, and malformed
     * text throws JsonSyntaxException.
     */
    public static CreditCardRecordBean getBeanFromJSONObject(String jSONObjectString) {
        Gson gson = new Gson();
        return gson.fromJson(jSONObjectString, CreditCardRecordBean.class);
    }

    /**
     * The TypeToken keeps the element type, so each array item becomes a CreditCardRecordBean; the
     * initially created list is discarded in favour of Gson's.
     */
    public static ArrayList<CreditCardRecordBean> getBeansFromJSONArrayString(String jSONArrayString) {
        ArrayList<CreditCardRecordBean> orderInfos = new ArrayList<CreditCardRecordBean>();
        Gson gson = new Gson();
        orderInfos = gson.fromJson(jSONArrayString, new TypeToken<ArrayList<CreditCardRecordBean>>() {
        }.getType());
        return orderInfos;
    }

    public String getJsonString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    
    public static CreditCardRecordBean getTestBean() {
        CreditCardRecordBean bean = new CreditCardRecordBean();
        // Both ids come from the same counter, so within one call st_id is record_id + 1, for
        // example 5 and 6 when the counter starts at 4.
        bean.setRecord_id(++AddOilLogDetailBean.testID);
        bean.setSt_id(++AddOilLogDetailBean.testID);
        bean.setSt_name("哈哈大有站");
        // If nextInt(100) gives 0 to 99, change falls between -50 and 49, so the samples include
        // both decreases and increases.
        bean.setChange(-50 + AddOilLogDetailBean.mRandom.nextInt(100));
        bean.setBuy_time("2015-09-90");
        bean.setGroup_name("很爱很爱大集团");
        return bean;
    }


}
