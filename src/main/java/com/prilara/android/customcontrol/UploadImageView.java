/*
 * Shows one image slot with five states, init, uploading, failed, success and error, each drawn by
 * refreshView from the status field. uploadBitMap stores the local file, key and outside listener
 * and starts an UploadImageTask whose listener wraps this view. Status then moves through
 * markUploading, markUploadFailed, setUploadGetImgUrlSuccess, setUploadError or setInit; init,
 * success and failure also notify the outside listener. Taps on the init area, upload area and
 * optional retake button go to an OnViewClickListener, the upload-area callback picked by the
 * current status.
 */
package com.prilara.android.customcontrol;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.tasks.imageupload.UploadImageTask;
import com.prilara.android.utils.image.ImageLoaderUtils;
import com.prilara.android.utils.uploadimage.UploadImageListener;

import unnamed.UploadImageViewListener;

public class UploadImageView extends RelativeLayout implements View.OnClickListener {

	/**
	 * Read from XML; the one-argument constructor skips applyAttributes, so showRetake stays false
	 * there.
	 */
	class Options {
		public boolean showRetake;
	}

	class ViewHolder {
		public RelativeLayout rootLayout;
		public LinearLayout initLayout;
		public ImageView addIcon;
		public TextView initText;
		public TextView initTip;
		public RelativeLayout uploadLayout;
		public ImageView imagePreview;
		public ProgressBar progressBar;
		public ImageView failIcon;
		public ImageView retakeButton;
	}

	public interface OnViewClickListener {
		public void onInitStatusClick(View v);

		public void onUploadingStatusClick(View v);

		public void onReTakeClick(View v);

		public void onUploadFailedStatusClick(View v);

		public void onUploadSuccessStatusClick(View v);
	}

	/**
	 * Set by setImageUploadOutsideListener or by uploadBitMap, which replaces any earlier one.
	 */
	public interface ImageUploadOutsideListener {
		public void onImageUploadFailed(View v, String remoteUrl);

		public void onImageUploadInit(View v);

		public void onImageUploadSuccess(View v, String remoteUrl);
	}

	/**
	 * status starts at STATUS_INIT, but refreshView first runs on a transition, so until then the
	 * layout's own visibility shows.
	 */
	private static final int STATUS_INIT = 0;

	private static final int STATUS_UPLOADING = 1;

	private static final int STATUS_FAILED = 2;

	private static final int STATUS_SUCCESS = 3;
	private static final int STATUS_ERROR = 4;

	private Context context;
	private Options options;
	private ViewHolder viewHolder;
	private String localPath;
	private String imgUrl;
	/**
	 * Passed to UploadImageTask; setInit does not clear it.
	 */
	private String remoteKey;
	private int status = STATUS_INIT;

	private OnViewClickListener viewClickListener;
	private ImageUploadOutsideListener outsideListener;
	private UploadImageListener uploadListener;
	
	/**
	 * setUploading and setUploadFailed are private, so outside code reaches those two states
	 * through these static helpers.
	 */
	public static void markUploading(UploadImageView view){
		view.setUploading();
	}
	
	public static void markUploadFailed(UploadImageView view, String tmpKey){
		view.setUploadFailed(tmpKey);
	}
	
