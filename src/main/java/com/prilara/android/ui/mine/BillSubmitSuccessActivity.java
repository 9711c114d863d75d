/*
 * Runs after a bill is submitted: it shows the award parsed from a JSON extra and lets the user
 * rate a station on environment, oil and service and add a comment. The comment box starts with a
 * random stock phrase. submitComment checks that all three ratings are set and then calls
 * postComment, which hands a request to the controller manager. Results come back as messages to
 * refresh, whose 222 and 223 branches match the ids that postComment registers. Listener classes
 * in package unnamed reach private state through the static accessors.
 */
package com.prilara.android.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.Award;
import com.prilara.android.bean.ResponseBean;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.customcontrol.dialog.AlertDialogM;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.utils.AndroidSystemUtils;
import com.prilara.android.utils.DialogUtils;
import com.prilara.android.utils.ReturnedStringParser;
import com.prilara.android.utils.SafeJSONObject;
import com.prilara.android.utils.image.ImageLoaderUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BillSubmitInvoiceClickListener;
import unnamed.BillSubmitCommentClickListener;
import unnamed.BillSubmitTextWatcher;
import unnamed.BillSubmitRatingListener;
import unnamed.BillSubmitCloseDialogListener;
import unnamed.BillSubmitCancelListener;
import unnamed.BillSubmitDismissListener;

public class BillSubmitSuccessActivity extends BaseActivity implements IActivity {

    /**
     * Holds this activity for getHostActivity, so listener classes receive it as a plain Activity.
     */
    private Activity activity;

    private Award award;

    /**
     * One listener instance is shared by all three rating bars.
     */
    RatingBar.OnRatingBarChangeListener ratingChangeListener = new BillSubmitRatingListener(this);

    private RatingBar ratingEnvironment;
    private RatingBar ratingOil;
    private RatingBar ratingService;

    // 用户评论内容
    private EditText contentEditText;

    private Button submitButton;

    /**
     * Id of the submit item added in onCreateOptionsMenu; onOptionsItemSelected matches on it.
     */
    private final int SUBMIT_MENU_ID = 4096;

    private static final int COMMENT_MAX_LENGTH = 120;

    // Accessors for the listeners in package unnamed
    public static void performSubmit(BillSubmitSuccessActivity target) {
        target.submitComment();
    }

    public static EditText getContentEditText(BillSubmitSuccessActivity target) {
        return target.contentEditText;
    }

    public static void readRatings(BillSubmitSuccessActivity target) {
        target.initLoadingView();
    }

    public static Activity getHostActivity(BillSubmitSuccessActivity target) {
        return target.activity;
    }

