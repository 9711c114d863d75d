/*
 * Lets the user pick a city from the bundled XML resources, or a district when the province has
 * only one city, and hands the choice back to the launching screen. init reads the province extras
 * and fills cities from cities_simple. When exactly one city matches, init reloads the list from
 * districts using that city's id. initView then either finishes at once with empty strings or
 * binds the list. A tap either opens DistrictListActivity and forwards its answer through
 * onActivityResult, or returns the city directly; every exit goes through finishWithResult with
 * RETURN_DISTRICT_SUCCESS.
 */
package com.prilara.android.ui.mine.city;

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
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;

import unnamed.MunicipalityNameSet;

public class CityListActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, IActivity {

    /**
     * 这些城市的区县需要忽略
     */
    public static final Set<String> Municipalities = new MunicipalityNameSet();

    private CityAdapter adapter;
    private ArrayList<CityBean> cities;
    /**
     * Display name of the last tapped entry; onActivityResult sends it back paired with the
     * district that the child screen returns.
     */
    private String selectedCity;
    private String provinceName;
    /**
     * Parent id used to filter XML entries; init may replace it with the single city's id so that
     * the district pass filters by that city.
     */
    private int provinceId;
    /**
     * 3, the default, lets a tap go on to districts; any other value makes a tap return the city
     * directly.
     */
    private int hierarchy;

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
        // A missing id gives 0, so only entries whose parent attribute is "0" would match.
        provinceId = intent.getIntExtra("province_id", 0);
        provinceName = intent.getStringExtra("province_name");
        hierarchy = intent.getIntExtra("hierarchy", 3);
        initLoadingView();
        
