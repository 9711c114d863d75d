package com.prilara.alipay;

/**
 * Reads the Alipay SDK's pay() answer "resultStatus={9000};memo={..};result={..}" into its status
 * and result parts ("" for a part that is missing).
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		resultStatus = valueOf(rawResult, "resultStatus");
		result = valueOf(rawResult, "result");
	}

	private static String valueOf(String raw, String key) {
		if (raw == null) {
			return "";
		}
		String open = key + "={";
		int start = raw.startsWith(open) ? 0 : raw.indexOf(";" + open);
		if (start < 0) {
			return "";
		}
		start = raw.indexOf(open, start) + open.length();
		int end = raw.indexOf("};", start);
		if (end < 0) {
			end = raw.lastIndexOf('}');
		}
		return end < start ? "" : raw.substring(start, end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
