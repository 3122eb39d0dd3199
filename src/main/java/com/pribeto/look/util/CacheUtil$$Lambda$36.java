/*
 * Realm failure callback that keeps a device, a cache listener and a Realm instance and, when a
 * transaction fails, hands all three plus the error to CacheUtil._lambda$null$10.
 */
package com.pribeto.look.util;

import com.pribeto.look.network.model.Device;

import io.realm.Realm;

final /* synthetic */ class CacheUtil$$Lambda$36 implements Realm.Transaction.OnError {
    private final Device arg$1;
    private final CacheUtil.CacheListener arg$2;
    private final Realm arg$3;

    private CacheUtil$$Lambda$36(Device device, CacheUtil.CacheListener cacheListener, Realm realm) {
        this.arg$1 = device;
        this.arg$2 = cacheListener;
        this.arg$3 = realm;
    }

    /**
     * The constructor is private, so this factory is the only way to build one; it stores the
     * three references as given.
     */
    public static Realm.Transaction.OnError lambdaFactory$(Device device, CacheUtil.CacheListener cacheListener, Realm realm) {
        return new CacheUtil$$Lambda$36(device, cacheListener, realm);
    }

    public void onError(Throwable th) {
        CacheUtil._lambda$null$10(this.arg$1, this.arg$2, this.arg$3, th);
    }
}
