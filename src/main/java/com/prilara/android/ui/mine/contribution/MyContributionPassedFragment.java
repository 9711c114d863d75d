/*
 * Shows the paged list of approved contributions (process type TYPE_PASS); tapping a row opens the
 * station detail screen for that record's st_id. Requests go through the controller manager tagged
 * 334/335 with this fragment's activityFlag, and refresh handles only messages whose arg2 matches
 * that flag. handleTasksResponse parses the "tasks" array, and showItems appends it to items and
 * gives the adapter a copy. Pull-to-refresh clears both items and the adapter before the new page
 * arrives; load-more continues from the current row count.
 */
package com.prilara.android.ui.mine.contribution;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.adapters.MyContributionAdapter;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.ContributionItemsBean;
import com.prilara.android.bean.ResponseBean;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.customcontrol.pullListView.XListView;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.IActivity;
import com.prilara.android.ui.refuel.GasStationDetailActivity;
import com.prilara.android.utils.ExceptionHandler;
import com.prilara.android.utils.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 功能：我的贡献 通过
 */
public class MyContributionPassedFragment extends Fragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener, IActivity {
    /**
     * Sent as "process" and passed to the adapter; getEmptyHints also fills its text only when
     * processType equals this value.
     */
    public static final int TYPE_PASS = 1; //审核通过
    /**
     * Compared in onActivityResult, whose matching branch does nothing.
     */
    public static int REQUEST_RESULT = 1;

    Context activity;
    View rootView;

    XListView listView;
    MyContributionAdapter adapter;
    int processType = TYPE_PASS;
    int activityFlag = 0;
    /**
     * A reply shorter than this turns load-more off.
     */
    private static int pageSize = 10;//page_size

    ArrayList<ContributionItemsBean> items = new ArrayList<>();

