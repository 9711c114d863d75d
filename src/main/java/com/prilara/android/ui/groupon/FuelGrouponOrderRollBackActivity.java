/*
 * Lets the user ask for a refund on a group-buy order and pick a reason. The order bean passed in
 * the intent fills the summary fields. The user either checks one of three fixed reasons or checks
 * the fourth and types their own. Submitting posts the order code and reason as a background task
 * through the app controller, tagged with a per-screen token. The activity adds itself to the
 * controller in onResume and removes itself in onPause. refresh handles the reply, and a
 * successful refund hands off to the result screen in refund mode.
 */
package com.prilara.android.ui.groupon;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.MyFuelOrderDetailBean;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.customcontrol.dialog.AlertDialogM;
import com.prilara.android.model.SystemConfig;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.ui.refuel.HomePageViewActivity;
import com.prilara.android.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RollBackDialogDismissListener;
import unnamed.RollBackReasonLengthFilter;
import unnamed.RollBackReasonTextWatcher;

public class FuelGrouponOrderRollBackActivity extends BaseActivity implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener, IActivity {

    /**
     * Intent extra key for the serialized MyFuelOrderDetailBean shown and refunded here.
     */
    public static final String ORDER_BEAN = "order_bean";

    private TextView nameView;

    private TextView orderCodeView;

    private TextView payTimeView;

    private TextView phoneView;

    private TextView payFeeView;

    private TextView titleView;

    private TextView rtnDescView;

    private RadioGroup reasonGroup;

    private RadioButton radioOne;

    private RadioButton radioTwo;

    private RadioButton radioThree;

    private RadioButton radioFour;

    private EditText reasonEdit;

    private TextView tipView;

    private Button deleteButton;

    private Button finishButton;

    private MyFuelOrderDetailBean order;

    /**
     * Sent with the request as activity_flag. refresh drops success replies whose arg2 differs.
     * The cast keeps only the low 32 bits of the clock, so the value can be negative.
     */
    private int requestToken;
    
    /**
     * Set in saveSystemConfig and sent as the descr field of the refund request.
     */
    private String reason;

