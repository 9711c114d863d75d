/*
 * Shows one gas station picture. onCreateView inflates an ImageView and loads
 * stationImage.img_url_s into it through ImageLoaderUtils, with ic_banner_wecar as the default
 * drawable. The station image arrives only through the constructor and lives only in a field, not
 * in the arguments Bundle, so an instance built with the no-argument constructor has a null
 * stationImage and requests no image. MobclickAgent page tracking runs between resume and pause.
 */
package com.prilara.android.ui.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.ui.IActivity;
import com.prilara.android.ui.refuel.GasStationDetailActivity;
import com.prilara.android.utils.image.ImageLoaderUtils;

/**
 * A fragment that displays the gas station image.
 */
@SuppressLint("ValidFragment")
public class WeCarImageFragment extends Fragment implements IActivity{
	private ImageView imageView ;
	private GasStationDetailActivity.StationImage stationImage;
	private ImageView spareImageView;
	private int	activityFlag;
	 @SuppressLint("ValidFragment")
	public WeCarImageFragment(){

    }
    @SuppressLint("ValidFragment")
	public WeCarImageFragment(GasStationDetailActivity.StationImage stationImage){
    	this.stationImage = stationImage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        initView();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageView = (ImageView) inflater.inflate(R.layout.app_standar_imageview, container, false);
  
        //设置加载的图片
        if (stationImage != null) {
            // Without a station image, the inflated view is returned as the layout defines it.
            ImageLoaderUtils.setImage(getActivity(),stationImage.img_url_s,imageView,R.drawable.ic_banner_wecar);
        }

        return imageView;
    }
    @Override
    public void init(){
    	activityFlag = (int) System.currentTimeMillis();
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
