package com.prilara.android.utils;

import android.content.Context;
import android.util.TypedValue;

import com.prilara.android.bean.ApplicationContext;

public class DensityUtils
{
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dpToPx(int pixels)
	{
		// Adding 0.5 before the int cast rounds to nearest for non-negative values: density 1.5
		// and 3 dp gives 4.5 + 0.5 = 5 px.
		return (int) (ApplicationContext.getInstance().getScreenDensity() * pixels + 0.5f);
	}
	
	public static float dpToPxFloat(float dp){
		// No rounding offset is added, since the result stays a float.
		return ApplicationContext.getInstance().getScreenDensity() * dp;
	}
	
	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int pxToDp(int pixels)
	{
		// Truncates toward zero without rounding.
		return (int) (pixels / ApplicationContext.getInstance().getScreenDensity());
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dp2px(Context context, float dp)
	{
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics()));
	}

}
