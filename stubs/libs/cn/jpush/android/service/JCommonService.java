/*
 * Stand-in for JCore's common service (the push service is a host that can't be had here): a plain
 * Service that the app subclasses and declares; it binds nothing and does no work.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
