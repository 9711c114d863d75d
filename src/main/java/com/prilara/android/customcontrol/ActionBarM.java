/*
 * Builds a four-slot title bar by inflating component_actionbar into itself and reading each
 * slot's text, icon and visibility from XML attributes once, in the constructor. The public
 * setters later change an icon, a text or a click listener. The left-first slot defaults to the
 * back icon, so it shows with no attributes, while the other slots stay hidden until they are
 * given text or an icon.
 */
package com.prilara.android.customcontrol;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilara.android.R;

import unnamed.ActionBarBackClickListener;

/**
 * 自定义顶部标题栏：左一(返回按钮)、左二(标题)、右一、右二。
 * 每一格是一个TextView，图标作为左侧compound drawable显示。
 * 属性见 R.styleable.actionbarM；左一默认点击即返回。
 */
public class ActionBarM extends RelativeLayout {
	public Activity context;
	private TextView leftFirst;
	private TextView leftSecond;
	private TextView rightFirst;
	private TextView rightSecond;

	public ActionBarM(Context context) {
		this(context, null);
	}

	public ActionBarM(Context context, AttributeSet attrs) {
		super(context, attrs);
		Context c = context;
		// Unwraps ContextWrappers so that a bar inflated with, say, a themed wrapper around an
		// Activity still finds that Activity; otherwise the context field stays null.
		while (!(c instanceof Activity) && c instanceof ContextWrapper) {
			c = ((ContextWrapper) c).getBaseContext();
		}
		this.context = c instanceof Activity ? (Activity) c : null;
		// super has already applied any XML background, so the green default fills in only when
		// none was set.
		if (getBackground() == null) {
			setBackgroundResource(R.color.green_main);
		}
		LayoutInflater.from(context).inflate(R.layout.component_actionbar, this);
		leftFirst = (TextView) findViewById(R.id.tv_ab_left_first);
		leftSecond = (TextView) findViewById(R.id.tv_ab_left_second);
		rightFirst = (TextView) findViewById(R.id.tv_ab_right_first);
		rightSecond = (TextView) findViewById(R.id.tv_ab_right_second);
		leftFirst.setOnClickListener(new ActionBarBackClickListener(this));

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.actionbarM);
		initItem(a, leftFirst, R.styleable.actionbarM_text_left_first, R.styleable.actionbarM_src_left_first,
				R.styleable.actionbarM_visibility_left_first, R.drawable.ic_actionbar_back);
		// -1 means this slot reads no icon attribute, so it never gets an icon from XML.
		initItem(a, leftSecond, R.styleable.actionbarM_text_left_second, -1,
				R.styleable.actionbarM_visibility_left_second, 0);
		initItem(a, rightFirst, R.styleable.actionbarM_text_right_first, R.styleable.actionbarM_src_right_first,
				R.styleable.actionbarM_visibility_right_first, 0);
		initItem(a, rightSecond, R.styleable.actionbarM_text_right_second, R.styleable.actionbarM_src_right_second,
				R.styleable.actionbarM_visibility_right_second, 0);
		a.recycle();
	}

	/** 无文字且无图标的格子默认隐藏；visibility_* 属性为 View.VISIBLE/INVISIBLE/GONE 的原值。 */
	private void initItem(TypedArray a, TextView item, int textIndex, int srcIndex, int visibilityIndex, int defSrc) {
		String text = a.getString(textIndex);
		item.setText(text);
		// getResourceId falls back to defSrc when the attribute is absent; for example, the
		// left-first slot with no src attribute still gets ic_actionbar_back.
		int src = srcIndex < 0 ? 0 : a.getResourceId(srcIndex, defSrc);
		item.setCompoundDrawablesWithIntrinsicBounds(src, 0, 0, 0);
		boolean empty = TextUtils.isEmpty(text) && src == 0;
		// An explicit visibility attribute wins over the empty check.
		item.setVisibility(a.getInt(visibilityIndex, empty ? View.GONE : View.VISIBLE));
	}

	private void setImage(TextView item, int resId) {
		item.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
		// Made visible because initItem may have hidden an empty slot.
		item.setVisibility(View.VISIBLE);
	}

	public void setImageResourceLeftFirst(int resId) {
		setImage(leftFirst, resId);
	}

	public void setImageResourceRightFirst(int resId) {
		setImage(rightFirst, resId);
	}

	public void setOnClickListenerLeftFirst(View.OnClickListener l) {
		leftFirst.setOnClickListener(l);
	}

	public void setOnClickListenerRightFirst(View.OnClickListener l) {
		rightFirst.setOnClickListener(l);
	}

	public void setOnClickListenerRightSecond(View.OnClickListener l) {
		rightSecond.setOnClickListener(l);
	}

	public void setTextLeftSecond(int resId) {
		setTextLeftSecond(getContext().getString(resId));
	}

	public void setTextLeftSecond(String text) {
		leftSecond.setText(text);
		leftSecond.setVisibility(View.VISIBLE);
	}
}
