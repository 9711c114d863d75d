/*
 * Drives an in-app APK update: dialogs ask the user to confirm, then one worker thread runs the
 * download task while a second runs the progress poller. Progress is shown either in a dialog
 * (foreground) or in a custom status-bar notification (background). The constructor builds that
 * notification and registers the cancel receiver, so each instance needs a later
 * unRegisterDownloadReceiver call. The helper listener, task, poller and handler objects hold this
 * manager and read or write its private state through the static accessors.
 */
package com.prilara.android.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.prilara.android.R;
import com.prilara.android.consts.Software;
import com.prilara.android.customcontrol.dialog.AlertDialogM;

import java.io.File;

import unnamed.UpdateProgressHandler;
import unnamed.ConfirmDownloadClickListener;
import unnamed.ShowMessageClickListener;
import unnamed.RetryUpdateClickListener;
import unnamed.DownloadCancelReceiver;
import unnamed.ApkDownloadTask;
import unnamed.UpdateProgressPoller;
import unnamed.FinishAppClickListener;
import unnamed.CancelAndAlertClickListener;
import unnamed.ExitAppClickListener;
import unnamed.ForegroundDownloadClickListener;
import unnamed.DismissClickListener;

/**
 * 应用程序更新管理器
 */
public class AppUpdateManager
{
	/** 下载进度消息：更新中 */
	private static final int STATUS_DOWNLOADING = 1;
	/** 下载进度消息：暂停 */
	private static final int STATUS_PAUSED = 2;
	/** 下载进度消息：完成 */
	private static final int STATUS_FINISHED = 3;
	/** 下载进度消息：失败 */
	private static final int STATUS_FAILED = 4;

	/**
	 * The notification's cancel button broadcasts this action and the constructor registers
	 * cancelReceiver for it, so both must use the same string.
	 */
	private static final String CANCEL_ACTION = "prilara_app_down_cancel";

	/** 文件存储父目录 */
	private static final String DOWNLOAD_DIR = Software.SD_PATH
			+ "/prilara/download/";
	/** 下载文件地址 */
	private static final String APK_PATH = DOWNLOAD_DIR + "prilara.apk";

	private Context context;
	private Notification notification;
	private NotificationManager notificationManager;
	/**
	 * Set only by downloadApkinForeground; downloadApkinBackground leaves whatever value an
	 * earlier call stored.
	 */
	private String downloadUrl;
	private String targetName;
	/** 下载是否取消 */
	private boolean cancelled = false;
	/** 后台下载 */
	private boolean background = true;
	/**
	 * These two views exist only after downloadApkinForeground inflates its dialog; before that
	 * they are null.
	 */
	private ProgressBar progressBar;
	private TextView progressText;
	private int progress = 0;

	/**
	 * Each download call replaces these with new threads; nothing here stops or joins earlier
	 * ones.
	 */
	private Thread downloadThread;
	private Thread progressThread;

	/**
	 * Each helper gets this manager so it can reach the fields below through the static accessors.
	 */
	private Handler handler = new UpdateProgressHandler(this);
	private BroadcastReceiver cancelReceiver = new DownloadCancelReceiver(this);
	private Runnable downloadRunnable = new ApkDownloadTask(this);
	/** 进度条处理线程 */
	private Runnable progressRunnable = new UpdateProgressPoller(this);

	/**
	 * Static accessors give the helper classes access to private fields; no locking is done here.
	 */
	public static boolean isCancelled(AppUpdateManager manager) {
		return manager.cancelled;
	}

	public static void setCancelled(AppUpdateManager manager, boolean cancelled) {
		manager.cancelled = cancelled;
	}

	public static boolean isBackground(AppUpdateManager manager) {
		return manager.background;
	}

	public static int getProgress(AppUpdateManager manager) {
		return manager.progress;
	}

	public static void setProgress(AppUpdateManager manager, int progress) {
		manager.progress = progress;
	}

	public static Handler getHandler(AppUpdateManager manager) {
		return manager.handler;
	}

	public static Context getContext(AppUpdateManager manager) {
		return manager.context;
	}

	public static String getDownloadUrl(AppUpdateManager manager) {
		return manager.downloadUrl;
	}

	public static String getTargetName(AppUpdateManager manager) {
		return manager.targetName;
	}

	public static Notification getNotification(AppUpdateManager manager) {
		return manager.notification;
	}

	public static NotificationManager getNotificationManager(AppUpdateManager manager) {
		return manager.notificationManager;
	}

	public static ProgressBar getProgressBar(AppUpdateManager manager) {
		return manager.progressBar;
	}

	public static TextView getProgressText(AppUpdateManager manager) {
		return manager.progressText;
	}

	public static String getDownloadDir() {
		return DOWNLOAD_DIR;
	}

	public static String getApkPath() {
		return APK_PATH;
	}

	/**
	 * Registers cancelReceiver right away, so the context must allow receiver registration and
	 * every instance needs a matching unRegisterDownloadReceiver.
	 */
	public AppUpdateManager(Context context)
	{
		this.context = context;
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification(
				android.R.drawable.stat_sys_download, "更新中",
				System.currentTimeMillis());

		RemoteViews contentView = new RemoteViews(context.getPackageName(),
				R.layout.progress);
		// progress is still 0 at this point, so the initial label reads the update text followed
		// by 0%.
		contentView.setTextViewText(R.id.textView1, "正在更新\t" + progress + "%");
		// Tapping btn_cancel sends a broadcast with CANCEL_ACTION, which reaches cancelReceiver
		// registered just below.
		contentView.setOnClickPendingIntent(R.id.btn_cancel,
				PendingIntent.getBroadcast(context, 0, new Intent(
						CANCEL_ACTION), 0));

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(CANCEL_ACTION);
		context.registerReceiver(cancelReceiver, intentFilter);

		notification.contentView = contentView;
		// FLAG_NO_CLEAR stops the user from swiping the notification away; no code here cancels
		// it.
		notification.flags = Notification.FLAG_NO_CLEAR;
		// 开始设置进度条为0
		notification.contentView.setProgressBar(R.id.progressBar1, 100, 0,
				false);
	}

