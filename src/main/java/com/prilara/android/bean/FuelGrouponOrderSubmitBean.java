/*
 * Carries the fields of an order being submitted, using integer flags and counts alongside string
 * amounts, and converts to and from JSON with Gson. Every field except coupons_avaliable has an
 * explicit starting value. Because Gson builds the object through the implicit no-arg constructor,
 * those starting values survive for any key missing from the JSON.
 */
package com.prilara.android.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class FuelGrouponOrderSubmitBean implements Serializable {

    private static final long serialVersionUID = -5098719246173463166L;

    /**
     * -1 marks an id not yet set; parsing "{}" leaves gpn_id at -1 and every string field at the
     * empty string.
     */
    private int gpn_id = -1;
    /**
     * Empty strings rather than null mean an unset bean still writes these keys, with "" as the
     * value, since Gson only drops nulls.
     */
    private String order_code = "";
    private String order_name = "";
    private String order_price = "";
    private String phone = "";
    private String payee = "";
    /**
     * The flags are held as int; the test bean uses only 0 and 1 for them.
     */
    private int is_rtn_anytime = 0;
    private int is_rtn_overdue = 0;
    private int is_nnd_order = 0;
    /**
     * With no initializer this starts at Java's default 0, the same value bun_avaliable gets
     * explicitly.
     */
    private int coupons_avaliable;
    private int bun_avaliable = 0;

    public int getGpn_id() {
        return gpn_id;
    }

    public void setGpn_id(int gpn_id) {
        this.gpn_id = gpn_id;
    }

    public String getOrder_code() {
        return order_code;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public String getOrder_name() {
        return order_name;
    }

    public void setOrder_name(String order_name) {
        this.order_name = order_name;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPayee() {
        return payee;
    }

    public void setPayee(String payee) {
        this.payee = payee;
    }

    public int getIs_rtn_anytime() {
        return is_rtn_anytime;
    }

    public void setIs_rtn_anytime(int is_rtn_anytime) {
        this.is_rtn_anytime = is_rtn_anytime;
    }

    public int getIs_rtn_overdue() {
        return is_rtn_overdue;
    }

    public void setIs_rtn_overdue(int is_rtn_overdue) {
        this.is_rtn_overdue = is_rtn_overdue;
    }

    public int getIs_nnd_order() {
        return is_nnd_order;
    }

    public void setIs_nnd_order(int is_nnd_order) {
        this.is_nnd_order = is_nnd_order;
    }

    public int getCoupons_avaliable() {
        return coupons_avaliable;
    }

    public void setCoupons_avaliable(int coupons_avaliable) {
        this.coupons_avaliable = coupons_avaliable;
    }

    public int getBun_avaliable() {
        return bun_avaliable;
    }

    public void setBun_avaliable(int bun_avaliable) {
        this.bun_avaliable = bun_avaliable;
    }

    /**
     * Keys absent from the JSON keep the field defaults above instead of becoming null or 0.
     */
    public static FuelGrouponOrderSubmitBean getBeanFromJSONObjectString(String jSONObjectString) {
        Gson gson = new Gson();
        return gson.fromJson(jSONObjectString, FuelGrouponOrderSubmitBean.class);
    }

    /**
     * With the defaults, a fresh bean writes gpn_id as -1, five empty strings and five zero ints;
     * the static serialVersionUID is excluded.
     */
    public String getJsonString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
    
    public static FuelGrouponOrderSubmitBean getTestBean(){
        FuelGrouponOrderSubmitBean bean = new FuelGrouponOrderSubmitBean();
            bean.setGpn_id(1000);
            bean.setOrder_code("00009999");
            bean.setOrder_name("示例团购券");
            // The price is stored as a string, so nothing in this class parses it as a number.
            bean.setOrder_price("745");
            bean.setPhone("13000000000");
            bean.setPayee("示例科技");
            bean.setIs_rtn_anytime(0);
            bean.setIs_rtn_overdue(1);
            bean.setIs_nnd_order(1);
            bean.setCoupons_avaliable(2);
            bean.setBun_avaliable(0);
        return bean;
    }
    
}