        // When the province has exactly one city, that city's districts are listed instead:
        // provinceId becomes the city's id and getContentLayout replaces cities. Example: PID 7
        // matches one city with ID 70, so the list shows the districts with CID 70.
        if(cities != null && cities.size() == 1) {
            provinceId = cities.get(0).getCityId();
            getContentLayout();
        }
    }

    @Override
    public void initView() {
        // No entries means nothing to choose, so the screen closes with empty city and district
        // strings.
        if(cities == null || cities.size() == 0 ) {
            finishWithResult("", "");
        } else if ( cities != null && cities.size() == 1 && (provinceName != null && provinceName.equals(cities.get(0).getDisplayName()))) {
            finishWithResult("", "");
        } else {
            ((ActionBarM) findViewById(R.id.ab_actionbar))
            .setTextLeftSecond(R.string.title_choose_city);
           
            views = new CityViewHolder();
            bindViews(views);
            // Keeps a null province name out of the label text.
            String location = orEmpty(provinceName);
            views.selectView.setText(
                    getString(R.string.txt_current_selected_city) + location,
                    location);
            views.listView.setOnItemClickListener(this);
            adapter = new CityAdapter(this);
            views.listView.setAdapter(adapter);

            if (cities != null && cities.size() > 0) {
                adapter.setItems(cities);
            }
        }
        
    }
    
    /**
     * Returns location unchanged when it has text, and "" for null or empty input; for example,
     * null gives "".
     */
    private String orEmpty(String location) {
        String result = "";
        if (location != null && location.length() > 0) {
            result = result + location;
        }

        return result;
    }

    /**
     * ProvinceListActivity reads the "city" and "district" extras only under the
     * RETURN_DISTRICT_SUCCESS code. The screen closes through onBackPressed.
     */
    private void finishWithResult(String city, String district) {
        Intent result = new Intent();
        result.putExtra("city", city);
        result.putExtra("district", district);
        setResult(ResponseIDs.RETURN_DISTRICT_SUCCESS, result);
        this.onBackPressed();
    }

    /**
     * Holds the two views that bindViews looks up; onItemClick rewrites selectView.
     */
    class CityViewHolder {
        ListView listView;
        TextViewHighLight selectView;
    }

    CityViewHolder views;

    private void bindViews(CityViewHolder views) {
        views.listView = (ListView) findViewById(R.id.listview);
        views.selectView = (TextViewHighLight) findViewById(R.id.tv_select);
    }

    /**
     * Fills cities with the City entries of cities_simple whose PID equals provinceId. The three
     * tag fields must be set before readCityList, which reads them. readCityList catches its own
     * parse errors, so this toast only follows a failure in opening or closing the resource.
     */
    private void initLoadingView() {
        cities = new ArrayList<CityBean>();
        try {
            XmlResourceParser xrp = getResources().getXml(R.xml.cities_simple);
            listTag = "Cities";
            itemTag = "City";
            parentIdAttr = "PID";
            readCityList(xrp);
            xrp.close();
        } catch (Throwable e) {
            e.printStackTrace();
            Toast.makeText(this, "Failed to read districts.", Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Element and attribute names that readCityList and readCityItems match against;
     * initLoadingView or getContentLayout sets them before each parse.
     */
    private String listTag;
    private String itemTag;
    private String parentIdAttr;

    /**
     * Second pass: replaces cities with the District entries whose CID equals provinceId, which
     * init has by then set to the single city's id.
     */
    private void getContentLayout() {
        cities = new ArrayList<CityBean>();
        try {
            XmlResourceParser xrp = getResources().getXml(R.xml.districts);
            listTag = "Districts";
            itemTag = "District";
            parentIdAttr = "CID";
            readCityList(xrp);
            xrp.close();
        } catch (Throwable e) {
            e.printStackTrace();
            Toast.makeText(this, "Failed to read districts.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Walks the whole document; each opening listTag element hands the parser to readCityItems,
     * which returns at the matching end tag. A parse error ends the walk and keeps whatever
     * entries were added before it.
     */
    private void readCityList(XmlPullParser xpp) {
        try {
            while (xpp.getEventType() != XmlPullParser.END_DOCUMENT) {
                if ((xpp.getEventType() == XmlPullParser.START_TAG)
                        && (xpp.getName().equals(listTag))) {
                    readCityItems(xpp);
                }

                xpp.next();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Consumes events up to the closing listTag or the end of the document. Each itemTag element
     * whose parentIdAttr equals provinceId as a decimal string becomes a CityBean, named from the
     * itemTag + "Name" attribute (CityName or DistrictName). Example: provinceId 12 matches
     * PID="12" but not "012".
     */
    private void readCityItems(XmlPullParser xpp) throws Throwable {
        while (true) {
            xpp.next();

            if (((xpp.getEventType() == XmlPullParser.END_TAG) && (xpp.getName().equals(listTag)))
                    || (xpp.getEventType() == XmlPullParser.END_DOCUMENT)) {
                break;
            } else if ((xpp.getEventType() == XmlPullParser.START_TAG) && (xpp.getName().equals(itemTag))) {

                String provinceStrId = xpp.getAttributeValue(null, parentIdAttr);
                if (provinceStrId.equals(String.valueOf(provinceId))) {
                    CityBean city = new CityBean();
                    city.setDisplayName(xpp.getAttributeValue(null, itemTag+"Name"));
                    city.setCityId(Integer.parseInt(xpp.getAttributeValue(null, "ID")));
                    city.setProvinceId(provinceId);
                    cities.add(city);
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
        CityBean city = (CityBean) parent.getItemAtPosition(position);
        selectedCity = city.getDisplayName();
        views.selectView.setText(
                getString(R.string.txt_current_selected_city) + provinceName
                        + "-" + selectedCity, provinceName + "-"
                        + selectedCity);
        // Districts are offered only when the province is not in Municipalities and three levels
        // were requested; otherwise the tapped city is the answer, with an empty district. The
        // child screen is started with request code 0.
        if (!Municipalities.contains(provinceName) && hierarchy == 3) {
            DistrictListActivity.startActivityForResult(this,
                    city.getCityId(), selectedCity, provinceName, 0);
        } else {
            finishWithResult(selectedCity, "");
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the district screen's success code is forwarded; the returned district is paired
        // with the city tapped before that screen opened.
        if (resultCode == ResponseIDs.RETURN_DISTRICT_SUCCESS) {
            String district = data.getStringExtra("district");
            finishWithResult(selectedCity, district);
        }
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
