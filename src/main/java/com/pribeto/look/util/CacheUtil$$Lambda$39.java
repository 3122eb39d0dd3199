/*
 * Realm failure callback that keeps a cache listener and a Realm instance and passes both, with
 * the error, to CacheUtil._lambda$null$6 when a transaction fails.
 */
package com.pribeto.look.util;

import io.realm.Realm;

final /* synthetic */ class CacheUtil$$Lambda$39 implements Realm.Transaction.OnError {
    private final CacheUtil.CacheListener arg$1;
    private final Realm arg$2;

    private CacheUtil$$Lambda$39(CacheUtil.CacheListener cacheListener, Realm realm) {
        this.arg$1 = cacheListener;
        this.arg$2 = realm;
    }

    public static Realm.Transaction.OnError lambdaFactory$(CacheUtil.CacheListener cacheListener, Realm realm) {
        return new CacheUtil$$Lambda$39(cacheListener, realm);
    }

    /**
     * The throwable from Realm goes last, after the stored listener and Realm.
     */
    public void onError(Throwable th) {
        CacheUtil._lambda$null$6(this.arg$1, this.arg$2, th);
    }
}
