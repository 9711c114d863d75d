/*
 * Lets the user attach six station photos, uploads each one, and then sends the whole new-station
 * record: the station details, the prices from the previous screen and these image URLs. The
 * station, price and image data live in shared beans on GloableVariable. The price screen fills
 * them, this screen reads them when submitting, and on success it clears them. Picking and viewing
 * a photo go through other activities whose results return in onActivityResult, told apart by
 * request code (20 for picking, 21 for the full-size viewer). The submit result comes back through
 * refresh, which the controller manager can reach only while this activity is registered between
 * onResume and onPause.
 */
package com.prilara.android.ui.refuel.addstation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.ResponseBean;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.customcontrol.UploadImageView;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.GloableVariable;
import com.prilara.android.ui.IActivity;
import com.prilara.android.ui.refuel.BigImageShowActivity;
import com.prilara.android.ui.refuel.RefuelActivity;
import com.prilara.android.ui.refuel.SubmitInfoSuccessActivity;
import com.prilara.android.ui.temp.GetPicActivity;
import com.prilara.android.utils.ExceptionHandler;
import com.prilara.android.utils.ToastUtils;
import com.prilara.android.utils.image.ImageLoaderUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to the submit button, upload progress on each UploadImageView, taps on each image's
 * states, and controller-manager messages through IActivity.
 */
