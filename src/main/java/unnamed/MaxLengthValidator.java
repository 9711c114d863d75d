/*
 * Input validator that accepts null or empty text and any text of at most 10 characters; 11 or
 * more fails, and the error message given to the constructor goes to ValidatorMat.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.prilara.android.customcontrol.EditTextMaterial.validation.ValidatorMat;
import com.prilara.android.ui.temp.TempActivity;

public class MaxLengthValidator extends ValidatorMat {

	final private TempActivity activity;

	public MaxLengthValidator(TempActivity activity, String errorMessage) {
		super(errorMessage);
		this.activity = activity;
	}

	@Override
	public boolean isValid(@NonNull CharSequence text) {
        return text == null || text.length() <= 0 || text.length() <= 10;
	}

}
