/*
 * Runs once, just before the next draw, to finish shared-element setup for a fragment transition.
 * It removes itself, then reads the view from the retriever, and does nothing more if there is
 * none. With named views present, it narrows sharedViewsByName to names that appear as values in
 * namedViews and renames each matched view to the entry's key. With a transition, it rebuilds
 * sharedElementTargets from the view without the shared views, adds rootView, and passes the list
 * with the transition to FragmentTransitionCompat21.b.
 */
package unnamed;

import android.support.v4.app.FragmentTransitionCompat21;
import android.transition.Transition;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class SharedElementPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final View sharedView;
	final FragmentTransitionCompat21.ViewRetriever retriever;
	final Map namedViews;
	final Map sharedViewsByName;
	final Transition transition;
	final ArrayList sharedElementTargets;
	final View rootView;

	public SharedElementPreDrawListener(View sharedView, FragmentTransitionCompat21.ViewRetriever retriever,
			Map namedViews, Map sharedViewsByName, Transition transition, ArrayList sharedElementTargets,
			View rootView) {
		this.sharedView = sharedView;
		this.retriever = retriever;
		this.namedViews = namedViews;
		this.sharedViewsByName = sharedViewsByName;
		this.transition = transition;
		this.sharedElementTargets = sharedElementTargets;
		this.rootView = rootView;
	}

	@Override
	public boolean onPreDraw() {
		// The listener is removed first, so it fires only once.
		sharedView.getViewTreeObserver().removeOnPreDrawListener(this);
		View view = retriever.getView();
		if (view != null) {
			if (!namedViews.isEmpty()) {
				FragmentTransitionCompat21.a(sharedViewsByName, view);
				// keySet().retainAll writes through to the map. With namedViews {a→x, b→y} and
				// keys {x, z}, only x is left.
				sharedViewsByName.keySet().retainAll(namedViews.values());
				for (Iterator iterator = namedViews.entrySet().iterator(); iterator
						.hasNext();) {
					Map.Entry entry = (Map.Entry) iterator
							.next();
					String s = (String) entry.getValue();
					View view1 = (View) sharedViewsByName.get(s);
					// Continuing the example, entry a→x renames view x to a, and y is skipped
					// because no view is stored for it.
					if (view1 != null)
						view1.setTransitionName((String) entry.getKey());
				}

			}
			if (transition != null) {
				FragmentTransitionCompat21.a(sharedElementTargets, view);
				// Every view that is a value in sharedViewsByName is dropped from the target list.
				sharedElementTargets.removeAll(sharedViewsByName.values());
				sharedElementTargets.add(rootView);
				// rootView stays in the list but is removed as a direct target of the transition
				// before the list is passed on.
				transition.removeTarget(rootView);
				android.support.v4.app.FragmentTransitionCompat21.b(transition,
						sharedElementTargets);
			}
		}
		// Returning true lets the current frame draw.
		return true;
	}
}
