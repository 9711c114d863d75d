/*
 * Feeds made-up touch events straight into PullListView.onTouchEvent and counts refresh callbacks.
 * The first gesture pulls to 3000 px and releases. After the refresh completes, a tap follows,
 * then a pull to 3000 that goes back to 10 before release.
 */
package com.prilara.android.customcontrol;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A pull far enough and a release refresh the list once; a pull pushed back, or a later tap, does not. */
@RunWith(RobolectricTestRunner.class)
public class PullListViewTest {
	/**
	 * Raised by the refresh listener's lambda.
	 */
	private int refreshes;

	private static void touch(PullListView list, int action, int y) {
		// Down time and event time are 0, x stays at 10 and the meta state is 0; only y changes
		// between events.
		MotionEvent event = MotionEvent.obtain(0, 0, action, 10, y, 0);
		list.onTouchEvent(event);
		event.recycle();
	}

	@Test
	public void onlyAFullPullThatIsReleasedRefreshes() {
		PullListView list = new PullListView(RuntimeEnvironment.getApplication());
		list.enableRefresh();
		list.setOnRefreshListener(() -> refreshes++);
		touch(list, MotionEvent.ACTION_DOWN, 0);
		touch(list, MotionEvent.ACTION_MOVE, 10);
		touch(list, MotionEvent.ACTION_MOVE, 3000);
		touch(list, MotionEvent.ACTION_UP, 3000);
		assertEquals(1, refreshes);
		assertEquals(PullListView.REFRESHING, list.getState());

		// Ends the refresh so later gestures could start another one; the count must still be 1
		// afterwards.
		list.onRefreshComplete();
		touch(list, MotionEvent.ACTION_DOWN, 0);
		touch(list, MotionEvent.ACTION_UP, 0);
		touch(list, MotionEvent.ACTION_DOWN, 0);
		touch(list, MotionEvent.ACTION_MOVE, 10);
		touch(list, MotionEvent.ACTION_MOVE, 3000);
		// Moving back to 10 before UP means the release happens short of the pull, which must not
		// refresh.
		touch(list, MotionEvent.ACTION_MOVE, 10);
		touch(list, MotionEvent.ACTION_UP, 10);
		assertEquals(1, refreshes);
	}
}
