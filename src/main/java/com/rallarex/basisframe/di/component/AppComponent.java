/*
 * Singleton root graph built from AppModule; its four getters are the bindings that dependent
 * components such as ActivityComponent can see.
 */
package com.rallarex.basisframe.di.component;

import android.content.Context;

import com.rallarex.basisframe.di.AppModule;
import com.rallarex.basisframe.http.api.SystemApi;

import dagger.Component;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@Singleton
@Component(modules = {AppModule.class})
public interface AppComponent {

    Context getContext();

    OkHttpClient getOkhttpClient();

    Retrofit getOkRetrofit();

    SystemApi getSystemApi();

}
