/*
 * List item handler for the personal center that passes the tapped row's view to the activity's
 * onClick and ignores position and id, so rows go through the same handler as other clicks.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.prilara.android.ui.mine.PersonalInfoCenterActivity;

public class PersonalCenterItemClickListener implements AdapterView.OnItemClickListener {

    final PersonalInfoCenterActivity activity;

    public PersonalCenterItemClickListener(PersonalInfoCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        activity.onClick(view);
    }

}
