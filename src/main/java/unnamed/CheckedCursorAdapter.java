/*
 * Cursor adapter for multi-choice alert lists whose labels and checked flags come from two named
 * Cursor columns. Both column indexes are resolved once in the constructor. Each bound row then
 * gets its label and sets the list view's checked state at the cursor's position.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;

import com.prilara.android.R;
import com.prilara.android.customcontrol.dialog.MyAlertController;

public class CheckedCursorAdapter extends CursorAdapter {

	//region variables & constructor
	final MyAlertController.AlertParams params;
	final MyAlertController.RecycleListView listView;
	 private final int labelColumnIndex;
     private final int checkedColumnIndex;
	
	public CheckedCursorAdapter(MyAlertController.AlertParams alertParams, Context context, Cursor c,
			boolean autoRequery, MyAlertController.RecycleListView recycleListView) {
		super(context, c, autoRequery);
		params = alertParams;
		listView = recycleListView;
        // This is the cursor handed to super, so it must be non-null and contain both columns
        // named in the params; otherwise getColumnIndexOrThrow throws.
        final Cursor cursor = getCursor();
        labelColumnIndex = cursor.getColumnIndexOrThrow(params.mLabelColumn);
        checkedColumnIndex = cursor.getColumnIndexOrThrow(params.mIsCheckedColumn);
	} 
	//endregion
	
	//region override methods
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        CheckedTextView text = (CheckedTextView) view.findViewById(android.R.id.text1);
        text.setText(cursor.getString(labelColumnIndex));
        // Only a stored value of exactly 1 checks the row; any other value, such as 0 or 2,
        // unchecks it.
        listView.setItemChecked(cursor.getPosition(), cursor.getInt(checkedColumnIndex) == 1);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Every row uses the same layout, which must hold a CheckedTextView with id text1 for
        // bindView to fill.
        return params.mInflater.inflate(R.layout.huz_select_dialog_multichoice, parent, false);
    }
    //endregion
}
