// Stand-in for the Umeng social SDK's QQShareContent (not the vendor's code).
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
