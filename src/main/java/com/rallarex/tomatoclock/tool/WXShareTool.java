/*
 * Builds WeChat share messages for an image or a web page and sends them through the WeChat SDK.
 * Both public methods fill a WXMediaMessage and shrink any thumbnail with thumb. They then hand
 * the message to send, which checks that WeChat is installed and uses the session flag to pick a
 * chat or moments.
 */
package com.rallarex.tomatoclock.tool;

import android.content.Context;
import android.graphics.Bitmap;

import com.rallarex.tomatoclock.constants.Constant;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares through WeChat: session true sends to a chat, false to moments.
 */
public class WXShareTool {
    /**
     * Width in pixels of every thumbnail; the height follows the source image's aspect ratio.
     */
    private static final int THUMB_SIZE = 150;

    public static void sharePic(Context context, boolean session, Bitmap bitmap) {
        // A null image sends nothing and shows no message.
        if (bitmap == null) {
            return;
        }
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        message.setThumbImage(thumb(bitmap));
        send(context, "img", message, session);
    }

    public static void shareUrl(Context context, String title, String description, String url, boolean session, Bitmap thumb) {
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
        message.title = title;
        message.description = description;
        if (thumb != null) {
            message.setThumbImage(thumb(thumb));
        }
        send(context, "webpage", message, session);
    }

    private static Bitmap thumb(Bitmap bitmap) {
        // Height keeps the aspect ratio at width 150, e.g. 600×400 becomes 150×100. The two
        // Math.max guards stop a zero width from dividing by zero and stop the height from
        // reaching zero.
        int height = Math.max(1, THUMB_SIZE * bitmap.getHeight() / Math.max(1, bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, height, true);
    }

    private static void send(Context context, String type, WXMediaMessage message, boolean session) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, Constant.WX_APP_ID);
        api.registerApp(Constant.WX_APP_ID);
        if (!api.isWXAppInstalled()) {
            ToastManager.shortShow("你的设备没有安装微信，请先下载微信");
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The type prefix plus the current time gives each request its own transaction string.
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        req.scene = session ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }
}
