/*
 * Lets a user review and replace six categorized photos of the station given by the "st_id" extra,
 * then send the whole set back to the server. On creation it binds six UploadImageView slots and
 * requests the current image URLs. The asynchronous reply comes into refresh, which routes it by
 * message code to parseImages, and each returned entry fills the slot matching its "type".
 * Clicking a slot in its initial state opens a picker (request 20) whose result starts an upload
 * on that slot; clicking an uploaded or failed slot opens a viewer (request 21) that can reset the
 * slot or give it a new URL. Submitting requires four slots to hold an upload and posts all six
 * type/URL pairs; the activity adds itself to the controller manager in onResume and removes
 * itself in onPause.
 */
package com.prilara.android.ui.refuel.mofifystation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.ResponseBean;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.customcontrol.UploadImageView;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.ui.refuel.BigImageShowActivity;
import com.prilara.android.ui.refuel.SubmitInfoSuccessActivity;
import com.prilara.android.ui.temp.GetPicActivity;
import com.prilara.android.utils.ExceptionHandler;
import com.prilara.android.utils.ReturnedStringParser;
import com.prilara.android.utils.SafeJSONObject;
import com.prilara.android.utils.ToastUtils;
import com.prilara.android.utils.image.ImageLoaderUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ModifyStationImagesInfoClickListener;
import unnamed.ModifyStationImagesInfoSubmitListener;

