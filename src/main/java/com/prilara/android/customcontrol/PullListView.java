/*
 * Extends ListView with a pull-down header and a footer that shows refresh progress. The list
 * registers itself as its own platform scroll listener to record which rows are visible, then
 * forwards scroll events to an optional caller listener. When refresh is enabled, onTouchEvent
 * tracks a drag from the top in touchState and grows the header's top padding with it. A release
 * past the threshold calls onRefresh, which puts the footer into its REFRESHING look and notifies
 * the refresh listener. The caller then calls onRefreshComplete to collapse the footer and stamp
 * the time; header and footer each keep their own state field and redraw method.
 */
package com.prilara.android.customcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prilara.android.R;

import java.util.Date;

/**
 * 为了实现 下拉刷新,自定义 ListView
 * 
 */
public class PullListView extends ListView implements AbsListView.OnScrollListener {
    private static final int REFRESHING_VALUE = 0x02;
    /**
     * State codes: touchState.state holds the header's and state holds the footer's, and the
     * switches in updateHeaderView and updateFooterView map each code to a look.
     */
    public static final int RELEASE_To_REFRESH = 0;
    public static final int PULL_To_REFRESH = 1;
    public static final int REFRESHING = 2;
    public static final int DONE = 3;
    public static final int LOADING = 4;

    public static final int AUTO_RELEASE_To_REFRESH = 5;

    private LayoutInflater inflater;

    /**
     * Footer views, inflated once in initView and looked up by the same ids as the header's.
     */
    FooterHolder footer;
    FooterAnimations footerAnimations;

    HeaderHolder header;
    HeaderAnimations headerAnimations;

    // 用于保证startY的值在一个完整的touch事件中只被记录一次
    private boolean touching;

    private int headerWidth;
    /**
     * Measured height used as the collapse offset for both header and footer; initFooterView sets
     * it first, then initHeaderView overwrites it with the header's height.
     */
    private int headerHeight;
    /**
     * Finger Y at ACTION_DOWN, recorded only when the last row is visible; the header's padding
     * offset is measured from it.
     */
    private int touchStartY;
    private int headStartY;
    /**
     * Running number shown in the ACTION_DOWN log message.
     */
    int actionDownCount = 1;

    /**
     * Visibility snapshot taken in onScroll; the counts include the header and footer rows.
     */
    private int firstVisibleItem;
    private int lastVisibleItem;

    private int totalItemCount;

    /**
     * Header gesture state and its start Y, kept apart from state, which belongs to the footer.
     */
    TouchState touchState;

    private int state;
    /**
     * Set when the header falls back from RELEASE_To_REFRESH to PULL_To_REFRESH so
     * updateHeaderView plays the arrow's return rotation once; cleared there and when the touch
     * ends.
     */
    private boolean needsFlip;
    /**
     * Starts false, so onTouchEvent ignores the gesture until enableRefresh is called.
     */
    private boolean refreshEnabled;

    private OnRefreshListener refreshListener;

    private OnScrollListener scrollListener;

    public PullListView(Context context) {
        super(context);
        initView(context);
    }

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Builds the footer before the header, so headerHeight ends up holding the header's measured
     * height; state starts at DONE with refresh disabled.
     */
    private void initView(Context context) {
        setCacheColorHint(context.getResources().getColor(R.color.transparent));

        inflater = LayoutInflater.from(context);

        // 初始化其他view
        footer = new FooterHolder();

        initFooterView();

        footerAnimations = new FooterAnimations();

        initFooterAnimations();

        header = new HeaderHolder();

        initHeaderView();

        touchState = new TouchState();

        headerAnimations = new HeaderAnimations();

        initHeaderAnimations();

        state = DONE;
        refreshEnabled = false;
    }

