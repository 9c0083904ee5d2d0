package com.rallarex.basisframe.http;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;

/**
 * One Retrofit on the shared client, for callers outside dependency injection (RetrofitModel).
 */
public class RetrofitWrapper {

    private static RetrofitWrapper instance;

    private final Retrofit retrofit;

    private RetrofitWrapper() {
        // Call callbacks on the main thread, as Retrofit's Android platform does (on a JVM host it
        // would run them on OkHttp's threads).
        retrofit = ServiceGenerator.createRetrofit(ServiceGenerator.getOkHttpClient()).newBuilder()
                .callbackExecutor(new Handler(Looper.getMainLooper())::post).build();
    }

    public static synchronized RetrofitWrapper getInstance() {
        if (instance == null) {
            instance = new RetrofitWrapper();
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
