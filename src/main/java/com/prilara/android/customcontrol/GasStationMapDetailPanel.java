/*
 * Shows a slide-in map panel for one gas station, with a logo, a name, discount text with a
 * cooperation-type icon, a detail button and a navigation area. setGasStation stores the station
 * and host activity, fills the views and calls showUI. It must run before any click, because the
 * click handling reads those stored fields. The logo is requested as a REQUEST_IMAGE task tagged
 * with MAP_DETAIL_PANNEL_IMAGE, and setAvartar applies a bitmap to the logo view. showUI and
 * dismissUI run slide animations on the outer layout, with listeners that receive this panel.
 */
package com.prilara.android.customcontrol;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.map.baidu.navigation.BMapUtil;
import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.GasStationBean;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.model.DataManager;
import com.prilara.android.ui.refuel.GasStationDetailActivity;
import com.prilara.android.ui.refuel.RefuelActivity;
import com.prilara.android.ui.refuel.SingleGasStationMap;
import com.prilara.android.utils.image.ImageLoaderUtils;

import org.json.JSONObject;

import unnamed.PanelShowListener;
import unnamed.PanelDismissListener;

/*
 * 加油地图详情
 */
public class GasStationMapDetailPanel extends LinearLayout implements View.OnClickListener {
	
	private LinearLayout outLayout;
	private Button detailButton;
	private ImageView logoView;
	private TextView titleText;
	private TextView promotionText;
	private FrameLayout navigateLayout;
	private Animation showAnimation;
	private Animation dismissAnimation;
	private boolean visible;
	private Activity activity;//用于启导航的Activity
	private GasStationBean station;
	private ImageView cooperationIcon;
	private ImageView cooperationTypeIcon;

	/**
	 * Sent as activity_flag with every logo request built by requestImageByUrl.
	 */
	public static final int MAP_DETAIL_PANNEL_IMAGE = 0x89;
	
	public static LinearLayout getOutLayout(GasStationMapDetailPanel panel)
	{
		return panel.outLayout;
	}
	
	/**
	 * Stores the flag on the panel and returns the same value.
	 */
	public static boolean setVisibleFlag(GasStationMapDetailPanel panel, boolean visible)
	{
		panel.visible = visible;
		return visible;
	}
	
	public GasStationMapDetailPanel(Context context)
	{
		super(context);
		initView(context);
	}

	public GasStationMapDetailPanel(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
	}

	@SuppressLint("NewApi")
	public GasStationMapDetailPanel(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView(context);
	}
	
	private void initView(Context context)
	{
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.gas_station_map_detail_item, this);
		
		outLayout = (LinearLayout)findViewById(R.id.gas_map_detail_out_ll);
		detailButton = (Button)findViewById(R.id.gas_map_detail_btn_detail);
		logoView = (ImageView)findViewById(R.id.gas_map_detail_img_logo);
		titleText = (TextView)findViewById(R.id.gas_map_detail_txt_title);
		promotionText = (TextView)findViewById(R.id.gas_map_detail_txt_promotion);
		navigateLayout = (FrameLayout)findViewById(R.id.gas_map_detail_destination_go);
		
		detailButton.setOnClickListener(this);
		navigateLayout.setOnClickListener(this);
		
		// The panel starts hidden with visible false, so the first showUI call passes its check.
		visible = false;
		outLayout.setVisibility(View.GONE);
		
