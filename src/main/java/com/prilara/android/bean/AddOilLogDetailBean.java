/*
 * Carries the full detail of one order: the station and bill fields also found in the list record,
 * plus current and coupon prices, payment type, title and description, a list of products, a list
 * of GrouponThumbnailBean entries, and bonus, share and credit counters. Gson fills it from a JSON
 * object or array string and writes it back, matching JSON keys to these field names. getTestBean
 * assembles a fixed sample whose nested lists come from the test builders of ProductDetailBean and
 * GrouponThumbnailBean.
 */
package com.prilara.android.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

public class AddOilLogDetailBean implements Serializable {

    /**
     * Fixes the serialization stream version, so serialized instances stay readable after
     * compatible field additions; changing it makes older streams fail to deserialize.
     */
    private static final long            serialVersionUID = -2510718003006317764L;

    /**
     * These fields have no initializers, so keys absent from the JSON leave ints at 0 and strings
     * and lists null, unlike the -1 and empty-string defaults of AddOilLogBean.
     */
    private int                          st_id;
    private String                       st_name;
    private int                          bill_type;
    /**
     * Prices and amounts are held as strings, so any arithmetic on them needs parsing first.
     */
    private String                       orig_price;
    private String                       curr_price;
    private int                          oil_type;
    private String                       order_time;
    private String                       title;
    private String                       desc;
    private String                       thumbnail;
    private String                       pay_money;
    private String                       order_code;

    private String                       coupon_price;
    private String                       payment_type;

    /**
     * Gson fills these lists element by element from their declared generic types; a missing key
     * leaves the list null, so readers must check before iterating.
     */
    private ArrayList<ProductDetailBean> products;     // 商品

    private ArrayList<GrouponThumbnailBean> gpns;         // 团购券

    /**
     * has_bonus and is_share are ints used as flags; getTestBean sets both to 1.
     */
    private int                          has_bonus;
    private int                          is_share;
    private int                          share_count;
    private int                          total_credit;
    private int                          current_credit;

    private int                          bun_num;
    private int                          used_time;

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

    public int getBill_type() {
        return bill_type;
    }

    public void setBill_type(int bill_type) {
        this.bill_type = bill_type;
    }

    public String getOrig_price() {
        return orig_price;
    }

    public void setOrig_price(String orig_price) {
        this.orig_price = orig_price;
    }

    public String getCurr_price() {
        return curr_price;
    }

    public void setCurr_price(String curr_price) {
        this.curr_price = curr_price;
    }

    public int getOil_type() {
        return oil_type;
    }

    public void setOil_type(int oil_type) {
        this.oil_type = oil_type;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public String getOrder_code() {
        return order_code;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public void setCoupon_price(String coupon_price) {
        this.coupon_price = coupon_price;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public ArrayList<ProductDetailBean> getProducts() {
        return products;
    }

    public void setProducts(  ArrayList<ProductDetailBean> products) {
        this.products = products;
    }

    public int getHas_bonus() {
        return has_bonus;
    }

    public void setHas_bonus(int has_bonus) {
        this.has_bonus = has_bonus;
    }

    public int getShare_count() {
        return share_count;
    }

    public void setShare_count(int share_count) {
        this.share_count = share_count;
    }

    public int getTotal_credit() {
        return total_credit;
    }

    public void setTotal_credit(int total_credit) {
        this.total_credit = total_credit;
    }

    public int getCurrent_credit() {
        return current_credit;
    }

    public void setCurrent_credit(int current_credit) {
        this.current_credit = current_credit;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getIs_share() {
        return is_share;
    }

    public void setIs_share(int is_share) {
        this.is_share = is_share;
    }

    public int getBun_num() {
        return bun_num;
    }

    public void setBun_num(int bun_num) {
        this.bun_num = bun_num;
    }

    public int getUsed_time() {
        return used_time;
    }

    public void setUsed_time(int used_time) {
        this.used_time = used_time;
    }

    public ArrayList<GrouponThumbnailBean> getGpns() {
        return gpns;
    }

    public void setGpns(  ArrayList<GrouponThumbnailBean> gpns) {
        this.gpns = gpns;
    }

    /**
     * Static, unlike the AddOilLogBean version, so parsing needs no existing instance.
     */
    public static AddOilLogDetailBean getBeanFromJSONObject(String jsonStr) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, AddOilLogDetailBean.class);
    }

    public static ArrayList<AddOilLogDetailBean> getBeansFromJSONArrayString(
            String jsonStr) {
        ArrayList<AddOilLogDetailBean> result = new ArrayList<AddOilLogDetailBean>();
        Gson gson = new Gson();
        // The TypeToken subclass carries the element type, so each array entry becomes an
        // AddOilLogDetailBean, and the nested products and gpns lists are converted the same way
        // through their declared types.
        Type type = new TypeToken<ArrayList<AddOilLogDetailBean>>() {
        }.getType();
        result = gson.fromJson(jsonStr, type);
        return result;
    }

    public String getJsonString() {
        Gson gson = new Gson();
        // Serializes instance fields only: the static mRandom and testID are skipped, and with
        // default settings null fields such as an unset title or desc produce no key.
        return gson.toJson(this);
    }

    public static Random mRandom = new Random();

    public static int    testID  = Math.abs((int) System.currentTimeMillis())
                                         % 1000;

    /**
     * Builds a fixed sample that never sets title, desc or used_time, so those stay null or 0 and
     * drop out of getJsonString output where null.
     */
    public static AddOilLogDetailBean getTestBean() {
        AddOilLogDetailBean result = new AddOilLogDetailBean();
        result.setBill_type(1);
        result.setCoupon_price("10");
        result.setCurr_price("150");
        result.setOil_type(92);
        result.setOrder_code("689742638324342");
        result.setOrder_time("2015-01-15 09:90:89");
        result.setOrig_price(159 + "");
        result.setPay_money(180 + "");
        result.setPayment_type("支付宝");
        result.setSt_id(10256);
        result.setSt_name("示例站点");
        result.setThumbnail("http://static.example/images/st_logos/logo_sample.png");
        result.setHas_bonus(1);
        result.setShare_count(3157);
        result.setTotal_credit(687);
        result.setCurrent_credit(32);
        result.setBun_num(43);
        result.setIs_share(1);
        ArrayList<  ProductDetailBean> products=new ArrayList<  ProductDetailBean>();
        // Adds four product entries here and three coupon entries below, each made by its own
        // class's test builder, so their contents depend on those methods.
        for(int i=0;i<4;i++){
            products.add(ProductDetailBean.getTestBean());
        }
        result.setProducts(products);

        ArrayList<  GrouponThumbnailBean> gpns=new ArrayList<  GrouponThumbnailBean>();
        for(int i=0;i<3;i++){
            gpns.add(GrouponThumbnailBean.getTestBean());
        }
        result.setGpns(gpns);
        return result;
    }

}
