/*
 * Shows a swipeable set of zoomable images, one fragment per URL from the launching intent, opened
 * at a chosen index. initView runs before init because init attaches the adapter to the pager that
 * initView looks up. The activity registers with the shared controller manager while resumed,
 * although its refresh does nothing.
 */
package com.prilara.android.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.ui.fragments.PinchableImageFragment;

public class MainImgsActivity extends BaseActivity implements IActivity {

	private String[] urls;
	private int startIndex = 0;

	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacherviewpager);
		initView();
		init();
	}

	@Override
	public void initView() {
		getWindow().setBackgroundDrawableResource(android.R.color.black);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
	}

	@Override
	public void init() {
		Intent intent = getIntent();
		urls = intent.getStringArrayExtra("urls");
		// setCurrentItem clamps values that are out of range, so with three URLs an index of 5
		// opens page 2. A missing index opens page 0.
		startIndex = intent.getIntExtra("index", 0);

		viewPager.setAdapter(new SectionsPagerAdapter(
				getSupportFragmentManager(), urls));
		viewPager.setCurrentItem(startIndex);
	}

	@Override
	public void refresh(Message msg) {

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ApplicationContext.getInstance().getControllerManager()
				.addIActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		ApplicationContext.getInstance().getControllerManager()
				.removeIActivity(this);
	}

	/**
	 * FragmentPagerAdapter keeps created fragments in the FragmentManager and calls getItem only
	 * for positions that have none, so each URL's fragment is built once per pager.
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter {
		private String[] pageUrls;

		public SectionsPagerAdapter(FragmentManager fm, String[] purls) {
			super(fm);
			this.pageUrls = purls;
		}

		@Override
		public Fragment getItem(int position) {
			return new PinchableImageFragment(pageUrls[position]);
		}

		@Override
		public int getCount() {
			// A missing urls extra yields an empty pager instead of a null dereference.
			return pageUrls == null ? 0 : pageUrls.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Pages carry no titles.
			return "";
		}
	}

}
