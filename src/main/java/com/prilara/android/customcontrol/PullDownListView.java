/*
 * A ListView with a pull-to-refresh header, hidden with a negative top padding, and a footer added
 * once. Touch moves drive a small state machine: DONE goes to PULL when the list is dragged down
 * from the top, and PULL goes to RELEASE once half the drag reaches the header height. Lifting the
 * finger in RELEASE moves to REFRESHING and calls the listener, and the caller must then call
 * onRefreshComplete to return to DONE. onScroll records the first visible position, so tracking
 * starts only at the top of the list. The pull handling is off until setonRefreshListener is
 * called.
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
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prilara.android.R;

import java.util.Date;

public class PullDownListView extends ListView implements AbsListView.OnScrollListener {

	private OnRefreshListener refreshListener;
	private boolean refreshEnabled;
	/**
	 * True from a down or move at the top of the list until the next up; touchStartY is the
	 * baseline for the drag distance.
	 */
	private boolean touching;
	/**
	 * Set on entering RELEASE so that a return to PULL plays rotateDown; cleared on up.
	 */
	private boolean pendingRotate;

	private int firstVisibleItem;
	private int lastVisibleItem;
	private int totalItemCount;
	private int unusedInt;

	private LinearLayout headerView;//下拉刷新的头部
	private TextView tipsText;//“正在加载...”或“已经加载完毕” 
	private TextView lastUpdatedText;//Hinting date of last load
	private ImageView arrowImage;//向上或向下的箭头
	private ProgressBar progressBar;//进度条，监视读取state

	private int headerHeight;
	private int headerWidth;
	private int touchStartY;

	private RotateAnimation rotateUp;
	private RotateAnimation rotateDown;

	private static final int STATE_LOCKED = 4;//加载时暂时锁住
	private static final int STATE_DONE = 3;	//加载完毕
	private static final int STATE_PULL = 1;		//下拉，加载时需要
	private static final int STATE_REFRESHING = 2;	//正在加载中
	private static final int STATE_RELEASE = 0;		//释放，加载时需要

	/**
	 * Has the same value as STATE_REFRESHING, so the two constants stand for the same state.
	 */
	private static final int STATE_LOADING = 2;		//正在加载
	private int state;

	private LayoutInflater footerInflater;
	private LayoutInflater headerInflater;
	private FrameLayout footerView;

	public PullDownListView(Context context) {
		super(context);
		initView(context);
	}

	public PullDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	int mode = 1;

	// 添加Pull Down List View Support
	private void initView(Context context) {
		setCacheColorHint(context.getResources().getColor(R.color.transparent));
		headerInflater = LayoutInflater.from(context);
		headerView = (LinearLayout) headerInflater.inflate(R.layout.lv_header, null);
		arrowImage = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
		arrowImage.setMinimumWidth(70);
		arrowImage.setMinimumHeight(50);
		progressBar = (ProgressBar) headerView.findViewById(R.id.head_progressBar);
		tipsText = (TextView) headerView.findViewById(R.id.head_tipsTextView);
		lastUpdatedText = (TextView) headerView.findViewById(R.id.head_lastUpdatedTextView);
		// The header is measured before layout so its height is known; a top padding of minus that
		// height, for example -80 for an 80 px header, pushes it fully off screen.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		headerWidth = headerView.getMeasuredWidth();
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();

		// Added as a non-selectable header in the constructor, so it comes before any setAdapter
		// call.
		addHeaderView(headerView, null, false);
		setOnScrollListener(this);

		// Flips the arrow from 0 to -180 degrees about its centre in 250 ms; fillAfter keeps it
		// flipped once the animation ends.
		rotateUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setInterpolator(new LinearInterpolator());
		rotateUp.setDuration(250);
		rotateUp.setFillAfter(true);
		rotateDown = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setInterpolator(new LinearInterpolator());
		rotateDown.setDuration(200);
		rotateDown.setFillAfter(true);
		 
		state = STATE_DONE;
		refreshEnabled = false;

		footerInflater = LayoutInflater.from(context);
		footerView = (FrameLayout) footerInflater.inflate(R.layout.lv_footer, null);

		footerView.setPadding(0, 0, 0, 0);
		footerView.invalidate();

		addFooterView(footerView, null, false);
	}

	// Scrolling 时的 Listener
	@Override
	public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		// One past the last visible position.
		this.lastVisibleItem = firstVisibleItem + visibleItemCount;
		this.totalItemCount = totalItemCount;
	}

	// Scoll状态改变时的Listener
	@Override
	public void onScrollStateChanged(AbsListView view, int arg1) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Without a refresh listener the list behaves as a plain ListView.
		if (!refreshEnabled)
			return super.onTouchEvent(ev);

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Position 0 is the header, so tracking starts only when the list is scrolled to the
			// very top.
			if (firstVisibleItem == 0 && !touching) {
				touching = true;
				touchStartY = (int) ev.getY();
			}
			break;

		case MotionEvent.ACTION_MOVE:

			int currentY = (int) ev.getY();

			
			//此行代码影响能否进入DOWN状态
			if (!touching) {
				// A move can start tracking when the down happened lower in the list and the list
				// reached the top during the drag.
				if (!touching && firstVisibleItem == 0) {
					touching = true;
					touchStartY = currentY;
				}
			}

			// Moves are ignored while refreshing, so the header stays pinned until
			// onRefreshComplete.
			if (state == STATE_REFRESHING) {
				break;
			}
			if (state == STATE_LOCKED) {
				break;
			}
			if (touching) {
				if (state == STATE_RELEASE) {
					// Keeps the list pinned at the top while the header is being pulled.
					setSelection(0);
					// still pull down;RELEASE -> PULL
					if ((currentY - touchStartY) / 2 < headerHeight && (currentY - touchStartY > 0)) {
						state = STATE_PULL;
						updateHeader();
					}
					// exceed the range of LIST;RELEASE -> DONE
					else if (currentY - touchStartY <= 0) {
						state = STATE_DONE;
						updateHeader();
					}
					// still release;RELEASE -> RELEASE
				}

				if (state == STATE_PULL) {
					setSelection(0);
					// will release; PULL -> RELEASE
					if ((currentY - touchStartY) / 2 >= headerHeight) {
						state = STATE_RELEASE;
						pendingRotate = true;
						updateHeader();
					}
					// pushed back up; PULL -> DONE
					else if (currentY - touchStartY <= 0) {
						state = STATE_DONE;
						updateHeader();
					}
					// still in the pull down state;PULL -> PULL
				}
				if (state == STATE_DONE) {
					// Any downward drag from DONE enters PULL, and the padding update below runs
					// in the same event.
					if ((currentY - touchStartY) > 0) {
						state = STATE_PULL;
						updateHeader();
					}
				}
				if (state == STATE_PULL) {
					// Example: -80 + 100 / 2 = -30, so 50 px of the header are visible.
					headerView.setPadding(0, -1 * headerHeight + (currentY - touchStartY) / 2, 0, 0);
				}
				if (state == STATE_RELEASE) {
					// Same formula, so past the threshold the header moves lower than its full
					// height; a drag of 200 gives a padding of 20.
					headerView.setPadding(0, (currentY - touchStartY) / 2 - headerHeight, 0, 0);
				}
			}
			break;

		case MotionEvent.ACTION_UP:
			if (state == STATE_REFRESHING || state == STATE_LOCKED) {
			} else if (state == STATE_DONE) {
			}
			// Lifting in PULL cancels and hides the header; lifting in RELEASE starts the refresh.
			if (state == STATE_PULL) {
				state = STATE_DONE;
				updateHeader();
			}
			if (state == STATE_RELEASE) {
				state = STATE_REFRESHING;
				updateHeader();
				fireRefresh();
			}
			// Reset so the next gesture needs a new baseline; super.onTouchEvent still runs so
			// normal scrolling works.
			touching = false;
			pendingRotate = false;
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void updateHeader() {
		switch (state) {
		case STATE_RELEASE:
			arrowImage.setVisibility(View.VISIBLE); 
			progressBar.setVisibility(View.GONE);
			tipsText.setVisibility(View.VISIBLE);
			lastUpdatedText.setVisibility(View.VISIBLE);

			arrowImage.clearAnimation();
			arrowImage.startAnimation(rotateUp);

			tipsText.setText("请释放 刷新");

			break;

		case STATE_PULL:
			progressBar.setVisibility(View.GONE);
			tipsText.setVisibility(View.VISIBLE);
			lastUpdatedText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.VISIBLE);

			// The arrow turns back down only when PULL is reached from RELEASE; a first entry into
			// PULL just shows the text.
			if (pendingRotate) {
				pendingRotate = false;
				arrowImage.clearAnimation();
				arrowImage.startAnimation(rotateDown);

				tipsText.setText("下拉刷新");
			} else {
				tipsText.setText("下拉刷新");
			}

			break;

		case STATE_REFRESHING:
			// A zero padding shows the whole header for as long as the refresh runs.
			headerView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			tipsText.setText("正在加载中...");

			lastUpdatedText.setVisibility(View.VISIBLE);
			break;

		case STATE_DONE:
			// Hides the header again and puts back the up-arrow image.
			headerView.setPadding(0, -1 * headerHeight, 0, 0);

			progressBar.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			arrowImage.setImageResource(R.drawable.arrow_triangle_up);

			tipsText.setText("已经加载完毕- DONE ");
			lastUpdatedText.setVisibility(View.VISIBLE);
			break;
		}
	}

	public void clearView() {
		// Leaves the header visible during a refresh; otherwise hides it.
		if (state != STATE_REFRESHING) {
			headerView.setPadding(0, -1 * headerHeight, 0, 0);
		}
	}

	// setting refresh listener

	public void setonRefreshListener(OnRefreshListener refListener) {
		refreshListener = refListener;
		refreshEnabled = true;
	}

	public void onRefreshComplete() {
		// Back to DONE, which hides the header and lets new pulls start; without this call the
		// list stays in REFRESHING and ignores moves.
		state = STATE_DONE;
		lastUpdatedText.setText("上次加载时间: " + new Date().toLocaleString());
		updateHeader();
	}

	// Setting refresh listener
	public interface OnRefreshListener {
		public void onRefresh();
	}

	private void fireRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	// Measure the size of headerView
	private void measureView(View v) {
		// Views inflated with a null root have no params, so full width and wrapped height are
		// assumed. The height spec is exact when a positive height is set, and unspecified
		// otherwise so the header picks its own height.
		ViewGroup.LayoutParams p = v.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int height;
		int tmpHeight = p.height;
		if (tmpHeight > 0) {
			height = MeasureSpec.makeMeasureSpec(tmpHeight, MeasureSpec.EXACTLY);
		} else {
			height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		v.measure(width, height);
	}

	public void setAdapter(BaseAdapter adapter) {
		// Only calls whose argument type is BaseAdapter reach this overload; a call with a
		// ListAdapter-typed argument goes straight to ListView and sets no timestamp.
		lastUpdatedText.setText("上次加载时间: " + new Date().toLocaleString());
		super.setAdapter(adapter);
	}
}
