package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.prilara.android.customcontrol.TextViewHighLight;

/**
 * Re-renders the highlights after the text changes while highlighting is on. The flag stops the
 * view's own setText from re-entering.
 */
public class HighLightTextWatcher implements TextWatcher {

	final TextViewHighLight view;
	private boolean applying = false;

	public HighLightTextWatcher(TextViewHighLight view) {
		this.view = view;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (applying || !TextViewHighLight.isHighLightEnabled(view)) {
			return;
		}
		applying = true;
		view.addHightLightText();
		applying = false;
	}
}
