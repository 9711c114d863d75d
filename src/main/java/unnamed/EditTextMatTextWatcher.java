/*
 * After each edit, runs the EditTextMat's update hooks in a fixed order (char count, clear button,
 * floating label, format, validation), then forwards the edit to its textWatcher if one is set.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.prilara.android.customcontrol.EditTextMaterial.EditTextMat;

public class EditTextMatTextWatcher implements TextWatcher {

	final EditTextMat editTextMat;

	public EditTextMatTextWatcher(EditTextMat editTextMat) {
		this.editTextMat = editTextMat;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		boolean changed = EditTextMat.onCharCountChanged(editTextMat, s);
		EditTextMat.onClearButtonChanged(editTextMat, s);
		EditTextMat.onFloatingLabelChanged(editTextMat, s);
		EditTextMat.onFormatChanged(editTextMat, s);
		// The single & makes validation run on every edit; the char count is redone only when
		// validation returns false and the first count update reported a change.
		if (!EditTextMat.onValidationChanged(editTextMat, s) & changed)
			EditTextMat.onCharCountChanged(editTextMat, s);

		// Forward to the externally set watcher, if any.
		if (editTextMat.textWatcher != null)
			editTextMat.textWatcher.afterTextChanged(s);
	}

}
