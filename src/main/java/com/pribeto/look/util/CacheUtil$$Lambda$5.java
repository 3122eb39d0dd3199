/*
 * Runnable that captures a CacheUtil, a device, a list and a cache listener, and on run calls
 * CacheUtil._lambda$cacheUsersForDevice$19 with them in that order.
 */
package com.pribeto.look.util;

import com.pribeto.look.network.model.Device;

import java.util.List;

final /* synthetic */ class CacheUtil$$Lambda$5 implements Runnable {
    private final CacheUtil arg$1;
    private final Device arg$2;
    private final List arg$3;
    private final CacheUtil.CacheListener arg$4;

    private CacheUtil$$Lambda$5(CacheUtil cacheUtil, Device device, List list, CacheUtil.CacheListener cacheListener) {
        this.arg$1 = cacheUtil;
        this.arg$2 = device;
        this.arg$3 = list;
        this.arg$4 = cacheListener;
    }

    public static Runnable lambdaFactory$(CacheUtil cacheUtil, Device device, List list, CacheUtil.CacheListener cacheListener) {
        return new CacheUtil$$Lambda$5(cacheUtil, device, list, cacheListener);
    }

    /**
     * Runs on whatever thread executes this Runnable; the captured list reference is fixed at
     * creation, so later changes to that list are seen by the handler.
     */
    public void run() {
        CacheUtil._lambda$cacheUsersForDevice$19(this.arg$1, this.arg$2, this.arg$3, this.arg$4);
    }
}
