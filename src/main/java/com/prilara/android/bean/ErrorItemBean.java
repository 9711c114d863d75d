/*
 * Pairs an error key with its message and moves such pairs between JSON and Java through Gson,
 * either one object at a time or as a whole array.
 */
package com.prilara.android.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

public class ErrorItemBean implements Serializable {

    private String error_key;
    private String error_info;

    public String getError_key() {
        return error_key;
    }

    public void setError_key(String error_key) {
        this.error_key = error_key;
    }

    public String getError_info() {
        return error_info;
    }

    public void setError_info(String error_info) {
        this.error_info = error_info;
    }

    
    /**
     * Calling this needs an existing instance, yet it reads none of that instance's fields; the
     * returned bean is a separate object.
     */
    public ErrorItemBean getBeanFromJSONObject(String jSONObjectString) {
        Gson gson = new Gson();
        return gson.fromJson(jSONObjectString, ErrorItemBean.class);
    }

    /**
     * Null or empty input yields null instead of an empty list, so callers iterating the result
     * must check it first.
     */
    public static ArrayList<ErrorItemBean> getBeansFromJSONArrayString(String jSONArrayString) {
        ArrayList<ErrorItemBean> orderInfos = new ArrayList<ErrorItemBean>();
        Gson gson = new Gson();
        orderInfos = gson.fromJson(jSONArrayString, new TypeToken<ArrayList<ErrorItemBean>>() {
        }.getType());
        return orderInfos;
    }

    public String getJsonString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
