package unnamed;

import android.view.View;

import com.prilara.android.customcontrol.EditTextMaterial.EditTextMat;

/**
 * Set the text that user has input as empty.
 * */
public class EditTextMatClearClickListener implements View.OnClickListener {

	final EditTextMat.ViewHolder holder;

	public EditTextMatClearClickListener(EditTextMat.ViewHolder viewHolder) {
		this.holder = viewHolder;
	}

	/**
	 * Setting an empty string also fires any text watchers attached to that edit text.
	 */
	@Override
	public void onClick(View v) {
		holder.editText.setText("");
	}
}
