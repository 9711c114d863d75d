// Stand-in for the Umeng social SDK's BaseShareContent (not the vendor's code): text, title, link and image of one platform's share.
package com.umeng.socialize.media;

public class BaseShareContent implements UMediaObject {
	private String content, title, targetUrl;
	private UMImage image;

	public BaseShareContent() {
	}

	public BaseShareContent(UMImage image) {
		this.image = image;
	}

	public void setShareContent(String content) {
		this.content = content;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public void setShareImage(UMImage image) {
		this.image = image;
	}

	public String toString() {
		return getClass().getSimpleName() + "[" + title + ", " + content + ", " + targetUrl + ", " + image + "]";
	}
}
