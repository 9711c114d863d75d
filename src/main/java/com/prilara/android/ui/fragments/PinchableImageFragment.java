/*
 * Shows one image from a URL in a MatrixImageView on a black window background. The one-argument
 * constructor stores the URL in the arguments Bundle under image_url, and init reads it back from
 * there, so a re-created fragment still finds it. init also keeps the host activity in a static
 * field so finishActivity can close it.
 */
package com.prilara.android.ui.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.customcontrol.MatrixImageView;
import com.prilara.android.ui.IActivity;
import com.prilara.android.utils.image.ImageLoaderUtils;

/**
 * A fragment that displays pinchable image.
 */
@SuppressLint("ValidFragment")
public class PinchableImageFragment extends Fragment implements IActivity{
	
	/**
	 * Shared by all instances: the last fragment to run init sets it, and finishActivity does
	 * nothing while it is null.
	 */
	private static Activity hostActivity;
	
	private int activityFlag;
	private MatrixImageView imageView;
	private String imageUrl;
	
    public PinchableImageFragment() {
    }

    @SuppressLint("ValidFragment")
	public PinchableImageFragment(String imageUrl){
    	this.imageUrl = imageUrl;
    	Bundle args = new Bundle();
    	args.putString("image_url", imageUrl);
    	setArguments(args);
    }
    
    protected static void finishActivity() {
    	if (null != hostActivity)
    		hostActivity.finish();
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        initView();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// Changes the host window's background, not only this fragment's view.
    	getActivity().getWindow().setBackgroundDrawableResource(android.R.color.black);
        imageView = new MatrixImageView(getActivity(), null);
        ImageLoaderUtils.setImage(getActivity(), imageUrl, imageView, R.drawable.ic_banner_wecar);
        return imageView;
    }
    
    @Override
    public void init(){
    	activityFlag = (int) System.currentTimeMillis();
		hostActivity = getActivity();
		// Reads back the URL that the one-argument constructor put into the arguments.
		imageUrl = getArguments().getString("image_url");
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
	}
    
    @Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());
	}
}
