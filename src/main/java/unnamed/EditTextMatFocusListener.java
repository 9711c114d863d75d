/*
 * Restyles an EditTextMat's underline on focus changes: gaining focus calls the holder's
 * setFocusedLine, and losing it calls setNormalLine.
 */
package unnamed;

import android.view.View;

import com.prilara.android.customcontrol.EditTextMaterial.EditTextMat;

public class EditTextMatFocusListener implements View.OnFocusChangeListener {

	final EditTextMat.ViewHolder holder;

	public EditTextMatFocusListener(EditTextMat.ViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		if (hasFocus) {
			holder.setFocusedLine();
		} else {
			holder.setNormalLine();
		}

	}

}
