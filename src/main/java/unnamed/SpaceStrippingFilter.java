/*
 * Input filter that removes every space character from text as it is inserted.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

public final class SpaceStrippingFilter implements InputFilter {

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// Example: pasting "a b c" inserts "abc". Only the plain space is removed, not tabs; text
		// without a space is returned as is.
		if (source != null && source.toString().contains(" ")) {
			return source.toString().replaceAll(" ", "");
		}
		return source;
	}

}
