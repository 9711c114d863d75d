/*
 * Serves a fixed list of page views to a ViewPager, using each view itself as its page key, so
 * isViewFromObject is an identity check. Views are added to the pager when a page is instantiated
 * and removed when it is destroyed. No state is saved or restored.
 */
package com.prilara.android.adapters;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	// 界面列表
	private List<View> pageViews;

	public ViewPagerAdapter(List<View> views) {
		pageViews = views;
	}

	/**
	 * Removes the same view that instantiateItem added for this position.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pageViews.get(position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	/**
	 * 返回数量
	 */
	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return (pageViews!=null) ? pageViews.size() : 0;
	}

	/**
	 * 返回对应的view
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pageViews.get(position), 0);
		return pageViews.get(position);
	}

	/**
	 * 判断是否有联系
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}
}
