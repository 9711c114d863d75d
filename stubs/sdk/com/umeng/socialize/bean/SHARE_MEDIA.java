// Stand-in for the Umeng social SDK's SHARE_MEDIA (not the vendor's code): the platforms the code names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, SINA, QQ, QZONE, TENCENT, RENREN, DOUBAN, EMAIL, SMS
}
