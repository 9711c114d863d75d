/*
 * Shows the bundled province list and drives the province, city and district pick, returning the
 * chosen names to whichever screen started it. init sets the depth from the launch extras.
 * initView binds the list and loads provinces_simple on a background AsyncTask, filling the
 * adapter when the task completes. A tap either opens CityListActivity, whose
 * RETURN_DISTRICT_SUCCESS result comes back through onActivityResult, or finishes directly; both
 * paths end in finishWithResult with RESULT_OK. While resumed, the screen is registered with the
 * application's controller manager.
 */
package com.prilara.android.ui.mine.city;

import android.app.Activity;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.adapters.province.ProvinceAdapter;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.ProvinceBean;
import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.customcontrol.TextViewHighLight;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;

public class ProvinceListActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, IActivity {
    private ProvinceAdapter adapter;
    private ArrayList<ProvinceBean> provinces;
    private String selectedProvince;
    /**
     * 3 lets CityListActivity continue to districts, while 2 stops at cities; the value is passed
     * unchanged to CityListActivity.
     */
    private int hierarchy = 3;
    /**
     * Set by the return_city launcher; it forces hierarchy 2 and lets a municipality be returned
     * without opening the city list.
     */
    private boolean returnCity = false;

    /**
     * Default launch: with no extras, init keeps hierarchy 3 and returnCity false.
     */
    public static void startActivityForResult(Activity from, int requestCode) {
        Intent intent = new Intent(from, ProvinceListActivity.class);
        from.startActivityForResult(intent, requestCode);
    }
    
    public static void startActivityForResult(Activity from, int requestCode, int hierarchy) {
        Intent intent = new Intent(from, ProvinceListActivity.class);
        intent.putExtra("hierarchy", hierarchy);
        from.startActivityForResult(intent, requestCode);
    }
    
