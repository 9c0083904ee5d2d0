/*
 * Builds the object graph from one AppModule. The builder checks the module, initialize wraps each
 * module method in a caching provider, and the getters only read those providers. Nothing is
 * created until a getter first asks: asking for SystemApi pulls Retrofit, which pulls the client,
 * and each is then reused.
 */
package com.rallarex.basisframe.di.component;

import android.content.Context;

import com.rallarex.basisframe.di.AppModule;
import com.rallarex.basisframe.di.AppModule_ProvideSystemApiFactory;
import com.rallarex.basisframe.http.api.SystemApi;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * App-level component. Each binding of AppModule is @Singleton, so every provider is wrapped once
 * in DoubleCheck and the whole app shares one client, one Retrofit and one SystemApi.
 */
public final class DaggerAppComponent implements AppComponent {

    private Provider<Context> provideContextProvider;

    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<Retrofit> provideRetrofitProvider;

    private Provider<SystemApi> provideSystemApiProvider;

    private DaggerAppComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: each provider is assigned before the one that takes it.
     */
    private void initialize(final Builder builder) {
        final AppModule module = builder.appModule;
        // requireNonNull turns a null from the module into an immediate NullPointerException with
        // this message instead of caching null.
        this.provideContextProvider = DoubleCheck.provider(new Factory<Context>() {
            @Override
            public Context get() {
                return Objects.requireNonNull(module.provideContext(),
                        "Cannot return null from a non-@Nullable @Provides method");
            }
        });
        this.provideOkHttpClientProvider = DoubleCheck.provider(new Factory<OkHttpClient>() {
            @Override
            public OkHttpClient get() {
                return Objects.requireNonNull(module.provideOkHttpClient(),
                        "Cannot return null from a non-@Nullable @Provides method");
            }
        });
        this.provideRetrofitProvider = DoubleCheck.provider(new Factory<Retrofit>() {
            @Override
            public Retrofit get() {
                // The client provider is read when Retrofit is first requested, so Retrofit is
                // built on the same cached client that getOkhttpClient returns.
                return Objects.requireNonNull(module.provideRetrofit(provideOkHttpClientProvider.get()),
                        "Cannot return null from a non-@Nullable @Provides method");
            }
        });
        // The Retrofit provider is passed here as a value, so it must already be assigned; the
        // current field value is what the factory keeps.
        this.provideSystemApiProvider = DoubleCheck.provider(
                AppModule_ProvideSystemApiFactory.create(module, provideRetrofitProvider));
    }

    @Override
    public Context getContext() {
        // Each getter returns the value cached by its DoubleCheck, creating it on the first call.
        return provideContextProvider.get();
    }

    @Override
    public OkHttpClient getOkhttpClient() {
        return provideOkHttpClientProvider.get();
    }

    @Override
    public Retrofit getOkRetrofit() {
        return provideRetrofitProvider.get();
    }

    @Override
    public SystemApi getSystemApi() {
        return provideSystemApiProvider.get();
    }

    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        public AppComponent build() {
            // Building without a module is refused here rather than failing later inside a
            // provider.
            if (appModule == null) {
                throw new IllegalStateException("appModule must be set");
            }
            return new DaggerAppComponent(this);
        }

        public Builder appModule(AppModule appModule) {
            // A null module is rejected at once with a NullPointerException naming appModule.
            Objects.requireNonNull(appModule, "appModule");
            this.appModule = appModule;
            return this;
        }
    }
}
