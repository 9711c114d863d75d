// Stand-in for the Umeng social SDK's SmsHandler (not the vendor's code).
package com.umeng.socialize.sso;

public class SmsHandler extends UMSsoHandler {
}
