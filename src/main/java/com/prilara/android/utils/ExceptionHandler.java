/*
 * Checks a ResponseBean and returns true only for status 200. Any other status shows the bean's
 * info text, as a short toast or as a dialog, and returns false.
 */
package com.prilara.android.utils;

import android.content.Context;
import android.widget.Toast;

import com.prilara.android.bean.ResponseBean;

public class ExceptionHandler {
	
	/**
	 * 处理网络返回信息
	 */
	public static boolean handNetResp(Context ctx,ResponseBean rspBean)
	{
		// A null response returns false without showing anything.
		if (rspBean == null) {
			return false;
		}
		if ( 200 != rspBean.getStatus()) {
			Toast.makeText(ctx, rspBean.getInfo(), Toast.LENGTH_SHORT).show();
		}
		else {
			return true;
		}
		return false;
	}
	
	/**
	 * 处理网络返回信息
	 */
	public static boolean handNetRespByDialog(Context ctx,ResponseBean rspBean)
	{
		if (rspBean == null) {
			return false;
		}
		if ( 200 != rspBean.getStatus()) {
			DialogUtils.showDialogPrompt(ctx, "温馨提示", rspBean.getInfo());
		}
		else {
			return true;
		}
		return false;
	}
}
