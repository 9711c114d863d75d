/*
 * Keeps the voice panel's result text in step with an edited field by copying the field's full
 * text after every change. The before and during callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.prilara.android.customcontrol.VoicePannel;

public class VoicePannelTextWatcher implements TextWatcher {

	//region variables & constructor
	final VoicePannel pannel;
	
	public VoicePannelTextWatcher(VoicePannel voicePannel) {
		pannel = voicePannel;
	}
	//endregion
	
	//region override methods

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The whole string is copied each time, so manual edits replace the stored text rather
        // than add to it.
        VoicePannel.accessSetResultText(pannel, s.toString());
    }
    //endregion
}
