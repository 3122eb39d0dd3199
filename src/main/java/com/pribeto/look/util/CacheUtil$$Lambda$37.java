/*
 * Realm transaction body that holds a CacheUtil and a list and forwards them, with the Realm
 * running the transaction, to CacheUtil._lambda$null$4.
 */
package com.pribeto.look.util;

import io.realm.Realm;

import java.util.List;

final /* synthetic */ class CacheUtil$$Lambda$37 implements Realm.Transaction {
    private final CacheUtil arg$1;
    private final List arg$2;

    private CacheUtil$$Lambda$37(CacheUtil cacheUtil, List list) {
        this.arg$1 = cacheUtil;
        this.arg$2 = list;
    }

    public static Realm.Transaction lambdaFactory$(CacheUtil cacheUtil, List list) {
        return new CacheUtil$$Lambda$37(cacheUtil, list);
    }

    /**
     * The Realm argument comes from the running transaction, not from a stored field.
     */
    public void execute(Realm realm) {
        CacheUtil._lambda$null$4(this.arg$1, this.arg$2, realm);
    }
}
