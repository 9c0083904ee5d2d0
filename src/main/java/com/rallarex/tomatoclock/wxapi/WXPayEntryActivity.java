/*
 * Handles WeChat's payment result. onCreate and onNewIntent pass the launching intent to the SDK,
 * which calls onReq or onResp back on this object; if the SDK does not take the intent, the
 * activity finishes at once. onResp chooses a broadcast from the stored pay type, and every path
 * ends in finish().
 */
package com.rallarex.tomatoclock.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rallarex.tomatoclock.constants.Constant;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's answer to a payment. Only a completed payment is announced, to whoever started it
 * (MkvTool.getPayType): 1 = membership or challenge ("action_paysuccess"), 103 = campaign page
 * ("h5activityvipbuystatus", code 1). An unpaid answer announces nothing.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constant.WX_APP_ID, false);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the held intent so getIntent() returns the newest WeChat callback.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Skips answers to other commands and any payment that did not succeed.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            int payType = MkvTool.getPayType();
            if (payType == 1) {
                // setPackage limits delivery to receivers inside this app.
                sendBroadcast(new Intent(Constant.ACTION_PAYSUCCESS).setPackage(getPackageName()));
            } else if (payType == 103) {
                sendBroadcast(new Intent("h5activityvipbuystatus").putExtra("code", 1).setPackage(getPackageName()));
            }
        }
        // Finishes whether or not anything was broadcast, so the empty activity never stays on
        // screen.
        finish();
    }
}
