package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

import com.prilara.android.customcontrol.EditTextM;

/**
 * Limits the length of the text that can be typed into an EditTextM.
 * */
public class EditTextMInputLengthFilter implements InputFilter {

	final EditTextM.ViewHolder holder;

	public EditTextMInputLengthFilter(EditTextM.ViewHolder holder) {
		this.holder = holder;
	}

	/**
	 * Returning the source accepts the input unchanged, and returning an empty string rejects it.
	 * A maxLength of zero or less means no maxLength limit.
	 */
	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {

		CharSequence result = "";
		// Types 3 and 5 are additionally capped at the maximum char count.
		if (EditTextM.getType(holder.outer) == 3
				|| EditTextM.getType(holder.outer) == 5) {
			if ((source.length() + dest.length()) <= EditTextM
					.getMaxChar(holder.outer)) {
				if (holder.outer.maxLength <= 0
						|| source.length() + dest.length() <= holder.outer.maxLength)
					result = source;
			} else {
				// If the combined length exceeds the max char count, input longer than 2 chars is
				// cut to the room left under getMaxChar, and shorter input is dropped. Any
				// exception drops the input.
				try {
					if (source.length() > 2) {
						int keep = Math.max(0, Math.min(source.length(), EditTextM
								.getMaxChar(holder.outer) - dest.length()));
						source = source.subSequence(0, keep);
					} else {
						source = "";
					}
					result = source;
				} catch (Exception e) {
					e.printStackTrace();
					result = "";
				}
			}
		} else {
			if (holder.outer.maxLength <= 0
					|| source.length() + dest.length() <= holder.outer.maxLength) {
				result = source;
			}
		}

		return result;
	}

}
