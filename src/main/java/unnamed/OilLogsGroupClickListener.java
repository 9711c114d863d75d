/*
 * Group click listener for the oil log list that returns true for every group click, consuming it
 * so the ExpandableListView does not expand or collapse the group.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.prilara.android.ui.refuel.AddOilLogsListActivity;

public class OilLogsGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final AddOilLogsListActivity activity;
    public OilLogsGroupClickListener(AddOilLogsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
            int groupPosition, long id) {
        return true;
    }
}
