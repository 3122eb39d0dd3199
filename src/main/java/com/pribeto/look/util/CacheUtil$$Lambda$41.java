/*
 * Realm success callback that keeps a device, a cache listener and a Realm instance and, once a
 * transaction commits, passes all three to CacheUtil._lambda$null$1.
 */
package com.pribeto.look.util;

import com.pribeto.look.network.model.Device;

import io.realm.Realm;

final /* synthetic */ class CacheUtil$$Lambda$41 implements Realm.Transaction.OnSuccess {
    private final Device arg$1;
    private final CacheUtil.CacheListener arg$2;
    private final Realm arg$3;

    private CacheUtil$$Lambda$41(Device device, CacheUtil.CacheListener cacheListener, Realm realm) {
        this.arg$1 = device;
        this.arg$2 = cacheListener;
        this.arg$3 = realm;
    }

    public static Realm.Transaction.OnSuccess lambdaFactory$(Device device, CacheUtil.CacheListener cacheListener, Realm realm) {
        return new CacheUtil$$Lambda$41(device, cacheListener, realm);
    }

    /**
     * Realm calls this with no arguments, so the stored device, listener and Realm are the only
     * context the handler gets.
     */
    public void onSuccess() {
        CacheUtil._lambda$null$1(this.arg$1, this.arg$2, this.arg$3);
    }
}
