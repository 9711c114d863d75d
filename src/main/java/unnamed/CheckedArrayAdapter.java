/*
 * Array adapter for multi-choice alert lists. Each time a row view is built, it pushes that row's
 * preset checked flag from the params into the list view; the row views come unchanged from
 * ArrayAdapter.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.prilara.android.customcontrol.dialog.MyAlertController;

public class CheckedArrayAdapter extends ArrayAdapter<CharSequence> {

	//region variables & constructor
	final MyAlertController.AlertParams params;
	final MyAlertController.RecycleListView listView;
	
	public CheckedArrayAdapter(MyAlertController.AlertParams alertParams, Context context, int resource,
			int textViewResourceId, CharSequence[] objects, MyAlertController.RecycleListView recycleListView) {
		super(context, resource, textViewResourceId, objects);
		params = alertParams;
		listView = recycleListView;
	}
	//endregion
	
	//region override methods
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // With no checked array, rows keep whatever state the list view already holds.
        if (params.mCheckedItems != null) {
            boolean isItemChecked = params.mCheckedItems[position];
            // Only true flags are applied, so a false entry leaves that row's existing checked
            // state alone.
            if (isItemChecked) {
                listView.setItemChecked(position, true);
            }
        }
        return view;
    }
    //endregion
}
