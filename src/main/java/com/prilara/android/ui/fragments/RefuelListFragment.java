/*
 * A fragment with no view of its own: onCreateView returns null, and init, initView and refresh do
 * nothing. Its work is page tracking with MobclickAgent and registering with the controller
 * manager while it is resumed, which it undoes on pause.
 */
package com.prilara.android.ui.fragments;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.ui.IActivity;

/**
 * A refuel list fragment that provides no view of its own.
 */
public class RefuelListFragment extends Fragment implements IActivity{
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        initView();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning null means the fragment adds nothing to its container.
        return null;
    }
    @Override
    public void init(){
    }
    
    @Override
    public void initView(){
    	
    }
    @Override
    public void refresh(Message message) {
    }
    @Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getName());
		// Paired with removeIActivity in onPause, so the fragment is registered only between
		// resume and pause.
		ApplicationContext.getInstance().getControllerManager().addIActivity(this);
	}
    @Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());
		ApplicationContext.getInstance().getControllerManager().removeIActivity(this);
	}
}
