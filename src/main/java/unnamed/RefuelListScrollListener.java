/*
 * Drives pull-up loading for the RefuelList. onScroll saves the first visible, visible and total
 * item counts in the level, sort and distance cursors, and onScrollStateChanged reads them back so
 * it acts only at the end of the list. The sign of the refresh count decides which footer calls
 * are made.
 */
package unnamed;

import android.widget.AbsListView;

import com.prilara.android.customcontrol.PullUpListView;
import com.prilara.android.customcontrol.RefuelList;

public class RefuelListScrollListener implements PullUpListView.OnScrollListener {

	final RefuelList refuelList;
	
	public RefuelListScrollListener(RefuelList refuelList) {
		super();
		this.refuelList = refuelList;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		RefuelList.setLevelCursor(refuelList, firstVisibleItem);
		RefuelList.setSortCursor(refuelList, visibleItemCount);
		RefuelList.setDistanceCursor(refuelList, totalItemCount);
		
		// With a count of zero or more, refresh is enabled unless isNoMoreData. A negative count
		// disables it and shows auto-refresh while data remains and the view's state isn't 2.
		if(RefuelList.getRefreshCount(refuelList) >= 0){
			if(RefuelList.isNoMoreData(refuelList))
				RefuelList.getStationListView(refuelList).disableRefresh();
			else
				RefuelList.getStationListView(refuelList).enableRefresh();
		}else{
			RefuelList.getStationListView(refuelList).disableRefresh();
			if(!RefuelList.isNoMoreData(refuelList)){
				if(RefuelList.getStationListView(refuelList).getState() != 2)
					RefuelList.getStationListView(refuelList).displayAutoRefresh();
			}
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(RefuelList.getLevelCursor(refuelList) == 0)
			return;
		
		// For example, 15 plus 5 visible equals 20 total, so the last row is on screen; any
		// mismatch returns early.
		if(  RefuelList.getLevelCursor(refuelList) + RefuelList.getSortCursor(refuelList) != RefuelList.getDistanceCursor(refuelList)  )
			return;
		
		if( (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) && RefuelList.getRefreshCount(refuelList) < 0){
			RefuelList.getStationListView(refuelList).displayAutoRefresh();
		}
		
		// When scrolling stops at the end with a negative count, refresh is disabled, a refresh is
		// started, and the count is advanced.
		if( (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) && RefuelList.getRefreshCount(refuelList) < 0){
			RefuelList.getStationListView(refuelList).disableRefresh();
			RefuelList.getStationListView(refuelList).onRefresh();
			RefuelList.nextRefreshCount(refuelList);
		}
	}
}
