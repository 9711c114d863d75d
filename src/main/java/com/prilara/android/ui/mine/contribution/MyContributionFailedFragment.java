/*
 * Shows the paged list of rejected contributions (process type TYPE_FAIL) and opens the matching
 * resubmit screen for a tapped row. Requests go through the controller manager tagged 334/335
 * together with this fragment's activityFlag. refresh acts only on messages whose arg2 equals that
 * flag; handleTasksResponse then parses the "tasks" array, and showItems appends it to items, of
 * which the adapter receives a copy. Pull-to-refresh clears items and requests again, while
 * load-more requests from the current item count. The fragment is registered with the controller
 * manager only between onResume and onPause.
 */
package com.prilara.android.ui.mine.contribution;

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
import com.prilara.android.ui.refuel.addstation.resubmit.ResubmitStationBaseInfoActivity;
import com.prilara.android.ui.refuel.addstation.resubmit.ResubmitStationImagesInfoActivity;
import com.prilara.android.ui.refuel.addstation.resubmit.ResubmitStationPriceInfoActivity;
import com.prilara.android.ui.refuel.mofifystation.resubmit.ResubmitModifyStationBaseInfoActivity;
import com.prilara.android.ui.refuel.mofifystation.resubmit.ResubmitModifyStationImagesInfoActivity;
import com.prilara.android.ui.refuel.mofifystation.resubmit.ResubmitModifyStationPriceInfoActivity;
import com.prilara.android.ui.refuel.mofifystation.resubmit.ResubmitStationOtherProblemActivity;
import com.prilara.android.utils.ExceptionHandler;
import com.prilara.android.utils.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 功能：我的贡献 驳回
 */
public class MyContributionFailedFragment extends Fragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener, IActivity {

    /**
     * Values of a bean's reject_page that openResubmitPage maps to a resubmit screen: 1 to 3 cover
     * a newly added station, 4 to 7 a modified one.
     */
    public static final int ADD_TYPE_BASE_STATION_INFO = 1; //上传加油站基本信息
    public static final int ADD_TYPE_OIL_PRICE_INFO = 2; //上传加油站油价信息
    public static final int ADD_TYPE_STATION_IMG = 3;//上传加油站图片信息
    public static final int MODIFY_TYPE_BASE_STATION_INFO = 4; //修改加油站基本信息
    public static final int MODIFY_TYPE_OIL_PRICE_INFO = 5; //修改加油站油价信息
    public static final int MODIFY_TYPE_STATION_IMG = 6;//修改加油站图片信息
    public static final int MODIFY_TYPE_OTHER_PROBLEM = 7;//修改加油站其他信息
    public static final int NOT_ERROR = 0;


    /**
     * Sent as "process" with every request and passed to the adapter, so this list holds only
     * records of this review state.
     */
    public static final int TYPE_FAIL = 2; //审核失败
    /**
     * Request code handed to every resubmit screen; the host activity's onActivityResult reacts to
     * RESULT_OK by calling this fragment's onRefresh.
     */
    public static int REQUEST_FOR_RESULT = 1;

    /**
     * The hosting activity captured in init; the resubmit screens are launched from it.
     */
    Context activity;
    View rootView;

    XListView listView;
    MyContributionAdapter adapter;
    int processType = TYPE_FAIL;
    /**
     * Sent as "activity_flag"; because the passed fragment uses the same 334/335 codes, comparing
     * it with msg.arg2 is what keeps each fragment to its own replies.
     */
    int activityFlag = 0;
    /**
     * A reply with fewer rows than this is treated as the last page.
     */
    private static int pageSize = 10;//page_size

    /**
     * Rows accumulated across pages; row position minus one indexes into it.
     */
    ArrayList<ContributionItemsBean> items = new ArrayList<>();

