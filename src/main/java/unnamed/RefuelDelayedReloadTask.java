/*
 * When run, clears RefuelActivity's exit-pending flag through setExitPending(activity, false) and
 * does nothing else.
 */
package unnamed;

import com.prilara.android.ui.refuel.RefuelActivity;

public class RefuelDelayedReloadTask implements Runnable {
    final RefuelActivity activity;
    public RefuelDelayedReloadTask(RefuelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RefuelActivity.setExitPending(activity, false);
    }
}
