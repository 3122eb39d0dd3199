/*
 * Dagger module that builds the API service objects from two Retrofit instances passed in at
 * construction. The app instance backs four services and the SSO instance backs only the SSO user
 * service. Every provider is singleton-scoped, so one component creates each service once and
 * shares it.
 */
package com.pribeto.look.dagger;

import com.pribeto.look.api.GcmService;
import com.pribeto.look.api.NotificationService;
import com.pribeto.look.api.YaleAppService;
import com.pribeto.look.api.YaleAppUserService;
import com.pribeto.look.api.YaleSSOUserService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;

@Module(includes = {ApplicationModule.class})
public class ApiModule {
    private Retrofit mAppRetrofit;
    private Retrofit mSSORetrofit;

    // Both Retrofit instances must be fully configured before this module is handed to the
    // component, since the providers use them as given.
    public ApiModule(Retrofit appRetrofit, Retrofit SSORetrofit) {
        mAppRetrofit = appRetrofit;
        mSSORetrofit = SSORetrofit;
    }

    @Provides
    @Singleton
    GcmService provideGcmService() {
        return new GcmService(mAppRetrofit);
    }

    @Provides
    @Singleton
    NotificationService provideNotificationService() {
        return new NotificationService(mAppRetrofit);
    }

    @Provides
    @Singleton
    YaleAppService provideYaleAppService() {
        return new YaleAppService(mAppRetrofit);
    }

    @Provides
    @Singleton
    YaleAppUserService provideYaleAppUserService() {
        return new YaleAppUserService(mAppRetrofit);
    }

    @Provides
    @Singleton
    YaleSSOUserService provideYaleSSOUserService() {
        return new YaleSSOUserService(mSSORetrofit);
    }
}
