/*
 * Singleton-scoped Dagger component joining the application, API and preference modules, with one
 * member-injection method per class that receives dependencies. Passing an object to inject fills
 * its @Inject fields from the modules' providers, and singleton-scoped bindings are shared by
 * every target injected through the same component instance. These methods return nothing and
 * construct nothing, so each target must already exist, created by the platform or by hand, before
 * it is passed in.
 */
package com.pribeto.look.dagger;

import com.pribeto.look.YaleLookApplication;
import com.pribeto.look.adapter.DeviceAdapter;
import com.pribeto.look.adapter.FeedAdapter;
import com.pribeto.look.adapter.UsersAdapter;
import com.pribeto.look.api.YaleAppUserService;
import com.pribeto.look.broadcast.ConnectivityChangeBroadcastReceiver;
import com.pribeto.look.broadcast.DownloadBroadcastReceiver;
import com.pribeto.look.broadcast.GcmBroadcastReceiver;
import com.pribeto.look.broadcast.RefreshTokenAlarmReceiver;
import com.pribeto.look.ui.StartActivity;
import com.pribeto.look.ui.base.BaseActivity;
import com.pribeto.look.ui.base.BaseDrawerActivity;
import com.pribeto.look.ui.base.BaseFragment;
import com.pribeto.look.ui.base.BaseViewPagerFragment;
import com.pribeto.look.ui.base.BaseWifiDirectFragment;
import com.pribeto.look.ui.login.LoginActivity;
import com.pribeto.look.ui.login.LoginFragment;
import com.pribeto.look.ui.login.RegistrationFragment;
import com.pribeto.look.ui.looksetup.HelpUsFindItFragment;
import com.pribeto.look.ui.looksetup.LookNameFragment;
import com.pribeto.look.ui.looksetup.LookSetupActivity;
import com.pribeto.look.ui.looksetup.PhotoOrVideoPreferenceFragment;
import com.pribeto.look.ui.looksetup.RunSetupFragment;
import com.pribeto.look.ui.looksetup.SelectNetworkFragment;
import com.pribeto.look.ui.looksetup.WiFiDirectFragment;
import com.pribeto.look.ui.lookstream.HoldToTalkOverlayFragment;
import com.pribeto.look.ui.lookstream.LookStreamActivity;
import com.pribeto.look.ui.lookstream.LookStreamFragment;
import com.pribeto.look.ui.lookstream.MicOverlayFragment;
import com.pribeto.look.ui.lookstream.ShutterOverlayFragment;
import com.pribeto.look.ui.lookstream.VideoOverlayFragment;
import com.pribeto.look.ui.main.FeedFragment;
import com.pribeto.look.ui.main.MainActivity;
import com.pribeto.look.ui.media.MediaActivity;
import com.pribeto.look.ui.media.MediaFragment;
import com.pribeto.look.ui.profile.ProfileActivity;
import com.pribeto.look.ui.profile.ProfileChangePasswordFragment;
import com.pribeto.look.ui.profile.ProfileEditFragment;
import com.pribeto.look.ui.profile.ProfileFragment;
import com.pribeto.look.ui.settings.AddUserFragment;
import com.pribeto.look.ui.settings.CameraFragment;
import com.pribeto.look.ui.settings.DeviceDetailsFragment;
import com.pribeto.look.ui.settings.DoorbellPressFragment;
import com.pribeto.look.ui.settings.GeneralFragment;
import com.pribeto.look.ui.settings.MotionFragment;
import com.pribeto.look.ui.settings.NetworkFragment;
import com.pribeto.look.ui.settings.NotificationsFragment;
import com.pribeto.look.ui.settings.PowerManagementFragment;
import com.pribeto.look.ui.settings.SettingsActivity;
import com.pribeto.look.ui.settings.SettingsFragment;
import com.pribeto.look.ui.settings.UsersFragment;
import com.pribeto.look.ui.settings.ZwaveFragment;
import com.pribeto.look.ui.splash.SplashActivity;
import com.pribeto.look.util.AuthRecoveryUtil;
import com.pribeto.look.util.DownloadUtil;
import com.pribeto.look.util.FirebaseUtil;
import com.pribeto.look.util.MediaUploadUtil;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(
        modules = {
                ApplicationModule.class,
                ApiModule.class,
                PreferenceModule.class,
        }
)
public interface ApplicationComponent {

    // Application
    void inject(YaleLookApplication application);

