package com.rallarex.basisframe.http;

import retrofit2.Retrofit;

/**
 * One Retrofit on the shared client, for callers outside dependency injection (RetrofitModel).
 */
public class RetrofitWrapper {

    private static RetrofitWrapper instance;

    private final Retrofit retrofit;

    private RetrofitWrapper() {
        retrofit = ServiceGenerator.createRetrofit(ServiceGenerator.getOkHttpClient());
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
