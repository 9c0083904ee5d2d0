/*
 * Stand-in for the WeChat app behind the WeChat OpenSDK (the host can't be had here); see
 * WXAPIFactory for how it answers.
 */
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.UUID;

class WXApiStandIn implements IWXAPI {
    private static final String TYPE = "wx_standin_type";
    private static final String ERR_CODE = "wx_standin_err_code";
    private static final String TRANSACTION = "wx_standin_transaction";
    private static final String CODE = "wx_standin_code";
    private static final String STATE = "wx_standin_state";
    private static final String PREPAY_ID = "wx_standin_prepay_id";

    private final Context context;

    WXApiStandIn(Context context) {
        this.context = context;
    }

    @Override
    public boolean registerApp(String appId) {
        return true;
    }

    /**
     * This stub always answers true, unlike the OpenSDK, which reports whether WeChat is actually
     * installed on the device.
     */
    @Override
    public boolean isWXAppInstalled() {
        return true;
    }

    /**
     * No request leaves the app here: the answer goes straight to the app's own wxapi activity,
     * and a pay request always comes back as ERR_USER_CANCEL. The OpenSDK instead hands the
     * request to WeChat.
     */
    @Override
    public boolean sendReq(BaseReq req) {
        Intent intent = new Intent();
        String entry = ".wxapi.WXEntryActivity";
        int errCode = BaseResp.ErrCode.ERR_OK;
        if (req instanceof SendAuth.Req) {
            // A fresh code each time, standing for this device's one WeChat user: "<user>.<nonce>".
            SharedPreferences host = context.getSharedPreferences("wx_standin", Context.MODE_PRIVATE);
            if (!host.contains("user")) {
                host.edit().putString("user", UUID.randomUUID().toString()).apply();
            }
            intent.putExtra(CODE, host.getString("user", "") + "." + UUID.randomUUID());
            intent.putExtra(STATE, ((SendAuth.Req) req).state);
        } else if (req instanceof PayReq) {
            entry = ".wxapi.WXPayEntryActivity";
            intent.putExtra(PREPAY_ID, ((PayReq) req).prepayId);
            errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        } else if (!(req instanceof SendMessageToWX.Req)) {
            return false;
        }
        intent.putExtra(TYPE, req.getType());
        intent.putExtra(ERR_CODE, errCode);
        intent.putExtra(TRANSACTION, req.transaction);
        intent.setClassName(context.getPackageName(), context.getPackageName() + entry);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(TYPE)) {
            return false;
        }
        BaseResp resp;
        switch (intent.getIntExtra(TYPE, 0)) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra(CODE);
                auth.state = intent.getStringExtra(STATE);
                resp = auth;
                break;
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                PayResp pay = new PayResp();
                pay.prepayId = intent.getStringExtra(PREPAY_ID);
                resp = pay;
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                resp = new SendMessageToWX.Resp();
                break;
            default:
                return false;
        }
        resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_COMM);
        resp.transaction = intent.getStringExtra(TRANSACTION);
        handler.onResp(resp);
        return true;
    }
}
