/*
 * Lists the districts under one city, read from the districts XML resource, and returns the tapped
 * district's name to the launching screen. The static launcher packs the city id, city name and
 * province name into the intent. init reads them and fills districts, then initView binds the
 * shared list layout with a "province-city" label. A tap shows the full path and closes the screen
 * through finishWithResult, whose only extra is "district" under RETURN_DISTRICT_SUCCESS.
 */
package com.prilara.android.ui.mine.city;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.adapters.province.CityAdapter;
import com.prilara.android.bean.CityBean;
import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.customcontrol.TextViewHighLight;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class DistrictListActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, IActivity {
    
    private CityAdapter adapter;
    private ArrayList<CityBean> districts;
    private String selectedDistrict;
    private String provinceName;
    private String cityName;
    private int cityId;
    
    /**
     * from must be an Activity, because it is cast in order to start this screen for a result; the
     * caller's onActivityResult receives requestCode.
     */
    public static void startActivityForResult(Context from, int cityId, String cityName, String provinceName, int requestCode) {
        Intent intent = new Intent(from, DistrictListActivity.class);
        intent.putExtra("city_id", cityId);
        intent.putExtra("city_name", cityName);
        intent.putExtra("province_name", provinceName);
        ((Activity)from).startActivityForResult(intent, requestCode);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        init();
        initView();
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        // A missing id gives 0, so only districts with CID "0" would match.
        cityId = intent.getIntExtra("city_id", 0);
        cityName = intent.getStringExtra("city_name");
        provinceName = intent.getStringExtra("province_name");
        initLoadingView();
    }

    @Override
    public void initView() {
        // An empty list sets an empty-district result and starts closing the screen.
        if(districts == null || districts.size() == 0 ) {
            finishWithResult("");
        } 
        ((ActionBarM) findViewById(R.id.ab_actionbar))
        .setTextLeftSecond(R.string.title_choose_city);
       
        views = new DistrictViewHolder();
        bindViews(views);
        String location = formatLocation(provinceName, cityName);
        views.selectView.setText(
                getString(R.string.txt_current_selected_city) + location,
                location);
        views.listView.setOnItemClickListener(this);
        adapter = new CityAdapter(this);
        views.listView.setAdapter(adapter);

        if (districts != null) {
            adapter.setItems(districts);
        }
    }
    
    /**
     * Joins province and city with "-", omitting null or empty parts: ("P","C") gives "P-C",
     * ("P",null) gives "P", (null,"C") gives "-C", and two nulls give "".
     */
    private String formatLocation(String province, String city) {
        String result = "";
        if (province != null && province.length() > 0) {
            result = result + province;
        }
        if (city != null && city.length() > 0) {
            result = result + "-" + city;
        }
        return result;
    }

    /**
     * CityListActivity pairs this district with its own selected city. The screen closes through
     * onBackPressed.
     */
    private void finishWithResult(String district) {
        Intent result = new Intent();
        result.putExtra("district", district);
        setResult(ResponseIDs.RETURN_DISTRICT_SUCCESS, result);
        this.onBackPressed();
    }

    class DistrictViewHolder {
        ListView listView;
        TextViewHighLight selectView;
    }

    DistrictViewHolder views;

    private void bindViews(DistrictViewHolder views) {
        views.listView = (ListView) findViewById(R.id.listview);
        views.selectView = (TextViewHighLight) findViewById(R.id.tv_select);
    }

    /**
     * Unlike CityListActivity, the tag names here are locals and parse errors propagate to this
     * catch. Any failure therefore shows the toast while keeping the entries read so far. The
     * finally block closes the parser on every path once it has been opened.
     */
    private void initLoadingView() {
        districts = new ArrayList<CityBean>();
        XmlResourceParser xrp = null;
        try {
            xrp = getResources().getXml(R.xml.districts);
            String listTag = "Districts";
            String itemTag = "District";
            String parentIdAttr = "CID";
            while (xrp.getEventType() != XmlPullParser.END_DOCUMENT) {
                if ((xrp.getEventType() == XmlPullParser.START_TAG)
                        && (xrp.getName().equals(listTag))) {
                    readDistrictItems(xrp, listTag, itemTag, parentIdAttr);
                }

                xrp.next();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Toast.makeText(this, "暂无地区数据！.", Toast.LENGTH_SHORT).show();
        } finally {
            if (xrp != null) {
                xrp.close();
            }
        }
    }

    /**
     * Reads up to the closing listTag or the end of the document, keeping the itemTag elements
     * whose parentIdAttr equals cityId as a decimal string. Each bean's provinceId field holds the
     * parent city id, and its name comes from the DistrictName attribute. A non-numeric ID throws
     * to initLoadingView.
     */
    private void readDistrictItems(XmlPullParser xpp, String listTag, String itemTag, String parentIdAttr)
            throws Throwable {
        while (true) {
            xpp.next();

            if (((xpp.getEventType() == XmlPullParser.END_TAG) && (xpp.getName().equals(listTag)))
                    || (xpp.getEventType() == XmlPullParser.END_DOCUMENT)) {
                break;
            } else if ((xpp.getEventType() == XmlPullParser.START_TAG) && (xpp.getName().equals(itemTag))) {

                String provinceStrId = xpp.getAttributeValue(null, parentIdAttr);
                if (provinceStrId.equals(String.valueOf(cityId))) {
                    CityBean district = new CityBean();
                    district.setDisplayName(xpp.getAttributeValue(null, itemTag+"Name"));
                    district.setCityId(Integer.parseInt(xpp.getAttributeValue(null, "ID")));
                    district.setProvinceId(cityId);
                    districts.add(district);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume to bound this screen's analytics session.
        MobclickAgent.onPause(this);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        CityBean district = (CityBean) parent.getItemAtPosition(position);
        selectedDistrict = district.getDisplayName();
        // Rebuilds the label as "province-city-district", for example "P-C-D"; the screen then
        // closes at once with the district name.
        String location = formatLocation(this.provinceName, cityName);
        views.selectView.setText(
                getString(R.string.txt_current_selected_city) + location + "-"
                        + selectedDistrict, location + "-"
                        + selectedDistrict);
        finishWithResult(selectedDistrict);
    }

    @Override
    public void refresh(Message msg) {
        // No message types are handled; every msg.what reaches default and is ignored.
        switch (msg.what) {

        default:
            break;
        }
    }
}
