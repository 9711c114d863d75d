/*
 * Lets the user correct a gas station's basic details and send the changes as a background
 * request. The station arrives as a serialized bean in the launching intent and is used to prefill
 * the form. The map is centred on the station, and a reverse geocode of its point is requested.
 * Listeners in the unnamed package reach private state through the static accessors. The request's
 * result comes back through refresh as message code 314 or 315 while the activity is registered
 * between onResume and onPause. The type and city pickers return their choices through
 * onActivityResult.
 */
package com.prilara.android.ui.refuel.mofifystation;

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
import com.baidu.mapapi.map.UiSettings;
import com.map.baidu.OnGetGeoCoderResult;
import com.map.baidu.OnMapStatusChanged;
import com.map.baidu.utils.BaiduMapUtils;
import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.GasStationBean;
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
import com.prilara.android.utils.ToastUtils;

import org.json.JSONObject;

import unnamed.ModifyStationBaseInfoGeocodeListener;
import unnamed.ModifyStationBaseInfoMapStatusListener;
import unnamed.ModifyStationBaseInfoOtherTextWatcher;
import unnamed.ModifyStationBaseInfoSubmitListener;

public class ModifyStationBaseInfoActivity extends BaseActivity implements View.OnClickListener, IActivity {

    private Views views;

    /**
     * Starts as an empty bean and is replaced in init when an intent exists; the id and
     * coordinates sent by submit come from this bean, not from the form.
     */
    private GasStationBean station = new GasStationBean();
    /**
     * Built in init and handed to the unnamed listeners through getGeoCoder, so it is null until
     * init has run.
     */
    private OnGetGeoCoderResult geoCoder;

    /**
     * Request codes for the brand and city pickers; onActivityResult tells results apart only by
     * these, so the two values must stay different.
     */
    private static int requestBrand = 1;
    private static int requestCity = 2;

    // Accessors used by the listeners in the unnamed package
    public static void callSubmit(ModifyStationBaseInfoActivity activity) {
        // Goes through the whole validate-then-send path, so an invalid form gives a toast rather
        // than a request.
        activity.submit();
    }

    public static Views getViews(ModifyStationBaseInfoActivity activity) {
        return activity.views;
    }

    /**
     * Only reads the form; it has no side effects, unlike callSubmit.
     */
    public static boolean callIsInputValid(ModifyStationBaseInfoActivity activity) {
        return activity.isInputValid();
    }

    public static GasStationBean getStation(ModifyStationBaseInfoActivity activity) {
        return activity.station;
    }

    public static OnGetGeoCoderResult getGeoCoder(ModifyStationBaseInfoActivity activity) {
        return activity.geoCoder;
    }

    /**
     * The extra key must match the one init reads back with getSerializableExtra.
     */
    public static void startActivity(Context context, GasStationBean station) {
        Intent intent = new Intent(context, ModifyStationBaseInfoActivity.class);
        intent.putExtra("GasStationBean", station);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_station_base_info);

