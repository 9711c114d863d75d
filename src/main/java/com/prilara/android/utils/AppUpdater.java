/*
 * Wraps UmengUpdateAgent with three entry points: an automatic check, a forced manual check, and a
 * check whose download shows in the notification bar. Each first calls setDefault, then sets its
 * own listeners or options.
 */
package com.prilara.android.utils;

import android.content.Context;

import com.umeng.update.UmengUpdateAgent;

import unnamed.UmengUpdateResultListener;
import unnamed.UpdateDialogListener;
import unnamed.ManualDownloadListener;
import unnamed.NotificationDownloadListener;

/**
 * 应用程序更新工具，主要是对第三方SDK的封装
 */
public class AppUpdater
{
	/**
	 * 版本自动检测更新
	 */
	public static void autoCheckUpdate(Context context)
	{
		UmengUpdateAgent.setDefault();
		// Automatic popup is off, so UmengUpdateResultListener decides what to show.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateResultListener(
				context));
		UmengUpdateAgent.update(context);
	}

	/**
	 * 手动版本检测更新
	 */
	public static void manualCheckUpdate(Context context)
	{
		UmengUpdateAgent.setDefault();
		// The manual check sets both a result listener and a download listener before forcing the
		// check.
		UmengUpdateAgent.setUpdateListener(new UpdateDialogListener(context));
		UmengUpdateAgent.setDownloadListener(new ManualDownloadListener(context));
		UmengUpdateAgent.forceUpdate(context);
	}

	/**
	 * 通知栏下载
	 */
	public static void downloadFromNotification(Context context)
	{
		UmengUpdateAgent.setDefault();
		UmengUpdateAgent.setUpdateUIStyle(1);
		UmengUpdateAgent.forceUpdate(context);
		UmengUpdateAgent.setDownloadListener(new NotificationDownloadListener(
				context));
	}
}
