/*
 * Builds a bar of up to four tabs from an inflated layout and marks at most one of them at a time.
 * initView binds each tab's clickable text, hideable container and arrow image into a holder.
 * onClick maps a tapped text to an index and hands it to setClick, which repaints all four tabs
 * and can report the index to the registered listener.
 */
package com.prilara.android.customcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilara.android.R;

/**
 * 顶部的TAB控件
 * 
 */
public class TabViewBar extends LinearLayout implements View.OnClickListener {

	/**
	 * Receives the tab index, 0 to 3; the returned boolean is never read by this class.
	 */
	public interface OnItemClickListener {
		public boolean onClicked(int index);
	}

	class ViewHolder {
		public TextView txtOne;
		public TextView txtTwo;
		public TextView txtThree;
		public TextView txtFour;
		// 可隐藏的 容器
		public RelativeLayout rlOne;
		public RelativeLayout rlTwo;
		public RelativeLayout rlThree;
		public RelativeLayout rlFour;
		// 指示箭头
		public ImageView ivOne;
		public ImageView ivTwo;
		public ImageView ivThree;
		public ImageView ivFour;
	}

	private ViewHolder views;

	/**
	 * Null until setOnItemClickListener is called; setClick checks for null, so selection still
	 * repaints without a listener.
	 */
	private OnItemClickListener itemClickListener;

	public TabViewBar(Context context) {
		super(context);
		initView(context);
	}

	public TabViewBar(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		initView(context);
	}

	public TabViewBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Every constructor ends here, so the holder is filled before any public method can touch it.
	 * Inflating with this as root attaches the layout to the bar and returns the bar, so the
	 * findViewById calls search its new children. No tab is selected here.
	 */
	private void initView(Context context) {
		views = new ViewHolder();
		LayoutInflater mLayoutInflater = LayoutInflater.from(context);
		View v = mLayoutInflater.inflate(R.layout.tabview_fuel_groupon_my_order,
				this);
		views.txtOne = (TextView) v.findViewById(R.id.tabview_txt_one);
		views.txtTwo = (TextView) v.findViewById(R.id.tabview_txt_two);
		views.txtThree = (TextView) v.findViewById(R.id.tabview_txt_three);
		views.txtFour = (TextView) v.findViewById(R.id.tabview_txt_four);
		views.rlOne = (RelativeLayout) v.findViewById(R.id.tabview_rl_one);
		views.rlTwo = (RelativeLayout) v.findViewById(R.id.tabview_rl_two);
		views.rlThree = (RelativeLayout) v.findViewById(R.id.tabview_rl_three);
		views.rlFour = (RelativeLayout) v.findViewById(R.id.tabview_rl_four);
		views.ivOne = (ImageView) v.findViewById(R.id.iv_one);
		views.ivTwo = (ImageView) v.findViewById(R.id.iv_two);
		views.ivThree = (ImageView) v.findViewById(R.id.iv_three);
		views.ivFour = (ImageView) v.findViewById(R.id.iv_four);

		views.txtOne.setOnClickListener(this);
		views.txtTwo.setOnClickListener(this);
		views.txtThree.setOnClickListener(this);
		views.txtFour.setOnClickListener(this);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	/**
	 * A click from a view that is not one of the four texts falls through with no effect; user
	 * taps always pass isChange true, so the listener hears them.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tabview_txt_one:
			setClick(0, true);
			break;
		case R.id.tabview_txt_two:
			setClick(1, true);
			break;
		case R.id.tabview_txt_three:
			setClick(2, true);
			break;
		case R.id.tabview_txt_four:
			setClick(3, true);
			break;
		default:
			break;
		}
	}

	/**
	 * 设置点击 指定 按钮
	 * 
	 * @param type
	 *            第几个按钮
	 * @param isChange
	 *            是否通知外部
	 */
	public void setClick(int type, boolean isChange) {
		// 背景颜色
		views.txtOne.setBackgroundColor(getResources().getColor(
				R.color.tab_bar));
		views.txtTwo.setBackgroundColor(getResources().getColor(
				R.color.tab_bar));
		views.txtThree.setBackgroundColor(getResources().getColor(
				R.color.tab_bar));
		views.txtFour.setBackgroundColor(getResources().getColor(
				R.color.tab_bar));
		// 指示箭头
		views.ivOne.setVisibility(View.INVISIBLE);
		views.ivTwo.setVisibility(View.INVISIBLE);
		views.ivThree.setVisibility(View.INVISIBLE);
		views.ivFour.setVisibility(View.INVISIBLE);

		// All tabs were reset above to clear the old selection; only the chosen one is then
		// painted white and shows its arrow. A type outside 0 to 3 leaves none selected and sends
		// no callback, and isChange false repaints without notifying.
		switch (type) {
		case 0:
			views.txtOne.setBackgroundColor(getResources().getColor(
					R.color.white));
			views.ivOne.setVisibility(View.VISIBLE);
			if (itemClickListener != null && isChange) {
				itemClickListener.onClicked(0);
			}
			break;
		case 1:
			views.txtTwo.setBackgroundColor(getResources().getColor(
					R.color.white));
			views.ivTwo.setVisibility(View.VISIBLE);
			if (itemClickListener != null && isChange) {
				itemClickListener.onClicked(1);
			}
			break;
		case 2:
			views.txtThree.setBackgroundColor(getResources().getColor(
					R.color.white));
			views.ivThree.setVisibility(View.VISIBLE);
			if (itemClickListener != null && isChange) {
				itemClickListener.onClicked(2);
			}
			break;
		case 3:
			views.txtFour.setBackgroundColor(getResources().getColor(
					R.color.white));
			views.ivFour.setVisibility(View.VISIBLE);
			if (itemClickListener != null && isChange) {
				itemClickListener.onClicked(3);
			}
			break;
		}

	}

	/**
	 * Only the labels change; visibility set by setTabCount is kept.
	 */
	public void setFourTextViewTxt(String oneTxt, String twoTxt,
			String threeTxt, String fourTxt) {
		views.txtOne.setText(oneTxt);
		views.txtTwo.setText(twoTxt);
		views.txtThree.setText(threeTxt);
		views.txtFour.setText(fourTxt);
	}

	/**
	 * 设置包含多少个 tab 默认有四个
	 * 
	 * @param count
	 */
	public void setTabCount(int count) {

		// 默认全部隐藏
		for (int i = 0; i < 4; i++) {
			if (getTabView(i) != null)
				getTabView(i).setVisibility(View.GONE);
		}

		// 限制count的获取最大值
		if (count > 4) {
			// Counts above four are capped, so 6 shows all four; zero or a negative count leaves
			// every tab hidden because the loop below never runs.
			count = 4;
		}
		// 打开指定的tab
		for (int i = 0; i < count; i++) {
			// The first loop hid all four, so lowering the count from 4 to 2 also hides tabs three
			// and four; GONE containers take no space.
			if (getTabView(i) != null)
				getTabView(i).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 获取第几个 TAB的View, 在TAB布局中是可以 隐藏 的区域
	 * 
	 * @param index
	 * @return 可隐藏试图
	 */
	private View getTabView(int index) {
		// Any index outside 0 to 3 yields null, hence the null checks in callers.
		if (0 == index)
			return views.rlOne;
		else if (1 == index)
			return views.rlTwo;
		else if (2 == index)
			return views.rlThree;
		else if (3 == index)
			return views.rlFour;

		return null;
	}
}
