/*
 * Loads a previously submitted station's basic info by task id, fills an editable form and a Baidu
 * map with it, marks the fields the server flagged as wrong, and sends the edited fields back.
 * onCreate calls initView and then init. init reads the task id and calls fetchBaseInfo, which
 * queues a task carrying the message codes 318 and 319. Replies arrive as Messages in refresh,
 * which routes them to showStationInfo or to handleSubmitResponse. The submit listener reaches
 * saveSystemConfig through the static accessors, which also let the listener classes read the
 * views and write the shared latitude and longitude.
 */
package com.prilara.android.ui.refuel.addstation.resubmit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.map.baidu.OnGetGeoCoderResult;
import com.map.baidu.OnMapStatusChanged;
import com.map.baidu.utils.BaiduMapUtils;
import com.map.baidu.utils.GeoPoint;
import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.ErrorItemBean;
import com.prilara.android.bean.ResponseBean;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.customcontrol.CustomFrameLayout;
import com.prilara.android.customcontrol.EditTextMaterial.EditTextMat;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.ui.mine.city.ProvinceListActivity;
import com.prilara.android.ui.refuel.BrandActivity;
import com.prilara.android.ui.refuel.SubmitInfoSuccessActivity;
import com.prilara.android.utils.ExceptionHandler;
import com.prilara.android.utils.ReturnedStringParser;
import com.prilara.android.utils.SafeJSONObject;
import com.prilara.android.utils.ToastUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ResubmitStationBaseInfoClickListener;
import unnamed.ResubmitStationBaseInfoGeocodeListener;
import unnamed.ResubmitStationBaseInfoMapStatusListener;
import unnamed.ResubmitStationBaseInfoOtherTextWatcher;
import unnamed.ResubmitStationBaseInfoSubmitListener;

