/*
 * Text watcher that colors an EditText by whether its whole content matches a pattern. After each
 * change the text turns red when it does not match and a semi-transparent color when it does, so
 * the color follows every keystroke.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.prilara.android.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PatternColorWatcher implements TextWatcher {

	final private Pattern pattern;
	final private EditText editText;
	final private Context context;

	public PatternColorWatcher(Pattern pattern, EditText editText, Context context) {
		this.pattern = pattern;
		this.editText = editText;
		this.context = context;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Matcher matcher = pattern.matcher(s);
		// matches needs the entire text to fit the pattern, not just a part. Example: with \d{3},
		// "123" passes but "12a" and "1234" fail; empty text is tested too.
		if (!matcher.matches()) {
			editText.setTextColor(context.getResources().getColor(R.color.red_main));
		} else {
			editText.setTextColor(context.getResources().getColor(R.color.transparent_semi_es));
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
