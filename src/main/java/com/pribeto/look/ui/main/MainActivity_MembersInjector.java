/*
 * Fills a MainActivity's dependency fields from thirteen javax.inject Providers. In injectMembers,
 * eight of the providers are first passed to BaseDrawerActivity_MembersInjector for the fields it
 * handles. Nine fields are then assigned on the activity directly, four of them from providers
 * already passed to the base injector. The constructor and create take the providers in one fixed
 * order, which differs from the order the fields are declared in. The static injectM... methods
 * each set one field from a supplied provider and need no injector instance.
 */
package com.pribeto.look.ui.main;

import com.pribeto.look.api.GcmService;
import com.pribeto.look.api.YaleAppUserService;
import com.pribeto.look.broadcast.ConnectivityChangeBroadcastReceiver;
import com.pribeto.look.ui.base.BaseDrawerActivity_MembersInjector;
import com.pribeto.look.util.AuthRecoveryUtil;
import com.pribeto.look.util.CacheUtil;
import com.pribeto.look.util.ConnectionUtil;
import com.pribeto.look.util.DateUtil;
import com.pribeto.look.util.FragmentTransactionUtil;
import com.pribeto.look.util.GcmUtil;
import com.pribeto.look.util.GooglePlayUtil;
import com.pribeto.look.util.PreferenceUtil;
import com.pribeto.look.util.RxBusUtil;
import com.pribeto.look.util.SnackbarUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
    /**
     * Declaration order here is unrelated to the constructor's parameter order. Only the parameter
     * order matters to callers.
     */
    private final Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider;
    private final Provider<DateUtil> mDateUtilProvider;
    private final Provider<GcmService> mGcmServiceProvider;
    private final Provider<GcmUtil> mGcmUtilProvider;
    private final Provider<GooglePlayUtil> mGooglePlayUtilProvider;
    private final Provider<FragmentTransactionUtil> mFragmentTransactionUtilProvider;
    private final Provider<PreferenceUtil> mPreferenceUtilProvider;
    private final Provider<RxBusUtil> mRxBusUtilProvider;
    private final Provider<SnackbarUtil> mSnackbarUtilProvider;
    private final Provider<CacheUtil> mCacheUtilProvider;
    private final Provider<ConnectionUtil> mConnectionUtilProvider;
    private final Provider<ConnectivityChangeBroadcastReceiver> mConnectivityChangeBroadcastReceiverProvider;
    private final Provider<YaleAppUserService> mYaleAppUserServiceProvider;

    /**
     * Callers must pass the providers in exactly this order: auth recovery, cache, connection,
     * connectivity receiver, preference, RxBus, snackbar, user service, date, GCM service, GCM
     * util, Google Play, fragment transaction. The asserts reject nulls only when assertions are
     * enabled. Otherwise a null provider surfaces as a NullPointerException during injectMembers,
     * after any earlier fields have already been set.
     */
    public
    MainActivity_MembersInjector(
            Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider,
            Provider<CacheUtil> mCacheUtilProvider,
            Provider<ConnectionUtil> mConnectionUtilProvider,
            Provider<ConnectivityChangeBroadcastReceiver> mConnectivityChangeBroadcastReceiverProvider,
            Provider<PreferenceUtil> mPreferenceUtilProvider,
            Provider<RxBusUtil> mRxBusUtilProvider,
            Provider<SnackbarUtil> mSnackbarUtilProvider,
            Provider<YaleAppUserService> mYaleAppUserServiceProvider,
            Provider<DateUtil> mDateUtilProvider,
            Provider<GcmService> mGcmServiceProvider,
            Provider<GcmUtil> mGcmUtilProvider,
            Provider<GooglePlayUtil> mGooglePlayUtilProvider,
            Provider<FragmentTransactionUtil> mFragmentTransactionUtilProvider) {
        assert mAuthRecoveryUtilProvider != null;
        this.mAuthRecoveryUtilProvider = mAuthRecoveryUtilProvider;
        assert mCacheUtilProvider != null;
        this.mCacheUtilProvider = mCacheUtilProvider;
        assert mConnectionUtilProvider != null;
        this.mConnectionUtilProvider = mConnectionUtilProvider;
        assert mConnectivityChangeBroadcastReceiverProvider != null;
        this.mConnectivityChangeBroadcastReceiverProvider = mConnectivityChangeBroadcastReceiverProvider;
        assert mPreferenceUtilProvider != null;
        this.mPreferenceUtilProvider = mPreferenceUtilProvider;
        assert mRxBusUtilProvider != null;
        this.mRxBusUtilProvider = mRxBusUtilProvider;
        assert mSnackbarUtilProvider != null;
        this.mSnackbarUtilProvider = mSnackbarUtilProvider;
        assert mYaleAppUserServiceProvider != null;
        this.mYaleAppUserServiceProvider = mYaleAppUserServiceProvider;
        assert mDateUtilProvider != null;
        this.mDateUtilProvider = mDateUtilProvider;
        assert mGcmServiceProvider != null;
        this.mGcmServiceProvider = mGcmServiceProvider;
        assert mGcmUtilProvider != null;
        this.mGcmUtilProvider = mGcmUtilProvider;
        assert mGooglePlayUtilProvider != null;
        this.mGooglePlayUtilProvider = mGooglePlayUtilProvider;
        assert mFragmentTransactionUtilProvider != null;
        this.mFragmentTransactionUtilProvider = mFragmentTransactionUtilProvider;
    }

    /**
     * Forwards all thirteen providers to the constructor by position. Reordering parameters in one
     * place without the other would silently swap providers of the same generic shape only if
     * their types matched, and otherwise fails to compile.
     */
    public
    static MembersInjector<MainActivity> create(
            Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider,
            Provider<CacheUtil> mCacheUtilProvider,
            Provider<ConnectionUtil> mConnectionUtilProvider,
            Provider<ConnectivityChangeBroadcastReceiver> mConnectivityChangeBroadcastReceiverProvider,
            Provider<PreferenceUtil> mPreferenceUtilProvider,
            Provider<RxBusUtil> mRxBusUtilProvider,
            Provider<SnackbarUtil> mSnackbarUtilProvider,
            Provider<YaleAppUserService> mYaleAppUserServiceProvider,
            Provider<DateUtil> mDateUtilProvider,
            Provider<GcmService> mGcmServiceProvider,
            Provider<GcmUtil> mGcmUtilProvider,
            Provider<GooglePlayUtil> mGooglePlayUtilProvider,
            Provider<FragmentTransactionUtil> mFragmentTransactionUtilProvider) {
        return new MainActivity_MembersInjector(
                mAuthRecoveryUtilProvider,
                mCacheUtilProvider,
                mConnectionUtilProvider,
                mConnectivityChangeBroadcastReceiverProvider,
                mPreferenceUtilProvider,
                mRxBusUtilProvider,
                mSnackbarUtilProvider,
                mYaleAppUserServiceProvider,
                mDateUtilProvider,
                mGcmServiceProvider,
                mGcmUtilProvider,
                mGooglePlayUtilProvider,
                mFragmentTransactionUtilProvider);
    }


    @Override
    public void injectMembers(MainActivity instance) {
        // Fails before either the base injector or any provider is touched, so a null activity
        // leaves every provider unasked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base-class fields come first. Each of these eight calls receives a provider rather
        // than an object and leaves the get() call to the base injector. The cache, connection,
        // connectivity receiver and user service providers are used only here.
        BaseDrawerActivity_MembersInjector.injectMAuthRecoveryUtil(instance, mAuthRecoveryUtilProvider);
        BaseDrawerActivity_MembersInjector.injectMCacheUtil(instance, mCacheUtilProvider);
        BaseDrawerActivity_MembersInjector.injectMConnectionUtil(instance, mConnectionUtilProvider);
        BaseDrawerActivity_MembersInjector.injectMConnectivityChangeBroadcastReceiver(instance, mConnectivityChangeBroadcastReceiverProvider);
        BaseDrawerActivity_MembersInjector.injectMPreferenceUtil(instance, mPreferenceUtilProvider);
        BaseDrawerActivity_MembersInjector.injectMRxBusUtil(instance, mRxBusUtilProvider);
        BaseDrawerActivity_MembersInjector.injectMSnackbarUtil(instance, mSnackbarUtilProvider);
        BaseDrawerActivity_MembersInjector.injectMYaleAppUserService(instance, mYaleAppUserServiceProvider);
        // From here on, fields are assigned on the activity directly. The auth recovery,
        // preference, RxBus and snackbar providers were also handed to the base injector above, so
        // each may be asked for an object twice in one injection. If a provider is unscoped, those
        // two requests can yield different objects.
        instance.mAuthRecoveryUtil = mAuthRecoveryUtilProvider.get();
        instance.mDateUtil = mDateUtilProvider.get();
        // The date, GCM service, GCM util, Google Play and fragment transaction providers are used
        // only in these direct assignments, never by the base injector.
        instance.mGcmService = mGcmServiceProvider.get();
        instance.mGcmUtil = mGcmUtilProvider.get();
        instance.mGooglePlayUtil = mGooglePlayUtilProvider.get();
        instance.mFragmentTransactionUtil = mFragmentTransactionUtilProvider.get();
        instance.mPreferenceUtil = mPreferenceUtilProvider.get();
        instance.mRxBusUtil = mRxBusUtilProvider.get();
        instance.mSnackbarUtil = mSnackbarUtilProvider.get();
    }

    /**
     * Sets only mAuthRecoveryUtil and leaves every field handled by
     * BaseDrawerActivity_MembersInjector untouched. Callers that inject field by field therefore
     * get only what they set explicitly.
     */
    public
    static void injectMAuthRecoveryUtil(
            MainActivity instance, Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider) {
        instance.mAuthRecoveryUtil = mAuthRecoveryUtilProvider.get();
    }

    public
    static void injectMDateUtil(
            MainActivity instance, Provider<DateUtil> mDateUtilProvider) {
        instance.mDateUtil = mDateUtilProvider.get();
    }

    public
    static void injectMGcmService(
            MainActivity instance, Provider<GcmService> mGcmServiceProvider) {
        instance.mGcmService = mGcmServiceProvider.get();
    }

    public
    static void injectMGcmUtil(
            MainActivity instance, Provider<GcmUtil> mGcmUtilProvider) {
        instance.mGcmUtil = mGcmUtilProvider.get();
    }

    public
    static void injectMGooglePlayUtil(
            MainActivity instance, Provider<GooglePlayUtil> mGooglePlayUtilProvider) {
        instance.mGooglePlayUtil = mGooglePlayUtilProvider.get();
    }

    /**
     * Same single-field form for mFragmentTransactionUtil: one get() call, then one field write.
     */
    public
    static void injectMFragmentTransactionUtil(
            MainActivity instance,
            Provider<FragmentTransactionUtil> mFragmentTransactionUtilProvider) {
        instance.mFragmentTransactionUtil = mFragmentTransactionUtilProvider.get();
    }

    public
    static void injectMPreferenceUtil(
            MainActivity instance, Provider<PreferenceUtil> mPreferenceUtilProvider) {
        instance.mPreferenceUtil = mPreferenceUtilProvider.get();
    }

    public
    static void injectMRxBusUtil(
            MainActivity instance, Provider<RxBusUtil> mRxBusUtilProvider) {
        instance.mRxBusUtil = mRxBusUtilProvider.get();
    }

    public
    static void injectMSnackbarUtil(
            MainActivity instance, Provider<SnackbarUtil> mSnackbarUtilProvider) {
        // As in each of these setters, get() is evaluated before the field write, so a null
        // instance throws only after the provider has produced its object.
        instance.mSnackbarUtil = mSnackbarUtilProvider.get();
    }

}
