// Stand-in for the old WeChat SDK's BaseReq (not the vendor's code): the type of a request from WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