public class SubmitStationImagesInfoActivity extends BaseActivity implements View.OnClickListener, UploadImageView.ImageUploadOutsideListener, UploadImageView.OnViewClickListener,
	IActivity {

	/**
	 * Passes no extras, because every value this screen needs is read from the GloableVariable
	 * beans.
	 */
	public static void startActivity(Context context) {
		Intent intent = new Intent(context, SubmitStationImagesInfoActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Groups every view that bindViews looks up, so the rest of the class can reach them through
	 * the single views field.
	 */
	private class ImageViewHolder {
		public ActionBarM actionBar;

		public Button nextButton;

		public UploadImageView exteriorImage;
		public UploadImageView storeImage;
		public UploadImageView priceImage;
		public UploadImageView wcImage;
		public UploadImageView washImage;
		public UploadImageView repairImage;
	}

	private ImageViewHolder views;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_submit_station_images_info);

		// initView must run before init, because init writes into the views that initView binds.
		initView();

		init();
	}

	@Override
	public void initView() {
		views = new ImageViewHolder();
		bindViews(views);
		views.nextButton.setOnClickListener(this);
		// Stays disabled until updateSubmitButton finds the four required images uploaded.
		views.nextButton.setEnabled(false);

		views.exteriorImage.setOnViewClickListener(this);
		views.storeImage.setOnViewClickListener(this);
		views.priceImage.setOnViewClickListener(this);
		views.wcImage.setOnViewClickListener(this);
		views.washImage.setOnViewClickListener(this);
		views.repairImage.setOnViewClickListener(this);
	}

	/**
	 * Restores images already stored in the shared bean, for example when the user leaves this
	 * screen and comes back in the same flow. Each non-empty stored URL marks its view as uploaded
	 * and loads that URL into the view's ImageView. The final updateSubmitButton call then enables
	 * the button if the restored set is complete.
	 */
	@Override
	public void init() {
		if (!TextUtils.isEmpty(GloableVariable.getGasImagesBean().getExterior())) {
			views.exteriorImage.setUploadGetImgUrlSuccess(GloableVariable.getGasImagesBean().getExterior());
			ImageLoaderUtils.setImageFromLocalWithoutMemoryCache(this, GloableVariable.getGasImagesBean().getExterior(), views.exteriorImage.getImageView());
		}
		if (!TextUtils.isEmpty(GloableVariable.getGasImagesBean().getStore())) {
			views.storeImage.setUploadGetImgUrlSuccess(GloableVariable.getGasImagesBean().getStore());
			ImageLoaderUtils.setImageFromLocalWithoutMemoryCache(this, GloableVariable.getGasImagesBean().getStore(), views.storeImage.getImageView());
		}
		if (!TextUtils.isEmpty(GloableVariable.getGasImagesBean().getWc())) {
			views.wcImage.setUploadGetImgUrlSuccess(GloableVariable.getGasImagesBean().getWc());
			ImageLoaderUtils.setImageFromLocalWithoutMemoryCache(this, GloableVariable.getGasImagesBean().getWc(), views.wcImage.getImageView());
		}
		if (!TextUtils.isEmpty(GloableVariable.getGasImagesBean().getPrice())) {
			views.priceImage.setUploadGetImgUrlSuccess(GloableVariable.getGasImagesBean().getPrice());
			ImageLoaderUtils.setImageFromLocalWithoutMemoryCache(this, GloableVariable.getGasImagesBean().getPrice(), views.priceImage.getImageView());
		}
		if (!TextUtils.isEmpty(GloableVariable.getGasImagesBean().getWash())) {
			views.washImage.setUploadGetImgUrlSuccess(GloableVariable.getGasImagesBean().getWash());
			ImageLoaderUtils.setImageFromLocalWithoutMemoryCache(this, GloableVariable.getGasImagesBean().getWash(), views.washImage.getImageView());
		}
		if (!TextUtils.isEmpty(GloableVariable.getGasImagesBean().getRepair())) {
			views.repairImage.setUploadGetImgUrlSuccess(GloableVariable.getGasImagesBean().getRepair());
			ImageLoaderUtils.setImageFromLocalWithoutMemoryCache(this, GloableVariable.getGasImagesBean().getRepair(), views.repairImage.getImageView());
		}
		updateSubmitButton();
	}

	/**
	 * The ids 314 and 315 are the success and failure ids that submitStation puts into the task
	 * request.
	 */
	@Override
	public void refresh(Message msg) {
		switch (msg.what) {
		case 314: {
			onSubmitResult(msg.obj.toString());
			break;
		}
		case 315: {
			ToastUtils.toastShort(this, R.string.err_netfail);
			// On a network failure the button is enabled again, so the user can retry the
			// submission.
			views.nextButton.setEnabled(true);
			break;
		}
		}
	}

	/**
	 * When handNetResp accepts the parsed response, the station, price and image beans are all
	 * cleared, so the next new-station flow starts empty. The success screen then opens with
	 * RefuelActivity.class as its argument, and this screen finishes. A rejected response only
	 * re-enables the button and keeps the entered data.
	 */
	private void onSubmitResult(String result) {
		ResponseBean response = ResponseBean.getBeanFromJsonObjectString(result);
		if (ExceptionHandler.handNetResp(this, response)) {
			GloableVariable.clearGasPriceBean();
			GloableVariable.clearGasStation();
			GloableVariable.clearGasImagesBean();
			SubmitInfoSuccessActivity.startActivity(this, RefuelActivity.class);
			finish();
		} else {
			views.nextButton.setEnabled(true);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_next_step: {
			MobclickAgent.onEvent(SubmitStationImagesInfoActivity.this, "SubmitStationImagesInfoActivity_Submit_New_Station_Info");
			// The button is disabled before sending, so repeated taps cannot start duplicate
			// requests. refresh or onSubmitResult enable it again when the request fails.
			views.nextButton.setEnabled(false);
			submitStation();
			break;
		}
		default: {
			break;
		}
		}

	}

	/**
	 * One JSON object carries both the task routing (the success id, the failure id and the
	 * request URL fields that BasicTask defines) and the payload fields. The controller manager
	 * runs it as REQUEST_BASIC_TASK. If building it throws, the stack trace is printed and no task
	 * is started.
	 */
	private void submitStation() {
		try {
			JSONObject objectJson = new JSONObject();

			objectJson.put(BasicTask.SUCCESSED_ID_FIELD, 314);
			objectJson.put(BasicTask.FAILED_ID_FIELD, 315);
			objectJson.put(BasicTask.REQUEST_URL_FIELD, "https://api.fuelapp.example/v1/Entry/EnterStationDetails");

			objectJson.put("st_name", GloableVariable.getGasStation().getStationName());
			objectJson.put("address", GloableVariable.getGasStation().getStationAddr());
			objectJson.put("longitude", GloableVariable.getGasStation().getLongitude());
			objectJson.put("latitude", GloableVariable.getGasStation().getLatitude());
			objectJson.put("type", GloableVariable.getGasStation().getStationType());
			objectJson.put("city", GloableVariable.getGasStation().getCity());
			objectJson.put("phone", GloableVariable.getGasStation().getPhone());
			// The oil keys are filled from the price bean fields shown. The values are the raw
			// strings that the price screen stored.
			objectJson.put("oil98", GloableVariable.getGasPriceBean().getOil_nine_eight());
			objectJson.put("oil97", GloableVariable.getGasPriceBean().getOil_nine_five());
			objectJson.put("oil93", GloableVariable.getGasPriceBean().getOil_nine_two());
			objectJson.put("oil0", GloableVariable.getGasPriceBean().getOil_zero());
			objectJson.put("promotions", GloableVariable.getGasStation().getPromotion());
			objectJson.put("imgs", buildImagesArray());

			ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, objectJson);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Always holds six entries in this fixed order, optional wash and repair included, whether or
	 * not a photo was taken.
	 */
	private JSONArray buildImagesArray() {
		JSONArray array = new JSONArray();
		array.put(buildImageJson(views.exteriorImage, "exterior"));
		array.put(buildImageJson(views.storeImage, "store"));
		array.put(buildImageJson(views.wcImage, "wc"));
		array.put(buildImageJson(views.priceImage, "price"));
		array.put(buildImageJson(views.washImage, "wash"));
		array.put(buildImageJson(views.repairImage, "repair"));
		return array;
	}

	/**
	 * A null URL is sent as an empty string, so every entry has both keys. For example, a missing
	 * wash photo becomes {"type":"wash","img_url":""}.
	 */
	private JSONObject buildImageJson(UploadImageView uploadImg, String type) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("type", type);
			jsonObject.put("img_url", uploadImg.getImgUrl() != null ? uploadImg.getImgUrl() : "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);

		ApplicationContext.getInstance().getControllerManager().removeIActivity(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);

		ApplicationContext.getInstance().getControllerManager().addIActivity(this);
	}

	@Override
	public void onUploadingStatusClick(View view) {

	}

	/**
	 * Tapping an uploaded image opens the full-size viewer for that slot. The view id picks which
	 * holder view is passed along.
	 */
	@Override
	public void onUploadSuccessStatusClick(View view) {
		switch (view.getId()) {
		case R.id.exterior: {
			showBigImage(views.exteriorImage);
			break;
		}
		case R.id.store: {
			showBigImage(views.storeImage);
			break;
		}
		case R.id.wc: {
			showBigImage(views.wcImage);
			break;
		}
		case R.id.price: {
			showBigImage(views.priceImage);
			break;
		}
		case R.id.wash: {
			showBigImage(views.washImage);
			break;
		}
		case R.id.repair: {
			showBigImage(views.repairImage);
			break;
		}
		}
	}

	@Override
	public void onUploadFailedStatusClick(View view) {
		// A tap on a failed upload is handled the same way as a tap on a successful one.
		onUploadSuccessStatusClick(view);
	}

	@Override
	public void onReTakeClick(View view) {

	}

	/**
	 * A slot reset and a finished upload both re-check the required images and copy the slot's
	 * current URL into the shared bean. That keeps the bean matching what the views show when init
	 * restores them later.
	 */
	@Override
	public void onImageUploadInit(View view) {
		updateSubmitButton();
		saveImageUrl(view);
	}

	@Override
	public void onImageUploadSuccess(View view, String imgUrl) {
		updateSubmitButton();
		saveImageUrl(view);
	}

	@Override
	public void onImageUploadFailed(View view, String errInfo) {
	}

	/**
	 * Each empty slot opens the picture picker with request code 20, passing its own view id as
	 * the parameter. The picker returns that id as "return_param", and onActivityResult uses it to
	 * tell which slot to fill.
	 */
	@Override
	public void onInitStatusClick(View view) {
		switch (view.getId()) {
		case R.id.exterior: {
			GetPicActivity.startActivityForResult(this, 20, R.id.exterior);
			break;
		}
		case R.id.store: {
			GetPicActivity.startActivityForResult(this, 20, R.id.store);
			break;
		}
		case R.id.wc: {
			GetPicActivity.startActivityForResult(this, 20, R.id.wc);
			break;
		}
		case R.id.price: {
			GetPicActivity.startActivityForResult(this, 20, R.id.price);
			break;
		}
		case R.id.wash: {
			GetPicActivity.startActivityForResult(this, 20, R.id.wash);
			break;
		}
		case R.id.repair: {
			GetPicActivity.startActivityForResult(this, 20, R.id.repair);
			break;
		}
		}
	}

	// Wash and repair photos are optional; the other four are required to submit.
	private void updateSubmitButton() {
		// For example, with exterior, store, wc and price uploaded and wash and repair empty, the
		// button is enabled. If any one of the four is missing, it is disabled.
		boolean enable = views.exteriorImage.hasUploadImage() && views.storeImage.hasUploadImage() && views.wcImage.hasUploadImage()
					&& views.priceImage.hasUploadImage();
		if (enable) {
			views.nextButton.setEnabled(true);
		} else {
			views.nextButton.setEnabled(false);
		}
	}

	/**
	 * Maps the view id to the matching setter on the images bean. An id outside the six slots
	 * changes nothing.
	 */
	private void saveImageUrl(View view) {
		switch (view.getId()) {
		case R.id.exterior: {
			GloableVariable.getGasImagesBean().setExterior(views.exteriorImage.getImgUrl());
			break;
		}
		case R.id.store: {
			GloableVariable.getGasImagesBean().setStore(views.storeImage.getImgUrl());
			break;
		}
		case R.id.wc: {
			GloableVariable.getGasImagesBean().setWc(views.wcImage.getImgUrl());
			break;
		}
		case R.id.price: {
			GloableVariable.getGasImagesBean().setPrice(views.priceImage.getImgUrl());
			break;
		}
		case R.id.wash: {
			GloableVariable.getGasImagesBean().setWash(views.washImage.getImgUrl());
			break;
		}
		case R.id.repair: {
			GloableVariable.getGasImagesBean().setRepair(views.repairImage.getImgUrl());
			break;
		}
		}
	}

	/**
	 * When the view has no local path, the viewer loads the image from its URL. Otherwise it loads
	 * the local file and gets the same upload path template that uploadBitMap uses here. Both use
	 * request code 21 and pass the view id, which comes back as "return_param".
	 */
	private void showBigImage(UploadImageView imageView) {
		if (TextUtils.isEmpty(imageView.getImgLocal())) {
			BigImageShowActivity.startActivityForResultFromUrl(this, 21, 
					imageView.getImgUrl(),
					imageView.getId(),
					imageView.hasUploadImage());
		} else {
			BigImageShowActivity.startActivityForResultFromLocal(this, 21, 
					imageView.getImgLocal(),
					imageView.getId(),
					imageView.hasUploadImage(),
					"/stations_album/{year}{mon}{day}{hour}{min}_{random}{.suffix}");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picked photo counts only with RESULT_OK and non-null data. A missing "return_param"
		// defaults to 0, which matches no slot, so nothing is uploaded.
		if (requestCode == 20) {
			if (null != data && Activity.RESULT_OK == resultCode) {
				String imgPath = data.getStringExtra("return_file_path");
				int flag = data.getIntExtra("return_param", 0);

				switch (flag) {
				case R.id.exterior: {
					// Passing this as the listener routes the upload's progress back to
					// onImageUploadInit, onImageUploadSuccess and onImageUploadFailed.
					views.exteriorImage.uploadBitMap(imgPath, this, "/stations_album/{year}{mon}{day}{hour}{min}_{random}{.suffix}");
					break;
				}
				case R.id.store: {
					views.storeImage.uploadBitMap(imgPath, this, "/stations_album/{year}{mon}{day}{hour}{min}_{random}{.suffix}");
					break;
				}
				case R.id.wc: {
					views.wcImage.uploadBitMap(imgPath, this, "/stations_album/{year}{mon}{day}{hour}{min}_{random}{.suffix}");
					break;
				}
				case R.id.price: {
					views.priceImage.uploadBitMap(imgPath, this, "/stations_album/{year}{mon}{day}{hour}{min}_{random}{.suffix}");
					break;
				}
				case R.id.wash: {
					views.washImage.uploadBitMap(imgPath, this, "/stations_album/{year}{mon}{day}{hour}{min}_{random}{.suffix}");
					break;
				}
				case R.id.repair: {
					views.repairImage.uploadBitMap(imgPath, this, "/stations_album/{year}{mon}{day}{hour}{min}_{random}{.suffix}");
					break;
				}
				}
			}
		} else if (requestCode == 21) {
			// Result codes 1 and 2 are custom codes from the viewer, not RESULT_OK, so this branch
			// checks only that data is present.
			if (null != data) {
				// 1: the image should be retaken, 2: the image URL was updated
				if (1 == resultCode) {
					// setInit puts the chosen slot back into its empty state.
					int flag = data.getIntExtra("return_param", 0);

					switch (flag) {
					case R.id.exterior: {
						views.exteriorImage.setInit();
						break;
					}
					case R.id.store: {
						views.storeImage.setInit();
						break;
					}
					case R.id.wc: {
						views.wcImage.setInit();
						break;
					}
					case R.id.price: {
						views.priceImage.setInit();
						break;
					}
					case R.id.wash: {
						views.washImage.setInit();
						break;
					}
					case R.id.repair: {
						views.repairImage.setInit();
						break;
					}
					}
				} else if (2 == resultCode) {
					// The viewer returns a new URL, which marks the slot as uploaded with that
					// URL.
					String imgUrl = data.getStringExtra("return_image_url");
					int flag = data.getIntExtra("return_param", 0);

					switch (flag) {
					case R.id.exterior: {
						views.exteriorImage.setUploadGetImgUrlSuccess(imgUrl);
						break;
					}
					case R.id.store: {
						views.storeImage.setUploadGetImgUrlSuccess(imgUrl);
						break;
					}
					case R.id.wc: {
						views.wcImage.setUploadGetImgUrlSuccess(imgUrl);
						break;
					}
					case R.id.price: {
						views.priceImage.setUploadGetImgUrlSuccess(imgUrl);
						break;
					}
					case R.id.wash: {
						views.washImage.setUploadGetImgUrlSuccess(imgUrl);
						break;
					}
					case R.id.repair: {
						views.repairImage.setUploadGetImgUrlSuccess(imgUrl);
						break;
					}
					}
				}
			}
		}
	}

	/**
	 * Each cast assumes the layout declares that id with the matching view class.
	 */
	private void bindViews(ImageViewHolder views) {
		views.actionBar = (ActionBarM) findViewById(R.id.ab_actionbar);
		views.nextButton = (Button) findViewById(R.id.btn_next_step);

		views.exteriorImage = (UploadImageView) findViewById(R.id.exterior);
		views.storeImage = (UploadImageView) findViewById(R.id.store);
		views.wcImage = (UploadImageView) findViewById(R.id.wc);
		views.priceImage = (UploadImageView) findViewById(R.id.price);
		views.washImage = (UploadImageView) findViewById(R.id.wash);
		views.repairImage = (UploadImageView) findViewById(R.id.repair);
	}
}
