/*
 * Shows and removes JPush local notifications by numeric id: add fires immediately with the given
 * title and content, and delete removes the one with the same id.
 */
package com.rallarex.tomatoclock.tool;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.rallarex.basisframe.MyApplication;

public class LocalNoticeManager {
    public static void addLocalNotice(long notificationId, String title,String content){
        JPushLocalNotification jpushNotification = new JPushLocalNotification();
        jpushNotification.setBuilderId(0);
        //定义通知的ID
        jpushNotification.setNotificationId(notificationId);
        jpushNotification.setTitle(title);
        jpushNotification.setContent(content);
        // Empty or null content is replaced with three spaces so the notification body is never
        // empty.
        if (TextUtils.isEmpty(content)){
            jpushNotification.setContent("   ");
        }
        //设置通知时间为当前时间
        jpushNotification.setBroadcastTime(System.currentTimeMillis());
        // The notification goes to JPush with the application context, so it does not depend on
        // any screen being alive.
        JPushInterface.addLocalNotification(MyApplication.getContext(),jpushNotification);
    }

    public static void deleteLocalNotice(long notificationId){
        JPushInterface.removeLocalNotification(MyApplication.getInstance(),notificationId);
    }
}
