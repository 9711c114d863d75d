/*
 * Supplies a Transition's epicenter from an EpicenterView whose epicenter field may be filled in
 * later; the first non-null one is passed to FragmentTransitionCompat21.b and the result kept.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v4.app.FragmentTransitionCompat21;
import android.transition.Transition;

public final class EpicenterViewCallback extends Transition.EpicenterCallback {
    /**
     * Once set, this Rect is returned on every later call, even if the view's epicenter changes.
     */
    private Rect epicenterRect;

	final FragmentTransitionCompat21.EpicenterView epicenterView;

	public EpicenterViewCallback(FragmentTransitionCompat21.EpicenterView epicenterView) {
		this.epicenterView = epicenterView;
	}

	@Override
	public Rect onGetEpicenter(Transition transition) {
	    // Built once the epicenter view has an epicenter, then cached; null is returned until
	    // then.
	    if (this.epicenterRect == null && this.epicenterView.epicenter != null) {
	        this.epicenterRect = FragmentTransitionCompat21.b(this.epicenterView.epicenter);
	    }
	    return this.epicenterRect;
	}
}
