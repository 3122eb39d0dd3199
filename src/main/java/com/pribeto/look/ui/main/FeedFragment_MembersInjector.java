/*
 * Fills a FeedFragment's dependency fields from ten javax.inject Providers. The providers are
 * stored when the injector is built, either by the constructor or through the static create
 * factory. Later, injectMembers asks each provider for one object and stores it in the fragment.
 * The permission field goes through BaseFragment_MembersInjector, and this class assigns the other
 * nine itself. The static injectM... methods each set a single field from a provider the caller
 * supplies, so they need no injector instance.
 */
package com.pribeto.look.ui.main;

import com.pribeto.look.network.YaleLookNetwork;
import com.pribeto.look.ui.base.BaseFragment_MembersInjector;
import com.pribeto.look.util.AuthRecoveryUtil;
import com.pribeto.look.util.CacheUtil;
import com.pribeto.look.util.ConnectionUtil;
import com.pribeto.look.util.DateUtil;
import com.pribeto.look.util.DownloadUtil;
import com.pribeto.look.util.PermissionUtil;
import com.pribeto.look.util.PreferenceUtil;
import com.pribeto.look.util.RxBusUtil;
import com.pribeto.look.util.SnackbarUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedFragment_MembersInjector implements MembersInjector<FeedFragment> {

    /**
     * Unlike the other nine, this provider is never read here: injectMembers hands it whole to
     * BaseFragment_MembersInjector.
     */
    private final Provider<PermissionUtil> mPermissionUtilProvider;
    private final Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider;
    private final Provider<CacheUtil> mCacheUtilProvider;
    private final Provider<ConnectionUtil> mConnectionUtilProvider;
    private final Provider<DateUtil> mDateUtilProvider;
    private final Provider<DownloadUtil> mDownloadUtilProvider;
    private final Provider<PreferenceUtil> mPreferenceUtilProvider;
    private final Provider<RxBusUtil> mRxBusUtilProvider;
    private final Provider<SnackbarUtil> mSnackbarUtilProvider;
    private final Provider<YaleLookNetwork> mYaleLookNetworkProvider;

    /**
     * The parameter order must stay in step with create, because create passes its arguments on by
     * position. Each assert rejects a null provider only when the JVM runs with assertions
     * enabled. Otherwise the null is stored and fails later, with a NullPointerException at its
     * first get() in injectMembers.
     */
    public FeedFragment_MembersInjector(
            Provider<PermissionUtil> mPermissionUtilProvider,
            Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider,
            Provider<CacheUtil> mCacheUtilProvider,
            Provider<ConnectionUtil> mConnectionUtilProvider,
            Provider<DateUtil> mDateUtilProvider,
            Provider<DownloadUtil> mDownloadUtilProvider,
            Provider<PreferenceUtil> mPreferenceUtilProvider,
            Provider<RxBusUtil> mRxBusUtilProvider,
            Provider<SnackbarUtil> mSnackbarUtilProvider,
            Provider<YaleLookNetwork> mYaleLookNetworkProvider) {
        assert mPermissionUtilProvider != null;
        this.mPermissionUtilProvider = mPermissionUtilProvider;
        assert mAuthRecoveryUtilProvider != null;
        this.mAuthRecoveryUtilProvider = mAuthRecoveryUtilProvider;
        assert mCacheUtilProvider != null;
        this.mCacheUtilProvider = mCacheUtilProvider;
        assert mConnectionUtilProvider != null;
        this.mConnectionUtilProvider = mConnectionUtilProvider;
        assert mDateUtilProvider != null;
        this.mDateUtilProvider = mDateUtilProvider;
        assert mDownloadUtilProvider != null;
        this.mDownloadUtilProvider = mDownloadUtilProvider;
        assert mPreferenceUtilProvider != null;
        this.mPreferenceUtilProvider = mPreferenceUtilProvider;
        assert mRxBusUtilProvider != null;
        this.mRxBusUtilProvider = mRxBusUtilProvider;
        assert mSnackbarUtilProvider != null;
        this.mSnackbarUtilProvider = mSnackbarUtilProvider;
        assert mYaleLookNetworkProvider != null;
        this.mYaleLookNetworkProvider = mYaleLookNetworkProvider;
    }

    /**
     * Returns the injector through its MembersInjector interface and adds nothing beyond calling
     * the constructor with the same ten providers in the same order.
     */
    public static MembersInjector<FeedFragment> create(
            Provider<PermissionUtil> mPermissionUtilProvider,
            Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider,
            Provider<CacheUtil> mCacheUtilProvider,
            Provider<ConnectionUtil> mConnectionUtilProvider,
            Provider<DateUtil> mDateUtilProvider,
            Provider<DownloadUtil> mDownloadUtilProvider,
            Provider<PreferenceUtil> mPreferenceUtilProvider,
            Provider<RxBusUtil> mRxBusUtilProvider,
            Provider<SnackbarUtil> mSnackbarUtilProvider,
            Provider<YaleLookNetwork> mYaleLookNetworkProvider) {
        return new FeedFragment_MembersInjector(
                mPermissionUtilProvider,
                mAuthRecoveryUtilProvider,
                mCacheUtilProvider,
                mConnectionUtilProvider,
                mDateUtilProvider,
                mDownloadUtilProvider,
                mPreferenceUtilProvider,
                mRxBusUtilProvider,
                mSnackbarUtilProvider,
                mYaleLookNetworkProvider);
    }

    @Override
    public void injectMembers(FeedFragment instance) {
        // The check runs before any provider is asked for an object, so a null fragment fails with
        // this message and not at some later field write.
        if (instance == null) {
            throw new NullPointerException(
                    "Cannot inject members into a null reference");
        }
        // The base fragment's injector receives the provider itself, not an object, so the choice
        // of when to call get() is left to it.
        BaseFragment_MembersInjector.injectMPermissionUtil(instance, mPermissionUtilProvider);
        // Each assignment below calls get() once per injection, so whether two injected fragments
        // share an object depends on how each provider is scoped. If a provider throws, every
        // field after it in this sequence is left unset.
        instance.mAuthRecoveryUtil = mAuthRecoveryUtilProvider.get();
        instance.mCacheUtil = mCacheUtilProvider.get();
        instance.mConnectionUtil = mConnectionUtilProvider.get();
        instance.mDateUtil = mDateUtilProvider.get();
        instance.mDownloadUtil = mDownloadUtilProvider.get();
        instance.mPreferenceUtil = mPreferenceUtilProvider.get();
        instance.mRxBusUtil = mRxBusUtilProvider.get();
        instance.mSnackbarUtil = mSnackbarUtilProvider.get();
        instance.mYaleLookNetwork = mYaleLookNetworkProvider.get();
    }

    /**
     * Sets only mAuthRecoveryUtil, for callers that inject one field at a time. In Java the
     * right-hand get() runs before the null check on instance, so a null fragment throws a
     * NullPointerException only after the provider has produced its object.
     */
    public static void injectMAuthRecoveryUtil(
            FeedFragment instance, Provider<AuthRecoveryUtil> mAuthRecoveryUtilProvider) {
        instance.mAuthRecoveryUtil = mAuthRecoveryUtilProvider.get();
    }

    public static void injectMCacheUtil(
            FeedFragment instance, Provider<CacheUtil> mCacheUtilProvider) {
        instance.mCacheUtil = mCacheUtilProvider.get();
    }

    public static void injectMConnectionUtil(
            FeedFragment instance, Provider<ConnectionUtil> mConnectionUtilProvider) {
        instance.mConnectionUtil = mConnectionUtilProvider.get();
    }

    public static void injectMDateUtil(
            FeedFragment instance, Provider<DateUtil> mDateUtilProvider) {
        instance.mDateUtil = mDateUtilProvider.get();
    }

    public static void injectMDownloadUtil(
            FeedFragment instance, Provider<DownloadUtil> mDownloadUtilProvider) {
        // Same single-field form as above: one get() call, one field write, no null check on the
        // instance.
        instance.mDownloadUtil = mDownloadUtilProvider.get();
    }

    public static void injectMPreferenceUtil(
            FeedFragment instance, Provider<PreferenceUtil> mPreferenceUtilProvider) {
        instance.mPreferenceUtil = mPreferenceUtilProvider.get();
    }

    public static void injectMRxBusUtil(
            FeedFragment instance, Provider<RxBusUtil> mRxBusUtilProvider) {
        instance.mRxBusUtil = mRxBusUtilProvider.get();
    }

    public static void injectMSnackbarUtil(
            FeedFragment instance, Provider<SnackbarUtil> mSnackbarUtilProvider) {
        instance.mSnackbarUtil = mSnackbarUtilProvider.get();
    }

    public static void injectMYaleLookNetwork(
            FeedFragment instance, Provider<YaleLookNetwork> mYaleLookNetworkProvider) {
        // Injecting field by field through these setters never reaches the permission field, which
        // only injectMembers fills through the base injector.
        instance.mYaleLookNetwork = mYaleLookNetworkProvider.get();
    }
}