    /**
     * Overridden to do nothing, so arguments given to this fragment are not stored.
     */
    @Override
    public void setArguments(Bundle b) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated once, here, using the pager only for layout parameters without
        // attaching; onCreateView hands back this same view.
        rootView = getLayoutInflater(savedInstanceState)
                .inflate(R.layout.lv_items_contribution, (ViewGroup) getActivity().findViewById(R.id.vp_pager), false);
        init();
        initView();
    }

    @Override
    public void init() {
        // Same narrowing cast of the clock as in the activity; the low 32 bits act as this
        // fragment's identifier.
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

        adapter = new MyContributionAdapter(getActivity(), TYPE_FAIL);
        listView.setAdapter(adapter);
        // First load sends 0 as the page value.
        requestTasks(0);
    }

    private void requestTasks(int pageNums) {
        try {
            JSONObject jsonObjpart = new JSONObject();
            jsonObjpart.put(BasicTask.SUCCESSED_ID_FIELD, 334);
            jsonObjpart.put(BasicTask.FAILED_ID_FIELD, 335);
            jsonObjpart.put(BasicTask.REQUEST_URL_FIELD, "https://api.fuelapp.example/v1/Entry/getMyTasks");

            jsonObjpart.put("process", processType);
            // The key "page_size" carries the page value: 0 on the first load, -1 on
            // pull-to-refresh, and the current row count on load-more.
            jsonObjpart.put("page_size", pageNums);
            jsonObjpart.put("activity_flag", activityFlag);
            ApplicationContext.getInstance().getControllerManager().startTask(RequestIDs.REQUEST_BASIC_TASK, jsonObjpart);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refresh(Message msg) {
        // Messages with another arg2 are ignored entirely, including their failure codes.
        if (activityFlag == msg.arg2) {
            switch (msg.what) {
                case 334:
                    // Both indicators are stopped because either a refresh or a load-more may be
                    // waiting for this reply.
                    listView.stopLoadMore();
                    listView.stopRefresh();
                    handleTasksResponse(msg.obj.toString());
                    break;
                case 335:
                    listView.stopLoadMore();
                    listView.stopRefresh();
                    ToastUtils.toastShort(getActivity(), "获取未通过记录，请稍候再试！");
                    break;
                default:
                    break;
            }
        }
    }

    private void handleTasksResponse(String strMsg) {
        try {
            ResponseBean responseBean = ResponseBean.getBeanFromJsonObjectString(strMsg);
            // A false result from handNetResp means the response was already handled there, so
            // nothing is appended.
            if (!ExceptionHandler.handNetResp(getActivity(), responseBean))
                return;
            String strData = responseBean.getData().toString();
            JSONObject jsonObject = new JSONObject(strData);
            // Any parse error, such as a missing "tasks" key, is caught below and only printed,
            // leaving the list as it was.
            showItems(ContributionItemsBean.getBeans(jsonObject.getString("tasks")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showItems(ArrayList<ContributionItemsBean> itemsFromNet) {
        // New rows are appended after existing ones; onRefresh empties items beforehand, so a
        // refresh replaces rather than extends.
        if (itemsFromNet != null && itemsFromNet.size() > 0) {
            for(ContributionItemsBean item:itemsFromNet){
                items.add(item);
            }
            // The adapter gets a shallow copy, so later appends to items do not change its data
            // until the next call here.
            adapter.setDataItems((ArrayList<ContributionItemsBean>)items.clone());
            listView.setPullLoadEnable(true);
        }
        //最后一页数据
        if (itemsFromNet == null || itemsFromNet.size() < pageSize) {
            // For example, 7 rows turn load-more off, while 10 rows keep it on; a null reply also
            // turns it off.
            listView.setPullLoadEnable(false);
        }

        //没有数据时的布局显示
        if (itemsFromNet != null && itemsFromNet.size() != 0) {
            // A non-empty reply hides the empty-state block; an empty reply shows it only when no
            // earlier rows exist either.
            rootView.findViewById(R.id.rl_nothing).setVisibility(View.INVISIBLE);
        } else if (items == null || items.size() == 0) {
            View llNothing = rootView.findViewById(R.id.rl_nothing);
            llNothing.setVisibility(View.VISIBLE);
            ((TextView) llNothing.findViewById(R.id.tv_txt1)).setText(getEmptyHints()[0]);
            ((TextView) llNothing.findViewById(R.id.tv_txt2)).setText(getEmptyHints()[1]);
            // The list is hidden so the empty-state block takes its place.
            listView.setVisibility(View.GONE);
        }
    }

    private String[] getEmptyHints() {
        String str1 = "亲，没有未通过的记录！", str2 = "";
        return new String[]{str1, str2};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same rootView is returned every time, and a view can have only one parent, so it is
        // detached from the previous container first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration lets the controller manager deliver replies to refresh; onPause removes it.
        ApplicationContext.getInstance().getControllerManager().addIActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ApplicationContext.getInstance().getControllerManager().removeIActivity(this);
    }

    @Override
    public void onRefresh() {
        //刷新时重新请求 清空现有数据
        requestTasks(-1);
        // Cleared so that the next successful reply starts the list from scratch; the adapter
        // keeps showing the old copy until then.
        items.clear();
    }

    /**
     * Load-more sends the number of rows already held, for example 20 after two full pages.
     */
    @Override
    public void onLoadMore() {
        //从已有条数处继续加载
        requestTasks(items.size());
    }

    /**
     * Result handling for the resubmit screens is done by the host activity, not here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MobclickAgent.onEvent(getActivity(), "MyContributionActivity_Failed_Item_Click");
        // Position 0 and an empty list both lead to the error toast; otherwise position 1 maps to
        // items.get(0).
        if (items != null && items.size() > 0&&(position>0)) {
            //position要减1
            ContributionItemsBean bean = items.get(position - 1);
            if (bean != null) {
                openResubmitPage(bean);
            }
        } else {
            ToastUtils.toastShort(getActivity(), "亲，好像出错了，联系我们攻城狮修复问题吧！");
        }
    }

    //跳转到情况：修改、新增
    private void openResubmitPage(ContributionItemsBean bean) {
        // Codes outside 1 to 7 fall through to a toast that shows the code.
        int reject_page = bean.reject_page;
        if (ADD_TYPE_BASE_STATION_INFO == reject_page) {
            // Each branch passes the record's task_id so the resubmit screen can load that task.
            ResubmitStationBaseInfoActivity.startActivityForResult(activity, bean.task_id, REQUEST_FOR_RESULT);
        } else if (ADD_TYPE_OIL_PRICE_INFO == reject_page) {
            ResubmitStationPriceInfoActivity.startActivityForResult(activity, bean.task_id, REQUEST_FOR_RESULT);
        } else if (ADD_TYPE_STATION_IMG == reject_page) {
            ResubmitStationImagesInfoActivity.startActivityForResult(activity, bean.task_id, REQUEST_FOR_RESULT);
        } else if(MODIFY_TYPE_BASE_STATION_INFO==reject_page){
            ResubmitModifyStationBaseInfoActivity.startActivityForResult(activity,bean.task_id,REQUEST_FOR_RESULT);
        }else if(MODIFY_TYPE_OIL_PRICE_INFO==reject_page){
            ResubmitModifyStationPriceInfoActivity.startActivityForResult(activity,bean.task_id,REQUEST_FOR_RESULT);
        }else if(MODIFY_TYPE_STATION_IMG==reject_page){
            ResubmitModifyStationImagesInfoActivity.startActivityForResult(activity,bean.task_id,REQUEST_FOR_RESULT);
        }else if(MODIFY_TYPE_OTHER_PROBLEM==reject_page){
            ResubmitStationOtherProblemActivity.startActivityForResult(activity,bean.task_id,REQUEST_FOR_RESULT);
        }else {
            ToastUtils.toastShort(activity, "出错啦，请稍候再试！跳转码为：" + reject_page);
        }
    }
}