		cooperationIcon = (ImageView) findViewById(R.id.iv_cooperation);
		cooperationTypeIcon = (ImageView) findViewById(R.id.iv_station_cooperation_type);
	}
	
	public void setGasStation(GasStationBean station, Activity activity)
	{
		// With a null station or activity it returns at once, leaving the previous station's data
		// and visibility as they were.
		if(station == null || activity == null)
			return;
		this.activity = activity;
		this.station = station;
		
		station.getStationType();
		
		// The URL must be non-null; an empty URL skips the logo request and shows the default
		// logo.
		String url = station.getImgUrl();
		if(!url.equals(""))
		{
			requestImageByUrl(url);
		}
		else
		{
			logoView.setImageResource(R.drawable.ic_logo_small);
		}
		titleText.setText(station.getStationName());
		// 设置是否是合作的
		if (station.getIs_cooperate() == 1) {
			// When is_cooperate is 1, the discount text and cooperation icon are shown, and
			// discount types 1 to 5 choose the type icon; other nonzero types keep the current
			// icon. Type 0 with a null or empty description falls back to the gift icon and the
			// default promo string, while type 0 with text keeps that text. An is_cooperate value
			// other than 0 or 1 changes none of these views.
			this.promotionText.setText(station.getDiscount_desc());
			this.cooperationIcon.setVisibility(View.VISIBLE);
			// 设置不同类型对应的图片
			if (station.getDiscount_desc_type() != 0) {
				switch (station.getDiscount_desc_type()) {
				case 1: // 活动
					this.cooperationTypeIcon
							.setImageResource(R.drawable.ic_activity);
					if (station.getActivity_img_url() != null
							&& !"".equals(station.getActivity_img_url())) {
						// The drawable set just above stays as the initial image, and the activity
						// image URL is handed to ImageLoaderUtils for the same view.
						ImageLoaderUtils.setImage(this.getContext(),
								station.getActivity_img_url(),
								this.cooperationTypeIcon);
					}
					break;
				case 2: // 代驾
					this.cooperationTypeIcon.setImageResource(R.drawable.ic_car);
					break;
				case 3: // 团购
					this.cooperationTypeIcon
							.setImageResource(R.drawable.ic_teambuying);
					break;
				case 4: // 扫码
					this.cooperationTypeIcon
							.setImageResource(R.drawable.ic_scancode);
					break;
				case 5: // 夜间优惠
					this.cooperationTypeIcon
							.setImageResource(R.drawable.ic_nightdiscount);
					break;
				}
			}
			// 如果是普通类型的优惠信息，则直接显示默认优惠信息
			if(station.getDiscount_desc_type() == 0&&(station.getDiscount_desc()==null||"".equals(station.getDiscount_desc()))){ // 普通
				this.cooperationTypeIcon.setImageResource(R.drawable.ic_detail_gift);
				this.promotionText.setText(R.string.txt_discount_promo_null);
			}
		} else if(station.getIs_cooperate()==0){// 不合作
			this.cooperationTypeIcon.setImageResource(R.drawable.ic_detail_gift);
			this.cooperationIcon.setVisibility(View.GONE);
			this.promotionText.setText(R.string.txt_discount_promo_null);
		}
		
		showUI();
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.gas_map_detail_btn_detail :
			MobclickAgent.onEvent(activity, "RefuelActivity_GasStation_Detail");
			// Inside SingleGasStationMap the detail click does nothing. Elsewhere it opens
			// GasStationDetailActivity with the station serialized under "gasStation".
			if (activity != null && activity.getClass() == SingleGasStationMap.class) {
			} else {
				Intent intent = new Intent(activity, GasStationDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("gasStation", station);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
			break;
		case R.id.gas_map_detail_destination_go:
		    MobclickAgent.onEvent(activity, "RefuelActivity_GasStation_Brief_Navigation");
			// Navigation needs a live RefuelActivity, which launches the navigator in place of the
			// stored activity. The station is first saved as the current one in DataManager.
			if(RefuelActivity.getInstance() != null)
			{
				DataManager.getCurrentGasStationData()
					.setCurrentGasStationDetail(station);
				BMapUtil.launchNavigator(station.getLatitude(), 
						station.getLongitude(), station.getStationName(), 
						RefuelActivity.getInstance());
			}
			break;
		default :
			break;
		}
	}
	
	/**
	 * 显示ui
	 */
	public void showUI()
	{
		// showUI sets visible to true itself, so after the first call every later call also passes
		// this check and restarts the slide-in animation.
		if(visible || outLayout.getVisibility() != View.VISIBLE)
		{
			visible = true;
			outLayout.setVisibility(View.VISIBLE);
			showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.translate_from_buttom_in);
			showAnimation.setAnimationListener(new PanelShowListener(this));
			outLayout.startAnimation(showAnimation);
		}
	}
	
	/**
	 * 消失ui
	 */
	public void dismissUI()
	{
		if(visible || outLayout.getVisibility() != View.GONE)
		{
			// The layout is not hidden here; the method only starts the slide-out animation with a
			// PanelDismissListener given this panel. visible is set to true, as it is in showUI.
			visible = true;
			dismissAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.translate_from_buttom_out);
			dismissAnimation.setAnimationListener(new PanelDismissListener(this));
			outLayout.startAnimation(dismissAnimation);
		}
	}
	
	/**
	 * Static and fire-and-forget: it queues the task with a JSON body holding url and
	 * activity_flag, and any exception is printed and dropped.
	 */
	public static void requestImageByUrl(String url)
	{
		try {
			JSONObject obj = new JSONObject();
			obj.put("url", url);
			obj.put("activity_flag", MAP_DETAIL_PANNEL_IMAGE);
			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.REQUEST_IMAGE, obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 设置加油站logo
	 */
	public void setAvartar(Bitmap bitmap)
	{
		// A null bitmap leaves the current logo in place.
		if (bitmap != null) {
			logoView.setImageBitmap(bitmap);
		}
	}
}