    /**
     * The release animation turns the arrow from 0 to -180 degrees about its centre in 250 ms, and
     * fillAfter keeps it turned; the pull animation turns it back in 200 ms.
     */
    private void initFooterAnimations() {
        footerAnimations.releaseAnimation = new RotateAnimation(0,
                -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        footerAnimations.releaseAnimation.setInterpolator(new LinearInterpolator());
        footerAnimations.releaseAnimation.setDuration(250);
        footerAnimations.releaseAnimation.setFillAfter(true);

        footerAnimations.pullAnimation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        footerAnimations.pullAnimation.setInterpolator(new LinearInterpolator());
        footerAnimations.pullAnimation.setDuration(200);
        footerAnimations.pullAnimation.setFillAfter(true);
    }

    /**
     * The same two arrow rotations as the footer's, kept as separate instances for the header's
     * arrow.
     */
    private void initHeaderAnimations() {
        headerAnimations.releaseAnimation = new RotateAnimation(0,
                -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        headerAnimations.releaseAnimation.setInterpolator(new LinearInterpolator());
        headerAnimations.releaseAnimation.setDuration(250);
        headerAnimations.releaseAnimation.setFillAfter(true);

        headerAnimations.pullAnimation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        headerAnimations.pullAnimation.setInterpolator(new LinearInterpolator());
        headerAnimations.pullAnimation.setDuration(200);
        headerAnimations.pullAnimation.setFillAfter(true);
    }

    /**
     * Inflates the header, measures it before layout so its height is known, and hides it with a
     * negative padding of that height before adding it as a non-selectable header view.
     */
    private void initHeaderView() {
        header.headerView = (LinearLayout) inflater.inflate(
                R.layout.lv_header_v2, null);
        header.headerArrowImageView = (ImageView) header.headerView.findViewById(R.id.head_arrowImageView);
        header.headerArrowImageView.setMinimumWidth(70);
        header.headerArrowImageView.setMinimumHeight(50);
        header.headerProgressBar = (ProgressBar) header.headerView
                .findViewById(R.id.head_progressBar);
        header.headerTipsTextView = (TextView) header.headerView
                .findViewById(R.id.head_tipsTextView);
        header.headerLastUpdatedTextView = (TextView) header.headerView
                .findViewById(R.id.head_lastUpdatedTextView);

        // Without measuring first, getMeasuredHeight would still be zero here because the view has
        // not been laid out.
        measureView(header.headerView);
        headerHeight = header.headerView.getMeasuredHeight();
        headerWidth = header.headerView.getMeasuredWidth();

        header.headerView.setPadding(0, 0, 0, -1 * headerHeight);
        header.headerView.invalidate();
        addHeaderView(header.headerView, null, false);
        // Resolves to the platform setOnScrollListener because this is not a
        // PullListView.OnScrollListener, so the list receives its own scroll callbacks.
        setOnScrollListener(this);
    }

    /**
     * Inflates the footer from a different layout than the header and hides it with a bottom
     * padding of minus its measured height.
     */
    private void initFooterView() {
        footer.footerView = (LinearLayout) inflater.inflate(R.layout.lv_header, null);
        footer.footerArrowImageView = (ImageView) footer.footerView.findViewById(R.id.head_arrowImageView);
        footer.footerArrowImageView.setMinimumWidth(70);
        footer.footerArrowImageView.setMinimumHeight(50);
        footer.footerProgressBar = (ProgressBar) footer.footerView
                .findViewById(R.id.head_progressBar);
        footer.footerTipsTextView = (TextView) footer.footerView
                .findViewById(R.id.head_tipsTextView);
        footer.footerLastUpdatedTextView = (TextView) footer.footerView
                .findViewById(R.id.head_lastUpdatedTextView);

        measureView(footer.footerView);
        // Replaced by the header's height once initHeaderView runs.
        headerHeight = footer.footerView.getMeasuredHeight();
        headerWidth = footer.footerView.getMeasuredWidth();

        footer.footerView.setPadding(0, 0, 0, -1 * headerHeight);
        footer.footerView.invalidate();
        addFooterView(footer.footerView, null, false);
        setOnScrollListener(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        // One past the last visible position; for example, first 5 with 8 visible gives 13, which
        // matches a total of 13 when the last row shows.
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
        // Forward to the caller's listener, if any, after the positions are recorded.
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // With refresh disabled, the event goes straight to the list's own scrolling.
        if (refreshEnabled) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // At the bottom of the list, record the start once per gesture for both the
                // padding offset and the threshold.
                if (lastVisibleItem == totalItemCount && !touching) {
                    touching = true;
                    touchStartY = (int) event.getY();
                    touchState.startY = (int) event.getY();
                    Log.v("weiche", "ACTION_DOWN 这是第  " + (actionDownCount++) + "步1");
                }
                // At the top, arm the header gesture; when a short list shows both ends, both
                // blocks run with the same Y.
                if (firstVisibleItem == 0) {
                    touching = true;
                    touchState.startY = (int) event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release in PULL_To_REFRESH just collapses the header; a release in
                // RELEASE_To_REFRESH collapses it too, then calls onRefresh, which starts the
                // footer's refreshing look and notifies the listener.
                if (touchState.state != REFRESHING) {
                    if (touchState.state == PULL_To_REFRESH) {
                        touchState.state = DONE;
                        updateHeaderView();
                    }
                    if (touchState.state == RELEASE_To_REFRESH) {
                        touchState.state = DONE;
                        updateHeaderView();
                        onRefresh();
                    }
                }
                Log.v("weiche", "event.getY() " + event.getY());
                // Reset so the next gesture records a fresh start Y.
                touching = false;
                needsFlip = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel only clears the flags; the header keeps whatever state and padding it
                // had.
                touching = false;
                needsFlip = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int tempY = (int) event.getY();
                Log.v("weiche", "ACTION_MOVE tempY " + tempY + ",startYHead:"
                        + headStartY);
                // A drag that reaches the top mid-gesture arms the header from the current Y
                // instead of the down position.
                if (firstVisibleItem == 0 && !touching) {
                    touching = true;
                    touchState.startY = tempY;
                }
                // The checks run DONE, then PULL, then RELEASE, so one long move can go from DONE
                // to RELEASE_To_REFRESH in a single event.
                if (touchState.state != REFRESHING && touching) {
                    if (touchState.state == DONE) {
                        if (tempY - touchState.startY > 0) {
                            touchState.state = PULL_To_REFRESH;
                            updateHeaderView();
                        }

                    }
                    // The drag distance is divided by three; with a 60 px header, a 180 px drag
                    // gives 60 and crosses the threshold, while 150 px gives 50 and does not.
                    if (touchState.state == PULL_To_REFRESH) {
                        // Pulled far enough that the whole header shows: releasing now refreshes.
                        if ((tempY - touchState.startY) / 3 >= headerHeight) {
                            touchState.state = RELEASE_To_REFRESH;
                            updateHeaderView();
                        }
                    }
                    if (touchState.state == RELEASE_To_REFRESH) {
                        // Pushed back short of that: the arrow turns back.
                        if ((tempY - touchState.startY) / 3 < headerHeight) {
                            touchState.state = PULL_To_REFRESH;
                            // Tells updateHeaderView to play the arrow's return rotation.
                            needsFlip = true;
                            updateHeaderView();
                        }
                    }
                    if (touchState.state == REFRESHING) {

                    }

                    // Top padding follows a third of the drag less the header height; for example,
                    // 150 px with a 60 px header gives -10, leaving 50 px shown. This offset uses
                    // touchStartY, not touchState.startY.
                    if (touchState.state == PULL_To_REFRESH) {
                        header.headerView.setPadding(0,
                                (tempY - touchStartY) / 3 - headerHeight, 0, 0);
                    }

                    if (touchState.state == RELEASE_To_REFRESH) {
                        header.headerView.setPadding(0,
                                (tempY - touchStartY) / 3 - headerHeight, 0, 0);
                    }
                }
                break;
            }
        }
        // The list still handles every event, so it keeps scrolling while the header tracks the
        // drag.
        return super.onTouchEvent(event);
    }

    // 当状态改变时候，调用该方法，以更新界面
    private void updateHeaderView() {
        // Maps touchState.state to the header's look; DONE and REFRESHING also set the top padding
        // to hide or fully show it.
        switch (touchState.state) {
        case RELEASE_To_REFRESH:
            header.headerArrowImageView.setVisibility(View.VISIBLE);
            header.headerProgressBar.setVisibility(View.GONE);
            header.headerTipsTextView.setVisibility(View.VISIBLE);
            header.headerLastUpdatedTextView.setVisibility(View.VISIBLE);

            header.headerArrowImageView.clearAnimation();
            header.headerArrowImageView.startAnimation(headerAnimations.releaseAnimation);

            header.headerTipsTextView.setText("请释放 刷新");
            break;
        case PULL_To_REFRESH:
            header.headerProgressBar.setVisibility(View.GONE);
            header.headerTipsTextView.setVisibility(View.VISIBLE);
            header.headerLastUpdatedTextView.setVisibility(View.VISIBLE);
            header.headerArrowImageView.clearAnimation();
            header.headerArrowImageView.setVisibility(View.VISIBLE);
            // 是由RELEASE_To_REFRESH状态转变来的
            if (needsFlip) {
                needsFlip = false;
                header.headerArrowImageView.clearAnimation();
                header.headerArrowImageView.startAnimation(headerAnimations.pullAnimation);
                header.headerTipsTextView.setText("上拉刷新");
            } else {
                header.headerTipsTextView.setText("上拉刷新");
            }
            break;
        case REFRESHING:
            header.headerView.setPadding(0, 0, 0, 0);
            header.headerProgressBar.setVisibility(View.VISIBLE);
            header.headerArrowImageView.clearAnimation();
            header.headerArrowImageView.setVisibility(View.GONE);
            header.headerTipsTextView.setText("正在加载中...");
            header.headerLastUpdatedTextView.setVisibility(View.VISIBLE);
            break;
        case DONE:
            // A negative top padding of the full height hides the header again.
            header.headerView.setPadding(0, -1 * headerHeight, 0, 0);
            header.headerProgressBar.setVisibility(View.GONE);
            header.headerArrowImageView.clearAnimation();
            header.headerArrowImageView.setImageResource(R.drawable.ic_refresh_arrow);
            header.headerTipsTextView.setText("已经加载完毕- DONE ");
            header.headerLastUpdatedTextView.setVisibility(View.VISIBLE);
            break;
        }
    }

    /**
     * Maps the footer's state to its look; only REFRESHING, DONE and AUTO_RELEASE_To_REFRESH
     * change the padding, using bottom padding to show or hide the footer.
     */
    private void updateFooterView() {
        switch (state) {
        case RELEASE_To_REFRESH:
            footer.footerArrowImageView.setVisibility(View.VISIBLE);
            footer.footerProgressBar.setVisibility(View.GONE);
            footer.footerTipsTextView.setVisibility(View.VISIBLE);
            footer.footerLastUpdatedTextView.setVisibility(View.VISIBLE);

            footer.footerArrowImageView.clearAnimation();
            footer.footerArrowImageView.startAnimation(footerAnimations.releaseAnimation);

            footer.footerTipsTextView.setText("请释放 刷新");

            break;
        case PULL_To_REFRESH:
            footer.footerProgressBar.setVisibility(View.GONE);
            footer.footerTipsTextView.setVisibility(View.VISIBLE);
            footer.footerLastUpdatedTextView.setVisibility(View.VISIBLE);
            footer.footerArrowImageView.clearAnimation();
            footer.footerArrowImageView.setVisibility(View.VISIBLE);
            // 是由RELEASE_To_REFRESH状态转变来的
            if (needsFlip) {
                needsFlip = false;
                footer.footerArrowImageView.clearAnimation();
                footer.footerArrowImageView.startAnimation(footerAnimations.pullAnimation);
                footer.footerTipsTextView.setText("上拉刷新");
            } else {
                footer.footerTipsTextView.setText("上拉刷新");
            }

            break;

        case REFRESHING:
            footer.footerView.setPadding(0, 0, 0, 0);
            footer.footerProgressBar.setVisibility(View.VISIBLE);
            footer.footerArrowImageView.clearAnimation();
            footer.footerArrowImageView.setVisibility(View.GONE);
            footer.footerTipsTextView.setText("正在加载中...");
            footer.footerLastUpdatedTextView.setVisibility(View.VISIBLE);
            break;
        case DONE:
            footer.footerView.setPadding(0, 0, 0, -1 * headerHeight);
            footer.footerProgressBar.setVisibility(View.GONE);
            footer.footerArrowImageView.clearAnimation();
            footer.footerArrowImageView.setImageResource(R.drawable.ic_refresh_arrow);
            footer.footerTipsTextView.setText("已经加载完毕- DONE ");
            footer.footerLastUpdatedTextView.setVisibility(View.VISIBLE);
            break;

        // Shows the footer at full height with only its text, without arrow or progress bar.
        case AUTO_RELEASE_To_REFRESH:
            footer.footerView.setPadding(0, 0, 0, 0);
            footer.footerArrowImageView.setVisibility(View.GONE);
            footer.footerProgressBar.setVisibility(View.GONE);
            footer.footerTipsTextView.setVisibility(View.VISIBLE);
            footer.footerLastUpdatedTextView.setVisibility(View.VISIBLE);
            footer.footerArrowImageView.clearAnimation();
            footer.footerTipsTextView.setText("请释放 刷新");

            break;
        }
    }

    // 不在刷新时收起底部视图
    public void clearView() {
        // While refreshing, the footer stays open; otherwise it is hidden by the negative bottom
        // padding.
        if (state != REFRESHING) {
            footer.footerView.setPadding(0, 0, 0, -1 * headerHeight);
        }
    }

    // 自定义监听器接口，用于外部扩展。在需要监听刷新事件的Activity里引用下拉刷新组件时需要设置此监听器。
    public interface OnRefreshListener {
        public void onRefresh();
    }

    /**
     * Callers register here instead of on AbsListView.OnScrollListener; the list keeps the
     * platform listener slot for itself and forwards each callback.
     */
    public interface OnScrollListener {

        public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount);

        public void onScrollStateChanged(AbsListView view, int scrollState);

    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        refreshListener = onRefreshListener;
    }

    /**
     * Only stores the caller's listener and leaves the list's own platform registration in place.
     */
    public void setOnScrollListener(OnScrollListener onScroll) {
        scrollListener = onScroll;
    }

    // 此方法是供Activity调用的，用于在刷新完成后通知ListView回复原来状态并更新最近刷新时间。
    public void onRefreshComplete() {
        // Resets only the footer; the header was already returned to DONE on release.
        state = DONE;
        footer.footerLastUpdatedTextView.setText("上次加载时间: "
                + new Date().toLocaleString());
        updateFooterView();
    }

    // 此方法会在必要的情况下被自动调用。
    public void onRefresh() {
        // Shows the progress state before notifying, so the footer is open while the listener
        // works.
        state = REFRESHING;
        updateFooterView();
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    // 测量view的尺寸
    private void measureView(View view) {
        // Uses FILL_PARENT width and WRAP_CONTENT height when the view has no layout params, as
        // inflating with a null root leaves it.
        ViewGroup.LayoutParams p = view.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int height;
        int tempHeight = p.height;
        // A fixed positive height is measured exactly; wrap or fill values are measured unbounded
        // so the view reports its natural height.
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
     * An overload, not an override of setAdapter(ListAdapter): it runs only when the argument's
     * static type is BaseAdapter, and it stamps the footer's last-updated time before delegating.
     */
    public void setAdapter(BaseAdapter adapter) {
        footer.footerLastUpdatedTextView.setText("上次加载时间: "
                + new Date().toLocaleString());
        super.setAdapter(adapter);
    }

    /**
     * Touch handling never changes state, so the footer keeps this look until onRefresh or
     * onRefreshComplete; clearView only hides it.
     */
    public void displayAutoRefresh() {
        state = AUTO_RELEASE_To_REFRESH;
        updateFooterView();
    }

    /**
     * View references looked up once in initHeaderView; FooterHolder mirrors them for the footer.
     */
    class HeaderHolder {

        public TextView headerTipsTextView;
        public TextView headerLastUpdatedTextView;
        public ImageView headerArrowImageView;
        public ProgressBar headerProgressBar;
        public LinearLayout headerView;
    }

    class HeaderAnimations {

        public RotateAnimation releaseAnimation;
        public RotateAnimation pullAnimation;
    }

    /**
     * Constants with the same values as RELEASE_To_REFRESH through DONE.
     */
    class RefreshState {
        final static public int RELEASE_STATE = 0;
        final static public int PULL_STATE = 1;
        final static public int REFRESHING_STATE = 2;
        final static public int DONE_STATE = 3;
    }

    /**
     * Header gesture record: startY is where the header drag began, and state starts at DONE.
     */
    class TouchState {
        public int startY = 0;
        public int state = DONE;

    }

    class FooterHolder {
        public LinearLayout footerView;
        public TextView footerTipsTextView;
        public TextView footerLastUpdatedTextView;
        public ImageView footerArrowImageView;
        public ProgressBar footerProgressBar;
    }

    class FooterAnimations {

        public RotateAnimation releaseAnimation;
        public RotateAnimation pullAnimation;
    }

    /**
     * 是否正在刷新。
     */
    public boolean isRefreshing() {
        // Reports the footer's state, not the header's touchState.
        return state == REFRESHING;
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