    /**
     * The JSON is carried as the "jsonString" extra and parsed in init.
     */
    public static void startActivity(Context from, String jsonStr) {
        Intent intent = new Intent(from, BillSubmitSuccessActivity.class);
        intent.putExtra("jsonString", jsonStr);
        from.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_after_bill_submit);
        // init must run before initView, since initView reads the award that init parses.
        init();
        initView();
    }

    @Override
    public void init() {
        activity = this;
        Intent intent = getIntent();
        String jsonString = intent.getStringExtra("jsonString");
        try {
            // The extra must be a JSON object whose "data" field holds the award JSON string. A
            // missing field hands an empty string to Award.getBean, and a parse error is only
            // printed, which leaves award null.
            JSONObject jo = new JSONObject(jsonString);
            String dataString = SafeJSONObject.getString(jo, "data", "");
            award = Award.getBean(dataString);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        TextView gasAwardNum = (TextView) findViewById(R.id.bun_num);
        TextView gasSubmitTime = (TextView) findViewById(R.id.tv_submit_time);
        ImageView gasImg = (ImageView) findViewById(R.id.img_gas);
        TextView gasName = (TextView) findViewById(R.id.gas_name);
        // With no award the four header views keep their layout defaults. Otherwise the count gets
        // a plus sign (award_bun_num 5 shows "+5") and next_time is followed by 后.
        if (award == null || "".equals(award)) {
        } else {
            gasAwardNum.setText("+" + String.valueOf(award.award_bun_num));
            gasSubmitTime.setText(award.next_time + "后");
            ImageLoaderUtils.setImage(this, award.thumbnail, gasImg);
            gasName.setText(award.st_name);
        }

        ActionBarM actionBar = (ActionBarM) findViewById(R.id.ab_actionbar);
        actionBar.setOnClickListenerRightFirst(new BillSubmitInvoiceClickListener(this));

        ratingEnvironment = (RatingBar) findViewById(R.id.rb_score);
        ratingOil = (RatingBar) findViewById(R.id.rb_score2);
        ratingService = (RatingBar) findViewById(R.id.rb_score3);

        contentEditText = (EditText) findViewById(R.id.edit_content);

        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new BillSubmitCommentClickListener(this));

        ratingEnvironment.setOnRatingBarChangeListener(ratingChangeListener);
        ratingOil.setOnRatingBarChangeListener(ratingChangeListener);
        ratingService.setOnRatingBarChangeListener(ratingChangeListener);

        String[] random = new String[] { "实用又实惠。", "交通方便，价格实惠！", "油品不错！", "交通方便，价格实惠！", "服务态度好。",
                "效率很高，不用排队。", "不错，方便快捷。", "价格实惠，省钱~", "服务给力。", "不错，有优惠。", "很好！", "油品质量过关。",
                "一个字，好！", "非常好。", "赞一个！", "价格实惠。", "方便，实惠。", "效率高~", "很给力~", "服务态度给个赞~",
                "非常满意！", "价格便宜，服务很好~", "挺好的~下次还来加油。", "快捷省时。", "哎呦不错呦~", "有优惠！", "喜欢。",
                "希望越来越好。", "很专业，赞。", "一如既往的好。", "好好好~", "不用怎么排队，不错~", "便宜实惠。", "方便快捷。",
                "油品过关。", "很好，以后还会再来。", "交通方便，经常来加。", "省时，省力，省钱。", "可以~", "质量过关~",
                "支持！", "很实惠~", "可以啊。", "方便省钱。", "棒棒棒！", "喜欢", "棒棒哒~", "不错，方便。", "很好呀~",
                "好好好好好好好~", "态度过关，不错~" };
        // Math.random() is below 1, so the index always falls between 0 and length minus 1; for
        // example, 0.5 picks the middle entry.
        int i = (int) (Math.random() * random.length);

        contentEditText.setText(random[i]);

        // The watcher is given the phrase array and the chosen index along with the activity.
        contentEditText.addTextChangedListener(new BillSubmitTextWatcher(this, random, i));
    }

    private void initLoadingView() {
        float enviromental = ratingEnvironment.getRating();
        float oil = ratingOil.getRating();
        float service = ratingService.getRating();
    }

    /** 计算平均评分 */
    private float calculateAverageRating() {
        float enviromental = ratingEnvironment.getRating();
        float oil = ratingOil.getRating();
        float service = ratingService.getRating();
        // Any bar at zero makes the whole result 0 instead of averaging the rated bars. For
        // example, 4, 5 and 3 give 4.0, but 4, 5 and 0 give 0.
        if (enviromental <= 0 || oil <= 0 || service <= 0) {
            return 0;
        }
        return (enviromental + oil + service) / 3f;
    }

    @Override
    public void refresh(Message msg) {
        // 134 and 223 show the network-failure toast. 135 handles a comment-state response. 222 is
        // the success id that postComment registers for its own request.
        switch (msg.what) {
        case 134:
            Toast.makeText(this, R.string.err_netfail, Toast.LENGTH_SHORT).show();
            break;
        case 135:
            String submitCommentResult = (String) msg.obj;
            switch (catchError(submitCommentResult)) {
            // Only this catchError result reads comment_state. State 1 gives the success toast and
            // result code. A parse failure leaves state at 0, which is reported with the retry
            // toast and the fail code.
            case 5:
                int state = 0;
                try {
                    JSONObject joTemp = new JSONObject(ReturnedStringParser.getData(submitCommentResult,
                            this));
                    state = SafeJSONObject.getInt(joTemp, "comment_state", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (state == 1) {
                    Toast.makeText(this, R.string.txt_comment_success, Toast.LENGTH_SHORT).show();
                    setResult(ResponseIDs.RETURN_SUBMIT_STATION_COMMENT_SUCCESS);
                } else {
                    Toast.makeText(this, R.string.txt_comment_again, Toast.LENGTH_SHORT).show();
                    setResult(ResponseIDs.RETURN_SUBMIT_STATION_COMMENT_FAIL);
                }
                break;
            // This catchError result sends the user to the login screen instead of showing a
            // toast.
            case 10:
                startLoginActivity();
                break;
            default:
                break;
            }
            // Runs after every catchError result, so the progress dialog also closes on the login
            // and default branches.
            dismissProgressDialog();

            break;
        case 222:
            String data = msg.obj.toString();

            // The response counts as a success only when catchErrorByDialog returns false.
            if (!ReturnedStringParser.catchErrorByDialog(data, this)) {
                ResponseBean responseBean = ResponseBean.getBeanFromJsonObjectString(msg.obj.toString());

                DialogUtils.showDialogPrompt(this, "温馨提示", responseBean.getInfo(),
                        new BillSubmitCloseDialogListener(this));
                // The result carries the average rating under "Rate"; it is 0 if any bar was left
                // unrated.
                setResult(ResponseIDs.RETURN_SUBMIT_STATION_COMMENT_SUCCESS, new Intent().putExtra("Rate",
                        calculateAverageRating()));
            }
            break;
        case 223:
            Toast.makeText(this, R.string.err_netfail, Toast.LENGTH_SHORT).show();
            break;
        default:
            break;
        }
    }

    private void saveSystemConfig() {

    }

    /** 提交评价 */
    private void postComment(float environmentScore, float serviceScore, float oilScore, String comment) {
        try {

            JSONObject postJsonObject = new JSONObject();
            // Needs the award parsed in init. If award is null, this line throws, the catch below
            // prints the error, and no task is started.
            postJsonObject.put("st_id", award.st_id);
            postJsonObject.put("u_id", ApplicationContext.getInstance().getUserId());
            postJsonObject.put("device_id", ApplicationContext.getInstance().getDeviceID());
            postJsonObject.put("score_environment", environmentScore);
            postJsonObject.put("score_service", serviceScore);
            postJsonObject.put("score_oil", oilScore);
            postJsonObject.put("content", comment);
            postJsonObject.put("order_code", "");
            // The success and failure ids 222 and 223 are the ones refresh handles for this
            // request. The task is started as REQUEST_BASIC_TASK and is told to get its data from
            // the server.
            postJsonObject.put(BasicTask.SUCCESSED_ID_FIELD, 222);
            postJsonObject.put(BasicTask.FAILED_ID_FIELD, 223);
            postJsonObject.put(BasicTask.REQUEST_URL_FIELD,
                    "https://api.fuelapp.example/v1/StComments/submitStationComment");
            postJsonObject.put(BasicTask.DATA_ACCESS_WAY_FIELD, BasicTask.DATA_FROM_SERVER);
            ApplicationContext.getInstance().getControllerManager()
                    .startTask(RequestIDs.REQUEST_BASIC_TASK, postJsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Pairs with addIActivity in onResume, so this activity is registered with the manager
        // only while it is resumed.
        ApplicationContext.getInstance().getControllerManager().removeIActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        ApplicationContext.getInstance().getControllerManager().addIActivity(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem submitMenuItem = menu.add(0, SUBMIT_MENU_ID, 1, R.string.btn_submit_comment);
        // SHOW_AS_ACTION_ALWAYS keeps the submit item in the action bar rather than the overflow
        // menu.
        submitMenuItem.setIcon(R.drawable.ic_action_done).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == SUBMIT_MENU_ID) {
            // The menu item goes through the same rating checks as performSubmit.
            submitComment();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    /** 提交评论 */
    private void submitComment() {
        // Only the comment is trimmed. An empty comment is still posted if all three ratings are
        // set.
        String comment = contentEditText.getText().toString().trim();
        float enviromental = ratingEnvironment.getRating();
        float oil = ratingOil.getRating();
        float service = ratingService.getRating();
        // The bars are checked in the order environment, oil, service, and only the first one
        // below 0.1 gets a toast. For example, environment 3, oil 0 and service 0 prompt for oil
        // only, and nothing is posted.
        if (enviromental < 0.1) {
            Toast.makeText(
                    this,
                    "感谢您的评论帮助到其他车主，能给" + getResources().getString(R.string.txt_comment_oil_enviroment)
                            + "再打个分么？", Toast.LENGTH_SHORT).show();
        } else if (oil < 0.1) {
            Toast.makeText(this,
                    "您的评论将帮助到其他车主，能给" + getResources().getString(R.string.txt_comment_oil_quality) + "再打个分么？", Toast.LENGTH_SHORT)
                    .show();

        } else if (service < 0.1) {
            Toast.makeText(
                    this,
                    "感谢您的评论，能给" + getResources().getString(R.string.txt_comment_oil_service) + "再打个分么？",
                    Toast.LENGTH_SHORT).show();
        } else {
            // The arguments follow postComment's parameter order of environment, service, oil, not
            // the order in which the ratings were read.
            postComment(enviromental, service, oil, comment);
        }
    }

    @Override
    public void onBackPressed() {

        // Length is taken before trimming, so whitespace or the prefilled phrase also brings up
        // the confirmation. The positive button is labelled 否 and the negative button 是.
        if (contentEditText.getText().toString().length() > 0) {
            new AlertDialogM.Builder(this).setTitle("温馨提示").setMessage("请问你是否放弃编辑评论？")
                    .setPositiveButton("否", new BillSubmitDismissListener(this))
                    .setNegativeButton("是", new BillSubmitCancelListener(this)).create().show();
        } else {
            // The soft keyboard is hidden before the default back handling runs.
            AndroidSystemUtils.hideInputBroad(contentEditText);
            super.onBackPressed();
        }
    }
}