    public static void startActivityForResultReturnCity(Activity from, int requestCode) {
        Intent intent = new Intent(from, ProvinceListActivity.class);
        intent.putExtra("return_city", true);
        from.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_province_list);
        init();
        initView();
    }

    @Override
    public void init() {
        try {
            hierarchy = getIntent().getIntExtra("hierarchy", 3);
            returnCity = getIntent().getBooleanExtra("return_city", false);
            // return_city overrides any hierarchy extra, so the city list then returns cities
            // only.
            if (returnCity) {
                hierarchy = 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        ((ActionBarM) findViewById(R.id.ab_actionbar))
                .setTextLeftSecond(R.string.txt_change_district);
        views = new ProvinceViewHolder();
        bindViews(views);
        views.listView.setOnItemClickListener(this);
        adapter = new ProvinceAdapter(this);
        views.listView.setAdapter(adapter);

        // The dialog stays up until ProvinceLoadTask's onPostExecute dismisses it.
        showProgressDialog("正在加载城市数据...");
        new ProvinceLoadTask().execute("");
    }

    /**
     * Parses off the UI thread into the provinces field. onPostExecute runs on the UI thread and
     * gives the list to the adapter only when it is non-empty, so an empty or failed parse leaves
     * the list blank.
     */
    class ProvinceLoadTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object... params) {
            initLoadingView();
            return provinces;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            dismissProgressDialog();

            if (provinces != null && provinces.size() > 0) {
                adapter.setProvinceItems(provinces);
            }

        }

    }

    class ProvinceViewHolder {
        ListView listView;
        TextViewHighLight selectView;
    }

    ProvinceViewHolder views;

    /**
     * The list view is inflated from a separate layout and added into rl_list, whereas the city
     * screens find theirs in their own layout.
     */
    private void bindViews(ProvinceViewHolder views) {
        views.listView = (ListView) LayoutInflater.from(this).inflate(
                R.layout.comon_listview, null);
        RelativeLayout r = (RelativeLayout) findViewById(R.id.rl_list);
        r.addView(views.listView);
        views.selectView = (TextViewHighLight) findViewById(R.id.tv_select);
    }

    /**
     * Called from doInBackground; replaces provinces with every Province element inside Provinces,
     * without filtering.
     */
    private void initLoadingView() {
        provinces = new ArrayList<ProvinceBean>();
        try {
            XmlResourceParser xrp = getResources().getXml(
                    R.xml.provinces_simple);
            while (xrp.getEventType() != XmlPullParser.END_DOCUMENT) {
                if ((xrp.getEventType() == XmlPullParser.START_TAG)
                        && (xrp.getName().equals("Provinces"))) {
                    readProvinceItems(xrp);
                }

                xrp.next();
            }
            xrp.close();
        } catch (Throwable e) {
            // This runs in ProvinceLoadTask's background thread, so the toast goes to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ProvinceListActivity.this, "出错啦，请稍候再试！.", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Attributes are scanned by index: ProvinceName sets the name, ID sets the id, and all others
     * are ignored. An element lacking one of them keeps the bean's default for it. A non-numeric
     * ID throws to initLoadingView, which keeps the provinces read so far.
     */
    private void readProvinceItems(XmlPullParser xpp) throws Throwable {
        while (true) {
            xpp.next();

            if (((xpp.getEventType() == XmlPullParser.END_TAG) && (xpp
                    .getName().equals("Provinces")))
                    || (xpp.getEventType() == XmlPullParser.END_DOCUMENT)) {
                break;
            } else if ((xpp.getEventType() == XmlPullParser.START_TAG)
                    && (xpp.getName().equals("Province"))) {
                ProvinceBean province = new ProvinceBean();
                for (int idx = 0; idx < xpp.getAttributeCount(); idx++) {
                    if (xpp.getAttributeName(idx).equals("ProvinceName")) {
                        province.setDisplayName(xpp.getAttributeValue(idx));
                    } else if (xpp.getAttributeName(idx).equals("ID")) {
                        province.setCityId(Integer.parseInt(xpp
                                .getAttributeValue(idx)));
                    }
                }
                provinces.add(province);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Removing here matches the add in onResume, so the controller manager holds this screen
        // only while it is resumed.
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        ProvinceBean province = (ProvinceBean) parent
                .getItemAtPosition(position);
        selectedProvince = province.getDisplayName();

        // The direct exit happens only in return_city mode for a province in Municipalities; it
        // returns the province name as both province and city, with an empty district. Every other
        // tap opens the city list with request code 0.
        if (!returnCity
                || !CityListActivity.Municipalities.contains(selectedProvince)) {
            Intent intent = new Intent(this, CityListActivity.class);
            intent.putExtra("province_id", province.getCityId());
            intent.putExtra("province_name", selectedProvince);
            intent.putExtra("hierarchy", hierarchy);
            startActivityForResult(intent, 0);
            // The label shows only the province; the city and district levels are added on the
            // child screens.
            views.selectView.setText(
                    getString(R.string.txt_current_selected_city)
                            + selectedProvince, selectedProvince);
        } else {
            finishWithResult(selectedProvince, selectedProvince, "");
        }
    }

    @Override
    public void refresh(Message msg) {
        switch (msg.what) {

        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        // Only a RETURN_DISTRICT_SUCCESS result carrying data is accepted, and any other result
        // leaves this screen open. An empty city from CityListActivity passes through as "".
        if (resultCode == ResponseIDs.RETURN_DISTRICT_SUCCESS && data != null) {
            String city = data.getStringExtra("city");
            String district = data.getStringExtra("district");
            finishWithResult(selectedProvince, city, district);
        }
    }

    /**
     * Reuses the launch intent as the result, so the launch extras travel back with it. Each name
     * is trimmed and null becomes "", for example " P " gives "P".
     */
    private void finishWithResult(String provinceName, String cityName,
            String districtName) {
        Intent intent = getIntent();
        intent.putExtra("province",
                provinceName == null ? "" : provinceName.trim());
        intent.putExtra("city", cityName == null ? "" : cityName.trim());
        intent.putExtra("district",
                districtName == null ? "" : districtName.trim());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Gives the upper-cased first ASCII letter of the trimmed string, or "#" for null, blank
     * input, or a first character outside A-Z and a-z. For example, " apple" gives "A" and "9x"
     * gives "#".
     */
    private String initialLetter(String str) {
        if (str == null) {
            return "#";
        }
        if (str.trim().length() == 0) {
            return "#";
        }

        char theFirstOne = str.trim().substring(0, 1).charAt(0);
        String letterPattern = "^[A-Za-z]+$";
        if (!Pattern.compile(letterPattern).matcher("" + theFirstOne)
                .matches()) {
            return "#";
        } else {
            return ("" + theFirstOne).toUpperCase(Locale.US);
        }
    }
}
