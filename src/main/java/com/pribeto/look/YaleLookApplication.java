package com.pribeto.look;

import android.app.Application;
import android.content.Context;

import com.pribeto.look.core.YaleLook;
import com.pribeto.look.dagger.ApiModule;
import com.pribeto.look.dagger.ApplicationComponent;
import com.pribeto.look.dagger.ApplicationModule;
import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.dagger.DaggerApplicationComponent;
import com.pribeto.look.dagger.PreferenceModule;
import com.pribeto.look.liveview.YaleLookLiveView;
import com.pribeto.look.network.YaleLookNetwork;
import com.pribeto.look.network.util.GsonUtils;
import com.pribeto.look.util.PreferenceUtil;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import io.realm.Realm;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import timber.log.Timber;

/**
 * Starts the app: logging, the three SDKs and the dependency graph, in that order, so that
 * everything injected later finds them ready; the cache follows once the application context is set.
 */
public class YaleLookApplication extends Application {

    private static final String CLIENT_ID = "look_android";

    @Inject
    public PreferenceUtil mPreferenceUtil;

    /**
     * Logging, the SDKs and the graph are readied as soon as the application has its context, before
     * any component of the manifest is made: receivers inject themselves in their constructors.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Timber.plant(new Timber.DebugTree());

        YaleLook.init(CLIENT_ID, BuildConfig.VERSION_NAME, BuildConfig.DEBUG);
        YaleLookNetwork.init(CLIENT_ID, BuildConfig.VERSION_NAME, BuildConfig.DEBUG);
        YaleLookNetwork.getInstance().initRestAdapter(BuildConfig.NETWORK_BASE_URL);
        YaleLookLiveView.init(CLIENT_ID, BuildConfig.VERSION_NAME, BuildConfig.DEBUG);

        ApplicationComponent component = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .apiModule(new ApiModule(createRetrofit(BuildConfig.APP_BASE_URL), createRetrofit(BuildConfig.SSO_BASE_URL)))
                .preferenceModule(new PreferenceModule())
                .build();
        ComponentHolder.getInstance().setApplicationComponent(component);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
        ComponentHolder.getInstance().getApplicationComponent().inject(this);
    }

    /**
     * A Retrofit for one of the app's hosts: JSON through the shared Gson, RxJava 2 results, and
     * the signed-in user's access token on every request.
     */
    private Retrofit createRetrofit(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(1, TimeUnit.MINUTES)
                .writeTimeout(1, TimeUnit.MINUTES)
                .connectTimeout(1, TimeUnit.MINUTES)
                .addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder().header("Accept", "application/json");
                    String accessToken = mPreferenceUtil == null ? null : mPreferenceUtil.getAccessToken();
                    if (accessToken != null && !accessToken.isEmpty()) {
                        builder.header("Authorization", "Token token=" + accessToken);
                    }
                    return chain.proceed(builder.build());
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(GsonUtils.getInstance().getGson()))
                .client(client)
                .build();
    }
}
