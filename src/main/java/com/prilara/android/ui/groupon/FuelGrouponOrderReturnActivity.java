/*
 * Shows the screen that confirms a group-buy order was cancelled or refunded. The from_flag extra
 * is read once in onCreate and picks both the texts shown and where the button goes: 1 is a
 * cancellation, 2 is a refund. Tapping the button opens the matching list screen and then always
 * closes this one.
 */
package com.prilara.android.ui.groupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.customcontrol.DrawableTextView;
import com.prilara.android.ui.BaseActivity;

/**
 * Description:取消或退款成功界面
 */
public class FuelGrouponOrderReturnActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Intent extra key for the int that decides the mode; the refund screen below sends 2 here.
     */
    public static final String FROM_FLAG = "from_flag";

    private DrawableTextView titleView;

    private TextView messageView;

    private Button goButton;

    /**
     * Read once from the launching intent. It drives both the labels in getContentLayout and the
     * target screen in saveSystemConfig.
     */
    private int fromFlag;

    private ActionBarM actionBar;

    private Intent intent;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Must run before setContentView, or Android throws when a window feature is requested too
        // late.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuel_groupon_order_return);

        initLoadingView();
        
    }

    private void initLoadingView() {

        // A missing extra gives 0, which matches neither mode, so the layout keeps its default
        // texts.
        fromFlag = getIntent().getIntExtra(FROM_FLAG, 0);
        
        actionBar = (ActionBarM) findViewById(R.id.ab_actionbar);
        
        titleView = (DrawableTextView) findViewById(R.id.group_order_return_tv_title);
        messageView = (TextView) findViewById(R.id.group_order_return_tv_msg);
        goButton = (Button) findViewById(R.id.group_order_return_btn_go);
        goButton.setOnClickListener(this);

        getContentLayout();
    }

    private void getContentLayout() {
        switch (fromFlag) {
        case 1:
            actionBar.setTextLeftSecond("取消成功");
            titleView.setText("取消成功");
            messageView.setText("亲，看看其他团购，可能有你想要的哦~");
            goButton.setText("查看团购");
            break;
        case 2:
            actionBar.setTextLeftSecond("退款成功");
            titleView.setText("退款成功");
            messageView.setText("相应款项会在3-15个工作日内原路退回，请关注您的支付账户~");
            goButton.setText("查看订单");
            break;
        // Any flag other than 1 or 2 leaves every label as set in the layout.
        default:
            break;
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        // Paired with the onPause call so the analytics library can time how long this page is
        // shown.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {

        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
        // The action bar's home item acts like the back key.
        case android.R.id.home:
            onBackPressed();
            result = true;
            break;
        default:
            result = super.onOptionsItemSelected(item);
            break;
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.group_order_return_btn_go: {
            saveSystemConfig();
            break;
        }
        }
    }

    /**
     * Description:根据来源跳转到团购列表或订单列表，并关闭当前界面
     */
    private void saveSystemConfig() {


        switch (fromFlag) {
        case 1:
            intent = new Intent(this,FuelGrouponListActivity.class);
            startActivity(intent);
            break;
        case 2:
            intent = new Intent(this,FuelGrouponOrdersListActivity.class);
            // CLEAR_TOP brings an order list already in the back stack to the front and closes the
            // screens above it, rather than stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            break;
        }
        // Reached for every flag, so with an unknown flag the button simply closes this page.
        finish();
    }
}