    /**
     * Static accessor that exposes the character-count label to code outside this class.
     */
    public static TextView getTipView(FuelGrouponOrderRollBackActivity acy) {
        return acy.tipView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuel_groupon_order_rollback);
        init();
        initView();

    }

    @Override
    public void init() {

        // A new token per onCreate, so a reply aimed at an earlier instance of this screen does
        // not match.
        requestToken = (int) System.currentTimeMillis();

        nameView = (TextView) findViewById(R.id.group_order_rollback_name);
        orderCodeView = (TextView) findViewById(R.id.group_order_rollback_order_code);
        payTimeView = (TextView) findViewById(R.id.group_order_rollback_pay_time);
        phoneView = (TextView) findViewById(R.id.group_order_rollback_phone_num);
        payFeeView = (TextView) findViewById(R.id.group_order_rollback_payfee);

        titleView = (TextView) findViewById(R.id.group_order_rollback_title);
        rtnDescView = (TextView)findViewById(R.id.group_order_rollback_rtn_desc);
        reasonGroup = (RadioGroup) findViewById(R.id.group_order_rollback_radiogroup);
        radioOne = (RadioButton) findViewById(R.id.radio_btn_one);
        radioTwo = (RadioButton) findViewById(R.id.radio_btn_two);
        radioThree = (RadioButton) findViewById(R.id.radio_btn_three);
        radioFour = (RadioButton) findViewById(R.id.radio_btn_four);

        reasonEdit = (EditText) findViewById(R.id.group_order_rollback_text);
        tipView = (TextView) findViewById(R.id.group_order_rollback_text_tip);

        deleteButton = (Button) findViewById(R.id.group_order_rollback_btn_delete);
        finishButton = (Button) findViewById(R.id.group_order_rollback_btn_finish);

    }

    @Override
    public void initView() {

        // The order may be absent. Then the summary fields keep their layout text, and submitting
        // sends nothing.
        order = (MyFuelOrderDetailBean) getIntent().getSerializableExtra(
                ORDER_BEAN);

        if (null != order) {
            nameView.setText(order.getOrder_name());
            orderCodeView.setText(order.getOrder_code());
            payTimeView.setText(order.getOrder_time());
            phoneView.setText("手机号码："+StringUtils.formatPhoneNum(order.getPhone()));
            payFeeView.setText(order.getOrder_price() + "元");
            // A non-empty refund description becomes a link to the refund agreement. Otherwise it
            // is blanked and its compound drawables are removed, so it shows nothing and has no
            // click listener.
            if (null != order.getRtn_desc()
                    && !order.getRtn_desc().equals("")){
                rtnDescView.setText(order.getRtn_desc());
                rtnDescView.setOnClickListener(this);
            }else {
                rtnDescView.setText("");
                rtnDescView.setCompoundDrawables(null,null,null,null);
            }
        }

        reasonGroup.setOnCheckedChangeListener(this);
        deleteButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);

        // Initial counter for the custom reason, with 50 shown as the limit.
        tipView.setText("0/50");
        reasonEdit.setFilters(new InputFilter[] { new RollBackReasonLengthFilter(
                this) });
        reasonEdit.addTextChangedListener(new RollBackReasonTextWatcher(this));

        initLoadingView();
        
        // Moves initial focus off the reason box onto the name field, so the box does not start
        // focused.
        reasonEdit.clearFocus();

        nameView.requestFocus();

        setProgressBarIndeterminateVisibility(false);
    }

    private void initLoadingView() {
        titleView.setText("退款原因");
        radioOne.setText("我买错了。");
        radioTwo.setText("后悔了，不想要了。");
        radioThree.setText("没时间去用。");
        radioFour.setText("更多不爽？必须吐槽！");  
    }
    
    @Override
    public void onResume() {

        super.onResume();
        MobclickAgent.onResume(this);
        ApplicationContext.getInstance().getControllerManager()
                .addIActivity(this);
    }

    @Override
    public void onPause() {

        super.onPause();
        MobclickAgent.onPause(this);
        ApplicationContext.getInstance().getControllerManager()
                .removeIActivity(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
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
            case R.id.group_order_rollback_rtn_desc:{
                // Analytics event name recorded before the agreement page opens.
                MobclickAgent.onEvent(this, "Groupon_Refund_Refund_Desc");
                openRefundAgreement();
                break;
            }
            case R.id.group_order_rollback_btn_delete: {
                // Clears only the free-text reason; the checked option is left as it is.
                reasonEdit.setText("");
                break;
            }
            case R.id.group_order_rollback_btn_finish: {
                MobclickAgent.onEvent(this, "Groupon_Refund_Btn_Refund_Submit");
                saveSystemConfig();
                break;
            }
        }
    }

    private void openRefundAgreement(){
        HomePageViewActivity.startActivity(this, "http://www.fuelapp.example/agreement/refund", "团购券");
    }

    /**
     * Description:根据选择的退款原因提交退款申请
     */
    private void saveSystemConfig() {

        // Maps the checked option to the text sent to the server. The three fixed options send
        // their own wording, not the label shown on the button.
        switch (reasonGroup.getCheckedRadioButtonId()) {
        case R.id.radio_btn_one:
            reason = "因为我买错了";
            break;
        case R.id.radio_btn_two:
            reason = "因为我不想要了";
            break;
        case R.id.radio_btn_three:
            reason = "因为我没时间去用了";
            break;
        case R.id.radio_btn_four:
            reason = reasonEdit.getText().toString();
            // An empty custom reason shows a dialog that cannot be cancelled, and returns before
            // any request is built.
            if (reason.length() <= 0) {
                new AlertDialogM.Builder(this).setTitle("提示")
                        .setMessage("亲，请输入退款原因哦").setPositiveButton("确定",
                                new RollBackDialogDismissListener(this))
                        .setCancelable(false).create().show();
                return;
            }
            break;
        }

        // Sends the request only when an order with a non-empty code is present.
        if (null != order && !order.getOrder_code().equals("")) {

            // Shows the busy indicator; refresh hides it again when any reply arrives.
            setProgressBarIndeterminateVisibility(true);

            JSONObject params = new JSONObject();
            try {
                // 226 and 227 are the ids that come back as message.what in refresh on success and
                // on failure.
                params.put(BasicTask.SUCCESSED_ID_FIELD, 226);
                params.put(BasicTask.FAILED_ID_FIELD, 227);
                params.put(BasicTask.REQUEST_URL_FIELD,
                        "https://api.fuelapp.example/v1/groupon/requestRefund");
                params.put(BasicTask.DATA_ACCESS_WAY_FIELD,
                        BasicTask.DATA_FROM_SERVER);
                params.put("activity_flag", requestToken);
                params.put(SystemConfig.ORDER_CODE, order.getOrder_code());
                params.put("descr", reason);
                ApplicationContext
                        .getInstance()
                        .getControllerManager()
                        .startTask(RequestIDs.REQUEST_BASIC_TASK, params);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        }
    }

    @Override
    public void refresh(Message message) {
        // Hidden for every reply, success or failure, before the token is checked.
        setProgressBarIndeterminateVisibility(false);

        switch (message.what) {
        case 226:
            int tempToken = message.arg2;
            String data = (String) message.obj;
            // Drops replies tagged with another token, such as one started by a different instance
            // of this screen.
            if (requestToken != tempToken) {
                return;
            }
            // Only a catchError result of 5 opens the result screen with flag 2 (refund) and
            // closes this one; other results stay on this page.
            if (catchError(data) == 5) {
                // 需要跳转界面
                Intent intent = new Intent(this,FuelGrouponOrderReturnActivity.class);
                intent.putExtra(FuelGrouponOrderReturnActivity.FROM_FLAG, 2);
                startActivity(intent);
                finish();
            }

            break;
        case 227:
            // The failure id shows a network error toast and keeps the form so the user can submit
            // again.
            Toast.makeText(this, R.string.err_netfail, Toast.LENGTH_SHORT)
                    .show();

        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Colours the checked option green and the other three gray. If the group is cleared, no
        // case matches and the colours stay unchanged.
        switch (group.getCheckedRadioButtonId()) {
        case R.id.radio_btn_one:
            radioOne.setTextColor(getResources().getColor(R.color.green_light));
            radioTwo.setTextColor(getResources().getColor(R.color.gray));
            radioThree.setTextColor(getResources().getColor(R.color.gray));
            radioFour.setTextColor(getResources().getColor(R.color.gray));
            break;
        case R.id.radio_btn_two:
            radioOne.setTextColor(getResources().getColor(R.color.gray));
            radioTwo.setTextColor(getResources().getColor(R.color.green_light));
            radioThree.setTextColor(getResources().getColor(R.color.gray));
            radioFour.setTextColor(getResources().getColor(R.color.gray));
            break;
        case R.id.radio_btn_three:
            radioOne.setTextColor(getResources().getColor(R.color.gray));
            radioTwo.setTextColor(getResources().getColor(R.color.gray));
            radioThree.setTextColor(getResources()
                    .getColor(R.color.green_light));
            radioFour.setTextColor(getResources().getColor(R.color.gray));
            break;
        case R.id.radio_btn_four:
            radioOne.setTextColor(getResources().getColor(R.color.gray));
            radioTwo.setTextColor(getResources().getColor(R.color.gray));
            radioThree.setTextColor(getResources().getColor(R.color.gray));
            radioFour
                    .setTextColor(getResources().getColor(R.color.green_light));
            break;
        }
    }

}
