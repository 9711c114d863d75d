/*
 * Manages the open animation of a floating action layout. Shadow and menu views become visible as
 * it starts, and the layout is marked opened once it ends.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.prilara.android.customcontrol.floatingactionbutton.RapidFloatingActionLayout;

public class RapidLayoutShowAnimListener extends AnimatorListenerAdapter {

	//region variables & constructor
	final RapidFloatingActionLayout layout;
	
	public RapidLayoutShowAnimListener(RapidFloatingActionLayout rapidLayout) {
		super();
		layout = rapidLayout;
	}
	//endregion
	
	//region override methods
    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        RapidFloatingActionLayout.getShadowView(layout).setVisibility(View.VISIBLE);
        RapidFloatingActionLayout.getMenuView(layout).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The opened flag keeps its previous value until the end event. Both views stay visible,
        // since nothing in this class hides them.
        RapidFloatingActionLayout.setOpened(layout, true);
    }
    //endregion
}
