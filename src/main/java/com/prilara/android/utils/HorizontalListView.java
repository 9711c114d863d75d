/*
 * A horizontal AdapterView that stores its adapter, the scroll target mNextX and the index left of
 * the first visible item, and does no layout of its own. Static accessors expose its private
 * fields and listeners to outside helper classes. reset sends the view back to the start with no
 * children, setDataChanged marks new data, and onFling asks for a fresh layout pass.
 */
package com.prilara.android.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向滚动的列表：mNextX 是要滚到的横向位置，mLeftViewIndex 是第一个可见项的前一项。
 * 只有 unnamed 中的手势、数据观察和重排监听器用到它，这里只留它们读写的成员(不摆放也不回收子视图)。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	public ListAdapter mAdapter;
	public int mNextX;
	/**
	 * Starts at -1 and reset sets it back to -1; nothing in this class raises it.
	 */
	private int mLeftViewIndex = -1;
	/**
	 * Written only through setDataChanged; no code in this class reads it.
	 */
	private boolean mDataChanged = false;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static int getLeftIndex(HorizontalListView view) {
		return view.mLeftViewIndex;
	}

	public static AdapterView.OnItemClickListener getOnItemClickListener(HorizontalListView view) {
		return view.getOnItemClickListener();
	}

	public static AdapterView.OnItemLongClickListener getOnItemLongClickListener(HorizontalListView view) {
		return view.getOnItemLongClickListener();
	}

	public static AdapterView.OnItemSelectedListener getOnItemSelectedListener(HorizontalListView view) {
		return view.getOnItemSelectedListener();
	}

	/**
	 * Static synchronized locks the class, so resets on any two views never overlap.
	 * removeAllViewsInLayout drops the children without a layout pass of its own, and
	 * requestLayout then schedules one from mNextX 0.
	 */
	public static synchronized void reset(HorizontalListView view) {
		view.mLeftViewIndex = -1;
		view.mNextX = 0;
		view.removeAllViewsInLayout();
		view.requestLayout();
	}

	public static void setDataChanged(HorizontalListView view, boolean changed) {
		view.mDataChanged = changed;
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		mAdapter = adapter;
	}

	/**
	 * The view keeps no selection, so this returns null and setSelection ignores its position.
	 */
	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	/**
	 * The velocities are ignored: a fling only requests layout and always reports the event as
	 * handled.
	 */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		requestLayout();
		return true;
	}

	public boolean onDown(MotionEvent e) {
		return true;
	}
}
