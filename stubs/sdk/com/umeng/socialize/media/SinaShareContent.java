// Stand-in for the Umeng social SDK's SinaShareContent (not the vendor's code).
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {
}
