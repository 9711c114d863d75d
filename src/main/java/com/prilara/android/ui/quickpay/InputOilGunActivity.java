/*
 * Lets the user choose a pump at a gas station by typing its gun number, then passes the chosen
 * gun to the amount entry screen. init parses the station JSON from the intent, builds a lookup
 * from gun number text to gun bean and fills the header views. initView attaches an
 * OilGunNumberWatcher that is given this activity. The static accessors at the bottom expose
 * selectedGun, the lookup and the views to outside code. The confirm button forwards whatever
 * selectedGun holds, together with the station id.
 */
package com.prilara.android.ui.quickpay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.GunOilTypeRelationShipBean;
import com.prilara.android.customcontrol.EditTextM;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.utils.SafeJSONObject;
import com.prilara.android.utils.image.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.OilGunNumberWatcher;

/**
 * 录入油枪号页面
 */
public class InputOilGunActivity extends BaseActivity implements
        View.OnClickListener, IActivity {


    private Views views;
    /**
     * Written only through setSelectedGun and sent unchanged when confirm is pressed, so it may
     * still be null at that point.
     */
    private GunOilTypeRelationShipBean selectedGun;
    /**
     * Keys are String.valueOf of each bean's gun number, so gun 12 is stored under "12".
     */
    private HashMap<String, GunOilTypeRelationShipBean> gunBeansByNo;
    /**
     * Stays 0 when st_id is absent, because of the default passed to SafeJSONObject.getInt.
     */
    private int gasStationId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_input_oil_gun);

        // init must run before initView, because initView uses the views that init binds.
        init();
        initView();
    }

    @Override
    public void init() {

        views = new Views();
        bindViews(views);

        views.confirmButton.setOnClickListener(this);
        // Starts disabled, and this class never turns it back on itself.
        views.confirmButton.setEnabled(false);

        // A missing or malformed data_object or gun_descs shows a toast and finishes the screen,
        // while tips, st_name, thumbnail and st_id fall back to defaults through SafeJSONObject.
        try {
            JSONObject dataJsonObj = new JSONObject(getIntent().getStringExtra(
                    "data_object"));

            ArrayList<GunOilTypeRelationShipBean> gunBeanList = GunOilTypeRelationShipBean
                    .getBeansFromJSONArrayString(dataJsonObj
                            .getString("gun_descs"));

            gunBeansByNo = new HashMap<String, GunOilTypeRelationShipBean>();
            // A repeated gun number overwrites the earlier bean, so the last one in the array
            // wins.
            for (int i = 0; i < gunBeanList.size(); i++) {
                gunBeansByNo.put(String.valueOf(gunBeanList.get(i).getGun_no()),
                        gunBeanList.get(i));
            }

            String tips = SafeJSONObject.getString(dataJsonObj, "tips", "");
            // An empty or missing tip hides the tip view instead of showing blank text.
            if (TextUtils.isEmpty(tips)) {
                views.tipView.setVisibility(View.GONE);
            }else{
                views.tipView.setText(tips);
            }
            views.stationNameView.setText(SafeJSONObject.getString(dataJsonObj,
                    "st_name", ""));
            ImageLoaderUtils.setImage(this, SafeJSONObject.getString(
                    dataJsonObj, "thumbnail", ""),views.stationImage);

            gasStationId = SafeJSONObject
                    .getInt(dataJsonObj, "st_id", 0);
        } catch (JSONException e) {
            Toast.makeText(InputOilGunActivity.this, "服务器数据出问题了...",
                    Toast.LENGTH_SHORT).show();
            finish();
        }


    }

    @Override
    public void initView() {

        views.oilGunInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        views.oilGunInput.setType(4);
        // The watcher receives this activity and can reach its state only through the static
        // accessors below.
        views.oilGunInput.addTextChangedListener(new OilGunNumberWatcher(this));
    }

    @Override
    public void refresh(Message msg) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Clearing the field each time the screen comes back fires the attached TextWatcher, just
        // as an edit would.
        views.oilGunInput.setText("");
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                initLoadingView();
                break;
            default:
                break;
        }
    }

    /**
     * selectedGun travels as a Serializable extra, and InputTotalPriceActivity shows an error
     * toast when it arrives null.
     */
    private void initLoadingView() {
        Intent intent = new Intent(this, InputTotalPriceActivity.class);
        intent.putExtra("gun_oil_type_relation", selectedGun);
        intent.putExtra("gas_station_id", gasStationId);
        startActivity(intent);
    }

    /**
     * Fills the views field rather than the parameter, so init must assign views before calling
     * this.
     */
    private void bindViews(Views v) {

        views.tipView = (TextView)findViewById(R.id.tv_quickpay_tip);
        views.stationImage = (ImageView) findViewById(R.id.iv_gas_station_img);
        views.stationNameView = (TextView) findViewById(R.id.tv_gas_station_name);

        views.oilGunInput = (EditTextM) findViewById(R.id.et_oil_gun2);
        views.confirmButton = (Button) findViewById(R.id.btn_confirm);
    }

    public class Views {
        public TextView tipView;
        public ImageView stationImage;
        public TextView stationNameView;
        public EditTextM oilGunInput;
        public Button confirmButton;

        private Views() {}
    }

    // Accessors used by the oil gun number text watcher
    public static GunOilTypeRelationShipBean setSelectedGun(InputOilGunActivity activity, GunOilTypeRelationShipBean selectedGun) {
        // Returns the value it was given.
        activity.selectedGun = selectedGun;
        return selectedGun;
    }

    public static GunOilTypeRelationShipBean getSelectedGun(InputOilGunActivity activity){
        return activity.selectedGun;
    }

    /**
     * Returns the live map, which is still null when parsing failed before the map was built.
     */
    public static HashMap<String, GunOilTypeRelationShipBean> getGunBeansByNo(InputOilGunActivity activity){
         return activity.gunBeansByNo;
    }

    public static Views getViews(InputOilGunActivity activity){
         return activity.views;
    }

}