	/**
	 * initView must run first because applyAttributes writes into the views it binds.
	 */
	public UploadImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
		applyAttributes(context, attrs);
	}

	public UploadImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		applyAttributes(context, attrs);
	}

	public UploadImageView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		this.options = new Options();

		LayoutInflater mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Attaching to this puts the layout's children under this view, so bindViews can find
		// them; listeners are set after binding because the holder fields are null before it.
		mLayoutInflater.inflate(R.layout.upload_image_view, this);
		this.viewHolder = new ViewHolder();
		this.bindViews(viewHolder);

		this.viewHolder.initLayout.setOnClickListener(this);
		this.viewHolder.uploadLayout.setOnClickListener(this);
	}

	private void applyAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.UploadImageAttr);
		// Values are read by position in the styleable array; icon sizes are dimension resource
		// ids, and 0 means unset.
		int initBackgroundRES = a.getResourceId(4, 0);
		String initTextVal = a.getString(0);
		int initTextColorRES = a.getResourceId(1, 0);
		String initTipVal = a.getString(2);
		int initTipColorRes = a.getResourceId(3, 0);
		int addIconRes = a.getResourceId(5, 0);
		int addIconSizeRES = a.getResourceId(6, 0);
		int failIconRES = a.getResourceId(7, 0);
		int failIconSizeRES = a.getResourceId(8, 0);
		this.options.showRetake = a.getBoolean(10, false);
		a.recycle();

		if (initBackgroundRES != 0) {
			this.viewHolder.initLayout.setBackgroundResource(initBackgroundRES);
		}
		// 设置顶部文字
		if (!TextUtils.isEmpty(initTextVal)) {
			this.viewHolder.initText.setVisibility(View.VISIBLE);
			this.viewHolder.initText.setText(initTextVal);

			if (initTextColorRES != 0) {
				this.viewHolder.initText.setTextColor(getResources().getColor(
						initTextColorRES));
			}

		}
		// 设置底部文字
		if (!TextUtils.isEmpty(initTipVal)) {
			this.viewHolder.initTip.setVisibility(View.VISIBLE);
			this.viewHolder.initTip.setText(initTipVal);
			if (initTipColorRes != 0) {
				this.viewHolder.initTip.setTextColor(getResources().getColor(
						initTipColorRes));
			}
		}

		if (addIconRes != 0) {
			this.viewHolder.addIcon.setImageResource(addIconRes);
		}
		// One dimension sets both width and height, so the icon is square; getDimension gives
		// pixels and the cast truncates, 23.7 becoming 23. Missing layout params are replaced by a
		// new pair and then overwritten.
		if (addIconSizeRES != 0) {
			ViewGroup.LayoutParams layoutParams = this.viewHolder.addIcon
					.getLayoutParams();
			if (layoutParams == null) {
				layoutParams = new ViewGroup.LayoutParams(0, 0);
			}
			layoutParams.height = (int) getResources().getDimension(
					addIconSizeRES);
			layoutParams.width = (int) getResources().getDimension(
					addIconSizeRES);
			this.viewHolder.addIcon.setLayoutParams(layoutParams);
		}
		if (failIconRES != 0) {
			this.viewHolder.failIcon.setImageResource(failIconRES);
		}
		if (failIconSizeRES != 0) {
			ViewGroup.LayoutParams layoutParams = this.viewHolder.failIcon
					.getLayoutParams();
			if (layoutParams == null) {
				layoutParams = new ViewGroup.LayoutParams(0, 0);
			}
			layoutParams.height = (int) getResources().getDimension(
					failIconSizeRES);
			layoutParams.width = (int) getResources().getDimension(
					failIconSizeRES);
			this.viewHolder.failIcon.setLayoutParams(layoutParams);
		}
		// 是否显示重拍按钮
		if (options.showRetake) {
			// Wired only here, so without showRetake a tap on the retake button never reaches
			// onReTakeClick.
			this.viewHolder.retakeButton.setOnClickListener(this);
		}

	}

	/**
	 * Clears both paths so getImgUrl and getImgLocal return null, then redraws and notifies.
	 */
	public void setInit() {
		status = STATUS_INIT;
		imgUrl = null;
		localPath = null;
		refreshView();
		if (outsideListener != null) {
			outsideListener.onImageUploadInit(this);
		}
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getImgLocal() {
		return localPath;
	}

	public ImageView getImageView() {
		return this.viewHolder.imagePreview;
	}

	/**
	 * The URL is stored before notifying, so a listener calling getImgUrl sees it; hasUploadImage
	 * becomes true.
	 */
	public void setUploadGetImgUrlSuccess(String imgUrl) {
		this.imgUrl = imgUrl;
		status = STATUS_SUCCESS;
		refreshView();
		if (outsideListener != null) {
			outsideListener.onImageUploadSuccess(this, imgUrl);
		}
	}

	/**
	 * Does not notify the outside listener, and hasUploadImage stays false.
	 */
	public void setUploadError() {
		status = STATUS_ERROR;
		refreshView();
	}

	public void uploadBitMap(String localPath,
			ImageUploadOutsideListener outsideListener, String tmpKey) {
		this.localPath = localPath;
		this.remoteKey = tmpKey;
		this.outsideListener = outsideListener;
		this.startUpload();
	}

	public void setImageUploadOutsideListener(
			ImageUploadOutsideListener outsideListener) {
		this.outsideListener = outsideListener;
	}

	public boolean hasUploadImage() {
		return status == STATUS_SUCCESS;
	}

	/**
	 * Does nothing without a local path. The upload listener is created once and reused. The
	 * preview loads from the file at once, before any result, and status is not changed here.
	 */
	private void startUpload() {
		if (this.localPath != null) {
			if (this.uploadListener == null)
				this.uploadListener = new UploadImageViewListener(this);

			// 设置用户上传的缩略图
			ImageLoaderUtils.setImageFromLocalWithoutMemoryCache(this.context,
					"file://" + this.localPath, this.viewHolder.imagePreview);

			ApplicationContext.getInstance().getControllerManager()
					.startTask(new UploadImageTask(uploadListener, this.localPath, this.remoteKey));
		}
	}

	private void setUploading() {
		status = STATUS_UPLOADING;
		refreshView();
	}

	/**
	 * The key is kept in imgUrl, so after a failure getImgUrl returns this key.
	 */
	private void setUploadFailed(String tmpKey) {
		imgUrl = tmpKey;
		status = STATUS_FAILED;
		refreshView();
		if (outsideListener != null) {
			outsideListener.onImageUploadFailed(this, tmpKey);
		}
	}

	/**
	 * Each state sets padding, border, which of the init and upload layouts shows, and inside the
	 * upload layout the progress bar and fail icon; retake visibility changes only when showRetake
	 * is on and is shown for success and error.
	 */
	private void refreshView() {
		switch (status) {
		case STATUS_INIT:
			this.viewHolder.rootLayout.setPadding(0, 0, 0, 0);
			this.viewHolder.rootLayout
					.setBackgroundResource(R.drawable.rectangle_with_border);
			this.viewHolder.initLayout.setVisibility(View.VISIBLE);
			this.viewHolder.uploadLayout.setVisibility(View.GONE);
			if (this.options.showRetake) {
				this.viewHolder.retakeButton.setVisibility(View.GONE);
			}
			break;
		case STATUS_UPLOADING:
			this.viewHolder.rootLayout.setPadding(0, 0, 0, 0);
			this.viewHolder.rootLayout
					.setBackgroundResource(R.drawable.rectangle_with_border);
			this.viewHolder.initLayout.setVisibility(View.GONE);
			this.viewHolder.uploadLayout.setVisibility(View.VISIBLE);

			this.viewHolder.imagePreview.setVisibility(View.VISIBLE);
			this.viewHolder.progressBar.setVisibility(View.VISIBLE);
			this.viewHolder.failIcon.setVisibility(View.GONE);
			if (this.options.showRetake) {
				this.viewHolder.retakeButton.setVisibility(View.GONE);
			}
			break;
		case STATUS_FAILED:
			this.viewHolder.rootLayout.setPadding(0, 0, 0, 0);
			this.viewHolder.rootLayout
					.setBackgroundResource(R.drawable.rectangle_with_border);
			this.viewHolder.initLayout.setVisibility(View.GONE);
			this.viewHolder.uploadLayout.setVisibility(View.VISIBLE);

			this.viewHolder.imagePreview.setVisibility(View.VISIBLE);
			this.viewHolder.progressBar.setVisibility(View.GONE);
			this.viewHolder.failIcon.setVisibility(View.VISIBLE);
			if (this.options.showRetake) {
				this.viewHolder.retakeButton.setVisibility(View.GONE);
			}
			break;
		case STATUS_SUCCESS:
			this.viewHolder.rootLayout.setPadding(0, 0, 0, 0);
			this.viewHolder.rootLayout
					.setBackgroundResource(R.drawable.rectangle_with_border);
			this.viewHolder.initLayout.setVisibility(View.GONE);
			this.viewHolder.uploadLayout.setVisibility(View.VISIBLE);

			this.viewHolder.imagePreview.setVisibility(View.VISIBLE);
			this.viewHolder.progressBar.setVisibility(View.GONE);
			this.viewHolder.failIcon.setVisibility(View.GONE);
			if (this.options.showRetake) {
				this.viewHolder.retakeButton.setVisibility(View.VISIBLE);
			}
			break;
		case STATUS_ERROR:
			// Error leaves the layouts the previous state chose and only swaps in a red border
			// with 2 pixels of padding, so earlier content stays inside the red frame.
			this.viewHolder.rootLayout.setPadding(2, 2, 2, 2);
			this.viewHolder.rootLayout
					.setBackgroundResource(R.drawable.rectangle_with_red_border);
			if (this.options.showRetake) {
				this.viewHolder.retakeButton.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_init:
			if (viewClickListener != null) {
				viewClickListener.onInitStatusClick(this);
			}
			break;
		case R.id.rl_upload:
			onStatusClick();
			break;
		case R.id.iv_retake:
			if (viewClickListener != null) {
				viewClickListener.onReTakeClick(this);
			}
			break;
		}
	}

	/**
	 * Success and error share onUploadSuccessStatusClick; in init nothing fires, as refreshView
	 * hides the upload area then.
	 */
	private void onStatusClick() {
		switch (status) {
		case STATUS_UPLOADING:
			if (viewClickListener != null) {
				viewClickListener.onUploadingStatusClick(this);
			}
			break;
		case STATUS_FAILED:
			if (viewClickListener != null) {
				viewClickListener.onUploadFailedStatusClick(this);
			}
			break;
		case STATUS_SUCCESS:
		case STATUS_ERROR:
			if (viewClickListener != null) {
				viewClickListener.onUploadSuccessStatusClick(this);
			}
			break;
		}
	}

	/**
	 * Ids are looked up among this view's inflated children; the retake button is bound even when
	 * showRetake is off.
	 */
	private void bindViews(ViewHolder vh) {
		vh.rootLayout = (RelativeLayout) findViewById(R.id.rl_out);
		// 空状态
		vh.initLayout = (LinearLayout) findViewById(R.id.ll_init);
		vh.addIcon = (ImageView) findViewById(R.id.iv_add);
		vh.initText = (TextView) findViewById(R.id.tv_init_text);
		vh.initTip = (TextView) findViewById(R.id.tv_init_tip);
		// 上传界面
		vh.uploadLayout = (RelativeLayout) findViewById(R.id.rl_upload);
		vh.imagePreview = (ImageView) findViewById(R.id.iv_show);
		vh.progressBar = (ProgressBar) findViewById(R.id.pb_progress);
		vh.failIcon = (ImageView) findViewById(R.id.iv_fail);
		vh.retakeButton = (ImageView) findViewById(R.id.iv_retake);
	}

	public void setOnViewClickListener(OnViewClickListener listener) {
		this.viewClickListener = listener;
	}

}
