/*
 * A runnable that applies stored layout params to the switcher bar's icon when run, then
 * invalidates the bar so it redraws with the icon in its new place.
 */
package unnamed;

import android.widget.RelativeLayout;

import com.prilara.android.customcontrol.switcherbar.SwitcherBar;

public class SwitcherBarLayoutUpdater implements Runnable {
    final SwitcherBar switcherBar;
    final RelativeLayout.LayoutParams layoutParams;

    public SwitcherBarLayoutUpdater(SwitcherBar switcherBar, RelativeLayout.LayoutParams layoutParams) {
        this.switcherBar = switcherBar;
        this.layoutParams = layoutParams;
    }

    @Override
    public void run() {
        SwitcherBar.getIcon(switcherBar).setLayoutParams(layoutParams);
        switcherBar.invalidate();
    }
}
