/*
 * Finishes an icon move. The index reported by the icon is first normalized through the indicator,
 * and that normalized index alone drives the rest: the item position for the icon offset, the
 * selected-icon lookup when a map exists, and the item-selected callback when a listener is set.
 */
package unnamed;

import com.prilara.android.customcontrol.switcherbar.IconImageView;
import com.prilara.android.customcontrol.switcherbar.SwitcherBar;

public class SwitcherBarMoveFinishedListener implements IconImageView.OnImgMoveFinishedListener {
    final SwitcherBar switcherBar;

    public SwitcherBarMoveFinishedListener(SwitcherBar switcherBar) {
        this.switcherBar = switcherBar;
    }

    @Override
    public void onFinished(int latestItemIndex) {
        // The parameter is overwritten, so the raw index from the icon is not used after this
        // line.
        latestItemIndex = SwitcherBar.getIndicator(switcherBar)
                .getLatestItemIndex(latestItemIndex);
        int position = SwitcherBar.getIndicator(switcherBar)
                .getItemPosition(latestItemIndex);
        SwitcherBar.applyIconOffset(switcherBar, position);
        if (SwitcherBar.getSelectedIconResources(switcherBar) != null) {
            SwitcherBar.schedulePostSelectIndex(switcherBar, ((Integer) SwitcherBar
                    .getSelectedIconResources(switcherBar).get(latestItemIndex)).intValue());
        }
        if (SwitcherBar.getItemSelectedListener(switcherBar) != null) {
            SwitcherBar.getItemSelectedListener(switcherBar)
                    .onItemSelected(latestItemIndex);
        }
    }
}
