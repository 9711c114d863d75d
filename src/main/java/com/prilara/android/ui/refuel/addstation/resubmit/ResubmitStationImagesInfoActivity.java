/*
 * Lets the user review and resend the photos of a station entry tied to a task id. On start it
 * asks the server for the task's current image URLs, shows each one in its slot and flags the
 * slots listed in error_items. Six UploadImageView slots live in an ImageViews holder. Tapping an
 * empty slot opens a picker (request code 20), and the picked file is uploaded into that slot.
 * Tapping a filled or failed slot opens a large preview (request code 21), which can reset the
 * slot or return a new URL. Replies reach refresh by the success and failure ids each request
 * sets, and a successful submit sets RESULT_OK, opens the success page and closes this one.
 */
package com.prilara.android.ui.refuel.addstation.resubmit;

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
import com.prilara.android.bean.ErrorItemBean;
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ResubmitStationImagesInfoClickListener;
import unnamed.ResubmitStationImagesInfoSubmitListener;

/**
 * 重新提交加油站图片信息页面
 */
public class ResubmitStationImagesInfoActivity extends BaseActivity implements UploadImageView.ImageUploadOutsideListener, UploadImageView.OnViewClickListener, IActivity {

	/**
	 * Holder for the action bar and the six image slots; bindViews fills it once in initView, and
	 * every handler reads the slots through it.
	 */
	private ImageViews views;
	/**
	 * Read from the launching intent's task_id extra and sent with both the fetch and the submit
	 * request, so it stays null if the extra is absent.
	 */
	private String taskId;

	/**
	 * 供外部监听器调用：提交图片
	 */
	public static void doSubmit(ResubmitStationImagesInfoActivity activity){
		activity.submitImages();
	}

	/**
	 * 供外部监听器调用：重新获取图片
	 */
	public static void doRequestImages(ResubmitStationImagesInfoActivity activity){
		activity.requestImages();
	}

