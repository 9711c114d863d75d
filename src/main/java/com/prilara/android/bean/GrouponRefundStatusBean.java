/*
 * Holds the refund progress of one voucher order, parsed from JSON by Gson. The record carries
 * order details plus refund_desc, an ordered list of steps. The three step accessors read fixed
 * positions 0, 1 and 2 of that list, so they depend on the server sending the steps in that order.
 * Each SubBean reports completion through isFinished.
 */
package com.prilara.android.bean;

import com.google.gson.Gson;

import java.util.ArrayList;

public class GrouponRefundStatusBean {

    /**
     * Gson matches JSON keys to these field names, so renaming a field stops that key from being
     * parsed.
     */
    private String order_code;
    private String order_name;
    private String order_price;
    private String order_time;
    /**
     * The position of each entry matters, because the step accessors below pick steps by index.
     */
    private ArrayList<SubBean> refund_desc;

    public static GrouponRefundStatusBean getBean(String data) {
        // A null string gives null without calling Gson; malformed JSON still makes Gson throw
        // JsonSyntaxException.
        return data == null ? null : new Gson().fromJson(data, GrouponRefundStatusBean.class);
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

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public ArrayList<SubBean> getRefund_desc() {
        return refund_desc;
    }

    public void setRefund_desc(ArrayList<SubBean> refund_desc) {
        this.refund_desc = refund_desc;
    }

    /**
     * Reads index 0. A null list gives null, but an empty list throws IndexOutOfBoundsException.
     */
    public SubBean getRequestSubmitStatus() {
        return refund_desc == null ? null : refund_desc.get(0);
    }

    /**
     * Reads index 1, so a list with fewer than two steps throws instead of returning null.
     */
    public SubBean getWecarDealStatus() {
        return refund_desc == null ? null : refund_desc.get(1);
    }

    /**
     * Reads index 2. For example, a two-step list works for the first two accessors but throws
     * here.
     */
    public SubBean getPaymentPlatformDealStatus() {
        return refund_desc == null ? null : refund_desc.get(2);
    }

    public static class SubBean {
        private String refund_status;
        /**
         * Declared as int, so a missing JSON key leaves 0, which isFinished reads as not finished.
         */
        private int achievement_status;
        private String achievement_time;
        private String remind_info;

        public String getRefund_status() {
            return refund_status;
        }

        public void setRefund_status(String refund_status) {
            this.refund_status = refund_status;
        }

        public int getAchievement_status() {
            return achievement_status;
        }

        public void setAchievement_status(int achievement_status) {
            this.achievement_status = achievement_status;
        }

        public String getAchievement_time() {
            return achievement_time;
        }

        public void setAchievement_time(String achievement_time) {
            this.achievement_time = achievement_time;
        }

        public String getRemind_info() {
            return remind_info;
        }

        public void setRemind_info(String remind_info) {
            this.remind_info = remind_info;
        }

        /**
         * Only exactly 1 counts as finished; 0 and every other value give false.
         */
        public boolean isFinished() {
            return achievement_status == 1;
        }
    }

}