    // Adapters
    void inject(DeviceAdapter deviceAdapter);
    // Overloads are picked by the argument's static type at the call site, so a target held in a
    // variable of an unlisted supertype matches none of these and fails to compile.
    void inject(FeedAdapter feedAdapter);
    void inject(UsersAdapter usersAdapter);

    // Api
    void inject(YaleAppUserService yaleAppUserService);

    // Broadcasts
    void inject(ConnectivityChangeBroadcastReceiver connectivityChangeBroadcastReceiver);
    // Broadcast receivers are instantiated by the system, not by Dagger, so their fields are
    // filled only when an instance is passed to one of these methods after construction.
    void inject(DownloadBroadcastReceiver downloadBroadcastReceiver);
    void inject(GcmBroadcastReceiver gcmBroadcastReceiver);
    void inject(RefreshTokenAlarmReceiver refreshTokenAlarmReceiver);

    // Activities and fragments
    void inject(StartActivity startActivity);
    // Passing a subclass instance to this overload fills only the fields declared on BaseActivity
    // and its superclasses; fields a subclass declares need that subclass's own overload.
    void inject(BaseActivity baseActivity);
    // Same rule as above: only BaseDrawerActivity's own and inherited fields are injected through
    // this method.
    void inject(BaseDrawerActivity baseDrawerActivity);
    // The fragment base classes follow the same rule, so a concrete fragment's own @Inject fields
    // need its dedicated overload below.
    void inject(BaseFragment baseFragment);
    void inject(BaseViewPagerFragment baseViewPagerFragment);
    void inject(BaseWifiDirectFragment baseWiFiDirectFragment);
    // Concrete screens from here on each have their own overload, which also fills the fields
    // inherited from their base class.
    void inject(LoginActivity loginActivity);
    void inject(LoginFragment loginFragment);
    void inject(RegistrationFragment registrationFragment);
    // Fragments and activity of the setup flow.
    void inject(HelpUsFindItFragment helpUsFindItFragment);
    void inject(LookNameFragment lookNameFragment);
    void inject(LookSetupActivity lookSetupActivity);
    void inject(PhotoOrVideoPreferenceFragment photoOrVideoPreferenceFragment);
    void inject(RunSetupFragment runSetupFragment);
    void inject(SelectNetworkFragment selectNetworkFragment);
    void inject(WiFiDirectFragment wiFiDirectFragment);
    // Stream screen, its fragment and the overlay fragments shown over it.
    void inject(HoldToTalkOverlayFragment holdToTalkOverlayFragment);
    void inject(LookStreamActivity lookStreamActivity);
    void inject(LookStreamFragment lookStreamFragment);
    void inject(MicOverlayFragment micOverlayFragment);
    void inject(ShutterOverlayFragment shutterOverlayFragment);
    void inject(VideoOverlayFragment videoOverlayFragment);
    // Main feed and media viewing screens.
    void inject(FeedFragment feedFragment);
    void inject(MainActivity mainActivity);
    void inject(MediaActivity mediaActivity);
    void inject(MediaFragment mediaFragment);
    // Profile screen and its edit and password fragments.
    void inject(ProfileActivity profileActivity);
    void inject(ProfileChangePasswordFragment profileChangePasswordFragment);
    void inject(ProfileEditFragment profileEditFragment);
    void inject(ProfileFragment profileFragment);
    // Settings screens; each settings fragment gets its own overload.
    void inject(AddUserFragment addUserFragment);
    void inject(CameraFragment cameraFragment);
    void inject(DeviceDetailsFragment deviceDetailsFragment);
    void inject(DoorbellPressFragment doorbellPressFragment);
    void inject(GeneralFragment generalFragment);
    void inject(MotionFragment motionFragment);
    void inject(NetworkFragment networkFragment);
    void inject(NotificationsFragment notificationsFragment);
    void inject(PowerManagementFragment powerManagementFragment);
    void inject(SettingsActivity settingsActivity);
    void inject(SettingsFragment settingsFragment);
    void inject(UsersFragment usersFragment);
    void inject(ZwaveFragment zwaveFragment);
    // Splash screen; like the other activities, it is created by the platform.
    void inject(SplashActivity splashActivity);

    // Utils
    void inject(AuthRecoveryUtil authRecoveryUtil);
    // ApplicationModule builds these utilities with plain constructors, and Dagger does not inject
    // the fields of objects returned from @Provides methods, so any @Inject fields they declare
    // stay empty until the instance is passed here; the app user service in the Api group is in
    // the same position.
    void inject(DownloadUtil downloadUtil);
    void inject(FirebaseUtil firebaseUtil);
    void inject(MediaUploadUtil mediaUploadUtil);
}
