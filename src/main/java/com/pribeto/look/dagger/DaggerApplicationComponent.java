/*
 * Connects the app's shared helpers, API services and Android system objects to its activities,
 * fragments, adapters, broadcast receivers and a few util classes. A Builder collects three
 * modules, build() creates the component, and the constructor runs initialize() once. initialize()
 * turns each module factory into a Provider, then hands those providers to one MembersInjector per
 * injectable type. Each inject(...) call passes its argument to the matching injector, which fills
 * the object's fields from the providers it captured. Most providers are wrapped in DoubleCheck,
 * so all objects injected by one component instance share the same helper objects. YaleLook,
 * YaleLookLiveView and YaleLookNetwork are not cached and go back to ApplicationModule on every
 * request.
 */
package com.pribeto.look.dagger;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;

import com.pribeto.look.YaleLookApplication;
import com.pribeto.look.YaleLookApplication_MembersInjector;
import com.pribeto.look.adapter.DeviceAdapter;
import com.pribeto.look.adapter.DeviceAdapter_MembersInjector;
import com.pribeto.look.adapter.FeedAdapter;
import com.pribeto.look.adapter.FeedAdapter_MembersInjector;
import com.pribeto.look.adapter.UsersAdapter;
import com.pribeto.look.adapter.UsersAdapter_MembersInjector;
import com.pribeto.look.api.GcmService;
import com.pribeto.look.api.NotificationService;
import com.pribeto.look.api.YaleAppService;
import com.pribeto.look.api.YaleAppUserService;
import com.pribeto.look.api.YaleSSOUserService;
import com.pribeto.look.broadcast.ConnectivityChangeBroadcastReceiver;
import com.pribeto.look.broadcast.ConnectivityChangeBroadcastReceiver_MembersInjector;
import com.pribeto.look.broadcast.DownloadBroadcastReceiver;
import com.pribeto.look.broadcast.DownloadBroadcastReceiver_MembersInjector;
import com.pribeto.look.broadcast.GcmBroadcastReceiver;
import com.pribeto.look.broadcast.GcmBroadcastReceiver_MembersInjector;
import com.pribeto.look.broadcast.RefreshTokenAlarmReceiver;
import com.pribeto.look.broadcast.RefreshTokenAlarmReceiver_MembersInjector;
import com.pribeto.look.core.YaleLook;
import com.pribeto.look.liveview.YaleLookLiveView;
import com.pribeto.look.network.YaleLookNetwork;
import com.pribeto.look.ui.StartActivity;
import com.pribeto.look.ui.StartActivity_MembersInjector;
import com.pribeto.look.ui.base.BaseActivity;
import com.pribeto.look.ui.base.BaseActivity_MembersInjector;
import com.pribeto.look.ui.base.BaseDrawerActivity;
import com.pribeto.look.ui.base.BaseDrawerActivity_MembersInjector;
import com.pribeto.look.ui.base.BaseFragment;
import com.pribeto.look.ui.base.BaseFragment_MembersInjector;
import com.pribeto.look.ui.base.BaseViewPagerFragment;
import com.pribeto.look.ui.base.BaseViewPagerFragment_MembersInjector;
import com.pribeto.look.ui.base.BaseWifiDirectFragment;
import com.pribeto.look.ui.base.BaseWifiDirectFragment_MembersInjector;
import com.pribeto.look.ui.login.LoginActivity;
import com.pribeto.look.ui.login.LoginActivity_MembersInjector;
import com.pribeto.look.ui.login.LoginFragment;
import com.pribeto.look.ui.login.LoginFragment_MembersInjector;
import com.pribeto.look.ui.login.RegistrationFragment;
import com.pribeto.look.ui.login.RegistrationFragment_MembersInjector;
import com.pribeto.look.ui.looksetup.HelpUsFindItFragment;
import com.pribeto.look.ui.looksetup.HelpUsFindItFragment_MembersInjector;
import com.pribeto.look.ui.looksetup.LookNameFragment;
import com.pribeto.look.ui.looksetup.LookNameFragment_MembersInjector;
import com.pribeto.look.ui.looksetup.LookSetupActivity;
import com.pribeto.look.ui.looksetup.LookSetupActivity_MembersInjector;
import com.pribeto.look.ui.looksetup.PhotoOrVideoPreferenceFragment;
import com.pribeto.look.ui.looksetup.PhotoOrVideoPreferenceFragment_MembersInjector;
import com.pribeto.look.ui.looksetup.RunSetupFragment;
import com.pribeto.look.ui.looksetup.RunSetupFragment_MembersInjector;
import com.pribeto.look.ui.looksetup.SelectNetworkFragment;
import com.pribeto.look.ui.looksetup.SelectNetworkFragment_MembersInjector;
import com.pribeto.look.ui.looksetup.WiFiDirectFragment;
import com.pribeto.look.ui.looksetup.WiFiDirectFragment_MembersInjector;
import com.pribeto.look.ui.lookstream.HoldToTalkOverlayFragment;
import com.pribeto.look.ui.lookstream.HoldToTalkOverlayFragment_MembersInjector;
import com.pribeto.look.ui.lookstream.LookStreamActivity;
import com.pribeto.look.ui.lookstream.LookStreamActivity_MembersInjector;
import com.pribeto.look.ui.lookstream.LookStreamFragment;
import com.pribeto.look.ui.lookstream.LookStreamFragment_MembersInjector;
import com.pribeto.look.ui.lookstream.MicOverlayFragment;
import com.pribeto.look.ui.lookstream.MicOverlayFragment_MembersInjector;
import com.pribeto.look.ui.lookstream.ShutterOverlayFragment;
import com.pribeto.look.ui.lookstream.ShutterOverlayFragment_MembersInjector;
import com.pribeto.look.ui.lookstream.VideoOverlayFragment;
import com.pribeto.look.ui.lookstream.VideoOverlayFragment_MembersInjector;
import com.pribeto.look.ui.main.FeedFragment;
import com.pribeto.look.ui.main.FeedFragment_MembersInjector;
import com.pribeto.look.ui.main.MainActivity;
import com.pribeto.look.ui.main.MainActivity_MembersInjector;
import com.pribeto.look.ui.media.MediaActivity;
import com.pribeto.look.ui.media.MediaActivity_MembersInjector;
import com.pribeto.look.ui.media.MediaFragment;
import com.pribeto.look.ui.media.MediaFragment_MembersInjector;
import com.pribeto.look.ui.profile.ProfileActivity;
import com.pribeto.look.ui.profile.ProfileActivity_MembersInjector;
import com.pribeto.look.ui.profile.ProfileChangePasswordFragment;
import com.pribeto.look.ui.profile.ProfileChangePasswordFragment_MembersInjector;
import com.pribeto.look.ui.profile.ProfileEditFragment;
import com.pribeto.look.ui.profile.ProfileEditFragment_MembersInjector;
import com.pribeto.look.ui.profile.ProfileFragment;
import com.pribeto.look.ui.profile.ProfileFragment_MembersInjector;
import com.pribeto.look.ui.settings.AddUserFragment;
import com.pribeto.look.ui.settings.AddUserFragment_MembersInjector;
import com.pribeto.look.ui.settings.CameraFragment;
import com.pribeto.look.ui.settings.CameraFragment_MembersInjector;
import com.pribeto.look.ui.settings.DeviceDetailsFragment;
import com.pribeto.look.ui.settings.DeviceDetailsFragment_MembersInjector;
import com.pribeto.look.ui.settings.DoorbellPressFragment;
import com.pribeto.look.ui.settings.DoorbellPressFragment_MembersInjector;
import com.pribeto.look.ui.settings.GeneralFragment;
import com.pribeto.look.ui.settings.GeneralFragment_MembersInjector;
import com.pribeto.look.ui.settings.MotionFragment;
import com.pribeto.look.ui.settings.MotionFragment_MembersInjector;
import com.pribeto.look.ui.settings.NetworkFragment;
import com.pribeto.look.ui.settings.NetworkFragment_MembersInjector;
import com.pribeto.look.ui.settings.NotificationsFragment;
import com.pribeto.look.ui.settings.NotificationsFragment_MembersInjector;
import com.pribeto.look.ui.settings.PowerManagementFragment;
import com.pribeto.look.ui.settings.PowerManagementFragment_MembersInjector;
import com.pribeto.look.ui.settings.SettingsActivity;
import com.pribeto.look.ui.settings.SettingsActivity_MembersInjector;
import com.pribeto.look.ui.settings.SettingsFragment;
import com.pribeto.look.ui.settings.SettingsFragment_MembersInjector;
import com.pribeto.look.ui.settings.UsersFragment;
import com.pribeto.look.ui.settings.UsersFragment_MembersInjector;
import com.pribeto.look.ui.settings.ZwaveFragment;
import com.pribeto.look.ui.settings.ZwaveFragment_MembersInjector;
import com.pribeto.look.ui.splash.SplashActivity;
import com.pribeto.look.ui.splash.SplashActivity_MembersInjector;
import com.pribeto.look.util.AuthRecoveryUtil;
import com.pribeto.look.util.AuthRecoveryUtil_MembersInjector;
import com.pribeto.look.util.BuildConfigWrapper;
import com.pribeto.look.util.CacheUtil;
import com.pribeto.look.util.ConnectionUtil;
import com.pribeto.look.util.DateUtil;
import com.pribeto.look.util.DownloadUtil;
import com.pribeto.look.util.DownloadUtil_MembersInjector;
import com.pribeto.look.util.FirebaseUtil;
import com.pribeto.look.util.FirebaseUtil_MembersInjector;
import com.pribeto.look.util.FragmentTransactionUtil;
import com.pribeto.look.util.GcmUtil;
import com.pribeto.look.util.GooglePlayUtil;
import com.pribeto.look.util.MediaUploadUtil;
import com.pribeto.look.util.MediaUploadUtil_MembersInjector;
import com.pribeto.look.util.NotificationUtil;
import com.pribeto.look.util.PermissionUtil;
import com.pribeto.look.util.PreferenceUtil;
import com.pribeto.look.util.RxBusUtil;
import com.pribeto.look.util.SnackbarUtil;
import com.pribeto.look.util.TimerUtil;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements ApplicationComponent by holding the provider and injector fields below. Those fields
 * are assigned only in initialize() and are not reassigned anywhere in this class. The constructor
 * is private, so instances come only from Builder.build(). Each instance keeps its own cached
 * helpers, so objects injected by two different instances receive different PreferenceUtil,
 * RxBusUtil and other helper objects.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
    /**
     * Cached through DoubleCheck: the first get() asks ApplicationModule for a PermissionUtil, and
     * every later get() returns that same object. Many of the fragment injectors below take this
     * provider.
     */
    private Provider<PermissionUtil> providePermissionUtilProvider;

    /**
     * Supplies the Context used by the WifiManager, SharedPreferences and FirebaseUtil factories.
     * It must therefore be assigned in initialize() before any of those three.
     */
    private Provider<Context> provideContextProvider;

    /**
     * Built from the cached Context provider and cached itself, so every fragment that takes it
     * receives one WifiManager object.
     */
    private Provider<WifiManager> provideWiFiManagerProvider;

    /**
     * The module factory for AuthRecoveryUtil takes no other provider. Objects obtained through
     * this provider are not run through the injector in authRecoveryUtilMembersInjector by any
     * code in this class.
     */
    private Provider<AuthRecoveryUtil> provideAuthRecoveryUtilProvider;

    /**
     * Produced by PreferenceModule from the Context. It is the only input to the PreferenceUtil
     * provider.
     */
    private Provider<SharedPreferences> provideSharedPreferencesProvider;

    /**
     * One PreferenceUtil per component, shared by YaleLookApplication, StartActivity,
     * FirebaseUtil, AuthRecoveryUtil, RefreshTokenAlarmReceiver and many screens. A value stored
     * through one holder is held by the same object all the others use.
     */
    private Provider<PreferenceUtil> providePreferenceUtilProvider;

    private Provider<SnackbarUtil> provideSnackbarUtilProvider;

    private Provider<BuildConfigWrapper> provideBuildConfigWrapperProvider;

    private Provider<FirebaseUtil> provideFirebaseUtilProvider;

    /**
     * Cached, so BaseActivity, BaseDrawerActivity, MainActivity, ProfileActivity and
     * SettingsActivity are all handed the same ConnectivityChangeBroadcastReceiver object.
     */
    private Provider<ConnectivityChangeBroadcastReceiver> provideConnectivityChangeBroadcastReceiverProvider;

    /**
     * A single RxBusUtil handed to broadcast receivers, activities and fragments alike. Every
     * holder from one component refers to the same object.
     */
    private Provider<RxBusUtil> provideRxBusUtilProvider;

    private Provider<CacheUtil> provideCacheUtilProvider;

    private Provider<ConnectionUtil> provideConnectionUtilProvider;

    private Provider<YaleAppUserService> provideYaleAppUserServiceProvider;

    private Provider<NotificationService> provideNotificationServiceProvider;

    private Provider<NotificationUtil> provideNotificationUtilProvider;

    private Provider<DateUtil> provideDateUtilProvider;

    private Provider<DownloadUtil> provideDownloadUtilProvider;

    /**
     * Not wrapped in DoubleCheck. Each get() calls ApplicationModule again, so two injections
     * receive the same object only if the module itself returns a shared one.
     */
    private Provider<YaleLookNetwork> provideYaleLookNetworkProvider;

    private Provider<YaleAppService> provideYaleAppServiceProvider;

    private Provider<GcmUtil> provideGcmUtilProvider;

    private Provider<FragmentTransactionUtil> provideFragmentTransactionUtilProvider;

    private Provider<GcmService> provideGcmServiceProvider;

    private Provider<GooglePlayUtil> provideGooglePlayUtilProvider;

    private Provider<YaleSSOUserService> provideYaleSSOUserServiceProvider;

    private Provider<MediaUploadUtil> provideMediaUploadUtilProvider;

    private Provider<TimerUtil> provideTimerUtilProvider;

    /**
     * Uncached like the YaleLookNetwork provider. Every injection into NetworkFragment,
     * RunSetupFragment, HelpUsFindItFragment or SelectNetworkFragment triggers a fresh module
     * call.
     */
    private Provider<YaleLook> provideYaleLookProvider;

    /**
     * Uncached; only NetworkFragment's injector takes it.
     */
    private Provider<YaleLookLiveView> provideYaleLookLiveViewProvider;

    /**
     * Each injector field below keeps the providers passed to its create() in initialize(). It
     * reads them only when injectMembers runs, so the providers' objects are created on first
     * injection rather than at startup.
     */
    private MembersInjector<AddUserFragment> addUserFragmentMembersInjector;

    /**
     * Fills an AuthRecoveryUtil with BuildConfigWrapper, SnackbarUtil, PreferenceUtil and
     * FirebaseUtil when inject(AuthRecoveryUtil) is called.
     */
    private MembersInjector<AuthRecoveryUtil> authRecoveryUtilMembersInjector;

    private MembersInjector<BaseActivity> baseActivityMembersInjector;

    private MembersInjector<BaseDrawerActivity> baseDrawerActivityMembersInjector;

    private MembersInjector<BaseFragment> baseFragmentMembersInjector;

    private MembersInjector<BaseViewPagerFragment> baseViewPagerFragmentMembersInjector;

    private MembersInjector<BaseWifiDirectFragment> baseWifiDirectFragmentMembersInjector;

    private MembersInjector<CameraFragment> cameraFragmentMembersInjector;

    /**
     * Gives a receiver only the shared RxBusUtil. This path is separate from the cached receiver
     * that the module supplies to the activities.
     */
    private MembersInjector<ConnectivityChangeBroadcastReceiver> connectivityChangeBroadcastReceiverMembersInjector;

    private MembersInjector<DeviceAdapter> deviceAdapterMembersInjector;

    private MembersInjector<DeviceDetailsFragment> deviceDetailsFragmentMembersInjector;

    private MembersInjector<DoorbellPressFragment> doorbellPressFragmentMembersInjector;

    private MembersInjector<DownloadBroadcastReceiver> downloadBroadcastReceiverMembersInjector;

    /**
     * Fills a DownloadUtil with SnackbarUtil only. This is independent of the cached DownloadUtil
     * provider, whose objects are not injected here.
     */
    private MembersInjector<DownloadUtil> downloadUtilMembersInjector;

    private MembersInjector<FeedAdapter> feedAdapterMembersInjector;

    private MembersInjector<FeedFragment> feedFragmentMembersInjector;

    private MembersInjector<FirebaseUtil> firebaseUtilMembersInjector;

    private MembersInjector<GeneralFragment> generalFragmentMembersInjector;

    private MembersInjector<GcmBroadcastReceiver> gcmBroadcastReceiverMembersInjector;

    private MembersInjector<HoldToTalkOverlayFragment> holdToTalkOverlayFragmentMembersInjector;

    private MembersInjector<LoginActivity> loginActivityMembersInjector;

    private MembersInjector<LoginFragment> loginFragmentMembersInjector;

    private MembersInjector<LookNameFragment> lookNameFragmentMembersInjector;

    private MembersInjector<LookSetupActivity> lookSetupActivityMembersInjector;

    private MembersInjector<LookStreamActivity> lookStreamActivityMembersInjector;

    private MembersInjector<LookStreamFragment> lookStreamFragmentMembersInjector;

    private MembersInjector<MainActivity> mainActivityMembersInjector;

    private MembersInjector<MediaActivity> mediaActivityMembersInjector;

    private MembersInjector<MediaFragment> mediaFragmentMembersInjector;

    private MembersInjector<MediaUploadUtil> mediaUploadUtilMembersInjector;

    private MembersInjector<MicOverlayFragment> micOverlayFragmentMembersInjector;

    private MembersInjector<MotionFragment> motionFragmentMembersInjector;

    private MembersInjector<NetworkFragment> networkFragmentMembersInjector;

    private MembersInjector<NotificationsFragment> notificationsFragmentMembersInjector;

    private MembersInjector<PhotoOrVideoPreferenceFragment> photoOrVideoPreferenceFragmentMembersInjector;

    private MembersInjector<PowerManagementFragment> powerManagementFragmentMembersInjector;

    private MembersInjector<ProfileActivity> profileActivityMembersInjector;

    private MembersInjector<ProfileChangePasswordFragment> profileChangePasswordFragmentMembersInjector;

    private MembersInjector<ProfileEditFragment> profileEditFragmentMembersInjector;

    private MembersInjector<ProfileFragment> profileFragmentMembersInjector;

    private MembersInjector<RefreshTokenAlarmReceiver> refreshTokenAlarmReceiverMembersInjector;

    private MembersInjector<RegistrationFragment> registrationFragmentMembersInjector;

    private MembersInjector<RunSetupFragment> runSetupFragmentMembersInjector;

    private MembersInjector<SettingsActivity> settingsActivityMembersInjector;

    private MembersInjector<HelpUsFindItFragment> helpUsFindItFragmentMembersInjector;

    private MembersInjector<SelectNetworkFragment> selectNetworkFragmentMembersInjector;

    private MembersInjector<SettingsFragment> settingsFragmentMembersInjector;

    private MembersInjector<ShutterOverlayFragment> shutterOverlayFragmentMembersInjector;

    private MembersInjector<SplashActivity> splashActivityMembersInjector;

    private MembersInjector<StartActivity> startActivityMembersInjector;

    private MembersInjector<UsersAdapter> usersAdapterMembersInjector;

    private MembersInjector<UsersFragment> usersFragmentMembersInjector;

    private MembersInjector<WiFiDirectFragment> wiFiDirectFragmentMembersInjector;

    /**
     * Supplies the application object with the shared PreferenceUtil.
     */
    private MembersInjector<YaleLookApplication> yaleLookApplicationMembersInjector;

    private MembersInjector<VideoOverlayFragment> videoOverlayFragmentMembersInjector;

    private MembersInjector<ZwaveFragment> zwaveFragmentMembersInjector;

    private DaggerApplicationComponent(Builder builder) {
        // This check runs only when JVM assertions are enabled. Its only caller is build(), which
        // always passes its own builder.
        assert builder != null;
        // Runs exactly once per component, so each provider and injector is created once for the
        // component's lifetime.
        initialize(builder);
    }

    /**
     * Returns a new builder with no modules set. applicationModule and apiModule must be supplied
     * before build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Wires everything in dependency order. Each create() receives a provider field's current
     * value, so a field still null at that point would leave the factory or injector holding null.
     * For example, provideContextProvider is assigned before the WifiManager, SharedPreferences
     * and FirebaseUtil factories that take it. SharedPreferences is assigned before
     * PreferenceUtil, and PreferenceUtil before the first injector that uses it. No module method
     * is called here; modules are reached only when an injection first reads a provider.
     */
    private void initialize(final Builder builder) {
        // DoubleCheck.provider memoizes: the first get() runs the factory under a lock and stores
        // the result, and later calls return the stored object. Concurrent first requests still
        // yield a single PermissionUtil.
        this.providePermissionUtilProvider = DoubleCheck.provider(ApplicationModule_ProvidePermissionUtilFactory.create(builder.applicationModule));
        this.provideContextProvider = DoubleCheck.provider(ApplicationModule_ProvideContextFactory.create(builder.applicationModule));
        // Takes the Context provider assigned on the previous line. Moving this line above it
        // would pass null to the factory.
        this.provideWiFiManagerProvider = DoubleCheck.provider(ApplicationModule_ProvideWiFiManagerFactory.create(builder.applicationModule, provideContextProvider));
        this.provideAuthRecoveryUtilProvider = DoubleCheck.provider(ApplicationModule_ProvideAuthRecoveryUtilFactory.create(builder.applicationModule));
        // builder.preferenceModule is never null here, because build() fills in a default
        // PreferenceModule when none was given.
        this.provideSharedPreferencesProvider = DoubleCheck.provider(PreferenceModule_ProvideSharedPreferencesFactory.create(builder.preferenceModule, provideContextProvider));
        // Forms a chain PreferenceUtil → SharedPreferences → Context. The first PreferenceUtil
        // request creates whichever of the three do not yet exist.
        this.providePreferenceUtilProvider = DoubleCheck.provider(PreferenceModule_ProvidePreferenceUtilFactory.create(builder.preferenceModule, provideSharedPreferencesProvider));
        this.provideSnackbarUtilProvider = DoubleCheck.provider(ApplicationModule_ProvideSnackbarUtilFactory.create(builder.applicationModule));
        // Captures five providers. The first AddUserFragment injection reads them and creates
        // PermissionUtil, WifiManager, AuthRecoveryUtil, PreferenceUtil and SnackbarUtil if no
        // earlier injection has.
        this.addUserFragmentMembersInjector = AddUserFragment_MembersInjector.create(providePermissionUtilProvider, provideWiFiManagerProvider, provideAuthRecoveryUtilProvider, providePreferenceUtilProvider, provideSnackbarUtilProvider);
        this.provideBuildConfigWrapperProvider = DoubleCheck.provider(ApplicationModule_ProvideBuildConfigWrapperFactory.create(builder.applicationModule));
        // FirebaseUtil needs the Context and must be assigned before the AuthRecoveryUtil and
        // RefreshTokenAlarmReceiver injectors, which take it.
        this.provideFirebaseUtilProvider = DoubleCheck.provider(ApplicationModule_ProvideFirebaseUtilFactory.create(builder.applicationModule, provideContextProvider));
        this.authRecoveryUtilMembersInjector = AuthRecoveryUtil_MembersInjector.create(provideBuildConfigWrapperProvider, provideSnackbarUtilProvider, providePreferenceUtilProvider, provideFirebaseUtilProvider);
        // The name follows the module method's. Renaming one side without the other breaks the
        // generated factory reference.
        this.provideConnectivityChangeBroadcastReceiverProvider = DoubleCheck.provider(ApplicationModule_ProvideConnectivityChangeBroadcastReceiverFactory.create(builder.applicationModule));
        this.provideRxBusUtilProvider = DoubleCheck.provider(ApplicationModule_ProvideRxBusUtilFactory.create(builder.applicationModule));
        // BaseActivity receives just the shared connectivity receiver and RxBusUtil.
        this.baseActivityMembersInjector = BaseActivity_MembersInjector.create(provideConnectivityChangeBroadcastReceiverProvider, provideRxBusUtilProvider);
        this.provideCacheUtilProvider = DoubleCheck.provider(ApplicationModule_ProvideCacheUtilFactory.create(builder.applicationModule));
        this.provideConnectionUtilProvider = DoubleCheck.provider(ApplicationModule_ProvideConnectionUtilFactory.create(builder.applicationModule));
        // API services come from ApiModule, which build() requires to be non-null.
        this.provideYaleAppUserServiceProvider = DoubleCheck.provider(ApiModule_ProvideYaleAppUserServiceFactory.create(builder.apiModule));
        // Needs CacheUtil, ConnectionUtil and YaleAppUserService, which is why those three
        // providers are assigned in the lines just above.
        this.baseDrawerActivityMembersInjector = BaseDrawerActivity_MembersInjector.create(provideAuthRecoveryUtilProvider, provideCacheUtilProvider, provideConnectionUtilProvider, provideConnectivityChangeBroadcastReceiverProvider, providePreferenceUtilProvider, provideRxBusUtilProvider, provideSnackbarUtilProvider, provideYaleAppUserServiceProvider);
        this.baseFragmentMembersInjector = BaseFragment_MembersInjector.create(providePermissionUtilProvider);
        this.provideNotificationServiceProvider = DoubleCheck.provider(ApiModule_ProvideNotificationServiceFactory.create(builder.apiModule));
        this.provideNotificationUtilProvider = DoubleCheck.provider(ApplicationModule_ProvideNotificationUtilFactory.create(builder.applicationModule));
        // Takes ten providers, including NotificationService and NotificationUtil, which are
        // assigned immediately before it.
        this.baseViewPagerFragmentMembersInjector = BaseViewPagerFragment_MembersInjector.create(providePermissionUtilProvider, provideWiFiManagerProvider, provideAuthRecoveryUtilProvider, provideCacheUtilProvider, provideConnectionUtilProvider, providePreferenceUtilProvider, provideNotificationServiceProvider, provideNotificationUtilProvider, provideRxBusUtilProvider, provideSnackbarUtilProvider);
        this.baseWifiDirectFragmentMembersInjector = BaseWifiDirectFragment_MembersInjector.create(providePermissionUtilProvider, provideWiFiManagerProvider);
        this.provideDateUtilProvider = DoubleCheck.provider(ApplicationModule_ProvideDateUtilFactory.create(builder.applicationModule));
        this.cameraFragmentMembersInjector = CameraFragment_MembersInjector.create(providePermissionUtilProvider, provideWiFiManagerProvider, provideAuthRecoveryUtilProvider, provideCacheUtilProvider, provideConnectionUtilProvider, provideDateUtilProvider, provideNotificationUtilProvider, providePreferenceUtilProvider, provideRxBusUtilProvider);
        this.connectivityChangeBroadcastReceiverMembersInjector = ConnectivityChangeBroadcastReceiver_MembersInjector.create(provideRxBusUtilProvider);
        this.deviceAdapterMembersInjector = DeviceAdapter_MembersInjector.create(provideConnectionUtilProvider);
        this.deviceDetailsFragmentMembersInjector = DeviceDetailsFragment_MembersInjector.create(providePermissionUtilProvider, provideWiFiManagerProvider, provideAuthRecoveryUtilProvider, provideConnectionUtilProvider, provideCacheUtilProvider, providePreferenceUtilProvider);
        this.doorbellPressFragmentMembersInjector = DoorbellPressFragment_MembersInjector.create(providePermissionUtilProvider, provideWiFiManagerProvider, provideCacheUtilProvider, provideConnectionUtilProvider, provideDateUtilProvider, provideAuthRecoveryUtilProvider, provideNotificationUtilProvider, providePreferenceUtilProvider);
        this.downloadBroadcastReceiverMembersInjector = DownloadBroadcastReceiver_MembersInjector.create(provideRxBusUtilProvider);
        this.downloadUtilMembersInjector = DownloadUtil_MembersInjector.create(provideSnackbarUtilProvider);
        this.feedAdapterMembersInjector = FeedAdapter_MembersInjector.create(provideConnectionUtilProvider);
        // Only FeedFragment, MediaActivity and MediaFragment take this cached DownloadUtil
        // provider.
        this.provideDownloadUtilProvider = DoubleCheck.provider(ApplicationModule_ProvideDownloadUtilFactory.create(builder.applicationModule));
        // Unlike its neighbours, this provider is stored without DoubleCheck. FeedFragment,
        // MediaActivity, ProfileFragment, NetworkFragment, RunSetupFragment and ZwaveFragment each
        // get whatever ApplicationModule returns at their own injection.
        this.provideYaleLookNetworkProvider = ApplicationModule_ProvideYaleLookNetworkFactory.create(builder.applicationModule);
        this.feedFragmentMembersInjector = FeedFragment_MembersInjector.create(providePermissionUtilProvider, provideAuthRecoveryUtilProvider, provideCacheUtilProvider, provideConnectionUtilProvider, provideDateUtilProvider, provideDownloadUtilProvider, providePreferenceUtilProvider, provideRxBusUtilProvider, provideSnackbarUtilProvider, provideYaleLookNetworkProvider);
        this.firebaseUtilMembersInjector = FirebaseUtil_MembersInjector.create(providePreferenceUtilProvider);
        this.generalFragmentMembersInjector = GeneralFragment_MembersInjector.create(providePermissionUtilProvider, provideWiFiManagerProvider, provideAuthRecoveryUtilProvider, provideCacheUtilProvider, provideConnectionUtilProvider, provideDateUtilProvider, provideNotificationUtilProvider);
        // Assigned here because GcmBroadcastReceiver's injector on the next line takes it, as does
        // LookStreamFragment's later.
        this.provideYaleAppServiceProvider = DoubleCheck.provider(ApiModule_ProvideYaleAppServiceFactory.create(builder.apiModule));
        this.gcmBroadcastReceiverMembersInjector = GcmBroadcastReceiver_MembersInjector.create(provideDateUtilProvider, providePreferenceUtilProvider, provideNotificationUtilProvider, provideRxBusUtilProvider, provideYaleAppServiceProvider);
        this.holdToTalkOverlayFragmentMembersInjector = HoldToTalkOverlayFragment_MembersInjector.create(providePermissionUtilProvider, provideRxBusUtilProvider);
        // GcmUtil, FragmentTransactionUtil, GcmService and GooglePlayUtil are all assigned before
        // LoginActivity's injector, which takes each of them.
        this.provideGcmUtilProvider = DoubleCheck.provider(ApplicationModule_ProvideGcmUtilFactory.create(builder.applicationModule));
        this.provideFragmentTransactionUtilProvider = DoubleCheck.provider(ApplicationModule_ProvideFragmentTransactionUtilFactory.create(builder.applicationModule));
        this.provideGcmServiceProvider = DoubleCheck.provider(ApiModule_ProvideGcmServiceFactory.create(builder.apiModule));
        this.provideGooglePlayUtilProvider = DoubleCheck.provider(ApplicationModule_ProvideGooglePlayUtilFactory.create(builder.applicationModule));
        this.loginActivityMembersInjector = LoginActivity_MembersInjector.create(provideAuthRecoveryUtilProvider, provideGcmUtilProvider, provideFragmentTransactionUtilProvider, provideGcmServiceProvider, provideGooglePlayUtilProvider, providePreferenceUtilProvider, provideSnackbarUtilProvider, provideYaleAppUserServiceProvider);
        // The SSO user service is used by login, registration and the profile password and edit
        // fragments.
        this.provideYaleSSOUserServiceProvider = DoubleCheck.provider(ApiModule_ProvideYaleSSOUserServiceFactory.create(builder.apiModule));
        this.loginFragmentMembersInjector = LoginFragment_MembersInjector.create(providePermissionUtilProvider, providePreferenceUtilProvider, provideSnackbarUtilProvider, provideYaleAppUserServiceProvider, provideYaleSSOUserServiceProvider);
        this.lookNameFragmentMembersInjector = LookNameFragment_MembersInjector.create(providePermissionUtilProvider, provideWiFiManagerProvider, providePreferenceUtilProvider, provideSnackbarUtilProvider);
        this.lookSetupActivityMembersInjector = LookSetupActivity_MembersInjector.create(provideFragmentTransactionUtilProvider, providePermissionUtilProvider);
        this.lookStreamActivityMembersInjector = LookStreamActivity_MembersInjector.create(provideFragmentTransactionUtilProvider);
        this.lookStreamFragmentMembersInjector = LookStreamFragment_MembersInjector.create(providePermissionUtilProvider, provideAuthRecoveryUtilProvider, provideDateUtilProvider, providePreferenceUtilProvider, provideRxBusUtilProvider, provideSnackbarUtilProvider, provideYaleAppServiceProvider);
        // Takes the same eight providers as BaseDrawerActivity's injector, in the same order. It
        // adds DateUtil, GcmService, GcmUtil, GooglePlayUtil and FragmentTransactionUtil.
        this.mainActivityMembersInjector = MainActivity_MembersInjector.create(provideAuthRecoveryUtilProvider, provideCacheUtilProvider, provideConnectionUtilProvider, provideConnectivityChangeBroadcastReceiverProvider, providePreferenceUtilProvider, provideRxBusUtilProvider, provideSnackbarUtilProvider, provideYaleAppUserServiceProvider, provideDateUtilProvider, provideGcmServiceProvider, provideGcmUtilProvider, provideGooglePlayUtilProvider, provideFragmentTransactionUtilProvider);
        this.mediaActivityMembersInjector = MediaActivity_MembersInjector.create(provideAuthRecoveryUtilProvider, provideDownloadUtilProvider, providePermissionUtilProvider, provideRxBusUtilProvider, provideSnackbarUtilProvider, provideYaleLookNetworkProvider);
        this.mediaFragmentMembersInjector = MediaFragment_MembersInjector.create(providePermissionUtilProvider, provideConnectionUtilProvider, provideDownloadUtilProvider, provideRxBusUtilProvider, provideSnackbarUtilProvider);
        this.mediaUploadUtilMembersInjector = MediaUploadUtil_MembersInjector.create(provideSnackbarUtilProvider);
        this.micOverlayFragmentMembersInjector = MicOverlayFragment_MembersInjector.create(providePermissionUtilProvider, provideRxBusUtilProvider);
        this.motionFragmentMembersInjector = MotionFragment_MembersInjector.create(providePermissionUtilProvider, provideWiFiManagerProvider, provideAuthRecoveryUtilProvider, provideCacheUtilProvider, provideConnectionUtilProvider, provideDateUtilProvider, provideNotificationUtilProvider);
        // TimerUtil is cached. The two providers after it are not, and all three must be set
        // before NetworkFragment's injector on the following lines.
        this.provideTimerUtilProvider = DoubleCheck.provider(ApplicationModule_ProvideTimerUtilFactory.create(builder.applicationModule));
        this.provideYaleLookProvider = ApplicationModule_ProvideYaleLookFactory.create(builder.applicationModule);
        this.provideYaleLookLiveViewProvider = ApplicationModule_ProvideYaleLookLiveViewFactory.create(builder.applicationModule);
        // Takes eleven providers, including all three uncached ones (YaleLook, YaleLookLiveView,
        // YaleLookNetwork), so each NetworkFragment injection calls those module methods again.
        this.networkFragmentMembersInjector = NetworkFragment_MembersInjector.create(providePermissionUtilProvider, provideWiFiManagerProvider, provideAuthRecoveryUtilProvider, provideDateUtilProvider, providePreferenceUtilProvider, provideRxBusUtilProvider, provideSnackbarUtilProvider, provideTimerUtilProvider, provideYaleLookProvider, provideYaleLookLiveViewProvider, provideYaleLookNetworkProvider);
        this.notificationsFragmentMembersInjector = NotificationsFragment_MembersInjector.create(providePermissionUtilProvider, provideWiFiManagerProvider, provideAuthRecoveryUtilProvider, provideCacheUtilProvider, provideConnectionUtilProvider, providePreferenceUtilProvider, provideNotificationServiceProvider);
        this.powerManagementFragmentMembersInjector = PowerManagementFragment_MembersInjector.create(providePermissionUtilProvider, provideWiFiManagerProvider, provideAuthRecoveryUtilProvider, provideCacheUtilProvider, provideConnectionUtilProvider, provideDateUtilProvider, provideNotificationUtilProvider);
        this.photoOrVideoPreferenceFragmentMembersInjector = PhotoOrVideoPreferenceFragment_MembersInjector.create(providePermissionUtilProvider, provideWiFiManagerProvider, provideSnackbarUtilProvider);
        this.profileActivityMembersInjector = ProfileActivity_MembersInjector.create(provideConnectivityChangeBroadcastReceiverProvider, provideRxBusUtilProvider, provideFragmentTransactionUtilProvider);
        this.profileChangePasswordFragmentMembersInjector = ProfileChangePasswordFragment_MembersInjector.create(providePermissionUtilProvider, provideAuthRecoveryUtilProvider, providePreferenceUtilProvider, provideSnackbarUtilProvider, provideYaleSSOUserServiceProvider);
        // Assigned before the ProfileEditFragment and RegistrationFragment injectors, which both
        // take it.
        this.provideMediaUploadUtilProvider = DoubleCheck.provider(ApplicationModule_ProvideMediaUploadUtilFactory.create(builder.applicationModule));
        this.profileEditFragmentMembersInjector = ProfileEditFragment_MembersInjector.create(providePermissionUtilProvider, provideAuthRecoveryUtilProvider, provideMediaUploadUtilProvider, providePreferenceUtilProvider, provideSnackbarUtilProvider, provideYaleAppUserServiceProvider, provideYaleSSOUserServiceProvider);
        this.profileFragmentMembersInjector = ProfileFragment_MembersInjector.create(providePermissionUtilProvider, provideAuthRecoveryUtilProvider, provideCacheUtilProvider, provideConnectionUtilProvider, provideDateUtilProvider, providePreferenceUtilProvider, provideRxBusUtilProvider, provideSnackbarUtilProvider, provideYaleAppUserServiceProvider, provideYaleLookNetworkProvider);
        // Shares the same cached BuildConfigWrapper, FirebaseUtil and PreferenceUtil objects as
        // the AuthRecoveryUtil injector.
        this.refreshTokenAlarmReceiverMembersInjector = RefreshTokenAlarmReceiver_MembersInjector.create(provideBuildConfigWrapperProvider, provideFirebaseUtilProvider, providePreferenceUtilProvider);
        this.registrationFragmentMembersInjector = RegistrationFragment_MembersInjector.create(providePermissionUtilProvider, provideMediaUploadUtilProvider, providePreferenceUtilProvider, provideSnackbarUtilProvider, provideYaleAppUserServiceProvider, provideYaleSSOUserServiceProvider);
        // Takes eleven providers: YaleLook and YaleLookNetwork uncached, but not YaleLookLiveView.
        this.runSetupFragmentMembersInjector = RunSetupFragment_MembersInjector.create(providePermissionUtilProvider, provideWiFiManagerProvider, provideAuthRecoveryUtilProvider, provideBuildConfigWrapperProvider, provideDateUtilProvider, provideFirebaseUtilProvider, providePreferenceUtilProvider, provideRxBusUtilProvider, provideTimerUtilProvider, provideYaleLookProvider, provideYaleLookNetworkProvider);
        this.settingsActivityMembersInjector = SettingsActivity_MembersInjector.create(provideConnectivityChangeBroadcastReceiverProvider, provideRxBusUtilProvider, provideFragmentTransactionUtilProvider);
        // HelpUsFindItFragment and SelectNetworkFragment are built from the same four providers,
        // in the same order.
        this.helpUsFindItFragmentMembersInjector = HelpUsFindItFragment_MembersInjector.create(providePermissionUtilProvider, provideWiFiManagerProvider, provideYaleLookProvider, provideSnackbarUtilProvider);
        this.selectNetworkFragmentMembersInjector = SelectNetworkFragment_MembersInjector.create(providePermissionUtilProvider, provideWiFiManagerProvider, provideYaleLookProvider, provideSnackbarUtilProvider);
        this.settingsFragmentMembersInjector = SettingsFragment_MembersInjector.create(providePermissionUtilProvider, provideWiFiManagerProvider, provideConnectionUtilProvider, providePreferenceUtilProvider);
        this.shutterOverlayFragmentMembersInjector = ShutterOverlayFragment_MembersInjector.create(providePermissionUtilProvider, provideRxBusUtilProvider);
        this.splashActivityMembersInjector = SplashActivity_MembersInjector.create(provideFragmentTransactionUtilProvider);
        this.startActivityMembersInjector = StartActivity_MembersInjector.create(providePreferenceUtilProvider);
        this.usersAdapterMembersInjector = UsersAdapter_MembersInjector.create(provideConnectionUtilProvider);
        this.usersFragmentMembersInjector = UsersFragment_MembersInjector.create(providePermissionUtilProvider, provideWiFiManagerProvider, provideAuthRecoveryUtilProvider, provideCacheUtilProvider, provideConnectionUtilProvider, providePreferenceUtilProvider, provideRxBusUtilProvider, provideSnackbarUtilProvider);
        this.wiFiDirectFragmentMembersInjector = WiFiDirectFragment_MembersInjector.create(providePermissionUtilProvider, provideWiFiManagerProvider, providePreferenceUtilProvider, provideSnackbarUtilProvider);
        // The application object gets only PreferenceUtil, the same cached object the screens
        // receive.
        this.yaleLookApplicationMembersInjector = YaleLookApplication_MembersInjector.create(providePreferenceUtilProvider);
        this.videoOverlayFragmentMembersInjector = VideoOverlayFragment_MembersInjector.create(providePermissionUtilProvider, provideRxBusUtilProvider);
        this.zwaveFragmentMembersInjector = ZwaveFragment_MembersInjector.create(providePermissionUtilProvider, provideAuthRecoveryUtilProvider, provideSnackbarUtilProvider, provideYaleLookNetworkProvider);
    }

    /**
     * Nothing in this component injects on its own initiative. Each caller must pass its object to
     * the matching inject method before reading the injected fields.
     */
    @Override
    public void inject(AddUserFragment addUserFragment) {
        addUserFragmentMembersInjector.injectMembers(addUserFragment);
    }

    @Override
    public void inject(AuthRecoveryUtil authRecoveryUtil) {
        // Fills the given AuthRecoveryUtil with the four helpers its injector captured. The
        // helpers come from the component's caches, so they match those given to other classes.
        authRecoveryUtilMembersInjector.injectMembers(authRecoveryUtil);
    }

    @Override
    public void inject(BaseActivity baseActivity) {
        // Sets only the connectivity receiver and RxBusUtil fields of the activity.
        baseActivityMembersInjector.injectMembers(baseActivity);
    }

    @Override
    public void inject(BaseDrawerActivity baseDrawerActivity) {
        // Uses its own injector rather than BaseActivity's, and covers eight dependencies.
        baseDrawerActivityMembersInjector.injectMembers(baseDrawerActivity);
    }

    @Override
    public void inject(BaseFragment baseFragment) {
        baseFragmentMembersInjector.injectMembers(baseFragment);
    }

    @Override
    public void inject(BaseViewPagerFragment baseViewPagerFragment) {
        baseViewPagerFragmentMembersInjector.injectMembers(baseViewPagerFragment);
    }

    @Override
    public void inject(BaseWifiDirectFragment baseWifiDirectFragment) {
        baseWifiDirectFragmentMembersInjector.injectMembers(baseWifiDirectFragment);
    }

    @Override
    public void inject(CameraFragment displayFragment) {
        // The parameter name differs from the type, but the call goes to the CameraFragment
        // injector, which takes nine providers.
        cameraFragmentMembersInjector.injectMembers(displayFragment);
    }

    @Override
    public void inject(ConnectivityChangeBroadcastReceiver connectivityChangeReceiver) {
        // Gives the receiver object the shared RxBusUtil. This is the only dependency its injector
        // holds.
        connectivityChangeBroadcastReceiverMembersInjector.injectMembers(connectivityChangeReceiver);
    }

    @Override
    public void inject(DeviceAdapter deviceAdapter) {
        // Adapters receive only ConnectionUtil, as do FeedAdapter and UsersAdapter.
        deviceAdapterMembersInjector.injectMembers(deviceAdapter);
    }

    @Override
    public void inject(DeviceDetailsFragment deviceDetailsFragment) {
        deviceDetailsFragmentMembersInjector.injectMembers(deviceDetailsFragment);
    }

    @Override
    public void inject(DoorbellPressFragment doorbellPressFragment) {
        doorbellPressFragmentMembersInjector.injectMembers(doorbellPressFragment);
    }

    @Override
    public void inject(DownloadBroadcastReceiver downloadBroadcastReceiver) {
        downloadBroadcastReceiverMembersInjector.injectMembers(downloadBroadcastReceiver);
    }

    @Override
    public void inject(DownloadUtil downloadUtil) {
        // Sets only SnackbarUtil on the given DownloadUtil.
        downloadUtilMembersInjector.injectMembers(downloadUtil);
    }

    @Override
    public void inject(FeedAdapter feedAdapter) {
        feedAdapterMembersInjector.injectMembers(feedAdapter);
    }

    @Override
    public void inject(FeedFragment feedFragment) {
        feedFragmentMembersInjector.injectMembers(feedFragment);
    }

    @Override
    public void inject(FirebaseUtil firebaseUtil) {
        // Gives the given FirebaseUtil the shared PreferenceUtil.
        firebaseUtilMembersInjector.injectMembers(firebaseUtil);
    }

    @Override
    public void inject(GeneralFragment generalFragment) {
        generalFragmentMembersInjector.injectMembers(generalFragment);
    }

    @Override
    public void inject(GcmBroadcastReceiver gcmBroadcastReceiver) {
        // The receiver gets DateUtil, PreferenceUtil, NotificationUtil, RxBusUtil and
        // YaleAppService, all cached.
        gcmBroadcastReceiverMembersInjector.injectMembers(gcmBroadcastReceiver);
    }

    @Override
    public void inject(HoldToTalkOverlayFragment holdToTalkOverlayFragment) {
        holdToTalkOverlayFragmentMembersInjector.injectMembers(holdToTalkOverlayFragment);
    }

    @Override
    public void inject(LoginActivity loginActivity) {
        // The first call creates the GCM-related helpers if no earlier injection has.
        loginActivityMembersInjector.injectMembers(loginActivity);
    }

    @Override
    public void inject(LoginFragment loginFragment) {
        loginFragmentMembersInjector.injectMembers(loginFragment);
    }

    @Override
    public void inject(LookNameFragment lookNameFragment) {
        lookNameFragmentMembersInjector.injectMembers(lookNameFragment);
    }

    @Override
    public void inject(LookSetupActivity lookSetupActivity) {
        lookSetupActivityMembersInjector.injectMembers(lookSetupActivity);
    }

    @Override
    public void inject(LookStreamActivity lookStreamActivity) {
        lookStreamActivityMembersInjector.injectMembers(lookStreamActivity);
    }

    @Override
    public void inject(LookStreamFragment lookStreamFragment) {
        // LookStreamFragment receives YaleAppService in addition to the common helpers.
        lookStreamFragmentMembersInjector.injectMembers(lookStreamFragment);
    }

    @Override
    public void inject(MainActivity mainActivity) {
        // Thirteen dependencies, all from cached providers.
        mainActivityMembersInjector.injectMembers(mainActivity);
    }

    @Override
    public void inject(MediaActivity mediaActivity) {
        // YaleLookNetwork here is fetched fresh from the module on each injection.
        mediaActivityMembersInjector.injectMembers(mediaActivity);
    }

    @Override
    public void inject(MediaFragment mediaFragment) {
        mediaFragmentMembersInjector.injectMembers(mediaFragment);
    }

    @Override
    public void inject(MediaUploadUtil mediaUploadUtil) {
        mediaUploadUtilMembersInjector.injectMembers(mediaUploadUtil);
    }

    @Override
    public void inject(MicOverlayFragment micOverlayFragment) {
        micOverlayFragmentMembersInjector.injectMembers(micOverlayFragment);
    }

    @Override
    public void inject(MotionFragment motionFragment) {
        motionFragmentMembersInjector.injectMembers(motionFragment);
    }

    @Override
    public void inject(NetworkFragment networkFragment) {
        // Each call re-runs the YaleLook, YaleLookLiveView and YaleLookNetwork module methods,
        // since those providers are not cached.
        networkFragmentMembersInjector.injectMembers(networkFragment);
    }

    @Override
    public void inject(NotificationsFragment notificationsFragment) {
        notificationsFragmentMembersInjector.injectMembers(notificationsFragment);
    }

    @Override
    public void inject(PowerManagementFragment powerManagementFragment) {
        powerManagementFragmentMembersInjector.injectMembers(powerManagementFragment);
    }

    @Override
    public void inject(PhotoOrVideoPreferenceFragment photoOrVideoPreferenceFragment) {
        photoOrVideoPreferenceFragmentMembersInjector.injectMembers(photoOrVideoPreferenceFragment);
    }

    @Override
    public void inject(ProfileActivity profileActivity) {
        // ProfileActivity and SettingsActivity receive the same three providers.
        profileActivityMembersInjector.injectMembers(profileActivity);
    }

    @Override
    public void inject(ProfileChangePasswordFragment profileChangePasswordFragment) {
        profileChangePasswordFragmentMembersInjector.injectMembers(profileChangePasswordFragment);
    }

    @Override
    public void inject(ProfileEditFragment profileEditFragment) {
        profileEditFragmentMembersInjector.injectMembers(profileEditFragment);
    }

    @Override
    public void inject(ProfileFragment profileFragment) {
        profileFragmentMembersInjector.injectMembers(profileFragment);
    }

    @Override
    public void inject(RefreshTokenAlarmReceiver refreshTokenAlarmReceiver) {
        // Gives the receiver BuildConfigWrapper, FirebaseUtil and PreferenceUtil.
        refreshTokenAlarmReceiverMembersInjector.injectMembers(refreshTokenAlarmReceiver);
    }

    @Override
    public void inject(RegistrationFragment registrationFragment) {
        registrationFragmentMembersInjector.injectMembers(registrationFragment);
    }

    @Override
    public void inject(RunSetupFragment runSetupFragment) {
        // Each call fetches new YaleLook and YaleLookNetwork values from the module.
        runSetupFragmentMembersInjector.injectMembers(runSetupFragment);
    }

    @Override
    public void inject(SettingsActivity settingsActivity) {
        settingsActivityMembersInjector.injectMembers(settingsActivity);
    }

    @Override
    public void inject(HelpUsFindItFragment selectLookFragment) {
        // The argument goes to the HelpUsFindItFragment injector whatever the parameter is named.
        helpUsFindItFragmentMembersInjector.injectMembers(selectLookFragment);
    }

    @Override
    public void inject(SelectNetworkFragment selectNetworkFragment) {
        selectNetworkFragmentMembersInjector.injectMembers(selectNetworkFragment);
    }

    @Override
    public void inject(SettingsFragment settingsFragment) {
        settingsFragmentMembersInjector.injectMembers(settingsFragment);
    }

    @Override
    public void inject(ShutterOverlayFragment shutterOverlayFragment) {
        shutterOverlayFragmentMembersInjector.injectMembers(shutterOverlayFragment);
    }

    @Override
    public void inject(SplashActivity splashActivity) {
        splashActivityMembersInjector.injectMembers(splashActivity);
    }

    @Override
    public void inject(StartActivity startActivity) {
        startActivityMembersInjector.injectMembers(startActivity);
    }

    @Override
    public void inject(UsersAdapter usersAdapter) {
        usersAdapterMembersInjector.injectMembers(usersAdapter);
    }

    @Override
    public void inject(UsersFragment usersFragment) {
        usersFragmentMembersInjector.injectMembers(usersFragment);
    }

    @Override
    public void inject(WiFiDirectFragment wiFiDirectFragment) {
        wiFiDirectFragmentMembersInjector.injectMembers(wiFiDirectFragment);
    }

    @Override
    public void inject(YaleAppUserService yaleAppUserService) {
        // MembersInjectors.noOp() performs no injection, so the service object is left unchanged.
        // This method implements the interface's inject(YaleAppUserService).
        MembersInjectors.<YaleAppUserService>noOp().injectMembers(yaleAppUserService);
    }

    @Override
    public void inject(YaleLookApplication yaleLookApplication) {
        // Gives the application the cached PreferenceUtil, so it and the screens hold one shared
        // object.
        yaleLookApplicationMembersInjector.injectMembers(yaleLookApplication);
    }

    @Override
    public void inject(VideoOverlayFragment videoOverlayFragment) {
        videoOverlayFragmentMembersInjector.injectMembers(videoOverlayFragment);
    }

    @Override
    public void inject(ZwaveFragment zwaveFragment) {
        // ZwaveFragment receives PermissionUtil, AuthRecoveryUtil, SnackbarUtil and an uncached
        // YaleLookNetwork.
        zwaveFragmentMembersInjector.injectMembers(zwaveFragment);
    }

    /**
     * Collects the modules the component reads from. Each build() call creates a new component
     * with its own caches, while the module objects themselves are shared between components built
     * from the same builder.
     */
    public static final class Builder {
        /**
         * Required; build() throws IllegalStateException while this is null.
         */
        private ApplicationModule applicationModule;

        /**
         * Optional; build() stores a new PreferenceModule here if none was given.
         */
        private PreferenceModule preferenceModule;

        /**
         * Required, like applicationModule.
         */
        private ApiModule apiModule;

        private Builder() {
        }

        /**
         * Checks run in a fixed order: ApplicationModule first, then the PreferenceModule default,
         * then ApiModule. With both required modules missing, the exception names
         * ApplicationModule. With only ApiModule missing, the exception is thrown after a default
         * PreferenceModule has already been stored in the builder.
         */
        public ApplicationComponent build() {
            if (applicationModule == null) {
                throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
            }
            if (preferenceModule == null) {
                // Stored back into the builder, so a later build() on the same builder reuses this
                // PreferenceModule rather than creating another.
                this.preferenceModule = new PreferenceModule();
            }
            if (apiModule == null) {
                throw new IllegalStateException(ApiModule.class.getCanonicalName() + " must be set");
            }
            // Returns a new component on every call, so calling build() twice yields two separate
            // sets of cached helpers.
            return new DaggerApplicationComponent(this);
        }

        public Builder applicationModule(ApplicationModule applicationModule) {
            // Preconditions.checkNotNull throws NullPointerException for null. A second call
            // replaces the earlier module, and the return value allows chaining.
            this.applicationModule = Preconditions.checkNotNull(applicationModule);
            return this;
        }

        public Builder apiModule(ApiModule apiModule) {
            // Rejects null the same way, so a missing ApiModule is only detectable by never
            // calling this before build().
            this.apiModule = Preconditions.checkNotNull(apiModule);
            return this;
        }

        /**
         * Supplying a module here stops build() from creating its default, and null is rejected
         * rather than falling back to that default.
         */
        public Builder preferenceModule(PreferenceModule preferenceModule) {
            this.preferenceModule = Preconditions.checkNotNull(preferenceModule);
            return this;
        }
    }
}
