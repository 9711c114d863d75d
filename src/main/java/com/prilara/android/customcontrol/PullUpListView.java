/*
 * Extends ListView with a pull-up-to-refresh panel placed as a footer and hidden by a negative
 * bottom padding equal to its measured height. onScroll records whether the end of the list is on
 * screen. onTouchEvent uses that to latch a start point and, as the finger moves up, walks state
 * through DONE, PULL_To_REFRESH and RELEASE_To_REFRESH while growing the padding by half the drag
 * distance. Releasing in RELEASE_To_REFRESH calls onRefresh, which shows the spinner and notifies
 * the OnRefreshListener; the owner must call onRefreshComplete to return to DONE. Touch handling
 * runs only after enableRefresh, since initialize leaves it off.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prilara.android.R;

import java.util.Date;

public class PullUpListView extends ListView  implements AbsListView.OnScrollListener {  
	
	/**
	 * State codes kept in state and drawn by updateHeaderView; getState exposes them so callers
	 * can, for example, skip work while REFRESHING.
	 */
	public static final int RELEASE_To_REFRESH = 0;
	public static final int PULL_To_REFRESH = 1;
	public static final int REFRESHING = 2;
	public static final int DONE = 3;
	public static final int LOADING = 4;
	public static final int AUTO_RELEASE_To_REFRESH = 5;
	
	private static final int DEFAULT_STATE_FLAG = 2;
	
	private LayoutInflater inflater;  
	private LinearLayout header; 
	private ImageView arrowImage; 
	private ProgressBar progressBar; 
	private TextView tipsText; 
	private TextView lastUpdatedText; 
	
	private RotateAnimation flipUpAnimation; 
	private RotateAnimation flipDownAnimation; 
	
	/**
	 * True from the first touch point seen with the list end in view until ACTION_UP or
	 * ACTION_CANCEL; while false, moves do not affect the panel.
	 */
	private boolean touching;
	private int headerWidth; 
	/**
	 * Natural height from measureHeader; it is both the hiding padding and the halved drag
	 * distance needed to arm a refresh.
	 */
	private int headerHeight; 
	private int startY;  
	private int firstVisible;  
	/**
	 * One past the last visible position, so it equals totalItems exactly when the final row, the
	 * panel itself, is on screen.
	 */
	private int lastVisible;
	private int totalItems;
	private int state;  
	/**
	 * Set on entering RELEASE_To_REFRESH so that dropping back to PULL_To_REFRESH plays the
	 * reverse arrow animation once.
	 */
	private boolean needsFlip; 
	private OnRefreshListener refreshListener;
	/**
	 * Outside listener that onScroll and onScrollStateChanged forward to, set through this class's
	 * own setOnScrollListener overload.
	 */
	private OnScrollListener scrollListener;
	
	private boolean refreshEnabled;
	
	int defaultState = PULL_To_REFRESH;
	
	public PullUpListView(Context context) {  
		super(context);  
		initialize(context);
	}
	
	public PullUpListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}
	
	private void initialize(Context context){
		
		// A transparent cache colour hint keeps ListView from painting a solid colour behind rows
		// while scrolling.
		setCacheColorHint(context.getResources().getColor(R.color.transparent));
		
		inflater = LayoutInflater.from(context);
		header = (LinearLayout)inflater.inflate(R.layout.lv_header, null);
		
		arrowImage = (ImageView)header.findViewById(R.id.head_arrowImageView);
		arrowImage.setMinimumWidth(70);
		arrowImage.setMinimumHeight(50);
		progressBar = (ProgressBar)header.findViewById(R.id.head_progressBar);
		tipsText = (TextView)header.findViewById(R.id.head_tipsTextView);
		lastUpdatedText = (TextView)header.findViewById(R.id.head_lastUpdatedTextView);
		
		// The panel has not been laid out yet, so it is measured by hand to learn its height
		// before the padding is set.
		measureHeader(header);
		headerHeight = header.getMeasuredHeight();
		headerWidth = header.getMeasuredWidth();
		// Padding of minus its own height pushes the content out of view; e.g. a 60 px panel gets
		// bottom padding -60.
		header.setPadding(0, 0, 0, -1 * headerHeight);
		header.invalidate();
		
		// Added as a non-selectable footer, so it sits after every adapter row and does not fire
		// item clicks.
		addFooterView(header, null, false);
		// this is an AbsListView.OnScrollListener, so the call resolves to the framework setter,
		// not this class's overload that takes the nested interface.
		setOnScrollListener(this);
		
		// Rotates the arrow half a turn about its centre; setFillAfter keeps the final angle once
		// it ends, and flipDownAnimation turns it back.
		flipUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		flipUpAnimation.setFillAfter(true);
		
		flipDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200);
		flipDownAnimation.setFillAfter(true);
		
		state = DONE;
		
		// disable
		refreshEnabled = false;
	}
	
	/**
	 * The only place the bottom-detection fields are refreshed, so onTouchEvent works from the
	 * positions of the last scroll callback.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		firstVisible = firstVisibleItem;
		lastVisible = firstVisibleItem + visibleItemCount;
		totalItems = totalItemCount;
		
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}
	
	/**
	 * The event always goes on to ListView afterwards, so normal scrolling keeps working whether
	 * or not the panel reacts.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		
		if (refreshEnabled) {	
		
		switch(event.getAction()){
		
		// if we have reached the bottom of the list, record the y position
		case MotionEvent.ACTION_DOWN:{
			// Only a press made while the list end is visible starts a pull here; otherwise
			// ACTION_MOVE can still latch once the end scrolls into view.
			if(lastVisible == totalItems){
				if(!touching){
					touching = true;
					// startY is latched once per gesture and cleared only on ACTION_UP or ACTION_CANCEL, so later
					// moves measure from the first point reached at the bottom.
					startY = (int)event.getY();	
				}
			}
			break;
		}
		
		// reset if the user releases the touch
		case MotionEvent.ACTION_UP:{
			// A release during REFRESHING or LOADING leaves the state alone; from PULL_To_REFRESH
			// the panel collapses without refreshing, and from RELEASE_To_REFRESH the refresh
			// starts.
			if (state != REFRESHING && state != LOADING) {
				if (state == DONE) {
					
				}
				if (state == PULL_To_REFRESH) {
					state = DONE;
					updateHeaderView();
				}
				if (state == RELEASE_To_REFRESH) {
					onRefresh();
				}
			}
			// Clearing these ends the gesture so the next press latches a new startY.
			touching = false;
			needsFlip = false;
			break;
		}
		
		// reset without refreshing if a parent takes over the gesture
		case MotionEvent.ACTION_CANCEL:{
			// REFRESHING is left untouched, so a refresh already running keeps its panel shown.
			if (state == PULL_To_REFRESH || state == RELEASE_To_REFRESH) {
				state = DONE;
				updateHeaderView();
			}
			touching = false;
			needsFlip = false;
			break;
		}
		
		// implement pull up / drop down effect
		case MotionEvent.ACTION_MOVE: {
			// startY - tempY is positive when the finger has moved up from the latch point; half
			// of it is how far the panel is pulled.
			int tempY = (int)event.getY();
			if(!touching && lastVisible == totalItems){
				touching = true;
				startY = tempY;
			}

			if (state != REFRESHING && touching) {

				if (state != LOADING) {

					// These state checks run in sequence on the same event, so a change made by
					// one block is handled by the next; e.g. DONE turning into PULL_To_REFRESH
					// also gets its padding set further down in the same move.
					if (state == RELEASE_To_REFRESH) {
						// Holding the selection at the end keeps the panel on screen while its
						// padding grows.
						setSelection(totalItems);
						
						// With headerHeight 80, a 120 px lift gives 60 < 80 and falls back to
						// PULL_To_REFRESH; returning to or below the start point collapses to
						// DONE.
						if(((startY - tempY) / 2 < headerHeight) && (startY - tempY) > 0){
							state = PULL_To_REFRESH;
							updateHeaderView();
						}else if ((startY - tempY) <= 0) {
							state = DONE;
							updateHeaderView();
						}
					}

					if (state == PULL_To_REFRESH) {
						setSelection(totalItems);
						
						// Arms the refresh once the halved lift reaches the panel height; with
						// headerHeight 80 that takes a 160 px lift.
						if((startY - tempY) / 2 >= headerHeight){
							state = RELEASE_To_REFRESH;
							needsFlip = true;
							updateHeaderView();
						} else if (startY - tempY <= 0) {
							state = DONE;
							updateHeaderView();
						}
					}

					if (state == DONE) {
						if (startY - tempY > 0) {
							state = PULL_To_REFRESH;
							updateHeaderView();
						}
					}

					if (state == PULL_To_REFRESH) {
						// Padding climbs from -headerHeight toward 0; e.g. headerHeight 80 and a
						// 100 px lift give -80 + 50 = -30, so 50 px of the panel shows.
						header.setPadding(0, 0,0, -1 * headerHeight + (startY - tempY)/2);
					}
 
					if (state == RELEASE_To_REFRESH) {
						// Past the arm point the padding turns positive, adding space below the
						// panel; a 200 px lift with headerHeight 80 gives 20.
						header.setPadding(0, 0,0, (startY - tempY)/2 - headerHeight);
					}
				}
			}
			break;
		}
		}
		}
		return super.onTouchEvent(event);
	}
	
	/**
	 * Maps the current state onto arrow, spinner, texts and padding; callers set state first and
	 * then call this.
	 */
	private void updateHeaderView(){
		
		switch(state){
		case RELEASE_To_REFRESH:{
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsText.setVisibility(View.VISIBLE);
			lastUpdatedText.setVisibility(View.VISIBLE);
			
			arrowImage.clearAnimation();
			arrowImage.startAnimation(flipUpAnimation);
			
			tipsText.setText("请释放 刷新");
			break;
		}
		case PULL_To_REFRESH:{
			progressBar.setVisibility(View.GONE);
			tipsText.setVisibility(View.VISIBLE);
			lastUpdatedText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.VISIBLE);
			
			// Only a step back from RELEASE_To_REFRESH sets needsFlip, so a fresh pull from DONE
			// shows the arrow without animating it.
			if(needsFlip){
				needsFlip = false;
				arrowImage.clearAnimation();
				arrowImage.startAnimation(flipDownAnimation);
				tipsText.setText("上拉刷新");
			}else{
				tipsText.setText("上拉刷新");				
			}
			
			break;
		}
		case REFRESHING:{
			// Zero padding shows the whole panel while the refresh runs, wherever the drag left
			// it.
			header.setPadding(0, 0, 0, 0);
			
			progressBar.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			tipsText.setText("正在加载中...");
			
			lastUpdatedText.setVisibility(View.VISIBLE);
			
			break;
		}
		case DONE:{
			// Hides the panel again and restores the arrow image.
			header.setPadding(0, 0,0, -1 * headerHeight);
			
			progressBar.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			arrowImage.setImageResource(R.drawable.ic_refresh_arrow);
			tipsText.setText("已经加载完毕- DONE ");
			lastUpdatedText.setVisibility(View.VISIBLE);
			break;
		}
		case AUTO_RELEASE_To_REFRESH:{
			// Shows the whole panel with text only; displayAutoRefresh reaches this without any
			// touch.
			header.setPadding(0, 0, 0, 0);
			
			arrowImage.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			tipsText.setVisibility(View.VISIBLE);
			lastUpdatedText.setVisibility(View.VISIBLE);
			
			arrowImage.clearAnimation();
			
			tipsText.setText("请释放 刷新");
			break;
		}
		}
	}
	
	/**
	 * A running refresh stays visible; in any other state only the panel is hidden and state is
	 * left unchanged.
	 */
	public void clearView(){
		if (state != REFRESHING) {
			header.setPadding(0, 0, 0, -1 * headerHeight);
		}
	}
	
	public interface OnRefreshListener {
		public abstract void onRefresh();
	}
	
	public interface OnScrollListener {  
		public abstract void onScroll(AbsListView view, int firstVisibleItem,  
				int visibleItemCount, int totalItemCount);  
		public abstract void onScrollStateChanged(AbsListView view, int scrollState);  
	}
	
	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}
	
	public void setOnScrollListener(OnScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}
	
	/**
	 * Stamps the current local time into the last-updated text and hides the panel; touch handling
	 * stays as enableRefresh or disableRefresh last left it.
	 */
	public void onRefreshComplete() {
		state = DONE;

		lastUpdatedText.setText("上次加载时间: "+ new Date().toLocaleString());
		updateHeaderView();
	}
	
	/**
	 * State becomes REFRESHING before the listener runs, so getState reports it during the
	 * callback and further pulls and releases are ignored.
	 */
	public void onRefresh() {
		state = REFRESHING;
		updateHeaderView();	
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}
	
	/**
	 * A parent spec of 0 is unspecified, so width follows the layout params alone; height is exact
	 * when the params give a positive height, otherwise unspecified so the panel reports its
	 * natural wrap height.
	 */
	private void measureHeader(View header){
		ViewGroup.LayoutParams headerLayoutParams = header.getLayoutParams();
		
		if (headerLayoutParams == null) {
			headerLayoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		
		int childHeaderWidthSpec = ViewGroup.getChildMeasureSpec(0,
				0, headerLayoutParams.width);
		int childHeaderHeightSpec;
		
		if (headerLayoutParams.height > 0) {
			childHeaderHeightSpec = MeasureSpec.makeMeasureSpec(
					headerLayoutParams.height,
					MeasureSpec.EXACTLY);
		} else {
			childHeaderHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		
		header.measure(childHeaderWidthSpec, childHeaderHeightSpec);
	}
	
	/**
	 * Stamps the last-updated text before the list shows its first data.
	 */
	public void setAdapter(ListAdapter adapter) {
		lastUpdatedText.setText("上次加载时间: " + new Date().toLocaleString());
		super.setAdapter(adapter);
	}
	
	/**
	 * No touch branch handles AUTO_RELEASE_To_REFRESH, so this state lasts until onRefresh or
	 * onRefreshComplete replaces it.
	 */
	public void displayAutoRefresh() {
		state = AUTO_RELEASE_To_REFRESH;
		updateHeaderView();
	}
	
	public void disableRefresh() {
		refreshEnabled = false;
	}
	
	public void enableRefresh() {
		refreshEnabled = true;
	}
	
	public int getState() {
		return this.state;
	}

}
