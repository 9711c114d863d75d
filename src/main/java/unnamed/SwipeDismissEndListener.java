/*
 * When an animation ends, passes the list's pending dismiss positions and views to
 * SwipeDismissListView.performDismiss. Both are read from the list at that moment, not captured
 * when this listener was built.
 */
package unnamed;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.prilara.android.utils.SwipeDismissListView;

public class SwipeDismissEndListener extends AnimatorListenerAdapter {
	final private SwipeDismissListView listView;

	public SwipeDismissEndListener(SwipeDismissListView swipeDismissListView) {
		this.listView = swipeDismissListView;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		SwipeDismissListView.performDismiss(listView, SwipeDismissListView.getDismissPositions(listView), SwipeDismissListView.getDismissViews(listView));
	}
	
}
