/*
 * Shows one image full screen and returns a result to the activity that started it. Callers use
 * one of two static starters, passing either a local file path with an upload directory or an
 * image URL. Both starters pass a caller value that is echoed back as "return_param". When the
 * caller marks the image as not yet uploaded, a reupload button starts an UploadImageTask. Code
 * outside the class ends the screen through static helpers. One sets result code 1, and the other
 * sets result code 2 together with a new image URL.
 */
package com.prilara.android.ui.refuel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.tasks.imageupload.UploadImageTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.utils.image.ImageLoaderUtils;

import unnamed.BigImageShowClickListener;
import unnamed.BigImageUploadListener;

/**
 * @Description: 显示大图，图片未上传时可重新上传
 */
public class BigImageShowActivity extends BaseActivity implements
		View.OnClickListener, IActivity {

	/**
	 * Public so that getViews can hand the bound widgets to code outside this class.
	 */
	public class ImageViews {
		public ActionBarM actionBar;
		public Button reuploadButton;
		public FrameLayout container;
		public ImageView largeImage;
		public ProgressBar progress;
	}

	private ImageViews views;
	/** 重新上传图片的文件路径 */
	private String filePath = "";
	/** 获取的显示图片的url */
	private String imageUrl = "";
	/** 图片上传的目录 */
	private String uploadPath = "";
	/**
	 * The caller's value from "return_param", with 0 when it is absent; both finishing paths put
	 * it back into the result intent.
	 */
	private int returnParam;

	/**
	 * Leads through initLoadingView to getContentLayout, so the activity finishes with result code
	 * 1.
	 */
	public static void finishFromOutside(BigImageShowActivity activity) {
		activity.initLoadingView();
	}

	public static void finishWithUrl(BigImageShowActivity activity, String data) {
		activity.returnImageUrl(data);
	}

	public static ImageViews getViews(BigImageShowActivity activity) {
		return activity.views;
	}

	/**
	 * @Description: 传入本地文件路径的startActivityForResult方法
	 * @param activity
	 * @param requestCode
	 * @param methodParam
	 *            ：完成操作后想返回给调用者的东东
	 * @param isImageUploaded
	 *            :标识图片是否已经上传
	 */
	public static void startActivityForResultFromLocal(Activity activity,
			int requestCode, String fileName, int methodParam,
			boolean isImageUploaded, String path) {
		// The local starter is the only one that passes an upload directory, and reupload needs
		// that directory.
		Intent i = new Intent(activity, BigImageShowActivity.class);
		i.putExtra("return_file_path", fileName);
		i.putExtra("return_param", methodParam);
		i.putExtra("image_upload_path", path);
		i.putExtra("is_image_has_upload", isImageUploaded);
		activity.startActivityForResult(i, requestCode);
	}

	/**
	 * @Description: 传入网络url地址的startActivityForResult方法
	 * @param activity
	 * @param requestCode
	 * @param methodParam
	 *            :完成操作后想返回给调用者的东东
	 * @param isImageUploaded
	 *            :标识图片是否已经上传
	 */
	public static void startActivityForResultFromUrl(Activity activity,
			int requestCode, String imageUrl, int methodParam,
			boolean isImageUploaded) {
		// This starter sends no "image_upload_path", so uploadPath becomes null in init.
		Intent i = new Intent(activity, BigImageShowActivity.class);
		i.putExtra("return_image_url", imageUrl);
		i.putExtra("return_param", methodParam);
		i.putExtra("is_image_has_upload", isImageUploaded);
		activity.startActivityForResult(i, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_big_image_show);
		// initView must run first, because init writes into views that initView binds.
		initView();
		init();
	}

	@Override
	public void initView() {
		views = new ImageViews();
		bindViews(views);

		views.reuploadButton.setOnClickListener(this);
		// The right action-bar button's listener is built with this activity.
		views.actionBar.setOnClickListenerRightFirst(new BigImageShowClickListener(this));
	}

	private void initLoadingView() {
		getContentLayout();
	}

	@Override
	public void init() {
		Intent i = getIntent();

		if (null != i) {
			views.largeImage.setVisibility(View.VISIBLE);
			filePath = i.getStringExtra("return_file_path");

			if (TextUtils.isEmpty(filePath)) {
				imageUrl = i.getStringExtra("return_image_url");
				ImageLoaderUtils.setImage(this, imageUrl,
						views.largeImage);
			} else {
				ImageLoaderUtils.setImageFromLocal(this,
						"file://" + filePath, views.largeImage);
			}

			uploadPath = i.getStringExtra("image_upload_path");
			returnParam = getIntent().getIntExtra("return_param", 0);
			// The flag defaults to true, so the reupload button appears only when a caller
			// explicitly passes false.
			boolean isImageUploaded = i.getBooleanExtra("is_image_has_upload",
					true);
			if (!isImageUploaded) {
				views.reuploadButton.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	public void refresh(Message msg) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The upload uses the file path and upload directory read in init; its listener is built
		// with this activity.
		case R.id.btn_re_upload:
			ApplicationContext
					.getInstance()
					.getControllerManager()
					.startTask(
							new UploadImageTask(new BigImageUploadListener(
									this), filePath, uploadPath));
			break;
		default:
			break;
		}
	}

	/**
	 * @Description: 返回数据到调用者处
	 */
	private void getContentLayout() {
		Intent i = new Intent();
		i.putExtra("return_param", returnParam);
		// Result code 1 carries only return_param, with no URL.
		setResult(1, i);
		finish();
	}

	/**
	 * @Description: 返回新的图片url到调用者处
	 * @param data
	 */
	private void returnImageUrl(String data) {
		Intent i = new Intent();
		i.putExtra("return_param", returnParam);
		i.putExtra("return_image_url", data);
		// Result code 2 carries return_param and the new image URL.
		setResult(2, i);
		finish();
	}

	private void bindViews(ImageViews views) {
		views.actionBar = (ActionBarM) findViewById(R.id.ab_actionbar);
		views.reuploadButton = (Button) findViewById(R.id.btn_re_upload);
		views.container = (FrameLayout) findViewById(R.id.fl_contain);
		views.largeImage = (ImageView) findViewById(R.id.iv_large);
		views.progress = (ProgressBar) findViewById(R.id.pb_progress);
	}
}
