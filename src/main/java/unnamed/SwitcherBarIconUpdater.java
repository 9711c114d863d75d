/*
 * A runnable that holds a switcher bar and an icon resource id, and on run swaps the bar's icon
 * image to that resource.
 */
package unnamed;

import com.prilara.android.customcontrol.switcherbar.SwitcherBar;

public class SwitcherBarIconUpdater implements Runnable {
    final SwitcherBar switcherBar;
    final int iconResId;

    public SwitcherBarIconUpdater(SwitcherBar switcherBar, int iconResId) {
        this.switcherBar = switcherBar;
        this.iconResId = iconResId;
    }

    @Override
    public void run() {
        SwitcherBar.getIcon(switcherBar).changeIconImage(iconResId);
    }
}
