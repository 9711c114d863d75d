/*
 * Shows one fuel group-buy coupon. Its id arrives as an intent extra, and the detail is fetched
 * from the server on every resume. The JSON reply is bound into a holder of views plus a list of
 * other coupons. Requests go out through the shared controller manager as JSON descriptors, and
 * replies come back to refresh(Message), which dispatches on msg.what and drops detail and image
 * replies whose arg2 differs from this instance's activityFlag. Buying checks for a login token,
 * posts an order and opens the order screen on success. The share methods and the navigation
 * methods check grouponDetail, which stays null until the first successful bind.
 */
package com.prilara.android.ui.groupon;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.share.BaseShareFrame;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.prilara.android.R;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.FuelGrouponOrderSubmitBean;
import com.prilara.android.bean.GasStationBean;
import com.prilara.android.bean.GrouponDetailBean;
import com.prilara.android.bean.GrouponThumbnailBean;
import com.prilara.android.consts.CommonInterface;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.consts.ResponseIDs;
import com.prilara.android.customcontrol.ActionBarM;
import com.prilara.android.customcontrol.WCCDialogs;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.ui.comment.CommentsGasStationListActivity;
import com.prilara.android.ui.refuel.GasStationDetailActivity;
import com.prilara.android.ui.refuel.HomePageViewActivity;
import com.prilara.android.utils.Formater;
import com.prilara.android.utils.Utility;
import com.prilara.android.utils.ReturnedStringParser;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.GrouponDetailClickListener;
import unnamed.GrouponDetailItemClickListener;
import unnamed.GrouponDetailLoginDialogListener;
import unnamed.GrouponDetailRetryClickListener;

/**
 * IActivity supplies init, initView and refresh; the activity registers itself with the controller
 * manager in onResume and removes itself in onPause.
 */
public class FuelGrouponDetailActivity extends BaseActivity implements View.OnClickListener, IActivity {

    public static String TAG = FuelGrouponDetailActivity.class.getSimpleName();

    /**
     * Item ids sent with each image request and compared with msg.arg1 in refresh to pick the
     * target ImageView; the two values only need to differ from each other.
     */
    private static final int HEAD_IMAGE_ID = 0x1110;
    private static final int GAS_STATION_IMAGE_ID = 0x1111;

    /**
     * Used both as the intent extra key read in init and as the JSON key that carries the id in
     * the detail and order requests.
     */
    public static String GROUPON_ID = "gpn_id";
    /**
     * Per-instance tag set in init from the clock. The int cast keeps only the low 32 bits, so the
     * value may be negative; it is only ever compared for equality with msg.arg2.
     */
    private int activityFlag;
    /**
     * The value -1 means no id was passed; loadDetail and submitOrder then send nothing.
     */
    private int grouponId = -1;

    /**
     * Null until the first detail reply is bound, and replaced on every reload.
     */
    private GrouponDetailBean grouponDetail;

    /**
     * Holds every view looked up once in bindViews, so bindDetail and handleOrderResult can update
     * them without repeated lookups.
     */
    private class ViewHolder
    {
        public ActionBarM actionBar;// 顶部标题栏
        public ImageView headImage;// 头部图片
        public TextView gasStationNameText;// 加油站名称
        public TextView couponNameText;// 优惠券名称
        public TextView priceText;// 价格
        public TextView remainCountText;// 库存
        public TextView buyLimitText;// 限制
        public Button buyButton;// 购买按钮
        public TextView returnAnytimeText;
        public TextView nndOrderText;
        public TextView useDescUrlText;
        public RelativeLayout gasStationLayout;// 进入加油站详情的按钮
        public LinearLayout commentsLayout;// 评价按钮
        public ImageView gasStationImage;// 加油站头部图片
        public TextView gasStationTitleText;// 加油站标题
        public TextView gasStationAddrText;// 加油站地址
        public RatingBar scoreBar;// 评论评分
        public TextView scoreText;// 评分数值
        public TextView commentsCountText;// 评价人数
        public ImageView commentsIcon;// 评价图标
        public TextView otherGrouponTitleText;// 其它团购券标题
        public TextView validityText;// 使用有效期
        public TextView useTimeText;// 使用时间
        public TextView useRuleText;// 使用规则
        public ListView otherGrouponList;// 其它团购券列表
    }
    private ViewHolder viewHolder;
    /**
     * Created once in initView and refilled by bindDetail on each reload.
     */
    private GroupOnOtherCouponAdapter adapter;

