/*
 * Runs a four-page swipeable guide with full-screen images, a row of indicator dots, a moving
 * focus dot and a caption image that follows the page. onCreate removes the title bar, wires the
 * views and a global layout listener on the dot row, then builds the pages and dots and attaches
 * the adapter and this activity as page listener. Scroll callbacks move the focus dot by a step
 * held in currentPage, which is set only through the static setCurrentPage. Selecting the last
 * page shows the start button, and pressing it records the guide as seen and opens RefuelActivity.
 */
package com.prilara.android.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.ui.refuel.RefuelActivity;
import com.prilara.android.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuideUILayoutListener;

public class GuideUI extends Activity implements OnPageChangeListener,OnClickListener {

	private ViewPager viewPager;
	private Button startButton;
	private LinearLayout pointContainer;
	private View focusPoint;
	/**
	 * onPageScrolled uses this as the pixel distance between dots, not as a page index. It stays 0
	 * until setCurrentPage is called, which leaves the focus dot at margin 0.
	 */
	private int currentPage;
	private static final String FIRST_PREF = "first_pref";
	private List<ImageView> pageImages;
	private ImageView guideImage;
	private RelativeLayout pointLayout;
	/**
	 * Caption drawables, indexed by the same page position as the images.
	 */
	private int pageTextIds[];

	public static int setCurrentPage(GuideUI guideUI,int currentPage) {
		guideUI.currentPage=currentPage;
		return currentPage;
	}

	public static LinearLayout getPointContainer(GuideUI guideUI) {
		return guideUI.pointContainer;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because requesting window features after the content is
		// set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guide);
		
		initViews();
		initPages();
	}

	private void initViews() {
		viewPager = (ViewPager) this.findViewById(R.id.guide_pager);
		startButton = (Button) this.findViewById(R.id.guide_btn_start);
		pointContainer = (LinearLayout) this
				.findViewById(R.id.guide_container_point);
		focusPoint = this.findViewById(R.id.guide_focus_point);
		guideImage=(ImageView) this.findViewById(R.id.img_guide);
		pointLayout=(RelativeLayout) this.findViewById(R.id.rl_point);
		// The listener receives this activity; the static getPointContainer and setCurrentPage
		// give outside code access to the dot row and the dot step.
		pointContainer.getViewTreeObserver().addOnGlobalLayoutListener(new GuideUILayoutListener(GuideUI.this));
		startButton.setOnClickListener(this);
	}

	private void initPages() {
		int[] pageImageIds = { R.drawable.guide_page_first,
				R.drawable.guide_page_second, R.drawable.guide_page_third,
				R.drawable.guide_page_last };
		pageTextIds=new int[]{
				R.drawable.guide_page_text_first,
				R.drawable.guide_page_text_second, R.drawable.guide_page_text_third,
				R.drawable.guide_page_text_last};
		pageImages = new ArrayList<ImageView>();
		// One image and one dot per drawable, so the length of pageImageIds fixes the page count
		// at four.
		for (int i = 0; i < pageImageIds.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setImageResource(pageImageIds[i]);
			imageView.setScaleType(ScaleType.FIT_XY);
			pageImages.add(imageView);

			View point = new View(this);
			point.setBackgroundResource(R.drawable.guide_point_normal);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					DensityUtils.dp2px(this, 5), DensityUtils.dp2px(this, 5));
			// Each dot is a 5 dp square, with a 2 dp gap before every dot except the first.
			if (i != 0) {
				layoutParams.leftMargin = DensityUtils.dp2px(this, 2);
			}
			pointContainer.addView(point, layoutParams);
		}
		viewPager.setAdapter(new GuideUIPagerAdapter());
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		int left;
		// position is the page on the left of the swipe and positionOffset its fraction toward the
		// next page, so the dot slides continuously. With a 40 px step at position 1 and offset
		// 0.5, the margin is 40 + 20 + 0.5, which truncates to 60 px. During the swipe the caption
		// switches to the text for position.
		left=(int) ((position * currentPage) + (positionOffset * currentPage) + 0.5f);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) focusPoint
				.getLayoutParams();
		layoutParams.leftMargin = left;
		focusPoint.setLayoutParams(layoutParams);
		
		guideImage.setImageResource(pageTextIds[position]);
		guideImage.setScaleType(ScaleType.FIT_XY);
	}

	@Override
	public void onPageSelected(int position) {
		// With four pages, only index 3 shows the start button and hides the dot row; every other
		// page does the opposite.
		startButton.setVisibility(((position == pageImages.size() - 1) ? View.VISIBLE
				: View.GONE));
		pointLayout.setVisibility(position==pageImages.size()-1?View.GONE:View.VISIBLE);
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	class GuideUIPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Returns 0 if the pager asks for a count before initPages fills the list.
			return pageImages != null ? pageImages.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = pageImages.get(position);
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	@Override
	public void onClick(View v) {
		if(v==startButton){
			completeGuide();
		}
	}
	
	/**
	 * Writes the per-release seen flag with a synchronous commit, launches RefuelActivity, then
	 * finishes so that Back does not return to the guide.
	 */
	private void completeGuide() {
		SharedPreferences preferences = getSharedPreferences(FIRST_PREF,
				Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// 存入数据
		editor.putBoolean(ApplicationContext.getInstance().getReleaseVersionName()
				+ "isFirstIn", false);
		// 提交修改
		editor.commit();

		Intent intent = new Intent(GuideUI.this, RefuelActivity.class);		
		startActivity(intent);	
		finish();
	}
}