public class ResubmitStationBaseInfoActivity extends BaseActivity implements
        View.OnClickListener, IActivity {
    /**
     * Request codes handed to the brand and city pickers; onActivityResult compares against them
     * to decide which field receives the returned extra.
     */
    private static int brandRequestCode = 1;
    private static int cityRequestCode = 2;

    /**
     * Holds the view references that bindViews fills. The private constructor keeps creation
     * inside the activity, while the public fields let the listener classes reach the fields
     * through getViews.
     */
    public class ResubmitStationViews {
        public ActionBarM actionBar;

        public ScrollView scrollContainer;
        public EditTextMat stName;
        public EditTextMat stType;
        public EditTextMat stTypeOther;
        public EditTextMat belongCity;
        public EditTextMat address;
        public EditTextMat promotion;
        public EditTextMat phone;

        public CustomFrameLayout mapContainer;
        public MapView mapView;

        private ResubmitStationViews() {}
    }

    private ResubmitStationViews views;

    private BaiduMap baiduMap;

    /**
     * Coordinates that saveSystemConfig submits. showStationInfo seeds them from the server reply,
     * and the static setters below can overwrite them from outside.
     */
    private float latitude;
    private float longitude;
    private OnGetGeoCoderResult geoCoderListener;
    /**
     * Read from the "task_id" extra in init and sent unchanged with both the fetch request and the
     * submit request.
     */
    private String taskId;

    // accessors used by the listeners in the unnamed package
    public static float setLatitude(ResubmitStationBaseInfoActivity activity, float latitude) {
        activity.latitude = latitude;
        return latitude;
    }

    /**
     * Runs validation and, if the form passes, sends the submit request; an incomplete form only
     * shows a toast.
     */
    public static void submitStationInfo(ResubmitStationBaseInfoActivity activity) {
        activity.saveSystemConfig();
    }

    public static float setLongitude(ResubmitStationBaseInfoActivity activity, float longitude) {
        activity.longitude = longitude;
        return longitude;
    }

    public static ResubmitStationViews getViews(ResubmitStationBaseInfoActivity activity) {
        return activity.views;
    }

    public static boolean checkFormComplete(ResubmitStationBaseInfoActivity activity) {
        return activity.isFormComplete();
    }

    public static OnGetGeoCoderResult getGeoCoderListener(ResubmitStationBaseInfoActivity activity) {
        return activity.geoCoderListener;
    }

    public static void reloadBaseInfo(ResubmitStationBaseInfoActivity activity) {
        activity.fetchBaseInfo();
    }

    /**
     * The context is cast to Activity, so a non-Activity caller throws ClassCastException. The
     * task id travels as the "task_id" extra that init reads back.
     */
    public static void startActivityForResult(Context context, String taskId, int requestCode) {
        Intent intent = new Intent(context, ResubmitStationBaseInfoActivity.class);
        intent.putExtra("task_id", taskId);
        ((Activity)context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_resubmit_station_base_info);
        showLoadingAnimation();
        // initView must run first, because init and every later handler read the views it binds.
        initView();
        init();
    }

    @Override
    public void initView() {
        views = new ResubmitStationViews();
        bindViews(views);

        views.mapContainer.setScrollView(views.scrollContainer);

        views.actionBar.setOnClickListenerRightFirst(new ResubmitStationBaseInfoSubmitListener(this));
        views.stType.setOnClickListener(this);
        views.belongCity.setOnClickListener(this);
        views.stType.addTextChangedListener(new ResubmitStationBaseInfoOtherTextWatcher(this));
    }

    @Override
    public void init() {
        Intent intent = getIntent();

        // showStationInfo handles this fetch's reply and uses baiduMap, which is assigned further
        // down in this same method.
        if (intent != null) {
            this.taskId = intent.getStringExtra("task_id");
            fetchBaseInfo();
        }

        baiduMap = views.mapView.getMap();
        baiduMap.getUiSettings().setAllGesturesEnabled(true);
        baiduMap.getUiSettings().setCompassEnabled(true);

        // hide the zoom controls
        for (int i = 0; i < views.mapView.getChildCount(); i++) {
            View child = views.mapView.getChildAt(i);
            if (child instanceof ZoomControls) {
                child.setVisibility(View.INVISIBLE);
            }
        }

        // The geocoder callback is kept in a field and handed out through getGeoCoderListener
        // rather than attached to the map here.
        geoCoderListener = new OnGetGeoCoderResult(new ResubmitStationBaseInfoGeocodeListener(this));
        baiduMap.setOnMapStatusChangeListener(new OnMapStatusChanged(new ResubmitStationBaseInfoMapStatusListener(this)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results change a field. A chosen city also clears that field's normal
        // prompt text.
        if (requestCode == brandRequestCode) {
            if (RESULT_OK == resultCode) {
                String type = data.getStringExtra("type");
                views.stType.setText(type);
            }
        } else if (requestCode == cityRequestCode) {
            if (RESULT_OK == resultCode) {
                String city = data.getStringExtra("city");
                views.belongCity.setText(city);
                views.belongCity.setTextNormalPrompt("");
            }
        }
    }

    private void fetchBaseInfo() {
        try {
            JSONObject data = new JSONObject();
            // 318 and 319 are the codes the task reports on success and on failure; refresh
            // switches on these same values, so the two places must change together.
            data.put(BasicTask.SUCCESSED_ID_FIELD, 318);
            data.put(BasicTask.FAILED_ID_FIELD, 319);
            data.put(BasicTask.REQUEST_URL_FIELD, "https://api.stations.example/v1/Entry/getStationBasicInfoByTaskId");
            data.put("task_id", taskId);
            ApplicationContext.getInstance().getControllerManager()
                    .startTask(RequestIDs.REQUEST_BASIC_TASK, data);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refresh(Message msg) {
        // The progress dialog is dismissed for every message, including codes this switch ignores.
        dismissProgressDialog();

        switch (msg.what) {
            case 318:
                showStationInfo(msg.obj.toString());
                break;
            case 319:
                dismissProgressDialog();
                showRefreshFailDialog(new ResubmitStationBaseInfoClickListener(this));
                break;
            // 320 and 321 are the success and failure codes that saveSystemConfig registers for
            // the submit request.
            case 320:
                handleSubmitResponse(msg.obj.toString());
                break;
            case 321:
                ToastUtils.toastShort(this, R.string.err_netfail);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

        // The activity is registered with the controller manager only between onResume and
        // onPause.
        ApplicationContext.getInstance().getControllerManager().removeIActivity(this);
        views.mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        ApplicationContext.getInstance().getControllerManager().addIActivity(this);
        views.mapView.onResume();
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before super.onDestroy, matching the pause and resume calls
        // made on the map view above.
        views.mapView.onDestroy();
        super.onDestroy();
    }

    private void showStationInfo(String data) {
        // The value returned by catchErrorRtnData is turned into a string and parsed as the
        // station object. Missing keys default to "" or 0.0, so an absent field clears the form
        // field, and missing coordinates move the map to latitude 0, longitude 0.
        Object err_msg = ReturnedStringParser.catchErrorRtnData(this, data);
        try {
            JSONObject object = new JSONObject(err_msg.toString());
            views.stName.setText(SafeJSONObject.getString(object, "st_name", ""));
            views.address.setText(SafeJSONObject.getString(object, "address", ""));
            setStationType(SafeJSONObject.getString(object, "type", ""));
            views.belongCity.setText(SafeJSONObject.getString(object, "city", ""));
            views.phone.setText(SafeJSONObject.getString(object, "phone", ""));
            views.promotion.setText(SafeJSONObject.getString(object, "promotions", ""));
            latitude = (float) SafeJSONObject.getDouble(object, "latitude", 0.0);
            longitude = (float) SafeJSONObject.getDouble(object, "longitude", 0.0);

            BaiduMapUtils.animateTo(baiduMap,
                    new GeoPoint(latitude, longitude).getLatLng());
            // Zooms the map to level 15 around the station's point.
            BaiduMapUtils.zoomTo(baiduMap, 15.0F);
            // error_items holds a JSON array string, and each item flags one field.
            showErrorItems(ErrorItemBean.getBeansFromJSONArrayString(
                    SafeJSONObject.getString(object, "error_items", "")));
        } catch(JSONException e) {
            e.printStackTrace();
            showRefreshFailDialog(new ResubmitStationBaseInfoClickListener(this));
        }
    }

    private void showErrorItems(ArrayList<ErrorItemBean> items) {
            for (ErrorItemBean item : items) {
                showErrorItem(item);
            }
    }

    private void showErrorItem(ErrorItemBean error) {
        // Each error key maps to the field whose error prompt shows the message. Both coordinate
        // keys mark the address field, since the location has no field of its own, and unknown
        // keys are ignored.
        switch (error.getError_key()) {
            case "st_name":
                views.stName.setTextErrorPrompt(error.getError_info());
                break;
            case "address":
                views.address.setTextErrorPrompt(error.getError_info());
                break;
            case "type":
                views.stType.setTextErrorPrompt(error.getError_info());
                break;
            case "city":
                views.belongCity.setTextErrorPrompt(error.getError_info());
                break;
            case "phone":
                views.phone.setTextErrorPrompt(error.getError_info());
                break;
            case "promotions":
                views.promotion.setTextErrorPrompt(error.getError_info());
                break;
            case "longitude":
                views.address.setTextErrorPrompt(error.getError_info());
            case "latitude":
                views.address.setTextErrorPrompt(error.getError_info());
                break;
            default:
                break;
        }
    }

    private void handleSubmitResponse(String data) {
        ResponseBean response = ResponseBean.getBeanFromJsonObjectString(data);

        // The result is set and the success screen opened only when handNetResp accepts the
        // response; otherwise the form stays open for further edits.
        if (ExceptionHandler.handNetResp(this, response)) {
            setResult(RESULT_OK);
            SubmitInfoSuccessActivity.startActivity(this);
            finish();
        }
    }

    private void setStationType(String type) {
        // A value is split on "-". For example, "A-B" puts "A" in the type field and "B" in the
        // other field, and with "A-B-C" the part "C" is dropped. "A-" splits to ["A"], because
        // split drops trailing empty strings, so neither field is set.
        if (type.contains("-")) {
            String[] types = type.split("-");

            if (types.length > 1) {
                views.stType.setText(types[0]);
                views.stTypeOther.setText(types[1]);
            }
        } else {
            views.stType.setText(type);
        }
    }

    /**
     * Reverses setStationType: type "A" with other "B" gives "A-B", and an empty other field gives
     * just "A".
     */
    private String buildStationType() {
        String type = views.stType.getText().toString();
        if (!TextUtils.isEmpty(views.stTypeOther.getText().toString())) {
            type += "-" + views.stTypeOther.getText().toString();
        }
        return type;
    }

    /**
     * Validates first, so no request goes out for an incomplete form. The reply returns to refresh
     * as 320 or 321.
     */
    private void saveSystemConfig() {
        if (isFormComplete()) {
            try {
                JSONObject object = new JSONObject();
                object.put(BasicTask.SUCCESSED_ID_FIELD, 320);
                object.put(BasicTask.FAILED_ID_FIELD, 321);
                object.put(BasicTask.REQUEST_URL_FIELD, "https://api.stations.example/v1/Entry/submitNewStationBasicInfo");
                object.put("task_id", taskId);
                object.put("st_name", views.stName.getText().toString());
                object.put("address", views.address.getText().toString());
                // The coordinates go out as floats, whether they came from the server reply or
                // from the setters.
                object.put("longitude", longitude);
                object.put("latitude", latitude);
                object.put("type", buildStationType());
                object.put("city", views.belongCity.getText().toString());
                object.put("promotions", views.promotion.getText().toString());
                object.put("phone", views.phone.getText().toString());

                ApplicationContext.getInstance().getControllerManager()
                        .startTask(RequestIDs.REQUEST_BASIC_TASK, object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.toastShort(this, R.string.txt_completion_info_prompt);
        }
    }

    private boolean isFormComplete() {
        // Name, type, city and address are required; promotion and phone may be empty.
        boolean allComplete = !TextUtils.isEmpty(views.stName.getText())
                && !TextUtils.isEmpty(views.stType.getText())
                && !TextUtils.isEmpty(views.belongCity.getText())
                && !TextUtils.isEmpty(views.address.getText());

        if (allComplete) {
            // When the type equals this literal label, the other field must be filled in too,
            // because buildStationType appends its text to the type.
            if ((views.stType.getText().toString().equals("其它")) &&
                    TextUtils.isEmpty(views.stTypeOther.getText())) {
                allComplete = false;
            }
        }

        return allComplete;
    }

    private void bindViews(ResubmitStationViews views) {
        // Looks up the IDs in the layout set in onCreate, so this must run after setContentView.
        views.actionBar = (ActionBarM)findViewById(R.id.ab_actionbar);

        views.scrollContainer = (ScrollView)findViewById(R.id.sl_container);

        views.stName = (EditTextMat)findViewById(R.id.etm_st_name);
        views.stType = (EditTextMat)findViewById(R.id.etm_st_type);
        views.stTypeOther = (EditTextMat)findViewById(R.id.etm_st_type_other);
        views.belongCity = (EditTextMat)findViewById(R.id.etm_st_belong_city);
        views.address = (EditTextMat)findViewById(R.id.etm_st_address);
        views.promotion = (EditTextMat)findViewById(R.id.etm_st_promotion);
        views.phone = (EditTextMat)findViewById(R.id.etm_st_phone);

        views.mapContainer = (CustomFrameLayout)findViewById(R.id.fl_map_container);
        views.mapView = (MapView)findViewById(R.id.bmapView);
    }

    @Override
    public void onClick(View v) {
        // The type field opens the brand picker and the city field opens the province list. Their
        // results come back to onActivityResult under the matching request code.
        switch (v.getId()) {
            case R.id.etm_st_type:
                BrandActivity.startActivityForResult(ResubmitStationBaseInfoActivity.this, brandRequestCode);
                break;
            case R.id.etm_st_belong_city:
                ProvinceListActivity.startActivityForResultReturnCity(ResubmitStationBaseInfoActivity.this, cityRequestCode);
            default:
                break;
        }

    }
}
