/*
 * Runs when a swipe-dismiss animation ends. It reports the position to the list's dismiss
 * callback, if one is set. It then restores the item view's alpha, horizontal offset and height,
 * so the view looks normal if it is shown again.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;
import com.prilara.android.utils.SwipeDismissListView;

public class SwipeDismissAnimationListener extends AnimatorListenerAdapter {
	final private SwipeDismissListView listView;
	final private int position;
	final private View itemView;
	final private int height;

	public SwipeDismissAnimationListener(SwipeDismissListView swipeDismissListView, int position, View itemView, int _itemHeight) {
		this.listView = swipeDismissListView;
		this.position = position;
		this.itemView = itemView;
		this.height = _itemHeight;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// The callback runs before the view is restored, while the view still has its animated
		// state.
		if (SwipeDismissListView.getOnDismissCallback(listView) != null) {
			SwipeDismissListView.getOnDismissCallback(listView).onDismiss(position);
		}
		// Reset view presentation
		ViewHelper.setAlpha(itemView, 1f);
		ViewHelper.setTranslationX(itemView, 0);
		ViewGroup.LayoutParams lp = itemView.getLayoutParams();
		// height was passed in at construction, and writing it back restores the size the row had
		// when this listener was built.
		lp.height = height;
		itemView.setLayoutParams(lp);
	}
	
}
