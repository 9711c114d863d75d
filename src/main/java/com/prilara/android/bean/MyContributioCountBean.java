/*
 * Holds passed, failed and pending contribution counts as public strings parsed by Gson.
 * getTestBean returns fixed sample counts.
 */
package com.prilara.android.bean;

import com.google.gson.Gson;

public class MyContributioCountBean {

    public String passed;
    public String failed;
    public String wait_verifying;

    public static MyContributioCountBean getBean(String response) {
        Gson gson = new Gson();
        // The counts are strings, so missing keys stay null rather than 0.
        return  gson.fromJson(response, MyContributioCountBean.class);
    }

    public static MyContributioCountBean getTestBean(){
        MyContributioCountBean bean = new MyContributioCountBean();
        bean.passed = "40";
        bean.failed = "30";
        bean.wait_verifying = "8";

        return bean;
    }
}
