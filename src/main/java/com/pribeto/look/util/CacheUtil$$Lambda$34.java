/*
 * Realm transaction body that holds a CacheUtil, a device and a list and, when Realm runs the
 * transaction, passes them with the transaction's Realm to CacheUtil._lambda$null$8.
 */
package com.pribeto.look.util;

import com.pribeto.look.network.model.Device;

import io.realm.Realm;

import java.util.List;

final /* synthetic */ class CacheUtil$$Lambda$34 implements Realm.Transaction {
    private final CacheUtil arg$1;
    private final Device arg$2;
    private final List arg$3;

    private CacheUtil$$Lambda$34(CacheUtil cacheUtil, Device device, List list) {
        this.arg$1 = cacheUtil;
        this.arg$2 = device;
        this.arg$3 = list;
    }

    public static Realm.Transaction lambdaFactory$(CacheUtil cacheUtil, Device device, List list) {
        return new CacheUtil$$Lambda$34(cacheUtil, device, list);
    }

    /**
     * The Realm passed here is the one Realm supplies for this transaction, not a stored instance.
     */
    public void execute(Realm realm) {
        CacheUtil._lambda$null$8(this.arg$1, this.arg$2, this.arg$3, realm);
    }
}
