/*
 * Runs a three-page guide in a ViewPager with a dot indicator whose count is taken from the page
 * list. Every page is inflated from the same layout and differs only in background colour, main
 * image and caption image. A start button on the last page is hidden when the launching intent
 * names "AboutActivity". Gesture, touch, page-change and click listeners are separate classes
 * given this activity; they reach its state through the getters and can call goHome and setGuided.
 * The back key is ignored while the guide is shown.
 */
package com.prilara.android.ui.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilara.android.R;
import com.prilara.android.adapters.ViewPagerAdapter;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.customcontrol.CircleImageViewsComponent;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.refuel.RefuelActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuideActivityClickListener;
import unnamed.GuideActivityGestureListener;
import unnamed.GuideActivityTouchListener;
import unnamed.GuidePageChangeListener;

/**
 * 引导页面
 */
public class GuideActivity extends BaseActivity {
	/**
	 * Name of the preferences file that setGuided writes to.
	 */
	private static final String PREFS_NAME = "first_pref";

	private ViewPager pager; // 滑动view
	private ViewPagerAdapter pagerAdapter; // 页面切换适配器
	private List<View> pageViews; // 页面视图
	private CircleImageViewsComponent circleIndicator; // circle指示器

	private GestureDetector gestureDetector; // 手势监听器
	/**
	 * Filled from the "CLASSNAME" extra; stays empty when the intent has no extras.
	 */
	private String className = ""; // 从哪个页面来到这里

	public String getClassName() {
		return className;
	}

	public ViewPager getPager() {
		return pager;
	}

	public List<View> getPageViews() {
		return pageViews;
	}

	public GestureDetector getGestureDetector() {
		return gestureDetector;
	}

	public CircleImageViewsComponent getCircleIndicator() {
		return circleIndicator;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_guide); // 设置布局
		initLoadingView(); // 初始化界面
	}

	/**
	 * 初始化界面
	 */
	private void initLoadingView() {
		// The detector is created here and exposed through getGestureDetector to listener classes
		// that are given this activity.
		gestureDetector = new GestureDetector(this,
				new GuideActivityGestureListener(this));

		pager = (ViewPager) findViewById(R.id.vp_pager);
		circleIndicator = (CircleImageViewsComponent) findViewById(R.id.circle_groups);

		pager.setOnTouchListener(new GuideActivityTouchListener(this));
		pager.addOnPageChangeListener(new GuidePageChangeListener(this));
		LayoutInflater inflater = LayoutInflater.from(this);
		pageViews = new ArrayList<View>();

		// ----------------------------------page1-----------------------------------
		View view1 = inflater.inflate(R.layout.comp_pager, null);

		ImageView pageImageView = (ImageView) view1.findViewById(R.id.iv_pager);
		ImageView pageTextView = (ImageView) view1.findViewById(R.id.iv_text);

		view1.setBackgroundResource(R.color.guide_page_blue);
		setImageFromLocal(this, "drawable://2130837681", pageImageView);
		pageTextView.setImageResource(R.drawable.guide_page_text_first);

		// ----------------------------------page2-----------------------------------
		View view2 = inflater.inflate(R.layout.comp_pager, null);

		ImageView img_pager2 = (ImageView) view2.findViewById(R.id.iv_pager);
		ImageView img_text2 = (ImageView) view2.findViewById(R.id.iv_text);

		view2.setBackgroundResource(R.color.guide_page_yellow);
		setImageFromLocal(this, "drawable://2130837683", img_pager2);
		img_text2.setImageResource(R.drawable.guide_page_text_second);

		// 启动页面3，其中包含按钮
		// ----------------------------------------page3--------------------------------------------
		View view3 = inflater.inflate(R.layout.comp_pager, null);

		ImageView img_pager3 = (ImageView) view3.findViewById(R.id.iv_pager);
		ImageView img_text3 = (ImageView) view3.findViewById(R.id.iv_text);

		view3.setBackgroundResource(R.color.green_main);
		setImageFromLocal(this, "drawable://2130837688", img_pager3);
		img_text3.setImageResource(R.drawable.guide_page_text_third);

		// 最后一个页面中含有按钮
		pageViews.add(view1);
		pageViews.add(view2);
		pageViews.add(view3);
		
		circleIndicator.setCircleNumber(pageViews.size());
		// 加载第一个界面
		circleIndicator.setSelectItem(0);

		ImageView guide_start = (ImageView) view3.findViewById(R.id.guide_start);
		
		// 判断此页面的来源，如果是第一次登陆进来的，开始按钮显示；否则为“关于”进来的，则不显示开始按钮
		if (getIntent().getExtras() != null) {
			className = getIntent().getExtras().getString("CLASSNAME");

			if (className != null && className.equals("AboutActivity")) {
				guide_start.setVisibility(View.GONE);
			}
		} else {
			guide_start.setVisibility(View.VISIBLE);
		}
		
		guide_start.setOnClickListener(new GuideActivityClickListener(this));
		
		pagerAdapter = new ViewPagerAdapter(pageViews);
		pager.setAdapter(pagerAdapter);
	}

	/**
	 * 获取本地图片，异步加载图片，并对图片进行优化
	 */
	public static void setImageFromLocal(Context context, String imageUrl,
			ImageView imageView) {
		try {
			// A null or blank URI loads nothing, and any exception from the loader is printed
			// rather than thrown.
			if (imageUrl != null && imageUrl.trim().length() != 0) {
				// Caches in memory and on disk, and RGB_565 decodes at 2 bytes per pixel instead
				// of 4 for ARGB_8888.
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.cacheInMemory(true).cacheOnDisk(true) // 先在內存中找图片
						.bitmapConfig(Bitmap.Config.RGB_565)// 设置按质量解压图片
						.build();

				ImageLoader.getInstance().displayImage(imageUrl, imageView,
						options);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 重写点击返回按钮
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * Opens RefuelActivity and then finishes this activity, so back from there does not return to
	 * the guide.
	 */
	public void goHome() {
		final Intent intent = new Intent(this, RefuelActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Stores false under the release version name followed by "isFirstIn", so the flag is kept per
	 * version name; commit writes it synchronously.
	 */
	public void setGuided() {
		final SharedPreferences settings = getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		android.content.SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(
				ApplicationContext.getInstance().getReleaseVersionName() + "isFirstIn",
				false);
		editor.commit();
	}
}
