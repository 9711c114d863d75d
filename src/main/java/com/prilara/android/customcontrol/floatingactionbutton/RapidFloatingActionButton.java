/*
 * A round floating button: a green oval drawable fills the view and an icon sits centred on top.
 * It handles its own clicks and forwards each one to an optional separate listener.
 */
package com.prilara.android.customcontrol.floatingactionbutton;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.prilara.android.R;
import com.prilara.android.customcontrol.floatingactionbutton.listener.OnRapidFloatingButtonSeparateListener;

/**
 * 圆形浮动按钮(绿色底、居中图标)；单独使用时点击交给 OnRapidFloatingButtonSeparateListener。
 */
public class RapidFloatingActionButton extends FrameLayout implements View.OnClickListener {
	/**
	 * While this is null, taps do nothing.
	 */
	private OnRapidFloatingButtonSeparateListener separateListener;

	public RapidFloatingActionButton(Context context) {
		this(context, null);
	}

	public RapidFloatingActionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// An OvalShape fills the view's bounds, so the button is a circle only when its width
		// equals its height.
		ShapeDrawable circle = new ShapeDrawable(new OvalShape());
		circle.getPaint().setColor(getResources().getColor(R.color.green_main));
		setBackgroundDrawable(circle);
		ImageView icon = new ImageView(context);
		icon.setImageResource(R.drawable.ic_error);
		addView(icon, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		// The view listens to itself. Calling setOnClickListener with another listener replaces
		// this and stops the forwarding.
		setOnClickListener(this);
	}

	public void setOnRapidFloatingButtonSeparateListener(OnRapidFloatingButtonSeparateListener listener) {
		separateListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (separateListener != null) {
			separateListener.onRFABClick();
		}
	}
}
