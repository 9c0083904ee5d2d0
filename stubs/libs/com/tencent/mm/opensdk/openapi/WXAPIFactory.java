/*
 * Stand-in for the WeChat OpenSDK's factory (the WeChat app, the sign-in, pay and share host,
 * can't be had here). The API it makes plays a plain host: WeChat counts as installed; sendReq
 * starts the app's own <package>.wxapi.WXEntryActivity (sign-in, share) or
 * <package>.wxapi.WXPayEntryActivity (pay) with the answer in the intent's extras, and
 * handleIntent rebuilds it there. A sign-in answers a fresh code for the device's one WeChat user
 * ("<user>.<nonce>", which the replacement server takes apart), a share answers sent, and
 * a pay request always answers unpaid (ERR_USER_CANCEL).
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApiStandIn(context);
    }
}
