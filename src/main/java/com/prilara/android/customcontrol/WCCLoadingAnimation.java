/*
 * Shows a pointer image that swings back and forth as a loading indicator, starting as soon as the
 * view is constructed. The layout is inflated first because the animation needs the pointer image
 * it holds.
 */
package com.prilara.android.customcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prilara.android.R;

public class WCCLoadingAnimation extends RelativeLayout {
	private ImageView pointerImage;
	private Animation rotate;

	public WCCLoadingAnimation(Context context) {
		super(context);
		inflateLayout(context);
		setupAnimation();
	}

	public WCCLoadingAnimation(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateLayout(context);
		setupAnimation();
	}

	private void setupAnimation() {
		startRotation();
	}

	private void inflateLayout(Context context) {
		LayoutInflater inflateService = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflateService.inflate(R.layout.custom_progress, this);
		pointerImage = (ImageView) findViewById(R.id.img_pointer);
	}

	private void startRotation() {
		// The interpolator maps progress t to sin(2π·3·t), so the angle 90 + 90·sin swings between
		// 0° and 180°. That gives three swings per 6000 ms run, about 2000 ms each, pivoting below
		// the image at 115% of its height.
		CycleInterpolator cycle = new CycleInterpolator(3);
		rotate = new RotateAnimation(90f, 180f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				1.15f);// 绕着指定点旋转画面的角度
		rotate.setDuration(6000);
		rotate.setRepeatCount(Animation.INFINITE);// 设置重复次数
		rotate.setInterpolator(cycle);// 动画执行曲线
		pointerImage.startAnimation(rotate);// 将动画画面作用到ImageView组建上
	}
}
