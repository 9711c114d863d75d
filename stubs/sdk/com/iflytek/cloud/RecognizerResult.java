// Stand-in for the iFlytek speech SDK's RecognizerResult (not the vendor's code): holds the dictation result JSON.
package com.iflytek.cloud;

public class RecognizerResult {
	private final String json;

	public RecognizerResult(String json) {
		this.json = json;
	}

	public String getResultString() {
		return json;
	}
}