        // initView must come first, because init writes into the view fields that it binds.
        initView();
        init();
    }

    @Override
    public void initView() {
        views = new Views();

        bindViews(views);

        views.mapContainer.setScrollView(views.scrollView);
        // The first right-hand action bar button is the submit trigger.
        views.actionBar.setOnClickListenerRightFirst(new ModifyStationBaseInfoSubmitListener(this));

        views.stationType.setOnClickListener(this);
        views.belongCity.setOnClickListener(this);

        views.stationType.addTextChangedListener(new ModifyStationBaseInfoOtherTextWatcher(this));
    }

    @Override
    public void init() {

        Intent intent = getIntent();
        if (intent != null) {
            // Overwrites the default empty bean with the station passed by startActivity.
            station = (GasStationBean) intent.getSerializableExtra("GasStationBean");

            views.stationName.setText(station.getStationName());
            // A stored type may hold both the main type and the free-text "other" part, joined by
            // a dash.
            fillStationType(station.getStationType());
            views.belongCity.setText(station.getCity());
            views.address.setText(station.getStationAddr());
            views.promotion.setText(station.getPromotion());
            views.phone.setText(station.getPhone());
        }

        BaiduMap map = views.mapView.getMap();

        UiSettings settings = map.getUiSettings();
        settings.setAllGesturesEnabled(true);
        settings.setCompassEnabled(true);

        // hide zoom controls
        for (int i = 0; i < views.mapView.getChildCount(); i++) {
            View child = views.mapView.getChildAt(i);
            if (child instanceof ZoomControls) {
                child.setVisibility(View.INVISIBLE);
            }
        }

        // Centres on the station's point, then zooms to level 15, before the status listener is
        // attached.
        BaiduMapUtils.animateTo(map, station.getGeoPoint().getLatLng());
        BaiduMapUtils.zoomTo(map, 15.0f);

        geoCoder = new OnGetGeoCoderResult(new ModifyStationBaseInfoGeocodeListener(this));

        map.setOnMapStatusChangeListener(new OnMapStatusChanged(new ModifyStationBaseInfoMapStatusListener(this)));

        // Issued after the status listener is set; the answer reaches
        // ModifyStationBaseInfoGeocodeListener through geoCoder.
        geoCoder.getReverseGeoCoderResult(station.getGeoPoint().getLatLng());
    }

    @Override
    public void refresh(Message msg) {
        // These codes match the success and failure ids that submit puts into the task JSON; any
        // other code is ignored.
        switch (msg.what) {
        case 314:
            handleSubmitResponse(msg.obj.toString());
            break;
        case 315:
            ToastUtils.toastShort(this, R.string.err_netfail);
            break;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Pairs with addIActivity in onResume, so refresh is only reached through the controller
        // manager while this screen is in the foreground.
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
        // The map view is destroyed before the activity's own teardown.
        views.mapView.onDestroy();
        super.onDestroy();
    }

    private void handleSubmitResponse(String jsonObject) {
        ResponseBean rb = ResponseBean.getBeanFromJsonObjectString(jsonObject);

        // The success screen opens only when handNetResp accepts the response, and this form is
        // finished so Back does not return to it.
        if (ExceptionHandler.handNetResp(this, rb)) {
            SubmitInfoSuccessActivity.startActivity(this);
            finish();
        }

    }

    private void fillStationType(String stationType) {
        // For "A-B", the type gets "A" and other gets "B". For "A-B-C", "C" is dropped. For "A-",
        // split yields only ["A"], so neither field is set.
        if (stationType.contains("-")) {

            String[] strings = stationType.split("-");

            if (strings.length > 1) {
                views.stationType.setText(strings[0]);
                views.stationTypeOther.setText(strings[1]);
            }
        } else {
            views.stationType.setText(stationType);
        }
    }

    /**
     * Inverse of fillStationType: type "A" and other "B" give "A-B", while an empty other gives
     * just "A".
     */
    private String readStationType() {
        String stationType = views.stationType.getText().toString();

        if (!TextUtils.isEmpty(views.stationTypeOther.getText().toString())) {
            stationType += "-" + views.stationTypeOther.getText().toString();
        }

        return stationType;
    }

    private void submit() {

        if (isInputValid()) {

            try {
                JSONObject json = new JSONObject();

                // BasicTask uses these ids as msg.what when it reports back, which routes the
                // result into refresh.
                json.put(BasicTask.SUCCESSED_ID_FIELD, 314);
                json.put(BasicTask.FAILED_ID_FIELD, 315);
                json.put(BasicTask.REQUEST_URL_FIELD, "https://api.stations.example/v1/Entry/correctStationBasicInfo");

                // Id and coordinates are read from station, which the unnamed listeners can also
                // reach through getStation; the other values come from the form.
                json.put("st_id", station.getStationId());
                json.put("st_name", views.stationName.getText().toString());
                json.put("address", views.address.getText().toString());
                json.put("longitude", station.getLongitude());
                json.put("latitude", station.getLatitude());
                json.put("type", readStationType());
                json.put("city", views.belongCity.getText().toString());
                json.put("promotions", views.promotion.getText().toString());
                json.put("phone", views.phone.getText().toString());
                json.put("issue_desc", views.proDesc.getText().toString());

                // Runs asynchronously; nothing here waits for the result.
                ApplicationContext.getInstance().getControllerManager()
                        .startTask(RequestIDs.REQUEST_BASIC_TASK, json);

            } catch (Exception ex) {
                // A JSON failure is only printed, and no request is started.
                ex.printStackTrace();
            }

        } else {
            ToastUtils.toastShort(this, R.string.txt_completion_info_prompt);
        }
    }

    private boolean isInputValid() {

        // Name, type, city and address are required; promotion, phone and problem description may
        // be empty.
        boolean isInputValid = !TextUtils.isEmpty(views.stationName.getText())
                && !TextUtils.isEmpty(views.stationType.getText())
                && !TextUtils.isEmpty(views.belongCity.getText())
                && !TextUtils.isEmpty(views.address.getText());

        // the "other" type needs its own description
        if (isInputValid && views.stationType.getText().toString().equals("\u5176\u5b83")) {
            // When the type equals this escaped literal, the extra type text becomes required as
            // well.
            isInputValid = !TextUtils.isEmpty(views.stationTypeOther.getText());
        }

        return isInputValid;
    }

    /**
     * Must run before any field of views is used; each id must exist in
     * activity_modify_station_base_info or the field stays null.
     */
    private void bindViews(Views views) {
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

    /**
     * Holds the bound widgets so that the unnamed listeners can reach them through getViews; the
     * private constructor leaves creation to this activity.
     */
    public class Views {
        public ActionBarM actionBar;
        public ScrollView scrollView;
        public EditTextMat stationName;
        public EditTextMat stationType;
        public EditTextMat stationTypeOther;
        public EditTextMat belongCity;
        public EditTextMat address;
        public EditTextMat promotion;
        public EditTextMat phone;
        public EditTextMat proDesc;

        public CustomFrameLayout mapContainer;
        public MapView mapView;

        private Views() {}
    }

    @Override
    public void onClick(View v) {
        // The type and city fields open pickers instead of being typed into, and each picker's
        // choice comes back to onActivityResult.
        switch (v.getId()) {
        case R.id.etm_st_type:
            MobclickAgent.onEvent(this, "ModifyStationBaseInfoActivity_GasStation_Type");
            BrandActivity.startActivityForResult(this, requestBrand);
            break;
        case R.id.etm_st_belong_city:
            MobclickAgent.onEvent(this, "ModifyStationBaseInfoActivity_GasStation_City");
            ProvinceListActivity.startActivityForResultReturnCity(this, requestCity);
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks leave the fields unchanged; a brand pick replaces only the main type, so
        // any text in stationTypeOther stays.
        if (requestCode == requestBrand) {
            if (RESULT_OK == resultCode) {
                String stationType = data.getStringExtra("type");
                views.stationType.setText(stationType);
            }
        } else if (requestCode == requestCity) {
            if (RESULT_OK == resultCode) {
                String city = data.getStringExtra("city");
                views.belongCity.setText(city);
            }
        }
    }


}
