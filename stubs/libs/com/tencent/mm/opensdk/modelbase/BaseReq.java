/*
 * Stand-in for the WeChat OpenSDK's request base (the WeChat app can't be had here).
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    /** Caller's token for matching the response to this request. */
    public String transaction;
    public String openId;

    /** One of the ConstantsAPI.COMMAND_* values. */
    public abstract int getType();
}
