/*
 * Gesture callbacks for HorizontalListView. Down and fling are passed back to the view's own
 * handlers, and scrolls add to its pending offset mNextX. Taps and long presses are matched to the
 * child under the finger and reported to the view's item listeners. Screen positions become
 * adapter positions by adding getLeftIndex + 1, so the left index is one before the first visible
 * child.
 */
package unnamed;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.prilara.android.utils.HorizontalListView;

public class HorizontalListViewGestureListener extends GestureDetector.SimpleOnGestureListener {
	private final HorizontalListView listView;

	public HorizontalListViewGestureListener(HorizontalListView horizontalListView) {
		this.listView = horizontalListView;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return listView.onDown(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return listView.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		synchronized (listView) {
			// GestureDetector gives distanceX as the previous x minus the current x, so moving the
			// finger left adds a positive amount to mNextX.
			listView.mNextX += (int) distanceX;
		}
		// Only the offset is stored here; a layout is requested so the new offset can take effect.
		listView.requestLayout();
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		for (int index = 0; index < listView.getChildCount(); index++) {
			View child = listView.getChildAt(index);
			if (hitTest(e, child)) {
				// Example: with left index 4, the child at index 0 is adapter position 5, and its
				// id is read for that position. A tap goes first to the click listener and then to
				// the selected listener.
				if (HorizontalListView.getOnItemClickListener(listView) != null) {
					HorizontalListView.getOnItemClickListener(listView).onItemClick(listView, child, HorizontalListView.getLeftIndex(listView) + 1
							+ index, listView.mAdapter.getItemId(HorizontalListView.getLeftIndex(listView) + 1 + index));
				}
				if (HorizontalListView.getOnItemSelectedListener(listView) != null) {
					HorizontalListView.getOnItemSelectedListener(listView).onItemSelected(listView, child, HorizontalListView.getLeftIndex(listView) + 1
							+ index, listView.mAdapter.getItemId(HorizontalListView.getLeftIndex(listView) + 1 + index));
				}
				// Stops at the first child hit, so one tap reports at most one item.
				break;
			}

		}
		// Returns true even when no child was hit, so the tap counts as consumed.
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		int childCount = listView.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = listView.getChildAt(i);
			if (hitTest(e, child)) {
				if (HorizontalListView.getOnItemLongClickListener(listView) != null) {
					HorizontalListView.getOnItemLongClickListener(listView).onItemLongClick(listView, child, i + (HorizontalListView.getLeftIndex(listView) + 1),
							listView.mAdapter.getItemId(i + (HorizontalListView.getLeftIndex(listView) + 1)));
				}
				break;
			}
		}
	}

	/**
	 * Compares raw screen coordinates with the child's on-screen rectangle, so the result does not
	 * depend on where the list sits in the window.
	 */
	private boolean hitTest(MotionEvent e, View child) {
		Rect viewRect = new Rect();
		int[] childPosition = new int[2];
		child.getLocationOnScreen(childPosition);
		int left = childPosition[0];
		int right = left + child.getWidth();
		int top = childPosition[1];
		int bottom = top + child.getHeight();
		viewRect.set(left, top, right, bottom);
		return viewRect.contains((int) e.getRawX(), (int) e.getRawY());
	}
}