	/**
	 * The context is cast to Activity to start this page for a result, so callers must pass an
	 * Activity; the task id travels as the task_id extra.
	 */
	public static void startActivityForResult(Context context,String taskId,int requestCode){
		Intent intent=new Intent(context,ResubmitStationImagesInfoActivity.class);
		intent.putExtra("task_id", taskId);
		((Activity)context).startActivityForResult(intent, requestCode);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_station_images_info);
		// initView must run before init, because init starts the image fetch whose reply writes
		// into the slots bound there.
		initView();
		init();
	}
	@Override
	public void initView() {
		views=new ImageViews();
		// Slots must be bound before the listeners below are attached, or each of those calls
		// would hit a null field.
		bindViews(views);
		views.exterior.setOnViewClickListener(this);
		views.store.setOnViewClickListener(this);
		views.price.setOnViewClickListener(this);
		views.wc.setOnViewClickListener(this);
		views.wash.setOnViewClickListener(this);
		views.repair.setOnViewClickListener(this);
		// The first right-hand action bar button is the submit trigger for this page.
		views.actionBar.setOnClickListenerRightFirst(new ResubmitStationImagesInfoSubmitListener(this));
	}
	@Override
	public void init() {
		Intent intent=getIntent();
		if(null!=intent){
			taskId=intent.getStringExtra("task_id");
			// The fetch starts only when an intent is present; its loading animation is dismissed
			// in refresh.
			requestImages();
		}
	}
	@Override
	public void refresh(Message msg) {
		// Every reply, success or failure, first removes the progress shown by requestImages.
		dismissProgressDialog();
		switch (msg.what) {
		// 330 and 331 are the ids set by requestImages; 332 and 333 are the ids set by
		// submitImages.
		case 330:
			handleImagesResponse(msg.obj.toString());
			break;
		case 331:
			// A failed image fetch shows the refresh-failure dialog, while a failed submit (333)
			// only toasts a network error.
			showRefreshFailDialog(new ResubmitStationImagesInfoClickListener(this));
			break;
		case 333:
			ToastUtils.toastShort(this, R.string.err_netfail);
			break;
		case 332:
			handleSubmitResponse(msg.obj.toString());
			break;
		default:
			break;
		}
	}
	private void handleImagesResponse(String obj) {
		// The parser extracts the payload from the raw reply; it is read as a JSON object holding
		// an imgs array and an error_items string.
		Object data= ReturnedStringParser.catchErrorRtnData(this, obj);
		try {
			JSONObject imageJson=new JSONObject(data.toString());
			// A missing imgs key yields an empty array, so no slot is filled.
			JSONArray imgArray=SafeJSONObject.getJSONArray(imageJson, "imgs", new JSONArray());
			
			// Each entry is applied on its own; an entry with an unknown type changes nothing in
			// applyImage.
			for (int i = 0; i < imgArray.length(); i++) {
				JSONObject image=imgArray.getJSONObject(i);
				applyImage(image);
			}
			// error_items is read as a string and parsed into beans; a missing key gives an empty
			// string.
			ArrayList<ErrorItemBean> errorItems=ErrorItemBean.getBeansFromJSONArrayString(
					SafeJSONObject.getString(imageJson, "error_items", ""));
			// Error marks are applied after the images, so the error state is the last one set on
			// a flagged slot.
			showErrorItems(errorItems);
		} catch (JSONException e) {
			e.printStackTrace();
			// A payload that is not valid JSON is handled like a failed fetch.
			showRefreshFailDialog(new ResubmitStationImagesInfoClickListener(this));
		}
	}
	/**
	 * Only each item's error key is used here; its error message is not shown for images.
	 */
	private void showErrorItems(ArrayList<ErrorItemBean> errorItems) {
		StringBuilder builder=new StringBuilder();
		
		for (ErrorItemBean errorItem : errorItems) {
			markUploadError(errorItem.getError_key());
		}
	}
	/**
	 * 标记对应的图片为上传错误重传
	 * @param error_key 错误对应的上传key
	 */
	private void markUploadError(String error_key) {
		// Keys match the type strings used by applyImage and buildImageJson; a key matching none
		// of them falls through with no effect.
		switch (error_key) {
		case "exterior":
			views.exterior.setUploadError();
			break;
		case "repair":
			views.repair.setUploadError();
			break;
		case "store":
			views.store.setUploadError();
			break;
		case "wash":
			views.wash.setUploadError();
			break;
		case "wc":
			views.wc.setUploadError();
			break;
		case "price":
			views.price.setUploadError();
			break;
		}
	}
	private void applyImage(JSONObject image) {
		try {
			// A missing type or img_url throws JSONException, which the catch below absorbs, so
			// only that entry is skipped.
			String type=image.getString("type");
			switch (type) {
			case "exterior":
				// Each case loads the picture into the slot's ImageView and also records the URL
				// on the slot as an upload success.
				ImageLoaderUtils.setImage(this, image.getString("img_url"), views.exterior.getImageView());
				views.exterior.setUploadGetImgUrlSuccess(image.getString("img_url"));
				break;
			case "repair":
				ImageLoaderUtils.setImage(this, image.getString("img_url"), views.repair.getImageView());
				views.repair.setUploadGetImgUrlSuccess(image.getString("img_url"));
				break;
			case "store":
				ImageLoaderUtils.setImage(this, image.getString("img_url"), views.store.getImageView());
				views.store.setUploadGetImgUrlSuccess(image.getString("img_url"));
				break;
			case "wash":
				ImageLoaderUtils.setImage(this, image.getString("img_url"), views.wash.getImageView());
				views.wash.setUploadGetImgUrlSuccess(image.getString("img_url"));
				break;
			case "wc":
				ImageLoaderUtils.setImage(this, image.getString("img_url"), views.wc.getImageView());
				views.wc.setUploadGetImgUrlSuccess(image.getString("img_url"));
				break;
			case "price":
				ImageLoaderUtils.setImage(this, image.getString("img_url"), views.price.getImageView());
				views.price.setUploadGetImgUrlSuccess(image.getString("img_url"));
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private void handleSubmitResponse(String obj) {
		// The reply is acted on only when handNetResp returns true; otherwise nothing more happens
		// here and the page stays open.
		ResponseBean bean=ResponseBean.getBeanFromJsonObjectString(obj);
		if(ExceptionHandler.handNetResp(this, bean)){
			// RESULT_OK tells the caller, which started this page for a result, that the resubmit
			// went through; the success page then opens and this one finishes.
			setResult(RESULT_OK);
			SubmitInfoSuccessActivity.startActivity(this);
			finish();
		}
	}
	/**
	 * 提交服务器保存
	 */
	private void submitImages() {
		if(allImagesUploaded()){//判断必需的图片是否已上传完成
			try {
				JSONObject data=new JSONObject();
				
				// 332 and 333 are the message ids refresh receives for this request's success and
				// failure.
				data.put(BasicTask.SUCCESSED_ID_FIELD, 332);
				data.put(BasicTask.FAILED_ID_FIELD, 333);
				
				data.put(BasicTask.REQUEST_URL_FIELD, "https://api.refuel-app.example/v1/Entry/submitNewStationImgUrls");
				
				data.put("task_id", taskId);
				// All six slots are sent, including wash and repair, which allImagesUploaded does
				// not require and may carry an empty URL.
				data.put("imgs", saveSystemConfig());
				
				// The request runs as a basic task through the controller manager; its reply comes
				// back through refresh with id 332 or 333.
				ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			// When any required slot lacks an image, no request is sent and only a prompt toast
			// appears.
			ToastUtils.toastShort(this, R.string.txt_completion_info_prompt);
		}
	}
	/**生成提交的图片列表
	 * @return 各类型图片的地址
	 */
	private JSONArray saveSystemConfig() {
		// Order is fixed as exterior, store, wc, price, wash, repair, and each element is a
		// type/img_url pair; for example, an empty wash slot gives {"type":"wash","img_url":""}.
		JSONArray array=new JSONArray();
		array.put(buildImageJson(views.exterior, "exterior"));
		array.put(buildImageJson(views.store, "store"));
		array.put(buildImageJson(views.wc, "wc"));
		array.put(buildImageJson(views.price, "price"));
		array.put(buildImageJson(views.wash, "wash"));
		array.put(buildImageJson(views.repair, "repair"));
		return array;
	}
	private JSONObject buildImageJson(UploadImageView uploadImage, String imgType) {
		JSONObject json=new JSONObject();
		try {
			json.put("type", imgType);
			// JSONObject.put with a null value drops the key, so a null URL is sent as an empty
			// string and img_url is always present.
			json.put("img_url", null==uploadImage.getImgUrl()?"":uploadImage.getImgUrl());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the analytics session and unregisters from the controller manager; onResume adds
		// the page back, so the two calls stay paired.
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
	public void onInitStatusClick(View v) {
		switch (v.getId()) {
		case R.id.exterior:
			// Request code 20 marks picker results in onActivityResult; the slot's view id is
			// passed along and comes back as return_param to select the slot.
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
	
	@Override
	public void onUploadingStatusClick(View v) {
		
	}
	
	@Override
	public void onUploadFailedStatusClick(View v) {//重传点击时 与成功查看大图一样
		onUploadSuccessStatusClick(v);
	}
	
	@Override
	public void onUploadSuccessStatusClick(View v) {//查看图片大图
		switch (v.getId()) {
		case R.id.exterior:
			// A slot with no local file is previewed from its server URL; a slot with a local file
			// is previewed from disk and given the same path template used by uploadBitMap.
			// Request code 21 routes the result back.
			if(TextUtils.isEmpty(views.exterior.getImgLocal())){
				BigImageShowActivity.startActivityForResultFromUrl(this, 21, 
						views.exterior.getImgUrl(),views.exterior.getId(),views.exterior.hasUploadImage());
			}else{
				BigImageShowActivity.startActivityForResultFromLocal(this, 21,
						views.exterior.getImgLocal(),views.exterior.getId(),views.exterior.hasUploadImage(),"/stations_album/{year}{mon}{day}{hour}{min}_{random}{.suffix}");
			}
			break;
		case R.id.store:
			if(TextUtils.isEmpty(views.store.getImgLocal())){
				BigImageShowActivity.startActivityForResultFromUrl(this, 21, 
						views.store.getImgUrl(),views.store.getId(),views.store.hasUploadImage());
			}else{
				BigImageShowActivity.startActivityForResultFromLocal(this, 21,
						views.store.getImgLocal(),views.store.getId(),views.store.hasUploadImage(),"/stations_album/{year}{mon}{day}{hour}{min}_{random}{.suffix}");
			}
			break;
		case R.id.wc:
			if(TextUtils.isEmpty(views.wc.getImgLocal())){
				BigImageShowActivity.startActivityForResultFromUrl(this, 21, 
						views.wc.getImgUrl(),views.wc.getId(),views.wc.hasUploadImage());
			}else{
				BigImageShowActivity.startActivityForResultFromLocal(this, 21,
						views.wc.getImgLocal(),views.wc.getId(),views.wc.hasUploadImage(),"/stations_album/{year}{mon}{day}{hour}{min}_{random}{.suffix}");
			}
			break;
		case R.id.price:
			if(TextUtils.isEmpty(views.price.getImgLocal())){
				BigImageShowActivity.startActivityForResultFromUrl(this, 21, 
						views.price.getImgUrl(),views.price.getId(),views.price.hasUploadImage());
			}else{
				BigImageShowActivity.startActivityForResultFromLocal(this, 21,
						views.price.getImgLocal(),views.price.getId(),views.price.hasUploadImage(),"/stations_album/{year}{mon}{day}{hour}{min}_{random}{.suffix}");
			}
			break;
		case R.id.wash:
			if(TextUtils.isEmpty(views.wash.getImgLocal())){
				BigImageShowActivity.startActivityForResultFromUrl(this, 21, 
						views.wash.getImgUrl(),views.wash.getId(),views.wash.hasUploadImage());
			}else{
				BigImageShowActivity.startActivityForResultFromLocal(this, 21,
						views.wash.getImgLocal(),views.wash.getId(),views.wash.hasUploadImage(),"/stations_album/{year}{mon}{day}{hour}{min}_{random}{.suffix}");
			}
			break;
		case R.id.repair:
			if(TextUtils.isEmpty(views.repair.getImgLocal())){
				BigImageShowActivity.startActivityForResultFromUrl(this, 21, 
						views.repair.getImgUrl(),views.repair.getId(),views.repair.hasUploadImage());
			}else{
				BigImageShowActivity.startActivityForResultFromLocal(this, 21,
						views.repair.getImgLocal(),views.repair.getId(),views.repair.hasUploadImage(),"/stations_album/{year}{mon}{day}{hour}{min}_{random}{.suffix}");
			}
			break;
		}
	}
	
	@Override
	public void onReTakeClick(View v) {
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 20 is a picker result: the returned file path is uploaded into the slot
		// whose view id came back in return_param.
		if(requestCode==20){
			// A cancelled pick or missing data leaves every slot unchanged.
			if(null!=data && RESULT_OK==resultCode){
				String bitmap=data.getStringExtra("return_file_path");
				// The default of 0 matches no case, so a result without return_param is ignored.
				int viewId=data.getIntExtra("return_param",0);
				switch (viewId) {
				case R.id.exterior:
					// Every slot passes the same remote path template, unchanged.
					views.exterior.uploadBitMap(bitmap, this,"/stations_album/{year}{mon}{day}{hour}{min}_{random}{.suffix}");
					break;
				case R.id.store:
					views.store.uploadBitMap(bitmap, this,"/stations_album/{year}{mon}{day}{hour}{min}_{random}{.suffix}");
					break;
				case R.id.wc:
					views.wc.uploadBitMap(bitmap, this,"/stations_album/{year}{mon}{day}{hour}{min}_{random}{.suffix}");
					break;
				case R.id.price:
					views.price.uploadBitMap(bitmap, this,"/stations_album/{year}{mon}{day}{hour}{min}_{random}{.suffix}");
					break;
				case R.id.wash:
					views.wash.uploadBitMap(bitmap, this,"/stations_album/{year}{mon}{day}{hour}{min}_{random}{.suffix}");
					break;
				case R.id.repair:
					views.repair.uploadBitMap(bitmap, this,"/stations_album/{year}{mon}{day}{hour}{min}_{random}{.suffix}");
					break;
				}
			}
		}else if(requestCode==21){
			// Result codes other than 1 and 2, and a null intent, leave the slot untouched.
			if(null!=data){
				if(1==resultCode){//大图页面要求重置图片
					int viewId=data.getIntExtra("return_param",0);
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
				}else if(2==resultCode){//大图页面返回图片地址
					String url=data.getStringExtra("return_image_url");
					int viewId=data.getIntExtra("return_param",0);
					switch (viewId) {
					case R.id.exterior:
						views.exterior.setUploadGetImgUrlSuccess(url);
						break;
					case R.id.store:
						views.store.setUploadGetImgUrlSuccess(url);
						break;
					case R.id.wc:
						views.wc.setUploadGetImgUrlSuccess(url);
						break;
					case R.id.price:
						views.price.setUploadGetImgUrlSuccess(url);
						break;
					case R.id.wash:
						views.wash.setUploadGetImgUrlSuccess(url);
						break;
					case R.id.repair:
						views.repair.setUploadGetImgUrlSuccess(url);
						break;
					}
				}
			}
		}
	}

	@Override
	public void onImageUploadInit(View v) {
		
	}
	@Override
	public void onImageUploadSuccess(View v, String url) {
		
	}
	@Override
	public void onImageUploadFailed(View v, String localImage) {
		
	}

	/**
	 * Only exterior, store, wc and price are required; wash and repair may stay empty and are
	 * still sent with empty URLs.
	 */
	private boolean allImagesUploaded() {
		return views.exterior.hasUploadImage()&&views.store.hasUploadImage()
				&&views.wc.hasUploadImage()&&views.price.hasUploadImage();
	}
	
	/**
	 * Each id must exist in the layout set in onCreate; otherwise findViewById returns null and
	 * the listener setup in initView fails.
	 */
	private void bindViews(ImageViews imageViews) {
		imageViews.actionBar=(ActionBarM)findViewById(R.id.ab_actionbar);
		imageViews.exterior=(UploadImageView)findViewById(R.id.exterior);
		imageViews.store=(UploadImageView)findViewById(R.id.store);
		imageViews.wc=(UploadImageView)findViewById(R.id.wc);
		imageViews.price=(UploadImageView)findViewById(R.id.price);
		imageViews.wash=(UploadImageView)findViewById(R.id.wash);
		imageViews.repair=(UploadImageView)findViewById(R.id.repair);
	}

	private void requestImages() {
		try {
			// Shows the loading animation that refresh dismisses on 330 or 331; if building the
			// request throws, the catch below dismisses it instead.
			showLoadingAnimation();
			JSONObject data=new JSONObject();
			
			// 330 and 331 are the ids refresh matches for this fetch's success and failure.
			data.put(BasicTask.SUCCESSED_ID_FIELD, 330);
			data.put(BasicTask.FAILED_ID_FIELD, 331);
			
			data.put(BasicTask.REQUEST_URL_FIELD, "https://api.refuel-app.example/v1/Entry/getNewStationImgUrls");
			
			data.put("task_id", taskId);
			
			ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, data);
		} catch (Exception e) {
			dismissProgressDialog();
			e.printStackTrace();
		}
	}
	
	/**
	 * Plain holder with package-visible fields, one per slot plus the action bar; nothing
	 * reassigns them after bindViews.
	 */
	class ImageViews{
		public ActionBarM actionBar;
		public UploadImageView exterior;
		public UploadImageView store;
		public UploadImageView price;
		public UploadImageView wc;
		public UploadImageView wash;
		public UploadImageView repair;
	}

}
