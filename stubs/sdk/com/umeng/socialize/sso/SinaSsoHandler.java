// Stand-in for the Umeng social SDK's SinaSsoHandler (not the vendor's code).
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
}
