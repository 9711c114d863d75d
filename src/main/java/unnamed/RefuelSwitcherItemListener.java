/*
 * Handles a new selection in the refuel screen's switcher bar. It logs an analytics event named
 * after the selected filter, records the index in the activity's switcher state, then reloads
 * according to mSwitcherMode. Mode 1 marks the request as coming from the switcher, clears only
 * the gas station overlay and requests stations by location; mode 2 passes the filter type to
 * refuelList. Any other mode only records the index.
 */
package unnamed;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.customcontrol.switcherbar.SwitcherBar;
import com.prilara.android.ui.refuel.RefuelActivity;

public class RefuelSwitcherItemListener implements SwitcherBar.OnItemSelectedListener
{
    final RefuelActivity activity;
    
    public RefuelSwitcherItemListener(RefuelActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int mCurrentSelectedItemIndex)
    {
        MobclickAgent.onEvent(
                activity,
                "RefuelActivity_SwitcherBar_Item_Selected_"
                        + RefuelActivity.getSwitcherState(activity).getFilterName(
                                RefuelActivity.getSwitcherState(activity).getFilterType(mCurrentSelectedItemIndex)));
        // 切换选中项
        RefuelActivity.getSwitcherState(activity).mCurrentSelectedItemIndex = mCurrentSelectedItemIndex;
        // The new index is stored before this branch, so it is already in the switcher state when
        // either mode starts its request.
        if (RefuelActivity.getSwitcherState(activity).mSwitcherMode == 1)
        {
            // 地图模式
            RefuelActivity.getSwitcherState(activity).mIsRequestBySwitcher = true;
            // 仅仅清除加油站图标,不应清除推广图标
            RefuelActivity.getGasStationOverlay(activity).removeAllGasStations();
            activity.requestGasStationsByLocation();
        }
        else if (RefuelActivity.getSwitcherState(activity).mSwitcherMode == 2)
        {
            // 列表模式
            activity.refuelList.setFilterType(RefuelActivity
                    .getSwitcherState(activity).getFilterType(mCurrentSelectedItemIndex));
        }
    }

}
