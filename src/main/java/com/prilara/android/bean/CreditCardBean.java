/*
 * Holds one credit card record that Gson maps to and from JSON. Static helpers parse a single
 * object or an array, and an instance method writes the bean back out. Gson matches JSON keys to
 * the field names exactly, so the underscored names are also the wire keys. getTestBean fills
 * every field with fixed sample text, a varied background color and an id taken from a counter
 * shared with CouponBean.
 */
package com.prilara.android.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

public class CreditCardBean implements Serializable {

    /**
     * Only Java serialization reads this; Gson skips static fields, so it never appears in the
     * JSON.
     */
    private static final long serialVersionUID = 8727146490028716907L;

    private String card_desc;
    private int card_id;
    private String card_name;
    private String group_name;
    private String group_img_url;
    private int total_credit;
    private String bg_color;
    private String card_no;
    private String card_qrcode;
    private String credit_rule;

    public String getCard_desc() {
        return card_desc;
    }

    public void setCard_desc(String card_desc) {
        this.card_desc = card_desc;
    }

    public int getCard_id() {
        return card_id;
    }

    public void setCard_id(int card_id) {
        this.card_id = card_id;
    }

    public String getCard_name() {
        return card_name;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_img_url() {
        return group_img_url;
    }

    public void setGroup_img_url(String group_img_url) {
        this.group_img_url = group_img_url;
    }

    public int getTotal_credit() {
        return total_credit;
    }

    public void setTotal_credit(int total_credit) {
        this.total_credit = total_credit;
    }

    public String getBg_color() {
        return bg_color;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getCard_qrcode() {
        return card_qrcode;
    }

    public void setCard_qrcode(String card_qrcode) {
        this.card_qrcode = card_qrcode;
    }

    public String getCredit_rule() {
        return credit_rule;
    }

    public void setCredit_rule(String credit_rule) {
        this.credit_rule = credit_rule;
    }

    /**
     * Gson returns null for a null or empty string and throws JsonSyntaxException on malformed
     * JSON; keys with no matching field are ignored.
     */
    public static CreditCardBean getBeanFromJSONObjectString(String jSONObjectString) {
        Gson gson = new Gson();
        return gson.fromJson(jSONObjectString, CreditCardBean.class);
    }

    /**
     * Gson's default settings leave null fields out of the output, so a fresh bean writes only
     * card_id and total_credit, both as 0.
     */
    public String getJsonString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * The anonymous TypeToken subclass keeps the generic element type, so the list holds
     * CreditCardBean objects rather than maps. The list created first is replaced by Gson's
     * result, and null or empty input yields null.
     */
    public static ArrayList<CreditCardBean> getBeansFromJSONArrayString(String jSONArrayString) {
        ArrayList<CreditCardBean> orderInfos = new ArrayList<CreditCardBean>();
        Gson gson = new Gson();
        orderInfos = gson.fromJson(jSONArrayString, new TypeToken<ArrayList<CreditCardBean>>() {
        }.getType());
        return orderInfos;
    }

    public static CreditCardBean getTestBean() {
        // The hex base color is raised by nextInt(10000) from the shared AddOilLogBean random
        // source. Even the largest step keeps it at six hex digits, so toHexString needs no
        // padding.
        int baseColor = Integer.decode("0xf0693b") + AddOilLogBean.mRandom.nextInt(10000);
        CreditCardBean bean = new CreditCardBean();
        bean.setBg_color("#" + Integer.toHexString(baseColor));
        // Pre-incrementing CouponBean's shared counter gives each test card the next id, so
        // successive calls in one process get increasing ids.
        bean.setCard_id(++CouponBean.testID);
        bean.setCard_name("大镁铝");
        bean.setCard_no("#67897423");
        bean.setCard_qrcode("http:\\www.fuelapp.example");
        bean.setCredit_rule("hehe\nhaha\nomg");
        bean.setGroup_img_url("http://fs.fuelapp.example/images/st_logos/logo_gasstation_others.png");
        bean.setGroup_name("粤美特");
        bean.setTotal_credit(16423);
        bean.setCard_desc("激素hi折哦好几发货速度快了方便接");
        return bean;
    }
    
}
