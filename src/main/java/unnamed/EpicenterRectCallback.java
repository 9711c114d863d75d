/*
 * Transition epicenter callback that returns the same Rect object for every transition that asks.
 */
package unnamed;

import android.graphics.Rect;
import android.transition.Transition;

public final class EpicenterRectCallback extends Transition.EpicenterCallback {

	final Rect epicenter;

	public EpicenterRectCallback(Rect rect) {
		super();
		// The Rect is kept by reference, so later changes to it appear in the epicenter.
		epicenter = rect;
	}

	@Override
	public Rect onGetEpicenter(Transition transition) {
		return epicenter;
	}
}
