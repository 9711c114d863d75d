// Stand-in for the iFlytek speech SDK's SpeechError (not the vendor's code): an error code with its description.
package com.iflytek.cloud;

public class SpeechError extends Exception {
	private final int code;

	public SpeechError(int code, String description) {
		super(description);
		this.code = code;
	}

	public String getErrorDescription() {
		return getMessage();
	}

	public String getPlainDescription(boolean withCode) {
		return withCode ? getMessage() + " (错误码:" + code + ")" : getMessage();
	}
}
