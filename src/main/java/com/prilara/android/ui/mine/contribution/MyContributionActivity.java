/*
 * Hosts the three-tab contribution screen: a ViewPager of passed, rejected and pending fragments,
 * with a TabViewBar kept in step with it in both directions. On each resume the activity registers
 * itself with the controller manager and starts a count request tagged 322/333. The reply comes
 * back through refresh, whose what-code chooses between writing the counts into the tab labels and
 * showing a network-error toast. A RESULT_OK from a launched screen refreshes the rejected and
 * pending lists and asks for the counts again. The pager adapter rebinds the fragment fields to
 * whichever instances the FragmentManager actually attaches.
 */
package com.prilara.android.ui.mine.contribution;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.MyContributioCountBean;
import com.prilara.android.bean.ResponseBean;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.customcontrol.TabViewBar;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.utils.ExceptionHandler;
import com.prilara.android.utils.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 功能：我的贡献
 */
public class MyContributionActivity extends BaseActivity implements ViewPager.OnPageChangeListener, TabViewBar.OnItemClickListener, IActivity {
    private static final String   TAG = MyContributionActivity.class.getSimpleName();
    private ViewPager                viewPager;
    private int                      currentPage;
    private TabViewBar               tabViewBar;


    /**
     * Used by onActivityResult to refresh lists; instantiateItem replaces them with the instances
     * really attached to the pager, which after a recreate are not the ones built in initView.
     */
    MyContributionPassedFragment passedFragment;
    MyContributionFailedFragment failedFragment;
    MyContributionVerifyingFragment verifyingFragment;

