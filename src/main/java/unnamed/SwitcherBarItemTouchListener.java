/*
 * Handles a touch on an indicator item. It finds the item's position from the image id and starts
 * the icon animation toward it. If a selected-icon map is set, it schedules the resource mapped to
 * that id. Finally it notifies the item-selected listener, if one is set.
 */
package unnamed;

import com.prilara.android.customcontrol.switcherbar.SwitcherBar;
import com.prilara.android.customcontrol.switcherbar.SwitcherBarIndicator;

public class SwitcherBarItemTouchListener implements SwitcherBarIndicator.OnItemTouchListener {
    final SwitcherBar switcherBar;

    public SwitcherBarItemTouchListener(SwitcherBar switcherBar) {
        this.switcherBar = switcherBar;
    }

    @Override
    public void onItemTouch(int groupID, int imageID) {
        int itemPosition = SwitcherBar.getIndicator(switcherBar).getItemPosition(imageID);
        SwitcherBar.startIconAnimation(switcherBar, itemPosition);
        if(SwitcherBar.getSelectedIconResources(switcherBar) != null) {
            SwitcherBar.schedulePostSelectIndex(switcherBar,
                    ((Integer) SwitcherBar.getSelectedIconResources(switcherBar).get(imageID)).intValue());
        }
        if (SwitcherBar.getItemSelectedListener(switcherBar) != null) {
            SwitcherBar.getItemSelectedListener(switcherBar).onItemSelected(imageID);
        }
    }
}
