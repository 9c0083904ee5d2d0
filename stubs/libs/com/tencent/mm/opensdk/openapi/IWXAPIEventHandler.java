/*
 * Stand-in for the WeChat OpenSDK's callback interface (the WeChat app can't be had here): the
 * app's wxapi activities implement it and get the host's answer through IWXAPI.handleIntent.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
