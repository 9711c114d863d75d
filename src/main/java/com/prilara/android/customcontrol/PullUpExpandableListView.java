/*
 * Extends ExpandableListView with a pull-up footer: once the last row is visible, dragging upward
 * reveals a footer whose bottom padding follows the finger, and releasing past its height starts a
 * refresh. A single state field drives both the gesture and updateView, which sets the arrow,
 * progress bar and text for each state. onRefresh puts the footer into its REFRESHING look and
 * notifies the listener, and the caller must then call onRefreshComplete to collapse it. Touch
 * handling does nothing until enableRefresh is called.
 */
package com.prilara.android.customcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prilara.android.R;

import java.util.Date;

/**
 * 为了实现 下拉刷新,自定义 ListView
 * 
 */
public class PullUpExpandableListView extends ExpandableListView implements
        AbsListView.OnScrollListener {
    private static final int REFRESHING_VALUE = 0x02;
    /**
     * State codes for the footer; the single state field drives both touch handling and
     * updateView.
     */
    public static final int RELEASE_To_REFRESH = 0;
    public static final int PULL_To_REFRESH = 1;
    public static final int REFRESHING = 2;
    public static final int DONE = 3;
    public static final int LOADING = 4;

    public static final int AUTO_RELEASE_To_REFRESH = 5;

    private LayoutInflater inflater;

    private LinearLayout footerView;

    private TextView tipsTextView;
    private TextView lastUpdatedTextView;
    private ImageView arrowImageView;
    private ProgressBar progressBar;

    private RotateAnimation releaseAnimation;
    private RotateAnimation pullAnimation;

    // 用于保证startY的值在一个完整的touch事件中只被记录一次
    private boolean touching;

    private int headerWidth;
    /**
     * Measured footer height, used both as the hide offset and as the halved drag needed to reach
     * RELEASE_To_REFRESH.
     */
    private int headerHeight;
    /**
     * Finger Y where the pull-up began, recorded once per gesture.
     */
    private int touchStartY;

    private int firstVisibleItem;
    /**
     * One past the last visible position, equal to totalItemCount when the footer row is on
     * screen.
     */
    private int lastVisibleItem;

    private int totalItemCount;

    private int state;
    /**
     * Set on the PULL to RELEASE change; updateView's RELEASE case does not read it, so it stays
     * set until a later PULL_To_REFRESH update plays the return rotation or the touch ends.
     */
    private boolean needsFlip;
    /**
     * Starts false; enableRefresh must be called before touches are tracked.
     */
    private boolean refreshEnabled;

    private OnRefreshListener refreshListener;

    private OnScrollListener scrollListener;

    public PullUpExpandableListView(Context context) {
        super(context);
        initView(context);
    }

    public PullUpExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflates and measures the footer, hides it with negative bottom padding, registers the list
     * as its own platform scroll listener, and builds the arrow rotations.
     */
    private void initView(Context context) {
        setCacheColorHint(context.getResources().getColor(R.color.transparent));

        inflater = LayoutInflater.from(context);

        // 初始化其他view
        footerView = (LinearLayout) inflater.inflate(
                R.layout.lv_header, null);
        arrowImageView = (ImageView) footerView
                .findViewById(R.id.head_arrowImageView);
        arrowImageView.setMinimumWidth(70);
        arrowImageView.setMinimumHeight(50);
        progressBar = (ProgressBar) footerView
                .findViewById(R.id.head_progressBar);
        tipsTextView = (TextView) footerView
                .findViewById(R.id.head_tipsTextView);
        lastUpdatedTextView = (TextView) footerView
                .findViewById(R.id.head_lastUpdatedTextView);

        measureView(footerView);
        headerHeight = footerView.getMeasuredHeight();
        headerWidth = footerView.getMeasuredWidth();

        footerView.setPadding(0, 0, 0, -1 * headerHeight);
        footerView.invalidate();
        addFooterView(footerView, null, false);
        // Resolves to the platform setOnScrollListener because this does not implement the nested
        // OnScrollListener.
        setOnScrollListener(this);

        // The arrow turns from 0 to -180 degrees about its centre on release and back on pull;
        // fillAfter keeps the final angle.
        releaseAnimation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        releaseAnimation.setInterpolator(new LinearInterpolator());
        releaseAnimation.setDuration(250);
        releaseAnimation.setFillAfter(true);

        pullAnimation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        pullAnimation.setInterpolator(new LinearInterpolator());
        pullAnimation.setDuration(200);
        pullAnimation.setFillAfter(true);

        state = DONE;
        refreshEnabled = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
    }

    int pressCount = 1;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshEnabled) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Tracking starts only when the bottom is visible and no gesture is active.
                if (lastVisibleItem == totalItemCount && !touching) {
                    touching = true;
                    touchStartY = (int) event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Releasing in PULL_To_REFRESH hides the footer; releasing in RELEASE_To_REFRESH
                // starts the refresh and leaves the footer fully open.
                if (state != REFRESHING && state != LOADING) {
                    if (state == PULL_To_REFRESH) {
                        state = DONE;
                        updateView();
                    }
                    if (state == RELEASE_To_REFRESH) {
                        onRefresh();
                    }
                }
                touching = false;
                needsFlip = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag collapses a partly pulled footer instead of leaving it half
                // shown.
                if (state == PULL_To_REFRESH || state == RELEASE_To_REFRESH) {
                    state = DONE;
                    updateView();
                }
                touching = false;
                needsFlip = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int tempY = (int) event.getY();

                // Scrolling to the bottom mid-gesture starts tracking from the current Y.
                if (!touching && lastVisibleItem == totalItemCount) {
                    touching = true;
                    touchStartY = tempY;
                }

                // The checks run RELEASE, then PULL, then DONE, so each move changes state by at
                // most one step, and a DONE to PULL change already shows as padding in the same
                // event.
                if (state != REFRESHING && touching && state != LOADING) {
                    if (state == RELEASE_To_REFRESH) {
                        // Keeps the list pinned to its end so the footer stays in view while its
                        // padding grows.
                        setSelection(totalItemCount);
                        // 往上推了推
                        if (((touchStartY - tempY) / 2 < headerHeight)
                                && (touchStartY - tempY > 0)) {
                            state = PULL_To_REFRESH;
                            updateView();
                        } else if (touchStartY - tempY <= 0) {// 一下子推到顶了
                            state = DONE;
                            updateView();
                        }
                    }
                    if (state == PULL_To_REFRESH) {
                        setSelection(totalItemCount);
                        // The distance is halved; with a 60 px footer, a 120 px upward drag gives
                        // 60 and reaches RELEASE_To_REFRESH, while 100 px gives 50 and stays.
                        if ((touchStartY - tempY) / 2 >= headerHeight) {
                            state = RELEASE_To_REFRESH;
                            needsFlip = true;

                            updateView();
                        } else if (touchStartY - tempY <= 0) {// 一下子推到顶了
                            state = DONE;
                            updateView();
                        }
                    }
                    if (state == DONE) {
                        // Any upward movement from the start leaves DONE.
                        if (touchStartY - tempY > 0) {
                            state = PULL_To_REFRESH;
                            updateView();
                        }

                    }
                    // Bottom padding grows from minus the height by half the drag; for example,
                    // 100 px with a 60 px footer gives -10, showing 50 px.
                    if (state == PULL_To_REFRESH) {
                        footerView.setPadding(0, 0, 0,
                                -1 * headerHeight + (touchStartY - tempY) / 2);

                    }

                    // Same formula; past the threshold the padding is zero or positive, which adds
                    // space below the footer.
                    if (state == RELEASE_To_REFRESH) {
                        footerView.setPadding(0, 0, 0, (touchStartY - tempY)
                                / 2 - headerHeight);
                    }
                }
                break;
            }
        }
        // The list still processes every event and keeps its own scrolling.
        return super.onTouchEvent(event);
    }

    // 当状态改变时候，调用该方法，以更新界面
    private void updateView() {
        // REFRESHING, DONE and AUTO_RELEASE_To_REFRESH also set the bottom padding to open or hide
        // the footer.
        switch (state) {
        case RELEASE_To_REFRESH:
            arrowImageView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            tipsTextView.setVisibility(View.VISIBLE);
            lastUpdatedTextView.setVisibility(View.VISIBLE);
            arrowImageView.clearAnimation();
            arrowImageView.startAnimation(releaseAnimation);
            tipsTextView.setText("请释放 刷新");
            break;
        case PULL_To_REFRESH:
            progressBar.setVisibility(View.GONE);
            tipsTextView.setVisibility(View.VISIBLE);
            lastUpdatedTextView.setVisibility(View.VISIBLE);
            arrowImageView.clearAnimation();
            arrowImageView.setVisibility(View.VISIBLE);
            // 是由RELEASE_To_REFRESH状态转变来的
            if (needsFlip) {
                needsFlip = false;
                arrowImageView.clearAnimation();
                arrowImageView.startAnimation(pullAnimation);
                tipsTextView.setText("上拉刷新");
            } else {
                tipsTextView.setText("上拉刷新");
            }
            break;
        case REFRESHING:
            footerView.setPadding(0, 0, 0, 0);
            progressBar.setVisibility(View.VISIBLE);
            arrowImageView.clearAnimation();
            arrowImageView.setVisibility(View.GONE);
            tipsTextView.setText("正在加载中...");
            lastUpdatedTextView.setVisibility(View.VISIBLE);
            break;
        case DONE:
            footerView.setPadding(0, 0, 0, -1 * headerHeight);
            progressBar.setVisibility(View.GONE);
            arrowImageView.clearAnimation();
            arrowImageView.setImageResource(R.drawable.ic_refresh_arrow);
            tipsTextView.setText("已经加载完毕- DONE ");
            lastUpdatedTextView.setVisibility(View.VISIBLE);
            break;
        case AUTO_RELEASE_To_REFRESH:
            footerView.setPadding(0, 0, 0, 0);
            arrowImageView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            tipsTextView.setVisibility(View.VISIBLE);
            lastUpdatedTextView.setVisibility(View.VISIBLE);
            arrowImageView.clearAnimation();
            tipsTextView.setText("请释放 刷新");
            break;
        }
    }

    // 不在刷新时收起底部视图
    public void clearView() {
        // While refreshing, the footer stays open.
        if (state != REFRESHING) {
            footerView.setPadding(0, 0, 0, -1 * headerHeight);
        }
    }

    // 自定义监听器接口，用于外部扩展。在需要监听刷新事件的Activity里引用下拉刷新组件时需要设置此监听器。
    public interface OnRefreshListener {
        public void onRefresh();
    }

    /**
     * Callers register here; the list keeps the platform scroll listener slot for itself and
     * forwards each callback to this one.
     */
    public interface OnScrollListener {

        public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount);

        public void onScrollStateChanged(AbsListView view, int scrollState);

    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        refreshListener = onRefreshListener;
    }

    public void setOnScrollListener(OnScrollListener onScroll) {
        scrollListener = onScroll;
    }

    // 此方法是供Activity调用的，用于在刷新完成后通知ListView回复原来状态并更新最近刷新时间。
    public void onRefreshComplete() {
        // Stamps the time and collapses the footer through the DONE case of updateView.
        state = DONE;
        lastUpdatedTextView.setText("上次加载时间: "
                + new Date().toLocaleString());
        updateView();
    }

    // 此方法会在必要的情况下被自动调用。
    public void onRefresh() {
        // Sets REFRESHING before notifying, so moves and releases are ignored while the listener
        // works and until onRefreshComplete.
        state = REFRESHING;
        updateView();
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    // 测量view的尺寸
    private void measureView(View view) {
        // Defaults to FILL_PARENT width and WRAP_CONTENT height for an inflated view that has no
        // layout params.
        ViewGroup.LayoutParams p = view.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int height;
        int tempHeight = p.height;
        // Explicit heights are measured exactly; otherwise the measure is unbounded, so the view
        // reports its natural height.
        if (tempHeight > 0) {
            height = MeasureSpec.makeMeasureSpec(tempHeight,
                    MeasureSpec.EXACTLY);
        } else {
            height = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        view.measure(width, height);
    }

    /**
     * Stamps the last-updated time before handing the adapter to the list.
     */
    public void setAdapter(ExpandableListAdapter adapter) {
        lastUpdatedTextView.setText("上次加载时间: "
                + new Date().toLocaleString());
        super.setAdapter(adapter);
    }

    public void displayAutoRefresh() {
        // Shows the footer open with text only; no branch in onTouchEvent matches this state, so
        // touches leave it alone.
        state = AUTO_RELEASE_To_REFRESH;
        updateView();
    }

    /**
     * 禁用下拉刷新功能。
     */
    public void disableRefresh() {
        refreshEnabled = false;
    }

    /**
     * 启用下拉刷新功能
     */
    public void enableRefresh() {
        refreshEnabled = true;
    }

    public int getState() {
        return state;
    }
}
