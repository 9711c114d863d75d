/*
 * Lists fuel brands and returns the chosen brand's type to the caller. The brand list is cached in
 * ApplicationContext as a JSON array string along with a save time. The cache is used when that
 * save time contains today's date string; otherwise a request is sent with success ID 314 and
 * failure ID 315. refresh passes a successful reply to handleBrandResponse, which caches and shows
 * a non-empty list or reveals the empty view. Tapping a row finishes the screen with RESULT_OK and
 * the brand's type in the "type" extra.
 */
package com.prilara.android.ui.refuel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.adapters.BrandAdapter;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.PetrolBrandBean;
import com.prilara.android.bean.ResponseBean;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.utils.DateTime;
import com.prilara.android.utils.ExceptionHandler;
import com.prilara.android.utils.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class BrandActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, IActivity {

    class BrandViews {
        private ListView brandList;
        private TextView emptyView;
    }

    private BrandViews views;
    private Context context;
    private BrandAdapter adapter;
    private int startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);
        // init must run before initView, because the adapter created in initView is given the
        // context that init sets.
        init();
        initView();
    }

    @Override
    public void init() {
        context = this;
        startTime = (int) System.currentTimeMillis();
    }

    @Override
    public void initView() {
        views = new BrandViews();
        bindViews(views);
        adapter = new BrandAdapter(context);
        views.brandList.setAdapter(adapter);
        views.brandList.setOnItemClickListener(this);
        String saveTime = ApplicationContext.getInstance()
                .getPetrolBrandArrSaveTime();

        // A null save time, or one that does not contain today's date string, means the cache is
        // stale and a fresh request is made.
        if (saveTime == null || !saveTime.contains(DateTime.getDateString())) {
            initLoadingView();
            return;
        }
        ArrayList<PetrolBrandBean> arrayList = PetrolBrandBean
                .getBeansFromJSONArrayString(ApplicationContext.getInstance()
                        .getPetrolBrandArr());

        // A cached string that parses to null or to an empty list also triggers a request.
        if (arrayList == null || arrayList.size() <= 0) {
            initLoadingView();
        } else {
            adapter.setPetrolBrandItems(arrayList);
        }
    }

    private void bindViews(BrandViews views) {
        views.brandList = (ListView) findViewById(R.id.lv_items);
        views.emptyView = (TextView) findViewById(R.id.tv_none);
    }

    private void initLoadingView() {
        try {
            // 314 and 315 are the IDs that refresh switches on for success and failure.
            showProgressDialog("正在获取品牌数据...");
            JSONObject obj = new JSONObject();
            obj.put(BasicTask.SUCCESSED_ID_FIELD, 314);
            obj.put(BasicTask.FAILED_ID_FIELD, 315);
            obj.put(BasicTask.REQUEST_URL_FIELD,
                    "https://api.refuel.example/v1/Entry/getStationOilBrands");
            ApplicationContext
                    .getInstance()
                    .getControllerManager()
                    .startTask(RequestIDs.REQUEST_BASIC_TASK, obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refresh(Message msg) {
        // The dialog is dismissed for every message before the ID is checked.
        dismissProgressDialog();
        switch (msg.what) {
        case 315:
            ToastUtils.toastShort(context, "获取失败，请稍候再试！");
            break;
        case 314:
            handleBrandResponse(msg.obj.toString());
            break;
        }
    }

    private void handleBrandResponse(String result) {
        ResponseBean resp = ResponseBean.getBeanFromJsonObjectString(result);
        // Parsing continues only when handNetResp returns true; the brands come from the "items"
        // field of the response data.
        if (ExceptionHandler.handNetResp(this, resp)) {
            try {
                JSONObject obj = new JSONObject(resp.getData().toString());
                String items = obj.getString("items");
                ArrayList<PetrolBrandBean> arrayList = PetrolBrandBean
                        .getBeansFromJSONArrayString(items);
                // The save time and the raw items string are stored only for a non-empty list, so
                // later visits on the same day use the cache. An empty list shows the empty view
                // and caches nothing.
                if (arrayList != null && arrayList.size() > 0) {
                    ApplicationContext.getInstance()
                            .setPetrolBrandArrSaveTime(DateTime.getTimeString());
                    ApplicationContext.getInstance().setPetrolBrandArr(items);
                    adapter.setPetrolBrandItems(arrayList);
                } else {
                    getContentLayout();
                }
            } catch (Exception e) {
                // Any parsing failure is printed and ignored, and the list keeps whatever it held
                // before.
                e.printStackTrace();
            }
        }
    }

    private void getContentLayout() {
        views.emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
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
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards against a null list or a position past its end before reading the row.
        if (adapter.getArrayList() == null
                || adapter.getArrayList().size() <= position) {
            ToastUtils.toastShort(context, "出错啦,请稍候再试！");
        } else {
            PetrolBrandBean bean = adapter.getArrayList().get(position);
            if (bean != null) {
                Intent i = new Intent();
                // The brand's type is returned under "type"; a null bean does nothing, and the
                // activity stays open.
                i.putExtra("type", bean.type);
                setResult(RESULT_OK, i);
                ToastUtils.toastShort(context, bean.type);
                finish();
            }
        }
    }

    /**
     * Starts the brand picker so the caller receives the result under the given request code.
     */
    public static void startActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, BrandActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
}
