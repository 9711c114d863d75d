/*
 * Shows a promotional image in a non-cancelable AlertDialog built around this view, and opens a
 * web page when the image is tapped. setData stores the target URL and Activity and starts an
 * image load with a HomePopImageListener. The dialog is created only when showBitmapDialog is
 * called with a bitmap. The static showBitmapDialog and resizeDialog let code outside the class
 * reach the private showDialog and setDialogSize. Resizing reads the dialog's window, so
 * showDialog must run first.
 */
package com.prilara.android.customcontrol;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.ui.main.WecarWebviewActivity;
import com.prilara.android.utils.image.ImageLoaderUtils;

import unnamed.HomePopImageListener;
import unnamed.HomePopImageRunnable;

public class HomePopActivityPage extends LinearLayout implements View.OnClickListener {

	class PopActivityHolder {
		public ImageButton closeButton;
		public ImageView activityImage;

		private PopActivityHolder() {
		}
	}

	private PopActivityHolder views;
	private Context context;
	private AlertDialog dialog;
	private String webUrl;
	
	private Activity activity;

	public static void resizeDialog(HomePopActivityPage parent, int width,
			int height) {
		parent.setDialogSize(width, height);
	}

	public static void showBitmapDialog(HomePopActivityPage parent,
			Bitmap image) {
		parent.showDialog(image);
	}

	public HomePopActivityPage(Context context, AttributeSet attributeSet,
			int theme) {
		super(context, attributeSet, theme);

		initView(context);
	}

	public HomePopActivityPage(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);

		initView(context);
	}

	public HomePopActivityPage(Context context) {
		super(context);

		initView(context);
	}

	/**
	 * Inflates the layout into this view and wires both the close button and the image to this
	 * class's onClick.
	 */
	private void initView(Context context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.home_page_pop_activity_window, this);
		views = new PopActivityHolder();
		bindViews(views);

		views.closeButton.setOnClickListener(this);
		views.activityImage.setOnClickListener(this);
	}

	public void setData(String imgUrl,String webUrl,Activity activity) {
		// Nothing is shown by this call itself; the dialog appears only through showBitmapDialog.
		this.webUrl = webUrl;
		this.activity = activity;
		ImageLoaderUtils.getImage(imgUrl, new HomePopImageListener(this));
	}

	private void showDialog(Bitmap bitmap) {
		views.activityImage.setImageBitmap(bitmap);
		// With setCancelable(false) the back key does not close the dialog; in this class only the
		// close button or an image tap dismiss it. The runnable is posted to this view's queue, so
		// it runs after the dialog has been shown.
		dialog = new AlertDialog.Builder(context).setView(this)
				.setCancelable(false).create();
		dialog.show();

		post(new HomePopImageRunnable(this, bitmap));
	}

	private void setDialogSize(int width, int height) {
		// Writes the width and height into the dialog window's existing layout params and applies
		// them again.
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = width;
		params.height = height;
		dialog.getWindow().setAttributes(params);
	}

	private void bindViews(PopActivityHolder views) {
		views.closeButton = (ImageButton) findViewById(R.id.btn_home_pop_close);
		views.activityImage = (ImageView) findViewById(R.id.iv_activity);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_home_pop_close:
			MobclickAgent.onEvent(context, "HomePopActivityPage_Btn_Close");
			dialog.dismiss();
			break;
		case R.id.iv_activity:
			MobclickAgent.onEvent(context, "HomePopActivityPage_Activity_Detail");
			openActivityDetail();
			break;
		default:
			break;
		}
	}

	private void openActivityDetail() {
		// Opens the web URL in WecarWebviewActivity, titled with the app_system_name string, using
		// the Activity from setData, and then closes the dialog.
		WecarWebviewActivity.startActivity(activity, activity.getString(R.string.app_system_name), webUrl);
		dialog.dismiss();
	}
}
