/*
 * Route plan callback for the Baidu navigation SDK: a successful plan opens BNavigatorActivity
 * from the stored activity, and a failed plan is only logged.
 */
package com.map.baidu.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.map.baidu.navigation.BNavigatorActivity;

public class WeCarMapRoutePlanListener implements BaiduNaviManager.RoutePlanListener {

    private BNRoutePlanNode routePlanNode = null;

    private Activity activity;

    public WeCarMapRoutePlanListener(BNRoutePlanNode routePlanNode, Activity activity) {
        this.routePlanNode = routePlanNode;
        this.activity = activity;
    }

    @Override
    public void onJumpToNavigator() {

        Intent intent = new Intent(activity, BNavigatorActivity.class);
        // Starts the navigator activity with a plain intent that carries no extras.
        activity.startActivity(intent);
    }

    @Override
    public void onRoutePlanFailed() {
        System.out.print("aaa");
        Log.i("debug_user", "failed");
    }

}
