package com.rallarex.basisframe;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.rallarex.basisframe.di.GlobalAppComponent;
import com.rallarex.basisframe.http.ServerSetting;
import com.rallarex.basisframe.http.ServiceGenerator;
import com.rallarex.tomatoclock.tool.MkvTool;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;

import java.io.InputStream;

import okhttp3.HttpUrl;

/**
 * The application: storage and the app-wide component are ready before any screen; the push and
 * crash SDKs start only once the user has agreed to the usage terms (see WelcomeActivity).
 */
public class MyApplication extends Application {

    private static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
    private static final String OSS_ENDPOINT = "https://oss.example";
    private static final String OSS_ACCESS_KEY_ID = "YOUR_OSS_ACCESS_KEY_ID";
    private static final String OSS_ACCESS_KEY_SECRET = "YOUR_OSS_ACCESS_KEY_SECRET";

    private static MyApplication instance;

    private OSS oss;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MMKV.initialize(this);
        MkvTool.init();
        GlobalAppComponent.init(this);
        // Glide loads pictures through the shared client, so they follow the server setting too.
        Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(ServiceGenerator.getOkHttpClient()));
        // Same test as WelcomeActivity: whoever skips the consent dialog has agreed already.
        if (MkvTool.getUsedDialogIsShow() || MkvTool.getUserIsLogin() == 1) {
            initOtherSdk();
        }
    }

    /** Starts push and crash reporting; called after consent. */
    public void initOtherSdk() {
        JPushInterface.init(this);
        CrashReport.initCrashReport(getApplicationContext(), BUGLY_APP_ID, false);
    }

    /** The OSS client for uploads; its endpoint follows the server setting when one is given. */
    public synchronized OSS getOss() {
        if (oss == null) {
            HttpUrl server = ServerSetting.server();
            oss = new OSSClient(getApplicationContext(), server == null ? OSS_ENDPOINT : server.toString(),
                    new OSSPlainTextAKSKCredentialProvider(OSS_ACCESS_KEY_ID, OSS_ACCESS_KEY_SECRET));
        }
        return oss;
    }
}
