/*
 * Realm transaction body that holds a CacheUtil, a configuration and a device and, when Realm runs
 * the transaction, forwards them with the transaction's Realm to CacheUtil._lambda$null$0.
 */
package com.pribeto.look.util;

import com.pribeto.look.network.model.Configuration;
import com.pribeto.look.network.model.Device;

import io.realm.Realm;

final /* synthetic */ class CacheUtil$$Lambda$40 implements Realm.Transaction {
    private final CacheUtil arg$1;
    private final Configuration arg$2;
    private final Device arg$3;

    private CacheUtil$$Lambda$40(CacheUtil cacheUtil, Configuration configuration, Device device) {
        this.arg$1 = cacheUtil;
        this.arg$2 = configuration;
        this.arg$3 = device;
    }

    public static Realm.Transaction lambdaFactory$(CacheUtil cacheUtil, Configuration configuration, Device device) {
        return new CacheUtil$$Lambda$40(cacheUtil, configuration, device);
    }

    /**
     * The Realm argument is the one Realm supplies for this transaction, not a stored instance.
     */
    public void execute(Realm realm) {
        CacheUtil._lambda$null$0(this.arg$1, this.arg$2, this.arg$3, realm);
    }
}
