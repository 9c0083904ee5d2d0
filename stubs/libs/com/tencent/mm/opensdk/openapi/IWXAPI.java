/*
 * Stand-in for the WeChat OpenSDK's API interface (the WeChat app, the sign-in, pay and share
 * host, can't be had here). WXAPIFactory makes the one implementation.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** Hands the request to the host, which answers through the app's wxapi activity. */
    boolean sendReq(BaseReq req);

    /** Rebuilds the host's answer from the wxapi activity's intent and gives it to handler.onResp. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
