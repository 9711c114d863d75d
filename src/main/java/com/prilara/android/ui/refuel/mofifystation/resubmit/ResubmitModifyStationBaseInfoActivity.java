/*
 * Loads a previously submitted station base-info correction by task id, shows it in an editable
 * form with a map, and sends the edited form back. init reads task_id and requests the stored data
 * with result ids 318/319. fillForm fills the fields, moves the map to the saved coordinates and
 * marks the fields the server flagged in error_items. The submit listener calls triggerSubmit,
 * which checks isFormComplete and sends the form with result ids 320/321; refresh dispatches all
 * four ids. The type and city fields open picker activities whose results return through
 * onActivityResult, and the static setters let outside listeners change the stored coordinates
 * before submission.
 */
package com.prilara.android.ui.refuel.mofifystation.resubmit;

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

import unnamed.ResubmitModifyStationBaseInfoClickListener;
import unnamed.ResubmitModifyStationBaseInfoGeocodeListener;
import unnamed.ResubmitModifyStationBaseInfoMapStatusListener;
import unnamed.ResubmitModifyStationBaseInfoOtherTextWatcher;
import unnamed.ResubmitModifyStationBaseInfoSubmitListener;

public class ResubmitModifyStationBaseInfoActivity extends BaseActivity implements
        View.OnClickListener, IActivity {
    /**
     * Created in init and handed out through getGeoCoderCallback; it wraps a listener that is
     * given this activity.
     */
    private OnGetGeoCoderResult   geoCoderCallback;
    private BaiduMap              baiduMap;

    private ResubmitBaseInfoViews views;
    /**
     * Request codes for the type and city pickers, matched again in onActivityResult.
     */
    private static int            REQUEST_CODE_TYPE  = 1;
    private static int            REQUEST_CODE_CITY  = 2;
    /**
     * Task id from the intent extra; it is sent with both the load request and the submit request.
     */
    private String                taskId;

    /**
     * Filled from the loaded data or through setLatitude and setLongitude, and sent as floats on
     * submit.
     */
    private float                 latitude;
    private float                 longitude;

    public class ResubmitBaseInfoViews {
        public ActionBarM   actionBar;
        public ScrollView   scrollView;
        public EditTextMat  stationName;
        public EditTextMat  stationType;
        public EditTextMat  stationTypeOther;
        public EditTextMat  belongCity;
        public EditTextMat  address;
        public EditTextMat  promotion;
        public EditTextMat  phone;
        public EditTextMat  proDesc;

        public CustomFrameLayout mapContainer;

        public MapView      mapView;
    }

    /**
     * activityFrom is cast to Activity, so the caller must pass an Activity, not another kind of
     * Context.
     */
    public static void startActivityForResult(Context activityFrom, String taskId, int requestCode) {
        Intent intent = new Intent(activityFrom, ResubmitModifyStationBaseInfoActivity.class);
        intent.putExtra("task_id", taskId);
        ((Activity) activityFrom).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resubmit_modify_station_base_info);
        // The loading animation starts before the views are bound; the load request itself is sent
        // later, from init.
        showLoadingAnimation();
        initView();
        init();
    }

    @Override
    public void initView() {
        views = new ResubmitBaseInfoViews();
        bindViews(views);
        views.mapContainer.setScrollView(views.scrollView);
        views.actionBar.setOnClickListenerRightFirst(new ResubmitModifyStationBaseInfoSubmitListener(this));
        views.stationType.setOnClickListener(this);
        views.belongCity.setOnClickListener(this);
        // The watcher is bound to this activity and sees every change to the type text, including
        // the ones that fillTypeField and onActivityResult make through setText.
        views.stationType.addTextChangedListener(new ResubmitModifyStationBaseInfoOtherTextWatcher(this));
    }

    private void bindViews(ResubmitBaseInfoViews views) {
        views.actionBar = (ActionBarM) findViewById(R.id.ab_actionbar);
        views.scrollView = (ScrollView) findViewById(R.id.sl_container);
        views.stationName = (EditTextMat) findViewById(R.id.etm_st_name);
        views.stationType = (EditTextMat) findViewById(R.id.etm_st_type);
        views.stationTypeOther = (EditTextMat) findViewById(R.id.etm_st_type_other);
        views.belongCity = (EditTextMat) findViewById(R.id.etm_st_belong_city);
        views.address = (EditTextMat) findViewById(R.id.etm_st_address);
        views.promotion = (EditTextMat) findViewById(R.id.etm_st_promotion);
        views.phone = (EditTextMat) findViewById(R.id.etm_st_phone);
        views.proDesc = (EditTextMat) findViewById(R.id.etm_st_pro_desc);

        views.mapContainer = (CustomFrameLayout) findViewById(R.id.fl_map_container);
        views.mapView = (MapView) findViewById(R.id.bmapView);

    }

    @Override
    public void init() {
        Intent intent = getIntent();
        if (null != intent) {
            taskId = intent.getStringExtra("task_id");
            // Loading is requested only when there is an intent; without one the form stays empty.
            initLoadingView();
        }
        // baiduMap is set here and later used by fillForm to move and zoom the camera.
        baiduMap = views.mapView.getMap();
        baiduMap.getUiSettings().setAllGesturesEnabled(true);
        baiduMap.getUiSettings().setCompassEnabled(true);
        // Hides each ZoomControls child of the map view; gestures, enabled above, remain as the
        // way to zoom.
        for (int i = 0; i < views.mapView.getChildCount(); i++) {
            View mapViewChild = views.mapView.getChildAt(i);
            if (mapViewChild instanceof ZoomControls) {
                mapViewChild.setVisibility(View.INVISIBLE);
            }
        }
        geoCoderCallback = new OnGetGeoCoderResult(
                new ResubmitModifyStationBaseInfoGeocodeListener(this));
        // Map status changes go to a listener that is given this activity.
        baiduMap.setOnMapStatusChangeListener(new OnMapStatusChanged(
                new ResubmitModifyStationBaseInfoMapStatusListener(this)));

    }

    private void initLoadingView() {
        try {
            JSONObject obj = new JSONObject();
            obj.put(BasicTask.SUCCESSED_ID_FIELD, 318);
            obj.put(BasicTask.FAILED_ID_FIELD, 319);
            obj.put(BasicTask.REQUEST_URL_FIELD, "https://api.stationapp.example/v1/Entry/getCorrectStationBasicInfo");
            obj.put("task_id", taskId);
            ApplicationContext.getInstance().getControllerManager()
                    .startTask(RequestIDs.REQUEST_BASIC_TASK, obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refresh(Message msg) {
        dismissProgressDialog();
        switch (msg.what) {
        // 318/319 answer the load from initLoadingView; 320/321 answer the submit from
        // saveSystemConfig.
        case 318:
            fillForm(msg.obj.toString());
            break;
        case 319:
            dismissProgressDialog();
            // A failed load shows a dialog whose click listener is bound to this activity;
            // triggerLoad is the public entry for sending the load request again.
            showRefreshFailDialog(new ResubmitModifyStationBaseInfoClickListener(this));
            break;
        case 320:
            handleSubmitResult(msg.obj.toString());
            break;
        case 321:
            ToastUtils.toastShort(this, R.string.err_netfail);
            break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        ApplicationContext.getInstance().getControllerManager().removeIActivity(this);
        // The map view receives this activity's pause, resume and destroy calls as well.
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
        // The map view is destroyed before the activity's own teardown.
        views.mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_TYPE) {
            // -1 equals Activity.RESULT_OK; a cancelled picker leaves the field unchanged.
            if (-1 == resultCode) {
                String changedTo = data.getStringExtra("type");
                views.stationType.setText(changedTo);
            }
        } else if (requestCode == REQUEST_CODE_CITY) {
            if (-1 == resultCode) {
                String cityChangedTo = data.getStringExtra("city");
                views.belongCity.setText(cityChangedTo);
            }
        }
    }

    // A custom type is stored as "type-detail"
    private void fillTypeField(String strType) {
        // For example "A-B" sets the type to A and the detail to B, "-B" sets an empty type and
        // detail B, "A-" splits into one part and sets nothing, and "A-B-C" keeps only A and B.
        if (strType.contains("-")) {
            String[] strTypeArray = strType.split("-");
            if (strTypeArray.length > 1) {
                views.stationType.setText(strTypeArray[0]);
                views.stationTypeOther.setText(strTypeArray[1]);
            }
        } else {
            // A value without a dash fills only the type; the detail field keeps whatever it
            // already held.
            views.stationType.setText(strType);
        }
    }

    private void fillForm(String data) {
        // The string form of the returned data must be a JSON object; if it is not, the
        // JSONException path runs.
        Object rtnData = ReturnedStringParser.catchErrorRtnData(this, data);
        JSONObject obj = null;
        try {
            obj = new JSONObject(rtnData.toString());
            views.stationName.setText(SafeJSONObject.getString(obj, "st_name", ""));
            views.address.setText(SafeJSONObject.getString(obj, "address", ""));
            fillTypeField(SafeJSONObject.getString(obj, "type", ""));
            views.belongCity.setText(SafeJSONObject.getString(obj, "city", ""));
            views.promotion.setText(SafeJSONObject.getString(obj, "promotions", ""));
            views.phone.setText(SafeJSONObject.getString(obj, "phone", ""));
            views.proDesc.setText(SafeJSONObject.getString(obj, "issue_desc", ""));
            // Missing coordinates default to 0.0, which moves the map to 0,0; the doubles are
            // narrowed to float to match the fields.
            this.latitude = (float) SafeJSONObject.getDouble(obj, "latitude", 0.0);
            this.longitude = (float) SafeJSONObject.getDouble(obj, "longitude", 0.0);
            BaiduMapUtils.animateTo(baiduMap, new GeoPoint(latitude, longitude).getLatLng());
            // Zoom level 15 is applied after the camera move.
            BaiduMapUtils.zoomTo(baiduMap, 15);
            // error_items is read as a string and parsed into beans, one for each flagged field.
            ArrayList<ErrorItemBean> beans = ErrorItemBean.getBeansFromJSONArrayString(SafeJSONObject.getString(obj, "error_items", ""));
            applyErrorItems(beans);
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed response shows the same retry dialog as a failed load; fields set before
            // the error keep their values.
            showRefreshFailDialog(new ResubmitModifyStationBaseInfoClickListener(this));
        }

    }

    /**
     * Each bean's error_key picks the field that shows its error_info; keys not listed are
     * ignored.
     */
    private void applyErrorItems(ArrayList<ErrorItemBean> beans) {
        for(ErrorItemBean bean : beans) {
            applyErrorItem(bean);
        }
    }

    private void applyErrorItem(ErrorItemBean bean) {
        switch (bean.getError_key()) {
        case "st_name":
            views.stationName.setTextErrorPrompt(bean.getError_info());
            break;
        case "address":
            views.address.setTextErrorPrompt(bean.getError_info());
            break;
        case "type":
            views.stationType.setTextErrorPrompt(bean.getError_info());
            break;
        case "city":
            views.belongCity.setTextErrorPrompt(bean.getError_info());
            break;
        case "phone":
            views.phone.setTextErrorPrompt(bean.getError_info());
            break;
        case "promotions":
            views.promotion.setTextErrorPrompt(bean.getError_info());
            break;
        case "issue_desc":
            views.proDesc.setTextErrorPrompt(bean.getError_info());
            break;
        // Longitude and latitude have no fields of their own, so errors for either are shown on
        // the address field.
        case "longitude":
            views.address.setTextErrorPrompt(bean.getError_info());
        case "latitude":
            views.address.setTextErrorPrompt(bean.getError_info());
            break;
        }
        
    }

    private void handleSubmitResult(String data) {
        ResponseBean bean = ResponseBean.getBeanFromJsonObjectString(data);
        // After the success screen is opened, RESULT_OK tells the caller of startActivityForResult
        // that the resubmission was accepted.
        if (ExceptionHandler.handNetResp(this, bean)) {
            SubmitInfoSuccessActivity.startActivity(this);
            setResult(Activity.RESULT_OK);
            this.finish();
        }

    }

    /**
     * Reverse of fillTypeField: type "A" with detail "B" gives "A-B", and an empty detail gives
     * just "A".
     */
    private String getContentLayout() {
        String type = views.stationType.getText().toString();
        if (!TextUtils.isEmpty(views.stationTypeOther.getText().toString())) {
            type = type + "-" + views.stationTypeOther.getText().toString();
        }
        return type;
    }

    private void saveSystemConfig() {
        // An incomplete form sends nothing and shows a prompt toast instead.
        if (isFormComplete()) {
            try {
                JSONObject obj = new JSONObject();
                obj.put(BasicTask.SUCCESSED_ID_FIELD, 320);
                obj.put(BasicTask.FAILED_ID_FIELD, 321);
                obj.put(BasicTask.REQUEST_URL_FIELD, "https://api.stationapp.example/v1/Entry/submitCorrectStationBasicInfo");
                obj.put("task_id", taskId);
                obj.put("st_name", views.stationName.getText().toString());
                obj.put("address", views.address.getText().toString());
                // The coordinates come from the stored fields, not from the address text.
                obj.put("longitude", longitude);
                obj.put("latitude", latitude);
                obj.put("type", getContentLayout());
                obj.put("city", views.belongCity.getText().toString());
                obj.put("phone", views.phone.getText().toString());
                obj.put("promotions", views.promotion.getText().toString());
                obj.put("issue_desc", views.proDesc.getText().toString());
                ApplicationContext.getInstance().getControllerManager()
                        .startTask(RequestIDs.REQUEST_BASIC_TASK, obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.toastShort(this, R.string.txt_completion_info_prompt);
        }
    }

    private boolean isFormComplete() {
        // Name, type, city and address must be non-empty; phone, promotion and description may be
        // left empty.
        boolean complete = !TextUtils.isEmpty(views.stationName.getText())
                && !TextUtils.isEmpty(views.stationType.getText())
                && !TextUtils.isEmpty(views.belongCity.getText())
                && !TextUtils.isEmpty(views.address.getText());

        // The "other" type needs its detail field filled in
        if (complete
                && views.stationType.getText().toString().equals("其它")
                && !TextUtils.isEmpty(views.stationTypeOther.getText()) == false) {
            // The last test is true when the detail is empty, so type "其它" with no detail is
            // incomplete; any other type passes without a detail.
            complete = false;
        }
        return complete;
    }

    public static ResubmitBaseInfoViews getViews(ResubmitModifyStationBaseInfoActivity activity) {
        return activity.views;
    }

    /**
     * These static accessors let listener classes outside this activity reach its private state
     * and actions.
     */
    public static boolean isFormComplete(ResubmitModifyStationBaseInfoActivity activity) {
        return activity.isFormComplete();
    }

    public static OnGetGeoCoderResult getGeoCoderCallback(
            ResubmitModifyStationBaseInfoActivity activity) {
        return activity.geoCoderCallback;
    }

    public static void triggerLoad(ResubmitModifyStationBaseInfoActivity activity) {
        activity.initLoadingView();
    }

    public static void triggerSubmit(ResubmitModifyStationBaseInfoActivity activity) {
        activity.saveSystemConfig();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.etm_st_type:
            BrandActivity.startActivityForResult(this, REQUEST_CODE_TYPE);
            break;
        case R.id.etm_st_belong_city:
            ProvinceListActivity.startActivityForResultReturnCity(this, REQUEST_CODE_CITY);
            break;
        }
    }

    /**
     * Returns the value it stored, so a caller can assign it and use it in one expression.
     */
    public static  float setLatitude(
            ResubmitModifyStationBaseInfoActivity activity, float latitude) {
        activity.latitude = latitude;
        return latitude;
    }

    public static float setLongitude(
            ResubmitModifyStationBaseInfoActivity activity, float longitude) {
        activity.longitude = longitude;
        return longitude;
    }

}
