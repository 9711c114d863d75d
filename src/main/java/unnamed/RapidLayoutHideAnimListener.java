/*
 * Manages the close animation of a floating action layout. Menu and shadow views are made visible
 * as it starts so the animation can be seen; when it ends, both are set GONE and the layout is
 * marked closed.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.prilara.android.customcontrol.floatingactionbutton.RapidFloatingActionLayout;

public class RapidLayoutHideAnimListener extends AnimatorListenerAdapter {

	//region variables & constructor
	final RapidFloatingActionLayout layout;
	
	public RapidLayoutHideAnimListener(RapidFloatingActionLayout rapidLayout) {
		super();
		layout = rapidLayout;
	}
	//endregion
	
	//region override methods
    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        RapidFloatingActionLayout.getMenuView(layout).setVisibility(View.VISIBLE);
        RapidFloatingActionLayout.getShadowView(layout).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        RapidFloatingActionLayout.getMenuView(layout).setVisibility(View.GONE);
        RapidFloatingActionLayout.getShadowView(layout).setVisibility(View.GONE);
        // The opened flag changes only after the views are gone, so it keeps its prior value for
        // the whole animation.
        RapidFloatingActionLayout.setOpened(layout, false);
    }
    //endregion
}
