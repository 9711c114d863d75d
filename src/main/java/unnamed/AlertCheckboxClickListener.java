/*
 * Handles a tap on a row of a multi-choice alert list. It copies the row's new checked state from
 * the list view into the params' checked-item array, then reports the dialog, row position and
 * state to the params' checkbox listener.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.prilara.android.customcontrol.dialog.MyAlertController;

public class AlertCheckboxClickListener implements AdapterView.OnItemClickListener {

	//region variables & constructor
	final MyAlertController.AlertParams params;
	final MyAlertController.RecycleListView listView;
	final MyAlertController controller;
	
	public AlertCheckboxClickListener(MyAlertController.AlertParams alertParams, MyAlertController.RecycleListView recycleListView, MyAlertController alertController) {
		params = alertParams;
		listView = recycleListView;
		controller = alertController;
	}
	//endregion
	
	//region override methods
    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        // The array is optional, and when it is null only the listener hears of the change. When
        // it is present, position must fall inside it.
        if (params.mCheckedItems != null) {
            params.mCheckedItems[position] = listView.isItemChecked(position);
        }
        params.mOnCheckboxClickListener.onClick(
        		MyAlertController.getDialogInterface(controller), position, listView.isItemChecked(position));
    }
    //endregion
}
