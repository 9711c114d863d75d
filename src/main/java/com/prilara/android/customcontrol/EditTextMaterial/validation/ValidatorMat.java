package com.prilara.android.customcontrol.EditTextMaterial.validation;

/**
 * A check an EditTextMat runs on its text; the error message is shown when isValid fails.
 */
public abstract class ValidatorMat {

	private String errMessage;

	public ValidatorMat(String errMessage) {
		this.errMessage = errMessage;
	}

	public String getErrMessage() {
		return errMessage;
	}

	public abstract boolean isValid(CharSequence text);
}
