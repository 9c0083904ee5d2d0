/*
 * Supplies the application-wide objects. The client is ServiceGenerator's shared one, and Retrofit
 * and SystemApi are built on it by chaining each provider's parameter to the previous provider.
 */
package com.rallarex.basisframe.di;

import android.content.Context;

import com.rallarex.basisframe.http.ServiceGenerator;
import com.rallarex.basisframe.http.api.SystemApi;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * App-wide bindings: the application context and the HTTP stack every presenter's SystemApi runs
 * on.
 */
@Module
public class AppModule {

    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    @Provides
    @Singleton
    public Context provideContext() {
        return context;
    }

    @Provides
    @Singleton
    public OkHttpClient provideOkHttpClient() {
        // Returns the same lazily built client that ServiceGenerator hands to everyone else, so
        // its session and server interceptors apply to injected APIs too.
        return ServiceGenerator.getOkHttpClient();
    }

    @Provides
    @Singleton
    public Retrofit provideRetrofit(OkHttpClient okHttpClient) {
        return ServiceGenerator.createRetrofit(okHttpClient);
    }

    @Provides
    @Singleton
    public SystemApi provideSystemApi(Retrofit retrofit) {
        return retrofit.create(SystemApi.class);
    }
}
