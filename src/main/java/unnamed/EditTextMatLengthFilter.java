/*
 * Input filter that enforces the EditTextMat's maxLength; a maxLength of zero or less turns the
 * limit off.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

import com.prilara.android.customcontrol.EditTextMaterial.EditTextMat;

public class EditTextMatLengthFilter implements InputFilter {

	final EditTextMat.ViewHolder holder;
	
	public EditTextMatLengthFilter(EditTextMat.ViewHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		// Drops the whole insertion instead of truncating it: with maxLength 10, 8 existing chars
		// plus 3 typed gives 11, so nothing is inserted.
		if (holder.mat.maxLength > 0 && source.length() + dest.length() > holder.mat.maxLength)
			return "";
		else
			return source;
	}
}