    /**
     * Pager content in tab order: 0 passed, 1 failed, 2 verifying. getCount returns its size, so
     * it must be filled before the adapter is set.
     */
    ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Set once in init and exposed through getActivityFlag; refresh here does not compare it
     * against incoming messages.
     */
    private int activityFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_contribution);
        showLoadingAnimation();
        init();
        initView();
    }

    @Override
    public void init() {
        // The narrowing cast keeps only the low 32 bits of the millisecond clock, so the value can
        // be negative; it is used as an identifier, not as a time.
        activityFlag = (int) System.currentTimeMillis();
    }

    @Override
    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.vp_pager);

        tabViewBar = (TabViewBar) findViewById(R.id.my_tabview);
        // Three tabs are used; the fourth label slot below is given an empty string.
        tabViewBar.setTabCount(3);
        tabViewBar.setFourTextViewTxt(getString(R.string.txt_pass_verified), getString(R.string.txt_failed_in_verified), getString(R.string.txt_on_verifing), "");
        // Highlights tab 0 to match setCurrentItem(0) at the end of this method.
        tabViewBar.setClick(0, false);
        tabViewBar.setOnItemClickListener(this);

        passedFragment = new MyContributionPassedFragment();
        failedFragment = new MyContributionFailedFragment();
        verifyingFragment = new MyContributionVerifyingFragment();

        // Insertion order fixes the tab index of each fragment and must match the label order set
        // above.
        fragments.add(passedFragment);
        fragments.add(failedFragment);
        fragments.add(verifyingFragment);

        // The adapter reads the fragments list, so it is attached only after all three entries are
        // added.
        viewPager.setAdapter(new ContributionPagerAdapter(getSupportFragmentManager()));

        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
    }

    private Bundle createTypeBundle(int type) {
        Bundle             args = new Bundle();
        args.putInt("type", type);
        return args;
    }

    private void initLoadingView() {
        try {
            JSONObject jsonObjpart = new JSONObject();
            // 322 and 333 are the what-codes that refresh switches on for success and failure.
            jsonObjpart.put(BasicTask.SUCCESSED_ID_FIELD, 322);
            jsonObjpart.put(BasicTask.FAILED_ID_FIELD,    333);
            jsonObjpart.put(BasicTask.REQUEST_URL_FIELD, "https://api.fuelapp.example/v1/Entry/getMyTaskCount");
            ApplicationContext.getInstance().getControllerManager().startTask(
                    RequestIDs.REQUEST_BASIC_TASK, jsonObjpart);
        } catch (Exception e) {
            e.printStackTrace();
            // Only reached if building or starting the request throws; a failed network call
            // arrives later as code 333.
            ToastUtils.toastShort(MyContributionActivity.this, "获取信息出错，请稍候再试！");
        }
    }

    @Override
    public void refresh(Message msg) {
        // Every reply dismisses the progress dialog first, whichever branch follows.
        dismissProgressDialog();

        switch (msg.what) {
            case 322:
                // msg.obj carries the raw response text, parsed by parseCommentCount.
                parseCommentCount(msg.obj.toString());
                break;
            case 333:
                Toast.makeText(MyContributionActivity.this, R.string.err_netfail, Toast.LENGTH_SHORT)
                        .show();
                break;
        }
    }

    public void parseCommentCount(String msg) {
        try {
            ResponseBean responseBean = ResponseBean.getBeanFromJsonObjectString(msg);
            // handNetResp returning false ends processing here, leaving the tab labels unchanged.
            if (!ExceptionHandler.handNetResp(MyContributionActivity.this, responseBean))
                return;
            MyContributioCountBean myCommentCount = MyContributioCountBean.getBean(responseBean.getData().toString());
            if (myCommentCount != null) {
                // With passed = 5, the first label becomes the passed text followed by "(5)"; if
                // the bean is null, the plain labels from initView stay.
                tabViewBar.setFourTextViewTxt(getString(R.string.txt_pass_verified) + "(" + myCommentCount.passed + ")",
                        getString(R.string.txt_failed_in_verified) + "(" + myCommentCount.failed + ")",
                        getString(R.string.txt_on_verifing) + "(" + myCommentCount.wait_verifying + ")",
                        "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void selectPage(int page) {
        this.viewPager.setCurrentItem(page);
        tabViewBar.setClick(page, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // requestCode is not checked, so any screen returning RESULT_OK triggers the refresh; the
        // passed list is not reloaded here.
        if (resultCode == RESULT_OK) {
            verifyingFragment.onRefresh();
            failedFragment.onRefresh();
            // The counts are requested again because a resubmission can move a record between
            // tabs.
            initLoadingView();
            Log.e("fuelapp","通知更新！");
        }
    }

    private void refreshFragments(float resultMessage) {
        if (resultMessage == 0 && !(resultMessage <= 2)) {
            if (resultMessage > 2 && resultMessage < 4) {
                verifyingFragment.onRefresh();
            } else if (resultMessage > 4) {
                failedFragment.onRefresh();
            }
        }
        passedFragment.onRefresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Undoes the registration made in onResume.
        ApplicationContext.getInstance().getControllerManager().removeIActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        ApplicationContext.getInstance().getControllerManager().addIActivity(this);
        // Counts are fetched on every resume, including the return from a launched screen.
        initLoadingView();
    }

    public int getActivityFlag() {
        return activityFlag;
    }

    @Override
    public boolean onClicked(int index) {
        // A tab click moves the pager; onPageSelected then re-highlights the tab, so both stay in
        // step.
        this.viewPager.setCurrentItem(index);
        return false;
    }

    class ContributionPagerAdapter extends FragmentPagerAdapter {

        public ContributionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            Log.i("fuelapp", arg0+"");
            // Returns the instance built in initView; the FragmentManager calls this only when it
            // has no saved fragment for the position.
            return fragments.get(arg0);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may return a fragment restored by the FragmentManager instead of
            // calling getItem; storing it keeps the list and the three fields pointing at the
            // fragments really on screen.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            if (position == 0) {
                passedFragment = (MyContributionPassedFragment) fragment;
            } else if (position == 1) {
                failedFragment = (MyContributionFailedFragment) fragment;
            } else if (position == 2) {
                verifyingFragment = (MyContributionVerifyingFragment) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }

    /**
     * Convenience launcher that starts this screen without extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyContributionActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        MobclickAgent.onEvent(this, "MyContributionActivity_Select_Contribution_State");
        // Keeps the tab highlight in step when the user swipes the pager.
        tabViewBar.setClick(position, false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
