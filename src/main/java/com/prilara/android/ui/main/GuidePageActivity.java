/*
 * Shows four full-screen guide images in a swipeable ViewPager and marks the guide as seen as soon
 * as the screen is created. onCreate runs init, which stores the context and inflater and writes
 * the flag. It then runs initView, which inflates one page per image and hands the list to the
 * inner adapter. While in the foreground the activity is registered with the shared controller
 * manager and the analytics agent, and it is removed from both on pause. goHome opens
 * RefuelActivity and closes this screen.
 */
package com.prilara.android.ui.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.ui.refuel.RefuelActivity;

import java.util.ArrayList;

/**
 * 引导
 */
public class GuidePageActivity extends BaseActivity implements OnClickListener,
		IActivity {

	public Context context;
	private static final String TAG = GuidePageActivity.class.getSimpleName();
	LayoutInflater inflater;
	ViewPager viewPager;
	private static final String FIRST_PREF = "first_pref";
	/**
	 * Pages are built once in initView and reused by the adapter; their order in the list is the
	 * swipe order.
	 */
	ArrayList<View> pageViews = new ArrayList<View>();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		// init must run first, because initView inflates through the inflater that init sets.
		this.init();
		this.initView();
	}

	@Override
	public void init() {
		this.context = this;
		this.inflater = this.getLayoutInflater();
		// The flag is written on creation, before the user has swiped through any page.
		this.setGuided();
	}

	@Override
	public void initView() {
		// All four pages share the comp_pager layout and differ only in the drawable set on
		// iv_pager.
		View pageView = inflater.inflate(R.layout.comp_pager, null);
		ImageView iv = (ImageView) pageView.findViewById(R.id.iv_pager);
		iv.setImageResource(R.drawable.pager01);
		View pageView1 = inflater.inflate(R.layout.comp_pager, null);
		ImageView iv1 = (ImageView) pageView1.findViewById(R.id.iv_pager);
		iv1.setImageResource(R.drawable.pager02);
		View pageView2 = inflater.inflate(R.layout.comp_pager, null);
		ImageView iv2 = (ImageView) pageView2.findViewById(R.id.iv_pager);
		iv2.setImageResource(R.drawable.pager03);
		View pageView3 = inflater.inflate(R.layout.comp_pager, null);
		ImageView iv3 = (ImageView) pageView3.findViewById(R.id.iv_pager);
		iv3.setImageResource(R.drawable.pager04);
		pageViews.add(pageView);
		pageViews.add(pageView1);
		pageViews.add(pageView2);
		pageViews.add(pageView3);
		this.viewPager = (ViewPager) this.findViewById(R.id.vp_pager);
		this.viewPager.setAdapter(new GuidePagerAdapter());
	}

	public void setGuided() {
		SharedPreferences preferences = getSharedPreferences(FIRST_PREF,
				Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// 存入数据
		editor.putBoolean(ApplicationContext.getInstance().getReleaseVersionName()
				+ "isFirstIn", false);
		// 提交修改
		editor.commit();
	}

	public void goHome() {		
		Intent intent = new Intent(GuidePageActivity.this, RefuelActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Only closes any progress dialog; no message code has a branch of its own.
	 */
	@Override
	public void refresh(Message msg) {
		dismissProgressDialog();
		switch (msg.what) {
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Paired with addIActivity in onResume, so the manager holds this screen only while it is
		// in the foreground.
		ApplicationContext.getInstance().getControllerManager()
				.removeIActivity(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ApplicationContext.getInstance().getControllerManager()
				.addIActivity(this);
	}

	/**
	 * Serves the prebuilt views from pageViews. Each view doubles as its own page key, which is
	 * why isViewFromObject compares by identity.
	 */
	class GuidePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A view can have only one parent at a time, so destroyItem must remove it before the
			// pager asks for this position again.
			View view = pageViews.get(position);
			container.addView(view);
			return view;
		}

		/**
		 * Uses the older View-based overload. It removes the view stored at the page index, which
		 * is the same object the pager passes in.
		 */
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(pageViews.get(arg1));
		}
	}
}
