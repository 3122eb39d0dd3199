/*
 * Realm success callback that keeps a cache listener and a Realm instance and passes both to
 * CacheUtil._lambda$null$5 once a transaction commits.
 */
package com.pribeto.look.util;

import io.realm.Realm;

final /* synthetic */ class CacheUtil$$Lambda$38 implements Realm.Transaction.OnSuccess {
    private final CacheUtil.CacheListener arg$1;
    private final Realm arg$2;

    private CacheUtil$$Lambda$38(CacheUtil.CacheListener cacheListener, Realm realm) {
        this.arg$1 = cacheListener;
        this.arg$2 = realm;
    }

    public static Realm.Transaction.OnSuccess lambdaFactory$(CacheUtil.CacheListener cacheListener, Realm realm) {
        return new CacheUtil$$Lambda$38(cacheListener, realm);
    }

    /**
     * No arguments arrive from Realm, so the two stored references are all the handler receives.
     */
    public void onSuccess() {
        CacheUtil._lambda$null$5(this.arg$1, this.arg$2);
    }
}
