/*
 * Describes an invoice reimbursement application parsed by Gson from a JSON object or array. The
 * integer state is mapped to display text by getStateString and to a color resource id by
 * getStateTextColor. Both methods switch on the same three codes, 0, 1 and 2, and any other code
 * falls through to an empty string or 0.
 */
package com.prilara.android.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prilara.android.R;

import java.util.ArrayList;

public class InvoiceStatusBean {
    /**
     * A missing key leaves 0, which both mapping methods treat as completed.
     */
    private int state;
    private String reason_fail;
    private String next_time;
    private String apply_time;
    private String st_name;
    private int award_bun_num;

    //返回单个对象
    public static InvoiceStatusBean getInvoiceStatusBean(String data){
        Gson gson = new Gson();
        return gson.fromJson(data,InvoiceStatusBean.class);
    }
    //返回List
    public static ArrayList<InvoiceStatusBean> getInvoiceStatusBeanArray(String data){
        Gson gson = new Gson();
        // The TypeToken keeps the element type so the array parses into InvoiceStatusBean objects.
        // Null input returns null.
        return gson.fromJson(data, new TypeToken<ArrayList<InvoiceStatusBean>>(){}.getType());
    }

    public int getAward_bun_num(){
        return award_bun_num;
    }

    public void setAward_bun_num(int award_bun_num){
        this.award_bun_num = award_bun_num;
    }
    //获取加油站名称
    public String getSt_name(){
        return st_name;
    }

    public void setSt_name(String st_name){
        this.st_name = st_name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateString() {
        // Only 0, 1 and 2 are recognized; state 3, for example, returns "" and shows no label.
        switch (state){
            case 0: //已完成
                return "已完成";
            case 1: //无法报销
                return "无法报销";
            case 2: //审核中
                return "审核中";
            default:
                return "";
        }
    }

    /**
     * Returns an R.color resource id, not a color value, so the caller must resolve it. The
     * default 0 is not a resource id.
     */
    public int getStateTextColor() {
        switch (state){
            case 0: //已完成
                return R.color.transparent_semi_ft;
            case 1: //无法报销
                return R.color.color_invoice_state_fail;
            case 2: //审核中
                return R.color.green_main;
            default:
                return 0;
        }
    }

    public String getReason_fail(){
        return reason_fail;
    }

    public void setReason_fail(String reason_fail){
        this.reason_fail = reason_fail;
    }

    public String getNext_time(){
        return next_time;
    }

    public void setNext_time(String next_time){
        this.next_time = next_time;
    }

    public String getApply_time(){
        return apply_time;
    }

    public void setApply_time(String apply_time){
        this.apply_time = apply_time;
    }
}
