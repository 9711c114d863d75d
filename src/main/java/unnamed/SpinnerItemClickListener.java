/*
 * Turns a click in the spinner's drop-down into a selection. It maps the clicked row to a dataset
 * index and notifies the spinner's click and selection listeners. It then marks the item selected
 * in the adapter and the spinner, shows the item's text and closes the drop-down.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.prilara.android.customcontrol.spinner.NiceSpinner;

public class SpinnerItemClickListener implements AdapterView.OnItemClickListener {

	//region variables & constructor
	final NiceSpinner spinner;
	
	public SpinnerItemClickListener(NiceSpinner niceSpinner) {
		spinner = niceSpinner;
	}
	//endregion
	
	//region override methods
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Rows at or past the header position shift up by one; with header position 2, row 2
        // becomes index 3 and row 0 stays 0. The shifted index is what every later call receives.
        if ((position >= NiceSpinner.getHeaderPosition(spinner)) && (position < NiceSpinner.getAdapter(spinner).getCount())) {
            position++;
        }
        if (NiceSpinner.getOnItemClickListener(spinner) != null) {
            NiceSpinner.getOnItemClickListener(spinner).onItemClick(parent, view, position, id);
        }
        if (NiceSpinner.getOnItemSelectedListener(spinner) != null) {
            NiceSpinner.getOnItemSelectedListener(spinner).onItemSelected(parent, view, position, id);
        }
        NiceSpinner.getAdapter(spinner).notifyItemSelected(position);
        NiceSpinner.setSelectedIndex(spinner, position);

        spinner.setText(NiceSpinner.getAdapter(spinner).getItemInDataset(position).toString());

        spinner.dismissDropDown();
    }
    //endregion
}
