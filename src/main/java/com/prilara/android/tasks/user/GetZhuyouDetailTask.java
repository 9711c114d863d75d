/*
 * Task that plugs a Zhuyou-detail listener and caller into AbsTask. Both helpers receive this task
 * and read its controller and params through the static accessors, which expose the protected
 * AbsTask fields to those outside classes.
 */
package com.prilara.android.tasks.user;

import com.prilara.android.controllers.Controller;
import com.prilara.android.tasks.AbsTask;

import org.json.JSONObject;

import unnamed.ZhuyouDetailCaller;
import unnamed.ZhuyouDetailListener;

/**
 * 获取 Zhuyou 详情的任务
 * @param <V>
 */
public class GetZhuyouDetailTask<V> extends AbsTask<V> {

    // 供监听器与调用器访问受保护的字段
    public static Controller controllerOf(GetZhuyouDetailTask task) {
        return task.controller;
    }

    public static JSONObject paramsOf(GetZhuyouDetailTask task) {
        return task.params;
    }

    public GetZhuyouDetailTask(){

    }

    public GetZhuyouDetailTask(Controller controller,JSONObject param){
        super(controller, param);
    }

    @Override
    protected void initListener() {
        listener = new ZhuyouDetailListener(this);
    }

    @Override
    protected void initCaller() {
        caller = new ZhuyouDetailCaller(this);
    }

}
