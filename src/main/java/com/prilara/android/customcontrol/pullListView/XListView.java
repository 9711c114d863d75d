/*
 * A ListView that turns pull gestures into refresh and load-more callbacks. init adds a header
 * whose content height follows the finger at a damped rate, and setAdapter attaches the footer
 * once. onTouchEvent tracks vertical movement. Pulling down at the top grows the header, and
 * pulling up with the last row visible adds to mFooterPull. On release it starts a refresh, snaps
 * the header back, or starts loading more. The owner must call stopRefresh or stopLoadMore when
 * its work ends, because the busy flags block new triggers until then.
 */
package com.prilara.android.customcontrol.pullListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prilara.android.R;

import unnamed.XListViewClickListener;

/**
 * 下拉刷新、上拉(或点击底部)加载更多的ListView。
 * 刷新头是第0个header，所以 onItemClick 的 position 比数据下标大1。
 */
public class XListView extends ListView {
	/**
	 * Finger movement is divided by this, so a 90 px drag moves the header 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f;
	/**
	 * The damped upward pull, in pixels, needed at release. For example, 100 px of finger travel
	 * gives 100 / 1.8 ≈ 55, which is over 50 and triggers loadMore.
	 */
	private static final int PULL_LOAD_MORE_DELTA = 50;

	/**
	 * -1 means no previous position. It is reset on every event that is not DOWN or MOVE.
	 */
	private float mLastY = -1;
	private float mFooterPull;
	private IXListViewListener mListViewListener;
	private View mHeaderContent;
	private TextView mHeaderText;
	/**
	 * The current header content height, never negative.
	 */
	private int mHeaderVisible;
	/**
	 * The release threshold for refreshing, and also the height the header rests at while
	 * refreshing.
	 */
	private int mHeaderHeight;
	private View mFooterView;
	private TextView mFooterText;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	private boolean mIsFooterReady;

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.xlistview_header, null);
		mHeaderContent = header.findViewById(R.id.xlistview_header_content);
		mHeaderText = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		// 60 dp in pixels, e.g. 120 px at density 2.
		mHeaderHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		setHeaderHeight(0);
		addHeaderView(header, null, false);
		mFooterView = inflater.inflate(R.layout.xlistview_footer, null);
		mFooterText = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		// Load-more starts off: the footer text is hidden and the footer is not clickable.
		setPullLoadEnable(false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added on the first setAdapter only, so later adapters reuse it.
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// INVISIBLE hides the header content while keeping its layout height. Pulling is blocked
		// by the flag itself.
		mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooterText.setVisibility(enable ? View.VISIBLE : View.GONE);
		// Enabling installs a listener that starts loadMore, and disabling removes it. Enabling
		// also clears any pending loading state.
		mFooterView.setOnClickListener(enable ? new XListViewClickListener(this) : null);
		if (enable) {
			mPullLoading = false;
			mFooterText.setText("查看更多");
		}
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			// mPullRefreshing is cleared first, so setHeaderHeight also resets the hint text.
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterText.setText("查看更多");
		}
	}

	/** 开始加载更多；未开启或正在加载时不做事。 */
	public static void loadMore(XListView listView) {
		if (!listView.mEnablePullLoad || listView.mPullLoading) {
			return;
		}
		listView.mPullLoading = true;
		listView.mFooterText.setText("正在加载...");
		if (listView.mListViewListener != null) {
			listView.mListViewListener.onLoadMore();
		}
	}

	private void setHeaderHeight(int height) {
		// Negative heights clamp to 0. With a 120 px threshold, 121 px shows the release hint.
		// While refreshing, the hint text is left unchanged.
		mHeaderVisible = Math.max(0, height);
		ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
		lp.height = mHeaderVisible;
		mHeaderContent.setLayoutParams(lp);
		if (!mPullRefreshing) {
			mHeaderText.setText(mHeaderVisible > mHeaderHeight ? "松开刷新数据" : "下拉刷新");
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// If no DOWN was recorded, this MOVE only sets the baseline, giving a delta of 0.
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// This branch applies only at the top and when no refresh is running. Once the header
			// is visible, upward moves shrink it as well. setSelection(0) keeps the list pinned to
			// its first row.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (mHeaderVisible > 0 || deltaY > 0)) {
				setHeaderHeight(mHeaderVisible + (int) (deltaY / OFFSET_RADIO));
				setSelection(0);
			} else if (mEnablePullLoad && deltaY < 0 && getLastVisiblePosition() == getCount() - 1) {
				mFooterPull -= deltaY / OFFSET_RADIO;
			}
			break;
		// UP, CANCEL and every other action end the gesture here.
		default:
			mLastY = -1;
			if (!mPullRefreshing && mHeaderVisible > 0) {
				// Past the threshold, a refresh starts and the header settles at 60 dp; otherwise
				// the header collapses to 0.
				if (mHeaderVisible > mHeaderHeight) {
					mPullRefreshing = true;
					mHeaderText.setText("正在刷新...");
					setHeaderHeight(mHeaderHeight);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				} else {
					setHeaderHeight(0);
				}
			}
			if (mFooterPull > PULL_LOAD_MORE_DELTA) {
				loadMore(this);
			}
			// The pull count is cleared at every release, whether or not loading started.
			mFooterPull = 0;
			break;
		}
		// The list always receives the event as well, so normal scrolling continues during pulls.
		return super.onTouchEvent(ev);
	}
}