    // 供外部监听器调用：分享
    public static void shareGroupon(FuelGrouponDetailActivity activity) {
        activity.share();
    }

    // 供外部监听器调用：重新加载详情
    public static void reloadDetail(FuelGrouponDetailActivity activity) {
        activity.loadDetail();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_groupon_detail);
        showLoadingAnimation();
        // The layout must be set before initView looks up views. The detail request is not sent
        // here but in onResume, which runs after onCreate.
        init();
        initView();
    }

    @Override
    public void init() {
        activityFlag = (int) System.currentTimeMillis();
        // A missing extra yields -1.
        this.grouponId = this.getIntent().getIntExtra(GROUPON_ID, -1);
    }

    @Override
    public void initView() {
        viewHolder = new ViewHolder();
        // viewHolder must be assigned first because bindViews writes into the field.
        this.bindViews(viewHolder);
        // Only these two layouts get listeners here; the buy button and usage link get theirs in
        // bindDetail, once data exists.
        viewHolder.gasStationLayout.setOnClickListener(this);
        viewHolder.commentsLayout.setOnClickListener(this);

        adapter = new GroupOnOtherCouponAdapter();
        viewHolder.otherGrouponList.setAdapter(adapter);
        // Called again at the end of bindDetail once the adapter has rows; here the list is still
        // empty.
        Utility.setListViewHeightBasedOnChildren(viewHolder.otherGrouponList);
        viewHolder.headImage.setFocusable(true);// 设置父组件内，首先聚焦，防止图片抢焦点，导致ScrollView向上移动。
        viewHolder.headImage.setFocusableInTouchMode(true);
        viewHolder.headImage.requestFocus();
        viewHolder.otherGrouponList.setOnItemClickListener(new GrouponDetailItemClickListener(this));
        viewHolder.actionBar.setOnClickListenerRightFirst(new GrouponDetailClickListener(this));
    }

    private void loadDetail() {
        if (-1 != grouponId) {
            this.setProgressBarIndeterminateVisibility(true);
            try {
                JSONObject detailRequestJson = new JSONObject();
                // refresh handles these same values, 200 and 201, as msg.what.
                detailRequestJson.put(BasicTask.SUCCESSED_ID_FIELD, 200);
                detailRequestJson.put(BasicTask.FAILED_ID_FIELD, 201);
                detailRequestJson.put(BasicTask.REQUEST_URL_FIELD, "https://api.fuelapp.example/v1/groupon/getStationProductDetail");
                detailRequestJson.put(BasicTask.DATA_ACCESS_WAY_FIELD, BasicTask.DATA_FROM_SERVER);
                detailRequestJson.put(GROUPON_ID, grouponId);
                // Lets refresh skip a detail reply whose arg2 does not match this instance's tag.
                detailRequestJson.put("activity_flag", activityFlag);
                ApplicationContext.getInstance().getControllerManager()
                .startTask(RequestIDs.REQUEST_BASIC_TASK, detailRequestJson);
            } catch (Exception e) {
                // A failure while building or starting the request hides the progress indicator
                // again so it does not keep spinning.
                this.setProgressBarIndeterminateVisibility(false);
                e.printStackTrace();
            }
        }
    }

    private void submitOrder() {
        // Without a token the login dialog is shown instead; onActivityResult calls this method
        // again when request code 24 returns LOGIN_FINISHED.
        if (!ApplicationContext.getInstance().isTokenExist()) {
            showLoginAlert();
        } else {
            if (-1 != grouponId) {
                this.setProgressBarIndeterminateVisibility(true);
                try {
                    JSONObject detailRequestJson = new JSONObject();
                    // refresh treats 202 as the order reply and shows the network error toast for
                    // 203. No activity_flag is sent, so the order reply is not filtered by
                    // instance.
                    detailRequestJson.put(BasicTask.SUCCESSED_ID_FIELD, 202);
                    detailRequestJson.put(BasicTask.FAILED_ID_FIELD, 203);
                    detailRequestJson.put(BasicTask.REQUEST_URL_FIELD, "https://api.fuelapp.example/v1/groupon/submitGrouponOrder");
                    detailRequestJson.put(GROUPON_ID, grouponId);
                    ApplicationContext.getInstance().getControllerManager()
                    .startTask(RequestIDs.REQUEST_BASIC_TASK, detailRequestJson);
                } catch (Exception e) {
                    this.setProgressBarIndeterminateVisibility(false);
                    e.printStackTrace();
                }
            }
        }
    }

    private void showLoginAlert()
    {
        WCCDialogs.showLoginAlertDialog(this, new GrouponDetailLoginDialogListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Both checks run for every result. A finished login retries the order, and any result
        // whose code has an SSO handler is also passed to the share framework.
        if (requestCode == 24
                && resultCode == ResponseIDs.LOGIN_FINISHED) {
            submitOrder();
        }

        UMSsoHandler mSsoHandler = BaseShareFrame.mController.getConfig().getSsoHandler(requestCode);
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Registration comes before loadDetail, so the activity is already listed when the request
        // starts. Because the load sits here, the detail is fetched again each time the screen
        // returns to the foreground, for example after the order screen closes.
        ApplicationContext.getInstance().getControllerManager().addIActivity(this);
        loadDetail();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Paired with addIActivity in onResume.
        ApplicationContext.getInstance().getControllerManager().removeIActivity(this);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the share board is open, Back closes it and consumes the key instead of leaving
        // the screen; other keys and a closed board fall through.
        if (BaseShareFrame.getShareBoardOpenOrClose()) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                BaseShareFrame.mController.dismissShareBoard();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Each branch logs an analytics event before acting, even when the target method then
        // returns early because no detail is bound.
        switch (v.getId())
        {
        case R.id.use_desc_url:
            MobclickAgent.onEvent(this, "Groupon_Detail_Refund_Buy_Desc");
            openRefundAgreement();
            break;
        case R.id.groupon_detail_buy_button:
            MobclickAgent.onEvent(this, "Groupon_Detail_Btn_Buy");
            submitOrder();
            break;
        case R.id.groupon_detail_gas_station_rl:
            MobclickAgent.onEvent(this, "Groupon_Detail_Go_GasStation_Detail");
            openGasStationDetail();
            break;
        case R.id.groupon_detail_gas_station_ll:
            MobclickAgent.onEvent(this, "Groupon_Detail_Go_GasStation_Comments");
            openComments();
            break;
        }
    }

    private void openRefundAgreement() {
        HomePageViewActivity.startActivity(this, "http://www.fuelapp.example/agreement/refund", "团购券");
    }

    private void openComments() {
        // Does nothing until a detail is bound and reports at least one comment, matching
        // bindDetail hiding the comments icon when the count is 0.
        if(null != grouponDetail && grouponDetail.getComment_count() > 0)
        {
            Intent intent = new Intent(this, CommentsGasStationListActivity.class);
            intent.putExtra("st_id", grouponDetail.getSt_id());
            this.startActivity(intent);
        }
    }

    private void openGasStationDetail() {
        // 详情尚未加载完成
        if (grouponDetail == null) {
            return;
        }
        // The station screen receives a GasStationBean rebuilt from the groupon fields, so only
        // id, name, address, score and type are filled in.
        Intent gasStationDetail = new Intent(FuelGrouponDetailActivity.this, GasStationDetailActivity.class);
        Bundle bundle = new Bundle();
        GasStationBean mGasStationBean = new GasStationBean();
        mGasStationBean.setStationId(grouponDetail.getSt_id());
        mGasStationBean.setStationName(grouponDetail.getSt_name());
        mGasStationBean.setStationAddr(grouponDetail.getSt_addr());
        mGasStationBean.setScore(grouponDetail.getScore());
        mGasStationBean.setStationType(grouponDetail.getType());
        bundle.putSerializable("gasStation", mGasStationBean);
        gasStationDetail.putExtras(bundle);
        startActivity(gasStationDetail);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds a share item that is always shown in the action bar; its id must match the
        // shareMenuId case in onOptionsItemSelected.
        menu.add(Menu.NONE, shareMenuId, 1, R.string.action_share)
        .setIcon(R.drawable.ic_action_share)
        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for the two handled items and the superclass result otherwise.
        boolean result = true;

        switch (item.getItemId()) {
        case shareMenuId:
            share();
            break;
        case android.R.id.home:
            FuelGrouponDetailActivity.this.onBackPressed();
            break;
        default:
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * Final with a constant initializer, so it is a compile-time constant and can serve as a case
     * label.
     */
    private final int shareMenuId = 0x1001;
    private void share() {
        // The event is logged before the null check, so taps before the detail loads are counted
        // but share nothing.
        MobclickAgent.onEvent(this, "Groupon_Detail_Share_Groupon");
        // 详情尚未加载完成
        if (grouponDetail == null) {
            return;
        }
        // Set up the shared controller first; every setShareContent and setShareMedia call below
        // goes to BaseShareFrame.mController.
        BaseShareFrame.initShareWSCE(this);
        try {
            BaseShareFrame.mController.setShareContent(buildShareText());

            UMImage shareImage = null;
            if (grouponDetail != null) {
                // Falls back to a fixed promo image when the share image URL is null or empty.
                if (grouponDetail.getShare_image_url() == null || grouponDetail.getShare_image_url().equals("")) {
                    shareImage = new UMImage(this, "http://fs.fuelapp.example/images/promo/cheap.png");
                } else {
                    shareImage = new UMImage(this, grouponDetail.getShare_image_url());
                }
            } else {
                shareImage = new UMImage(this, "http://fs.fuelapp.example/images/promo/cheap.png");
            }
            BaseShareFrame.mController.setShareMedia(shareImage);

            // 微博分享
            SinaShareContent sinaContent = new SinaShareContent();
            StringBuilder builder = new StringBuilder();
            builder.append("加油团购，岂止便宜？" + grouponDetail.getSt_name() + "，" + grouponDetail.getGpn_name()
                    + "，居然只卖" + grouponDetail.getGpn_price() + "元，油价回到5年前啊！@加油助手");
            sinaContent.setShareContent(builder.toString());
            sinaContent.setShareImage(shareImage);
            BaseShareFrame.mController.setShareMedia(sinaContent);

            // 设置微信的分享内容
            WeiXinShareContent weixinContent = new WeiXinShareContent(shareImage);
            weixinContent.setTitle(grouponDetail.getSt_name());
            String spText = null;
            spText = grouponDetail.getGpn_name() + "，仅售" + grouponDetail.getGpn_price() + "元！";
            weixinContent.setShareContent(spText);
            weixinContent.setTargetUrl(buildShareUrl());
            BaseShareFrame.mController.setShareMedia(weixinContent);

            // 设置朋友圈分享的内容
            CircleShareContent circleMedia = new CircleShareContent(shareImage);
            spText = null;
            spText = grouponDetail.getSt_name() + "，" + grouponDetail.getGpn_name() + "，仅售" + grouponDetail.getGpn_price() + "元！";
            circleMedia.setTitle(spText);

            spText = null;
            spText = grouponDetail.getSt_name() + "，" + grouponDetail.getGpn_name() + "，仅售" + grouponDetail.getGpn_price() + "元！";
            circleMedia.setShareContent(spText);

            circleMedia.setTargetUrl(buildShareUrl());
            circleMedia.setShareImage(shareImage);
            BaseShareFrame.mController.setShareMedia(circleMedia);

            // qq res分享
            QQShareContent qqContent = new QQShareContent();
            spText = null;
            spText = grouponDetail.getGpn_name() + "，仅售" + grouponDetail.getGpn_price() + "元！";
            qqContent.setShareContent(spText);
            qqContent.setTitle(grouponDetail.getSt_name());
            qqContent.setTargetUrl(buildShareUrl());
            BaseShareFrame.mController.setShareMedia(qqContent);

            // The board opens only after all media are set.
            BaseShareFrame.mController.openShare(this, false);

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building content aborts the share and shows a short failure toast.
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Appends the groupon id to the fixed detail-page prefix, so id 57 gives the prefix followed
     * by 57; with no detail the bare prefix is returned.
     */
    private String buildShareUrl() {
        StringBuilder shareUrl = new StringBuilder();
        shareUrl.append("http://www.fuelapp.example/gpns/detail/id/");
        if (grouponDetail != null) {
            shareUrl.append(grouponDetail.getGpn_id());
        }
        return shareUrl.toString();
    }

    private String buildShareText() {
        // Returns an empty string when no detail is bound; otherwise it joins station name, coupon
        // name, price and the share URL.
        StringBuilder shareMessage = new StringBuilder();
        if (grouponDetail != null) {
            shareMessage.append(grouponDetail.getSt_name() + "，" + grouponDetail.getGpn_name()
                    + "，仅售" + grouponDetail.getGpn_price() + "元！点此查看详情：" + buildShareUrl());
        }
        return shareMessage.toString();
    }

    @Override
    public void refresh(Message msg) {
        // Hides the indicator for every message, including ones then ignored below.
        this.setProgressBarIndeterminateVisibility(false);
        switch(msg.what) {
        case 200:
            // A reply tagged with a different arg2 is skipped without closing the loading dialog.
            if (activityFlag == msg.arg2) {
                dismissProgressDialog();
                // Only a reply for which catchError returns 5 is bound; other values leave the
                // screen as it was.
                if (catchError((String) msg.obj) == 5) {
                    bindDetail(msg.obj);
                }
            }
            break;
        case 201:
            dismissProgressDialog();
            showRefreshFailDialog(new GrouponDetailRetryClickListener(this));
            break;
        case 203:
        // 203 is the order request's failure id; 11 shares the same network error toast.
        case 11:
            Toast.makeText(this, R.string.err_netfail, Toast.LENGTH_SHORT).show();
            break;
        case 202:
            handleOrderResult(msg.obj.toString());
            break;
        case 12:
            if (activityFlag == msg.arg2) {
                // The cast happens before the try, so only errors while setting the bitmap are
                // caught below.
                Bitmap bitmap = ((BitmapDrawable) msg.obj).getBitmap();
                try {
                    // arg1 is matched against the item ids passed to requestImage; any other value
                    // changes no view.
                    switch (msg.arg1) {
                    case HEAD_IMAGE_ID:
                        viewHolder.headImage.setImageBitmap(bitmap);
                        break;
                    case GAS_STATION_IMAGE_ID:
                        viewHolder.gasStationImage.setImageBitmap(bitmap);
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        }

    }

    private void bindDetail(Object detail) {
        try {
            // The reply's DATA_FIELD holds the detail as a string, which is parsed again into the
            // bean.
            JSONObject json = new JSONObject(detail.toString());
            grouponDetail = GrouponDetailBean.getBeanFromJSONObjectString(json.getString(CommonInterface.DATA_FIELD));

            //头部图片
            requestImage(grouponDetail.getGpn_img_url_s(), HEAD_IMAGE_ID);

            //加油站--优惠券信息
            viewHolder.gasStationNameText.setText(grouponDetail.getSt_name());
            // Shows the oil type, '#' and two spaces before the coupon name, so type 92 and name X
            // give "92#  X".
            viewHolder.couponNameText.setText(grouponDetail.getOil_type() + "#  " + grouponDetail.getGpn_name());
            viewHolder.priceText.setText(grouponDetail.getGpn_price());
            // Html.fromHtml renders the remaining count in green inside the surrounding text.
            viewHolder.remainCountText.setText(Html.fromHtml("剩余<font color=#28a05e>" + grouponDetail.getRemain_amount() + "</font>张"));
            // At 0 the button is relabelled, greyed and made non-clickable with no listener set;
            // otherwise the activity becomes its listener. handleOrderResult applies the same
            // sold-out state.
            if (grouponDetail.getRemain_amount() == 0) {
                viewHolder.buyButton.setText("已售罄");
                viewHolder.buyButton.setBackgroundColor(this.getResources().getColor(R.color.lightgray));
                viewHolder.buyButton.setClickable(false);
            } else {
                viewHolder.buyButton.setClickable(true);
                viewHolder.buyButton.setOnClickListener(this);
            }

            viewHolder.buyLimitText.setText(grouponDetail.getRule());
            bindRefundFlags(grouponDetail);

            // 使用说明
            viewHolder.useDescUrlText.setOnClickListener(this);

            //加油站评价部分
            String st_thumbnail = grouponDetail.getSt_thumbnail();
            // The station image is requested only for a non-empty thumbnail; otherwise the
            // layout's image stays.
            if (!(st_thumbnail.equals(""))) {
                requestImage(st_thumbnail, GAS_STATION_IMAGE_ID);
            }
            viewHolder.gasStationTitleText.setText(grouponDetail.getSt_name());
            viewHolder.gasStationAddrText.setText(grouponDetail.getSt_addr());
            // The RatingBar takes the raw score, while the text beside it shows the value
            // formatted with one decimal place by Formater.
            viewHolder.scoreBar.setRating(grouponDetail.getScore());
            viewHolder.scoreText.setText(Formater.formatNumberKeepOne(grouponDetail.getScore()) + "分");
            viewHolder.commentsCountText.setText("共" + grouponDetail.getComment_count() + "人评价");

            // With no comments the layout loses its highlight and its icon, matching openComments
            // refusing to open the list.
            if(0 == grouponDetail.getComment_count())
            {
                viewHolder.commentsLayout.setBackgroundResource(R.color.white);
                viewHolder.commentsIcon.setVisibility(View.GONE);
            }

            //使用说明部分
            viewHolder.validityText.setText(grouponDetail.getValid_time());
            viewHolder.useTimeText.setText(grouponDetail.getDuration());
            viewHolder.useRuleText.setText(grouponDetail.getRegulation());

            //其它团购券部分
            adapter.setListContent(grouponDetail.getOther_gpns());
            //隐藏其它团购券标题
            if(null == grouponDetail.getOther_gpns() || 0 == grouponDetail.getOther_gpns().size())
            {
                // Hides the section title when there are no other coupons; the adapter already
                // treats null as zero rows.
                viewHolder.otherGrouponTitleText.setVisibility(View.GONE);
            }

            // Recomputed after setListContent so the list's height fits the new rows.
            Utility.setListViewHeightBasedOnChildren(viewHolder.otherGrouponList);
        } catch (JSONException e) {
            // Only JSONException is caught; views bound before the failure keep their new values.
            e.printStackTrace();
        }
    }

    private void bindRefundFlags(GrouponDetailBean groupDetail) {
        // Each flag of 0 hides its tag; nonzero values leave the view as the layout defines it.
        if (groupDetail.getIs_rtn_anytime() == 0) {
            viewHolder.returnAnytimeText.setVisibility(View.GONE);
        }
        if (groupDetail.getIs_nnd_order() == 0) {
            viewHolder.nndOrderText.setVisibility(View.GONE);
        }
    }

    /**
     * refresh compares msg.arg1 with the item id sent here and msg.arg2 with activity_flag before
     * setting a bitmap.
     */
    private void requestImage(String url, int id) {
        JSONObject requestJson = null;
        try {
            requestJson = new JSONObject();
            requestJson.put("url", url);
            requestJson.put("activity_flag", activityFlag);
            requestJson.put("itemID", id);
            ApplicationContext.getInstance().getControllerManager()
            .startTask(RequestIDs.REQUEST_LIST_IMAGE, requestJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleOrderResult(String result) {
        // The status is read first so the 411 case is handled before the generic error check.
        int status = ReturnedStringParser.getStatus(result, this);
        if (411 == status) {
            // 团购券已售光
            Toast.makeText(this, "团购券已售光", Toast.LENGTH_SHORT).show();
            // Marks the coupon sold out in the local bean and the views without reloading,
            // mirroring the zero-stock branch of bindDetail.
            grouponDetail.setRemain_amount(0);
            viewHolder.remainCountText.setText(Html.fromHtml("剩余<font color=#28a05e>" + grouponDetail.getRemain_amount() + "</font>张"));
            viewHolder.buyButton.setText("已售罄");
            viewHolder.buyButton.setBackgroundColor(this.getResources().getColor(R.color.lightgray));
            viewHolder.buyButton.setClickable(false);

        } else if(ReturnedStringParser.catchError(result, this)) {
            // do nothing
        } else {
            try {
                JSONObject json = new JSONObject(result);
                // On success the DATA_FIELD string is forwarded unparsed to the order submit
                // screen, keyed by the simple class name of FuelGrouponOrderSubmitBean.
                String order = json.getString(CommonInterface.DATA_FIELD);
                Intent intent = new Intent(FuelGrouponDetailActivity.this, FuelGrouponOrderSubmitActivity.class);
                intent.putExtra(FuelGrouponOrderSubmitBean.class.getSimpleName(), order);
                startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes into the viewHolder field rather than the argument, so viewHolder must already be
     * assigned, as initView does.
     */
    private void bindViews(ViewHolder holder){
        viewHolder.actionBar = (ActionBarM) findViewById(R.id.ab_actionbar); //顶部标题栏
        viewHolder.headImage = (ImageView) findViewById(R.id.group_detail_head_img);// 头部图片
        viewHolder.gasStationNameText = (TextView) findViewById(R.id.group_detail_head_gas_station_name);// 加油站名称
        viewHolder.couponNameText = (TextView) findViewById(R.id.group_detail_head_coupon_name);// 优惠券名称
        viewHolder.priceText = (TextView) findViewById(R.id.groupon_detail_buy_price);// 价格
        viewHolder.remainCountText = (TextView) findViewById(R.id.groupon_detail_buy_remain_cnt);// 库存
        viewHolder.buyLimitText = (TextView) findViewById(R.id.groupon_detail_buy_limit);// 限制
        viewHolder.buyButton = (Button) findViewById(R.id.groupon_detail_buy_button);// 购买按钮
        viewHolder.returnAnytimeText = (TextView) findViewById(R.id.rtn_anytime);
        viewHolder.nndOrderText = (TextView) findViewById(R.id.nnd_order);
        viewHolder.useDescUrlText = (TextView) findViewById(R.id.use_desc_url);
        viewHolder.gasStationLayout = (RelativeLayout) findViewById(R.id.groupon_detail_gas_station_rl);// 进入加油站详情的按钮
        viewHolder.commentsLayout = (LinearLayout) findViewById(R.id.groupon_detail_gas_station_ll);// 评价按钮
        viewHolder.gasStationImage = (ImageView) findViewById(R.id.groupon_detail_gas_station_img);// 加油站头部图片
        viewHolder.gasStationTitleText = (TextView) findViewById(R.id.groupon_detail_gas_station_name);// 加油站标题
        viewHolder.gasStationAddrText = (TextView) findViewById(R.id.groupon_detail_gas_station_addr);// 加油站地址
        viewHolder.scoreBar = (RatingBar) findViewById(R.id.groupon_detail_gas_station_score);// 评论评分
        viewHolder.scoreText = (TextView) findViewById(R.id.groupon_detail_gas_station_score_txt);// 评分数值
        viewHolder.commentsCountText = (TextView) findViewById(R.id.groupon_detail_gas_station_comments);// 评价人数
        viewHolder.commentsIcon = (ImageView) findViewById(R.id.groupon_detail_gas_station_comments_iv);// 评价图标
        viewHolder.otherGrouponTitleText = (TextView) findViewById(R.id.groupon_detail_other_groupbuy_tv);// 其它团购券标题
        viewHolder.validityText = (TextView) findViewById(R.id.groupon_detail_use_validity);// 使用有效期
        viewHolder.useTimeText = (TextView) findViewById(R.id.groupon_detail_use_time);// 使用时间
        viewHolder.useRuleText = (TextView) findViewById(R.id.groupon_detail_use_rule);// 使用规则
        viewHolder.otherGrouponList = (ListView) findViewById(R.id.groupon_detail_other_groupbuy_lv);// 其它团购券列表
    }

    /**
     * Rows of other coupons. Each position's row is inflated once, cached and reused on later
     * calls. The convertView passed in by the list is replaced by that cached row.
     */
    public class GroupOnOtherCouponAdapter extends BaseAdapter {
        private ArrayList<GrouponThumbnailBean> coupons;
        private ListItemView holder = null;
        /**
         * Inflates with the application context rather than the activity.
         */
        private LayoutInflater inflater = (LayoutInflater) ApplicationContext.getInstance().getContext()
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        /**
         * Keyed by position and never cleared, so a row built for position 2 is reused even after
         * setListContent supplies new data. Its text is rewritten on each getView call.
         */
        private SparseArray<View> views = new SparseArray<View>();
        private int position;

        public void setListContent(ArrayList<GrouponThumbnailBean> coupons) {
            this.coupons = coupons;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return coupons != null ? coupons.size() : 0;
        }

        @Override
        public GrouponThumbnailBean getItem(int index) {
            return coupons.get(index);
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // getItemId returns the index itself, so this stores the requested position and serves
            // as the cache key.
            this.position = (int) getItemId(position);
            convertView = views.get(this.position);
            GrouponThumbnailBean groupon = getItem(position);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.lv_groupon_other_group_coupon, null);
                holder = new ListItemView();
                bindItemViews(convertView, holder);
                convertView.setTag(holder);
                views.put(this.position, convertView);
            } else {
                holder = (ListItemView) convertView.getTag();
            }

            // Oil type gets a '#' suffix, and price is converted with String.valueOf before
            // display.
            holder.coupon_oil_type.setText(String.valueOf(groupon.getOil_type() + "#"));
            holder.coupon_gas_station_name.setText(groupon.getSt_name());
            holder.coupon_coupon_name.setText(groupon.getGpn_name());
            holder.coupon_price.setText(String.valueOf(groupon.getGpn_price()));

            return convertView;
        }

        private void bindItemViews(View view, ListItemView holder) {
            holder.coupon_oil_type = (TextView) view.findViewById(R.id.other_coupon_oil_type);
            holder.coupon_gas_station_name = (TextView) view.findViewById(R.id.other_coupon_gas_station_name);
            holder.coupon_coupon_name = (TextView) view.findViewById(R.id.other_coupon_coupon_name);
            holder.coupon_price = (TextView) view.findViewById(R.id.other_coupon_price);
        }

        /**
         * Stored as the row's tag, so cached rows reach their four TextViews without further
         * lookups.
         */
        public final class ListItemView {
            public TextView coupon_oil_type;
            public TextView coupon_gas_station_name;
            public TextView coupon_coupon_name;
            public TextView coupon_price;
        }
    }
}
