/*
 * Loads the station images already submitted for a correction task, lets the user replace or
 * review each one, and sends the set back. init reads the task id and starts a load request.
 * Replies come back through refresh(Message), where msg.what equals the success or failure id
 * placed in the request. The load reply fills six UploadImageView slots and flags the rejected
 * ones. Slot taps open a picker (request 20) or a preview (request 21), and onActivityResult
 * updates the slot. submitImages requires four slots to be filled, sends all six type/url pairs,
 * and on success finishes with RESULT_OK.
 */
package com.prilara.android.ui.refuel.mofifystation.resubmit;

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

import unnamed.ResubmitModifyStationImagesInfoClickListener;
import unnamed.ResubmitModifyStationImagesInfoSubmitListener;

/**
 * Acts as the click and upload listener for all six image slots, and as the IActivity that
 * receives task replies while it is registered between onResume and onPause.
 */
public class ResubmitModifyStationImagesInfoActivity extends BaseActivity
        implements UploadImageView.ImageUploadOutsideListener,
                   UploadImageView.OnViewClickListener, IActivity {

    /**
     * Holds the action bar and the six slots. It is filled by bindViews in initView, and every
     * handler below reads the slots through it.
     */
    private StationImageViews views;
    /**
     * Correction task id taken from the launching intent. It is sent with both the load request
     * and the submit request, and is null if the extra was missing.
     */
    private String taskId;

    // Entry point for the action bar listener to submit the images
    public static void doSubmitImages(ResubmitModifyStationImagesInfoActivity activity) {
        // Forwards to the private submitImages, which the listener class in another package cannot
        // call directly.
        activity.submitImages();
    }

    // Entry point for the refresh-fail dialog listener to reload the images
    public static void doRequestImages(ResubmitModifyStationImagesInfoActivity activity) {
        activity.requestImages();
    }

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException. The
     * caller's requestCode is the one that later receives the RESULT_OK set in
     * handleSubmitResponse.
     */
    public static void startActivityForResult(Context context, String taskId,
                                              int requestCode) {
        Intent intent = new Intent(context, ResubmitModifyStationImagesInfoActivity.class);
        // The key "task_id" must match the one read in init.
        intent.putExtra("task_id", taskId);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_station_images_info);
        // initView must run before init, because the load reply writes into the views that
        // initView binds.
        initView();
        init();
    }

    @Override
    public void initView() {
        // The holder is created before bindViews fills it, since bindViews writes into the
        // instance passed to it.
        views = new StationImageViews();
        bindViews(views);
        views.exteriorImage.setOnViewClickListener(this);
        views.storeImage.setOnViewClickListener(this);
        views.priceImage.setOnViewClickListener(this);
        views.wcImage.setOnViewClickListener(this);
        views.washImage.setOnViewClickListener(this);
        views.repairImage.setOnViewClickListener(this);
        // The action bar's right button triggers submitImages through the listener's static entry
        // point.
        views.actionBar.setOnClickListenerRightFirst(
                new ResubmitModifyStationImagesInfoSubmitListener(this));
        // Upload callbacks are registered for all six slots. The callbacks are empty below, so
        // slot state is read back only at submit time.
        views.exteriorImage.setImageUploadOutsideListener(this);
        views.storeImage.setImageUploadOutsideListener(this);
        views.wcImage.setImageUploadOutsideListener(this);
        views.priceImage.setImageUploadOutsideListener(this);
        views.washImage.setImageUploadOutsideListener(this);
        views.repairImage.setImageUploadOutsideListener(this);
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        // With no intent, taskId stays null and no load request is made, so the slots stay in
        // their initial state.
        if (intent != null) {
            taskId = intent.getStringExtra("task_id");
            requestImages();
        }
    }

    private void requestImages() {
        // Builds the request description as JSON: ids 326 and 327 route the success or failure
        // reply into refresh, and task_id selects the images to load.
        try {
            showLoadingAnimation();
            JSONObject string = new JSONObject();
            string.put(BasicTask.SUCCESSED_ID_FIELD, 326);
            string.put(BasicTask.FAILED_ID_FIELD, 327);
            string.put(BasicTask.REQUEST_URL_FIELD,
                    "https://api.refuelapp.example/v1/Entry/getCorrectStationImgUrls");
            string.put("task_id", taskId);
            ApplicationContext.getInstance().getControllerManager()
                    .startTask(RequestIDs.REQUEST_BASIC_TASK, string);
        } catch (Exception e) {
            // If building or starting the request throws, the dialog is dismissed and nothing is
            // retried.
            dismissProgressDialog();
            e.printStackTrace();
        }
    }

    @Override
    public void refresh(Message msg) {
        // The dialog is dismissed first for every reply, load or submit, success or failure.
        dismissProgressDialog();
        switch (msg.what) {
            // Load succeeded: the body is parsed and applied to the slots.
            case 326:
                handleLoadResponse(msg.obj.toString());
                break;
            case 327:
                // Load failed: the dialog's listener reloads through doRequestImages, so the user
                // can retry as often as needed.
                showRefreshFailDialog(
                        new ResubmitModifyStationImagesInfoClickListener(this));
                break;
            case 329:
                // Submit failed: only a toast is shown, and the slots keep their state so the user
                // can submit again.
                ToastUtils.toastShort(this, R.string.err_netfail);
                break;
            case 328:
                // Submit returned: the body still has to pass the server status check in
                // handleSubmitResponse. Any other what value falls through unhandled.
                handleSubmitResponse(msg.obj.toString());
                break;
        }
    }

    private void handleLoadResponse(String result) {
        // catchErrorRtnData extracts the data part of the reply. Its string form must itself be a
        // JSON object, or the catch below shows the retry dialog.
        Object data = ReturnedStringParser.catchErrorRtnData(this, result);
        try {
            JSONObject resultObject = new JSONObject(data.toString());
            // A missing "imgs" key becomes an empty array, which leaves every slot unchanged
            // instead of failing.
            JSONArray imgsArray = SafeJSONObject.getJSONArray(resultObject,
                    "imgs", new JSONArray());
            for (int i = 0; i < imgsArray.length(); i++) {
                JSONObject imageObject = imgsArray.getJSONObject(i);
                // applyImage catches its own JSONException, so one bad entry is skipped while the
                // remaining entries are still applied.
                applyImage(imageObject);
            }
            // error_items arrives as a JSON array inside a string, defaulting to an empty string
            // when absent. The resulting beans mark the slots the reviewer rejected.
            ArrayList<ErrorItemBean> beans = ErrorItemBean.getBeansFromJSONArrayString(
                    SafeJSONObject.getString(resultObject, "error_items", ""));
            markErrorItems(beans);
        } catch (JSONException e) {
            // Any parse failure here, including in error_items, shows the same retry dialog used
            // for a failed request.
            e.printStackTrace();
            showRefreshFailDialog(new ResubmitModifyStationImagesInfoClickListener(this));
        }
    }

    /**
     * Images are applied before this runs, so a rejected slot shows its old image with the error
     * state on top. A key listed twice just sets the error again.
     */
    private void markErrorItems(ArrayList<ErrorItemBean> beans) {
        StringBuilder sb = new StringBuilder();
        for (ErrorItemBean bean : beans) {
            markUploadError(bean.getError_key());
        }
    }

    /**
     * Keys are matched against the same six type names used by applyImage and buildImageArray. Any
     * other key is ignored.
     */
    private void markUploadError(String key) {
        switch (key) {
            case "exterior":
                views.exteriorImage.setUploadError();
                break;
            case "store":
                views.storeImage.setUploadError();
                break;
            case "wc" :
                views.wcImage.setUploadError();
                break;
            case "price":
                views.priceImage.setUploadError();
                break;
            case "wash":
                views.washImage.setUploadError();
                break;
            case "repair":
                views.repairImage.setUploadError();
                break;
        }
    }

    /**
     * Each entry names its slot by "type" and carries "img_url". The url is both drawn into the
     * slot's ImageView and recorded as the slot's uploaded url, so a slot loaded this way counts
     * as filled in allImagesUploaded and is resent by buildImageJson. For example,
     * {"type":"wc","img_url":u} fills the wc slot with u. An unknown type is ignored.
     */
    private void applyImage(JSONObject image) {
        try {
            switch (image.getString("type")) {
                case "exterior":
                    ImageLoaderUtils.setImage(this,
                            image.getString("img_url"),
                            views.exteriorImage.getImageView());
                    views.exteriorImage.setUploadGetImgUrlSuccess(image.getString("img_url"));
                    break;
                case "store":
                    ImageLoaderUtils.setImage(this,
                            image.getString("img_url"),
                            views.storeImage.getImageView());
                    views.storeImage.setUploadGetImgUrlSuccess(image.getString("img_url"));
                    break;
                case "wc":
                    ImageLoaderUtils.setImage(this,
                            image.getString("img_url"),
                            views.wcImage.getImageView());
                    views.wcImage.setUploadGetImgUrlSuccess(image.getString("img_url"));
                    break;
                case "price":
                    ImageLoaderUtils.setImage(this,
                            image.getString("img_url"),
                            views.priceImage.getImageView());
                    views.priceImage.setUploadGetImgUrlSuccess(image.getString("img_url"));
                    break;
                case "wash":
                    ImageLoaderUtils.setImage(this,
                            image.getString("img_url"),
                            views.washImage.getImageView());
                    views.washImage.setUploadGetImgUrlSuccess(image.getString("img_url"));
                    break;
                case "repair":
                    ImageLoaderUtils.setImage(this,
                            image.getString("img_url"),
                            views.repairImage.getImageView());
                    views.repairImage.setUploadGetImgUrlSuccess(image.getString("img_url"));
                    break;
            }
        } catch (JSONException e) {
            // A missing type or img_url skips only this entry.
            e.printStackTrace();
        }
    }

    private void handleSubmitResponse(String result) {
        ResponseBean responseBean = ResponseBean
                .getBeanFromJsonObjectString(result);
        // handNetResp decides whether the reply is a success. On false, nothing here changes and
        // the user stays on the screen.
        if (ExceptionHandler.handNetResp(this, responseBean)) {
            // The result is set before finish so the caller's onActivityResult receives RESULT_OK.
            setResult(RESULT_OK);
            SubmitInfoSuccessActivity.startActivity(this);
            finish();
        }
    }

    private void submitImages() {
        // Only exterior, store, wc and price are required. Wash and repair may be empty and are
        // still sent.
        if (allImagesUploaded()) {
            try {
                JSONObject string = new JSONObject();
                // Ids 328 and 329 route the submit reply into refresh. Unlike the load, no loading
                // animation is shown first.
                string.put(BasicTask.SUCCESSED_ID_FIELD, 328);
                string.put(BasicTask.FAILED_ID_FIELD, 329);
                string.put(BasicTask.REQUEST_URL_FIELD,
                        "https://api.refuelapp.example/v1/Entry/submitCorrectStationImgUrls");
                string.put("task_id", taskId);
                // The array always has six entries, one per slot, in a fixed order.
                string.put("imgs", buildImageArray());
                ApplicationContext.getInstance().getControllerManager()
                        .startTask(RequestIDs.REQUEST_BASIC_TASK, string);
            } catch (Exception e) {
                // A failure while building the request is only logged, and no request is sent.
                e.printStackTrace();
            }
        } else {
            // Shown when any required slot lacks an uploaded image, and no request is sent.
            ToastUtils.toastShort(this,
                    R.string.txt_completion_info_prompt);
        }
    }

    /**
     * The type strings here must match the keys expected in the load reply, since the server pairs
     * them with the same slots.
     */
    private JSONArray buildImageArray() {
        JSONArray imageArray = new JSONArray();
        imageArray.put(buildImageJson(views.exteriorImage, "exterior"));
        imageArray.put(buildImageJson(views.storeImage, "store"));
        imageArray.put(buildImageJson(views.wcImage, "wc"));
        imageArray.put(buildImageJson(views.priceImage, "price"));
        imageArray.put(buildImageJson(views.washImage, "wash"));
        imageArray.put(buildImageJson(views.repairImage, "repair"));
        return imageArray;
    }

    /**
     * Builds one {"type", "img_url"} pair. A slot with no url gets an empty string, so the img_url
     * key is always present. For example, an unfilled wash slot yields
     * {"type":"wash","img_url":""}.
     */
    private JSONObject buildImageJson(UploadImageView imageView, String type) {
        JSONObject imageJson = new JSONObject();
        try {
            imageJson.put("type", type);
            imageJson.put("img_url", imageView.getImgUrl() == null ?
                    "" : imageView.getImgUrl());
        } catch (JSONException e) {
            // If put fails, the partly filled object is still returned and added to the array.
            e.printStackTrace();
        }
        return imageJson;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume below to bracket the analytics session for this
        // screen.
        MobclickAgent.onPause(this);
        // Unregistering on pause means task replies are handed to this activity only while it is
        // in the foreground.
        ApplicationContext.getInstance().getControllerManager()
                .removeIActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Re-registers on every resume, including the first one after onCreate, which follows the
        // load request started in init.
        ApplicationContext.getInstance().getControllerManager()
                .addIActivity(this);
    }

    /**
     * Called for a slot that has no image yet. The slot's view id travels as the request parameter
     * and comes back as return_param, which tells onActivityResult which slot to fill.
     */
    @Override
    public void onInitStatusClick(View v) {
        switch (v.getId()) {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 20 comes from GetPicActivity and request 21 from BigImageShowActivity. Other
        // request codes are ignored.
        switch (requestCode) {
            case 20:
                // For request 20, resultCode is not checked. Any reply that carries data starts an
                // upload.
                if (data != null) {
                    String path = data.getStringExtra("return_file_path");
                    // A missing return_param defaults to 0, which matches no slot, so nothing is
                    // uploaded.
                    int id = data.getIntExtra("return_param", 0);
                    switch (id) {
                        case R.id.exterior:
                            // Uploads the picked file into the slot, using the stations_album path
                            // template given with every upload on this screen.
                            views.exteriorImage.uploadBitMap(path, this,
                                    "/stations_album/{year}{mon}{day}{hour}{min}_{random}{.suffix}");
                            break;
                        case R.id.store:
                            views.storeImage.uploadBitMap(path, this,
                                    "/stations_album/{year}{mon}{day}{hour}{min}_{random}{.suffix}");
                            break;
                        case R.id.wc:
                            views.wcImage.uploadBitMap(path, this,
                                    "/stations_album/{year}{mon}{day}{hour}{min}_{random}{.suffix}");
                            break;
                        case R.id.price:
                            views.priceImage.uploadBitMap(path, this,
                                    "/stations_album/{year}{mon}{day}{hour}{min}_{random}{.suffix}");
                            break;
                        case R.id.wash:
                            views.washImage.uploadBitMap(path, this,
                                    "/stations_album/{year}{mon}{day}{hour}{min}_{random}{.suffix}");
                            break;
                        case R.id.repair:
                            views.repairImage.uploadBitMap(path, this,
                                    "/stations_album/{year}{mon}{day}{hour}{min}_{random}{.suffix}");
                            break;
                    }
                }
                break;
            case 21:
                if (data != null) {
                    // resultCode 1 from the preview resets the slot to its initial, empty state,
                    // so allImagesUploaded fails for it until a new image is picked.
                    if (resultCode == 1) {
                        switch (data.getIntExtra("return_param", 0)) {
                            case R.id.exterior:
                                views.exteriorImage.setInit();
                                break;
                            case R.id.store:
                                views.storeImage.setInit();
                                break;
                            case R.id.wc:
                                views.wcImage.setInit();
                                break;
                            case R.id.price:
                                views.priceImage.setInit();
                                break;
                            case R.id.wash:
                                views.washImage.setInit();
                                break;
                            case R.id.repair:
                                views.repairImage.setInit();
                                break;
                        }
                    } else if (resultCode == 2) {
                        String url = data.getStringExtra("return_image_url");
                        int id = data.getIntExtra("return_param", 0);
                        switch (id) {
                            case R.id.exterior:
                                views.exteriorImage.setUploadGetImgUrlSuccess(url);
                                break;
                            case R.id.store:
                                views.storeImage.setUploadGetImgUrlSuccess(url);
                                break;
                            case R.id.wc:
                                views.wcImage.setUploadGetImgUrlSuccess(url);
                                break;
                            case R.id.price:
                                views.priceImage.setUploadGetImgUrlSuccess(url);
                                break;
                            case R.id.wash:
                                views.washImage.setUploadGetImgUrlSuccess(url);
                                break;
                            case R.id.repair:
                                views.repairImage.setUploadGetImgUrlSuccess(url);
                                break;
                        }
                    }
                }
                break;
        }
    }

    /**
     * Taps on a slot that is still uploading are ignored.
     */
    @Override
    public void onUploadingStatusClick(View v) {
    }

    @Override
    public void onUploadFailedStatusClick(View v) {
        // A failed slot opens the same preview as a successful one, where the user can review it
        // or pick again.
        onUploadSuccessStatusClick(v);
    }

    /**
     * Opens the preview with request 21. When the slot has no local file, for example an image set
     * from the server by applyImage, the preview loads it by url. Otherwise it uses the local path
     * and also receives the upload path template. The slot's id and hasUploadImage flag go along,
     * and the id returns as return_param.
     */
    @Override
    public void onUploadSuccessStatusClick(View v) {
        switch (v.getId()) {
            case R.id.exterior:
                if (TextUtils.isEmpty(views.exteriorImage.getImgLocal())) {
                    BigImageShowActivity.startActivityForResultFromUrl(
                            this, 21,
                            views.exteriorImage.getImgUrl(),
                            views.exteriorImage.getId(),
                            views.exteriorImage.hasUploadImage());
                    break;
                }
                BigImageShowActivity.startActivityForResultFromLocal(
                        this, 21,
                        views.exteriorImage.getImgLocal(),
                        views.exteriorImage.getId(),
                        views.exteriorImage.hasUploadImage(),
                        "/stations_album/{year}{mon}{day}{hour}{min}_{random}{.suffix}");
                break;
            case R.id.store:
                if (TextUtils.isEmpty(views.storeImage.getImgLocal())) {
                    BigImageShowActivity.startActivityForResultFromUrl(
                            this, 21,
                            views.storeImage.getImgUrl(),
                            views.storeImage.getId(),
                            views.storeImage.hasUploadImage());
                    break;
                }
                BigImageShowActivity.startActivityForResultFromLocal(
                        this, 21,
                        views.storeImage.getImgLocal(),
                        views.storeImage.getId(),
                        views.storeImage.hasUploadImage(),
                        "/stations_album/{year}{mon}{day}{hour}{min}_{random}{.suffix}");
                break;
            case R.id.wc:
                if (TextUtils.isEmpty(views.wcImage.getImgLocal())) {
                    BigImageShowActivity.startActivityForResultFromUrl(
                            this, 21,
                            views.wcImage.getImgUrl(),
                            views.wcImage.getId(),
                            views.wcImage.hasUploadImage());
                    break;
                }
                BigImageShowActivity.startActivityForResultFromLocal(
                        this, 21,
                        views.wcImage.getImgLocal(),
                        views.wcImage.getId(),
                        views.wcImage.hasUploadImage(),
                        "/stations_album/{year}{mon}{day}{hour}{min}_{random}{.suffix}");
                break;
            case R.id.price:
                if (TextUtils.isEmpty(views.priceImage.getImgLocal())) {
                    BigImageShowActivity.startActivityForResultFromUrl(
                            this, 21,
                            views.priceImage.getImgUrl(),
                            views.priceImage.getId(),
                            views.priceImage.hasUploadImage());
                    break;
                }
                BigImageShowActivity.startActivityForResultFromLocal(
                        this, 21,
                        views.priceImage.getImgLocal(),
                        views.priceImage.getId(),
                        views.priceImage.hasUploadImage(),
                        "/stations_album/{year}{mon}{day}{hour}{min}_{random}{.suffix}");
                break;
            case R.id.wash:
                if (TextUtils.isEmpty(views.washImage.getImgLocal())) {
                    BigImageShowActivity.startActivityForResultFromUrl(
                            this, 21,
                            views.washImage.getImgUrl(),
                            views.washImage.getId(),
                            views.washImage.hasUploadImage());
                    break;
                }
                BigImageShowActivity.startActivityForResultFromLocal(
                        this, 21,
                        views.washImage.getImgLocal(),
                        views.washImage.getId(),
                        views.washImage.hasUploadImage(),
                        "/stations_album/{year}{mon}{day}{hour}{min}_{random}{.suffix}");
                break;
            case R.id.repair:
                if (TextUtils.isEmpty(views.repairImage.getImgLocal())) {
                    BigImageShowActivity.startActivityForResultFromUrl(
                            this, 21,
                            views.repairImage.getImgUrl(),
                            views.repairImage.getId(),
                            views.repairImage.hasUploadImage());
                    break;
                }
                BigImageShowActivity.startActivityForResultFromLocal(
                        this, 21,
                        views.repairImage.getImgLocal(),
                        views.repairImage.getId(),
                        views.repairImage.hasUploadImage(),
                        "/stations_album/{year}{mon}{day}{hour}{min}_{random}{.suffix}");
                break;
        }
    }

    /**
     * Retake needs no handling here; resetting a slot comes back through request 21 with
     * resultCode 1.
     */
    @Override
    public void onReTakeClick(View resView) {
    }

    /**
     * The upload callbacks need no work here, since submitImages reads each slot's state through
     * hasUploadImage and getImgUrl.
     */
    @Override
    public void onImageUploadInit(View view) {
    }

    @Override
    public void onImageUploadSuccess(View view, String s) {
    }

    @Override
    public void onImageUploadFailed(View view, String s) {
    }

    /**
     * Evaluation stops at the first required slot without an uploaded image. Wash and repair are
     * never checked.
     */
    private boolean allImagesUploaded() {
        return views.exteriorImage.hasUploadImage()
                && views.storeImage.hasUploadImage()
                && views.wcImage.hasUploadImage()
                && views.priceImage.hasUploadImage();
    }

    /**
     * Each id must exist in activity_modify_station_images_info, or the field stays null and
     * initView fails when it sets listeners.
     */
    private void bindViews(StationImageViews views) {
        views.actionBar = (ActionBarM) findViewById(R.id.ab_actionbar);
        views.exteriorImage = (UploadImageView) findViewById(R.id.exterior);
        views.storeImage = (UploadImageView) findViewById(R.id.store);
        views.wcImage = (UploadImageView) findViewById(R.id.wc);
        views.priceImage = (UploadImageView) findViewById(R.id.price);
        views.washImage = (UploadImageView) findViewById(R.id.wash);
        views.repairImage = (UploadImageView) findViewById(R.id.repair);
    }

    /**
     * Plain holder for the bound views. Its private constructor can be called only from the
     * enclosing activity.
     */
    class StationImageViews {
        public ActionBarM actionBar;
        public UploadImageView exteriorImage;
        public UploadImageView storeImage;
        public UploadImageView priceImage;
        public UploadImageView wcImage;
        public UploadImageView washImage;
        public UploadImageView repairImage;

        private StationImageViews() {
        }
    }
}