    @Override
    public void setArguments(Bundle b) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated once here, without attaching; onCreateView returns this same view each time.
        rootView = getLayoutInflater(savedInstanceState)
                .inflate(R.layout.lv_items_contribution, (ViewGroup) getActivity().findViewById(R.id.vp_pager), false);
        init();
        initView();
    }

    @Override
    public void init() {
        // Truncated clock value used as the identifier matched against msg.arg2 in refresh.
        activityFlag = (int) System.currentTimeMillis();
        activity = getActivity();
    }

    @Override
    public void initView() {
        listView = (XListView) rootView.findViewById(R.id.items);
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);

        adapter = new MyContributionAdapter(getActivity(), TYPE_PASS);
        listView.setAdapter(adapter);

        // The first load sends -1, while onRefresh sends 0.
        requestTasks(-1);
    }

    private void requestTasks(int pageNums) {
        try {
            JSONObject jsonObjpart = new JSONObject();
            jsonObjpart.put(BasicTask.SUCCESSED_ID_FIELD, 334);
            jsonObjpart.put(BasicTask.FAILED_ID_FIELD, 335);
            jsonObjpart.put(BasicTask.REQUEST_URL_FIELD, "https://api.fuelapp.example/v1/Entry/getMyTasks");

            jsonObjpart.put("process", processType);
            // "page_size" carries the page value: -1 on the first load, 0 on refresh, and the
            // current row count on load-more.
            jsonObjpart.put("page_size", pageNums);
            jsonObjpart.put("activity_flag", activityFlag);
            ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, jsonObjpart);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refresh(Message msg) {
        // Both list fragments share the 334/335 codes, so this comparison keeps each from acting
        // on the other's replies.
        if (activityFlag == msg.arg2) {
            switch (msg.what) {
                case 334:
                    // Both indicators are stopped because either gesture may be waiting for this
                    // reply.
                    listView.stopLoadMore();
                    listView.stopRefresh();
                    handleTasksResponse(msg.obj.toString());
                    break;
                case 335:
                    listView.stopLoadMore();
                    listView.stopRefresh();
                    ToastUtils.toastShort(getActivity(), "获取不到贡献信息，请稍候再试！");
                    break;
                default:
                    break;
            }
        }
    }

    private void handleTasksResponse(String strMsg) {
        try {
            ResponseBean responseBean = ResponseBean.getBeanFromJsonObjectString(strMsg);
            // When handNetResp returns false, nothing is appended and the list stays as it was.
            if (!ExceptionHandler.handNetResp(getActivity(), responseBean))
                return;
            String strData = responseBean.getData().toString();
            JSONObject jsonObject = new JSONObject(strData);
            // Parsing errors are caught below and only printed.
            showItems(ContributionItemsBean.getBeans(jsonObject.getString("tasks")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showItems(ArrayList<ContributionItemsBean> itemsFromNet) {
        if (itemsFromNet != null && itemsFromNet.size() > 0) {
            for(ContributionItemsBean item:itemsFromNet){
                items.add(item);
            }
            // Shallow copy, so the adapter's list is a separate object from items.
            adapter.setDataItems((ArrayList<ContributionItemsBean>)items.clone());
            listView.setPullLoadEnable(true);
        }
        //最后一页数据
        if (itemsFromNet == null || itemsFromNet.size() < pageSize) {
            // For example, a reply of 4 rows disables load-more; 10 rows leave it enabled.
            listView.setPullLoadEnable(false);
        }

        //没有数据时的布局显示
        if (itemsFromNet != null && itemsFromNet.size() != 0) {
            // Rows arrived, so the empty-state block is hidden.
            rootView.findViewById(R.id.rl_nothing).setVisibility(View.INVISIBLE);
        } else if (items == null || items.size() == 0) {
            // Shown only when the reply was empty and no earlier rows exist; unlike the rejected
            // list, the list view stays visible.
            View llNothing = rootView.findViewById(R.id.rl_nothing);
            llNothing.setVisibility(View.VISIBLE);
            ((TextView) llNothing.findViewById(R.id.tv_txt1)).setText(getEmptyHints()[0]);
            ((TextView) llNothing.findViewById(R.id.tv_txt2)).setText(getEmptyHints()[1]);
        }
    }

    private String[] getEmptyHints() {
        // Both strings stay null unless processType is TYPE_PASS, which is its initial value and
        // is not changed in this class.
        String str1 = null, str2 = null;
        if(processType == TYPE_PASS) {
            str1 = "亲，没有已通过记录哦！";
            str2 = "";
        }
        return new String[]{str1, str2};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The single rootView must be removed from its old container before it can be returned
        // again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with removeIActivity in onPause; replies reach refresh through this registration.
        ApplicationContext.getInstance().getControllerManager().addIActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ApplicationContext.getInstance().getControllerManager().removeIActivity(this);
    }

    @Override
    public void onRefresh() {
        //刷新时直接刷第一页 清空现有数据
        requestTasks(0);
        // items and the adapter are both emptied, so the list clears at once while the reply is
        // pending.
        items.clear();
        adapter.setDataItems(new ArrayList<ContributionItemsBean>());
    }

    /**
     * Load-more sends the current row count, for example 10 after one full page.
     */
    @Override
    public void onLoadMore() {
        //从已有条数处继续加载
        requestTasks(items.size());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RESULT && resultCode == Activity.RESULT_OK) {
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MobclickAgent.onEvent(getActivity(), "MyContributionActivity_Passed_Item_Click");
        // Position 0 and an empty list fall through to the error toast; position 1 maps to
        // items.get(0).
        if (items != null && items.size() > 0&&(position > 0)) {
            //position要减1
            ContributionItemsBean bean = items.get(position - 1);
            if (bean != null) {
                // Opens the station detail screen using the record's st_id, not its task_id.
                GasStationDetailActivity.startActivity(getActivity(), bean.st_id);
            }
        } else {
            ToastUtils.toastShort(getActivity(), "亲，好像出错了，联系我们攻城狮修复问题吧！");
        }
    }
}
