// Stand-in for the Umeng social SDK's SmsShareContent (not the vendor's code).
package com.umeng.socialize.media;

public class SmsShareContent extends BaseShareContent {
	public SmsShareContent(String content) {
		setShareContent(content);
	}
}