public class ModifyStationImagesInfoActivity extends BaseActivity implements
		UploadImageView.ImageUploadOutsideListener,
		UploadImageView.OnViewClickListener, IActivity {
	/**
	 * Holds the action bar and the six slots; it is filled in initView, before init starts the
	 * load whose reply writes into these slots.
	 */
	private ImageViews views;
	/**
	 * Read from the "st_id" extra in init, defaulting to 0 when the extra is absent, and sent with
	 * both the load and the submit requests.
	 */
	private int stationId;

	/**
	 * Static entry point so code outside this class can start the private submit flow on a given
	 * instance.
	 */
	public static void callSubmit(ModifyStationImagesInfoActivity iiia) {
		iiia.submitImages();
	}

	/**
	 * Static entry point so code outside this class can rerun the image load on a given instance.
	 */
	public static void callLoad(ModifyStationImagesInfoActivity iiia) {
		iiia.initLoadingView();
	}

	/**
	 * The "st_id" key written here must match the one init reads back.
	 */
	public static void startActivity(Context context, int stationId) {
		Intent intent = new Intent(context,
				ModifyStationImagesInfoActivity.class);
		intent.putExtra("st_id", stationId);
		context.startActivity(intent);
	}

	//
	// Overrides
	//

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_station_images_info);
		// Order matters: init starts a request whose reply is written into the views, so the views
		// must be bound first.
		initView();
		init();
	}

	@Override
	public void initView() {
		views = new ImageViews();
		bindViews(views);

		// Every slot reports its state-specific clicks back to this activity, which tells the
		// slots apart by view id.
		views.exterior.setOnViewClickListener(this);
		views.store.setOnViewClickListener(this);
		views.price.setOnViewClickListener(this);
		views.wc.setOnViewClickListener(this);
		views.wash.setOnViewClickListener(this);
		views.repair.setOnViewClickListener(this);

		views.actionBar
				.setOnClickListenerRightFirst(new ModifyStationImagesInfoSubmitListener(
						this));
	}

	@Override
	public void init() {
		Intent intent = getIntent();
		// With no intent, nothing is loaded and stationId keeps its default of 0.
		if (intent != null) {
			stationId = intent.getIntExtra("st_id", 0);

			initLoadingView();
		}
	}

	private void initLoadingView() {
		try {
			// The animation is dismissed in refresh for any reply code, or in the catch below if
			// building or starting the request throws.
			showLoadingAnimation();

			JSONObject jsonObject = new JSONObject();
			// 322 and 323 are the codes the basic task hands back as msg.what in refresh for this
			// load's success and failure.
			jsonObject.put(BasicTask.SUCCESSED_ID_FIELD, 322);
			jsonObject.put(BasicTask.FAILED_ID_FIELD, 323);
			jsonObject.put(BasicTask.REQUEST_URL_FIELD,
					"https://api.stationapp.example/v1/Entry/getStationImgUrls");
			jsonObject.put("st_id", stationId);
			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.REQUEST_BASIC_TASK, jsonObject);
		} catch (Exception e) {
			dismissProgressDialog();
			e.printStackTrace();
		}
	}

	@Override
	public void refresh(Message msg) {
		dismissProgressDialog();
		// 322 and 323 belong to the image load, 324 and 325 to the submit; any other code only
		// dismisses the progress dialog.
		switch (msg.what) {
		case 323:
			// A failed load shows a dialog whose listener holds a reference to this activity.
			showRefreshFailDialog(new ModifyStationImagesInfoClickListener(this));
			break;
		case 325:
			// A failed submit only shows a toast; the slots keep their state, so the user can
			// submit again.
			ToastUtils.toastShort(this, R.string.err_netfail);
			break;
		case 322:
			parseImages(msg.obj.toString());
			break;
		case 324:
			handleSubmitResponse(msg.obj.toString());
			break;
		}
	}

	private void parseImages(String obj) {
		// The unwrapped response is read as a JSON object whose "imgs" array lists the images; a
		// missing "imgs" yields an empty array, so no slot changes.
		Object data = ReturnedStringParser.catchErrorRtnData(this, obj);
		try {
			JSONArray imagesData = null;
			JSONObject jsonObject = new JSONObject(data.toString());
			imagesData = SafeJSONObject.getJSONArray(jsonObject, "imgs",
					new JSONArray());
			for (int i = 0; i < imagesData.length(); i++) {
				// An element that is not a JSON object throws here, and the outer catch ends the
				// loop, so later entries are not shown.
				showImage(imagesData.getJSONObject(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Picks the slot by the entry's "type" and ignores unknown types. A missing "type" or
	 * "img_url" throws before anything is applied, so that slot is left as it was. For example,
	 * {"type":"wc","img_url":U} loads U into the wc slot and marks it uploaded with U, so it
	 * counts in allImagesUploaded without a new upload.
	 */
	private void showImage(JSONObject imageInfo) {
		try {
			switch (imageInfo.getString("type")) {
			case "exterior":
				ImageLoaderUtils.setImage(this,
						imageInfo.getString("img_url"),
						views.exterior.getImageView());
				views.exterior.setUploadGetImgUrlSuccess(imageInfo
						.getString("img_url"));
				break;
			case "store":
				ImageLoaderUtils.setImage(this,
						imageInfo.getString("img_url"),
						views.store.getImageView());
				views.store.setUploadGetImgUrlSuccess(imageInfo
						.getString("img_url"));
				break;
			case "wc":
				ImageLoaderUtils.setImage(this,
						imageInfo.getString("img_url"), views.wc.getImageView());
				views.wc.setUploadGetImgUrlSuccess(imageInfo
						.getString("img_url"));
				break;
			case "price":
				ImageLoaderUtils.setImage(this,
						imageInfo.getString("img_url"),
						views.price.getImageView());
				views.price.setUploadGetImgUrlSuccess(imageInfo
						.getString("img_url"));
				break;
			case "wash":
				ImageLoaderUtils.setImage(this,
						imageInfo.getString("img_url"),
						views.wash.getImageView());
				views.wash.setUploadGetImgUrlSuccess(imageInfo
						.getString("img_url"));
				break;
			case "repair":
				ImageLoaderUtils.setImage(this,
						imageInfo.getString("img_url"),
						views.repair.getImageView());
				views.repair.setUploadGetImgUrlSuccess(imageInfo
						.getString("img_url"));
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void handleSubmitResponse(String obj) {
		ResponseBean responseBean = ResponseBean
				.getBeanFromJsonObjectString(obj);
		// Only a response that handNetResp accepts leads to the success screen; finish removes
		// this screen from the back stack.
		if (ExceptionHandler.handNetResp(this, responseBean)) {
			SubmitInfoSuccessActivity.startActivity(this);
			finish();
		}
	}

	//
	// Submit
	//

	private void submitImages() {
		// Submit is blocked until the required slots hold uploads; see allImagesUploaded.
		if (allImagesUploaded()) {
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put(BasicTask.SUCCESSED_ID_FIELD, 324);
				jsonObject.put(BasicTask.FAILED_ID_FIELD, 325);
				jsonObject.put(BasicTask.REQUEST_URL_FIELD,
						"https://api.stationapp.example/v1/Entry/correctStationImgUrls");
				jsonObject.put("st_id", stationId);
				// The array is rebuilt from each slot's current URL at the moment of submit, not
				// from the loaded data.
				jsonObject.put("imgs", saveSystemConfig());
				ApplicationContext.getInstance().getControllerManager()
						.startTask(RequestIDs.REQUEST_BASIC_TASK, jsonObject);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Shown when any of the four required slots lacks an upload.
			ToastUtils.toastShort(this,
					R.string.txt_completion_info_prompt);
		}
	}

	/**
	 * Always yields six entries in the fixed order exterior, store, wc, price, wash, repair,
	 * including optional slots that have no image.
	 */
	private JSONArray saveSystemConfig() {
		JSONArray imagesInfo = new JSONArray();
		imagesInfo.put(buildImageJson(views.exterior, "exterior"));
		imagesInfo.put(buildImageJson(views.store, "store"));
		imagesInfo.put(buildImageJson(views.wc, "wc"));
		imagesInfo.put(buildImageJson(views.price, "price"));
		imagesInfo.put(buildImageJson(views.wash, "wash"));
		imagesInfo.put(buildImageJson(views.repair, "repair"));
		return imagesInfo;
	}

	private JSONObject buildImageJson(UploadImageView imageView, String type) {
		JSONObject json = new JSONObject();
		try {
			json.put("type", type);
			// A null URL is sent as an empty string so every entry carries the key; for example,
			// an unset wash slot becomes {"type":"wash","img_url":""}.
			json.put("img_url",
					(imageView.getImgUrl() == null ? "" : imageView.getImgUrl()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	//
	// Pause and Resume
	//

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Mirrors addIActivity in onResume, so the activity is registered with the controller
		// manager only while resumed.
		ApplicationContext.getInstance().getControllerManager()
				.removeIActivity(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ApplicationContext.getInstance().getControllerManager()
				.addIActivity(this);
	}

	//
	// 获取图片
	//

	@Override
	public void onInitStatusClick(View view) {
		// Each slot passes its own view id as the picker's parameter so onActivityResult can route
		// the chosen file back to it; request code 20 separates picker results from viewer results
		// (21).
		switch (view.getId()) {
		case R.id.exterior:
			GetPicActivity.startActivityForResult(this, 20, R.id.exterior);
			break;
		case R.id.store:
			GetPicActivity.startActivityForResult(this, 20, R.id.store);
			break;
		case R.id.wc:
			GetPicActivity.startActivityForResult(this, 20, R.id.wc);
			break;
		case R.id.price:
			GetPicActivity.startActivityForResult(this, 20, R.id.price);
			break;
		case R.id.wash:
			GetPicActivity.startActivityForResult(this, 20, R.id.wash);
			break;
		case R.id.repair:
			GetPicActivity.startActivityForResult(this, 20, R.id.repair);
			break;
		}
	}

	/**
	 * A click during an upload does nothing.
	 */
	@Override
	public void onUploadingStatusClick(View view) {

	}

	@Override
	public void onUploadFailedStatusClick(View view) {
		// A failed slot opens the same viewer as an uploaded one, so the user can inspect or reset
		// it.
		onUploadSuccessStatusClick(view);
	}

	@Override
	public void onUploadSuccessStatusClick(View view) {
		switch (view.getId()) {
		case R.id.exterior:
			// An empty local path means the slot's image came from a URL (the load or a viewer
			// result), so the viewer shows that URL. Otherwise it shows the local file and also
			// receives the same path pattern that uploadBitMap uses. Both calls pass the slot's id
			// and upload flag so the result can be matched back to the slot.
			if (TextUtils.isEmpty(views.exterior.getImgLocal())) {
				BigImageShowActivity.startActivityForResultFromUrl(this, 21,
						views.exterior.getImgUrl(), views.exterior.getId(),
						views.exterior.hasUploadImage());
			} else {
				BigImageShowActivity.startActivityForResultFromLocal(this, 21,
						views.exterior.getImgLocal(), views.exterior.getId(),
						views.exterior.hasUploadImage(),
						"/stations_album/{year}{mon}{day}{hour}{min}_{random}{.suffix}");
			}
			break;
		case R.id.store:
			if (TextUtils.isEmpty(views.store.getImgLocal())) {
				BigImageShowActivity.startActivityForResultFromUrl(this, 21,
						views.store.getImgUrl(), views.store.getId(),
						views.store.hasUploadImage());
			} else {
				BigImageShowActivity.startActivityForResultFromLocal(this, 21,
						views.store.getImgLocal(), views.store.getId(),
						views.store.hasUploadImage(),
						"/stations_album/{year}{mon}{day}{hour}{min}_{random}{.suffix}");
			}
			break;
		case R.id.wc:
			if (TextUtils.isEmpty(views.wc.getImgLocal())) {
				BigImageShowActivity.startActivityForResultFromUrl(this, 21,
						views.wc.getImgUrl(), views.wc.getId(),
						views.wc.hasUploadImage());
			} else {
				BigImageShowActivity.startActivityForResultFromLocal(this, 21,
						views.wc.getImgLocal(), views.wc.getId(),
						views.wc.hasUploadImage(),
						"/stations_album/{year}{mon}{day}{hour}{min}_{random}{.suffix}");
			}
			break;
		case R.id.price:
			if (TextUtils.isEmpty(views.price.getImgLocal())) {
				BigImageShowActivity.startActivityForResultFromUrl(this, 21,
						views.price.getImgUrl(), views.price.getId(),
						views.price.hasUploadImage());
			} else {
				BigImageShowActivity.startActivityForResultFromLocal(this, 21,
						views.price.getImgLocal(), views.price.getId(),
						views.price.hasUploadImage(),
						"/stations_album/{year}{mon}{day}{hour}{min}_{random}{.suffix}");
			}
			break;
		case R.id.wash:
			if (TextUtils.isEmpty(views.wash.getImgLocal())) {
				BigImageShowActivity.startActivityForResultFromUrl(this, 21,
						views.wash.getImgUrl(), views.wash.getId(),
						views.wash.hasUploadImage());
			} else {
				BigImageShowActivity.startActivityForResultFromLocal(this, 21,
						views.wash.getImgLocal(), views.wash.getId(),
						views.wash.hasUploadImage(),
						"/stations_album/{year}{mon}{day}{hour}{min}_{random}{.suffix}");
			}
			break;
		case R.id.repair:
			if (TextUtils.isEmpty(views.repair.getImgLocal())) {
				BigImageShowActivity.startActivityForResultFromUrl(this, 21,
						views.repair.getImgUrl(), views.repair.getId(),
						views.repair.hasUploadImage());
			} else {
				BigImageShowActivity.startActivityForResultFromLocal(this, 21,
						views.repair.getImgLocal(), views.repair.getId(),
						views.repair.hasUploadImage(),
						"/stations_album/{year}{mon}{day}{hour}{min}_{random}{.suffix}");
			}
			break;
		}
	}

	/**
	 * No screen-level reaction; submit reads each slot's state through hasUploadImage and
	 * getImgUrl at the time it runs.
	 */
	@Override
	public void onReTakeClick(View view) {

	}

	@Override
	public void onImageUploadInit(View view) {

	}

	/**
	 * Nothing is recorded here on upload success; the URL is read from the slot itself when the
	 * submit payload is built.
	 */
	@Override
	public void onImageUploadSuccess(View view, String url) {

	}

	@Override
	public void onImageUploadFailed(View view, String url) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 20) {
			// A cancelled pick or a missing result intent leaves the slot unchanged.
			if (data != null && Activity.RESULT_OK == resultCode) {
				String filePath = data.getStringExtra("return_file_path");
				// "return_param" echoes the view id passed in onInitStatusClick; the default 0
				// matches no slot, so nothing happens.
				int viewId = data.getIntExtra("return_param", 0);
				switch (viewId) {
				case R.id.exterior:
					// The upload runs on the slot itself, which reports back through this
					// activity's listener callbacks.
					views.exterior.uploadBitMap(filePath, this,
							"/stations_album/{year}{mon}{day}{hour}{min}_{random}{.suffix}");
					break;
				case R.id.store:
					views.store.uploadBitMap(filePath, this,
							"/stations_album/{year}{mon}{day}{hour}{min}_{random}{.suffix}");
					break;
				case R.id.wc:
					views.wc.uploadBitMap(filePath, this,
							"/stations_album/{year}{mon}{day}{hour}{min}_{random}{.suffix}");
					break;
				case R.id.price:
					views.price.uploadBitMap(filePath, this,
							"/stations_album/{year}{mon}{day}{hour}{min}_{random}{.suffix}");
					break;
				case R.id.wash:
					views.wash.uploadBitMap(filePath, this,
							"/stations_album/{year}{mon}{day}{hour}{min}_{random}{.suffix}");
					break;
				case R.id.repair:
					views.repair.uploadBitMap(filePath, this,
							"/stations_album/{year}{mon}{day}{hour}{min}_{random}{.suffix}");
					break;
				}
			}
		} else if (requestCode == 21) {
			if (data != null) {
				// Result code 1 returns the slot to its initial state; result code 2 carries a URL
				// in "return_image_url" that becomes the slot's uploaded URL; any other code is
				// ignored.
				if (resultCode == 1) {
					int viewId = data.getIntExtra("return_param", 0);
					switch (viewId) {
					case R.id.exterior:
						views.exterior.setInit();
						break;
					case R.id.store:
						views.store.setInit();
						break;
					case R.id.wc:
						views.wc.setInit();
						break;
					case R.id.price:
						views.price.setInit();
						break;
					case R.id.wash:
						views.wash.setInit();
						break;
					case R.id.repair:
						views.repair.setInit();
						break;
					}
				} else if (resultCode == 2) {
					String imgPath = data.getStringExtra("return_image_url");
					switch (data.getIntExtra("return_param", 0)) {
					case R.id.exterior:
						views.exterior.setUploadGetImgUrlSuccess(imgPath);
						break;
					case R.id.store:
						views.store.setUploadGetImgUrlSuccess(imgPath);
						break;
					case R.id.wc:
						views.wc.setUploadGetImgUrlSuccess(imgPath);
						break;
					case R.id.price:
						views.price.setUploadGetImgUrlSuccess(imgPath);
						break;
					case R.id.wash:
						views.wash.setUploadGetImgUrlSuccess(imgPath);
						break;
					case R.id.repair:
						views.repair.setUploadGetImgUrlSuccess(imgPath);
						break;
					}

				}
			}
		}
	}

	/**
	 * Only four slots are required, so wash and repair are optional; for example, with everything
	 * uploaded except repair this returns true.
	 */
	private boolean allImagesUploaded() {
		return views.exterior.hasUploadImage()
				&& views.store.hasUploadImage()
				&& views.wc.hasUploadImage()
				&& views.price.hasUploadImage();
	}

	//
	// 子类
	//

	class ImageViews {
		public ActionBarM actionBar;
		public UploadImageView exterior;
		public UploadImageView store;
		public UploadImageView price;
		public UploadImageView wc;
		public UploadImageView wash;
		public UploadImageView repair;

		/**
		 * A private constructor; this outer activity can still create it, and initView is where it
		 * does.
		 */
		private ImageViews() {
		}
	}

	//
	// 绑定控件
	//

	private void bindViews(ImageViews views) {
		// These ids must match the layout; a view of a different type there would make these casts
		// fail with ClassCastException.
		views.actionBar = (ActionBarM) findViewById(R.id.ab_actionbar);
		views.exterior = (UploadImageView) findViewById(R.id.exterior);
		views.store = (UploadImageView) findViewById(R.id.store);
		views.wc = (UploadImageView) findViewById(R.id.wc);
		views.price = (UploadImageView) findViewById(R.id.price);
		views.wash = (UploadImageView) findViewById(R.id.wash);
		views.repair = (UploadImageView) findViewById(R.id.repair);
	}
}
