/*
 * Station list handler for the reimbursement screen that shows the tapped station on the activity
 * and then closes the station picker dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.prilara.android.bean.GasStationBean;
import com.prilara.android.ui.mine.ReimbursementActivity;

public class ReimbursementStationSelectListener implements AdapterView.OnItemClickListener {

    final ReimbursementActivity activity;

    public ReimbursementStationSelectListener(ReimbursementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The adapter must hold GasStationBean items, or this cast throws ClassCastException
        // before the dialog is dismissed.
        ReimbursementActivity.showStationFor(activity,
                (GasStationBean) parent.getAdapter().getItem(position));
        ReimbursementActivity.getStationDialog(activity).dismiss();
    }

}
