/*
 * Receives JPush callbacks. Only a tapped notification leads to an action; the other callbacks log
 * or defer to the base class. On a tap, the notification's extras JSON is parsed into JPushModel,
 * and its action and type choose a screen. notice with url opens WebViewActivity with remark as
 * the URL, notice with active opens H5Activity with remark plus a share token, and tree_withered
 * with tree opens TreesMainActivity. Any other pair, or any failure while parsing or launching,
 * does nothing.
 */
package com.rallarex.tomatoclock.jpush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageService;

import com.google.gson.Gson;
import com.rallarex.tomatoclock.model.JPushModel;
import com.rallarex.tomatoclock.tool.LogTool;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.rallarex.tomatoclock.ui.WebViewActivity;
import com.rallarex.tomatoclock.ui.setting.H5Activity;
import com.rallarex.tomatoclock.ui.trees.TreesMainActivity;

/**
 * 极光推送消息回调
 */

public class PushMessageReceiver extends JPushMessageService {
    private static final String TAG = "PushMessageReceiver";

    /**
     * Created on the first tapped notification and reused afterwards by this service instance.
     */
    private Gson gson;



    /**
     * 自定义消息
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        LogTool.e(TAG, "[onMessage] " + customMessage);
        processCustomMessage(context, customMessage);
    }

    /**
     * 通知点击事件
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        LogTool.e(TAG, "[onNotifyMessageOpened] " + message);
        // Taps with null or empty extras have nothing to route and are ignored.
        if (message.notificationExtras != null && message.notificationExtras.length() > 0) {
            // Any Throwable from parsing or launching is swallowed, so a malformed payload only
            // means no screen opens.
            try {
                // 用户点击后跳转的site
                if(gson == null){
                    gson = new Gson();
                }
                // If extras is the JSON literal null, fromJson returns null and the getAction call
                // throws into the catch below.
                JPushModel jPushModel = gson.fromJson(message.notificationExtras, JPushModel.class);
                // TextUtils.equals is null-safe, so a missing action or type matches no branch.
                if(TextUtils.equals("notice", jPushModel.getAction())){
                    if(TextUtils.equals("url", jPushModel.getType())){
                        // 打开页面
                        Intent intent3 = new Intent(context, WebViewActivity.class);
                        Bundle bundle = new Bundle();
                        // The title goes under the key WebViewActivity reads; the content under JPush's key.
                        bundle.putString("webviewloadTille", message.notificationTitle);
                        bundle.putString("cn.jpush.android.ALERT", message.notificationContent);
                        // The URL is put on the intent directly, and the bundle extras are merged
                        // onto the same intent afterwards.
                        intent3.putExtra("webviewloadUrl", jPushModel.getRemark());
                        intent3.putExtras(bundle);
                        // Starting an activity from a context that is not an Activity requires
                        // NEW_TASK. CLEAR_TOP closes any activities above an existing instance of
                        // the target in its task.
                        intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent3);
                    }else if(TextUtils.equals("active", jPushModel.getType())){
                        Intent intent = new Intent(context, H5Activity.class);
                        Bundle bundle = new Bundle();
                        String url = jPushModel.getRemark();
                        // Only a non-empty remark with no '?' gets share_token and from_product
                        // appended. For example, a remark without a query gets
                        // ?share_token=<token>&from_product=tomato added, while a remark that
                        // already has a query passes unchanged and without the token. The token is
                        // concatenated without URL encoding.
                        if(!TextUtils.isEmpty(url)){
                            if (url.indexOf("?") == -1) {
                                url = url + "?share_token="+MkvTool.getUserShareToken()+"&from_product=tomato";
                            }
                        }
                        intent.putExtra("showUrl", url);
                        // H5Activity gets the title under JPush's title key, not the key used for
                        // WebViewActivity.
                        bundle.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", message.notificationTitle);
                        bundle.putString("cn.jpush.android.ALERT", message.notificationContent);
                        intent.putExtras(bundle);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                    }


                }else if(TextUtils.equals("tree_withered", jPushModel.getAction()) ){
                    // tree
                    if(TextUtils.equals("tree", jPushModel.getType())){
                        // 打开页面
                        Intent intent4 = new Intent(context, TreesMainActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", message.notificationTitle);
                        bundle.putString("cn.jpush.android.ALERT", message.notificationContent);
                        intent4.putExtras(bundle);
                        intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent4);
                    }
                }
            } catch (Throwable t) {

            }
        }
    }

    /**
     * 通知栏按钮的点击事件
     */
    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        LogTool.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        // Requires the intent to carry extras; getExtras() is dereferenced directly, so an intent
        // without extras throws here.
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            return;
        }
        // The three button ids are only logged; no button starts any action.
        if (nActionExtra.equals("my_extra1")) {
            LogTool.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            LogTool.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            LogTool.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            LogTool.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    /**
     * This and the following lifecycle and registration callbacks only log their arguments.
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        LogTool.e(TAG, "[onNotifyMessageArrived] " + message);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        LogTool.e(TAG, "[onNotifyMessageDismiss] " + message);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        LogTool.e(TAG, "[onRegister] " + registrationId);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        LogTool.e(TAG, "[onConnected] " + isConnected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        LogTool.e(TAG, "[onCommandResult] " + cmdMessage);
    }

    /**
     * Tag, alias and mobile number results are passed to the base class unchanged.
     */
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }


    @Override
    public void onNotificationSettingsCheck(Context context, boolean b, int i) {
        // Base handling runs first, and then the enabled flag and source are logged.
        super.onNotificationSettingsCheck(context, b, i);
        LogTool.e(TAG, "[onNotificationSettingsCheck] :" + b + ",source:" + i);
    }

    /**
     * Has an empty body, so custom messages are only logged by onMessage.
     */
    private void processCustomMessage(Context context, CustomMessage message) {
    }


}
