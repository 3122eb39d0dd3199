/*
 * Dagger module holding the Application and providing the app-wide Context, utility objects, the
 * WiFi system service, and three objects taken from their classes' getInstance() methods. Most
 * providers are singleton-scoped and build each utility with a plain constructor, so the component
 * keeps one instance of each and never fills their fields itself. The FirebaseUtil and WifiManager
 * providers take the Context binding, which is the application context rather than an activity.
 */
package com.pribeto.look.dagger;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;

import com.pribeto.look.broadcast.ConnectivityChangeBroadcastReceiver;
import com.pribeto.look.core.YaleLook;
import com.pribeto.look.liveview.YaleLookLiveView;
import com.pribeto.look.network.YaleLookNetwork;
import com.pribeto.look.util.AuthRecoveryUtil;
import com.pribeto.look.util.BuildConfigWrapper;
import com.pribeto.look.util.CacheUtil;
import com.pribeto.look.util.ConnectionUtil;
import com.pribeto.look.util.DateUtil;
import com.pribeto.look.util.DownloadUtil;
import com.pribeto.look.util.FirebaseUtil;
import com.pribeto.look.util.FragmentTransactionUtil;
import com.pribeto.look.util.GcmUtil;
import com.pribeto.look.util.GooglePlayUtil;
import com.pribeto.look.util.MediaUploadUtil;
import com.pribeto.look.util.NotificationUtil;
import com.pribeto.look.util.PermissionUtil;
import com.pribeto.look.util.RxBusUtil;
import com.pribeto.look.util.SnackbarUtil;
import com.pribeto.look.util.TimerUtil;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ApplicationModule {
    private final Application mApplication;

    /**
     * The Application must be non-null when the module is built, since both the Application and
     * Context bindings read it.
     */
    public ApplicationModule(Application application) {
        mApplication = application;
    }

    @Provides
    @Singleton
    public Application application() {
        return mApplication;
    }

    @Provides
    @Singleton
    Context provideContext() {
        // Returns the application context, so objects built from this binding hold no reference to
        // a single activity.
        return mApplication.getApplicationContext();
    }

    @Provides
    @Singleton
    AuthRecoveryUtil provideAuthRecoveryUtil() {
        return new AuthRecoveryUtil();
    }

    @Provides
    @Singleton
    BuildConfigWrapper provideBuildConfigWrapper() {
        return new BuildConfigWrapper();
    }

    @Provides
    @Singleton
    CacheUtil provideCacheUtil() {
        return new CacheUtil();
    }

    @Provides
    @Singleton
    ConnectionUtil provideConnectionUtil() {
        return new ConnectionUtil();
    }

    /**
     * One receiver instance is shared, so every place that injects it refers to the same object
     * when registering or unregistering it.
     */
    @Provides
    @Singleton
    ConnectivityChangeBroadcastReceiver provideConnectivityChangeBroadcastReceiver() {
        return new ConnectivityChangeBroadcastReceiver();
    }

    @Provides
    @Singleton
    DateUtil provideDateUtil() {
        return new DateUtil();
    }

    @Provides
    @Singleton
    DownloadUtil provideDownloadUtil() {
        return new DownloadUtil();
    }

    @Provides
    @Singleton
    PermissionUtil providePermissionUtil() {
        return new PermissionUtil();
    }

    @Provides
    @Singleton
    FirebaseUtil provideFirebaseUtil(Context context) {
        // Dagger supplies the singleton Context from provideContext here, so FirebaseUtil always
        // receives the application context.
        return new FirebaseUtil(context);
    }

    @Provides
    @Singleton
    FragmentTransactionUtil provideFragmentTransactionUtil() {
        return new FragmentTransactionUtil();
    }

    @Provides
    @Singleton
    GcmUtil provideGcmUtil() {
        return new GcmUtil();
    }

    @Provides
    @Singleton
    GooglePlayUtil provideGooglePlayUtil() {
        return new GooglePlayUtil();
    }

    @Provides
    @Singleton
    MediaUploadUtil provideMediaUploadUtil() {
        return new MediaUploadUtil();
    }

    @Provides
    @Singleton
    NotificationUtil provideNotificationUtil() {
        return new NotificationUtil();
    }

    @Provides
    @Singleton
    RxBusUtil provideRxBusUtil() {
        return new RxBusUtil();
    }

    @Provides
    @Singleton
    SnackbarUtil provideSnackbarUtil() {
        return new SnackbarUtil();
    }

    @Provides
    @Singleton
    TimerUtil provideTimerUtil() {
        return new TimerUtil();
    }

    @Provides
    @Singleton
    WifiManager provideWiFiManager(Context context) {
        // getSystemService returns Object, hence the cast; looking it up from the application
        // context ties the manager to the process, and singleton scope reuses that one reference.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Unscoped: Dagger calls this on every injection, so whether targets share an instance depends
     * only on what getInstance() returns.
     */
    @Provides
    YaleLook provideYaleLook() {
        return YaleLook.getInstance();
    }

    /**
     * Also unscoped; instance sharing rests on getInstance().
     */
    @Provides
    YaleLookLiveView provideYaleLookLiveView() {
        return YaleLookLiveView.getInstance();
    }

    /**
     * Also unscoped; instance sharing rests on getInstance().
     */
    @Provides
    YaleLookNetwork provideYaleLookNetwork() {
        return YaleLookNetwork.getInstance();
    }
}