	public void unRegisterDownloadReceiver()
	{
		context.unregisterReceiver(cancelReceiver);
	}

	/**
	 * 前台下载最新版本的APK
	 * 
	 * @param targetUrl
	 *            APK地址
	 * @param fileName
	 *            下载保存文件名
	 */
	public void downloadApkinForeground(String targetUrl, String fileName)
	{

		// State is reset before the threads start, so a new download does not inherit a cancelled
		// flag or old progress.
		downloadUrl = targetUrl;
		targetName = fileName;
		cancelled = false;
		progress = 0;
		background = false;

		// The view is inflated with no parent, and its text and bar are kept in fields so other
		// code can update them while the dialog is open.
		View view = LayoutInflater.from(context).inflate(R.layout.progress_fg,
				null);
		progressText = (TextView) view.findViewById(R.id.textView1);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
		progressText.setText("正在更新\t" + progress + "%");

		AlertDialogM.Builder builder = new AlertDialogM.Builder(context);
		// The dialog cannot be dismissed by back, so the user must choose cancel (given the URL
		// and name) or exit the app.
		builder.setTitle(R.string.txt_downloading)
				.setView(view)
				.setCancelable(false)
				.setPositiveButton(R.string.btn_cancel,
						new CancelAndAlertClickListener(this, targetUrl,
								fileName))
				.setNegativeButton(R.string.btn_exit,
						new FinishAppClickListener(this)).show();

		// The dialog is shown first, then the download and the progress poll run on two separate
		// threads at once.
		downloadThread = new Thread(downloadRunnable);
		downloadThread.start();
		progressThread = new Thread(progressRunnable);
		progressThread.start();
	}

	/**
	 * 后台下载最新版本的APK
	 * 
	 * @param fileName
	 *            下载保存文件名
	 */
	public void downloadApkinBackground(String fileName)
	{

		targetName = fileName;
		cancelled = false;
		progress = 0;
		background = true;

		// 自定义Notification视图
		notification.contentView.setProgressBar(R.id.progressBar1, 100,
				progress, false);
		notification.contentView.setTextViewText(R.id.textView1, "正在更新\t"
				+ progress + "%");

		// The notification is posted before the threads start, so progress updates have a visible
		// notification to change.
		showNotification();

		downloadThread = new Thread(downloadRunnable);
		downloadThread.start();
		progressThread = new Thread(progressRunnable);
		progressThread.start();
	}

	/**
	 * 安装APK
	 */
	public void installApk()
	{
		File apkFile = new File(APK_PATH);
		// Returns silently when the file is absent.
		if (!apkFile.exists())
			return;
		// 通过Intent安装APK文件
		Intent i = new Intent(Intent.ACTION_VIEW);
		// A file URI with the package-archive MIME type hands the APK to the system installer.
		i.setDataAndType(Uri.parse("file://" + apkFile.toString()),
				"application/vnd.android.package-archive");
		context.startActivity(i);
	}

	public void showAlertDialog(String versionInfo, String downloadUrl,
			boolean downloadForeground)
	{
		// true: confirm goes to ForegroundDownloadClickListener and the other button exits; false:
		// confirm goes to ConfirmDownloadClickListener and the other button only dismisses.
		if (downloadForeground)
		{
			AlertDialogM.Builder builder = new AlertDialogM.Builder(context);
			builder.setTitle(R.string.txt_new_version)
					.setMessage(versionInfo)
					.setCancelable(false)
					.setPositiveButton(R.string.btn_confirm,
							new ForegroundDownloadClickListener(this,
									versionInfo, downloadUrl))
					.setNegativeButton(R.string.btn_exit,
							new ExitAppClickListener(this)).show();
		}
		else
		{
			AlertDialogM.Builder builder = new AlertDialogM.Builder(context);
			builder.setTitle(R.string.txt_new_version)
					.setMessage(versionInfo)
					.setCancelable(false)
					.setPositiveButton(R.string.btn_confirm,
							new ConfirmDownloadClickListener(this, downloadUrl))
					.setNegativeButton(R.string.btn_cancel,
							new DismissClickListener(this)).show();
		}
	}

	/**
	 * title is passed only to the two listeners; the dialog's own title comes from a string
	 * resource.
	 */
	public void showInstallDialog(String title)
	{

		AlertDialogM.Builder builder = new AlertDialogM.Builder(context);
		builder.setTitle(R.string.txt_new_version)
				.setMessage(R.string.txt_download_complete)
				.setCancelable(false)
				.setPositiveButton(R.string.btn_install,
						new RetryUpdateClickListener(this, title))
				.setNegativeButton(R.string.btn_cancel,
						new ShowMessageClickListener(this, title)).show();
	}

	public void showNotification()
	{
		try
		{
			// The launcher icon's resource id serves as the notification id, so repeated calls
			// update one notification instead of adding new ones.
			notificationManager.notify(R.drawable.ic_launcher, notification);
		}
		catch (Exception e)
		{
			// A failure to post is only logged; the download continues.
			e.printStackTrace();
		}
	}

}
